/*
 * Binds replies to a group notice, showing author, post and edit times, floor index, avatar and
 * rich-text content, plus an optional quoted parent reply. Button visibility comes from the
 * reply's permission flags. Delete, reply and modify clicks go to the child-click listener. Rich
 * text is rendered through RichTextUtil into the row's TextViews, and avatars load through Glide
 * with a circular crop and a default avatar on error.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupNoticeReply;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.RichTextUtil;

import java.util.List;

public class GroupNoticeReplyListAdapter extends BaseQuickAdapter<GroupNoticeReply, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public GroupNoticeReplyListAdapter(Context context, int layout, List<GroupNoticeReply> datas) {
        super(layout, datas);
        this.context = context;

    }


    @Override
    protected void convert(BaseViewHolder holder, GroupNoticeReply data) {
        viewHolder = holder;

        // The modify-time line shows only when the updated date is non-null. Modify is always
        // hidden and reply is always visible inside the bar. The whole ll_button bar hides unless
        // the reply can be deleted or replied to, so with canDel and canReply both false the reply
        // button disappears too. The floor index appears as the number followed by "#".
        holder
                .setText(R.id.tv_name, data.getCreated_by())
                .setText(R.id.tv_create_time, "发表于" + data.getCreated_date())
                .setText(R.id.tv_modify_time, "修改于" + data.getUpdated_date())
                .setVisible(R.id.tv_modify_time, data.getUpdated_date() != null)
                .setText(R.id.tv_index, data.getIndexNum() + "#")
                .setVisible(R.id.btn_modify, false)
                .setVisible(R.id.btn_delete, data.isCanDel())
                .setVisible(R.id.btn_reply, true)
                .setVisible(R.id.ll_button, data.isCanDel() || data.isCanReply())
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_reply)
                .addOnClickListener(R.id.btn_modify);

        // The avatar URL is the download base joined with the author's picture path, the same
        // scheme the group list uses.
        ImageView iv_avatar = holder.getView(R.id.iv_avatar);
        String url = ConstantsData.DOWNLOAD_URL + data.getPicture_path();
        Glide
                .with(context)
                .load(url)
                .apply(RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_avatar_default))
                .into(iv_avatar);

        //富文本加载
        TextView tv_content = holder.getView(R.id.tv_content);
        RichTextUtil.loadRichText(context, data.getContent(), tv_content);

        GroupNoticeReply.ParentReplyBean parentReply = data.getParentReply();
        // The parent block is hidden explicitly when there is no parent. Without this, a recycled
        // row could keep a visible parent block from an earlier bind.
        if (parentReply == null) {
            holder.setVisible(R.id.ll_parent, false);
        } else {
            // The quoted parent shows a reply-to prefix with its author and post date. Its content
            // goes through the same rich-text loader as the main reply.
            holder.setVisible(R.id.ll_parent, true)
                    .setText(R.id.tv_parent_name, "回复：" + parentReply.getCreated_by())
                    .setText(R.id.tv_parent_create_date, "发表于" + parentReply.getCreated_date());

            //富文本加载
            TextView tv_parent_content = holder.getView(R.id.tv_parent_content);
            RichTextUtil.loadRichText(context, parentReply.getContent(), tv_parent_content);
        }
    }

}
