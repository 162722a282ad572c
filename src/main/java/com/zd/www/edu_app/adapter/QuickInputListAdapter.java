/*
 * Renders a sectioned list of QuickInput entries. Headers are coloured by matching their text
 * against four fixed group labels. Items show the wrapped object's username and remark, with an
 * icon chosen by its pwd field.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.QuickInput;

import java.util.List;

public class QuickInputListAdapter extends BaseSectionQuickAdapter<QuickInput,BaseViewHolder> {

    public QuickInputListAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    Context context;

    @Override
    protected void convertHead(BaseViewHolder helper, QuickInput item) {
        helper.setText(R.id.tv_title,item.header);
        String header = item.header;
        // Switching on a String compares with equals, so a header must match one of the four
        // labels exactly. Any other header keeps its text but gets no colour change, leaving
        // whatever styling the recycled view last had.
        switch (header){
            case "正式环境":
                helper.setTextColor(R.id.tv_title,0xFF4DA8FF)
                        .setBackgroundColor(R.id.tv_title,0xFFEBF5FF);
                break;
            case "测试环境":
                helper.setTextColor(R.id.tv_title,0xFF27AE60)
                        .setBackgroundColor(R.id.tv_title,0xFFE9F7EF);
                break;
            case "其他":
                helper.setTextColor(R.id.tv_title,0xFF808080)
                        .setBackgroundColor(R.id.tv_title,0x77DCDCDC);
                // This is the only background with partial alpha (0x77), so its gray fill is
                // translucent.
                break;
            case "个人server":
                helper.setTextColor(R.id.tv_title,0xFFE57373)
                        .setBackgroundColor(R.id.tv_title,0xFFFDF2ED);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, QuickInput item) {
        helper.setText(R.id.tv_ip,item.t.getUsername())
        .setText(R.id.tv_owner,item.t.getRemark());
        String pwd = item.t.getPwd();
        // The pwd value is read here as an icon code from "0" to "3", mapped to the blue, green,
        // red and gray icons. Any other code sets no image, so the row keeps whatever icon it
        // showed before.
        switch (pwd){
            case "0":
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_ip_blue);
                break;
            case "1":
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_ip_green);
                break;
            case "2":
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_ip_red);
                break;
            case "3":
                helper.setImageResource(R.id.iv_icon,R.mipmap.ic_ip_gray);
                break;
        }

    }




}
