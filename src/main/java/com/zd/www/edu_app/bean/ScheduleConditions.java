/*
 * Gives one grade's schedule filter choices: the grade's id and name, the classes in that grade
 * and the schedule types on offer. Each level overrides toString to return its name, so a
 * ScheduleConditions, ClassListBean or ScheduleTypeListBean shows as that name when turned into
 * text. toString returns null when no name has been set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScheduleConditions {
    private List<ClassListBean> classList;
    private int gradeId;
    private String gradeName;
    private List<ScheduleTypeListBean> scheduleTypeList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public void setClassList(List<ClassListBean> classList) {
        this.classList = classList;
    }

    public int getGradeId() {
        return gradeId;
    }

    public void setGradeId(int gradeId) {
        this.gradeId = gradeId;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public List<ScheduleTypeListBean> getScheduleTypeList() {
        return scheduleTypeList;
    }

    public void setScheduleTypeList(List<ScheduleTypeListBean> scheduleTypeList) {
        this.scheduleTypeList = scheduleTypeList;
    }

    @Override
    public String toString() {
        return gradeName;
    }

    public static class ClassListBean {
        private int id;
        private String name;

        /**
         * The empty constructor leaves id at 0 and name null, for code that fills the bean through
         * its setters.
         */
        public ClassListBean() {
        }

        /**
         * Builds a ready class entry in one step. For example, new ClassListBean(3, name) gives
         * getId() 3 and a toString() of that name. ScheduleTypeListBean has no such constructor
         * and must be filled through its setters.
         */
        public ClassListBean(int id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class ScheduleTypeListBean {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
