/*
 * Lets the user take or pick a face photo, compresses and uploads it, sends the uploaded path to a
 * face-recognition request and lists the matching people. Photos come from three places: the
 * auto-capture screen (request 2223), the camera through BGAPhotoHelper (2) and the gallery picker
 * (1). All three land in onActivityResult, which sets photoPath, shows it and starts the chain
 * compressImage, then uploadImage, then recognize, each step starting the next from its callback.
 * When launched with fromOtherBusiness, result rows become single-selectable, and the right-hand
 * "确定" button or the compare popup's button returns the chosen person's id and name as the
 * activity result. The compare and phone-number popups are inner classes that read the activity's
 * state and call back into it.
 */
package com.zd.www.edu_app.activity.other_business;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.RecognitionResultAdapter;
import com.zd.www.edu_app.bean.ClassMaster;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;

import java.util.List;

import static com.zd.www.edu_app.utils.ValidateUtil.isListValid;
import static com.zd.www.edu_app.utils.ValidateUtil.isStringValid;

public class FaceRecognitionActivity extends BaseActivity implements View.OnClickListener {
    private Button btnRecognizeAgain;
    private ImageView ivPhoto;
    private RecognitionResultAdapter adapter;
    /**
     * Replaced by each recognition response. The adapter click handlers index into this field by
     * position, so it must be the same list last handed to the adapter.
     */
    private List<RecognitionResult.ValuesBean> listResult;
    /**
     * Read from the launching intent. It turns on row selection, the "确定" button and the submit
     * button in the compare popup.
     */
    private boolean fromOtherBusiness;
    /**
     * photoPath is the local photo, later overwritten with its compressed copy; serverPath is the
     * URL returned by the upload and sent to recognition.
     */
    private String photoPath, serverPath;
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Camera file path restored from savedInstanceState, used when bgaPhotoHelper no longer exists
     * after the activity is recreated.
     */
    private String cameraFilePath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_face_recognition);
        setTitle("人脸识别");
        // Case 2 of onActivityResult falls back to this value when the activity was recreated
        // while the camera was open.
        if (savedInstanceState != null) {
            cameraFilePath = savedInstanceState.getString("cameraFilePath");
        }

        // Must be read before initView, because initView registers the item-click selection
        // handler only when this flag is true.
        fromOtherBusiness = getIntent().getBooleanExtra("fromOtherBusiness", false);
        initView();
        if (fromOtherBusiness) setRightText("确定");

        // Every creation, including one after recreation, opens the auto-capture screen straight
        // away.
        goAutoTakePhoto();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only set once manual capture has been used, so only then is there a camera path to keep.
        if (bgaPhotoHelper != null) {
            outState.putString("cameraFilePath", bgaPhotoHelper.getCameraFilePath());
        }
    }

    /**
     * 自动拍照
     */
    private void goAutoTakePhoto() {
        Intent intent = new Intent(context, FaceDetectorActivity.class);
        // 2223 is matched in onActivityResult, where the result intent is expected to carry the
        // photo path under "path".
        startActivityForResult(intent, 2223);
    }

    /**
     * 手动拍照
     */
    private void goManualTakePhoto() {
        // Request code 2 routes the camera result to case 2 in onActivityResult. The helper is
        // kept because it holds the file path the photo is written to.
        bgaPhotoHelper = ImageUtil.takePhoto(context, 2);
    }

    private void initView() {
        btnRecognizeAgain = findViewById(R.id.btn_recognize_again);
        btnRecognizeAgain.setOnClickListener(this);
        findViewById(R.id.btn_upload_face).setOnClickListener(this);
        findViewById(R.id.btn_manual_take_photo).setOnClickListener(this);
        findViewById(R.id.btn_auto_take_photo).setOnClickListener(this);
        ivPhoto = findViewById(R.id.iv_photo);
        ivPhoto.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listResult has not been assigned yet here. recognize later supplies rows through
        // setNewData.
        adapter = new RecognitionResultAdapter(this, R.layout.item_face_recognition_result_for_linearlayout, listResult);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position indexes listResult, which recognize passes to setNewData, so row and data
            // stay aligned.
            RecognitionResult.ValuesBean data = listResult.get(position);
            switch (view.getId()) {
                case R.id.tv_mobile_call: //打电话
                    UiUtils.showCustomPopup(context, new MobileListPopup(data));
                    break;
                case R.id.iv_face: //预览图片
                    ImageUtil.previewImage(context, data.getFaceUrl());
                    break;
                case R.id.tv_compare: //相比
                    UiUtils.showCustomPopup(context, new FaceComparePopup(data));
                    break;
            }
        });
        if (fromOtherBusiness) { //其它业务
            // Keeps at most one row selected: every flag is cleared, the tapped row is set, and
            // all rows are redrawn. The "确定" handler then takes the selected entry.
            adapter.setOnItemClickListener((adapter, view, position) -> {
                for (RecognitionResult.ValuesBean datum : listResult) {
                    datum.setSelected(false);
                }
                listResult.get(position).setSelected(true);
                adapter.notifyDataSetChanged();
            });
        }
        recyclerView.setAdapter(adapter);
        initStatusLayout(recyclerView);
    }

    /**
     * 拨打电话 or 短信
     *
     * @param mobile
     */
    public void selectOperation(String mobile) {
        // Returns without showing the menu when isStringValid rejects the number, for example when
        // a contact has no mobile.
        if (!isStringValid(mobile)) return;

        String[] items = {"拨打电话", "发送短信"};
        int[] icons = {R.mipmap.ic_menu_copy, R.mipmap.ic_phone, R.mipmap.ic_msg, R.mipmap.ic_add_to_contact};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, icons, (position, text) -> {
                    switch (position) {
                        case 0:
                            checkPermission(Manifest.permission.CALL_PHONE, mobile);
                            break;

                        case 1:
                            checkPermission(Manifest.permission.SEND_SMS, mobile);
                            break;
                    }

                }).show();
    }

    /**
     * 检查权限
     *
     * @param permission
     * @param mobile
     */
    public void checkPermission(String permission, String mobile) {
        PermissionUtil.checkPermission(context, permission, () -> {
            // CALL_PHONE places a call; any other permission opens SMS.
            if (permission.equals(Manifest.permission.CALL_PHONE)) {
                startCall(mobile);
            } else {
                startSendSMS(mobile);
            }

        });
    }

    /**
     * 发送短信
     *
     * @param mobile
     */
    private void startSendSMS(String mobile) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SENDTO);
        // The smsto: URI with a prefilled "你好。" body opens a compose screen rather than sending
        // the message.
        intent.setData(Uri.parse("smsto:" + mobile));
        intent.putExtra("sms_body", "你好。");
        context.startActivity(intent);
    }

    /**
     * 直接打电话
     *
     * @param mobile
     */
    private void startCall(String mobile) {
        Intent intent = new Intent();
        // ACTION_CALL dials immediately. A failure to start the activity is caught and printed, so
        // the screen stays open instead of crashing.
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + mobile));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_photo: //预览图片
                // Does nothing until a photo has been chosen or taken.
                if (isStringValid(photoPath)) {
                    ImageUtil.previewImage(context, photoPath);
                }
                break;

            case R.id.btn_auto_take_photo: //自动拍照
                goAutoTakePhoto();
                break;

            case R.id.btn_manual_take_photo: //手动拍照
                goManualTakePhoto();
                break;

            case R.id.btn_upload_face: //上传图片
                // The picked image comes back under request code 1.
                ImageUtil.selectImage(context, 1, 1);
                break;

            case R.id.btn_recognize_again: //重新识别
                // Uploads and recognizes the current photo again without recompressing it, since
                // photoPath already points at the compressed copy.
                if (isStringValid(photoPath)) {
                    uploadImage();
                } else {
                    UiUtils.showKnowPopup(context, "请先拍照");
                }
                break;

            case R.id.tv_right: //确定
                // An empty or unset list means no recognition has produced rows yet.
                if (!isListValid(listResult)) {
                    UiUtils.showKnowPopup(context, "请先选择一个识别结果");
                    return;
                }

                RecognitionResult.ValuesBean data = null;
                // Takes the first selected entry. The item-click handler keeps at most one
                // selected.
                for (RecognitionResult.ValuesBean valuesBean : listResult) {
                    if (valuesBean.isSelected()) {
                        data = valuesBean;
                        break;
                    }
                }

                if (data != null) {
                    submit(data);
                } else {
                    UiUtils.showKnowPopup(context, "请先选择一个识别结果");
                }
                break;
        }
    }

    /**
     * 图片压缩
     */
    private void compressImage() {
        // Replaces photoPath with the compressed file, so later previews, re-recognition and the
        // compare popup use it, then starts the upload.
        ImageUtil.compressImage(context, photoPath, path -> {
            photoPath = path;
            uploadImage();
        });
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        // On success, stores the returned URL and goes straight on to recognition.
        UploadUtils.uploadSingleFile(context, photoPath, true, false, url -> {
            serverPath = url;
            recognize();
        });
    }

    /**
     * 识别人脸
     */
    private void recognize() {
        JSONObject obj = new JSONObject();
        obj.put("path", serverPath);
        // Asks for matches of at least 80 similarity, with at most 20 results.
        obj.put("minSimilarity", 80);//最小相似度
        obj.put("searchNum", 20);//返回数量

        Req.setData(obj);
        // The request is set up by assigning observable and cb, then started with startRequest.
        observable = RetrofitManager.builder().getService().faceRecognition(Req);
        cb = rsp -> {
            btnRecognizeAgain.setVisibility(View.VISIBLE);
            // Converts the response data to a JSON string and parses it as RecognitionResult. The
            // new list replaces the old one, so selections made on earlier results are lost.
            listResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), RecognitionResult.class).getValues();
            if (isListValid(listResult)) {
                adapter.setNewData(listResult);
            } else {
                // With no matches, the empty layout and a prompt to take a new photo are shown.
                statusLayoutManager.showEmptyLayout();
                UiUtils.showKnowPopup(context, "查无结果，请重新拍照识别。");
            }
        };
        startRequest(true);
    }


    /**
     * Returns the matched person's userId and userName under "id" and "name" with RESULT_OK, then
     * closes this screen.
     */
    private void submit(RecognitionResult.ValuesBean data) {
        Intent intent = new Intent();
        intent.putExtra("id", data.getUserId());
        intent.putExtra("name", data.getUserName());
        setResult(RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored and the current photo stays.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //从相册中选择
                    if (data != null) {
                        // Only the first selected photo is used.
                        photoPath = BGAPhotoPickerActivity.getSelectedPhotos(data).get(0);
                        Glide.with(context).load(photoPath).into(ivPhoto);
                        compressImage();
                    }
                    break;

                case 2: //手动拍照
                    // The helper is null after recreation, so the path restored from
                    // savedInstanceState is used instead.
                    photoPath = bgaPhotoHelper != null ? bgaPhotoHelper.getCameraFilePath() : cameraFilePath;
                    Glide.with(context).load(photoPath).into(ivPhoto);
                    compressImage();
                    break;

                case 2223: //自动拍照
                    photoPath = data.getStringExtra("path");
                    Glide.with(context).load(photoPath).into(ivPhoto);
                    compressImage();
                    break;

            }
        }
    }


    /**
     * 相似度对比
     */
    public class FaceComparePopup extends BottomPopupView {
        private RecognitionResult.ValuesBean data;

        public FaceComparePopup(RecognitionResult.ValuesBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Limits the popup to 85% of the window height; for example, a 2000 px window gives
            // 1700.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_photo_compare;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FaceComparePopup popup = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> popup.dismiss());
            Button button = findViewById(R.id.btn_submit);
            // Shown only in selection mode. It returns this candidate directly, without the row
            // needing to be selected in the list.
            button.setVisibility(fromOtherBusiness ? View.VISIBLE : View.GONE);
            button.setOnClickListener(v -> {
                outerActivity().submit(data);
            });
            ImageView imageView1 = findViewById(R.id.photo_1);
            ImageView imageView2 = findViewById(R.id.photo_2);

            // The left image is the user's own (compressed) photo and the right is the candidate's
            // stored face.
            ImageUtil.loadImage(context, photoPath, imageView1, false, false);
            ImageUtil.loadImage(context, data.getFaceUrl(), imageView2, false, false);
        }

        private FaceRecognitionActivity outerActivity() {
            return FaceRecognitionActivity.this;
        }
    }


    /**
     * 手机号
     */
    public class MobileListPopup extends CenterPopupView {
        private TextView tvClassMaster, tvGradeMaster;
        private TextView tvFirstParent, tvSecondParent;
        private RecognitionResult.ValuesBean data;

        public MobileListPopup(RecognitionResult.ValuesBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_mobile_list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            tvClassMaster = findViewById(R.id.tv_class_master);
            // A missing class or grade master leaves that row without text or a click action. The
            // parent rows are always filled, and a click passes the number to selectOperation,
            // which ignores an invalid one.
            ClassMaster classMaster = data.getClassMaster();
            if (classMaster != null) {
                tvClassMaster.setText(classMaster.getName() + classMaster.getMobile());
                tvClassMaster.setOnClickListener(v -> outerActivity().selectOperation(classMaster.getMobile()));
            }
            tvGradeMaster = findViewById(R.id.tv_grade_master);
            ClassMaster gradeMaster = data.getGradeMaster();
            if (gradeMaster != null) {
                tvGradeMaster.setText(gradeMaster.getName() + gradeMaster.getMobile());
                tvGradeMaster.setOnClickListener(v -> outerActivity().selectOperation(gradeMaster.getMobile()));
            }
            tvFirstParent = findViewById(R.id.tv_first_parent);
            tvFirstParent.setText(data.getFirstParent() + data.getFirstParentMobile());
            tvFirstParent.setOnClickListener(v -> outerActivity().selectOperation(data.getFirstParentMobile()));
            tvSecondParent = findViewById(R.id.tv_second_parent);
            tvSecondParent.setText(data.getSecondParent() + data.getSecondParentMobile());
            tvSecondParent.setOnClickListener(v -> outerActivity().selectOperation(data.getSecondParentMobile()));
        }

        private FaceRecognitionActivity outerActivity() {
            return FaceRecognitionActivity.this;
        }
    }

}
