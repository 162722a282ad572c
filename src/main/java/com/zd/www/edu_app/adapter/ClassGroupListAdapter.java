/*
 * Binds class group rows with the group name, creation and update times, and a member-count label
 * on the member button. Taps on the delete, update, duty and member buttons are all sent to the
 * adapter's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupList;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ClassGroupListAdapter extends BaseQuickAdapter<GroupList.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ClassGroupListAdapter(Context context, int layoutResId, List<GroupList.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupList.RowsBean item) {
        this.viewHolder = helper;

        // The text of each time row is set either way, but the row is hidden when its date fails
        // ValidateUtil.isStringValid. The member label embeds group_count, so a count of 12 ends
        // in "(12人)".
        helper.setText(R.id.tv_group_name, item.getGroup_name())
                .setText(R.id.tv_create_time, item.getCreated_date())
                .setText(R.id.tv_update_time, item.getUpdated_date())
                .setVisible(R.id.ll_create, ValidateUtil.isStringValid(item.getCreated_date()))
                .setVisible(R.id.ll_update, ValidateUtil.isStringValid(item.getUpdated_date()))
                .setText(R.id.btn_member, "成员名单(" + item.getGroup_count() + "人)")
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_duty)
                .addOnClickListener(R.id.btn_member);
    }
}
