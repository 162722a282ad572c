/*
 * Loads the remote door list and lets the user filter it by building and open a door remotely.
 * Startup runs a fixed chain: the temporary-authorization request, on success or error, starts the
 * door-list request, whose success reorders the doors, fills the door and building lists, and then
 * asks for each door's online and enabled status. Each request sets the inherited observable and
 * callback fields and then calls startRequest, so the callbacks must be assigned before that call.
 * A successful remote open stores the door id in preferences and reloads the list.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.BuildingAdapter;
import com.zd.www.edu_app.adapter.DoorListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DoorInfo;
import com.zd.www.edu_app.bean.DoorOpenStatusInfo;
import com.zd.www.edu_app.bean.TempAuthList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class DoorManageActivity extends BaseActivity {

    /**
     * Building filter entries; after generateBuildingData the first entry is always the 全部 (all)
     * entry, and a click leaves exactly one entry selected.
     */
    private List<BaseStruct> listBuilding = new ArrayList<>();
    /**
     * listAllDoor is replaced by every door-list response; listDoorByBuilding is a reused buffer
     * for the filtered view and is cleared before each filter.
     */
    private List<DoorInfo> listAllDoor, listDoorByBuilding = new ArrayList<>();

    private BuildingAdapter buildingAdapter;
    private DoorListAdapter doorAdapter;
    /**
     * Stays null until the authorization request succeeds; taps on the settings icon are ignored
     * while it is null.
     */
    private TempAuthList listTempAuth;
    /**
     * Limits pinning of the last opened door to the first successful load, so the reload after
     * opening a door keeps the server order.
     */
    private boolean isFirstTime = true;
    private BasePopupView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_door_manage);
        setTitle("门禁管理");

        initView();
        initData();
    }

    private void initView() {
        LinearLayout llContent = findViewById(R.id.ll_content);
        initStatusLayout(llContent);

        initDoorRecyclerView();
        initBuildingRecyclerView();
    }

    private void initDoorRecyclerView() {
        RecyclerView rvDoor = findViewById(R.id.rv_door);
        rvDoor.setHasFixedSize(true);
        rvDoor.setLayoutManager(new LinearLayoutManager(this));

        // The list given here is only a starting point; the shown rows are replaced through
        // setNewData when responses arrive.
        doorAdapter = new DoorListAdapter(this, R.layout.item_door, listAllDoor);
        doorAdapter.openLoadAnimation(5);
        doorAdapter.isFirstOnly(true);
        // Only a tap on a row's icon opens that door; other child clicks do nothing.
        doorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_icon) {
                DoorInfo data = (DoorInfo) adapter.getItem(position);
                openDoor(data.getId());
            }
        });
        rvDoor.setAdapter(doorAdapter);
    }

    private void initBuildingRecyclerView() {
        RecyclerView rvBuilding = findViewById(R.id.rv_building);
        rvBuilding.setHasFixedSize(true);
        rvBuilding.setLayoutManager(new LinearLayoutManager(this));

        buildingAdapter = new BuildingAdapter(this, R.layout.item_building, listBuilding);
        buildingAdapter.openLoadAnimation(1);
        buildingAdapter.isFirstOnly(true);
        // Marks only the tapped entry as selected and redraws the whole list so the old highlight
        // clears, then filters the doors by that entry.
        buildingAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < listBuilding.size(); i++) {
                BaseStruct bean = listBuilding.get(i);
                if (i != position) {
                    bean.setSelected(false);
                } else {
                    bean.setSelected(true);
                }
            }
            buildingAdapter.notifyDataSetChanged();

            BaseStruct building = listBuilding.get(position);
            showDoorByBuilding(building);
        });

        rvBuilding.setAdapter(buildingAdapter);
    }

    private void showDoorByBuilding(BaseStruct building) {
        String buildingName = building.getName();
        // The all entry shows the full list without filtering.
        if (buildingName.equals("全部")) {
            doorAdapter.setNewData(listAllDoor);
            return;
        }

        // Matching is by exact building name, so doors with an empty building name show up only
        // under 全部. Example: doors in A, B and A, filtered by A, show the two A doors in their
        // current order.
        listDoorByBuilding.clear();
        for (int i = 0; i < listAllDoor.size(); i++) {
            DoorInfo door = listAllDoor.get(i);
            String name = door.getBuilding_name();
            if (ValidateUtil.isStringValid(name) && name.equals(buildingName)) {
                listDoorByBuilding.add(door);
            }
        }
        doorAdapter.setNewData(listDoorByBuilding);
    }

    private void initData() {
        getAuthorizationList();
    }

    private void getAuthorizationList() {
        // Both outcomes go on to the door list, so a failed authorization request does not block
        // the doors; the settings icon is set only on success.
        observable = RetrofitManager.builder().getService().getTempAuthList(Req);
        cb = dcRsp -> {
            //显示授权入口
            setRightIcon(R.mipmap.ic_setting);

            //解析数据
            String json = JSON.toJSONString(dcRsp.getData());
            // The data is turned back into JSON and parsed as TempAuthList, which onClick later
            // passes to the authorization screen.
            listTempAuth = JSON.parseObject(json, TempAuthList.class);

            //获取门禁列表
            getDoorList();
        };
        cbError = dcRsp -> {
            getDoorList();
        };
        startRequest(true);
    }

    private void getDoorList() {
        observable = RetrofitManager.builder().getService().getDoorListInfo(Req);
        cb = dcRsp -> {
            // Each response gives a new list, and the building data and status merge below all
            // work on this one.
            listAllDoor = DcJsonHelper.getDataArray(dcRsp.getData(), DoorInfo.class);

            if (ValidateUtil.isListValid(listAllDoor)) {
                //初始化门禁显示策略
                if (isFirstTime) {
                    setTopDoor();//置顶上次请求的门禁
                }
                //初始化门禁列表
                doorAdapter.setNewData(listAllDoor);

                //准备建筑物数据
                generateBuildingData();

                //获取门禁在线状态
                getDoorStatus();

                // Cleared only after a non-empty load, so an empty first response leaves pinning
                // enabled for the next load.
                isFirstTime = false;
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = dcRsp -> {
            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        // Cleared so that a request-failure handler left behind by openDoor is not reused for this
        // request.
        cbRequestFail = null;
        startRequest(true);
    }

    private void setTopDoor() {
        // -1 means no door has been opened yet. Example: doors 3, 7, 9 with stored id 7 become 7,
        // 3, 9; an id that is not in the list leaves the order unchanged.
        int topDoorId = SPUtils.getPrefInt(context, "top_door_id", -1);
        if (topDoorId != -1) {
            List<DoorInfo> listNew = new ArrayList<>();
            int position = -1;
            for (int i = 0; i < listAllDoor.size(); i++) {
                DoorInfo door = listAllDoor.get(i);
                if (door.getId() != topDoorId) {
                    listNew.add(door);
                } else {
                    position = i;
                }
            }
            if (position != -1) {
                listNew.add(0, listAllDoor.get(position));
            }
            // The list is refilled in place, so it stays the same list object.
            listAllDoor.clear();
            listAllDoor.addAll(listNew);
        }
    }

    private void generateBuildingData() {
        listBuilding.clear();
        // The all entry always comes first and starts selected, so a reload resets any earlier
        // building choice.
        listBuilding.add(new BaseStruct("全部", true));

        for (int i = 0; i < listAllDoor.size(); i++) {
            DoorInfo door = listAllDoor.get(i);
            // Skips names that are already listed and empty names, keeping first-seen order.
            // Example: doors in A, B, A and one with no name give 全部, A, B.
            if (isBuildingExist(door) || !ValidateUtil.isStringValid(door.getBuilding_name())) continue;
            listBuilding.add(new BaseStruct(door.getBuilding_name(), false));
        }

        buildingAdapter.setNewData(listBuilding);
    }

    /**
     * Linear scan over the entries built so far, comparing by exact name.
     */
    private boolean isBuildingExist(DoorInfo door) {
        for (int i = 0; i < listBuilding.size(); i++) {
            BaseStruct building = listBuilding.get(i);
            String buildingName = door.getBuilding_name();
            String name = building.getName();
            if (ValidateUtil.isStringValid(buildingName) && ValidateUtil.isStringValid(name) && name.equals(buildingName)) {
                return true;
            }
        }
        return false;
    }

    private String getAllDoorIds() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < listAllDoor.size(); i++) {
            // Joins the ids with commas and no trailing separator. Example: ids 3, 7, 9 give
            // "3,7,9"; an empty list gives an empty string.
            sb.append(listAllDoor.get(i).getId()).append(i == listAllDoor.size() - 1 ? "" : ",");
        }
        return sb.toString();
    }

    private void getDoorStatus() {
        JSONObject jo = new JSONObject();
        jo.put("doorIds", getAllDoorIds());
        // This replaces the data held by the shared Req object.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRemoteDoorOpenStatusList(Req);
        cb = dcRsp -> {
            List<DoorOpenStatusInfo> listDoorStatus = DcJsonHelper.getDataArray(dcRsp.getData(), DoorOpenStatusInfo.class);
            if (ValidateUtil.isListValid(listDoorStatus)) {
                // Merges by id. A matching status entry sets a door's online and enabled values,
                // and a later match overwrites an earlier one. Doors with no match keep the values
                // they already had.
                for (DoorInfo doorInfo : listAllDoor) {
                    for (DoorOpenStatusInfo doorStatus : listDoorStatus) {
                        //遍历门禁，将在线状态和启用状态合并
                        if (doorStatus.getId() == doorInfo.getId()) {
                            doorInfo.setOnlineStatus(doorStatus.getDevice_status());
                            doorInfo.setEnableStatus(doorStatus.getDoor_status());
                        }
                    }
                }
                //刷新显示
                doorAdapter.notifyDataSetChanged();
            }
        };
        // Both error handlers are cleared so that handlers set by an earlier request do not run
        // for this one.
        cbError = null;
        cbRequestFail = null;
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The settings icon opens authorization only after the authorization list has loaded.
        if (v.getId() == R.id.iv_right && listTempAuth != null) {
            Intent intent = new Intent(context, DoorAuthorizationActivity.class);
            intent.putExtra("data", listTempAuth);
            startActivity(intent);
        }
    }

    private void openDoor(int doorId) {
        // The popup is dismissed through stopLoading in each of the three outcomes below.
        loading = new XPopup.Builder(context)
                .asLoading("正在请求...")
                .show();
        JSONObject jo = new JSONObject();
        jo.put("door_id", doorId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().openDoorRemote(Req);
        cb = dcRsp -> {
            stopLoading();
            //记录当前开启的门禁
            SPUtils.setPrefInt(context, "top_door_id", doorId);
            UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
            // Reloading also requests the door statuses again.
            getDoorList();
        };
        cbError = dcRsp -> {
            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
            stopLoading();
        };
        cbRequestFail = dcRsp -> {
            UiUtils.showError(context, "开启失败：请检查网络");
            stopLoading();
        };
        startRequest(true);
    }

    private void stopLoading() {
        // loading is null only if no door open has been started.
        if (loading != null) {
            loading.dismiss();
        }
    }
}
