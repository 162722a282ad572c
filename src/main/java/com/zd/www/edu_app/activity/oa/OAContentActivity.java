package com.zd.www.edu_app.activity.oa;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.view.custom_popup.CenterForUploadPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentPopup;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements
        BGASortableNinePhotoLayout.Delegate {
    // Starts empty so lookups by orderBy work before content arrives. Most branches replace it
    // with a newly parsed list.
    private List<OAItem> listContent = new ArrayList<>();
    private List<OAResult.MobileView> mobileView;
    private OAResult oaResult;
    private LinearLayout llContainer, llButton;
    private Button btnSaveDraft, btnDeleteDraft, btnSubmit, btnFlow,
            btnViewPrint, btnSendAgain, btnAgree, btnDisagree, btnClose;
    private int userType;
    private boolean isTeacher, isNew, isMyself, isEdit, isFillLater, onlyView;
    private String title, operation, realOperation, projectId, idStr,
            fieldMapping, selects;
    // These are boxed so they can be null. Each is assigned only by some branches, and unboxing
    // one that is still null throws.
    private Integer creditType, openLessonId, processId, invoiceType;
    // Primitive fields not read by the chosen branch keep 0, which can look like a real id.
    private int id, belongType, contentId, taskId;
    private String personId, personName;
    private String groupId, groupName;
    private String subjectName, planId;
    private int subjectId, tableId, tableType, typeValue, publishId;
    private int assetId;
    private int assetAlterationId; //资产报修
    private int year, term;
    private String dateStr;
    private int assocId, stuId;
    private int subjectType;
    private String stringId, editType;
    private int uploadAmount;
    private String relateTableItemNameValueDivider = " ; \n";

    private Map<Integer, Integer> rowMap = new HashMap<>();

    //图片九宫格
    private CenterForUploadPopup centerForUploadPopup;
    private BGAPhotoHelper bgaPhotoHelper;

    private UploadInvoicePopup uploadInvoicePopup;

    private double maxScore4TaskAudit, minScore4TaskAudit;
    private BasePopupView taskScorePopup;

    private SelectStudentPopup selectStuPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must come before initView, whose findViewById calls need the inflated layout.
        // initView must run before initData, which changes the visibility of the buttons initView
        // assigns.
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_oa_content);
        initView();
        initData();
    }

    // Linear scan that returns the first item with a matching orderBy, or null when nothing
    // matches or the list is empty.
    public OAItem getItemByOrderby(int orderby) {
        for (int i = 0; i < listContent.size(); i++) {
            OAItem item = listContent.get(i);
            if (item.getOrderBy() == orderby)
                return item;
        }
        return null;
    }

    // Returns 0 when no item has this orderBy, which is the same result as a match at the first
    // position. Callers cannot tell the two apart from the return value.
    public int getItemPositionByOrderby(int orderby) {
        for (int i = 0; i < listContent.size(); i++) {
            OAItem item = listContent.get(i);
            if (item.getOrderBy() == orderby)
                return i;
        }
        return 0;
    }

    private void initView() {
        llContainer = findViewById(R.id.layout_container);
        llButton = findViewById(R.id.ll_button);
        btnSaveDraft = findViewById(R.id.btn_save_draft);
        btnDeleteDraft = findViewById(R.id.btn_delete_draft);
        btnSubmit = findViewById(R.id.btn_submit);
        btnFlow = findViewById(R.id.btn_flow);
        btnViewPrint = findViewById(R.id.btn_view_html);
        btnSendAgain = findViewById(R.id.btn_send_again);
        btnAgree = findViewById(R.id.btn_agree);
        btnDisagree = findViewById(R.id.btn_disagree);
        btnClose = findViewById(R.id.btn_close);
        //监听
        btnClose.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        btnFlow.setOnClickListener(this);
        btnSendAgain.setOnClickListener(this);
        btnViewPrint.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnDeleteDraft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        initStatusLayout((ScrollView) findViewById(R.id.scrollView));
        // The loading layout is shown before initData starts any branch's load.
        statusLayoutManager.showLoadingLayout();
    }

    private void initData() {
        // ConstantsData.loginData must be set before this activity starts; otherwise getType is
        // called on null and throws.
        this.userType = ConstantsData.loginData.getType();
        // user type 3 is a teacher
        isTeacher = userType == 3;
        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        setTitle(title == null ? "" : title);
        operation = intent.getStringExtra("operation");
        // -1 marks an absent extra for most keys read here. Some later branches use 0 instead, for
        // example assetId, subjectId and typeValue, so the "absent" value depends on the key.
        id = intent.getIntExtra("id", -1);
        processId = intent.getIntExtra("process_id", -1);
        processId = intent.getIntExtra("process_id", -1);
        assocId = intent.getIntExtra("association_id", -1); //社团申请
        contentId = intent.getIntExtra("contentId", -1);
        tableId = intent.getIntExtra("tableId", -1);
        taskId = intent.getIntExtra("taskId", -1);
        isNew = intent.getBooleanExtra("isNew", true);
        String json = intent.getStringExtra("json");
        // Switching on a null String throws a NullPointerException, so every caller must pass
        // "operation". A value matching no case keeps the layout's default buttons and starts no
        // load, so the loading layout stays up.
        switch (operation) {
            case "read_work": {
                btnClose.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getReadOAContent();
            }
            break;
            case "add_work": {
                fieldMapping = intent.getStringExtra("fieldMapping");
                setTitle("新建" + title);
                getNewOAContent();
            }
            break;
            case "todo_work": {
                // The flow button appears only when a contentId extra was passed.
                btnFlow.setVisibility(contentId == -1 ? View.GONE : View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getTodoOAContent();
            }
            break;
            case "query_work_me_start": {
                btnFlow.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getQueryOAContent(false);
            }
            break;
            case "query_work": {
                btnFlow.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getQueryOAContent(true);
            }
            break;
            case "view_profile": {
                creditType = intent.getIntExtra("creditType", -1);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnSubmit.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getProfileContent();
            }
            break;
            case "add_profile":
                setTitle("新建" + title);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getNewProfileContent(); //新建
                break;
            case "update_profile":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getProfileContent();
                break;
            case "edit_base_profile": {
                btnSubmit.setVisibility(View.VISIBLE);
                btnViewPrint.setVisibility(View.VISIBLE);
                btnClose.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                isMyself = intent.getBooleanExtra("isMyself", false);
                getBaseProfileContent(); //编辑
            }
            break;
            case "association_apply":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // Content arrives inline as JSON, so no request is made. handleContent4Display
                // runs before addViews, the same order every inline-data branch uses.
                listContent = JSONArray.parseArray(json, OAItem.class);
                handleContent4Display();
                addViews();
                break;
            case "task_input":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                subjectName = intent.getStringExtra("subject_name");
                subjectId = intent.getIntExtra("subject_id", 0);
                // task_input takes tableId from "table_id" with default 0, replacing the value
                // read from "tableId" above.
                tableId = intent.getIntExtra("table_id", 0);
                planId = intent.getStringExtra("plan_id");
                projectId = intent.getStringExtra("project_id");
                typeValue = intent.getIntExtra("type_value", 0);
                selects = intent.getStringExtra("selects");
                getTaskEnterContent();
                break;
            case "asset_repair":
                assetId = intent.getIntExtra("assetId", 0);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getRepairData();
                break;
            case "asset_repair_by_alteration_id":
                setTitle("资产报修");
                assetAlterationId = intent.getIntExtra("alterationId", -1);
                assetId = intent.getIntExtra("assetId", 0);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getRepairDataByAlterationId();
                break;
            case "task_group":
                stringId = intent.getStringExtra("string_id");
                realOperation = intent.getStringExtra("real_operation");
                // realOperation must be present for task_group, since equals is called on it
                // directly. Only "新增" reads the project, plan and subject extras; every other
                // value reads editType instead.
                if (realOperation.equals("新增")) {
                    projectId = intent.getStringExtra("project_id");
                    planId = intent.getStringExtra("plan_id");
                    subjectId = intent.getIntExtra("subject_id", -1);
                    subjectType = intent.getIntExtra("subject_type", -1);
                    subjectName = intent.getStringExtra("subject_name");
                    tableId = intent.getIntExtra("tableId", -1);
                } else
                    editType = intent.getStringExtra("editType");
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // "查看" hides the whole button bar, "审核" swaps submit for agree and disagree, and
                // any other value keeps submit.
                if (realOperation.equals("查看"))
                    llButton.setVisibility(View.GONE);
                else if (realOperation.equals("审核")) {
                    btnSubmit.setVisibility(View.GONE);
                    btnAgree.setVisibility(View.VISIBLE);
                    btnDisagree.setVisibility(View.VISIBLE);
                }
                getTaskGroupContent();
                break;
            case "view_task": {
                setTitle(title);
                // This local realOperation shadows the field, so the field stays null for
                // view_task. A missing "real_operation" extra makes this switch throw a
                // NullPointerException, and a value other than the three cases leaves the buttons
                // as they were.
                String realOperation = intent.getStringExtra("real_operation");
                switch (realOperation) {
                    case "view":
                        llButton.setVisibility(View.GONE);
                        break;
                    case "update":
                        btnSaveDraft.setVisibility(View.GONE);
                        btnDeleteDraft.setVisibility(View.GONE);
                        break;
                    case "audit": {
                        // -999.0 marks a bound the caller did not pass. Both fields are only set
                        // on the audit path and stay 0.0 otherwise.
                        maxScore4TaskAudit = intent.getDoubleExtra("max_score", -999.0);
                        minScore4TaskAudit = intent.getDoubleExtra("min_score", -999.0);
                        btnSaveDraft.setVisibility(View.GONE);
                        btnDeleteDraft.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                        btnAgree.setVisibility(View.VISIBLE);
                        btnDisagree.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                // The "id" extra is read as a String here. If the sender stored a String, the
                // getIntExtra call near the top returns its -1 default, so id only holds a real
                // value for callers that sent an int.
                idStr = intent.getStringExtra("id");
                typeValue = intent.getIntExtra("type_value", 0);
                selects = intent.getStringExtra("selects");
                planId = intent.getStringExtra("plan_id");
                TaskContent content = JSON.parseObject(intent.getStringExtra("data"),
                        TaskContent.class);
                listContent = content.getFieldDescs();
                mobileView = content.getMobileView();
                handleContent4Display();
                addViews();
            }
            break;
            //填报任务表
            case "fill_table_task":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                belongType = intent.getIntExtra("belongType", -1);
                personId = intent.getStringExtra("person_id");
                personName = intent.getStringExtra("person_name");
                groupId = intent.getStringExtra("group_id");
                groupName = intent.getStringExtra("group_name");
                getTableFillTaskContent();
                break;
            //待办事项填报
            case "fill_todo_task":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                String table_json = intent.getStringExtra("table_json");
                listContent = JSON.parseArray(table_json, OAItem.class);
                handleContent4Display();
                addViews();
                break;
            //编辑已办事项
            case "edit_handled_task":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // isView defaults to true, so submit stays visible only when the caller passes
                // false explicitly.
                if (intent.getBooleanExtra("isView", true))
                    btnSubmit.setVisibility(View.GONE);
                String table_content = intent.getStringExtra("table_json");
                listContent = JSON.parseArray(table_content, OAItem.class);
                handleContent4Display();
                addViews();
                break;
            //编辑审核历史
            case "edit_history":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                String table_content1 = intent.getStringExtra("table_json");
                listContent = JSON.parseArray(table_content1, OAItem.class);
                handleContent4Display();
                addViews();
                break;
            case "audit_association_member":
                setTitle(title);
                // assocId is re-read from "assocId" with default 0, replacing the value read
                // earlier from "association_id".
                assocId = intent.getIntExtra("assocId", 0);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                String table_content2 = intent.getStringExtra("table_json");
                listContent = JSON.parseArray(table_content2, OAItem.class);
                handleContent4Display();
                addViews();
                break;
            case "audit_assoc_member":
                assocId = intent.getIntExtra("assocId", 0);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getAuditAssocMemberContent();
                break;
            case "fill_report":
                publishId = intent.getIntExtra("publish_id", -1);
                isFillLater = intent.getBooleanExtra("isFillLater", false);
                onlyView = intent.getBooleanExtra("onlyRead", false);
                dateStr = intent.getStringExtra("dateStr");
                year = intent.getIntExtra("year", -1);
                term = intent.getIntExtra("term", -1);
                btnSubmit.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // Hiding the whole bar overrides the submit visibility set just above.
                if (onlyView)
                    llButton.setVisibility(View.GONE);
                getReportContentData();
                break;
            case "edit_business_profile":
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                getBusinessProfileContent();
                break;
            case "oa_with_data":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                listContent = JSONArray.parseArray(json, OAItem.class);
                handleContent4Display();
                addViews();
                break;
            case "查看OA详情(携带详情json)":
                String content_json = intent.getStringExtra("content_json");
                boolean viewPrint = intent.getBooleanExtra("view_print", false);
                // Without view_print the whole button bar is hidden. With it, printing is the only
                // action offered.
                if (!viewPrint)
                    llButton.setVisibility(View.GONE);
                else {
                    //仅查看打印，不需要提交
                    btnSubmit.setVisibility(View.GONE);
                    btnSaveDraft.setVisibility(View.GONE);
                    btnDeleteDraft.setVisibility(View.GONE);
                    btnViewPrint.setVisibility(View.VISIBLE);
                }
                // content_json may hold either a full OAResult object or a bare array of OAItem.
                // When the object parse throws, the array is parsed instead, and oaResult,
                // mobileView and the title stay unset on that path.
                try {
                    oaResult = JSON.parseObject(content_json, OAResult.class);
                    setTitle(oaResult.getTitle());
                    listContent = oaResult.getFieldDescs();
                    mobileView = oaResult.getMobileView();
                } catch (Exception e) {
                    listContent = JSON.parseArray(content_json, OAItem.class);
                }
                handleContent4Display();
                addViews();
                break;
            case "查看OA详情(通过id)":
                llButton.setVisibility(View.GONE);
                // viewContent gets the int id, which is -1 when the extra was absent or not stored
                // as an int.
                viewContent(id);
                break;
            case "view_experiment_table":
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnViewPrint.setVisibility(View.VISIBLE);
                btnFlow.setVisibility(View.VISIBLE);
                String content_json1 = intent.getStringExtra("content_json");
                oaResult = JSON.parseObject(content_json1, OAResult.class);
                listContent = oaResult.getFieldDescs();
                mobileView = oaResult.getMobileView();
                handleContent4Display();
                addViews();
                break;
            case "copy_experiment_notice": {
                setTitle("复制实验通知单");
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // processId is re-read from "processId", a different key from "process_id" above.
                // If that extra is absent it becomes -1 again.
                processId = intent.getIntExtra("processId", -1);
                String content_json2 = intent.getStringExtra("content_json");
                oaResult = JSON.parseObject(content_json2, OAResult.class);
                listContent = oaResult.getFieldDescs();
                mobileView = oaResult.getMobileView();
                handleContent4Display();
                addViews();
            }
            break;
            case "new_experiment_record_table":
                setTitle("新建实验记录单");
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getExperimentRecordTableContent(false);
                break;
            case "edit_experiment_record":
                btnSubmit.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getExperimentRecordTableContent(true);
                break;
            case "danger_input":
                btnSubmit.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getDangerInputContent();
                break;
            case "stu_base_profile": {
                btnViewPrint.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                stuId = intent.getIntExtra("stuId", -1);
                isEdit = intent.getBooleanExtra("isEdit", false);
                // Submit is shown only when the caller asked for edit mode.
                btnSubmit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                getStuBaseProfileData();
            }
            break;
            case "stu_business_profile":
                btnViewPrint.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                isEdit = intent.getBooleanExtra("isEdit", false);
                btnSubmit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                creditType = intent.getIntExtra("creditType", -1);
                getStuBusinessProfileData();
                break;
            case "teacher_base_profile": //教师卡片-基本信息
                btnViewPrint.setVisibility(View.VISIBLE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                isEdit = intent.getBooleanExtra("isEdit", false);
                btnSubmit.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                isMyself = intent.getBooleanExtra("isMyself", false);
                getTeacherBaseProfileData();
                break;
            case "teacher_business_profile": //教师卡片-业务档案
                btnViewPrint.setVisibility(View.VISIBLE);
                // This branch reads the "edit" key, not "isEdit" as the other profile branches do.
                boolean edit = intent.getBooleanExtra("edit", false);
                btnSubmit.setVisibility(edit ? View.VISIBLE : View.GONE);
                break;
            case "online_course_appraise": {
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                String content_json2 = intent.getStringExtra("content_json");
                oaResult = JSON.parseObject(content_json2, OAResult.class);
                setTitle(oaResult.getTitle());
                onlyView = intent.getBooleanExtra("onlyView", false);
                if (onlyView)
                    btnSubmit.setVisibility(View.GONE);
                // tableId comes from the parsed result here, replacing the "tableId" extra read at
                // the top.
                tableId = oaResult.getTableId();
                mobileView = oaResult.getMobileView();
                listContent = oaResult.getFieldDescs();
                handleContent4Display();
                addViews();
            }
            break;
            case "add_open_lesson_listen_record": {
                setTitle("添加听课记录");
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                openLessonId = intent.getIntExtra("openLessonId", -1);
                processId = intent.getIntExtra("processId", -1);
                String content_json2 = intent.getStringExtra("content_json");
                oaResult = JSON.parseObject(content_json2, OAResult.class);
                listContent = oaResult.getFieldDescs();
                mobileView = oaResult.getMobileView();
                handleContent4Display();
                addViews();
            }
            break;
            case "add_edu_message_forward": {
                setTitle("发起收文转发");
                processId = intent.getIntExtra("processId", -1);
                String content_json2 = intent.getStringExtra("content_json");
                oaResult = JSON.parseObject(content_json2, OAResult.class);
                listContent = oaResult.getFieldDescs();
                mobileView = oaResult.getMobileView();
                handleContent4Display();
                addViews();
            }
            break;
        }
    }
}
