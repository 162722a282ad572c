/*
 * Binds each student's test submission row. Committed and checked states are worked out from the
 * display texts, and those states pick which status badges show. The commit date text and its
 * colour depend on whether the student committed, and the score is shown only when one exists.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CourseTestStu;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class CourseTestStuListAdapter extends BaseQuickAdapter<CourseTestStu, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public CourseTestStuListAdapter(Context context, int layoutResId, List<CourseTestStu> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CourseTestStu item) {
        this.viewHolder = helper;
        // A text containing 未 counts as not done, and any other text counts as done. A null commit
        // or checked text makes contains throw NullPointerException.
        boolean isCommited = !item.getCommit_text().contains("未");
        boolean isChecked = !item.getChecked_text().contains("未");
        // Not committed shows tv_not_committed. Committed but unchecked shows only tv_not_checked,
        // and a checked item shows tv_checked. tv_has_committed is always hidden. A null score
        // still sets the text "null分", but the view is hidden.
        helper.setText(R.id.tv_name,item.getStudent_name())
                .setVisible(R.id.tv_has_committed,false)
                .setVisible(R.id.tv_not_committed,!isCommited)
                .setVisible(R.id.tv_checked,isChecked)
                .setVisible(R.id.tv_not_checked,isCommited && !isChecked)
                .setText(R.id.tv_commit_date,ValidateUtil.isStringValid(item.getCommit_date()) ? "提交于 " + item.getCommit_date() : "未提交")
                .setTextColor(R.id.tv_commit_date,isCommited ? 0xFF4DA8FF : 0xFF959595)
                .setText(R.id.tv_score,item.getTotal_score() + "分")
                .setVisible(R.id.tv_score,item.getTotal_score() != null);
    }
}
