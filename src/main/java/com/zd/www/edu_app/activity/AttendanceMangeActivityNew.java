/*
 * Shows lessons for one weekday at a time so attendance can be started per lesson. onCreate builds
 * the week calendar and lesson list, then runs two chained requests: myAttendance returns the
 * setting type, the attendance types and the school year/term options, and only when a year and
 * term are found does myClassSchedule run for them. handleScheduleData regroups the schedule reply
 * into seven day lists, indexed Monday=0 to Sunday=6. setScheduleByWeek then swaps the chosen
 * day's list into the adapter, first for today and later on each calendar tap. Year, term and
 * attendance types are kept in static fields that other classes can read through the getters.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loonggg.weekcalendar.view.WeekCalendar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AttendanceLessonListAdapter;
import com.zd.www.edu_app.bean.Attendance;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AttendanceMangeActivityNew extends BaseActivity {


    private ArrayList<String> listTitle;
    private List<ScheduleItemNew> listResult;
    private List<Attendance> listAttendance = new ArrayList<>();
    /**
     * Seven lists, one per weekday with index 0 for Monday, filled by handleScheduleData; this
     * class appends to it and never clears it.
     */
    private List<List<ScheduleItemNew.ResultCourseViewsBean>> listWeekSchedule = new ArrayList<>();
    /**
     * The day currently shown. setScheduleByWeek points it at the same list it gives the adapter,
     * and the btn_start handler relies on this when it indexes it by adapter position.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> listDaySchedult = new ArrayList<>();
    private RecyclerView recyclerView;
    private AttendanceLessonListAdapter adapter;
    private AttendanceParam attendanceParam;
    /**
     * Setting type from the myAttendance reply, forwarded to the adapter.
     */
    private int settingType;
    /**
     * Static, so they keep the last assigned value across instances of this activity; nothing in
     * this class resets them.
     */
    public static List<AttendanceParam.AttendanceTypeBean> listAttendanceType;
    public static Integer schoolYear;
    public static Integer schoolTerm;

    public static Integer getSchoolYear() {
        return schoolYear;
    }

    public static Integer getSchoolTerm() {
        return schoolTerm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_manage_new);
        setTitle("考勤管理");
        setRightText("考勤记录");
        // initView must run before initData, because the settings callback calls
        // adapter.setSettingType on the adapter that initRecyclerView creates.
        initView();
        initData();
    }

    private void initView() {
        initCalendarView();
        initRecyclerView();
        // Called after initRecyclerView because it takes recyclerView, which is null until then.
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        adapter = new AttendanceLessonListAdapter(context, R.layout.item_attendance_lesson, listDaySchedult);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        // Only btn_start taps are handled. They open StudentAttendanceListActivity with the whole
        // lesson bean, its rest id and its course name as extras.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_start:
                    // Indexes listDaySchedult rather than the adapter's data, so the two must be
                    // the same list (see setScheduleByWeek).
                    ScheduleItemNew.ResultCourseViewsBean data = listDaySchedult.get(position);
                    Intent intent = new Intent(context, StudentAttendanceListActivity.class);
                    intent.putExtra("data", data);
                    intent.putExtra("rest_id", data.getArrangeRestId());
                    intent.putExtra("rest_name", data.getArrangeCourseName());
                    startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initCalendarView() {
        WeekCalendar weekCalendar = (WeekCalendar) findViewById(R.id.WeekCalendar);
        weekCalendar.setOnDateClickListener(new WeekCalendar.OnDateClickListener() {
            @Override
            public void onDateClick(String time) {
                // Day 0 maps straight to index 6, while any other day is raised by one before
                // getCurrentIndex. A day k from 1 to 6 therefore ends at index k-1: 3 becomes
                // getCurrentIndex(4) = 2.
                int day = TimeUtil.getDayOfWeekByDate(time);
                int currentIndex;
                if (day == 0) {
                    currentIndex = getCurrentIndex(0);
                } else {
                    currentIndex = getCurrentIndex(day + 1);
                }

                setScheduleByWeek(currentIndex);
            }
        });
    }

    /**
     * Only the settings request starts here; the schedule request is chained from its callback.
     */
    private void initData() {
        getParams_2();

    }

    private void getParams_2() {
        // Req, observable and cb are inherited fields. Each request in this class assigns
        // observable and cb, then calls startRequest. This call sends Req as it stands, and
        // getMySchedule later fills Req's data.
        observable = RetrofitManager.builder().getService().myAttendance(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                attendanceParam = JSON.parseObject(json, AttendanceParam.class);
                settingType = attendanceParam.getSettingType();
                adapter.setSettingType(settingType);
                listAttendanceType = attendanceParam.getAttendanceType();
                List<AttendanceParam.SchoolYearTermBean> listYearTerm = attendanceParam.getSchoolYearTerm();
                // If several entries are selected, the last one wins. If none is, schoolYear and
                // schoolTerm keep whatever they held before.
                for (int i1 = 0; i1 < listYearTerm.size(); i1++) {
                    AttendanceParam.SchoolYearTermBean yearTerm = listYearTerm.get(i1);
                    if (yearTerm.isSelected()) {
                        schoolYear = yearTerm.getSchoolYear();
                        schoolTerm = yearTerm.getSchoolTerm();
                    }
                }

                // Without a year and term the schedule request has nothing to send, so the empty
                // layout is shown and no second request is made.
                if (schoolYear == null || schoolTerm == null) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    getMySchedule();
                }

            }
        };
        startRequest(true);
    }

    public static List<AttendanceParam.AttendanceTypeBean> getAttendanceType() {
        return listAttendanceType;
    }

    private void getMySchedule() {
        // Overwrites Req's data with the year and term, replacing what the settings call sent.
        JSONObject jo = new JSONObject();
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().myClassSchedule(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // This local shadows the listResult field, which this callback leaves untouched.
                List<ScheduleItemNew> listResult = JSON.parseArray(json, ScheduleItemNew.class);
                handleScheduleData(listResult);
                // Opens on today's column; see getCurrentIndex for the mapping.
                int currentDayOfWeek = TimeUtil.getCurrentDayOfWeek();
                int currentIndex = getCurrentIndex(currentDayOfWeek);
                setScheduleByWeek(currentIndex);
            }
        };
        startRequest(false);
    }

    private void handleScheduleData(List<ScheduleItemNew> listRaw) {
        // Builds one list per weekday i. For each period row it takes only the first course in
        // that row's day-i list, so a day list holds at most one lesson per period. Rows with no
        // course that day are skipped. Each kept bean is changed in place: it gets the row's rest
        // id and name, the date TimeUtil gives for day i, and the row's restTime split at '~'.
        for (int i = 0; i < 7; i++) {
            List<ScheduleItemNew.ResultCourseViewsBean> listDay = new ArrayList<>();
            for (int j = 0; j < listRaw.size(); j++) {
                ScheduleItemNew scheduleItemNew = listRaw.get(j);
                switch (i) {
                    case 0:
                        List<ScheduleItemNew.ResultCourseViewsBean> list0 = scheduleItemNew.getResultCourseViews0();
                        // The day list must be non-null; an empty one just skips the row.
                        if (list0.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list0.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(0));
                            String restTime = scheduleItemNew.getRestTime();
                            // restTime must contain '~'. For "08:00~08:45" begin is "08:00" and
                            // end is "08:45". Without '~', indexOf gives -1 and substring(0, -1)
                            // throws.
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                    case 1:
                        List<ScheduleItemNew.ResultCourseViewsBean> list1 = scheduleItemNew.getResultCourseViews1();
                        if (list1.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list1.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(1));
                            String restTime = scheduleItemNew.getRestTime();
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                    case 2:
                        List<ScheduleItemNew.ResultCourseViewsBean> list2 = scheduleItemNew.getResultCourseViews2();
                        if (list2.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list2.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(2));
                            String restTime = scheduleItemNew.getRestTime();
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                    case 3:
                        List<ScheduleItemNew.ResultCourseViewsBean> list3 = scheduleItemNew.getResultCourseViews3();
                        if (list3.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list3.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(3));
                            String restTime = scheduleItemNew.getRestTime();
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                    case 4:
                        List<ScheduleItemNew.ResultCourseViewsBean> list4 = scheduleItemNew.getResultCourseViews4();
                        if (list4.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list4.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(4));
                            String restTime = scheduleItemNew.getRestTime();
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                    case 5:
                        List<ScheduleItemNew.ResultCourseViewsBean> list5 = scheduleItemNew.getResultCourseViews5();
                        if (list5.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list5.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(5));
                            String restTime = scheduleItemNew.getRestTime();
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                    case 6:
                        List<ScheduleItemNew.ResultCourseViewsBean> list6 = scheduleItemNew.getResultCourseViews6();
                        if (list6.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean data = list6.get(0);
                            data.setArrangeRestId(scheduleItemNew.getArrangeRestId());
                            data.setArrangeRestName(scheduleItemNew.getArrangeRestName());
                            data.setDate(TimeUtil.getDateStringByWeek(6));
                            String restTime = scheduleItemNew.getRestTime();
                            data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            listDay.add(data);
                        }
                        break;
                }
            }
            // Added even when empty, so each call appends exactly seven lists, and on the first
            // load day i sits at index i.
            listWeekSchedule.add(listDay);
        }
    }

    private void setScheduleByWeek(int currentIndex) {
        // With an empty week, such as a calendar tap before the schedule reply arrives, control
        // falls to the else branch.
        if (ValidateUtil.isListValid(listWeekSchedule)) {
            // The adapter gets the same list object as listDaySchedult, which keeps the click
            // handler's indexing in line with what is shown.
            listDaySchedult = listWeekSchedule.get(currentIndex);
            if (ValidateUtil.isListValid(listDaySchedult)) {
                adapter.setNewData(listDaySchedult);
            } else {
                // A fresh empty list is given instead of listDaySchedult. No item can then be
                // tapped, so the click handler is not reached.
                adapter.setNewData(new ArrayList<>());
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "该天暂无课程"));
            }
        } else {
            // Clears the list in place and notifies, because listDaySchedult may be the list the
            // adapter holds.
            listDaySchedult.clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "该天暂无课程"));
        }
    }


    /**
     * Maps a day-of-week number to the Monday-first index used by listWeekSchedule. 0 gives 6, and
     * any other value gives itself minus 2, so 2 gives 0 and 7 gives 5.
     */
    private int getCurrentIndex(int currentDayOfWeek) {
        if (currentDayOfWeek == 0) {
            return 6;
        }
        return currentDayOfWeek - 2;
    }

    /**
     * Builds listAttendance as a Monday header followed by the first Monday course from each of
     * the first six listResult rows. Each of those rows needs a non-empty resultCourseViews0, or
     * get(0) throws.
     */
    private void handleResult() {
        listAttendance.add(new Attendance(true, "星期一"));
        listAttendance.add(new Attendance(listResult.get(0).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(1).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(2).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(3).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(4).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(5).getResultCourseViews0().get(0)));
        for (int i = 0; i < listResult.size(); i++) {
            ScheduleItemNew sin = listResult.get(i);
        }


    }

    /**
     * Builds a table of strings and replaces listTitle. Row 0 holds the period header, then each
     * weekday name with its date from TimeUtil.getAllDaysOfWeek, Monday to Sunday; arrDate must
     * hold at least seven dates. Each further row is one period: its name and time, then one cell
     * per day built by generateText.
     */
    private ArrayList<ArrayList<String>> handleData(List<ScheduleItemNew> listResult) {
        ArrayList<ArrayList<String>> listSchedule = new ArrayList<>();
        listTitle = new ArrayList<>();
        Date[] arrDate = TimeUtil.getAllDaysOfWeek();
        listTitle.addAll(Arrays.asList("节次",
                "星期一" + TimeUtil.getDateTimeText(arrDate[0], "yyyy-MM-dd"),
                "星期二" + TimeUtil.getDateTimeText(arrDate[1], "yyyy-MM-dd"),
                "星期三" + TimeUtil.getDateTimeText(arrDate[2], "yyyy-MM-dd"),
                "星期四" + TimeUtil.getDateTimeText(arrDate[3], "yyyy-MM-dd"),
                "星期五" + TimeUtil.getDateTimeText(arrDate[4], "yyyy-MM-dd"),
                "星期六" + TimeUtil.getDateTimeText(arrDate[5], "yyyy-MM-dd"),
                "星期天" + TimeUtil.getDateTimeText(arrDate[6], "yyyy-MM-dd")
        ));
        listSchedule.add(listTitle);
        for (int i = 0; i < listResult.size(); i++) {
            ScheduleItemNew data = listResult.get(i);
            ArrayList<String> listColumn = new ArrayList<>();
            listColumn.add(data.getArrangeRestName() + "\n" + data.getRestTime());
            listColumn.add(generateText(data.getResultCourseViews0()));
            listColumn.add(generateText(data.getResultCourseViews1()));
            listColumn.add(generateText(data.getResultCourseViews2()));
            listColumn.add(generateText(data.getResultCourseViews3()));
            listColumn.add(generateText(data.getResultCourseViews4()));
            listColumn.add(generateText(data.getResultCourseViews5()));
            listColumn.add(generateText(data.getResultCourseViews6()));

            listSchedule.add(listColumn);
        }
        return listSchedule;
    }

    /**
     * Returns an empty string for a null or empty list. Otherwise each bean adds its course name,
     * class name and room on separate lines, with no separator between beans, so two beans give
     * "A\nC1\nR1B\nC2\nR2".
     */
    private String generateText(List<ScheduleItemNew.ResultCourseViewsBean> list) {
        if (list == null) {
            return "";
        }
        if (list.size() == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew.ResultCourseViewsBean bean = list.get(i);
            sb.append(bean.getArrangeCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName());
        }
        return sb.toString();
    }


    @Override
    public void onClick(View v) {
        // super.onClick runs first so the base class can handle its own views. Only tv_right,
        // whose text onCreate sets through setRightText, opens AttendanceRecordActivity.
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {

            Intent intent = new Intent(context, AttendanceRecordActivity.class);
            startActivity(intent);
        }
    }
}
