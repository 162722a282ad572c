/*
 * Lists the student's course-selection projects and lets the student choose courses for one of
 * them. Tapping a row's select button fetches that project's plan options, opens a popup over
 * them, and saves the choice, after which the list is reloaded. Each request stores an observable
 * and a response lambda in inherited fields and then calls startRequest. getPlan and savePlan
 * first put their payload into the shared Req.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.StudentCourseListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.PlanInfo;
import com.zd.www.edu_app.bean.StudentSelectListNew2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectCoursePlanPopupNew;

import java.util.ArrayList;
import java.util.List;

public class StudentSelectCourseActivity extends BaseActivity {

    private ArrayList<StudentSelectListNew2> listCourse;
    private RecyclerView mRecyclerView;
    private StudentCourseListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_student_select_course);
        setTitle("\u9ad8\u8003\u8d70\u73ed\u9009\u8bfe");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        // The status layout wraps the recycler view so that getCourseList can show the empty state
        // in its place.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new StudentCourseListAdapter(this, R.layout.item_student_course, listCourse);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listCourse, the list last handed to the adapter.
                StudentSelectListNew2 data = listCourse.get(position);
                switch (view.getId()) {
                    case R.id.btn_select:
                        getPlan(data);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getCourseList();
    }

    private void getCourseList() {
        observable = RetrofitManager.builder().getService().studentSelectPlanListNew(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            // The response is written to JSON text and parsed as a list. A missing or empty list
            // shows the empty layout and leaves the adapter unchanged.
            listCourse = (ArrayList<StudentSelectListNew2>) JSONArray.parseArray(json, StudentSelectListNew2.class);
            if (ValidateUtil.isListValid(listCourse))
                adapter.setNewData(listCourse);
            else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);

    }

    /**
     * Requests one project's plan options by its id. A non-empty result opens the selection popup,
     * and otherwise an info message is shown. The popup returns the chosen ids and names as
     * strings, which go to savePlan together with the same project id.
     */
    private void getPlan(StudentSelectListNew2 data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getSelectPlanDataPopNew(Req);
        cb = dcRsp -> {
            List<PlanInfo> listPlan = DcJsonHelper.getDataArray(dcRsp.getData(), PlanInfo.class);
            if (ValidateUtil.isListValid(listPlan)) {
                new XPopup.Builder(context)
                        .asCustom(new SelectCoursePlanPopupNew(context, data, listPlan, (chooseStr, chooseName) -> {
                            savePlan(data.getId(), chooseStr, chooseName);
                        })).show();
            } else {
                UiUtils.showInfo(context, "\u67e5\u65e0\u9009\u8bfe\u6570\u636e");
            }
        };
        startRequest(true);
    }

    /**
     * Saves the chosen course ids and names under the project id, and on success shows a message
     * and reloads the project list.
     */
    private void savePlan(int projectID, String courseIds, String courseNames) {
        JSONObject jo = new JSONObject();
        jo.put("projectID", projectID);
        jo.put("courseIds", courseIds);
        jo.put("courseNames", courseNames);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().save_student_select_new(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "\u9009\u8bfe\u6210\u529f");
            getCourseList();
        };
        startRequest(true);
    }
}
