/*
 * Binds each menu item to a row, using its name as the title and its drawable resource id as the
 * icon. setImageResource receives that id unchanged, so each item must carry a usable resource id.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MenuItem;

import java.util.List;

public class MenuListAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {
    Context context;

    public MenuListAdapter(Context context, int layoutResId, List<MenuItem> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, final MenuItem menuItem) {
        this.viewHolder=viewHolder;
        viewHolder.setText(R.id.tv_title,menuItem.getName())
                .setImageResource(R.id.iv_icon,menuItem.getIconResId());
    }
}
