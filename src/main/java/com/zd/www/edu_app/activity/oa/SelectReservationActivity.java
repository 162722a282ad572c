/*
 * Loads pages of reservations within a begin and end time range and lets the user pick one or
 * several of them. The format extra picks one of four service calls and sets the custom and rest
 * flags. These flags decide the time format, how each row is labelled, and which name field is
 * used. In single mode each row's own button confirms and returns that one reservation. In multi
 * mode the checkboxes toggle a selected flag, and the bottom button returns every flagged item.
 * getList reads the two time views and the shared currentPage counter, and its callback advances
 * that counter.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SelectReservationAdapter;
import com.zd.www.edu_app.bean.ReservationBean4Select;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectReservationActivity extends BaseActivity {
    /**
     * The 1-based page that getList asks for next. It goes up only after a non-empty page arrives
     * and is reset to 1 by pull-to-refresh or a new time pick.
     */
    private int currentPage = 1;
    private SelectReservationAdapter adapter;
    private List<ReservationBean4Select> listReservation = new ArrayList<>();
    private TextView tvBeginTime, tvEndTime;
    private int orderby;
    private String format;
    private String timeFormat;
    private boolean isRest;
    private boolean isCustom;
    private boolean isSingle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_reservation);

        Intent intent = getIntent();
        // Is -1 when the caller sends no "orderby". The value is only passed back in the
        // multi-select result.
        orderby = intent.getIntExtra("orderby", -1);
        format = intent.getStringExtra("format");
        isSingle = intent.getBooleanExtra("isSingle", true);
        // format must be present because contains is called on it. The substrings "Custom" and
        // "Rest" set the two flags that pick the name field and the date layout.
        isCustom = format.contains("Custom");
        isRest = format.contains("Rest");

        initView();
        initData();
    }

    private void initView() {
        setTitle("选择场所预约");


        Button submit = findViewById(R.id.btn_submit);

        // Single mode confirms through each row's own button, so the bottom submit button is only
        // shown and wired up in multi mode.
        if (isSingle) {
            submit.setVisibility(View.GONE);
        } else {
            submit.setOnClickListener(this);

        }

        // Must run before initData, because getList reads the two time views for its range.
        initTimeView();

        initRecyclerView();

        initRefreshLayout();

        // Must follow initRefreshLayout, because refreshLayout is assigned there and is null
        // before that.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh starts over at page 1 and re-enables load-more, which may have been turned
            // off after an earlier last page.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();

        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initTimeView() {
        tvBeginTime = findViewById(R.id.tv_begin_time);
        tvBeginTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);

        // Rest reservations work on whole days, so they use a date-only format. Other reservations
        // use date and time with the seconds fixed at 00. The end time starts at
        // TimeUtil.getDateStringLater with 30 in the same format.
        if (format.contains("Rest")) {
            timeFormat = "yyyy-MM-dd";
            tvBeginTime.setText(TimeUtil.getCurrentTime(timeFormat));
            tvEndTime.setText(TimeUtil.getDateStringLater(30, timeFormat));
        } else {
            timeFormat = "yyyy-MM-dd HH:mm:00";
            tvBeginTime.setText(TimeUtil.getCurrentTime(timeFormat));
            tvEndTime.setText(TimeUtil.getDateStringLater(30, timeFormat));
        }


    }

    private void initData() {


        getList();
    }


    private void getList() {


        JSONObject data = new JSONObject();
        // Asks for 20 rows per page, using the page counter and the time strings exactly as shown
        // in the two views.
        data.put("pageSize", 20);
        data.put("pageNumber", currentPage);
        data.put("startTime", tvBeginTime.getText().toString());
        data.put("endTime", tvEndTime.getText().toString());
        Req.setData(data);

        // The format string chooses the service endpoint. A value that matches no case leaves
        // observable as it was before.
        switch (format) {
            case "@selCustomReservation":
                observable = RetrofitManager.builder().getService().selCustomReservation(Req);
                break;
            case "@selCustomRestReservation":
                observable = RetrofitManager.builder().getService().selCustomRestReservation(Req);
                break;
            case "@selPlaceReservation":
                observable = RetrofitManager.builder().getService().selPlaceReservation(Req);
                break;
            case "@selPlaceRestReservation":
                observable = RetrofitManager.builder().getService().selPlaceRestReservation(Req);
                break;

        }


        cb = rsp -> {

            List<ReservationBean4Select> result = JSON.parseArray(JSON
                    .toJSONString(rsp.getData()), ReservationBean4Select.class);

            if (ValidateUtil.isListValid(result)) {
                // Old rows are cleared only when page 1 comes back non-empty, so a load-more page
                // is appended to what is already there.
                if (currentPage == 1)
                    listReservation.clear();
                listReservation.addAll(result);
                adapter.notifyDataSetChanged();
                currentPage++;
            } else {
                // An empty first page shows the empty layout, while an empty later page only shows
                // a "no more data" message.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    UiUtils.showInfo(context, "暂无更多数据");
            }


        };
        // Passes true for any page after the first, so startRequest can tell a load-more from an
        // initial load or refresh.
        startRequest(currentPage != 1);

    }


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SelectReservationAdapter(this, R.layout.item_reservation_4_select, listReservation, isSingle, isRest, isCustom);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReservationBean4Select reservationBean = listReservation.get(position);
            switch (view.getId()) {
                case R.id.btn_submit:
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                            "确定选择？", "确定", v -> {
                        Intent intent = new Intent();
                        intent.putExtra("position", position);
                        // The custom format labels an entry by its content, and other formats use
                        // the place name. The rest format shows order date plus rest name, and
                        // other formats show start and end times joined by "至".
                        String placeName = isCustom ? reservationBean.getContent() : reservationBean.getPlace_name();
                        String date = isRest ? reservationBean.getOrder_date() + reservationBean.getSchool_rest_name() :
                                reservationBean.getStart_time() + "至" + reservationBean.getEnd_time();
                        intent.putExtra("nameValue",
                                placeName + "(" + date + ")");
                        intent.putExtra("hiddenValue", JSON.toJSONString(reservationBean));
                        setResult(RESULT_OK, intent);
                        finish();
                    });
                    break;
                case R.id.cb:
                    // Only flips the bean's selected flag. The submit handler later reads this
                    // flag to build the result.
                    reservationBean.setSelected(!reservationBean.isSelected());
                    break;

            }
        });
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                        "确定选择？", "确定", view -> {
                    Intent intent = new Intent();
                    intent.putExtra("orderby", orderby);
                    StringBuilder placeNameValue = new StringBuilder();
                    List<ReservationBean4Select> selectedList = new ArrayList<>();
                    // Goes through every loaded row and keeps those that are flagged. Each is
                    // labelled like the single-select case and followed by a full-width semicolon,
                    // so two picks A(d1) and B(d2) give "A(d1)；B(d2)；".
                    for (int i = 0; i < listReservation.size(); i++) {
                        ReservationBean4Select reservation = listReservation.get(i);
                        if (reservation.isSelected()) {
                            String placeName = isCustom ? reservation.getContent() : reservation.getPlace_name();
                            String date = isRest ? reservation.getOrder_date() + reservation.getSchool_rest_name() :
                                    reservation.getStart_time() + "至" + reservation.getEnd_time();
                            placeNameValue.append(placeName)
                                    .append("(")
                                    .append(date)
                                    .append(")")
                                    .append("；");
                            selectedList.add(reservation);
                        }
                    }
                    String name = placeNameValue.toString();
                    // Removes the final "；", so that example becomes "A(d1)；B(d2)". If nothing was
                    // selected, the name stays empty and hiddenValue is "[]".
                    name = name.endsWith("；") ? name.substring(0, name.length() - 1) : name;
                    intent.putExtra("nameValue", name);
                    intent.putExtra("hiddenValue", JSON.toJSONString(selectedList));
                    setResult(RESULT_OK, intent);
                    finish();
                });


                break;
            case R.id.tv_begin_time:
                selectTime(tvBeginTime);
                break;
            case R.id.tv_end_time:
                selectTime(tvEndTime);
                break;
        }
    }

    private void selectTime(TextView tv) {
        // Shows the time part of the picker only for formats without "Rest". The chosen value is
        // formatted with the same timeFormat, and the list is reloaded from page 1 with the new
        // range.
        TimeUtil.selectDateTime(this, "请选择时间", false, true, !format.contains("Rest"), (date, v) -> {
            String time = TimeUtil.getDateTimeText(date, timeFormat);
            tv.setText(time);
            currentPage = 1;
            getList();

        });

    }


}
