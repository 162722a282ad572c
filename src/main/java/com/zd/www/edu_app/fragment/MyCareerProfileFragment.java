/*
 * Shows one section of a student's career profile, picked by the "type" argument: 1 a rich-text
 * self-analysis, 2 a test result, 3 a paged table of career plans, 4 a paged table of tutor tasks.
 * Each loader sets the inherited Req, observable and cb fields and then calls startRequest, so all
 * three are set together before each call. A "student_id" argument switches every request to the
 * variant for that student. currentPage, searchText and the cached lists carry paging state across
 * the first load, load-more and search.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.career.CareerPlanDetailActivity;
import com.zd.www.edu_app.bean.FinishedTutorTask;
import com.zd.www.edu_app.bean.SelfKnowParam;
import com.zd.www.edu_app.bean.StuPlan;
import com.zd.www.edu_app.bean.StuTaskDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.StuTaskDetailPopup;

import java.util.ArrayList;
import java.util.List;

public class MyCareerProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Null means the logged-in student's own profile; it also decides whether a response is parsed
     * as a rows wrapper or as a plain array.
     */
    private Integer stuId;
    /**
     * Values 1 to 4 pick the section; any other value leaves every section hidden and sends no
     * request.
     */
    private int type;
    /**
     * Page to request next; it advances only after a non-empty page arrives, so after a first page
     * with rows it holds 2.
     */
    private int currentPage = 1;
    /**
     * Title filter sent with each table request; it is read from etSearch only when search is
     * clicked, so typing alone changes nothing.
     */
    private String searchText = "";
    private EditText etSearch;

    private LinearLayout llTable;  //存放表格的线性布局
    private LockTableView tableView;
    private List<StuPlan> listPlan = new ArrayList<>();  //生涯规划列表
    private List<FinishedTutorTask> listTask = new ArrayList<>(); //辅导老师布置的任务列表

    private LinearLayout llTableContainer;
    private RelativeLayout rlAnalyse;
    private TextView tvTestResult;
    private TextView tvTestResultContent;
    private TextView tvAnalyse;
    private ScrollView svTestResult;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_career_profile, container, false);
        initView(view);
        // Restart paging so a recreated view loads from page 1 again instead of after the pages it
        // had before.
        currentPage = 1;
        initData();
        return view;
    }


    private void initView(View view) {
        // 自我分析
        rlAnalyse = view.findViewById(R.id.rl_analyse);
        tvAnalyse = view.findViewById(R.id.tv_analyse);
        // 测试结果
        svTestResult = view.findViewById(R.id.sv_result);
        tvTestResult = view.findViewById(R.id.tv_test_result);
        tvTestResultContent = view.findViewById(R.id.tv_test_result_content);

        // 表格列表
        llTable = view.findViewById(R.id.ll_table);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        etSearch = view.findViewById(R.id.et_search);
        llTableContainer = view.findViewById(R.id.ll_table_container);
    }


    private void initData() {
        Bundle b = getArguments();
        type = b.getInt("type");
        // Without "student_id" (the student's own profile) stuId stays null, so the requests for
        // the logged-in student are sent.
        stuId = b.containsKey("student_id") ? b.getInt("student_id") : null;
        // Each case reveals one container and hands it to initStatusLayout, so an empty layout
        // shown later by a callback covers only that section.
        switch (type) {
            case 1:
                rlAnalyse.setVisibility(View.VISIBLE);
                initStatusLayout(rlAnalyse);
                getAnalyseAndTestResult();
                break;
            case 2:
                svTestResult.setVisibility(View.VISIBLE);
                initStatusLayout(svTestResult);
                getAnalyseAndTestResult();
                break;
            case 3:
                llTable.setVisibility(View.VISIBLE);
                initStatusLayout(llTableContainer);
                getMyFinishedPlan();
                break;
            case 4:
                llTable.setVisibility(View.VISIBLE);
                initStatusLayout(llTableContainer);
                getMyFinishedTask();
                break;
        }
    }

    /**
     * Requests one page of 50 plans filtered by planTitle. Rows accumulate in listPlan and the
     * whole table is rebuilt from that list each time. Example: a first page of 50 rows gives a
     * 50-row table and currentPage 2; an empty second page then ends load-more with
     * setNoMore(true).
     */
    private void getMyFinishedPlan() {
        JSONObject p = new JSONObject();
        Req.setData(p);

        if (stuId != null) {
            p.put("student_id", stuId);
            observable = RetrofitManager.builder().getService().planList4StuOverallProfile(Req);
        } else {
            observable = RetrofitManager.builder().getService().myPlanList(Req);
        }
        p.put("pageSize", 50);
        p.put("pageNumber", currentPage);
        p.put("planTitle", searchText);
        cb = rsp -> {
            String data = JSON.toJSONString(rsp.getData());
            List<StuPlan> list = null;
            if (stuId != null) {
                // Another student's plans come back as a rows wrapper, the own list as a plain
                // array, hence the two parsers.
                list = JSONUtils.toList4Rows(rsp, StuPlan.class);
            } else {
                list = JSON.parseArray(data, StuPlan.class);
            }

            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {   //首页时先清空旧数据
                    listPlan.clear();
                }
                listPlan.addAll(list);
                initTableView(DataHandleUtil.generateCareerPlanTableData(listPlan).getList());
                // currentPage advances only here, on a non-empty page, so an empty reply never
                // skips a page number.
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                // An empty first page, including a search with no match, shows the empty layout;
                // an empty later page keeps the rows already shown and only marks the end of the
                // data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes true for every page after the first and false for a first load or a new search.
        startRequest(currentPage != 1);
    }

    //获取完成的辅导老师布置的任务
    private void getMyFinishedTask() {
        JSONObject p = new JSONObject();
        Req.setData(p);

        if (stuId != null) {
            p.put("student_id", stuId);
            observable = RetrofitManager.builder().getService().taskList4StuOverallProfile(Req);
        } else {
            observable = RetrofitManager.builder().getService().myTaskList(Req);
        }
        p.put("pageSize", 20);
        p.put("pageNumber", currentPage);
        p.put("taskTitle", searchText);
        cb = rsp -> {
            List<FinishedTutorTask> list = null;
            String data = JSON.toJSONString(rsp.getData());
            if (stuId != null) {
                list = JSONUtils.toList4Rows(rsp, FinishedTutorTask.class);
            } else {
                list = JSON.parseArray(data, FinishedTutorTask.class);
            }

            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listTask.clear();
                }
                listTask.addAll(list);
                initTableView(DataHandleUtil.generateFinishedTutorTaskTableData(listTask).getList());
                tableView.getTableScrollView().loadMoreComplete();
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
        };
        startRequest(currentPage != 1);
    }


    /**
     * One request serves both the self-analysis (type 1) and the test result (type 2); the
     * callback parses the same SelfKnowParam and fills only the part the current type needs. No
     * paging keys are sent, and for the own profile Req's data is not set here.
     */
    private void getAnalyseAndTestResult() {
        if (stuId != null) {
            JSONObject p = new JSONObject();
            p.put("student_id", stuId);
            Req.setData(p);

            observable = RetrofitManager.builder().getService().findStudentCareerRecordTeacherViewBase(Req);
        } else {
            observable = RetrofitManager.builder().getService().findStudentCareerRecordBase(Req);
        }
        cb = rsp -> {
            SelfKnowParam selfKnowParam = JSON.parseObject(JSON.toJSONString(rsp.getData()), SelfKnowParam.class);

            if (selfKnowParam != null) {
                if (type == 1) {
                    String analyse = selfKnowParam.getSelfAnalysisHtml();
                    if (ValidateUtil.isStringValid(analyse)) {
                        // Viewing another student shows any non-empty analysis; the own profile
                        // also needs isSelfAnalysis() to be true, otherwise the empty layout
                        // appears even though text exists.
                        if (stuId != null) {
                            RichTextUtil.loadRichText(context, analyse, tvAnalyse);
                        } else if (selfKnowParam.isSelfAnalysis()) {
                            RichTextUtil.loadRichText(context, analyse, tvAnalyse);
                        } else {
                            statusLayoutManager.showEmptyLayout();
                        }


                    } else {
                        statusLayoutManager.showEmptyLayout();
                    }
                } else if (type == 2) {
                    if (selfKnowParam.isHasResult()) {
                        SelfKnowParam.TestResult testResult = selfKnowParam.getTestResult();
                        // The result code and the result text are joined with no separator.
                        tvTestResult.setText(testResult.getTest_result_code() + testResult.getTest_result());
                        RichTextUtil.loadRichText(context, testResult.getResultHtml(), tvTestResultContent);
                    } else {
                        statusLayoutManager.showEmptyLayout();
                    }
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }


    /**
     * Called after every page, so the table is recreated from the full accumulated list rather
     * than appended to. The load-more callback re-enters the loader for the current type, which
     * reads currentPage already advanced by the previous page.
     */
    private void initTableView(ArrayList<ArrayList<String>> mTableDatas) {
        tableView = new LockTableView(context, llTableContainer, mTableDatas);
        tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, mTableDatas, row -> selectOperation(row), () -> {
            //加载更多
            if (type == 3) {
                getMyFinishedPlan();
            } else if (type == 4) {
                getMyFinishedTask();
            }
        });
    }

    //选择操作
    private void selectOperation(int row) {
        // There is a single option, so the chosen position is ignored; row is used directly as an
        // index into listPlan or listTask, which relies on table rows following list order.
        String[] options = new String[]{type == 3 ? "查看规划" : "查看详情"};
        SelectorUtil.showSingleSelector(context, "请选择操作", options, null, -1, false, (position, s) -> {
            if (type == 3) {
                //点击列表中每一行，进入详情页面
                Intent intent = new Intent(context, CareerPlanDetailActivity.class);
                intent.putExtra("data", listPlan.get(row));
                startActivity(intent);
            } else if (type == 4) {
                viewTaskDetail(listTask.get(row));
            }
        });
    }


    /**
     * Fetches the task's full detail by id and shows it in a popup; the teacher name and
     * completion text passed to the popup are taken from the list entry, not from the detail
     * response.
     */
    public void viewTaskDetail(FinishedTutorTask task) {
        JSONObject p = new JSONObject();
        p.put("id", task.getId());
        Req.setData(p);
        observable = RetrofitManager.builder().getService().viewStuTask(Req);
        cb = rsp -> {
            StuTaskDetail stuTask = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuTaskDetail.class);
            if (stuTask != null) {
                StuTaskDetailPopup popup = new StuTaskDetailPopup(context, stuTask, task.getTeacher_name(), task.getCompletion_status_text());
                UiUtils.showCustomPopup(context, popup);
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        };
        startRequest(true);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Search clears the no-more flag and restarts at page 1, so the callback empties
                // the cached list before adding the filtered rows; types 1 and 2 ignore search.
                searchText = etSearch.getText().toString();
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                currentPage = 1;
                if (type == 3) {
                    getMyFinishedPlan();
                } else if (type == 4) {
                    getMyFinishedTask();
                }
                break;
            case R.id.iv_clear:
                // This only empties the field; searchText and the table keep the last search until
                // search is clicked again.
                etSearch.setText("");
                break;
        }
    }
}
