/*
 * Binds MySubject project rows: the project details, a date range passed through
 * StringUtils.removeTimeText, and action buttons whose visibility depends on whether the user is
 * master and on projectStatus.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MySubject;
import com.zd.www.edu_app.utils.StringUtils;

import java.util.List;

public class MySubjectListAdapter extends BaseQuickAdapter<MySubject,BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public MySubjectListAdapter(Context context, int layoutResId, List<MySubject> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MySubject item) {
        viewHolder=helper;
        // Next shows for a master with canNext at status 0, 1 or 3. Delete shows only for a master
        // at status 0, and update for a master at any status except 4. For example, a master at
        // status 2 without canNext sees only update. Member, material and process are always
        // registered.
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_process,item.getProcess())
                .setText(R.id.tv_status,item.getProjectStatusStr())
                .setText(R.id.tv_level,item.getLevelName())
                .setText(R.id.tv_lead,item.getMaster())
                .setText(R.id.tv_course,item.getCourse())
                .setText(R.id.tv_term,item.getSchool_year_term())
                .setText(R.id.tv_date,StringUtils.removeTimeText(item.getAdd_date())+"至"+ StringUtils.removeTimeText(item.getEnd_date()))

                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_material)
                .addOnClickListener(R.id.btn_process)
                .addOnClickListener(R.id.btn_next)
                .setVisible(R.id.btn_next,item.isIsMaster()&&item.isCanNext()&&(item.getProjectStatus()==0||item.getProjectStatus()==1||item.getProjectStatus()==3))

                .addOnClickListener(R.id.btn_delete)
                .setVisible(R.id.btn_delete,item.isIsMaster()&&(item.getProjectStatus()==0))
                .setVisible(R.id.btn_update,item.isIsMaster()&&(item.getProjectStatus()!=4))
                .addOnClickListener(R.id.btn_update)

        ;
    }
}
