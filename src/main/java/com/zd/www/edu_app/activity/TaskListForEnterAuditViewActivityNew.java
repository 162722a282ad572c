/*
 * Shows one task type's items to fill in, audit or view, and which of the three it does comes from
 * the "operation" extra. Loading starts by fetching the publish tabs. Their callback picks the
 * first publish, the first childless project among the top sorted tree nodes and the first plan.
 * getOption then fetches the dimension filters that feed the full-screen filter popup. Submitting
 * the popup loads either the paged RecyclerView list (getList) or, for audit and view, a
 * two-request overview table (getTotalViewList, then getTotalViewTableField, then LockTableView).
 * Every request shares the inherited Req, observable, cb and cbError fields, so each method
 * assigns all of them before calling startRequest. The popup's TextViews stay null until the popup
 * is built, which is why updateFilter checks each one for null.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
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
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.task.TaskDetailListActivity;
import com.zd.www.edu_app.adapter.TaskAuditListAdapter;
import com.zd.www.edu_app.adapter.TaskInputListAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter4TaskProjectTree;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.TaskFilter;
import com.zd.www.edu_app.bean.TaskInputList;
import com.zd.www.edu_app.bean.Task;
import com.zd.www.edu_app.bean.TaskResult;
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
import java.util.Set;

/**
 * The activity holds the current selection as a chain of publish, project, plan and dimension
 * option, and each level is reset whenever the level above it changes. Both list adapters and the
 * overview table read the same selection fields when they build request bodies.
 */
public class TaskListForEnterAuditViewActivityNew extends BaseActivity {

    /**
     * Sent as task_type_id when the publish tabs are requested.
     */
    private String taskId;
    /**
     * One of 填写 (fill in), 审核 (audit) or 查看 (view). It chooses the adapter, each endpoint, whether
     * the mode button is shown and the wording of the info text.
     */
    private String operation;
    /**
     * Filled from the publish result. It is used in the search hint, as the first header cell of
     * the overview table and as an extra for the detail screen.
     */
    private String subjectTypeName;

    /**
     * The mode button's label names the mode a tap switches to. While it reads 总览模式 the paged list
     * is showing, and while it reads 详情模式 the table is showing.
     */
    private Button btnFilter, btnMode;
    /**
     * These views live inside TaskFilterPopup and are assigned only in its onCreate. Until then
     * they are null.
     */
    private TextView tvInfo, tvProject, tvPublish, tvPlan, tvChild, tvProjectName;//tv_project项目名称
    private LinearLayout llOptions, llPlan;//ll_options 选项容器；ll_plan 计划容器
    private RecyclerView mRecyclerView;//填写、审核
    private LinearLayout llTableContainer;//总览容器
    /**
     * filter holds whichever popup showSelector or selectProject opened last. loading is likewise
     * shared by startLoading and selectProject.
     */
    private BasePopupView filter, loading;

    /**
     * The selection levels form a chain: a publish owns projects, and a project owns plans. Each
     * current* bean is an element of the list above it.
     */
    private List<TaskResult.ValuesBean> listPublish = new ArrayList<>();//主业务下发项
    private TaskResult.ValuesBean publishBean;//当前主业务下发项
    private List<TaskResult.ValuesBean.ProjectListBean> listProject = new ArrayList<>();//主业务-任务项
    private TaskResult.ValuesBean.ProjectListBean projectBean;//主业务-当前任务项
    private List<TaskResult.ValuesBean.ProjectListBean.PlansBean> listPlan = new ArrayList<>();//主业务-计划
    private TaskResult.ValuesBean.ProjectListBean.PlansBean planBean;//主业务-当前计划
    private boolean isFirstTime = true;

    /**
     * 填写与审核列表
     */
    private TaskFilter optionBean;//选项集合
    /**
     * The dimension returned by getOption. Its value goes out as type_value, and its labels title
     * the parent and child selector rows.
     */
    private TaskFilter.ValueBean.TypeBean typeBean;//维度
    /**
     * The first label titles the parent row and the second titles the child row. A size above one
     * turns on the child row.
     */
    private List<String> listLabel;//维度标签
    private List<TaskFilter.ValueBean.DatasBean> listParent = new ArrayList<>();//父级选项集合
    private TaskFilter.ValueBean.DatasBean parentBean;//父级选项
    private List<TaskFilter.ValueBean.DatasBean.Child> listChildren = new ArrayList<>();//父级下属子项
    private TaskFilter.ValueBean.DatasBean.Child childBean;//子项
    /**
     * Reused buffer that getSelected refills on each call. It holds the parent id and, if a child
     * is chosen, the child id.
     */
    private List<String> listSelect = new ArrayList<>();//选中集合
    /**
     * Stays empty until tv_search copies the EditText into it. The clear icon resets it without
     * reloading.
     */
    private String searchText = "";

    private List<TaskInputList.RowsBean> listEnter = new ArrayList<>();//填写列表
    private TaskInputListAdapter adapterEnter;
    private List<Task> listAudit = new ArrayList<>();//审核列表
    private TaskAuditListAdapter adapterAudit;

