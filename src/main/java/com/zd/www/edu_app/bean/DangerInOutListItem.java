/*
 * Holds one movement record as fourteen fields with plain getters and setters and no logic. The
 * four quantities inNum, borrowNum, backNum and restNum are Double and start as null; nothing here
 * computes restNum from the others or checks that they agree. type and id are primitive int and
 * read 0 when unset, whereas assetId and recordId are Integer and stay null.
 */
package com.zd.www.edu_app.bean;

public class DangerInOutListItem {
    /**
     * Kept as text exactly as supplied; no date parsing or format check is done.
     */
    private String date;
    private Integer assetId;
    private int type;
    private Double backNum;
    private String unit;
    private Double borrowNum;
    private Double inNum;
    private String model;
    private String viewAbstract;
    private String name;
    private String operator;
    /**
     * Unboxing a null restNum, for example in restNum - inNum, throws NullPointerException, so
     * check for null first.
     */
    private Double restNum;
    private Integer recordId;
    private int id;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public Double getBackNum() {
        return backNum;
    }

    public void setBackNum(Double backNum) {
        this.backNum = backNum;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Integer getAssetId() {
        return assetId;
    }

    public void setAssetId(Integer assetId) {
        this.assetId = assetId;
    }

    public Integer getRecordId() {
        return recordId;
    }

    public void setRecordId(Integer recordId) {
        this.recordId = recordId;
    }

    public Double getInNum() {
        return inNum;
    }

    public void setInNum(Double inNum) {
        this.inNum = inNum;
    }

    public Double getBorrowNum() {
        return borrowNum;
    }

    public void setBorrowNum(Double borrowNum) {
        this.borrowNum = borrowNum;
    }

    public String getViewAbstract() {
        return viewAbstract;
    }

    public void setViewAbstract(String viewAbstract) {
        this.viewAbstract = viewAbstract;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public Double getRestNum() {
        return restNum;
    }

    public void setRestNum(Double restNum) {
        this.restNum = restNum;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
