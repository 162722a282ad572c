/*
 * Callback with one method that takes two strings.
 */
package com.zd.www.edu_app.bean;

public interface IDialog_Student_Class {
    void fun(String str1, String str2);
}
