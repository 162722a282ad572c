/*
 * Callback receiving a single String argument, which callers may pass as null.
 */
package com.zd.www.edu_app.callback;

public interface StringCallback {
    void fun(String str);
}
