/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.zd.www.edu_app.bean;

public class BaseViewStruct {
}
