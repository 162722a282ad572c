/*
 * Shows a school timetable one weekday at a time: a horizontal strip of seven day cells sits above
 * a vertical list of that day's lessons, each tagged with its period name and time. On start it
 * fetches the grade, class and type options, picks the first of each and requests the timetable.
 * The response is a list of per-class results whose period rows each carry seven day lists, and
 * handleData flattens the chosen day of those rows into listSchedule for the adapter. Filter
 * buttons and a top-right menu change grade, type, class or school term, or switch to a single
 * teacher's timetable; each path re-requests or re-filters into the same listRaw and listSchedule
 * fields. Every request assigns the inherited observable, cb, cbError and Req fields just before
 * startRequest.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.QueryScheduleAdapter;
import com.zd.www.edu_app.adapter.WeekAdapter;
import com.zd.www.edu_app.bean.ArrangeTerm;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.ScheduleConditions;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.ScheduleQueryResult;
import com.zd.www.edu_app.bean.WeekBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_SelectTeacherByCourse_Radio;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the current selections (grade, type, class, term, teacher) as fields that later request
 * bodies read, so changing one selection and requesting again reuses the others.
 */
public class QueryScheduleActivityRecyclerView extends BaseActivity {

    /**
     * Index of today into listWeek, where 0 is the "一" cell and 6 the "日" cell; it is used
     * directly as a list index and as the day passed to handleData, so it must fall in 0..6.
     */
    int currentDay = TimeUtil.getCurrentDayOfWeekNew();
    private RecyclerView rvWeek;
    private RecyclerView rvSchedule;
    private LinearLayout llButton;
    private Button btnClass;

    private List<WeekBean> listWeek;
    private WeekAdapter weekAdapter;
    /**
     * Period rows of the timetable now on screen, taken from the chosen class result or from the
     * teacher query; each row holds seven per-day lesson lists that handleData and
     * handleDataByClassId read.
     */
    private List<ScheduleItemNew> listRaw;
    /**
     * The list last handed to scheduleAdapter; click handlers index into it by adapter position,
     * so it must be replaced together with setNewData and never differ from what the adapter
     * shows.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> listSchedule = new ArrayList<>();
    private QueryScheduleAdapter scheduleAdapter;

    private List<ScheduleConditions> listGrade;
    /**
     * Current selections: querySchedule reads gradeBean and typeBean to build its request, and
     * typeBean's id also decides how class picking and lesson taps behave.
     */
    private ScheduleConditions gradeBean;
    private List<ScheduleConditions.ClassListBean> listClass;
    private ScheduleConditions.ClassListBean classBean;
    private List<ScheduleConditions.ScheduleTypeListBean> listType;
    private ScheduleConditions.ScheduleTypeListBean typeBean;
    private List<ArrangeTerm> listTerm;
    /**
     * Null means no term was chosen, and querySchedule then leaves the year and term keys out of
     * its body.
     */
    private ArrangeTerm yearTermBean;
    /**
     * Set from the teacher dialog and sent by getScheduleDataByTeacher.
     */
    private int teacherId;
    /**
     * One entry per class from the last querySchedule response; setScheduleDataByClassIndex and
     * getWalkClassData read from it.
     */
    private List<ScheduleQueryResult> listQueryResult;

