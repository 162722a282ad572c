/*
 * Shows the user's own attendance records as a paged list, filtered by attendance category, a
 * per-category type and a date range. On create it first requests the filter parameters, puts a
 * "全部" entry with a null value at the front of each non-empty type list, takes the server's
 * default dates, and only then loads page 1. Later pages load through the refresh layout's
 * load-more callback. The bottom FilterPopup edits the same fields the request reads, and its
 * submit button resets paging and reloads. Each request assigns the inherited observable and cb
 * fields and then calls startRequest, so cb must be set before that call.
 */
package com.zd.www.edu_app.activity.attendance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyAttendanceListAdapter;
import com.zd.www.edu_app.bean.MyAttendance;
import com.zd.www.edu_app.bean.MyAttendanceParam;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功  能：我的考勤
 */

public class MyAttendanceActivity extends BaseActivity {
    /**
     * Next page number to request: starts at 1, goes up only after a non-empty page arrives, and
     * is set back to 1 by refreshList; after page 1 loads, load-more asks for page 2.
     */
    private int currentPage = 1;
    private MyAttendanceListAdapter adapter;

    /**
     * Empty until the parameter response sets them; the popup's date pickers overwrite them in
     * yyyy-MM-dd form.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Created in the constructor so initRecyclerView can give this same instance to the adapter;
     * getList clears it for page 1 and appends to it otherwise.
     */
    private List<MyAttendance> list;

    /**
     * Each of these lists, when non-empty, holds a "全部" entry with a null value at index 0, so a
     * selector position is also the list index.
     */
    public List<TextValue1> listAttendanceType;//行政班考勤类型
    private List<TextValue1> listElectivesAttendanceType;//选修课考勤类型
    private List<TextValue1> listResidenceAttendanceType;//住宿考勤类型
    /**
     * Selected type whose value is sent as "type"; stays null if the parameter response is null or
     * the 行政班 list is empty.
     */
    private TextValue1 typeBean;
    /**
     * The popup sets this to position + 1 from its items in the order 行政班, 住宿, 选修, which matches
     * these codes.
     */
    private int attendanceType = 1;//1: 行政班 2: 住宿 3: 选修

