/*
 * Lists parking reservations in a paged table with a frozen header row and column, and lets the
 * user add, edit or delete them through popups. getList fetches twenty rows per page into the
 * shared list field. It builds the table on the first non-empty page and afterwards only replaces
 * the table's data, advancing currentPage after each page that has rows. Tapping a row offers edit
 * or delete; add and edit first fetch the park options into parks and only then open UpdatePopup,
 * whose park selector reads that field. Delete and a successful popup submit both call refresh,
 * which resets paging and reloads from page one.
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
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ParkingReservation;
import com.zd.www.edu_app.bean.ValueStrTextBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ParkingReservationListActivity extends BaseActivity {
    /**
     * Next page number to request, starting at 1; it moves forward only after a page returns rows,
     * and refresh sets it back to 1.
     */
    private int currentPage = 1;

    private LinearLayout llTableContainer;

    /**
     * Every reservation fetched so far, in table order; the row click handler indexes into it, so
     * it must stay aligned with the table data built from it.
     */
    private List<ParkingReservation> list = new ArrayList<>();
    /**
     * Null until the first non-empty page arrives; getList uses that null check to choose between
     * building the table and replacing its data.
     */
    private LockTableView tableView;

    /**
     * Park options from the latest add or edit response; selectParking builds its items from this
     * list and maps the chosen position back to one of its values.
     */
    private List<ValueStrTextBean> parks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_parking_reservation_list);
        setTitle("车位预约");
        // onClick handles the iv_right id by calling add, which opens the popup in create mode.
        setRightIcon(R.mipmap.ic_add_white);

        // Views are looked up before initData because the request callback uses llTableContainer
        // and statusLayoutManager.
        initView();
        initData();
    }

    private void initView() {

        llTableContainer = findViewById(R.id.ll_table_container);

        // getList later switches statusLayoutManager between success and empty layouts for this
        // container.
        initStatusLayout(llTableContainer);
    }

    private void initData() {

        getList();
    }

    /**
     * Requests page currentPage with 20 rows per page. For example, a first call that returns 20
     * rows fills list with 20, builds the table and sets currentPage to 2. A load-more that
     * returns 5 rows makes list 25, replaces the table data and sets currentPage to 3. A further
     * empty page sets no-more and leaves currentPage at 3.
     */
    public void getList() {
        JSONObject reqData = new JSONObject();
        reqData.put("pageSize", 20);
        reqData.put("pageNumber", currentPage);
        reqData.put("name", null);
        NetUtils.request(context, "/park/parkingReservation/list", reqData, resp -> {

            List<ParkingReservation> data = NetUtils.getListInPage(resp, ParkingReservation.class);
            if (ValidateUtil.isListValid(data)) {

                // Page 1 means a fresh load, either the first open or a refresh, so earlier rows
                // are dropped instead of appended to.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(data);
                // The table data is rebuilt from the whole accumulated list, not only from the new
                // page.
                LockTableData tableData = DataHandleUtil.generateParkingReservationTableData(list);
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    // Ends the load-more spinner started by the pull-up that triggered this
                    // request.
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // Advancing only here means an empty page does not move the counter.
                currentPage++;

                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page means there are no reservations, so the empty layout is
                // shown; an empty later page means the end was reached, so further load-more is
                // switched off.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Called once, from the first non-empty getList response; it sets fixed widths for the first
     * four columns and wires pull-up paging back to getList.
     */
    private void initTableView(LockTableData tableData) {
        tableView =
                new LockTableView(this, llTableContainer, tableData.getList());

        //设置冻结第一行和第一列，并配置表格其它属性
        tableView.setLockFristRow(true)//设置冻结第一行
                .setLockFristColumn(true)//设置冻结第一列
                .setColumnWidth(0, 75)
                .setColumnWidth(1, 75)
                .setColumnWidth(2, 80)
                .setColumnWidth(3, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)//设置最小行高
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull refresh is disabled below, so this callback only clears the
                        // refreshing state.
                        mTableView.refreshComplete();// 结束刷新状态
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {

                        // Loads the next page; currentPage was already advanced by the previous
                        // successful response.
                        getList();// 获取分页数据
                    }
                })
                //添加点击事件
                .setOnItemClickListenter((view, position) ->
                        selectOperation(list.get(position - 1))
                )
                .show();

        // Paging stays on while pull refresh is off; reloading happens through refresh() after a
        // delete or a save instead.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);//是否允许上拉加载动画
        tableView.getTableScrollView().setPullRefreshEnabled(false);//是否允许下拉刷新动画
    }

    /**
     * Offers 修改 and 删除 in a centred list and dispatches on the chosen text; delete asks for
     * confirmation before sending anything.
     */
    private void selectOperation(ParkingReservation parkingReservation) {
        // This local list shadows the list field.
        List<String> list = new ArrayList<>();
        list.add("修改");
        list.add("删除");
        String[] items = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, null,
                        (position, text) -> {
                            // Dispatch is by item text, so these labels must match the ones added
                            // above exactly.
                            switch (text) {
                                case "修改":
                                    edit(parkingReservation);
                                    break;
                                case "删除":
                                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(parkingReservation.getId()));
                            }
                        })
                .show();
    }

    /**
     * Sends the id to the delete endpoint and, in the success callback, reloads from page one.
     */
    private void delete(int id) {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("id", id);
        NetUtils.request(context, "/park/parkingReservation/delete", reqData, resp -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Resets paging before reloading; clearing the no-more flag re-enables the pull-up that an
     * earlier empty page switched off, and getList then clears list because currentPage is 1.
     */
    private void refresh() {
        currentPage = 1;
        // The table may not exist yet if no page has returned rows.
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.iv_right:
                add();
                break;
        }
    }

    /**
     * Fetches the park options from the add endpoint with no body, stores them in parks, and then
     * opens an empty popup; parks must be set first because selectParking reads it.
     */
    private void add() {
        NetUtils.request(context, "/park/parkingReservation/add", null, resp -> {
            List<ValueStrTextBean> parks = NetUtils.getListFromMap(resp, "parks", ValueStrTextBean.class);
            this.parks = parks;
            UiUtils.showCustomPopup(context, new UpdatePopup(null));
        });
    }

    /**
     * Works like add, but sends the row's id to the edit endpoint and opens the popup prefilled
     * from that row; only parks is taken from the response.
     */
    private void edit(ParkingReservation parkingReservation) {
        Map<String, Object> reqData = new HashMap<>();
        reqData.put("id", parkingReservation.getId());
        NetUtils.request(context, "/park/parkingReservation/edit", reqData, resp -> {
            List<ValueStrTextBean> parks = NetUtils.getListFromMap(resp, "parks", ValueStrTextBean.class);
            this.parks = parks;
            UiUtils.showCustomPopup(context, new UpdatePopup(parkingReservation));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * One bottom popup serves both create and edit; a null data selects create mode, which changes
     * the title, the default field values, the endpoint and whether id is sent.
     */
    public class UpdatePopup extends BottomPopupView {
        private ParkingReservation data;

        /**
         * Each selector field shows display text and carries in its tag the code that is sent on
         * submit; tvPark's tag holds the park value.
         */
        private TextView tvPark;
        private EditText etPlateNo;
        private EditText etMobile;
        private EditText etOwner;
        private TextView tvAllowTimes;
        private TextView tvCharge;
        private TextView tvWay;
        private TextView tvBeginTime;
        private TextView tvEndTime;

        public UpdatePopup(ParkingReservation data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_parking_reservatio_add;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(data == null ?
                    "新增车位预约" : "修改车位预约");

            tvPark = findViewById(R.id.tv_park);
            tvPark.setOnClickListener(view -> selectParking());

            etPlateNo = findViewById(R.id.et_plate_no);
            etMobile = findViewById(R.id.et_mobile);
            etOwner = findViewById(R.id.et_owner);
            tvAllowTimes = findViewById(R.id.tv_allow_times);
            tvAllowTimes.setOnClickListener(view -> selectAllowTimes());
            tvCharge = findViewById(R.id.tv_charge);
            tvCharge.setOnClickListener(view -> selectCharge());
            tvWay = findViewById(R.id.tv_way);
            tvWay.setOnClickListener(view -> selectWay());
            tvBeginTime = findViewById(R.id.tv_begin_time);
            tvEndTime = findViewById(R.id.tv_end_time);

            // The picked date-time is shown as yyyy-MM-dd HH:mm:ss and sent as that text on
            // submit; the clear icon empties the field, so an empty string is sent.
            findViewById(R.id.tv_begin_time).setOnClickListener(view ->
                    TimeUtil.selectDateTime((Activity) getActivity().context, "请选择开始时间", false, true,
                            true, (date, v) ->
                            {
                                String timeStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                                tvBeginTime.setText(timeStr);
                            }));
            findViewById(R.id.iv_clear_begin).setOnClickListener(view -> tvBeginTime.setText(""));

            findViewById(R.id.tv_end_time).setOnClickListener(view ->
                    TimeUtil.selectDateTime((Activity) getActivity().context, "请选择结束时间", false, true,
                            true, (date, v) ->
                            {
                                String timeStr = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                                tvEndTime.setText(timeStr);
                            }));
            findViewById(R.id.iv_clear_end).setOnClickListener(view -> tvEndTime.setText(""));

            // Create mode defaults are allowTimes 0 (单次), charge 0 (免费) and way 5 (第三方预约). In edit
            // mode the tags come from the row and the texts are derived from them: any allowTimes
            // other than 0 shows 多次, and any resvWay other than 5 shows 访客.
            if (data == null) {
                tvAllowTimes.setText("单次");
                tvAllowTimes.setTag(0);
                tvCharge.setText("免费");
                tvCharge.setTag(0);
                tvWay.setText("第三方预约");
                tvWay.setTag(5);
            } else {
                tvPark.setTag(data.getParkId());
                tvPark.setText(data.getParkName());
                etPlateNo.setText(data.getPlateNo());
                etMobile.setText(data.getPhoneNo());
                etOwner.setText(data.getOwner());
                tvAllowTimes.setText(data.getAllowTimes() == 0 ? "单次" : "多次");
                tvAllowTimes.setTag(data.getAllowTimes());
                tvCharge.setText(data.isCharge() ? "收费" : "免费");
                tvCharge.setTag(data.isCharge() ? 1 : 0);
                tvWay.setText(data.getResvWay() == 5 ? "第三方预约" : "访客");
                tvWay.setTag(data.getResvWay());
                tvBeginTime.setText(data.getStartTime());
                tvEndTime.setText(data.getEndTime());
            }

            // Validates first, then sends codes from the tags and text from the inputs; only
            // update adds id. On success it refreshes the outer list and dismisses the popup; on a
            // failed check it shows the first failing message and keeps the popup open.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> reqData = new HashMap<>();
                    reqData.put("parkId", tvPark.getTag());
                    reqData.put("parkName", tvPark.getText());
                    reqData.put("plateNo", etPlateNo.getText());
                    reqData.put("phoneNo", etMobile.getText());
                    reqData.put("owner", etOwner.getText());
                    reqData.put("allowTimes", tvAllowTimes.getTag());
                    reqData.put("charge", tvCharge.getTag());
                    reqData.put("resvWay", tvWay.getTag());
                    reqData.put("startTime", tvBeginTime.getText().toString());
                    reqData.put("endTime", tvEndTime.getText().toString());

                    String url = null;
                    if (data == null) {
                        url = "/park/parkingReservation/save";
                    } else {
                        reqData.put("id", data.getId());
                        url = "/park/parkingReservation/update";
                    }
                    NetUtils.request(getActivity().context, url, reqData, resp -> {
                        UiUtils.showSuccess(getActivity().context, "操作成功");
                        getActivity().refresh();
                        dismiss();
                    });
                } else {
                    UiUtils.showInfo(getActivity().context, checkResult.getMsg());
                }
            });
        }

        /**
         * Checks only that a park is chosen and a plate number is filled, in that order, and
         * returns at the first failure; other fields, including the times, are not checked.
         */
        private CheckResult check() {
            CheckResult checkResult = new CheckResult();

            if (TextUtils.isEmpty(tvPark.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择车库");
                return checkResult;
            }

            if (TextUtils.isEmpty(etPlateNo.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先填写车牌号");
                return checkResult;
            }

            checkResult.setOK(true);
            return checkResult;
        }

        /**
         * 选择车库
         */
        private void selectParking() {
            // Items are built from parks in the same order, so a chosen position indexes the same
            // park in parks.
            String[] items = DataHandleUtil.stringList2StringArray(parks.stream().map(ValueStrTextBean::getText).collect(Collectors.toList()));
            // Preselects the entry whose text matches the park text currently shown.
            int initialSelectedPosition = SelectorUtil.getCheckedPosition(tvPark == null ? "" : tvPark.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择车库", items, null, initialSelectedPosition, true,
                    (position, text) -> {
                        tvPark.setText(text);
                        ValueStrTextBean parking = getActivity().parks.get(position);
                        tvPark.setTag(parking.getValue());
                    });
        }

        private void selectAllowTimes() {
            String[] items = new String[]{"单次", "多次"};
            int initialSelectedPosition = SelectorUtil.getCheckedPosition(tvAllowTimes == null ? "" : tvAllowTimes.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择允许进出次数", items, null, initialSelectedPosition, true,
                    (position, text) -> {
                        tvAllowTimes.setText(text);
                        // The position is the code itself: 0 for 单次 and 1 for 多次.
                        tvAllowTimes.setTag(position);
                    });
        }

        private void selectCharge() {
            String[] items = new String[]{"免费", "收费"};
            int initialSelectedPosition = SelectorUtil.getCheckedPosition(tvCharge == null ? "" : tvCharge.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择是否收费", items, null, initialSelectedPosition, true,
                    (position, text) -> {
                        tvCharge.setText(text);
                        // 0 for 免费 and 1 for 收费, matching how edit mode derives the tag from
                        // isCharge.
                        tvCharge.setTag(position);
                    });
        }

        private void selectWay() {
            String[] items = new String[]{"第三方预约", "访客"};
            int initialSelectedPosition = SelectorUtil.getCheckedPosition(tvWay == null ? "" : tvWay.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择预约方式", items, null, initialSelectedPosition, true,
                    (position, text) -> {
                        tvWay.setText(text);
                        // Positions map to codes rather than indexes: 0 becomes 5 (第三方预约) and 1
                        // becomes 6 (访客).
                        tvWay.setTag(position == 0 ? 5 : 6);
                    });
        }

        /**
         * Gives the popup's lambdas access to the outer activity's context, parks and refresh.
         */
        private ParkingReservationListActivity getActivity() {
            return ParkingReservationListActivity.this;
        }
    }
}
