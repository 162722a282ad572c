/*
 * Callback receiving a single fastjson JSONObject as its only argument.
 */
package com.zd.www.edu_app.callback;

import com.alibaba.fastjson.JSONObject;

public interface JSONObjectCallback {
    void fun(JSONObject jsonObject);
}
