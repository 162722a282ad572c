/*
 * Shows a list of place reservations passed in as the JSON extra "selected", in one of two forms
 * picked by the "isCustom" extra: RestPlaceInfo rows or CustomRestPlaceInfo rows, each with its
 * own list field and adapter. onCreate reads the extras, initView sets up the buttons for the
 * "operation" mode and builds the adapter for the chosen form, and initData then parses the list
 * and hands it to that adapter. Rows can be marked agreed (status 2) or disagreed (status 3), or
 * deleted in place. New entries come back from AddRestReservationActivity and are appended.
 * Submitting returns the whole list as JSON to the caller with RESULT_OK.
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
import com.zd.www.edu_app.adapter.RestCustomReservationListAdapter;
import com.zd.www.edu_app.adapter.RestReservationListAdapter;
import com.zd.www.edu_app.bean.CustomRestPlaceInfo;
import com.zd.www.edu_app.bean.RestPlaceInfo;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 休息预约列表
 */

public class RestReservationListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private TextView tvRight;
    /**
     * List for the non-custom form. initData replaces it with the parsed list, which becomes the
     * adapter's data; the row handlers and onActivityResult then change that same object.
     */
    private ArrayList<RestPlaceInfo> listRestPlace = new ArrayList<>();
    private RestReservationListAdapter restReservationListAdapter;
    /**
     * Custom-form counterpart of listRestPlace; it is replaced, shared with its adapter and
     * changed in the same way.
     */
    private ArrayList<CustomRestPlaceInfo> listCustomRestPlace = new ArrayList<>();
    private RestCustomReservationListAdapter restCustomReservationListAdapter;

    /**
     * Mode string from the launch intent; it decides which buttons stay visible, and it is also
     * passed to the adapters.
     */
    private String operation;
    private Intent intent;
    private boolean isCustom;
    private int editType;
    /**
     * Read from the launch intent and sent back unchanged under "position" in the submit result.
     */
    private int position;
    /**
     * Together with tableId, forwarded to the add screen in custom mode only.
     */
    private String content;
    private int tableId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_time_reservation_list);
        intent = getIntent();
        isCustom = intent.getBooleanExtra("isCustom", false);
        editType = intent.getIntExtra("editType", 0);
        operation = intent.getStringExtra("operation");
        position = intent.getIntExtra("position", 0);
        content = intent.getStringExtra("content");
        tableId = intent.getIntExtra("tableId", 0);
        // initView must run before initData, because initData calls setNewData or setEmptyView on
        // the adapter that initRecyclerView creates.
        initView();
        initData();
    }

    private void initView() {
        setTitle("场所预约列表");

        Button btnAdd = findViewById(R.id.btn_add_reservation);
        btnAdd.setOnClickListener(this);
        Button btnSubmit = findViewById(R.id.btn_submit_reservation);
        btnSubmit.setOnClickListener(this);

        switch (operation) {
            case "add_work":
                break;
            case "todo_work":
                btnAdd.setVisibility(View.GONE);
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

    private void initData() {
        if (!isCustom) {
            // The parsed list replaces the empty one the adapter was built with; setNewData makes
            // it the adapter's data. When the list has no entries, the same adapter shows an empty
            // view asking the user to add one manually.
            listRestPlace = (ArrayList<RestPlaceInfo>) JSONArray.parseArray(intent.getStringExtra("selected"), RestPlaceInfo.class);
            if (listRestPlace.size() != 0) {
                restReservationListAdapter.setNewData(listRestPlace);
            } else {
                restReservationListAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无预约...\n请先手动添加"));
            }
        } else {
            listCustomRestPlace = (ArrayList<CustomRestPlaceInfo>) JSONArray.parseArray(intent.getStringExtra("selected"), CustomRestPlaceInfo.class);
            if (listCustomRestPlace.size() != 0) {
                restCustomReservationListAdapter.setNewData(listCustomRestPlace);
            } else {
                restCustomReservationListAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无预约...\n请先手动添加"));
            }
        }
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);//列表尺寸不随内容变化
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Only the adapter for the current form is created and the other stays null, so every
        // later use of an adapter is chosen by isCustom.
        if (isCustom) {
            restCustomReservationListAdapter = new RestCustomReservationListAdapter(this, R.layout.item_reservation, listCustomRestPlace, operation);
            restCustomReservationListAdapter.openLoadAnimation(1);
            // With isFirstOnly(false), the load animation plays again each time a row is bound,
            // not just on its first display.
            restCustomReservationListAdapter.isFirstOnly(false);
            restCustomReservationListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // The click position indexes listCustomRestPlace directly, since that list is
                    // the adapter's data. Agree sets status 2, disagree sets 3 and delete removes
                    // the row; each then redraws the whole list.
                    switch (view.getId()) {
                        case R.id.btn_agree:
                            listCustomRestPlace.get(position).setStatus(2);
                            restCustomReservationListAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_disagree:
                            listCustomRestPlace.get(position).setStatus(3);
                            restCustomReservationListAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_delete:
                            listCustomRestPlace.remove(position);
                            restCustomReservationListAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(restCustomReservationListAdapter);
        } else {
            restReservationListAdapter = new RestReservationListAdapter(this, R.layout.item_reservation, listRestPlace, operation);
            restReservationListAdapter.openLoadAnimation(1);
            restReservationListAdapter.isFirstOnly(false);
            restReservationListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // Same handling as the custom form, applied to listRestPlace: for example,
                    // tapping disagree on the second row sets index 1 to status 3.
                    switch (view.getId()) {
                        case R.id.btn_agree:
                            listRestPlace.get(position).setStatus(2);
                            restReservationListAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_disagree:
                            listRestPlace.get(position).setStatus(3);
                            restReservationListAdapter.notifyDataSetChanged();
                            break;
                        case R.id.btn_delete:
                            listRestPlace.remove(position);
                            restReservationListAdapter.notifyDataSetChanged();
                            break;
                        default:
                            break;
                    }
                }
            });
            mRecyclerView.setAdapter(restReservationListAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The add button and the submit button do the same work as items 0 and 1 of the top-right
        // menu.
        switch (v.getId()) {
            case R.id.iv_right:
                showMoreMenu();
                break;
            case R.id.btn_add_reservation:
                Intent intentAdd = new Intent(context, AddRestReservationActivity.class);
                intentAdd.putExtra("editType", editType);
                intentAdd.putExtra("isCustom", isCustom);
                if (isCustom) {
                    intentAdd.putExtra("content", content);
                    intentAdd.putExtra("tableId", tableId);
                }
                // Request code 2 is not checked in onActivityResult, so any OK result is read as a
                // new entry.
                startActivityForResult(intentAdd, 2);
                break;
            case R.id.btn_submit_reservation:
                // This local intent hides the field holding the launch intent. The result carries
                // the current list as JSON, including any status changes and deletions.
                Intent intent = new Intent();
                intent.putExtra("position", position);
                intent.putExtra("isCustom", isCustom);
                if (isCustom) {
                    intent.putExtra("data", JSON.toJSONString(listCustomRestPlace));
                } else {
                    intent.putExtra("data", JSON.toJSONString(listRestPlace));
                }
                RestReservationListActivity.this.setResult(RESULT_OK, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a drop-down from the ivRight icon, offset 250 pixels left, offering add and submit in
     * that order; menu index 0 maps to add and 1 to submit.
     */
    private void showMoreMenu() {
        TopRightMenu mTopRightMenu = new TopRightMenu(this);
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.ic_menu_add, "新增预约"));
        menuItems.add(new MenuItem(R.mipmap.ic_submit, "确定提交"));
        mTopRightMenu
                .setHeight(280)
                .setWidth(380)
                .showIcon(true)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems)
                .setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(int position) {
                        switch (position) {
                            case 0:
                                Intent intentAdd = new Intent(context, AddRestReservationActivity.class);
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
                                // Qualified with the outer instance because this callback's own
                                // position parameter hides the field.
                                intent.putExtra("position", RestReservationListActivity.this.position);
                                intent.putExtra("isCustom", RestReservationListActivity.this.isCustom);
                                if (RestReservationListActivity.this.isCustom) {
                                    intent.putExtra("data", JSON.toJSONString(listCustomRestPlace));
                                } else {
                                    intent.putExtra("data", JSON.toJSONString(listRestPlace));
                                }
                                RestReservationListActivity.this.setResult(RESULT_OK, intent);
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
        // Each OK result is parsed as a single entry of the current form and appended. Calling
        // setNewData again on the same list refreshes the rows and replaces any empty view; for
        // example, two rows become three.
        if (resultCode == RESULT_OK) {
            String json = data.getStringExtra("data");

            if (isCustom) {
                CustomRestPlaceInfo customPlaceInfo = JSON.parseObject(json, CustomRestPlaceInfo.class);
                listCustomRestPlace.add(customPlaceInfo);
                restCustomReservationListAdapter.setNewData(listCustomRestPlace);
            } else {
                RestPlaceInfo placeInfo = JSON.parseObject(json, RestPlaceInfo.class);
                listRestPlace.add(placeInfo);
                restReservationListAdapter.setNewData(listRestPlace);
            }
        }
    }
}
