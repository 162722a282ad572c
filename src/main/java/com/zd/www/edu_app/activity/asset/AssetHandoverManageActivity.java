/*
 * Shows a paged, filterable list of asset handover tasks and lets the user add, edit, complete,
 * delete and review them through bottom popups. Every server call follows one pattern: put the
 * payload into the shared Req, assign the endpoint to the shared observable, assign the response
 * handler to cb, then call startRequest, so each new call replaces the previous handler.
 * Permission data loaded at start decides whether tasks may be added. The edit popup stores its
 * manager and asset-list views in activity fields so that onActivityResult can write picker
 * results back into them.
 */
package com.zd.www.edu_app.activity.asset;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssetHandoverManageListAdapter;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetHandoverDetailItem;
import com.zd.www.edu_app.bean.AssetHandoverListItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditAssetHandover;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@SuppressLint("NonConstantResourceId")
public class AssetHandoverManageActivity extends BaseActivity {
    /**
     * Set from the parameters response; when true the add icon is shown and a right-icon click
     * opens the add popup, otherwise that click does nothing.
     */
    private boolean allManage;
    private AssetHandoverManageListAdapter adapter;
    /**
     * Next page to request; starts at 1, is reset to 1 by refreshData and advances only after a
     * page that returned rows.
     */
    int currentPage = 1;
    /**
     * Backing list shared with the adapter, which is built with this same reference.
     */
    List<AssetHandoverListItem> list = new ArrayList<>();
    /**
     * Current filter values from FilterPopup, sent with every list request; null until the user
     * first confirms the filter.
     */
    private String managerName, newManagerName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh_with_btn);
        setTitle("资产交接管理");

        initView();
        initData();
    }

    /**
     * Permission parameters and the first list page are requested independently, so the list may
     * arrive before allManage is known.
     */
    private void initData() {
        getParamsData();
        getData();
    }

    /**
     * Errors and non-zero response codes are ignored, leaving allManage false and bigTypes
     * unchanged. If the allManage value is missing, the boolean cast throws and the catch swallows
     * it, with the same result.
     */
    private void getParamsData() {
        DcReq demo = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        Observable<DcRsp> observable = RetrofitManager.builder().getService().getParams4AssetHandover(demo);
        observable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        try {
                            if (dcRsp.getRsphead().getCode() == 0) {
                                allManage = (boolean) JSONUtils.getValue(dcRsp.getData(), "allManage");
                                if (allManage) {
                                    setRightIcon(R.mipmap.ic_add_white);
                                }
                                // Stored in the static bigTypes field, which outlives this
                                // activity instance.
                                bigTypes = JSONUtils.getList(dcRsp.getData(), "assetTypeList", AssetBigType.class);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    private void initView() {
        // The bottom button opens the search filter; the right icon is also handled in onClick.
        findViewById(R.id.btn).setOnClickListener(this);
        initRecyclerView();
        initRefreshLayout();
        initStatusLayout(refreshLayout.getLayout());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                if (allManage) {
                    UiUtils.showCustomPopup(context, new EditHandoverPopup(null));
                }
                break;
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }

    }

    /**
     * Pull-to-refresh restarts from page 1, while load-more requests currentPage, which the last
     * non-empty response already advanced.
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(layout -> refreshData());
        refreshLayout.setOnLoadMoreListener(layout -> getData());
    }

    /**
     * Requests 30 rows of page currentPage with the current filters. Example: the first call
     * returns 30 rows, so the list is replaced by them and currentPage becomes 2; a load-more then
     * returns no rows, so load-more is switched off. If page 1 is empty, the empty layout is shown
     * instead.
     */
    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 30);
        data.put("pageNumber", currentPage);
        data.put("manageName", managerName);
        data.put("newManageName", newManagerName);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().assetHandoverList(Req);
        cb = rsp -> {
            // This local list shadows the field; this.list is the adapter's data.
            List<AssetHandoverListItem> list = JSONUtils.toList4Rows(rsp, AssetHandoverListItem.class);
            if (ValidateUtil.isListValid(list)) {
                // Only page 1 replaces earlier rows; later pages are appended.
                if (currentPage == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                adapter.setNewData(this.list);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag is true for every page after the first.
        startRequest(currentPage != 1);
    }

    /**
     * Clears the no-more-data state set by an empty later page; otherwise load-more would stay off
     * after a refresh.
     */
    private void refreshData() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AssetHandoverManageListAdapter(context, R.layout.item_asset_handover_list, list);
        // Row buttons: the two list buttons open the same detail popup, editable or read-only;
        // edit, handover and delete act on the row's id.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            AssetHandoverListItem item = list.get(position);
            // position comes from the adapter, which displays this same list, so it indexes the
            // clicked row.
            int id = item.getId();
            switch (view.getId()) {
                case R.id.tv_operate_list: {
                    UiUtils.showCustomPopup(context, new AssetHandoverDetailPopup(item, true));
                }
                break;
                case R.id.tv_view_list: {
                    UiUtils.showCustomPopup(context, new AssetHandoverDetailPopup(item, false));
                }
                break;
                case R.id.tv_edit: {
                    edit(id);
                }
                break;
                case R.id.tv_handover: {
                    handover(id);
                }
                break;
                case R.id.tv_del: {
                    delete(id);
                }
                break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches the task's full data first, so the edit popup opens prefilled with name, managers,
     * note and asset list.
     */
    private void edit(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().editAssetHandover(Req);
        cb = rsp -> {
            EditAssetHandover handover = JSONUtils.toObject4Value(rsp, EditAssetHandover.class);
            UiUtils.showCustomPopup(context, new EditHandoverPopup(handover));
        };
        startRequest(true);
    }

    /**
     * After confirmation the task is marked as handed over and the list reloads from page 1 to
     * show its new state.
     */
    private void handover(int id) {
        UiUtils.showConfirmPopup(context, "确定交接资产?", () -> {
            JSONObject data = new JSONObject();
            data.put("id", id);
            Req.setData(data);
            observable = RetrofitManager.builder().getService().doneAssetHandover(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                refreshData();
            };
            startRequest(true);
        });
    }

    /**
     * Same flow as handover, but against the delete endpoint.
     */
    private void delete(int id) {
        UiUtils.showConfirmPopup(context, "确定删除?", () -> {
            JSONObject data = new JSONObject();
            data.put("id", id);
            Req.setData(data);
            observable = RetrofitManager.builder().getService().delAssetHandover(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                refreshData();
            };
            startRequest(true);
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A returned result without an Intent changes nothing.
        if (data == null) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The result carries an id and a name; selNewManager, set by whichever field was
                // tapped, decides whether they fill the manager or the new manager. The id goes
                // into the tag, which the save step sends as the person id.
                case 14: {
                    String dept = data.getStringExtra("id");
                    String dept_name = data.getStringExtra("name");
                    if (selNewManager) {
                        tvNewManager.setText(dept_name);
                        tvNewManager.setTag(dept);
                    } else {
                        tvManager.setText(dept_name);
                        tvManager.setTag(dept);
                    }
                }
                break;
                // result of the asset selection for the handover
                case 663:
                    String info = data.getStringExtra("info");
                    // An empty JSON array counts as no selection, so the tag is cleared and
                    // getAssetInfo later sends an empty array.
                    if (ValidateUtil.isStringValid(info) && !info.equals("[]")) {
                        tvInfo.setText("已选择");
                        tvInfo.setTag(info);
                    } else {
                        tvInfo.setText("");
                        tvInfo.setTag(null);
                    }
                    break;
            }
        }
    }

    /**
     * Views of the most recently opened EditHandoverPopup, held here so onActivityResult can
     * update them; each new popup replaces them.
     */
    private TextView tvManager, tvNewManager, tvInfo;
    /**
     * True while the new-manager field started the picker, false for the manager field.
     */
    private boolean selNewManager;

    /**
     * Shows the assets of one handover task as a table; in editable mode each asset's confirmation
     * can be toggled locally and then saved together.
     */
    public class AssetHandoverDetailPopup extends BottomPopupView {

        AssetHandoverListItem data;
        private LinearLayout llPopupContainer;
        private boolean canEdit;
        List<AssetHandoverDetailItem> detailList;

        public AssetHandoverDetailPopup(AssetHandoverListItem data, boolean canEdit) {
            super(context);
            this.data = data;
            this.canEdit = canEdit;
        }

        @Override
        protected int getMaxHeight() {
            // The popup may take at most 85% of the window height, e.g. 1700 px on a 2000 px
            // window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // An editable request is narrowed by the task's own flags: it stays editable only if
            // the user may confirm as manager or as new manager. A read-only request never becomes
            // editable.
            if (canEdit) {
                canEdit = data.isCanManageChecked() || data.isCanNewManageChecked();
            }
            llPopupContainer = JUtil.setBaseViews(this, "【" + data.getName() + "】的资产交接清单", "保存", () -> {
                // Nothing was loaded, so there is nothing to save and the popup just closes.
                if (!ValidateUtil.isListValid(detailList)) {
                    dismiss();
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("id", this.data.getId());
                jsonObject.put("assetHandoverVos", getAssetHandoverVos());
                Req.setData(jsonObject);
                observable = RetrofitManager.builder().getService().checkedAssetHandover(Req);
                cb = rsp -> {
                    AssetHandoverDetailPopup.this.dismiss();
                    refreshData();
                };
                startRequest(true);
            });
            // Without edit rights the save button is hidden, so only viewing remains.
            findViewById(R.id.ll_button).setVisibility(canEdit ? View.VISIBLE : View.GONE);
            getDetailData();
        }

        /**
         * Builds one entry per asset with its id and manageChecked flag; returns an empty array
         * when the list is null or empty.
         */
        private JSONArray getAssetHandoverVos() {
            JSONArray array = new JSONArray();
            if (ValidateUtil.isListValid(detailList)) {
                for (AssetHandoverDetailItem dt : detailList) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("assetId", dt.getId());
                    jsonObject.put("manageChecked", dt.isManageChecked());
                    array.add(jsonObject);
                }
            }
            return array;
        }

        /**
         * Rebuilds the whole table from detailList; it is called again after each toggle so the
         * table shows the changed flag.
         */
        private void initDetailTableView() {
            TableUtils.initTableViewWithClick(context, llPopupContainer, TableUtils.generateAssetHandoverDetailTableData(detailList),
                    position -> {
                        AssetHandoverDetailItem item = detailList.get(position);
                        boolean checked = item.isManageChecked();
                        List<String> list = new ArrayList<>();
                        list.add("查看记录");
                        // The toggle option exists only when editable, so index 1 can only be
                        // chosen then; its label depends on the current flag.
                        if (canEdit) {
                            list.add(!checked ? "确认" : "取消确认");
                        }
                        String[] items = DataHandleUtil.list2StringArray(list);
                        SelectorUtil.showSingleSelector(context, "请选择", items, null, -1, false, (index, label) -> {
                            switch (index) {
                                case 0:
                                    Intent intent = new Intent(context, AssetUseDetailActivity.class);
                                    intent.putExtra("assetId", item.getId());
                                    startActivity(intent);
                                    break;
                                case 1:
                                    // Only the in-memory item changes; the server receives it when
                                    // the save button sends getAssetHandoverVos.
                                    detailList.get(position).setManageChecked(!checked);
                                    initDetailTableView();
                                    break;
                            }
                        });
                    });
        }

        /**
         * Loads the asset rows for this task; an empty result shows a placeholder message in the
         * container instead of a table.
         */
        private void getDetailData() {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", data.getId());
            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().viewAssetHandover(Req);
            cb = rsp -> {
                detailList = JSONUtils.getList(rsp.getData(), "list", AssetHandoverDetailItem.class);
                if (ValidateUtil.isListValid(detailList)) {
                    initDetailTableView();
                } else {
                    UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                }
            };
            startRequest(true);
        }
    }

    /**
     * Adds a handover task when constructed with null and edits the given task otherwise; this
     * choice decides the title, whether an id is sent and which endpoint is called.
     */
    public class EditHandoverPopup extends BottomPopupView {

        private EditAssetHandover data;

        public EditHandoverPopup(EditAssetHandover data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private EditText etName, etNote;
        private LinearLayout llPopup;

        @Override
        protected void onCreate() {
            super.onCreate();
            String title = data == null ? "添加交接任务" : "修改交接任务";
            llPopup = JUtil.setBaseViews(this, title, "确定", () -> {
                // Stops when a required field in the form container is empty.
                if (!JUtil.checkRequire(context, llPopup)) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                if (data != null) {
                    jsonObject.put("id", data.getId());
                }
                jsonObject.put("name", etName.getText().toString());
                // Tags hold the chosen person ids; texts hold their names.
                jsonObject.put("manage_id", tvManager.getTag());
                jsonObject.put("manage_name", tvManager.getText().toString());
                jsonObject.put("new_manage_id", tvNewManager.getTag());
                jsonObject.put("new_manage_name", tvNewManager.getText().toString());
                jsonObject.put("asset_info", getAssetInfo());
                jsonObject.put("note", etNote.getText().toString());
                Req.setData(jsonObject);
                // A null data means a new task, so the save endpoint is used; otherwise the update
                // endpoint.
                observable = data == null ? RetrofitManager.builder().getService().saveAssetHandover(Req)
                        : RetrofitManager.builder().getService().updateAssetHandover(Req);
                cb = rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    refreshData();
                };
                startRequest(true);
            });
            etName = JUtil.getEditText(context, llPopup, "任务名称", data == null ? "" : data.getName(), true);
            tvManager = JUtil.getTextView(context, llPopup, "管理人", data == null ? "" : data.getManage_name(), true, () -> {
                selNewManager = false;
                String checkedIds = tvManager.getTag() == null ? "" : tvManager.getTag().toString();
                SelectorUtil.selectTeacher(context, checkedIds, true, 0, null);
            });
            // When editing, the current manager id is kept as the tag and the field is disabled
            // and its click removed, so the manager cannot be changed.
            if (data != null) {
                tvManager.setTag(data.getManage_id() + "");
                tvManager.setEnabled(false);
                tvManager.setOnClickListener(null);
            }
            tvNewManager = JUtil.getTextView(context, llPopup, "新管理人", data == null ? "" : data.getNew_manage_name(), true, () -> {
                selNewManager = true;
                String checkedIds = tvNewManager.getTag() == null ? "" : tvNewManager.getTag().toString();
                SelectorUtil.selectTeacher(context, checkedIds, true, 0, null);
            });
            if (data != null) {
                tvNewManager.setTag(data.getNew_manage_id() + "");
            }
            etNote = JUtil.getEditText(context, llPopup, "备注", data == null ? "" : data.getNote(), false, false, true);
            // Asset selection needs the manager first because the selection screen receives the
            // manager id as teacherId; the current selection, if any, is passed along as info.
            tvInfo = JUtil.getTextView(context, llPopup, "待交接的资产清单", data == null ? "" : "已选择", true, () -> {
                if (TextUtils.isEmpty(tvManager.getText())) {
                    UiUtils.showKnowPopup(context, "请先选择【管理人】");
                    return;
                }
                Intent intent = new Intent(context, SelectAssetForAssetHandoverActivity.class);
                intent.putExtra("teacherId", tvManager.getTag().toString());
                if (tvInfo.getTag() != null) {
                    intent.putExtra("info", tvInfo.getTag().toString());
                }
                // The activity starts it, so that the result comes back to onActivityResult.
                AssetHandoverManageActivity.this.startActivityForResult(intent, 663);
            });
            // When editing, the existing asset list is serialized into the tag, so getAssetInfo
            // can resend the same assets and the selection screen receives them as info.
            if (data != null) {
                List<EditAssetHandover.AssetListBean> assetList = data.getAssetList();
                if (ValidateUtil.isListValid(assetList)) {
                    tvInfo.setTag(JSON.toJSONString(assetList));
                }
            }
        }

        /**
         * Converts the JSON stored in tvInfo's tag into the payload; each asset is sent with its
         * id and name and both confirmation flags false. An absent tag gives an empty array.
         */
        private JSONArray getAssetInfo() {
            JSONArray array = new JSONArray();
            if (tvInfo.getTag() == null) {
                return array;
            }
            List<EditAssetHandover.AssetListBean> list = JSON.parseArray(tvInfo.getTag().toString(), EditAssetHandover.AssetListBean.class);
            if (list.size() > 0) {
                for (EditAssetHandover.AssetListBean bean : list) {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("assetId", bean.getId());
                    jsonObject.put("assetName", bean.getAsset_name());
                    jsonObject.put("manageChecked", false);
                    jsonObject.put("newManageChecked", false);
                    array.add(jsonObject);
                }
            }
            return array;
        }
    }

    /**
     * Collects the two name filters; confirming stores them in the activity fields and reloads
     * from page 1.
     */
    public class FilterPopup extends BottomPopupView {

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private EditText etManager, etNewManager;
        private LinearLayout llPopup;

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                managerName = etManager.getText().toString();
                newManagerName = etNewManager.getText().toString();
                dismiss();
                refreshData();
            });
            // Fields start with the current filter values, so reopening the filter shows what is
            // applied.
            etManager = JUtil.getEditText(context, llPopup, "资产管理人", managerName, false);
            etNewManager = JUtil.getEditText(context, llPopup, "新管理人", newManagerName, false);
        }
    }

    /**
     * Asset type list from the parameters response; static, so shared by all instances of the
     * activity.
     */
    public static List<AssetBigType> bigTypes;
}
