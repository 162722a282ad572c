/*
 * Binds each attendance-setting record to one list row: a date range, a general-or-temporary
 * label, the applicable grades and one text per weekday. It also registers the edit and delete
 * buttons, so the hosting screen receives those taps through the adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ResidenceAttendanceSetting;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ResidenceAttendanceSettingAdapter extends BaseQuickAdapter<ResidenceAttendanceSetting, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * @param layoutResId The layout resource id of each item.
     */
    public ResidenceAttendanceSettingAdapter(Context context,int layoutResId, List<ResidenceAttendanceSetting> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ResidenceAttendanceSetting item) {
        this.viewHolder = viewHolder;
        // Stays empty unless both dates pass isStringValid; otherwise it keeps the first ten
        // characters of each date and joins them with " 至 ".
        String dateRange = "";
        if (ValidateUtil.isStringValid(item.getBeginDate()) && ValidateUtil.isStringValid(item.getEndDate())){
            dateRange = item.getBeginDate().substring(0,10) + " 至 " + item.getEndDate().substring(0,10);
        }
        // A type of 0 shows "通用" (general) and any other value shows "临时" (temporary); each
        // weekday view gets that day's own string.
        viewHolder.setText(R.id.tv_date_range,dateRange)
                .setText(R.id.tv_type,item.getType()==0?"通用":"临时")
                .setText(R.id.tv_grades,"适用年级：" + item.getGradeNames())
                .setText(R.id.tv_monday,item.getMondayStr())
                .setText(R.id.tv_tuesday,item.getTuesdayStr())
                .setText(R.id.tv_wednesday,item.getWednesdayStr())
                .setText(R.id.tv_thursday,item.getThursdayStr())
                .setText(R.id.tv_friday,item.getFridayStr())
                .setText(R.id.tv_saturday,item.getSaturdayStr())
                .setText(R.id.tv_sunday,item.getSundayStr())
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_delete)
                ;
    }
}
