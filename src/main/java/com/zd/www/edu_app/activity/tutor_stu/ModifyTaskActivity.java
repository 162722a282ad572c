/*
 * Lets a tutor edit the title and content of one recommended task passed in through the intent,
 * then sends the change to the server. onCreate binds the views before initData fills them from
 * the MyTutorTask extra. The submit button checks that both fields have text; if so, updateTask
 * posts the task id, the new title, the unchanged student id string and the new content. On a
 * successful reply the screen returns RESULT_OK to its caller and closes.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.MyTutorTask;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;

public class ModifyTaskActivity extends BaseActivity implements View.OnClickListener {

    private EditText etTitle;
    private TextView tvStu;
    private EditText etDetail;

    private MyTutorTask data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_modify_task);
        setTitle("修改任务推荐");
        initView();
        initData();
    }

    private void initData() {
        // Expects a MyTutorTask under the key "data"; every later step reads from this object.
        data = getIntent().getParcelableExtra("data");
        tvStu.setText(data.getStu_name());
        etTitle.setText(data.getTask_title());
        RichTextUtil.loadRichText(context,data.getTask_content(),etDetail);
    }

    private void initView() {
        etTitle = findViewById(R.id.et_title);
        tvStu = findViewById(R.id.tv_stu);
        tvStu.setOnClickListener(this);
        etDetail = findViewById(R.id.et_detail);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                if (TextUtils.isEmpty(etTitle.getText()) || TextUtils.isEmpty(etDetail.getText())) {
                    UiUtils.showInfo(context,"请先完善信息");
                    return;
                }
                updateTask();
                break;
            case R.id.tv_stu:
                // The student list popup opens only when the layout reports no ellipsized
                // characters on line index 1. The comma-separated names become one list row each,
                // so "A,B" gives two rows.
                if (tvStu.getLayout().getEllipsisCount(1) == 0) {
                    String[] strings = tvStu.getText().toString().split(",");
                    new XPopup.Builder(context)
                            .asCenterList("适用学生", strings,null)
                            .show();
                }
                break;
        }
    }

    private void updateTask() {
        JSONObject param = new JSONObject();
        param.put("id",data.getId());
        param.put("task_title",etTitle.getText().toString());
        // The student ids are sent back as received, since this screen offers no way to change
        // them.
        param.put("stuIdListStr",data.getStu_id());
        param.put("task_content", etDetail.getText().toString());
        Req.setData(param);
        observable = RetrofitManager.builder().getService().updateTaskRecommend(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }
}
