/*
 * Declares a bean type with no fields, constructors or methods of its own.
 */
package com.zd.www.edu_app.bean;

public class CourseBelongType {
}
