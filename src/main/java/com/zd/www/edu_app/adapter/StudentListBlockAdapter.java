/*
 * Binds student records into block-style cells showing name and face picture. The upload and
 * send-message buttons are registered as child click targets so the host screen receives those
 * taps. A static dp2px helper converts density-independent pixels to pixels.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Student;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class StudentListBlockAdapter extends BaseQuickAdapter<Student, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public StudentListBlockAdapter(Context context, int layoutResId, List<Student> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public BaseViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setViewHolder(BaseViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Student item) {
        this.viewHolder = helper;

        // Child click registration lets the adapter's item-child-click listener tell the upload
        // and message buttons apart by view id.
        helper.setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.tv_upload)
                .addOnClickListener(R.id.tv_send_msg);

        ImageView iv_face = helper.getView(R.id.iv_face);
        // Items flagged as having a picture load an image into iv_face; others show the layout's
        // default avatar again.
        if (item.isHasPicture()) {
            String path = item.getFacePicture();
            // Drops the first character of the stored path before appending it to BASE_URL, so
            // "/a/b.jpg" becomes BASE_URL plus "a/b.jpg".
            path = ConstantsData.BASE_URL+path.substring(1, path.length());
            Glide.with(context).load(path).into(iv_face);
        } else {
            Glide.with(context).load(R.mipmap.ic_avatar_default).into(iv_face);
        }
    }

    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: 16dp at
        // density 2.75 gives 44.0 + 0.5, truncated to 44; 15dp at density 1.5 gives 22.5 + 0.5,
        // which is 23.
        return (int) (dp * density + 0.5F);
    }
}
