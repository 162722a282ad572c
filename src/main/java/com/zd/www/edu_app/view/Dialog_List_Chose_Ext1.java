/*
 * Shows a list dialog of the names of BaseStruct items and passes the tapped item's id and name to
 * the callback.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;

import com.zd.www.edu_app.bean.BaseStruct;

import java.util.List;

/**
 * 列表弹窗：从 id/名称列表中选一项，回调所选项的 id 和名称
 */
public class Dialog_List_Chose_Ext1 {
    private Context context;
    private List<BaseStruct> list;
    private String title;
    private IDialog_Int_String cb;

    public Dialog_List_Chose_Ext1(Context context, List<BaseStruct> list, String title) {
        this.context = context;
        this.list = list;
        this.title = title;
    }

    public void setCallBack(IDialog_Int_String cb) {
        this.cb = cb;
    }

    public void creatDialog() {
        // Names are read from the list when the dialog opens, and the tapped row index is then
        // used as an index into the same list. The list must therefore keep its order while the
        // dialog is open.
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = list.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(names, (dialog, which) -> {
                    dialog.dismiss();
                    if (cb != null) {
                        cb.fun(list.get(which).getId(), list.get(which).getName());
                    }
                })
                .create()
                .show();
    }
}
