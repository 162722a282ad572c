/*
 * Fills one audit-task row per ResidenceAudit with its table name, task name, abstract, date and
 * submitter, and routes taps on the handle button to the host through the adapter's child-click
 * listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceAudit;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ResidenceAuditListAdapter extends BaseQuickAdapter<ResidenceAudit, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceAuditListAdapter(Context context,int layoutResId, List<ResidenceAudit> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceAudit item) {
        this.viewHolder = viewHolder;
        // The abstract is set even when empty, but its view is shown only when isStringValid
        // accepts it, so rows without one show no blank note line.
        viewHolder.setText(R.id.tv_title,item.getTable_name())
                .setText(R.id.tv_todo,item.getTask_name())
                .setText(R.id.tv_note,item.getAbstractX())
                .setVisible(R.id.tv_note, ValidateUtil.isStringValid(item.getAbstractX()))
                .setText(R.id.tv_date,item.getAdd_date())
                .setText(R.id.tv_person,item.getAdd_name())
                .addOnClickListener(R.id.btn_handle)
                ;
    }
}
