// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// gives the label drawn under the x position index.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.utils.ViewPortHandler;

public interface XAxisValueFormatter {
    String getXValue(String original, int index, ViewPortHandler viewPortHandler);
}
