/*
 * Section adapter for a server address list. Each header is coloured by its section title, and
 * each entry shows the username and remark fields with an icon chosen by its pwd value.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Ip;

import java.util.List;

public class IpAdapter extends BaseSectionQuickAdapter<Ip, BaseViewHolder> {
    Context context;

    public IpAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public IpAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, Ip item) {
        helper
                .setText(R.id.tv_title, item.header);

        // Each of the four known titles gets its text colour at full alpha 0xFF and the same RGB
        // at alpha 0x55 as background. A title outside these four leaves the colours unchanged, so
        // a recycled header can keep an earlier section's colours; a null header throws in the
        // switch.
        switch (item.header) {
            case "正式环境":
                helper.setTextColor(R.id.tv_title, 0xFF0F96DA)
                        .setBackgroundColor(R.id.tv_title, 0x550F96DA);
                break;
            case "测试环境":
                helper.setTextColor(R.id.tv_title, 0xFF27AE60)
                        .setBackgroundColor(R.id.tv_title, 0x5527AE60);
                break;
            case "个人server":
                helper.setTextColor(R.id.tv_title, 0xFFE57373)
                        .setBackgroundColor(R.id.tv_title, 0x55E57373);
                break;
            case "其他":
                helper.setTextColor(R.id.tv_title, 0xFF808080)
                        .setBackgroundColor(R.id.tv_title, 0x55808080);
                break;
        }
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Ip item) {
        viewHolder
                .setText(R.id.tv_ip, item.t.getUsername())
                .setText(R.id.tv_owner, item.t.getRemark())
        ;

        // Switching on a String throws on null, so getPwd must be non-null. Only "0" to "3" set an
        // icon; any other value leaves whatever image the recycled view had.
        switch (item.t.getPwd()) {
            case "0":
                viewHolder.setImageResource(R.id.iv_icon, R.mipmap.ic_ip_blue);
                break;
            case "1":
                viewHolder.setImageResource(R.id.iv_icon, R.mipmap.ic_ip_green);
                break;
            case "2":
                viewHolder.setImageResource(R.id.iv_icon, R.mipmap.ic_ip_red);
                break;
            case "3":
                viewHolder.setImageResource(R.id.iv_icon, R.mipmap.ic_ip_gray);
                break;
        }
    }
}
