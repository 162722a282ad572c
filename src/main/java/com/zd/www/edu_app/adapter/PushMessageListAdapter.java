/*
 * Lists push messages with content and push date, and an unread marker that is shown only while
 * the item is not marked read.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PushListItem;

import java.util.List;

public class PushMessageListAdapter extends BaseQuickAdapter<PushListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public PushMessageListAdapter(Context context, int layoutResId, List<PushListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, PushListItem item) {
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_content, item.getContent())
                .setVisible(R.id.tv_unread, !item.isHasRead())
                .setText(R.id.tv_time, item.getPushDate())
        ;
    }
}
