/*
 * Callback receiving a raw, untyped Map, so keys and values are plain Objects.
 */
package com.zd.www.edu_app.callback;

import java.util.Map;

public interface MapCallback {
    void fun(Map mapDto);
}
