/*
 * Declares a public class with no members of its own.
 */
package com.zd.www.edu_app.temp;

public class JinZhiUtils {
}
