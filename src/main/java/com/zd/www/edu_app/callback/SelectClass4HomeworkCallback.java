/*
 * Callback receiving one selected MyGroup object as its only argument.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.MyGroup;

public interface SelectClass4HomeworkCallback {
    void fun(MyGroup group);
}
