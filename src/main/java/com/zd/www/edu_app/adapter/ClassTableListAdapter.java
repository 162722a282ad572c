/*
 * Renders class table entries with the name, type text and belong-type text. The button bar is
 * shown or hidden per item from its hide flag, and fill and record taps are sent as child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ClassTableResult;

import java.util.List;

public class ClassTableListAdapter extends BaseQuickAdapter<ClassTableResult.ValuesBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ClassTableListAdapter(Context context, int layoutResId, List<ClassTableResult.ValuesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassTableResult.ValuesBean item) {
        this.viewHolder = helper;

        // ll_button is hidden when getHideBtn() is true. The fill and record listeners are still
        // attached, so they fire only if those views become visible.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_type, item.getType_text())
                .setText(R.id.tv_belong_type, item.getBelong_type_text())
                .setVisible(R.id.ll_button, !item.getHideBtn())
                .addOnClickListener(R.id.btn_fill)
                .addOnClickListener(R.id.btn_record);
    }
}
