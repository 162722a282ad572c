/*
 * Lets the user pick one or several place or custom reservations inside a begin/end time window
 * and returns the picks to the calling screen. The intent's format string sets the isCustom and
 * isRest flags and selects one of four list queries. getList sends the current page and the two
 * displayed times, and its callback fills the shared listReservation that the adapter renders. In
 * single mode a row's own submit button returns one bean. In multi mode row checkboxes set flags
 * that the bottom submit button collects.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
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
     * Its "Custom" and "Rest" substrings drive the isCustom/isRest flags, while getList matches
     * the whole string exactly against four query names.
     */
    private String format;
    /**
     * Defaults to true when the extra is absent; single mode hides the bottom submit button and
     * relies on each row's submit button instead.
     */
    private boolean isSingle;
    private boolean isCustom;
    private boolean isRest;
    private TextView tvBeginTime, tvEndTime;

    /**
     * Date-only for rest formats and date-time otherwise; the displayed text in this format is
     * sent verbatim as startTime/endTime.
     */
    private String timeFormat;
    /**
     * One-based page to request next; the callback advances it only after a non-empty page.
     */
    private int currentPage = 1;
    private List<ReservationBean4Select> listReservation = new ArrayList<>();
    private SelectReservationAdapter adapter;
    /**
     * Echoed back unchanged in the result intent (default -1) so the caller can tell which field
     * asked for the selection.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_reservation);
        Intent intent = getIntent();
        position = intent.getIntExtra("position", -1);
        format = intent.getStringExtra("format");
        isSingle = intent.getBooleanExtra("isSingle", true);

        // The format extra must be supplied, since contains is called on it directly; both flags
        // must be set before initView because the adapter and time views read them.
        isCustom = format.contains("Custom");
        isRest = format.contains("Rest");

        // initView must run before initData, because getList reads the time views and the callback
        // notifies the adapter.
        initView();
        initData();
    }

    private void initView() {
        setTitle("选择场所预约");
        Button btnSubmit = findViewById(R.id.btn_submit);
        if (isSingle) {
            btnSubmit.setVisibility(View.GONE);
        } else {
            btnSubmit.setOnClickListener(this);
        }
        initTimeView();
        initRecyclerView();
        initRefreshLayout();
        // refreshLayout is assigned in initRefreshLayout, so that call has to come before this
        // one.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // A pull-to-refresh restarts at page 1 and clears the no-more-data state so loading more
        // works again.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        // Loads more using currentPage, which the previous successful callback already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initTimeView() {
        tvBeginTime = findViewById(R.id.tv_begin_time);
        tvBeginTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        // Both branches start at the current time and end at getDateStringLater(30, …); they
        // differ only in timeFormat.
        if (format.contains("Rest")) {
            //休息日
            timeFormat = "yyyy-MM-dd";
            tvBeginTime.setText(TimeUtil.getCurrentTime(timeFormat));
            tvEndTime.setText(TimeUtil.getDateStringLater(30, timeFormat));
        } else {
            //预约
            timeFormat = "yyyy-MM-dd HH:mm:ss";
            tvBeginTime.setText(TimeUtil.getCurrentTime(timeFormat));
            tvEndTime.setText(TimeUtil.getDateStringLater(30, timeFormat));
        }
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        // Pages are 20 rows; the time bounds are the text views' current contents rather than
        // parsed dates.
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("startTime", tvBeginTime.getText().toString());
        jo.put("endTime", tvEndTime.getText().toString());
        Req.setData(jo);
        switch (format) {
            case "@selPlaceReservation":
                observable = RetrofitManager.builder().getService().selPlaceReservation(Req);
                break;
            case "@selPlaceRestReservation":
                observable = RetrofitManager.builder().getService().selPlaceRestReservation(Req);
                break;
            case "@selCustomReservation":
                observable = RetrofitManager.builder().getService().selCustomReservation(Req);
                break;
            case "@selCustomRestReservation":
                observable = RetrofitManager.builder().getService().selCustomRestReservation(Req);
                break;
        }
        // The data is re-serialized and parsed into beans. Example: page 1 returns 20 rows, which
        // replace the list, and currentPage becomes 2. A load-more returning 5 rows appends them
        // (25 rows) and currentPage becomes 3. An empty next page shows the no-more-data message
        // and leaves currentPage at 3.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ReservationBean4Select> list = JSON.parseArray(json, ReservationBean4Select.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listReservation.clear();
                }
                listReservation.addAll(list);
                adapter.notifyDataSetChanged();
                currentPage++;
            } else {
                if (currentPage == 1) {
                    // An empty first page shows the empty layout; it does not clear rows already
                    // in listReservation.
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        // Passes false only for the first page and true for every later one.
        startRequest(currentPage != 1);
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter holds listReservation itself, so the callback's in-place changes appear
        // after notifyDataSetChanged.
        adapter = new SelectReservationAdapter(this, R.layout.item_reservation_4_select, listReservation, isSingle, isRest, isCustom);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // This lambda's position parameter shadows the field, which is why the result uses
        // SelectReservationActivity.this.position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReservationBean4Select bean = listReservation.get(position);
            int id = view.getId();
            switch (id) {
                case R.id.btn_submit:
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定选择？", "确定", dialog -> {
                        Intent intent = new Intent();
                        intent.putExtra("position", SelectReservationActivity.this.position);
                        String placeName;
                        if (isCustom) {
                            placeName = bean.getContent();
                        } else {
                            placeName = bean.getPlace_name();
                        }
                        // Rest items join order date and rest name directly; others read start "至"
                        // end. For example, place "A" with times "08:00" and "09:00" gives
                        // "A(08:00至09:00)".
                        String timeName = isRest ? bean.getOrder_date() + bean.getSchool_rest_name() : bean.getStart_time() + "至" + bean.getEnd_time();
                        intent.putExtra("nameValue", placeName + "(" + timeName + ")");
                        // The single path returns one JSON object, while the multi path returns a
                        // JSON array.
                        intent.putExtra("hiddenValue", JSON.toJSONString(bean));
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    });
                    break;
                case R.id.cb:
                    // Only flips the bean's flag; nothing is returned until the bottom submit
                    // button is pressed.
                    bean.setSelected(!bean.isSelected());
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_begin_time:
                selectTime(tvBeginTime);
                break;
            case R.id.tv_end_time:
                selectTime(tvEndTime);
                break;
            case R.id.btn_submit:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定选择？", "确定", dialog -> {
                    Intent intent = new Intent();
                    intent.putExtra("position", position);
                    StringBuilder sbNameValue = new StringBuilder();
                    //把选择完成的预约放在此
                    List<ReservationBean4Select> list = new ArrayList<>();
                    // Only rows already loaded into listReservation can contribute, since
                    // selection lives on the beans.
                    for (int i = 0; i < listReservation.size(); i++) {
                        ReservationBean4Select bean = listReservation.get(i);
                        if (bean.isSelected()) {
                            String placeName;
                            if (isCustom) {
                                placeName = bean.getContent();
                            } else {
                                placeName = bean.getPlace_name();
                            }
                            String timeName = isRest ? bean.getOrder_date() + bean.getSchool_rest_name() : bean.getStart_time() + "至" + bean.getEnd_time();
                            sbNameValue.append(placeName).append("(").append(timeName).append(")").append("；");
                            list.add(bean);
                        }
                    }
                    String nameValue = sbNameValue.toString();
                    // Drops the trailing separator: two picks give "A(x)；B(y)；", which becomes
                    // "A(x)；B(y)". With no picks, nameValue is empty and hiddenValue is "[]".
                    if (nameValue.endsWith("；")) {
                        nameValue = nameValue.substring(0, nameValue.length() - 1);
                    }
                    intent.putExtra("nameValue", nameValue);
                    intent.putExtra("hiddenValue", JSON.toJSONString(list));
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                });
                break;
        }
    }

    private void selectTime(TextView tv) {
        // The third flag uses the same non-rest condition that chose the date-time timeFormat.
        TimeUtil.selectDateTime(this, "请选择时间", false, true, !format.contains("Rest"), ((date, v) -> {
            String text = TimeUtil.getDateTimeText(date, timeFormat);
            tv.setText(text);
            // Changing either bound restarts at page 1, so the callback replaces the list instead
            // of appending to it.
            currentPage = 1;
            getList();
        }));
    }
}
