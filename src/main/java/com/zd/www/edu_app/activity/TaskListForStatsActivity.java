/*
 * Shows statistics for one task: it first loads the task's publish items and statistics settings,
 * takes the first setting as the default and opens a bottom filter popup. In the popup the user
 * picks one or more publish items and a setting. A setting of type 0 also fetches option lists,
 * which become one or two cascading pickers and a name search row. Submitting sends either a table
 * request (type 1), drawn as one table per returned key inside the scroll view, or a paged subject
 * request (other types), whose pages are added up and redrawn in one table with load-more. Each
 * request method fills the shared Req, observable and cb fields before calling startRequest, so a
 * new request replaces the handlers of the one before.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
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
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TaskPublishAndSetting4Stats;
import com.zd.www.edu_app.bean.TaskSetting;
import com.zd.www.edu_app.bean.TaskStaParam;
import com.zd.www.edu_app.bean.TaskStaParam.TaskProjectAuthBean.DatasBean;
import com.zd.www.edu_app.bean.TaskStaParam.TaskProjectAuthBean.DatasBean.Child;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 任务统计
 */
public class TaskListForStatsActivity extends BaseActivity {
    private ScrollView scrollView;
    private RelativeLayout rlRoot;
    private LinearLayout llContainerMeta;
    private LinearLayout llContainerSubject;
    private Button btnFilter;
    private TextView tvInfo;

    /**
     * Publish items from the page-parameter response; the indices picked in the multi-choice
     * dialog point into this list.
     */
    private List<TaskPublishAndSetting4Stats.PublishListBean> listPublish;
    /**
     * Statistics settings parsed from the page response; its first entry becomes the default
     * settingBean.
     */
    private List<TaskSetting.TaskStatsSettingsBean> listSetting;
    /**
     * Level titles from the option response: index 0 titles the parent picker, and index 1, when
     * present, titles the child picker.
     */
    private List<String> listLabel;
    private List<DatasBean> listParent;
    /**
     * Children of the current parent, reloaded from parentBean whenever the parent changes or the
     * child picker opens.
     */
    private List<DatasBean.Child> listChildren;
    /**
     * Indices last confirmed in the publish dialog. While null the dialog opens with nothing
     * checked; after a confirm it reopens with the same items checked.
     */
    private Integer[] publishPosition = null;
    /**
     * The current parent and child picks; their ids become the selects list sent with subject
     * requests.
     */
    private DatasBean parentBean;
    private Child childBean;
    /**
     * Current statistics setting. Its type decides whether options are fetched (0) and which list
     * endpoint and table layout are used (1 or any other value).
     */
    private TaskSetting.TaskStatsSettingsBean settingBean;
    private BasePopupView filter;

    /**
     * Subject type name from the page response; it heads the first column of every table and
     * prefixes the search label.
     */
    private String subjectTypeName;
    /**
     * Group flag and type value from the option response, sent only with subject (non-type-1) list
     * requests.
     */
    private boolean isGroup;
    private int typeValue;

    private String taskId;
    /**
     * Bound by TaskFilterPopup.onCreate; since showSelector builds a new popup each time, these
     * point at the views of the latest popup.
     */
    private TextView tvPublish, tvSetting;
    /**
     * Assigned only when a second-level picker row is built; the parent picker writes to it only
     * when it is non-null.
     */
    TextView tvChild;
    private LinearLayout llOptions;
    private LinearLayout llSearch;
    private EditText etSearch;

    /**
     * Next page for the subject list: reset to 1 on submit and raised after each successful list
     * response, so a load-more asks for the following page.
     */
    private int currentPage = 1;
    /**
     * Rows of the type 0 list loaded so far; each page is appended and the table rebuilt from all.
     */
    private JSONArray jaSubject = new JSONArray();
    private LockTableView tableView4Subject;

