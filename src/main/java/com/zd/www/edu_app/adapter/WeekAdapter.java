/*
 * Renders week labels as circles and shows the selected one with inverted colours.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.WeekBean;

import java.util.List;

public class WeekAdapter extends BaseQuickAdapter<WeekBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public WeekAdapter(Context context, int resContentView, List<WeekBean> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, WeekBean data) {
        this.viewHolder = viewHolder;
        // Selected gives white text on the blue circle. Otherwise the text takes the fixed colour
        // 0xFF2B2B2B on the white circle. Both branches set both properties so that recycled rows
        // reset.
        viewHolder.setText(R.id.tv_week, data.getText())
                .setTextColor(R.id.tv_week, data.isSelected() ? Color.WHITE : 0xFF2B2B2B)
                .setBackgroundRes(R.id.tv_week, data.isSelected() ? R.drawable.shape_circle_blue : R.drawable.shape_circle_white)
        ;
    }
}
