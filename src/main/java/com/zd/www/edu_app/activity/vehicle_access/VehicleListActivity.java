/*
 * Shows vehicle records in a paged table with locked headers, and lets the user add, edit, extend,
 * delete and filter them. initData loads the option lists (plate type and color, vehicle type and
 * color, owner type, status) into the static lists and lookup maps. Only after that does it call
 * getList, which needs those maps to turn numeric codes into labels. getList pages through results
 * using currentPage, and refresh resets paging after any change made in a popup. The inner popups
 * read and write the activity's search state and shared view fields. Teacher and file picks come
 * back through onActivityResult into views that the edit popup created.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.bean.Vehicle;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 车辆管理
 */
public class VehicleListActivity extends BaseActivity {


    /**
     * Created by the first non-empty page in getList and null until then. getList uses that null
     * to tell the first display apart from a later load-more.
     */
    private LockTableView tableView;

    /**
     * One-based number of the next page to request. getList increments it after each non-empty
     * page, and refresh sets it back to 1. A value of 1 is also the signal to clear list before
     * adding rows.
     */
    private int currentPage = 1;
    /**
     * All rows fetched so far across pages, in display order. Row clicks index into it, so it must
     * stay aligned with the table data built from it.
     */
    private List<Vehicle> list = new ArrayList<>();

    /**
     * Filter state kept between openings of filterPopup. The id goes into the list request, and
     * the name is what the selector shows as checked. The id is null when 全部 is chosen.
     */
    private IdNameBean relateTypeSearch = new IdNameBean();
    private IdNameBean ownerTypeSearch = new IdNameBean();
    private IdNameBean statusSearch = new IdNameBean();
    /**
     * Name filter text, copied from the filter sheet only when its confirm button is pressed.
     */
    private String nameSearch;


    private LinearLayout llTableContainer;

    /**
     * Value-to-option lookups built from the matching enum lists in initData, which getList uses
     * to fill each Vehicle's display strings. They stay null until the first /park/vehicle
     * response arrives.
     */
    public static Map<Integer, ValueTextBean> plateTypeMap;
    public static Map<Integer, ValueTextBean> plateColorMap;
    public static Map<Integer, ValueTextBean> vehicleTypeMap;
    public static Map<Integer, ValueTextBean> vehicleColorMap;
    public static Map<Integer, ValueTextBean> vehicleOwnerTypeMap;
    public static Map<Integer, ValueTextBean> statusMap;


