/*
 * Shows a paged, scrollable table of teacher lesson-listening records, lets the user filter them,
 * and offers per-row actions to preview proof files, open the OA form or delete a record. getList
 * builds a request from the search fields, adds each returned page to list and rebuilds the table
 * from the whole list, with currentPage tracking the next page to ask for. refresh resets paging
 * and runs after filtering, after a delete and when the hosting activity selects this tab. The
 * option lists come from OpenLessonManageActivity's static fields when the view is created, so
 * they must be filled before this fragment is built.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GradeYearTermBean;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLessonListen;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 教师听课记录
 */
public class OpenLessonListenListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Page number the next getList call will request; it starts at 1 and moves forward only after
     * a page returns rows.
     */
    private Integer currentPage = 1;
    private LockTableView tableView;//表格view
    /**
     * All rows loaded so far across pages, in table order; clicked row positions index into it.
     */
    private List<OpenLessonListen> list = new ArrayList<>();
    private List<GradeYearTermBean> gradeList;//年级学年学期
    /**
     * Terms of the currently chosen grade, led by a "全部" entry; stays null until a grade is picked
     * in the filter.
     */
    private List<GradeYearTermBean.YearTemBean> yearTermList;//学年学期
    private List<IdNameBean> campusList;//校区列表
    private List<IdNameBean> auditStatusList;//审核状态列表
    private LinearLayout llTableContainer;
    /**
     * The *Search fields hold the filter state sent with every request, where blank beans and
     * empty strings mean no filter. They outlive each popup, so reopening the filter shows the
     * previous choices.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private GradeYearTermBean gradeSearch = new GradeYearTermBean();
    private GradeYearTermBean.YearTemBean yearTermSearch = new GradeYearTermBean.YearTemBean();
    private IdNameBean auditSearch = new IdNameBean();
    private String titleSearch = "";
    private String teacherNameSearch = "";
    private String courseSearch = "";
    private String beginSearch = "";
    private String endSearch = "";


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_open_lesson_4_manage_list, container, false);
        initView(rootView);
        // Option lists are read before the first request, which is sent as soon as the view is
        // created.
        initOptionData();
        initData();
        return rootView;
    }

    private void initView(View rootView) {
        rootView.findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = rootView.findViewById(R.id.ll_table_container);
        // Must run before getList, whose callback switches statusLayoutManager between the success
        // and empty layouts.
        initStatusLayout(llTableContainer);
    }


    private void initOptionData() {
        // These share the activity's static lists. The campus and audit lists already start with a
        // "全部" entry whose id is null, so picking it clears that filter. The grade list has no
        // such entry.
        this.gradeList = OpenLessonManageActivity.gradeList;
        this.campusList = OpenLessonManageActivity.campusList;
        this.auditStatusList = OpenLessonManageActivity.auditStatusList;
    }

    public void initData() {
        getList();
    }

    public void getList() {
        JSONObject params = new JSONObject();
        // Page size is fixed at 20, so with currentPage 3 the server is asked for rows 41 to 60.
        // Every search field is sent, even when empty.
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("campusId", campusSearch.getId());
        params.put("gradeId", gradeSearch.getId());
        params.put("schoolYear", yearTermSearch.getSchoolYear());
        params.put("schoolTerm", yearTermSearch.getSchoolTerm());
        params.put("lessonTitle", titleSearch);
        params.put("auditStatus", auditSearch.getId());
        params.put("beginDate", beginSearch);
        params.put("endDate", endSearch);
        params.put("courseName", courseSearch);
        params.put("teacherName", teacherNameSearch);
        NetUtils.request(context, "/openLesson/lessonManage/findLessonListenList", params, result -> {
            List<OpenLessonListen> pageData = NetUtils.getListInPage(result, OpenLessonListen.class);
            // For a non-empty page, page 1 replaces the list and later pages append to it. The
            // whole accumulated list is turned into table data each time, not just the new rows.
            if (ValidateUtil.isListValid(pageData)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(pageData);
                LockTableData lockTableData = DataHandleUtil.generateMyOpenLessonListenTableData(list);
                // The table is built on the first non-empty page. After that only its data is
                // swapped and the load-more spinner is stopped.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // The page number advances only on success, so a load-more that returns nothing
                // leaves it unchanged.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty page 1 means no matches and shows the empty layout, leaving the rows
                // list as it was. On a later page tableView already exists, because reaching page
                // 2 needs a non-empty first page, so it stops loading and marks the end.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(final LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        // The first row and column stay fixed while scrolling, and widths are given for columns 0
        // to 12. Empty cells show "-".
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 70)
                .setColumnWidth(1, 120)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 60)
                .setColumnWidth(4, 60)
                .setColumnWidth(5, 60)
                .setColumnWidth(6, 70)
                .setColumnWidth(7, 60)
                .setColumnWidth(8, 60)
                .setColumnWidth(9, 60)
                .setColumnWidth(10, 60)
                .setColumnWidth(11, 60)
                .setColumnWidth(12, 120)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this only closes the refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Reaching the bottom requests currentPage, which already points at the
                        // next unseen page.
                        getList();
                    }
                }).setOnItemClickListenter((v, position) -> {
            // The first table row is locked and is not part of list, so clicked position 1 maps to
            // list index 0.
            selectOperation(list.get(position - 1));
        }).show();
        // Paging is driven only by scrolling to the end. Reloads go through refresh() rather than
        // a pull gesture.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(OpenLessonListen record) {
        List<String> operations = new ArrayList<>();
        // The proof option appears only when the record has an attachment name. The menu
        // dispatches on item text, so these labels and the switch cases must stay identical.
        if (ValidateUtil.isStringValid(record.getProveAttachmentName())) {
            operations.add("证明材料");
        }
        operations.add("OA表单");
        operations.add("删除");
        String[] operationArr = DataHandleUtil.stringList2StringArray(operations);

        new XPopup.Builder(context)
                .asCenterList("请选择操作", operationArr, null,
                        (position, itemStr) -> {
                            switch (itemStr) {
                                case "证明材料":
                                    viewFile(record);
                                    break;
                                case "OA表单":
                                    viewContentHtml(record);
                                    break;
                                case "删除":
                                    // Deletion asks for confirmation first, and delete then
                                    // reloads from page 1.
                                    UiUtils.showConfirmPopup(context, "确定删除?",
                                            () -> delete(record.getId()));
                                    break;
                            }
                        })
                .show();
    }


    private void viewFile(OpenLessonListen record) {
        final List<OpenLessonListen.FileMappingsBean> fileList = record.getFileMappings();
        // Returns without any message when the record has no file mappings.
        if (!ValidateUtil.isListValid(fileList)) return;
        // A single file opens directly. With several files, the chooser's position indexes
        // fileList in the same order as the labels built from it.
        if (fileList.size() == 1) {
            OpenLessonListen.FileMappingsBean fileBean = fileList.get(0);
            FileUtils.previewFile(context, fileBean.getFilePath(), fileBean.getFileName());
        } else {
            String[] fileStrArr = DataHandleUtil.list2StringArray(fileList);
            new XPopup.Builder(context)
                    .asCenterList("请选择要查看的证明材料", fileStrArr, null,
                            (position, itemStr) -> {
                                OpenLessonListen.FileMappingsBean fileBean = fileList.get(position);
                                String fileName = fileBean.getFileName();
                                String filePath = fileBean.getFilePath();
                                FileUtils.previewFile(context, filePath, fileName);
                            })
                    .show();
        }
    }

    private void viewContentHtml(OpenLessonListen record) {
        Map<String, Object> map = new HashMap<>();
        map.put("contentId", record.getOaContentId());
        NetUtils.request(context, "/openLesson/lessonManage/viewOaTable", map, result -> {
            // The server returns the form under docHtml, which is decoded into an OAResult and
            // shown through OAHelper.
            OAResult oaResult = NetUtils.getObjFromMap(result, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context, null, oaResult);
        });
    }


    public void delete(int listenId) {
        Map<String, Object> map = new HashMap<>();
        // Deletes by record id. On success the table reloads from page 1, so the removed row
        // disappears and paging restarts.
        map.put("id", listenId);
        NetUtils.request(context, "/openLesson/lessonManage/deleteLessonListen", map, result -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });

    }


    public void refresh() {
        // Resets paging and clears the no-more flag so load-more works again. The rows are
        // replaced when page 1 arrives, not here.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                // A new popup is built on each click, and it prefills its inputs from the current
                // search fields.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Bottom sheet for editing the filter. A pick in any of the four selectors is written to the
     * outer *Search fields at once. The text and date inputs are copied only when confirm is
     * pressed, which then reloads from page 1.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;

        private TextView tvCampus;
        private TextView tvGrade;
        private TextView tvYearTerm;
        private TextView tvAuditStatus;
        private EditText etTitle;
        private EditText etTeacher;
        private EditText etCourse;
        private TextView tvStartDate;
        private TextView tvEndDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Kept so the lambdas below can call dismiss and the select methods on this popup.
            FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                titleSearch = etTitle.getText().toString();
                teacherNameSearch = etTeacher.getText().toString();
                courseSearch = etCourse.getText().toString();
                beginSearch = tvStartDate.getText().toString();
                endSearch = tvEndDate.getText().toString();
                refresh();
                popup.dismiss();
            });
            // Each row shows "全部" while its filter bean has no name, which is the state before any
            // pick.
            tvCampus = JUtil.getTextView(context, llPopup, "校区", campusSearch.getName() == null ? "全部" : campusSearch.getName(), false,
                    popup::selectCampus);
            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeSearch.getName() == null ? "全部" : gradeSearch.getName(), false,
                    popup::selectGrade);
            tvYearTerm = JUtil.getTextView(context, llPopup, "学年学期", yearTermSearch.getSchoolYear() == null ? "全部" : yearTermSearch.getYearTermText(), false,
                    popup::selectYearTerm);
            tvAuditStatus = JUtil.getTextView(context, llPopup, "审核状态", auditSearch.getName() == null ? "全部" : auditSearch.getName(), false,
                    popup::selectAudit);
            etTitle = JUtil.getEditText(context, llPopup, "课题", titleSearch, false);
            etTeacher = JUtil.getEditText(context, llPopup, "开课教师", teacherNameSearch, false);
            etCourse = JUtil.getEditText(context, llPopup, "学科", courseSearch, false);
            // On confirm, start and end dates are read back as the displayed text; empty text
            // means no date bound.
            tvStartDate = JUtil.getTextView(context, llPopup, "开课开始", beginSearch, false, "date");
            tvEndDate = JUtil.getTextView(context, llPopup, "开课结束", endSearch, false, "date");
        }

        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)) {
                UiUtils.showKnowPopup(context, "查无校区数据");
                return;
            }
            String[] campusArr = DataHandleUtil.list2StringArray(campusList);
            // The current label preselects its matching item. The labels come from campusList in
            // order, so the picked position indexes it directly.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvCampus.getText().toString(), campusArr);
            SelectorUtil.showSingleSelector(context, "请选择", campusArr, null, checkedPosition,
                    true, (position, itemStr) -> {
                        tvCampus.setText(itemStr);
                        campusSearch = campusList.get(position);
                    });
        }

        private void selectGrade() {
            if (!ValidateUtil.isListValid(gradeList)) {
                UiUtils.showKnowPopup(context, "查无年级数据");
                return;
            }
            // Labels are mapped from grade names in list order, so the picked position indexes
            // gradeList.
            String[] gradeArr = DataHandleUtil.list2StringArray(gradeList.stream().map(GradeYearTermBean::getName).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), gradeArr);
            SelectorUtil.showSingleSelector(context, "请选择", gradeArr, null, checkedPosition,
                    true, (position, itemStr) -> {
                        tvGrade.setText(itemStr);
                        gradeSearch = gradeList.get(position);
                        // copy so the grade's own term list does not collect repeated "全部" entries
                        yearTermList = ValidateUtil.isListValid(gradeSearch.getTermList()) ? new ArrayList<>(gradeSearch.getTermList()) : new ArrayList<>();
                        // Picking a grade resets the term filter to the new "全部" entry, so a term
                        // from an earlier grade is never sent with a different grade.
                        yearTermList.add(0, new GradeYearTermBean.YearTemBean("全部"));
                        yearTermSearch = yearTermList.get(0);
                        tvYearTerm.setText(yearTermSearch.getYearTermText());
                    });
        }

        private void selectYearTerm() {
            // Until a grade is chosen yearTermList is null, so the term selector reports no data
            // instead of opening.
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无学期数据");
                return;
            }
            String[] yearTermArr = DataHandleUtil.list2StringArray(yearTermList.stream().map(GradeYearTermBean.YearTemBean::getYearTermText).collect(Collectors.toList()));
            int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), yearTermArr);
            SelectorUtil.showSingleSelector(context, "请选择", yearTermArr, null, checkedPosition,
                    true, (position, itemStr) -> {
                        tvYearTerm.setText(itemStr);
                        yearTermSearch = yearTermList.get(position);
                    });
        }

        private void selectAudit() {
            if (!ValidateUtil.isListValid(auditStatusList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] statusNames = DataHandleUtil.list2StringArray(auditStatusList);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvAuditStatus.getText().toString(), statusNames);
            SelectorUtil.showSingleSelector(context, "请选择", statusNames, null, checkedPosition,
                    true, (position, itemStr) -> {
                        tvAuditStatus.setText(itemStr);
                        // Index 0 is the activity's "全部" entry with a null id, which sends a null
                        // auditStatus.
                        auditSearch = auditStatusList.get(position);
                    });
        }
    }

}
