/*
 * Holds a generic response whose payload is kept as fastjson arrays and objects in values, value,
 * rows and fields. Status fields sit beside it: code, isOk, isFail, an authorization flag, an
 * optional validator result, a total, a process id, a message and a docHtml held as an OAResult.
 * Each of the four get...String methods serializes its matching payload field to JSON text, or
 * returns an empty string when ValidateUtil rejects it.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.utils.ValidateUtil;

public class CommonResponseData {
    /**
     * code, total, isOk and isFail have no access modifier, so classes in this package can read
     * and write them directly, bypassing the setters.
     */
    int code;

    private JSONArray values;

    private JSONObject value;

    private String msg;
    private boolean hasAuth;
    /**
     * validator is a Boolean and has three states: true, false, and null when never set. Unboxing
     * it into a boolean without a null check throws.
     */
    private Boolean validator;

    /**
     * total is an Integer, so null means no count was supplied, which is distinct from a count of
     * zero.
     */
    Integer total;

    boolean isOk;
    boolean isFail;

    private Integer process_id;

    private OAResult docHtml;

    private JSONArray rows;

    private JSONArray fields;


    public Boolean getValidator() {
        return validator;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setValidator(Boolean validator) {
        this.validator = validator;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public JSONObject getValue() {
        return value;
    }

    public void setValue(JSONObject value) {
        this.value = value;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getProcess_id() {
        return process_id;
    }

    public void setProcess_id(Integer process_id) {
        this.process_id = process_id;
    }

    public OAResult getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(OAResult docHtml) {
        this.docHtml = docHtml;
    }

    public JSONArray getRows() {
        return rows;
    }

    public void setRows(JSONArray rows) {
        this.rows = rows;
    }

    public JSONArray getFields() {
        return fields;
    }

    public void setFields(JSONArray fields) {
        this.fields = fields;
    }

    public String getValuesString() {
        return ValidateUtil.isJaValid(values) ? JSON.toJSONString(values) : "";
    }

    public String getValueString() {
        return ValidateUtil.isJoValid(value) ? JSON.toJSONString(value) : "";
    }

    public String getFieldsString() {
        return ValidateUtil.isJaValid(fields) ? JSON.toJSONString(fields) : "";
    }

    public String getRowsString() {
        return ValidateUtil.isJaValid(rows) ? JSON.toJSONString(rows) : "";
    }



    public JSONArray getValues() {
        return values;
    }

    public void setValues(JSONArray values) {
        this.values = values;
    }

    public boolean isFail() {
        return isFail;
    }

    public void setFail(boolean fail) {
        isFail = fail;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }
}
