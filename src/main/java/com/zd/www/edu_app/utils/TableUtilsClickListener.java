package com.zd.www.edu_app.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zd.www.edu_app.bean.IdNameBean;

import java.util.List;

/**
 * Click listener capturing context, two layouts, bean, image view, both lists and finalI. Each
 * click passes them with the clicked view to TableUtils._lambda$addSortableTable2$4. Argument
 * order there must match this order.
 */
public final class TableUtilsClickListener implements View.OnClickListener {
    private final Context context;
    private final LinearLayout ll_body;
    private final IdNameBean bean;
    private final ImageView iv;
    private final LinearLayout llParent;
    private final List colList;
    private final List list;
    private final int finalI;

    public TableUtilsClickListener(Context context, LinearLayout ll_body, IdNameBean bean, ImageView iv, LinearLayout llParent, List colList, List list, int finalI) {
        this.context = context;
        this.ll_body = ll_body;
        this.bean = bean;
        this.iv = iv;
        this.llParent = llParent;
        this.colList = colList;
        this.list = list;
        this.finalI = finalI;
    }

    @Override
    public final void onClick(View v) {
        TableUtils._lambda$addSortableTable2$4(this.context, this.ll_body, this.bean, this.iv, this.llParent, this.colList, this.list, this.finalI, v);
    }
}
