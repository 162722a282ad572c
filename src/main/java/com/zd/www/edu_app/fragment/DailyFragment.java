/*
 * Builds a home screen of work shortcuts as a four-column grid, in one of two modes chosen by the
 * login user type. With type 12 it loads task groups from the server and shows each group name as
 * a header followed by its tasks; tapping a task opens a task list. For every other type it chains
 * two requests, term tasks then desk links. Only after the second one ends, by success, error or
 * failure, does it merge them with permission-gated built-in entries into listAll under section
 * headers. A tap is routed by looking the item's name up among term tasks first, then its attached
 * daily record, then a name-based jump.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.SecureVideoManageActivity;
import com.zd.www.edu_app.activity.task.TaskListForEnterAuditViewActivity;
import com.zd.www.edu_app.activity.task.TaskListForExpertActivity;
import com.zd.www.edu_app.activity.task.TaskListForStatsActivity;
import com.zd.www.edu_app.activity.task.TaskListForTableViewActivity;
import com.zd.www.edu_app.adapter.SelectTaskAdapter;
import com.zd.www.edu_app.adapter.WorkAdapter;
import com.zd.www.edu_app.bean.DailyBean;
import com.zd.www.edu_app.bean.FunBody;
import com.zd.www.edu_app.bean.Function;
import com.zd.www.edu_app.bean.TaskBean;
import com.zd.www.edu_app.bean.TaskTypeList;
import com.zd.www.edu_app.bean.TermTask;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FunctionUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.RecyclerViewAnimation1;

import java.util.ArrayList;
import java.util.List;

/**
 * Relies on the base fragment's shared request fields (observable, cb, cbError, cbRequestFail) and
 * startRequest. Each request method overwrites these fields before it starts, so a new request may
 * begin only after the previous one's callback runs.
 */
