/*
 * Holds per-vendor push constants: log tags used by the receivers, app IDs, keys and a secret for
 * each vendor, lowercase brand names to compare with the device brand, and a shared, mutable
 * registration ID.
 */
package com.zd.www.edu_app.push;

import android.os.Build;

/**
 * 推送通道参数
 */
public class PushConst {
    /*-------------华为-------------*/
    /**
     * 华为推送TAG
     */
    public static final String HUAWEI_TAG = "华为推送";
    public static final String HUAWEI_APPID = "YOUR_HUAWEI_APP_ID";
    /*-------------小米-------------*/
    /**
     * 小米推送TAG
     */
    public static final String XIAO_MI_TAG = "小米推送";
    public static final String XIAOMI_APPID = "YOUR_XIAOMI_APP_ID";
    public static final String XIAOMI_APPKEY = "YOUR_XIAOMI_APP_KEY";
    /*-------------极光-------------*/
    /**
     * 极光TAG
     */
    static final String JIGUANG_TAG = "极光推送";
    /*-------------OPPO-------------*/
    /**
     * OPPO推送TAG
     */
    public static final String OPPO_TAG = "OPPO推送";
    public static final String OPPO_APPKEY = "YOUR_OPPO_APP_KEY";
    public static final String OPPO_SECRECT = "YOUR_OPPO_APP_SECRET";
    /*-------------魅族-------------*/
    /**
     * 魅族推送TAG
     */
    static final String MEIZU_TAG = "魅族推送";
    public static final String MEIZU_APPID = "YOUR_MEIZU_APP_ID";
    public static final String MEIZU_APPKEY = "YOUR_MEIZU_APP_KEY";
    /*-------------VIVO-------------*/
    /**
     * VIVO推送TAG
     */
    public static final String VIVO_TAG = "VIVO推送";

    /**
     * Computed once when the class loads and lowercased to match the brand constants below; for
     * example, a device brand of Xiaomi becomes xiaomi.
     */
    public static final String BRAND_NAME = Build.BRAND.toLowerCase();
    /**
     * Each brand constant is lowercase so it compares directly with BRAND_NAME; honor and huawei,
     * like xiaomi and redmi, are separate values.
     */
    public static final String HONOR = "honor";
    public static final String HUAWEI = "huawei";
    public static final String XIAOMI = "xiaomi";
    public static final String REDMI = "redmi";
    public static final String OPPO = "oppo";
    public static final String VIVO = "vivo";
    public static final String MEIZU = "meizu";
    /**
     * Public and not final, so any code in the app can replace it at runtime; it is not tied to
     * any one push channel.
     */
    public static String REGISTRATION_ID = "";
}
