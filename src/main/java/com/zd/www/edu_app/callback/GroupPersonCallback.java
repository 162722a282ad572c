/*
 * Callback receiving a start group id and name plus end person id and name, all Strings.
 */
package com.zd.www.edu_app.callback;

public interface GroupPersonCallback {
    void fun(String startGroupId, String startGroupName, String endPersonId, String endPersonName);
}
