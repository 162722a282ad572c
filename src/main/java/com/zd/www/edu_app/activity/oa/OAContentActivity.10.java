package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.bean.CheckRequireResult;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.UploadInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.InputAuditContentPopup;
import java.util.ArrayList;
import java.util.List;

/**
 * This screen edits or views an OA form held in listContent. The operation string decides which
 * request each button sends. Every request method fills Req, sets observable and cb, then calls
 * startRequest(true).
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private String operation;//作为区分不同类型时的一个标志
    private String realOperation;//作为同一个module中又有不同操作的区分标志
    private OAResult oaResult;

    // 任务相关
    private int tableType;
    private int tableId;//格式表Id
    private Integer processId;//流程Id
    private int subjectType;
    private int subjectId;
    private String subjectName;
    private String planId;
    private String projectId;
    private BasePopupView taskScorePopup;// 任务审核时输入分数的弹窗


    private int id;// 编辑、审核记录、查看html报告等用到的id
    private String stringId;// 任务组Id
    private int stuId;
    private Integer creditType;
    private int contentId;// html查看时用到
    private boolean isTeacher;

    // 记录表相关
    private int publishId;
    private boolean isFillLater;
    private String dateStr;
    private int year;
    private int term;
    private boolean isMyself;


    // These bounds are used only for task audit scoring, which is shown in the range text and
    // checked on input.
    private double minScore4TaskAudit;// 任务审核分值范围下限
    private double maxScore4TaskAudit;// 任务审核分值范围上限

    private int uploadAmount;
    // This starts empty, so it is never null even before any content is loaded.
    private List<OAItem> listContent = new ArrayList<>();

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_flow:
                getOAFlow();
                break;
            case R.id.btn_view_html:
                getPrintData();
                break;
            case R.id.btn_save_draft:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定保存草稿？", "确定", v1 -> {
                    // Saving a draft skips checkRequire, so a draft may be incomplete. The content
                    // is still prepared first, because the upload count below is read from
                    // listContent.
                    handleContent4Submit();
                    UploadInfo uploadInfo = OAHelper.getUploadInfo(listContent);
                    uploadAmount = uploadInfo.getAmount();
                    // If anything is waiting to upload, the draft is not saved here. SaveDraft
                    // runs directly only when the upload count is zero. The second argument is
                    // false here and true on the submit path.
                    if (uploadAmount > 0) {
                        uploadImagesBeforeSubmit(uploadInfo, false);
                    } else {
                        saveDraft();
                    }
                });
                break;
            case R.id.btn_delete_draft:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除草稿？", "确定", v1 -> deleteDraft());
                break;
            case R.id.btn_send_again:
                findOANextProcessForSendAgain();
                break;
            case R.id.btn_submit:
                // The content is prepared before checkRequire, so the required-field check sees
                // the processed listContent.
                handleContent4Submit();
                // Required fields are checked before the confirm dialog. The upload count is taken
                // only after the user confirms.
                CheckRequireResult result = checkRequire();
                if (result.isAllRequiredFinished()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该工作？", "确定", v1 -> {
                        UploadInfo uploadInfo = OAHelper.getUploadInfo(listContent);
                        uploadAmount = uploadInfo.getAmount();
                        if (uploadAmount > 0) {
                            uploadImagesBeforeSubmit(uploadInfo, true);
                        } else {
                            submit();
                        }
                    });
                } else {
                    UiUtils.showKnowPopup(context, result.getMsg());
                }
                break;
            case R.id.btn_agree://任务审核，组审核
                // A switch on a String throws NullPointerException when the string is null.
                // Operation must be set before the agree or reject buttons can be used.
                switch (operation) {
                    case "view_task":
                        // A maximum of -999.0 means the task has no score range, so the task is
                        // approved with a null score and no score prompt is shown.
                        if (maxScore4TaskAudit == -999.0) {
                            auditTask(true, null, null);
                        } else {
                            String extraText = "最小分值：" + minScore4TaskAudit + "，最大分值：" + maxScore4TaskAudit;
                            OAContentActivity activity = this;
                            // The input is prefilled with the maximum as text, so a maximum of
                            // 100.0 shows "100.0" and can be accepted unchanged.
                            taskScorePopup = UiUtils.showInputPopup(context, "审核评分", extraText, "请填写评分", maxScore4TaskAudit + ""
                                    , input -> {
                                        try {
                                            double number = Double.parseDouble(input);
                                            // The range is inclusive. With a minimum of 0 and a
                                            // maximum of 100, both 0 and 100 pass but 100.5 is
                                            // rejected. The popup stays open so the user can
                                            // correct the value.
                                            if (number < activity.minScore4TaskAudit || number > activity.maxScore4TaskAudit) {
                                                UiUtils.showKnowPopup(activity.context, "请输入在评分范围内的数值");
                                                return;
                                            }
                                            // The popup is dismissed only after the value passes
                                            // the range check.
                                            activity.taskScorePopup.dismiss();
                                            activity.auditTask(true, null, number);
                                        } catch (Exception e) {
                                            UiUtils.showKnowPopup(activity.context, "请输入有效内容");
                                        }
                                    });
                        }
                        break;
                    case "task_group":
                        auditTaskGroup(true, null);
                        break;
                }
                break;
            case R.id.btn_disagree://任务驳回，组驳回
                switch (operation) {
                    case "view_task":
                        // Rejection first collects an opinion text in a popup. The task rejection
                        // then passes a null score.
                        UiUtils.showCustomPopup(context, new InputAuditContentPopup(context, s1 -> auditTask(false, s1, null)));
                        break;
                    case "task_group":
                        UiUtils.showCustomPopup(context, new InputAuditContentPopup(context, s1 -> auditTaskGroup(false, s1)));
                        break;
                }
                break;
        }
    }

    private void getPrintData() {
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        switch (operation) {
            case "view_profile":// 查看全部资料
                jsonObject.put("id", id);
                if (isTeacher) {
                    // The teacher and student endpoints take the table id under different keys,
                    // tableId and table_id.
                    jsonObject.put("tableId", tableId);
                    observable = RetrofitManager.builder().getService().teacherTableEditHtml(Req);
                } else {
                    jsonObject.put("table_id", tableId);
                    // A creditType of null or -1 means no credit type, and then the key is left
                    // out.
                    if (creditType != null && creditType != -1) {
                        jsonObject.put("creditType", creditType);
                    }
                    observable = RetrofitManager.builder().getService().editStuProfileHtml(Req);
                }
                break;
            case "add_profile":// 新增
                jsonObject.put("tableId", tableId);
                if (isTeacher) {
                    observable = RetrofitManager.builder().getService().teacherTableAddNew(Req);
                } else {
                    observable = RetrofitManager.builder().getService().addStuProfile(Req);
                }
                break;
            case "update_profile":// 编辑
                jsonObject.put("id", id);
                if (isTeacher) {
                    jsonObject.put("tableId", tableId);
                    observable = RetrofitManager.builder().getService().teacherTableEditHtml(Req);
                } else {
                    jsonObject.put("table_id", tableId);
                    if (creditType != null && creditType != -1) {
                        jsonObject.put("creditType", creditType);
                    }
                    observable = RetrofitManager.builder().getService().editStuProfileHtml(Req);
                }
                break;
            // These two operations set no request here.
            case "teacher_base_profile":// 编辑 教师基础信息
            case "teacher_business_profile":
                break;
            case "edit_base_profile":
                if (isTeacher) {
                    if (isMyself) {
                        jsonObject.put("id", id);
                        observable = RetrofitManager.builder().getService().viewTeacherBaseProfilePrint(Req);
                    } else {
                        jsonObject.put("id", id);
                        observable = RetrofitManager.builder().getService().viewTeacherBaseProfilePrint2(Req);
                    }
                } else {
                    // The student's own base-profile print sends an empty data object with no id.
                    observable = RetrofitManager.builder().getService().viewStuBaseProfilePrint2(Req);
                }
                break;
            case "edit_business_profile":
                jsonObject.put("id", id);
                jsonObject.put("table_id", tableId);
                observable = RetrofitManager.builder().getService().viewTeacherBusinessProfilePrint(Req);
                break;
            case "stu_base_profile":
                jsonObject.put("student_id", stuId);
                observable = RetrofitManager.builder().getService().teacherViewStuBaseProfilePrint(Req);
                break;
            case "stu_business_profile":
                if (isTeacher) {
                    jsonObject.put("id", id);
                    jsonObject.put("table_id", tableId);
                    if (creditType != -1) {
                        jsonObject.put("creditType", creditType);
                    }
                    observable = RetrofitManager.builder().getService().teacherViewStuBusinessProfilePrint(Req);
                }
                break;
            case "query_work":
                jsonObject.put("id", id);
                observable = RetrofitManager.builder().getService().getViewHtmlByTableRecord(Req);
                break;
            case "query_work_me_start":
                // This sends the record id under the contentId key to the same endpoint used by
                // view_experiment_table.
                jsonObject.put("contentId", id);
                observable = RetrofitManager.builder().getService().getViewHtmlByContentId(Req);
                break;
            case "read_work":
                jsonObject.put("id", id);
                observable = RetrofitManager.builder().getService().getViewHtmlByDuplicateId(Req);
                break;
            case "view_experiment_table":
                jsonObject.put("contentId", contentId);
                observable = RetrofitManager.builder().getService().getViewHtmlByContentId(Req);
                break;
            case "todo_work":
                jsonObject.put("id", id);
                observable = RetrofitManager.builder().getService().getViewHtmlByTableRecord(Req);
                break;
            default:
                break;
        }
        OAContentActivity activity = this;
        cb = rsp -> {
            String html;
            // The print data comes back either as the HTML string itself or as an object with an
            // "html" field. The object is read by serialising it and parsing it again.
            if (rsp.getData() instanceof String) {
                html = (String) rsp.getData();
            } else {
                html = JSONObject.parseObject(JSON.toJSONString(rsp.getData())).getString("html");
            }
            // When the HTML is empty or invalid, nothing is opened.
            if (ValidateUtil.isStringValid(html)) {
                Intent intent = new Intent(activity.context, RichTextActivity.class);
                intent.putExtra("title", "打印稿查看");
                intent.putExtra("rich_text", html);
                activity.startActivity(intent);
            }
        };
        startRequest(true);
    }

    /**
     * 任务组的分别审核动作
     *
     * @param isAgree 是否通过
     */
    private void auditTaskGroup(boolean isAgree, String evaluate) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", stringId);
        jsonObject.put("audit", isAgree);
        // Evaluate is null when approving and holds the entered opinion when rejecting.
        jsonObject.put("evaluate", evaluate);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().auditGroup(Req);
        OAContentActivity activity = this;
        cb = r -> {
            UiUtils.showSuccess(activity.context, "审核成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 最终提交时
     */
    private void submit() {
        // Operation values that are not listed here do nothing on submit.
        switch (operation) {
            case "new_experiment_record_table":// 实验记录表提交
                findExperimentNextProcess();
                break;
            case "fill_table_task":// 任务填报
                submitWritable();
                break;
            case "fill_report": // 准备提交报表内容
                updateReport();
                break;
            case "edit_experiment_record":// 实验记录表编辑
                updateExperiment();
                break;
            case "fill_todo_task":// 审核填报
                submitTodoTask();
                break;
            case "view_task":
                updateTask();
                break;
            case "edit_base_profile":
                updateBaseProfile();
                break;
            case "edit_business_profile":
                updateBusinessProfile();
                break;
            case "copy_experiment_notice":// 实验记录复制通知表
                findCopyExperimentNoticeNextProcess();
                break;
            case "view_experiment_table":// 查询当前实验当前流程的下个流程人员
            case "asset_repair":// 调用查询下个流程的人员接口
            case "asset_repair_by_alteration_id":// 调用查询下个流程的人员接口
            case "association_apply"://调用查询下一流程的人员接口
                findOANextProcess();
                break;
            case "audit_association_member"://社团成员审核
            case "audit_assoc_member":
                findTodoOANextProcess();
                break;
            case "edit_history"://历史审核编辑
                updateHistory();
                break;
            case "add_profile":// 资料信息新增
                saveProfile();
                break;
            case "update_profile":// 资料信息修改
                updateProfile();
                break;
            case "edit_handled_task"://已办任务更新
                updateHandled();
                break;
            case "task_input":// 任务录入
                submitTaskEnter(null);
                break;
            case "task_group":// 任务组录入、更新
                // Only a new task group with table type 3 looks up the next process first. Every
                // other case submits with a null process. RealOperation must be non-null here.
                if (realOperation.equals("新增") && tableType == 3) {
                    findNextProcess4TaskGroup();
                } else {
                    submitTaskGroup(null);
                }
                break;
            case "todo_work":
            case "add_work":
            case "oa_with_data"://直接调用下一流程接口
            case "add_open_lesson_listen_record"://公开课听课记录
            case "add_edu_message_forward":
                findOANextProcess();
                break;
            case "danger_input":
                saveAsset();
                break;
            // This returns oaResult to the caller as a JSON string under "result" without any
            // request.
            case "online_course_appraise":
                Intent intent = new Intent();
                intent.putExtra("result", JSON.toJSONString(oaResult));
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 隐患录入的资产保存
     */
    private void saveAsset() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("materialId", id);
        jsonObject.put("fieldDescs", listContent);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().saveAsset4Danger(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "操作成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 实验记录表编辑
     */
    private void updateExperiment() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("fieldDescs", listContent);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateExperimentRecordContent(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "提交成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 任务录入，查询下一流程的人员，用于任务组
     */
    private void findNextProcess4TaskGroup() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("process_id", processId);
        // Here fieldDescs is sent as a JSON string. SaveAsset, updateExperiment and the experiment
        // lookups put the list object itself instead.
        jsonObject.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findTaskNewProcessNextNew(Req);
        OAContentActivity activity = this;
        cb = rsp -> activity.submitTaskGroup(JSON.parseObject(JSON.toJSONString(rsp.getData()), OAProcess.class));
        startRequest(true);
    }

    /**
     * 任务组的新增和修改
     *
     * @param process 下一流程的数据
     */
    private void submitTaskGroup(OAProcess process) {
        JSONObject jsonObject = new JSONObject();
        Req.setData(jsonObject);
        switch (realOperation) {
            case "新增":
                jsonObject.put("tableId", tableId);
                jsonObject.put("table_type", tableType);
                jsonObject.put("subject_type", subjectType);
                jsonObject.put("subject_id", subjectId);
                jsonObject.put("subject_name", subjectName);
                jsonObject.put("plan_id", planId);
                jsonObject.put("project_id", projectId);
                jsonObject.put("fieldDescs", JSON.toJSONString(listContent));
                // This branch reads process. It is non-null only on the findNextProcess4TaskGroup
                // path, which applies the same "新增" and table type 3 condition.
                if (tableType == 3) {
                    // The process id is taken from oaResult here, not from the processId field
                    // that the lookup sent.
                    jsonObject.put("process_id", oaResult.getProcessId());
                    jsonObject.put("processes", JSON.toJSONString(process.getProcessNexts()));
                    jsonObject.put("content", process.getContent());
                    jsonObject.put("copyPerson", process.getCopyPerson());
                    jsonObject.put("autoIndexUpdate", process.isAutoIndexUpdate());
                }
                observable = RetrofitManager.builder().getService().saveTaskGroup(Req);
                break;
            case "编辑":
                jsonObject.put("id", stringId);
                jsonObject.put("fieldDescs", JSON.toJSONString(listContent));
                observable = RetrofitManager.builder().getService().updateTaskGroup(Req);
                break;
        }
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "操作成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 业务信息编辑
     */
    private void updateBusinessProfile() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("fieldDescs", JSON.toJSONString(listContent));
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateContent(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "修改成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 记录表填报
     */
    private void updateReport() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("publishId", publishId);
        jsonObject.put("tableId", tableId);
        // This path always submits the report as final, never as a draft.
        jsonObject.put("isDraft", false);
        jsonObject.put("fieldDescs", JSON.toJSONString(listContent));
        jsonObject.put("isFillLater", isFillLater);
        // The fill-later date, year and term are sent only when isFillLater is true.
        if (isFillLater) {
            jsonObject.put("dateStr", dateStr);
            jsonObject.put("year", year);
            jsonObject.put("term", term);
        }
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateReportContent(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "提交成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 实验记录表查询下一流程
     */
    private void findExperimentNextProcess() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("process_id", processId);
        jsonObject.put("fieldDescs", listContent);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findExperimentProcessNext(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            String d = JSON.toJSONString(rsp.getData());
            OAProcess process = JSON.parseObject(d, OAProcess.class);
            // When the next step is automatic only or has a single person, it is submitted at
            // once. Otherwise the user chooses in OAProcessActivity, which receives the raw
            // next-process JSON and is started with request code 100.
            if (activity.checkIsOnlyAuto(process) || activity.checkOnlyOnePerson(process)) {
                activity.submitExperimentTable(process);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nextData", d);
                intent.putExtra("isNew", true);
                intent.putExtra("experiment_record_id", activity.id);
                intent.setClass(activity.context, OAProcessActivity.class);
                activity.startActivityForResult(intent, 100);
            }
        };
        startRequest(true);
    }

    /**
     * 提交实验流程
     *
     * @param process 下一流程内容
     */
    private void submitExperimentTable(OAProcess process) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("experimentRecordId", id);
        jsonObject.put("process_id", process.getProcessId());
        jsonObject.put("autoIndexUpdate", process.isAutoIndexUpdate());
        jsonObject.put("content", process.getContent());
        jsonObject.put("copyPerson", process.getCopyPerson());
        jsonObject.put("processes", JSON.toJSONString(process.getProcessNexts()));
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().submitExperimentRecordNew(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "操作成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }

    /**
     * 复制实验通知表查询下一流程数据，之后直接提交
     */
    private void findCopyExperimentNoticeNextProcess() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("process_id", processId);
        jsonObject.put("fieldDescs", listContent);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findExperimentProcessNext(Req);
        OAContentActivity activity = this;
        // The copied notice table is always submitted with the returned process. No
        // person-selection screen is shown.
        cb = rsp -> activity.submitCopyExperimentNoticeTable(JSON.parseObject(JSON.toJSONString(rsp.getData()),
                OAProcess.class));
        startRequest(true);
    }

    /**
     * 提交复制的通知表
     *
     * @param process 下一流程人员的数据
     */
    private void submitCopyExperimentNoticeTable(OAProcess process) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("process_id", process.getProcessId());
        jsonObject.put("content", process.getContent());
        jsonObject.put("copyPerson", process.getCopyPerson());
        jsonObject.put("processes", JSON.toJSONString(process.getProcessNexts()));
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().submitExperimentNoticeNew(Req);
        OAContentActivity activity = this;
        cb = rsp -> {
            UiUtils.showSuccess(activity.context, "操作成功");
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
        };
        startRequest(true);
    }
}
