/*
 * Shows a class's attendance records in a paged list and switches between three record kinds:
 * student, residence and optional course. The class and grade ids come from the hosting
 * MyClassActivity, so the fragment must be attached to that activity. attendanceType decides the
 * request parameter, the result bean the response is parsed into, and which of the three
 * list-and-adapter pairs receives the rows. selectType changes it, rebuilds the adapter and
 * reloads from page 1. Pull-to-refresh restarts at page 1, while load-more requests the next page.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassAttendanceListAdapter;
import com.zd.www.edu_app.adapter.OptionalCourseAttendanceListAdapter;
import com.zd.www.edu_app.adapter.ResidenceAttendanceListAdapter;
import com.zd.www.edu_app.bean.ClassAttendanceResult;
import com.zd.www.edu_app.bean.ClassListResult;
import com.zd.www.edu_app.bean.MyOptionalCourseAttendanceRecordResult;
import com.zd.www.edu_app.bean.ResidenceAttendanceResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ClassAttendanceFragment extends BaseFragment {
    private View rootView;
    private RecyclerView recyclerView;
    private ClassAttendanceListAdapter adapter4Stu;
    private ResidenceAttendanceListAdapter adapter4Residence;
    private OptionalCourseAttendanceListAdapter adapter4OptionalCourse;
    /**
     * There is one row list per kind; each adapter is built around its own list, so the handlers
     * fill these same instances.
     */
    private List<ClassAttendanceResult.RowsBean> list4Stu = new ArrayList<>();
    private List<ResidenceAttendanceResult.RowsBean> list4Residence = new ArrayList<>();
    private List<MyOptionalCourseAttendanceRecordResult.RowsBean> list4OptionalCourse = new ArrayList<>();
    /**
     * typePosition is the selector index 0 to 2 and always equals attendanceType minus 1.
     */
    private int currentPage = 1,typePosition = 0;
    private int classId,gradeId;
    /**
     * 1 is student, 2 residence and 3 optional course; the list starts with student records.
     */
    private int attendanceType = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_class_attendance, container, false);
        // The cast requires MyClassActivity as host; the ids are read before initData because
        // getList sends them.
        ClassListResult.ValuesBean classBean = ((MyClassActivity) context).classBean;
        classId = classBean.getClassId();
        gradeId = classBean.getGradeId();
        initView();
        initData();
        return rootView;
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("classId", classId);
        jo.put("gradeId", gradeId);
        jo.put("listAttendanceType",attendanceType);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().classAttendanceList(Req);
        // Converts the response data back to a JSON string and parses it into the bean for the
        // current kind. attendanceType is read when the response arrives, so it is expected to
        // equal the kind the request was sent for.
        cb = rsp -> {
            String json = JSON.toJSONString(rsp.getData());
            switch (attendanceType){
                case 1:
                    handleStuAttendanceResult(json);
                    break;
                case 2:
                    handleResidenceAttendanceResult(json);
                    break;
                case 3:
                    handleOptionalCourseAttendanceResult(json);
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * All three handlers follow the same paging rule: a non-empty page is appended, after clearing
     * on page 1, and advances currentPage. An empty page 1 shows the empty layout, and an empty
     * later page stops load-more.
     */
    private void handleOptionalCourseAttendanceResult(String json) {
        MyOptionalCourseAttendanceRecordResult result = JSON.parseObject(json, MyOptionalCourseAttendanceRecordResult.class);
        List<MyOptionalCourseAttendanceRecordResult.RowsBean> rows = result.getRows();
        if (ValidateUtil.isListValid(rows)) {
            if (currentPage == 1) {
                list4OptionalCourse.clear();
            }
            list4OptionalCourse.addAll(rows);
            // The adapter is handed the same list instance it was built with, now holding every
            // loaded page.
            adapter4OptionalCourse.setNewData(list4OptionalCourse);
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    private void handleResidenceAttendanceResult(String json) {
        ResidenceAttendanceResult result = JSON.parseObject(json, ResidenceAttendanceResult.class);
        List<ResidenceAttendanceResult.RowsBean> rows = result.getRows();
        if (ValidateUtil.isListValid(rows)) {
            if (currentPage == 1) {
                list4Residence.clear();
            }
            list4Residence.addAll(rows);
            adapter4Residence.setNewData(list4Residence);
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }

    /**
     * Example: after a refresh returning 20 rows, page 1 clears list4Stu, shows 20 rows and sets
     * currentPage to 2. A load-more returning 7 rows then grows the list to 27, and a following
     * empty page marks no more data.
     */
    private void handleStuAttendanceResult(String json) {
        ClassAttendanceResult result = JSON.parseObject(json, ClassAttendanceResult.class);
        List<ClassAttendanceResult.RowsBean> rows = result.getRows();
        if (ValidateUtil.isListValid(rows)) {
            if (currentPage == 1) {
                this.list4Stu.clear();
            }
            this.list4Stu.addAll(rows);
            adapter4Stu.setNewData(this.list4Stu);
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                refreshLayout.setNoMoreData(true);
            }
        }
    }




    /**
     * Order matters here: the recycler view must exist before initAdapter installs an adapter, and
     * initRefreshLayout must run before initStatusLayout, which wraps the refresh layout's
     * content.
     */
    private void initView() {
        rootView.findViewById(R.id.btn_type).setOnClickListener(this);
        initRecyclerView();
        initAdapter();
        initRefreshLayout();
        initStatusLayout(refreshLayout.getLayout());
    }

    /**
     * Builds a new adapter for the current kind only and installs it. The adapters of the other
     * kinds stay null until they are selected, so each handler only touches the adapter of its own
     * kind.
     */
    private void initAdapter() {
        switch (attendanceType){
            case 1:
                adapter4Stu = new ClassAttendanceListAdapter(getActivity(), R.layout.item_class_attendance, list4Stu);
                adapter4Stu.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                adapter4Stu.isFirstOnly(true);
                // The position indexes the same list the adapter displays; only the reason button
                // responds, showing that student's leave reason.
                adapter4Stu.setOnItemChildClickListener((adapter, view, position) -> {
                    ClassAttendanceResult.RowsBean rowsBean = list4Stu.get(position);
                    if (view.getId()==R.id.btn_reason){
                        UiUtils.showKnowPopup(context,rowsBean.getStudent_name()+"的请假理由",rowsBean.getReason_for_leave());
                    }
                });
                recyclerView.setAdapter(adapter4Stu);
                break;
            case 2:
                adapter4Residence = new ResidenceAttendanceListAdapter(getActivity(), R.layout.item_residence_attendance, list4Residence);
                adapter4Residence.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                adapter4Residence.isFirstOnly(true);
                adapter4Residence.setOnItemChildClickListener((adapter, view, position) -> {
                    ResidenceAttendanceResult.RowsBean rowsBean = list4Residence.get(position);
                    if (view.getId()==R.id.btn_reason){
                        UiUtils.showKnowPopup(context,rowsBean.getStudent_name()+"的请假理由",rowsBean.getReason_for_leave());
                    }
                });
                recyclerView.setAdapter(adapter4Residence);
                break;
            case 3:
                adapter4OptionalCourse = new OptionalCourseAttendanceListAdapter(getActivity(), R.layout.item_optional_course_attendance, list4OptionalCourse);
                adapter4OptionalCourse.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                adapter4OptionalCourse.isFirstOnly(true);
                adapter4OptionalCourse.setOnItemChildClickListener((adapter, view, position) -> {
                    MyOptionalCourseAttendanceRecordResult.RowsBean rowsBean = list4OptionalCourse.get(position);
                    if (view.getId()==R.id.btn_reason){
                        UiUtils.showKnowPopup(context,rowsBean.getStu_name()+"的请假理由",rowsBean.getReason_for_leave());
                    }
                });
                recyclerView.setAdapter(adapter4OptionalCourse);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.btn_type){
            selectType();
        }
    }

    private void selectType() {
        String[] options = new String[]{"学生考勤", "住宿考勤","选修课考勤"};
        // The current index is preselected. Example: choosing index 1 sets attendanceType to 2,
        // builds the residence adapter and reloads page 1.
        SelectorUtil.showSingleSelector(context, "请选择考勤类型", options, null, typePosition, true, (index, value) -> {
            typePosition = index;
            attendanceType = typePosition+1;
            initAdapter();
            refreshList();
        });
    }

    private void initRefreshLayout() {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        // Refresh restarts from page 1, while load-more calls getList with the already advanced
        // currentPage.
        refreshLayout.setOnRefreshListener(refreshLayout -> refreshList());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void refreshList() {
        currentPage = 1;
        // Clears an earlier no-more-data state so load-more works again for the new list.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void initRecyclerView() {
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);//使recyclerView保持固定的大小,这样会提高RecyclerView的性能
        //创建默认的线性LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    }
}
