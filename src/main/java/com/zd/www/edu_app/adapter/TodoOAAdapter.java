/*
 * Fills each row of the pending OA task list. Followed items are highlighted with a red title and
 * a top marker. The focus and retain toggle labels are set from the item's current flags, and the
 * retain and cross-area actions show only when the item allows them. The icon is loaded with Glide
 * from the server base URL, with a local default when there is no path or loading fails. Clicks on
 * handle, focus, retain and cross-area go to the adapter's item-child click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class TodoOAAdapter extends BaseQuickAdapter<OaHandle, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public TodoOAAdapter(Context context, int layoutId, List<OaHandle> oaHandleList) {
        super(layoutId, oaHandleList);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final OaHandle t) {
        viewHolder = holder;

        // Following the item turns the title red (0xFFE57373) instead of dark grey (0xFF333333)
        // and shows iv_top. The summary row is hidden when the abstract is not a valid string.
        holder.setText(R.id.tv_title, t.getTable_name())
                .setTextColor(R.id.tv_title, t.isIs_follow() ? 0xFFE57373 : 0xFF333333)
                .setVisible(R.id.iv_top, t.isIs_follow())

                .setVisible(R.id.ll_summary, ValidateUtil.isStringValid(t.getAbstractX()))
                .setText(R.id.tv_focus, t.isContent_is_follow() ? "取消关注" : "关注")
                .setText(R.id.tv_retain, t.isIs_retain() ? "不保留" : "保留")

                .setText(R.id.tv_create_time, t.getAdd_date())
                .setText(R.id.tv_to_do, t.getTask_name())
                .setText(R.id.tv_summary, t.getAbstractX())

                .setVisible(R.id.tv_retain, t.isCan_op_again())
                .setVisible(R.id.tv_cross_area_handle, t.isIs_cross())

                .addOnClickListener(R.id.tv_handle)
                .addOnClickListener(R.id.tv_focus)
                .addOnClickListener(R.id.tv_retain)
                .addOnClickListener(R.id.tv_cross_area_handle);

        String iconPath = t.getIcon_path();
        ImageView imageView = holder.getView(R.id.iv_icon);
        if (ValidateUtil.isStringValid(iconPath)) {
            // The icon path is appended to BASE_URL with nothing in between, so it must continue
            // that base directly to form a full URL.
            String iconUrl = ConstantsData.BASE_URL + iconPath;
            RequestOptions options = new RequestOptions()
                    .error(R.mipmap.ic_todo_default);// 加载失败显示默认图片

            Glide.with(context).load(iconUrl)
                    .apply(options)
                    .into(imageView);

        } else {
            // The default icon also goes through Glide, not a direct setImageResource, so this
            // same Glide call fills the view whether or not an icon path exists.
            Glide.with(context).load(R.mipmap.ic_todo_default).into(imageView);
        }

    }

}
