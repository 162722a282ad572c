/*
 * Groups a list of field entries with a tree of grades, where each grade holds its own list of
 * classes. A field entry has an id, a name and an is_view flag. Grades and classes each have an id
 * and a display name, and their toString returns just that name, so printing a list of them shows
 * the names.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuBusinessProfileRecordFieldResult {
    /**
     * Both lists stay null until their setters run; no empty list is created by default.
     */
    private List<FieldsBean> fields;
    private List<GradesBean> grades;

    public List<FieldsBean> getFields() {
        return fields;
    }

    public void setFields(List<FieldsBean> fields) {
        this.fields = fields;
    }

    public List<GradesBean> getGrades() {
        return grades;
    }

    public void setGrades(List<GradesBean> grades) {
        this.grades = grades;
    }

    public static class FieldsBean {
        private int id;
        private boolean is_view;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIs_view() {
            return is_view;
        }

        public void setIs_view(boolean is_view) {
            this.is_view = is_view;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class GradesBean {
        private List<ClassesBean> classes;
        private String grade_name;
        private int id;

        /**
         * The no-argument constructor leaves classes null, and the two-argument one sets only id
         * and grade_name, so classes must be set separately before it is read.
         */
        public GradesBean() {
        }

        public GradesBean(int id, String grade_name) {
            this.id = id;
            this.grade_name = grade_name;
        }

        public List<ClassesBean> getClasses() {
            return classes;
        }

        public void setClasses(List<ClassesBean> classes) {
            this.classes = classes;
        }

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

        /**
         * Returns grade_name alone, which is null for a grade built with the empty constructor and
         * never named.
         */
        @Override
        public String toString() {
            return grade_name;
        }

        public static class ClassesBean {
            private String class_name;
            private int id;

            public ClassesBean() {
            }

            public ClassesBean(int id, String class_name) {
                this.id = id;
                this.class_name = class_name;
            }

            public String getClass_name() {
                return class_name;
            }

            public void setClass_name(String class_name) {
                this.class_name = class_name;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            /**
             * Returns class_name alone, so two classes with the same name in different grades
             * print the same.
             */
            @Override
            public String toString() {
                return class_name;
            }
        }
    }
}
