/*
 * Adds nothing to EchartView; it only gives bar-chart layouts their own class to inflate.
 */
package com.zd.www.edu_app.view.chart;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chart view of the bar-chart layouts.
 */
public class EchartBarView extends EchartView {
    public EchartBarView(Context context) {
        super(context);
    }

    public EchartBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
