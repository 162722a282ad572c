/*
 * Lists school assets page by page in a locked-header table and lets the user filter them, view
 * one asset's registration form, submit a change to it, or start a repair request. Loading runs as
 * a chain: the option lists for status, register type and asset type are fetched first, and only
 * their callback asks for the first page, so the filter pickers already have lists by the time the
 * table appears. Every request follows one pattern: set Req data, assign the shared observable and
 * cb fields, then call startRequest. Each method therefore overwrites whatever the previous
 * request left in those fields. Filter values live in activity fields that FilterPopup, the paging
 * code and the reset and query buttons all share. changePopup and onActivityResult share the
 * new-user and new-department views, which generateChangeJson reads back on submit.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.interfaces.IPickerViewData;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.animator.PopupAnimator;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.lxj.xpopup.widget.VerticalRecyclerView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.PropertyConditions;
import com.zd.www.edu_app.bean.PropertyList;
import com.zd.www.edu_app.bean.PropertyTable;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Uses context, Req, observable, cb, startRequest and statusLayoutManager, none of which are
 * declared in this class, so they come from BaseActivity. The onClick override adds filter-button
 * handling on top of the inherited click handling.
 */
public class PropertyQueryActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * A new instance replaces this one on every non-empty page load. It stays null until the first
     * non-empty page, which is why the reset and query handlers check it before touching its
     * scroll view.
     */
    private LockTableView mLockTableView;
    private LinearLayout llTableContainer;
    private TextView tvCount;
    /**
     * Total number of matching records as reported by the server, shown next to countDisplay in
     * the count line.
     */
    private int countTotal;

    private LockTableData lockTableData;
    private BasePopupView popupFilter;
    /**
     * Set once by getConditions. Its three option lists feed the filter pickers, and the status
     * list also feeds the picker in changePopup; picker indices are used directly against these
     * lists.
     */
    private PropertyConditions listConditions;
    private List<PropertyConditions.StatusListBean> listPropertyStatus;
    private List<PropertyConditions.AssetTypeListBean> listPropertyRegisterType;
    private List<PropertyConditions.TypeListBean> listPropertyType;
    /**
     * Every row loaded so far across pages. Table click positions index into it, so it must stay
     * in the same order as the table data built from it.
     */
    private List<PropertyList.RowsBean> listPropertyRows;

    private MaterialDialog dialogFilter;
    private EditText etNewStoragePlace;
    private EditText etNewCount;
    private TextView tvNewDept;
    private TextView tvNewUser;
    private TextView tvChangeStatus;
    /**
     * Kept so the save callback can close the change popup once the server accepts the change.
     */
    private BasePopupView popupChange;
    /**
     * Next page number to request, starting at 1. It moves forward only after a page returns rows,
     * and query, reset and a successful save put it back to 1.
     */
    private int currentPage = 1;

    /**
     * Current filter values, shared with FilterPopup. The three ids stay null until a picker
     * choice is made, while the text fields start empty.
     */
    Integer propertyRegisterId;
    Integer propertyTypeId;
    Integer preopertyStatusId;
    String propertyName = "";
    String propertyNo = "";
    String propertyRegisterName = "";
    String propertyTypeName = "";
    String preopertyStatusName = "";
    String useObject = "";
    String buyStartTime = "";
    String buyEndTime = "";
    String changeStartTime = "";
    String changeEndTime = "";
    String storagePlace = "";
    /**
     * Number of rows currently loaded, as opposed to countTotal. The first page sets it and each
     * later page adds to it.
     */
    private int countDisplay = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_property_query);
        // initView must run first: it binds tvCount and sets up the status layout that the list
        // callback later uses to show the empty state.
        initView();
        initData();
    }

    private void initView() {
        setTitle("资产查询");
        Button btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        tvCount = findViewById(R.id.tv_count);
        // Attaches the status layout to the table container, so showEmptyLayout in the list
        // callback covers the area where the table is drawn.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getConditions();
    }

    private void getConditions() {
        // Req goes out here with whatever data it already holds; the condition lists do not depend
        // on any filter.
        observable = RetrofitManager.builder().getService().getSelectType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The data object is serialized back to JSON and reparsed so it can be bound to
                // PropertyConditions.
                listConditions = JSON.parseObject(json, PropertyConditions.class);
                listPropertyStatus = listConditions.getStatusList();
                listPropertyRegisterType = listConditions.getAssetTypeList();
                listPropertyType = listConditions.getTypeList();
                // The first page is requested only once the option lists exist, so once the table
                // has loaded the filter pickers always have lists to show.
                getPropertyList(false);
            }
        };
        startRequest(true);
    }

    /**
     * Builds the filter request from the activity fields and asks for page currentPage with ten
     * rows. On success it either replaces or extends listPropertyRows, then redraws the whole
     * table. Example: a first page of 10 rows sets countDisplay to 10 and currentPage to 2. A
     * second page of 7 rows makes them 17 and 3. An empty third page leaves both unchanged and
     * marks the table as having no more data.
     */
    private void getPropertyList(boolean loadMore) {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        jo.put("assetName", propertyName);
        jo.put("assetNo", propertyNo);
        // assetTypeId takes the register-type id and assetType takes the asset-type id, matching
        // the two pickers of the same names in FilterPopup.
        jo.put("assetTypeId", propertyRegisterId);
        jo.put("assetType", propertyTypeId);
        jo.put("assetStatus", preopertyStatusId);
        jo.put("useObject", useObject);
        // startDate and endDate carry the purchase range, and startTime and endTime carry the
        // change range. Each is yyyy-MM-dd HH:mm:ss text, or empty when not set.
        jo.put("startDate", buyStartTime);
        jo.put("endDate", buyEndTime);
        jo.put("startTime", changeStartTime);
        jo.put("endTime", changeEndTime);
        jo.put("storagePlace", storagePlace);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getPropertyList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                PropertyList listProperty = JSON.parseObject(json, PropertyList.class);

                // The total is stored before the rows are checked, so it is updated even when the
                // page comes back empty.
                countTotal = listProperty.getTotal();
                List<PropertyList.RowsBean> listTemp = listProperty.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    tvCount.setVisibility(View.VISIBLE);
                    // Page 1 replaces the accumulated rows, which is how a new query or a reset
                    // drops earlier results.
                    if (currentPage == 1) {
                        listPropertyRows = listTemp;
                        countDisplay = listTemp.size();
                    } else {
                        countDisplay += listTemp.size();
                        listPropertyRows.addAll(listTemp);
                    }

                    // The table is rebuilt from all accumulated rows rather than just appending
                    // the new page, so the table stays aligned with listPropertyRows for click
                    // lookups.
                    lockTableData = new LockTableData();
                    lockTableData.setList(DataHandleUtil.generateAssetListTableData(listPropertyRows));
                    setTableData(lockTableData);
                    setCount();
                    // Advanced only here, so an empty response leaves the same page number for the
                    // next request.
                    currentPage++;
                } else {
                    // An empty first page means no matches, so the count line is hidden and the
                    // empty layout shown. The later-page branch can use mLockTableView safely,
                    // because currentPage only passes 1 after a non-empty page has created the
                    // table.
                    if (currentPage == 1) {
                        tvCount.setVisibility(View.GONE);
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        mLockTableView.getTableScrollView().setNoMore(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }
                }
            }
        };
        // Passes loadMore through to startRequest, so a load-more call differs from the initial,
        // query and reset loads only in this flag.
        startRequest(loadMore);
    }

    /**
     * Example: after pages of 10 and 7 rows with a server total of 42, the line reports 17 shown
     * out of 42.
     */
    private void setCount() {
        tvCount.setText("当前已显示" + countDisplay + "条，共计" + countTotal + "条记录");
    }

    private void setTableData(LockTableData lockTableData) {
        // Creates a new LockTableView on every call, drawing the full row list from DataHandleUtil
        // into llTableContainer.
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        // The first row and first column stay fixed while scrolling. Column 0 is 120 wide and
        // column 1 is 80 wide; the other columns size between 30 and 500.
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(6)
                .setColumnWidth(0, 120)
                .setColumnWidth(1, 80)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull refresh is turned off further down, so this only ends the refresh
                        // state.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Ends the loading indicator, then asks for the next page; currentPage
                        // already points one past the last page loaded.
                        mXRecyclerView.loadMoreComplete();
                        getPropertyList(true);
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The click position is treated as one ahead of listPropertyRows, so
                        // position 1 maps to the first loaded asset.
                        PropertyList.RowsBean data = listPropertyRows.get(position - 1);
                        showOperationDialog(data);
                    }
                })
                .show();
        // Set after show() so the settings apply to the scroll view of the table just built.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers three actions for one asset, in this order: its registration form, a change popup and
     * a repair form. The position passed to onSelect follows that array order.
     */
    private void showOperationDialog(PropertyList.RowsBean data) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作",
                        new String[]{"信息表", "资产变更", "资产报修"},
                        new int[]{R.mipmap.ic_menu_xxb, R.mipmap.ic_menu_zcbg, R.mipmap.ic_menu_zcbx},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    // 信息表
                                    case 0:
                                        getItemTableData(data);
                                        break;
                                    // 资产变更
                                    case 1:
                                        // Stored in popupChange so saveChange can close it after a
                                        // successful save.
                                        popupChange = new XPopup.Builder(context)
                                                .asCustom(new changePopup(context, data))
                                                .show();
                                        break;
                                    // 资产报修
                                    case 2:
                                        // Opens OAContentActivity as a new asset_repair form
                                        // carrying the asset id. The title is the asset name
                                        // followed by 保修单.
                                        Intent intentRepair = new Intent(context, OAContentActivity.class);
                                        intentRepair.putExtra("title", data.getAsset_name() + "保修单");
                                        intentRepair.putExtra("assetId", data.getAsset_id());
                                        intentRepair.putExtra("isNew", true);
                                        intentRepair.putExtra("operation", "asset_repair");
                                        startActivity(intentRepair);
                                        break;
                                }
                            }
                        }
                )
                .show();
    }

    /**
     * Fetches one asset's registration document by row id. Its field list, after DataHandleUtil
     * adjusts the image paths, goes to OAContentActivity for display.
     */
    private void getItemTableData(PropertyList.RowsBean data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewAsset(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                PropertyTable propertyTable = JSONArray.parseObject(json, PropertyTable.class);
                ArrayList<OAItem> listRaw = (ArrayList<OAItem>) propertyTable.getDocHtml().getFieldDescs();

                ArrayList<OAItem> listHandled = DataHandleUtil.handleImagePath(listRaw);
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", "学校资产登记表");
                intent.putExtra("operation", "查看OA详情(携带详情json)");
                // The table is passed to OAContentActivity as a JSON string extra.
                intent.putExtra("content_json", JSON.toJSONString(listHandled));
                startActivity(intent);
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The filter popup is built anew on each tap, and its onCreate refills the fields from the
        // activity's current filter values, so earlier choices reappear.
        if (v.getId() == R.id.btn_filter) {
            popupFilter = new XPopup.Builder(context).moveUpToKeyboard(false).asCustom(new FilterPopup(context)).show();
        }
    }

    /**
     * Bottom sheet for editing the filter. It reads and writes the outer activity's filter fields
     * directly instead of keeping its own copy.
     */
    public class FilterPopup extends BottomPopupView {

        VerticalRecyclerView recyclerView;

        public FilterPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_property_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etPropertyCode = findViewById(R.id.et_property_code);
            // Each field is seeded from the stored filter, so reopening the popup shows the last
            // query.
            etPropertyCode.setText(propertyNo);

            EditText etPropertyName = findViewById(R.id.et_property_name);
            etPropertyName.setText(propertyName);

            EditText etUseObject = findViewById(R.id.et_use_object);
            etUseObject.setText(useObject);

            EditText etStoragePalce = findViewById(R.id.et_storage_place);
            etStoragePalce.setText(storagePlace);

            TextView tvPropertyRegisterType = findViewById(R.id.tv_property_register_type);
            tvPropertyRegisterType.setText(propertyRegisterName);
            TextView tvPropertyType = findViewById(R.id.tv_property_type);
            tvPropertyType.setText(propertyTypeName);
            TextView tvPropertyStatus = findViewById(R.id.tv_property_status);
            tvPropertyStatus.setText(preopertyStatusName);

            TextView tvBuyStartTime = findViewById(R.id.tv_buy_start_time);
            tvBuyStartTime.setText(buyStartTime);
            TextView tvBuyEndTime = findViewById(R.id.tv_buy_end_time);
            tvBuyEndTime.setText(buyEndTime);
            TextView tvChangeStartTime = findViewById(R.id.tv_change_start_time);
            tvChangeStartTime.setText(changeStartTime);
            TextView tvChangeEndTime = findViewById(R.id.tv_change_end_time);
            tvChangeEndTime.setText(changeEndTime);

            // Shared by the three option views. The view id chooses which condition list to show,
            // and the chosen index is applied to both the copied picker list and the source list;
            // this works because addAll keeps order. Example: choosing index 2 on the status view
            // stores the text of item 2 and the id of listPropertyStatus item 2.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View tv) {
                    int tvId = tv.getId();
                    final List<IPickerViewData> list = new ArrayList<>();
                    switch (tvId) {
                        case R.id.tv_property_status:
                            list.addAll(listPropertyStatus);
                            break;
                        case R.id.tv_property_register_type:
                            list.addAll(listPropertyRegisterType);
                            break;
                        case R.id.tv_property_type:
                            list.addAll(listPropertyType);
                            break;
                    }
                    UiUtils.showSingleOptionPicker(context, "请选择", 0, list, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            ((TextView) tv).setText(list.get(options1).getPickerViewText());
                            switch (tvId) {
                                case R.id.tv_property_status:
                                    // Picker choices go into the activity fields at once, so they
                                    // stay set even if the popup is closed without pressing query.
                                    preopertyStatusName = list.get(options1).getPickerViewText();
                                    preopertyStatusId = listPropertyStatus.get(options1).getId();
                                    break;
                                case R.id.tv_property_register_type:
                                    propertyRegisterName = list.get(options1).getPickerViewText();
                                    propertyRegisterId = listPropertyRegisterType.get(options1).getId();
                                    break;
                                case R.id.tv_property_type:
                                    propertyTypeName = list.get(options1).getPickerViewText();
                                    propertyTypeId = listPropertyType.get(options1).getId();
                                    break;
                            }
                        }
                    });
                }
            };
            tvPropertyType.setOnClickListener(onClickListener);
            tvPropertyStatus.setOnClickListener(onClickListener);
            tvPropertyRegisterType.setOnClickListener(onClickListener);

            View.OnClickListener onTimeViewClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View tv) {
                    UiUtils.showTimePicker(context, "请选择时间", "yyyy-MM-dd HH:mm:ss", new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // Times are stored as yyyy-MM-dd HH:mm:ss text, the same form sent in
                            // the list request.
                            String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                            ((TextView) tv).setText(text);
                            switch (tv.getId()) {
                                case R.id.tv_buy_start_time:
                                    buyStartTime = text;
                                    break;
                                case R.id.tv_buy_end_time:
                                    buyEndTime = text;
                                    break;
                                case R.id.tv_change_start_time:
                                    changeStartTime = text;
                                    break;
                                case R.id.tv_change_end_time:
                                    changeEndTime = text;
                                    break;
                            }
                        }
                    });
                }
            };
            tvBuyStartTime.setOnClickListener(onTimeViewClickListener);
            tvBuyEndTime.setOnClickListener(onTimeViewClickListener);
            tvChangeStartTime.setOnClickListener(onTimeViewClickListener);
            tvChangeEndTime.setOnClickListener(onTimeViewClickListener);

            ImageView ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing keeps any picker and time choices already stored but drops edits in
                    // the four text fields, since those are copied only on query.
                    popupFilter.dismiss();
                }
            });
            Button btnReset = findViewById(R.id.btn_reset);
            btnReset.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                    // Reset clears every filter, sets the ids to 0, returns to page 1 and
                    // re-enables paging before reloading.
                    currentPage = 1;
                    if (mLockTableView != null) {
                        // Clears the no-more flag left by an earlier exhausted result, so
                        // load-more works again on the new results.
                        mLockTableView.getTableScrollView().setNoMore(false);
                    }
                    propertyName = "";
                    propertyNo = "";
                    propertyRegisterId = 0;
                    propertyRegisterName = "";
                    propertyTypeId = 0;
                    propertyTypeName = "";
                    preopertyStatusId = 0;
                    preopertyStatusName = "";
                    useObject = "";
                    buyStartTime = "";
                    buyEndTime = "";
                    changeStartTime = "";
                    changeEndTime = "";
                    storagePlace = "";
                    getPropertyList(false);
                }
            });
            Button btnQuery = findViewById(R.id.btn_query);
            btnQuery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupFilter.dismiss();
                    // The four text filters are copied only here; picker and time filters were
                    // stored when they were chosen.
                    propertyNo = etPropertyCode.getText().toString();
                    propertyName = etPropertyName.getText().toString();
                    useObject = etUseObject.getText().toString();
                    storagePlace = etStoragePalce.getText().toString();
                    currentPage = 1;
                    if (mLockTableView != null) {
                        mLockTableView.getTableScrollView().setNoMore(false);
                    }
                    getPropertyList(false);
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height, for example 1800 px on a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 14 is the teacher picker started from changePopup. The names go into the
        // text and the ids into the tag, which generateChangeJson later sends.
        if (resultCode == RESULT_OK && requestCode == 14) {
            String teacherIds = data.getStringExtra("id");
            String teacherNames = data.getStringExtra("name");
            tvNewUser.setText(teacherNames);
            tvNewUser.setTag(teacherIds);
        }
    }

    /**
     * Centered dialog for changing one asset. It shows the current department, user, storage place
     * and count, and collects the new values in views held as activity fields.
     */
    class changePopup extends CenterPopupView {

        /**
         * The asset being changed. Only the two-argument constructor sets it, and onCreate reads
         * it.
         */
        public PropertyList.RowsBean data;

        public changePopup(@NonNull Context context) {
            super(context);
        }

        public changePopup(@NonNull Context context, PropertyList.RowsBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_property_change;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvPropertyName = findViewById(R.id.tv_property_name);
            tvPropertyName.setText(data.getAsset_name());
            TextView tvCurrentDept = findViewById(R.id.tv_current_dept);
            tvCurrentDept.setText(data.getUse_dept_name());
            TextView tvCurrentPerson = findViewById(R.id.tv_current_user);
            tvCurrentPerson.setText(data.getUse_user_name());
            TextView tvCurrentStoragePlace = findViewById(R.id.tv_current_storage_place);
            tvCurrentStoragePlace.setText(data.getStorage_place());
            TextView tvCurrentCount = findViewById(R.id.tv_current_count);
            tvCurrentCount.setText(data.getTotal_num() + "");

            etNewStoragePlace = findViewById(R.id.et_new_storage_place);
            etNewCount = findViewById(R.id.et_new_count);
            // Holds the chosen status name as text and its id as tag; generateChangeJson sends the
            // tag.
            tvChangeStatus = findViewById(R.id.tv_change_status);
            tvChangeStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UiUtils.showSingleOptionPicker(context, "请选择", 0, listPropertyStatus, new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            tvChangeStatus.setText(listPropertyStatus.get(options1).getPickerViewText());
                            tvChangeStatus.setTag(listPropertyStatus.get(options1).getId());
                        }
                    });
                }
            });

            tvNewDept = findViewById(R.id.tv_new_dept);
            tvNewDept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tvNewDept is handed to the department selector. generateChangeJson later
                    // reads the department id from its tag and the name from its text.
                    SelectorUtil.selectDept(context, "", tvNewDept, "single");
                }
            });
            tvNewUser = findViewById(R.id.tv_new_user);
            tvNewUser.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, SelectTeacherActivityNew.class);
                    // The current tag goes out as the ids extra; the single choice comes back
                    // through onActivityResult under request code 14.
                    intent.putExtra("ids", tvNewUser.getTag().toString());
                    intent.putExtra("isSingle", true);
                    startActivityForResult(intent, 14);
                }
            });
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check covers only status, new storage place and new count.
                    if (TextUtils.isEmpty(tvChangeStatus.getText())
                            || TextUtils.isEmpty(etNewStoragePlace.getText())
                            || TextUtils.isEmpty(etNewCount.getText())
                    ) {
                        UiUtils.showError(context, "您还有未完成的必填项");
                        return;
                    }

                    String json = generateChangeJson(data.getId());
                    saveChange(json);
                }
            });
        }

        @Override
        protected int getPopupWidth() {
            return 0;
        }

        @Override
        protected int getPopupHeight() {
            return 0;
        }

        @Override
        protected int getMaxWidth() {
            // Limits the dialog to 90% of the window width, for example 972 px on a 1080 px
            // window.
            return (int) (XPopupUtils.getWindowWidth(getContext()) * .9f);
        }

        @Override
        protected int getMaxHeight() {
            return super.getMaxHeight();
        }

        @Override
        protected PopupAnimator getPopupAnimator() {
            return super.getPopupAnimator();
        }
    }

    /**
     * Builds the change payload from the changePopup views, reading ids from view tags and names
     * from view text. The count is sent exactly as typed.
     */
    private String generateChangeJson(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("deptId", tvNewDept.getTag().toString());
        jo.put("deptName", tvNewDept.getText().toString());
        jo.put("teacherId", tvNewUser.getTag().toString());
        jo.put("teacherName", tvNewUser.getText().toString());
        jo.put("num", etNewCount.getText().toString());
        jo.put("assetStatus", tvChangeStatus.getTag().toString());
        jo.put("storagePlace", etNewStoragePlace.getText().toString());
        // Returned as a string because saveChange nests it as the jsonRequest value.
        return JSON.toJSONString(jo);
    }

    private void saveChange(String json) {
        JSONObject jo = new JSONObject();
        // The whole change travels as one string field inside the request data.
        jo.put("jsonRequest", json);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveAssetAlteration(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "资产信息变更成功");
                popupChange.dismiss();
                // After a save, the list restarts from page 1 so the changed row shows its new
                // values.
                currentPage = 1;
                mLockTableView.getTableScrollView().setNoMore(false);
                getPropertyList(false);
            }
        };
        startRequest(true);
    }
}
