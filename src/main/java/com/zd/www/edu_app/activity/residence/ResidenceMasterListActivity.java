/*
 * Shows the residence master teachers in a paged table and lets the user add, edit, delete them or
 * change the rooms each one manages. The duty options are loaded first, and only then is the first
 * page of 60 rows requested. Each later page is added to `listResource` and the table is rebuilt
 * from it. Tapping a row opens an operation menu that leads to the room selector, the shared-rooms
 * request, the edit popup or delete. Every successful write calls `refreshList`, which resets
 * `currentPage` to 1 so the next response replaces the rows. `tvResidenceMaster` is shared between
 * the popup and `onActivityResult` so a teacher picked in another screen lands in the open popup.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceMaster;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ResidenceMasterListActivity extends BaseActivity {


    private LinearLayout llTableContainer;
    private TextView tvManageRoomNum, tvOtherRoomNum, tvRoomNum;
    /**
     * Duty options filled by `initData` before the first list request. The popup reads them to
     * preset a single duty, and `getDutyList` offers them for picking.
     */
    List<ValueTextBean> dutyList;

    /**
     * `setRightIcon` adds the icon whose clicks reach `onClick` as `R.id.iv_right`. `initView`
     * runs before `initData` because the request callbacks write into the views it looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_master);
        setTitle("生管老师管理");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initView() {
        tvRoomNum = findViewById(R.id.tv_roomNum);
        tvRoomNum.setOnClickListener(this);
        tvManageRoomNum = findViewById(R.id.tv_manageRoomNum);
        tvManageRoomNum.setOnClickListener(this);
        tvOtherRoomNum = findViewById(R.id.tv_otherRoomNum);
        tvOtherRoomNum.setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // `getList` is called inside this callback, so the first page is requested only after
        // `dutyList` is set.
        NetUtils.request(context, "/residence/residenceMaster", null, data -> {
            dutyList = NetUtils.getListFromMap(data, "dutyList", ValueTextBean.class);
            getList();
        });
    }

    /**
     * The next page to request. The value 1 means the next non-empty response replaces
     * `listResource` instead of adding to it. It goes up only after a page that returned rows.
     */
    private int currentPage = 1;
    /**
     * Every row loaded so far, in table order. Row positions reported by the table index straight
     * into this list.
     */
    private List<ResidenceMaster> listResource = new ArrayList();


    /**
     * Recreated for every non-empty page. The branch that handles an empty later page uses the
     * instance left by the previous page.
     */
    private LockTableView tableView;

    private void getList() {
        Map map = new HashMap();
        map.put("pageNumber", currentPage);
        // With 60 rows per page, the first response fills positions 0–59 and page 2 adds positions
        // 60–119.
        map.put("pageSize", 60);
        NetUtils.request(context, "/residence/residenceMaster/list", map, data -> {
            // The three header totals are rewritten from every page response, including load-more
            // pages.
            tvRoomNum.setText("宿舍总间数:" + data.get("roomNum"));
            tvManageRoomNum.setText("管理总间数:" + data.get("manageRoomNum"));
            tvOtherRoomNum.setText("无生管宿舍间数:" + data.get("otherRoomNum"));
            List<ResidenceMaster> list = NetUtils.getListInPage(data, ResidenceMaster.class);
            if (ValidateUtil.isListValid(list)) {
                // Only a first-page response clears the old rows. This lets `refreshList` replace
                // the list, while scroll loading appends to it.
                if (currentPage == 1) {
                    listResource.clear();
                }
                listResource.addAll(list);

                // The whole table is rebuilt from all accumulated rows, not only the new page. The
                // click callback maps the row position to `listResource`, and the load-more
                // callback requests the current `currentPage`.
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, 5, llTableContainer,
                        DataHandleUtil.generateResidenceMasterTableData(listResource), position -> {
                            selectOperation(listResource.get(position));
                        }, () -> {
                            getList();
                        });
                tableView.getTableScrollView().loadMoreComplete();
                // For example, after page 1 returns 60 rows, `currentPage` becomes 2, so the next
                // scroll-triggered `getList` asks for page 2.
                currentPage++;
            } else {
                // An empty first page shows the empty state. An empty later page ends the
                // load-more spinner and turns off further loading.
                if (currentPage == 1) {
                    setCustomEmpty("当前暂无数据");
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void selectOperation(ResidenceMaster residenceMaster) {
        // The switch below depends on the order of this array. Positions 0–3 match these labels in
        // turn, so reordering one means reordering the other.
        String[] items = new String[]{"引用其他生管的宿舍", "设置管理的宿舍", "修改", "删除"};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, (position, text) -> {
                    switch (position) {
                        case 0:
                            findMaster(residenceMaster.getId());
                            break;
                        case 1:
                            showResidenceSelector(context, residenceMaster, false);
                            break;
                        case 2:
                            showUpdatePopup(residenceMaster);
                            break;
                        case 3:
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                                    "提示", "确定刪除？",
                                    "确定", view -> {
                                        delete(residenceMaster.getId() + "");
                                    });
                            break;
                    }
                })
                .show();
    }

    /**
     * `masterId` is the tapped row's id. The server returns the masters to choose from. The chosen
     * one is sent as `masterId` and the tapped row as `selectMasterId` in the `setSameMaster`
     * request, and the list is then refreshed.
     */
    private void findMaster(Integer masterId) {
        Map map = new HashMap();
        map.put("masterId", masterId);
        NetUtils.request(context, "/residence/residenceMaster/selResidenceMaster", map, data -> {
            List<IdNameBean> masterList = NetUtils.getListFromMap(data, "list", IdNameBean.class);
            String[] strings = DataHandleUtil.list2StringArray(masterList);
            SelectorUtil.showSingleSelector(context, "请选择生管老师", strings,
                    null, SelectorUtil.getCheckedPosition("", strings),
                    true, (position, value) -> {
                        IdNameBean temp = masterList.get(position);
                        Map map1 = new HashMap();
                        map1.put("masterId", temp.getId());
                        map1.put("selectMasterId", masterId);
                        NetUtils.request(context, "/residence/residenceMaster/setSameMaster",
                                map1, data1 -> {
                                    refreshList();
                                    UiUtils.showSuccess(context, "操作成功");
                                });
                    });
        });
    }

    /**
     * Builds a `DcReq` from the logged-in user's id, area and key. It then fetches the residences
     * on a new thread and handles the answer on the main thread. With `single` true, a radio
     * dialog only updates the object in memory. Otherwise a check dialog saves the picked rooms
     * through `updateResidenceRoom`.
     */
    private void showResidenceSelector(Context context, ResidenceMaster residenceMaster, boolean single) {
        DcReq bestDcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().selResidence(bestDcReq)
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
                        UiUtils.showError(context, "请求失败");
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Response code 0 means success. Any other code shows the server's prompt
                        // text.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            Gson gson = new Gson();
                            // The payload is turned back into JSON with Gson, then parsed by
                            // fastjson into typed `ResidenceSel` objects.
                            String json = gson.toJson(dcRsp.getData());
                            ArrayList<ResidenceSel> residenceSels = (ArrayList<ResidenceSel>) JSONArray.parseArray(json, ResidenceSel.class);
                            if (residenceSels.size() > 0) {
                                // The row's comma-separated room ids are split so the check dialog
                                // opens with the current rooms already ticked.
                                ArrayList<String> selectedIds = DataHandleUtil.splitString2List(residenceMaster.getRoom_id_list(), ",");
                                if (single) {
                                    Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(residenceSels));
                                    dialog.setCallBack((ids, names, tags) -> {
                                        residenceMaster.setRoom_id_list(ids);
                                        residenceMaster.setRoom_name_list(names);
                                    });
                                    dialog.createDialog();
                                } else {
                                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择宿舍",
                                            DataHandleUtil.generateResidenceExpandableList(residenceSels),
                                            selectedIds);
                                    dialog.setCallBack((ids, names) -> {
                                        residenceMaster.setRoom_id_list(ids);
                                        residenceMaster.setRoom_name_list(names);
                                        // The ids just stored on the object are sent as they are,
                                        // as the new room set for this master.
                                        updateResidenceRoom(residenceMaster.getId() + "", residenceMaster.getRoom_id_list());
                                    });
                                    dialog.createDialogWithClear();
                                }
                            } else {
                                UiUtils.showInfo(context, "查无宿舍");
                            }
                        } else {
                            UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_roomNum:
                Intent intent = new Intent(context, ResidenceDetailActivity.class);
                intent.putExtra("arrangeTeacher", 0);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_manageRoomNum:
                intent = new Intent(context, ResidenceDetailActivity.class);
                intent.putExtra("arrangeTeacher", 1);
                startActivityForResult(intent, 3);
                break;
            case R.id.tv_otherRoomNum:
                intent = new Intent(context, ResidenceDetailActivity.class);
                intent.putExtra("arrangeTeacher", 2);
                startActivityForResult(intent, 3);
                break;
            case R.id.iv_right:
                showUpdatePopup(null);
                break;
        }
    }

    /**
     * Passing null opens the popup in add mode, and a row opens it in edit mode.
     */
    private void showUpdatePopup(ResidenceMaster residenceMaster) {
        new XPopup.Builder(context).asCustom(new MasterUpdatePopup(context, residenceMaster)).show();
    }

    /**
     * Kept on the activity so `onActivityResult` can write the teacher picked in
     * `SelectTeacherActivity` into the popup. Each popup's `onCreate` points it at that popup's
     * view.
     */
    private TextView tvResidenceMaster;

    /**
     * A bottom sheet for one master. `data` is null when adding and holds the row when editing.
     * Teacher and duty ids are kept in the view tags, and their names in the view text.
     */
    public class MasterUpdatePopup extends BottomPopupView {
        private Context context;
        ResidenceMaster data;

        public MasterUpdatePopup(Context context, ResidenceMaster residenceMaster) {
            super(context);
            this.context = context;
            this.data = residenceMaster;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            tvResidenceMaster = findViewById(R.id.tv_teacher);
            TextView etDuty = findViewById(R.id.et_duty);
            if (data == null) {
                tvTitle.setText("增加宿舍生管老师");
                // When only one duty exists, add mode fills it in so the user does not have to
                // pick it.
                if (ValidateUtil.isListValid(dutyList) && dutyList.size() == 1) {
                    ValueTextBean bean = dutyList.get(0);
                    etDuty.setText(bean.getText());
                    etDuty.setTag(bean.getValue());
                }
                // Only add mode lets the teacher be picked. The picker is started from the
                // activity with request code 14, so its result reaches `onActivityResult`, not
                // this popup. In edit mode the teacher stays fixed.
                tvResidenceMaster.setOnClickListener(v -> {
                    Intent intent = new Intent(MasterUpdatePopup.this.context, SelectTeacherActivity.class);
                    ResidenceMasterListActivity.this.startActivityForResult(intent, 14);
                });
            } else {
                tvTitle.setText("修改宿舍生管老师");
                tvResidenceMaster.setText(data.getMaster_name());
                // The id is stored as a string tag. On submit it is read back with `toString`, the
                // same way as a tag set from `onActivityResult`.
                tvResidenceMaster.setTag(data.getMaster_id() + "");
                etDuty.setText(data.getDuty_name());
                etDuty.setTag(data.getDuty_id());
            }
            etDuty.setOnClickListener(v -> getDutyList(etDuty));
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckResult checkResult = check();
                    if (checkResult.isOK()) {
                        // `check()` only tests the text, so this relies on each tag being set
                        // together with its text. That happens in the preset, in `getDutyList`, in
                        // edit mode and in `onActivityResult`.
                        String teacherId = tvResidenceMaster.getTag().toString();
                        String teacher = tvResidenceMaster.getText().toString();
                        String dutyId = etDuty.getTag().toString();
                        String duty = etDuty.getText().toString();
                        if (data == null) {
                            add(teacherId, dutyId);
                        } else {
                            update(data.getId(), teacherId, dutyId);
                        }
                        // The popup closes right after the request is sent. The list refreshes
                        // only when the request succeeds.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, checkResult.getMsg());
                    }
                }

                // Checks the teacher before the duty, so only the first missing field's message is
                // shown.
                private CheckResult check() {
                    CheckResult checkResult = new CheckResult();
                    if (TextUtils.isEmpty(tvResidenceMaster.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请选择老师");
                    } else if (TextUtils.isEmpty(etDuty.getText())) {
                        checkResult.setOK(false);
                        checkResult.setMsg("请选择生管职务");
                    } else {
                        checkResult.setOK(true);
                    }
                    return checkResult;
                }
            });
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        @Override
        protected int getMaxHeight() {
            // The sheet is capped at 70% of the window height. For example, a 2000 px window gives
            // 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_master;
        }
    }

    /**
     * 获取生管职务
     */
    private void getDutyList(TextView tvDuty) {
        if (ValidateUtil.isListValid(dutyList)) {
            // The texts keep the order of `dutyList`, so the picked position indexes back into the
            // same bean to get its value.
            String[] strings = DataHandleUtil.list2StringArray(dutyList.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            new XPopup.Builder(context)
                    .asBottomList("请选择生管职务", strings, (position, text) -> {
                        if (tvDuty != null) {
                            tvDuty.setText(text);
                            // The value is stored as a string, the same form that submit reads
                            // with `toString`.
                            tvDuty.setTag(dutyList.get(position).getValue() + "");
                        }
                    })
                    .show();
        } else {
            UiUtils.showInfo(context, "暂无生管职务");
        }
    }

    /**
     * 添加
     *
     * @param teacherId
     * @param dutyId
     */
    private void add(String teacherId, String dutyId) {
        Map map = new HashMap();
        // The teacher and duty ids come from the popup's view tags. A success reloads the list
        // from page 1.
        map.put("master_id", teacherId);
        map.put("duty_id", dutyId);
        NetUtils.request(context, "/residence/residenceMaster/save", map, object -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        });
    }

    /**
     * 修改
     */
    private void update(int id, String teacherId, String dutyId) {
        Map map = new HashMap();
        // `id` is the master row's own id, not the teacher id. It tells the server which row to
        // overwrite.
        map.put("id", id);
        map.put("master_id", teacherId);
        map.put("duty_id", dutyId);
        NetUtils.request(context, "/residence/residenceMaster/update", map, object -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        });
    }

    /**
     * 删除
     */
    public void delete(String id) {
        Map map = new HashMap();
        // A success reloads the list from page 1, so the deleted row disappears without keeping
        // stale later pages.
        map.put("id", id);
        NetUtils.request(context, "/residence/residenceMaster/deleteById", map, object -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        });
    }

    /**
     * 更新生管老师绑定的宿舍
     */
    public void updateResidenceRoom(String id, String roomIds) {
        Map map = new HashMap();
        // `roomIds` is the comma-joined id string from the check dialog, the same format
        // `getRoom_id_list` is split by.
        map.put("residenceMasterId", id);
        map.put("residenceIds", roomIds);
        NetUtils.request(context, "/residence/residenceMaster/updateResidenceRoom", map, object -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        });
    }

    /**
     * Because `currentPage` is 1, the next non-empty response clears `listResource` and rebuilds
     * the table from the first page. The header totals are refreshed too.
     */
    private void refreshList() {
        currentPage = 1;
        getList();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with request code 14 is handled. The returned id and name are
        // written into the open popup's teacher field as tag and text, which submit then reads.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 14) {
                String id = data.getStringExtra("id");
                String name = data.getStringExtra("name");
                tvResidenceMaster.setText(name);
                tvResidenceMaster.setTag(id);
            }
        }
    }

}
