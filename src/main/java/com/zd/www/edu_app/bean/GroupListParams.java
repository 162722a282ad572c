/*
 * Bundles the option lists for choosing groups. Grades come as GradeListBean (id and name), group
 * types as GroupsTypeListBean (text, value and a relationGrade flag), and template types as
 * TextValue1 items. The nested types override toString to return their display text, which is what
 * shows when they are rendered as plain strings. Each list is stored and returned as given and is
 * null until set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GroupListParams {
    private List<GradeListBean> gradeList;
    private List<GroupsTypeListBean> groupsTypeList;
    private List<TextValue1> templateTypeList;

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public List<GroupsTypeListBean> getGroupsTypeList() {
        return groupsTypeList;
    }

    public void setGroupsTypeList(List<GroupsTypeListBean> groupsTypeList) {
        this.groupsTypeList = groupsTypeList;
    }

    public List<TextValue1> getTemplateTypeList() {
        return templateTypeList;
    }

    public void setTemplateTypeList(List<TextValue1> templateTypeList) {
        this.templateTypeList = templateTypeList;
    }

    public static class GradeListBean {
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
            // Returns the raw name, so the result is null rather than "null" when the name is
            // unset.
            return name;
        }
    }

    public static class GroupsTypeListBean {
        /**
         * A primitive boolean, so a type whose flag was never set reads false.
         */
        private boolean relationGrade;
        private String text;
        /**
         * Boxed, so a type without a value is null, and unboxing it into an int then throws a
         * NullPointerException.
         */
        private Integer value;

        public boolean isRelationGrade() {
            return relationGrade;
        }

        public void setRelationGrade(boolean relationGrade) {
            this.relationGrade = relationGrade;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public Integer getValue() {
            return value;
        }

        public void setValue(Integer value) {
            this.value = value;
        }

        @Override
        public String toString() {
            // Returns text unchanged, so it gives null when no text was set.
            return text;
        }
    }
}
