/*
 * Shows an office document as a PDF by first polling the server to convert the file named in the
 * "path" extra, then downloading the resulting PDF and rendering it in a PDFView. initData reads
 * the extras and starts getFilePath, whose subscriber calls loadFile with the "pdfPath" of the
 * first finished conversion. loadFile stores the download stream in a field so the PDFView load
 * callback can close it once the pages are read. The right-hand icon downloads the original file
 * rather than the converted PDF.
 */
package com.zd.www.edu_app.activity._common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OfficeFilePreviewActivity extends BaseActivity {
    /**
     * Path of the source document from the "path" extra; it is both the "url" sent for conversion
     * and the file fetched by the download icon.
     */
    private String filePath;
    private String fileName;
    PDFView pdfView;
    private ACProgressFlower loadingDialog;
    /**
     * Kept as a field so the onLoad callback, which runs after onNext has returned, can still
     * reach and close the stream.
     */
    InputStream inputStream;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_office_file_preview);
        setRightIcon(R.mipmap.ic_download_top);
        pdfView = findViewById(R.id.pdfView);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        fileName = intent.getStringExtra("title");
        setTitle(fileName);
        getFilePath(filePath);
    }

    /**
     * Counts conversion requests issued in the current polling run; onNext compares it with 5 to
     * tell that the last attempt has answered.
     */
    private int cnt = 0;

    private void getFilePath(String filePath) {
        cnt = 0;
        // Ticks at 0, 5, 10, 15 and 20 seconds, and take(5) caps the run at five conversion
        // requests in all.
        Observable.interval(0, 5, TimeUnit.SECONDS)//每5s执行一次
                .take(5)
                .flatMap(aLong -> {
                    cnt++;
                    DcReq req = DcJsonHelper.getBestDcReq();
                    JSONObject data = new JSONObject();
                    data.put("url", filePath);
                    req.setData(data);
                    return RetrofitManager.builder().getService()
                            .covertToPdf(req);
                })
                .takeUntil(dcRsp -> {
                    if (dcRsp.getRsphead().getCode() == 0) {
                        JSONObject data = JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));
                        if (data.getBoolean("isOver"))
                            return true;
                        else
                            return false;
                    }
                    else
                        return true;
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        // The dialog appears when subscription starts, before the first request
                        // goes out, and onNext or onCompleted close it.
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在获取文件");
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        loadingDialog.dismiss();
                        // Code 0 with isOver true leads to the download; code 0 with isOver false
                        // waits for the next tick; any other code shows the server prompt and
                        // closes the screen.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            JSONObject data = JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));
                            if (data.getBoolean("isOver"))
                                loadFile(data.getString("pdfPath"));
                            else {
                                // For example, if all five responses carry isOver false, cnt
                                // reaches 5 on the last tick and the screen reports the failure
                                // and closes.
                                if (cnt == 5) {
                                    UiUtils.showError(context, "文件加载出错");
                                    finish();
                                }
                            }
                        }
                        else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                            finish();
                        }
                    }
                });
    }

    /**
     * The download path is relative, built by prefixing pdfPath, so "a/b.pdf" is requested as
     * "common/upload/download/a/b.pdf".
     */
    private void loadFile(String pdfPath) {
        RetrofitManager.builder().getService()
                .downloadFileWithDynamicUrlSync("common/upload/download/" + pdfPath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, e.getMessage());
                        finish();
                    }

                    @Override
                    public void onNext(ResponseBody body) {
                        // The body is read as a stream and handed straight to the PDFView rather
                        // than saved to a file.
                        inputStream = body.byteStream();
                        OfficeFilePreviewActivity activity = OfficeFilePreviewActivity.this;
                        pdfView.fromStream(inputStream)
                                .enableSwipe(true) // allows to block changing pages using swipe
                                .onLoad((pages) -> {
                                    try {
                                        activity.inputStream.close();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                })
                                .load();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Downloads the original filePath under fileName, not the converted PDF shown on screen.
        if (v.getId() == R.id.iv_right) {
            UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath);
        }
    }
}
