/*
 * Composes a new letter or shows a received or sent one, depending on the "operation" and "type"
 * extras. In view mode the detail is fetched from one of two endpoints and fills the people field,
 * the title, the rich-text content and the attachment rows. A received letter (type 1) is
 * read-only, while a sent one stays editable and can be resent. Attachments exist only as rows in
 * llAttachment: each picked photo or file is uploaded, each upload result becomes a row whose name
 * view carries the file URL, and sending reads those rows back into the payload. Requests go
 * through BaseActivity's shared Req, observable, cb and startRequest.
 */
package com.zd.www.edu_app.activity.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.MailAttachmentBean;
import com.zd.www.edu_app.bean.MailDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MailDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvPeople;
    private EditText etTitle;
    private EditText etContent;
    private LinearLayout llAttachment;
    /**
     * 1 means a received letter and any other value is treated as sent. It defaults to 1 when the
     * extra is absent.
     */
    private int type;
    private int id;
    /**
     * Expected to be "add" or "viewDetail". It must be supplied, because initView, initData and
     * makeAttachmentView call equals on it directly.
     */
    private String operation;
    /**
     * Kept from the camera choice so the captured file path can be read when request code 2
     * returns.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Sent unchanged with the letter; it is -1 when the extra is absent.
     */
    private int catalogId;
    private CheckBox cbSendSMS;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mail_detail);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 1);
        operation=intent.getStringExtra("operation");
        id=intent.getIntExtra("id",0);
        catalogId=intent.getIntExtra("catalogId",-1);
        initView();
        initData();
    }

    private void initView(){
        TextView tvPeopleText = findViewById(R.id.tv_people_title);
        tvPeople = findViewById(R.id.tv_people);
        etTitle = findViewById(R.id.et_title);
        etContent = findViewById(R.id.et_content);
        TextView btnSelectAttachment = findViewById(R.id.btn_select_attachment);
        Button btnSend = findViewById(R.id.btn_send);
        llAttachment = findViewById(R.id.ll_attachment);
        cbSendSMS = findViewById(R.id.cb_send_sms);
        tvPeople.setOnClickListener(this);
        btnSelectAttachment.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        if(operation.equals("add")){
            setTitle("写信件");
            tvPeopleText.setText("收信人：");
        }else if(operation.equals("viewDetail")){
            setTitle("信件详情");
            // A received letter is read-only: editing, changing the sender, sending, SMS and
            // attachment picking are all disabled.
            if(type==1){
                tvPeopleText.setText("发信人：");
                etTitle.setEnabled(false);
                etContent.setEnabled(false);
                tvPeople.setOnClickListener(null);
                btnSend.setVisibility(View.GONE);
                cbSendSMS.setVisibility(View.GONE);
                btnSelectAttachment.setVisibility(View.GONE);
            }else{
                btnSend.setText("重发");
                tvPeopleText.setText("收信人：");
            }
        }
    }

    private void initData(){
        if(operation.equals("viewDetail")){
            getMailDetail();
        }
    }

    private void getMailDetail(){
        JSONObject data =new JSONObject();
        data.put("id",id);
        Req.setData(data);
        // Received letters are loaded from receiverView and all others from sendView.
        observable= type== 1? RetrofitManager.builder().getService().receiverView(Req) : RetrofitManager.builder().getService().sendView(Req);
        cb=(rsp)->{
            // The response data is turned into a JSON string and parsed again to bind it to
            // MailDetail.
            MailDetail mailDetail = JSON.parseObject(JSON.toJSONString(rsp.getData()), MailDetail.class);
            // The people field shows the sender for received mail and the receiver for sent mail.
            // Its tag holds the id that sendMail uses as receiverId, so a resend goes to the same
            // receiver unless the user changes it.
            if(type== 1){
                tvPeople.setText(mailDetail.getAuthor_name());
                tvPeople.setTag(mailDetail.getAuthor());
            }else{
                tvPeople.setText(mailDetail.getReceiver_name());
                tvPeople.setTag(mailDetail.getReceiver_id());
            }
            etTitle.setText(mailDetail.getTitle());
            RichTextUtil.loadRichText(context,mailDetail.getContent(),etContent);
            List<MailDetail.FileListBean> fileList = mailDetail.getFileList();
            if(ValidateUtil.isListValid(fileList))for(int i=0;i<fileList.size();i++){
                MailDetail.FileListBean sfl=fileList.get(i);
                makeAttachmentView(sfl.getAttachment_name(),sfl.getAttachment_url());
            }
        };
        startRequest(true);
    }

    /**
     * Builds one attachment row. The file URL is stored as the name view's tag, which is where
     * generateAttachmentData reads it back. New drafts hide preview and download, and received
     * letters hide remove. Download prefixes DOWNLOAD_URL to the stored URL.
     */
    private void makeAttachmentView(String attachmentName, String attachmentUrl) {
        View itemView = getLayoutInflater().inflate(R.layout.item_attachment_item_4_mail, null);
        TextView tv_att_name = itemView.findViewById(R.id.tv_att_name);
        ImageView iv_att_download = itemView.findViewById(R.id.iv_att_download);
        ImageView iv_att_remove = itemView.findViewById(R.id.iv_att_remove);
        ImageView iv_att_preview = itemView.findViewById(R.id.iv_att_preview);
        if(operation.equals("add")){
            iv_att_preview.setVisibility(View.GONE);
            iv_att_download.setVisibility(View.GONE);
        }
        if(operation.equals("viewDetail")&&type== 1){
            iv_att_remove.setVisibility(View.GONE);
        }
        tv_att_name.setText(attachmentName);
        tv_att_name.setTag(attachmentUrl);
        iv_att_download.setOnClickListener(v -> {
            String fileName = attachmentName;
            UploadUtils.downloadSingleFileWithoutHandle(context, fileName, ConstantsData.DOWNLOAD_URL +attachmentUrl);
        });

        // Removing a row also drops that attachment from what sendMail will submit.
        iv_att_remove.setOnClickListener((v) -> UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", v1 -> llAttachment.removeView(itemView)));
        iv_att_preview.setOnClickListener(v -> FileUtils.previewFile(context, attachmentUrl, attachmentName));
        // Sets a bottom margin of 10dp, a width of -1 (the value of LayoutParams.MATCH_PARENT) and
        // a height of 50dp.
        UiUtils.setMargins(itemView, 0, 0, 0, DensityUtil.dip2px(context, 10));
        UiUtils.setWidthAndHeight(itemView, -1, DensityUtil.dip2px(context, 50));
        llAttachment.addView(itemView);
    }

    private void showPicker(){
        String[]operations={"拍照","从相册选择","从文件管理器选择"};
        MailDetailActivity activity=this;
        // Position 0 opens the camera with code 2, which onActivityResult matches. The helper is
        // kept so the file path can be read later. The other arguments are passed as they stand.
        SelectorUtil.showSingleSelector(context, "请选择方式", operations, null, -1, true, (position, value) -> {
            switch (position){
                case 0:
                    bgaPhotoHelper= ImageUtil.takePhoto(activity.context,2);
                    break;
                case 1:
                    ImageUtil.selectImage(activity.context, 3,1);
                    break;
                case 2:
                    FileUtils.selectFile(context,"fileExplorer");
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()){
            case R.id.btn_select_attachment:
                showPicker();
                break;
            case R.id.tv_people:
                intent = new Intent();
                intent.setClass(context, SelectTeacherActivity.class);
                // The current tag is passed as the ids already selected, and the result comes back
                // under code 14.
                intent.putExtra("ids",tvPeople.getTag().toString());
                intent.putExtra("isSingle",false);
                intent.putExtra("teacherType",1);
                startActivityForResult(intent, 14);
                break;
            case R.id.btn_send:
                // A recipient and a title are both required; the content may be empty.
                if(!TextUtils.isEmpty(tvPeople.getText())&&!TextUtils.isEmpty(etTitle.getText())){
                    sendMail();
                }else {
                    UiUtils.showInfo(context, "您还有未填写的内容");
                }
                break;
        }
    }

    /**
     * The receiver id comes from the people tag and the attachments from the rows. On success the
     * activity returns RESULT_OK to its caller and closes.
     */
    private void sendMail(){
        JSONObject data=new JSONObject();
        data.put("title",etTitle.getText().toString());
        data.put("content", etContent.getText().toString());
        data.put("receiverId",tvPeople.getTag().toString());
        data.put("receiverName",tvPeople.getText().toString());
        data.put("catalogId",catalogId);
        data.put("sendSms",cbSendSMS.isChecked());
        data.put("sendLetterFileVos",generateAttachmentData());
        Req.setData(data);
        observable= RetrofitManager.builder().getService().sendLetter(Req);
        cb=(rsp)->{
            UiUtils.showSuccess(context,"信件发送成功");
            this.setResult(RESULT_OK);
            this.finish();
        };
        startRequest(false);
    }
    private List<MailAttachmentBean> generateAttachmentData() {
        List<MailAttachmentBean> sendLetterFileVos = new ArrayList<>();
        // Iteration starts at child 1, so the first child of llAttachment is never read as an
        // attachment. Each later row supplies its name text and its URL tag.
        for (int i = 1; i < llAttachment.getChildCount(); i++) {
            View child = llAttachment.getChildAt(i);
            TextView tv_att_name = (TextView) child.findViewById(R.id.tv_att_name);
            sendLetterFileVos.add(new MailAttachmentBean(tv_att_name.getText().toString(),tv_att_name.getTag().toString()));
        }
        return sendLetterFileVos;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case 14:
                    // Code 14 returns the selected teacher. The id goes into the tag for sending
                    // and the name is shown.
                    String id = data.getStringExtra("id");
                    String name = data.getStringExtra("name");
                    tvPeople.setText(name);
                    tvPeople.setTag(id);
                    break;
                case 2:
                    // Camera result: the file path comes from the helper saved in showPicker.
                    uploadSingleFile(bgaPhotoHelper.getCameraFilePath());
                    break;
                case 666:
                    // The chosen file path arrives in the result_file_path extra.
                    uploadSingleFile(data.getStringExtra("result_file_path"));
                    break;
                case 1:
                    // The picked photos are uploaded together in one call.
                    ArrayList<String> selectedPhotos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    UploadUtils.uploadMultiFile(context, selectedPhotos, (nameArr, fileUrl) -> {
                        // The callback returns comma-separated names and URLs in matching order,
                        // and entry i of each list forms one row. For example, "a.jpg,b.jpg" with
                        // "u1,u2" gives the rows a.jpg→u1 and b.jpg→u2.
                        String[] fileUrlArr = fileUrl.split(",");
                        String[] fileNameArr = nameArr.split(",");
                        if (fileUrlArr.length > 0) for (int i = 0; i < fileUrlArr.length; i++) {
                            String s = fileUrlArr[i];
                            makeAttachmentView(fileNameArr[i], s);
                        }
                    });
                    break;
            }
        }
    }
    /**
     * The displayed name is the text after the last slash; for example, /sdcard/DCIM/x.jpg gives
     * x.jpg. With no slash, lastIndexOf returns -1, so the whole path is used. The row is added
     * only once the upload returns its URL.
     */
    private void uploadSingleFile(String filePath) {
        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
        UploadUtils.uploadSingleFile(context, filePath, (fileUrl1) -> {
            makeAttachmentView(fileName, fileUrl1);
        });
    }
}
