/*
 * Shows the full detail of one career plan whose StuPlan arrives in the intent extra "data".
 * getCareerData fetches the complete record by the plan's id, and setData rebuilds llContent as a
 * fixed sequence of titled sections. That sequence is title, goal, role model, current state,
 * plan, completion records and tutor comment. Each completion record has an edit button that opens
 * RichEditActivity to write a tutor suggestion. Any RESULT_OK return triggers a fresh fetch and a
 * full re-render.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.StuCareer;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class CareerPlanDetailActivity extends BaseActivity {

    private LinearLayout llContent;
    /**
     * data is the summary passed in by the caller. stuCareer is the full record returned by the
     * server and is replaced on each fetch.
     */
    private StuPlan data;
    private StuCareer stuCareer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_career_plan_detail);
        initView();
        initData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_content);
        initStatusLayout(llContent);
    }

    private void initData() {
        // The caller must put a StuPlan under "data", as CareerPlanActivity does. Its title and id
        // are read straight away with no null check.
        data = getIntent().getParcelableExtra("data");
        setTitle(data.getPlan_title());
        getCareerData();

    }

    /**
     * Requests the plan detail by id through the shared Req, observable and cb fields, then calls
     * startRequest(false). It runs both on first load and after an edit returns.
     */
    private void getCareerData() {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService()
                .viewPlan(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                stuCareer = JSON.parseObject(json, StuCareer.class);
                // A null parse result shows the empty layout instead of the sections.
                if (stuCareer != null) {
                    setData();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    /**
     * Each section inflates item_career, sets a fixed heading, and loads rich text from the
     * record's value into tv_content.
     */
    private void setData() {
        // Clears the old sections first, because this method runs again after every successful
        // edit and would otherwise stack duplicates.
        llContent.removeAllViews();
        StuCareer.ValueBean value = stuCareer.getValue();
        //生涯规划标题
        View viewTitle = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitle = viewTitle.findViewById(R.id.tv_title);
        tvTitle.setText("生涯规划标题");
        TextView tv = viewTitle.findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, value.getPlan_title(), tv);
        llContent.addView(viewTitle);
        //我的人生目标
        View viewTarget = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitleTarget = viewTarget.findViewById(R.id.tv_title);
        tvTitleTarget.setText("我的人生目标");
        TextView tvTarget = viewTarget.findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, value.getStage_target(), tvTarget);
        llContent.addView(viewTarget);
        //我的人生榜样
        View viewExample = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitleExample = viewExample.findViewById(R.id.tv_title);
        tvTitleExample.setText("我的人生榜样");
        TextView tvExample = viewExample.findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, value.getStage_example(), tvExample);
        llContent.addView(viewExample);
        //当前现状
        View viewCurrentState = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitleCurrentState = viewCurrentState.findViewById(R.id.tv_title);
        tvTitleCurrentState.setText("当前现状");
        TextView tvCurrentState = viewCurrentState.findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, value.getCurrent_condition(), tvCurrentState);
        llContent.addView(viewCurrentState);
        //实施计划
        View viewPlan = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitlePlan = viewPlan.findViewById(R.id.tv_title);
        tvTitlePlan.setText("实施计划");
        TextView tvPlan = viewPlan.findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, value.getPlan_detail(), tvPlan);
        llContent.addView(viewPlan);
        //完成情况
        View viewCompletion = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitleCompletion = viewCompletion.findViewById(R.id.tv_title);
        tvTitleCompletion.setText("完成情况");
        // Completion records go into ll_list inside the same item_career layout, one
        // item_career_completion view per record, each with a 45 bottom margin.
        LinearLayout viewList = viewCompletion.findViewById(R.id.ll_list);
        List<StuCareer.PlanRecordListBean> listRecords = stuCareer.getPlanRecordList();
        if (ValidateUtil.isListValid(listRecords)) {
            viewList.removeAllViews();
            for (int i = 0; i < listRecords.size(); i++) {
                StuCareer.PlanRecordListBean record = listRecords.get(i);
                View view = getLayoutInflater().inflate(R.layout.item_career_completion, null);
                TextView tvCreateTime = view.findViewById(R.id.tv_create_time);
                tvCreateTime.setText(record.getCreated_date());
                TextView tvCompletionContent = view.findViewById(R.id.tv_completion_content);
                RichTextUtil.loadRichText(context, record.getCompletion_content(), tvCompletionContent);
                TextView tvTutorSuggestion = view.findViewById(R.id.tv_tutor_suggestion);
                RichTextUtil.loadRichText(context, record.getTutor_suggest(), tvTutorSuggestion);
                TextView tvSuggestionTime = view.findViewById(R.id.tv_suggestion_time);
                tvSuggestionTime.setText(record.getSuggest_date());
                Button btnEdit = view.findViewById(R.id.btn_edit);
                // Each listener captures its own record. It sends that record's id and current
                // tutor suggestion so the editor opens with the existing text.
                btnEdit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RichEditActivity.class);
                        intent.putExtra("title", "填写导师意见");
                        intent.putExtra("operation", "edit_tutor_suggestion");
                        intent.putExtra("rich_text", record.getTutor_suggest());
                        intent.putExtra("id", record.getId());
                        // The request code is 100, but onActivityResult checks only the result
                        // code.
                        startActivityForResult(intent, 100);
                    }
                });
                UiUtils.setMargins(view, 0, 0, 0, 45);
                viewList.addView(view);
            }
        } else {
            // With no records, a placeholder is written into the section's text field instead.
            TextView tvCompletion = viewCompletion.findViewById(R.id.tv_content);
            tvCompletion.setText("暂无记录...");
        }

        llContent.addView(viewCompletion);
        View viewComment = getLayoutInflater().inflate(R.layout.item_career, null);
        TextView tvTitleComment = viewComment.findViewById(R.id.tv_title);
        tvTitleComment.setText("导师点评");
        TextView tvComment = viewComment.findViewById(R.id.tv_content);
        RichTextUtil.loadRichText(context, value.getTutor_comment(), tvComment);
        // Only the tutor comment section makes tv_date visible, to show the comment date.
        TextView tvDate = viewComment.findViewById(R.id.tv_date);
        tvDate.setText(value.getComment_date());
        tvDate.setVisibility(View.VISIBLE);
        llContent.addView(viewComment);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any OK result, the record is fetched again so the edited suggestion appears.
        if (resultCode == Activity.RESULT_OK) {
            getCareerData();
        }
    }
}
