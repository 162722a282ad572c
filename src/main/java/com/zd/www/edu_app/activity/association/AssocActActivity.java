/*
 * Lists the activities of one association page by page and lets the user open an activity's
 * records or its application form, or start a new activity application. onCreate reads the
 * association id and name from the launching Intent, builds the list and loads page one. Load-more
 * calls fetch later pages into the same list. Every request fills the inherited Req, observable
 * and cb fields and then calls startRequest, so one request's setup has to finish before the next
 * one starts. A RESULT_OK return from a launched screen resets paging and reloads from page one.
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
import com.zd.www.edu_app.adapter.AssocActAdapter;
import com.zd.www.edu_app.bean.AssocAct;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssocActActivity extends BaseActivity {
    private AssocActAdapter adapter;
    /**
     * Backing list shared with the adapter: it is passed to the adapter's constructor and again to
     * setNewData, and the click listener indexes into it by position, which keeps rows and clicks
     * aligned.
     */
    private List<AssocAct> listActivity = new ArrayList<>();
    /**
     * Page number of the next request, starting at 1. It advances only after a non-empty page
     * arrives, and onActivityResult sets it back to 1.
     */
    private int currentPage = 1;
    private int associationId;
    private String associationName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_assoc_act);
        Intent intent = getIntent();
        setTitle("社团活动");
        // The add icon is shown unless the caller passes isManager as false, so a missing extra
        // counts as a manager.
        boolean isManager = intent.getBooleanExtra("isManager", true);
        if (isManager)
            setRightIcon(R.mipmap.ic_add_white);
        // Falls back to 0 when the extra is absent; this id is sent with every request made here.
        associationId = intent.getIntExtra("association_id", 0);
        associationName = intent.getStringExtra("association_name");
        initView();
        initData();
    }

    private void initData() {
        getActivity();
    }

    private void getActivity() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", associationId);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("pageSize", 15);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().assocActManageList(Req);
        cb = rsp -> {
            // Round-trips the response data through a JSON string to turn it into AssocAct beans.
            List<AssocAct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), AssocAct.class);
            if (ValidateUtil.isListValid(list)) {
                // A page-one result replaces the old rows, and later pages append. Example: page 1
                // brings 15 items and currentPage becomes 2; the next load-more asks for page 2
                // and adds its items after the first 15.
                if (currentPage == 1) listActivity.clear();
                listActivity.addAll(list);
                adapter.setNewData(listActivity);
                currentPage++;
            } else {
                // An empty result on page one means there are no activities at all, so the empty
                // layout is shown. On a later page it marks the end of the list, so load-more is
                // switched off.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无活动");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        // initStatusLayout takes the refresh layout's view, and refreshLayout is only assigned in
        // initRefreshLayout, so that call has to come first.
        initStatusLayout(refreshLayout.getLayout());
    }
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more triggers further fetches, each asking for the
        // next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getActivity());
    }
    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssocActAdapter(context, R.layout.item_assoc_act, listActivity);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssocAct item = listActivity.get(position);

            switch (view.getId()) {
                //活动记录
                case R.id.btn_record:
                    getActivityRecord(item);
                    break;
                case R.id.btn_table:
                    OAHelper.viewContentById(context, "活动申请表", item.getRelation_oa_id());
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getActivityRecord(AssocAct item) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assocId", associationId);
        jsonObject.put("assocActId", item.getId());
        jsonObject.put("stuId", 0);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().assocActRecordManageList(Req);
        cb = rsp -> {
            // The raw data is kept as a JSON string and passed to AssocActRecordActivity in the
            // json extra, where that screen parses it itself. The associationId and activityId
            // extras are the keys that screen reads back.
            String json = JSON.toJSONString(rsp.getData());
            JSONArray.parseArray(json, AssocActRecord.class);
            Intent intent = new Intent();
            intent.putExtra("json", json);
            intent.putExtra("title", associationName + "活动记录");
            intent.putExtra("associationId", associationId);
            intent.putExtra("associationName", associationName);
            intent.putExtra("activityId", item.getId());
            intent.setClass(context, AssocActRecordActivity.class);
            startActivity(intent);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                getActivityApplyTableContent();
                break;
            default:
                break;
        }
    }

    /**
     * Requests a blank activity application form for this association. It opens OAContentActivity
     * in new mode, with the fields as JSON, only when the response has field descriptions;
     * otherwise it shows a notice.
     */
    public void getActivityApplyTableContent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("assoc_id", associationId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().applyAssocActNew(Req);
        cb = rsp -> {
            OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            List<OAItem> items = oaResult.getFieldDescs();
            if (ValidateUtil.isListValid(items)) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("process_id", oaResult.getProcessId());
                intent.putExtra("title", "社团活动申请表");
                intent.putExtra("isNew", true);
                intent.putExtra("json", JSON.toJSONString(items));
                intent.putExtra("operation", "oa_with_data");
                // onActivityResult ignores this request code and looks only at the result code.
                startActivityForResult(intent, 100);
            } else {
                UiUtils.showInfo(context, "查无申请表");
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK return reloads from page one and re-enables load-more, because an earlier
        // empty page may have called setNoMoreData(true).
        if (RESULT_OK == resultCode) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getActivity();
        }
    }
}
