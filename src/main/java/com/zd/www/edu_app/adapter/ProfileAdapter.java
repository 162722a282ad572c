/*
 * Shows key-value pairs one per row, with the item's key as the title and its value beside it.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Info;

import java.util.List;

public class ProfileAdapter extends BaseQuickAdapter<Info, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public ProfileAdapter(Context context, int layoutResId, List<Info> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, Info item) {
        // Refers only to the holder bound last.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_title, item.getKey())
                .setText(R.id.tv_value, item.getValue())
        ;
    }
}
