/*
 * Lists one experiment's equipment page by page and lets the user search, add, edit and delete
 * entries through a bottom popup form. Every server call follows the same sequence: it fills Req
 * with a JSONObject, assigns observable and the callback cb, then calls startRequest. Because each
 * call overwrites these inherited fields, they hold only the latest request. currentPage,
 * searchName and listAll carry paging state between getList calls, and add, update and delete
 * reset to page one and reload. The popup and onActivityResult share tvAsset: its label opens
 * ExperimentDeviceSelectActivity, and the picked name and id come back into that label's text and
 * tag.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ExperimentDeviceListAdapter;
import com.zd.www.edu_app.adapter.TodoOAAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ExperimentDeviceResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds paging and search state across requests; the experiment and area ids come from the
 * launching Intent.
 */
public class ExperimentDeviceManageActivity extends BaseActivity {
    private ExperimentDeviceListAdapter adapter;

    private TodoOAAdapter queryTaskAdapter;

    /**
     * Next page to request, starting at 1; getList advances it only after a non-empty page
     * arrives, so an empty later page leaves it unchanged.
     */
    private int currentPage = 1;

    /**
     * Set only when the search button is tapped, so typing in the box without tapping search does
     * not change the query.
     */
    private String searchName = ""; // 搜索关键词

    private EditText etSearch;

    /**
     * Backing list shared with the adapter and read by position in the item click handler, so its
     * order must match the adapter's rows.
     */
    List<ExperimentDeviceResult.RowsBean> listAll = new ArrayList<>();

    private int experimentId;

    private int areaId;

