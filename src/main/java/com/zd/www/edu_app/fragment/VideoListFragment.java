/*
 * Shows classroom videos in one of two modes picked by the "type" argument: 0 gives live and
 * scheduled-lesson viewing, and any other value gives a paged list of recorded videos. The live
 * path runs as a chain of requests: checkCloseState, then getCurrentYearTerm, then
 * getLiveListOptionData, then getData and getLiveListData, then fillInstallInfo. The live mode can
 * also switch to a weekly timetable drawn in a SmartTable. That path runs getWeekListData, then
 * setTableData and fillWeekInstallInfo, and a cell click leads through getScheduleTableItemData
 * and viewVideoInfo to viewVideo. Every request reads the shared selection fields (grade, week,
 * lesson period, playbackDate, scheduleView, viewPosition, curWeek), so the pickers and popups
 * change those fields first and then reload.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.CellInfo;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.format.bg.BaseBackgroundFormat;
import com.bin.david.form.data.format.bg.BaseCellBackgroundFormat;
import com.bin.david.form.data.style.FontStyle;
import com.bin.david.form.data.table.TableData;
import com.bin.david.form.utils.DensityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.activity.video.HikVideoPlayActivity;
import com.zd.www.edu_app.activity.video.VideoPlayActivity;
import com.zd.www.edu_app.adapter.LiveListAdapter;
import com.zd.www.edu_app.adapter.PlaybackListAdapter;
import com.zd.www.edu_app.bean.CourseResult4RecordList;
import com.zd.www.edu_app.bean.CurrentYearTerm;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.LiveListOption;
import com.zd.www.edu_app.bean.LiveVideoResult;
import com.zd.www.edu_app.bean.PlaybackListResult;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.bean.weekSchedule;
import com.zd.www.edu_app.callback.IntegerCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectDateInCalendarPopup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Uses members it does not declare, such as Req, observable, cbError, cbRequestFail, startRequest,
 * refreshLayout, statusLayoutManager and context, which come from BaseFragment; most requests here
 * set Req's data and observable, assign their response lambdas, then call startRequest.
 */
public class VideoListFragment extends BaseFragment {

    //ll_recycler_view	 fl_container		smartTable
    private FrameLayout flContainer;
    /**
     * Lives inside flContainer; the week-table view shows flContainer and hides llRecyclerView,
     * and the other views do the reverse.
     */
    private SmartTable tableView;
    private LinearLayout llRecyclerView;
    /**
     * 1-based page number for the recorded-video list; it goes up only after a non-empty page
     * arrives, and the filter, grade, week and lesson-period pickers set it back to 1.
     */
    private int currentPage = 1;
    /**
     * Read in onCreateView before any init method runs, because initButton, initRecyclerView,
     * initRefreshLayout, initData and getData all branch on it; only 0 selects the live branch,
     * and any other value is treated as playback.
     */
    private int type;//0直播，1回放
    /**
     * Taken from the filter popup's course label tag; it stays null until a course is picked, and
     * the leading entry of the course list also carries a null id.
     */
    private Integer courseId;
    /**
     * Filter values for the recorded-video request; they are written back only when the filter
     * popup's submit button is pressed, so closing the popup without submitting keeps the old
     * values.
     */
    private String startTime = "", endTime = "", videoName = "", teacherName = "", classroomName = "", courseName = "全部";
    private LiveListOption liveListOption;
    private List<ValueTextBean> viewTypeEnum;
    /**
     * myGradeId comes from the option response and picks the default grade of the week table;
     * selTeacherGradeId is filled by findTeacherGrade and, while non-null, replaces myGradeId in
     * fillWeekInstallInfo.
     */
    private Integer myGradeId, selTeacherGradeId;//selTeacherGradeId,选中的教师对应的年级编号
    private boolean isTeacher;//当前用户是否是教师
    private LiveListAdapter liveAdapter;
    private PlaybackListAdapter playbackAdapter;

    /**
     * Its first entry is a placeholder with a null id while the schedule or all-courses view is
     * shown; entering the week table removes it, and going back to a list view inserts it again at
     * index 0.
     */
    private List<LiveListOption.GradeListBean> gradesForSchedule = new ArrayList<>();//排课视图中，年级列表
    private List<Grade> gradesForAllGrade = new ArrayList<>();//全部年级视图中，年级列表
    /**
     * Filled once from the option response and used to find a grade by id (myGradeId or a
     * teacher's grade) without scanning gradesForSchedule.
     */
    private Map<Integer, LiveListOption.GradeListBean> gradeBeanForScheduleMap = new HashMap<>();//排课视图中，年级MAP【id,bean】
    /**
     * Shared by the schedule list and the week table; getWeekListData and viewVideoInfo call getId
     * on it directly, so those paths rely on it being set.
     */
    private LiveListOption.GradeListBean gradeBeanForSchedule;//排课视图中，当前选定的年级
    private Grade gradeBeanForAllGrade;//全部年级视图中，当前选定的年级
    private List<LiveListOption.WeekListBean> listWeek;//周列表
    private LiveListOption.WeekListBean weekBean;//当前选定的周
    private List<LiveListOption.RestListBean> listRest;
    private LiveListOption.RestListBean restBean;
    /**
     * The live adapter is built on this list, and several responses replace it with a new list
     * that is then handed to setNewData; the item click handler reads listLive.get(position), so
     * the field and the adapter's data must stay the same list.
     */
    private List<LiveVideoResult.ArrangeResultsBean> listLive = new ArrayList<>();
    private List<CourseResult4RecordList.CourseListBean> listCourse;
    private List<PlaybackListResult.RowsBean> listPlayback = new ArrayList<>();
    private View btnWeek, btnRest, btnPreWeek, btnCurWeek, btnNextWeek, btnPlayback;
    /**
     * True for the schedule view and false for the all-courses view; it picks which grade list
     * supplies gradeId and controls the fromSchedule, courseId and createLivingLog values in
     * viewVideo.
     */
    private boolean scheduleView = true;
    /**
     * Starts as today's date in yyyy-MM-dd form; selectWeek replaces it with the chosen week
     * bean's remark, and the playback-time popup's date picker replaces it with the picked date.
     */
    private String playbackDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
    private TextView tvCurrentDateLesson;//当前日期与周
    private TextView btnTeacher;

