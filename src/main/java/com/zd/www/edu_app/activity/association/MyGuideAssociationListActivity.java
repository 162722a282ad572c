/*
 * Lists the associations a teacher guides and, from buttons on each row, opens their activity
 * list, member roster or detail sheet. onCreate builds the RecyclerView and status layout before
 * loading the list, so both exist when the response callback uses them. Each network call follows
 * one pattern: it writes the shared Req, assigns the inherited observable and cb fields, and then
 * calls startRequest. Because these fields are shared, each request's setup replaces the previous
 * one's. Member and detail responses are turned into JSON strings and handed to the next screen as
 * Intent extras rather than shown here.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssociationListAdapter;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGuideAssociationListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private AssociationListAdapter adapter;
    /**
     * Backing rows for the adapter. The click handler indexes into this list by adapter position,
     * so the response callback replaces it and passes the same object to setNewData.
     */
    private List<Assoc> listAssociation = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_guide_association_list);
        setTitle("我指导的社团");
        // initView must run before initData: the list callback uses the adapter created in
        // initRecyclerView and the status layout set up by initStatusLayout.
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        // The status layout is attached to the RecyclerView, so it can only be set up after
        // initRecyclerView has found that view.
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getAssociationList();
    }


    private  void getAssociationList() {
        // Req is sent as it currently stands; this method does not set any data on it.
        observable = RetrofitManager.builder().getService().assocListForTeacher(Req);
        cb = dcRsp -> {
            // The response data is reserialized and parsed as a list of Assoc, so a two-element
            // array gives two rows. An empty array shows the empty layout and leaves the adapter's
            // data unchanged.
            String json = JSON.toJSONString(dcRsp.getData());
            listAssociation = JSONArray.parseArray(json, Assoc.class);
            if (listAssociation.size() == 0) {
                statusLayoutManager.showEmptyLayout();
            } else {
                adapter.setNewData(listAssociation);
                statusLayoutManager.showSuccessLayout();
            }
        };
        startRequest(false);
    }

    private void getMemberList(int associationId, String associationName) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        // The query object is attached to Req and then filled in, with duty and status both sent
        // as 0.
        Req.setData(reqData);
        reqData.setAssocId(associationId);
        reqData.setDuty(0);
        reqData.setStatus(0);
        //获取社团成员列表
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);
            if (listMember.size() == 0) {
                UiUtils.showInfo(context, "暂无成员");
            } else {
                Intent intent = new Intent();
                intent.putExtra("json", JSON.toJSONString(listMember));
                // The member screen receives both the raw member list and the header-plus-rows
                // table form built by getTableData.
                intent.putExtra("json4Table", JSON.toJSONString(getTableData(listMember)));
                intent.putExtra("title", associationName + "成员名单");
                intent.putExtra("isMaster", true);
                intent.putExtra("assoc_id", associationId);
                intent.setClass(context, AssociationMemberListActivity.class);
                startActivity(intent);
            }
        };
        startRequest(true);
    }

    private void getDetail(int associationId, String associationName) {
        JSONObject jo = new JSONObject();
        // assocId is the only field sent. The detail response is flattened by generateDetailData
        // into label/value rows before it is passed as the json extra.
        jo.put("assocId",associationId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb=dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            Intent intent = new Intent();
            intent.putExtra("json", generateDetailData(json));
            intent.putExtra("title", associationName + "详情");
            intent.putExtra("associationId", associationId);
            intent.putExtra("associationName", associationName);
            intent.setClass(context, AssociationDetailActivity.class);
            startActivity(intent);
        };
        startRequest(true);
    }

    private String generateDetailData(String json) {
        // Each text value passes through checkString, so a blank field still gets its row, with
        // empty text. The rows keep this fixed label order, and the list is serialized for the
        // detail screen.
        AssocDetail assoc = JSONObject.parseObject(json, AssocDetail.class);
        List<BaseInfoStruct> arr = new ArrayList<>();
        arr.add(new BaseInfoStruct("社团名称", checkString(assoc.getAssoc_name())));
        arr.add(new BaseInfoStruct("社团总人数", assoc.getMemberTotal() + ""));
        arr.add(new BaseInfoStruct("社团负责人", checkString(assoc.getStu_name())));
        arr.add(new BaseInfoStruct("负责人电话", checkString(assoc.getStu_phone())));
        arr.add(new BaseInfoStruct("社团成员", checkString(assoc.getMemberNameList())));
        arr.add(new BaseInfoStruct("社团状态", checkString(assoc.getAssoc_state_text())));
        arr.add(new BaseInfoStruct("指导老师", checkString(assoc.getTeacher_name())));
        arr.add(new BaseInfoStruct("社团宗旨", checkString(assoc.getAssoc_purpose())));
        arr.add(new BaseInfoStruct("社团类型", checkString(assoc.getAssoc_type())));
        arr.add(new BaseInfoStruct("主要活动形式", checkString(assoc.getMain_activity_form())));
        arr.add(new BaseInfoStruct("纳新年级", checkString(assoc.getRecruit_main_object())));
        arr.add(new BaseInfoStruct("纳新状态", checkString(assoc.getOpen_recruit_text())));
        arr.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_date_text())));
        arr.add(new BaseInfoStruct("纳新人数", checkString( assoc.getRecruit_num()+"")));
        arr.add(new BaseInfoStruct("纳新时间", checkString(assoc.getRecruit_date_text())));
        return JSON.toJSONString(arr);
    }

    /**
     * Returns an empty string for anything CommonUtils.isBlank reports as blank, and returns the
     * value unchanged otherwise.
     */
    private String checkString(String value) {
        if (CommonUtils.isBlank(value)) {
            return "";
        }
        return value;
    }

    /**
     * Builds a table whose first row holds the eight column headers and whose later rows each hold
     * one member's values in the same column order; three members give four rows. The header and
     * item loops must add columns in matching order, or values land under the wrong heading.
     */
    private LockTableData getTableData(List<AssocMember> dataArray) {
        LockTableData ret = new LockTableData();
        ret.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> list = ret.getList();
        ArrayList<String> title = new ArrayList<>();
        list.add(title);
        title.add("姓名");
        title.add("班级");
        title.add("座号");
        title.add("状态");
        title.add("职务");
        title.add("手机号");
        title.add("入团申请时间");
        title.add("审核时间");

        for (AssocMember v : dataArray) {
            ArrayList<String> item = new ArrayList<>();
            item.add(v.getStu_name());
            item.add(v.getClass_name());
            // The seat number is converted to text by string concatenation so that it fits the
            // all-string row.
            item.add(v.getSeat_no() + "");
            item.add(v.getAudit_state_text());
            item.add(v.getAssoc_duty_text());
            item.add(v.getStu_phone());
            item.add(v.getStu_apply_date());
            item.add(v.getAudited_date());
            list.add(item);
        }
        return ret;
    }


    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AssociationListAdapter(this, R.layout.item_association_list, listAssociation);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);

        // Every button in a row acts on that row's id and name. The activity button navigates at
        // once, while the member and detail buttons first send a request and navigate only when
        // the response arrives.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Assoc assocInfo = listAssociation.get(position);
            int id = assocInfo.getId();
            String name = assocInfo.getAssoc_name();
            switch (view.getId()) {
                case R.id.btn_activity:
                    goActivityList(id, name);
                    break;
                case R.id.btn_member:
                    getMemberList(id, name);
                    break;

                case R.id.btn_table:
                    getDetail(id, name);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Opens the activity list without any request, passing the id, the name and a title built from
     * the name.
     */
    private void goActivityList(int id, String name) {
        Intent intent = new Intent();
        intent.setClass(context, AssociationActivityListActivity.class);
        intent.putExtra("association_id", id);
        intent.putExtra("association_name", name);
        intent.putExtra("title", name + "的活动记录");
        startActivity(intent);
    }

    /**
     * Fetches activity records for one association and opens the record screen with the raw JSON.
     * If the parsed list fails ValidateUtil.isListValid, it shows a notice instead.
     */
    private void getActivityList(int associationId, String associationName) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = dcRsp -> {
            String json=JSON.toJSONString(dcRsp.getData());
            List<AssocActRecord> listActivity = JSONArray.parseArray(json, AssocActRecord.class);
            if (ValidateUtil.isListValid(listActivity)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("title", associationName + "活动记录");
                intent.putExtra("associationId", associationId);
                intent.putExtra("associationName", associationName);
                intent.setClass(context, AssociationActivityRecordActivity.class);
                startActivity(intent);
            } else {
                UiUtils.showInfo(context, "查无活动");
            }
        };
        startRequest(true);
    }
}
