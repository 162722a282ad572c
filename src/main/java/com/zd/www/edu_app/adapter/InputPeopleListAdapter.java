/*
 * Adapter that binds each SimpleBean1 item to the name, status and time text views of a row.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.SimpleBean1;

import java.util.List;

public class InputPeopleListAdapter extends BaseQuickAdapter<SimpleBean1, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public InputPeopleListAdapter(Context context, int resContentView, List<SimpleBean1> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, SimpleBean1 item) {
        // Keeps a reference to the most recently bound holder in a field.
        this.viewHolder = viewHolder;
        viewHolder
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_status, item.getName())
                .setText(R.id.tv_time, item.getName())
        ;
    }
}
