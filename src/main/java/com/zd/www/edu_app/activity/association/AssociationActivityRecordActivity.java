/*
 * Shows the records of one association activity, first from the json passed in the intent and
 * later from the server. The add icon leads to getApplyData, which opens a blank record form. When
 * that form returns RESULT_OK, getActivityRecord refetches the records and replaces both
 * listRecord and the adapter's data. As on the other BaseActivity screens, each request sets Req,
 * observable and cb before calling startRequest.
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
import com.zd.www.edu_app.adapter.AssociationActivityListAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class AssociationActivityRecordActivity extends BaseActivity {

    /**
     * Both ids come from intent extras, with 0 when absent, and are sent back in the form and
     * reload requests.
     */
    private int associationId;
    private int activityId;
    /**
     * Set from the intent json in initData and replaced by each successful reload; the item click
     * handler indexes into it.
     */
    private List<AssocActRecord> listRecord;
    private RecyclerView mRecyclerView;
    private AssociationActivityListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_activity_record_list);
        // initView must run first, because initData calls adapter.setNewData and
        // statusLayoutManager, and both are set up there.
        initView();
        initData();
    }

    private void initData(){
        Intent intent = getIntent();
        setTitle("社团活动记录");
        // The add icon appears only when the login type is 4.
        if (ConstantsData.loginData.getType() == 4){
            setRightIcon(R.mipmap.ic_add_white);
        }
        associationId = intent.getIntExtra("associationId", 0);
        activityId = intent.getIntExtra("activityId",0);
        String json = intent.getStringExtra("json");
        // Parsed from the json string the list screen passed, so opening this screen sends no
        // request.
        listRecord = JSONArray.parseArray(json,AssocActRecord.class);
        if (ValidateUtil.isListValid(listRecord)){
            adapter.setNewData(listRecord);
        }else {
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
        adapter = new AssociationActivityListAdapter(this, R.layout.item_activity_record, listRecord);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.btn_detail:
                    // position indexes the listRecord field, which is filled from the intent's
                    // json and replaced by each reload.
                    AssocActRecord data = listRecord.get(position);
                    OAHelper.viewContentById(context,data.getRecord_title(),data.getRelation_oa_id());
                    break;
            }

        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right){
            getApplyData();
        }
    }

    /**
     * Requests a blank record form for this association and activity and, when it has field
     * descriptions, opens OAContentActivity with request code 100.
     */
    private void getApplyData(){
        JSONObject jo = new JSONObject();
        jo.put("assoc_id",associationId);
        jo.put("assoc_act_id",activityId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().applyAssocActRecordNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            OAResult oaResult = JSON.parseObject(json,OAResult.class);
            List<OAItem> listContent = oaResult.getFieldDescs();
            if (ValidateUtil.isListValid(listContent)) {

                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id",oaResult.getProcessId());
                intent.putExtra("association_id", associationId);
                intent.putExtra("title","社团活动记录表");
                intent.putExtra("isNew",true);
                intent.putExtra("json",JSON.toJSONString(listContent));
                intent.putExtra("operation", "oa_with_data");
                startActivityForResult(intent,100);
            } else {
                UiUtils.showInfo(context,"查无记录表");
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen that returns RESULT_OK triggers a reload, whatever the request code.
        if (resultCode == RESULT_OK){
            getActivityRecord();
        }
    }

    /**
     * Unlike the first load, an empty result keeps the records already shown and only displays a
     * notice.
     */
    private void getActivityRecord(){
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("assocActId",activityId);
        jo.put("stuId", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // This local list shadows the field; a valid result is copied to the field and the adapter.
            List<AssocActRecord> listRecord = JSONArray.parseArray(json,AssocActRecord.class);
            if (ValidateUtil.isListValid(listRecord)) {
                this.listRecord = listRecord;
                adapter.setNewData(listRecord);
            } else {
                UiUtils.showInfo(context,"查无活动记录");
            }
        };
        // The flag is false here, as it is for the first-page load on the list screen.
        startRequest(false);
    }
}
