/*
 * Shows a door-access screen: a building column whose first two entries are fixed (all doors, then
 * recently used doors) and a door list that pages in ten at a time from the server. Each list load
 * sends one status request per door, which fills in the door's online and enabled flags and
 * redraws that row. Tapping a door icon records its id in shared preferences, then asks the server
 * to open it. Most requests go through the inherited Req, observable, cb, cbError, cbRequestFail
 * and startRequest fields, set in that order, so each request replaces the callbacks of the one
 * before it.
 */
package com.zd.www.edu_app.activity.door;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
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
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 门禁列表
 */
public class DoorListActivity extends BaseActivity {
    private DoorListAdapter doorAdapter;
    /**
     * The one door list behind doorAdapter; the paged loader and the recent-doors loader both fill
     * it, and status callbacks change its entries in place.
     */
    private List<DoorInfo> listDoor = new ArrayList<>();
    private BuildingAdapter buildingAdapter;
    /**
     * Index 0 is the all-doors entry and index 1 the recent entry; buildings from the server are
     * appended from index 2 on.
     */
    private List<BaseStruct> listBuilding = new ArrayList<>();
    /**
     * Page number sent with the next door request; it goes back to 1 on refresh or building change
     * and goes up only after a page that returned rows.
     */
    private int currentPage = 1;
    /**
     * Building filter sent with each door page; getBuildingList sets it to null for the first
     * load, and a building tap copies the tapped entry's id.
     */
    private Integer buildingId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_door_list);
        setTitle("门禁管理");
        initView();
        initData();
    }

    private void initView() {
        initBuildingRecyclerView();
        initDoorRecyclerView();
        initRefreshLayout();
        // The status layout wraps the refresh layout's content, so initRefreshLayout must run
        // before this line.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setPrimaryColorsId(R.color.gray_rv_bg, R.color.black2);
        // A pull-to-refresh restarts at page 1 and clears the no-more-data flag, so load-more
        // works again after the end of the list was reached.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getDoorList();
        });
        // Load-more adds no page logic of its own; it depends on currentPage having been moved on
        // by the last successful load.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getDoorList());
    }

    private void initDoorRecyclerView() {
        RecyclerView rvDoor = findViewById(R.id.rv_door);
        rvDoor.setHasFixedSize(true);
        rvDoor.setLayoutManager(new LinearLayoutManager(this));
        doorAdapter = new DoorListAdapter(this, R.layout.item_door, listDoor);
        doorAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        doorAdapter.isFirstOnly(true);
        doorAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.iv_icon) {
                DoorInfo data = listDoor.get(position);
                // The id is recorded before the open request is sent, so a door counts as recent
                // even when opening fails.
                save2Local(data.getId());
                openDoor(data, position);
            }
        });
        rvDoor.setAdapter(doorAdapter);
    }

    /**
     * 保存到本地
     */
    private void save2Local(int doorId) {
        // Ids are kept as one delimited string; an empty or missing value makes the else branch
        // write the single id.
        String recentDoorIds = SPUtils.getPrefString(context, SPConstants.RECENT_DOOR, "");
        if (ValidateUtil.isStringValid(recentDoorIds)) {
            List<String> list = DataHandleUtil.string2StringList(recentDoorIds, ",");
            // Keeps at most ten ids by dropping the oldest (first) one, e.g. ten stored ids plus
            // door 42 leaves the last nine followed by 42.
            if (list.size() == 10) {
                list.remove(0);
            }
            // Repeats are not checked, so tapping the same door twice stores its id twice.
            list.add(doorId+"");
            SPUtils.setPrefString(context, SPConstants.RECENT_DOOR, DataHandleUtil.stringList2String(list));
        } else {
            SPUtils.setPrefString(context, SPConstants.RECENT_DOOR, doorId+"");
        }
    }

    private void initBuildingRecyclerView() {
        RecyclerView rvBuilding = findViewById(R.id.rv_building);
        rvBuilding.setHasFixedSize(true);
        rvBuilding.setLayoutManager(new LinearLayoutManager(this));
        buildingAdapter = new BuildingAdapter(this, R.layout.item_building, listBuilding);
        buildingAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        buildingAdapter.isFirstOnly(true);
        buildingAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Only the tapped entry stays selected; all others are cleared before the adapter
            // redraws the whole column.
            for (int i = 0; i < listBuilding.size(); i++) {
                BaseStruct bean = listBuilding.get(i);
                if (i != position) {
                    bean.setSelected(false);
                } else {
                    bean.setSelected(true);
                }
            }
            buildingAdapter.notifyDataSetChanged();
            currentPage = 1;
            //走最近门禁
            if (position == 1) {
                // The recent list is a single fixed set, so refresh and load-more are turned off
                // while it is shown.
                refreshLayout.setEnableRefresh(false);
                refreshLayout.setEnableLoadMore(false);
                //读取存储数据
                String recentDoorIds = SPUtils.getPrefString(context, SPConstants.RECENT_DOOR, "");
                // With nothing stored there is no request at all, just the empty layout.
                if (ValidateUtil.isStringValid(recentDoorIds)) {
                    getRecentDoors(recentDoorIds);
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                // Leaving the recent entry turns paging back on and clears the end-of-list flag.
                refreshLayout.setEnableRefresh(true);
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Position 0 takes the all-doors entry's id, otherwise a server building's id;
                // page 1 of that filter is then loaded.
                buildingId = listBuilding.get(position).getId();
                getDoorList();
            }
        });
        rvBuilding.setAdapter(buildingAdapter);
    }

    //最近门禁
    private void getRecentDoors(String ids) {
        JSONObject jo = new JSONObject();
        // The whole stored id string is sent as is, so the server gets every saved id at once,
        // repeats included.
        jo.put("doorIds", ids);
        // The shared Req is reused; its data is replaced, so only the latest request's body is
        // kept.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findByDoorIds(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            DoorListResult result = JSON.parseObject(json, DoorListResult.class);
            if (result.isIsOk()) {
                // listDoor is refilled from the server list, and setNewData hands that same list to
                // the adapter, so later clear and addAll in getDoorList still reach it.
                listDoor.clear();
                if (result.getRows() != null) {
                    listDoor.addAll(result.getRows());
                }
                // With no rows the adapter is redrawn on the cleared list and the empty layout is
                // shown.
                if (ValidateUtil.isListValid(listDoor)) {
                    doorAdapter.setNewData(listDoor);
                    if (ValidateUtil.isListValid(listDoor)) {
                        for (int i = 0; i < listDoor.size(); i++) {
                            DoorInfo door = listDoor.get(i);
                            // One status request goes out per door; each callback updates only the
                            // row at its index.
                            getDoorStatus(door, i);
                        }
                    }
                } else {
                    doorAdapter.notifyDataSetChanged();
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        // cbError and cbRequestFail are not set here, so this request keeps whatever handlers an
        // earlier request left.
        startRequest(true);
    }

    private void initData() {
        getTempAuth();

        // The two fixed entries are added before the server list so that the recent entry always
        // stays at index 1, which the click handler checks.
        listBuilding.add(new BaseStruct(null, "全部", true));
        listBuilding.add(new BaseStruct(null, "最近", false));
        getBuildingList();
    }

    private void getTempAuth() {
        // Runs on its own subscriber, apart from the shared request fields; only a reply with code
        // 0 shows the settings icon that onClick handles, and errors are ignored.
        RetrofitManager.builder().getService().getTempAuthList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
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
                    setRightIcon(R.mipmap.ic_setting_white);
                }
            }
        });
    }

    private void getBuildingList() {
        observable = RetrofitManager.builder().getService().findDoorBuilding(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<BaseStruct> list = JSON.parseArray(json, BaseStruct.class);
            if (ValidateUtil.isListValid(list)) {
                // Buildings are appended after the fixed entries; the first door page (all
                // buildings) is loaded only when the server returned at least one building.
                listBuilding.addAll(list);
                buildingAdapter.setNewData(listBuilding);
                buildingId = null;
                getDoorList();
            } else {
                statusLayoutManager.showEmptyLayout();
                // With no buildings no door request is made, and a popup tells the user there are
                // no doors.
                UiUtils.showKnowPopup(context, "提示", "暂无门禁：查无楼宇");
            }
        };
        startRequest(true);
    }

    private void getDoorList() {
        JSONObject jo = new JSONObject();
        jo.put("pageNum", currentPage);
        // Page size is fixed at 10; a null buildingId is still put in the body as a key.
        jo.put("pageSize", 10);
        jo.put("buildingId", buildingId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getDoorListInfo(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            DoorListResult result = JSON.parseObject(json, DoorListResult.class);
            if (result.isIsOk()) {
                List<DoorInfo> list = result.getRows();
                if (ValidateUtil.isListValid(list)) {
                    // Only page 1 replaces the list; later pages append to it.
                    if (currentPage == 1) {
                        listDoor.clear();
                    }
                    listDoor.addAll(list);
                    doorAdapter.notifyDataSetChanged();
                    //获取状态
                    if (ValidateUtil.isListValid(listDoor)) {
                        // Status is re-requested for every loaded door, not just the new page,
                        // e.g. after page 2 with 10 and then 4 rows, 14 requests go out.
                        for (int i = 0; i < listDoor.size(); i++) {
                            DoorInfo door = listDoor.get(i);
                            getDoorStatus(door, i);
                        }
                    }
                    currentPage++;
                } else {
                    // An empty first page means no doors at all; an empty later page marks the
                    // end, so load-more stops until the next refresh.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多门禁");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        cbError = dcRsp -> statusLayoutManager.showEmptyLayout();
        // Request-failure handling set by openDoor is cleared here so it does not show the
        // open-door network message for list loads.
        cbRequestFail = null;
        startRequest(true);
    }

    //获取门禁状态
    private void getDoorStatus(DoorInfo doorBean, int position) {
        // A local request is built here in place of the shared Req, so the many status calls
        // running at once each keep their own door id.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("doorIds", doorBean.getId());
        Req.setData(jo);
        RetrofitManager.builder().getService().getRemoteDoorOpenStatusList(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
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
                    String json = JSON.toJSONString(dcRsp.getData());
                    List<DoorOpenStatusInfo> listDoorStatus = JSON.parseArray(json, DoorOpenStatusInfo.class);
                    if (ValidateUtil.isListValid(listDoorStatus)) {
                        // Only the first status entry is used, since a single door id was sent.
                        DoorOpenStatusInfo statusBean = listDoorStatus.get(0);
                        doorBean.setOnlineStatus(statusBean.getDevice_status());
                        doorBean.setEnableStatus(statusBean.getDoor_status());
                        // The row is redrawn by the index passed in when the request was made.
                        doorAdapter.notifyItemChanged(position);
                    }
                }
            }
        });
    }

    /**
     * 开门
     */
    private void openDoor(DoorInfo data, int position) {
        JSONObject jo = new JSONObject();
        jo.put("door_id", data.getId());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().openDoorRemote(Req);
        cb = dcRsp -> {
            // On success the server's prompt is shown and that door's status is fetched again so
            // the row shows its new state.
            UiUtils.showSuccess(context, dcRsp.getRsphead().getPrompt());
            getDoorStatus(data, position);
        };
        cbError = dcRsp -> UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
        // Shown when the request fails, as opposed to cbError, which shows the server's own error
        // prompt.
        cbRequestFail = dcRsp -> UiUtils.showError(context, "开启失败：请检查网络");
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The right icon is shown only after getTempAuth gets a code 0 reply.
        if (v.getId() == R.id.iv_right) {
            startActivity(new Intent(context, DoorAuthorizationActivity.class));
        }
    }
}
