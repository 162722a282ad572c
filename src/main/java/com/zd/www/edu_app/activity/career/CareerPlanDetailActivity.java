/*
 * Shows one career plan in full. It takes the plan passed in the intent under "data", fetches its
 * details by id and builds a vertical list of titled sections. Each completion record has an edit
 * button that opens the rich-text editor for the tutor suggestion with request code 100. When the
 * editor returns RESULT_OK, the details are fetched again and every section is rebuilt.
 */
package com.zd.www.edu_app.activity.career;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichEditActivity;
import com.zd.www.edu_app.bean.StuCareer;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 生涯规划详情
 */
public class CareerPlanDetailActivity extends BaseActivity {

    private LinearLayout llContent;
    /**
     * Plan received from the list screen. Only its title and id are used, and the id drives every
     * fetch.
     */
    private StuPlan data;
    /**
     * Details from the last fetch; setData reads both its value fields and its completion records.
     */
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
        // Expects the caller to have put a StuPlan under "data", as the list screen's view action
        // does. The title is set from it before any network call.
        data = getIntent().getParcelableExtra("data");
        setTitle(data.getPlan_title());
        getCareerData();
    }

    private void getCareerData() {
        JSONObject requestData = new JSONObject();
        requestData.put("id", data.getId());
        Req.setData(requestData);
        observable = RetrofitManager.builder().getService().viewPlan(Req);
        // If the parse result is null, the empty layout is shown instead of the sections.
        cb = rsp -> {
            stuCareer = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuCareer.class);
            if (stuCareer != null) {
                setData();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    /**
     * Removes all existing sections first, so a refetch after editing rebuilds the list instead of
     * adding duplicates. Sections are added in a fixed order: title, life goal, role model,
     * current state, plan, completion records and tutor comment. Each is inflated from item_career
     * and filled through RichTextUtil.
     */
    private void setData() {
        llContent.removeAllViews();
        StuCareer.ValueBean valueBean = stuCareer.getValue();
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("生涯规划标题");
            RichTextUtil.loadRichText(context, valueBean.getPlan_title(), ((TextView) view.findViewById(R.id.tv_content)));
            llContent.addView(view);
        }
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("我的人生目标");
            RichTextUtil.loadRichText(context, valueBean.getStage_target(), ((TextView) view.findViewById(R.id.tv_content)));
            llContent.addView(view);
        }
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("我的人生榜样");
            RichTextUtil.loadRichText(context, valueBean.getStage_example(), ((TextView) view.findViewById(R.id.tv_content)));
            llContent.addView(view);
        }
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("当前现状");
            RichTextUtil.loadRichText(context, valueBean.getCurrent_condition(), ((TextView) view.findViewById(R.id.tv_content)));
            llContent.addView(view);
        }
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("实施计划");
            RichTextUtil.loadRichText(context, valueBean.getPlan_detail(), ((TextView) view.findViewById(R.id.tv_content)));
            llContent.addView(view);
        }
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("完成情况");
            LinearLayout linearLayout = view.findViewById(R.id.ll_list);
            List<StuCareer.PlanRecordListBean> list = stuCareer.getPlanRecordList();
            // When there are records, one completion row per record goes into the section's inner
            // list. When there are none, the placeholder text goes into the content field instead.
            if (ValidateUtil.isListValid(list)) {
                linearLayout.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    StuCareer.PlanRecordListBean bean = list.get(i);
                    View view1 = getLayoutInflater().inflate(R.layout.item_career_completion, null);
                    ((TextView) view1.findViewById(R.id.tv_create_time)).setText(bean.getCreated_date());
                    RichTextUtil.loadRichText(context, bean.getCompletion_content(), ((TextView) view1.findViewById(R.id.tv_completion_content)));
                    RichTextUtil.loadRichText(context, bean.getTutor_suggest(), ((TextView) view1.findViewById(R.id.tv_tutor_suggestion)));
                    ((TextView) view1.findViewById(R.id.tv_suggestion_time)).setText(bean.getSuggest_date());
                    // Passes the current suggestion and the record id to the editor so it can
                    // prefill the text and address the right record. The result comes back through
                    // onActivityResult.
                    view1.findViewById(R.id.btn_edit).setOnClickListener(v -> {
                        Intent intent = new Intent(context, RichEditActivity.class);
                        intent.putExtra("title", "填写导师意见");
                        intent.putExtra("operation", "edit_tutor_suggestion");
                        intent.putExtra("rich_text", bean.getTutor_suggest());
                        intent.putExtra("id", bean.getId());
                        startActivityForResult(intent, 100);
                    });
                    // Adds a bottom margin of 45 to separate consecutive records.
                    UiUtils.setMargins(view1, 0, 0, 0, 45);
                    linearLayout.addView(view1);
                }

            } else {
                ((TextView) view.findViewById(R.id.tv_content)).setText("暂无记录...");
            }
            llContent.addView(view);
        }
        {
            View view = getLayoutInflater().inflate(R.layout.item_career, null);
            ((TextView) view.findViewById(R.id.tv_title)).setText("导师点评");
            RichTextUtil.loadRichText(context, valueBean.getTutor_comment(), ((TextView) view.findViewById(R.id.tv_content)));
            ((TextView) view.findViewById(R.id.tv_date)).setText(valueBean.getComment_date());
            // Only the tutor comment section shows the date field, so it is made visible here.
            view.findViewById(R.id.tv_date).setVisibility(View.VISIBLE);
            llContent.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a reload, whatever the requestCode. The intent parameter shadows
        // the data field, but getCareerData reads the field, so the same plan id is fetched.
        if (resultCode == Activity.RESULT_OK) {
            getCareerData();
        }
    }
}
