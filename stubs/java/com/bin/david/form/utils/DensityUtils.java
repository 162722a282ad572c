// Stand-in for SmartTable's DensityUtils (com.bin.david.form.utils), which no registry here serves.
package com.bin.david.form.utils;

import android.content.Context;

public class DensityUtils {
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
