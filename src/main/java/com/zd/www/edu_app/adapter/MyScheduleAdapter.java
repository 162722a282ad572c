/*
 * Lists schedule entries as a time range and a title.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyScheduleResult;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MyScheduleAdapter extends BaseQuickAdapter<MyScheduleResult.ValuesBean,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public MyScheduleAdapter(Context context, int layoutResId, List<MyScheduleResult.ValuesBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyScheduleResult.ValuesBean item) {
        viewHolder=helper;
        // When end fails ValidateUtil.isStringValid only start is shown; otherwise the text is
        // start~end. For example, 08:00 and 09:00 give 08:00~09:00.
        helper.setText(R.id.tv_time,item.getStart()+(ValidateUtil.isStringValid(item.getEnd())?"~"+item.getEnd():""))
                .setText(R.id.tv_title,item.getTitle())
        ;
    }
}
