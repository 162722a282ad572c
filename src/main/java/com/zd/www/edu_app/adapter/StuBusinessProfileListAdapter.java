/*
 * Binds student business-profile entries, each showing name, type text and an enabled/disabled
 * label. The entry's icon is loaded from BASE_URL, center-cropped, with ic_placeholder_stu_profile
 * shown when the load fails.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentBusinessProfile;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class StuBusinessProfileListAdapter extends BaseQuickAdapter<StudentBusinessProfile, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public StuBusinessProfileListAdapter(Context ctx, int layoutResId, List<StudentBusinessProfile> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentBusinessProfile item) {
        viewHolder = helper;

        //学生业务信息描述
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_type, item.getTypeText())
                .setVisible(R.id.tv_enable, item.isIs_active())
                .setVisible(R.id.tv_disable, ! item.isIs_active());


        //图标加载
        String picPath = item.getIcon_path();
        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_icon);

        RequestOptions options = RequestOptions.bitmapTransform(new CenterCrop())
                .error(R.mipmap.ic_placeholder_stu_profile);

        // A null icon path leaves the URL empty, so the load fails and the error placeholder is
        // shown instead of requesting BASE_URL alone.
        String url = "";
        if (picPath != null){
            url = ConstantsData.BASE_URL + picPath;
        }
        Glide.with(context).load(url)
                .apply(options)
                .into(iv);
    }
}
