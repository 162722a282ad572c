/*
 * Lists AssocActRecord entries with title, record type, the students involved, score text and an
 * audit status image. A delete button is offered per record according to its canDel flag, and
 * detail and delete taps are passed to the host as child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssocActRecord;

import java.util.List;

public class AssocActListAdapter extends BaseQuickAdapter<AssocActRecord, BaseViewHolder> {

    Context context;

    public AssocActListAdapter(Context context, int layoutResId, List<AssocActRecord> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, AssocActRecord item) {
        this.viewHolder = viewHolder;
        // btn_delete visibility follows canDel. Both btn_detail and btn_delete are registered, so
        // the host's child-click handler receives taps from whichever is visible and must tell
        // them apart by view id.
        viewHolder
                .setText(R.id.tv_name, item.getRecord_title())
                .setText(R.id.tv_type, item.getRecord_type_text())
                .setText(R.id.tv_people, item.getStu_name_list())
                .setText(R.id.tv_score, item.getScore_text())
                .setVisible(R.id.btn_delete,item.isCanDel())
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_delete)
        ;
        // Same mapping as the activity list: audit_state 1, 2 and 3 select the to-pass, pass and
        // no-pass images. Other values leave iv_status as it was.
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
