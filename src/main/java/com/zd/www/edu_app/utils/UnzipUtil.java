/*
 * Extracts a zip archive into a folder under ConstantsData.UNZIP_PATH that is named after the
 * archive. While ZipManager reports progress a horizontal progress dialog is shown, and on success
 * a dialog names the target folder. unZip drives the flow through IZipCallback: onStart and
 * onProgress go to loadingShow, and onFinish goes to loadingHide and then to showDialog or
 * UiUtils.showError. Both dialogs live in static fields, so only one of each is tracked at a time.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.others.ConstantsData;

public class UnzipUtil {
    /**
     * Read by the button listeners at click time, so they dismiss whichever dialog showDialog
     * created last.
     */
    public static MaterialDialog dialogOpen;
    public static ProgressDialog mLoading;

    public static void unZip(Context context, String filePathName) {
        int i = filePathName.lastIndexOf("/");
        // The folder name is the text between the last "/" and the last ".", so "/x/lesson.zip"
        // gives "lesson"; the path must have a "." after its last "/", or substring throws.
        String fhase = filePathName.substring(i + 1, filePathName.lastIndexOf("."));
        ZipManager.unzip(filePathName, ConstantsData.UNZIP_PATH + fhase, new IZipCallback() {
            @Override
            public void onStart() {
                // -1 opens the dialog without setting progress, since loadingShow applies only
                // values above 0.
                loadingShow(context, -1);
            }

            @Override
            public void onProgress(int progress) {
                loadingShow(context, progress);
            }

            @Override
            public void onFinish(boolean success) {
                loadingHide();
                if (success) {
                    showDialog(context, fhase);
                } else {
                    UiUtils.showError(context, "抱歉,解压失败");
                }
            }
        });
    }

    public static void showDialog(Context context, String fhase) {

        // context must be an Activity, because it is cast to reach the layout inflater.
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.layout_unzip_success, null);
        TextView tv_info = view.findViewById(R.id.tv_info);
        String fileName = "示例app解压文件夹/" + fhase + "/";

        Spanned span = Html.fromHtml("已成功解压到手机根目录下的 " + "<font color=\'#27ae60\'><big>" + fileName
                + "</big></font>" + "目录下。请自行打开【文件管理器】查看。");
        tv_info.setText(span);
        view.findViewById(R.id.btn_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showInfo(context, "该功能暂时未实现");
                dialogOpen.dismiss();
            }
        });

        view.findViewById(R.id.btn_cancel).setOnClickListener((v -> {
            dialogOpen.dismiss();
        }));

        dialogOpen = new MaterialDialog.Builder(context).customView(view, true).show();

    }

    public static void loadingShow(Context context, int progress) {
        // Created with the caller's context on the first call and reused for each progress update
        // until loadingHide clears it.
        if (mLoading == null) {
            mLoading = new ProgressDialog(context);
            mLoading.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mLoading.setMax(100);
        }
        if (progress > 0) {
            mLoading.setProgress(progress);
            mLoading.setMessage(String.valueOf(progress) + "%");
        }
        if (!mLoading.isShowing()) mLoading.show();
    }

    public static void loadingHide() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
        }
        // Cleared also when it was cancelled, so the next unzip builds it on its own screen.
        mLoading = null;
    }
}
