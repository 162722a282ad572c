/*
 * Callback receiving ids and names, each packed into a single String.
 */
package com.zd.www.edu_app.callback;

public interface IdsNamesCallback {
    void fun(String ids,String names);
}
