/*
 * Shows the subjects of one task type for one of three operations, enter (填写), audit (审核) or view
 * (查看), and lets the user drill into, fill in, upload files for or batch-audit them. On creation
 * the filter popup opens and getTaskPublish fetches the publish items. The selection then cascades
 * publish → first leaf project → first plan → getOption, which builds the parent and child
 * selectors. Submitting the filter calls refreshList, which loads either the paged card list
 * (getList) or the overview table (getTotalViewList → getTotalViewTableField →
 * generateTotalViewTableData → initTableView). Every request writes the shared inherited fields
 * Req, observable, cb and cbError and then calls startRequest, so a method that doesn't set
 * cbError keeps the handler left by an earlier call.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireContentActivity;
import com.zd.www.edu_app.adapter.TaskAuditListAdapter;
import com.zd.www.edu_app.adapter.TaskEnterListAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter4TaskProjectTree;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.bean.Task;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.TaskContentResult;
import com.zd.www.edu_app.bean.TaskFilter;
import com.zd.www.edu_app.bean.TaskResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BatchAuditPopup;
import com.zd.www.edu_app.view.custom_popup.BottomListViewPopup;
import com.zd.www.edu_app.view.custom_popup.CenterTextPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Holds the whole filter state in fields that both inner popups read and write. The three
 * operation strings choose the adapter, the endpoints and what happens on clicks.
 */
public class TaskListForEnterAuditViewActivity extends BaseActivity {

    /**
     * The filter popup from the latest showSelector call. getTaskPublish dismisses it when no
     * publish item can be used.
     */
    private BasePopupView filter;

    /**
     * Views inside TaskFilterPopup. They stay null until that popup's onCreate runs, which is why
     * updateFilter checks each one before writing to it.
     */
    private TextView tvPublish, tvProject, tvInfo, tvPlan, tvParent, tvChild;

    /**
     * Confirm button in the filter popup. getTaskPublish sets its label only when the popup has
     * already bound it.
     */
    private TextView confirmBtn;

    private TextView tvProjectName;

    /**
     * loading is reused by selectProject and by startLoading and stopLoading. selectProjectPopup
     * is kept so that the tree click callback can dismiss it.
     */
    private BasePopupView loading, selectProjectPopup;

    private List<TaskResult.ValuesBean> listPublish = new ArrayList<>();
    private List<TaskResult.ValuesBean.ProjectListBean> listProject = new ArrayList<>();
    private List<TaskResult.ValuesBean.ProjectListBean.PlansBean> listPlan = new ArrayList<>();
    /**
     * Shared list that getSelected clears and refills on each call. Intents serialize it without
     * rebuilding it, so they carry the ids from the last request that called getSelected.
     */
    private List<String> listSelect = new ArrayList<>();

    /**
     * Current cascade selections. Each level is picked from the list held by the level above it.
     */
    private TaskResult.ValuesBean publishBean;
    private TaskResult.ValuesBean.ProjectListBean projectBean;
    private TaskResult.ValuesBean.ProjectListBean.PlansBean planBean;
    private TaskFilter optionBean;

    private String taskId;

    /**
     * 发布项id
     */
    private String publishId;

    /**
     * Cached confirm flag of the selected publish item. Only the popup label depends on it.
     */
    private Boolean confirmStatus;

    /**
     * operation must be one of the three operation strings. subjectTypeName comes from the publish
     * response and names the first column of the overview table and the search hint.
     */
    private String operation, subjectTypeName;

    private RecyclerView mRecyclerView;
    private TaskEnterListAdapter adapterEnter;
    private TaskAuditListAdapter adapterAudit;

    private List<Task> listEnter = new ArrayList<>();
    private List<Task> listAudit = new ArrayList<>();

    /**
     * Next page number to request. It starts at 1, goes up by one after each non-empty page, and
     * is reset to 1 by search, mode switch, refresh and file save.
     */
    private int currentPage = 1;

    /**
     * typeBean carries the type value and the selector labels. listParent and listChildren feed
     * the first and second selector rows, and listLabel holds their titles.
     */
    private TaskFilter.ValueBean.TypeBean typeBean;
    private List<TaskFilter.ValueBean.DatasBean> listParent = new ArrayList<>();
    private List<TaskFilter.ValueBean.DatasBean.Child> listChildren = new ArrayList<>();
    private List<String> listLabel = new ArrayList<>();

    private TaskFilter.ValueBean.DatasBean parentBean;
    private TaskFilter.ValueBean.DatasBean.Child childBean;
    private LinearLayout llOptions, llTableContainer, llPlan;
    /**
     * Applied to requests only when the search button is tapped or the clear icon resets it.
     * Typing alone does not change the query.
     */
    private String searchText = "";
    private EditText etSearch;
    /**
     * Raw JSON string of upload types from the publish response. It is forwarded to the detail
     * screens as fileTypeEnums.
     */
    private String uploadTypeEnum;
    private EditText etFileName;
    /**
     * Set when the camera option is chosen. onActivityResult passes it to
     * FileUtils.handleFileSelect for request code 666.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * File row of AddFilePopup. Its text holds the picked file name and its tag holds the URL
     * returned by the upload, which saveFile sends as path.
     */
    private TextView tvFile;
    private BasePopupView filePopup;
    private Button btnFilter, btnMode;
    /**
     * Static, so every instance and any other class share it. It is replaced only when the publish
     * response has a valid uploadTypeEnum; otherwise the earlier value stays.
     */
    public static List<TextValue1> listUploadType;

    public static List<TextValue1> getListUploadType() {
        return listUploadType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the task type id, optional preselected publish id, title and operation from the
        // intent. initView runs before initData so that the filter popup already exists when
        // getTaskPublish fills it.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_list_for_enter_audit_view);
        setRightText("任务信息");
        Intent intent = getIntent();
        taskId = intent.getStringExtra("task_id");
        publishId = intent.getStringExtra("publish_id");
        String name = intent.getStringExtra("task_name");
        operation = intent.getStringExtra("operation");
        setTitle(name);
        initView();
        initData();
    }

    /**
     * Stays true until the first onPause. The first onResume therefore skips refreshList, because
     * loading starts from the filter popup instead. Later resumes, for example after returning
     * from a detail, entry or group screen, reload the current page.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (!isFirstTime) {
            refreshList();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    private void initView() {
        // Opens the filter popup at once, so the user sees the filters before any list is loaded.
        showSelector();
        tvProjectName = (TextView) findViewById(R.id.tv_project);
        tvProjectName.setOnClickListener(this);
        btnFilter = (Button) findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        btnMode = (Button) findViewById(R.id.btn_mode);
        btnMode.setOnClickListener(this);
        // The overview/detail mode button is shown only for audit and view. In enter mode it stays
        // in its layout state and refreshList never reads its text for that operation.
        if (!operation.equals("填写")) {
            btnMode.setVisibility(View.VISIBLE);
        }
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Pull-to-refresh is off. Only load-more triggers getList, which requests the page held in
     * currentPage.
     */
    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> {
            getList();
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Audit and view share the audit adapter. Any other operation value leaves the
        // RecyclerView without an adapter.
        switch (operation) {
            case "审核":
                initAuditAdapter();
                break;
            case "填写":
                initEnterAdapter();
                break;
            case "查看":
                initAuditAdapter();
                break;
        }
    }

