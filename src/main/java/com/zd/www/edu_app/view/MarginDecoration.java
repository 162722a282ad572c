/*
 * Works out each grid item's offsets from its adapter position alone, assuming every item takes
 * one column.
 */
package com.zd.www.edu_app.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zd.www.edu_app.utils.DensityUtil;

/**
 * Equal spacing (10dp) around the items of a grid of spanCount columns: between columns, between
 * rows and along the edges.
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;

    public MarginDecoration(Context context, int spanCount) {
        this(spanCount, DensityUtil.dip2px(context, 10));
    }

    MarginDecoration(int spanCount, int spacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position (-1), such as one being removed, keeps zero offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // The spacing is split so that every gap adds up to the full spacing. With 3 columns and
        // 30 px, the columns get left/right offsets of 30/10, 20/20 and 10/30: the edges get 30
        // and each pair of neighbours 10+20. Integer division can lose a pixel.
        outRect.left = spacing - column * spacing / spanCount;
        outRect.right = (column + 1) * spacing / spanCount;
        // Only the first row gets a top offset; each row's bottom offset makes the gap to the next
        // row.
        if (position < spanCount) {
            outRect.top = spacing;
        }
        outRect.bottom = spacing;
    }
}
