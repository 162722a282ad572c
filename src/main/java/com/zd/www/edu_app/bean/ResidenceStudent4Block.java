/*
 * Groups residences under one name for a block view. Each Residence carries its floor name, its
 * residence name, the students placed in it and a list of OABean entries. An OABean describes one
 * stay entry tied to a student: start and end dates, reason, audit status and text, data type and
 * text, and the cancel, confirm and valid flags. Student holds an id, a name and a boxed
 * student_type. At every level the getters return the very lists they were given, so the whole
 * tree is read and changed through shared references.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceStudent4Block {
    private String name;
    /**
     * Null until set. Code walking the tree should expect a missing list at any of the three
     * levels rather than an empty one.
     */
    private List<Residence> residenceList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Residence> getResidenceList() {
        return residenceList;
    }

    public void setResidenceList(List<Residence> residenceList) {
        this.residenceList = residenceList;
    }

    /**
     * Static nested, so a Residence can be created without an outer ResidenceStudent4Block, as new
     * ResidenceStudent4Block.Residence().
     */
    public static class Residence {
        private String buildingFloorName;
        private List<OABean> oaList;
        private String residenceName;
        private List<Student> studentList;

        public String getBuildingFloorName() {
            return buildingFloorName;
        }

        public void setBuildingFloorName(String buildingFloorName) {
            this.buildingFloorName = buildingFloorName;
        }

        public List<OABean> getOaList() {
            return oaList;
        }

        public void setOaList(List<OABean> oaList) {
            this.oaList = oaList;
        }

        public String getResidenceName() {
            return residenceName;
        }

        public void setResidenceName(String residenceName) {
            this.residenceName = residenceName;
        }

        public List<Student> getStudentList() {
            return studentList;
        }

        public void setStudentList(List<Student> studentList) {
            this.studentList = studentList;
        }

        public static class OABean {
            private int audit_status;
            private String audit_status_text;
            /**
             * cancel, confirm and valid are separate booleans that default to false. None is
             * derived from another or from audit_status, and confirmStr is stored apart from
             * confirm, so each must be set on its own.
             */
            private boolean cancel;
            private boolean confirm;
            private String confirmStr;
            private int data_type;
            private String data_type_str;
            private int id;
            /**
             * id and oa_record_id are two distinct ints, and both read 0 when unset.
             */
            private int oa_record_id;
            /**
             * Stay dates are kept as strings exactly as given. Nothing here parses them or checks
             * that the end comes after the start.
             */
            private String stay_end_date;
            private String stay_reason;
            private String stay_start_date;
            private int stu_id;
            private String stu_name;
            private boolean valid;

            public int getAudit_status() {
                return audit_status;
            }

            public void setAudit_status(int audit_status) {
                this.audit_status = audit_status;
            }

            public String getAudit_status_text() {
                return audit_status_text;
            }

            public void setAudit_status_text(String audit_status_text) {
                this.audit_status_text = audit_status_text;
            }

            /**
             * The boolean getters use the is prefix, so their bean property names come out as
             * cancel, confirm and valid.
             */
            public boolean isCancel() {
                return cancel;
            }

            public void setCancel(boolean cancel) {
                this.cancel = cancel;
            }

            public boolean isConfirm() {
                return confirm;
            }

            public void setConfirm(boolean confirm) {
                this.confirm = confirm;
            }

            public String getConfirmStr() {
                return confirmStr;
            }

            public void setConfirmStr(String confirmStr) {
                this.confirmStr = confirmStr;
            }

            public int getData_type() {
                return data_type;
            }

            public void setData_type(int data_type) {
                this.data_type = data_type;
            }

            public String getData_type_str() {
                return data_type_str;
            }

            public void setData_type_str(String data_type_str) {
                this.data_type_str = data_type_str;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getOa_record_id() {
                return oa_record_id;
            }

            public void setOa_record_id(int oa_record_id) {
                this.oa_record_id = oa_record_id;
            }

            public String getStay_end_date() {
                return stay_end_date;
            }

            public void setStay_end_date(String stay_end_date) {
                this.stay_end_date = stay_end_date;
            }

            public String getStay_reason() {
                return stay_reason;
            }

            public void setStay_reason(String stay_reason) {
                this.stay_reason = stay_reason;
            }

            public String getStay_start_date() {
                return stay_start_date;
            }

            public void setStay_start_date(String stay_start_date) {
                this.stay_start_date = stay_start_date;
            }

            public int getStu_id() {
                return stu_id;
            }

            public void setStu_id(int stu_id) {
                this.stu_id = stu_id;
            }

            public String getStu_name() {
                return stu_name;
            }

            public void setStu_name(String stu_name) {
                this.stu_name = stu_name;
            }

            public boolean isValid() {
                return valid;
            }

            public void setValid(boolean valid) {
                this.valid = valid;
            }
        }

        public static class Student {
            private int id;
            private String name;
            /**
             * Boxed here, unlike the int student_type of ResidenceStudent, so it may be null and
             * must be checked before unboxing.
             */
            private Integer student_type;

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

            public Integer getStudent_type() {
                return student_type;
            }

            public void setStudent_type(Integer student_type) {
                this.student_type = student_type;
            }
        }
    }
}
