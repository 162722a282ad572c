/*
 * Fills a grid or list of service entries, each with a title and an icon loaded from a resource id
 * through Glide.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ServiceItem;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public ServiceAdapter(Context context, int resContentView, List<ServiceItem> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ServiceItem item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_title, item.getName());
        ImageView ivAvatar = viewHolder.getView(R.id.iv_avatar);
        // Glide is bound to the adapter's context, so the request follows that context's
        // lifecycle. It loads a local resource id, not a URL.
        Glide.with(context).load(item.getIconResId()).into(ivAvatar);

    }
}
