/*
 * Edits a tutor comment or tutor suggestion for the record whose id comes in the intent, prefilled
 * with the "rich_text" extra. The "operation" extra picks both the label above the editor and
 * which save request the submit button sends. Each save puts the text into the shared Req, sets
 * observable and cb, and then calls startRequest.
 */
package com.zd.www.edu_app.activity._common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;

public class RichEditActivity extends BaseActivity {

    /**
     * Record id sent with either save; it is 0 when the intent has no "id" extra.
     */
    private int id;
    private String operation;

    private TextView tv;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rich_edit);
        setTitle("关于我们");
        initView();
        initData();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        etContent = findViewById(R.id.et_content);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        operation = intent.getStringExtra("operation");
        id = intent.getIntExtra("id", 0);
        setTitle(intent.getStringExtra("title"));
        RichTextUtil.loadRichText(context,
                intent.getStringExtra("rich_text"),
                etContent);
        // Only the two known operations set the label; any other value leaves the layout text as
        // it is.
        switch (operation) {
            case "edit_tutor_comment": tv.setText("导师点评："); break;
            case "edit_tutor_suggestion": tv.setText("导师意见："); break;
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            // Empty text is rejected with a notice and no request is sent.
            if (TextUtils.isEmpty(etContent.getText()))
                UiUtils.showInfo(context, "内容不能为空");
            else {
                String content = etContent.getText().toString();
                // An operation other than the two known ones makes the submit button send nothing.
                switch (operation) {
                    case "edit_tutor_comment": saveComment(content); break;
                    case "edit_tutor_suggestion": saveSuggestion(content); break;
                }
            }
        }
    }

    /**
     * Sends the text under "tutor_suggest"; saveComment has the same shape but uses
     * "tutor_comment" and commentStuPlan.
     */
    private void saveSuggestion(String content) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("tutor_suggest", content);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().suggestStuPlan(Req);
        // The callback sets RESULT_OK before finishing, so an activity started for a result sees
        // that the save went through.
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private void saveComment(String content) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("tutor_comment", content);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().commentStuPlan(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }
}
