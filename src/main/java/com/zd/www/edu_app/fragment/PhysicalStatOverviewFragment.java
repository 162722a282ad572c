/*
 * Shows a physical-test statistics overview as one card per test project, and each card can switch
 * between a sunburst chart and a stacked bar chart. The current filter (grade, class, term, sex)
 * lives in fields of the fragment. getData sends those fields as the request payload, and its
 * callback rebuilds llContent from the response's legendData and projectStatistics. onCreateView
 * seeds the grade list from PhysicalStatActivity.grades and then loads the first page. FilterPopup
 * edits the same fields, resets class and term whenever the grade changes, and reloads when
 * confirmed.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.student_physical.PhysicalStatActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.chart.EchartView;
import com.zd.www.edu_app.view.chart.Sunburst;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PhysicalStatOverviewFragment extends BaseFragment {
    private LinearLayout llContent;
    /**
     * A copy of the activity's grades with a synthetic "全部" entry at index 0, so selector
     * positions map straight onto this list.
     */
    private List<Grade> grades = new ArrayList<>();//年级

    /**
     * The current selections; a null bean, or a bean with null ids, sends null for that filter key
     * in getData.
     */
    private Grade gradeBean;
    private Clazz clazzBean;
    private SchoolYearTerm termBean;
    private List<Clazz> clazzes = new ArrayList<>();//班级
    /**
     * Taken from the selected grade's term list, or from its default terms when that list is null.
     */
    private List<SchoolYearTerm> terms;//学期
    /**
     * Null means all sexes; getSexText treats 1 as "男" and any other value as "女".
     */
    private Integer sex;
    /**
     * Filled from the latest response's legendData and read by every bar option built afterwards;
     * left unchanged when a response has no valid legendData.
     */
    private List<String> legend;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_physical_stat_overview, container, false);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);

        llContent = view.findViewById(R.id.ll_content);
        // The status layout wraps llContent so the empty state can replace the cards.
        initStatusLayout(llContent);

        if (ValidateUtil.isListValid(PhysicalStatActivity.grades)) {
            grades.addAll(PhysicalStatActivity.grades);

            // The "全部" grade has a null id and carries one all-class and one all-term entry, both
            // with null ids, so the first request is sent without grade, class or term filters.
            Grade gradeAll = new Grade("全部", null);
            grades.add(0, gradeAll);

            List<Clazz> classAll = new ArrayList<>();
            classAll.add(new Clazz("全部", null));
            gradeAll.setClassList(classAll);

            List<SchoolYearTerm> termAll = new ArrayList<>();
            termAll.add(new SchoolYearTerm("全部", null, null));
            gradeAll.setTermList(termAll);

            gradeBean = grades.get(0);
            // Null views are passed because the filter popup is not shown yet; only the beans are
            // set.
            getClassAndTermData(null, null);
            getData();
        } else {
            statusLayoutManager.showEmptyLayout();
        }

        return view;
    }

    /**
     * Picks the term that is marked selected, otherwise the first term, and always picks the first
     * class of the current grade; the given views, when non-null, are updated to match. An empty
     * or invalid list sets the matching bean to null.
     */
    private void getClassAndTermData(TextView condition1, TextView condition2) {
        if (this.gradeBean == null) return;

        List<SchoolYearTerm> terms = this.gradeBean.getTermList();
        List<SchoolYearTerm> defaultTerms = this.gradeBean.getDefaultTerms();
        // The default terms are used only when the term list is null; an empty list is kept and
        // leads to a null termBean.
        this.terms = terms == null ? defaultTerms : terms;
        if (ValidateUtil.isListValid(this.terms)) {
            boolean hasDefault = false;
            for (SchoolYearTerm term : this.terms) {
                if (term.isSelected()) {
                    hasDefault = true;
                    this.termBean = term;
                    break;
                }
            }
            if (!hasDefault) {
                this.termBean = this.terms.get(0);
            }
        } else {
            this.termBean = null;
        }
        if (condition2 != null)
            condition2.setText(this.termBean == null ? "" : this.termBean.getYearTermText());

        // clazzes refers to the grade's own class list, so class selections index into that list.
        this.clazzes = this.gradeBean.getClassList();
        if (ValidateUtil.isListValid(this.clazzes)) {
            this.clazzBean = this.clazzes.get(0);
        } else {
            this.clazzBean = null;
        }

        if (condition1 != null)
            condition1.setText(this.clazzBean == null ? "" : this.clazzBean.getClassName());
    }

    /**
     * Builds the payload from the current filter fields, then sets the inherited Req, observable
     * and cb before calling startRequest; cb runs with the response.
     */
    private void getData() {
        JSONObject dataObject = new JSONObject();
        dataObject.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        dataObject.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        dataObject.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        dataObject.put("classId", clazzBean == null ? null : clazzBean.getId());
        dataObject.put("sex", sex);

        Req.setData(dataObject);
        observable = RetrofitManager.builder().getService().overViewPhysicalStat(Req);
        cb = (DcRsp rsp) -> {
            // Old cards are removed first so that each response replaces the list instead of
            // appending to it.
            llContent.removeAllViews();

            JSONObject retObject = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONArray legendJa = retObject.getJSONArray("legendData");
            if (ValidateUtil.isListValid(legendJa)) {
                legend = new ArrayList<>();
                for (int i = 0; i < legendJa.size(); i++) {
                    String name = (String) legendJa.get(i);
                    legend.add(name);
                }
            }

            JSONArray projects = retObject.getJSONArray("projectStatistics");
            // Each project becomes one card, in the order the response lists them.
            if (ValidateUtil.isJaValid(projects)) {
                for (int i = 0; i < projects.size(); i++) {
                    JSONObject project = projects.getJSONObject(i);
                    addChartView(project);
                }
            } else {
                // No projects leaves llContent empty, and the empty layout is shown.
                UiUtils.showKnowPopup(context, "查无项目");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * Both chart options are built once per card, so toggling the radio group only re-renders
     * them. The sunburst percentages use the sum of all bar series values as their denominator.
     */
    private void addChartView(JSONObject project) {
        JSONArray sunburstData = project.getJSONArray("sunburstData");
        GsonOption sunburstOption = getSunburstOption(sunburstData, getTotalCount(project.getJSONArray("series")));
        GsonOption barOption = getBarGsonOption(project);
        View view = getLayoutInflater().inflate(R.layout.item_physical_stat_overview, null, false);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(project.getString("projectName"));

        EchartView vwEchart = view.findViewById(R.id.echart);
        RadioGroup rgType = view.findViewById(R.id.rg);
        rgType.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            boolean isCheckedPie = checkedId == R.id.rb_pie;
            switchChartNew(isCheckedPie, vwEchart, isCheckedPie ? sunburstOption : barOption);
        });

        // The sunburst is drawn in onPageFinished, so it waits until the chart page has loaded.
        // Before drawing, each occurrence of the text "pie" in the option JSON is replaced with
        // "sunburst", the same conversion switchChartNew does.
        if (ValidateUtil.isJaValid(sunburstData)) {
            vwEchart.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                private void handleData() {
                    String optionString = sunburstOption.toString();
                    optionString = optionString.replace("pie", "sunburst");
                    vwEchart.refreshEchartsWithOptionString(optionString);
                }
            });
        } else {
            // Without sunburst data the chart view is hidden and the no-data text is shown
            // instead.
            vwEchart.setVisibility(View.GONE);
            view.findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
        }

        llContent.addView(view);
    }

    /**
     * Sums every integer in every series' data array; for example, series
     * [{data:[3,5]},{data:[2]}] gives 10. Series without a valid data array add nothing.
     */
    private int getTotalCount(JSONArray datas) {
        int total = 0;
        if (ValidateUtil.isJaValid(datas)) {
            for (int i = 0; i < datas.size(); i++) {
                JSONObject data = datas.getJSONObject(i);
                JSONArray subDatas = data.getJSONArray("data");
                if (ValidateUtil.isJaValid(subDatas)) {
                    for (int j = 0; j < subDatas.size(); j++) {
                        total += subDatas.getInteger(j);
                    }
                }
            }
        }
        return total;
    }

    /**
     * The pie button draws the option through the same "pie" to "sunburst" text replacement; the
     * bar option is passed unchanged.
     */
    private void switchChartNew(boolean isCheckedPie, EchartView vwEchart, GsonOption option) {
        if (option == null || vwEchart == null) return;
        if (isCheckedPie) {
            String optionString = option.toString();
            optionString = optionString.replace("pie", "sunburst");
            vwEchart.refreshEchartsWithOptionString(optionString);
        } else {
            vwEchart.refreshEchartsWithOption(option);
        }
    }

    /**
     * Appends a percentage of totalCount to each name. datas holds the same element objects as
     * sunburstData, so these name changes also show in the project's own array. For example, with
     * total 10 and children valued 3 and 2, the children get "30.00%" and "20.00%" and the parent
     * gets "50.00%".
     */
    private GsonOption getSunburstOption(JSONArray sunburstData, int totalCount) {
        GsonOption option = new GsonOption();
        option.tooltip().trigger(Trigger.item);
        Sunburst sunburst = new Sunburst();

        JSONArray datas = new JSONArray();
        if (ValidateUtil.isJaValid(sunburstData)) {
            datas.addAll(sunburstData);
            for (int i = 0; i < datas.size(); i++) {
                JSONObject second = (JSONObject) datas.get(i);
                JSONArray children = second.getJSONArray("children");
                // Only second-level items that have children get a percentage; children with a
                // null value are skipped and do not count toward the parent's sum.
                if (ValidateUtil.isListValid(children)) {
                    int secondTotal = 0;
                    for (int j = 0; j < children.size(); j++) {
                        JSONObject three = (JSONObject) children.get(j);
                        Integer value = three.getInteger("value");
                        if (value != null) {
                            secondTotal += value;
                            three.put("name", three.getString("name") + getPercentageText2(totalCount, value));
                        }
                    }
                    second.put("name", second.getString("name") + getPercentageText2(totalCount, secondTotal));
                }
            }
        }

        sunburst.setData(datas);
        option.series(sunburst);
        return option;
    }

    /**
     * Float division, so 3 of 10 gives "30.00%". A totalCount of 0 yields infinity or NaN instead
     * of throwing. DecimalFormat uses the default locale's decimal separator.
     */
    private String getPercentageText2(int totalCount, int sectionCount) {
        float percentageFloat = sectionCount * 100f / totalCount;
        try {
            DecimalFormat df = new DecimalFormat("0.00");
            return df.format(percentageFloat) + "%";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * One bar per series, all in the stack "total", so the segments pile up for each x category
     * with their values drawn inside. The legend is the fragment-wide list from the latest
     * response.
     */
    private GsonOption getBarGsonOption(JSONObject project) {
        JSONArray series = project.getJSONArray("series");
        GsonOption option = new GsonOption();

        option.legend().data(legend);

        option.tooltip().trigger(Trigger.axis);

        CategoryAxis xAxis = new CategoryAxis();
        xAxis.axisLine().onZero(true);
        xAxis.boundaryGap(true);
        xAxis.setAnimation(true);
        Object[] xData = jsonArray2ObjectArray(project.getJSONArray("xData"));
        xAxis.data(xData);

        option.xAxis(xAxis);

        option.yAxis(new ValueAxis());

        Bar[] bars = new Bar[series.size()];
        for (int i = 0; i < series.size(); i++) {
            JSONObject seriesItem = (JSONObject) series.get(i);
            Bar bar = new Bar();
            bar.name(seriesItem.getString("name"));
            Object[] yData = jsonArray2ObjectArray(seriesItem.getJSONArray("data"));
            bar.data(yData);
            bar.stack("total").itemStyle().normal().label().position(Position.inside).show(true).textStyle().color("#333333").fontSize(13);
            bars[i] = bar;
        }
        option.series(bars);

        return option;
    }

    /**
     * A null array makes ja.size() throw, and the catch returns null instead of an array.
     */
    private Object[] jsonArray2ObjectArray(JSONArray ja) {
        try {
            Object[] objects = new Object[ja.size()];
            for (int i = 0; i < ja.size(); i++) {
                objects[i] = ja.get(i);
            }
            return objects;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            // A new popup is created on each click, so it always shows the current field values.
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    /**
     * A bottom sheet with grade, class, term and sex pickers that write into the fragment's filter
     * fields.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvGrade;
        private TextView tvClass;
        private TextView tvTerm;
        private TextView tvSex;

        public FilterPopup() {
            super(PhysicalStatOverviewFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Kept in a local variable so the confirm lambda can dismiss this popup.
            FilterPopup popup = this;

            llPopup = JUtil.setBaseViews(popup, "请检索", "确定", () -> {
                // Sex is committed only on confirm, read from tvSex's tag. Grade, class and term
                // are written to the fields as soon as they are picked, so they remain changed
                // even if the popup is dismissed without confirming.
                sex = (Integer) tvSex.getTag();
                popup.dismiss();
                getData();
            });

            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(grades)) {
                    String[] gradeStrings = DataHandleUtil.list2StringArray(grades);
                    // The preselected row is found by matching the text currently shown against
                    // the option strings.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), gradeStrings);
                    SelectorUtil.showSingleSelector(context, "请选择", gradeStrings, null, checkedPosition, true, (int position, String itemStr) -> {
                        tvGrade.setText(itemStr);
                        // The option strings come from the same grades list, so the position
                        // indexes it directly.
                        gradeBean = grades.get(position);
                        // Changing the grade resets class and term to that grade's defaults and
                        // rewrites both text views.
                        getClassAndTermData(tvClass, tvTerm);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            });
            tvClass = JUtil.getTextView(context, llPopup, "班级", clazzBean == null ? "" : clazzBean.getClassName(), false, () -> {
                if (ValidateUtil.isListValid(clazzes)) {
                    String[] classStrings = DataHandleUtil.list2StringArray(clazzes);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), classStrings);
                    SelectorUtil.showSingleSelector(context, "请选择", classStrings, null, checkedPosition, true, (int position, String itemStr) -> {
                        // clazzes is the list the strings were built from, so the position
                        // matches.
                        clazzBean = clazzes.get(position);
                        tvClass.setText(itemStr);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            });
            tvTerm = JUtil.getTextView(context, llPopup, "学年学期", termBean == null ? "" : termBean.getYearTermText(), false, () -> {
                if (ValidateUtil.isListValid(terms)) {
                    String[] termStrings = DataHandleUtil.list2StringArray(terms);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvTerm.getText().toString(), termStrings);
                    SelectorUtil.showSingleSelector(context, "请选择", termStrings, null, checkedPosition, true, (int position, String itemStr) -> {
                        // Uses the terms field chosen by the last getClassAndTermData call.
                        termBean = terms.get(position);
                        tvTerm.setText(itemStr);
                    });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            });
            tvSex = JUtil.getTextView(context, llPopup, "性别", getSexText(), false, "sex_all");
        }

        /**
         * Gives the label that matches the committed sex value, so the popup opens showing the
         * last confirmed choice.
         */
        private String getSexText() {
            if (sex == null) {
                return "全部";
            } else {
                return sex == 1 ? "男" : "女";
            }
        }
    }
}
