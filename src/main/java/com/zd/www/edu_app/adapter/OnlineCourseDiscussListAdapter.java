/*
 * Binds online course discussion topics, showing title, class, date, author and an open or closed
 * status in one of two colours. The isMeManage and canManage flags are fixed at construction and
 * decide the action button's label and whether edit and delete appear. The button, edit and delete
 * taps go to the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseDiscuss;

import java.util.List;

public class OnlineCourseDiscussListAdapter extends BaseQuickAdapter<OnlineCourseDiscuss, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;
    private boolean isMeManage;
    private boolean canManage;

    public OnlineCourseDiscussListAdapter(Context context, int layoutResId, List<OnlineCourseDiscuss> data, boolean isMeManage, boolean canManage) {
        super(layoutResId, data);
        this.context = context;
        this.isMeManage = isMeManage;
        this.canManage = canManage;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseDiscuss item) {

        viewHolder = helper;

        // The button reads view-discussion whenever isMeManage is true; otherwise it reads
        // join-discussion only for an open forum. Edit and delete need both flags true, so a
        // managed list without the manage right shows neither.
        helper.setText(R.id.tv_title, item.getTheme_title())
                .setText(R.id.tv_class, item.getClass_name())
                .setText(R.id.tv_date, item.getAdd_date())
                .setText(R.id.tv_status, item.isForum_status() ? "开启" : "关闭")
                .setTextColor(R.id.tv_status, item.isForum_status() ? 0xFF27AE60 : 0xFFE57373)
                .setText(R.id.tv_add_name, item.getAdd_name())
                .setText(R.id.btn, isMeManage ? "查看讨论" : item.isForum_status() ? "参与讨论" : "查看讨论")
                .setVisible(R.id.tv_del, isMeManage && canManage)
                .setVisible(R.id.tv_edit, isMeManage && canManage)
                .addOnClickListener(R.id.btn)
                .addOnClickListener(R.id.tv_del)
                .addOnClickListener(R.id.tv_edit)
        ;

    }
}
