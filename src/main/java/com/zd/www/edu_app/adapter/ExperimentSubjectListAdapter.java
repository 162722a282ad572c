/*
 * Binds experiment subject rows showing name, type, creation time and note. Each row registers the
 * note text and the update, delete and device buttons for clicks. There is no per-row visibility
 * logic, so every row exposes the same four clickable views, told apart by id in the child-click
 * listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentSubjectListResult;

import java.util.List;

public class ExperimentSubjectListAdapter extends BaseQuickAdapter<ExperimentSubjectListResult.RowsBean, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public ExperimentSubjectListAdapter(Context context, int layout, List<ExperimentSubjectListResult.RowsBean> datas) {
        super(layout, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, ExperimentSubjectListResult.RowsBean data) {
        viewHolder = holder;
        // The note view is itself clickable, so a tap on the intro text reaches the same listener
        // as the buttons.
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_type, data.getType_name())
                .setText(R.id.tv_create_time, data.getCreated_date())
                .setText(R.id.tv_intro, data.getNote())
                .addOnClickListener(R.id.tv_intro)
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_device);
    }

}
