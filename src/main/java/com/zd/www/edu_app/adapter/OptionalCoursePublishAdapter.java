/*
 * Shows each ElecPublishInfo with its name and a "报名时间：begin~end" line, and registers
 * btn_select_class as a child click, so the owner's item-child-click listener handles the
 * selection instead of this adapter.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ElecPublishInfo;

import java.util.List;

public class OptionalCoursePublishAdapter extends BaseQuickAdapter<ElecPublishInfo, BaseViewHolder> {
    Context context;

    public OptionalCoursePublishAdapter(Context context, int resContentView, List<ElecPublishInfo> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ElecPublishInfo item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getName()).
                setText(R.id.tv_info, "报名时间：" + item.getBegin_date() + "~" + item.getEnd_date()).
                addOnClickListener(R.id.btn_select_class);
    }

    BaseViewHolder viewHolder;
}
