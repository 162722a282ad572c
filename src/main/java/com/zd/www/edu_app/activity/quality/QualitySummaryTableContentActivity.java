/*
 * Shows a student's quality summary table as HTML in a WebView, either for a teacher viewing a
 * given student or for a student viewing their own. It first requests the publish entries, each
 * carrying its table settings, then picks a default entry and that entry's first table. With that
 * pair it requests the rendered HTML. Two selector buttons let the user switch the publish entry
 * or the table setting, and each choice reruns the HTML request. The type extra decides which
 * endpoints are called and whether studentId is sent, while publishBean and settingBean are the
 * shared state that the HTML request reads.
 */
package com.zd.www.edu_app.activity.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.SummaryQualityPublish;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WebUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class QualitySummaryTableContentActivity extends BaseActivity {

    private PDFView pdfView;
    private WebView webView;
    private LinearLayout llButton;
    /**
     * Expected to be "teacher" or "student"; the switches in getOption and viewHtml assign an
     * endpoint only for these two values.
     */
    private String type;
    /**
     * Defaults to -1 when the extra is absent, and it is only sent for the teacher type.
     */
    private int studentId;
    //数据
    private List<SummaryQualityPublish> listPublish;
    private SummaryQualityPublish publishBean;
    private List<SummaryQualityPublish.QualityTablesBean> listSetting;
    private SummaryQualityPublish.QualityTablesBean settingBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quality_summary_table_content);
        initView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initView() {
        pdfView = findViewById(R.id.pdfView);
        // The PDF view starts hidden; the HTML is shown in the WebView, which is also the content
        // the status layout wraps.
        pdfView.setVisibility(View.GONE);
        llButton = findViewById(R.id.ll_button);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        // JavaScript and built-in zoom are enabled for the loaded table HTML.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        WebUtil.solveFileDanger(webView, true);
        findViewById(R.id.btn_publish).setOnClickListener(this);
        findViewById(R.id.btn_setting).setOnClickListener(this);
        initStatusLayout(webView);
    }

    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        studentId = intent.getIntExtra("studentId", -1);
        // The title is the passed student name followed by a suffix meaning "'s quality summary
        // table".
        setTitle(intent.getStringExtra("title") + "的综合素质总表");
        getOption();
    }

    private void getOption() {
        JSONObject data = new JSONObject();
        Req.setData(data);
        // Teacher requests carry the student's id, while student requests send an empty data
        // object.
        switch (type) {
            case "teacher":
                data.put("studentId", studentId);
                observable = RetrofitManager.builder().getService().findQualityOption(Req);
                break;
            case "student":
                observable = RetrofitManager.builder().getService().qualityViewTableStu(Req);
                break;
        }
        cb = rsp -> {
            listPublish = JSON.parseArray(JSON.toJSONString(rsp.getData()), SummaryQualityPublish.class);
            if (ValidateUtil.isListValid(listPublish)) {
                for (int i = 0; i < listPublish.size(); i++) {
                    SummaryQualityPublish bean = listPublish.get(i);
                    // The first entry flagged as the current year and term is chosen, and the loop
                    // stops there.
                    if (bean.isCurYearTerm()) {
                        publishBean = bean;
                        break;
                    }
                }
                if (publishBean == null) {
                    // Otherwise the entries are sorted by year and then term, and the whole order
                    // is reversed so the newest comes first; for example (2022,2), (2023,1),
                    // (2023,2) yields (2023,2).
                    publishBean = listPublish.stream().sorted(Comparator.comparing(SummaryQualityPublish::getYear).thenComparing(SummaryQualityPublish::getTerm).reversed()).collect(Collectors.toList()).get(0);
                }
                if (publishBean != null) {
                    listSetting = publishBean.getQualityTables();
                    if (ValidateUtil.isListValid(listSetting)) {
                        // The first table setting is the default; when there are none, settingBean
                        // stays null and viewHtml below only shows a prompt.
                        settingBean = listSetting.get(0);
                    }
                }
                // This runs even without a setting, so the user is told to choose one.
                viewHtml();
            } else {
                UiUtils.showInfo(context, "暂无数据：查无选项数据");
                llButton.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void viewHtml() {
        // A setting is required before any request. publishBean is non-null whenever settingBean
        // is set, because every assignment of settingBean takes it from publishBean's tables.
        if (settingBean == null) {
            UiUtils.showInfo(context, "请先选择总表设置项");
            return;
        }
        JSONObject data = new JSONObject();
        data.put("qualityTableId", settingBean.getId());
        data.put("qualityPublishId", publishBean.getId());
        Req.setData(data);
        switch (type) {
            case "teacher":
                // Only the teacher endpoint needs the student's id; for a student the two ids
                // above are sent.
                data.put("studentId", studentId);
                observable = RetrofitManager.builder().getService().qualityViewHtml(Req);
                break;
            case "student":
                observable = RetrofitManager.builder().getService().qualityViewStuHtml(Req);
                break;
        }
        cb = rsp -> {
            // The rendered table is read from the "html" field of the data object.
            JSONObject d = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (d != null) {
                String html = d.getString("html");
                if (ValidateUtil.isStringValid(html)) {
                    // With a null base URL, the string is shown as given, and relative paths in it
                    // have no server base to resolve against.
                    webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    //弃用
    private void viewHtmlOld() {
        HttpClient httpclient = new DefaultHttpClient();
        HttpContext localContext = new BasicHttpContext();
        String url = type.equals("teacher") ?
                ConstantsData.BASE_URL + "qualityData/qualityViewHtml?qualityTableId=" + (settingBean == null ? "" : settingBean.getId()) + "&qualityPublishId=" + (publishBean == null ? "" : publishBean.getId()) + "&studentId=" + studentId + "&isPdf=true&isExportDoc=true" :
                ConstantsData.BASE_URL + "qualityData/qualityViewStuHtml?qualityTableId=" + (settingBean == null ? "" : settingBean.getId()) + "&qualityPublishId=" + (publishBean == null ? "" : publishBean.getId()) + "&isPdf=true&isExportDoc=true";
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader("Cookie", "zd_edu_cookie=" + ConstantsData.loginData.getUkey() + ";"); // 发送请求头
        new Thread(() -> {
            try {
                HttpResponse response = httpclient.execute(httpPost, localContext);
                HttpEntity entity = response.getEntity();
                InputStream content = entity.getContent();
                pdfView.post(() -> {
                    pdfView.fromStream(content)
                            .enableSwipe(true) // allows to block changing pages using swipe
                            .onLoad(nbPages -> {
                                try {
                                    content.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            })
                            .load();
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_publish:
                selectPublish();
                break;
            case R.id.btn_setting:
                selectSetting();
                break;
        }
    }

    private void selectPublish() {
        if (ValidateUtil.isListValid(listPublish)) {
            String[] items = DataHandleUtil.list2StringArray(listPublish);
            // The row whose text matches the current entry's name is preselected; an empty name is
            // passed when no entry is chosen.
            int position = SelectorUtil.getCheckedPosition(publishBean == null ? "" : publishBean.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择发布项", items, null, position, true, (position1, txt) -> {
                // Switching entries resets the setting to the new entry's first table, or to null
                // when it has none, in which case viewHtml shows the prompt instead of requesting.
                publishBean = listPublish.get(position1);
                listSetting = publishBean.getQualityTables();
                if (ValidateUtil.isListValid(listSetting)) {
                    settingBean = listSetting.get(0);
                } else {
                    settingBean = null;
                }
                viewHtml();
            });
        } else {
            // With no entries the setting is cleared, so any later viewHtml call stops before
            // sending a request.
            settingBean = null;
            UiUtils.showInfo(context, "查无发布项");
        }
    }

    private void selectSetting() {
        if (ValidateUtil.isListValid(listSetting)) {
            String[] items = DataHandleUtil.list2StringArray(listSetting);
            int position = SelectorUtil.getCheckedPosition(settingBean == null ? "" : settingBean.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择总表设置项", items, null, position, true, (position1, txt) -> {
                // position1 indexes listSetting, the same list the items were built from.
                settingBean = listSetting.get(position1);
                viewHtml();
            });
        } else {
            // Clearing here keeps settingBean in step with an empty setting list, so viewHtml will
            // not request a stale table.
            settingBean = null;
            UiUtils.showInfo(context, "查无总表设置项");
        }
    }
}
