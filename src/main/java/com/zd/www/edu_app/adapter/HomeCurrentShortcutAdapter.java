/*
 * Binds the user's current shortcuts into the fixed item_current_shortcut layout of a draggable
 * list. Each row shows the shortcut's name and icon and exposes a remove icon through the
 * child-click listener. A linked desk menu overrides the shortcut's own name and icon, the same
 * rule the all-shortcuts list uses.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HomeShortcutResult;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.StringUtils;

import java.util.List;

public class HomeCurrentShortcutAdapter extends BaseItemDraggableAdapter<HomeShortcutResult.ShortcutMenusBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public HomeCurrentShortcutAdapter(Context context, List data) {
        super(R.layout.item_current_shortcut, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShortcutResult.ShortcutMenusBean item) {
        HomeShortcutResult.LinkMenusBean relation = item.getRelation();
        helper.setText(R.id.tv_name, relation == null ? item.getName() : relation.getDeskLinkName())
                .addOnClickListener(R.id.iv_remove);
        // icon
        ImageView ivImg = helper.getView(R.id.iv_icon);
        String iconUrl;
        // Own icons are PNG files under public/shortcut_icon/, named after getIcon. Linked icon
        // paths are joined to BASE_URL by StringUtils.linkUrl.
        if (relation == null) {
            iconUrl = ConstantsData.BASE_URL + "public/shortcut_icon/" + item.getIcon() + ".png";
        } else {
            iconUrl = StringUtils.linkUrl(ConstantsData.BASE_URL, relation.getDeskLinkIconUrl());
        }
        Glide.with(context)
                .load(iconUrl)
                .into(ivImg);
    }
}
