/*
 * Binds each user to a row with name and account, plus an avatar. The avatar is either a picture
 * loaded with Glide from ConstantsData.DOWNLOAD_URL plus the user's path, or a text badge with the
 * last character of the name.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.UserStruct;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * 最普通的用户列表
 */
public class UserListAdapter extends BaseQuickAdapter<UserStruct, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public UserListAdapter(Context context, int layoutResId, List<UserStruct> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, UserStruct item) {
        // Keeps only the holder of the row bound most recently.
        this.viewHolder = helper;
        //获取名字
        String name = item.getName();
        helper.setText(R.id.tv_name, name)
                .setText(R.id.tv_account, "账号：" + item.getAccount())
        ;
        //获取头像控件
        ImageView iv = helper.getView(R.id.iv_avatar);
        //查看图片路径是否有效
        String picturePath = item.getPicture_path();
        //有效就加载，无效就用名字显示
        if (ValidateUtil.isStringValid(picturePath)) {
            // Both branches set the visibility of both avatar views, because a recycled row may
            // still show the view its previous user needed.
            helper.setVisible(R.id.tv_avatar, false)
                    .setVisible(R.id.iv_avatar, true)
            ;
            String url = ConstantsData.DOWNLOAD_URL + picturePath;
            //加载
            Glide.with(context).load(url).into(iv);
        } else {
            //取名字的最后一个字
            String lastWordOfName = "";
            if (ValidateUtil.isStringValid(name)) {

                //检测是不是老师端的【家长】标识，有就要去除
                if (item.getType() == 5) {
                    // This changes only the local copy used for the badge; the name text set above
                    // keeps the full name.
                    name = name.replaceAll("【家长】", "");
                }

                // Takes the final character, so a three-character name shows its third one. An
                // invalid name leaves the badge empty.
                lastWordOfName = name.substring(name.length() - 1, name.length());
            }
            // Sex value 1 picks the drawable named for male, and every other value picks the other
            // one.
            helper.setText(R.id.tv_avatar, lastWordOfName)
                    .setBackgroundRes(R.id.tv_avatar,
                            item.getSex() == 1 ? R.drawable.shape_bg_4_name_last_one_male : R.drawable.shape_bg_4_name_last_one_famale)
                    .setVisible(R.id.tv_avatar, true)
                    .setVisible(R.id.iv_avatar, false)
            ;
        }

    }
}
