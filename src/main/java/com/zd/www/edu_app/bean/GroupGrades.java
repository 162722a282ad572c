/*
 * Holds a grade's id and name with its list of classes, each a ClassesBean with its own id and
 * name. Both types override toString to return only the name field. Anything that renders them
 * through toString therefore shows just that name.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class GroupGrades {
    private List<ClassesBean> classes;
    private String grade_name;
    private Integer id;

    public GroupGrades() {
    }

    /**
     * Sets only id and name; classes stays null, so getClasses must be set before it is iterated.
     */
    public GroupGrades(Integer id, String grade_name) {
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

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Returns the raw field, so the result is null, not the text "null", when grade_name was
        // never set.
        return grade_name;
    }

    public static class ClassesBean {
        private String class_name;
        private Integer id;

        public ClassesBean() {
        }

        /**
         * Takes id first and the name second, in the same order as the outer constructor.
         */
        public ClassesBean(Integer id, String class_name) {
            this.id = id;
            this.class_name = class_name;
        }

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
            // Returns class_name unchanged, so it gives null when the name is unset.
            return class_name;
        }
    }
}
