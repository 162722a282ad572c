/*
 * Binds each recruitable association to a row and decides whether its apply button shows. Name,
 * type, teacher and student name are filled in, and both the detail and apply buttons are
 * registered for child clicks. The recruit status string then either shows a notice and hides
 * apply, or hides the notice and shows apply.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocProject;

import java.util.List;

public class AssociationApplyListAdapter extends BaseQuickAdapter<AssocProject, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationApplyListAdapter(Context context, int resContentView, List<AssocProject> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AssocProject item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getAssoc_name())
                .setText(R.id.tv_type, item.getAssoc_type())
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.tv_fzr, item.getStu_name())
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_apply);
        // A switch on a String throws NullPointerException when getRecruit_status returns null, so
        // the bean has to supply a value.
        switch (item.getRecruit_status()) {
            // APPLY, JOIN and APPLY_LIMIT each set a different notice text, and every one of these
            // blocked cases hides btn_apply.
            case "APPLY":
                viewHolder.setVisible(R.id.tv_info, true)
                        .setText(R.id.tv_info, "你已提交申请,现在无法申请")
                        .setVisible(R.id.btn_apply, false);
                break;
            case "JOIN":
                viewHolder.setVisible(R.id.tv_info, true)
                        .setText(R.id.tv_info, "你已加入该社团,现在无法申请")
                        .setVisible(R.id.btn_apply, false);
                break;
            case "APPLY_LIMIT":
                viewHolder.setVisible(R.id.tv_info, true)
                        .setText(R.id.tv_info, "申请人数已达到上限,现在无法申请")
                        .setVisible(R.id.btn_apply, false);
                break;
            // Any other status resets both views explicitly, because a recycled row may still
            // carry the hidden apply button and visible notice from a blocked item.
            default:
                viewHolder.setVisible(R.id.tv_info, false)
                        .setVisible(R.id.btn_apply, true);
                break;
        }
    }


}
