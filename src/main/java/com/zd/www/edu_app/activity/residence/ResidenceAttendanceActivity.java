/*
 * Shows a pie chart of one day's dormitory attendance counts. Tappable totals open per-category
 * student lists, and a separate button opens the full attendance detail screen. Loading runs as a
 * chain: initData fetches buildings, grades, attendance types, residences, the edit flag and the
 * server's current date. getChartData then asks whether attendance is in progress, and
 * getChartDataDetail fetches the chart values, which replace the content area. The date popup and
 * the range toggle change attendanceDate or residenceRange and rerun getChartData, while the
 * option lists loaded at start are passed as JSON to the detail screens.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.abel533.echarts.code.Orient;
import com.github.abel533.echarts.code.SeriesType;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Pie;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ValueNameBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartView;

import java.util.List;
import java.util.Timer;

public class ResidenceAttendanceActivity extends BaseActivity {
    private TextView tvDate, tvRange;
    private LinearLayout llContent;
    public List<IdNameBean> buildings;
    public List<Grade> grades;
    public List<ValueTextBean> attendanceTypeList;
    public List<ValueTextBean> attendanceAllTypeList;
    public List<IdNameBean> residences;
    /**
     * Server date from the initial load. attendanceDate starts equal to it and then follows the
     * date filter.
     */
    public String currentDate;
    private String attendanceDate;
    /**
     * Toggled by changeView between its two values and sent with every chart request and to both
     * detail screens.
     */
    private Integer residenceRange = 0;  //0,全部宿舍   1，我管理的宿舍

    //考勤是否正在进行
    private boolean inProgress = false;
    private Timer myTimer = null;
    /**
     * Edit permission from the initial load, forwarded unchanged to both detail screens.
     */
    private boolean canEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residance_attendance_overview);

        setTitle("学生宿舍考勤");

        initView();
        // The chart is requested only from initData's response, because the request needs the date
        // that response supplies.
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        findViewById(R.id.btn_date).setOnClickListener(this);
        findViewById(R.id.btn_detail).setOnClickListener(this);

        tvDate = findViewById(R.id.tv_attendance_date);

        tvRange = findViewById(R.id.btn_range);
        tvRange.setOnClickListener(this);
        // The label starts on the all-residences text, matching the initial residenceRange of 0.
        tvRange.setText("全部宿舍");

        llContent = findViewById(R.id.ll_content);
        initStatusLayout(llContent);
    }

    private void initData() {
        NetUtils.request(context, "/residence/attendance",
                null, map -> {
                    buildings = NetUtils.getListFromMap(map, "buildingList", IdNameBean.class);
                    attendanceTypeList = NetUtils.getListFromMap(map, "attendanceTypeList", ValueTextBean.class);
                    attendanceAllTypeList = NetUtils.getListFromMap(map, "attendanceAllTypeList", ValueTextBean.class);
                    currentDate = (String) map.get("currentDate");
                    // The date filter starts on the server's current date rather than the device
                    // clock.
                    attendanceDate = (String) map.get("currentDate");
                    canEdit = (boolean) map.get("canEdit");
                    grades = NetUtils.getListFromMap(map, "gradeList", Grade.class);
                    residences= NetUtils.getListFromMap(map, "residenceList", IdNameBean.class);

                    // Started here so the first chart uses the date just received.
                    getChartData();
                });
    }

    public void getChartData() {
        // The shown date is updated before the request, from the same value that will be sent.
        tvDate.setText(attendanceDate);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("attendanceDate", attendanceDate);
        jsonObject.put("residenceRange", residenceRange);
        //先获取考勤是否正在进行
        NetUtils.request(context, "/residence/teacherManageResidence/attendanceInProgress",
                jsonObject, map -> {
                    // The response title becomes the chart card's subtitle.
                    String subtitle = (String) map.get("title");
                    // Stored for the detail screen, which receives it when btn_detail is pressed.
                    inProgress = (boolean) map.get("value");

                    // The same request body is reused, so both calls use identical date and range
                    // values.
                    getChartDataDetail(jsonObject, subtitle);
                });
    }

    private void getChartDataDetail(JSONObject jsonObject, String subtitle) {
        NetUtils.request(context, "/residence/teacherManageResidence/getAttendanceChartData",
                jsonObject, map -> {
                    // Clearing before adding means each reload replaces the previous chart card
                    // instead of stacking another one.
                    llContent.removeAllViews();

                    List<ValueNameBean> valueList = NetUtils.getListFromMap(map, "values", ValueNameBean.class);
                    addChartView(valueList, subtitle);
                });
    }

    private void addChartView(List<ValueNameBean> list, String subtitle) {
        // A fresh card is inflated on every load, so values from the last load do not carry over.
        View root = getLayoutInflater().inflate(R.layout.item_residence_attendance_overview, null, false);
        EchartView mEchartView = root.findViewById(R.id.echart);
        if (ValidateUtil.isListValid(list)) {
            //设置Web加载完毕监听
            mEchartView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) { // 页面加载完成
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    // Turns the list into an ECharts pie option and hands it to the page as a
                    // string.
                    String option = getPieOption(list).toString();
                    mEchartView.refreshEchartsWithOptionString(option);

                    ((TextView) root.findViewById(R.id.tv_title)).setText(subtitle);

                    // Types 1 to 4 fill tv_should_count, tv_attendance_count, tv_lack_count and
                    // tv_leave_count. Each count opens the student list for its type. Values of
                    // any other type still appear in the pie but set no count.
                    for (ValueNameBean bean : list) {
                        switch (bean.getType()) {
                            case 1: {
                                TextView tvShouldCount = root.findViewById(R.id.tv_should_count);
                                tvShouldCount.setText(bean.getValue() + "");
                                tvShouldCount.setOnClickListener(v -> {
                                    getStudentDetail(1);
                                });
                            }
                            break;
                            case 2: {
                                TextView tvAttendanceCount = root.findViewById(R.id.tv_attendance_count);
                                tvAttendanceCount.setText(bean.getValue() + "");
                                tvAttendanceCount.setOnClickListener(v -> {
                                    getStudentDetail(2);
                                });
                            }
                            break;
                            case 3: {
                                TextView tvLackCount = root.findViewById(R.id.tv_lack_count);
                                tvLackCount.setText(bean.getValue() + "");
                                tvLackCount.setOnClickListener(v -> {
                                    getStudentDetail(3);
                                });
                            }
                            break;
                            case 4: {
                                TextView tvLeaveCount = root.findViewById(R.id.tv_leave_count);
                                tvLeaveCount.setText(bean.getValue() + "");
                                tvLeaveCount.setOnClickListener(v -> {
                                    getStudentDetail(4);
                                });
                            }
                            break;
                        }
                    }
                }
            });
        } else {
            // With no values, the chart is hidden and the no-data text is shown; the subtitle and
            // counts keep their layout defaults.
            mEchartView.setVisibility(View.GONE);
            root.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        llContent.addView(root);
    }

    /**
     * Builds a single pie series at a 70% radius, with per-item tooltips, a horizontal legend and
     * slice labels hidden. The value/name beans are used directly as the slice data.
     */
    final GsonOption getPieOption(List<ValueNameBean> list) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.item);
        option.legend().setOrient(Orient.horizontal);

        Pie pie = new Pie();
        pie.type(SeriesType.pie);

        //半径
        pie.radius("70%");

        pie.setData(list);
        pie.itemStyle().normal().label().show(false);
        option.series(pie);

        return option;
    }

    /**
     * Opens the student list for one count type (1 to 4), using the current date and range.
     */
    final void getStudentDetail(int type) {
        Intent intent = new Intent(context, ResidenceAttendanceDetail4ChartActivity.class);
        intent.putExtra("buildingJson", JSON.toJSONString(buildings));
        intent.putExtra("attendanceTypeEditJson", JSON.toJSONString(attendanceTypeList));
        intent.putExtra("attendanceDate", attendanceDate);
        intent.putExtra("residenceRange", residenceRange);
        intent.putExtra("type", type);
        intent.putExtra("canEdit", canEdit);
        // Request code 3. onActivityResult only calls super, so the chart is not reloaded when
        // this screen returns.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                // Reloads with the current date and range, without refetching the option lists.
                getChartData();
                break;
            case R.id.btn_date:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_range:
                changeView();
                break;
            case R.id.btn_detail:
                // Passes both the editable attendance types and the full type list, plus the
                // in-progress flag from the last chart load.
                Intent intent = new Intent(context, ResidenceAttendanceDetailActivity.class);
                intent.putExtra("inProgress", inProgress);
                intent.putExtra("buildingJson", JSON.toJSONString(buildings));
                intent.putExtra("attendanceTypeEditJson", JSON.toJSONString(attendanceTypeList));
                intent.putExtra("attendanceTypeJson", JSON.toJSONString(attendanceAllTypeList));
                intent.putExtra("attendanceDate", attendanceDate);
                intent.putExtra("residenceRange", residenceRange);
                intent.putExtra("canEdit", canEdit);
                startActivityForResult(intent, 2);
                break;
        }
    }

    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The popup stays open while the date is empty; otherwise it reloads the chart and
            // closes.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getOuterActivity().attendanceDate = tvDate.getText().toString();
                if (!ValidateUtil.isStringValid(getOuterActivity().attendanceDate)) {
                    UiUtils.showInfo(getOuterActivity().context,
                            "请先选择考勤日期");
                    return;
                }
                getOuterActivity().getChartData();
                dismiss();
            });

            // Prefilled with the date currently in use.
            tvDate = JUtil.getTextView(context, llPopup, "日期",
                    attendanceDate, false, "date");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private ResidenceAttendanceActivity getOuterActivity() {
            return ResidenceAttendanceActivity.this;
        }
    }

    /**
     * Flips between the two range values, updates the label and reloads. For example, from 0 it
     * becomes 1 and the label shows the managed-residences text.
     */
    public void changeView() {
        if (residenceRange == 1) {
            residenceRange = 0;
            tvRange.setText("全部宿舍");
        } else {
            residenceRange = 1;
            tvRange.setText("我管理的宿舍");
        }

        getChartData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
