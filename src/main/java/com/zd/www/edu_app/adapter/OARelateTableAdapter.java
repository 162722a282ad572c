/*
 * Shows selected related tables in a drag-sortable BaseItemDraggableAdapter with the fixed
 * item_oa_relate_table_selected layout. Each row shows its name and registers edit, sort and
 * delete taps for the child-click listener, and shows the edit button only when canEdit was passed
 * true.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.IdNameBean2;

import java.util.List;

public class OARelateTableAdapter extends BaseItemDraggableAdapter<IdNameBean2, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    private boolean canEdit;

    public OARelateTableAdapter(List data, boolean canEdit) {
        super(R.layout.item_oa_relate_table_selected, data);
        this.canEdit = canEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, IdNameBean2 item) {

        helper.setText(R.id.tv, item.getName())
                .setVisible(R.id.btn_edit, canEdit)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_sort)
                .addOnClickListener(R.id.btn_del)

        ;

    }
}
