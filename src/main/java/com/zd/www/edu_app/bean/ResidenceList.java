/*
 * Wraps a list of RowsBean records, each describing a student's stay with its dates, reason,
 * residence and class, plus audit details, confirm and cancel flags, a validity flag and a linked
 * oa_record_id. Status values come in pairs of a raw value and its text, such as audit_status with
 * audit_status_text and confirm with confirmStr. Both halves of a pair are set separately, and
 * neither is computed from the other.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ResidenceList {
    /**
     * Null until setRows is called, and getRows returns the stored list itself, not a copy.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static nested, so rows exist without an outer instance. Field names use snake_case and the
     * accessor names are built from them, so renaming a field renames its bean property.
     */
    public static class RowsBean {
        private String audit_date;
        /**
         * Primitive int, so an unset status reads as 0 and cannot be told apart from a status
         * explicitly given as 0.
         */
        private int audit_status;
        private String audit_status_text;
        private String audit_user_name;
        /**
         * cancel, confirm and valid are primitive booleans that default to false, so a row built
         * without them reads as unconfirmed, not cancelled and not valid.
         */
        private boolean cancel;
        private boolean confirm;
        private String confirmStr;
        private String data_type_str;
        private String grade_class_name;
        private int id;
        /**
         * An int, so it is 0 when unset, and no null value is available to mark a row with no
         * linked record.
         */
        private int oa_record_id;
        private String residence_name;
        /**
         * Stay dates are Strings, so no parsing happens here and nothing checks that
         * stay_start_date comes before stay_end_date.
         */
        private String stay_end_date;
        private String stay_reason;
        private String stay_start_date;
        private int stu_id;
        private String stu_name;
        private boolean valid;

        public String getAudit_date() {
            return audit_date;
        }

        public void setAudit_date(String audit_date) {
            this.audit_date = audit_date;
        }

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

        public String getAudit_user_name() {
            return audit_user_name;
        }

        public void setAudit_user_name(String audit_user_name) {
            this.audit_user_name = audit_user_name;
        }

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

        public String getData_type_str() {
            return data_type_str;
        }

        public void setData_type_str(String data_type_str) {
            this.data_type_str = data_type_str;
        }

        public String getGrade_class_name() {
            return grade_class_name;
        }

        public void setGrade_class_name(String grade_class_name) {
            this.grade_class_name = grade_class_name;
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

        public String getResidence_name() {
            return residence_name;
        }

        public void setResidence_name(String residence_name) {
            this.residence_name = residence_name;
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
}
