package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetRepairResult;
import com.zd.www.edu_app.bean.AssetRepairResultNew;
import com.zd.www.edu_app.bean.BusinessProfileContent;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.FillTaskContent;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.TaskContentResult;
import com.zd.www.edu_app.bean.TaskGroupAddResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Screen that loads a form document from one of several endpoints. Every loader follows the same
 * steps: it sets Req's data and the observable, then a callback fills oaResult, mobileView and
 * listContent and calls handleContent4Display and addViews, and finally startRequest runs it.
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements
        BGASortableNinePhotoLayout.Delegate {

    private int assetId;

    /**
     * 获取资产报修内容
     */
    private void getRepairData() {
        JSONObject req_obj = new JSONObject();
        req_obj.put("assetId", assetId);
        Req.setData(req_obj);
        observable = RetrofitManager.builder().getService().getRepairData(Req);
        // Repair content arrives with its field list at the top level rather than inside a
        // document. Person-picker fields are reformatted below.
        cb = response -> {
            AssetRepairResult assetBean = JSON.parseObject(JSON.toJSONString(response.getData()), AssetRepairResult.class);
            AssetRepairResult.ProcessBean process = assetBean.getProcess();
            // The process may be absent from a repair result. processId then keeps whatever value
            // it already had.
            if (process != null) {
                processId = process.getId();
            }

            listContent = assetBean.getFieldDescList();

            // handleContent4Display is called here, before the loop below rewrites nameValue and
            // formatValue. It therefore sees the values as received, and only addViews sees the
            // rewritten ones. Keep this order unless the display preparation is meant to see the
            // formatted people string.
            handleContent4Display();
            for (int i = 0; i < listContent.size(); i++) {
                OAItem item = listContent.get(i);
                String nameValue = item.getNameValue();
                String formatValue = item.getFormatValue();
                boolean flag = false;
                // A nameValue wrapped in "[" and "]" is treated as a JSON array from the person
                // picker. Any other value, including an empty or invalid string, is left untouched
                // by this loop.
                if (ValidateUtil.isStringValid(nameValue) && nameValue.startsWith("[") && nameValue.endsWith("]")) {
                    flag = true;
                }

                //如果formatValue不为空，不需要改变，否则格式化下
                if (ValidateUtil.isStringValid(formatValue)) {
                    if (flag) {
                        //nameValue的值是选人控件带来的，不需要显示
                        item.setNameValue("");
                    }
                } else {
                    //如果formatValue为空，需要把nameValue格式化
                    if (flag) {
                        // Only the first key of each object is read, and objects with no keys are
                        // skipped. For [{"k":"A"},{"k":"B"}] the result is "A^B^", with a trailing
                        // caret. An empty array "[]" gives an empty formatValue.
                        JSONArray array = JSON.parseArray(nameValue);
                        StringBuilder peopleStr = new StringBuilder();
                        for (int k = 0; k < array.size(); k++) {
                            JSONObject obj = array.getJSONObject(k);
                            Set<String> strings = obj.keySet();
                            if (strings.size() > 0) {
                                String key = strings.iterator().next();
                                peopleStr.append(obj.getString(key)).append("^");
                            }
                        }
                        // The picker's raw JSON is moved out of nameValue so that only the
                        // caret-joined text is shown.
                        item.setFormatValue(peopleStr.toString());
                        //nameValue的值是选人控件带来的，不需要显示
                        item.setNameValue("");
                    }
                }
            }
            addViews();
        };
        startRequest(false);
    }

    private int assetAlterationId;

    /**
     * 根据异动id获取报修内容
     */
    private void getRepairDataByAlterationId() {
        JSONObject req_obj = new JSONObject();
        req_obj.put("alterationId", assetAlterationId);
        Req.setData(req_obj);
        observable = RetrofitManager.builder().getService().repairAssetByAlterationId(Req);
        cb = response -> {
            AssetRepairResultNew assetBean = JSONUtils.toObject(response, AssetRepairResultNew.class);
            // assetId is taken from the response here because this path starts from an alteration
            // id, not an asset id.
            assetId = assetBean.getAssetId();
            listContent = assetBean.getFieldDescList();
            processId = assetBean.getProcess().getId();
            handleContent4Display();
            addViews();
        };
        startRequest(true);
    }

    /**
     * 实验室实验报表内容或者填报内容
     */
    private void getExperimentRecordTableContent(boolean isEditRecord) {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        Req.setData(reqObj);
        // Editing an existing record and creating a new one use different endpoints but the same
        // response shape.
        if (isEditRecord) {
            observable = RetrofitManager.builder().getService().editExperimentRecordContent(Req);
        } else {
            observable = RetrofitManager.builder().getService().newExperimentRecord(Req);
        }
        cb = response -> {
            OAResult2 result = JSONUtils.toObject(response, OAResult2.class);
            //得到processId
            processId = result.getProcessId();
            oaResult = result.getDocHtml();
            listContent = oaResult.getFieldDescs();
            mobileView = oaResult.getMobileView();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    // When true, the report request also carries dateStr, year and term.
    private boolean isFillLater;

    private String dateStr;

    private int year;
    private int term;

    /**
     * 获得学生业务档案的内容
     */
    private void getStuBusinessProfileData() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        reqObj.put("table_id", tableId);
        // creditType is added only when it differs from -1.
        if (creditType != -1) {
            reqObj.put("creditType", creditType);
        }
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().teacherViewStuBusinessProfile(Req);
        cb = response -> {
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), CommonResult.class).getDocHtml();
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            // In view mode every field is marked not writeable before the views are built,
            // whatever the server sent.
            if (!isEdit) {
                for (OAItem item : listContent) {
                    item.setWriteable(false);
                }
            }
            handleContent4Display();
            addViews();
        };
        startRequest(true);
    }

    /**
     * 是否仅仅是查看报表内容，是则只是查看
     */
    private boolean onlyView;
    private int contentId;
    private int publishId;

    /**
     * 获取报表的查看或填报内容
     */
    private void getReportContentData() {
        JSONObject reqObj = new JSONObject();
        Req.setData(reqObj);
        reqObj.put("publishId", publishId);
        // View-only mode sends contentId to the view endpoint. Fill mode sends isFillLater to the
        // edit endpoint, and adds dateStr, year and term only when isFillLater is true.
        if (onlyView) {
            reqObj.put("contentId", contentId);
            observable = RetrofitManager.builder().getService().viewContentHtmlByList(Req);
        } else {
            reqObj.put("isFillLater", isFillLater);
            if (isFillLater) {
                reqObj.put("dateStr", dateStr);
                reqObj.put("year", year);
                reqObj.put("term", term);
            }
            observable = RetrofitManager.builder().getService().editContent4Report(Req);
        }

        cb = response -> {
            BusinessProfileContent content = JSON.parseObject(JSON.toJSONString(response.getData()), BusinessProfileContent.class);
            // Null data shows the empty layout instead of building views.
            if (content != null) {
                oaResult = content.getDocHtml();
                mobileView = oaResult.getMobileView();
                listContent = oaResult.getFieldDescs();
                handleContent4Display();
                addViews();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    /**
     * 获取业务档案的编辑内容，可编辑时只显示提交按钮
     */
    private void getBusinessProfileContent() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        reqObj.put("table_id", tableId);
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().editContent(Req);

        cb = response -> {
            BusinessProfileContent content = JSON.parseObject(JSON.toJSONString(response.getData()), BusinessProfileContent.class);
            if (content != null) {
                // When the content is not view-only, the submit button is the only action shown.
                // The draft buttons are hidden and the button row is made visible.
                if (!content.isView()) {
                    btnSubmit.setVisibility(View.VISIBLE);
                    btnSaveDraft.setVisibility(View.GONE);
                    btnDeleteDraft.setVisibility(View.GONE);
                    llButton.setVisibility(View.VISIBLE);
                }
                oaResult = content.getDocHtml();
                mobileView = oaResult.getMobileView();
                listContent = oaResult.getFieldDescs();
                handleContent4Display();
                addViews();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void getTableFillTaskContent() {
        JSONObject object = new JSONObject();
        object.put("tableId", tableId);
        object.put("belongType", belongType);
        object.put("id", personId);
        object.put("name", personName);
        object.put("category", groupId);
        object.put("categoryName", groupName);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().findWritableDocHtml(Req);
        cb = response -> {
            // parseObject is the static method inherited from JSON, so calling it through
            // JSONArray still parses a single object.
            FillTaskContent oaResult2 = JSONArray.parseObject(JSON.toJSONString(response.getData()), FillTaskContent.class);
            this.oaResult = oaResult2.getDocHtml();
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = this.oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(true);
    }

    private void getTeacherBaseProfileData() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        Req.setData(reqObj);
        if (isEdit) {
            if (isMyself) {
                observable = RetrofitManager.builder().getService().editMyBaseProfile(Req);
            } else {
                observable = RetrofitManager.builder().getService().editOtherTeacherBaseProfile(Req);
            }
        }
        cb = response -> {
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), OAResult.class);
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 获取学生的基本信息
     */
    private void getStuBaseProfileData() {
        JSONObject reqObj = new JSONObject();
        Req.setData(reqObj);
        //判断是否是学生端还是教师端
        if (isTeacher) {
            //判断是查看还是编辑学生的基本信息
            if (!isEdit) {
                //教师端只有查看
                reqObj.put("student_id", stuId);
                observable = RetrofitManager.builder().getService().teacherViewStuBaseProfile(Req);
            }
        } else {
            if (isEdit) {
                observable = RetrofitManager.builder().getService().stuEditBaseProfile(Req);
            }
        }
        cb = response -> {
            oaResult = JSONUtils.toObject(response, OAResult.class);
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(true);
    }

    /**
     * 获取物资录入内容
     */
    private void getDangerInputContent() {
        JSONObject req_obj = new JSONObject();
        req_obj.put("materialId", id);
        Req.setData(req_obj);
        observable = RetrofitManager.builder().getService().addMaterialAsset(Req);
        cb = response -> {
            //解析oa文档
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), OAResult2.class).getDocHtml();
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 任务分组页面进入OA内容
     */
    private String projectId;
    private String planId;
    private String subjectName;
    private int subjectId;

    /**
     * 获取任务分组内容
     */
    private void getTaskGroupContent() {
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        //根据操作类型选择接口
        switch (realOperation) {
            case "新增":
                jsonObject.put("project_id", projectId);
                jsonObject.put("plan_id", planId);
                jsonObject.put("subject_id", subjectId);
                jsonObject.put("subject_name", subjectName);
                jsonObject.put("tableId", tableId);
                observable = RetrofitManager.builder().getService().addTaskGroup(Req);
                break;
            case "编辑":
                jsonObject.put("id", stringId);
                jsonObject.put("edit_type", editType);
                jsonObject.put("is_view", false);
                observable = RetrofitManager.builder().getService().editTaskGroup(Req);
                break;
            // "审核" sends the same request as "查看": the same edit endpoint with is_view true. Only
            // "编辑" sends is_view false.
            case "审核":
                jsonObject.put("id", stringId);
                jsonObject.put("edit_type", editType);
                jsonObject.put("is_view", true);
                observable = RetrofitManager.builder().getService().editTaskGroup(Req);
                break;
            case "查看":
                jsonObject.put("id", stringId);
                jsonObject.put("edit_type", editType);
                jsonObject.put("is_view", true);
                observable = RetrofitManager.builder().getService().editTaskGroup(Req);
                break;
        }
        cb = response -> {
            String data = JSON.toJSONString(response.getData());
            // Only the "新增" response wraps the document, in TaskGroupAddResult, which also carries
            // tableType. The other operations return an OAResult directly.
            if (realOperation.equals("新增")) {
                TaskGroupAddResult result = JSON.parseObject(data, TaskGroupAddResult.class);
                oaResult = result.getDocHtml();
                tableType = result.getTableType();
            } else {
                oaResult = JSON.parseObject(data, OAResult.class);
            }
            processId = oaResult.getProcessId();
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(true);
    }

    /**
     * 任务的进入录入状态
     */
    private void getTaskEnterContent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("subject_name", subjectName);
        jsonObject.put("subject_id", subjectId);
        jsonObject.put("tableId", tableId);
        jsonObject.put("plan_id", planId);
        jsonObject.put("project_id", projectId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTaskInputContent(Req);
        cb = response -> {
            TaskContentResult result = JSON.parseObject(JSON.toJSONString(response.getData()), TaskContentResult.class);
            // tableType and processId are stored before isOk is checked, so they are set even when
            // the content is rejected.
            tableType = result.getTableType();
            processId = result.getProcessId();
            // When the result is not ok, the button row is hidden and the empty layout is shown.
            // When it is ok but docHtml is null, nothing is drawn and no empty layout is shown.
            if (result.isOk()) {
                OAResult data = result.getDocHtml();
                if (data != null) {
                    setTitle(data.getTitle());
                    mobileView = data.getMobileView();
                    listContent = data.getFieldDescs();
                    handleContent4Display();
                    addViews();
                }
            } else {
                llButton.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private int belongType;
    private String groupId;
    private String groupName;
    private String personId;
    private String personName;


    // The parameter id shadows the field id. The request uses the parameter, and the field is left
    // unchanged.
    public void viewContent(Integer id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("contentId", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().viewOaTableNew(Req);
        cb = response -> {
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), OAResult.class);
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 获取新增档案的内容
     */
    private void getNewProfileContent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        Req.setData(jsonObject);
        if (isTeacher) {
            observable = RetrofitManager.builder().
                    getService().teacherTableAddNew(Req);
        } else {
            observable = RetrofitManager.builder().
                    getService().addStuProfile(Req);
        }
        cb = response -> {
            String data = JSON.toJSONString(response.getData());
            // A userType of 3 gets the document at the top level of the data. Every other userType
            // reads it from the docHtml of CommonResponseData.
            if (userType == 3) {
                oaResult = JSON.parseObject(data, OAResult.class);
            } else {
                //其他角色使用CommonResponseData内层获取
                oaResult = JSON.parseObject(data, CommonResponseData.class).getDocHtml();
            }
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    private void getProfileContent() {
        JSONObject jsonObject = new JSONObject();
        // Teacher requests use the key tableId, and student requests use table_id. creditType is
        // sent only for students, and only when it is not null and not -1.
        if (isTeacher) {
            jsonObject.put("tableId", tableId);
        } else {
            jsonObject.put("table_id", tableId);
            // -1 is the "no credit type" marker. It is left out of the request rather than sent.
            if (creditType != null && creditType != -1) {
                jsonObject.put("creditType", creditType);
            }
        }
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        if (isTeacher) {
            observable = RetrofitManager.builder().
                    getService().editTeacherProfile(Req);
        } else {
            observable = RetrofitManager.builder().
                    getService().editStuProfile(Req);
        }
        cb = response -> {
            String data = JSON.toJSONString(response.getData());
            // Teacher responses are parsed directly as OAResult, and student responses are
            // unwrapped from CommonResponseData. The same split is used in getBaseProfileContent.
            if (isTeacher) {
                oaResult = JSON.parseObject(data, OAResult.class);
            } else {
                //其他角色使用CommonResponseData内层获取
                oaResult = JSON.parseObject(data, CommonResponseData.class).getDocHtml();
            }
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 基本档案内容，教师端区分自己与他人，学生端编辑自己的
     */
    private void getBaseProfileContent() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        Req.setData(reqObj);
        if (isTeacher) {
            if (isMyself) {
                observable = RetrofitManager.builder().getService().editMyBaseProfile(Req);
            } else {
                observable = RetrofitManager.builder().getService().editOtherTeacherBaseProfile(Req);
            }
        } else {
            observable = RetrofitManager.builder().getService().stuEditBaseProfile(Req);
        }

        cb = response -> {
            String data = JSON.toJSONString(response.getData());
            if (isTeacher) {
                oaResult = JSON.parseObject(data, OAResult.class);
            } else {
                oaResult = JSON.parseObject(data, CommonResponseData.class).getDocHtml();
            }
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 新版本获取编辑页面内容
     */
    private void getNewOAContent() {
        JSONObject reqObj = new JSONObject();
        // A non-empty fieldMapping selects the quote endpoint. That request sends id, mapping and
        // the camel-case key processId. Otherwise only the snake-case key process_id is sent.
        // has_draft is sent as true on both paths.
        if (ValidateUtil.isStringValid(fieldMapping)) {
            reqObj.put("id", id);
            reqObj.put("mapping", fieldMapping);
            reqObj.put("processId", processId);
        } else {
            reqObj.put("process_id", processId);
        }
        reqObj.put("has_draft", true);
        Req.setData(reqObj);
        if (ValidateUtil.isStringValid(fieldMapping)) {
            observable = RetrofitManager.builder().getService().
                    editQuoteTaskNew(Req);
        } else {
            observable = RetrofitManager.builder().getService().
                    editTaskNew(Req);
        }
        cb = response -> {
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), OAResult.class);
            setTitle(oaResult.getTitle());
            // tableId is replaced by the value in the response, so later uses of tableId follow
            // the loaded document, not the value the screen started with.
            tableId = oaResult.getTableId();
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 获取查询页面内容
     *
     * @param isNew 是否使用新版接口
     */
    private void getQueryOAContent(boolean isNew) {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        Req.setData(reqObj);
        if (isNew) {
            observable = RetrofitManager.builder().getService().editTaskQueryNew(Req);
        } else {
            observable = RetrofitManager.builder().getService().editTaskContent(Req);
        }
        cb = response -> {
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), OAResult.class);
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
            // The resend check runs only after the views have been built from the queried content.
            checkCanSendAgain();
        };
        startRequest(false);
    }

    /**
     * 获取查阅内容
     */
    public void getReadOAContent() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("id", id);
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().duplicateReadNew(Req);
        cb = response -> {
            oaResult = JSON.parseObject(JSON.toJSONString(response.getData()), OAResult.class);
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    /**
     * 获取协会成员审核内容
     */
    private void getAuditAssocMemberContent() {
        JSONObject object = new JSONObject();
        object.put("contentId", contentId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().checkOaAssocMemberNew(Req);
        cb = response -> {
            CommonResult result = JSON.parseObject(JSON.toJSONString(response.getData()), CommonResult.class);
            oaResult = result.getDocHtml();
            // id is overwritten with the process id from this response, so any later request that
            // sends id will send the process id.
            id = result.getProcessId();
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            handleContent4Display();
            addViews();
        };
        startRequest(true);
    }

    private OAResult oaResult;
    // This starts as an empty list, so the field list is not null before any response has arrived.
    private List<OAItem> listContent = new ArrayList<>();
    private List<OAResult.MobileView> mobileView;

    // This is an Integer, so it can be null until a response sets it. getNewOAContent sends it as
    // it stands.
    private Integer processId;
    private int tableId;
    private int stuId;

    private int userType;

    private int id;
    private int tableType;

    /**
     * true：为教师端界面跳转；false：为学生端界面跳转
     */
    private boolean isTeacher;

    /**
     * true：为编辑状态；false：为查看状态
     */
    private boolean isEdit;

    /**
     * true：为查看自己的报表信息；false：为查看别人的报表信息
     */
    private boolean isMyself;

    private String editType;
    private String stringId;
    // One of "新增", "编辑", "审核" or "查看". It selects the task-group endpoint and how the response is
    // parsed.
    private String realOperation;
    // When non-empty, the quote endpoint is used to load the editable content.
    private String fieldMapping;

    // An Integer whose value -1 means no credit type is sent.
    private Integer creditType;

    private Button btnSaveDraft;
    private Button btnDeleteDraft;
    private Button btnSubmit;
    private LinearLayout llButton;

}
