/*
 * Binds experiment info file entries into list rows showing title, update time and an enabled
 * flag. Edit and delete buttons appear only when hasAuth is true. Clicks on edit, view and delete
 * all go to the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentInfoFile;

import java.util.List;

public class ExperimentInfoFileAdapter extends BaseQuickAdapter<ExperimentInfoFile, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;
    /**
     * Defaults to false, so edit and delete stay hidden until setHasAuth(true) is called. It is
     * read at bind time, so only rows bound afterwards reflect a change.
     */
    private boolean hasAuth;

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public ExperimentInfoFileAdapter(Context context, int layout, List<ExperimentInfoFile> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, ExperimentInfoFile data) {
        viewHolder = holder;
        // An enabled file renders 是 and any other renders 否. btn_view always gets a click
        // listener, and its visibility is left to the layout.
        holder.setText(R.id.tv_name, data.getTitle())
                .setText(R.id.tv_update_time,data.getUpdate_date())
                .setText(R.id.tv_enable,data.isEnable()?"是":"否")
                .setVisible(R.id.btn_edit,hasAuth)
                .setVisible(R.id.btn_delete,hasAuth)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_delete);
    }

}
