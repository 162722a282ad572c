/*
 * Lets the user pick one asset from a server-side catalogue and hands its id and name back to the
 * caller as the activity result. Loading runs as a chain. Asset types load first and the first one
 * is preselected. Its material categories load next, with an "all" entry put in front, and then
 * assets are fetched for the chosen type and category. Each step sets the shared request body,
 * observable and callback before starting the request, and spinner selections re-enter the chain
 * at the matching step. Assets are flattened into header and item rows in listAsset, while a name
 * search fills listSearch; isSearching records which list the adapter shows.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssetListAdapter;
import com.zd.www.edu_app.bean.AssetBean;
import com.zd.www.edu_app.bean.AssetGroup;
import com.zd.www.edu_app.bean.AssetMaterialType;
import com.zd.www.edu_app.bean.AssetType;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.NewOA;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 实验设备选择
 */
public class ExperimentDeviceSelectActivity extends BaseActivity {

    private EditText etSearch;
    private RecyclerView mRecyclerView;
    private AssetListAdapter adapter;

    private List<NewOA> listNewOA = new ArrayList<>();
    /**
     * Stays null until assets load and is reset to null when a load finds none; clear and empty
     * search pass it to the adapter as it is.
     */
    private List<AssetGroup> listAsset;// 资产GroupList，作为adapter数据源
    private List<AssetType> listAssetType;// 资产类型
    private List<AssetMaterialType> listMaterialType;// 资产类别
    private MaterialSpinner spAssetType;// 资产类型Spinner
    private MaterialSpinner spMaterialType;// 物资类型Spinner
    private MaterialSpinner spType;

    /**
     * Sent as the filter in both the material-type and the asset requests.
     */
    private Integer assetTypeId;// 资产类型Id
    /**
     * 0 stands for the "全部" entry put at the front of the category list.
     */
    private int materialTypeId;// 资产类别Id
    private AssetType assetType;// 资产类型

    /**
     * Reused between searches and cleared before each one; it holds only item rows, never headers.
     */
    private List<AssetGroup> listSearch = new ArrayList<>();
    /**
     * True while the adapter shows listSearch, so item clicks read the list whose positions match
     * the screen.
     */
    boolean isSearching = false;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {

        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_select);
        setTitle("选择资产");

