/*
 * Binds each activity record to a row with its title, type text, student name list and score text.
 * It registers the detail button for child clicks and picks a status icon from the audit state,
 * using the same 1/2/3 mapping as the activity application list.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocActRecord;

import java.util.List;

public class AssociationActivityListAdapter extends BaseQuickAdapter<AssocActRecord, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationActivityListAdapter(Context context, int resContentView, List<AssocActRecord> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, AssocActRecord item) {
        // Overwritten on each bind, so after scrolling it refers to whichever row was bound last.
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getRecord_title())
                .setText(R.id.tv_type, item.getRecord_type_text())
                .setText(R.id.tv_people, item.getStu_name_list())
                .setText(R.id.tv_score, item.getScore_text())
                .addOnClickListener(R.id.btn_detail);
        // For example, an audit state of 2 shows the pass icon; values outside 1 to 3 leave the
        // image view untouched.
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
