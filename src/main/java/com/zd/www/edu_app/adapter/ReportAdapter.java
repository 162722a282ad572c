/*
 * Binds report entries to rows showing the report file name. The view and delete buttons are
 * registered as child clicks, so the hosting screen decides what each does.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ReportBean;

import java.util.List;

public class ReportAdapter extends BaseQuickAdapter<ReportBean.ReportListBean, BaseViewHolder> {
    Context context;

    public ReportAdapter(Context context, int layoutResId, List<ReportBean.ReportListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, ReportBean.ReportListBean item) {
        this.viewHolder = viewHolder;
        // Only the name is set per row; both buttons keep the visibility their layout gives them.
        viewHolder
                .setText(R.id.tv_name, item.getReport_file_name())
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_delete)
        ;


    }

}
