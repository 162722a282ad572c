/*
 * Declares a static login entry point that takes a Context; its method body is empty.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;

/**
 * 登录工具类
 */
public class LoginUtil {

    public static void doLogin(Context context) {
    }
}
