/*
 * Callback receiving an Integer id together with its String name.
 */
package com.zd.www.edu_app.callback;

public interface IdNameCallback {
    void fun(Integer id,String name);
}
