/*
 * Binds each OAItem to a two-text row in a BaseQuickAdapter list, with the field name in tv_name
 * and its value in tv_value; no click targets are registered.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OAItem;

import java.util.List;

public class AssociationActivityDetailAdapter extends BaseQuickAdapter<OAItem, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationActivityDetailAdapter(Context context, int resContentView, List<OAItem> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OAItem item) {
        // Replaced on each bind, so it only ever refers to the newest row.
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getFieldName())
                .setText(R.id.tv_value, item.getNameValue());
    }


}