    //RecyclerView移动到当前位置
    private boolean mShouldScroll;
    //记录目标项位置
    private int mToPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_query_schedule_new);
        setTitle("课表查询");
        setRightIcon(R.mipmap.ic_more);

        // initView must run before initData: initWeekData calls weekAdapter.setNewData, and
        // weekAdapter is only created in initWeekRecyclerView.
        initView();
        initData();
    }

    private void initView() {
        initWeekRecyclerView();
        initScheduleRecyclerView();
        initButton();

        // Sets up the inherited status layout around the lesson list; setPageEmpty and the teacher
        // query later show its empty layout.
        initStatusLayout(rvSchedule);
    }

    /**
     * All four filter buttons route through this activity's onClick, which dispatches by view id.
     */
    private void initButton() {
        llButton = findViewById(R.id.ll_button);
        Button btnGrade = findViewById(R.id.btn_grade);
        // btnClass is kept as a field because its visibility is toggled whenever the class type
        // changes.
        btnClass = findViewById(R.id.btn_class);
        Button btnType = findViewById(R.id.btn_type);
        Button btnRest = findViewById(R.id.btn_rest);

        btnGrade.setOnClickListener(this);
        btnClass.setOnClickListener(this);
        btnType.setOnClickListener(this);
        btnRest.setOnClickListener(this);
    }

    private void initWeekRecyclerView() {
        rvWeek = findViewById(R.id.rv_week);

        rvWeek.setHasFixedSize(true);
//设置间隔
        rvWeek.addItemDecoration(new MarginDecoration(context, 7));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
//设置为横向
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvWeek.setLayoutManager(layoutManager);
        // listWeek is still null here because initData runs after initView; the real day list is
        // supplied later by initWeekData through setNewData.
        weekAdapter = new WeekAdapter(context, R.layout.item_week, listWeek);
        weekAdapter.openLoadAnimation(1);
        weekAdapter.isFirstOnly(true);

        // Tapping a day highlights it and rebuilds the lesson list from listRaw for that day; no
        // request is made, so the switch works on whatever data was last loaded.
        weekAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                updateWeek(position);

                updateSchedule(position);
            }
        });

        rvWeek.setAdapter(weekAdapter);
    }

    /**
     * Marks only the cell at position as selected and every other cell unselected, then redraws
     * the whole strip; position follows listWeek indices 0..6.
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

    /**
     * index is a weekday index 0..6; an empty result goes through showScheduleEmpty so the "no
     * lessons" view is set instead of a blank list.
     */
    private void updateSchedule(int index) {
        listSchedule = handleData(index);

        if (ValidateUtil.isListValid(listSchedule)) {
            scheduleAdapter.setNewData(listSchedule);
        } else {
            showScheduleEmpty();
        }
    }

    /**
     * Clears the current list in place instead of creating a new one, so listSchedule and the
     * adapter keep pointing at the same, now empty, list before the small empty view is attached.
     */
    private void showScheduleEmpty() {
        listSchedule.clear();
        scheduleAdapter.setNewData(listSchedule);
        scheduleAdapter.setEmptyView(UiUtils.getSmallEmptyView(context, "该天您暂无课程"));
    }

    private void initScheduleRecyclerView() {
        rvSchedule = findViewById(R.id.rv_schedule);

        rvSchedule.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvSchedule.setLayoutManager(layoutManager);

        // Second half of smoothMoveToPosition's far-target case: once the first scroll settles, it
        // calls that method again so the target can be aligned to the top.
        rvSchedule.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                    mShouldScroll = false;
                    smoothMoveToPosition(mToPosition);
                }
            }
        });

        scheduleAdapter = new QueryScheduleAdapter(context, R.layout.item_schedule, listSchedule);
        scheduleAdapter.openLoadAnimation(5);
        scheduleAdapter.isFirstOnly(true);

        scheduleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Student lists are only shown when the selected class type has id 2; for other
                // types, or before the options have loaded, taps do nothing.
                if (typeBean == null || typeBean.getId() != 2) {
                    return;
                }

                // Indexing listSchedule by adapter position relies on listSchedule being the list
                // last given to the adapter.
                ScheduleItemNew.ResultCourseViewsBean bean = listSchedule.get(position);
                List<ScheduleItemNew.ResultCourseViewsBean.StudentBean> list = bean.getCsStudentViewList();

                if (ValidateUtil.isListValid(list)) {
                    showStuList(bean.getClassName(), list);
                } else {
                    UiUtils.showInfo(context, "查无学生");
                }
            }
        });

        rvSchedule.setAdapter(scheduleAdapter);
    }

    private void showStuList(String title, List<ScheduleItemNew.ResultCourseViewsBean.StudentBean> listStu) {
        // Shows the students as a bottom list capped at 70% of the window height, with no
        // selection callback.
        String[] arr = DataHandleUtil.list2StringArray(listStu);
        new XPopup.Builder(context)
                .maxHeight((int) (XPopupUtils.getWindowHeight(context) * .7f))
                .asBottomList(title + "学生列表", arr, null)
                .show();
    }

    private void initData() {
        // Builds the day strip first, then starts the options request, whose success handler
        // chains into querySchedule.
        initWeekData();
        getOption();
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

        // Preselects today's cell; currentDay indexes this seven-item list, so a value outside
        // 0..6 would throw.
        listWeek.get(currentDay).setSelected(true);
        weekAdapter.setNewData(listWeek);
    }

    private void getOption() {
        // Req is sent as it currently stands; in this activity getOption runs before any call to
        // Req.setData.
        observable = RetrofitManager.builder().getService().getScheduleConditions(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listGrade = JSON.parseArray(json, ScheduleConditions.class);

            // With options present, the first grade, its first class and its first type become the
            // defaults and the timetable is requested at once; with none, the page is emptied and
            // no timetable request is made.
            if (ValidateUtil.isListValid(listGrade)) {
                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClassList();

                if (ValidateUtil.isListValid(listClass)) {
                    classBean = listClass.get(0);
                }

                listType = gradeBean.getScheduleTypeList();

                if (ValidateUtil.isListValid(listType)) {
                    typeBean = listType.get(0);
                    // Here the class button is shown only when the default type's name is "行政班",
                    // while selectGrade and selectType decide the same thing by type id 1.
                    if (typeBean.getName().equals("行政班")) {
                        btnClass.setVisibility(View.VISIBLE);
                    } else {
                        btnClass.setVisibility(View.GONE);
                    }
                }

                // querySchedule reassigns observable, cb and cbError, so a second request starts
                // from inside this success handler.
                querySchedule();
            } else {
                UiUtils.showInfo(context, "查无选课条件");
                setPageEmpty();
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                setPageEmpty();
            }
        };
        startRequest(true);
    }

    /**
     * Hides the filter buttons and day strip and shows the empty layout; only reset makes the
     * buttons and strip visible again.
     */
    private void setPageEmpty() {
        llButton.setVisibility(View.GONE);
        rvWeek.setVisibility(View.GONE);
        statusLayoutManager.showEmptyLayout();
    }

    private void querySchedule() {
        JSONObject jo = new JSONObject();
        // gradeId and scheduleType are put even when null; the term keys are added only after a
        // term was picked, e.g. picking a term and then changing grade sends schoolYear and
        // schoolTerm with the new gradeId.
        jo.put("gradeId", gradeBean == null ? null : gradeBean.getGradeId());
        jo.put("scheduleType", typeBean == null ? null : typeBean.getId());
        if (yearTermBean != null) {
            jo.put("schoolYear", yearTermBean.getSchoolYear());
            jo.put("schoolTerm", yearTermBean.getSchoolTerm());
        }

        // setData replaces the shared request body, so getYearTermData, which sends Req without
        // setting data, carries whatever body the last query set.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().queryScheduleNew(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Resets the strip to today because the lessons below are rebuilt for currentDay,
                // not for a day the user had tapped.
                updateWeek(currentDay);

                String json = JSON.toJSONString(dcRsp.getData());
                listQueryResult = JSON.parseArray(json, ScheduleQueryResult.class);

                if (ValidateUtil.isListValid(listQueryResult)) {
                    // The first class result is shown by default; the class picker later chooses
                    // other indices.
                    setScheduleDataByClassIndex(0);
                } else {
                    UiUtils.showInfo(context, "查无课表");
                    setPageEmpty();
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                setPageEmpty();
            }
        };
        startRequest(false);
    }

    /**
     * classIndex is used directly as an index into listQueryResult, so it must be below that
     * list's size; the chosen result's period rows replace listRaw, which later day taps also
     * read.
     */
    private void setScheduleDataByClassIndex(int classIndex) {
        ScheduleQueryResult result = listQueryResult.get(classIndex);
        listRaw = result.getResultRestViews();

        // When the chosen result has no period rows, the empty view is shown instead.
        if (ValidateUtil.isListValid(listRaw)) {
            updateSchedule(currentDay);
        } else {
            showScheduleEmpty();
        }
    }

    /**
     * Walks each period row of listRaw and appends the lessons of day index in row order, so
     * lessons come out ordered by period. Example: three rows with 1, 0 and 2 lessons on day 2
     * give a three-item list, the first row's lesson then the third row's two. A null listRaw or
     * an index outside 0..6 yields an empty list.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> handleData(int index) {
        List<ScheduleItemNew.ResultCourseViewsBean> ret = new ArrayList<>();

        for (int i = 0; listRaw != null && i < listRaw.size(); i++) {
            ScheduleItemNew item = listRaw.get(i);

            switch (index) {
                case 0:
                    addBean4XZB(ret, item, item.getResultCourseViews0());
                    break;
                case 1:
                    addBean4XZB(ret, item, item.getResultCourseViews1());
                    break;
                case 2:
                    addBean4XZB(ret, item, item.getResultCourseViews2());
                    break;
                case 3:
                    addBean4XZB(ret, item, item.getResultCourseViews3());
                    break;
                case 4:
                    addBean4XZB(ret, item, item.getResultCourseViews4());
                    break;
                case 5:
                    addBean4XZB(ret, item, item.getResultCourseViews5());
                    break;
                case 6:
                    addBean4XZB(ret, item, item.getResultCourseViews6());
                    break;
            }
        }

        return ret;
    }

    /**
     * Copies the period name and time from the row onto each lesson bean; this changes the beans
     * held in listRaw, and selectRest later matches periods by the copied name.
     */
    private void addBean4XZB(List<ScheduleItemNew.ResultCourseViewsBean> ret, ScheduleItemNew item, List<ScheduleItemNew.ResultCourseViewsBean> list) {
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                ScheduleItemNew.ResultCourseViewsBean bean = list.get(i);
                bean.setArrangeRestName(item.getArrangeRestName());
                bean.setRestTime(item.getRestTime());

                ret.add(bean);
            }
        }
    }

    /**
     * Same day flattening as handleData but keeps only lessons whose class id equals classId; this
     * loop has no null check, so listRaw must already be loaded.
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> handleDataByClassId(int index, int classId) {
        List<ScheduleItemNew.ResultCourseViewsBean> ret = new ArrayList<>();

        for (int i = 0; i < listRaw.size(); i++) {
            ScheduleItemNew item = listRaw.get(i);

            switch (index) {
                case 0:
                    addBean(classId, ret, item, item.getResultCourseViews0());
                    break;
                case 1:
                    addBean(classId, ret, item, item.getResultCourseViews1());
                    break;
                case 2:
                    addBean(classId, ret, item, item.getResultCourseViews2());
                    break;
                case 3:
                    addBean(classId, ret, item, item.getResultCourseViews3());
                    break;
                case 4:
                    addBean(classId, ret, item, item.getResultCourseViews4());
                    break;
                case 5:
                    addBean(classId, ret, item, item.getResultCourseViews5());
                    break;
                case 6:
                    addBean(classId, ret, item, item.getResultCourseViews6());
                    break;
            }
        }

        return ret;
    }

    /**
     * Filters by class id before copying the period name and time, so lessons of other classes are
     * left unchanged in listRaw.
     */
    private void addBean(int classId, List<ScheduleItemNew.ResultCourseViewsBean> ret, ScheduleItemNew item, List<ScheduleItemNew.ResultCourseViewsBean> list) {
        if (ValidateUtil.isListValid(list)) {
            for (int j = 0; j < list.size(); j++) {
                ScheduleItemNew.ResultCourseViewsBean bean = list.get(j);

                if (bean.getClassId() == classId) {
                    bean.setArrangeRestName(item.getArrangeRestName());
                    bean.setRestTime(item.getRestTime());

                    ret.add(bean);
                }
            }
        }
    }

    /**
     * Builds a de-duplicated class list from the lessons of the first query result across all
     * seven days, in first-seen order; the map serves only as a seen-set keyed by class id.
     * Example: lessons for classes 5, 3, 5, 8 yield the list 5, 3, 8. listQueryResult must hold at
     * least one result, and each day list must be non-null because the loops iterate them
     * unchecked.
     */
    private List<ScheduleConditions.ClassListBean> getWalkClassData() {
        List<ScheduleConditions.ClassListBean> ret = new ArrayList<>();

        Map<Integer, String> map = new HashMap<>();

        for (ScheduleItemNew item : listQueryResult.get(0).getResultRestViews()) {
            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews0()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }

            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews1()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }

            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews2()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }

            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews3()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }

            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews4()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }

            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews5()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }

            for (ScheduleItemNew.ResultCourseViewsBean bean : item.getResultCourseViews6()) {
                if (!map.containsKey(bean.getClassId())) {
                    map.put(bean.getClassId(), bean.getClassName());

                    ret.add(new ScheduleConditions.ClassListBean(bean.getClassId(), bean.getClassName()));
                }
            }
        }

        return ret;
    }

    /**
     * super.onClick is called first; ids other than these five get no action here, and iv_right is
     * the inherited top-right icon.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_class:
                selectClass();
                break;
            case R.id.btn_grade:
                selectGrade();
                break;
            case R.id.btn_rest:
                selectRest();
                break;
            case R.id.btn_type:
                selectType();
                break;
            case R.id.iv_right:
                showMore();
                break;
        }
    }

    /**
     * With no lessons loaded it reports none instead of opening the picker. The chosen label is
     * matched against each lesson's copied period name and the list scrolls to the first match; a
     * label with no lesson that day leaves the list where it is.
     */
    private void selectRest() {
        if (ValidateUtil.isListValid(listSchedule)) {
            // These labels must equal the period names sent by the server, since matching is by
            // exact string.
            String[] arr = {"早读", "第1节", "第2节", "第3节", "第4节", "第5节", "第6节", "第7节"};

            SelectorUtil.showSingleSelector(context, "选择课节", arr, null, -1, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    for (int i = 0; i < listSchedule.size(); i++) {
                        ScheduleItemNew.ResultCourseViewsBean bean = listSchedule.get(i);

                        if (bean.getArrangeRestName().equals(text)) {
                            smoothMoveToPosition(i);
                            break;
                        }
                    }

                }
            });
        } else {
            UiUtils.showInfo(context, "查无课节");
        }
    }

    /**
     * Shows a three-entry menu anchored to the top-right icon; the positions handled below follow
     * the title list order, so titles, icons and switch cases must stay in the same order.
     */
    private void showMore() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("所有课表");
        listTitle.add("按教师查询");
        listTitle.add("选择学年学期");

        List<Integer> listIcon = new ArrayList<>();
        listIcon.add(R.mipmap.ic_all_schedule);
        listIcon.add(R.mipmap.ic_teacher_small);
        listIcon.add(R.mipmap.ic_year_term_small);

        String[] arr = DataHandleUtil.stringList2StringArray(listTitle);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);

        OnSelectListener onSelect = new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                switch (position) {
                    case 0:
                        reset();
                        break;
                    case 1:
                        selectTeacher();
                        break;
                    case 2:
                        // Terms are fetched once and cached in listTerm; later opens of this entry
                        // reuse the cache.
                        if (ValidateUtil.isListValid(listTerm)) {
                            selectYearTerm();
                        } else {
                            getYearTermData();
                        }

                        break;
                }
            }
        };

        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(arr, arrIcon, onSelect)
                .show();
    }

    /**
     * Restores the views after setPageEmpty or teacher mode, returns every selection to the first
     * option, drops any chosen term, then re-queries. Unlike getOption it nulls class and type
     * when their lists are empty, so earlier picks do not survive.
     */
    private void reset() {
        llButton.setVisibility(View.VISIBLE);
        rvWeek.setVisibility(View.VISIBLE);
        setTitle("课表查询");

        if (ValidateUtil.isListValid(listGrade)) {
            gradeBean = listGrade.get(0);
            listClass = gradeBean.getClassList();

            if (ValidateUtil.isListValid(listClass)) {
                classBean = listClass.get(0);
            } else {
                classBean = null;
            }

            listType = gradeBean.getScheduleTypeList();

            if (ValidateUtil.isListValid(listType)) {
                typeBean = listType.get(0);
            } else {
                typeBean = null;
            }

            yearTermBean = null;
            querySchedule();
        } else {
            UiUtils.showInfo(context, "查无选课条件");
            setPageEmpty();
        }
    }

    /**
     * On success the picker opens at once, so the first tap on the menu entry both loads and shows
     * the terms.
     */
    private void getYearTermData() {
        observable = RetrofitManager.builder().getService().getArrangeTerm(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTerm = JSON.parseArray(json, ArrangeTerm.class);

                if (ValidateUtil.isListValid(listTerm)) {
                    selectYearTerm();
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            }
        };

        startRequest(true);
    }


    /**
     * The current term is preselected by matching its display text, or an empty string when none
     * is set. Picking a term only stores yearTermBean; it is sent by the next querySchedule, which
     * a grade or type change triggers, while reset clears it first.
     */
    private void selectYearTerm() {
        if (ValidateUtil.isListValid(listTerm)) {
            String[] arr = DataHandleUtil.list2StringArray(listTerm);
            int checkedPosition = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.getYearTermText(), arr);

            SelectorUtil.showSingleSelector(context, "选择学年学期", arr, null, checkedPosition, true,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            yearTermBean = listTerm.get(position);
                        }
                    });

        } else {
            UiUtils.showInfo(context, "查无学年学期");
        }
    }

    /**
     * The dialog returns the teacher id as a string that is parsed to int, so a non-numeric id
     * would throw NumberFormatException. The filter buttons are hidden but the day strip stays, so
     * days can still be switched over the teacher's lessons.
     */
    private void selectTeacher() {
        Dialog_SelectTeacherByCourse_Radio dialog = new Dialog_SelectTeacherByCourse_Radio(this);

        dialog.setCallBack(new IDialog_Student_Class() {
            @Override
            public void fun(String id, String name) {
                setTitle(name + "的课表");
                teacherId = Integer.parseInt(id);
                llButton.setVisibility(View.GONE);

                getScheduleDataByTeacher();
            }
        });
        dialog.createDialog();
    }

    /**
     * The response is a flat list of period rows rather than per-class results, so it replaces
     * listRaw directly; day taps then rebuild from the teacher's rows until another query
     * overwrites listRaw.
     */
    private void getScheduleDataByTeacher() {
        JSONObject jo = new JSONObject();
        jo.put("teacherId", teacherId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().queryTeacherArrangeNew(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<ScheduleItemNew> listTeacherResult = JSON.parseArray(json, ScheduleItemNew.class);

                if (ValidateUtil.isListValid(listTeacherResult)) {
                    listRaw = listTeacherResult;
                    if (ValidateUtil.isListValid(listRaw)) {
                        updateWeek(currentDay);

                        updateSchedule(currentDay);
                    } else {
                        UiUtils.showInfo(context, "查无该教师课表");
                        statusLayoutManager.showEmptyLayout();
                    }
                } else {
                    UiUtils.showInfo(context, "查无该教师课表");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    /**
     * Lists grades and preselects the current one by name. After a pick, class and type fall back
     * to the new grade's first entries; for type id 1 the class list is the grade's own, otherwise
     * it is gathered from the lessons in the current listQueryResult by getWalkClassData.
     */
    private void selectGrade() {
        String[] arr = DataHandleUtil.list2StringArray(listGrade);
        int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getGradeName(), arr);

        SelectorUtil.showSingleSelector(context, "请选择班级", arr, null, checkedPosition, true,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        gradeBean = listGrade.get(position);
                        listClass = gradeBean.getClassList();

                        if (ValidateUtil.isListValid(listClass)) {
                            classBean = listClass.get(0);
                        } else {
                            classBean = null;
                        }

                        listType = gradeBean.getScheduleTypeList();

                        if (ValidateUtil.isListValid(listType)) {
                            typeBean = listType.get(0);
                            if (typeBean.getId() == 1) {
                                listClass = gradeBean.getClassList();

                                btnClass.setVisibility(View.VISIBLE);
                            } else {
                                listClass = getWalkClassData();

                                btnClass.setVisibility(View.GONE);
                            }
                        } else {
                            typeBean = null;
                        }

                        querySchedule();
                    }
                });
    }

    /**
     * Types 0 and 1 treat the picker position as the index of a per-class result, load it and
     * reset the strip to today; other types keep listRaw and filter the currentDay lessons by the
     * chosen class id.
     */
    private void selectClass() {
        if (ValidateUtil.isListValid(listClass)) {
            String[] arr = DataHandleUtil.list2StringArray(listClass);
            int checkedPosition = SelectorUtil.getCheckedPosition(classBean == null ? "" : classBean.getName(), arr);

            SelectorUtil.showSingleSelector(context, "请选择年级", arr, null, checkedPosition, true,
                    new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            classBean = listClass.get(position);
                            int classId = classBean.getId();

                            // Without a loaded type only classBean changes, and the lessons stay
                            // as they are.
                            if (typeBean == null) {
                                return;
                            }

                            int typeId = typeBean.getId();

                            if (typeId == 0 || typeId == 1) {
                                updateWeek(currentDay);
                                setScheduleDataByClassIndex(position);
                            } else {
                                for (int i = 0; i < listQueryResult.size(); i++) {
                                    listSchedule = handleDataByClassId(currentDay, classId);

                                    if (ValidateUtil.isListValid(listSchedule)) {
                                        scheduleAdapter.setNewData(listSchedule);
                                    } else {
                                        showScheduleEmpty();
                                    }
                                }
                            }
                        }
                    });
        } else {
            UiUtils.showInfo(context, "查无班级");
        }
    }

    /**
     * Choosing a type re-requests with it, then rebuilds the class list: the grade's own classes
     * with the class button shown for id 1, otherwise classes gathered by getWalkClassData with
     * the button hidden; the first class becomes current.
     */
    private void selectType() {
        if (ValidateUtil.isListValid(listType)) {
            String[] arr = DataHandleUtil.list2StringArray(listType);
            int checkedPosition = SelectorUtil.getCheckedPosition(typeBean == null ? "" : typeBean.getName(), arr);

            SelectorUtil.showSingleSelector(context, "请选择班级类型", arr, null, checkedPosition, true, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    typeBean = listType.get(position);

                    querySchedule();

                    if (typeBean.getId() == 1) {
                        listClass = gradeBean.getClassList();
                        btnClass.setVisibility(View.VISIBLE);
                    } else {
                        listClass = getWalkClassData();
                        btnClass.setVisibility(View.GONE);
                    }

                    if (ValidateUtil.isListValid(listClass)) {
                        classBean = listClass.get(0);
                    } else {
                        classBean = null;
                    }
                }
            });
        } else {
            UiUtils.showInfo(context, "查无班级类型");
        }
    }

    /**
     * Scrolls the lesson list so position ends at the top, choosing one of three cases by where it
     * lies against the visible children. Example with items 3..8 visible: target 1 scrolls
     * directly; target 5 gives movePosition 2 and scrolls by child 2's top offset; target 12 first
     * scrolls into view and sets mShouldScroll, so the idle listener calls this again and the
     * target is then found among the visible items.
     */
    private void smoothMoveToPosition(int position) {
        // 第一个可见位置
        int firstItem = rvSchedule.getChildLayoutPosition(rvSchedule.getChildAt(0));
        // 最后一个可见位置
        int lastItem = rvSchedule.getChildLayoutPosition(rvSchedule.getChildAt(rvSchedule.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况)，就smoothScrollToPosition可以直接跳转
            rvSchedule.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），smoothScrollBy来滑动到指定位置
            int movePosition = position - firstItem;
            // Keeps getChildAt within the currently attached children.
            if (movePosition >= 0 && movePosition < rvSchedule.getChildCount()) {
                int top = rvSchedule.getChildAt(movePosition).getTop();
                rvSchedule.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后，则先调用smoothScrollToPosition 将要跳转的位置滚动到可见位置
            // 再通过onScrollStateChanged 控制再次调用当前方法，从而实现平滑跳转
            rvSchedule.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }
}
