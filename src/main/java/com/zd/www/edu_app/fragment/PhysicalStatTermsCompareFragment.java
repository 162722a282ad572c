/*
 * Shows a chart that compares physical test results across terms for one grade and one project,
 * with a popup for changing both filters. onCreateView seeds the grade and project lists from
 * PhysicalStatActivity's static lists, picks defaults and calls getData. getData posts the
 * selected grade id and project value. Its callback stores the legend and x-axis labels, then
 * builds a chart card with addChartView and getGsonOption. FilterPopup only rewrites the shared
 * gradeBean and projectBean fields; its confirm button calls getData again, so the chart is
 * rebuilt with the new filters.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.SplitLine;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;
import com.github.abel533.echarts.series.Series;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.student_physical.PhysicalStatActivity;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartBarView;

import java.util.ArrayList;
import java.util.List;

public class PhysicalStatTermsCompareFragment extends BaseFragment{
    private LinearLayout llContent;
    private List<Grade> grades = new ArrayList<>();
    private Grade gradeBean;
    private List<PhysicalProject> projects;
    private PhysicalProject projectBean;
    /**
     * Line series take a colour by their index in the response (first line gets the first colour),
     * and bar series do the same from barColors.
     */
    private String[] lineColors = new String[]{"#9b95c9", "#e57373", "#4FB8FF"};
    private String[] barColors = new String[]{"#27ae60", "#FFC02A"};
    /**
     * Written by the request callback and read by getGsonOption. If a response has no valid array,
     * the values from the previous response stay in place.
     */
    private Object[] xAxis;
    private List<String> legend;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        llContent = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llContent);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);

        // This is the activity's own static list object, so the placeholder inserted below is
        // added to that shared list too. The placeholder has a null value, which getData sends as
        // a null project and addChartView treats as the all-projects case.
        projects = PhysicalStatActivity.projects;
        if (ValidateUtil.isListValid(projects)) {
            projects.add(0, new PhysicalProject("全部", null));
            projectBean = projects.get(0);
        }

        List<Grade> grades = PhysicalStatActivity.grades;
        if (ValidateUtil.isListValid(grades)) {
            // the first entry of the activity's grade list is left out
            for (int i = 0; i < grades.size(); i++) {
                if (i != 0) {
                    this.grades.add(grades.get(i));
                }
            }
            // The default grade is the first one kept, which is the activity list's second entry.
            // A request is sent only when grades exist; otherwise the empty layout is shown and no
            // request is made.
            gradeBean = this.grades.get(0);
            getData();
        } else {
            statusLayoutManager.showEmptyLayout();
        }
        return view;
    }

    private void getData() {
        JSONObject jsonObject = new JSONObject();
        // A null gradeBean or projectBean is sent as a null field rather than left out. The
        // placeholder project also yields a null "project".
        jsonObject.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        jsonObject.put("project", projectBean == null ? null : projectBean.getValue());
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().growth(Req);
        // The callback must be assigned before startRequest is called. It clears llContent first,
        // so each response replaces the previous chart card instead of adding another.
        cb = data -> {
            llContent.removeAllViews();

            // data.getData() is serialised and parsed again so its fields can be read as a
            // JSONObject. The keys read are legendData, xData, lineData and barData.
            JSONObject jb = JSON.parseObject(JSON.toJSONString(data.getData()));
            JSONArray legendData = jb.getJSONArray("legendData");
            if (ValidateUtil.isListValid(legendData)) {
                legend = new ArrayList<>();
                for (int i = 0; i < legendData.size(); i++) {
                    String value = (String) legendData.get(i);
                    legend.add(value);
                }
            }

            JSONArray xData = jb.getJSONArray("xData");
            if (ValidateUtil.isJaValid(xData)) {
                xAxis = new String[xData.size()];
                for (int i = 0; i < xData.size(); i++) {
                    xAxis[i] = xData.getString(i);
                }
            }

            JSONArray lineData = jb.getJSONArray("lineData");
            JSONArray barData = jb.getJSONArray("barData");
            // lineData and barData are passed on even when missing or empty; addChartView decides
            // whether to draw the chart or the no-data view.
            addChartView(lineData, barData);
        };
        startRequest(true);
    }

    private void addChartView(JSONArray lineData, JSONArray barData) {
        View view = getLayoutInflater().inflate(R.layout.item_physical_stat_terms_compare, null, false);
        // The title joins three parts: the grade name, a project part and a fixed suffix. The
        // project part is empty when projectBean is null, a fixed all-projects label when its
        // value is null (the placeholder), and otherwise the project's text.
        StringBuilder typeBuilder = new StringBuilder();
        typeBuilder.append(gradeBean.getName());
        typeBuilder.append(projectBean == null ? "" : projectBean.getValue() == null ? "全部项目" : projectBean.getText());
        typeBuilder.append("各学期比较");
        String title = typeBuilder.toString();

        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        EchartBarView echartBarView = view.findViewById(R.id.echart);
        // The no-data view replaces the chart only when both series arrays fail validation. If
        // either one is valid, the chart is shown and only the valid kinds are drawn.
        if (!ValidateUtil.isJaValid(lineData) && !ValidateUtil.isJaValid(barData)) {
            echartBarView.setVisibility(View.GONE);
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        } else {
            // The option is built and pushed only in onPageFinished, so it is applied once the
            // chart view's page has loaded. lineData and barData are captured by this client for
            // that later call.
            echartBarView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    GsonOption option = getGsonOption(lineData, barData);
                    echartBarView.refreshEchartsWithOption(option);
                }
            });
        }

        llContent.addView(view);
    }

    private GsonOption getGsonOption(JSONArray lineData, JSONArray barData) {
        GsonOption option = new GsonOption();

        option.title("");
        option.legend().data(legend);
        option.tooltip().trigger(Trigger.axis);

        // X-axis labels are rotated 55 degrees, and an interval of 0 sets the label interval to
        // zero. The grid's 25% bottom margin leaves room for the rotated labels.
        CategoryAxis category = new CategoryAxis();
        category.axisLine().onZero(true);
        category.boundaryGap(true);
        category.setAnimation(true);
        category.data(xAxis);
        option.xAxis(category);
        category.setAxisLabel(new AxisLabel());
        category.getAxisLabel().rotate(55);
        category.setInterval(0);

        option.grid().left("10%").bottom("25%");
        option.grid().top("15%");

        // There are two y axes. Index 0 is on the left and fixed to a 0–100 score range. Index 1
        // is on the right and uses an automatic range for the count of recorded students. Series
        // choose an axis by this index.
        ValueAxis[] valueAxis = new ValueAxis[2];
        ValueAxis vaLeft = new ValueAxis();
        vaLeft.setPosition(Position.left);
        vaLeft.setName("分数");
        vaLeft.setMax(100);
        vaLeft.setMin(0);
        vaLeft.setSplitLine(new SplitLine().show(false));
        valueAxis[0] = vaLeft;
        ValueAxis vaRight = new ValueAxis();
        vaRight.setPosition(Position.right);
        vaRight.setName("录入人数");
        vaRight.setSplitLine(new SplitLine().show(false));
        valueAxis[1] = vaRight;
        option.yAxis(valueAxis);

        List<Line> lines = new ArrayList<>();
        if (ValidateUtil.isJaValid(lineData)) {
            for (int i = 0; i < lineData.size(); i++) {
                JSONObject jsonObject = lineData.getJSONObject(i);
                String name = jsonObject.getString("name");
                JSONArray data = jsonObject.getJSONArray("data");
                // Each line's values are read as Floats and plotted on the left axis (yAxisIndex
                // 0).
                Float[] ds = new Float[data.size()];
                for (int j = 0; j < data.size(); j++) {
                    ds[j] = data.getFloat(j);
                }

                Line line = new Line();
                String color = lineColors[i];
                line.name(name).data(ds).yAxisIndex(0).itemStyle().normal().color(color);
                lines.add(line);
            }
        }
        List<Bar> bars = new ArrayList<>();
        if (ValidateUtil.isJaValid(barData)) {
            for (int i = 0; i < barData.size(); i++) {
                JSONObject jsonObject = barData.getJSONObject(i);
                String name = jsonObject.getString("name");
                JSONArray data = jsonObject.getJSONArray("data");
                // Bar values are read as Integers and plotted on the right axis. Every bar shares
                // the stack name "total", so bars at the same x position stack on top of each
                // other. Each bar shows its value inside it in dark text.
                Integer[] is = new Integer[data.size()];
                for (int j = 0; j < data.size(); j++) {
                    is[j] = data.getInteger(j);
                }

                Bar bar = new Bar();
                String color = barColors[i];
                bar.name(name).data(is).yAxisIndex(1).stack("total").itemStyle().normal().color(color)
                        .label().position(Position.inside).show(true).textStyle().color("#333333").fontSize(13);
                bars.add(bar);
            }
        }

        // Lines come before bars in the final array. For example, two lines and two bars give a
        // four-element array with the lines at 0–1 and the bars at 2–3.
        List<Series> seriesList = new ArrayList<>();
        if (lines.size() > 0) {
            seriesList.addAll(lines);
        }
        if (bars.size() > 0) {
            seriesList.addAll(bars);
        }
        Series[] series = new Series[seriesList.size()];
        for (int i = 0; i < seriesList.size(); i++) {
            series[i] = seriesList.get(i);
        }
        option.series(series);
        return option;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            // The popup is an inner instance, so its selections write straight into this
            // fragment's filter fields.
            UiUtils.showCustomPopup(context, new PhysicalStatTermsCompareFragment.FilterPopup());
        }
    }

    /**
     * Choosing a value in a selector only updates the text and the matching field. No request is
     * sent until the confirm button is pressed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvGrade, tvProject;

        public FilterPopup() {
            super(PhysicalStatTermsCompareFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // The confirm action dismisses the popup, then calls getData with whatever gradeBean
            // and projectBean hold at that moment.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                this.dismiss();
                getData();
            });

            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(grades)) {
                    String[] grades = DataHandleUtil.list2StringArray(PhysicalStatTermsCompareFragment.this.grades);
                    // The selector opens with the entry matching the label's current text already
                    // checked.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), grades);
                    SelectorUtil
                            .showSingleSelector(context, "请选择", grades, null, checkedPosition, true, (position, value) -> {
                                tvGrade.setText(value);
                                // The selected position indexes the fragment's grade list. This
                                // works only because the name array was built from that same list
                                // in the same order. The local array named grades hides the field,
                                // which is why the field is reached through the outer-class
                                // qualifier.
                                gradeBean = PhysicalStatTermsCompareFragment.this.grades.get(position);
                            });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            });
            tvProject = JUtil.getTextView(context, llPopup, "项目", projectBean == null ? "" : projectBean.getText(), false, () -> {
                if (ValidateUtil.isListValid(projects)) {
                    String[] projects = DataHandleUtil.list2StringArray(PhysicalStatTermsCompareFragment.this.projects);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvProject.getText().toString(), projects);
                    SelectorUtil
                            .showSingleSelector(context, "请选择", projects, null, checkedPosition, true, (position, value) -> {
                                // As with grades, the position maps back into the fragment's
                                // project list. That list includes the placeholder at index 0, so
                                // choosing it sets a null project value.
                                projectBean = PhysicalStatTermsCompareFragment.this.projects.get(position);
                                tvProject.setText(value);
                            });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            });
        }
    }
}
