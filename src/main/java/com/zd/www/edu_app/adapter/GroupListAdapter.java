/*
 * Binds group list rows showing name, member count, duty and timestamps, with action buttons that
 * depend on the row and on the logged-in user. The isFromGroupManage flag, set through its setter
 * before binding, also writes the class name into each row.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.GroupList;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class GroupListAdapter extends BaseQuickAdapter<GroupList.RowsBean, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public boolean isFromGroupManage() {
        return isFromGroupManage;
    }

    public void setFromGroupManage(boolean fromGroupManage) {
        isFromGroupManage = fromGroupManage;
    }

    private boolean isFromGroupManage;


    public GroupListAdapter(Context context, int layout, List<GroupList.RowsBean> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, GroupList.RowsBean data) {
        viewHolder = holder;

        // The member button appears only when the group has at least one member. Delete and update
        // appear only when the logged-in user's type in ConstantsData.loginData equals 3.
        // loginData must therefore be set before any row binds.
        holder
                .setText(R.id.tv_group_name, data.getGroup_name())
                .setText(R.id.tv_group_member_count, data.getGroup_count() + "")
                .setText(R.id.tv_group_duty, data.getDutyName())
                .setText(R.id.tv_create_time, data.getCreated_date())
                .setText(R.id.tv_update_time, data.getUpdated_date())
                .setVisible(R.id.btn_member, data.getGroup_count() > 0)
                .setVisible(R.id.btn_delete, ConstantsData.loginData.getType() == 3)
                .setVisible(R.id.btn_update, ConstantsData.loginData.getType() == 3)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_member);

        // With the flag false, tv_class is not written here, so its content comes from the layout
        // or from an earlier bind of the same recycled view.
        if (isFromGroupManage) {
            holder.setText(R.id.tv_class, data.getClass_name());
        }

    }

}
