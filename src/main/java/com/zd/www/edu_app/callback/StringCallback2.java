/*
 * Callback receiving two String arguments, str1 and str2, in that order.
 */
package com.zd.www.edu_app.callback;

public interface StringCallback2 {
    void fun(String str1, String str2);
}
