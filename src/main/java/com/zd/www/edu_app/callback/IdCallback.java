/*
 * Callback receiving one Integer id, which as a boxed type may be null.
 */
package com.zd.www.edu_app.callback;

public interface IdCallback {
    void fun(Integer id);
}
