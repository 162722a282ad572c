/*
 * Binds CustomPlaceInfo reservations to rows showing a start-to-end time range, the content and a
 * coloured status label from DataHandleUtil. As in the rest-reservation list, the operation string
 * decides which agree, disagree or delete buttons appear. The three-argument constructor shows
 * none of them.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CustomPlaceInfo;
import com.zd.www.edu_app.utils.DataHandleUtil;

import java.util.List;

public class TimeCustomReservationListAdapter extends BaseQuickAdapter<CustomPlaceInfo, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    String format;
    /**
     * Compared in convert for every row; it is never null when either constructor is used with a
     * non-null argument.
     */
    String operation;

    /**
     * Leaves operation empty, so convert shows none of the row buttons.
     */
    public TimeCustomReservationListAdapter(Context context, int resContentView, List<CustomPlaceInfo> data) {
        super(resContentView, data);
        this.context = context;
        this.operation = "";
    }
    public TimeCustomReservationListAdapter(Context context, int resContentView, List<CustomPlaceInfo> data,String operation) {
        super(resContentView, data);
        this.context = context;
        this.format = format;
        this.operation = operation;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, CustomPlaceInfo data) {
        this.viewHolder = viewHolder;
        // The range is joined with "~", so start "08:00" and end "09:00" read "08:00~09:00".
        // Button visibility follows the same rules as the rest-reservation list.
        viewHolder.setText(R.id.tv_time, data.getStartTime()+"~"+data.getEndTime())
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