    /**
     * One-based page number, sent as offset with a limit of 10. It moves forward only after a page
     * that returns rows.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_task_list_for_enter_audit_view);

        setRightText("任务信息");

        Intent intent = getIntent();

        // The extras are read before initView because initView and initRecyclerView branch on
        // operation.
        taskId = intent.getStringExtra("task_id");
        String taskName = intent.getStringExtra("task_name");
        operation = intent.getStringExtra("operation");

        setTitle(taskName);

        // initView opens the filter popup before initData starts the publish request. The popup
        // therefore shows first, and the request callbacks fill its rows in place.
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {

        // The filter popup opens immediately. No list is loaded until the user submits it, changes
        // mode or searches.
        showSelector();

        tvProjectName = findViewById(R.id.tv_project);
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        btnMode = findViewById(R.id.btn_mode);
        btnMode.setOnClickListener(this);

        // Only audit and view have the overview table, so fill-in keeps the mode button at its
        // layout visibility.
        if (!operation.equals("填写")) {
            btnMode.setVisibility(View.VISIBLE);
        }

        llTableContainer = findViewById(R.id.ll_table_container);

        initSearchView();
        initRefreshLayout();
        initRecyclerView();

        // The status layout covers the refresh layout's content. setPageEmpty and the list error
        // path switch it to the empty state.
        initStatusLayout(refreshLayout.getLayout());
    }

    private EditText etSearch;

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Load-more calls getList with currentPage as already advanced by
        // the previous non-empty page, so it fetches the next page.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {

        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Fill-in binds TaskInputListAdapter over listEnter. Audit and view share
        // TaskAuditListAdapter over listAudit.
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

    /**
     * The fill-in adapter's child clicks need projectBean and planBean to be set. Both come from
     * the publish and plan selection chain.
     */
    private void initInputAdapter() {
        adapterEnter = new TaskInputListAdapter(this, R.layout.item_task_input_list, listEnter);
        adapterEnter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterEnter.isFirstOnly(false);
        adapterEnter.setOnItemChildClickListener((adapter, view, position) -> {
            TaskInputList.RowsBean task = listEnter.get(position);

            // Editability comes from the current plan's begin and end dates compared with now.
            // Both TimeUtil.checkTime calls must pass, so now has to sit inside the plan's window.
            String beginDate = planBean.getBegin_date();
            String endDate = planBean.getEnd_date();
            String now = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            boolean editable = TimeUtil.checkTime(now, endDate) && TimeUtil.checkTime(beginDate, now);

            switch (view.getId()) {
                // Request code 1 is the only code onActivityResult handles. A RESULT_OK from the
                // fill-in screen therefore reloads the list from page 1.
                case R.id.btn_input:
                    if (editable) {
                        isFirstTime = false;
                        Intent intent1 = new Intent(context, OAContentActivity.class);
                        intent1.putExtra("title", "任务填写");
                        intent1.putExtra("subject_name", task.getSubject_name());
                        intent1.putExtra("subject_id", task.getSubject_id());
                        intent1.putExtra("table_id", projectBean.getRelation());
                        intent1.putExtra("plan_id", planBean.getId());
                        intent1.putExtra("project_id", projectBean.getId());
                        intent1.putExtra("type_value", getTypeValue());
                        // This sends listSelect as it stands, meaning the selection written by the
                        // last getSelected call from a list request, not a freshly rebuilt one.
                        intent1.putExtra("selects", JSON.toJSONString(listSelect));
                        intent1.putExtra("operation", "task_input");
                        startActivityForResult(intent1, 1);
                    } else {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "无法填写，请在该时间段内填写：\n" + beginDate + "~" + endDate, "", "知道了", null, null, true)
                                .show();
                    }
                    break;
                // The detail screen opens with request code 2, which onActivityResult has no case
                // for, so returning from it does not reload the list. The editable flag is passed
                // on so the detail screen gets the same time-window result.
                case R.id.btn_detail:
                    isFirstTime = false;
                    Intent intent2 = new Intent(context, TaskDetailListActivity.class);
                    intent2.putExtra("title", task.getSubject_name() + "的" + projectBean.getName());
                    intent2.putExtra("task_json", JSON.toJSONString(task));
                    intent2.putExtra("table_id", projectBean.getRelation());
                    intent2.putExtra("plan_id", planBean.getId());
                    intent2.putExtra("project_id", projectBean.getId());
                    intent2.putExtra("subject_name", task.getSubject_name());
                    intent2.putExtra("subject_type_name", subjectTypeName);
                    intent2.putExtra("subject_id", task.getSubject_id());
                    intent2.putExtra("type_value", getTypeValue());
                    intent2.putExtra("selects", JSON.toJSONString(listSelect));
                    intent2.putExtra("operation", operation);
                    intent2.putExtra("editable", editable);
                    startActivityForResult(intent2, 2);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapterEnter);
    }

    /**
     * The audit and view adapter reacts only to the detail button. It passes no editable flag,
     * because audit and view rows are not bound to the fill-in window.
     */
    private void initAuditAdapter() {
        adapterAudit = new TaskAuditListAdapter(this, R.layout.item_task_review_list, listAudit);
        adapterAudit.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterAudit.isFirstOnly(false);
        adapterAudit.setOnItemChildClickListener((adapter, view, position) -> {
            Task task = listAudit.get(position);

            switch (view.getId()) {
                case R.id.btn_detail:
                    isFirstTime = false;
                    Intent intent2 = new Intent(context, TaskDetailListActivity.class);
                    intent2.putExtra("title", task.getSubject_name() + "的" + projectBean.getName());
                    intent2.putExtra("task_json", JSON.toJSONString(task));
                    intent2.putExtra("table_id", projectBean.getRelation());
                    intent2.putExtra("plan_id", planBean.getId());
                    intent2.putExtra("project_id", projectBean.getId());
                    intent2.putExtra("subject_type_name", subjectTypeName);
                    intent2.putExtra("subject_name", task.getSubject_name());
                    intent2.putExtra("subject_id", task.getSubject_id());
                    intent2.putExtra("type_value", getTypeValue());
                    intent2.putExtra("selects", JSON.toJSONString(listSelect));
                    intent2.putExtra("operation", operation);
                    startActivityForResult(intent2, 2);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapterAudit);
    }

    private void initData() {
        getTaskPublish();
    }

    /**
     * Hides the filter button and shows the empty layout. This is used when there is no publish to
     * choose from.
     */
    private void setPageEmpty() {
        btnFilter.setVisibility(View.GONE);
        statusLayoutManager.showEmptyLayout();
    }

    /**
     * Fetches the publish tabs for the chosen operation. The callback then walks down publish,
     * project and plan, and ends by calling getOption, which loads the dimension filters.
     */
    private void getTaskPublish() {
        JSONObject jo = new JSONObject();
        jo.put("task_type_id", taskId);

        Req.setData(jo);

        // Each operation has its own publish endpoint. The body always carries only task_type_id.
        switch (operation) {
            case "填写":
                observable = RetrofitManager.builder().getService().getPublishTabsForEnter(Req);
                break;
            case "审核":
                observable = RetrofitManager.builder().getService().getPublishTabsForAudit(Req);
                break;
            case "查看":
                observable = RetrofitManager.builder().getService().getPublishTabs(Req);
                break;
        }

        // The response data is serialised back to JSON and parsed as TaskResult. The isIsOk flag
        // decides between filling the selection and showing the empty page.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            TaskResult result = JSON.parseObject(json, TaskResult.class);
            if (result.isIsOk()) {
                subjectTypeName = result.getSubjectTypeName();
                etSearch.setHint("请根据" + subjectTypeName + "名称搜索");
                listPublish = result.getValues();
                if (ValidateUtil.isListValid(listPublish)) {
                    // The first publish is selected by default, and its name goes into the popup
                    // row if the popup already exists.
                    publishBean = listPublish.get(0);
                    updateFilter("publish");

                    listProject = publishBean.getProjectList();
                    if (ValidateUtil.isListValid(listProject)) {
                        // The projects are sorted into tree nodes. The first childless node among
                        // the first four is taken as the default project. Example: if node 0 has
                        // children and node 1 has none, node 1's project is selected.
                        ArrayList<Node> listNode = TreeHelper.getTaskProjectSortedNodesNew(listProject, -1);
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
                        projectBean = firstNode.getData2();
                        updateFilter("project");

                        // With plans, the first plan is selected and the options are fetched.
                        // Without plans, the project is kept, and the plan and options are cleared
                        // and their rows refreshed to blank or hidden.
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
                } else {
                    // No publishes: a hint is shown, the filter popup is closed and the page
                    // switches to its empty state.
                    UiUtils.showInfo(context, "查无学期任务");
                    filter.dismiss();
                    setPageEmpty();
                }
            } else {
                filter.dismiss();
                setPageEmpty();
            }
        };

        cbError = null;
        startRequest(true);
    }

    /**
     * Runs the same default selection chain as the initial load, but starts from the publish the
     * user picked. If that publish has no projects, everything below it is cleared, including
     * optionBean.
     */
    private void selectPublish() {
        String[] arr = DataHandleUtil.list2StringArray(listPublish);
        // The entry that matches the row's current text is pre-checked in the bottom selector.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), arr);
        SelectorUtil.showBottomListSelector(context, "请选择学期任务", arr, null, checkedPosition, (position, text) -> {
            publishBean = listPublish.get(position);
            updateFilter("publish");

            listProject = publishBean.getProjectList();
            if (ValidateUtil.isListValid(listProject)) {
                ArrayList<Node> listNode = TreeHelper.getTaskProjectSortedNodesNew(listProject, -1);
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
                projectBean = firstNode.getData2();
                updateFilter("project");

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
            } else {
                clearData(true, true, true);
                optionBean = null;
                updateFilter("project");
                updateFilter("plan");
                updateFilter("option");
            }
        });
    }

    /**
     * Each flag clears one level. Clearing options empties the parent, child and label lists in
     * place and nulls the chosen parent and child, but leaves optionBean and typeBean set.
     * selectPublish nulls optionBean itself when it needs to.
     */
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

    /**
     * Refreshes the popup row named by which, then always recomputes the info text. Every view is
     * null-checked because the popup may not have been built yet.
     */
    private void updateFilter(String which) {
        switch (which) {
            case "publish"://学期任务
                if (tvPublish != null) {
                    tvPublish.setText(publishBean == null ? "" : publishBean.getName());
                }
                break;
            case "project"://任务项
                if (tvProject != null) {
                    tvProject.setText(projectBean == null ? "" : projectBean.getName());
                }
                break;
            case "plan"://计划
                if (tvPlan != null) {
                    tvPlan.setText(planBean == null ? "" : planBean.getName());
                    if (planBean != null) {
                        // A plan named 自动计划 hides the plan row, and any other name shows it. A
                        // null plan leaves the row's visibility unchanged.
                        if (planBean.getName().equals("自动计划")) {
                            llPlan.setVisibility(View.GONE);
                        } else {
                            llPlan.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            // Rebuilds the option rows from scratch. The parent row appears whenever there are
            // parents, and the child row only when the current parent has children. With no
            // parents the container is emptied and hidden.
            case "option"://列选
                if (llOptions != null) {
                    if (ValidateUtil.isListValid(listParent)) {
                        llOptions.setVisibility(View.VISIBLE);
                        llOptions.removeAllViews();
                        makeFirstClick();
                        if (ValidateUtil.isListValid(listChildren)) {
                            makeSecondClick();
                        }
                    } else {
                        llOptions.removeAllViews();
                        llOptions.setVisibility(View.GONE);
                    }
                }
                break;
        }
        if (tvInfo != null) {
            tvInfo.setText(getInfoText());
        }
    }

    /**
     * Builds the project tree from listProject, expands every node and shows it in a bottom popup
     * titled 请选择任务项目. The loading popup spans only the building of the view.
     */
    private void selectProject() {
        loading = new XPopup.Builder(this).asLoading("正在获取任务项...").show();
        ArrayList<Node> listNode = TreeHelper.getTaskProjectSortedNodesNew(listProject, -1);
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        TreeListViewAdapter4TaskProjectTree adapter = new TreeListViewAdapter4TaskProjectTree(context, listView, listNode,
                node -> {
                    // filter now refers to the project picker assigned below, so this dismiss
                    // closes the picker and not the filter popup.
                    filter.dismiss();
                    projectBean = node.getData2();
                    updateFilter("project");
                    tvInfo.setText(getInfoText());
                    // The same plan step as the other selection paths: with plans, select the
                    // first and fetch options, otherwise clear plan and options.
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
                });
        adapter.expandAll();
        listView.setAdapter(adapter);

        filter = new XPopup.Builder(context)
                .asCustom(new BottomListViewPopup(context, listView, "请选择任务项目"))
                .show();
        loading.dismiss();
    }

    /**
     * Picks a plan from the current project's plans. Every pick re-fetches the options, because
     * the dimensions depend on both the project and the plan.
     */
    private void selectPlan() {
        String[] arr = DataHandleUtil.list2StringArray(listPlan);
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPlan.getText().toString(), arr);
        SelectorUtil.showBottomListSelector(context, "请选择项目名称", arr, null, checkedPosition, (position, text) -> {
            planBean = listPlan.get(position);
            updateFilter("plan");
            tvInfo.setText(getInfoText());

            getOption();
        });
    }

    /**
     * Fetches the filter dimensions for the current project and plan. A null bean is sent as a
     * null id.
     */
    private void getOption() {
        JSONObject jo = new JSONObject();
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

        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // On success the first parent is preselected. With more than one label, that parent's
            // first child is preselected too. Example: two labels select parent 0 and its child 0,
            // while one label empties listChildren and nulls childBean, so only one row is built.
            optionBean = JSON.parseObject(json, TaskFilter.class);
            if (optionBean != null) {
                TaskFilter.ValueBean data = optionBean.getValue();
                if (data != null) {
                    listParent = data.getDatas();
                    typeBean = data.getType();
                    listLabel = typeBean.getLabels();
                    if (ValidateUtil.isListValid(listParent)) {
                        parentBean = listParent.get(0);
                        if (listLabel.size() > 1) {
                            listChildren = listParent.get(0).getChildren();
                            childBean = listChildren.get(0);
                        } else {
                            listChildren = new ArrayList<>();
                            childBean = null;
                        }
                    } else {
                        // A missing value, a missing optionBean or an empty parent list clears
                        // only the option level. Project and plan stay selected.
                        clearData(false, false, true);
                    }
                } else {
                    clearData(false, false, true);
                }
            } else {
                clearData(false, false, true);
            }

            // Runs on every path, so the option rows are rebuilt or hidden to match the new state.
            updateFilter("option");
        };

        cbError = null;
        startRequest(true);
    }

    /**
     * Overview table, step one. It fetches every row for the current filters with no offset or
     * limit, then hands the rows to the header request.
     */
    private void getTotalViewList(boolean isAudit) {
        JSONObject jo = new JSONObject();
        jo.put("plan_id", planBean == null ? null : planBean.getId());
        jo.put("project_id", projectBean == null ? null : projectBean.getId());
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("search_name", searchText);

        Req.setData(jo);

        if (isAudit) {
            observable = RetrofitManager.builder().getService().findAuditList(Req);
        } else {
            observable = RetrofitManager.builder().getService().findViewList(Req);
        }

        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject result = JSON.parseObject(json);
            if (result.getBoolean("isOk")) {
                JSONArray ja = result.getJSONArray("values");
                if (ValidateUtil.isJaValid(ja)) {
                    // The table id is read from the first row only, and the header it yields is
                    // used to lay out every row.
                    Integer tableId = ((JSONObject) ja.get(0)).getInteger("table_id");
                    getTotalViewTableField(tableId, ja, isAudit);
                } else {
                    setTotalViewEmpty("暂无数据");
                }
            } else {
                setTotalViewEmpty("暂无数据");
            }
        };

        // A failed request shows a text message in the table container instead of a table.
        cbError = dcRsp -> setTotalViewEmpty("暂无数据");

        startRequest(true);
    }

    /**
     * Overview table, step two. It fetches the field definitions for the table id, then builds the
     * cell matrix and shows it in LockTableView.
     */
    private void getTotalViewTableField(Integer tableId, JSONArray ja, boolean isAudit) {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);

        Req.setData(jo);

        observable = RetrofitManager.builder().getService().tableFieldView(Req);

        cb = dcRsp -> {
            List<TeacherTableField> listField = DcJsonHelper.getDataArray(dcRsp.getData(), TeacherTableField.class);
            if (ValidateUtil.isListValid(listField)) {
                ArrayList<ArrayList<String>> list = generateTotalViewTableData(listField, ja);
                initLockTableView(list, ja, isAudit);
            } else {
                setTotalViewEmpty("暂无数据：查无表头数据");
            }
        };

        cbError = dcRsp -> setTotalViewEmpty("暂无数据：表头数据获取失败");

        startRequest(true);
    }

    /**
     * Builds a string matrix. Row 0 holds the headers: subjectTypeName, 状态, then each field with
     * is_view set. Each later row holds subject_name, statusText, then the nameValue of the
     * matching dataMap entry. Example: fields A (viewable), B (not) and C (viewable) with 2 rows
     * give a 3×4 matrix.
     */
    private ArrayList<ArrayList<String>> generateTotalViewTableData(List<TeacherTableField> listField, JSONArray ja) {
        ArrayList<ArrayList<String>> ret = new ArrayList<>();
        ArrayList<String> listFirstRow = new ArrayList<>();
        listFirstRow.add(this.subjectTypeName);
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
                    // dataMap is keyed by the field id as a string. A field with no entry for this
                    // row yields an empty cell.
                    JSONObject data = (JSONObject) dataMap.get("" + fieldId);
                    list.add(data == null ? "" : data.getString("nameValue"));
                }
            }
            ret.add(list);
        }

