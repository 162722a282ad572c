/*
 * Shows temporary school-gate leave-time records in a paged table with a locked header row, and
 * lets the user filter them by time range, add, edit, view, delete and push access rights.
 * onCreate calls initView and then initData. initData loads the student types first and then calls
 * getList for the first page. Every load-more, filter, save, update, delete or rights push goes
 * through refresh or getList. Those calls share currentPage, the accumulated list and the two
 * search bounds. The two inner popups are inner classes, so they read and write the activity's
 * fields directly and call its refresh when a request succeeds.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SnackbarUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceStuType;
import com.zd.www.edu_app.bean.StudentTemporaryLeave;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentTypePopup2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudentTempLeaveActivity extends BaseActivity {

    /**
     * Created lazily by initTableView the first time a page comes back with rows. It stays null
     * until then.
     */
    private LockTableView tableView;
    /**
     * The 1-based number of the next page to request. It goes up only after a page returns rows,
     * and refresh sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * These start as null and are sent as startDate/endDate. After the filter popup is confirmed
     * they hold its text, which may be an empty string.
     */
    private String beginTimeSearch;
    private String endTimeSearch;
    private LinearLayout llTableContainer;
    private TextView tvNames;

    /**
     * Holds every record loaded so far across pages. The table rows are rebuilt from it, and click
     * positions index into it.
     */
    private List<StudentTemporaryLeave> list = new ArrayList<>();
    /**
     * Filled by initData from the same response that leads into the first getList. It is handed to
     * the student-type selector inside UpdatePopup.
     */
    private List<ResidenceStuType> studentTypeList = new ArrayList<>();

    /**
     * Comes from the intent extra "title". When it is present, it replaces the default title and
     * the rights-download button is hidden.
     */
    String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_student_temp_leave_list);

        title = getIntent().getStringExtra("title");
        if(ValidateUtil.isStringValid(title)){
            setTitle(title);
        }else {
            setTitle("临时调整校门时间");
        }


        // A tap on this right icon reaches onClick as R.id.iv_right, which opens an UpdatePopup
        // with null data, meaning a new record.
        setRightIcon(R.mipmap.ic_add_white);

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        TextView tv = findViewById(R.id.btn_auth_download);
        // With a title extra, the download button is set to GONE and never gets a click listener.
        // Without one, clicks go to onClick.
        if(ValidateUtil.isStringValid(title)){
            tv.setVisibility(View.GONE);
        }else{
            tv.setOnClickListener(this);
        }


        llTableContainer = findViewById(R.id.ll_table_container);

        // Registers the container with the status layout, so getList can switch between the empty
        // and the success views.
        initStatusLayout(llTableContainer);

    }

    private void initData() {
        // getList is called only inside this callback, so the student types are loaded before the
        // first page of records is requested.
        NetUtils.request(context, "/leave/temporaryLeave", null, map -> {
            studentTypeList = NetUtils.getListFromMap(map, "studentTypeList", ResidenceStuType.class);
            getList();

        });

    }

    /**
     * Requests 20 records per page. Example: page 1 returns 20 rows, so list is cleared, 20 are
     * added, the table is created and currentPage becomes 2. A load-more that returns 5 rows makes
     * list 25 rows, replaces the table data and sets currentPage to 3. The next empty page only
     * ends loading and marks no more data.
     */
    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("startDate", beginTimeSearch);
        params.put("endDate", endTimeSearch);
        NetUtils.request(context, "/leave/temporaryLeave/list", params, map -> {
            List<StudentTemporaryLeave> temp = NetUtils.getListInPage(map, StudentTemporaryLeave.class);
            if (ValidateUtil.isListValid(temp)) {
                // The list is cleared only for page 1, so a refresh replaces the old rows while
                // load-more appends to them.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(temp);
                // The whole accumulated list is converted, not just the new page, because
                // setTableDatas replaces all table rows.
                LockTableData dataDto = DataHandleUtil.generateStudentTemporaryLeaveTableData(list);

                if (tableView == null) {
                    initTableView(dataDto);
                } else {
                    tableView.setTableDatas(dataDto.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                currentPage++;
                statusLayoutManager.showSuccessLayout();


            } else {
                // An empty first page shows the empty layout. An empty later page stops further
                // load-more by setting no-more on the scroll view.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }


            }
        });
    }

    private void initTableView(LockTableData dataDto) {
        tableView = new LockTableView(this, llTableContainer, dataDto.getList());
        // The first row is locked as the column header. Cells with no value show "-".
        tableView.setLockFristRow(true)
                .setLockFristColumn(false)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)

                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Pull-to-refresh is disabled below, so this only closes the refresh
                    // indicator.
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mDatas) {
                        //结束下拉刷新, 否则会一直显示下拉刷新的箭头
                        mTableView.refreshComplete();
                    }

                    // Each load-more fetches currentPage, which the last successful getList
                    // already advanced.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mDatas) {
                        //执行加载更多方法
                        getList();
                    }
                })
                .setOnItemClickListenter((itemView, posititon) -> selectOperation(list.get(posititon - 1)))
                .show();

        // Only paging by scrolling is enabled. Reloading from the start happens through refresh,
        // not by pulling down.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);

    }

    private void selectOperation(StudentTemporaryLeave data) {
        List<String> operations = new ArrayList<>();
        operations.add("详情");
        operations.add("修改");
        operations.add("删除");

        String[] ss = DataHandleUtil.stringList2StringArray(operations);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", ss,
                        null, (position, text) -> {
                            // The switch matches on the displayed label, so these case strings
                            // must stay identical to the ones added to operations.
                            switch (text) {
                                case "详情":
                                    showDetail(data);
                                    break;

                                case "修改":
                                    UiUtils.showCustomPopup(context, new UpdatePopup(data));
                                    break;

                                case "删除":
                                    // The record is deleted only after the user confirms.
                                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(data.getId()));
                                    break;
                            }
                        })
                .show();

    }

    /**
     * A read-only view of the record. The names shown are the joined name strings stored on the
     * record, not resolved ids.
     */
    private void showDetail(StudentTemporaryLeave data) {
        List<TitleContentBean> temp = new ArrayList<>();
        temp.add(new TitleContentBean("可离校班级", data.getClassNameList()));
        temp.add(new TitleContentBean("可离校开始时间", data.getBeginTime()));
        temp.add(new TitleContentBean("可离校结束时间", data.getEndTime()));

        temp.add(new TitleContentBean("可离校学生类型", data.getStudentTypeNameList()));
        temp.add(new TitleContentBean("备注", data.getNote()));

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", temp));

    }

    /**
     * Sends only the id. On success, refresh reloads from page 1 so the deleted row disappears.
     */
    private void delete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        NetUtils.request(context, "/leave/temporaryLeave/delete", params, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();

        });


    }

    /**
     * Resets the pager and clears the no-more flag, which an earlier empty page may have set, so
     * load-more works again. The null check covers the case where no page has loaded yet.
     */
    private void refresh() {
        currentPage = 1;
        if(tableView != null){
            tableView.getTableScrollView().setNoMore(false);
        }

        getList();
    }

    /**
     * 新增或修改临时离校时间对话框
     */
    public class UpdatePopup extends BottomPopupView {
        /**
         * The time fields hold "yyyy-MM-dd HH:mm" text, and that text is sent as-is as beginTime
         * and endTime.
         */
        private TextView tvBeginTime;
        private TextView tvEndTime;

        /**
         * The class and student-type views keep the display names as text and the selected ids in
         * their view tag.
         */
        private TextView tvClass;
        private TextView tvStudentType;

        private EditText etNote;
        /**
         * Null means a new record, sent to save. Non-null means an edit, sent to update with its
         * id.
         */
        private StudentTemporaryLeave data;

        public UpdatePopup(StudentTemporaryLeave data) {
            super(StudentTempLeaveActivity.this.context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_temp_leave_add;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvBeginTime = findViewById(R.id.tv_begin_time);
            tvEndTime = findViewById(R.id.tv_end_time);

            UpdatePopup popup = this;
            // The picker result is formatted to minutes before it is shown and later submitted.
            findViewById(R.id.tv_begin_time).setOnClickListener(v -> TimeUtil.selectDateTime((Activity) StudentTempLeaveActivity.this.context, "请选择开始时间", false, true, true, (date, v1) -> {
                String dateTimeText = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm");
                popup.tvBeginTime.setText(dateTimeText);
            }));
            // Clearing leaves empty text, which check then rejects.
            findViewById(R.id.iv_clear_begin).setOnClickListener(v -> popup.tvBeginTime.setText(""));
            findViewById(R.id.tv_end_time).setOnClickListener(v -> TimeUtil.selectDateTime((Activity) StudentTempLeaveActivity.this.context, "请选择结束时间", false, true, true, (date, v1) -> {
                String dateTimeText = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm");
                popup.tvEndTime.setText(dateTimeText);
            }));
            findViewById(R.id.iv_clear_end).setOnClickListener(v -> popup.tvEndTime.setText(""));

            tvClass = findViewById(R.id.tv_class);
            tvClass.setOnClickListener(v -> popup.selectAdminClass());

            tvStudentType = findViewById(R.id.tv_student_type);
            tvStudentType.setOnClickListener(v -> popup.selectStudentType());

            etNote = findViewById(R.id.et_note);

            // When editing, the form is prefilled, and the tags get the stored id lists. The tags
            // must be set, because submit sends tag values as the ids.
            if (data != null) {
                tvBeginTime.setText(data.getBeginTime());
                tvEndTime.setText(data.getEndTime());
                tvClass.setText(data.getClassNameList());
                tvClass.setTag(data.getClassIdList());
                tvStudentType.setText(data.getStudentTypeNameList());
                tvStudentType.setTag(data.getStudentTypeIdList());
                etNote.setText(data.getNote());
            }

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("beginTime", popup.tvBeginTime.getText().toString());
                    params.put("endTime", popup.tvEndTime.getText().toString());
                    // The ids come from the tags and the names from the text. The server receives
                    // both forms for class and student type.
                    params.put("classIdList", popup.tvClass.getTag());
                    params.put("classNameList", popup.tvClass.getText().toString());
                    params.put("studentTypeIdList", popup.tvStudentType.getTag());
                    params.put("studentTypeNameList", popup.tvStudentType.getText().toString());
                    params.put("note", popup.etNote.getText().toString());

                    String url;
                    // The same params serve both endpoints. Only update adds the id.
                    if (popup.data == null) {
                        url = "/leave/temporaryLeave/save";
                    } else {
                        params.put("id", popup.data.getId());
                        url = "/leave/temporaryLeave/update";
                    }

                    // The list is reloaded before the popup is dismissed, so the new or changed
                    // row appears from page 1.
                    NetUtils.request(StudentTempLeaveActivity.this.context, url, params, map -> {
                        UiUtils.showSuccess(StudentTempLeaveActivity.this.context, "操作成功");
                        refresh();

                        popup.dismiss();
                    });
                } else {
                    UiUtils.showInfo(StudentTempLeaveActivity.this.context, checkResult.getMsg());
                }
            });

        }

        /**
         * Fields are checked in form order, and only the first empty one is reported. The note is
         * optional.
         */
        private CheckResult check() {
            CheckResult cr = new CheckResult();

            if (TextUtils.isEmpty(tvBeginTime.getText())) {
                cr.setOK(false);
                cr.setMsg("请先选择开始时间");
            } else if (TextUtils.isEmpty(tvEndTime.getText())) {
                cr.setOK(false);
                cr.setMsg("请先选择结束时间");
            } else if (TextUtils.isEmpty(tvClass.getText())) {
                cr.setOK(false);
                cr.setMsg("请先选择班级");
            } else if (TextUtils.isEmpty(tvStudentType.getText())) {
                cr.setOK(false);
                cr.setMsg("请先选择学生类型");
            } else {
                cr.setOK(true);
            }

            return cr;

        }

        /**
         * The current names and ids are passed in so the selector can preselect them. A null tag
         * is sent as an empty string.
         */
        private void selectAdminClass() {
            String className = tvClass.getText().toString();
            String classId = tvClass.getTag() == null ? "" : tvClass.getTag().toString();

            UpdatePopup popup = this;
            // The callback writes the chosen names to the text and the ids to the tag, which keeps
            // the two in step for submit.
            SelectorUtil.selectAdminClass(StudentTempLeaveActivity.this.context, false, className, classId, (id, name) -> {
                popup.tvClass.setText(name);
                popup.tvClass.setTag(id);

            });


        }


        private void selectStudentType() {
            UpdatePopup popup = this;

            // The selector gets the student types loaded by initData, plus the current names and
            // ids, so the choices already made can be shown.
            SelectStudentTypePopup2 selectStudentTypePopup = new SelectStudentTypePopup2(StudentTempLeaveActivity.this.context, studentTypeList, false, tvStudentType.getText() == null ? "" : tvStudentType.getText().toString(), tvStudentType.getTag() == null ? "" : tvStudentType.getTag().toString(), (id, sName) -> {
                popup.tvStudentType.setText(sName);
                popup.tvStudentType.setTag(id);
            });

            UiUtils.showCustomPopup(StudentTempLeaveActivity.this.context, selectStudentTypePopup);

        }


    }

    /**
     * Edits the activity's beginTimeSearch and endTimeSearch, and reloads the list when confirmed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvBeginTime;
        private TextView tvEndTime;

        public FilterPopup() {
            super(StudentTempLeaveActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup popup = this;
            // On confirm, the field text is copied into the search bounds, so an empty field
            // becomes an empty string rather than null. Then the list is reloaded from page 1.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                beginTimeSearch = tvBeginTime.getText().toString();
                endTimeSearch = tvEndTime.getText().toString();

                popup.dismiss();
                refresh();

            });

            // The fields are prefilled with the current search bounds, so reopening the filter
            // shows what is applied.
            tvBeginTime = JUtil.getTextView(StudentTempLeaveActivity.this.context, llPopup, "开始时间", beginTimeSearch, false, "date_time");
            tvEndTime = JUtil.getTextView(StudentTempLeaveActivity.this.context, llPopup, "结束时间", endTimeSearch, false, "date_time");



        }

    }

    /**
     * Dispatches the filter button, the add icon from the title bar and the rights-download button
     * by view id.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;

            case R.id.iv_right:
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;

            case R.id.btn_auth_download:

                // The request is sent only after the user confirms.
                UiUtils.showConfirmPopup(context, "确认立即下发权限??", () -> {
                    authDownload();

                    SnackbarUtils.dismiss();
                });
                break;

        }


    }

    /**
     * Sends no parameters. On success it shows a notice that the push takes 5 to 10 minutes, then
     * reloads the list from page 1.
     */
    private void authDownload() {
        NetUtils.request(context, "/leave/temporaryLeave/authDownload", null, map -> {
            UiUtils.showSuccess(context,"下发进行中, 过程需5-10分钟");
            refresh();

        });

    }

    /**
     * Only delegates to the superclass. This activity starts no activities for a result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
