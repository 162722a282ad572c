/*
 * Callback receiving the checked id as a primitive int, which can never be null.
 */
package com.zd.www.edu_app.callback;

public interface RadioGroupChangeCallback {
    void fun(int checkedId);
}
