/*
 * Empty activity whose whole behaviour is inherited from the Umeng library's DingCallBack.
 */
package com.zd.www.edu_app.ddshare;

import com.umeng.socialize.media.DingCallBack;

public class DDShareActivity extends DingCallBack {
}
