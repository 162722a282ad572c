/*
 * Renders a sectioned list of all shortcuts. Header entries show their section title. Other
 * entries show the shortcut's name, an icon loaded with Glide, and an add icon whose image
 * reflects whether the shortcut can be added. Taps on the add icon reach the owner through the
 * child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AllShortcut;
import com.zd.www.edu_app.bean.HomeShortcutResult;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.StringUtils;

import java.util.List;

public class HomeAllShortcutAdapter extends BaseSectionQuickAdapter<AllShortcut, BaseViewHolder> {
    Context context;

    public HomeAllShortcutAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, AllShortcut item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllShortcut item) {
        helper.setText(R.id.tv_name, item.t.getRelation() == null ? item.t.getName() : item.t.getRelation().getDeskLinkName())
                .addOnClickListener(R.id.iv_add);
        // When a linked desk menu is present, it supplies both the label and the icon in place of
        // the shortcut's own fields.
        HomeShortcutResult.LinkMenusBean relation = item.t.getRelation();
        helper.setText(R.id.tv_name, relation == null ? item.t.getName() : relation.getDeskLinkName());
        // icon
        ImageView ivImg = helper.getView(R.id.iv_icon);
        String iconUrl;
        // Without a relation, the icon path is built from the shortcut's icon name; for example,
        // icon "notice" gives BASE_URL + "public/shortcut_icon/notice.png".
        if (relation == null) {
            iconUrl = ConstantsData.BASE_URL + "public/shortcut_icon/" + item.t.getIcon() + ".png";
        } else {
            iconUrl = StringUtils.linkUrl(ConstantsData.BASE_URL, relation.getDeskLinkIconUrl());
        }
        Glide.with(context)
                .load(iconUrl)
                .into(ivImg);
        // The add image is the green one when isCanAdd is true and the gray one otherwise. The
        // click listener is registered in either case.
        ImageView ivAdd = helper.getView(R.id.iv_add);
        Glide.with(context)
                .load(item.t.isCanAdd() ? R.mipmap.ic_add_green : R.mipmap.ic_add_gray)
                .into(ivAdd);
    }
}
