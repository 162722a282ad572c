/*
 * Binds to-do items, each showing its table name, summary, creation date and task name, with an
 * icon loaded from BASE_URL plus the item's icon path. If the image cannot be loaded, Glide shows
 * ic_todo_default instead.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DuplicateInfo;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class SignAdapter extends BaseQuickAdapter<DuplicateInfo, BaseViewHolder>{

    Context context;

    BaseViewHolder viewHolder;

    public SignAdapter(Context ctx, int layoutResId, List<DuplicateInfo> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, DuplicateInfo item) {
        viewHolder = helper;

        //加载主题
        viewHolder.setText(R.id.tv_title, item.getTable_name())
                .setText(R.id.tv_summary, item.getAbstractX())
                .setText(R.id.tv_create_time, item.getAdd_date())
                .setText(R.id.tv_to_do, item.getTask_name());


        //加载主题图标
        String iconPath = item.getIcon_path();

        ImageView iv = (ImageView) viewHolder.getView(R.id.iv_icon);

        // No null check is done here: a null path is concatenated as the text "null", and that
        // load then falls back to the error drawable.
        String iconUrl = ConstantsData.BASE_URL + iconPath;

        RequestOptions options = new RequestOptions()
                .error(R.mipmap.ic_todo_default);

        Glide.with(context).load(iconUrl).apply(options).into(iv);
    }
}
