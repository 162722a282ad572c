/*
 * Holds one book loan row: two card number forms, checkout, due and check-in times, a status and
 * the title, all as Strings with no logic. The times are text, so overdue checks or sorting must
 * parse them elsewhere.
 */
package com.zd.www.edu_app.bean;

public class MyBookBorrowingListItem {
    private String cardNo;
    /**
     * cardNo16 is stored independently of cardNo; nothing here converts one to the other or keeps
     * them consistent.
     */
    private String cardNo16;
    /**
     * checkInTime can stay null while checkoutTime and dueDate are set, so null is a normal value
     * here.
     */
    private String checkInTime;
    private String checkoutTime;
    private String dueDate;
    /**
     * status is free text with no fixed set of values enforced here.
     */
    private String status;
    private String title;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCardNo16() {
        return cardNo16;
    }

    public void setCardNo16(String cardNo16) {
        this.cardNo16 = cardNo16;
    }

    public String getCheckInTime() {
        return checkInTime;
    }

    public void setCheckInTime(String checkInTime) {
        this.checkInTime = checkInTime;
    }

    public String getCheckoutTime() {
        return checkoutTime;
    }

    public void setCheckoutTime(String checkoutTime) {
        this.checkoutTime = checkoutTime;
    }

    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
