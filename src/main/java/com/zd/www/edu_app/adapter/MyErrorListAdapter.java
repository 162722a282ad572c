/*
 * Shows the user's wrong-answer questions one per row, with numbering, labelled metadata, both
 * answers, the score and the question body as rich text. The discuss and delete buttons are
 * child-click targets for the owning screen.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyErrorList;
import com.zd.www.edu_app.utils.RichTextUtil;

import java.util.List;

public class MyErrorListAdapter extends BaseQuickAdapter<MyErrorList, BaseViewHolder> {
    Context context;

    public MyErrorListAdapter(Context context, int layoutResId, List<MyErrorList> data) {
        super(layoutResId, data);
        this.context=context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(final BaseViewHolder viewHolder, final MyErrorList list) {
        this.viewHolder = viewHolder;
        TextView contentTextView = (TextView) viewHolder.getView(R.id.tv_content);
        viewHolder
                .setText(R.id.tv_order, "第" + (viewHolder.getAdapterPosition() + 1) + "题")
                .setText(R.id.tv_type, "[" + list.getQuestion_type_name() + "]")
                .setText(R.id.tv_test, "[试卷:" + list.getTest_name() + "]")
                .setText(R.id.tv_purpose, list.getExam_purpose_text())
                .setText(R.id.tv_keyword, list.getExam_knowledge())
                .setText(R.id.tv_difficulty, list.getQuestion_degree_text())
                .setText(R.id.tv_right_answer, list.getQuestion_answer())
                .setText(R.id.tv_my_answer, list.getUser_answer())
                .setText(R.id.tv_score, ""+list.getScore())
                .addOnClickListener(R.id.btn_discuss)
                .addOnClickListener(R.id.btn_del);
        // The question body is loaded through RichTextUtil.loadRichTextWithAutoFix into the
        // content view instead of with setText.
        RichTextUtil.loadRichTextWithAutoFix(context,list.getQuestion_detail(),contentTextView);
    }
}
