/*
 * Renders selectable building names. Each item's selected flag switches both the name's text
 * colour and the bg view's background between a highlighted pair and a plain pair of opaque ARGB
 * values. Selection is read from the item only, so a changed flag shows up only after the row is
 * bound again.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseStruct;

import java.util.List;

public class BuildingAdapter extends BaseQuickAdapter<BaseStruct, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public BuildingAdapter(Context context, int layoutResId, List<BaseStruct> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseStruct item) {
        this.viewHolder = helper;

        helper.setText(R.id.tv_name, item.getName())
                .setTextColor(R.id.tv_name, item.isSelected() ? 0xff4da8ff : 0xff333333)
                .setBackgroundColor(R.id.bg, item.isSelected() ? 0xffebf5ff : 0xffffffff);
    }
}
