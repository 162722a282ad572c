/*
 * Shows pending OA tasks with title, summary, creation date and task name, plus an icon fetched
 * from the server. The icon URL is BASE_URL joined to the item's icon path, and a default to-do
 * mipmap covers failed loads.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class TodoTaskAdapter extends BaseQuickAdapter<OaHandle, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public TodoTaskAdapter(Context context, int resContentView, List<OaHandle> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, OaHandle item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_title, item.getTable_name())
                .setText(R.id.tv_summary, item.getAbstractX())
                .setText(R.id.tv_create_time, item.getAdd_date())
                .setText(R.id.tv_to_do, item.getTask_name());

        String iconPath = item.getIcon_path();
        ImageView ivIcon = viewHolder.getView(R.id.iv_icon);
        // A relative icon path such as "icons/x.png" becomes BASE_URL + "icons/x.png".
        String avatarUrl = ConstantsData.BASE_URL + iconPath;
        // Only an error image is set, so the view shows nothing special while the load runs and
        // the default icon if it fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_todo_default);
        Glide.with(context).load(avatarUrl).apply(options).into(ivIcon);

    }


}