    /**
     * Comma-joined ids of the chosen publish items, e.g. "5,9"; it is checked with
     * ValidateUtil.isStringValid before any option or list request.
     */
    private String publishIds = "";
    private String publishNames = "";
    /**
     * Search text taken from the popup on submit; the next popup prefills its search box with it,
     * and clearOptionViews empties it.
     */
    private String searchText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_list_for_stats);
        Intent intent = getIntent();
        // The task id from the launching intent is the only key for the first request; the name is
        // shown only in the title.
        taskId = intent.getStringExtra("task_id");
        String taskName = intent.getStringExtra("task_name");
        setTitle(taskName + "任务统计");
        initView();
        initData();
    }

    private void initView() {
        rlRoot = findViewById(R.id.rl_root);
        tvInfo = findViewById(R.id.tv_info);
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        llContainerMeta = findViewById(R.id.ll_table_container_meta);
        llContainerSubject = findViewById(R.id.ll_table_container_subject);
    }

    private void initData() {
        getPageParams();
    }

    // 获取页面参数
    private void getPageParams() {
        // Asks for the page parameters of this task. A null result, no publish items or no
        // settings shows the empty layout over rlRoot instead of opening the filter.
        JSONObject jo = new JSONObject();
        jo.put("task_type_id", taskId);
        Req.setData(jo);
        observable = RetrofitManager
                .builder()
                .getService()
                .statsPage(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TaskPublishAndSetting4Stats result = JSON.parseObject(json, TaskPublishAndSetting4Stats.class);
                if (result != null) {
                    subjectTypeName = result.getSubjectTypeName();
                    listPublish = result.getPublishList();
                    if (ValidateUtil.isListValid(listPublish)) {
                        listSetting = JSON.parseArray(result.getTaskStatsSettings(), TaskSetting.TaskStatsSettingsBean.class);
                        if (ValidateUtil.isListValid(listSetting)) {
                            // 默认第一个
                            settingBean = listSetting.get(0);
                            // The filter opens at once with the first setting preselected and no
                            // publish item chosen yet.
                            showSelector();
                        } else {
                            setEmpty();
                        }
                    } else {
                        setEmpty();
                    }
                } else {
                    setEmpty();
                }
            }
        };
        startRequest(true);
    }

    private void setEmpty() {
        // The status layout is attached to rlRoot before showing the empty view; getList later
        // attaches it to the list containers instead.
        initStatusLayout(rlRoot);
        statusLayoutManager.showEmptyLayout();
    }

    public void selectPublish() {
        // autoDismiss(false) keeps the dialog open while the neutral button toggles the selection;
        // the cancel and confirm paths dismiss it themselves.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("请选择发布项")
                .items(listPublish)
                .autoDismiss(false)
                .positiveText("确认")
                .positiveColor(Color.BLACK)
                .negativeText("取消")
                .negativeColor(0xFF808080)
                .neutralText("反选")
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 全部已选则清空，否则全选
                        if (dialog.getSelectedIndices().length == listPublish.size()) {
                            dialog.clearSelectedIndices(false);
                        } else {
                            dialog.selectAllIndices(false);
                        }

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .itemsCallbackMultiChoice(publishPosition, new MaterialDialog.ListCallbackMultiChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                        // Confirm builds both strings in one pass, adding a comma after every item
                        // but the last: picking indices [0, 2] whose ids are 5 and 9 gives "5,9".
                        // An empty pick gives empty strings. Then a type-0 setting refetches
                        // options for the new publish set, other types clear the option rows, and
                        // with no setting nothing more happens.
                        dialog.dismiss();
                        publishPosition = which;
                        StringBuffer sbIds = new StringBuffer();
                        StringBuffer sbNames = new StringBuffer();
                        for (int i = 0; i < which.length; i++) {
                            TaskPublishAndSetting4Stats.PublishListBean publish = listPublish.get(which[i]);
                            sbIds.append(publish.getId());
                            sbIds.append(i == which.length - 1 ? "" : ",");
                            sbNames.append(publish.getName());
                            sbNames.append(i == which.length - 1 ? "" : ",");
                        }
                        publishIds = sbIds.toString();
                        publishNames = sbNames.toString();
                        tvPublish.setText(publishNames);
                        if (settingBean != null) {
                            if (settingBean.getType() == 0) {
                                getOption();
                            } else {
                                clearOptionViews();
                            }
                        }
                        return true;
                    }
                })
                .build();
        // Button text sizes can be set only once the dialog is built, so this runs between build
        // and show.
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(16);
        dialog.getActionButton(DialogAction.NEUTRAL).setTextSize(16);
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(16);
        dialog.show();
    }

    private void selectSetting() {
        String[] arr = DataHandleUtil.list2StringArray(listSetting);
        // The current setting's name finds the row to pre-check; with no setting an empty name is
        // matched.
        int checkedPosition = SelectorUtil.getCheckedPosition(settingBean == null ? "" : settingBean.getName(), arr);
        new XPopup.Builder(context)
                .maxHeight((int) (XPopupUtils.getWindowHeight(context) * 0.75f))
                .asBottomList("请选择统计项", arr, null, checkedPosition, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The chosen setting replaces settingBean at once; type 0 reloads options
                        // for the current publish selection, any other type removes the option
                        // rows.
                        settingBean = listSetting.get(position);
                        tvSetting.setText(settingBean.getName());
                        if (settingBean.getType() == 0) {
                            getOption();
                        } else {
                            clearOptionViews();
                        }
                    }
                })
                .show();
    }

    private void getOption() {
        // Returns early without a setting or a publish selection, so options are fetched only once
        // both are chosen.
        if (settingBean == null) {
            return;
        }
        if (!ValidateUtil.isStringValid(publishIds)) {
            return;
        }
        JSONObject jo = new JSONObject();
        jo.put("settingId", settingBean == null ? null : settingBean.getId());//统计项ID
        jo.put("publishId", publishIds);//所选中的publish_id，多个用逗号隔开
        Req.setData(jo);
        observable = RetrofitManager
                .builder()
                .getService()
                .getStatsSelect(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TaskStaParam taskStaParam = JSON.parseObject(json, TaskStaParam.class);
                // Stores the group flag, type value, labels and parent list, then defaults the
                // parent to the first entry and the child to that parent's first child before
                // building the pickers. A null auth block clears the option rows instead.
                isGroup = taskStaParam.isGroup();
                TaskStaParam.TaskProjectAuthBean auth = taskStaParam.getTaskProjectAuth();
                if (auth != null) {
                    TaskStaParam.TaskProjectAuthBean.TypeBean type = auth.getType();
                    typeValue = type.getValue();
                    listLabel = type.getLabels();
                    listParent = auth.getDatas();
                    if (ValidateUtil.isListValid(listParent)) {
                        parentBean = listParent.get(0);
                        // 设置第二级那里
                        listChildren = parentBean.getChildren();
                        if (ValidateUtil.isListValid(listChildren)) {
                            childBean = listChildren.get(0);
                        }
                    }
                    makeOptionViews();
                } else {
                    clearOptionViews();
                }
            }
        };
        // On failure the server prompt is shown and the option rows are removed, so pickers from
        // an earlier setting do not remain.
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                clearOptionViews();
            }
        };
        startRequest(true);
    }

    /**
     * Picker rows are built first, then the search row; both depend on listParent.
     */
    private void makeOptionViews() {
        makeClickView();
        makeInputView();
    }

    private void clearOptionViews() {
        // Emptying searchText means the next popup opens with a blank search box. Needs llSearch
        // and llOptions, which the popup binds in its onCreate.
        searchText = "";
        llSearch.setVisibility(View.GONE);
        llOptions.removeAllViews();
    }

    private void getList() {
        // The same checks as the popup's submit; load-more also enters here, so they hold for
        // later pages too.
        if (!ValidateUtil.isStringValid(publishIds)) {
            UiUtils.showInfo(context, "请先选择发布项");
            return;
        }
        if (settingBean == null) {
            UiUtils.showInfo(context, "请先选择统计项");
            return;
        }
        JSONObject jo = new JSONObject();
        Req.setData(jo);
        jo.put("publish_id", publishIds);//所选中的publish_id，多个用逗号隔开
        jo.put("stats_setting_id", settingBean.getId());// 统计项ID
        // Type 1 sends only the publish ids and setting id to the table endpoint. Other types also
        // send the setting's relation id as project_id, the group flag, type value, selects,
        // search name and a page of 10 rows numbered by currentPage.
        if (settingBean.getType() == 1) {
            observable = RetrofitManager
                    .builder()
                    .getService()
                    .getStatsListForTable(Req);
        } else {
            jo.put("project_id", settingBean == null ? null : settingBean.getRelation_id());
            jo.put("isGroup", isGroup);
            jo.put("type_value", typeValue);
            jo.put("selects", getSelects());
            jo.put("searchName", searchText);//搜索的名称
            jo.put("limit", 10);
            jo.put("pageNum", currentPage);
            observable = RetrofitManager
                    .builder()
                    .getService()
                    .getStatsListForSubject(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Type 1 shows the scroll view holding the per-key tables and hides the subject
                // container; other types do the reverse. The status layout is attached to the
                // visible container before drawing.
                String json = JSON.toJSONString(dcRsp.getData());
                if (settingBean.getType() == 1) {
                    scrollView.setVisibility(View.VISIBLE);
                    llContainerSubject.setVisibility(View.GONE);
                    initStatusLayout(llContainerMeta);
                    handleMeta(json);
                } else {
                    scrollView.setVisibility(View.GONE);
                    llContainerSubject.setVisibility(View.VISIBLE);
                    initStatusLayout(llContainerSubject);
                    handleSubject(json);
                }
                // Raised for both types after the handler, so handleSubject still sees the number
                // of the page just requested when it checks for page 1.
                currentPage++;
            }

            // Each non-empty page is added to jaSubject and the whole table rebuilt from all rows:
            // two pages of 10 give 20 data rows plus the header. An empty first page shows the
            // empty view; an empty later page ends loading and marks that there is no more data.
            private void handleSubject(String json) {
                JSONArray ja = JSON.parseObject(json)
                        .getJSONArray("rows");
                if (ValidateUtil.isJaValid(ja)) {
                    jaSubject.addAll(ja);
                    setSubjectTableView(jaSubject);
                } else if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView4Subject.getTableScrollView().refreshComplete();
                    tableView4Subject.getTableScrollView().setNoMore(true);
                }
            }

            // Each top-level key of the response becomes a titled block with its own table, and
            // the key is passed on as an index into the setting's table formulas, so keys must be
            // numeric strings such as "0". Old blocks are removed first so results do not pile up;
            // a null object shows the empty view.
            private void handleMeta(String json) {
                JSONObject jo = JSON.parseObject(json);
                if (jo != null) {
                    llContainerMeta.removeAllViews();
                    Set<String> keySet = jo.keySet();
                    for (String key : keySet) {
                        JSONObject item = (JSONObject) jo.get(key);
                        View view = getLayoutInflater().inflate(R.layout.view_task_sta, null, false);
                        TextView tvTitle = view.findViewById(R.id.tv_title);
                        tvTitle.setText(item.getString("name"));
                        LinearLayout llTableContainer = view.findViewById(R.id.ll_table_container);
                        setMetaTableView(item, llTableContainer, key);
                        llContainerMeta.addView(view);
                    }
                } else {
                    UiUtils.showInfo(context, "查无数据");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The empty view appears in whichever container the status layout was last
                // attached to.
                statusLayoutManager.showEmptyLayout();
            }
        };
        // The flag passed to startRequest is false only when page 1 is requested.
        startRequest(currentPage != 1);
    }

    private List<String> getSelects() {
        // Gives zero, one or two ids: none without a parent, the parent alone, or parent then
        // child. A parent id "3" and child id 7 give ["3", "7"], the child id turned into a
        // string.
        List<String> list = new ArrayList<>();
        if (parentBean != null) {
            list.add(parentBean.getId());
            if (childBean != null) {
                list.add(childBean.getId() + "");
            }
        }
        return list;
    }

    //TODO 列宽适配
    private void setMetaTableView(JSONObject item, LinearLayout llTableContainer, String i) {
        // Rows and header come from the formula chosen by the key; the locked first row and column
        // keep the header and names visible while scrolling.
        LockTableData tableData = getTableData(item, i);
        LockTableView mLockTableView = new LockTableView(this, llTableContainer, tableData.getList());
        mLockTableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setMaxColumnWidth(100)//列最大宽度
                .setMaxRowHeight(5000)//行最大高度
                .setMinColumnWidth(30)//列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setTextViewSize(14)//单元格字体大小
                .setCellPadding(12)//设置单元格内边距(dp)
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置菜单项弹出框背景色
                .setNullableString("-");
        JSONArray dataList = item.getJSONArray("dataList");
        if (ValidateUtil.isJaValid(dataList)) {
            JSONObject jo = (JSONObject) dataList.get(0);
            if (jo != null) {
                JSONObject dataMap = jo.getJSONObject("dataMap");
                if (dataMap != null) {
                    // The size of the first row's dataMap plus one counts the name column with the
                    // data columns: a dataMap with 2 entries gives 3 columns at 110, 70 and 70.
                    // Other counts set no fixed widths and keep only the min and max limits.
                    switch (dataMap.size() + 1) {
                        case 2:
                            mLockTableView.setColumnWidth(0, 160);
                            mLockTableView.setColumnWidth(1, 160);
                            break;
                        case 3:
                            mLockTableView.setColumnWidth(0, 110);
                            mLockTableView.setColumnWidth(1, 70);
                            mLockTableView.setColumnWidth(2, 70);
                            break;
                        case 4:
                            mLockTableView.setColumnWidth(0, 90);
                            mLockTableView.setColumnWidth(1, 50);
                            mLockTableView.setColumnWidth(2, 50);
                            mLockTableView.setColumnWidth(3, 50);
                            break;
                    }
                }
            }
        }
        mLockTableView.show();
        // Refresh and load-more are turned off after show, since each of these tables arrives
        // whole in one response.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    private void setSubjectTableView(JSONArray ja) {
        // The table is rebuilt inside llContainerSubject and kept in tableView4Subject so
        // handleSubject can stop its loading footer. Its load-more calls getList, which requests
        // currentPage, already past the last page loaded; pull-to-refresh is off and onRefresh
        // does nothing.
        LockTableData tableData = getTableData(ja);
        LockTableView mLockTableView = new LockTableView(this, llContainerSubject, tableData.getList());
        tableView4Subject = mLockTableView;
        mLockTableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setMaxColumnWidth(100)//列最大宽度
                .setMaxRowHeight(5000)//行最大高度
                .setMinColumnWidth(30)//列最小宽度
                .setMinRowHeight(20)//行最小高度
                .setTextViewSize(14)//单元格字体大小
                .setCellPadding(12)//设置单元格内边距(dp)
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置菜单项弹出框背景色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {

                    }

                    @Override
                    public void onLoadMore(XRecyclerView mRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setNullableString("-");
        if (ja != null) {
            switch (ja.size()) {
                case 2:
                    mLockTableView.setColumnWidth(0, 160);
                    mLockTableView.setColumnWidth(1, 160);
                    break;
                case 3:
                    mLockTableView.setColumnWidth(0, 110);
                    mLockTableView.setColumnWidth(1, 110);
                    mLockTableView.setColumnWidth(2, 110);
                    break;
            }
        }
        mLockTableView.show();
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private LockTableData getTableData(JSONObject item, String key) {
        // The header is subjectTypeName, then each column name with its unit in parentheses when
        // set, e.g. "Score" with unit "pt" gives "Score(pt)". Each data row is the name followed
        // by the column values. The key picks the formula by Integer.parseInt, so a non-numeric
        // key throws NumberFormatException.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> listData = lockTableData.getList();

        ArrayList<String> listTitle = new ArrayList<>();
        // The header list is added before it is filled; it is the same list object, so the names
        // still end up in the first row.
        listData.add(listTitle);
        List<TaskSetting.TaskStatsSettingsBean.TaskFormulaForTableBeansBean> list = settingBean.getTaskFormulaForTableBeans();
        TaskSetting.TaskStatsSettingsBean.TaskFormulaForTableBeansBean bean = list.get(Integer.parseInt(key));
        listTitle.add(subjectTypeName);
        List<TaskSetting.TaskStatsSettingsBean.TaskFormulaForTableBeansBean.ColumnsInfoBean> listColumn = bean.getColumnsInfo();
        for (int i = 0; i < listColumn.size(); i++) {
            String unitValue = listColumn.get(i).getUnit_value();
            String columnName = listColumn.get(i).getColumn_name();
            listTitle.add(columnName + (ValidateUtil.isStringValid(unitValue) ? ("(" + unitValue + ")") : ""));
        }

        JSONArray dataList = item.getJSONArray("dataList");
        if (ValidateUtil.isJaValid(dataList)) {
            for (int i = 0; i < dataList.size(); i++) {
                JSONObject jo = (JSONObject) dataList.get(i);
                ArrayList<String> listRow = new ArrayList<>();
                listRow.add(jo.getString("name"));
                JSONObject dataMap = jo.getJSONObject("dataMap");
                for (int j = 0; j < listColumn.size(); j++) {
                    // Values are looked up by each column's seq as text: seq 2 with dataMap {"2":
                    // 15} gives "15", and a missing value gives "-".
                    Integer value = dataMap.getInteger(listColumn.get(j).getSeq() + "");
                    listRow.add(value == null ? "-" : value + "");
                }
                listData.add(listRow);
            }
        }
        return lockTableData;
    }

    private LockTableData getTableData(JSONArray ja) {
        // Same header rule, using the setting's formula list and its seq values; rows come from
        // all pages loaded so far.
        LockTableData lockTableData = new LockTableData();
        lockTableData.setList(new ArrayList<>());
        ArrayList<ArrayList<String>> listData = lockTableData.getList();

        ArrayList<String> listTitle = new ArrayList<>();
        listTitle.add(subjectTypeName);
        List<TaskSetting.TaskStatsSettingsBean.TaskFormulaBeansBean> list = settingBean.getTaskFormulaBeans();
        for (int i = 0; i < list.size(); i++) {
            String name = list.get(i).getName();
            String unitValue = list.get(i).getUnit_value();
            listTitle.add(name + (ValidateUtil.isStringValid(unitValue) ? ("(" + unitValue + ")") : ""));
        }
        listData.add(listTitle);

        for (int i = 0; i < ja.size(); i++) {
            ArrayList<String> listRow = new ArrayList<>();
            JSONObject jo = (JSONObject) ja.get(i);
            listRow.add(jo.getString("name"));
            JSONObject dataMap = jo.getJSONObject("dataMap");
            for (int j = 0; j < list.size(); j++) {
                // A row with no dataMap holds only its name, so it is shorter than the header.
                if (dataMap != null) {
                    Integer value = dataMap.getInteger(list.get(j).getSeq() + "");
                    listRow.add(value == null ? "-" : value + "");
                }
            }
            listData.add(listRow);
        }
        return lockTableData;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The filter button opens a fresh popup with the current selections restored.
        if (v.getId() == R.id.btn_filter) {
            showSelector();
        }
    }

    public void showSelector() {
        // A new TaskFilterPopup is built on every call; its onCreate rebinds the activity's view
        // fields and shows the current publish names, setting, search text and option rows.
        filter = new XPopup.Builder(context)
                .autoFocusEditText(true)
                .autoDismiss(false)
                .asCustom(new TaskFilterPopup(context));
        filter.show();
    }

    private void makeClickView() {
        // Old rows are removed first. The parent row is titled by listLabel[0], and a child row
        // titled by listLabel[1] follows when there are two labels; both rows are 55dp high.
        llOptions.removeAllViews();
        if (ValidateUtil.isListValid(listParent)) {
            View viewParent = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
            final String parentTitle = listLabel.get(0);
            ((TextView) viewParent.findViewById(R.id.tv_title)).setText(parentTitle);
            final TextView tvParent = viewParent.findViewById(R.id.tv_value);
            tvParent.setText(parentBean == null ? "" : parentBean.getName());
            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //条件选择器
                    String[] arr = DataHandleUtil.list2StringArray(listParent);
                    // The text currently shown in the row decides which entry is pre-checked.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvParent.getText().toString(), arr);
                    SelectorUtil.showBottomListSelector(context, "请选择" + parentTitle, arr, null, checkedPosition, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            tvParent.setText(text);
                            // Picking a parent resets the child to the new parent's first child,
                            // or clears it when there is none, and updates tvChild when a
                            // second-level view exists.
                            parentBean = listParent.get(position);
                            // 设置第二级那里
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
                        }
                    });
                }
            });
            UiUtils.setWidthAndHeight(viewParent, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 55));
            llOptions.addView(viewParent);
            // section2
            if (hasSecondClick()) {
                View viewChild = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
                final String childTitle = listLabel.get(1);
                ((TextView) viewChild.findViewById(R.id.tv_title)).setText(childTitle);
                // tvChild now points at this newest child row, so the parent picker updates the
                // row on screen.
                tvChild = viewChild.findViewById(R.id.tv_value);
                tvChild.setText(childBean == null ? "" : childBean.getName());
                tvChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //条件选择器
                        if (parentBean == null) {
                            UiUtils.showInfo(context, "请先选择" + parentTitle);
                        } else {
                            // The child list is read again from the current parent at click time,
                            // so it matches the last parent pick.
                            listChildren = parentBean.getChildren();
                            String[] arr = DataHandleUtil.list2StringArray(listChildren);
                            int checkedPosition = SelectorUtil.getCheckedPosition(tvChild.getText().toString(), arr);
                            SelectorUtil.showBottomListSelector(context, "请选择" + childTitle, arr, null, checkedPosition, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    childBean = listChildren.get(position);
                                    tvChild.setText(text);
                                }
                            });
                        }
                    }
                });
                UiUtils.setWidthAndHeight(viewChild, ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(context, 55));
                llOptions.addView(viewChild);
            }
        }
    }

    //是否有第二个选项
    private boolean hasSecondClick() {
        // True only with at least two labels; two labels give a parent and a child row.
        return ValidateUtil.isListValid(listLabel) && listLabel.size() > 1;
    }

    // 搜索
    private void makeInputView() {
        // The search row is shown only when there are parent options; otherwise its visibility is
        // left as it was.
        if (ValidateUtil.isListValid(listParent)) {
            llSearch.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Bottom popup holding the filter controls. It writes its views into the activity's fields, so
     * activity methods such as selectPublish and clearOptionViews update this popup.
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
            // The publish and setting rows show the current picks; each opens its picker only when
            // the matching list is non-empty.
            tvPublish = findViewById(R.id.tv_publish);
            tvPublish.setText(publishNames);
            tvPublish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ValidateUtil.isListValid(listPublish)) {
                        selectPublish();
                    } else {
                        UiUtils.showInfo(TaskListForStatsActivity.this.context, "查无发布项");
                    }
                }
            });
            tvSetting = findViewById(R.id.tv_statistics);
            tvSetting.setText(settingBean == null ? "" : settingBean.getName());
            tvSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ValidateUtil.isListValid(listSetting)) {
                        selectSetting();
                    } else {
                        UiUtils.showInfo(TaskListForStatsActivity.this.context, "查无统计项");
                    }
                }
            });
            llSearch = findViewById(R.id.ll_search);
            ((TextView) findViewById(R.id.tv_search_title)).setText(subjectTypeName + "名称");
            etSearch = findViewById(R.id.et_search);
            etSearch.setText(searchText);
            llOptions = findViewById(R.id.ll_options);
            // Option rows are restored only when a setting is chosen: type 1 hides them, other
            // types rebuild them from the last option response.
            if (settingBean != null) {
                if (settingBean.getType() == 1) {
                    clearOptionViews();
                } else {
                    makeOptionViews();
                }
            }
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Invalid input shows a prompt and keeps the popup open.
                    if (!ValidateUtil.isStringValid(publishIds)) {
                        UiUtils.showInfo(TaskListForStatsActivity.this.context, "请先选择发布项");
                        return;
                    }
                    if (settingBean == null) {
                        UiUtils.showInfo(TaskListForStatsActivity.this.context, "请先选择统计项");
                        return;
                    }
                    // The search text is read, the page reset to 1 and the loaded rows cleared
                    // before the request, so the first page uses the new filter.
                    searchText = etSearch.getText().toString();
                    currentPage = 1;
                    jaSubject.clear();
                    getList();
                    // The popup closes after the list request has been started.
                    dismiss();
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
