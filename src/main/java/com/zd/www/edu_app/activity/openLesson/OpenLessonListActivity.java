/*
 * Shows open lessons in a scrolling table with a locked header row and first column, loaded page
 * by page and filtered by campus, school year and term, and teacher name. getList sends the
 * current page number and filter fields. Each non-empty page is appended to the shared list, the
 * whole table is rebuilt, and currentPage moves forward. Scrolling to the bottom calls getList
 * again, while the filter popup and an OK result reset paging through refresh. Tapping a row
 * creates a listen record for that lesson and opens OAContentActivity with the process and
 * document data returned.
 */
package com.zd.www.edu_app.activity.openLesson;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OpenLesson;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenLessonListActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    /**
     * 1-based number of the next page to request. It rises only after a non-empty page arrives,
     * and refresh resets it to 1.
     */
    private int currentPage = 1;
    private LockTableView tableView;
    /**
     * Every row loaded so far, across all pages, in display order. Row clicks index into it, so it
     * must stay in step with the table's data rows.
     */
    private List<OpenLesson> list = new ArrayList<>();
    private List<IdNameBean> campusList;
    /**
     * Starts as an empty bean, shown as "全部" in the popup while its name is null. Picking a campus
     * replaces it with an entry from campusList.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private List<CurrentYearTerm> yearTermList;
    /**
     * Empty until a year and term are picked. The popup treats a null school year as "全部".
     */
    private CurrentYearTerm yearTermSearch = new CurrentYearTerm();
    /**
     * Copied from the popup's edit text only when the popup is confirmed.
     */
    private String teacherName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_open_lesson_list);
        setTitle("公开课列表");
        initView();
        // Runs after initView, so the table container and status layout are bound before the
        // response arrives.
        getList();
    }

    private void initView() {
        // Lists passed in by the caller. The selectors check them with isListValid before showing
        // a choice.
        campusList = (List<IdNameBean>) getIntent().getSerializableExtra("campusList");
        yearTermList = (List<CurrentYearTerm>) getIntent().getSerializableExtra("yearTermList");
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }


    /**
     * 获取公开课列表
     * /openLesson/myListenLesson/findOpenLessonList
     */
    public void getList() {
        // For example, the first load sends pageSize 20, pageNumber 1 and the empty filter fields.
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("campusId", campusSearch.getId());
        params.put("schoolYear", yearTermSearch.getSchoolYear());
        params.put("schoolTerm", yearTermSearch.getSchoolTerm());
        params.put("teacherName", teacherName);
        NetUtils.request(context, "/openLesson/myListenLesson/findOpenLessonList", params, map -> {
            List<OpenLesson> tmpList = NetUtils.getListInPage(map, OpenLesson.class);
            if (ValidateUtil.isListValid(tmpList)) {
                // Page 1 drops the old rows, so a reload after filtering replaces them rather than
                // appending.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(tmpList);
                // Built from the whole list, not just the new page, because setTableDatas swaps in
                // every row.
                LockTableData data = DataHandleUtil.generateOpenLessonTableData(list);
                if (tableView == null) {
                    initTableView(data);
                } else {
                    tableView.setTableDatas(data.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // For example, after page 1 arrives currentPage becomes 2, so the next load-more
                // asks for page 2.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page stops further
                // load-more calls until refresh clears the flag.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        // Locks the header row and first column, gives column 0 a width of 75, and shows "-" for
        // null cells.
        tableView.setLockFristRow(true).setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setMinColumnWidth(20).setMaxColumnWidth(150)
                .setMaxRowHeight(120).setMinRowHeight(35)
                .setTextViewSize(14).setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView view, ArrayList<ArrayList<String>> data) {
                        // Pull refresh is turned off below, so this only ends the refresh state.
                        view.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView view, ArrayList<ArrayList<String>> data) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> addOA(list.get(position - 1))).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void addOA(OpenLesson data) {
        Map<String, Object> params = new HashMap<>();
        params.put("lessonId", data.getId());
        NetUtils.request(context, "/openLesson/myListenLesson/addLessonListenRecord", params,
                map -> {
                    // Reads the response by key and casts to Integer, so these fields are expected
                    // to be whole numbers.
                    Integer openLessonId = (Integer) map.get("openLessonId");
                    Integer processId = (Integer) map.get("processId");
                    OAResult result = NetUtils.getObjFromMap(map, "docHtml", OAResult.class);
                    Intent intent = new Intent();
                    intent.setClass(context, OAContentActivity.class);
                    intent.putExtra("operation", "add_open_lesson_listen_record");
                    intent.putExtra("processId", processId);
                    intent.putExtra("openLessonId", openLessonId);
                    // The docHtml object is turned back into a JSON string to be passed as an
                    // extra.
                    intent.putExtra("content_json", JSON.toJSONString(result));
                    startActivity(intent);
                });
    }


    private void refresh() {
        // Clears the no-more flag as well as the page number, so load-more works again after an
        // earlier empty page.
        currentPage = 1;
        if (tableView != null) {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result reloads from page 1. Other result codes leave the table as it is.
        if (resultCode == RESULT_OK) {
            refresh();
        }
    }

    /**
     * Bottom sheet that edits the activity's filter fields directly and triggers a reload on
     * confirm.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvCampus, tvYearTerm;
        private EditText etTeacherName;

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
            FilterPopup ppw = this;
            // The teacher name is taken only here. Campus and year term are written to the outer
            // fields as soon as they are picked, but the list reloads only on confirm.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                teacherName = etTeacherName.getText().toString();
                refresh();
                ppw.dismiss();
            });

            // The label's current text is later used to preselect the matching entry in
            // selectCampus.
            tvCampus = JUtil.getTextView(context, llPopup, "校区",
                    campusSearch.getName() == null ? "全部" : campusSearch.getName(),
                    false, ppw::selectCampus);

            tvYearTerm = JUtil.getTextView(context, llPopup, "学年学期",
                    yearTermSearch.getSchoolYear() == null ? "全部" : yearTermSearch.getYearTermText(),
                    false, ppw::selectYearTerm);

            etTeacherName = JUtil.getEditText(context, llPopup, "开课教师", teacherName, false);
        }

        private void selectCampus() {
            if (!ValidateUtil.isListValid(campusList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] items = DataHandleUtil.list2StringArray(campusList);
            // Finds the entry whose text matches the current label, so the dialog opens on the
            // active choice.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvCampus.getText().toString(), items);
            FilterPopup ppw = this;
            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                ppw.tvCampus.setText(text);
                // items was built from campusList, so the selected position indexes straight back
                // into it.
                campusSearch = campusList.get(position);
            });

        }

        private void selectYearTerm() {
            if (!ValidateUtil.isListValid(yearTermList)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }

            String[] items = DataHandleUtil.list2StringArray(yearTermList);
            // The match uses the shown label, which comes from getYearTermText once a term is
            // picked.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), items);
            FilterPopup ppw = this;
            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                ppw.tvYearTerm.setText(text);
                // The selected position maps back into yearTermList, the source of items.
                yearTermSearch = yearTermList.get(position);
            });
        }

    }
}
