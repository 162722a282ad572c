/*
 * Binds a sectioned list of function entries. Header items show a title, and other items show a
 * name, optionally in bold, and an icon. The icon comes either from a local drawable or from a
 * path on the server.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Function;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.StringUtils;

import java.util.List;

public class WorkAdapter extends BaseSectionQuickAdapter<Function, BaseViewHolder> {

    /**
     * Stays null with the constructor that takes no Context. The network icon branch passes it to
     * Glide, so use the Context constructor whenever an entry can have icon id 0.
     */
    Context context;

    public WorkAdapter(int sectionHeadResId, int layoutResId, List data) {
        super(sectionHeadResId, layoutResId, data);
    }

    public WorkAdapter(Context context, int sectionHeadResId, int layoutResId, List data) {
        super(sectionHeadResId, layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Function item) {
        helper
                .setText(R.id.tv_title, item.header)
                .setVisible(R.id.tv_top, helper.getAdapterPosition() != 0);

    }

    @Override
    protected void convert(BaseViewHolder helper, Function item) {
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvTitle.setText(item.t.getName());
        //加粗设置
        tvTitle.getPaint().setFakeBoldText(item.t.isTitleTextBold());
        // A non-zero resource id is used directly. An id of 0 means the icon is loaded from the
        // path joined to ConstantsData.BASE_URL by StringUtils.linkUrl.
        if (item.t.getIconResId() != 0) {
            helper.setImageResource(R.id.iv_icon, item.t.getIconResId());
        } else {
            ImageView iv_icon = helper.getView(R.id.iv_icon);
            String iconUrl;
            //网络获取
            iconUrl = ConstantsData.BASE_URL + item.t.getIconPath();
            Glide.with(context).load(StringUtils.linkUrl(ConstantsData.BASE_URL, item.t.getIconPath())).into(iv_icon);
        }
    }
}
