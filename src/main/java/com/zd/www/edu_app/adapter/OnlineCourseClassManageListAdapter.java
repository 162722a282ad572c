/*
 * Binds online course class rows with name, member count, joining period, remark, and the
 * allow-join and allow-drop flags. Each flag shows as one of two texts in one of two opaque ARGB
 * colours. Member management, QR code, edit and delete views are registered for the child-click
 * listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseClass;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OnlineCourseClassManageListAdapter extends BaseQuickAdapter<OnlineCourseClass, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public OnlineCourseClassManageListAdapter(Context context, int layoutResId, List<OnlineCourseClass> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseClass item) {

        viewHolder = helper;

        // Adding "" turns the int member count into text; a bare int would go to the overload that
        // treats it as a string resource id. The period prints as "begin ~ end", but only the
        // begin date decides whether ll_date shows, and the remark view hides when the remark is
        // not valid.
        helper.setText(R.id.tv_name, item.getClass_name())
                .setText(R.id.tv_num, "" + item.getMember_count())
                .setText(R.id.tv_date, item.getJoin_date_begin() + " ~ " + item.getJoin_date_end())
                .setVisible(R.id.ll_date, ValidateUtil.isStringValid(item.getJoin_date_begin()))
                .setText(R.id.tv_remark, item.getRemark())
                .setVisible(R.id.tv_remark, ValidateUtil.isStringValid(item.getRemark()))
                .setText(R.id.tv_join, item.isAllow_join() ? "允许加入" : "不允许加入")
                .setTextColor(R.id.tv_join, item.isAllow_join() ? 0xFF27AE60 : 0xFFE57373)
                .setText(R.id.tv_drop, item.isAllow_drop() ? "允许退出" : "不允许退出")
                .setTextColor(R.id.tv_drop, item.isAllow_drop() ? 0xFF27AE60 : 0xFFE57373)
                .addOnClickListener(R.id.tv_member_manage)
                .addOnClickListener(R.id.tv_qrcode)
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_del);
    }
}
