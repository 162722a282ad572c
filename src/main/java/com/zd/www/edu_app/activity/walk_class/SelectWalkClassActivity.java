/*
 * Shows a list of course-selection entries and lets the student pick a plan for an entry or view
 * how many people chose each plan. onCreate builds the RecyclerView first, and then getCourseList
 * fetches the entries into listCourse and hands them to the adapter. Each request method fills the
 * shared Req, observable and cb inherited from BaseActivity before calling startRequest, so those
 * three must be set before that call. The select button chains getPlan, the plan popup and
 * savePlan, and a successful save reloads the list; the stat button opens ViewStatPopup on the
 * entry's planCountVos.
 */
package com.zd.www.edu_app.activity.walk_class;

import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.StudentCourseListAdapter;
import com.zd.www.edu_app.bean.EchartItem;
import com.zd.www.edu_app.bean.PlanInfo;
import com.zd.www.edu_app.bean.StudentSelectListNew2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectCoursePlanPopupNew;

import java.util.ArrayList;
import java.util.List;

public class SelectWalkClassActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Replaced wholesale on every successful load; item clicks index into it, so it must stay the
     * same list passed to setNewData or positions would point at the wrong entry.
     */
    private ArrayList<StudentSelectListNew2> listCourse;
    private StudentCourseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_walk_class);
        setTitle("高考走班选课");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listCourse is still unset when the adapter is built; rows only appear once getCourseList
        // passes a list through setNewData.
        adapter = new StudentCourseListAdapter(this, R.layout.item_student_course, listCourse);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            StudentSelectListNew2 ssln = listCourse.get(position);
            switch (view.getId()) {
                case R.id.btn_select:
                    getPlan(ssln);
                    break;
                case R.id.btn_stat:
                    // The chart opens only when isListValid accepts the entry's plan counts;
                    // otherwise a no-data notice is shown instead.
                    if (ValidateUtil.isListValid(ssln.getPlanCountVos())) {
                        UiUtils.showCustomPopup(context, new ViewStatPopup(ssln));
                    } else {
                        UiUtils.showInfo(context, "暂无数据");
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getCourseList();
    }

    private void getCourseList() {
        observable = RetrofitManager.builder().getService().studentSelectPlanListNew(Req);
        cb = rsp -> {
            // The response data is re-serialised to a JSON string and parsed into typed entries;
            // if the result fails isListValid, the status layout switches to its empty state and
            // the adapter is left untouched.
            listCourse = (ArrayList<StudentSelectListNew2>) JSONArray.parseArray(JSON.toJSONString(rsp.getData()), StudentSelectListNew2.class);
            if (ValidateUtil.isListValid(listCourse)) {
                adapter.setNewData(listCourse);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void getPlan(StudentSelectListNew2 ssln) {
        JSONObject object = new JSONObject();
        // Only the entry id is sent to fetch its selectable plans; Req is shared, so this
        // overwrites whatever data the previous request left in it.
        object.put("id", ssln.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getSelectPlanDataPopNew(Req);
        cb = rsp -> {
            List<PlanInfo> plans = JSON.parseArray(JSONObject.toJSONString(rsp.getData()), PlanInfo.class);
            if (ValidateUtil.isListValid(plans)) {
                // The popup's confirm callback supplies the chosen course ids and names, and
                // savePlan stores them against this entry's id.
                new XPopup.Builder(context).asCustom(new SelectCoursePlanPopupNew(context, ssln, plans, (courseIds, courseNames) -> savePlan(ssln.getId(), courseIds, courseNames))).show();
            } else {
                UiUtils.showInfo(context, "查无选课数据");
            }
        };
        startRequest(true);
    }

    private void savePlan(int projectId, String courseIds, String courseNames) {
        JSONObject object = new JSONObject();
        // The entry id goes under the key projectID here, whereas getPlan sends the same value as
        // id.
        object.put("projectID", projectId);
        object.put("courseIds", courseIds);
        object.put("courseNames", courseNames);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().save_student_select_new(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "选课成功");
            // Reloading after a save fetches the list again from the server so the new selection
            // is reflected in the rows.
            getCourseList();
        };
        startRequest(true);
    }

    /**
     * Inner, non-static class so it can use the activity's context; it draws one bar per plan
     * count of the entry it was given.
     */
    public class ViewStatPopup extends BottomPopupView {

        private StudentSelectListNew2 data;

        public ViewStatPopup(StudentSelectListNew2 data) {
            super(SelectWalkClassActivity.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            LinearLayout llChart = JUtil.setBaseViews(this, "报名情况");

            List<StudentSelectListNew2.PlanCountVos> planCountVos = this.data.getPlanCountVos();
            List<EchartItem> items = new ArrayList<>();
            for (StudentSelectListNew2.PlanCountVos planCountVo : planCountVos) {
                // Each bar is labelled with the plan's course names and sized by its selection
                // count converted to a Float.
                items.add(new EchartItem(planCountVo.getSelCourseNames(), Float.valueOf(planCountVo.getSelNum())));
            }
            JUtil.getEchartsBarChartView(SelectWalkClassActivity.this.context, llChart, "各组合方案报名情况", items, true);
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height, e.g. 1800 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
