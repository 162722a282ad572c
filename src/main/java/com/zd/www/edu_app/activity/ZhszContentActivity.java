/*
 * Shows one record of a quality-evaluation project as a form, with one input row per project
 * attribute and a self-evaluation row last, and sends it as a save, a batch save or an audit.
 * onCreate runs initView and then initData, which reads the launch extras, shows or hides buttons
 * by the "operation" extra, builds listData from the passed record and calls addViews to build the
 * rows. listData is the shared store: pickers, uploads and deletions write names and comma-joined
 * server paths into it. getDataForSubmit copies typed text into it before submit or submitBatch
 * serialize it. Photo and attachment pickers return through onActivityResult, which uploads each
 * file and appends its path to the matching entry.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeFilePreviewActivity;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.QualityExm;
import com.zd.www.edu_app.bean.QualityProject;
import com.zd.www.edu_app.bean.QualityRecord;
import com.zd.www.edu_app.bean.QualityRecordSubmit;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.network.upload.HttpMultipartPost;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.view.Dialog_List_Chose;
import com.zd.www.edu_app.view.Dialog_SelectTeacherByCourse_Multi;
import com.zd.www.edu_app.view.IDialogListCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the nine-photo delegate so the add, delete and click events of every photo row reach
 * this activity, which finds the row from the grid's tag.
 */
