/*
 * Binds one homework entry of a statistics listing to its content, its group name, and a publish
 * line made of the teacher name, the fixed 发布于 text and the date.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HomeworkStat;

import java.util.List;

public class HomeworkList4StatAdapter extends BaseQuickAdapter<HomeworkStat.HomeworkVoListBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public HomeworkList4StatAdapter(Context context, int layoutResId, List<HomeworkStat.HomeworkVoListBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkStat.HomeworkVoListBean item) {
        viewHolder = helper;
        // No child click listeners are registered here. Null fields in the publish line
        // concatenate as the text null.
        helper.setText(R.id.tv_name, item.getContent())
                .setText(R.id.tv_class, item.getGroupsName())
                .setText(R.id.tv_info, item.getTeacherName() + "发布于" + item.getDate());
    }
}
