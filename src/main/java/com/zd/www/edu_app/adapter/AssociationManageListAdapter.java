/*
 * Binds each association in a management list, with a status label mapped from the numeric state.
 * Only the action buttons that the state allows are shown. All eight buttons are registered for
 * child clicks, and the visibility checks decide which ones the user can reach.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Assoc;

import java.util.List;

public class AssociationManageListAdapter extends BaseQuickAdapter<Assoc, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public AssociationManageListAdapter(Context context, int resContentView, List<Assoc> data) {
        super(resContentView, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Assoc item) {
        this.viewHolder = viewHolder;
        viewHolder.setText(R.id.tv_name, item.getAssoc_name())
                .setText(R.id.tv_status, getStatusText(item.getAssoc_state()))
                .setText(R.id.tv_type, item.getAssoc_type())
                .setText(R.id.tv_teacher, item.getTeacher_name())
                .setVisible(R.id.btn_delete, item.getAssoc_state() == 3 || item.getAssoc_state() == 1)
                .setVisible(R.id.btn_setting, item.getAssoc_state() == 2)
                .setVisible(R.id.btn_transfer, item.getAssoc_state() == 2)
                .setVisible(R.id.btn_member, item.getAssoc_state() == 2||item.getAssoc_state() == 4)
                .setVisible(R.id.btn_activity, item.getAssoc_state() == 2||item.getAssoc_state() == 4)
                .setVisible(R.id.btn_resource, item.getAssoc_state() == 2||item.getAssoc_state() == 4)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_activity)
                .addOnClickListener(R.id.btn_resource)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_transfer)
                .addOnClickListener(R.id.btn_setting)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_table);
    }

    /**
     * Maps states 1 to 4 to fixed labels; any other value, such as 0, falls through to an empty
     * string, which blanks the status view.
     */
    private String getStatusText(int assoc_state) {
        switch (assoc_state) {
            case 1:
                return "待审核";
            case 2:
                return "开启(审核通过)";
            case 3:
                return "审核不通过";
            case 4:
                return "关闭";
        }
        return "";
    }


}
