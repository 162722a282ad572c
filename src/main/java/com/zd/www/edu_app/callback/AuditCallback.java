/*
 * Callback receiving an audit outcome: a pass flag plus comment text.
 */
package com.zd.www.edu_app.callback;

public interface AuditCallback {
    void fun(boolean pass,String comment);
}
