/*
 * Shows a paged list of attendance records filtered by school year and term, grade, class, course,
 * status, date range and student name, and lets the user delete a record or change its status.
 * Loading is a chain of requests: getUiData fetches the term list, default date range, status
 * types and edit window setting. getFilterData then fetches the grade, class, course and
 * edit-permission options, and getAttendanceRecordData fetches records 20 to a page. Every request
 * shares the inherited Req, observable and cb fields, so each method sets Req's data, the
 * observable and the callback before it calls startRequest. The filter popup and the option
 * pickers write straight into the activity's filter fields, which the next record request reads.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bin.david.form.core.SmartTable;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AttendanceRecordAdapter;
import com.zd.www.edu_app.bean.Attendance;
import com.zd.www.edu_app.bean.AttendanceParam;
import com.zd.www.edu_app.bean.AttendanceRecordItem;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 考勤记录
 */
public class AttendanceRecordActivity extends BaseActivity{
    private RecyclerView mRecyclerView;
    private List<Attendance> listAttendance = new ArrayList<>();
    private AttendanceRecordAdapter adapter;
    private AttendanceParam attendanceParam;
    /**
     * Header row built by handleData: 节次 followed by the seven weekday labels.
     */
    private ArrayList<String> listTitle;
    private LockTableView mLockTableView;
    private LinearLayout llTable;
    private List<ScheduleItemNew> listResult;
    /**
     * Sent as grade_id and class_id; both default to the first entries from getFilterData, and
     * classId becomes null when a chosen grade has no classes.
     */
    private Integer gradeId;
    private Integer classId;
    /**
     * Sent as type; it stays null until a status is picked, and picking the 全部 entry sets it back
     * to null because that entry has a null value.
     */
    private Integer type;
    /**
     * Taken from the term flagged as selected in the getUiData response; if either is still null
     * there, loading stops at the empty layout.
     */
    public Integer schoolYear;
    public Integer schoolTerm;
    /**
     * Read in showOperation; any value other than 1, 2 or 3 leaves every record outside the
     * window, so no operation is offered.
     */
    private int settingType;
    /**
     * Dates in yyyy-MM-dd; the first values come from the server and selectTime overwrites them.
     */
    private String dateStart = "";
    private String dateEnd = "";
    /**
     * Read from the popup's text field only when the query button is pressed.
     */
    private String stuName = "";
    private String date = "";
    /**
     * Kept as a string. The default is the first course's id as received, while a picker choice
     * sends the id from listCourse, where an empty id became -1, so that entry is then sent as
     * "-1".
     */
    private String courseId = "";
    private SmartTable<TestIdNameBean> smartTable;
    /**
     * Next page to request, starting at 1; it advances only after a non-empty page and is reset to
     * 1 before every reload.
     */
    private int currentPage = 1;
    private Button btnFilter;
    private BasePopupView popupFilter;
    /**
     * Static so getAttendanceTypeText can look up a status text without an activity instance; the
     * first entry is 全部 with a null value, followed by the server's types.
     */
    public static List<AttendanceParam.AttendanceTypeBean> listAttendanceType = new ArrayList<>();
    /**
     * The server's status types without the 全部 entry, so positions in the edit popup map straight
     * to real status values.
     */
    public List<AttendanceParam.AttendanceTypeBean> listAttendanceType4Update = new ArrayList<>();
    /**
     * Backing list handed to the adapter; item and table click positions index into it.
     */
    public List<AttendanceRecordItem> listRecord = new ArrayList<>();
    /**
     * Kept as fields because choosing a grade in the picker must also refresh the class and course
     * texts shown in the popup.
     */
    private TextView tvClass;
    private TextView tvCourse;
    private List<AttendanceParam.SchoolYearTermBean> listYearTerm;
    private List<BaseStruct> listGrade = new ArrayList<>(); //后台接口获取到的第一个年级为默认年级

