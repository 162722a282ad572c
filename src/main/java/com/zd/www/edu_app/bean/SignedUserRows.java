/*
 * Holds a signer's name, signing date and two image paths, and formats the name and date for
 * display through toString.
 */
package com.zd.www.edu_app.bean;

public class SignedUserRows {
    private String sign_path;
    private String word_sign_path;

    /**
     * Joins the name, then 签于, then the date inside full-width brackets. For add_name A and
     * add_date D the result is A（签于D）, and a null field appears as the text null.
     */
    @Override
    public String toString() {
        return add_name+"（签于"+add_date+"）";
    }

    /**
     * add_name and add_date have no access modifier, so other classes in this package can read or
     * write them directly without the setters.
     */
    String add_name;
    String add_date;

    public String getAdd_name() {
        return add_name;
    }

    public void setAdd_name(String add_name) {
        this.add_name = add_name;
    }

    public String getAdd_date() {
        return add_date;
    }

    public void setAdd_date(String add_date) {
        this.add_date = add_date;
    }

    public String getSign_path() {
        return sign_path;
    }

    public void setSign_path(String sign_path) {
        this.sign_path = sign_path;
    }

    public String getWord_sign_path() {
        return word_sign_path;
    }

    public void setWord_sign_path(String word_sign_path) {
        this.word_sign_path = word_sign_path;
    }
}
