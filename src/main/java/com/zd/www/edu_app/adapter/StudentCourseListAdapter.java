/*
 * Binds course-selection project rows showing the project name, selection time, the two
 * course-name lists and the required and selected counts. Statistics and select buttons are
 * registered as child click targets for the host to handle.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StudentSelectListNew2;

import java.util.List;

public class StudentCourseListAdapter extends BaseQuickAdapter<StudentSelectListNew2, BaseViewHolder>{
  
    Context context;  
  
    BaseViewHolder viewHolder;

    public StudentCourseListAdapter(Context ctx, int layoutResId, List<StudentSelectListNew2> list) {
        super(layoutResId, list);
        this.context = ctx;
    }
  
    @Override  
    protected void convert(BaseViewHolder helper, StudentSelectListNew2 ssln) {  
        viewHolder = helper;

        viewHolder.setText(R.id.tv_title, ssln.getProjectName())
                .setText(R.id.tv_select_time, ssln.getSelectTime())
                .setText(R.id.tv_xuan_kao_course, ssln.getSelCourseNames())
                .setText(R.id.tv_xue_kao_course, ssln.getOtherCourseNames())
                .setText(R.id.tv_count, "应选人数:"+(ssln.getTotalNum() == null ? "-" : ssln.getTotalNum()))
                .setText(R.id.tv_selected_count, "已选人数:"+(ssln.getSelectedNum() == null ? "-" : ssln.getSelectedNum()))
                .addOnClickListener(R.id.btn_stat)
                .addOnClickListener(R.id.btn_select);
    }
}