        // Views and the adapter must exist before any response calls spAssetType.setItems or
        // adapter.setNewData.
        initView();
        initData();
    }

    private void initData() {

        getAssetType();
    }

    // 获取资产类型
    private void getAssetType() {
        // Req is sent with whatever data it currently holds; the later steps overwrite that data
        // with their own filters.
        observable = RetrofitManager.builder().getService().selAssetType(Req);
        cb = new IResponse() {
            @Override
            public void fun( DcRsp dcRsp ) {
                // The data is turned into JSON text by Gson, then parsed by fastjson into typed
                // objects.
                String json = new Gson().toJson(dcRsp.getData());
                listAssetType = JSON.parseArray(json, AssetType.class);
                if (ValidateUtil.isListValid(listAssetType)) {
                    spAssetType.setItems(listAssetType);
                    // The first type is preselected: for types [A, B], assetTypeId becomes A's id
                    // and A's categories are fetched next.
                    assetType = listAssetType.get(0);
                    assetTypeId = assetType.getId();
                    getMaterialType();
                } else {
                    UiUtils.showInfo(context, "查无资产登记类型");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        // Runs only after observable and cb are set, because the request uses both shared fields.
        startRequest(true);
    }

    // 获取资产类别
    private void getMaterialType() {
        JSONObject jo = new JSONObject();
        jo.put("assetTypeId", assetTypeId);
        // Replaces the body on the shared Req before the service call is built from it.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selMaterialType(Req);
        cb = new IResponse() {
            @Override
            public void fun( DcRsp dcRsp ) {
                String json = new Gson().toJson(dcRsp.getData());
                listMaterialType = JSON.parseArray(json, AssetMaterialType.class);
                if (ValidateUtil.isListValid(listMaterialType)) {
                    // Put at index 0 with id 0, so it is the default choice and the first asset
                    // query uses materialTypeId 0.
                    AssetMaterialType all = new AssetMaterialType(0, "全部");
                    listMaterialType.add(0, all);
                    spMaterialType.setItems(listMaterialType);
                    materialTypeId = listMaterialType.get(0).getId();
                    getAssetList();
                } else {
                    UiUtils.showInfo(context, "查无资产类型");
                    // Clears the spinner and the asset list so material types and assets left over
                    // from the previous asset type cannot be picked.
                    spMaterialType.setItems(new ArrayList<>());
                    listAsset = null;
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    // 查询资产
    private void getAssetList() {
        JSONObject jo = new JSONObject();
        jo.put("assetTypeId", assetTypeId);
        jo.put("materialTypeId", materialTypeId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selAsset(Req);
        cb = new IResponse() {
            @Override
            public void fun( DcRsp dcRsp ) {
                // 返回数据按分组名称归类，每组生成一个头部项及其资产项
                String json = JSON.toJSONString(dcRsp.getData());
                // The earlier list is dropped first, so an empty answer leaves none behind for
                // clear or an empty search to bring back.
                listAsset = null;
                // Keys are group names mapping to arrays of {id, name};
                // {"Lab":[{"id":1,"name":"Scope"}]} becomes two rows, header "Lab" then item
                // Scope.
                JSONObject jo = JSON.parseObject(json);
                if (jo != null) {
                    Set<String> keySet = jo.keySet();
                    // An empty object leaves listAsset null and shows the empty layout.
                    if (keySet.size() > 0) {
                        listAsset = new ArrayList<>();
                        for (String key : keySet) {
                            listAsset.add(new AssetGroup(true, key));

                            JSONArray ja = jo.getJSONArray(key);
                            // A group whose array is empty still gets its header row.
                            if (ValidateUtil.isJaValid(ja)) {
                                for (int i = 0; i < ja.size(); i++) {
                                    JSONObject item = (JSONObject) ja.get(i);
                                    listAsset.add(new AssetGroup(new AssetBean(item.getInteger("id"), item.getString("name"))));
                                }
                            }
                        }
                        // Cleared so clicks index listAsset, which is now shown; any text left in
                        // the search box is not applied to the new list.
                        isSearching = false;
                        adapter.setNewData(listAsset);
                        statusLayoutManager.showSuccessLayout();
                    } else {
                        statusLayoutManager.showEmptyLayout();
                    }

                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    private void initView() {
        initSearchView();
        initSpinner();
        initRecyclerView();
        // Must follow initRecyclerView, which is where mRecyclerView is assigned.
        initStatusLayout(mRecyclerView);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        ImageView ivSearch = findViewById(R.id.iv_clear);
        TextView tvSearch = findViewById(R.id.tv_search);

        // Both clicks go to this activity's onClick, which tells them apart by view id.
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    private void initSpinner() {
        spAssetType = findViewById(R.id.sp_asset_type);
        // Changing the asset type reloads its categories, and through them the asset list.
        spAssetType.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<AssetType>) ( view, position, id, item ) -> {
            assetTypeId = item.getId();
            getMaterialType();
        });

        spMaterialType = findViewById(R.id.sp_material_type);
        // Reloads assets for the current type with the chosen category; picking "全部" sends 0.
        spMaterialType.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<AssetMaterialType>) ( view, position, id, item ) -> {
            materialTypeId = item.getId();
            getAssetList();
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // listAsset is still null here; rows arrive later through setNewData.
        adapter = new AssetListAdapter(context, R.layout.item_asset_group_body, R.layout.item_asset_group_head, listAsset);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(( adapter, view, position ) -> {
            AssetGroup data;
            // position refers to the list currently shown, so the lookup follows isSearching.
            if (isSearching) {
                data = listSearch.get(position);
            } else {
                data = listAsset.get(position);
            }
            // Header rows are ignored; only an item row ends the activity with a result.
            if (!data.isHeader) {
                Intent intent = new Intent();
                // The id is passed as text, so 12 becomes "12".
                intent.putExtra("id", data.t.getId() + "");
                intent.putExtra("name", data.t.getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick( View v ) {

        super.onClick(v);

        switch (v.getId()) {
            // Restores the full list from memory without a new request.
            case R.id.iv_clear:
                etSearch.setText("");
                isSearching = false;
                adapter.setNewData(listAsset);
                statusLayoutManager.showSuccessLayout();
                break;
            case R.id.tv_search:
                String searchName = etSearch.getText().toString();
                // An empty query acts like clear.
                if (searchName.equals("")) {
                    isSearching = false;
                    adapter.setNewData(listAsset);
                    statusLayoutManager.showSuccessLayout();
                } else {
                    isSearching = true;
                    listSearch.clear();
                    if (ValidateUtil.isListValid(listAsset)) {
                        for (int i = 0; i < listAsset.size(); i++) {
                            AssetGroup item = listAsset.get(i);
                            if (!item.isHeader) {
                                // A case-sensitive substring match on item names: "Sc" matches
                                // Scope and Scale. Headers are skipped, so results show as a flat
                                // list without groups.
                                if (item.t.getName().contains(searchName)) {
                                    listSearch.add(item);
                                }
                            }
                        }
                        if (ValidateUtil.isListValid(listSearch)) {
                            adapter.setNewData(listSearch);
                            statusLayoutManager.showSuccessLayout();
                        } else {
                            // With no matches isSearching stays true and the empty layout is
                            // shown.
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
