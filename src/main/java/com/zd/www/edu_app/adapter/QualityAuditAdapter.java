/*
 * Binds a list of image address strings to list rows, handing each string straight to Glide so it
 * loads into the row's image view.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;

import java.util.List;

public class QualityAuditAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    Context context;
    public QualityAuditAdapter(Context context, int layoutResId, List<String> data) {
        super(layoutResId, data);
        this.context=context;
    }
    BaseViewHolder viewHolder;
    @Override
    protected void convert( BaseViewHolder viewHolder, String item) {
        // Only the holder from the latest convert call is kept, because each bind overwrites this
        // field.
        this.viewHolder = viewHolder;
        ImageView iv = viewHolder.getView(R.id.iv);

        // No base address is added here, so the item string must already be a full address that
        // Glide can load.
        Glide.with(context)
                .load(item)
                .into(iv);

    }

}
