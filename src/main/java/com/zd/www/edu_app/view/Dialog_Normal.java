/*
 * Shows a message dialog with a confirm button and, unless isSingle is set, a cancel button, then
 * closes it on its own after closeTime milliseconds. Confirm dismisses the dialog and then runs
 * sureCallBack. Every way the dialog closes goes through the dismiss listener, so dismissCallBack
 * also runs on confirm, cancel and the timed close. Both callbacks are read when the event
 * happens, so they may be set at any time before it.
 */
package com.zd.www.edu_app.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class Dialog_Normal {

    private Context context;
    private String title;
    private String msg;
    private boolean isSingle = false;//是否只有一个确定按钮

    /**
     * Runs only on the confirm button, not on cancel or the timed close.
     */
    private IDialogNormalCallBack sureCallBack;//点确定时候回调
    private IDialogNormalCallBack dismissCallBack;

    private AlertDialog alertDialog;

    /**
     * For example, 3000 closes the dialog three seconds after createDialog shows it.
     */
    private int closeTime;//dialog自动关闭时间，单位ms

    public Dialog_Normal(Context context, String title, String msg, boolean isSingle) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.isSingle = isSingle;
        // This constructor always auto-closes after 3000 ms; use the other one to choose the
        // delay.
        this.closeTime = 3000;
    }

    public Dialog_Normal(Context context, String title, String msg, boolean isSingle, int closeTime) {
        this.context = context;
        this.title = title;
        this.msg = msg;
        this.isSingle = isSingle;
        this.closeTime = closeTime;
    }

    public void setSureCallBack(IDialogNormalCallBack cb){
        this.sureCallBack = cb;
    }

    public void setDismissCallBack(IDialogNormalCallBack cb){
        this.dismissCallBack = cb;
    }

    public void createDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);

        // 设置一个PositiveButton
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();

                if (sureCallBack != null) {
                    sureCallBack.fun();
                }
            }
        });

        // 设置一个NegativeButton
        if (!isSingle) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (dismissCallBack != null) {
                    dismissCallBack.fun();
                }
            }
        });

        alertDialog = builder.create();
        alertDialog.show();

        // 到时自动关闭dialog
        ScheduledExecutorService closeExecutor = Executors.newSingleThreadScheduledExecutor();
        closeExecutor.schedule(new Runnable() {
            public void run() {

                // The check leaves a dialog the user already closed untouched when the timer
                // fires.
                if (alertDialog != null && alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        }, closeTime, TimeUnit.MILLISECONDS);
        // The pending close still runs; the worker thread ends after it.
        closeExecutor.shutdown();
    }

}
