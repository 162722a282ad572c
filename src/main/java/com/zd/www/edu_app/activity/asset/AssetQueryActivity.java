/*
 * Shows a paged, filterable list of school assets in a locked-header table and offers per-row
 * actions. On start, getOptionData loads the status, big-type and small-type options, and only its
 * callback calls getData for the first page. getData posts the current filter fields with the page
 * number currentPage. Each non-empty response appends its rows to list, rebuilds the table data
 * and moves currentPage forward. FilterPopup writes those shared filter fields directly, and
 * refreshData (also run after a successful alteration) restarts paging from page 1.
 */
package com.zd.www.edu_app.activity.asset;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetOptionResult;
import com.zd.www.edu_app.bean.AssetSmallType;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.PropertyList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AssetQueryActivity extends BaseActivity {
    private LockTableView tableView;
    private List<AssetSmallType> smallTypes;
    private AssetOptionResult options;
    /**
     * Number of the next page to request. It starts at 1 and is advanced only after a page comes
     * back with rows.
     */
    private int currentPage = 1;

    //筛选条件
    Integer assetBigTypeId;
    Integer assetSmallTypeId;
    Integer assetStatus;
    String assetName = "";
    String assetNo = "";
    String assetBigTypeName = "全部";
    String assetSmallTypeName = "全部";
    String assetStatusName = "全部";
    String useObject = "";
    String storagePlace = "";
    String buyStartTime = "";
    String buyEndTime = "";
    String changeStartTime = "";
    String changeEndTime = "";
    /**
     * Begins with a "全部" entry whose id is null, and server statuses are appended after it. A
     * selector index therefore maps straight onto this list, and index 0 means no status filter.
     */
    private List<IdNameBean> statuses = new ArrayList<IdNameBean>() {{
        add(new IdNameBean(null, "全部"));
    }};
    /**
     * Rows from every page loaded so far. Table row positions index into it.
     */
    private List<PropertyList.RowsBean> list = new ArrayList<>();
    private LinearLayout llTableContainer;
    /**
     * Like statuses, index 0 is the "全部" entry with a null id, and server big types follow in
     * order.
     */
    private List<AssetBigType> bigTypes = new ArrayList<AssetBigType>() {{
        add(new AssetBigType("全部", null));
    }};
    private TextView tvCount;
    private int totalCount;
    /**
     * Running total of rows received since page 1, shown next to totalCount.
     */
    private int displayCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_query);
        initView();
        initData();
    }

    private void initView() {
        setTitle("资产查询");
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_use).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        tvCount = findViewById(R.id.tv_count);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getOptionData();
    }

    private void getOptionData() {
        // observable and cb are inherited fields that startRequest uses. Each request here assigns
        // both before calling it, so a new request replaces the previous pair.
        observable = RetrofitManager.builder().getService().getSelectType(Req);
        cb = rsp -> {
            options = JSON.parseObject(JSON.toJSONString(rsp.getData()), AssetOptionResult.class);

            // These locals shadow the fields, hence the explicit this. when appending.
            List<IdNameBean> statuses = options.getStatusList();
            if (ValidateUtil.isListValid(statuses)) {
                this.statuses.addAll(statuses);
            }
            List<AssetBigType> bigTypes = options.getAssetTypeList();
            if (ValidateUtil.isListValid(bigTypes)) {
                this.bigTypes.addAll(bigTypes);
            }
            // May be null if the server omits it; selectSmallType checks for that before
            // filtering.
            smallTypes = options.getTypeList();
            // The first page is only requested once options are in, so the filter popup always has
            // its choice lists filled.
            getData();
        };
        startRequest(true);
    }

    private void getData() {
        JSONObject json = new JSONObject();
        // Pages hold 60 rows. The filter ids are null while "全部" is selected.
        json.put("pageSize", 60);
        json.put("pageNum", currentPage);
        json.put("assetTypeId", assetBigTypeId);
        json.put("assetType", assetSmallTypeId);
        json.put("assetStatus", assetStatus);
        json.put("assetName", assetName);
        json.put("assetNo", assetNo);
        json.put("useObject", useObject);
        json.put("storagePlace", storagePlace);
        json.put("startDate", buyStartTime);
        json.put("endDate", buyEndTime);
        json.put("startTime", changeStartTime);
        json.put("endTime", changeEndTime);
        // Req is shared with viewTable, which overwrites its data. Because the whole body is
        // rebuilt here on every call, the active filters are always the ones sent.
        Req.setData(json);
        observable = RetrofitManager.builder().getService().getPropertyList(Req);
        cb = rsp -> {
            PropertyList propertyList = JSON.parseObject(JSON.toJSONString(rsp.getData()), PropertyList.class);
            totalCount = propertyList.getTotal();
            List<PropertyList.RowsBean> rows = propertyList.getRows();

            if (ValidateUtil.isListValid(rows)) {
                tvCount.setVisibility(View.VISIBLE);
                // Example: page 1 returns 60 rows, so displayCount is 60 and currentPage becomes
                // 2. A load-more that returns 25 rows makes displayCount 85 and currentPage 3.
                if (currentPage == 1) {
                    list.clear();
                    displayCount = rows.size();
                } else {
                    displayCount += rows.size();
                }
                this.list.addAll(rows);
                ArrayList<ArrayList<String>> data = DataHandleUtil.generateAssetListTableData(list);

                if (currentPage == 1) {
                    // A new table is built for page 1. Its load-more hook is getData itself, which
                    // reads the already advanced currentPage. The click hook looks up the row in
                    // the accumulated list.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, data,
                            position -> selectOperation(list.get(position)),
                            this::getData);
                } else {
                    // Later pages replace the table data with the full list rebuilt from all rows
                    // loaded so far, not just the new rows.
                    tableView.setTableDatas(data);
                    TableUtils.completeTableView(tableView, false);
                }
                setCount();
                currentPage++;
            } else {
                // An empty first page means nothing matched, so the count is hidden and the empty
                // layout is shown. An empty later page marks the table as having no more data.
                if (currentPage == 1) {
                    tvCount.setVisibility(View.GONE);
                    statusLayoutManager.showEmptyLayout();
                } else {
                    TableUtils.completeTableView(tableView, true);
                }
            }
        };
        // The flag passed is false only for the first page of a query.
        startRequest(currentPage != 1);
    }

    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            // Clears the no-more state left by an exhausted earlier query, so load-more works
            // again under the new filters.
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    @SuppressLint("SetTextI18n")
    private void setCount() {
        tvCount.setText("当前已显示" + (displayCount) + "条，共计" + totalCount + "条记录");
    }

    /**
     * The menu is built from the row's permission flags, and nothing is shown when no action
     * applies.
     */
    private void selectOperation(PropertyList.RowsBean bean) {
        List<String> strings = new ArrayList<>();
        if (bean.isIs_manage()) {
            strings.add("信息表");
        }

        // Alteration needs management rights and a positive alteration_number, and it is offered
        // for every status except 3 and 5.
        if (bean.isManageAuth() && bean.getAlteration_number() > 0 && bean.getAsset_status() != 3 && bean.getAsset_status() != 5) {
            strings.add("资产变更");
        }

        if (bean.isCanRepair()) {
            strings.add("资产报修");
        }

        if (!ValidateUtil.isListValid(strings)) {
            return;
        }

        String[] titles = DataHandleUtil.list2StringArray(strings);
        SelectorUtil.showSingleSelector(context, "请选择操作", titles, null, -1, false,
                (which, item) -> {
                    // Dispatch is by label text, so these cases must match the strings added above
                    // exactly.
                    switch (item) {
                        case "信息表":
                            viewTable(bean);
                            break;
                        case "资产变更":
                            Intent it = new Intent(context, EditAssetAlterationActivity.class);
                            it.putExtra("id", bean.getId());
                            // Request code 354 is matched in onActivityResult to reload the list
                            // once the alteration succeeds.
                            startActivityForResult(it, 354);
                            break;
                        case "资产报修":
                            goRepair(bean);
                            break;
                    }
                });
    }

    private void goRepair(PropertyList.RowsBean bean) {
        Intent it = new Intent(context, OAContentActivity.class);
        // Opens a new repair form in the generic content screen, tagged with the "asset_repair"
        // operation and this asset's asset_id.
        it.putExtra("title", bean.getAsset_name() + "报修单");
        it.putExtra("assetId", bean.getAsset_id());
        it.putExtra("isNew", true);
        it.putExtra("operation", "asset_repair");
        startActivity(it);
    }

    /**
     * 资产登记表
     */
    private void viewTable(PropertyList.RowsBean bean) {
        JSONObject json = new JSONObject();
        json.put("id", bean.getId());
        // Sends only the row id, replacing whatever filter body getData last put into Req.
        Req.setData(json);
        observable = RetrofitManager.builder().getService().viewAsset(Req);
        cb = rsp -> OAHelper.viewContentWithResultJson(context, "学校资产登记表",
                JSONUtils.toObject(rsp, OAResult2.class).getDocHtml());
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, then the two buttons are handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_use:
                startActivity(new Intent(context, AssetUseActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or result leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 354) {
            refreshData();
        }
    }

    /**
     * Inner class that reads and writes the activity's filter fields directly. A new instance is
     * built on each filter click, so onCreate always starts from the current filter values.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvBigType;
        private TextView tvSmallType;
        private TextView tvAssetStatus;

        public FilterPopup() {
            super(AssetQueryActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_asset_filter;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 90% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvBigType = findViewById(R.id.tv_property_register_type);
            // Dropdown choices are saved to the fields as soon as they are picked. Text and date
            // inputs are saved only by the query button, so closing the popup keeps dropdown picks
            // but drops typed text.
            tvBigType.setText(assetBigTypeName);
            tvBigType.setOnClickListener(v -> selectBigType());
            tvSmallType = findViewById(R.id.tv_property_type);
            tvSmallType.setText(assetSmallTypeName);
            tvSmallType.setOnClickListener(v -> selectSmallType());
            tvAssetStatus = findViewById(R.id.tv_property_status);
            tvAssetStatus.setText(assetStatusName);
            tvAssetStatus.setOnClickListener(v -> selectAssetStatus());

            EditText etAssetNo = findViewById(R.id.et_property_code);
            etAssetNo.setText(assetNo);
            EditText etAssetName = findViewById(R.id.et_property_name);
            etAssetName.setText(assetName);
            EditText etUseObject = findViewById(R.id.et_use_object);
            etUseObject.setText(useObject);
            EditText etStoragePlace = findViewById(R.id.et_storage_place);
            etStoragePlace.setText(storagePlace);

            TextView tvBuyStartTime = findViewById(R.id.tv_buy_start_time);
            tvBuyStartTime.setText(buyStartTime);
            tvBuyStartTime.setOnClickListener(v -> selectTime(tvBuyStartTime));

            TextView tvBuyEndTime = findViewById(R.id.tv_buy_end_time);
            tvBuyEndTime.setText(buyEndTime);
            tvBuyEndTime.setOnClickListener(v -> selectTime(tvBuyEndTime));

            TextView tvChangeStartTime = findViewById(R.id.tv_change_start_time);
            tvChangeStartTime.setText(changeStartTime);
            tvChangeStartTime.setOnClickListener(v -> selectTime(tvChangeStartTime));

            TextView tvChangeEndTime = findViewById(R.id.tv_change_end_time);
            tvChangeEndTime.setText(changeEndTime);
            tvChangeEndTime.setOnClickListener(v -> selectTime(tvChangeEndTime));

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            // Clears every filter back to its default, then reloads from page 1.
            findViewById(R.id.btn_reset).setOnClickListener(v -> {
                assetBigTypeId = null;
                assetBigTypeName = "全部";

                assetSmallTypeId = null;
                assetSmallTypeName = "全部";

                assetStatus = null;
                assetStatusName = "全部";

                assetName = "";
                assetNo = "";
                useObject = "";
                storagePlace = "";

                buyStartTime = "";
                buyEndTime = "";
                changeStartTime = "";
                changeEndTime = "";

                dismiss();
                refreshData();
            });
            findViewById(R.id.btn_query).setOnClickListener(v -> {
                // Text and dates are saved as entered, and empty strings are sent unchanged.
                assetName = etAssetName.getText().toString();
                assetNo = etAssetNo.getText().toString();
                storagePlace = etStoragePlace.getText().toString();
                useObject = etUseObject.getText().toString();

                buyStartTime = tvBuyStartTime.getText().toString();
                buyEndTime = tvBuyEndTime.getText().toString();
                changeStartTime = tvChangeStartTime.getText().toString();
                changeEndTime = tvChangeEndTime.getText().toString();

                dismiss();
                refreshData();
            });
        }

        private void selectTime(TextView view) {
            // Only the date text shown in the view changes here; the query button later copies it
            // into the filter fields.
            TimeUtil.selectDateTime(AssetQueryActivity.this, "请选择日期", false, true,
                    false,
                    (date, v) -> view.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
        }

        private void selectAssetStatus() {
            // Built from statuses in order, so which indexes statuses directly. Picking index 0
            // ("全部") sets assetStatus to null.
            String[] ss = DataHandleUtil.list2StringArray(statuses);
            // Preselects the entry whose label matches the text shown now.
            int position = SelectorUtil.getCheckedPosition(tvAssetStatus.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择", ss, null, position, true,
                    (which, item) -> {
                        tvAssetStatus.setText(item);
                        assetStatusName = item;
                        assetStatus = statuses.get(which).getId();
                    });
        }

        private void selectSmallType() {
            // "全部" always comes first. With no big type chosen it is the only entry, so a small
            // type can be picked only after a big type.
            List<AssetSmallType> sts = new ArrayList<>();
            sts.add(new AssetSmallType("全部", null));

            if (assetBigTypeId != null && ValidateUtil.isListValid(smallTypes)) {
                for (AssetSmallType st : smallTypes) {
                    // Example: with big type 4 selected and two small types whose asset_type_id is
                    // 4, the selector shows three entries, and which = 2 picks the second matching
                    // type.
                    if (st.getAsset_type_id().equals(assetBigTypeId)) {
                        sts.add(st);
                    }
                }
            }

            String[] ss = DataHandleUtil.list2StringArray(sts);
            int position = SelectorUtil.getCheckedPosition(tvSmallType.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择", ss, null, position, true,
                    (which, item) -> {
                        tvSmallType.setText(item);
                        assetSmallTypeName = item;
                        // the index refers to the filtered list shown in the selector
                        assetSmallTypeId = sts.get(which).getId();
                    });
        }

        private void selectBigType() {
            // Preselection goes by the label currently shown.
            String[] ss = DataHandleUtil.list2StringArray(bigTypes);
            int position = SelectorUtil.getCheckedPosition(tvBigType.getText().toString(), ss);
            SelectorUtil.showSingleSelector(context, "请选择", ss, null, position, true,
                    (which, item) -> {
                        tvBigType.setText(item);
                        assetBigTypeName = item;
                        // Changing the big type puts the small type back to "全部".
                        assetBigTypeId = bigTypes.get(which).getId();
                        assetSmallTypeId = null;
                        assetSmallTypeName = "全部";
                        tvSmallType.setText(assetSmallTypeName);
                    });
        }
    }
}