public class ZhszContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate{
    private Button btnAgree, btnDisagree, btnSubmit;
    private EditText etEvalValue;
    private TextView tvEvalValue;
    private Handler handler = new Handler();
    /**
     * Read only by updateItem, which indexes it by the same position as the container's rows.
     */
    private ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    private Intent intent;
    private LinearLayout layoutContainer, llButton;
    private QualityRecord recordBean;
    private ACProgressFlower loadingDialog, dialogUploadImage;
    /**
     * Set to the batch size by uploadImages and lowered once for each finished upload, success or
     * failure. The photo loading dialog closes when it reaches zero, so three chosen photos close
     * it after the third result.
     */
    private int uploadCountDown = 0; // 记录多图上传剩余数量
    private int image2UploadCount = 0; // 记录图片数量
    /**
     * Stays index-aligned with listAttributes, with a null entry for an attribute that has no
     * type. This lets getDataForSubmit and the attachment callback map a row back to its
     * attribute.
     */
    private List<View> listViews = new ArrayList<>(); // 每个控件的view
    /**
     * Built fresh by getDataForSubmit with id "0", so submit and submitBatch, which read its name,
     * must run after that method.
     */
    private QualityRecord.ContentMapBean evalBean;
    /**
     * One entry per attribute, keyed by the attribute id as a string. The entry's name is the
     * shown text and its hidden value is the comma-joined server paths or ids. This list is
     * serialized as the record content.
     */
    private List<QualityRecord.ContentMapBean> listData;
    private List<QualityProject.QualityAttributesBean> listAttributes;
    private int publishId, projectId;
    private ScrollView scrollView;
    /**
     * Chooses submitBatch over submit when the form is confirmed.
     */
    private boolean isBatch;
    /**
     * Expected to be "add", "update", "review" or "only_read". initData switches on it, and a null
     * String in a switch throws, so the extra must be present.
     */
    private String title, operation;
    private ArrayList<String> listIndex;
    private QualityProject projectBean;
    private MaterialDialog dialogAudit;
    /**
     * Lets a delete find the server path of a file from the local path the picker gave, since rows
     * and grids only hold local paths for new uploads.
     */
    private Map<String, String> uploadedPaths = new HashMap<>(); // 本地文件路径 -> 上传后的服务器路径

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_zhsz_content);
        // initView must run first: initData hides buttons and addViews fills the container, and
        // both need the views found there.
        initView();
        initData();
    }

    private void initView() {
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        llButton = (LinearLayout) findViewById(R.id.ll_button);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        btnAgree = (Button) findViewById(R.id.btn_agree);
        btnAgree.setOnClickListener(this);
        btnDisagree = (Button) findViewById(R.id.btn_disagree);
        btnDisagree.setOnClickListener(this);
        // The scroll view shows the loading layout until addViews has built every row and calls
        // showSuccessLayout.
        initStatusLayout(scrollView);
        statusLayoutManager.showLoadingLayout();
    }

    private void initData() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        operation = intent.getStringExtra("operation"); // 用来区分增改查
        isBatch = intent.getBooleanExtra("is_batch", false); // 是否是批量录入
        publishId = intent.getIntExtra("publish_id", 0); // 批次id
        projectId = intent.getIntExtra("project_id", 0);
        // projectBean must be present, since its attributes and judge settings drive every row.
        // recordBean is read whenever operation is not "add" (its student id is also read by
        // submit).
        projectBean = JSON.parseObject(getIntent().getStringExtra("project_bean"), QualityProject.class);
        recordBean = JSON.parseObject(getIntent().getStringExtra("record_bean"), QualityRecord.class);
        setTitle(title);
        // "add" and "update" hide the audit buttons, "review" hides submit, and "only_read" hides
        // the whole button bar. Any other value leaves all three visible.
        switch (operation) {
            case "add":
                btnAgree.setVisibility(View.GONE);
                btnDisagree.setVisibility(View.GONE);
                break;
            case "update":
                btnAgree.setVisibility(View.GONE);
                btnDisagree.setVisibility(View.GONE);
                break;
            case "review":
                btnSubmit.setVisibility(View.GONE);
                break;
            case "only_read":
                llButton.setVisibility(View.GONE);
                break;
        }
        // listData gets one entry per attribute, keyed by the attribute id as a string. It holds
        // the record's saved name and hidden value, or empty ones when adding.
        listAttributes = projectBean.getQualityAttributes();
        listData = new ArrayList<>();
        for (int i = 0; i < listAttributes.size(); i++) {
            QualityRecord.ContentMapBean item = new QualityRecord.ContentMapBean();
            item.setId("" + listAttributes.get(i).getId());
            item.setName("");
            item.setHiddenValue("");
            // Saved entries are matched by id without a break, so if two saved entries share an id
            // the later one wins. Null names and values become "", so later split and equals calls
            // never meet null for these entries.
            if (!operation.equals("add") && recordBean.getContentMap() != null) {
                for (QualityRecord.ContentMapBean saved : recordBean.getContentMap()) {
                    if (item.getId().equals(saved.getId())) {
                        item.setName(saved.getName() == null ? "" : saved.getName());
                        item.setHiddenValue(saved.getHiddenValue() == null ? "" : saved.getHiddenValue());
                    }
                }
            }
            listData.add(item);
        }
        addViews();
    }

    private void addViews() {
        // Row types: 1 numeric edit, 2 text edit, 8 multi-line edit, 3 date, 4 choice list, 5
        // teacher picker, 6 attachments, 7 photo grid. Any other non-null type adds an empty View.
        for (int i = 0; i < listAttributes.size(); i++) {
            // For photo rows this index becomes the grid's tag and later the picker's request
            // code.
            int position = i;
            QualityProject.QualityAttributesBean item = listAttributes.get(i);
            Integer type = item.getType();
            // A typeless attribute gets no row in the container but still gets a null slot in
            // listViews.
            if (type == null) {
                listViews.add(null); // 保持与listAttributes下标一致
                continue;
            }
            View view2Add = new View(context);
            switch (type) {
                case 1:
                    view2Add = getEditView(position, item, false);
                    break;
                case 2:
                    view2Add = getEditView(position, item, false);
                    break;
                case 3:
                    view2Add = getTextView(item, 3);
                    break;
                case 4:
                    view2Add = getTextView(item, 4);
                    break;
                case 5:
                    view2Add = getTextView(item, 5);
                    break;
                case 6:
                    view2Add = getAttachmentView(item);
                    break;
                case 7:
                    view2Add = getImageView(position, item);
                    break;
                case 8:
                    view2Add = getEditView(position, item, true);
                    break;
            }
            listViews.add(view2Add);
            layoutContainer.addView(view2Add);
        }
        // Added after the loop, so the self-evaluation row is always the container's last child.
        layoutContainer.addView(getEvaluateView());
        statusLayoutManager.showSuccessLayout();
    }

    private View getEvaluateView() {
        View itemView = getLayoutInflater().inflate(R.layout.item_zhsz_tv_and_et, null);
        TextView tvName = itemView.findViewById(R.id.tv_name);
        tvEvalValue = itemView.findViewById(R.id.tv_value);
        etEvalValue = itemView.findViewById(R.id.et_value);
        tvName.setText("自我评价");
        // Judge types 2 and 3 use a numeric edit, 5 a free-text edit, and 4 a choice from
        // judge_value. Other values leave both views as inflated. judgeType is unboxed by ==, so
        // the project must carry a judge type.
        Integer judgeType = projectBean.getJudge_type();
        if (judgeType == 2 || judgeType == 3 || judgeType == 5) {
            tvEvalValue.setVisibility(View.GONE);
            if (judgeType == 2 || judgeType == 3) {
                etEvalValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                if (operation.equals("add")) {
                    // With min_value 0, a new record's self-evaluation starts as "0".
                    etEvalValue.setText("" + projectBean.getMin_value()); // 自我评价默认值为最小值
                }
            }
            // Outside "add", the saved self_judge text replaces any default.
            if (!operation.equals("add")) {
                String value = recordBean.getSelf_judge();
                etEvalValue.setText(value);
            }
            if (operation.equals("only_read")) {
                etEvalValue.setEnabled(false);
                etEvalValue.setSingleLine(false);
                etEvalValue.setSelectAllOnFocus(true);
            }
        } else if (judgeType == 4) {
            etEvalValue.setVisibility(View.GONE);
            if (!operation.equals("add")) {
                String value = recordBean.getSelf_judge();
                tvEvalValue.setText(value);
            }
            if (!operation.equals("only_read")) {
                tvEvalValue.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // split takes a regex, so the bar is escaped; judge_value "A|B|C" gives
                        // three options.
                        String[] arr = projectBean.getJudge_value().split("\\|");
                        Dialog_List_Chose dialog = new Dialog_List_Chose(context, arr, "请选择");
                        dialog.setCallBack(new IDialogListCallBack() {
                            @Override
                            public void onChose(int index) {
                                tvEvalValue.setText(arr[index]);
                                // Only the displayed text is read when submitting; the stored
                                // index is not.
                                tvEvalValue.setTag(index); // 存index
                            }
                        });
                        dialog.creatDialog();
                    }
                });
            }
        }
        return itemView;
    }

    /**
     * Builds a tap-to-pick row for types 3, 4 and 5, showing the saved name first. The listener is
     * attached only outside "only_read", and the type argument chooses which picker it opens.
     */
    private View getTextView(QualityProject.QualityAttributesBean item, int type) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_zhsz_tv, null);
        TextView tvName = view2Add.findViewById(R.id.tv_name);
        ImageView ivRequired = view2Add.findViewById(R.id.iv_required);
        TextView tvValue = view2Add.findViewById(R.id.tv_value);
        tvName.setText(item.getName());
        tvValue.setText(getItemName(item.getId()));
        if (!operation.equals("only_read")) {
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (type) {
                        case 3:
                            showDatePicker(tvValue);
                            break;
                        case 4:
                            showSelector(item, tvValue);
                            break;
                        case 5:
                            showTeacherSelector(item, tvValue);
                            break;
                    }
                }
            });
        }
        return view2Add;
    }

    private void showDatePicker(TextView tv) {
        View view = getLayoutInflater().inflate(R.layout.layout_date_picker, null);
        DatePicker dp = view.findViewById(R.id.date_item);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        builder.setTitle(null);
        builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DatePicker months start at zero, hence the +1; month index 2 and day 5 give the
                // "-03-05" part, with zero padding from %02d.
                String date = String.format(Locale.getDefault(), "%04d-%02d-%02d", dp.getYear(),
                        dp.getMonth() + 1, dp.getDayOfMonth());
                tv.setText(date);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void showTeacherSelector(QualityProject.QualityAttributesBean data, TextView tv) {
        Dialog_SelectTeacherByCourse_Multi dialog = new Dialog_SelectTeacherByCourse_Multi(context);
        dialog.setCallBack(new IDialog_Student_Class() {
            @Override
            public void fun(String id, String name) {
                tv.setText(name);
                // initData created an entry for every attribute id, so this lookup returns the
                // shared listData entry and the teacher names and ids land in the submitted
                // content.
                QualityRecord.ContentMapBean item = getItemData(data.getId() + "");
                item.setName(name);
                item.setHiddenValue(id);
            }
        });
        dialog.createDialog();
    }

    private void showSelector(QualityProject.QualityAttributesBean data, TextView tv) {
        // The chosen text only goes into the row; getDataForSubmit later copies it into listData.
        final String[] arr = data.getData_source().split("\\|");
        Dialog_List_Chose dialog = new Dialog_List_Chose(context, arr, "请选择");
        dialog.setCallBack(new IDialogListCallBack() {
            @Override
            public void onChose(int index) {
                tv.setText(arr[index]);
                tv.setTag(index); // 存index
            }
        });
        dialog.creatDialog();
    }

    /**
     * 获取每一项的数据，传id，若无数据则返回初始化后的bean
     *
     * @param id 每一项的id
     * @return 返回包含数据的bean
     */
    private QualityRecord.ContentMapBean getItemData(String id) {
        QualityRecord.ContentMapBean ret = new QualityRecord.ContentMapBean();
        ret.setId(id);
        ret.setName("");
        ret.setHiddenValue("");
        // Returns the live listData entry itself, so a caller's setters change what is submitted;
        // the fallback bean is never added to listData.
        for (QualityRecord.ContentMapBean v : listData) {
            if (v.getId().equals(id)) {
                ret = v;
                break;
            }
        }
        return ret;
    }

    /**
     * Ids are compared as strings because listData stores them that way; returns "" both when no
     * entry matches and when the name is null.
     */
    private String getItemName(int id) {
        String ret = "";
        for (QualityRecord.ContentMapBean v : listData) {
            if (v.getId().equals("" + id)) {
                ret = v.getName();
                break;
            }
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * Unlike getItemName, a null hidden value is returned as is. Entries built by initData never
     * hold null here because they start as "".
     */
    private String getItemHiddenValue(int id) {
        String ret = "";
        for (QualityRecord.ContentMapBean v : listData) {
            if (v.getId().equals("" + id)) {
                ret = v.getHiddenValue();
                break;
            }
        }
        return ret;
    }

    /**
     * One layout holds a short and a big edit field, and isLong decides which is visible.
     * getDataForSubmit reads et_value_big for type 8 and et_value otherwise, so the visible field
     * is the one read.
     */
    private View getEditView(int position, QualityProject.QualityAttributesBean item, boolean isLong) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_zhsz_et, null);
        TextView tvName = view2Add.findViewById(R.id.tv_name);
        ImageView ivRequired = view2Add.findViewById(R.id.iv_required);
        EditText etValue = view2Add.findViewById(R.id.et_value);
        EditText etValueBig = view2Add.findViewById(R.id.et_value_big);
        tvName.setText(item.getName());
        // Numeric input is set on both fields, so it holds whichever one isLong shows.
        if (item.getType() == 1) {
            etValue.setInputType(InputType.TYPE_CLASS_NUMBER);
            etValueBig.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        // Both fields get the saved text so the visible one shows it.
        if (!operation.equals("add")) {
            etValue.setText(getItemName(item.getId()));
            etValueBig.setText(getItemName(item.getId()));
        }
        if (operation.equals("only_read")) {
            etValue.setEnabled(false);
            etValueBig.setEnabled(false);
        }
        if (isLong) {
            etValue.setVisibility(View.GONE);
            etValueBig.setVisibility(View.VISIBLE);
        } else {
            etValueBig.setVisibility(View.GONE);
            etValue.setVisibility(View.VISIBLE);
        }
        return view2Add;
    }

    private View getAttachmentView(QualityProject.QualityAttributesBean item) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_attachment_upload, null);
        view2Add.findViewById(R.id.iv_required).setVisibility(View.INVISIBLE);
        ((TextView) view2Add.findViewById(R.id.tv_title)).setText(item.getName());
        Button btnSelectAttachment = view2Add.findViewById(R.id.btn_select_attachment);
        LinearLayout layoutAttList = view2Add.findViewById(R.id.layout_attachment_list);
        if (operation.equals("only_read")) {
            btnSelectAttachment.setVisibility(View.GONE);
        } else {
            btnSelectAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The "click" tag marks which attachment row opened the picker.
                    // onActivityResult scans the container for it and resets it to "", so a result
                    // goes to the row tapped last.
                    view2Add.setTag("click"); // 选择后回调，添加view
                    // Request code 666 routes the picker result to the attachment branch of
                    // onActivityResult.
                    new MaterialFilePicker().withActivity(ZhszContentActivity.this).withRequestCode(666)
                            .withFilterDirectories(true).withHiddenFiles(true).start();
                }
            });
        }
        if (!operation.equals("add")) {
            String itemName = getItemName(item.getId());
            String itemHiddenValue = getItemHiddenValue(item.getId());
            // Saved names and server paths are parallel comma lists in which entry i of each is
            // the same file. Name "a.pdf,b.jpg" with hidden value "p1.pdf,p2.jpg" gives two rows.
            if (!itemHiddenValue.equals("")) {
                String[] arrName = itemName.split(",");
                String[] arrHiddenValue = itemHiddenValue.split(",");
                if (arrHiddenValue.length > 0) {
                    for (int i = 0; i < arrHiddenValue.length; i++) {
                        // A per-iteration copy, so each row's lambdas use their own file index.
                        int itemIndex = i;
                        View viewAttItem = getLayoutInflater().inflate(R.layout.item_attachment_item, null);
                        TextView tvName = viewAttItem.findViewById(R.id.tv_att_name);
                        ImageView ivDownload = viewAttItem.findViewById(R.id.iv_att_download);
                        ImageView ivRemove = viewAttItem.findViewById(R.id.iv_att_remove);
                        ImageView ivPreview = viewAttItem.findViewById(R.id.iv_att_preview);
                        tvName.setText(arrName[i]);
                        if (operation.equals("only_read")) {
                            // In read-only mode the remove icon is hidden; download and preview
                            // stay available.
                            ivRemove.setVisibility(View.INVISIBLE);
                        }
                        ivDownload.setOnClickListener(v -> {
                            downloadFile(ConstantsData.DOWNLOAD_URL + arrHiddenValue[itemIndex], arrName[itemIndex]);
                        });
                        ivPreview.setOnClickListener(v -> {
                            // The text after the last dot decides the preview: images open in the
                            // image viewer, viewable documents open in the preview activity with
                            // the server path, and any other type shows a message. A path with no
                            // dot uses the whole string.
                            String filePostfix = arrHiddenValue[itemIndex].substring(arrHiddenValue[itemIndex].lastIndexOf(".") + 1);
                            if (CommonUtils.isImage(filePostfix)) { // 图片预览
                                ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + arrHiddenValue[itemIndex]);
                            } else if (CommonUtils.isCanView(filePostfix)) { // 文档预览
                                Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                                intent.putExtra("title", arrName[itemIndex]);
                                intent.putExtra("path", arrHiddenValue[itemIndex]);
                                startActivity(intent);
                            } else {
                                UiUtils.showInfo(context, "该格式无法直接预览");
                            }
                        });
                        layoutAttList.addView(viewAttItem);
                    }
                }
            }
        }
        return view2Add;
    }

    @NonNull
    private View getImageView(int position, QualityProject.QualityAttributesBean item) {
        // Builds a photo row around a sortable nine-photo grid. Its tag is the attribute index,
        // which the delegate callbacks use to find the row's listData entry.
        View view2Add = getLayoutInflater().inflate(R.layout.item_image_upload, null);
        view2Add.findViewById(R.id.iv_required).setVisibility(View.INVISIBLE);
        ((TextView) view2Add.findViewById(R.id.tv_title)).setText(item.getName());
        BGASortableNinePhotoLayout snpl = view2Add.findViewById(R.id.snpl);
        snpl.setTag(position);
        snpl.setDelegate(this);
        // Saved server paths are prefixed with DOWNLOAD_URL so the grid can load them. The delete
        // callback strips the same prefix to find the stored path again.
        if (!operation.equals("add")) {
            String hiddenValue = getItemHiddenValue(item.getId());
            if (!hiddenValue.equals("")) {
                String[] arr = hiddenValue.split(",");
                if (arr.length > 0) {
                    ArrayList<String> listPath = new ArrayList<>();
                    for (int i = 0; i < arr.length; i++) {
                        listPath.add(ConstantsData.DOWNLOAD_URL + arr[i]);
                    }
                    snpl.setData(listPath);
                }
            }
        }
        if (operation.equals("only_read")) {
            snpl.setEditable(false);
        }
        return view2Add;
    }

    private void downloadFile(String filePath, final String fileName) {
        // Fetches the file on a new thread and handles results on the main thread. onStart opens
        // the loading dialog, and every end path dismisses it. onNext writes the body to disk
        // under the given name and reports the outcome.
        RetrofitManager.builder().getService().downloadFileWithDynamicUrlSync(filePath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在下载...");
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "下载失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        boolean success = SavedUtil.writeResponseBodyToDisk(context, responseBody, fileName);
                        if (success) {
                            loadingDialog.dismiss();
                            UiUtils.showSuccess(context, "下载成功");
                        } else {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, "下载失败");
                        }
                    }

                });
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first; this switch only adds the three form buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交吗？", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Must run before either submit call: it copies the row text into listData
                        // and builds evalBean, which both requests read.
                        getDataForSubmit();
                        if (isBatch) {
                            submitBatch();
                        } else {
                            submit();
                        }
                    }
                });
                break;
            case R.id.btn_agree:
                showAuditDialog(true);
                break;
            case R.id.btn_disagree:
                showAuditDialog(false);
                break;
        }
    }

    /**
     * Opens a pass or fail audit dialog. Judge type 4 offers the judge_value options in a spinner;
     * other types use an edit field, numeric for types 2 and 3. Its submit button passes the
     * chosen or typed text to audit.
     */
    public void showAuditDialog(boolean isAgree) {
        View contentView = getLayoutInflater().inflate(R.layout.layout_zhsz_audit, null);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        LinearLayout llSp = contentView.findViewById(R.id.ll_sp);
        MaterialSpinner spJudge = contentView.findViewById(R.id.sp_judge);
        EditText etJudge = contentView.findViewById(R.id.et_judge);
        Button btnSubmit = contentView.findViewById(R.id.btn_submit);
        tvTitle.setText(isAgree ? "审核通过" : "审核不通过");
        if (projectBean.getJudge_type() == 4) {
            etJudge.setVisibility(View.GONE);
            String[] arr = projectBean.getJudge_value().split("\\|");
            spJudge.setItems(DataHandleUtil.stringArray2StringList(arr));
        } else {
            llSp.setVisibility(View.GONE);
            if (projectBean.getJudge_type() == 2 || projectBean.getJudge_type() == 3) {
                etJudge.setInputType(InputType.TYPE_CLASS_NUMBER);
            }
        }
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text;
                if (projectBean.getJudge_type() == 4) {
                    text = spJudge.getText().toString();
                } else {
                    text = etJudge.getText().toString();
                }
                audit(isAgree, text);
            }
        });
        dialogAudit = new MaterialDialog.Builder(context)
                .customView(contentView, true)
                .show();
    }

    private void audit(boolean isAgree, String content) {
        // Audits only the shown record: the id list always holds recordBean's single id, along
        // with the pass flag, the comment and the project id.
        QualityExm reqData = new QualityExm();
        reqData.setAudit_content(content);
        reqData.setIsPass(isAgree);
        List<Integer> ids = new ArrayList<>();
        ids.add(recordBean.getId());
        reqData.setIds(ids);
        reqData.setQualityProjectId(projectBean.getId());
        Req.setData(reqData);
        // The request, observable and callback fields are set first, and startRequest(true) then
        // sends them. On success the screen reports RESULT_OK to its launcher and closes.
        observable = RetrofitManager.builder().getService().updateAudit(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Scans the container up to the first type 7 attribute and reports whether its grid holds any
     * photos. Because of the break, photo attributes after the first are not checked.
     */
    private boolean needUploadImage() {
        int childCount = layoutContainer.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (listAttributes.get(i).getType() != 7) {
                continue;
            }
            BGASortableNinePhotoLayout snpl = layoutContainer.getChildAt(i).findViewById(R.id.snpl);
            if (snpl.getData().size() > 0) {
                return true;
            }
            break;
        }
        return false;
    }

    private void submit() {
        QualityRecordSubmit reqData = new QualityRecordSubmit();
        reqData.setQuality_publish_id(publishId);
        reqData.setQuality_project_id(projectBean.getId());
        // student_id comes from recordBean even when adding, so a record bean is needed in that
        // mode too.
        reqData.setStudent_id(recordBean.getStudent_id());
        reqData.setSelf_judge(evalBean.getName());
        // The content is listData as a JSON string; each entry carries id, name and hidden value.
        reqData.setContent(JSON.toJSONString(listData));
        Req.setData(reqData);
        if (operation.equals("update")) {
            // Setting the id after setData still reaches the request because Req holds the same
            // object. For "add" the id stays unset.
            reqData.setId(recordBean.getId()); // 修改时带上id
        }
        observable = RetrofitManager.builder().getService().recordSave(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Like submit, but with a hand-built JSON body, and the students come from the "ids" extra
     * string rather than from the record.
     */
    private void submitBatch() {
        JSONObject jo = new JSONObject();
        jo.put("quality_publish_id", publishId);
        jo.put("quality_project_id", projectBean.getId());
        jo.put("self_judge", evalBean.getName());
        jo.put("content", JSON.toJSONString(listData));
        jo.put("student_id", getIntent().getStringExtra("ids"));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().recordBatchSave(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void getDataForSubmit() {
        // Walks attributes by index through listViews, skipping typeless ones. Types 1, 2 and 8
        // read the edit fields, and types 3 and 4 read the displayed text. Other types update only
        // when their row has an et_value view, so values written earlier by the teacher picker and
        // uploads otherwise stay as they are.
        for (int i = 0; i < listAttributes.size(); i++) {
            QualityProject.QualityAttributesBean bean = listAttributes.get(i);
            Integer type = bean.getType();
            if (type == null) {
                continue;
            }
            View view = listViews.get(i);
            EditText et;
            String value;
            if (type == 1 || type == 2 || type == 8) {
                et = view.findViewById(R.id.et_value);
                EditText etBig = view.findViewById(R.id.et_value_big);
                if (type == 8) {
                    value = etBig.getText().toString();
                } else {
                    value = et.getText().toString();
                }
                for (QualityRecord.ContentMapBean v : listData) {
                    if (v.getId().equals(bean.getId() + "")) {
                        v.setName(value);
                        break;
                    }
                }
            } else if (type == 4) {
                TextView tv = view.findViewById(R.id.tv_value);
                value = tv.getText().toString();
                for (QualityRecord.ContentMapBean v : listData) {
                    if (v.getId().equals(bean.getId() + "")) {
                        v.setName(value);
                        break;
                    }
                }
            } else if (type == 3) {
                TextView tv = view.findViewById(R.id.tv_value);
                value = tv.getText().toString();
                for (QualityRecord.ContentMapBean v : listData) {
                    if (v.getId().equals(bean.getId() + "")) {
                        v.setName(value);
                        break;
                    }
                }
            } else {
                et = view.findViewById(R.id.et_value);
                if (et != null) {
                    value = et.getText().toString();
                    for (QualityRecord.ContentMapBean v : listData) {
                        if (v.getId().equals(bean.getId() + "")) {
                            v.setName(value);
                            break;
                        }
                    }
                }
            }
        }
        // Judge types 2, 3 and 5 take the edit text and type 4 takes the chosen text. Any other
        // judge type leaves the name unset, so a null self_judge is sent.
        evalBean = new QualityRecord.ContentMapBean(); // 自我评价
        evalBean.setId("0");
        Integer judge_type = projectBean.getJudge_type();
        if (judge_type == 2 || judge_type == 3 || judge_type == 5) {
            evalBean.setName(etEvalValue.getText().toString());
        } else if (judge_type == 4) {
            evalBean.setName(tvEvalValue.getText().toString());
        }
    }

    /**
     * 上传图片
     *
     * @param listPath 文件paths
     * @param position 数据index
     */
    private void uploadImages(ArrayList<String> listPath, int position) {
        // The countdown is set to the full count before any upload starts, so an early callback
        // cannot reach zero too soon.
        dialogUploadImage = UiUtils.showLoadingDialog(context, "正在上传图片");
        uploadCountDown = listPath.size();
        for (int i = 0; i < listPath.size(); i++) {
            String filePath = listPath.get(i);
            // "/sdcard/zd/a.jpg" gives "a.jpg", which is used as the shown name.
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1); // 包括扩展名
            uploadSingleImage(filePath, fileName, position, true);
        }
    }

    /**
     * 单个文件上传
     *
     * @param path     文件path
     * @param fileName 文件名称：用来显示
     * @param position 数据index
     * @param isMulti  是否是多图：多图上传完毕后要关闭对话框
     */
    private void uploadSingleImage(String path, String fileName, int position, boolean isMulti) {
        // The file is wrapped as the single item of the multipart post. The listener reads the
        // first response: it succeeds only when the JSON has isOk true, and then takes the first
        // value's path as the server path. Every failure branch shows an error and still counts
        // down, so the batch dialog closes.
        ArrayList<BaseInfoStruct> atlist = new ArrayList<>();
        BaseInfoStruct bs = new BaseInfoStruct();
        bs.setId("0");
        bs.setName(path);
        atlist.add(bs);
        HttpMultipartPost post = new HttpMultipartPost(context, atlist);
        post.setPostFinishListener(new HttpMultipartPost.PostFinishListener() {
            @Override
            public void getResult(List<String> responses) {
                String value = responses.get(0);
                if (!CommonUtils.isBlank(value)) {
                    JSONObject jo = JSONObject.parseObject(value);
                    if (jo.containsKey("isOk")) {
                        if (jo.getBoolean("isOk")) {
                            String hiddenValue = jo.getJSONArray("values").getJSONObject(0).getString("path");
                            // Recorded so a later delete can turn this local path into the server
                            // path.
                            uploadedPaths.put(path, hiddenValue);
                            QualityProject.QualityAttributesBean bean = listAttributes.get(position);
                            String currentName = getItemName(bean.getId());
                            String currentValue = getItemHiddenValue(bean.getId());
                            int index = getListDataIndex(bean.getId() + "");
                            // Names and paths are appended together to keep the lists parallel:
                            // current path "p1.jpg" plus new "p2.jpg" gives "p1.jpg,p2.jpg", while
                            // an empty current value gives just "p2.jpg".
                            listData.get(index).setName(currentName + (currentName.equals("") ? "" : ",") + fileName);
                            listData.get(index).setHiddenValue(currentValue + (currentValue.equals("") ? "" : ",") + hiddenValue);
                            if (isMulti) {
                                uploadCountDown--;
                                if (uploadCountDown == 0) {
                                    dialogUploadImage.dismiss();
                                    UiUtils.showSuccess(context, "文件上传成功");
                                }
                            } else {
                                // A single upload (an attachment) opens no loading dialog, so only
                                // a message is shown.
                                UiUtils.showSuccess(context, "文件上传成功");
                            }
                        } else {
                            UiUtils.showError(context, "文件上传失败");
                            countDownFailedUpload(isMulti);
                        }
                    } else {
                        UiUtils.showError(context, "文件上传失败");
                        countDownFailedUpload(isMulti);
                    }
                } else {
                    UiUtils.showError(context, "文件上传失败");
                    countDownFailedUpload(isMulti);
                }
            }
        });
        post.execute();
    }

    /**
     * Mirrors the success-path countdown, so failed files also count toward closing the dialog;
     * single uploads have no dialog to close.
     */
    private void countDownFailedUpload(boolean isMulti) {
        if (isMulti) {
            uploadCountDown--;
            if (uploadCountDown == 0) {
                dialogUploadImage.dismiss();
            }
        }
    }

    /**
     * Maps the local path to its server path and removes the matching index from both parallel
     * lists. With hidden "a,b,c" and the file mapped to b, index 1 is dropped from both. If the
     * upload has not finished or failed, the map holds no path, indexOf finds nothing and nothing
     * changes.
     */
    private void removeUploadedFile(int position, String path) {
        int id = listAttributes.get(position).getId();
        ArrayList<String> listHiddenValue = DataHandleUtil.string2ArrayList(getItemHiddenValue(id), ",");
        ArrayList<String> listName = DataHandleUtil.string2ArrayList(getItemName(id), ",");
        int valueIndex = listHiddenValue.indexOf(uploadedPaths.get(path));
        if (valueIndex >= 0) {
            listHiddenValue.remove(valueIndex);
            listName.remove(valueIndex);
            int index = getListDataIndex(id + "");
            listData.get(index).setName(DataHandleUtil.arrayList2String(listName));
            listData.get(index).setHiddenValue(DataHandleUtil.arrayList2String(listHiddenValue));
        }
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, ArrayList<String> models) {
        // Asks for storage and camera permissions and then opens the photo picker. The picker
        // allows the grid's maximum minus the current count, so a limit of 9 with 4 photos allows
        // 5 more. The grid's tag is used as the request code, which tells onActivityResult which
        // row asked. Camera shots go into a "zd" folder on external storage.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        toImagePicker();
                    }

                    private void toImagePicker() {
                        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
                        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
                                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                                .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount()) // 图片选择张数的最大值
                                .selectedPhotos(null) // 当前已选中的图片路径集合，可以传null
                                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                .build();
                        startActivityForResult(photoPickerIntent, (int) snpl.getTag());
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        UiUtils.showError(context, "抱歉，你已拒绝权限，该操作无法执行");
                    }
                })
                .start();
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, String model, ArrayList<String> models) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除吗？", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int positionInList = (int) snpl.getTag();
                QualityProject.QualityAttributesBean bean = listAttributes.get(positionInList);
                int id = bean.getId();
                String name = getItemName(id);
                ArrayList<String> listHiddenValue = DataHandleUtil.string2ArrayList(getItemHiddenValue(id), ",");
                ArrayList<String> listName = DataHandleUtil.string2ArrayList(name, ",");
                // The photo's own entry is removed from the hidden values and the names, found by
                // its server path, and its position is removed from the photo layout.
                String hiddenValue = model.startsWith(ConstantsData.DOWNLOAD_URL)
                        ? model.substring(ConstantsData.DOWNLOAD_URL.length()) : uploadedPaths.get(model);
                int valueIndex = listHiddenValue.indexOf(hiddenValue);
                if (valueIndex >= 0) {
                    listHiddenValue.remove(valueIndex);
                    listName.remove(valueIndex);
                }
                // The photo leaves the grid even when no stored path matched, for example while
                // its upload is still running.
                snpl.removeItem(position);
                int index = getListDataIndex(bean.getId() + "");
                listData.get(index).setName(DataHandleUtil.arrayList2String(listName));
                listData.get(index).setHiddenValue(DataHandleUtil.arrayList2String(listHiddenValue));
                UiUtils.showSuccess(context, "删除成功");
            }
        });
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, String model, ArrayList<String> models) {
        ImageUtil.previewImages(context, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Returns -1 when no entry has the id.
     */
    private int getListDataIndex(String id) {
        for (int i = 0; i < listData.size(); i++) {
            if (listData.get(i).getId().equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled. Code 666 means an attachment; any other code is
        // taken as an attribute index and handled as a photo result when that attribute is type 7.
        if (resultCode == RESULT_OK) {
            if (requestCode == 666) { // 附件上传回调
                // The picker returns a local path, and the file name shown is the part after the
                // last slash.
                String filePath = data.getStringExtra("result_file_path");
                String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                for (int i = 0; i < layoutContainer.getChildCount(); i++) {
                    View view = layoutContainer.getChildAt(i);
                    String tag = (String) view.getTag();
                    if (tag != null && tag.equals("click")) {
                        LinearLayout layoutAttList = view.findViewById(R.id.layout_attachment_list);
                        View viewAttItem = getLayoutInflater().inflate(R.layout.item_attachment_item, null);
                        ((TextView) viewAttItem.findViewById(R.id.tv_att_name)).setText(fileName);
                        ((ImageView) viewAttItem.findViewById(R.id.iv_att_download)).setVisibility(View.INVISIBLE);
                        ((ImageView) viewAttItem.findViewById(R.id.iv_att_preview)).setVisibility(View.INVISIBLE);
                        // Views do not override equals, so indexOf finds this exact row, and its
                        // index in listViews is its attribute index.
                        int attrPosition = listViews.indexOf(view);
                        ((ImageView) viewAttItem.findViewById(R.id.iv_att_remove)).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                layoutAttList.removeView(viewAttItem);
                                removeUploadedFile(attrPosition, filePath);
                            }
                        });
                        // Clearing the tag keeps the next attachment result from being added to
                        // this row again.
                        view.setTag("");
                        layoutAttList.addView(viewAttItem);
                        // The row's index in listViews is passed as the attribute position, since
                        // listViews stays in the same order as listAttributes.
                        uploadSingleImage(filePath, fileName, attrPosition, false);
                    }
                }
            } else if (listAttributes.get(requestCode).getType() == 7) { // 图片上传回调
                int position = requestCode;
                // Assumes the container child at this index is the photo row's LinearLayout, with
                // the grid as its second child.
                LinearLayout itemView = (LinearLayout) layoutContainer.getChildAt(position);
                BGASortableNinePhotoLayout snpl = (BGASortableNinePhotoLayout) itemView.getChildAt(1);
                ArrayList<String> listPath = BGAPhotoPickerActivity.getSelectedPhotos(data); // 获取图片路径选择返回的图片路径集合
                // The grid shows the local files right away, and the uploads then add their server
                // paths to listData.
                snpl.addMoreData(listPath);
                uploadImages(listPath, position);
            }
        }
    }

    /**
     * Sets the shown text of the RelativeLayout row at this position and stores the hidden value
     * in listTask at the same index.
     */
    public void updateItem(int position, String hiddenValue, String text2Show) {
        RelativeLayout layout = (RelativeLayout) layoutContainer.getChildAt(position);
        TextView tv = layout.findViewById(R.id.tv_value);
        tv.setText(text2Show);
        listTask.get(position).setHiddenValue(hiddenValue);
    }

}
