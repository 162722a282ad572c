/*
 * Callback receiving an Integer id with a material name and URL.
 */
package com.zd.www.edu_app.callback;

public interface UpdateStudyMaterialCallback {
    void fun(Integer id, String materialName, String materialUrl);
}
