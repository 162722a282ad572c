/*
 * Lists projects awaiting approval in a scrollable table with a locked first row and first column.
 * The list is filtered by a publish spinner and a process spinner that depends on it, and each row
 * lets the user open the project's process materials or submit an audit decision. Loading starts
 * by fetching the publishes with their processes and inserting an "All" entry at both levels. It
 * then selects the first entry of each and fetches page 1 of the review list. Pages of 20 rows
 * accumulate in listReview, and currentPage holds the next page to request. The table is rebuilt
 * from the whole list after each page, and any filter change or successful audit resets paging to
 * page 1 before reloading.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.subject.SubjectProcessRecordActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.SubjectAuditPublish;
import com.zd.www.edu_app.bean.SubjectProcess;
import com.zd.www.edu_app.bean.SubjectReviewListItem;
import com.zd.www.edu_app.callback.AuditCallback;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.AuditPopup;

import java.util.ArrayList;
import java.util.List;

public class SubjectReviewListActivity extends BaseActivity {

    /**
     * Holds every row loaded so far across pages; row clicks index into it, so it must stay in
     * step with the table.
     */
    private List<SubjectReviewListItem> listReview = new ArrayList<>();
    private List<SubjectProcess> listProcess;
    private LockTableView mLockTableView;
    private LinearLayout llTableContainer;
    private MaterialSpinner spPulish, spProcess;
    private SubjectAuditPublish publish;
    /**
     * Current process filter; when it or publish is null, the request sends a null id for that
     * filter.
     */
    private SubjectAuditPublish.SubjectProcessListBean process;
    private Integer publishId, processId;
    /**
     * Number of the next page to request; it only advances after a page comes back non-empty.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_subject_review_list);
        setTitle("课题审批");
        initView();
        initData();
    }

    private void initView() {
        spPulish = findViewById(R.id.sp_publish);
        spPulish.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<SubjectAuditPublish>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, SubjectAuditPublish item) {
                publish = item;
                List<SubjectAuditPublish.SubjectProcessListBean> listProcess = publish.getSubjectProcessList();
                // Index 0 always exists because getPublishAndProcessData gave every publish an
                // "All" process at the front.
                process = listProcess.get(0);
                spProcess.setItems(listProcess);
                currentPage = 1;
                // mLockTableView stays null until the first non-empty page arrives; clearing the
                // no-more flag lets load-more work again after an earlier filter reached its last
                // page.
                if (mLockTableView != null)
                    mLockTableView.getTableScrollView().setNoMore(false);
                getAuditList();
            }
        });
        spProcess = findViewById(R.id.sp_process);
        spProcess.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<SubjectAuditPublish.SubjectProcessListBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, SubjectAuditPublish.SubjectProcessListBean item) {
                process = item;
                currentPage = 1;
                if (mLockTableView != null)
                    mLockTableView.getTableScrollView().setNoMore(false);
                getAuditList();
            }
        });
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getPublishAndProcessData();
    }

    private void getPublishAndProcessData() {
        observable = RetrofitManager.builder().getService().getSubjectProcess(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<SubjectAuditPublish> listPublish = JSON.parseArray(json, SubjectAuditPublish.class);
                // A placeholder "All" publish goes first, so index 0 of the publish spinner is
                // always present even when the server returns no publishes.
                listPublish.add(0, new SubjectAuditPublish("全部", null));
                for (int i = 0; i < listPublish.size(); i++) {
                    SubjectAuditPublish publish = listPublish.get(i);
                    List<SubjectAuditPublish.SubjectProcessListBean> listProcess = publish.getSubjectProcessList();
                    // Every publish gets an "All" process at index 0; when its list is missing or
                    // empty, a new one-element list is attached, so the process spinner never ends
                    // up empty.
                    SubjectAuditPublish.SubjectProcessListBean processAll = publish.new SubjectProcessListBean(null, "全部");
                    if (ValidateUtil.isListValid(listProcess)){
                        listProcess.add(0, processAll);
                    }else {
                        List<SubjectAuditPublish.SubjectProcessListBean> listNew = new ArrayList<>();
                        listNew.add(processAll);
                        publish.setSubjectProcessList(listNew);
                    }
                }
                spPulish.setItems(listPublish);

                // The first load uses the "All" entries at both levels.
                publish = listPublish.get(0);
                List<SubjectAuditPublish.SubjectProcessListBean> listProcess = publish.getSubjectProcessList();
                spProcess.setItems(listProcess);

                process = listProcess.get(0);

                getAuditList();
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                // A failure here still loads the review list, using whatever publish and process
                // are held (null on first load).
                getAuditList();
            }
        };
        startRequest(true);
    }

    private void getAuditList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 20);
        // Pages are 20 rows each, e.g. currentPage 3 asks for rows 41–60.
        jo.put("pageNumber", currentPage);
        jo.put("publishId", publish == null ? null : publish.getId());
        jo.put("processId", process == null ? null : process.getId());

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getSubjectReviewList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<SubjectReviewListItem> list = JSON.parseArray(json, SubjectReviewListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    // Page 1 replaces the rows and later pages append, e.g. 20 rows then 5 rows
                    // leave 25 in listReview and currentPage at 3.
                    if (currentPage == 1)
                        listReview.clear();
                    listReview.addAll(list);
                    // A new table is built from the full accumulated list each time, not just from
                    // the new page.
                    initLockTableView(DataHandleUtil.generateSubjectReviewTableData(listReview).getList());
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout, while an empty later page
                    // reports "no more data" and turns off further load-more.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                // On error, page 1 shows the empty layout, while a later page only stops the
                // load-more spinner so the rows already shown stay visible.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    mLockTableView.getTableScrollView().loadMoreComplete();
            }
        };
        startRequest(currentPage != 1);
    }

    private void initLockTableView(ArrayList<ArrayList<String>> data) {
        // Each call constructs a fresh LockTableView on the same container from the complete data.
        mLockTableView = new LockTableView(context, llTableContainer, data);
        mLockTableView
                .setLockFristRow(true)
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
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this only ends the refresh
                        // indicator.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // currentPage already points past the last loaded page, so this requests
                        // the next one.
                        getAuditList();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // Table positions are one ahead of listReview, so position 1 reads
                        // listReview index 0.
                        SubjectReviewListItem data = listReview.get(position - 1);
                        showOperation(data);
                    }
                })
                .show();
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    private void showOperation(SubjectReviewListItem data) {
        List<String> list = new ArrayList<>();
        list.add("查看过程材料");
        list.add("审核流程");
        String[] arr = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, null, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The switch matches on the option text, so these cases must stay
                        // identical to the labels added above.
                        switch (text) {
                            case "查看过程材料":
                                Intent intent = new Intent();
                                intent.setClass(context, SubjectProcessRecordActivity.class);
                                // Sends the project's id and name as the "projectId" and "title"
                                // extras.
                                intent.putExtra("projectId", data.getId());
                                intent.putExtra("title", data.getName());
                                startActivity(intent);
                                break;
                            case "审核流程":
                                new XPopup.Builder(context)
                                        .asCustom(new AuditPopup(context, "请审核", new AuditCallback() {
                                            @Override
                                            public void fun(boolean isAgree, String text) {
                                                // The popup returns the agree flag and opinion text,
                                                // which are sent for this row's project id.
                                                auditProcess(data.getId(), isAgree, text);
                                            }
                                        }))
                                        .show();
                                break;
                        }
                    }
                }).show();
    }

    private void auditProcess(int id, boolean agree, String opinion) {
        JSONObject jo = new JSONObject();
        jo.put("project_id", id);
        // "audit" carries the agree/reject choice as a boolean, next to the free-text opinion.
        jo.put("audit", agree);
        jo.put("opinion", opinion);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().auditProjectProcess(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // After a successful audit the list is reloaded from page 1, so the audited row's
                // new state shows.
                refresh();
            }
        };
        startRequest(true);
    }

    private void refresh() {
        currentPage = 1;
        // Clearing both filters makes the next request send null ids, and both spinners are moved
        // back to index 0, the "All" entry, to match.
        publish = null;
        process = null;
        spPulish.setSelectedIndex(0);
        spProcess.setSelectedIndex(0);
        // mLockTableView is non-null here, since refresh only follows an audit started from a
        // clicked table row.
        mLockTableView.getTableScrollView().setNoMore(false);
        getAuditList();
    }
}
