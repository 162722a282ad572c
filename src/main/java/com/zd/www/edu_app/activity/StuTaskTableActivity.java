/*
 * Shows a student's finished tutor tasks (type 1) or career plans (type 2) as a paged table with a
 * locked first row and first column, loading 20 rows per request and adding more on pull-up.
 * onCreate reads title, type and stuId from the Intent, then runs the matching loader. Each loader
 * fills the inherited Req, observable and cb fields and calls startRequest. The first non-empty
 * page builds the LockTableView, and later pages rebuild the table from the whole accumulated
 * list. Tapping a row opens a one-item menu that either fetches a task detail into a popup or
 * starts CareerPlanDetailActivity.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.FinishedCareerPlan;
import com.zd.www.edu_app.bean.FinishedTutorTask;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StuTaskDetail;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.StuTaskDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class StuTaskTableActivity extends BaseActivity {
    /**
     * Selects the data set for the whole screen: 1 means tutor tasks and 2 means career plans. It
     * is read once in onCreate and switched on when loading, when a row is clicked and in the
     * menu.
     */
    private int type;
    private int stuId;

    private LinearLayout llTable;
    private LockTableView mLockTableView;


    /**
     * Next page to request, shared by both loaders. It goes up only after a non-empty page
     * arrives, so an empty reply leaves it unchanged.
     */
    int currentPage = 1;//当前页数
    /**
     * Rows accumulated across pages. Row clicks index into these lists, so they must stay in the
     * same order as the table rows.
     */
    List<FinishedTutorTask> listFinishedTutorTask = new ArrayList<>();//家教任务
    List<FinishedCareerPlan> listFinishedCareerPlan = new ArrayList<>();//生涯

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_task_table);

        llTable = findViewById(R.id.ll_table);
        initStatusLayout(llTable);

        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Defaults to 0 when the extra is absent, and then neither loader runs, so the screen gets
        // no data.
        type = intent.getIntExtra("type", 0);//类型
        stuId = intent.getIntExtra("stuId", 0);//学生id

        //列表
        switch (type) {
            case 1:
                getStuTaskData();//家教任务
                break;
            case 2:
                getStuPlanData();//生涯
                break;
        }

    }

    //生涯
    private void getStuPlanData() {
        JSONObject jo = new JSONObject();
        jo.put("stuId", stuId);
        jo.put("pageSize", 20);
        // With currentPage 3 this asks for the third page of 20 rows for this student.
        jo.put("pageNumber", currentPage);
        // Req, observable and cb are inherited fields shared by every request on this screen, so
        // each loader sets all three before startRequest. A newer call overwrites what the
        // previous one set.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().stuPlanList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized and parsed back so it can be read as a typed
                // list of FinishedCareerPlan.
                String json = JSON.toJSONString(dcRsp.getData());
                List<FinishedCareerPlan> listTemp = JSON.parseArray(json, FinishedCareerPlan.class);
                if (ValidateUtil.isListValid(listTemp)) {
                    // Clearing only on page 1 means the list holds every page fetched so far;
                    // after two pages of 20 rows it has 40.
                    if (currentPage == 1)
                        listFinishedCareerPlan.clear();//清除
                    listFinishedCareerPlan.addAll(listTemp);
                    // The table data is regenerated from the full list, not just the new page, and
                    // setTableDatas replaces the table contents with it.
                    LockTableData lockTableData = DataHandleUtil.generateFinishedCareerPlanTableData(listFinishedCareerPlan);
                    // The view is created only on the first page because the load-more listener is
                    // attached to it. Later pages just swap the data and end the loading
                    // indicator.
                    if (currentPage == 1) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.setTableDatas(lockTableData.getList());
                        mLockTableView.getTableScrollView().loadMoreComplete();
                    }
                    currentPage++;
                } else {
                    // An empty first page shows the empty status layout. An empty later page ends
                    // loading and sets no-more, so pull-up stops requesting pages.
                    if (currentPage == 1)
                        statusLayoutManager.showEmptyLayout();
                    else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };

        startRequest(true);
    }

    //家教任务
    private void getStuTaskData() {
        // Same paging flow as the career plan loader; only the endpoint, bean type and table
        // generator differ.
        JSONObject jo = new JSONObject();
        jo.put("stuId", stuId);
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().stuTaskList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<FinishedTutorTask> listTemp = JSON.parseArray(json, FinishedTutorTask.class);
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1)
                        listFinishedTutorTask.clear();//清除
                    listFinishedTutorTask.addAll(listTemp);
                    LockTableData lockTableData = DataHandleUtil.generateFinishedTutorTaskTableData(listFinishedTutorTask);
                    if (currentPage == 1) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.setTableDatas(lockTableData.getList());
                        mLockTableView.getTableScrollView().loadMoreComplete();
                    }
                    currentPage++;
                } else {
                    if (currentPage == 1)
                        statusLayoutManager.showEmptyLayout();
                    else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };

        startRequest(true);
    }

    //表格初始化,data为[[],[],[]]
    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        // The table is placed inside llTable, the same container that initStatusLayout uses for
        // the empty state.
        mLockTableView = new LockTableView(context, llTable, data);//将表格装到xml容器中

        mLockTableView.setLockFristRow(true)//第一行锁定
                .setLockFristColumn(true)//第一列锁定
                .setMaxColumnWidth(100) //列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setMinColumnWidth(30)//列最小宽度
                .setColumnWidth(0, 120)//第n列，宽度
                .setTextViewSize(14) //单元格字体大小
                .setMinRowHeight(20)//行最小高度
                .setCellPadding(5)//间距
                .setOnItemSeletor(R.color.colorPrimaryLight)//点中色
                .setNullableString(" - ")//空值替换值
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mDatas) {
                        // Pull-up requests the page in currentPage, which the previous non-empty
                        // response already advanced.
                        switch (type) {
                            case 1:
                                getStuTaskData();//家教任务
                                break;
                            case 2:
                                getStuPlanData();//生涯
                                break;
                        }
                    }
                }).setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View item, int position) {
                switch (type) {
                    case 1:
                        // Subtracting one maps table position 1 to list index 0, which assumes the
                        // first table row is not one of the list items.
                        showOperationDialog(listFinishedTutorTask.get(position-1));//家教任务
                        break;
                    case 2:
                        showOperationDialog(listFinishedCareerPlan.get(position-1));//生涯
                        break;
                }
            }
        }).show();

        // Pull-down is turned off because onRefresh only ends the indicator and does not reload
        // page 1.
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//禁止下拉刷新
        //上拉加载
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);

    }

    //----------------------------------------公共--------------------------------------------

    //操作弹窗
    private void showOperationDialog(Object bean) {
        // Both types offer the same single "view" entry, so the select handler only acts on
        // position 0.
        String[] arrTitle = null;
        int[] arrIcon = null;
        switch (type) {
            case 1:
                arrTitle = new String[]{"查看"};
                arrIcon = new int[]{R.mipmap.ic_menu_view};
                break;
            case 2:
                arrTitle = new String[]{"查看"};
                arrIcon = new int[]{R.mipmap.ic_menu_view};
                break;
        }
        new XPopup.Builder(context).asCenterList("请选择操作", arrTitle, arrIcon,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (type) {
                            case 1://任务
                                switch (position) {
                                    case 0://查看
                                        // The cast matches the type branch: for type 1 the bean
                                        // always comes from listFinishedTutorTask.
                                        viewTaskDetail((FinishedTutorTask)bean);
                                        break;
                                }
                                break;
                            case 2://生涯
                                switch (position) {
                                    case 0://查看
                                        Intent intentView = new Intent(context, CareerPlanDetailActivity.class);
                                        // Only the id and plan title are copied into a new
                                        // StuPlan, which is passed as the "data" extra.
                                        StuPlan stuPlan = new StuPlan();
                                        stuPlan.setId(((FinishedCareerPlan)bean).getId());
                                        stuPlan.setPlan_title(((FinishedCareerPlan)bean).getPlan_title());
                                        intentView.putExtra("data",stuPlan);
                                        startActivity(intentView);
                                        break;
                                }
                                break;
                        }
                    }
                }).show();
    }

    //查看任务详情
    public void viewTaskDetail(FinishedTutorTask bean) {
        // Reuses the shared Req, observable and cb fields, so it replaces whatever request setup
        // the loaders left there. The next load-more call sets them again with the current page.
        JSONObject jo = new JSONObject();
        jo.put("id", bean.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewStuTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                json.length();
                StuTaskDetail data = JSON.parseObject(json, StuTaskDetail.class);
                if (data != null) {
                    // Teacher name and completion status come from the tapped row, not from the
                    // detail response.
                    new XPopup.Builder(context).asCustom(new StuTaskDetailPopup(context,
                            data,bean.getTeacher_name(),bean.getCompletion_status_text())).show();
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            }
        };
        startRequest(true);
    }
}
