/*
 * Builds chart cards for Android screens. Each add method inflates a card layout and sets its
 * title. The data-checked methods either hide the chart and show an empty-state layout, or install
 * a WebViewClient that pushes an ECharts option into the chart WebView once its page finishes
 * loading. The card is always appended to the given parent, and the context must be an Activity
 * because its layout inflater is used. Bar and line charts turn lists of beans into index-aligned
 * x-axis and series arrays and get their options from EchartOptionUtil. The generic and combined
 * charts build GsonOption objects here, and two helpers convert fastjson arrays to Object arrays
 * and String lists.
 */
package com.zd.www.edu_app.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.WalkChart;
import com.zd.www.edu_app.view.chart.EchartBarView;
import com.zd.www.edu_app.view.chart.EchartLineView;
import com.zd.www.edu_app.view.chart.EchartView;

import java.util.ArrayList;
import java.util.List;

public class EchartUtil {
    public final static String SUNBURST = "sunburst";
    public final static String LINE = "line";
    public final static String BAR = "bar";

    /**
     * 往父容器里添加一个图表布局
     * @param context
     * @param title
     * @param parent
     * @param chartType 图表类型，请参考EchartUtil的常量
     * @param legendData
     * @param xAxisData
     * @param seriesData
     */
    public static void addEchartView(final Context context, String title, ViewGroup parent, final String chartType, final JSONArray legendData, final JSONArray xAxisData, final JSONArray seriesData) {
        // With a null root, the XML root's layout attributes are not applied. The addView call at
        // the end gives the card the parent's default layout params.
        final View child = ((Activity)context).getLayoutInflater().inflate(R.layout.view_echart, null, false);
        final LinearLayout emptyLayout = (LinearLayout) child.findViewById(R.id.ll_empty);
        final EchartView echartView = (EchartView) child.findViewById(R.id.echart);
        ((TextView)child.findViewById(R.id.tv_title)).setText(title);
        //在加载图表前，判断数据是否有效
        if(ValidateUtil.isJaValid(seriesData)){
            // The option can only be applied after the chart page has loaded, so drawing is
            // deferred to onPageFinished. When the series data is invalid, no client is installed.
            echartView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // The option is rebuilt on every page finish, so a reload redraws from the
                    // same captured arrays.
                    echartView.refreshEchartsWithOption(getEchartOption(chartType, legendData, xAxisData, seriesData));
                }

            });
        }else {
            // The empty state uses GONE so the hidden chart takes no space, and the placeholder is
            // shown in its place.
            echartView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Added in both branches, so the titled card appears even when there is no data.
        parent.addView(child);
    }

    /**
     * 返回图表配置项
     * @param chartType
     * @param legendData
     * @param xAxisData 可以为空
     * @param seriesData
     * @return
     */
    private static GsonOption getEchartOption(String chartType, JSONArray legendData, JSONArray xAxisData, JSONArray seriesData) {
        GsonOption option = new GsonOption();
        option.legend(legendData);
        // The axis trigger makes the tooltip show every series value for the hovered category.
        option.tooltip().trigger(Trigger.axis);

        ValueAxis valueAxis = new ValueAxis();

        return option;
    }

    /**
     * 将字符串数组转成Object数组
     *
     * 处理个特例，把小数后面的零去掉，如98.0%，95.0%
     * @param jsonArray_
     * @return
     */
    public static Object[] jsonArray2ObjectArray(JSONArray jsonArray_) {
        // Elements must be Strings. Another type throws at the cast, and a null array throws on
        // size(). Both are caught, so the method then returns null.
        try {
            Object[] dataOA = new Object[jsonArray_.size()];//未转时的类型为String，转类型会报错
            for (int i = 0; i < jsonArray_.size(); i++) {
                Object o = jsonArray_.get(i);
                String data = null;
                if(o!=null){
                    data = (String)o;//未转时的类型为String
                    // Trailing zero decimals are dropped, so "98.0" becomes "98". "95.00" does not
                    // end with ".0", so it falls to the next check and becomes "95".
                    if(data.endsWith(".0")){
                        data = data.replace(".0", "");
                    }

                    if(data.endsWith(".00")){
                        data = data.replace(".00", "");
                    }
                }

                // Null elements stay null, which keeps output indexes aligned with the input.
                dataOA[i] = data;
            }
            return dataOA;
        } catch (Exception e) {
        }
        // Reached only after a swallowed exception, so callers must handle a null result.
        return null;

    }

    /**
     * 添加柱状图
     * @param context
     * @param parent
     * @param title
     * @param list
     */
    public static void addBar(final Context context, ViewGroup parent, String title, final List<?> list, final boolean longXaxisLable) {
        View child = ((Activity) context).getLayoutInflater().inflate(R.layout.view_echart_bar, null, false);
        final LinearLayout emptyLayout = (LinearLayout) child.findViewById(R.id.ll_empty);
        final EchartBarView echartView = (EchartBarView) child.findViewById(R.id.echart);
        ((TextView)child.findViewById(R.id.tv_title)).setText(title);
        // Validity is checked on the bean list itself rather than on a JSON array.
        if(ValidateUtil.isListValid(list)){
            echartView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    handleData();
                }

                // Builds two arrays of the list's length, category names and counts, filled index
                // by index.
                private void handleData() {
                    int dataLength = list.size();
                    Object[] xAxisData = new Object[dataLength];
                    Object[] seriesData = new Object[dataLength];
                    for (int i = 0; i < dataLength; i++) {
                        Object object = list.get(i);
                        String name = null;
                        String count = null;
                        // Each element is tested against four bean types. An element of none of
                        // them leaves null at index i in both arrays.
                        if(object instanceof EchartItem){
                            EchartItem echartItem = (EchartItem) object;
                            name = echartItem.getName();
                            count = echartItem.getCount();
                            xAxisData[i] = name;
                            seriesData[i] = count;
                        }

                        if(object instanceof WalkChart.CourseReportListBean){
                            WalkChart.CourseReportListBean courseReportListBean = (WalkChart.CourseReportListBean) object;
                            name = courseReportListBean.getName();
                            // The count is turned into a String by concatenation, so 5 becomes
                            // "5", the same form as the String counts of the other bean types.
                            count = courseReportListBean.getCount() + "";
                            xAxisData[i] = name;
                            seriesData[i] = count;
                        }

                        if(object instanceof WalkChart.CoursePlanReportListBean){
                            WalkChart.CoursePlanReportListBean coursePlanReportListBean = (WalkChart.CoursePlanReportListBean) object;
                            name = coursePlanReportListBean.getName();
                            count = coursePlanReportListBean.getCount() + "";
                            xAxisData[i] = name;
                            seriesData[i] = count;
                        }

                        // For IdNameBean, the x label comes from getxAxisName rather than a plain
                        // name.
                        if(object instanceof IdNameBean){
                            IdNameBean item = (IdNameBean) object;
                            name = item.getxAxisName();
                            count = item.getCount();
                            xAxisData[i] = name;
                            seriesData[i] = count;
                        }
                    }

                    // longXaxisLable is passed through unchanged with the two arrays.
                    echartView.refreshEchartsWithOption(EchartOptionUtil.getBarChartOption(xAxisData, seriesData, longXaxisLable));
                }

            });
        }else {
            echartView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Appended whether or not the data was valid.
        parent.addView(child);
    }


    /**
     * The boxed Boolean and Integer parameters are forwarded unchanged to getLineChartOptions
     * along with the built arrays.
     */
    public static void addLineChart(final Context context, ViewGroup parent, String title, final List<?> list, final Boolean longXaxisLable, final Boolean yAxisInverse, final Integer yAxisMin, final Integer yAxisMax) {
        View child = ((Activity) context).getLayoutInflater().inflate(R.layout.view_echart_line, null, false);
        final LinearLayout emptyLayout = (LinearLayout) child.findViewById(R.id.ll_empty);
        final EchartLineView echartView = (EchartLineView) child.findViewById(R.id.echart);
        ((TextView)child.findViewById(R.id.tv_title)).setText(title);
        //在加载图表前，判断数据是否有效
        if(ValidateUtil.isListValid(list)){
            echartView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    refreshLineData();
                }

                private void refreshLineData() {
                    int dataLength = list.size();
                    Object[] xAxisData = new Object[dataLength];
                    Object[] seriesData = new Object[dataLength];
                    for (int i = 0; i < dataLength; i++) {
                        Object object = list.get(i);
                        String name = null;
                        String count = null;
                        // Only EchartItem elements are read, and any other type leaves null
                        // entries in both arrays.
                        if(object instanceof EchartItem){
                            EchartItem echartItem = (EchartItem) object;
                            name = echartItem.getName();
                            count = echartItem.getCount();
                            xAxisData[i] = name;
                            seriesData[i] = count;
                        }
                    }


                    echartView.refreshEchartsWithOption(EchartOptionUtil.getLineChartOptions(xAxisData, seriesData, longXaxisLable, yAxisInverse, yAxisMin, yAxisMax));
                }

            });
        }
        else {
            echartView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }

        // Appended in both branches, like the other chart cards.
        parent.addView(child);
    }



    /**
     * Unlike the other add methods, this has no data check and no empty state. The chart view is
     * always shown, and its option comes from getBarAndLineChartOptions.
     */
    public static void addBarAndLineChart(final Context context, LinearLayout parent, String title, final List<EchartItem> list) {
        View child = ((Activity) context).getLayoutInflater().inflate(R.layout.view_echart_line, null, false);
        final LinearLayout emptyLayout = (LinearLayout) child.findViewById(R.id.ll_empty);
        final EchartLineView echartView = (EchartLineView) child.findViewById(R.id.echart);
        ((TextView)child.findViewById(R.id.tv_title)).setText(title);
        // Makes the WebView honour the page's viewport width instead of fitting the page to the
        // view's own width.
        echartView.getSettings().setUseWideViewPort(true);
        echartView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                refreshLineData();
            }

            private void refreshLineData() {
                echartView.refreshEchartsWithOption(getBarAndLineChartOptions());
            }

        });

        parent.addView(child);
    }

    /**
     * Builds an option with an empty title, an axis tooltip, a two-entry legend, a category x-axis
     * and two value y-axes.
     */
    private static GsonOption getBarAndLineChartOptions() {
        GsonOption option = new GsonOption();
        //标题
        option.title("");
        //提示框
        option.tooltip().trigger(Trigger.axis);
        //图例
        option.legend().data("质量合格率", "产量").show();
        //Y轴类型设置
        option.yAxis(new ValueAxis());
        //X轴类目设置
        CategoryAxis categoryAxis = new CategoryAxis();
        // Seven fixed category labels, one per x position.
        categoryAxis.data("02-24","02-25","02-26","02-27","02-28","03-01","03-02");
        option.xAxis(categoryAxis);
        ValueAxis valueAxis= new ValueAxis();
        valueAxis.setName("合格率(%)");
        valueAxis.show();
        // A second y-axis is added, so the option holds two value axes. The first keeps default
        // settings and this one is named and shown.
        option.yAxis(valueAxis);

        return option;
    }

    public static List<String> jsonArray2StringList(JSONArray jsonArray) {
        List<String> list_ = new ArrayList<>();
        // Null input yields an empty list, never null. Otherwise fastjson converts each element to
        // a String.
        if(jsonArray!=null){
            list_ = jsonArray.toJavaList(String.class);
        }

        return list_;
    }
}
