/*
 * Lists AssocAct entries with activity name, apply date, applicant and a status image chosen from
 * audit_state. btn_table and btn_record are registered as child-click targets, so the host's
 * listener receives their taps along with the clicked position.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocAct;

import java.util.List;

public class AssocActAdapter extends BaseQuickAdapter<AssocAct, BaseViewHolder> {

    Context context;

    public AssocActAdapter(Context context, int layoutResId, List<AssocAct> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, AssocAct item) {
        this.viewHolder = viewHolder;
        viewHolder
                .setText(R.id.tv_name, item.getActivity_name())
                .setText(R.id.tv_time, "申请时间：" + item.getApply_date())
                .addOnClickListener(R.id.btn_table)
                .addOnClickListener(R.id.btn_record)
                .setText(R.id.tv_person, "申请人：" + item.getStu_name())
        ;
        // audit_state 1, 2 and 3 map to the to-pass, pass and no-pass images. Any other value
        // leaves iv_status unchanged, so a recycled row keeps the image set for the item it showed
        // before.
        switch (item.getAudit_state()) {
            case 1:
                viewHolder
                        .setImageResource(R.id.iv_status, R.mipmap.img_status_to_pass)
                ;
                break;
            case 2:
                viewHolder
                        .setImageResource(R.id.iv_status, R.mipmap.img_status_pass)
                ;
                break;
            case 3:
                viewHolder
                        .setImageResource(R.id.iv_status, R.mipmap.img_status_no_pass)
                ;
                break;
        }
    }
}
