/*
 * Holds a minimum and maximum score as nullable Doubles, with no accessors.
 */
package com.zd.www.edu_app.bean;

public class TaskAuditScore {
    Double minValue;
    Double maxValue;
}
