/*
 * Writes a single experiment-type choice from an XPopup list into a form item. The shown text
 * becomes the name value and the TextView text, and the id of the list entry at the same index
 * becomes the hidden value.
 */
package com.zd.www.edu_app.activity;

import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.OA_TableFormat;

import java.util.List;

/**
 * 单选回调。
 * 什么时候用：在 XPopup 中响应实验类型的单一选择，将结果写入表单。
 */
class ExperimentSelectListener implements OnSelectListener {
    final OaContentActivity activity;
    final TextView tv;

    final OA_TableFormat data;
    final List list;

    ExperimentSelectListener(OaContentActivity activity, TextView view, OA_TableFormat format, List list) {
        this.activity = activity;
        this.tv = view;
        this.data = format;
        this.list = list;
    }

    @Override
    public void onSelect(int position, String text) {
        tv.setText(text);
        data.setNameValue(text);
        // Relies on list being in the same order as the options that were shown.
        data.setHiddenValue("" + ((ExperimentType4Select) list.get(position)).getId());
    }
}
