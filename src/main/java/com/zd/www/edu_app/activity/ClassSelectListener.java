/*
 * Takes the id and name returned by the class dialog and writes them into the listTask entry at
 * the stored position as its hidden and name values. It then shows the name in that row's
 * TextView.
 */
package com.zd.www.edu_app.activity;

import android.widget.TextView;

import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.OA_TableFormat;

/** 班级选择回调，写回名称/隐藏值并刷新本行 TextView 显示。 */
class ClassSelectListener implements IDialog_Student_Class {
    final OaContentActivity activity;
    final int position;
    final TextView tv;

    ClassSelectListener(OaContentActivity activity, int i, TextView view) {
        this.activity = activity;
        this.position = i;
        this.tv = view;
    }

    @Override
    public void fun(String id, String name) {
        ((OA_TableFormat) activity.listTask.get(position)).setNameValue(name);
        ((OA_TableFormat) activity.listTask.get(position)).setHiddenValue(id);
        tv.setText(name);
    }
}
