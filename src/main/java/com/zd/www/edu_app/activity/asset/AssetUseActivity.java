/*
 * Lists receivable assets in a paged table, lets the user filter it, and submits a receipt for a
 * chosen asset. Startup first fetches option data, which seeds the filter lists with an all entry
 * and then triggers the first page load. Each request assigns the inherited observable and cb and
 * then calls startRequest. Tapping a row either opens AssetUsePopup with the details returned by
 * add or starts a purchase request. A successful save or a filter submit resets paging through
 * refreshData, and the popup and onActivityResult both write the chosen receiver into the shared
 * tvUse field.
 */
package com.zd.www.edu_app.activity.asset;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.AssetUse;
import com.zd.www.edu_app.bean.AssetUseParams;
import com.zd.www.edu_app.bean.AssetUseResult;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectPlacePopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 物资领用
 */
public class AssetUseActivity extends BaseActivity {

    /**
     * Receiver field of the open AssetUsePopup: its text is the name and its tag the id string
     * sent on submit. It is kept at activity level so onActivityResult can fill it when the
     * teacher picker returns, and it is assigned only when the popup's onCreate runs.
     */
    private TextView tvUse;

    private LockTableView tableView;
    /**
     * Next page to request; it starts at 1 and rises by one after each non-empty page.
     */
    private int currentPage = 1;
    /**
     * Rows of every loaded page in order, so a table position indexes straight into this list.
     */
    private List<AssetUseResult.RowsBean> list = new ArrayList<>();
    private List<AssetUseParams.ReceiveAssetTypeListBean> listRegisterType;
    private List<AssetUseParams.MaterialTypeListBean> listMaterialType;
    /**
     * Current filter selections; after option data loads, both point at the prepended all entries,
     * whose null ids leave the filter unset.
     */
    private AssetUseParams.ReceiveAssetTypeListBean registerTypeBean;
    private AssetUseParams.MaterialTypeListBean materialTypeBean;
    private String name;
    /**
     * Status lists from the option response, exposed statically and given a leading all entry when
     * non-empty.
     */
    public static List<IdNameBean> statusList;
    public static List<TextValue1> oaStatusList;
    /**
     * Set from the option response; it decides how the popup prefills the receiver and which
     * pickers it offers.
     */
    private boolean receiveManage;
    private LinearLayout llTableContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_use);
        setTitle("物资领用");
        setRightIcon(R.mipmap.ic_more);
        // initView runs first so llTableContainer and the status layout exist before any response
        // callback uses them.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);

        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getOptionData();
    }

    /**
     * Requests the option data; the callback fills the filter lists and selections and only then
     * loads the first page.
     */
    private void getOptionData() {
        observable = RetrofitManager.builder().getService().findAssetReceiveParams(Req);
        cb = rsp -> {
            AssetUseParams params = JSONUtils.toObject(rsp, AssetUseParams.class);
            receiveManage = params.isReceiveManage();
            listRegisterType = params.getReceiveAssetTypeList();
            statusList = params.getStatusList();
            // The all entry is prepended only when the server returned entries, so an empty or
            // missing list stays as it is.
            if (ValidateUtil.isListValid(statusList))
                statusList.add(0, new IdNameBean(null, "全部"));
            oaStatusList = params.getOaStatusList();
            if (ValidateUtil.isListValid(oaStatusList))
                oaStatusList.add(0, new TextValue1("全部", null));
            // A missing register type list becomes empty so the all entry can still be added,
            // which makes the get(0) below always succeed.
            if (!ValidateUtil.isListValid(listRegisterType))
                listRegisterType = new ArrayList<>();
            listRegisterType.add(0, new AssetUseParams.ReceiveAssetTypeListBean("全部", null));
            // Every register type, the all entry included, gets its own material list headed by an
            // all entry, so any selected register type has at least one material type;
            // selectRegisterType relies on this when it takes index 0.
            for (AssetUseParams.ReceiveAssetTypeListBean bean : listRegisterType) {
                List<AssetUseParams.MaterialTypeListBean> materialTypeList = bean.getMaterialTypeList();
                if (!ValidateUtil.isListValid(materialTypeList))
                    materialTypeList = new ArrayList<>();
                materialTypeList.add(0, new AssetUseParams.MaterialTypeListBean("全部", null));
                bean.setMaterialTypeList(materialTypeList);
            }
            registerTypeBean = listRegisterType.get(0);
            listMaterialType = registerTypeBean.getMaterialTypeList();
            materialTypeBean = listMaterialType.get(0);
            // The first page loads only after the options arrive, so the filters already point at
            // the all entries.
            getData();
        };
        startRequest(true);
    }

    private void getData() {
        // Builds one request for a page of 30 rows from the name filter and the ids of the current
        // filter beans; the all entries send null ids.
        JSONObject object = new JSONObject();
        object.put("pageSize", 30);
        object.put("pageNum", currentPage);
        object.put("name", name);
        object.put("assetSmallTypeId", registerTypeBean == null ? null : registerTypeBean.getId());
        object.put("materialType", materialTypeBean == null ? null : materialTypeBean.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findUnUseAsset(Req);
        cb = rsp -> {
            AssetUseResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), AssetUseResult.class);
            List<AssetUseResult.RowsBean> rows = result.getRows();
            if (ValidateUtil.isListValid(rows)) {
                // On page 1 the old rows are cleared before appending, so a refresh replaces the
                // list rather than extending it.
                if (currentPage == 1)
                    list.clear();
                list.addAll(rows);
                // The table is rebuilt from the whole accumulated list on each page. A click on a
                // receivable row asks for confirmation and calls add; any other row offers a
                // purchase request. The load-more callback calls getData with the already advanced
                // page number.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, TableUtils.generateAssetUseTableData(list), position -> {
                    AssetUseResult.RowsBean bean = list.get(position);
                    if (bean.isCanReceive()) {
                        UiUtils.showConfirmPopup(context, "是否领用该物品？", () -> {
                            add(bean.getId());
                        });
                    } else {
                        UiUtils.showConfirmPopup(context, "暂无物资可领用，是否申请请购？", () -> {
                            getBuyTable();
                        });
                    }
                }, () -> {
                    getData();
                });
                // Example: page 1 returns rows, currentPage becomes 2, and the next load-more
                // requests pageNum 2.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks the table
                // as having no more rows so load-more stops.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    tableView.getTableScrollView().setNoMore(true);
            }
        };
        // Passes true only for pages after the first.
        startRequest(currentPage != 1);
    }

    /**
     * Sends the row id; the response is parsed as AssetUse and shown in a new AssetUsePopup, where
     * the receipt itself is filled in and submitted.
     */
    private void add(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().addAsset(Req);
        cb = rsp -> {
            AssetUse use = JSONUtils.toObject(rsp, AssetUse.class);
            UiUtils.showCustomPopup(context, new AssetUsePopup(use));
        };
        startRequest(true);
    }

    private void getBuyTable() {
        // Sends Req without setting new data on it; the response supplies the process id and
        // document title handed to OAHelper.addOA.
        observable = RetrofitManager.builder().getService().applyAssetBuy(Req);
        cb = rsp -> {
            OAResult2 result = JSONUtils.toObject(rsp, OAResult2.class);
            OAHelper.addOA(context, result.getProcessId(), result.getDocHtml().getTitle());
        };
        startRequest(true);
    }

    /**
     * Resets paging after a filter change or a save; the no-more flag is cleared so load-more
     * works again, and tableView is null until a first non-empty page has been shown.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn_filter opens FilterPopup; iv_right is the more icon set in onCreate.
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.iv_right:
                showMoreMenu();
                break;
        }
    }

    private void showMoreMenu() {
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(new String[]{"我领用的物资", "我的请购单  ", "扫码领用    "}, null,
                        (position, text) -> {
                            Intent intent = new Intent(context, AssetTableActivity.class);
                            // The first two entries open AssetTableActivity with type 0 or 1, the
                            // third opens AssetScanReceiveActivity; setClass sets the target for
                            // each case.
                            switch (position) {
                                case 0:
                                    intent.setClass(context, AssetTableActivity.class);
                                    intent.putExtra("type", 0);
                                    startActivity(intent);
                                    break;
                                case 1:
                                    intent.setClass(context, AssetTableActivity.class);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    intent.setClass(context, AssetScanReceiveActivity.class);
                                    startActivity(intent);
                                    break;
                            }
                        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results are handled. Request code 14 comes from selectTeacher, and the chosen
        // teacher's name and id go into tvUse the same way the popup's own pickers store them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 选择领用人返回
                case 14:
                    String id = data.getStringExtra("id");
                    String teacherName = data.getStringExtra("name");
                    tvUse.setText(teacherName);
                    tvUse.setTag(id);
                    break;
            }
        }
    }

    /**
     * Bottom sheet form for one asset returned by add; it collects the receiver, quantity, note
     * and an optional storage place and submits them through saveUse.
     */
    public class AssetUsePopup extends BottomPopupView {

        AssetUse data;
        private EditText etStoragePlace;
        private TextView tvUseTitle;
        /**
         * True when the storage place text last changed by typing, false right after a pick; it
         * decides whether the place type and id are sent.
         */
        boolean isUserInput;

        public AssetUsePopup(AssetUse data) {
            super(AssetUseActivity.this.context);
            this.data = data;

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_asset_use;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_name)).setText(data.getAsset_name());
            ((TextView) findViewById(R.id.tv_model)).setText(data.getSize());
            ((TextView) findViewById(R.id.tv_unit)).setText(data.getUnit());
            ((TextView) findViewById(R.id.tv_date)).setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
            TextView tvOperation = findViewById(R.id.tv_operation);
            // tvOperation holds the receipt mode, personal or department, and the receiver pickers
            // and submit keys all read its text.
            tvOperation.setText("个人领用");
            tvOperation.setOnClickListener(v -> {
                List<String> list = new ArrayList<>();
                list.add("个人领用");
                List<IdNameBean> deptList = data.getDeptList();
                // The condition reduces to receiveManage or a non-empty deptList: managers always
                // get the department option, others only when the asset response lists
                // departments.
                if ((!receiveManage && ValidateUtil.isListValid(deptList)) || receiveManage)
                    list.add("部门领用");
                String[] ss = DataHandleUtil.list2StringArray(list);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvOperation.getText().toString(), ss);
                SelectorUtil.showSingleSelector(context, "请选择操作", ss,
                        null, checkedPosition, true, (position, value) -> {
                            tvOperation.setText(value);
                            tvUseTitle.setText(position == 0 ? "领用人" : "领用部门");
                            // On a mode change, managers always start with an empty receiver.
                            // Others get the response's teacher back in personal mode and an empty
                            // receiver in department mode.
                            if (receiveManage) {
                                tvUse.setText("");
                                tvUse.setTag("");
                            } else if (position == 0) {
                                tvUse.setText(data.getReceiveTeacherName());
                                tvUse.setTag(data.getReceiveTeacherId() + "");
                            } else {
                                tvUse.setText("");
                                tvUse.setTag("");
                            }
                        });
            });

            tvUseTitle = findViewById(R.id.tv_use_title);
            tvUse = findViewById(R.id.tv_use);
            // Managers start blank and must pick a receiver; others are prefilled with the teacher
            // from the response, its id turned into a string for the tag.
            tvUse.setText(receiveManage ? "" : data.getReceiveTeacherName());
            tvUse.setTag(receiveManage ? "" : data.getReceiveTeacherId() + "");
            // Managers choose from the full department tree or the teacher picker. Others can only
            // choose among the response's departments, and in personal mode they get a notice
            // instead.
            tvUse.setOnClickListener(v -> {
                if (receiveManage) {
                    if (tvOperation.getText().toString().equals("部门领用"))
                        selectDeptFromAll();
                    else
                        selectTeacher();
                } else {
                    if (tvOperation.getText().toString().equals("部门领用"))
                        selectDeptFromResult();
                    else
                        UiUtils.showKnowPopup(context, "抱歉，您无管理员权限，无法选择领用人。");
                }
            });
            EditText etNum = findViewById(R.id.et_num);
            EditText etNote = findViewById(R.id.et_note);
            etStoragePlace = findViewById(R.id.et_storage_place);
            // Any text change, including one caused by setText, sets isUserInput to true.
            etStoragePlace.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    isUserInput = true;
                }
            });
            // The picked place bean is stored as the field's tag so submit can read its type and
            // id.
            findViewById(R.id.btn_select_place).setOnClickListener(v -> {
                UiUtils.showCustomPopup(context, new SelectPlacePopup(context, bean -> {
                    etStoragePlace.setText(bean.getName());
                    // setText triggers the watcher, so mark as selected afterwards
                    isUserInput = false;
                    etStoragePlace.setTag(bean);
                }));
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Checks receiver, quantity and note in that order and stops at the first empty
                // one; the storage place is optional.
                if (TextUtils.isEmpty(tvUse.getText())) {
                    UiUtils.showKnowPopup(context, (tvOperation.getText().toString().equals("个人领用") ? "领用人" : "领用部门") + "不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNum.getText())) {
                    UiUtils.showKnowPopup(context, "领用数量不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etNote.getText())) {
                    UiUtils.showKnowPopup(context, "备注说明不能为空");
                    return;
                }
                JSONObject object = new JSONObject();
                object.put("asset_id", data.getId());
                object.put("receive_number", etNum.getText().toString());
                // The place text is sent whenever it is non-empty; the type and id of the picked
                // bean are added only when the text was not edited after picking.
                if (!TextUtils.isEmpty(etStoragePlace.getText())) {
                    object.put("storage_place", etStoragePlace.getText().toString());
                    if (!isUserInput) {
                        IdNameBean tag = (IdNameBean) etStoragePlace.getTag();
                        object.put("storage_place_type",tag.getType());
                        object.put("storage_place_id",tag.getId());
                    }
                }
                // The mode decides receiveType (102 for personal, 103 for department) and which
                // key pair carries the receiver name and the tag id.
                boolean isPersonal = tvOperation.getText().toString().equals("个人领用");
                object.put("receiveType", isPersonal ? 102 : 103);
                object.put(isPersonal ? "teacher_name" : "use_dept_name", tvUse.getText().toString());
                object.put(isPersonal ? "teacher_id" : "use_dept_id", tvUse.getTag().toString());
                object.put("note", etNote.getText().toString());
                saveUse(object);
            });
        }

        /**
         * Loads all departments, sorts them into tree nodes and shows them in a single-select tree
         * dialog; confirming copies the adapter's selected name and id into tvUse.
         */
        private void selectDeptFromAll() {
            observable = RetrofitManager.builder().getService().selDepartment(Req);
            cb = rsp -> {
                ArrayList<Node> dataArray = TreeHelper.getSorteNodes(JSONArray.parseArray(JSON.toJSONString(rsp.getData()), DepartmentInfo.class), -1);
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView treeList = (ListView) linearLayout.findViewById(R.id.list_tree_multi);
                ArrayList<String> ids = new ArrayList<>();
                TreeListViewAdapter treeListViewAdapter = new TreeListViewAdapter(treeList, context, dataArray,ids,"single");
                treeList.setAdapter(treeListViewAdapter);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(linearLayout);
                builder.setTitle("选择部门");
                builder.setPositiveButton("确定", (dialog, which) -> {
                    tvUse.setText(treeListViewAdapter.getName());
                    tvUse.setTag(treeListViewAdapter.getID() + "");
                });
                builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                builder.create().show();
            };
            startRequest(true);
        }

        /**
         * Picks from the departments in the asset response; the selected position indexes deptList
         * to get the id stored as the tag.
         */
        private void selectDeptFromResult() {
            List<IdNameBean> deptList = data.getDeptList();
            if (ValidateUtil.isListValid(deptList)) {
                String[] ss = DataHandleUtil.list2StringArray(deptList);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvUse.getText().toString(), ss);
                SelectorUtil.showSingleSelector(context, "请选择部门", ss,
                        null, checkedPosition, true, (position, value) -> {
                            tvUse.setText(value);
                            tvUse.setTag(deptList.get(position).getId() + "");
                        });
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Opens the teacher picker in single mode, passing the current tag as ids; the result is
         * handled by the activity under request code 14.
         */
        private void selectTeacher() {
            Intent intent = new Intent();
            intent.setClass(context, SelectTeacherActivity.class);
            intent.putExtra("ids", tvUse.getTag().toString());
            intent.putExtra("isSingle", true);
            // The activity starts it, so that the result comes back to onActivityResult.
            AssetUseActivity.this.startActivityForResult(intent, 14);
        }

        /**
         * On success the popup closes and the table reloads from page 1, so the list reflects the
         * new receipt.
         */
        private void saveUse(JSONObject req) {
            Req.setData(req);
            observable = RetrofitManager.builder().getService().saveReceive(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                dismiss();
                refreshData();
            };
            startRequest(true);
        }
    }

    /**
     * Edits the activity's filter fields directly: type picks change them at once, and they apply
     * on the next request, which the submit button starts through refreshData.
     */
    public class FilterPopup extends BottomPopupView {

        private TextView tvRegisterType;
        private TextView tvMaterialType;
        private EditText etName;

        public FilterPopup() {
            super(AssetUseActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_asset_use_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvRegisterType = findViewById(R.id.tv_register_type);
            // Both type fields show the current selections, or stay blank before options have
            // loaded.
            tvRegisterType.setText(registerTypeBean == null ? "" : registerTypeBean.getType_name());
            tvRegisterType.setOnClickListener(v -> {
                selectRegisterType();
            });
            tvMaterialType = findViewById(R.id.tv_material_type);
            tvMaterialType.setText(materialTypeBean == null ? "" : materialTypeBean.getName());
            tvMaterialType.setOnClickListener(v -> {
                selectMaterialType();
            });
            etName = findViewById(R.id.et_name);
            etName.setText(name);
            // Submit stores the name text and reloads from page 1.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                name = etName.getText().toString();
                dismiss();
                refreshData();
            });
        }

        /**
         * Picking a register type switches the material list to that type's list and resets the
         * material choice to its first entry, the all entry added in getOptionData.
         */
        private void selectRegisterType() {
            if (ValidateUtil.isListValid(listRegisterType)) {
                String[] ss = DataHandleUtil.list2StringArray(listRegisterType);
                int checkedPosition = SelectorUtil.getCheckedPosition(registerTypeBean == null ? "" : registerTypeBean.getType_name(), ss);
                SelectorUtil.showSingleSelector(context, "请选择登记类型", ss,
                        null, checkedPosition, true, (position, value) -> {
                            tvRegisterType.setText(value);
                            registerTypeBean = listRegisterType.get(position);
                            listMaterialType = registerTypeBean.getMaterialTypeList();
                            materialTypeBean = listMaterialType.get(0);
                            tvMaterialType.setText(materialTypeBean.getName());
                        });
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        }

        /**
         * Material choices come from the list of the currently selected register type.
         */
        private void selectMaterialType() {
            if (ValidateUtil.isListValid(listMaterialType)) {
                String[] ss = DataHandleUtil.list2StringArray(listMaterialType);
                int checkedPosition = SelectorUtil.getCheckedPosition(materialTypeBean == null ? "" : materialTypeBean.getName(), ss);
                SelectorUtil.showSingleSelector(context, "请选择物资类型", ss,
                        null, checkedPosition, true, (position, value) -> {
                            tvMaterialType.setText(value);
                            materialTypeBean = listMaterialType.get(position);
                        });
            } else {
                UiUtils.showInfo(context, "查无数据");
            }
        }
    }
}
