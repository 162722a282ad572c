/*
 * Sectioned asset list: BaseSectionQuickAdapter calls convertHead for header entries and convert
 * for ordinary entries, both wrapped as AssetGroup. Headers show the group's header text, and
 * items show the name of the asset held in t.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetGroup;

import java.util.List;

public class AssetListAdapter extends BaseSectionQuickAdapter<AssetGroup, BaseViewHolder> {


    public AssetListAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    /**
     * Same as the first constructor but also keeps a Context; the other constructor leaves context
     * null.
     */
    public AssetListAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    Context context;

    @Override
    protected void convertHead(BaseViewHolder helper, AssetGroup item) {
        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, AssetGroup item) {
        helper
                .setText(R.id.tv_name, item.t.getName())
        ;
    }
}
