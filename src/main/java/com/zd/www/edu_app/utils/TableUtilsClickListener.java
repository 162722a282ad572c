package com.zd.www.edu_app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zd.www.edu_app.bean.IdNameBean;

import java.util.List;

/**
 * Click listener capturing context, two layouts, bean, image view, both lists and position. Each
 * click passes them with the clicked view to TableUtils._lambda$addSortableTable2$4. Argument
 * order there must match this order.
 */
public final class TableUtilsClickListener implements View.OnClickListener {
    private final Context context;
    private final LinearLayout layout;
    private final IdNameBean bean;
    private final ImageView imageView;
    private final LinearLayout layout1;
    private final List items;
    private final List otherItems;
    private final int position;

    public TableUtilsClickListener(Context context, LinearLayout layout, IdNameBean bean, ImageView imageView, LinearLayout layout1, List items, List otherItems, int position) {
        this.context = context;
        this.layout = layout;
        this.bean = bean;
        this.imageView = imageView;
        this.layout1 = layout1;
        this.items = items;
        this.otherItems = otherItems;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        TableUtils._lambda$addSortableTable2$4(this.context, this.layout, this.bean, this.imageView, this.layout1, this.items, this.otherItems, this.position, v);
    }
}
