/*
 * Binds class attendance rows and concatenates the item's fields into display strings. Grade and
 * class are joined with no separator, so grade "G1" and class "C2" give "G1C2". The course is
 * followed by the lesson in parentheses, the date by its weekday text, and the status uses the
 * item's own type text.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ClassAttendanceResult;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ClassAttendanceListAdapter extends BaseQuickAdapter<ClassAttendanceResult.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ClassAttendanceListAdapter(Context context, int layoutResId, List<ClassAttendanceResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAttendanceResult.RowsBean item) {
        this.viewHolder = helper;

        // The reason button is shown only when ValidateUtil.isStringValid accepts the leave
        // reason. Its taps go to the adapter's item-child click listener together with the row
        // position.
        helper.setText(R.id.tv_stu_name, item.getStudent_name())
                .setText(R.id.tv_info,item.getCourse_name() + "(" + item.getLessons_rest_name() + ")")
                .setText(R.id.tv_class,item.getGrade_name() + item.getClass_name())
                .setText(R.id.tv_date, item.getDate() + "(" + item.getWeek_text() + ")")
                .setText(R.id.tv_status, item.getType_text())
                .setVisible(R.id.btn_reason, ValidateUtil.isStringValid(item.getReason_for_leave()))
                .addOnClickListener(R.id.btn_reason);
    }
}
