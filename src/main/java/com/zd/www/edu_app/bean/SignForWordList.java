/*
 * Holds one signature record for a document as fields with pass-through accessors. Paths, names
 * and ids are kept as Strings or ints exactly as set, and no accessor derives one value from
 * another.
 */
package com.zd.www.edu_app.bean;

public class SignForWordList {
    /**
     * word_path, sign_path and word_sign_path are three separate Strings, and none is built from
     * the others here.
     */
    private String word_path;
    private String sign_path;
    private String add_name;
    /**
     * id and sign_word_id are Strings. In contrast, add_id, record_id and process_id are ints that
     * read 0 when unset, so an unset id looks like a stored 0.
     */
    private String id;
    /**
     * add_date is a String, and no format is checked.
     */
    private String add_date;
    private String word_sign_path;
    private String word_name;
    private int area_id;
    private String sign_word_id;
    /**
     * table_name is a plain String with no check on its content.
     */
    private String table_name;
    private int add_id;//签字用户ID
    private int record_id;//记录表主表ID
    private int process_id;//流程ID

    /**
     * indexNum is declared below its accessors, which member order does not affect, and it reads 0
     * until set.
     */
    public int getIndexNum() {
        return indexNum;
    }

    public void setIndexNum(int indexNum) {
        this.indexNum = indexNum;
    }

    private int indexNum;

    public int getProcess_id() {
        return process_id;
    }

    public void setProcess_id(int process_id) {
        this.process_id = process_id;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getWord_sign_path() {
        return word_sign_path;
    }

    public void setWord_sign_path(String word_sign_path) {
        this.word_sign_path = word_sign_path;
    }

    public String getWord_name() {
        return word_name;
    }

    public void setWord_name(String word_name) {
        this.word_name = word_name;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getSign_word_id() {
        return sign_word_id;
    }

    public void setSign_word_id(String sign_word_id) {
        this.sign_word_id = sign_word_id;
    }

    public String getTable_name() {
        return table_name;
    }

    public void setTable_name(String table_name) {
        this.table_name = table_name;
    }

    public int getAdd_id() {
        return add_id;
    }

    public void setAdd_id(int add_id) {
        this.add_id = add_id;
    }

    public int getRecord_id() {
        return record_id;
    }

    public void setRecord_id(int record_id) {
        this.record_id = record_id;
    }

    public String getWord_path() {
        return word_path;
    }

    public void setWord_path(String word_path) {
        this.word_path = word_path;
    }

    public String getSign_path() {
        return sign_path;
    }

    public void setSign_path(String sign_path) {
        this.sign_path = sign_path;
    }

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * afterSale reads false until set, so an unset record counts as not an after-sale one.
     */
    public boolean isAfterSale() {
        return afterSale;
    }

    public void setAfterSale(boolean afterSale) {
        this.afterSale = afterSale;
    }

    private boolean afterSale;//是否是售后客服
}
