package com.zd.www.edu_app.view.chart;

/**
 * Chart kinds, each noted with its display name. Constant names are lowercase, and name() returns
 * them exactly as written.
 */
public enum SeriesType {
    /**
     * 折线图
     */
    line,
    /**
     * 路径图
     */
    lines,
    /**
     * 柱状图
     */
    bar,
    /**
     * 散点图
     */
    scatter,
    /**
     * 特效散点图
     */
    effectScatter,
    /**
     * K线图
     */
    candlestick,
    /**
     * 饼图
     */
    pie,
    /**
     * 关系图
     */
    graph,
    /**
     * 地理坐标/地图
     */
    map,
    /**
     * 漏斗图
     */
    funnel,
    /**
     * 仪表盘
     */
    gauge,
    /**
     * 树地图
     */
    treemap,
    /**
     * 热力图
     */
    heatmap,
    /**
     * 箱形图
     */
    boxplot,
    /**
     * 平行坐标
     */
    parallel,
    /**
     * 桑基图
     */
    sankey,
    /**
     * 旭日图
     */
    sunburst
}
