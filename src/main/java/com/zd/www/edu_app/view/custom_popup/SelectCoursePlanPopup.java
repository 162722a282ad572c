/*
 * Centered popup that shows a course-selection project's name and all of its courses as tags in a
 * TagFlowLayout, with the project's already chosen courses preselected. The preselection is found
 * by matching course ids against project.getSelectCourseIds(). Tapping a tag shows a toast with
 * its position and name, and both buttons only dismiss the popup, with nothing passed back to the
 * caller.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.PlanInfo;
import com.zd.www.edu_app.bean.StudentSelectListNew2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：选择选考组合
 */
public class SelectCoursePlanPopup extends CenterPopupView {
    Context context;
    StudentSelectListNew2 project;
    List<PlanInfo> listPlan;

    /**
     * Collected in onCreate from the plans in listPlan whose isCheck() is true.
     */
    List<PlanInfo> listPlanAvailable = new ArrayList<>();


    public SelectCoursePlanPopup(Context context,
                                 StudentSelectListNew2 project,
                                 List<PlanInfo> listPlan) {
        super(context);
        this.project = project;
        this.listPlan = listPlan;
        this.context = context;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(project.getProjectName());

        final LayoutInflater mInflater = LayoutInflater.from(context);
        TagFlowLayout flowLayout = findViewById(R.id.flowLayout);
        // 获得可用的组合
        for (int j = 0; j < listPlan.size(); j++) {
            PlanInfo planInfo = listPlan.get(j);
            if (planInfo.isCheck()) {
                listPlanAvailable.add(planInfo);
            }
        }
        // 初始化所有的课目
        List<StudentSelectListNew2.AllCourseListBean> listCourse = project.getAllCourseList();
        TagAdapter<StudentSelectListNew2.AllCourseListBean> adapter = new TagAdapter<StudentSelectListNew2.AllCourseListBean>(listCourse) {
            @Override
            public View getView(FlowLayout parent, int position, StudentSelectListNew2.AllCourseListBean bean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.view_course_plan,
                        flowLayout, false);
                tv.setText(bean.getName());
                return tv;
            }
        };
        flowLayout.setAdapter(adapter);
        // 初始化选中的数据
        List<Integer> listSelectedIds = project.getSelectCourseIds();
        // setSelectedList takes adapter positions, not course ids, so ids are mapped to indices.
        // For example, courses with ids [11, 12, 13] and selected ids [13] give {2}.
        Set<Integer> selectedSet = new HashSet<>();
        for (int i = 0; i < listCourse.size(); i++) {
            if (listSelectedIds.contains(listCourse.get(i).getId())) {
                selectedSet.add(i);
            }
        }
        adapter.setSelectedList(selectedSet);
        flowLayout.setOnTagClickListener((view, position, parent) -> {
            // Builds a text such as "position=2   text=" followed by the course name.
            Toast.makeText(context, "position=" + position + "   text=" + listCourse.get(position).getName(), Toast.LENGTH_SHORT).show();
            return true;
        });

        Button btnCancel = findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        Button btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_course_plan;
    }

}
