/*
 * Builds the work tab: a four-column grid of grouped shortcuts, each of which opens another screen
 * when tapped. onCreateView sets up the grid and its click handling first. It then fills listWork
 * with header and item entries for the login type, each item gated by a permission code, and asks
 * the server for the term-task links. The response puts a 学期任务 group at the top, and it also hides
 * the generic task shortcuts. Both the success and error handlers prune headers that have no
 * items. Taps go first to a matching term task, then to a fixed switch on the item's display name.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.AssociationManageActivity;
import com.zd.www.edu_app.activity.AttendanceMangeActivityNew;
import com.zd.www.edu_app.activity.CareerPlanActivity;
import com.zd.www.edu_app.activity.DoorManageActivity;
import com.zd.www.edu_app.activity.ExchangeCourseActivity;
import com.zd.www.edu_app.activity.ExperimentRecordActivity;
import com.zd.www.edu_app.activity.MailListActivity;
import com.zd.www.edu_app.activity.meeting.MeetingListActivity;
import com.zd.www.edu_app.activity.MyAttendanceActivity;
import com.zd.www.edu_app.activity.MyExamRoomArrangeActivity;
import com.zd.www.edu_app.activity.MyGuideAssociationListActivity;
import com.zd.www.edu_app.activity.MyGuideSubjectActivity;
import com.zd.www.edu_app.activity.MyJoinedAssociationActivity;
import com.zd.www.edu_app.activity.MyMonitorTaskActivity;
import com.zd.www.edu_app.activity.MyOptionalCourseListActivity;
import com.zd.www.edu_app.activity.MyProfileListActivity;
import com.zd.www.edu_app.activity.MyStudyLearningActivity;
import com.zd.www.edu_app.activity.MySubjectActivity;
import com.zd.www.edu_app.activity.MyTutorStuActivity;
import com.zd.www.edu_app.activity.NewOAActivity;
import com.zd.www.edu_app.activity.NoticeManageActivity;
import com.zd.www.edu_app.activity.OptionalCourseManageActivity;
import com.zd.www.edu_app.activity.OptionalCoursePublishListActivity;
import com.zd.www.edu_app.activity.OptionalCourseScoreActivity;
import com.zd.www.edu_app.activity.OptionalCourseStudyActivity;
import com.zd.www.edu_app.activity.PropertyQueryActivity;
import com.zd.www.edu_app.activity.QueryOAActivity;
import com.zd.www.edu_app.activity.QueryScheduleActivity;
import com.zd.www.edu_app.activity.QueryScore4StuActivity;
import com.zd.www.edu_app.activity.QueryScore4TeacherActivity;
import com.zd.www.edu_app.activity.QuestionnaireListActivity;
import com.zd.www.edu_app.activity.ResidenceListActivity;
import com.zd.www.edu_app.activity.ResourceListActivity;
import com.zd.www.edu_app.activity.SalaryListActivity;
import com.zd.www.edu_app.activity.SelectTaskActivity;
import com.zd.www.edu_app.activity.SignActivity;
import com.zd.www.edu_app.activity.StudentSelectCourseActivity;
import com.zd.www.edu_app.activity.StudyLearningManageActivity;
import com.zd.www.edu_app.activity.SubjectReviewListActivity;
import com.zd.www.edu_app.activity.TableTaskFillActivityNew;
import com.zd.www.edu_app.activity.TableTaskListActivity;
import com.zd.www.edu_app.activity.TaskListForEnterAuditViewActivityNew;
import com.zd.www.edu_app.activity.TaskListForStatsActivity;
import com.zd.www.edu_app.activity.TaskListForTableViewActivity;
import com.zd.www.edu_app.activity.TodoOAActivity;
import com.zd.www.edu_app.activity.UserInfoActivity;
import com.zd.www.edu_app.activity.WalkClassStatisticsActivity;
import com.zd.www.edu_app.activity.ZhszProjectListActivity;
import com.zd.www.edu_app.activity.ZhszStudentListActivity;
import com.zd.www.edu_app.activity.ZhszSummaryTableActivity;
import com.zd.www.edu_app.adapter.WorkAdapter;
import com.zd.www.edu_app.bean.TermTask;
import com.zd.www.edu_app.bean.Work;
import com.zd.www.edu_app.bean.WorkBody;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The grid data lives in fields that several methods share. The request callbacks change that data
 * later, after onCreateView has already returned.
 */
