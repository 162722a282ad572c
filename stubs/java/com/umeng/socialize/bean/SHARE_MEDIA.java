// Stand-in for the Umeng share SDK (com.umeng.socialize), which hands content to other apps through
// its maker's service and is not served here: the platforms the app offers.
package com.umeng.socialize.bean;

/**
 * Fewer platforms than the SDK's enum.
 */
public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, DINGTALK, QQ, QZONE, SINA
}
