/*
 * Loads the viewer's publish items and their table settings, picks a default pair, then requests
 * that pair's rendered HTML and shows it in a WebView. The intent's "type" extra switches between
 * the teacher and student endpoints. onCreate runs initView and then initData, which reads the
 * extras and calls getOption. getOption's callback fills listPublish, publishBean, listSetting and
 * settingBean, then calls viewHtml. The two buttons let the user pick another publish item or
 * setting; each pick updates those shared fields and calls viewHtml again, and every request sets
 * Req data, observable and cb before calling startRequest.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.SummaryQualityPublish;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * 综合素质总表
 */
public class ZhszSummaryTableActivity extends BaseActivity {
    private PDFView pdfView;
    private LinearLayout llButton;
    private WebView webView;
    private String type;
    /**
     * All publish items returned by findQualityOption; this is the source list for the publish
     * selector.
     */
    private List<SummaryQualityPublish> listPublish;
    /**
     * Table settings of the currently chosen publish item; replaced whenever publishBean changes.
     */
    private List<SummaryQualityPublish.QualityTablesBean> listSetting;
    /**
     * The chosen publish item and table setting stay null when no match is found, and viewHtml
     * will not send a request while settingBean is null.
     */
    private SummaryQualityPublish publishBean;
    private SummaryQualityPublish.QualityTablesBean settingBean;
    private int studentId;//老师端查询专用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_summary_table);
        initView();
        initData();
    }

    private void initView() {
        pdfView = findViewById(R.id.pdfView);
        llButton = findViewById(R.id.ll_button);
        webView = findViewById(R.id.webView);

        findViewById(R.id.btn_publish).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);

        initStatusLayout(webView);
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        setTitle(intent.getStringExtra("title") + "的综合素质总表");

        // Comparing type means the intent must carry a "type" extra. Only "teacher" reads
        // studentId, which falls back to -1 when that extra is missing.
        if (type.equals("teacher"))
            studentId = intent.getIntExtra("studentId", -1);

        getOption();
    }

    //【0】获取发布项与总表设置项
    private void getOption() {
        JSONObject jo = new JSONObject();
        // Only the teacher view sends studentId; the student view sends an empty data object.
        if (type.equals("teacher"))
            jo.put("studentId", studentId);//老师端查询专用字段
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findQualityOption(Req);

        cb = dcRsp -> {
            // The response data is serialised with Gson and parsed back with fastjson into typed
            // SummaryQualityPublish objects.
            String json = new Gson().toJson(dcRsp.getData());
            listPublish = JSON.parseArray(json, SummaryQualityPublish.class);
            if (ValidateUtil.isListValid(listPublish)) {
                // Picks the first item flagged as the current year and term; if none is flagged,
                // publishBean stays null and so does settingBean.
                for (int i = 0; i < listPublish.size(); i++) {
                    SummaryQualityPublish item = listPublish.get(i);
                    if (item.isCurYearTerm()) {
                        publishBean = item;
                        break;
                    }
                }
                if (publishBean != null) {
                    // The first table setting becomes the default; an empty list leaves
                    // settingBean null, so viewHtml shows the prompt and the empty layout.
                    listSetting = publishBean.getQualityTables();
                    if (ValidateUtil.isListValid(listSetting)) {
                        settingBean = listSetting.get(0);
                    }
                }

                viewHtml();
            } else {
                UiUtils.showInfo(context, "查无选项数据");
                // With no options at all, the selector buttons are hidden because neither selector
                // would have entries.
                llButton.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(true);
    }

    //查看详情
    private void viewHtml() {
        // settingBean is null when there is no current-term item or the item has no table setting.
        // Wherever the shown code sets settingBean, publishBean is already non-null, so the
        // publishBean.getId() call below depends on this guard.
        if (settingBean == null) {
            UiUtils.showInfo(context, "请先选择总表设置项");
            statusLayoutManager.showEmptyLayout();
            return;
        }

        JSONObject jo = new JSONObject();
        jo.put("qualityTableId", settingBean.getId());
        jo.put("qualityPublishId", publishBean.getId());
        Req.setData(jo);

        // Teacher requests add studentId and call qualityViewHtml; student requests call
        // qualityViewStuHtml.
        switch (type) {
            case "teacher":
                jo.put("studentId", studentId);
                observable = RetrofitManager.builder().getService().qualityViewHtml(Req);
                break;
            case "student":
                observable = RetrofitManager.builder().getService().qualityViewStuHtml(Req);
                break;
        }

        cb = dcRsp -> {
            // The data is turned into a JSON string and reparsed so the "html" field can be read
            // by key; a null result or an empty html string shows the empty layout instead.
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject result = JSON.parseObject(json);
            if (result != null) {
                String html = result.getString("html");
                if (ValidateUtil.isStringValid(html)) {
                    // loadData takes the markup inline; the charset is given in the MIME string,
                    // so the encoding argument is null.
                    webView.loadData(html, "text/html; charset=UTF-8", null);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    //以PDF方式查看详情
    private void viewHtmlOld() {
        // 创建HttpClient对象
        HttpClient httpClient = new DefaultHttpClient();
        HttpContext httpContext = new BasicHttpContext();

        String url;
        if (type.equals("teacher")) {
            url = ConstantsData.BASE_URL
                    + "qualityData/qualityViewHtml"
                    + "?qualityTableId=" + (settingBean == null ? "" : settingBean.getId())
                    + "&qualityPublishId=" + (publishBean == null ? "" : publishBean.getId())
                    + "&studentId=" + studentId
                    + "&isPdf=true"
                    + "&isExportDoc=true";
        } else
            url = ConstantsData.BASE_URL
                    + "qualityData/qualityViewStuHtml"
                    + "?qualityTableId=" + (settingBean == null ? "" : settingBean.getId())
                    + "&qualityPublishId=" + (publishBean == null ? "" : publishBean.getId())
                    + "&isPdf=true"
                    + "&isExportDoc=true";

        // 创建HttpPost对象
        HttpPost httpPost = new HttpPost(url);
        //添加token
        httpPost.addHeader("Cookie", "zd_edu_cookie=" + ConstantsData.loginData.getUkey() + ";");

        new Thread(() -> {
            try {
                // 发送请求
                HttpResponse rsp = httpClient.execute(httpPost, httpContext);
                final InputStream inputStream = rsp.getEntity().getContent();

                pdfView.post(() -> pdfView.fromStream(inputStream).enableSwipe(true).onLoad(nbPages -> {
                    try {
                        inputStream.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }).load());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs for every click first; only the two selector buttons registered in
        // initView get extra handling here.
        switch (v.getId()) {
            case R.id.btn_publish:
                selectPublish();
                break;
            case R.id.btn_setting:
                selectSetting();
                break;
        }
    }

    /**
     * Lets the user pick a publish item from listPublish by name and reloads the table for it; the
     * current name, or an empty string when none is chosen, is passed for the initial selection.
     */
    private void selectPublish() {
        if (ValidateUtil.isListValid(listPublish)) {
            //获取所有名称
            String[] names = DataHandleUtil.list2StringArray(listPublish);
            //判断传入值是否有效，并返回给相应提示
            int checkedId = SelectorUtil.getCheckedPosition(publishBean == null ? "" : publishBean.getName(), names);
            SelectorUtil.showSingleSelector(context, "请选择发布项", names, null, checkedId, true, (position, resultString) -> {
                // Changing the publish item resets the setting to the new item's first table, or
                // to null when it has none, since the old setting belongs to the previous item.
                publishBean = listPublish.get(position);
                listSetting = publishBean.getQualityTables();
                if (ValidateUtil.isListValid(listSetting))
                    settingBean = listSetting.get(0);
                else
                    settingBean = null;

                viewHtml();
            });
        } else
            UiUtils.showInfo(context, "查无发布项");
    }

    /**
     * Lets the user pick another table setting of the same publish item; publishBean is kept and
     * only the HTML is reloaded.
     */
    private void selectSetting() {
        if (ValidateUtil.isListValid(listSetting)) {
            //获取所有名称
            String[] names = DataHandleUtil.list2StringArray(listSetting);
            //判断传入值是否有效，并返回给相应提示
            int checkedId = SelectorUtil.getCheckedPosition(settingBean == null ? "" : settingBean.getName(), names);
            SelectorUtil.showSingleSelector(context, "请选择总表设置项", names, null, checkedId, true, (position, resultString) -> {
                settingBean = listSetting.get(position);

                viewHtml();
            });
        } else
            UiUtils.showInfo(context, "查无总表设置项");
    }
}
