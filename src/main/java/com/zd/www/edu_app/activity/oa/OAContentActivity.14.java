package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseProfile4OASync;
import com.zd.www.edu_app.bean.InvoiceUpload;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.bean.SignAuditBean;
import com.zd.www.edu_app.bean.SignDetailsBean;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterForUploadPopup;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <p>OA表单内容页</p>
 * */
@SuppressLint({"InflateParams", "SetTextI18n","UseSparseArrays","CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate{

    private int id;

    // BGA图像选择器
    private BGAPhotoHelper bgaPhotoHelper;

    private LinearLayout llContainer;
    // Form items are matched to their views in llContainer by orderBy.
    private List<OAItem> listContent = new ArrayList<>();

    private CenterForUploadPopup centerForUploadPopup;

    // 提交发票
    private UploadInvoicePopup uploadInvoicePopup;

    // 选择预约
    private void handleSelectReservation(Intent intent){
        String nameValue = intent.getStringExtra("nameValue");
        String hiddenValue = intent.getStringExtra("hiddenValue");
        // -1 is used when no orderby extra is present.
        int orderBy = intent.getIntExtra("orderby",-1);
        // The view and the bean are both located by orderBy. The view gets only the name, while
        // the bean keeps both name and hidden value.
        OAHelper.setItemTextByOrderby(llContainer,orderBy,nameValue);
        OAHelper.setBeanValueByOrderby(listContent,orderBy,nameValue,hiddenValue);
    }


    /**------------------------------------------------发票---------------------------------------*/
    // 发票类型
    private Integer invoiceType;

    private void handleSelectInvoiceAttr(Intent intent){
        String filePath = "";

        // A null intent means the result came from the camera, so the path is the file the photo
        // helper wrote to.
        if(intent == null){
            filePath = bgaPhotoHelper.getCameraFilePath();
        }else {
            List<String> photos = null;
            // A selection from the picker takes priority; otherwise the "paths" extra is read. In
            // both cases only the first photo is uploaded.
            if(ValidateUtil.isListValid(BGAPhotoPickerActivity.getSelectedPhotos(intent))){
                // 从BGA图片选择器中选择图片，这里只取第一个图片
                photos = BGAPhotoPickerActivity.getSelectedPhotos(intent);
            }else {
                photos = intent.getStringArrayListExtra("paths");
            }
            if(ValidateUtil.isListValid(photos)){
                filePath = photos.get(0);
            }
        }

        // When the path is empty, for example because nothing was picked, no upload happens.
        if(ValidateUtil.isStringValid(filePath)){
            OAContentActivity activity = this;
            // invoiceType must already be set when this runs, because it is passed along with the
            // file.
            UploadUtils.uploadSingleFile4Invoice(context,invoiceType, filePath, true, true, invoiceUpload -> {
                // 判断是否有发票已经存在
                if(ValidateUtil.isStringValid(invoiceUpload.getExistInvoiceMsg())){
                    // 提示用户
                    UiUtils.showKnowPopup(activity.context,invoiceUpload.getExistInvoiceMsg());
                }

                // 对上传结果进行处理
                InvoiceUpload.AiInvoiceBean aiInvoice = invoiceUpload.getAiInvoice();
                String fileName = invoiceUpload.getFileName();
                String path = invoiceUpload.getPath();
                for (int i = 0; i < activity.listContent.size(); i++) {
                    OAItem oaItem = activity.listContent.get(i);
                    if(oaItem.getFormatValue().equals("@uploadInvoice")){
                        // The click flag marks which invoice item opened the picker. The loop
                        // doesn't stop at a match, so every item still flagged writes into the
                        // same popup fields.
                        if(oaItem.isClick()){
                            TextView tvFile = activity.uploadInvoicePopup.findViewById(R.id.tv_file);
                            tvFile.setText(fileName);
                            tvFile.setTag(path);

                            EditText etCode = activity.uploadInvoicePopup.findViewById(R.id.et_code);
                            EditText etAmount = activity.uploadInvoicePopup.findViewById(R.id.et_amount);
                            if(aiInvoice != null){
                                etCode.setText(aiInvoice.getCode());
                                // A missing amount shows an empty field instead of the text
                                // "null".
                                etAmount.setText(aiInvoice.getAmount() != null ?  ""+aiInvoice.getAmount(): "");
                            }else {
                                // Clear both fields so that values from an earlier invoice don't
                                // remain when nothing was recognized.
                                etCode.setText("");
                                etAmount.setText("");
                            }
                        }
                    }
                    // 用于一行多个item的情况
                    if(oaItem.getFormatValue().equals("@multiLine")){
                        View itemViewByOrderby = OAHelper.findItemViewByOrderby(activity.llContainer,oaItem.getOrderBy());
                        GridLayout glContent = itemViewByOrderby.findViewById(R.id.gl_content);
                        for (int j = 0; j < glContent.getChildCount(); j++) {
                            View childAt = glContent.getChildAt(j);
                            // Cells tagged with a title are headers and hold no input.
                            if (childAt.getTag(R.id.tag_title) != null) continue;
                            String formatValue = (String) childAt.getTag(R.id.tag_cell_format);
                            // Cells without a format tag are not input cells and are skipped.
                            if(formatValue == null) continue;
                            if(formatValue.equals("@uploadInvoice")){
                                // 标记是否已经被点击
                                Boolean clicked = (Boolean) childAt.getTag(R.id.tag_cell_clicked);
                                // Only the cell that was tapped receives the result.
                                if(clicked == null || !clicked) continue;
                                TextView tvFile = activity.uploadInvoicePopup.findViewById(R.id.tv_file);
                                tvFile.setText(fileName);
                                tvFile.setTag(path);

                                EditText etCode = activity.uploadInvoicePopup.findViewById(R.id.et_code);
                                EditText etAmount = activity.uploadInvoicePopup.findViewById(R.id.et_amount);
                                if(aiInvoice != null){
                                    etCode.setText(aiInvoice.getCode());
                                    etAmount.setText(aiInvoice.getAmount() != null ?  ""+aiInvoice.getAmount(): "");
                                }else {
                                    etCode.setText("");
                                    etAmount.setText("");
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    /**------------------------------------------------发票---------------------------------------*/

    /**------------------------------------------------附件---------------------------------------*/


    /**
     * 选择附件并上传
     */
    private void handleSelectAttr(Intent intent){
        // The camera result returns a single path in the "path" extra, whereas the picker branch
        // can return several.
        boolean wechatCam = intent.getBooleanExtra("wechatCam", false);
        if(wechatCam){
            // 使用微信相机
            String filePath = intent.getStringExtra("path");
            OAContentActivity activity = this;
            UploadUtils.uploadSingleFile(context, filePath, true, true, filePath1 -> {
                String fileName = FileUtils.getFileNameByFilePath(filePath1);
                for (int i = 0; i < activity.listContent.size(); i++) {
                    OAItem oaItem = activity.listContent.get(i);
                    if(oaItem.getFormatValue().equals("@uploadAttachment") && oaItem.isClick()){
                        // Clear the flag so that a later upload doesn't land in this item again.
                        oaItem.setClick(false);
                        // 在原有的逗号分隔值后追加新文件
                        String nameValueStr = oaItem.getNameValue();
                        String hiddenValueStr = oaItem.getHiddenValue();
                        // For example, nameValue "a.pdf" becomes "a.pdf,b.pdf", and an empty
                        // nameValue becomes just "b.pdf", with no leading comma. hiddenValue gets
                        // the uploaded path the same way.
                        oaItem.setNameValue(nameValueStr + (nameValueStr.equals("")?"":",") + fileName);
                        oaItem.setHiddenValue(hiddenValueStr + (hiddenValueStr.equals("")?"":",") + filePath1);
                        View itemView = OAHelper.findItemViewByOrderby(activity.llContainer, oaItem.getOrderBy());
                        // This return leaves the whole upload callback, not just this item.
                        // Nothing after this point runs when the item view or its attachment list
                        // can't be found.
                        if(itemView == null) return;
                        LinearLayout mLayoutAttachment = itemView.findViewById(R.id.layout_attachment_list);
                        if(mLayoutAttachment == null) return;
                        activity.addAttViewAfterUpload(oaItem, mLayoutAttachment, fileName, filePath1);
                        // The loop stops at the first clicked attachment item. Multi-line items
                        // placed before it in listContent have already been handled by then; later
                        // ones are not visited.
                        break;
                    }
                    // 用于多行的情况
                    if(oaItem.getFormatValue().equals("@multiLine")){
                        View itemViewByOrderby = OAHelper.findItemViewByOrderby(activity.llContainer,oaItem.getOrderBy());
                        GridLayout glContent = itemViewByOrderby.findViewById(R.id.gl_content);
                        for (int j = 0; j < glContent.getChildCount(); j++) {
                            View childAt = glContent.getChildAt(j);
                            if (childAt.getTag(R.id.tag_title) != null) continue;
                            String formatValue = (String) childAt.getTag(R.id.tag_cell_format);
                            if(formatValue == null) continue;
                            // Attachment and image cells share the same list in the upload popup.
                            if(formatValue.equals("@uploadAttachment") || formatValue.equals("@uploadImg")){
                                // 标记是否已经被点击
                                Boolean clicked = (Boolean) childAt.getTag(R.id.tag_cell_clicked);
                                if(clicked != null && clicked){
                                    // 添加到上传弹窗的文件列表
                                    LinearLayout llContainer = activity.centerForUploadPopup.findViewById(R.id.ll_data_content);
                                    // Inflating with the parent but without attaching it gives the
                                    // row the parent's layout params. The row is added at the end,
                                    // once it is filled.
                                    LinearLayout llItem = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.item_multi_line_upload_format, llContainer, false);
                                    TextView tvFileName = llItem.findViewById(R.id.tv_file_name);
                                    // The uploaded path is kept in the tag, and the visible text
                                    // is only the file name.
                                    tvFileName.setTag(R.id.tag_hidden_value, filePath1);
                                    tvFileName.setText(fileName);
                                    // Deleting removes the row only from the popup list; the
                                    // uploaded file is not touched here.
                                    llItem.findViewById(R.id.btn_del_file).setOnClickListener(v->{
                                        llContainer.removeView(llItem);
                                    });
                                    llItem.findViewById(R.id.btn_view_file).setOnClickListener(v->{
                                        FileUtils.previewFile(activity.context, filePath1, fileName);
                                    });
                                    llContainer.addView(llItem);
                                }
                            }
                        }
                    }
                }
            });
        }else {
            // 从BGA图片选择器中选择图片
            ArrayList<String> photos = null;
            if(ValidateUtil.isListValid(BGAPhotoPickerActivity.getSelectedPhotos(intent))){
                photos = BGAPhotoPickerActivity.getSelectedPhotos(intent);
            }else {
                photos = intent.getStringArrayListExtra("paths");
            }

            // When nothing is picked, no upload happens.
            if(ValidateUtil.isListValid(photos)){
                OAContentActivity activity = this;
                UploadUtils.uploadMultiFile(context, photos, (fileNames,filePaths) -> {
                    for (int i = 0; i < activity.listContent.size(); i++) {
                        OAItem oaItem = activity.listContent.get(i);
                        if(oaItem.getFormatValue().equals("@uploadAttachment") && oaItem.isClick()){
                            oaItem.setClick(false);
                            String nameValueStr = oaItem.getNameValue();
                            String hiddenValueStr = oaItem.getHiddenValue();
                            // Each joined string is appended as a whole, so several files can be
                            // added in one step, e.g. "a.pdf" plus "b.jpg,c.jpg" gives
                            // "a.pdf,b.jpg,c.jpg".
                            oaItem.setNameValue(nameValueStr + (nameValueStr.equals("")?"":",") + fileNames);
                            oaItem.setHiddenValue(hiddenValueStr + (hiddenValueStr.equals("")?"":",") + filePaths);
                            View itemView = OAHelper.findItemViewByOrderby(activity.llContainer, oaItem.getOrderBy());
                            if(itemView == null) return;
                            LinearLayout mLayoutAttachment = itemView.findViewById(R.id.layout_attachment_list);
                            if(mLayoutAttachment == null) return;
                            // fileNames and filePaths arrive comma-joined in the same order. The
                            // loop runs over the paths, so there must be at least as many names as
                            // paths. For "a.jpg,b.jpg" and "p/a.jpg,p/b.jpg", two rows are added.
                            String[] fileNameArr = fileNames.split(",");
                            String[] filePathArr = filePaths.split(",");
                            for (int j = 0; j < filePathArr.length; j++) {
                                activity.addAttViewAfterUpload(oaItem, mLayoutAttachment, fileNameArr[j], filePathArr[j]);
                            }
                            break;
                        }
                        // 用于多行的情况
                        if(oaItem.getFormatValue().equals("@multiLine")){
                            View itemViewByOrderby = OAHelper.findItemViewByOrderby(activity.llContainer,oaItem.getOrderBy());
                            GridLayout glContent = itemViewByOrderby.findViewById(R.id.gl_content);
                            for (int j = 0; j < glContent.getChildCount(); j++) {
                                View childAt = glContent.getChildAt(j);
                                if (childAt.getTag(R.id.tag_title) != null) continue;
                                String formatValue = (String) childAt.getTag(R.id.tag_cell_format);
                                if(formatValue == null) continue;
                                if(formatValue.equals("@uploadAttachment") || formatValue.equals("@uploadImg") ){
                                    // 标记是否已经被点击
                                    Boolean clicked = (Boolean) childAt.getTag(R.id.tag_cell_clicked);
                                    if(clicked != null && clicked){
                                        // 添加到上传弹窗的文件列表
                                        LinearLayout llContainer = activity.centerForUploadPopup.findViewById(R.id.ll_data_content);
                                        // The same comma-joined order as above: paths drive the
                                        // loop, and names are read at the same index.
                                        String[] fileNameArr = fileNames.split(",");
                                        String[] filePathArr = filePaths.split(",");
                                        for (int k = 0; k < filePathArr.length; k++) {
                                            LinearLayout llItem = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.item_multi_line_upload_format, llContainer, false);
                                            String fileName = fileNameArr[k];
                                            String filePath = filePathArr[k];
                                            TextView tvFileName = llItem.findViewById(R.id.tv_file_name);
                                            tvFileName.setTag(R.id.tag_hidden_value, filePath);
                                            tvFileName.setText(fileName);
                                            llItem.findViewById(R.id.btn_del_file).setOnClickListener(v->{
                                                llContainer.removeView(llItem);
                                            });
                                            llItem.findViewById(R.id.btn_view_file).setOnClickListener(v->{
                                                FileUtils.previewFile(activity.context, filePath, fileName);
                                            });
                                            llContainer.addView(llItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * 上传成功后，添加附件视图
     */
    private void addAttViewAfterUpload(OAItem oaItem, LinearLayout mLayoutAttachment, String fileName, String filePath){
        // 附件添加完成后需要有个方法进行添加显示
        View view = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        TextView tvAttName = view.findViewById(R.id.tv_att_name);
        tvAttName.setText(fileName);
        // INVISIBLE rather than GONE keeps the space of these icons in the row.
        view.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
        // Removal updates both the view and the item's comma-joined name and path strings, so they
        // stay in step.
        view.findViewById(R.id.iv_att_remove).setOnClickListener(v->{
            mLayoutAttachment.removeView(view);
            // 将原来以逗号分隔的字符串拆分成List，便于后续的处理
            String nameValueStr = oaItem.getNameValue();
            String hiddenValueStr = oaItem.getHiddenValue();
            List<String> fileNames = DataHandleUtil.string2StringList(nameValueStr,",");
            List<String> filePaths = DataHandleUtil.string2StringList(hiddenValueStr,",");
            // 移除该文件
            fileNames.remove(fileName);
            filePaths.remove(filePath);
            // Write the remaining names and paths back as comma-joined strings so that both values
            // keep the same format as after upload.
            oaItem.setNameValue(DataHandleUtil.stringList2String(fileNames));
            oaItem.setHiddenValue(DataHandleUtil.stringList2String(filePaths));

        });
        mLayoutAttachment.addView(view);
    }

    /**------------------------------------------------附件---------------------------------------*/




    /**------------------------------------------------人脸识别---------------------------------------*/
    /**
     * <p>人脸识别</p>
     * <ol>
     *     <li>将图片上传到服务器，返回路径</li>
     *     <li>对该路径对应的图片进行人脸识别，并返回人员基本信息</li>
     *     <li>识别到结果时，按第一个结果进行确认</li>
     *     <li>没识别到时，提示用户并改为输入账号密码进行确认</li>
     * </ol>
     * */
    private void uploadAndRecognizeFace(String filePath, OAItem oaItem){
        OAContentActivity activity = this;
        UploadUtils.uploadSingleFile(context, filePath, true, false, filePathFacial->{
            // 开启人脸识别
            JSONObject data = new JSONObject();
            data.put("path", filePathFacial);
            // searchNum 1 asks for a single candidate, which is why only the first entry of the
            // result is read below.
            data.put("minSimilarity", 90);
            data.put("searchNum", 1);
            // Req, observable and cb are shared activity fields. All three must be set before
            // startRequest, and each new request replaces the previous callback.
            activity.Req.setData(data);
            activity.observable = RetrofitManager.builder().getService().faceRecognition(activity.Req);
            activity.cb  = rsp->{
                RecognitionResult bean = JSON.parseObject(JSON.toJSONString(rsp.getData()), RecognitionResult.class);
                List<RecognitionResult.ValuesBean> values = bean.getValues();
                if(ValidateUtil.isListValid(values)){
                    // 往下执行：这里没有对信息进行判断
                    RecognitionResult.ValuesBean valuesBean = values.get(0);
                    activity.confirmByRelateId(valuesBean.getUserType(), valuesBean.getUserId(), oaItem);
                }else {
                    // 识别失败，改为手动确认
                    UiUtils.showKnowPopup(activity.context,"识别不到人像结果。将转为输入账号密码的形式确认。", ()->{
                        UiUtils.showCustomPopup(activity.context,new ConfirmPopup(oaItem,null));
                    });
                }
            };
            activity.startRequest(true);
        });
    }

    /**------------------------------------------------人脸识别---------------------------------------*/


    /**------------------------------------------------通用方法---------------------------------------*/
    /**
     * 同步教师或学生的基础资料
     */
    private void syncBaseProfile(boolean isTeacher, String formatValue, String orderByStringTemp, Map<String, Integer> rsOrderByMap){
        JSONObject data = new JSONObject();
        data.put("ids", formatValue);
        data.put("orderBy", orderByStringTemp);
        Req.setData(data);
        if(isTeacher){
            // 教师基本信息
            observable = RetrofitManager.builder().getService().findTeacherBaseFile(Req);
        }else {
            // 学生基本信息
            observable = RetrofitManager.builder().getService().findStuBaseFile(Req);
        }

        OAContentActivity activity = this;
        cb = rsp -> {
            List<BaseProfile4OASync> listBase = activity.parseToList(rsp, BaseProfile4OASync.class);
            if(ValidateUtil.isListValid(listBase)){
                for (int i = 0; i < listBase.size(); i++) {
                    BaseProfile4OASync baseProfile = listBase.get(i);
                    // The map is keyed by the response's order_by as a string and gives the
                    // orderBy of the form item to fill. Entries with no match, or with no such
                    // item, are skipped.
                    Integer rsOrderBy = rsOrderByMap.get(baseProfile.getOrder_by()+"");
                    if(rsOrderBy == null) continue;
                    OAItem beanByOrderby = OAHelper.getBeanByOrderby(activity.listContent, rsOrderBy);
                    if(beanByOrderby == null) continue;
                    // Both the bean and its view are updated so that what is shown matches what
                    // will be submitted.
                    beanByOrderby.setNameValue(baseProfile.getName_value());
                    beanByOrderby.setHiddenValue(baseProfile.getHidden_value());
                    OAHelper.setItemTextByOrderby(activity.llContainer,rsOrderBy,baseProfile.getName_value());
                }
            }
        };
        startRequest(true);
    }

    /**
     * 更新签名项item（在签名过后）
     * @param orderBy  item的orderby
     * @param result  签名结果的json字符串
     */
    public void updateSignatureItem(int orderBy,String result){
        // 获取签名item
        OAItem oaItem = OAHelper.getBeanByOrderby(listContent, orderBy);
        // If the item or its view is missing, nothing is updated and no message is shown.
        if(oaItem == null) return;
        // 更新内容
        RelativeLayout itemViewByOrderby = (RelativeLayout) OAHelper.findItemViewByOrderby(llContainer, orderBy);
        if(itemViewByOrderby == null) return;
        LinearLayout llRecord = itemViewByOrderby.findViewById(R.id.ll_record_new);
        LinearLayout auditItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_sign_detail_audit,null);
        TextView tvContent = auditItem.findViewById(R.id.tv_content);
        TextView tvInfo = auditItem.findViewById(R.id.tv_info);
        ImageView ivSignature = auditItem.findViewById(R.id.iv_signature);
        String formatValue = oaItem.getFormatValue();
        // Formats other than the three below leave the item and its view unchanged.
        switch (formatValue){
            case "@signAudit":{
                // 获取逐个签名项要展示的值
                SignAuditBean bean = JSONObject.parseObject(result, SignAuditBean.class);
                // 存入已有hiddenValue
                List<SignAuditBean> beans = JSONArray.parseArray(oaItem.getHiddenValue(), SignAuditBean.class);
                // An empty or unparsable hiddenValue starts a new list, and the first signature is
                // simply added.
                if(!ValidateUtil.isListValid(beans)){
                    beans = new ArrayList<>();
                }
                if(beans.size() == 0)
                    beans.add(bean);
                else {
                    // hiddenValue holds the signature history as a JSON array. Only its last entry
                    // can be replaced here; earlier entries are written back as they were parsed.
                    int last = beans.size() - 1;
                    SignAuditBean signAuditBean = beans.get(last);
                    // 如果是最后一个不是自己，不进行更新
                    if(signAuditBean.getAuditName().equals(ConstantsData.loginData.getName())){
                        beans.set(last, bean);
                    }
                }
                // nameValue takes the form "auditName(content)", e.g. "X(agree)" for auditName "X"
                // and content "agree".
                oaItem.setNameValue(bean.getAuditName()+"("+ bean.getContent()+")");
                oaItem.setHiddenValue(JSON.toJSONString(beans));
                tvContent.setText(bean.getContent());
                tvInfo.setText(bean.getAuditName());
                // sign is appended to DOWNLOAD_URL to build the image address, which is used both
                // for the preview and for loading.
                String url = ConstantsData.DOWNLOAD_URL + bean.getSign();
                ivSignature.setOnClickListener(view ->{
                    ImageUtil.previewImage(context,url);
                });
                Glide.with(context).load(url).into(ivSignature);
                // Only the newest signature is shown in the record area; earlier views are
                // cleared.
                llRecord.removeAllViews();
                UiUtils.setMargins(auditItem,0,0,15,30);
                llRecord.addView(auditItem);
                break;
            }
            case "@signDetails":{
                // signDetails
                // 存入已有hiddenValue
                List<SignDetailsBean> signDetailsBeans = JSONArray.parseArray(oaItem.getHiddenValue(), SignDetailsBean.class);
                if(!ValidateUtil.isListValid(signDetailsBeans)){
                    signDetailsBeans = new ArrayList<>();
                }
                // 获取逐个签名项要展示的值
                SignDetailsBean signDetailsBean = JSONObject.parseObject(result, SignDetailsBean.class);
                if(signDetailsBeans.size() == 0)
                    signDetailsBeans.add(signDetailsBean);
                else {
                    int last = signDetailsBeans.size() - 1;
                    SignDetailsBean signDetailsBean1 = signDetailsBeans.get(last);
                    // 如果是最后一个不是自己，不进行更新
                    if(signDetailsBean1.getAuditName().equals(ConstantsData.loginData.getName())){
                        signDetailsBeans.set(last, signDetailsBean);
                    }
                }
                oaItem.setNameValue(signDetailsBean.getAuditName()+"("+signDetailsBean.getContent()+")");
                oaItem.setHiddenValue(JSON.toJSONString(signDetailsBeans));
                tvContent.setText(signDetailsBean.getContent());
                tvInfo.setText(signDetailsBean.getAuditName());
                String url = ConstantsData.DOWNLOAD_URL + signDetailsBean.getSign();
                ivSignature.setOnClickListener(view ->{
                    ImageUtil.previewImage(context,url);
                });
                Glide.with(context).load(url).into(ivSignature);
                llRecord.removeAllViews();
                UiUtils.setMargins(auditItem,0,0,15,30);
                llRecord.addView(auditItem);
                break;
            }
            case "@signForWord":{
                SignForWordBean bean = JSON.parseObject(result, SignForWordBean.class);
                // Unlike the other two cases, there is a space before the parenthesis, e.g. "X
                // (agree)".
                oaItem.setNameValue(bean.getAuditName()+" ("+bean.getContent()+")");
                // This case stores the raw result JSON itself, not a list of signatures.
                oaItem.setHiddenValue(result);
                tvContent.setText(bean.getContent());
                tvInfo.setText(bean.getAuditName());
                String url = ConstantsData.DOWNLOAD_URL + bean.getSign();
                ivSignature.setOnClickListener(view ->{
                    ImageUtil.previewImage(context,url);
                });
                Glide.with(context).load(url).into(ivSignature);
                llRecord.removeAllViews();
                UiUtils.setMargins(auditItem,0,0,15,30);
                llRecord.addView(auditItem);
                break;
            }
        }
    }

    /**
     * 根据用户type及userId，确认
     */
    public void confirmByRelateId(int userType, int userId, OAItem oaItem){
        JSONObject data = new JSONObject();
        data.put("userType", userType);
        data.put("userId", userId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().confirmByRelateId(Req);
        OAContentActivity activity = this;
        cb = rsp->{
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
            // Without response data, nothing is updated and no message is shown.
            if(jsonObject == null) return;
            String dateTime = jsonObject.getString("date");
            String name = jsonObject.getJSONObject("user").getString("name");
            Integer confirmedUserId = jsonObject.getJSONObject("user").getInteger("id");
            // nameValue takes the form "name,date", e.g. "X,2020-01-01 10:00" when name is "X".
            String nameValueStr = name + "," + dateTime;
            oaItem.setNameValue(nameValueStr);
            // hiddenValue stores only the confirmed user's id, as a string.
            oaItem.setHiddenValue(confirmedUserId+"");
            OAHelper.setTextByOrderby(activity.llContainer,oaItem.getOrderBy(),nameValueStr);
            UiUtils.showSuccess(activity.context,"确认成功");
        };
        cbError = rsp->{
            // On failure the server's prompt text is shown as it is.
            UiUtils.showError(activity.context, rsp.getRsphead().getPrompt());
        };
        startRequest(true);
    }

    /**------------------------------------------------通用方法---------------------------------------*/



}