    public MyAttendanceActivity() {
        list = new ArrayList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_attendance);
        initView();
        // Runs after initView because the response callbacks use the adapter, refreshLayout and
        // statusLayoutManager set up there.
        initData();
    }

    private void initView() {
        setTitle("我的考勤");
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        // Needs refreshLayout, so initRefreshLayout must run first.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getParams_2();
    }

    /**
     * 获取参数
     */
    private void getParams_2() {
        observable = RetrofitManager
                .builder()
                .getService()
                .stuMyAttendance(Req);
        cb = rsp -> {
            // Converts the untyped response data into MyAttendanceParam by writing it to JSON text
            // and parsing it back.
            MyAttendanceParam param = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyAttendanceParam.class);
            if (param != null) {
                listAttendanceType = param.getAttendanceType();
                if (ValidateUtil.isListValid(listAttendanceType)) {
                    listAttendanceType.add(0, new TextValue1("全部", null));
                    // Only the 行政班 list sets the default type, because attendanceType starts at 1.
                    typeBean = listAttendanceType.get(0);
                }

                listElectivesAttendanceType = param.getElectivesAttendanceType();
                if (ValidateUtil.isListValid(listElectivesAttendanceType)) {
                    listElectivesAttendanceType.add(0, new TextValue1("全部", null));
                }

                listResidenceAttendanceType = param.getResidenceAttendanceType();
                if (ValidateUtil.isListValid(listResidenceAttendanceType)) {
                    listResidenceAttendanceType.add(0, new TextValue1("全部", null));
                }

                startDate = param.getStartDate();
                endDate = param.getEndDate();
                // The first page is loaded only here, so it uses the server's dates and default
                // type.
                getList();
            } else {
                // With no parameters the list request is never made.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 获取列表
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        // The page size is fixed at 20.
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("start_date", startDate);
        jsonObject.put("end_date", endDate);
        jsonObject.put("attendance_type", attendanceType);
        jsonObject.put("type", typeBean == null ? null : typeBean.getValue());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().stuAttendanceList(Req);
        cb = rsp -> {
            List<MyAttendance> tempList = JSONUtils.toList4Rows(rsp, MyAttendance.class);
            if (ValidateUtil.isListValid(tempList)) {
                // Clearing on page 1 makes a filter change replace the rows instead of adding to
                // them.
                if (currentPage == 1) list.clear();
                list.addAll(tempList);
                adapter.setNewData(list);
                currentPage++;
            } else {
                // An empty first page shows the empty view; an empty later page marks the end,
                // which stops load-more until refreshList clears the flag.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else refreshLayout.setNoMoreData(true);
            }
        };
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        //刷新控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so a reload happens only through the filter popup's submit.
        refreshLayout.setEnableRefresh(false);

        // Requests whatever currentPage holds, the page after the last one that loaded.
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void initRecyclerView() {
        //实例化RecyclerView
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        //确定里面的子项是否会改变RecyclerView的大小
        recyclerView.setHasFixedSize(true);
        //创建线性布局
        LinearLayoutManager manager = new LinearLayoutManager(this);
        //给RecyclerView设置布局管理器
        recyclerView.setLayoutManager(manager);
        // The adapter receives the category at construction; refreshList passes it on after each
        // filter change.
        adapter = new MyAttendanceListAdapter(context, R.layout.item_my_attendance, list, attendanceType);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Reads and writes the activity's fields directly, so a date or type picked here changes them
     * at once, even if the popup is closed without submitting; submit only starts the reload.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvAttendanceType;
        private TextView tvType;

        public FilterPopup() {
            super(MyAttendanceActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_attendance_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvAttendanceType = findViewById(R.id.tv_attendance_type);
            // Any value other than 1 or 2 is shown as 选修课考勤.
            tvAttendanceType.setText(attendanceType == 1 ? "行政班考勤" : (attendanceType == 2 ? "住宿考勤" : "选修课考勤"));
            tvAttendanceType.setOnClickListener(v -> selectAttendanceType());
            tvType = findViewById(R.id.tv_type);
            tvType.setText(typeBean == null ? "" : typeBean.getText());
            tvType.setOnClickListener(v -> selectType());
            TextView _tvStartDate = findViewById(R.id.tv_start_date);
            _tvStartDate.setText(startDate);
            _tvStartDate.setOnClickListener(v -> TimeUtil.selectDateTime(MyAttendanceActivity.this, "请选择开始时间", false, true, false, (date, v1) -> {
                startDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                _tvStartDate.setText(startDate);
            }));
            TextView _tvEndDate = findViewById(R.id.tv_end_date);
            _tvEndDate.setText(endDate);
            _tvEndDate.setOnClickListener(v -> TimeUtil.selectDateTime(MyAttendanceActivity.this, "请选择结束时间", false, true, false, (date, v1) -> {
                endDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                _tvEndDate.setText(endDate);
            }));
            // Dismisses the popup, then reloads from page 1 with the current field values.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                dismiss();
                refreshList();
            });
        }

        private void selectType() {
            // Stays null when attendanceType is not 1–3 or the matching list is empty, which leads
            // to the 查无数据 message.
            String[] items = null;
            switch (attendanceType) {
                case 1:
                    if (ValidateUtil.isListValid(listAttendanceType))
                        items = DataHandleUtil.list2StringArray(listAttendanceType);
                    break;
                case 2:
                    if (ValidateUtil.isListValid(listResidenceAttendanceType))
                        items = DataHandleUtil.list2StringArray(listResidenceAttendanceType);
                    break;
                case 3:
                    if (ValidateUtil.isListValid(listElectivesAttendanceType))
                        items = DataHandleUtil.list2StringArray(listElectivesAttendanceType);
                    break;
            }
            if (!ValidateUtil.isStringArrayValid(items)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            // Preselects the entry whose text equals the label now shown.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, text) -> {
                tvType.setText(text);
                switch (attendanceType) {
                    case 1:
                        // position is used as an index into the same list the items were built
                        // from.
                        typeBean = listAttendanceType.get(position);
                        break;
                    case 2:
                        typeBean = listResidenceAttendanceType.get(position);
                        break;
                    case 3:
                        typeBean = listElectivesAttendanceType.get(position);
                        break;
                }
            });
        }

        private void selectAttendanceType() {
            String[] items = {"行政班考勤", "住宿考勤", "选修课考勤"};
            int checkedPosition = SelectorUtil.getCheckedPosition(tvAttendanceType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择考勤类型", items, null,
                    checkedPosition, true, (position, text) -> {
                        tvAttendanceType.setText(text);
                        // Positions 0, 1 and 2 become codes 1, 2 and 3.
                        attendanceType = position + 1;
                        tvType.setText("全部");
                        // The old typeBean belonged to the previous category's list, so the type
                        // goes back to a new "全部" entry with a null value.
                        typeBean = new TextValue1("全部", null);
                    });
        }

    }

    /**
     * 刷新列表
     */
    private void refreshList() {
        // Page 1 makes getList clear the old rows before adding new ones.
        currentPage = 1;
        adapter.setAttendanceType(attendanceType);
        // Clears the end-of-data mark left by an earlier empty page; without this, load-more would
        // stay off after the filter changes.
        refreshLayout.setNoMoreData(false);
        getList();
    }

}
