/*
 * Lists one association's activities page by page, ten per request, appending each non-empty page
 * and advancing currentPage. Pull-to-refresh is off, so only load-more fetches further pages. Each
 * row can open the activity's record list, which is fetched first and handed over as JSON, or its
 * application table. The add icon, shown for managers, fetches an application form template and
 * opens it in OaContentActivity. A RESULT_OK return resets paging and reloads from the first page.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationActivityAdapter;
import com.zd.www.edu_app.bean.AssocActRecord;
import com.zd.www.edu_app.bean.AssociationActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssociationActivityListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private AssociationActivityAdapter adapter;

    /**
     * Next page to request; it is advanced only after a non-empty page, so an empty reply leaves
     * it in place for a retry.
     */
    private int currentPage = 1;
    private int associationId;
    private String associationName;

    /**
     * Also backs the adapter, so row clicks index into this same list.
     */
    List<AssociationActivity> listActivity = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_activity_list);

        Intent intent = getIntent();
        setTitle("社团活动");

        // Defaults to true, so the add icon is hidden only when the caller passes false
        // explicitly.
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

    private void getActivity() {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 10);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                assocActManageList(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<AssociationActivity> list = JSON.parseArray(json, AssociationActivity.class);
                if (ValidateUtil.isListValid(list)) {

                    // Page 1 replaces the list instead of appending, which keeps a reload after
                    // onActivityResult from duplicating rows.
                    if (currentPage == 1) {
                        listActivity.clear();
                    }

                    listActivity.addAll(list);
                    adapter.setNewData(listActivity);

                    currentPage++;
                } else {
                    // An empty first page means there are no activities at all and shows the empty
                    // layout; an empty later page means the end was reached and stops further
                    // load-more.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无活动");
                        refreshLayout.setNoMoreData(true);
                    }
                }

            }
        };
        // The first page passes false to startRequest and later pages pass true.
        startRequest(currentPage != 1);
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout, so the empty state replaces the whole list
        // area.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Every load-more simply requests currentPage, which the previous successful page
                // has already advanced.
                getActivity();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AssociationActivityAdapter(context, R.layout.item_association_activity, listActivity);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is taken from listActivity directly, which matches the adapter because
                // both share the same list.
                AssociationActivity data = listActivity.get(position);
                switch (view.getId()) {
                    case R.id.btn_record:
                        getActivityRecord(data);
                        break;
                    case R.id.btn_table:
                        Intent intent = new Intent();
                        intent.setClass(context, OaContentActivity.class);
                        intent.putExtra("operation", "viewTable");
                        intent.putExtra("id", data.getRelation_oa_id());
                        intent.putExtra("title", "活动申请表");
                        startActivity(intent);
                        break;

                }
            }

        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取社团活动记录
     * @param data 社团活动
     */
    private void getActivityRecord(AssociationActivity data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        jo.put("assocActId", data.getId());
        // stuId 0 is sent as is, along with the association and activity ids.
        jo.put("stuId", 0);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                assocActRecordManageList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());

                List<AssocActRecord> listRecord = JSONArray.parseArray(json, AssocActRecord.class);

                Intent intent = new Intent();
                // The raw JSON is forwarded, and the record screen parses it itself; the
                // association and activity ids go with it so that screen can refetch and add
                // records.
                intent.putExtra("json", json);
                intent.putExtra("title", associationName + "活动记录");
                intent.putExtra("associationId", associationId);
                intent.putExtra("associationName",associationName);
                intent.putExtra("activityId", data.getId());

                intent.setClass(context, AssociationActivityRecordActivity.class);
                startActivity(intent);
            }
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

        }
    }

    /**
     * 获取活动申请表，跳转到申请表页面后，提交数据
     */
    public void getActivityApplyTableContent() {
        JSONObject jo = new JSONObject();
        jo.put("assoc_id", associationId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().
                applyAssocAct(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSONObject.parseObject(json);
                // The response carries the process id and the form layout; the form opens only
                // when the layout string is valid.
                Integer processId = jo.getInteger("processId");
                String oaTableFormat = jo.getString("oaTableFormat");

                if (ValidateUtil.isStringValid(oaTableFormat)) {
                    Intent intent = new Intent(context, OaContentActivity.class);
                    intent.putExtra("process_id", processId);
                    intent.putExtra("title", "社团活动申请表");
                    intent.putExtra("isNew", true);
                    intent.putExtra("json", oaTableFormat);
                    intent.putExtra("operation", "oa_with_data");
                    // Request code 100; onActivityResult checks only the result code, not this
                    // request code.
                    startActivityForResult(intent, 100);
                } else {
                    UiUtils.showInfo(context, "查无申请表");
                }
            }
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Reset to page 1 and re-enable load-more before refetching, so the new list replaces
            // the old one and paging starts over.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getActivity();
        }
    }
}
