/*
 * Wraps a generic response whose payload is kept as fastjson JSONObject and JSONArray values,
 * alongside a code, an isOk flag, a message and two HTML strings. getValueJSON, getValuesJSON and
 * getRowsJSON turn the payload back into JSON text. Each returns an empty string whenever
 * ValidateUtil rejects the object or array, so callers always receive a String they can pass on.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.utils.ValidateUtil;

/**
 * 通用响应类，以字符串形式返回
 * fastjson 的 JsonObject JsonArray
 */
public class CommonResponse {
    private int code;
    private JSONObject value;
    private JSONArray values;
    private JSONArray rows;
    private boolean isOk;
    private String html;
    private String docHtml;

    private String msg;

    public String getDocHtml() {
        return docHtml;
    }

    public void setDocHtml(String docHtml) {
        this.docHtml = docHtml;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Serializes on every call with no caching, so changes made to the stored JSONObject after
     * setValue show up in the next result.
     */
    public String getValueJSON() {
        return ValidateUtil.isJoValid(value) ? JSON.toJSONString(value) : "";
    }

    public String getValuesJSON() {
        return ValidateUtil.isJaValid(values) ? JSON.toJSONString(values) : "";
    }

    public JSONArray getValues() {
        return values;
    }

    public void setValues(JSONArray values) {
        this.values = values;
    }

    public String getRowsJSON() {
        return ValidateUtil.isJaValid(rows) ? JSON.toJSONString(rows) : "";
    }

    public JSONObject getValue() {
        return value;
    }

    public void setValue(JSONObject value) {
        this.value = value;
    }

    public JSONArray getRows() {
        return rows;
    }

    public void setRows(JSONArray rows) {
        this.rows = rows;
    }

    public boolean isOk() {
        return isOk;
    }

    public void setOk(boolean ok) {
        isOk = ok;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
