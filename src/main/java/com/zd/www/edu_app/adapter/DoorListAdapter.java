/*
 * Binds door-access devices to rows showing name, building, online status and enable status, and
 * each status gets one of two colors by comparing its text with a fixed string. While the online
 * status is not yet a valid string, the row shows a loading view instead of the icon. Once the
 * status is "在线" or "离线", Glide loads the matching icon, using a face variant when auth_type is 1.
 * The icon is the row's click target.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DoorInfo;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class DoorListAdapter extends BaseQuickAdapter<DoorInfo, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public DoorListAdapter(Context context, int layoutResId, List<DoorInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, DoorInfo item) {
        viewHolder = helper;

        // "在线".equals is called on the literal, so a null online status takes the second color
        // instead of throwing.
        helper.setText(R.id.tv_door, item.getName())
                .setText(R.id.tv_building, item.getRelate_name())
                .setText(R.id.tv_online_status, item.getOnlineStatus())
                .setTextColor(R.id.tv_online_status, "在线".equals(item.getOnlineStatus()) ? 0xFF27AE60 : 0xFFE57373)
                .setText(R.id.tv_enable_status, item.getEnableStatus())
                .setTextColor(R.id.tv_enable_status, item.getEnableStatus().equals("开启") ? 0xFF4DA8FF : 0xFF959595)
                .addOnClickListener(R.id.iv_icon);

        // These two calls are complementary: exactly one of ll_loading and iv_icon is visible,
        // decided by whether the online status is a valid string.
        helper.setVisible(R.id.ll_loading, !ValidateUtil.isStringValid(item.getOnlineStatus()));
        helper.setVisible(R.id.iv_icon, ValidateUtil.isStringValid(item.getOnlineStatus()));

        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // For an online door, auth_type 1 selects the face icon and any other value selects the
        // plain online icon.
        if ("在线".equals(item.getOnlineStatus())) {
            if (item.getAuth_type() == 1) {
                Glide.with(context).load(R.mipmap.ic_door_online_face).into(ivIcon);
            } else {
                Glide.with(context).load(R.mipmap.ic_door_online).into(ivIcon);
            }
        } else if ("离线".equals(item.getOnlineStatus())) {
            Glide.with(context).load(R.mipmap.ic_door_offline).into(ivIcon);
        }
    }
}
