/*
 * Binds resource-library rows with name, catalog, file suffix and size, and registers child clicks
 * on the checkbox, info and preview views for the host to handle.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResourceList;

import java.util.List;

public class SelectFileFromResourceLibAdapter extends BaseQuickAdapter<ResourceList.RowsBean, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public SelectFileFromResourceLibAdapter(Context context, int layoutResId, List<ResourceList.RowsBean> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ResourceList.RowsBean item) {
		viewHolder = helper;
		// The checkbox's checked state is not set from the item here, so binding does not restore
		// it.
		helper.setText(R.id.tv_name,item.getResources_name())
				.setText(R.id.tv_catalog,item.getCatalog_name())
				.setText(R.id.tv_file_postfix,item.getFile_suffix())
				.setText(R.id.tv_file_size,item.getFile_size())
				.addOnClickListener(R.id.cb)
				.addOnClickListener(R.id.tv_info)
				.addOnClickListener(R.id.tv_preview);
	}
}