    /**
     * Options for the class and course pickers, rebuilt whenever the grade or class changes.
     */
    private List<BaseStruct> listClass = new ArrayList<>();
    private List<BaseStruct> listCourse = new ArrayList<>();

    /**
     * Classes per grade, keyed by the grade id as a string; each value is an array of objects with
     * classId and className.
     */
    private Map mapClass;
    /**
     * Holds a grade map and a class map, each keyed by an id string, whose arrays list courses
     * with id and name.
     */
    private Map mapCourse;
    /**
     * Edit permissions: a class array of class ids, and a course object that maps class id strings
     * to arrays of course ids.
     */
    private Map<String, Object> mapEdit;
    /**
     * Display texts put into the filter popup each time it opens.
     */
    private String termName = "";
    private String gradeName = "";
    private String className = "";
    private String courseName = "";
    private String typeName = "";
    private String schoolYearTermName = "";

    /**
     * initView must run before initData because the response callbacks call methods on the adapter
     * that initRecyclerView creates.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_attendance_record);

        setTitle("考勤记录");

        initView();
        initData();
    }

    private void initView() {
        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);

        initRefreshLayout();

        initRecyclerView();

        // Needs refreshLayout, so it has to follow initRefreshLayout; the callbacks later switch
        // this status layout to its empty view.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        getUiData();
    }

    private void initRefreshLayout() {
        refreshLayout =  findViewById(R.id.refreshLayout);
        // Pull-to-refresh and automatic load-more are off; more records load only when the user
        // triggers load-more, which fetches the next page with a dialog.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getAttendanceRecordData(true);
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // settingType is still 0 and mapEdit still null at this point; getUiData and getFilterData
        // pass the real values later through the adapter's setters.
        adapter = new AttendanceRecordAdapter(context, R.layout.item_attendance_record, listRecord, settingType, mapEdit);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes listRecord directly, since that list is the adapter's data.
                AttendanceRecordItem data = listRecord.get(position);
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // The record is deleted only after the user confirms.
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该记录？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteAttendance(data.getId());
                            }
                        });
                        break;
                    case R.id.btn_update:
                        editAttendance(data);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * First step of loading: fetches the terms, default date range, status types and edit window,
     * then moves on to getFilterData only when a term is marked selected.
     */
    private void getUiData() {
        observable = RetrofitManager.builder().getService().myAttendance(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The data is turned back into a JSON string and parsed into AttendanceParam, so
                // its field names must match that class.
                String json = JSON.toJSONString(dcRsp.getData());
                attendanceParam = JSON.parseObject(json, AttendanceParam.class);

                dateStart = attendanceParam.getStartDate();
                dateEnd = attendanceParam.getEndDate();
                settingType = attendanceParam.getSettingType();
                adapter.setSettingType(settingType);

                // The static list is cleared first so a repeated load does not add a second 全部
                // entry and duplicate types.
                listAttendanceType.clear();
                listAttendanceType.add(new AttendanceParam.AttendanceTypeBean(null, "全部"));
                listAttendanceType.addAll(attendanceParam.getAttendanceType());

                // Holds the server list itself, without the 全部 entry added above.
                listAttendanceType4Update = attendanceParam.getAttendanceType();

                typeName = "全部";

                listYearTerm = attendanceParam.getSchoolYearTerm();
                // If several terms are flagged selected, the last one wins, because the loop does
                // not stop at the first match.
                for (int i = 0; i < listYearTerm.size(); i++) {
                    AttendanceParam.SchoolYearTermBean yearTerm = listYearTerm.get(i);
                    if (yearTerm.isSelected()) {
                        schoolYear = yearTerm.getSchoolYear();
                        schoolTerm = yearTerm.getSchoolTerm();
                        schoolYearTermName = yearTerm.getYearTermText();
                    }
                }

                if (schoolYear == null || schoolTerm == null) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    getFilterData();
                }
            }
        };

        startRequest(true);
    }

    /**
     * Second step: asks for the grade, class, course and permission options of the chosen term and
     * sets the defaults that the first record request uses.
     */
    private void getFilterData() {
        JSONObject jo = new JSONObject();
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRecordSel(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response is written with Gson and read back with fastjson, so nested values
                // come out as fastjson JSONArray and JSONObject, which the casts below rely on.
                String json = new Gson().toJson(dcRsp.getData());
                int count = json.length();
                Map map = JSON.parseObject(json, Map.class);

                JSONArray jaGrade = (JSONArray) map.get("grade");
                // jaGrade is read at index 0 before the loop, so the grade array must not be
                // empty.
                gradeId = ((JSONObject) jaGrade.get(0)).getInteger("id");
                gradeName = ((JSONObject) jaGrade.get(0)).getString("name");
                for (int i = 0; i < jaGrade.size(); i++) {
                    JSONObject jo = (JSONObject) jaGrade.get(i);
                    listGrade.add(new BaseStruct(jo.getInteger("id"), jo.getString("name")));
                }

                mapClass = (Map) map.get("class");
                // Classes are looked up by the grade id as a string, so gradeId 5 gives the key
                // "5"; the first class becomes the default.
                JSONArray jaClass = (JSONArray) mapClass.get(String.valueOf(gradeId) + "");
                if (ValidateUtil.isListValid(jaClass)) {
                    classId = ((JSONObject) jaClass.get(0)).getInteger("classId");
                    className = ((JSONObject) jaClass.get(0)).getString("className");
                    for (int i = 0; i < jaClass.size(); i++) {
                        JSONObject jo = (JSONObject) jaClass.get(i);
                        listClass.add(new BaseStruct(jo.getInteger("classId"), jo.getString("className")));
                    }
                }

                mapCourse = (Map) map.get("course");
                Map mapCourseByGrade = (Map) mapCourse.get("grade");
                // Courses by grade take precedence; only when the grade has none is the class's
                // list used, keyed by classId. If neither exists, courseId keeps its previous
                // value, an empty string on first load.
                JSONArray jaCourseByGrade = (JSONArray) mapCourseByGrade.get(String.valueOf(gradeId) + "");
                if (ValidateUtil.isJaValid(jaCourseByGrade)) {
                    courseId = ((JSONObject) jaCourseByGrade.get(0)).getString("id");
                    courseName = ((JSONObject) jaCourseByGrade.get(0)).getString("name");
                    getCourseList(jaCourseByGrade);
                } else {
                    Map mapCourseByClass = (Map) mapCourse.get("class");
                    JSONArray jaCourseByClass = (JSONArray) mapCourseByClass.get(String.valueOf(classId) + "");
                    if (jaCourseByClass != null) {
                        courseId = ((JSONObject) jaCourseByClass.get(0)).getString("id");
                        courseName = ((JSONObject) jaCourseByClass.get(0)).getString("name");
                        getCourseList(jaCourseByClass);
                    }
                }

                // Permissions reach the adapter before records load; showOperation reads them from
                // mapEdit.
                mapEdit = (Map) map.get("edit");
                adapter.setMapEdit(mapEdit);

                // Third step: loads page 1 without a dialog.
                getAttendanceRecordData(false);
            }
        };

        startRequest(true);
    }

    /**
     * Rebuilds listCourse from a course array whose ids arrive as strings; an empty id maps to -1,
     * any other id is parsed as an integer, and a non-numeric id throws NumberFormatException.
     */
    private void getCourseList(JSONArray ja) {
        listCourse.clear();
        for (int i = 0; i < ja.size(); i++) {
            JSONObject jo = (JSONObject) ja.get(i);
            if (jo.getString("id").equals("")) {
                listCourse.add(new BaseStruct(-1, jo.getString("name")));
            } else {
                listCourse.add(new BaseStruct(Integer.parseInt(jo.getString("id")), jo.getString("name")));
            }
        }
    }

    /**
     * Requests page currentPage, 20 records per page, with every current filter field; showDialog
     * is true for load-more and false for the first load and reloads.
     */
    private void getAttendanceRecordData(boolean showDialog) {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("grade_id", gradeId);
        jo.put("class_id", classId);
        jo.put("course_id", courseId);

        jo.put("type", type);
        jo.put("school_year", schoolYear);
        jo.put("school_term", schoolTerm);
        jo.put("start_date", dateStart);
        jo.put("end_date", dateEnd);
        jo.put("name", stuName);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().attendanceList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // Paging example: a first load of 20 records clears listRecord, appends them and
                // moves currentPage to 2; the next load-more asks for page 2 and appends its
                // records.
                List<AttendanceRecordItem> listTemp = JSON.parseArray(json, AttendanceRecordItem.class);
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) listRecord.clear();
                    listRecord.addAll(listTemp);
                    adapter.setNewData(listRecord);

                    currentPage++;
                } else {
                    // An empty page 1 shows the empty layout, while an empty later page marks the
                    // end so load-more offers no more data.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        refreshLayout.setNoMoreData(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            }
        };

        startRequest(showDialog);
    }

    /**
     * Builds a scrolling grid with a frozen first row and first column from rows of strings; its
     * load-more fetches the next record page.
     */
    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        mLockTableView = new LockTableView(this, llTable, data);
                mLockTableView.setLockFristRow(true) //是否锁定第一行
                        .setLockFristColumn(true) //是否锁定第一列
                        .setMaxColumnWidth(100) //列最大宽度
                        .setMaxRowHeight(100) //行最大高度
                        .setMinColumnWidth(30)
                        .setColumnWidth(0, 70)
                        .setColumnWidth(1, 50)
                        .setColumnWidth(2, 60)
                        .setColumnWidth(0, 70)
                        .setTextViewSize(14) //单元格字体大小
                        .setMinRowHeight(20)
                        .setCellPadding(7)
                        .setOnItemSeletor(R.color.colorPrimaryLight)
                        .setNullableString("")
                        .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                            @Override
                            public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                                // Pull-to-refresh is disabled below, so this only ends the refresh
                                // state.
                                xRecyclerView.refreshComplete();
                            }

                            @Override
                            public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                                getAttendanceRecordData(true);
                            }
                        })
                        .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                            @Override
                            public void onItemClick(View view, int position) {
                                // Subtracting one skips the locked first row, so table position 1
                                // maps to listRecord index 0.
                                showOperation(listRecord.get(position - 1));
                            }
                        })
                        .show(); //显示表格,此方法必须调用

        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * Offers delete when the record's date falls inside the window set by settingType, and edit
     * only when it also falls inside that window and the user may edit the record's class or that
     * class's course.
     */
    private void showOperation(AttendanceRecordItem data) {
        //设置=1，只能修改和删除当天；设置=2，只能修改和删除一周内；设置=3，只能修改和删除一月内
        List<String> listTitle = new ArrayList<>();
        boolean inTimeRange = false;
        // Both values are timestamps of yyyy-MM-dd dates, so whole days are compared; the first
        // ten characters of the record date are its yyyy-MM-dd part.
        double tsToday = TimeUtil.string2Timestamp(TimeUtil.getCurrentTime("yyyy-MM-dd"), "yyyy-MM-dd");
        double tsData = TimeUtil.string2Timestamp(data.getDate().substring(0, 10), "yyyy-MM-dd");
        switch (settingType) {
            case 1:
                // Setting 1 is a text test: the record's date must contain today's date text.
                inTimeRange = (data.getDate().contains(TimeUtil.getCurrentTime("yyyy-MM-dd")));
                break;
            case 2:
                // Setting 2 allows seven days on either side of today: 7 × 86,400,000 ms is
                // 604,800,000 ms, so a record from three days ago (259,200,000 ms earlier)
                // qualifies and one from eight days ago does not.
                double tsBefore7days = tsToday + 7 * 24 * 60 * 60 * 1000;
                double tsAfter7days = tsToday - 7 * 24 * 60 * 60 * 1000;
                inTimeRange = tsData <= tsBefore7days && tsData >= tsAfter7days;
                break;
            case 3:
                // The 30L forces long arithmetic, since 30 × 86,400,000 is 2,592,000,000, beyond
                // the int maximum of 2,147,483,647.
                double tsBefore30days = tsToday + 30L * 24 * 60 * 60 * 1000;
                double tsAfter30days = tsToday - 30L * 24 * 60 * 60 * 1000;
                inTimeRange = tsData <= tsBefore30days && tsData >= tsAfter30days;
                break;
        }
        if (inTimeRange) listTitle.add("删除");

        //判断该记录是否能够修改：要判断有无该班级权限或者该班级该课程的权限
        boolean canUpdate = false;
        //考勤记录数据：班级id
        int class_id = data.getClass_id();
        //考勤记录数据：课程id
        int course_id = data.getCourse_id();
        //先检测该班级有无权限
        JSONArray jaEditByClass = (JSONArray) mapEdit.get("class");
        // A match in the class list allows editing any course of that class; each id is cast to
        // BigDecimal and truncated with intValue.
        for (int i = 0; i < jaEditByClass.size(); i++) {
            BigDecimal b = (BigDecimal) jaEditByClass.get(i);
            int id = b.intValue();
            if (class_id == id) {
                canUpdate = true;
                break;
            }
        }
        //若canUpdate为false，则需要判断有无该班级该课程的权限
        if (!canUpdate) {
            // Otherwise the course object is searched for the record's class id as a string key,
            // then its array for the record's course id; the outer loop ends at the matching key
            // whether or not a course matched.
            JSONObject joEditByClass = (JSONObject) mapEdit.get("course");
            Iterator<String> iterator = joEditByClass.keySet().iterator();
            String key;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (key.equals(class_id + "")) {
                    JSONArray ja = (JSONArray) joEditByClass.get(key);
                    for (int i = 0; i < ja.size(); i++) {
                        BigDecimal b = (BigDecimal) ja.get(i);
                        int id = b.intValue();
                        if (course_id == id) {
                            canUpdate = true;
                            break;
                        }
                    }
                    break;
                }
            }
        }
        // Edit is added only when delete is already present, so the list is empty, [删除] or [删除,
        // 修改], which keeps positions 0 and 1 fixed in the switch below.
        if (inTimeRange && canUpdate) {
             listTitle.add("修改");
        }

        String[] arrTitle = DataHandleUtil.stringList2StringArray(listTitle);
        // When no operation is allowed, no popup appears.
        if (arrTitle.length > 0) {
            new XPopup.Builder(context)
            .asCenterList("请选择操作", arrTitle,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            switch (position) {
                                case 0:
                                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该记录？", "确定", new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            deleteAttendance(data.getId());
                                        }
                                    });
                                    break;
                                case 1:
                                    editAttendance(data);
                                    break;
                            }
                        }
                    })
            .show();
        }
    }

    /**
     * Deletes by id, then reloads from page 1 and clears the no-more-data flag so paging works
     * again.
     */
    private void deleteAttendance(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteAttendance(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");

                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getAttendanceRecordData(false);
            }
        };

        startRequest(true);
    }

    /**
     * Sends the record id to the edit endpoint and, once it answers, lists the status types with
     * the record's current type preselected; choosing one calls updateAttendance. The response
     * data is not read.
     */
    private void editAttendance(AttendanceRecordItem data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editAttendance(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String[] arr = new String[listAttendanceType4Update.size()];
                int[] arrIcon = new int[listAttendanceType4Update.size()];
                int selected = 0;
                for (int i = 0; i < listAttendanceType4Update.size(); i++) {
                    AttendanceParam.AttendanceTypeBean attendanceType = listAttendanceType4Update.get(i);
                    arr[i] = attendanceType.getText();
                    arrIcon[i] = R.mipmap.ic_attendance_blue;
                    // selected stays 0, the first type, when no type value matches the record.
                    if (data.getType() == attendanceType.getValue()) selected = i;
                }
                new XPopup.Builder(context)
                        .asCenterList("修改" + data.getStudent_name() + "的考勤", arr,
                                null, selected,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // The position indexes listAttendanceType4Update, the same
                                        // list the popup's texts were built from.
                                        int type = listAttendanceType4Update.get(position).getValue();
                                        updateAttendance(data.getId(), type);
                                    }
                                })
                        .show();
            }
        };

        startRequest(true);
    }

    /**
     * Saves the new status, then reloads from page 1 in the same way as deleteAttendance.
     */
    private void updateAttendance(int id, int type) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("type", type);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateAttendance(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");

                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getAttendanceRecordData(false);
            }
        };

        startRequest(true);
    }

    /**
     * Builds a week timetable: a header row of 节次 and seven weekday labels, each followed by its
     * yyyy-MM-dd date, then one row per period with its name and time and the text for each of the
     * seven days.
     */
    private ArrayList<ArrayList<String>> handleData(List<ScheduleItemNew> listResult) {
        ArrayList<ArrayList<String>> listSchedule = new ArrayList<>();

        listTitle = new ArrayList<>();
        // Index 0 is labelled 星期一 and index 6 星期天, so arrDate must run from Monday to Sunday.
        Date[] arrDate = TimeUtil.getAllDaysOfWeek();
        listTitle.addAll(Arrays.asList("节次",
                "星期一" + TimeUtil.getDateTimeText(arrDate[0], "yyyy-MM-dd"),
                "星期二" + TimeUtil.getDateTimeText(arrDate[1], "yyyy-MM-dd"),
                "星期三" + TimeUtil.getDateTimeText(arrDate[2], "yyyy-MM-dd"),
                "星期四" + TimeUtil.getDateTimeText(arrDate[3], "yyyy-MM-dd"),
                "星期五" + TimeUtil.getDateTimeText(arrDate[4], "yyyy-MM-dd"),
                "星期六" + TimeUtil.getDateTimeText(arrDate[5], "yyyy-MM-dd"),
                "星期天" + TimeUtil.getDateTimeText(arrDate[6], "yyyy-MM-dd")));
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
     * Returns "" for a null or empty list; otherwise each entry adds its course name, class name
     * and classroom on separate lines.
     */
    private String generateText(List<ScheduleItemNew.ResultCourseViewsBean> list) {
        if (list == null) return "";
        if (list.size() == 0) return "";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew.ResultCourseViewsBean bean = list.get(i);
            sb.append(bean.getArrangeCourseName() + "\n" +
                    bean.getClassName() + "\n" +
                    bean.getClassroomName());
        }

        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Each time the filter button is pressed a new FilterPopup is built, so its fields are
        // filled from the current filter values.
        switch (v.getId()) {
            case R.id.btn_filter:
                // moveUpToKeyboard lifts the sheet when the keyboard opens, so the name field
                // stays visible while typing.
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();

                break;
        }
    }

    /**
     * Bottom sheet holding the filter form. Picker choices change the activity's filter fields at
     * once, so closing without querying keeps them for the next query; only the student name waits
     * for the query button.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_attendance_record_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(stuName);

            TextView tvTerm = findViewById(R.id.tv_term);
            tvTerm.setText(schoolYearTermName);
            tvTerm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("学期", tvTerm, listYearTerm);
                }
            });

            TextView tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeName);
            tvGrade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("年级", tvGrade, listGrade);
                }
            });

            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(className);
            tvClass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("班级", tvClass, listClass);
                }
            });

            tvCourse = findViewById(R.id.tv_subject);
            tvCourse.setText(courseName);
            tvCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("学科", tvCourse, listCourse);
                }
            });

            TextView tvType = findViewById(R.id.tv_type);
            tvType.setText(typeName);
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showOptionPicker("考勤状态", tvType, listAttendanceType);
                }
            });

            // The date fields show the current range and open a day picker that writes back to
            // dateStart or dateEnd.
            TextView tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(dateStart);

            TextView tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(dateEnd);

            tvStartTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime(tvStartTime);
                }
            });
            tvEndTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTime(tvEndTime);
                }
            });

            ((ImageView)findViewById(R.id.iv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // popupFilter refers to this sheet; it is set when onClick shows it.
                    popupFilter.dismiss();
                }
            });

            ((Button)findViewById(R.id.btn_query)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The query restarts paging at page 1 and clears the no-more-data flag before
                    // loading.
                    popupFilter.dismiss();

                    stuName = etStuName.getText().toString();
                    currentPage = 1;
                    refreshLayout.setNoMoreData(false);
                    getAttendanceRecordData(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // The sheet may take up to 90% of the window height, for example 1800 of 2000 pixels.
            return (int)(XPopupUtils.getWindowHeight(getContext())*0.9f);
        }
    }

    /**
     * The option picker built most recently by showOptionPicker.
     */
    private OptionsPickerView pvOptions;
    /**
     * Maps a status value to its text through the static list; the null check skips the 全部 entry,
     * and an unknown value or a list not yet loaded gives "".
     */
    public static String getAttendanceTypeText(int id) {
        for (int i = 0; i < listAttendanceType.size(); i++) {
            AttendanceParam.AttendanceTypeBean type = listAttendanceType.get(i);
            if (type.getValue() != null && type.getValue() == id) return type.getText();
        }
        return "";
    }

    /**
     * Shows a year-month-day picker; the chosen date goes into the given text field and into
     * dateStart when that field is tv_start_time, otherwise into dateEnd.
     */
    private void selectTime(TextView tvTime) {
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvTime.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                if (tvTime.getId() == R.id.tv_start_time) {
                    dateStart = tvTime.getText().toString();
                } else {
                    dateEnd = tvTime.getText().toString();
                }
            }
        });

        // Only the year, month and day columns are shown; hour, minute and second are turned off.
        builder.setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setContentTextSize(16)
                .setSubCalSize(15)
                .setTitleSize(15)
                .setTitleText("请选择时间")
                .setOutSideCancelable(true)
                .isCyclic(false)
                .setTitleColor(0xFF333333)
                .setSubmitColor(0xFF0F96DA)
                .setCancelColor(0xFF888888)
                .setTitleBgColor(0xFFFFFFFF)
                .setBgColor(0xFFFFFFFF)
                .setDate(Calendar.getInstance())
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false)
                .build();

        TimePickerView pickerView = builder.build();
        pickerView.show();
    }

    /**
     * The title labels the picker and also chooses the branch of the switch, so callers must pass
     * one of the five titles used below together with the list it indexes; options1 is an index
     * into that list.
     */
    public void showOptionPicker(String title, TextView tv, List<?> listData) {
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                switch (title) {
                    // A new grade rebuilds the class list from mapClass and defaults to its first
                    // class, or clears the class when there is none; the course list is then
                    // rebuilt from the grade's courses, falling back to the new class's courses.
                    case "年级":
                        BaseStruct grade = (BaseStruct)listGrade.get(options1);
                        tv.setText(grade.getName());
                        gradeId = grade.getId();
                        gradeName = grade.getName();

                        JSONArray jaClass = (JSONArray) mapClass.get(String.valueOf(gradeId) + "");
                        listClass.clear();
                        if (ValidateUtil.isJaValid(jaClass)) {
                            for (int i = 0; i < jaClass.size(); i++) {
                                JSONObject jo = (JSONObject) jaClass.get(i);
                                listClass.add(new BaseStruct(jo.getInteger("classId"), jo.getString("className")));
                            }

                            if (ValidateUtil.isListValid(listClass)) {
                                classId = listClass.get(0).getId();
                                tvClass.setText(listClass.get(0).getName());
                            }
                        } else {
                            UiUtils.showInfo(context, "查无相关班级");
                            tvClass.setText("");
                            classId = null;
                            className = "";
                        }

                        Map mapCourseByGrade = (Map) mapCourse.get("grade");
                        JSONArray jaCourseByGrade = (JSONArray) mapCourseByGrade.get(String.valueOf(gradeId) + "");
                        if (jaCourseByGrade != null) {
                            courseId = ((JSONObject) jaCourseByGrade.get(0)).getString("id");
                            courseName = ((JSONObject) jaCourseByGrade.get(0)).getString("name");
                            getCourseList(jaCourseByGrade);
                        } else {
                            Map mapCourseByClass = (Map) mapCourse.get("class");
                            JSONArray jaCourseByClass = (JSONArray) mapCourseByClass.get(String.valueOf(classId) + "");
                            if (jaCourseByClass != null) {
                                courseId = ((JSONObject) jaCourseByClass.get(0)).getString("id");
                                courseName = ((JSONObject) jaCourseByClass.get(0)).getString("name");
                                getCourseList(jaCourseByClass);
                            }
                        }
                        // When neither course list exists, courseName keeps its previous value and
                        // the course field goes on showing it.
                        tvCourse.setText(courseName);

                        break;
                    // A new class swaps the course list only when that class has one; otherwise
                    // the previous course stays selected.
                    case "班级":
                        BaseStruct classBean = (BaseStruct)listClass.get(options1);
                        tv.setText(classBean.getName());
                        classId = classBean.getId();
                        className = classBean.getName();

                        Map mapCourseByClass = (Map) mapCourse.get("class");
                        JSONArray jaCourseByClass = (JSONArray) mapCourseByClass.get(String.valueOf(classId) + "");
                        if (jaCourseByClass != null) {
                            courseId = ((JSONObject) jaCourseByClass.get(0)).getString("id");
                            courseName = ((JSONObject) jaCourseByClass.get(0)).getString("name");
                            getCourseList(jaCourseByClass);
                        }

                        break;
                    // Only the year and term change here; the grade, class and course options stay
                    // as they were loaded.
                    case "学期":
                        AttendanceParam.SchoolYearTermBean yearTerm = listYearTerm.get(options1);
                        tv.setText(yearTerm.getYearTermText());
                        schoolYear = yearTerm.getSchoolYear();
                        schoolTerm = yearTerm.getSchoolTerm();
                        schoolYearTermName = yearTerm.getYearTermText();

                        break;
                    // Turning the id back into a string means the -1 of an empty-id entry is sent
                    // as "-1".
                    case "学科":
                        BaseStruct course = (BaseStruct)listCourse.get(options1);
                        tv.setText(course.getName());
                        courseId = course.getId() + "";
                        courseName = course.getName() + "";

                        break;
                    // Picking the 全部 entry sets type back to null.
                    case "考勤状态":
                        AttendanceParam.AttendanceTypeBean attendanceType = listAttendanceType.get(options1);
                        tv.setText(attendanceType.getText());
                        type = attendanceType.getValue();
                        typeName = attendanceType.getText();
                        break;
                }
            }
        }).setTitleText("请选择" + title)
                .setTitleSize(15)
                .setSubCalSize(14)
                .setContentTextSize(16)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(0)
                .setBgColor(0xFFFFFFFF)
                .setTitleColor(0xFF000000)
                .setTitleBgColor(0xFFFFFFFF)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
                    @Override
                    public void onOptionsSelectChanged(int options1, int options2, int options3) {
                    }
                })
                .build();

        // The list is attached after build, and the picker opens at its first item because of
        // setSelectOptions(0).
        pvOptions.setPicker(listData);
        pvOptions.show();
    }
}
