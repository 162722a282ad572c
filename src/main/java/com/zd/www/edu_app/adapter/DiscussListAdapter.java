/*
 * Binds each forum theme to one row of a BaseQuickAdapter list. convert fills the row's texts and
 * visibility from the item, registers the row's buttons as click targets, and loads the poster's
 * avatar through Glide as a circle. The constructor flag decides whether the open/close button may
 * appear at all, while each item's own management right decides edit and delete. getJoinText turns
 * the numeric participation limit into a label.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class DiscussListAdapter extends BaseQuickAdapter<ForumThemeStruct, BaseViewHolder> {

    Context context;
    /**
     * Holds the most recently bound row; each call to convert overwrites it.
     */
    BaseViewHolder viewHolder;
    /**
     * Fixed for the adapter's lifetime and combined with each item's can_manage flag for
     * btn_close, so when it is false no row shows that button.
     */
    private boolean isNormalDiscuss;//是否为普通讨论

    public DiscussListAdapter(Context context, int layoutResId,
                              List<ForumThemeStruct> data, boolean isNormalDiscuss) {
        super(layoutResId, data);
        this.context = context;
        this.isNormalDiscuss = isNormalDiscuss;
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumThemeStruct item) {
        viewHolder = helper;

        // A null begin date shows "无限制" instead of a range; otherwise begin and end are joined
        // with " - ". The close button label and the iv_close marker both follow forum_status: an
        // open theme (true) offers "关闭主题" and hides the marker. Clicks on the five registered ids
        // are delivered to the child-click listener the caller sets on the adapter.
        helper.setText(R.id.tv_title, item.getTheme_title())
                .setText(R.id.tv_time, item.getLimit_date_begin() == null ? "无限制" :
                        (item.getLimit_date_begin() + " - " + item.getLimit_date_end()))
                .setText(R.id.tv_join, getJoinText(item.getLimit_type()))
                .setText(R.id.tv_creator, item.getAdd_name())
                .setText(R.id.tv_type, item.getClassify_text())
                .setVisible(R.id.tv_type, item.getClassify_text() != null)
                .setText(R.id.tv_create_time, item.getAdd_date())
                .setText(R.id.btn_close, item.isForum_status() ? "关闭主题" : "开启主题")
                .setVisible(R.id.btn_edit, item.isCan_manage())
                .setVisible(R.id.btn_delete, item.isCan_manage())
                .setVisible(R.id.btn_close, isNormalDiscuss && item.isCan_manage())
                .setVisible(R.id.iv_close, !item.isForum_status())
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_close)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_view_detail)
                .addOnClickListener(R.id.btn_view_reply);

        //头像
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The item's photo path is appended to the download base URL, and the default avatar
        // resource is shown if the load fails.
        String urlAvatar = ConstantsData.DOWNLOAD_URL + item.getUserPhoto();
        Glide.with(context).load(urlAvatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default))
                .into(ivAvatar);
    }

    /**
     * Maps 0, 1 and 2 to their labels; any other value, such as 5, yields an empty string, so the
     * row shows no join text.
     */
    private String getJoinText(int limitType) {
        switch (limitType) {
            case 0:
                return "无限制";
            case 1:
                return "根据邀请码参与";
            case 2:
                return "手动选择人员";
            default:
                return "";
        }
    }
}
