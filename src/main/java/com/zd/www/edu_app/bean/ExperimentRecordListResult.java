/*
 * Holds one page of experiment records: a total count, an is_manager flag and a list of RowsBean
 * rows, each row carrying ids, names, a date and permission flags for one experiment entry.
 * Nothing here ties total to rows.size(), derives one row flag from another, or checks that the
 * list is non-null. Values go in only through setters and come back unchanged through getters, so
 * the meaning of status, type and the can* flags comes from whoever fills the object.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

//实验列表记录
public class ExperimentRecordListResult {

    /**
     * Reads 0 when never set, which looks the same as a result with no records.
     */
    private int total;
    /**
     * A result-level flag, separate from the per-row can* flags in RowsBean. The accessors keep
     * the field's spelling, as isIs_manager and setIs_manager.
     */
    private boolean is_manager;
    /**
     * Null until setRows is called. getRows returns this same list, not a copy, so changes made
     * through it show up in this object.
     */
    private List<RowsBean> rows;

    public boolean isIs_manager() {
        return is_manager;
    }

    public void setIs_manager(boolean is_manager) {
        this.is_manager = is_manager;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * A static nested class, so rows can be created without an outer instance. Int fields default
     * to 0 and booleans to false, so an unset permission flag reads as false and an unset id reads
     * as 0.
     */
    public static class RowsBean {
        private int id;
        private int teacher_id;
        /**
         * The text is kept next to the numeric year and term. Nothing here derives one from the
         * other, so the two can disagree.
         */
        private String year_term_name;
        private int year;
        private int term;
        private int class_id;
        private String period_name;
        private int grade_id;
        private String grade_name;
        private int area_id;
        private int experiment_id;
        private int type_id;
        /**
         * The numeric status and its text in status_str are set separately, and nothing keeps them
         * in step.
         */
        private int status;
        /**
         * canEdit, canAddRecord, canCheckRecord, canDel and canViewRecord are stored exactly as
         * given; no method combines them or checks one against another.
         */
        private boolean canEdit;
        /**
         * doNoticeId goes with the doNoticeTable flag, as doRecordId goes with doRecordTable, but
         * each is set on its own. An id of 0 with the flag true cannot be told apart from an unset
         * id.
         */
        private int doNoticeId;
        private int table_content_id;
        private int doRecordId;
        private int record_content_id;
        private boolean doNoticeTable;
        private boolean doRecordTable;
        private boolean canAddRecord;
        private boolean canCheckRecord;
        private boolean canDel;
        private String teacher_name;
        private String class_name;
        private int lab_teacher_id;
        private String lab_teacher_name;
        /**
         * Held as a String, unlike the int ids, so it is returned exactly as supplied and may be
         * null.
         */
        private String stu_num;
        private String experiment_locate;
        private String experiment_name;
        private String status_str;
        private String type_name;
        /**
         * The date is stored as plain text with no parsing, so its format is whatever the caller
         * set.
         */
        private String experiment_date;
        private boolean canViewRecord;
        /**
         * The accessors keep the field's spelling, as isIs_demonstrated and setIs_demonstrated.
         * The flag defaults to false.
         */
        private boolean is_demonstrated;

        public boolean isIs_demonstrated() {
            return is_demonstrated;
        }

        public void setIs_demonstrated(boolean is_demonstrated) {
            this.is_demonstrated = is_demonstrated;
        }

        public boolean isCanViewRecord() {
            return canViewRecord;
        }

        public void setCanViewRecord(boolean canViewRecord) {
            this.canViewRecord = canViewRecord;
        }

        public String getStatus_str() {
            return status_str;
        }

        public void setStatus_str(String status_str) {
            this.status_str = status_str;
        }

        public int getDoNoticeId() {
            return doNoticeId;
        }

        public void setDoNoticeId(int doNoticeId) {
            this.doNoticeId = doNoticeId;
        }

        public int getDoRecordId() {
            return doRecordId;
        }

        public void setDoRecordId(int doRecordId) {
            this.doRecordId = doRecordId;
        }

        public int getRecord_content_id() {
            return record_content_id;
        }

        public void setRecord_content_id(int record_content_id) {
            this.record_content_id = record_content_id;
        }

        public boolean isDoNoticeTable() {
            return doNoticeTable;
        }

        public void setDoNoticeTable(boolean doNoticeTable) {
            this.doNoticeTable = doNoticeTable;
        }

        public boolean isDoRecordTable() {
            return doRecordTable;
        }

        public void setDoRecordTable(boolean doRecordTable) {
            this.doRecordTable = doRecordTable;
        }

        public boolean isCanEdit() {
            return canEdit;
        }

        public void setCanEdit(boolean canEdit) {
            this.canEdit = canEdit;
        }

        public boolean isCanAddRecord() {
            return canAddRecord;
        }

        public void setCanAddRecord(boolean canAddRecord) {
            this.canAddRecord = canAddRecord;
        }

        public boolean isCanCheckRecord() {
            return canCheckRecord;
        }

        public void setCanCheckRecord(boolean canCheckRecord) {
            this.canCheckRecord = canCheckRecord;
        }

        public boolean isCanDel() {
            return canDel;
        }

        public void setCanDel(boolean canDel) {
            this.canDel = canDel;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public String getTeacher_name() {
            return teacher_name;
        }

        public void setTeacher_name(String teacher_name) {
            this.teacher_name = teacher_name;
        }

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getTeacher_id() {
            return teacher_id;
        }

        public void setTeacher_id(int teacher_id) {
            this.teacher_id = teacher_id;
        }

        public String getYear_term_name() {
            return year_term_name;
        }

        public void setYear_term_name(String year_term_name) {
            this.year_term_name = year_term_name;
        }

        public int getClass_id() {
            return class_id;
        }

        public void setClass_id(int class_id) {
            this.class_id = class_id;
        }

        public String getStu_num() {
            return stu_num;
        }

        public void setStu_num(String stu_num) {
            this.stu_num = stu_num;
        }

        public String getLab_teacher_name() {
            return lab_teacher_name;
        }

        public void setLab_teacher_name(String lab_teacher_name) {
            this.lab_teacher_name = lab_teacher_name;
        }

        public String getPeriod_name() {
            return period_name;
        }

        public void setPeriod_name(String period_name) {
            this.period_name = period_name;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public int getTable_content_id() {
            return table_content_id;
        }

        public void setTable_content_id(int table_content_id) {
            this.table_content_id = table_content_id;
        }

        public int getGrade_id() {
            return grade_id;
        }

        public void setGrade_id(int grade_id) {
            this.grade_id = grade_id;
        }

        public int getTerm() {
            return term;
        }

        public void setTerm(int term) {
            this.term = term;
        }

        public String getExperiment_date() {
            return experiment_date;
        }

        public void setExperiment_date(String experiment_date) {
            this.experiment_date = experiment_date;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getClass_name() {
            return class_name;
        }

        public void setClass_name(String class_name) {
            this.class_name = class_name;
        }

        public String getExperiment_name() {
            return experiment_name;
        }

        public void setExperiment_name(String experiment_name) {
            this.experiment_name = experiment_name;
        }

        public int getExperiment_id() {
            return experiment_id;
        }

        public void setExperiment_id(int experiment_id) {
            this.experiment_id = experiment_id;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getGrade_name() {
            return grade_name;
        }

        public void setGrade_name(String grade_name) {
            this.grade_name = grade_name;
        }

        public String getExperiment_locate() {
            return experiment_locate;
        }

        public void setExperiment_locate(String experiment_locate) {
            this.experiment_locate = experiment_locate;
        }

        public int getLab_teacher_id() {
            return lab_teacher_id;
        }

        public void setLab_teacher_id(int lab_teacher_id) {
            this.lab_teacher_id = lab_teacher_id;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
