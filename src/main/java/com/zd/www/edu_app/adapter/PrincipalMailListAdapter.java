/*
 * Lists mailbox messages one per row with title, reply status text, send date, mailbox name and
 * reply type text. No child view in this adapter gets a click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PrincipalMailListItem;

import java.util.List;

public class PrincipalMailListAdapter extends BaseQuickAdapter<PrincipalMailListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public PrincipalMailListAdapter(Context context, int layoutResId, List<PrincipalMailListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, PrincipalMailListItem item) {
        // Keeps the holder of whichever row was bound last.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_status, item.getReply_status_text())
                .setText(R.id.tv_send_time, item.getAdd_date())
                .setText(R.id.tv_box, item.getBelong_mailbox_name())
                .setText(R.id.tv_type, item.getReply_type_text())

        ;
    }
}
