/*
 * Shows the change records of one asset as a list, fetched through the asset-info request using
 * the asset number and area id passed in the launching intent. onCreate builds the empty list view
 * first, then reads the extras and loads the records. Unless the screen was opened view-only,
 * tapping a row asks for confirmation and opens the edit screen for that record. A successful
 * return from that screen reloads the records.
 */
package com.zd.www.edu_app.activity.asset;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.AssetChangeRecordListAdapter;
import com.zd.www.edu_app.bean.AssetAlterationInfo;
import com.zd.www.edu_app.bean.AssetInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class AssetChangeRecordActivity extends BaseActivity {

    private List<AssetAlterationInfo> list;
    private AssetChangeRecordListAdapter adapter;
    /**
     * True when launched with "only_view"; while true, taps on rows do nothing.
     */
    private boolean onlyView;
    /**
     * Holds -1 when the intent carries no "areaId".
     */
    private int areaId;
    private String assetNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview);
        initRecyclerView();
        setTitle(getIntent().getStringExtra("assetName") + "的变更记录");
        onlyView = getIntent().getBooleanExtra("only_view", false);
        areaId=getIntent().getIntExtra("areaId",-1);
        assetNo=getIntent().getStringExtra("assetNo");
        getAssetChangeRecordList();
    }


    private void initRecyclerView() {
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The list field is still null at this point; rows arrive later through setNewData.
        adapter = new AssetChangeRecordListAdapter(this, R.layout.item_asset_change_record, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            if (!onlyView)
                UiUtils.showConfirmPopup(context, "确定变更该资产？", () -> {
                    Intent intent = new Intent(context, EditAssetAlterationActivity.class);
                    // position indexes the list field, which each reload replaces with the latest
                    // response, so it matches the rows on screen.
                    intent.putExtra("id", list.get(position).getId());
                    // 0x162 is the request code that onActivityResult matches before reloading.
                    startActivityForResult(intent, 0x162);
                });
        });
        rv.setAdapter(adapter);
        initStatusLayout(rv);
    }

    private void getAssetChangeRecordList(){
        JSONObject jo=new JSONObject();
        jo.put("assetNo", assetNo);
        jo.put("areaId", areaId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getAssetInfo(Req);

        // When the response has no usable alteration list, the old rows are not replaced; a notice
        // and the empty layout are shown instead.
        cb=rsp -> {
            AssetInfo assetInfo=DcJsonHelper.getDataObject(rsp.getData() ,AssetInfo.class);
            list = assetInfo.getAlterationList();
            if (ValidateUtil.isListValid(list))
                adapter.setNewData(list);
            else {
                UiUtils.showKnowPopup(context, "该资产暂无变更记录");
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed, so a cancelled edit or any other request code leaves the list
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == 0x162) {
            getAssetChangeRecordList();
        }
    }
}
