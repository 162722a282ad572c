/*
 * Builds a sectioned list of course statistics. Header entries are bound by convertHead with the
 * section title. Data entries are bound by convert from the wrapped t object's name and count.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseStat;

import java.util.List;

public class OnlineCourseStatAdapter extends BaseSectionQuickAdapter<OnlineCourseStat, BaseViewHolder> {
    Context context;

    public OnlineCourseStatAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OnlineCourseStat item) {
        // tv_more is hidden on every header, yet its text and click id are still set, so only the
        // visibility call keeps it off screen.
        helper.setText(R.id.tv_title, item.header)
                .setVisible(R.id.tv_more, false)
                .setText(R.id.tv_more, item.getBtnText())
                .addOnClickListener(R.id.tv_more);
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseStat item) {
        // Appending an empty string makes the count a CharSequence, which keeps it off the setText
        // overload that takes an int string resource id.
        helper.setText(R.id.tv_title, item.t.getName())
                .setText(R.id.tv_num, item.t.getNum() + "");
    }
}
