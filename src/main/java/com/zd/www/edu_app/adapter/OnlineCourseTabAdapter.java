/*
 * Draws a list of id-name tabs in which the highlight comes from each item's own isSelected flag.
 * Selected tabs get blue text on a light blue background, others gray text on a near-white one. To
 * move the selection, the caller must change the flags on the items and notify the adapter.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;

import java.util.List;

public class OnlineCourseTabAdapter extends BaseQuickAdapter<IdNameBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    private boolean canManage;

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public OnlineCourseTabAdapter(Context context, int layoutResId, List<IdNameBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, IdNameBean item) {
        viewHolder = helper;

        // Edit and delete are hidden on every bind while their click ids stay registered, so they
        // produce clicks only if made visible elsewhere.
        helper.setText(R.id.tv, item.getName())
                .setTextColor(R.id.tv, item.isSelected() ? 0xFF4DA8FF : 0xFF808080)

                .setBackgroundColor(R.id.bg, item.isSelected() ? 0xFFEBF5FF : 0xFFF8F8F8)

                .setVisible(R.id.tv_edit, false)

                .setVisible(R.id.tv_delete, false)
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_delete)
        ;
    }
}
