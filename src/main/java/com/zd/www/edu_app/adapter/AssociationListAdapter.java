/*
 * Binds each association to a summary row. The row shows the name with its type in parentheses,
 * the state text, the leader student with class, the teacher, and the recruit period joined as
 * start - end. The table, member and activity buttons are registered so their taps reach the
 * adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Assoc;

import java.util.List;

public class AssociationListAdapter extends BaseQuickAdapter<Assoc, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationListAdapter(Context context, int resContentView, List<Assoc> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Assoc item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getAssoc_name())
                .setText(R.id.tv_type, "(" + item.getAssoc_type() + ")")
                .setText(R.id.tv_status, item.getAssoc_state_text())
                .setText(R.id.tv_student, item.getStu_name() + "(" + item.getGrade_class_name() + ")")
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.tv_time, item.getRecruit_start_date() + " - " + item.getRecruit_end_date())
                .addOnClickListener(R.id.btn_table)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_activity);
    }


}
