/*
 * Shows a single forum theme received as the parcelable "data" extra: its creator, its creation
 * date and its HTML body in a WebView. It also offers a button for the reply history and, when the
 * theme allows it, a button for posting a reply. onCreate runs initView before initData because
 * initData writes into the views that initView looks up. Posting goes through the request fields
 * inherited from BaseActivity: submitReply fills Req, observable and cb, then calls startRequest.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;

public class DiscussDetailActivity extends BaseActivity {

    private Button btnReplyHistory,btnPostReply;
    private TextView tvCreator,tvCreateTime;
    private WebView webView;

    private ForumThemeStruct data;
    private boolean forumStatus,canReply;

    private MaterialDialog dialogInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_discuss_detail);
        setTitle("讨论详情");

        initView();
        initData();
    }

    private void initView() {
        tvCreator= (TextView) findViewById(R.id.tv_creator);
        tvCreateTime= (TextView) findViewById(R.id.tv_create_time);
        webView= (WebView) findViewById(R.id.wv_content);
        btnReplyHistory= (Button) findViewById(R.id.btn_reply_history);
        btnPostReply= (Button) findViewById(R.id.btn_post_reply);

        // The activity itself is the listener; onClick calls the base handler first, then
        // dispatches on the view id.
        btnReplyHistory.setOnClickListener(this);
        btnPostReply.setOnClickListener(this);
    }

    private void initData() {
        data= (ForumThemeStruct) getIntent().getParcelableExtra("data");

        forumStatus=data.isForum_status();
        canReply=data.isCan_reply();

        // Only can_reply decides whether the post button shows; forum_status is just passed on to
        // the reply screen.
        btnPostReply.setVisibility(canReply?View.VISIBLE:View.GONE);

        tvCreator.setText(data.getAdd_name());
        tvCreateTime.setText(data.getAdd_date());

        String content=data.getContent();
        String baseUrl = ConstantsData.BASE_URL;
        // Dropping one trailing slash avoids a double slash when the base is joined to
        // "/common/upload/download/", so a base ending in "x/" produces "x/common/..." rather than
        // "x//common/...".
        if (baseUrl.endsWith("/")) {
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        }
        // Turn relative image paths into absolute ones so the WebView can load them
        String contentNew=content.replaceAll("<img src=\"/common/upload/download/",
                "<img src=\""+baseUrl+"/common/upload/download/");
        // With a null base URL, the WebView can only resolve the image paths made absolute above.
        webView.loadDataWithBaseURL(null,contentNew,"text/html","UTF-8",null);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_post_reply:
                showInputDialog();
                break;
            case R.id.btn_reply_history:
                Intent intent=new Intent(context,DiscussReplyActivity.class);
                intent.putExtra("themeId",data.getId());
                // The reply screen receives forum_status under the key "enable".
                intent.putExtra("enable",forumStatus);
                intent.putExtra("canReply",canReply);
                startActivity(intent);
                break;
        }
    }

    /**
     * autoDismiss(false) leaves closing to the submit handler, so an empty reply keeps the dialog
     * open with a message; only the exact empty string is rejected.
     */
    public void showInputDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_input, null);
        ((TextView)contentView.findViewById(R.id.tv_title)).setText("发表回复");
        EditText etInput = (EditText) contentView.findViewById(R.id.et_input);
        etInput.setHint("请在此处填写回复内容");
        Button btnSubmit=((Button)contentView.findViewById(R.id.btn_submit));
        btnSubmit.setOnClickListener(v-> {
            String inputText=etInput.getText().toString();
            if(inputText.equals("")){
                UiUtils.showInfo(context,"回复内容不能为空");
            }else {
                dialogInput.dismiss();
                submitReply(inputText);
            }
        });
        dialogInput = new MaterialDialog.Builder(this).autoDismiss(false)
                .customView(contentView, true)
                .show();
    }

    /**
     * On success the callback only shows a message; nothing on this screen is reloaded.
     */
    private void submitReply(String text){
        JSONObject jo=new JSONObject();
        jo.put("content",text);
        jo.put("theme_id",data.getId());
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().saveForumReply(Req);
        cb=dcRsp->UiUtils.showSuccess(context,"评论发表成功");
        startRequest(true);
    }

}
