/*
 * Shows the associations the current teacher guides as a list and opens detail, activity-record or
 * member screens from the buttons on each row. getAssociationList fills the list once at start-up.
 * Each row button calls one of three methods that put a new body into the inherited Req, point the
 * inherited observable at a service call, set cb to handle the response, then call startRequest.
 * The handlers turn the response data into JSON extras and start the next screen. Because
 * observable, cb and Req are shared, each of these methods overwrites what the one before it set
 * up.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationListAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocDetail;
import com.zd.www.edu_app.bean.Assoc;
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

    private AssociationListAdapter adapter;
    private RecyclerView mRecyclerView;

    /**
     * The adapter is built on this empty list, and getAssociationList later swaps in the parsed
     * list and passes the same object to setNewData. Click positions therefore index the rows that
     * are on screen.
     */
    private List<Assoc> listAssociation = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_guide_association_list);
        setTitle("我指导的社团");

        // initView must run before initData, because the list callback uses the adapter that
        // initRecyclerView creates.
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();

        // Comes after initRecyclerView, because mRecyclerView is null until that call assigns it.
        initStatusLayout(mRecyclerView);

    }

    private void initData() {
        getAssociationList();

    }

    private void getAssociationList() {
        // Req is sent as it is; this class puts no body into it for the list request.
        observable = RetrofitManager.builder().getService().assocListForTeacher(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // The field is reassigned, not filled in place, so the adapter must be handed the new
            // list below.
            listAssociation = JSONArray.parseArray(json, Assoc.class);

            if (listAssociation.size() == 0) { //没有找到社团信息，则显示无数据图
                statusLayoutManager.showEmptyLayout();
            } else {
                adapter.setNewData(listAssociation);
                statusLayoutManager.showSuccessLayout();
            }
        };

        startRequest(false);
    }


    private void getMemberList(int associationId, String associationName) {
        //查看指定社团的成员信息
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        // reqData is filled in after setData. Duty and status are both set to 0 for this query.
        Req.setData(reqData);
        reqData.setAssocId(associationId);
        reqData.setDuty(0);
        reqData.setStatus(0);

        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);

            if (listMember.size() == 0) {

                UiUtils.showInfo(context, "暂无成员");

            } else {

                Intent i = new Intent();
                i.putExtra("json", JSON.toJSONString(listMember));
                // The same members are sent twice: as raw JSON and as a table whose first row is
                // the header (see getTableData).
                i.putExtra("json4Table", JSON.toJSONString(getTableData(listMember)));

                i.putExtra("title", associationName + "成员名单");
                i.putExtra("isMaster", true);

                i.setClass(context, AssociationMemberListActivity.class);
                startActivity(i);
            }

        };

        startRequest(true);
    }

    private void getActivityList(int associationId, String associationName) {
        //查看指定社团的活动记录信息
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("assocActId", -1);  //所有活动
        jo.put("stuId", 0);   //不限学生
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = dcRsp -> {
            String json = (JSON.toJSONString(dcRsp.getData()));
            List<AssocActRecord> listActivity = JSONArray.parseArray(json, AssocActRecord.class);

            // Passes the serialized JSON through unchanged instead of re-serializing the parsed
            // list. Empty or invalid lists only show a message.
            if (ValidateUtil.isListValid(listActivity)) {

                Intent i = new Intent();
                i.putExtra("json", json);
                i.putExtra("title", associationName + "活动记录");
                i.putExtra("associationId", associationId);
                i.putExtra("associationName", associationName);

                i.setClass(context, AssociationActivityRecordActivity.class);
                startActivity(i);
            } else {
                UiUtils.showInfo(context, "查无活动");
            }
        };

        startRequest(true);
    }

    private void getDetail(int associationId, String associationName) {
        //查看指定社团的信息
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().viewAssocDetail(Req);
        cb = dcRsp -> {
            // The detail screen gets no raw data, only the label/value list built by
            // generateDetailData.
            String json = JSON.toJSONString(dcRsp.getData());

            Intent i = new Intent();
            i.putExtra("json", generateDetailData(json));
            i.putExtra("title", associationName + "详情");
            i.putExtra("associationId", associationId);
            i.putExtra("associationName", associationName);

            i.setClass(context, AssociationDetailActivity.class);
            startActivity(i);

        };

        startRequest(true);
    }

    /**
     * Parses the detail JSON into AssocDetail and returns a JSON array of 15 label/value pairs in
     * fixed display order.
     */
    private String generateDetailData(String json) {

        AssocDetail assoc = JSONObject.parseObject(json, AssocDetail.class);
        List<BaseInfoStruct> arr = new ArrayList<BaseInfoStruct>();

        arr.add(new BaseInfoStruct("社团名称", checkString(assoc.getAssoc_name())));
        // memberTotal is turned into text by string concatenation, so a total of 12 becomes "12"
        // and is not passed through checkString.
        arr.add(new BaseInfoStruct("社团总人数", "" + assoc.getMemberTotal()));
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
        arr.add(new BaseInfoStruct("纳新人数", checkString("" + assoc.getRecruit_num())));
        arr.add(new BaseInfoStruct("纳新对象", checkString(assoc.getRecruit_object_name())));

        return JSON.toJSONString(arr);
    }

    /**
     * Maps any string CommonUtils.isBlank reports as blank to "", so every detail value is a
     * non-blank string or empty.
     */
    private String checkString(String str) {
        if (CommonUtils.isBlank(str)) {
            return "";
        } else {
            return str;
        }
    }

    /**
     * Builds a row-based table. Row 0 holds 8 column titles, and each member adds one row whose 8
     * values follow the same column order. Two members therefore give 3 rows. An empty list gives
     * only the header row, but getMemberList never calls this for an empty list.
     */
    private LockTableData getTableData(List<AssocMember> dataArray) {
        LockTableData ret = new LockTableData();
        ret.setList(new ArrayList<ArrayList<String>>());
        List<ArrayList<String>> list = ret.getList();

        ArrayList<String> title = new ArrayList<String>();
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
            ArrayList<String> item = new ArrayList<String>();
            item.add(v.getStu_name());
            item.add(v.getClass_name());
            // seat_no is concatenated into text so it can go into the String row.
            item.add("" + v.getSeat_no());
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
        // Only three child view ids are handled. A click on any other child view falls through the
        // switch and does nothing.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Assoc assocInfo = listAssociation.get(position);

            int id = assocInfo.getId();
            String name = assocInfo.getAssoc_name();

            switch (view.getId()) {
                case R.id.btn_table:
                    getDetail(id, name);
                    break;
                case R.id.btn_activity:
                    getActivityList(id, name);
                    break;
                case R.id.btn_member:
                    getMemberList(id, name);
                    break;
            }

        });

        mRecyclerView.setAdapter(adapter);
    }
}
