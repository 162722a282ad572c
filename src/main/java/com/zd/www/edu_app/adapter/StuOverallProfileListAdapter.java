/*
 * Binds student overview rows showing name, class, sex, seat number and a circular avatar. Each
 * row has two buttons, for the base profile and the overall profile, registered as child click
 * targets for the host. The avatar comes from DOWNLOAD_URL rather than BASE_URL, with
 * ic_avatar_default shown on failure.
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
import com.zd.www.edu_app.bean.StudentOverallProfile;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class StuOverallProfileListAdapter extends BaseQuickAdapter<StudentOverallProfile, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public StuOverallProfileListAdapter(Context ctx, int layoutResId, List<StudentOverallProfile> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentOverallProfile item) {
        viewHolder = helper;

        //学生总体信息描述
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_class, item.getClass_name())
                .setText(R.id.tv_sex, item.getSex() != null ? item.getSex() == 1 ? "男" : "女" : "")
                .setText(R.id.tv_seat_no, item.getSeat_no() != null ? item.getSeat_no()+"号" : "")
                .addOnClickListener(R.id.btn_base_profile)
                .addOnClickListener(R.id.btn_overall_profile);


        //头像加载
        String picPath = item.getPicture_path();
        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_icon);

        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .error(R.mipmap.ic_avatar_default);

        // A null picture path gives an empty URL, so the load fails and the default avatar is
        // shown.
        String url = "";
        if (picPath != null){
            url = ConstantsData.DOWNLOAD_URL + picPath;
        }
        Glide.with(context).load(url).apply(options).into(iv);
    }
}
