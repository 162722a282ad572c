/*
 * Binds class notices or news items, with isNotice picking the icon for the whole adapter. Each
 * row shows the title and date, a file preview button when file_path passes isStringValid, and
 * edit controls when the item is not from a group and canManage is true. The content is rendered
 * as rich text into an ExpandableTextView.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CommonClassNoticeAndNews;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ClassNoticeAndNewsListAdapter extends BaseQuickAdapter<CommonClassNoticeAndNews, BaseViewHolder> {

    Context context;
    private final boolean isNotice;
    BaseViewHolder viewHolder;
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(boolean canManage) {
        // Rows pick up a new value only when they are converted again.
        this.canManage = canManage;
    }

    private boolean fromGroup;

    public ClassNoticeAndNewsListAdapter(Context context, int layoutResId, List<CommonClassNoticeAndNews> data, boolean isNotice, boolean fromGroup) {
        super(layoutResId, data);
        this.context = context;
        this.isNotice = isNotice;
        this.fromGroup = fromGroup;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommonClassNoticeAndNews item) {
        this.viewHolder = helper;

        // Update, delete and preview-file taps all go to the adapter's child-click listener. The
        // preview listener stays registered even while that button is hidden.
        helper.setText(R.id.tv_title, item.getTitle())
                .setImageResource(R.id.iv_icon,isNotice ? R.mipmap.ic_class_notice : R.mipmap.ic_class_news)
                .setText(R.id.tv_time,item.getDate())
                .setVisible(R.id.ll_edit, !fromGroup && canManage)
                .setVisible(R.id.btn_preview_file, ValidateUtil.isStringValid(item.getFile_path()))
                .addOnClickListener(R.id.tv_update)
                .addOnClickListener(R.id.tv_delete)
                .addOnClickListener(R.id.btn_preview_file);
        // The content is handled after the chain because the loader needs the view itself, not a
        // setter. The context passed in here is the only place this adapter reads its stored
        // context.
        ExpandableTextView expandableTextView = helper.getView(R.id.tv_content);
        RichTextUtil.loadRichTextWithAutoFix(context, item.getContent(), expandableTextView);
    }
}
