/*
 * Binds reservation choices whose layout is switched by three constructor flags. isSingle shows a
 * submit button instead of a checkbox. isRest shows the date and rest-period section instead of
 * start and end times. isCustom shows custom content instead of the place name and hides the place
 * type.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ReservationBean4Select;

import java.util.List;

public class SelectReservationAdapter extends BaseQuickAdapter<ReservationBean4Select, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;
	private boolean isSingle,isRest,isCustom;

	public SelectReservationAdapter(Context context, int layoutResId, List<ReservationBean4Select> data,
									boolean isSingle,boolean isRest,boolean isCustom) {
		super(layoutResId, data);
		this.context = context;
		this.isSingle=isSingle;
		this.isRest=isRest;
		this.isCustom = isCustom;
	}

	@Override
	protected void convert(BaseViewHolder helper, ReservationBean4Select item) {
		viewHolder = helper;
		// The checkbox mirrors item.isSelected() on every bind, so the multi-select state lives in
		// the items; both the checkbox and the submit button register child clicks whichever one
		// is visible.
		helper.setText(R.id.tv_place, isCustom?item.getContent():item.getPlace_name())
				.setText(R.id.tv_type,getTypeText(item.getPlace_type()))
				.setVisible(R.id.tv_type,!isCustom)
				.setVisible(R.id.ll_time, !isRest)
				.setVisible(R.id.ll_rest,isRest)
				.setText(R.id.tv_begin_time,item.getStart_time())
				.setText(R.id.tv_end_time,item.getEnd_time())
				.setText(R.id.tv_date,item.getOrder_date())
				.setText(R.id.tv_order,item.getSchool_rest_name())
				.setVisible(R.id.cb, !isSingle)
				.setVisible(R.id.btn_submit, isSingle)
				.setChecked(R.id.cb, item.isSelected())
				.addOnClickListener(R.id.btn_submit)
				.addOnClickListener(R.id.cb);
	}

	/**
	 * Type 1 maps to the classroom label and 2 to the dormitory label; null and any other value
	 * give an empty label.
	 */
	private String getTypeText(Integer placeType){
		if(placeType==null) return "";

		switch (placeType){
			case 1:{
				return "教室";
			}
			case 2:{
				return "宿舍";
			}
			default:
				return "";
		}
	}
}
