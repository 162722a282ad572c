/*
 * Renders followed OA entries with title, creator and date, abstract and status text, and
 * registers btn_view and btn_not_focus so the adapter's click listener receives them.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyFocusOA;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MyFocusOAAdapter extends BaseQuickAdapter<MyFocusOA,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;


    public MyFocusOAAdapter(Context context, int layoutResId, List<MyFocusOA> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFocusOA item) {
        viewHolder=helper;
        // The creator line reads name + 创建于 (created on) + date. ll_summary is hidden when the
        // abstract fails ValidateUtil.isStringValid, though tv_summary is still given the text.
        helper.setText(R.id.tv_title,item.getTable_name())
                .setText(R.id.tv_create_info,item.getContent_add_name()+"创建于"+item.getContent_add_date())
                .setText(R.id.tv_summary,item.getAbstractX())
                .setText(R.id.tv_status,item.getContent_status_text())
                .setVisible(R.id.ll_summary,ValidateUtil.isStringValid(item.getAbstractX()))
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_not_focus)
        ;
    }
}
