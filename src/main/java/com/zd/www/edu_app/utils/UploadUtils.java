/*
 * Uploads and downloads files through the OkHttpUtils library. Every upload sends a cookie built
 * from loginData's ukey. Before posting the file as the multipart field "att_file", each upload
 * builds an OkHttpClient with 30-second timeouts and the HttpsUtil SSL settings and installs it as
 * the library's global client. The upload methods parse the JSON reply, read its isOk flag and
 * pass the first entry's server path, or a parsed InvoiceUpload, to the caller's callback.
 * uploadMultiFile builds on the raw-Callback overload of uploadSingleFile. All methods share one
 * static loading popup through startLoading and stopLoading, and uploadMultiFile counts finished
 * uploads in a static counter.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;
import android.os.Environment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.bean.InvoiceUpload;
import com.zd.www.edu_app.callback.SelectInvoiceCallback;
import com.zd.www.edu_app.callback.StringCallback;
import com.zd.www.edu_app.callback.StringCallback2;
import com.zd.www.edu_app.network.HttpsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import static com.zd.www.edu_app.others.ConstantsData.BASE_URL;
import static com.zd.www.edu_app.others.ConstantsData.DOWNLOAD_URL;
import static com.zd.www.edu_app.others.ConstantsData.UPLOAD_URL;
import static com.zd.www.edu_app.others.ConstantsData.UPLOAD_URL_4_INVOICE;
import static com.zd.www.edu_app.others.ConstantsData.loginData;
import static com.zd.www.edu_app.utils.UiUtils.showError;
import static com.zd.www.edu_app.utils.UiUtils.showKnowPopup;
import static com.zd.www.edu_app.utils.UiUtils.showSuccess;
import static com.zd.www.edu_app.utils.ValidateUtil.isListValid;
import static com.zd.www.edu_app.utils.ValidateUtil.isStringValid;

public class UploadUtils {

    //上传成功的文件数
    private static int finishedCount;

    /**
     * Single popup shared by every method here: startLoading creates it or shows it again, and
     * stopLoading only dismisses it. Any callback that calls stopLoading closes it, whichever
     * operation opened it.
     */
    private static BasePopupView loading;

    /**
     * Lowest-level upload: no popup, no toast and no JSON parsing, so the caller's library
     * Callback gets the raw result; uploadMultiFile relies on this to do its own parsing.
     */
    public static void uploadSingleFile(Context context, String filePath, Callback callback) {
        Map<String, String> headers = new HashMap<>();
        // Cookie header format: a ukey of "abc" gives "zd_edu_cookie=abc;".
        headers.put("Cookie", "zd_edu_cookie=" + loginData.getUkey() + ";");

        File file = new File(filePath);
        // The upload name is the text after the last '/': "/sdcard/pic/a.jpg" gives "a.jpg"; a
        // path with no '/' gives lastIndexOf -1, so substring(0) keeps the whole path.
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsUtil.getSSLSocketFactory(), HttpsUtil.getTrustManager())
                .hostnameVerifier(HttpsUtil.getHostnameVerifier())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        // initClient replaces the library's shared client, so later requests through OkHttpUtils,
        // including the downloads below, use the client installed most recently.
        OkHttpUtils.initClient(client);
        OkHttpUtils
                .post()
                .addFile("att_file", filename, file)
                .url(UPLOAD_URL)
                .params(null)
                .headers(headers)
                .build()
                .execute(callback);
    }

    /**
     * Same request as the raw overload, but it manages the loading popup, checks isOk, shows a
     * success toast and hands only the stored file path to the app's StringCallback.
     */
    public static void uploadSingleFile(Context context, String filePath, StringCallback callback) {
        startLoading(context, "正在上传...");

        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "zd_edu_cookie=" + loginData.getUkey() + ";");

        File file = new File(filePath);
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsUtil.getSSLSocketFactory(), HttpsUtil.getTrustManager())
                .hostnameVerifier(HttpsUtil.getHostnameVerifier())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
        OkHttpUtils
                .post()
                .addFile("att_file", filename, file)
                .url(UPLOAD_URL)
                .params(null)
                .headers(headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoading();
                        showError(context, "上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // The popup is dismissed before parsing, so it closes on both the success
                        // path and the isOk=false path.
                        stopLoading();

                        JSONObject res = JSONObject.parseObject(response);
                        // A reply that does not parse to an object, or has no isOk key, takes the
                        // failure branch just as isOk=false does.
                        if (res != null && res.containsKey("isOk") && res.getBoolean("isOk")) {
                            showSuccess(context, "文件上传成功");

                            JSONArray values = res.getJSONArray("values");
                            // Only the first entry of "values" is read:
                            // {"isOk":true,"values":[{"path":"up/a.jpg"}]} yields "up/a.jpg".
                            String path = values.getJSONObject(0).getString("path");

                            // An exception thrown by the caller's callback is printed here and
                            // does not reach the HTTP library's callback.
                            try {
                                callback.fun(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(context, "上传失败：isOk=false");
                        }
                    }
                });
    }

    /**
     * Variant whose flags control only the popup and the success toast; error toasts always
     * appear. stopLoading still runs when showLoading is false, so it dismisses whatever shared
     * popup exists at that moment.
     */
    public static void uploadSingleFile(Context context, String filePath, boolean showLoading, boolean showToast, StringCallback callback) {
        if (showLoading) startLoading(context, "正在上传...");

        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "zd_edu_cookie=" + loginData.getUkey() + ";");

        File file = new File(filePath);
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsUtil.getSSLSocketFactory(), HttpsUtil.getTrustManager())
                .hostnameVerifier(HttpsUtil.getHostnameVerifier())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
        OkHttpUtils
                .post()
                .addFile("att_file", filename, file)
                .url(UPLOAD_URL)
                .params(null)
                .headers(headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoading();
                        showError(context, "上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopLoading();

                        JSONObject res = JSONObject.parseObject(response);
                        if (res != null && res.containsKey("isOk") && res.getBoolean("isOk")) {
                            if (showToast) {
                                showSuccess(context, "文件上传成功");
                            }

                            JSONArray values = res.getJSONArray("values");
                            String path = values.getJSONObject(0).getString("path");

                            try {
                                callback.fun(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(context, "上传失败：isOk=false");
                        }
                    }
                });
    }

    /**
     * Same upload and parsing with no popup and no success toast; failures still show an error
     * toast.
     */
    public static void uploadSingleFileWithoutLoading(Context context, String filePath, StringCallback callback) {
        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "zd_edu_cookie=" + loginData.getUkey() + ";");

        File file = new File(filePath);
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsUtil.getSSLSocketFactory(), HttpsUtil.getTrustManager())
                .hostnameVerifier(HttpsUtil.getHostnameVerifier())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);
        OkHttpUtils
                .post()
                .addFile("att_file", filename, file)
                .url(UPLOAD_URL)
                .params(null)
                .headers(headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        showError(context, "上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        JSONObject res = JSONObject.parseObject(response);
                        if (res != null && res.containsKey("isOk") && res.getBoolean("isOk")) {

                            JSONArray values = res.getJSONArray("values");
                            String path = values.getJSONObject(0).getString("path");

                            try {
                                callback.fun(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(context, "上传失败：isOk=false");
                        }
                    }
                });
    }


    /**
     * Starts every upload at once through the raw overload rather than one after another. Each
     * success appends its local name and server path in the same callback, which keeps the two
     * lists paired, but they are in completion order. With a.jpg finishing before b.png and paths
     * p1 and p2, the callback gets ("a.jpg,b.png", "p1,p2").
     */
    public static void uploadMultiFile(Context context, List<String> listFilePath, StringCallback2 callback) {
        // With a null or empty list the method returns without showing the popup or calling back.
        if (!isListValid(listFilePath)) return;

        startLoading(context, "正在上传...");

        // Reset before the loop because the counter is static and keeps its value from earlier
        // calls.
        finishedCount = 0;
        StringBuilder sbPath = new StringBuilder();
        StringBuilder sbName = new StringBuilder();

        for (int i = 0; i < listFilePath.size(); i++) {
            String filePath = listFilePath.get(i);
            // Computed in each pass of the loop so that each anonymous callback captures the name
            // of its own file.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

            uploadSingleFile(context, filePath, new com.zhy.http.okhttp.callback.StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    stopLoading();
                    showError(context, "上传失败：" + e.getMessage());
                }

                @Override
                public void onResponse(String response, int id) {
                    // An empty response is ignored: nothing is appended, the count stays the same
                    // and this file never counts toward completion.
                    if (!isStringValid(response)) return;

                    JSONObject res = JSONObject.parseObject(response);
                    if (res != null && res.containsKey("isOk") && res.getBoolean("isOk")) {
                        JSONArray values = res.getJSONArray("values");
                        String path = values.getJSONObject(0).getString("path");

                        sbName.append(fileName).append(",");
                        sbPath.append(path).append(",");
                        finishedCount++;

                        // Fires only when every file has succeeded. For 3 files, the third success
                        // makes finishedCount 3 and ends the popup.
                        if (finishedCount == listFilePath.size()) {
                            stopLoading();
                            String strName = sbName.toString();
                            String strPath = sbPath.toString();
                            // Both strings end with a comma, so length - 1 drops the trailing one:
                            // "a.jpg,b.png," becomes "a.jpg,b.png".
                            callback.fun(strName.substring(0, strName.length() - 1), strPath.substring(0, strPath.length() - 1));
                        }
                    } else {
                        // One failed file closes the popup and shows an error; the other requests
                        // are already in flight.
                        stopLoading();
                        showError(context, "上传失败：isOk=false");
                    }
                }
            });
        }
    }

    /**
     * Invoice upload: it posts to BASE_URL plus UPLOAD_URL_4_INVOICE with a "type" form field. On
     * success the whole reply is turned into an InvoiceUpload for the callback, not just a path.
     */
    public static void uploadSingleFile4Invoice(Context context, Integer type, String filePath, boolean showLoading, boolean showToast, SelectInvoiceCallback callback) {
        if (showLoading) startLoading(context, "正在上传...");

        Map<String, String> headers = new HashMap<>();
        headers.put("Cookie", "zd_edu_cookie=" + loginData.getUkey() + ";");

        File file = new File(filePath);
        String filename = filePath.substring(filePath.lastIndexOf("/") + 1);

        OkHttpClient client = new OkHttpClient.Builder()
                .sslSocketFactory(HttpsUtil.getSSLSocketFactory(), HttpsUtil.getTrustManager())
                .hostnameVerifier(HttpsUtil.getHostnameVerifier())
                .readTimeout(30L, TimeUnit.SECONDS)
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        OkHttpUtils.initClient(client);

        Map<String, String> params = new HashMap<>();
        // String concatenation turns type 2 into "2"; a null Integer becomes the text "null".
        params.put("type", type + "");

        OkHttpUtils
                .post()
                .addFile("att_file", filename, file)
                .url(BASE_URL + UPLOAD_URL_4_INVOICE)
                .params(params)
                .headers(headers)
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoading();
                        showError(context, "上传失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        stopLoading();

                        JSONObject res = JSONObject.parseObject(response);
                        if (res != null && res.containsKey("isOk") && res.getBoolean("isOk")) {
                            if (showToast) {
                                showSuccess(context, "文件上传成功");
                            }

                            // The same response text is parsed a second time, now into the bean,
                            // after the isOk check has passed.
                            InvoiceUpload invoiceUpload = JSONObject.parseObject(response, InvoiceUpload.class);

                            try {
                                callback.fun(invoiceUpload);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showError(context, "上传失败：isOk=false");
                        }
                    }
                });
    }

    /**
     * Downloads into a fixed folder on external storage under the name the caller gives. No client
     * is built here, so the request uses whichever client OkHttpUtils currently holds.
     */
    public static void downloadSingleFileWithoutHandle(Context context, String fileName, String filePathOnServ) {
        startLoading(context, "正在下载...");

        // Save folder = external storage root + separator + a fixed folder name; FileCallBack
        // writes the file there under the given name.
        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "示例app下载文件夹";
        // The server path is appended directly to DOWNLOAD_URL, with no separator added.
        String url = DOWNLOAD_URL + filePathOnServ;
        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(savePath, fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoading();
                        showError(context, "下载失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        stopLoading();

                        // On success the user only sees a popup naming the save location; nothing
                        // is returned to the caller.
                        showKnowPopup(context, "提示", "文件下载成功。" +
                                "\n" +
                                "\n文件保存位置：根目录 / 示例app下载文件夹 / " + fileName);
                    }
                });
    }

    /**
     * Like the method above, but the save name comes from FileUtils.getFileNameByFilePath. The
     * saved file's absolute path goes to the callback, which is called only on success.
     */
    public static void downloadSingleFileWithHandle(Context context, String filePathOnServ, StringCallback callback) {
        startLoading(context, "正在下载...");

        String savePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator + "示例app下载文件夹";
        String url = DOWNLOAD_URL + filePathOnServ;
        com.zhy.http.okhttp.OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(savePath, FileUtils.getFileNameByFilePath(filePathOnServ)) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        stopLoading();
                        showError(context, "下载失败：" + e.getMessage());
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        stopLoading();

                        callback.fun(response.getAbsolutePath());
                    }
                });
    }

    /**
     * The popup is built for the first context and text and reshown while the uploads come from
     * that screen; an upload from another screen builds it anew there.
     */
    private static void startLoading(Context context, String text) {
        // Contexts are compared by reference, so a different Activity gets a new popup attached to
        // it. When the popup is shown again, it keeps the text it was built with.
        if (loading == null || loading.getContext() != context) {
            loading = new XPopup.Builder(context)
                    .asLoading(text)
                    .show();
        } else {
            loading.show();
        }
    }

    /**
     * Dismissing keeps the instance, so startLoading can show it again for the same context.
     */
    private static void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }
}
