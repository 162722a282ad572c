/*
 * Binds study-report materials to rows with the file name and a report-type label. The material
 * and delete buttons are registered as child clicks for the hosting screen.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudyReportMaterial;

import java.util.List;

public class ReportMaterialAdapter extends BaseQuickAdapter<StudyReportMaterial,BaseViewHolder> {
    Context context;

    public ReportMaterialAdapter(Context context, int layoutResId, List<StudyReportMaterial> data,boolean isStu) {
        super(layoutResId, data);
        this.context=context;
        this.isStu = isStu;
    }

    boolean isStu;

    BaseViewHolder viewHolder;

    @Override
    protected void convert( BaseViewHolder viewHolder, StudyReportMaterial item) {
        this.viewHolder = viewHolder;
        // Report type 1 gets the mid-term label, and every other value gets the final-report
        // label. The delete button is made visible on each bind.
        viewHolder
                .setText(R.id.tv_name,item.getReport_file_name())
                .setText(R.id.tv_type,item.getReport_type()==1?"中期报告":"结题报告")
                .addOnClickListener(R.id.btn_material)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_delete,true)
        ;

    }

}
