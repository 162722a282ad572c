/*
 * Shows questionnaires awaiting review in a table with a locked header row and column, and lets
 * the user preview, pass or fail one. onCreateView reads the "type" argument, then
 * getQuestionnaire loads a date range and chains into getAuditList, which fills the table. Each
 * request stores its payload in the inherited Req and sets the inherited observable and cb before
 * calling startRequest, so a method must finish setting these before the next request overwrites
 * them. Type 4 pages on the server; other types fetch everything and page it locally. The filter
 * popup writes its values back into the fragment's fields and re-queries from page 1.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireContentActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.QuestionnaireReviewList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the click listener only for the filter button; table and popup clicks use their own
 * lambdas.
 */
@SuppressLint("InflateParams,NonConstantResourceId")
public class QuestionnaireAuditFragment extends BaseFragment implements View.OnClickListener {
    private int type;
    private LinearLayout llTable;
    private LockTableView tableView;
    /**
     * Hold the current filter; searchTile is sent as "condition", and the dates are first filled
     * from the server and may then be changed in the filter popup.
     */
    private String startDate = "", endDate = "", searchTile = "";
    /**
     * currentPage is the next server page for type 4 and drives the first-page checks;
     * currentPage4Teacher is the next local page and pageCount the number of local pages for other
     * types.
     */
    private int currentPage = 1, currentPage4Teacher = 1, pageCount, pageSize = 10;
    /**
     * Rows currently shown in the table; item clicks index into this list, so it must stay in step
     * with the table data.
     */
    List<QuestionnaireReviewList> listReview = new ArrayList<>();
    /**
     * Full server result for non-4 types, kept so load-more can cut longer prefixes from it.
     */
    List<QuestionnaireReviewList> listReviewOfTeacher = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_questionnaire_audit, container, false);
        // "type" chooses both the publisherType sent to the server and the paging mode used below.
        type = getArguments().getInt("type");
        initView(view);
        initData();
        return view;
    }

    /**
     * 初始化控件
     */
    private void initView(View view) {
        llTable = view.findViewById(R.id.ll_table);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        initStatusLayout(llTable);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getQuestionnaire();
    }

    /**
     * 查询问卷调查的开始时间和结束时间
     */
    private void getQuestionnaire() {
        observable = RetrofitManager.builder().getService().getMyQuesitonnaire(Req);
        cb = rsp -> {
            // The response data is re-serialized and parsed as a JSON object; when it is null the
            // empty layout is shown and no list request follows.
            JSONObject json = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (json != null) {
                startDate = json.getString("startDate");
                endDate = json.getString("endDate");
                getAuditList();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 查询审核列表
     */
    private void getAuditList() {
        JSONObject json = new JSONObject();
        json.put("publisherType", type);
        // Only type 4 sends paging fields; other types receive the whole list in one response.
        if (type == 4) {
            json.put("pageNumber", currentPage);
            json.put("pageSize", pageSize);
        }
        json.put("condition", searchTile);
        json.put("startDate", startDate);
        json.put("endDate", endDate);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().getQuestionnaireAuditList(Req);
        cb = rsp -> {
            List<QuestionnaireReviewList> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), QuestionnaireReviewList.class);
            if (type == 4) {
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 drops earlier rows so that a new filter or an audit refresh replaces
                    // the list instead of appending to it.
                    if (currentPage == 1) {
                        listReview.clear();
                    }
                    listReview.addAll(list);
                    // The table is regenerated from all accumulated rows, not just the new page.
                    LockTableData tableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                    if (currentPage == 1) {
                        // The first page builds a new table view; later pages swap the data of the
                        // existing one and end the load-more spinner.
                        initTableView(tableData.getList());
                    } else {
                        tableView.setTableDatas(tableData.getList());
                        tableView.getTableScrollView().loadMoreComplete();
                    }
                    // Advances only after a non-empty page, so the next load-more asks for the
                    // following page.
                    currentPage++;
                } else {
                    // An empty first page means no data at all; an empty later page means the end
                    // was reached, so load-more is turned off.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            } else {
                if (ValidateUtil.isListValid(list)) {
                    // With at most one page of rows, everything is shown at once and the local page
                    // count is cleared.
                    if (list.size() <= pageSize) {
                        pageCount = 0;
                        listReview = list;
                        LockTableData tableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                        initTableView(tableData.getList());
                    } else {
                        listReviewOfTeacher = list;
                        // 本地分页：向上取整，保证最后不足一页的数据也能显示
                        pageCount = (list.size() + pageSize - 1) / pageSize;
                        // Example: 23 rows with pageSize 10 give pageCount (23 + 9) / 10 = 3, and
                        // only rows 0 to 9 are shown first.
                        listReview = list.subList(0, pageSize);
                        LockTableData tableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                        initTableView(tableData.getList());
                        // Resetting to 1 and then incrementing leaves 2, the page the next
                        // load-more will reveal.
                        currentPage4Teacher = 1;
                        currentPage4Teacher++;
                    }
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        // The flag is true only when currentPage is not 1, which in this fragment happens only for
        // type 4 load-more requests.
        startRequest(currentPage != 1);
    }

    /**
     * 初始化表格控件
     *
     * @param tableDatas 表格数据
     */
    private void initTableView(ArrayList<ArrayList<String>> tableDatas) {
        // Builds the table inside llTable from rows produced by DataHandleUtil.
        tableView = new LockTableView(context, llTable, tableDatas);
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMaxColumnWidth(100)
                .setMaxRowHeight(100)
                .setMinColumnWidth(30)
                .setColumnWidth(0, 80)
                .setColumnWidth(5, 200)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(5)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString("")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this only ends the refresh state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Type 4 loads the next server page using currentPage; other types reveal
                        // the next local page.
                        if (type == 4) {
                            getAuditList();
                        } else {
                            // When the list fit in one page, pageCount is 0, so the first
                            // load-more goes straight to the no-more branch.
                            if (currentPage4Teacher <= pageCount) {
                                // The prefix grows page by page: with 23 rows, page 2 shows 20
                                // rows and page 3 shows min(30, 23) = 23 rows. listReview is
                                // updated so click positions still match.
                                listReview = listReviewOfTeacher.subList(0, Math.min(pageSize * currentPage4Teacher, listReviewOfTeacher.size()));
                                LockTableData tableData = DataHandleUtil.generateQuestionnaireReviewTableData(listReview);
                                tableView.setTableDatas(tableData.getList());
                                tableView.getTableScrollView().loadMoreComplete();
                                currentPage4Teacher++;
                            } else {
                                UiUtils.showInfo(context, "暂无更多数据");
                                tableView.getTableScrollView().loadMoreComplete();
                                tableView.getTableScrollView().setNoMore(true);
                            }
                        }
                    }
                })
                .setOnItemClickListenter((itemView, position) -> selectOperation(listReview.get(position - 1)))
                .show();
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * 操作列表
     *
     * @param bean 数据对象
     */
    private void selectOperation(QuestionnaireReviewList bean) {
        List<String> listOption = new ArrayList<>();
        List<Integer> listOptionIcon = new ArrayList<>();
        listOption.add("预览");
        listOptionIcon.add(R.mipmap.ic_menu_view);
        // Pass and fail are offered only for status 0, so positions 1 and 2 in the switch below
        // exist only then; icons are added in the same order as the labels.
        if (bean.getStatus() == 0) {
            listOption.add("通过");
            listOption.add("不通过");
            listOptionIcon.add(R.mipmap.ic_menu_yes);
            listOptionIcon.add(R.mipmap.ic_menu_no);
        }
        String[] operates = DataHandleUtil.stringList2StringArray(listOption);
        int[] icons = DataHandleUtil.intList2IntArray(listOptionIcon);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", operates, icons, (position, text) -> {
                    switch (position) {
                        case 0:
                            // Opens the questionnaire content screen in preview mode with the
                            // row's id and title.
                            Intent intentPreview = new Intent(context, QuestionnaireContentActivity.class);
                            intentPreview.putExtra("id", bean.getId());
                            intentPreview.putExtra("title", bean.getTitle());
                            intentPreview.putExtra("is_preview", true);
                            startActivity(intentPreview);
                            break;
                        case 1:
                            UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示",
                                    "确定通过该问卷调查？", "确定", view -> audit(bean.getId(), true));
                            break;
                        case 2:
                            UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示",
                                    "确定不通过该问卷调查？", "确定", view -> audit(bean.getId(), false));
                            break;
                    }
                }).show();
    }

    /**
     * 审核
     *
     * @param id       问卷id
     * @param isPass   是否通过
     */
    private void audit(int id, boolean isPass) {
        // isPass true passes the questionnaire and false fails it.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("isPass", isPass);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().auditQuestionnaire(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // After a successful audit the list is reloaded from page 1 so the changed status is
            // shown; for non-4 types this refetches the whole list.
            currentPage = 1;
            getAuditList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_filter) {
            // moveUpToKeyboard keeps the title field visible while typing.
            new XPopup.Builder(context)
                    .moveUpToKeyboard(true)
                    .asCustom(new FilterPopup(context))
                    .show();
        }
    }

    /**
     * 查询条件弹出窗
     */
    @SuppressLint("ViewConstructor")
    public class FilterPopup extends BottomPopupView {
        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Fields are prefilled from the fragment's current filter each time the popup is
            // created.
            EditText etTitle = findViewById(R.id.et_title);
            etTitle.setText(searchTile);
            TextView tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setText(startDate);
            TextView tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setText(endDate);
            // One listener serves both date views; the clicked view's id decides which fragment
            // field receives the chosen date, formatted as yyyy-MM-dd.
            View.OnClickListener listener = view -> TimeUtil.selectDateTime(getOuterFragment().getActivity(), "请选择", false, true, false,
                    (date, v) -> {
                        String selectedDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                        ((TextView) view).setText(selectedDate);
                        switch (view.getId()) {
                            case R.id.tv_start_time:
                                // A picked date is stored in the fragment at once, while the title
                                // is only stored when the query button is pressed.
                                getOuterFragment().startDate = selectedDate;
                                break;
                            case R.id.tv_end_time:
                                getOuterFragment().endDate = selectedDate;
                                break;
                        }
                    });
            tvStartTime.setOnClickListener(listener);
            tvEndTime.setOnClickListener(listener);
            findViewById(R.id.iv_close).setOnClickListener(v -> this.dismiss());
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                this.dismiss();
                // Resetting to page 1 makes getAuditList clear old rows and build a fresh table
                // for the new filter.
                getOuterFragment().currentPage = 1;
                getOuterFragment().searchTile = etTitle.getText().toString();
                getOuterFragment().getAuditList();
            });
        }

        @Override
        protected int getMaxHeight() {
            // Limits the popup to 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_questionnaire_review_filter;
        }

        private QuestionnaireAuditFragment getOuterFragment() {
            return QuestionnaireAuditFragment.this;
        }
    }
}
