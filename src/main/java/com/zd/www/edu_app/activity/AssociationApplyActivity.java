/*
 * Lists associations open for recruitment and lets the student open a detail popup or an
 * application form for one of them. onCreate builds the RecyclerView first, with a still-null
 * list, and then getList fetches the recruit list and hands it to the adapter. All three request
 * methods use the same inherited state in the same way: fill the shared Req if needed, assign
 * observable and the response callback cb, then call startRequest. Item buttons route the tapped
 * AssocProject to getApplyTable or getDetail.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationApplyListAdapter;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocProject;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssociationDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class AssociationApplyActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Replaced by each getList response; the click listener indexes into this same field, so it
     * must stay the list the adapter was last given.
     */
    private List<AssocProject> list;
    private AssociationApplyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_joined_association);
        setTitle("申请加入社团");
        // initView must run before initData, because the getList callback calls adapter.setNewData
        // and would hit a null adapter otherwise.
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    /**
     * Sends Req without setting its data here, so whatever data the shared Req already holds goes
     * with this request. An empty or invalid result shows the empty layout and leaves any earlier
     * rows in the adapter as they were.
     */
    private void getList() {
        observable = RetrofitManager.builder().getService().assocRecruitList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            list = JSONArray.parseArray(json, AssocProject.class);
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
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // list is still null at this point; rows arrive later through setNewData in getList.
        adapter = new AssociationApplyListAdapter(context, R.layout.item_association_apply, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position matches list because list is the same object last passed to setNewData.
                AssocProject data = list.get(position);
                int id = view.getId();
                switch (id) {
                    case R.id.btn_apply:
                        getApplyTable(data);
                        break;
                    case R.id.btn_detail:
                        getDetail(data);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Requests the application form for one association, keyed as assoc_id. When the response
     * carries a non-empty oaTableFormat, it opens OaContentActivity as a new form with the process
     * id, the form JSON and the association_apply operation tag; otherwise it shows a notice.
     */
    private void getApplyTable(AssocProject data) {
        JSONObject jo = new JSONObject();
        jo.put("assoc_id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().applyAssocMember(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject jo1 = JSONObject.parseObject(json);
            Integer processId = jo1.getInteger("processId");
            String oaTableFormat = jo1.getString("oaTableFormat");
            if (ValidateUtil.isStringValid(oaTableFormat)) {
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("process_id", processId);
                intent.putExtra("isNew", true);
                intent.putExtra("json", oaTableFormat);
                intent.putExtra("title", "学生申请加入社团申报表");
                intent.putExtra("operation", "association_apply");
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无申请表");
            }
        };
        startRequest(true);
    }

    /**
     * Fetches the full record, keyed as assocId unlike the apply request, and shows it in a popup
     * titled with the tapped row's association name.
     */
    private void getDetail(AssocProject data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            AssocDetail detail = JSONObject.parseObject(json, AssocDetail.class);
            if (detail != null) {
                // This local list shadows the field, so the recruit list behind the adapter is
                // untouched.
                List<BaseInfoStruct> list = generateDetailContent(detail);
                new XPopup.Builder(context)
                        .asCustom(new AssociationDetailPopup(context, data.getAssoc_name() + "详情", list)).show();
            } else {
                UiUtils.showInfo(context, "查无详情");
            }
        };
        startRequest(true);
    }

    /**
     * Builds label/value rows for the popup in display order; text values pass through checkString
     * so that blank ones become empty strings.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assoc) {
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称", checkString(assoc.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数", "" + assoc.getMemberTotal()));
        list.add(new BaseInfoStruct("社团负责人", checkString(assoc.getStu_name())));
        list.add(new BaseInfoStruct("负责人电话", checkString(assoc.getStu_phone())));
        list.add(new BaseInfoStruct("社团成员", checkString(assoc.getMemberNameList())));
        list.add(new BaseInfoStruct("社团状态", checkString(assoc.getAssoc_state_text())));
        list.add(new BaseInfoStruct("指导老师", checkString(assoc.getTeacher_name())));
        list.add(new BaseInfoStruct("社团宗旨", checkString(assoc.getAssoc_purpose())));
        list.add(new BaseInfoStruct("社团类型", checkString(assoc.getAssoc_type())));
        list.add(new BaseInfoStruct("主要活动形式", checkString(assoc.getMain_activity_form())));
        list.add(new BaseInfoStruct("纳新年级", checkString(assoc.getRecruit_main_object())));
        list.add(new BaseInfoStruct("纳新状态", checkString(assoc.getOpen_recruit_text())));
        list.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_date_text())));
        list.add(new BaseInfoStruct("纳新人数", checkString("" + assoc.getRecruit_num())));
        list.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_object_name())));
        return list;
    }


    /**
     * Maps any text that CommonUtils.isBlank reports as blank to an empty string, so blank values
     * show as empty cells in the popup.
     */
    private String checkString(String text) {
        return CommonUtils.isBlank(text) ? "" : text;
    }
}
