/*
 * Edits the text of a tutor suggestion or tutor comment for the record given by the "id" extra,
 * and saves it to the server. initData loads the "rich_text" extra into the editor and labels the
 * field according to "operation". On submit, non-empty text is sent under the key matching that
 * operation through suggestStuPlan or commentStuPlan. The success callback returns RESULT_OK and
 * closes the screen.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;

/**
 * Description: 富文本输入
 */

public class RichEditActivity extends BaseActivity {

    private int id;
    private String operation;
    private TextView tv;
    private EditText etContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_rich_edit);
        // This title is replaced in initData by the "title" extra.
        setTitle("关于我们");

        initView();
        initData();
    }

    private void initView() {
        tv = findViewById(R.id.tv);
        etContent = findViewById(R.id.et_content);
        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        String richText = intent.getStringExtra("rich_text");
        operation = intent.getStringExtra("operation");
        id = intent.getIntExtra("id", 0);

        setTitle(intent.getStringExtra("title"));
        RichTextUtil.loadRichText(context, richText, etContent);

        // The operation chosen here also picks the save call in onClick; other values leave the
        // label unchanged and make submit do nothing.
        switch (operation) {
            case "edit_tutor_suggestion":
                tv.setText("导师意见：");
                break;
            case "edit_tutor_comment":
                tv.setText("导师点评：");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                // Empty text is rejected before any request is built, so only non-empty content
                // reaches saveSuggestion or saveComment.
                if (TextUtils.isEmpty(etContent.getText())) {
                    UiUtils.showInfo(context, "内容不能为空");
                } else {
                    String content = etContent.getText().toString();
                    switch (operation) {
                        case "edit_tutor_suggestion":
                            saveSuggestion(content);
                            break;
                        case "edit_tutor_comment":
                            saveComment(content);
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fills the inherited Req, observable and cb before calling startRequest(true); the request
     * body holds the record id and the text under "tutor_suggest".
     */
    private void saveSuggestion(String content) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("tutor_suggest", content);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().suggestStuPlan(Req);
        cb = new IResponse<DcRsp>() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // RESULT_OK without data tells the caller the save succeeded before this screen
                // finishes.
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Same flow as saveSuggestion, but the text goes under "tutor_comment" and is sent through
     * commentStuPlan.
     */
    private void saveComment(String content) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("tutor_comment", content);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().commentStuPlan(Req);
        cb = new IResponse<DcRsp>() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }
}
