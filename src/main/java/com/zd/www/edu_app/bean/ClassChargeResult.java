/*
 * Carries the list of fee standards together with a status code and the isOk and isFail flags.
 * Each ValuesBean describes one charge item: its name and amount, a validity window from
 * start_date to end_date, the school year and term, a scope code with its label, an active flag,
 * and certificate and display options. Unlike the attendance result, there is no total field, so
 * nothing here describes paging. Every accessor only reads or writes its own field.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

/**
 * 收费标准
 */
public class ClassChargeResult {

    /**
     * values : [{"end_date":"2020/01/01","explain":null,"cert_code_prefix":"","is_show_names":false,"amount":350,"other_info":null,"scope_type_text":"全校","certificate_path":null,"id":3,"is_show_certificate":false,"create_id":296,"school_year":2019,"area_id":60,"introduction":"测试","create_date":"2020/01/08","name":"住宿费","scope_type":1,"logo":null,"school_term":2,"is_fixed_amount":true,"start_date":"2020/01/01","status":true}]
     * code : 200
     * isOk : true
     * isFail : false
     */

    private int code;
    private boolean isOk;
    private boolean isFail;
    /**
     * Stays null until setValues is called, so callers iterating it must treat a missing list
     * differently from an empty one.
     */
    private List<ValuesBean> values;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * The names isIsOk and isIsFail give bean-style property names isOk and isFail, which match
     * the fields and the sample keys.
     */
    public boolean isIsOk() {
        return isOk;
    }

    public void setIsOk(boolean isOk) {
        this.isOk = isOk;
    }

    public boolean isIsFail() {
        return isFail;
    }

    public void setIsFail(boolean isFail) {
        this.isFail = isFail;
    }

    public List<ValuesBean> getValues() {
        return values;
    }

    public void setValues(List<ValuesBean> values) {
        this.values = values;
    }

    /**
     * One fee item. The class is static, so it can be built without an enclosing
     * ClassChargeResult.
     */
    public static class ValuesBean {
        /**
         * end_date : 2020/01/01
         * explain : null
         * cert_code_prefix :
         * is_show_names : false
         * amount : 350.0
         * other_info : null
         * scope_type_text : 全校
         * certificate_path : null
         * id : 3
         * is_show_certificate : false
         * create_id : 296
         * school_year : 2019
         * area_id : 60
         * introduction : 测试
         * create_date : 2020/01/08
         * name : 住宿费
         * scope_type : 1
         * logo : null
         * school_term : 2
         * is_fixed_amount : true
         * start_date : 2020/01/01
         * status : true
         */

        private String end_date;
        /**
         * explain, other_info, certificate_path and logo are typed Object because they are null in
         * the sample. Check for null and the actual type before using them.
         */
        private Object explain;
        /**
         * cert_code_prefix may be an empty string, as in the sample, rather than null.
         */
        private String cert_code_prefix;
        private boolean is_show_names;
        /**
         * amount is a double, so the sample value 350 is held as 350.0. Summing many amounts can
         * pick up binary rounding, so round before displaying or comparing money values.
         */
        private double amount;
        private Object other_info;
        private String scope_type_text;
        private Object certificate_path;
        private int id;
        private boolean is_show_certificate;
        private int create_id;
        private int school_year;
        private int area_id;
        private String introduction;
        /**
         * create_date, start_date and end_date are slash-separated date strings like the sample's
         * 2020/01/01. Comparing them as strings gives the right order only while the format stays
         * zero-padded year/month/day.
         */
        private String create_date;
        private String name;
        /**
         * scope_type is the numeric scope and scope_type_text is its label; the sample pairs 1
         * with 全校. The two are set independently.
         */
        private int scope_type;
        private Object logo;
        private int school_term;
        /**
         * amount reads 0.0 if it is never set, and nothing here checks that it is positive.
         * is_fixed_amount is a separate flag that no method links to amount.
         */
        private boolean is_fixed_amount;
        private String start_date;
        /**
         * status is a primitive boolean, so an absent value reads as false and looks the same as
         * an item that is explicitly inactive.
         */
        private boolean status;

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public Object getExplain() {
            return explain;
        }

        public void setExplain(Object explain) {
            this.explain = explain;
        }

        public String getCert_code_prefix() {
            return cert_code_prefix;
        }

        public void setCert_code_prefix(String cert_code_prefix) {
            this.cert_code_prefix = cert_code_prefix;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public Object getOther_info() {
            return other_info;
        }

        public void setOther_info(Object other_info) {
            this.other_info = other_info;
        }

        public String getScope_type_text() {
            return scope_type_text;
        }

        public void setScope_type_text(String scope_type_text) {
            this.scope_type_text = scope_type_text;
        }

        public int getSchool_year() {
            return school_year;
        }

        public void setSchool_year(int school_year) {
            this.school_year = school_year;
        }

        public int getArea_id() {
            return area_id;
        }

        public void setArea_id(int area_id) {
            this.area_id = area_id;
        }

        /**
         * Boolean fields that carry an is_ prefix get getters such as isIs_show_names, which keeps
         * the bean property name equal to the field name.
         */
        public boolean isIs_show_names() {
            return is_show_names;
        }

        public void setIs_show_names(boolean is_show_names) {
            this.is_show_names = is_show_names;
        }

        public Object getCertificate_path() {
            return certificate_path;
        }

        public void setCertificate_path(Object certificate_path) {
            this.certificate_path = certificate_path;
        }

        public boolean isIs_show_certificate() {
            return is_show_certificate;
        }

        public void setIs_show_certificate(boolean is_show_certificate) {
            this.is_show_certificate = is_show_certificate;
        }

        public int getCreate_id() {
            return create_id;
        }

        public void setCreate_id(int create_id) {
            this.create_id = create_id;
        }

        public int getSchool_term() {
            return school_term;
        }

        public void setSchool_term(int school_term) {
            this.school_term = school_term;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isIs_fixed_amount() {
            return is_fixed_amount;
        }

        public void setIs_fixed_amount(boolean is_fixed_amount) {
            this.is_fixed_amount = is_fixed_amount;
        }

        public Object getLogo() {
            return logo;
        }

        public void setLogo(Object logo) {
            this.logo = logo;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public int getScope_type() {
            return scope_type;
        }

        public void setScope_type(int scope_type) {
            this.scope_type = scope_type;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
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
