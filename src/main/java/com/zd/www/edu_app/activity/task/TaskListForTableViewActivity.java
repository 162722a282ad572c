/*
 * Shows the members of a task's summary table in a four-column grid and lets the user filter them
 * by publish item, view table and up to two option levels. On start it requests the page
 * parameters with the task id and picks the first publish item and that item's first view table.
 * It then queries the options for that table and, on the first pass only, requests the member list
 * with the chosen option ids. Each request fills the shared Req, observable and cb fields before
 * calling startRequest, so only one request is set up at a time. The filter popup changes the
 * selection, and submitting it reloads the list. A local name search narrows the loaded list, and
 * tapping a member opens its table view.
 */
package com.zd.www.edu_app.activity.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.TaskListAdapter4TableView;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.PageParams4TaskTableView;
import com.zd.www.edu_app.bean.TaskOptionResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * The option rows are inflated with a null parent, which is why the inflate lint warning is
 * suppressed for the class.
 */
@SuppressLint("InflateParams")
public class TaskListForTableViewActivity extends BaseActivity {

    private Button btnFilter;
    private EditText etSearch;
    private RelativeLayout rlSearch;
    private RecyclerView mRecyclerView;
    private TaskListAdapter4TableView adapter;
    private TextView tvInfo, tvPublish, tvSetting;
    private LinearLayout llOptions;
    private List<PageParams4TaskTableView.PublishListBean> listPublish;
    private PageParams4TaskTableView.PublishListBean publishBean;
    private List<PageParams4TaskTableView.PublishListBean.ViewTableListBean> listSetting;
    private PageParams4TaskTableView.PublishListBean.ViewTableListBean settingBean;
    /**
     * list stays null until the first list response arrives, so the adapter starts empty.
     * listSearch holds the current search hits.
     */
    private List<BaseStruct> list, listSearch = new ArrayList<>();
    private List<TaskOptionResult.ValueBean.DatasBean> listOptionParent;
    private TaskOptionResult.ValueBean.TypeBean optionType;
    private TaskOptionResult.ValueBean.DatasBean optionParent;
    private List<TaskOptionResult.ValueBean.DatasBean.Child> listOptionChild;
    private TaskOptionResult.ValueBean.DatasBean.Child optionChild;
    /**
     * Holds the ids of the chosen parent option and child option, in that order, and is sent as
     * "selects" in the list request.
     */
    private List<String> selects = new ArrayList<>();
    private String taskId, subjectTypeName;
    /**
     * isFirstTime is true until the filter button is pressed. While it is true, getOption goes on
     * to load the list; after that, getOption redraws the option rows instead. hasSearch tells
     * which list the adapter positions refer to.
     */
    private boolean isFirstTime = true, hasSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_list_for_table_view);
        Intent intent = getIntent();
        // The task id is later sent to the server as "taskTypeId".
        taskId = intent.getStringExtra("task_id");
        setTitle(intent.getStringExtra("task_name") + "总表查看");
        initView();
        initData();
    }

    private void initView() {
        tvInfo = findViewById(R.id.tv_info);
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        initSearchView();
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initSearchView() {
        rlSearch = findViewById(R.id.rl_search);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 4));
        // The grid has four columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new TaskListAdapter4TableView(this,
                R.layout.item_task_list_4_table_view, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // A position indexes listSearch while a search is active, because the adapter was handed
        // that list. Otherwise it indexes the full list.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            BaseStruct bean;
            if (hasSearch) {
                bean = listSearch.get(position);
            } else {
                bean = list.get(position);
            }
            Intent intent = new Intent(context, TaskTableViewActivity.class);
            intent.putExtra("title", bean.getName());
            intent.putExtra("subjectId", bean.getId());
            // settingBean is null when the chosen publish item has no view tables.
            intent.putExtra("tableId", settingBean == null ? null : settingBean.getId());
            // publishBean is non-null here because the list is only requested after a publish item
            // with a view table has been chosen.
            intent.putExtra("taskPublishId", publishBean.getId());
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getPageParams();
    }

    /**
     * 请求缺省页条件参数
     */
    private void getPageParams() {
        JSONObject obj = new JSONObject();
        obj.put("taskTypeId", taskId);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().tableViewPage(Req);
        cb = rsp -> {
            // The response data is serialized back to a JSON string and then parsed into the typed
            // bean.
            PageParams4TaskTableView bean = JSON.parseObject(
                    JSON.toJSONString(rsp.getData()), PageParams4TaskTableView.class);
            if (bean != null) {
                listPublish = bean.getPublishList();
                if (ValidateUtil.isListValid(listPublish)) {
                    publishBean = listPublish.get(0);
                    listSetting = publishBean.getViewTableList();
                    if (ValidateUtil.isListValid(listSetting)) {
                        settingBean = listSetting.get(0);
                    }
                }
                // settingBean is non-null only when the first publish item exists and has at least
                // one view table. Only then are the info, search and filter views shown and the
                // options queried; otherwise the empty layout is shown.
                if (settingBean != null) {
                    tvInfo.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.VISIBLE);
                    btnFilter.setVisibility(View.VISIBLE);
                    getOption();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 根据设置项查询可选项
     */
    public void getOption() {
        JSONObject obj = new JSONObject();
        String task_view_table_id = settingBean == null ? null : settingBean.getId();
        obj.put("task_view_table_id", task_view_table_id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findManageAuth(Req);
        cb = rsp -> {
            TaskOptionResult bean = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    TaskOptionResult.class);
            // The response bean and its values are used without a null check.
            subjectTypeName = bean.getSubjectTypeName();
            TaskOptionResult.ValueBean res = bean.getValues();
            optionType = res.getType();
            listOptionParent = res.getDatas();
            // By default the first parent and its first child are picked, and their ids are
            // appended to selects. For example, a parent that has children adds two ids, and a
            // parent without children adds one.
            if (ValidateUtil.isListValid(listOptionParent)) {
                optionParent = listOptionParent.get(0);
                selects.add(optionParent.getId());
                listOptionChild = optionParent.getChildren();
                if (ValidateUtil.isListValid(listOptionChild)) {
                    optionChild = listOptionChild.get(0);
                    selects.add(optionChild.getId());
                } else {
                    listOptionChild = new ArrayList<>();
                    optionChild = null;
                }
            } else {
                listOptionParent = new ArrayList<>();
                optionParent = null;
                listOptionChild = new ArrayList<>();
                optionChild = null;
            }
            // On the first load this continues to the list request. Later calls come from a
            // publish or view-table pick in the popup, so only the option rows are rebuilt.
            if (isFirstTime) {
                getList();
            } else {
                setOptionView();
            }
        };
        startRequest(true);
    }

    /**
     * 请求列表
     */
    private void getList() {
        JSONObject obj = new JSONObject();
        // The list is filtered by the current publish item, view table, option type value and the
        // selected option ids.
        obj.put("publish_id", publishBean.getId());
        obj.put("view_table_id", settingBean == null ? null : settingBean.getId());
        obj.put("type_value", optionType != null ? optionType.getValue() : null);
        obj.put("selects", selects);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().findMembersForTableView(Req);
        cb = rsp -> {
            // The full list is replaced on every reload. When the result is empty, the empty
            // layout is shown and setNewData is not called.
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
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
                // Once the popup has been opened, later option queries redraw the popup rows
                // instead of reloading the list.
                isFirstTime = false;
                new XPopup.Builder(context)
                        .autoFocusEditText(true)
                        .autoDismiss(false)
                        .asCustom(new TaskFilterPopup(context))
                        .show();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                String content = etSearch.getText().toString();
                if (ValidateUtil.isStringValid(content)) {
                    listSearch.clear();
                    // The search filters the loaded list on the client with a case-sensitive
                    // substring match. For example, the query "an" keeps "Dan" and drops "Bob". A
                    // null list yields no hits.
                    for (int i = 0; list != null && i < list.size(); i++) {
                        BaseStruct bean = list.get(i);
                        String name = bean.getName();
                        if (name.contains(content)) {
                            listSearch.add(bean);
                        }
                    }
                    hasSearch = true;
                    adapter.setNewData(listSearch);
                } else {
                    // An empty query ends the search and shows the full list again.
                    hasSearch = false;
                    adapter.setNewData(list);
                }
                break;
        }
    }

    /**
     * Bottom popup that holds the publish and view-table pickers and the option rows, and reloads
     * the list on submit.
     */
    public class TaskFilterPopup extends BottomPopupView {

        public TaskFilterPopup(Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_task_filter_4_table_view;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvPublish = findViewById(R.id.tv_publish);
            // Both pickers show the current choice, or blank when nothing is chosen.
            tvPublish.setText(publishBean == null ? "" : publishBean.getName());
            tvPublish.setOnClickListener(view -> {
                if (ValidateUtil.isListValid(listPublish)) {
                    selectPublish();
                } else {
                    UiUtils.showInfo(context, "查无发布项");
                }
            });
            tvSetting = findViewById(R.id.tv_setting);
            tvSetting.setText(settingBean == null ? "" : settingBean.getName());
            tvSetting.setOnClickListener(view -> {
                if (ValidateUtil.isListValid(listSetting)) {
                    selectSetting();
                } else {
                    UiUtils.showInfo(context, "查无设置项");
                }
            });
            llOptions = findViewById(R.id.ll_options);
            setOptionView();
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Submitting clears any name search, so the reloaded list is shown in full.
                etSearch.setText("");
                hasSearch = false;
                dismiss();
                // selects is rebuilt from the option rows now present. Row 0 contributes the
                // parent id and row 1 the child id, with an empty string when that choice is null.
                // With no rows, selects is sent empty.
                selects.clear();
                if (llOptions.getChildAt(0) != null) {
                    selects.add(optionParent == null ? "" : optionParent.getId());
                }
                if (llOptions.getChildAt(1) != null) {
                    selects.add(optionChild == null ? "" : optionChild.getId());
                }
                getList();
            });
        }
    }

    /**
     * Builds one option row titled by the first label, plus a child row when there are two or more
     * labels. It runs from the popup's onCreate, from a parent pick, or from getOption once
     * isFirstTime is false.
     */
    private void setOptionView() {
        if (ValidateUtil.isListValid(listOptionParent)) {
            rlSearch.setVisibility(View.VISIBLE);
            if (llOptions != null) {
                // Existing rows are removed first so that repeated calls do not stack duplicate
                // rows.
                llOptions.removeAllViews();
                llOptions.setVisibility(View.VISIBLE);
            }
            View view = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
            // optionType must be non-null and have at least one label whenever parent options
            // exist.
            String title = optionType.getLabels().get(0);
            ((TextView) view.findViewById(R.id.tv_title)).setText(title);
            TextView tvValue = view.findViewById(R.id.tv_value);
            tvValue.setText(optionParent.getName());
            tvValue.setOnClickListener(view1 -> {
                String[] strings = DataHandleUtil.list2StringArray(listOptionParent);
                int position = SelectorUtil.getCheckedPosition(tvValue.getText().toString(), strings);
                SelectorUtil.showBottomListSelector(context, "请选择" + title, strings, null, position,
                        (index, str) -> {
                            // Picking a parent resets the child to that parent's first child, or
                            // null, and rebuilds both rows so the child row shows the new choices.
                            optionParent = listOptionParent.get(index);
                            listOptionChild = optionParent.getChildren();
                            optionChild = ValidateUtil.isListValid(listOptionChild) ? listOptionChild.get(0) : null;
                            setOptionView();
                        });
            });
            // Each row gets a fixed height of 55 dp, converted to pixels.
            UiUtils.setWidthAndHeight(view, -1, DisplayUtil.dip2px(context, 55));
            llOptions.addView(view);
            // A second label means the option type has a child level, so a child row is added.
            if (optionType.getLabels().size() > 1) {
                View viewChild = getLayoutInflater().inflate(
                        R.layout.item_task_filter, null, false);
                String title1 = optionType.getLabels().get(1);
                ((TextView) viewChild.findViewById(R.id.tv_title)).setText(title1);
                TextView tvChild = viewChild.findViewById(R.id.tv_value);
                // The child choices are taken from the chosen parent entry.
                listOptionChild = optionParent.getChildren();
                tvChild.setText(optionChild == null ? "" : optionChild.getName());
                tvChild.setOnClickListener(view2 -> {
                    String[] strings = DataHandleUtil.list2StringArray(listOptionChild);
                    int position = SelectorUtil.getCheckedPosition(tvChild.getText().toString(), strings);
                    SelectorUtil.showBottomListSelector(context, "请选择" + title1, strings, null, position,
                            (index, str) -> {
                                // Picking a child only updates the choice and its text. The rows
                                // are not rebuilt.
                                optionChild = listOptionChild.get(index);
                                tvChild.setText(str);
                            });
                });
                UiUtils.setWidthAndHeight(viewChild, -1, DisplayUtil.dip2px(context, 55));
                llOptions.addView(viewChild);
            }
        } else {
            // With no parent options, the search bar is hidden and the option area is emptied.
            rlSearch.setVisibility(View.GONE);
            if (llOptions != null) {
                llOptions.removeAllViews();
                llOptions.setVisibility(View.VISIBLE);
            }
        }
    }

    private void selectPublish() {
        String[] strings = DataHandleUtil.list2StringArray(listPublish);
        // The current text is matched against the names to preselect it in the picker.
        int position = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), strings);
        SelectorUtil.showBottomListSelector(context, "请选择发布项",
                strings, null, position, (position1, text) -> {
                    // Changing the publish item resets the view table to its first entry and
                    // re-queries the options. With no view tables, the view table and option
                    // rows are cleared and hidden.
                    publishBean = listPublish.get(position1);
                    tvPublish.setText(text);
                    listSetting = publishBean.getViewTableList();
                    if (ValidateUtil.isListValid(listSetting)) {
                        settingBean = listSetting.get(0);
                        tvSetting.setText(settingBean.getName());
                        getOption();
                    } else {
                        settingBean = null;
                        tvSetting.setText("");
                        listOptionParent = new ArrayList<>();
                        llOptions.removeAllViews();
                        llOptions.setVisibility(View.GONE);
                    }
                });
    }

    private void selectSetting() {
        String[] strings = DataHandleUtil.list2StringArray(listSetting);
        int position = SelectorUtil.getCheckedPosition(tvSetting.getText().toString(), strings);
        SelectorUtil.showBottomListSelector(context, "请选择设置项", strings, null, position,
                (position12, text) -> {
                    // Changing the view table keeps the publish item and re-queries the options.
                    // The list itself is reloaded only on submit.
                    tvSetting.setText(text);
                    settingBean = listSetting.get(position12);
                    getOption();
                });
    }

}
