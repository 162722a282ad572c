/*
 * Binds each CustomRestPlaceInfo to a reservation row showing its order date, its content and a
 * status label. The label's text and colour both come from DataHandleUtil, keyed on the item's
 * status. The operation string given at construction decides which action buttons every row shows.
 * Button clicks are registered with the base adapter, so the owning screen receives them through
 * its child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CustomRestPlaceInfo;
import com.zd.www.edu_app.utils.DataHandleUtil;

import java.util.List;

public class RestCustomReservationListAdapter extends BaseQuickAdapter<CustomRestPlaceInfo, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    String operation;
    String format;

    public RestCustomReservationListAdapter(Context context, int resContentView, List<CustomRestPlaceInfo> data, String operation) {
        super(resContentView, data);
        this.context = context;
        this.operation = operation;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, CustomRestPlaceInfo data) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_time, data.getOrderDate())
                .setText(R.id.tv_place, data.getContent())
                .setText(R.id.tv_status, DataHandleUtil.getReservationStatusText(data.getStatus()))
                .setTextColor(R.id.tv_status, DataHandleUtil.getReservationStatusTextColor(data.getStatus()))
                // 添加OnClick事件
                .addOnClickListener(R.id.btn_agree)
                .addOnClickListener(R.id.btn_disagree)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_delete,operation.equals("add_work"))
                .setVisible(R.id.btn_agree,operation.equals("todo_work"))
                .setVisible(R.id.btn_disagree,operation.equals("todo_work"))
        ;
    }



}
