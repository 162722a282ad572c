/*
 * Binds each BaseInfoStruct as a label/value row, with its id as the title text and its name as
 * the value text.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;

import java.util.List;

public class AssociationDetailAdapter extends BaseQuickAdapter<BaseInfoStruct, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationDetailAdapter(Context context, int resContentView, List<BaseInfoStruct> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BaseInfoStruct item) {
        this.viewHolder = viewHolder;
        // Here the id field carries the row label and the name field carries the value.
        viewHolder.setText(R.id.tv_title, item.getId())
                .setText(R.id.tv_value, item.getName());
    }


}
