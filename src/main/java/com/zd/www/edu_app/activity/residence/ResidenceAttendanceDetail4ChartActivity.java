/*
 * Lists the residence rows behind one attendance chart category for a single date, filters them by
 * building and floor, and lets a teacher capture a student's face photo with the camera. Intent
 * extras fill the fields in initData. getList then posts those fields as the query, flattens each
 * student's residences into one list and hands it to the adapter. FilterPopup writes
 * buildingSearch and floor and calls getList again. Face capture spans several calls that share
 * fields: takePhotoByFrontCamera stores the target view and student, the camera writes to
 * myFacePhotoPath, and onActivityResult compresses and uploads the file before
 * validateUploadFacePicture links it to the student.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ResidenceAttendanceAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.ResidenceAttendanceStudent;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceAttendanceDetail4ChartActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Parsed from the intent; initData inserts an entry with a null id at index 0, so a selector
     * position indexes this list directly.
     */
    private List<IdNameBean> buildings = new ArrayList<>();
    /**
     * Current building filter whose id is sent as buildingId; FilterPopup replaces it with an
     * element of buildings.
     */
    private IdNameBean buildingSearch = new IdNameBean();
    /**
     * Floor filter; null means all floors.
     */
    private Integer floor;
    private String attendanceDate;
    private Integer residenceRange;
    private Integer type;
    private List<ValueTextBean> attendanceTypeEdit = new ArrayList<>();
    private boolean canEdit;
    private ResidenceAttendanceAdapter adapter;
    private List<ResidenceAttendanceStudent> list = new ArrayList<>();
    /**
     * The same list instance is given to the adapter at construction, so getList clears and
     * refills it instead of replacing it.
     */
    private List<ResidenceAttendanceStudent.Residence> residenceList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_attendance_detail);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        Intent intent = getIntent();

        // A null or empty result stops initialization here, so no title is set and getList never
        // runs.
        buildings = JSONArray.parseArray(intent.getStringExtra("buildingJson"), IdNameBean.class);
        if (!ValidateUtil.isListValid(buildings)) {
            UiUtils.showKnowPopup(context, "楼宇信息为空");

            return;
        }
        buildings.add(0, new IdNameBean(null, "全部楼宇"));

        attendanceTypeEdit = JSONArray.parseArray(intent.getStringExtra("attendanceTypeEditJson"), ValueTextBean.class);
        attendanceDate = intent.getStringExtra("attendanceDate");
        // The extras fall back to 1 for residenceRange and type, and to true for canEdit.
        residenceRange = intent.getIntExtra("residenceRange", 1);
        type = intent.getIntExtra("type", 1);
        canEdit = intent.getBooleanExtra("canEdit", true);
        String typeStr = "";
        // A type outside 1 to 4 leaves the prefix empty, so the title is the date alone.
        switch (type) {
            case 1:
                typeStr = "应考勤学生";
                break;
            case 2:
                typeStr = "已考勤学生";
                break;
            case 3:
                typeStr = "未考勤学生";
                break;
            case 4:
                typeStr = "请假学生";
                break;
        }
        setTitle(typeStr + attendanceDate);

        getList();
    }

    public void getList() {
        Map<String, Object> params = new HashMap<>();
        // Sends a null id when the leading all-buildings entry is selected.
        params.put("buildingId", buildingSearch.getId());
        params.put("floor", floor);
        params.put("attendanceDate", attendanceDate);
        params.put("residenceRange", residenceRange);
        params.put("type", type);
        NetUtils.request(context, "/residence/teacherManageResidence/getChartDataDetail", params, (result) -> {
            list = NetUtils.getListFromMap(result, "values", ResidenceAttendanceStudent.class);
            // On an empty result only the empty layout is shown; residenceList keeps its previous
            // rows.
            if (ValidateUtil.isListValid(list)) {
                // Clearing first stops repeated filtering from appending rows to the old result.
                residenceList.clear();
                List<ResidenceAttendanceStudent.Residence> rs = new ArrayList<>();
                // Flattens students into rows; for example, students with two, one and zero
                // residences give three rows.
                for (ResidenceAttendanceStudent stu : list) {
                    List<ResidenceAttendanceStudent.Residence> rls = stu.getResidenceList();
                    if (ValidateUtil.isListValid(rls)) {
                        rs.addAll(rls);
                    }
                }
                residenceList.addAll(rs);

                // attendanceDate is null when the adapter is built in initView, so it is set here
                // before the rows load.
                adapter.setAttendanceDate(attendanceDate);
                adapter.setAttendanceTypeEdit(attendanceTypeEdit);
                adapter.setNewData(residenceList);
                adapter.setCanEdit(canEdit);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // initView runs before initData, so attendanceDate is still null at this point.
        adapter = new ResidenceAttendanceAdapter(context, R.layout.item_residence_attendance_student, residenceList, attendanceDate);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        // Passes this activity to the adapter.
        adapter.setChartDetailActivity(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Set by takePhotoByFrontCamera and read after the camera returns; starting a second capture
     * overwrites both.
     */
    private ImageView ivFace;
    private Integer studentId;

    /**
     * Remembers the target view and student, shows a hint popup, and opens the camera from its
     * button once the permission check passes.
     */
    public void takePhotoByFrontCamera(ImageView ivFace, Integer studentId) {
        this.ivFace = ivFace;
        this.studentId = studentId;
        UiUtils.showCustomPopup(context, new ImageButtonPopup(context,
                "人像采集须知",
                R.mipmap.img_face_collect_hint,
                "开始采集",
                () -> {
                    String[] permissions = {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                    };
                    PermissionUtil.checkPermission(context, permissions, () -> {
                        // Each capture uses the same fixed file name, so it overwrites the
                        // previous photo.
                        myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                        File file = new File(myFacePhotoPath);

                        // Creates the pictures directory if it is missing, so the camera has
                        // somewhere to write.
                        if (!file.exists()) {
                            file.getParentFile().mkdirs();
                        }
                        // The camera app gets a content:// Uri from the app's FileProvider and
                        // only the grant to write it.
                        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", file);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        // Asks for the front camera; this extra is only a hint to the camera app.
                        intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
                        // Request code 123 is the one onActivityResult handles.
                        startActivityForResult(intent, 123);
                    });
                }
        ));
    }

    /**
     * Base64 image returned by the server, kept so the preview listener shows the latest picture.
     */
    private String facePicture64;

    /**
     * Posts the uploaded file path with the stored studentId. On success it shows the returned
     * image in ivFace and makes it open a preview; on failure it shows the server's msg.
     */
    private void validateUploadFacePicture(String path) {
        JSONObject params = new JSONObject();
        params.put("path", path);
        params.put("stuId", studentId);
        NetUtils.request(context, "/residence/residenceStu/uploadStuFacePicture", params, (result) -> {
                    facePicture64 = (String) result.get("facePicture");
                    ImageUtil.loadBase64(ivFace, facePicture64);
                    UiUtils.showSuccess(context, "人脸采集成功");
                    ivFace.setOnClickListener((v) -> ImageUtil.previewImage(context, facePicture64));
                },
                (result) -> UiUtils.showKnowPopup(context, result.get("msg")));
    }

    /**
     * Set just before the camera launches; onActivityResult reads it to find the photo.
     */
    private String myFacePhotoPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 123:
                    // The photo is compressed first, and the compressed path is what gets
                    // uploaded.
                    ImageUtil.compressImage(context, myFacePhotoPath, (path) -> {
                        UploadUtils.uploadSingleFile(context, path, true, false, (path64) -> {
                            // The original photo is deleted only after the upload callback runs,
                            // and the compressed file is left in place.
                            new File(myFacePhotoPath).delete();
                            validateUploadFacePicture(path64);
                        });
                    });
                    break;
            }
        }
    }

    /**
     * Reads and writes the activity's filter fields directly, so choices take effect when confirm
     * calls getList.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private TextView tvBuilding;
        private TextView tvFloor;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            // The confirm button reloads with the current filters, then closes the popup.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                getList();
                popup.dismiss();
            });
            // Pre-fills the rows from the current filters, so reopening the popup shows the last
            // choice.
            tvBuilding = JUtil.getTextView(context, llPopup, "楼宇", buildingSearch == null ? "" : buildingSearch.getName(), false, () -> popup.selectBuilding());
            tvFloor = JUtil.getTextView(context, llPopup, "楼层", floor == null ? "" : floor + "层", false, () -> popup.selectFloor());
        }

        private void selectBuilding() {
            if (!ValidateUtil.isListValid(buildings)) {
                UiUtils.showInfo(context, "查无楼宇");
                return;
            }
            String[] buildingArr = DataHandleUtil.list2StringArray(buildings);
            // Preselects the option whose text matches what the row currently shows.
            int index = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(), buildingArr);
            SelectorUtil.showSingleSelector(context, "请选择楼宇", buildingArr, null, index, true, (pos, val) -> {
                tvBuilding.setText(val);
                // pos indexes buildings directly; position 0 is the entry with a null id, which
                // clears the building filter.
                buildingSearch = buildings.get(pos);
            });
        }

        private void selectFloor() {
            // Offers floors 1 to 12 after the all-floors option, so the array index matches the
            // floor number.
            String[] floorArr = new String[]{"全部", "1层", "2层", "3层", "4层", "5层", "6层", "7层", "8层", "9层", "10层", "11层", "12层"};
            int index = SelectorUtil.getCheckedPosition(tvFloor == null ? "" : tvFloor.getText().toString(), floorArr);
            SelectorUtil.showSingleSelector(context, "请选择楼层", floorArr, null, index, true, (pos, val) -> {
                tvFloor.setText(val);
                // Position 0 means all floors; otherwise the position equals the floor number
                floor = pos == 0 ? null : pos;
            });
        }

        @Override
        protected int getImplLayoutId() {
            // Layout used for the popup's content.
            return R.layout.popup_common_need_set_max_height;
        }

    }
}
