/*
 * Shows dormitory hygiene patrol records in a paged table with a locked header, and lets the user
 * open, record or update a patrol for a row. initData loads the building list, default date and
 * patrol types before the first getList call, so every filter field has its default when the table
 * first loads. Tapping a row opens an action menu that either shows a detail popup or starts
 * ResidencePatrolPopActivity with request code 200. Scanning a dormitory QR code uses request code
 * 666. Any OK result other than a scan resets paging through refresh. The inner FilterPopup writes
 * straight into the activity's filter fields, and its submit button reloads the table from page
 * one.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceMyManage;
import com.zd.www.edu_app.bean.ResidencePatrolRecord;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidencePatrolActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page number to request. It starts at 1, is set back to 1 by refresh, and only increases
     * after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far, across pages. The table is rebuilt from this whole list each time,
     * so its order is the order of the table rows.
     */
    private List<ResidenceMyManage> list = new ArrayList<>();
    private List<TextValue1> patrolTypeList;
    /**
     * Maps a building id to that building's floor count. Buildings whose floor is null are left
     * out, and selectFloor treats a missing entry as having no floors.
     */
    private Map<Integer, Integer> buildingFloorMap = new HashMap<>();
    private Integer floorSearch;
    /**
     * Starts as an empty bean whose id is null. A null id means no building filter ("全部"), both in
     * the request and in the popup label.
     */
    private IdNameBean buildingSearch = new IdNameBean();
    private List<IdNameBean> buildings;
    /**
     * The record type filter. A null value means all types, matching the "全部" entry put at index 0
     * of selectPatrolTypeList.
     */
    private TextValue1 recordTypeSearch = new TextValue1();
    private List<TextValue1> selectPatrolTypeList;
    private String recordDate;
    private String residenceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_patrol_list);
        setTitle("宿舍卫生巡查");
        setRightText("扫一扫");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Loads the filter options once. The first page is requested only inside the callback, so
     * getList always sees the server's date and building defaults.
     */
    private void initData() {
        NetUtils.request(context, "/residence/patrolRecord", null, data -> {
            buildings = NetUtils.getListFromMap(data, "buildingList", IdNameBean.class);
            buildings.add(0, new IdNameBean(null, "全部"));
            // Collectors.toMap throws IllegalStateException if two buildings share an id.
            buildingFloorMap = buildings.stream().filter(e -> e.getFloor() != null)
                    .collect(Collectors.toMap(IdNameBean::getId, IdNameBean::getFloor));

            // If the server names a preselected building, it becomes the filter. When no building
            // in the list has that id, the filter falls back to an empty bean, which means all
            // buildings.
            Integer selBuildingId = (Integer) data.get("selBuildingId");
            if (selBuildingId != null) {
                buildingSearch = buildings.stream().filter(e -> selBuildingId.equals(e.getId())).findFirst()
                        .orElse(new IdNameBean());
            }

            recordDate = (String) data.get("currentDate");
            patrolTypeList = NetUtils.getListFromMap(data, "patrolTypeList", TextValue1.class);
            selectPatrolTypeList = NetUtils.getListFromMap(data, "selectPatrolTypeList", TextValue1.class);
            // Index 0 carries a null value, so choosing it clears the record type filter.
            selectPatrolTypeList.add(0, new TextValue1("全部", null));
            getList();
        });
    }

    /**
     * Requests one page of 20 rows using the current filter fields. Null filters are sent as they
     * are, and a null buildingId, floor or recordType means no restriction.
     */
    public void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 20);
        data.put("pageNumber", currentPage);
        data.put("recordDate", recordDate);
        data.put("buildingId", buildingSearch.getId());
        data.put("residenceName", residenceName);
        data.put("floor", floorSearch);
        data.put("recordType", recordTypeSearch.getValue());
        NetUtils.request(context, "/residence/patrolRecord/findPatrolList", data, data0 -> {
            List<ResidenceMyManage> pageRecords = NetUtils.getListInPage(data0, ResidenceMyManage.class);
            if (ValidateUtil.isListValid(pageRecords)) {
                // On page 1 the old rows are dropped, so a refresh replaces the table instead of
                // appending to it.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(pageRecords);

                LockTableData judgeTableData = DataHandleUtil.generatePatrolTableData(list);
                // The table view is created once, on the first non-empty page. Later pages only
                // replace its data and end the load-more spinner.
                if (tableView == null) {
                    initTableView(judgeTableData);
                } else {
                    tableView.setTableDatas(judgeTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // The page counter only advances after data arrives. An empty response leaves it
                // unchanged, so the same page is asked for again on the next load-more.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty layout. An empty later page marks the end of
                // the data so load-more stops.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds the locked-header table. Pull-to-refresh is turned off, and reloading happens through
     * refresh instead. Load-more calls getList, which fetches the page named by currentPage.
     */
    private void initTableView(LockTableData judgeTableData) {
        tableView = new LockTableView(this, llTableContainer, judgeTableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 50)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> data) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> data) {
                        getList();
                    }
                }).setOnItemClickListenter((v, position) -> {
                    // Click positions are one ahead of list indexes. For example, position 1 maps
                    // to list index 0.
                    ResidenceMyManage judge = list.get(position - 1);
                    selectOperation(judge);
                }).show();

        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action menu from the row's state. A patrolled row always offers "详情" (detail).
     * recordType 1 or 2 adds "修改" (modify), and 2 or 3 adds "提交整改" (submit rectification), so type
     * 2 gets both. An unpatrolled row only offers "记录卫生巡查" (record patrol).
     */
    private void selectOperation(ResidenceMyManage judge) {
        List<String> list = new ArrayList<>();
        Boolean hasPatrol = judge.getHasPatrol();
        if (hasPatrol != null && hasPatrol) {
            list.add("详情");
            Integer recordType = judge.getRecordType();
            if (recordType == 1 || recordType == 2) {
                list.add("修改");
            }
            if (recordType == 2 || recordType == 3) {
                list.add("提交整改");
            }
        } else {
            list.add("记录卫生巡查");
        }

        // Prefilled record used only by the new-patrol choice. It carries the row's dormitory
        // name, id and date to the form.
        ResidencePatrolRecord data = new ResidencePatrolRecord();
        data.setResidenceName(judge.getName());
        data.setResidenceId(judge.getId());
        data.setRecordDate(judge.getRecordDate());

        String[] stringArray = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", stringArray, null, (position, text) -> {
                    // Menu text is matched against the same literals added above, so a changed
                    // label must be changed in both places. The type extra sent to the form is 0
                    // for a new record, 1 for modify and 2 for submit rectification.
                    switch (text) {
                        case "详情":
                            viewDetail(judge);
                            break;
                        case "修改":
                            edit(judge.getPatrolRecordId(), 1);
                            break;
                        case "提交整改":
                            edit(judge.getPatrolRecordId(), 2);
                            break;
                        case "记录卫生巡查":
                            Intent intent = new Intent();
                            intent.setClass(context, ResidencePatrolPopActivity.class);
                            intent.putExtra("data", data);
                            intent.putExtra("type", 0);
                            // Request code 200 makes onActivityResult reload the list when the
                            // form returns RESULT_OK.
                            startActivityForResult(intent, 200);
                            break;
                    }
                }).show();
    }

    /**
     * Loads the full record from the server before opening the form. The form therefore receives
     * server data instead of the summary row, and type tells it which mode to use.
     */
    private void edit(Integer patrolRecordId, Integer type) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", patrolRecordId);
        NetUtils.request(context, "/residence/patrolRecord/edit", map, data -> {
            ResidencePatrolRecord obj = NetUtils.getObjFromMap(data, "value", ResidencePatrolRecord.class);
            Intent intent = new Intent();
            intent.setClass(context, ResidencePatrolPopActivity.class);
            intent.putExtra("data", obj);
            intent.putExtra("type", type);
            startActivityForResult(intent, 200);
        });
    }

    /**
     * Uses the same edit endpoint as edit, but only to read the record. Building, floor and the
     * record type text come from the table row, because the fetched record is not read for them
     * here.
     */
    private void viewDetail(ResidenceMyManage judge) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", judge.getPatrolRecordId());
        NetUtils.request(context, "/residence/patrolRecord/edit", map, data -> {
            ResidencePatrolRecord obj = NetUtils.getObjFromMap(data, "value", ResidencePatrolRecord.class);
            List<TitleContentBean> list = new ArrayList<>();
            list.add(new TitleContentBean("巡查日期", obj.getRecordDate()));
            list.add(new TitleContentBean("宿舍名称", obj.getResidenceName()));
            list.add(new TitleContentBean("所在楼宇", judge.getBuilding_name()));
            list.add(new TitleContentBean("楼层", judge.getFloor() + ""));
            list.add(new TitleContentBean("巡查情况", judge.getRecordTypeStr()));

            // A photo row is added only when an attachment URL exists. setAttr(true) and setUrls
            // mark that row as an attachment instead of plain text.
            if (ValidateUtil.isStringValid(obj.getAttachmentUrl())) {
                String attachmentName = obj.getAttachmentName();
                TitleContentBean titleContentBean = new TitleContentBean("巡查照片", attachmentName);
                titleContentBean.setAttr(true);
                titleContentBean.setUrls(obj.getAttachmentUrl());
                list.add(titleContentBean);
            }
            list.add(new TitleContentBean("巡查说明", obj.getNote()));
            list.add(new TitleContentBean("巡查记录人", obj.getAddName()));
            list.add(new TitleContentBean("巡查记录时间", obj.getAddDate()));

            // Record types 2 and 3 are the states that have rectification data, so only they get
            // the rectifier, time, photo and note rows.
            if (obj.getRecordType().equals(2) || obj.getRecordType().equals(3)) {
                list.add(new TitleContentBean("整改记录人", obj.getUpdateUserName()));
                list.add(new TitleContentBean("整改记录时间", obj.getUpdateRecordDate()));
                if (ValidateUtil.isStringValid(obj.getUpdateAttachmentUrl())) {
                    String attachmentName = obj.getUpdateAttachmentName();
                    TitleContentBean titleContentBean = new TitleContentBean("整改照片", attachmentName);
                    titleContentBean.setAttr(true);
                    titleContentBean.setUrls(obj.getUpdateAttachmentUrl());
                    list.add(titleContentBean);
                }
                list.add(new TitleContentBean("整改备注", obj.getUpdateNote()));
            }
            UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", list));
        });
    }

    /**
     * Starts again from page 1 and clears the no-more flag. Without clearing it, a list that once
     * reached its end could not load further pages after new filters.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // tv_right is the "扫一扫" (scan) text set in onCreate.
            case R.id.tv_right:
                scan();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * The scanner starts only after camera permission is granted. Its result returns under request
     * code 666.
     */
    private void scan() {
        String[] permissions = new String[]{"android.permission.CAMERA"};
        PermissionUtil.checkPermission(context, permissions, () -> {
            startActivityForResult(new Intent(context, ScanQrCodeActivity.class), 666);
        });
    }

    /**
     * Opens the patrol form for a scanned dormitory, using today's date rather than the filter
     * date. If the server reports an existing patrol, its record opens in modify mode (type 1).
     * Otherwise a new record is built from the scanned id and name in new mode (type 0).
     */
    private void jumpToActivity(String id, String name) {
        String currentTime = TimeUtil.getCurrentTime("yyyy-MM-dd");
        Map<String, Object> map = new HashMap<>();
        map.put("residenceId", id);
        map.put("recordDate", currentTime);
        NetUtils.request(context, "/residence/patrolRecord/residencePatrol", map, data -> {
            Boolean hasPatrol = (Boolean) data.get("hasPatrol");
            if (hasPatrol) {
                ResidencePatrolRecord obj = NetUtils.getObjFromMap(data, "value", ResidencePatrolRecord.class);
                Intent intent = new Intent();
                intent.setClass(context, ResidencePatrolPopActivity.class);
                intent.putExtra("data", obj);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 200);
            } else {
                ResidencePatrolRecord obj = new ResidencePatrolRecord();
                obj.setResidenceName(name);
                // The scanned id must be numeric text, or Integer.valueOf throws
                // NumberFormatException.
                obj.setResidenceId(Integer.valueOf(id));
                obj.setRecordDate(currentTime);
                Intent intent = new Intent();
                intent.setClass(context, ResidencePatrolPopActivity.class);
                intent.putExtra("data", obj);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. Every OK result except a scan is taken as a
        // saved form and reloads the list.
        if (resultCode == RESULT_OK) {
            if (requestCode != 666) {
                refresh();
            } else {
                // An empty or missing scan result is reported as "查无宿舍" (no dormitory found).
                String result = CameraScan.parseScanResult(data);
                if (!ValidateUtil.isStringValid(result)) {
                    UiUtils.showKnowPopup(context, "查无宿舍");
                    return;
                }
                // The QR code must be a JSON object with id, name and areaId. Its areaId must
                // equal the logged-in user's area, so codes from other areas are rejected.
                int areaId = ConstantsData.loginData.getArea_id();
                JSONObject jsonObject;
                try {
                    jsonObject = JSONObject.parseObject(result);
                } catch (JSONException e) {
                    // scanned content is not a JSON object
                    jsonObject = null;
                }
                // Covers both a JSONException and parseObject returning null. Either case shows
                // the "宿舍二维码有误" (wrong dormitory QR code) popup.
                if (jsonObject == null) {
                    UiUtils.showKnowPopup(context, "宿舍二维码有误");
                    return;
                }
                String id = jsonObject.getString("id");
                String name = jsonObject.getString("name");
                Integer aid = jsonObject.getInteger("areaId");
                if (aid == null || aid.intValue() != areaId || !ValidateUtil.isStringValid(id) || !ValidateUtil.isStringValid(name)) {
                    UiUtils.showKnowPopup(context, "宿舍二维码有误");
                    return;
                }
                jumpToActivity(id, name);
            }
        }
    }

    /**
     * Bottom sheet for editing the activity's filter fields. Date, building, floor and record type
     * are written to the activity as soon as they are picked, even if the sheet is closed without
     * submitting. The dormitory name is copied only on submit.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvBuilding, tvRecordType, tvFloor, tvRecordDate;
        private EditText etResidenceName;

        public FilterPopup() {
            super(ResidencePatrolActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvRecordDate = findViewById(R.id.tv_date);
            // Each label shows the current filter, so reopening the sheet shows the previous
            // choices, with "全部" for null filters.
            tvRecordDate.setText(recordDate);
            tvRecordDate.setOnClickListener(v -> selectDate(tvRecordDate));

            tvBuilding = findViewById(R.id.tv_building);
            tvBuilding.setText(buildingSearch.getId() == null ? "全部" : buildingSearch.getName());
            tvBuilding.setOnClickListener(v -> selectBuildings());

            tvFloor = findViewById(R.id.tv_floor);
            tvFloor.setTag(floorSearch);
            tvFloor.setText(floorSearch == null ? "全部" : floorSearch.toString() + "层");
            tvFloor.setOnClickListener(v -> selectFloor());

            tvRecordType = findViewById(R.id.tv_record_type);
            tvRecordType.setText(recordTypeSearch.getValue() == null ? "全部" : recordTypeSearch.getText());
            tvRecordType.setOnClickListener(v -> selectRecordType());

            etResidenceName = findViewById(R.id.et_residence_name);
            etResidenceName.setText(residenceName);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                residenceName = etResidenceName.getText().toString();
                refresh();
                dismiss();
            });
        }

        /**
         * Keeps only the yyyy-MM-dd part of the picked value, which is the format recordDate holds
         * and getList sends.
         */
        private void selectDate(TextView tvDate) {
            TimeUtil.selectDateTime((Activity) ResidencePatrolActivity.this.context, "请选择", false, true, false, (date, v) -> {
                String date0 = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                tvDate.setText(date0);
                recordDate = date0;
            });
        }

        private void selectBuildings() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(ResidencePatrolActivity.this.context, "查无楼宇");
                return;
            }
            String[] stringArray = DataHandleUtil.list2StringArray(buildings);
            // Preselects the entry whose text matches the current label, so the selector opens on
            // the current building.
            int position = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), stringArray);
            SelectorUtil.showSingleSelector(ResidencePatrolActivity.this.context, "请选择楼宇", stringArray, null, position, true, (position1, value1) -> {
                tvBuilding.setText(value1);
                // Changing the building resets the floor to all, because a floor number is only
                // meaningful within one building.
                buildingSearch = buildings.get(position1);
                tvFloor.setText("全部");
                floorSearch = null;
            });
        }

        /**
         * Floors can only be chosen after a building, because the floor count comes from
         * buildingFloorMap for that building. The options are 1 up to that count. For example, a
         * count of 6 gives "1层" to "6层", and picking index 2 sets floorSearch to 3.
         */
        private void selectFloor() {
            if (buildingSearch.getId() == null) {
                UiUtils.showInfo(ResidencePatrolActivity.this.context, "请先选择楼宇");
                return;
            }
            Integer integer = buildingFloorMap.get(buildingSearch.getId());
            if (integer == null) {
                UiUtils.showInfo(ResidencePatrolActivity.this.context, "查无楼层");
                return;
            }
            List<IdNameBean> list = new ArrayList<>();
            for (int i = 1; i <= integer; i++) {
                IdNameBean obj = new IdNameBean();
                obj.setId(i);
                obj.setName(i + "层");
                list.add(obj);
            }
            String[] stringArray = DataHandleUtil.list2StringArray(list);
            int position = SelectorUtil.getCheckedPosition(tvFloor == null ? "" : tvFloor.getText().toString(), stringArray);
            SelectorUtil.showSingleSelector(ResidencePatrolActivity.this.context, "请选择楼层", stringArray, null, position, true, (position1, value1) -> {
                tvFloor.setText(value1);
                tvFloor.setTag(position1 + 1);
                floorSearch = position1 + 1;
            });
        }

        /**
         * Options come from selectPatrolTypeList, so index 0 ("全部") resets the filter to a null
         * value.
         */
        private void selectRecordType() {
            if (!ValidateUtil.isListValid(selectPatrolTypeList)) {
                UiUtils.showInfo(ResidencePatrolActivity.this.context, "查无记录类型");
                return;
            }
            String[] stringArray = DataHandleUtil.list2StringArray(selectPatrolTypeList);
            int position = SelectorUtil.getCheckedPosition(tvRecordType == null ? "" : tvRecordType.getText().toString(), stringArray);

            SelectorUtil.showSingleSelector(ResidencePatrolActivity.this.context, "请选择楼层", stringArray, null, position, true, (position1, value1) -> {
                tvRecordType.setText(value1);
                recordTypeSearch = selectPatrolTypeList.get(position1);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_patrol_filter;
        }
    }
}