    private void initEnterAdapter() {
        adapterEnter = new TaskEnterListAdapter(this, R.layout.item_task_list, listEnter);
        adapterEnter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterEnter.isFirstOnly(false);
        // The plan time window is rechecked on every click. isValidTime combines a
        // TimeUtil.checkTime call against the plan end with one against the plan start, and it
        // decides both the detail screen's editable extra and whether entry is allowed.
        adapterEnter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent();
            Task task = listEnter.get(position);
            String startTime = planBean.getBegin_date();
            String endTime = planBean.getEnd_date();
            String curTime = TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            boolean isValidTime = TimeUtil.checkTime(curTime, endTime) && TimeUtil.checkTime(startTime, curTime);
            switch (view.getId()) {
                case R.id.btn_detail:
                    intent.setClass(context, TaskDetailListActivity.class);
                    intent.putExtra("task_json", JSON.toJSONString(task));
                    intent.putExtra("title", task.getSubject_name() + "的" + projectBean.getName());
                    intent.putExtra("table_id", projectBean.getRelation());
                    intent.putExtra("plan_id", planBean.getId());
                    intent.putExtra("project_id", projectBean.getId());
                    intent.putExtra("project_type", projectBean.getType());
                    intent.putExtra("op_type", "enter");
                    intent.putExtra("subject_type_name", subjectTypeName);
                    intent.putExtra("type_value", getTypeValue());
                    intent.putExtra("selects", JSON.toJSONString(listSelect));
                    intent.putExtra("operation", operation);
                    intent.putExtra("editable", isValidTime);
                    intent.putExtra("fileTypeEnums", uploadTypeEnum);
                    // Request code 2 and, below, code 1 are not handled in onActivityResult. The
                    // list reloads after returning through onResume instead.
                    startActivityForResult(intent, 2);
                    break;
                case R.id.btn_enter:
                    if (!isValidTime) {
                        UiUtils.showKnowPopup(context, "无法填写，请在该时间段内填写：\n" + startTime + "~" + endTime);
                    } else {
                        // The project type picks the entry path. 6 opens OnlineTestActivity, 7
                        // opens QuestionnaireContentActivity, 8 opens the file upload popup, and
                        // any other type goes through add() to the form screen.
                        switch (projectBean.getType()) {
                            case 6:
                                intent.setClass(context, OnlineTestActivity.class);
                                intent.putExtra("from", "task");
                                intent.putExtra("viewDetail", false);  //是否查看模式
                                intent.putExtra("subject_id", task.getSubject_id());
                                intent.putExtra("plan_id", planBean.getId());
                                intent.putExtra("type_value", typeBean.getValue());
                                intent.putExtra("selects", JSON.toJSONString(listSelect));
                                startActivityForResult(intent, 2);
                                break;
                            case 7:
                                intent.setClass(context, QuestionnaireContentActivity.class);
                                intent.putExtra("from_task", true); //是否从任务管理界面进入
                                intent.putExtra("is_enter", true);
                                intent.putExtra("subject_id", task.getSubject_id());
                                intent.putExtra("plan_id", planBean.getId());
                                intent.putExtra("type_value", typeBean.getValue());
                                intent.putExtra("selects", JSON.toJSONString(listSelect));
                                startActivityForResult(intent, 1);
                                break;
                            case 8:
                                addFile(task);
                                break;
                            default:
                                add(task);
                                break;
                        }
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapterEnter);
    }

    /**
     * Sends the subject, table id, plan and project to getTaskInputContent first. The form screen
     * opens only when the response code is 0; otherwise the server message is shown and nothing
     * opens.
     */
    private void add(Task task) {
        JSONObject jo = new JSONObject();
        jo.put("subject_name", task.getSubject_name());
        jo.put("subject_id", task.getSubject_id());
        jo.put("tableId", projectBean.getRelation());
        jo.put("plan_id", planBean.getId());
        jo.put("project_id", projectBean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTaskInputContent(Req);
        cb = rsp -> {
            TaskContentResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskContentResult.class);
            if (result.getCode() == 0) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", "任务填写");
                intent.putExtra("subject_name", task.getSubject_name());
                intent.putExtra("subject_id", task.getSubject_id());
                intent.putExtra("table_id", projectBean.getRelation());
                intent.putExtra("plan_id", planBean.getId());
                intent.putExtra("project_id", projectBean.getId());
                intent.putExtra("type_value", getTypeValue());
                intent.putExtra("selects", JSON.toJSONString(listSelect));
                intent.putExtra("operation", "task_input");
                startActivityForResult(intent, 1);
            } else {
                UiUtils.showKnowPopup(context, result.getMsg());
            }
        };
        startRequest(true);
    }

    /**
     * Checks with the server through addFile before showing AddFilePopup for this task. The popup
     * is stored in filePopup so that saveFile can dismiss it after a successful save.
     */
    private void addFile(Task task) {
        JSONObject jo = new JSONObject();
        jo.put("subject_id", task.getSubject_id());
        jo.put("plan_id", planBean.getId());
        jo.put("project_id", projectBean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().addFile(Req);
        cb = rsp -> {
            CommonResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResult.class);
            if (result.getCode() == 0) {
                filePopup = new XPopup.Builder(context)
                        .asCustom(new AddFilePopup(context, task))
                        .show();
            } else {
                UiUtils.showKnowPopup(context, result.getMsg());
            }
        };
        startRequest(true);
    }

