/*
 * Renders a sectioned list of ZhszType entries. Header entries show their header text as a group
 * title. Ordinary entries show the wrapped object's name as a chip whose colours follow its
 * selected flag.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ZhszType;

import java.util.List;

public class QualityProjectAdapter  extends BaseSectionQuickAdapter<ZhszType,BaseViewHolder> {

    /**
     * The raw list goes to the section base class, so its elements must be ZhszType entries, with
     * headers and items mixed in display order.
     */
    public QualityProjectAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    Context context;

    @Override
    protected void convertHead(BaseViewHolder helper, ZhszType item) {
        helper.setText(R.id.tv_group_title,item.header);

    }

    @Override
    protected void convert(BaseViewHolder helper, ZhszType item) {
        // Selected items get white text on a stronger blue fill, and unselected ones blue text on
        // a pale fill. Both colours are ARGB ints read from the flag on each bind, so flipping the
        // flag and refreshing the row restyles it.
        helper.setText(R.id.tv_group_item_name,item.t.getName())
                .setTextColor(R.id.tv_group_item_name,item.t.isSelected()?0xFFFFFFFF:0xFF0082FF)
                .setBackgroundColor(R.id.tv_group_item_name,item.t.isSelected()?0xFF4DA8FF:0xFFEBF5FF);
    }




}
