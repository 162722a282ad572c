/*
 * Shows a titled system list dialog built from arr and reports the tapped row's index to the
 * callback. The callback must be set before the user taps; without one, a tap just closes the
 * dialog.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 列表弹窗：从 arr 中选一项，回调所选下标
 */
public class Dialog_List_Chose {
    private Context context;
    private String[] arr;
    private String title;
    private IDialogListCallBack cb;

    public Dialog_List_Chose(Context context, String[] arr, String title) {
        this.context = context;
        this.arr = arr;
        this.title = title;
    }

    public void setCallBack(IDialogListCallBack cb) {
        this.cb = cb;
    }

    public void creatDialog() {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setItems(arr, (dialog, which) -> {
                    dialog.dismiss();
                    if (cb != null) {
                        cb.onChose(which);
                    }
                })
                .create()
                .show();
    }
}
