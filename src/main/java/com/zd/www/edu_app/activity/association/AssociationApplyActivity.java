/*
 * Lists associations that are open for joining. For each one, a student can view its detail in a
 * popup or open its join application form. The list is fetched in onResume, not onCreate, so it
 * loads when the screen first shows and reloads each time the user returns, such as after leaving
 * a form. Each request puts its parameters in the inherited Req, sets observable and cb, then
 * calls startRequest. cb then fills the adapter, opens a form or shows a popup.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.AssociationApplyListAdapter;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocProject;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AssociationDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class AssociationApplyActivity extends BaseActivity {

    /**
     * Replaced by each getList response; click positions index into it, so it always matches the
     * adapter's current data.
     */
    private List<AssocProject> list;
    private AssociationApplyListAdapter adapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_joined_association);
        setTitle("申请加入社团");
        // Loading is left to onResume, which Android calls after onCreate.
        initView();

    }

    private void initData() {
        getList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    /**
     * A non-empty result replaces list and the adapter's data; an empty one shows the empty layout
     * instead.
     */
    private void getList(){
        observable = RetrofitManager.builder().getService().assocRecruitList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            list = JSONArray.parseArray(json,AssocProject.class);
            if (ValidateUtil.isListValid(list)){
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        // initStatusLayout wraps mRecyclerView, which initRecyclerView assigns, so the two calls
        // must stay in this order.
        initStatusLayout(mRecyclerView);

    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssociationApplyListAdapter(context, R.layout.item_association_apply, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssocProject data = list.get(position);
            switch (view.getId()){
                case R.id.btn_apply:
                    getApplyTable(data);
                    break;
                case R.id.btn_detail:
                    getDetail(data);
                    break;
            }

        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the join form for the chosen association and, when it has field descriptions, opens
     * OAContentActivity with the operation "association_apply" and request code 12. The list then
     * refreshes through onResume when the user comes back.
     */
    private void getApplyTable(AssocProject data){
        JSONObject jo = new JSONObject();
        jo.put("assoc_id",data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().applyAssocMemberNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            OAResult oaResult = JSON.parseObject(json,OAResult.class);
            List<OAItem> listContent = oaResult.getFieldDescs();
            if (ValidateUtil.isListValid(listContent)) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id",oaResult.getProcessId());
                intent.putExtra("isNew",true);
                intent.putExtra("json",JSON.toJSONString(listContent));
                intent.putExtra("title","学生申请加入社团申报表");
                intent.putExtra("operation", "association_apply");
                startActivityForResult(intent,12);
            } else {
                UiUtils.showInfo(context,"查无申请表");
            }
        };
        startRequest(true);
    }

    /**
     * Fetches the association's detail and shows it as label-value rows in a popup titled with the
     * association name. A response that parses to null shows a notice instead.
     */
    private void getDetail(AssocProject data){
        JSONObject jo = new JSONObject();
        jo.put("assocId", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            AssocDetail detail = JSONObject.parseObject(json,AssocDetail.class);
            if (detail != null) {
                List<BaseInfoStruct> list = generateDetailContent(detail);
                AssociationDetailPopup popup = new AssociationDetailPopup(context,data.getAssoc_name() + "详情",list);
                new XPopup.Builder(context).asCustom(popup).show();
            }else {
                UiUtils.showInfo(context,"查无详情");
            }
        };
        startRequest(true);
    }

    /**
     * Builds the popup rows in a fixed display order, fifteen in all. Text values pass through
     * checkString so blank ones show as empty strings. The member total becomes text through
     * string concatenation.
     */
    private List<BaseInfoStruct> generateDetailContent(AssocDetail assoc){
        List<BaseInfoStruct> list = new ArrayList<>();
        list.add(new BaseInfoStruct("社团名称",checkString(assoc.getAssoc_name())));
        list.add(new BaseInfoStruct("社团总人数","" + assoc.getMemberTotal()));
        list.add(new BaseInfoStruct("社团负责人",checkString(assoc.getStu_name())));
        list.add(new BaseInfoStruct("负责人电话",checkString(assoc.getStu_phone())));
        list.add(new BaseInfoStruct("社团成员",checkString(assoc.getMemberNameList())));
        list.add(new BaseInfoStruct("社团状态",checkString(assoc.getAssoc_state_text())));
        list.add(new BaseInfoStruct("指导老师",checkString(assoc.getTeacher_name())));
        list.add(new BaseInfoStruct("社团宗旨",checkString(assoc.getAssoc_purpose())));
        list.add(new BaseInfoStruct("社团类型",checkString(assoc.getAssoc_type())));
        list.add(new BaseInfoStruct("主要活动形式",checkString(assoc.getMain_activity_form())));
        list.add(new BaseInfoStruct("纳新年级",checkString(assoc.getRecruit_main_object())));
        list.add(new BaseInfoStruct("纳新状态",checkString(assoc.getOpen_recruit_text())));
        list.add(new BaseInfoStruct("纳新时间",checkString(assoc.getRecruit_date_text())));
        list.add(new BaseInfoStruct("纳新人数",checkString("" + assoc.getRecruit_num())));
        list.add(new BaseInfoStruct("纳新时间",checkString(assoc.getRecruit_object_name())));
        return list;
    }

    /**
     * Returns an empty string for any text that CommonUtils.isBlank judges blank, and other text
     * unchanged.
     */
    private String checkString(String text){
        return CommonUtils.isBlank(text) ? "" : text;
    }
}
