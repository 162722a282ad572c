/*
 * Shows the user's weekly timetable in a zoomable SmartTable, with one row per period and one
 * column per weekday. The request endpoint depends on the login user type, read once at
 * construction. The request and its callbacks are put into the inherited observable, cb and
 * cbError fields before startRequest is called. A tap on the right-hand title text loads the
 * school year/term list once, caches it and shows a single-choice selector. Picking an entry
 * stores its year and term and reloads the schedule with them.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.utils.DensityUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.CustomScheduleItem;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的课表
 */

public class MyScheduleActivity extends BaseActivity {
    private List<ScheduleItemNew> list;
    private SmartTable table;
    /**
     * -1 means no term has been picked yet; while schoolYear is -1, the schedule request carries
     * no year/term data.
     */
    private int schoolYear = -1;
    private int schoolTerm = -1;
    /**
     * Read once from the login data when the activity instance is created.
     */
    int userType = ConstantsData.loginData.getType();
    /**
     * Term list cached after the first non-empty getArrangeTerm reply, so later taps reuse it.
     */
    private List<ArrangeTerm> listTerm;
    /**
     * Label of the last picked term, used to preselect it when the selector opens again.
     */
    private String termText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_schedule);
        setTitle("我的课表");
        // Only type 3 users get the term-selection title text.
        if (userType == 3)
            setRightText("选择学年学期");

        initView();
        initData();
    }

    private void initView() {
        table = (SmartTable) findViewById(R.id.smartTable);

        //设置行列间距
        final int padding4Content = DensityUtils.dp2px(this, 12);
        final int padding4Title = DensityUtils.dp2px(this, 15);
        table.getConfig()
                .setVerticalPadding(padding4Content)
                .setHorizontalPadding(padding4Content)
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(padding4Title)
                .setColumnTitleHorizontalPadding(padding4Title)
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setColumnTitleStyle(new FontStyle(context, 15, ContextCompat.getColor(this, R.color.colorPrimaryDark)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.white)))
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {

                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {
                        // Column 0 holds the period name and time, so it gets no highlight and a
                        // fixed text color. Other columns are highlighted only when they hold
                        // course text; empty cells return 0 for both background and text.
                        if (cellInfo.col > 0) {
                            if (ValidateUtil.isStringValid(cellInfo.value)) {
                                return 0xffebf5ff;
                            } else {
                                return 0;
                            }
                        } else {
                            return 0;
                        }
                    }

                    @Override
                    public int getTextColor(CellInfo cellInfo) {
                        if (cellInfo.col > 0) {
                            if (ValidateUtil.isStringValid(cellInfo.value)) {
                                return 0xff4da8ff;
                            } else {
                                return 0;
                            }
                        } else {
                            return 0xff333333;
                        }
                    }
                });

        table.setZoom(true, 2, 0.2f);//设置可放大缩小，最大2倍，最小0.2倍

        // initStatusLayout is given the table, so table must already be assigned.
        initStatusLayout(table);
    }

    private void initData() {
        getMySchedule();
    }

    private void getMySchedule() {
        // Term data is attached only after a term has been picked, and it is written into the
        // shared Req, which keeps it for later requests.
        if (schoolYear != -1) {
            JSONObject jo = new JSONObject();
            jo.put("schoolYear", schoolYear);
            jo.put("schoolTerm", schoolTerm);
            Req.setData(jo);
        }

        // Types 4 and 5 share queryArrangeStudent; for any other type, the switch leaves
        // observable as it was.
        switch (userType) {
            case 3:
                observable = RetrofitManager.builder().getService()
                        .queryMySchedule(Req);
                break;
            case 4:
                observable = RetrofitManager.builder().getService()
                        .queryArrangeStudent(Req);
                break;
            case 5:
                observable = RetrofitManager.builder().getService()
                        .queryArrangeStudent(Req);
                break;
        }
        // The reply data is turned back into JSON and parsed as ScheduleItemNew rows. An empty or
        // missing list shows an info message and the empty layout instead of a table.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            list = JSON.parseArray(json, ScheduleItemNew.class);
            if (ValidateUtil.isListValid(list)) {
                setTableData();
            } else {
                UiUtils.showInfo(context, "当前学期没有您的课表");
                statusLayoutManager.showEmptyLayout();
            }
        };
        // When the server reports an error, its prompt is shown and the screen falls back to the
        // empty layout.
        cbError = dcRsp -> {
            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        // Called last because startRequest takes no request or callback arguments and works from
        // the observable, cb and cbError set just above.
        startRequest(false);
    }

    /**
     * Each ScheduleItemNew becomes one table row. The order cell joins the period name and rest
     * time with a newline. Each day cell holds only the first course in that day's list, as
     * course, class and classroom on three lines, or "" when the list is empty. For example, a
     * ResultCourseViews0 entry with course "Math", class "Class 1" and room "101" makes mon
     * "Math\nClass 1\n101".
     */
    private void setTableData() {
        List<CustomScheduleItem> listTable = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ScheduleItemNew data = list.get(i);
            CustomScheduleItem item = new CustomScheduleItem();
            item.setOrder(data.getArrangeRestName() + "\n" + data.getRestTime());
            String mon = "";
            // Lists 0 through 6 map in order to Monday through Sunday.
            List<ScheduleItemNew.ResultCourseViewsBean> list0 = data.getResultCourseViews0();
            if (ValidateUtil.isListValid(list0)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list0.get(0);
                mon = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setMon(mon);
            String tue = "";
            List<ScheduleItemNew.ResultCourseViewsBean> list1 = data.getResultCourseViews1();
            if (ValidateUtil.isListValid(list1)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list1.get(0);
                tue = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setTue(tue);
            String wed = "";
            List<ScheduleItemNew.ResultCourseViewsBean> list2 = data.getResultCourseViews2();
            if (ValidateUtil.isListValid(list2)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list2.get(0);
                wed = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setWed(wed);
            String thu = "";
            List<ScheduleItemNew.ResultCourseViewsBean> list3 = data.getResultCourseViews3();
            if (ValidateUtil.isListValid(list3)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list3.get(0);
                thu = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setThu(thu);
            String fri = "";
            List<ScheduleItemNew.ResultCourseViewsBean> list4 = data.getResultCourseViews4();
            if (ValidateUtil.isListValid(list4)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list4.get(0);
                fri = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setFri(fri);
            String sat = "";
            List<ScheduleItemNew.ResultCourseViewsBean> list5 = data.getResultCourseViews5();
            if (ValidateUtil.isListValid(list5)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list5.get(0);
                sat = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setSat(sat);
            String sun = "";
            List<ScheduleItemNew.ResultCourseViewsBean> list6 = data.getResultCourseViews6();
            if (ValidateUtil.isListValid(list6)) {
                ScheduleItemNew.ResultCourseViewsBean bean = list6.get(0);
                sun = bean.getCourseName() + "\n" + bean.getClassName() + "\n" + bean.getClassroomName();
            }
            item.setSun(sun);
            listTable.add(item);
        }
        table.setData(listTable);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                // Reuses the cached term list, so only the first tap, or a tap after an empty
                // reply, fetches the terms.
                if (ValidateUtil.isListValid(listTerm)) {
                    selectTerm();
                } else {
                    getTermData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * cbError is not reassigned here, so it stays the handler set by getMySchedule.
     */
    private void getTermData() {
        observable = RetrofitManager.builder().getService()
                .getArrangeTerm(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listTerm = JSON.parseArray(json, ArrangeTerm.class);
            if (ValidateUtil.isListValid(listTerm)) {
                selectTerm();
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }

    private void selectTerm() {
        String[] arr = DataHandleUtil.list2StringArray(listTerm);
        // The last picked label is looked up in arr so it can be preselected; on the first open,
        // termText is empty.
        int checkedPosition = SelectorUtil.getCheckedPosition(termText, arr);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", arr, null, checkedPosition, false, (position, text) -> {
            termText = text;
            // position is used directly as an index into listTerm, so arr must keep listTerm's
            // order.
            ArrangeTerm bean = listTerm.get(position);
            schoolYear = bean.getSchoolYear();
            schoolTerm = bean.getSchoolTerm();
            // The new year and term are stored before getMySchedule runs, so that it attaches them
            // to Req.
            getMySchedule();
        });
    }
}
