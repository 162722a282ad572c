/*
 * One method, implementable by a lambda taking an int and String.
 */
package com.zd.www.edu_app.view;

/**
 * 带int参数 & String参数的回调接口
 */

public interface IDialog_Int_String {
    void fun(int pos,String result);
}
