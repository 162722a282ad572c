/*
 * Loads the publish items and their process steps, prepends an "all" entry to each level, and then
 * pages through subject review records filtered by the chosen publish item and step. The two
 * selector buttons change the filter and restart paging from page one, while load-more fetches the
 * next page of 50. Each row opens a material-record screen, a member popup, or an audit popup
 * whose result is posted before the list reloads. Every request method sets Req's data,
 * observable, cb and cbError right before calling startRequest, so these inherited fields are
 * always set together.
 */
package com.zd.www.edu_app.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SubjectAuditListAdapter;
import com.zd.www.edu_app.bean.SubjectAuditList;
import com.zd.www.edu_app.bean.SubjectAuditPublish;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AuditPopup;

import java.util.ArrayList;
import java.util.List;

public class SubjectAuditListActivity extends BaseActivity {
    private SubjectAuditListAdapter adapter;

    private List<SubjectAuditList> list = new ArrayList<>();//列表数据
    private int currentPage = 1;//当前页
    /**
     * Selector highlight indexes; index 0 of either list is the "all" entry added after loading.
     */
    private int publishPosition = 0;
    private int processPosition = 0;
    private List<SubjectAuditPublish> listPublish;
    private List<SubjectAuditPublish.SubjectProcessListBean> listProcess;
    /**
     * Supply the ids sent by getList; they are null, and so send null ids, until the option
     * request succeeds.
     */
    private SubjectAuditPublish publishBean;
    private SubjectAuditPublish.SubjectProcessListBean processBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_subject_audit_list);
        setTitle("教师课题审核");

        initView();
        // initView must run first because getList uses refreshLayout, adapter and
        // statusLayoutManager.
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_process).setOnClickListener(this);
        findViewById(R.id.btn_publish).setOnClickListener(this);

        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getPublishAndProcessData();
    }

    /**
     * Resetting to page 1 and re-enabling load-more makes a filter change replace the rows instead
     * of appending to them.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        switch (id) {
            case R.id.btn_publish:
                selectPublish();
                break;
            case R.id.btn_process:
                selectProcess();
                break;
        }
    }

    private void selectPublish() {
        if (ValidateUtil.isListValid(listPublish)) {
            String[] array = DataHandleUtil.list2StringArray(listPublish);
            SelectorUtil.showSingleSelector(context, "请选择发布项", array, null, publishPosition, true, (position1, content) -> {
                publishPosition = position1;
                publishBean = listPublish.get(position1);

                listProcess = publishBean.getSubjectProcessList();

                // A new publish item always starts at its "all" step; get(0) cannot fail because
                // getPublishAndProcessData prepends that step to every item.
                processPosition = 0;
                processBean = listProcess.get(0);

                refreshList();
            });
        } else UiUtils.showInfo(context, "查无数据");
    }

    private void selectProcess() {
        if (ValidateUtil.isListValid(listProcess)) {
            String[] array = DataHandleUtil.list2StringArray(listProcess);
            SelectorUtil.showSingleSelector(context, "请选择流程步骤", array, null, processPosition, true, (position12, content) -> {
                processPosition = position12;
                processBean = listProcess.get(position12);

                refreshList();
            });
        } else UiUtils.showInfo(context, "查无数据");
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only load-more stays active, and the first page is reloaded through refreshList.
        refreshLayout.setEnableRefresh(false);//取消刷新功能
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SubjectAuditListAdapter(context, R.layout.item_subject_audit, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);//设置不止第一次进入可以加载动画
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // position indexes this activity's own list, which is the same list passed to the
            // adapter and to setNewData.
            final SubjectAuditList data = list.get(position);
            switch (view.getId()) {
                case R.id.btn_material:
                    Intent intent = new Intent();
                    intent.setClass(context, SubjectProcessRecordActivity.class);
                    intent.putExtra("projectId", data.getId());
                    intent.putExtra("title", data.getName());
                    startActivity(intent);
                    break;
                case R.id.btn_member:
                    showMember(data);
                    break;
                case R.id.btn_audit_process:
                    // The popup reports the approve flag b and the typed opinion for this row's
                    // project id.
                    UiUtils.showCustomPopup(context, new AuditPopup(context, "请审核", (b, msg) -> auditProcess(data.getId(), b, msg)));
                    break;
            }

        });
        recyclerView.setAdapter(adapter);
    }

    private void showMember(SubjectAuditList data) {
        String memberInfo = "组长：" + data.getMaster() + "\n\n组员：" + data.getTeamers();
        UiUtils.showKnowPopup(context, "成员信息", memberInfo);
    }

    /**
     * 获取发布流程、审核步骤数据
     */
    private void getPublishAndProcessData() {
        observable = RetrofitManager.builder().getService().getSubjectProcess(Req);
        cb = rsp -> {
            // The response data is serialised and parsed again so it becomes typed
            // SubjectAuditPublish objects.
            List<SubjectAuditPublish> temp = JSON.parseArray(JSON.toJSONString(rsp.getData()), SubjectAuditPublish.class);
            listPublish = temp;

            // An empty or invalid response still yields a list, so the "all" publish entry always
            // exists.
            if (!ValidateUtil.isListValid(listPublish)) listPublish = new ArrayList<>();
            SubjectAuditPublish subjectAuditPublish = new SubjectAuditPublish("全部", null);
            listPublish.add(0, subjectAuditPublish);
            publishBean = listPublish.get(0);
            // The loop also covers the prepended entry, so every item, including that one, ends
            // with an "all" step at index 0.
            for (int i = 0; i < listPublish.size(); i++) {
                // This local shadows the field, and the field keeps pointing at index 0.
                SubjectAuditPublish publishBean = listPublish.get(i);
                List<SubjectAuditPublish.SubjectProcessListBean> t = publishBean.getSubjectProcessList();
                if (!ValidateUtil.isListValid(t)) t = new ArrayList<>();
                t.add(0, publishBean.new SubjectProcessListBean(null, "全部"));
                publishBean.setSubjectProcessList(t);
            }

            listProcess = publishBean.getSubjectProcessList();
            processBean = listProcess.get(0);

            getList();
        };
        // On failure the option lists stay null, so both selectors show "查无数据", while the list
        // still loads with null filters.
        cbError = rsp -> {
            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
            getList();
        };
        startRequest(true);
    }

    /**
     * Paging example: page 1 returns 50 rows and currentPage becomes 2, so the next load-more asks
     * for page 2. If page 2 is empty, currentPage stays 2, a message is shown, and load-more is
     * switched off.
     */
    private void getList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 50);
        object.put("pageNumber", currentPage);
        object.put("publishId", publishBean == null ? null : publishBean.getId());
        object.put("processId", processBean == null ? null : processBean.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getSubjectReviewList(Req);
        cb = rsp -> {
            List<SubjectAuditList> temp = JSON.parseArray(JSON.toJSONString(rsp.getData()), SubjectAuditList.class);
            if (ValidateUtil.isListValid(temp)) {
                // Clearing only on page 1 lets refreshList replace the rows while load-more
                // appends to them.
                if (currentPage == 1) list.clear();
                list.addAll(temp);
                adapter.setNewData(list);

                currentPage++;
            } else {
                // An empty first page means no matching records, whereas an empty later page only
                // ends the paging.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            // A failed later page keeps the rows already shown, and currentPage is not advanced,
            // so load-more retries the same page.
            if (currentPage == 1) statusLayoutManager.showEmptyLayout();
        };
        startRequest(currentPage != 1);
    }

    /**
     * On success refreshList reloads from page 1, so the audited row is shown with its new state.
     */
    private void auditProcess(int projectId, boolean audit, String msg) {
        JSONObject object = new JSONObject();
        object.put("project_id", projectId);
        object.put("audit", audit);
        object.put("opinion", msg);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().auditProjectProcess(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        cbError = rsp -> UiUtils.showError(context, rsp.getRsphead().getPrompt());
        startRequest(true);
    }

}
