/*
 * Binds sortable teacher entries into item_sort rows showing each name; the draggable base class
 * supplies drag-to-reorder support over the same data list.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.TeacherSortList;

import java.util.List;

public class TeacherSortListAdapter extends BaseItemDraggableAdapter<TeacherSortList, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    /**
     * The layout is fixed to item_sort, so callers pass only the list.
     */
    public TeacherSortListAdapter(List data) {
        super(R.layout.item_sort, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherSortList item) {
        helper.setText(R.id.tv_name, item.getName());
    }

}
