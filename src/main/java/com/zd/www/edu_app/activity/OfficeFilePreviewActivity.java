/*
 * Displays a remote office document as a PDF. It reads the path and title from the intent, then
 * asks the server every five seconds, for at most five attempts, to convert the file. Polling
 * stops when a reply reports `isOver` or carries a non-zero code. The finished PDF is downloaded
 * and streamed into the `PDFView`. Tapping the right toolbar icon separately downloads the
 * original file to disk. `cnt` is shared between the polling request builder and `onNext` to spot
 * the last attempt, and `loadingDialog` is shared by the polling and download subscribers.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class OfficeFilePreviewActivity extends BaseActivity {
    private PDFView pdfView;
    private String filePath;
    private String fileName;
    /**
     * Kept as a field so the load-complete callback can close the stream after `PDFView` has
     * finished reading it.
     */
    private InputStream inputStream;
    private ACProgressFlower loadingDialog;
    /**
     * Counts conversion requests sent in the current polling run; compared with 5, which matches
     * the `take(5)` limit.
     */
    private int cnt = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_office_file_preview);
        setRightIcon(R.mipmap.ic_download_top);
        pdfView = (PDFView) findViewById(R.id.pdfView);
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        filePath = intent.getStringExtra("path");
        fileName = intent.getStringExtra("title");
        setTitle(fileName);
        getFilePath(filePath);
    }

    private void getFilePath(String filePath) {
        // Reset so a new polling run counts its attempts from zero.
        cnt = 0;
        // The first tick fires at once and then one every 5 seconds; `take(5)` keeps ticks 0 to 4,
        // so at most five requests go out over about 20 seconds. `flatMap` merges their responses
        // into one stream.
        Observable.interval(0,5, TimeUnit.SECONDS)
                .take(5)
                .flatMap(new Func1<Long, Observable<DcRsp>>() {
                    @Override
                    public Observable<DcRsp> call(Long aLong) {
                        // Incremented when each request is built, so after the fifth request `cnt`
                        // is 5.
                        cnt++;
                        DcReq req = DcJsonHelper.getBestDcReq();
                        JSONObject jo = new JSONObject();
                        jo.put("url", filePath);
                        req.setData(jo);
                        return RetrofitManager.builder().getService().covertToPdf(req);
                    }
                })
                .takeUntil(new Func1<DcRsp, Boolean>() {
                    @Override
                    public Boolean call(DcRsp dcRsp) {
                        if(dcRsp.getRsphead().getCode() == 0){
                            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));
                            if(jsonObject.getBoolean("isOver")){
                                return true;
                            }else{
                                return false;
                            }
                        }else{
                            // Any non-zero code ends polling at once; `onNext` then shows the
                            // server's prompt.
                            return true;
                        }

                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        // Shown before the first request goes out and dismissed in `onCompleted`.
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在获取文件");
                        super.onStart();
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
                        if(dcRsp.getRsphead().getCode() == 0){
                            JSONObject jo = JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));
                            if(jo.getBoolean("isOver")){
                                loadFile(jo.getString("pdfPath"));
                            }else{
                                // Example: if all five replies have `isOver` false, the fifth
                                // arrives with `cnt` at 5, so an error is shown and the screen
                                // closes instead of waiting further.
                                if(cnt == 5){
                                    UiUtils.showError(context,"文件加载出错");
                                    finish();
                                }
                            }
                        }else{
                            UiUtils.showError(context,dcRsp.getRsphead().getPrompt());
                            finish();
                        }
                    }
                });
    }

    private void loadFile(String filePath) {
        // Fetches the converted PDF by prefixing the server-supplied `pdfPath` with a relative
        // download route.
        RetrofitManager.builder().getService().downloadFileWithDynamicUrlSync("common/upload/download/" + filePath)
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
                    public void onNext(ResponseBody responseBody) {
                        // The stream is left open for `PDFView` to read and is closed only once
                        // loading completes.
                        inputStream = responseBody.byteStream();
                        pdfView.fromStream(inputStream)
                                .enableSwipe(true)//是否允许翻页
                                .onLoad(new OnLoadCompleteListener() {
                                    @Override
                                    public void loadComplete(int nbPages) {
                                        try {
                                            // Close failures are only logged, since the document
                                            // is already rendered.
                                            inputStream.close();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }).load();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the right toolbar icon is handled here; other clicks are left to the base class.
        if (v.getId() == R.id.iv_right){
            // Downloads the original file, not the converted PDF, and saves it under the title
            // taken from the intent.
            downloadFile(ConstantsData.DOWNLOAD_URL + filePath,fileName);
        }
    }

    private void downloadFile(String filePath, String fileName) {
            RetrofitManager.builder().getService().downloadFileWithDynamicUrlSync(filePath)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<ResponseBody>() {
                        @Override
                        public void onStart() {
                            loadingDialog = UiUtils.showLoadingDialog(context, "正在下载...");
                            super.onStart();
                        }

                        @Override
                        public void onCompleted() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onError(Throwable e) {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, "下载失败");
                        }

                        @Override
                        public void onNext(ResponseBody responseBody) {
                            // Runs in `onNext` on the main thread, because of `observeOn`. The
                            // dialog is dismissed on both outcomes and again in `onCompleted`.
                            boolean downLoadResult = SavedUtil.writeResponseBodyToDisk(context, responseBody, fileName);
                            if (downLoadResult){
                                loadingDialog.dismiss();
                                UiUtils.showSuccess(context, "下载成功");
                            } else {
                                loadingDialog.dismiss();
                                UiUtils.showError(context, "下载失败");
                            }
                        }
                    });
    }
}
