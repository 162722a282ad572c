/*
 * Shows a person's family members as text fields plus a round face photo. The photo is loaded by
 * Glide from ConstantsData.DOWNLOAD_URL followed by the stored face path.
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
import com.zd.www.edu_app.bean.PersonFamily;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class MyPersonFamilyListAdapter extends BaseQuickAdapter<PersonFamily,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public MyPersonFamilyListAdapter(Context context, int layoutResId, List<PersonFamily> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonFamily item) {
        viewHolder=helper;
        // btn_view appears only when contentId is non-null. btn_delete is always shown by this
        // code and is always clickable.
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_sex,item.getSexStr())
                .setText(R.id.tv_id_no,item.getIdentityNo())
                .setText(R.id.tv_phone,item.getMobile())
                .setText(R.id.tv_status,item.getStatusStr())
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_view,item.getContentId()!=null)
        ;
        ImageView iv_face=(ImageView)helper.getView(R.id.iv_face);
        // The image URL is the base URL with the face path appended directly, with no separator or
        // check added.
        String imageUrl= ConstantsData.DOWNLOAD_URL+item.getFacePath();

        // Glide loads with the adapter's context, crops the image to a circle and shows
        // ic_avatar_default if the load fails.
        Glide.with(context)
                .load(imageUrl)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default))
                .into(iv_face);
    }
}
