/*
 * Binds resource rows, showing the resource name as the title. The icon is chosen first by
 * resource type, and for any other type by file extension.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResourcesDetail;

import java.util.List;

public class ResourcesDetailListAdapter extends BaseQuickAdapter<ResourcesDetail, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public ResourcesDetailListAdapter(Context context, int layoutResId, List<ResourcesDetail> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ResourcesDetail item) {
		viewHolder = helper;
		helper.setText(R.id.tv_title, item.getResources_name());

		// Types -1, 1 and 3 set the icon directly; type 3 reuses the jpeg icon, and only the other
		// types look at the suffix.
		if(item.getResources_type()==-1){
			//文件夹
			helper.setImageResource(R.id.iv_icon,R.mipmap.ic_resource_folder);
		}else if(item.getResources_type()==1){
			helper.setImageResource(R.id.iv_icon,R.mipmap.ic_resource_html);
		}else if(item.getResources_type()==3){
			helper.setImageResource(R.id.iv_icon,R.mipmap.ic_resource_jpeg);
		}else {
			// The suffix must not be null, since a switch on a null String throws
			// NullPointerException.
			String suffix = item.getFile_suffix();

			// Matching is exact and case-sensitive, so "PDF" falls to the default generic icon.
			// The pairs "ppt"/"pptx", "doc"/"docx" and "xls"/"xlsx" each share one icon.
			switch (suffix) {
				case "txt":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_txt);
					break;
				case "jpeg":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_jpeg);
					break;
				case "mp3":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_mp3);
					break;
				case "mp4":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_mp4);
					break;
				case "pdf":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_pdf);
					break;
				case "ppt":
				case "pptx":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_ppt);
					break;
				case "rar":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_rar);
					break;
				case "zip":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_zip);
					break;
				case "doc":
				case "docx":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_doc);
					break;
				case "xls":
				case "xlsx":
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_xls);
					break;
				default:
					helper.setImageResource(R.id.iv_icon, R.mipmap.ic_resource_file);
					break;
			}
		}
	}
}