    /**
     * Used for both audit and view. The detail screen tells them apart through the operation
     * extra; op_type is "view" in both cases, and the score bounds are passed as well.
     */
    private void initAuditAdapter() {
        adapterAudit = new TaskAuditListAdapter(this, R.layout.item_task_review_list, listAudit);
        adapterAudit.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapterAudit.isFirstOnly(false);
        adapterAudit.setOnItemChildClickListener((adapter, view, position) -> {
            Task task = listAudit.get(position);
            switch (view.getId()) {
                case R.id.btn_detail:
                    Intent intent = new Intent(context, TaskDetailListActivity.class);
                    intent.putExtra("title", task.getSubject_name() + "的" + projectBean.getName());
                    intent.putExtra("task_json", JSON.toJSONString(task));
                    intent.putExtra("table_id", projectBean.getRelation());
                    intent.putExtra("plan_id", planBean.getId());
                    intent.putExtra("project_id", projectBean.getId());
                    intent.putExtra("project_type", projectBean.getType());
                    intent.putExtra("max_score", projectBean.getData_max_score());
                    intent.putExtra("min_score", projectBean.getData_min_score());
                    intent.putExtra("subject_type_name", subjectTypeName);
                    intent.putExtra("type_value", getTypeValue());
                    intent.putExtra("op_type", "view");
                    intent.putExtra("selects", JSON.toJSONString(listSelect));
                    intent.putExtra("operation", operation);
                    intent.putExtra("fileTypeEnums", uploadTypeEnum);
                    startActivityForResult(intent, 2);
                    break;
                default:
            }
        });
        mRecyclerView.setAdapter(adapterAudit);
    }

