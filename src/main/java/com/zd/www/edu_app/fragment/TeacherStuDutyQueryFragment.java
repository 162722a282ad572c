/*
 * Fragment that lists staff or student duty holders for one of seven scopes chosen by the "type"
 * argument, loading them page by page. onCreateView reads the type and builds the views, then
 * getSel fetches the filter options for that scope; when they arrive its handler stores them and
 * loads the first page through getList. The bottom button opens FilterPopup, which writes the
 * chosen filters into this fragment's fields and calls refreshList to start again from page 1.
 * Each request assigns the shared observable and cb fields and then calls startRequest, so every
 * endpoint is paired with the handler assigned just before it.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TeacherStuDutyQueryListAdapter;
import com.zd.www.edu_app.bean.ClassBean;
import com.zd.www.edu_app.bean.DeptSel;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TeacherStuDuty;
import com.zd.www.edu_app.bean.TeacherStuDutySel;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.TreePopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：师生职务查询
 */
public class TeacherStuDutyQueryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * type is the scope from 1 to 7 and picks both the option endpoint and the list endpoint;
     * currentPage is the next page to request and starts at 1.
     */
    private int type, currentPage = 1;
    private String name;
    private DeptSel deptBean;
    /**
     * Option lists get a "全部" entry with a null id at index 0 when loaded; depts does not, and in
     * type 1 duties is filled only once a department is picked.
     */
    private List<DeptSel> depts;
    private List<IdNameBean> duties;
    private IdNameBean dutyBean;
    private List<GradeBean> grades;
    private GradeBean gradeBean;
    private List<ClassBean> classes;
    private ClassBean classBean;
    private List<IdNameBean> courses;
    private IdNameBean courseBean;
    private TeacherStuDutyQueryListAdapter adapter;
    /**
     * Backing list shared with the adapter; getList clears it on page 1 and appends to it on later
     * pages.
     */
    private List<TeacherStuDuty> list = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_1btn, container, false);
        // Requires a "type" argument; a value outside 1 to 7 matches no case in getSel or getList.
        type = getArguments().getInt("type");
        initView(view);
        initData();
        return view;
    }

    private void initView(View view){
        enableBottomButton(view, "检索");
        initRefreshLayout(view);
        initRecyclerView(view);
        // Runs after initRefreshLayout, because the status layout wraps refreshLayout's content
        // view.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(View view){
        refreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so new searches come only from the filter popup; load-more asks
        // for currentPage, which the list handler has already advanced.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout2 -> getList());
    }

    private void initRecyclerView(View view){
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new TeacherStuDutyQueryListAdapter(context, R.layout.item_teacher_stu_duty_query, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        getSel();
    }

    /**
     * Type 1 loads the department tree, and every other type loads a combined selector holding
     * duties, grades, classes and courses.
     */
    private void getSel(){
        switch (type){
            case 1:
                observable = RetrofitManager.builder().getService().getDept(Req);
                break;
            case 2:
                observable = RetrofitManager.builder().getService().getGradeDutySel(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().getClassDutySel(Req);
                break;
            case 4:
                observable = RetrofitManager.builder().getService().getCourseDutySel(Req);
                break;
            case 5:
                observable = RetrofitManager.builder().getService().getGradeCourseDutySel(Req);
                break;
            case 6:
                observable = RetrofitManager.builder().getService().getStuDutySel(Req);
                break;
            case 7:
                observable = RetrofitManager.builder().getService().getStuClassDutySel(Req);
                break;
        }
        cb = rspBase -> {
            // The first page is requested as soon as options arrive, for every type; getList
            // replaces observable and cb, while this handler keeps parsing its own rspBase.
            getList();
            if (type == 1) {
                depts = JSONUtils.toList4Values(rspBase, DeptSel.class);
            }
            else {
                TeacherStuDutySel sel = JSON.parseObject(JSON.toJSONString(rspBase.getData()), TeacherStuDutySel.class);
                duties = sel.getDuties();
                // A missing or empty list becomes an empty list, so "全部" is always at index 0 and
                // the selectors never see null.
                if (!ValidateUtil.isListValid(duties)) duties = new ArrayList<>();
                duties.add(0, new IdNameBean(null, "全部"));

                grades = sel.getGrades();
                if (!ValidateUtil.isListValid(grades)) grades = new ArrayList<>();
                grades.add(0, new GradeBean(null, "全部"));

                classes = sel.getClasses();
                if (!ValidateUtil.isListValid(classes)) classes = new ArrayList<>();
                classes.add(0, new ClassBean(null, "全部"));

                courses = sel.getCourses();
                if (!ValidateUtil.isListValid(courses)) courses = new ArrayList<>();
                courses.add(0, new IdNameBean(null, "全部"));
            }
        };
        startRequest(true);
    }

    /**
     * Builds the page request: the shared paging, duty and name fields, plus only the id fields
     * that this type's popup rows can set, each sent as null when unset or when "全部" was chosen.
     */
    protected void getList(){
        JSONObject object = new JSONObject();
        object.put("pageNumber", currentPage);
        // Fixed page size of 20; for example, 45 matching rows fill pages 1 to 3, and page 4 comes
        // back empty.
        object.put("pageSize", 20);
        object.put("dutyId", null == dutyBean ? null : dutyBean.getId());
        object.put("name", name);
        Req.setData(object);

        switch (type){
            case 1:
                object.put("departmentId", null == deptBean ? null : deptBean.getId());
                observable = RetrofitManager.builder().getService().deptDutyList(Req);
                break;
            case 2:
                object.put("gradeId", null == gradeBean ? null : gradeBean.getId());
                observable = RetrofitManager.builder().getService().gradeDutyList(Req);
                break;
            case 3:
                object.put("classId", null == classBean ? null : classBean.getId());
                observable = RetrofitManager.builder().getService().classDutyList(Req);
                break;
            case 4:
                object.put("courseId", null == courseBean ? null : courseBean.getId());
                observable = RetrofitManager.builder().getService().courseDutyList(Req);
                break;
            case 5:
                object.put("gradeId", null == gradeBean ? null : gradeBean.getId());
                object.put("courseId", null == courseBean ? null : courseBean.getId());
                observable = RetrofitManager.builder().getService().gradeCourseDutyList(Req);
                break;
            case 6:
                object.put("classId", null == classBean ? null : classBean.getId());
                observable = RetrofitManager.builder().getService().stuDutyList(Req);
                break;
            case 7:
                object.put("classId", null == classBean ? null : classBean.getId());
                observable = RetrofitManager.builder().getService().stuClassDutyList4DutyQuery(Req);
                break;
        }
        cb = rspBase -> {
            // Non-empty page: page 1 replaces the list, later pages append, and currentPage moves
            // on (1 to 2). Empty page: page 1 shows the empty layout, and a later page marks the
            // end of the data.
            List<TeacherStuDuty> loadList = JSONUtils.toList4Rows(rspBase, TeacherStuDuty.class);
            if (ValidateUtil.isListValid(loadList)) {
                if (currentPage == 1){
                    list.clear();
                }
                list.addAll(loadList);
                adapter.setNewData(list);
                currentPage++;
            }
            else {
                if (currentPage == 1){
                    statusLayoutManager.showEmptyLayout();
                }
                else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * Starts a new search from page 1 and clears the no-more-data flag that an earlier search may
     * have set.
     */
    private void refreshList(){
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // R.id.btn is the bottom button; each click builds a new popup, which fills itself
            // from the fragment's current filter fields.
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Bottom sheet for editing filters; its choices are written straight into the enclosing
     * fragment's fields, so they remain after it closes and fill the next popup.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etName;
        private TextView tvDuty, tvDept, tvGrade, tvClass, tvCourse;

        public FilterPopup() {
            super(TeacherStuDutyQueryFragment.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initPopupView();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_teacher_stu_duty_query;
        }

        /**
         * Fills each field from the saved selections and shows only the rows this type uses:
         * department for 1, grade for 2 and 5, class for 3, 6 and 7, course for 4 and 5, matching
         * the ids getList sends.
         */
        private void initPopupView(){
            etName = findViewById(R.id.et_name);
            etName.setText(name);

            tvDuty = findViewById(R.id.tv_duty);
            if (null != dutyBean){
                tvDuty.setText(dutyBean.getName());
            }
            tvDuty.setOnClickListener(v -> selectDuty());

            findViewById(R.id.ll_dept).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
            tvDept = findViewById(R.id.tv_dept);
            if (null != deptBean){
                tvDept.setText(deptBean.getDepartment_name());
            }
            tvDept.setOnClickListener(v -> selectDept());

            findViewById(R.id.ll_grade).setVisibility(type == 2 || type == 5 ? View.VISIBLE : View.GONE);
            tvGrade = findViewById(R.id.tv_grade);
            if (null != gradeBean){
                tvGrade.setText(gradeBean.getGrade_name());
            }
            tvGrade.setOnClickListener(v -> selectGrade());

            findViewById(R.id.ll_class).setVisibility(type == 3 || type == 6 || type == 7 ? View.VISIBLE : View.GONE);
            tvClass = findViewById(R.id.tv_class);
            if (null != classBean){
                tvClass.setText(classBean.getClass_name());
            }
            tvClass.setOnClickListener(v -> selectClass());

            findViewById(R.id.ll_course).setVisibility(type == 4 || type == 5 ? View.VISIBLE : View.GONE);
            tvCourse = findViewById(R.id.tv_course);
            if (null != courseBean){
                tvCourse.setText(courseBean.getName());
            }
            tvCourse.setOnClickListener(v -> selectCourse());

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            findViewById(R.id.btn_query).setOnClickListener(v -> {
                dismiss();
                // The typed name is copied only when the query button is pressed; closing with
                // iv_close drops the edit but keeps any picks already made in the selectors.
                outerFragment().name = etName.getText().toString();
                outerFragment().refreshList();
            });
        }

        /**
         * Opens the department tree with the current department preselected, or id 0 when none is
         * chosen.
         */
        private void selectDept(){
            List<Node> nodes = TreeHelper.convertDept2Node(depts);
            TreePopup popup = new TreePopup(context, "请选择部门", true, null == deptBean ? 0 : deptBean.getId(),
                    nodes, node -> {
                outerFragment().deptBean = node.getDept();
                tvDept.setText(outerFragment().deptBean.getDepartment_name());
                // Duty options depend on the department, so picking one reloads duties from it and
                // resets the duty filter to "全部" (null id).
                outerFragment().duties = outerFragment().deptBean.getDutySel();
                if (!ValidateUtil.isListValid(outerFragment().duties)) outerFragment().duties = new ArrayList<>();
                outerFragment().duties.add(0, new IdNameBean(null, "全部"));
                outerFragment().dutyBean = outerFragment().duties.get(0);
                tvDuty.setText("全部");
            });

            UiUtils.showCustomPopup(context, popup);
        }

        /**
         * Preselects the entry whose text matches the label on screen; the chosen position indexes
         * duties, the same list the items were built from, so index 0 sets a "全部" bean whose null
         * id leaves duty unfiltered.
         */
        private void selectDuty(){
            if (ValidateUtil.isListValid(duties)){
                String[] items = DataHandleUtil.list2StringArray(duties);
                int idx = SelectorUtil.getCheckedPosition(tvDuty.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择职务", items, null, idx, true, (position, text) -> {
                    tvDuty.setText(text);
                    outerFragment().dutyBean = duties.get(position);
                });
            }
            else {
                // Reached in type 1 before any department is picked, because duties is still
                // unset.
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Same pattern as selectDuty: courses are matched by their shown label, and index 0 stores
         * "全部" so courseId is sent as null.
         */
        private void selectCourse(){
            if (ValidateUtil.isListValid(courses)){
                String[] items = DataHandleUtil.list2StringArray(courses);
                int idx = SelectorUtil.getCheckedPosition(tvCourse.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择学科", items, null, idx, true, (position, text) -> {
                    tvCourse.setText(text);
                    outerFragment().courseBean = courses.get(position);
                });
            }
            else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Same pattern: picking "全部" stores a ClassBean with a null id, so getList sends classId
         * as null.
         */
        private void selectClass(){
            if (ValidateUtil.isListValid(classes)){
                String[] items = DataHandleUtil.list2StringArray(classes);
                int idx = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择班级", items, null, idx, true, (position, text) -> {
                    tvClass.setText(text);
                    outerFragment().classBean = classes.get(position);
                });
            }
            else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Same pattern: the grade at the chosen position is stored, with index 0 giving a null
         * gradeId.
         */
        private void selectGrade(){
            if (ValidateUtil.isListValid(grades)){
                String[] items = DataHandleUtil.list2StringArray(grades);
                int idx = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择年级", items, null, idx, true, (position, text) -> {
                    tvGrade.setText(text);
                    outerFragment().gradeBean = grades.get(position);
                });
            }
            else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Returns the enclosing fragment so the popup can write its filter fields and call
         * refreshList.
         */
        private TeacherStuDutyQueryFragment outerFragment(){
            return TeacherStuDutyQueryFragment.this;
        }
    }
}
