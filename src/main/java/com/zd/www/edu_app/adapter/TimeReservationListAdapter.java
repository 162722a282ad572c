/*
 * Binds place reservations into rows with the time span, a place or content label and a colored
 * status. Which action buttons appear depends on the operation string passed at construction.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PlaceReservation;
import com.zd.www.edu_app.utils.DataHandleUtil;

import java.util.List;

public class TimeReservationListAdapter extends BaseQuickAdapter<PlaceReservation, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    /**
     * When true, the row shows the reservation's content instead of its place name.
     */
    private boolean isCustom;
    //代办时和我的发起时，列表展示结构不一样
    private String operation;

    public TimeReservationListAdapter(Context context, int layoutResId, List<PlaceReservation> data, String operation, boolean isCustom) {
        super(layoutResId, data);
        this.context = context;
        this.operation = operation;
        this.isCustom = isCustom;
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceReservation item) {
        this.viewHolder = helper;

        helper.setText(R.id.tv_time, item.getStartTime() + "~" + item.getEndTime())
                .setText(R.id.tv_place, isCustom ? item.getContent() : item.getPlaceName())
                .setText(R.id.tv_status, DataHandleUtil.getReservationStatusText(item.getStatus()))
                .setTextColor(R.id.tv_status, DataHandleUtil.getReservationStatusTextColor(item.getStatus()))
                .addOnClickListener(R.id.btn_agree)
                .addOnClickListener(R.id.btn_disagree)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_delete, operation.equals("add_work"))
                .setVisible(R.id.btn_agree, operation.equals("todo_work"))
                .setVisible(R.id.btn_disagree, operation.equals("todo_work"));
    }
}
