/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.zd.www.edu_app.view;

public class HomeViewPager2 {
}
