/*
 * Drives a task screen that lists subjects for filling in, auditing or viewing one task type,
 * depending on the "operation" extra. After launch it chains requests inside response callbacks:
 * publish tabs, then the project tree, then the plan, then the filter options, picking the first
 * usable entry at each level. The user then presses submit in the filter popup, which loads either
 * a paged list into the RecyclerView or, in audit and view, a frozen-header table of all rows.
 * Every request fills the shared Req, observable, cb and cbError fields before calling
 * startRequest, so each new request overwrites the previous one's callbacks. Child screens started
 * with request code 1 reload the list when they return RESULT_OK.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TaskAuditListAdapter;
import com.zd.www.edu_app.adapter.TaskInputListAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter4TaskProjectTree;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.TaskFilter;
import com.zd.www.edu_app.bean.TaskInputList;
import com.zd.www.edu_app.bean.TaskProject;
import com.zd.www.edu_app.bean.TaskPublishNew;
import com.zd.www.edu_app.bean.TaskReviewList;
import com.zd.www.edu_app.bean.TeacherTableField;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BatchAuditPopup;
import com.zd.www.edu_app.view.custom_popup.BottomListViewPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskListForEnterAuditViewActivity extends BaseActivity {
    /**
     * Holds "填写", "审核" or "查看" from the launching intent. It picks the adapter, the publish,
     * option and list endpoints, the text of the info line and whether the mode button is shown.
     * With any other value initRecyclerView sets no adapter.
     */
    private String operation;
    private String taskId, taskName; //任务id、名称
    private String subjectTypeName;

    private LinearLayout llOptions, llSearch, llTableContainer;
    private EditText etSearch;

    /**
     * Current selections along the publish, project and plan chain. Each one is chosen from the
     * level above, and the option, list, table and audit requests read them directly.
     */
    TaskProject.PlansBean planBean; //当前计划
    private TaskPublishNew.ValuesBean publishBean; //当前发布项
    private TaskProject projectBean; //当前任务项
    /**
     * Last parsed filter-option response. getTypeValue reads its type value, and the info button
     * treats a non-null value as a sign that task data exists.
     */
    private TaskFilter optionBean;
    private TaskFilter.ValueBean.TypeBean typeBean;
    private List<TaskPublishNew.ValuesBean> listPublish = new ArrayList<>();
    private List<TaskProject> listProject = new ArrayList<>();
    private List<TaskProject.PlansBean> listPlan = new ArrayList<>();
    /**
     * Titles of the filter levels taken from the option response. Index 0 titles the parent row
     * and index 1 the child row, so two labels give two filter rows and one label gives one.
     */
    private List<String> listLabel;
    private boolean isFirstTime = true;

    /**
     * Value view of the child filter row. It is set only by makeSecondClick and reset to null in
     * getOption, so makeFirstClick touches it only while a child row exists.
     */
    private TextView tvChild;
    /**
     * Rebuilt in place by getSelected. The detail and input intents serialize this same list
     * without calling getSelected, so they carry whatever ids the last getSelected call left in
     * it.
     */
    private List<String> listSelect = new ArrayList<>();

    /**
     * filter refers to whichever popup was last assigned: the filter popup from showSelector, or
     * the project tree popup after selectProject replaces it. loading is reused the same way for
     * progress popups.
     */
    private BasePopupView filter, loading;
    private RecyclerView mRecyclerView;
    private TaskInputListAdapter adapterEnter;
    private List<TaskInputList.RowsBean> listEnter = new ArrayList<>();
    private TaskAuditListAdapter adapterAudit;
    private List<TaskReviewList.RowsBean> listAudit = new ArrayList<>();

    private Button btnFilter, btnMode;
    private TextView tvPublish, tvProject, tvPlan, tvInfo;
    private LinearLayout llPlan;
    private OptionsPickerView pvOptions;
    /**
     * Page number sent as "offset" with a page size of 10. It starts at 1, grows after each
     * non-empty page, and is reset to 1 before every fresh search or reload.
     */
    private int currentPage = 1;
    /**
     * Two-level filter data from getOption. parentBean and childBean are the chosen entries that
     * getSelected turns into ids.
     */
    private List<TaskFilter.ValueBean.DatasBean> listParent = new ArrayList<>();
    private List<TaskFilter.ValueBean.DatasBean.Child> listChildren = new ArrayList<>();
    private TaskFilter.ValueBean.DatasBean parentBean;
    private TaskFilter.ValueBean.DatasBean.Child childBean;
    /**
     * Copied from etSearch only when the popup's submit button is pressed, so typing alone does
     * not change later requests.
     */
    private String searchText = "";

    private LockTableView mLockTableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_list_for_enter_audit_view);
        setRightText("任务信息");
        Intent intent = getIntent();
        // The "operation" extra must be present, since initView and initRecyclerView call equals
        // and switch on it directly.
        taskId = intent.getStringExtra("task_id");
        taskName = intent.getStringExtra("task_name");
        operation = intent.getStringExtra("operation");
        setTitle(taskName);
        // initView runs before initData so that the adapters and refreshLayout exist before the
        // first response callback uses them.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        //筛选
        showSelector();
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        //模式切换
        btnMode = findViewById(R.id.btn_mode);
        btnMode.setOnClickListener(this);
        // The mode toggle is offered only for audit and view, the two operations that getTotalView
        // serves.
        if (!operation.equals("填写")) {
            btnMode.setVisibility(View.VISIBLE);
        }
        llTableContainer = findViewById(R.id.ll_table_container);
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's view, so showEmptyLayout replaces the list
        // area.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        //去除刷新头部
        refreshLayout.setEnableRefresh(false);
        //加载更多监听
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is fixed for the activity's lifetime. Filling in gets the input adapter,
        // while audit and view share the review adapter.
        switch (operation) {
            case "填写":
                initInputAdapter();
                break;
            case "审核":
            case "查看":
                initAuditAdapter();
                break;
        }
    }

    private void initInputAdapter() {
        adapterEnter = new TaskInputListAdapter(TaskListForEnterAuditViewActivity.this,
                R.layout.item_task_input_list, listEnter);
        adapterEnter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterEnter.isFirstOnly(false);
        // position indexes listEnter, which is the same list the adapter was given and later
        // receives through setNewData.
        adapterEnter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskInputList.RowsBean task = listEnter.get(position);
            switch (view.getId()) {
                case R.id.btn_detail: //详情
                    isFirstTime = false;
                    // Opens the detail list for this subject with the current project, plan, type
                    // value and selected filter ids. Request code 2 does not trigger a reload in
                    // onActivityResult.
                    Intent intentDetail = new Intent(context, TaskDetailListActivity.class);
                    intentDetail.putExtra("title", task.getSubject_name() + "的" + projectBean.getName());
                    intentDetail.putExtra("table_id", projectBean.getRelation());
                    intentDetail.putExtra("plan_id", planBean.getId());
                    intentDetail.putExtra("project_id", projectBean.getId());
                    intentDetail.putExtra("subject_name", task.getSubject_name());
                    intentDetail.putExtra("subject_type_name", subjectTypeName);
                    intentDetail.putExtra("subject_id", task.getSubject_id());
                    intentDetail.putExtra("type_value", getTypeValue());
                    intentDetail.putExtra("selects", JSON.toJSONString(listSelect));
                    intentDetail.putExtra("operation", operation);
                    startActivityForResult(intentDetail, 2);
                    break;
                case R.id.btn_input: //填写
                    String beginDate = planBean.getBegin_date();
                    String endDate = planBean.getEnd_date();
                    String currentTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
                    // Both TimeUtil.checkTime calls must return true. One pairs the current time
                    // with the plan's end date, and the other pairs the plan's begin date with the
                    // current time. Otherwise a dialog shows the allowed range begin~end.
                    if (TimeUtil.checkTime(currentTime, endDate) && TimeUtil.checkTime(beginDate, currentTime)) {
                        isFirstTime = false;
                        Intent intentInput = new Intent(context, OaContentActivity.class);
                        intentInput.putExtra("title", "任务填写");
                        intentInput.putExtra("subject_name", task.getSubject_name());
                        intentInput.putExtra("subject_id", task.getSubject_id());
                        intentInput.putExtra("table_id", projectBean.getRelation());
                        intentInput.putExtra("plan_id", planBean.getId());
                        intentInput.putExtra("project_id", projectBean.getId());
                        intentInput.putExtra("type_value", getTypeValue());
                        intentInput.putExtra("selects", JSON.toJSONString(listSelect));
                        // The form is opened with operation "task_input" and request code 1, so a
                        // RESULT_OK return reloads the list from page 1.
                        intentInput.putExtra("operation", "task_input");
                        startActivityForResult(intentInput, 1);
                    } else {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "无法填写，请在该时间段内填写：\n" + beginDate + "~" + endDate, "",
                                        "知道了", null, null, true)
                                .show();
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapterEnter);
    }

    private void initAuditAdapter() {
        adapterAudit = new TaskAuditListAdapter(TaskListForEnterAuditViewActivity.this,
                R.layout.item_task_review_list, listAudit);
        adapterAudit.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterAudit.isFirstOnly(false);
        // The review rows handle only the detail button. Auditing itself goes through the table
        // view's batch menu or the screens opened from here.
        adapterAudit.setOnItemChildClickListener((adapter, view, position) -> {
            TaskReviewList.RowsBean task = listAudit.get(position);
            switch (view.getId()) {
                case R.id.btn_detail:
                    isFirstTime = false;
                    Intent intentDetail = new Intent(context, TaskDetailListActivity.class);
                    intentDetail.putExtra("title", task.getSubject_name() + "的" + projectBean.getName());
                    intentDetail.putExtra("table_id", projectBean.getRelation());
                    intentDetail.putExtra("plan_id", planBean.getId());
                    intentDetail.putExtra("project_id", projectBean.getId());
                    intentDetail.putExtra("subject_type_name", subjectTypeName);
                    intentDetail.putExtra("subject_name", task.getSubject_name());
                    intentDetail.putExtra("subject_id", task.getSubject_id());
                    intentDetail.putExtra("type_value", getTypeValue());
                    intentDetail.putExtra("selects", JSON.toJSONString(listSelect));
                    intentDetail.putExtra("operation", operation);
                    startActivityForResult(intentDetail, 2);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapterAudit);
    }

    private void initData() {
        // Only the first request starts here. Project, plan and options are loaded from inside
        // each previous response callback.
        getTaskPublish();
    }

    /**
     * Used when no publish item exists. It hides the filter button, so the filter popup cannot be
     * reopened.
     */
    private void setPageEmpty() {
        btnFilter.setVisibility(View.GONE);
        statusLayoutManager.showEmptyLayout();
    }

    private void getTaskPublish() {
        JSONObject jo = new JSONObject();
        jo.put("task_type_id", taskId);
        Req.setData(jo);
        // View uses getTaskPublishTabsNew, while fill and audit share getTaskPublishTabs.
        if (operation.equals("查看")) {
            observable = RetrofitManager.builder().getService().getTaskPublishTabsNew(Req);
        } else {
            observable = RetrofitManager.builder().getService().getTaskPublishTabs(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TaskPublishNew taskPublishNew = JSON.parseObject(json, TaskPublishNew.class);
                subjectTypeName = taskPublishNew.getSubjectTypeName();
                listPublish = taskPublishNew.getValues();
                if (ValidateUtil.isListValid(listPublish)) {
                    // The first publish item becomes the default, and the project tree is then
                    // requested for its id.
                    publishBean = listPublish.get(0);
                    updateFilter("publish");
                    getTaskProjectTree();
                } else {
                    UiUtils.showInfo(context, "查无相关发布项");
                    // filter still refers to the popup opened in initView, so this closes the
                    // filter popup before the empty page is shown.
                    filter.dismiss();
                    setPageEmpty();
                }
            }
        };
        // No error callback is set, so a failed request does not continue the chain, which only
        // advances inside cb.
        cbError = null;
        startRequest(true);
    }

    private void selectPublish() {
        String[] arr = DataHandleUtil.list2StringArray(listPublish);
        // The checked position is found by matching the current label text, so the selector opens
        // with the current publish item marked.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), arr);
        SelectorUtil.showBottomListSelector(context, "请选发布项", arr, null, checkedPosition,
                new SelectorUtil.onSelectedListener() {
                    @Override
                    public void fun(int position, Object t) {
                        // A new publish item reloads the project tree. The project, plan and
                        // options are then re-chosen as on first load, replacing the earlier
                        // choices.
                        publishBean = listPublish.get(position);
                        updateFilter("publish");
                        getTaskProjectTree();
                    }
                });
    }

    private void getTaskProjectTree() {
        JSONObject jo = new JSONObject();
        jo.put("publish_id", publishBean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTaskProjectTree(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listProject = JSON.parseArray(json, TaskProject.class);
                if (ValidateUtil.isListValid(listProject)) {
                    // The projects are flattened into sorted tree nodes, and the first node among
                    // positions 0 to 3 with no children is taken. For example, if node 0 has two
                    // children and node 1 has none, node 1 becomes the project.
                    ArrayList<Node> listNode = TreeHelper.getTaskProjectSortedNodes(listProject, -1);
                    Node firstNode = null;
                    if (listNode.get(0).getChildren().size() == 0) {
                        firstNode = listNode.get(0);
                    } else if (listNode.get(1).getChildren().size() == 0) {
                        firstNode = listNode.get(1);
                    } else if (listNode.get(2).getChildren().size() == 0) {
                        firstNode = listNode.get(2);
                    } else if (listNode.get(3).getChildren().size() == 0) {
                        firstNode = listNode.get(3);
                    }
                    projectBean = (TaskProject) firstNode.getData();
                    updateFilter("project");
                    // The plans come from the chosen project, and the first one is the default
                    // before options are fetched.
                    listPlan = projectBean.getPlans();
                    if (ValidateUtil.isListValid(listPlan)) {
                        planBean = listPlan.get(0);
                        updateFilter("plan");
                        getOption();
                    } else {
                        // A project without plans keeps projectBean but clears the plan and all
                        // filter options, then blanks the plan label and removes the option rows.
                        clearData(false, true, true);
                        updateFilter("plan");
                        updateFilter("option");
                    }
                }
            }
        };
        cbError = null;
        startRequest(true);
    }

    //清除数据
    private void clearData(boolean clearProject, boolean clearPlan, boolean clearOption) {
        if (clearProject) {
            projectBean = null;
        }
        if (clearPlan) {
            planBean = null;
        }
        if (clearOption) {
            if (listParent != null) {
                listParent.clear();
            }
            parentBean = null;
            if (listChildren != null) {
                listChildren.clear();
            }
            childBean = null;
            if (listLabel != null) {
                listLabel.clear();
            }
        }
    }

    //更新筛选项
    private void updateFilter(String which) {
        // The popup's views are null until its onCreate has run, so each case checks them first.
        // tvInfo is refreshed after every call, whatever the case.
        switch (which) {
            case "publish":
                if (tvPublish != null) {
                    tvPublish.setText(publishBean == null ? "" : publishBean.getName());
                }
                break;
            case "project":
                if (tvProject != null) {
                    tvProject.setText(projectBean == null ? "" : projectBean.getName());
                }
                break;
            case "plan":
                if (tvPlan != null) {
                    tvPlan.setText(planBean == null ? "" : planBean.getName());
                    //当前计划为自动计划时隐藏计划筛选
                    if (planBean != null) {
                        // A plan named "自动计划" hides the plan row, and any other name shows it.
                        // With no plan, the visibility is left as it was.
                        if (planBean.getName().equals("自动计划")) {
                            llPlan.setVisibility(View.GONE);
                        } else {
                            llPlan.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case "option":
                // The option rows are rebuilt from scratch and the search box is emptied. The
                // parent row always comes first, and the child row is added only when listChildren
                // has entries.
                if (llOptions != null && llSearch != null && etSearch != null) {
                    if (ValidateUtil.isListValid(listParent)) {
                        llSearch.setVisibility(View.VISIBLE);
                        etSearch.setText("");
                        llOptions.setVisibility(View.VISIBLE);
                        llOptions.removeAllViews();
                        makeFirstClick();
                        if (ValidateUtil.isListValid(listChildren)) {
                            makeSecondClick();
                        }
                    } else { //若无筛选数据
                        etSearch.setText("");
                        llSearch.setVisibility(View.GONE);
                        llOptions.removeAllViews();
                        llOptions.setVisibility(View.GONE);
                    }
                }
                break;
        }
        if (tvInfo != null) {
            tvInfo.setText(getInfoTextNew());
        }
    }

    private void selectProject() {
        loading = new XPopup.Builder(TaskListForEnterAuditViewActivity.this)
                .asLoading("正在获取任务项...").show();
        // The whole tree is regenerated from listProject and fully expanded. Unlike the first
        // automatic pick, any node the user clicks becomes the project.
        ArrayList<Node> listNode = TreeHelper.getTaskProjectSortedNodes(listProject, -1);
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        TreeListViewAdapter4TaskProjectTree adapter = new TreeListViewAdapter4TaskProjectTree(
                context, listView, listNode, new TreeListViewAdapter4TaskProjectTree.onNodeClickListener() {
            @Override
            public void fun(Node node) {
                // filter was reassigned to the tree popup below before any click can happen, so
                // this closes the tree and leaves the filter popup open.
                filter.dismiss();
                projectBean = (TaskProject) node.getData();
                updateFilter("project");
                tvInfo.setText(getInfoTextNew());
                //获取计划数据
                listPlan = projectBean.getPlans();
                if (ValidateUtil.isListValid(listPlan)) {
                    planBean = listPlan.get(0);
                    updateFilter("plan");
                    getOption();
                } else {
                    clearData(false, true, true);
                    updateFilter("plan");
                    updateFilter("option");
                }
            }
        });
        adapter.expandAll();
        listView.setAdapter(adapter);
        // Assigning the tree popup to filter is what lets the node click listener close it.
        filter = new XPopup.Builder(context)
                .asCustom(new BottomListViewPopup(context, listView, "请选择任务项"))
                .show();
        loading.dismiss();
    }

    private void selectPlan() {
        // The plan labels come from listPlan, which the popup's plan click refreshes from
        // projectBean just before calling this.
        String[] arr = DataHandleUtil.list2StringArray(listPlan);
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPlan.getText().toString(), arr);
        SelectorUtil.showBottomListSelector(context, "请选择计划", arr, null, checkedPosition,
                new SelectorUtil.onSelectedListener() {
                    @Override
                    public void fun(int position, Object t) {
                        planBean = listPlan.get(position);
                        updateFilter("plan");
                        tvInfo.setText(getInfoTextNew());
                        // Changing the plan reloads only the filter options. The list itself
                        // reloads when submit is pressed.
                        getOption();
                    }
                });
    }

    private void getOption() {
        JSONObject jo = new JSONObject();
        // Missing project or plan is sent as null rather than skipping the request.
        jo.put("project_id", projectBean == null ? null : projectBean.getId());
        jo.put("plan_id", planBean == null ? null : planBean.getId());
        Req.setData(jo);
        switch (operation) {
            case "填写":
                observable = RetrofitManager.builder().getService().getTaskEnterFilterOption(Req);
                break;
            case "审核":
                observable = RetrofitManager.builder().getService().getTaskAuditFilterOption(Req);
                break;
            case "查看":
                observable = RetrofitManager.builder().getService().getTaskViewFilterOption(Req);
                break;
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                optionBean = JSON.parseObject(json, TaskFilter.class);
                if (optionBean != null) {
                    TaskFilter.ValueBean value = optionBean.getValue();
                    if (value != null) {
                        listParent = value.getDatas();
                        typeBean = value.getType();
                        listLabel = typeBean == null ? null : typeBean.getLabels();
                        if (ValidateUtil.isListValid(listParent) && listLabel != null) {
                            parentBean = listParent.get(0);
                            listChildren = new ArrayList<>();
                            childBean = null;
                            // Clearing tvChild stops makeFirstClick from writing into the child
                            // row that updateFilter is about to remove.
                            tvChild = null;
                            // Options are kept only when datas has entries and labels exist. The
                            // first parent is preselected. With more than one label, that parent's
                            // first child is preselected too. With one label, childBean stays
                            // null, and getSelected then sends only the parent id.
                            if (listLabel.size() > 1) {
                                listChildren = listParent.get(0).getChildren();
                                childBean = listChildren.get(0);
                            }
                        } else {
                            clearData(false, false, true);
                        }
                    } else {
                        clearData(false, false, true);
                    }
                } else {
                    clearData(false, false, true);
                }
                // Runs in every branch, so the rows always match the latest response or are
                // removed after a clear.
                updateFilter("option");
            }
        };
        cbError = null;
        startRequest(true);
    }

    //获取总览视图
    final void getTotalView(boolean isAudit) {
        JSONObject jo = new JSONObject();
        if (planBean == null || projectBean == null) {
            setTotalViewEmpty("暂无数据");
            return;
        }
        jo.put("plan_id", planBean.getId());
        jo.put("project_id", projectBean.getId());
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("search_name", searchText);
        Req.setData(jo);
        if (isAudit) {
            observable = RetrofitManager.builder().getService().findAuditList(Req);
        } else {
            observable = RetrofitManager.builder().getService().findViewList(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject result = JSON.parseObject(json);
                // The response must carry a boolean "isOk" and a "values" array. A false flag or
                // an empty array both lead to the empty text.
                boolean isOk = result.getBoolean("isOk");
                if (isOk) {
                    JSONArray ja = result.getJSONArray("values");
                    if (ValidateUtil.isJaValid(ja)) {
                        // The first row's table_id is used for the header request that serves
                        // every row.
                        JSONObject jo = (JSONObject) ja.get(0);
                        Integer tableId = jo.getInteger("table_id");
                        getTotalViewTableField(tableId, ja, isAudit);
                    } else {
                        setTotalViewEmpty("暂无数据");
                    }
                } else {
                    setTotalViewEmpty("暂无数据");
                }
            }
        };
        // Unlike most requests here, failures get a handler, so the table area always ends with
        // either a table or a message.
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                setTotalViewEmpty("暂无数据");
            }
        };
        startRequest(true);
    }

    //获取表头字段数据
    private void getTotalViewTableField(Integer tableId, JSONArray ja, boolean isAudit) {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().tableFieldView(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The header request passes along the rows and the isAudit flag unchanged, so
                // initLockTableView can map clicks back to the rows.
                List<TeacherTableField> listField = DcJsonHelper.getDataArray(dcRsp.getData(), TeacherTableField.class);
                if (ValidateUtil.isListValid(listField)) {
                    ArrayList<ArrayList<String>> list = generateTotalViewTableData(listField, ja);
                    initLockTableView(list, ja, isAudit);
                } else {
                    setTotalViewEmpty("暂无数据：查无表头数据");
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                setTotalViewEmpty("暂无数据：表头数据获取失败");
            }
        };
        startRequest(true);
    }

    /**
     * Builds a grid whose first row holds the headers: the subject type name, "状态", then each
     * field with is_view set. Each data row holds subject_name, statusText, then each visible
     * field's value. For example, fields 7 (visible) and 8 (hidden) give 3 columns, and each row
     * reads dataMap["7"].nameValue.
     */
    private ArrayList<ArrayList<String>> generateTotalViewTableData(List<TeacherTableField> listField,
                                                                    JSONArray ja) {
        ArrayList<ArrayList<String>> ret = new ArrayList<>();
        ArrayList<String> listFirstRow = new ArrayList<>();
        listFirstRow.add(subjectTypeName);
        listFirstRow.add("状态");
        for (TeacherTableField v : listField) {
            if (v.isIs_view()) {
                listFirstRow.add(v.getName());
            }
        }
        ret.add(listFirstRow);
        for (int i = 0; i < ja.size(); i++) {
            ArrayList<String> list = new ArrayList<>();
            JSONObject jo = (JSONObject) ja.get(i);
            list.add(jo.getString("subject_name"));
            list.add(jo.getString("statusText"));
            JSONObject dataMap = jo.getJSONObject("dataMap");
            for (int j = 0; j < listField.size(); j++) {
                TeacherTableField field = listField.get(j);
                if (field.isIs_view()) {
                    int fieldId = field.getId();
                    // dataMap is keyed by the field id as a string. The same is_view filter as the
                    // header keeps the column counts equal.
                    list.add(((JSONObject) dataMap.get("" + fieldId)).getString("nameValue"));
                }
            }
            ret.add(list);
        }
        return ret;
    }

    private void initLockTableView(ArrayList<ArrayList<String>> list, JSONArray ja, boolean isAudit) {
        // The container is emptied first, because both the empty text and the previous table are
        // added to it.
        llTableContainer.removeAllViews();
        mLockTableView = new LockTableView(context, llTableContainer, list);
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(10000)
                .setTextViewSize(14)
                .setCellPadding(8)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString(" - ")
                .setOnItemClickListenter((view, row) -> {
                    // Row 0 is the header, so row - 1 indexes ja. For example, clicked row 3 maps
                    // to ja index 2, and clicks beyond the data are ignored.
                    if (row - 1 < ja.size()) {
                        List<String> listMenu = new ArrayList<>();
                        listMenu.add("查看详情");
                        if (isAudit) {
                            listMenu.add("批量审核");
                        }
                        String[] arr = DataHandleUtil.stringList2StringArray(listMenu);
                        new XPopup.Builder(context).asCenterList("请选择操作", arr, null, (position, text) -> {
                            switch (text) {
                                case "查看详情":
                                    // The row's id is opened with edit type "audit" or "view" to
                                    // match the mode.
                                    viewTask(ja.getJSONObject(row - 1).getString("id"), isAudit ? "audit" : "view");
                                    break;
                                case "批量审核":
                                    batchSelect(ja);
                                    break;
                            }
                        }).show();
                    }
                })
                .show();
        // The table's own pull-refresh and load-more are switched off, since every row arrives in
        // one response.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    //批量审核
    private void batchSelect(JSONArray ja) {
        // Every row of the current table is offered, paired by its id and subject name.
        List<BaseInfoStruct> list = new ArrayList<>();
        for (int i = 0; i < ja.size(); i++) {
            JSONObject jo = (JSONObject) ja.get(i);
            list.add(new BaseInfoStruct(jo.getString("id"), jo.getString("subject_name")));
        }
        // The popup's two callbacks run the same audit with agree set to true or false. The name
        // argument is not used.
        new XPopup.Builder(context).asCustom(new BatchAuditPopup(context, list,
                (name, ids) -> batchAudit(ids, true),
                (name, ids) -> batchAudit(ids, false))).show();
    }

    //批量审核
    private void batchAudit(String ids, boolean isAgree) {
        // Asks for confirmation first. Only the confirm click builds and sends the audit request.
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定"
                        + (isAgree ? "通过" : "不通过") + "该任务", "确定",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JSONObject jo = new JSONObject();
                        // ids is sent as the popup produced it. planBean is set here because the
                        // table only loads after getTotalView has checked it.
                        jo.put("id", ids);
                        jo.put("audit", isAgree);
                        jo.put("type_value", getTypeValue());
                        jo.put("selects", getSelected());
                        jo.put("plan_id", planBean.getId());
                        Req.setData(jo);
                        observable = RetrofitManager.builder().getService().auditTask(Req);
                        cb = new IResponse() {
                            @Override
                            public void fun(DcRsp dcRsp) {
                                UiUtils.showSuccess(context, "操作成功");
                                // After success the audit table is reloaded with the same filters.
                                getTotalView(true);
                            }
                        };
                        cbError = null;
                        startRequest(true);
                    }
                });
    }

    //查看任务
    private void viewTask(String id, String editType) {
        // Fetches the task content, then opens the content screen with it serialized as "data".
        // is_view is always true here.
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("edit_type", editType);
        jo.put("is_view", true);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TaskContent taskContent = JSON.parseObject(json, TaskContent.class);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("type_value", getTypeValue());
                intent.putExtra("data", JSON.toJSONString(taskContent));
                intent.putExtra("operation", "view_task");
                // real_operation and the title are set only for view and audit. The fill operation
                // never reaches this method, because it has no table.
                switch (operation) {
                    case "查看":
                        intent.putExtra("real_operation", "view");
                        intent.putExtra("title", "任务详情");
                        break;
                    case "审核":
                        intent.putExtra("real_operation", "audit");
                        intent.putExtra("title", "任务审核");
                        break;
                }
                // Request code 2, so the return does not reload the table.
                startActivityForResult(intent, 2);
            }
        };
        cbError = null;
        startRequest(true);
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("plan_id", planBean == null ? null : planBean.getId());
        jo.put("project_id", projectBean == null ? null : projectBean.getId());
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("search_name", searchText);
        // offset carries the page number. For example, the third load sends offset 3 with limit
        // 10.
        jo.put("offset", currentPage);
        jo.put("limit", 10);
        Req.setData(jo);
        switch (operation) {
            case "填写":
                observable = RetrofitManager.builder().getService().getTaskEnterList(Req);
                break;
            case "审核":
                observable = RetrofitManager.builder().getService().getTaskAuditList(Req);
                break;
            case "查看":
                observable = RetrofitManager.builder().getService().getTaskViewList(Req);
                break;
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                switch (operation) {
                    case "填写":
                        handleEnterList(json);
                        break;
                    case "审核":
                    case "查看":
                        handleAuditViewList(json);
                        break;
                }
            }

            // A non-empty page is appended after clearing on page 1. An empty page 1 clears the
            // list and shows an empty view with the info text. A later empty page marks that there
            // is no more data.
            private void handleEnterList(String json) {
                TaskInputList taskList = JSON.parseObject(json, TaskInputList.class);
                List<TaskInputList.RowsBean> listTemp = taskList.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listEnter.clear();
                    }
                    listEnter.addAll(listTemp);
                    setProjectName(listEnter);
                    adapterEnter.setNewData(listEnter);
                    currentPage++;
                } else if (currentPage == 1) {
                    listEnter.clear();
                    adapterEnter.setNewData(listEnter);
                    adapterEnter.setEmptyView(UiUtils.getSmallEmptyView2(context,
                            "抱歉，暂无数据\n\n" + getInfoTextNew()));
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }

            // Same paging as the fill list. An empty first page shows the status layout's empty
            // view instead of an adapter empty view, and listAudit is left unchanged.
            private void handleAuditViewList(String json) {
                TaskReviewList taskList = JSON.parseObject(json, TaskReviewList.class);
                List<TaskReviewList.RowsBean> listTemp = taskList.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listAudit.clear();
                    }
                    listAudit.addAll(listTemp);
                    setProjectName(listAudit);
                    adapterAudit.setNewData(listAudit);
                    currentPage++;
                } else if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }

            // Stamps every row with the current project name. The row type is checked per item
            // because this is shared by both lists.
            private void setProjectName(List<?> list) {
                if (projectBean != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof TaskInputList.RowsBean) {
                            ((TaskInputList.RowsBean) list.get(i)).setProjectName(projectBean.getName());
                        } else {
                            ((TaskReviewList.RowsBean) list.get(i)).setProjectName(projectBean.getName());
                        }
                    }
                }
            }
        };
        cbError = null;
        // startRequest gets false only for the first page and true for every later page.
        startRequest(currentPage != 1);
    }

    /**
     * Walks optionBean, value and type, returning null at the first missing level, and otherwise
     * the type's value.
     */
    final Integer getTypeValue() {
        if (optionBean == null) {
            return null;
        }
        TaskFilter.ValueBean value = optionBean.getValue();
        if (value == null) {
            return null;
        }
        TaskFilter.ValueBean.TypeBean type = value.getType();
        if (type == null) {
            return null;
        }
        return type.getValue();
    }

    final List<String> getSelected() {
        // Rebuilds the list: the parent id, then the child id if a child is chosen. For example,
        // parent "12" with child 5 gives ["12", "5"], and with no parent the list is empty.
        listSelect.clear();
        if (parentBean != null) {
            listSelect.add(parentBean.getId());
            if (childBean != null) {
                listSelect.add(childBean.getId() + "");
            }
        }
        return listSelect;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter: //筛选
                showSelector();
                break;
            case R.id.tv_right: //任务信息
                // The dialog is shown when at least one of the project, plan or option data has
                // loaded.
                if (projectBean == null && planBean == null && optionBean == null) {
                    UiUtils.showInfo(context, "查无任务信息");
                } else {
                    new XPopup.Builder(context)
                            .asConfirm("任务信息", getInfoTextNew(), null)
                            .show();
                }
                break;
            case R.id.btn_mode: //模式切换
                // The button shows the mode you would switch to, so pressing "总览模式" opens the
                // table and relabels the button "详情模式".
                if (btnMode.getText().equals("总览模式")) {
                    btnMode.setText("详情模式");
                    llTableContainer.setVisibility(View.VISIBLE);
                    refreshLayout.getLayout().setVisibility(View.GONE);
                    if (operation.equals("审核")) {
                        getTotalView(true);
                    } else {
                        getTotalView(false);
                    }
                } else {
                    btnMode.setText("总览模式");
                    llTableContainer.setVisibility(View.GONE);
                    refreshLayout.getLayout().setVisibility(View.VISIBLE);
                    // Returning to the list restarts paging and clears the no-more-data flag
                    // before reloading.
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                }
                break;
        }
    }

    private void setTotalViewEmpty(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        // -1 is the value of MATCH_PARENT, so the message is centered across the whole table area.
        UiUtils.setWidthAndHeight(tv, -1, -1);
        llTableContainer.removeAllViews();
        llTableContainer.addView(tv);
    }

    //筛选选择器
    public class TaskFilterPopup extends BottomPopupView {

        public TaskFilterPopup() {
            super(TaskListForEnterAuditViewActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_filter_4_enter_audit_view;
        }

        @Override
        protected int getMaxHeight() {
            // The popup may use up to 98% of the window height. For example, a 2000 px window
            // allows 1960 px.
            return (int) (XPopupUtils.getWindowHeight(getContext())*0.98f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //任务信息
            tvInfo = findViewById(R.id.tv_info);
            // The popup fills itself from whatever selections already exist, because it may be
            // built before or after the data chain finishes.
            tvInfo.setText(getInfoTextNew());

            //当前发布项
            tvPublish = findViewById(R.id.tv_publish);
            tvPublish.setText(publishBean == null ? "" : publishBean.getName());
            tvPublish.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(outer().listPublish)) {
                    outer().selectPublish();
                } else {
                    UiUtils.showInfo(TaskListForEnterAuditViewActivity.this.context, "查无相关发布项");
                }
            });

            //当前项目
            tvProject = findViewById(R.id.tv_project);
            tvProject.setText(projectBean == null ? "" : projectBean.getName());
            tvProject.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(outer().listProject)) {
                    outer().selectProject();
                } else {
                    UiUtils.showInfo(TaskListForEnterAuditViewActivity.this.context, "查无相关任务项");
                }
            });

            llPlan = findViewById(R.id.ll_plan);
            tvPlan = findViewById(R.id.tv_plan);
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            if (planBean != null) {
                // The same rule as updateFilter hides the plan row for "自动计划".
                if (planBean.getName().equals("自动计划")) {
                    llPlan.setVisibility(View.GONE);
                }
            }
            tvPlan.setOnClickListener(v -> {
                // listPlan is refreshed from the current project before the plan selector opens,
                // and a project must be chosen first.
                if (outer().projectBean != null) {
                    outer().listPlan = outer().projectBean.getPlans();
                    if (ValidateUtil.isListValid(outer().listPlan)) {
                        outer().selectPlan();
                    } else {
                        UiUtils.showInfo(TaskListForEnterAuditViewActivity.this.context, "查无相关计划");
                    }
                } else {
                    UiUtils.showInfo(TaskListForEnterAuditViewActivity.this.context, "请先选择任务项");
                }
            });

            llSearch = findViewById(R.id.ll_search);
            etSearch = findViewById(R.id.et_search);
            llOptions = findViewById(R.id.ll_options);
            // The option rows are built here only if options were already loaded. Otherwise
            // updateFilter("option") builds them when getOption returns. Here the child row
            // depends on the label count rather than on listChildren.
            if (ValidateUtil.isListValid(listParent)) {
                makeSearch();
                makeFirstClick();
                if (typeBean != null && typeBean.getLabels().size() > 1) {
                    makeSecondClick();
                }
            }

            //查询
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Submit closes the popup, copies the search text, resets paging and then loads
                // the view matching the operation and the current mode.
                dismiss();
                outer().searchText = outer().etSearch == null ? "" : outer().etSearch.getText().toString();
                outer().currentPage = 1;
                ((TaskListForEnterAuditViewActivity) outer()).refreshLayout.setNoMoreData(false);
                // The label "总览模式" means the list is on screen, so the list is reloaded. Any other
                // label means the table is on screen.
                String modeText = outer().btnMode.getText().toString();
                switch (outer().operation) {
                    case "填写":
                        outer().getList();
                        break;
                    case "审核":
                        if (modeText.equals("总览模式")) {
                            outer().getList();
                        } else {
                            outer().getTotalView(true);
                        }
                        break;
                    case "查看":
                        if (modeText.equals("总览模式")) {
                            outer().getList();
                        } else {
                            outer().getTotalView(false);
                        }
                        break;
                }
            });
            //取消
            findViewById(R.id.btn_dismiss).setOnClickListener((v) -> {
                dismiss();
            });
        }

        /**
         * Shorthand for the enclosing activity, used by the popup's click handlers.
         */
        private TaskListForEnterAuditViewActivity outer() {
            return TaskListForEnterAuditViewActivity.this;
        }
    }

    public void showSelector() {
        // A new popup instance is built on each call. The loading popup is shown and dismissed
        // around its creation, and autoDismiss is off, with the submit and cancel buttons calling
        // dismiss themselves.
        startLoading();
        filter = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new TaskFilterPopup())
                .show();
        stopLoading();
    }

    private void startLoading() {
        loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
    }

    private void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    private String getInfoText() {
        StringBuilder sb = new StringBuilder();
        if (projectBean != null) {
            String intro = projectBean.getIntro();
            if (ValidateUtil.isStringValid(intro)) {
                sb.append("项目说明：");
                sb.append(intro);
            }
            if (!operation.equals("查看")) {
                String operator = "";
                switch (operation) {
                    case "填写":
                        operator = projectBean.getTaskEnterTypeName();
                        break;
                    case "审核":
                        operator = projectBean.getTaskAuditTypeName();
                        break;
                }
                if (ValidateUtil.isStringValid(operator)) {
                    sb.append("\n\n");
                    sb.append(operator);
                    sb.append(operation);
                }
                if (planBean != null) {
                    sb.append("\n\n");
                    sb.append("填写时间：");
                    sb.append(planBean.getBegin_date() + "至" + planBean.getEnd_date());
                }
            }
        }
        return sb.toString();
    }

    private String getInfoTextNew() {
        StringBuilder sb = new StringBuilder();
        // Only fill and audit show the window. For example, with plan dates begin and end, it
        // returns two newlines followed by "填写时间：" begin "至" end, and otherwise an empty string.
        if (projectBean != null && !operation.equals("查看") && planBean != null) {
            sb.append("\n\n");
            sb.append("填写时间：");
            sb.append(planBean.getBegin_date() + "至" + planBean.getEnd_date());
        }
        return sb.toString();
    }

    //筛选项1
    private void makeFirstClick() {
        View view = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
        // The row title comes from the first label, and the value shows the chosen parent's name.
        final String parentTitle = listLabel.get(0);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(parentTitle);
        TextView tvParent = view.findViewById(R.id.tv_value);
        tvParent.setText(parentBean == null ? "" : parentBean.getName());
        tvParent.setOnClickListener(v -> {
            String[] arr = DataHandleUtil.list2StringArray(listParent);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvParent.getText().toString(), arr);
            SelectorUtil.showBottomListSelector(context, "请选择" + parentTitle, arr, null, checkedPosition,
                    new SelectorUtil.onSelectedListener() {
                        @Override
                        public void fun(int position, Object t) {
                            tvParent.setText((String) t);
                            // Picking a parent replaces the child choices. When the child row
                            // exists and the new parent has children, the first child is
                            // preselected and shown.
                            parentBean = listParent.get(position);
                            listChildren = parentBean.getChildren();
                            if (ValidateUtil.isListValid(listChildren) && tvChild != null) {
                                childBean = listChildren.get(0);
                                tvChild.setText(childBean.getName());
                            }
                        }
                    });
        });
        // Each filter row is 55 dp high and fills the width.
        UiUtils.setWidthAndHeight(view, -1, DisplayUtil.dip2px(context, 55));
        llOptions.addView(view);
    }

    //筛选项2
    private void makeSecondClick() {
        View viewChild = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
        // Binding tvChild here lets makeFirstClick update this row when the parent changes.
        final String childTitle = listLabel.get(1);
        TextView tvTitle2 = viewChild.findViewById(R.id.tv_title);
        tvTitle2.setText(childTitle);
        tvChild = viewChild.findViewById(R.id.tv_value);
        tvChild.setText(childBean == null ? "" : childBean.getName());
        tvChild.setOnClickListener(v -> {
            // With no parent chosen, the child choices cannot be listed, so the user is asked to
            // pick the first level first.
            if (parentBean == null) {
                UiUtils.showInfo(context, "请先选择" + listLabel.get(0));
            } else {
                listChildren = parentBean.getChildren();
                if (ValidateUtil.isListValid(listChildren)) {
                    String[] arr = DataHandleUtil.list2StringArray(listChildren);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvChild.getText().toString(), arr);
                    SelectorUtil.showBottomListSelector(context, "请选择" + childTitle, arr, null, checkedPosition,
                            new SelectorUtil.onSelectedListener() {
                                @Override
                                public void fun(int position, Object t) {
                                    childBean = listChildren.get(position);
                                    tvChild.setText((String) t);
                                }
                            });
                }
            }
        });
        UiUtils.setWidthAndHeight(viewChild, -1, DisplayUtil.dip2px(context, 55));
        llOptions.addView(viewChild);
    }

    private void makeSearch() {
        llSearch.setVisibility(View.VISIBLE);
        TextView tvTitle = findViewById(R.id.tv_search_title);
        // The search label is subjectTypeName followed by "名称", and the box is prefilled with the
        // last submitted search.
        tvTitle.setText(subjectTypeName + "名称");
        etSearch.setText(searchText);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK reloads the list from page 1. Other results leave the
        // screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                    break;
            }
        }
    }
}
