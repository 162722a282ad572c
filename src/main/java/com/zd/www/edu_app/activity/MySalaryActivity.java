/*
 * Shows the logged-in user's wage records for a chosen year. On creation the views are wired up,
 * then the list of available years is fetched. A non-empty reply opens a year picker, and picking
 * a year requests that year's wage rows, fills the list through SalaryListAdapter and writes the
 * yearly sum. Both requests carry the login id, area id and ukey from ConstantsData.loginData, run
 * on a new thread and deliver their results on the main thread. Tapping either date field opens a
 * year-month-day picker that only writes the chosen date into that field.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.SalaryListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.WageListStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的工资
 */
public class MySalaryActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private SalaryListAdapter salaryListAdapter;
    private RefreshLayout refreshLayout;
    private TextView tvRight;
    private TextView tvDateStart;
    private TextView tvDateEnd;
    private TextView tvYearTotal;
    String currentDateStart = "";
    String currentDateEnd = "";
    /**
     * Year labels from the server; this stays empty until getYearData succeeds, and
     * showYearSelector lists whatever it holds at that moment.
     */
    private List<String> listYear = new ArrayList<>();
    /**
     * Rows currently shown; each successful year query replaces the whole list, and setYearTotal
     * sums it.
     */
    private List<WageListStruct> listSalary = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_salary);
        setTitle("工资查询");
        setRightText("选择年份");

        // initView runs first so the adapter and status layout exist before the reply to
        // initData's request reaches the callbacks.
        initView();
        initData();
    }

    private void initData() {
        getYearData();
    }

    //获取年份数据
    private void getYearData() {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());

        RetrofitManager.builder().getService()
                .getWagesYear(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Code 0 marks success, and only then is the data read as a list of year
                        // strings. An empty list opens no picker, and onError does nothing, so
                        // after a failed request the user sees no dialog.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            listYear = DcJsonHelper.getDataArray(dcRsp.getData(), String.class);
                            if (listYear.size() != 0) {
                                showYearSelector();
                            }
                        } else {
                            UiUtils.showError(context, "获取年份数据失败：" + dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    //显示年份选择器
    public void showYearSelector() {
        // autoDismiss(false) keeps the dialog open after a tap, so the item callback dismisses it
        // itself; touches outside the dialog do not close it either.
        new MaterialDialog.Builder(context)
                .title("请选择年份")
                .items(listYear)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // which is the tapped row index, and it matches listYear because the
                        // dialog was built from that same list.
                        getSalaryList(listYear.get(which));
                        dialog.dismiss();
                    }
                })
                .canceledOnTouchOutside(false)
                .autoDismiss(false)
                .show();
    }

    /**
     * Sends {"year": year} as the request data. The loading layout shows when the request starts,
     * and the outcome switches to the error, empty or success layout.
     */
    private void getSalaryList(String year) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(),
                ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("year", year);
        Req.setData(jo);

        RetrofitManager.builder().getService()
                .getWagesDetailByYearExt(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        statusLayoutManager.showLoadingLayout();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        statusLayoutManager.showErrorLayout();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            // The old list is emptied before the field is pointed at the freshly
                            // parsed one.
                            listSalary.clear();
                            // The data is turned back into JSON text so fastjson can parse it as
                            // WageListStruct rows.
                            String json = JSON.toJSONString(dcRsp.getData());
                            listSalary = JSONArray.parseArray(json, WageListStruct.class);

                            // For a year with no rows, the adapter and the total are not touched,
                            // so the total label keeps its previous text.
                            if (listSalary.size() == 0) {
                                statusLayoutManager.showEmptyLayout();
                            } else {
                                statusLayoutManager.showSuccessLayout();
                                salaryListAdapter.setNewData(listSalary);

                                setYearTotal();
                            }
                        } else {
                            statusLayoutManager.showErrorLayout();
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }

    //设置合计
    private void setYearTotal() {
        // Adds every row's amount into an int; for example, amounts 3000 and 3200 give
        // "本年度合计：6200".
        int total = 0;
        for (int i = 0; i < listSalary.size(); i++) {
            total += listSalary.get(i).getAmount();
        }
        tvYearTotal.setText("本年度合计：" + total);
    }

    private void initView() {
        tvDateStart = (TextView) findViewById(R.id.tv_date_start);
        tvDateEnd = (TextView) findViewById(R.id.tv_date_end);
        tvYearTotal = (TextView) findViewById(R.id.tv_year_total);

        Button btnQuery = (Button) findViewById(R.id.btn_query);
        tvDateStart.setOnClickListener(this);
        tvDateEnd.setOnClickListener(this);
        btnQuery.setOnClickListener(this);

        // initRecyclerView must run before initStatusLayout because it is the step that assigns
        // mRecyclerView.
        initRecyclerView();

        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // 创建Adapter
        salaryListAdapter = new SalaryListAdapter(this, R.layout.item_salary_list, listSalary);
        // The adapter starts on listSalary, which is still empty, so no rows show until a year is
        // loaded.
        salaryListAdapter.openLoadAnimation(2);
        salaryListAdapter.isFirstOnly(true);
        salaryListAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            }
        });

        // 设置Adapter
        mRecyclerView.setAdapter(salaryListAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_query:
                break;
            // The right-hand title text reopens the years already loaded, without fetching them
            // again.
            case R.id.tv_right:
                showYearSelector();
                break;
            case R.id.tv_date_start:
                showDatePicker(tvDateStart);
                break;
            case R.id.tv_date_end:
                showDatePicker(tvDateEnd);
                break;
        }
    }

    /**
     * Opens a date-only wheel set to today; confirming writes the date as yyyy-MM-dd into tv,
     * which is whichever start or end field was tapped.
     */
    private void showDatePicker(TextView tv) {
        //时间选择器
        TimePickerBuilder pvBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
            }
        });
        // The six flags stand for year, month, day, hour, minute and second, so only the three
        // date wheels show.
        pvBuilder.setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(18)//滚轮文字大小
                .setTitleSize(17)//标题文字大小
                .setTitleText("请选择年月")//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(0xff333333)//标题文字颜色
                .setSubmitColor(0xff0F96DA)//确定按钮文字颜色
                .setCancelColor(0xff888888)//取消按钮文字颜色
                .setTitleBgColor(0xffDCDCDC)//标题背景颜色
                .setBgColor(0xffffffff)//滚轮背景颜色
                .setDate(Calendar.getInstance())// 默认选中当前时间
                .setLabel("年", "月", "日", "时", "分", "秒")//年月日时分秒的label
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();
        TimePickerView pvTime = pvBuilder.build();
        pvTime.show();
    }
}
