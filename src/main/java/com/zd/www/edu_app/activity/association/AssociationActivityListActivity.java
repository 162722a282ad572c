/*
 * Shows one association's activities as a paged list, opens an activity's records or its
 * application form, and opens a blank application form from the add icon. Each request uses state
 * inherited from BaseActivity in a fixed order: put parameters in Req, set observable to the
 * service call, set cb to the response handler, then call startRequest. All requests share these
 * fields, so each must be fully set before startRequest runs. Paging state lives in currentPage
 * and listActivity: getActivity appends to them, and onActivityResult resets them after a form
 * returns successfully.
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
import com.zd.www.edu_app.adapter.AssociationActivityAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssocAct;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssociationActivityListActivity extends BaseActivity {

    /**
     * Read from the "association_id" extra, with 0 when the extra is absent, and sent as the
     * association id in every request here.
     */
    private int associationId;
    private String associationName;

    /**
     * The same list is handed to the adapter at construction and on each page, so click positions
     * index straight into it.
     */
    private List<AssocAct> listActivity = new ArrayList<>();
    private AssociationActivityAdapter adapter;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page, so an empty
     * page leaves it unchanged.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_activity_list);
        Intent intent = getIntent();
        setTitle("社团活动");
        boolean isManager = intent.getBooleanExtra("isManager", true);
        if (isManager) {
            setRightIcon(R.mipmap.ic_add_white);
        }
        associationId = intent.getIntExtra("association_id", 0);
        associationName = intent.getStringExtra("association_name");
        initView();
        initData();
    }

    private void initData() {
        getActivity();
    }

    /**
     * Loads page currentPage at 15 rows per page and merges it into listActivity. For example, a
     * first call gets 15 rows and moves currentPage to 2; if the next load-more returns nothing, a
     * notice shows, loading stops, and currentPage stays 2.
     */
    private void getActivity(){
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 15);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActManageList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocAct> list = JSON.parseArray(json,AssocAct.class);
            if (ValidateUtil.isListValid(list)){
                // Page 1 replaces what is shown, so a reload from onActivityResult does not
                // duplicate rows.
                if (currentPage == 1) {
                    listActivity.clear();
                }
                listActivity.addAll(list);
                adapter.setNewData(listActivity);
                currentPage++;
            } else {
                // An empty first page means there are no activities at all, so the empty layout is
                // shown; an empty later page only marks the end.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context,"暂无活动");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);

    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        // initStatusLayout wraps the refresh layout's view, so initRefreshLayout must run first to
        // assign refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; load-more fetches the next page, and a reload from page 1
        // happens only through onActivityResult.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getActivity();
        });
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssociationActivityAdapter(context, R.layout.item_association_activity, listActivity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssocAct data = listActivity.get(position);
            switch (view.getId()) {
                case R.id.btn_record:
                    getActivityRecord(data);
                    break;
                case R.id.btn_table:
                    OAHelper.viewContentById(context,"活动申请表",data.getRelation_oa_id());
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the records of the chosen activity and opens AssociationActivityRecordActivity with
     * the raw json and ids, but only when at least one record comes back.
     */
    private void getActivityRecord(AssocAct data){
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("assocActId", data.getId());
        jo.put("stuId", 0);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<AssocActRecord> listRecord = JSONArray.parseArray(json,AssocActRecord.class);
            if (ValidateUtil.isListValid(listRecord)) {
                Intent intent = new Intent();
                intent.putExtra("json",json);
                intent.putExtra("title",associationName + "活动记录");
                intent.putExtra("associationId", associationId);
                intent.putExtra("associationName", associationName);
                intent.putExtra("activityId", data.getId());
                intent.setClass(context, AssociationActivityRecordActivity.class);
                startActivity(intent);
            } else {
                UiUtils.showInfo(context,"查无记录");
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right){
            getActivityApplyTableContent();
        }
    }

    /**
     * Requests a blank application form for this association and, when it has field descriptions,
     * opens OAContentActivity with request code 100.
     */
    public void getActivityApplyTableContent(){
        JSONObject jo = new JSONObject();
        jo.put("assoc_id",associationId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().applyAssocActNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            OAResult oaResult = JSON.parseObject(json,OAResult.class);
            List<OAItem> listContent = oaResult.getFieldDescs();
            if (ValidateUtil.isListValid(listContent)) {

                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id",oaResult.getProcessId());
                intent.putExtra("title","社团活动申请表");
                intent.putExtra("isNew",true);
                intent.putExtra("json",JSON.toJSONString(listContent));
                intent.putExtra("operation", "oa_with_data");
                startActivityForResult(intent,100);
            } else {
                UiUtils.showInfo(context,"查无申请表");
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any screen returning RESULT_OK reloads from page 1
        // and clears the no-more-data flag set by an earlier empty page.
        if (resultCode == RESULT_OK){
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getActivity();
        }
    }
}
