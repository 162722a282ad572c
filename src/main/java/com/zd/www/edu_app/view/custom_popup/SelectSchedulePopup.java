/*
 * Shows a bottom popup with a weekly timetable in which the user picks one lesson slot. Each entry
 * in `list` is one period row: its rest name goes into the left column, and its seven per-day
 * course lists fill seven day columns, Monday to Sunday. Each cell shows zero, one or two course
 * entries. Its colour and click behaviour depend on whether the entry is `originLesson` and
 * whether it is usable. Tapping a usable entry passes it to `callback` and dismisses the popup.
 * The context must be an `Activity`, because the layout inflater is taken from it.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AvaliableLesson;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.callback.SelectScheduleCallback;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectSchedulePopup extends BottomPopupView {

    /**
     * One entry per period. The order of this list sets the row order in the label column and in
     * every day column, so the rows line up across the grid.
     */
    List<ScheduleItemNew> list;
    SelectScheduleCallback callback;
    /**
     * Only its result id is read. A cell whose entry id equals it is the lesson being replaced,
     * which is drawn in red and cannot be selected.
     */
    AvaliableLesson originLesson;
    private Context context;

    public SelectSchedulePopup(Context context, AvaliableLesson originLesson, List<ScheduleItemNew> list, SelectScheduleCallback callback) {
        super(context);
        this.context = context;
        this.list = list;
        this.callback = callback;
        this.originLesson = originLesson;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_schedule;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 65% of the window height; for example, a 2000 px window gives 1300 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .65f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // `ll_first_col` receives one label per period, and `ll_body` receives one column view per
        // weekday.
        LinearLayout ll_first_col = findViewById(R.id.ll_first_col);
        LinearLayout ll_body = findViewById(R.id.ll_body);

        //第一竖列填充
        List<String> columnList = new ArrayList<>();
        // Column index 0..6 here must match the `getResultCourseViews0`..`6` branch chosen by the
        // switch below.
        columnList.add("星期一");
        columnList.add("星期二");
        columnList.add("星期三");
        columnList.add("星期四");
        columnList.add("星期五");
        columnList.add("星期六");
        columnList.add("星期天");

        List<String> rowList = new ArrayList<>();
        for (ScheduleItemNew itemNew : list) {
            rowList.add(itemNew.getArrangeRestName());
        }

        for (String row : rowList) {
            TextView tv = new TextView(context);
            tv.setText(row);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(0xFF333333);
            // The 75 dp label height equals the cell height set in `addSingleItem` and
            // `addDoubleItem`, so each label stays level with its row of cells.
            UiUtils.setWidthAndHeight(tv, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));
            ll_first_col.addView(tv);
        }

        //按列填充
        for (int i = 0; i < columnList.size(); i++) {
            // Casts the context to `Activity`; any other context type throws `ClassCastException`
            // here.
            LinearLayout ll_col = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_sortable_table_col, null);
            View col_title = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit, null);
            TextView col_tv = col_title.findViewById(R.id.tv);
            col_tv.setText(columnList.get(i));
            col_title.setBackgroundColor(0xFFF8F8F8);
            UiUtils.setWidthAndHeight(col_title, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 45));
            ll_col.addView(col_title);

            // Stays true only if every period on this day has a null or invalid course list; it
            // decides the column width at the end.
            boolean noLesson = true;
            for (int j = 0; j < list.size(); j++) {
                ScheduleItemNew schedule = list.get(j);
                ScheduleItemNew.ResultCourseViewsBean bean = null;
                ScheduleItemNew.ResultCourseViewsBean bean1 = null;
                // `i` picks the day's course list. An invalid list leaves both entries null, and a
                // list of size 1, or of size 3 or more, fills only `bean`.
                switch (i) {
                    case 0:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_0 = schedule.getResultCourseViews0();
                        if (ValidateUtil.isListValid(result_0)) {
                            bean = result_0.get(0);
                            // Only a list of exactly two entries fills `bean1`. For example, with
                            // size 2 the cell is split into two entries, while with size 3 only
                            // the first entry is shown.
                            if (result_0.size() == 2)
                                bean1 = result_0.get(1);
                        }
                        break;
                    case 1:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_1 = schedule.getResultCourseViews1();
                        if (ValidateUtil.isListValid(result_1)) {
                            bean = result_1.get(0);
                            if (result_1.size() == 2)
                                bean1 = result_1.get(1);
                        }
                        break;
                    case 2:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_2 = schedule.getResultCourseViews2();
                        if (ValidateUtil.isListValid(result_2)) {
                            bean = result_2.get(0);
                            if (result_2.size() == 2)
                                bean1 = result_2.get(1);
                        }
                        break;
                    case 3:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_3 = schedule.getResultCourseViews3();
                        if (ValidateUtil.isListValid(result_3)) {
                            bean = result_3.get(0);
                            if (result_3.size() == 2)
                                bean1 = result_3.get(1);
                        }
                        break;
                    case 4:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_4 = schedule.getResultCourseViews4();
                        if (ValidateUtil.isListValid(result_4)) {
                            bean = result_4.get(0);
                            if (result_4.size() == 2)
                                bean1 = result_4.get(1);
                        }
                        break;
                    case 5:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_5 = schedule.getResultCourseViews5();
                        if (ValidateUtil.isListValid(result_5)) {
                            bean = result_5.get(0);
                            if (result_5.size() == 2)
                                bean1 = result_5.get(1);
                        }
                        break;
                    case 6:
                        List<ScheduleItemNew.ResultCourseViewsBean> result_6 = schedule.getResultCourseViews6();
                        if (ValidateUtil.isListValid(result_6)) {
                            bean = result_6.get(0);
                            if (result_6.size() == 2)
                                bean1 = result_6.get(1);
                        }
                        break;
                }

                if (bean != null)
                    noLesson = false;

                // A null `bean` still goes to `addSingleItem`, which draws a blank cell. Every
                // period therefore gets exactly one cell per day, and the rows stay aligned.
                if (bean1 == null)
                    addSingleItem(ll_col, bean);
                else
                    addDoubleItem(ll_col, bean, bean1);
            }

            // Days with no lessons shrink to the width of their header, while all other days are
            // 100 dp wide.
            UiUtils.setWidthAndHeight(ll_col, noLesson ? ViewGroup.LayoutParams.WRAP_CONTENT : DensityUtil.dip2px(context, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
            ll_body.addView(ll_col);
        }
    }

    /**
     * Builds one 75 dp row that holds two clickable lesson views, one for `bean` and one for
     * `bean1`. Unlike a single cell, each view shows only the course name, and selecting it asks
     * for confirmation first. Both entries must be non-null and have non-null ids, because
     * `getId().equals` is called on each.
     */
    private void addDoubleItem(LinearLayout ll_parent, ScheduleItemNew.ResultCourseViewsBean bean, ScheduleItemNew.ResultCourseViewsBean bean1) {
        LinearLayout ll_double = (LinearLayout) ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_for_double_lesson, null);

        //第一部分
        String courseName_1 = bean.getArrangeCourseName();
        int text_color_1;
        int bg_color_1;

        boolean canUse_1 = bean.isCanUse();
        // True when this entry is not the origin lesson. The checks below test it first, so the
        // origin lesson is shown red and blocked even if it is usable.
        boolean noThis_1 = !bean.getId().equals(originLesson.getResultId());

        if (!noThis_1)
            text_color_1 = 0xFFE57373; //红色
        else if (canUse_1)
            text_color_1 = 0xFF4DA8FF; //蓝色
        else
            text_color_1 = 0xFF808080; //灰色

        if (!noThis_1)
            bg_color_1 = 0xFFFDF2ED; //淡粉色
        else if (canUse_1)
            bg_color_1 = 0xFFEBF5FF; //淡蓝色
        else
            bg_color_1 = 0xFFFFFFFF;

        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_lesson, null);
        TextView tv_1 = v.findViewById(R.id.tv_1);
        // Only the course name fits here. The class and teacher appear in the confirmation message
        // built on click.
        tv_1.setText(courseName_1 + "...");
        tv_1.setTextColor(text_color_1);
        v.setBackgroundColor(bg_color_1);
        v.setOnClickListener(v1 -> {
            if (!noThis_1) {
                UiUtils.showError(context, "源课程课节不可用");
            } else if (canUse_1) {
                String message = bean.getArrangeCourseName()
                        + "\n\n"
                        + bean.getSimpleClassName()
                        + "\n\n"
                        + bean.getTeacherName();

                // The callback runs and the popup closes only after the user confirms. Cancelling
                // leaves the popup open with nothing chosen.
                UiUtils.showConfirmPopup(context, "是否选择该课节？", message, () -> {
                    callback.fun(bean);
                    SelectSchedulePopup.this.dismiss();
                });
            } else
                UiUtils.showError(context, "该课程课节不可用");
        });
        ll_double.addView(v);

        //第二部分
        String courseName_2 = bean1.getArrangeCourseName();
        int text_color_2;
        int bg_color_2;

        boolean canUse_2 = bean1.isCanUse();
        // Same origin-lesson test as for the first entry, applied to `bean1`.
        boolean noThis_2 = !bean1.getId().equals(originLesson.getResultId());

        if (!noThis_2)
            text_color_2 = 0xFFE57373; //红色
        else if (canUse_2)
            text_color_2 = 0xFF4DA8FF; //蓝色
        else
            text_color_2 = 0xFF808080; //灰色

        if (!noThis_2)
            bg_color_2 = 0xFFFDF2ED; //淡粉色
        else if (canUse_2)
            bg_color_2 = 0xFFEBF5FF; //淡蓝色
        else
            bg_color_2 = 0xFFFFFFFF;

        View v_1 = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_lesson, null);
        TextView tv_2 = v_1.findViewById(R.id.tv_1);
        tv_2.setText(courseName_2 + "...");
        tv_2.setTextColor(text_color_2);
        v_1.setBackgroundColor(bg_color_2);
        v_1.setOnClickListener(v1 -> {
            if (!noThis_2) {
                UiUtils.showError(context, "源课程课节不可用");
            } else if (canUse_2) {
                String message = bean1.getArrangeCourseName()
                        + "\n\n"
                        + bean1.getSimpleClassName()
                        + "\n\n"
                        + bean1.getTeacherName();

                UiUtils.showConfirmPopup(context, "是否选择该课节？", message, () -> {
                    callback.fun(bean1);
                    SelectSchedulePopup.this.dismiss();
                });
            } else
                UiUtils.showError(context, "该课程课节不可用");
        });
        // Both lesson views are added in order: `bean` first, then `bean1`.
        ll_double.addView(v_1);

        // Uses the same 75 dp row height as single cells and period labels.
        UiUtils.setWidthAndHeight(ll_double, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));

        ll_parent.addView(ll_double);
    }

    /**
     * Draws one full-height cell for a single entry, or a blank cell when `bean` is null. For
     * null, the texts stay empty and `canUse`/`isThis` stay false, which gives grey text on white.
     * A usable entry is selected on tap with no confirmation step.
     */
    private void addSingleItem(LinearLayout ll_parent, ScheduleItemNew.ResultCourseViewsBean bean) {

        String courseName = "";
        String className = "";
        String teacherName = "";
        int text_color;
        int bg_color;

        boolean canUse = false;
        boolean isThis = false;
        if (bean != null) {
            courseName = bean.getArrangeCourseName();
            className = bean.getSimpleClassName();
            teacherName = bean.getTeacherName();
            canUse = bean.isCanUse();
            // A non-null `bean` must have a non-null id, because `equals` is called on it.
            isThis = bean.getId().equals(originLesson.getResultId());
        }

        // Colour priority is: origin lesson, then usable, then unusable. For example,
        // `isThis`=true with `canUse`=true still gives red.
        if (isThis)
            text_color = 0xFFE57373; //红色
        else if (canUse)
            text_color = 0xFF4DA8FF; //蓝色
        else
            text_color = 0xFF808080; //灰色

        if (isThis)
            bg_color = 0xFFFDF2ED; //淡粉色
        else if (canUse)
            bg_color = 0xFFEBF5FF; //淡蓝色
        else
            bg_color = 0xFFFFFFFF;

        View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_table_unit_for_single_lesson, null);

        TextView tv_1 = v.findViewById(R.id.tv_1);
        tv_1.setText(courseName);
        tv_1.setTextColor(text_color);
        TextView tv_2 = v.findViewById(R.id.tv_2);
        tv_2.setText(className);
        tv_2.setTextColor(text_color);
        TextView tv_3 = v.findViewById(R.id.tv_3);
        tv_3.setText(teacherName);
        tv_3.setTextColor(text_color);
        View ll_bg = v.findViewById(R.id.ll_bg);
        // The background colour goes on the inner `ll_bg` view, not on the root view `v`.
        ll_bg.setBackgroundColor(bg_color);

        // Copies the flags into effectively final locals so that the click lambda can capture
        // them.
        boolean finalIsThis = isThis;
        boolean finalCanUse = canUse;
        v.setOnClickListener(v1 -> {

            // Taps on blank cells do nothing.
            if (bean != null) {
                if (finalIsThis) {
                    UiUtils.showError(context, "源课程课节不可用");
                } else if (finalCanUse) {
                    // Hands the entry straight to the caller and closes the popup.
                    callback.fun(bean);
                    SelectSchedulePopup.this.dismiss();
                } else
                    UiUtils.showError(context, "该课程课节不可用");
            }
        });

        UiUtils.setWidthAndHeight(v, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 75));

        ll_parent.addView(v);
    }
}
