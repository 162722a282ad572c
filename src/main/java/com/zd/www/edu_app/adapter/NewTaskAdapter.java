/*
 * Binds new-task list items to rows showing the table name and an icon loaded from the server with
 * Glide.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OA_NewList;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class NewTaskAdapter extends BaseQuickAdapter<OA_NewList, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public NewTaskAdapter(Context context, int resContentView, List<OA_NewList> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, OA_NewList item) {
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_name, item.getTable_name());

        ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
        // The icon path is appended directly to ConstantsData.BASE_URL, so getTable_icon_path must
        // be relative to that base. Glide loads the image asynchronously into iv_icon using the
        // context stored at construction.
        Glide.with(context).load(ConstantsData.BASE_URL + item.getTable_icon_path()).into(ivIcon);
    }
}
