/*
 * Binds elective publications to rows showing the name and the sign-up period, with the
 * class-selection button as a child-click target.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ElecPublish;

import java.util.List;

public class ElecPublishAdapter extends BaseQuickAdapter<ElecPublish, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ElecPublishAdapter(Context context, int layoutResId,
                              List<ElecPublish> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ElecPublish item) {
        viewHolder = helper;

        ElecPublish.PublishBean publish=item.getPublish();
        // A missing publish object gives an empty period, so the row reads just "报名时间：".
        String time = publish == null ? "" : handleDateText(publish);
        helper.setText(R.id.tv_name, item.getPublishName())
                .setText(R.id.tv_info, "报名时间：" + time)
                .addOnClickListener(R.id.btn_select_class);

    }

    /**
     * Joins begin and end with "~", for example begin "A" and end "B" give "A~B". If either date
     * is null the result is "" rather than half a range.
     */
    private String handleDateText(ElecPublish.PublishBean bean) {
        String begin = bean.getBegin_date();
        String end = bean.getEnd_date();
        return begin != null && end != null ? begin + "~" + end : "";
    }
}
