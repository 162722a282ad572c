/*
 * Edits one dormitory hygiene patrol record in three modes held in type: adding (0), editing (1)
 * and logging a later rectification (2). onCreate reads the record and the mode from the Intent.
 * initView then sets the title and field labels for the mode, and initData fills the fields from
 * the record. The attachment rows in llFile are the only store of files, and the three save
 * methods read names and paths back from their view tags. The right-hand text saves and then opens
 * the QR scanner; the scanned room is looked up and the same screen is reloaded through initView
 * and initData, in the mode that the server's answer implies.
 */
package com.zd.www.edu_app.activity.residence;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSONObject;
import com.king.zxing.CameraScan;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ScanQrCodeActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ResidencePatrolRecord;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class ResidencePatrolPopActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Record being shown. It must be non-null before initData runs, since initData reads it
     * without a check, and it is replaced when a scan reloads the screen.
     */
    private ResidencePatrolRecord data;
    //增加修改类型 0增加 1修改 2事后整改
    private int type;

    private TextView tvRecordDate;
    private TextView tvResidence;

    private RadioGroup rgRecordType;
    private RadioButton rbNormal;
    private RadioButton rbShouldUpdate;
    private EditText etNote;

    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Holds one inflated row per attachment. Each row carries its file name and path as view tags,
     * and getFileName and getFilePath rebuild the upload values from these rows in child order.
     */
    private LinearLayout llFile;
    /**
     * The layout's default labels for the note and photo sections, kept so that labels changed for
     * mode 2 can be put back when a scan switches the screen to mode 0 or 1.
     */
    private CharSequence noteTitle;
    private CharSequence fileTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_add_residence_patrol);
        data = (ResidencePatrolRecord) getIntent().getSerializableExtra("data");
        // The mode defaults to 0 (add) when the caller passes no type.
        type = getIntent().getIntExtra("type", 0);
        setRightText("扫一扫");

        initView();
        initData();
    }

    private void initView() {
        setTitle(type == 0 ? "增加宿舍卫生巡查记录" : type == 1 ? "修改宿舍卫生巡查记录" : "宿舍卫生巡查整改");

        tvResidence = findViewById(R.id.tv_residence);
        tvRecordDate = findViewById(R.id.tv_record_date);
        tvRecordDate.setOnClickListener(this);

        rgRecordType = findViewById(R.id.rg_record_type);
        rgRecordType.setOnCheckedChangeListener(this);
        rbNormal = findViewById(R.id.rb_normal);
        rbShouldUpdate = findViewById(R.id.rb_should_update);

        etNote = findViewById(R.id.et_note);
        findViewById(R.id.btn_file).setOnClickListener(this);
        llFile = findViewById(R.id.ll_file);

        findViewById(R.id.btn_submit).setOnClickListener(this);
        findViewById(R.id.btn_view_record).setOnClickListener(this);

        // Captured only on the first pass, before the mode-2 branch below rewrites the labels, so
        // a later initView after a scan still restores the layout's own text rather than the
        // rectification labels.
        if (noteTitle == null) {
            noteTitle = ((TextView) findViewById(R.id.tv_title_note)).getText();
            fileTitle = ((TextView) findViewById(R.id.tv_title_file)).getText();
        }

        if (type == 2) {
            findViewById(R.id.ll_record_type).setVisibility(View.GONE);
            ((TextView) findViewById(R.id.tv_title_note)).setText("整改备注");
            ((TextView) findViewById(R.id.tv_title_file)).setText("整改后照片");
        } else {
            findViewById(R.id.ll_record_type).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.tv_title_note)).setText(noteTitle);
            ((TextView) findViewById(R.id.tv_title_file)).setText(fileTitle);
        }
    }

    private void initData() {
        tvResidence.setText(data.getResidenceName());
        // The residence id travels in the view tag; save reads it back from here as residenceId.
        tvResidence.setTag(data.getResidenceId());
        tvRecordDate.setText(data.getRecordDate());

        // A recordType of 2 checks the should-rectify button, and null or any other value falls
        // back to the normal button; save and update send 1 for normal and 2 otherwise.
        if (data.getRecordType() != null && data.getRecordType() == 2) {
            rbShouldUpdate.setChecked(true);
        } else {
            rbNormal.setChecked(true);
        }

        String fileName;
        String fileUrl;

        // Mode 2 shows the separate rectification note and photos, and afterUpdate sends only
        // these, not the original note and attachments.
        if (type == 2) {
            fileName = data.getUpdateAttachmentName();
            fileUrl = data.getUpdateAttachmentUrl();
            etNote.setText(data.getUpdateNote());
        } else {
            fileName = data.getAttachmentName();
            fileUrl = data.getAttachmentUrl();
            etNote.setText(data.getNote());
        }

        // Cleared first because initData runs again after each scan, which would otherwise stack
        // the previous room's attachment rows.
        llFile.removeAllViews();

        if (ValidateUtil.isStringValid(fileUrl)) {
            // Names and URLs are stored as parallel comma-separated strings and paired by index,
            // e.g. "a.jpg,b.jpg" with "u1,u2" gives the rows (a.jpg, u1) and (b.jpg, u2).
            List<String> urls = CommonUtils.splitStrToStrList(fileUrl, ",");
            List<String> names = CommonUtils.splitStrToStrList(fileName, ",");

            for (int i = 0; i < urls.size(); i++) {
                addAttrItem(names.get(i), urls.get(i));
            }
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_record_date: //选择日期
                selectDate("选择日期", tvRecordDate);
                break;
            case R.id.btn_file:
                // The same 2 is the request code that onActivityResult treats as picked photos.
                FileUtils.selectImage(context, true, 2);
                break;
            // The right-hand scan text saves in the current mode without going through
            // checkSubmit, then opens the scanner once the request succeeds.
            case R.id.tv_right:
                if (type == 0) {
                    save(true);
                } else if (type == 1) {
                    update(true);
                } else if (type == 2) {
                    afterUpdate(true);
                }
                break;
            // Submit saves and then closes the screen with RESULT_OK instead of scanning.
            case R.id.btn_submit:
                CheckResult checkResult = checkSubmit();
                if (checkResult.isOK()) {
                    if (type == 0) {
                        save(false);
                    } else if (type == 1) {
                        update(false);
                    } else if (type == 2) {
                        afterUpdate(false);
                    }
                } else {
                    UiUtils.showKnowPopup(context, checkResult.getMsg());
                }
                break;
            case R.id.btn_view_record:
                Intent intent = new Intent();
                intent.setClass(context, ResidencePatrolRecordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    }

    /**
     * 选择日期
     */
    private void selectDate(String title, TextView targetView) {
        TimeUtil.selectDateTime(ResidencePatrolPopActivity.this, title,
                false, true, false, (date, v) -> {
                    // Dates are shown and sent as yyyy-MM-dd text, the same format
                    // jumpToSelfActivity uses for today's date.
                    targetView.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2: //选择图片
                    List<String> selectedImages = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // Uploaded files come back as comma-joined names and paths. Each pair is
                    // appended after the rows already present, so earlier attachments are kept.
                    UploadUtils.uploadMultiFile(context, selectedImages, (fileName, filePath) -> {
                        String[] names = fileName.split(",");
                        String[] paths = filePath.split(",");

                        for (int i = 0; i < paths.length; i++) {
                            addAttrItem(names[i], paths[i]);
                        }
                    });
                    break;
                case 666: //扫一扫
                    // 666 is the request code that scan starts the scanner with.
                    String scanResult = CameraScan.parseScanResult(data);

                    if (!ValidateUtil.isStringValid(scanResult)) {
                        UiUtils.showKnowPopup(context, "查无宿舍");
                        return;
                    }

                    int loginAreaId = ConstantsData.loginData.getArea_id();

                    JSONObject temp;
                    try {
                        temp = JSONObject.parseObject(scanResult);
                    } catch (RuntimeException e) {
                        UiUtils.showKnowPopup(context, "宿舍二维码有误");
                        return;
                    }

                    // The QR content is read as a JSON object with id, name and areaId. For
                    // example, {"id":"12","name":"A-101","areaId":3} passes only when the
                    // logged-in area id is also 3.
                    String tempResidenceId = temp.getString("id");

                    String tempResidenceName = temp.getString("name");

                    Integer tempAreaId = temp.getInteger("areaId");

                    // tempAreaId is an Integer, so comparing it with the int login area unboxes
                    // it; the null test comes first so that unboxing never sees null.
                    if (tempAreaId == null || tempAreaId != loginAreaId || !ValidateUtil.isStringValid(tempResidenceId)
                            || !ValidateUtil.isStringValid(tempResidenceName)) {
                        UiUtils.showKnowPopup(context, "宿舍二维码有误");
                        return;
                    }

                    jumpToSelfActivity(tempResidenceId, tempResidenceName);
                    break;
            }
        } else if (requestCode == 666 && type == 0) {
            // The new record was saved before the scanner opened, so a cancelled scan ends the
            // screen as a normal submit does instead of leaving it to save the record again.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Builds one attachment row whose preview opens the file and whose remove button detaches the
     * row. A detached row drops that file from the next submit, because getFileName and
     * getFilePath read only the rows still attached.
     */
    private void addAttrItem(String fileName, String filePath) {
        //添加到布局中
        View itemView = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        //填充内容
        TextView textView = itemView.findViewById(R.id.tv_att_name);

        textView.setText(fileName);
        //绑定事件
        itemView.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
        itemView.findViewById(R.id.iv_att_preview).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.iv_att_preview).setOnClickListener(v -> {
            FileUtils.previewFile(context, filePath, fileName);
        });

        itemView.findViewById(R.id.iv_att_remove).setVisibility(View.VISIBLE);
        itemView.findViewById(R.id.iv_att_remove).setOnClickListener(v -> llFile.removeView(itemView));

        // These two tags are what getFileName and getFilePath read, and they call toString on
        // each, so every row in llFile needs both tags set.
        itemView.setTag(R.id.tag_file_name, fileName);
        itemView.setTag(R.id.tag_file_path, filePath);
        llFile.addView(itemView);
    }

    /**
     * 保存操作
     *
     * @param scanNext 是否扫一扫
     */
    private void save(boolean scanNext) {
        // Adding sends the residence, date and record type along with the attachments and note;
        // update and afterUpdate send only the record id plus their own fields.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("residenceId", tvResidence.getTag());
        paramsMap.put("residenceName", tvResidence.getText());
        paramsMap.put("recordDate", tvRecordDate.getText());
        paramsMap.put("recordType", rbNormal.isChecked() ? 1 : 2);
        paramsMap.put("attachmentName", getFileName());
        paramsMap.put("attachmentUrl", getFilePath());
        paramsMap.put("note", etNote.getText());

        NetUtils.request(context, "/residence/patrolRecord/save", paramsMap,
                response -> {
                    UiUtils.showSuccess(context, "操作成功");

                    // On a scanning save the screen stays open and the scanner starts; otherwise
                    // the caller gets RESULT_OK and the screen closes.
                    if (scanNext) {
                        scan();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 修改操作
     *
     * @param scanNext 是否扫一扫
     */
    private void update(boolean scanNext) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", data.getId());
        paramsMap.put("recordType", rbNormal.isChecked() ? 1 : 2);
        paramsMap.put("attachmentName", getFileName());
        paramsMap.put("attachmentUrl", getFilePath());
        paramsMap.put("note", etNote.getText());

        NetUtils.request(context, "/residence/patrolRecord/update", paramsMap,
                response -> {
                    UiUtils.showSuccess(context, "操作成功");

                    if (scanNext) {
                        scan();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * 事后整改
     *
     * @param scanNext 是否扫一扫
     */
    private void afterUpdate(boolean scanNext) {
        Map<String, Object> paramsMap = new HashMap<>();
        // Rectification sends only the id and the update* fields, with no recordType or original
        // attachment fields.
        paramsMap.put("id", data.getId());
        paramsMap.put("updateAttachmentName", getFileName());
        paramsMap.put("updateAttachmentUrl", getFilePath());
        paramsMap.put("updateNote", etNote.getText());

        NetUtils.request(context, "/residence/patrolRecord/afterUpdate", paramsMap,
                response -> {
                    UiUtils.showSuccess(context, "操作成功");

                    if (scanNext) {
                        scan();
                    } else {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private String getFilePath() {
        List<String> fileList = new ArrayList<>();

        if (llFile.getChildCount() > 0) {
            for (int i = 0; i < llFile.getChildCount(); i++) {
                fileList.add(llFile.getChildAt(i).getTag(R.id.tag_file_path).toString());
            }
        }

        // Names and paths are built from the same rows in the same order, so the two joined
        // strings stay aligned by index.
        return CommonUtils.join(",", fileList);
    }

    private String getFileName() {
        List<String> fileList = new ArrayList<>();

        if (llFile.getChildCount() > 0) {
            for (int i = 0; i < llFile.getChildCount(); i++) {
                fileList.add(llFile.getChildAt(i).getTag(R.id.tag_file_name).toString());
            }
        }

        return CommonUtils.join(",", fileList);
    }

    /**
     * 校验提交数据
     */
    private CheckResult checkSubmit() {
        // Marks the result OK with no field checks, so every submit press goes on to the request.
        CheckResult result = new CheckResult();
        result.setOK(true);
        return result;
    }

    /**
     * 扫一扫
     */
    private void scan() {
        // The scanner opens from the callback, which runs after the camera permission check.
        PermissionUtil.checkPermission(context, new String[]{Manifest.permission.CAMERA}, () -> {
            startActivityForResult(new Intent(context, ScanQrCodeActivity.class), 666);
        });
    }

    /**
     * 跳转到本界面
     */
    private void jumpToSelfActivity(String residenceId, String residenceName) {
        // The lookup asks the server whether this room already has a patrol record for today's
        // date.
        String recordDate = TimeUtil.getCurrentTime("yyyy-MM-dd");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("residenceId", residenceId);
        paramsMap.put("recordDate", recordDate);

        NetUtils.request(context, "/residence/patrolRecord/residencePatrol", paramsMap, response -> {
            Boolean hasPatrol = (Boolean) response.get("hasPatrol");

            // An existing record switches the screen to editing (type 1). Otherwise a new record
            // is built from the QR values and the mode becomes adding (type 0), even if the screen
            // was opened in rectification mode.
            if (hasPatrol) {
                data = NetUtils.getObjFromMap(response, "value", ResidencePatrolRecord.class);
                type = 1;
            } else {
                data = new ResidencePatrolRecord();
                data.setResidenceName(residenceName);
                // residenceId arrives as text from the QR code and is stored on the record as an
                // Integer.
                data.setResidenceId(Integer.valueOf(residenceId));
                data.setRecordDate(recordDate);
                type = 0;
            }

            // Rebuilding in place reuses this activity: initView resets the title and labels for
            // the new mode, and initData clears and refills the attachment rows for the scanned
            // room.
            initView();
            initData();
        });
    }
}
