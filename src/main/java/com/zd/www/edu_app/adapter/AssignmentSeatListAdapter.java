/*
 * Shows named entries and colours each cell by its two selection flags.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean;

import java.util.List;

public class AssignmentSeatListAdapter extends BaseQuickAdapter<IdNameBean, BaseViewHolder> {

    Context context;

    public AssignmentSeatListAdapter(Context context, int layoutResId, List<IdNameBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, IdNameBean item) {
        this.viewHolder = viewHolder;
        // meSel takes priority: if it is set, the background is 0xFF27AE60 even when selected is
        // also true. Otherwise selected gives 0xFFE57373, and neither flag gives 0xFFF8F8F8. Text
        // is Color.WHITE when either flag is set, else 0xFF666666.
        viewHolder
                .setText(R.id.tv, item.getName())
                .setTextColor(R.id.tv, item.isMeSel() || item.isSelected() ? Color.WHITE : 0xFF666666)
                .setBackgroundColor(R.id.tv, item.isMeSel() ? 0xFF27AE60 : (item.isSelected() ? 0xFFE57373 : 0xFFF8F8F8))
        ;
    }
}
