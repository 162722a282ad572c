/*
 * Binds a student's online test rows with name, course, total score, duration, open date and the
 * student's own score when one exists. getInfoText gives the first reason answering is blocked. A
 * reason shows the info text and hides the start button; no reason does the reverse. The view
 * button depends only on whether the student has submitted.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineTestList;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OnlineTestListAdapter extends BaseQuickAdapter<OnlineTestList, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public OnlineTestListAdapter(Context context, int layoutResId, List<OnlineTestList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineTestList item) {
        viewHolder = helper;

        // The exam time is divided by 60 before the minute label is added, and a submitted student
        // sees both the "已提交" notice and the view button.
        helper.setText(R.id.tv_title, item.getTest_name())
                .setText(R.id.tv_score, item.getUserTotalScore() + "分")
                .setVisible(R.id.tv_score, item.getUserTotalScore() != null)
                .setText(R.id.tv_add_name, item.getAdd_name())

                .setText(R.id.tv_course, item.getCourse_name())
                .setText(R.id.tv_total_score, item.getTotal_score() + "")
                .setText(R.id.tv_time, item.getExam_time() / 60 + "分钟")
                .setText(R.id.tv_start_time, item.getOpen_date())

                .setVisible(R.id.tv_info, ValidateUtil.isStringValid(getInfoText(item)))
                .setVisible(R.id.btn_test, !ValidateUtil.isStringValid(getInfoText(item)))//  无提示信息，显示开始测试
                .setVisible(R.id.btn_view, item.isUser_commit())//  有已提交答卷信息，显示查看
                .setText(R.id.tv_info, getInfoText(item))

                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_test);
    }

    /**
     * Checks run in priority order, unopened before submitted before locked; for example, an
     * unopened locked test reports the unopened message.
     */
    private String getInfoText(OnlineTestList item) {
        if (item.isUnOpen()) {
            return "试卷尚未开启，不能答卷";
        } else if (item.isUser_commit()) {
            return "您已提交该试卷，不能再答卷";
        } else if (item.isLock_test()) {
            return "试卷锁定中，暂时不能答卷";
        }
        return "";
    }
}
