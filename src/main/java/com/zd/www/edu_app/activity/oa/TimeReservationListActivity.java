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
import com.zd.www.edu_app.adapter.TimeReservationListAdapter;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.PlaceReservation;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TimeReservationListActivity extends BaseActivity {

    /**
     * initData replaces this with the parsed list and hands it to the adapter with setNewData, so
     * row edits and additions all go through this field.
     */
    private List<PlaceReservation> list = new ArrayList<>();

    private TimeReservationListAdapter adapter;
    private String operation;

    private boolean isCustom;//自定义的预约
    private int editType;
    private String content;//表单的内容
    private int tableId;//如果是自定义的，还需要父表ID
    private String selected;//之前提交过的选项
    /**
     * Stays null when the "count" extra is missing or empty, which means no limit on additions.
     */
    private Integer count;//可输入数量

    private int orderby;//流程中用到的


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_oa_reservation_list);
        Intent intent = getIntent();
        operation = intent.getStringExtra("operation");
        isCustom = intent.getBooleanExtra("isCustom", false);
        editType = intent.getIntExtra("editType", 0);

        orderby = intent.getIntExtra("orderby", 0);
        content = intent.getStringExtra("content");
        tableId = intent.getIntExtra("tableId", 0);
        selected = intent.getStringExtra("selected");
        String countStr = intent.getStringExtra("count");
        if (ValidateUtil.isStringValid(countStr))
            count = Integer.parseInt(countStr);


        initView();
        initData();
    }

    private void initView() {
        setTitle("场所预约列表");

        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        //查询类操作不显示按钮
        switch (operation) {
            case "query_work_me_start":
            case "query_work":
                btn.setVisibility(View.GONE);
                break;
            case "add_work":
                setRightIcon(R.mipmap.ic_add_white);
                break;
            case "todo_work":
                btn.setText("确定");
                break;
        }

        initRecyclerView();
    }

    private void initData() {
        // parseArray returns null when selected is null, hence the fallback to an empty list.
        list = JSONArray.parseArray(selected, PlaceReservation.class);
        if (list == null)
            list = new ArrayList<>();
        if (ValidateUtil.isListValid(list)) {
            adapter.setNewData(list);
        } else {
            adapter.setEmptyView(UiUtils.getEmptyView(context, "暂无预约...\n请先手动添加"));
        }
    }


    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new TimeReservationListAdapter(context, R.layout.item_reservation, list, operation, isCustom);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_agree:
                    // Agree sets status 2 and disagree sets status 3; getNameValue turns these
                    // into text through getReservationStatusText.
                    list.get(position).setStatus(2);
                    this.adapter.notifyDataSetChanged();
                    break;
                case R.id.btn_disagree:
                    list.get(position).setStatus(3);
                    this.adapter.notifyDataSetChanged();
                    break;
                case R.id.btn_delete:
                    list.remove(position);
                    this.adapter.notifyDataSetChanged();
                    break;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                Intent resultIntent = new Intent();
                resultIntent.putExtra("orderby", orderby);
                // hiddenValue holds the full list, including any statuses changed on this screen.
                resultIntent.putExtra("hiddenValue", JSON.toJSONString(list));
                resultIntent.putExtra("nameValue", getNameValue());
                IdNameBean2 wifiInfo = getWifiInfo();
                resultIntent.putExtra("wifiNames", wifiInfo.getName());
                resultIntent.putExtra("wifiIds", wifiInfo.getId());
                setResult(RESULT_OK, resultIntent);
                finish();
                break;
            case R.id.iv_right:
                if (operation.equals("add_work")) {
                    // e.g. with count 3 and three rows already present, a popup is shown and the
                    // add screen is not opened.
                    if (count != null && list.size() >= count) {
                        UiUtils.showKnowPopup(context, "最多可录入" + count + "条");
                        return;
                    }
                    Intent intent = new Intent(context, AddTimeReservationActivity.class);
                    intent.putExtra("editType", editType);
                    intent.putExtra("isCustom", isCustom);
                    if (isCustom) {
                        // Custom reservations also need the form content and parent table id.
                        intent.putExtra("content", content);
                        intent.putExtra("tableId", tableId);
                    }
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    /**
     * Builds entries such as 会议室(08:00至09:00) followed by the status text, joined by commas with
     * none after the last; custom reservations use their content instead of the place name.
     */
    private String getNameValue() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PlaceReservation p = list.get(i);
            sb.append(isCustom ? p.getContent() : p.getPlaceName());
            sb.append("(");
            sb.append(p.getStartTime());
            sb.append("至");
            sb.append(p.getEndTime());
            sb.append(")");
            sb.append(DataHandleUtil.getReservationStatusText(p.getStatus()));
            sb.append(i == list.size() - 1 ? "" : ",");
        }

        return sb.toString();
    }

    /**
     * Names and ids are joined in list order, each separated by commas, so the nth name and the
     * nth id come from the same reservation; an empty list gives empty strings.
     */
    private IdNameBean2 getWifiInfo() {
        IdNameBean2 bean = new IdNameBean2();
        StringBuilder names = new StringBuilder();
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            PlaceReservation p = list.get(i);
            names.append(p.getWifiNames());
            names.append(i == list.size() - 1 ? "" : ",");
            ids.append(p.getWifiIds());
            ids.append(i == list.size() - 1 ? "" : ",");
        }

        bean.setId(ids.toString());
        bean.setName(names.toString());

        return bean;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any OK result that carries data is treated as a new
        // reservation.
        if (data == null || resultCode != RESULT_OK)
            return;

        // The "data" extra holds one reservation as JSON; it is appended and the list is re-set on
        // the adapter to refresh the rows.
        String jsonStr = data.getStringExtra("data");
        PlaceReservation p = JSON.parseObject(jsonStr, PlaceReservation.class);
        list.add(p);
        adapter.setNewData(list);
    }
}
