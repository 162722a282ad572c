/*
 * Shows an expert the data submitted under one task group and lets them view, download, score or
 * auto-score it. On create it loads the group's projects, picks a default project and plan, and
 * opens a filter popup. Submitting the filter sets the action buttons and pages the data list, 50
 * rows at a time. Each page refetches the table header fields before the table is rebuilt from
 * every row loaded so far. Every request uses the shared Req, observable, cb, cbError and
 * cbRequestFail fields. They are set just before startRequest, so each call replaces what the
 * previous request assigned.
 */
package com.zd.www.edu_app.activity.task;

import android.annotation.SuppressLint;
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
import com.zd.www.edu_app.bean.TableFiled4Expert;
import com.zd.www.edu_app.bean.TextValue1;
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

public class TaskGroupListForExpertActivity extends BaseActivity {
    /**
     * Holds the table; initTableView empties it and adds a fresh table on every rebuild.
     */
    private LinearLayout llTableContainer;
    /**
     * Null until the first table build; refreshList and the empty-page branch of getList check it
     * before touching its scroll view.
     */
    private LockTableView tableView;

    /**
     * Group and publish ids come from the launching Intent and are only sent by getProject.
     */
    private String groupId;
    private String publishId;
    /**
     * Subject type label from the Intent; it heads the first table column, and when it is empty or
     * invalid the search row stays hidden.
     */
    private String subjectTypeName;
    /**
     * Keeps the last submitted search text, so reopening the filter popup shows it again.
     */
    private String searchName;

    /**
     * These three views exist only after a FilterPopup has been created, because
     * FilterPopup.onCreate assigns them; code that sets their text runs from that popup or checks
     * that it is showing first.
     */
    private TextView tvProject;
    private TextView tvPlan;
    private TextView tvInfo;
    private CheckBox cbFilter;

    private Button btnScore;
    private Button btnAutoScore;
    private Button btnDataAutoScore;

    /**
     * Kept so getProject can tell whether the filter popup is on screen and update it in place
     * instead of opening another.
     */
    private BasePopupView filterPopup;
    private BasePopupView projectFilterPopup;

    private List<Project4Expert> listProject = new ArrayList<>();
    private List<Project4Expert.PlansBean> listPlan = new ArrayList<>();

    /**
     * Header fields from tableFieldView4Expert; only entries whose is_view flag is set become
     * columns.
     */
    private List<TableFiled4Expert>listTableField;
    private List<TextValue1>listTableStatus;
    public List<TextValue1>listUploadType;

    /**
     * Project and plan the list and all scoring requests refer to; planBean null means no plan is
     * chosen, and updateButtons then hides every action.
     */
    private Project4Expert projectBean;
    private Project4Expert.PlansBean planBean;

