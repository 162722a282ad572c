/*
 * Builds ECharts option objects for a single-series line or bar chart, with a category x axis and
 * a value y axis. Each builder fills a fresh GsonOption with an axis-triggered tooltip, the two
 * axes, one series and optional label rotation, then returns it for the caller to serialize. The
 * private helpers split label text into lines. handleData cuts a string into chunks whose widths
 * are measured by getEndIndex. The getLinefeedFunction variants return JavaScript formatter source
 * as plain strings.
 */
package com.zd.www.edu_app.utils;

import com.github.abel533.echarts.axis.AxisLabel;
import com.github.abel533.echarts.axis.CategoryAxis;
import com.github.abel533.echarts.axis.ValueAxis;
import com.github.abel533.echarts.code.Position;
import com.github.abel533.echarts.code.Trigger;
import com.github.abel533.echarts.json.GsonOption;
import com.github.abel533.echarts.series.Bar;
import com.github.abel533.echarts.series.Line;

import java.io.UnsupportedEncodingException;

public class EchartOptionUtil {

    /**
     * 获取折线图配置
     */
    static GsonOption getLineChartOptions(Object[] xAxis, Object[] yAxis, Boolean xRotate, Boolean yInverse,
                                          Integer yMin, Integer yMax) {
        GsonOption option = new GsonOption();
        option.title("");
        option.legend("");

        option.tooltip().trigger(Trigger.axis);

        ValueAxis valueAxis = new ValueAxis();
        if (yInverse == null || !yInverse) {
            valueAxis.setInverse(false);
        } else {
            valueAxis.setInverse(true);
        }
        valueAxis.setMin(yMin != null ? yMin : 0);
        valueAxis.setMax(yMax != null ? yMax : 100);

        // 自定义样式
        valueAxis.axisLabel().formatter("第{value}名");

        option.yAxis(valueAxis);

        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(false);
        categoryAxis.boundaryGap(true);

        // interval(0) forces every category label to be drawn. The wider bottom margin leaves room
        // for the labels tilted by 50 degrees.
        if (xRotate != null && xRotate) {
            categoryAxis.setAxisLabel(new AxisLabel());
            categoryAxis.getAxisLabel().rotate(50).interval(0);
            option.grid().left("20%").right("10%").bottom("30%").borderColor("#c45455");
        }
        // The x categories and y values are paired by index, so both arrays are expected to have
        // the same length.
        categoryAxis.data(xAxis);
        option.xAxis(categoryAxis);

        Line line = new Line();
        // Every point shows its value above it in a label, because the label is set to show at
        // position top.
        line.smooth(false).name("").data(yAxis).itemStyle().normal().color("#4da8ff")
                .label().position(Position.top)
                .show(true).textStyle().color("#0F96DA").fontSize(13);
        option.series(line);

        return option;
    }

    /**
     * Appends symbol after every chunk, including the last. Example: "ab中文" with size 2 yields
     * "ab中" + symbol + "文" + symbol. An empty data string returns "".
     */
    private static String handleData(int size, String symbol, String data){
        StringBuilder lineWordBuilder = new StringBuilder();
        int length = data.length();

        int endIndex;
        while(length > 0){
            try {
                // If the width check fails, endIndex 0 becomes 1 after the increment, so the loop
                // still moves forward one character at a time.
                endIndex = getEndIndex(data, size);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                endIndex = 0;
            }
            // getEndIndex returns the last index to keep, so the exclusive end for substring is
            // one past it.
            endIndex++;
            lineWordBuilder.append(data.substring(0, endIndex));
            lineWordBuilder.append(symbol);
            data = data.substring(endIndex);
            length = data.length();
        }

        return lineWordBuilder.toString();
    }

