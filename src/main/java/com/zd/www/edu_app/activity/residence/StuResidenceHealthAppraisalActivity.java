/*
 * Lists a student's residence hygiene appraisal records in a table with a locked header row and
 * first column, loaded from the server 20 rows per page and filtered by the residence id from the
 * intent and an optional date. getList appends each new page to listRecord, rebuilds the whole
 * table from it and moves currentPage forward. Both the table's load-more callback and the filter
 * popup's refresh go through getList. Tapping a row opens ResidenceHealthAppraisalActivity for
 * that record in student view mode. onClick can also reach a residence selector and a QR scanner
 * that needs the camera permission.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceHealthAppraisal;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class StuResidenceHealthAppraisalActivity extends BaseActivity {

    /**
     * The 1-based page number to ask for next. It goes up only after a non-empty page arrives, and
     * refresh sets it back to 1.
     */
    private Integer currentPage = 1;
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * The date filter typed in FilterPopup. It is null until the popup is first confirmed and is
     * sent to the server exactly as entered.
     */
    private String appraisalDateSearch;

    /**
     * Set from the intent in initData, with -1 when the caller passed no "residenceId". That value
     * is sent to the server unchanged.
     */
    private Integer residenceId;
    /**
     * Holds every row loaded so far, in display order. Row click positions index into it, so it
     * must stay in step with the table data.
     */
    private List<ResidenceHealthAppraisal> listRecord = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_health_appraisal_list);
        setTitle("卫生评比记录");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_create).setVisibility(View.GONE);
        llTableContainer = findViewById(R.id.ll_table_container);
        // statusLayoutManager is bound to the table container here. This must happen before any
        // getList callback calls showSuccessLayout or showEmptyLayout.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        residenceId = getIntent().getIntExtra("residenceId", -1);
        getList();
    }

    /**
     * Each successful non-empty page is added to listRecord, and the table is rebuilt from all
     * rows, not just the new ones. Example: pages of 20, 20 and 7 rows leave 47 rows and
     * currentPage 4; a fourth, empty reply ends load-more. An empty or invalid reply leaves
     * currentPage unchanged, so the next load-more asks for the same page again.
     */
    private void getList() {
        JSONObject jb = new JSONObject();
        jb.put("pageSize", 20);
        jb.put("pageNumber", currentPage);
        jb.put("residenceId", residenceId);
        jb.put("appraisalDate", appraisalDateSearch);
        NetUtils.request(context, "/residence/stuManageResidence/findAppraisalRecordList", jb, map -> {
            List<ResidenceHealthAppraisal> list = NetUtils.getListInPage(map, ResidenceHealthAppraisal.class);
            if (ValidateUtil.isListValid(list)) {
                //如果是第一页,那么清空列表
                if (currentPage == 1) {
                    listRecord.clear();
                }
                listRecord.addAll(list);
                LockTableData data = DataHandleUtil.generateResidenceHealthAppraisalTableData(listRecord);
                // The table view is built only from the first non-empty reply. Later replies just
                // replace its data.
                if (tableView == null) {
                    initTableView(data);
                } else {
                    tableView.setTableDatas(data.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                //如果是第一页
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // currentPage above 1 means an earlier page succeeded and built tableView, so
                    // it is not null here. The true flag passed to completeTableView marks the end
                    // of the data.
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView,true);
                }
            }
        });
    }

    /**
     * Fixed widths are set for column indexes 0 to 5. Pull-to-refresh is turned off, so onRefresh
     * only clears the spinner; new data comes from the filter's refresh or from load-more.
     */
    private void initTableView(LockTableData data) {
        tableView = new LockTableView(context, llTableContainer, data.getList());
        tableView
                .setLockFristRow(true) //设置第一行是否固定
                .setLockFristColumn(true) //设置第一列是否固定
                .setColumnWidth(0, 70)
                .setColumnWidth(1, 55)
                .setColumnWidth(2, 55)
                .setColumnWidth(3, 40)
                .setColumnWidth(4, 90)
                .setColumnWidth(5, 70)
                .setMinColumnWidth(20) //设置最小列宽
                .setMaxColumnWidth(100) //设置最大列宽
                .setMaxRowHeight(100)
                .setMinRowHeight(20) //设置列最小行高
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-") //设置空值
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The minus one skips the table's locked header row, so tapped position 1
                    // reads listRecord index 0.
                    selectOperation(listRecord.get(position-1));
                })
                .show(); //数据加载完毕 不要忘了这一步

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);

    }

    /**
     * Opens the detail screen for the record id with the forStuView and isUpdate flags set. No
     * result is waited for.
     */
    private void selectOperation(ResidenceHealthAppraisal record) {
        Intent intent=new Intent(context,ResidenceHealthAppraisalActivity.class);
        intent.putExtra("forStuView",true);
        intent.putExtra("residenceName",record.getResidenceName());
        intent.putExtra("isUpdate",true);
        intent.putExtra("id",record.getId());
        startActivity(intent);
    }

    /**
     * Sets paging back to page 1 and clears the "no more" flag so load-more works again.
     * listRecord itself is cleared only when the page-1 reply arrives with rows.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    /**
     * A bottom popup with one date field. Confirming it copies the date into appraisalDateSearch,
     * reloads from page 1 and closes.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvDate;
        public FilterPopup() {
            super(StuResidenceHealthAppraisalActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup=JUtil.setBaseViews(this,"请检索","确定",()->{
                // tvDate is assigned on the line after setBaseViews returns. This callback runs
                // only when confirm is pressed, so the field exists by then.
                appraisalDateSearch = tvDate.getText().toString();
                refresh();
                dismiss();
            });
            // The field is pre-filled with the current filter, so reopening the popup shows the
            // date last applied.
            tvDate = JUtil.getTextView(StuResidenceHealthAppraisalActivity.this.context, llPopup, "日期", appraisalDateSearch,false, "date");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // tv_right starts scanning, btn_filter opens the date filter, and btn_create opens the
        // single-choice residence selector.
        switch (v.getId()) {
            case R.id.tv_right:
                scan();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context,new FilterPopup());
                break;
            case R.id.btn_create:
                showResidenceSelector(context,true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows a small list attached to ivRight. Choices are matched by their label text, so the case
     * strings must equal the labels added above.
     */
    private void showMore() {
        List<String> list = new ArrayList<>();
        list.add("选择宿舍");
        list.add("扫一扫");
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2) //设置偏移量，让Popup对齐atView
                .asAttachList(DataHandleUtil.list2StringArray(list), null, (position, text) -> {
                    switch (text) {
                        case "选择宿舍":
                            showResidenceSelector(context,true);
                            break;
                        case "扫一扫":
                            scan();
                            break;
                        default:
                            break;
                    }
                })
                .show();
    }
    /**
     * The id arrives as a String from the selector dialog. Integer.valueOf throws
     * NumberFormatException if it is not numeric. Request code 2 reaches onActivityResult, which
     * only calls super.
     */
    final void jumpToHealthActivity(String residenceId, String residenceName) {
        Intent intent = new Intent(context, ResidenceHealthAppraisalActivity.class);
        intent.putExtra("residenceId", Integer.valueOf(residenceId));
        intent.putExtra("residenceName", residenceName);
        startActivityForResult(intent, 2);
    }
    /**
     * Asks for the residences visible to the logged-in user, using id, area and key from
     * ConstantsData.loginData. The request runs on a new thread and is delivered on the main
     * thread. With radio true a single choice jumps to the health activity; otherwise a
     * multi-check dialog is shown.
     */
    private void showResidenceSelector(Context context, boolean radio) {
        DcReq mDcReq_sel = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().selResidence(mDcReq_sel)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp mDcRsp) {
                        int rspCode = mDcRsp.getRsphead().getCode().intValue();
                        // Rsphead code 0 means success. Any other code shows the server's prompt
                        // text instead.
                        if (rspCode == 0) {
                            Gson gson = new Gson();
                            // The untyped data is written to JSON with Gson and then read back
                            // with fastjson as a typed ResidenceSel list.
                            String jsonRsp_activitys = gson.toJson(mDcRsp.getData());
                            ArrayList<ResidenceSel> resArray = (ArrayList<ResidenceSel>) JSONArray.parseArray(jsonRsp_activitys, ResidenceSel.class);
                            if (resArray.size() > 0) {
                                ArrayList<String> selected = DataHandleUtil.splitString2List("", ",");
                                if (radio) {
                                    Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(context, "选择宿舍",
                                            DataHandleUtil.generateResidenceExpandableList(resArray));
                                    dialog.setCallBack((id, name, code) -> {
                                        jumpToHealthActivity(id, name);
                                    });
                                    dialog.createDialog();
                                } else {
                                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择宿舍",
                                            DataHandleUtil.generateResidenceExpandableList(resArray), selected);
                                    dialog.setCallBack((groups, items) -> {
                                    });
                                    dialog.createDialog();
                                }
                            } else {
                                // An empty residence list shows an info message instead of a
                                // dialog.
                                UiUtils.showInfo(context, "查无宿舍");
                            }
                        } else {
                            UiUtils.showError(context, mDcRsp.getRsphead().getPrompt());
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }
                });
    }
    /**
     * The scanner opens only after the CAMERA permission check passes. Request code 666 goes to
     * onActivityResult, which only calls super.
     */
    private void scan() {
        String[] permissions = new String[]{"android.permission.CAMERA"};
        PermissionUtil.checkPermission(context, permissions, () -> {
            Intent intent = new Intent(context, ScanQrCodeActivity.class);
            startActivityForResult(intent, 666);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
