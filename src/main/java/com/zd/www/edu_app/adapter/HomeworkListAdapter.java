/*
 * Binds homework entries into rows whose content depends on the logged-in role. Teachers see
 * commit and check counts, progress texts and management buttons; other users see their own commit
 * and check status. The role is read once, from static login data, when the adapter is created.
 * Clicks on every button go to the owner's child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.HomeworkListItem;
import com.zd.www.edu_app.others.ConstantsData;

import java.util.List;

public class HomeworkListAdapter extends BaseQuickAdapter<HomeworkListItem, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    /**
     * Login type 3 marks a teacher. The value is evaluated when the adapter is constructed, so
     * ConstantsData.loginData must be set first, and a later change of login needs a new adapter.
     */
    boolean isTeacher = ConstantsData.loginData.getType() == 3;

    public HomeworkListAdapter(Context context, int layoutResId, List<HomeworkListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkListItem item) {
        viewHolder = helper;
        // Counts are prefixed with an empty string so setText receives a String; an int would be
        // read as a string resource id. Commit status 0 means not submitted: the commit text shows
        // 否 in one color, and the check status shows - in a neutral color. Any other status shows
        // 是 in a second color, and isChecked picks between the checked and unchecked labels, each
        // in its own color. All five buttons are registered whether or not they are visible.
        helper.setText(R.id.tv_course, item.getCourse_name())
                .setText(R.id.tv_info, "作业说明：" + item.getContent())
                .setText(R.id.tv_class, item.getClass_name())
                .setText(R.id.tv_add_date, item.getCreated_date())
                .setText(R.id.tv_begin_date, item.getBegin_date())
                .setText(R.id.tv_end_date, item.getExpire_date())
                .setVisible(R.id.ll_count, isTeacher)
                .setVisible(R.id.ll_teacher_button, isTeacher)
                .setText(R.id.tv_checked, "" + item.getCheckedCount())
                .setText(R.id.tv_no_checked, "" + item.getUncheckedCount())
                .setText(R.id.tv_committed, "" + item.getCommitCount())
                .setText(R.id.tv_no_committed, "" + item.getUnCommitCount())
                .setVisible(R.id.ll_process, isTeacher)
                .setText(R.id.tv_commit_process, item.getCommitProcess())
                .setText(R.id.tv_check_process, item.getCheckProcess())
                .setVisible(R.id.ll_status, !isTeacher)
                .setText(R.id.tv_commit, item.getCommitStatus() == 0 ? "否" : "是")
                .setTextColor(R.id.tv_commit, item.getCommitStatus() == 0 ? 0xffe57373 : 0xff27ae60)
                .setText(R.id.tv_commit_status, item.getCommitStatusStr())
                .setText(R.id.tv_check_status, item.getCommitStatus() == 0 ? "-" : (item.isChecked() ? "已批改" : "未批改"))
                .setTextColor(R.id.tv_check_status, item.getCommitStatus() == 0 ? 0xff333333 : (item.isChecked() ? 0xff4da8ff : 0xfff39c12))
                // buttons
                .addOnClickListener(R.id.btn_stu)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_check)
                .addOnClickListener(R.id.btn_edit)
                .addOnClickListener(R.id.btn_delete);
    }
}
