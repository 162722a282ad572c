// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), which no registry here serves:
// a labelled list of bars and the colours they cycle through.
package com.github.mikephil.charting.data;

import android.content.Context;

import androidx.core.content.ContextCompat;

import java.util.List;

public class BarDataSet {
    private final List<BarEntry> entries;
    private final String label;
    private int[] colors = {0xff8ceaff};

    public BarDataSet(List<BarEntry> entries, String label) {
        this.entries = entries;
        this.label = label;
    }

    /** The colours are resource ids, resolved through context. */
    public void setColors(int[] colorIds, Context context) {
        colors = new int[colorIds.length];
        for (int i = 0; i < colorIds.length; i++) {
            colors[i] = ContextCompat.getColor(context, colorIds[i]);
        }
    }

    public List<BarEntry> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor(int index) {
        return colors[index % colors.length];
    }
}
