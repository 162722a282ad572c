/*
 * Lists OA items by table name and process name, and shows or hides a tv_line view depending on
 * the row's layout position.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OaHandle;

import java.util.List;

public class TodoAdapter extends BaseQuickAdapter<OaHandle, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public TodoAdapter(Context context, int resContentView, List<OaHandle> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, OaHandle item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_task, item.getTable_name())
                .setText(R.id.tv_process, item.getProcess_name());

        // Layout position 4 hides tv_line and every other position shows it. The else branch is
        // needed because a recycled holder from position 4 would otherwise keep the line hidden.
        if (viewHolder.getLayoutPosition() == 4) {
            viewHolder.setVisible(R.id.tv_line, false);
        } else {
            viewHolder.setVisible(R.id.tv_line, true);
        }

    }


}
