/*
 * Renders asset handover records with name, handover status, current and new manager, plus five
 * action links wired as child-click targets. Permission flags on each item decide which of the
 * handover, edit and delete links appear. The operate-list and view-list links are always
 * registered, and their visibility is not changed here.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetHandoverListItem;

import java.util.List;

public class AssetHandoverManageListAdapter extends BaseQuickAdapter<AssetHandoverListItem, BaseViewHolder> {

    Context context;

    public AssetHandoverManageListAdapter(Context context, int layoutResId, List<AssetHandoverListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, AssetHandoverListItem item) {
        this.viewHolder = viewHolder;
        // tv_handover shows if either the current-manager or the new-manager check flag is set.
        // For example, canManageChecked false with canNewManageChecked true still shows it. Edit
        // and delete follow their own flags.
        viewHolder
                .setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_status, item.getHandover_status_text())
                .setText(R.id.tv_user, item.getManage_name())
                .setText(R.id.tv_new_user, item.getNew_manage_name())
                .addOnClickListener(R.id.tv_edit)
                .addOnClickListener(R.id.tv_operate_list)
                .addOnClickListener(R.id.tv_view_list)
                .addOnClickListener(R.id.tv_handover)
                .addOnClickListener(R.id.tv_del)
                .setVisible(R.id.tv_handover, item.isCanManageChecked() || item.isCanNewManageChecked())
                .setVisible(R.id.tv_edit, item.isCanEdit())
                .setVisible(R.id.tv_del, item.isCanDel())
        ;
    }
}
