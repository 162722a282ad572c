/*
 * Shows a residence attendance summary as a pie chart plus tappable counts, for one date and one
 * residence range. getChartData sends two chained requests. The first reads a title and the
 * in-progress flag. The second reads the chart values and rebuilds the content area. Option lists
 * and the starting date are taken from static fields on MyManageResidenceActivity. They are
 * forwarded as JSON to the detail activities. The range button and the filter popups change
 * attendanceDate or residenceRange, and each reload goes back through getChartData.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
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
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ValueNameBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartView;

import java.util.ArrayList;
import java.util.List;

public class MyManageResidenceAttendanceFragment extends BaseFragment implements View.OnClickListener {
    private TextView tvDate, tvRange;
    private LinearLayout llContent;

    /**
     * These start empty, but initOptionData swaps in the list objects held by
     * MyManageResidenceActivity's static fields, so both places share the same lists.
     */
    private List<IdNameBean> buildings = new ArrayList<>();
    private List<ValueTextBean> attendanceTypeEdit = new ArrayList<>();
    private List<ValueTextBean> attendanceTypeList = new ArrayList<>();

    private String attendanceDate;
    /**
     * 1 means the residences this user manages and 0 means all residences, matching the texts set
     * on tvRange.
     */
    private Integer residenceRange = 1;
    /**
     * Stays false until the first response arrives; only the detail activity opened from
     * btn_detail reads it.
     */
    private boolean inProgress = false;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_residance_attendance_overview, container, false);
        mView.findViewById(R.id.btn_refresh).setOnClickListener(this);
        mView.findViewById(R.id.btn_date).setOnClickListener(this);
        mView.findViewById(R.id.btn_detail).setOnClickListener(this);
        tvDate = mView.findViewById(R.id.tv_attendance_date);
        tvRange = mView.findViewById(R.id.btn_range);
        tvRange.setOnClickListener(this);

        tvRange.setText("我管理的宿舍");
        llContent = mView.findViewById(R.id.ll_content);
        initStatusLayout(llContent);
        // This must run before initData, because getChartData both shows attendanceDate and sends
        // it.
        initOptionData();
        initData();
        return mView;
    }

    private void initOptionData() {
        buildings = MyManageResidenceActivity.buildings;
        attendanceTypeEdit = MyManageResidenceActivity.attendanceTypeList;
        attendanceTypeList = MyManageResidenceActivity.attendanceAllTypeList;
        attendanceDate = MyManageResidenceActivity.currentDate;
    }

    public void initData() {
        getChartData();
    }

    /**
     * 获取图表数据
     */
    public void getChartData() {
        tvDate.setText(attendanceDate);
        JSONObject object = new JSONObject();
        object.put("attendanceDate", attendanceDate);
        object.put("residenceRange", residenceRange);
        // The response must hold a boolean under "value", since the cast unboxes it straight into
        // inProgress.
        NetUtils.request(context, "/residence/teacherManageResidence/attendanceInProgress", object, map -> {
            String title = (String) map.get("title");
            inProgress = (boolean) map.get("value");
            // The same JSONObject is passed on, so both requests always carry the same date and
            // range.
            getChartDataDetail(object, title);
        });
    }

    private void getChartDataDetail(JSONObject object,String title) {
        NetUtils.request(context, "/residence/teacherManageResidence/getAttendanceChartData", object, map -> {
            // Clearing first makes each refresh replace the chart card instead of stacking a new
            // one under the old.
            llContent.removeAllViews();
            addChartView(NetUtils.getListFromMap(map, "values", ValueNameBean.class),title);
        });
    }

    /**
     * 图表数据跳转的具体学生数据
     */
    final void getStudentDetail(int type) {
        // Request code 3 is used here, but onActivityResult only calls super, so the result is not
        // handled in this class.
        Intent intent = new Intent(context, ResidenceAttendanceDetail4ChartActivity.class);
        intent.putExtra("buildingJson", JSON.toJSONString(buildings));
        intent.putExtra("attendanceTypeEditJson", JSON.toJSONString(attendanceTypeEdit));
        intent.putExtra("attendanceDate", attendanceDate);
        intent.putExtra("residenceRange", residenceRange);
        intent.putExtra("type", type);
        startActivityForResult(intent, 3);
    }

    private void addChartView(List<ValueNameBean> list,String title) {
        // It is inflated without a parent and attached to llContent only at the end of this
        // method.
        View view = getLayoutInflater().inflate(R.layout.item_residence_attendance_overview, null, false);

        EchartView echartView = view.findViewById(R.id.echart);
        // On an empty or invalid list the chart is hidden and the no-data text is shown; the title
        // and counts are then left unset.
        if (ValidateUtil.isListValid(list)) {
            // The option, title and counts are filled in only after the chart's page has finished
            // loading.
            echartView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                // Inside this method, view is the inflated item card captured from addChartView,
                // not the WebView parameter of onPageFinished.
                private void handleData() {
                    String option = getPieOption(list).toString();
                    echartView.refreshEchartsWithOptionString(option);
                    ((TextView)view.findViewById(R.id.tv_title)).setText(title);
                    for (ValueNameBean valueNameBean : list) {
                        // Types 1 to 4 fill the should, attended, lack and leave counts; any other
                        // type is skipped. For example, {type 3, value 5} shows "5" in
                        // tv_lack_count, and a tap calls getStudentDetail(3).
                        switch (valueNameBean.getType()) {
                            case 1:
                                TextView tvShouldCount = view.findViewById(R.id.tv_should_count);
                                // Concatenating with "" passes a String, so setText shows the
                                // number itself.
                                tvShouldCount.setText("" + valueNameBean.getValue());
                                tvShouldCount.setOnClickListener(v -> getStudentDetail(1));
                                break;
                            case 2:
                                TextView tvAttendanceCount = view.findViewById(R.id.tv_attendance_count);
                                tvAttendanceCount.setText("" + valueNameBean.getValue());
                                tvAttendanceCount.setOnClickListener(v -> getStudentDetail(2));

                                break;
                            case 3:
                                TextView tvLackCount = view.findViewById(R.id.tv_lack_count);
                                tvLackCount.setText("" + valueNameBean.getValue());
                                tvLackCount.setOnClickListener(v -> getStudentDetail(3));

                                break;
                            case 4:
                                TextView tvLeaveCount = view.findViewById(R.id.tv_leave_count);
                                tvLeaveCount.setText("" + valueNameBean.getValue());
                                tvLeaveCount.setOnClickListener(v -> getStudentDetail(4));
                                break;
                        }
                    }
                }
            });
        } else {
            echartView.setVisibility(View.GONE);
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }
        llContent.addView(view);
    }


    /**
     * 图表数据-饼形图
     */
    final GsonOption getPieOption(List<ValueNameBean> xData) {
        GsonOption option = new GsonOption();
        // Tooltips fire per slice and the legend is laid out horizontally.
        option.tooltip().trigger(Trigger.item);
        option.legend().setOrient(Orient.horizontal);

        Pie pie = new Pie();
        pie.type(SeriesType.pie);
        // Slice labels are hidden, so names appear only through the legend and the tooltip.
        pie.radius("70%");
        // The ValueNameBean list is used as the pie data as-is, and its fields are serialized when
        // the option's toString is called.
        pie.setData(xData);
        pie.itemStyle().normal().label().show(false);
        option.series(pie);
        return option;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_refresh:
                getChartData();
                break;
            case R.id.btn_date:
                // Opens the date filter; its confirm button reloads the chart.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_detail:
                // Request code 2; unlike the chart detail, this also passes inProgress and the
                // full attendance type list.
                Intent intent = new Intent(context, ResidenceAttendanceDetailActivity.class);
                intent.putExtra("inProgress", inProgress);
                intent.putExtra("buildingJson", JSON.toJSONString(buildings));
                intent.putExtra("attendanceTypeEditJson", JSON.toJSONString(attendanceTypeEdit));
                intent.putExtra("attendanceTypeJson", JSON.toJSONString(attendanceTypeList));
                intent.putExtra("attendanceDate", attendanceDate);
                intent.putExtra("residenceRange", residenceRange);
                startActivityForResult(intent,2);
                break;
            case R.id.btn_range:
                changeView();
                break;
        }
    }

    public void changeView() {
        // This only toggles the range: 1 becomes 0, and any other value becomes 1.
        if (residenceRange == 1) {
            residenceRange = 0;
            tvRange.setText("全部宿舍");
        } else {
            residenceRange = 1;
            tvRange.setText("我管理的宿舍");
        }
        // Reloads at once with the new range and the current date.
        getChartData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only delegates; no request code is acted on here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 筛选
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        /**
         * This field hides the fragment's tvDate, so inside the popup tvDate means the popup's
         * date field.
         */
        private TextView tvDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // attendanceDate is written before the check, so an empty entry still replaces the
                // stored date, although no reload or dismiss happens.
                attendanceDate = tvDate.getText().toString();
                if (!ValidateUtil.isStringValid(attendanceDate)) {
                    UiUtils.showInfo(context, "请先选择考勤日期");
                    return;
                }
                getChartData();
                dismiss();
            });
            // Created after the base views so it is added to llPopup, and it is prefilled with the
            // current attendanceDate.
            tvDate = JUtil.getTextView(context, llPopup, "日期", attendanceDate, false, "date");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * 范围筛选
     */
    public class RangeFilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvResidenceRange;

        public RangeFilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm only reloads, since selectRange has already updated residenceRange.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getChartData();
                dismiss();
            });
            // The starting text follows residenceRange, with 1 mapped to the managed-residences
            // label and any other value to all residences.
            tvResidenceRange = JUtil.getTextView(context, llPopup, "宿舍范围", residenceRange == 1 ? "我管理的宿舍" : "全部宿舍", false, () -> selectRange());
        }

        private void selectRange() {
            String[] rangeArray = {"我管理的宿舍", "全部宿舍"};
            // A null field is read as empty text; SelectorUtil.getCheckedPosition then matches the
            // text against rangeArray to preselect an entry.
            String text = tvResidenceRange == null ? "" : tvResidenceRange.getText().toString();
            int checkedPosition = SelectorUtil.getCheckedPosition(text, rangeArray);
            // Choosing an entry updates the popup field, the fragment's range button and
            // residenceRange right away, but the chart reloads only on confirm.
            SelectorUtil.showSingleSelector(context, "请选择查看范围", rangeArray, null, checkedPosition, true, (position, value) -> {
                tvResidenceRange.setText(value);
                tvRange.setText(value);
                if (value.equals("我管理的宿舍")) {
                    residenceRange = 1;
                } else {
                    residenceRange = 0;
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
