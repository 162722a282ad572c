/*
 * Lists a student's finished tutor tasks (type 1) or finished career plans (type 2) in a table
 * whose header row and first column stay fixed, loading 20 rows per request. The type, student id
 * and title come from the intent. onCreate starts the first request, and the table's load-more
 * callback fetches later pages with the same loader. Each loader appends the page to its list,
 * rebuilds the whole table from that list and advances currentPage. Tapping a row opens a one-item
 * action menu that shows a task detail popup or opens the career plan detail screen.
 */
package com.zd.www.edu_app.activity.tutor_stu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.career.CareerPlanDetailActivity;
import com.zd.www.edu_app.bean.FinishedCareerPlan;
import com.zd.www.edu_app.bean.FinishedTutorTask;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StuTaskDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.StuTaskDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class StuTaskTableActivity extends BaseActivity {

    private int type;
    private int stuId;
    private LinearLayout llTable;
    private LockTableView tableView;

    private List<FinishedTutorTask> listFinishedTutorTask = new ArrayList<>();
    private List<FinishedCareerPlan> listFinishedCareerPlan = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_task_table);
        llTable = findViewById(R.id.ll_table);
        // Binds the status layout to the table container before any request is made, since the
        // callbacks use statusLayoutManager to show the empty layout when the first page has no
        // rows.
        initStatusLayout(llTable);
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        type = intent.getIntExtra("type", 0);
        stuId = intent.getIntExtra("stuId", 0);
        // Any type other than 1 or 2 loads nothing, so the screen stays blank.
        switch (type) {
            case 1:
                getStuTaskData();
                break;
            case 2:
                getStuPlanData();
                break;
        }
    }

    /**
     * Page number shared by both loaders. It starts at 1, rises by one after each non-empty page
     * and is never reset, so it also tells the callbacks whether the table exists yet.
     */
    int currentPage = 1;

    private void getStuPlanData() {
        JSONObject param = new JSONObject();
        param.put("stuId", stuId);
        param.put("pageSize", 20);
        param.put("pageNumber", currentPage);
        // Request data, observable and callback are shared inherited fields, so all three are set
        // before startRequest sends the call.
        Req.setData(param);
        observable = RetrofitManager.builder().getService().stuPlanList(Req);
        cb = rsp -> {
            List<FinishedCareerPlan> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), FinishedCareerPlan.class);
            if (ValidateUtil.isListValid(list)) {
                // A first page replaces any earlier rows instead of adding to them.
                if (currentPage == 1) {
                    listFinishedCareerPlan.clear();
                }
                listFinishedCareerPlan.addAll(list);
                // The table is rebuilt from the whole accumulated list, not just this page: after
                // pages of 20 and 5 rows the table is set to all 25.
                LockTableData data = DataHandleUtil.generateFinishedCareerPlanTableData(listFinishedCareerPlan);
                // Page 1 creates the table; later pages only swap its data and end the load-more
                // spinner.
                if (currentPage == 1) {
                    initTableView(data.getList());
                } else {
                    tableView.setTableDatas(data.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page ends paging with
                // a notice and turns load-more off.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * Same paging flow as getStuPlanData, but for finished tutor tasks.
     */
    private void getStuTaskData() {
        JSONObject param = new JSONObject();
        param.put("stuId", stuId);
        param.put("pageSize", 20);
        param.put("pageNumber", currentPage);
        Req.setData(param);
        observable = RetrofitManager.builder().getService().stuTaskList(Req);
        cb = rsp -> {
            List<FinishedTutorTask> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), FinishedTutorTask.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listFinishedTutorTask.clear();
                }
                listFinishedTutorTask.addAll(list);
                LockTableData data = DataHandleUtil.generateFinishedTutorTaskTableData(listFinishedTutorTask);
                if (currentPage == 1) {
                    initTableView(data.getList());
                } else {
                    tableView.setTableDatas(data.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    private void initTableView(ArrayList<ArrayList<String>> list) {
        tableView = new LockTableView(context, llTable, list);
        // Locks the header row and first column, widens column 0 to 120 and shows " - " in null
        // cells.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinColumnWidth(30)
                .setColumnWidth(0, 120)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(5)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString(" - ")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mFirstRow) {
                        // Pull-to-refresh is disabled after the table is shown, so this only ends
                        // any refresh state.
                        mTableView.refreshComplete();
                    }
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mFirstRow) {
                        // Load-more calls the loader again with the already advanced currentPage,
                        // so it fetches the next page.
                        switch (type) {
                            case 1:
                                getStuTaskData();
                                break;
                            case 2:
                                getStuPlanData();
                                break;
                        }
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // row 0 is the locked header row
                    switch (type) {
                        case 1:
                            selectOperation(listFinishedTutorTask.get(position-1));
                            break;
                        case 2:
                            selectOperation(listFinishedCareerPlan.get(position-1));
                            break;
                    }
                })
                .show();
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    private void selectOperation(Object object) {
        // Both types offer the same single view action; what that action does is decided by type
        // in the menu callback.
        String[] operations = null;
        int[] icons = null;
        switch (type) {
            case 1:
                operations = new String[]{"查看"};
                icons = new int[]{R.mipmap.ic_menu_view};
                break;
            case 2:
                operations = new String[]{"查看"};
                icons = new int[]{R.mipmap.ic_menu_view};
                break;
        }
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operations, icons, (position, operation) -> {
                    switch (type) {
                        case 1:
                            if (position == 0) {
                                viewTaskDetail((FinishedTutorTask) object);
                            }
                            break;
                        case 2:
                            if (position == 0) {
                                // The detail screen gets a StuPlan holding only the plan's id and
                                // title, copied from the list row.
                                Intent intent = new Intent(context, CareerPlanDetailActivity.class);
                                StuPlan stuPlan = new StuPlan();
                                stuPlan.setId(((FinishedCareerPlan) object).getId());
                                stuPlan.setPlan_title(((FinishedCareerPlan) object).getPlan_title());
                                intent.putExtra("data", stuPlan);
                                startActivity(intent);
                            }
                            break;
                    }
                })
                .show();
    }

    /**
     * Fetches the full task by id, then shows it in a popup together with the teacher name and
     * completion status taken from the list row rather than from the reply.
     */
    public void viewTaskDetail(FinishedTutorTask data) {
        JSONObject param = new JSONObject();
        param.put("id", data.getId());
        Req.setData(param);
        observable = RetrofitManager.builder().getService().viewStuTask(Req);
        cb = rsp -> {
            StuTaskDetail detail = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuTaskDetail.class);
            // A null parse result, such as an empty reply, shows a no-data notice instead of the
            // popup.
            if (detail != null) {
                new XPopup.Builder(context)
                        .asCustom(new StuTaskDetailPopup(context, detail,data.getTeacher_name(),data.getCompletion_status_text()))
                        .show();
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }
}
