/*
 * Builds the management row for each Assoc: name, state label, type, student with grade and class,
 * teacher and recruiting window. Buttons are then shown according to assoc_state and whether the
 * logged-in user is of type 3. It reads the shared ConstantsData.loginData, so login data must be
 * set before the list binds, or getType() fails on null. Eleven buttons are registered as
 * child-click targets; visibility alone decides which ones can actually be tapped.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class AssocManageListAdapter extends BaseQuickAdapter<Assoc, BaseViewHolder> {

    Context context;

    public AssocManageListAdapter(Context context, int layoutResId, List<Assoc> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, Assoc item) {
        // isAdmin is true only when the login type is 3. It gates btn_change_teacher and
        // btn_enable, and inversely btn_delete.
        boolean isAdmin = ConstantsData.loginData.getType() == 3;
        this.viewHolder = viewHolder;
        // isNowNa is TimeUtil.isBetween2Date over the recruit start and end dates, parsed with the
        // yyyy-MM-dd HH:mm:ss pattern. It switches the time label between 正在纳新 and 纳新时间 and the
        // time colour between 0xFF27AE60 and 0xFF333333. Button rules: state 2 shows setting and
        // transfer, and change_teacher too for admins. States 2 and 4 show member, activity and
        // resource, and enable for admins. States 1 and 3 show delete for non-admins. Example: an
        // admin with state 4 sees member, activity, resource and btn_enable labelled 激活.
        boolean isNowNa = TimeUtil.isBetween2Date(item.getRecruit_start_date(), item.getRecruit_end_date(), "yyyy-MM-dd HH:mm:ss");
        // assoc_state: 1 pending review, 2 open, 3 rejected, 4 closed
        viewHolder
                .setText(R.id.tv_name, item.getAssoc_name())
                .setText(R.id.tv_status, getStatusText(item.getAssoc_state()))
                .setText(R.id.tv_type, item.getAssoc_type())
                .setText(R.id.tv_student, item.getStu_name() + getGradeClassName(item))
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setText(R.id.tv_time_title, isNowNa ? "正在纳新：" : "纳新时间：")
                .setText(R.id.tv_time, getDate(item))
                .setTextColor(R.id.tv_time, isNowNa ? 0xFF27AE60 : 0xFF333333)
                .setVisible(R.id.btn_change_teacher, isAdmin && item.getAssoc_state() == 2)
                .setVisible(R.id.btn_setting, item.getAssoc_state() == 2)
                .setVisible(R.id.btn_transfer, item.getAssoc_state() == 2)
                .setVisible(R.id.btn_delete, !isAdmin && (item.getAssoc_state() == 3 || item.getAssoc_state() == 1))
                .setVisible(R.id.btn_enable, isAdmin && (item.getAssoc_state() == 2 || item.getAssoc_state() == 4))
                .setText(R.id.btn_enable, item.getAssoc_state() == 4 ? "激活" : "关闭")
                .setVisible(R.id.btn_member, item.getAssoc_state() == 2 || item.getAssoc_state() == 4)
                .setVisible(R.id.btn_activity, item.getAssoc_state() == 2 || item.getAssoc_state() == 4)
                .setVisible(R.id.btn_resource, item.getAssoc_state() == 2 || item.getAssoc_state() == 4)

                .addOnClickListener(R.id.btn_change_teacher)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_activity)
                .addOnClickListener(R.id.btn_activity_not_apply)
                .addOnClickListener(R.id.btn_resource)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_transfer)
                .addOnClickListener(R.id.btn_setting)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_enable)
                .addOnClickListener(R.id.btn_table)
        ;
    }

    /**
     * Appends the grade and class name in parentheses only if it passes isStringValid, e.g. "Class
     * 2" becomes "(Class 2)"; otherwise nothing is added after the student name.
     */
    private String getGradeClassName(Assoc item) {
        String text = item.getGrade_class_name();
        return ValidateUtil.isStringValid(text) ? "(" + text + ")" : "";
    }

    /**
     * Checks only the start date. If it is valid, the result is start + 至 + end even when end is
     * null, which then prints as "null". Otherwise it returns an empty string.
     */
    private String getDate(Assoc item) {
        return ValidateUtil.isStringValid(item.getRecruit_start_date()) ? (item.getRecruit_start_date() + "至" + item.getRecruit_end_date()) : "";
    }

    /**
     * Converts assoc_state to its display label. Unknown values yield an empty string rather than
     * null, so setText always receives text.
     */
    private String getStatusText(int type) {
        String text = "";
        switch (type) {
            case 3:
                text = "审核不通过";
                break;
            case 1:
                text = "待审核";
                break;
            case 2:
                text = "开启";
                break;
            case 4:
                text = "关闭";
                break;
            default:
                break;
        }
        return text;
    }
}
