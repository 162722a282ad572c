package com.zd.www.edu_app.utils;

import java.util.regex.Pattern;

/**
 * 格式校验：数字、中文、电话号码
 */
public class CheckFormatUtil {
    /**
     * Anchored at both ends, and digits are required on both sides of the point. So "1." and ".5"
     * fail, while "+7" and "-3.5" pass.
     */
    private static final Pattern NUMBER = Pattern.compile("^[-+]?\\d+(\\.\\d+)?$");
    /**
     * Not anchored, and used with find, so one character from the basic CJK Unified Ideographs
     * block anywhere in the text is enough.
     */
    private static final Pattern CHINESE = Pattern.compile("[\\u4e00-\\u9fa5]");
    /**
     * Exactly eleven digits: 1, then a digit from 3 to 9, then nine more; for example
     * "13812345678". Spaces, dashes and a country code all fail.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * For example, "010-12345678-123" matches as area code 010, number 12345678 and extension 123.
     * The dash after the area code may be left out.
     */
    private static final Pattern PHONE = Pattern.compile("^(1[3-9]\\d{9}|(0\\d{2,3}-?)?\\d{7,8}(-\\d{1,6})?)$");

    /**
     * An integer or decimal with an optional sign, e.g. "12", "-3.5".
     */
    public static boolean isNumber(String str) {
        // Trims before matching, so " 12 " counts as a number. null gives false.
        return str != null && NUMBER.matcher(str.trim()).matches();
    }

    /**
     * true when the text holds at least one Chinese character.
     */
    public static boolean isChinese(String str) {
        return str != null && CHINESE.matcher(str).find();
    }

    public static boolean isMobilePhoneNumber(String str) {
        return str != null && MOBILE.matcher(str.trim()).matches();
    }

    /**
     * A mobile number, or a landline with an optional area code and extension.
     */
    public static boolean isPhoneNumber(String str) {
        return str != null && PHONE.matcher(str.trim()).matches();
    }
}
