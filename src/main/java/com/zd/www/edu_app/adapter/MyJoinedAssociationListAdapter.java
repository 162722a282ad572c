/*
 * Binds each association the user applied to or joined, showing its name, association state text,
 * application audit text and teacher. The member audit state decides the rest of the row. A value
 * of 2 labels the delete button as leaving the association and shows the member, activity and
 * resource buttons. Any other value labels it as deleting the application and hides those buttons.
 * Six buttons are registered for child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Assoc;

import java.util.List;

public class MyJoinedAssociationListAdapter extends BaseQuickAdapter<Assoc, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public MyJoinedAssociationListAdapter(Context context, int resContentView, List<Assoc> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Assoc item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getAssoc_name())
                .setText(R.id.tv_status, item.getAssoc_state_text())
                .setText(R.id.tv_apply_status, item.getAudit_state_text())
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.btn_delete, item.getMember_audit_state() == 2 ? "退出社团" : "删除申请")
                .setVisible(R.id.btn_member, item.getMember_audit_state() == 2)
                .setVisible(R.id.btn_activity, item.getMember_audit_state() == 2)
                .setVisible(R.id.btn_resource, item.getMember_audit_state() == 2)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_activity)
                .addOnClickListener(R.id.btn_resource)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_table);
    }


}
