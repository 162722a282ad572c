/*
 * Receives an id, a name and a group id from a dialog and writes the name and id into the listTask
 * entry at the stored position. It then shows the name in that row's TextView; the group id is
 * ignored.
 */
package com.zd.www.edu_app.activity;

import android.widget.TextView;

import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.view.IDialog_OA_NextStep;

/** 任务选择完成后回调，写回名称/隐藏值并刷新本行 TextView 显示。 */
class TaskSelectListener implements IDialog_OA_NextStep {
    final OaContentActivity activity;
    final int position;
    final TextView tv;

    TaskSelectListener(OaContentActivity activity, int i, TextView view) {
        this.activity = activity;
        this.position = i;
        this.tv = view;
    }

    @Override
    public void fun(String  id, String name, String groupID) {
        ((OA_TableFormat) activity.listTask.get(position)).setNameValue(name);
        ((OA_TableFormat) activity.listTask.get(position)).setHiddenValue(id);
        tv.setText(name);

    }
}
