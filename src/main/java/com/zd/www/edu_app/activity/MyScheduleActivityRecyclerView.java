/*
 * Shows the logged-in user's timetable one weekday at a time: a horizontal strip of seven day
 * chips sits above a vertical list of that day's courses. getMySchedule fetches the whole term's
 * rows into listRaw, and handleData then picks one day's courses from them each time a chip is
 * tapped. User type 3 also gets a right-hand action: on first use it loads the term list, and
 * after that it shows a picker whose choice fills schoolYear/schoolTerm and re-runs getMySchedule.
 * Network calls go through the inherited Req, observable, cb, cbError and startRequest, set in
 * that order before each request.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.QueryScheduleAdapter;
import com.zd.www.edu_app.adapter.WeekAdapter;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.WeekBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

//我的课表
public class MyScheduleActivityRecyclerView extends BaseActivity {
    private RecyclerView rvWeek, rvSchedule;//周、日课程
    private List<WeekBean> listWeek;
    private WeekAdapter weekAdapter;

    private QueryScheduleAdapter scheduleAdapter;
    private List<ScheduleItemNew> listRaw;
    /**
     * Holds the courses currently shown; updateSchedule and the success callback replace it with a
     * fresh list from handleData, so the adapter's data is rebound each time.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> listSchedule = new ArrayList<>();

    /**
     * Read once, when the activity object is created; it picks both the schedule endpoint and
     * whether the term action is offered.
     */
    int userType = ConstantsData.loginData.getType();
    private List<ArrangeTerm> listTerm;

    /**
     * The value -1 means no term has been chosen, so the request goes out without year/term data;
     * selectTerm always sets this field and schoolTerm together.
     */
    private int schoolYear = -1;//学年顺序号
    private int schoolTerm = -1;//学期顺序号
    /**
     * Remembers the last picked row so the picker reopens on the user's previous choice.
     */
    private int termPickerPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_schedule_new);

        setTitle("我的课表");
        //老师
        if (userType == 3) {
            setRightText("选择学年学期");
        }

        // initView must run first: initWeekData calls weekAdapter.setNewData, and weekAdapter is
        // only created in initWeekRecyclerView.
        initView();
        initData();
    }

    private void initView() {
        initWeekRecyclerView();
        initScheduleRecyclerView();
        initStatusLayout(rvSchedule);
    }

    private void initWeekRecyclerView() {
        rvWeek = findViewById(R.id.rv_week);
        rvWeek.setHasFixedSize(true);
        rvWeek.addItemDecoration(new MarginDecoration(context, 7));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeek.setLayoutManager(layoutManager);
        weekAdapter = new WeekAdapter(context, R.layout.item_week, listWeek);
        weekAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        weekAdapter.isFirstOnly(true);
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The chip highlight and the course list are both keyed by the same position, 0
                // for Monday through 6 for Sunday.
                updateWeek(position);
                updateSchedule(position);
            }
        });
        rvWeek.setAdapter(weekAdapter);
    }

    /**
     * Leaves exactly one chip selected, e.g. position 2 marks only "三" and clears the other six,
     * then redraws the whole strip.
     */
    private void updateWeek(int position) {
        for (int i = 0; i < listWeek.size(); i++) {
            WeekBean week = listWeek.get(i);
            if (position == i) {
                week.setSelected(true);
            } else {
                week.setSelected(false);
            }
        }
        weekAdapter.notifyDataSetChanged();
    }

    private void updateSchedule(int position) {
        listSchedule = handleData(position);
        // An empty day swaps in a small empty view instead of leaving a blank list.
        if (ValidateUtil.isListValid(listSchedule)) {
            scheduleAdapter.setNewData(listSchedule);
        } else {
            showScheduleEmpty();
        }
    }

    private void showScheduleEmpty() {
        // Clears the fresh list that handleData just returned, so listRaw is never touched.
        listSchedule.clear();
        scheduleAdapter.setNewData(listSchedule);
        scheduleAdapter.setEmptyView(UiUtils.getSmallEmptyView(context, "该天您暂无课程"));
    }

    private void initScheduleRecyclerView() {
        rvSchedule = findViewById(R.id.rv_schedule);
        rvSchedule.setHasFixedSize(true);
        rvSchedule.setLayoutManager(new LinearLayoutManager(this));
        scheduleAdapter = new QueryScheduleAdapter(context, R.layout.item_schedule, listSchedule);
        scheduleAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        scheduleAdapter.isFirstOnly(true);
        rvSchedule.setAdapter(scheduleAdapter);
    }

    private void initData() {
        initWeekData();
        getMySchedule();
    }

    private void initWeekData() {
        listWeek = new ArrayList<>();
        listWeek.add(new WeekBean("一", false));
        listWeek.add(new WeekBean("二", false));
        listWeek.add(new WeekBean("三", false));
        listWeek.add(new WeekBean("四", false));
        listWeek.add(new WeekBean("五", false));
        listWeek.add(new WeekBean("六", false));
        listWeek.add(new WeekBean("日", false));
        // The day index is used directly as a position in this Monday-first list, so it has to lie
        // between 0 and 6.
        int index = TimeUtil.getCurrentDayOfWeekNew();
        listWeek.get(index).setSelected(true);
        weekAdapter.setNewData(listWeek);
    }

    /**
     * 学生/老师 查看自己课表
     */
    private void getMySchedule() {
        // Req is shared and keeps its data between calls, so after the first pick every later
        // schedule request carries the chosen year and term.
        if (schoolYear != -1) {
            JSONObject jo = new JSONObject();
            jo.put("schoolYear", schoolYear);
            jo.put("schoolTerm", schoolTerm);
            Req.setData(jo);
        }
        switch (userType) {
            // Type 3 uses the personal timetable query; types 4 and 5 use the same student
            // arrangement query.
            case 3:
                observable = RetrofitManager.builder().getService().queryMySchedule(Req);
                break;
            case 4:
                observable = RetrofitManager.builder().getService().queryArrangeStudent(Req);
                break;
            case 5:
                observable = RetrofitManager.builder().getService().queryArrangeStudent(Req);
                break;
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized back to JSON and then parsed as a list of
                // ScheduleItemNew rows.
                String json = JSON.toJSONString(dcRsp.getData());
                listRaw = JSON.parseArray(json, ScheduleItemNew.class);
                if (ValidateUtil.isListValid(listRaw)) {
                    rvWeek.setVisibility(View.VISIBLE);
                    // Every successful load, including one after a term change, jumps back to
                    // today's chip and today's courses.
                    int index = TimeUtil.getCurrentDayOfWeekNew();
                    updateWeek(index);
                    listSchedule = handleData(index);
                    scheduleAdapter.setNewData(listSchedule);
                } else {
                    UiUtils.showInfo(context, "当前学期没有您的课表");
                    rvWeek.setVisibility(View.GONE);
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };

        // This error callback is also still in place when getTermData runs, since that method only
        // replaces cb.
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                rvWeek.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    /**
     * Builds one day's list from listRaw. Each raw row has seven per-day lists (0 to 6); for the
     * chosen day only the first bean is taken, and the row's rest name and rest time are copied
     * onto it. Rows whose list for that day is empty are skipped. Example: 8 rows, index 1, only
     * rows 0 and 3 have Tuesday courses, so the result holds 2 beans in row order. The beans are
     * the same objects held in listRaw and are changed in place. An index outside 0 to 6 matches
     * no case and gives an empty list.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> handleData(int index) {
        List<ScheduleItemNew.ResultCourseViewsBean> ret = new ArrayList<>();
        //课表尚未加载
        if (listRaw == null) {
            return ret;
        }
        for (int i = 0; i < listRaw.size(); i++) {
            ScheduleItemNew item = listRaw.get(i);
            switch (index) {
                case 0: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list0 = item.getResultCourseViews0();
                    if (ValidateUtil.isListValid(list0)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list0.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
                case 1: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list1 = item.getResultCourseViews1();
                    if (ValidateUtil.isListValid(list1)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list1.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
                case 2: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list2 = item.getResultCourseViews2();
                    if (ValidateUtil.isListValid(list2)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list2.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
                case 3: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list3 = item.getResultCourseViews3();
                    if (ValidateUtil.isListValid(list3)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list3.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
                case 4: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list4 = item.getResultCourseViews4();
                    if (ValidateUtil.isListValid(list4)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list4.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
                case 5: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list5 = item.getResultCourseViews5();
                    if (ValidateUtil.isListValid(list5)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list5.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
                case 6: {
                    List<ScheduleItemNew.ResultCourseViewsBean> list6 = item.getResultCourseViews6();
                    if (ValidateUtil.isListValid(list6)) {
                        ScheduleItemNew.ResultCourseViewsBean bean = list6.get(0);
                        bean.setArrangeRestName(item.getArrangeRestName());
                        bean.setRestTime(item.getRestTime());
                        ret.add(bean);
                    }
                    break;
                }
            }
        }
        return ret;
    }

    /**
     * 点击右上角按钮的处理,老师“选择学年学期”
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // The term list is fetched only once; later taps reuse the cached listTerm and go
            // straight to the picker.
            if (ValidateUtil.isListValid(listTerm)) {
                selectTerm();
            } else {
                getTermData();
            }
        }
    }

    //查询排课学期列表
    private void getTermData() {
        // Uses the same shared Req, so any year/term data already set on it is sent with this
        // query too.
        observable = RetrofitManager.builder().getService().getArrangeTerm(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTerm = JSON.parseArray(json, ArrangeTerm.class);
                // The picker opens only when terms came back; otherwise a no-data notice is shown
                // and listTerm stays empty, so the next tap fetches again.
                if (ValidateUtil.isListValid(listTerm)) {
                    selectTerm();
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            }
        };
        startRequest(true);
    }

    /**
     * 选择学年学期
     */
    private void selectTerm() {
        // Single-column picker built from listTerm and opened on termPickerPosition; only options1
        // is meaningful here.
        UiUtils.showSingleOptionPicker(context, "", termPickerPosition,
                listTerm, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        termPickerPosition = options1;
                        //返回的分别是三个级别的选中位置
                        ArrangeTerm bean = listTerm.get(options1);
                        schoolYear = bean.getSchoolYear();
                        schoolTerm = bean.getSchoolTerm();
                        getMySchedule();
                    }
                });
    }

}
