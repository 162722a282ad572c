/*
 * Null-and-empty checks for strings, arrays, collections, maps and fastjson containers, plus
 * pattern checks for phone numbers, email addresses and password strength. Every method is static
 * and returns false for null rather than throwing, so callers can pass raw field values straight
 * in.
 */
package com.zd.www.edu_app.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 校验工具：判断字符串、列表、JSON 等是否有内容，以及手机号、邮箱、密码格式
 */
public class ValidateUtil {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * false for null, "" and text of blanks only.
     */
    public static boolean isStringValid(String str) {
        return str != null && str.trim().length() > 0;
    }

    public static boolean isListValid(Collection<?> list) {
        return list != null && list.size() > 0;
    }

    public static boolean isStringArrayValid(String[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isMapValid(Map<?, ?> map) {
        return map != null && map.size() > 0;
    }

    public static boolean isJaValid(JSONArray ja) {
        return ja != null && ja.size() > 0;
    }

    public static boolean isJoValid(JSONObject jo) {
        return jo != null && jo.size() > 0;
    }

    /**
     * 11 digits starting with 1 and a 3 to 9 (a mainland mobile number).
     */
    public static boolean isValidPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * 密码必须为七位及以上，并且字母、数字、特殊字符三项中有两项
     */
    public static boolean isValidPwd(String pwd) {
        if (pwd == null || pwd.length() < 7) {
            return false;
        }
        boolean letter = false, digit = false, special = false;
        for (char c : pwd.toCharArray()) {
            // Only ASCII letters count as letters. A Chinese character or any other non-ASCII
            // letter falls through to the special class, while Character.isDigit also accepts
            // non-ASCII digits.
            if (c < 128 && Character.isLetter(c)) {
                letter = true;
            } else if (Character.isDigit(c)) {
                digit = true;
            } else {
                special = true;
            }
        }
        // Example: "abcdefg" has letters only and fails, while "abc1234" has two classes and
        // passes.
        return (letter ? 1 : 0) + (digit ? 1 : 0) + (special ? 1 : 0) >= 2;
    }
}