    /**
     * Counts each character that takes three or more UTF-8 bytes as width 1 and every other
     * character as 0.5. It stops at the first index where the total reaches size. Example: "abc中"
     * with size 2 sums 0.5, 1, 1.5, 2.5. The overshoot is 0.5, so 中 is left out and the method
     * returns 2.
     */
    private static int getEndIndex(String data, double size) throws UnsupportedEncodingException {
        int endIndex = 0;
        double subByteLength = 0.00;

        for(int i = 0; i< data.length(); ++i){
            String temp = String.valueOf(data.charAt(i));

            if(temp.getBytes("UTF-8").length >= 3){
                subByteLength += 1;
            } else {
                subByteLength += 0.5;
            }

            if(subByteLength >= size){
                if(subByteLength - size == 0.5){
                    endIndex = i - 1;
                } else {
                    endIndex = i ;
                }
                break;
            }
        }

        // When the running total never reaches size, endIndex stays 0 and the whole remaining
        // string is taken.
        return endIndex == 0 ? (data.length() - 1) : endIndex;
    }

    public static GsonOption getBarChartOption(Object[] xAxis, Object[] yAxis, boolean xRotate){
        GsonOption option = new GsonOption();
        option.title("");
        option.legend("");

        option.tooltip().trigger(Trigger.axis);

        ValueAxis valueAxis = new ValueAxis();

        option.yAxis(valueAxis);

        CategoryAxis categoryAxis = new CategoryAxis();
        categoryAxis.axisLine().onZero(false);
        categoryAxis.boundaryGap(true);
        categoryAxis.setAnimation(true);

        // Unlike the line chart, the interval is set on the axis itself rather than on its label,
        // and the labels tilt by 55 degrees.
        if(xRotate){
            categoryAxis.setAxisLabel(new AxisLabel());

            categoryAxis.getAxisLabel().rotate(55);
            categoryAxis.setInterval(0);

            option.grid().left("10%").bottom("30%").top("5%");
        }

        categoryAxis.data(xAxis);
        option.xAxis(categoryAxis);

        Bar bar = new Bar();
        bar.name("").data(yAxis).itemStyle().normal().color("#4da8ff")
                .label().position(Position.top).show(true).textStyle().color("#0F96DA").fontSize(13);

        option.series(bar);

        return option;
    }

    /**
     * The JavaScript breaks a label longer than three characters into rows of three joined by
     * newlines, and returns a shorter label unchanged.
     */
    private static String getLinefeedFunction(){
        return "(function(value){" +
                "var newParamsName = '';" +
                "var paramsNameNumber = value.length;" +
                "var provideNumber = 3;" +
                "var rowNumber = Math.ceil(paramsNameNumber / provideNumber);" +
                " if (paramsNameNumber > provideNumber) {" +
                    "for (var p = 0; p < rowNumber; p++) {" +
                        "var tempStr = '';" +
                        "var start = p * provideNumber;" +
                        "var end = start + provideNumber;" +
                        "if (p == rowNumber - 1) {" +
                            "tempStr = value.substring(start, paramsNameNumber);" +
                        "} else {" +
                        "tempStr = value.substring(start, end) + '\n';" +
                        "}newParamsName += tempStr; " +
                    "} " +
                "} else {" +
                "newParamsName = value;" +
                "}" +
                "return newParamsName;" +
                "})()";
    }

    /**
     * The JavaScript puts one character per line.
     */
    private static String getLinefeedFunction2(){
        return "function(value){return value.split('').join('\n')}";
    }

    /**
     * The JavaScript cuts the value into rows of four characters and adds a newline after every
     * row.
     */
    private static String getLinefeedFunction3(){
        return "function(params) {\n" +
                "                var newParamsName = ''\n" +
                "                var paramsNameNumber = params.length\n" +
                "                var provideNumber = 4; " +
                "var rowNumber = Math.ceil(paramsNameNumber / provideNumber) " +
                "for (let row = 0; row &lt; rowNumber; row++) {" +
                "newParamsName +=params.substring(row * provideNumber, (row + 1) * provideNumber ) + '\\n' " +
                "}" +
                "return newParamsName" +
                "}";
    }
}
