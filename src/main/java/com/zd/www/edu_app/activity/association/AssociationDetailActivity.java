/*
 * Shows an association's detail list and opens either its member list or its activity records. The
 * intent's "json" extra is parsed into BaseInfoStruct rows for the adapter, and the id and name
 * extras are kept in fields for the two buttons. Each button click fills the inherited request
 * object, assigns the inherited observable and callback, then calls startRequest. The callback
 * turns the response data back into JSON and, when the list is not empty, passes it as an extra to
 * the next screen. Views must be set up before data, because initData writes into the adapter that
 * initView creates.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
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

/**
 * 功能描述： 社团详情Activity
 */
public class AssociationDetailActivity extends BaseActivity {
    /**
     * Created in initRecyclerView and filled later in initData.
     */
    private AssociationDetailAdapter adapter; //适配器
    private List<BaseInfoStruct> listDetail; //列表详情
    private RecyclerView mRecyclerView; //显示详情
    private int associationId; //社团id
    private String associationName; //社团名字


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_detail);
        // initView must run first: initData calls adapter.setNewData, and the adapter stays null
        // until initRecyclerView runs.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Falls back to 0 when the caller did not pass an id.
        associationId = intent.getIntExtra("associationId", 0);
        associationName = intent.getStringExtra("associationName");
        String json = intent.getStringExtra("json");
        // The field is only assigned here, so the adapter, which was built while this field was
        // still null, gets its rows only through setNewData.
        listDetail = JSON.parseArray(json, BaseInfoStruct.class);
        adapter.setNewData(listDetail);
    }

    private void initView() {
        Button btnMember = findViewById(R.id.btn_member);
        Button btnActivity = findViewById(R.id.btn_activity);
        // Both buttons use this activity as their listener, so their clicks reach onClick below.
        btnMember.setOnClickListener(this);
        btnActivity.setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AssociationDetailAdapter(this, R.layout.item_info,
                listDetail); //适配器展示社团详情
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    } //初始化Recycler

    @Override
    public void onClick(View v) {
        // The base class handles the click first. After that, only the two button ids are acted
        // on, and any other id does nothing here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_member:
                getMemberList(associationId, associationName); //成员列表
                break;
            case R.id.btn_activity:
                getActivityList(associationId, associationName); //社团活动
                break;
        }
    }

    /**
     * @brief 获取成员列表
     */
    private void getMemberList(int associationId, String associationName) {
        AssocMemberQueryReq reqData = new AssocMemberQueryReq();
        // The request is attached before its fields are set. This works because the same object is
        // changed afterwards.
        Req.setData(reqData);
        reqData.setAssocId(associationId);
        reqData.setDuty(0);
        reqData.setStatus(0);
        observable = RetrofitManager.builder().getService().
                findAssocMemberList(Req);
        cb = dcRsp -> {
            // The response data is turned back into a JSON string so it can be parsed into typed
            // members and also passed on unchanged as the "json" extra.
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocMember> listMember = JSONArray.parseArray(json,
                    AssocMember.class);
            if (listMember == null || listMember.size() == 0)
                UiUtils.showInfo(context, "暂无成员"); //提示列表为空
            else {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                // The member screen gets both the raw member JSON and a prepared table whose first
                // row holds the column headers.
                intent.putExtra("json4Table", JSON.toJSONString(getTableData(listMember)));
                intent.putExtra("title", associationName + "成员名单");
                intent.putExtra("isMaster", true);
                intent.setClass(context, AssociationMemberListActivity.class);
                startActivity(intent);
            }
        };
        startRequest(true);
    }

    /**
     * 功能描述：查询社团活动记录（stuId传0）
     */
    private void getActivityList(int associationId, String associationName) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        // assocActId -1 and stuId 0 are sent exactly as written. The method comment notes that
        // stuId is passed as 0.
        jo.put("assocActId", -1);
        jo.put("stuId", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocActRecord> listActivity = JSONArray.parseArray
                    (json, AssocActRecord.class);
            // The record screen opens only for a list that ValidateUtil accepts. Otherwise an info
            // message is shown instead.
            if (ValidateUtil.isListValid(listActivity)) {
                Intent intent = new Intent();
                intent.putExtra("json", json);
                intent.putExtra("title", associationName + "活动记录");
                // The id and name are forwarded along with the JSON and title.
                intent.putExtra("associationId", associationId);
                intent.putExtra("associationName", associationName);
                intent.setClass(context, AssociationActivityRecordActivity.class);
                startActivity(intent);
            } else UiUtils.showInfo(context, "查无活动");
        };
        startRequest(true);
    }


    /**
     * 功能描述：生成表格需要的LockTableData
     */
    private LockTableData getTableData(List<AssocMember> dataArray) {
        LockTableData ret = new LockTableData();
        ret.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> list = ret.getList();
        // The header row is added to the table before its cells are filled. Because the table
        // holds that same object, it still ends up with all eight headers.
        ArrayList<String> title = new ArrayList<>();  //第一行为标题
        list.add(title);
        title.add("姓名");
        title.add("班级");
        title.add("座号");
        title.add("状态");
        title.add("职务");
        title.add("手机号");
        title.add("入团申请时间");
        title.add("审核时间");
        // Each member becomes one row of eight cells in header order, so three members give four
        // rows in total.
        for (AssocMember v : dataArray) {
            ArrayList<String> item = new ArrayList<>();
            item.add(v.getStu_name());
            item.add(v.getClass_name());
            // Joining with an empty string turns the seat number into text, so 12 becomes "12".
            item.add("" + v.getSeat_no());
            item.add(v.getAudit_state_text());
            item.add(v.getAssoc_duty_text());
            item.add(v.getStu_phone());
            item.add(v.getStu_apply_date());
            item.add(v.getAudited_date());
            list.add(item);//添加一行信息
        }
        return ret;
    }
}
