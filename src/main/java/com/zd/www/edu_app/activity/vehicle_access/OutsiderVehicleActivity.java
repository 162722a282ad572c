/*
 * Shows the vehicles registered to one outsider, whose id and name come from the launching intent,
 * and lets the user add, edit and delete them unless the screen was opened with forView. On start
 * it loads five value/text dictionaries from "/outsider" into static lists and lookup maps, then
 * fetches the vehicle list and fills each vehicle's display strings from those maps. The bottom
 * popup edits one vehicle: each picker stores the chosen dictionary value as its TextView's tag,
 * and each file area keeps uploaded file URLs as tags on inflated rows; submit sends all of them,
 * then reloads the list. File picks come back through onActivityResult with request codes 666 and
 * 6667 and are written into llFile and llFile2, which only the popup assigns, so the popup must be
 * open before a pick result arrives.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.OutsiderVehicleListAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.bean.Vehicle;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class OutsiderVehicleActivity extends BaseActivity {
    private OutsiderVehicleListAdapter adapter;
    /**
     * Replaced by getList with each new response and handed to the adapter, so the item click
     * listener can index it with the adapter's position.
     */
    private List<Vehicle> vehicleList = new ArrayList<>();
    // 车牌类型字典
    public static List<ValueTextBean> plateTypeEnums;
    /**
     * Keyed by each entry's value and rebuilt by every successful initData; Collectors.toMap
     * throws IllegalStateException if two entries share a value.
     */
    public static Map<Integer, ValueTextBean> plateTypeMap;
    // 车牌颜色字典
    public static List<ValueTextBean> plateColorEnums;
    public static Map<Integer, ValueTextBean> plateColorMap;
    // 车辆类型字典
    public static List<ValueTextBean> vehicleTypeEnums;
    public static Map<Integer, ValueTextBean> vehicleTypeMap;
    // 车身颜色字典
    public static List<ValueTextBean> vehicleColorEnums;
    public static Map<Integer, ValueTextBean> vehicleColorMap;
    // 状态字典
    public static List<ValueTextBean> statusEnums;
    public static Map<Integer, ValueTextBean> statusMap;
    /**
     * Assigned in UpdatePopup.onCreate rather than by the activity; onActivityResult adds uploaded
     * file rows to them and getFileUrls reads them on submit.
     */
    private LinearLayout llFile, llFile2;
    private RecyclerView mRecyclerView;
    /**
     * Set to -1 when the intent has no "ownerId" extra; sent unchanged as the owner in every list,
     * add, delete and save request.
     */
    private Integer ownerId;
    /**
     * When true, the add icon is not shown, add() is never reached, and the adapter receives the
     * same flag.
     */
    private boolean forView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_vehicle);
        forView = getIntent().getBooleanExtra("forView", false);
        if (!forView) {
            setRightIcon(R.mipmap.ic_add_white);
        }
        initView();
        initData();
    }

    private void initView() {
        String ownerName = getIntent().getStringExtra("ownerName");
        ownerId = getIntent().getIntExtra("ownerId", -1);
        setTitle(ownerName + "车辆信息");
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        // getList is called only inside this callback because it looks up every vehicle code in
        // the five maps, which must already exist.
        NetUtils.request(context, "/outsider", null, res -> {
            plateTypeEnums = NetUtils.getListFromMap(res, "plateTypeEnums", ValueTextBean.class);
            plateTypeMap = plateTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, e -> e));
            plateColorEnums = NetUtils.getListFromMap(res, "plateColorEnums", ValueTextBean.class);
            plateColorMap = plateColorEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, e -> e));
            vehicleTypeEnums = NetUtils.getListFromMap(res, "vehicleTypeEnums", ValueTextBean.class);
            vehicleTypeMap = vehicleTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, e -> e));
            vehicleColorEnums = NetUtils.getListFromMap(res, "vehicleColorEnums", ValueTextBean.class);
            vehicleColorMap = vehicleColorEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, e -> e));
            statusEnums = NetUtils.getListFromMap(res, "statusEnums", ValueTextBean.class);
            statusMap = statusEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, e -> e));
            getList();
        });
    }

    /**
     * Loads the owner's vehicles and turns each numeric code into display text through the
     * matching map; a code with no dictionary entry leaves that string unset. A valid list is
     * shown with the success layout; an empty or invalid one shows the empty layout.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("ownerId", ownerId);
        NetUtils.request(context, "/outsider/vehicleList", params, res -> {
            // Reassigning the field here keeps the click handler's vehicleList.get(position)
            // aligned with what setNewData shows below.
            vehicleList = NetUtils.getListFromMap(res, "rows", Vehicle.class);
            if (ValidateUtil.isListValid(vehicleList)) {
                for (Vehicle vehicle : vehicleList) {
                    ValueTextBean plateType = plateTypeMap.get(vehicle.getPlateType());
                    if (plateType != null) {
                        vehicle.setPlateTypeStr(plateType.getText());
                    }
                    ValueTextBean plateColor = plateColorMap.get(vehicle.getPlateColor());
                    if (plateColor != null) {
                        vehicle.setPlateColorStr(plateColor.getText());
                    }
                    ValueTextBean vehicleType = vehicleTypeMap.get(vehicle.getType());
                    if (vehicleType != null) {
                        vehicle.setVehicleTypeStr(vehicleType.getText());
                    }
                    ValueTextBean vehicleColor = vehicleColorMap.get(vehicle.getColor());
                    if (vehicleColor != null) {
                        vehicle.setVehicleColorStr(vehicleColor.getText());
                    }
                    ValueTextBean status = statusMap.get(vehicle.getStatus());
                    if (status != null) {
                        vehicle.setStatusStr(status.getText());
                    }
                }
                adapter.setNewData(vehicleList);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new OutsiderVehicleListAdapter(this, R.layout.item_outsider_vehicle, vehicleList, forView);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(true), the alpha-in animation plays only the first time each item
        // appears, not on every rebind while scrolling.
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Vehicle vehicle = vehicleList.get(position);
            switch (view.getId()) {
                case R.id.btn_delete:
                    delete(vehicle.getId());
                    break;
                case R.id.btn_driving_license:
                    if (ValidateUtil.isStringValid(vehicle.getDrivingLicense())) {
                        FileUtils.previewFile(context, vehicle.getDrivingLicense(), "行驶证");
                    }
                    break;
                case R.id.btn_relation_ship_evidence:
                    if (ValidateUtil.isStringValid(vehicle.getRelationshipEvidence())) {
                        FileUtils.previewFile(context, vehicle.getRelationshipEvidence(), "关系证明");
                    }
                    break;
                case R.id.btn_edit:
                    // Passing the clicked vehicle opens the popup in edit mode, with its current
                    // values filled in.
                    UiUtils.showCustomPopup(context, new UpdatePopup(vehicle));
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Deletes only after the user confirms; the request carries both ownerId and the vehicle id,
     * and a success reloads the list.
     */
    private void delete(int id) {
        UiUtils.showConfirmPopup(context, "确认删除车辆?", () -> {
            Map<String, Object> params = new HashMap<>();
            params.put("ownerId", ownerId);
            params.put("id", id);
            NetUtils.request(context, "/outsider/vehicleDelete", params, res -> {
                UiUtils.showSuccess(context, "操作成功");
                getList();
            });
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // Checks forView again even though the icon is only set when forView is false.
                if (!forView) {
                    add();
                }
                break;
        }
    }

    /**
     * Asks the server first whether a vehicle may be added; the create popup (data null) opens
     * only when "isOk" is Boolean true, while a missing or false value opens nothing.
     */
    private void add() {
        Map<String, Object> params = new HashMap<>();
        params.put("ownerId", ownerId);
        NetUtils.request(context, "/outsider/vehicleAdd", params, res -> {
            Boolean isOk = (Boolean) res.get("isOk");
            if (isOk != null && isOk) {
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored, so an existing file row stays in place.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Driving licence pick from the popup's btn_file: the file is uploaded, then one
                // row is shown in llFile whose tv_name holds the file name as text and the
                // returned URL as its tag, which getFileUrls later reads.
                case 666:
                    FileUtils.handleFileSelect(data, null, (name, path) -> UploadUtils.uploadSingleFile(context, path, url -> {
                        View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        tvName.setText(name);
                        tvName.setTag(url);
                        itemView.findViewById(R.id.iv_clear).setOnClickListener(v1 -> llFile.removeView(itemView));
                        UiUtils.setWidthAndHeight(itemView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                        // Clearing first keeps at most one driving licence row, so a new pick
                        // replaces the earlier file instead of adding to it.
                        llFile.removeAllViews();
                        llFile.addView(itemView);
                    }));
                    break;
                // Relationship evidence pick from btn_file2, handled the same way as code 666 but
                // written into llFile2.
                case 6667:
                    FileUtils.handleFileSelect(data, null, (name, path) -> UploadUtils.uploadSingleFile(context, path, url -> {
                        View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                        TextView tvName = itemView.findViewById(R.id.tv_name);
                        tvName.setText(name);
                        tvName.setTag(url);
                        itemView.findViewById(R.id.iv_clear).setOnClickListener(v1 -> llFile2.removeView(itemView));
                        UiUtils.setWidthAndHeight(itemView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                        llFile2.removeAllViews();
                        llFile2.addView(itemView);
                    }));
                    break;
                // Any other successful result reloads the vehicle list.
                default:
                    getList();
                    break;
            }
        }
    }

    /**
     * Create/edit form for one vehicle: data is null when it opens from add() and holds the
     * clicked vehicle when it opens from edit, and this choice sets both the title and the
     * endpoint used on submit.
     */
    public class UpdatePopup extends BottomPopupView {
        private Vehicle data;
        private EditText evPlateNo;
        private TextView tvTitle, tvPlateType, tvPlateColor, tvType, tvColor;

        public UpdatePopup(Vehicle data) {
            super(OutsiderVehicleActivity.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(data == null ? "新增车辆信息" : "修改车辆信息");
            evPlateNo = findViewById(R.id.et_plate_no);
            tvPlateType = findViewById(R.id.tv_plate_type);
            tvPlateType.setOnClickListener(v -> selectPlateType());
            tvPlateColor = findViewById(R.id.tv_plate_color);
            tvPlateColor.setOnClickListener(v -> selectPlateColor());
            tvType = findViewById(R.id.tv_type);
            tvType.setOnClickListener(v -> selectVehicleType());
            tvColor = findViewById(R.id.tv_color);
            tvColor.setOnClickListener(v -> selectVehicleColor());
            findViewById(R.id.btn_file).setOnClickListener(v ->
                    ImageUtil.selectImage(context, 1, 666));
            llFile = findViewById(R.id.ll_file);
            findViewById(R.id.btn_file2).setOnClickListener(v ->
                    ImageUtil.selectImage(context, 1, 6667));
            llFile2 = findViewById(R.id.ll_file2);
            // Restoring the stored codes as tags, not just the display text, means an unchanged
            // field still sends its original value on submit.
            if (data != null) {
                evPlateNo.setText(data.getPlateNo());
                tvPlateType.setText(data.getPlateTypeStr());
                tvPlateType.setTag(data.getPlateType());
                tvPlateColor.setText(data.getPlateColorStr());
                tvPlateColor.setTag(data.getPlateColor());
                tvType.setText(data.getVehicleTypeStr());
                tvType.setTag(data.getType());
                tvColor.setText(data.getVehicleColorStr());
                tvColor.setTag(data.getColor());
                setFile(data);
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("ownerId", ownerId);
                    params.put("plateNo", evPlateNo.getText());
                    // Each tag holds a dictionary value from prefill or a picker; a field never
                    // set keeps a null tag and is sent as null.
                    params.put("plateType", tvPlateType.getTag());
                    params.put("plateColor", tvPlateColor.getTag());
                    params.put("type", tvType.getTag());
                    params.put("color", tvColor.getTag());
                    params.put("drivingLicense", getFileUrls(llFile));
                    params.put("relationshipEvidence", getFileUrls(llFile2));
                    String url;
                    // Without an existing vehicle, a new one is saved; otherwise its id is added
                    // and the record is updated.
                    if (this.data == null) {
                        url = "/outsider/vehicleSave";
                    } else {
                        params.put("id", this.data.getId());
                        url = "/outsider/vehicleUpdate";
                    }
                    NetUtils.request(context, url, params, res -> {
                        UiUtils.showSuccess(context, "操作成功");
                        // The popup closes only after the server call succeeds; if validation
                        // fails it stays open with the message shown.
                        dismiss();
                        getList();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });
        }

        /**
         * Shows files already stored on the vehicle as "[已上传]" rows with the stored URL as tag, so
         * resubmitting unchanged keeps them; tapping clear removes the row and submit then sends
         * an empty string for that file.
         */
        private void setFile(Vehicle vehicle) {
            String drivingLicense = vehicle.getDrivingLicense();
            if (ValidateUtil.isStringValid(drivingLicense)) {
                View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                tvName.setText("行驶证[已上传]");
                tvName.setTag(drivingLicense);
                itemView.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile.removeView(itemView));
                UiUtils.setWidthAndHeight(itemView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile.addView(itemView);
            }
            String relationshipEvidence = vehicle.getRelationshipEvidence();
            if (ValidateUtil.isStringValid(relationshipEvidence)) {
                View itemView = ((Activity) context).getLayoutInflater().inflate(R.layout.item_residence_award_file, null, false);
                TextView tvName = itemView.findViewById(R.id.tv_name);
                tvName.setText("关系证明[已上传]");
                tvName.setTag(relationshipEvidence);
                itemView.findViewById(R.id.iv_clear).setOnClickListener(v -> llFile2.removeView(itemView));
                UiUtils.setWidthAndHeight(itemView, LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llFile2.addView(itemView);
            }
        }

        /**
         * Joins every row's stored URL with "|", e.g. rows tagged "a" and "b" give "a|b", a single
         * row gives "a", and an empty container gives "".
         */
        private String getFileUrls(LinearLayout container) {
            if (container.getChildCount() == 0) {
                return "";
            }
            StringBuilder fileUrls = new StringBuilder();
            for (int i = 0; i < container.getChildCount(); i++) {
                TextView tvTmp = container.getChildAt(i).findViewById(R.id.tv_name);
                // Each child must have a tv_name view carrying a non-null tag; both the upload
                // callback and setFile set one.
                fileUrls.append(tvTmp.getTag().toString());
                fileUrls.append(i == container.getChildCount() - 1 ? "" : "|");
            }
            return fileUrls.toString();
        }

        /**
         * The plate number is the only required field; the type, colour and file fields may be
         * left empty.
         */
        private CheckResult check() {
            CheckResult checkResult = new CheckResult();
            if (TextUtils.isEmpty(evPlateNo.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先填写车牌号");
                return checkResult;
            }
            checkResult.setOK(true);
            return checkResult;
        }

        /**
         * The selector's index maps back into plateTypeEnums because the text array is built from
         * that list in the same order; the tag stores the value code that submit sends.
         */
        private void selectPlateType() {
            String[] array = DataHandleUtil.list2StringArray(plateTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车牌类型", array, null, -1, true, (index, data) -> {
                tvPlateType.setText(data);
                tvPlateType.setTag(plateTypeEnums.get(index).getValue());
            });
        }

        /**
         * Same pattern as selectPlateType, using the plate colour dictionary and tvPlateColor.
         */
        private void selectPlateColor() {
            String[] array = DataHandleUtil.list2StringArray(plateColorEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车牌颜色", array, null, -1, true, (index, data) -> {
                tvPlateColor.setText(data);
                tvPlateColor.setTag(plateColorEnums.get(index).getValue());
            });
        }

        /**
         * Same pattern, using the vehicle type dictionary; the chosen value is sent as "type".
         */
        private void selectVehicleType() {
            String[] array = DataHandleUtil.list2StringArray(vehicleTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车辆类型", array, null, -1, true, (index, data) -> {
                tvType.setText(data);
                tvType.setTag(vehicleTypeEnums.get(index).getValue());
            });
        }

        /**
         * Same pattern, using the body colour dictionary; the chosen value is sent as "color".
         */
        private void selectVehicleColor() {
            String[] array = DataHandleUtil.list2StringArray(vehicleColorEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList()));
            SelectorUtil.showSingleSelector(context, "请选择车辆颜色", array, null, -1, true, (index, data) -> {
                tvColor.setText(data);
                tvColor.setTag(vehicleColorEnums.get(index).getValue());
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_outsider_vehicle_add;
        }
    }
}
