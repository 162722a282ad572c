/*
 * Binds experiment device records to rows showing asset name, experiment, unit, model and
 * quantity, with the update and delete buttons reported to the caller as child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentDeviceResult;

import java.util.List;

public class ExperimentDeviceListAdapter extends BaseQuickAdapter<ExperimentDeviceResult.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ExperimentDeviceListAdapter(Context context, int layoutResId,
                                       List<ExperimentDeviceResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExperimentDeviceResult.RowsBean item) {
        viewHolder = helper;
        // num is appended to "" so setText receives a string, for example 3 becomes "3", rather
        // than an int.
        helper.setText(R.id.tv_name, item.getAsset_name())
                .setText(R.id.tv_experiment, item.getExperiment_name())
                .setText(R.id.tv_unit, item.getUnit())
                .setText(R.id.tv_model, item.getModel())
                .setText(R.id.tv_count, item.getNum() + "")
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_delete);
    }
}
