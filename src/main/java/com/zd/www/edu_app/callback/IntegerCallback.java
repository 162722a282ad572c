/*
 * Callback receiving one boxed Integer value, so null can be passed.
 */
package com.zd.www.edu_app.callback;

public interface IntegerCallback {
    void fun(Integer value);
}
