/*
 * Shows an open-lesson statistics table whose columns come from the server, filtered by campus and
 * school year/term. initView takes the campus and year-term lists from static fields of
 * OpenLessonManageActivity. initData posts the current filters to countOpenLesson, and the
 * response's columnList gives both the header titles and the field read from each dataList row.
 * Columns flagged sortable get an icon and flip their sort order when clicked. FilterPopup updates
 * campusSearch and yearTermSearch and reruns initData on confirm.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ColumnHead;
import com.zd.www.edu_app.bean.DynamicCol;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 *功能描述 公开课统计
 */
public class OpenLessonCountFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Titles of the sortable columns from the last response; while this is empty, header clicks do
     * nothing.
     */
    private List<String> sortableColNames = new ArrayList<>();
    private List<ColumnHead> columnList;
    private List<IdNameBean> campusList;
    private List<CurrentYearTerm> yearTermList;
    private List<JSONObject> dataList;
    private SmartTable tableView;

    /**
     * Both filters start as new beans, so the first request sends whatever their getters return
     * before any choice. The popup labels a filter 全部 while its name or school year is null.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private CurrentYearTerm yearTermSearch = new CurrentYearTerm();


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_open_lesson_count_list, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        // The static lists are read once, when the view is built; if they are empty or null, the
        // selectors show a notice instead of opening.
        campusList = OpenLessonManageActivity.campusList;
        yearTermList = OpenLessonManageActivity.yearTermList;

        view.findViewById(R.id.btn_filter).setOnClickListener(this);

        // A header click sorts only when the column's title is in sortableColNames, and each click
        // flips the reverse flag.
        tableView = SmartTableUtil.initSmartTableForFragment(context, view, null, null, columnInfo -> {
            if (ValidateUtil.isListValid(sortableColNames) && sortableColNames.contains(columnInfo.column.getColumnName()))
                tableView.setSortColumn(columnInfo.column, !columnInfo.column.isReverseSort());
        }, null);
        tableView.getConfig().setContentStyle(new FontStyle(context, 14, Color.BLACK));
        initStatusLayout(tableView);
    }

    public void initData() {
        Map<String, Object> params = new HashMap<>();
        params.put("campusId", campusSearch.getId());
        params.put("schoolYear", yearTermSearch.getSchoolYear());
        params.put("schoolTerm", yearTermSearch.getSchoolTerm());
        NetUtils.request(context, "/openLesson/lessonManage/countOpenLesson", params, response -> {
            columnList = NetUtils.getListFromMap(response, "columnList", ColumnHead.class);
            dataList = NetUtils.getListFromMap(response, "dataList", JSONObject.class);

            // Header titles and sortable titles both keep the order of columnList, which the
            // row-building loop below also follows.
            List<String> colNames = columnList.stream().map(ColumnHead::getTitle).collect(Collectors.toList());
            sortableColNames = columnList.stream().filter(ColumnHead::isSortable).map(ColumnHead::getTitle).collect(Collectors.toList());

            // Columns are created from the titles alone, so two columns with the same title cannot
            // be told apart by the sort check.
            List<Column> cols = SmartTableUtil.getCols(colNames, null, null);


            if (ValidateUtil.isListValid(dataList)) {
                List<List<String>> codeTableRows = new ArrayList<>();
                // Each row reads one value per column, in column order, using that column's field
                // key; a row without the key gives a null cell.
                for (JSONObject jsonObject : dataList) {
                    List<String> defaultStatsRow = new ArrayList<>();
                    for (ColumnHead columnHead : columnList)
                        defaultStatsRow.add(jsonObject.getString(columnHead.getField()));
                    codeTableRows.add(defaultStatsRow);
                }
                // The rows are passed on untrimmed, so cell text stays exactly as the server sent
                // it.
                List<DynamicCol> rows = SmartTableUtil.getRowsWithoutTrim(codeTableRows);
                TableData<DynamicCol> tableData = new TableData<>("表格名", rows, cols);

                // Sortable columns get an icon added to their header before the table is shown.
                SmartTableUtil.addIcon4SortableCols(context, tableData, sortableColNames);

                tableView.setTableData(tableData);
                statusLayoutManager.showSuccessLayout();
            } else
                statusLayoutManager.showEmptyLayout();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // Opens the bottom filter popup; the chosen filters apply only when it is
                // confirmed.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An inner class, so it writes the fragment's filter fields and calls initData directly.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvCampus;
        private TextView tvYearTerm;

        public FilterPopup() {
            super(OpenLessonCountFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Keeps a reference to the popup itself, for use inside the callbacks below.
            FilterPopup popup = this;

            //设置弹框
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // On confirm, the query reruns with the current selections, and then the popup
                // closes.
                initData();
                popup.dismiss();
            });

            //选项
            tvCampus = JUtil.getTextView(context, llPopup, "校区", campusSearch.getName() == null ? "全部" : campusSearch.getName(), false, () -> popup.selectCampus());
            // Each option row shows the current filter label and opens its selector when tapped.
            tvYearTerm = JUtil.getTextView(context, llPopup, "学年学期", yearTermSearch.getSchoolYear() == null ? "全部" : yearTermSearch.getYearTermText(), false, () -> popup.selectYearTerm());
        }

        /**
         * Preselects the campus whose name matches the current label text. Picking one updates the
         * label and campusSearch, but nothing is queried until confirm.
         */
        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)) {
                UiUtils.showKnowPopup(context, "查无校区数据");
                return;
            }
            String[] campusNames = DataHandleUtil.list2StringArray(campusList);
            int index = SelectorUtil.getCheckedPosition(tvCampus.getText().toString(), campusNames);
            FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", campusNames, null, index, true, (position, text) -> {
                popup.tvCampus.setText(text);
                campusSearch = campusList.get(position);
            });
        }

        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无学期数据");
                return;
            }
            // Option labels are built from yearTermList in the same order, so the picked position
            // maps back to yearTermList directly.
            String[] yearTermNames = DataHandleUtil.list2StringArray(yearTermList.stream().map(CurrentYearTerm::getYearTermTextWithAll).collect(Collectors.toList()));
            int index = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), yearTermNames);
            FilterPopup popup = this;
            SelectorUtil.showSingleSelector(context, "请选择", yearTermNames, null, index, true, (position, text) -> {
                popup.tvYearTerm.setText(text);
                // Like the campus choice, this only stores the selection; initData runs when the
                // popup is confirmed.
                yearTermSearch = yearTermList.get(position);
            });
        }
    }
}
