/*
 * One no-argument method, so an empty-parameter lambda implements it.
 */
package com.zd.www.edu_app.view;

/**
 * 点击确定按钮的回调接口
 */

public interface IDialogNormalCallBack {
    void fun();
}
