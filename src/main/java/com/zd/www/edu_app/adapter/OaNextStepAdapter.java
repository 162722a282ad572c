/*
 * Binds the candidate next steps of an OA process. Each row shows the step name, a check box
 * mirroring the item's check flag, and the operator names joined by commas, or a fixed
 * all-teachers text when the ops list is not valid. Rows whose next step is automatic are hidden.
 * The check box and the select-teacher button report taps through the child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class OaNextStepAdapter extends BaseQuickAdapter<OAProcess.ProcessNextsBean, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;
    /**
     * The same list object passed to the base class, kept here as its ArrayList type.
     */
    ArrayList<OAProcess.ProcessNextsBean> list;

    public OaNextStepAdapter(Context context, int layoutResId, ArrayList<OAProcess.ProcessNextsBean> data) {
        super(layoutResId, data);
        this.context = context;
        this.list = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, OAProcess.ProcessNextsBean item) {

        viewHolder = helper;
        // tv_option gets the send-to name here, but it is always overwritten below, either by the
        // joined ops or by the all-teachers text.
        helper
                .setText(R.id.tv_step_name, item.getProcessName())
                .setText(R.id.tv_option, item.getSendToName())
                .setChecked(R.id.cb_check, item.isCheckOp())
                .addOnClickListener(R.id.btn_select_teacher)
                .addOnClickListener(R.id.cb_check)

        ;

        List<OAProcess.ProcessNextsBean.OpsBean> ops = item.getOps();
        if (ValidateUtil.isListValid(ops)) {

            StringBuilder sb = new StringBuilder();
            // A comma follows every name except the last; for example, ops A, B and C give
            // "A,B,C".
            for (int i = 0; i < ops.size(); i++) {
                OAProcess.ProcessNextsBean.OpsBean opsBean = ops.get(i);
                sb
                        .append(opsBean.getName())
                        .append(i == ops.size() - 1 ? "" : ",")
                ;
            }

            helper.setText(R.id.tv_option, sb.toString());
        } else {
            helper.setText(R.id.tv_option, "所有老师");
        }

        // A null send-to name is shown as empty text.
        helper.setText(R.id.tv_send_to_name, item.getSendToName() == null ? "" : item.getSendToName());

        // This library's setVisible switches between VISIBLE and INVISIBLE, so an automatic step's
        // row is blank but still takes up its space.
        helper.setVisible(R.id.layout_item, !item.isNextAuto());

    }
}
