// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// the axis of bar positions, with its labels under the bars.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;

public class XAxis {
    public enum XAxisPosition {
        BOTTOM
    }

    private float textSize = 10f;
    private int textColor = 0xff000000;
    private boolean drawAxisLine = true;
    private boolean drawGridLines = true;
    private XAxisValueFormatter valueFormatter;

    /** Labels are always drawn under the bars. */
    public void setPosition(XAxisPosition position) {
    }

    /** In dp. */
    public void setTextSize(float size) {
        // Kept exactly as given, in dp, so getTextSize returns dp; MPAndroidChart clamps the size
        // to 6–24 dp and stores it in pixels.
        textSize = size;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setDrawAxisLine(boolean draw) {
        drawAxisLine = draw;
    }

    public boolean isDrawAxisLineEnabled() {
        return drawAxisLine;
    }

    public void setDrawGridLines(boolean draw) {
        drawGridLines = draw;
    }

    public boolean isDrawGridLinesEnabled() {
        return drawGridLines;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public XAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }
}
