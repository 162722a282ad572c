/*
 * Shows an association's detail rows passed in by the caller and offers two buttons that fetch the
 * member list or the activity records and open a screen for each. initView creates the adapter and
 * registers this activity as click handler, and then initData reads the intent extras and fills
 * the adapter. onClick routes to getMemberList or getActivityList. Each of these fills the shared
 * Req, sets the inherited observable and cb, and calls startRequest. getTableData turns the member
 * list into a header-plus-rows table for the member screen.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationDetailAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocMember;
import com.zd.www.edu_app.bean.AssocMemberQueryReq;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssociationDetailActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private List<BaseInfoStruct> listDetail;
    private AssociationDetailAdapter adapter;
    private String associationName;
    /**
     * Read from the associationId extra; it is 0 when the extra is absent.
     */
    private int associationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_detail);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        associationId = intent.getIntExtra("associationId", 0);
        associationName = intent.getStringExtra("associationName");
        String json = intent.getStringExtra("json");
        // The json extra is parsed as an array of BaseInfoStruct, which are the rows the adapter
        // renders.
        listDetail = JSON.parseArray(json, BaseInfoStruct.class);
        adapter.setNewData(listDetail);
    }

    private void initView() {
        Button btnMember = (Button) findViewById(R.id.btn_member);
        Button btnActivity = (Button) findViewById(R.id.btn_activity);
        btnMember.setOnClickListener(this);
        btnActivity.setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listDetail is still null here; initData supplies the rows after the adapter exists.
        adapter = new AssociationDetailAdapter(this, R.layout.item_profile_new, listDetail);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class's handling runs first; after that, only the two association buttons are
        // handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_member:
                getMemberList(associationId, associationName);
                break;
            case R.id.btn_activity:
                getActivityList(associationId, associationName);
                break;
        }
    }

    /**
     * Requests the members of this association with duty and status both set to 0. It opens
     * AssociationMemberListActivity with both the raw member JSON and a table built by
     * getTableData, titled with the association name; an empty result shows a notice instead.
     */
    private void getMemberList(int associationId, String associationName) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        Req.setData(reqData);
        reqData.setAssocId(associationId);
        reqData.setDuty(0);
        reqData.setStatus(0);
        observable = RetrofitManager.builder().getService().findAssocMemberList(Req);
        AssociationDetailActivity activity = this;
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json, AssocMember.class);
            if (listMember.size() == 0) {
                UiUtils.showInfo(activity.context, "暂无成员");
            } else {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("json4Table", JSON.toJSONString(getTableData(listMember)));
                intent.putExtra("title", associationName + "成员名单");
                intent.putExtra("isMaster", true);
                intent.setClass(activity.context, AssociationMemberListActivity.class);
                activity.startActivity(intent);
            }
        };
        startRequest(true);
    }

    /**
     * Requests the activity records for this association with assocActId -1 and stuId 0. On a
     * non-empty result it opens AssociationActivityRecordActivity with the records JSON plus the
     * association id and name; otherwise it shows a notice.
     */
    private void getActivityList(int associationId, String associationName) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("assocActId", -1);
        jo.put("stuId", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        AssociationDetailActivity activity = this;
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocActRecord> listActivity = JSONArray.parseArray(json, AssocActRecord.class);
            if (ValidateUtil.isListValid(listActivity)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("title", associationName + "活动记录");
                intent.putExtra("associationId", associationId);
                intent.putExtra("associationName", associationName);
                intent.setClass(activity.context, AssociationActivityRecordActivity.class);
                activity.startActivity(intent);
            } else {
                UiUtils.showInfo(activity.context, "查无活动");
            }
        };
        startRequest(true);
    }


    /**
     * Builds a row-major table: row 0 holds the eight column headers, and each member adds one row
     * whose cells follow the same order. For two members the result has three rows of eight cells,
     * so a new column must be added to both the header and the loop.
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
            // The seat number is concatenated with an empty string to give the String cell the row
            // list needs.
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
}
