/*
 * Fills schedule cards with the course, teacher, time, class, period and room, then colours each
 * card's background by its period name. The background is set on every bind, so a recycled card
 * never keeps the previous entry's colour.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class QueryScheduleAdapter extends BaseQuickAdapter<ScheduleItemNew.ResultCourseViewsBean, BaseViewHolder> {
    Context context;

    public QueryScheduleAdapter(Context context, int resContentView, List<ScheduleItemNew.ResultCourseViewsBean> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ScheduleItemNew.ResultCourseViewsBean item) {
        this.viewHolder = viewHolder;
        // For a null item, the text views are left as they are, but the card still gets the
        // default background below.
        if (item != null) {
            viewHolder.setText(R.id.tv_course, item.getArrangeCourseName()).
                    setText(R.id.tv_teacher, item.getTeacherName()).
                    setText(R.id.tv_time, item.getRestTime()).
                    setText(R.id.tv_class, item.getClassName()).
                    setText(R.id.tv_order, item.getArrangeRestName()).
                    setText(R.id.tv_room, item.getClassroomName());
        }
        // This default is used when the period name is null, empty or not one of the listed cases.
        int color = 0xFF4DA8FF;
        String restName = item != null ? item.getArrangeRestName() : null;
        // The null check comes first, so switching on the string cannot throw; for example, "第3节"
        // picks 0xFF3CB371, while "第8节" keeps the default.
        if (restName != null && ValidateUtil.isStringValid(restName)) {
            switch (restName) {
                case "早读":
                    color = 0xFF61A7FF;
                    break;
                case "第1节":
                    color = 0xFF426AB3;
                    break;
                case "第2节":
                    color = 0xFF76D06C;
                    break;
                case "第3节":
                    color = 0xFF3CB371;
                    break;
                case "第4节":
                    color = 0xFFF48FB1;
                    break;
                case "第5节":
                    color = 0xFFE57373;
                    break;
                case "第6节":
                    color = 0xFFF4A460;
                    break;
                case "第7节":
                    color = 0xFF8B4513;
                    break;
                default:
                    break;
            }
        }
        // The chosen colour is passed to UiUtils.getDrawable to build the background drawable for
        // rl_bg.
        viewHolder.getView(R.id.rl_bg).setBackground(UiUtils.getDrawable(color, 0, 0, 15.0F));
    }

    BaseViewHolder viewHolder;
}
