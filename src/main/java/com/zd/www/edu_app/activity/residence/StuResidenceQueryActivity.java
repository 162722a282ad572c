/*
 * Queries student overnight-stay and dormitory-leave records for a date range and shows them
 * either as a block view grouped by floor (RecyclerView) or as a paged lock table. initData loads
 * the audit-status options first and only then calls getList, which sends the shared filter fields
 * (dates, type, status, names, view type, page) and fills whichever view viewType selects. The
 * date buttons, the view toggle, the filter popup and the row actions all change those shared
 * fields and then call refreshList. refreshList resets paging before calling getList again.
 */
package com.zd.www.edu_app.activity.residence;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceStudentStay4BlockAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.ResidenceList;
import com.zd.www.edu_app.bean.ResidenceStudent4Block;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StuResidenceQueryActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private RecyclerView mRecyclerView;
    /**
     * Page number for the table view only; getList raises it after each non-empty page and
     * refreshList puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Null until the filter popup is confirmed; sent to the server as they are, so an empty box
     * sends an empty string.
     */
    private String stuNameSearch,residenceNameSearch;
    private TextView tvDate, tvCountData;
    private Button btnView;
    /**
     * Filled by initData with an extra first entry that has a null id; selectStatus indexes this
     * list by selector position, so its order must match the strings shown.
     */
    private List<IdNameBean> statusList;
    /**
     * Raw floor groups from the server; residenceList is the flattened list the adapter is bound
     * to, and getList clears and refills that same instance.
     */
    private List<ResidenceStudent4Block> list = new ArrayList<>();
    private List<ResidenceStudent4Block.Residence> residenceList = new ArrayList<>();
    /**
     * Rows gathered across all loaded table pages; a clicked row index from the table is looked up
     * here.
     */
    private List<ResidenceList.RowsBean> listRecord = new ArrayList<>();
    private ResidenceStudentStay4BlockAdapter adapter;
    /**
     * Dates in yyyy-MM-dd form; null means that side of the range is open, and getList then sends
     * null for it.
     */
    private String start = TimeUtil.getCurrentTime("yyyy-MM-dd");
    private String end = TimeUtil.getCurrentTime("yyyy-MM-dd");
    /**
     * A null id means no filter on this field.
     */
    private IdNameBean dataTypeSearch = new IdNameBean();
    private IdNameBean auditStatusSearch = new IdNameBean();
    private LockTableView tableView;

    //1是平面图,0是列表
    private int viewType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_query);
        setTitle("学生留宿/请假查询");
        initView();
        initData();
    }

    private void initView() {
        tvDate = findViewById(R.id.tv_date);
        tvDate.setText(start);
        llTableContainer = findViewById(R.id.ll_table_container);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_pre).setOnClickListener(this);
        findViewById(R.id.btn_today).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
        btnView = findViewById(R.id.btn_change_view);
        btnView.setText("查看列表");
        btnView.setOnClickListener(this);
        tvCountData = findViewById(R.id.tv_count_data);
        initRecyclerView();
        initStatusLayout(llTableContainer);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds the residenceList reference, so later changes to that list must be
        // followed by setNewData or a notify call to show up.
        adapter = new ResidenceStudentStay4BlockAdapter(context, R.layout.item_residence_attendance_student, residenceList);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setQueryActivity(this);
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        // statusList must exist before the filter popup's status selector is used, so the first
        // getList runs only inside this callback.
        NetUtils.request(context, "/residence/stay", null, data -> {
            statusList = NetUtils.getListFromMap(data, "statusList", IdNameBean.class);
            // Index 0 is the "全部" entry with a null id, so choosing it sends no status filter.
            statusList.add(0, new IdNameBean(null, "全部"));
            getList();
        });
    }


    private void getList() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNum", currentPage);
        map.put("pageSize", 50);
        map.put("dataType", dataTypeSearch.getId());
        map.put("confirmStatus", auditStatusSearch.getId());
        map.put("stuName", stuNameSearch);
        map.put("residenceName", residenceNameSearch);
        // The time suffixes make the range cover whole days; when start equals end, the query
        // spans that single day from 00:00:00 to 23:59:59.
        map.put("startDate", start == null ? null : start + " 00:00:00");
        map.put("endDate", end == null ? null : end + " 23:59:59");
        map.put("viewType", viewType);
        NetUtils.request(context, "/residence/stay/list", map, data -> {
            // The casts expect the server to send these counts as integer values in the map.
            int stuNum = (int) data.get("studentNum");
            int residenceStuNum = (int) data.get("residenceStuNum");
            int noonStuNum = (int) data.get("noonStuNum");
            tvCountData.setText("住宿生" + residenceStuNum + "人 ,寄午生" + noonStuNum + "人");
            if (viewType == 1) {
                mRecyclerView.setVisibility(View.VISIBLE);
                llTableContainer.setVisibility(View.GONE);
                list = NetUtils.getListFromMap(data, "groupList", ResidenceStudent4Block.class);
                if (ValidateUtil.isListValid(list)) {
                    // Cleared only when groups came back; on an empty response the old items stay
                    // in the adapter while the empty layout is shown.
                    residenceList.clear();
                    List<ResidenceStudent4Block.Residence> t = new ArrayList<>();
                    // Flattens the groups into one list and copies each group's name onto its
                    // residences; for example, groups of 3 and 2 residences give 5 items, each
                    // tagged with its floor name.
                    for (ResidenceStudent4Block student : list) {
                        String name = student.getName();
                        List<ResidenceStudent4Block.Residence> tmp = student.getResidenceList();
                        if (ValidateUtil.isListValid(tmp)) {
                            for (ResidenceStudent4Block.Residence s : tmp) {
                                s.setBuildingFloorName(name);
                            }
                            t.addAll(tmp);
                        }
                    }
                    residenceList.addAll(t);
                    adapter.setNewData(residenceList);
                    statusLayoutManager.showSuccessLayout();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
            // A separate check rather than an else, so exactly one branch runs for the current
            // viewType value.
            if (viewType == 0) {
                mRecyclerView.setVisibility(View.GONE);
                llTableContainer.setVisibility(View.VISIBLE);
                List<ResidenceList.RowsBean> list = NetUtils.getListFromMap(data, "rows", ResidenceList.RowsBean.class);
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 replaces the gathered rows and later pages append, so the table
                    // always shows everything loaded so far.
                    if (currentPage == 1) {
                        listRecord.clear();
                    }
                    listRecord.addAll(list);
                    // The table is rebuilt from all gathered rows on every page. The row callback
                    // indexes listRecord, and the load-more callback calls getList again with the
                    // already raised currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMore(context, 5, llTableContainer,
                            DataHandleUtil.generateStuResidenceQueryTableData(listRecord),
                            row -> selectOperation(listRecord.get(row)),
                            () -> getList());
                    tableView.getTableScrollView().loadMoreComplete();
                    // Raised only after a non-empty page; for example, after page 1 loads, the
                    // next load-more asks for page 2.
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout. An empty later page ends loading
                    // and turns load-more off until refreshList turns it back on.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        });

    }

    /**
     * The options are built per row: the cancel label flips with isCancel, and the confirm option
     * appears only when audit_status is 1 and the row is valid. The switch matches on the label
     * text, so these strings and the case labels must stay identical.
     */
    private void selectOperation(ResidenceList.RowsBean bean) {
        List<String> stringList = new ArrayList<>();
        stringList.add("查看学生信息");
        stringList.add("查看申请");
        stringList.add(bean.isCancel() ? "取消作废" : "作废");
        if (bean.getAudit_status() == 1 && bean.isValid()) {
            stringList.add(bean.isConfirm() ? "取消确认" : "确认");
        }
        String[] strings = DataHandleUtil.stringList2StringArray(stringList);
        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCenterList("请选择操作", strings, null, (position, text) -> {
            switch (text) {
                case "查看学生信息":
                    showDetail(bean.getStu_id());
                    break;
                case "查看申请":
                    viewStuResidenceTable(bean);
                    break;
                case "取消作废":
                case "作废":
                    cancelOaApply(bean);
                    break;
                case "取消确认":
                case "确认":
                    confirmOaApply(bean);
                    break;
            }
        }).show();
    }

    /**
     * Fetches the student's residence information by id and shows it in a detail popup.
     */
    private void showDetail(int stuId) {
        Map<String, Object> map = new HashMap<>();
        map.put("studentId", stuId);
        NetUtils.request(context, "/residence/teacherManageResidence/findStudentInformation", map, data -> {
            StudentResidenceInfo item = NetUtils.getObjFromMap(data, "value", StudentResidenceInfo.class);
            UiUtils.showCustomPopup(context, new ResidenceStudentDetailPopup(context, item));
        });
    }

    /**
     * One endpoint handles both voiding and undoing a void; only the prompt text depends on
     * isCancel. After success the list reloads from page 1.
     */
    private void cancelOaApply(ResidenceList.RowsBean bean) {
        String t = bean.isCancel() ? "取消作废" : "确认作废";
        UiUtils.showConfirmPopup(context, t + "?", () -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", bean.getId());
            NetUtils.request(context, "/residence/stay/cancelOaApply", map, data -> {
                UiUtils.showSuccess(context, "操作成功");
                refreshList();
            });

        });
    }

    /**
     * Works like cancelOaApply but toggles the confirmation, with the prompt chosen by isConfirm.
     */
    private void confirmOaApply(ResidenceList.RowsBean bean) {
        String t = bean.isConfirm() ? "取消确认" : "确认该事务有效";
        UiUtils.showConfirmPopup(context, t + "?", () -> {
            Map<String, Object> map = new HashMap<>();
            map.put("id", bean.getId());
            NetUtils.request(context, "/residence/stay/confirmOaApply", map, data -> {
                UiUtils.showSuccess(context, "操作成功");
                refreshList();
            });

        });
    }

    /**
     * Uses the request fields and startRequest inherited from the base activity, so cb must be
     * assigned before startRequest runs. The response data is turned back into JSON and parsed as
     * an OAResult for the form viewer.
     */
    private void viewStuResidenceTable(ResidenceList.RowsBean bean) {
        JSONObject reqData = new JSONObject();
        reqData.put("contentId", bean.getOa_record_id());
        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().viewStuResidenceTable(Req);
        cb = (rtnData) -> {
            OAResult oaResult = JSON.parseObject(JSON.toJSONString(rtnData.getData()), OAResult.class);
            OAHelper.viewContentWithResultJson(context, "学生留宿申请表", oaResult);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_change_view:
                changeView();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_next:
                // Moves a single-day range one day forward: the label and start are both computed
                // from the old start, then end is set equal to start.
                tvDate.setText(TimeUtil.getSpecifiedDayAfter(start));
                start = TimeUtil.getSpecifiedDayAfter(start);
                end = start;
                refreshList();
                break;
            case R.id.btn_pre:
                tvDate.setText(TimeUtil.getSpecifiedDayBefore(start));
                start = TimeUtil.getSpecifiedDayBefore(start);
                end = start;
                refreshList();
                break;
            case R.id.btn_today:
                tvDate.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
                start = TimeUtil.getCurrentTime("yyyy-MM-dd");
                end = start;
                refreshList();
                break;
        }
    }

    /**
     * 切换视图(1是平面图,0是列表)
     */
    public void changeView() {
        // The button text names the view you would switch to, not the current one. refreshList
        // resets paging so the new view starts from page 1.
        if (viewType == 1) {
            viewType = 0;
            btnView.setText("平面图");
        } else {
            viewType = 1;
            btnView.setText("查看列表");
        }
        refreshList();
    }

    /**
     * Re-enables load-more that an earlier empty page may have turned off, then reloads page 1
     * with the current filters.
     */
    public void refreshList() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }


    /**
     * Filled from the activity's current filter fields; type and status choices are written to the
     * activity as soon as they are picked, while dates and names are written only on confirm.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvDataType, tvStatus, tvStartDate, tvEndDate;
        private EditText etStuName, etResidenceName;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(context);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // An empty date box becomes null, leaving that side of the range open.
                getOuterActivity().start = ValidateUtil.isStringValid(tvStartDate.getText().toString()) ? tvStartDate.getText().toString() : null;
                getOuterActivity().end = ValidateUtil.isStringValid(tvEndDate.getText().toString()) ? tvEndDate.getText().toString() : null;
                getOuterActivity().stuNameSearch = etStuName.getText().toString();
                getOuterActivity().residenceNameSearch = etResidenceName.getText().toString();
                // Label rules: both dates null shows nothing, equal dates show one date, and
                // otherwise it shows "start~end" with a missing side left blank.
                if (getOuterActivity().start == null && getOuterActivity().end == null) {
                    getOuterActivity().tvDate.setText("");
                } else if (getOuterActivity().start != null && getOuterActivity().end != null && getOuterActivity().start.equals(getOuterActivity().end)) {
                    getOuterActivity().tvDate.setText(getOuterActivity().start);
                } else {
                    getOuterActivity().tvDate.setText((getOuterActivity().start == null ? "" : getOuterActivity().start) + "~" + (getOuterActivity().end == null ? "" : getOuterActivity().end));
                }
                getOuterActivity().refreshList();
                dismiss();
            });

            tvDataType = JUtil.getTextView(context, llPopup, "事务类型", dataTypeSearch == null ? "全部" : dataTypeSearch.getName(),
                    false, () -> selectType());

            tvStatus = JUtil.getTextView(context, llPopup, "审核情况", auditStatusSearch == null ? "全部" : auditStatusSearch.getName(),
                    false, () -> selectStatus());

            etStuName = JUtil.getEditText(context, llPopup, "学生姓名", stuNameSearch, false);

            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称", residenceNameSearch, false);

            // Date pickers are filled with the date part of the current range values.
            tvStartDate = JUtil.getTextView(context, llPopup, "开始日期", TimeUtil.getDatePart(start), false, "date");
            tvEndDate = JUtil.getTextView(context, llPopup, "结束日期", TimeUtil.getDatePart(end), false, "date");


        }


        /**
         * The selector position is used directly as the type id: 0 becomes null (all types), so
         * picking "宿舍请假申请" at position 2 sends dataType 2.
         */
        private void selectType() {
            String[] values = {"全部", "留宿申请", "宿舍请假申请"};
            // Finds the current choice by matching the shown text, so the selector opens with it
            // checked.
            int pos = SelectorUtil.getCheckedPosition(tvDataType.getText().toString(), values);
            SelectorUtil.showSingleSelector(context, "请选择", values, null, pos, true, (position, text) -> {
                tvDataType.setText(text);
                getOuterActivity().dataTypeSearch.setId(position == 0 ? null : position);
                getOuterActivity().dataTypeSearch.setName(text);
            });
        }

        private void selectStatus() {
            // The strings come from statusList in the same order, so the chosen position indexes
            // statusList directly.
            String[] values = DataHandleUtil.list2StringArray(statusList);
            int pos = SelectorUtil.getCheckedPosition(tvStatus.getText().toString(), values);
            SelectorUtil.showSingleSelector(context, "请选择", values, null, pos, true, (position, text) -> {
                tvStatus.setText(text);
                IdNameBean t = statusList.get(position);
                getOuterActivity().auditStatusSearch.setId(t.getId());
                getOuterActivity().auditStatusSearch.setName(t.getName());
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Gives explicit access to the activity's fields, whose names would otherwise be hidden by
         * this popup's own fields, such as the shared context.
         */
        private StuResidenceQueryActivity getOuterActivity() {
            return StuResidenceQueryActivity.this;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
