package com.zd.www.edu_app.bean;

// One class of a DcCourseItem's classList; no file reads its fields.
public class DcClassCell {
}
