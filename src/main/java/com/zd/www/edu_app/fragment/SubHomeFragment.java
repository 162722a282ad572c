/*
 * Shows one of four home-page panels chosen by the integer "type" argument: 1 is a three-column
 * grid of count tiles that open matching screens, 2 is a two-column grid of pending OA tasks, 3 is
 * a week calendar with the chosen day's courses, and 4 is the latest notices. onCreateView reads
 * the type, initView builds the layout manager and adapter for it, and initData starts the
 * matching request through the inherited observable, cb, cbError and Req fields and
 * startRequest(false). Each success callback hands the parsed list to the adapter that its click
 * listener also reads, or shows the empty layout. For types 1, 2 and 4 the callbacks then tell a
 * parent HomeFragment to stop refreshing, and after the first onPause, onResume reloads those
 * three types.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loonggg.weekcalendar.view.WeekCalendar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.asset.AssetUseManageActivity;
import com.zd.www.edu_app.activity.association.AssocManageActivity;
import com.zd.www.edu_app.activity.association.MyGuideAssocActivity;
import com.zd.www.edu_app.activity.association.MyJoinedAssocActivity;
import com.zd.www.edu_app.activity.attendance.StudentAttendanceListActivity;
import com.zd.www.edu_app.activity.course_exchange.ExchangeCourseActivity;
import com.zd.www.edu_app.activity.course_test.CourseTestList4StuActivity;
import com.zd.www.edu_app.activity.course_test.CourseTestManageActivity;
import com.zd.www.edu_app.activity.data_report.DataReportManageActivity;
import com.zd.www.edu_app.activity.discuss.DiscussListActivity;
import com.zd.www.edu_app.activity.edu_message.EduMessageReceiveActivity;
import com.zd.www.edu_app.activity.exam.MyMonitorTaskActivity;
import com.zd.www.edu_app.activity.homework.HomeworkListActivity;
import com.zd.www.edu_app.activity.mail.MailListActivity;
import com.zd.www.edu_app.activity.mail.ToReplyMailListActivity;
import com.zd.www.edu_app.activity.meeting.MeetingListActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.oa.ReadOAListActivity;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.zd.www.edu_app.activity.openLesson.OpenLessonViewActivity;
import com.zd.www.edu_app.activity.optional_course.MyOptionalCourseListActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCourseManageActivity;
import com.zd.www.edu_app.activity.optional_course.OptionalCoursePublishListActivity;
import com.zd.www.edu_app.activity.other_business.ArticleManageActivity;
import com.zd.www.edu_app.activity.other_business.PushMessageActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireListActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireReviewActivity;
import com.zd.www.edu_app.activity.residence.ResidenceAwardAuditActivity;
import com.zd.www.edu_app.activity.seal.SealManageActivity;
import com.zd.www.edu_app.activity.study_learning.ApplyStudyActivity;
import com.zd.www.edu_app.activity.study_learning.MyStudyLearningActivity;
import com.zd.www.edu_app.activity.subject.MyGuideSubjectActivity;
import com.zd.www.edu_app.activity.subject.SubjectAuditListActivity;
import com.zd.www.edu_app.activity.table_task.TableTaskActivity;
import com.zd.www.edu_app.activity.walk_class.SelectWalkClassActivity;
import com.zd.www.edu_app.adapter.HomeNoticeAdapter;
import com.zd.www.edu_app.adapter.HomeScheduleAdapter;
import com.zd.www.edu_app.adapter.HomeTodoAdapter;
import com.zd.www.edu_app.adapter.MyDataAdapter;
import com.zd.www.edu_app.bean.MyData;
import com.zd.www.edu_app.bean.NoticeList;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.bean.ScheduleItemNew;
import com.zd.www.edu_app.business_utils.NoticeBusinessUtils;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * A single fragment class serves all four panels. The type read in onCreateView decides which
 * views, adapters and requests are active; any other value leaves the list with no adapter and
 * starts no request.
 */
public class SubHomeFragment extends BaseFragment {


