/*
 * Binds a schedule entry's course, class, period and classroom names into a row. The row gets a
 * rounded background in one of six colors, chosen by list position. A null entry skips the text
 * binding but still gets a background.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

public class HomeScheduleAdapter extends BaseQuickAdapter<ScheduleItemNew.ResultCourseViewsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public HomeScheduleAdapter(Context context, int layoutResId, List<ScheduleItemNew.ResultCourseViewsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ScheduleItemNew.ResultCourseViewsBean item) {
        viewHolder = helper;
        if (item != null) {
            helper.setText(R.id.tv_course, item.getArrangeCourseName())
                    .setText(R.id.tv_class, item.getClassName())
                    .setText(R.id.tv_order, item.getWeekRestName())
                    .setText(R.id.tv_room, item.getClassroomName());
        }

        View bg = helper.getView(R.id.rl_bg);
        int color = 0;
        // Position modulo 6 cycles through the colors; for example, position 7 gives 7 % 6 = 1 and
        // takes the second color. A holder with no position (-1) gives -1 % 6 = -1, which matches
        // no case, so color stays 0.
        switch (helper.getAdapterPosition() % 6) {
            case 0:
                color = 0xff61a7ff;
                break;
            case 1:
                color = 0xff76d06c;
                break;
            case 2:
                color = 0xffe982c7;
                break;
            case 3:
                color = 0xff9088ec;
                break;
            case 4:
                color = 0xffe2c040;
                break;
            case 5:
                color = 0xff29d7e6;
                break;
        }
        // The rounded background is built anew through UiUtils.getDrawable with the chosen color
        // on every bind.
        bg.setBackground(UiUtils.getDrawable(color, 0, 0, 15));
    }
}
