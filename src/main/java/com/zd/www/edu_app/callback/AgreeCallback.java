/*
 * Single-method callback that receives one boolean agree flag.
 */
package com.zd.www.edu_app.callback;

public interface AgreeCallback {
    void fun(boolean agree);
}
