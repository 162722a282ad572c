/*
 * Lets the user pick one asset from a server-supplied catalogue and returns its id and name to the
 * caller as the activity result. Loading is chained: the asset-type request fills the first
 * spinner and then starts the material-type request, which in turn starts the asset-list request.
 * Picking an item in either spinner restarts the chain from that step. Each request is prepared by
 * assigning observable, cb and the reused Req payload before startRequest, so each call replaces
 * the previous one's setup. The loaded list mixes group header rows with asset rows; a local name
 * search copies matching rows into listSearch, and isSearching tells the click handler which list
 * a position refers to.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssetListAdapter;
import com.zd.www.edu_app.bean.AssetBean;
import com.zd.www.edu_app.bean.AssetGroup;
import com.zd.www.edu_app.bean.AssetMaterialType;
import com.zd.www.edu_app.bean.AssetType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Description：选择资产，返回所选资产的 id 和名称
 */
public class ExperimentDeviceSelectActivity extends BaseActivity {

    private MaterialSpinner spAssetType;
    private MaterialSpinner spMaterialType;

    private List<AssetType> listAssetType;
    private List<AssetMaterialType> listMaterialType;

    /**
     * Filters sent with the material-type and asset-list requests; materialTypeId is null when the
     * inserted "全部" entry is selected.
     */
    private Integer assetTypeId;
    private AssetType assetType;
    private Integer materialTypeId;

