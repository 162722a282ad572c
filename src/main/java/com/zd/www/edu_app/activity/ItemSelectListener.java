/*
 * Does the same single-choice write for BaseStruct entries. It then asks the activity to sync
 * experiment devices for the chosen id and this form item.
 */
package com.zd.www.edu_app.activity;

import android.widget.TextView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.OA_TableFormat;

import java.util.List;

/**
 * 单选回调。
 * 什么时候用：在 XPopup 中响应单一选择，将结果写入表单并请求联动同步。
 */
class ItemSelectListener implements OnSelectListener {
    final OaContentActivity activity;
    final TextView tv;
    final OA_TableFormat data;
    final List list;

    ItemSelectListener(OaContentActivity activity, TextView view, OA_TableFormat format, List list) {
        this.activity = activity;
        this.tv = view;
        this.data = format;
        this.list = list;
    }

    @Override
    public void onSelect(int position, String text) {
        tv.setText(text);
        data.setNameValue(text);
        Integer id = ((BaseStruct) list.get(position)).getId();
        // String concatenation turns a null id into the text "null".
        data.setHiddenValue("" + id);
        // 联动：同步实验设备
        activity.syncExperimentDevices(id, data);
    }
}
