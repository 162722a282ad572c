/*
 * Shows the records of one association activity, first from the JSON passed in the intent and
 * later from a fresh server fetch. When the logged-in type is 4, an add icon fetches a record form
 * template and opens it in OaContentActivity. On RESULT_OK the record list is fetched again and
 * replaces the one on screen. Each record's detail button opens its linked OA table.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationActivityListAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class AssociationActivityRecordActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private AssociationActivityListAdapter adapter;

    private List<AssocActRecord> listRecord;
    private int associationId;
    /**
     * Kept from the intent because both the form request and the refetch after a new record need
     * them.
     */
    private int activityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_activity_record_list);
        initView();
        // initView must come first, since initData writes into the adapter and may show the status
        // layout's empty state.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle("社团活动记录");

        // The add icon appears only for login type 4; other users can only view records.
        if (ConstantsData.loginData.getType() == 4) {
            setRightIcon(R.mipmap.ic_add_white);
        }

        associationId = intent.getIntExtra("associationId", 0);
        activityId = intent.getIntExtra("activityId", 0);
        String associationName = intent.getStringExtra("associationName");
        String json = intent.getStringExtra("json");
        // Parses the JSON passed in by AssociationActivityListActivity, so no request is made when
        // the screen opens.
        listRecord = JSONArray.parseArray(json, AssocActRecord.class);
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
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Built while listRecord is still null; initData supplies the data once it has been
        // parsed.
        adapter = new AssociationActivityListAdapter(this,R.layout.item_activity_record, listRecord);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_detail) {
                // Reads the listRecord field at click time, so after a refetch the position
                // indexes the newly assigned list.
                AssocActRecord data = listRecord.get(position);

                Intent intent = new Intent();
                intent.setClass(context, OaContentActivity.class);
                intent.putExtra("operation", "viewTable");
                intent.putExtra("id", data.getRelation_oa_id());
                intent.putExtra("title", data.getRecord_title());
                startActivity(intent);
            }

        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            getApplyData();
        }

    }

    private void getApplyData() {
        JSONObject jo = new JSONObject();
        // Sends both the association and the activity id so the server returns the record form for
        // this activity.
        jo.put("assoc_id", associationId);
        jo.put("assoc_act_id",activityId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                applyAssocActRecord(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject jo1 = JSONObject.parseObject(json);
            Integer processId = jo1.getInteger("processId");
            String oaTableFormat = jo1.getString("oaTableFormat");

            if (ValidateUtil.isStringValid(oaTableFormat)) {
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("process_id", processId);
                // Unlike the activity application form, this one also passes association_id to the
                // form screen.
                intent.putExtra("association_id",associationId);
                intent.putExtra("title", "社团活动记录表");
                intent.putExtra("isNew", true);
                intent.putExtra("json", oaTableFormat);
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
        if (resultCode == RESULT_OK) {
            // Any successful return from a launched screen triggers a refetch, whatever the
            // request code.
            getActivityRecord();
        }
    }


    private void getActivityRecord() {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("assocActId", activityId);
        jo.put("stuId", 0);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                assocActRecordManageList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());

            List<AssocActRecord> listRecord = JSONArray.parseArray(json, AssocActRecord.class);
            if (ValidateUtil.isListValid(listRecord)) {
                // The field is replaced before the adapter update, so the click handler and the
                // adapter use the same list; on an empty result the old list stays on screen and
                // only a message is shown.
                this.listRecord = listRecord;
                adapter.setNewData(listRecord);
            } else {
                UiUtils.showInfo(context, "查无活动记录");
            }
        };
        // Passes false to startRequest, unlike the other requests on this screen, which pass true.
        startRequest(false);
    }
}
