/*
 * Holds one borrowing record for display: asset details, borrower name, quantity, audit state and
 * return progress, all read and written through plain accessors. The two permission flags start
 * false, so the actions they gate stay off until a caller turns them on. Return counts are stored
 * as set; nothing here derives unreturned from lent minus returned.
 */
package com.zd.www.edu_app.bean;

/**
 * Description: 借用
 */

public class AssetLend {

    private int id;
    /**
     * Explicitly false at construction. A record built without calling setCanCheck reports no
     * check permission.
     */
    private boolean canCheck = false;
    /**
     * Also false by default, and set independently of canCheck. Either flag can be on while the
     * other is off.
     */
    private boolean canReturn = false;
    private String assetName;
    private String assetNo;
    private String assetTypeText;
    private String materialTypeText;
    private String teacherName;
    /**
     * An int that defaults to 0. Together with returnedNum and unReturnedNum it forms three counts
     * that are not kept consistent here.
     */
    private int lendNumber;
    private String lendDate;
    /**
     * The audit state is held only as display text, so any decision based on it has to compare
     * strings.
     */
    private String auditStatusText;
    private String auditDate;
    private String auditUserName;
    private String returnedStr;
    private int returnedNum;
    /**
     * Not computed. With lendNumber 5 and returnedNum 2, this still reads 0 until a caller sets it
     * to 3.
     */
    private int unReturnedNum;
    /**
     * Integer rather than int, so null means no return amount was given, which is distinct from an
     * explicit 0.
     */
    private Integer applyReturnNum;
    private String note;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAssetName() {
        return assetName;
    }

    public void setAssetName(String assetName) {
        this.assetName = assetName;
    }

    public String getAssetNo() {
        return assetNo;
    }

    public void setAssetNo(String assetNo) {
        this.assetNo = assetNo;
    }

    public String getAssetTypeText() {
        return assetTypeText;
    }

    public void setAssetTypeText(String assetTypeText) {
        this.assetTypeText = assetTypeText;
    }

    public String getMaterialTypeText() {
        return materialTypeText;
    }

    public void setMaterialTypeText(String materialTypeText) {
        this.materialTypeText = materialTypeText;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public int getLendNumber() {
        return lendNumber;
    }

    public void setLendNumber(int lendNumber) {
        this.lendNumber = lendNumber;
    }

    public String getLendDate() {
        return lendDate;
    }

    public void setLendDate(String lendDate) {
        this.lendDate = lendDate;
    }

    public String getAuditStatusText() {
        return auditStatusText;
    }

    public void setAuditStatusText(String auditStatusText) {
        this.auditStatusText = auditStatusText;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getReturnedStr() {
        return returnedStr;
    }

    public void setReturnedStr(String returnedStr) {
        this.returnedStr = returnedStr;
    }

    public int getReturnedNum() {
        return returnedNum;
    }

    public void setReturnedNum(int returnedNum) {
        this.returnedNum = returnedNum;
    }

    public int getUnReturnedNum() {
        return unReturnedNum;
    }

    public void setUnReturnedNum(int unReturnedNum) {
        this.unReturnedNum = unReturnedNum;
    }

    public boolean isCanCheck() {
        return canCheck;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
    }

    public boolean isCanReturn() {
        return canReturn;
    }

    public void setCanReturn(boolean canReturn) {
        this.canReturn = canReturn;
    }

    /**
     * Returns the boxed value. Unboxing it to int throws NullPointerException when no return
     * amount was set.
     */
    public Integer getApplyReturnNum() {
        return applyReturnNum;
    }

    public void setApplyReturnNum(Integer applyReturnNum) {
        this.applyReturnNum = applyReturnNum;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }
}
