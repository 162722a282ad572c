/*
 * Binds submission rows showing an optional week prefix before the date text, and a submitted or
 * not-submitted status in green or red. A view button is registered as a child click.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ReportSBQKresult;

import java.util.List;

public class ReportSBQKAdapter extends BaseQuickAdapter<ReportSBQKresult.RowsBean,BaseViewHolder> {
    Context context;

    public ReportSBQKAdapter(Context context, int layoutResId, List<ReportSBQKresult.RowsBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert( BaseViewHolder viewHolder, ReportSBQKresult.RowsBean item) {
        this.viewHolder = viewHolder;
        //contentStatus 1：已提交
        Integer weekNumber = item.getWeekNumber();
        String week = "";
        // A null or zero week number adds no prefix. Week 5 with date D gives "第5周 D".
        if(weekNumber!=null && weekNumber!=0){
            week = "第"+weekNumber+"周 ";
        }
        // Content status 1 counts as submitted and any other value as not submitted. The same test
        // picks both the text and its colour, so the two always agree.
        viewHolder
                .setText(R.id.tv_date, week +item.getDateStr())
                .setText(R.id.tv_status, item.getContentStatus()==1?"已提交":"未提交")
                .setTextColor(R.id.tv_status, item.getContentStatus()==1?0xFF27AE60:0xFFE15534)
                .addOnClickListener(R.id.btn_view)
        ;

    }

}
