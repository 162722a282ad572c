/*
 * Callback receiving a clicked position and its x and y coordinates as floats.
 */
package com.zd.www.edu_app.callback;

public interface CustomTableClickCallback {
    void fun(int position, float x, float y);
}
