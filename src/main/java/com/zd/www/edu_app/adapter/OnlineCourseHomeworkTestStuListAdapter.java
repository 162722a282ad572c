/*
 * Renders one row per person in a homework or test submission list, with commit and check status
 * texts coloured by exact match against fixed strings. The detail and return actions appear only
 * for rows whose commit status counts as committed. Relate type picks which of the teacher or
 * student tags is shown.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OnlineCourseHomeworkOrTestStu;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class OnlineCourseHomeworkTestStuListAdapter extends BaseQuickAdapter<OnlineCourseHomeworkOrTestStu, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public OnlineCourseHomeworkTestStuListAdapter(Context context, int layoutResId, List<OnlineCourseHomeworkOrTestStu> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OnlineCourseHomeworkOrTestStu item) {
        viewHolder = helper;

        String date = item.getCommit_date();
        boolean hasCommitDate = ValidateUtil.isStringValid(date);

        // The null test short-circuits before the unboxing comparisons, so a missing status counts
        // as not committed; status 3 also hides both actions.
        Integer status = item.getCommit_status();
        //  状态 0 与 3 时不显示详情与退回
        boolean hasCommitted = status != null && item.getCommit_status() != 0 && item.getCommit_status() != 3;

        // Type 3 shows the teacher tag and 4 or 5 the student tag; any other value shows neither.
        int relateType = item.getRelate_type();

        // equals is called on the commit and checked texts, so both must be non-null; a null total
        // score produces the text "null分", but that view is hidden in the same bind.
        helper.setText(R.id.tv_name, item.getRelate_name())
                .setVisible(R.id.tv_teacher, relateType == 3)
                .setVisible(R.id.tv_stu, relateType == 4 || relateType == 5)
                .setText(R.id.tv_date, hasCommitDate ? "提交于" + date : "")
                .setText(R.id.tv_commit_status, item.getCommit_text())
                .setTextColor(R.id.tv_commit_status, item.getCommit_text().equals("正常提交") ? 0xFF4DA8FF : 0xFFE57373)
                .setText(R.id.tv_check_status, item.getChecked_text())
                .setTextColor(R.id.tv_check_status, item.getChecked_text().equals("已批改") ? 0xFF27AE60 : 0xFF959595)

                .setText(R.id.tv_score, item.getTotal_score() + "分")
                .setVisible(R.id.tv_score, item.getTotal_score() != null)

                .setVisible(R.id.tv_detail, hasCommitted)
                .setVisible(R.id.tv_return, hasCommitted)
                .addOnClickListener(R.id.tv_detail)
                .addOnClickListener(R.id.tv_return);
    }
}
