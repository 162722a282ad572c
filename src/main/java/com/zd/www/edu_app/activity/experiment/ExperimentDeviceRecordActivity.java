/*
 * Lists the equipment of one record id, 10 rows per page, in a RecyclerView with load-more only.
 * The list works either as a plain record or in stock-check mode, set by the "isCheck" extra.
 * getList adds each non-empty page to listEquip, the same list the adapter shows. The search
 * button and an OK result from ExperimentDeviceCheckActivity both go back to page 1 and clear the
 * no-more flag before reloading. The check screen gets the row's name, id, the record id and the
 * remaining count from calcRest.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ExperimentEquipListAdapter;
import com.zd.www.edu_app.bean.ExperimentDeviceRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExperimentDeviceRecordActivity extends BaseActivity {


    private ExperimentEquipListAdapter adapter;

    private EditText etSearch;

    private int recordId;

    private int currentPage = 1;
    private String searchName = "";

    /**
     * The same list object goes to the adapter and to setNewData, so adapter positions index it
     * directly.
     */
    List<ExperimentDeviceRecord.RowsBean> listEquip = new ArrayList<>();

    /**
     * 是否为器材盘点模式
     */
    private boolean isCheck;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_record);
        recordId = getIntent().getIntExtra("recordId", 0);
        isCheck = getIntent().getBooleanExtra("isCheck", false);
        setTitle(isCheck? "器材盘点":"器材记录");
        initView();
        initData();
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        ImageView ivClear = findViewById(R.id.iv_clear);
        TextView tvSearch = findViewById(R.id.tv_search);
        ivClear.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    private void getList(){
        JSONObject object = new JSONObject();
        object.put("recordId", recordId);
        object.put("pageNumber", currentPage);
        object.put("searchName", searchName);
        object.put("pageSize", 10);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().equipList(Req);
        cb = rsp -> {
            List<ExperimentDeviceRecord.RowsBean> list = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentDeviceRecord.class).getRows();
            if(ValidateUtil.isListValid(list)){
                // Only page 1 clears the list, so a search or a return from the check screen
                // replaces the rows and load-more appends.
                if(currentPage==1) listEquip.clear();
                listEquip.addAll(list);
                adapter.setNewData(listEquip);
                currentPage++;
            }else {
                if(currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    // Reached only after earlier pages have loaded; it tells the user and stops
                    // further load-more.
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage!=1);
    }

    private void initView(){
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout, so the empty view takes the list's place.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout(){
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; loading more pages is the only gesture, and it calls getList for
        // currentPage.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList();
        });
    }

    private void initRecyclerView(){
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // isCheck goes to the adapter, which decides each row's layout for the mode.
        adapter = new ExperimentEquipListAdapter(context, R.layout.item_experiment_device_record, listEquip, isCheck);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.btn_check:
                    ExperimentDeviceRecord.RowsBean item = listEquip.get(position);
                    Intent intent = new Intent(context, ExperimentDeviceCheckActivity.class);
                    intent.putExtra("asset_name", item.getAsset_name());
                    intent.putExtra("rest_num", calcRest(item));
                    intent.putExtra("equip_id", item.getId());
                    intent.putExtra("record_id", recordId);
                    // Request code 1; onActivityResult reloads on any OK result without checking
                    // the code.
                    startActivityForResult(intent, 1);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns num minus back_num, with back_num counted as 0 when it fails isStringValid. For
     * example, num 10 with back_num "3" gives 7, and an empty back_num gives 10. A back_num that
     * passes isStringValid but is not an integer makes parseInt throw.
     */
    private int calcRest(ExperimentDeviceRecord.RowsBean item){
        int total = item.getNum();
        String backStr = item.getBack_num();
        total -= ValidateUtil.isStringValid(backStr)?Integer.parseInt(backStr):0;
        return total;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.tv_search:
                searchName = etSearch.getText().toString();
                currentPage = 1;
                // Clears an earlier no-more state so that load-more works again for the new
                // search.
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            // After a successful check, reloads from page 1 so that counts changed by that screen
            // show up.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        }
    }
}
