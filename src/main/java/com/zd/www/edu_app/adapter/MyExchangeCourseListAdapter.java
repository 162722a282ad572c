/*
 * Binds each MyExchangeCourse to a list row through BaseQuickAdapter. convert fills the text
 * fields, decides which action buttons show, registers their clicks and picks a status image. The
 * type given at construction controls two things: which delete flag isCanDelete reads, and whether
 * recall, agree and disagree can appear at all, which needs type 1. Clicks are handled by whatever
 * listener the caller sets on the adapter.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyExchangeCourse;

import java.util.List;

public class MyExchangeCourseListAdapter extends BaseQuickAdapter<MyExchangeCourse,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    /**
     * List mode, fixed at construction. This class checks 0, 1 and 2, and only 1 enables the
     * recall, agree and disagree buttons.
     */
    int type;

    public MyExchangeCourseListAdapter(Context context, int layoutResId, List<MyExchangeCourse> data,int type) {
        super(layoutResId, data);
        this.context=context;
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyExchangeCourse item) {
        viewHolder=helper;

        // All three audit buttons need the item not to be overdue and type 1. Recall shows for
        // status 3, or for status 2 only with time type 1. Agree and disagree show only for status
        // 1. For example, status 2 with time type 0 shows no recall.
        helper.setText(R.id.tv_type,item.getExchange_type_str()+"（"+item.getTime_type_str()+"）")
                .setText(R.id.tv_apply_date,item.getAdd_name()+"/"+item.getApply_date_str())
                .setText(R.id.tv_class,item.getClass_name())
                .setText(R.id.tv_time,item.getWeekRestName())
                .setText(R.id.tv_content,item.getContent())
                .setVisible(R.id.btn_delete,isCanDelete(item))
                .setVisible(R.id.btn_recall,!item.isOverdue()&&type==1&&(item.getAudit_status()==3||(item.getAudit_status()==2&&item.getTime_type()==1)))
                .setVisible(R.id.btn_agree,!item.isOverdue()&&type==1&&item.getAudit_status()==1)
                .setVisible(R.id.btn_disagree,!item.isOverdue()&&type==1&&item.getAudit_status()==1)
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_recall)
                .addOnClickListener(R.id.btn_agree)
                .addOnClickListener(R.id.btn_disagree)
        ;

        // Overdue takes precedence over audit status. Status 3 maps to the no-pass image, 2 to
        // pass and 1 to to-pass, and any other value leaves the image unchanged.
        if(item.isOverdue()){
            helper.setImageResource(R.id.iv_audit_status,R.mipmap.img_status_overdue);
        }
        else {
            switch (item.getAudit_status()){
                case 3:
                    helper.setImageResource(R.id.iv_audit_status,R.mipmap.img_status_no_pass);
                    break;
                case 2:
                    helper.setImageResource(R.id.iv_audit_status,R.mipmap.img_status_pass);
                    break;
                case 1:
                    helper.setImageResource(R.id.iv_audit_status,R.mipmap.img_status_to_pass);
                    break;
            }
        }

    }

    /**
     * Mode 0 reads isCanDelete and mode 1 reads isCan_del. Mode 2 and any other value fall through
     * to false.
     */
    private boolean isCanDelete(MyExchangeCourse item) {
        boolean isCanDelete=false;
        switch (type){
            case 0:
                isCanDelete=item.isCanDelete();
                break;
            case 1:
                isCanDelete=item.isCan_del();
                break;
            case 2:
                isCanDelete=false;
                break;
        }
        return isCanDelete;
    }
}