public class DailyFragment extends BaseFragment {
    /**
     * Backing list of the non-expert grid. WorkAdapter is built on this same instance, so the list
     * is cleared and refilled in place and never reassigned.
     */
    private List<Function> listAll = new ArrayList<>();
    /**
     * Desk-link records from the second request. If that request errors or fails, this keeps its
     * previous value, and on a first load it stays null so no daily section is shown.
     */
    private List<DailyBean> listDaily;
    /**
     * Term tasks from the first request. While this is null or empty, removeTask is skipped and
     * every click falls through to the daily or jump path.
     */
    private List<TermTask> listTermTask;
    private WorkAdapter adapter;
    /**
     * Read once when the fragment instance is created. The value 12 selects the expert layout and
     * data path, while 3, 4, 5 and 6 change which built-in entries appear.
     */
    private int userType = ConstantsData.loginData.getType();
    /**
     * Flat list of group headers and task rows for expert mode, shared with adapter4Expert.
     */
    private List<TaskTypeList> listTask4Expert = new ArrayList<>();
    /**
     * Created only when userType is 12, and adapter is created only otherwise, so each mode
     * touches just its own adapter.
     */
    private SelectTaskAdapter adapter4Expert;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_daily, container, false);
        // ImmersionBar pads the top bar so it sits clear of the status bar.
        ImmersionBar.setTitleBar(getActivity(), view.findViewById(R.id.layout_top_bar));
        // The adapters must exist before initData starts a request, because the response callbacks
        // write straight into them.
        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {

        initRecyclerView(view);
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // Both modes use a four-column grid.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        if (userType == 12) {
            adapter4Expert = new SelectTaskAdapter(context, R.layout.item_task_group_content, R.layout.item_task_group_title, listTask4Expert, "填写");
            adapter4Expert.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapter4Expert.isFirstOnly(false);
            // Header rows carry only a group name, so taps on them are ignored. A task row opens
            // the expert task list with the task's name and id, and the adapter is given the label
            // 填写.
            adapter4Expert.setOnItemClickListener((adapter, view1, position) -> {
                TaskTypeList model = listTask4Expert.get(position);
                if (!model.isHeader) {
                    TaskBean taskBean = model.t;
                    Intent intent = new Intent();
                    intent.putExtra("task_name", taskBean.getName());
                    intent.putExtra("task_id", taskBean.getId());
                    intent.setClass(context, TaskListForExpertActivity.class);
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter4Expert);
        } else {
            // Body items and section headers use separate layouts, and both come from listAll.
            adapter = new WorkAdapter(context, R.layout.item_oa_body, R.layout.item_oa_head, listAll);
            adapter.openLoadAnimation(new RecyclerViewAnimation1());
            adapter.isFirstOnly(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, @SuppressWarnings("RedundantSuppression") View view, int position) {
                    // position indexes listAll directly, so the list must match what the adapter
                    // shows at the moment of the tap.
                    Function model = listAll.get(position);
                    if (!model.isHeader) {
                        String name = model.t.getName();
                        // A term-task match wins over a desk link with the same name. For example,
                        // an item named X that is both a term task and a desk link opens the
                        // term-task screen.
                        TermTask termTask = getTermTask(name);
                        if (termTask != null) {
                            handleTermTaskClick(termTask);
                        } else {
                            DailyBean dailyBean = model.t.getDaily();
                            if (dailyBean != null) {
                                handleDailyClick(dailyBean);
                            } else {
                                // Built-in entries carry no daily record, so they are dispatched
                                // by their display name alone.
                                FunctionUtil.handleJump(context, name);
                            }
                        }
                    }
                }

                // Linear search by exact name that returns the first match. Duplicate link names
                // therefore resolve to the earliest term task, and the result is null when the
                // list is null or empty.
                private TermTask getTermTask(String linkName) {
                    if (ValidateUtil.isListValid(listTermTask)) {
                        for (int i = 0; i < listTermTask.size(); i++) {
                            TermTask taskTask = listTermTask.get(i);
                            if (taskTask.getLinkName().equals(linkName)) {
                                return taskTask;
                            }
                        }
                    }

                    return null;
                }

                private void handleDailyClick(DailyBean dailyBean) {
                    // Secure-video links open the video screen by id; every other desk link goes
                    // through OAHelper with its id and name.
                    if (dailyBean.isSecureVideoLink()) {
                        Integer id = dailyBean.getId();
                        goViewSecureVideo(id);
                    } else {
                        //noinspection ConstantConditions
                        OAHelper.addOA(context, dailyBean.getId(), dailyBean.getDeskLinkName());
                    }
                }

                private void handleTermTaskClick(TermTask termTask) {
                    // The task name and type id are set before the switch so every branch sends
                    // them.
                    Intent intent = new Intent();
                    intent.putExtra("task_name", termTask.getLinkName());
                    intent.putExtra("task_id", termTask.getTaskTypeId());
                    // enter, audit and view share one screen and differ only by the operation
                    // label passed to it. stats and table each get their own screen without that
                    // label.
                    switch (termTask.getOperation()) {
                        case "enter": {
                            intent.setClass(context, TaskListForEnterAuditViewActivity.class);
                            intent.putExtra("operation", "填写");
                            break;
                        }
                        case "audit": {
                            intent.setClass(context, TaskListForEnterAuditViewActivity.class);
                            intent.putExtra("operation", "审核");
                            break;
                        }
                        case "view": {
                            intent.setClass(context, TaskListForEnterAuditViewActivity.class);
                            intent.putExtra("operation", "查看");
                            break;
                        }
                        case "stats": {
                            intent.setClass(context, TaskListForStatsActivity.class);
                            break;
                        }
                        case "table": {
                            intent.setClass(context, TaskListForTableViewActivity.class);
                            break;
                        }
                    }
                    startActivity(intent);
                }
            });
            recyclerView.setAdapter(adapter);
        }

        // Sets up the base status layout around the list; the expert path uses it to show its
        // empty state.
        initStatusLayout(recyclerView);
    }

    private void goViewSecureVideo(Integer id) {
        // Passes the desk link id under the extra key id.
        Intent intent = new Intent(context, SecureVideoManageActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    private void initData() {
        // Uses the same userType test as initRecyclerView, so the request always matches the
        // adapter that was created.
        if (userType == 12) {
            getTask4Expert();
        } else {
            getTermTask();
        }
    }

    private void getTask4Expert() {
        // Sets the shared observable and success callback before startRequest. No error or failure
        // callbacks are assigned here.
        observable = RetrofitManager.builder().getService().getTaskSel4Expert(Req);
        cb = rsp -> {
            // Cleared on each response so a repeated load does not duplicate groups.
            listTask4Expert.clear();
            // Round-trips the data through a JSON string to get a JSONObject whatever type the
            // response holds. Each key is a group name mapped to an array of task objects.
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (ValidateUtil.isJoValid(jo)) {
                for (String key : jo.keySet()) {
                    // Example: {"A":[t1,t2],"B":[]} yields header A, t1, t2, then header B. The
                    // empty group B still gets its header but no rows.
                    listTask4Expert.add(new TaskTypeList(true, key));
                    JSONArray ja = jo.getJSONArray(key);
                    if (ValidateUtil.isListValid(ja)) {
                        for (int i = 0; i < ja.size(); i++) {
                            // Each array element is cast to JSONObject, so the elements must be
                            // objects.
                            TaskBean taskBean = JSON.toJavaObject((JSONObject) ja.get(i), TaskBean.class);
                            listTask4Expert.add(new TaskTypeList(taskBean));
                        }
                    }
                }
                // Refreshes the adapter with the same list it was built on.
                adapter4Expert.setNewData(listTask4Expert);
            } else {
                // Reached for a null or empty object; the adapter's data is left untouched in that
                // case.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void getTermTask() {
        // First of the chained requests. All three outcomes continue to getDailyWork, so the
        // desk-link request runs even when term tasks fail, and listTermTask then keeps its
        // previous value.
        observable = RetrofitManager.builder().getService().getTaskDeskLinkList(Req);
        cb = rsp -> {
            listTermTask = JSON.parseArray(JSON.toJSONString(rsp.getData()), TermTask.class);
            // The next request must start only after this one ends, because getDailyWork replaces
            // the shared callback fields.
            getDailyWork();
        };
        cbError = rsp -> getDailyWork();
        cbRequestFail = rsp -> getDailyWork();
        startRequest(false);
    }

    private void getDailyWork() {
        // Second request. Success, error and failure all lead to handleList, so the grid is
        // rebuilt whatever the outcome.
        observable = RetrofitManager.builder().getService().findDeskLinkData(Req);
        cb = rsp -> {
            listDaily = JSON.parseArray(JSON.toJSONString(rsp.getData()), DailyBean.class);
            handleList();
        };
        cbError = rsp -> handleList();
        cbRequestFail = rsp -> handleList();
        startRequest(false);
    }

    /**
     * Rebuilds listAll from scratch. Sections are appended in a fixed order (term tasks, my items,
     * daily items, management), then empty headers are dropped, then the generic task entries are
     * removed when term tasks exist.
     */
    @SuppressLint("NotifyDataSetChanged")
    private void handleList() {
        listAll.clear();
        addTermTaskItems();
        addMineItems();
        addDailyItems();
        addManageItems();
        removeInvalidHead();
        if (ValidateUtil.isListValid(listTermTask)) {
            removeTask();
        }
        // The list ends up empty only when every section had no items, because removeInvalidHead
        // strips headers that have nothing after them.
        if (ValidateUtil.isListValid(listAll)) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "暂无您的常用项目"));
        }
    }

    private void addManageItems() {
        // The header is always added. For user types other than 3, 4 and 5, or when no permission
        // matches, it has no items and removeInvalidHead removes it later.
        listAll.add(new Function(true, "管理项目"));
        if (userType == 3) {
            if (PermissionUtil.isAuthorized(600)) {
                listAll.add(new Function(new FunBody("新增WiFi", R.mipmap.ic_fun_add_wifi)));
            }

            if (PermissionUtil.isAuthorized(601)) {
                listAll.add(new Function(new FunBody("重置密码", R.mipmap.ic_fun_reset_pwd)));
            }

            if (PermissionUtil.isAuthorized(602)) {
                listAll.add(new Function(new FunBody("小组管理", R.mipmap.ic_fun_group_mange)));
            }

            if (PermissionUtil.isAuthorized(603)) {
                listAll.add(new Function(new FunBody("部门职务管理", R.mipmap.ic_fun_dept_duty_manage)));
            }

            if (PermissionUtil.isAuthorized(604)) {
                listAll.add(new Function(new FunBody("教舍管理", R.mipmap.ic_fun_room_manage)));
            }

            if (PermissionUtil.isAuthorized(605)) {
                listAll.add(new Function(new FunBody("学生档案管理", R.mipmap.ic_fun_stu_profile_manage)));
            }

            if (PermissionUtil.isAuthorized(606)) {
                listAll.add(new Function(new FunBody("教师档案管理", R.mipmap.ic_fun_teacher_profile_manage)));
            }

            if (PermissionUtil.isAuthorized(607)) {
                listAll.add(new Function(new FunBody("角色管理", R.mipmap.ic_fun_role_manage)));
            }

            if (PermissionUtil.isAuthorized(727)) {
                listAll.add(new Function(new FunBody("信箱预设管理", R.mipmap.ic_fun_mailbox_manage)));
            }

            if (PermissionUtil.isAuthorized(747)) {
                listAll.add(new Function(new FunBody("社团管理", R.mipmap.ic_fun_assoc_manage_4_teacher)));
            }

            // Added for type 3 without any permission check.
            listAll.add(new Function(new FunBody("文章管理", R.mipmap.ic_fun_article_manage)));

            if (PermissionUtil.isAuthorized(763)) {
                listAll.add(new Function(new FunBody("食堂消费统计图表", R.mipmap.ic_fun_group_mange)));
            }

            if (PermissionUtil.isAuthorized(764)) {
                listAll.add(new Function(new FunBody("图书借还统计图表", R.mipmap.ic_fun_group_mange)));
            }
        } else if (userType == 4 || userType == 5) {
            if (PermissionUtil.isAuthorized(602)) {
                listAll.add(new Function(new FunBody("小组管理", R.mipmap.ic_fun_group_mange)));
            }
        }
    }

    private void addMineItems() {
        // Each item is gated by a permission code checked through PermissionUtil. Codes before and
        // after the userType block apply to every user type; those inside it apply only to type 3,
        // to types 4 and 5, or to type 6.
        listAll.add(new Function(true, "我的事务"));
        if (PermissionUtil.isAuthorized(725)) {
            listAll.add(new Function(new FunBody("我的日程", R.mipmap.ic_fun_my_schedule)));
        }

        if (PermissionUtil.isAuthorized(711)) {
            listAll.add(new Function(new FunBody("在线试卷", R.mipmap.ic_fun_online_test)));
        }

        if (PermissionUtil.isAuthorized(730)) {
            listAll.add(new Function(new FunBody("我的错题本", R.mipmap.ic_fun_my_error_list)));
        }

        if (PermissionUtil.isAuthorized(746)) {
            listAll.add(new Function(new FunBody("数据上报管理", R.mipmap.ic_fun_my_todo_report)));
        }

        if (PermissionUtil.isAuthorized(715)) {
            listAll.add(new Function(new FunBody("我的备忘记录", R.mipmap.ic_fun_my_notepad)));
        }

        if (PermissionUtil.isAuthorized(735)) {
            listAll.add(new Function(new FunBody("我的奖状", R.mipmap.ic_fun_my_award)));
        }

        if (PermissionUtil.isAuthorized(817)) {
            listAll.add(new Function(new FunBody("收发文管理", R.mipmap.ic_fun_questionnaire)));
        }

        // Entries from here until the block ends depend on the user type as well as the
        // permission.
        if (userType == 3) {
            if (PermissionUtil.isAuthorized(218)) {
                listAll.add(new Function(new FunBody("我的课表", R.mipmap.ic_fun_schedule)));
            }

            if (PermissionUtil.isAuthorized(729)) {
                listAll.add(new Function(new FunBody("查看行政班课表", R.mipmap.ic_fun_auth_class_schedule)));
            }

            if (PermissionUtil.isAuthorized(500)) {
                listAll.add(new Function(new FunBody("我的业务档案", R.mipmap.ic_fun_my_business_profile)));
            }

            if (PermissionUtil.isAuthorized(501)) {
                listAll.add(new Function(new FunBody("我的资源库", R.mipmap.ic_fun_my_resource)));
            }

            if (PermissionUtil.isAuthorized(502)) {
                listAll.add(new Function(new FunBody("工资查询", R.mipmap.ic_fun_salary_query)));
            }

            if (PermissionUtil.isAuthorized(220)) {
                listAll.add(new Function(new FunBody("我的选修教学班", R.mipmap.ic_fun_my_optional_class)));
            }

            if (PermissionUtil.isAuthorized(774)) {
                listAll.add(new Function(new FunBody("我的选修课申报", R.mipmap.ic_fun_online_test)));
            }

            if (PermissionUtil.isAuthorized(210)) {
                listAll.add(new Function(new FunBody("我指导的课题", R.mipmap.ic_my_guide_subject)));
            }

            if (PermissionUtil.isAuthorized(221)) {
                listAll.add(new Function(new FunBody("我的课题", R.mipmap.ic_fun_my_subject)));
            }

            if (PermissionUtil.isAuthorized(201)) {
                listAll.add(new Function(new FunBody("我的监考任务", R.mipmap.ic_fun_my_monitor)));
            }

            if (PermissionUtil.isAuthorized(304)) {
                listAll.add(new Function(new FunBody("我指导的社团", R.mipmap.ic_fun_my_guide_assoc)));
            }

            if (PermissionUtil.isAuthorized(306)) {
                listAll.add(new Function(new FunBody("我辅导的学生", R.mipmap.ic_my_guide_stu)));
            }

            if (PermissionUtil.isAuthorized(503)) {
                listAll.add(new Function(new FunBody("校内信箱", R.mipmap.ic_fun_mail)));
            }

            if (PermissionUtil.isAuthorized(726)) {
                listAll.add(new Function(new FunBody("待回复信件", R.mipmap.ic_fun_to_reply_mail)));
            }

            if (PermissionUtil.isAuthorized(792)) {
                listAll.add(new Function(new FunBody("我的班级学生", R.mipmap.ic_fun_meeting_manage)));
            }

            if (PermissionUtil.isAuthorized(795)) {
                listAll.add(new Function(new FunBody("我登记的车辆", R.mipmap.ic_fun_my_attendance)));
            }

            if (PermissionUtil.isAuthorized(796)) {
                listAll.add(new Function(new FunBody("我登记的家属", R.mipmap.ic_fun_my_guide_assoc)));
            }
        } else if (userType == 4 || userType == 5) {
            if (PermissionUtil.isAuthorized(773)) {
                listAll.add(new Function(new FunBody("我的综合档案", R.mipmap.ic_fun_my_business_profile)));
            }

            if (PermissionUtil.isAuthorized(722)) {
                listAll.add(new Function(new FunBody("我的档案", R.mipmap.ic_fun_my_business_profile)));
            }

            if (PermissionUtil.isAuthorized(712)) {
                listAll.add(new Function(new FunBody("查看资源库", R.mipmap.ic_fun_my_resource)));
            }

            if (PermissionUtil.isAuthorized(504)) {
                listAll.add(new Function(new FunBody("我的考勤", R.mipmap.ic_fun_my_attendance)));
            }

            if (PermissionUtil.isAuthorized(738)) {
                listAll.add(new Function(new FunBody("我的宿舍", R.mipmap.ic_fun_my_residence_info)));
            }
        } else if (userType == 6) {
            if (PermissionUtil.isAuthorized(502)) {
                listAll.add(new Function(new FunBody("工资查询", R.mipmap.ic_fun_salary_query)));
            }

            if (PermissionUtil.isAuthorized(819)) {
                listAll.add(new Function(new FunBody("部门职务查询", R.mipmap.ic_fun_report_view)));
            }

            if (PermissionUtil.isAuthorized(820)) {
                listAll.add(new Function(new FunBody("学校查询", R.mipmap.ic_fun_my_resource)));
            }
        }

        // From here on the entries again apply to every user type.
        if (PermissionUtil.isAuthorized(736)) {
            listAll.add(new Function(new FunBody("我的收费", R.mipmap.ic_fun_my_charge)));
        }

        if (PermissionUtil.isAuthorized(742)) {
            listAll.add(new Function(new FunBody("给校长写匿名信", R.mipmap.ic_fun_principal_mail)));
        }

        if (PermissionUtil.isAuthorized(753)) {
            listAll.add(new Function(new FunBody("我的食堂消费", R.mipmap.ic_fun_canteen_consumption)));
        }

        if (PermissionUtil.isAuthorized(754)) {
            listAll.add(new Function(new FunBody("我的图书借阅", R.mipmap.ic_fun_book_borrowing)));
        }

        if (PermissionUtil.isAuthorized(766)) {
            listAll.add(new Function(new FunBody("我负责的人脸采集", R.mipmap.ic_fun_my_collect_face)));
        }

        if (PermissionUtil.isAuthorized(818)) {
            listAll.add(new Function(new FunBody("学校收文管理", R.mipmap.ic_fun_questionnaire)));
        }
    }

    private void addTermTaskItems() {
        // The section is added only when term tasks are non-empty. Items use the task link name,
        // so getTermTask can later match a tapped item back to its task.
        if (ValidateUtil.isListValid(listTermTask)) {
            listAll.add(new Function(true, "学期任务"));
            for (int i = 0; i < listTermTask.size(); i++) {
                TermTask taskTask = listTermTask.get(i);
                FunBody fb = new FunBody(taskTask.getLinkName(), taskTask.getIconPath());
                // Titles are bold only for tasks whose operation is table.
                fb.setTitleTextBold(taskTask.getOperation().equals("table"));
                listAll.add(new Function(fb));
            }
        }
    }

    private void addDailyItems() {
        if (ValidateUtil.isListValid(listDaily)) {
            listAll.add(new Function(true, "日常事务"));
            for (int i = 0; i < listDaily.size(); i++) {
                DailyBean dailyBean = listDaily.get(i);
                FunBody fb = new FunBody(dailyBean.getDeskLinkName(), dailyBean.getDeskLinkIconUrl());
                // The record is attached so a tap can open it through handleDailyClick without a
                // name lookup.
                fb.setDaily(dailyBean);
                listAll.add(new Function(fb));
            }
        }
    }

    /**
     * Keeps every header and every item except those with one of five fixed task-entry names. This
     * way term-task shortcuts replace those generic entries rather than appearing next to them.
     */
    private void removeTask() {
        List<Function> list = new ArrayList<>();
        for (int i = 0; i < listAll.size(); i++) {
            Function model = listAll.get(i);
            if (model.isHeader) {
                list.add(model);
            } else {
                String name = model.t.getName();
                if (!name.equals("任务填写") && !name.equals("任务审核") && !name.equals("任务查看") && !name.equals("任务统计") && !name.equals("任务总表查看")) {
                    list.add(model);
                }
            }
        }
        // Cleared and refilled in place so the adapter's reference to listAll stays valid.
        listAll.clear();
        listAll.addAll(list);
    }

    /**
     * Drops a trailing header, then any header whose next row is also a header. Example: [H1, a,
     * H2, H3, b, H4] first loses H4, then H2, leaving [H1, a, H3, b].
     */
    private void removeInvalidHead() {
        if (ValidateUtil.isListValid(listAll)) {
            if (listAll.get(listAll.size() - 1).isHeader) {
                listAll.remove(listAll.size() - 1);
            }
            List<Function> list = new ArrayList<>();
            for (int i = 0; i < listAll.size(); i++) {
                Function model = listAll.get(i);
                if (model.isHeader) {
                    // The bounds check stops a header in the last position from reading past the
                    // end of the list.
                    if (i + 1 < listAll.size() && !listAll.get(i + 1).isHeader) {
                        list.add(model);
                    }
                } else {
                    list.add(model);
                }
            }
            listAll.clear();
            listAll.addAll(list);
        }
    }
}
