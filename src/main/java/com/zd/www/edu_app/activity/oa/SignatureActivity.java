/*
 * Collects an approval signature and optional comment text for one OA form item, then returns them
 * to the calling screen as JSON. The signature comes from one of two sources: a handwriting view,
 * or a previously saved default signature fetched from the server and shown in an image view.
 * Whichever of the two views is visible is the active source, and getSign, isSign and the button
 * handlers all read that same visibility. A handwritten signature is written to a PNG on external
 * storage and uploaded first; the upload callback then saves it, previews it or submits it. The
 * format value of the intent's "data" item selects the mode, which decides the buttons shown and
 * the shape of the returned JSON.
 */
package com.zd.www.edu_app.activity.oa;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.venusic.handwrite.view.HandWriteView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.ImageActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SignAuditBean;
import com.zd.www.edu_app.bean.SignDetailsBean;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SignatureActivity extends BaseActivity {

    /**
     * Form item from the launching intent; its restrict, format, hidden, name and order values are
     * read in initData and submit.
     */
    private OAItem data;

    private LinearLayout llAudit;
    private EditText et;
    private HandWriteView hwv;
    /**
     * JSON text whose "values" key holds '^'-separated restricted opinions, appended to the quick
     * replies in selectWords.
     */
    private String restrict;
    private ImageView ivSign;
    private FrameLayout flContent;
    private Button btnPreview;
    /**
     * Server path of the saved default signature, filled by getDefaultSign and shown by prefixing
     * ConstantsData.DOWNLOAD_URL.
     */
    private String defaultSign;
    /**
     * Upload path of the latest handwritten signature, set in the uploadSign callback before the
     * follow-up action runs.
     */
    private String writtenSign;
    private String formatValue;
    /**
     * From the intent extra "wordInfo"; URL-encoded into preview requests, and the preview button
     * only appears when it is a valid string.
     */
    private String wordInfo;
    /**
     * wordId and showList are copied from the incoming SignForWordBean and returned unchanged by
     * generateJSON4SignForWord.
     */
    private String wordId;
    private boolean showList;
    private Button btnAgree;
    private Button btnDisagree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_signature);
        setTitle("电子签名");

        initViews();
        initData();

    }

    private void initViews() {
        findViewById(R.id.btn_save).setOnClickListener(this);
        findViewById(R.id.btn_load).setOnClickListener(this);
        findViewById(R.id.btn_clear).setOnClickListener(this);
        flContent = findViewById(R.id.fl_content);
        ivSign = findViewById(R.id.iv_signature);
        hwv = findViewById(R.id.hwv);
        llAudit = findViewById(R.id.ll_review);
        et = findViewById(R.id.et);
        findViewById(R.id.btn_words).setOnClickListener(this);
        btnAgree = findViewById(R.id.btn_agree);
        btnDisagree = findViewById(R.id.btn_disagree);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        btnPreview = findViewById(R.id.btn_preview);
        btnPreview.setOnClickListener(this);

    }

    /**
     * 获取签名，根据来源区分是用户制作的用于提交的电子签名还是默认电子签名
     *
     * @return 签名
     */
    private String getSign() {
        // writtenSign is only assigned after an upload, so a handwritten signature yields a path
        // only when this is called from within the upload callback chain.
        return hwv.getVisibility() == View.VISIBLE ? writtenSign : defaultSign;
    }

    /**
     * 判断是否签名了，根据签名来源区分验证可展示哪一种电子签名
     *
     * @return 是否签名了
     */
    private boolean isSign() {
        // After a default signature is loaded the handwriting view is GONE, so only defaultSign
        // counts, even if strokes remain in the hidden view.
        return hwv.getVisibility() == View.VISIBLE ? hwv.isSign() : ValidateUtil.isStringValid(defaultSign);
    }

    private void initData() {
        data = getIntent().getParcelableExtra("data");
        if (data == null)
            return;

        restrict = data.getRestrict();


        formatValue = data.getFormatValue();
        // "@signDetails" keeps the comment box but offers a single confirm button; any other
        // value, such as "@signAudit", keeps both agree and disagree.
        if (formatValue.equals("@signDetails")) {
            btnAgree.setText("确定");
            btnDisagree.setVisibility(View.GONE);
        } else if (formatValue.equals("@signForWord")) {
            SignForWordBean signForWordBean = JSON.parseObject(data.getHiddenValue(), SignForWordBean.class);
            showList = signForWordBean.isShowList();
            wordId = signForWordBean.getWordId();

            // "@signForWord" shrinks the signature area to 150dp and hides the comment section,
            // because its result content is fixed to "已签名".
            flContent.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtil.dip2px(context, 150)
            ));
            llAudit.setVisibility(View.GONE);
            btnAgree.setText("确定");
            btnDisagree.setVisibility(View.GONE);

            wordInfo = getIntent().getStringExtra("wordInfo");
            if (ValidateUtil.isStringValid(wordInfo)) {
                btnPreview.setVisibility(View.VISIBLE);
            }
        }

        //审批意见(同意)
        String nameValue = data.getNameValue();
        // Pre-fills the comment with the text between the first '(' and the first ')', e.g.
        // 审批意见(同意) yields 同意, with the cursor placed at its end.
        if (ValidateUtil.isStringValid(nameValue)) {
            if (nameValue.contains("(") && nameValue.contains(")")) {
                String s = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(s);
                et.setSelection(s.length());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Clearing also switches back to the handwriting view, so a loaded default signature
            // stops being the active source.
            case R.id.btn_clear:
                hwv.clear();
                setSignVisibility(true);
                break;
            case R.id.btn_save:
                // Save only acts in handwriting mode; with a default signature shown the tap does
                // nothing. On confirm, the drawing is uploaded and then stored as the new default.
                if (hwv.getVisibility() == View.VISIBLE) {
                    if (hwv.isSign()) {
                        UiUtils.showConfirmPopup(context,
                                "如果之前保存过签名，则之前保存的那份签名会被当前这份签名覆盖。确定继续操作？",
                                () -> uploadSign("save", null));
                    } else {
                        UiUtils.showKnowPopup(context, "提示", "请先签名");
                    }
                }
                break;
            case R.id.btn_load:
                getDefaultSign();
                break;
            case R.id.btn_preview:
                if (!isSign()) {
                    UiUtils.showKnowPopup(context, "提示", "请先签名");
                } else {
                    // A handwritten signature must be uploaded first so the server receives its
                    // path; a default signature is previewed with useDefaultSign true and a null
                    // path.
                    if (hwv.getVisibility() == View.VISIBLE) {
                        uploadSign("preview", null);
                    } else {
                        preview(true, null);
                    }
                }
                break;
            case R.id.btn_words:
                getWords();
                break;
            case R.id.btn_agree:
                if (!isSign()) {
                    UiUtils.showKnowPopup(context, "请先签名");
                    return;
                }
                // A visible image view means the default signature, already on the server, so the
                // result is built at once; otherwise the drawing is uploaded and submit runs from
                // the callback.
                if (ivSign.getVisibility() == View.VISIBLE) {//使用默认签名
                    submit(true);
                } else {
                    uploadSign("submit", true);
                }
                break;
            case R.id.btn_disagree:
                if (!isSign()) {
                    UiUtils.showKnowPopup(context, "请先签名");
                    return;
                }
                if (ivSign.getVisibility() == View.VISIBLE) {//使用默认签名
                    submit(false);
                } else {
                    uploadSign("submit", false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传签名图片
     *
     * @param action 此次上传签名图片后要做的操作动作
     */
    private void uploadSign(String action, Boolean pass) {
        try {
            String folderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
            // The current milliseconds in the name keep repeated uploads from reusing one file
            // name.
            String path4Write = folderPath + "qian_ming_" + System.currentTimeMillis() + ".png";//写入路径
            hwv.save(path4Write, false, 10, false);
            // The upload is asynchronous, and the action runs in the callback after writtenSign is
            // set, so saveSign, preview and submit all see the uploaded path. pass is only
            // non-null for "submit". If writing the file throws, the stack trace is printed and
            // nothing is uploaded.
            UploadUtils.uploadSingleFile(context, path4Write, true, false, path -> {
                writtenSign = path;
                switch (action) {
                    case "save":
                        saveSign(path);
                        break;
                    case "preview":
                        preview(false, path);
                        break;
                    case "submit":
                        submit(pass);
                        break;
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a request from the login id, area and key, with a data object holding the default
     * flag, the sign path and the encoded wordInfo; the response bytes are shown by ImageActivity.
     */
    private void preview(boolean useDefaultSign, String path) {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());

        JSONObject jo = new JSONObject();
        jo.put("useDefaultSign", useDefaultSign);
        jo.put("signPath", path);
        try {
            // The preview button is only made visible when wordInfo is valid, so this is reached
            // with a non-empty string.
            jo.put("wordInfo", URLEncoder.encode(wordInfo, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        req.setData(jo);

        RetrofitManager.builder().getService().viewSignWord(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        UiUtils.startLoading(context, "正在处理...");
                    }

                    @Override
                    public void onCompleted() {
                        UiUtils.stopLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.stopLoading();
                        UiUtils.showInfo(context, "请求失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        UiUtils.stopLoading();
                        // If reading the body fails, an empty array is still passed on to the
                        // preview screen.
                        byte[] bytes = new byte[0];
                        try {
                            bytes = responseBody.bytes();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        //跳转 显示页面
                        Intent intent = new Intent(context, ImageActivity.class);
                        intent.putExtra("title", "文档签名预览");
                        intent.putExtra("bytes", bytes);
                        startActivity(intent);
                    }
                });

    }

    /**
     * 设置签名控件 的显示/隐藏
     *
     * @param visible true 显示 手写签名；false 显示已保存的签名
     */
    private void setSignVisibility(boolean visible) {
        // Exactly one of the two views is visible at a time, and that visibility is the mode flag
        // the rest of the class relies on.
        hwv.setVisibility(visible ? View.VISIBLE : View.GONE);
        ivSign.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    //获取默认签名
    private void getDefaultSign() {
        observable = RetrofitManager.builder().getService().getDefaultSign(Req);
        // The response data is the saved signature path; if strokes already exist, the user must
        // confirm before the drawing is replaced by the default.
        cb = rsp -> {
            defaultSign = (String) rsp.getData();

            if (ValidateUtil.isStringValid(defaultSign)) {
                if (hwv.isSign()) {
                    UiUtils.showConfirmPopup(context, "导入的签名会将当前手写的签名覆盖，是否继续？", this::showDefaultSign);
                } else {
                    showDefaultSign();
                }
            } else {
                UiUtils.showKnowPopup(context, "您未保存过签名");
            }
        };

        startRequest(true);
    }

    //显示获取到的电子签名
    private void showDefaultSign() {
        Glide.with(context).load(ConstantsData.DOWNLOAD_URL + defaultSign).into(ivSign);
        setSignVisibility(false);
    }

    private void saveSign(String signPath) {
        JSONObject jo = new JSONObject();
        jo.put("path", signPath);
        // The path is placed on the shared Req's data before saveDefaultSign is requested.
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().saveDefaultSign(Req);
        cb = rsp -> UiUtils.showSuccess(context, "签名保存成功");

        startRequest(true);
    }

    /**
     * 将签名结果返回给上一页面
     */
    public void submit(boolean pass) {
        Intent intent = new Intent();
        // The item's order goes back with the JSON; a format value outside the three cases returns
        // no "hiddenValue_json" extra.
        intent.putExtra("orderby", data.getOrderBy());
        switch (formatValue) {
            case "@signDetails":
                intent.putExtra("hiddenValue_json", generateJSON4SignDetails());
                break;
            case "@signAudit":
                intent.putExtra("hiddenValue_json", generateJSON4SignAudit(pass));
                break;
            case "@signForWord":
                intent.putExtra("hiddenValue_json", generateJSON4SignForWord());
                break;
        }

        setResult(RESULT_OK, intent);
        finish();
    }

    //获取快捷回复
    private void getWords() {

        observable = RetrofitManager.builder().getService().findSel(Req);
        cb = rsp -> {
            // The response data is re-serialised and parsed so it can be read as a JSONArray of
            // reply objects.
            JSONArray ja = JSONArray.parseArray(JSON.toJSONString(rsp.getData()));
            if (ValidateUtil.isJaValid(ja)) {
                selectWords(ja);
            } else {
                UiUtils.showInfo(context, "查无快捷回复");
            }
        };
        startRequest(true);
    }

    //选择快速回复
    public void selectWords(JSONArray ja) {

        List<String> list = new ArrayList<>();
        for (int i = 0; i < ja.size(); i++) {
            // Only each reply's "content" text is offered for selection.
            list.add(ja.getJSONObject(i).getString("content"));
        }
        // 添加限制意见
        if (ValidateUtil.isStringValid(restrict)) {  // {"values":"r1^r2"}
            JSONObject jo = JSON.parseObject(restrict);
            String restrictValues = jo.getString("values");
            if (ValidateUtil.isStringValid(restrictValues)) {
                // e.g. values "同意^不同意" adds two entries after the server's replies.
                String[] rs = restrictValues.split("\\^");  //^ 在正则中有特殊含义，需要转义
                if (rs.length > 0)
                    Collections.addAll(list, rs);
            }
        }

        if (ValidateUtil.isListValid(list)) {
            String[] wordsArray = DataHandleUtil.stringList2StringArray(list);
            // The chosen reply replaces the whole comment text.
            SelectorUtil.showSingleSelector(context, "请选择快捷回复", wordsArray, null, -1, true, (position, obj) -> et.setText(obj));
        } else {
            UiUtils.showInfo(context, "查无可用回复");
        }
    }

    public String generateJSON4SignDetails() {
        SignDetailsBean signDetailsBean = new SignDetailsBean();

        String content = et.getText().toString();
        // An empty comment is sent as "已阅".
        signDetailsBean.setContent(content.equals("") ? "已阅" : content);
        signDetailsBean.setNewAdd(true);
        signDetailsBean.setAuditId("" + ConstantsData.loginData.getId());
        signDetailsBean.setAuditName(ConstantsData.loginData.getName());
        signDetailsBean.setSign(getSign());

        return JSON.toJSONString(signDetailsBean);
    }

    public String generateJSON4SignAudit(boolean pass) {
        SignAuditBean signAuditBean = new SignAuditBean();

        String content = et.getText().toString();
        signAuditBean.setContent(content.equals("") ? "已阅" : content);
        signAuditBean.setNewAdd(true);
        signAuditBean.setAuditId("" + ConstantsData.loginData.getId());
        signAuditBean.setAuditName(ConstantsData.loginData.getName());
        signAuditBean.setSign(getSign());
        signAuditBean.setPass(pass);

        return JSON.toJSONString(signAuditBean);
    }

    /**
     * Unlike the other two builders, the content is fixed and does not read the comment box.
     */
    private String generateJSON4SignForWord() {
        SignForWordBean signForWordBean = new SignForWordBean();

        signForWordBean.setAuditId("" + ConstantsData.loginData.getId());
        signForWordBean.setAuditName("" + ConstantsData.loginData.getName());
        signForWordBean.setShowList(showList);
        signForWordBean.setWordId(wordId);
        signForWordBean.setSign(getSign());
        signForWordBean.setContent("已签名");

        return JSON.toJSONString(signForWordBean);
    }
}
