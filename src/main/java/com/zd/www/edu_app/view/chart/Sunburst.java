/*
 * Describes a sunburst chart series that the chart library draws as a pie series. Center and
 * radius are held on the instance, and fluent setters return the same object so calls can be
 * chained.
 */
package com.zd.www.edu_app.view.chart;

import com.github.abel533.echarts.series.Series;

/**
 * 旭日图，图表类型使用饼图
 */
public class Sunburst extends Series<Sunburst> {
    private Object[] center;
    private Object radius;

    public Sunburst() {
        super();
        // The type is pie, not a sunburst value, so the chart library handles this series with its
        // pie rules.
        this.type(com.github.abel533.echarts.code.SeriesType.pie);
    }

    public Sunburst(String name) {
        super(name);
        this.type(com.github.abel533.echarts.code.SeriesType.pie);
    }

    public Object[] center() {
        return this.center;
    }

    public Sunburst center(Object[] center) {
        this.center = center;
        return this;
    }

    public Object radius() {
        return this.radius;
    }

    public Sunburst center(Object x, Object y) {
        this.center = new Object[]{x, y};
        return this;
    }

    public Sunburst radius(Object radius) {
        this.radius = radius;
        return this;
    }

    public Sunburst radius(Object radius0, Object radius1) {
        // Replaces any single radius set earlier, e.g. radius("30%", "70%") stores the two-element
        // array {"30%", "70%"}.
        this.radius = new Object[]{radius0, radius1};
        return this;
    }
}
