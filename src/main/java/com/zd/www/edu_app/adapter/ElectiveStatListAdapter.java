/*
 * Binds a student's elective statistics to a row: name, a gender icon, class with seat number, and
 * four counts (total, unaudited, passed, not passed). Each count view is its own child-click
 * target, so the caller can tell which count was tapped.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ElectiveStatListItem;

import java.util.List;

public class ElectiveStatListAdapter extends BaseQuickAdapter<ElectiveStatListItem, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ElectiveStatListAdapter(Context context, int layoutResId, List<ElectiveStatListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElectiveStatListItem item) {
        // Holds the most recently bound row; each call to convert overwrites it.
        viewHolder = helper;

        Integer seatNo = item.getSeat_no();
        // sex 1 picks the male icon and any other value the female one. seat_no is boxed: null
        // leaves only the class name, while 12 appends "12号". The counts are concatenated onto ""
        // so that setText receives text rather than an int.
        helper.setText(R.id.tv_name, item.getName())
                .setImageResource(R.id.iv_icon, item.getSex() == 1 ? R.mipmap.ic_male_cartoon : R.mipmap.ic_female_cartoon)
                .setText(R.id.tv_info, new StringBuilder().append(item.getGrade_class_name()).append(seatNo != null ? (seatNo + "号") : "").toString())
                .setText(R.id.tv_total, "" + item.getTotalCount())
                .setText(R.id.tv_unaudit, "" + item.getUnAuditCount())
                .setText(R.id.tv_pass, "" + item.getActiveCount())
                .setText(R.id.tv_not_pass, "" + item.getInactiveCount())
                .addOnClickListener(R.id.tv_total)
                .addOnClickListener(R.id.tv_unaudit)
                .addOnClickListener(R.id.tv_pass)
                .addOnClickListener(R.id.tv_not_pass);

    }
}
