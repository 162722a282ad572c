/*
 * Shows one of five tutor views chosen by the integer type argument: paged tables of tutored
 * students (1), tasks (2), student plans (3) and students awaiting audit (4), or, for 5, only the
 * tutor introduction as HTML in a web view. Every server call fills the inherited Req, observable
 * and cb fields and then calls startRequest, so each request method must set all three before
 * starting. initData builds the query from the filter fields and currentPage. Its callback hands
 * the JSON to the handler for the current type, which accumulates rows and builds or extends the
 * LockTableView. Tapping a row opens an operations list whose actions either open other activities
 * or send follow-up requests that reset to page 1 and reload, and FilterPopup edits the shared
 * filter fields and triggers the same reload.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichEditActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity.career.CareerPlanDetailActivity;
import com.zd.www.edu_app.activity.tutor_stu.ModifyTaskActivity;
import com.zd.www.edu_app.activity.tutor_stu.StuCareerProfileActivity;
import com.zd.www.edu_app.activity.tutor_stu.StuTaskTableActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyTutorStu;
import com.zd.www.edu_app.bean.MyTutorTask;
import com.zd.www.edu_app.bean.MyTutorToAuditStu;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StudentBaseInfo;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.utils.WebUtil;

import java.util.ArrayList;
import java.util.List;

public class MyTutorStuFragment extends BaseFragment implements View.OnClickListener {
    private LinearLayout llTableContainer;
    /**
     * currentPage is the next page number to fetch: handlers increment it after each non-empty
     * page, and every refresh path resets it to 1. type picks the mode (1 to 5) and is set once
     * from the arguments.
     */
    private int currentPage = 1, type;
    private LockTableView tableView;
    private LockTableData lockTableData;
    /**
     * Rows accumulated across pages for each mode. A table row click uses its position as an index
     * into the list for the current type, so table rows must stay in list order.
     */
    List<MyTutorToAuditStu> list2AuditStu = new ArrayList<>();
    List<MyTutorStu> listMyTutorStu = new ArrayList<>();
    List<MyTutorTask> listMyTutorTask = new ArrayList<>();
    List<StuPlan> listStuPlan = new ArrayList<>();
    /**
     * Filter values sent with each query. The filter popup writes the same selected id into both
     * stuStatus and auditStatus, and each mode reads only the one it needs.
     */
    String stuStatus = "", auditStatus = "", searchName = "", searchTitle = "";
    /**
     * Label last shown by the filter selector, restored when a new popup opens; the default equals
     * the first option of every selector list.
     */
    String clickText = "全部";
    private String teacherIntroduce;
    /**
     * Selector label view of the most recent FilterPopup; its tag carries the chosen option's id
     * text.
     */
    private TextView tvValue;
    private BasePopupView popupFilter;
    private BasePopupView dialogOperation;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_tutor_stu, container, false);
        Bundle bundle = getArguments();
        // The mode and the introduction HTML come only from the fragment arguments.
        type = bundle.getInt("type");
        teacherIntroduce = bundle.getString("teacherIntroduce");
        initView(view);
        // Mode 5 only displays the introduction, so no list request is started for it.
        if (type != 5) initData(false);
        return view;
    }

    private void initView(View root) {
        llTableContainer = root.findViewById(R.id.ll_table_container);
        WebView webView = root.findViewById(R.id.webView);
        WebUtil.solveFileDanger(webView, false);

        Button btnQuery = root.findViewById(R.id.btn_query);
        btnQuery.setOnClickListener(this);
        Button btnAdd = root.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        // In mode 5 the query button is hidden and the web view shows teacherIntroduce as HTML,
        // loaded with no base URL.
        if (type == 5) {
            btnQuery.setText("编辑介绍");
            btnQuery.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, teacherIntroduce, "text/html", "utf-8", null);
        }

        // Sets up the status layout on the table container; the page handlers later show its empty
        // layout when page 1 has no rows.
        initStatusLayout(llTableContainer);
    }

    /**
     * isViewStateOnly is passed through to startRequest unchanged: load-more passes true, while
     * first loads, filter queries and refreshes pass false.
     */
    private void initData(boolean isViewStateOnly) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNumber", currentPage);
        // Page size is fixed at 20 and sent as a string, whereas pageNumber is sent as a number.
        jsonObject.put("pageSize", "20");
        switch (type) {
            case 1://学生查询
                // Mode 1 always asks for records with auditStatus 2, which is the value auditStu
                // sends for menu position 1, and filters by student status and name.
                jsonObject.put("auditStatus", 2);
                jsonObject.put("stuStatus", stuStatus);
                jsonObject.put("stuName", searchName);

                Req.setData(jsonObject);
                observable = RetrofitManager.builder().getService().getMyTutorStuList(Req);
                break;
            case 2://任务查询
                jsonObject.put("taskTitle", searchTitle);

                Req.setData(jsonObject);
                observable = RetrofitManager.builder().getService().getTaskList(Req);
                break;
            case 3://学生规划查询
                jsonObject.put("stuName", searchName);
                jsonObject.put("planTitle", searchTitle);
                // Mode 3 sends the status picked in the filter as statusId.
                jsonObject.put("statusId", stuStatus);

                Req.setData(jsonObject);
                observable = RetrofitManager.builder().getService().getStuPlanList(Req);
                break;
            case 4://学生审核
                // Mode 4 uses the same list endpoint as mode 1 but passes the filter's audit
                // status instead of a fixed 2; before any filter is applied, the initial empty
                // string is sent.
                jsonObject.put("auditStatus", auditStatus);
                jsonObject.put("stuName", searchName);

                Req.setData(jsonObject);
                observable = RetrofitManager.builder().getService().getMyTutorStuList(Req);
                break;
        }

        // The callback is assigned before startRequest so the request sees it. It serializes
        // rsp.getData() back to JSON text and routes it by type to the matching parser.
        cb = rsp -> {
            String jsonStr = JSON.toJSONString(rsp.getData());
            switch (type) {
                case 4://学生审核
                    handle2AuditStuData(jsonStr);
                    break;
                case 1://学生查询
                    handleMyTutorStuData(jsonStr);
                    break;
                case 2://任务查询
                    handleTaskData(jsonStr);
                    break;
                case 3://学生规划查询
                    handleStuPlanData(jsonStr);
                    break;
            }
        };

        startRequest(isViewStateOnly);
    }

    /**
     * Handles one page of plan rows. A non-empty page 1 replaces the list and rebuilds the table;
     * a later page appends and resets the table to the full accumulated list. For example, 20 rows
     * on page 1 then 5 on page 2 give a 25-row list and currentPage 3, and an empty page 3 then
     * stops load-more. The other three handlers follow the same steps for their own list type.
     */
    private void handleStuPlanData(String jsonStr) {
        List<StuPlan> list = JSON.parseArray(jsonStr, StuPlan.class);
        if (ValidateUtil.isListValid(list)) {
            // Clearing only on page 1 lets a refresh after an edit or filter drop the old rows,
            // while load-more keeps them.
            if (currentPage == 1) listStuPlan.clear();
            listStuPlan.addAll(list);

            // Table data is regenerated from the whole list, not just the new page, because later
            // pages hand the complete list to setTableDatas.
            lockTableData = DataHandleUtil.generateStuPlanTableData(listStuPlan);
            if (currentPage == 1) {
                initTableView(lockTableData);
            } else {
                tableView.setTableDatas(lockTableData.getList());
                tableView.getTableScrollView().loadMoreComplete();
            }
            // Advanced only after a non-empty page, so an empty page leaves the page number
            // unchanged.
            currentPage++;
        } else {
            if (currentPage == 1) {
                // An empty first page has no table to extend, so only the empty layout is shown.
                statusLayoutManager.showEmptyLayout();
            } else {
                tableView.getTableScrollView().loadMoreComplete();
                // An empty later page ends paging: load-more is finished and disabled, and a toast
                // reports that there is no more data.
                tableView.getTableScrollView().setNoMore(true);
                UiUtils.showInfo(context, "暂无更多数据");
            }
        }
    }

    /**
     * Same paging flow as handleStuPlanData, applied to tasks in listMyTutorTask with the task
     * table layout.
     */
    private void handleTaskData(String jsonStr) {
        List<MyTutorTask> list = JSON.parseArray(jsonStr, MyTutorTask.class);
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) listMyTutorTask.clear();
            listMyTutorTask.addAll(list);

            lockTableData = DataHandleUtil.generateTaskTableData(listMyTutorTask);
            if (currentPage == 1) {
                initTableView(lockTableData);
            } else {
                tableView.setTableDatas(lockTableData.getList());
                tableView.getTableScrollView().loadMoreComplete();
            }
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                tableView.getTableScrollView().loadMoreComplete();
                tableView.getTableScrollView().setNoMore(true);
                UiUtils.showInfo(context, "暂无更多数据");
            }
        }
    }

    /**
     * Same paging flow for students awaiting audit; the audit options read audit_status and id
     * from the rows kept here.
     */
    private void handle2AuditStuData(String jsonStr) {
        List<MyTutorToAuditStu> list = JSON.parseArray(jsonStr, MyTutorToAuditStu.class);
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) list2AuditStu.clear();
            list2AuditStu.addAll(list);

            lockTableData = DataHandleUtil.generate2AuditStuTableData(list2AuditStu);
            if (currentPage == 1) {
                initTableView(lockTableData);
            } else {
                tableView.setTableDatas(lockTableData.getList());
                tableView.getTableScrollView().loadMoreComplete();
            }
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                tableView.getTableScrollView().loadMoreComplete();
                tableView.getTableScrollView().setNoMore(true);
                UiUtils.showInfo(context, "暂无更多数据");
            }
        }
    }

    /**
     * Same paging flow for tutored students; the kept rows supply stu_id, stu_name and id to the
     * operation menu.
     */
    private void handleMyTutorStuData(String jsonStr) {
        List<MyTutorStu> list = JSON.parseArray(jsonStr, MyTutorStu.class);
        if (ValidateUtil.isListValid(list)) {
            if (currentPage == 1) listMyTutorStu.clear();
            listMyTutorStu.addAll(list);

            lockTableData = DataHandleUtil.generateMyTutorStuTableData(listMyTutorStu);
            if (currentPage == 1) {
                initTableView(lockTableData);
            } else {
                tableView.setTableDatas(lockTableData.getList());
                tableView.getTableScrollView().loadMoreComplete();
            }
            currentPage++;
        } else {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                tableView.getTableScrollView().loadMoreComplete();
                tableView.getTableScrollView().setNoMore(true);
                UiUtils.showInfo(context, "暂无更多数据");
            }
        }
    }

    /**
     * Builds a new clickable table in llTableContainer. The click callback maps a row position to
     * the list of the current type, and the load-more callback calls initData(true) to fetch
     * currentPage, which the handler has already advanced.
     */
    private void initTableView(LockTableData lockTableData) {
        tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, lockTableData.getList(), position -> {
            switch (type) {
                case 1://学生查询
                    showOperationDialog(listMyTutorStu.get(position));
                    break;
                case 2://任务查询
                    showOperationDialog(listMyTutorTask.get(position));
                    break;
                case 3://学生规划查询
                    showOperationDialog(listStuPlan.get(position));
                    break;
                case 4://学生审核
                    showOperationDialog(list2AuditStu.get(position));
                    break;
            }
        }, () -> initData(true));
    }

    /**
     * Chooses the menu for the row by type, then routes the chosen position back through the same
     * type switch. The position indexes the operations array, so menu order and the case numbers
     * below must change together.
     */
    private void showOperationDialog(Object object) {
        String[] operations = null;
        int[] icons = null;
        switch (type) {
            case 4://学生审核
                MyTutorToAuditStu mtu = (MyTutorToAuditStu) object;
                // Only rows with audit_status 1 offer the two audit choices; other rows offer only
                // the profile, so their position is always 0.
                if (mtu.getAudit_status() == 1) {
                    operations = new String[]{"基本档案", "同意", "不同意"};
                    icons = new int[]{R.mipmap.ic_menu_view, R.mipmap.ic_menu_yes, R.mipmap.ic_menu_no};
                } else {
                    operations = new String[]{"基本档案"};
                    icons = new int[]{R.mipmap.ic_menu_view};
                }
                break;
            case 1://学生查询
                operations = new String[]{"基本信息", "生涯档案", "任务列表", "生涯规划", "解除"};
                icons = new int[]{R.mipmap.ic_profile_yellow, R.mipmap.ic_profile_khaki, R.mipmap.ic_list_3, R.mipmap.ic_list_2, R.mipmap.ic_unlock};
                break;
            case 2://任务查询
                operations = new String[]{"查看任务", "修改任务", "删除任务"};
                icons = new int[]{R.mipmap.ic_menu_view, R.mipmap.ic_menu_edit, R.mipmap.ic_menu_delete};
                break;
            case 3://学生规划查询
                StuPlan stuPlan = (StuPlan) object;
                // Plans with completion_status 2 can only be viewed; all others can also receive a
                // tutor comment.
                if (stuPlan.getCompletion_status() == 2) {
                    operations = new String[]{"查看"};
                    icons = new int[]{R.mipmap.ic_menu_view};
                } else {
                    operations = new String[]{"查看", "点评"};
                    icons = new int[]{R.mipmap.ic_menu_view, R.mipmap.ic_menu_edit};
                }
                break;
        }

        dialogOperation = new XPopup.Builder(context).asCenterList("请选择操作", operations, icons, (position, text) -> {
            switch (type) {
                case 4://学生审核
                    // Position 1 or 2 reaches auditStu, which turns 1 into auditStatus 2 and 2
                    // into 3.
                    if (position == 0) getStuBaseProfile(((MyTutorToAuditStu) object).getStu_id());
                    else auditStu(position, ((MyTutorToAuditStu) object).getId());
                    break;
                case 1://学生查询
                    switch (position) {
                        case 0://基本信息
                            getStuBaseProfile(((MyTutorStu) object).getStu_id());
                            break;
                        case 1://生涯档案
                            Intent intent1 = new Intent(context, StuCareerProfileActivity.class);
                            intent1.putExtra("stuId", ((MyTutorStu) object).getStu_id());
                            startActivity(intent1);
                            break;
                        case 2://任务列表
                            Intent intent2 = new Intent(context, StuTaskTableActivity.class);
                            MyTutorStu task = (MyTutorStu) object;
                            intent2.putExtra("stuId", task.getStu_id());
                            intent2.putExtra("title", task.getStu_name() + "的任务");
                            // Both entries open the same activity: extra type 1 asks for tasks and
                            // type 2 for career plans, each with a title built from the student
                            // name.
                            intent2.putExtra("type", 1);
                            startActivity(intent2);
                            break;
                        case 3://生涯规划
                            Intent intent3 = new Intent(context, StuTaskTableActivity.class);
                            MyTutorStu plan = (MyTutorStu) object;
                            intent3.putExtra("stuId", plan.getStu_id());
                            intent3.putExtra("title", plan.getStu_name() + "的生涯规划");
                            intent3.putExtra("type", 2);
                            startActivity(intent3);
                            break;
                        case 4://解除
                            // The release request is sent only after confirmation, and it uses the
                            // relation row id rather than stu_id.
                            UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定解除辅导该学生？", "确定", v -> delCareerStu(((MyTutorStu) object).getId()));
                            break;
                    }
                    break;
                case 2://任务查询
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(context, RichTextActivity.class);
                            MyTutorTask task = (MyTutorTask) object;
                            intent.putExtra("title", task.getTask_title());
                            intent.putExtra("rich_text", task.getTask_content());
                            startActivity(intent);
                            break;
                        case 1:
                            Intent intent2 = new Intent(context, ModifyTaskActivity.class);
                            // Request code 6 lets onActivityResult reload from page 1 when the
                            // editor returns RESULT_OK.
                            intent2.putExtra("data", (MyTutorTask) object);
                            startActivityForResult(intent2, 6);
                            break;
                        case 2:
                            UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定删除？", "确定", v -> deleteTask(((MyTutorTask) object).getId()));
                            break;
                    }
                    break;
                case 3://学生规划查询
                    dialogOperation.dismiss();
                    switch (position) {
                        case 0://查看
                            Intent intent1 = new Intent(context, CareerPlanDetailActivity.class);
                            intent1.putExtra("data", (StuPlan) object);
                            startActivity(intent1);
                            break;
                        case 1://点评
                            Intent intent2 = new Intent(context, RichEditActivity.class);
                            intent2.putExtra("title", "填写导师点评");
                            // The operation tag and plan id go to the editor; request code 100
                            // makes a RESULT_OK return reload the plan list from page 1.
                            intent2.putExtra("operation", "edit_tutor_comment");
                            intent2.putExtra("rich_text", ((StuPlan) object).getTutor_comment());
                            intent2.putExtra("id", ((StuPlan) object).getId());
                            startActivityForResult(intent2, 100);
                            break;
                    }
                    break;
            }
        }).show();
    }

    /**
     * Sends the delete with startRequest(true). The success callback resets currentPage and calls
     * initData(false), which overwrites the shared observable and cb before starting the reload.
     */
    private void deleteTask(int taskId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", taskId);

        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteTaskById(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            initData(false);
        };
        startRequest(true);
    }

    /**
     * Same request-then-reload pattern as deleteTask, using the tutor-student relation id.
     */
    private void delCareerStu(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);

        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().delCareerStu(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            initData(false);
        };
        startRequest(true);
    }

    /**
     * 获取学生基本档案
     *
     * @param stuId 学生id
     */
    private void getStuBaseProfile(int stuId) {
        // Nothing changes on the server here, so no reload follows. The response data is
        // serialized back to JSON, parsed as StudentBaseInfo, and its field descriptions are
        // passed to OAHelper to display.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", stuId);

        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getStuBaseProfile(Req);
        cb = rsp -> {
            StudentBaseInfo baseInfo = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), StudentBaseInfo.class);
            List<OAItem> list = baseInfo.getFieldDescs();
            OAHelper.viewContentWithListJson(context, "学生基本情况登记表", list);
        };
        startRequest(true);
    }

    /**
     * 审核学生
     *
     * @param index 选择的索引
     * @param aId   数据id
     */
    private void auditStu(int index, int aId) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", aId);
        // Menu position 1 maps to status 2 and position 2 to 3; for example, choosing the second
        // entry sends auditStatus 2 for the given record id.
        jsonObject.put("auditStatus", index == 1 ? 2 : 3);

        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().auditStu(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            currentPage = 1;
            initData(false);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        // Each query tap builds a new FilterPopup; values persist between popups only through the
        // fragment's filter fields.
        switch (view.getId()) {
            case R.id.btn_query:
                popupFilter = new XPopup.Builder(context)
                        .moveUpToKeyboard(true)
                        .asCustom(new FilterPopup(context))
                        .show();
                break;
            case R.id.btn_add:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns reload; codes 6 and 100 come from the task editor and the comment
        // editor started in showOperationDialog.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                case 100:
                    currentPage = 1;
                    initData(false);
                    break;
            }
        }
    }

    /**
     * Bottom sheet for filter input. As an inner class it reads and writes the fragment's fields
     * directly, and getFragment only makes that target explicit.
     */
    public class FilterPopup extends BottomPopupView {
        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            LinearLayout llClick = findViewById(R.id.ll_click);
            TextView tvTitle = findViewById(R.id.tv_title);

            tvValue = findViewById(R.id.tv_value);
            // The popup stores its label view in the fragment field tvValue, so selectValue and
            // the query button share it.
            tvValue.setText(clickText);
            tvValue.setOnClickListener(view -> selectValue());

            LinearLayout llTitle = findViewById(R.id.ll_title);
            EditText etTitle = findViewById(R.id.et_title);
            etTitle.setText(searchTitle);

            LinearLayout llStuName = findViewById(R.id.ll_stu_name);
            EditText etStuName = findViewById(R.id.et_stu_name);
            etStuName.setText(searchName);

            // Rows shown per mode: 1 and 4 show the selector and name, 2 shows only the title
            // field, and 3 keeps the selector, title and name.
            switch (type) {
                case 4://学生审核
                    tvTitle.setText("审核状态");
                    llTitle.setVisibility(View.GONE);
                    break;
                case 1://学生查询
                    tvTitle.setText("学生状态");
                    llTitle.setVisibility(View.GONE);
                    break;
                case 2://任务查询
                    llClick.setVisibility(View.GONE);
                    llStuName.setVisibility(View.GONE);
                    break;
            }

            findViewById(R.id.iv_close).setOnClickListener(view -> {
                getFragment().popupFilter.dismiss();
            });

            findViewById(R.id.btn_query).setOnClickListener(view -> {
                // Commits the popup fields into the fragment: the selector's tag goes into both
                // stuStatus and auditStatus, then page 1 is reloaded and the popup closed.
                getFragment().clickText = getFragment().tvValue.getText().toString();
                getFragment().stuStatus = getFragment().tvValue.getTag().toString();
                getFragment().auditStatus = getFragment().tvValue.getTag().toString();
                getFragment().searchName = etStuName.getText().toString();
                getFragment().searchTitle = etTitle.getText().toString();
                getFragment().currentPage = 1;
                getFragment().initData(false);
                getFragment().popupFilter.dismiss();
            });
        }

        /**
         * Builds the option list for the current mode as id and name pairs; mode 2 gets an empty
         * list, but its selector row is hidden.
         */
        private void selectValue() {
            List<TestIdNameBean> list = new ArrayList<>();
            switch (type) {
                case 4://学生审核
                    list.add(new TestIdNameBean(0, "全部"));
                    list.add(new TestIdNameBean(1, "待审批"));
                    list.add(new TestIdNameBean(3, "不同意"));
                    break;
                case 1://学生查询
                    list.add(new TestIdNameBean(0, "全部"));
                    list.add(new TestIdNameBean(1, "未毕业"));
                    list.add(new TestIdNameBean(2, "已毕业"));
                    break;
                case 3://学生规划查询
                    list.add(new TestIdNameBean(0, "全部"));
                    list.add(new TestIdNameBean(1, "未开始"));
                    list.add(new TestIdNameBean(2, "进行中"));
                    list.add(new TestIdNameBean(3, "已完成"));
                    break;
            }

            String[] items = DataHandleUtil.list2StringArray(list);
            // Preselects the option whose text matches the label currently shown, so reopening
            // keeps the earlier choice highlighted.
            int position = SelectorUtil.getCheckedPosition(tvValue.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择", items, null, position, true, (position1, text) -> {
                tvValue.setText(text);
                // The tag holds the option's id as text, and the query button later copies it into
                // the status filters; for example, picking the third plan option stores id 2.
                tvValue.setTag(list.get(position1).getIdText());
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 80% of the window height, e.g. 1600 px for a 2000 px window; the
            // int cast drops any fraction.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_tutor_stu_filter;
        }

        private MyTutorStuFragment getFragment() {
            return MyTutorStuFragment.this;
        }
    }
}
