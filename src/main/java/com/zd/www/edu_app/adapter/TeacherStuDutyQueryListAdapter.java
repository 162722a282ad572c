/*
 * Binds people with duties into rows showing name, a subtitle, duty names, a one-character name
 * badge and an info line.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TeacherStuDuty;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class TeacherStuDutyQueryListAdapter extends BaseQuickAdapter<TeacherStuDuty, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TeacherStuDutyQueryListAdapter(Context context, int layoutResId, List<TeacherStuDuty> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherStuDuty item) {
        this.viewHolder = helper;

        // The subtitle shows course names when valid, or else the grade name followed by the class
        // name. Duties fall back to a fixed placeholder. The info line is the sex text, a space,
        // then the mobile number if valid, or else the seat label. With no mobile and seat 12,
        // that gives the sex text plus " 座号:12".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_sub, ValidateUtil.isStringValid(item.getCourse_names()) ? item.getCourse_names() : item.getGrade_name() + item.getClass_name())
                .setText(R.id.tv_duty, ValidateUtil.isStringValid(item.getDuty_names())?item.getDuty_names():"无")
                .setText(R.id.tv_avatar, getLastOneOfName(item.getName()))
                .setBackgroundRes(R.id.tv_avatar, item.getSex() == 1 ? R.drawable.shape_bg_4_name_last_one_male_2 : R.drawable.shape_bg_4_name_last_one_famale)
                .setText(R.id.tv_info, item.getSex_text() + " " + (ValidateUtil.isStringValid(item.getMobile()) ? item.getMobile() : (item.getSeat_no() == null ? "" : "座号:" + item.getSeat_no())));
    }


    /**
     * Returns the final character, so "abc" gives "c"; any exception from substring leaves the
     * empty default.
     */
    private String getLastOneOfName(String name) {
        String text = "";
        try {
            text = name.substring(name.length() - 1, name.length());
        } catch (Exception ee) {
            // null or empty name: show nothing
        }
        return text;
    }


}
