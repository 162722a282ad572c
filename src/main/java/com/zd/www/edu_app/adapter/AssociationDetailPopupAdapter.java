/*
 * Fills popup rows with the same binding as AssociationDetailAdapter: one BaseInfoStruct per row,
 * id as title, name as value, with no click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;

import java.util.List;

public class AssociationDetailPopupAdapter extends BaseQuickAdapter<BaseInfoStruct, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationDetailPopupAdapter(Context context, int resContentView, List<BaseInfoStruct> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, BaseInfoStruct item) {
        this.viewHolder = viewHolder;
        // As in the detail adapter, the id supplies the title text and the name supplies the
        // value.
        viewHolder.setText(R.id.tv_title, item.getId())
                .setText(R.id.tv_value, item.getName());
    }


}
