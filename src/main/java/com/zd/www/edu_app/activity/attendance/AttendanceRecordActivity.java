/*
 * Shows a paged list of attendance records for one school year and term, with a bottom filter
 * popup and per-record edit and delete actions. On creation, getParams_2 loads default dates,
 * attendance statuses and terms, and takes the first term flagged as selected. getFilterData then
 * loads the class type, grade, class and course choices for that term and loads the first page of
 * records. The popup's selectors write straight into the activity's filter fields, and pressing
 * query resets paging and reloads from page 1. Every request first stores its body in the shared
 * Req, then assigns observable and the callback cb, and only then calls startRequest, so each call
 * overwrites the previous request's setup.
 */
package com.zd.www.edu_app.activity.attendance;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AttendanceRecordAdapter;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.AttendanceRecordFilterResult;
import com.zd.www.edu_app.bean.AttendanceRecordItem;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AttendanceRecordActivity extends BaseActivity {

    //定义上传更新数据所需的变量
    public static List<AttendanceParam.AttendanceTypeBean> listAttendanceType = new ArrayList<>();//考勤状态,下拉筛选与显示文字均需要使用
    /**
     * Holds the server's statuses without the prepended entry, so a position chosen in the edit
     * dialog maps straight to a real status value.
     */
    public List<AttendanceParam.AttendanceTypeBean> listAttendanceType4Update = new ArrayList<>();//考勤状态,单独用于更新数据赋值
    //定义请求参数所需的变量
    private AttendanceParam attendanceParam;
    /**
     * Stays null when no term is flagged as selected; the record and filter requests then send
     * null school year and term.
     */
    private AttendanceParam.SchoolYearTermBean yearTermBean;
    /**
     * Filled with the server's default range in getParams_2 and later replaced by picked dates in
     * yyyy-MM-dd form.
     */
    private String dateStart = "", dateEnd = "";
    /**
     * Current selections sent as filter ids; each defaults to the first entry of its list and
     * becomes null when its list is cleared.
     */
    private BaseStruct gradeBean, classBean, classTypeBean, courseBean;
    /**
     * Status filter value; it is null until a status is picked, and null again when the prepended
     * entry is picked, because that entry's value is null.
     */
    private Integer type;
    /**
     * One-based page number for the next request; it advances only after a non-empty page and is
     * reset to 1 by query, delete and update.
     */
    private int currentPage = 1;
    /**
     * Kept here because the popup's views are rebuilt each time it opens and must be refilled from
     * these values.
     */
    private String typeName = "", stuName = "";
    //定义数据集
    public List<AttendanceRecordItem> listRecord = new ArrayList<>();
    private List<BaseStruct> listGrade = new ArrayList<>();
    private List<BaseStruct> listClass = new ArrayList<>();
    private List<BaseStruct> listCourse = new ArrayList<>();
    /**
     * Terms from getParams_2, shown by selectTerm; the chosen one drives getFilterData.
     */
    private List<AttendanceParam.SchoolYearTermBean> listYearTerm;
    private List<BaseStruct> listClassType;
    //定义视图变量
    private TextView tvCourse, tvClass, tvGrade, tvClassType;
    //定义适配器变量
    private AttendanceRecordAdapter adapter;
    //定义其他变量
    private Map mapCourse, mapClass;
    /**
     * Keyed by class type id as a string; each value is an object with "grade" (array), "class"
     * (map from grade id to class array) and "course" (map with "grade" and "class" submaps keyed
     * by id strings).
     */
    private JSONObject sel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_record);
        setTitle("考勤记录");
        initView();
        initData();
    }

    private void initView() {
        // The activity itself handles the filter button, see onClick.
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's content; its empty view appears when no
        // term is selected or the first page has no records.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getParams_2();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh and automatic loading are off, so only a manual pull-up loads more,
        // requesting the already-advanced currentPage.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getAttendanceRecordData(true));
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AttendanceRecordAdapter(context, R.layout.item_attendance_record, listRecord);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // The position indexes listRecord, the same list the adapter was built with and is later
        // given again via setNewData.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AttendanceRecordItem bean = listRecord.get(position);
            switch(view.getId()) {
                case R.id.btn_update:
                    editAttendance(bean);
                    break;
                case R.id.btn_delete:
                    // Deletion runs only after the user confirms the dialog.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该记录？", "确定", dialog -> deleteAttendance(bean.getId()));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取考勤参数：起止日期、考勤状态、学年学期
     */
    private void getParams_2() {
        observable = RetrofitManager.builder().getService().myAttendance(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON and parsed into AttendanceParam to get
            // a typed object.
            attendanceParam = JSON.parseObject(JSON.toJSONString(rsp.getData()), AttendanceParam.class);
            dateStart = attendanceParam.getStartDate();//开始日期参数赋初值
            dateEnd = attendanceParam.getEndDate();//结束日期参数赋初值
            // Cleared first so a repeated load does not duplicate entries in the static list.
            listAttendanceType.clear();
            listAttendanceType.add(new AttendanceParam.AttendanceTypeBean(null, "全部"));
            listAttendanceType.addAll(attendanceParam.getAttendanceType());
            listAttendanceType4Update = attendanceParam.getAttendanceType();
            typeName = "全部";
            listYearTerm = attendanceParam.getSchoolYearTerm();
            // Takes the first term flagged as selected. If none is found, yearTermBean keeps its
            // current value, which is null on first load, and the empty view is shown without
            // loading filters or records.
            for(int i = 0; i < listYearTerm.size(); i++) {//先找到服务器下发的默认学年学期参数
                AttendanceParam.SchoolYearTermBean bean = listYearTerm.get(i);
                if(bean.isSelected()) {
                    yearTermBean = bean;
                    break;
                }
            }
            if(null != yearTermBean) {
                // false means the popup has not been built yet, so no texts are set, and records
                // are loaded once the filters arrive.
                getFilterData(false);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }


    /**
     * 获取筛选所需数据
     */
    private void getFilterData(boolean isShow) {
        JSONObject object = new JSONObject();
        object.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        object.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        // Req is shared, so this replaces any earlier request body.
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getRecordSel(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                AttendanceRecordFilterResult result = JSON.parseObject(JSON.toJSONString(dcRsp.getData()), AttendanceRecordFilterResult.class);
                listClassType = result.getClassType();
                sel = result.getSel();
                // Only the first class type is used as the default selection.
                if(ValidateUtil.isListValid(listClassType)) {
                    classTypeBean = listClassType.get(0);
                    if(isShow) tvClassType.setText(classTypeBean.getName());
                    // sel keys are id strings, hence the concatenation with "".
                    JSONObject base = (JSONObject) sel.get(classTypeBean.getId() + "");//根据班级类型才能找到对应的年级班级列表数据
                    if(!ValidateUtil.isJoValid(base)) return;
                    JSONArray arrayGrade = (JSONArray) base.get("grade");
                    if(ValidateUtil.isJaValid(arrayGrade)) {
                        listGrade.clear();
                        for(int i = 0; i < arrayGrade.size(); i++) {
                            JSONObject obj = (JSONObject) arrayGrade.get(i);
                            listGrade.add(new BaseStruct(obj.getInteger("id"), obj.getString("name")));
                        }
                        // The first grade is the default; its id then picks the class array from
                        // mapClass, whose first class becomes the default.
                        gradeBean = listGrade.get(0);
                        if(isShow) tvGrade.setText(gradeBean.getName());
                    }
                    mapClass = (Map) base.get("class");
                    JSONArray arrayClass = (JSONArray)mapClass.get(gradeBean.getId() + "");
                    if(ValidateUtil.isListValid(arrayClass)) {
                        listClass.clear();
                        for(int i = 0; i < arrayClass.size(); i++) {
                            JSONObject obj = (JSONObject) arrayClass.get(i);
                            listClass.add(new BaseStruct(obj.getInteger("id"), obj.getString("name")));
                        }
                        classBean = listClass.get(0);
                        if(isShow) tvClass.setText(classBean.getName());
                    }
                    mapCourse = (Map) base.get("course");
                    // Without course data the records are loaded here and the method returns, so
                    // the call at the end is not reached and records are not loaded twice.
                    if(mapCourse == null) {//没有课程信息则加载记录后返回
                        if(!isShow) getAttendanceRecordData(false);
                        return;
                    }
                    Map mapGradeCourse = (Map) mapCourse.get("grade");
                    // Courses come from the grade map for the default grade first; if that map or
                    // the grade's array is missing, the class map is tried for the default class.
                    if(ValidateUtil.isMapValid(mapGradeCourse)) {//根据年级课程【未必有】
                        JSONArray arrayGradeCourse = (JSONArray) mapGradeCourse.get(gradeBean.getId() + "");//再根据年级ID找到对应的课程列表
                        if(ValidateUtil.isJaValid(arrayGradeCourse)) {
                            getCourseList(arrayGradeCourse);
                        } else {
                            getCourseListByClass();
                        }
                    } else {
                        getCourseListByClass();
                    }
                }
                // With isShow true (a term picked in the popup) records are not reloaded; the new
                // filters apply only when query is pressed.
                if(!isShow) getAttendanceRecordData(false);
            }
        };
        startRequest(true);
    }

    /**
     * 根据班级灵活获取课程，年级课程没有，才用班级课程补充
     */
    private void getCourseListByClass() {
        // Called from several selectors, so it guards against course data not being present.
        if(mapCourse == null) return;//没有课程信息则直接返回
        Map mapClassCourse = (Map) mapCourse.get("class");
        // Uses the current class selection. When the map has no entry for that class, listCourse
        // and courseBean are left as they were.
        if(ValidateUtil.isMapValid(mapClassCourse) && classBean != null) {
            JSONArray arrayClassCourse = (JSONArray) mapClassCourse.get(classBean.getId() + "");//再根据班级ID找到对应的课程列表
            if(arrayClassCourse != null) getCourseList(arrayClassCourse);
        }
    }

    /**
     * 清空课程
     */
    private void clearCourse() {
        // Resets list, selection and text together; callers run from popup selectors, when
        // tvCourse has already been bound.
        listCourse.clear();
        courseBean = null;
        tvCourse.setText("");
    }

    /**
     * 清空年级
     */
    private void clearGrade() {
        listGrade.clear();
        gradeBean = null;
        tvGrade.setText("");
    }

    /**
     * 清空班级
     */
    private void clearClass() {
        listClass.clear();
        classBean = null;
        tvClass.setText("");
    }

    /**
     * 赋值课程
     */
    private void getCourseList(JSONArray arrayCourse) {
        // Replaces the course list and selects the first course when at least one is present.
        listCourse.clear();
        for(int i = 0; i < arrayCourse.size(); i++) {
            JSONObject obj = (JSONObject) arrayCourse.get(i);
            String course_id = obj.getString("id");
            String course_name = obj.getString("name");
            // The id arrives as a string: one passing isStringValid is parsed, for example "12"
            // becomes 12, and any other gets -1.
            BaseStruct baseStruct = ValidateUtil.isStringValid(course_id) ? new BaseStruct(Integer.parseInt(course_id), course_name) : new BaseStruct(-1, course_name);
            listCourse.add(baseStruct);
        }
        if(ValidateUtil.isListValid(listCourse)) {
            courseBean = listCourse.get(0);
            // tvCourse is null when this runs during the initial load, before the popup has ever
            // been opened.
            if(null != tvCourse) tvCourse.setText(courseBean.getName());
        }
    }

    /**
     * 获取考勤记录
     */
    private void getAttendanceRecordData(boolean isPullUpRefresh) {
        JSONObject object = new JSONObject();
        // Twenty records per page. Unselected filters go into the body as null, and type is null
        // when no status filter is set.
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("grade_id", gradeBean == null ? null : gradeBean.getId());
        object.put("class_id", classBean == null ? null : classBean.getId());
        object.put("course_id", courseBean == null ? null : courseBean.getId());
        object.put("type", type);
        object.put("class_type", classTypeBean == null ? null : classTypeBean.getId());
        object.put("school_year", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        object.put("school_term", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        object.put("start_date", dateStart);
        object.put("end_date", dateEnd);
        object.put("name", stuName);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().attendanceList(Req);
        cb = rsp -> {
            List<AttendanceRecordItem> tempList = JSON.parseArray(JSON.toJSONString(rsp.getData()), AttendanceRecordItem.class);
            if(ValidateUtil.isListValid(tempList)) {
                // Page 1 replaces the list and later pages append. Example: page 1 returns 20
                // rows, so the list holds 20 and currentPage becomes 2; a pull-up returning 5
                // gives 25 rows and page 3; an empty page after that sets no-more-data and shows a
                // message.
                if(currentPage == 1) listRecord.clear();
                listRecord.addAll(tempList);
                adapter.setNewData(listRecord);
                currentPage++;
            } else {
                // An empty first page shows the empty view; an empty later page stops further
                // pull-up loading instead.
                if(currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {
                    refreshLayout.setNoMoreData(true);
                    UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        // The pull-up flag is passed on as startRequest's argument, while the other callers pass
        // true.
        startRequest(isPullUpRefresh);
    }

    private void deleteAttendance(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // After a deletion, paging and the no-more-data flag are reset so page 1 is fetched
            // again and the list matches the server.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getAttendanceRecordData(false);
        };
        startRequest(true);
    }

    /**
     * Opens the status dialog for one record once its edit request succeeds, then hands the chosen
     * value to updateAttendance.
     */
    private void editAttendance(AttendanceRecordItem bean) {
        JSONObject object = new JSONObject();
        object.put("id", bean.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editAttendance(Req);
        cb = rsp -> {
            String[] arr = new String[listAttendanceType4Update.size()];
            // Marks the status whose value equals the record's type, staying at 0 if none matches.
            // Example: values 1, 2, 3 and record type 2 give position 1.
            int checkedPosition = 0;
            for (int i = 0; i < listAttendanceType4Update.size(); i++) {
                AttendanceParam.AttendanceTypeBean obj = listAttendanceType4Update.get(i);
                arr[i] = obj.getText();
                if (bean.getType().equals(obj.getValue())) checkedPosition = i;
            }
            new XPopup.Builder(context)
                    .asCenterList("修改" + bean.getStudent_name() + "的考勤", arr, null, checkedPosition, (pos, text) -> {
                        // The position maps directly to listAttendanceType4Update because that
                        // list has no prepended entry.
                        int value = listAttendanceType4Update.get(pos).getValue();
                        updateAttendance(bean.getId(), value);
                    }).show();
        };
        startRequest(true);
    }

    /**
     * Sends the new status value for one record id, then reloads from page 1 as deletion does.
     */
    private void updateAttendance(int id, int type) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("type", type);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updateAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getAttendanceRecordData(false);
        };
        startRequest(true);
    }

    /**
     * Each press of the filter button builds a new FilterPopup, which rebinds the shared text view
     * fields.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            new XPopup.Builder(context)
                    .moveUpToKeyboard(true)
                    .asCustom(new FilterPopup(context))
                    .show();
        }
    }

    /**
     * 从已有的类型中获得考勤的文字
     */
    public static String getAttendanceTypeText(int id) {
        // Linear search that skips the null-valued entry and returns an empty string when no
        // status matches id; getValue is unboxed for the numeric comparison.
        for(int i = 0; i < listAttendanceType.size(); i++) {
            AttendanceParam.AttendanceTypeBean bean = listAttendanceType.get(i);
            if(bean.getValue() != null && bean.getValue() == id) return bean.getText();
        }
        return "";
    }

    /**
     * Inner class so it can read and write the activity's filter fields. Its onCreate binds
     * tvClassType, tvGrade, tvClass and tvCourse, which selectClassType and the other selectors
     * update, and refills every view from the current selections.
     */
    public class FilterPopup extends BottomPopupView {

        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvClassType = findViewById(R.id.tv_class_type);
            tvClassType.setText(classTypeBean == null ? "" : classTypeBean.getName());
            tvClassType.setOnClickListener(v -> selectClassType(tvClassType));
            TextView tvTerm = findViewById(R.id.tv_term);
            tvTerm.setText(yearTermBean == null ? "" : yearTermBean.getYearTermText());
            tvTerm.setOnClickListener(v -> selectTerm(tvTerm));
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeBean == null ? "" : gradeBean.getName());
            tvGrade.setOnClickListener(v -> selectGrade(tvGrade));
            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(classBean == null ? "" : classBean.getName());
            tvClass.setOnClickListener(v -> selectClass(tvClass));
            tvCourse = findViewById(R.id.tv_subject);
            tvCourse.setText(courseBean == null ? "" : courseBean.getName());
            tvCourse.setOnClickListener(v -> selectCourse(tvCourse));
            TextView tvType = findViewById(R.id.tv_type);
            tvType.setText(typeName);
            tvType.setOnClickListener(v -> selectType(tvType));
            TextView tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(dateStart);
            TextView tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(dateEnd);
            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(stuName);
            tvStartTime.setOnClickListener(v -> selectDate("请选择开始时间", tvStartTime));
            tvEndTime.setOnClickListener(v -> selectDate("请选择结束时间", tvEndTime));
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // The other filters are already stored as they are picked; only the student name is
            // read here before paging resets and page 1 reloads.
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                dismiss();
                stuName = etStuName.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getAttendanceRecordData(false);
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_attendance_record_filter;
        }

    }

    /**
     * Changes the class type and rebuilds grade, class and course from the cached sel without a
     * new request or a record reload.
     */
    private void selectClassType(TextView view) {
        if(!ValidateUtil.isListValid(listClassType)) {
            UiUtils.showInfo(context, "查无班级类型");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listClassType);
        // The current choice is located by matching its name against the displayed labels.
        int checkedPosition = SelectorUtil.getCheckedPosition(classTypeBean == null ? "" : classTypeBean.getName(), arr);
        SelectorUtil.showSingleSelector(context, "请选择", arr, null, checkedPosition, true, (pos, text) -> {
            view.setText(text);
            classTypeBean = listClassType.get(pos);
            // Dependent selections are cleared before rebuilding, so any early return leaves them
            // empty rather than stale.
            clearGrade();
            clearClass();
            clearCourse();
            JSONObject base = (JSONObject) sel.get(classTypeBean.getId() + "");//根据班级类型才能找到对应的年级班级列表数据
            if(!ValidateUtil.isJoValid(base)) return;
            JSONArray arrayGrade = (JSONArray) base.get("grade");
            if(ValidateUtil.isJaValid(arrayGrade)) {
                for(int i = 0; i < arrayGrade.size(); i++) {
                    JSONObject obj = (JSONObject) arrayGrade.get(i);
                    listGrade.add(new BaseStruct(obj.getInteger("id"), obj.getString("name")));
                }
                gradeBean = listGrade.get(0);
                tvGrade.setText(gradeBean.getName());
            }
            mapClass = (Map) base.get("class");
            // Without a class map, class and course stay cleared.
            if(!ValidateUtil.isMapValid(mapClass)) return;
            if(gradeBean != null) {
                JSONArray arrayClass = (JSONArray) mapClass.get(gradeBean.getId() + "");
                if(ValidateUtil.isListValid(arrayClass)) {
                    for(int i = 0; i < arrayClass.size(); i++) {
                        JSONObject obj = (JSONObject) arrayClass.get(i);
                        listClass.add(new BaseStruct(obj.getInteger("id"), obj.getString("name")));
                    }
                    classBean = listClass.get(0);
                    tvClass.setText(classBean.getName());
                }
            }
            mapCourse = (Map) base.get("course");
            // Course lookup follows the same grade-then-class order as getFilterData.
            if(!ValidateUtil.isMapValid(mapCourse)) return;
            Map mapGradeCourse = (Map) mapCourse.get("grade");
            if(ValidateUtil.isMapValid(mapGradeCourse)) {
                JSONArray arrayGradeCourse = (JSONArray) mapGradeCourse.get(gradeBean.getId() + "");
                if(ValidateUtil.isJaValid(arrayGradeCourse)) {
                    getCourseList(arrayGradeCourse);
                } else {
                    getCourseListByClass();
                }
            } else {
                getCourseListByClass();
            }
        });
    }

    /**
     * 选择日期
     */
    private void selectDate(String text, TextView view) {
        // The branch depends on the prompt: the start field's prompt contains 开始 and updates
        // dateStart; the end field's does not and updates dateEnd.
        TimeUtil.selectDateTime(this, text, false, true, false, (date, v) -> {
            String s = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
            view.setText(s);
            if (text.contains("开始")) dateStart = s;
            else dateEnd = s;
        });
    }

    /**
     * 选择考勤类型
     */
    private void selectType(TextView view) {
        // The list includes the prepended entry, so picking it sets type to null and removes the
        // status filter.
        String[] arr = DataHandleUtil.list2StringArray(listAttendanceType);
        int checkedPosition = SelectorUtil.getCheckedPosition(view.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择考勤状态", arr, null, checkedPosition, true, (pos, text) -> {
            view.setText(text);
            AttendanceParam.AttendanceTypeBean bean = listAttendanceType.get(pos);
            type = bean.getValue();
            typeName = bean.getText();
        });
    }

    /**
     * 选择课程
     */
    private void selectCourse(TextView view) {
        if(!ValidateUtil.isListValid(listCourse)) {
            UiUtils.showInfo(context, "查无学科");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listCourse);
        int checkedPosition = SelectorUtil.getCheckedPosition(view.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择学科", arr, null, checkedPosition, true, (pos, text) -> {
            view.setText(text);
            courseBean = listCourse.get(pos);
        });
    }

    /**
     * 选择学年学期
     */
    private void selectTerm(TextView view) {
        // Choosing a term triggers getFilterData(true), which refetches the filter data and resets
        // class type, grade, class and course to their first entries, updating the popup texts
        // without reloading records.
        if(!ValidateUtil.isListValid(listYearTerm)) {
            UiUtils.showInfo(context, "查无学期");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listYearTerm);
        int checkedPosition = SelectorUtil.getCheckedPosition(view.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择学期", arr, null, checkedPosition, true, (pos, text) -> {
            view.setText(text);
            yearTermBean = listYearTerm.get(pos);
            getFilterData(true);
        });
    }

    /**
     * 选择班级
     */
    private void selectClass(TextView view) {
        // Picking a class refreshes courses only from the class course map; if that class has no
        // entry, the course list and selection are kept.
        if(!ValidateUtil.isListValid(listClass)) {
            UiUtils.showInfo(context, "查无班级");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listClass);
        int checkedPosition = SelectorUtil.getCheckedPosition(view.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true, (pos, text) -> {
            view.setText(text);
            classBean = listClass.get(pos);
            Map mapClassCourse = mapCourse == null ? null : (Map) mapCourse.get("class");
            if(mapClassCourse == null) return;
            JSONArray arrayClassCourse = (JSONArray) mapClassCourse.get(classBean.getId() + "");
            if(arrayClassCourse != null) getCourseList(arrayClassCourse);
        });
    }

    /**
     * 选择年级
     */
    private void selectGrade(TextView view) {
        // Picking a grade rebuilds its class list from mapClass and selects the first class, or
        // clears the class selection if the grade has none.
        if(!ValidateUtil.isListValid(listGrade)) {
            UiUtils.showInfo(context, "查无年级");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listGrade);
        int checkedPosition = SelectorUtil.getCheckedPosition(view.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择年级", arr, null, checkedPosition, true, (pos, text) -> {
            view.setText(text);
            gradeBean = listGrade.get(pos);
            //根据年级选中自动选中该年级下面的第一个班级并显示
            JSONArray arrayClass = (JSONArray) mapClass.get(gradeBean.getId() + "");
            // Cleared before the lookup so an unknown grade leaves no classes from the previous
            // grade.
            listClass.clear();
            if(ValidateUtil.isJaValid(arrayClass)) {
                for(int i = 0; i < arrayClass.size(); i++) {
                    JSONObject obj = (JSONObject) arrayClass.get(i);
                    listClass.add(new BaseStruct(obj.getInteger("id"), obj.getString("name")));
                }
                if(ValidateUtil.isListValid(listClass)) {
                    classBean = listClass.get(0);//年级选中自动选中班级
                    tvClass.setText(listClass.get(0).getName());//年级选中自动显示班级
                }
            } else {
                UiUtils.showInfo(context, "查无相关班级");
                classBean = null;
                tvClass.setText("");
            }
            // Courses are cleared, then refilled from the grade course map if it lists this grade,
            // otherwise from the class course map for the newly selected class.
            clearCourse();
            Map mapGradeCourse = mapCourse == null ? null : (Map) mapCourse.get("grade");
            JSONArray arrayGradeCourse = mapGradeCourse == null ? null : (JSONArray) mapGradeCourse.get(gradeBean.getId() + "");//再根据年级ID找到对应的课程列表
            if(arrayGradeCourse != null) getCourseList(arrayGradeCourse);
                //根据年级选中为空的话，自动显示第一个班级的学科信息
            else getCourseListByClass();
        });
    }

}
