/*
 * Binds experiment subject type rows with name and note, and forwards update and delete button
 * clicks to the adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentSubjectTypeListResult;

import java.util.List;

public class ExperimentTypeListAdapter extends BaseQuickAdapter<ExperimentSubjectTypeListResult.RowsBean, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public ExperimentTypeListAdapter(Context context, int layout, List<ExperimentSubjectTypeListResult.RowsBean> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, ExperimentSubjectTypeListResult.RowsBean data) {
        viewHolder = holder;
        // Visibility of both buttons is not set here, so it stays as the layout defines it for
        // every row.
        holder.setText(R.id.tv_name, data.getName())
                .setText(R.id.tv_intro, data.getNote())
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_delete);
    }

}
