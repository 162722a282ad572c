// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// the chart's drawing area, handed to value formatters.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    final RectF mContentRect = new RectF();

    public RectF getContentRect() {
        // Always an empty rectangle here, since nothing sets it; in MPAndroidChart it holds the
        // chart's drawing area once the chart has its size.
        return mContentRect;
    }
}