    /**
     * Option lists in server order. The popups build selector items from them, so a selector
     * position maps straight to the same index here, or to the index one lower where 全部 is put
     * first.
     */
    public static List<ValueTextBean> plateTypeEnums;
    public static List<ValueTextBean> plateColorEnums;
    public static List<ValueTextBean> vehicleTypeEnums;
    public static List<ValueTextBean> vehicleColorEnums;
    public static List<ValueTextBean> vehicleOwnerTypeEnums;
    public static List<ValueTextBean> statusEnums;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_vehicle_list);
        setTitle("车辆管理");
        setRightIcon(R.mipmap.ic_add_white);

        // Views are bound before the first request is sent, so the callbacks of that request find
        // the table container ready.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {

        // Loads all option lists in one call. getList is chained inside the callback so the lookup
        // maps exist before any row is translated.
        NetUtils.request(context, "/park/vehicle", null, data -> {
            plateTypeEnums = NetUtils.getListFromMap(data, "plateTypeEnums", ValueTextBean.class);
            // Collectors.toMap throws IllegalStateException on a repeated key, so each option list
            // must hold distinct values. The map keeps the whole option, so both value and text
            // stay reachable.
            plateTypeMap = plateTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, v -> v));

            plateColorEnums = NetUtils.getListFromMap(data, "plateColorEnums", ValueTextBean.class);
            plateColorMap = plateColorEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, v -> v));

            vehicleTypeEnums = NetUtils.getListFromMap(data, "vehicleTypeEnums", ValueTextBean.class);
            vehicleTypeMap = vehicleTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, v -> v));

            vehicleColorEnums = NetUtils.getListFromMap(data, "vehicleColorEnums", ValueTextBean.class);
            vehicleColorMap = vehicleColorEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, v -> v));

            vehicleOwnerTypeEnums = NetUtils.getListFromMap(data, "vehicleOwnerTypeEnums", ValueTextBean.class);
            vehicleOwnerTypeMap = vehicleOwnerTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, v -> v));

            statusEnums = NetUtils.getListFromMap(data, "statusEnums", ValueTextBean.class);
            statusMap = statusEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, v -> v));

            getList();
        });
    }

    /**
     * Fetches page currentPage (20 rows) with the current filters and appends it to list. It then
     * rewrites every row's labels and hands the whole table over again.
     */
    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);

        // Filter ids are null when 全部 was chosen and are put into the params as they are.
        params.put("relateType", relateTypeSearch.getId());
        params.put("ownerType", ownerTypeSearch.getId());
        params.put("status", statusSearch.getId());
        params.put("name", nameSearch);

        NetUtils.request(context, "/park/vehicle/list", params, data -> {
            List<Vehicle> resList = NetUtils.getListInPage(data, Vehicle.class);

            // A non-empty page is merged. An empty page ends paging, or shows the empty layout
            // when it was the first page.
            if (ValidateUtil.isListValid(resList)) {
                // Clearing only here means a refresh keeps the old rows on screen until the new
                // first page arrives.
                if (currentPage == 1) list.clear();
                list.addAll(resList);

                // Labels are filled for the whole list, not just the new page. A code missing from
                // its map leaves that label as it was.
                for (Vehicle vehicle : list) {
                    ValueTextBean vt = plateTypeMap.get(vehicle.getPlateType());
                    if (vt != null) vehicle.setPlateTypeStr(vt.getText());

                    vt = plateColorMap.get(vehicle.getPlateColor());
                    if (vt != null) vehicle.setPlateColorStr(vt.getText());

                    vt = vehicleTypeMap.get(vehicle.getType());
                    if (vt != null) vehicle.setVehicleTypeStr(vt.getText());

                    vt = vehicleColorMap.get(vehicle.getColor());
                    if (vt != null) vehicle.setVehicleColorStr(vt.getText());

                    vt = vehicleOwnerTypeMap.get(vehicle.getOwnerType());
                    if (vt != null) vehicle.setOwnerTypeStr(vt.getText());

                    vt = statusMap.get(vehicle.getStatus());
                    if (vt != null) vehicle.setStatusStr(vt.getText());
                }

                // Table data is rebuilt from all rows every time rather than appended.
                LockTableData tableData = DataHandleUtil.generateVehicleTableData(list);

                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    // Later pages replace the table's data and close the load-more indicator that
                    // onLoadMore started.
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // Example: after pages 1 and 2 have loaded, currentPage is 3, so the next scroll
                // to the end asks for page 3.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // An empty later page means the end was reached. The indicator is closed and
                    // load-more stays off until refresh clears the flag.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds the table once from the first page's data; later pages go through setTableDatas
     * instead. The row click position is one higher than the index in list, hence the position - 1
     * lookup in the click listener.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());

        // The first row and first column stay fixed while scrolling. The first four columns get
        // set widths, and the other columns are bounded by the min and max widths.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 85)
                .setColumnWidth(1, 75)
                .setColumnWidth(2, 60)
                .setColumnWidth(3, 70)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)    //点击行的背景选中色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mDatas) {
                        mTableView.refreshComplete();
                    }

                    // Load-more only asks getList for the next page, because currentPage carries
                    // the position.
                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mDatas) {
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> selectOperation(list.get(position - 1)))
                .show();

        // Paging comes only from scrolling to the end. Pull refresh is off, so the onRefresh
        // callback above just closes its indicator.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);

    }

    /**
     * Builds the action menu for one row. The view actions appear only when the row has a driving
     * licence file, a relationship proof file or a content id; extend, edit and delete are always
     * offered. The chosen label is matched by text in the switch, so menu labels and case labels
     * must be identical.
     */
    private void selectOperation(Vehicle vehicle) {
        final List<String> operationList = new ArrayList<>();
        if (ValidateUtil.isStringValid(vehicle.getDrivingLicense())) {
            operationList.add("查看行驶证");
        }
        if (ValidateUtil.isStringValid(vehicle.getRelationshipEvidence())) {
            operationList.add("查看关系证明");
        }
        if (vehicle.getContentId() != null) {
            operationList.add("查看详情");
        }
        operationList.add("车辆延期");
        operationList.add("修改");
        operationList.add("删除");
        String[] array = DataHandleUtil.stringList2StringArray(operationList);

        new XPopup.Builder(context).asCenterList("请选择操作", array, null, (pos, text) -> {
            switch (text) {
                case "查看行驶证":
                    FileUtils.previewFile(context, vehicle.getDrivingLicense(), "行驶证");
                    break;
                case "查看关系证明":
                    FileUtils.previewFile(context, vehicle.getRelationshipEvidence(), "关系证明");
                    break;
                case "查看详情":
                    viewContentHtml(vehicle);
                    break;
                case "车辆延期":
                    UiUtils.showCustomPopup(context, new delayPopup(vehicle));
                    break;
                case "修改":
                    UiUtils.showCustomPopup(context, new UpdatePopup(vehicle));
                    break;
                case "删除":
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(vehicle.getId()));
                    break;
            }
        }).show();
    }

    /**
     * Requests the row's rendered document by id and contentId, and passes the docHtml result to
     * OAHelper for display.
     */
    private void viewContentHtml(Vehicle vehicle) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", vehicle.getId());
        params.put("contentId", vehicle.getContentId());
        NetUtils.request(context, "/park/vehicle/viewContent", params, data -> {
            OAResult html = NetUtils.getObjFromMap(data, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(context, null, html);
        });
    }

    /**
     * Deletes one vehicle by id and, on success, reloads from page 1.
     */
    private void delete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);

        NetUtils.request(context, "/park/vehicle/delete", params, data -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Resets paging and reloads. setNoMore(false) re-enables load-more after an earlier empty page
     * turned it off. Called after save, update, delete, extend and filter changes.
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

        // iv_right is the add icon set in onCreate. An UpdatePopup with null data runs in add
        // mode.
        switch (v.getId()) {
            case R.id.iv_right:
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new filterPopup());
                break;
        }
    }

    /**
     * Handles results from activities started by UpdatePopup: 14 is the related teacher, 666 the
     * driving licence file and 6667 the relationship proof. It writes into tvRelateName, evOwner,
     * llFile and llFile2, which only UpdatePopup.onCreate assigns. These codes therefore rely on
     * that popup having been created.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14://选择关联教师
                    // The teacher id is kept in the view's tag and sent as relateId on submit. The
                    // name also fills the owner field, but only if that field is still empty.
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    tvRelateName.setText(name);
                    tvRelateName.setTag(id);
                    if (evOwner.getText().toString().equals("")) {
                        evOwner.setText(name);
                    }
                    break;
                case 666://选择文件
                    // The selected file is uploaded first. Only once the upload returns a URL is a
                    // row added, with the file name as text and the URL as the tag that
                    // getFileUrls later reads.
                    FileUtils.handleFileSelect(data, null, (fileName, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath
                                , fileUrl -> {
                                    View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                                    TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                                    tvName.setText(fileName);
                                    tvName.setTag(fileUrl);
                                    v.findViewById(R.id.iv_clear).setOnClickListener(v1 -> llFile.removeView(v));
                                    UiUtils.setWidthAndHeight(v, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));

                                    // Existing rows are removed before adding, so a new upload
                                    // replaces any earlier file, including one shown by setFile.
                                    llFile.removeAllViews();
                                    llFile.addView(v);
                                });
                    });
                    break;
                // Same flow as request code 666, but it fills the relationship proof container.
                case 6667://文件2
                    FileUtils.handleFileSelect(data, null, (fileName, filePath) -> {
                        UploadUtils.uploadSingleFile(context, filePath, fileUrl -> {
                            View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                            TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                            tvName.setText(fileName);
                            tvName.setTag(fileUrl);
                            v.findViewById(R.id.iv_clear).setOnClickListener(v1 -> llFile2.removeView(v));
                            UiUtils.setWidthAndHeight(v, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));

                            llFile2.removeAllViews();
                            llFile2.addView(v);
                        });
                    });
                    break;
            }
        }
    }

    /**
     * Views of the current UpdatePopup, kept on the activity so onActivityResult can reach them.
     * Each new popup overwrites them.
     */
    private TextView tvRelateName;
    private EditText evOwner;
    private LinearLayout llFile;
    private LinearLayout llFile2;

    /**
     * Bottom sheet for adding (data null) or editing one vehicle. Choice fields show the option
     * text and keep the option value in their tag, and submit sends the tags. A choice field that
     * was never picked or prefilled therefore sends a null tag.
     */
    public class UpdatePopup extends BottomPopupView {
        private Vehicle data;

        public UpdatePopup(Vehicle data) {
            super(context);
            this.data = data;
        }

        private TextView tvTitle;
        private TextView tvOwnerType;
        private EditText evPlateNo;
        private TextView tvPlateType;
        private TextView tvPlateColor;
        private TextView tvType;
        private TextView tvColor;
        private TextView tvNote;
        private TextView tvStartTime;
        private TextView tvEndTime;


        @Override
        protected void onCreate() {
            super.onCreate();

            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增车辆信息" : "修改车辆信息");

            // Assigns the activity field, so a teacher pick returns into this popup.
            tvRelateName = findViewById(R.id.tv_relate_name);
            tvRelateName.setOnClickListener(v -> selectTeacher());

            evOwner = findViewById(R.id.et_owner);

            tvOwnerType = findViewById(R.id.tv_owner_type);
            tvOwnerType.setOnClickListener(v -> selectOwnerType());

            evPlateNo = findViewById(R.id.et_plate_no);

            tvPlateType = findViewById(R.id.tv_plate_type);
            tvPlateType.setOnClickListener(v -> selectPlateType());
            tvPlateColor = findViewById(R.id.tv_plate_color);
            tvPlateColor.setOnClickListener(v -> selectPlateColor());

            tvType = findViewById(R.id.tv_type);
            tvType.setOnClickListener(v -> selectVehicleType());
            tvColor = findViewById(R.id.tv_color);
            tvColor.setOnClickListener(v -> selectVehicleColor());

            tvNote = findViewById(R.id.et_note);

            tvStartTime = findViewById(R.id.tv_start_time);
            tvStartTime.setOnClickListener(v -> selectDate(tvStartTime));
            tvEndTime = findViewById(R.id.tv_end_time);
            tvEndTime.setOnClickListener(v -> selectDate(tvEndTime));

            // The picker is started with request code 666 here and 6667 below, and its result
            // arrives in the activity's onActivityResult.
            findViewById(R.id.btn_file).setOnClickListener(v ->
                    ImageUtil.selectImage(context, 1, 666));
            llFile = findViewById(R.id.ll_file);

            findViewById(R.id.btn_file2).setOnClickListener(v ->
                    ImageUtil.selectImage(context, 1, 6667));
            llFile2 = findViewById(R.id.ll_file2);

            // In edit mode every field is prefilled, tags included, so an unchanged field sends
            // the stored value again.
            if (data != null) {
                tvRelateName.setText(data.getRelateName());
                tvRelateName.setTag(data.getRelateId());
                evOwner.setText(data.getOwner());

                tvOwnerType.setText(data.getOwnerTypeStr());
                tvOwnerType.setTag(data.getOwnerType());
                evPlateNo.setText(data.getPlateNo());
                tvPlateType.setText(data.getPlateTypeStr());
                tvPlateType.setTag(data.getPlateType());
                tvPlateColor.setText(data.getPlateColorStr());
                tvPlateColor.setTag(data.getPlateColor());
                tvType.setText(data.getVehicleTypeStr());
                tvType.setTag(data.getType());
                tvColor.setText(data.getVehicleColorStr());
                tvColor.setTag(data.getColor());

                tvNote.setText(data.getNote());

                tvStartTime.setText(data.getStartTime());
                tvEndTime.setText(data.getEndTime());

                setFile(data);
            }

            // Validation runs first, and only owner and plate number are required.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> params = new HashMap<>();

                    params.put("owner", evOwner.getText());
                    params.put("ownerType", tvOwnerType.getTag());
                    params.put("relateId", tvRelateName.getTag());
                    params.put("relateName", tvRelateName.getText());

                    params.put("plateNo", evPlateNo.getText());
                    params.put("plateType", tvPlateType.getTag());
                    params.put("plateColor", tvPlateColor.getTag());
                    params.put("type", tvType.getTag());
                    params.put("color", tvColor.getTag());

                    params.put("note", tvNote.getText());

                    params.put("startTime", tvStartTime.getText());
                    params.put("endTime", tvEndTime.getText());

                    // Each file container is flattened into a "|"-joined list of URLs. An empty
                    // container sends an empty string.
                    params.put("drivingLicense", getFileUrls(llFile));
                    params.put("relationshipEvidence", getFileUrls(llFile2));

                    String url;
                    // The mode decides the endpoint and whether id is sent: save without id for a
                    // new vehicle, update with the existing id for an edit.
                    if (data == null) {
                        url = "/park/vehicle/save";
                    } else {
                        url = "/park/vehicle/update";
                        params.put("id", data.getId());
                    }
                    // On success the list reloads from page 1 before the popup closes.
                    NetUtils.request(context, url, params, data -> {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                        UpdatePopup.this.dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });
        }


        /**
         * Shows files that are already stored as removable rows, with the stored URL as tag so
         * resubmitting keeps them. Clearing a row drops that file from the next submit.
         */
        private void setFile(Vehicle data) {
            String file = data.getDrivingLicense();
            if (ValidateUtil.isStringValid(file)) {
                View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                tvName.setText("行驶证[已上传]");
                tvName.setTag(file);
                v.findViewById(R.id.iv_clear).setOnClickListener(v1 -> llFile.removeView(v));
                UiUtils.setWidthAndHeight(v, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile.addView(v);
            }

            file = data.getRelationshipEvidence();
            if (ValidateUtil.isStringValid(file)) {
                View v = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = (TextView) v.findViewById(R.id.tv_name);
                tvName.setText("关系证明[已上传]");
                tvName.setTag(file);
                v.findViewById(R.id.iv_clear).setOnClickListener(v1 -> llFile2.removeView(v));
                UiUtils.setWidthAndHeight(v, FrameLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile2.addView(v);
            }
        }


        /**
         * Joins the tag of each row's tv_name with "|" and no trailing separator. Example: tags
         * a.jpg and b.jpg give a.jpg|b.jpg, one row gives just its tag, and no rows give an empty
         * string.
         */
        private String getFileUrls(LinearLayout ll) {
            if (ll.getChildCount() == 0) return "";

            StringBuilder urls = new StringBuilder();
            for (int i = 0; i < ll.getChildCount(); i++) {
                TextView v = ll.getChildAt(i).findViewById(R.id.tv_name);
                urls.append(v.getTag().toString()).append(i == ll.getChildCount() - 1 ? "" : "|");
            }

            return urls.toString();
        }


        /**
         * Checks fields in order and returns at the first failure with its message, so only one
         * problem is reported at a time.
         */
        private CheckResult check() {
            CheckResult checkResult = new CheckResult();

            if (TextUtils.isEmpty(evOwner.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先填写使用人");
                return checkResult;
            }
            if (TextUtils.isEmpty(evPlateNo.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先填写车牌号");
                return checkResult;
            }

            checkResult.setOK(true);
            return checkResult;
        }


        /**
         * Preselects the option whose text matches the field's current text. The picked position
         * then indexes vehicleOwnerTypeEnums directly to get the value for the tag.
         */
        private void selectOwnerType() {
            String[] items = DataHandleUtil.list2StringArray(vehicleOwnerTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            int selectPos = SelectorUtil.getCheckedPosition(tvOwnerType == null ? "" : tvOwnerType.getText().toString(), items);
            SelectorUtil.showSingleSelector(context, "请选择使用人类型", items
                    , null, selectPos, true, (pos, text) -> {
                        tvOwnerType.setText(text);
                        tvOwnerType.setTag(vehicleOwnerTypeEnums.get(pos).getValue());
                    });
        }


        /**
         * Passes -1 rather than a checked position computed from the current text. The picked
         * position indexes plateTypeEnums directly.
         */
        private void selectPlateType() {
            String[] items = DataHandleUtil.list2StringArray(plateTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车牌类型", items
                    , null, -1, true, (pos, text) -> {
                        tvPlateType.setText(text);
                        tvPlateType.setTag(plateTypeEnums.get(pos).getValue());
                    });
        }

        private void selectPlateColor() {
            String[] items = DataHandleUtil.list2StringArray(plateColorEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车牌颜色", items
                    , null, -1, true, (pos, text) -> {
                        tvPlateColor.setText(text);
                        tvPlateColor.setTag(plateColorEnums.get(pos).getValue());
                    });
        }

        private void selectVehicleType() {
            String[] items = DataHandleUtil.list2StringArray(vehicleTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车辆类型", items
                    , null, -1, true, (pos, text) -> {
                        tvType.setText(text);
                        tvType.setTag(vehicleTypeEnums.get(pos).getValue());
                    });
        }

        private void selectVehicleColor() {
            String[] items = DataHandleUtil.list2StringArray(vehicleColorEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车辆颜色", items
                    , null, -1, true, (pos, text) -> {
                        tvColor.setText(text);
                        tvColor.setTag(vehicleColorEnums.get(pos).getValue());
                    });
        }

        /**
         * Opens the teacher picker in single mode with the current teacher id. It is started from
         * the activity with code 14 so that the activity's onActivityResult receives the pick.
         */
        private void selectTeacher() {
            Intent it = new Intent(context, SelectTeacherActivity.class);
            it.putExtra("ids", tvRelateName.getTag() == null ? "" : tvRelateName.getTag().toString());
            it.putExtra("isSingle", true);
            VehicleListActivity.this.startActivityForResult(it, 14);
        }

        /**
         * Shared by the start and end date fields. The picked date is written as yyyy-MM-dd text
         * and sent as it is on submit.
         */
        private void selectDate(TextView tv) {
            TimeUtil.selectDateTime(((Activity) context), "请选择日期"
                    , false, true, false, (date, v) -> tv.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd")));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_vehicle_add;
        }
    }

    /**
     * 延期
     */
    public class delayPopup extends BottomPopupView {
        private Vehicle data;

        public delayPopup(Vehicle data) {
            super(context);
            this.data = data;
        }

        private LinearLayout llPopup;

        private TextView tvEndTime;

        /**
         * Builds a one-field sheet prefilled with the vehicle's current end time. The confirm
         * action rejects an empty date, then posts the single id under ids with the new end time
         * and reloads from page 1.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请选择到期日期", "确定", () -> {
                if (!ValidateUtil.isStringValid(tvEndTime.getText().toString())) {
                    UiUtils.showInfo(context, "到期日期不能为空");
                    return;
                }

                Map<String, Object> params = new HashMap<>();
                params.put("ids", data.getId());
                params.put("endTime", tvEndTime.getText().toString());
                NetUtils.request(context, "/park/vehicle/delayEndTime", params, data -> {
                    refresh();
                    delayPopup.this.dismiss();
                });

            });


            // The field is created after setBaseViews because it is added to llPopup. The confirm
            // action reads tvEndTime only when pressed, and by then it is set.
            tvEndTime = JUtil.getTextView(context, llPopup, "到期时间", data.getEndTime(), true, v ->
                    TimeUtil.selectDateTime(((Activity) context), "请选择日期", false, true
                            , false, (date, v2) -> tvEndTime.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"))));

        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * 筛选
     */
    public class filterPopup extends BottomPopupView {

        public filterPopup() {
            super(context);
        }

        private LinearLayout llPopup;

        private TextView tvRelateType;
        private TextView tvOwnerType;
        private TextView tvStatus;
        private EditText etName;


        /**
         * Each selector updates both its field and the shared search bean at once, so a pick is
         * kept even if the sheet is closed without confirming. The name text and the reload happen
         * only on confirm.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                nameSearch = etName.getText().toString();
                refresh();
                filterPopup.this.dismiss();
            });


            tvRelateType = JUtil.getTextView(context, llPopup, "车辆检索"
                    , relateTypeSearch == null ? null : relateTypeSearch.getName(), false, () -> {
                        // Relate type ids are the positions themselves: 校内 gives 1, 校外 gives 2 and
                        // 全部 gives null.
                        String[] items = {"全部", "校内", "校外",};
                        int selectPos = SelectorUtil.getCheckedPosition(relateTypeSearch == null ? null : relateTypeSearch.getName(), items);
                        SelectorUtil.showSingleSelector(context, "请选择"
                                , items, null, selectPos, true, (pos, text) -> {
                                    tvRelateType.setText(text);
                                    tvRelateType.setTag(pos == 0 ? null : pos);

                                    relateTypeSearch.setName(text);
                                    relateTypeSearch.setId(pos == 0 ? null : pos);
                                });
                    });

            tvOwnerType = JUtil.getTextView(context, llPopup, "使用人类型"
                    , ownerTypeSearch == null ? null : ownerTypeSearch.getName(), false, () -> {
                        List<String> list = vehicleOwnerTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList());
                        // 全部 is put first, so the enum index is pos - 1. Example: with owner types
                        // [A, B], the items are [全部, A, B]; picking pos 2 stores B's value and pos
                        // 0 stores null.
                        list.add(0, "全部");
                        String[] items = DataHandleUtil.list2StringArray(list);
                        int selectPos = SelectorUtil.getCheckedPosition(ownerTypeSearch == null ? null : ownerTypeSearch.getName(), items);
                        SelectorUtil.showSingleSelector(context, "请选择"
                                , items, null, selectPos, true, (pos, text) -> {
                                    tvOwnerType.setText(text);
                                    tvOwnerType.setTag(pos == 0 ? null : vehicleOwnerTypeEnums.get(pos - 1).getValue());

                                    ownerTypeSearch.setName(text);
                                    ownerTypeSearch.setId(pos == 0 ? null : vehicleOwnerTypeEnums.get(pos - 1).getValue());
                                });
                    });

            tvStatus = JUtil.getTextView(context, llPopup, "审核状态"
                    , statusSearch != null ? statusSearch.getName() : null, false, () -> {
                        // Built the same way as the owner type list: the status value comes from
                        // statusEnums at pos - 1, and 全部 clears the filter.
                        List<String> list = statusEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList());
                        list.add(0, "全部");
                        String[] items = DataHandleUtil.list2StringArray(list);
                        int selectPos = SelectorUtil.getCheckedPosition(statusSearch == null ? null : statusSearch.getName(), items);
                        SelectorUtil.showSingleSelector(context, "请选择"
                                , items, null, selectPos, true, (pos, text) -> {
                                    tvStatus.setText(text);
                                    tvStatus.setTag(pos == 0 ? null : statusEnums.get(pos - 1).getValue());


                                    statusSearch.setName(text);
                                    statusSearch.setId(pos == 0 ? null : statusEnums.get(pos - 1).getValue());
                                });
                    });

            // Prefilled with the last applied name, so reopening the sheet shows the current
            // filter.
            etName = JUtil.getEditText(context, llPopup, "名称", nameSearch, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
