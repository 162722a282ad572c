/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.zd.www.edu_app.bean;

public class OnlineCoursePlanListItem  {
}
