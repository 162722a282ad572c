/*
 * Converts a caller-chosen dp spacing to pixels and hands it to MarginDecoration's package-private
 * constructor.
 */
package com.zd.www.edu_app.view;

import android.content.Context;

import com.zd.www.edu_app.utils.DensityUtil;

/**
 * As MarginDecoration, with the spacing given in dp (for dense grids such as seat plans).
 */
public class MarginDecoration2 extends MarginDecoration {
    public MarginDecoration2(Context context, int spanCount, int spacingDp) {
        super(spanCount, DensityUtil.dip2px(context, spacingDp));
    }
}
