/*
 * Binds each activity application to one row of a BaseQuickAdapter list. The row gets the activity
 * name, plus the apply date and applicant name with label prefixes. It registers two buttons so
 * their taps reach the adapter's child-click listener, and picks a status icon from the audit
 * state.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocAct;

import java.util.List;

public class AssociationActivityAdapter extends BaseQuickAdapter<AssocAct, BaseViewHolder> {

    Context context;
    /**
     * Holds the holder from the most recent convert call and is overwritten on every bind, so it
     * points at one row only.
     */
    BaseViewHolder viewHolder;

    public AssociationActivityAdapter(Context context, int resContentView, List<AssocAct> data) {
        // The layout id goes to BaseQuickAdapter, which inflates it for every row; context is only
        // stored.
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AssocAct item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getActivity_name())
                .setText(R.id.tv_time, "申请时间：" + item.getApply_date())
                .addOnClickListener(R.id.btn_table)
                .addOnClickListener(R.id.btn_record)
                .setText(R.id.tv_person, "申请人：" + item.getStu_name());
        // Audit states 1, 2 and 3 each pick one status icon; any other value sets no image.
        switch (item.getAudit_state()) {
            case 1:
                viewHolder.setImageResource(R.id.iv_status, R.mipmap.img_status_to_pass);
                break;
            case 2:
                viewHolder.setImageResource(R.id.iv_status, R.mipmap.img_status_pass);
                break;
            case 3:
                viewHolder.setImageResource(R.id.iv_status, R.mipmap.img_status_no_pass);
                break;
        }
    }


}
