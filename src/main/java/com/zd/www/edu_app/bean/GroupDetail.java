/*
 * Describes one group: a wrapped class name, a list of duty mappings that pair a student id with a
 * name, a GroupBean with class and grade ids and the group name, and separate lists of student ids
 * and student names. Each list is stored independently. Nothing here keeps studentIds and
 * studentNames the same length or in matching order. Nothing ties either list to dutyMappingList,
 * so code that fills them must keep them consistent itself.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GroupDetail {
    /**
     * Wrapped in Class_nameBean rather than held as a plain string, so reading the text takes
     * getClass_name().getClass_name(), which throws a NullPointerException when the wrapper was
     * never set.
     */
    private Class_nameBean class_name;
    private List<DutyMappingListBean> dutyMappingList;
    private GroupBean group;
    private List<Integer> studentIds;
    private List<String> studentNames;

    public Class_nameBean getClass_name() {
        return class_name;
    }

    public void setClass_name(Class_nameBean class_name) {
        this.class_name = class_name;
    }

    public List<DutyMappingListBean> getDutyMappingList() {
        return dutyMappingList;
    }

    public void setDutyMappingList(List<DutyMappingListBean> dutyMappingList) {
        this.dutyMappingList = dutyMappingList;
    }

    public GroupBean getGroup() {
        return group;
    }

    public void setGroup(GroupBean group) {
        this.group = group;
    }

    public List<Integer> getStudentIds() {
        return studentIds;
    }

    public void setStudentIds(List<Integer> studentIds) {
        this.studentIds = studentIds;
    }

    public List<String> getStudentNames() {
        return studentNames;
    }

    public void setStudentNames(List<String> studentNames) {
        this.studentNames = studentNames;
    }

    public static class Class_nameBean {
        private String class_name;

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }
    }

    public static class DutyMappingListBean {
        /**
         * A primitive int, so a mapping whose id was never set reads 0.
         */
        private int student_id;
        private String student_name;

        public int getStudent_id() {
            return student_id;
        }

        public void setStudent_id(int student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }

    public static class GroupBean {
        /**
         * Both ids are primitives that default to 0, so an unset id cannot be told apart from an
         * id of 0.
         */
        private int class_id;
        private int grade_id;
        private String group_name;

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public void setGroup_name(String group_name) {
            this.group_name = group_name;
        }
    }
}
