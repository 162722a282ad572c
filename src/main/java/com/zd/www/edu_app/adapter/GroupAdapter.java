/*
 * Binds the user's groups into list rows showing name, an unread badge and a round avatar loaded
 * with Glide. The image URL is the download base from ConstantsData followed by the group's
 * picture path.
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
import com.zd.www.edu_app.bean.MyGroup;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class GroupAdapter extends BaseQuickAdapter<MyGroup, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public GroupAdapter(Context context, int layout, List<MyGroup> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, MyGroup data) {
        viewHolder = holder;


        // The unread badge is hidden when the count is 0 and shown otherwise. Its text is set
        // either way, so a count of 5 shows "5".
        holder
                .setText(R.id.tv_name, data.getRelation_name())
                .setVisible(R.id.tv_count, data.getUn_read_count()!=0)
                .setText(R.id.tv_count, data.getUn_read_count()+"");

        ImageView iv_icon = holder.getView(R.id.iv_icon);

        // If the load fails, Glide shows ic_notice_default. CircleCrop crops the loaded bitmap to
        // a circle before it goes into iv_icon.
        String url = ConstantsData.DOWNLOAD_URL + data.getPicture_path();
        Glide
                .with(context)
                .load(url)
                .apply(RequestOptions
                        .bitmapTransform(new CircleCrop())
                        .error(R.mipmap.ic_notice_default))
                .into(iv_icon);
    }

}
