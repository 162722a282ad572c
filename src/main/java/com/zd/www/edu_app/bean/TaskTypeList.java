/*
 * Wraps a TaskBean as a row for a sectioned list adapter, or builds a header row from a title.
 */
package com.zd.www.edu_app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class TaskTypeList extends SectionEntity<TaskBean> {
    public TaskTypeList(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public TaskTypeList(TaskBean taskListBean) {
        super(taskListBean);
    }
}
