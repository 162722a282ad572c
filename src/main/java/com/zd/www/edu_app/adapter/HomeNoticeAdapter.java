/*
 * Binds each notice to a row with its title and a publish line made from its author and creation
 * date.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.NoticeList;

import java.util.List;

public class HomeNoticeAdapter extends BaseQuickAdapter<NoticeList.RowsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public HomeNoticeAdapter(Context context, int layoutResId, List<NoticeList.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeList.RowsBean item) {
        viewHolder = helper;
        // Concatenation joins the author, the fixed 发布于 text and the date: author A and date D
        // give "A发布于D". A null field appears as the text null.
        helper.setText(R.id.tv_title, item.getNotice_title())
                .setText(R.id.tv_create_info, item.getCreated_by() + "发布于" + item.getCreated_date());
    }
}
