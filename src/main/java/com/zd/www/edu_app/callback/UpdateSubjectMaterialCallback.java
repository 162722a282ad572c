/*
 * Callback receiving name, real name, URL and fileNo, all as Strings.
 */
package com.zd.www.edu_app.callback;

public interface UpdateSubjectMaterialCallback {
    void fun(String name, String realName, String url, String fileNo);
}
