/*
 * Lists associations the student can apply to join, shows an association's details in a popup and
 * opens the join application form. The list is fetched in onResume rather than onCreate, so it
 * loads when the screen first appears and again each time the user comes back, including after the
 * form screen closes. Each request sets the inherited observable and cb fields, most also put data
 * into Req, and then startRequest is called.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.AssocApplyListAdapter;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocProject;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssocDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class AssocApplyActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private AssocApplyListAdapter adapter;
    /**
     * Reassigned on every load. The adapter is built while it is still null and gets its rows
     * through setNewData, and the click listener indexes into it by position.
     */
    private List<AssocProject> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_my_joined_assoc);
        setTitle("申请加入社团");
        // No data request is made here; onResume, which follows onCreate, makes the first one.
        initView();
    }

    private void initData() {
        getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because the list is reloaded here, returning from the join form refreshes it without any
        // result handling.
        initData();
    }

    private void getList() {
        // This request puts no data of its own into Req before sending.
        observable = RetrofitManager.builder().getService().assocRecruitList(Req);
        cb = rsp -> {
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()), AssocProject.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssocApplyListAdapter(context, R.layout.item_assoc_apply, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, i) -> {
            AssocProject item = list.get(i);
            switch (view.getId()) {
                //查看详情
                case R.id.btn_detail:
                    getDetail(item);
                    break;

                //申请加入
                case R.id.btn_apply:
                    getApplyTable(item);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getApplyTable(AssocProject item) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assoc_id", item.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().applyAssocMemberNew(Req);
        cb = rsp -> {
            OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            // A null parse result is treated the same as a form with no fields, and either case
            // shows the notice instead of opening the form.
            List<OAItem> items = oaResult == null ? null : oaResult.getFieldDescs();
            if (ValidateUtil.isListValid(items)) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id", oaResult.getProcessId());
                intent.putExtra("isNew", true);
                intent.putExtra("json", JSON.toJSONString(items));
                intent.putExtra("title", "学生申请加入社团申报表");
                // Unlike the activity and record forms, this form is opened with operation
                // association_apply and request code 12.
                intent.putExtra("operation", "association_apply");
                startActivityForResult(intent, 12);
            } else {
                UiUtils.showInfo(context, "查无申请表");
            }
        };
        startRequest(true);
    }

    private void getDetail(AssocProject item) {
        JSONObject jsonObject = new JSONObject();
        // The detail request uses the assocId key, while the join form request above uses
        // assoc_id.
        jsonObject.put("assocId", item.getId());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = rsp -> {
            AssocDetail associationDetail = com.alibaba.fastjson.JSONObject.parseObject(JSON.toJSONString(rsp.getData()), AssocDetail.class);
            // A null result means no detail was parsed, and only in that case does the notice
            // replace the popup.
            if (associationDetail != null) {
                List<BaseInfoStruct> aboutClassroom = generateDetailContent(associationDetail);
                new XPopup.Builder(context)
                        .asCustom(new AssocDetailPopup(context, item.getAssoc_name() + "详情", aboutClassroom))
                        .show();
            } else {
                UiUtils.showInfo(context, "查无详情");
            }
        };
        startRequest(true);
    }

    /**
     * Builds the popup's 17 label-value rows in a fixed display order. Every value goes through
     * checkString, with the overload picked by the getter's declared type, String or Integer, so a
     * missing field shows as an empty value rather than null.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail associationDetail) {
        List<BaseInfoStruct> aboutClassroom = new ArrayList<>();
        aboutClassroom.add(new BaseInfoStruct("社团名称", checkString(associationDetail.getAssoc_name())));
        aboutClassroom.add(new BaseInfoStruct("社团总人数", checkString(associationDetail.getMemberTotal())));
        aboutClassroom.add(new BaseInfoStruct("社团负责人", checkString(associationDetail.getStu_name())));
        aboutClassroom.add(new BaseInfoStruct("负责人电话", checkString(associationDetail.getStu_phone())));
        aboutClassroom.add(new BaseInfoStruct("社团成员", checkString(associationDetail.getMemberNameList())));
        aboutClassroom.add(new BaseInfoStruct("社团状态", checkString(associationDetail.getAssoc_state_text())));
        aboutClassroom.add(new BaseInfoStruct("指导老师", checkString(associationDetail.getTeacher_name())));
        aboutClassroom.add(new BaseInfoStruct("社团宗旨", checkString(associationDetail.getAssoc_purpose())));
        aboutClassroom.add(new BaseInfoStruct("社团类型", checkString(associationDetail.getAssoc_type())));
        aboutClassroom.add(new BaseInfoStruct("主要活动形式", checkString(associationDetail.getMain_activity_form())));
        aboutClassroom.add(new BaseInfoStruct("纳新年级", checkString(associationDetail.getRecruit_main_object())));
        aboutClassroom.add(new BaseInfoStruct("纳新状态", checkString(associationDetail.getOpen_recruit_text())));
        aboutClassroom.add(new BaseInfoStruct("纳新时间", checkString(associationDetail.getRecruit_date_text())));
        aboutClassroom.add(new BaseInfoStruct("纳新人数", checkString(associationDetail.getRecruit_num())));
        aboutClassroom.add(new BaseInfoStruct("计划纳新人数", checkString(associationDetail.getRecruit_num_text())));
        aboutClassroom.add(new BaseInfoStruct("本次纳新允许申请人数", checkString(associationDetail.getRecruit_max_num_text())));
        aboutClassroom.add(new BaseInfoStruct("本次纳新年级", checkString(associationDetail.getRecruit_object_name_text())));
        return aboutClassroom;
    }

    /**
     * Returns the empty string for any string that CommonUtils.isBlank reports as blank, and
     * returns any other string unchanged.
     */
    private String checkString(String a) {
        return CommonUtils.isBlank(a) ? "" : a;
    }

    /**
     * Integer version: null becomes the empty string and any other value becomes its decimal text,
     * so 30 becomes "30".
     */
    private String checkString(Integer a) {
        return a == null ? "" : a + "";
    }
}
