package com.zd.www.edu_app.activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OA_ID_Req;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.OA_TaskNewTableReq;
import com.zd.www.edu_app.bean.RelatedParent;
import com.zd.www.edu_app.bean.RelatedResult;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CalcUtil;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds an OA form at runtime from a list of OA_TableFormat items. Each loader replaces listTask
 * and then calls addViews to add one row per item.
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    int id;
    private Intent intent;
    private String json;
    private LinearLayout layoutContainer;
    private int processId;
    // 列表
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    /**
     * Selects which writable flag is read: isWriteable() when true, isIsWriteable() otherwise. The
     * attachment, image and edit-text setup all follow this switch.
     */
    private boolean takeWritable = false;


    /**
     * 查用户签名
     */
    public void getSignData() {
        // Each loader fills the shared Req, observable and cb fields and then calls startRequest.
        // Two loaders running at once would overwrite each other's fields.
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().duplicateRead(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The response data is serialized and parsed back into OA_TableFormat.
                // handleImagePath returns the list that is then kept.
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }

    /**
     * 展示流程
     */
    private void getQueryOAContent() {
        OA_ID_Req reqData = new OA_ID_Req();
        reqData.setId(id);
        Req.setData(reqData);

        observable = RetrofitManager.builder().getService().editTaskQuery(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }

    /**
     * 新的流程
     */
    private void getNewOAContent() {
        OA_TaskNewTableReq ReqData = new OA_TaskNewTableReq();
        ReqData.setProcess_id(processId);
        Req.setData(ReqData);

        observable = RetrofitManager.builder().getService().taskGetNewTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }

    /**
     * 待办流程
     */
    private void getTodoOAContent() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().taskGetHandleTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }


    /**
     * 判断是否可以补发
     */
    private void checkCanSendAgain() {
        // This local Req hides the shared field, so this check does not overwrite a request that
        // the startRequest helpers may be building. It subscribes directly instead. It needs
        // ConstantsData.loginData to be set.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("process_id", processId);
        Req.setData(jo);

        RetrofitManager.builder().getService().checkCanSendAgain(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context,"检查是否补发失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        if (dcRsp.getRsphead().getCode() == 0) {
                            //获取可以补发
                            String canSendAgainStr = com.alibaba.fastjson.JSON.toJSONString(dcRsp.getData());
                            if (canSendAgainStr.equals("true")){
                                setRightText("补发");
                            }
                        } else {
                            Toast.makeText(context, dcRsp.getRsphead().getPrompt(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 动态添加布局
     */
    private void addViews() {
        // Each item adds exactly one child, in list order, so child index i of layoutContainer
        // matches listTask index i. The listeners at 471 and 539 and
        // OAHelper.setItemTextByPosition look rows up by that index.
        for (int i = 0; i < listTask.size(); i++) {
            int position = i;
            OA_TableFormat item = listTask.get(i);
            String formatValue = item.getFormatValue();
            // Upload items whose formatValue has neither "Img" nor "Attachment" still add this
            // blank View, which keeps the child indices aligned with listTask.
            View view2Add = new View(context);
            if (DataHandleUtil.isUpload(formatValue)) {
                if (formatValue.contains("Img")) {
                    view2Add = getImageUploadView(position, item);
                } else if (formatValue.contains("Attachment")) {
                    view2Add = getAttachmentUploadView(item);
                }
            } else {
                view2Add = getCommonView(position, item);
            }
            layoutContainer.addView(view2Add);
            // The success layout is shown only after the last row is added, so an empty listTask
            // never reaches this call.
            if (i == listTask.size() - 1) {
                statusLayoutManager.showSuccessLayout();
            }
        }
    }

    private View getCommonView(int position, OA_TableFormat item) {
        //inflate一个View来显示
        View view2Add = getLayoutInflater().inflate(R.layout.item_task_comon_new_with_hint, null);
        TextView tvHint = (TextView) view2Add.findViewById(R.id.tv_hint);
        TextView tvName = (TextView) view2Add.findViewById(R.id.tv_name);
        ImageView ivRequired = (ImageView) view2Add.findViewById(R.id.iv_required);
        TextView tvValue = (TextView) view2Add.findViewById(R.id.tv_value);
        EditText etValue = (EditText) view2Add.findViewById(R.id.et_value);
        EditText etValueBig = (EditText) view2Add.findViewById(R.id.et_value_big);
        LinearLayout layoutRecord = (LinearLayout) view2Add.findViewById(R.id.layout_review_record);

        //给控件赋初值----------------------------------------------------------------
        setValue(item, tvHint, tvName, tvValue, etValue, etValueBig, layoutRecord);
        //设置提示文字
        setHint(item, tvValue, etValue, etValueBig);

        setVisibility(item, ivRequired, tvValue, etValue, etValueBig, layoutRecord);

        //点击事件
        setTvClickListener(position, item, tvValue);
        setEtClickListener(position, item, etValue);

        //输入监听
        setTvChangeListener(item, tvValue, position);
        setEtChangeListener(item, etValue, etValueBig, position);

        //设置输入框是否可以编辑
        setEtEditable(item, etValue, etValueBig);

        return view2Add;
    }

    private View getAttachmentUploadView(OA_TableFormat item) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_attachment_upload, null);
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(item.getFieldName());
        View ivRequiredAtt = view2Add.findViewById(R.id.iv_required);
        ivRequiredAtt.setVisibility(item.isRequired() ? View.VISIBLE : View.INVISIBLE);

        Button btnSelectAttachment = (Button) view2Add.findViewById(R.id.btn_select_attachment);
        boolean isWritable;
        if (takeWritable) {
            isWritable = item.isWriteable();
        } else {
            isWritable = item.isIsWriteable();
        }
        TextView tvHint = (TextView) view2Add.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        // The hint is shown only when the field is writable and has remarks. Its text is still set
        // either way.
        tvHint.setVisibility(isWritable && ValidateUtil.isStringValid(remarks)
                ? View.VISIBLE : View.GONE);
        tvHint.setText(ValidateUtil.isStringValid(remarks) ? remarks : "");
        // A read-only field gets no picker button, but its existing attachments are still listed
        // below.
        if (!isWritable) {
            btnSelectAttachment.setVisibility(View.GONE);
        } else {
            btnSelectAttachment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //选择要上传的附件
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.setType("*/*");
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    // The request code is the field's index in listTask, which lets the chosen
                    // file be tied back to this attachment field.
                    startActivityForResult(intent, listTask.indexOf(item));
                }
            });
        }

        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        // hiddenValue holds comma-separated paths and nameValue holds the matching display names,
        // paired by position. For example, names "a.pdf,b.doc" go with paths "f/1.pdf,f/2.doc". An
        // empty hiddenValue means there is no attachment list.
        if (!hiddenValue.equals("")) {
            LinearLayout layoutAttachmentList = (LinearLayout) view2Add.findViewById(R.id.layout_attachment_list);
            String[] names = nameValue.split(",");
            String[] paths = hiddenValue.split(",");
            //添加所有子view
            for (int j = 0; j < names.length; j++) {
                int index = j;
                View viewAttItem = getLayoutInflater().inflate(R.layout.item_attachment_item, null);
                TextView tvName = (TextView) viewAttItem.findViewById(R.id.tv_att_name);
                ImageView ivDownload = (ImageView) viewAttItem.findViewById(R.id.iv_att_download);
                ImageView ivRemove = (ImageView) viewAttItem.findViewById(R.id.iv_att_remove);
                ImageView ivPreview = (ImageView) viewAttItem.findViewById(R.id.iv_att_preview);
                tvName.setText(names[j]);

                final String[] pathsDl = paths;
                final String[] namesDl = names;
                ivDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadFile(ConstantsData.DOWNLOAD_URL + pathsDl[index], namesDl[index]);
                    }
                });

                int index1 = index;
                final String[] namesRemove = names;
                final LinearLayout layoutCopy = layoutAttachmentList;
                final View itemCopy = viewAttItem;
                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removal is allowed only when isIsWriteable() is true. Otherwise the user
                        // is told there is no permission.
                        if (item.isIsWriteable()) {
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removal works on the item's current strings by value, not on
                                    // the arrays captured at build time. Earlier removals from the
                                    // same field are therefore kept.
                                    List<String> listValue = CommonUtils.splitStrToStrList(item.getHiddenValue(), ",");
                                    List<String> listValueNew = CommonUtils.deleteElement(listValue, pathsDl[index1]);
                                    item.setHiddenValue(CommonUtils.list2String(listValueNew));

                                    List<String> listName = CommonUtils.splitStrToStrList(item.getNameValue(), ",");
                                    List<String> listNameNew = CommonUtils.deleteElement(listName, namesRemove[index1]);
                                    item.setNameValue(CommonUtils.list2String(listNameNew));

                                    // Both strings are updated before the row is dropped, so the
                                    // entity and the list stay in step.
                                    layoutCopy.removeView(itemCopy);
                                }
                            });
                        } else {
                            UiUtils.showInfo(context, "抱歉，您暂无权限");
                        }

                    }
                });

                int index2 = index1;
                final String[] pathsPreview = paths;
                final String[] namesPreview = namesRemove;
                ivPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The suffix is taken after the last dot, so "f/a.b.pdf" gives "pdf". A
                        // path with no dot yields the whole path, since lastIndexOf returns -1.
                        String filePostfix = pathsPreview[index2].substring((pathsPreview[index2].lastIndexOf(".") + 1));
                        if (CommonUtils.isImage(filePostfix)) {
                            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + pathsPreview[index2]);
                        } else if (CommonUtils.isCanView(filePostfix)) {
                            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                            intent.putExtra("title", namesPreview[index2]);
                            intent.putExtra("path", pathsPreview[index2]);
                            startActivity(intent);
                        } else {
                            UiUtils.showInfo(context, "该格式无法直接预览");
                        }
                    }
                });
                layoutAttachmentList = layoutCopy;
                View itemToAdd = itemCopy;
                layoutAttachmentList.addView(itemToAdd);
                names = namesPreview;
                paths = pathsPreview;
            }
        }
        return view2Add;
    }

    private View getImageUploadView(int position, OA_TableFormat item) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_image_upload, null);
        boolean isWritable;

        if (takeWritable) {
            isWritable = item.isWriteable();
        } else {
            isWritable = item.isIsWriteable();
        }
        TextView tvHint = (TextView) view2Add.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tvHint.setVisibility(isWritable && ValidateUtil.isStringValid(remarks)
                ? View.VISIBLE : View.GONE);
        tvHint.setText(ValidateUtil.isStringValid(remarks) ? remarks : "");

        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(item.getFieldName());
        ImageView ivRequired = (ImageView) view2Add.findViewById(R.id.iv_required);
        BGASortableNinePhotoLayout snpl = (BGASortableNinePhotoLayout) view2Add.findViewById(R.id.snpl);
        // The tag holds the field's listTask index so callbacks from this layout can find their
        // item.
        snpl.setTag(position);  //设置记录下标
        snpl.setDelegate(this);


        ivRequired.setVisibility(item.isRequired() ? View.VISIBLE : View.INVISIBLE);

        // Existing images are loaded only when the list is non-null. Editing is then enabled or
        // disabled by the writable flag.
        if (item.getListImage() != null) {
            snpl.setData(item.getListImage());
        }
        snpl.setEditable(isWritable);
        return view2Add;
    }

    /***
     * 控制edittext是否可以编辑
     * @param item
     * @param etValue
     * @param etValueBig
     */
    private void setEtEditable(OA_TableFormat item, final EditText etValue, EditText etValueBig) {
        // Cursor, focusable and focusable-in-touch-mode are all set together, so a read-only field
        // still shows its value but cannot take focus or open the keyboard.
        if (takeWritable) {
            etValue.setCursorVisible(item.isWriteable());
            etValue.setFocusable(item.isWriteable());
            etValue.setFocusableInTouchMode(item.isWriteable());

            etValueBig.setCursorVisible(item.isWriteable());
            etValueBig.setFocusable(item.isWriteable());
            etValueBig.setFocusableInTouchMode(item.isWriteable());
        } else {
            etValue.setCursorVisible(item.isIsWriteable());
            etValue.setFocusable(item.isIsWriteable());
            etValue.setFocusableInTouchMode(item.isIsWriteable());

            etValueBig.setCursorVisible(item.isIsWriteable());
            etValueBig.setFocusable(item.isIsWriteable());
            etValueBig.setFocusableInTouchMode(item.isIsWriteable());
        }
    }

    /***
     * 输入框变化监听
     * @param item
     * @param tvValue
     * @param position 监听输入变化
     */
    private void setTvChangeListener(OA_TableFormat item, TextView tvValue, int position) {
        //若当前输入框对应的formatValue与对应列表中的其他项相关
        RelatedResult relatedResult = DataHandleUtil.isTextItemRelated(listTask, item);
        if (relatedResult.isRelated()) {
            tvValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The typed text is stored on the entity before the parents are recalculated,
                    // because the CalcUtil helpers read values from listTask.
                    listTask.get(position).setNameValue(s.toString());
                    //是与其他项相关,故遍历其parent
                    ArrayList<RelatedParent> listRelatedParent = relatedResult.getListRelatedParent();
                    for (int i = 0; i < listRelatedParent.size(); i++) {
                        RelatedParent parent = listRelatedParent.get(i);
                        int parentIndex = parent.getParentIndex();
                        OA_TableFormat parentData = listTask.get(parentIndex);
                        String formatValue = parentData.getFormatValue();
                        // Only parents whose formatValue OAHelper reports as needing change are
                        // recalculated. Other parents are left untouched.
                        if (OAHelper.needChange(formatValue)) {
                            String calcValue = "";
                            switch (formatValue) {
                                case "@calcSum":    //合计
                                    calcValue = CalcUtil.autoCalcSum(listTask, parentIndex);
                                    break;
                                case "@calcAverage":    //平均值
                                    calcValue = CalcUtil.autoCalcAverage(listTask, parentIndex);
                                    break;
                                case "@calcProduct":    //乘积
                                    calcValue = CalcUtil.autoCalcProduct(listTask, parentIndex);
                                    break;
                                case "@calcLeaveDays":  //请假天数
                                    // restrict holds 1-based field positions under "start" and
                                    // "end". A start of "3" reads listTask index 2. A missing or
                                    // non-numeric value throws in parseInt.
                                    String startIndex = JSONObject.parseObject(parentData.getRestrict()).getString("start");
                                    String endIndex = JSONObject.parseObject(parentData.getRestrict()).getString("end");
                                    String startTime = listTask.get(Integer.parseInt(startIndex) - 1).getNameValue();//开始时间在列表中的下标
                                    String endTime = listTask.get(Integer.parseInt(endIndex) - 1).getNameValue();//结束时间在列表中的下标
                                    // The server is asked for the day count only when both times
                                    // are filled in. Until then the parent keeps the empty value
                                    // set below.
                                    if (ValidateUtil.isStringValid(startTime)
                                            && ValidateUtil.isStringValid(endTime)) {
                                        calcDays(startTime, endTime, parentData, parentIndex);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // For @calcLeaveDays, calcValue is still empty here, so the field is
                            // cleared at once and only filled in when the calcDays response
                            // arrives. The row at parentIndex must be a common view whose root is
                            // a RelativeLayout.
                            TextView tvValueLeaveDays = (TextView) ((RelativeLayout) layoutContainer.getChildAt(parentIndex)).findViewById(R.id.tv_value);
                            tvValueLeaveDays.setText(calcValue);
                            parentData.setNameValue(calcValue);
                            parentData.setHiddenValue(calcValue);
                        }
                    }
                }
            });
        }

        //若当前输入框的sameAs不为空字符串的话,意味着其他条目需要随着当前条目的值同步
        String sameAs = item.getSameAs();
        if (ValidateUtil.isStringValid(sameAs)) {
            // sameAs lists orderby values, not list indexes. Each value is mapped to a position
            // through OAHelper before the view and the entity are updated. A non-numeric entry
            // throws in parseInt.
            String[] arr = sameAs.split(",");
            tvValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputText = s.toString();
                    if (arr.length > 0) {
                        //遍历sameAs的数组,并设置其item的值
                        for (String str : arr) {
                            int sameOrderby = Integer.parseInt(str);
                            //得到实体列表中的位置
                            int position = OAHelper.getPositionByOrderby(listTask, sameOrderby);
                            //设置界面中的值
                            OAHelper.setItemTextByPosition(layoutContainer, position, inputText);
                            //设置实体中的值
                            OA_TableFormat bean = OAHelper.getBeanByOrderby(listTask, sameOrderby);
                            // The entity is written only when an item with that orderby exists.
                            // The view update above is still attempted.
                            if (bean != null) {
                                bean.setNameValue(inputText);
                            }
                        }
                    }
                }
            });
        }
    }

    /***
     * 计算开始与结束时间的天数
     * @param startTime
     * @param endTime
     * @param target
     * @param targetPosition
     */
    private void calcDays(String startTime, String endTime, final OA_TableFormat target, final int targetPosition) {
        JSONObject jo = new JSONObject();
        jo.put("startTime", startTime);
        jo.put("endTime", endTime);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().calcLeaveDays(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // days is the JSON text of the response data, so a numeric 2.5 is shown and stored
                // as "2.5".
                String days = JSON.toJSONString(dcRsp.getData());

                //输入值的输入框
                TextView tvValueLeaveDays = (TextView) ((RelativeLayout) layoutContainer.getChildAt(targetPosition)).findViewById(R.id.tv_value);
                tvValueLeaveDays.setText(days);

                //设置实体中的nameValue及hiddenValue
                target.setNameValue(days);
                target.setHiddenValue(days);
            }
        };
        startRequest(true);
    }


}