    /**
     * The one list used by every panel type. Its layout manager, decoration and adapter are set by
     * the init method for the current type.
     */
    private RecyclerView recyclerView;
    /**
     * Starts empty for the adapter. getTodo replaces it with each new result and passes that same
     * list to setNewData, so the click listener indexes the list the adapter shows.
     */
    private List<OaHandle> listTodo = new ArrayList<>();
    /**
     * Null when initMyDataAdapter builds the adapter. It is filled by getMyData, and the tile
     * click listener indexes this field, which matches the list last given to setNewData.
     */
    private List<MyData> listMyData;
    /**
     * Null when initNoticeAdapter builds the adapter. It holds the rows from the last successful
     * getNotice, and the notice click listener reads it by position.
     */
    private List<NoticeList.RowsBean> listNotice;
    private HomeTodoAdapter todoAdapter;
    private MyDataAdapter myDataAdapter;
    private HomeNoticeAdapter noticeAdapter;
    private int type;
    private HomeScheduleAdapter scheduleAdapter;
    /**
     * Visible only for type 3. Its date clicks choose which entry of listMyWeekSchedule the
     * schedule adapter shows.
     */
    private WeekCalendar weekCalendar;
    //一周的课表数据
    private List<List<ScheduleItemNew.ResultCourseViewsBean>> listMyWeekSchedule = new ArrayList<>();
    //某天的课表数据
    private List<ScheduleItemNew.ResultCourseViewsBean> listMyDaySchedule = new ArrayList<>();
    /**
     * Cleared by the first onPause. This makes onResume skip the resume that follows creation,
     * when initData has just sent the request, and reload on every later resume.
     */
    private boolean isFirstTime = true;
    /**
     * Computed once, when the fragment object is constructed, from the login data stored at that
     * moment; it is -1 when no login data is present.
     */
    int userType = ConstantsData.loginData == null ? -1 : ConstantsData.loginData.getType();
    /**
     * User types 1 and 3 count as teachers here. The flag decides whether a schedule card opens
     * the attendance list and which course test screen that tile opens.
     */
    boolean isTeacher = (userType == 1 || userType == 3);


