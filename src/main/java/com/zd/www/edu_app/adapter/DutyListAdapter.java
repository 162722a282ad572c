/*
 * Binds duty assignments to rows showing the teacher name and the department duty. The constructor
 * flag decides for all rows at once whether the delete and update buttons are visible, and both
 * buttons are registered as child-click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DutyList;

import java.util.List;

public class DutyListAdapter extends BaseQuickAdapter<DutyList, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    /**
     * Not per item: every row shares this one edit permission, read on each bind.
     */
    boolean canEdit;//用户是否有权限修改的标志

    public DutyListAdapter(Context context, int layoutResId,
                           List<DutyList> data, boolean canEdit) {
        super(layoutResId, data);
        this.context = context;
        this.canEdit = canEdit;
    }

    @Override
    protected void convert(BaseViewHolder helper, DutyList item) {
        viewHolder = helper;

        helper.setText(R.id.tv_people_name, item.getTeacherName())
                .setText(R.id.tv_duty, item.getDepartmentDuty())
                .setVisible(R.id.btn_delete, canEdit)
                .setVisible(R.id.btn_update, canEdit)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_update);

    }
}
