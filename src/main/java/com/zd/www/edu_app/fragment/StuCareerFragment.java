/*
 * Shows one of four views of a student's career record, chosen by the integer type in the
 * arguments. Types 1 and 2 fill a text panel from a bundled string or parcelable. Types 3 and 4
 * page finished plans or finished tutor tasks from the server into a table with a locked header.
 * The two paging methods share currentPage, each keeps the rows it has gathered in its own list,
 * and each page rebuilds the whole table data. Clicking a table row opens a one-item menu that
 * either starts CareerPlanDetailActivity for a plan or fetches a task's detail into a popup.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.career.CareerPlanDetailActivity;
import com.zd.www.edu_app.bean.FinishedCareerPlan;
import com.zd.www.edu_app.bean.FinishedTutorTask;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuCareerBaseInfo;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StuTaskDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.StuTaskDetailPopup;

import java.util.ArrayList;
import java.util.List;

//职业生涯信息
public class StuCareerFragment extends BaseFragment {

    /**
     * Next page number to request. It starts at 1 and only advances after a page returns rows, so
     * page 1 is what clears the list and builds the table.
     */
    private int currentPage = 1;
    /**
     * Rows gathered across all loaded pages for type 4; row clicks index into this list.
     */
    private List<FinishedTutorTask> listFinishedTutorTask = new ArrayList<>();
    /**
     * Rows gathered across all loaded pages for type 3; row clicks index into this list when type
     * is 3.
     */
    private List<FinishedCareerPlan> listFinishedCareerPlan = new ArrayList<>();

    /**
     * Created only once page 1 returns rows. Later pages and the no-more state go through it, so
     * it stays null when the first page is empty.
     */
    private LockTableView tableView;
    private LinearLayout llTable;

    private int type;//1 自我分析 2 测试结果 3 生涯规划 4 生涯发展辅导
    private int stuId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_career, container, false);
        FrameLayout frameLayout = view.findViewById(R.id.fl_root);
        llTable = view.findViewById(R.id.ll_table);
        initStatusLayout(frameLayout);
        Bundle bundle = getArguments();
        // getArguments() is read without a null check, so the fragment must be created with a
        // bundle holding type and stuId. A type outside 1 to 4 leaves the layout exactly as it was
        // inflated.
        type = bundle.getInt("type");
        stuId = bundle.getInt("stuId");
        switch (type) {
            case 1:
                setSelfAnalysis(view, bundle.getString("selfAnalysis"));
                break;
            case 2:
                setTestResult(view, bundle.getParcelable("testResult"));
                break;
            case 3:
                getStuPlanList();
                break;
            case 4:
                getStuTaskList();
                break;
        }
        return view;
    }

    /**
     * An empty string shows the empty layout. Otherwise the test-result panel is reused with its
     * title and result lines hidden, leaving only the rich-text detail.
     */
    private void setSelfAnalysis(View view, String selfAnalysisHtml) {
        if (selfAnalysisHtml.equals("")) {
            statusLayoutManager.showEmptyLayout();
        } else {
            view.findViewById(R.id.ll_test_result).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tv_test_title).setVisibility(View.GONE);
            view.findViewById(R.id.tv_test_result).setVisibility(View.GONE);
            RichTextUtil.loadRichText(context, selfAnalysisHtml, (TextView) view.findViewById(R.id.tv_test_result_detail));
        }
    }

    /**
     * A null bean shows the empty layout. Otherwise the title line wraps the test title, and the
     * result line joins code and result with a space, so code X and result Y give "X Y". The HTML
     * result is rendered in the detail view.
     */
    private void setTestResult(View view, StuCareerBaseInfo.TestResultBean testResultBean) {
        if (testResultBean == null) {
            statusLayoutManager.showEmptyLayout();
        } else {
            view.findViewById(R.id.ll_test_result).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.tv_test_title)).setText("经《" + testResultBean.getTest_title() + "》测试，性格倾向于：");
            ((TextView) view.findViewById(R.id.tv_test_result)).setText(testResultBean.getTest_result_code() + " " + testResultBean.getTest_result());
            RichTextUtil.loadRichText(context, testResultBean.getResultHtml(), (TextView) view.findViewById(R.id.tv_test_result_detail));
        }
    }

    /**
     * Requests finished career plans, with statusId fixed at 3, twenty per page for currentPage.
     * If rows come back, page 1 resets the list and builds the table while a later page appends. A
     * second page of 20, for example, makes the table show all 40 rows, and then currentPage moves
     * on. If no rows come back, page 1 shows the empty layout, while a later page shows a no-more
     * notice and stops further load-more.
     */
    private void getStuPlanList() {
        JSONObject contentData = new JSONObject();
        contentData.put("stuId", stuId);
        contentData.put("statusId", 3);
        contentData.put("pageSize", 20);
        contentData.put("pageNumber", currentPage);
        // Req, observable and cb are inherited fields that startRequest uses, so all three must be
        // set before it is called.
        Req.setData(contentData);
        observable = RetrofitManager.builder().getService().stuPlanList(Req);
        cb = rsp -> {
            List<FinishedCareerPlan> listTemp = JSON.parseArray(JSON.toJSONString(rsp.getData()), FinishedCareerPlan.class);
            if (ValidateUtil.isListValid(listTemp)) {
                if (currentPage == 1) {
                    listFinishedCareerPlan.clear();
                }
                listFinishedCareerPlan.addAll(listTemp);
                LockTableData lockTableData = DataHandleUtil.generateFinishedCareerPlanTableData(listFinishedCareerPlan);
                if (currentPage == 1) {
                    initTableView(lockTableData.getList());
                } else {
                    // Replaces the table data with the full gathered list, not only the new page,
                    // then ends the load-more indicator.
                    tableView.setTableDatas(lockTableData.getList());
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

    /**
     * Same flow as getStuPlanList, but for finished tutor tasks: it uses the stuTaskList endpoint
     * and its own list, with the same currentPage and table.
     */
    private void getStuTaskList() {
        JSONObject contentData = new JSONObject();
        contentData.put("stuId", stuId);
        contentData.put("statusId", 3);
        contentData.put("pageSize", 20);
        contentData.put("pageNumber", currentPage);
        Req.setData(contentData);
        observable = RetrofitManager.builder().getService().stuTaskList(Req);
        cb = rsp -> {
            List<FinishedTutorTask> listTemp = JSON.parseArray(JSON.toJSONString(rsp.getData()), FinishedTutorTask.class);
            if (ValidateUtil.isListValid(listTemp)) {
                if (currentPage == 1) {
                    listFinishedTutorTask.clear();
                }
                listFinishedTutorTask.addAll(listTemp);
                LockTableData lockTableData = DataHandleUtil.generateFinishedTutorTaskTableData(listFinishedTutorTask);
                if (currentPage == 1) {
                    initTableView(lockTableData.getList());
                } else {
                    tableView.setTableDatas(lockTableData.getList());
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

    /**
     * Builds the table into llTable with the first row and column locked and column 0 fixed at
     * 120. Pull-to-refresh is turned off after show(), so only load-more drives paging.
     */
    private void initTableView(ArrayList<ArrayList<String>> tableDatas) {
        tableView = new LockTableView(context, llTable, tableDatas);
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
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Refresh is switched off, so this only closes its indicator.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more calls the same list method again, which now sends the advanced
                        // currentPage.
                        if (type == 3) {
                            getStuPlanList();
                        } else {
                            getStuTaskList();
                        }
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Subtracting one maps the clicked position to the list index, so position 1
                    // reads entry 0.
                    if (type == 3) {
                        selectOperation(listFinishedCareerPlan.get(position - 1));
                    } else {
                        selectOperation(listFinishedTutorTask.get(position - 1));
                    }
                }).show();
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * obj must be a FinishedCareerPlan when type is 3 and a FinishedTutorTask otherwise, because
     * the handler casts it by type.
     */
    private void selectOperation(Object obj) {
        String[] data = type == 3 ? new String[]{"查看规划"} : new String[]{"查看详情"};
        int[] drawId = type == 3 ? new int[]{R.mipmap.ic_menu_view} : new int[]{R.mipmap.ic_menu_view};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", data, drawId,
                        (position, text) -> {
                            // The menu holds one item, so position 0 is its only choice.
                            if (position == 0) {
                                if (type == 3) {
                                    Intent mIntent = new Intent(context, CareerPlanDetailActivity.class);
                                    // Only the id and title are copied into a new StuPlan, which
                                    // the detail activity receives under the key "data".
                                    StuPlan stuPlan = new StuPlan();
                                    FinishedCareerPlan temp = (FinishedCareerPlan) obj;
                                    stuPlan.setId(temp.getId());
                                    stuPlan.setPlan_title(temp.getPlan_title());
                                    mIntent.putExtra("data", stuPlan);
                                    startActivity(mIntent);
                                } else {
                                    viewTaskDetail((FinishedTutorTask) obj);
                                }
                            }
                        })
                .show();
    }

    /**
     * Fetches one task's detail by id through the same shared request fields, so it replaces
     * whatever observable and callback were set before. The popup combines the detail with the
     * teacher name and completion text from the list row. A null parse shows a no-data notice
     * instead.
     */
    public void viewTaskDetail(FinishedTutorTask finishedTutorTask) {
        JSONObject contentData = new JSONObject();
        contentData.put("id", finishedTutorTask.getId());
        Req.setData(contentData);
        observable = RetrofitManager.builder().getService().viewStuTask(Req);
        cb = rsp -> {
            StuTaskDetail stuTaskDetail = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuTaskDetail.class);
            if (stuTaskDetail != null) {
                new XPopup.Builder(getContext())
                        .asCustom(new StuTaskDetailPopup(context, stuTaskDetail, finishedTutorTask.getTeacher_name(), finishedTutorTask.getCompletion_status_text())).show();
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }
}
