/*
 * Shows a bottom sheet with the details of one student task. Title, tutor, status and comment date
 * are set as plain text. Task content, completion content and tutor comment go through
 * RichTextUtil so their markup is rendered. data must be non-null, because onCreate reads from it
 * directly.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.widget.TextView;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.StuTaskDetail;
import com.zd.www.edu_app.utils.RichTextUtil;

/**
 * 学生任务详情气泡框
 */
public class StuTaskDetailPopup extends BottomPopupView {
    Context context;
    StuTaskDetail data;
    String tutor;
    String taskStatus;

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 80% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.8f);
    }

    /**
     * Tutor name and status text come in as separate arguments rather than being read from data.
     */
    public StuTaskDetailPopup(Context context, StuTaskDetail data, String tutor, String taskStatus) {
        super(context);
        this.data = data;
        this.context = context;
        this.taskStatus = taskStatus;
        this.tutor = tutor;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.btn_close).setOnClickListener(v -> this.dismiss());

        ((TextView) findViewById(R.id.tv_task_title)).setText(data.getTask_title());
        ((TextView) findViewById(R.id.tv_tutor)).setText(tutor);
        TextView tvTaskDetail = findViewById(R.id.tv_task_detail);
        // Task content is loaded as rich text into the TextView instead of being set as plain
        // text.
        RichTextUtil.loadRichText(context, data.getTask_content(), tvTaskDetail);
        ((TextView) findViewById(R.id.tv_task_status)).setText(taskStatus);
        RichTextUtil.loadRichText(context, data.getCompletion_content(), (TextView) findViewById(R.id.tv_task_completion));
        TextView tvTutorComment = findViewById(R.id.tv_tutor_comment);
        RichTextUtil.loadRichText(context, data.getTutor_comment(), tvTutorComment);
        ((TextView) findViewById(R.id.tv_comment_date)).setText(data.getComment_date());
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_stu_task_detail;
    }
}
