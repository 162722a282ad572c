/*
 * Binds a sectioned list of NewOA entries: header rows get the entry's header text, while ordinary
 * rows show the wrapped item's table name. Ordinary rows also pass its icon path to
 * ImageUtil.loadNetImage4OnlyNeedBaseUrl along with the icon view and a null last argument.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.NewOA;
import com.zd.www.edu_app.utils.ImageUtil;

import java.util.List;

public class NewOAAdapter extends BaseSectionQuickAdapter<NewOA, BaseViewHolder> {

    Context context;

    /**
     * The raw List is handed to BaseSectionQuickAdapter, which uses each entry's header flag to
     * choose between convertHead and convert.
     */
    public NewOAAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, NewOA item) {

        helper.setText(R.id.tv_title, item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewOA item) {

        // item.t is the payload of a non-header entry; the base class only routes such entries
        // here.
        helper.setText(R.id.tv_title, item.t.getTable_name());
        ImageView iv = helper.getView(R.id.iv_icon);

        String icon_path = item.t.getTable_icon_path();
        ImageUtil.loadNetImage4OnlyNeedBaseUrl(context, icon_path, iv, null);

    }
}
