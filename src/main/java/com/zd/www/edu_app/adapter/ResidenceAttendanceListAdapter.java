/*
 * Binds each attendance result row to a list item showing the student, residence, class, date with
 * its time part removed, and status text. The reason button appears only when a leave reason
 * exists, and its taps go to the child click listener the host registers.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceAttendanceResult;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 宿舍考勤
 */
public class ResidenceAttendanceListAdapter extends BaseQuickAdapter<ResidenceAttendanceResult.RowsBean, BaseViewHolder>{
    BaseViewHolder viewHolder;
    Context context;

    public ResidenceAttendanceListAdapter(Context context, int layoutResId, List<ResidenceAttendanceResult.RowsBean> data){
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ResidenceAttendanceResult.RowsBean item){
        // Overwritten on every bind, so it refers to the last row drawn, not to any particular
        // item.
        this.viewHolder = helper;
        //设置内容
        helper.setText(R.id.tv_stu_name, item.getStudent_name())
                .setText(R.id.tv_residence, item.getResidence_name())
                .setText(R.id.tv_class, item.getGrade_class_name())
                .setText(R.id.tv_date, StringUtils.removeTimeText(item.getDate()))
                .setText(R.id.tv_status, item.getAttendance_type_str())
                .setVisible(R.id.btn_reason, ValidateUtil.isStringValid(item.getReason_for_leave()))
                .addOnClickListener(R.id.btn_reason);
    }
}
