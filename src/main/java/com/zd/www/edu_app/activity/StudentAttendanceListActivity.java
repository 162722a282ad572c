/*
 * Shows one lesson's students for attendance marking and records each student's attendance state
 * through server requests. Loading runs in a chain: the selected school year and term are fetched,
 * the day's attendance is created for the lesson, and then the student list is loaded and tallied.
 * Each request fills the inherited Req, observable and cb fields before calling startRequest, so
 * only the latest assignment of those fields is in place when it is called. A name filter can
 * narrow the shown list, and hasSearch tells every handler whether positions refer to the filtered
 * list or the full one. Each change to one student's state reloads the whole list and recounts the
 * totals.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.timqi.sectorprogressview.ColorfulRingProgressView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.StudentAttendanceListAdapter;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.StudentAttendanceList;
import com.zd.www.edu_app.bean.StudentBaseInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StudentAttendanceListActivity extends BaseActivity {

  private RecyclerView mRecyclerView;
  private StudentAttendanceListAdapter adapter;
  /**
   * Full list from the last load; it is replaced by a new list on each load, and the counts are
   * always taken from it, never from the filtered list.
   */
  private List<StudentAttendanceList> listStudent = new ArrayList<>();
  private ColorfulRingProgressView progressView;
  private TextView tvRate, tvLateCount, tvEarlyLeaveCount, tvOffCount, tvAbsentCount;
  private LinearLayout llLate, llEarly, llOff, llAbsent;
  private EditText etSearch;
  /**
   * Filtered view of listStudent; stays null until the first non-empty search text, so it is only
   * read while hasSearch is true.
   */
  private List<StudentAttendanceList> listSearch;
  private boolean hasSearch = false;
  private ScheduleItemNew.ResultCourseViewsBean data;
  private Integer schoolYear,schoolTerm;
  private String date;
  private String lessonsRestBegin, lessonsRestEnd;
  /**
   * Falls back to 0 when the starting intent has no rest_id extra.
   */
  private int restId;
  private String restName;

  /**
   * Tallies rebuilt from zero by every setCountData call; onClick passes them on per category.
   */
  int countLate = 0;
  int countEarly = 0;
  int countOff = 0;
  int countAbsent = 0;
  int countPresent = 0;
  int countAll = 0;

  @Override
  protected void onCreate (Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setView(R.layout.activity_student_attendance_list);

    // initView must run first, because every response callback touches the adapter, the count
    // views and the status layout that it creates.
    initView();
    initData();
  }

  private void initData () {
    Intent intent = getIntent();
    data = intent.getParcelableExtra("data");
    date = data.getDate();
    lessonsRestBegin = data.getLessonRestBegin();
    lessonsRestEnd = data.getLessonRestEnd();
    restId = intent.getIntExtra("rest_id", 0);
    restName = intent.getStringExtra("rest_name");

    setTitle("学生考勤管理");
    setRightText("考勤信息");

    // Starts the loading chain: year and term, then addAttendance, then getStudentList.
    getParams_2();
  }

  private void getParams_2() {
    observable = RetrofitManager.builder().getService().myAttendance(Req);
    cb = dcRsp -> {
      String json = JSON.toJSONString(dcRsp.getData());
      AttendanceParam attendanceParam = JSON.parseObject(json, AttendanceParam.class);
      List<AttendanceParam.SchoolYearTermBean> listYearTerm = attendanceParam.getSchoolYearTerm();
      // If several entries are marked selected, the last one wins; if none is, both fields stay
      // null.
      for (int i = 0; i < listYearTerm.size(); i++) {
        AttendanceParam.SchoolYearTermBean yearTerm = listYearTerm.get(i);
        if(yearTerm.isSelected()){
          schoolYear = yearTerm.getSchoolYear();
          schoolTerm = yearTerm.getSchoolTerm();
        }
      }
      // Without a year and term, no attendance record can be created, so the chain stops at the
      // empty layout.
      if(schoolYear == null || schoolTerm == null){
        statusLayoutManager.showEmptyLayout();
      }else {
        addAttendance();
      }
    };
    startRequest(true);
  }

  private void getStudentList (boolean showDialog) {
    JSONObject jo = new JSONObject();

    // One page of up to 1000 rows, so every student of a normal class comes back in a single
    // response.
    jo.put("pageSize", 1000);
    jo.put("pageNumber", 1);
    jo.put("class_id", data.getClassId());
    jo.put("course_id", data.getCourseId());
    jo.put("course_name", data.getArrangeCourseName());
    jo.put("week", data.getWeek());
    jo.put("date", date);
    jo.put("lessons_rest_id", restId);
    jo.put("lessons_rest_name", restName);

    jo.put("class_type", data.getClassType());
    jo.put("curriculum_id", data.getId());

    Req.setData(jo);
    observable = RetrofitManager.builder().getService().stuList(Req);
    cb = dcRsp -> {
      // Clears the previous list before the field is pointed at the newly parsed one; the adapter
      // is then pointed at the new list below.
      listStudent.clear();
      String json = JSON.toJSONString(dcRsp.getData());
      listStudent = JSON.parseArray(json, StudentAttendanceList.class);
      if (ValidateUtil.isListValid(listStudent)) {
        // While a filter is active, the filtered view is rebuilt from the fresh data rather than
        // showing the full list.
        if (hasSearch) {
          updateListSearch();
        } else {
          adapter.setNewData(listStudent);
        }
      } else {
        statusLayoutManager.showEmptyLayout();
      }
      // Runs for empty results too, so the totals and the ring drop to 0 instead of keeping stale
      // numbers.
      setCountData();
    };
    startRequest(showDialog);
  }

  /**
   * Keeps the current filter without reading the search box again: for each entry of the old
   * filtered list, it takes every entry of the fresh list with an equal student name, so the order
   * follows the old filtered list. The objects shown then carry the new ids and types.
   */
  private void updateListSearch () {
    List<StudentAttendanceList> listNew = new ArrayList<>();

    for (int i = 0; i < listSearch.size(); i++) {
      StudentAttendanceList stu = listSearch.get(i);
      for (int j = 0; j < listStudent.size(); j++) {
        StudentAttendanceList bean = listStudent.get(j);
        if (stu.getStudent_name().equals(bean.getStudent_name())) {
          // 更新数据源里面的数据
          listNew.add(bean);
        }
      }
    }

    listSearch.clear();
    listSearch.addAll(listNew);

    adapter.setNewData(listSearch);
  }

  private void setCountData () {
    countLate = 0;
    countEarly = 0;
    countOff = 0;
    countAbsent = 0;
    countPresent = 0;
    // Any type outside 0 to 4 is counted in countAll but in no category, so the categories need
    // not add up to the total.
    countAll = listStudent.size();
    for (int i = 0; i < listStudent.size(); i++) {
      StudentAttendanceList stu = listStudent.get(i);
      switch (stu.getType()) {
        case 0: // 正常
          countPresent++;
          break;
        case 1: // 迟到
          countLate++;
          break;
        case 2: // 缺勤
          countOff++;
          break;
        case 3: // 早退
          countEarly++;
          break;
        case 4: // 旷课
          countAbsent++;
          break;
      }
    }

    tvOffCount.setText(countOff + "");
    tvLateCount.setText(countLate + "");
    tvEarlyLeaveCount.setText(countEarly + "");
    tvAbsentCount.setText(countAbsent + "");

    // Shows present over total, for example 18/24.
    tvRate.setText(countPresent + "/" + countAll);

    if (ValidateUtil.isListValid(listStudent)) {
      // Float division gives the ring's percentage, e.g. 18 present of 24 gives 0.75 × 100 = 75.
      // The list check keeps 0/0 (NaN) out of the ring when no students came back.
      progressView.setPercent((((float) countPresent / countAll) * 100));
    } else {
      progressView.setPercent(0);
    }
  }

  private void initView () {
    initCountView();
    initSearchView();
    initRecyclerView();
    // Must follow initRecyclerView, which assigns mRecyclerView.
    initStatusLayout(mRecyclerView);
  }

  private void initCountView () {
    // 统计展示
    tvRate = findViewById(R.id.tv_rate);
    progressView = findViewById(R.id.progress_view);
    tvLateCount = findViewById(R.id.tv_late_count);
    llLate = findViewById(R.id.ll_late);
    tvEarlyLeaveCount = findViewById(R.id.tv_early_leave_count);
    llEarly = findViewById(R.id.ll_early);
    tvOffCount = findViewById(R.id.tv_off_count);
    llOff = findViewById(R.id.ll_off);
    tvAbsentCount = findViewById(R.id.tv_absent_count);
    llAbsent = findViewById(R.id.ll_absent);
    // The four tiles are handled by this activity's onClick.
    llLate.setOnClickListener(this);
    llEarly.setOnClickListener(this);
    llOff.setOnClickListener(this);
    llAbsent.setOnClickListener(this);
  }

  private void initSearchView () {
    // 搜索
    etSearch = findViewById(R.id.et_search);
    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged (CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged (CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged (Editable s) {
        String inputText = s.toString();
        // Empty text turns off filtering and shows the full list again.
        if (inputText.equals("")) {
          hasSearch = false;
          adapter.setNewData(listStudent);
        } else {
          hasSearch = true;
          listSearch = new ArrayList<>();
          for (int i = 0; i < listStudent.size(); i++) {
            StudentAttendanceList student = listStudent.get(i);
            // Plain substring match on the student name, so it is case-sensitive and matches
            // anywhere in the name.
            if (student.getStudent_name().contains(inputText)) {
              listSearch.add(student);
            }
          }
          if (ValidateUtil.isListValid(listSearch)) {
            adapter.setNewData(listSearch);
          } else {
            adapter.setNewData(listSearch);
            // With no match, the adapter gets the empty list plus a small "no matching student"
            // view.
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "查无相关学生..."));
          }
        }
      }
    });
    findViewById(R.id.iv_clear).setOnClickListener(v -> {
      // Clearing the text fires afterTextChanged, and the next two lines also turn off filtering
      // directly.
      etSearch.setText("");
      hasSearch = false;
      adapter.setNewData(listStudent);
    });
  }

  private void initRecyclerView () {
    // recyclerView
    mRecyclerView = findViewById(R.id.recyclerView);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    // Starts on the same list object as listStudent; each later load replaces it through
    // setNewData.
    adapter = new StudentAttendanceListAdapter(context, R.layout.item_stu_attendance, listStudent);
    adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
    adapter.isFirstOnly(false);
    adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick (BaseQuickAdapter adapter, final View view, int position) {
        StudentAttendanceList bean;
        // position counts within whichever list the adapter shows, so the bean must come from that
        // same list.
        if (hasSearch) {
          bean = listSearch.get(position);
        } else {
          bean = listStudent.get(position);
        }
        // A null id means this student has no attendance record yet; having no record stands for
        // normal attendance.
        Integer id = bean.getId();
        bean.getContent_id();
        switch (view.getId()) {
          case R.id.btn_normal:
            // 正常
            if (id != null) {
              // Marking normal deletes the existing record; with no record there is nothing to do.
              deleteAttendance(id);
            }
            break;
          case R.id.btn_late:
            // 迟到
            if (id == null) {
              // Codes 1 to 4 follow the types counted in setCountData. With no record, a new one
              // is saved; otherwise the existing one is changed.
              saveAttendance(bean, 1);
            } else {
              editAttendance(id, 1);
            }
            break;
          case R.id.btn_off:
            // 缺勤
            if (id == null) {
              saveAttendance(bean, 2);
            } else {
              editAttendance(id, 2);
            }
            break;
          case R.id.btn_early_leave:
            // 早退
            if (id == null) {
              saveAttendance(bean, 3);
            } else {
              editAttendance(id, 3);
            }
            break;
          case R.id.btn_absent:
            // 旷课
            if (id == null) {
              saveAttendance(bean, 4);
            } else {
              editAttendance(id, 4);
            }
            break;
          case R.id.btn_view_table:
            // 查看请假表
            getTableContent(bean);
            break;
        }
      }
    });
    mRecyclerView.setAdapter(adapter);
  }

  /**
   * Loads the form content by the student's content_id and opens it read-only in
   * OaContentActivity. Image paths in the field descriptions are converted by DataHandleUtil
   * before the fields are passed as JSON.
   */
  private void getTableContent (StudentAttendanceList data) {
    JSONObject jo = new JSONObject();
    jo.put("id", data.getContent_id());
    Req.setData(jo);
    observable = RetrofitManager.builder().getService().editTaskContent(Req);
    cb = new IResponse() {
      @Override
      public void fun (DcRsp dcRsp) {

        String json = JSON.toJSONString(dcRsp.getData());
        StudentBaseInfo StudentBaseInfo = JSONArray.parseObject(json, StudentBaseInfo.class);
        ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) StudentBaseInfo.getFieldDescs();
        ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);

        Intent intent = new Intent(context, OaContentActivity.class);
        intent.putExtra("title", data.getStudent_name() + "的请假表");
        intent.putExtra("operation", "only_read_with_data");
        intent.putExtra("table_json", JSON.toJSONString(listHandled));
        startActivity(intent);
      }
    };
    startRequest(true);
  }

  // 新增某日考勤
  private void addAttendance () {
    JSONObject jo = new JSONObject();
    jo.put("class_id", data.getClassId());
    jo.put("lessons_rest_id", restId);
    jo.put("lessons_rest_name", restName);
    jo.put("course_id", data.getCourseId());
    jo.put("course_name", data.getArrangeCourseName());
    jo.put("lessons_rest_begin", lessonsRestBegin);
    jo.put("lessons_rest_end", lessonsRestEnd);
    jo.put("school_year", schoolYear);
    jo.put("school_term", schoolTerm);
    jo.put("date", date);
    jo.put("week", data.getWeek());
    jo.put("class_type", data.getClassType());
    jo.put("curriculum_id", data.getId());

    Req.setData(jo);

    observable = RetrofitManager.builder().getService().addAttendance(Req);

    cb = dcRsp -> {
      getStudentList(false);
    };
    startRequest(true);
  }

  // 为某个学生设置一条考勤记录
  private void saveAttendance (StudentAttendanceList item, int attendanceType) {
    JSONObject jo = new JSONObject();
    jo.put("class_id", item.getClass_id());
    jo.put("course_id", data.getCourseId());
    jo.put("course_name", data.getArrangeCourseName());
    jo.put("student_id", item.getStudent_id());
    jo.put("student_name", item.getStudent_name());
    jo.put("lessons_rest_id", restId);
    jo.put("lessons_rest_name", restName);
    jo.put("school_year", schoolYear);
    jo.put("school_term", schoolTerm);
    jo.put("date", date);
    jo.put("week", data.getWeek());
    jo.put("type", attendanceType);
    jo.put("class_type", data.getClassType());
    jo.put("curriculum_id", data.getId());

    Req.setData(jo);
    observable = RetrofitManager.builder().getService().saveAttendance(Req);
    cb = dcRsp -> {
      UiUtils.showSuccess(context, "操作成功");
      getStudentList(true);
    };
    startRequest(true);
  }
  // 删除一条学生考勤记录
  private void deleteAttendance (int id) {
    JSONObject jo = new JSONObject();
    jo.put("id", id);
    Req.setData(jo);
    observable = RetrofitManager.builder().getService().deleteAttendance(Req);
    cb = dcRsp -> {
      UiUtils.showSuccess(context, "操作成功");
      getStudentList(true);
    };
    startRequest(true);
  }
  // 编辑一条学生考勤记录, 成功后再更新考勤类型
  private void editAttendance (int id, int type) {
    JSONObject jo = new JSONObject();
    jo.put("id", id);
    Req.setData(jo);
    observable = RetrofitManager.builder().getService().editAttendance(Req);
    cb = dcRsp -> {
      updateAttendance(id, type);
    };
    startRequest(true);
  }
  // 更新某个学生考勤记录
  private void updateAttendance (int id, final int type) {
    JSONObject jo = new JSONObject();
    jo.put("id", id);
    jo.put("type", type);
    Req.setData(jo);
    observable = RetrofitManager.builder().getService().updateAttendance(Req);
    cb = dcRsp -> {
      UiUtils.showSuccess(context, "操作成功");
      getStudentList(true);
    };
    startRequest(true);
  }


  @Override
  public void onClick (View v) {
    super.onClick(v);
    // The four count tiles hand their current totals to showSome; tv_right opens a confirm popup
    // listing class, subject, rest schedule, date and classroom.
    switch (v.getId()) {

      case R.id.ll_late:
        showSome(countLate);
        break;

      case R.id.ll_early:
        showSome(countEarly);
        break;

      case R.id.ll_off:
        showSome(countOff);
        break;

      case R.id.ll_absent:
        showSome(countAbsent);
        break;

      case R.id.tv_right:
        String info = "" +
                "班级：" + data.getClassName() + "\n\n" +
                "学科：" + data.getArrangeCourseName() + "\n\n" +
                "作息：" + data.getWeekRestName() + "\n\n" +
                "日期：" + date + "\n\n" +
                "教室：" + data.getClassroomName() + "\n\n";
        new XPopup.Builder(context)
                .asConfirm("考勤信息", info, null)
                .show();
        break;
    }
  }

  private void showSome (int type) {

  }
}