public class WorkFragment extends BaseFragment {

    /**
     * A flat list in display order. Header entries (isHeader true) mark a group and are followed
     * by that group's body entries. The click handler indexes this list by adapter position, so
     * its order must match what the grid shows.
     */
    private List<Work> listWork = new ArrayList<>();

    private WorkAdapter adapter;

    /**
     * The login type read in initData. The 综合素质总表查看 tap reads it again to choose its destination.
     */
    private int userType;

    /**
     * Stays null until the term-task request succeeds, so taps made before then always fall
     * through to the name switch.
     */
    private List<TermTask> listTermTask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_work, container, false);
        ImmersionBar.setTitleBar(getActivity(), layout.findViewById(R.id.layout_top_bar));
        initView(layout);
        initData();
        return layout;
    }

    private void initView(View view) {
        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Four items share one row of the grid.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter receives listWork, and the body and header item layouts, together with it.
        // Later changes go into listWork in place and are followed by notifyDataSetChanged, so the
        // grid picks up the new content.
        adapter = new WorkAdapter(context, R.layout.item_work_group_body, R.layout.item_work_group_head, listWork);
        // Turns on the item load animation. isFirstOnly(false) replays it each time an item
        // appears, not just the first time.
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is used directly as an index into listWork. This only works because
                // the list and the adapter's rows stay in the same order.
                Work work = listWork.get(position);
                Intent intent = new Intent();
                // Headers are group titles only, so a tap on one does nothing.
                if (work.isHeader) {
                    return;
                }

                // Items are routed by display name, so each case label must match the exact string
                // given to WorkBody in initTeacherData, initStudentData or the term-task loader.
                String name = work.t.getName();
                // Term tasks are checked before the fixed switch. A server link whose name equals
                // a built-in item such as 课表查询 therefore opens the term-task screen, not the
                // built-in one.
                TermTask tt = getTermTask(name);
                if (tt != null) {
                    handleTermTaskClick(tt);
                    return;
                }
                // A name with no case, for example 表格任务发布 with no matching term task, falls
                // through the switch without starting anything.
                switch (name) {
                    case "新建工作":
                        startActivity(new Intent(getActivity(), NewOAActivity.class));
                        break;
                    case "待办工作":
                        startActivity(new Intent(getActivity(), TodoOAActivity.class));
                        break;
                    case "查询工作":
                        startActivity(new Intent(getActivity(), QueryOAActivity.class));
                        break;
                    case "签阅工作":
                        startActivity(new Intent(getActivity(), SignActivity.class));
                        break;
                    case "会议管理":
                        startActivity(new Intent(getActivity(), MeetingListActivity.class));
                        break;
                    case "问卷调查":
                        startActivity(new Intent(getActivity(), QuestionnaireListActivity.class));
                        break;
                    case "公告公示管理":
                        startActivity(new Intent(getActivity(), NoticeManageActivity.class));
                        break;
                    // These five task entries reuse the same SelectTaskActivity. They differ only
                    // in the operation extra: 填写, 审核, 查看, 总表 or 统计. removeTask strips these same
                    // five names once term tasks arrive.
                    case "任务填写":
                        intent.setClass(context, SelectTaskActivity.class);
                        intent.putExtra("operation", "填写");
                        startActivity(intent);
                        break;
                    case "任务审核":
                        intent.setClass(context, SelectTaskActivity.class);
                        intent.putExtra("operation", "审核");
                        startActivity(intent);
                        break;
                    case "任务查看":
                        intent.setClass(context, SelectTaskActivity.class);
                        intent.putExtra("operation", "查看");
                        startActivity(intent);
                        break;
                    case "表格任务填写":
                        startActivity(new Intent(getActivity(), TableTaskFillActivityNew.class));
                        break;
                    case "表格任务发布":
                        startActivity(new Intent(getActivity(), TableTaskListActivity.class));
                        break;
                    case "任务总表查看":
                        intent.setClass(context, SelectTaskActivity.class);
                        intent.putExtra("operation", "总表");
                        startActivity(intent);
                        break;
                    case "任务统计":
                        intent.setClass(context, SelectTaskActivity.class);
                        intent.putExtra("operation", "统计");
                        startActivity(intent);
                        break;
                    case "课表查询":
                        startActivity(new Intent(getActivity(), QueryScheduleActivity.class));
                        break;
                    case "学生成绩查询":
                        startActivity(new Intent(getActivity(), QueryScore4TeacherActivity.class));
                        break;
                    case "学生走班统计":
                        startActivity(new Intent(getActivity(), WalkClassStatisticsActivity.class));
                        break;
                    case "调代课管理":
                        startActivity(new Intent(getActivity(), ExchangeCourseActivity.class));
                        break;
                    case "选修课管理":
                        startActivity(new Intent(getActivity(), OptionalCourseManageActivity.class));
                        break;
                    case "研究性学习管理":
                        startActivity(new Intent(getActivity(), StudyLearningManageActivity.class));
                        break;
                    // The three 综合素质 entries open ZhszProjectListActivity with an English
                    // operation code (enter, audit, query) and their own title as the screen
                    // title.
                    case "综合素质录入":
                        intent.setClass(context, ZhszProjectListActivity.class);
                        intent.putExtra("operation", "enter");
                        intent.putExtra("title", "综合素质录入");
                        startActivity(intent);
                        break;
                    case "综合素质审核":
                        intent.setClass(context, ZhszProjectListActivity.class);
                        intent.putExtra("operation", "audit");
                        intent.putExtra("title", "综合素质审核");
                        startActivity(intent);
                        break;
                    case "综合素质查询":
                        intent.setClass(context, ZhszProjectListActivity.class);
                        intent.putExtra("operation", "query");
                        intent.putExtra("title", "综合素质查询");
                        startActivity(intent);
                        break;
                    // The target depends on userType. Type 3 opens the student list. Type 4 opens
                    // the summary table with type=student. Any other type, including 5, which also
                    // gets this item from initStudentData, starts nothing.
                    case "综合素质总表查看":
                        switch (userType) {
                            case 3:
                                startActivity(new Intent(getActivity(), ZhszStudentListActivity.class));
                                break;
                            case 4:
                                intent.setClass(context, ZhszSummaryTableActivity.class);
                                intent.putExtra("type", "student");
                                startActivity(intent);
                                break;
                        }

                        break;
                    case "住宿管理":
                        startActivity(new Intent(getActivity(), ResidenceListActivity.class));
                        break;
                    case "我指导的社团":
                        startActivity(new Intent(getActivity(), MyGuideAssociationListActivity.class));
                        break;
                    case "我辅导的学生":
                        startActivity(new Intent(getActivity(), MyTutorStuActivity.class));
                        break;
                    case "我的选修教学班":
                        startActivity(new Intent(getActivity(), MyOptionalCourseListActivity.class));
                        break;
                    case "我的监考任务":
                        startActivity(new Intent(getActivity(), MyMonitorTaskActivity.class));
                        break;
                    case "生涯规划":
                        startActivity(new Intent(getActivity(), CareerPlanActivity.class));
                        break;
                    case "我的社团":
                        startActivity(new Intent(getActivity(), MyJoinedAssociationActivity.class));
                        break;
                    case "我的考场安排":
                        startActivity(new Intent(getActivity(), MyExamRoomArrangeActivity.class));
                        break;
                    case "我的考勤":
                        startActivity(new Intent(getActivity(), MyAttendanceActivity.class));
                        break;
                    case "我管理的社团":
                        startActivity(new Intent(getActivity(), AssociationManageActivity.class));
                        break;
                    case "资产查询":
                        startActivity(new Intent(getActivity(), PropertyQueryActivity.class));
                        break;
                    case "门禁管理":
                        startActivity(new Intent(getActivity(), DoorManageActivity.class));
                        break;
                    case "考勤管理":
                        startActivity(new Intent(getActivity(), AttendanceMangeActivityNew.class));
                        break;
                    case "实验管理":
                        startActivity(new Intent(getActivity(), ExperimentRecordActivity.class));
                        break;
                    case "我的资源库":
                        startActivity(new Intent(getActivity(), ResourceListActivity.class));
                        break;
                    case "我的课题":
                        startActivity(new Intent(getActivity(), MySubjectActivity.class));
                        break;
                    case "我指导的课题":
                        startActivity(new Intent(getActivity(), MyGuideSubjectActivity.class));
                        break;
                    case "教师课题审核":
                        startActivity(new Intent(getActivity(), SubjectReviewListActivity.class));
                        break;
                    case "我的业务档案":
                        startActivity(new Intent(getActivity(), MyProfileListActivity.class));
                        break;
                    case "我的班级信息":
                        // Opens the user info screen in class-info mode, not as the plain profile.
                        intent.setClass(context, UserInfoActivity.class);
                        intent.putExtra("type", "class_info");
                        startActivity(intent);
                        break;
                    case "研究性学习":
                        startActivity(new Intent(getActivity(), MyStudyLearningActivity.class));
                        break;
                    case "选修课学习":
                        startActivity(new Intent(getActivity(), OptionalCourseStudyActivity.class));
                        break;
                    case "选修课报名":
                        startActivity(new Intent(getActivity(), OptionalCoursePublishListActivity.class));
                        break;
                    case "选修课成绩查询":
                        startActivity(new Intent(getActivity(), OptionalCourseScoreActivity.class));
                        break;
                    case "学业成绩查询":
                        startActivity(new Intent(getActivity(), QueryScore4StuActivity.class));
                        break;
                    case "高考走班选课":
                        startActivity(new Intent(getActivity(), StudentSelectCourseActivity.class));
                        break;
                    case "工资查询":
                        startActivity(new Intent(getActivity(), SalaryListActivity.class));
                        break;
                    case "校内信箱":
                        startActivity(new Intent(getActivity(), MailListActivity.class));
                        break;
                }
            }

            // Scans listTermTask in order and returns the first entry whose link name equals the
            // tapped name. It returns null when the list is null, is rejected by isListValid, or
            // has no match.
            private TermTask getTermTask(String name) {
                if (ValidateUtil.isListValid(listTermTask)) {
                    for (int i = 0; i < listTermTask.size(); i++) {
                        TermTask tt = listTermTask.get(i);
                        if (tt.getLinkName().equals(name)) {
                            return tt;
                        }
                    }
                }
                return null;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Copies the link name and task type id into extras, then picks the target from the server's
     * operation string.
     */
    private void handleTermTaskClick(TermTask data) {
        Intent intent = new Intent();
        intent.putExtra("task_name", data.getLinkName());
        intent.putExtra("task_id", data.getTaskTypeId());
        // enter, audit and view share one list activity and pass their mode as the Chinese
        // operation extra. stats and table open their own activities and get no operation extra.
        switch (data.getOperation()) {
            case "enter":
                intent.setClass(context, TaskListForEnterAuditViewActivityNew.class);
                intent.putExtra("operation", "填写");
                break;
            case "audit":
                intent.setClass(context, TaskListForEnterAuditViewActivityNew.class);
                intent.putExtra("operation", "审核");
                break;
            case "view":
                intent.setClass(context, TaskListForEnterAuditViewActivityNew.class);
                intent.putExtra("operation", "查看");
                break;
            case "stats":
                intent.setClass(context, TaskListForStatsActivity.class);
                break;
            case "table":
                intent.setClass(context, TaskListForTableViewActivity.class);
                break;

        }
        startActivity(intent);
    }

    /**
     * Rebuilds the built-in items, then requests the term tasks. The request's callbacks are what
     * prune empty groups and refresh the grid.
     */
    private void initData() {
        // The list is a field that was set when the fragment was created. Clearing it first stops
        // a second onCreateView on the same fragment from adding every entry twice.
        listWork.clear();
        userType = ConstantsData.loginData.getType();
        // Type 3 gets the initTeacherData layout. Types 4 and 5 both get initStudentData. Any
        // other type adds no built-in items, so only term tasks, if any, can appear.
        switch (userType) {
            case 3:
                initTeacherData();
                break;
            case 4:
                initStudentData();
                break;
            case 5:
                initStudentData();
                break;
        }
        getTermTask();
    }

    /**
     * Sends the task-desk link request using the inherited observable, cb, cbError and Req fields.
     * Both handlers are stored before startRequest(true) is called.
     */
    private void getTermTask() {
        observable = RetrofitManager.builder().getService().getTaskDeskLinkList(Req);
        cb = dcRsp -> {
            // dcRsp.getData() is serialized to JSON text with fastjson and parsed back as a
            // TermTask list. This converts the untyped data into typed beans.
            String json = JSON.toJSONString(dcRsp.getData());
            listTermTask = JSON.parseArray(json, TermTask.class);
            if (ValidateUtil.isListValid(listTermTask)) {
                List<Work> listToAdd = new ArrayList<>();
                // Builds a 学期任务 header followed by one entry per term task, using the server's
                // link name and icon path. For example, two tasks A and B become [H 学期任务, A, B].
                listToAdd.add(new Work(true, "学期任务"));
                for (int i = 0; i < listTermTask.size(); i++) {
                    TermTask data = listTermTask.get(i);
                    listToAdd.add(new Work(new WorkBody(data.getLinkName(), data.getIconPath())));
                }
                // Inserting at index 0 puts the term-task group above all built-in groups. For
                // example, [H 办公事务, 新建工作] becomes [H 学期任务, A, B, H 办公事务, 新建工作].
                listWork.addAll(0, listToAdd);
            }

            // Runs after the insert, so it sees the final list. It drops headers left with no
            // items by the permission checks.
            removeInvalidHead();

            // Only when term tasks exist are the generic task shortcuts removed, so they stay
            // available as a fallback when the server returns none.
            if (ValidateUtil.isListValid(listTermTask)) {
                removeTask();
            }
            adapter.notifyDataSetChanged();
        };

        // On failure, no term-task group is added. The built-in list is still pruned of empty
        // headers and shown, so the grid does not stay without a refresh.
        cbError = dcRsp -> {
            removeInvalidHead();
            adapter.notifyDataSetChanged();
        };
        startRequest(true);
    }

    /**
     * Keeps every header and every item except the five generic task names. It builds a new list
     * and then refills listWork in place, so the list the grid was built with is the one that
     * changes.
     */
    private void removeTask() {
        List<Work> listNew = new ArrayList<>();
        for (int i = 0; i < listWork.size(); i++) {
            Work work = listWork.get(i);
            if (work.isHeader) {
                listNew.add(work);
            } else {
                String name = work.t.getName();
                if (!name.equals("任务填写")
                        && !name.equals("任务审核")
                        && !name.equals("任务查看")
                        && !name.equals("任务统计")
                        && !name.equals("任务总表查看")) {
                    listNew.add(work);
                }
            }
        }
        listWork.clear();
        listWork.addAll(listNew);
    }

    /**
     * Drops headers that are not directly followed by an item. Example: [H 我的事务, H 办公事务, 新建工作, H
     * 教学事务] loses its trailing header, giving [H 我的事务, H 办公事务, 新建工作]. The loop then drops H 我的事务
     * because the next entry is a header, leaving [H 办公事务, 新建工作].
     */
    private void removeInvalidHead() {
        if (ValidateUtil.isListValid(listWork)) {
            // The trailing header is removed up front. Even without this step, the loop below
            // would also drop a header in last position, because it has no next entry.
            Work workLastOne = listWork.get(listWork.size() - 1);
            if (workLastOne.isHeader) {
                listWork.remove(listWork.size() - 1);
            }

            // 处理有头无体的情况
            List<Work> listNew = new ArrayList<>();
            for (int i = 0; i < listWork.size(); i++) {
                Work work = listWork.get(i);
                if (work.isHeader) {
                    // A header is kept only if an entry exists after it and that entry is an item.
                    // So a header in last position is always dropped.
                    if (i + 1 < listWork.size()) {
                        Work workNext = listWork.get(i + 1);
                        if (!workNext.isHeader) {
                            listNew.add(work);
                        }
                    }
                } else {
                    listNew.add(work);
                }
            }
            // Refills listWork in place, not by assigning a new list, so the list the adapter was
            // given holds the result.
            listWork.clear();
            listWork.addAll(listNew);
        }
    }

    /**
     * Returns the index of the first header after position 0. For [H, B, B, H, B] that is 3. It
     * returns 0 when no later header exists, including for an empty or one-entry list.
     */
    private int getTermTaskInsertPosition() {
        for (int i = 1; i < listWork.size(); i++) {
            Work work = listWork.get(i);
            if (work.isHeader) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Appends five groups in fixed order: 我的事务, 办公事务, 教学事务, 德育事务, 后勤事务. Each header is always
     * added, and each item only if PermissionUtil.isAuthorized accepts its code. A group with no
     * authorized items keeps its bare header until removeInvalidHead runs in a request callback.
     */
    private void initTeacherData() {
        listWork.add(new Work(true, "我的事务"));
        if (PermissionUtil.isAuthorized(500)) {
            listWork.add(new Work(new WorkBody("我的业务档案", R.mipmap.ic_my_profile)));
        }
        if (PermissionUtil.isAuthorized(501)) {
            listWork.add(new Work(new WorkBody("我的资源库", R.mipmap.ic_fun_my_resource)));
        }
        if (PermissionUtil.isAuthorized(502)) {
            listWork.add(new Work(new WorkBody("工资查询", R.mipmap.ic_salary_query)));
        }
        if (PermissionUtil.isAuthorized(503)) {
            listWork.add(new Work(new WorkBody("校内信箱", R.mipmap.ic_mail)));
        }
        if (PermissionUtil.isAuthorized(220)) {
            listWork.add(new Work(new WorkBody("我的选修教学班", R.mipmap.ic_fun_my_optional_class)));
        }
        if (PermissionUtil.isAuthorized(210)) {
            listWork.add(new Work(new WorkBody("我指导的课题", R.mipmap.ic_my_subject)));
        }
        if (PermissionUtil.isAuthorized(221)) {
            listWork.add(new Work(new WorkBody("我的课题", R.mipmap.ic_fun_my_subject)));
        }
        if (PermissionUtil.isAuthorized(201)) {
            listWork.add(new Work(new WorkBody("我的监考任务", R.mipmap.ic_monitor_task)));
        }
        if (PermissionUtil.isAuthorized(304)) {
            listWork.add(new Work(new WorkBody("我指导的社团", R.mipmap.ic_association_manage)));
        }
        if (PermissionUtil.isAuthorized(306)) {
            listWork.add(new Work(new WorkBody("我辅导的学生", R.mipmap.ic_my_totor_stu)));
        }

        listWork.add(new Work(true, "办公事务"));
        if (PermissionUtil.isAuthorized(100)) {
            listWork.add(new Work(new WorkBody("新建工作", R.mipmap.ic_new_work)));
        }
        if (PermissionUtil.isAuthorized(101)) {
            listWork.add(new Work(new WorkBody("待办工作", R.mipmap.ic_todo_work)));
        }
        if (PermissionUtil.isAuthorized(102)) {
            listWork.add(new Work(new WorkBody("查询工作", R.mipmap.ic_query_work)));
        }
        if (PermissionUtil.isAuthorized(103)) {
            listWork.add(new Work(new WorkBody("签阅工作", R.mipmap.ic_sign_work)));
        }
        if (PermissionUtil.isAuthorized(104)) {
            listWork.add(new Work(new WorkBody("会议管理", R.mipmap.ic_meeting_manage)));
        }
        if (PermissionUtil.isAuthorized(105)) {
            listWork.add(new Work(new WorkBody("问卷调查", R.mipmap.ic_questionnaire)));
        }
        if (PermissionUtil.isAuthorized(106)) {
            listWork.add(new Work(new WorkBody("公告公示管理", R.mipmap.ic_notice_manage)));
        }
        if (PermissionUtil.isAuthorized(107)) {
            listWork.add(new Work(new WorkBody("任务填写", R.mipmap.ic_task_input)));
        }
        if (PermissionUtil.isAuthorized(108)) {
            listWork.add(new Work(new WorkBody("任务审核", R.mipmap.ic_task_review)));
        }
        if (PermissionUtil.isAuthorized(109)) {
            listWork.add(new Work(new WorkBody("任务查看", R.mipmap.ic_task_view)));
        }
        if (PermissionUtil.isAuthorized(110)) {
            listWork.add(new Work(new WorkBody("任务统计", R.mipmap.ic_fun_task_statistics)));
        }
        if (PermissionUtil.isAuthorized(111)) {
            listWork.add(new Work(new WorkBody("任务总表查看", R.mipmap.ic_fun_task_view_summary_table)));
        }
        if (PermissionUtil.isAuthorized(115)) {
            listWork.add(new Work(new WorkBody("表格任务填写", R.mipmap.ic_fun_table_task_fill)));
        }

        listWork.add(new Work(true, "教学事务"));
        if (PermissionUtil.isAuthorized(200)) {
            listWork.add(new Work(new WorkBody("课表查询", R.mipmap.ic_query_schedule)));
        }
        if (PermissionUtil.isAuthorized(202)) {
            listWork.add(new Work(new WorkBody("学生成绩查询", R.mipmap.ic_score_query)));
        }
        if (PermissionUtil.isAuthorized(203)) {
            listWork.add(new Work(new WorkBody("学生走班统计", R.mipmap.ic_walk_statistics)));
        }
        if (PermissionUtil.isAuthorized(204)) {
            listWork.add(new Work(new WorkBody("选修课管理", R.mipmap.ic_optional_course_manage)));
        }
        if (PermissionUtil.isAuthorized(205)) {
            listWork.add(new Work(new WorkBody("研究性学习管理", R.mipmap.ic_study_learning_manage)));
        }
        if (PermissionUtil.isAuthorized(206)) {
            listWork.add(new Work(new WorkBody("考勤管理", R.mipmap.ic_fun_attendance_manage)));
        }
        if (PermissionUtil.isAuthorized(207)) {
            listWork.add(new Work(new WorkBody("调代课管理", R.mipmap.ic_zhsz_add)));
        }
        if (PermissionUtil.isAuthorized(208)) {
            listWork.add(new Work(new WorkBody("教师课题审核", R.mipmap.ic_subject_review)));
        }
        if (PermissionUtil.isAuthorized(209)) {
            listWork.add(new Work(new WorkBody("实验管理", R.mipmap.ic_experiment_manage)));
        }

        listWork.add(new Work(true, "德育事务"));
        if (PermissionUtil.isAuthorized(300)) {
            listWork.add(new Work(new WorkBody("综合素质录入", R.mipmap.ic_zhsz_add)));
        }
        if (PermissionUtil.isAuthorized(301)) {
            listWork.add(new Work(new WorkBody("综合素质审核", R.mipmap.ic_zhsz_review)));
        }
        if (PermissionUtil.isAuthorized(302)) {
            listWork.add(new Work(new WorkBody("综合素质查询", R.mipmap.ic_zhsz_query)));
        }
        if (PermissionUtil.isAuthorized(303)) {
            listWork.add(new Work(new WorkBody("综合素质总表查看", R.mipmap.ic_zhsz_summary_table)));
        }
        if (PermissionUtil.isAuthorized(305)) {
            listWork.add(new Work(new WorkBody("住宿管理", R.mipmap.ic_residence_manage)));
        }

        listWork.add(new Work(true, "后勤事务"));
        if (PermissionUtil.isAuthorized(400)) {
            listWork.add(new Work(new WorkBody("资产查询", R.mipmap.ic_property_manage)));
        }
        if (PermissionUtil.isAuthorized(401)) {
            listWork.add(new Work(new WorkBody("门禁管理", R.mipmap.ic_open_door)));
        }
    }

    /**
     * Used for login types 4 and 5. The groups are 办公事务, 教学事务, 德育事务 and 我的事务, so 我的事务 comes last,
     * unlike in initTeacherData. Several items here, such as 学业成绩查询, 我的考勤 and 生涯规划, appear only in
     * this method, each with its own permission code.
     */
    private void initStudentData() {
        listWork.add(new Work(true, "办公事务"));
        if (PermissionUtil.isAuthorized(100)) {
            listWork.add(new Work(new WorkBody("新建工作", R.mipmap.ic_new_work)));
        }
        if (PermissionUtil.isAuthorized(101)) {
            listWork.add(new Work(new WorkBody("待办工作", R.mipmap.ic_todo_work)));
        }
        if (PermissionUtil.isAuthorized(102)) {
            listWork.add(new Work(new WorkBody("查询工作", R.mipmap.ic_query_work)));
        }
        if (PermissionUtil.isAuthorized(103)) {
            listWork.add(new Work(new WorkBody("签阅工作", R.mipmap.ic_sign_work)));
        }

        if (PermissionUtil.isAuthorized(105)) {
            listWork.add(new Work(new WorkBody("问卷调查", R.mipmap.ic_questionnaire)));
        }
        if (PermissionUtil.isAuthorized(107)) {
            listWork.add(new Work(new WorkBody("任务填写", R.mipmap.ic_task_input)));
        }
        if (PermissionUtil.isAuthorized(108)) {
            listWork.add(new Work(new WorkBody("任务审核", R.mipmap.ic_task_review)));
        }
        if (PermissionUtil.isAuthorized(109)) {
            listWork.add(new Work(new WorkBody("任务查看", R.mipmap.ic_task_view)));
        }
        if (PermissionUtil.isAuthorized(115)) {
            listWork.add(new Work(new WorkBody("表格任务填写", R.mipmap.ic_fun_table_task_fill)));
        }

        listWork.add(new Work(true, "教学事务"));
        if (PermissionUtil.isAuthorized(200)) {
            listWork.add(new Work(new WorkBody("课表查询", R.mipmap.ic_query_schedule)));
        }
        if (PermissionUtil.isAuthorized(222)) {
            listWork.add(new Work(new WorkBody("学业成绩查询", R.mipmap.ic_score_query)));
        }
        if (PermissionUtil.isAuthorized(211)) {
            listWork.add(new Work(new WorkBody("我的班级信息", R.mipmap.ic_fun_my_class_info)));
        }
        if (PermissionUtil.isAuthorized(212)) {
            listWork.add(new Work(new WorkBody("我的考场安排", R.mipmap.ic_fun_exam_room_arrange)));
        }
        if (PermissionUtil.isAuthorized(213)) {
            listWork.add(new Work(new WorkBody("研究性学习", R.mipmap.ic_fun_study_learning)));
        }
        if (PermissionUtil.isAuthorized(214)) {
            listWork.add(new Work(new WorkBody("高考走班选课", R.mipmap.ic_fun_select_course)));
        }
        if (PermissionUtil.isAuthorized(215)) {
            listWork.add(new Work(new WorkBody("选修课报名", R.mipmap.ic_fun_optional_course_enroll)));
        }
        if (PermissionUtil.isAuthorized(216)) {
            listWork.add(new Work(new WorkBody("选修课学习", R.mipmap.ic_fun_optional_course_study)));
        }
        if (PermissionUtil.isAuthorized(217)) {
            listWork.add(new Work(new WorkBody("选修课成绩查询", R.mipmap.ic_fun_optional_course_score)));
        }

        listWork.add(new Work(true, "德育事务"));
        // This group has no 综合素质审核 entry. Even so, the tap switch still handles that name for any
        // list that contains it.
        if (PermissionUtil.isAuthorized(300)) {
            listWork.add(new Work(new WorkBody("综合素质录入", R.mipmap.ic_zhsz_add)));
        }
        if (PermissionUtil.isAuthorized(302)) {
            listWork.add(new Work(new WorkBody("综合素质查询", R.mipmap.ic_zhsz_query)));
        }
        if (PermissionUtil.isAuthorized(303)) {
            listWork.add(new Work(new WorkBody("综合素质总表查看", R.mipmap.ic_zhsz_summary_table)));
        }
        if (PermissionUtil.isAuthorized(307)) {
            listWork.add(new Work(new WorkBody("生涯规划", R.mipmap.ic_fun_career_plan)));
        }
        if (PermissionUtil.isAuthorized(308)) {
            listWork.add(new Work(new WorkBody("我管理的社团", R.mipmap.ic_association_manage)));
        }
        if (PermissionUtil.isAuthorized(309)) {
            listWork.add(new Work(new WorkBody("我的社团", R.mipmap.ic_fun_my_association)));
        }


        // As in the other groups, this header stays only if at least one of the three items below
        // passes its permission check, or once removeInvalidHead has run.
        listWork.add(new Work(true, "我的事务"));
        if (PermissionUtil.isAuthorized(500)) {
            listWork.add(new Work(new WorkBody("我的业务档案", R.mipmap.ic_my_profile)));
        }
        if (PermissionUtil.isAuthorized(501)) {
            listWork.add(new Work(new WorkBody("我的资源库", R.mipmap.ic_fun_my_resource)));
        }
        if (PermissionUtil.isAuthorized(504)) {
            listWork.add(new Work(new WorkBody("我的考勤", R.mipmap.ic_fun_attendance_manage)));
        }
    }


}
