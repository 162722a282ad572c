/*
 * Shows one award record per row with the student, residence, class, date and audit status, and
 * forwards taps on the detail, file and illegal-record buttons to the host's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceAward;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ResidenceAwardListAdapter extends BaseQuickAdapter<ResidenceAward, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceAwardListAdapter(Context context,int layoutResId, List<ResidenceAward> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceAward item) {
        this.viewHolder = viewHolder;
        // The file button appears only when the record's file-mapping list passes isListValid; its
        // click is still registered, but a hidden button receives no taps.
        viewHolder.setText(R.id.tv_stu_name,item.getStu_name())
                .setText(R.id.tv_residence,item.getResidence_name())
                .setText(R.id.tv_class,item.getGrade_class_name())
                .setText(R.id.tv_date,item.getAdd_date())
                .setText(R.id.tv_status,item.getAudit_status_str())
                .setVisible(R.id.btn_file, ValidateUtil.isListValid(item.getFileMappings()))
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_file)
                .addOnClickListener(R.id.btn_illegal_record);
    }
}
