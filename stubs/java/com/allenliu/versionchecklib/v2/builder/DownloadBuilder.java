// Stand-in for CheckVersionLib (com.allenliu.versionchecklib): downloads the APK at once (through the
// okhttputils stand-in), then hands it to the system installer. No notification is shown.
package com.allenliu.versionchecklib.v2.builder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

public class DownloadBuilder {
    private final UIData uiData;
    private boolean forceRedownload;
    private boolean showDownloadingDialog;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    /** false reuses an APK already downloaded. */
    public DownloadBuilder setForceRedownload(boolean forceRedownload) {
        this.forceRedownload = forceRedownload;
        return this;
    }

    /** The download always starts at once, with no question first. */
    public DownloadBuilder setDirectDownload(boolean directDownload) {
        return this;
    }

    /**
     * The argument is ignored here, so no notification is ever shown; in CheckVersionLib, true
     * shows the download's progress as a notification.
     */
    public DownloadBuilder setShowNotification(boolean showNotification) {
        return this;
    }

    public DownloadBuilder setShowDownloadingDialog(boolean showDownloadingDialog) {
        this.showDownloadingDialog = showDownloadingDialog;
        return this;
    }

    public void executeMission(final Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File apk = new File(dir, "update.apk");
        if (!forceRedownload && apk.exists()) {
            install(context, apk);
            return;
        }
        // This dialog only shows a fixed message, whereas the library's own downloading dialog
        // shows how far the download has got.
        final ProgressDialog dialog = showDownloadingDialog ? ProgressDialog.show(context, null, "正在下载...") : null;
        OkHttpUtils.get().url(uiData.getDownloadUrl()).build().execute(new FileCallBack(dir.getAbsolutePath(), apk.getName()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (dialog != null) dialog.dismiss();
                Toast.makeText(context, "下载失败：" + e.getMessage(), Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(File response, int id) {
                if (dialog != null) dialog.dismiss();
                install(context, response);
            }
        });
    }

    private static void install(Context context, File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            // No installer takes a file: address here; the APK stays where it was saved.
            Toast.makeText(context, "安装包已下载：" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }
}
