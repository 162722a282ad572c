/*
 * Returns per-customer branding, namely splash image, default server address, login-page text and
 * school name, chosen by switching on the fixed VARIANT constant.
 */
package com.zd.www.edu_app.utils;

import com.zd.www.edu_app.R;

/***
 * 获取定制化信息(不同客户之间有差异的部分)。
 */
public class PersonalizationUtil {
    public static final int QZ1Z = 1;
    public static final int QZ5Z = 5;

    public static final int XZD = 0;                                                                                                    //自用

    /**
     * This value alone selects the build's branding; each switch falls to its XZD branch through
     * default for any value without its own case, such as QZ5Z.
     */
    private final static int VARIANT = XZD;                                                                                             //配置--当前版本

    /**
     * Both branches return the same resource, so the variant does not change the splash image.
     */
    public static int getAppOpenImage() {
        switch (VARIANT) {
            case QZ1Z:
                return R.mipmap.img_first;

            case XZD:
            default:
                return R.mipmap.img_first;
        }
    }

    public static String getDefaultServerAddress() {
        switch (VARIANT) {
            case QZ1Z:
                return "http://oa.school-one.example/";

            case XZD:
            default:
                return "http://www.platform.example/";
        }
    }

    public static String getLoginPageText() {
        switch (VARIANT) {
            case QZ1Z:
                return "枫林中学教育信息管理服务平台ERP v2.0.30";

            case XZD:
            default:
                return "星辰学苑信息管理服务平台ERP v2.0.30";
        }
    }

    /**
     * There is no QZ1Z case here, so every variant gets the default school name.
     */
    public static String getSchoolNameText() {
        switch (VARIANT) {
            case XZD:
            default:
                return "星辰学苑";
        }
    }


}
