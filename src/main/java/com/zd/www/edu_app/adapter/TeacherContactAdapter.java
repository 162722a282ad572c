/*
 * Builds contact rows with name, duty and phone number, plus an avatar that takes one of two
 * forms. With a picture path the row loads a circle-cropped image from DOWNLOAD_URL plus the path.
 * With no path it shows the name's last character on a background chosen by sex. Both views have
 * their visibility set on every bind so that recycled rows never keep the other form.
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
import com.zd.www.edu_app.bean.TeacherMobileInfo;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class TeacherContactAdapter extends BaseQuickAdapter<TeacherMobileInfo, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public TeacherContactAdapter(Context context, int resContentView, List<TeacherMobileInfo> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, TeacherMobileInfo item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_duty, item.getDuty())
                .setText(R.id.tv_phone_number, item.getMoblie());

        ImageView ivAvatar = viewHolder.getView(R.id.iv_avatar);
        String path = item.getPicture_path();
        // Both null and the empty string count as no picture and lead to the text badge.
        if (path == null || path.equals("")) {
            String name = item.getName();
            // Takes the final character, for example "ABC" gives "C". A null or empty name gives
            // an empty badge text.
            String lastOne = (name == null || name.isEmpty()) ? "" : name.substring(name.length() - 1, name.length());

            // A sex of 1 picks the male background; any other value, including 0 or 2, picks the
            // female one.
            viewHolder.setText(R.id.tv_avatar, lastOne)
                    .setBackgroundRes(R.id.tv_avatar, item.getSex() == 1 ? R.drawable.shape_bg_last_one_male : R.drawable.shape_bg_last_one_famale)
                    .setVisible(R.id.tv_avatar, true)
                    .setVisible(R.id.iv_avatar, false);

        } else {
            viewHolder.setVisible(R.id.tv_avatar, false)
                    .setVisible(R.id.iv_avatar, true);
            // The stored path is relative and is appended to DOWNLOAD_URL, so a path "a/b.jpg"
            // loads DOWNLOAD_URL + "a/b.jpg".
            String avatarUrl = ConstantsData.DOWNLOAD_URL + path;
            // CircleCrop makes the photo round, and the default avatar mipmap is shown if the load
            // fails.
            Glide.with(context).load(avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop())
                            .error(R.mipmap.ic_avatar_default))
                    .into(ivAvatar);
        }
    }
}
