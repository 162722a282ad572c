package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckRequireResult;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OaFlow;
import com.zd.www.edu_app.bean.OaMultiLineItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * OA内容的正文展示
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {

    private int tableType; // 表类型

    private int contentId; // ID
    private String selects; // 选项
    private int subjectId;
    private String subjectName;
    private String projectId;
    private String planId;

    private boolean isNew; // 是新增OA还是查看OA

    private List<OAItem> listContent = new ArrayList<>();
    private LinearLayout llContainer;

    private String operation;
    private int id; // OA ID
    private int tableId;
    private int taskId;
    // Draft saving, draft deletion and task entry all identify the draft by this process id.
    private Integer processId;// 用于获取草稿数据
    // Task audit and task update send the id in this string form, while the other requests use the
    // int id.
    private String idStr;// 字符串形式的 Id

    private int typeValue;

    private boolean isTeacher; // 是否是教师档案

    private String groupId;
    private String groupName;
    private String personId;
    private String personName;
    private int belongType;


    private void auditTask(boolean audit, String evaluate, Double score) {
        // Nothing is sent unless the user confirms. The prompt wording follows the pass or fail
        // choice.
        UiUtils.showConfirmPopup(context, "确定" + (audit ? "通过" : "不通过") + "该任务？", () -> {
            JSONObject data = new JSONObject();
            data.put("id", idStr);
            data.put("type_value", typeValue);
            data.put("selects", selects);
            data.put("plan_id", planId);
            data.put("audit", audit);
            data.put("evaluate", evaluate);
            data.put("score", score);

            // Req, observable and cb are shared fields. Each request overwrites all three right
            // before startRequest, so the last assignment decides what is sent and how the reply
            // is handled.
            Req.setData(data);
            observable = RetrofitManager.builder().getService().auditTask(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                setResult(Activity.RESULT_OK);
                finish();
            };
            startRequest(true);
        });
    }

    private void updateTask() {
        JSONObject data = new JSONObject();
        data.put("id", idStr);
        data.put("type_value", typeValue);
        data.put("selects", selects);
        // fieldDescs is sent as a JSON string nested inside the data object, not as an array.
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);

        observable = RetrofitManager.builder().getService().updateTask(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private void submitTaskEnter(OAProcess process) {
        JSONObject data = new JSONObject();
        data.put("table_type", tableType);
        data.put("subject_id", subjectId);
        data.put("subject_name", subjectName);
        data.put("type_value", typeValue);
        data.put("plan_id", planId);
        data.put("project_id", projectId);
        data.put("selects", selects);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        // Table type 10 sends only the common fields. Other OA types also need the table, draft
        // process and, when given, the chosen next steps.
        if (tableType != 10) {
            // 其他OA使用的参数
            data.put("tableId", tableId);
            // processId may be null, and then the key is sent with a null value.
            data.put("process_id", processId);
            // With no process chosen, the next steps, content, copy person and auto-index flag are
            // left out of the request.
            if (process != null) {
                data.put("processes", JSON.toJSONString(process.getProcessNexts()));
                data.put("content", process.getContent());
                data.put("copyPerson", process.getCopyPerson());
                data.put("autoIndexUpdate", process.isAutoIndexUpdate());
            }
        }
        Req.setData(data);
        observable = RetrofitManager.builder().getService().saveTaskInput(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private void updateBaseProfile() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        if (isTeacher) {
            observable = RetrofitManager.builder().getService().updateTeacherBaseProfile(Req);
        } else {
            observable = RetrofitManager.builder().getService().updateStuBaseProfile(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    private void updateProfile() {
        JSONObject data = new JSONObject();
        // The teacher endpoint expects "tableId" while the student endpoint expects "table_id".
        if (isTeacher) {
            data.put("tableId", tableId);
        } else {
            data.put("table_id", tableId);
        }
        data.put("id", id);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        if (isTeacher) {
            observable = RetrofitManager.builder().getService().updateTeacherProfile(Req);
        } else {
            observable = RetrofitManager.builder().getService().updateStuProfile(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);

            finish();
        };
        startRequest(true);
    }


    /********************************************查询流程***********************************************************/
    private void getOAFlow() {
        JSONObject data = new JSONObject();
        // In the "query_work_me_start" list the OA id doubles as the content id. Everywhere else
        // contentId is used.
        int mContentId = this.operation.equals("query_work_me_start") ? this.id : this.contentId;
        data.put("content_id", mContentId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findFlowByContentId(Req);
        cb = rsp -> {
            // The response data is written back to JSON and re-parsed to get typed OaFlow items.
            List<OaFlow> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), OaFlow.class);
            // An empty or missing flow list shows a notice instead of the popup.
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new OAFlowPopup(context, list));
            } else {
                UiUtils.showInfo(context, "查无流程");
            }
        };
        startRequest(true);
    }

    /**************************** 待办 ****************************/
    // 待办的专属提交
    private void submitTodoTask() {
        JSONObject data = new JSONObject();
        data.put("task_id", taskId);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().submitTask(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }


    /******************************************
     * 我的档案类型
     **************************************************/
    // 提交我的档案
    private void submitWritable() {
        JSONObject data = new JSONObject();
        data.put("tableId", tableId);
        data.put("id", personId);
        data.put("name", personName);
        data.put("belongType", belongType);
        data.put("category", groupId);
        data.put("categoryName", groupName);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().submitWritable(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "提交成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    // 更新已办
    private void updateHandled() {
        JSONObject data = new JSONObject();
        data.put("task_id", taskId);
        data.put("table_id", tableId);
        data.put("content_id", contentId);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().updateHandled(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    // 编辑历史记录
    private void updateHistory() {

        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("table_id", tableId);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().updateWriteabled(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**** 重新提交 ****/
    // 重新提交OA时查询下一流程
    private void findOANextProcessForSendAgain() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findProcessNextForSendAgain(Req);
        cb = rsp -> {
            String nextData = JSON.toJSONString(rsp.getData());
            OAProcess process = JSON.parseObject(nextData, OAProcess.class);
            // When the next step is fully automatic or has a single person, the OA is submitted at
            // once. Otherwise the user picks the next step in OAProcessActivity, and its result
            // comes back under request code 100.
            if (checkIsOnlyAuto(process) || checkOnlyOnePerson(process)) {
                submitOA(process);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nextData", nextData);
                intent.putExtra("isNew", false);
                intent.putExtra("id", id);
                intent.setClass(context, OAProcessActivity.class);
                startActivityForResult(intent, 100);
            }
        };
        startRequest(true);
    }

    /***************************************
     * 档案
     ****************************************************/
    // 新增档案
    private void saveProfile() {
        JSONObject data = new JSONObject();
        // This local shadows the tableId field and is read again from the intent, defaulting to 0.
        int tableId = getIntent().getIntExtra("tableId", 0);
        data.put("tableId", tableId);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        if (isTeacher) {
            observable = RetrofitManager.builder().getService().saveTeacherProfile(Req);
        } else {
            observable = RetrofitManager.builder().getService().saveStuProfile(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "新增成功");
            setResult(Activity.RESULT_OK);
            finish();
        };
        startRequest(true);
    }


    /** **************************处理提交数据***************************************** */
    /** 处理包含特殊类型的提交时数据 */
    private void handleContent4Submit() {
        // This walks every rendered field and copies what the user entered back into the matching
        // OAItem in listContent. Each submit method sends listContent as fieldDescs, so view edits
        // reach the request only after this runs.
        for (int num = 0; num < llContainer.getChildCount(); num++) {
            View view = llContainer.getChildAt(num);
            String formatValue = view.getTag(R.id.tag_oa_item_type).toString();
            int orderBy = (int) view.getTag(R.id.tag_oa_orderby); // 本排序值
            OAItem bean;
            switch (formatValue) {
                case "常规":
                    bean = OAHelper.getBeanByOrderby(listContent, orderBy);
                    // Signature fields are skipped here, so their stored values are never
                    // overwritten from text views.
                    if (bean == null || bean.getFormatValue().equals("@signDetails") || bean.getFormatValue().equals("@signAudit") || bean.getFormatValue().equals("@signForWord")) {
                        continue;
                    }
                    TextView tvValue = view.findViewById(R.id.tv_value);
                    EditText etValue = view.findViewById(R.id.et_value);
                    EditText etValueBig = view.findViewById(R.id.et_value_big);
                    // The visible view wins: the read-only text first, then the single-line input,
                    // otherwise the large input.
                    String nameValue = tvValue.getVisibility() == View.VISIBLE ? tvValue.getText().toString() : (etValue.getVisibility() == View.VISIBLE ? etValue.getText().toString() : etValueBig.getText().toString());
                    bean.setNameValue(nameValue);
                    break;
                case "表格":
                    Object tableBodyTag = view.getTag();
                    // Only a view whose plain tag mentions "table" is treated as a table body.
                    // Other views typed as tables are ignored.
                    if (tableBodyTag == null || !tableBodyTag.toString().contains("table")) {
                        continue;
                    }
                    LinearLayout llTableBody = view.findViewById(R.id.ll_table_body);
                    for (int row = 0; row < llTableBody.getChildCount(); row++) {
                        LinearLayout llRow = (LinearLayout) llTableBody.getChildAt(row);
                        if (llRow == null || llRow.getChildCount() <= 0) {
                            continue;
                        }
                        int cellSort = 0;
                        // A row-title cell holds no input, so reading starts at index 1 when one
                        // is present.
                        if (llRow.getChildAt(0).getTag(R.id.tag_oa_is_row_title) != null) {
                            cellSort = 1; // 首个单元格是行标题时，从下一个单元格开始抓取输入框的值
                        }
                        for (int cell = cellSort; cell < llRow.getChildCount(); cell++) {
                            View llCell = llRow.getChildAt(cell);// 获取每一个单元格
                            TextView tvTableValue = llCell.findViewById(R.id.tv_value); // 检测是否是文本框，如果是文本框，则跳过
                            // Every cell must carry its order value as an Integer plain tag. The
                            // cast runs even for cells that are skipped below.
                            int orderByTableValue = (int) llCell.getTag(); // 本单元格排序值
                            // Cells still showing the text view are display-only; only cells whose
                            // text view is GONE hold editable input.
                            if (tvTableValue.getVisibility() != View.GONE) {
                                continue;
                            }
                            EditText etTableValue = llCell.findViewById(R.id.et_value);
                            EditText etTableValueBig = llCell.findViewById(R.id.et_value_big);
                            String tableNameValue = etTableValue.getVisibility() == View.VISIBLE ? etTableValue.getText().toString() : etTableValueBig.getText().toString();
                            // Table cells pass an empty hidden value; only the visible text is
                            // written back.
                            OAHelper.setBeanValueByOrderby(listContent, orderByTableValue, tableNameValue, "");
                        }
                    }
                    break;
                case "图片上传":
                    bean = OAHelper.getBeanByOrderby(listContent, orderBy);
                    if (bean == null) {
                        continue;
                    }
                    BGASortableNinePhotoLayout snpl = view.findViewById(R.id.snpl);
                    ArrayList<String> list = snpl.getData();
                    bean.setListImage(list);
                    String dataFromServer = bean.getHiddenValue();
                    // The image hidden value is rebuilt from the current photo list only when the
                    // server supplied one. Otherwise it stays null and only listImage carries the
                    // photos.
                    if (dataFromServer != null) {
                        dataFromServer = DataHandleUtil.generateNewImageUploadHiddenValue(list, dataFromServer);
                        bean.setHiddenValue(dataFromServer);
                    }
                    break;
                case "多行":
                    bean = OAHelper.getBeanByOrderby(listContent, orderBy);
                    if (bean == null) {
                        continue;
                    }
                    GridLayout glContent = view.findViewById(R.id.gl_content);
                    List<OaMultiLineItem> listRowData = new ArrayList<>();
                    for (int row = 0; row < glContent.getChildCount(); row++) {
                        View item = glContent.getChildAt(row);
                        OaMultiLineItem innertItem = new OaMultiLineItem();
                        // Grid cells tagged as titles are headers and give no value.
                        if (item.getTag(R.id.tag_title) != null) {
                            continue;
                        }

                        // Concatenating with "" turns a missing row tag into the text "null", so
                        // untagged cells share one group.
                        innertItem.setRow(item.getTag(R.id.tag_row) + "");

                        if (item instanceof EditText) {
                            EditText editText = (EditText) item;
                            innertItem.setNameValue(editText.getText().toString());
                            Object orderByValue = editText.getTag(R.id.tag_sub_order_by);
                            // An input without a sub order value has no column key and is dropped.
                            if (orderByValue == null) {
                                continue;
                            }
                            innertItem.setOrderBy(orderByValue.toString());
                            listRowData.add(innertItem);
                        } else if (item instanceof TextView) {
                            TextView textView = (TextView) item;
                            innertItem.setNameValue(textView.getText().toString());
                            Object hiddenValueFromOld = textView.getTag(R.id.tag_hidden_value);
                            innertItem.setHiddenValue(hiddenValueFromOld == null ? null : hiddenValueFromOld.toString());
                            Object orderByValue = textView.getTag(R.id.tag_sub_order_by);
                            if (orderByValue == null) {
                                continue;
                            }
                            innertItem.setOrderBy(orderByValue.toString());
                            listRowData.add(innertItem);
                        }
                    }
                    // When no cell qualifies, the list stays empty and the hidden value becomes
                    // "[]".
                    List<Map<String, JSONObject>> listRow = new ArrayList<>();
                    if (ValidateUtil.isListValid(listRowData)) {
                        Map<String, List<OaMultiLineItem>> data = CommonUtils.groupBy(listRowData, OaMultiLineItem::getRow);
                        // Rows are ordered by comparing their row strings, not numbers, so keys
                        // "1", "10", "2" come out in that order. A row tag that was null becomes
                        // the key "null".
                        Map<String, List<OaMultiLineItem>> sortData = sortByKey(data);
                        Set<Map.Entry<String, List<OaMultiLineItem>>> set = sortData.entrySet();
                        Iterator<Map.Entry<String, List<OaMultiLineItem>>> iterator = set.iterator();
                        while (iterator.hasNext()) {
                            Map.Entry<String, List<OaMultiLineItem>> next = iterator.next();
                            List<OaMultiLineItem> itemList = next.getValue();
                            // A HashMap keeps no column order inside a row. Two cells with the
                            // same sub order in one row leave only the last one read.
                            Map<String, JSONObject> mapRow = new HashMap<>();
                            for (OaMultiLineItem item : itemList) {
                                JSONObject mapRowValue = new JSONObject();
                                mapRowValue.put("nameValue", item.getNameValue());
                                mapRowValue.put("hiddenValue", item.getHiddenValue());
                                mapRow.put(item.getOrderBy(), mapRowValue);
                            }
                            listRow.add(mapRow);
                        }
                    }
                    bean.setHiddenValue(JSON.toJSONString(listRow, SerializerFeature.WriteNullStringAsEmpty));
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 按 row 键排序后的 map
     */
    private Map<String, List<OaMultiLineItem>> sortByKey(Map<String, List<OaMultiLineItem>> map) {
        // The LinkedHashMap keeps the sorted insertion order that the caller iterates.
        Map<String, List<OaMultiLineItem>> result = new LinkedHashMap<>(map.size());
        map.entrySet()
                .stream()
                .sorted(Map.Entry.<String, List<OaMultiLineItem>>comparingByKey())
                .forEachOrdered(e -> result.put(e.getKey(), e.getValue()));
        return result;
    }

    // 保存为草稿
    private void saveDraft() {
        JSONObject data = new JSONObject();
        data.put("process_id", processId);
        data.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().saveTaskNewAsDraft(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "保存草稿成功");
            // No result is set here, so the caller sees the default cancelled result, unlike the
            // other submit paths.
            finish();
        };
        startRequest(true);
    }

    // 删除草稿后重新加载新OA内容
    private void deleteDraft() {
        JSONObject data = new JSONObject();
        data.put("process_id", processId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteDraft(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "草稿删除成功");
            // The old views are cleared first so the reloaded content is not appended below the
            // draft's fields.
            llContainer.removeAllViews();
            getNewOAContent();
        };
        startRequest(true);
    }


    // 检测是否数据全部填写完全 必填和格式正确性两种校验
    private CheckRequireResult checkRequire() {
        CheckRequireResult result = new CheckRequireResult();
        for (int i = 0; i < listContent.size(); i++) {
            OAItem item = listContent.get(i);
            String formatValue = item.getFormatValue();
            // 特殊字段判断
            if (item.isWriteable() && item.isRequired()) {
                String hiddenValue = item.getHiddenValue();
                String nameValue = item.getNameValue();
                // Audit, detail and reservation fields keep their value in hiddenValue, so only
                // that is checked for them.
                if (!formatValue.equals("writeAudit") && !formatValue.equals("writeDetails") && !formatValue.contains("Reservation")) {
                    if (formatValue.equals("@uploadImg")) {
                        if (!ValidateUtil.isListValid(item.getListImage())) {
                            result.setAllRequiredFinished(false);
                            result.setMsg("您还未选择【" + item.getFieldName() + "】的图片");
                            return result;
                        }
                    } else if (formatValue.equals("@signForWord")) {
                        // A signature counts as done only when the hidden JSON carries a non-empty
                        // "sign".
                        String signStr = JSON.parseObject(hiddenValue).getString("sign");
                        if (!ValidateUtil.isStringValid(signStr)) {
                            result.setAllRequiredFinished(false);
                            result.setMsg("您还未对【" + item.getFieldName() + "】签字");
                            return result;
                        }
                    } else {
                        if (!ValidateUtil.isStringValid(nameValue)) {
                            result.setAllRequiredFinished(false);
                            result.setMsg("您还未填写【" + item.getFieldName() + "】");
                            return result;
                        }
                    }
                } else {
                    if (!ValidateUtil.isStringValid(hiddenValue)) {
                        result.setAllRequiredFinished(false);
                        result.setMsg("您还未填写【" + item.getFieldName() + "】");
                        return result;
                    }
                }
            }

            // 在格式有错的时候提示
            if (formatValue.equals("@checkEmail") && !item.getNameValue().equals("") && !ValidateUtil.isValidEmail(item.getNameValue())) {
                result.setAllRequiredFinished(false);
                result.setMsg(item.getFieldName() + "格式有误：请填写正确格式的邮箱地址。");
                return result;
            }
            if (formatValue.equals("@checkPhone") && !item.getNameValue().equals("") && !ValidateUtil.isValidPhoneNumber(item.getNameValue())) {
                result.setAllRequiredFinished(false);
                result.setMsg(item.getFieldName() + "格式有误：请填写正确格式的手机号码。");
                return result;
            }
        }

        result.setAllRequiredFinished(true);
        return result;
    }

    /** ************************************请求前夕的统一判断**************************** */

    // 如果是新OA，走新OA流程，否则走待办OA流程
    private void findOANextProcess() {
        // isNew decides the path: a brand-new OA looks up its first step, and a to-do OA looks up
        // the step after the current task.
        if (isNew) { // 标识是新增OA
            findNewOANextProcess();
        } else {
            findTodoOANextProcess();
        }
    }

}
