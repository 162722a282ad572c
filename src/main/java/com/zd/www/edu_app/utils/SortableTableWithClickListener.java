package com.zd.www.edu_app.utils;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.zd.www.edu_app.bean.IdNameBean;

import java.util.List;

/**
 * Click listener holding one row's bean, lists, layout and position. Each click forwards these
 * with the clicked view to SortableTableUtil.onSortClickWithCallback, unchanged since
 * construction.
 */
public final class SortableTableWithClickListener implements View.OnClickListener {
    private final IdNameBean bean;
    private final List items;
    private final Context context;
    private final LinearLayout layout;
    private final List otherItems;
    private final int position;

    public SortableTableWithClickListener(IdNameBean bean, List items, Context context, LinearLayout layout, List otherItems, int position) {
        this.bean = bean;
        this.items = items;
        this.context = context;
        this.layout = layout;
        this.otherItems = otherItems;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SortableTableUtil.onSortClickWithCallback(this.bean, this.items, this.context, this.layout, this.otherItems, this.position, v);
    }
}
