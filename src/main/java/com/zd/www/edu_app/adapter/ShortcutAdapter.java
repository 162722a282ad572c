/*
 * Binds home-screen shortcut entries, each showing a title and an icon. Both values fall back from
 * the shortcut itself to its linked menu (getRelation). A shortcut with its own icon name loads a
 * fixed PNG under BASE_URL. Otherwise the linked menu's icon URL is loaded through ImageUtil, and
 * when neither exists no image request is made.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HomeShortcutResult;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ShortcutAdapter extends BaseQuickAdapter<HomeShortcutResult.ShortcutMenusBean, BaseViewHolder> {
    private static final String TAG = "ShortcutAdapter";

    Context context;

    BaseViewHolder viewHolder;

    public ShortcutAdapter(Context ctx, int layoutResId, List<HomeShortcutResult.ShortcutMenusBean> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeShortcutResult.ShortcutMenusBean item) {
        viewHolder = helper;

        HomeShortcutResult.LinkMenusBean lItem = item.getRelation();

        // The title is the shortcut's own name if valid, else the linked menu's desk link name,
        // else an empty string.
        String name = "";
        if (ValidateUtil.isStringValid(item.getName())){
            name = item.getName();
        }else {
            if (lItem != null && ValidateUtil.isStringValid(lItem.getDeskLinkName())){
                name = lItem.getDeskLinkName();
            }
        }

        //加载主题
        viewHolder.setText(R.id.tv_title, name);

        //加载主题图标
        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_avatar);
        String iconPath = item.getIcon();

        // Example: icon "mail" gives BASE_URL + "/public/shortcut_icon/mail.png".
        if (ValidateUtil.isStringValid(iconPath)){
            //快捷方式
            String shortcutPath = ConstantsData.BASE_URL + "/public/shortcut_icon/"+iconPath+".png";
            Log.d(TAG, "Shortcut:"+shortcutPath);
            Glide.with(context).load(shortcutPath).into(iv);

        }else {
            // Only the relative desk link URL is passed to ImageUtil, which takes the
            // base-URL-relative path itself. The full imgPath built above is used only for the log
            // line.
            if (lItem != null && ValidateUtil.isStringValid(lItem.getDeskLinkIconUrl())){
                //OA联动
                String imgPath = ConstantsData.BASE_URL + lItem.getDeskLinkIconUrl();
                Log.e(TAG, "OA:"+imgPath);
                ImageUtil.loadNetImage4OnlyNeedBaseUrl(context, lItem.getDeskLinkIconUrl(), iv, null);
            }
        }
    }
}
