/*
 * A callback with a single method, so a lambda can supply it; it reports an id, a name and a
 * module_id.
 */
package com.zd.www.edu_app.bean;

public interface ICreateTask_Select_Single {
    void fun(String id, String name, int module_id);
}
