/*
 * Shows a door-access list filtered by building and lets the user remotely open a door whose
 * status reads online. On start, two fixed filter entries are added, server buildings are
 * appended, and the first page of doors loads. Each loaded door then gets its own status request,
 * and the result updates that row's online and enable state. Tapping a building reloads the list
 * by building id, while the second entry instead loads the doors whose ids were recorded locally
 * when opened. Requests sent through startRequest share the inherited Req, observable and callback
 * fields, so each method overwrites them just before starting.
 */
package com.zd.www.edu_app.activity.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.BuildingAdapter;
import com.zd.www.edu_app.adapter.DoorListAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DoorInfo;
import com.zd.www.edu_app.bean.DoorListResult;
import com.zd.www.edu_app.bean.DoorOpenStatusInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 门禁列表,远程开门
 */
public class DoorManageActivity extends BaseActivity {

    /**
     * Backing list handed to the door adapter; it is cleared and refilled in place rather than
     * replaced, so the adapter keeps seeing the same list.
     */
    private List<DoorInfo> doors = new ArrayList<>();
    /**
     * Indices 0 and 1 hold the fixed entries added in initData; buildings from the server follow
     * from index 2.
     */
    private List<BaseStruct> buildings = new ArrayList<>();
    /**
     * Next page to request, starting at 1; reset to 1 on refresh or building change, and advanced
     * only after a non-empty page.
     */
    private int currentPage = 1;
    private DoorListAdapter doorAdapter;
    private BuildingAdapter buildingAdapter;
    /**
     * Sent as buildingId in the list request; it is null for the first fixed entry and for the
     * initial load.
     */
    private Integer buildingId;
    /**
     * Set only by the permission request; it stays false if that request fails, which leaves the
     * right-side button inert.
     */
    private boolean canAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_door_manage);
        setTitle("门禁管理");
        initView();
        initData();
    }

    private void initView() {
        initBuildingRecyclerView();
        initDoorRecyclerView();
        initRefreshLayout();
        // Must run after initRefreshLayout, which assigns the refreshLayout that this call
        // dereferences.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // 刷新样式美化
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setPrimaryColorsId(R.color.gray_rv_bg, R.color.black2);
        // Pull-to-refresh restarts at page 1 and clears the no-more-data flag that an empty later
        // page sets.
        refreshLayout.setOnRefreshListener(refreshLayout1 -> {
            currentPage = 1;
            refreshLayout1.setNoMoreData(false);
            getDoorList();
        });
        // Load-more reuses currentPage, which the previous successful load already advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout2 -> getDoorList());
    }

    private void initDoorRecyclerView() {
        RecyclerView doorRv = findViewById(R.id.rv_door);
        doorRv.setHasFixedSize(true);
        doorRv.setLayoutManager(new LinearLayoutManager(this));
        doorAdapter = new DoorListAdapter(this, R.layout.item_door, doors);
        doorAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        doorAdapter.isFirstOnly(true);
        doorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_icon) {
                DoorInfo doorInfo = doors.get(position);
                String onlineStatus = doorInfo.getOnlineStatus();
                // Only a door whose fetched status equals 在线 can be opened; until its status
                // request returns, tapping the icon does nothing.
                if (ValidateUtil.isStringValid(onlineStatus) && onlineStatus.equals("在线")) {
                    UiUtils.showConfirmPopup(context, "确认远程开启" + doorInfo.getName() + "?", () -> {
                        // The id is recorded before the open request, so it joins the recent list
                        // even if opening fails.
                        save2Local(doorInfo.getId());
                        openDoor(doorInfo, position);
                    });
                }
            }
        });
        doorRv.setAdapter(doorAdapter);
    }

    /**
     * 保存到本地
     */
    private void save2Local(int doorId) {
        // Keeps at most ten ids, oldest first: with ten stored, opening door 42 drops the first id
        // and appends 42. An id already present is appended again rather than moved.
        String recentDoors = SPUtils.getPrefString(context, SPConstants.RECENT_DOOR, "");
        if (ValidateUtil.isStringValid(recentDoors)) {
            List<String> doorIds = DataHandleUtil.string2StringList(recentDoors, ",");
            // A size of exactly ten drops index 0 before appending, so the stored list never grows
            // past ten.
            if (doorIds.size() == 10) {
                doorIds.remove(0);
            }
            doorIds.add("" + doorId);
            SPUtils.setPrefString(context, SPConstants.RECENT_DOOR, DataHandleUtil.stringList2String(doorIds));
        }else{
            // Nothing is stored yet, so this single id becomes the whole value.
            SPUtils.setPrefString(context, SPConstants.RECENT_DOOR, "" + doorId);
        }
    }

    private void initBuildingRecyclerView() {
        RecyclerView buildingRv = findViewById(R.id.rv_building);
        buildingRv.setHasFixedSize(true);
        buildingRv.setLayoutManager(new LinearLayoutManager(this));
        buildingAdapter = new BuildingAdapter(this, R.layout.item_building, buildings);
        buildingAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        buildingAdapter.isFirstOnly(true);
        buildingAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 设置当前选择
            for (int i = 0; i < buildings.size(); i++) {
                BaseStruct bs = buildings.get(i);
                if (i != position) {
                    bs.setSelected(false);
                } else {
                    bs.setSelected(true);
                }
            }
            // Redraws every row so the previous highlight clears.
            buildingAdapter.notifyDataSetChanged();
            currentPage = 1;
            // Index 1 is the fixed 最近 entry from initData; every other index, including the fixed
            // 全部 entry with its null id, filters by building id.
            if (position == 1) {
                // 最近门禁
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                // 获取门禁id
                String recentDoors = SPUtils.getPrefString(context, SPConstants.RECENT_DOOR, "");
                if (ValidateUtil.isStringValid(recentDoors)) {
                    getRecentDoors(recentDoors);
                } else {
                    // With no stored ids, no request is sent.
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                // 其他
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                // Clears the no-more-data state left by the previous building's paging.
                refreshLayout.setNoMoreData(false);
                buildingId = buildings.get(position).getId();
                getDoorList();
            }
        });
        buildingRv.setAdapter(buildingAdapter);
    }

    /**
     * 最近门禁
     *
     * @param recentDoors
     */
    private void getRecentDoors(String recentDoors) {
        JSONObject jo = new JSONObject();
        // The stored string is sent unchanged as doorIds, in the form save2Local wrote it.
        jo.put("doorIds", recentDoors);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findByDoorIds(Req);
        // cbError and cbRequestFail are not set here, so whatever the previous request assigned
        // stays in those fields.
        cb = rsp -> {
            DoorListResult bar = JSON.parseObject(JSON.toJSONString(rsp.getData()), DoorListResult.class);
            if (bar.isIsOk()) {
                // The shared list is refilled in place, so later clicks and status updates
                // use this result list.
                doors.clear();
                if (bar.getRows() != null) {
                    doors.addAll(bar.getRows());
                }
                if (ValidateUtil.isListValid(doors)) {
                    doorAdapter.setNewData(doors);
                    if (ValidateUtil.isListValid(doors)) {
                        // Each door gets its own status request; passing its index lets the
                        // callback refresh just that row.
                        for (int i = 0; i < doors.size(); i++) {
                            getDoorStatus(doors.get(i), i);
                        }
                    }
                } else {
                    doorAdapter.notifyDataSetChanged();
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    private void initData() {
        // These two entries must come first: the click handler treats index 1 as the recent view,
        // and index 0 sends a null building id.
        buildings.add(new BaseStruct(null, "全部",true));
        buildings.add(new BaseStruct(null, "最近",false));
        getBuildingData();
        isCanAuth();
    }

    /**
     * 判断权限
     */
    private void isCanAuth() {
        // Built from the login data rather than the shared Req, so this request leaves the shared
        // fields untouched.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().canViewAuthList(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        try {
                            if (dcRsp.getRsphead().getCode() == 0) {
                                // A missing or non-boolean canView throws inside the try and is
                                // ignored, leaving canAuth false.
                                canAuth = (boolean) JSONUtils.getValue(dcRsp.getData(),"canView");
                                if (canAuth) {
                                    setRightText("授权");
                                }
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * 楼宇
     */
    private void getBuildingData() {
        // Req is sent with whatever data it already holds; nothing sets it here.
        observable = RetrofitManager.builder().getService().findDoorBuilding(Req);
        cb = rsp -> {
            List<BaseStruct> bss = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(bss)) {
                buildings.addAll(bss);
                buildingAdapter.setNewData(buildings);
                // The first load covers the 全部 view, matching the entry that is preselected.
                buildingId = null;
                getDoorList();
            } else {
                // Without buildings, the door list is never requested.
                statusLayoutManager.showEmptyLayout();
                UiUtils.showKnowPopup(context, "提示", "暂无门禁：查无楼宇");
            }
        };
        startRequest(true);
    }

    /**
     * 门禁列表
     */
    private void getDoorList() {
        JSONObject jo = new JSONObject();
        // Page size is fixed at ten, so page 1 asks for the first ten doors and page 2 for the
        // next ten.
        jo.put("pageNum", currentPage);
        jo.put("pageSize", 10);
        jo.put("buildingId", buildingId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getDoorListInfo(Req);
        cb = rsp -> {
            DoorListResult bar = JSON.parseObject(JSON.toJSONString(rsp.getData()), DoorListResult.class);
            if (bar.isIsOk()) {
                List<DoorInfo> doorsNew = bar.getRows();
                if (ValidateUtil.isListValid(doorsNew)) {
                    // Only page 1 replaces the list; later pages append to it.
                    if (currentPage == 1) {
                        doors.clear();
                    }
                    doors.addAll(doorsNew);
                    doorAdapter.notifyDataSetChanged();
                    if (ValidateUtil.isListValid(doors)) {
                        // Statuses are requested again for every loaded door, earlier pages
                        // included.
                        for (int i = 0; i < doors.size(); i++) {
                            getDoorStatus(doors.get(i), i);
                        }
                    }
                    // After page 1 loads, currentPage becomes 2 for the next load-more.
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        // An empty later page ends paging until a refresh or building change
                        // clears the flag.
                        UiUtils.showInfo(context, "暂无更多门禁");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        cbError = rsp -> statusLayoutManager.showEmptyLayout();
        // Cleared so the open-door failure callback set earlier does not stay in the shared field
        // for list requests.
        cbRequestFail = null;
        startRequest(true);
    }

    /**
     * 获取门禁状态
     *
     * @param doorBean
     */
    private void getDoorStatus(DoorInfo doorBean, int position) {
        // Uses its own DcReq, so many status requests can run at once without overwriting the
        // shared Req.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("doorIds", doorBean.getId());
        req.setData(jo);
        RetrofitManager.builder().getService().getRemoteDoorOpenStatusList(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            List<DoorOpenStatusInfo> statusInfos = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), DoorOpenStatusInfo.class);
                            if (ValidateUtil.isListValid(statusInfos)) {
                                // Only the first status entry is used, since one door id is sent.
                                DoorOpenStatusInfo info = statusInfos.get(0);
                                doorBean.setOnlineStatus(info.getDevice_status());
                                doorBean.setEnableStatus(info.getDoor_status());
                                // Refreshes only this row, and the icon click then reads the new
                                // online status.
                                doorAdapter.notifyItemChanged(position);
                            }
                        } else {
                            // Shown once for each failing door, so ten failing rows show ten
                            // toasts.
                            Toast.makeText(context, "系统互联存在问题，暂时无法获取信息，稍后再试", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    /**
     * 开门
     *
     * @param doorInfo
     */
    private void openDoor(DoorInfo doorInfo, int position) {
        JSONObject jo = new JSONObject();
        // The key here is door_id, unlike the doorIds key used for status and recent lookups.
        jo.put("door_id", doorInfo.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().openDoorRemote(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, rsp.getRsphead().getPrompt());
            // Fetches this door's status again so the row reflects the result of opening.
            getDoorStatus(doorInfo, position);
        };
        cbError = rsp -> UiUtils.showError(context, rsp.getRsphead().getPrompt());
        cbRequestFail = rsp -> UiUtils.showError(context, "开启失败：请检查网络");
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_right:
                // The button text appears only when canAuth is true, and this check also guards
                // the click.
                if (canAuth) {
                    startActivity(new Intent(context, DoorAuthActivity.class));
                }
                break;
        }
    }
}
