/*
 * Callback receiving old, new and repeated new password strings together.
 */
package com.zd.www.edu_app.callback;

public interface ChangePwdCallback {
    void fun(String oldPwd, String newPwd, String reNewPwd);
}
