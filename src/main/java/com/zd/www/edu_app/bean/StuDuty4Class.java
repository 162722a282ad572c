/*
 * Wraps a list of duty entries, each pairing a duty name and an entry id with the id and name of a
 * student.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class StuDuty4Class {
    private List<ValuesBean> values;

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    public static class ValuesBean {
        private String duty_name;
        private int id;
        /**
         * student_id is boxed and can be null, unlike the primitive id, which reads 0 when never
         * set, so check student_id before unboxing it.
         */
        private Integer student_id;
        private String student_name;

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

        public Integer getStudent_id() {
            return student_id;
        }

        public void setStudent_id(Integer student_id) {
            this.student_id = student_id;
        }

        public String getStudent_name() {
            return student_name;
        }

        public void setStudent_name(String student_name) {
            this.student_name = student_name;
        }
    }
}