    private void initData() {
        getTaskPublish();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_project:
                selectProject(false);
                break;
            case R.id.tv_right:
                // The info popup opens once at least one of project, plan or option has been
                // loaded. getInfoText still returns an empty string while projectBean is null.
                if (projectBean == null && planBean == null && optionBean == null) {
                    UiUtils.showInfo(context, "查无任务信息");
                } else {
                    // 任务信息弹窗
                    new XPopup.Builder(context)
                            .asCustom(new CenterTextPopup(context, "任务信息", getInfoText()))
                            .show();
                }
                break;
            case R.id.btn_filter:
                showSelector();
                break;
            // Search restarts from page 1. In table mode it reloads the whole table; in list mode
            // it clears the no-more-data flag so that load-more works again.
            case R.id.tv_search:
                currentPage = 1;
                searchText = etSearch.getText().toString();
                if (btnMode.getVisibility() == View.VISIBLE) {
                    if (btnMode.getText().equals("详情模式")) {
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
            // Clearing only empties the query. The displayed data stays until the next search or
            // refresh.
            case R.id.iv_clear:
                etSearch.setText("");
                searchText = "";
                break;
            case R.id.btn_mode:
                // The button label names the mode the next tap switches to. A label of 总览模式 means
                // the card list is showing, so the tap shows the table container, hides the list
                // and loads the table.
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
        }
    }

    /**
     * Loads every matching row for the overview table with no paging. The audit or view endpoint
     * is chosen by isAudit. The table id is read from the first row only, so all rows are assumed
     * to share one form, and headers are fetched for it in a second request. A failed or empty
     * response shows a message in place of the table.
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
        cb = rsp -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (data.getBoolean("isOk")) {
                JSONArray array = data.getJSONArray("values");
                if (ValidateUtil.isJaValid(array)) {
                    getTotalViewTableField(((JSONObject) array.get(0)).getInteger("table_id"), array, isAudit);
                } else {
                    setTotalViewEmpty("暂无数据");
                }
            } else {
                setTotalViewEmpty("暂无数据");
            }
        };
        cbError = rsp -> {
            setTotalViewEmpty("暂无数据");
        };
        startRequest(true);
    }

    /**
     * Second step of the overview chain. It fetches the field definitions for tableId and builds
     * the table only when at least one field comes back. The rows passed in are kept for the click
     * handlers.
     */
    private void getTotalViewTableField(Integer tableId, JSONArray rows, boolean isAudit) {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().tableFieldView(Req);
        cb = rsp -> {
            List<TableField> list = DcJsonHelper.getDataArray(rsp.getData(), TableField.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList<ArrayList<String>> tableData = generateTotalViewTableData(list, rows);
                initTableView(tableData, rows, isAudit);
            } else {
                setTotalViewEmpty("暂无数据：查无表头数据");
            }
        };
        cbError = rsp -> {
            setTotalViewEmpty("暂无数据：表头数据获取失败");
        };
        startRequest(true);
    }

    /**
     * Builds the table row by row, with the header row first. Columns are the subject name, the
     * status text, then one column for each field with is_view set, in field order. For example,
     * fields "3.0" (visible) and "4.0" (hidden) with a row whose dataMap holds key "3" with
     * nameValue "A" give the header [subjectTypeName, 状态, name of field 3] and the row
     * [subject_name, statusText, "A"].
     */
    private ArrayList<ArrayList<String>> generateTotalViewTableData(List<TableField> heads, JSONArray rows) {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        ArrayList<String> headData = new ArrayList<>();
        headData.add(subjectTypeName);
        headData.add("状态");
        for (TableField tableField : heads) {
            if (tableField.isIs_view()) {
                headData.add(tableField.getName());
            }
        }
        tableData.add(headData);
        for (int i = 0; i < rows.size(); i++) {
            ArrayList<String> rowData = new ArrayList<>();
            JSONObject row = (JSONObject) rows.get(i);
            rowData.add(row.getString("subject_name"));
            rowData.add(row.getString("statusText"));
            JSONObject dataMap = row.getJSONObject("dataMap");
            for (int j = 0; j < heads.size(); j++) {
                TableField tableField = heads.get(j);
                if (tableField.isIs_view()) {
                    // Field ids arrive in the form "3.0" while dataMap keys look like "3", so ".0"
                    // is stripped before the lookup. A visible field missing from dataMap yields
                    // an empty cell, keeping every row as wide as the header.
                    String key = tableField.getId().replace(".0", "");
                    JSONObject valueObject = (JSONObject) dataMap.get(key);
                    rowData.add(valueObject == null ? "" : valueObject.getString("nameValue"));
                }
            }
            tableData.add(rowData);
        }
        return tableData;
    }

    private void initTableView(ArrayList<ArrayList<String>> data, JSONArray rows, boolean isAudit) {
        // Clears the previous table or empty message first. Without this, each reload would stack
        // another table in the container.
        llTableContainer.removeAllViews();
        LockTableView lockTableView = new LockTableView(context, llTableContainer, data);
        lockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(10000)
                .setTextViewSize(14)
                .setCellPadding(8)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString(" - ")
                .setOnItemClickListenter((item, position1) -> {
                    // Row 0 of the table is the header, so clicked position p maps to rows[p - 1].
                    // For example, tapping position 3 opens rows[2]. The check keeps the lookup
                    // inside the data rows.
                    if (position1 - 1 < rows.size()) {
                        List<String> listOp = new ArrayList<>();
                        listOp.add("查看详情");
                        if (isAudit) {
                            listOp.add("批量审核");
                        }
                        String[] operations = DataHandleUtil.stringList2StringArray(listOp);
                        new XPopup.Builder(context)
                                .asCenterList("请选择操作", operations, null,
                                        (position, text) -> {
                                            switch (text) {
                                                case "查看详情":
                                                    viewTask(rows.getJSONObject(position1 - 1).getString("id"), isAudit ? "audit" : "view");
                                                    break;
                                                case "批量审核":
                                                    // Batch audit is offered from any row but always
                                                    // lists every loaded row, not only the one that was
                                                    // tapped.
                                                    batchSelect(rows);
                                                    break;
                                            }
                                        })
                                .show();
                    }
                })
                .show();
        lockTableView.getTableScrollView().setPullRefreshEnabled(false);
        lockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    /**
     * Turns each row into an id and subject name pair for BatchAuditPopup. Its two callbacks pass
     * the chosen id string to batchAudit as pass or fail.
     */
    private void batchSelect(JSONArray rows) {
        List<BaseInfoStruct> list = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject object = (JSONObject) rows.get(i);
            list.add(new BaseInfoStruct(object.getString("id"), object.getString("subject_name")));
        }
        new XPopup.Builder(context)
                .asCustom(new BatchAuditPopup(context, list, (name, id) -> {
                    batchAudit(id, true);
                }, (name, id) -> {
                    batchAudit(id, false);
                }))
                .show();
    }

    /**
     * Nothing is sent until the user confirms. The request carries the current type value, selects
     * and plan. On success the overview table reloads in audit mode, and cbError is reset to null
     * so that an earlier table error handler does not run for this request.
     */
    private void batchAudit(String id, boolean isPass) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                "确定" + (isPass ? "通过" : "不通过") + "该任务", "确定", v1 -> {
                    JSONObject jo = new JSONObject();
                    jo.put("id", id);
                    jo.put("audit", isPass);
                    jo.put("type_value", getTypeValue());
                    jo.put("selects", getSelected());
                    jo.put("plan_id", planBean.getId());
                    Req.setData(jo);
                    observable = RetrofitManager.builder().getService().auditTask(Req);
                    cb = rsp -> {
                        UiUtils.showSuccess(context, "操作成功");
                        getTotalViewList(true);
                    };
                    cbError = null;
                    startRequest(true);
                });
    }

    /**
     * Fetches the record's content by id, then opens the form screen in view_task mode. The
     * parameter operation is sent as edit_type, while this.operation (the activity field) decides
     * between view and audit. Score bounds are added only for audit when the project has scoring
     * enabled.
     */
    private void viewTask(String id, String operation) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("edit_type", operation);
        jo.put("is_view", true);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewTask(Req);
        cb = rsp -> {
            TaskContent taskContent = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskContent.class);
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("id", id);
            intent.putExtra("type_value", getTypeValue());
            intent.putExtra("data", JSON.toJSONString(taskContent));
            intent.putExtra("operation", "view_task");
            intent.putExtra("plan_id", planBean.getId());
            switch (this.operation) {
                case "查看":
                    intent.putExtra("real_operation", "view");
                    intent.putExtra("title", "任务详情");
                    break;
                case "审核":
                    if (projectBean.getOpen_scoring()) {
                        intent.putExtra("min_score", projectBean.getData_min_score());
                        intent.putExtra("max_score", projectBean.getData_max_score());
                    }
                    intent.putExtra("real_operation", "audit");
                    intent.putExtra("title", "任务审核");
                    break;
            }
            startActivityForResult(intent, 2);
        };
        cbError = null;
        startRequest(true);
    }

    private void getList() {
        // Shows the project name above the list, or hides the label while no project is selected.
        if (projectBean == null) {
            tvProjectName.setVisibility(View.GONE);
        } else {
            tvProjectName.setVisibility(View.VISIBLE);
            tvProjectName.setText(projectBean.getName());
        }
        // Sends the current filter plus the page number and a fixed page size of 20. A null plan
        // or project is sent as null rather than being skipped.
        JSONObject jo = new JSONObject();
        jo.put("plan_id", planBean == null ? null : planBean.getId());
        jo.put("project_id", projectBean == null ? null : projectBean.getId());
        jo.put("type_value", getTypeValue());
        jo.put("selects", getSelected());
        jo.put("search_name", searchText);
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", 20);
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
        // An anonymous IResponse is used so the response handling can be split into helper
        // methods. Enter mode fills listEnter; audit and view fill listAudit.
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                switch (operation) {
                    case "填写":
                        handleEnterList(rsp);
                        break;
                    case "审核":
                        handleAuditViewList(rsp);
                        break;
                    case "查看":
                        handleAuditViewList(rsp);
                        break;
                }
            }

            // Page 1 replaces the list and later pages append to it. For example, page 1 returning
            // 20 tasks clears the list, adds them and sets currentPage to 2; if page 2 then comes
            // back empty, a notice shows and load-more is switched off. An empty page 1 shows an
            // empty view that includes the task info text.
            private void handleEnterList(DcRsp rsp) {
                List<Task> list = JSONUtils.toList4Rows(rsp, Task.class);
                if (ValidateUtil.isListValid(list)) {
                    if (currentPage == 1) {
                        listEnter.clear();
                    }
                    listEnter.addAll(list);
                    setProjectName(listEnter);
                    adapterEnter.setNewData(listEnter);
                    currentPage++;
                } else {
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

            // Same paging rules as the enter list. An empty first page switches to the status
            // empty layout instead of an adapter empty view.
            private void handleAuditViewList(DcRsp rsp) {
                List<Task> list = JSONUtils.toList4Rows(rsp, Task.class);
                if (ValidateUtil.isListValid(list)) {
                    if (currentPage == 1) {
                        listAudit.clear();
                    }
                    listAudit.addAll(list);
                    setProjectName(listAudit);
                    adapterAudit.setNewData(listAudit);
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }

            // Stamps the selected project's name onto each loaded task, casting each element to
            // Task. Nothing changes while no project is selected.
            private void setProjectName(List<?> list) {
                if (projectBean != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i) instanceof Task) {
                            ((Task) list.get(i)).setProjectName(projectBean.getName());
                        } else {
                            ((Task) list.get(i)).setProjectName(projectBean.getName());
                        }
                    }
                }
            }
        };
        // Any request error shows the empty layout. cbRequestFail is reset so that an earlier
        // handler does not fire.
        cbError = v -> {
            statusLayoutManager.showEmptyLayout();
        };
        cbRequestFail = null;
        // The flag passed to startRequest is false only for the first page and true for later
        // pages.
        startRequest(currentPage != 1);
    }

    /**
     * Starts the selection cascade. The endpoint depends on the operation. A valid response stores
     * the upload types and subject type name, then picks a publish item, its first leaf project,
     * that project's first plan, and finally fetches the options. A failed or empty response
     * closes the filter and empties the page.
     */
    private void getTaskPublish() {
        JSONObject jo = new JSONObject();
        jo.put("task_type_id", taskId);
        Req.setData(jo);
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
        cb = rsp -> {
            TaskResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskResult.class);
            if (result.isIsOk()) {
                uploadTypeEnum = result.getUploadTypeEnum();
                if (ValidateUtil.isStringValid(uploadTypeEnum)) {
                    listUploadType = JSON.parseArray(uploadTypeEnum, TextValue1.class);
                }
                subjectTypeName = result.getSubjectTypeName();
                etSearch.setHint("请根据" + subjectTypeName + "名称搜索");

                listPublish = result.getValues();
                if (ValidateUtil.isListValid(listPublish)) {
                    if (ValidateUtil.isStringValid(publishId)) {
                        // Publish ids must be unique, because Collectors.toMap throws
                        // IllegalStateException on a duplicate key. An id that is not in the list
                        // falls back to the first item.
                        TaskResult.ValuesBean item = listPublish.stream().collect(Collectors.toMap(TaskResult.ValuesBean::getId, vo -> vo)).get(publishId);
                        publishBean = item == null ? listPublish.get(0) : item;
                    } else {
                        publishBean = listPublish.get(0);
                    }
                    updateFilter("publish");
                    if (confirmBtn != null) {
                        confirmStatus = publishBean.isConfirm();
                        if (confirmStatus) {
                            confirmBtn.setText("取消确认");
                        } else {
                            confirmBtn.setText("确认完成");
                        }
                    }

                    listProject = publishBean.getProjectList();
                    if (ValidateUtil.isListValid(listProject)) {
                        // The project list is ordered as a tree, and the first node with leaf
                        // equal to 1 becomes the project. For example, with a parent A that is not
                        // a leaf and its leaf child A1, A1 is selected.
                        ArrayList<Node> sortedNodes = TreeHelper.getTaskProjectSortedNodesNew(listProject, -1);
                        Node firstNode = null;
                        for (Node node : sortedNodes) {
                            if (node.getData2().getLeaf() == 1) {
                                firstNode = node;
                                break;
                            }
                        }
                        projectBean = firstNode.getData2();
                        updateFilter("project");

                        listPlan = projectBean.getPlans();
                        if (ValidateUtil.isListValid(listPlan)) {
                            planBean = listPlan.get(0);
                            updateFilter("plan");

                            // 获取操作人员
                            getOption();
                        } else {
                            // A project without plans clears the plan and every option selector,
                            // then refreshes both filter rows so that stale values disappear.
                            clearData(false, true, true);
                            updateFilter("plan");
                            updateFilter("option");
                        }
                    }
                } else {
                    UiUtils.showInfo(context, "查无学期任务");
                    // Closes the filter and hides its button, since there is nothing to filter.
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
     * Leaves only the empty status layout. The filter button stays hidden for the rest of this
     * screen's life.
     */
    private void setPageEmpty() {
        btnFilter.setVisibility(View.GONE);
        statusLayoutManager.showEmptyLayout();
    }

    /**
     * Preselects the current entry by matching the displayed text. A group publish item stays
     * assigned to publishBean but only offers the jump to its group screen. Any other item repeats
     * the same cascade as getTaskPublish: first leaf project, then first plan, then options.
     */
    private void selectPublish() {
        String[] array = DataHandleUtil.list2StringArray(listPublish);
        String temp = tvPublish.getText().toString();
        int checkedPosition = SelectorUtil.getCheckedPosition(temp, array);
        SelectorUtil.showBottomListSelector(context, "请选择学期任务", array, null, checkedPosition,
                (position, text) -> {
                    publishBean = listPublish.get(position);
                    if (publishBean.isGroup()) {
                        go2Group();
                    } else {
                        updateFilter("publish");
                        listProject = publishBean.getProjectList();
                        if (ValidateUtil.isListValid(listProject)) {
                            ArrayList<Node> sortedNodes = TreeHelper.getTaskProjectSortedNodesNew(listProject, -1);
                            Node firstNode = null;
                            for (Node node : sortedNodes) {
                                if (node.getData2().getLeaf() == 1) {
                                    firstNode = node;
                                    break;
                                }
                            }
                            projectBean = firstNode.getData2();
                            updateFilter("project");

                            listPlan = projectBean.getPlans();
                            if (ValidateUtil.isListValid(listPlan)) {
                                planBean = listPlan.get(0);
                                updateFilter("plan");

                                // 获取操作人员
                                getOption();
                            } else {
                                clearData(false, true, true);
                                updateFilter("plan");
                                updateFilter("option");
                            }
                        }
                    }
                });
    }

    /**
     * Asks for confirmation, then opens the group list for this publish item. It uses
     * startActivity, so no result comes back here.
     */
    private void go2Group() {
        new XPopup.Builder(context)
                .asConfirm("提示", "该发布项（" + publishBean.getName() + "）属于分组类型，是否前往其分组界面？",
                        () -> {
                            Intent intent = new Intent(context, TaskGroupListActivity.class);
                            intent.putExtra("publish_id", publishBean.getId());
                            intent.putExtra("title", publishBean.getName());
                            intent.putExtra("operation", operation);
                            intent.putExtra("subjectTypeName", subjectTypeName);
                            startActivity(intent);
                        })
                .show();
    }

    /**
     * Clears only the requested levels. Clearing the options also drops both selected beans and
     * the labels, so getSelected then returns an empty list.
     */
    private void clearData(boolean clearProject, boolean clearPlan, boolean clearOption) {
        if (clearProject) {
            projectBean = null;
        }
        if (clearPlan) {
            planBean = null;
        }
        if (clearOption) {
            listParent.clear();
            parentBean = null;
            listChildren.clear();
            childBean = null;
            listLabel.clear();
        }
    }

    /**
     * Refreshes one filter row from the current selections. Each branch does nothing until the
     * popup has bound its views. Every call ends by reloading the info text, so a change to
     * project or plan shows up there as well.
     */
    private void updateFilter(String type) {
        switch (type) {
            case "project":
                if (tvProject != null) {
                    tvProject.setText(projectBean == null ? "" : projectBean.getName());
                }
                break;
            case "plan":
                if (tvPlan != null) {
                    tvPlan.setText(planBean == null ? "" : planBean.getName());
                    if (planBean != null) {
                        // A plan named 自动计划 hides the plan row, so the user cannot pick a plan
                        // manually.
                        if (planBean.getName().equals("自动计划")) {
                            llPlan.setVisibility(View.GONE);
                        } else {
                            llPlan.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            case "publish":
                if (tvPublish != null) {
                    if (publishBean.isGroup()) {
                        go2Group();
                    } else {
                        tvPublish.setText(publishBean == null ? "" : publishBean.getName());
                    }
                }
                break;
            case "option":
                if (llOptions != null) {
                    if (ValidateUtil.isListValid(listParent)) {
                        llOptions.setVisibility(View.VISIBLE);
                        llOptions.removeAllViews();
                        // The option rows are rebuilt from scratch: the first selector always, and
                        // the second only when the type has more than one label.
                        makeFirstClick();
                        if (listLabel.size() > 1) {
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
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);
        }
    }

    /**
     * Builds the project tree as a list, fully expanded, inside a bottom popup. Picking a node
     * sets the project and, if it has plans, its first plan. Called from the filter, it updates
     * the filter rows and refetches the options; called from the list's title label, it reloads
     * the list at once with the current options. In that case planBean is left unchanged when the
     * new project has no plans.
     */
    private void selectProject(boolean isFromFilter) {
        loading = new XPopup.Builder(this).asLoading("正在获取任务项...").show();
        ArrayList<Node> treeNodes = TreeHelper.getTaskProjectSortedNodesNew(listProject, -1);
        LayoutInflater inflater = LayoutInflater.from(context);
        ListView listView = (ListView) inflater.inflate(R.layout.view_listview, null);
        TreeListViewAdapter4TaskProjectTree tree = new TreeListViewAdapter4TaskProjectTree(context, listView, treeNodes,
                node -> {
                    selectProjectPopup.dismiss();
                    projectBean = node.getData2();
                    listPlan = projectBean.getPlans();
                    if (ValidateUtil.isListValid(listPlan)) {
                        planBean = listPlan.get(0);
                    }
                    if (isFromFilter) {
                        if (ValidateUtil.isListValid(listPlan)) {
                            updateFilter("project");
                            // 更新说明内容
                            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);

                            updateFilter("plan");

                            // 获取操作人员
                            getOption();
                        } else {
                            clearData(false, true, true);
                            updateFilter("plan");
                            updateFilter("option");
                        }
                    } else {
                        refreshList();
                    }
                });
        tree.expandAll();
        listView.setAdapter(tree);
        selectProjectPopup = new XPopup.Builder(context)
                .asCustom(new BottomListViewPopup(context, listView, "请选择任务项目"))
                .show();
        loading.dismiss();
    }

    /**
     * Picking a plan updates the plan row and info text, then refetches the options, because the
     * option lists depend on both project and plan.
     */
    private void selectPlan() {
        String[] array = DataHandleUtil.list2StringArray(listPlan);
        String temp = tvPlan.getText().toString();
        int checkedPosition = SelectorUtil.getCheckedPosition(temp, array);
        SelectorUtil.showBottomListSelector(context, "请选择项目名称", array, null, checkedPosition,
                (position, text) -> {
                    planBean = listPlan.get(position);
                    updateFilter("plan");
                    // 更新说明内容
                    RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);

                    // 获取操作人员
                    getOption();
                });
    }

    /**
     * Loads the selector data for the current project and plan from the endpoint for this
     * operation. A valid response resets the first selector to the first parent and clears the
     * child. Any missing level clears all option state. Both paths end by rebuilding the option
     * rows.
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
        cb = rsp -> {
            optionBean = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskFilter.class);
            if (optionBean != null) {
                TaskFilter.ValueBean value = optionBean.getValue();
                if (value != null) {
                    listParent = value.getDatas();
                    typeBean = value.getType();
                    if (ValidateUtil.isListValid(listParent) && typeBean != null) {
                        listLabel = typeBean.getLabels();
                        parentBean = listParent.get(0);
                        listChildren = new ArrayList<>();
                        childBean = null;
                        // tvChild is nulled because updateFilter rebuilds the rows and
                        // makeSecondClick binds a new child view when it is needed.
                        tvChild = null;
                        // A second selector level exists only when the type has more than one
                        // label. The first child of the first parent is then preselected. With one
                        // label, there is no child.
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
            updateFilter("option");
        };
        cbError = null;
        startRequest(true);
    }

    /**
     * Walks optionBean → value → type and returns null as soon as one level is missing, so
     * requests send a null type value before options load.
     */
    private Integer getTypeValue() {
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

    /**
     * Rebuilds the shared listSelect as [parent id] or [parent id, child id]. For example, parent
     * "p1" with child id 5 gives ["p1", "5"]. A child without a parent is ignored.
     */
    private List<String> getSelected() {
        listSelect.clear();
        if (parentBean != null) {
            listSelect.add(parentBean.getId());
            if (childBean != null) {
                listSelect.add(childBean.getId() + "");
            }
        }
        return listSelect;
    }

    /**
     * Replaces the table with a centered message that fills the container. The local tvInfo is
     * separate from the popup's info field.
     */
    private void setTotalViewEmpty(String info) {
        TextView tvInfo = new TextView(context);
        tvInfo.setText(info);
        tvInfo.setGravity(Gravity.CENTER);
        UiUtils.setWidthAndHeight(tvInfo, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        llTableContainer.removeAllViews();
        llTableContainer.addView(tvInfo);
    }

    /**
     * Full-screen filter form. Its onCreate binds the activity's filter view fields and fills them
     * from the current selections, so later updateFilter calls reach these views. Each
     * showSelector creates a new instance, which rebinds those fields.
     */
    public class TaskFilterPopup extends FullScreenPopupView {

        public TaskFilterPopup() {
            super(TaskListForEnterAuditViewActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_filter_4_enter_audit_view_new;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvInfo = (TextView) findViewById(R.id.tv_info);
            // 设置说明
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);

            tvPublish = (TextView) findViewById(R.id.tv_publish);
            tvPublish.setText(publishBean == null ? "" : publishBean.getName());
            tvPublish.setOnClickListener(v -> {
                // The publish list is read at click time, so data that arrives after the popup
                // opened is still offered.
                List<TaskResult.ValuesBean> values = getActivity().listPublish;
                if (ValidateUtil.isListValid(values)) {
                    getActivity().selectPublish();
                } else {
                    UiUtils.showInfo(getActivity().context, "查无相关发布项");
                }
            });

            tvProject = (TextView) findViewById(R.id.tv_project);
            tvProject.setText(projectBean == null ? "" : projectBean.getName());
            tvProject.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(getActivity().listProject)) {
                    getActivity().selectProject(true);
                } else {
                    UiUtils.showInfo(getActivity().context, "查无相关任务项");
                }
            });

            llPlan = (LinearLayout) findViewById(R.id.ll_plan);
            tvPlan = (TextView) findViewById(R.id.tv_plan);
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            if (planBean != null && planBean.getName().equals("自动计划")) {
                llPlan.setVisibility(View.GONE);
            }
            tvPlan.setOnClickListener(v -> {
                if (getActivity().projectBean != null) {
                    // Reloads the plans from the current project on every tap instead of trusting
                    // listPlan.
                    getActivity().listPlan = getActivity().projectBean.getPlans();
                    if (ValidateUtil.isListValid(getActivity().listPlan)) {
                        getActivity().selectPlan();
                    } else {
                        UiUtils.showInfo(getActivity().context, "查无相关计划");
                    }
                } else {
                    UiUtils.showInfo(getActivity().context, "请先选择任务项");
                }
            });

            llOptions = (LinearLayout) findViewById(R.id.ll_options);
            // When the popup is reopened, the option rows are rebuilt from the state already
            // loaded, without a new request.
            if (ValidateUtil.isListValid(listParent)) {
                makeFirstClick();
                if (typeBean != null && typeBean.getLabels().size() > 1) {
                    makeSecondClick();
                }
            }

            // Submitting is the main way the filter reaches the data: the popup closes and the
            // list or table reloads from page 1.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                dismiss();
                getActivity().refreshList();
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });

            confirmBtn = (TextView) findViewById(R.id.btn_confirm);
            if (publishBean != null) {
                confirmStatus = publishBean.isConfirm();
                if (confirmStatus) {
                    confirmBtn.setText("取消确认");
                } else {
                    confirmBtn.setText("确认完成");
                }
            }
            // confirm() toggles the confirmation of the selected publish item on the server and
            // updates this button from the response.
            confirmBtn.setOnClickListener(v -> {
                getActivity().confirm();
            });
        }

        private TaskListForEnterAuditViewActivity getActivity() {
            return TaskListForEnterAuditViewActivity.this;
        }
    }

    /**
     * Sends only the publish id. The label comes from the confirm flag in the response;
     * publishBean itself is not updated, so a popup built later reads its earlier flag.
     */
    private void confirm() {
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishBean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().confirm(Req);
        cb = rsp -> {
            TaskResult.ValuesBean valuesBean = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskResult.ValuesBean.class);
            String text = valuesBean.isConfirm() ? "取消确认" : "确认完成";
            confirmBtn.setText(text);
        };
        startRequest(true);
    }

    /**
     * Builds HTML for the info popup and the filter header: the project intro, then, for enter and
     * audit only, the operator names grouped by key and the plan's date range. For example,
     * operateNames {"k": ["x", "y"]} in audit mode appends "<br><br>审核人员：【k】x,y". Without a
     * project the result is empty.
     */
    private String getInfoText() {
        StringBuilder sb = new StringBuilder();
        if (projectBean != null) {
            // 增加任务项 简介
            String intro = projectBean.getIntro();
            sb.append(!ValidateUtil.isStringValid(intro) ? "" : intro);

            if (!operation.equals("查看")) {
                if (optionBean != null) {
                    JSONObject operateNames = optionBean.getOperateNames();
                    if (ValidateUtil.isJoValid(operateNames)) {
                        sb.append("<br><br>").append(operation).append("人员：");
                        for (String key : operateNames.keySet()) {
                            JSONArray array = (JSONArray) operateNames.get(key);
                            sb.append("【").append(key).append("】");
                            if (ValidateUtil.isJaValid(array)) {
                                for (int i = 0; i < array.size(); i++) {
                                    sb.append((String) array.get(i)).append(i == array.size() - 1 ? "" : ",");
                                }
                            }
                        }
                    }
                }
                if (planBean != null) {
                    sb.append("<br><br>").append("填写时间：")
                            .append(planBean.getBegin_date())
                            .append("至")
                            .append(planBean.getEnd_date());
                }
            }
        }
        return sb.toString();
    }

    /**
     * Reloads from page 1 in the current mode. Enter mode always uses the paged list; audit and
     * view use the table when the button label shows 详情模式.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);

        String viewMode = btnMode.getText().toString();
        switch (operation) {
            case "填写":
                getList();
                break;
            case "查看":
                if (viewMode.equals("总览模式")) {
                    getList();
                } else {
                    getTotalViewList(false);
                }
                break;
            case "审核":
                if (viewMode.equals("总览模式")) {
                    getList();
                } else {
                    getTotalViewList(true);
                }
                break;
        }
    }

    /**
     * Adds the first selector row, titled with the first label. The teacher button appears only
     * when the options enable that layer. Picking a parent resets the child to that parent's first
     * child, but only when a child row exists.
     */
    private void makeFirstClick() {
        View view = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
        String label = listLabel.get(0);
        Button btnSelectTeacher = (Button) view.findViewById(R.id.btn_select_teacher);
        if (optionBean.isHasTeacherSelectLayer()) {
            btnSelectTeacher.setVisibility(View.VISIBLE);
            btnSelectTeacher.setOnClickListener(view1 -> {
                SelectorUtil.selectTeacher(context, parentBean == null ? "" : parentBean.getId() + "", true, 0, null);
            });
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(label);
        tvParent = (TextView) view.findViewById(R.id.tv_value);
        tvParent.setText(parentBean == null ? "" : parentBean.getName());
        tvParent.setOnClickListener(v -> {
            String[] array = DataHandleUtil.list2StringArray(listParent);
            String temp = tvParent.getText().toString();
            int checkedPosition = SelectorUtil.getCheckedPosition(temp, array);
            SelectorUtil.showBottomListSelector(context, "请选择" + label,
                    array, null, checkedPosition,
                    (position, text) -> {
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
        UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 55));
        llOptions.addView(view);
    }

    /**
     * Adds the second selector row, titled with the second label. Its choices come from the
     * selected parent's children, loaded when it is tapped, so a parent must be chosen first.
     */
    private void makeSecondClick() {
        View view = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
        String label = listLabel.get(1);
        ((TextView) view.findViewById(R.id.tv_title)).setText(label);
        tvChild = (TextView) view.findViewById(R.id.tv_value);
        tvChild.setText(childBean == null ? "" : childBean.getName());
        tvChild.setOnClickListener(v -> {
            if (parentBean == null) {
                UiUtils.showInfo(context, "请先选择" + listLabel.get(0));
            } else {
                listChildren = parentBean.getChildren();
                if (ValidateUtil.isListValid(listChildren)) {
                    String[] array = DataHandleUtil.list2StringArray(listChildren);
                    String temp = tvChild.getText().toString();
                    int checkedPosition = SelectorUtil.getCheckedPosition(temp, array);
                    SelectorUtil.showBottomListSelector(context, "请选择" + label,
                            array, null, checkedPosition,
                            (position, text) -> {
                                childBean = listChildren.get(position);
                                tvChild.setText(text);
                            });
                }
            }
        });
        UiUtils.setWidthAndHeight(view, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 55));
        llOptions.addView(view);
    }

    /**
     * Shared loading popup; stopLoading dismisses whichever instance was shown last.
     */
    private void startLoading() {
        loading = new XPopup.Builder(context).asLoading("正在获取数据...").show();
    }

    private void stopLoading() {
        if (loading != null) {
            loading.dismiss();
        }
    }

    /**
     * autoDismiss is off, so the popup closes only through its own submit and close buttons.
     */
    public void showSelector() {
        startLoading();
        filter = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new TaskFilterPopup())
                .show();
        stopLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            String id, name;
            switch (requestCode) {
                // Code 14 returns an id and name for the first selector. The id is mapped back to
                // a parent bean, and the child row is reset to that parent's first child when the
                // row exists.
                case 14:
                    id = data.getStringExtra("id");
                    name = data.getStringExtra("name");
                    if (tvParent != null) {
                        tvParent.setText(name);
                    }
                    parentBean = getParentBeanById(id);
                    if (parentBean != null) {
                        listChildren = parentBean.getChildren();
                        if (ValidateUtil.isListValid(listChildren) && tvChild != null) {
                            childBean = listChildren.get(0);
                            tvChild.setText(childBean.getName());
                        }
                    }
                    break;
                // Code 666 serves both camera and gallery picks. The file is uploaded first, and
                // only after a successful upload does tvFile get the file name as text and the URL
                // as tag.
                case 666:
                    FileUtils.handleFileSelect(data, bgaPhotoHelper, (name1, path) -> {
                        UploadUtils.uploadSingleFile(context, path, url -> {
                            tvFile.setText(name1);
                            tvFile.setTag(url);
                        });
                    });
                    break;
            }
        }
    }

    /**
     * Linear search of the loaded parents by id. It returns null when the list is empty or no id
     * matches.
     */
    private TaskFilter.ValueBean.DatasBean getParentBeanById(String parentId) {
        if (ValidateUtil.isListValid(listParent)) {
            for (int i = 0; i < listParent.size(); i++) {
                TaskFilter.ValueBean.DatasBean temp = listParent.get(i);
                if (temp.getId().equals(parentId)) {
                    return temp;
                }
            }
        }
        return null;
    }

    /**
     * Bottom popup that collects a name, an upload type and an uploaded file for one task. The
     * name and file views are stored on the activity so that onActivityResult can fill in the file
     * after picking.
     */
    public class AddFilePopup extends BottomPopupView {
        private Context context;
        Task data;
        private TextView tvFileType;

        public AddFilePopup(Context context, Task data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_file_4_task;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            etFileName = (EditText) findViewById(R.id.et_name);
            tvFileType = (TextView) findViewById(R.id.tv_file_type);
            tvFileType.setOnClickListener(v -> {
                selectFileType();
            });
            tvFile = (TextView) findViewById(R.id.tv_file);
            tvFile.setOnClickListener(v -> {
                selectFile();
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Checks name, then type, then file, and reports the first one that is missing.
                // Only when all three are present is the save built.
                if (TextUtils.isEmpty(getActivity().etFileName.getText())) {
                    UiUtils.showInfo(context, "请先填写名称");
                } else if (TextUtils.isEmpty(tvFileType.getText())) {
                    UiUtils.showInfo(context, "请先选择类型");
                } else if (TextUtils.isEmpty(getActivity().tvFile.getText())) {
                    UiUtils.showInfo(context, "请先填选择文件");
                } else {
                    String name = getActivity().etFileName.getText().toString();
                    // The type tag holds the TextValue1 value set in selectFileType, not the
                    // displayed text.
                    Integer type = (Integer) tvFileType.getTag();
                    String uploadName = getActivity().tvFile.getText().toString();
                    // The tag holds the URL set after a successful upload, and it is sent to the
                    // server as path.
                    String path = getActivity().tvFile.getTag().toString();
                    saveFile(name, type, uploadName, path);
                }
            });
        }

        /**
         * Offers the parsed upload types. Picking a type clears any chosen file, since the file
         * picker depends on the type.
         */
        private void selectFileType() {
            if (!ValidateUtil.isListValid(listUploadType)) {
                UiUtils.showInfo(context, "查无类型");
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(listUploadType);
            String temp = tvFileType.getText().toString();
            int checkedPosition = SelectorUtil.getCheckedPosition(temp, array);
            SelectorUtil.showSingleSelector(context, "请选择文件类型", array, null, checkedPosition, true, (position, text) -> {
                tvFileType.setText(text);
                tvFileType.setTag(listUploadType.get(position).getValue());
                getActivity().tvFile.setText("");
                getActivity().tvFile.setTag("");
            });
        }

        /**
         * Saves the file record against the task's subject, the current plan and project, and the
         * current type value and selects. On success the popup closes and the list reloads from
         * page 1.
         */
        private void saveFile(String name, Integer type, String uploadName, String path) {
            JSONObject jo = new JSONObject();
            jo.put("subject_id", data.getSubject_id());
            jo.put("plan_id", planBean.getId());
            jo.put("project_id", projectBean.getId());
            jo.put("subject_name", data.getSubject_name());
            jo.put("type_value", getTypeValue());
            jo.put("selects", getSelected());
            jo.put("name", name);
            jo.put("path", path);
            jo.put("type", type);
            jo.put("uploadName", uploadName);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().saveFile(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                getActivity().filePopup.dismiss();
                currentPage = 1;
                getActivity().refreshLayout.setNoMoreData(false);
                getActivity().getList();
            };
            startRequest(true);

        }

        /**
         * The picker is chosen by the displayed type name: 图片 (image), 文件 (document or zip), 音频
         * (audio) or 视频 (video). Any other name opens nothing.
         */
        private void selectFile() {
            if (TextUtils.isEmpty(tvFileType.getText())) {
                UiUtils.showInfo(context, "请先选择类型");
                return;
            }

            String typeName = tvFileType.getText().toString();
            switch (typeName) {
                case "图片":
                    selectImage();
                    break;
                case "文件":
                    FileUtils.selectDocumentFileAndZipFile(context);
                    break;
                case "音频":
                    FileUtils.selectAudioFileByExplorer(context);
                    break;
                case "视频":
                    FileUtils.selectVideoFileByExplorer(context);
                    break;
            }
        }

        /**
         * Both choices use request code 66. Only the camera path stores bgaPhotoHelper, which
         * onActivityResult passes on to FileUtils.handleFileSelect.
         */
        private void selectImage() {
            String[] items = new String[]{"拍照", "从相册选择"};
            int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", items, icons,
                            (position, text) -> {
                                switch (position) {
                                    case 0:
                                        bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                                        break;
                                    case 1:
                                        ImageUtil.selectImage(context, false, 666);
                                        break;
                                }
                            })
                    .show();
        }

        private TaskListForEnterAuditViewActivity getActivity() {
            return TaskListForEnterAuditViewActivity.this;
        }
    }
}
