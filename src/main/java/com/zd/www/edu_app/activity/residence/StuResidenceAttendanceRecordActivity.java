/*
 * Lists student dormitory attendance records in a paged locked table, with edit and delete actions
 * on each tapped row. Records can be narrowed by today, this week, this month, or a custom filter
 * of dormitory, student name, attendance type and date. getRecordList always sends dateType and
 * paging, and adds the custom filter fields only when dateType is 0. Its callback builds or
 * refreshes the table from the accumulated listRecord. Edits, deletions and every filter change go
 * through refreshList, which resets paging before reloading. The inner FilterPopup reads and
 * writes the activity's filter fields directly, so chosen values reappear when it is opened again.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuResidenceAttendanceRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuResidenceAttendanceRecordActivity extends BaseActivity {
    private LinearLayout llTableContainer;

    /**
     * Next page to request. It advances only after a non-empty page and is reset to 1 by
     * refreshList.
     */
    private int currentPage = 1;
    private LockTableData tableData;
    private LockTableView tableView;
    /**
     * Every record loaded so far, in table row order. It is cleared when page 1 returns data.
     */
    List<StuResidenceAttendanceRecord> listRecord = new ArrayList<>();

    private Integer residenceId;
    private String stuName = "";
    /**
     * Type code from 1 to 4, taken as the selector position plus one. It stays null until a type
     * is chosen.
     */
    private Integer attendanceType;
    /**
     * Label of the chosen type, kept so a reopened filter popup can show it.
     */
    private String attendanceTypeText = "";
    private String attendanceDate;
    private String residenceName = "";
    /**
     * Value 0 uses the custom filter fields. The today, week and month buttons set 1, 2 and 3, and
     * the popup's query button sets it back to 0.
     */
    private int dateType = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_attendance_record);
        setTitle("学生宿舍考勤记录");

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_today).setOnClickListener(this);
        findViewById(R.id.btn_current_month).setOnClickListener(this);
        findViewById(R.id.btn_current_week).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getRecordList();
    }

    private void getRecordList() {
        JSONObject object = new JSONObject();
        object.put("dateType", dateType);
        object.put("pageNum", currentPage);
        object.put("pageSize", 20);
        // Custom filters are sent only with dateType 0, so a preset range ignores the stored popup
        // choices while keeping them for later.
        if (dateType == 0) {
            object.put("residenceId", residenceId);
            object.put("stuName", stuName);
            object.put("listAttendanceType", attendanceType);
            object.put("attendanceDate", attendanceDate);
        }
        Req.setData(object);
        observable = RetrofitManager.builder().getService().stuResidenceAttendanceRecordList(Req);
        cb = rsp -> {
            // Round-trips the response data through a JSON string to get typed record objects.
            List<StuResidenceAttendanceRecord> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuResidenceAttendanceRecord.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listRecord.clear();
                }
                listRecord.addAll(list);
                // Rebuilt from the whole accumulated list, so after page 3 the table holds up to
                // 60 rows.
                tableData = DataHandleUtil.generateStuResidenceAttendanceRecordTableData(listRecord);
                if (currentPage == 1) {
                    initTableView();
                } else {
                    tableView.setTableDatas(tableData.getList());
                }
                // Stops the load-more indicator after page 1 as well as after later pages.
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                // On an empty later page, a notice is shown and loading more is switched off until
                // refreshList turns it back on.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag passed is true for every page after the first.
        startRequest(currentPage != 1);
    }

    private void initTableView() {
        // Reads tableData from the callback that just ran, so it must be called only after
        // tableData is assigned.
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 70)
                .setColumnWidth(2, 20)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.blue_light)
                .setOnItemClickListenter((p1, p2) -> selectOperation(listRecord.get(p2 - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        // The listener is attached after show(). Its refresh callback does nothing because
        // pull-to-refresh is disabled.
        tableView.setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView listView, ArrayList<ArrayList<String>> all_data) {

            }

            @Override
            public void onLoadMore(XRecyclerView listView, ArrayList<ArrayList<String>> all_data) {
                // Requests currentPage, which already points past the last loaded page.
                getRecordList();
            }
        });
    }

    private void selectOperation(StuResidenceAttendanceRecord record) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"修改", "删除"}, new int[]{R.mipmap.ic_menu_edit, R.mipmap.ic_menu_delete},
                        (position, text) -> {
                            switch (position) {
                                case 0:
                                    editRecord(record);
                                    break;
                                case 1:
                                    // The record is deleted only after the user confirms.
                                    UiUtils.showConfirmPopup(context, "确定删除考勤记录?", () -> deleteRecord(record.getId()));
                                    break;
                                default:
                                    break;
                            }
                        })
                .show();
    }

    /**
     * Calls the edit endpoint for this id first and opens the type selector only from that
     * request's callback. The response data is not read.
     */
    private void editRecord(StuResidenceAttendanceRecord record) {
        JSONObject object = new JSONObject();
        object.put("id", record.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editStuResidenceAttendance(Req);
        cb = rsp -> {
            selectType(record);
        };
        startRequest(true);
    }

    private void selectType(StuResidenceAttendanceRecord record) {
        String[] typeArray = new String[]{"正常", "晚归", "未归", "请假"};
        // Preselects the record's current type by matching its display text against the four
        // labels.
        int checkedPosition = SelectorUtil.getCheckedPosition(record.getAttendance_type_str(), typeArray);
        SelectorUtil.showSingleSelector(context, "修改【" + record.getStudent_name() + "】的考勤", typeArray, null, checkedPosition,
                false, (position, text) -> {
                    // Sends position plus one as the type code, so the second label, at position
                    // 1, is sent as 2.
                    updateRecord(record.getId(), position + 1);
                });
    }

    private void updateRecord(int id, int listAttendanceType) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("listAttendanceType", listAttendanceType);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updateStuResidenceAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    /**
     * Re-enables loading more before reloading from page 1, because an exhausted list has it
     * switched off.
     */
    private void refreshList() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getRecordList();
    }

    private void deleteRecord(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteStuResidenceAttendance(Req);
        cb = rsp -> {
            UiUtils.showInfo(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_current_month:
                // Preset ranges keep the custom filter fields but do not send them.
                dateType = 3;
                refreshList();
                break;
            case R.id.btn_current_week:
                dateType = 2;
                refreshList();
                break;
            case R.id.btn_filter:
                // A new popup is built on each tap and fills its fields from the activity's stored
                // filters.
                UiUtils.showCustomPopup(context, new FilterPopup(context));
                break;
            case R.id.btn_today:
                dateType = 1;
                refreshList();
                break;
        }
    }

    /**
     * Bottom sheet for the custom filter. As an inner class, it reads and writes the activity's
     * filter fields and its shared request fields.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvResidence;
        private TextView tvType;

        /**
         * Fetched once per popup instance, on the first tap of the residence field.
         */
        private List<BaseStruct> listResidence;

        public FilterPopup(Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(stuName);
            tvResidence = findViewById(R.id.tv_residence);
            tvResidence.setText(residenceName);
            tvResidence.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listResidence)) {
                    selectResidence();
                } else {
                    getResidence();
                }
            });
            TextView tvDate = findViewById(R.id.tv_date);
            tvDate.setText(attendanceDate);
            tvDate.setOnClickListener(v -> {
                // Picking a date only updates the text. The activity's attendanceDate changes only
                // when Query is pressed.
                TimeUtil.selectDateTime(StuResidenceAttendanceRecordActivity.this, "请选择考勤日期", false, true,
                        false, ((date, v1) -> {
                            tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                        }));
            });
            tvType = findViewById(R.id.tv_type);
            tvType.setText(attendanceTypeText);
            tvType.setOnClickListener(v -> selectAttendanceType());
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // Name and date are copied into the activity only here. Residence and type are written
            // as soon as they are selected, so closing with the close icon still keeps those two.
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                dismiss();
                stuName = etStuName.getText().toString();
                attendanceDate = tvDate.getText().toString();
                // Switches back to custom filtering so the fields just set are actually sent.
                dateType = 0;
                refreshList();
            });
        }

        private void getResidence() {
            // Uses the activity's shared request fields, so it replaces whatever request was last
            // prepared there.
            observable = RetrofitManager.builder().getService().findAuthResidence(Req);
            cb = rsp -> {
                listResidence = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                if (ValidateUtil.isListValid(listResidence)) {
                    selectResidence();
                } else {
                    UiUtils.showInfo(StuResidenceAttendanceRecordActivity.this.context, "查无宿舍");
                }
            };
            startRequest(true);
        }

        private void selectResidence() {
            String[] residenceArray = DataHandleUtil.list2StringArray(listResidence);
            int checkedPosition = SelectorUtil.getCheckedPosition(tvResidence.getText().toString(), residenceArray);
            SelectorUtil.showSingleSelector(StuResidenceAttendanceRecordActivity.this.context, "选择宿舍", residenceArray, null, checkedPosition,
                    true, (position, text) -> {
                        // Indexes listResidence by the selector position, which relies on
                        // residenceArray keeping the same order.
                        residenceId = listResidence.get(position).getId();
                        residenceName = text;
                        tvResidence.setText(text);
                    });
        }

        private void selectAttendanceType() {
            String[] typeArray = new String[]{"正常", "晚归", "未归", "请假"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), typeArray);
            SelectorUtil.showSingleSelector(StuResidenceAttendanceRecordActivity.this.context, "选择考勤状态", typeArray, null, checkedPosition,
                    true, (position, text) -> {
                        // Stores the same 1 to 4 codes that updateRecord sends, so the third label
                        // becomes 3.
                        attendanceType = position + 1;
                        attendanceTypeText = text;
                        tvType.setText(text);
                    });
        }

        @Override
        protected int getImplLayoutId() {
            // Layout inflated as the popup's content, which must contain every view id looked up
            // in onCreate.
            return R.layout.popup_stu_residence_attendance_record_filter;
        }
    }
}
