/*
 * Shows and edits the student attendance for one class session. onCreate reads the session passed
 * in the intent and asks the server for attendance parameters to find the selected school year and
 * term. It then calls the add-attendance service for the session and loads the student list. Each
 * server call fills the inherited Req payload, observable and cb callback and then calls
 * startRequest, so later calls are chained from earlier callbacks. The loaded list feeds the
 * adapter, the name filter and the summary counts, and a row's buttons save, update or delete that
 * student's record and then reload the list.
 */
package com.zd.www.edu_app.activity.attendance;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.StudentAttendanceListAdapter;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.StudentAttendanceList;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 考勤列表
 */
public class StudentAttendanceListActivity extends BaseActivity {
    /**
     * Session chosen on the previous screen; initData reads it from the intent extra "data", and
     * it is read again by every request builder and by the info popup.
     */
    private ScheduleItemNew.ResultCourseViewsBean data;
    private Integer schoolYear, schoolTerm;
    private String date, restName, lessonsRestBegin, lessonsRestEnd;
    private int restId;
    /**
     * listStudent holds the last full server result; listSearch stays null until the first
     * non-empty search and then holds the rows whose names match the search text.
     */
    private List<StudentAttendanceList> listStudent = new ArrayList<>(), listSearch;
    /**
     * True while the search box has text; it decides which of the two lists the adapter shows and
     * which list a row position indexes.
     */
    private boolean hasSearch = false;
    private StudentAttendanceListAdapter adapter;
    private RecyclerView mRecyclerView;
    private EditText etSearch;
    private ColorfulRingProgressView progressView;
    private TextView tvRate, tvLateCount, tvEarlyLeaveCount, tvOffCount, tvAbsentCount;
    /**
     * Recomputed by setCountData after each list load and read by onClick for the summary taps.
     */
    int countLate = 0, countEarly = 0, countOff = 0, countAbsent = 0, countPresent = 0, countAll = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData so that the adapter, the count views and the status layout
        // exist before any request callback uses them.
        setView(R.layout.activity_student_attendance_list);
        initView();
        initData();
    }

    private void initData() {
        // The intent must carry a "data" extra, because every field below is read from it without
        // a null check.
        data = getIntent().getParcelableExtra("data");
        date = data.getDate();
        restId = data.getArrangeRestId();
        restName = data.getArrangeRestName();
        lessonsRestBegin = data.getLessonRestBegin();
        lessonsRestEnd = data.getLessonRestEnd();

        setTitle("学生考勤管理");
        setRightText("考勤信息");

        getParams_2();
    }

    private void getParams_2() {
        observable = RetrofitManager.builder().getService().myAttendance(Req);
        cb = rsp -> {
            // The untyped response data is turned back into JSON text and parsed into
            // AttendanceParam to get a typed bean.
            AttendanceParam param = JSON.parseObject(JSON.toJSONString(rsp.getData()), AttendanceParam.class);
            List<AttendanceParam.SchoolYearTermBean> schoolYearTerm = param.getSchoolYearTerm();
            for (int i = 0; i < schoolYearTerm.size(); i++) {
                AttendanceParam.SchoolYearTermBean termBean = schoolYearTerm.get(i);
                // Each selected entry overwrites the year and term, so if several are selected the
                // last one wins.
                if (termBean.isSelected()) {
                    schoolYear = termBean.getSchoolYear();
                    schoolTerm = termBean.getSchoolTerm();
                }
            }
            // The session is only added and listed when a selected term was found; otherwise the
            // empty layout is shown and no further request is made.
            if (null != schoolYear && null != schoolTerm) {
                addAttendance();
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getStudentList(boolean isShowDialog) {
        JSONObject params = new JSONObject();
        // Asks for one page of up to 1000 rows, so the whole class arrives in one response.
        params.put("pageSize", 1000);
        params.put("pageNumber", 1);
        params.put("class_id", data.getClassId());
        params.put("course_id", data.getCourseId());
        params.put("course_name", data.getArrangeCourseName());
        params.put("week", data.getWeek());
        params.put("date", date);
        params.put("lessons_rest_id", restId);
        params.put("lessons_rest_name", restName);
        params.put("class_type", data.getClassType());
        params.put("curriculum_id", data.getId());
        Req.setData(params);
        observable = RetrofitManager.builder().getService().stuList(Req);
        cb = rsp -> {
            listStudent.clear();
            // listStudent is replaced with a new list object, so the adapter has to be handed the
            // new list below rather than being notified about the old one.
            listStudent = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudentAttendanceList.class);
            if (ValidateUtil.isListValid(listStudent)) {
                // During a search the filtered view is rebuilt from the fresh rows, so the shown
                // subset keeps its filter but gets updated attendance types.
                if (hasSearch) {
                    updateListSearch();
                }else {
                    adapter.setNewData(listStudent);
                }
            }else {
                statusLayoutManager.showEmptyLayout();
            }
            // Counts are refreshed even when the list is empty, which resets them all to zero.
            setCountData();
        };
        startRequest(isShowDialog);
    }

    /**
     * 搜索才需要重新计算searchList
     */
    private void updateListSearch () {
        // Rows are matched by exact student name, so each old filtered entry adds every fresh row
        // with that name, and entries whose name is no longer present drop out.
        List<StudentAttendanceList> listData = new ArrayList<>();
        for (int i = 0; i < listSearch.size(); i++) {
            StudentAttendanceList bean = listSearch.get(i);
            for (int j = 0; j < listStudent.size(); j++) {
                StudentAttendanceList arr = listStudent.get(j);
                String stuName = arr.getStudent_name();
                if (bean.getStudent_name().equals(stuName)) {
                    listData.add(arr);
                }
            }
        }
        listSearch.clear();
        listSearch.addAll(listData);
        // The same listSearch object is kept and refilled, so the row click handler keeps indexing
        // the list the adapter shows.
        adapter.setNewData(listSearch);
    }


    @SuppressLint("SetTextI18n")
    private void setCountData () {
        countLate = 0;
        countEarly = 0;
        countOff = 0;
        countAbsent = 0;
        countPresent = 0;
        // countAll includes every row, so a type outside 0–4 counts toward the total but not
        // toward any bucket.
        countAll = listStudent.size();

        for (int i = 0; i < listStudent.size(); i++) {
            int type = listStudent.get(i).getType();
            switch (type) {
                case 0:
                    //正常
                    countPresent++;
                    break;
                case 1:
                    //迟到
                    countLate++;
                    break;
                case 2:
                    //请假
                    countOff++;
                    break;
                case 3:
                    //早退
                    countEarly++;
                    break;
                case 4:
                    //缺勤
                    countAbsent++;
                    break;
            }
        }
        tvOffCount.setText(countOff + "");
        tvLateCount.setText(countLate + "");
        tvEarlyLeaveCount.setText(countEarly + "");
        tvAbsentCount.setText(countAbsent + "");
        // Shows present over total, such as "18/24" when 18 of 24 students have type 0.
        tvRate.setText(countPresent + "/" + countAll);

        // The guard avoids dividing by a zero total; with 18 present of 24 the ring gets 18 / 24 *
        // 100 = 75.
        if (ValidateUtil.isListValid(listStudent)) {
            progressView.setPercent((float) countPresent / countAll * 100);
        }else {
            progressView.setPercent(0);
        }
    }


    private void initView() {
        initCountView();
        initSearchView();
        initRecyclerView();
        // initRecyclerView has to run first because the status layout is built around
        // mRecyclerView.
        initStatusLayout(mRecyclerView);
    }

    private void initCountView() {
        tvRate = findViewById(R.id.tv_rate);
        progressView = findViewById(R.id.progress_view);
        tvLateCount = findViewById(R.id.tv_late_count);
        LinearLayout llLate = findViewById(R.id.ll_late);
        tvEarlyLeaveCount = findViewById(R.id.tv_early_leave_count);
        LinearLayout llEarly = findViewById(R.id.ll_early);
        tvOffCount = findViewById(R.id.tv_off_count);
        LinearLayout llOff = findViewById(R.id.ll_off);
        tvAbsentCount = findViewById(R.id.tv_absent_count);
        LinearLayout llAbsent = findViewById(R.id.ll_absent);

        // The activity itself is the click listener, so these taps arrive in onClick.
        llLate.setOnClickListener(this);
        llEarly.setOnClickListener(this);
        llOff.setOnClickListener(this);
        llAbsent.setOnClickListener(this);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Clearing the text shows the full list again, and hasSearch goes false so row
                // positions index listStudent.
                if (text.equals("")) {
                    hasSearch = false;
                    //取listStudent
                    adapter.setNewData(listStudent);
                }else {
                    hasSearch = true;
                    // A new list is built on every keystroke from the full list, so typing "a"
                    // keeps every student whose name contains "a", case-sensitive.
                    listSearch = new ArrayList<>();
                    //遍历listStudent，取出姓名包含搜索文字的
                    for (int i = 0; i < listStudent.size(); i++) {
                        StudentAttendanceList bean = listStudent.get(i);
                        if (bean.getStudent_name().contains(text)) {
                            listSearch.add(bean);
                        }
                    }
                    if (ValidateUtil.isListValid(listSearch)) {
                        adapter.setNewData(listSearch);
                    }else {
                        // Both branches set the filtered list; when it is empty a small "no
                        // matching students" empty view is also set.
                        adapter.setNewData(listSearch);
                        adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "查无相关学生..."));
                    }
                }
            }
        });

        findViewById(R.id.iv_clear).setOnClickListener(v -> {
            // Setting the text to empty also fires afterTextChanged, which resets to the full
            // list.
            etSearch.setText("");
            hasSearch = false;
            adapter.setNewData(listStudent);
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter starts on the initial empty listStudent; later loads swap in new lists
        // through setNewData.
        adapter = new StudentAttendanceListAdapter(context, R.layout.item_stu_attendance, listStudent, false);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            //监听点击时，根据hasSearch判断当前的data是哪个
            StudentAttendanceList bean;
            // The position must be read from the list the adapter currently shows, or the wrong
            // student would be changed.
            if (hasSearch) {
                bean = listSearch.get(position);
            } else {
                bean = listStudent.get(position);
            }
            // A null id means the student has no attendance record for this session yet, so a new
            // record is saved; otherwise the existing record is changed through editAttendance.
            Integer id = bean.getId();
            switch (view.getId()) {
                case R.id.btn_late: {
                    if (id == null) {
                        saveAttendance(bean, 1, null);
                    }else {
                        editAttendance(id, 1, null);
                    }
                    break;
                }
                case R.id.btn_early_leave: {
                    if (id == null) {
                        saveAttendance(bean, 3, null);
                    }else {
                        editAttendance(id, 3, null);
                    }
                    break;
                }
                case R.id.btn_off: {
                    if (id == null) {
                        // A student with a leave application is marked on leave without a reason;
                        // otherwise a popup asks for the reason and saves only when it is
                        // confirmed.
                        if (bean.isHas_leave_application()) {
                            saveAttendance(bean, 2, null);
                        }else {
                            new XPopup.Builder(context).asInputConfirm("请假理由",
                                    "请在下方填写请假理由",
                                    text ->
                                            saveAttendance(bean, 2, text)).show();
                        }
                    }else {
                        if (bean.isHas_leave_application()) {
                            editAttendance(id, 2, null);
                        }else {
                            new XPopup.Builder(context).asInputConfirm("请假理由",
                                    "请在下方填写请假理由",
                                    text ->
                                            editAttendance(id, 2, text)).show();
                        }
                    }
                    break;
                }
                case R.id.btn_absent: {
                    if (id == null) {
                        saveAttendance(bean, 4, null);
                    }else {
                        editAttendance(id, 4, null);
                    }
                    break;
                }
                case R.id.btn_normal: {
                    // Marking a student normal deletes the record; with no record there is nothing
                    // to delete, so nothing happens.
                    if (id != null) {
                        deleteAttendance(id);
                    }
                    break;
                }
                case R.id.btn_reason: {
                    viewReason(bean);
                    break;
                }
                case R.id.btn_view_table: {
                    viewTableContent(bean);
                    break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void viewReason(StudentAttendanceList bean) {
        JSONObject params = new JSONObject();
        params.put("id", bean.getId());
        Req.setData(params);
        observable = RetrofitManager.builder().getService().getReasonForLeave(Req);
        cb = rsp -> {
            JSONObject object = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            String value = object.getString("value");
            // The dialog only appears when the server returns a non-empty reason; otherwise the
            // tap shows nothing.
            if (ValidateUtil.isStringValid(value)) {
                UiUtils.showText(context, bean.getStudent_name() + "的请假理由", value);
            }
        };
        startRequest(true);
    }

    private void viewTableContent(StudentAttendanceList list) {
        JSONObject params = new JSONObject();
        // The leave form is looked up by the row's content_id, not by its attendance id.
        params.put("id", list.getContent_id());
        Req.setData(params);
        observable = RetrofitManager.builder().getService().editTaskContent(Req);
        cb = rsp -> {
            TaskContent content = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), TaskContent.class);
            List<OAItem> fieldDescs = content.getFieldDescs();
            OAHelper.viewContentWithListJson(context, list.getStudent_name() + "的请假表", fieldDescs);
        };
        startRequest(true);
    }


    /*
     *
     * 考勤信息管理
     *
     * */
    //新增
    private void addAttendance() {
        // Registers the session with its rest period times, school year and term; only on success
        // does the callback load the student list, without a dialog.
        JSONObject params = new JSONObject();
        params.put("class_id", data.getClassId());
        params.put("lessons_rest_id", restId);
        params.put("lessons_rest_name", restName);
        params.put("course_id", data.getCourseId());
        params.put("course_name", data.getArrangeCourseName());
        params.put("lessons_rest_begin", lessonsRestBegin);
        params.put("lessons_rest_end", lessonsRestEnd);
        params.put("school_year", schoolYear);
        params.put("school_term", schoolTerm);
        params.put("date", date);
        params.put("week", data.getWeek());
        params.put("class_type", data.getClassType());
        params.put("curriculum_id", data.getId());
        Req.setData(params);
        observable = RetrofitManager.builder().getService().addAttendance(Req);
        cb = rsp -> {
            getStudentList(false);
        };
        startRequest(true);
    }
    //保存
    private void saveAttendance(StudentAttendanceList bean, int type, String reason) {
        JSONObject params = new JSONObject();
        params.put("class_id", bean.getClass_id());
        params.put("course_id", data.getCourseId());
        params.put("course_name", data.getArrangeCourseName());
        params.put("student_id", bean.getStudent_id());
        params.put("student_name", bean.getStudent_name());
        params.put("lessons_rest_id", restId);
        params.put("lessons_rest_name", restName);
        params.put("school_year", schoolYear);
        params.put("school_term", schoolTerm);
        params.put("date", date);
        params.put("week", data.getWeek());
        params.put("type", type);
        params.put("class_type", data.getClassType());
        params.put("curriculum_id", data.getId());
        params.put("reason_for_leave", reason);
        Req.setData(params);
        observable = RetrofitManager.builder().getService().saveAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getStudentList(true);
        };
        startRequest(true);
    }

    //删除
    private void deleteAttendance(int id) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        Req.setData(params);
        observable = RetrofitManager.builder().getService().deleteAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getStudentList(true);
        };
        startRequest(true);
    }

    //编辑 -- 先调editAttendance获取数据，再調updateAttendance提交更新
    private void editAttendance(int id, int type, String reason) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        Req.setData(params);
        observable = RetrofitManager.builder().getService().editAttendance(Req);
        cb = rsp -> {
            // The fetched record is not read; its successful response only starts the update
            // request with the same id, type and reason.
            updateAttendance(id, type, reason);
        };
        startRequest(true);
    }
    //更新
    private void updateAttendance(int id, int type, String reason) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("type", type);
        params.put("reason_for_leave", reason);
        Req.setData(params);
        // Sends only the id, the new type and the reason, then shows success and reloads the list
        // with a dialog.
        observable = RetrofitManager.builder().getService().updateAttendance(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getStudentList(true);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // BaseActivity handles its own clicks first; this switch adds the session info popup and
        // the four summary taps.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right: {
                // The popup text is built from the intent's session data and the date read in
                // initData.
                String msg = "班级：" + data.getClassName() +
                        "\n\n学科：" + data.getArrangeCourseName() +
                        "\n\n作息：" + data.getWeekRestName() +
                        "\n\n日期：" + date +
                        "\n\n教室：" + data.getClassroomName() +"\n\n";
                new XPopup.Builder(context).asConfirm("考勤信息", msg, null).show();
                break;
            }
            case R.id.ll_late: {
                showSome(countLate);
                break;
            }
            case R.id.ll_early: {
                showSome(countEarly);
                break;
            }
            case R.id.ll_off: {
                showSome(countOff);
                break;
            }
            case R.id.ll_absent: {
                showSome(countAbsent);
                break;
            }
        }
    }

    private void showSome(int count) {
    }
}
