/*
 * Lists class images or videos in one layout, with the isImage constructor flag choosing the icon
 * for every row. Each row shows the title, the date and the remarks, and the remarks view is
 * hidden when it has no valid text. The edit controls are governed by the two flags fromGroup and
 * canManage together.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CommonClassNoticeAndNews;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ClassImageAndVideoListAdapter extends BaseQuickAdapter<CommonClassNoticeAndNews, BaseViewHolder> {

    Context context;
    private final boolean isImage;
    BaseViewHolder viewHolder;
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    /**
     * Read on each convert, so a change reaches rows only as they are bound again.
     */
    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    private boolean fromGroup;

    public ClassImageAndVideoListAdapter(Context context, int layoutResId, List<CommonClassNoticeAndNews> data, boolean isImage, boolean fromGroup) {
        super(layoutResId, data);
        this.context = context;
        this.isImage = isImage;
        this.fromGroup = fromGroup;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonClassNoticeAndNews item) {
        this.viewHolder = helper;

        // Remarks are set before their visibility check, so an empty value leaves the view hidden
        // rather than blank. ll_edit is visible only for !fromGroup && canManage. The view, update
        // and delete clicks are registered whether or not their controls show.
        helper.setText(R.id.tv_title, item.getTitle())
                .setImageResource(R.id.iv_icon,
                        isImage ? R.mipmap.ic_image_colorful : R.mipmap.ic_video_colorful)
                .setText(R.id.tv_content, item.getRemarks())
                .setVisible(R.id.tv_content, ValidateUtil.isStringValid(item.getRemarks()))
                .setText(R.id.tv_time,item.getDate())
                .setVisible(R.id.ll_edit, !fromGroup && canManage)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.tv_update)
                .addOnClickListener(R.id.tv_delete);
    }
}
