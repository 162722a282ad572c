/*
 * Shows one mail screen that either composes a letter or displays an existing one, as chosen by
 * the "operation" and "type" intent extras read in onCreate. initView sets labels and which
 * controls are editable or hidden. For "viewDetail", initData loads the letter from the received
 * or sent endpoint and fills the fields and attachment rows. Each picked attachment is uploaded on
 * its own, and each success appends a row to llAttachment whose name TextView carries the server
 * path as its tag. On send, the recipient tag, text fields, SMS flag and those rows go into one
 * request, with the shared Req, observable and cb fields filled before each startRequest call.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.MailAttachmentBean;
import com.zd.www.edu_app.bean.MailDetail;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.network.upload.HttpMultipartPost;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * des:写信件、查看信件
 */
public class MailDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvPeopleTitle;
    private TextView tvPeople;
    private EditText etTitle;
    private EditText etContent;
    private Button btnSelectAttachment;
    private Button btnSend;
    private LinearLayout llAttachment;
    private TextView tvAttInfo;
    private CheckBox cbSendSMS;

    private int type;//类型  1接受件（查看）  2发送件（撰写、查看）
    /**
     * Compared against "add" and "viewDetail"; any other value leaves the default title and loads
     * no data.
     */
    private String operation;
    /**
     * Mail id sent to the detail endpoints; 0 when the extra is absent.
     */
    private int id;
    /**
     * Not used on this screen except to be copied unchanged into the sendLetter payload.
     */
    private int catalogId;
    /**
     * Set by the camera option in showPicker and read in onActivityResult case 2 for the captured
     * file's path.
     */
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mail_detail);

        Intent intent = getIntent();
        // type defaults to 1, so a missing extra opens the read-only received layout when viewing.
        type = intent.getIntExtra("type", 1);
        operation = intent.getStringExtra("operation");
        id = intent.getIntExtra("id", 0);
        catalogId = intent.getIntExtra("catalogId", 0);
        initView();
        initData();
    }

    private void initView() {
        tvPeopleTitle = findViewById(R.id.tv_people_title);
        tvPeople = findViewById(R.id.tv_people);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        btnSelectAttachment = findViewById(R.id.btn_select_attachment);
        btnSend = findViewById(R.id.btn_send);
        llAttachment = findViewById(R.id.ll_attachment);
        tvAttInfo = findViewById(R.id.tv_attachment_info);
        cbSendSMS = findViewById(R.id.cb_send_sms);
        //处理公共点击事件
        tvPeople.setOnClickListener(this);
        btnSelectAttachment.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        // In add mode every control stays enabled. Viewing a received letter (type 1) disables the
        // text fields, drops the recipient click and hides send, SMS and attachment picking.
        // Viewing a sent letter keeps everything editable, relabels send as resend and shows the
        // receiver label.
        if (operation.equals("add")) {
            setTitle("写信件");
        } else if (operation.equals("viewDetail")) {
            setTitle("信件详情");
            if (type == 1) {
                tvPeopleTitle.setText("发信人：");
                etTitle.setEnabled(false);
                etContent.setEnabled(false);
                tvPeople.setOnClickListener(null);
                btnSend.setVisibility(View.GONE);
                cbSendSMS.setVisibility(View.GONE);
                btnSelectAttachment.setVisibility(View.GONE);
            } else {
                btnSend.setText("重发");
                tvPeopleTitle.setText("收信人：");
            }
        }
    }

    private void initData() {
        if (operation.equals("viewDetail")) {//如果是请求查看详情
            getMailDetail();
        }
    }

    /**
     * Picks receiverView for type 1 and sendView otherwise, then fills the form in the callback.
     */
    private void getMailDetail() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        if (type == 1) {//收件箱
            observable = RetrofitManager.builder().getService().receiverView(Req);
        } else {
            observable = RetrofitManager.builder().getService().sendView(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is serialized back to a JSON string and parsed into
                // MailDetail, so whatever object fastjson returned becomes the typed bean.
                String json = JSON.toJSONString(dcRsp.getData());
                MailDetail mailDetail = JSON.parseObject(json, MailDetail.class);
                if (type == 1) {
                    tvPeople.setText(mailDetail.getAuthor_name());
                    // The tag holds the person id. onClick passes it to the picker as the
                    // preselected ids, and sendMail sends it as receiverId, so a resend keeps the
                    // recipient unless it is changed.
                    tvPeople.setTag(mailDetail.getAuthor());
                } else {
                    tvPeople.setText(mailDetail.getReceiver_name());
                    tvPeople.setTag(mailDetail.getReceiver_id());
                }
                etTitle.setText(mailDetail.getTitle());
                RichTextUtil.loadRichText(context, mailDetail.getContent(), etContent);
                List<MailDetail.FileListBean> listFile = mailDetail.getFileList();
                // Each file gets its own row. With no files, tvAttInfo is made visible instead.
                if (ValidateUtil.isListValid(listFile)) {//包含附件
                    for (int i = 0; i < listFile.size(); i++) {
                        MailDetail.FileListBean file = listFile.get(i);
                        String fileName = file.getAttachment_name();
                        String fileUrl = file.getAttachment_url();
                        makeAttachmentView(fileName, fileUrl);
                    }
                } else {
                    tvAttInfo.setVisibility(View.VISIBLE);
                }
            }
        };
        startRequest(true);
    }

    /**
     * 附件名称、删除、下载、预览
     */
    private void makeAttachmentView(String fileName, String fileUrl) {
        // Builds one attachment row. In add mode preview and download are hidden, because the file
        // is only uploaded. When viewing a received letter, remove is hidden.
        View viewAttItem = getLayoutInflater().inflate(R.layout.item_attachment_item_4_mail, null);
        TextView tvName = viewAttItem.findViewById(R.id.tv_att_name);
        ImageView ivDownload = viewAttItem.findViewById(R.id.iv_att_download);
        ImageView ivRemove = viewAttItem.findViewById(R.id.iv_att_remove);
        ImageView ivPreview = viewAttItem.findViewById(R.id.iv_att_preview);

        if (operation.equals("add")) {
            ivPreview.setVisibility(View.GONE);
            ivDownload.setVisibility(View.GONE);
        }
        //本页面是查看，且是接收件信息，则隐藏删除
        if (operation.equals("viewDetail") && type == 1) {
            ivRemove.setVisibility(View.GONE);
        }

        tvName.setText(fileName);
        // The tag keeps the server-relative path, and generateAttachmentData reads it back when
        // building the send payload.
        tvName.setTag(fileUrl);
        ivDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing the row also removes it from the list that
                        // generateAttachmentData sends.
                        llAttachment.removeView(viewAttItem);
                    }
                });
            }
        });

        ivPreview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //判断附件类型，直接预览。
                String filePostfix = fileUrl.substring(fileUrl.lastIndexOf(".") + 1);
                if (CommonUtils.isImage(filePostfix)) {
                    // Images open from DOWNLOAD_URL plus the relative path. Other viewable types
                    // go to OfficeFilePreviewActivity with the relative path only.
                    ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + fileUrl);
                } else if (CommonUtils.isCanView(filePostfix)) {
                    Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                    intent.putExtra("title", fileName);
                    intent.putExtra("path", fileUrl);
                    startActivity(intent);
                } else {
                    UiUtils.showInfo(context, "该格式无法直接预览");
                }
            }
        });

        // 10dp bottom margin, then width -1 (match parent) and a fixed 50dp height.
        UiUtils.setMargins(viewAttItem, 0, 0, 0, DensityUtil.dip2px(context, 10));
        UiUtils.setWidthAndHeight(viewAttItem, -1, DensityUtil.dip2px(context, 50));
        llAttachment.addView(viewAttItem);
    }

    /**
     * 选择附件
     */
    private void showPicker() {
        String[] arr = {"拍照", "从相册选择", "从文件管理器选择"};
        new MaterialDialog.Builder(context)
                .title("请选择附件选择方式")
                .items(arr)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which is the index into arr: 0 camera, 1 album, 2 file manager.
                        switch (which) {
                            case 0://照相
                                bgaPhotoHelper = ImageUtil.takePhoto(context, 2);
                                break;
                            case 1:
                                ImageUtil.selectImage(context, 3, 1);
                                break;
                            case 2://文件选择器
                                FileUtils.pickFile(context, "fileExplorer");
                                break;
                        }
                    }
                }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_people:
                Intent intent = new Intent();
                intent.setClass(context, SelectTeacherActivityNew.class);
                // The current tag is sent as the preselected ids, or an empty string when no one
                // is chosen yet. isSingle false allows several recipients.
                intent.putExtra("ids", tvPeople.getTag() == null ? "" : tvPeople.getTag().toString());
                intent.putExtra("isSingle", false);
                startActivityForResult(intent, 14);
                break;
            case R.id.btn_select_attachment:
                showPicker();
                break;
            case R.id.btn_send:
                // Only recipient text and title are required; content may be empty.
                if (TextUtils.isEmpty(tvPeople.getText()) || TextUtils.isEmpty(etTitle.getText())) {
                    UiUtils.showInfo(context, "您还有未填写的内容");
                } else {
                    sendMail();
                }
                break;
        }
    }

    /**
     * Posts the letter. On success it shows a message, returns RESULT_OK to the caller and closes
     * the screen.
     */
    private void sendMail() {
        JSONObject jo = new JSONObject();
        jo.put("title", etTitle.getText().toString());
        jo.put("content", etContent.getText().toString());
        // receiverId comes from the tag set by the picker, or by getMailDetail for a received or
        // sent mail. receiverName is the visible text.
        jo.put("receiverId", tvPeople.getTag().toString());
        jo.put("receiverName", tvPeople.getText().toString());
        jo.put("catalogId", catalogId);
        jo.put("sendSms", cbSendSMS.isChecked());
        jo.put("sendLetterFileVos", generateAttachmentData());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().sendLetter(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "信件发送成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        startRequest(false);
    }

    /**
     * 处理附件数据为list
     */
    private List<MailAttachmentBean> generateAttachmentData() {
        List<MailAttachmentBean> list = new ArrayList<>();
        // Starts at index 1, so the first child of llAttachment is left out of the list.
        for (int i = 1; i < llAttachment.getChildCount(); i++) {
            TextView tv = llAttachment.getChildAt(i).findViewById(R.id.tv_att_name);
            // Each entry pairs the shown file name with the server path kept in the row's tag.
            list.add(new MailAttachmentBean(tv.getText().toString(), tv.getTag().toString()));
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 14://选择人员
                    // The picker returns ids and names as single strings. The names are shown, and
                    // the ids are kept in the tag for sending.
                    String teacherIds = data.getStringExtra("id");
                    String teacherNames = data.getStringExtra("name");
                    tvPeople.setText(teacherNames);
                    tvPeople.setTag(teacherIds);
                    break;
                case 666://文件选择
                    String filePath = data.getStringExtra("result_file_path");
                    uploadSingleFile(filePath);
                    break;
                case 1://从相册选择返回
                    ArrayList<String> listImage = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    // Each selected photo is uploaded separately, and each success adds its own
                    // row.
                    for (int i = 0; i < listImage.size(); i++) {
                        uploadSingleFile(listImage.get(i));
                    }
                    break;
                case 2://相机返回
                    // The path comes from the helper stored when the camera was opened in
                    // showPicker.
                    String photoPath = bgaPhotoHelper.getCameraFilePath();
                    uploadSingleFile(photoPath);
                    break;
            }
        }
    }

    /**
     * 文件上传
     */
    private void uploadSingleFile(String path) {
        // File name is the text after the last slash, e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        ArrayList<BaseInfoStruct> atlist = new ArrayList<>();
        BaseInfoStruct bs = new BaseInfoStruct();
        bs.setId("0");
        // A one-element list whose name field carries the full local path and whose id is "0".
        bs.setName(path);
        atlist.add(bs);
        HttpMultipartPost post = new HttpMultipartPost(context, atlist);
        post.setPostFinishListener(new HttpMultipartPost.PostFinishListener() {
            @Override
            public void getResult(List<String> str) {
                // Only the first result string is read. A success is JSON with isOk true and a
                // values array whose first object holds the server path.
                String value = str.get(0);
                if (!CommonUtils.isBlank(value)) {
                    JSONObject jo = JSONObject.parseObject(value);
                    // The containsKey check makes a reply without isOk count as a failure.
                    if (jo.containsKey("isOk") && jo.getBoolean("isOk")) {
                        UiUtils.showSuccess(context, "文件上传成功");
                        String serverPath = jo.getJSONArray("values").getJSONObject(0).getString("path");
                        // A row is added only after a successful upload, labelled with the local
                        // file name and tagged with the server path.
                        makeAttachmentView(fileName, serverPath);
                    } else {
                        UiUtils.showError(context, "文件上传失败");
                    }
                } else {
                    UiUtils.showError(context, "文件上传失败");
                }
            }
        });
        post.execute();
    }
}
