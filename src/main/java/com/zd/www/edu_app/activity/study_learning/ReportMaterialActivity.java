/*
 * Shows the report materials of one project, whose id arrives in the launching intent, and lets
 * the user preview or, after confirming, delete an entry. A deletion reloads the whole list from
 * the server. The add icon appears only for a student on an unfinished project. AddRecordPopup
 * collects a title, a note and a file; the file comes from the camera, the gallery or a file
 * explorer, arrives back in onActivityResult and is uploaded. The upload writes its name and URL
 * into the shared tvFile, and the submit button reads them from there.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ReportMaterialAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.StudyReportMaterial;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportMaterialActivity extends BaseActivity {

    /**
     * Project id from the "id" extra, 0 when absent; sent as projectsId when listing and as
     * study_projects_id when submitting.
     */
    private int id;
    private boolean isStu;
    private boolean isFinished;
    private boolean canAdd;
    private RecyclerView mRecyclerView;
    /**
     * Replaced by every list response; the item click handler looks records up here by adapter
     * position, so it has to stay the list the adapter shows.
     */
    private List<StudyReportMaterial> listRecord;
    private ReportMaterialAdapter adapter;
    /**
     * Owned by the activity but bound when the popup is created; its text holds the uploaded file
     * name and its tag holds the URL returned by the upload.
     */
    private TextView tvFile;

    /**
     * Set only when the camera option is chosen; onActivityResult reads the camera file path from
     * it when the result has no data intent.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_process_record);

        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        isStu = intent.getBooleanExtra("isStu", false);
        isFinished = intent.getBooleanExtra("isFinished", false);
        // Adding is allowed only for a student on an unfinished project; a student on a finished
        // project gets false, so no add icon is set.
        canAdd = isStu && !isFinished;

        setTitle("报告材料");

        if (canAdd) {
            setRightIcon(R.mipmap.ic_add_white);
        }

        // Views come first because the list request callback uses both the adapter and
        // statusLayoutManager.
        initView();
        initData();
    }

    private void initData() {
        getProjectsReportList();
    }

    /**
     * Posts projectsId and reads the "values" list from the response; a non-empty list is pushed
     * into the adapter, otherwise the empty layout is shown.
     */
    private void getProjectsReportList() {
        Map<String, Object> params = new HashMap<>();
        params.put("projectsId", id);
        NetUtils.request(context, "/study/projects/manage/projectsReportListForMobile", params, obj -> {
            listRecord = NetUtils.getListFromMap(obj, "values", StudyReportMaterial.class);
            if (ValidateUtil.isListValid(listRecord)) {
                adapter.setNewData(listRecord);
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initView() {
        initRecyclerView();
        // The status layout is attached to the RecyclerView, so that view must already be found by
        // initRecyclerView.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listRecord is still null here; the adapter starts empty and gets its data from
        // setNewData once the first response arrives.
        adapter = new ReportMaterialAdapter(this, R.layout.item_study_report_material, listRecord, isStu);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The record is taken from listRecord by the clicked position, not from the adapter's
            // own data.
            StudyReportMaterial record = listRecord.get(position);
            switch (view.getId()) {
                case R.id.btn_material:
                    viewMaterial(record);
                    break;
                case R.id.btn_delete:
                    // The delete request is sent only from the confirm button's callback.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该报告材料？", "确定", view1 -> {
                        delete(record);
                    });
                    break;
                default:
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends only the record id; on success it shows a message and refetches the list instead of
     * removing the row locally.
     */
    private void delete(StudyReportMaterial record) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", record.getId());
        NetUtils.request(context, "/study/projects/manage/delStuReport", param, obj -> {
            UiUtils.showSuccess(context, "操作成功");
            getProjectsReportList();
        });
    }

    private void viewMaterial(StudyReportMaterial record) {
        String fileName = record.getReport_file_name();
        String filePath = record.getReport_file();
        // Opens the stored server path under the stored file name.
        FileUtils.previewFile(context, filePath, fileName);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                if (canAdd) {
                }
                break;
        }
    }

    public class AddRecordPopup extends BottomPopupView {
        private EditText etTitle;
        private EditText etNote;

        public AddRecordPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // Stored in the activity field so that uploadFile, called from onActivityResult, can
            // update the same view.
            tvFile = findViewById(R.id.tv_file);
            Button btnSelectFile = findViewById(R.id.btn_select_file);
            btnSelectFile.setOnClickListener(v -> {
                selectAttachment();
            });

            etTitle = findViewById(R.id.et_title);
            etNote = findViewById(R.id.et_note);
            View btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(v -> {
                // Parameters are built only after both required fields pass; otherwise the first
                // failure message is shown and the popup stays open.
                CheckResult res = check();
                if (res.isOK()) {
                    JSONObject params = new JSONObject();
                    params.put("study_projects_id", id);
                    params.put("record_title", etTitle.getText().toString());
                    // The tag is the URL set by uploadFile together with the text; check() only
                    // tests the text, so it relies on the two being set together.
                    params.put("record_file", tvFile.getTag().toString());
                    params.put("record_file_name", tvFile.getText().toString());
                    params.put("record_note", etNote.getText().toString());
                    addRecord(params);
                    // The popup closes right after the parameters are handed over, without waiting
                    // for any response.
                    dismiss();
                } else {
                    UiUtils.showInfo(context, res.getMsg());
                }
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        /**
         * Option 0 opens the camera with request code 666, option 1 the gallery and option 2 a
         * file explorer; each choice comes back through onActivityResult.
         */
        private void selectAttachment() {
            String[] menus = {"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", menus, icons, (i, text) -> {
                        switch (i) {
                            case 0:
                                bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                                break;
                            case 1:
                                FileUtils.selectFile(context, "gallery");
                                break;
                            case 2:
                                FileUtils.selectFile(context, "fileExplorer");
                                break;
                            default:
                                break;
                        }
                    }).show();
        }

        /**
         * Checks the title first, then the file, and returns at the first failure; with an empty
         * title and a chosen file, only the title message is returned.
         */
        private CheckResult check() {
            CheckResult res = new CheckResult();
            if (TextUtils.isEmpty(etTitle.getText())) {
                res.setOK(false);
                res.setMsg("标题不能为空");
                return res;
            }
            if (TextUtils.isEmpty(tvFile.getText())) {
                res.setOK(false);
                res.setMsg("文件材料不能为空");
                return res;
            }
            res.setOK(true);
            return res;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 88% of the window height; for example, 2000 px gives 1760.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .88f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_process_rocord;
        }
    }

    private void addRecord(JSONObject param) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            String imgPath;
            if (data == null) {
                imgPath = bgaPhotoHelper.getCameraFilePath();
            } else {
                ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
                if (ValidateUtil.isListValid(list)) {
                    imgPath = list.get(0);
                } else {
                    imgPath = data.getStringExtra("result_file_path");
                }
            }

            // An empty path is dropped without uploading.
            if (ValidateUtil.isStringValid(imgPath)) {
                uploadFile(imgPath);
            }
        }
    }

    private void uploadFile(String localPath) {
        // The display name is the text after the last slash, for example "/sdcard/DCIM/a.jpg"
        // gives "a.jpg"; a path with no slash gives lastIndexOf -1, so the whole string is kept.
        String fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
        // Name and URL are written only in the upload's success callback, so a failed upload
        // leaves the previous selection in place.
        UploadUtils.uploadSingleFile(context, localPath, url -> {
            tvFile.setText(fileName);
            tvFile.setTag(url);
        });
    }

}
