/*
 * Shows the associations the user joined or applied to, with their state and audit texts.
 * member_audit_state 2 switches a row into member mode, which changes the delete button's label
 * and reveals the member actions.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Assoc;

import java.util.List;

public class MyJoinedAssocListAdapter extends BaseQuickAdapter<Assoc,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public MyJoinedAssocListAdapter(Context context, int layoutResId, List<Assoc> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Assoc item) {
        viewHolder=helper;
        // At member_audit_state 2 the delete button reads 退出社团 and the member, activity and
        // resource buttons appear. Any other value labels it 删除申请 and hides them. btn_table needs
        // a non-null OA id above 0, and the null test runs first so the comparison never unboxes
        // null.
        helper.setText(R.id.tv_name,item.getAssoc_name())
                .setText(R.id.tv_status,item.getAssoc_state_text())
                .setText(R.id.tv_apply_status,item.getAudit_state_text())
                .setText(R.id.tv_teacher,item.getTeacher_name())
                .setText(R.id.btn_delete,item.getMember_audit_state()==2?"退出社团":"删除申请")
                .setVisible(R.id.btn_table,item.getMember_relation_oa_id()!=null&&item.getMember_relation_oa_id()>0)
                .setVisible(R.id.btn_member,item.getMember_audit_state()==2)
                .setVisible(R.id.btn_activity,item.getMember_audit_state()==2)
                .setVisible(R.id.btn_resource,item.getMember_audit_state()==2)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_activity)
                .addOnClickListener(R.id.btn_activity_not_apply)
                .addOnClickListener(R.id.btn_resource)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_table)
        ;
    }
}
