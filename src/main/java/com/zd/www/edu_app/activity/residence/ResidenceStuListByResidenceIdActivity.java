/*
 * Shows the students of one residence in a table with a locked header row and column, and lets the
 * user open a student's detail popup and capture that student's face photo. onCreate reads the
 * residence id, title, info text and arrange-button flag from the launching Intent, then getList
 * fetches the students, copies them into listStudent and either builds the table or replaces its
 * rows. A row tap maps the table position back to listStudent and requests that student's details
 * for the popup. The popup can call takePhotoByFrontCamera, which stores the target ImageView and
 * student id in fields before starting the camera. onActivityResult then compresses, uploads and
 * validates the photo, relying on those fields still naming the same student.
 */
package com.zd.www.edu_app.activity.residence;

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

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResidenceStudent;
import com.zd.www.edu_app.bean.StudentResidenceInfo;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;
import com.zd.www.edu_app.view.custom_popup.ResidenceStudentDetailWithChangeButtonPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceStuListByResidenceIdActivity extends BaseActivity {

    /**
     * Falls back to -1 when the Intent has no "residenceId" extra, and is sent to the server
     * unchanged.
     */
    private int residenceId;
    /**
     * Defaults to true; when false the detail popup hides its arrange button and no face-capture
     * callback is attached.
     */
    private boolean showArrangeBtn;
    private String title, info;
    private TextView tvInfo;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Rows currently in the table, in table order, so a clicked position minus the header row
     * indexes the right student; cleared and refilled on each non-empty fetch.
     */
    private List<ResidenceStudent> listStudent = new ArrayList<>();
    private ResidenceStudentDetailWithChangeButtonPopup detailPop;
    private String facePicture64; //服务器返回的人脸图片(base64)
    private ImageView ivFace; //当前处理的学生的ivFace

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_student_list);

        Intent intent = getIntent();
        residenceId = intent.getIntExtra("residenceId", -1);
        title = intent.getStringExtra("title");
        info = intent.getStringExtra("info");
        showArrangeBtn = intent.getBooleanExtra("showArrangeBtn",true);

        initView();
        initData();
    }

    private void initView(){
        // Falls back to a fixed heading when no usable title was passed in.
        setTitle(ValidateUtil.isStringValid(title) ? title : "宿舍学生列表");

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        tvInfo = findViewById(R.id.tv_info);
        tvInfo.setText(info);
    }

    private void initData(){
        getList();
    }

    public void getList() {
        JSONObject params = new JSONObject();
        params.put("residenceId", residenceId);
        NetUtils.request(context, "/residence/residenceStu/viewResidenceStudent", params, map -> {
            List<ResidenceStudent> list = NetUtils.getListFromMap(map, "studentList", ResidenceStudent.class);
            // A list that fails isListValid leaves listStudent and any existing table rows as they
            // were and shows the empty layout instead.
            if (ValidateUtil.isListValid(list)) {
                this.listStudent.clear();
                listStudent.addAll(list);
                LockTableData tableData = DataHandleUtil.generateResidenceStudentTableData(listStudent);
                // The table is built on the first non-empty result; later results swap its rows
                // and end the load-more spinner started by onLoadMore.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        // Widths are set by column index 0 to 7, so they follow the column order the table data is
        // built in.
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 55)
                .setColumnWidth(1, 20)
                .setColumnWidth(2, 120)
                .setColumnWidth(3, 20)
                .setColumnWidth(4, 70)
                .setColumnWidth(5, 70)
                .setColumnWidth(6, 55)
                .setColumnWidth(7, 85)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(120)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {

                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLoadList) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLoadList) {
                        // Load-more does not page: it fetches the whole list for the same
                        // residence again and replaces all rows.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    ResidenceStudent stu = listStudent.get(position - 1); //表格中的第一行是表头,所以要先减掉1
                    selectOperation(stu);
                })
                .show();

        // Pull-to-refresh is turned off, so onRefresh only clears its spinner and load-more is the
        // gesture that reloads.
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    //选中某一行后,显示学生详情
    private void selectOperation(ResidenceStudent residenceStudent){
        // Only the student's id is passed on; the popup's data comes from a fresh request.
        showDetail(residenceStudent.getId());
    }

    //显示学生调宿详情
    private void showDetail(int stuId){
        Map<String,Object> param=new HashMap<>();
        param.put("studentId",stuId);
        NetUtils.request(context,"/residence/teacherManageResidence/findStudentInformation",param,map -> {
            // The student's residence details are read from the response's "value" entry.
            StudentResidenceInfo residenceInfo = NetUtils.getObjFromMap(map, "value", StudentResidenceInfo.class);
            // The popup's callback reloads this table, so changes made from the popup show up in
            // the list.
            detailPop = new ResidenceStudentDetailWithChangeButtonPopup(context,residenceInfo,()->refresh());
            detailPop.setPopupDissmiss(detailPop);
            detailPop.setShowArrangeBtn(showArrangeBtn);
            if(showArrangeBtn){
                // The popup hands back its face ImageView and the student id, which become the
                // target of the capture.
                detailPop.setImageViewIdCallback((ivFace,studentId)->takePhotoByFrontCamera(ivFace,studentId));
            }
            UiUtils.showCustomPopup(context,detailPop);
        });
    }


    /**
     * One fixed file path is reused for every capture, so each new photo overwrites the last.
     */
    private String myFacePhotoPath;
    /**
     * Student whose face is being captured; read later by validateUploadFacePicture.
     */
    private Integer studentId;
    public void takePhotoByFrontCamera(ImageView imageView,Integer stuId) {
        // Stored before the camera starts because onActivityResult only learns that a photo was
        // taken, not which student or view it is for.
        this.ivFace=imageView;
        this.studentId=stuId;

        // Capture starts only after the user taps the hint popup's start button and PermissionUtil
        // grants storage and camera access.
        UiUtils.showCustomPopup(context,new ImageButtonPopup(context, "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] needPermissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
            PermissionUtil.checkPermission(context, needPermissions, () -> {
                Uri saveUri;
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/my_face.jpg";
                File file = new File(myFacePhotoPath);
                // Only the parent folder is created here; the camera app writes the image itself
                // through the content URI.
                if (!file.exists()) {
                    file.getParentFile().mkdirs();
                }
                // The authority must match a FileProvider declared for the app, otherwise
                // getUriForFile throws.
                saveUri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", file);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, saveUri);
                // Lets the camera app write to this app's URI so the photo lands at
                // myFacePhotoPath.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.putExtra("android.intent.extras.CAMERA_FACING", 1); //后置摄像头 0  前置摄像头 1
                // Request code 1233 is the one onActivityResult checks.
                startActivityForResult(intent, 1233);
            });
        }));
    }

    public void refresh(){
        // Clears the no-more flag so load-more can fire again after the reload.
        if(tableView!=null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // No view ids are handled here; clicks fall through to BaseActivity.
        switch (v.getId()) {
        }
    }

    //验证并上传人脸图片
    private void validateUploadFacePicture(String filePath) {
        // The server gets the path of the already uploaded file plus the student id saved by
        // takePhotoByFrontCamera, not the image bytes.
        JSONObject param=new JSONObject();
        param.put("path",filePath);
        param.put("stuId",studentId);
        NetUtils.request(context,"/residence/residenceStu/uploadStuFacePicture",param,map -> {
            // The response holds the stored face as base64; it is drawn into ivFace and kept so a
            // tap previews the latest image.
            this.facePicture64 = (String) map.get("facePicture");
            ImageUtil.loadBase64(ivFace, facePicture64);
            UiUtils.showSuccess(context,"人脸采集成功");
            ivFace.setOnClickListener(v->{
                ImageUtil.previewImage(context, facePicture64);
            });
        },map -> {
            // On failure the server's message is shown and ivFace keeps its old image.
            UiUtils.showKnowPopup(context,map.get("msg"));
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //调用系统相机后返回的
        if (resultCode == RESULT_OK && requestCode == 1233) {
            // Steps run in order: compress the raw photo, upload the compressed file, delete the
            // raw photo, then have the server validate the uploaded path.
            ImageUtil.compressImage(context, myFacePhotoPath, imagePath -> {
                UploadUtils.uploadSingleFile(context, imagePath, true, false, filePath -> {
                    // Only the raw camera file is removed here; the compressed file at imagePath
                    // is left to ImageUtil.
                    new File(myFacePhotoPath).delete();
                    validateUploadFacePicture(filePath);
                });
            });
        }
    }
}