        return ret;
    }

    /**
     * Replaces the table container's contents with a new LockTableView that locks the header row
     * and the subject column.
     */
    private void initLockTableView(ArrayList<ArrayList<String>> list, JSONArray ja, boolean isAudit) {
        llTableContainer.removeAllViews();
        LockTableView mLockTableView = new LockTableView(context, llTableContainer, list);
        mLockTableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setMaxColumnWidth(10000)//一列最大宽度
                .setTextViewSize(14)//设置字体大小
                .setCellPadding(8)//设置每个单元格间的距离
                .setOnItemSeletor(R.color.colorPrimaryLight)//点击高亮颜色
                .setNullableString(" - ")//设置空值默认填充字符 ,一般为“ - ”
                .setOnItemClickListenter((view, i) -> {
                    // i is the clicked row with the header included, so i - 1 indexes ja. Example:
                    // i = 1 opens the actions for ja's first row.
                    if (i - 1 < ja.size()) {
                        List<String> listMenu = new ArrayList<String>();
                        listMenu.add("查看详情");
                        // Batch audit is offered only in audit mode. View mode gets just 查看详情.
                        if (isAudit) {
                            listMenu.add("批量审核");
                        }
                        String[] arr = DataHandleUtil.stringList2StringArray(listMenu);
                        new XPopup.Builder(context).asCenterList("请选择操作", arr, null, (position, text) -> {
                            switch (text) {
                                case "查看详情":
                                    // The edit_type follows isAudit: audit rows load as "audit"
                                    // and view rows as "view".
                                    viewTask(ja.getJSONObject(i - 1).getString("id"), isAudit ? "audit" : "view");
                                    break;
                                case "批量审核":
                                    batchSelect(ja);
                                    break;
                            }
                        }).show();
                    }
                })
                .show();//数据刷新

        // Pull-to-refresh and load-more are switched off because the table already holds the whole
        // unpaged result.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    /**
     * Every table row becomes an id and subject-name pair in the batch popup. The first callback
     * approves the chosen items and the second rejects them.
     */
    private void batchSelect(JSONArray ja) {
        List<BaseInfoStruct> list = new ArrayList<BaseInfoStruct>();
        for (int i = 0; i < ja.size(); i++) {
            JSONObject jo = (JSONObject) ja.get(i);
            list.add(new BaseInfoStruct(jo.getString("id"), jo.getString("subject_name")));
        }
        new XPopup.Builder(context)
                .asCustom(new BatchAuditPopup(context, list,
                        (name, id) -> {
                            batchAudit(id, true);
                        }, (name, id) -> {
                    batchAudit(id, false);
                }))
                .show();
    }

    /**
     * Nothing is sent until the confirm dialog's button is pressed. The body carries the current
     * dimension and selection, and success reloads the overview table in audit mode.
     */
    private void batchAudit(String ids, boolean isAgree) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                "确定" + (isAgree ? "通过" : "不通过") + "该任务", "确定", (v) -> {
                    JSONObject jo = new JSONObject();
                    jo.put("id", ids);
                    jo.put("audit", isAgree);
                    jo.put("type_value", getTypeValue());
                    jo.put("selects", getSelected());
                    // plan_id is read straight from planBean here, unlike the list requests, which
                    // send null when no plan is set.
                    jo.put("plan_id", planBean.getId());

                    Req.setData(jo);

                    observable = RetrofitManager.builder().getService().auditTask(Req);

                    cb = dcRsp -> {
                        UiUtils.showSuccess(context, "操作成功");

                        getTotalViewList(true);
                    };

                    cbError = null;
                    startRequest(true);
                });

    }

    /**
     * Loads the content first, then opens OAContentActivity with it serialised. real_operation and
     * title follow this screen's operation.
     */
    private void viewTask(String id, String editType) {
        // is_view is always true, and edit_type tells the server whether the row is opened for
        // audit or for viewing.
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("edit_type", editType);
        jo.put("is_view", true);

        Req.setData(jo);

        observable = RetrofitManager.builder().getService().viewTask(Req);

        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            TaskContent taskContent = JSON.parseObject(json, TaskContent.class);

            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type_value", getTypeValue());
            intent.putExtra("data", JSON.toJSONString(taskContent));
            intent.putExtra("operation", "view_task");
            switch (operation) {
                case "审核":
                    intent.putExtra("real_operation", "audit");
                    intent.putExtra("title", "任务审核");
                    break;
                case "查看":
                    intent.putExtra("real_operation", "view");
                    intent.putExtra("title", "任务详情");
                    break;
            }
            startActivityForResult(intent, 2);
        };

        cbError = null;
        startRequest(true);
    }

    /**
     * Full-screen filter popup. It binds its views into the activity's fields, shows the current
     * selection and calls back into the activity's selectors and loaders.
     */
    public class TaskFilterPopup extends FullScreenPopupView {

        public TaskFilterPopup() {
            super(TaskListForEnterAuditViewActivityNew.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_filter_4_enter_audit_view_new;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The info text is filled at creation from whatever selection already exists.
            // updateFilter keeps it current afterwards.
            tvInfo = findViewById(R.id.tv_info);
            tvInfo.setText(getInfoText());

            tvPublish = findViewById(R.id.tv_publish);
            tvPublish.setText(publishBean == null ? "" : publishBean.getName());
            tvPublish.setOnClickListener(v -> {
                // Each row opens its selector only when its list has entries. Otherwise it shows a
                // hint.
                if (ValidateUtil.isListValid(getOuter().listPublish)) {
                    getOuter().selectPublish();
                } else {
                    UiUtils.showInfo(getOuter().context, "查无相关发布项");
                }
            });

            tvProject = findViewById(R.id.tv_project);
            tvProject.setText(projectBean == null ? "" : projectBean.getName());
            tvProject.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(getOuter().listProject)) {
                    getOuter().selectProject();
                } else {
                    UiUtils.showInfo(getOuter().context, "查无相关任务项");
                }
            });

            llPlan = findViewById(R.id.ll_plan);
            tvPlan = findViewById(R.id.tv_plan);
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            // A new popup hides the plan row for 自动计划. It does not need to set the row visible in
            // the other case because the row was just inflated.
            if (planBean != null) {
                if (planBean.getName().equals("自动计划")) {
                    llPlan.setVisibility(View.GONE);
                }
            }
            tvPlan.setOnClickListener(v -> {
                if (getOuter().projectBean != null) {
                    // The plans are reloaded from the current project before the selector opens,
                    // so the plan picker always matches the chosen project.
                    getOuter().listPlan = getOuter().projectBean.getPlans();
                    if (ValidateUtil.isListValid(getOuter().listPlan)) {
                        getOuter().selectPlan();
                    } else {
                        UiUtils.showInfo(getOuter().context, "查无相关计划");
                    }
                } else {
                    UiUtils.showInfo(getOuter().context, "请先选择任务项");
                }
            });

            llOptions = findViewById(R.id.ll_options);

            // The child row is added here when the dimension has more than one label. updateFilter
            // instead decides by whether listChildren has entries.
            if (ValidateUtil.isListValid(listParent)) {
                makeFirstClick();
                if (typeBean != null && typeBean.getLabels().size() > 1) {
                    makeSecondClick();
                }
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {//提交筛选条件
                dismiss();
                // A submit always starts again from page 1 and re-enables load-more before
                // dispatching.
                getOuter().currentPage = 1;
                refreshLayout.setNoMoreData(false);

                // The mode label picks the loader: 总览模式 means the list is showing, so getList
                // runs, and any other label reloads the table.
                String mode = getOuter().btnMode.getText().toString();
                switch (getOuter().operation) {
                    case "填写":
                        getOuter().getList();
                        break;
                    case "审核":
                        if (mode.equals("总览模式")) {
                            getOuter().getList();
                        } else {
                            getOuter().getTotalViewList(true);
                        }
                        break;
                    case "查看":
                        if (mode.equals("总览模式")) {
                            getOuter().getList();
                        } else {
                            getOuter().getTotalViewList(false);
                        }
                        break;
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {//关闭过滤项
                dismiss();
            });
        }

        /**
         * Gives the popup's lambdas an explicit handle on the enclosing activity's fields and
         * methods.
         */
        private TaskListForEnterAuditViewActivityNew getOuter() {
            return TaskListForEnterAuditViewActivityNew.this;
        }
    }

    /**
     * Builds the info text from the project intro. For fill-in and audit it also adds the operator
     * names and the plan's fill-in window, each block preceded by a blank line. With no project it
     * returns an empty string.
     */
    private String getInfoText() {
        StringBuilder sb = new StringBuilder();
        if (projectBean != null) {//任务项介绍
            String intro = projectBean.getIntro();
            sb.append(ValidateUtil.isStringValid(intro) ? intro : "");
            // View mode shows only the intro, and the other two modes add the operator and time
            // blocks.
            if (!operation.equals("查看")) {
                if (optionBean != null) {//填写 审核人员
                    JSONObject jo = optionBean.getOperateNames();
                    if (ValidateUtil.isJoValid(jo)) {
                        sb.append("\n\n");
                        sb.append(operation);
                        sb.append("人员：");

                        // Each operator group is written as 【key】 followed by its names joined
                        // with commas, and the groups follow one another with no separator.
                        // Example: {"A":["x","y"],"B":["z"]} gives 【A】x,y【B】z.
                        Set<String> keySet = jo.keySet();
                        for (String key : keySet) {
                            JSONArray ja = (JSONArray) jo.get(key);
                            sb.append("【");
                            sb.append(key);
                            sb.append("】");
                            if (ValidateUtil.isJaValid(ja)) {
                                for (int j = 0; j < ja.size(); j++) {
                                    sb.append((String) ja.get(j));
                                    sb.append(j == ja.size() - 1 ? "" : ",");
                                }
                            }
                        }
                    }

                }
                // The window is written as begin 至 end, using the same dates that decide
                // editability in the fill-in list.
                if (planBean != null) {//填写时间
                    sb.append("\n\n");
                    sb.append("填写时间：");
                    sb.append(planBean.getBegin_date());
                    sb.append("至");
                    sb.append(planBean.getEnd_date());
                }
            }
        }

        return sb.toString();
    }

    /**
     * Adds the parent selector row, titled by the first label. Picking a parent replaces
     * listChildren with that parent's children and, when the child row exists, preselects the
     * first child.
     */
    private void makeFirstClick() {
        View view = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
        String parentTitle = listLabel.get(0);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(parentTitle);
        TextView tvParent = view.findViewById(R.id.tv_value);
        tvParent.setText(parentBean == null ? "" : parentBean.getName());
        tvParent.setOnClickListener(v -> {
            String[] arr = DataHandleUtil.list2StringArray(listParent);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvParent.getText().toString(), arr);
            SelectorUtil.showBottomListSelector(context, "请选择" + parentTitle, arr, null,
                    checkedPosition, (position, text) -> {
                        tvParent.setText(text);
                        parentBean = listParent.get(position);
                        listChildren = parentBean.getChildren();
                        if (ValidateUtil.isListValid(listChildren)) {
                            if (tvChild != null) {
                                childBean = listChildren.get(0);
                                tvChild.setText(childBean.getName());
                            }
                        }
                    });
        });
        // Each option row is set to match_parent width and 55dp height before it is added to the
        // container.
        UiUtils.setWidthAndHeight(view, -1, DisplayUtil.dip2px(context, 55));
        llOptions.addView(view);
    }

    /**
     * Adds the child selector row, titled by the second label. It reads the current parent's
     * children at click time, so it always offers children of the parent picked last.
     */
    private void makeSecondClick() {
        View viewChild = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
        String childTitle = listLabel.get(1);
        TextView tvChildTitle = viewChild.findViewById(R.id.tv_title);
        tvChildTitle.setText(childTitle);
        tvChild = viewChild.findViewById(R.id.tv_value);
        tvChild.setText(childBean == null ? "" : childBean.getName());
        tvChild.setOnClickListener(v -> {
            // Without a parent there are no children to list, so the user is asked to choose the
            // parent first.
            if (parentBean == null) {
                UiUtils.showInfo(context, "请先选择" + listLabel.get(0));
                return;
            }
            listChildren = parentBean.getChildren();
            if (ValidateUtil.isListValid(listChildren)) {
                String[] arr = DataHandleUtil.list2StringArray(listChildren);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvChild.getText().toString(), arr);
                SelectorUtil.showBottomListSelector(context, "请选择" + childTitle, arr, null, checkedPosition, (position, text) -> {
                    childBean = listChildren.get(position);
                    tvChild.setText(text);
                });
            }
        });
        UiUtils.setWidthAndHeight(viewChild, -1, DisplayUtil.dip2px(context, 55));
        llOptions.addView(viewChild);
    }

    /**
     * Walks optionBean, then its value, then its type, and returns null as soon as a level is
     * missing. The result is sent as type_value.
     */
    private Integer getTypeValue() {
        if (optionBean == null) {
            return null;
        }
        TaskFilter.ValueBean bean = optionBean.getValue();
        if (bean == null) {
            return null;
        }
        TaskFilter.ValueBean.TypeBean typeBean = bean.getType();
        if (typeBean == null) {
            return null;
        }
        return typeBean.getValue();
    }

    /**
     * Rebuilds listSelect on each call. A child id is added only when a parent is set. Example:
     * parent id "p" with child id 7 gives ["p","7"].
     */
    private List<String> getSelected() {
        listSelect.clear();

        if (parentBean != null) {
            listSelect.add(parentBean.getId());
            if (childBean != null) {
                listSelect.add("" + childBean.getId());
            }
        }

        return listSelect;
    }

    /**
     * Loads one page of the paged list for the current filters. It also shows the project name
     * above the list, or hides that label when no project is selected.
     */
    private void getList() {
        if (projectBean == null) {
            tvProjectName.setVisibility(View.GONE);
        } else {
            tvProjectName.setVisibility(View.VISIBLE);
            tvProjectName.setText(projectBean.getName());
        }

        JSONObject jo = new JSONObject();
        jo.put("plan_id", planBean == null ? null : planBean.getId());
        jo.put("project_id", projectBean == null ? null : projectBean.getId());
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("search_name", searchText);
        // Example: on the third load-more, offset is 3 and limit is 10.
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

        // An anonymous IResponse is used so the callback can hold its own helper methods for the
        // two list shapes.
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

            private void handleEnterList(String json) {
                TaskInputList taskList = JSON.parseObject(json, TaskInputList.class);
                List<TaskInputList.RowsBean> listTemp = taskList.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    // The first page replaces the list, and later pages append to it. currentPage
                    // moves forward only when rows came back.
                    if (currentPage == 1) {
                        listEnter.clear();
                    }
                    listEnter.addAll(listTemp);
                    setProjectName(listEnter);
                    adapterEnter.setNewData(listEnter);
                    currentPage++;
                } else {
                    // An empty first page shows the adapter's empty view with the info text
                    // attached. An empty later page marks load-more finished.
                    if (currentPage == 1) {
                        listEnter.clear();
                        adapterEnter.setNewData(listEnter);
                        adapterEnter.setEmptyView(UiUtils.getSmallEmptyView2(context, "抱歉，暂无数据\n\n" + getInfoText()));
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }

            private void handleAuditViewList(String json) {
                // The rows are read as Task, the bean that TaskAuditListAdapter shows.
                List<Task> listTemp = JSON.parseArray(JSON.parseObject(json).getString("rows"), Task.class);
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listAudit.clear();
                    }
                    listAudit.addAll(listTemp);
                    setProjectName(listAudit);
                    adapterAudit.setNewData(listAudit);
                    currentPage++;
                } else {
                    // Audit and view use the status layout for an empty first page, not an adapter
                    // empty view.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }

            // Writes the current project's name onto every row so the adapters can show it. The
            // runtime type of each row picks the cast.
            private void setProjectName(List<?> list) {
                if (projectBean != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof TaskInputList.RowsBean) {
                            ((TaskInputList.RowsBean) list.get(i)).setProjectName(projectBean.getName());
                        } else {
                            ((Task) list.get(i)).setProjectName(projectBean.getName());
                        }
                    }
                }
            }
        };

        // A failed list request switches the page to the empty layout, whatever page was being
        // loaded.
        cbError = dcRsp -> {
            statusLayoutManager.showEmptyLayout();
        };

        cbRequestFail = null;
        // Passes false for the first page and true for every load-more page.
        startRequest(currentPage != 1);
    }

    /**
     * Handles the filter button, mode toggle, search bar and title-bar button.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btn_filter:
                showSelector();
                break;
            // Switching to the table hides the refresh layout and loads the table. Switching back
            // hides the table and reloads the list from page 1.
            case R.id.btn_mode:
                if (btnMode.getText().equals("总览模式")) {
                    btnMode.setText("详情模式");
                    llTableContainer.setVisibility(View.VISIBLE);
                    refreshLayout.getLayout().setVisibility(View.GONE);
                    if (operation.equals("审核")) {
                        getTotalViewList(true);
                    } else {
                        getTotalViewList(false);
                    }
                } else {
                    btnMode.setText("总览模式");
                    llTableContainer.setVisibility(View.GONE);
                    refreshLayout.getLayout().setVisibility(View.VISIBLE);
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getList();
                }
                break;
            // Clears the text and the stored keyword without reloading. The next submit, search or
            // load-more sends an empty search_name.
            case R.id.iv_clear:
                etSearch.setText("");
                searchText = "";
                break;
            // The title-bar text set in onCreate opens the info dialog, unless project, plan and
            // options are all unset.
            case R.id.tv_right:
                if (projectBean == null && planBean == null && optionBean == null) {
                    UiUtils.showInfo(context, "查无任务信息");
                } else {
                    new XPopup.Builder(context).asConfirm("任务信息", getInfoText(), null).show();
                }
                break;
            // Search always resets currentPage. It reloads whichever view is showing, and fill-in,
            // where the mode button is not visible, always reloads the list.
            case R.id.tv_search:
                currentPage = 1;
                searchText = etSearch.getText().toString();
                if (btnMode.getVisibility() == View.VISIBLE) {
                    if (!btnMode.getText().equals("总览模式")) {
                        if (operation.equals("审核")) {
                            getTotalViewList(true);
                        } else {
                            getTotalViewList(false);
                        }
                    } else {
                        refreshLayout.setNoMoreData(false);
                        getList();
                    }
                } else {
                    refreshLayout.setNoMoreData(false);
                    getList();
                }
                break;
        }
    }

    /**
     * Fills the table container with a single centered message that takes the container's full
     * width and height.
     */
    private void setTotalViewEmpty(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        UiUtils.setWidthAndHeight(tv, -1, -1);
        llTableContainer.removeAllViews();
        llTableContainer.addView(tv);
    }

    private void startLoading() {
        loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
    }

    private void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * The filter popup is created fresh on every call, so its rows are rebuilt from the current
     * selection. autoDismiss is off, and its own submit and close buttons call dismiss.
     */
    public void showSelector() {
        startLoading();

        filter = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new TaskFilterPopup()).show();

        stopLoading();
    }

    /**
     * Only request code 1 (the fill-in screen) with RESULT_OK reloads the list from page 1. Any
     * other result leaves the list as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {//获取返回码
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
