/*
 * Shows statistics for one task type. On start it loads the publish items and statistic settings,
 * then opens a bottom filter popup. There the user picks publish items and a setting, and for
 * subject-style settings also cascading options and a search name. Setting type 1 fetches fixed
 * tables drawn into the scroll view, one card per formula; other types fetch a paged subject list
 * whose rows pile up across pages. Each request fills the inherited Req, observable, cb and
 * cbError fields and then calls startRequest, so a later request replaces the handlers of an
 * earlier one. The popup assigns the view fields that the selection and option methods write to.
 */
package com.zd.www.edu_app.activity.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TaskPublishAndSetting4Stats;
import com.zd.www.edu_app.bean.TaskSetting;
import com.zd.www.edu_app.bean.TaskStaParam;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Holds the filter state chosen in the popup and the paging state of the subject list between
 * requests and popup openings.
 */
public class TaskListForStatsActivity extends BaseActivity {
    private TextView tvPublish, tvSetting, tvChild;
    private EditText etSearch;
    /**
     * searchText keeps the name typed in the popup between openings; clearOptionViews resets it to
     * empty.
     */
    private String taskId, searchText = "";
    private ScrollView scrollView;
    private LinearLayout llContainerMeta, llContainerSubject, llSearch, llOptions;
    /**
     * Taken from the option response and sent back unchanged in the subject list request.
     */
    private boolean isGroup;
    private RelativeLayout rlRoot;
    /**
     * Rows from every subject page loaded so far; it is cleared only on submit, so each new page
     * is appended and the whole table is rebuilt from it.
     */
    private JSONArray jaSubject = new JSONArray();
    /**
     * currentPage starts at 1, goes up by one after each list response and is set back to 1 on
     * submit. typeValue comes from the option response and is sent with the subject list.
     */
    private int currentPage = 1, typeValue;
    private LockTableView tableView4Subject;
    /**
     * publishIds and publishNames are comma-joined in selection order, e.g. "5,9" and "A,B"; an
     * empty publishIds blocks option and list requests.
     */
    private String publishIds = "", publishNames = "", subjectTypeName = "";
    private List<TaskStaParam.TaskProjectAuthBean.DatasBean.Child> listChildren;
    private List<String> listLabel;
    /**
     * Indices last confirmed in the publish dialog, fed back so it reopens with them ticked; null
     * means nothing is preselected.
     */
    private Integer[] publishPosition = null;
    private List<TaskPublishAndSetting4Stats.PublishListBean> listPublish;
    private List<TaskSetting.TaskStatsSettingsBean> listSetting;
    private TaskSetting.TaskStatsSettingsBean settingBean;
    private List<TaskStaParam.TaskProjectAuthBean.DatasBean> listParent;
    private TaskStaParam.TaskProjectAuthBean.DatasBean parentBean;
    private TaskStaParam.TaskProjectAuthBean.DatasBean.Child childBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title joins the passed task name with a fixed suffix; a missing extra shows as
        // "null" through string concatenation.
        setView(R.layout.activity_task_list_for_stats);
        Intent intent = getIntent();
        taskId = intent.getStringExtra("task_id");
        setTitle(intent.getStringExtra("task_name") + "任务统计");
        initView();
        initData();
    }

    private void initView() {
        rlRoot = findViewById(R.id.rl_root);
        Button btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        llContainerMeta = findViewById(R.id.ll_table_container_meta);
        llContainerSubject = findViewById(R.id.ll_table_container_subject);
    }

    private void initData() {
        // The first request loads the publish and setting lists; nothing else is fetched until the
        // user confirms the filter popup.
        getPageParams();
    }

    private void getPageParams() {
        JSONObject object = new JSONObject();
        object.put("task_type_id", taskId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().statsPage(Req);
        // On success the first setting becomes the default and the filter popup opens. Missing
        // data, no publish items or no settings show the empty layout instead.
        cb = rsp -> {
            TaskPublishAndSetting4Stats taskPublishAndSetting4Stats = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskPublishAndSetting4Stats.class);
            if (taskPublishAndSetting4Stats != null) {
                subjectTypeName = taskPublishAndSetting4Stats.getSubjectTypeName();
                listPublish = taskPublishAndSetting4Stats.getPublishList();
                if (!ValidateUtil.isListValid(listPublish)) {
                    setEmpty();
                    return;
                }
                // The settings come as a JSON string inside the response, so they are parsed a
                // second time into beans.
                listSetting = JSON.parseArray(taskPublishAndSetting4Stats.getTaskStatsSettings(), TaskSetting.TaskStatsSettingsBean.class);
                if (!ValidateUtil.isListValid(listSetting)) {
                    setEmpty();
                    return;
                }
                settingBean = listSetting.get(0);
                showSelector();
            } else {
                setEmpty();
            }
        };
        startRequest(true);
    }

    private void setEmpty() {
        // The status layout is created over the root view before the empty layout can be shown on
        // it.
        initStatusLayout(rlRoot);
        statusLayoutManager.showEmptyLayout();
    }

    public void selectPublish() {
        // autoDismiss is off, so the neutral button can toggle the ticks without closing the
        // dialog, and each of the other buttons dismisses it by hand.
        MaterialDialog dialog = new MaterialDialog.Builder(TaskListForStatsActivity.this)
                .title("请选择发布项")
                .items(listPublish)
                .autoDismiss(false)
                .positiveText("确认")
                .positiveColor(0xFF000000)
                .negativeText("取消")
                .negativeColor(0xFF808080)
                .neutralText("反选")
                .onNeutral((materialDialog, action) -> {
                    // Invert acts on the whole list: when every item is ticked it clears all,
                    // otherwise it ticks all, e.g. 2 of 5 ticked becomes 5 of 5.
                    if (Objects.requireNonNull(materialDialog.getSelectedIndices()).length == listPublish.size()) {
                        materialDialog.clearSelectedIndices(false);
                    } else {
                        materialDialog.selectAllIndices(false);
                    }
                })
                .onNegative((materialDialog, action) -> materialDialog.dismiss())
                .itemsCallbackMultiChoice(publishPosition, (materialDialog, position, text) -> {
                    materialDialog.dismiss();
                    publishPosition = position;
                    StringBuilder idSb = new StringBuilder();
                    StringBuilder nameSb = new StringBuilder();
                    for (int i = 0; i < position.length; i++) {
                        TaskPublishAndSetting4Stats.PublishListBean publishListBean = listPublish.get(position[i]);
                        idSb.append(publishListBean.getId());
                        idSb.append(i == (position.length - 1) ? "" : ",");
                        nameSb.append(publishListBean.getName());
                        nameSb.append(i == (position.length - 1) ? "" : ",");
                    }
                    publishIds = idSb.toString();
                    publishNames = nameSb.toString();
                    tvPublish.setText(publishNames);
                    // A type 0 setting depends on the publish ids for its options, so they are
                    // fetched again; other types have no options and the rows are cleared.
                    if (settingBean != null) {
                        if (settingBean.getType() == 0) {
                            getOption();
                        } else {
                            clearOptionViews();
                        }
                    }
                    return true;
                }).build();
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(16);
        dialog.getActionButton(DialogAction.NEUTRAL).setTextSize(16);
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(16);
        dialog.show();
    }

    private void selectSetting() {
        String[] items = DataHandleUtil.list2StringArray(listSetting);
        // Finds the current setting's index by name so the bottom list opens with it marked; with
        // no setting an empty name is matched.
        int checkedPosition = SelectorUtil.getCheckedPosition(settingBean == null ? "" : settingBean.getName(), items);
        new XPopup.Builder(context)
                .maxHeight((int) (XPopupUtils.getWindowHeight(context) * .75f))
                .asBottomList("请选择统计项", items, null, checkedPosition, (position, text) -> {
                    settingBean = listSetting.get(position);
                    tvSetting.setText(settingBean.getName());
                    // Switching to type 0 loads its cascading options; any other type drops the
                    // option rows and the search text.
                    if (settingBean.getType() == 0) {
                        getOption();
                    } else {
                        clearOptionViews();
                    }
                }).show();
    }

    private void getOption() {
        // Both a setting and at least one publish id are needed, because the option request is
        // built from them.
        if (settingBean == null) return;
        if (!ValidateUtil.isStringValid(publishIds)) return;
        JSONObject object = new JSONObject();
        object.put("settingId", settingBean.getId());
        object.put("publishId", publishIds);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getStatsSelect(Req);
        cb = rsp -> {
            TaskStaParam taskStaParam = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskStaParam.class);
            // isGroup and subjectTypeName are overwritten from this response, so the popup title
            // and later list requests follow the latest options.
            isGroup = taskStaParam.isGroup();
            subjectTypeName = taskStaParam.getSubjectTypeName();
            TaskStaParam.TaskProjectAuthBean taskProjectAuthBean = taskStaParam.getTaskProjectAuth();
            // The previous picks are cleared first, so options from an older setting never leak
            // into the selects list.
            parentBean = null;
            childBean = null;
            if (taskProjectAuthBean != null) {
                TaskStaParam.TaskProjectAuthBean.TypeBean typeBean = taskProjectAuthBean.getType();
                typeValue = typeBean.getValue();
                listLabel = typeBean.getLabels();
                listParent = taskProjectAuthBean.getDatas();
                // Defaults to the first parent and its first child, so a list can be requested
                // without opening the option pickers.
                if (ValidateUtil.isListValid(listParent)) {
                    parentBean = listParent.get(0);
                    listChildren = parentBean.getChildren();
                    if (ValidateUtil.isListValid(listChildren)) {
                        childBean = listChildren.get(0);
                    }
                }
                makeOptionViews();
            } else {
                clearOptionViews();
            }
        };
        // On failure the server prompt is shown and the option rows removed, leaving only the
        // publish and setting choices.
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            clearOptionViews();
        };
        startRequest(true);
    }

    private void makeOptionViews() {
        makeClickView();
        makeInputView();
    }

    private void clearOptionViews() {
        // Clearing searchText here means a hidden search row never filters the next list request.
        searchText = "";
        llSearch.setVisibility(View.GONE);
        llOptions.removeAllViews();
    }

    private void getList() {
        boolean nologinFlag = false;
        // The same checks as the popup submit button, repeated because load-more also calls this
        // method.
        if (!ValidateUtil.isStringValid(publishIds)) {
            UiUtils.showInfo(context, "请先选择发布项");
            return;
        }
        if (settingBean == null) {
            UiUtils.showInfo(context, "请先选择统计项");
            return;
        }
        JSONObject object = new JSONObject();
        Req.setData(object);
        object.put("publish_id", publishIds);
        object.put("stats_setting_id", settingBean.getId());
        // Type 1 uses the table endpoint with only publish and setting ids. Every other type sends
        // project, options, search name and a page of 10 rows numbered by currentPage.
        if (settingBean.getType() == 1) {
            observable = RetrofitManager.builder().getService().getStatsListForTable(Req);
            // Only one container is visible at a time, and the status layout is placed over the
            // one that will hold the result.
            scrollView.setVisibility(View.VISIBLE);
            llContainerSubject.setVisibility(View.GONE);
            initStatusLayout(llContainerMeta);
        } else {
            object.put("project_id", settingBean == null ? null : settingBean.getRelation_id());
            object.put("isGroup", isGroup);
            object.put("type_value", typeValue);
            object.put("selects", getSelects());
            object.put("searchName", searchText);
            object.put("limit", 10);
            object.put("pageNum", currentPage);
            observable = RetrofitManager.builder().getService().getStatsListForSubject(Req);
            scrollView.setVisibility(View.GONE);
            llContainerSubject.setVisibility(View.VISIBLE);
            initStatusLayout(llContainerSubject);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                String json = JSON.toJSONString(rsp.getData());
                if (settingBean.getType() == 1) {
                    handleMeta(json);
                } else {
                    handleSubject(json);
                }
                // The page counter goes up after every successful response, the table path
                // included, so the next load-more asks for the following page.
                currentPage++;
            }

            private void handleSubject(String s) {
                JSONObject object = JSON.parseObject(s);
                JSONArray ja = object.getJSONArray("rows");
                // A non-empty page is appended and the table rebuilt. An empty first page shows
                // the empty layout; an empty later page ends the load-more spinner and turns off
                // further loading.
                if (ValidateUtil.isJaValid(ja)) {
                    jaSubject.addAll(ja);
                    setSubjectTableView();
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        tableView4Subject.getTableScrollView().refreshComplete();
                        tableView4Subject.getTableScrollView().setNoMore(true);
                    }
                }
            }

            private void handleMeta(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                if (jsonObject != null) {
                    // Old cards are removed first, and each key of the response becomes one card
                    // titled by its name and holding its own table.
                    llContainerMeta.removeAllViews();
                    Set<String> keys = jsonObject.keySet();
                    for (String key : keys) {
                        JSONObject tableJson = (JSONObject) jsonObject.get(key);
                        View view = getLayoutInflater().inflate(R.layout.view_task_sta, null, false);
                        TextView tvName = view.findViewById(R.id.tv_title);
                        tvName.setText(tableJson.getString("name"));
                        LinearLayout llTableContainer = view.findViewById(R.id.ll_table_container);
                        setMetaTableView(tableJson, llTableContainer, key);
                        llContainerMeta.addView(view);
                    }
                } else {
                    UiUtils.showInfo(context, "查无数据");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        // The first page passes nologinFlag, which is false; later pages pass true, the same value
        // the other requests use.
        startRequest(currentPage == 1 ? nologinFlag : true);
    }

    private List<String> getSelects() {
        // Order matters: the parent id comes first, then the child id as a string, and the child
        // is sent only when a parent is set.
        List<String> selects = new ArrayList<>();
        if (parentBean != null) {
            selects.add(parentBean.getId());
            if (childBean != null) {
                selects.add(childBean.getId() + "");
            }
        }
        return selects;
    }

    private void setMetaTableView(JSONObject tableJson, LinearLayout llTableContainer, String key) {
        LockTableData lockTableData = getTableData(tableJson, key);
        // Each block gets its own table in its own card container, with the first row and column
        // locked while scrolling.
        LockTableView lockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        lockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(5000)
                .setMinColumnWidth(30)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(12)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("-");
        // Fixed widths are chosen from the first data row's dataMap size plus the name column. For
        // example, a map with 2 entries gives 3 columns of 110, 70 and 70. Tables of 5 or more
        // columns keep the widths bounded by the min and max set above.
        JSONArray ja = tableJson.getJSONArray("dataList");
        if (ValidateUtil.isJaValid(ja)) {
            JSONObject jsonObject = (JSONObject) ja.get(0);
            if (jsonObject != null) {
                JSONObject jo4Column = jsonObject.getJSONObject("dataMap");
                if (jo4Column != null) {
                    // name column plus one column per data entry
                    int totalColumn = jo4Column.size() + 1;
                    switch (totalColumn) {
                        case 2:
                            lockTableView.setColumnWidth(0, 160);
                            lockTableView.setColumnWidth(1, 160);
                            break;
                        case 3:
                            lockTableView.setColumnWidth(0, 110);
                            lockTableView.setColumnWidth(1, 70);
                            lockTableView.setColumnWidth(2, 70);
                            break;
                        case 4:
                            lockTableView.setColumnWidth(0, 90);
                            lockTableView.setColumnWidth(1, 50);
                            lockTableView.setColumnWidth(2, 50);
                            lockTableView.setColumnWidth(3, 50);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        lockTableView.show();
        // Each block arrives whole in one response, so pull-to-refresh and load-more are turned
        // off after show.
        lockTableView.getTableScrollView().setPullRefreshEnabled(false);
        lockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    private void setSubjectTableView() {
        LockTableData lockTableData = getTableData(jaSubject);
        // A new table is built over the same container on every page, holding all rows gathered in
        // jaSubject so far.
        tableView4Subject = new LockTableView(this, llContainerSubject, lockTableData.getList());
        tableView4Subject.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(5000)
                .setMinColumnWidth(30)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(12)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("-")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> list) {
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> list) {
                        // Scrolling to the end requests the next page with the current filter; the
                        // response appends rows and rebuilds the table.
                        getList();
                    }
                });
        if (ValidateUtil.isJaValid(jaSubject)) {
            // Fixed widths are set only when exactly 2 or 3 rows have been gathered; any other
            // count keeps the widths bounded by the min and max.
            switch (jaSubject.size()) {
                case 2:
                    tableView4Subject.setColumnWidth(0, 160);
                    tableView4Subject.setColumnWidth(1, 160);
                    break;
                case 3:
                    tableView4Subject.setColumnWidth(0, 110);
                    tableView4Subject.setColumnWidth(1, 110);
                    tableView4Subject.setColumnWidth(2, 110);
                    break;
                default:
                    break;
            }
        }
        tableView4Subject.show();
        // Load-more stays on for the subject list until an empty page sets no-more; submit resets
        // that flag.
        tableView4Subject.getTableScrollView().setLoadingMoreEnabled(true);
        tableView4Subject.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the header and rows for one block. The header is subjectTypeName, then each column
     * name with its unit in brackets, e.g. "Score" with unit "pt" gives "Score(pt)". Each row is
     * the item name, then the dataMap integer stored under each column's seq.
     */
    private LockTableData getTableData(JSONObject tableJson, String key) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> listHead = new ArrayList<>();
        list.add(listHead);
        // the key of each block is the index of its table formula
        int index = Integer.parseInt(key);
        // A key that is not a number makes parseInt throw NumberFormatException, and the index
        // must lie within the current setting's table formulas.
        TaskSetting.TaskStatsSettingsBean.TaskFormulaForTableBeansBean formulaForTableBeansBean = settingBean.getTaskFormulaForTableBeans().get(index);
        listHead.add(subjectTypeName);
        List<TaskSetting.TaskStatsSettingsBean.TaskFormulaForTableBeansBean.ColumnsInfoBean> columnsInfoList = formulaForTableBeansBean.getColumnsInfo();
        for (int i = 0; i < columnsInfoList.size(); i++) {
            String unitValue = columnsInfoList.get(i).getUnit_value();
            String columnName = columnsInfoList.get(i).getColumn_name();
            listHead.add(columnName + (ValidateUtil.isStringValid(unitValue) ? "(" + unitValue + ")" : ""));
        }
        JSONArray ja = tableJson.getJSONArray("dataList");
        if (ValidateUtil.isJaValid(ja)) {
            for (int i = 0; i < ja.size(); i++) {
                JSONObject jsonObject = (JSONObject) ja.get(i);
                ArrayList<String> listInfo = new ArrayList<>();
                listInfo.add(jsonObject.getString("name"));
                JSONObject jsonObject4Cal = jsonObject.getJSONObject("dataMap");
                for (int j = 0; j < columnsInfoList.size(); j++) {
                    Integer result = jsonObject4Cal.getInteger(columnsInfoList.get(j).getSeq() + "");
                    // A seq with no value in dataMap shows "-", so every row keeps the same width
                    // as the header.
                    listInfo.add(result == null ? "-" : result + "");
                }
                list.add(listInfo);
            }
        }
        return lockTableData;
    }

    /**
     * Builds the subject table from every gathered row. The header is subjectTypeName followed by
     * each formula name with its unit, and each row cell is the dataMap value at that formula's
     * seq, kept as a string.
     */
    private LockTableData getTableData(JSONArray ja) {
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> list = lockTableData.getList();
        ArrayList<String> listHead = new ArrayList<>();
        listHead.add(subjectTypeName);
        List<TaskSetting.TaskStatsSettingsBean.TaskFormulaBeansBean> taskFormulaBeans = settingBean.getTaskFormulaBeans();
        for (int i = 0; i < taskFormulaBeans.size(); i++) {
            String name = taskFormulaBeans.get(i).getName();
            String unitValue = taskFormulaBeans.get(i).getUnit_value();
            listHead.add(name + (ValidateUtil.isStringValid(unitValue) ? "(" + unitValue + ")" : ""));
        }
        list.add(listHead);
        for (int i = 0; i < ja.size(); i++) {
            ArrayList<String> listInfo = new ArrayList<>();
            JSONObject jsonObject = (JSONObject) ja.get(i);
            listInfo.add(jsonObject.getString("name"));
            JSONObject jsonObject4Cal = jsonObject.getJSONObject("dataMap");
            for (int j = 0; j < taskFormulaBeans.size(); j++) {
                // A row without dataMap keeps only its name cell and is shorter than the header.
                if (jsonObject4Cal == null) continue;
                listInfo.add(jsonObject4Cal.getString(taskFormulaBeans.get(j).getSeq() + ""));
            }
            list.add(listInfo);
        }
        return lockTableData;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // The filter button only reopens the popup; the list is fetched when the popup is
                // submitted.
                showSelector();
                break;
            default:
                break;
        }
    }

    public void showSelector() {
        // A new popup is built on each call, so its onCreate runs again and reassigns the
        // activity's view fields.
        new XPopup.Builder(context)
                .autoFocusEditText(true)
                .asCustom(new TaskFilterPopup(context))
                .show();
    }

    /**
     * Bottom filter sheet. On creation it rebinds the activity's view fields to its own views and
     * fills them from the current state, and its submit button starts a fresh list.
     */
    public class TaskFilterPopup extends BottomPopupView {
        public TaskFilterPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_filter_4_statistics;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvPublish = findViewById(R.id.tv_publish);
            // The labels are restored from the saved names, so reopening shows the earlier choice.
            tvPublish.setText(publishNames);
            tvPublish.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listPublish)) {
                    selectPublish();
                } else {
                    UiUtils.showInfo(TaskListForStatsActivity.this.context, "查无发布项");
                }
            });
            tvSetting = findViewById(R.id.tv_statistics);
            tvSetting.setText(settingBean == null ? "" : settingBean.getName());
            tvSetting.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listSetting)) {
                    selectSetting();
                } else {
                    UiUtils.showInfo(TaskListForStatsActivity.this.context, "查无统计项");
                }
            });
            llSearch = findViewById(R.id.ll_search);
            TextView tvSearchTitle = findViewById(R.id.tv_search_title);
            // The search label is built from the current subjectTypeName, which the latest option
            // response may have changed.
            tvSearchTitle.setText(String.format("%s名称", subjectTypeName));
            etSearch = findViewById(R.id.et_search);
            etSearch.setText(searchText);
            llOptions = findViewById(R.id.ll_options);
            // Option rows are rebuilt from the saved parent and child picks: cleared for type 1,
            // rebuilt for other types. With no setting the rows keep the layout defaults.
            if (settingBean != null) {
                if (settingBean.getType() == 1) {
                    clearOptionViews();
                } else {
                    makeOptionViews();
                }
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                if (!ValidateUtil.isStringValid(publishIds)) {
                    UiUtils.showInfo(TaskListForStatsActivity.this.context, "请先选择发布项");
                    return;
                }
                if (settingBean == null) {
                    UiUtils.showInfo(TaskListForStatsActivity.this.context, "请先选择统计项");
                    return;
                }
                // Submit starts over: it takes the search text, resets the page to 1, turns
                // load-more back on and empties the gathered rows before requesting.
                searchText = etSearch.getText().toString();
                currentPage = 1;
                if (tableView4Subject != null) {
                    tableView4Subject.getTableScrollView().setNoMore(false);
                }
                jaSubject.clear();
                getList();
                dismiss();
            });
        }
    }

    private void makeClickView() {
        // Rows from an earlier option set are removed, and nothing is added when the response had
        // no parents.
        llOptions.removeAllViews();
        if (ValidateUtil.isListValid(listParent)) {
            View viewFirst = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
            // The first label names the parent picker; the code assumes that listLabel has an
            // entry whenever there are parents.
            String label1 = listLabel.get(0);
            TextView tvTitleFirst = viewFirst.findViewById(R.id.tv_title);
            tvTitleFirst.setText(label1);
            TextView tvValueFirst = viewFirst.findViewById(R.id.tv_value);
            tvValueFirst.setText(parentBean == null ? "" : parentBean.getName());
            tvValueFirst.setOnClickListener(v -> {
                String[] items = DataHandleUtil.list2StringArray(listParent);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvValueFirst.getText().toString(), items);
                // Picking a parent also picks its first child, or none when it has no children,
                // and updates the second row if it exists.
                SelectorUtil.showBottomListSelector(context, "请选择" + label1, items, null, checkedPosition, (position, text) -> {
                    tvValueFirst.setText(text);
                    parentBean = listParent.get(position);
                    listChildren = parentBean.getChildren();
                    if (ValidateUtil.isListValid(listChildren)) {
                        childBean = listChildren.get(0);
                        if (tvChild != null) {
                            tvChild.setText(childBean.getName());
                        }
                    } else {
                        childBean = null;
                        if (tvChild != null) {
                            tvChild.setText("");
                        }
                    }
                });
            });
            UiUtils.setWidthAndHeight(viewFirst, -1, DisplayUtil.dip2px(context, 55));
            llOptions.addView(viewFirst);
            // The child picker is shown only when the response gave a second label.
            if (hasSecondClick()) {
                View viewSecond = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
                String label2 = listLabel.get(1);
                TextView tvTitleSecond = viewSecond.findViewById(R.id.tv_title);
                tvTitleSecond.setText(label2);
                tvChild = viewSecond.findViewById(R.id.tv_value);
                tvChild.setText(childBean == null ? "" : childBean.getName());
                tvChild.setOnClickListener(v -> {
                    if (parentBean == null) {
                        UiUtils.showInfo(context, "请先选择" + label1);
                        return;
                    }
                    // The children are read from the parent chosen now, so the list always matches
                    // the first row.
                    listChildren = parentBean.getChildren();
                    String[] items = DataHandleUtil.list2StringArray(listChildren);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvChild.getText().toString(), items);
                    SelectorUtil.showBottomListSelector(context, "请选择" + label2, items, null, checkedPosition, (position, text) -> {
                        childBean = listChildren.get(position);
                        tvChild.setText(text);
                    });
                });
                UiUtils.setWidthAndHeight(viewSecond, -1, DisplayUtil.dip2px(context, 55));
                llOptions.addView(viewSecond);
            }
        }
    }

    private boolean hasSecondClick() {
        // True only when there are at least two labels; a null or empty list gives false.
        if (ValidateUtil.isListValid(listLabel)) {
            return listLabel.size() > 1;
        }
        return false;
    }

    private void makeInputView() {
        // The search row is shown only when there are parent options; clearOptionViews is the
        // place that hides it.
        if (ValidateUtil.isListValid(listParent)) {
            llSearch.setVisibility(View.VISIBLE);
        }
    }
}
