/*
 * Shows one member's summary table as HTML. It reads the title, subject id, table id and publish
 * id from the intent and posts them to the table-HTML endpoint. The returned markup is then loaded
 * into a WebView.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.WebUtil;

public class TaskTableViewActivity extends BaseActivity {

    private WebView webView;
    private int subjectId;
    private String tableId, taskPublishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_table_view_content);
        initView();
        initData();
    }

    private void initView() {
        webView = findViewById(R.id.webView);
        WebUtil.solveFileDanger(webView, false);
        initStatusLayout(webView);
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title") + "的总表查看");
        // The subject id falls back to -1 when the intent has no such extra.
        subjectId = intent.getIntExtra("subjectId", -1);
        tableId = intent.getStringExtra("tableId");
        taskPublishId = intent.getStringExtra("taskPublishId");
        viewHtml();
    }

    private void viewHtml() {
        JSONObject obj = new JSONObject();
        obj.put("subjectId", subjectId);
        obj.put("tableId", tableId);
        obj.put("taskPublishId", taskPublishId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().taskViewHtml(Req);
        // The response data is expected to be an HTML string, read as UTF-8 as it is, so a '#' or
        // '%' in it stays.
        cb = rsp -> webView.loadDataWithBaseURL(null, (String) rsp.getData(),
                "text/html; charset=UTF-8", "UTF-8", null);
        // The request is started only after the callback has been assigned, so the response always
        // has a handler.
        startRequest(false);
    }

}
