/*
 * Each row summarises enrolment review for one elective class: name, term and the selected,
 * audited and unaudited counts. The item's operation flag shows or hides all three manage buttons
 * together. The message text appears only when the item carries a non-empty operation message.
 * Four button ids are routed to the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OptionalCourseStuEnrollAudit;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OptionalCourseStuEnrollAuditAdapter extends BaseQuickAdapter<OptionalCourseStuEnrollAudit, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public OptionalCourseStuEnrollAuditAdapter(Context context, int layoutResId, List<OptionalCourseStuEnrollAudit> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, OptionalCourseStuEnrollAudit item) {
        // Overwritten on every bind; the field tracks only the last bound row.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_name, item.getClass_name())
                .setText(R.id.tv_term, item.getSchool_year_term())
                .setText(R.id.tv_selected, item.getSelected_count() + "")
                .setText(R.id.tv_confirmed, item.getAudited_count() + "")
                .setText(R.id.tv_not_confirmed, item.getUn_audit_count() + "")
                .setVisible(R.id.tv_info, ValidateUtil.isStringValid(item.getOperationMsg()))
                .setVisible(R.id.btn_manage_selected, item.isOperation())
                .setVisible(R.id.btn_manage_confirmed, item.isOperation())
                .setVisible(R.id.btn_manage_not_confirmed, item.isOperation())
                .setText(R.id.tv_info, item.getOperationMsg())
                .addOnClickListener(R.id.btn_manage_confirmed)
                .addOnClickListener(R.id.btn_manage_not_confirmed)
                .addOnClickListener(R.id.btn_manage_selected)
                .addOnClickListener(R.id.btn_detail)
        ;
    }
}
