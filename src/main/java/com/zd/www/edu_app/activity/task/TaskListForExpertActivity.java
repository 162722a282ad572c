/*
 * Shows an expert the records of one task as a paged table and lets the expert view, download,
 * score or auto-score them. Loading runs as a chain: the publish items are fetched and the first
 * is selected, then its project tree, from which a leaf project and its first plan are picked, and
 * then the filter popup opens; confirming it loads rows and then the table header before the table
 * is built. Group-type publish items skip projects and plans and list groups instead, each opening
 * a group screen. Every request reuses the inherited Req, observable and callback fields, so each
 * setup overwrites the previous one before startRequest. The fields publishBean, projectBean and
 * planBean are shared by both popups and all requests.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireContentActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter4TaskProjectTree;
import com.zd.www.edu_app.bean.EditScoreResult;
import com.zd.www.edu_app.bean.ListResult4Expert;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.Project4Expert;
import com.zd.www.edu_app.bean.Publish4Expert;
import com.zd.www.edu_app.bean.PublishResult4Expert;
import com.zd.www.edu_app.bean.TableFiled4Expert;
import com.zd.www.edu_app.bean.TaskGroupList4ExpertResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.OAHelper;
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

//任务详情(专家身份看到的任务详情页)
public class TaskListForExpertActivity extends BaseActivity {
    private String taskId;//任务id，由intent传入

    private LinearLayout llTableContainer;
    /**
     * Null until the first table is built; the load-more and refresh paths use its scroll view
     * only after that.
     */
    private LockTableView tableView;

    /**
     * Scoring controls; updateButtonVisibility sets their visibility and the score button's label
     * from the selected publish item, project and plan.
     */
    private Button btnScore, btnAutoScore, btnDataAutoScore;
    private CheckBox cbFilter;

    /**
     * Current selection chain; each level narrows the next, and picking another publish item
     * resets project and plan to null.
     */
    private Publish4Expert publishBean;
    private Project4Expert projectBean;
    private Project4Expert.PlansBean planBean;

    private List<Publish4Expert> listPublish = new ArrayList<>();//发布项列表
    private List<Project4Expert> listProject = new ArrayList<>();//项目列表
    private List<Project4Expert.PlansBean> listPlan = new ArrayList<>();//计划列表

    private String subjectTypeName;
    private String searchName;//搜索字段

    /**
     * Next page to request for record rows; it is reset to 1 on refresh and advanced only after a
     * non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * All record rows loaded so far across pages; the table is rebuilt from this whole list each
     * time a page is added.
     */
    private List<ListResult4Expert.RowsBean> listAll = new ArrayList<>();
    private List<TableFiled4Expert> listTableField;

    /**
     * Group rows and their page counter, used instead of listAll and currentPage when the selected
     * publish item is a group type.
     */
    List<TaskGroupList4ExpertResult.RowsBean> listAll4Group = new ArrayList<>();
    private int currentPage4Group = 1;

    private BasePopupView filterPopup, projectFilterPopup;
    /**
     * Views inside the filter popup; they stay null until FilterPopup.onCreate runs, and each new
     * popup rebinds them to its own views.
     */
    private TextView tvInfo, tvPublish, tvProject, tvPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_task_list_for_expert);
        Intent intent = getIntent();
        // task_id is later sent as taskTypeId when the publish items are requested.
        taskId = intent.getStringExtra("task_id");
        String taskName = intent.getStringExtra("task_name");

        setTitle(taskName);

        initView();

        // Starts the chain publish items, then project tree, then filter popup; no rows are
        // requested until the popup is confirmed.
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);

        initButtonView();

        initStatusLayout(llTableContainer);
    }

    private void initButtonView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        btnScore = findViewById(R.id.btn_score);
        btnScore.setOnClickListener(this);
        btnAutoScore = findViewById(R.id.btn_auto_score);
        btnAutoScore.setOnClickListener(this);
        btnDataAutoScore = findViewById(R.id.btn_data_auto_score);
        btnDataAutoScore.setOnClickListener(this);
        cbFilter = findViewById(R.id.cb_filter);
        // Toggling the checkbox sends the new isFilterScored value with a fresh first-page
        // request.
        cbFilter.setOnCheckedChangeListener((compoundButton, b) -> {
            refreshList();
        });
    }

    private void initData() {
        getPublish();
    }

    //刷新列表
    private void refreshList() {
        // Resets paging and re-enables load-more, because an earlier empty page may have set the
        // no-more flag.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }

        getList();
    }

    //获取发布列表
    private void getPublish() {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("taskTypeId", taskId);
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().getPublishList4Expert(Req);
        cb = rsp -> {
            // The untyped response data is serialized back to JSON and parsed into a typed bean;
            // publishList is then parsed again into Publish4Expert items.
            PublishResult4Expert result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    PublishResult4Expert.class);
            listPublish = JSON.parseArray(result.getPublishList(), Publish4Expert.class);
            // An empty list ends the chain with the empty layout, so no project request runs and
            // no filter popup opens.
            if (ValidateUtil.isListValid(listPublish)) {//默认取第一个
                publishBean = listPublish.get(0);
                subjectTypeName = result.getSubjectTypeName();
                getProject();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Cleared so that no error handler left by an earlier request setup runs for this one.
        cbError = null;
        startRequest(true);
    }

    //选择发布项
    private void selectPublish() {
        String[] data = DataHandleUtil.list2StringArray(listPublish);
        SelectorUtil.showBottomListSelector(context, "请选择发布项", data, null,
                SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), data),
                (position, text) -> {
                    // A new publish item invalidates the lower levels, so project and plan are
                    // cleared before buttons are updated; a group-type item loads no projects
                    // because groups have no project tree.
                    publishBean = listPublish.get(position);
                    tvPublish.setText(text);
                    listProject.clear();
                    projectBean = null;
                    tvProject.setText("");
                    listPlan.clear();
                    planBean = null;
                    tvPlan.setText("");
                    updateButtonVisibility();
                    if (!publishBean.isGroup()) {
                        getProject();
                    }
                });
    }

    //获取项目数据层级
    private void getProject() {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("publishId", publishBean.getId());
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().getProjectSel4Expert(Req);
        cb = rsp -> {
            listProject = JSON.parseArray(JSON.toJSONString(rsp.getData()), Project4Expert.class);
            if (ValidateUtil.isListValid(listProject)) {
                // The first of the first four sorted nodes that has no children becomes the
                // default project. Example: if node 0 has children and node 1 has none, node 1 is
                // chosen.
                List<Node> listNodes = TreeHelper.getTaskProjectSortedNodes4Expert(listProject, -1);
                Node node = null;
                if (listNodes.get(0).getChildren().size() == 0) {
                    node = listNodes.get(0);
                } else if (listNodes.get(1).getChildren().size() == 0) {
                    node = listNodes.get(1);
                } else if (listNodes.get(2).getChildren().size() == 0) {
                    node = listNodes.get(2);
                } else if (listNodes.get(3).getChildren().size() == 0) {
                    node = listNodes.get(3);
                }

                // If none of those four nodes is childless, nothing is selected and no popup
                // opens.
                if (node != null) {
                    projectBean = (Project4Expert) node.getData3();

                    listPlan = projectBean.getPlans();

                    if (ValidateUtil.isListValid(listPlan)) {
                        planBean = listPlan.get(0);
                    }

                    //筛选弹窗已显示时只更新文字，否则弹出筛选框
                    if (filterPopup == null || !filterPopup.isShow()) {//手动显示
                        showSelector();
                    } else {
                        // The popup is already open, so only its texts and intro are refreshed
                        // instead of opening a second popup.
                        tvProject.setText(projectBean == null ? "" : projectBean.getName());
                        tvPlan.setText(planBean == null ? "" : planBean.getName());
                        updateIntroText();
                    }
                }
            } else if (filterPopup != null && filterPopup.isShow()) {
                updateIntroText();
            } else {//手动显示
                showSelector();
            }
        };
        // On failure the filter popup still opens so selection can go on.
        cbError = rsp -> {
            showSelector();
        };
        startRequest(true);
    }

    private void go2Group(TaskGroupList4ExpertResult.RowsBean bean) {
        Intent intent = new Intent(context, TaskGroupListForExpertActivity.class);
        // The group screen needs the publish id and subjectTypeName along with the group, so this
        // runs only once a publish item is selected.
        intent.putExtra("publish_id", publishBean.getId());
        intent.putExtra("group_id", bean.getId());
        intent.putExtra("group_name", bean.getName());
        intent.putExtra("subject_type_name", subjectTypeName);
        startActivity(intent);
    }

    //选择项目
    private void selectProject() {
        // The tree is rebuilt from listProject on each opening and fully expanded; a tapped node's
        // data becomes the project and its first plan, if any, becomes the plan.
        ArrayList<Node> listNodes = TreeHelper.getTaskProjectSortedNodes4Expert(listProject, -1);
        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        TreeListViewAdapter4TaskProjectTree adapter = new TreeListViewAdapter4TaskProjectTree(context, listView, listNodes,
                node -> {
                    projectFilterPopup.dismiss();
                    projectBean = (Project4Expert) node.getData3();
                    tvProject.setText(projectBean.getName());
                    listPlan = projectBean.getPlans();
                    if (ValidateUtil.isListValid(listPlan)) {
                        planBean = listPlan.get(0);
                        tvPlan.setText(planBean.getName());
                    } else {
                        planBean = null;
                        tvPlan.setText("");
                        // Buttons are updated here only when the plan becomes null; otherwise they
                        // change when the filter popup is confirmed.
                        updateButtonVisibility();
                    }
                    updateIntroText();
                });
        adapter.expandAll();

        listView.setAdapter(adapter);
        projectFilterPopup = new XPopup.Builder(context).asCustom(new BottomListViewPopup(context, listView, "请选择项目")).show();
    }

    //选择计划
    private void selectPlan() {
        // The picked position indexes listPlan directly, so data is built in the same order as
        // listPlan.
        String[] data = DataHandleUtil.list2StringArray(listPlan);
        SelectorUtil.showBottomListSelector(context, "请选择项目名称", data, null,
                SelectorUtil.getCheckedPosition(tvPlan.getText().toString(), data),
                (position, text) -> {
                    planBean = listPlan.get(position);
                    tvPlan.setText(planBean.getName());
                    updateIntroText();
                });
    }

    //初始化表格数据
    private void initTableView(ArrayList<ArrayList<String>> tableData) {
        // The old table is removed and a new one built from the complete data, which is how each
        // newly loaded page appears.
        llTableContainer.removeAllViews();

        tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, tableData,
                position -> {
                    // The clicked position is used directly as an index into listAll4Group or
                    // listAll, chosen by the publish type, so the table must have been built from
                    // the matching list.
                    if (publishBean.isGroup()) {
                        UiUtils.showConfirmPopup(context, "是否查看该任务？", () -> go2Group(listAll4Group.get(position)));
                    } else {
                        selectOperation(listAll.get(position));
                    }
                },
                () -> {
                    // Load-more asks for the next page of whichever list the current publish type
                    // shows.
                    if (publishBean.isGroup()) {
                        getGroupList();
                    } else {
                        getList();
                    }
                });
    }

    private void selectOperation(ListResult4Expert.RowsBean bean) {
        // The second choice follows the row's own can_scoring flag: 打分 opens the editable score
        // form, 分数 the read-only one; 下载 is offered only for project type 8.
        boolean canScore = bean.isCan_scoring();

        List<String> listData = new ArrayList<>();
        listData.add("查看");
        listData.add(canScore ? "打分" : "分数");
        if (projectBean.getType() == 8) {
            listData.add("下载");
        }
        String[] data = DataHandleUtil.list2StringArray(listData);

        // Dispatch is by the chosen label text, so the labels added above and the switch cases
        // must match.
        SelectorUtil.showSingleSelector(context, "请选择操作", data, null, -1, false, (position, text) -> {
            switch (text) {
                case "查看":
                    view(bean);
                    break;
                case "打分":
                    editScoring(bean);
                    break;
                case "分数":
                    viewScore(bean);
                    break;
                case "下载":
                    downloadFile(bean);
                    break;
            }
        });
    }

    //文件预览
    private void previewFile(ListResult4Expert.RowsBean bean) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("id", bean.getId());
        // The project's group flag is sent with the row id; nothing happens when the response has
        // no non-empty url.
        paramsJo.put("isGroup", projectBean.isIsGroup());
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().preview4Expert(Req);
        cb = rsp -> {
            JSONObject result = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (result != null) {
                String url = result.getString("url");
                if (ValidateUtil.isStringValid(url)) {
                    String fileName = FileUtils.getFileNameByFilePath(url);
                    FileUtils.previewFile(context, url, fileName);
                }
            }
        };
        startRequest(true);
    }

    //文件下载
    private void downloadFile(ListResult4Expert.RowsBean bean) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("id", bean.getId());
        paramsJo.put("isGroup", projectBean.isIsGroup());
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().download4Expert(Req);
        cb = rsp -> {
            JSONObject result = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (result != null) {
                String url = result.getString("url");
                if (ValidateUtil.isStringValid(url)) {
                    String fileName = FileUtils.getFileNameByFilePath(url);
                    //直接下载
                    UploadUtils.downloadSingleFileWithoutHandle(context, fileName, url);
                }
            }
        };
        startRequest(true);
    }

    //API请求获取表单信息
    private void editScoring(ListResult4Expert.RowsBean bean) {
        JSONObject paramsJo = new JSONObject();
        // scoringType encodes target and group mode: a row gives 3, or 4 for a group project; no
        // row, meaning the plan from the score button, gives 1, or 2 for a group project. Example:
        // bean null with a group project sends scoringType 2 and relationId set to planBean's id.
        paramsJo.put("scoringType", (bean != null ? (projectBean.isIsGroup() ? 4 : 3) : (projectBean.isIsGroup() ? 2 : 1)));
        paramsJo.put("relationId", bean != null ? bean.getId() : planBean.getId());
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().editScore4Expert(Req);
        cb = rsp -> {
            EditScoreResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), EditScoreResult.class);
            // The fetched form and the row, or null for the plan, go to ScorePopup, which decides
            // editability itself.
            UiUtils.showCustomPopup(context, new ScorePopup(bean, result));
        };
        startRequest(true);
    }

    //API请求获取表单信息
    private void viewScore(ListResult4Expert.RowsBean bean) {
        JSONObject paramsJo = new JSONObject();
        // Same scoringType and relationId rules as editScoring, against a read-only endpoint.
        paramsJo.put("scoringType", (bean != null ? (projectBean.isIsGroup() ? 4 : 3) : (projectBean.isIsGroup() ? 2 : 1)));
        paramsJo.put("relationId", bean != null ? bean.getId() : planBean.getId());
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().viewScore4Expert(Req);
        cb = rsp -> {
            EditScoreResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), EditScoreResult.class);
            UiUtils.showCustomPopup(context, new ScorePopup(bean, result));
        };
        cbError = null;
        startRequest(true);
    }

    private void view(ListResult4Expert.RowsBean bean) {
        //考试项目单独处理
        int projectType = projectBean.getType();
        Intent intent = new Intent();
        // Project type selects the viewer: types 6 and 7 open their own screens, type 8 previews a
        // file, and every other type fetches a form document to display.
        switch (projectType) {
            case 6://考试
                intent.setClass(context, OnlineTestActivity.class);
                intent.putExtra("from", "expert_score");
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getSubject_name() + "的试卷内容");
                intent.putExtra("viewDetail", true);//查看试卷详情
                startActivity(intent);
                break;
            case 7://问卷
                intent.setClass(context, QuestionnaireContentActivity.class);
                intent.putExtra("from_task", true);
                intent.putExtra("is_enter", false);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", bean.getSubject_name() + "的问卷内容");
                startActivityForResult(intent, 1);
                break;
            case 8:
                previewFile(bean);
                break;
            default://OA项目
                //api请求获取表单信息
                JSONObject paramsJo = new JSONObject();
                paramsJo.put("id", bean.getId());
                Req.setData(paramsJo);
                observable = RetrofitManager.builder().getService().getDocHtml4Expert(Req);
                cb = rsp -> {
                    OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
                    OAHelper.viewContentWithResultJson(context, oaResult.getTitle(), oaResult);
                };
                startRequest(true);
                break;
        }
    }

    //生成表格二维数据
    private ArrayList<ArrayList<String>> generateTableData() {
        // Row 0 is the header: subjectTypeName, the names of fields with is_view set, then the
        // score column; each data row follows the same columns so widths match. Example: fields A
        // visible, B hidden, C visible give header [subject, A, C, 专家评分].
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        ArrayList<String> rowData = new ArrayList<>();
        tableData.add(rowData);
        rowData.add(subjectTypeName);//第一列为被评价人名称
        for (TableFiled4Expert bean : listTableField) {
            if (bean.isIs_view()) {
                rowData.add(bean.getName());
            }
        }
        rowData.add("专家评分");
        for (ListResult4Expert.RowsBean bean : listAll) {
            rowData = new ArrayList<>();
            tableData.add(rowData);
            rowData.add(bean.getSubject_name());//第一列为被评价人名称
            // dataMap is keyed by the field id as text; each visible field shows that entry's
            // nameValue, or null if the map or entry is missing.
            JSONObject jo = bean.getDataMap();
            boolean joValid = ValidateUtil.isJoValid(jo);
            for (TableFiled4Expert fieldBean : listTableField) {
                if (fieldBean.isIs_view()) {
                    JSONObject jcj = joValid ? jo.getJSONObject("" + fieldBean.getId()) : null;
                    rowData.add(jcj == null ? null : jcj.getString("nameValue"));
                }
            }
            // A null score stays a null cell instead of the text "null".
            rowData.add(bean.getData_score() == null ? null : "" + bean.getData_score());
        }
        return tableData;
    }

    //生成分组表格二维数据
    private ArrayList<ArrayList<String>> generateTableData4Group() {
        // Fixed four-column header; leader type is turned into text by string concatenation.
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        ArrayList<String> rowData = new ArrayList<>();
        tableData.add(rowData);
        rowData.add("名称");
        rowData.add("组长类型");
        rowData.add("组长");
        rowData.add("发布时间");

        for (TaskGroupList4ExpertResult.RowsBean bean : listAll4Group) {
            rowData = new ArrayList<>();
            tableData.add(rowData);
            rowData.add(bean.getName());
            rowData.add("" + bean.getLeader_type());
            rowData.add(bean.getLeader_name());
            rowData.add(bean.getAdd_date());
        }
        return tableData;
    }

    //服务器请求获取数据(获取真实数据)
    private void getList() {
        JSONObject paramsJo = new JSONObject();
        // With no plan selected, planId is sent as null rather than skipping the request.
        paramsJo.put("planId", planBean == null ? null : planBean.getId());
        paramsJo.put("searchName", searchName);
        paramsJo.put("pageNumber", currentPage);
        // Page size is fixed at 50 rows.
        paramsJo.put("pageSize", 50);
        paramsJo.put("isFilterScored", cbFilter.isChecked());

        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().getTaskDataList4Expert(Req);
        cb = rsp -> {
            ListResult4Expert result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ListResult4Expert.class);
            List<ListResult4Expert.RowsBean> listData = result.getRows();
            if (ValidateUtil.isListValid(listData)) {
                // Page 1 replaces earlier rows so a refresh or filter change starts clean; later
                // pages append.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(listData);
                // The header fields are fetched again after every page, and the table is built
                // only when they arrive.
                getTableField();//获取表单字段信息
                // The counter advances before the header request completes, so the next load-more
                // asks for the following page.
                currentPage++;
            } else {
                // An empty first page clears rows and shows the empty layout; an empty later page
                // ends load-more until the next refresh.
                if (currentPage == 1) {
                    listAll.clear();
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // This handler stays in the shared cbError field for later setups that don't reassign it,
        // such as getTableField.
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        cbRequestFail = null;
        startRequest(currentPage != 1);
    }

    //服务器请求获取分组数据
    private void getGroupList() {
        JSONObject paramsJo = new JSONObject();
        // Groups are tied to the publish item rather than a plan, and no scored filter is sent.
        paramsJo.put("publish_id", publishBean.getId());
        paramsJo.put("pageNumber", currentPage4Group);
        paramsJo.put("pageSize", 50);
        paramsJo.put("searchName", searchName);
        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().getTaskGroupList4Expert(Req);
        cb = rsp -> {
            TaskGroupList4ExpertResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    TaskGroupList4ExpertResult.class);
            List<TaskGroupList4ExpertResult.RowsBean> listData = result.getRows();
            if (ValidateUtil.isListValid(listData)) {
                if (currentPage4Group == 1) {
                    listAll4Group.clear();
                }
                listAll4Group.addAll(listData);
                // Unlike record rows, groups need no header request; the table is rebuilt right
                // away.
                initTableView(generateTableData4Group());
                currentPage4Group++;
            } else {
                if (currentPage4Group == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        cbRequestFail = null;
        startRequest(currentPage4Group != 1);
    }

    //获取表头
    private void getTableField() {
        JSONObject paramsJo = new JSONObject();
        // Header fields depend on the selected project's type, area and related table, so
        // projectBean must be set when rows load.
        paramsJo.put("project_type", projectBean.getType());
        paramsJo.put("area_id", projectBean.getArea_id());
        paramsJo.put("table_id", projectBean.getRelation());

        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().tableFieldView4Expert(Req);
        cb = rsp -> {
            listTableField = JSON.parseArray(JSON.toJSONString(rsp.getData()), TableFiled4Expert.class);
            // With no header fields the table is not built, even though rows were loaded.
            if (ValidateUtil.isListValid(listTableField)) {
                initTableView(generateTableData());
            } else {
                UiUtils.showInfo(context, "查无表头");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                showSelector();
                break;
            case R.id.btn_score:
                // The plan-level button scores when the plan allows it and otherwise shows the
                // existing score; it is visible only when a plan is selected.
                if (planBean.isCan_scoring()) {
                    editScoring(null);
                } else {
                    viewScore(null);
                }
                break;
            case R.id.btn_auto_score:
                UiUtils.showConfirmPopup(context, "确定自动打分？", this::autoScore);
                break;
            case R.id.btn_data_auto_score:
                // The expert picks from the loaded listAll; the selected ids arrive as one string
                // and are sent unchanged.
                SelectorUtil.showMultiSelector(context, "请选择要自动打分的数据", listAll, "",
                        (ids, text) -> {
                            dataAutoScoring(ids);
                        });
                break;
        }
    }

    //自动打分
    private void autoScore() {
        JSONObject paramsJo = new JSONObject();
        // Plan-level auto scoring uses scoringType 1 or 2 and the per-row variant uses 3 or 4, the
        // same codes as editScoring.
        paramsJo.put("scoringType", projectBean.isIsGroup() ? 2 : 1);
        paramsJo.put("planId", planBean.getId());

        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().projectAutoScoring(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page 1 so the new scores appear in the table.
            refreshList();
        };
        startRequest(true);
    }

    //自动打分
    private void dataAutoScoring(String ids) {
        JSONObject paramsJo = new JSONObject();
        paramsJo.put("ids", ids);
        paramsJo.put("planId", planBean.getId());
        paramsJo.put("scoringType", projectBean.isIsGroup() ? 4 : 3);

        Req.setData(paramsJo);
        observable = RetrofitManager.builder().getService().dataAutoScoring(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    public void showSelector() {
        // A new popup is built on every call, and its onCreate rebinds the shared text views to
        // the new popup's views.
        filterPopup = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new TaskListForExpertActivity.FilterPopup())
                .show();
    }

    /**
     * Filter sheet for publish item, project, plan and search text; it reads and writes the outer
     * activity's selection fields directly.
     */
    public class FilterPopup extends BottomPopupView {

        private EditText etSearch;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_filter_4_expert;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvInfo = findViewById(R.id.tv_info);
            updateIntroText();

            tvPublish = findViewById(R.id.tv_publish);
            // Texts start from the current selection, which getPublish and getProject may already
            // have filled.
            tvPublish.setText(publishBean == null ? "" : publishBean.getName());
            tvPublish.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listPublish)) {
                    selectPublish();
                } else {
                    UiUtils.showInfo(context, "查无相关发布项");
                }
            });

            tvProject = findViewById(R.id.tv_project);
            tvProject.setText(projectBean == null ? "" : projectBean.getName());
            tvProject.setOnClickListener(v -> {
                // Project and plan pickers work only for person-type publish items; group-type
                // items have no project tree.
                if (publishBean != null) {
                    if (!publishBean.isGroup()) {//如果是按个人类型则允许选择项目
                        if (ValidateUtil.isListValid(listProject)) {
                            selectProject();
                        } else {
                            UiUtils.showInfo(context, "查无相关项目");
                        }
                    } else {
                        UiUtils.showKnowPopup(context, "当前发布项是分组类型，无项目和计划可选，请直接点击确定按钮查看。");
                    }
                }
            });

            tvPlan = findViewById(R.id.tv_plan);
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            tvPlan.setOnClickListener(v -> {
                if (publishBean != null) {
                    if (!publishBean.isGroup()) {//如果是按个人类型则允许选择计划
                        if (ValidateUtil.isListValid(listPlan)) {
                            selectPlan();
                        } else {
                            UiUtils.showInfo(context, "查无相关计划");
                        }
                    } else {
                        UiUtils.showKnowPopup(context, "当前发布项是分组类型，无项目和计划可选，请直接点击确定按钮查看。");
                    }
                }
            });

            etSearch = findViewById(R.id.et_search);
            // The search row is made visible only when the publish response gave a non-empty
            // subjectTypeName.
            if (ValidateUtil.isStringValid(subjectTypeName)) {
                findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
                TextView tvSubjectName = findViewById(R.id.tv_subject_name);
                tvSubjectName.setText(String.format("%s名称：", subjectTypeName));
                etSearch.setText(searchName);
            }

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
            // Confirming reloads from page 1: a group item reloads groups, a person item stores
            // the search text first and reloads rows. With no publish item nothing loads, but the
            // popup still closes.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                if (publishBean != null) {
                    if (publishBean.isGroup()) {
                        // This path does not read the search field, so it sends the searchName
                        // stored by an earlier person-type confirm.
                        currentPage4Group = 1;//重新从第一页加载
                        getGroupList();
                    } else {
                        searchName = etSearch.getText().toString();
                        refreshList();
                    }
                }

                // Buttons follow the confirmed selection, so they change here and when a selection
                // is cleared.
                updateButtonVisibility();

                dismiss();
            });
        }
    }

    //更新按钮显示
    private void updateButtonVisibility() {
        // All scoring controls hide with no publish item, a group item or no plan. Otherwise both
        // auto-scoring buttons need the project's auto_scoring_enable flag, and plan-level auto
        // scoring also needs the plan's can_scoring flag, while per-row auto scoring does not.
        if (publishBean == null || publishBean.isGroup() || planBean == null) {
            cbFilter.setVisibility(View.GONE);
            btnScore.setVisibility(View.GONE);
            btnAutoScore.setVisibility(View.GONE);
            btnDataAutoScore.setVisibility(View.GONE);
        } else {
            cbFilter.setVisibility(View.VISIBLE);
            boolean canScore = planBean.isCan_scoring();
            btnScore.setText(canScore ? "打分" : "分数");
            btnScore.setVisibility(View.VISIBLE);
            btnAutoScore.setVisibility(canScore && projectBean.isAuto_scoring_enable() ? View.VISIBLE : View.GONE);
            btnDataAutoScore.setVisibility(projectBean.isAuto_scoring_enable() ? View.VISIBLE : View.GONE);
        }
    }

    //更新说明
    private void updateIntroText() {
        String intro = getIntroText();
        // tvInfo must already be bound, so this runs only after the filter popup has been created
        // once.
        if (ValidateUtil.isStringValid(intro)) {
            tvInfo.setVisibility(View.VISIBLE);
            RichTextUtil.loadRichTextWithoutFix(context, intro, tvInfo);
        } else {
            tvInfo.setVisibility(View.GONE);
            tvInfo.setText("");
        }
    }

    //获取说明文字
    private String getIntroText() {
        StringBuilder sb = new StringBuilder();
        // Builds HTML for the rich text loader: the project intro first, then the plan's date
        // range and, when present, its score. Example: an empty intro with a plan gives text that
        // starts with the two line breaks before 填写时间.
        if (projectBean != null) {
            String intro = projectBean.getIntro();
            sb.append(ValidateUtil.isStringValid(intro) ? "<font color='#333333'>项目说明：</font>" + intro : "");
            if (planBean != null) {
                sb.append("<br><br><font color='#333333'>填写时间：</font>");
                sb.append(planBean.getBegin_date());
                sb.append("至");
                sb.append(planBean.getEnd_date());
                Double score = planBean.getScore();
                if (score != null) {
                    sb.append("<br><br><font color='#333333'>评分：</font>");
                    sb.append(score);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Score form for one row when data is set, or for the whole plan when data is null; the same
     * null test decides title, editability and scoringType.
     */
    public class ScorePopup extends BottomPopupView {

        ListResult4Expert.RowsBean data;
        EditScoreResult result;

        public ScorePopup(ListResult4Expert.RowsBean bean, EditScoreResult result) {
            super(context);
            this.data = bean;
            this.result = result;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_score_4_expert;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            EditScoreResult.ValueBean beanValue = result.getValue();
            // Editability comes from the row when one is given, otherwise from the plan.
            boolean canScore = data != null ? data.isCan_scoring() : planBean.isCan_scoring();

            TextView tvTitle = findViewById(R.id.tv_title);
            TextView tvScoreInfo = findViewById(R.id.tv_score_info);
            EditText etScore = findViewById(R.id.et_score);
            TextView tvRecord = findViewById(R.id.tv_record);
            EditText etComment = findViewById(R.id.et_comment);

            //标题
            tvTitle.setText(data != null ? (canScore ? "为【" + data.getSubject_name() + "】的数据打分" : data.getSubject_name() + "的分数") :
                    (canScore ? "为【" + projectBean.getName() + "】的计划【" + planBean.getName() + "】打分" :
                            projectBean.getName() + "的分数"));

            //评语判断
            if (beanValue != null) {
                // An existing score fills the fields; the record line appears only when a scorer
                // name is present.
                String scoring_by_name = beanValue.getScoring_by_name();
                if (ValidateUtil.isStringValid(scoring_by_name)) {
                    tvRecord.setVisibility(View.VISIBLE);
                    tvRecord.setText(String.format("%s专家于%s评", scoring_by_name, beanValue.getScoring_date()));
                }
                etScore.setText(String.format("%s", beanValue.getScore()));
                etComment.setText(beanValue.getComment());
            }

            //关闭响应
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            View btnSubmit = findViewById(R.id.btn_submit);

            //按钮显示判断
            if (canScore) {
                // The range hint is shown only when max_score is non-null; otherwise only the
                // two-decimal note appears.
                tvScoreInfo.setText(String.format("%s最多保留2位小数", result.getMax_score() != null ?
                        "*打分范围：" + result.getMin_score() + "~" + result.getMax_score() + "，" : "*"));
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setOnClickListener(v -> {
                    // Both score and comment are required before sending; the score goes out as
                    // the entered text, with no range or decimal check here.
                    if (TextUtils.isEmpty(etScore.getText())) {
                        UiUtils.showKnowPopup(getOuterActivity().context, "请填写评分");
                        return;
                    }

                    if (TextUtils.isEmpty(etComment.getText())) {
                        UiUtils.showKnowPopup(getOuterActivity().context, "请填写评语");
                        return;
                    }

                    JSONObject paramsJo = new JSONObject();
                    // Same scoringType codes as editScoring: 3 or 4 for a row, 1 or 2 for the
                    // plan.
                    paramsJo.put("scoringType", data != null ? (getOuterActivity().projectBean.isIsGroup() ? 4 : 3) :
                            (getOuterActivity().projectBean.isIsGroup() ? 2 : 1));
                    paramsJo.put("relationId", data != null ? data.getId() : getOuterActivity().planBean.getId());
                    paramsJo.put("score", etScore.getText().toString());
                    paramsJo.put("comment", etComment.getText().toString());
                    getOuterActivity().Req.setData(paramsJo);
                    getOuterActivity().observable = RetrofitManager.builder().getService().saveScore4Expert(getOuterActivity().Req);
                    // On success the popup closes and the list reloads from page 1 so the new
                    // score shows.
                    getOuterActivity().cb = rsp -> {
                        dismiss();
                        UiUtils.showSuccess(getOuterActivity().context, "评分成功");
                        getOuterActivity().refreshList();//刷新
                    };
                    // Both failure handlers are cleared so none left by earlier request setups run
                    // for this save.
                    getOuterActivity().cbError = null;
                    getOuterActivity().cbRequestFail = null;
                    getOuterActivity().startRequest(true);
                });
            } else {//不可打分的情况
                // Read-only view: both fields are disabled and the submit button is hidden.
                etScore.setEnabled(false);
                etComment.setEnabled(false);
                tvScoreInfo.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }
        }

        /**
         * Gives the lambdas above explicit access to the outer activity's shared request and
         * selection fields.
         */
        private TaskListForExpertActivity getOuterActivity() {
            return TaskListForExpertActivity.this;
        }
    }
}