    @Override
    public void onResume() {
        super.onResume();
        //第一次进来由initData方法进行数据初始化，所以此处需要isFirstTime标记下 防止多次进行数据请求
        if (!isFirstTime) {
            switch (type) {
                case 1:
                    getMyData();
                    break;
                case 2:
                    getTodo();
                    break;
                case 4:
                    getNotice();
                    break;
                default:
                    break;
            }
        }


    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_home, container, false);
        // The type has to be read before initView and initData, because both of them branch on it.
        type = getArguments().getInt("type");
        // The views and adapters are built before any request starts, so the success callbacks
        // find their adapter already created.
        initView(view);
        initData();
        return view;
    }


    private void initView(View view) {
        weekCalendar = view.findViewById(R.id.WeekCalendar);
        // The calendar is shown only for the schedule panel; every other type hides it and frees
        // its space.
        weekCalendar.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        initStatusLayout4SubHomePage(recyclerView);
        switch (type) {
            case 1:
                initMyDataAdapter();
                break;
            case 2:
                initTodoAdapter();
                break;
            case 3:
                // The date listener reads scheduleAdapter only when a date is clicked, so it can
                // be registered before initScheduleAdapter creates the adapter.
                initWeekView();
                initScheduleAdapter();
                break;
            case 4:
                initNoticeAdapter();
                break;
            default:
                break;
        }
    }

    /**
     * Maps a clicked calendar date to an index into listMyWeekSchedule and shows that day. A
     * getDayOfWeekByDate value of 0 goes to getCurrentIndex(0), which returns 6. Any other value d
     * goes to getCurrentIndex(d + 1), which returns d - 1. So 0 gives index 6, 1 gives 0 and 6
     * gives 5.
     */
    private void initWeekView() {
        weekCalendar.setOnDateClickListener(date -> {
            int dayOfWeekByDate = TimeUtil.getDayOfWeekByDate(date);
            if (dayOfWeekByDate == 0) {
                int currentIndex = getCurrentIndex(0);
                setScheduleByWeekIndex(currentIndex, scheduleAdapter);
            } else {
                int currentIndex = getCurrentIndex(dayOfWeekByDate + 1);
                setScheduleByWeekIndex(currentIndex, scheduleAdapter);
            }
        });
    }

    private void initScheduleAdapter() {
        // The two-column margin decoration is added only when none is attached yet, so building
        // the adapter again does not stack margins.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new MarginDecoration(context, 2));
        }
        // Two-column grid; the override keeps vertical scrolling enabled.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        // Built on listMyDaySchedule. setScheduleByWeekIndex later points that field at the chosen
        // day's list and passes the same list to the adapter.
        scheduleAdapter = new HomeScheduleAdapter(getActivity(), R.layout.item_home_schedule, listMyDaySchedule);
        // ALPHAIN fades items in, and isFirstOnly(true) limits the animation to the first time
        // each item appears.
        scheduleAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        scheduleAdapter.isFirstOnly(true);
        scheduleAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only teachers react to taps. The tapped course bean already carries the rest fields
            // and date that handleScheduleData set on it, and it is passed as the "data" extra.
            if (isTeacher) {
                ScheduleItemNew.ResultCourseViewsBean data = listMyDaySchedule.get(position);
                Intent intent = new Intent(context, StudentAttendanceListActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(scheduleAdapter);
    }

    private void initNoticeAdapter() {
        // Vertical scrolling is turned off for this list, so it does not scroll inside its
        // container.
        recyclerView.setLayoutManager(new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // listNotice is still null here. getNotice later passes the parsed rows to setNewData.
        noticeAdapter = new HomeNoticeAdapter(context, R.layout.item_home_notice, listNotice);
        noticeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        noticeAdapter.isFirstOnly(true);
        noticeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A notice with a content id is linked to OA and opens its attachments directly. A
            // notice without one is handed to NoticeBusinessUtils.viewNotice.
            NoticeList.RowsBean data = listNotice.get(position);
            Integer content_id = data.getContent_id();
            String attachment_url = data.getAttachment_url();
            String attachment_name = data.getAttachment_name();
            if (content_id != null) {
                if (ValidateUtil.isStringValid(attachment_url)) {
                    // attachment_url holds comma-separated file addresses. For "a.pdf,b.pdf" the
                    // array has two entries and a selector appears; a single entry is previewed at
                    // once.
                    String[] fileUrlArray = attachment_url.split(",");
                    String[] fileTitleArray = attachment_url.split(",");
                    if (ValidateUtil.isStringArrayValid(fileUrlArray)) {
                        if (fileUrlArray.length == 1) {
                            FileUtils.previewFile(context, fileUrlArray[0], fileTitleArray[0]);
                        } else {
                            // The selector returns the chosen position, and that index picks both
                            // the file address and its title from the two arrays.
                            SelectorUtil.showSingleSelector(context, "请选择要查看的附件", fileTitleArray, null, -1, true, (index, key) -> {
                                FileUtils.previewFile(context, fileUrlArray[index], fileTitleArray[index]);
                            });
                        }
                    } else {
                        // A split that yields no usable entries shows the same popup as a missing
                        // attachment url.
                        UiUtils.showKnowPopup(context, "该公告关联了OA，但查无附件。");
                    }
                } else {
                    UiUtils.showKnowPopup(context, "该公告关联了OA，但查无附件。");
                }
            } else {
                NoticeBusinessUtils.viewNotice(context, data);
            }
        });
        recyclerView.setAdapter(noticeAdapter);
    }

    private void initMyDataAdapter() {
        // The three-column margin decoration is added only when none is attached yet, so repeated
        // setup does not stack margins.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new MarginDecoration(context, 3));
        }
        // Three-column tile grid; the override keeps vertical scrolling enabled.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        myDataAdapter = new MyDataAdapter(getActivity(), R.layout.item_my_data, listMyData);
        myDataAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        myDataAdapter.isFirstOnly(true);
        // Handles a tile tap using the tile's label, its count and an optional link path taken
        // from the tapped MyData.
        myDataAdapter.setOnItemClickListener((adapter, view, position) -> {
            MyData myData = listMyData.get(position);
            String countName = myData.getCountName();
            int countNum = myData.getCountNum();
            String linkUrl = myData.getLinkUrl();
            Intent intent = new Intent();
            // A zero count never opens a screen. It shows a short notice built from the label; for
            // example the tile 待办工作 with count 0 shows 暂无待办工作.
            if (countNum == 0) {
                UiUtils.showInfo(context, "暂无" + countName);
            } else {
                // Dispatches on the exact label string from findDeskCountData. A label with no
                // case here does nothing, so a new tile needs a matching case.
                switch (countName) {
                    case "我指导的社团":
                        startActivity(new Intent(getActivity(), MyGuideAssocActivity.class));
                        break;
                    case "未读信件数":
                        startActivity(new Intent(getActivity(), MailListActivity.class));
                        break;
                    case "管理的社团":
                        startActivity(new Intent(getActivity(), AssocManageActivity.class));
                        break;
                    case "加入的社团":
                        startActivity(new Intent(getActivity(), MyJoinedAssocActivity.class));
                        break;
                    case "待填写任务":
                        // The shared intent is used by the cases that add extras; the other cases
                        // build their own intent.
                        intent.setClass(context, TableTaskActivity.class);
                        intent.putExtra("from_home", true);
                        startActivity(intent);
                        break;
                    case "待办课题数":
                        Intent intentToTodoOA = new Intent(getActivity(), TodoOAActivity.class);
                        // The extra classify 2 is what separates this tile from 待办工作, which opens
                        // the same screen with no extra.
                        intentToTodoOA.putExtra("classify", 2);
                        startActivity(intentToTodoOA);
                        break;
                    case "待回复信件数":
                        startActivity(new Intent(getActivity(), ToReplyMailListActivity.class));
                        break;
                    case "待办工作":
                        startActivity(new Intent(getActivity(), TodoOAActivity.class));
                        break;
                    case "待阅工作":
                        startActivity(new Intent(getActivity(), ReadOAListActivity.class));
                        break;
                    case "学科考试":
                        // Teachers get the test management screen and everyone else gets the
                        // student test list.
                        startActivity(new Intent(getActivity(), isTeacher ? CourseTestManageActivity.class : CourseTestList4StuActivity.class));
                        break;
                    case "问卷调查":
                        startActivity(new Intent(getActivity(), QuestionnaireListActivity.class));
                        break;
                    case "需参加的会议":
                        startActivity(new Intent(getActivity(), MeetingListActivity.class));
                        break;
                    // This case and 今天作业 further down open the same homework list.
                    case "今日待批改作业":
                        startActivity(new Intent(getActivity(), HomeworkListActivity.class));
                        break;
                    case "可参与讨论数":
                        intent.setClass(context, DiscussListActivity.class);
                        intent.putExtra("from", "normal_discuss");
                        startActivity(intent);
                        break;
                    case "选修课选课任务":
                        startActivity(new Intent(getActivity(), OptionalCoursePublishListActivity.class));
                        break;
                    case "高考走班选课":
                        startActivity(new Intent(getActivity(), SelectWalkClassActivity.class));
                        break;
                    case "待审选修报名":
                        startActivity(new Intent(getActivity(), MyOptionalCourseListActivity.class));
                        break;
                    case "待审申报选修课":
                        Intent intentOptionalCourse = new Intent(getActivity(), OptionalCourseManageActivity.class);
                        intentOptionalCourse.putExtra("from", "home_page");
                        startActivity(intentOptionalCourse);
                        break;
                    case "待审研究性课题":
                        intent.setClass(context, MyGuideSubjectActivity.class);
                        intent.putExtra("from", "home_page");
                        startActivity(intent);
                        break;
                    case "待审教师课题":
                        startActivity(new Intent(getActivity(), SubjectAuditListActivity.class));
                        break;
                    case "待审调代课":
                        intent.setClass(context, ExchangeCourseActivity.class);
                        intent.putExtra("from_home", true);
                        startActivity(intent);
                        break;
                    case "待审核主页文章":
                        startActivity(new Intent(getActivity(), ArticleManageActivity.class));
                        break;
                    case "待上报任务":
                        startActivity(new Intent(getActivity(), DataReportManageActivity.class));
                        break;
                    case "未读推送":
                        Intent toReadIntent = new Intent(context, PushMessageActivity.class);
                        // Passes hasRead 0 to the push message screen.
                        toReadIntent.putExtra("hasRead", 0);
                        startActivity(toReadIntent);
                        break;
                    case "监考任务":
                        startActivity(new Intent(getActivity(), MyMonitorTaskActivity.class));
                        break;
                    case "待签章事务":
                        startActivity(new Intent(getActivity(), SealManageActivity.class));
                        break;
                    case "待审问卷调查":
                        startActivity(new Intent(context, QuestionnaireReviewActivity.class));
                        break;
                    case "研究性学习":
                        // With a link, only these two exact paths open a screen and any other path
                        // does nothing. Without a link the project list opens.
                        if (ValidateUtil.isStringValid(linkUrl)) {
                            if (linkUrl.equals("/admin.html#/study/projects")) {
                                startActivity(new Intent(getActivity(), MyStudyLearningActivity.class));
                            } else if (linkUrl.equals("/admin.html#/study/publish")) {
                                startActivity(new Intent(getActivity(), ApplyStudyActivity.class));
                            }
                        } else {
                            startActivity(new Intent(getActivity(), MyStudyLearningActivity.class));
                        }
                        break;
                    case "本周公开课":
                        intent.setClass(context, OpenLessonViewActivity.class);
                        // Asks the open lesson screen to start on the current week.
                        intent.putExtra("defaultCurrentWeek", true);
                        startActivity(intent);
                        break;
                    case "学校收文管理":
                        startActivity(new Intent(context, EduMessageReceiveActivity.class));
                        break;
                    case "销分待审核":
                        startActivity(new Intent(getActivity(), ResidenceAwardAuditActivity.class));
                        break;
                    case "今天作业":
                        startActivity(new Intent(getActivity(), HomeworkListActivity.class));
                        break;
                    case "待确认物资领取":
                        startActivity(new Intent(getActivity(), AssetUseManageActivity.class));
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerView.setAdapter(myDataAdapter);
    }

    private void initTodoAdapter() {
        // The margin decoration is added only when none is attached yet, so repeated setup does
        // not stack margins.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new MarginDecoration(context, 2));
        }
        // Two-column grid; the override keeps vertical scrolling enabled.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        todoAdapter = new HomeTodoAdapter(getActivity(), R.layout.item_todo_home, listTodo);
        todoAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        todoAdapter.isFirstOnly(true);
        todoAdapter.setOnItemClickListener((adapter, view, position) -> {
            OaHandle data = listTodo.get(position);
            Intent intent = new Intent(getActivity(), OAContentActivity.class);
            intent.putExtra("title", data.getTable_name());
            intent.putExtra("id", data.getId());
            intent.putExtra("contentId", data.getContent_id());
            intent.putExtra("operation", "todo_work");
            intent.putExtra("isNew", false);
            startActivityForResult(intent, 666);
        });
        recyclerView.setAdapter(todoAdapter);
    }

    /**
     * First load for each panel type. Type 3 is loaded only here, while types 1, 2 and 4 are also
     * reloaded from onResume.
     */
    private void initData() {
        switch (type) {
            case 1:
                getMyData();
                break;
            case 2:
                getTodo();
                break;
            case 3:
                getSchedule();
                break;
            case 4:
                getNotice();
                break;
            default:
                break;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Cleared here rather than in onResume, so the resume that directly follows creation does
        // not send a second request.
        isFirstTime = false;
    }


    public void getMyData() {
        // Uses the shared Req as it stands and puts no new data on it.
        observable = RetrofitManager.builder().getService().findDeskCountData(Req);
        cb = rsp -> {
            // The untyped payload is written back to JSON and parsed again, which turns it into
            // typed MyData objects.
            listMyData = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), MyData.class);
            // An empty or missing list shows the status layout's empty view instead of the tiles.
            if (ValidateUtil.isListValid(listMyData)) {
                myDataAdapter.setNewData(listMyData);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
            // Called on success and on error alike, so the parent's refresh stops either way.
            finishRefreshing();
        };
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
            finishRefreshing();
        };
        startRequest(false);
    }

    /**
     * Stops the parent's refresh only when a parent fragment exists and reports that it is
     * refreshing. Loads that no refresh started therefore leave the parent unchanged. The parent
     * is cast to HomeFragment.
     */
    public void finishRefreshing() {
        HomeFragment fragment = (HomeFragment) getParentFragment();
        if (fragment != null && fragment.isRefreshing()) {
            fragment.finishRefreshing();
        }

    }

    public void getTodo() {
        // Requests page 1 with a page size of 5 and classify 1. The data is put on the shared Req
        // before the observable is built from it.
        JSONObject data = new JSONObject();
        data.put("pageSize", 5);
        data.put("pageNum", 1);
        data.put("classify", 1);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getTaskHandle(Req);
        cb = rsp -> {
            // The payload is round-tripped through JSON into OaHandle beans. The new list replaces
            // the field, so the click listener reads the same list the adapter gets.
            listTodo = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), OaHandle.class);

            if (ValidateUtil.isListValid(listTodo)) {
                todoAdapter.setNewData(listTodo);
            } else {
                statusLayoutManager.showEmptyLayout();
            }

            finishRefreshing();
        };
        // A failed request shows the empty layout and still stops the parent's refresh.
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
            finishRefreshing();
        };
        startRequest(false);
    }


    private void getSchedule() {
        // User types 1, 3, 6 and 12 use queryMySchedule, and types 4 and 5 use
        // queryArrangeStudent. Any other type leaves observable as it was before this call.
        switch (userType) {
            case 1://教师
                observable = RetrofitManager.builder().getService().queryMySchedule(Req);
                break;
            case 3://教师
                observable = RetrofitManager.builder().getService().queryMySchedule(Req);
                break;
            case 4:
                observable = RetrofitManager.builder().getService().queryArrangeStudent(Req);
                break;
            case 5:
                observable = RetrofitManager.builder().getService().queryArrangeStudent(Req);
                break;
            case 6:
                observable = RetrofitManager.builder().getService().queryMySchedule(Req);
                break;
            case 12:
                observable = RetrofitManager.builder().getService().queryMySchedule(Req);
                break;
            default:
                break;
        }

        cb = resp -> {
            // Each ScheduleItemNew carries seven course lists, one per weekday index;
            // handleScheduleData regroups them into day lists.
            List<ScheduleItemNew> scheduleItems = JSON.parseArray(JSON.toJSONString(resp.getData()), ScheduleItemNew.class);
            handleScheduleData(scheduleItems);
            // This value is used directly as the day index, without the getCurrentIndex mapping
            // that calendar clicks go through.
            int currentDayOfWeekNew = TimeUtil.getCurrentDayOfWeekNew();
            scheduleAdapter.setNewData(listMyDaySchedule);
            setScheduleByWeekIndex(currentDayOfWeekNew, scheduleAdapter);
        };
        // On error only the empty layout is shown; unlike the other panels, finishRefreshing is
        // not called here.
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    /**
     * Clears listMyWeekSchedule, then builds exactly seven day lists and appends them. Index n holds the
     * courses from getResultCourseViewsN of every item, in item order. Each course bean is changed
     * in place to carry its item's rest id, rest name, rest times and the date for that weekday
     * index.
     */
    private void handleScheduleData(List<ScheduleItemNew> scheduleItems) {
        // Clearing first means the list holds exactly seven entries after each load, so indexes 0
        // to 6 stay valid for setScheduleByWeekIndex.
        listMyWeekSchedule.clear();
        for (int dayIndex = 0; dayIndex < 7; dayIndex++) {
            List<ScheduleItemNew.ResultCourseViewsBean> listDaySchedule = new ArrayList<>();
            // Items are visited in response order, so within a day the courses keep the order of
            // their items.
            for (int p = 0; p < scheduleItems.size(); p++) {
                ScheduleItemNew scheduleItem = scheduleItems.get(p);
                switch (dayIndex) {
                    case 0:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews0 = scheduleItem.getResultCourseViews0();
                        // The seven cases repeat the same steps. Only the getter and the index
                        // passed to getDateStringByWeek change.
                        if (resultCourseViews0.size() > 0) {
                            for (int k = 0; k < resultCourseViews0.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews0.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                // The date comes from the weekday index alone, so every course on
                                // day 0 gets the same date string.
                                current.setDate(TimeUtil.getDateStringByWeek(0));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    // The rest time is split at its first tilde: "08:00~08:45"
                                    // gives the begin "08:00" and the end "08:45". When the string
                                    // is invalid, the begin and end are not set.
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                // The bean itself is added, not a copy, so the change made above
                                // is also visible through the item's own list.
                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    case 1:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews1 = scheduleItem.getResultCourseViews1();
                        if (resultCourseViews1.size() > 0) {
                            for (int k = 0; k < resultCourseViews1.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews1.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                current.setDate(TimeUtil.getDateStringByWeek(1));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    case 2:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews2 = scheduleItem.getResultCourseViews2();
                        if (resultCourseViews2.size() > 0) {
                            for (int k = 0; k < resultCourseViews2.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews2.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                current.setDate(TimeUtil.getDateStringByWeek(2));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    case 3:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews3 = scheduleItem.getResultCourseViews3();
                        if (resultCourseViews3.size() > 0) {
                            for (int k = 0; k < resultCourseViews3.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews3.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                current.setDate(TimeUtil.getDateStringByWeek(3));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    case 4:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews4 = scheduleItem.getResultCourseViews4();
                        if (resultCourseViews4.size() > 0) {
                            for (int k = 0; k < resultCourseViews4.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews4.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                current.setDate(TimeUtil.getDateStringByWeek(4));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    case 5:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews5 = scheduleItem.getResultCourseViews5();
                        if (resultCourseViews5.size() > 0) {
                            for (int k = 0; k < resultCourseViews5.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews5.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                current.setDate(TimeUtil.getDateStringByWeek(5));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    case 6:
                        List<ScheduleItemNew.ResultCourseViewsBean> resultCourseViews6 = scheduleItem.getResultCourseViews6();
                        if (resultCourseViews6.size() > 0) {
                            for (int k = 0; k < resultCourseViews6.size(); k++) {
                                ScheduleItemNew.ResultCourseViewsBean current = resultCourseViews6.get(k);
                                current.setArrangeRestId(scheduleItem.getArrangeRestId());
                                current.setArrangeRestName(scheduleItem.getArrangeRestName());
                                current.setDate(TimeUtil.getDateStringByWeek(6));
                                String restTime = scheduleItem.getRestTime();
                                if (ValidateUtil.isStringValid(restTime)) {
                                    current.setLessonRestBegin(restTime.substring(0, restTime.indexOf("~")));
                                    current.setLessonRestEnd(restTime.substring(restTime.indexOf("~") + 1, restTime.length()));
                                }

                                listDaySchedule.add(current);
                            }
                        }
                        break;
                    default:
                        break;
                }

            }
            // Added even when empty, so a day without courses still holds its own index in the
            // week.
            listMyWeekSchedule.add(listDaySchedule);
        }
    }

    /**
     * Shows one day of the built week. listMyDaySchedule is pointed at that day's list, so the
     * adapter and the teacher tap listener read the same list. Once the week is filled, the index
     * has to be 0 to 6, because get throws for any other index.
     */
    private void setScheduleByWeekIndex(int currentDayOfWeek, HomeScheduleAdapter scheduleAdapter) {
        if (ValidateUtil.isListValid(listMyWeekSchedule)) {
            listMyDaySchedule = listMyWeekSchedule.get(currentDayOfWeek);
            if (ValidateUtil.isListValid(listMyDaySchedule)) {
                scheduleAdapter.setNewData(listMyDaySchedule);
            } else {
                // An empty day gets a fresh empty list and a small empty view with the text
                // 该天暂无课程.
                scheduleAdapter.setNewData(new ArrayList<>());
                scheduleAdapter.setEmptyView(UiUtils.getSmallEmptyView(getActivity(), "该天暂无课程"));
            }
        } else {
            // Before any week has been built, the current day list is emptied in place and the
            // adapter is told to redraw.
            listMyDaySchedule.clear();
            scheduleAdapter.notifyDataSetChanged();
            scheduleAdapter.setEmptyView(UiUtils.getSmallEmptyView(getActivity(), "该天暂无课程"));
        }
    }

    public void getNotice() {
        // Requests page 1 with a page size of 5. The data is placed on the shared Req before the
        // observable is built from it.
        JSONObject data = new JSONObject();
        data.put("pageNum", 1);
        data.put("pageSize", 5);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getNoticeList(Req);
        cb = rsp -> {
            // The payload is parsed as a NoticeList, and only its rows are shown and kept for the
            // click listener.
            NoticeList notice = JSON.parseObject(JSON.toJSONString(rsp.getData()), NoticeList.class);
            listNotice = notice.getRows();
            if (ValidateUtil.isListValid(listNotice)) {
                noticeAdapter.setNewData(listNotice);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
            finishRefreshing();
        };
        // A failed request shows the empty layout and still stops the parent's refresh.
        cbError = rsp -> {
            statusLayoutManager.showEmptyLayout();
            finishRefreshing();
        };
        startRequest(false);
    }

    /**
     * Turns an argument into a week index: 0 returns 6 and any other value n returns n - 2. For
     * example, 3 returns 1 and 7 returns 5.
     */
    private int getCurrentIndex(int dayOfWeek) {
        if (dayOfWeek == 0) {
            return 6;
        } else {
            return dayOfWeek - 2;
        }
    }

}
