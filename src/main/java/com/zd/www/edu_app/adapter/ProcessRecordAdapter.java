/*
 * Lists process records by title with detail, material, comment and delete buttons, all routed to
 * the child-click listener. The isStu flag, fixed at construction, splits the roles. The comment
 * button shows only when it is false, and delete only when it is true and the record's can-delete
 * flag is set.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ProcessRecord;

import java.util.List;

public class ProcessRecordAdapter extends BaseQuickAdapter<ProcessRecord, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * Chooses which of comment and delete can appear; the same value applies to every row.
     */
    boolean isStu;


    public ProcessRecordAdapter(Context context, int layoutResId, List<ProcessRecord> data, boolean isStu) {
        super(layoutResId, data);
        this.context = context;
        this.isStu = isStu;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ProcessRecord item) {
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_name, item.getRecord_title())
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_material)
                .addOnClickListener(R.id.btn_comment)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_comment, !isStu)
                .setVisible(R.id.btn_delete, isStu && item.isCan_del())
        ;
    }
}
