package com.zd.www.edu_app.activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressFlower;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.CheckRequireResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OA_FindTaskNewHandleNext;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNext;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNextRsp;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.RelationStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.network.upload.HttpMultipartPost;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Form screen for an OA task. It keeps the field list in listTask, reads input back from the
 * views, validates it, uploads images, and then submits, saves or deletes a draft.
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    
    private LinearLayout layoutContainer;
    ArrayList<OA_TableFormat> listTask=new ArrayList<>();
    private ACProgressFlower dialogUploadImage;
    int id;
    private String json;
    private boolean isNew;
    private int processId;
    private Intent intent;
    private void findOANextProcessForSendAgain(){
        JSONObject jo=new JSONObject();
        jo.put("id",id);
        jo.put("fieldDescs", JSON.toJSONString(listTask));

        // Req, observable and cb are shared fields, so each request sets all three before
        // startRequest.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findProcessNextForSendAgain(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The untyped response data is turned into JSON with Gson and parsed back into the
                // typed bean.
                String rsp=new Gson().toJson(dcRsp.getData());
                OA_FindTaskNewProcessNextRsp nextData=JSON.parseObject(rsp, OA_FindTaskNewProcessNextRsp.class);
                if (checkIsOnlyAuto(nextData)||checkOnlyOnePerson(nextData)){
                    submitOA(nextData);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("nextData",rsp);
                    intent.putExtra("isNew",false);
                    intent.putExtra("id",id);
                    intent.setClass(context, OaProcessActivity.class);
                    startActivityForResult(intent,100);
                }
            }
        };
        startRequest(true);
    }
    
    private void addProfile(){
        JSONObject jo=new JSONObject();
        jo.put("tableId",getIntent().getIntExtra("tableId",0));
        jo.put("fieldDescs",JSON.toJSONString(listTask));

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().teacherTableSave(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"新增成功");
                // -1 is Activity.RESULT_OK.
                setResult(-1);
                finish();
            }
        };
        startRequest(true);
    }
    
    private void handleList(){
        // Row i of layoutContainer is matched to listTask entry i, so the views must be added in
        // the same order as listTask, one row per entry.
        for (int i=0;i<layoutContainer.getChildCount();i++){
            View itemView=layoutContainer.getChildAt(i);
            if (itemView instanceof RelativeLayout){
                TextView tvValue=(TextView) itemView.findViewById(R.id.tv_value);
                EditText etValue=(EditText) itemView.findViewById(R.id.et_value);
                EditText etValueBig=(EditText)itemView.findViewById(R.id.et_value_big);
                // A row is read back only while its tv_value is hidden, meaning it is edited in an
                // EditText; rows showing tv_value keep the value already stored in listTask.
                if (tvValue.getVisibility()==View.GONE){
                    String value;
                    if (etValue.getVisibility()==View.VISIBLE){
                        value=etValue.getText().toString();
                    }else {
                        value=etValueBig.getText().toString();
                    }
                    listTask.get(i).setNameValue(value);
                }
            }else if (itemView instanceof LinearLayout){
                BGASortableNinePhotoLayout snpl=(BGASortableNinePhotoLayout) itemView.findViewById(R.id.snpl);
                if (snpl!=null){
                    // Photo rows replace the item's image list with what the grid now holds, and
                    // any existing hiddenValue is rebuilt from that list, so removed images drop
                    // out.
                    ArrayList<String> listImagePath=snpl.getData();
                    listTask.get(i).setListImage(listImagePath);
                    String hiddenValue=listTask.get(i).getHiddenValue();
                    if (hiddenValue!=null){
                        String newHiddenValue= DataHandleUtil.generateNewImageUploadHiddenValue(listImagePath,hiddenValue);
                        listTask.get(i).setHiddenValue(newHiddenValue);
                    }
                }
            }
        }
    }
    //保存草稿
    private void saveDraft(){
        for (int i=0;i<listTask.size();i++){
            OA_TableFormat oa=listTask.get(i);
            // Copies isWriteable into writeable so the draft JSON carries the same value in both
            // flags.
            oa.setWriteable(oa.isIsWriteable());
        }
        JSONObject jo=new JSONObject();
        jo.put("process_id",processId);
        jo.put("fieldDescs",JSON.toJSONString(listTask));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveTaskNewAsDraft(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"保存草稿成功");
                finish();
            }
        };
        startRequest(true);
    }
    //删除草稿
    private void deleteDraft(){
        JSONObject jo=new JSONObject();
        jo.put("process_id",processId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteDraft(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"草稿删除成功");
                // After the draft is deleted, the form is reloaded from scratch.
                layoutContainer.removeAllViews();
                getNewOAContent();
            }
        };
        startRequest(true);
    }
    
    //清空表单列表
    private void clearList(){
        for (int i=0;i<listTask.size();i++){
            OA_TableFormat item=listTask.get(i);
            item.setNameValue("");
            item.setHiddenValue("");
            item.setNameId("");
            item.setNumId("");
            item.setNumValue("");
            // Reservation fields are matched case-insensitively, but image fields only by the
            // exact value "Img".
            if (item.getFormatValue().toLowerCase().contains("reservation")){
                item.setListReservation(new ArrayList<>());
            }
            if (item.getFormatValue().equals("Img")){
                item.setListImageLocalPath(new ArrayList<>());
            }
        }
        // Views are rebuilt so the rows show the cleared values.
        layoutContainer.removeAllViews();
        addViews();
    }
    private CheckRequireResult checkRequire(){
        CheckRequireResult checkRequireResult=new CheckRequireResult();
        boolean allRequired=true;
        for (int i=0;i<listTask.size();i++){
            OA_TableFormat item=listTask.get(i);
            String formatValue=item.getFormatValue();
            // takeWritable chooses which of the two writable flags governs validation.
            boolean writable=takeWritable?item.isWriteable():item.isIsWriteable();
            if (writable&&item.isRequired()){
                String hiddenValue=item.getHiddenValue();
                String nameValue=item.getNameValue();
                // Audit, detail and reservation fields store their answer in hiddenValue, and all
                // other fields store it in nameValue, so each kind is checked on its own value.
                if (formatValue.equals("writeAudit")||formatValue.equals("writeDetails")
                        ||formatValue.contains("Reservation")){
                    if (!ValidateUtil.isStringValid(hiddenValue)){
                        allRequired=false;
                        checkRequireResult.setAllRequiredFinished(allRequired);
                        checkRequireResult.setMsg("您还未填写【"+item.getFieldName()+"】");
                        // Checking stops at the first failure, so the message names only the first
                        // unfilled field.
                        break;
                    }
                }else {
                    if (!ValidateUtil.isStringValid(nameValue)){
                        allRequired=false;
                        checkRequireResult.setAllRequiredFinished(allRequired);
                        checkRequireResult.setMsg("您还未填写【"+item.getFieldName()+"】");
                        break;
                    }
                }
            }
            // Email and phone formats are checked on any non-empty field, required or not.
            // nameValue must not be null, because equals is called on it.
            if (formatValue.equals("@checkEmail")&&!item.getNameValue().equals("")){
                if (!ValidateUtil.isValidEmail(item.getNameValue())){
                    allRequired=false;
                    checkRequireResult.setAllRequiredFinished(allRequired);
                    checkRequireResult.setMsg(item.getFieldName()+"格式有误");
                    break;
                }
            }
            if (formatValue.equals("@checkPhone")&&!item.getNameValue().equals("")){
                if (!ValidateUtil.isValidPhoneNumber(item.getNameValue())){
                    allRequired=false;
                    checkRequireResult.setAllRequiredFinished(allRequired);
                    checkRequireResult.setMsg(item.getFieldName()+"格式有误");
                    break;
                }
            }
        }
        // allRequiredFinished is set only here or on a failure, so it is true only when no check
        // broke the loop.
        if (allRequired){
            checkRequireResult.setAllRequiredFinished(allRequired);
        }
        return checkRequireResult;
    }
    private void findOANextProcess(){
        // A new task is identified by processId, and an existing one by id.
        if (isNew){
            findNewOANextProcess();
        }else {
            findTodoOANextProcess();
        }
    }
    private void findTodoOANextProcess(){
        OA_FindTaskNewHandleNext reqData=new OA_FindTaskNewHandleNext();
        reqData.setId(id);
        reqData.setFieldDescs(JSON.toJSONString(listTask));

        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findTaskHandleProcessNext(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json=new Gson().toJson(dcRsp.getData());
                OA_FindTaskNewProcessNextRsp nextData=JSON.parseObject(json, OA_FindTaskNewProcessNextRsp.class);
                // Without a choice to make, the form is submitted at once; otherwise
                // OaProcessActivity is opened with request code 100 to pick the next step.
                if (checkIsOnlyAuto(nextData)||checkOnlyOnePerson(nextData)){
                    submitOA(nextData);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("nextData",json);
                    intent.putExtra("isNew",false);
                    intent.putExtra("id",id);
                    intent.setClass(context, OaProcessActivity.class);
                    startActivityForResult(intent,100);
                }
            }
        };
        startRequest(true);
    }
    
    private void findNewOANextProcess(){
        OA_FindTaskNewProcessNext reqData=new OA_FindTaskNewProcessNext();
        reqData.setProcess_id(processId);
        reqData.setFieldDescs(JSON.toJSONString(listTask));

        Req.setData(reqData);
        observable = RetrofitManager.builder().getService().findTaskNewProcessNext(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json=new Gson().toJson(dcRsp.getData());
                OA_FindTaskNewProcessNextRsp nextData=JSON.parseObject(json, OA_FindTaskNewProcessNextRsp.class);
                if (checkIsOnlyAuto(nextData)||checkOnlyOnePerson(nextData)){
                    submitOA(nextData);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("nextData",json);
                    intent.putExtra("isNew",true);
                    // No id is passed for a new task, because it has none yet.
                    intent.setClass(context, OaProcessActivity.class);
                    startActivityForResult(intent,100);
                }
            }
        };
        startRequest(true);
    }
    
    private void submitOA(OA_FindTaskNewProcessNextRsp nextData){
        JSONObject jo=new JSONObject();
        jo.put("sms",false);
        jo.put("isAutoUpdateIndex",nextData.isAutoIndexUpdate());
        jo.put("processes",JSON.toJSONString(nextData.getProcessNexts()));
        jo.put("copyPerson",nextData.getCopyPerson());
        jo.put("content",nextData.getContent());
        // New tasks are submitted by processId and handled tasks by id, each to its own endpoint.
        if (isNew){
            jo.put("processId",nextData.getProcessId());
            observable=RetrofitManager.builder().getService().submitTaskNew(Req);
        }else {
            jo.put("id",id);
            observable=RetrofitManager.builder().getService().submitTaskHandle(Req);
        }

        Req.setData(jo);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"提交成功");
                setResult(RESULT_CANCELED);
                finish();
            }
        };
        startRequest(true);
    }
    //判断是否是只有下一步自动
    private boolean checkIsOnlyAuto(OA_FindTaskNewProcessNextRsp nextData){
        List<OA_FindTaskNewProcessNextRsp.ProcessNextsBean> processNexts=nextData.getProcessNexts();
        // A single next step with processId 0 counts as automatic. An empty list also returns
        // true, because the loop finds no step that is not automatic, and the form is then
        // submitted directly.
        if (processNexts.size()==1&&processNexts.get(0).getProcessId()==0){
            return true;
        }else {
            boolean isAuto=true;
            for (OA_FindTaskNewProcessNextRsp.ProcessNextsBean p: processNexts) {
                if (!p.isNextAuto()){
                    isAuto=false;
                    break;
                }
            }
            return isAuto;
        }
    }
