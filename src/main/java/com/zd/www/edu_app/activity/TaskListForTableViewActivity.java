/*
 * Loads the members of a task's summary table and shows them in a two-column grid, which can be
 * searched by name and narrowed through a bottom filter popup. The requests run as a chain.
 * getPageParams picks the first publish entry and its first view table, getOption loads that
 * table's filter options and adds the first parent and child ids to selects, and getList posts the
 * table id, type value and selects to fetch the members. Each request fills the inherited Req,
 * observable and cb and then calls startRequest, so the requests take turns through those shared
 * fields. Tapping a member opens TaskTableViewActivity with the chosen publish and table ids.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TaskListAdapter4TableView;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.PageParmas4TaskTableView;
import com.zd.www.edu_app.bean.TaskOptionResult;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class TaskListForTableViewActivity extends BaseActivity {

    /**
     * tvPublish and tvSetting live in the filter popup and stay null until that popup is first
     * created.
     */
    private TextView tvInfo, tvPublish, tvSetting;
    private RelativeLayout llSearch;
    /**
     * Holds the option rows inside the popup; it is null until the popup's onCreate runs, which is
     * why setOptionView checks it before clearing.
     */
    private LinearLayout llOptions;
    private RecyclerView mRecyclerView;
    private EditText etSearch;
    private TaskListAdapter4TableView adapter;
    /**
     * taskId comes from the launching intent and is sent as taskTypeId; subjectTypeName is stored
     * from the page parameters.
     */
    private String subjectTypeName,taskId;
    private List<PageParmas4TaskTableView.PublishListBean> listPublish;
    /**
     * Full member list from the last getList response; null before the first response, so the
     * search loop guards against null.
     */
    private List<BaseStruct> list;

    private Button btnFilter;
    private BasePopupView filter;

    /**
     * Ids sent as "selects" in getList, with the parent option id first and then the child option
     * id.
     */
    private List<String> selects = new ArrayList<>();

    /**
     * Its labels give the titles of the option rows, and its value is sent as type_value.
     */
    private TaskOptionResult.ValueBean.TypeBean optionType;
    private List<TaskOptionResult.ValueBean.DatasBean> listOptionParent;
    private List<TaskOptionResult.ValueBean.DatasBean.Child> listOptionChild;
    /**
     * optionParent and optionChild are the current choices; listOptionChild always comes from
     * optionParent's children.
     */
    private TaskOptionResult.ValueBean.DatasBean optionParent;
    private TaskOptionResult.ValueBean.DatasBean.Child optionChild;
    private List<PageParmas4TaskTableView.PublishListBean.ViewTableListBean> listSetting;
    private PageParmas4TaskTableView.PublishListBean publishBean;
    /**
     * publishBean and settingBean are the current publish entry and view table; their ids go to
     * the requests and to the detail screen.
     */
    private PageParmas4TaskTableView.PublishListBean.ViewTableListBean settingBean;

    /**
     * Stays true until the filter button is pressed; while it is true, getOption goes on to
     * getList, and after that it only redraws the option rows.
     */
    private boolean isFirstTime = true;

    /**
     * When hasSearch is true the adapter shows listSearch, so item positions must be looked up in
     * that list instead of in list.
     */
    private List<BaseStruct> listSearch = new ArrayList<>();
    private boolean hasSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_list_for_table_view);
        Intent intent = getIntent();
        taskId = intent.getStringExtra("task_id");
        String taskName = intent.getStringExtra("task_name");
        // The task name from the intent becomes part of the screen title.
        setTitle(taskName + "总表查看");
        initView();
        initData();
    }

    private void initView() {

        tvInfo = findViewById(R.id.tv_info);
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);

        initSearchView();

        initRecyclerView();

        // The status layout wraps the grid so that showEmptyLayout can replace it when there is
        // nothing to show.
        initStatusLayout(mRecyclerView);
    }

    private void initSearchView() {
        llSearch = findViewById(R.id.ll_search);
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addItemDecoration(new MarginDecoration(context,2));
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,2));

        // list is still null here; the adapter receives its rows later through setNewData.
        adapter = new TaskListAdapter4TableView(this,R.layout.item_task_list_4_table_view,list);
        adapter.openLoadAnimation(1);
        // isFirstOnly(false) plays the load animation every time an item is bound, not only the
        // first time.
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                BaseStruct bean;
                // The position belongs to whichever list the adapter currently shows, so the same
                // flag used for display picks the source.
                if(hasSearch){
                    bean = listSearch.get(position);
                }else{
                    bean = list.get(position);
                }
                Intent intent = new Intent(context,TaskTableViewActivity.class);
                intent.putExtra("title",bean.getName());
                intent.putExtra("subjectId",bean.getId());
                // settingBean and publishBean are set at this point, because getList only runs
                // after getPageParams has found a view table.
                intent.putExtra("tableId",settingBean.getId());
                intent.putExtra("taskPublishId",publishBean.getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getPageParams();
    }

    private void getPageParams(){
        JSONObject jo = new JSONObject();
        // taskId from the intent is sent under the key taskTypeId.
        jo.put("taskTypeId",taskId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().tableViewPage(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The untyped response data is written back to JSON and parsed again to turn it
                // into the page-parameter bean.
                String json = JSON.toJSONString(dcRsp.getData());
                PageParmas4TaskTableView param = JSON.parseObject(json,PageParmas4TaskTableView.class);
                if(param!=null){
                    subjectTypeName = param.getSubjectTypeName();
                    listPublish = param.getPublishList();
                        // The first publish entry and its first view table become the defaults;
                        // for example, with three publish entries, index 0 is used.
                        if(ValidateUtil.isListValid(listPublish)){
                        publishBean = listPublish.get(0);
                        listSetting = publishBean.getViewTableList();
                        if(ValidateUtil.isListValid(listSetting)){
                            settingBean = listSetting.get(0);
                        }
                    }
                    // Only when a view table exists are the info text, search bar and filter
                    // button shown and the options requested; otherwise the empty layout is shown.
                    if(settingBean!=null){
                        tvInfo.setVisibility(View.VISIBLE);
                        llSearch.setVisibility(View.VISIBLE);
                        btnFilter.setVisibility(View.VISIBLE);
                        getOption();
                    }else{
                        statusLayoutManager.showEmptyLayout();
                    }
                }else{
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    public void getOption(){
        JSONObject jo = new JSONObject();
        // When there is no view table, null is sent as the table id.
        jo.put("task_view_table_id",settingBean==null?null:settingBean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findManageAuth(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TaskOptionResult result = JSON.parseObject(json, TaskOptionResult.class);
                TaskOptionResult.ValueBean values = result.getValues();
                optionType = values.getType();
                listOptionParent = values.getDatas();
                if(ValidateUtil.isListValid(listOptionParent)){
                    optionParent = listOptionParent.get(0);
                    // The first parent option and its first child are preselected and added to
                    // selects; a parent p1 with children c1 and c2 gives [p1, c1].
                    selects.add(optionParent.getId());
                    listOptionChild = optionParent.getChildren();
                    if(ValidateUtil.isListValid(listOptionChild)){
                        optionChild = listOptionChild.get(0);
                        selects.add(optionChild.getId());
                    }else{
                        // With no children, the child list becomes empty and the child choice
                        // null, so the popup shows an empty child value.
                        listOptionChild = new ArrayList<>();
                        optionChild = null;
                    }
                }else{
                    listOptionParent = new ArrayList<>();
                    optionParent = null;
                    listOptionChild = new ArrayList<>();
                    optionChild = null;
                }
                // On first load the chain goes on to fetch members; later calls come from popup
                // choices and only rebuild the option rows, and the list is refetched on submit.
                if(isFirstTime){
                    getList();
                }else{
                    setOptionView();
                }
            }
        };
        startRequest(true);
    }

    private void getList(){
        JSONObject jo = new JSONObject();
        jo.put("view_table_id",settingBean == null?null:settingBean.getId());
        // type_value is null when the response carried no type.
        jo.put("type_value",optionType!=null?optionType.getValue():null);
        jo.put("selects",selects);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findMembersForTableView(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // Replaces the full list that the local search filters.
                list = JSON.parseArray(json,BaseStruct.class);
                if(ValidateUtil.isListValid(list)){
                    adapter.setNewData(list);
                }else{
                    // An empty or missing result shows the empty layout instead of the grid.
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_clear:
                // Clearing only empties the text field; the grid keeps its current rows until
                // search is pressed again.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                String searchText = etSearch.getText().toString();
                // Matching is a plain substring test on each member name; for example, "12"
                // matches "Class 12" and "Grade 120".
                if(ValidateUtil.isStringValid(searchText)) {
                    listSearch.clear();
                    // Guards against a search made before the first list response has arrived.
                    for (int i = 0; list != null && i < list.size(); i++) {
                        BaseStruct bean = list.get(i);
                        if (bean.getName().contains(searchText)) {
                            listSearch.add(bean);
                        }
                    }
                    hasSearch = true;
                    adapter.setNewData(listSearch);
                }else{
                    // Blank search text restores the full list and switches item clicks back to
                    // it.
                    hasSearch = false;
                    adapter.setNewData(list);
                }
                break;
            case R.id.btn_filter:
                // From now on getOption only redraws the option rows, so choices made in the popup
                // do not reload the list until submit.
                isFirstTime = false;
                // autoDismiss(false) keeps the popup open until the submit or dismiss button calls
                // dismiss(); each press builds a new popup.
                filter = new XPopup.Builder(context)
                        .autoFocusEditText(true)
                        .autoDismiss(false)
                        .asCustom(new TaskFilterPopup(context))
                        .show();
                break;
        }
    }

    /**
     * Bottom sheet for choosing the publish entry, the view table and the option values; as an
     * inner class it writes the activity's fields directly.
     */
    public class TaskFilterPopup extends BottomPopupView{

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
            // Shows the current publish and table names, or empty text when none is chosen.
            tvPublish.setText(publishBean==null?"":publishBean.getName());
            tvPublish.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ValidateUtil.isListValid(listPublish)){
                        selectPublish();
                    }else{
                        UiUtils.showInfo(context,"查无发布项");
                    }
                }
            });
            tvSetting = findViewById(R.id.tv_setting);
            tvSetting.setText(settingBean==null?"":settingBean.getName());
            tvSetting.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(ValidateUtil.isListValid(listSetting)){
                        selectSetting();
                    }else{
                        UiUtils.showInfo(context,"查无设置项");
                    }
                }
            });
            llOptions = findViewById(R.id.ll_options);
            // llOptions now exists, so the option rows from the last getOption can be drawn.
            setOptionView();
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets any text search so the new results are not shown against an old
                    // filter.
                    etSearch.setText("");
                    hasSearch = false;
                    dismiss();
                    // Rebuilds selects from the rows that exist: row 0 adds the parent id and row
                    // 1 the child id, with "" for a missing choice. For example, a single row
                    // gives [parentId].
                    selects.clear();
                    if(llOptions.getChildAt(0)!=null){
                        selects.add(optionParent==null?"":optionParent.getId());
                    }
                    if(llOptions.getChildAt(1)!=null){
                        selects.add(optionChild==null?"":optionChild.getId());
                    }
                    getList();
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }

    /**
     * Draws one row for the parent option and, when the type has at least two labels, a second row
     * for the child option, titled by labels 0 and 1.
     */
    private void setOptionView() {
        if(ValidateUtil.isListValid(listOptionParent)){
            llSearch.setVisibility(View.VISIBLE);
            if (llOptions != null) {
                // Removes old rows first so that repeated calls do not stack duplicates.
                llOptions.removeAllViews();
                llOptions.setVisibility(View.VISIBLE);
            }
            View view = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
            String parentTitle = optionType.getLabels().get(0);
            ((TextView) view.findViewById(R.id.tv_title)).setText(parentTitle);
            TextView tvParent = view.findViewById(R.id.tv_value);
            tvParent.setText(optionParent.getName());
            tvParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String[] arr = DataHandleUtil.list2StringArray(listOptionParent);
                    // The preselected entry is found by matching the row's current text against
                    // the option names.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvParent.getText().toString(), arr);
                    SelectorUtil.showBottomListSelector(context, "请选择" + parentTitle, arr, null, checkedPosition, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            // The child choices follow the chosen parent, so the rows are rebuilt.
                            optionParent = listOptionParent.get(position);
                            listOptionChild = optionParent.getChildren();
                            optionChild = ValidateUtil.isListValid(listOptionChild) ? listOptionChild.get(0) : null;
                            setOptionView();
                        }
                    });
                }
            });
            // Width -1 is MATCH_PARENT, and the height is 55dp converted to pixels.
            UiUtils.setWidthAndHeight(view, -1, DisplayUtil.dip2px(context, 55));
            llOptions.addView(view);
            // The child row is drawn only when the type has a second label.
            if (optionType.getLabels().size() > 1) {
                View view2 = getLayoutInflater().inflate(R.layout.item_task_filter, null, false);
                String childTile = optionType.getLabels().get(1);
                ((TextView) view2.findViewById(R.id.tv_title)).setText(childTile);
                TextView tvChild = view2.findViewById(R.id.tv_value);
                // Child choices come from the selected parent option's children.
                listOptionChild = optionParent.getChildren();
                // Shows empty text when the chosen parent has no children.
                tvChild.setText(optionChild == null ? "" : optionChild.getName());
                tvChild.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String[] arr = DataHandleUtil.list2StringArray(listOptionChild);
                        int checkedPosition = SelectorUtil.getCheckedPosition(tvChild.getText().toString(), arr);
                        SelectorUtil.showBottomListSelector(context, "请选择" + childTile, arr, null, checkedPosition, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Choosing a child updates only that row's text; the rows are not
                                // rebuilt.
                                optionChild = listOptionChild.get(position);
                                tvChild.setText(text);
                            }
                        });
                    }
                });
                UiUtils.setWidthAndHeight(view2, -1, DisplayUtil.dip2px(context, 55));
                llOptions.addView(view2);
            }
        }else{
            // With no parent options the search bar is hidden and the option area is emptied.
            llSearch.setVisibility(View.GONE);
            if (llOptions != null) {
                llOptions.removeAllViews();
                llOptions.setVisibility(View.VISIBLE);
            }
        }
    }

    private void selectPublish(){
        String[] arr = DataHandleUtil.list2StringArray(listPublish);
        int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(),arr);
        SelectorUtil.showBottomListSelector(context, "请选择发布项", arr, null, checkedPosition, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Choosing a publish entry resets the table to its first view table and reloads
                // the options for it.
                publishBean = listPublish.get(position);
                tvPublish.setText(text);
                listSetting = publishBean.getViewTableList();
                if(ValidateUtil.isListValid(listSetting)){
                    settingBean = listSetting.get(0);
                    tvSetting.setText(settingBean.getName());
                    getOption();
                }else{
                    // When the chosen entry has no view tables, the option area is hidden instead.
                    llOptions.setVisibility(View.GONE);
                }
            }
        });
    }

    private void selectSetting(){
        String[] arr = DataHandleUtil.list2StringArray(listSetting);
        int checkedPosition = SelectorUtil.getCheckedPosition(tvSetting.getText().toString(),arr);
        SelectorUtil.showBottomListSelector(context, "请选择设置项", arr, null, checkedPosition, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tvSetting.setText(text);
                // The new table's options are reloaded; since isFirstTime is false by now, this
                // only redraws the option rows.
                settingBean = listSetting.get(position);
                getOption();
            }
        });
    }
}
