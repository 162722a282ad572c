/*
 * Binds students to rows with name, grade plus class, and a view-table button reported through
 * child clicks. A student with a picture path gets a photo loaded from DOWNLOAD_URL. Without one,
 * the row shows the name's last character on a background chosen by sex.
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

import java.util.List;

public class ZhszStudentListAdapter extends BaseQuickAdapter<StudentInfo, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ZhszStudentListAdapter(Context context, int resContentView, List<StudentInfo> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, StudentInfo item) {
        this.viewHolder = viewHolder;
        // Grade and class names are joined with no separator, so "Grade 3" and "Class 2" show as
        // "Grade 3Class 2".
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_info, item.getGrade_name() + item.getClass_name())
                .addOnClickListener(R.id.btn_view_table)
        ;
        ImageView ivAvatar = viewHolder.getView(R.id.iv_avatar);
        String path = item.getPicture_path();
        // Only null selects the text badge here, so an empty path goes to the image branch.
        if (path == null) {
            String name = item.getName();
            // Takes the final character, so "ABC" gives "C".
            String lastOne = item.getName().substring(name.length() - 1, name.length());

            viewHolder.setText(R.id.tv_avatar, lastOne)
                    .setBackgroundRes(R.id.tv_avatar, item.getSex() == 1 ? R.drawable.shape_bg_last_one_male : R.drawable.shape_bg_last_one_famale)
                    .setVisible(R.id.tv_avatar, true)
                    .setVisible(R.id.iv_avatar, false);

        } else {
            viewHolder.setVisible(R.id.tv_avatar, false)
                    .setVisible(R.id.iv_avatar, true);
            // The stored path is relative and is appended to DOWNLOAD_URL; this branch sets no
            // error image.
            String avatarUrl = ConstantsData.DOWNLOAD_URL + path;
            Glide.with(context).load(avatarUrl).into(ivAvatar);
        }
    }
}
