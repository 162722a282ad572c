/*
 * Shows course choices as tiles whose name always uses one fixed opaque ARGB colour. Each item's
 * selected flag both shows the iv_selected image and switches the fl_bg background between a
 * filled rounded drawable and a hollow rounded drawable.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentSelectListNew2;

import java.util.List;

public class CoursePlanAdapter extends BaseQuickAdapter<StudentSelectListNew2.AllCourseListBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public CoursePlanAdapter(Context context, int layoutResId, List<StudentSelectListNew2.AllCourseListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentSelectListNew2.AllCourseListBean item) {
        this.viewHolder = helper;
        // The text colour is the same constant for both states, so selection is signalled only by
        // the background and the iv_selected image.
        helper.setText(R.id.tv_name,item.getName())
                .setVisible(R.id.iv_selected,item.isSelected())
                .setTextColor(R.id.tv_name,0xFF0F96DA)
                .setBackgroundRes(R.id.fl_bg,item.isSelected() ? R.drawable.shape_button_blue_small_round_3 : R.drawable.shape_button_blue_small_round_hollow_2);
    }
}
