package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CustomPlaceInfo;
import com.zd.www.edu_app.bean.CustomRestPlaceInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.PlaceInfo;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.RestPlaceInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.IDialog_OA_NextStep;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Every row index is shared: child i of layoutContainer and listTask.get(i) describe the same form
 * field. Position-based updates below rely on that.
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private LinearLayout layoutContainer;



    public void selectClass(OA_TableFormat data, final int position, final TextView tv) {
        String hiddenValue = data.getHiddenValue();
        final String restrict = data.getRestrict();

        final ArrayList<ExpandBaseInfoStruct> listClass = BaseInfo.getGradeClassInfo();
        ArrayList<String> listClassSelected = DataHandleUtil.splitString2List(hiddenValue, ",");
        // Any occurrence of "multi" in restrict selects the checkbox dialog, with the current
        // hidden ids preselected. Otherwise a single-choice dialog is shown.
        if(restrict.contains("multi")) {
            Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择班级", listClass, listClassSelected);
            dialog.setCallBack(new IDialog_Student_Class() {
                @Override
                public void fun(String id, String name) {
                    List<String> listId = CommonUtils.splitStrToStrList(id, ",");
                    StringBuilder sb = new StringBuilder();
                    for(String s : listId){
                        ArrayList<ExpandBaseInfoStruct> gradeInfoList = BaseInfo.getGradeClassInfo();
                        for(ExpandBaseInfoStruct g : gradeInfoList){
                            for(BaseInfoStruct c : g.getSubList()){
                                if(c.getId().equals(s)){
                                    sb.append(g.getName() + c.getName() + ",");
                                }
                            }
                        }
                    }

                    String classNames = sb.toString();
                    // Each matched class adds "grade+class," so the last comma is dropped. For
                    // example, ids "3,5" give "G1C1,G1C2," and then "G1C1,G1C2".
                    classNames = classNames.substring(0, classNames.length() - 1);
                    listTask.get(position).setNameValue(classNames);
                    listTask.get(position).setHiddenValue(id);
                    tv.setText(classNames);
                    // This is a substring test on the raw restrict text. The JSON is parsed only
                    // after "fields" appears somewhere in it.
                    if(restrict.contains("fields")){
                        JSONObject jo = (JSONObject)JSONObject.parse(restrict);
                        if(!jo.getString("fields").equals("")){
                            // The "fields" value is the orderBy of another form item that receives
                            // the class master. It must parse as an integer; an empty value skips
                            // the lookup.
                            int orderBy = Integer.parseInt(jo.getString("fields"));
                            String classId = id;
                            getMasterByClassId(orderBy, classId);
                        }
                    }
                }
            });
            dialog.createDialog();
        }
        else {
            Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(context, "选择班级", listClass);
            dialog.setCallBack(new IDialog_OA_NextStep() {
                @Override
                public void fun(String id, String name, String groupID) {
                    ArrayList<ExpandBaseInfoStruct> gradeInfoList = BaseInfo.getGradeClassInfo();
                    for(ExpandBaseInfoStruct g : gradeInfoList){
                        for(BaseInfoStruct c : g.getSubList()){
                            if(c.getId().equals(id)){
                                // The dialog's name is replaced with the grade name followed by
                                // the class name. If no class id matches, the dialog's own name is
                                // kept.
                                name = g.getName() + c.getName();
                            }
                        }
                    }
                    listTask.get(position).setNameValue(name);
                    listTask.get(position).setHiddenValue(id);
                    tv.setText(name);
                    if(restrict.contains("fields")){
                        JSONObject jo = (JSONObject)JSONObject.parse(restrict);
                        if(!jo.getString("fields").equals("")){
                            int orderBy = Integer.parseInt(jo.getString("fields"));
                            String classId = id;
                            getMasterByClassId(orderBy, classId);
                        }
                    }
                }
            });
            dialog.createDialog();
        }
    }

    private void getMasterByClassId(final int orderBy, String classId) {
        JSONObject jo = new JSONObject();
        jo.put("classId", classId);
        // Req, observable and cb are fields shared by every request method here. Each method fills
        // them before calling startRequest(true).
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findClassMaster(Req);
        cb = dcRsp -> {
            List<BaseStruct> listMaster = DcJsonHelper.getDataArray(dcRsp.getData(), BaseStruct.class);
            StringBuffer sbIds = new StringBuffer();
            StringBuffer sbNames = new StringBuffer();
            for(BaseStruct v : listMaster){
                sbIds.append(v.getId() + ","); sbNames.append(v.getName() + ",");
            }
            // An empty builder yields "" instead of substring(0, -1). For example, masters 7 and 9
            // give ids "7,9".
            String id = sbIds.length() == 0 ? "" : sbIds.substring(0, sbIds.length() - 1);
            String name = sbNames.length() == 0 ? "" : sbNames.substring(0, sbNames.length() - 1);

            // The row is found by orderBy, not by the dialog's position. The name is written into
            // all three value views so whichever one the row uses shows it.
            int position = getItemPositionByOrderby(orderBy);
            ((TextView)layoutContainer.getChildAt(position).findViewById(R.id.tv_value)).setText(name);
            ((EditText)layoutContainer.getChildAt(position).findViewById(R.id.et_value)).setText(name);
            ((EditText)layoutContainer.getChildAt(position).findViewById(R.id.et_value_big)).setText(name);
            // The bean is also looked up by orderBy. The target field may be any row of the form,
            // not the class row itself.
            OA_TableFormat data = getItemByOrderby(orderBy);
            data.setNameValue(name);
            data.setHiddenValue(id);
        };
        startRequest(true);
    }
    private void getManagerByClassroomId(final int orderBy, String classroomId) {
        JSONObject jo = new JSONObject();
        jo.put("id", classroomId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findVenueMaster(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                List<BaseStruct> listMaster = DcJsonHelper.getDataArray(dcRsp.getData(), BaseStruct.class);
                StringBuilder sbIds = new StringBuilder();
                StringBuilder sbNames = new StringBuilder();
                for(BaseStruct v : listMaster){
                    sbIds.append(v.getId() + ","); sbNames.append(v.getName() + ",");
                }
                String id = sbIds.length() == 0 ? "" : sbIds.substring(0, sbIds.length() - 1);
                String name = sbNames.length() == 0 ? "" : sbNames.substring(0, sbNames.length() - 1);

                int position = getItemPositionByOrderby(orderBy);
                OAHelper.setItemTextByPosition(layoutContainer, position, name);

                // If no bean has this orderBy, the text is still set but no bean value is stored.
                OA_TableFormat bean = OAHelper.getBeanByOrderby(listTask, orderBy);
                if(bean != null){
                    bean.setNameValue(name);
                    bean.setHiddenValue(id);
                }
            }
        };
        startRequest(true);
    }
    public void getResidenceData(final int position, final OA_TableFormat data, final TextView tv) {
        observable = RetrofitManager.builder().getService().selResidence(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String hiddenValue = data.getHiddenValue();
                final String restrict = data.getRestrict();
                String json = new Gson().toJson(dcRsp.getData());
                ArrayList<ResidenceSel> listResidence = (ArrayList<ResidenceSel>)JSONArray.parseArray(json, ResidenceSel.class);
                // With no residences, no dialog opens and only a notice is shown.
                if(listResidence.size() > 0) {
                    ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                    // Here the default is multi-choice. Only "radio" in restrict gives single
                    // choice, the reverse of the test used in selectClass.
                    if(restrict.contains("radio")) {//是否单选
                        Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(listResidence));
                        dialog.setCallBack(new IDialog_OA_NextStep() {
                            @Override
                            public void fun(String id, String name, String groupID) {
                                listTask.get(position).setNameValue(name);
                                listTask.get(position).setHiddenValue(id);
                                tv.setText(name);
                            }
                        });
                        dialog.createDialog();
                    }
                    else{
                        Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择宿舍", DataHandleUtil.generateResidenceExpandableList(listResidence), arr);
                        dialog.setCallBack(new IDialog_Student_Class() {
                            @Override
                            public void fun(String id, String name) {
                                listTask.get(position).setNameValue(name);
                                listTask.get(position).setHiddenValue(id);
                                tv.setText(name);
                            }
                        });
                        dialog.createDialog();
                    }
                }
                else{
                    UiUtils.showInfo(context, "查无宿舍");
                }
            }
        };
        startRequest(true);
    }
    private void selectSchoolYear(final OA_TableFormat data, final TextView tv){
        observable = RetrofitManager.builder().getService().selSchoolYear(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                final List<BaseStruct> dataList = DcJsonHelper.getDataArray(dcRsp.getData(), BaseStruct.class);
                List<String> list = new ArrayList<>();
                String display = JSON.parseObject(data.getRestrict()).getString("display");
                if(ValidateUtil.isStringValid(display)) {
                    // A display of "1" shows the server name. Any other non-empty value builds the
                    // label from the id and the next number, e.g. id 10 gives "10-11学年". A missing
                    // display falls back to the server name.
                    if(display.equals("1")){
                        for(BaseStruct v : dataList){
                            list.add(v.getName());
                        }
                    }
                    else{
                        for(BaseStruct v : dataList){
                            int year1 = v.getId();
                            int year2 = year1 + 1;
                            String name = year1 + "-" + year2 + "学年";
                            list.add(name);
                        }
                    }
                }
                else{
                    for(BaseStruct v : dataList){
                        list.add(v.getName());
                    }
                }
                String[] arr = DataHandleUtil.stringList2StringArray(list);
                // The current text preselects its entry in the list. The list keeps dataList order
                // one to one, so the selected index also indexes dataList below.
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择"+data.getFieldName(), arr, null, checkedPosition, false, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The hidden value is the numeric id as a string, while the visible text
                        // is the built label.
                        data.setHiddenValue("" + dataList.get(position).getId());
                        data.setNameValue(text);
                        tv.setText(text);
                    }
                });
            }
        };
        startRequest(true);
    }
    private void selectSchoolYearTerm(final OA_TableFormat data, final TextView tv){
        String display = JSON.parseObject(data.getRestrict()).getString("display");
        JSONObject jo = new JSONObject();
        int type = 0;
        if(ValidateUtil.isStringValid(display)) {
            // Only display "2" sends type 1. A missing or any other display sends 0.
            type = display.equals("2") ? 1 : 0;
        }
        jo.put("type", type);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selSchoolYearTerm(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                List<ExpandBaseInfoStruct> listRaw = DcJsonHelper.getDataArray(dcRsp.getData(), ExpandBaseInfoStruct.class);
                ArrayList<ExpandBaseInfoStruct> list = new ArrayList<ExpandBaseInfoStruct>();
                for(ExpandBaseInfoStruct bean : listRaw) {
                    list.add(bean);
                }
                Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(context, "请选择"+data.getFieldName(), list);
                dialog.setCallBack(new IDialog_OA_NextStep() {
                    @Override
                    public void fun(String id, String name, String groupID) {
                        data.setNameValue(name);
                        data.setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialog.createDialog();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClickAddNinePhotoItem(final BGASortableNinePhotoLayout snpl, View view, int position, ArrayList<String> models) {
        // Storage and camera are requested together. If any one is denied, the onDenied branch
        // shows an error and the picker is not opened.
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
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
                        // The grid's tag is the request code, so the tag must be an Integer.
                        // onActivityResult passes this code to DataHandleUtil.isFromImagePicker to
                        // find which grid row the photos belong to.
                        startActivityForResult(photoPickerIntent, (int)snpl.getTag());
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
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, String model, ArrayList<String> models) {
        snpl.removeItem(position);
    }
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, String model, ArrayList<String> models) {
        ImageUtil.previewImages(context, models, position);
    }


    BGAPhotoHelper bgaPhotoHelper;
    int id;
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    private String name;
    private String json;



    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        // Any other result code, including a cancel, is ignored, and no row is changed.
        if(resultCode == RESULT_OK) {
            CheckResult checkResult = DataHandleUtil.isFromImagePicker(requestCode, listTask);
            // The grid check runs before the switch, so a grid tag equal to 1, 2, 14, 55, 100, 203
            // or 666 would be taken as an image result and never reach its case below.
            if(checkResult.isOK()){//检查是哪一个九宫格返回的图片
                final int position = checkResult.getPosition();
                LinearLayout container = (LinearLayout)layoutContainer.getChildAt(position);
                // The photo grid is expected as the third child of the row's LinearLayout.
                BGASortableNinePhotoLayout snpl = (BGASortableNinePhotoLayout) container.getChildAt(2);
                snpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            }
            else {
                switch (requestCode) {
                    case 1://选择时间
                        String jsonTime = data.getStringExtra("data");
                        String textTime;
                        // A missing position extra falls back to row 0.
                        final int position = data.getIntExtra("position", 0);
                        if(data.getBooleanExtra("isCustom", false)){
                            List<CustomPlaceInfo> listCustomPlace = JSONArray.parseArray(jsonTime, CustomPlaceInfo.class);
                            textTime = DataHandleUtil.list2Text2(listCustomPlace);
                        }
                        else{
                            List<PlaceInfo> listPlace = JSONArray.parseArray(jsonTime, PlaceInfo.class);
                            textTime = DataHandleUtil.list2Text1(listPlace);
                        }
                        updateItem(position, jsonTime, textTime);
                        break;
                    case 2://选择休息日时间
                        String jsonRest = data.getStringExtra("data");
                        String textRest;
                        final int positionRest = data.getIntExtra("position", 0);
                        if(data.getBooleanExtra("isCustom", false)){
                            List<CustomRestPlaceInfo> listCustomRestPlace = JSONArray.parseArray(jsonRest, CustomRestPlaceInfo.class);
                            textRest = DataHandleUtil.list2Text4(listCustomRestPlace);
                        }
                        else{
                            List<RestPlaceInfo> listRestPlace = JSONArray.parseArray(jsonRest, RestPlaceInfo.class);
                            textRest = DataHandleUtil.list2Text3(listRestPlace);
                        }
                        updateItem(positionRest, jsonRest, textRest);
                        break;
                    case 14://选择老师

                        int positionSelTeacher = data.getIntExtra("position", 0);
                        String teacherIds = data.getStringExtra("id");
                        String teacherNames = data.getStringExtra("name");
                        // The teacher row must be a RelativeLayout or this cast throws.
                        TextView tvTeacherValue = (TextView)(((RelativeLayout)layoutContainer.getChildAt(positionSelTeacher)).findViewById(R.id.tv_value));
                        tvTeacherValue.setText(teacherNames);
                        listTask.get(positionSelTeacher).setNameValue(teacherNames);
                        listTask.get(positionSelTeacher).setHiddenValue(teacherIds);
                        break;
                    case 55:
                        String json = data.getStringExtra("data");
                        final int positionSignature = data.getIntExtra("position", 0);
                        updateSignatureItem(positionSignature, json);
                        break;
                    case 100://提交成功，退出
                        // A successful submit passes RESULT_OK on to the caller before closing.
                        setResult(RESULT_OK);
                        finish();
                        break;
                    case 203://选择器返回结果
                        String nameValue = data.getStringExtra("nameValue");
                        String hiddenValue = data.getStringExtra("hiddenValue");
                        int positionSelReservation = data.getIntExtra("position", 0);
                        OAHelper.setItemTextByPosition(layoutContainer, positionSelReservation, nameValue);
                        OAHelper.setBeanValueByPosition(listTask, positionSelReservation, nameValue, hiddenValue);
                        break;
                    case 666://选择附件
                        String filePath;
                        // No intent means a camera capture, so the path comes from bgaPhotoHelper.
                        // Otherwise the first picked photo is used, or else the "result_file_path"
                        // extra.
                        if(data == null){
                            filePath = bgaPhotoHelper.getCameraFilePath();
                        }
                        else{
                            ArrayList<String> listImage = BGAPhotoPickerActivity.getSelectedPhotos(data);
                            if(listImage != null){
                                filePath = listImage.get(0);
                            }
                            else{
                                filePath = data.getStringExtra("result_file_path");
                            }
                        }
                        // The name is the text after the last '/'. A path with no '/' gives
                        // lastIndexOf -1, so the whole path is used.
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        for(int i = 0; i < listTask.size(); i++) {
                            final OA_TableFormat item = listTask.get(i);
                            // Only an attachment row whose click flag is still set gets the file.
                            // The flag is cleared once the file is added, so the next result goes
                            // only to a row that is flagged again.
                            if(item.getFormatValue().equals("@uploadAttachment") && item.isClick()) {
                                final LinearLayout layoutAttList = (LinearLayout)layoutContainer.getChildAt(i).findViewById(R.id.layout_attachment_list);
                                final View viewAttItem = getLayoutInflater().inflate(R.layout.item_attachment_item, null);
                                ((TextView)viewAttItem.findViewById(R.id.tv_att_name)).setText(fileName);
                                viewAttItem.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
                                viewAttItem.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
                                viewAttItem.findViewById(R.id.iv_att_remove).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        layoutAttList.removeView(viewAttItem);
                                    }
                                });
                                // The upload is started with the row index i, the same index used
                                // for listTask and layoutContainer.
                                uploadSingleImage(filePath, fileName, i);
                                layoutAttList.addView(viewAttItem);
                                item.setClick(false);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
