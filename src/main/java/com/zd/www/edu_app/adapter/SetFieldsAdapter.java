/*
 * Binds each field-mapping entry as a row showing the source field name and its current target
 * name. The set button is registered as a child click target, so the host's item-child click
 * listener handles choosing a new target for that row.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.QuoteFieldMappingResult;

import java.util.List;

public class SetFieldsAdapter extends BaseQuickAdapter<QuoteFieldMappingResult.FieldMappingBean, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public SetFieldsAdapter(Context ctx, int layoutResId, List<QuoteFieldMappingResult.FieldMappingBean> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, QuoteFieldMappingResult.FieldMappingBean item) {
        viewHolder = helper;

        //字段名及目标名
        viewHolder.setText(R.id.tv_field, item.getFieldName())
                .setText(R.id.tv_target, item.getTargetName())
                .addOnClickListener(R.id.btn_set);
    }
}
