/*
 * Declares a public class with no fields or methods, so it carries no behaviour.
 */
package com.zd.www.edu_app.network;

public class RequestUtils {
}
