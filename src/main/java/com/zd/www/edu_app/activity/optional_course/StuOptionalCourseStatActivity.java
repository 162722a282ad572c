/*
 * Shows per-student elective-course statistics, filtered by grade, class, school year/term and
 * student name, loaded 30 per page into a RecyclerView. getOptionData loads the grade, class and
 * year-term option lists, picks the first grade, derives a class and term from it through
 * getClassAndYearTerm, then calls getData for page 1; load-more calls getData again. FilterPopup
 * edits the shared grade, clazz and term fields directly and restores them on dismiss unless the
 * user confirmed, in which case refreshData reloads from page 1. Tapping a count cell opens that
 * student's matching elective classes in TableActivity, and the right icon opens a completion
 * chart for the selected term.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.activity.other_business.ChartViewActivity;
import com.zd.www.edu_app.adapter.ElectiveStatListAdapter;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.ElecDetailInfo;
import com.zd.www.edu_app.bean.ElectiveStatListItem;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuOptionalCourseStatActivity extends BaseActivity {

    private ElectiveStatListAdapter adapter;
    /**
     * Next page to request; while it is 1, the next non-empty response replaces list.
     */
    private int currentPage = 1;
    private List<ElectiveStatListItem> list = new ArrayList<>();
    /**
     * Full option lists from getOptionData; clazzList and yearTermList hold only the entries for
     * the selected grade and are refilled in place.
     */
    private List<Grade> gradeList;
    private List<Clazz> allClassList;
    private List<Clazz> clazzList = new ArrayList<>();
    private List<SchoolYearTerm> allYearTermList;
    private List<SchoolYearTerm> yearTermList = new ArrayList<>();
    /**
     * Current filter selection, read by getData, viewClasses and the chart button; the popup edits
     * these fields directly.
     */
    private Grade grade;
    private Clazz clazz;
    private SchoolYearTerm term;

    /**
     * Stays null until the filter is first confirmed, and is then sent as the name filter.
     */
    private String stuName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh_with_btn);

        setTitle("学生选修课统计查询");
        setRightIcon(R.mipmap.ic_chart);

        initView();
        initData();
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
        findViewById(R.id.btn).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ElectiveStatListAdapter(context, R.layout.item_elective_stat_list, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);

        // Each count cell maps to a status: total sends null, pending review 1, approved 2,
        // rejected 3.
        adapter.setOnItemChildClickListener((a, view, p) -> {
            ElectiveStatListItem item = list.get(p);
            switch (view.getId()) {
                case R.id.tv_total:
                    viewClasses(item, null);
                    break;
                case R.id.tv_unaudit:
                    viewClasses(item, 1);
                    break;
                case R.id.tv_pass:
                    viewClasses(item, 2);
                    break;
                case R.id.tv_not_pass:
                    viewClasses(item, 3);
                    break;
                default:
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * Picks the count that matches the status and skips the request when it is zero, e.g. status 2
     * with an active count of 0 does nothing. The label text stays empty for the total, so that
     * title reads "【name】的选修课程".
     */
    private void viewClasses(ElectiveStatListItem item, Integer status) {
        int ii = 0;
        String text = "";
        if (status == null) {
            ii = item.getTotalCount();
        } else if (status == 1) {
            text = "待审核";
            ii = item.getUnAuditCount();
        } else if (status == 2) {
            text = "审核通过";
            ii = item.getActiveCount();
        } else if (status == 3) {
            text = "审核不通过";
            ii = item.getInactiveCount();
        }
        if (ii == 0)
            return;

        JSONObject data = new JSONObject();
        data.put("stuId", item.getId());
        // A null status goes into the request as null, which stands for the total count.
        data.put("status", status);
        // The year and term come from the current filter; with no term selected, both are sent as
        // null.
        data.put("schoolYear", term != null ? term.getSchoolYear() : null);
        data.put("schoolTerm", term != null ? term.getSchoolTerm() : null);
        Req.setData(data);

        String finalText = text;
        observable = RetrofitManager.builder().getService().findElectivesClass4Stat(Req);
        cb = rsp -> {
            // Reads the response values as class details; an empty result only shows a notice.
            List<ElecDetailInfo> infos = JSONUtils.toList4Values(rsp, ElecDetailInfo.class);
            if (!ValidateUtil.isListValid(infos)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            Intent intent = new Intent(context, TableActivity.class);
            // TableActivity receives the table data serialized as JSON plus a title built from the
            // student's name and the status label.
            intent.putExtra("json", JSON.toJSONString(TableUtils.generateOptionalCourseTableData2(infos)));
            intent.putExtra("title", "【" + item.getName() + "】" + finalText + "的选修课程");
            startActivity(intent);
        };
        startRequest(true);
    }

    private void initData() {
        getOptionData();
    }

    /**
     * Loads all filter options in one request; the statistics list loads only after this returns.
     */
    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getSearchCondition4Electives(Req);
        cb = rsp -> {
            gradeList = JSONUtils.getList(rsp.getData(), "gradeList", Grade.class);
            allClassList = JSONUtils.getList(rsp.getData(), "classList", Clazz.class);
            allYearTermList = JSONUtils.getList(rsp.getData(), "yearTermList", SchoolYearTerm.class);

            // Without any grade, the page shows the empty layout and no statistics are requested.
            if (ValidateUtil.isListValid(gradeList)) {
                grade = gradeList.get(0);
                getClassAndYearTerm(null, null);
                getData();
            } else
                statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    /**
     * Narrows classes and terms to the selected grade and picks a default for each; the text views
     * are null on the initial load and come from the popup otherwise. grade must be non-null,
     * since its id is unboxed. If allClassList or allYearTermList is empty, the matching list and
     * selection keep their previous values.
     */
    private void getClassAndYearTerm(TextView tvClass, TextView tvYearTerm) {
        Integer id = grade.getId();
        // class
        if (ValidateUtil.isListValid(allClassList)) {
            clazzList.clear();
            for (Clazz c : allClassList) {
                if (id.intValue() == c.getGrade_id())
                    clazzList.add(c);
            }
            // Defaults to the first class of the grade, or null when the grade has none.
            clazz = ValidateUtil.isListValid(clazzList) ? clazzList.get(0) : null;
            if (tvClass != null)
                tvClass.setText(clazz != null ? clazz.getClass_name() : "");
        }
        // term
        if (ValidateUtil.isListValid(allYearTermList)) {
            yearTermList.clear();
            for (SchoolYearTerm yt : allYearTermList) {
                if (id.equals(yt.getGradeId()))
                    yearTermList.add(yt);
            }
            // Prefers the term the server flags as selected, falls back to the grade's first term,
            // and becomes null when the grade has no terms.
            if (ValidateUtil.isListValid(yearTermList)) {
                boolean exist = false;
                for (SchoolYearTerm yt : yearTermList) {
                    if (yt.isSelected()) {
                        exist = true;
                        term = yt;
                        break;
                    }
                }
                if (!exist)
                    term = yearTermList.get(0);
            } else {
                term = null;
            }
            if (tvYearTerm != null)
                tvYearTerm.setText(term != null ? term.getYearTermText() : "");
        }
    }

    /**
     * Sends the current filters; null selections go out as nulls.
     */
    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageNum", currentPage);
        data.put("pageSize", 30);
        data.put("schoolYear", term != null ? term.getSchoolYear() : null);
        data.put("schoolTerm", term != null ? term.getSchoolTerm() : null);
        data.put("gradeId", grade != null ? grade.getId() : null);
        data.put("classId", clazz != null ? clazz.getId() : null);
        data.put("stuName", stuName);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().electivesStatisticsList(Req);
        cb = rsp -> {
            List<ElectiveStatListItem> itemList = JSONUtils.toList4Rows(rsp, ElectiveStatListItem.class);
            if (ValidateUtil.isListValid(itemList)) {
                // A first page replaces the old rows; later pages append to them.
                if (currentPage == 1)
                    list.clear();
                list.addAll(itemList);
                // Passes the same list instance the adapter was created with.
                adapter.setNewData(list);
                currentPage++;
            } else {
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    refreshLayout.setNoMoreData(true);
            }
        };
        startRequest(currentPage != 1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right:
                // The chart needs a year and term, so it is blocked until a term exists.
                if (term == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个学年学期");
                    return;
                }
                Intent intent = new Intent(context, ChartViewActivity.class);
                String remark = term.getYearTermText() + "\n完成度说明：'已选选修课人数(审核不通过除外)'除以'班级总人数'";
                intent.putExtra("info", remark);
                intent.putExtra("title", "查看完成度");
                // Concatenating with "" turns the year and term into string extras.
                intent.putExtra("schoolYear", term.getSchoolYear() + "");
                intent.putExtra("schoolTerm", term.getSchoolTerm() + "");
                intent.putExtra("business", "elective_class_completion");
                startActivity(intent);
                break;
        }
    }

    /**
     * Restarts paging after the filters change, clearing the no-more flag that an earlier last
     * page set.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    public class FilterPopup extends BottomPopupView {
        private TextView tvTerm, tvGrade, tvClass;
        private EditText etStuName;

        private LinearLayout llPopup;

        /**
         * These snapshots are taken when the popup is constructed; the lists are copied because
         * getClassAndYearTerm clears and refills the shared lists in place.
         */
        private final Grade oldGrade = grade;
        private final Clazz oldClazz = clazz;
        private final SchoolYearTerm oldTerm = term;
        private final List<Clazz> oldClazzList = new ArrayList<>(clazzList);
        private final List<SchoolYearTerm> oldYearTermList = new ArrayList<>(yearTermList);
        /**
         * Set only by the confirm button; it decides whether onDismiss restores the snapshots.
         */
        private boolean confirmed;

        public FilterPopup() {
            super(StuOptionalCourseStatActivity.this.context);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // Closing without confirming keeps the filters the loaded list was built with.
            if (!confirmed) {
                grade = oldGrade;
                clazz = oldClazz;
                term = oldTerm;
                clazzList.clear();
                clazzList.addAll(oldClazzList);
                yearTermList.clear();
                yearTermList.addAll(oldYearTermList);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            // confirmed is set before dismiss so that the dismiss handler keeps the new
            // selections; refreshData then reloads page 1 using them.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                stuName = etStuName.getText().toString();
                confirmed = true;
                popup.dismiss();
                refreshData();
            });

            tvGrade = JUtil.getTextView(context, llPopup, "年级", grade == null ? "" : grade.getGrade_name(), false, () -> {
                if (ValidateUtil.isListValid(gradeList)) {
                    String[] items = DataHandleUtil.list2StringArray(gradeList);
                    // Preselects the entry whose text matches the current label.
                    int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, position, true, (position1, itemString) -> {
                        grade = gradeList.get(position1);
                        tvGrade.setText(itemString);
                        // Changing the grade re-derives the default class and term and updates
                        // both labels.
                        getClassAndYearTerm(tvClass, tvTerm);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            // Offers only the classes of the currently selected grade.
            tvClass = JUtil.getTextView(context, llPopup, "班级", clazz == null ? "" : clazz.getClass_name(), false, () -> {
                if (ValidateUtil.isListValid(clazzList)) {
                    String[] items = DataHandleUtil.list2StringArray(clazzList);
                    int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, position, true, (position1, itemString) -> {
                        tvClass.setText(itemString);
                        clazz = clazzList.get(position1);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            tvTerm = JUtil.getTextView(context, llPopup, "学年学期", term == null ? "" : term.getYearTermText(), false, () -> {
                // Offers only the terms of the currently selected grade.
                if (ValidateUtil.isListValid(yearTermList)) {
                    String[] items = DataHandleUtil.list2StringArray(yearTermList);
                    int position = SelectorUtil.getCheckedPosition(tvTerm.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, position, true, (position1, itemString) -> {
                        tvTerm.setText(itemString);
                        term = yearTermList.get(position1);
                    });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
            // Prefilled with the last confirmed name; it is read only on confirm.
            etStuName = JUtil.getEditText(context, llPopup, "学生姓名", stuName, false);
        }
    }
}
