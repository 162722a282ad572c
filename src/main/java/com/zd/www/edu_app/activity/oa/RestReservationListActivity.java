/*
 * Shows a list of place reservations that the caller passes in as JSON, lets the user add, delete,
 * agree to or disagree with entries, and returns the edited list. The activity and its adapter
 * share one list object, so each click handler changes that list and then calls
 * notifyDataSetChanged on the adapter. New entries come back from AddRestReservationActivity
 * through onActivityResult. Pressing the button ends the screen with the list as JSON, a display
 * string built by getNameValue, and comma-joined wifi names and ids from getWifiInfo.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.RestReservationListAdapter;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.PlaceReservation;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class RestReservationListActivity extends BaseActivity {
    private RestReservationListAdapter adapter;
    /**
     * Holds the rows shown on screen, and the adapter is given this same reference, so a change
     * here is the change the adapter shows.
     */
    private List<PlaceReservation> list = new ArrayList<>();
    private int orderby;
    private String content;
    private int tableId;
    private boolean isCustom;
    private int editType;
    private String operation;
    /**
     * Stays null when no valid "count" extra is sent, and null means there is no upper limit on
     * entries.
     */
    private Integer count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setView(R.layout.activity_oa_reservation_list);

        Intent intent = getIntent();
        isCustom = intent.getBooleanExtra("isCustom", false);
        editType = intent.getIntExtra("editType", 0);
        operation = intent.getStringExtra("operation");
        orderby = intent.getIntExtra("orderby", 0);
        content = intent.getStringExtra("content");
        tableId = intent.getIntExtra("tableId",0);

        String c = intent.getStringExtra("count");
        if (ValidateUtil.isStringValid(c)) count = Integer.parseInt(c);

        String selected = intent.getStringExtra("selected");
        // Must run before initView, because initRecyclerView hands this parsed list to the
        // adapter.
        list = JSONArray.parseArray(selected, PlaceReservation.class);


        initView();
        initData();
    }

    private void initView() {

        setTitle("场所预约列表");

        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);

        switch (operation) {
            case "add_work":
                setRightIcon(R.mipmap.ic_add_white);
                break;
            case "query_work":
            case "query_work_me_start":
                btn.setVisibility(View.GONE);
                break;
            case "todo_work":
                btn.setText("确定");
                break;

        }


        initRecyclerView();
    }

    /**
     * If the list has entries it is pushed into the adapter, and if it is empty a placeholder view
     * is shown instead.
     */
    private void initData() {
        if (ValidateUtil.isListValid(list))
            adapter.setNewData(list);
        else {
            adapter.setEmptyView(UiUtils.getEmptyView(context, "暂无预约...\n请先手动添加"));
        }

    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RestReservationListAdapter(this, R.layout.item_reservation, list, operation, isCustom);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        // Each child button changes the shared list in place and then refreshes the adapter field,
        // since the lambda's own adapter parameter hides it.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_delete:
                    list.remove(position);
                    RestReservationListActivity.this.adapter.notifyDataSetChanged();
                    break;
                case R.id.btn_agree:
                    // Status 2 for agree and 3 for disagree are later turned into text by
                    // DataHandleUtil.getReservationStatusText when getNameValue runs.
                    list.get(position).setStatus(2);
                    RestReservationListActivity.this.adapter.notifyDataSetChanged();
                    break;
                case R.id.btn_disagree:
                    list.get(position).setStatus(3);
                    RestReservationListActivity.this.adapter.notifyDataSetChanged();
                    break;

            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_right:
                if (operation.equals("add_work")) {

                    // With count 3 and three entries, size 3 >= 3, so a popup is shown and the add
                    // screen is not opened.
                    if (count != null && list.size() >= count) {
                        UiUtils.showKnowPopup(context, "最多可录入" + count + "条");
                        return;
                    }


                    Intent intent = new Intent(context, AddRestReservationActivity.class);
                    intent.putExtra("editType", editType);
                    intent.putExtra("isCustom", isCustom);
                    // The content text and table id are passed on only for custom reservations.
                    if (isCustom) {
                        intent.putExtra("content", content);
                        intent.putExtra("tableId",tableId);
                    }

                    // Request code 2 is not checked in onActivityResult, which treats any OK
                    // result with data as new entries.
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.btn:

                Intent intent = new Intent();
                intent.putExtra("orderby", orderby);
                // orderby is sent back unchanged so the caller can tell which field the result
                // belongs to.
                intent.putExtra("hiddenValue", JSON.toJSONString(list));
                intent.putExtra("nameValue", getNameValue());
                IdNameBean2 wifiInfo = getWifiInfo();
                intent.putExtra("wifiNames", wifiInfo.getName());
                intent.putExtra("wifiIds", wifiInfo.getId());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * Joins each reservation's wifi names and wifi ids with commas in list order and leaves out
     * the trailing comma, so two entries give "n1,n2" and "i1,i2".
     */
    private IdNameBean2 getWifiInfo() {
        IdNameBean2 wifiInfo = new IdNameBean2();
        StringBuilder name = new StringBuilder();
        StringBuilder value = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PlaceReservation reservation = list.get(i);
            name.append(reservation.getWifiNames());
            name.append(i == list.size() - 1 ? "" : ",");
            value.append(reservation.getWifiIds());
            value.append(i == list.size() - 1 ? "" : ",");
        }
        wifiInfo.setId(value.toString());
        wifiInfo.setName(name.toString());
        return wifiInfo;
    }

    /**
     * Each entry becomes content or place name, then "(", order date and rest name, ")", then
     * status text. With place P, date D, rest R and status text S, one entry gives "P(DR)S", and
     * entries are joined by commas.
     */
    private String getNameValue() {
        StringBuilder nameValue = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PlaceReservation reservation = list.get(i);
            nameValue.append(isCustom ? reservation.getContent() : reservation.getPlaceName());
            nameValue.append("(");
            nameValue.append(reservation.getOrderDate());
            nameValue.append(reservation.getSchoolRestName());
            nameValue.append(")");
            nameValue.append(DataHandleUtil.getReservationStatusText(reservation.getStatus()));
            nameValue.append(i == list.size() - 1 ? "" : ",");
        }
        return nameValue.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data != null && resultCode == RESULT_OK) {
            String jsonStr = data.getStringExtra("data");
            List<PlaceReservation> res = JSON.parseArray(jsonStr, PlaceReservation.class);
            // Appends the returned entries to the existing list, so earlier entries stay, and then
            // rebinds the adapter to that list.
            list.addAll(res);
            adapter.setNewData(list);
        }


    }
}
