/*
 * Shows a paged, searchable table of equipment items for one experiment, and lets the user add,
 * edit or delete items through popups. getList posts the experiment id, page number, a page size
 * of 10 and the search text, appends the returned rows to listAll and rebuilds the table from all
 * rows loaded so far. Add, update and delete each send their own request, and on success call
 * refresh, which returns to page 1 so the next response replaces listAll. Every request first
 * overwrites the inherited Req, observable and cb fields and then calls startRequest, so only one
 * pending request setup exists at a time.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ExperimentDeviceResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExperimentDeviceManageActivityNew extends BaseActivity {
    /**
     * Page number for the next getList request, starting at 1. It goes up only after a non-empty
     * page arrives, and refresh sets it back to 1.
     */
    private int currentPage = 1;

    private EditText etSearch;

    /**
     * Search text sent with every list request; it changes only when the search button is pressed,
     * not while the user types.
     */
    private String searchName = "";

    /**
     * All rows loaded so far, across pages, in table order. The click handler subtracts one from
     * the table position, so position 1 maps to listAll.get(0).
     */
    List<ExperimentDeviceResult.RowsBean> listAll = new ArrayList<>();

    /**
     * Created on the first non-empty page and null until then, which is why refresh and getList
     * check it before use.
     */
    private LockTableView mLockTableView;

    private LinearLayout llTableContainer;

    /**
     * Both ids come from the launching intent and default to 0 when the extra is missing; areaId
     * is sent only by update.
     */
    private int experimentId;
    private int areaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData so the search views and the status layout exist before
        // getList's response is handled.
        setView(R.layout.activity_experiment_device_manage_new);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        experimentId = intent.getIntExtra("experimentId", 0);
        areaId = intent.getIntExtra("areaId", 0);
        getList();
    }

    private void initView() {
        setTitle("实验器材管理");
        setRightText("新增");
        initSearchView();
        llTableContainer = findViewById(R.id.ll_table_container);
        // Wraps the table container so the empty layout can replace it when the first page returns
        // no rows.
        initStatusLayout(llTableContainer);
    }


    /**
     * 初始化搜索框
     */
    private void initSearchView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        ImageView ivSearch = (ImageView) findViewById(R.id.iv_clear);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);

        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }


    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("experimentId", experimentId);
        jo.put("pageNumber", currentPage);
        jo.put("pageSize", Integer.valueOf(10));
        jo.put("search_name", searchName);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService()
                .getEquipmentList(Req);

        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            ExperimentDeviceResult result = JSON.parseObject(json, ExperimentDeviceResult.class);
            List<ExperimentDeviceResult.RowsBean> list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the earlier rows, so a refresh or a new search does not show old
                // results twice.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);

                // The table data is rebuilt from the whole of listAll, not only from the new page.
                LockTableData tableData = DataHandleUtil.generateExperimentDeviceTableData(listAll);

                // The first data creates the table; later pages swap its contents and end the
                // load-more spinner.
                if (mLockTableView == null) {
                    initTableView(tableData.getList());
                } else {
                    mLockTableView.setTableDatas(tableData.getList());
                    mLockTableView.getTableScrollView().loadMoreComplete();
                }

                // For example, after page 1 returns 10 rows currentPage becomes 2, so the next
                // load-more asks for page 2.
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page can only follow
                // a non-empty one, so the table exists here, and it is marked as having no more
                // data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    mLockTableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag is false for the first page and true for load-more pages.
        startRequest(currentPage != 1);
    }


    /**
     * Builds the table with its first row and first column frozen. Pull-to-refresh is off and
     * load-more fetches the next page through getList. A row click opens the operation menu for
     * that row.
     */
    private void initTableView(ArrayList<ArrayList<String>> list) {
        mLockTableView = new LockTableView(this, llTableContainer, list);
        mLockTableView.setLockFristRow(true)//设置第一行是否固定
                .setLockFristColumn(true)//设置第一列是否固定
                .setMinColumnWidth(40)//设置表格列的最小宽度
                .setMaxColumnWidth(500)//设置表格列的最大宽度
                .setMaxRowHeight(100)//设置表格行的最大高度
                .setTextViewSize(14)//设置单元格字体的大小
                .setMinRowHeight(20)//设置表格行的最小高度
                .setCellPadding(8)//设置表格内容的字体间距
                .setNullableString("")//设置空值默认显示的字符
                .setColumnWidth(0, 40)
                .setColumnWidth(0, 100)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is disabled below, so this only ends the refresh state
                        // without reloading.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        getList();
                    }

                }).setOnItemClickListenter((view, position) -> showOperation(listAll.get(position - 1)))
                .show();

        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Menu index 0 opens the edit popup for the row. Index 1 asks for confirmation and then
     * deletes the row by its id.
     */
    private void showOperation(ExperimentDeviceResult.RowsBean data) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"修改", "删除"},
                        new int[]{R.mipmap.ic_menu_edit, R.mipmap.ic_menu_delete},
                        (position, text) -> {
                            switch (position) {
                                case 0:
                                    showUpdatePopup(data);
                                    break;
                                case 1:
                                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定刪除？",
                                            "确定",
                                            v -> delete(data.getId()));
                                    break;
                                default:
                                    break;
                            }
                        })
                .show();
    }

    /**
     * A null row opens the popup in add mode; a row opens it in edit mode with its values filled
     * in.
     */
    private void showUpdatePopup(ExperimentDeviceResult.RowsBean data) {
        new XPopup.Builder(context)
                .asCustom(new ExperimentSubjectUpdatePopup(context, data))
                .show();
    }

    /**
     * Bottom-sheet form for one equipment item. Submit validates the fields, then calls add or
     * update on the enclosing activity and closes the popup.
     */
    public class ExperimentSubjectUpdatePopup extends BottomPopupView {
        private Context context;
        ExperimentDeviceResult.RowsBean data;

        public ExperimentSubjectUpdatePopup(Context context, ExperimentDeviceResult.RowsBean data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_device_update;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvTitle = (TextView) findViewById(R.id.tv_title);
            // Assigned to the activity's field rather than a local, so onActivityResult can write
            // the chosen asset into this view.
            tvAsset = (TextView) findViewById(R.id.tv_asset);
            EditText etModel = (EditText) findViewById(R.id.et_model);
            EditText etUnit = (EditText) findViewById(R.id.et_unit);
            EditText etCount = (EditText) findViewById(R.id.et_count);

            if (data == null) {
                tvTitle.setText("新增实验器材");
            } else {
                tvTitle.setText("修改实验器材");
                tvAsset.setText(data.getAsset_name());
                // The asset id is stored as a string tag, and submit reads it back as assetId.
                tvAsset.setTag(data.getAsset_id() + "");
                etModel.setText(data.getModel());
                etUnit.setText(data.getUnit());
                etCount.setText(data.getNum() + "");
            }

            tvAsset.setOnClickListener(v -> {
                // Request code 100; the chosen asset's name and id come back through the
                // activity's onActivityResult.
                startActivityForResult(new Intent(context, ExperimentDeviceSelectActivity.class), 100);
            });

            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckResult result = check();
                    if (result.isOK()) {
                        String assetId = tvAsset.getTag().toString();
                        String assetName = tvAsset.getText().toString();
                        String model = etModel.getText().toString();
                        String unit = etUnit.getText().toString();
                        String num = etCount.getText().toString();
                        if (data == null) {
                            ExperimentDeviceManageActivityNew.this.add(assetId, assetName, model, unit, num);
                        } else {
                            ExperimentDeviceManageActivityNew.this.update(data.getId(), assetId, assetName, model, unit, num);
                        }
                        // The popup closes as soon as the request starts; success is reported by a
                        // message from the request callback.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, result.getMsg());
                    }
                }

                // Checks asset, model, unit and count in that order and returns the first
                // failure's message. Count is only checked for being non-empty.
                private CheckResult check() {
                    CheckResult result = new CheckResult();
                    if (TextUtils.isEmpty(tvAsset.getText())) {
                        result.setOK(false);
                        result.setMsg("请先选择器材");
                        return result;
                    }
                    if (TextUtils.isEmpty(etModel.getText())) {
                        result.setOK(false);
                        result.setMsg("请先填写规格");
                        return result;
                    }
                    if (TextUtils.isEmpty(etUnit.getText())) {
                        result.setOK(false);
                        result.setMsg("请先填写单位");
                        return result;
                    }
                    if (TextUtils.isEmpty(etCount.getText())) {
                        result.setOK(false);
                        result.setMsg("请先填写数量");
                        return result;
                    }
                    result.setOK(true);
                    return result;
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        // 设置最大高度，为屏幕的0.7
        @Override
        protected int getMaxHeight() {
            // For example, a window height of 2000 px gives a maximum height of 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

    }

    /**
     * Sends the experiment id and the form values, with num as the entered string, and reloads the
     * list on success.
     */
    private void add(String assetId, String assetName, String model, String unit, String num) {
        JSONObject jo = new JSONObject();
        jo.put("experiment_id", experimentId);
        jo.put("asset_id", assetId);
        jo.put("asset_name", assetName);
        jo.put("model", model);
        jo.put("unit", unit);
        jo.put("num", num);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveEquipment(Req);

        cb = dcRsp -> {
            UiUtils.showSuccess(context, "新增成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Sends the same fields as add, plus area_id and the row's id.
     */
    private void update(int id, String assetId, String assetName, String model, String unit, String num) {
        JSONObject jo = new JSONObject();
        jo.put("experiment_id", experimentId);
        jo.put("area_id", areaId);
        jo.put("id", id);
        jo.put("asset_id", assetId);
        jo.put("asset_name", assetName);
        jo.put("model", model);
        jo.put("unit", unit);
        jo.put("num", num);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateEquipment(Req);

        cb = dcRsp -> {
            UiUtils.showSuccess(context, "修改成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Only the row id is sent; on success the list reloads from page 1.
     */
    private void delete(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteEquipment(Req);

        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Clears the no-more flag so load-more works again after an earlier list reached its end, then
     * reloads page 1.
     */
    private void refresh() {
        currentPage = 1;
        // the table only exists once a first page with data has arrived
        if (mLockTableView != null) {
            mLockTableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // The typed text takes effect only here, and the list restarts from page 1.
                searchName = etSearch.getText().toString();
                refresh();
                break;
            // The title bar's right-hand text opens the popup in add mode.
            case R.id.tv_right:
                showUpdatePopup(null);
                break;
            default:
                break;
        }
    }

    /**
     * Shared between the popup and onActivityResult; it holds the asset view of the popup that was
     * created most recently.
     */
    private TextView tvAsset;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Writes the selected asset's name as text and its id as the tag that submit reads.
        if (resultCode == RESULT_OK) {
            tvAsset.setText(data.getStringExtra("name"));
            tvAsset.setTag(data.getStringExtra("id"));
        }
    }
}
