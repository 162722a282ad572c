/*
 * Binds questionnaire summaries into rows whose status colour, icon and action label are chosen
 * from two fields, checked in order: the can-input flag first, then the status code.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.QuestionnaireList;

import java.util.List;

public class QuestionnaireListAdapter extends BaseQuickAdapter<QuestionnaireList, BaseViewHolder> {
    Context context;

    public QuestionnaireListAdapter(Context context, int layoutResId, List<QuestionnaireList> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, QuestionnaireList item) {
        this.viewHolder = viewHolder;
        // When can-input is true the row gets green and the to-do icon. Otherwise status 2 gives
        // the primary colour and the finished icon, and any other status gives gray and the
        // overdue icon. The action label switches between the fill-in and view texts on the same
        // flag. The title is prefixed with the index number, so index 3 and title T give "3.T".
        viewHolder
                .setText(R.id.tv_title, item.getIndexNum() + "." + item.getTitle())
                .setText(R.id.tv_status, item.getStatus_text())
                .setTextColor(R.id.tv_status, item.isCan_input() ? context.getResources().getColor(R.color.green)
                        : item.getStatus() == 2 ? context.getResources().getColor(R.color.colorPrimary)
                        : context.getResources().getColor(R.color.gray1))
                .setImageResource(R.id.iv_status_icon, item.isCan_input() ? R.mipmap.ic_questionnaire_todo
                        : item.getStatus() == 2 ? R.mipmap.ic_questionnaire_finished
                        : R.mipmap.ic_questionnaire_overdue)
                .setText(R.id.tv_date_range, item.getQuestionnaire_start_date() + " ~ " + item.getQuestionnaire_end_date())
                .setText(R.id.tv_notice_type, item.isCan_input() ? "填写" : "查看")
                .addOnClickListener(R.id.tv_notice_type)
        ;

    }

}
