/*
 * Chart data: x-axis labels, one or more series that each hold a list of string data points,
 * optional min/max index markers and a flag.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ChartBean {
    private boolean hasChangeScore;
    /**
     * maxIndex and minIndex are boxed, so null means no marker was given. Unboxing a null one into
     * an int throws NullPointerException.
     */
    private Integer maxIndex;
    private Integer minIndex;
    private List<SeriesDataListBean> seriesDataList;
    private List<String> xAxisDataList;

    public boolean isHasChangeScore() {
        return hasChangeScore;
    }

    public void setHasChangeScore(boolean hasChangeScore) {
        this.hasChangeScore = hasChangeScore;
    }

    public Integer getMaxIndex() {
        return maxIndex;
    }

    public void setMaxIndex(Integer maxIndex) {
        this.maxIndex = maxIndex;
    }

    public Integer getMinIndex() {
        return minIndex;
    }

    public void setMinIndex(Integer minIndex) {
        this.minIndex = minIndex;
    }

    public List<SeriesDataListBean> getSeriesDataList() {
        return seriesDataList;
    }

    public void setSeriesDataList(List<SeriesDataListBean> seriesDataList) {
        this.seriesDataList = seriesDataList;
    }

    /**
     * The lower-case x in getxAxisDataList/setxAxisDataList matches the field name exactly.
     * Renaming the methods to getXAxisDataList would change the property name that
     * reflection-based tools derive.
     */
    public List<String> getxAxisDataList() {
        return xAxisDataList;
    }

    public void setxAxisDataList(List<String> xAxisDataList) {
        this.xAxisDataList = xAxisDataList;
    }

    public static class SeriesDataListBean {
        private List<String> data;

        public List<String> getData() {
            return data;
        }

        public void setData(List<String> data) {
            this.data = data;
        }
    }
}
