/*
 * Binds each experiment-device record to a row with its asset name, model and unit, plus the three
 * counts from getNum, getBack_num and getRest.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentDeviceRecord;

import java.util.List;

public class ExperimentDeviceRecordListAdapter extends BaseQuickAdapter<ExperimentDeviceRecord.RowsBean, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public ExperimentDeviceRecordListAdapter(Context context, int resContentView, List<ExperimentDeviceRecord.RowsBean> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ExperimentDeviceRecord.RowsBean item) {
        this.viewHolder = viewHolder;
        // The counts are concatenated onto a string, so they reach setText as text rather than
        // selecting the overload that takes an int string-resource id.
        viewHolder
                .setText(R.id.tv_name, item.getAsset_name())
                .setText(R.id.tv_model, item.getModel())
                .setText(R.id.tv_unit, item.getUnit())
                .setText(R.id.tv_count, "" + item.getNum())
                .setText(R.id.tv_return_count, "" + item.getBack_num())
                .setText(R.id.tv_remain_count, "" + item.getRest())
        ;
    }
}
