/*
 * Callback receiving one CommonResponse object as its only argument.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.CommonResponse;

public interface RequestCallback {
    void fun(CommonResponse response);
}
