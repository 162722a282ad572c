/*
 * Binds each selected teacher's name into a row and registers the row's delete icon as a child
 * click target, so the host's item-child click listener can remove that teacher.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;

import java.util.List;

public class SelectedTeacherListAdapter extends BaseQuickAdapter<BaseInfoStruct, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public SelectedTeacherListAdapter(Context ctx, int layoutResId, List<BaseInfoStruct> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseInfoStruct item) {
        // Holds only the most recently bound row, since it is overwritten on every bind.
        viewHolder = helper;

        //教师姓名及删除按钮
        viewHolder.setText(R.id.tv_name, item.getName())
                .addOnClickListener(R.id.iv_delete);
    }
}
