/*
 * Holds one item with an int id, a name, three int codes, two boolean flags and a fill_ids string,
 * exposed through getters and setters that pass values through unchanged.
 */
package com.zd.www.edu_app.bean;

/**
 * 分组通知中，档案的实体类
 */
public class Profile4GroupNotice {

    /**
     * belong_type, fill_type and type are plain int codes that read 0 until set; no value is
     * checked here.
     */
    private int belong_type;
    private int fill_type;
    private int id;
    private boolean isAllowMyselfInput;
    private String name;
    private boolean relationOa;
    private int type;
    private String fill_ids;

    public int getBelong_type() {
        return belong_type;
    }

    public void setBelong_type(int belong_type) {
        this.belong_type = belong_type;
    }

    public int getFill_type() {
        return fill_type;
    }

    public void setFill_type(int fill_type) {
        this.fill_type = fill_type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isIsAllowMyselfInput() {
        return isAllowMyselfInput;
    }

    public void setIsAllowMyselfInput(boolean isAllowMyselfInput) {
        this.isAllowMyselfInput = isAllowMyselfInput;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isRelationOa() {
        return relationOa;
    }

    public void setRelationOa(boolean relationOa) {
        this.relationOa = relationOa;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFill_ids() {
        return fill_ids;
    }

    public void setFill_ids(String fill_ids) {
        this.fill_ids = fill_ids;
    }

    /**
     * Converting an instance to text shows only its name; with name unset this returns null, which
     * string concatenation prints as the word null.
     */
    @Override
    public String toString() {
        return this.name;
    }
}
