// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// a value axis; a disabled one is not drawn.
package com.github.mikephil.charting.components;

public class YAxis {
    private boolean enabled = true;
    private int textColor = 0xff000000;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public int getTextColor() {
        return textColor;
    }
}
