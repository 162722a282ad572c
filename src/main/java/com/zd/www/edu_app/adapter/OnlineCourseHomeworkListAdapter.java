/*
 * Binds each homework item to a list row and switches between a teacher-side management view and a
 * student-side view using the isMeManage flag. The canManage flag further gates the publish, edit,
 * check and delete buttons. convert runs for every bound row and sets text, colour and visibility
 * both ways on a recycled holder, so no state carries over from the previous item. Click ids are
 * only registered here; the host screen reacts to them through the adapter's child click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseHomework;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OnlineCourseHomeworkListAdapter extends BaseQuickAdapter<OnlineCourseHomework, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    /**
     * True selects the management layout: linked classes, publish status and action buttons
     * instead of student submit controls.
     */
    private boolean isMeManage;
    private boolean canManage;

    /**
     * Both flags are fixed for the adapter's lifetime because no setter exists, so a role change
     * needs a new adapter.
     */
    public OnlineCourseHomeworkListAdapter(Context context, int layoutResId, List<OnlineCourseHomework> data, boolean isMeManage, boolean canManage) {
        super(layoutResId, data);
        this.context = context;
        this.isMeManage = isMeManage;
        this.canManage = canManage;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseHomework item) {
        // Holds only the most recently bound holder and is overwritten on every bind.
        viewHolder = helper;

        // Unanswered homework gives an empty string, which later hides tv_check_status through
        // isStringValid; answered and checked gives "已批改".
        String checkStatus = item.isAnswered() ? (item.isChecked() ? "已批改" : "未批改") : "";

        // tv_check_status gets colour and visibility twice in this chain, and the later calls on
        // the same view win, so the final colour follows isChecked and the final visibility
        // follows checkStatus.
        helper.setText(R.id.tv_title, item.getContent())
                .setText(R.id.tv_class_title, isMeManage ? "关联班级：" : "班级：")
                .setText(R.id.tv_class, isMeManage ? item.getOnline_class_names() : item.getClassName())
                .setText(R.id.tv_type, item.getHomeworkTypeStr())
                .setText(R.id.tv_date, StringUtils.removeTimeText(item.getCreated_date()))

                .setVisible(R.id.tv_belong, isMeManage)
                .setText(R.id.tv_belong, item.getBelong_type_str())

                //  学生端显示提交、批改状态

                .setText(R.id.tv_commit_status, item.getCommitStatusStr())
                .setTextColor(R.id.tv_check_status, item.isAnswered()? 0xFF27AE60 : 0xFFE57373)

                .setVisible(R.id.tv_check_status, !isMeManage && ValidateUtil.isStringValid(item.getCommitStatusStr()))
                .setText(R.id.tv_check_status, checkStatus)
                .setTextColor(R.id.tv_check_status, item.isChecked()? 0xFF4DA8FF : 0xFF959595)

                .setVisible(R.id.tv_check_status, !isMeManage && ValidateUtil.isStringValid(checkStatus))
                .setVisible(R.id.btn_answer, !isMeManage && item.isCanAnswer())
                .addOnClickListener(R.id.btn_answer)
                .setVisible(R.id.btn_view_my_answer, !isMeManage && !item.isCanAnswer() && item.isAnswered())
                .addOnClickListener(R.id.btn_view_my_answer)

                //  老师端显示发布状态
                .setVisible(R.id.tv_publish_status, isMeManage)
                .setText(R.id.tv_publish_status, item.isPublished() ? "已发布" : "未发布")
                .setTextColor(R.id.tv_publish_status, item.isPublished()? 0xFF4DA8FF : 0xFF959595)

                //  查看详情，发布作业、编辑、批改、删除
                .setVisible(R.id.tv_detail, isMeManage)
                .addOnClickListener(R.id.tv_detail)

                .setVisible(R.id.btn_publish, isMeManage && canManage)
                .setText(R.id.btn_publish, item.isPublished() ? "撤销发布" : "发布作业")
                .addOnClickListener(R.id.btn_publish)
                .setVisible(R.id.btn_edit, isMeManage && canManage)
                .addOnClickListener(R.id.btn_edit)
                .setVisible(R.id.btn_check, isMeManage && canManage)
                .addOnClickListener(R.id.btn_check)
                .setVisible(R.id.btn_del, isMeManage && canManage)
                .addOnClickListener(R.id.btn_del);
    }
}
