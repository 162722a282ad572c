/*
 * Fills one row per MyFaceCollectListItem with grade and class, progress, teachers, the duty
 * person and a begin~end time range, and switches between a loading view and the progress text.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyFaceCollectListItem;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MyFaceCollectListAdapter extends BaseQuickAdapter<MyFaceCollectListItem,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;


    public MyFaceCollectListAdapter(Context context, int layoutResId, List<MyFaceCollectListItem> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFaceCollectListItem item) {
        viewHolder=helper;
        // ll_loading and tv_process are toggled by the same ValidateUtil check in opposite
        // directions, so exactly one of them is visible. A progress value that fails the check
        // shows the loading view instead. Grade and class names are joined with no separator.
        helper.setText(R.id.tv_grade_class,item.getGradeName()+item.getClassName())
                .setText(R.id.tv_process,item.getProgress())
                .setText(R.id.tv_manager,item.getTeacherNames())
                .setText(R.id.tv_duty,item.getDutyUserName())
                .setText(R.id.tv_time,item.getBeginTime()+"~"+item.getEndTime())
                .setVisible(R.id.ll_loading,!ValidateUtil.isStringValid(item.getProgress()))
                .setVisible(R.id.tv_process,ValidateUtil.isStringValid(item.getProgress()))

        ;
    }
}
