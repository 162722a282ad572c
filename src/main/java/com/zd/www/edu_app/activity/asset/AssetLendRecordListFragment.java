/*
 * Shows asset lend records in a paged table with a locked header, and lets the user filter the
 * records and act on one of them. onCreateView builds the view, copies option lists and the manage
 * flag from static fields of AssetLendManageActivity, then loads page one through getList. getList
 * sends the search fields and currentPage to the lend-list endpoint and appends the rows to
 * listAsset. It then builds the table or refills it, and scrolling to the bottom calls getList
 * again for the next page. Tapping a row opens an operation menu whose popups send lend or return
 * audit requests, and both those requests and FilterPopup finish through refresh, which restarts
 * paging at page one.
 */
package com.zd.www.edu_app.activity.asset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetLend;
import com.zd.www.edu_app.bean.AssetTypeResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.fragment.BaseFragment;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AssetLendRecordListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Copied from the activity in initOptionData and read by selectOperation to choose between the
     * "确认归还" and "归还" labels; being static, it is shared by every instance of this fragment.
     */
    private static boolean manageAuth;
    private Button btnFilter;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Page number the next getList call asks for. It starts at 1, goes up by one after each
     * non-empty page and is set back to 1 by refresh; while it is 1, a non-empty response replaces
     * listAsset instead of extending it.
     */
    private Integer currentPage = 1;
    /**
     * All rows loaded so far across pages; the table is regenerated from the whole list each time,
     * and row clicks index into it.
     */
    private List<AssetLend> listAsset = new ArrayList<>();

    /**
     * These static option lists are assigned the activity's list references in initOptionData, so
     * changes made through them (such as the inserted "全部" entry) act on the same list objects.
     */
    private static List<IdNameBean> campusList;
    private static List<AssetTypeResult.ValuesBean> lendAssetTypeList;
    private static List<IdNameBean> auditStatusList;
    /**
     * The search holders are sent as ids in getList; the filter selectors change assetTypeSearch,
     * materialTypeSearch and auditStatusSearch in place, while campusSearch is replaced by an
     * element of campusList.
     */
    private IdNameBean campusSearch = new IdNameBean();
    private IdNameBean assetTypeSearch = new IdNameBean();
    private IdNameBean materialTypeSearch = new IdNameBean();
    private IdNameBean auditStatusSearch = new IdNameBean();
    /**
     * null means no filter, true means returned, false means not or partly returned, matching
     * positions 0, 1 and 2 in selectReturn.
     */
    private Boolean returnedSearch;
    private String searchKey;

    /**
     * Stays null until an asset type is chosen in FilterPopup, which is why selectMaterialType
     * refuses to open before then.
     */
    private static List<AssetTypeResult.ValuesBean.MaterialTypeListBean> lendMaterialTypeList;
    private TextView tvTeacher;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: initView sets up the status layout that getList switches, and
        // initOptionData sets campusSearch before initData reads its id in getList.
        View view = inflater.inflate(R.layout.activity_asset_can_lend_list, container, false);
        initView(view);
        initOptionData();
        initData();
        return view;
    }

    private void initView(View view) {
        btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        llTableContainer = view.findViewById(R.id.ll_table_container);

        // The status layout wraps the table container; getList later switches it to the success or
        // empty state.
        initStatusLayout(llTableContainer);
    }

    private void initOptionData() {
        campusList = AssetLendManageActivity.campusList;
        // The first campus is the default filter, so campusList must hold at least one entry or
        // get(0) throws.
        campusSearch = campusList.get(0);

        lendAssetTypeList = AssetLendManageActivity.lendAssetTypeList;

        manageAuth = AssetLendManageActivity.manageAuth;
        auditStatusList = AssetLendManageActivity.auditStatusList;
        // Inserting an entry with a null id at index 0 lets "全部" send a null auditStatus, so no
        // status filter is applied.
        auditStatusList.add(0, new IdNameBean(null, "全部"));
    }

    public void initData() {
        getList();
    }

    public void getList() {
        JSONObject object = new JSONObject();
        // Pages are 20 rows long; for example, after two non-empty pages currentPage is 3, so the
        // next scroll asks for rows 41 to 60.
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("campusId", campusSearch.getId());
        object.put("assetType", assetTypeSearch.getId());
        object.put("materialType", materialTypeSearch.getId());
        object.put("searchKey", searchKey);
        object.put("auditStatus", auditStatusSearch.getId());
        object.put("returned", returnedSearch);

        NetUtils.request(context, "/asset/lendManage/findLendList", object, map -> {
            List<AssetLend> list = NetUtils.getListInPage(map, AssetLend.class);
            // A non-empty page clears the old rows when it is page 1, appends the new ones and
            // regenerates the whole table data from listAsset.
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listAsset.clear();
                }
                listAsset.addAll(list);
                LockTableData tableData = DataHandleUtil.generateAssetLendRecordList(listAsset);
                // The table is created on the first non-empty response; later responses only
                // replace its data and finish its loading state.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    TableUtils.completeTableView(tableView, false);
                }
                // Advancing only after rows arrive means an empty response leaves currentPage
                // unchanged.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty page 1 shows the empty layout. An empty later page ends load-more, and
                // tableView is non-null there because currentPage only passes 1 after the table
                // was created.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        // The table is drawn inside llTableContainer, with the first row and first column locked
        // and column 0 fixed at width 70.
        tableView = new LockTableView(context, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 70)
                .setMinColumnWidth(20)
                .setMaxRowHeight(100)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserData) {
                        // Pull refresh is disabled below, so this only completes the refresh
                        // state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserData) {
                        // currentPage already points at the next page, so this call simply fetches
                        // and appends it.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // The click position is shifted by one to index listAsset: position 1 maps to
                    // the first record.
                    selectOperation(listAsset.get(position - 1));
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * "详情" is always offered. "确认借用" is added only when the record can be checked, and a return
     * entry is added only when it can be returned, with a label that depends on manageAuth.
     */
    private void selectOperation(AssetLend lend) {
        // 生成操作选择列表
        List<String> tempList = new ArrayList<>();
        tempList.add("详情");
        if (lend.isCanCheck()) {
            // 可以确认借出
            tempList.add("确认借用");
        }
        if (lend.isCanReturn()) {
            if (manageAuth) {
                tempList.add("确认归还");
            } else {
                tempList.add("归还");
            }
        }
        String[] items = DataHandleUtil.stringList2StringArray(tempList);

        // 选择操作
        new XPopup.Builder(context).asCenterList("请选择操作", items, null, (position, text) -> {
            // Dispatch is by label text, so these case strings must match the labels added above
            // exactly; both return labels open the same popup.
            switch (text) {
                case "详情":
                    showDetail(lend);
                    break;
                case "确认借用":
                    UiUtils.showCustomPopup(context, new assetLendPop(lend));
                    break;
                case "确认归还":
                case "归还":
                    UiUtils.showCustomPopup(context, new assetReturnPop(lend));
                    break;
            }
        }).show();
    }

    /**
     * Builds title/content pairs for a bottom list popup. The numeric fields are joined with "" to
     * become strings, so a null Integer would show as "null".
     */
    private void showDetail(AssetLend lend) {
        // 生成数据结构
        List<TitleContentBean> tempList = new ArrayList<>();
        tempList.add(new TitleContentBean("物品名称", lend.getAssetName()));
        tempList.add(new TitleContentBean("编号", lend.getAssetNo()));
        tempList.add(new TitleContentBean("物品大类", lend.getAssetTypeText()));
        tempList.add(new TitleContentBean("子类", lend.getMaterialTypeText()));
        tempList.add(new TitleContentBean("借用老师", lend.getTeacherName()));
        // Each number is joined with "" so it becomes a String for TitleContentBean.
        tempList.add(new TitleContentBean("借用数量", "" + lend.getLendNumber()));
        tempList.add(new TitleContentBean("借用时间", lend.getLendDate()));
        tempList.add(new TitleContentBean("确认状态", lend.getAuditStatusText()));
        tempList.add(new TitleContentBean("确认日期", lend.getAuditDate()));
        tempList.add(new TitleContentBean("确认人", lend.getAuditUserName()));
        tempList.add(new TitleContentBean("是否归还", lend.getReturnedStr()));
        tempList.add(new TitleContentBean("已还数量", "" + lend.getReturnedNum()));
        tempList.add(new TitleContentBean("未还数量", "" + lend.getUnReturnedNum()));
        tempList.add(new TitleContentBean("备注", lend.getNote()));

        // 显示
        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", tempList));
    }

    /**
     * On success, refresh reloads from page one, so the changed record shows its new state.
     */
    private void auditLend(Map<String, Object> params) {
        NetUtils.request(context, "/asset/lendManage/auditLend", params, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Same flow as auditLend, but it posts to the return endpoint.
     */
    private void auditReturn(Map<String, Object> params) {
        NetUtils.request(context, "/asset/lendManage/returnAsset", params, map -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Bottom popup that submits a return for one record: it shows the asset name and an editable
     * return count, then calls auditReturn.
     */
    public class assetReturnPop extends BottomPopupView {
        private EditText etReturnNumber;
        private TextView tvAsset;
        private AssetLend data;

        public assetReturnPop(AssetLend data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_asset_return;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvAsset = findViewById(R.id.tv_asset_name);
            tvAsset.setText(data.getAssetName());

            etReturnNumber = findViewById(R.id.et_return_number);
            // The count is prefilled from the applied return number when one exists, or else from
            // the unreturned count; for example, with no application and 3 unreturned, the field
            // shows "3".
            if (data.getApplyReturnNum() != null) {
                etReturnNumber.setText("" + data.getApplyReturnNum());
            } else {
                etReturnNumber.setText("" + data.getUnReturnedNum());
            }

            findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                // Only emptiness is checked here; the count is sent as typed, keyed with the
                // record id.
                if (TextUtils.isEmpty(etReturnNumber.getText())) {
                    UiUtils.showInfo(context, "请填写归还数量");
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("lendId", data.getId());
                params.put("returnNum", etReturnNumber.getText());
                auditReturn(params);
                // The popup closes right after the request is sent; the list reload happens later
                // in auditReturn's success callback.
                dismiss();
            });
        }
    }

    /**
     * Bottom popup for auditing a lend request: confirm sends the typed lend count with
     * auditStatus 2, cancel sends auditStatus 5 without a count, and both go through auditLend.
     */
    public class assetLendPop extends BottomPopupView {
        private EditText etLendNumber;
        private TextView tvAsset;
        private AssetLend data;

        public assetLendPop(AssetLend data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_asset_lend_confirm;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvAsset = findViewById(R.id.tv_asset_name);
            tvAsset.setText(data.getAssetName());

            etLendNumber = findViewById(R.id.et_lend_number);

            // One params map holding lendId is shared by both buttons; each button adds its own
            // fields and then dismisses, so only one submit normally happens per popup.
            Map<String, Object> params = new HashMap<>();
            params.put("lendId", data.getId());

            findViewById(R.id.btn_confirm).setOnClickListener(v -> {
                if (TextUtils.isEmpty(etLendNumber.getText())) {
                    UiUtils.showInfo(context, "请填写借用数量");
                    return;
                }

                params.put("lendNum", etLendNumber.getText());
                params.put("auditStatus", 2);
                auditLend(params);
                dismiss();
            });

            findViewById(R.id.btn_cancel).setOnClickListener(v -> {
                params.put("auditStatus", 5);
                auditLend(params);
                dismiss();
            });
        }
    }

    /**
     * Filter form built on the outer fragment's search fields: each row shows the current value,
     * and each selector writes its choice straight into those fields. Only the confirm button
     * reads the keyword and reloads, so choices made before closing without confirming apply on
     * the next refresh.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvCampus;
        private TextView tvAssetType;
        private EditText etKey;
        private TextView tvMaterialType;
        private TextView tvAuditStatus;
        private TextView tvReturned;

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

            // Confirm copies the keyword into the outer searchKey and reloads from page one
            // through refresh.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                outer().searchKey = etKey.getText().toString();

                outer().refresh();
                dismiss();
            });

            tvCampus = JUtil.getTextView(context, llPopup, "校区", campusSearch.getName(), false, this::selectCampus);
            tvAssetType = JUtil.getTextView(context, llPopup, "大类", assetTypeSearch.getName(), false, this::selectAssetType);
            tvMaterialType = JUtil.getTextView(context, llPopup, "子类", materialTypeSearch.getName(), false, this::selectMaterialType);
            etKey = JUtil.getEditText(context, llPopup, "关键字", searchKey, false);
            tvAuditStatus = JUtil.getTextView(context, llPopup, "确认状态", auditStatusSearch.getName(), false, this::selectAuditStatus);
            // The returned label is derived from returnedSearch with the same mapping selectReturn
            // uses, so reopening the popup shows the last choice.
            String returnText = "全部";
            if (returnedSearch != null) {
                if (returnedSearch) {
                    returnText = "已归还";
                } else {
                    returnText = "未归还/部分归还";
                }
            }
            tvReturned = JUtil.getTextView(context, llPopup, "是否归还", returnText, false, this::selectReturn);
        }

        private void selectCampus() {
            String[] items = DataHandleUtil.list2StringArray(campusList.stream().map(IdNameBean::getName).collect(Collectors.toList()));
            // The current label text selects the matching item as preselected; the null check
            // covers a call made before the view exists.
            int checkedItem = SelectorUtil.getCheckedPosition(tvCampus == null ? "" : tvCampus.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择校区", items, null, checkedItem, true, (position, text) -> {
                tvCampus.setText(text);
                // The selected list element itself becomes the campus filter, and getList reads
                // its id.
                campusSearch = campusList.get(position);
            });
        }

        private void selectAssetType() {
            String[] items = DataHandleUtil.list2StringArray(lendAssetTypeList.stream().map(AssetTypeResult.ValuesBean::getType_name).collect(Collectors.toList()));

            int checkedItem = SelectorUtil.getCheckedPosition(tvAssetType == null ? "" : tvAssetType.getText().toString(), items);

            SelectorUtil.showSingleSelector(context, "请选择大类", items, null, checkedItem, true, (position, text) -> {
                tvAssetType.setText(text);

                AssetTypeResult.ValuesBean selected = lendAssetTypeList.get(position);
                // The asset type holder is mutated in place rather than replaced.
                assetTypeSearch.setId(selected.getId());
                assetTypeSearch.setName(selected.getType_name());

                // 重置子类选择项
                materialTypeSearch.setId(null);
                materialTypeSearch.setName("全部");
                tvMaterialType.setText("全部");
                lendMaterialTypeList = new ArrayList<>();
                lendMaterialTypeList.add(0, new AssetTypeResult.ValuesBean.MaterialTypeListBean("全部", null));
                if (ValidateUtil.isListValid(selected.getMaterialTypeList())) {
                    lendMaterialTypeList.addAll(selected.getMaterialTypeList());
                }
            });
        }

        private void selectMaterialType() {
            // A null or empty subtype list means no asset type has been chosen yet in this
            // fragment.
            if (!ValidateUtil.isListValid(lendMaterialTypeList)) {
                UiUtils.showInfo(context, "请先选择大类");
                return;
            }

            String[] items = DataHandleUtil.list2StringArray(lendMaterialTypeList.stream().map(AssetTypeResult.ValuesBean.MaterialTypeListBean::getName).collect(Collectors.toList()));

            int checkedItem = SelectorUtil.getCheckedPosition(tvMaterialType == null ? "" : tvMaterialType.getText().toString(), items);

            SelectorUtil.showSingleSelector(context, "请选择子类", items, null, checkedItem, true, (position, text) -> {
                tvMaterialType.setText(text);
                AssetTypeResult.ValuesBean.MaterialTypeListBean selected = lendMaterialTypeList.get(position);
                materialTypeSearch.setId(selected.getId());
                materialTypeSearch.setName(selected.getName());
            });
        }

        private void selectAuditStatus() {
            String[] items = DataHandleUtil.list2StringArray(auditStatusList.stream().map(IdNameBean::getName).collect(Collectors.toList()));

            int checkedItem = SelectorUtil.getCheckedPosition(tvAuditStatus == null ? "" : tvAuditStatus.getText().toString(), items);

            SelectorUtil.showSingleSelector(context, "请选择确认状态", items, null, checkedItem, true, (position, text) -> {
                tvAuditStatus.setText(text);
                IdNameBean selected = auditStatusList.get(position);
                auditStatusSearch.setId(selected.getId());
                auditStatusSearch.setName(selected.getName());
            });
        }

        private void selectReturn() {
            String[] items = new String[]{"全部", "已归还", "未归还/部分归还"};

            int checkedItem = SelectorUtil.getCheckedPosition(tvReturned.getText().toString(), items);

            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedItem, true, (position, text) -> {
                tvReturned.setText(text);

                // Positions map to the three states of returnedSearch: 0 clears the filter, 1 asks
                // for returned records and 2 for not or partly returned ones.
                if (position == 0) {
                    returnedSearch = null;
                } else if (position == 1) {
                    returnedSearch = true;
                } else if (position == 2) {
                    returnedSearch = false;
                }
            });
        }

        /**
         * Gives the lambdas in onCreate a plain way to reach the enclosing fragment's fields and
         * refresh.
         */
        private AssetLendRecordListFragment outer() {
            return AssetLendRecordListFragment.this;
        }
    }

    /**
     * Reloads from page one: setNoMore(false) turns load-more back on after an earlier empty page,
     * and getList with page 1 replaces listAsset once rows arrive.
     */
    public void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            // A new FilterPopup is built on each click, so its rows always show the current search
            // values.
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) {
                String teacherId = data.getStringExtra("id");
                String teacherName = data.getStringExtra("name");
                tvTeacher.setText(teacherName);
                tvTeacher.setTag(teacherId);
            }
        }
    }
}