    /**
     * Next page to request; refreshList resets it to 1, and getList raises it only after a page
     * returns rows.
     */
    private int currentPage = 1;
    /**
     * Rows from all loaded pages in table order, so a table row index, minus the header, maps
     * straight into this list.
     */
    private List<ListResult4Expert.RowsBean> listAll = new ArrayList<>();

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_list_for_expert);

        Intent intent = getIntent();
        subjectTypeName = intent.getStringExtra("subject_type_name");
        publishId = intent.getStringExtra("publish_id");
        groupId = intent.getStringExtra("group_id");
        setTitle(intent.getStringExtra("group_name"));

        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);

        initButtonView();

        initStatusLayout(llTableContainer);
    }

    private void initButtonView() {
        View btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        btnScore = findViewById(R.id.btn_score);
        btnScore.setOnClickListener(this);
        btnAutoScore = findViewById(R.id.btn_auto_score);
        btnAutoScore.setOnClickListener(this);
        btnDataAutoScore = findViewById(R.id.btn_data_auto_score);
        btnDataAutoScore.setOnClickListener(this);

        cbFilter = findViewById(R.id.cb_filter);
        // Toggling the already-scored filter starts again from page one with the new
        // isFilterScored value.
        cbFilter.setOnCheckedChangeListener((buttonView, isChecked) -> refreshList());
    }

    private void initData() {
        getProject();
    }

    private void refreshList() {
        // Clearing the no-more flag lets load-more fire again after a previous list reached its
        // end.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void getProject() {
        JSONObject data = new JSONObject();
        data.put("publish_id", publishId);
        data.put("task_group_id", groupId);

        Req.setData(data);

        observable = RetrofitManager.builder()
                .getService()
                .getGroupProject4Expert(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON and parsed into typed beans, the same
            // round trip the other callbacks use.
            listProject = JSON.parseArray(JSON.toJSONString(rsp.getData()), Project4Expert.class);
            if (ValidateUtil.isListValid(listProject)) {
                ArrayList<Node> nodes = TreeHelper.getTaskProjectSortedNodes4Expert(listProject, -1);

                //取前四个节点中第一个没有子节点的节点
                Node lastNode = null;
                if (nodes.get(0).getChildren().size() == 0) {
                    lastNode = nodes.get(0);
                } else if (nodes.get(1).getChildren().size() == 0) {
                    lastNode = nodes.get(1);
                } else if (nodes.get(2).getChildren().size() == 0) {
                    lastNode = nodes.get(2);
                } else if (nodes.get(3).getChildren().size() == 0) {
                    lastNode = nodes.get(3);
                }

                if (lastNode != null) {
                    projectBean = (Project4Expert) lastNode.getData3();
                    // The first plan of the chosen project becomes the default plan; if the
                    // project has no plans, planBean keeps whatever value it already had.
                    listPlan = projectBean.getPlans();
                    if (ValidateUtil.isListValid(listPlan)) {
                        planBean = listPlan.get(0);
                    }
                    // If the filter popup is already showing, only its labels are refreshed;
                    // otherwise the popup is opened so the expert can confirm the selection.
                    if (filterPopup != null && filterPopup.isShow()) {
                        tvProject.setText(projectBean == null ? "" : projectBean.getName());
                        tvPlan.setText(planBean == null ? "" : planBean.getName());
                        updateIntroText();
                    } else {
                        showSelector();
                    }
                }
            } else {
                if (filterPopup != null && filterPopup.isShow()) {
                    updateIntroText();
                } else {
                    showSelector();
                }
            }
        };
        // A failed project request still opens the filter popup, now without defaults.
        cbError = rsp -> {
            showSelector();
        };
        startRequest(true);
    }

    private void selectProject() {
        // The tree is rebuilt from listProject each time and fully expanded, so every project can
        // be picked at any depth.
        ArrayList<Node> tree = TreeHelper.getTaskProjectSortedNodes4Expert(listProject, -1);

        ListView listView = (ListView) LayoutInflater.from(context).inflate(R.layout.view_listview, null);
        TreeListViewAdapter4TaskProjectTree treeListViewAdapter = new TreeListViewAdapter4TaskProjectTree(
                context, listView, tree, node -> {
            // Choosing a project resets the plan to that project's first plan, or to none, because
            // the old plan belongs to the previous project.
            projectFilterPopup.dismiss();
            projectBean = (Project4Expert) node.getData3();
            tvProject.setText(projectBean.getName());

            listPlan = projectBean.getPlans();
            planBean = ValidateUtil.isListValid(listPlan) ? listPlan.get(0) : null;
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            updateIntroText();
        });
        treeListViewAdapter.expandAll();
        listView.setAdapter(treeListViewAdapter);
        projectFilterPopup = new XPopup.Builder(context)
                .asCustom(new BottomListViewPopup(context, listView, "请选择项目"))
                .show();
    }

    /**
     * Called only when the filter is submitted, so button states follow the plan confirmed there.
     * Manual auto-score needs both scoring rights on the plan and auto scoring on the project,
     * while per-row auto-score needs only the project flag.
     */
    private void updateButtons() {
        if (planBean == null) {
            cbFilter.setVisibility(View.GONE);
            btnScore.setVisibility(View.GONE);
            btnAutoScore.setVisibility(View.GONE);
            btnDataAutoScore.setVisibility(View.GONE);
        } else {
            cbFilter.setVisibility(View.VISIBLE);
            btnScore.setVisibility(View.VISIBLE);
            boolean canScoring = planBean.isCan_scoring();
            btnScore.setText(canScoring ? "打分" : "分数");
            btnAutoScore.setVisibility(canScoring && projectBean.isAuto_scoring_enable() ? View.VISIBLE : View.GONE);
            btnDataAutoScore.setVisibility(projectBean.isAuto_scoring_enable() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Bottom sheet for choosing project, plan and search text; nothing is applied until the submit
     * button is pressed.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etSearch;

        public FilterPopup() {
            super(context);
        }

        @SuppressLint({"NotifyDataSetChanged", "SetTextI18n"})
        @Override
        protected void onCreate() {
            super.onCreate();

            tvInfo = findViewById(R.id.tv_info);
            // Runs before the labels are filled, so the intro reflects whatever project and plan
            // are already chosen when the popup opens.
            updateIntroText();

            tvProject = findViewById(R.id.tv_project);
            tvProject.setText(projectBean == null ? "" : projectBean.getName());
            tvProject.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listProject)) {
                    selectProject();
                } else {
                    UiUtils.showInfo(context, "查无相关项目");
                }
            });

            tvPlan = findViewById(R.id.tv_plan);
            tvPlan.setText(planBean == null ? "" : planBean.getName());
            tvPlan.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listPlan)) {
                    selectPlan();
                } else {
                    UiUtils.showInfo(context, "查无相关计划");
                }
            });

            etSearch = findViewById(R.id.et_search);
            if (ValidateUtil.isStringValid(subjectTypeName)) {
                findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
                ((TextView)findViewById(R.id.tv_subject_name)).setText(String.format("%s名称：", subjectTypeName));
                etSearch.setText(searchName);
            }

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
            // Submit applies the choices in this order: close the popup, update the buttons for
            // the plan, save the search text, then reload from page one. The search text is read
            // even when the search row is hidden.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                dismiss();
                updateButtons();
                searchName = etSearch.getText().toString();
                refreshList();
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_group_filter_4_expert;
        }
    }

    private void selectPlan() {
        // The picked index is used directly in listPlan, so the item array must keep listPlan's
        // order. The pre-checked entry is found by matching the plan name shown in tvPlan.
        String[] items = DataHandleUtil.list2StringArray(listPlan);
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPlan.getText().toString(), items);
        SelectorUtil.showBottomListSelector(
                context, "请选择项目名称",
                items, null,
                checkedPosition,
                (position, item) -> {
                    planBean = listPlan.get(position);
                    tvPlan.setText(planBean.getName());
                    updateIntroText();
                });
    }

    /**
     * Builds a new table from generateTableData each time. A row click opens the operation menu
     * for the row at that index in listAll, and scrolling to the end calls getList for the next
     * page.
     */
    private void initTableView() {
        llTableContainer.removeAllViews();
        tableView = TableUtils.initTableViewWithClickAndLoadMore(
                context,
                llTableContainer,
                generateTableData(),
                row -> selectOperation(listAll.get(row)),
                this::getList);
    }

    /**
     * Menu choices are matched by their label text in the switch below, so the labels added here
     * must equal the case strings. Download is offered only for project type 8.
     */
    private void selectOperation(ListResult4Expert.RowsBean bean) {
        List<String> dataList = new ArrayList<>();
        dataList.add("查看");
        dataList.add(bean.isCan_scoring()?"打分":"分数");
        if (projectBean.getType() == 8) {
            dataList.add("下载");
        }
        String[] items = DataHandleUtil.list2StringArray(dataList);
        SelectorUtil.showSingleSelector(
                context,
                "请选择操作",
                items,
                null, -1,false,
                (position, item) -> {
                    switch (item) {
                        case "查看":
                            view(bean);
                            break;
                        case "下载":
                            downloadFile(bean);
                            break;
                        case "打分":
                            editScoring(bean);
                            break;
                        case "分数":
                            viewScore(bean);
                            break;
                    }
                });
    }

    /**
     * Asks the server for a download URL for the row; the file name is taken from the URL path,
     * and nothing happens if the response has no URL.
     */
    private void downloadFile(ListResult4Expert.RowsBean bean) {
        JSONObject data = new JSONObject();
        data.put("id", bean.getId());
        data.put("isGroup", projectBean.isIsGroup());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .download4Expert(Req);
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (jo != null) {
                String url = jo.getString("url");
                if (ValidateUtil.isStringValid(url)) {
                    String fileName = FileUtils.getFileNameByFilePath(url);
                    UploadUtils.downloadSingleFileWithoutHandle(context,
                            fileName,
                            url);
                }
            }
        };
        startRequest(true);
    }

    /**
     * A null bean means a plan-level score from the score button, sent as scoringType 2 with the
     * plan id; a row score is scoringType 4 with the row id. The returned score data fills a
     * ScorePopup.
     */
    private void editScoring(ListResult4Expert.RowsBean bean) {
        JSONObject data = new JSONObject();
        data.put("scoringType", bean == null ? 2 : 4); //打分类型
        data.put("relationId", bean == null ? planBean.getId() : bean.getId());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .editScore4Expert(Req);
        cb = rsp -> {
            EditScoreResult editScoreResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), EditScoreResult.class);
            UiUtils.showCustomPopup(context, new ScorePopup(bean, editScoreResult));
        };
        cbError = null;
        startRequest(true);
    }

    /**
     * Same type and id mapping as editScoring but uses the view endpoint; ScorePopup then decides
     * from can_scoring whether the fields are editable.
     */
    private void viewScore(ListResult4Expert.RowsBean bean) {
        JSONObject data = new JSONObject();
        data.put("scoringType", bean == null ? 2 : 4); //打分类型
        data.put("relationId", bean == null ? planBean.getId() : bean.getId());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .viewScore4Expert(Req);
        cb = rsp -> {
            EditScoreResult editScoreResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), EditScoreResult.class);
            UiUtils.showCustomPopup(context, new ScorePopup(bean, editScoreResult));
        };
        cbError = null;
        startRequest(true);
    }

    private void view(ListResult4Expert.RowsBean bean) {
        // The project type decides how a row opens: 6 opens the online test view, 7 the
        // questionnaire, 8 a file preview, and any other type fetches the document content and
        // shows it.
        int type = projectBean.getType();
        Intent intent = new Intent();
        switch (type) {
            case 6: //在线考试
                intent.setClass(context, OnlineTestActivity.class);
                intent.putExtra("from", "expert_score");
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", String.format("%s的试卷内容", bean.getSubject_name()));
                intent.putExtra("viewDetail", true);
                startActivity(intent);
                break;
            case 7: //问卷调查
                intent.setClass(context, QuestionnaireContentActivity.class);
                intent.putExtra("from_task", true);
                intent.putExtra("is_enter", false);
                intent.putExtra("id", bean.getId());
                intent.putExtra("title", String.format("%s的问卷内容", bean.getSubject_name()));
                // Started for a result with request code startScore.
                startActivityForResult(intent, startScore);
                break;
            case 8: //文件上传
                previewFile(bean);
                break;
            default:
                JSONObject data = new JSONObject();
                data.put("id", bean.getId());
                Req.setData(data);
                observable = RetrofitManager.builder()
                        .getService()
                        .getDocHtml4Expert(Req);
                cb = rsp -> {
                    OAResult oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
                    OAHelper.viewContentWithResultJson(context, oaResult.getTitle(), oaResult);
                };
                startRequest(true);
                break;
        }
    }

    /**
     * Works like downloadFile, but opens the returned URL for preview instead of saving it.
     */
    private void previewFile(ListResult4Expert.RowsBean bean) {
        JSONObject data = new JSONObject();
        data.put("id", bean.getId());
        data.put("isGroup", projectBean.isIsGroup());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .preview4Expert(Req);
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (jo != null) {
                String url = jo.getString("url");
                if (ValidateUtil.isStringValid(url)) {
                    String fileName = FileUtils.getFileNameByFilePath(url);
                    FileUtils.previewFile(context, url, fileName);
                }
            }
        };
        startRequest(true);
    }

    /**
     * 表头：主体名称、可见字段、专家评分；其后每条数据一行
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        // The header row and each data row apply the same is_view filter in the same order, so
        // every row has as many cells as the header. For example, with fields 3 and 7 visible and
        // 5 hidden, the header is subject name, field 3, field 7, expert score, and each row reads
        // dataMap keys "3" and "7".
        ArrayList<ArrayList<String>> data = new ArrayList<>();

        ArrayList<String> rowData = new ArrayList<>();
        data.add(rowData);

        rowData.add(subjectTypeName);
        for (TableFiled4Expert tableFiled : listTableField) {
            if (!tableFiled.isIs_view()) {
                continue;
            }
            rowData.add(tableFiled.getName());
        }
        rowData.add("专家评分");

        for (ListResult4Expert.RowsBean listData : listAll) {
            ArrayList<String> rows = new ArrayList<>();
            data.add(rows);

            rows.add(listData.getSubject_name());
            JSONObject dataMap = listData.getDataMap();
            boolean mapValid = ValidateUtil.isJoValid(dataMap);
            for (TableFiled4Expert tableFiled : listTableField) {
                if (!tableFiled.isIs_view()) {
                    continue;
                }
                // A missing dataMap or missing field entry gives a null cell rather than skipping
                // the column, so later cells stay aligned.
                JSONObject jo = mapValid ? dataMap.getJSONObject(tableFiled.getId() + "") : null;
                rows.add(jo == null ? null : jo.getString("nameValue"));
            }
            rows.add(listData.getData_score() == null ? null : listData.getData_score() + "");
        }

        return data;
    }

    /**
     * Requests page currentPage with 50 rows, filtered by the chosen plan, the search text and the
     * scored-only checkbox.
     */
    private void getList() {
        JSONObject data = new JSONObject();
        data.put("planId", planBean == null ? null : planBean.getId());
        data.put("searchName", searchName);
        data.put("pageNumber", currentPage);
        data.put("pageSize", 50);
        data.put("isFilterScored", cbFilter.isChecked());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .getGroupDataList4Expert(Req);
        cb = rsp -> {
            ListResult4Expert result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ListResult4Expert.class);
            List<ListResult4Expert.RowsBean> list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                // listAll is cleared on page one. Later pages are appended.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);

                // The header fields are refetched on every non-empty page, and the table is then
                // rebuilt from all of listAll. For example, after page 1 returns 50 rows,
                // currentPage becomes 2, and load-more then asks for rows 51 to 100.
                getTableField();
                currentPage++;
            } else {
                // An empty first page means no data at all, so the empty layout is shown; an empty
                // later page only ends load-more and stops further paging.
                if (currentPage == 1) {
                    listAll.clear();
                    statusLayoutManager.showEmptyLayout();
                } else if (tableView != null) {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        cbError = rsp -> statusLayoutManager.showEmptyLayout();
        cbRequestFail = null;
        // The flag passed is false only for the first page.
        startRequest(currentPage != 1);
    }

    /**
     * Header fields are looked up by the current project's type, area and relation. With no fields
     * the table is not built and the empty layout is shown.
     */
    private void getTableField() {
        JSONObject data = new JSONObject();
        data.put("project_type", projectBean.getType());
        data.put("area_id", projectBean.getArea_id());
        data.put("table_id", projectBean.getRelation());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .tableFieldView4Expert(Req);
        // This request does not set cbError, so the field keeps the value the last request
        // assigned to it.
        cb = rsp -> {
            listTableField = JSON.parseArray(JSON.toJSONString(rsp.getData()), TableFiled4Expert.class);
            if (ValidateUtil.isListValid(listTableField)) {
                initTableView();
            } else {
                UiUtils.showInfo(context, "查无表头");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * Request code used when opening the questionnaire view.
     */
    private final static int startScore = 1;

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                showSelector();
                break;
            case R.id.btn_score:
                // planBean is not null here because updateButtons shows this button only when a
                // plan is chosen. The plan's scoring right selects editing or read-only viewing.
                if (planBean.isCan_scoring()) {
                    editScoring(null);
                } else {
                    viewScore(null);
                }
                break;
            case R.id.btn_auto_score:
                UiUtils.showConfirmPopup(
                        context,
                        "确定自动打分？",
                        this::autoScore);
                break;
            case R.id.btn_data_auto_score:
                // Offers the loaded rows, from all pages, for multi-selection, and sends the
                // chosen ids as one string to dataAutoScoring.
                SelectorUtil.showMultiSelector(
                        context,
                        "请选择要自动打分的数据",
                        listAll,
                        "",
                        (ids, names) -> dataAutoScoring(ids));
                break;
        }
    }

    /**
     * Auto-scores the whole plan, with scoringType 2 for group projects and 1 otherwise, then
     * reloads the list from page one to show the new scores.
     */
    private void autoScore() {
        JSONObject data = new JSONObject();
        data.put("scoringType", projectBean.isIsGroup() ? 2 : 1);//打分类型
        data.put("planId", planBean.getId());

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .projectAutoScoring(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    /**
     * Auto-scores only the selected rows with scoringType 4 under the current plan, then reloads
     * from page one.
     */
    private void dataAutoScoring(String ids) {
        JSONObject data = new JSONObject();
        data.put("ids", ids);
        data.put("planId", planBean.getId());
        data.put("scoringType", 4);//打分类型

        Req.setData(data);
        observable = RetrofitManager.builder()
                .getService()
                .dataAutoScoring(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    public void showSelector() {
        // Creates a new FilterPopup on each call. autoDismiss is off, so the popup closes only
        // through its own close or submit buttons.
        filterPopup = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new FilterPopup())
                .show();
    }

    /**
     * Builds an HTML snippet for RichTextUtil. The intro part appears only when the intro text is
     * valid, and the plan part always starts with line breaks, even when there is no intro. For
     * example, a plan with dates A and B and score 90 adds "填写时间：A至B" and "评分：90".
     */
    private String getIntroText() {
        StringBuilder sb = new StringBuilder();
        if (projectBean != null) {
            String intro = projectBean.getIntro();
            sb.append(ValidateUtil.isStringValid(intro) ? "<font color='#333333'>项目说明：</font>" + intro : "");

            if (planBean != null) {
                sb.append("<br><br><font color='#333333'>填写时间：</font>");
                sb.append(planBean.getBegin_date()).append("至").append(planBean.getEnd_date());

                Double score = planBean.getScore();
                if (score != null) {
                    sb.append("<br><br><font color='#333333'>评分：</font>");
                    sb.append(score);
                }
            }
        }
        return sb.toString();
    }

    private void updateIntroText() {
        String introText = getIntroText();
        // An empty result, as when no project is chosen, hides the intro view and clears it.
        if (ValidateUtil.isStringValid(introText)) {
            tvInfo.setVisibility(View.VISIBLE);
            RichTextUtil.loadRichTextWithoutFix(context, introText, tvInfo);
        } else {
            tvInfo.setVisibility(View.GONE);
            tvInfo.setText("");
        }
    }

    /**
     * Shows one score record: data is null for a plan-level score from the score button, or the
     * row being scored; result holds the score range and any existing score.
     */
    public class ScorePopup extends BottomPopupView {
        ListResult4Expert.RowsBean data;
        EditScoreResult result;

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();

            EditScoreResult.ValueBean valueBean = result.getValue();
            // Editing is allowed when the row can be scored, or, for a plan-level score, when the
            // plan can be scored; otherwise the popup is read-only.
            boolean canScoring = data == null ? planBean.isCan_scoring() : data.isCan_scoring();

            TextView tvTitle = findViewById(R.id.tv_title);
            TextView tvScoreInfo = findViewById(R.id.tv_score_info);
            EditText etScore = findViewById(R.id.et_score);
            TextView tvScoringBy = findViewById(R.id.tv_record);
            EditText etComment = findViewById(R.id.et_comment);

            // The title covers four cases: plan or row, each either to be scored or already
            // scored.
            String title = null;
            if (data != null) {
                if (canScoring) {
                    title = "为【" + data.getSubject_name() + "】的数据打分";
                } else {
                    title = data.getSubject_name() + "的分数";
                }
            } else {
                if (canScoring) {
                    title = "为【" + projectBean.getName() + "】的计划【" + planBean.getName() + "】打分";
                } else {
                    title = projectBean.getName() + "的分数";
                }
            }
            tvTitle.setText(title);

            // An existing score prefills the fields, and the scorer line appears only when a
            // scorer name is present.
            if (valueBean != null) {
                String scoringBy = valueBean.getScoring_by_name();
                if (ValidateUtil.isStringValid(scoringBy)) {
                    tvScoringBy.setVisibility(View.VISIBLE);
                    tvScoringBy.setText(String.format("%s专家于%s评", scoringBy, valueBean.getScoring_date()));
                }
                etScore.setText(String.format("%s", valueBean.getScore()));
                etComment.setText(valueBean.getComment());
            }


            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            View btnSubmit = findViewById(R.id.btn_submit);
            if (canScoring) {
                // When a maximum score is given the hint shows the range, for example min 0 and
                // max 100 gives "*打分范围：0~100，最多保留2位小数"; without a maximum it reads "*最多保留2位小数".
                tvScoreInfo.setText(String.format("%s最多保留2位小数", result.getMax_score() == null ? "*" : "*打分范围：" + result.getMin_score() + "~" + result.getMax_score() + "，"));
                btnSubmit.setVisibility(View.VISIBLE);
                btnSubmit.setOnClickListener(v -> {
                    // Both score and comment are required before anything is sent.
                    if (TextUtils.isEmpty(etScore.getText())) {
                        UiUtils.showKnowPopup(context, "请填写评分");
                        return;
                    }

                    if (TextUtils.isEmpty(etComment.getText())) {
                        UiUtils.showKnowPopup(context, "请填写评语");
                        return;
                    }

                    JSONObject param = new JSONObject();
                    // Uses the same type and id mapping as editScoring, 2 with the plan id or 4
                    // with the row id, so the save goes to the record that was loaded. The score
                    // is sent as the raw text typed in the field.
                    param.put("scoringType", data == null ? 2 : 4);//打分类型
                    param.put("relationId", data == null ? planBean.getId() : data.getId());
                    param.put("score", etScore.getText().toString());
                    param.put("comment", etComment.getText().toString());

                    Req.setData(param);
                    observable = RetrofitManager.builder()
                            .getService()
                            .saveScore4Expert(Req);
                    // A successful save closes the popup and reloads from page one, so the expert
                    // score column updates.
                    cb = rsp -> {
                        dismiss();
                        UiUtils.showSuccess(context, "评分成功");
                        refreshList();
                    };
                    cbError = null;
                    cbRequestFail = null;
                    startRequest(true);
                });
            } else {
                // In read-only mode the fields are disabled and the range hint and submit button
                // are hidden.
                etScore.setEnabled(false);
                etComment.setEnabled(false);
                tvScoreInfo.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_score_4_expert;
        }

        public ScorePopup(ListResult4Expert.RowsBean data, EditScoreResult result) {
            super(context);
            this.data = data;
            this.result = result;
        }
    }
}
