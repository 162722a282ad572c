/*
 * Turns the indices checked in a multi-choice MaterialDialog into comma-joined name and id
 * strings, looking each index up in the experiment-type list. It writes them to the row's TextView
 * and form item and touches no other activity state.
 */
package com.zd.www.edu_app.activity;

import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.OA_TableFormat;

import java.util.List;

/** 实验类型多选回调，拼接 id/name 写入当前 data（专用于实验类型的多选场景）。 */
class ExperimentMultiChoiceListener implements MaterialDialog.ListCallbackMultiChoice{
    final OaContentActivity activity;
    final List list;
    final TextView tv;
    final OA_TableFormat data;

    ExperimentMultiChoiceListener(OaContentActivity activity, List list, TextView view, OA_TableFormat format) {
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
            ExperimentType4Select bean = (ExperimentType4Select) list.get(which[i]);
            sbName.append(bean.getName());
            // A comma follows every entry except the last, so indices {0, 2} naming A and C with
            // ids 3 and 7 give "A,C" and "3,7". An empty selection leaves both strings empty and
            // clears the field.
            sbName.append( (i == which.length - 1 ) ? "" : ",");
            sbId.append(bean.getId());
            sbId.append( (i == which.length - 1 ) ? "" : ",");
        }
        tv.setText(sbName.toString());
        data.setHiddenValue(sbId.toString());
        data.setNameValue(sbName.toString());
        return false;
    }
}
