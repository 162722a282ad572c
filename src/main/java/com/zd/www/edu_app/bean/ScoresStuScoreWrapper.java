/*
 * Holds the data for one student's score chart: indicators with a name and a max value, legend
 * labels, series value arrays, and extra text-value info. All four lists and each series array are
 * stored by reference. No method here computes or checks anything across them.
 */
package com.zd.www.edu_app.bean;

import java.util.List;

public class ScoresStuScoreWrapper {
    /**
     * Each Indicator has its own nullable Double max. The list is null until set.
     */
    private List<Indicator> indicatorList;
    private List<TextValue2> infoList;
    private List<String> legendList;
    /**
     * Each Serises entry wraps one Double array.
     */
    private List<Serises> seriesDataList;

    public List<Indicator> getIndicatorList() {
        return indicatorList;
    }

    public void setIndicatorList(List<Indicator> indicatorList) {
        this.indicatorList = indicatorList;
    }

    public List<TextValue2> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<TextValue2> infoList) {
        this.infoList = infoList;
    }

    public List<String> getLegendList() {
        return legendList;
    }

    public void setLegendList(List<String> legendList) {
        this.legendList = legendList;
    }

    public List<Serises> getSeriesDataList() {
        return seriesDataList;
    }

    public void setSeriesDataList(List<Serises> seriesDataList) {
        this.seriesDataList = seriesDataList;
    }

    public static class Indicator {
        /**
         * This is a boxed Double, so it can be null, and reading it into a double unboxes it and
         * throws NullPointerException when it is null.
         */
        private Double max;
        private String name;

        public Double getMax() {
            return max;
        }

        public void setMax(Double max) {
            this.max = max;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Serises {
        /**
         * The setter stores the array itself and the getter returns it, so writes to its elements
         * are visible through both.
         */
        private Double[] value;

        public Double[] getValue() {
            return value;
        }

        public void setValue(Double[] value) {
            this.value = value;
        }
    }
}
