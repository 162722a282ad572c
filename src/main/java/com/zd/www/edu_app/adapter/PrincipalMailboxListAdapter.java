/*
 * Binds each principal mailbox entry to a row with its name, manager name and URL. It registers
 * the delete and update buttons so their taps reach the adapter's child-click listener along with
 * the row position.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PrincipalMailBox;

import java.util.List;

public class PrincipalMailboxListAdapter extends BaseQuickAdapter<PrincipalMailBox, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public PrincipalMailboxListAdapter(Context context, int resContentView, List<PrincipalMailBox> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, PrincipalMailBox item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_manager, item.getManager_name())
                .setText(R.id.tv_url, item.getUrl())
        .addOnClickListener(R.id.btn_delete)
        .addOnClickListener(R.id.btn_update);
    }


}
