/*
 * Shows a teacher's residence health appraisal records in a locked-header table, fetched 20 rows
 * per page with load-more paging. initData loads the residence list first and only then requests
 * page 1 through getList. The filter popup writes residenceSearch and appraisalDateSearch, which
 * getList sends on every request, and then calls refresh to start again from page 1. Creating,
 * editing and scanning a residence QR code all open ResidenceHealthAppraisalActivity. The list
 * reloads in onResume on the way back, and deleting a record reloads it directly.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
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
import com.king.zxing.CameraScan;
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
import com.zd.www.edu_app.bean.IdNameBean;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResidenceResourceHealthAppraisalActivity extends BaseActivity {

    /**
     * Date filter text copied from the popup only when the filter is confirmed, and sent as
     * appraisalDate; it stays null until then.
     */
    private String appraisalDateSearch;
    /**
     * Number of the next page to request. getList advances it after each non-empty page, and
     * refresh resets it to 1.
     */
    private Integer currentPage = 1;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Rows from all pages loaded so far, in table order. Item clicks index into this list.
     */
    private List<ResidenceHealthAppraisal> listRecord = new ArrayList<>();
    private List<IdNameBean> residences = new ArrayList<>();
    /**
     * Residence filter shared by getList, the selector callback and the popup's clear action. A
     * null id sends no residence restriction.
     */
    IdNameBean residenceSearch = new IdNameBean();
    /**
     * Stays true until the first onPause, so the first onResume does not start a second load while
     * initData is already fetching.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(Bundle savedInstanceStatus) {
        super.onCreate(savedInstanceStatus);
        setView(R.layout.activity_residence_health_appraisal_list);
        setTitle("卫生环评记录");
        setRightText("扫一扫");
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every later return reloads page 1. This includes coming back from the create or edit
        // screen started with request code 2, which onActivityResult itself ignores.
        if (!isFirstTime) {
            refresh();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_create).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout is bound to the table container so that the empty and success states
        // can be swapped over it.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // getList is called only inside this callback, so no page is requested until the residence
        // list has arrived.
        NetUtils.request(context, "/residence/teacherManageResidence/healthAppraisalIndex", null, map -> {
            residences = NetUtils.getListFromMap(map, "residenceList", IdNameBean.class);
            // Position 0 is an "all" entry with a null id.
            residences.add(0, new IdNameBean(null, "全部"));
            getList();
        });
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("residenceId", residenceSearch.getId());
        jsonObject.put("appraisalDate", appraisalDateSearch);
        // On a non-empty page the rows are merged and the table is shown. An empty page either
        // shows the empty state or ends load-more, depending on which page it was.
        NetUtils.request(context, "/residence/teacherManageResidence/findAppraisalRecordList", jsonObject, data -> {
            List<ResidenceHealthAppraisal> list = NetUtils.getListInPage(data, ResidenceHealthAppraisal.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the accumulated rows and later pages append, so a refresh
                // rebuilds the list instead of duplicating it.
                if (currentPage == 1) {
                    listRecord.clear();
                }
                listRecord.addAll(list);
                // Table data is regenerated from the whole accumulated list each time, not only
                // from the new page.
                LockTableData lockTableData = DataHandleUtil.generateResidenceHealthAppraisalTableData(listRecord);
                // The table view is built once, on the first non-empty page. After that only its
                // data is replaced.
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                // The page number advances only after a non-empty page, so an empty load-more
                // leaves it pointing at the same page.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty page 1 shows the empty layout. An empty later page stops the loading
                // indicator and marks the table as having no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        tableView.setLockFristRow(true).setLockFristColumn(true).setColumnWidth(0, 75)
                .setColumnWidth(1, 55).setColumnWidth(2, 55).setColumnWidth(3, 40).setColumnWidth(4, 90)
                .setColumnWidth(5, 70).setMinColumnWidth(20).setMaxColumnWidth(100).setMaxRowHeight(100).setMinRowHeight(20)
                .setTextViewSize(14).setCellPadding(5).setNullableString("-").setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserDatas) {
                        // Pull-to-refresh is disabled below, so this only closes the indicator.
                        // Reloading goes through refresh().
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserDatas) {
                        // Requests currentPage, which already points one past the last page
                        // loaded.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(listRecord.get(position - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * 选择操作
     *
     * @param record
     */
    private void selectOperation(ResidenceHealthAppraisal record) {
        List<String> list = new ArrayList<>();
        list.add("修改");
        // Edit is always offered; delete only when the record reports that it can be deleted.
        if (record.isCanDel()) {
            list.add("删除");
        }
        new XPopup.Builder(context).asCenterList("请选择操作", DataHandleUtil.stringList2StringArray(list), null, (pos, text) -> {
            switch (text) {
                case "修改":
                    // Edit mode passes isUpdate and the record id on top of the residence fields
                    // that create mode sends.
                    Intent intent = new Intent(context, ResidenceHealthAppraisalActivity.class);
                    intent.putExtra("residenceId", record.getResidenceId());
                    intent.putExtra("residenceName", record.getResidenceName());
                    intent.putExtra("isUpdate", true);
                    intent.putExtra("id", record.getId());
                    startActivityForResult(intent, 2);
                    break;
                case "删除":
                    // Only after the user confirms and the server call succeeds is the list
                    // reloaded from page 1.
                    UiUtils.showConfirmPopup(context, "确认删除评比记录?", () -> {
                        Map<String, Object> map = new HashMap<>();
                        map.put("id", record.getId());
                        NetUtils.request(context, "/residence/teacherManageResidence/delResidenceHealthAppraisal", map, data -> {
                            UiUtils.showSuccess(context, "操作成功");
                            refresh();
                        });
                    });
                    break;
            }
        }).show();
    }

    /**
     * 刷新列表
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            // Clears the no-more flag so load-more works again after an earlier run reached the
            // end of the data.
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                scan();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_create:
                // Opens the single-choice selector with no target view, so the chosen residence
                // goes straight to the create screen.
                showResidenceSelector(context, true, null);
                break;
        }
    }

    /**
     * 展示更多菜单
     */
    private void showMore() {
        List<String> list = new ArrayList<>();
        list.add("选择宿舍");
        list.add("扫一扫");
        new XPopup.Builder(context).atView(ivRight).offsetY(-2).asAttachList(DataHandleUtil.list2StringArray(list), null, (pos, text) -> {
            switch (text) {
                case "选择宿舍":
                    showResidenceSelector(context, true, null);
                    break;
                case "扫一扫":
                    scan();
                    break;
            }
        }).show();
    }

    /**
     * 跳转到新增环评记录页
     *
     * @param id
     * @param name
     */
    final void jumpToHealthActivity(String id, String name) {
        Intent intent = new Intent(context, ResidenceHealthAppraisalActivity.class);
        intent.putExtra("residenceId", Integer.valueOf(id));
        intent.putExtra("residenceName", name);
        startActivityForResult(intent, 2);
    }

    /**
     * 展示宿舍选择
     *
     * @param context
     * @param isRadio  是否为单选
     * @param textView
     */
    private void showResidenceSelector(Context context, boolean isRadio, TextView textView) {
        // The request is built from the logged-in user's id, area and ukey held in
        // ConstantsData.loginData.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        // The request runs on a new thread and the result is delivered on the main thread, so the
        // dialogs below can touch the UI.
        RetrofitManager.builder().getService()
                .selResidence(dcReq)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp response) {
                        // Code 0 means success. Any other code shows the server's prompt text
                        // instead.
                        if (response.getRsphead().getCode() == 0) {
                            Gson gson2 = new Gson();
                            // The response data is serialized with Gson and then parsed by
                            // fastjson into a list of ResidenceSel.
                            ArrayList<ResidenceSel> residences = (ArrayList<ResidenceSel>) JSONArray.parseArray(gson2.toJson(response.getData()), ResidenceSel.class);
                            if (residences.size() > 0) {
                                ArrayList<String> checked = DataHandleUtil.splitString2List("", ",");
                                if (isRadio) {
                                    Dialog_Expand_Radio1 dialog_radio = new Dialog_Expand_Radio1(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(residences));
                                    dialog_radio.setCallBack((id, name, weight) -> {
                                        // No target view means this call came from the create
                                        // button or the menu, so the pick starts a new appraisal.
                                        if (textView == null) {
                                            jumpToHealthActivity(id, name);
                                        } else {
                                            textView.setText(name);
                                            // The id is stored as the view tag and also parsed
                                            // into residenceSearch. The id text must be numeric
                                            // for that parse to succeed.
                                            textView.setTag(id);
                                            residenceSearch.setId(Integer.valueOf(id));
                                            residenceSearch.setName(name);
                                        }
                                    });
                                    dialog_radio.createDialog();
                                } else {
                                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(residences), checked);
                                    dialog.setCallBack((ids, names) -> {

                                    });
                                    dialog.createDialog();
                                }
                            } else {
                                UiUtils.showInfo(context, "查无宿舍");
                            }
                        } else {
                            UiUtils.showError(context, response.getRsphead().getPrompt());
                        }
                    }
                });
    }

    /**
     * 扫一扫
     */
    private void scan() {
        // Camera permission has to be granted before the scanner opens. Its result comes back
        // under request code 666.
        String[] permissions = new String[]{Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, permissions, () -> {
            startActivityForResult(new Intent(context, ScanQrCodeActivity.class), 666);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Labeled block: each break case_submit skips the remaining checks, so only a fully valid
        // scan reaches jumpToHealthActivity.
        case_submit:
        {
            if (resultCode != RESULT_OK) break case_submit;
            // Results from request code 2 also arrive here and are ignored; the list is reloaded
            // by onResume instead.
            if (requestCode != 666) break case_submit;
            String result = CameraScan.parseScanResult(data);
            if (!ValidateUtil.isStringValid(result)) {
                UiUtils.showKnowPopup(context, "查无宿舍");
                break case_submit;
            }
            int area_id = ConstantsData.loginData.getArea_id();
            JSONObject jsonObject;
            // a scanned code that is not a JSON object is treated as an invalid residence code
            try {
                jsonObject = JSONObject.parseObject(result);
            } catch (Exception e) {
                jsonObject = null;
            }
            if (jsonObject == null) {
                UiUtils.showKnowPopup(context, "宿舍二维码有误");
                break case_submit;
            }
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            Integer areaId = jsonObject.getInteger("areaId");
            // areaId is null-checked before != unboxes it for a value comparison with the login
            // area. For example, {"id":"12","name":"A","areaId":3} passes only when the login area
            // is 3 and id and name are non-empty.
            if (areaId == null || areaId != area_id || !ValidateUtil.isStringValid(id) || !ValidateUtil.isStringValid(name)) {
                UiUtils.showKnowPopup(context, "宿舍二维码有误");
                break case_submit;
            }
            jumpToHealthActivity(id, name);
        }
    }

    /**
     * Bottom popup for editing the filter. Picking a residence updates residenceSearch at once,
     * while the date is copied only when the user confirms.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvResidence;
        private TextView tvDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm copies the date text into the activity, reloads from page 1 and closes the
            // popup.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                outerActivity().appraisalDateSearch = tvDate.getText().toString();
                outerActivity().refresh();
                dismiss();
            });
            // Prefilled with the current residence filter. Its first action opens the
            // single-choice selector targeting this field, and its second clears the filter back
            // to a null id.
            tvResidence = JUtil.getTextViewWithClear(context, llPopup, "宿舍", residenceSearch == null ? "" : residenceSearch.getName(), false, () -> {
                outerActivity().showResidenceSelector(outerActivity().context, true, tvResidence);
            },
                    () -> {
                        outerActivity().residenceSearch.setName("");
                        outerActivity().residenceSearch.setId(null);
                    });
            // Prefilled with the current date filter, which is null before the first confirm.
            tvDate = JUtil.getTextView(context, llPopup, "日期", appraisalDateSearch, false, "date");
        }

        /**
         * Returns the enclosing activity, whose filter fields and refresh the popup updates.
         */
        private ResidenceResourceHealthAppraisalActivity outerActivity() {
            return ResidenceResourceHealthAppraisalActivity.this;
        }
    }
}
