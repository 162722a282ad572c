/*
 * Binds a color choice row: its name, a swatch filled with the item's color, and a light-blue
 * background when selected, white otherwise.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TextValue1;

import java.util.List;

public class SelectColorAdapter extends BaseQuickAdapter<TextValue1, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public SelectColorAdapter(Context context, int layoutResId, List<TextValue1> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, TextValue1 item) {
		viewHolder = helper;
		helper
				.setBackgroundColor(R.id.bg, item.isSelected()?0xFFEBF5FF:0xFFFFFFFF)
				.setText(R.id.tv_name, item.getText())
				.setBackgroundColor(R.id.tv_color, Color.parseColor(item.getColor()));
	}
}
