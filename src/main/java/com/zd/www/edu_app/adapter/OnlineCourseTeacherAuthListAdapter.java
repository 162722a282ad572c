/*
 * Lists teachers authorised on a course: name, date added, and view and manage permission texts
 * exactly as the bean supplies them. Edit and delete are registered as child clicks for every row,
 * and the host screen handles them.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseTeacherAuth;

import java.util.List;

public class OnlineCourseTeacherAuthListAdapter extends BaseQuickAdapter<OnlineCourseTeacherAuth, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public OnlineCourseTeacherAuthListAdapter(Context context, int layoutResId, List<OnlineCourseTeacherAuth> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseTeacherAuth item) {
        viewHolder = helper;

        // No visibility is toggled here, so every row shows both actions whatever the teacher's
        // permissions are.
        helper.setText(R.id.tv_name, item.getTeacher_name())
                .setText(R.id.tv_add_date, item.getAdd_date())

                .setText(R.id.tv_view_auth, item.getView_auth_str()) //  课程查看权限
                .setText(R.id.tv_manage_auth, item.getManage_auth_str()) //  课程管理权限

                .addOnClickListener(R.id.tv_edit) //  编辑，修改授课老师权限
                .addOnClickListener(R.id.tv_del) //  删除授课老师
        ;
    }
}
