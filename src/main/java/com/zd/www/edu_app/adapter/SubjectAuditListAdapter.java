/*
 * Binds subject audit entries into rows showing title, level, process, course and a start-to-end
 * date range. Member, material and audit-process buttons are registered as child click targets,
 * and the audit-process button is hidden for status -1.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.SubjectAuditList;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class SubjectAuditListAdapter extends BaseQuickAdapter<SubjectAuditList, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public SubjectAuditListAdapter(Context context, int layoutResId, List<SubjectAuditList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectAuditList item) {
        this.viewHolder = helper;

        // The level label is hidden when its text fails isStringValid. The date range strips the
        // time part of each date through StringUtils.removeTimeText and joins the two with " - ".
        // Each button id registered here is what the host's child click listener receives.
        helper.setText(R.id.tv_title, item.getName())
                .setText(R.id.tv_level, item.getLevelName())
                .setText(R.id.tv_process, item.getProcess())
                .setVisible(R.id.tv_level, ValidateUtil.isStringValid(item.getLevelName()))
                .setText(R.id.tv_date_range, StringUtils.removeTimeText(item.getStart_date()) + " - " + StringUtils.removeTimeText(item.getEnd_date()))
                .setText(R.id.tv_course, item.getCourse())
                .setVisible(R.id.btn_audit_process, item.getStatus() != -1)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_material)
                .addOnClickListener(R.id.btn_audit_process);
    }
}