    /**
     * Besides selectView, onActivityResult sets it to 2 after a teacher is chosen; selectGrade
     * uses the value 2 to decide whether a grade change reloads the week table.
     */
    private int viewPosition;//0表示课程表，1所有课程，2表示周课表
    /**
     * Week offset sent unchanged to the server: 0 is the current week, each "previous" tap
     * subtracts one and each "next" tap adds one, so two "previous" taps send -2.
     */
    private int curWeek = 0;
    /**
     * One entry per lesson period; the table row index and the index in this list are the same,
     * and the click handler uses that to find the row's data.
     */
    private List<ScheduleItemNew> weekList;
    /**
     * Set as a side effect of getScheduleTableItemData when a table cell is clicked; viewVideoInfo
     * and the isPlayBack branches of viewVideo read it, so a cell lookup must come before them.
     */
    private String selWeekDate; //选中的日期

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // type must be read before initView, and initView must finish before initData, because the
        // response lambdas in initData and later requests touch the views that initView looks up.
        View view = inflater.inflate(R.layout.fragment_video_list, container, false);
        type = getArguments().getInt("type");
        initView(view);
        initData(view);
        return view;
    }

    private void initData(View view) {
        // First request in both modes: a true closeVideo hides the live buttons, shows the
        // server's reason and loads nothing else; otherwise live mode loads the school year and
        // term first, and playback mode loads its list at once.
        JSONObject jsondata = new JSONObject();
        jsondata.put("type", 1);
        Req.setData(jsondata);
        observable = RetrofitManager.builder().getService().checkCloseState(Req);
        cb = rsp -> {
            // rsp.getData() has no fixed type, so it is turned into JSON text and parsed again to
            // get a JSONObject; the same round trip is used for typed beans further down.
            JSONObject result = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (result.getBooleanValue("closeVideo")) {//true-需要关闭直播 false-不需要
                ((LinearLayout) view.findViewById(R.id.ll_live_button)).setVisibility(View.GONE);
                String closeReason = result.getString("closeReason");
                UiUtils.showKnowPopup(context, closeReason);
            } else {
                if (type == 0) {
                    getCurrentYearTerm();
                } else {
                    getData();
                }
            }
        };
        startRequest(true);
    }

    //获取当前学年学期
    private void getCurrentYearTerm() {
        observable = RetrofitManager.builder().getService().getCurrentYearTerm(Req);
        cb = rsp -> {
            // The stored year and term are read later by getLiveListOptionData, getLiveListData
            // and findTeacherGrade, so the live chain cannot start before this response arrives.
            currentYearTerm = JSON.parseObject(JSON.toJSONString(rsp.getData()), CurrentYearTerm.class);
            getLiveListOptionData();
        };
        startRequest(true);
    }

    private CurrentYearTerm currentYearTerm;

    private void getLiveListOptionData() {
        // A missing year or term stops the live chain here: an info message and the empty layout
        // are shown, and no option or list request is made.
        if (currentYearTerm == null) {
            UiUtils.showInfo(context, "查无学年学期");
            statusLayoutManager.showEmptyLayout();
            return;
        }
        JSONObject jsonData = new JSONObject();
        jsonData.put("schoolYear", currentYearTerm.getSchoolYear());
        jsonData.put("schoolTerm", currentYearTerm.getSchoolTerm());
        Req.setData(jsonData);
        observable = RetrofitManager.builder().getService().queryScheduleByLessonsTab(Req);
        cb = rsp -> {
            // The grade, week and lesson-period selections below all start from this response, and
            // the first getData call comes only after they are set, so the first list request
            // already carries these defaults.
            liveListOption = JSON.parseObject(JSON.toJSONString(rsp.getData()), LiveListOption.class);
            if (liveListOption != null) {
                viewTypeEnum = liveListOption.getViewTypeEnum();
                myGradeId = liveListOption.getMyGradeId();
                isTeacher = liveListOption.isTeacher();
                btnTeacher.setVisibility(isTeacher ? View.VISIBLE : View.GONE);//当前用户是教师时，显示选择教师按钮
                //1-设置并添加全部年级
                gradesForAllGrade.add(new Grade("全部", null));
                // The all-grades list always starts with a placeholder whose id is null, so index
                // 0 is a safe default even when the server sends no grades, and choosing it sends
                // a null gradeId.
                List<Grade> allGradeList = liveListOption.getAllGradeList();
                if (ValidateUtil.isListValid(allGradeList)) {
                    gradesForAllGrade.addAll(allGradeList);
                }
                gradeBeanForAllGrade = gradesForAllGrade.get(0);

                //2-设置排课年级
                List<LiveListOption.GradeListBean> gradeList = liveListOption.getGradeList();
                //【年级id】与【年级】,MAP  <id, gradeBean>
                gradesForSchedule.add(new LiveListOption.GradeListBean("全部", null));
                if (ValidateUtil.isListValid(gradeList)) {
                    // Keys are grade ids; if two grades share an id, the merge function keeps the
                    // one seen first, so ids [3, 3] produce a map holding only the first bean.
                    gradeBeanForScheduleMap = gradeList.stream().collect(Collectors.toMap(LiveListOption.GradeListBean::getId, p -> p, (p1, p2) -> p1));
                    gradesForSchedule.addAll(gradeList);
                }
                gradeBeanForSchedule = gradesForSchedule.get(0);
                //3-设置周列表
                listWeek = liveListOption.getWeekList();
                if (ValidateUtil.isListValid(listWeek)) {
                    // A null current week picks the first week in the list; otherwise the week
                    // whose value equals the current week is chosen (current week 3 selects the
                    // bean with value 3), and if none matches, weekBean stays unset.
                    Integer currentWeek = liveListOption.getCurrentWeek();
                    if (currentWeek == null) {
                        weekBean = listWeek.get(0);
                    } else {
                        for (LiveListOption.WeekListBean weekListBean : listWeek) {
                            if (weekListBean.getValue().equals(currentWeek)) {
                                weekBean = weekListBean;
                                break;
                            }
                        }
                    }
                }
                //4-设置课节列表
                listRest = liveListOption.getRestList();
                if (ValidateUtil.isListValid(listRest)) {
                    // Same rule as the week: the lesson period is matched by id, the first period
                    // is used when the server gives no current period, and no match leaves
                    // restBean unset.
                    Integer currentRest = liveListOption.getCurrentRest();
                    if (currentRest == null) {
                        restBean = listRest.get(0);
                    } else {
                        for (LiveListOption.RestListBean restListBean : listRest) {
                            if (restListBean.getId().equals(currentRest)) {
                                restBean = restListBean;
                                break;
                            }
                        }
                    }
                }

                //5-获取数据填充
                String content = String.format("%s(%s)%s", playbackDate, weekBean == null ? "" : weekBean.getText(), restBean == null ? "" : restBean.getName());
                tvCurrentDateLesson.setText(content);
                getData();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Runs for a response carrying an error: the server's prompt is shown and the page falls
        // back to the empty layout.
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    private void initView(View view) {
        // initRefreshLayout must run before initStatusLayout because the status layout wraps
        // refreshLayout.getLayout(); initButton runs first so the live-mode button fields exist
        // before any later code touches them.
        initButton(view);
        initRecyclerView(view);
        initRefreshLayout(view);
        initStatusLayout(refreshLayout.getLayout());
        initTableView(view);
    }


    private void initButton(View view) {
        Button btnFilter = view.findViewById(R.id.btn_filter);
        LinearLayout llLiveButtons = view.findViewById(R.id.ll_live_button);
        // Only live mode assigns btnTeacher, btnWeek, btnRest and the week navigation buttons, so
        // setScheduleView, weekBtnShow, restBtnShow and the teacher logic can only be reached in
        // live mode.
        if (type == 0) {
            tvCurrentDateLesson = view.findViewById(R.id.tv_current_date_lesson);
            btnFilter.setVisibility(View.GONE);
            view.findViewById(R.id.btn_show).setOnClickListener(this);//切换视图
            view.findViewById(R.id.btn_grade).setOnClickListener(this);//年级
            btnTeacher = view.findViewById(R.id.btn_teacher);
            btnTeacher.setOnClickListener(this);//教师
            btnWeek = view.findViewById(R.id.btn_week);
            btnWeek.setOnClickListener(this);//星期
            btnRest = view.findViewById(R.id.btn_rest);
            btnRest.setOnClickListener(this);//课节
            btnPreWeek = view.findViewById(R.id.btn_pre_week);
            btnPreWeek.setOnClickListener(this);//上一周
            btnCurWeek = view.findViewById(R.id.btn_cur_week);
            btnCurWeek.setOnClickListener(this);//本周
            btnNextWeek = view.findViewById(R.id.btn_next_week);
            btnNextWeek.setOnClickListener(this);//下一周
            btnPlayback = view.findViewById(R.id.btn_playback_time);
            btnPlayback.setOnClickListener(this);//选择回放日期、课节
        } else {
            llLiveButtons.setVisibility(View.GONE);
            btnFilter.setOnClickListener(this);//高级筛选
        }
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off in both modes; in playback mode, loading more calls getData,
        // which fetches whatever page currentPage holds.
        refreshLayout.setEnableRefresh(false);
        if (type == 0) {//直播不加载更多
            refreshLayout.setEnableLoadMore(false);
        } else {
            refreshLayout.setOnLoadMoreListener(rl -> getData());
        }
    }

    private void initTableView(View view) {
        flContainer = view.findViewById(R.id.fl_container);
        tableView = view.findViewById(R.id.smartTable);
        // Cell padding is 12 dp and column-title padding is 15 dp, each turned into pixels for the
        // current screen before being passed to the table config.
        int pDp = 12;
        int PTitleDp = 15;
        tableView.getConfig().setVerticalPadding(DensityUtils.dp2px(context, pDp))
                .setHorizontalPadding(DensityUtils.dp2px(context, pDp))
                .setFixedTitle(true)
                .setColumnTitleVerticalPadding(DensityUtils.dp2px(context, PTitleDp))
                .setColumnTitleHorizontalPadding(DensityUtils.dp2px(context, PTitleDp))
                .setShowTableTitle(false)
                .setShowXSequence(false)
                .setShowYSequence(false)
                .setColumnTitleStyle(new FontStyle(context, 16, ContextCompat.getColor(context, R.color.blue)))
                .setColumnTitleBackground(new BaseBackgroundFormat(getResources().getColor(R.color.blue_light)))
                .setContentCellBackgroundFormat(new BaseCellBackgroundFormat<CellInfo>() {
                    @Override
                    public int getBackGroundColor(CellInfo cellInfo) {
                        // Column 0 is the fixed lesson-period column and keeps the default color
                        // 0; day cells are colored by their text: a cell containing 调课 is light
                        // yellow, one containing 代课 is light green, other non-empty cells are
                        // light blue, and empty cells are 0.
                        if (cellInfo.col > 0) {
                            String value = cellInfo.value;
                            if (ValidateUtil.isStringValid(value)) {
                                if (value.contains("调课")) {
                                    return UiUtils.getColor(context, R.color.yellow_light);
                                } else if (value.contains("代课")) {
                                    return UiUtils.getColor(context, R.color.green_light);
                                } else {
                                    return UiUtils.getColor(context, R.color.blue_light);
                                }
                            } else {
                                return 0;
                            }
                        }
                        return 0;
                    }
                });

        // Turns on pinch zoom for the table, with the zoom limits passed as the last two
        // arguments.
        tableView.setZoom(true, 2, 0.2f);
    }

    //排课的课程表
    private void getLiveListData() {
        // The adapter is told the view mode before the request is sent, and the request's grade,
        // week, period and date all come from the shared selection fields.
        liveAdapter.setScheduleView(scheduleView);
        JSONObject reqData = new JSONObject();
        Req.setData(reqData);
        reqData.put("scheduleType", 0);
        reqData.put("schoolYear", currentYearTerm.getSchoolYear());
        reqData.put("schoolTerm", currentYearTerm.getSchoolTerm());
        reqData.put("scheduleView", scheduleView);
        // In the schedule view the grade comes from gradesForSchedule, otherwise from
        // gradesForAllGrade; a null selection, or the placeholder with its null id, sends a null
        // gradeId.
        reqData.put("gradeId", scheduleView ? gradeBeanForSchedule != null ? gradeBeanForSchedule.getId() : null : gradeBeanForAllGrade != null ? gradeBeanForAllGrade.getId() : null);
        reqData.put("week", weekBean == null ? null : weekBean.getValue());
        reqData.put("restId", restBean != null ? restBean.getId() : null);
        reqData.put("playbackDate", playbackDate);//回放日期
        observable = RetrofitManager.builder().getService().queryScheduleByLessons(Req);
        cb = rsp -> {
            LiveVideoResult liveVideoResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), LiveVideoResult.class);
            // A result whose isOk flag is false shows the empty layout; a non-empty list is shown
            // at once and then sent to fillInstallInfo, whose response replaces it with the
            // cover-filled version.
            if (liveVideoResult.isIsOk()) {
                listLive = liveVideoResult.getArrangeResults();
                if (ValidateUtil.isListValid(listLive)) {
                    liveAdapter.setNewData(listLive);
                    //加载封面
                    fillInstallInfo(JSON.toJSONString(listLive, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty));
                } else {
                    // An empty schedule view falls back once: scheduleView becomes false and the
                    // same request is sent again, and because that second call takes the else
                    // branch, it shows an empty view that names the current period instead of
                    // trying again.
                    if (scheduleView) {//排课视图切成全部
                        setScheduleView(false);
                        getLiveListData();
                    } else {
                        listLive.clear();
                        liveAdapter.setNewData(listLive);
                        liveAdapter.setEmptyView(UiUtils.getSmallEmptyView(context, (restBean == null ? "" : restBean.getName()) + "暂无课程，\n您可以试试底部按钮选择别的课节看看"));
                    }
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = rsp -> {
            UiUtils.showKnowPopup(context, "提示", rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    private void setScheduleView(boolean schedule) {
        scheduleView = schedule;
        // The week and period buttons are shown only in the schedule view, because the all-courses
        // view does not filter by them.
        btnRest.setVisibility(schedule ? View.VISIBLE : View.GONE);
        btnWeek.setVisibility(schedule ? View.VISIBLE : View.GONE);
    }

    //周课程表
    private void getWeekListData() {
        Map<String, Object> paramMap = new HashMap<>();
        // Sends the week offset, the grade from gradeBeanForSchedule and the chosen teacher id
        // kept in btnTeacher's tag (null when no teacher is chosen).
        paramMap.put("curWeek", curWeek);
        paramMap.put("gradeId", gradeBeanForSchedule.getId());
        paramMap.put("teacherId", btnTeacher.getTag());
        NetUtils.request(context, "/hik/hikVideo/queryScheduleByWeek", paramMap,
                result -> {
                    // The table is built from this first response at once, then rebuilt when
                    // fillWeekInstallInfo returns cover data; an empty result shows an info
                    // message and the empty layout.
                    weekList = NetUtils.getListFromMap(result, "resultRestViews", ScheduleItemNew.class);
                    if (ValidateUtil.isListValid(weekList)) {
                        setTableData();
                        //加载封面
                        fillWeekInstallInfo(JSON.toJSONString(weekList, SerializerFeature.WriteMapNullValue, SerializerFeature.WriteNullStringAsEmpty));
                    } else {
                        UiUtils.showInfo(context, "当前可看的课表数据");
                        statusLayoutManager.showEmptyLayout();
                    }
                });
    }

    //填充一周课表封面
    private void fillWeekInstallInfo(String jsonString) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("curWeek", curWeek);
        // The grade sent here is the chosen teacher's grade when there is one, otherwise the
        // user's own grade, not the grade picked in gradeBeanForSchedule.
        paramMap.put("gradeId", selTeacherGradeId != null ? selTeacherGradeId : this.myGradeId);
        paramMap.put("resultRestViews", jsonString);
        NetUtils.request(context, "/hik/hikVideo/fillInstallInfoByWeek", paramMap,
                result -> {
                    // Only a non-empty "values" list replaces weekList and redraws the table, so
                    // an empty reply leaves the table from the first response on screen.
                    weekList = NetUtils.getListFromMap(result, "values", ScheduleItemNew.class);
                    if (ValidateUtil.isListValid(weekList)) {
                        setTableData();
                    }
                });
    }


    /**
     * Finds the largest course count among the seven day lists of one lesson period; for sizes 1,
     * 0, 2, 1, 0, 0, 0 it returns 2, and it calls size() on every day list without checking for
     * null.
     */
    private int getMaxLineSize(ScheduleItemNew scheduleItem) {
        List<Integer> maxSize = new ArrayList<>();
        maxSize.add(scheduleItem.getResultCourseViews0().size());
        maxSize.add(scheduleItem.getResultCourseViews1().size());
        maxSize.add(scheduleItem.getResultCourseViews2().size());
        maxSize.add(scheduleItem.getResultCourseViews3().size());
        maxSize.add(scheduleItem.getResultCourseViews4().size());
        maxSize.add(scheduleItem.getResultCourseViews5().size());
        maxSize.add(scheduleItem.getResultCourseViews6().size());
        return Collections.max(maxSize);
    }

    private void setTableData() {
        List<Column> columns = new ArrayList<>();
        // A fixed first column bound to the order field holds each period's name and time and
        // stays in place while the day columns scroll sideways.
        Column<String> sectionColumn = new Column<>("课节", "order");
        sectionColumn.setFixed(true);
        columns.add(sectionColumn);

        // Column headers take their dates from the first period row only, so every column's date
        // comes from weekList's first entry.
        ScheduleItemNew scheduleItem = weekList.get(0);

        columns.add(new Column<>("星期一 " + scheduleItem.getWeekDate0(), "mon"));
        columns.add(new Column<>("星期二 " + scheduleItem.getWeekDate1(), "tue"));
        columns.add(new Column<>("星期三 " + scheduleItem.getWeekDate2(), "wed"));
        columns.add(new Column<>("星期四 " + scheduleItem.getWeekDate3(), "thu"));
        columns.add(new Column<>("星期五 " + scheduleItem.getWeekDate4(), "fri"));
        columns.add(new Column<>("星期六 " + scheduleItem.getWeekDate5(), "sat"));
        columns.add(new Column<>("星期日 " + scheduleItem.getWeekDate6(), "sun"));

        List<weekSchedule> scheduleList = new ArrayList<>();
        for (int i = 0; i < weekList.size(); i++) {
            weekSchedule schedule = new weekSchedule();
            ScheduleItemNew weekSchedule = weekList.get(i);
            //使每一行（节的高度一致）
            int maxLineSize = getMaxLineSize(weekSchedule);//当前节中，最大一天多可课数量

            // The period cell is the period name and its time on two lines.
            StringBuilder sbOrder = new StringBuilder();
            sbOrder.append(weekSchedule.getArrangeRestName() + "\n" + weekSchedule.getRestTime());
            schedule.setOrder(sbOrder.toString());

            StringBuilder sb0 = new StringBuilder();
            // Each day cell is built the same way from that day's course list for this period,
            // with maxLineSize passed in to decide where blank separator lines go.
            fillCellInfo(sb0, weekSchedule.getResultCourseViews0(), maxLineSize);
            schedule.setMon(sb0.toString());

            StringBuilder sb1 = new StringBuilder();
            fillCellInfo(sb1, weekSchedule.getResultCourseViews1(), maxLineSize);
            schedule.setTue(sb1.toString());

            StringBuilder sb2 = new StringBuilder();
            fillCellInfo(sb2, weekSchedule.getResultCourseViews2(), maxLineSize);
            schedule.setWed(sb2.toString());

            StringBuilder sb3 = new StringBuilder();
            fillCellInfo(sb3, weekSchedule.getResultCourseViews3(), maxLineSize);
            schedule.setThu(sb3.toString());

            StringBuilder sb4 = new StringBuilder();
            fillCellInfo(sb4, weekSchedule.getResultCourseViews4(), maxLineSize);
            schedule.setFri(sb4.toString());

            StringBuilder sb5 = new StringBuilder();
            fillCellInfo(sb5, weekSchedule.getResultCourseViews5(), maxLineSize);
            schedule.setSat(sb5.toString());

            StringBuilder sb6 = new StringBuilder();
            fillCellInfo(sb6, weekSchedule.getResultCourseViews6(), maxLineSize);
            schedule.setSun(sb6.toString());

            scheduleList.add(schedule);
        }
        // The table title set here is never shown, because the config turns table titles off.
        TableData tableData = new TableData<>("表格名", scheduleList, columns);
        tableView.setTableData(tableData);
        tableData.setOnItemClickListener((column, value, o, col, row) -> {
            // col is shifted by one because column 0 is the period column, so a click on it gives
            // -1, hits the default case and returns null; the lookup also sets selWeekDate, which
            // viewVideoInfo then sends.
            List<ScheduleItemNew.ResultCourseViewsBean> itemData = getScheduleTableItemData(col - 1, row);
            ScheduleItemNew scheduleItem1 = weekList.get(row);//获取当前节的数据
            if (ValidateUtil.isListValid(itemData)) {//当前项表格中有数据
                ScheduleItemNew.ResultCourseViewsBean courseViewsBean = itemData.get(0);
                String restName = courseViewsBean.getWeekRestName();
                // One course opens the video at once; several courses show a picker built from
                // class, course and teacher names, and the picked index is used to read the same
                // itemData list.
                if (itemData.size() == 1) {//如果当前表格中，只存在一个课程,直接进行观看
                    viewVideoInfo(courseViewsBean, scheduleItem1);
                } else {//如果当前表格存在多节课程，提示选择需要观看的课程
                    String[] courses = DataHandleUtil.list2StringArray(itemData.stream().map(p -> p.getClassName() + " " + p.getArrangeCourseName() + " " + p.getTeacherName()).collect(Collectors.toList()));
                    SelectorUtil.showSingleSelector(context, "请选择" + restName + "具体课节", courses, null, -1, true, (position, positionText) -> {
                        viewVideoInfo(itemData.get(position), scheduleItem1);
                    });
                }
            }
        });
    }

    /**
     * 进行观看直播
     */
    private void viewVideoInfo(ScheduleItemNew.ResultCourseViewsBean itemData, ScheduleItemNew scheduleItem) {
        // Without camera points the class cannot be viewed, so this returns before any request;
        // otherwise checkInitType gets grade, selected date, period and classroom before the bean
        // is built.
        if (!ValidateUtil.isListValid(itemData.getCameraIndexList())) {//无录屏点位时，无法观看直播
            UiUtils.showError(context, "当前教室无直播流");
            return;
        }
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("gradeId", gradeBeanForSchedule.getId());
        paramMap.put("date", selWeekDate);//年月日
        paramMap.put("restId", scheduleItem.getLessonsRestId());//课节ID
        paramMap.put("classroomId", itemData.getClassroomId());
        // The response is turned into the ArrangeResultsBean shape that viewVideo expects; the
        // camera index is set twice, and the second assignment wins, so the final value is the
        // first camera point's code.
        NetUtils.request(context, "/hik/hikVideo/checkInitType", paramMap, result -> {
            LiveVideoResult.ArrangeResultsBean resultBean = new LiveVideoResult.ArrangeResultsBean();
            resultBean.setCameraIndex(itemData.getCameraIndex());
            resultBean.setCameraIndexList(itemData.getCameraIndexList());
            resultBean.setGradeId(gradeBeanForSchedule.getId());
            resultBean.setClassId(itemData.getClassId());
            resultBean.setClassName(itemData.getClassName());
            resultBean.setScheduleType(itemData.getClassType());
            resultBean.setCameraIndex(itemData.getCameraIndexList().get(0).getCameraIndexCode());
            resultBean.setCameraIndexList(itemData.getCameraIndexList());
            resultBean.setClassroomId(itemData.getClassroomId());//教室Id
            resultBean.setTeacherId(itemData.getTeacherId());//拟安排教师Id
            resultBean.setCourseId(itemData.getCourseId());//拟安排课程Id
            resultBean.setArrangeCourseName(itemData.getArrangeCourseName());
            resultBean.setWeek(itemData.getWeek());
            resultBean.setLessonsRestId(scheduleItem.getLessonsRestId());//课节Id
            // Only when value is 1 and showVideoRecord is true does the user choose between patrol
            // (live) and playback; otherwise live opens directly, and every call made here passes
            // isSecure and isPlayBack as true.
            if (((int) result.get("value")) == 1 & ((boolean) result.get("showVideoRecord"))) {
                String[] liveTypes = {"课堂巡视", "课堂回放"};
                SelectorUtil.showSingleSelector(context, "请选择操作", liveTypes, null, -1, false, (position, positionText) -> {
                    viewVideo(resultBean, position == 0, true, true);
                });
            } else {
                viewVideo(resultBean, true, true, true);
            }
        });
    }


    //数据填充
    private void fillCellInfo(StringBuilder sb0, List<ScheduleItemNew.ResultCourseViewsBean> list, int maxLineSize) {
        // Per course: class and course name on one line, classroom and teacher on the next, then
        // the course time when present; an empty or null list leaves the cell empty.
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                ScheduleItemNew.ResultCourseViewsBean bean = list.get(i);
                sb0.append(bean.getClassName());
                sb0.append("  ");
                sb0.append(bean.getArrangeCourseName());
                sb0.append("\n");

                sb0.append(bean.getClassroomName());
                sb0.append("  ");
                sb0.append(bean.getTeacherName());
                sb0.append(ValidateUtil.isStringValid(bean.getRestTime()) ? "\n" + bean.getRestTime() : "");
                // Adds one blank gap after a course while i + 1 is below maxLineSize; with
                // maxLineSize 3, courses 1 and 2 of a three-course cell get a gap and the third
                // does not, and a one-course cell gets a single trailing gap.
                if ((i + 1) <= (maxLineSize - 1)) {
                    sb0.append("\n");
                    sb0.append("\n");
                }
            }
        }
    }

    /**
     * 某单元格中的课程列表
     *
     * @param col 星期下标（0为星期一）
     * @param row 课节所在行
     * @return 课程列表，无课程时返回null
     */
    private List<ScheduleItemNew.ResultCourseViewsBean> getScheduleTableItemData(int col, int row) {
        // Any exception, such as a row index past the end of weekList, gives null, the same result
        // as an empty cell.
        try {
            List<ScheduleItemNew.ResultCourseViewsBean> list = null;
            ScheduleItemNew scheduleItemNew = weekList.get(row);
            if (scheduleItemNew != null) {
                // Index 0 is Monday through 6 for Sunday, matching the getResultCourseViewsN and
                // getWeekDateN getters of the same number.
                switch (col) {
                    case 0:
                        list = scheduleItemNew.getResultCourseViews0();
                        selWeekDate = scheduleItemNew.getWeekDate0();
                        break;
                    case 1:
                        list = scheduleItemNew.getResultCourseViews1();
                        selWeekDate = scheduleItemNew.getWeekDate1();
                        break;
                    case 2:
                        list = scheduleItemNew.getResultCourseViews2();
                        selWeekDate = scheduleItemNew.getWeekDate2();
                        break;
                    case 3:
                        list = scheduleItemNew.getResultCourseViews3();
                        selWeekDate = scheduleItemNew.getWeekDate3();
                        break;
                    case 4:
                        list = scheduleItemNew.getResultCourseViews4();
                        selWeekDate = scheduleItemNew.getWeekDate4();
                        break;
                    case 5:
                        list = scheduleItemNew.getResultCourseViews5();
                        selWeekDate = scheduleItemNew.getWeekDate5();
                        break;
                    case 6:
                        list = scheduleItemNew.getResultCourseViews6();
                        selWeekDate = scheduleItemNew.getWeekDate6();
                        break;
                    default:
                        list = null;
                }
            }
            if (ValidateUtil.isListValid(list)) {
                return list;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    private void getPlaybackListData() {
        JSONObject jsonData = new JSONObject();
        // Asks for 20 rows per page at currentPage, together with the filter values saved by the
        // filter popup.
        jsonData.put("pageSize", 20);//每页显示个数
        jsonData.put("pageNumber", currentPage);
        jsonData.put("video_name", videoName);
        jsonData.put("course_id", courseId);
        jsonData.put("teacher_name", teacherName);
        jsonData.put("classroom_name", classroomName);
        jsonData.put("begin_time", startTime);
        jsonData.put("end_time", endTime);
        Req.setData(jsonData);
        observable = RetrofitManager.builder().getService().recordList(Req);
        cb = rsp -> {
            PlaybackListResult playbackListResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), PlaybackListResult.class);
            if (playbackListResult.isIsOk()) {
                List<PlaybackListResult.RowsBean> listData = playbackListResult.getRows();
                if (ValidateUtil.isListValid(listData)) {
                    // The first page replaces the shared list, and later pages append; the page
                    // counter moves on only after a non-empty page.
                    if (currentPage == 1) listPlayback.clear();
                    listPlayback.addAll(listData);
                    playbackAdapter.notifyDataSetChanged();
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout, and an empty later page stops
                    // load-more; for example, after two full pages and an empty third, currentPage
                    // stays at 3 and no more pages are loaded.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        refreshLayout.setNoMoreData(true);
                    }
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getData() {
        // Both the live list and the playback list are reloaded through this method, so the
        // pickers call it after changing the shared selections.
        if (type == 0) {
            getLiveListData();
        } else {
            getPlaybackListData();
        }
    }

    //封面
    private void fillInstallInfo(String arrangeResults) {
        // The list is sent as JSON text with null fields kept and null strings written as empty,
        // along with playbackDate; the reply's values become the new listLive and adapter data.
        JSONObject jsonData = new JSONObject();
        jsonData.put("arrangeResults", arrangeResults);
        jsonData.put("playbackDate", playbackDate);
        Req.setData(jsonData);
        observable = RetrofitManager.builder().getService().fillInstallInfo(Req);
        cb = rsp -> {
            listLive = JSONUtils.toList4Values(rsp, LiveVideoResult.ArrangeResultsBean.class);
            liveAdapter.setNewData(listLive);
        };
        startRequest(true);
    }

    private void initRecyclerView(View view) {
        llRecyclerView = view.findViewById(R.id.ll_recycler_view);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        if (type == 0) {
            // Live items show in a two-column grid, and recorded videos show in a single-column
            // list.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            initLiveAdapter();
            recyclerView.setAdapter(liveAdapter);
        } else {
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            initPlaybackAdapter();
            recyclerView.setAdapter(playbackAdapter);
        }
    }

    private void initPlaybackAdapter() {
        // The adapter is built on listPlayback itself, which is why getPlaybackListData can change
        // that list and then call notifyDataSetChanged.
        playbackAdapter = new PlaybackListAdapter(getActivity(), R.layout.item_playback, listPlayback);
        playbackAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        playbackAdapter.isFirstOnly(true);
        // Only the view button inside an item reacts; it plays the recording at that position.
        playbackAdapter.setOnItemChildClickListener((adapter, innerView, position) -> {
            switch (innerView.getId()) {
                case R.id.btn_view: {
                    viewPlayback(listPlayback.get(position));
                    break;
                }
            }
        });
    }

    //观看回放
    private void viewPlayback(PlaybackListResult.RowsBean data) {
        // Unlike the other requests, this builds its own DcReq from the login data and subscribes
        // directly, so it does not go through Req or startRequest; work runs on a new thread and
        // results come back on the main thread.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonData = new JSONObject();
        jsonData.put("id", data.getId());
        dcReq.setData(jsonData);
        RetrofitManager.builder().getService().watchVideo(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        try {
                            // A zero code with a non-empty url opens VideoPlayActivity as a
                            // non-live video; an empty url shows an info message, and a non-zero
                            // code shows the server's prompt.
                            if (dcRsp.getRsphead().getCode() == 0) {
                                JSONObject result = JSON.parseObject(JSON.toJSONString(dcRsp.getData()));
                                String liveUrl = result.getString("url");
                                if (ValidateUtil.isStringValid(liveUrl)) {
                                    Intent intent = new Intent(context, VideoPlayActivity.class);
                                    intent.putExtra("isLive", false);
                                    intent.putExtra("title", "【回放】" + data.getVideo_name());
                                    intent.putExtra("url", liveUrl);
                                    startActivity(intent);
                                } else {
                                    UiUtils.showInfo(context, "当前回放未生成");
                                }
                            } else {
                                UiUtils.showKnowPopup(context, dcRsp.getRsphead().getPrompt());
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void initLiveAdapter() {
        liveAdapter = new LiveListAdapter(getActivity(), R.layout.item_live, listLive);
        liveAdapter.setOnItemChildClickListener((adapter, innerView, position) -> {
            LiveVideoResult.ArrangeResultsBean item = listLive.get(position);
            switch (innerView.getId()) {
                case R.id.btn_live: {
                    // An installVideo value of 0 means the classroom has no video equipment; the
                    // live button otherwise asks for a plain live stream, and the record button
                    // asks for a plain recording, both with isSecure and isPlayBack false.
                    if (item.getInstallVideo() == 0) {
                        UiUtils.showKnowPopup(context, "当前教室无直录播");
                    } else {
                        viewVideo(item, true, false, false);
                    }
                    break;
                }
                case R.id.btn_record: {
                    if (item.getInstallVideo() == 0) {
                        UiUtils.showKnowPopup(context, "当前教室无直录播");
                    } else {
                        viewVideo(item, false, false, false);
                    }
                    break;
                }
            }
        });
    }

    /**
     * 查看直播或者课程回放
     *
     * @param item       项
     * @param isLive     是否是直播
     * @param isSecure   是否是安全监测直播
     * @param isPlayBack 是否来自周课表
     */
    private void viewVideo(LiveVideoResult.ArrangeResultsBean item, boolean isLive, boolean isSecure, boolean isPlayBack) {
        JSONObject reqData = new JSONObject();
        Req.setData(reqData);
        // Four request variants: secure live (getSecureLiveUrl), plain live
        // (findClassRoomLiveUrl), secure recording (getSecureRecordUrl2) and plain recording
        // (findClassRoomRecordUrl, keyed only by videoRecordId).
        if (isLive) {
            reqData.put("gradeId", item.getGradeId());
            reqData.put("classId", item.getClassId());
            reqData.put("scheduleType", item.getScheduleType());
            if (isSecure) {
                reqData.put("type", 1);//类型
                reqData.put("cameraIndexCode", item.getCameraIndex());
                reqData.put("cameraPoints", item.getCameraIndexList());
                reqData.put("protocol", "rtsp");
                reqData.put("placeId", item.getClassroomId());
                reqData.put("teacherId", item.getTeacherId());
                // Calls from the week table always mark the request as coming from the schedule
                // and send the course; list calls follow scheduleView, so the all-courses view
                // sends a null courseId.
                if (isPlayBack) {
                    reqData.put("fromSchedule", true);
                    reqData.put("courseId", item.getCourseId());
                } else {
                    reqData.put("fromSchedule", scheduleView);
                    reqData.put("courseId", scheduleView ? item.getCourseId() : null);
                }

                reqData.put("checkAuth", true);//是否校验播放权限
                observable = RetrofitManager.builder().getService().getSecureLiveUrl(Req);
            } else {
                reqData.put("classroomId", item.getClassroomId());
                reqData.put("ivsRegionId", item.getIvsRegionId());
                reqData.put("teacherId", item.getTeacherId());
                reqData.put("fromSchedule", scheduleView);
                reqData.put("courseId", scheduleView ? item.getCourseId() : null);
                observable = RetrofitManager.builder().getService().findClassRoomLiveUrl(Req);
            }
        } else {
            if (isSecure) {
                reqData.put("type", 1);//类型
                reqData.put("cameraIndexCode", item.getCameraIndex());
                reqData.put("cameraPoints", item.getCameraIndexList());
                reqData.put("protocol", "rtsp");
                reqData.put("gradeId", item.getGradeId());
                reqData.put("classId", item.getClassId());
                reqData.put("scheduleType", item.getScheduleType());
                reqData.put("placeId", item.getClassroomId());
                reqData.put("week", item.getWeek());
                reqData.put("teacherId", item.getTeacherId());
                reqData.put("restId", item.getLessonsRestId());
                // The week-table path uses the date of the clicked cell, while the list path uses
                // the shared playbackDate.
                reqData.put("playbackDate", isPlayBack ? selWeekDate : playbackDate);
                if (isPlayBack) {
                    reqData.put("fromSchedule", true);
                    reqData.put("courseId", item.getCourseId());
                } else {
                    reqData.put("fromSchedule", scheduleView);
                    reqData.put("courseId", scheduleView ? item.getCourseId() : null);
                }
                reqData.put("checkAuth", true);//是否校验播放权限
                observable = RetrofitManager.builder().getService().getSecureRecordUrl2(Req);
            } else {
                reqData.put("videoRecordId", item.getVideoRecordId());
                observable = RetrofitManager.builder().getService().findClassRoomRecordUrl(Req);
            }
        }
        cb = rsp -> {
            // A non-empty url opens a player; a secure request picks HikVideoPlayActivity and
            // passes log and auth data, and a plain request picks VideoPlayActivity with only
            // title and url.
            String url = (String) JSONUtils.getValue(rsp.getData(), "url");
            if (ValidateUtil.isStringValid(url)) {
                Intent intent = new Intent();
                if (isSecure) {
                    intent.setClass(context, HikVideoPlayActivity.class);
                    //isLive: true 为直播流播放， false 为设备录像回放
                    intent.putExtra("isLive", isLive);
                    intent.putExtra("title", (isLive ? "【直播】" : "【录播】") + item.getClassName() + item.getArrangeCourseName());
                    intent.putExtra("url", url);
                    if (!isLive) {//回放
                        intent.putExtra("isPlayBack", true);
                        intent.putExtra("playbackBeginTime", (String) JSONUtils.getValue(rsp.getData(), "beginTime"));
                        intent.putExtra("playbackEndTime", (String) JSONUtils.getValue(rsp.getData(), "endTime"));
                    }

                    JSONObject createLogParams = new JSONObject();
                    // createLivingLog follows scheduleView, watchType is 1 for live and 2 for
                    // playback, and playbackDate follows the same week-table or list rule as the
                    // request.
                    createLogParams.put("createLivingLog", scheduleView);
                    createLogParams.put("watchType", isLive ? 1 : 2);//1-直播，2-回放

                    createLogParams.put("scheduleType", item.getScheduleType());
                    createLogParams.put("gradeId", item.getGradeId());//年级
                    createLogParams.put("classId", item.getClassId());//班级
                    createLogParams.put("classroomId", item.getClassroomId());//教室id
                    createLogParams.put("week", item.getWeek());
                    createLogParams.put("restId", item.getLessonsRestId());
                    createLogParams.put("teacherId", item.getTeacherId());
                    createLogParams.put("courseId", item.getCourseId());
                    createLogParams.put("cameraIndexCode", item.getCameraIndex());
                    createLogParams.put("playbackDate", isPlayBack ? selWeekDate : playbackDate);

                    createLogParams.put("createRecordLog", true);
                    intent.putExtra("createLogParams", JSON.toJSONString(createLogParams));

                    // The exact request body is passed to the player as authParams, so the player
                    // gets the same values that were used to ask for the url.
                    intent.putExtra("authParams", JSON.toJSONString(reqData));
                    startActivity(intent);
                } else {
                    intent.setClass(context, VideoPlayActivity.class);
                    intent.putExtra("isLive", isLive);
                    intent.putExtra("title", (isLive ? "【直播】" : "【录播】") + item.getClassName() + item.getArrangeCourseName());
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
            } else {
                // With no url, a plain request is sent again as a secure one with the same isLive
                // and isPlayBack; a secure request only shows a message, so there is at most one
                // retry.
                if (isSecure) {
                    UiUtils.showKnowPopup(context, "当前教室无直播流");
                } else {
                    viewVideo(item, isLive, true, isPlayBack);
                }
            }
        };
        cbError = rsp -> {
            UiUtils.showKnowPopup(context, rsp.getRsphead().getPrompt());
        };
        // A request that fails outright, rather than returning an error response, shows a fixed
        // failure message.
        cbRequestFail = rsp -> {
            UiUtils.showKnowPopup(context, "请求失败：" + "onError");
        };
        startRequest(true);

    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; each branch below then either opens a picker or
        // popup, or changes curWeek and reloads the week table.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter: {
                UiUtils.showCustomPopup(context, new PlaybackFilterPopup());
                break;
            }
            case R.id.btn_show: {
                selectView();
                break;
            }
            case R.id.btn_grade: {
                selectGrade();
                break;
            }
            case R.id.btn_pre_week: {
                // Week navigation only changes the offset and reloads the table; pressing "current
                // week" sets the offset back to 0 whatever it was.
                curWeek--;
                getWeekListData();
                break;
            }
            case R.id.btn_cur_week: {
                curWeek = 0;
                getWeekListData();
                break;
            }
            case R.id.btn_next_week: {
                curWeek++;
                getWeekListData();
                break;
            }
            case R.id.btn_teacher: {//选择老师
                Intent intent = new Intent();
                intent.setClass(context, SelectTeacherActivity.class);
                intent.putExtra("isSingle", true);
                // Request code 14 is the code that onActivityResult checks to handle the chosen
                // teacher.
                startActivityForResult(intent, 14);
                break;
            }
            case R.id.btn_week: {
                selectWeek();
                break;
            }
            case R.id.btn_rest: {
                selectRest(null);
                break;
            }
            case R.id.btn_playback_time: {//选择回放日期之类
                UiUtils.showCustomPopup(context, new SelectPlaybackTimePopup());
                break;
            }
        }
    }

    private void weekBtnShow(boolean show) {
        btnPreWeek.setVisibility(show ? View.VISIBLE : View.GONE);
        btnCurWeek.setVisibility(show ? View.VISIBLE : View.GONE);
        btnNextWeek.setVisibility(show ? View.VISIBLE : View.GONE);

        // The week navigation buttons and the playback-time button are never shown together: one
        // set appears for the week table, the other for the list views.
        btnPlayback.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private void restBtnShow(boolean show) {
        btnWeek.setVisibility(show ? View.VISIBLE : View.GONE);
        btnRest.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Picker positions are read as 0 for schedule, 1 for all courses and 2 for week table,
     * matching viewPosition, and the same index reads the view type list, so the server's view
     * list must keep that order.
     */
    private void selectView() {
        String[] views = DataHandleUtil.list2StringArray(viewTypeEnum.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
        SelectorUtil.showSingleSelector(context, "请选择", views, null, viewPosition, true, (position, positionText) -> {
            if (position == 2) {//周课表
                flContainer.setVisibility(View.VISIBLE);
                llRecyclerView.setVisibility(View.GONE);
                weekBtnShow(true);
                restBtnShow(false);
                // Removing the placeholder only when at least one real grade follows it means the
                // list never becomes empty, so index 0 stays a valid fallback.
                if (gradesForSchedule.size() > 1 && gradesForSchedule.get(0).getId() == null) {
                    gradesForSchedule.remove(0);
                }
                // The week table opens on the user's own grade when it is in the map, otherwise on
                // the first real grade.
                LiveListOption.GradeListBean gradeListBean = gradeBeanForScheduleMap.get(myGradeId);
                if (gradeListBean != null) {
                    gradeBeanForSchedule = gradeListBean;
                } else {
                    gradeBeanForSchedule = gradesForSchedule.get(0);
                }
                getWeekListData();
            } else {
                flContainer.setVisibility(View.GONE);
                llRecyclerView.setVisibility(View.VISIBLE);
                weekBtnShow(false);
                setScheduleView(position == 0);
                // Going back to a list view puts the placeholder back if it is missing, clears the
                // chosen teacher, and selects index 0 in both grade lists before reloading.
                if (gradesForSchedule.get(0).getId() != null) {//添加【全部】选项
                    gradesForSchedule.add(0, new LiveListOption.GradeListBean("全部", null));
                }
                btnTeacher.setText("教师");
                btnTeacher.setTag(null);
                selTeacherGradeId = null;
                gradeBeanForAllGrade = ValidateUtil.isListValid(gradesForAllGrade) ? gradesForAllGrade.get(0) : null;
                gradeBeanForSchedule =
                        ValidateUtil.isListValid(gradesForSchedule) ? gradesForSchedule.get(0) : null;
                getLiveListData();
            }
            // The teacher button appears only for teachers, and not in the all-courses view.
            btnTeacher.setVisibility(isTeacher && position != 1 ? View.VISIBLE : View.GONE);//当前在全部视图，选择教师按钮隐藏
            ValueTextBean valueTextBean = viewTypeEnum.get(position);
            // The date and period label is shown only when the chosen view type's value equals 1.
            if (valueTextBean.getValue() != null && valueTextBean.getValue().equals(1)) {
                tvCurrentDateLesson.setVisibility(View.VISIBLE);
            } else {
                tvCurrentDateLesson.setVisibility(View.GONE);
            }
            viewPosition = position;
        });
    }

    private void selectWeek() {
        if (!ValidateUtil.isListValid(listWeek)) {
            UiUtils.showInfo(context, "查无星期");
            return;
        }
        String[] strings = DataHandleUtil.list2StringArray(listWeek);
        // The current week is pre-checked by matching its text; weekBean is null before the option
        // data arrives, so the empty string is matched instead.
        int checkedPosition = SelectorUtil.getCheckedPosition(weekBean == null ? "" : weekBean.getText(), strings);
        SelectorUtil.showSingleSelector(context, "请选择星期", strings, null, checkedPosition, true, (position, positionText) -> {
            weekBean = listWeek.get(position);
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            // The chosen week's remark becomes the playback date used by both the label and the
            // next request, and paging is reset before the reload.
            playbackDate = weekBean.getRemark();
            String currentDate = String.format("%s(%s)%s", playbackDate, weekBean.getText(), restBean == null ? "" : restBean.getName());
            tvCurrentDateLesson.setText(currentDate);
            getData();
        });
    }

    private void selectGrade() {
        if (viewPosition == 2) {
            if (!ValidateUtil.isListValid(gradesForSchedule)) {
                UiUtils.showInfo(context, "查无年级");
                return;
            }
            // In the week table a grade change reloads only the table, whereas the two list
            // branches below go through refreshData.
            String[] strings = DataHandleUtil.list2StringArray(gradesForSchedule);
            int checkedPosition = SelectorUtil.getCheckedPosition(gradeBeanForSchedule == null ? "" : gradeBeanForSchedule.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择年级", strings, null, checkedPosition, true, (position, positionText) -> {
                gradeBeanForSchedule = gradesForSchedule.get(position);
                getWeekListData();
            });
        } else if (scheduleView) {
            // The schedule view offers gradesForSchedule, placeholder included; the all-courses
            // branch offers gradesForAllGrade and matches the current choice by grade_name instead
            // of name.
            if (!ValidateUtil.isListValid(gradesForSchedule)) {
                UiUtils.showInfo(context, "查无年级");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(gradesForSchedule);
            int checkedPosition = SelectorUtil.getCheckedPosition(gradeBeanForSchedule == null ? "" : gradeBeanForSchedule.getName(), strings);
            SelectorUtil.showSingleSelector(context, "请选择年级", strings, null, checkedPosition, true, (position, positionText) -> {
                gradeBeanForSchedule = gradesForSchedule.get(position);
                refreshData();
            });
        } else {
            if (!ValidateUtil.isListValid(gradesForAllGrade)) {
                UiUtils.showInfo(context, "查无年级");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(gradesForAllGrade);
            int checkedPosition = SelectorUtil.getCheckedPosition(gradeBeanForAllGrade == null ? "" : gradeBeanForAllGrade.getGrade_name(), strings);
            SelectorUtil.showSingleSelector(context, "请选择年级", strings, null, checkedPosition, true, (position, positionText) -> {
                gradeBeanForAllGrade = gradesForAllGrade.get(position);
                refreshData();
            });
        }
    }

    /**
     * Resets paging and the no-more-data flag so that getData starts again from page 1.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    /**
     * With a null textView the call comes from the toolbar, so the label is updated and the list
     * reloaded; with a textView it comes from the playback-time popup, which only shows the name
     * and reloads later on confirm. restBean changes at once in both cases.
     */
    private void selectRest(TextView textView) {
        if (!ValidateUtil.isListValid(listRest)) {
            UiUtils.showInfo(context, "查无课节");
            return;
        }
        String[] restList = DataHandleUtil.list2StringArray(listRest);
        int checkedPosition = SelectorUtil.getCheckedPosition(restBean == null ? "" : restBean.getName(), restList);
        SelectorUtil.showSingleSelector(context, "请选择课节", restList, null, checkedPosition, true, (position, positionText) -> {
            restBean = listRest.get(position);
            if (textView == null) {
                String currentDate = String.format("%s(%s)%s", playbackDate, weekBean == null ? "" : weekBean.getText(), restBean.getName());
                tvCurrentDateLesson.setText(currentDate);
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getData();
            } else {
                textView.setText(restBean.getName());
            }
        });
    }

    /**
     * Edits the recorded-video filter; the fields open filled with the fragment's saved values,
     * and nothing is written back until submit is pressed.
     */
    public class PlaybackFilterPopup extends BottomPopupView {

        private TextView tvCourse;

        public PlaybackFilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvCourse = findViewById(R.id.tv_course);
            tvCourse.setText(courseName);
            // The course list is loaded the first time the course field is tapped; after that the
            // cached list is shown at once.
            tvCourse.setOnClickListener(v -> {
                if (ValidateUtil.isListValid(listCourse)) {
                    selectCourse();
                } else {
                    getCourse();
                }
            });

            TextView tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(startTime);
            tvStartTime.setOnClickListener(v -> selectDate(tvStartTime));

            TextView tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(endTime);
            tvEndTime.setOnClickListener(v -> selectDate(tvEndTime));

            EditText etName = findViewById(R.id.et_name);
            etName.setText(videoName);
            EditText etTeacher = findViewById(R.id.et_teacher);
            etTeacher.setText(teacherName);
            EditText etClassroom = findViewById(R.id.et_classroom);
            etClassroom.setText(classroomName);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // The label tag holds the picked course id, so choosing the placeholder clears the
                // course filter, and the tag is null if no course was ever picked.
                courseId = (Integer) tvCourse.getTag();
                videoName = etName.getText().toString();
                teacherName = etTeacher.getText().toString();
                classroomName = etClassroom.getText().toString();
                startTime = tvStartTime.getText().toString();
                endTime = tvEndTime.getText().toString();
                courseName = tvCourse.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getData();
                dismiss();
            });

        }

        /**
         * Runs through the fragment's shared request fields, so the course list response is
         * handled the same way as the list requests; the placeholder is inserted at index 0 before
         * the picker opens.
         */
        private void getCourse() {
            observable = RetrofitManager.builder().getService().getCourseList(Req);
            cb = rsp -> {
                CourseResult4RecordList courseResult4RecordList = JSON.parseObject(JSON.toJSONString(rsp.getData()), CourseResult4RecordList.class);
                if (courseResult4RecordList.isIsOk()) {
                    listCourse = courseResult4RecordList.getCourseList();
                    listCourse.add(0, new CourseResult4RecordList.CourseListBean("全部", null));
                    if (ValidateUtil.isListValid(listCourse)) {
                        selectCourse();
                    } else {
                        UiUtils.showInfo(context, "查无学科");
                    }
                }
            };
            startRequest(true);
        }

        private void selectCourse() {
            String[] strings = DataHandleUtil.list2StringArray(listCourse);
            // The current label text decides which entry is pre-checked, so the first open shows
            // the saved course name as checked.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvCourse.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择学科", strings, null, checkedPosition, true, (position, positionText) -> {
                courseName = positionText;
                tvCourse.setText(positionText);
                // Name and id are kept on the label, and they are copied into courseName and
                // courseId only when the filter is submitted.
                tvCourse.setTag(listCourse.get(position).getId());
            });
        }

        private void selectDate(TextView tv) {
            // Only the text field is updated here, in yyyy-MM-dd form; startTime and endTime take
            // it over on submit.
            TimeUtil.selectDateTime((Activity) context, "请选择时间", false, true, false, (date, tvDate) -> {
                tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
            });
        }


        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_record_video_filter;
        }
    }

    /**
     * Chooses a playback date and lesson period in one popup: the date picker sets playbackDate at
     * once and the period picker sets restBean at once, while confirm fetches the week number for
     * the date, then switches to the schedule view and reloads.
     */
    public class SelectPlaybackTimePopup extends BottomPopupView {

        private LinearLayout llContent;
        private TextView tvDate, tvOrder;


        public SelectPlaybackTimePopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, the week number returned for playbackDate becomes a new week bean whose
            // remark is that date; when the popup opens, the same request appends the weekday name
            // to the date label.
            llContent = JUtil.setBaseViews(this, "选择回放日期课节", "确定", () -> getWeekByDate(value -> {
                weekBean = new LiveListOption.WeekListBean(CommonUtils.getWeekName(value), value, playbackDate);
                setScheduleView(true);
                tvCurrentDateLesson.setVisibility(scheduleView ? View.VISIBLE : View.GONE);
                tvCurrentDateLesson.setText(tvDate.getText() + (restBean == null ? "" : restBean.getName()));
                dismiss();
                getData();
            }));
            // Picking a date stores it in playbackDate before confirm is pressed, so closing the
            // popup without confirming still keeps the new date.
            tvDate = JUtil.getTextView(context, llContent, "回放日期", playbackDate, false, () -> UiUtils.showCustomPopup(context, new SelectDateInCalendarPopup(context, "请选择回放日期", null, playbackDate, date -> {
                String time = date.toString();
                playbackDate = time;
                // The day-of-week value is shifted down by one before it is passed to
                // CommonUtils.getWeekName.
                String weekName = CommonUtils.getWeekName(date.getDayOfWeek() - 1);
                tvDate.setText(String.format("%s(%s)", time, weekName));
            })));
            tvOrder = JUtil.getTextView(context, llContent, "选择课节", restBean == null ? "" : restBean.getName(), false, () -> {
                selectRest(tvOrder);
            });
            //获取当前回放时间的周
            getWeekByDate(value -> tvDate.setText(String.format("%s(%s)", tvDate.getText().toString(), CommonUtils.getWeekName(value))));
        }

        /**
         * Sends the current playbackDate and passes the reply's value, cast to Integer, to the
         * callback.
         */
        private void getWeekByDate(IntegerCallback callback) {
            JSONObject reqData = new JSONObject();
            reqData.put("playbackDate", playbackDate);
            Req.setData(reqData);
            observable = RetrofitManager.builder().getService().getWeekByDate(Req);
            cb = rsp -> callback.fun((Integer) JSONUtils.getValue(rsp.getData(), "value"));
            startRequest(true);

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled; code 14 switches the page to week-table mode
        // whether or not a teacher was picked.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14: {//选择老师
                    weekBtnShow(true);
                    restBtnShow(false);
                    // The placeholder grade is removed here as in selectView, keeping at least one
                    // real grade in the list.
                    if (gradesForSchedule.size() > 1 && gradesForSchedule.get(0).getId() == null) {//存在【全部】时，将其移除
                        gradesForSchedule.remove(0);
                    }
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    // A non-empty teacher id is kept on the teacher button's tag, which
                    // getWeekListData and findTeacherGrade read; the table reload waits for the
                    // teacher's grade lookup.
                    if (ValidateUtil.isStringValid(id)) {
                        btnTeacher.setText(name);
                        btnTeacher.setTag(id);
                        findTeacherGrade();
                    } else {//不选则进入排课视图原流程
                        // With no teacher chosen, the teacher choice is cleared and the week table
                        // opens on the user's own grade, or on the first grade.
                        flContainer.setVisibility(View.VISIBLE);
                        llRecyclerView.setVisibility(View.GONE);
                        btnTeacher.setText("教师");
                        btnTeacher.setTag(null);
                        selTeacherGradeId = null;
                        LiveListOption.GradeListBean gradeListBean = gradeBeanForScheduleMap.get(myGradeId);
                        if (gradeListBean != null) {
                            gradeBeanForSchedule = gradeListBean;
                        } else {
                            gradeBeanForSchedule = gradesForSchedule.get(0);
                        }
                        getWeekListData();
                    }
                    // Set in both branches so that later grade picks reload the week table.
                    viewPosition = 2;
                    break;
                }
            }
        }
    }

    //获取老师对应的年级
    private void findTeacherGrade() {
        // Asks for the grade the chosen teacher teaches in the current year and term, and then
        // reloads the week table.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("teacherId", btnTeacher.getTag());
        paramMap.put("schoolYear", currentYearTerm.getSchoolYear());
        paramMap.put("schoolTerm", currentYearTerm.getSchoolTerm());
        NetUtils.request(context, "/hik/hikVideo/findTeachGradeByTeacherId", paramMap,
                result -> {
                    // selTeacherGradeId also changes the grade sent by fillWeekInstallInfo; if the
                    // grade is not in the map, the current grade choice is kept and the table
                    // still reloads.
                    selTeacherGradeId = (Integer) result.get("value");
                    flContainer.setVisibility(View.VISIBLE);
                    llRecyclerView.setVisibility(View.GONE);
                    LiveListOption.GradeListBean gradeListBean = gradeBeanForScheduleMap.get(selTeacherGradeId);
                    if (gradeListBean != null) {//存在选择老师对应年级时，将其选中
                        gradeBeanForSchedule = gradeListBean;
                    }
                    getWeekListData();
                });
    }
}
