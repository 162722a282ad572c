/*
 * Binds each award to a row showing the project name and award date. The view and share buttons
 * are registered as child-click targets handled by the owning screen.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyAward;

import java.util.List;

public class MyAwardListAdapter extends BaseQuickAdapter<MyAward, BaseViewHolder> {
    Context context;

    public MyAwardListAdapter(Context context, int layoutResId, List<MyAward> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, final MyAward award) {
        this.viewHolder=viewHolder;
        viewHolder
                .setText(R.id.tv_name,award.getProject_name())
                .setText(R.id.tv_time,""+award.getAward_date())
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_share);
    }
}
