/*
 * The same dp-to-px rounding as DensityUtil.dip2px: 2dp at density 2.75 is 5.5, plus 0.5, giving
 * 6.
 */
package com.zd.www.edu_app.utils;

import android.content.Context;

/**
 * dp 转 px
 */
public class DisplayUtil {
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
