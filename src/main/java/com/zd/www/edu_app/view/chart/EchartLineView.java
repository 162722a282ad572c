/*
 * Adds nothing to EchartView; it only gives line-chart layouts their own class to inflate.
 */
package com.zd.www.edu_app.view.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart view of the line-chart layouts.
 */
public class EchartLineView extends EchartView {
    public EchartLineView(Context context) {
        super(context);
    }

    public EchartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
