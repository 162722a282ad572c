/*
 * Uploads a list of files one at a time to a fixed upload URL in the background. A progress dialog
 * that cannot be cancelled shows the percentage sent for the current file and which file of the
 * total is being sent. onPreExecute builds the dialog, then doInBackground calls upLoadPro on each
 * item's name in list order, and byte callbacks reach publishProgress through the shared totalSize
 * field. onPostExecute closes the dialog and passes the response bodies, in input order, to the
 * listener.
 */
package com.zd.www.edu_app.network.upload;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.others.ConstantsData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class HttpMultipartPost extends AsyncTask<String, Integer, List<String>> {
    private Context context;
    private List<BaseInfoStruct> list;
    private ProgressDialog progressDialog;
    /**
     * Byte length of the multipart body now being sent; it is reassigned for each file, so each
     * percentage refers to the current file only.
     */
    private long totalSize;
    /**
     * Zero-based index of the file being uploaded; doInBackground raises it after each file, so
     * the dialog label shows this index plus one.
     */
    private int curIndex = 0;
    private PostFinishListener listener;

    public HttpMultipartPost(Context context, List<BaseInfoStruct> list) {
        this.context = context;
        this.list = list;
    }

    public void setPostFinishListener(PostFinishListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("上传附件1/" + list.size());
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected List<String> doInBackground(String... params) {
        List<String> ret = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            // Each item's name is used as the file path; a failed upload adds null, so results
            // keep the same positions as the input list.
            ret.add(upLoadPro(list.get(i).getName()));
            curIndex++;
        }
        return ret;
    }

    @Override
    protected void onPostExecute(List<String> strings) {
        super.onPostExecute(strings);
        progressDialog.dismiss();
        listener.getResult(strings);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressDialog.setProgress(values[0]);
        progressDialog.setMessage("上传附件" + (curIndex + 1) + "/" + list.size());
    }

    private String upLoadPro(String file) {
        String ret = null;
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext httpContext = new BasicHttpContext();
        HttpPost httpPost = new HttpPost(ConstantsData.UPLOAD_URL);
        CustomMultipartEntity entity = new CustomMultipartEntity(new CustomMultipartEntity.ProgressListener() {
            @Override
            public void transferred(long num) {
                // Float division gives the percentage, e.g. 512 of 2048 bytes sent gives 25, where
                // integer division would give 0 until the end.
                publishProgress((int) ((num / (float) totalSize) * 100));
            }
        });
        entity.addPart("att_file", new FileBody(new File(file)));
        // This is read before execute, so the progress callback has this file's size to divide by.
        totalSize = entity.getContentLength();
        Log.d("casey", "start http post: " + httpPost.getRequestLine());
        httpPost.setEntity(entity);
        httpPost.addHeader("Cookie", "zd_edu_cookie=" + ConstantsData.loginData.getUkey() + ";");
        try {
            HttpResponse rsp = httpClient.execute(httpPost, httpContext);
            ret = new String(EntityUtils.toByteArray(rsp.getEntity()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public interface PostFinishListener {
        void getResult(List<String> list);
    }
}
