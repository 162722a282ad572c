package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DcRspHead;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Renders OA form items into views that are added under llContainer, and acts as the delegate for
 * every nine-photo layout it creates.
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private int id;
    private LinearLayout llContainer;//父布局
    private List<OAItem> listContent = new ArrayList<>();

    // Builds an attachment item. The view is tagged with its type and orderBy so it can be found
    // again inside the container. nameValue and hiddenValue hold comma-separated lists that pair
    // by index, except for @uploadWordForSign, where hiddenValue is a JSON object.
    private View getAttrView(final OAItem item) {
        String formatValue = item.getFormatValue();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        View viewAttr = getLayoutInflater().inflate(R.layout.item_oa_attachment, null);
        viewAttr.setTag(R.id.tag_oa_item_type, "附件上传");
        viewAttr.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        //表头
        TextView tv_title = viewAttr.findViewById(R.id.tv_title);
        if (item.isWriteable()) tv_title.setTextColor(0xff4DA8FF);
        tv_title.setText(item.getFieldName());
        viewAttr.findViewById(R.id.iv_required).setVisibility(item.isRequired() ? View.VISIBLE : View.GONE);
        boolean writeable = item.isWriteable();
        TextView tv_hint = viewAttr.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tv_hint.setVisibility(writeable && ValidateUtil.isStringValid(remarks) ? View.VISIBLE : View.GONE);
        tv_hint.setText(!ValidateUtil.isStringValid(remarks) ? "" : remarks);
        //选择附件Button
        TextView btn_select_attachment = viewAttr.findViewById(R.id.btn_select_attachment);
        // Description and word-for-sign attachments never offer file selection, whether or not the
        // item is writeable.
        if (formatValue.equals("@attachmentDesc") || formatValue.equals("@uploadWordForSign"))
            btn_select_attachment.setVisibility(View.GONE);
        else {
            if (!writeable)
                btn_select_attachment.setVisibility(View.GONE);
            else
                btn_select_attachment.setOnClickListener(view -> {
                    // Records which item the chosen file belongs to before the picker opens.
                    this.selectItem = item;
                    showSelectFilePopup();
                });
        }
        //附件列表
        if (ValidateUtil.isStringValid(hiddenValue)) {
            LinearLayout layout_attachment_list = viewAttr.findViewById(R.id.layout_attachment_list);
            // For word-for-sign there is at most one row, built from docPath, and it has no remove
            // or download action. A hiddenValue that is not a JSON object, or a blank docPath,
            // adds no row.
            if (formatValue.equals("@uploadWordForSign")) {
                if (JSONUtils.isJSONObject(hiddenValue)) {
                    JSONObject jsonObject = JSON.parseObject(hiddenValue);
                    String docPath = jsonObject.getString("docPath");
                    if (ValidateUtil.isStringValid(docPath)) {
                        View viewAttItem = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
                        TextView tv_att_name = viewAttItem.findViewById(R.id.tv_att_name);
                        tv_att_name.setText(nameValue);
                        viewAttItem.findViewById(R.id.iv_att_remove).setVisibility(View.GONE);
                        viewAttItem.findViewById(R.id.iv_att_download).setVisibility(View.GONE);
                        ImageView iv_att_preview = viewAttItem.findViewById(R.id.iv_att_preview);
                        iv_att_preview.setOnClickListener(v -> FileUtils.previewFile(context, docPath, nameValue));
                        layout_attachment_list.addView(viewAttItem);
                    }
                }
            } else {
                // Rows pair names and paths by position. For example, names "a.pdf,b.jpg" with
                // paths "p1,p2" give two rows, and tapping "b.jpg" previews "p2".
                String[] names = nameValue.split(",");
                String[] paths = hiddenValue.split(",");
                for (int i = 0; i < names.length; i++) {
                    View viewAttItem = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
                    TextView tv_att_name = viewAttItem.findViewById(R.id.tv_att_name);
                    tv_att_name.setText(names[i]);
                    // Effectively-final copies so the click lambdas can capture the arrays and the
                    // loop index.
                    final String[] finalNames = names;
                    final String[] finalPaths = paths;
                    final int finalI = i;
                    tv_att_name.setOnClickListener(v -> FileUtils.previewFile(context, finalPaths[finalI], finalNames[finalI]));
                    View iv_att_share = viewAttItem.findViewById(R.id.iv_att_share);
                    iv_att_share.setVisibility(View.VISIBLE);
                    iv_att_share.setOnClickListener(view -> {
                        String fileTypeNameByFilePath = FileUtils.getFileTypeNameByFilePath(finalPaths[finalI]);
                        String fileUrl = ConstantsData.DOWNLOAD_URL + finalPaths[finalI];
                        // Documents and any unrecognised type both go through the web share. Only
                        // images and videos use their own share calls.
                        switch (fileTypeNameByFilePath) {
                            case "图片":
                                ShareUtils.shareImage(context, fileUrl);
                                break;
                            case "文档":
                                ShareUtils.shareWeb(context, fileUrl, finalNames[finalI], null, null);
                                break;
                            case "视频":
                                ShareUtils.shareVideo(context, fileUrl, finalNames[finalI], null, null);
                                break;
                            default:
                                ShareUtils.shareWeb(context, fileUrl, finalNames[finalI], null, null);
                        }
                    });
                    viewAttItem.findViewById(R.id.iv_att_download).setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, finalNames[finalI], finalPaths[finalI]));
                    if (formatValue.equals("@attachmentDesc")) {
                        ImageView iv_att_remove = viewAttItem.findViewById(R.id.iv_att_remove);
                        iv_att_remove.setVisibility(View.GONE);
                    } else {
                        ImageView iv_att_remove = viewAttItem.findViewById(R.id.iv_att_remove);
                        iv_att_remove.setOnClickListener(view -> {
                            // Permission is checked on the item at click time, not on the
                            // writeable value read when the view was built.
                            if (item.isWriteable()) UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", v -> {
                                // The item's current values are split again instead of using the
                                // captured arrays, so earlier removals in this view are kept.
                                String hiddenValue1 = item.getHiddenValue();
                                List<String> listHiddenRemoved = CommonUtils.deleteElement(CommonUtils.splitStrToStrList(hiddenValue1, ","), finalPaths[finalI]);
                                item.setHiddenValue(CommonUtils.list2String(listHiddenRemoved));
                                String nameValue1 = item.getNameValue();
                                List<String> listNameRemoved = CommonUtils.deleteElement(CommonUtils.splitStrToStrList(nameValue1, ","), finalNames[finalI]);
                                item.setNameValue(CommonUtils.list2String(listNameRemoved));
                                // The row is removed only after both the path list and the name
                                // list have been updated, which keeps them aligned.
                                layout_attachment_list.removeView(viewAttItem);
                            });
                            else UiUtils.showInfo(context, "抱歉，您暂无权限");
                        });
                    }
                    ImageView iv_att_preview = viewAttItem.findViewById(R.id.iv_att_preview);
                    iv_att_preview.setOnClickListener(v -> FileUtils.previewFile(context, finalPaths[finalI], finalNames[finalI]));
                    layout_attachment_list.addView(viewAttItem);
                }
            }
        }
        return viewAttr;
    }

    // Builds an image-upload item, tagged the same way as the attachment item. The photo layout
    // also carries the item's orderBy as its own tag.
    private View getImgView(OAItem item) {
        View viewImg = getLayoutInflater().inflate(R.layout.item_oa_image_upload, null);
        viewImg.setTag(R.id.tag_oa_item_type, "图片上传");
        viewImg.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        boolean writeable = item.isWriteable();
        TextView tv_hint = viewImg.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tv_hint.setVisibility(writeable && ValidateUtil.isStringValid(remarks) ? View.VISIBLE : View.GONE);
        tv_hint.setText(!ValidateUtil.isStringValid(remarks) ? "" : remarks);
        TextView tv_title = viewImg.findViewById(R.id.tv_title);
        tv_title.setText(item.getFieldName());
        if (item.isWriteable()) tv_title.setTextColor(0xff4DA8FF);
        ImageView iv_required = viewImg.findViewById(R.id.iv_required);
        BGASortableNinePhotoLayout snpl = viewImg.findViewById(R.id.snpl);
        snpl.setTag(item.getOrderBy());
        snpl.setDelegate(this);
        iv_required.setVisibility(item.isRequired() ? View.VISIBLE : View.GONE);
        // A QR-code item shows only the image given by "src" in its restrict JSON and is never
        // editable, even for a writeable item.
        if (item.getFormatValue().equals("@autoBuildQrCode")) {//二维码
            JSONObject joRestrict = JSON.parseObject(item.getRestrict());
            if (ValidateUtil.isJoValid(joRestrict)) {
                String src = joRestrict.getString("src");
                if (ValidateUtil.isStringValid(src)) {
                    ArrayList<String> listImage = new ArrayList<>();
                    listImage.add(src);
                    snpl.setData(listImage);
                }
            }
            snpl.setEditable(false);
        } else {//其他
            // Other image items show the item's stored images, and can be edited only when the
            // item is writeable.
            if (item.getListImage() != null)
                snpl.setData(item.getListImage());
            snpl.setEditable(writeable);
        }
        return viewImg;
    }

    /**
     * 职责：控制必填标识、标题、单行/多行输入框及详情审核布局的显示
     */
    private void setVisibility(final OAItem item, ImageView iv_required, TextView tv_title, EditText et_single_line, EditText et_multiple_lines, LinearLayout layout_write_detail, LinearLayout layout_sign_detail) {
        boolean required = item.isRequired();
        String formatValue = item.getFormatValue();
        iv_required.setVisibility(required ? View.VISIBLE : View.GONE);
        // An input item hides the title and uses an edit box instead. Multi-line is chosen when
        // the length is over 80 or the field name is over 12 characters. For example, length 50
        // with a 15-character name gives a multi-line box.
        if (OAHelper.isInputItem(formatValue)) {
            tv_title.setVisibility(View.GONE);
            //根据最大字符数和keytitle字符数综合判断单行还是多行
            int length = item.getLength();
            boolean isMultiByLength = length > 80;
            boolean isMultiByKey = item.getFieldName().length() > 12;
            boolean isMulti = isMultiByLength || isMultiByKey;
            et_single_line.setVisibility(isMulti ? View.GONE : View.VISIBLE);
            et_multiple_lines.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            // When only the long name forces multi-line, the box wraps its content instead of
            // keeping the layout's own size.
            if (!isMultiByLength && isMultiByKey)
                et_multiple_lines.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (formatValue.equals("@numerical")) {
                et_single_line.setInputType(12290);
                et_multiple_lines.setInputType(12290);
            }
        } else {
            tv_title.setVisibility(View.VISIBLE);
            et_single_line.setVisibility(View.GONE);
            et_multiple_lines.setVisibility(View.GONE);
        }
        // The detail and audit layouts are only ever switched on here, never off, so other formats
        // keep the visibility set by the layout.
        boolean isDetailAudit = formatValue.equals("@writeDetails") || formatValue.equals("@writeAudit") || formatValue.equals("@signDetails") || formatValue.equals("@signAudit") || formatValue.equals("@signForWord");
        if (isDetailAudit) {
            layout_write_detail.setVisibility(View.VISIBLE);
            layout_sign_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 职责：填充表框的标题、提示和值，并展示办理、审核及签字详情
     */
    private void setValue(OAItem item, TextView tv_remark, TextView tv_suffix, TextView tv_value, EditText et_single_line, EditText et_multiple_lines, LinearLayout layout_detail_audit) {
        String remarks = item.getRemarks();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        String formatValue = item.getFormatValue();
        tv_suffix.setText(item.getFieldName());
        //填写办理和审核项不显示值（见下）
        if (!formatValue.equals("@writeDetails") && !formatValue.equals("@writeAudit")) {
            tv_value.setText(nameValue);
            et_single_line.setText(nameValue);
            et_multiple_lines.setText(nameValue);
        }
        tv_remark.setVisibility(item.isWriteable() && ValidateUtil.isStringValid(remarks) ? View.VISIBLE : View.GONE);
        tv_remark.setText(!ValidateUtil.isStringValid(remarks) ? "" : remarks);
        if (item.isWriteable()) {
            tv_value.setHint("请选择");
            et_single_line.setHint("请填写");
            et_multiple_lines.setHint("请填写");
            // Calculated formats drop the trailing drawable and show a hint that the value is
            // filled in automatically.
            if (formatValue.equals("@calcLeaveDays") || formatValue.equals("@calcSum") || formatValue.equals("@calcAverage") || formatValue.equals("@calcProduct")) {//自动计算
                tv_value.setHint("该值为自动计算");
                tv_value.setCompoundDrawables(null, null, null, null);
            } else if (formatValue.equals("@signAudit") || formatValue.equals("@signDetails"))
                tv_value.setHint("请签字");
            else if (formatValue.equals("@writeAudit"))
                tv_value.setHint("请审核");
            else if (formatValue.equals("@writeDetails"))
                tv_value.setHint("请办理");
            else if (formatValue.equals("@signForWord")) {
                tv_value.setHint("请签字");
                // Once the sign-for-word data asks for the list, the hint invites the user to view
                // the signed details and uses a different colour.
                SignForWordBean signForWordBean = JSON.parseObject(hiddenValue, SignForWordBean.class);
                if (signForWordBean != null && signForWordBean.isShowList()) {
                    tv_value.setHint("查看已签详情");
                    tv_value.setHintTextColor(0xff27AE60);
                }
            } else {
                // @set formats, and @get formats other than the five listed date pickers, get
                // empty hints. For example, "@getDate" keeps "请选择", while any other "@get..."
                // value shows no hint.
                boolean isSet = formatValue.startsWith("@set") || (formatValue.startsWith("@get") && !(formatValue.equals("@getDate") || formatValue.equals("@getYearMonth") || formatValue.equals("@getDateTime") || formatValue.equals("@getDateAmPm") || formatValue.equals("@getDateBeginEnd")));
                tv_value.setHint(isSet ? "" : "请选择");
                et_single_line.setHint(isSet ? "" : "请填写");
                et_multiple_lines.setHint(isSet ? "" : "请填写");
            }
        }
        if (formatValue.equals("@writeDetails") || formatValue.equals("@writeAudit")) {
            tv_value.setText("");
            JSONArray jaDetails = null;
            // Unparseable content leaves jaDetails null, so isJaValid fails and no detail rows are
            // added.
            try {
                jaDetails = (JSONArray) JSONArray.parse(hiddenValue);
            } catch (Exception ignored) {
            }
            if (ValidateUtil.isJaValid(jaDetails))
                for (int i = 0; i < jaDetails.size(); i++) {
                    JSONObject joItem = (JSONObject) jaDetails.get(i);
                    LinearLayout layoutDetailItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_write_detail_audit, null);
                    TextView tv_content = layoutDetailItem.findViewById(R.id.tv_content);
                    String content = joItem.getString("content");
                    if (ValidateUtil.isStringValid(content)) tv_content.setText(content);
                    else tv_content.setVisibility(View.GONE);
                    TextView tv_info = layoutDetailItem.findViewById(R.id.tv_info);
                    // The pass text is appended only when the entry has a "pass" key. With
                    // auditName "A", pass true and auditDateTime "T", the result is "A通过 T".
                    String info = joItem.getString("auditName") + (joItem.containsKey("pass") ? joItem.getBoolean("pass") ? "通过" : "不通过" : "") + " " + joItem.getString("auditDateTime");
                    tv_info.setText(info);
                    // Only handling and audit rows indent from the left, and only in table form.
                    // Sign rows always use a left margin of 0.
                    UiUtils.setMargins(layoutDetailItem, item.isTableForm() ? 15 : 0, 0, 15, 30);
                    layout_detail_audit.addView(layoutDetailItem);
                }
        }
        if (formatValue.equals("@signDetails") || formatValue.equals("@signAudit")) {
            tv_value.setText("");
            JSONArray jaDetails = null;
            try {
                jaDetails = (JSONArray) JSONArray.parse(hiddenValue);
            } catch (Exception ignored) {
            }
            if (ValidateUtil.isJaValid(jaDetails))
                for (int i = 0; i < jaDetails.size(); i++) {
                    JSONObject joItem = (JSONObject) jaDetails.get(i);
                    LinearLayout layoutDetailItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_sign_detail_audit, null);
                    TextView tv_content = layoutDetailItem.findViewById(R.id.tv_content);
                    tv_content.setText(joItem.getString("content"));
                    TextView tv_info = layoutDetailItem.findViewById(R.id.tv_info);
                    String info = joItem.getString("auditName") + (joItem.containsKey("pass") ? joItem.getBoolean("pass") ? "通过" : "不通过" : "") + " " + joItem.getString("auditDateTime");
                    tv_info.setText(info);
                    ImageView iv_signature = layoutDetailItem.findViewById(R.id.iv_signature);
                    String sign = joItem.getString("sign");
                    // A signature image is loaded and made previewable only when a sign path
                    // exists. Otherwise the image view is hidden.
                    if (ValidateUtil.isStringValid(sign)) {
                        String imgUrl = ConstantsData.DOWNLOAD_URL + sign;
                        iv_signature.setOnClickListener(v -> ImageUtil.previewImage(context, imgUrl));
                        Glide.with(context).load(imgUrl).into(iv_signature);
                    } else iv_signature.setVisibility(View.GONE);
                    UiUtils.setMargins(layoutDetailItem, 0, 0, 15, 30);
                    layout_detail_audit.addView(layoutDetailItem);
                }
        }
        if (formatValue.equals("@signForWord")) {
            tv_value.setText("");
            SignForWordBean signForWordBean = null;
            try {
                // A parse failure leaves the bean null, and no signature row is shown.
                signForWordBean = JSON.parseObject(hiddenValue, SignForWordBean.class);
            } catch (Exception e) {
                //do nothing
            }
            if (signForWordBean != null) {
                String sign = signForWordBean.getSign();
                // Word-for-sign shows at most one row, and only when a signature path is present.
                if (ValidateUtil.isStringValid(sign)) {
                    LinearLayout layoutSingleItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_sign_detail_audit, null);
                    TextView tv_content_sign = layoutSingleItem.findViewById(R.id.tv_content);
                    tv_content_sign.setText(signForWordBean.getContent());
                    TextView tv_info_sign = layoutSingleItem.findViewById(R.id.tv_info);
                    tv_info_sign.setText(signForWordBean.getAuditName());
                    ImageView iv_signature_sign = layoutSingleItem.findViewById(R.id.iv_signature);
                    String imgUrl = ConstantsData.DOWNLOAD_URL + sign;
                    Glide.with(context).load(imgUrl).into(iv_signature_sign);
                    iv_signature_sign.setOnClickListener(v -> ImageUtil.previewImage(context, imgUrl));
                    UiUtils.setMargins(layoutSingleItem, 0, 0, 15, 30);
                    layout_detail_audit.addView(layoutSingleItem);
                }
            }
        }
    }

    /**
     * 表框录入样式控制，包括抬头颜色、输入框可编辑性及提示颜色
     */
    private void setWriteable(OAItem item, TextView tv_title, TextView tv_value, EditText et_single_line, EditText et_multiple_lines) {
        // For a read-only item, removing cursor and focus from both edit boxes is what stops
        // typing. The grey hints mark the item as read-only.
        boolean writeable = item.isWriteable();
        //写权修饰
        if (writeable) tv_title.setTextColor(0xff4DA8FF);
        //后项输入框修饰
        et_single_line.setCursorVisible(writeable);
        et_single_line.setFocusable(writeable);
        et_single_line.setFocusableInTouchMode(writeable);
        et_multiple_lines.setCursorVisible(writeable);
        et_multiple_lines.setFocusable(writeable);
        et_multiple_lines.setFocusableInTouchMode(writeable);
        //只读
        if (!writeable) {
            tv_value.setHintTextColor(0xffDCDCDC);
            et_single_line.setHintTextColor(0xffDCDCDC);
            et_multiple_lines.setHintTextColor(0xffDCDCDC);
        }
    }

    /**
     * 根据设置规则自动计算
     */
    private void calcDays(OAItem data) {
        // Restrict holds the orderBy values of the start and end items plus the weekend flag. A
        // missing restrict, a missing start or end, or an empty start or end value returns without
        // a request.
        String restrict = data.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        String start = joRestrict.getString("start");
        String end = joRestrict.getString("end");
        Boolean includeWeekend = joRestrict.getBoolean("includeWeekend");
        if (!ValidateUtil.isStringValid(start) || !ValidateUtil.isStringValid(end))
            return;
        String nameValueStart = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(start)).getNameValue();
        String nameValueEnd = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(end)).getNameValue();
        if (!ValidateUtil.isStringValid(nameValueStart) || !ValidateUtil.isStringValid(nameValueEnd))
            return;
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject joData = new JSONObject();
        joData.put("startTime", nameValueStart);
        joData.put("endTime", nameValueEnd);
        joData.put("includeWeekend", includeWeekend);//是否包含周末
        dcReq.setData(joData);
        // The request runs on a new thread, and the result is delivered on the main thread because
        // it updates views.
        RetrofitManager.builder().getService().calcLeaveDays(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                try {
                    DcRspHead head = dcRsp.getRsphead();
                    // A head code of 0 means success. Any other code shows the server's prompt to
                    // the user.
                    if (head.getCode() == 0) {
                        // The response data is written as JSON text into the view whose orderBy
                        // matches this item.
                        String dataJson = JSON.toJSONString(dcRsp.getData());
                        OAHelper.setItemTextByOrderby(llContainer, data.getOrderBy(), dataJson);
                    } else UiUtils.showKnowPopup(context, head.getPrompt());
                } catch (Exception ignored) {

                }
            }
        });
    }
}
