// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// one bar, its x position and its value.
package com.github.mikephil.charting.data;

public class BarEntry {
    private final float x;
    private final float y;

    /**
     * The x position comes first and the value second here; MPAndroidChart 2.x's BarEntry takes
     * the value first and an int x index second.
     */
    public BarEntry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
