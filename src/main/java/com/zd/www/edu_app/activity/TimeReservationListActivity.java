/*
 * Shows and edits a list of place reservations received as a JSON array in the "selected" extra,
 * then returns the edited list to the caller as JSON. The isCustom flag chooses between two
 * parallel setups, CustomPlaceInfo items with TimeCustomReservationListAdapter or PlaceInfo items
 * with TimeReservationListAdapter, and each later step checks that flag to pick the matching list
 * and adapter. The operation extra decides which buttons are visible. New entries come from
 * AddTimeReservationActivity, started with request code 2, and are appended in onActivityResult.
 * Submitting puts position, isCustom and the serialized list into the result and finishes the
 * activity.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ReservationListAdapter;
import com.zd.www.edu_app.adapter.TimeCustomReservationListAdapter;
import com.zd.www.edu_app.adapter.TimeReservationListAdapter;
import com.zd.www.edu_app.bean.CustomPlaceInfo;
import com.zd.www.edu_app.bean.PlaceInfo;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

public class TimeReservationListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * initData replaces this with the parsed list; the adapter built in initRecyclerView starts on
     * the original empty list.
     */
    private ArrayList<PlaceInfo> listPlace = new ArrayList<>();
    private TimeReservationListAdapter placeAdapter;
    private ReservationListAdapter reservationListAdapter;
    /**
     * Must be non-null, because initView switches on it and a switch on a null String throws
     * NullPointerException.
     */
    private String operation;
    private TextView tvRight;
    /**
     * Only forwarded to AddTimeReservationActivity.
     */
    private int editType;
    private String format;
    /**
     * Passed back unchanged in the result intent.
     */
    private int position;
    private boolean isCustom;
    /**
     * Forwarded to the add screen only in custom mode, together with tableId.
     */
    private String content;
    private ArrayList<CustomPlaceInfo> listCustomPlace = new ArrayList<>();
    private TimeCustomReservationListAdapter customPlaceAdapter;
    private boolean isNew;
    private int tableId;
    /**
     * JSON array of the reservations already chosen; parsed by initData.
     */
    private String selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_time_reservation_list);

        //初始化传入参数
        Intent intent = getIntent();
        operation = intent.getStringExtra("operation");
        isCustom = intent.getBooleanExtra("isCustom", false);
        editType = intent.getIntExtra("editType", 0);
        position = intent.getIntExtra("position", 0);
        content = intent.getStringExtra("content");
        tableId = intent.getIntExtra("tableId", 0);
        selected = intent.getStringExtra("selected");
        // initView must run first, because initData calls setNewData or setEmptyView on the
        // adapter that initRecyclerView creates.
        initView();
        initData();

    }

    private void initView() {
        setTitle("场所预约列表");

        //设置确定和添加按钮
        Button btnAdd = findViewById(R.id.btn_add_reservation);
        btnAdd.setOnClickListener(this);
        Button btnSubmit = findViewById(R.id.btn_submit_reservation);
        btnSubmit.setOnClickListener(this);

        switch (operation) {
            case "add_work":
                break;
            case "todo_work":
                btnAdd.setVisibility(View.GONE);
                //确定按钮
                btnSubmit.setText("确定");
                break;
            case "query_work":
                btnAdd.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        initRecyclerView();
    }

    /**
     * A non-empty parse result replaces the adapter's data. An empty result leaves the adapter on
     * its original list and shows an empty view that prompts the user to add an entry.
     */
    private void initData() {
        if (!isCustom) {
            listPlace = (ArrayList<PlaceInfo>) JSONArray.parseArray(selected, PlaceInfo.class);
            if (listPlace.size() != 0) {
                // After this call the adapter and listPlace share one list, so the delete and
                // status edits made through listPlace below reach the adapter.
                placeAdapter.setNewData(listPlace);
            } else {
                placeAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无预约...\n请先手动添加"));
            }
        } else {
            //处理自定义类型
            listCustomPlace = (ArrayList<CustomPlaceInfo>) JSONArray.parseArray(selected, CustomPlaceInfo.class);
            if (listCustomPlace.size() != 0) {
                customPlaceAdapter.setNewData(listCustomPlace);
            } else {
                //设置空布局
                customPlaceAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无预约...\n请先手动添加"));
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        //创建适配器
        Intent intent = getIntent();
        // Reads the same extra as onCreate, so the flag keeps its value.
        isCustom = intent.getBooleanExtra("isCustom", false);
        if (isCustom) {
            customPlaceAdapter = new TimeCustomReservationListAdapter(this, R.layout.item_reservation, listCustomPlace, operation);
            customPlaceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            customPlaceAdapter.isFirstOnly(false);
            customPlaceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_delete:
                            // The adapter position indexes the field list, which works because
                            // setNewData made the field and the adapter data the same list.
                            listCustomPlace.remove(position);
                            customPlaceAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_disagree:
                            // Status is changed in place (3 for disagree, 2 for agree) and the
                            // whole list is redrawn.
                            listCustomPlace.get(position).setStatus(3);
                            customPlaceAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_agree:
                            listCustomPlace.get(position).setStatus(2);
                            customPlaceAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(customPlaceAdapter);
        } else {
            placeAdapter = new TimeReservationListAdapter(this, R.layout.item_reservation, listPlace, operation);
            placeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            placeAdapter.isFirstOnly(false);
            placeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.btn_delete:
                            // The same delete and agree/disagree handling as the custom branch,
                            // applied to the PlaceInfo list.
                            listPlace.remove(position);
                            placeAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_disagree:
                            listPlace.get(position).setStatus(3);
                            placeAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_agree:
                            listPlace.get(position).setStatus(2);
                            placeAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(placeAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_reservation:
                Intent intentAdd = new Intent(context, AddTimeReservationActivity.class);
                intentAdd.putExtra("editType", editType);
                intentAdd.putExtra("isCustom", isCustom);
                if (isCustom) {
                    intentAdd.putExtra("content", content);
                    intentAdd.putExtra("tableId", tableId);
                }
                // Request code 2; onActivityResult does not check the code and treats any
                // RESULT_OK result as a new reservation.
                startActivityForResult(intentAdd, 2);
                break;
            case R.id.btn_submit_reservation:
                // The result holds the whole current list serialized by fastjson, including status
                // changes and without removed entries.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("isCustom", isCustom);
                if (isCustom) {
                    intent.putExtra("data", JSON.toJSONString(listCustomPlace));
                } else {
                    intent.putExtra("data", JSON.toJSONString(listPlace));
                }
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_right:
                showMoreMenu();
                break;
            default:
                break;
        }
    }

    /**
     * A new TopRightMenu is built on each call. Entry 0 repeats the add button's action and entry
     * 1 repeats the submit button's action.
     */
    private void showMoreMenu() {
        final TopRightMenu mTopRightMenu = new TopRightMenu(this);

        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.ic_menu_add, "新增预约"));
        menuItems.add(new MenuItem(R.mipmap.ic_submit, "确定提交"));

        mTopRightMenu
                .setHeight(280)
                .setWidth(380)
                .showIcon(true)     //显示菜单图标
                .dimBackground(true)           //背景变暗
                .needAnimationStyle(true)      //动画
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)  //动画效果
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                Intent intentAdd = new Intent(context, AddTimeReservationActivity.class);
                                intentAdd.putExtra("editType", editType);
                                intentAdd.putExtra("isCustom", isCustom);
                                if (isCustom) {
                                    intentAdd.putExtra("content", content);
                                    intentAdd.putExtra("tableId", tableId);
                                }
                                startActivityForResult(intentAdd, 2);
                                break;
                            case 1:
                                Intent intent = new Intent();
                                // Qualified with the activity because the callback's own position
                                // parameter, the menu index, shadows the field.
                                intent.putExtra("position", TimeReservationListActivity.this.position);
                                intent.putExtra("isCustom", isCustom);
                                if (isCustom) {
                                    intent.putExtra("data", JSON.toJSONString(listCustomPlace));
                                } else {
                                    intent.putExtra("data", JSON.toJSONString(listPlace));
                                }
                                setResult(RESULT_OK, intent);
                                finish();
                                break;
                            default:
                                break;
                        }
                    }
                }).showAsDropDown(ivRight, -250, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The add screen returns one reservation as a JSON object in the "data" extra.
            String json = data.getStringExtra("data");

            if (isCustom) {
                CustomPlaceInfo customPlaceInfo = JSON.parseObject(json, CustomPlaceInfo.class);
                listCustomPlace.add(customPlaceInfo);
                // setNewData rebinds the adapter to the field list. If the list started empty, the
                // adapter was still on its construction-time list, so this call is what makes the
                // new item appear.
                customPlaceAdapter.setNewData(listCustomPlace);
            } else {
                PlaceInfo placeInfo = JSON.parseObject(json, PlaceInfo.class);
                listPlace.add(placeInfo);
                // Same rebinding as the custom branch, for PlaceInfo entries.
                placeAdapter.setNewData(listPlace);
            }
        }
    }
}
