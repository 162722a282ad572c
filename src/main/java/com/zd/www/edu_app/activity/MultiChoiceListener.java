/*
 * Joins the BaseStruct entries checked in a multi-choice MaterialDialog into comma-separated names
 * and ids and writes them to the row's TextView and form item. It then calls the activity's
 * experiment-device sync, passing the activity's own id field and the updated item.
 */
package com.zd.www.edu_app.activity;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.OA_TableFormat;

import java.util.List;

/**
 * 多选回调。
 * 什么时候用：在多选 MaterialDialog 的 onSelection 中，拼接 id/name 并赋值到 OA_TableFormat，随后触发同步。
 */
class MultiChoiceListener implements MaterialDialog.ListCallbackMultiChoice{
    final OaContentActivity activity;
    final List list;
    final TextView tv;
    final OA_TableFormat data;

    MultiChoiceListener(OaContentActivity activity, List list, TextView view, OA_TableFormat format) {
        this.activity = activity;
        this.list = list;
        this.tv = view;
        this.data = format;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text  ) {

        StringBuilder sbId = new StringBuilder();
        StringBuilder sbName = new StringBuilder();
        for(int i=0;i<which.length;i++){
            BaseStruct bean = (BaseStruct) list.get(which[i]);
            sbName.append(bean.getName());
            // There is no trailing comma: indices {1, 3} naming X and Z with ids 4 and 9 give
            // "X,Z" and "4,9". An empty selection yields empty strings.
            sbName.append( (i == which.length - 1 ) ? "" : ",");
            sbId.append(bean.getId());
            sbId.append( (i == which.length - 1 ) ? "" : ",");
        }
        tv.setText(sbName.toString());
        data.setHiddenValue(sbId.toString());
        data.setNameValue(sbName.toString());
        activity.syncExperimentDevices(activity.id, data);
        return false;
    }
}
