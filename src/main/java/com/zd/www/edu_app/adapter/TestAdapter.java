/*
 * Registers a row layout for SimpleBean1 items but binds no data, so each row shows the layout as
 * inflated.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.bean.SimpleBean1;

import java.util.List;

public class TestAdapter extends BaseQuickAdapter<SimpleBean1, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public TestAdapter(Context context, int resContentView, List<SimpleBean1> data) {
        super(resContentView, data);
        this.context = context;
    }


    /**
     * Only records the holder; no view in the row is changed per item.
     */
    @Override
    protected void convert(BaseViewHolder viewHolder, SimpleBean1 item) {
        this.viewHolder = viewHolder;

    }
}
