/*
 * Shows the process records of one project and lets a student add records while the project is
 * unfinished. The list comes from a student endpoint or a non-student endpoint, chosen by the
 * isStu extra. Every server call follows the same order on the shared Req, observable and cb
 * members: set the request data, choose the service call, assign the success callback, then call
 * startRequest. Add, delete and comment callbacks all reload the list afterwards. Adding a record
 * opens AddRecordPopup, whose file picker ends in onActivityResult, which uploads the chosen file
 * and writes its name and returned path into tvFile for the popup's submit to read.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ProcessRecordAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ProcessRecord;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 过程记录
 */
public class ProcessRecordActivity extends BaseActivity {
    /**
     * Project id from the "id" extra, defaulting to 0; it is sent as projectsId when listing and
     * as study_projects_id when adding a record.
     */
    private int id;
    private boolean isStu;
    private boolean isFinished;
    /**
     * True only for a student on an unfinished project; it gates both the add icon and the click
     * handler, so a non-student or a finished project never reaches the add popup.
     */
    private boolean canAdd;
    private RecyclerView mRecyclerView;
    private ProcessRecordAdapter adapter;
    /**
     * Starts null and is replaced by each list response; item clicks index into it by adapter
     * position, so it must be the same list last handed to the adapter.
     */
    private List<ProcessRecord> listRecord;
    /**
     * Set only when the camera option is picked; onActivityResult reads its camera file path when
     * the result carries no Intent.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Text view inside the currently open AddRecordPopup, assigned in its onCreate; its text holds
     * the picked file name and its tag holds the uploaded path that the submit button sends.
     */
    private TextView tvFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_process_record);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        isStu = intent.getBooleanExtra("isStu", false);
        isFinished = intent.getBooleanExtra("isFinished", false);
        // Example: isStu true and isFinished false gives true; every other combination gives
        // false.
        canAdd = isStu && !isFinished;
        setTitle("过程记录");
        if (canAdd)
            setRightIcon(R.mipmap.ic_add_white);

        initView();
        initData();
    }

    private void initData() {
        getProcessRecordList();
    }

    private void getProcessRecordList() {
        JSONObject object = new JSONObject();
        object.put("projectsId", id);
        Req.setData(object);

        // Students and others list records through different service calls, and both receive the
        // same projectsId body.
        if (isStu)
            observable = RetrofitManager.builder().getService().projectsRecordListForStu(Req);
        else
            observable = RetrofitManager.builder().getService().getProcessRecordList(Req);

        cb = rsp -> {
            // The response data is reserialized to JSON text and parsed as a list of
            // ProcessRecord, replacing the previous list object.
            listRecord = JSON.parseArray(JSON.toJSONString(rsp.getData()), ProcessRecord.class);

            // When isListValid rejects the result, the empty layout is shown and the adapter is
            // not given new data.
            if (ValidateUtil.isListValid(listRecord))
                adapter.setNewData(listRecord);
            else
                statusLayoutManager.showEmptyLayout();
        };
        // List loads pass false to startRequest, while the add, delete and comment calls pass
        // true.
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        // Runs after initRecyclerView so the status layout is set up around an already assigned
        // recycler view.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives listRecord while it is still null, plus isStu; data only arrives
        // later through setNewData.
        adapter = new ProcessRecordAdapter(this, R.layout.item_process_record, listRecord, isStu);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ProcessRecord pr = listRecord.get(position);

            switch (view.getId()) {
                case R.id.btn_material:
                    viewMaterial(pr);
                    break;

                case R.id.btn_detail:
                    showDetail(pr);
                    break;

                case R.id.btn_comment:
                    showComment(pr);
                    break;

                // Deletion runs only from the confirm dialog's positive button, using the record
                // captured at the tapped position.
                case R.id.btn_delete:
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                            "提示", "确定删除该记录？", "确定",
                            view1 -> {
                                delete(pr);
                            });
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Deletes by record id, then shows a message and reloads the whole list rather than removing
     * the row locally.
     */
    private void delete(ProcessRecord pr) {
        JSONObject object = new JSONObject();
        object.put("id", pr.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().delStuRecord(Req);
        cb = rsp -> {
            UiUtils.showInfo(context, "操作成功");
            getProcessRecordList();
        };
        startRequest(true);
    }

    /**
     * Opens a bottom input prefilled with the record's existing comment, and passes the entered
     * text to comment.
     */
    private void showComment(ProcessRecord record) {
        new XPopup.Builder(context).asCustom(
                new BottomInputPopup(context, "点评" + record.getRecord_title(), "",
                        record.getRecord_comment(), s ->
                        comment(record, s))).show();
    }

    /**
     * Sends the record id and new comment text, then reloads the list so the updated comment
     * shows.
     */
    private void comment(ProcessRecord record, String content) {
        JSONObject object = new JSONObject();
        object.put("id", record.getId());
        object.put("record_comment", content);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().commentRecord(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getProcessRecordList();
        };
        startRequest(true);
    }

    private void viewMaterial(ProcessRecord pr) {
        String name = pr.getRecord_file_name();
        String url = pr.getRecord_file();

        FileUtils.previewFile(context, url, name);
    }

    private void showDetail(ProcessRecord pr) {
        // Three labelled fields separated by blank lines; a null getter value is concatenated as
        // the text "null".
        String msg = "记录人：" + pr.getCreated_by() + "\n\n"
                + "点评内容：" + pr.getRecord_comment() + "\n\n"
                + "备注内容：" + pr.getRecord_note();

        UiUtils.showKnowPopup(context, "记录详情", msg);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The canAdd check repeats the icon guard so the popup never opens for users who were not
        // shown the icon.
        if (v.getId() == R.id.iv_right && canAdd)
            UiUtils.showCustomPopup(context, new AddRecordPopup());
    }

    /**
     * Inner class so it can use the activity's id, tvFile, bgaPhotoHelper and addRecord directly.
     */
    public class AddRecordPopup extends BottomPopupView {
        private EditText etTitle;
        private EditText etNote;

        public AddRecordPopup() {
            super(ProcessRecordActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Assigns the activity-level tvFile, so the upload callback in the activity updates
            // this popup's view.
            tvFile = (TextView) findViewById(R.id.tv_file);
            findViewById(R.id.btn_select_file).setOnClickListener(v -> {
                selectAttachment();
            });

            etTitle = (EditText) findViewById(R.id.et_title);
            etNote = (EditText) findViewById(R.id.et_note);

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // check returns on the first failed field, title before file, so only one message
                // is shown at a time.
                CheckResult checkResult = check();

                if (checkResult.isOK()) {
                    JSONObject object = new JSONObject();
                    object.put("study_projects_id", id);
                    object.put("record_title", etTitle.getText().toString());
                    // The tag is the server path set by uploadFile, and the text is the local file
                    // name.
                    object.put("record_file", tvFile.getTag().toString());
                    object.put("record_file_name", tvFile.getText().toString());
                    object.put("record_note", etNote.getText().toString());
                    // The popup is dismissed right after the request is started, without waiting
                    // for the response.
                    addRecord(object);
                    dismiss();
                } else
                    UiUtils.showInfo(ProcessRecordActivity.this.context, checkResult.getMsg());
            });

            findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
                dismiss();
            });
        }

        /**
         * Position 0 takes a photo with request code 666 and keeps the returned helper; positions
         * 1 and 2 open the gallery or the file explorer through FileUtils.
         */
        private void selectAttachment() {
            String[] items = {"拍照", "从相册选择", "从文件管理器选择"};
            int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(ProcessRecordActivity.this.context)
                    .asCenterList("请选择操作", items, icons,
                            (position, text) -> {
                                switch (position) {
                                    case 0:
                                        bgaPhotoHelper = ImageUtil.takePhoto(ProcessRecordActivity.this.context,
                                                666);
                                        break;

                                    case 1:
                                        FileUtils.selectFile(ProcessRecordActivity.this.context, "gallery");
                                        break;

                                    case 2:
                                        FileUtils.selectFile(ProcessRecordActivity.this.context, "fileExplorer");
                                        break;
                                }
                            }).show();
        }

        private CheckResult check() {
            CheckResult result = new CheckResult();
            // TextUtils.isEmpty is true only for null or zero-length text, so a title of spaces
            // passes.
            if (TextUtils.isEmpty(etTitle.getText())) {
                result.setOK(false);
                result.setMsg("标题不能为空");
                return result;
            }

            if (TextUtils.isEmpty(tvFile.getText())) {
                result.setOK(false);
                result.setMsg("文件材料不能为空");
                return result;
            }

            result.setOK(true);
            return result;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 88% of the window height, for example 1760 px for a 2000 px
            // window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .88f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_process_rocord;
        }
    }

    /**
     * Called from AddRecordPopup's submit with the prepared body; on success it reloads the list.
     */
    private void addRecord(JSONObject object) {
        Req.setData(object);
        observable = RetrofitManager.builder().getService().addRecord(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context,"操作成功");
            getProcessRecordList();
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked here, so any OK result from the camera, gallery or file
        // explorer leads to an upload.
        if (resultCode == RESULT_OK) {
            String imgPath;
            // A null Intent is treated as a camera result, and the path comes from the photo
            // helper.
            if (data == null)
                imgPath = bgaPhotoHelper.getCameraFilePath();
            else {
                ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
                // A photo picker result gives the first selected photo; otherwise the path is read
                // from the result_file_path extra.
                if (ValidateUtil.isListValid(list))
                    imgPath = list.get(0);
                else
                    imgPath = data.getStringExtra("result_file_path");
            }

            if (ValidateUtil.isStringValid(imgPath))
                uploadFile(imgPath);
        }
    }

    private void uploadFile(String filePath) {
        // Example: /storage/a/b.pdf gives b.pdf; a path without a slash has lastIndexOf -1, so the
        // whole string is kept.
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        // Text and tag are set only in the upload callback, so check keeps failing on the file
        // until the upload returns a path.
        UploadUtils.uploadSingleFile(context, filePath, path -> {
            tvFile.setText(fileName);
            tvFile.setTag(path);
        });
    }
}
