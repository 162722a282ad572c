/*
 * Holds a class id, a grade id, a grades string and an ArrayList of duty entries, each with a name
 * and an id. The two outer ids are boxed Integers, so either can be null, while each duty id is a
 * primitive that defaults to 0. Its DutyListBean is a different type from
 * GroupListInfo.DutyListBean. Values move between the two only by copying their fields.
 */
package com.zd.www.edu_app.bean;

import java.util.ArrayList;

public class GroupManageParams {
    private Integer classId;
    private ArrayList<DutyListBean> dutyList;
    private Integer gradeId;
    private String grades;

    public Integer getClassId() {
        return classId;
    }

    public void setClassId(Integer classId) {
        this.classId = classId;
    }

    public ArrayList<DutyListBean> getDutyList() {
        return dutyList;
    }

    public void setDutyList(ArrayList<DutyListBean> dutyList) {
        this.dutyList = dutyList;
    }

    public Integer getGradeId() {
        return gradeId;
    }

    public void setGradeId(Integer gradeId) {
        this.gradeId = gradeId;
    }

    public String getGrades() {
        return grades;
    }

    public void setGrades(String grades) {
        this.grades = grades;
    }

    public static class DutyListBean {
        private String duty_name;
        private int id;

        public String getDuty_name() {
            return duty_name;
        }

        public void setDuty_name(String duty_name) {
            this.duty_name = duty_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
