/*
 * Binds honor records as class or personal honors, fixed once by the isClass constructor flag,
 * which only picks the row icon. Each row shows the title, content, creation time and, when
 * present, the student name. View, update and delete taps are all registered as child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ClassHonorResult;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ClassHonorListAdapter extends BaseQuickAdapter<ClassHonorResult.RowsBean, BaseViewHolder> {

    Context context;
    private final boolean isClass;
    BaseViewHolder viewHolder;
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    /**
     * Has no effect on rows that are already bound until they are converted again.
     */
    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    /**
     * When true, the edit area stays hidden whatever canManage says.
     */
    private boolean fromGroup;

    public ClassHonorListAdapter(Context context, int layoutResId, List<ClassHonorResult.RowsBean> data,boolean isClass,boolean fromGroup) {
        super(layoutResId, data);
        this.context = context;
        this.isClass = isClass;
        this.fromGroup = fromGroup;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassHonorResult.RowsBean item) {
        this.viewHolder = helper;

        // Edit controls show only when fromGroup is false and canManage is true. With
        // fromGroup=true and canManage=true they stay hidden, and with fromGroup=false and
        // canManage=true they appear. tv_stu is hidden when the student name fails isStringValid.
        helper.setText(R.id.tv_title, item.getHonor_title())
                .setImageResource(R.id.iv_icon,isClass ? R.mipmap.ic_class_honor : R.mipmap.ic_personal_honor)
                .setText(R.id.tv_content, item.getContent())
                .setText(R.id.tv_time, item.getCreated_date())
                .setVisible(R.id.tv_stu, ValidateUtil.isStringValid(item.getStudent_name()))
                .setText(R.id.tv_stu, item.getStudent_name())
                .setVisible(R.id.ll_edit, !fromGroup && canManage)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.tv_update)
                .addOnClickListener(R.id.tv_delete);
    }
}
