/*
 * Binds experiment records into list rows showing names, date and a status label, and decides per
 * row which action buttons appear. Visibility combines the record's numeric status with its own
 * permission flags. Every action click goes to the adapter's child-click listener, where the
 * caller tells the buttons apart by view id.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExperimentRecordListResult;

import java.util.List;

public class ExperimentRecordListAdapter extends BaseQuickAdapter<ExperimentRecordListResult.RowsBean, BaseViewHolder> {
    BaseViewHolder viewHolder;
    Context context;

    public ExperimentRecordListAdapter(Context context, int layout, List<ExperimentRecordListResult.RowsBean> datas) {
        super(layout, datas);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder holder, ExperimentRecordListResult.RowsBean data) {
        viewHolder = holder;

        // Read once and compared against fixed codes below. The record-table button needs status
        // 4, 6 or 7 plus view permission. The new-record button needs 2, 5 or 7 plus add
        // permission. The check button needs exactly 6 plus check permission. For example, status
        // 7 with view and add both allowed shows both table buttons but not check.
        int status = data.getStatus();
        // The notice-table label uses the audit wording when isDoNoticeTable is true and the view
        // wording otherwise. btn_device_record, tv_view and btn_copy_notice are clickable, with
        // their visibility left to the layout.
        holder.setText(R.id.tv_name, data.getExperiment_name())
                .setText(R.id.tv_provide_teacher, data.getTeacher_name())
                .setText(R.id.tv_experiment_teacher, data.getLab_teacher_name())
                .setText(R.id.tv_time, data.getExperiment_date())
                .setVisible(R.id.btn_record_table, (status == 4 || status==6||status==7)&&data.isCanViewRecord())
                .setVisible(R.id.btn_new_record_table, data.isCanAddRecord()&&(status == 2 ||status == 5||status==7))
                .setVisible(R.id.btn_check, data.isCanCheckRecord() && status == 6)
                .setVisible(R.id.btn_edit, data.isCanEdit())
                .setText(R.id.btn_notice_table, data.isDoNoticeTable() ? "审核通知单" : "查看通知单")

                .addOnClickListener(R.id.btn_new_record_table)
                .addOnClickListener(R.id.btn_notice_table)
                .addOnClickListener(R.id.btn_record_table)
                .addOnClickListener(R.id.btn_device_record)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.tv_view)
                .addOnClickListener(R.id.btn_check)
                .addOnClickListener(R.id.btn_copy_notice);

        // The status label comes from getStatus_str, not from the numeric status used for the
        // buttons.
        holder.setText(R.id.tv_status, data.getStatus_str());
    }

}
