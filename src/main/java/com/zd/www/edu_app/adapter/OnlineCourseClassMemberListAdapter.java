/*
 * Shows members of an online course class with each member's related name and type text. The
 * delete view is registered, so the adapter's child-click listener receives delete taps along with
 * the row position.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseClassMember;

import java.util.List;

public class OnlineCourseClassMemberListAdapter extends BaseQuickAdapter<OnlineCourseClassMember, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public OnlineCourseClassMemberListAdapter(Context context, int layoutResId, List<OnlineCourseClassMember> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseClassMember item) {

        viewHolder = helper;

        helper.setText(R.id.tv_name, item.getRelate_name())
                .setText(R.id.tv_type, item.getRelate_type_str())
                .addOnClickListener(R.id.tv_del);

    }
}
