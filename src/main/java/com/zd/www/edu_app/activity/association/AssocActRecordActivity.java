/*
 * Shows the records of one association activity and lets the user view a record's form, delete a
 * record or file a new one. The first list arrives ready-made as a JSON string in the launching
 * Intent, so no request is needed to show it. Later reloads fetch the same list from the server.
 * Each request fills the inherited Req, observable and cb fields before calling startRequest. A
 * RESULT_OK return from the new-record form and a successful delete both end in the same reload.
 */
package com.zd.www.edu_app.activity.association;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.AssocActListAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class AssocActRecordActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private AssocActListAdapter adapter;
    /**
     * Parsed record list. The click listener reads from this field, so every reload reassigns it
     * along with the adapter's data.
     */
    private List<AssocActRecord> listRecord;
    private int associationId;
    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assoc_act_record_list);
        // initView runs before initData, so the adapter is built before listRecord is parsed and
        // only receives its rows later through setNewData.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle("社团活动记录");
        setRightIcon(R.mipmap.ic_add_white);
        // These extras come from AssocActActivity under its associationId and activityId keys; 0
        // is used when either one is missing.
        associationId = intent.getIntExtra("associationId", 0);
        activityId = intent.getIntExtra("activityId", 0);
        // The json extra holds the serialized record list built by the launching screen.
        listRecord = JSONArray.parseArray(intent.getStringExtra("json"), AssocActRecord.class);
        if (ValidateUtil.isListValid(listRecord)) {
            adapter.setNewData(listRecord);
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AssocActListAdapter(this, R.layout.item_activity_record, listRecord);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssocActRecord actItem = listRecord.get(position);
            if (view.getId() == R.id.btn_detail) {
                OAHelper.viewContentById(context, actItem.getRecord_title(), actItem.getRelation_oa_id());
            } else if (view.getId() == R.id.btn_delete) {
                // Deletion goes through a confirmation popup, and only confirming calls
                // delAssocRecord with the record's id.
                UiUtils.showConfirmPopup(context, "确定删除该回复?", () -> delAssocRecord(actItem.getId()));
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                getApplyData();
                break;
        }
    }

    private void getApplyData() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assoc_id", associationId);
        // Both ids are sent to request a blank record form for this particular activity.
        jsonObject.put("assoc_act_id", activityId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().applyAssocActRecordNew(Req);
        cb = rsp -> {
            OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            List<OAItem> list = oaResult.getFieldDescs();
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id", oaResult.getProcessId());
                intent.putExtra("association_id", associationId);
                intent.putExtra("title", "社团活动记录表");
                intent.putExtra("isNew", true);
                intent.putExtra("json", JSON.toJSONString(list));
                intent.putExtra("operation", "oa_with_data");
                startActivityForResult(intent, 100);
            } else {
                UiUtils.showInfo(context, "查无记录表");
            }
        };
        startRequest(true);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful form submission reloads the records from the server.
        if (RESULT_OK == resultCode) {
            getActivityRecord();
        }
    }
    private void getActivityRecord() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", associationId);
        jsonObject.put("assocActId", activityId);
        // Same query that AssocActActivity runs before opening this screen, with stuId 0.
        jsonObject.put("stuId", 0);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = rsp -> {
            List<AssocActRecord> assocActRecord = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), AssocActRecord.class);
            // Replacing listRecord keeps the click listener's position lookup in step with the new
            // adapter rows. An empty result still clears the adapter before the empty layout is
            // shown.
            listRecord = assocActRecord;
            adapter.setNewData(assocActRecord);
            if (!ValidateUtil.isListValid(assocActRecord)) {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void delAssocRecord(int id) {
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        jsonObject.put("id", id);
        observable = RetrofitManager.builder().getService().delAssocRecord(Req);
        cb = rsp -> {
            // After a successful delete, the list is fetched again instead of being edited
            // locally.
            UiUtils.showSuccess(context, "删除成功");
            refreshData();
        };
        startRequest(true);
    }

    private void refreshData() {
        getActivityRecord();
    }
}
