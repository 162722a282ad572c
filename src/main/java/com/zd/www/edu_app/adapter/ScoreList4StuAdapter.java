/*
 * Binds a student-facing exam row with project name, class list, course list and exam time as
 * ScoreProject returns them, and registers no click handlers.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ScoreProject;

import java.util.List;

public class ScoreList4StuAdapter extends BaseQuickAdapter<ScoreProject, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public ScoreList4StuAdapter(Context context, int layoutResId, List<ScoreProject> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ScoreProject item) {
		viewHolder = helper;
		// No grade or type label is shown here, unlike the rows of ScoreListAdapter.
		helper.setText(R.id.tv_score_name,item.getProject_name())
				.setText(R.id.tv_exam_class,item.getClass_name_list())
				.setText(R.id.tv_exam_subject,item.getCourseNameList())
				.setText(R.id.tv_exam_time,item.getExam_time());
	}
}
