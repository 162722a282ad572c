/*
 * Lists parents by name and mobile number, with an edit button per row whose taps go to the
 * child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Parent;

import java.util.List;

public class ParentListAdapter extends BaseQuickAdapter<Parent, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public ParentListAdapter(Context context, int layoutResId, List<Parent> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, Parent item) {
        // Replaced on each bind; refers to the last bound row only.
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_mobile, item.getMobile())
                .addOnClickListener(R.id.btn_edit)
        ;
    }
}
