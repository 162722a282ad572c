/*
 * Shows one experiment's equipment entries as a paged, searchable lock table and lets the user
 * add, edit or delete them. getList builds the request from experimentId, currentPage and
 * searchName and adds each non-empty page to listAll. It creates the table on the first non-empty
 * page and only replaces its data after that; the table's load-more callback calls getList again.
 * add, update and delete each send one request and then call refresh, which returns paging to page
 * 1. The bottom popup and onActivityResult share the activity's tvAsset field, which the selection
 * screen's result fills with the chosen asset's name and id.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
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
     * Stays null until a page first returns rows, so code that runs earlier must null-check it, as
     * refresh does.
     */
    private LockTableView mLockTableView;

    /**
     * Assigned only when the popup is created, yet written by onActivityResult, so the asset
     * picker is reachable only from inside the popup.
     */
    private TextView tvAsset;
    private LinearLayout llTableContainer;

    private EditText etSearch;

    private int experimentId;
    private int areaId;

    /**
     * A 1-based page number that moves forward only after a page returns rows, so a failed or
     * empty load asks for the same page again.
     */
    private int currentPage = 1;
    private String searchName = "";
    /**
     * Rows of every page loaded since the last reset, in table order; the click handler maps a
     * table position to an index here.
     */
    List<ExperimentDeviceResult.RowsBean> listAll = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_manage_new);
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing extra gives 0 for both ids, which is then sent to the server as is.
        experimentId = intent.getIntExtra("experimentId", 0);
        areaId = intent.getIntExtra("areaId", 0);
        getList();
    }

    private void initView() {
        setTitle("实验器材管理");
        setRightIcon(R.mipmap.ic_add_white);
        initSearchView();
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        ImageView ivClear = findViewById(R.id.iv_clear);
        TextView tvSearch = findViewById(R.id.tv_search);
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    /**
     * Asks for pages of 10 rows. For example, page 1 returns 10 rows, listAll holds 10 and
     * currentPage becomes 2, so the next load-more asks for page 2. An empty page 1 shows the
     * empty layout; an empty later page stops load-more.
     */
    private void getList(){
        JSONObject object = new JSONObject();
        object.put("experimentId", experimentId);
        object.put("pageNumber", currentPage);
        object.put("pageSize", 10);
        object.put("search_name", searchName);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getEquipmentList(Req);
        cb = rsp -> {
            ExperimentDeviceResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentDeviceResult.class);
            List<ExperimentDeviceResult.RowsBean> list = result.getRows();
            if(ValidateUtil.isListValid(list)){
                // Clearing only on page 1 makes a refresh replace the rows rather than append to
                // them.
                if(currentPage==1){
                    listAll.clear();
                }
                listAll.addAll(list);
                LockTableData tableData = DataHandleUtil.generateExperimentDeviceTableData(listAll);
                // The first page with rows builds the table; later pages pass the whole list in
                // again and end the load-more spinner.
                if(mLockTableView==null){
                    initTableView(tableData.getList());
                }else {
                    mLockTableView.setTableDatas(tableData.getList());
                    mLockTableView.getTableScrollView().loadMoreComplete();
                }
                currentPage++;
            }else{
                if(currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    mLockTableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The argument is false only for the first page and true for every later page.
        startRequest(currentPage!=1);
    }

    private void initTableView(ArrayList<ArrayList<String>> list){
        mLockTableView = new LockTableView(this, llTableContainer, list);
        // The first row and first column stay in place while the table scrolls, which is why a
        // clicked position is one more than its index in listAll.
        mLockTableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true)//是否锁定第一列
                .setMinColumnWidth(40)//設置最小列宽
                .setMaxColumnWidth(500)//最大列宽度
                .setMaxRowHeight(100)//最大行高
                .setTextViewSize(14)//单位sp
                .setMinRowHeight(20)//最小行高
                .setCellPadding(8)//单元格填充值，如果设置setMinRowHeight或setMaxRowHeight请注意此项
                .setNullableString("")//空值替换值
                .setColumnWidth(0, 40)//设置指定列的宽度，索引值从0开始，此设置将覆盖最大和最小列宽度
                .setColumnWidth(0, 100)//功能同上
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置点击某项的颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener(){
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView,ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.refreshComplete();
                    }
                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView,ArrayList<ArrayList<String>> mTableDatas) {
                        // Loads the page that currentPage points at, and getList then advances it.
                        getList();
                    }
                })//设置加载监听，可以刷新和加载更多
                .setOnItemClickListenter((view, position) -> {
                    // Subtracts one for the locked first row, so table position 1 is listAll index
                    // 0.
                    showOperation(listAll.get(position-1));
                })//设置表格点击事件
                .show();//显示表格,此方法必须调用
        // Only load-more is enabled, so paging goes back to page 1 only through search or a
        // successful add, edit or delete.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Menu index 0 opens the edit popup for this row; index 1 deletes it by id, but only after the
     * user confirms.
     */
    private void showOperation(ExperimentDeviceResult.RowsBean bean){
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"修改","删除"}, new int[]{R.mipmap.ic_menu_edit, R.mipmap.ic_menu_delete},(position, text) -> {
                    switch (position){
                        case 0:
                            showUpdatePopup(bean);
                            break;
                        case 1:
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定刪除？", "确定", v -> {
                                delete(bean.getId());
                            });
                            break;
                    }
                })
                .show();
    }



    /**
     * A null bean opens the popup in add mode; any other bean fills the fields for editing.
     */
    private void showUpdatePopup(ExperimentDeviceResult.RowsBean bean){
        new XPopup.Builder(context)
                .asCustom(new ExperimentSubjectUpdatePopup(context, bean))
                .show();
    }

    /**
     * Sends the popup's values as the text the user typed, num included, and reloads from page 1
     * after the server replies.
     */
    private void add(String assetId, String assetName, String model, String unit, String num){
        JSONObject object = new JSONObject();
        object.put("experiment_id", experimentId);
        object.put("asset_id", assetId);
        object.put("asset_name", assetName);
        object.put("model", model);
        object.put("unit", unit);
        object.put("num", num);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().saveEquipment(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "新增成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Like add, but also sends the row id and areaId so the server can find the row to change.
     */
    private void update(int id, String assetId, String assetName, String model, String unit, String num){
        JSONObject object = new JSONObject();
        object.put("experiment_id", experimentId);
        object.put("area_id", areaId);
        object.put("id", id);
        object.put("asset_id", assetId);
        object.put("asset_name", assetName);
        object.put("model", model);
        object.put("unit", unit);
        object.put("num", num);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updateEquipment(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "修改成功");
            refresh();
        };
        startRequest(true);
    }

    /**
     * Sends only the row id; on success the list reloads from page 1.
     */
    private void delete(int id){
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteEquipment(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refresh();
        };
        startRequest(true);
    }


    /**
     * Clears the no-more flag so that load-more works again after the list reloads.
     */
    private void refresh(){
        currentPage = 1;
        if(mLockTableView!=null){
            mLockTableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }


    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_right:
                // The right icon set in initView opens the popup with no row, which means add.
                showUpdatePopup(null);
                break;
            case R.id.tv_search:
                searchName = etSearch.getText().toString();
                refresh();
                break;
            case R.id.iv_clear:
                // Only empties the box; searchName keeps its old value until the search button is
                // pressed again.
                etSearch.setText("");
                break;
        }
    }

    /**
     * A bottom sheet for one equipment entry that calls the activity's add or update on submit,
     * depending on whether data is null.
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
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvAsset = findViewById(R.id.tv_asset);
            EditText etModel = findViewById(R.id.et_model);
            EditText etUnit = findViewById(R.id.et_unit);
            EditText etCount = findViewById(R.id.et_count);
            if(data==null){
                tvTitle.setText("新增实验器材");
            }else {
                tvTitle.setText("修改实验器材");
                tvAsset.setText(data.getAsset_name());
                // The asset id is stored as a string tag, and submit reads it back as assetId.
                tvAsset.setTag(data.getAsset_id()+"");
                etModel.setText(data.getModel());
                etUnit.setText(data.getUnit());
                etCount.setText(data.getNum()+"");
            }
            ExperimentSubjectUpdatePopup popup = this;
            tvAsset.setOnClickListener(v -> {
                // Starts the picker from the outer activity, so the result arrives at its
                // onActivityResult and not at the popup.
                ExperimentDeviceManageActivityNew.this.startActivityForResult(new Intent(popup.context, ExperimentDeviceSelectActivity.class), 100);
            });
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckResult checkResult = check();
                    if(checkResult.isOK()){
                        // check has already made sure tvAsset has text, and in add mode that text
                        // comes only from the picker result, which also sets this tag.
                        String assetId = tvAsset.getTag().toString();
                        String assetName = tvAsset.getText().toString();
                        String model = etModel.getText().toString();
                        String unit = etUnit.getText().toString();
                        String num = etCount.getText().toString();
                        if(data==null){
                            add(assetId,assetName,model,unit,num);
                        }else {
                            update(data.getId(), assetId,assetName,model,unit,num);
                        }
                        // Closes right after the request is sent, without waiting for the server's
                        // reply.
                        dismiss();
                    }else {
                        UiUtils.showInfo(context, checkResult.getMsg());
                    }
                }

                // Returns the message for the first empty field, in the order asset, model, unit,
                // count. The count is checked only for being non-empty, never as a number.
                private CheckResult check(){
                    CheckResult result = new CheckResult();
                    if(TextUtils.isEmpty(tvAsset.getText())){
                        result.setOK(false);
                        result.setMsg("请先选择器材");
                        return result;
                    }
                    if(TextUtils.isEmpty(etModel.getText())){
                        result.setOK(false);
                        result.setMsg("请先填写规格");
                        return result;
                    }
                    if(TextUtils.isEmpty(etUnit.getText())){
                        result.setOK(false);
                        result.setMsg("请先填写单位");
                        return result;
                    }
                    if(TextUtils.isEmpty(etCount.getText())){
                        result.setOK(false);
                        result.setMsg("请先填写数量");
                        return result;
                    }
                    result.setOK(true);
                    return result;
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                popup.dismiss();
            });

        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 70% of the window height; for example, a 2000 px window gives
            // 1400.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_device_update;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Does not check requestCode, so any OK result writes its name and id extras into the
        // popup's asset field.
        if(resultCode==RESULT_OK){
            tvAsset.setText(data.getStringExtra("name"));
            tvAsset.setTag(data.getStringExtra("id"));
        }
    }
}
