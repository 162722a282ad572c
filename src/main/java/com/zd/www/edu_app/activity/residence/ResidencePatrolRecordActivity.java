/*
 * Shows a paged, filterable table of dormitory hygiene patrol records and lets the user view,
 * edit, rectify, delete or add records. initData loads the filter options (buildings with floor
 * counts, record types, default date and building) and then calls getList, which posts the current
 * filter fields and the page counter and appends each page to the table. FilterPopup writes its
 * choices straight into the activity's fields, and refresh resets paging before reloading.
 * Scanning a dormitory QR code checks it against the logged-in area and opens
 * ResidencePatrolPopActivity to add or edit today's record. Any OK result from that screen reloads
 * the list.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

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

public class ResidencePatrolRecordActivity extends BaseActivity {


    /**
     * Next page to request. It starts at 1 and only advances after a non-empty page arrives, so it
     * is 2 or more only once tableView has been built.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far, in page order; table rows and click positions are mapped back onto
     * this list.
     */
    private List<ResidencePatrolRecord> list = new ArrayList<>();
    private String residenceName;
    private String recordDate;
    /**
     * Selected floor number, counted from 1; null means no floor filter and shows as "全部".
     */
    private Integer floorSearch;
    private List<IdNameBean> buildings;
    /**
     * Holds only buildings whose floor count is non-null and is rebuilt on each initData response;
     * the floor picker reads it to size its list.
     */
    private Map<Integer, Integer> buildingFloorMap = new HashMap<>();//楼宇id,楼层数
    /**
     * An empty bean (null id) means no building filter, which is also the state after picking the
     * leading "全部" entry.
     */
    private IdNameBean buildingSearch = new IdNameBean();
    /**
     * A null value means no record-type filter.
     */
    private TextValue1 recordTypeSearch = new TextValue1();


    private List<TextValue1> patrolTypeList;//记录类型文本值
    private List<TextValue1> selectPatrolTypeList;//筛选记录类型文本值
    private LockTableView tableView;
    private LinearLayout llTableContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_patrol_record_list);
        setTitle("宿舍卫生巡查记录");
        initView();
        initData();
    }


    /**
     * Reads the current filter fields when it is built. Date, building, floor and type picks are
     * written into the activity at once, but the name box is copied only on submit, and the list
     * reloads only on submit.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvRecordDate;
        private TextView tvBuilding;
        private TextView tvFloor;
        private TextView tvRecordType;
        private EditText etResidenceName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvRecordDate = findViewById(R.id.tv_date);
            tvRecordDate.setText(recordDate);
            tvRecordDate.setOnClickListener(v -> selectDate(tvRecordDate));

            tvBuilding = findViewById(R.id.tv_building);
            // A null id, whether from the default bean or the inserted "全部" entry, is shown as
            // "全部".
            tvBuilding.setText(buildingSearch.getId() == null ? "全部" : buildingSearch.getName());
            tvBuilding.setOnClickListener(v -> selectBuildings());

            tvFloor = findViewById(R.id.tv_floor);
            // The tag mirrors floorSearch, so the floor label and tag start in step with the
            // activity state.
            tvFloor.setTag(floorSearch);
            tvFloor.setText(floorSearch == null ? "全部" : floorSearch.toString() + "层");
            tvFloor.setOnClickListener(v -> selectFloor());

            tvRecordType = findViewById(R.id.tv_record_type);
            tvRecordType.setText(recordTypeSearch.getValue() == null ? "全部" : recordTypeSearch.getText());
            tvRecordType.setOnClickListener(v -> selectRecordType());

            etResidenceName = findViewById(R.id.et_residence_name);
            etResidenceName.setText(residenceName);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Only the name is copied here; the other filters were already stored when they
                // were picked.
                outerActivity().residenceName = etResidenceName.getText().toString();
                // refresh resets to page 1, so the new filters replace the table contents rather
                // than appending to them.
                outerActivity().refresh();
                dismiss();
            });
        }


        /**
         * 选择日期
         */
        private void selectDate(TextView tv) {
            // The callback is formatted as a plain yyyy-MM-dd date, the same form used for the
            // default date from initData and the recordDate request field.
            TimeUtil.selectDateTime((Activity) context, "请选择", false, true, false,
                    (date, v) -> {
                        String strDate = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                        tv.setText(strDate);
                        outerActivity().recordDate = strDate;
                    });
        }

        /**
         * 选择楼宇
         */
        private void selectBuildings() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] strBuildings = DataHandleUtil.list2StringArray(buildings);
            // Preselects the entry whose text matches the label now shown, so reopening the picker
            // highlights the current building.
            int index = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), strBuildings);
            SelectorUtil.showSingleSelector(context,
                    "请选择楼宇",
                    strBuildings,
                    null,
                    index,
                    true,
                    (pos, value) -> {
                        tvBuilding.setText(value);
                        // Positions map straight onto buildings because the picker array is built
                        // from that list, including "全部" at index 0.
                        outerActivity().buildingSearch = outerActivity().buildings.get(pos);
                        // A floor only has meaning within one building, so any earlier floor
                        // choice is cleared when the building changes.
                        tvFloor.setText("全部");
                        outerActivity().floorSearch = null;
                    });
        }

        /**
         * 选择楼层
         */
        private void selectFloor() {
            // Floors are numbered per building, so a specific building must be chosen first; "全部"
            // has a null id and is refused here.
            if (buildingSearch.getId() == null) {
                UiUtils.showInfo(context, "请先选择楼宇");
                return;
            }
            Integer maxFloor = buildingFloorMap.get(buildingSearch.getId());
            if (maxFloor == null) {
                UiUtils.showInfo(context, "查无楼层");
                return;
            }
            List<IdNameBean> floorList = new ArrayList<>();
            // Builds floors 1..maxFloor; for example, a floor count of 3 gives "1层", "2层", "3层",
            // and a maxFloor of 0 gives an empty list.
            for (int i = 1; i <= maxFloor; i++) {
                IdNameBean floorBean = new IdNameBean();
                floorBean.setId(i);
                floorBean.setName(i + "层");
                floorList.add(floorBean);
            }
            String[] strMajor = DataHandleUtil.list2StringArray(floorList);
            int index = SelectorUtil.getCheckedPosition(tvFloor == null ? "" : tvFloor.getText().toString(), strMajor);
            SelectorUtil.showSingleSelector(context,
                    "请选择楼层",
                    strMajor,
                    null,
                    index,
                    true,
                    (pos, value) -> {
                        tvFloor.setText(value);
                        tvFloor.setTag(pos + 1);
                        // The picker position is zero-based and floors start at 1, so position 2
                        // stores floor 3.
                        outerActivity().floorSearch = pos + 1;
                    });
        }

        /**
         * 选择记录类型
         */
        private void selectRecordType() {
            if (!ValidateUtil.isListValid(selectPatrolTypeList)) {
                UiUtils.showInfo(context, "查无记录类型");
                return;
            }
            String[] strRecordType = DataHandleUtil.list2StringArray(selectPatrolTypeList);
            int index = SelectorUtil.getCheckedPosition(tvRecordType == null ? "" : tvRecordType.getText().toString(), strRecordType);
            SelectorUtil.showSingleSelector(context,
                    "请选择记录类型",
                    strRecordType,
                    null,
                    index,
                    true,
                    (pos, value) -> {
                        tvRecordType.setText(value);
                        // Index 0 is the "全部" entry added in initData, whose null value clears the
                        // type filter.
                        outerActivity().recordTypeSearch = selectPatrolTypeList.get(pos);
                    });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_residence_patrol_filter;
        }

        /**
         * Gives lambdas and handlers a named way to write back into the enclosing activity's
         * filter fields.
         */
        private ResidencePatrolRecordActivity outerActivity() {
            return ResidencePatrolRecordActivity.this;
        }
    }

    private void initData() {
        // Loads the filter options once; getList is started only from inside this callback, so the
        // first page is requested after the defaults are set.
        NetUtils.request(context, "/residence/patrolRecord", null, dataMap -> {
            buildings = NetUtils.getListFromMap(dataMap, "buildingList", IdNameBean.class);
            // The leading "全部" entry lets building picker positions equal list indices, with index
            // 0 meaning no filter.
            buildings.add(0, new IdNameBean(null, "全部"));
            // Collectors.toMap throws IllegalStateException if two buildings share an id; the
            // filter keeps null floor counts out because toMap rejects null values.
            buildingFloorMap = buildings.stream()
                    .filter(f -> f.getFloor() != null)
                    .collect(Collectors.toMap(IdNameBean::getId, IdNameBean::getFloor));
            // When the server names a default building it is preselected; if no id matches, an
            // empty bean (no filter) is used instead.
            Integer selBuildingId = (Integer) dataMap.get("selBuildingId");
            if (selBuildingId != null) {
                buildingSearch = buildings.stream()
                        .filter(f -> selBuildingId.equals(f.getId()))
                        .findFirst()
                        .orElse(new IdNameBean());
            }
            // The server's current date becomes the default date filter, so the first page shows
            // that day's records.
            recordDate = (String) dataMap.get("currentDate");
            patrolTypeList = NetUtils.getListFromMap(dataMap, "patrolTypeList", TextValue1.class);
            selectPatrolTypeList = NetUtils.getListFromMap(dataMap, "selectPatrolTypeList", TextValue1.class);
            // "全部" with a null value is placed first so picking position 0 removes the type
            // filter.
            selectPatrolTypeList.add(0, new TextValue1("全部", null));
            getList();
        });
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_scan).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout is bound to the table container and switches it between success and
        // empty views in getList.
        initStatusLayout(llTableContainer);
    }


    /**
     * Builds one request from the page counter and every filter field; unset filters pass null.
     * Each call fetches the page named by currentPage, so repeated load-more calls walk forward 20
     * records at a time.
     */
    public void getList() {
        JSONObject bean = new JSONObject();
        bean.put("pageSize", 20);
        bean.put("pageNumber", currentPage);
        bean.put("recordDate", recordDate);
        bean.put("buildingId", buildingSearch.getId());
        bean.put("residenceName", residenceName);
        bean.put("floor", floorSearch);
        bean.put("recordType", recordTypeSearch.getValue());
        NetUtils.request(context, "/residence/patrolRecord/findPatrolRecordList", bean, dataMap -> {
            List<ResidencePatrolRecord> patrolRecords = NetUtils.getListInPage(dataMap, ResidencePatrolRecord.class);
            if (ValidateUtil.isListValid(patrolRecords)) {
                // Page 1 means a fresh query (first load or refresh), so earlier rows are dropped
                // before appending.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(patrolRecords);
                // The table data is rebuilt from the whole accumulated list, not just the new
                // page, and then replaces the table's contents.
                LockTableData tableData = DataHandleUtil.generatePatrolRecordTableData(list, true);
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advanced only on success, so an empty page can be requested again by a later
                // load-more.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty view; an empty later page only ends
                // load-more and marks that there is no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // tableView is non-null here because currentPage only exceeds 1 after a
                    // successful page created it.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Built once on the first non-empty page; later pages only replace its data. The first row and
     * column stay fixed while scrolling.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 80)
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
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only ends any refresh
                        // indicator; reloading from the top goes through refresh.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // currentPage was already advanced by the last success, so this fetches
                        // the following page.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(list.get(position - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * The menu depends on recordType: 1 gives detail, edit and delete; 2 adds rectify as well; 3
     * gives detail, rectify and delete; any other type gives only detail and delete.
     */
    private void selectOperation(ResidencePatrolRecord data) {
        List<String> ops = new ArrayList<>();
        ops.add("详情");
        Integer recordType = data.getRecordType();
        if (recordType == 1 || recordType == 2) {
            ops.add("修改");
        }
        if (recordType == 2 || recordType == 3) {
            ops.add("提交整改");
        }
        ops.add("删除");
        ResidencePatrolRecord patrolRecord = new ResidencePatrolRecord();
        patrolRecord.setResidenceName(data.getName());
        patrolRecord.setResidenceId(data.getId());
        patrolRecord.setRecordDate(data.getRecordDate());
        String[] strOps = DataHandleUtil.stringList2StringArray(ops);
        new XPopup.Builder(context)
                .asCenterList("请选择操作", strOps,
                        null,
                        (pos, value) -> {
                            // Dispatch matches on the label text, so these strings must stay
                            // identical to the ones added to ops above.
                            switch (value) {
                                case "修改":
                                    edit(data.getId(), 1);
                                    break;
                                case "删除":
                                    delete(data.getId());
                                    break;
                                case "提交整改":
                                    edit(data.getId(), 2);
                                    break;
                                case "详情":
                                    viewDetail(data);
                                    break;
                            }
                        })
                .show();
    }

    /**
     * 删除巡查记录
     */
    private void delete(int recordId) {
        // Deletion is sent only after confirmation; on success the list reloads from page 1 so the
        // removed row disappears.
        UiUtils.showConfirmPopup(context, "确认删除宿舍卫生巡查记录?",
                () -> {
                    Map<String, Object> bean = new HashMap<>();
                    bean.put("id", recordId);
                    NetUtils.request(context, "/residence/patrolRecord/delete", bean, dataMap -> {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                    });
                });
    }

    /**
     * 修改或者整改
     */
    private void edit(Integer recordId, Integer type) {
        // Fetches the full record from the server rather than passing the table row, then opens
        // the form with type 1 (edit) or 2 (rectify).
        Map<String, Object> bean = new HashMap<>();
        bean.put("id", recordId);
        NetUtils.request(context, "/residence/patrolRecord/edit", bean, dataMap -> {
            ResidencePatrolRecord patrolRecord = NetUtils.getObjFromMap(dataMap, "value", ResidencePatrolRecord.class);
            Intent intent = new Intent();
            intent.setClass(context, ResidencePatrolPopActivity.class);
            intent.putExtra("data", patrolRecord);
            intent.putExtra("type", type);//0 新增 1:修改 2:整改
            // Request code 200 returns through the else branch of onActivityResult, which
            // refreshes the list.
            startActivityForResult(intent, 200);
        });
    }

    /**
     * 查看详情
     */
    private void viewDetail(ResidencePatrolRecord data) {
        List<TitleContentBean> items = new ArrayList<>();
        items.add(new TitleContentBean("巡查日期", data.getRecordDate()));
        items.add(new TitleContentBean("宿舍名称", data.getResidenceName()));
        items.add(new TitleContentBean("所在楼宇", data.getBuilding_name()));
        items.add(new TitleContentBean("楼层", data.getFloor() + ""));
        items.add(new TitleContentBean("巡查情况", data.getRecordTypeStr()));
        // A photo row is added only when an attachment URL is present; setAttr and setUrls let the
        // popup treat that row as an attachment.
        if (ValidateUtil.isStringValid(data.getAttachmentUrl())) {
            String attachmentName = data.getAttachmentName();
            TitleContentBean item = new TitleContentBean("巡查照片", attachmentName);
            item.setAttr(true);
            item.setUrls(data.getAttachmentUrl());
            items.add(item);
        }
        items.add(new TitleContentBean("巡查说明", data.getNote()));
        items.add(new TitleContentBean("巡查记录人", data.getAddName()));
        items.add(new TitleContentBean("巡查记录时间", data.getAddDate()));

        // The rectification section appears only for record types 2 and 3, the same types that
        // offer rectify in the operations menu.
        if (data.getRecordType().equals(2) || data.getRecordType().equals(3)) {
            items.add(new TitleContentBean("整改记录人", data.getUpdateUserName()));
            items.add(new TitleContentBean("整改记录时间", data.getUpdateRecordDate()));
            if (ValidateUtil.isStringValid(data.getUpdateAttachmentUrl())) {
                String attachmentName = data.getUpdateAttachmentName();
                TitleContentBean item = new TitleContentBean("整改照片", attachmentName);
                item.setAttr(true);
                item.setUrls(data.getUpdateAttachmentUrl());
                items.add(item);
            }
            items.add(new TitleContentBean("整改备注", data.getUpdateNote()));
        }

        UiUtils.showCustomPopup(context, new BottomListPopup(context, "详情", items));
    }

    /**
     * Resets paging and clears the no-more flag so load-more works again after an earlier last
     * page; getList then clears the old rows on page 1.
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
        // The base handler runs first; only the filter and scan buttons are handled here.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (id == R.id.btn_scan) {
            scan();
        }
    }

    /**
     * 扫描宿舍二维码
     */
    private void scan() {
        // The scanner starts only after camera permission is granted, and its result comes back
        // with request code 666.
        String[] permission = new String[]{Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context,
                permission,
                () -> startActivityForResult(new Intent(context, ScanQrCodeActivity.class), 666));
    }

    /**
     * 根据宿舍信息判断是新增/修改,跳转到 ResidencePatrolPopActivity 页面
     *
     * @param residenceId   宿舍id
     * @param residenceName 宿舍名称
     */
    private void jumpToActivity(String residenceId, String residenceName) {
        // The check and any new record both use today's device date, not the date filter, so a
        // scan always targets today's patrol.
        String currentDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
        Map<String, Object> bean = new HashMap<>();
        bean.put("residenceId", residenceId);
        bean.put("recordDate", currentDate);
        NetUtils.request(context, "/residence/patrolRecord/residencePatrol", bean, dataMap -> {
            Boolean hasPatrol = (Boolean) dataMap.get("hasPatrol");
            // If this dormitory already has a record for today it opens in edit mode (type 1);
            // otherwise a new record is filled from the QR code's id and name and opened in add
            // mode (type 0).
            if (hasPatrol) {
                ResidencePatrolRecord data = NetUtils.getObjFromMap(dataMap, "value", ResidencePatrolRecord.class);
                Intent intent = new Intent();
                intent.setClass(context, ResidencePatrolPopActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("type", 1);//0 新增 1:修改 2:整改
                startActivityForResult(intent, 200);
            } else {
                ResidencePatrolRecord patrolRecord = new ResidencePatrolRecord();
                patrolRecord.setResidenceName(residenceName);
                // residenceId arrives as a string from the QR JSON and is turned into an Integer
                // for the record.
                patrolRecord.setResidenceId(Integer.valueOf(residenceId));
                patrolRecord.setRecordDate(currentDate);
                Intent intent = new Intent();
                intent.setClass(context, ResidencePatrolPopActivity.class);
                intent.putExtra("data", patrolRecord);
                intent.putExtra("type", 0);//0 新增 1:修改 2:整改
                startActivityForResult(intent, 200);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 666) {//扫描二维码
                // The scan text must be a JSON object with id, name and areaId; an empty result,
                // unparsable JSON, a missing or different areaId, or an empty id or name each
                // shows an error popup and stops.
                String scanResult = CameraScan.parseScanResult(data);
                if (!ValidateUtil.isStringValid(scanResult)) {
                    UiUtils.showKnowPopup(context, "查无宿舍");
                    return;
                }
                int schoolId = ConstantsData.loginData.getArea_id();
                String residenceId;
                String residenceName;
                Integer areaId;
                try {
                    JSONObject obj = JSONObject.parseObject(scanResult);
                    residenceId = obj.getString("id");
                    residenceName = obj.getString("name");
                    areaId = obj.getInteger("areaId");
                } catch (RuntimeException e) {
                    UiUtils.showKnowPopup(context, "宿舍二维码有误");
                    return;
                }
                // A code is accepted only for the logged-in user's area, so codes from other
                // schools are rejected.
                if (areaId == null || areaId != schoolId) {
                    UiUtils.showKnowPopup(context, "宿舍二维码有误");
                    return;
                }
                if (!ValidateUtil.isStringValid(residenceId) || !ValidateUtil.isStringValid(residenceName)) {
                    UiUtils.showKnowPopup(context, "宿舍二维码有误");
                } else {
                    // Both checks passed; the server now decides whether to open an existing
                    // record or a new one.
                    jumpToActivity(residenceId, residenceName);
                }
            } else {
                //刷新table数据
                refresh();
            }
        }
    }


}
