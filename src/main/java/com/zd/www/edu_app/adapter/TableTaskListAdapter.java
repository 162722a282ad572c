/*
 * Binds SimpleBean1 items to task rows. Each row has five labelled text lines built by
 * SpannableStringUtil, plus update, input-detail and delete buttons that the owning screen handles
 * through child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.SimpleBean1;
import com.zd.www.edu_app.utils.SpannableStringUtil;

import java.util.List;

public class TableTaskListAdapter extends BaseQuickAdapter<SimpleBean1, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TableTaskListAdapter(Context context, int resContentView, List<SimpleBean1> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, SimpleBean1 item) {
        this.viewHolder = viewHolder;
        // Each line is built by getText from a fixed label, the value item.getName() and the
        // colour string "#ff333333". All five lines pass the same getName value.
        viewHolder.setText(R.id.tv_task_name,SpannableStringUtil.getText("任务名称：",item.getName(),"#ff333333"))
        .setText(R.id.tv_table_name,SpannableStringUtil.getText("表格名称：",item.getName(),"#ff333333"))
        .setText(R.id.tv_table_type,SpannableStringUtil.getText("表格类型：",item.getName(),"#ff333333"))
        .setText(R.id.tv_start_time,SpannableStringUtil.getText("开始时间：",item.getName(),"#ff333333"))
        .setText(R.id.tv_end_time,SpannableStringUtil.getText("结束时间：",item.getName(),"#ff333333"))
        .addOnClickListener(R.id.btn_update)
        .addOnClickListener(R.id.btn_input_detail)
        .addOnClickListener(R.id.btn_delete)
        ;
    }
}
