/*
 * Binds OA handling records into rows with title, summary, creation date, status text and current
 * task, plus an icon fetched from the server. The urge button is forced visible on every row and
 * registered as a child click, so the hosting screen performs the action.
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

public class QueryOAAdapter extends BaseQuickAdapter<OaHandle,BaseViewHolder> {
    Context context;

    public QueryOAAdapter(Context context, int layoutResId, List<OaHandle> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert( BaseViewHolder viewHolder, OaHandle item) {
        this.viewHolder = viewHolder;
        viewHolder
                .setText(R.id.tv_title,item.getTable_name())
                .setText(R.id.tv_summary,item.getAbstractX())
                .setText(R.id.tv_create_time,item.getAdd_date())
                .setVisible(R.id.btn_urge,true)
                .setVisible(R.id.tv_handle_status,true)
                .setText(R.id.tv_handle_status,item.getStatus_text())
                .addOnClickListener(R.id.btn_urge)
                .setText(R.id.tv_to_do,item.getTask_name())
        ;

        String iconPath = item.getIcon_path();
        ImageView iv = viewHolder.getView(R.id.iv_icon);
        // The icon path is joined to the base address exactly as stored, with no separator or
        // check added here.
        String url = ConstantsData.BASE_URL+iconPath;

        // Only an error drawable is set, so the view shows nothing while loading and falls back to
        // the default to-do icon when the address fails.
        RequestOptions options=new RequestOptions()
                .error(R.mipmap.ic_todo_default);

        Glide.with(context)
                .load(url)
                .apply(options)
                .into(iv);



    }

}
