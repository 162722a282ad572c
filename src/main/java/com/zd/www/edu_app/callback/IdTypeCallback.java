/*
 * Callback receiving an Integer id and an Integer type, both possibly null.
 */
package com.zd.www.edu_app.callback;

public interface IdTypeCallback {
    void fun(Integer id,Integer type);
}
