/*
 * Lists material entries with title, file name and note. The file name is drawn underlined and its
 * taps go to the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ProcessMaterialListItem;

import java.util.List;

public class ProcessMaterialListAdapter extends BaseQuickAdapter<ProcessMaterialListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;


    public ProcessMaterialListAdapter(Context context, int layoutResId, List<ProcessMaterialListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, ProcessMaterialListItem item) {
        this.viewHolder = viewHolder;

        viewHolder.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_file, item.getFile_name())
                .setText(R.id.tv_note, item.getNote())
                .addOnClickListener(R.id.tv_file);
        ((TextView) viewHolder.getView(R.id.tv_file)).getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }
}
