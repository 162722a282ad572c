/*
 * Binds Assoc items for the guide view. convert first works out whether the current time falls
 * inside the recruit window, then uses that one result for both the time caption and its colour.
 * assoc_state decides which management buttons show. Two helpers build the optional grade-class
 * suffix and the recruit date text.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.Assoc;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class MyGuideAssocListAdapter extends BaseQuickAdapter<Assoc,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public MyGuideAssocListAdapter(Context context, int layoutResId, List<Assoc> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, Assoc item) {
        viewHolder=helper;

        // Both dates are read with the pattern yyyy-MM-dd HH:mm:ss. The result picks the 正在纳新 or
        // 纳新时间 caption and green or dark text.
        boolean isRecruiting = TimeUtil.isBetween2Date(item.getRecruit_start_date(), item.getRecruit_end_date(),"yyyy-MM-dd HH:mm:ss");

        // State 1 paints the status text red. Resource, member and activity show for state 2 or 4,
        // and transfer and recruit only for state 2. Audit depends only on isCanAudit. All seven
        // buttons get listeners whether visible or not.
        helper.setText(R.id.tv_name,item.getAssoc_name())
                .setText(R.id.tv_status,item.getAssoc_state_str())
                .setTextColor(R.id.tv_status,item.getAssoc_state()==1?0xFFe57373:0xFF333333)
                .setText(R.id.tv_type,item.getAssoc_type())
                .setText(R.id.tv_student,item.getStu_name()+getGradeClassName(item))
                .setText(R.id.tv_teacher,item.getTeacher_name())
                .setText(R.id.tv_time_title,isRecruiting?"正在纳新：":"纳新时间：")
                .setText(R.id.tv_time,getDate(item))
                .setTextColor(R.id.tv_time,isRecruiting?0xFF27ae60:0xFF333333)
                .addOnClickListener(R.id.btn_audit)
                .addOnClickListener(R.id.btn_resource)
                .addOnClickListener(R.id.btn_recruit)
                .addOnClickListener(R.id.btn_transfer)
                .addOnClickListener(R.id.btn_detail)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_activity)
                .setVisible(R.id.btn_audit,item.isCanAudit())
                .setVisible(R.id.btn_resource,item.getAssoc_state()==2||item.getAssoc_state()==4)
                .setVisible(R.id.btn_member,item.getAssoc_state()==2||item.getAssoc_state()==4)
                .setVisible(R.id.btn_activity,item.getAssoc_state()==2||item.getAssoc_state()==4)
                .setVisible(R.id.btn_transfer,item.getAssoc_state()==2)
                .setVisible(R.id.btn_recruit,item.getAssoc_state()==2)
        ;
    }

    /**
     * Wraps a valid grade-class name in ASCII parentheses, so "Class 3" becomes "(Class 3)".
     * Otherwise it returns an empty string, leaving the student name on its own.
     */
    private String getGradeClassName(Assoc item) {
        String gradeClassName=item.getGrade_class_name();
        if(ValidateUtil.isStringValid(gradeClassName)){
            return "("+gradeClassName+")";
        }
        else{
            return "";
        }
    }

    /**
     * Only the start date is validated. When it passes, the result is start + 至 + end, for example
     * 2023-09-01至2023-09-10; otherwise it is an empty string.
     */
    private String getDate(Assoc item) {
        String date="";
        if(ValidateUtil.isStringValid(item.getRecruit_start_date())){
            date=item.getRecruit_start_date()+"至"+item.getRecruit_end_date();
        }

        return date;
    }
}
