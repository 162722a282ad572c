/*
 * Lets the user edit the title and rich-text content of a tutor task recommendation passed in
 * through the launching Intent, then sends the update to the server. initData fills the views from
 * the MyTutorTask extra, and updateTask later reads that same object for the id and student ids.
 * The request goes through the shared Req, observable and cb fields inherited from BaseActivity.
 * On success the result is set to RESULT_OK and the screen closes.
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyTutorTask;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;

public class ModifyTaskActivity extends BaseActivity implements View.OnClickListener {

    private Intent intent;
    private MyTutorTask data;
    private EditText etTitle;
    private TextView tvStu;
    private EditText etDetail;
    private Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_modify_task);
        setTitle("修改任务推荐");
        initView();
        initData();
    }

    private void initData() {
        intent = getIntent();
        // The Intent must carry a Parcelable MyTutorTask under "data"; every field shown and the
        // id sent on submit come from it.
        data = intent.getParcelableExtra("data");
        tvStu.setText(data.getStu_name());
        etTitle.setText(data.getTask_title());
        // The task content is rendered as rich text into the editable field, so the text read back
        // on submit is whatever that field now holds.
        RichTextUtil.loadRichText(context, data.getTask_content(), etDetail);
    }

    private void initView() {
        etTitle = findViewById(R.id.et_title);
        tvStu = findViewById(R.id.tv_stu);
        tvStu.setOnClickListener(this);
        etDetail = findViewById(R.id.et_detail);
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_stu:
                // The popup opens only when the student TextView's second line (index 1) is
                // ellipsized, that is, when the names do not fit on screen.
                if (tvStu.getLayout().getEllipsisCount(1) == 0) return;
                // The displayed student text is split on commas, so "A,B,C" becomes a three-entry
                // list in the popup.
                String[] arr = tvStu.getText().toString().split(",");
                new XPopup.Builder(context).asCenterList("适用学生", arr, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {

                    }
                }).show();
                break;
            case R.id.btn_submit:
                // Both the title and the detail must be non-empty before anything is sent;
                // otherwise a hint is shown and no request is made.
                if (TextUtils.isEmpty(etTitle.getText()) || TextUtils.isEmpty(etDetail.getText())) {
                    UiUtils.showInfo(context, "请先完善信息");
                    return;
                }
                updateTask();
                break;
        }
    }

    private void updateTask() {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("task_title", etTitle.getText().toString());
        // Student ids are resent unchanged from the original task, because this screen only
        // displays the students and offers no way to edit them.
        jo.put("stuIdListStr", data.getStu_id());
        jo.put("task_content", etDetail.getText().toString());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateTaskRecommend(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // RESULT_OK is set before finish() so that a caller that used
                // startActivityForResult can tell the task was changed and reload.
                setResult(RESULT_OK);
                finish();
            }
        };
        // Request and callback must both be assigned before startRequest, because it runs whatever
        // the shared observable and cb fields hold at that moment.
        startRequest(true);
    }


}
