/*
 * Carries two separate permission results, each with the grade data it applies to. hasAuth pairs
 * with gradeList, a flat list of grade ids and names, and hasViewAuth pairs with viewGradeList,
 * where each grade also lists its classes. The flags and lists are stored independently, so
 * nothing here keeps a list empty when its flag is false. The nested types override toString to
 * return their name, so any code that renders them through toString shows that name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ExchangeAuth {
    private List<GradeListBean> gradeList;
    /**
     * Primitive booleans default to false, so an object built without setters reports neither kind
     * of permission.
     */
    private boolean hasAuth;
    private boolean hasViewAuth;
    private List<ViewGrade> viewGradeList;

    public List<GradeListBean> getGradeList() {
        return gradeList;
    }

    public void setGradeList(List<GradeListBean> gradeList) {
        this.gradeList = gradeList;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public boolean isHasViewAuth() {
        return hasViewAuth;
    }

    public void setHasViewAuth(boolean hasViewAuth) {
        this.hasViewAuth = hasViewAuth;
    }

    public List<ViewGrade> getViewGradeList() {
        return viewGradeList;
    }

    public void setViewGradeList(List<ViewGrade> viewGradeList) {
        this.viewGradeList = viewGradeList;
    }

    public static class GradeListBean {
        private String grade_name;
        /**
         * Primitive int id reads 0 when never set, while ViewGrade and Clazz use Integer ids that
         * stay null.
         */
        private int id;

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        @Override
        public String toString() {
            // Returns grade_name unchanged, so a null name yields null rather than a placeholder.
            return grade_name;
        }
    }

    public static class ViewGrade {
        private List<Clazz> classes;
        private String grade_name;
        private Integer id;

        public List<Clazz> getClasses() {
            return classes;
        }

        public void setClasses(List<Clazz> classes) {
            this.classes = classes;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return grade_name;
        }

        /**
         * Clazz is nested inside ViewGrade, so only view-level grades carry class lists;
         * GradeListBean has none.
         */
        public static class Clazz {
            private String class_name;
            private Integer id;

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            @Override
            public String toString() {
                return class_name;
            }
        }
    }
}
