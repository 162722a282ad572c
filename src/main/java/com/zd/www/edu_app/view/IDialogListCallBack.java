/*
 * One abstract method, so any lambda taking one int fits.
 */
package com.zd.www.edu_app.view;

/**
 * 列表弹窗,点击某一项的回调接口
 */
public interface IDialogListCallBack {
    void onChose(int pos);

}
