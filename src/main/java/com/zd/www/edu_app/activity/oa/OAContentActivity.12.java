package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.FaceDetectorActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OA_FindTaskNewHandleNext;
import com.zd.www.edu_app.bean.RelationStruct;
import com.zd.www.edu_app.bean.UploadInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectCenterPopup;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fills and submits OA forms. The next flow step decides whether to submit directly or go through
 * OAProcessActivity.
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /* **********************************************************************************************
     * 变量
     * *********************************************************************************************/

    private String operation;//操作类型，各种跳转的不同操作
    private int id;//申请中ID
    private int assetId;//资产ID
    private int tableId;//表ID
    private int subjectId;//学科ID
    private int contentId;//申请填写记录ID
    private int typeValue;
    private boolean isNew;//是否是新增打开的
    private LinearLayout llContainer;
    private Integer processId;//新的OA通过processId获取流程
    private Integer openLessonId;//公开课ID

    private String title;
    private String selects;
    private String projectId;
    private String planId;
    private String subjectName;

    // Items are looked up by orderBy throughout, both to fill values and to find related fields.
    private List<OAItem> listContent = new ArrayList<>();//所有OA条目，包含了填写描述，选择数据，选择主键等

    // Counts uploads still pending across all fields. It reaches zero only after every path in the
    // upload info has called back.
    private int uploadAmount;//剩余待上传图片的数量

    /**
     * 获取待办OA下一步的流程
     */
    private void findTodoOANextProcess() {
        OA_FindTaskNewHandleNext findTaskNewHandleNext = new OA_FindTaskNewHandleNext();
        findTaskNewHandleNext.setId(id);
        // All items, including filled values, are sent as a JSON string so the server can decide
        // the next nodes from them.
        findTaskNewHandleNext.setFieldDescs(JSON.toJSONString(listContent));

        Req.setData(findTaskNewHandleNext);
        observable = RetrofitManager.builder().getService().findTaskHandleProcessNextNew(Req);
        cb = baseRes -> {
            String data = JSON.toJSONString(baseRes.getData());
            OAProcess oaProcess = JSON.parseObject(data, OAProcess.class);
            // Either case skips OAProcessActivity and submits directly. Otherwise the user picks
            // the next handlers there, and the result comes back under request code 100.
            if (checkIsOnlyAuto(oaProcess) || checkOnlyOnePerson(oaProcess)) {//只有自动节点 或 只有一个处理人，直接提交
                submitOA(oaProcess);
            } else {
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("contentId", contentId);
                intent.putExtra("isNew", false);
                intent.putExtra("nextData", data);
                intent.setClass(context, OAProcessActivity.class);
                startActivityForResult(intent, 100);
            }
        };
        startRequest(true);
    }

    /**
     * 获取新增OA下一步的流程
     */
    private void findNewOANextProcess() {
        JSONObject jsObj = new JSONObject();
        // New OA requests look up the flow by processId instead of a task id.
        jsObj.put("process_id", processId);
        jsObj.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(jsObj);
        observable = RetrofitManager.builder().getService().findTaskNewProcessNextNew(Req);
        cb = baseRes -> {
            String data = JSON.toJSONString(baseRes.getData());
            OAProcess oaProcess = JSON.parseObject(data, OAProcess.class);
            if (checkIsOnlyAuto(oaProcess) || checkOnlyOnePerson(oaProcess)) {//只有自动节点 或 只有一个处理人，直接提交
                //任务录入单独提交
                if (operation.equals("task_input")){
                    submitTaskEnter(oaProcess);
                }else{
                    submitOA(oaProcess);
                }
            } else {
                Intent intent = new Intent();
                intent.putExtra("nextData", data);
                intent.putExtra("isNew", true);
                intent.putExtra("operation", operation);
                // Both repair operations pass assetId on to the process screen.
                if (operation.equals("asset_repair")) {
                    intent.putExtra("assetId", assetId);
                }else if (operation.equals("asset_repair_by_alteration_id")){
                    intent.putExtra("assetId", assetId);
                } else if (operation.equals("task_input")) {
                    // Task input passes its whole context along, including the current field
                    // values, so OAProcessActivity can submit it.
                    intent.putExtra("subject_name", subjectName);
                    intent.putExtra("subject_id", subjectId);
                    intent.putExtra("table_id", tableId);
                    intent.putExtra("plan_id", planId);
                    intent.putExtra("project_id", projectId);
                    intent.putExtra("type_value", typeValue);
                    intent.putExtra("selects", selects);
                    intent.putExtra("fieldDescs", JSON.toJSONString(listContent));
                }
                intent.setClass(context, OAProcessActivity.class);
                startActivityForResult(intent, 100);
            }
        };
        startRequest(true);
    }

    /**
     * 点击提交
     */
    private void submitOA(OAProcess oaProcess) {
        JSONObject jsonObject = new JSONObject();
        // Both auto-update keys carry the same flag.
        jsonObject.put("sms", false);
        jsonObject.put("autoIndexUpdate", oaProcess.isAutoIndexUpdate());
        jsonObject.put("isAutoUpdateIndex", oaProcess.isAutoIndexUpdate());
        // The next nodes are sent as a JSON string nested inside the body.
        jsonObject.put("processes", JSON.toJSONString(oaProcess.getProcessNexts()));
        jsonObject.put("copyPerson", oaProcess.getCopyPerson());
        jsonObject.put("content", oaProcess.getContent());

        if (operation.equals("asset_repair")) {
            jsonObject.put("assetId", assetId);
        }
        if (operation.equals("add_open_lesson_listen_record")) {
            jsonObject.put("openLessonId", openLessonId);
        }

        // The call is built from Req before its data is set. Req.setData below fills it in before
        // startRequest runs, so the new-task and handle-task branches send the same body.
        if (isNew) {//新增
            jsonObject.put("processId", oaProcess.getProcessId());
            observable = RetrofitManager.builder().getService().submitTaskNew(Req);
        } else {
            jsonObject.put("id", id);
            observable = RetrofitManager.builder().getService().submitTaskHandle(Req);
        }
        Req.setData(jsonObject);
        cb = baseRes -> {
            // A missing showLayer is treated as false.
            Boolean flag = (Boolean) JSONUtils.getValue(baseRes.getData(), "showLayer");
            if (flag != null && flag) {
                String layerMsg = (String) JSONUtils.getValue(baseRes.getData(), "layerMsg");
                // Success and finish wait until the user dismisses the server's message.
                UiUtils.showKnowPopup(context, layerMsg, () -> {
                    UiUtils.showSuccess(context, "提交成功");
                    setResult(RESULT_OK);
                    finish();
                });
            } else {
                UiUtils.showSuccess(context, "提交成功");
                setResult(RESULT_OK);
                finish();
            }
        };

        cbExperimentError = baseRes -> {
            Integer code = baseRes.getRsphead().getCode();
            String prompt = StringUtils.removeHtmlLabel(baseRes.getRsphead().getPrompt());
            switch (code) {
                case -9:
                    UiUtils.showKnowPopup(context, prompt);
                    break;
                case -8:
                    UiUtils.showConfirmPopup(context, "点击确定，将继续通过：" + prompt, () -> {
                        // This resends the same body that was just refused, now to
                        // submitForExperimentHandle, and only after the user confirms a -8
                        // response. Unlike the normal success path, this path finishes without
                        // setResult(RESULT_OK). Any other code is ignored here.
                        Req.setData(jsonObject);
                        observable = RetrofitManager.builder().getService().submitForExperimentHandle(Req);
                        cb = baseRes2 -> {
                            UiUtils.showSuccess(context, "操作成功");
                            finish();
                        };
                        startRequest(true);
                    });
                    break;
            }
        };

        startRequest(true);
    }

    /**
     * 判断只有自动节点
     */
    private boolean checkIsOnlyAuto(OAProcess oaProcess) {
        List<OAProcess.ProcessNextsBean> processNexts = oaProcess.getProcessNexts();

        // A single next node with processId 0 counts as automatic. Otherwise every next node must
        // be automatic. An empty list returns true because the loop never runs.
        if (processNexts.size() == 1 && processNexts.get(0).getProcessId() == 0) {
            return true;
        } else {
            for (OAProcess.ProcessNextsBean next : processNexts) {
                if (!next.isNextAuto()) {
                    return false;
                }
            }
            return true;
        }
    }

    /**
     * 判断只有当前一个操作人
     */
    private boolean checkOnlyOnePerson(OAProcess oaProcess) {
        List<OAProcess.ProcessNextsBean> processNexts = oaProcess.getProcessNexts();
        // With more than one next node this is never "one person". Only non-automatic nodes with
        // isCheckOp add handlers, and a duplicate id is counted once. No handlers at all gives
        // false.
        if (processNexts.size() > 1) {
            return false;
        }
        Map<Integer, String> map = new HashMap<>();
        for (OAProcess.ProcessNextsBean next : processNexts) {
            if (!next.isNextAuto() && next.isCheckOp()) {
                for (OAProcess.ProcessNextsBean.OpsBean op : next.getOps()) {
                    if (!map.containsKey(op.getId())) {
                        map.put(op.getId(), op.getName());
                    }
                }
            }
        }
        return map.size() == 1;
    }

    /**
     * 提交或保存草稿前，先将选择得到的图片进行上传
     */
    private void uploadImagesBeforeSubmit(UploadInfo uploadInfo, boolean isSubmit) {
        UiUtils.startLoading(context, "正在上传图片,请稍等...");
        for (UploadInfo.Info info : uploadInfo.getList()) {
            for (String path : info.getListPath()) {//一个字段多个图片
                String nameValue = FileUtils.getFileNameByFilePath(path);
                UploadUtils.uploadSingleFileWithoutLoading(context, path, hiddenValue -> {
                    OAItem bean = OAHelper.getBeanByOrderby(listContent, info.getOrderby());
                    if (bean == null) {
                        return;
                    }
                    // Values are joined in the order uploads finish, not the order they were
                    // picked. Name and hidden value are appended in the same callback, so their
                    // positions stay paired, e.g. "a.jpg" then "a.jpg,b.jpg".
                    if (ValidateUtil.isStringValid(bean.getNameValue())) {
                        bean.setNameValue(bean.getNameValue() + "," + nameValue);
                    } else {
                        bean.setNameValue(nameValue);
                    }

                    if (ValidateUtil.isStringValid(bean.getHiddenValue())) {
                        bean.setHiddenValue(bean.getHiddenValue() + "," + hiddenValue);
                    } else {
                        bean.setHiddenValue(hiddenValue);
                    }

                    // Each upload callback decrements the counter once. Submit or save starts only
                    // when it reaches exactly zero, so the caller must set uploadAmount to the
                    // total number of paths first. The early return above skips this decrement.
                    uploadAmount--;
                    if (uploadAmount == 0) {
                        UiUtils.stopLoading();
                        if (isSubmit) {
                            submit();
                        } else {
                            saveDraft();
                        }
                    }
                });
            }
        }
    }

    /**
     * 上传单个图片
     */
    private void uploadSingleImage(String path, String fileName, OAItem bean) {
        UploadUtils.uploadSingleFile(context, path, (hiddenValue) -> {
            String nameValue = bean.getNameValue();
            String hiddenValue1 = bean.getHiddenValue();
            // The comma is added only when a value already exists.
            bean.setNameValue(nameValue + (nameValue.equals("") ? "" : ",") + fileName);
            bean.setHiddenValue(hiddenValue1 + (hiddenValue1.equals("") ? "" : ",") + hiddenValue);
        });
    }

    /* **********************************************************************************************
     * 其它字段处理
     * *********************************************************************************************/

    /**
     * 关联其它字段的数据集
     */
    private void getRelationData(OAItem item, TextView tv) {
        String restrict = item.getRestrict();
        List<RelationStruct> listStruct = JSON.parseArray(restrict, RelationStruct.class);

        //填充数据到对象中去
        for (int i = 0; i < listStruct.size(); i++) {
            RelationStruct struct = listStruct.get(i);
            // This local id shadows the field id. Each struct is matched to the item whose orderBy
            // equals it. A struct with no match keeps its own value.
            int id = struct.getId();
            for (int j = 0; j < listContent.size(); j++) {
                OAItem item1 = listContent.get(j);
                if (item1.getOrderBy() == id) {
                    struct.setValue(item1.getNameValue());
                    break;
                }
            }
        }

        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", item.getId());
        jsonObject.put("datas", listStruct);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findRelationOption(Req);
        cb = baseRes -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(baseRes.getData()));
            if (jo != null) {
                boolean multi = jo.getBooleanValue("multi");//是否多选
                JSONArray values = jo.getJSONArray("values");
                if (multi) {//多选
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i < values.size(); i++) {
                        sb.append((String) values.get(i));
                        sb.append((i == values.size() - 1) ? "" : "^");
                    }
                    // Values are joined with "^" and split again. A value that itself contains "^"
                    // becomes several options, e.g. ["a","b^c"] gives a, b, c.
                    String[] split = sb.toString().split("\\^");
                    List<String> list = DataHandleUtil.stringArray2StringList(split);
                    multiSelect(list, item.getNameValue(), tv, item);
                } else {//单选
                    String[] values2 = new String[values.size()];
                    for (int i = 0; i < values.size(); i++) {
                        values2[i] = values.getString(i);
                    }
                    if (values2.length > 0) {
                        // The current text preselects the matching option.
                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), values2);
                        SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), values2, null, checkedPosition, false, (position, itemString) -> {
                            tv.setText(itemString);
                            item.setNameValue(itemString);
                            item.setHiddenValue(itemString);
                        });
                    } else {
                        UiUtils.showInfo(context, "查无数据");
                    }
                }
            }
        };
        startRequest(true);
    }

    /**
     * 选择学生的年级
     */
    @SuppressWarnings("unchecked")
    private void selectGrade(OAItem item, TextView tv) {
        String restrict = item.getRestrict();
        // The returned value is not used.
        item.getHiddenValue();

        JSONObject jo = JSON.parseObject(restrict);
        Boolean relateYear = jo.getBoolean("relateYear"); //是否关联了学年
        String yearColumn = jo.getString("yearColumn"); //学年对应的OrderBy
        String display = jo.getString("display"); //显示的年级类型
        String type = jo.getString("type"); //单选还是多选 multi

        String gradeYear = null;
        if (ValidateUtil.isStringValid(yearColumn)) {
            OAItem relationYear = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(yearColumn));
            if (relationYear == null) {
                UiUtils.showInfo(context, "关联的学年栏目不存在");
                return;
            }
            // Only the part of the year item's hidden value before the first ";" is sent, e.g.
            // "x;y" gives "x".
            gradeYear = relationYear.getHiddenValue().split(";")[0];
        }

        // A null or false relateYear does not require a year, and gradeYear may then be sent as
        // null.
        if (relateYear != null) {
            if (relateYear) {//要求关联学年
                if (!ValidateUtil.isStringValid(gradeYear)) {
                    UiUtils.showInfo(context, "请先选择学年");
                    return;
                }
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("relateYear", relateYear);
        map.put("year", gradeYear);
        map.put("display", display);
        NetUtils.request(context, "/grade/sel", map, jsonObject -> {
            List<IdNameBean> list = NetUtils.getListFromMap(jsonObject, "values", IdNameBean.class);
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Any type other than "multi" is treated as single choice.
            if (type.equals("multi")) {//多选
                SelectorUtil.showMultiSelector(context, "请选择年级", list, tv.getText().toString(), (ids, names) -> {
                    tv.setText(names);
                    tv.setTag(R.id.tag_hidden_value, names);

                    item.setNameValue(names);
                    item.setHiddenValue(ids);
                });
            } else {//单选
                String[] nameList = DataHandleUtil.list2StringArray(list);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), nameList);
                SelectorUtil.showSingleSelector(context, "请选择年级", nameList, null, checkedPosition, false, (pos, itemString) -> {
                    tv.setText(itemString);
                    // The single-choice tag holds the grade id, while the multi-choice tag above
                    // holds the names.
                    tv.setTag(R.id.tag_hidden_value, list.get(pos).getId() + "");

                    item.setNameValue(itemString);
                    item.setHiddenValue(list.get(pos).getId() + "");
                });
            }
        });
    }

    /**
     * 单选时带编辑的用法，原本只有选择框
     */
    public void singleSelectWithEdit(String title, String[] strArray, OAItem bean, TextView tv) {
        String restrict = bean.getRestrict();
        boolean radioEditable = false;
        // Restrict is parsed as JSON only when it starts with "{". Any other text leaves the
        // custom input off.
        if (restrict != null && restrict.startsWith("{")) {
            JSONObject jo = JSON.parseObject(restrict);
            String editable = jo.getString("radioEditable");
            if (editable != null && editable.equals("1")) {
                radioEditable = true;
            }
        }

        // If several entries equal the current text, the last one wins. -1 means nothing is
        // preselected.
        int checkPosition = -1;
        for (int i = 0; i < strArray.length; i++) {
            if (tv.getText().toString().equals(strArray[i])) {
                checkPosition = i;
            }
        }
        new MaterialDialog.Builder(this)
                .title(title)
                .items(strArray)
                .positiveText("确定")
                .neutralText(radioEditable ? "自定义填写" : null)
                .onNeutral((dialog, which) -> new MaterialDialog.Builder(context)
                        .title("请填写自定义内容")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请在此处填写", null, (dialog1, input) -> {
                            bean.setNameValue(input.toString());
                            bean.setHiddenValue(input.toString());
                            tv.setText(input.toString());
                        }).positiveText("确定")
                        .show()
                )
                .itemsCallbackSingleChoice(checkPosition, (dialog, itemView, which, text) -> {
                    // The text is null when confirm is pressed with no item checked.
                    if (text != null) {
                        bean.setNameValue(strArray[which]);
                        bean.setHiddenValue(strArray[which]);
                        tv.setText(strArray[which]);
                    } else {
                        UiUtils.showWarning(context, "请先选择再确定");
                    }
                    return false;
                })
                .show();
    }

    /**
     * 选择课程获取学时与学分
     */
    private void getCourseScoreAndHour(int moduleId, OAItem bean) {
        JSONObject jo = new JSONObject();
        jo.put("id", moduleId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findModuleById(Req);
        cb = baseRes -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(baseRes.getData()));
            JSONObject jo2 = JSON.parseObject(bean.getRestrict());

            //获取学分对应的OrderBy，从而设置对应的值
            String scoreOrderby = jo2.getString("score");
            if (ValidateUtil.isStringValid(scoreOrderby)) {
                int orderBy = Integer.parseInt(scoreOrderby);
                String nameValue = data.getInteger("credit") + "";
                OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, "");
                OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
            }

            //获取课时对应的OrderBy，从而设置对应的值
            String hourOrderby = jo2.getString("weekhour");
            if (ValidateUtil.isStringValid(hourOrderby)) {
                int orderBy = Integer.parseInt(hourOrderby);
                String nameValue = data.getInteger("week_period") + "";
                OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, "");
                OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
            }

            //获取总学时对应的OrderBy，从而设置对应的值
            String totalHour = jo2.getString("totalhour");
            if (ValidateUtil.isStringValid(totalHour)) {
                int orderBy = Integer.parseInt(totalHour);
                String nameValue = data.getInteger("period") + "";
                OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, "");
                OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
            }
        };
        startRequest(true);
    }

    /**
     * 获取常用回复
     */
    private void getQuickReply(OAItem item, EditText et) {
        observable = RetrofitManager.builder().getService().findSel(Req);
        cb = baseRes -> {
            JSONArray ja = JSONArray.parseArray(JSON.toJSONString(baseRes.getData()));
            selectQuickReply(item, ja, et);
        };
        startRequest(true);
    }

    /**
     * 选择常用回复内容
     */
    public void selectQuickReply(OAItem item, JSONArray ja, EditText et) {
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isJaValid(ja)) {
            for (int i = 0; i < ja.size(); i++) {
                JSONObject jsonObject = ja.getJSONObject(i);
                list.add(jsonObject.getString("content"));
            }
        }

        String restrict = item.getRestrict();
        // Server replies come first, then the restrict's "^"-separated values are added, e.g.
        // "a^b" adds two entries.
        if (ValidateUtil.isStringValid(restrict)) {
            JSONObject jo = JSON.parseObject(restrict);
            String str = jo.getString("values");
            if (ValidateUtil.isStringValid(str)) {
                String[] split = str.split("\\^");
                if (split.length > 0) {
                    List<String> asList = Arrays.asList(split);
                    list.addAll(asList);
                }
            }
        }

        if (ValidateUtil.isListValid(list)) {
            String[] strings = DataHandleUtil.stringList2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择快捷回复", strings, null, -1, false, (position, itemString) -> et.setText(itemString));
        } else {
            UiUtils.showInfo(context, "查无可用的回复");
        }
    }

    /**
     * 【多选】
     */
    public void multiSelect(List<String> list, String checkedValues, TextView tv, OAItem item) {
        new XPopup.Builder(context)
                .asCustom(new MultiSelectCenterPopup(context, "请选择" + item.getFieldName(), list, checkedValues, selects -> {
                    item.setNameValue(selects);
                    tv.setText(selects);
                })).show();
    }


    /**
     * 确认签字，需要时先进行人脸识别
     */
    public void handleConfirmation(OAItem item, TextView tv) {
        String restrict = item.getRestrict();
        if (restrict != null) {
            JSONObject jsonObject = JSON.parseObject(restrict);
            Boolean faceCheck = jsonObject.getBoolean("confirmByFace");
            // When confirmByFace is true, face detection starts under request code 2223 with this
            // item's orderBy, and no popup is shown here. Otherwise the confirm popup opens at
            // once.
            if (faceCheck != null && faceCheck) {
                Intent intent = new Intent(context, FaceDetectorActivity.class);
                intent.putExtra("orderBy", item.getOrderBy());
                startActivityForResult(intent, 2223);
                return;
            }
        }
        UiUtils.showCustomPopup(context, new ConfirmPopup(item, tv));
    }

    /**
     * 审批情况
     */
    public void showAuditPopup(OAItem item, TextView tv) {
        UiUtils.showCustomPopup(context, new AuditPopup(item, tv));
    }

    /**
     * 操作情况
     */
    public void showHandlePopup(OAItem item, TextView tv) {
        UiUtils.showCustomPopup(context, new HandlePopup(item, tv));
    }
}
