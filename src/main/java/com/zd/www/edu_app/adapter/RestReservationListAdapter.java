/*
 * Binds reservation rows with the date and rest period, the place or custom content, and a status
 * label whose text and color come from DataHandleUtil. The operation string given at construction
 * decides which action buttons show.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PlaceReservation;
import com.zd.www.edu_app.utils.DataHandleUtil;

import java.util.List;

public class RestReservationListAdapter extends BaseQuickAdapter<PlaceReservation, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;
	String operation,format;
	boolean isCustom;

	public RestReservationListAdapter(Context context, int layoutResId, List<PlaceReservation> data,String op,boolean isCustom) {
		super(layoutResId, data);
		this.context = context;
		// operation must not be null, because convert calls equals on it for every row.
		operation=op;
		this.isCustom = isCustom;
	}

	@Override
	protected void convert(BaseViewHolder helper, PlaceReservation item) {
		viewHolder = helper;
		helper.setText(R.id.tv_time, item.getOrderDate() +" "+item.getSchoolRestName())
				.setText(R.id.tv_place, isCustom?item.getContent():item.getPlaceName())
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