//    判断下一步是否只有一个人
    private boolean checkOnlyOnePerson(OA_FindTaskNewProcessNextRsp nextData){
        List<OA_FindTaskNewProcessNextRsp.ProcessNextsBean> processNexts=nextData.getProcessNexts();
        // Exactly one next step is allowed. Its operators are counted by distinct id, so
        // duplicates count once, and an empty list gives false.
        if (processNexts.size()>1){
            return false;
        }
        Map<Integer,String> map=new HashMap<>();
        for (OA_FindTaskNewProcessNextRsp.ProcessNextsBean p: processNexts) {
            if (!p.isNextAuto()){
                if (p.isCheckOp()){
                    for (OA_FindTaskNewProcessNextRsp.ProcessNextsBean.OpsBean opsBean:p.getOps()) {
                        if (!map.containsKey(opsBean.getId())){
                            map.put(opsBean.getId(),opsBean.getName());
                        }
                    }
                }
            }
        }
        return map.size()==1;
    }
    private int uploadCountDown=0;
    private int image2UploadCount=0;
    private boolean takeWritable=false;
    private ArrayList<String> listIndex;
    //上传图片
    private void uploadImages(boolean doSubmit){
        dialogUploadImage=UiUtils.showLoadingDialog(context,"正在上传图片");
        // listIndex holds listTask positions as strings, one for each image field that needs
        // uploading.
        for (int i=0;i<listIndex.size();i++){
            int index= Integer.parseInt(listIndex.get(i));
            OA_TableFormat item=listTask.get(index);
            ArrayList<String> listImage=item.getListImage();
            // The countdown is reset for each item; uploadSingleImage lowers it once per
            // successful upload and, when it reaches zero, lowers image2UploadCount.
            // image2UploadCount is not set here and must already equal the number of items that
            // will finish.
            uploadCountDown=DataHandleUtil.countImageToUpload(item);
            for (int j=0;j<listImage.size();j++){
                // Paths containing DOWNLOAD_URL are already on the server and are not uploaded
                // again.
                if (!listImage.get(j).contains(ConstantsData.DOWNLOAD_URL)){
                    String path=listImage.get(j);
                    String fileName=path.substring(path.lastIndexOf("/")+1);
                    uploadSingleImage(path,fileName,index,doSubmit);
                }
            }
        }
    }
    private void uploadSingleImage(String path,String fileName,int position,boolean doSubmit){
        ArrayList<BaseInfoStruct> atlist = new ArrayList<>();
        BaseInfoStruct bs = new BaseInfoStruct();
        bs.setId("0");
        bs.setName(path);
        atlist.add(bs);
        HttpMultipartPost post = new HttpMultipartPost(context, atlist);
        post.setPostFinishListener(str -> {
            String value=str.get(0);
            if (!CommonUtils.isBlank(value)){
                JSONObject jo=JSONObject.parseObject(value);
                if (jo.containsKey("isOk")&&jo.getBoolean("isOk")){
                    String hiddenValue=jo.getJSONArray("values").getJSONObject(0).getString("path");
                    OA_TableFormat item=listTask.get(position);
                    if (TextUtils.isEmpty(item.getNameValue())){
                        item.setNameValue(fileName);
                    }else {
                        // Names and server paths are kept as comma-separated lists in the same
                        // order, e.g. "a.jpg" plus "b.jpg" gives "a.jpg,b.jpg".
                        item.setNameValue(item.getNameValue()+","+fileName);
                    }
                    if (TextUtils.isEmpty(item.getHiddenValue())){
                        item.setHiddenValue(hiddenValue);
                    }else {
                        item.setHiddenValue(item.getHiddenValue()+","+hiddenValue);
                    }
                    listTask.set(position,item);
                    // Only a successful upload counts down, so after any failure neither submit
                    // nor saveDraft runs and the loading dialog stays open.
                    uploadCountDown--;
                    if (uploadCountDown==0){
                        image2UploadCount--;
                        if (image2UploadCount==0){
                            dialogUploadImage.dismiss();
                            if (doSubmit) {
                                submit();
                                
                            } else {
                                saveDraft();
                            }
                        }
                    }
                }else {
                    UiUtils.showError(context,"文件上传失败");
                }
            }else {
                UiUtils.showError(context,"文件上传失败");
            }
        });
        post.execute();
    }
    private void uploadSingleImage(String path,String fileName,int position){
        ArrayList<BaseInfoStruct> atlist = new ArrayList<>();
        BaseInfoStruct bs = new BaseInfoStruct();
        bs.setId("0");
        bs.setName(path);
        atlist.add(bs);
        HttpMultipartPost post = new HttpMultipartPost(context, atlist);
        post.setPostFinishListener(new HttpMultipartPost.PostFinishListener() {
            @Override
            public void getResult(List<String> str) {
                String value=str.get(0);
                if (!CommonUtils.isBlank(value)){
                    JSONObject jo=JSONObject.parseObject(value);
                    if (jo.containsKey("isOk")&&jo.getBoolean("isOk")){
                        UiUtils.showSuccess(context,"文件上传成功");
                        String hiddenValue=jo.getJSONArray("values").getJSONObject(0).getString("path");
                        OA_TableFormat item=listTask.get(position);
                        // equals is called on both values, so nameValue and hiddenValue must not
                        // be null here; when they are empty the result has no leading comma, e.g.
                        // "" plus "x.png" gives "x.png".
                        String currentName=item.getNameValue();
                        String currentValue=item.getHiddenValue();
                        item.setNameValue(currentName+(currentName.equals("")?"":",")+fileName);
                        item.setHiddenValue(currentValue+(currentValue.equals("")?"":",")+hiddenValue);
                    }else {
                        UiUtils.showError(context,"文件上传失败");
                    }
                }else {
                    UiUtils.showError(context,"文件上传失败");
                }
            }
        });
        post.execute();
    }
    
    
    private void getRelationData(final OA_TableFormat data, final int position, final TextView tv){
        List<RelationStruct> listRelation=JSON.parseArray(data.getRestrict(),RelationStruct.class);
        for (int i=0;i<listRelation.size();i++){
            RelationStruct relation=listRelation.get(i);
            String keyword=relation.getKeyword();
            for (int j=0;j<listTask.size();j++){
                OA_TableFormat item=listTask.get(j);
                // Each relation takes its value from the first field whose keyName equals its
                // keyword; relations with no matching field keep their current value.
                if (item.getKeyName().equals(keyword)){
                    relation.setValue(item.getNameValue());
                    break;
                }
            }
        }
        JSONObject jo=new JSONObject();
        jo.put("id",data.getId());
        jo.put("datas",listRelation);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findRelationOption(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json= JSON.toJSONString(dcRsp.getData());
                JSONObject jo=JSON.parseObject(json);
                // If the response has no data, no selector is shown.
                if (jo!=null){
                    boolean isMulti=jo.getBooleanValue("multi");
                    JSONArray jaValues=jo.getJSONArray("values");
                    if (isMulti){
                        StringBuilder sb=new StringBuilder();
                        for (int i=0;i<jaValues.size();i++){
                            String value=(String)jaValues.get(i);
                            sb.append(value);
                            // Values are joined with "^" and split again, e.g. ["a","b"] becomes
                            // "a^b" and then [a, b]. A value that itself contains "^" therefore
                            // turns into several options.
                            sb.append(i==jaValues.size()-1?"":"^");
                        }
                        String []arr=sb.toString().split("\\^");
                        List<String> list=DataHandleUtil.stringArray2StringList(arr);
                        multiSelect(list,"",position,data);
                    }else {
                        String[]arr=new String[jaValues.size()];
                        for (int i=0;i<jaValues.size();i++){
                            arr[i] = jaValues.getString(i);
                        }
                        showSingleSelector("请选择"+data.getFieldName(),arr,position,tv);
                    }
                    
                }
            }
        };
        startRequest(true);
    }
    
}
