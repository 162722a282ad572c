/*
 * Binds group members showing name, phone, a muted marker and optional role and duty labels, and
 * draws a text avatar from the last character of the name. Role and duty are shown only when
 * ValidateUtil reports their strings valid. The image avatar is always hidden in favour of the
 * text one.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupUser;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class GroupUserAdapter extends BaseQuickAdapter<GroupUser, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public GroupUserAdapter(Context context, int layout, List<GroupUser> datas) {
        super(layout, datas);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, GroupUser data) {
        viewHolder = holder;

        holder
                .setText(R.id.tv_name, data.getUser_name())
                .setText(R.id.tv_phone_number, data.getMobile())
                .setVisible(R.id.tv_forbidden, data.isShut_up())
                .setVisible(R.id.tv_role, ValidateUtil.isStringValid(data.getRole_name()))
                .setText(R.id.tv_role, data.getRole_name())
                .setVisible(R.id.tv_duty, ValidateUtil.isStringValid(data.getDuty_name_list()))
                .setText(R.id.tv_duty, data.getDuty_name_list());


        //处理姓名字

        String display_text = data.getUser_name();
        // Takes only the final character, so for a three-character name the substring runs from
        // index 2 to 3. A name that fails validation gives an empty avatar text.
        display_text = ValidateUtil.isStringValid(display_text) ? display_text
                .substring(display_text.length() - 1, display_text.length()) : "";

        holder.setText(R.id.tv_avatar, display_text);

        // Every row gets the same background, forces tv_avatar visible and forces iv_avatar
        // hidden, so the image view never shows in this list.
        holder.setBackgroundRes(R.id.tv_avatar, R.drawable.shape_bg_4_name_last_one_male);
        holder.setVisible(R.id.tv_avatar, true);
        holder.setVisible(R.id.iv_avatar, false);

    }

}
