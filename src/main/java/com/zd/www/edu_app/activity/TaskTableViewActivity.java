/*
 * Shows one member's summary table as HTML returned by the server, loaded into a WebView. onCreate
 * wraps the WebView in the status layout, reads the title, subjectId, tableId and taskPublishId
 * extras passed by the list screen, and posts them to request the HTML through the shared Req,
 * observable and cb fields.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;

public class TaskTableViewActivity extends BaseActivity {

    private WebView webView;
    private int subjectId;
    private String tableId,taskPublishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_table_view_content);
        initView();
        initData();
    }

    private void initView(){
        webView = findViewById(R.id.webView);
        initStatusLayout(webView);
    }

    private void initData(){
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title") + "的总表查看");
        // Defaults to -1 when the extra is missing, and that value is sent unchanged.
        subjectId = intent.getIntExtra("subjectId",-1);
        tableId = intent.getStringExtra("tableId");
        taskPublishId = intent.getStringExtra("taskPublishId");
        viewHtml();
    }

    private void viewHtml(){
        JSONObject jo = new JSONObject();
        jo.put("subjectId",subjectId);
        jo.put("tableId",tableId);
        jo.put("taskPublishId",taskPublishId);
        Req.setData(jo);
        // The three ids from the intent form the request body for the HTML view.
        observable = RetrofitManager.builder().getService().taskViewHtml(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data must be an HTML string for this cast. The charset in the MIME
                // type and encoding argument make WebView read it as UTF-8.
                webView.loadDataWithBaseURL(null, (String) dcRsp.getData(), "text/html; charset=UTF-8", "UTF-8", null);
            }
        };
        startRequest(false);
    }
}
