/*
 * Shows classrooms (type 1) or dormitories (any other type) as a paged table with locked headers,
 * filtered by building. Start-up fetches the building list for the type, puts a "全部" entry with a
 * null id at its front, and only then loads page 1, so the list request always follows the
 * building request. Each page is added to listRoom and the whole table is rebuilt from it. The
 * table's load-more callback requests the next page, and choosing a building or deleting a room
 * reloads from page 1 through refresh.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.residence.ResidenceStuListActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.RoomList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：教室、宿舍列表
 */
public class RoomListFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Null until a page with rows has loaded; refresh checks for that.
     */
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * All rows loaded so far; the table is regenerated from this whole list on every page.
     */
    private List<RoomList.RowsBean> listRoom = new ArrayList<>();
    private int currentPage = 1;
    private int type;//type = 1：教室，其他：宿舍

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_room_list, container, false);
        // type comes from the fragment arguments and picks both the building endpoint and the list
        // endpoint.
        type = getArguments().getInt("type");
        initView(root);
        initData();
        return root;
    }

    private void initView(View root) {
        root.findViewById(R.id.btn_building).setOnClickListener(view -> selectBuilding());
        llTableContainer = root.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Null until the building request returns; after that it holds at least the "全部" entry.
     */
    private List<IdNameBean> listBuilding;
    /**
     * Index 0 is the "全部" entry, so the default selection matches the initial null buildingId.
     */
    private int buildingPosition = 0;
    private Integer buildingId;//楼栋id；传null查询全部

    private void selectBuilding() {
        // Before the building request returns, the list is null and the picker is not shown.
        if (ValidateUtil.isListValid(listBuilding)) {
            String[] array = DataHandleUtil.list2StringArray(listBuilding);
            SelectorUtil.showSingleSelector(
                    context,
                    "请选择楼宇",
                    array,
                    null,
                    buildingPosition,
                    true,
                    (pos, text) -> {
                        buildingPosition = pos;
                        // The id is read from listBuilding at the chosen index; for "全部" this is
                        // null.
                        buildingId = listBuilding.get(buildingPosition).getId();
                        refresh();
                    }
            );
        } else {
            UiUtils.showInfo(context, "查无楼宇");
        }
    }

    private void initData() {
        getBuildingData();
    }

    private void getBuildingData() {
        if (type == 1) {
            observable = RetrofitManager.builder().getService().getClassroomBuildingList(Req);
        } else {
            observable = RetrofitManager.builder().getService().getResidenceBuildingList(Req);
        }

        cb = rsp -> {
            // The building request's callback replaces listBuilding, so a second call rebuilds it
            // from scratch.
            listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), IdNameBean.class);
            if (!ValidateUtil.isListValid(listBuilding)) {
                listBuilding = new ArrayList<>();
            }
            // Inserting at index 0 keeps "全部" first, which buildingPosition 0 relies on; an empty
            // or failed parse still leaves this one entry.
            listBuilding.add(0, new IdNameBean(null, "全部"));
            // The list request starts from inside this callback, so it replaces observable and cb
            // only after the building request has answered.
            getList();
        };
        startRequest(true);
    }

    protected void getList() {
        JSONObject jsonObject = new JSONObject();
        // A null buildingId is sent as is, asking for every building.
        jsonObject.put("buildingId", buildingId);
        jsonObject.put("pageSize", 50);
        // This request takes the page as "pageNum", 50 rows a page; after two full pages listRoom
        // holds 100 rows.
        jsonObject.put("pageNum", currentPage);

        Req.setData(jsonObject);

        if (type == 1) {
            observable = RetrofitManager.builder().getService().getRoomList(Req);
        } else {
            observable = RetrofitManager.builder().getService().getResidenceList(Req);
        }

        cb = rsp -> {
            RoomList roomList = JSON.parseObject(JSON.toJSONString(rsp.getData()), RoomList.class);
            List<RoomList.RowsBean> listRows = roomList.getRows();
            if (ValidateUtil.isListValid(listRows)) {
                if (currentPage == 1) listRoom.clear();
                listRoom.addAll(listRows);

                // The table is rebuilt from all of listRoom instead of appended to; its row click
                // handler does nothing and its load-more handler requests the next page.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(
                        context,
                        llTableContainer,
                        DataHandleUtil.generateRoomTableData(listRoom, type),
                        position -> {

                        },
                        () -> {
                            getList();
                        });
                // Ends the load-more indicator once the new page is shown.
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().setNoMore(true);
                    tableView.getTableScrollView().loadMoreComplete();
                }
            }
        };
        // Passes false for page 1 and true for later pages.
        startRequest(currentPage == 1 ? false : true);
    }

    private void selectOperation(RoomList.RowsBean bean) {

        // Menu entries are matched by their text in the switch, so a label must equal a case
        // string exactly.
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"考勤"},
                        (pos, text) -> {
                            switch (text) {
                                case "修改":

                                    break;
                                case "删除":
                                    UiUtils.showConfirmDialog(
                                            context,
                                            getChildFragmentManager(),
                                            "提示",
                                            "确定删除该数据？",
                                            "确定",
                                            view -> {
                                                deleteRoom(bean.getId());
                                            });
                                    break;
                                case "考勤":
                                    // Opens the student list for the chosen dormitory, passing its
                                    // id and name, with request code 1.
                                    Intent intent = new Intent(context, ResidenceStuListActivity.class);
                                    intent.putExtra("residenceId", bean.getId());
                                    intent.putExtra("residenceName", bean.getName());
                                    startActivityForResult(intent, 1);
                                    break;
                            }
                        }).show();
    }

    private void deleteRoom(int id) {
        JSONObject jsonObject = new JSONObject();
        // A single id is sent under the key "ids"; on success the list reloads from page 1.
        jsonObject.put("ids", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteResidence(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refresh();
        };
        startRequest(true);
    }

    private void refresh() {
        currentPage = 1;
        // tableView is null before any page loads, so the no-more flag is cleared only when a
        // table exists.
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the page counter is reset and no request is made; the next getList then starts
        // again at page 1 and clears listRoom.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            currentPage = 1;
        }
    }
}
