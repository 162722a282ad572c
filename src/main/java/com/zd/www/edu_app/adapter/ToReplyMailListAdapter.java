/*
 * Fills each row of the mail-awaiting-reply list. Whether the mail counts as replied decides both
 * the title colour and the status icon. The sender's identity type is added in parentheses when
 * present, the assignor row shows only when an entrust name exists, and the delete button only
 * when the item allows deletion. Reply and delete clicks go to the adapter's item-child click
 * listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ToReplyMailListItem;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ToReplyMailListAdapter extends BaseQuickAdapter<ToReplyMailListItem, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ToReplyMailListAdapter(Context context, int layoutId, List<ToReplyMailListItem> datas) {
        super(layoutId, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, final ToReplyMailListItem t) {
        viewHolder = holder;

        // A mail counts as replied when its reply status text contains "已". This text must not be
        // null, because contains is called on it directly.
        boolean replied = t.getReply_status_text().contains("已");

        // Replied mails get a blue title (0xFF4DA8FF) and the replied icon, all others a red title
        // (0xFFE57373). The sender reads as "A(T)" for name A and identity type T, or just "A"
        // when the type is not a valid string.
        holder.setText(R.id.tv_title, t.getTitle())
                .setTextColor(R.id.tv_title, replied ? 0xFF4DA8FF : 0xFFE57373)
                .setText(R.id.tv_receive_time, t.getAdd_date())
                .setText(R.id.tv_sender_name, t.getSender_name() + (ValidateUtil.isStringValid(t.getSender_identity_type_text()) ? "(" + t.getSender_identity_type_text() + ")" : ""))
                .setText(R.id.tv_assignor, t.getEntrust_name())
                .setVisible(R.id.ll_assignor, ValidateUtil.isStringValid(t.getEntrust_name()))

                .setImageResource(R.id.iv_status, replied ? R.mipmap.img_status_has_reply : R.mipmap.img_status_not_reply)
                .setText(R.id.tv_reply_type, t.getReply_type_text())
                .setVisible(R.id.btn_delete, t.isCan_delete())

                .addOnClickListener(R.id.btn_reply)
                .addOnClickListener(R.id.btn_delete);
    }

}
