/*
 * Callback receiving one ResultCourseViewsBean, a type nested in ScheduleItemNew.
 */
package com.zd.www.edu_app.callback;

import com.zd.www.edu_app.bean.ScheduleItemNew;

public interface SelectScheduleCallback {
    void fun(ScheduleItemNew.ResultCourseViewsBean resultCourseViewsBean);
}
