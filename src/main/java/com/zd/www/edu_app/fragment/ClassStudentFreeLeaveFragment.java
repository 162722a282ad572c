/*
 * Shows a paged, name-searchable table of students allowed temporary leave, and lets the user add,
 * edit or delete entries or view a student's residence details. getList posts the page number,
 * page size 20 and name filter, appends each non-empty page to listLeave, rebuilds the table from
 * the whole list and advances currentPage, while the table's load-more callback calls getList
 * again. Search and refresh reset currentPage to 1 and clear the no-more flag before reloading.
 * The inner bottom popup edits one entry, posts it to a save or update endpoint chosen by whether
 * it got a model, then calls the fragment's refresh.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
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
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StudentFreeLeave;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.utils.CheckUitl;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassStudentFreeLeaveFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llTableContainer,llFile;
    private EditText etSearch;
    private TextView tvStu;
    private LockTableView tableView;
    /**
     * Next page to request; it starts at 1 and goes up only after a non-empty page arrives, and a
     * value of 1 tells getList to replace rather than append.
     */
    private Integer currentPage = 1;
    /**
     * Name filter sent with every page request; an empty string is sent when no search is active.
     */
    private String stuName = "";
    /**
     * Every loaded row in table order; row clicks index into it as position - 1, so it must match
     * the table's data rows one to one.
     */
    private List<StudentFreeLeave> listLeave = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData, because getList's callback needs llTableContainer to
        // build the table.
        View view = inflater.inflate(R.layout.activity_my_class_free_leave, container, false);
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        initSearchView(view);
        TextView tvAdd = view.findViewById(R.id.tv_audit_add);
        tvAdd.setOnClickListener(this);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView(View view) {
        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("输入姓名搜索");
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    public void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("stuName", stuName);

        NetUtils.request(context, "/classManage/findFreeLeaveList", jsonObject, map -> {
            List<StudentFreeLeave> list = NetUtils.getListInPage(map, StudentFreeLeave.class);

            // On an empty or invalid page nothing is added and currentPage stays the same, so the
            // next load-more asks for the same page again.
            if (ValidateUtil.isListValid(list)) {
                // Clearing only on page 1 lets a new search or refresh replace the rows, while
                // later pages append.
                if (currentPage == 1) {
                    listLeave.clear();
                }
                listLeave.addAll(list);
                // Table data is rebuilt from the whole accumulated list, because setTableDatas
                // replaces every row; for example, pages of 20 and then 5 rows give a 25-row
                // table.
                LockTableData lockTableData = DataHandleUtil.generateMyClassFreeLeaveTableData(listLeave);
                // The first non-empty load builds the table, and later loads reuse it and end the
                // load-more spinner.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // currentPage exceeds 1 only after a successful load has created tableView, so
                    // tableView is not null here.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData) {
        // The eight column widths below are for columns 0 to 7 of the data from DataHandleUtil.
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        ClassStudentFreeLeaveFragment that = this;
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0,55)
                .setColumnWidth(1,120)
                .setColumnWidth(2,20)
                .setColumnWidth(3,30)
                .setColumnWidth(4,75)
                .setColumnWidth(5,70)
                .setColumnWidth(6,70)
                .setColumnWidth(7,70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onRefresh(final XRecyclerView mXRefreshView, final ArrayList<ArrayList<String>> mAllDatas) {
                        // Pull-to-refresh is turned off after show, so this only ends any refresh
                        // state.
                        mXRefreshView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(final XRecyclerView mXRefreshView, final ArrayList<ArrayList<String>> mAllDatas) {
                        // Loads the page held in currentPage, which getList has already advanced
                        // past the last loaded page.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // position 0 is the locked header row
                    StudentFreeLeave model = listLeave.get(position - 1);
                    that.selectOperation(model);
                })
                .show();
        // The load-more and pull-refresh switches are set on the scroll view only after show has
        // built the table.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers view, edit and delete for one row; the switch matches the chosen label text, so each
     * item string must equal its case string exactly.
     */
    private void selectOperation(StudentFreeLeave model) {
        List<String> items = new ArrayList<>();
        items.add("查看学生信息");
        items.add("修改");
        items.add("删除");
        String[] strItems = DataHandleUtil.stringList2StringArray(items);

        ClassStudentFreeLeaveFragment that = this;
        new XPopup.Builder(context)
                .asCenterList("请选择操作", strItems, null, (i, s) -> {
                    switch (s) {
                        case "查看学生信息":
                            that.showDetail(model.getStuId()); break;
                        case "修改":
                            showLeavePopup(model);
                            break;
                        case "删除":
                            // Deletion runs only after the confirm popup is accepted.
                            UiUtils.showConfirmPopup(context,"确定删除？",()->that.delete(model.getId())); break;
                    }
                     })
                .show();
    }

    /**
     * Fetches the student's residence record, reads the "value" entry as StudentResidenceInfo and
     * shows it in a detail popup.
     */
    private void showDetail(int stuId) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", stuId);

        ClassStudentFreeLeaveFragment that = this;
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, resp -> {
            StudentResidenceInfo info = NetUtils.getObjFromMap(resp,"value",StudentResidenceInfo.class);
            UiUtils.showCustomPopup(that.context,new ResidenceStudentDetailPopup(that.context,info));
        });
    }

    public void delete(int id) {
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);

        ClassStudentFreeLeaveFragment that = this;
        NetUtils.request(context, "/classManage/delFreeLeave", map, resp -> {
            UiUtils.showSuccess(that.context,"操作成功");
            // Reloads from page 1 so the deleted row disappears; this also drops any active name
            // filter.
            that.refresh();
        });
    }

    /**
     * Resets the filter and page and clears the no-more flag so load-more works again, but leaves
     * the text in etSearch unchanged.
     */
    private void refresh() {
        stuName = "";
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
            case R.id.tv_audit_add:
                showLeavePopup(null);
                break;
            case R.id.iv_clear:
                // Only empties the input; stuName keeps its old value and nothing reloads until
                // search is pressed.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // A new search starts again from page 1, so getList clears the old rows once data
                // arrives.
                stuName = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }

    /**
     * A null model opens the popup in add mode; a non-null one opens it for editing that entry.
     */
    private void showLeavePopup(StudentFreeLeave model) {
        new XPopup.Builder(context)
                .autoFocusEditText(false)
                .asCustom(new AwardPopup(context, model))
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inner, non-static class, so it can assign the fragment's tvStu field and call the fragment's
     * refresh after a submit.
     */
    public class AwardPopup extends BottomPopupView {
        private EditText etContent;
        private TextView tvStartDate, tvEndDate;
        StudentFreeLeave model;
        private Context context;

        public AwardPopup(Context context, StudentFreeLeave model) {
            super(context);
            this.context = context;
            this.model = model;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView)findViewById(R.id.tv_title)).setText(model == null ? "新增可临时离校学生" : "修改可临时离校学生");
            tvStu = (TextView) findViewById(R.id.tv_stu);
            // In edit mode the student is fixed and the field has no click handler; only add mode
            // lets the user pick a student.
            if (model != null) {
                tvStu.setText(model.getStuName());
            } else {
                AwardPopup that = this;
                tvStu.setOnClickListener(v -> {
                    that.masterSelectStudent(tvStu);
                });
            }

            etContent = (EditText) findViewById(R.id.et_content);
            etContent.setText(model == null ? "" : model.getReason());
            tvStartDate = (TextView) findViewById(R.id.tv_start_date);
            tvStartDate.setText(model == null ? "" : model.getStartDate());
            AwardPopup that = this;
            tvStartDate.setOnClickListener(v -> {
                that.selectDateTime("开始时间", tvStartDate);
            });
            tvEndDate = (TextView) findViewById(R.id.tv_end_date);
            tvEndDate.setText(model == null ? "" : model.getEndDate());
            tvEndDate.setOnClickListener(v -> {
                that.selectDateTime("结束时间", tvEndDate);
            });

            // Validates the four views in order, pairing each with the label at the same index in
            // txtNames for the error message.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                List<View> listView = new ArrayList<>();
                listView.add(tvStu);
                listView.add(tvStartDate);
                listView.add(tvEndDate);
                listView.add(etContent);
                List<String> txtNames = new ArrayList<>();
                txtNames.add("离校学生");
                txtNames.add("开始时间");
                txtNames.add("结束时间");
                txtNames.add("离校事由");
                CheckResult result = CheckUitl.check(listView, txtNames);
                if (result.isOK()) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reason", that.etContent.getText().toString());
                    jsonObject.put("startDate", that.tvStartDate.getText().toString());
                    jsonObject.put("endDate", that.tvEndDate.getText().toString());

                    // Add mode sends the picked student's id from the view's tag plus the name,
                    // while edit mode sends only the entry id.
                    if (model == null) {
                        jsonObject.put("stuId", tvStu.getTag().toString());
                        jsonObject.put("stuName",tvStu.getText().toString());
                    } else {
                        jsonObject.put("id", model.getId());
                    }

                    that.submit(model, jsonObject);
                    // The popup closes right after the request is sent, before the server replies;
                    // the table reloads in the request callback.
                    dismiss();
                } else {
                    UiUtils.showInfo(that.context, result.getMsg());
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        /**
         * Casts the popup's context to Activity, so it must be opened from an Activity context,
         * and writes the picked time as yyyy-MM-dd HH:mm:ss.
         */
        private void selectDateTime(String title, TextView tv) {
            TimeUtil.selectDateTime((Activity) context, title, false, true, true, (date, v) -> {
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss"));
            });
        }

        private void submit(StudentFreeLeave model, JSONObject jsonObject) {
            // A null model means a new entry, so it posts to the save endpoint; otherwise it posts
            // to the update endpoint.
            String url = model == null ? "/classManage/saveFreeLeave" : "/classManage/updateFreeLeave";

            AwardPopup that = this;
            NetUtils.request(context, url, jsonObject, map -> {
                UiUtils.showSuccess(that.context, "操作成功");
                // Calls the enclosing fragment's refresh, which reloads from page 1 and clears the
                // name filter.
                refresh();
            });
        }

        private void masterSelectStudent(TextView tv) {
            // Passes the current name and tag as the preselection; string concatenation turns an
            // unset tag into "null". The callback stores the picked id in the tag, where submit
            // reads it.
            SelectorUtil.masterSelectStudent(context, true, tv.getText().toString(), tv.getTag() + "", 0, (id, name) -> {
                tv.setText(name);
                tv.setTag(id);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_class_free_leave;
        }
    }
}
