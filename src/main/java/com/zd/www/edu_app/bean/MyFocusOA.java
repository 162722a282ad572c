/*
 * Holds one record of a followed item as plain data: a JSON library fills the private fields, and
 * callers read or change them only through the matching getters and setters, which do no checks
 * and derive nothing. The field names keep the snake_case form of the JSON keys. The one key that
 * clashes with a Java keyword is remapped by annotation.
 */
package com.zd.www.edu_app.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.gson.annotations.SerializedName;

public class MyFocusOA {

    /**
     * The JSON key "abstract" is a reserved word in Java, so the field is named abstractX. Gson
     * (SerializedName) and fastjson (JSONField) are each told to map it back to "abstract".
     * Removing either annotation makes that library look for a key "abstractX" and leave the field
     * null.
     */
    @SerializedName("abstract")
    @JSONField(name = "abstract")
    private String abstractX;
    private String add_date;
    private int area_id;
    private String content_add_date;
    private String content_add_name;
    private int content_id;
    /**
     * Stored as a number beside content_status_text. Nothing here ties the two together, so
     * changing one does not update the other.
     */
    private int content_status;
    private int id;
    private int table_id;
    private String table_name;
    private int user_id;
    private String user_name;
    private String content_status_text;

    public String getContent_status_text() {
        return content_status_text;
    }

    public void setContent_status_text(String content_status_text) {
        this.content_status_text = content_status_text;
    }

    public String getAbstractX() {
        return abstractX;
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getContent_add_date() {
        return content_add_date;
    }

    public void setContent_add_date(String content_add_date) {
        this.content_add_date = content_add_date;
    }

    public String getContent_add_name() {
        return content_add_name;
    }

    public void setContent_add_name(String content_add_name) {
        this.content_add_name = content_add_name;
    }

    public int getContent_id() {
        return content_id;
    }

    public void setContent_id(int content_id) {
        this.content_id = content_id;
    }

    public int getContent_status() {
        return content_status;
    }

    public void setContent_status(int content_status) {
        this.content_status = content_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getTable_id() {
        return table_id;
    }

    public void setTable_id(int table_id) {
        this.table_id = table_id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
