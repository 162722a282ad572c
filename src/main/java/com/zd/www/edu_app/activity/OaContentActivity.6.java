package com.zd.www.edu_app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckRequireResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNextRsp;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.OaFlow;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one OA form built from listTask. The operation string decides which buttons act and
 * which endpoint submit() calls. It is also the delegate of the nine-photo picker layout.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private Intent intent;
    private boolean takeWritable = false;
    private BasePopupView popupView;
    private int contentId, image2UploadCount = 0;
    private String name, subjectName, planId;
    int id;
    private int tableId, taskId, typeValue, subjectId, processId;
    private String idStr, selects, operation;
    private String json;
    private String projectId;
    // Form fields, sent as fieldDescs in every request.
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    //要上传的图片数据源
    private ArrayList<String> listIndex;

    // Resource ids are used as switch cases, which the lint check flags.
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Base handling runs before the cases here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_save_draft:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定保存草稿？", "确定", v2 -> {
                    // handleList runs before the images are counted, so the count reads the
                    // current listTask.
                    handleList();
                    listIndex = DataHandleUtil.countImageGroupToUpload(listTask);
                    // The count is kept so the upload path knows how many groups to wait for. The
                    // false flag marks a draft, and submit passes true.
                    image2UploadCount = listIndex.size();
                    if (listIndex.size() > 0) uploadImages(false);
                    else saveDraft();
                });
                break;
            case R.id.btn_delete_draft:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除草稿？", "确定", v1 -> deleteDraft());
                break;
            case R.id.btn_submit:
                // handleList runs before checkRequire, so both the check and the image count read
                // listTask after it.
                handleList();
                CheckRequireResult result = checkRequire();
                // The confirm dialog appears only when every required field is done. Otherwise the
                // check's message is shown.
                if (result.isAllRequiredFinished()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该工作？", "确定", v1 -> {
                        listIndex = DataHandleUtil.countImageGroupToUpload(listTask);
                        if (listIndex.size() > 0) {
                            image2UploadCount = listIndex.size();
                            uploadImages(true);
                        } else submit();
                    });
                } else UiUtils.showError(context, result.getMsg());
                break;

            case R.id.btn_flow:
                findFlowByContentId();
                break;
            case R.id.btn_disagree:
                // Only "view_task" acts on this button; other operations do nothing. operation
                // must not be null here, because switching on a null String throws
                // NullPointerException.
                switch (operation) {
                    case "view_task":
                        auditTask(false);
                        break;
                }
                break;
            case R.id.btn_agree:
                switch (operation) {
                    case "view_task":
                        auditTask(true);
                        break;
                }
                break;
        }
    }

    private void go2RestReservationList(int position, OA_TableFormat item) {
        String value = item.getFormatValue();
        Intent intent = new Intent(context, RestReservationListActivity.class);//预约列表
        intent.putExtra("isCustom", value.contains("custom"));
        intent.putExtra("position", position);
        intent.putExtra("operation", operation);
        // Any format value containing "custom" needs getRestrict() to be a JSON object. A missing
        // tableId arrives as 0.
        if (value.contains("custom")) {
            JSONObject jo = JSONObject.parseObject(item.getRestrict());
            intent.putExtra("content", jo.getString("content"));
            intent.putExtra("tableId", jo.getIntValue("tableId"));
        }
        intent.putExtra("selected", item.getHiddenValue());//已选值
        String hiddenValue = item.getHiddenValue();
        JSONArray ja;
        if (CommonUtils.isBlank(hiddenValue)) ja = new JSONArray();
        else ja = JSONArray.parseArray(hiddenValue);
        // This replaces the raw value put above with a normalized array string. A blank hidden
        // value is sent as "[]".
        intent.putExtra("selected", ja.toString());//已选值
        // Request code 2 identifies the reservation result.
        startActivityForResult(intent, 2);
    }

    private void setVisibility(OA_TableFormat item, ImageView ivRequired, TextView tvValue, EditText etValue, EditText etValueBig, LinearLayout layoutRecord) {
        String value = item.getFormatValue();
        // INVISIBLE rather than GONE keeps the marker's space, so field names stay aligned whether
        // or not a field is required.
        int required = item.isRequired() ? View.VISIBLE : View.INVISIBLE;
        ivRequired.setVisibility(required);
        if (OAHelper.isInputItem(value)) {
            tvValue.setVisibility(View.GONE);
            // The cut-off is strictly above 80: length 80 uses etValue, length 81 uses etValueBig.
            etValue.setVisibility(item.getLength() > 80 ? View.GONE : View.VISIBLE);
            etValueBig.setVisibility(item.getLength() > 80 ? View.VISIBLE : View.GONE);
            if (value.equals("@numerical")) {
                // These flags occupy separate bits, so adding them equals OR-ing them. Signed
                // decimals are allowed.
                etValue.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL + InputType.TYPE_CLASS_NUMBER);
                etValueBig.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL + InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            tvValue.setVisibility(View.VISIBLE);
            etValue.setVisibility(View.GONE);
            etValueBig.setVisibility(View.GONE);
        }
        // This only ever shows layoutRecord. Other formats leave its visibility unchanged.
        if (value.equals("@writeDetails") || value.equals("@writeAudit") || value.equals("@signDetails") || value.equals("@signAudit"))
            //填报明细
            layoutRecord.setVisibility(View.VISIBLE);
    }

    private void setValue(OA_TableFormat item, TextView tvHint, TextView tvName, TextView tvValue, EditText etValue, EditText etValueBig, LinearLayout layoutRecord) {
        boolean isWritable;
        // takeWritable picks which of the two writable getters decides the hint.
        if (takeWritable) isWritable = item.isWriteable();
        else isWritable = item.isIsWriteable();
        String hint = item.getRemarks();
        // The hint shows only for writable fields that have remarks.
        tvHint.setVisibility(isWritable && ValidateUtil.isStringValid(hint) ? View.VISIBLE : View.GONE);
        tvHint.setText(ValidateUtil.isStringValid(hint) ? hint : "");
        tvName.setText(item.getFieldName());
        tvValue.setText(item.getNameValue());
        etValue.setText(item.getNameValue());
        etValueBig.setText(item.getNameValue());

        if (item.getFormatValue().equals("@writeDetails") || item.getFormatValue().equals("@writeAudit")) {
            tvValue.setText("");//填报明细
            // The hidden value must parse to a JSON array of objects. A null result or an empty
            // array adds no rows; any other JSON type fails the cast.
            JSONArray ja = (JSONArray) JSONArray.parse(item.getHiddenValue());
            if (ja != null && ja.size() > 0)
                for (int k = 0; k < ja.size(); k++) {
                    JSONObject temp = (JSONObject) ja.get(k);
                    // Each row is content, five spaces, then "auditName / auditDateTime". A
                    // missing key shows as the text "null".
                    String content = temp.getString("content") + "     " + temp.getString("auditName") + " / " + temp.getString("auditDateTime");
                    // This row is inflated without a parent, so the layout's own layout params are
                    // dropped. Its margin is therefore set in code.
                    TextView tvContent = (TextView) getLayoutInflater().inflate(R.layout.item_record, null);
                    UiUtils.setMargins(tvContent, 0, 0, 0, 20);
                    tvContent.setText(content);
                    // Rows are appended. Views already in layoutRecord stay in place.
                    layoutRecord.addView(tvContent);
                }
        }
        if (item.getFormatValue().equals("@signDetails") || item.getFormatValue().equals("@signAudit")) {
            tvValue.setText("");//电子签批明细
            JSONArray ja = (JSONArray) JSONArray.parse(item.getHiddenValue());
            if (ja != null && ja.size() > 0)
                for (int k = 0; k < ja.size(); k++) {
                    JSONObject temp = (JSONObject) ja.get(k);
                    String name2 = temp.getString("auditName");
                    String content = temp.getString("content");
                    String time = temp.getString("auditDateTime");
                    // For example, auditName "A" and content "ok" give "A - ok" when auditDateTime
                    // is absent, and "A - ok/T" when it is T.
                    String result = name2 + " - " + content + (time == null ? "" : "/" + time);

                    LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_record_signature, null);
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    tvContent.setText(result);
                    ImageView ivSignature = view.findViewById(R.id.iv_signature);
                    String url = ConstantsData.DOWNLOAD_URL + temp.getString("sign");
                    ivSignature.setOnClickListener(v -> ImageUtil.previewImage(context, url));
                    Glide.with(context).load(url).into(ivSignature);

                    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. They are set explicitly because
                    // the row has no parent to supply them.
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
                    param.setMargins(0, 0, 0, 10);
                    view.setLayoutParams(param);
                    layoutRecord.addView(view);
                }
        }
    }

    private void submit() {
        // An operation not listed here does nothing. Several operations share findOANextProcess.
        switch (operation) {
            case "oa_with_data":
            case "todo_work":
            case "add_work":
                findOANextProcess();
                break;
            case "add_profile":
                addProfile();
                break;
            case "update_profile":
                updateProfile();
                break;
            case "fill_table_task":
                submitWritable();
                break;
            case "edit_handled_task":
                updateHandled();
                break;
            case "fill_todo_task":
                submitTodoTask();
                break;
            case "edit_history":
                updateHistory();
                break;
            case "update_teacher_profile":
                updateTeacherProfile();
                break;
            case "property_repair":
                findOANextProcess();
                break;
            case "task_input":
                submitTaskInput();
                break;
            case "view_task":
                updateTask();
                break;
            case "new_experiment_record_table":
                findExperimentNextProcess();
                break;
            case "read_only":
                findOANextProcessForSendAgain();
                break;
            case "association_apply":
                findOANextProcess();
                break;
            case "audit_association_member":
                findTodoOANextProcess();
                break;
        }
    }

    private void findExperimentNextProcess() {
        JSONObject jo = new JSONObject();
        jo.put("process_id", processId);
        // Unlike the other requests, listTask goes in as an object, so it is serialized as a
        // nested JSON array rather than as a JSON string.
        jo.put("fieldDescs", listTask);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findExperimentProcessNext(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The response data is turned back into a JSON string so it can be bound to the
                // bean and also passed on as the "nextData" extra.
                String json = JSON.toJSONString(dcRsp.getData());
                OA_FindTaskNewProcessNextRsp nextData = JSON.parseObject(json, OA_FindTaskNewProcessNextRsp.class);
                // The process screen opens only when the next step is neither fully automatic nor
                // limited to one person. Otherwise the table is submitted at once with the
                // returned data. Request code 100.
                if (!checkIsOnlyAuto(nextData) && !checkOnlyOnePerson(nextData)) {
                    Intent intent = new Intent();
                    intent.putExtra("nextData", json);
                    intent.putExtra("isNew", true);
                    intent.putExtra("experiment_record_id", id);
                    intent.setClass(context, OaProcessActivity.class);
                    startActivityForResult(intent, 100);
                } else submitExperimentTable(nextData);
            }
        };
        startRequest(true);
    }

    private void submitExperimentTable(OA_FindTaskNewProcessNextRsp nextData) {
        JSONObject jo = new JSONObject();
        jo.put("experimentRecordId", id);
        jo.put("process_id", nextData.getProcessId());
        jo.put("autoIndexUpdate", nextData.isAutoIndexUpdate());
        jo.put("content", nextData.getContent());
        jo.put("copyPerson", nextData.getCopyPerson());
        // The next processes are sent as a JSON string, not as a nested array.
        jo.put("processes", JSON.toJSONString(nextData.getProcessNexts()));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().submitExperimentRecordNew(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // RESULT_OK before finish tells the caller the form changed.
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    private void auditTask(boolean isAgree) {
        // The confirm text and the audit flag both follow isAgree.
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定" + (isAgree ? "同意" : "不同意") + "该任务", "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JSONObject jo = new JSONObject();
                jo.put("id", idStr);
                jo.put("audit", isAgree);
                jo.put("type_value", typeValue);
                jo.put("selects", selects);
                Req.setData(jo);
                observable = RetrofitManager.builder().getService().auditTask(Req);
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
        });
    }

    private void updateTask() {
        JSONObject jo = new JSONObject();
        jo.put("id", idStr);
        jo.put("type_value", typeValue);
        jo.put("selects", selects);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateTask(Req);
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

    private void submitTaskInput() {
        JSONObject jo = new JSONObject();
        jo.put("subject_name", subjectName);
        jo.put("subject_id", subjectId);
        jo.put("tableId", tableId);
        jo.put("plan_id", planId);
        jo.put("project_id", projectId);
        jo.put("type_value", typeValue);
        jo.put("selects", selects);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveTaskInput(Req);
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

    private void updateTeacherProfile() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveDetail(Req);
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

    private void updateProfile() {
        JSONObject jo = new JSONObject();
        // tableId comes from the intent extra, defaulting to 0, not from the tableId field.
        jo.put("tableId", getIntent().getIntExtra("tableId", 0));
        jo.put("id", id);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().teacherTableUpdate(Req);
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

    private void findFlowByContentId() {
        JSONObject jo = new JSONObject();
        jo.put("content_id", contentId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findFlowByContentId(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<OaFlow> listFlow = JSON.parseArray(json, OaFlow.class);
                // A null or empty flow list shows "查无流程" instead of the popup.
                if (ValidateUtil.isListValid(listFlow))
                    popupView = new XPopup.Builder(context).asCustom(new FlowPopup(context, listFlow)).show();
                else UiUtils.showInfo(context, "查无流程");
            }
        };
        startRequest(true);
    }

    private void submitTodoTask() {
        JSONObject jo = new JSONObject();
        jo.put("task_id", taskId);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().submitTask(Req);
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

    private void submitWritable() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("name", name);
        jo.put("tableId", tableId);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().submitWritable(Req);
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

    private void updateHandled() {
        JSONObject jo = new JSONObject();
        jo.put("task_id", taskId);
        jo.put("table_id", tableId);
        jo.put("content_id", contentId);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateHandled(Req);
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

    private void updateHistory() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("table_id", tableId);
        jo.put("fieldDescs", JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateWriteabled(Req);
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
}
