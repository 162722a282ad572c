package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExperimentEquip;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.LessonRest;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.bean.SignedUserRows;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;
import com.zd.www.edu_app.view.custom_popup.MultiSelectCenterPopup;
import com.zd.www.edu_app.view.custom_popup.SelectClassPopup;
import com.zd.www.edu_app.view.custom_popup.SelectCoursePopup;
import com.zd.www.edu_app.view.custom_popup.SelectExperimentSubjectPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate  {
    private LinearLayout llContainer;
    private List<OAItem> listContent = new ArrayList<>();
    private int id;

    // Shows who has signed the document identified by wordId. An empty list shows only a notice.
    private void getSigned(SignForWordBean bean) {
        JSONObject jo = new JSONObject();
        jo.put("wordId", bean.getWordId());
        // Req data, observable and cb are all assigned before startRequest(true), and each method
        // here follows this same order.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getUserSignList(Req);
        cb = rsp ->{
            List<SignedUserRows> rows = JSON.parseArray(parseResponse(rsp.getData()).getRowsString(), SignedUserRows.class);
            if (ValidateUtil.isListValid(rows)){
                String[] nameList = DataHandleUtil.list2StringArray(rows);
                // autoDismiss(false) keeps the list open after a tap, so several signature pages
                // can be viewed in turn. Tapping a row with no sign path does nothing.
                new XPopup.Builder(context).autoDismiss(false)
                        .maxHeight(DensityUtil.dip2px(context, 550))
                        .asBottomList("已签人员名单（点击可查看其签字页）", nameList,null,-1,
                                (i, s) -> {
                                    String signPath = rows.get(i).getWord_sign_path();
                                    if (ValidateUtil.isStringValid(signPath))ImageUtil.previewImage(context, ImageUtil.getCompleteImageUrl(signPath,true));
                                })
                        .show();
            }else UiUtils.showInfo(context,"暂无人签字");
        };
        startRequest(true);
    }

    private void selectLessonRest(TextView tv, OAItem bean) {
        JSONObject jo = new JSONObject();
        // Lessons are looked up by this activity's id field.
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selLessonsRest(Req);
        cb = rsp ->{
            List<LessonRest> rows = JSON.parseArray(JSON.toJSONString(rsp.getData()), LessonRest.class);
            if (ValidateUtil.isListValid(rows)){
                JSONObject joRestrict = JSON.parseObject(bean.getRestrict());
                // "multi" opens the bottom multi-select. Any other type opens a single choice
                // whose hidden value is the chosen row's id.
                if (joRestrict.getString("type").equals("multi")){ //多选
                    new XPopup.Builder(context)
                            .asCustom(new MultiSelectBottomPopup(context, "请选择课节", rows,
                                    tv.getText().toString(), (selectedIds, selectedNames) -> {
                                tv.setText(selectedNames);
                                bean.setNameValue(selectedNames);
                                bean.setHiddenValue(selectedIds);
                            }))
                            .show();
                }else {
                    String[] nameList = DataHandleUtil.list2StringArray(rows);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(),nameList);
                    SelectorUtil.showSingleSelector(context,"请选择课节", nameList, null,
                            checkedPosition, true, (position, option) -> {
                                tv.setText(option);
                                bean.setNameValue(option);
                                bean.setHiddenValue("" + rows.get(position).getId());
                            });
                }
            }else UiUtils.showInfo(context,"查无课节");
        };
        startRequest(true);
    }

    private void selectDormTeacher(TextView tv, OAItem bean) {
        observable = RetrofitManager.builder().getService().selResidenceTeacher(Req);
        cb = rsp ->{
            List<BaseStruct> rows = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(rows)){
                JSONObject joRestrict = JSON.parseObject(bean.getRestrict());
                // If restrict does not parse to a usable object, nothing is shown even though rows
                // were returned.
                if (ValidateUtil.isJoValid(joRestrict)){//值正常情况下
                    String restrict = joRestrict.getString("type");
                    if (restrict.equals("multi")){ //多选
                        new XPopup.Builder(context)
                                .asCustom(new MultiSelectCenterPopup(context, "请选择" + bean.getFieldName(), rows,
                                        tv.getText().toString(), (selectedIds, selectedNames) -> {
                                    tv.setText(selectedNames);
                                    bean.setNameValue(selectedNames);
                                    bean.setHiddenValue(selectedIds);
                                }))
                                .show();
                    }else {
                        String[] nameList = DataHandleUtil.list2StringArray(rows);
                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(),nameList);
                        SelectorUtil.showSingleSelector(context, "请选择" + bean.getFieldName(), nameList, null,
                                checkedPosition, false, (position, option) -> {
                                    tv.setText(option);
                                    bean.setNameValue(option);
                                    bean.setHiddenValue("" + rows.get(position).getId());
                                });
                    }
                }
            }else UiUtils.showInfo(context,"查无生管老师");
        };
        startRequest(true);
    }

    private void selectCourse(OAItem bean,TextView tv){
        new XPopup.Builder(context)
                .asCustom(new SelectCoursePopup(context,bean.getRestrict().contains("radio"),bean.getNameValue(),bean.getHiddenValue(),(selectedIds, selectedNames) -> {
                    tv.setText(selectedNames);
                    // The chosen ids are kept on the view under tag_hidden_value as well as in the
                    // bean.
                    tv.setTag(R.id.tag_hidden_value,selectedIds);
                    bean.setNameValue(selectedNames);
                    bean.setHiddenValue(selectedIds);
                }))
                .show();
    }

    private void selectRelateChainOption(OAItem bean, TextView tv){
        String restrict = bean.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)){
            UiUtils.showError(context,"表单设置有误：restrict字段为空");
            return;
        }
        JSONObject jo = new JSONObject();
        JSONObject joRestrict = JSON.parseObject(restrict);
        jo.put("fileOrderBy", joRestrict.getString("relateFileOrderBy"));
        jo.put("fileColumnHeader", joRestrict.getString("relateFileColumn"));
        // The server filters the rows by the names already chosen in every parent field of the
        // chain.
        jo.put("fileParentColumn", OAHelper.getAllParentNameValue(listContent,bean));
        jo.put("fileParentColumnHeader", OAHelper.getParentColumnHeader(OAHelper.getChainParentBean(listContent,bean)));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findFileRowsForSel(Req);
        cb = rsp ->{
            JSONObject joResult = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            Set<String> keySet = joResult.keySet();
            List<String> list = new ArrayList<>();
            // The names from every array in the reply are flattened into one list. Their order
            // follows the key order of the parsed object.
            for (String key : keySet) {
                JSONArray ja = (JSONArray)joResult.get(key);
                for (int i=0;i<ja.size();i++) {
                    JSONObject jo1 = (JSONObject) ja.get(i);
                    list.add(jo1.getString("name"));
                }
            }
            if (!ValidateUtil.isListValid(list)){
                UiUtils.showInfo(context,"查无选项");
                return;
            }
            if (joRestrict.getString("selRelateFileColumnType").equals("radio")){//单选
                String[] nameList = DataHandleUtil.list2StringArray(list);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(),nameList);
                SelectorUtil.showSingleSelector(context, "请选择" + bean.getFieldName(), nameList, null,
                        checkedPosition, false, (position, option) -> {
                            tv.setText(option);
                            bean.setNameValue(option);
                            // Fields later in the chain get their options from this value, so they
                            // are cleared after every new pick. Only the name value is stored for
                            // this field, not a hidden id.
                            OAHelper.clearChainChildren(llContainer,listContent,bean);
                        });
            }else {
                new XPopup.Builder(context)
                        .asCustom(new MultiSelectCenterPopup(context, "请选择" + bean.getFieldName(), list,
                                tv.getText().toString(),selectedNames -> {
                            bean.setNameValue(selectedNames);
                            tv.setText(selectedNames);
                            // Same chain rule as the single-choice branch: clearing children keeps
                            // them from holding options picked under the old parent value.
                            OAHelper.clearChainChildren(llContainer,listContent,bean);
                        }))
                        .show();
            }
        };
        startRequest(true);
    }

    private void selectTeacher(OAItem bean, Intent intent) {
        String nameValue = bean.getNameValue();
        String hiddenValue = bean.getHiddenValue();
        String restrict = bean.getRestrict();
        boolean isSingle = false;
        boolean needFace = false;
        if (ValidateUtil.isStringValid(restrict)){
            JSONObject jo = JSON.parseObject(restrict);
            // "radio" means a single pick. needFace stays false unless selByFace is exactly "1".
            isSingle = jo.getString("type").equals("radio");
            String selByFace = jo.getString("selByFace");
            if (ValidateUtil.isStringValid(selByFace)){
                needFace = selByFace.equals("1");
            }
        }
        intent.setClass(context, SelectTeacherActivity.class);
        intent.putExtra("orderby", bean.getOrderBy());
        intent.putExtra("ids", hiddenValue);
        intent.putExtra("names", nameValue);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("needFace", needFace);
        // The teacher picker and selectCopyPerson share request code 14. The result handler tells
        // the two apart by the "orderby" extra rather than by the code.
        startActivityForResult(intent, 14);
    }

    private void selectCopyPerson(OAItem bean) {
        Intent intent = new Intent();
        intent.setClass(context, SelectTeacherActivity.class);
        intent.putExtra("orderby", bean.getOrderBy());
        intent.putExtra("ids", bean.getHiddenValue());
        intent.putExtra("names", bean.getNameValue());
        // The copy-person picker always allows several people and passes teacherType 1.
        intent.putExtra("teacherType", 1);
        intent.putExtra("isSingle", false);
        startActivityForResult(intent, 14);
    }
    /////////////////////////////////////////////////////班级选择////////////////////////////////////////////////////////////////////////////
    private void selectClass(TextView tv, OAItem bean) {
        // A custom class depends on a grade field chosen earlier. Restrict key "relGrade" holds
        // that field's orderBy.
        boolean isCustomClass = bean.getFormatValue().equals("@selCustomClass");//是否自定义班级
        String relGradeIds = null;
        if (isCustomClass){
            String restrict = bean.getRestrict();
            if (ValidateUtil.isStringValid(restrict) && restrict.contains("relGrade")){
                int orderBy = Integer.parseInt(JSON.parseObject(restrict).getString("relGrade"));
                OAItem item = OAHelper.getBeanByOrderby(listContent,orderBy);
                // If no field has that orderBy, the popup still opens with relGradeIds null. If
                // the grade field exists but is empty, the user is asked to fill it first and
                // nothing opens.
                if (item != null){
                    relGradeIds = item.getHiddenValue();
                    if (!ValidateUtil.isStringValid(relGradeIds)){
                        UiUtils.showKnowPopup(context,"请先选择" + item.getFieldName());
                        return;
                    }
                }
            }
        }
        boolean isRadio = false;
        String restrict = bean.getRestrict();
        if (ValidateUtil.isStringValid(restrict)){
            String type = JSON.parseObject(restrict).getString("type");
            if (ValidateUtil.isStringValid(type)){
                isRadio = type.equals("radio");
            }
        }
        new XPopup.Builder(context)
                .asCustom(new SelectClassPopup(context,bean,isCustomClass,relGradeIds
                        ,isRadio,bean.getNameValue(),bean.getHiddenValue(),(selectedIds, selectedNames) -> {
                            tv.setText(selectedNames);
                            tv.setTag(R.id.tag_hidden_value,selectedIds);
                            bean.setHiddenValue(selectedIds);
                            bean.setNameValue(selectedNames);
                            if (!isCustomClass){//如果是正常班级
                                // For a normal class, restrict names the fields to fill from the
                                // chosen class, each by orderBy: "fields" for the class master,
                                // "classSizeFields" for the class size and "classroomFields" for
                                // the classroom.
                                JSONObject joRestrict = (JSONObject)JSONObject.parse(restrict);
                                String classMasterFields = joRestrict.getString("fields");//班主任字段
                                if (ValidateUtil.isStringValid(classMasterFields)){
                                    // Only the class-master branch runs the class-size sync here,
                                    // because syncClassMaster starts it itself once the master
                                    // reply has arrived. Req, observable and cb are shared fields,
                                    // so starting both requests back to back would let the second
                                    // overwrite the first before it is sent. Either way the class
                                    // size is synced once.
                                    syncClassMaster(Integer.parseInt(classMasterFields),selectedIds,joRestrict);
                                }else {//班级人数
                                    String classSizeFields = joRestrict.getString("classSizeFields");//班额同步字段
                                    if (ValidateUtil.isStringValid(classSizeFields)) syncClassStuNum(Integer.parseInt(classSizeFields),selectedIds);
                                }
                                String classRoomFields = joRestrict.getString("classroomFields");
                                if (ValidateUtil.isStringValid(classRoomFields)) syncClassroom(Integer.parseInt(classRoomFields),selectedIds);
                            }
                        }))
                .show();
    }

    private void syncClassroom(int orderBy, String selectedIds) {
        Map<String,Object> map = new HashMap<>();
        map.put("classId",selectedIds);
        // Uses NetUtils rather than the shared Req, observable and cb, so this request can run
        // alongside the master or class-size request.
        NetUtils.request(context, "/student/getClassSizeByClassId", map,object -> {
            List<IdNameBean2> list = NetUtils.getListFromMap(object, "classroomList", IdNameBean2.class);
            if (ValidateUtil.isListValid(list)){
                // Names and ids are joined in the same order, so position n in one string matches
                // position n in the other. For example, rooms 1 and 2 give "1,2". An empty list
                // leaves the target field unchanged.
                String names = list.stream().map(IdNameBean2::getName).collect(Collectors.joining(","));
                String ids = list.stream().map(IdNameBean2::getId).collect(Collectors.joining(","));
                OAHelper.setItemTextByOrderby(llContainer,orderBy,names);
                OAHelper.setBeanValueByOrderby(listContent,orderBy,names,ids);
            }
        });
    }

    private void syncClassStuNum(int orderBy, String selectedIds) {
        JSONObject jo = new JSONObject();
        jo.put("classId",selectedIds);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getClassSizeByClassId(Req);
        cb = rsp ->{
            String size = JSON.parseObject(JSON.toJSONString(rsp.getData())).getString("size");
            if (ValidateUtil.isStringValid(size)){
                OAHelper.setItemTextByOrderby(llContainer,orderBy,size);
                // The size is stored as the name value, and the hidden value is set to "".
                OAHelper.setBeanValueByOrderby(listContent,orderBy,size,"");
            }
        };
        startRequest(true);
    }

    private void syncClassMaster(int orderBy, String selectedIds, JSONObject joRestrict) {
        JSONObject jo = new JSONObject();
        jo.put("classId",selectedIds);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findClassMaster(Req);
        cb = rsp ->{
            List<BaseStruct> masterList = DcJsonHelper.getDataArray(rsp.getData(), BaseStruct.class);
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            for (BaseStruct bs : masterList){
                ids.append(bs.getId()).append(",");
                names.append(bs.getName()).append(",");
            }
            // Each id and name is followed by a comma, so the last character is dropped. For
            // example, ids 3 and 7 build "3,7," and become "3,7". An empty master list gives "".
            String classMasterNames = names.length() == 0 ? "" : names.substring(0, names.length() - 1);
            String classMasterIds = ids.length() == 0 ? "" : ids.substring(0, ids.length() - 1);
            // The same names go into tv_value, et_value and et_value_big, so the row shows them
            // whichever of its three widgets is visible.
            int position = getItemPositionByOrderby(orderBy);
            ((TextView)llContainer.getChildAt(position).findViewById(R.id.tv_value)).setText(classMasterNames);
            ((EditText) llContainer.getChildAt(position).findViewById(R.id.et_value)).setText(classMasterNames);
            ((EditText) llContainer.getChildAt(position).findViewById(R.id.et_value_big)).setText(classMasterNames);
            OAItem item = getItemByOrderby(orderBy);
            item.setNameValue(classMasterNames);
            item.setHiddenValue(classMasterIds);
            //////////////////////////////////////开始同步班额///////////////////////////////////////////////////////////////////
            String classSizeFields = joRestrict.getString("classSizeFields");//班额同步字段
            if (ValidateUtil.isStringValid(classSizeFields)){
                syncClassStuNum(Integer.parseInt(classSizeFields),selectedIds);
            }
        };
        startRequest(true);
    }

    private void selectReservation(OAItem bean){
        Intent intent = new Intent(context,SelectReservationActivity.class);
        intent.putExtra("orderby",bean.getOrderBy());
        intent.putExtra("format",bean.getFormatValue());
        JSONObject joRestrict = JSON.parseObject(bean.getRestrict());
        if (joRestrict != null){
            // isSingle is sent only when radioEditable is present, and is true only when it equals
            // 1.
            Integer type = joRestrict.getInteger("radioEditable");
            if (type != null) intent.putExtra("isSingle", type.equals(1));
        }
        startActivityForResult(intent,203);
    }

    private void selectAssociationLevel(TextView tv, OAItem bean){
        String[] levelList = {"优","良","中","及格","不及格"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(),levelList);
        SelectorUtil.showSingleSelector(context, "请选择" + bean.getFieldName(), levelList,
                null, checkedPosition, true,
                (position, option) -> {
            tv.setText(option);
            bean.setNameValue(option);
            // The stored level is the 1-based position: "优" is "1" and "不及格" is "5".
            bean.setHiddenValue("" + (position + 1));
                });
    }

    private void selectExperimentSubject(TextView tv,OAItem item) {
        JSONObject joRestrict = JSON.parseObject(item.getRestrict());
        if (joRestrict != null){
            String relate = joRestrict.getString("exp_type");//关联项的orderby
            String campusBy = joRestrict.getString("exp_campus");//校区的orderby
            OAItem campusBean = null;
            if (campusBy != null) campusBean = OAHelper.getBeanByOrderby(listContent,Integer.parseInt(campusBy));
            if (relate != null){
                // Restrict key "exp_type" is the orderBy of the experiment-type field. The subject
                // list depends on it, so a type must be chosen first. The campus field is optional
                // and may be null.
                OAItem bean = OAHelper.getBeanByOrderby(listContent,Integer.parseInt(relate));
                String hiddenValue = bean.getHiddenValue();
                if (!ValidateUtil.isStringValid(hiddenValue)) {
                    UiUtils.showInfo(context,"请先选择" + bean.getFieldName());
                }else UiUtils.showCustomPopup(context,new SelectExperimentSubjectPopup(context,item,hiddenValue,campusBean,(selectedNames, selectedIds) -> {
                    tv.setText(selectedNames);
                    item.setNameValue(selectedNames);
                    item.setHiddenValue(selectedIds);
                    // Device fields from the previous subject are cleared before the new subject's
                    // devices are filled in.
                    clearExperimentItems(item);
                    syncExperimentDevices(selectedIds,item);
                }));
            }
        }
        //1，判断是否已经获得了实验类型:type
        //2，获取校区信息
        //3，开始请求，弹窗
    }

    private void clearExperimentItems(OAItem bean) {
        // Any exception ends the clearing without a message. Fields cleared before the failure
        // stay cleared.
        try {
            JSONObject joRestrict = JSON.parseObject(bean.getRestrict());
            String assetNames = joRestrict.getString("asset_name");
            String[] assetArr = assetNames.split(",");

            String models = joRestrict.getString("model");
            String[] modelArr = models.split(",");

            String units = joRestrict.getString("unit");
            String[] unitArr = units.split(",");

            String nums = joRestrict.getString("num");
            String[] numArr = nums.split(",");

            // The asset_name, model, unit and num lists are parallel lists of orderBy values.
            // Index i in each list names the four fields of the same device row.
            for (int i = 0;i<assetArr.length;i++){
                int orderBy = Integer.parseInt(assetArr[i]);
                OAHelper.setTextByOrderby(llContainer,orderBy,"");

                orderBy = Integer.parseInt(modelArr[i]);
                OAHelper.setTextByOrderby(llContainer,orderBy,"");

                orderBy = Integer.parseInt(unitArr[i]);
                OAHelper.setTextByOrderby(llContainer,orderBy,"");

                orderBy = Integer.parseInt(numArr[i]);
                OAHelper.setTextByOrderby(llContainer,orderBy,"");
            }
        }catch (Exception e){
        }
    }

    private void syncExperimentDevices(String id, OAItem bean) {
        String restrict = bean.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        String assetNames = joRestrict.getString("asset_name");
        if (!ValidateUtil.isStringValid(assetNames)) return;
        JSONObject jo = new JSONObject();
        jo.put("experimentId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selEquipByExperimentId(Req);
        cb = rsp ->{
            List<ExperimentEquip> list = JSON.parseArray(JSON.toJSONString(rsp.getData()),ExperimentEquip.class);
            if (ValidateUtil.isListValid(list)){
                String[] assetArr = assetNames.split(",");
                String models = joRestrict.getString("model");
                String[] modelArr = models.split(",");
                String units = joRestrict.getString("unit");
                String[] unitArr = units.split(",");
                String nums = joRestrict.getString("num");
                String[] numArr = nums.split(",");
                // The i-th returned device fills the i-th slot of each orderBy list. For example,
                // with asset_name "12,15" and two devices, their names go into fields 12 and 15.
                for (int i = 0; i < list.size(); i++){
                    ExperimentEquip equip = list.get(i);
                    OAHelper.setTextByOrderby(llContainer,Integer.parseInt(assetArr[i]),equip.getAsset_name());
                    OAHelper.setTextByOrderby(llContainer,Integer.parseInt(modelArr[i]),equip.getModel());
                    OAHelper.setTextByOrderby(llContainer,Integer.parseInt(unitArr[i]),equip.getUnit());
                    // Num is appended to "" so it can be set as text.
                    OAHelper.setTextByOrderby(llContainer,Integer.parseInt(numArr[i]),equip.getNum() + "");
                }
            }
        };
        startRequest(true);
    }
}
