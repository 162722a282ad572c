/*
 * Shows the signed-in user's canteen consumption records as a table, plus a total amount, both for
 * the same filter of stall name (mchName) and payment-date range. Two separate requests run.
 * getData fills the table with up to 50 rows through the inherited Req, observable, cb and
 * startRequest. getAmount builds its own DcReq from the login data and subscribes directly to
 * update tvInfo. Confirming the filter popup stores the filters, resets the page to 1 and reruns
 * both. The right icon opens the canteen-consumption chart screen.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MyCanteenConsumptionListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Describe：我的食堂消费
 */
public class MyCanteenConsumptionActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    /**
     * Summary line for the total. It becomes visible only when the total request returns code 0,
     * and it is hidden on any other code or on an exception inside onNext.
     */
    private TextView tvInfo;
    /**
     * Both requests read these same filter fields, so the table and the total always use one
     * filter. The fields are null until the popup is confirmed.
     */
    private String mchName;
    private String beginDate;
    private String endDate;
    /**
     * Sent as pageNumber. It is reset to 1 each time the filter is confirmed.
     */
    int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);

        llTableContainer = findViewById(R.id.ll_table_container);
        tvInfo = findViewById(R.id.tv_info);

        this.initStatusLayout(llTableContainer);

        findViewById(R.id.btn).setOnClickListener(this);
        setTitle("我的食堂消费");
        setRightIcon(R.mipmap.ic_chart);

        // Both loads start back to back and neither waits for the other, so the total may appear
        // before or after the table.
        getData();
        getAmount();
    }

    private void getAmount() {
        // A separate request object built from the login id, area id and key. getAmount does not
        // touch the shared Req, so the data getData set there is left as it was.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject obj = new JSONObject();
        obj.put("mchName", mchName);
        obj.put("beginDate", beginDate);
        // Unlike getData, no pageSize or pageNumber is sent with this request.
        obj.put("endDate", endDate);

        dcReq.setData(obj);

        // The network call runs on a new thread and the callbacks run on the main thread, which is
        // required because onNext changes tvInfo.
        RetrofitManager.builder().getService().getMyTotalCount(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        try {
                            // Only code 0 shows the total. Example: a totalCount of 128.5 displays
                            // as "消费金额合计: 128.5元".
                            if (rsp.getRsphead().getCode() == 0) {
                                tvInfo.setVisibility(View.VISIBLE);
                                tvInfo.setText(String.format("消费金额合计: %s元", JSONUtils.getValue(rsp.getData(), "totalCount")));
                                // Opaque ARGB colour, with the alpha byte set to 0xff.
                                tvInfo.setTextColor(0xffe57373);
                            } else {
                                tvInfo.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            tvInfo.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Same paging query as the table load, filtered by mchName and dates. observable and cb must
     * both be set before startRequest(false). Example: on first launch it requests pageNumber 1
     * with pageSize 50.
     */
    private void getData() {
        JSONObject obj = new JSONObject();
        obj.put("mchName", mchName);
        obj.put("beginDate", beginDate);
        obj.put("endDate", endDate);
        obj.put("pageSize", 50);
        obj.put("pageNumber", currentPage);

        Req.setData(obj);

        observable = RetrofitManager.builder().getService().findMyConsumeRecord(Req);
        cb = rsp -> {
            // A null or empty item list switches to the empty layout and leaves tvInfo to
            // getAmount.
            List<MyCanteenConsumptionListItem> list = JSONUtils.toList4Values(rsp, MyCanteenConsumptionListItem.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList<ArrayList<String>> tableData = TableUtils.generateCanteenConsumptionTableData(list);
                TableUtils.initSimpleTableViewWithoutLimitItemSize(context, llTableContainer, tableData);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (view.getId() == R.id.iv_right) {
            Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("title", "学校食堂消费汇总图表");
            intent.putExtra("business", "canteen_consumption");
            startActivity(intent);
        }
    }

    /**
     * Bottom filter sheet sharing the activity's filter fields, so it reopens with the last
     * confirmed stall name and dates.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etName;
        private TextView tvBeginDate;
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
            LinearLayout ll = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                mchName = etName.getText().toString();
                beginDate = tvBeginDate.getText().toString();
                endDate = tvEndDate.getText().toString();
                // Going back to page 1 makes a new filter start from its first page of results.
                currentPage = 1;
                getData();
                // The total is refreshed with the same new filters so it matches the table.
                getAmount();
                dismiss();
            });
            etName = JUtil.getEditText(context, ll, "档口", mchName, false);
            tvBeginDate = JUtil.getTextView(context, ll, "支付开始时间", beginDate, false, "date");
            tvEndDate = JUtil.getTextView(context, ll, "支付结束时间", endDate, false, "date");
        }
    }

}
