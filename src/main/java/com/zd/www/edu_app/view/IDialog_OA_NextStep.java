/*
 * Single method receiving an id, a name and a result string.
 */
package com.zd.www.edu_app.view;

/**
 *下一步回调
 */
public interface IDialog_OA_NextStep {
    void fun(String Id,String name,String result);
}
