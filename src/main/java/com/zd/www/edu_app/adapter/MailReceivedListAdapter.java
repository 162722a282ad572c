/*
 * Binds each received-mail item to one list row: title, receive date, author and a read/unread
 * label ("已读"/"未读") whose color follows the read flag. The delete and detail buttons are
 * registered as child-click targets, so taps reach whichever item-child listener the owning screen
 * sets on the adapter. The row checkbox mirrors the item's selected flag and writes changes back
 * to it, so the selection lives on the data and not on recycled views.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MailReceiveListItem;

import java.util.List;

public class MailReceivedListAdapter extends BaseQuickAdapter<MailReceiveListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public MailReceivedListAdapter(Context context, int layoutResId, List<MailReceiveListItem> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final MailReceiveListItem item) {
        this.viewHolder=viewHolder;
        viewHolder.setText(R.id.tv_mail_title,item.getTitle())
                .setText(R.id.tv_time,item.getReceiver_date())
                .setText(R.id.tv_people,item.getAuthor_name())
                .setText(R.id.tv_status,item.isReaded()?"已读":"未读")
                .setTextColor(R.id.tv_status,item.isReaded()?context.getResources().getColor(R.color.green):context.getResources().getColor(R.color.red))
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_detail);
        ((CheckBox)viewHolder.getView(R.id.cb)).setOnCheckedChangeListener(null);
        ((CheckBox)viewHolder.getView(R.id.cb)).setChecked(item.isSelected());
        ((CheckBox)viewHolder.getView(R.id.cb)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                item.setSelected(isChecked);
            }
        });
    }
}
