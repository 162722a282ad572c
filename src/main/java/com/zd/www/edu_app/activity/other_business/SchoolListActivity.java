/*
 * Shows a searchable table of schools. initData first loads the zone and type choices from
 * "/school/manage/index". getList then posts the current filters to
 * "/school/manage/findSchoolList" and draws the rows in a LockTableView, creating it on the first
 * non-empty result and only swapping its data afterwards. FilterPopup writes the filter state into
 * outer fields: schoolName and the type and zone TextViews, whose tags hold the chosen ids.
 * Confirming the popup calls refresh, which reruns getList with those values.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.SchoolArea;
import com.zd.www.edu_app.bean.SchoolZone;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SchoolListActivity extends BaseActivity {

    private LockTableView tableView;
    private List<SchoolArea> list = new ArrayList<>();
    private LinearLayout llTableContainer;
    /**
     * Zone and type choices from the index request. While a list is null or empty, its popup
     * picker shows "查无数据" instead of opening.
     */
    private List<SchoolZone> schoolZones;
    private List<ValueTextBean> schoolTypes;
    /**
     * These views are created by FilterPopup rather than the layout, so both stay null until the
     * popup is first opened.
     */
    private TextView tvSchoolZone;
    private TextView tvSchoolType;
    private String schoolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_school_list);
        setTitle("学校查询");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // getList is first called from inside this callback, after both choice lists are stored.
        NetUtils.request(context, "/school/manage/index", null, map -> {
            schoolZones = NetUtils.getListFromMap(map, "schoolZones", SchoolZone.class);
            schoolTypes = NetUtils.getListFromMap(map, "schoolTypes", ValueTextBean.class);
            getList();
        });
    }

    public void getList() {
        JSONObject param = new JSONObject();
        // Before the popup has been opened, the views are null and both ids are sent as null,
        // alongside a null name.
        param.put("schoolTypeId",tvSchoolType == null ? null : tvSchoolType.getTag());
        param.put("schoolZoneId",tvSchoolZone == null ? null : tvSchoolZone.getTag());
        param.put("schoolName",schoolName);

        NetUtils.request(context, "/school/manage/findSchoolList", param, map -> {
            List<SchoolArea> pageVos = NetUtils.getListFromMap(map, "list", SchoolArea.class);
            // On an empty result only the empty layout is shown; list and any existing table keep
            // their previous contents.
            if (ValidateUtil.isListValid(pageVos)) {
                // The contents are replaced in place, so the list object itself stays the same.
                list.clear();
                list.addAll(pageVos);
                LockTableData myTableData = DataHandleUtil.generateAreaTableData(list);
                // The table is built once and later results reuse it; loadMoreComplete ends any
                // load-more spinner the scroll view started.
                if (tableView == null) {
                    initTableView(myTableData);
                } else {
                    tableView.setTableDatas(myTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData myTableData){
        tableView = new LockTableView(SchoolListActivity.this, llTableContainer, myTableData.getList());
        // The first row and column stay fixed while scrolling, column 0 is given a width of 120,
        // and empty cells show "-".
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 120)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(120)
                .setMinRowHeight(30)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // This only ends the spinner; pull-to-refresh is turned off below, and new
                    // data comes from refresh() instead.
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> columnList) {
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> columnList) {
                        // The whole list arrives in one response, so there is nothing more to load.
                        xRecyclerView.setNoMore(true);
                    }
                })
                .show();
        // Load-more is enabled, but through onLoadMore it only ever marks the end of the data.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void refresh() {
        if (tableView != null) {
            // Clears the no-more flag that onLoadMore set, so the footer can run again after the
            // new result. The table may not exist yet if no result has been non-empty.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }


    /**
     * Bottom popup that edits the outer activity's filter fields. onClick makes a new instance on
     * each filter tap, so its views are rebuilt every time it opens.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private EditText etSchoolName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup that = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                //处理查询
                schoolName = that.etSchoolName.getText().toString();
                that.dismiss();
                refresh();
            });

            // A new view is created each time the popup opens and replaces the field. The old text
            // is passed in as the initial value, and the old tag (the chosen id) is carried over.
            Object schoolTypeId = tvSchoolType == null ? null : tvSchoolType.getTag();
            Object schoolZoneId = tvSchoolZone == null ? null : tvSchoolZone.getTag();
            tvSchoolType = JUtil.getTextView(context, llPopup, "学校类型"
                    , tvSchoolType == null ? "" : tvSchoolType.getText().toString(), false, () -> {
                        if (!ValidateUtil.isListValid(schoolTypes)){
                            UiUtils.showInfo(context,"查无数据");
                            return;
                        }
                        // The options keep the order of schoolTypes, so the picked position
                        // indexes back into that list to find the id stored as the tag.
                        String[] options = DataHandleUtil.list2StringArray(schoolTypes.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
                        // The current text picks the preselected row, so reopening the picker
                        // shows the last choice.
                        int checkedPosition = SelectorUtil.getCheckedPosition(tvSchoolType.getText().toString(), options);
                        SelectorUtil.showSingleSelector(context, "请选择", options, null, checkedPosition, true,
                                (position, text) -> {
                                    tvSchoolType.setText(text);
                                    ValueTextBean valueTextBean = schoolTypes.get(position);
                                    tvSchoolType.setTag(valueTextBean.getValue());
                                });
                    });
            tvSchoolType.setTag(schoolTypeId);


            tvSchoolZone = JUtil.getTextView(context, llPopup, "所属片区"
                    , tvSchoolZone == null ? "" : tvSchoolZone.getText().toString(), false, () -> {
                        if (!ValidateUtil.isListValid(schoolZones)){
                            UiUtils.showInfo(context,"查无数据");
                            return;
                        }
                        // Works as the type picker does, with zone names as labels and the zone id
                        // as the tag.
                        String[] options = DataHandleUtil.list2StringArray(schoolZones.stream().map(SchoolZone::getZone_name).collect(Collectors.toList()));
                        int checkedPosition = SelectorUtil.getCheckedPosition(tvSchoolZone.getText().toString(), options);
                        SelectorUtil.showSingleSelector(context, "请选择", options, null, checkedPosition, true,
                                (position, text) -> {
                                    tvSchoolZone.setText(text);
                                    SchoolZone schoolZone = schoolZones.get(position);
                                    tvSchoolZone.setTag(schoolZone.getId());
                                });
                    });
            tvSchoolZone.setTag(schoolZoneId);


            // Prefilled with the last submitted name, so the search text survives reopening the
            // popup.
            etSchoolName = JUtil.getEditText(context, llPopup, "学校名称", schoolName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
