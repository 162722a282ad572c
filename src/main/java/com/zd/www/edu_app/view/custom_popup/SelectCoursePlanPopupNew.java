/*
 * Bottom popup for choosing a subject combination, showing a project's courses in a 3-column grid
 * with its chosen courses preselected. The available plans are those in listPlan whose isCheck()
 * is true, and the required number of courses is the id count of the first plan. A tap can select
 * a course only while some available plan still contains the whole selection. "View available"
 * replaces the selection with one plan, and submit checks the count before dismissing and passing
 * comma-joined ids and names to the callback. Selection state lives in each course bean's selected
 * flag, shared by the adapter, the click handler and getSelected.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.CoursePlanAdapter;
import com.zd.www.edu_app.bean.PlanInfo;
import com.zd.www.edu_app.bean.StudentSelectListNew2;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：选择选考组合
 */
public class SelectCoursePlanPopupNew extends BottomPopupView {
    Context context;
    StudentSelectListNew2 project;
    List<PlanInfo> listPlan;
    IdsNamesCallback callback;

    List<PlanInfo> listPlanAvailable = new ArrayList<>();

    private List<StudentSelectListNew2.AllCourseListBean> listCourse;
    /**
     * Set from the id count of listPlan's first entry: ids "3,5,7" give 3. listPlan must therefore
     * be non-empty.
     */
    private int maxSelect;

    public SelectCoursePlanPopupNew(Context context,
                                 StudentSelectListNew2 project,
                                 List<PlanInfo> listPlan,
                                 IdsNamesCallback callback) {
        super(context);
        this.project = project;
        this.listPlan = listPlan;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected int getMaxHeight() {
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Emptied before refilling so that entries are not added twice.
        listPlanAvailable.clear();
        // 初始化组合
        for (int j = 0; j < listPlan.size(); j++) {
            PlanInfo planInfo = listPlan.get(j);
            if (planInfo.isCheck()) {
                listPlanAvailable.add(planInfo);
            }
        }
        maxSelect = DataHandleUtil.string2StringList(listPlan.get(0).getIds(), ",").size();

        // 设置所有的课目
        listCourse = project.getAllCourseList();
        List<Integer> listSelectedIds = project.getSelectCourseIds();
        // 设置选中
        for (int i = 0; i < listCourse.size(); i++) {
            StudentSelectListNew2.AllCourseListBean bean = listCourse.get(i);
            if (listSelectedIds.contains(bean.getId())) {
                // This only sets flags to true on the project's own beans, so a bean already
                // flagged stays selected and the flags remain on those beans after the popup
                // closes.
                bean.setSelected(true);
            }
        }

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new MarginDecoration(context, 3));
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        CoursePlanAdapter adapter = new CoursePlanAdapter(context, R.layout.item_course_plan, listCourse);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a selected course unselects it. An unselected course is refused once
                // maxSelect courses are selected; otherwise it is selected if any available plan
                // contains it together with every course already selected. For example, with {3}
                // selected, tapping 5 succeeds against plan "3,5,7" but not against "4,5,6".
                StudentSelectListNew2.AllCourseListBean bean = listCourse.get(position);
                if (bean.isSelected()) {
                    bean.setSelected(false);
                    adapter.notifyItemChanged(position);
                } else {
                    // 课程数量达到限制，直接返回
                    List<String> listId = getIdsSelected();
                    if (listId.size() >= maxSelect) {
                        return;
                    }
                    // The loop keeps going after a match, so several matching plans repeat
                    // setSelected and notifyItemChanged with the same result.
                    for (int i = 0; i < listPlanAvailable.size(); i++) {
                        if (canSelect(bean, listId, DataHandleUtil.string2StringList(listPlanAvailable.get(i).getIds(), ","))) {
                            bean.setSelected(true);
                            adapter.notifyItemChanged(position);
                        }
                    }
                }
            }

            // Ids are compared as strings, built from getId() + "" to match the plan's split ids.
            private boolean canSelect(StudentSelectListNew2.AllCourseListBean bean, List<String> listId, List<String> listAvail) {
                List<String> listTemp = new ArrayList<>();
                listTemp.add(bean.getId() + "");
                listTemp.addAll(listId);
                return listAvail.containsAll(listTemp);
            }

            // 获得选中课程id
            private List<String> getIdsSelected() {
                List<String> listId = new ArrayList<>();
                for (int i = 0; i < listCourse.size(); i++) {
                    StudentSelectListNew2.AllCourseListBean bean = listCourse.get(i);
                    if (bean.isSelected()) {
                        listId.add(bean.getId() + "");
                    }
                }
                return listId;
            }
        });
        recyclerView.setAdapter(adapter);

        // 查看可用组合
        findViewById(R.id.btn_view_available).setOnClickListener(v -> {
            // Picking a plan overwrites the whole selection: every course in that plan is flagged
            // and all others are cleared.
            String[] ss = DataHandleUtil.list2StringArray(listPlanAvailable);
            int[] icons = DataHandleUtil.list2IconArray(listPlanAvailable, R.mipmap.ic_course_plan);
            SelectorUtil.showBottomListSelector(context, "可选择的选考组合", ss, icons, -1, (position, content) -> {
                List<String> listId = DataHandleUtil.string2StringList(listPlanAvailable.get(position).getIds(), ",");
                for (int i = 0; i < listCourse.size(); i++) {
                    StudentSelectListNew2.AllCourseListBean bean = listCourse.get(i);
                    if (listId.contains(bean.getId() + "")) {
                        bean.setSelected(true);
                    } else {
                        bean.setSelected(false);
                    }
                }
                adapter.notifyDataSetChanged();
            });

        });

        // 取消
        findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        // 提交
        findViewById(R.id.btn_submit).setOnClickListener(v -> {
            List<StudentSelectListNew2.AllCourseListBean> listSelected = getSelected();
            // Only a count below maxSelect is rejected; for example, with maxSelect 3 and two
            // courses chosen it shows "必选3门，当前已选2门".
            if (listSelected.size() < maxSelect) {
                UiUtils.showError(context, "必选" + maxSelect + "门，当前已选" + listSelected.size() + "门");
            } else {
                StringBuilder sbId = new StringBuilder();
                StringBuilder sbName = new StringBuilder();
                for (int i = 0; i < listSelected.size(); i++) {
                    StudentSelectListNew2.AllCourseListBean bean = listSelected.get(i);
                    // The separator is left off after the last item, so ids 3, 5 and 7 give
                    // "3,5,7".
                    sbId.append(bean.getId() + "").append(i == listSelected.size() -1 ? "" : ",");
                    sbName.append(bean.getName()).append(i == listSelected.size() -1 ? "" : ",");
                }
                // The popup closes before the callback receives the ids and names.
                dismiss();
                callback.fun(sbId.toString(), sbName.toString());
            }
        });
    }

    // 获得选中的课程
    public List<StudentSelectListNew2.AllCourseListBean> getSelected() {
        List<StudentSelectListNew2.AllCourseListBean> listSelected = new ArrayList<>();
        for (int i = 0; i < listCourse.size(); i++) {
            StudentSelectListNew2.AllCourseListBean bean = listCourse.get(i);
            if (bean.isSelected()) {
                listSelected.add(bean);
            }
        }
        return listSelected;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_select_course_plan_new;
    }

}