    /**
     * Reused across searches and cleared at the start of each one; the adapter shows it only while
     * isSearching is true.
     */
    private List<AssetGroup> listSearch = new ArrayList<>();
    private List<AssetGroup> listAsset;
    private EditText etSearch;
    private RecyclerView mRecyclerView;
    private AssetListAdapter adapter;
    /**
     * Must match whichever list was last passed to setNewData, otherwise a clicked position is
     * looked up in the wrong list.
     */
    boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_select);
        setTitle("选择资产");
        initView();
        initData();
    }

    private void initData() {
        getAssetType();
    }

    /**
     * 获取资产类型
     */
    private void getAssetType() {
        observable = RetrofitManager.builder().getService().selAssetType(Req);
        cb = rsp -> {
            listAssetType = com.alibaba.fastjson.JSON.parseArray(
                    com.alibaba.fastjson.JSON.toJSONString(rsp.getData()), AssetType.class);
            if (ValidateUtil.isListValid(listAssetType)) {
                spAssetType.setItems(listAssetType);
                // The first type is taken as the current one so the chain can continue without any
                // user selection.
                assetType = listAssetType.get(0);
                assetTypeId = assetType.getId();
                getMaterialType();
            } else {
                UiUtils.showInfo(context, "查无资产登记类型");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 获取二级分类
     */
    private void getMaterialType() {
        JSONObject object = new JSONObject();
        object.put("assetTypeId", assetTypeId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().selMaterialType(Req);
        cb = rsp -> {
            listMaterialType = com.alibaba.fastjson.JSON.parseArray(
                    com.alibaba.fastjson.JSON.toJSONString(rsp.getData()), AssetMaterialType.class);
            if (ValidateUtil.isListValid(listMaterialType)) {
                // 前方插一条全部
                AssetMaterialType all = new AssetMaterialType(null, "全部");
                // The "全部" entry is built with a null id, so choosing it sends a null
                // materialTypeId and the list is filtered by asset type alone.
                listMaterialType.add(0, all);
                spMaterialType.setItems(listMaterialType);
                // Always the inserted "全部" entry, so each new asset type first lists all of its
                // assets.
                materialTypeId = listMaterialType.get(0).getId();
                getList();
            } else {
                UiUtils.showInfo(context, "查无资产类型");
                // Clear the second-level spinner and the asset list so neither keeps the previous
                // asset type's entries. materialTypeId is left unchanged.
                spMaterialType.setItems(new ArrayList<>());
                listAsset = null;
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 加载数据方法
     */
    private void getList() {
        JSONObject object = new JSONObject();
        object.put("assetTypeId", assetTypeId);
        object.put("materialTypeId", materialTypeId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().selAsset(Req);
        cb = rsp -> {
            // The earlier list is dropped first, so an empty answer leaves none behind for clear
            // or an empty search to bring back.
            listAsset = null;
            // The response data is a map from group name to an array of assets; round-tripping
            // through a JSON string turns whatever getData returns into a JSONObject.
            JSONObject obj = com.alibaba.fastjson.JSON.parseObject(com.alibaba.fastjson.JSON.toJSONString(rsp.getData()));
            if (null != obj) {
                Set<String> keySet = obj.keySet();
                if (keySet.size() > 0) {
                    listAsset = new ArrayList<>();
                    for (String key : keySet) {
                        // Each key becomes a header row followed by its assets, e.g. {"Lab
                        // A":[{"id":1,"name":"Scope"}],"Lab B":[]} gives [header Lab A, Scope,
                        // header Lab B]; a key with an empty array still gets its header.
                        listAsset.add(new AssetGroup(true, key));
                        JSONArray jsonArray = obj.getJSONArray(key);
                        if (ValidateUtil.isJaValid(jsonArray)) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject ob = (JSONObject) jsonArray.get(i);
                                listAsset.add(new AssetGroup(new AssetBean(ob.getInteger("id"), ob.getString("name"))));
                            }
                        }
                    }
                    // New data replaces any filtered view, so search mode ends here even though
                    // the search box keeps its text.
                    isSearching = false;
                    adapter.setNewData(listAsset);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initView() {
        initSearchView();
        initSpinner();
        initRecyclerView();
        // Must follow initRecyclerView, because mRecyclerView is only assigned there.
        initStatusLayout(mRecyclerView);
    }

    private void initSearchView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        ImageView ivClear = (ImageView) findViewById(R.id.iv_clear);
        TextView tvSearch = (TextView) findViewById(R.id.tv_search);
        // Both views send their clicks to onClick below.
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    private void initSpinner() {
        spAssetType = (MaterialSpinner) findViewById(R.id.sp_asset_type);
        // A new asset type reloads the material types, which resets materialTypeId to "全部" and
        // then reloads the list.
        spAssetType.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<AssetType>) (view, position, id, item) -> {
            assetTypeId = item.getId();
            getMaterialType();
        });
        spMaterialType = (MaterialSpinner) findViewById(R.id.sp_material_type);
        spMaterialType.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<AssetMaterialType>) (view, position, id, item) -> {
            // Passes the spinner item's id to getList; the "全部" entry yields null.
            materialTypeId = item.getId();
            getList();
        });
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listAsset is still null here; rows arrive later through setNewData.
        adapter = new AssetListAdapter(context, R.layout.item_asset_group_body, R.layout.item_asset_group_head, listAsset);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            AssetGroup item;
            if (isSearching) {
                // The position refers to the list the adapter currently shows, so the filtered
                // list is used while a search is active.
                item = listSearch.get(position);
            } else {
                item = listAsset.get(position);
            }
            // Header rows do nothing when tapped; the id is returned as a string, e.g. id 42
            // becomes "42".
            if (!item.isHeader) {
                Intent intent = new Intent();
                intent.putExtra("id", item.t.getId() + "");
                intent.putExtra("name", item.t.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
            super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // 清除搜索框内容
                etSearch.setText("");
                isSearching = false;
                // Restores the full grouped list from the last load, which is null if that load
                // found nothing.
                adapter.setNewData(listAsset);
                statusLayoutManager.showSuccessLayout();
                break;
            case R.id.tv_search:
                String key = etSearch.getText().toString();
                // An empty query behaves like the clear button and shows the full list again.
                if (key.equals("")) {
                    isSearching = false;
                    adapter.setNewData(listAsset);
                    statusLayoutManager.showSuccessLayout();
                } else {
                    isSearching = true;
                    listSearch.clear();
                    if (ValidateUtil.isListValid(listAsset)) {
                        for (int i = 0; i < listAsset.size(); i++) {
                            AssetGroup assetGroup = listAsset.get(i);
                            // Only asset rows are compared, using a case-sensitive substring
                            // match, e.g. "scope" matches "Microscope" but not "Scope"; headers
                            // are left out, so results appear ungrouped.
                            if (!assetGroup.isHeader && assetGroup.t.getName().contains(key)) {
                                listSearch.add(assetGroup);
                            }
                        }
                        if (ValidateUtil.isListValid(listSearch)) {
                            // The adapter now holds listSearch, matching the isSearching flag set
                            // above.
                            adapter.setNewData(listSearch);
                            statusLayoutManager.showSuccessLayout();
                        } else {
                            statusLayoutManager.showEmptyLayout();
                        }
                    } else {
                        statusLayoutManager.showEmptyLayout();
                    }
                }
                break;
        }
    }
}
