/*
 * Binds exam project rows like the student list but adds a label. The label is the grade name,
 * found in the shared BaseInfo.gradeInfo list, followed by the type name.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.bean.ScoreProject;

import java.util.List;

public class ScoreListAdapter extends BaseQuickAdapter<ScoreProject, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public ScoreListAdapter(Context context, int layoutResId, List<ScoreProject> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override
	protected void convert(BaseViewHolder helper, ScoreProject item) {
		viewHolder = helper;
		helper.setText(R.id.tv_score_name,item.getProject_name())
				.setText(R.id.tv_score_type,getGradeName(item.getGrade_id())+item.getType_name())
				.setText(R.id.tv_exam_class,item.getClass_name_list())
				.setText(R.id.tv_exam_subject,item.getCourseNameList())
				.setText(R.id.tv_exam_time,item.getExam_time());
	}

	/**
	 * Does a linear search of BaseInfo.gradeInfo, which must not be null when rows bind. Entries
	 * with a null id are skipped and the first id equal to gradeId wins. With no match the empty
	 * string is returned, so the label is just the type name.
	 */
	private String getGradeName(int gradeId){
		List<GradeBean> grades=BaseInfo.gradeInfo;

		for(int k=0;k<grades.size();k++){
			GradeBean temp=grades.get(k);

			if(temp.getId()!=null){
				if(temp.getId()==gradeId) {
					return temp.getGrade_name();
				}
			}
		}

		return "";
	}
}
