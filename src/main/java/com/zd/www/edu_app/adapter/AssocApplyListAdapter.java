/*
 * Lists AssocProject entries a student can apply to, with name, type, teacher and the student in
 * charge. The recruit_status string decides whether the apply button is offered or replaced by an
 * explanatory message. btn_detail and btn_apply taps are forwarded to the host as child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocProject;

import java.util.List;

public class AssocApplyListAdapter extends BaseQuickAdapter<AssocProject, BaseViewHolder> {

    Context context;

    public AssocApplyListAdapter(Context context, int layoutResId, List<AssocProject> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, AssocProject item) {
        this.viewHolder = viewHolder;
        // btn_apply is registered even though the switch below may hide it; hidden views do not
        // deliver taps, so the host only sees apply clicks from rows where it is shown.
        viewHolder
                .setText(R.id.tv_name, item.getAssoc_name())
                .setText(R.id.tv_type, item.getAssoc_type())
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.tv_fzr, item.getStu_name())
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_apply)
        ;
        // recruit_status is compared as a string. APPLY, JOIN and APPLY_LIMIT each show tv_info
        // with the matching reason and hide btn_apply, while anything else hides tv_info and shows
        // btn_apply. Every branch sets both views, so a recycled row never keeps the previous
        // item's state. A null recruit_status makes the string switch throw a
        // NullPointerException.
        switch (item.getRecruit_status()) {
            case "APPLY":
                viewHolder
                        .setVisible(R.id.tv_info, true)
                        .setText(R.id.tv_info, "你已提交申请,现在无法申请")
                        .setVisible(R.id.btn_apply, false)

                ;
                break;
            case "JOIN":
                viewHolder
                        .setVisible(R.id.tv_info, true)
                        .setText(R.id.tv_info, "你已加入该社团,现在无法申请")
                        .setVisible(R.id.btn_apply, false)

                ;
                break;
            case "APPLY_LIMIT":
                viewHolder
                        .setVisible(R.id.tv_info, true)
                        .setText(R.id.tv_info, "申请人数已达到上限,现在无法申请")
                        .setVisible(R.id.btn_apply, false)

                ;
                break;
            default:
                viewHolder
                        .setVisible(R.id.tv_info, false)
                        .setVisible(R.id.btn_apply, true)
                ;
                break;
        }
    }


}
