/*
 * Holds one payment item in a user's charge list: payer details, the charge project's amount and
 * dates, and payment status and codes. Accessors pass values through unchanged, except
 * getPayer_name and getReal_payer_name, which turn null into an empty string so callers always get
 * a non-null name.
 */
package com.zd.www.edu_app.bean;

public class MyChargeListItem {

    /**
     * payer_name, real_payer_name and real_payer_id are separate fields, and nothing here requires
     * the payer and the real payer to match.
     */
    private String payer_name;
    private String phone_number;
    private String name;
    private int payer_relation_id;
    private int payer_type;
    private int real_payer_id;
    private boolean is_show_certificate;
    private String real_payer_name;

    /**
     * pay_msg, real_payer_ip and other_info are typed Object and hold whatever was set, so callers
     * must check the type before casting.
     */
    private Object pay_msg;
    private Object real_payer_ip;
    private Object other_info;

    private int project_id;
    private boolean is_fixed_amount;
    /**
     * pay_type and pay_date are typed Object, while start_date and end_date are Strings, so the
     * dates here do not share one type.
     */
    private Object pay_type;
    /**
     * id is a String in this class, unlike the int ids in the other beans and the int project_id
     * here, so compare ids with equals.
     */
    private String id;
    private boolean status;
    private String introduction;
    private String start_date;
    /**
     * amount is a nullable Double. Its value is not tied to is_fixed_amount or inputAmount
     * anywhere in this class.
     */
    private Double amount;
    private String end_date;
    /**
     * pay_status_text and pay_status are stored separately, and setting one does not change the
     * other.
     */
    private String pay_status_text;
    private Object pay_date;
    private String pay_code;
    private String cert_code;
    private int area_id;
    private int pay_status;
    /**
     * inputAmount is not among any payload keys shown and stays null until setInputAmount is
     * called. Nothing copies amount into it.
     */
    private Double inputAmount;

    public Double getInputAmount() {
        return inputAmount;
    }

    public void setInputAmount(Double inputAmount) {
        this.inputAmount = inputAmount;
    }

    public String getEnd_date() {
        return end_date;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public String getPay_status_text() {
        return pay_status_text;
    }

    public void setPay_status_text(String pay_status_text) {
        this.pay_status_text = pay_status_text;
    }

    public Object getPay_date() {
        return pay_date;
    }

    public void setPay_date(Object pay_date) {
        this.pay_date = pay_date;
    }

    public String getReal_payer_name() {
        // A null real_payer_name is returned as ""; for example, after setReal_payer_name(null)
        // this getter yields an empty string, not null.
        return real_payer_name==null?"":real_payer_name;
    }

    public void setReal_payer_name(String real_payer_name) {
        this.real_payer_name = real_payer_name;
    }

    public String getPay_code() {
        return pay_code;
    }

    public void setPay_code(String pay_code) {
        this.pay_code = pay_code;
    }

    public String getCert_code() {
        return cert_code;
    }

    public void setCert_code(String cert_code) {
        this.cert_code = cert_code;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public int getPay_status() {
        return pay_status;
    }

    public void setPay_status(int pay_status) {
        this.pay_status = pay_status;
    }

    public int getProject_id() {
        return project_id;
    }

    public void setProject_id(int project_id) {
        this.project_id = project_id;
    }

    /**
     * The getter name isIs_fixed_amount makes introspection derive the property name
     * is_fixed_amount.
     */
    public boolean isIs_fixed_amount() {
        return is_fixed_amount;
    }

    public void setIs_fixed_amount(boolean is_fixed_amount) {
        this.is_fixed_amount = is_fixed_amount;
    }

    public Object getPay_type() {
        return pay_type;
    }

    public void setPay_type(Object pay_type) {
        this.pay_type = pay_type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public Object getOther_info() {
        return other_info;
    }

    public void setOther_info(Object other_info) {
        this.other_info = other_info;
    }

    public Object getReal_payer_ip() {
        return real_payer_ip;
    }

    public void setReal_payer_ip(Object real_payer_ip) {
        this.real_payer_ip = real_payer_ip;
    }

    public int getPayer_type() {
        return payer_type;
    }

    public void setPayer_type(int payer_type) {
        this.payer_type = payer_type;
    }

    public int getReal_payer_id() {
        return real_payer_id;
    }

    public void setReal_payer_id(int real_payer_id) {
        this.real_payer_id = real_payer_id;
    }

    public boolean isIs_show_certificate() {
        return is_show_certificate;
    }

    public void setIs_show_certificate(boolean is_show_certificate) {
        this.is_show_certificate = is_show_certificate;
    }

    public int getPayer_relation_id() {
        return payer_relation_id;
    }

    public void setPayer_relation_id(int payer_relation_id) {
        this.payer_relation_id = payer_relation_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getPayer_name() {
        // Like getReal_payer_name, this getter maps a null payer_name to "" and returns any other
        // value unchanged.
        return payer_name==null?"":payer_name;
    }

    public void setPayer_name(String payer_name) {
        this.payer_name = payer_name;
    }

    public Object getPay_msg() {
        return pay_msg;
    }

    public void setPay_msg(Object pay_msg) {
        this.pay_msg = pay_msg;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
