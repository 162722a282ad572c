/*
 * Shows, for one task group, the subjects of a chosen project and plan as a table, and opens the
 * actions allowed on each row. onCreate reads the intent extras, opens the filter popup and loads
 * the project tree, then preselects a leaf project and its first plan. Submitting the filter runs
 * getTableFields, then getList, then handleTableData and initTableView, in that order. A row tap
 * leads to selectOperation. Project type 8 uses the in-app file popup; every other type opens
 * OAContentActivity. Each request overwrites the shared Req, observable and callback fields before
 * startRequest(true), and onActivityResult reloads the list or fills in the uploaded file.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter4TaskProjectTree;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.bean.TaskDetailListResult;
import com.zd.www.edu_app.bean.TaskFileResult;
import com.zd.www.edu_app.bean.TaskGroupEnterListResult;
import com.zd.www.edu_app.bean.TaskGroupProject;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListViewPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

public class TaskGroupListForEnterAuditViewActivity extends BaseActivity {

    /**
     * Read from the "publish_id" extra and sent only with the project tree request.
     */
    private String publishId;

    private String taskGroupId;
    /**
     * Expected to be "填写", "审核" or "查看". It picks the list endpoint in getList and the edit_type
     * that getEditType maps to enter, audit or view.
     */
    private String operation;
    /**
     * Used as the text of the first header column in handleTableData.
     */
    private String subjectTypeName;

    private LinearLayout llTableContainer;

    /**
     * Flat project list from the tree request; selectProject rebuilds the tree nodes from it each
     * time.
     */
    private List<TaskGroupProject> listProject = new ArrayList<>();
    /**
     * The current project and plan. getList, getInfoText, go2OA and the file requests read them,
     * so they must be set before those run.
     */
    private TaskGroupProject projectBean;
    private List<TaskGroupProject.PlansBean> listPlan = new ArrayList<>();
    private TaskGroupProject.PlansBean planBean;

    /**
     * Holds the most recently shown popup. showSelector and selectProject both reassign it, so a
     * later dismiss() closes whichever was assigned last.
     */
    private BasePopupView filter;

    /**
     * Header fields for the current project. Only entries with is_view become table columns.
     */
    private List<TableField> listField;
    private List<TaskGroupEnterListResult.ValuesBean> listContent;

    /**
     * These views are null until TaskFilterPopup.onCreate assigns them, which is why updateFilter
     * checks them.
     */
    private TextView tvProject;
    private TextView tvPlan;
    private LinearLayout llPlan;
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initView looks up btn_filter and ll_table_container.
        setView(R.layout.activity_task_group_list_for_enter_audit_view);

        Intent intent = getIntent();
        publishId = intent.getStringExtra("publish_id");
        taskGroupId = intent.getStringExtra("task_group_id");
        operation = intent.getStringExtra("operation");
        subjectTypeName = intent.getStringExtra("subjectTypeName");

        setTitle(intent.getStringExtra("title"));

        // initView runs first so that filter already holds a popup when the tree callback may call
        // filter.dismiss().
        initView();
        initData();
    }

    private void initView() {
        // The filter popup opens at once, so the user picks project and plan before any table
        // loads.
        showSelector();
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        // Registers the table container with the status layout that the empty-result branches
        // later switch to.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getGroupProject();
    }

    private void getGroupProject() {
        JSONObject object = new JSONObject();
        object.put("task_group_id", taskGroupId);
        object.put("publish_id", publishId);
        // Req is a shared request object, so each request method overwrites its data right before
        // starting.
        Req.setData(object);

        observable = RetrofitManager.builder().getService().getGroupProjectTree(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON so it can be parsed into typed
            // TaskGroupProject objects.
            listProject = JSON.parseArray(JSON.toJSONString(rsp.getData()), TaskGroupProject.class);

            Node node = null;
            if(ValidateUtil.isListValid(listProject)){
                List<Node> nodes = TreeHelper.getTaskGroupProjectSortedNodes(listProject, -1);
                // preselect the first leaf among the first four sorted nodes
                if (nodes.get(0).getChildren().size() == 0) {
                    node = nodes.get(0);
                } else if (nodes.get(1).getChildren().size() == 0) {
                    node = nodes.get(1);
                } else if (nodes.get(2).getChildren().size() == 0) {
                    node = nodes.get(2);
                } else if (nodes.get(3).getChildren().size() == 0) {
                    node = nodes.get(3);
                }

                // If none of the first four sorted nodes is a leaf, nothing is preselected and the
                // user has to choose in the popup.
                if(node == null) {
                    return ;
                }

                projectBean = node.getTaskGroupProject();
                // Only updates the label if the filter popup has already created its views;
                // TaskFilterPopup.onCreate sets the same text otherwise.
                updateFilter("project");

                // The plan defaults to the project's first plan. With no plans, planBean becomes
                // null and the plan label is cleared.
                listPlan = projectBean.getPlans();
                if(ValidateUtil.isListValid(listPlan)) {
                    planBean = listPlan.get(0);
                    updateFilter("plan");
                } else {
                    planBean = null;
                    updateFilter("plan");
                }
            } else {
                UiUtils.showInfo(context, "查无任务项目");
                // With no projects, the filter popup is closed because it has nothing to offer.
                filter.dismiss();
            }
        };
        // Clears any error handler that an earlier getList left in the shared field.
        cbError = null;
        startRequest(true);
    }

    private void getTableFields() {
        JSONObject object = new JSONObject();
        // The project type and its relation (sent as tableId) select the header definition. Both
        // are sent as null when no project is chosen.
        object.put("project_type", projectBean == null ? null : projectBean.getType());
        object.put("tableId", projectBean == null ? null : projectBean.getRelation());
        Req.setData(object);

        observable = RetrofitManager.builder().getService().taskTableFieldView(Req);
        cb = rsp -> {
            TaskDetailListResult data = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskDetailListResult.class);
            // The list is requested only when the header call succeeds with at least one field,
            // because handleTableData builds its columns from listField.
            if(data.isOk()){
                listField = data.getFields();
                if(ValidateUtil.isListValid(listField)) {
                    getList();
                } else {
                    UiUtils.showInfo(context, "查无表头");
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                UiUtils.showInfo(context, "查无表头");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void updateFilter(String type) {
        switch (type) {
            case "project":
                if(tvProject != null) {
                    tvProject.setText(projectBean == null ? "" : projectBean.getName());
                }
                break;
            case "plan":
                // A null planBean clears the text but leaves the plan row's visibility unchanged.
                if(tvPlan != null) {
                    tvPlan.setText(planBean == null ? "" : planBean.getName());
                    if(planBean != null) {
                        // A plan named "自动计划" hides the plan row, so the user cannot switch away
                        // from it.
                        if(planBean.getName().equals("自动计划")){
                            llPlan.setVisibility(View.GONE);
                        } else {
                            llPlan.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
        // The info text is refreshed for either type, since it depends on both project and plan.
        if(tvInfo != null){
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);
        }
    }

    private BasePopupView loading;
    private void selectProject() {
        loading = new XPopup.Builder(this)
                .asLoading("正在获取任务项...")
                .show();
        // The nodes are rebuilt from listProject on each open, so the tree always reflects the
        // last loaded data.
        final ArrayList<Node> nodes = TreeHelper.getTaskGroupProjectSortedNodes(listProject, -1);

        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        TreeListViewAdapter4TaskProjectTree adapter = new TreeListViewAdapter4TaskProjectTree(context, listView, nodes, node -> {
            // At click time filter holds the tree list popup assigned below, so this call closes
            // that popup and leaves the filter popup beneath it.
            filter.dismiss();

            projectBean = node.getTaskGroupProject();
            updateFilter("project");
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);

            // Choosing a project resets the plan to that project's first plan, or to null when it
            // has none.
            listPlan = projectBean.getPlans();
            if(ValidateUtil.isListValid(listPlan)) {
                planBean = listPlan.get(0);
                updateFilter("plan");
            } else {
                planBean = null;
                updateFilter("plan");
            }
        });
        // All levels are expanded so leaf projects can be tapped without opening parents first.
        adapter.expandAll();
        listView.setAdapter(adapter);

        filter = new XPopup.Builder(context).asCustom(new BottomListViewPopup(context, listView, "请选择任务项目")).show();

        loading.dismiss();
    }

    private void selectPlan() {
        String[] arr = DataHandleUtil.list2StringArray(listPlan);
        // Preselects the entry whose text matches the current label, using the plan names in
        // listPlan order.
        int i = SelectorUtil.getCheckedPosition(tvPlan.getText().toString(), arr);
        SelectorUtil.showBottomListSelector(context, "请选择项目名称", arr, null, i, (index, text) -> {
            // The index maps straight into listPlan, which the plan-row click handler has just
            // reloaded from projectBean.
            planBean = listPlan.get(index);
            updateFilter("plan");
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);
        });
    }

    private void getList() {
        JSONObject object = new JSONObject();
        // Unselected project or plan is sent as null rather than skipped.
        object.put("project_id", projectBean == null ? null : projectBean.getId());
        object.put("plan_id", planBean == null ? null : planBean.getId());
        object.put("group_id", taskGroupId);
        Req.setData(object);

        // An operation outside the three cases leaves observable set to whatever the previous
        // request assigned.
        switch (operation) {
            case "填写":
                observable = RetrofitManager.builder().getService().getGroupSubjectListForEnter(Req);
                break;
            case "审核":
                observable = RetrofitManager.builder().getService().getGroupSubjectListForAudit(Req);
                break;
            case "查看":
                observable = RetrofitManager.builder().getService().getGroupSubjectListForView(Req);
                break;
        }
        cb =  rsp -> {
            TaskGroupEnterListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskGroupEnterListResult.class);
            // Only a successful, non-empty result builds the table; every other outcome shows the
            // empty layout.
            if (result.isIsOk()) {
                listContent = result.getValues();
                if (ValidateUtil.isListValid(listContent)) {
                    handleTableData();
                    initTableView();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        // Clears a request-failure handler that another request may have left in the shared field.
        cbRequestFail = null;
        startRequest(true);
    }

    private void initTableView() {
        // The clicked position indexes listContent, whose order handleTableData keeps row for row.
        TableUtils.initTableViewWithClick(context, llTableContainer, tableData.getList(), position -> {
            selectOperation(listContent.get(position));
        });
    }

    private void selectOperation(TaskGroupEnterListResult.ValuesBean bean) {
        // The menu lists only the actions the row's flags allow, in the fixed order add, audit,
        // edit, view, delete.
        List<String> list = new ArrayList<>();
        if (bean.is_add())
            list.add("新增");
        if (bean.is_audit())
            list.add("审核");
        if (bean.is_edit())
            list.add("编辑");
        if (bean.is_view())
            list.add("查看");
        if (bean.is_delete())
            list.add("删除");

        String[] arr = DataHandleUtil.list2StringArray(list);

        SelectorUtil.showSingleSelector(context, "请选择操作", arr, null, -1, false, (index, text) -> {
            switch (text) {
                case "新增":
                    // Add needs a plan because both add paths read planBean.getId().
                    if(planBean == null) {
                        UiUtils.showInfo(context, "查无相关计划");
                        break;
                    }
                    // Project type 8 takes the in-app file popup path; every other type is handed
                    // to OAContentActivity with the chosen action.
                    if(projectBean.getType() == 8) {
                        addGroupFile(bean);
                    } else {
                        go2OA(bean, text);
                    }
                    break;
                case "审核":
                    if(projectBean.getType() == 8) {
                        auditFile(bean);
                    } else {
                        go2OA(bean, text);
                    }
                    break;
                case "编辑":
                    if(projectBean.getType() == 8) {
                        editGroupFile(bean, true);
                    } else {
                        go2OA(bean, text);
                    }
                    break;
                case "查看":
                    if(projectBean.getType() == 8) {
                        editGroupFile(bean, false);
                    } else {
                        go2OA(bean, text);
                    }
                    break;
                case "删除":
                    // Deletion runs only after the confirm dialog, and it uses the row id.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除？", "确定", view -> delete(bean.getId()));
                    break;
            }
        });
    }

    private void auditFile(TaskGroupEnterListResult.ValuesBean rowData) {
        // With XPopup's asConfirm, the first listener belongs to the confirm button ("通过") and
        // audits as passed. The second belongs to the cancel button ("不通过") and asks for an
        // opinion first. The trailing false keeps the cancel button visible.
        new XPopup.Builder(context).asConfirm("请审核", "", "不通过", "通过", ()->{
            auditTaskGroup(rowData.getId(), true, null);
        }, ()->{
            showAuditEvaluate(rowData.getId());
        }, false).show();
    }

    private void showAuditEvaluate(String id) {
        new XPopup.Builder(context).asInputConfirm("请填写审核意见", "", evaluate -> {
            // A rejection always carries the entered opinion, while a pass sends null for
            // evaluate.
            auditTaskGroup(id, false, evaluate);
        }).show();
    }

    private void auditTaskGroup(String id, boolean is_audit, String audit_evaluate) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("audit", is_audit);
        object.put("evaluate", audit_evaluate);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().auditGroup(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "审核成功");
            // The list is reloaded so the row's status and flags reflect the audit.
            getList();
        };
        startRequest(true);
    }

    private void editGroupFile(TaskGroupEnterListResult.ValuesBean bean, boolean canEdit) {
        JSONObject object = new JSONObject();
        object.put("id", bean.getId());
        // edit_type follows the page operation through getEditType, so the server knows the
        // context of the request.
        object.put("edit_type", getEditType());
        Req.setData(object);

        observable = RetrofitManager.builder().getService().editGroupFile(Req);
        cb = rsp -> {
            TaskFileResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskFileResult.class);
            if(result.isIsOk()){
                TaskFileResult.ValueBean fileBean = result.getValue();

                // canEdit is true when reached from "编辑" and false from "查看", which makes the
                // popup either editable or read-only.
                filePopup = new XPopup.Builder(context).asCustom(new FilePopup(context, bean, fileBean, canEdit)).show();
            }
        };
        startRequest(true);
    }

    private void go2OA(TaskGroupEnterListResult.ValuesBean bean, String operation) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("string_id", bean.getId());
        // "operation" is always "task_group", and the chosen action travels in "real_operation".
        intent.putExtra("operation", "task_group");
        intent.putExtra("real_operation", operation);
        // Add sends project, plan and subject data for a new record. Other actions send only the
        // row id plus editType.
        if (operation.equals("新增")) {
            intent.putExtra("project_id", projectBean.getId());
            intent.putExtra("plan_id", planBean.getId());

            intent.putExtra("subject_id", bean.getSubject_id());
            intent.putExtra("subject_name", bean.getSubject_name());
            intent.putExtra("subject_type", bean.getSubject_type());
            intent.putExtra("tableId", bean.getTable_id());
        } else {
            intent.putExtra("editType", getEditType());
        }
        // Request code 1 makes onActivityResult reload the list when OAContentActivity returns
        // RESULT_OK.
        startActivityForResult(intent, 1);
    }

    private String getEditType(){
        String editType = "";
        switch (operation){
            case "填写":
                editType = "enter";
                break;
            case "审核":
                editType = "audit";
                break;
            case "查看":
                editType = "view";
                break;
        }
        // An operation outside the three known values gives an empty string.
        return editType;
    }

    private void delete(String id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().deleteTaskGroup(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");

            // The list is reloaded so the deleted row disappears.
            getList();
        };
        startRequest(true);
    }

    private LockTableData tableData;

    private void handleTableData() {
        tableData = new LockTableData();
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        tableData.setList(list);

        ArrayList<String> tempList = new ArrayList<>();
        list.add(tempList);
        // Row 0 is the header: the subject column, two fixed columns, then the names of the
        // visible fields.
        tempList.add(subjectTypeName);
        tempList.add("录入人员");
        tempList.add("状态");

        for (int j = 0; j < listField.size(); j++) {
            TableField fieldBean = listField.get(j);
            if(fieldBean.isIs_view()){
                tempList.add(fieldBean.getName());
            }
        }

        for (int i = 0; i < listContent.size(); i++) {
            tempList = new ArrayList<>();
            // This local projectBean is a row of listContent and hides the selected-project field
            // inside the loop.
            TaskGroupEnterListResult.ValuesBean projectBean = listContent.get(i);
            tempList.add(projectBean.getSubject_name());
            tempList.add(projectBean.getAdd_name());
            tempList.add(projectBean.getStatusText());

            JSONObject data = projectBean.getDataMap();
            // A row without a valid dataMap keeps only its first three cells. With visible fields
            // A and C and a map holding only A, the row becomes subject, adder, status, A's
            // nameValue, "".
            if(ValidateUtil.isJoValid(data)) {
                for (int j = 0; j < listField.size(); j++) {
                    TableField fieldBean = listField.get(j);
                    if(fieldBean.isIs_view()){
                        JSONObject jo = data.getJSONObject(fieldBean.getId());
                        // Each cell is the "nameValue" of the map entry keyed by the field id. A
                        // missing entry gives "" so the columns stay aligned.
                        tempList.add(jo == null ? "" : jo.getString("nameValue"));
                    }
                }
            }
            list.add(tempList);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // Each tap builds and shows a new filter popup reflecting the current selection.
                showSelector();
                break;
        }
    }

    private void startLoading() {
        // This shares the loading field with selectProject, so stopLoading dismisses whichever
        // loading popup was created last.
        loading = new XPopup.Builder(context)
                .asLoading("正在获取数据...")
                .show();
    }

    private void stopLoading() {
        if (loading != null)
            loading.dismiss();
    }

    public void showSelector() {
        startLoading();

        // autoDismiss(false) keeps the popup open on outside taps, so it closes only through its
        // own buttons or code.
        filter = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new TaskFilterPopup())
                .show();

        stopLoading();
    }

    private String getInfoText() {
        StringBuilder builder = new StringBuilder();

        if (projectBean != null) {
            String text = projectBean.getIntro();
            builder.append(ValidateUtil.isStringValid(text) ? text : "");

            // In view mode only the project intro is shown. Otherwise a plan appends its fill
            // period, for example intro "X" gives "X<br><br>填写时间：begin至end".
            if(!operation.equals("查看")){
                if(planBean != null) {
                    builder.append("<br><br>");
                    builder.append("填写时间：");
                    builder.append(planBean.getBegin_date());
                    builder.append("至");
                    builder.append(planBean.getEnd_date());
                }
            }
        }

        return builder.toString();
    }

    public class TaskFilterPopup extends BottomPopupView {

        public TaskFilterPopup() {
            // Uses the activity's context, so the popup is tied to this activity.
            super(TaskGroupListForEnterAuditViewActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_group_filter_4_enter_audit_view_new;
        }

        @Override
        protected int getMaxHeight() {
            // The popup is capped at three quarters of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // These views are stored in activity fields so that updateFilter, selectPlan and
            // selectProject can update them after the popup is built.
            tvInfo = (TextView) findViewById(R.id.tv_info);
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);
            RichTextUtil.loadRichTextWithoutFix(context, getInfoText(), tvInfo);

            tvProject = findViewById(R.id.tv_project);
            // The labels start from the current selection, since the tree request may have
            // finished before this popup was created.
            tvProject.setText(projectBean == null ? "" : projectBean.getName());
            tvProject.setOnClickListener(view -> {
                if(ValidateUtil.isListValid(listProject)){
                    selectProject();
                } else {
                    UiUtils.showInfo(context, "查无相关任务项");
                }
            });

            llPlan = findViewById(R.id.ll_plan);
            tvPlan = findViewById(R.id.tv_plan);
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            if(planBean != null) {
                // Same rule as updateFilter: the automatic plan hides the plan row.
                if(planBean.getName().equals("自动计划")){
                    llPlan.setVisibility(View.GONE);
                }
            }
            tvPlan.setOnClickListener(view -> {
                if(projectBean != null) {
                    // The plan list is reloaded from the current project before opening the
                    // selector, so it matches a project just changed.
                    listPlan = projectBean.getPlans();
                    if(ValidateUtil.isListValid(listPlan)){
                        selectPlan();
                    } else {
                        UiUtils.showInfo(context, "查无相关计划");
                    }
                } else {
                    UiUtils.showInfo(context, "请先选择任务项");
                }
            });

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Submit closes the popup and starts the chain from header fields through to the
                // table.
                dismiss();

                getTableFields();
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(view -> {
                dismiss();
            });
        }
    }

    /**
     * These views are activity fields, assigned by FilePopup.onCreate, so onActivityResult can
     * write the uploaded file into tvFile.
     */
    private BasePopupView filePopup;
    private TextView tvFile;
    private EditText etFileName;
    private List<TextValue1> listUploadType;

    private void addGroupFile(TaskGroupEnterListResult.ValuesBean bean) {
        JSONObject object = new JSONObject();
        object.put("subject_id", bean.getSubject_id());
        // planBean is non-null here because selectOperation stops the add action without a plan.
        object.put("plan_id", planBean.getId());
        object.put("project_id", projectBean.getId());
        Req.setData(object);

        observable = RetrofitManager.builder().getService().addFile(Req);
        cb = rsp -> {
            CommonResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResult.class);
            // Only a successful check opens the popup, in create mode (no file data, editable).
            if(result.isOk()){

                filePopup = new XPopup.Builder(context).asCustom(new FilePopup(context, bean, null, true)).show();

            } else {
                // Shows the server's prompt, and falls back to a fixed message if reading the
                // prompt throws.
                try{
                    UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                } catch (Exception e){
                    UiUtils.showInfo(context, "无法添加文件");
                }
            }
        };
        startRequest(true);
    }

    /**
     * Works in three modes: with no fileData it creates a file; with fileData it edits when
     * canEdit is true and only shows the file otherwise.
     */
    public class FilePopup extends BottomPopupView{

        private TaskFileResult.ValueBean fileData;

        private Context context;
        private boolean canEdit;

        TaskGroupEnterListResult.ValuesBean rowData;
        private TextView tvFileType;

        public FilePopup(Context context, TaskGroupEnterListResult.ValuesBean rowData, TaskFileResult.ValueBean fileData, boolean canEdit) {
            super(context);

            this.context = context;
            this.rowData = rowData;
            this.fileData = fileData;
            this.canEdit = canEdit;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_file_4_task;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            // The title follows the mode: null file data means create, otherwise canEdit chooses
            // edit or view.
            tvTitle.setText(fileData == null ? "新增文件" : canEdit ? "编辑文件" : "查看文件");

            etFileName = findViewById(R.id.et_name);
            if(fileData != null){
                etFileName.setText(fileData.getName());
                if(!canEdit){
                    etFileName.setEnabled(false);
                }
            }

            tvFileType = findViewById(R.id.tv_file_type);
            tvFileType.setOnClickListener(view -> {
                selectFileType();
            });
            if(fileData != null){
                tvFileType.setText(getFileTypeText(fileData.getType()));
                // The tag holds the numeric type value, which submit reads back as an Integer.
                tvFileType.setTag(fileData.getType());
                if(!canEdit){
                    // In view mode the type can no longer be changed.
                    tvFileType.setOnClickListener(null);
                }
            }

            tvFile = findViewById(R.id.tv_file);
            tvFile.setOnClickListener(view -> {
                // In view mode a tap previews the stored file; in create or edit mode it starts a
                // new pick.
                if(fileData != null) {
                    if(canEdit) {
                        selectFile();
                    } else {
                        previewFile(fileData.getUploadName(), fileData.getPath());
                    }
                } else {
                    selectFile();
                }
            });
            if(fileData != null){
                tvFile.setText(fileData.getUploadName());
                // The text holds the upload name and the tag holds the stored path; submit reads
                // both.
                tvFile.setTag(fileData.getPath());
            }

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Checks run in the order name, type, file, and the first empty one stops the
                // submit with its own message.
                if(TextUtils.isEmpty(etFileName.getText())){
                    UiUtils.showInfo(context, "请先填写名称");
                    return;
                }

                if(TextUtils.isEmpty(tvFileType.getText())){
                    UiUtils.showInfo(context, "请先选择类型");
                    return;
                }

                if(TextUtils.isEmpty(tvFile.getText())){
                    UiUtils.showInfo(context, "请先填选择文件");
                    return;
                }

                String name = etFileName.getText().toString();
                Integer type = (Integer) tvFileType.getTag();
                String uploadName = tvFile.getText().toString();
                String path = tvFile.getTag().toString();

                // With no fileData a new file is saved for the row's subject; otherwise the row's
                // id is updated.
                if(fileData == null) {
                    saveGroupFile(name, type, uploadName, path);
                } else {
                    updateGroupFile(rowData.getId(), name, type, uploadName, path);
                }
            });
        }

        private String getFileTypeText(int type) {
            // Does a linear search of the shared upload type list for a value equal to type, and
            // returns "" when the list is empty or nothing matches.
            List<TextValue1> listUploadType = TaskListForEnterAuditViewActivity.getListUploadType();
            if(ValidateUtil.isListValid(listUploadType)) {
                for (int i = 0; i < listUploadType.size(); i++) {
                    TextValue1 data = listUploadType.get(i);
                    if(data.getValue() != null && data.getValue().equals(type)){
                        return data.getText();
                    }
                }
                return "";
            } else {
                return "";
            }
        }

        private void previewFile(String fileName, String fileUrl) {
            FileUtils.previewFile(context, fileUrl, fileName);
        }

        private void selectFileType() {
            listUploadType = TaskListForEnterAuditViewActivity.getListUploadType();
            if(!ValidateUtil.isListValid(listUploadType)){
                UiUtils.showInfo(context, "查无类型");
                return;
            }

            String[] arr = DataHandleUtil.list2StringArray(listUploadType);
            int checked = SelectorUtil.getCheckedPosition(tvFileType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择文件类型", arr, null, checked, true, (index, text) -> {
                tvFileType.setText(text);
                // Changing the type clears the chosen file and its path, so a file picked for the
                // old type is not submitted.
                tvFileType.setTag(listUploadType.get(index).getValue());

                tvFile.setText("");
                tvFile.setTag("");
            });
        }

        private void saveGroupFile(String name, Integer type, String uploadName, String path) {
            JSONObject object = new JSONObject();
            // Along with the file fields, the new file is bound to the row's subject and the
            // selected plan and project.
            object.put("subject_id", rowData.getSubject_id());
            object.put("plan_id", planBean.getId());
            object.put("project_id", projectBean.getId());
            object.put("subject_name", rowData.getSubject_name());
            object.put("name", name);
            object.put("path", path);
            object.put("type", type);
            object.put("uploadName", uploadName);
            Req.setData(object);

            observable = RetrofitManager.builder().getService().saveGroupFile(Req);
            cb = rsp->{
                UiUtils.showSuccess(context, "操作成功");

                // On success the file popup closes and the list is reloaded.
                filePopup.dismiss();

                getList();
            };
            startRequest(true);
        }

        private void updateGroupFile(String id, String name, Integer type, String uploadName, String path) {
            JSONObject object = new JSONObject();
            object.put("id", id);
            object.put("name", name);
            object.put("path", path);
            object.put("type", type);
            object.put("uploadName", uploadName);
            Req.setData(object);

            observable = RetrofitManager.builder().getService().updateGroupFile(Req);
            cb = rsp->{
                UiUtils.showSuccess(context, "操作成功");

                filePopup.dismiss();

                getList();
            };
            startRequest(true);
        }

        private void selectFile() {
            if(TextUtils.isEmpty(tvFileType.getText())){
                UiUtils.showInfo(context, "请先选择类型");
                return;
            }

            // The picker follows the type label, and a label outside these four cases does
            // nothing.
            switch (tvFileType.getText().toString()) {
                case "文件":
                    FileUtils.selectDocumentFileAndZipFile(context);
                    break;
                case "图片":
                    selectImage();
                    break;
                case "视频":
                    FileUtils.selectVideoFileByExplorer(context);
                    break;
                case "音频":
                    FileUtils.selectAudioFileByExplorer(context);
                    break;
            }
        }

        private void selectImage() {
            String[] arr = {"拍照", "从相册选择"};
            int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery};
            new XPopup.Builder(context).asCenterList("请选择操作", arr, icons, (position, arrText) -> {
                switch (position) {
                    case 0:
                        // The helper returned by takePhoto is kept so onActivityResult can resolve
                        // the captured photo; both choices use request code 666.
                        bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                        break;
                    case 1:
                        ImageUtil.selectImage(context, false, 666);
                        break;
                }
            }).show();
        }
    }

    /**
     * Set by selectImage when taking a photo and passed to FileUtils.handleFileSelect when the
     * result arrives.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Returning from OAContentActivity after an action refreshes the table.
                    getList();
                    break;
                // result of a file or image picked from the file popup
                case 666:
                    // The picked file is uploaded first. Only after the upload does tvFile get the
                    // name as text and the returned path as tag, which submit then sends.
                    FileUtils.handleFileSelect(data, bgaPhotoHelper, (name, path) -> {
                        UploadUtils.uploadSingleFile(context, path, filePath -> {
                            tvFile.setText(name);
                            tvFile.setTag(filePath);
                        });
                    });
                    break;
            }
        }
    }
}
