/*
 * Shows one day's dormitory attendance: building, attendance-type, date, range and edit data come
 * from the launching intent, and the current filter fields are posted to the attendance endpoint.
 * Each returned student's residence list is merged into one list for the adapter. Every filter
 * control (range, building, date, popup) writes its field and then calls getList, so those fields
 * are the shared query state. The adapter calls takePhotoByFrontCamera. The camera result is then
 * compressed and uploaded, and the face image returned for the saved student id is shown in the
 * saved ImageView.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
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
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 宿舍考勤：楼内学生列表
 */
public class ResidenceAttendanceDetailActivity extends BaseActivity {
    //RecyclerView
    private RecyclerView mRecyclerView;
    /**
     * Created once in initRecyclerView over residenceList; getList refills it rather than
     * replacing it.
     */
    private ResidenceAttendanceAdapter adapter;
    //考勤类型
    private List<ValueTextBean> attendanceTypeEdit = new ArrayList<>();
    /**
     * Used only to fill the filter popup's status choices, while attendanceTypeEdit is handed to
     * the adapter for editing rows.
     */
    private List<ValueTextBean>attendanceTypeList= new ArrayList<>();
    //楼栋
    private List<IdNameBean>buildings=new ArrayList<>();
    //搜索
    private TextView tvRange,tvBuilding,tvDate;
    private int residenceRange=1;//1-我管理的宿舍,0-全部宿舍
    private String attendanceDate;
    /**
     * Starts as an empty bean so getList can call getId() before any building has been chosen.
     */
    private IdNameBean buildingSearch=new IdNameBean();
    /**
     * Null means no floor filter; otherwise the floor number picked in the popup, 1 to 12.
     */
    private Integer floor;
    private String residenceName,studentName;
    private ValueTextBean attendanceTypeSearch;
    //人脸识别
    private String myFacePhotoPath;
    private Integer studentId;
    private ImageView ivFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData, which writes into tvDate and tvRange; the title is
        // set afterwards so attendanceDate is already filled.
        setView(R.layout.activity_residence_attendance_student);
        initView();
        initData();
        setTitle("宿舍考勤"+attendanceDate);
    }

    /**
     * 1、初始化视图
     */
    private void initView(){
        //获取控件
        findViewById(R.id.btn_filter).setOnClickListener(this);
        findViewById(R.id.btn_refresh).setOnClickListener(this);
        tvRange=findViewById(R.id.btn_range);
        tvRange.setOnClickListener(this);
        tvBuilding=findViewById(R.id.btn_building);
        tvBuilding.setOnClickListener(this);
        tvBuilding.setText("全部楼宇");
        tvDate=findViewById(R.id.btn_date);
        tvDate.setOnClickListener(this);
        //获取RecyclerView
        initRecyclerView();
        // Needs mRecyclerView, which initRecyclerView has just assigned.
        initStatusLayout(mRecyclerView);
    }

    /**
     * 2、初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // The returned flag is not stored or used.
        intent.getBooleanExtra("inProgress",false);//当前是否是进行中状态
        buildings=JSONArray.parseArray(intent.getStringExtra("buildingJson"),IdNameBean.class);
        // With no buildings, a popup is shown and the method returns before the date, types or
        // canEdit are read, so no list is requested.
        if(!ValidateUtil.isListValid(buildings)){
            UiUtils.showKnowPopup(context,"楼宇信息为空");
            return;
        }
        // A null-id entry at position 0 lets selector position 0 mean all buildings while
        // buildings.get(position) still lines up with the shown names.
        buildings.add(0,new IdNameBean(null,"全部楼宇"));
        attendanceTypeList= JSONArray.parseArray(intent.getStringExtra("attendanceTypeJson"),ValueTextBean.class);
        attendanceTypeEdit= JSONArray.parseArray(intent.getStringExtra("attendanceTypeEditJson"),ValueTextBean.class);
        attendanceDate=intent.getStringExtra("attendanceDate");
        tvDate.setText(attendanceDate);
        // Missing extra defaults to 1, matching the field's "my residences" default.
        residenceRange=intent.getIntExtra("residenceRange",1);
        if(residenceRange==0){
            tvRange.setText("全部宿舍");
        }
        // Defaults to editable when the caller sends no flag; the adapter receives it on every
        // load.
        canEdit=intent.getBooleanExtra("canEdit",true);//是否可编辑，true可编辑，false不可编辑

        //获取列表
        getList();
    }

    /**
     * 3、获取列表
     */
    private List<ResidenceAttendanceStudent> list=new ArrayList<>();
    private List<ResidenceAttendanceStudent.Residence> residenceList=new ArrayList<>();
    private boolean canEdit;
    /**
     * Unset filters are sent as null values, e.g. floor stays null until chosen and attendanceType
     * is null for "全部".
     */
    public void getList(){
        Map< String, Object > map = new HashMap<>();
        map.put( "attendanceDate", attendanceDate);
        map.put( "residenceRange", residenceRange);
        map.put( "buildingId", buildingSearch.getId());
        map.put( "floor", floor);
        map.put( "residenceName", residenceName);
        map.put( "studentName", studentName);
        map.put( "attendanceType", attendanceTypeSearch==null?null:attendanceTypeSearch.getValue());
        NetUtils.request( context, "/residence/teacherManageResidence/getAttendanceBlockData", map, result -> {
            // Replaces the field with the server's "values" array; an empty result only switches
            // to the empty layout, leaving the adapter data unchanged.
            list=NetUtils.getListFromMap(result,"values", ResidenceAttendanceStudent.class);
            if(ValidateUtil.isListValid(list)){
                residenceList.clear();
                List<ResidenceAttendanceStudent.Residence>rList=new ArrayList<>();
                for(ResidenceAttendanceStudent student:list){
                    // This local list shadows the field; it holds one student's residences.
                    List<ResidenceAttendanceStudent.Residence>list=student.getResidenceList();
                    if(ValidateUtil.isListValid(list)){
                        rList.addAll(list);
                    }
                }
                // Flattens all students' residences, e.g. two students with two residences each
                // give four rows.
                residenceList.addAll(rList);
                // Date, edit types and edit flag are pushed again on each load because the date
                // can change after the adapter was built.
                adapter.setAttendanceDate(attendanceDate);
                adapter.setAttendanceTypeEdit(attendanceTypeEdit);
                adapter.setCanEdit(canEdit);
                adapter.setNewData(residenceList);
                statusLayoutManager.showSuccessLayout();
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        } );
    }


    /**
     * 4、初始化RecyclerView
     */
    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same residenceList instance that getList clears and refills.
        adapter = new ResidenceAttendanceAdapter(context, R.layout.item_residence_attendance_student, residenceList,attendanceDate);
        adapter.openLoadAnimation( 1 );
        adapter.isFirstOnly( true );
        adapter.setDetailActivity(this);
        mRecyclerView.setAdapter( adapter );
    }


    /**
     * 5、点击事件
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_building:
                selectBuilding();
                break;
            case R.id.btn_date:
                selectDate();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context,new FilterPopup());
                break;
            case R.id.btn_range:
                selectRange();
                break;
            case R.id.btn_refresh:
                getList();
                break;
            default:
                break;
        }
    }

    /**
     * 选择管理范围
     */
    private void selectRange(){
        String[] strings={"我管理的宿舍","全部宿舍"};
        // Matches the current label against the options so the dialog opens on the present choice.
        int pos = SelectorUtil.getCheckedPosition(tvRange == null ? "" : tvRange.getText().toString(),strings);
        SelectorUtil.showSingleSelector(context, "请选择宿舍范围", strings, null, pos, true, (position, text) -> {
            tvRange.setText(text);
            // Any other choice, i.e. "全部宿舍", maps to 0.
            if(text.equals("我管理的宿舍")){
                residenceRange=1;
            }else {
                residenceRange=0;
            }
            getList();
        });
    }

    /**
     * 选择建筑
     */
    private void selectBuilding(){
        if(!ValidateUtil.isListValid(buildings)){
            UiUtils.showInfo(context,"查无楼宇");
            return;
        }
        String[] strings = DataHandleUtil.list2StringArray(buildings);
        int pos = SelectorUtil.getCheckedPosition(tvBuilding == null ? "" : tvBuilding.getText().toString(),strings);
        SelectorUtil.showSingleSelector(context, "请选择楼宇", strings, null, pos,true, (position, text) -> {
            tvBuilding.setText(text);
            // The names come from the same list, so the position picks the matching bean; position
            // 0 gives the null-id "全部楼宇" entry.
            buildingSearch = buildings.get(position);
            //刷新列表
            getList();
        });
    }

    /**
     * 选择考勤日期
     */
    private void selectDate(){
        TimeUtil.selectDateTime(this,"请选择日期",false,true,false,(date, v) -> {
            tvDate.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
            // Stored as yyyy-MM-dd text, which is what getList sends and the title shows.
            attendanceDate=TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
            setTitle("宿舍考勤"+attendanceDate+"");
            getList();
        });
    }

    /**
     * 拍照人脸
     */
    public void takePhotoByFrontCamera(ImageView ivFace, Integer studentId) {
        //保存变量
        this.ivFace=ivFace;
        this.studentId=studentId;
        UiUtils.showCustomPopup(context,new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] permissions={Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
            // The camera is only started once storage and camera permissions are granted.
            PermissionUtil.checkPermission(context,permissions,()->{
                //启动相机
                // Fixed file name, so each capture overwrites the previous photo.
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                File file = new File( myFacePhotoPath );
                if (!file.exists()) { //不存在
                    // Creates the pictures folder if needed so the camera app can write the file.
                    file.getParentFile().mkdirs();
                }
                // The authority string must match a FileProvider declared with that name, or
                // getUriForFile throws.
                Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); //指定图片输出地址
                // Lets the camera app write into the content URI this activity owns.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // A front-camera hint that a camera app may ignore.
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1);//这一句表示前置摄像头
                // Request code 123 is the one onActivityResult checks.
                startActivityForResult(intent, 123);
            });
        }));
    }

    /**
     * 上传人脸相片
     */
    private String facePicture64;
    /**
     * Sends the server path from the upload and the saved student id; the reply's base64 face is
     * drawn into the saved ImageView, and errors show the server's msg.
     */
    private void validateUploadFacePicture(String path) {
        JSONObject json = new JSONObject();
        json.put("path", path);
        json.put("stuId", studentId);
        NetUtils.request(context, "/residence/residenceStu/uploadStuFacePicture", json, data -> {
            String facePicture64 = (String) data.get("facePicture");
            // Kept in the field as well; the preview listener below captures the local copy.
            this.facePicture64 = facePicture64;
            ImageUtil.loadBase64(ivFace,facePicture64);
            UiUtils.showSuccess(context, "人脸采集成功");
            ivFace.setOnClickListener(v -> ImageUtil.previewImage(context, facePicture64));
        }, data -> UiUtils.showKnowPopup( context,data.get("msg")));
    }

    /**
     * 启动相机返回
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code does nothing, leaving the last photo file in
        // place.
        if (resultCode == RESULT_OK && requestCode == 123) {
            ImageUtil.compressImage(context, myFacePhotoPath, newPath ->
                    UploadUtils.uploadSingleFile(context, newPath, true, false, path -> {
                        // The uncompressed original is deleted only after the compressed copy has
                        // uploaded.
                        new File(myFacePhotoPath).delete();
                        validateUploadFacePicture(path);
                    }) );
        }
    }

    /**
     * 筛选
     */
    public class FilterPopup extends BottomPopupView {
        /**
         * Inner class so it reads and writes the activity's filter fields directly.
         */
        private LinearLayout llPopup;
        private TextView tvFloor,tvType;
        private EditText etResidenceName,etStudentName;

        public FilterPopup() {
            super(ResidenceAttendanceDetailActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The text fields are read only on confirm; floor and status are written as soon as
            // they are picked, but the list reloads only on confirm.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                //搜索条件
                residenceName=etResidenceName.getText().toString();
                studentName=etStudentName.getText().toString();
                getList();
                dismiss();
            });
            //楼层
            tvFloor = JUtil.getTextView(context, llPopup, "楼层", floor == null ? "" : floor + "层", false, this::selectFloor );
            //宿舍号
            etResidenceName = JUtil.getEditText(context, llPopup, "宿舍名称",residenceName, false);
            //学生姓名
            etStudentName = JUtil.getEditText(context, llPopup, "学生姓名",studentName, false);
            //考勤状态
            tvType = JUtil.getTextView(context, llPopup, "考勤状态", attendanceTypeSearch==null?"":attendanceTypeSearch.getText(), false, this::selectType );
        }

        /**
         * 选择楼层
         */
        private void selectFloor(){
            String[] strings={"全部","1层", "2层", "3层", "4层", "5层", "6层", "7层", "8层", "9层", "10层", "11层", "12层",};
            int pos = SelectorUtil.getCheckedPosition(tvFloor == null ? "" : tvFloor.getText().toString(),strings);
            SelectorUtil.showSingleSelector(context, "请选择楼层", strings, null, pos, true, (position, text) -> {
                tvFloor.setText(text);
                // The position is the floor number because "全部" sits at 0, e.g. "3层" is position
                // 3, so floor=3.
                floor=position==0?null:position;
            });
        }

        /**
         * 考勤状态
         */
        private void selectType(){
            List<String> types=attendanceTypeList.stream().map(ValueTextBean::getText).collect(Collectors.toList());
            types.add(0,"全部");
            // "全部" shifts every type down one place in the shown list.
            String[] strings = DataHandleUtil.list2StringArray(types);
            int pos = SelectorUtil.getCheckedPosition(tvType == null ? "" : tvType.getText().toString(),strings);
            SelectorUtil.showSingleSelector(context, "考勤状态", strings, null, pos, true, (position, text) -> {
                tvType.setText(text);
                // Undoes that shift, e.g. position 2 picks attendanceTypeList.get(1); position 0
                // clears the filter.
                attendanceTypeSearch=position==0?null:attendanceTypeList.get(position-1);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
