/*
 * Extends JCommonService without overrides, so the JPush base service runs unchanged.
 */
package com.zd.www.edu_app.push;

import cn.jpush.android.service.JCommonService;

public class CustomPushService extends JCommonService {}
