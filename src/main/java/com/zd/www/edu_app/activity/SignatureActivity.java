/*
 * Lets the user comment on a document, draw a signature or import the saved one, and then agree or
 * disagree. The result goes back to the caller as a JSON string together with the list position.
 * The signature's server path lives in the drawing view's tag: getSavedSignature and the upload
 * callback set it, clearing resets it, and generateSignature/generateSignatureReview read it. A
 * drawn signature is uploaded first, after which the callback either stores it as the user's
 * default via saveSignature or calls submit. formatValue "@signDetails" switches to a read
 * acknowledgement with one confirm button and no pass flag.
 */
package com.zd.www.edu_app.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.venusic.handwrite.view.HandWriteView;
import com.yanzhenjie.permission.Action;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.Signature;
import com.zd.www.edu_app.bean.SignatureReview;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.network.upload.HttpMultipartPost;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignatureActivity extends BaseActivity {
    private HandWriteView hwv;
    private Button btnAgree;
    private Button btnDisageree;
    private EditText etReview;
    private ImageView ivSignature;
    /**
     * Parsed as JSON whose "values" field holds caret-separated extra replies.
     */
    private String restrict; //表示快速回复的内容
    /**
     * Existing signature passed in by the caller; when present its content prefills the review box
     * and the right button offers to view its image.
     */
    private Signature data;
    private String formatValue;
    /**
     * Row index from the caller, echoed back unchanged in the result so the caller can update that
     * row.
     */
    private int position;
    private boolean isNew;
    private JSONObject jsonObject;

    final ArrayList<String> listReplyWord = new ArrayList<>();
    public String singatureSavePath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qian_ming.png";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_signature);
        initViews();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // Callers must supply formatValue, since it is compared with equals here and again in
        // submit.
        data = intent.getParcelableExtra("data");
        restrict = intent.getStringExtra("restrict");
        position = intent.getIntExtra("position", 0);
        formatValue = intent.getStringExtra("formatValue");

        //处理已阅
        if (formatValue.equals("@signDetails")) {//已阅
            btnAgree.setText("确定");
            btnDisageree.setVisibility(View.GONE);
        }

        //已有签名数据时回显批阅内容
        if (data != null) {
            setRightText("查看签名");
            etReview.setText(data.getContent());
        }

        //解析内容字段中的批阅内容 ===>>> 阅批人(批阅内容)
        String nameValue = intent.getStringExtra("nameValue");
        if (ValidateUtil.isStringValid(nameValue)) {
            if (nameValue.contains("(") && nameValue.contains(")")) {
                String text = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                etReview.setText(text);
                etReview.setSelection(text.length());
            }
        }
    }

    private void initViews() {
        setTitle("电子签名");
        ivSignature = findViewById(R.id.iv_signature);
        hwv = (HandWriteView) findViewById(R.id.hwv);
        Button btnSave = (Button) findViewById(R.id.btn_save);
        Button btnLoad = (Button) findViewById(R.id.btn_load);
        Button btnClear = (Button) findViewById(R.id.btn_clear);
        Button btnWords = (Button) findViewById(R.id.btn_reply_words);
        btnAgree = (Button) findViewById(R.id.btn_agree);
        btnDisageree = (Button) findViewById(R.id.btn_disagree);
        etReview = (EditText) findViewById(R.id.et_review);

        btnSave.setOnClickListener(this);
        btnLoad.setOnClickListener(this);
        btnClear.setOnClickListener(this);
        btnWords.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnDisageree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_save://保存签名
                // Only a drawn signature can be saved as default; the save path uploads it and
                // then calls saveSignature instead of submit.
                if (hwv.isSign()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "确定保存该签名？", "提醒：如果之前有保存过签名，则之前保存的那份会被这份签名覆盖。", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadSignatureImage(true, false);
                        }
                    });
                } else {
                    UiUtils.showError(context, "签名不能为空");
                }
                break;
            case R.id.btn_load://导入签名
                getSavedSignature();
                break;
            case R.id.btn_clear://清空签名
                // Dropping the tag means a later submit sends an empty sign unless a new signature
                // is drawn or imported; clearing also swaps an imported image back to the drawing
                // pad.
                hwv.setTag(null);
                if (ivSignature.getVisibility() == View.VISIBLE) {
                    ivSignature.setVisibility(View.GONE);
                    hwv.clear();
                    hwv.setVisibility(View.VISIBLE);
                } else {
                    hwv.clear();
                }
                break;
            case R.id.btn_reply_words://快速回复批阅
                getQuickReply();
                break;
            case R.id.btn_agree://同意并提交
                // An imported signature is already on the server with its path in the tag, so it
                // submits directly. A drawn one is uploaded first, and submit then runs in the
                // upload callback. With neither, submit sends an empty sign.
                if (ivSignature.getVisibility() == View.VISIBLE) {
                    submit(true);
                } else {
                    if (hwv.isSign()) {
                        uploadSignatureImage(false, true);
                    } else {
                        submit(true);
                    }
                }
                break;
            case R.id.btn_disagree://不同意并提交
                // Same three cases as agree, with pass false.
                if (ivSignature.getVisibility() == View.VISIBLE) {
                    submit(false);
                } else {
                    if (hwv.isSign()) {
                        uploadSignatureImage(false, false);
                    } else {
                        submit(false);
                    }
                }
                break;
            case R.id.tv_right://查看签名
                // The preview URL is the server-relative sign path prefixed with DOWNLOAD_URL; an
                // empty path shows a notice instead.
                String sign = data.getSign();
                if (sign.equals("")) {
                    UiUtils.showInfo(context, "暂无签名");
                } else {
                    String imagePath = ConstantsData.DOWNLOAD_URL + sign;
                    ImageUtil.previewImage(context, imagePath);
                }
                break;
        }
    }

    /**
     * Fetches the user's default signature path. On success the path goes into the tag and the
     * image replaces the drawing pad, so agree or disagree will submit it without uploading. A
     * null or empty path means none was saved.
     */
    private void getSavedSignature() {
        // Builds its own request from the login data and subscribes directly, rather than using
        // the shared Req and startRequest.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().getDefaultSign(Req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "抱歉，签名获取失败");
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                if (dcRsp.getRsphead().getCode() == 0) {
                    String path = (String) dcRsp.getData();
                    if (path != null) {
                        if (!path.equals("")) {
                            hwv.setTag(path);
                            String url = ConstantsData.DOWNLOAD_URL + path;
                            Glide.with(context).load(url).into(ivSignature);
                            ivSignature.setVisibility(View.VISIBLE);
                            hwv.setVisibility(View.GONE);
                        } else {
                            UiUtils.showInfo(context, "您暂未保存过签名");
                        }
                    } else {
                        UiUtils.showInfo(context, "您暂未保存过签名");
                    }
                } else {
                    UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                }
            }
        });
    }

    /**
     * Called only after a successful upload, with the returned server path; it reports success or
     * the server's prompt but stays on this screen.
     */
    private void saveSignature(String path) {
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("path", path);
        Req.setData(jo);
        RetrofitManager.builder().getService().saveDefaultSign(Req).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                UiUtils.showError(context, "抱歉，签名保存失败");
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                if (dcRsp.getRsphead().getCode() == 0) {
                    UiUtils.showSuccess(context, "签名保存成功");
                } else {
                    UiUtils.showError(context, dcRsp.getRsphead().getPrompt());
                }
            }
        });
    }

    public void submit(boolean pass) {
        Intent intent = new Intent();
        if (formatValue.equals("@signDetails")) {
            intent.putExtra("data", generateSignature());
        } else {
            intent.putExtra("data", generateSignatureReview(pass));
        }
        intent.putExtra("position", position);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void getQuickReply() {
        // Sends the shared Req with no data set here; the callback hands the returned array to
        // selectQuickReply.
        observable = RetrofitManager.builder().getService().findSel(Req);
        cb = dcRsp -> {
            JSONArray ja = JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()));
            selectQuickReply(ja);
        };
        startRequest(true);
    }

    /**
     * Merges server replies (each object's content) with the caret-separated values from restrict.
     * Example: values "Agree^Noted" adds two entries after the server ones. Picking one replaces
     * the review text, and an empty merged list shows a notice.
     */
    public void selectQuickReply(JSONArray jaWords) {
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isJaValid(jaWords)) {
            for (int i = 0; i < jaWords.size(); i++) {
                String word = jaWords.getJSONObject(i).getString("content");
                list.add(word);
            }
        }
        //处理自定义字段中的内容
        if (ValidateUtil.isStringValid(restrict)) {
            JSONObject jsonObject = JSON.parseObject(restrict);
            String values = jsonObject.getString("values");
            if (ValidateUtil.isStringValid(values)) {
                String[] arrCustom = values.split("\\^");
                if (arrCustom.length > 0) {
                    for (int i = 0; i < arrCustom.length; i++) {
                        list.add(arrCustom[i]);
                    }
                }
            }
        }
        //展示快捷回复
        if (ValidateUtil.isListValid(list)) {
            String[] arr = DataHandleUtil.stringList2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择快捷回复", arr, null, -1, false, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    etReview.setText(text);
                }
            });
        } else {
            UiUtils.showInfo(context, "查无可用回复");
        }
    }

    /**
     * isSave chooses between storing the uploaded path as default and submitting with pass. Both
     * paths first request storage permission and write a timestamped PNG, so each upload uses a
     * new file.
     */
    private void uploadSignatureImage(boolean isSave, boolean pass) {
        String[] arrPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        PermissionUtil.checkPermission(context, arrPermission, new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                try {
                    String localPath = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "qian_ming_" + System.currentTimeMillis() + ".png";
                    //将签名保存到本地路径
                    hwv.save(localPath, true, 10, false);
                    //文件上传
                    ArrayList<BaseInfoStruct> atlist;
                    atlist = new ArrayList<>();
                    BaseInfoStruct bs = new BaseInfoStruct();
                    bs.setId("0");
                    bs.setName(localPath);
                    atlist.add(bs);
                    HttpMultipartPost post = new HttpMultipartPost(context, atlist);
                    post.setPostFinishListener(new HttpMultipartPost.PostFinishListener() {
                        @Override
                        public void getResult(List<String> str) {
                            // Only the first result is read, matching the single file queued; a
                            // blank result ends here without any message.
                            String value = str.get(0);
                            if (!CommonUtils.isBlank(value)) {
                                JSONObject jo = JSONObject.parseObject(value);
                                if (jo.containsKey("isOk") && jo.getBoolean("isOk")) {
                                    // The server path from values[0].path becomes the tag, so the
                                    // generators below send it as sign.
                                    String hiddenValue = jo.getJSONArray("values").getJSONObject(0).getString("path");
                                    hwv.setTag(hiddenValue);
                                    if (isSave) {
                                        saveSignature(hiddenValue);
                                    } else {
                                        submit(pass);
                                    }
                                } else {
                                    UiUtils.showError(context, "提交失败：文件上传失败");
                                }
                            }
                        }
                    });
                    post.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //生成已阅字段
    public String generateSignature() {
        Signature signature = new Signature();
        String text = etReview.getText().toString();
        signature.setContent(text.equals("") ? "已阅" : text);
        signature.setNewAdd(true);
        signature.setAuditId("" + ConstantsData.loginData.getId());
        signature.setAuditName(ConstantsData.loginData.getName());
        signature.setSign(hwv.getTag() == null ? "" : hwv.getTag().toString());
        return JSON.toJSONString(signature);
    }

    //生成签阅字段
    public String generateSignatureReview(boolean pass) {
        SignatureReview signatureReview = new SignatureReview();
        String text = etReview.getText().toString();
        signatureReview.setContent(text.equals("") ? "已阅" : text);
        signatureReview.setNewAdd(true);
        signatureReview.setAuditId("" + ConstantsData.loginData.getId());
        signatureReview.setAuditName(ConstantsData.loginData.getName());
        signatureReview.setSign(hwv.getTag() == null ? "" : hwv.getTag().toString());
        signatureReview.setPass(pass);
        return JSON.toJSONString(signatureReview);
    }
}
