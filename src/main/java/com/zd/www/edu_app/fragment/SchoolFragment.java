/*
 * Builds the school function menu as a four-column grid of grouped entries, and each entry opens
 * its feature by name through FunctionUtil. When the view is created, the fragment sets up the
 * RecyclerView and a loading status layout. It then requests the term task list through the
 * request fields and startRequest inherited from BaseFragment, and success, error and request
 * failure all end in initLocalData. That method fills listFun with teacher or student entries,
 * chosen by the login user type and filtered by PermissionUtil. It then prunes group headers that
 * have no entries, drops the generic task entries when term tasks came back, and shows either the
 * grid or the empty layout. listFun is the one list the adapter holds, so every rebuild changes it
 * in place.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.gyf.barlibrary.ImmersionBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.WorkAdapter;
import com.zd.www.edu_app.bean.FunBody;
import com.zd.www.edu_app.bean.Function;
import com.zd.www.edu_app.bean.TermTask;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FunctionUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.RecyclerViewAnimation1;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on fields and helpers inherited from BaseFragment (context, observable, Req, the three
 * callbacks, startRequest, initStatusLayout and statusLayoutManager), which must be set up in the
 * order onCreateView uses.
 */
public class SchoolFragment extends BaseFragment {
    private RecyclerView mRecyclerView;
    private WorkAdapter adapter;
    /**
     * The same list object is handed to WorkAdapter, so it is only ever cleared and refilled,
     * never reassigned; a new list here would leave the adapter showing the old one and break the
     * click lookup by position.
     */
    private List<Function> listFun = new ArrayList<>();
    /**
     * Read once when the fragment object is constructed, so ConstantsData.loginData must already
     * be set by then, and a later change of login type is not seen by this instance.
     */
    private int userType = ConstantsData.loginData.getType();
    /**
     * Stays null until a successful response is parsed; the error and failure paths leave it
     * untouched, which keeps the task entries in the menu.
     */
    private List<TermTask> listTermTask;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is inflated first because both the title bar setup and initView look up
        // children inside it.
        View view = inflater.inflate(R.layout.fragment_school, container, false);
        // The top bar inside this layout is passed to ImmersionBar so the title bar is adjusted
        // for the immersive status bar.
        ImmersionBar.setTitleBar(getActivity(), view.findViewById(R.id.layout_top_bar));
        // initView must run before initData, since every request callback ends in initLocalData,
        // which uses the adapter and statusLayoutManager created here.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // The menu is built only after the term task request settles, so the grid shows the
        // loading layout until then.
        getTermTask();
    }

    private void getTermTask() {
        // The service call is only stored in the inherited observable here; nothing is sent until
        // startRequest runs after all three callbacks are assigned.
        observable = RetrofitManager.builder().getService().getTaskDeskLinkList(Req);
        cb = rsp -> {
            // The response data is serialized back to JSON and parsed again as a TermTask array,
            // which turns whatever generic structure getData returns into typed objects before the
            // menu is built.
            listTermTask = JSON.parseArray(JSON.toJSONString(rsp.getData()), TermTask.class);
            // 取得学期任务列表
            initLocalData();
        };
        // On an error response the menu is still built, but listTermTask keeps its previous value
        // (null on first load), so the task entries stay visible.
        cbError = rsp -> {
            initLocalData();
        };
        // A failed request also falls back to the permission-based menu, so the screen never stays
        // on the loading layout.
        cbRequestFail = rsp -> {
            initLocalData();
        };
        // Starts the request with the callbacks set above; the meaning of the false flag lies in
        // BaseFragment.
        startRequest(false);
    }

    private void initView(View view) {
        initRecyclerView(view);
        // Must follow initRecyclerView, because mRecyclerView is still null before it and the
        // status layout wraps that view.
        initStatusLayout(mRecyclerView);

        // The loading layout stays until initLocalData switches to the success or empty layout.
        statusLayoutManager.showLoadingLayout();
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // Four columns per row; how headers span the row is decided by the adapter.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The adapter gets an item layout and a header layout plus the live listFun reference, so
        // later in-place edits followed by notifyDataSetChanged are enough to refresh it.
        adapter = new WorkAdapter(context, R.layout.item_oa_body, R.layout.item_oa_head, listFun);
        adapter.openLoadAnimation(new RecyclerViewAnimation1());
        // With isFirstOnly(false) the load animation plays on every bind, not just on the first
        // appearance of each item.
        adapter.isFirstOnly(false);
        // The lambda parameter named adapter shadows the field; the position indexes listFun
        // directly, which holds because the adapter displays that same list.
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            Function function = listFun.get(position);
            // Header rows are group titles and ignore clicks.
            if (!function.isHeader) {
                String funName = function.t.getName();
                // The display name is the key FunctionUtil.handleJump uses to choose the screen,
                // so entry names must match the names it expects exactly.
                FunctionUtil.handleJump(context, funName);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initLocalData() {
        // Starts from empty so that a rebuild never duplicates entries.
        listFun.clear();
        // 用户类型 1、3 为教师菜单，4、5 为学生菜单
        switch (userType) {
            case 1:
                initTeacherData();
                break;
            case 3:
                initTeacherData();
                break;
            case 4:
                initStudentData();
                break;
            case 5:
                initStudentData();
                break;
            default:
                break;
        }

        // Header pruning runs before removeTask; headers are not re-checked after the task entries
        // are dropped.
        removeInvalidHead();

        // The generic task entries are removed only when the term task response parsed into a list
        // that ValidateUtil accepts.
        if (ValidateUtil.isListValid(listTermTask)) {
            removeTask();
        }

        // After pruning, an empty list means the user has no authorized entries, and the empty
        // layout is shown instead of the grid.
        if (ValidateUtil.isListValid(listFun)) {
            statusLayoutManager.showSuccessLayout();
            // The adapter already holds listFun, so a data-changed notice is all it needs to
            // redraw.
            adapter.notifyDataSetChanged();
        } else {
            statusLayoutManager.showEmptyLayout();
        }
    }

    private void removeTask() {
        // Survivors are collected in a temporary list and copied back into listFun, which avoids
        // removing while iterating and keeps the adapter's list reference.
        List<Function> listTempFun = new ArrayList<>();

        // 去掉各类任务入口，保留其余功能和分组标题
        for (int i = 0; i < listFun.size(); i++) {
            Function function = listFun.get(i);
            // Headers are always kept here, whatever entries follow them.
            if (function.isHeader) {
                listTempFun.add(function);
            } else {
                String funName = function.t.getName();
                // Exact string match: these five names fall into the empty branches and are
                // dropped, while names such as "表格任务填写" and "抢/选任务" differ and are kept.
                if (funName.equals("任务填写")) {

                } else if (funName.equals("任务审核")) {

                } else if (funName.equals("任务查看")) {

                } else if (funName.equals("任务统计")) {

                } else if (funName.equals("任务总表查看")) {

                } else {
                    // Every non-task entry survives in its original order.
                    listTempFun.add(function);
                }
            }
        }

        listFun.clear();
        listFun.addAll(listTempFun);
    }

    private void removeInvalidHead() {
        // Nothing to prune when the menu is empty, which also protects the size minus one index
        // below.
        if (!ValidateUtil.isListValid(listFun)) {
            return;
        }

        // A header at the very end has no entries under it, so it is removed before the scan.
        if (listFun.get(listFun.size() - 1).isHeader) {
            listFun.remove(listFun.size() - 1);
        }

        // Example: [办公事务, 教学事务, a, b, 德育事务, 后勤事务] loses 后勤事务 at the end, then the scan drops 办公事务
        // (followed by a header) and 德育事务 (now last), leaving [教学事务, a, b].
        List<Function> listTempFun = new ArrayList<>();

        // 只保留后面紧跟功能项的分组标题
        for (int i = 0; i < listFun.size(); i++) {
            Function function = listFun.get(i);
            if (function.isHeader) {
                // A header with no following element is dropped, which also catches a second
                // trailing header left after the removal above.
                if (i + 1 < listFun.size()) {
                    Function nextFun = listFun.get(i + 1);
                    // The check looks only at the next element of the original list, so a run of
                    // headers keeps just the last one, and only if an entry follows it.
                    if (nextFun.isHeader) {

                    } else {
                        listTempFun.add(function);
                    }
                }
            } else {
                // Entries are always kept; only headers are filtered.
                listTempFun.add(function);
            }
        }

        // Copied back into the same list object so the adapter keeps seeing it.
        listFun.clear();
        listFun.addAll(listTempFun);
    }

    private void initTeacherData() {
        // Headers are added without any check; removeInvalidHead later drops any group whose gated
        // entries were all refused.
        listFun.add(new Function(true, "办公事务"));
        // Each entry is added only when PermissionUtil.isAuthorized accepts its code, and the
        // order of these blocks is the order shown in the grid.
        if (PermissionUtil.isAuthorized(100)) {
            Function function = new Function(new FunBody("新建工作", R.mipmap.ic_fun_add_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(101)) {
            Function function = new Function(new FunBody("待办工作", R.mipmap.ic_fun_todo_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(102)) {
            Function function = new Function(new FunBody("查询工作", R.mipmap.ic_fun_view_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(103)) {
            Function function = new Function(new FunBody("签阅工作", R.mipmap.ic_fun_read_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(104)) {
            Function function = new Function(new FunBody("会议管理", R.mipmap.ic_fun_meeting_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(105)) {
            Function function = new Function(new FunBody("问卷调查", R.mipmap.ic_fun_questionnaire));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(106)) {
            Function function = new Function(new FunBody("公告公示管理", R.mipmap.ic_fun_notice_manage));
            listFun.add(function);
        }
        // The entries from here through "任务总表查看" are the ones removeTask drops when term tasks are
        // returned, so their names must stay in step with the strings it compares.
        if (PermissionUtil.isAuthorized(107)) {
            Function function = new Function(new FunBody("任务填写", R.mipmap.ic_fun_task_enter));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(108)) {
            Function function = new Function(new FunBody("任务审核", R.mipmap.ic_fun_task_audit));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(109)) {
            Function function = new Function(new FunBody("任务查看", R.mipmap.ic_fun_task_view));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(110)) {
            Function function = new Function(new FunBody("任务统计", R.mipmap.ic_fun_task_statistics));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(111)) {
            Function function = new Function(new FunBody("任务总表查看", R.mipmap.ic_fun_task_view_summary_table));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(115)) {
            Function function = new Function(new FunBody("表格任务填写", R.mipmap.ic_fun_table_task_fill));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(739)) {
            Function function = new Function(new FunBody("印章管理", R.mipmap.ic_fun_seal_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(733)) {
            Function function = new Function(new FunBody("师生职务查询", R.mipmap.ic_fun_teacher_stu_duty_query));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(765)) {
            Function function = new Function(new FunBody("查询没课教师", R.mipmap.ic_fun_task_view));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(770)) {
            Function function = new Function(new FunBody("抢/选任务", R.mipmap.ic_fun_assignment));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(797)) {
            Function function = new Function(new FunBody("校门进出管理", R.mipmap.ic_my_guide_subject));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(812)) {
            Function function = new Function(new FunBody("集体荣誉管理", R.mipmap.ic_fun_task_audit));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(813)) {
            Function function = new Function(new FunBody("年级工作安排管理", R.mipmap.ic_fun_task_enter));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(814)) {
            Function function = new Function(new FunBody("年级工作安排查看", R.mipmap.ic_fun_report_view));
            listFun.add(function);
        }

        // The teaching group header is followed further down by two entries added without a
        // permission check, so for teachers this header always survives pruning.
        listFun.add(new Function(true, "教学事务"));
        if (PermissionUtil.isAuthorized(200)) {
            Function class_schedule_query = new Function(new FunBody("课表查询", R.mipmap.ic_fun_schedule_green));
            listFun.add(class_schedule_query);
        }
        if (PermissionUtil.isAuthorized(202)) {
            Function function = new Function(new FunBody("成绩统计查询", R.mipmap.ic_fun_score_query));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(732)) {
            Function function = new Function(new FunBody("查看学生成绩", R.mipmap.ic_fun_query_stu_score));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(203)) {
            Function function = new Function(new FunBody("学生走班统计", R.mipmap.ic_fun_walk_class_statistics));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(204)) {
            Function function = new Function(new FunBody("选修课管理", R.mipmap.ic_fun_optional_course_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(767)) {
            Function function = new Function(new FunBody("学生选修课统计查询", R.mipmap.ic_fun_optional_course_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(205)) {
            Function function = new Function(new FunBody("研究性学习管理", R.mipmap.ic_fun_study_learning_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(206)) {
            Function function = new Function(new FunBody("考勤管理", R.mipmap.ic_fun_attendance_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(207)) {
            Function function = new Function(new FunBody("调代课管理", R.mipmap.ic_fun_exchange_course_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(208)) {
            Function function = new Function(new FunBody("教师课题审核", R.mipmap.ic_fun_subject_audit));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(209)) {
            Function function = new Function(new FunBody("实验管理", R.mipmap.ic_fun_experiment_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(402)) {
            Function function = new Function(new FunBody("讨论区", R.mipmap.ic_fun_discuss_zone));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(717)) {
            Function function = new Function(new FunBody("选修班学生报名审核", R.mipmap.ic_fun_optional_course_enroll_audit));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(724)) {
            Function function = new Function(new FunBody("考试/作业统计", R.mipmap.ic_fun_optional_course_enroll_audit));
            listFun.add(function);
        }
        // 学科考试
        Function courseTest = new Function(new FunBody("学科考试管理", R.mipmap.ic_fun_course_test));
        // Added without a permission check, together with the homework entry below, so every
        // teacher sees both.
        listFun.add(courseTest);

        Function fun = new Function(new FunBody("布置/批改作业", R.mipmap.ic_fun_homework_4_teacher));
        listFun.add(fun);

        if (PermissionUtil.isAuthorized(743)) {
            Function function = new Function(new FunBody("危化品管理", R.mipmap.ic_fun_danger_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(756)) {
            Function function = new Function(new FunBody("我教的课程", R.mipmap.ic_fun_my_teach_course));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(757)) {
            Function function = new Function(new FunBody("我学的课程", R.mipmap.ic_fun_my_study_course));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(807)) {
            Function function = new Function(new FunBody("公开课管理", R.mipmap.ic_fun_optional_course_manage));
            listFun.add(function);
        }

        // This group holds only permission-gated entries, so its header disappears when none is
        // authorized.
        listFun.add(new Function(true, "德育事务"));
        if (PermissionUtil.isAuthorized(300)) {
            Function quality_add = new Function(new FunBody("综合素质录入", R.mipmap.ic_fun_quality_add));
            listFun.add(quality_add);
        }
        if (PermissionUtil.isAuthorized(301)) {
            Function quality_audit = new Function(new FunBody("综合素质审核", R.mipmap.ic_fun_quality_audit));
            listFun.add(quality_audit);
        }
        if (PermissionUtil.isAuthorized(302)) {
            Function quality_query = new Function(new FunBody("综合素质查询", R.mipmap.ic_fun_quality_view));
            listFun.add(quality_query);
        }
        if (PermissionUtil.isAuthorized(3031)) {
            Function quality_summary_table_query = new Function(new FunBody("综合素质总表查看", R.mipmap.ic_fun_quality_summary_table));
            listFun.add(quality_summary_table_query);
        }
        if (PermissionUtil.isAuthorized(716)) {
            Function function = new Function(new FunBody("综合素质公示", R.mipmap.ic_fun_quality_public));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(737)) {
            Function function = new Function(new FunBody("住宿管理", R.mipmap.ic_residence_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(721)) {
            Function function = new Function(new FunBody("我的班级", R.mipmap.ic_fun_my_class));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(723)) {
            Function function = new Function(new FunBody("校内人脸识别", R.mipmap.ic_fun_my_class));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(758)) {
            Function function = new Function(new FunBody("体质测试成绩管理", R.mipmap.ic_fun_physical_score_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(759)) {
            Function function = new Function(new FunBody("体质测试成绩查看", R.mipmap.ic_fun_physical_score_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(760)) {
            Function function = new Function(new FunBody("体质测试统计查看", R.mipmap.ic_fun_physical_stat));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(761)) {
            Function function = new Function(new FunBody("体质测试数据调节", R.mipmap.ic_fun_physical_data_adjust));
            listFun.add(function);
        }


        // The logistics group appears only in the teacher menu; the student menu has no such
        // group.
        listFun.add(new Function(true, "后勤事务"));
        if (PermissionUtil.isAuthorized(400)) {
            Function dormitory_query = new Function(new FunBody("资产查询", R.mipmap.ic_fun_asset_manage));
            listFun.add(dormitory_query);
        }
        if (PermissionUtil.isAuthorized(748)) {
            Function function = new Function(new FunBody("校舍资产查询", R.mipmap.ic_fun_building_asset_query));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(750)) {
            Function function = new Function(new FunBody("资产盘点", R.mipmap.ic_fun_asset_inventory));
            listFun.add(function);
        }

        // Added without a permission check, which keeps the logistics header for every teacher.
        Function class_attendance_query = new Function(new FunBody("物联数据查询", R.mipmap.ic_fun_iot_data));
        listFun.add(class_attendance_query);

        if (PermissionUtil.isAuthorized(731)) {
            Function function = new Function(new FunBody("物资领用", R.mipmap.ic_fun_asset_use));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(768)) {
            Function function = new Function(new FunBody("物资领取管理", R.mipmap.ic_fun_asset_use));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(769)) {
            Function function = new Function(new FunBody("资产交接管理", R.mipmap.ic_fun_asset_use));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(803)) {
            Function function = new Function(new FunBody("物品出借管理", R.mipmap.ic_fun_asset_use));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(401)) {
            Function function = new Function(new FunBody("门禁管理", R.mipmap.ic_fun_door_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(734)) {
            Function function = new Function(new FunBody("安防视频管理", R.mipmap.ic_fun_secure_video_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(771)) {
            Function function = new Function(new FunBody("物品管理", R.mipmap.ic_fun_goods_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(772)) {
            Function function = new Function(new FunBody("物品领用", R.mipmap.ic_fun_goods_receive));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(802)) {
            Function function = new Function(new FunBody("校外人员管理", R.mipmap.ic_fun_residence_attendance));
            listFun.add(function);
        }
    }

    /**
     * Builds the student menu with the same header and permission pattern as the teacher menu, but
     * with three groups and a different entry set; some entries share names and codes with the
     * teacher menu.
     */
    private void initStudentData() {
        listFun.add(new Function(true, "办公事务"));
        if (PermissionUtil.isAuthorized(100)) {
            Function function = new Function(new FunBody("新建工作", R.mipmap.ic_fun_add_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(101)) {
            Function function = new Function(new FunBody("待办工作", R.mipmap.ic_fun_todo_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(102)) {
            Function function = new Function(new FunBody("查询工作", R.mipmap.ic_fun_view_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(103)) {
            Function function = new Function(new FunBody("签阅工作", R.mipmap.ic_fun_read_work));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(105)) {
            Function function = new Function(new FunBody("问卷调查", R.mipmap.ic_fun_questionnaire));
            listFun.add(function);
        }
        // These three task entries are among the names removeTask drops when term tasks are
        // returned.
        if (PermissionUtil.isAuthorized(107)) {
            Function function = new Function(new FunBody("任务填写", R.mipmap.ic_fun_task_enter));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(108)) {
            Function function = new Function(new FunBody("任务审核", R.mipmap.ic_fun_task_audit));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(109)) {
            Function function = new Function(new FunBody("任务查看", R.mipmap.ic_fun_task_view));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(115)) {
            Function function = new Function(new FunBody("表格任务填写", R.mipmap.ic_fun_table_task_fill));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(733)) {
            Function function = new Function(new FunBody("师生职务查询", R.mipmap.ic_fun_teacher_stu_duty_query));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(770)) {
            Function function = new Function(new FunBody("抢/选任务", R.mipmap.ic_fun_assignment));
            listFun.add(function);
        }

        // Student entries under this header use codes such as 211 to 217 and 222, which do not
        // appear in the teacher menu.
        listFun.add(new Function(true, "教学事务"));
        if (PermissionUtil.isAuthorized(200)) {
            Function function = new Function(new FunBody("课表查询", R.mipmap.ic_fun_schedule));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(222)) {
            Function function = new Function(new FunBody("学业成绩查询", R.mipmap.ic_fun_score_query));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(211)) {
            Function function = new Function(new FunBody("我的班级信息", R.mipmap.ic_fun_my_class_info));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(212)) {
            Function function = new Function(new FunBody("我的考场安排", R.mipmap.ic_fun_exam_room_arrange));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(213)) {
            Function function = new Function(new FunBody("研究性学习", R.mipmap.ic_fun_study_learning));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(214)) {
            Function function = new Function(new FunBody("高考走班选课", R.mipmap.ic_fun_select_course));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(215)) {
            Function function = new Function(new FunBody("选修课报名", R.mipmap.ic_fun_optional_course_enroll));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(216)) {
            Function function = new Function(new FunBody("选修课学习", R.mipmap.ic_fun_optional_course_study));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(217)) {
            Function function = new Function(new FunBody("选修课成绩查询", R.mipmap.ic_fun_score_query));
            listFun.add(function);
        }
        // 学科考试
        Function courseTest = new Function(new FunBody("学科考试", R.mipmap.ic_fun_course_test));
        // Added without a permission check, together with the homework entry below, so the
        // teaching header always survives for students.
        listFun.add(courseTest);

        Function fun = new Function(new FunBody("做作业", R.mipmap.ic_fun_homework_4_student));
        listFun.add(fun);

        if (PermissionUtil.isAuthorized(757)) {
            Function function = new Function(new FunBody("我学的课程", R.mipmap.ic_fun_my_study_course));
            listFun.add(function);
        }

        // This group has only permission-gated entries, so a student with none of these codes
        // loses the header during pruning.
        listFun.add(new Function(true, "德育事务"));
        if (PermissionUtil.isAuthorized(300)) {
            Function quality_add = new Function(new FunBody("综合素质录入", R.mipmap.ic_fun_quality_add));
            listFun.add(quality_add);
        }
        if (PermissionUtil.isAuthorized(301)) {
            Function quality_audit = new Function(new FunBody("综合素质审核", R.mipmap.ic_fun_quality_audit));
            listFun.add(quality_audit);
        }
        if (PermissionUtil.isAuthorized(302)) {
            Function quality_query = new Function(new FunBody("综合素质查询", R.mipmap.ic_fun_quality_view));
            listFun.add(quality_query);
        }
        if (PermissionUtil.isAuthorized(303)) {
            Function quality_summary_table_query = new Function(new FunBody("综合素质总表查看", R.mipmap.ic_fun_quality_summary_table));
            listFun.add(quality_summary_table_query);
        }
        if (PermissionUtil.isAuthorized(716)) {
            Function function = new Function(new FunBody("综合素质公示", R.mipmap.ic_fun_quality_public));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(307)) {
            Function function = new Function(new FunBody("生涯规划", R.mipmap.ic_fun_career_plan));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(308)) {
            Function function = new Function(new FunBody("我管理的社团", R.mipmap.ic_fun_assoc_manage_4_stu));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(309)) {
            Function function = new Function(new FunBody("我的社团", R.mipmap.ic_fun_my_assoc));
            listFun.add(function);
        }
        // The dormitory entry here is gated by 738, while the teacher menu gates the same name by
        // 737.
        if (PermissionUtil.isAuthorized(738)) {
            Function function = new Function(new FunBody("住宿管理", R.mipmap.ic_residence_manage));
            listFun.add(function);
        }
        if (PermissionUtil.isAuthorized(721)) {
            Function function = new Function(new FunBody("我的班级", R.mipmap.ic_fun_my_class));
            listFun.add(function);
        }

        // Last entry of the student menu; if it is missing and no other entry in this group was
        // added, the trailing header is removed by removeInvalidHead.
        if (PermissionUtil.isAuthorized(762)) {
            Function function = new Function(new FunBody("我的体质健康报告", R.mipmap.ic_fun_physical_score_manage));
            listFun.add(function);
        }
    }

}
