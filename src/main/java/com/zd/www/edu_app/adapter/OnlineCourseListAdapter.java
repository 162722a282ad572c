/*
 * Binds course rows either as the owner's managed list, showing name, shared or self-built label
 * and delete, or as a learner's list, showing course name, class and drop course. The cover image
 * is loaded with Glide from the base URL joined with the item's relative cover path. A failed load
 * falls back to a default cover.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class OnlineCourseListAdapter extends BaseQuickAdapter<OnlineCourseListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    private boolean isMeManage;

    public OnlineCourseListAdapter(Context context, int layoutResId, boolean isMeManage, List<OnlineCourseListItem> data) {
        super(layoutResId, data);
        this.context = context;
        this.isMeManage = isMeManage;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseListItem item) {
        viewHolder = helper;

        // tv_out keeps one click id in both modes while its label changes, so the click handler
        // must branch on the same mode to tell delete from drop course.
        helper.setText(R.id.tv_course, isMeManage ? item.getName() : item.getCourseName())
                .setText(R.id.tv_teacher, item.getTeacherName())
                .setVisible(R.id.tv_edit, isMeManage)
                .setText(R.id.tv_out, isMeManage ? "删除" : "退课")
                .setText(R.id.tv_class, isMeManage ? (item.isShared() ? "共享课程" : "自建课程") : item.getClassName())
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_out);

        ImageView ivCover = helper.getView(R.id.iv_cover);
        //  加载图片
        String url = ConstantsData.BASE_URL + item.getCourseCover();
        // replaceAll acts on every "//" not preceded by ":", so the scheme separator stays. A base
        // ending in "/" joined with a cover starting with "/" collapses to one slash at the join.
        if (url.contains("//")) {
            url = url.replaceAll("(?<!:)//", "/");
        }

        // The error image also covers a null cover path, which string concatenation turns into a
        // URL ending in "null".
        RequestOptions requestOptions = new RequestOptions()
                .error(R.mipmap.img_online_course_default_cover);

        // Loading into the recycled ImageView replaces any earlier Glide request on it, so a
        // reused row shows this item's cover.
        Glide.with(context).load(url).apply(requestOptions).into(ivCover);
    }
}
