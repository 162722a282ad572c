/*
 * Binds forum replies to rows showing author, times, floor index and rich-text body, plus the
 * quoted parent reply when there is one. Each of the three action buttons follows the item's own
 * operation flag, and their container ll_button is hidden when all three flags are false. The
 * avatar is loaded with Glide and both bodies with RichTextUtil. Because rows are recycled, every
 * visibility is set on each bind, including both branches for the parent block, so no state
 * carries over from a reply bound earlier.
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
import com.zd.www.edu_app.bean.ForumReply;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class DiscussReplyAdapter extends BaseQuickAdapter<ForumReply, BaseViewHolder> {

    Context context;
    /**
     * Holds the most recently bound row; each call to convert overwrites it.
     */
    BaseViewHolder viewHolder;

    public DiscussReplyAdapter(Context context, int layoutResId, List<ForumReply> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumReply item) {
        viewHolder = helper;

        // The modify-time label is hidden unless updated_date passes ValidateUtil.isStringValid,
        // though its text is set either way. The floor index is suffixed with "#", so index 3
        // shows "3#".
        helper.setText(R.id.tv_name, item.getAdd_name())
                .setText(R.id.tv_create_time, "发表于" + item.getAdd_date())
                .setText(R.id.tv_modify_time, "修改于" + item.getUpdated_date())
                .setVisible(R.id.tv_modify_time, ValidateUtil.isStringValid(item.getUpdated_date()))
                .setText(R.id.tv_index, item.getIndexNum() + "#")
                .setVisible(R.id.btn_modify, item.isOperationModify())
                .setVisible(R.id.btn_reply, item.isOperationAdd())
                .setVisible(R.id.btn_delete, item.isOperationDel())
                .setVisible(R.id.ll_button, item.isOperationModify() || item.isOperationDel() || item.isOperationAdd())
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_reply)
                .addOnClickListener(R.id.btn_modify);

        //头像
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        String urlAvatar = ConstantsData.DOWNLOAD_URL + item.getUserPhoto();
        Glide.with(context).load(urlAvatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default))
                .into(ivAvatar);

        //回复内容
        TextView tvContent = helper.getView(R.id.tv_content);
        // RichTextUtil renders the reply's content into the TextView using the adapter's context.
        RichTextUtil.loadRichText(context, item.getContent(), tvContent);

        //父回复
        ForumReply.ParentReplyBean parentReplyBean = item.getParentReply();
        // A reply without a parent hides the whole quoted block. Otherwise the block is shown with
        // the parent's author prefixed by "回复：", and its content is rendered the same way as the
        // main body.
        if (parentReplyBean == null) {
            helper.setVisible(R.id.ll_parent, false);
        } else {
            helper.setVisible(R.id.ll_parent, true)
                    .setText(R.id.tv_parent_name, "回复：" + parentReplyBean.getAdd_name())
                    .setText(R.id.tv_parent_create_date, "发表于" + parentReplyBean.getAdd_date());
            TextView tvParentContent = helper.getView(R.id.tv_parent_content);
            RichTextUtil.loadRichText(context, parentReplyBean.getContent(), tvParentContent);
        }
    }
}
