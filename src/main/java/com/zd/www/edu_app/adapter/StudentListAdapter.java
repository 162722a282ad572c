/*
 * Binds each student record into a list row showing name, class, seat number and two duty lines.
 * Each duty block is shown only when its text passes ValidateUtil.isStringValid. The avatar area
 * holds two views that swap. One is a text badge with the last character of the name on a
 * background chosen by sex. The other is an image that Glide loads from ConstantsData.DOWNLOAD_URL
 * plus the record's picture path.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class StudentListAdapter extends BaseQuickAdapter<StudentInfo, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public StudentListAdapter(Context context, int layoutResId, List<StudentInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentInfo item) {
        // Holds the most recently bound holder and is overwritten on every bind.
        this.viewHolder = helper;

        // A null seat number yields an empty label rather than the prefix alone.
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_class, item.getClass_name())
                .setText(R.id.tv_duty, item.getStu_duty_names())
                .setVisible(R.id.ll_duty, ValidateUtil.isStringValid(item.getStu_duty_names()))
                .setText(R.id.tv_class_duty, item.getStu_class_duty_names())
                .setVisible(R.id.ll_class_duty, ValidateUtil.isStringValid(item.getStu_class_duty_names()))
                .setText(R.id.tv_seat_number, item.getSeat_no() != null ? "座号:" + item.getSeat_no() : "");

        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        String picture_path = item.getPicture_path();
        // Both branches set the visibility of both avatar views because rows are recycled: a row
        // that last showed a photo may now need the badge, and the other way round.
        if (!ValidateUtil.isStringValid(picture_path)) {
            String name = item.getName();
            // Takes the last character, so a three-character name gives its third one; sex 1 picks
            // the male background and any other value picks the other one.
            helper.setText(R.id.tv_avatar, item.getName().substring(name.length() - 1, name.length()))
                    .setBackgroundRes(R.id.tv_avatar, item.getSex() == 1 ? R.drawable.shape_bg_4_name_last_one_male : R.drawable.shape_bg_4_name_last_one_famale)
                    .setVisible(R.id.tv_avatar, true)
                    .setVisible(R.id.iv_avatar, false);
        } else {
            helper.setVisible(R.id.tv_avatar, false)
                    .setVisible(R.id.iv_avatar, true);
            String url = ConstantsData.DOWNLOAD_URL + picture_path;
            Glide.with(context).load(url).into(iv_avatar);
        }
    }
}
