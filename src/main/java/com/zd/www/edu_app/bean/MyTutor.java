/*
 * Holds two flags and an optional nested tutor record made of a name, an introduction text, a
 * mapping id and an audit status.
 */
package com.zd.www.edu_app.bean;

public class MyTutor {
    /**
     * Both flags are primitive booleans and read false when never set.
     */
    private boolean canChange;
    /**
     * Null when unset; nothing ties it to existTutor, so check the reference itself before reading
     * its fields.
     */
    private CareerTutorBean careerTutor;
    private boolean existTutor;

    public boolean isCanChange() {
        return canChange;
    }

    public void setCanChange(boolean canChange) {
        this.canChange = canChange;
    }

    public CareerTutorBean getCareerTutor() {
        return careerTutor;
    }

    public void setCareerTutor(CareerTutorBean careerTutor) {
        this.careerTutor = careerTutor;
    }

    public boolean isExistTutor() {
        return existTutor;
    }

    public void setExistTutor(boolean existTutor) {
        this.existTutor = existTutor;
    }

    public static class CareerTutorBean {
        /**
         * audit_status and mapping_id are primitive ints, so missing values read as 0; the meaning
         * of each status value is not defined in this class.
         */
        private int audit_status;
        private int mapping_id;
        private String teacher_introduce;
        private String teacher_name;

        public int getAudit_status() {
            return audit_status;
        }

        public void setAudit_status(int audit_status) {
            this.audit_status = audit_status;
        }

        public int getMapping_id() {
            return mapping_id;
        }

        public void setMapping_id(int mapping_id) {
            this.mapping_id = mapping_id;
        }

        public String getTeacher_introduce() {
            return teacher_introduce;
        }

        public void setTeacher_introduce(String teacher_introduce) {
            this.teacher_introduce = teacher_introduce;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }
    }
}
