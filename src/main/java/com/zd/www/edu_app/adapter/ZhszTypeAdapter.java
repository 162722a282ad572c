/*
 * A sectioned list of ZhszType entries. Header items show their header string as a group title,
 * and each ordinary item shows the name of its wrapped object.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ZhszType;

import java.util.List;

public class ZhszTypeAdapter extends BaseSectionQuickAdapter<ZhszType,BaseViewHolder> {
    Context context;

    /**
     * Leaves context null, which convert and convertHead accept because neither uses it.
     */
    public ZhszTypeAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }
    public ZhszTypeAdapter(Context context,int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, ZhszType item) {
        helper.setText(R.id.tv_group_title,item.header);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ZhszType item) {
        // Non-header items carry their data in t, so the name is read through it.
        viewHolder.setText(R.id.tv_group_item_name,item.t.getName());
    }
}
