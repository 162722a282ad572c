/*
 * Binds link rows with the link name and an icon that Glide loads from a URL built on
 * ConstantsData.BASE_URL.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HttpLink;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class SelectLinkAdapter extends BaseQuickAdapter<HttpLink, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public SelectLinkAdapter(Context context, int layoutResId, List<HttpLink> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, HttpLink item) {
		viewHolder = helper;
		helper.setText(R.id.tv_title, item.getLink_name());

		ImageView icon=helper.getView(R.id.iv_icon);
		String url4Download = item.getLink_icon();
		// Drops the first character of the icon path before appending it, so "/img/a.png" gives
		// BASE_URL + "img/a.png". The path must be non-null and non-empty, or substring throws.
		String urlIcon= ConstantsData.BASE_URL+url4Download.substring(1,url4Download.length());
		Glide.with(context).load(urlIcon).into(icon);
	}
}
