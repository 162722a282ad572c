/*
 * Binds each sent-mail item to a row showing title, receiver name and send date. The detail,
 * delete and receive-status buttons are registered as child-click targets for the owning screen.
 * The row checkbox follows the item's selected flag and writes changes back to it.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MailSendListItem;

import java.util.List;

public class MailSentListAdapter extends BaseQuickAdapter<MailSendListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public MailSentListAdapter(Context context, int layoutResId, List<MailSendListItem> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, final MailSendListItem item) {
        this.viewHolder=viewHolder;
        viewHolder
                .setText(R.id.tv_mail_title, item.getTitle())
                .setText(R.id.tv_people, item.getReceiver_name())
                .setText(R.id.tv_time, item.getSend_date())
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_receive_status);
        // The batch delete reads the selection back from the items, as in the inbox.
        ((CheckBox) viewHolder.getView(R.id.cb)).setOnCheckedChangeListener(null);
        ((CheckBox) viewHolder.getView(R.id.cb)).setChecked(item.isSelected());
        ((CheckBox) viewHolder.getView(R.id.cb)).setOnCheckedChangeListener((compoundButton, isChecked) -> item.setSelected(isChecked));
    }
}
