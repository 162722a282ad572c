/*
 * Holds a result made of an int code, several boolean flags, a wildcard list of names and a nested
 * ProjectBean describing a project with an amount, dates, school year and term, and display
 * switches. There is no logic: every accessor reads or writes exactly one field. Under JavaBeans
 * naming, isIsFail and setIsFail describe a property named isFail, matching the field, and isIsOk
 * likewise describes isOk.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class BeforeGetCodeResult {
    /**
     * Defaults to 0 when unset; this class assigns no meaning to any value.
     */
    private int code;
    /**
     * The flags are independent: isFail and isOk can both be true or both false, since nothing
     * here keeps them exclusive.
     */
    private boolean isFail;
    private boolean isOk;
    private boolean needInputAmount;
    private boolean needOpenInput;
    private ProjectBean project;
    private boolean repayConfirm;
    /**
     * The element type is unknown, so callers must cast each element themselves.
     */
    private List<?> names;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isNeedInputAmount() {
        return needInputAmount;
    }

    public void setNeedInputAmount(boolean needInputAmount) {
        this.needInputAmount = needInputAmount;
    }

    public boolean isNeedOpenInput() {
        return needOpenInput;
    }

    public void setNeedOpenInput(boolean needOpenInput) {
        this.needOpenInput = needOpenInput;
    }

    public ProjectBean getProject() {
        return project;
    }

    public void setProject(ProjectBean project) {
        this.project = project;
    }

    public boolean isRepayConfirm() {
        return repayConfirm;
    }

    public void setRepayConfirm(boolean repayConfirm) {
        this.repayConfirm = repayConfirm;
    }

    public List<?> getNames() {
        return names;
    }

    public void setNames(List<?> names) {
        this.names = names;
    }

    /**
     * Static nested, so it can be created without an enclosing BeforeGetCodeResult.
     */
    public static class ProjectBean {
        /**
         * Stored as a double, so a value such as 0.1 is held only approximately; summing or
         * formatting must allow for that.
         */
        private double amount;
        private int area_id;
        private String cert_code_prefix;
        /**
         * Dates are plain strings; nothing here parses them or checks start_date against end_date.
         */
        private String create_date;
        private int create_id;
        private String end_date;
        private String explain;
        private int id;
        private String introduction;
        /**
         * The accessor isIs_fixed_amount keeps the field's is_ prefix, giving the doubled "isIs"
         * form.
         */
        private boolean is_fixed_amount;
        private boolean is_show_certificate;
        private boolean is_show_names;
        private String logo;
        private String name;
        /**
         * Both ints default to 0 when unset, so an unset term or year reads as 0, not as missing.
         */
        private int school_term;
        private int school_year;
        private int scope_type;
        private String start_date;
        /**
         * A primitive boolean, so an unset status reads as false.
         */
        private boolean status;
        private String other_info;

        public String getOther_info() {
            return other_info;
        }

        public void setOther_info(String other_info) {
            this.other_info = other_info;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        public String getCert_code_prefix() {
            return cert_code_prefix;
        }

        public void setCert_code_prefix(String cert_code_prefix) {
            this.cert_code_prefix = cert_code_prefix;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getExplain() {
            return explain;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public boolean isIs_fixed_amount() {
            return is_fixed_amount;
        }

        public void setIs_fixed_amount(boolean is_fixed_amount) {
            this.is_fixed_amount = is_fixed_amount;
        }

        public boolean isIs_show_certificate() {
            return is_show_certificate;
        }

        public void setIs_show_certificate(boolean is_show_certificate) {
            this.is_show_certificate = is_show_certificate;
        }

        public boolean isIs_show_names() {
            return is_show_names;
        }

        public void setIs_show_names(boolean is_show_names) {
            this.is_show_names = is_show_names;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getSchool_term() {
            return school_term;
        }

        public void setSchool_term(int school_term) {
            this.school_term = school_term;
        }

        public int getSchool_year() {
            return school_year;
        }

        public void setSchool_year(int school_year) {
            this.school_year = school_year;
        }

        public int getScope_type() {
            return scope_type;
        }

        public void setScope_type(int scope_type) {
            this.scope_type = scope_type;
        }

        public String getStart_date() {
            return start_date;
        }

        public void setStart_date(String start_date) {
            this.start_date = start_date;
        }

        public boolean isStatus() {
            return status;
        }

        public void setStatus(boolean status) {
            this.status = status;
        }
    }
}
