/*
 * Renders a sectioned list of elective classes: header rows show a group name and its info, and
 * body rows read class data through item.t. The button type drives each body row. Type 1 colours
 * the name blue and shows the out button, while any other type keeps the name grey and shows the
 * in button. All button taps go to the child-click listener, where the caller tells them apart by
 * view id.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OptionalCourseClass;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OptionalCourseClassAdapter extends BaseSectionQuickAdapter<OptionalCourseClass, BaseViewHolder> {
    Context context;

    /**
     * This constructor leaves the context field null.
     */
    public OptionalCourseClassAdapter(int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
    }

    public OptionalCourseClassAdapter(Context context, int layoutResId, int sectionHeadResId, List data) {
        super(layoutResId, sectionHeadResId, data);
        this.context = context;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, OptionalCourseClass item) {
        helper.setText(R.id.tv_group, item.header)
                .setText(R.id.tv_info, item.getGroupInfo());
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionalCourseClass item) {
        // The boxed flag may be null, and the null check below treats null like false, so the in
        // button reads "报名" unless the flag is true.
        Boolean isLimitForEnrollment = item.t.getLimitToPlanCount();
        helper.setText(R.id.tv_name, item.t.getClass_name())
                .setText(R.id.tv_teacher, item.t.getTeacher_name_list())
                .setTextColor(R.id.tv_name, item.t.getBtn_type() == 1 ? 0xFF0F96DA : 0xFF666666)
                .setText(R.id.tv_status, item.t.getMyAuditStatus())//我的申请状态
                .setVisible(R.id.tv_status, showStatusText(item.t.getMyAuditStatus()))//我的申请状态

                .addOnClickListener(R.id.btn_view)
                .setVisible(R.id.btn_in, item.t.getBtn_type() != 1)
                .setVisible(R.id.btn_out, item.t.getBtn_type() == 1)

                .setText(R.id.btn_in, isLimitForEnrollment != null && isLimitForEnrollment ? "人数已满" : "报名")
                .addOnClickListener(R.id.btn_apply_info)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_in)
                .addOnClickListener(R.id.btn_out)


        ;
    }


    /**
     * A status is shown only if ValidateUtil accepts it and it is not exactly "-". For example,
     * "-" hides the view, while "审核中" shows it.
     */
    private boolean showStatusText(String status) {
        return ValidateUtil.isStringValid(status) && !status.equals("-");
    }
}
