/*
 * Callback taking no arguments and returning nothing, so only the call itself signals.
 */
package com.zd.www.edu_app.callback;

public interface SimpleCallback {
    void fun();
}
