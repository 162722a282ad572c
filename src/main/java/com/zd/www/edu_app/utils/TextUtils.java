/*
 * Declares an empty class with no fields or methods.
 */
package com.zd.www.edu_app.utils;

public class TextUtils {
}
