/*
 * Lists assets for one place category in a lockable table, loading 50 rows per page and appending
 * later pages, and offers actions for each row. The category comes from the "type" argument and is
 * sent with every query, together with the filter values set through the FilterPopup inner class.
 * getData, getOperationLog and viewTable each put their own request and callback into the shared
 * Req, observable and cb fields before calling startRequest, so each call overwrites what the
 * previous one set. onResume reloads from page 1, so returning from any screen opened here shows
 * fresh rows.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.asset.AssetUseDetailActivity;
import com.zd.www.edu_app.activity.asset.EditAssetAlterationActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.AssetAlterationLog;
import com.zd.www.edu_app.bean.BuildingAssetQueryListItem;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectPlacePopup;
import com.zd.www.edu_app.view.custom_popup.ViewAlternationLogPopup;

import java.util.ArrayList;
import java.util.List;

public class BuildingAssetQueryFragment extends BaseFragment {
    private LinearLayout llTableContainer;
    /**
     * Next page to request; at 1 the next non-empty response rebuilds the table, and at higher
     * values it appends to it.
     */
    private int currentPage = 1;
    private int type;
    /**
     * Filter values, null until the filter popup is first confirmed; they are sent as they are,
     * and FilterPopup pre-fills its inputs from them.
     */
    private String storagePlace,assetName,assetNo;
    /**
     * Rows of all loaded pages in display order; table row indexes map directly onto this list.
     */
    List<BuildingAssetQueryListItem> list = new ArrayList<>();
    /**
     * Null until the first non-empty page arrives, which is why refreshData checks it before use.
     */
    private LockTableView tableView;
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // Requires arguments to be set; a missing "type" reads as 0, which matches no label in
        // FilterPopup.
        type = arguments.getInt("type");
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        initView(view);
        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId()==R.id.btn_filter){
            UiUtils.showCustomPopup(context,new FilterPopup());
        }
    }
    private void refreshData() {
        // Resets to page 1 and re-enables load-more on an existing table, so a new query can page
        // again after an earlier one reached its end.
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getData() {
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        jo.put("pageSize", 50);
        jo.put("pageNum", currentPage);
        jo.put("assetName", assetName);
        jo.put("assetNo", assetNo);
        jo.put("storagePlace", storagePlace);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findAssetByBuilding(Req);
        // Example: a first response with 50 rows builds the table and sets currentPage to 2; the
        // table's load-more callback then calls getData for page 2, and those rows are appended
        // before the table is refilled.
        cb = rsp -> {
            List<BuildingAssetQueryListItem> tripList = JSONUtils.toList4Rows(rsp, BuildingAssetQueryListItem.class);
            if (ValidateUtil.isListValid(tripList)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(tripList);
                // Table data is rebuilt from the whole list each time, so row n in the table stays
                // list index n for the click handler.
                ArrayList<ArrayList<String>> tableData = TableUtils.generateBuildingAssetQueryTableData(list);
                if (currentPage == 1) {
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableData,
                            (row) -> selectOperation(list.get(row)), this::getData);
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout, while an empty later page only stops
                // further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * Builds the action menu for one row: the log and use-detail actions are always offered, and
     * the rest depend on flags of the item. Example: with is_manage false, manageAuth true,
     * alteration_number 2, status 1 and canRepair false, three actions are shown. The chosen label
     * is matched against the same literals below, so a label must be changed in both places.
     */
    private void selectOperation(BuildingAssetQueryListItem item) {
        List<String> operationList = new ArrayList<>();
        operationList.add("查看变更操作日志");
        operationList.add("查看历史使用详情");
        if (item.isIs_manage()) operationList.add("信息表");
        // Alteration is offered only with manage rights, a positive alteration count and an asset
        // status other than 3 or 5.
        if (item.isManageAuth() && item.getAlteration_number() > 0
                && item.getAsset_status()!=3
                && item.getAsset_status()!=5){
            operationList.add("变更");
        }
        if (item.isCanRepair()) {
            operationList.add("报修");
        }
        String[] operations = DataHandleUtil.list2StringArray(operationList);
        SelectorUtil.showSingleSelector(context, "请选择操作", operations, null, -1, false, (index, value) -> {
            // The row id keys the log, table and alteration actions; the use-detail screen
            // receives asset_id instead.
            int id = item.getId();
            switch (value){
                case "查看变更操作日志":
                    getOperationLog(id);
                    break;
                case "查看历史使用详情":
                    goUseDetail(item.getAsset_id());
                    break;
                case "信息表":
                    viewTable(id);
                    break;
                case "变更":
                    goAlteration(id);
                    break;
                case "报修":
                    goRepair(item);
                    break;
            }
        });
    }

    private void goUseDetail(int assetId) {
        Intent intent = new Intent(context,AssetUseDetailActivity.class);
        intent.putExtra("assetId",assetId);
        startActivity(intent);
    }

    private void getOperationLog(int id) {
        JSONObject jo = new JSONObject();
        // The row id is sent as the alteration id, as in goAlteration and goRepair.
        jo.put("alterationId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getAlterationLog(Req);
        cb = rsp -> {
            AssetAlterationLog log = JSONUtils.toObject4Value(rsp, AssetAlterationLog.class);
            if (log != null){
                UiUtils.showCustomPopup(context,new ViewAlternationLogPopup(context,log));
            }else{
                UiUtils.showKnowPopup(context,"查无操作日志");
            }
        };
        startRequest(true);
    }


    private void goAlteration(int alterationId){
        Intent intent = new Intent(context, EditAssetAlterationActivity.class);
        intent.putExtra("id", alterationId);
        startActivityForResult(intent, 354);
    }
    private void goRepair(BuildingAssetQueryListItem item){
        Intent intent = new Intent(context, OAContentActivity.class);
        // Opens the content screen in new-form mode, with an operation key for a repair tied to
        // this alteration, and passes both the row id and the asset id.
        intent.putExtra("alterationId", item.getId());
        intent.putExtra("assetId", item.getAsset_id());
        intent.putExtra("isNew", true);
        intent.putExtra("operation", "asset_repair_by_alteration_id");
        startActivityForResult(intent, 896);
    }
    private void viewTable(int id) {
        JSONObject jo=new JSONObject();
        jo.put("id",id);
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().viewAsset(Req);
        cb= rsp -> {
            OAResult2 result = JSONUtils.toObject(rsp, OAResult2.class);
            // Shows the returned document HTML under a fixed title.
            OAHelper.viewContentWithResultJson(context,"学校资产登记表",result.getDocHtml());
        };
        startRequest(true);
    }


    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, and getData uses it to show the empty
        // state.
        initStatusLayout(llTableContainer);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
    }


    /**
     * Bottom sheet that edits the enclosing fragment's three filter fields; as an inner class it
     * writes them directly and reloads the data on confirm.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopupContainer;
        private EditText etStoragePlace,etAssetName,etAssetNo;

        public FilterPopup() {
            super(BuildingAssetQueryFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // On confirm, all three inputs are read into the filter fields before the popup is
            // dismissed and page 1 is reloaded; an empty input becomes an empty string, not null.
            llPopupContainer = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                storagePlace = etStoragePlace.getText().toString();
                assetName = etAssetName.getText().toString();
                assetNo = etAssetNo.getText().toString();
                dismiss();
                refreshData();
            });
            String label = "";
            // The label for the place input follows the fragment's type 1 to 4; any other type
            // leaves the label empty.
            switch (type){
                case 1:
                    label = "楼宇名称";
                    break;
                case 2:
                    label = "场馆(室)名称";
                    break;
                case 3:
                    label = "宿舍名称";
                    break;
                case 4:
                    label = "通道名称";
                    break;

            }
            // Types 1 and 2 get a place picker, which sets the text and stores the chosen id and
            // type as tags. Only the text is copied into storagePlace on confirm. The button
            // lambda reads etStoragePlace at click time, after this assignment has completed.
            if (type==1||type==2){
                etStoragePlace = JUtil.getEditTextWithButton(context, llPopupContainer, label, storagePlace,
                        false,false, v -> UiUtils.showCustomPopup(BuildingAssetQueryFragment.this.context, new SelectPlacePopup(context, type, obj -> {
                            etStoragePlace.setText(obj.getName());
                            etStoragePlace.setTag(R.id.tag_id, obj.getId());
                            etStoragePlace.setTag(R.id.tag_group_id, obj.getType());
                        })));
            }else{
                etStoragePlace = JUtil.getEditText(context, llPopupContainer, label, storagePlace, false);
            }
            // Inputs are pre-filled with the current filter values, so earlier criteria reappear
            // each time the popup opens.
            etAssetName = JUtil.getEditText(context, llPopupContainer, "资产名称", assetName, false);
            etAssetNo = JUtil.getEditText(context, llPopupContainer, "资产编号", assetNo, false);

        }
    }
}
