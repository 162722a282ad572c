/*
 * Bundles a list of grades, as QualityGradeAndClass entries, with a list of values, each an id, a
 * name and a numeric type code. The two lists are independent of each other and both null until
 * set.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class FillStatusParam {
    private List<QualityGradeAndClass> grades;
    private List<ValuesBean> values;

    public List<QualityGradeAndClass> getGrades() {
        return grades;
    }

    public void setGrades(List<QualityGradeAndClass> grades) {
        this.grades = grades;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private int id;
        private String name;
        /**
         * type is a bare int, so when the source omits it, it reads 0, the same as an explicit 0.
         */
        private int type;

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

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
