/*
 * Shows the user's weekly class timetable as a grid with a locked title row and period column, and
 * lets them open the student attendance list for a lesson. On creation it requests attendance
 * parameters, takes the selected school year and term, and only then requests that term's
 * timetable. Each step assigns the inherited observable and cb fields and then calls startRequest,
 * so the second request is issued from inside the first callback. handleData turns the timetable
 * into LockTableView rows and keeps the title row in listTitle and the raw rows in listResult. The
 * cell click handler reads both back to attach a date and lesson times to the chosen lessons. The
 * right-hand title text opens the attendance record screen.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AttendanceListAdapter;
import com.zd.www.edu_app.bean.Attendance;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AttendanceMangeActivity extends BaseActivity {

    /**
     * Backing list for the recycler adapter; the adapter is given this same list instance, so
     * items added here are what it renders.
     */
    private List<Attendance> listAttendance = new ArrayList<>();
    private ArrayList<String> listTitle;
    private AttendanceListAdapter adapter;
    private RecyclerView mRecyclerView;
    private SmartTable<TestIdNameBean> smartTable;

    /**
     * Static fields, set by the parameters callback from the selected year-term entry and exposed
     * through the static getters; they stay null when no entry is selected.
     */
    public static Integer schoolYear;
    public static Integer schoolTerm;
    /**
     * Attendance types from the parameters response; static like the year and term.
     */
    public static List<AttendanceParam.AttendanceTypeBean> listAttendanceType;
    private int settingType;
    private AttendanceParam attendanceParam;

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

        // initView must run before initData, because the request callbacks use
        // statusLayoutManager, which initStatusLayout sets up on the recycler view.
        initView();
        initData();
    }

    private LinearLayout llTable;

    private void initView() {
        // Container that LockTableView builds the timetable into; it must be found before
        // initLockTableView runs.
        llTable = (LinearLayout) findViewById(R.id.ll_table);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getParams_2();

    }

    private void getParams_2() {
        // Sends Req as it stands; getMySchedule later replaces its data with the year and term.
        observable = RetrofitManager.builder().getService().myAttendance(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            attendanceParam = JSON.parseObject(json, AttendanceParam.class);

            settingType = attendanceParam.getSettingType();
            listAttendanceType = attendanceParam.getAttendanceType();
            List<AttendanceParam.SchoolYearTermBean> listYearTerm = attendanceParam.getSchoolYearTerm();

            // The loop does not break, so if several entries are flagged as selected, the last one
            // wins.
            for (int i = 0; i < listYearTerm.size(); i++) {
                AttendanceParam.SchoolYearTermBean yearTerm = listYearTerm.get(i);
                if (yearTerm.isSelected()) {
                    schoolYear = yearTerm.getSchoolYear();
                    schoolTerm = yearTerm.getSchoolTerm();
                }
            }

            if (null == schoolYear || null == schoolTerm) {//没有学年学期，就不用请求接口了
                statusLayoutManager.showEmptyLayout();
            } else {
                getMySchedule();
            }


        };
        startRequest(true);
    }

    /**
     * Raw timetable rows, kept so the click handler can map a table row back to its item: table
     * row i+1 is listResult.get(i), because row 0 is the title.
     */
    private List<ScheduleItemNew> listResult;

    private void getMySchedule() {
        JSONObject jo = new JSONObject();
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        // Putting the year and term into Req's data makes the schedule request ask for the term
        // chosen in the parameters callback.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().myClassSchedule(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listResult = JSON.parseArray(json, ScheduleItemNew.class);
            // Only a valid list builds the table; otherwise the empty layout replaces it.
            if (ValidateUtil.isListValid(listResult)) {
                initLockTableView(handleData(listResult));
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void handleResult() {
        listAttendance.add(new Attendance(true, "星期一"));

        listAttendance.add(new Attendance(listResult.get(0).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(1).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(2).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(3).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(4).getResultCourseViews0().get(0)));
        listAttendance.add(new Attendance(listResult.get(5).getResultCourseViews0().get(0)));

        ScheduleItemNew sin;
        for (int i = 0; i < listResult.size(); i++) {
            sin = listResult.get(i);
        }
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets two layouts, one for attendance rows and one for group title rows.
        adapter = new AttendanceListAdapter(context,
                R.layout.item_attendance,
                R.layout.item_attendance_group_title,
                listAttendance);

        adapter.openLoadAnimation(1);

        // With isFirstOnly(true), the load animation plays only the first time each item appears.
        adapter.isFirstOnly(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 按照LockTableView数据格式进行数据调整
     * 返回数据格式为可变长List<List<String>>
     * 第一项为横向头部标题，第一列为纵向标题
     */
    private ArrayList<ArrayList<String>> handleData(List<ScheduleItemNew> listResult) {
        // Row 0 is the title row; each later row is one period, with the period label first and
        // then one cell per weekday.
        ArrayList<ArrayList<String>> listSchedule = new ArrayList<>();
        //标题
        listTitle = new ArrayList<>();
        // Indices 0 to 6 are paired with the labels Monday to Sunday below, so this array must
        // hold at least seven dates.
        Date[] arrDate = TimeUtil.getAllDaysOfWeek();
        // Each day title is a three-character weekday label followed by a ten-character yyyy-MM-dd
        // date, 13 characters in all. The click handler strips the first three characters to
        // recover the date, so changing the label or the date format breaks that.
        listTitle.addAll(Arrays.asList(new String[]{"节次",
                "星期一" + TimeUtil.getDateTimeText(arrDate[0], "yyyy-MM-dd"),
                "星期二" + TimeUtil.getDateTimeText(arrDate[1], "yyyy-MM-dd"),
                "星期三" + TimeUtil.getDateTimeText(arrDate[2], "yyyy-MM-dd"),
                "星期四" + TimeUtil.getDateTimeText(arrDate[3], "yyyy-MM-dd"),
                "星期五" + TimeUtil.getDateTimeText(arrDate[4], "yyyy-MM-dd"),
                "星期六" + TimeUtil.getDateTimeText(arrDate[5], "yyyy-MM-dd"),
                "星期天" + TimeUtil.getDateTimeText(arrDate[6], "yyyy-MM-dd")}));

        listSchedule.add(listTitle);
        ScheduleItemNew data;
        ArrayList<String> listColumn;
        for (int i = 0; i < listResult.size(); i++) {
            data = listResult.get(i);
            listColumn = new ArrayList<>();
            // Period name and time on two lines; the same restTime is later split at "~" into the
            // lesson's begin and end.
            listColumn.add(data.getArrangeRestName() + "\n" + data.getRestTime());
            // Columns 1 to 7 come from resultCourseViews0 to resultCourseViews6, in the same order
            // as the day titles.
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

    private String generateText(List<ScheduleItemNew.ResultCourseViewsBean> list) {
        // A null list and an empty list both give an empty cell.
        if (null == list)
            return "";
        if (list.size() == 0) return "";

        StringBuilder sb = new StringBuilder();
        ScheduleItemNew.ResultCourseViewsBean bean;
        // Each bean adds its course name, class and classroom on three lines, and beans are
        // appended one after another.
        for (int i = 0; i < list.size(); i++) {
            bean = list.get(i);
            sb.append(bean.getArrangeCourseName() + "\n" +
                    bean.getClassName() + "\n" +
                    bean.getClassroomName());
        }
        return sb.toString();
    }

    /**
     * 创建课程表
     *
     * @param data 表格数据，第一行为标题
     */
    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        LockTableView mLockTableView = new LockTableView(this, llTable, data);
        // Locks the title row and the period column in place while the rest scrolls, and shows
        // null cells as empty text.
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinColumnWidth(30)
                .setColumnWidth(0, 40)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(7)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    // Only ends the refresh state; pull refresh is turned off on the table's
                    // scroll view after show().
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        //与xRecyclerView相关
                        mXRecyclerView.refreshComplete();//刷新完成调用
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mData) {
                        //与xRecyclerView相关
                        mXRecyclerView.loadMoreComplete();//加载更多完成调用
                    }
                }).setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        //第一节课，数据从1开始

                        ScheduleItemNew row = listResult.get(position - 1);//当时点击的这一行的数据对象,0~6节课
                        // Kept final so the dialog callback below can pass them on as intent
                        // extras.
                        final int restId = row.getArrangeRestId();
                        final String restName = row.getArrangeRestName();
                        // Each course is kept only if its getWeek() is not greater than this
                        // value; for example, if getCurrentDayOfWeek returns 4, this is 2, and
                        // only courses whose week is 0, 1 or 2 qualify.
                        int currentDayOfWeek = TimeUtil.getCurrentDayOfWeek() - 2;

                        // Collects at most one lesson per weekday, so at most seven entries, in
                        // day order.
                        final List<ScheduleItemNew.ResultCourseViewsBean> list = new ArrayList<>();
                        ScheduleItemNew.ResultCourseViewsBean data;
                        // Assumes the day's list is non-null here, unlike generateText, which
                        // accepts null.
                        if (row.getResultCourseViews0().size() > 0) {
                            // Only the first lesson in the cell can be chosen, even if the cell
                            // text shows several.
                            data = row.getResultCourseViews0().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                // The end index is taken from title column 1, which works because
                                // every day title has the same 13-character length; for column i,
                                // substring(3, 13) yields that day's yyyy-MM-dd date.
                                data.setDate(listTitle.get(1).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                // restTime is split at the first "~", e.g. "08:00~08:45" gives
                                // begin "08:00" and end "08:45"; without a "~", indexOf returns -1
                                // and substring throws StringIndexOutOfBoundsException.
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }
                        // Same steps for Tuesday using title column 2; each following block moves
                        // both the course list and the title column on by one.
                        if (row.getResultCourseViews1().size() > 0) {
                            data = row.getResultCourseViews1().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                data.setDate(listTitle.get(2).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }
                        if (row.getResultCourseViews2().size() > 0) {
                            data = row.getResultCourseViews2().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                data.setDate(listTitle.get(3).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }
                        if (row.getResultCourseViews3().size() > 0) {
                            data = row.getResultCourseViews3().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                data.setDate(listTitle.get(4).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }
                        if (row.getResultCourseViews4().size() > 0) {
                            data = row.getResultCourseViews4().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                data.setDate(listTitle.get(5).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }
                        if (row.getResultCourseViews5().size() > 0) {
                            data = row.getResultCourseViews5().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                data.setDate(listTitle.get(6).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }
                        if (row.getResultCourseViews6().size() > 0) {
                            data = row.getResultCourseViews6().get(0);
                            if (data.getWeek() <= currentDayOfWeek) {//这一天还没到，就不该显示
                                // Sunday reads title column 7, the last entry of listTitle.
                                data.setDate(listTitle.get(7).substring(3, listTitle.get(1).length()));//给对象添加日期
                                String restTime = row.getRestTime();
                                data.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                data.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                list.add(data);
                            }
                        }

                        // When no lesson qualifies, the click shows nothing.
                        if (list.size() > 0) {
                            UiUtils.showSimpleListDialog(context, "请选择要查看的班级", list, new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                    // which indexes the list in the order the dialog shows it, so
                                    // it picks the lesson the user tapped.
                                    ScheduleItemNew.ResultCourseViewsBean data = list.get(which);
                                    Intent intent = new Intent(context, StudentAttendanceListActivity.class);
                                    // Passing the bean through putExtra requires it to be
                                    // Serializable or Parcelable; it carries the date and begin
                                    // and end times set above.
                                    intent.putExtra("data", data);
                                    intent.putExtra("rest_id", restId);
                                    intent.putExtra("rest_name", restName);
                                    startActivity(intent);

                                }
                            });

                        }
                    }
                }).show();

        // Turns off pull refresh and load more on the table's scroll view, so the loading listener
        // above never has real work to do.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Base class handling runs before this screen's own switch.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // tv_right is the "考勤记录" text set in onCreate.
                Intent intent = new Intent(context, AttendanceRecordActivity.class);
                startActivity(intent);
                break;

        }
    }


}
