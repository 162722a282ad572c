/*
 * Callback receiving a single primitive int position, which can never be null.
 */
package com.zd.www.edu_app.callback;

public interface PositionCallback {
    void fun(int position);
}
