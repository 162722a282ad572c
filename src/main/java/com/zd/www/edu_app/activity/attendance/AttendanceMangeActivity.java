/*
 * Drives an attendance screen: a week calendar picks a date, the courses for that date are fetched
 * from the server and listed, and each row's start button opens the student attendance list for
 * that course. Requests go through the base class. Each method puts its payload in the shared Req,
 * assigns observable and the callback cb, then calls startRequest. The date path adds the date and
 * the split begin and end of each course's rest period before handing the list to the adapter. A
 * second path loads attendance settings, stores the selected school year and term in static
 * fields, then fetches the whole term schedule and splits it into seven per-day lists.
 */
package com.zd.www.edu_app.activity.attendance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loonggg.weekcalendar.view.WeekCalendar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AttendanceCourseListAdapter;
import com.zd.www.edu_app.bean.AttendanceManageResult;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AttendanceMangeActivity extends BaseActivity {

    /**
     * School year and term come from the entry flagged selected in the attendance settings. Being
     * static, they outlive this activity and can be read from any class through the getters. They
     * stay null until that callback finds a selected entry.
     */
    public static Integer schoolYear;
    public static Integer schoolTerm;
    /**
     * Attendance types from the same settings response, public and static so any class can reach
     * them.
     */
    public static List<AttendanceParam.AttendanceTypeBean> listAttendanceType;
    /**
     * Seven per-day course lists built by handleScheduleData, indexed by day 0 to 6 as used by
     * setScheduleByWeek.
     */
    private List<List<ScheduleItemNew.ResultCourseViewsBean>> listWeekSchedule = new ArrayList<>();
    /**
     * Day list handed to the adapter at construction; setScheduleByWeek repoints it at one entry
     * of listWeekSchedule.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> listDaySchedule = new ArrayList<>();
    /**
     * Courses of the selected date as last returned by the server; the start-button handler
     * indexes it by adapter position, so it must match the rows shown.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> listCourse;
    /**
     * Selected date in yyyy-MM-dd form, today at creation and replaced on each calendar tap; it is
     * sent in the request and stamped on each returned course.
     */
    private String date = TimeUtil.getCurrentTime("yyyy-MM-dd");
    private RecyclerView recyclerView;
    private AttendanceCourseListAdapter adapter;
    private AttendanceParam attendanceParam;
    private int settingType;

    public static Integer getSchoolYear() {
        return schoolYear;
    }

    public static Integer getSchoolTerm() {
        return schoolTerm;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_manage);
        setTitle("考勤管理");
        setRightText("考勤记录");

        // Views must exist before initData, because the request callback writes into the adapter
        // and the status layout.
        initView();
        initData();
    }

    private void initView() {
        initCalendarView();
        initRecyclerView();
        // Runs after initRecyclerView because it needs recyclerView to be assigned.
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);

        // The adapter starts on the empty listDaySchedule; rows arrive later through setNewData.
        adapter = new AttendanceCourseListAdapter(context, R.layout.item_attendance_course, listDaySchedule);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_start:
                    // Position is looked up in listCourse, the list last passed to setNewData by
                    // the date request, so row i opens course i with its date and rest-period
                    // fields.
                    ScheduleItemNew.ResultCourseViewsBean bean = listCourse.get(position);
                    Intent intent = new Intent(context, StudentAttendanceListActivity.class);
                    intent.putExtra("data", bean);
                    startActivity(intent);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initCalendarView() {
        WeekCalendar weekCalendar = (WeekCalendar) findViewById(R.id.WeekCalendar);
        // Each tap stores the tapped date and refetches, so the list is reloaded for the picked
        // day.
        weekCalendar.setOnDateClickListener(date -> {
            this.date = date;
            getScheduleDataByDate();
        });
    }

    private void initData() {
        // First load uses today's date from the field initializer.
        getScheduleDataByDate();
    }

    /**
     * Sends the selected date and, in the callback, turns the reply into the course list the
     * adapter shows.
     */
    private void getScheduleDataByDate() {
        JSONObject object = new JSONObject();
        object.put("date", date);
        // Req is shared with the base class; its data is overwritten here, replacing any earlier
        // payload.
        Req.setData(object);

        observable = RetrofitManager.builder().getService().myClassScheduleNew(Req);
        cb = rsp -> {
            // The untyped reply data is serialized to JSON and parsed again to map it onto
            // AttendanceManageResult's fields.
            AttendanceManageResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), AttendanceManageResult.class);

            // Whether attendance can be taken applies to the whole list, not to each course.
            boolean canAttendance = result.isCanAttendance();
            List<AttendanceManageResult.Rest> restList = result.getRestList();

            listCourse = result.getCourseList();
            if (ValidateUtil.isListValid(listCourse)) {
                for (int i = 0; i < listCourse.size(); i++) {
                    ScheduleItemNew.ResultCourseViewsBean bean = listCourse.get(i);
                    // Each course gets the date field's value at the time the reply arrives.
                    bean.setDate(date);
                    if (ValidateUtil.isListValid(restList)) {
                        // Rest entries are matched to courses by index, so entry i of restList is
                        // taken as the rest period of course i.
                        AttendanceManageResult.Rest rest = restList.get(i);
                        bean.setArrangeRestId(rest.getLessonsRestId());
                        bean.setArrangeRestName(rest.getArrangeRestName());

                        String restTime = rest.getRestTime();
                        bean.setRestTime(restTime);

                        // rest time has the form "begin~end"
                        if (ValidateUtil.isStringValid(restTime)) {
                            // Example: "08:00~08:45" gives begin "08:00" from the part before the
                            // tilde and end "08:45" from the part after it.
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                        }
                    }

                }
                // The flag is set before setNewData so the new rows are bound with it.
                adapter.setCanAttendance(canAttendance);
                adapter.setNewData(listCourse);
            } else {
                // On an empty or invalid course list the status layout shows its empty view; the
                // adapter's rows are not replaced here.
                statusLayoutManager.showEmptyLayout();
            }
        };

        // Sends the request built from the observable and cb assigned above, so both must be set
        // before this call.
        startRequest(true);
    }

    /**
     * Loads attendance settings, publishes the attendance types and the selected year and term,
     * then chains to getMySchedule. No payload is set on Req here, so it is sent with whatever
     * data the last request left in it.
     */
    private void getParams_2() {
        observable = RetrofitManager.builder().getService().myAttendance(Req);
        cb = rsp -> {
            attendanceParam = JSON.parseObject(JSON.toJSONString(rsp.getData()), AttendanceParam.class);
            settingType = attendanceParam.getSettingType();

            // The adapter gets the setting type before the chained request binds any schedule
            // rows.
            adapter.setSettingType(settingType);

            listAttendanceType = attendanceParam.getAttendanceType();

            List<AttendanceParam.SchoolYearTermBean> schoolYearTerm = attendanceParam.getSchoolYearTerm();
            // If several entries are flagged selected, the last one wins. If none is, the static
            // fields keep their previous values, which may come from an earlier instance.
            for (int i = 0; i < schoolYearTerm.size(); i++) {
                AttendanceParam.SchoolYearTermBean bean = schoolYearTerm.get(i);
                if (bean.isSelected()) {
                    schoolYear = bean.getSchoolYear();
                    schoolTerm = bean.getSchoolTerm();
                }
            }

            // Without both values the term schedule cannot be requested, so the empty layout is
            // shown instead.
            if (schoolYear == null || schoolTerm == null) {
                statusLayoutManager.showEmptyLayout();
            } else {
                // Started from inside this callback, so its request is built only once year and
                // term are known.
                getMySchedule();
            }
        };

        startRequest(true);
    }

    /**
     * Requests the whole timetable for the selected year and term and shows today's slice of it.
     */
    private void getMySchedule() {
        JSONObject object = new JSONObject();
        object.put("schoolYear", schoolYear);
        object.put("schoolTerm", schoolTerm);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().myClassSchedule(Req);
        cb = rsp -> {
            List<ScheduleItemNew> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ScheduleItemNew.class);
            handleScheduleData(list);

            // The index for today's day of week selects the day list, and today's date is stamped
            // on its courses. That index must lie in 0 to 6, the range of listWeekSchedule.
            setScheduleByWeek(TimeUtil.getCurrentDayOfWeekNew(), TimeUtil.getCurrentTime("yyyy-MM-dd"));

        };

        startRequest(false);
    }

    /**
     * Turns the term timetable into one list per weekday. Each ScheduleItemNew is a lesson slot
     * with a separate course list for each of days 0 to 6. For day d, the first course in each
     * slot's day-d list is given the slot's rest id, name and time, and dated with
     * TimeUtil.getDateStringByWeek(d). The seven cases differ only in the getter and day number.
     */
    private void handleScheduleData(List<ScheduleItemNew> list) {
        for (int dayOfWeek = 0; dayOfWeek < 7; dayOfWeek++) {
            List<ScheduleItemNew.ResultCourseViewsBean> weekDaySchedule = new ArrayList<>();
            for (int j = 0; j < list.size(); j++) {
                ScheduleItemNew sin = list.get(j);
                switch (dayOfWeek) {
                    case 0: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews0 = sin.getResultCourseViews0();
                        // Only the first course of a slot is kept, and slots with no course that
                        // day are skipped, so a day list can be shorter than the slot count.
                        if (resultCourseViews0.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews0.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(0));

                            String restTime = sin.getRestTime();
                            // Rest time is split at the tilde into begin and end, as in the date
                            // request.
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }

                    case 1: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews1 = sin.getResultCourseViews1();
                        if (resultCourseViews1.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews1.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(1));

                            String restTime = sin.getRestTime();
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }

                    case 2: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews2 = sin.getResultCourseViews2();
                        if (resultCourseViews2.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews2.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(2));

                            String restTime = sin.getRestTime();
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }

                    case 3: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews3 = sin.getResultCourseViews3();
                        if (resultCourseViews3.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews3.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(3));

                            String restTime = sin.getRestTime();
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }

                    case 4: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews4 = sin.getResultCourseViews4();
                        if (resultCourseViews4.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews4.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(4));

                            String restTime = sin.getRestTime();
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }

                    case 5: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews5 = sin.getResultCourseViews5();
                        if (resultCourseViews5.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews5.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(5));

                            String restTime = sin.getRestTime();
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }

                    case 6: {
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews6 = sin.getResultCourseViews6();
                        if (resultCourseViews6.size() > 0) {
                            ScheduleItemNew.ResultCourseViewsBean bean = resultCourseViews6.get(0);
                            bean.setArrangeRestId(sin.getArrangeRestId());
                            bean.setArrangeRestName(sin.getArrangeRestName());
                            bean.setDate(TimeUtil.getDateStringByWeek(6));

                            String restTime = sin.getRestTime();
                            bean.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                            bean.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));

                            weekDaySchedule.add(bean);
                        }
                        break;
                    }
                }
            }
            // Appended in loop order, so the day-d list lands at index d as long as
            // listWeekSchedule starts empty.
            listWeekSchedule.add(weekDaySchedule);
        }
    }

    /**
     * Shows the courses at position week of listWeekSchedule, stamped with date.
     */
    private void setScheduleByWeek(int week, String date) {
        if (ValidateUtil.isListValid(listWeekSchedule)) {
            // listDaySchedule now refers to the stored day list itself, so setDate changes the
            // beans held in listWeekSchedule.
            listDaySchedule = listWeekSchedule.get(week);
            if (ValidateUtil.isListValid(listDaySchedule)) {
                // Replaces the date set by handleScheduleData with the passed date, so rows carry
                // the day actually shown.
                setDate(date);
                adapter.setDate(date);
                adapter.setNewData(listDaySchedule);
            } else {
                adapter.setNewData(new ArrayList<>());
                // Empty day: the adapter gets a fresh empty list and a small empty view saying the
                // day has no courses.
                adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "该天暂无课程"));
            }
        } else {
            // With no week data at all, the current day list is emptied in place and the adapter
            // is told to redraw.
            listDaySchedule.clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "该天暂无课程"));
        }
    }

    /**
     * Stamps every course of the current day list with the given date.
     */
    private void setDate(String date) {
        for (int i = 0; i < listDaySchedule.size(); i++) {
            ScheduleItemNew.ResultCourseViewsBean bean = listDaySchedule.get(i);
            bean.setDate(date);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The right-hand title text opens the attendance record screen.
            case R.id.tv_right:
                startActivity(new Intent(context, AttendanceRecordActivity.class));
                break;
        }
    }

    /**
     * Maps 0 to 6 and any other value to week minus 2; for example 2 gives 0, 7 gives 5 and 1
     * gives -1.
     */
    private int getCurrentIndex(int week) {
        int dir = 0;
        switch (week) {
            case 0:
                dir = 6;
                break;

            default:
                dir = week - 2;
                break;
        }
        return dir;
    }
}