    /**
     * Asset label of the popup most recently created; assigned in the popup's onCreate and read by
     * onActivityResult, so it is null until a popup has been shown.
     */
    private TextView tvAsset;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_manage);
        initView();
        // initView must run first, because getList's callback uses the adapter and refreshLayout
        // set up there.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras default to 0, and that value is then sent as the experiment id.
        experimentId = intent.getIntExtra("experimentId", 0);
        areaId = intent.getIntExtra("areaId", 0);
        getList();
    }

    private void initView() {
        setTitle("实验器材管理");
        setRightIcon(R.mipmap.ic_add_white);
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // Runs after initRefreshLayout because it needs refreshLayout to be assigned.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);

        ImageView ivClear  = findViewById(R.id.iv_clear);
        TextView tvSearch = findViewById(R.id.tv_search);

        // Both clicks go to this activity's onClick, which dispatches on view id.
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    /**
     * Requests page currentPage of ten rows filtered by searchName. On success the callback
     * replaces listAll on page 1 or appends to it on later pages, then advances the page. Example
     * with full pages: after pages 1 and 2 load, listAll has 20 rows and currentPage is 3. An
     * empty page 3 then shows a notice and turns off load-more, while an empty page 1 shows the
     * empty layout instead.
     */
    private void getList() {
        JSONObject object = new JSONObject();
        object.put("experimentId", experimentId);
        object.put("pageNumber", currentPage);
        object.put("pageSize", 10);
        object.put("search_name", searchName);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().getEquipmentList(Req);

        cb = rsp -> {
            // Round-trips the generic response data through a JSON string to turn it into the
            // typed result.
            ExperimentDeviceResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentDeviceResult.class);
            List<ExperimentDeviceResult.RowsBean> rows = result.getRows();
            if (ValidateUtil.isListValid(rows)) {
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(rows);
                // Passes the same listAll instance each time, so the adapter and the click handler
                // index the same rows.
                adapter.setNewData(listAll);
                currentPage += 1;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; paging resets to page 1 only through search, add, update or
        // delete.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ExperimentDeviceListAdapter(context, R.layout.item_experiment_device_list, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Plays the alpha animation every time an item appears, not only on first display.
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position indexes listAll directly, which is valid because the adapter was built on
            // this same list.
            ExperimentDeviceResult.RowsBean bean = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_update:
                    showUpdatePopup(bean);
                    break;
                case R.id.btn_delete:
                    // The delete request starts only from the dialog's confirm callback.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定刪除？", "确定",
                            view1 -> delete(bean.getId()) );
                    break;
                default:
                    break;
            }
        });
    	
        recyclerView.setAdapter(adapter);
    }

    private void showUpdatePopup(ExperimentDeviceResult.RowsBean bean) {
        // A null bean opens the popup in add mode; a row opens it in edit mode, prefilled from
        // that row.
        new XPopup.Builder(context)
                .asCustom(new ExperimentSubjectUpdatePopup(context, bean))
                .show();
    }

    /**
     * Inner, non-static class, so it can set the activity's tvAsset, call add and update, and
     * start the picker from the outer activity.
     */
    public class ExperimentSubjectUpdatePopup extends BottomPopupView {

        private Context context;

        ExperimentDeviceResult.RowsBean data;

        public ExperimentSubjectUpdatePopup(Context context, ExperimentDeviceResult.RowsBean bean) {
            super(context);
            this.context = context;
            this.data = bean;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the window height; for example, a 2000 px window gives at
            // most 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle= findViewById(R.id.tv_title);
            // Stored in the outer field rather than a local, so onActivityResult can fill it after
            // the picker returns.
            tvAsset = findViewById(R.id.tv_asset);
            EditText etModel = findViewById(R.id.et_model);
            EditText etUnit = findViewById(R.id.et_unit);
            EditText etCount = findViewById(R.id.et_count);

            if (data == null) {
                tvTitle.setText("新增实验器材");
            } else {
                tvTitle.setText("修改实验器材");

                tvAsset.setText(data.getAsset_name());
                // The tag holds the asset id as a String, the same form onActivityResult stores,
                // so submit reads it with toString.
                tvAsset.setTag(data.getAsset_id() + "");
                etModel.setText(data.getModel());
                etUnit.setText(data.getUnit());
                etCount.setText(String.format("%d", data.getNum()));
            }

            tvAsset.setOnClickListener(v -> {
                // Started from the activity rather than the popup, so the result arrives in this
                // activity's onActivityResult with request code 100.
                ExperimentDeviceManageActivity.this.startActivityForResult(new Intent(context, ExperimentDeviceSelectActivity.class), 100);
            });

            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 检查
                    CheckResult check = check();
                    if (check.isOK()) {
                        String assetId = tvAsset.getTag().toString();
                        String assetName = tvAsset.getText().toString();
                        String model = etModel.getText().toString();
                        String unit = etUnit.getText().toString();
                        String num = etCount.getText().toString();

                        // data decides the request: null means add, otherwise update with the
                        // row's id.
                        if (data == null) {
                            add(assetId, assetName, model, unit, num);
                        } else {
                            update(data.getId(), assetId, assetName, model, unit, num);
                        }

                        // The popup closes as soon as the request is started, without waiting for
                        // the server reply.
                        dismiss();

                    } else {
                        UiUtils.showInfo(context, check.getMsg());
                    }
                }

                // Checks the fields in form order and returns at the first empty one, so only one
                // message shows at a time. Only emptiness is tested.
                private CheckResult check() {
                    CheckResult checkResult = new CheckResult();
                    // The asset is judged by its label text, not its tag.
                    if (TextUtils.isEmpty(tvAsset.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先选择器材");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(etModel.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先填写规格");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(etUnit.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先填写单位");
                        return checkResult;
                    }
                    if (TextUtils.isEmpty(etCount.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请先填写数量");
                        return checkResult;
                    }

                    checkResult.setOK(true);
                    return checkResult;
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(view -> dismiss());
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_device_update;
        }
    }

    /**
     * Sends the form values as strings, including num, together with this experiment's id.
     */
    private void add(String assetId, String assetName, String model, String unit, String num) {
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
            // Resets paging so the reload replaces listAll instead of appending to it.
            currentPage = 1;
            // Clearing the no-more flag is needed because an earlier empty page may have turned
            // off load-more.
            refreshLayout.setNoMoreData(false);
            getList();
        };

        startRequest(true);
    }

    /**
     * Unlike add, also sends areaId and the row id, then resets and reloads the list the same way.
     */
    private void update(int id, String assetId, String assetName, String model, String unit, String num) {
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
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };

        startRequest(true);
    }

    /**
     * Sends only the row id; on success it resets to page 1 and reloads.
     */
    private void delete(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        Req.setData(object);

        observable = RetrofitManager.builder().getService().deleteEquipment(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };

        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        // The base class handles every click first, then this method dispatches on view id.
        super.onClick(view);
        switch(view.getId()) {
            case R.id.iv_clear:
                // Clearing the box leaves searchName and the list unchanged; the old filter stays
                // until search is tapped.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Captures the keyword and restarts paging, so the first page of results replaces
                // the current list.
                searchName = etSearch.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.iv_right:
                // Opens the popup in add mode.
                showUpdatePopup(null);
                break;
            default:break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is applied, whatever the request code. The picker's name and id String
        // extras become the label text and the tag that submit reads.
        if (resultCode == RESULT_OK) {
            tvAsset.setText(data.getStringExtra("name"));
            tvAsset.setTag(data.getStringExtra("id"));
        }
    }
}
