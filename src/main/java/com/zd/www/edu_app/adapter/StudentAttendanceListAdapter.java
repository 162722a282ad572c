/*
 * Binds one attendance row per student, showing name, seat number, a circular avatar, the current
 * attendance status and a set of buttons that mark a new status. The isOptionalCourse flag, fixed
 * at construction, decides which item fields drive the row. Optional courses use attendance_type
 * and attendance_reason, while other courses use type and has_leave_application. For any set
 * status, that status's own button is hidden and the other four are shown. All buttons are child
 * click targets, so the host applies the change and rebinds the row.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentAttendanceList;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class StudentAttendanceListAdapter extends BaseQuickAdapter<StudentAttendanceList, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    /**
     * Switches every status decision in convert between attendance_type (optional courses) and
     * type (other courses).
     */
    private boolean isOptionalCourse;

    public StudentAttendanceListAdapter(Context ctx, int layoutResId, List<StudentAttendanceList> list, boolean isOptionalCourse) {
        super(layoutResId, list);
        this.context = ctx;
        this.isOptionalCourse = isOptionalCourse;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentAttendanceList item) {
        viewHolder = helper;

        //学生姓名、座号及操作按钮
        viewHolder.setText(R.id.tv_name, item.getStudent_name())
                .setText(R.id.tv_seat_no, "座号："+item.getSeat_no())
                .addOnClickListener(R.id.btn_view_table)
                .addOnClickListener(R.id.btn_reason)
                .addOnClickListener(R.id.btn_normal)
                .addOnClickListener(R.id.btn_late)
                .addOnClickListener(R.id.btn_off)
                .addOnClickListener(R.id.btn_early_leave)
                .addOnClickListener(R.id.btn_absent);

        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_avatar);
        // Avatars come from DOWNLOAD_URL, and a failed load shows the circular default avatar.
        String picPath = ConstantsData.DOWNLOAD_URL + item.getPicture_path();
        Glide.with(context).load(picPath).apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default)).into(iv);

        //有表单时显示查看表单按钮；按课程类型判断是否显示填写原因按钮
        viewHolder.setVisible(R.id.btn_view_table, item.getContent_id() != null);
        // Optional course: the reason button is shown when attendance_type is 2 and a non-empty
        // reason exists, e.g. type 2 with reason "sick" shows it. Other courses: it is shown when
        // type is 2 and no leave application exists.
        viewHolder.setVisible(R.id.btn_reason, isOptionalCourse ? ValidateUtil.isStringValid(item.getAttendance_reason()) && item.getAttendance_type() != null && item.getAttendance_type() == 2 : !item.isHas_leave_application() && item.getType() == 2);

        //考勤情况：选修课取attendance_type，否则取type
        int type = item.getAttendance_type() == null ? -1 : item.getAttendance_type();
        if (!isOptionalCourse){
            type = item.getType();
        }

        // Codes 0 to 4 mean normal, late, leave, early leave and absent. Each code shows its label
        // in its own colour and hides the button for that same status, e.g. 1 hides btn_late and
        // shows the other four.
        switch (type) {
            case 0:     //正常
                viewHolder.setText(R.id.tv_status, "正常")
                        .setTextColor(R.id.tv_status, 0XFF27AE60)
                        .setVisible(R.id.btn_normal, false)
                        .setVisible(R.id.btn_off, true)
                        .setVisible(R.id.btn_early_leave, true)
                        .setVisible(R.id.btn_late, true)
                        .setVisible(R.id.btn_absent, true);
                break;
            case 1:     //迟到
                viewHolder.setText(R.id.tv_status, "迟到")
                        .setTextColor(R.id.tv_status, 0XFFF39C12)
                        .setVisible(R.id.btn_normal, true)
                        .setVisible(R.id.btn_late, false)
                        .setVisible(R.id.btn_off, true)
                        .setVisible(R.id.btn_early_leave, true)
                        .setVisible(R.id.btn_absent, true);
                break;
            case 2:     //请假
                viewHolder.setText(R.id.tv_status, "请假")
                        .setTextColor(R.id.tv_status, 0XFF0F96DA)
                        .setVisible(R.id.btn_normal, true)
                        .setVisible(R.id.btn_late, true)
                        .setVisible(R.id.btn_off, false)
                        .setVisible(R.id.btn_early_leave, true)
                        .setVisible(R.id.btn_absent, true);
                break;
            case 3:     //早退
                viewHolder.setText(R.id.tv_status, "早退")
                        .setTextColor(R.id.tv_status, 0XFFFFC02A)
                        .setVisible(R.id.btn_normal, true)
                        .setVisible(R.id.btn_late, true)
                        .setVisible(R.id.btn_off, true)
                        .setVisible(R.id.btn_early_leave, false)
                        .setVisible(R.id.btn_absent, true);
                break;
            case 4:     //旷课
                viewHolder.setText(R.id.tv_status, "旷课")
                        .setTextColor(R.id.tv_status, 0XFFE57373)
                        .setVisible(R.id.btn_normal, true)
                        .setVisible(R.id.btn_late, true)
                        .setVisible(R.id.btn_off, true)
                        .setVisible(R.id.btn_early_leave, true)
                        .setVisible(R.id.btn_absent, false);
                break;
            // Any other code, including -1, shows no label and all five status buttons. Every
            // visibility is set explicitly in every branch, so a recycled row never keeps its
            // previous state.
            default:     //未填状态
                viewHolder.setText(R.id.tv_status, "")
                        .setTextColor(R.id.tv_status, 0XFF27AE60)
                        .setVisible(R.id.btn_normal, true)
                        .setVisible(R.id.btn_off, true)
                        .setVisible(R.id.btn_early_leave, true)
                        .setVisible(R.id.btn_late, true)
                        .setVisible(R.id.btn_absent, true);
                break;
        }
    }
}
