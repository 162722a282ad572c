/*
 * A one-method callback, usable as a lambda, that hands over a single String named json.
 */
package com.zd.www.edu_app.bean;

public interface IQuality_String {
    void fun(String json);
}
