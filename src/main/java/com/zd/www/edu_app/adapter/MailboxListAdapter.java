/*
 * Binds each mailbox to a row showing its name, manager name and url. The delete and update
 * buttons are registered as child-click targets, so the owning screen can act on the tapped
 * mailbox through the adapter's item-child click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MailBox;

import java.util.List;

public class MailboxListAdapter extends BaseQuickAdapter<MailBox, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public MailboxListAdapter(Context context, int layoutResId, List<MailBox> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final MailBox box) {
        this.viewHolder=viewHolder;
        viewHolder.setText(R.id.tv_name,box.getName())
                .setText(R.id.tv_manager,box.getManager_name())
                .setText(R.id.tv_url,box.getUrl())
                .addOnClickListener(R.id.btn_delete).addOnClickListener(R.id.btn_update);
    }
}
