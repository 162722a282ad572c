// Stand-in for the zqx chart views (com.zqx.chart), which no registry here serves: a histogram's
// x labels, y values, bar colours (resource ids) and animation type (0 none, 1 all bars grow
// together, 2 bars grow up one after another, 3 bars appear from left to right).
package com.zqx.chart.data;

public class HistogramData {
    public final String[] xData;
    public final float[] yData;
    public final int[] rectColorIds;
    public final int animType;

    private HistogramData(Builder builder) {
        xData = builder.xData;
        yData = builder.yData;
        rectColorIds = builder.rectColorIds;
        animType = builder.animType;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String[] xData = new String[0];
        private float[] yData = new float[0];
        private int[] rectColorIds = new int[0];
        private int animType;

        public Builder setXdata(String[] xData) {
            this.xData = xData;
            return this;
        }

        public Builder setYdata(float[] yData) {
            this.yData = yData;
            return this;
        }

        public Builder setRectColor(int[] colorIds) {
            rectColorIds = colorIds;
            return this;
        }

        public Builder setAnimType(int animType) {
            this.animType = animType;
            return this;
        }

        public HistogramData build() {
            return new HistogramData(this);
        }
    }
}
