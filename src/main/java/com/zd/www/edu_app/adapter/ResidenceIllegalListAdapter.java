/*
 * Lists illegal-conduct records one per row with student name, residence, record date and the rule
 * text, and sends taps on the detail button to the host's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceIllegalRecord;

import java.util.List;

public class ResidenceIllegalListAdapter extends BaseQuickAdapter<ResidenceIllegalRecord, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceIllegalListAdapter(Context context,int layoutResId, List<ResidenceIllegalRecord> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceIllegalRecord item) {
        this.viewHolder = viewHolder;
        // Every field is set on each bind because holders are reused for other records;
        // registering the detail button here lets the click report this row's position.
        viewHolder.setText(R.id.tv_stu_name,item.getStu_name())
                .setText(R.id.tv_residence,item.getResidence_name())
                .setText(R.id.tv_date,item.getRecord_date())
                .setText(R.id.tv_content,item.getRule_content())
                .addOnClickListener(R.id.btn_detail)
        ;
    }
}
