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
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.bean.AssetRepairResult;
import com.zd.www.edu_app.bean.AssetRepairResultNew;
import com.zd.www.edu_app.bean.BusinessProfileContent;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.FillTaskContent;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.TaskContentResult;
import com.zd.www.edu_app.bean.TaskGroupAddResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.Set;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.zd.www.edu_app.bean.OAItemColumn;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.bumptech.glide.Glide;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DcRspHead;
import com.zd.www.edu_app.bean.SignForWordBean;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.text.TextUtils;
import com.zd.www.edu_app.bean.RelatedResultNew;
import com.zd.www.edu_app.utils.CheckFormatUtil;
import com.zd.www.edu_app.view.custom_popup.OARelateTable2Popup;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.SingleSelRelate;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.fragment.ExchangeCourseDetail;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JsonUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;
import com.zd.www.edu_app.view.custom_popup.CenterTextWithButtonPopup;
import com.zd.www.edu_app.view.custom_popup.SelectResidenceBedNoPopup;
import com.zd.www.edu_app.view.custom_popup.SelectStudentTypePopup;
import java.util.stream.Collectors;
import android.graphics.Color;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.zd.www.edu_app.activity.course_exchange.AddExchangeActivity;
import com.zd.www.edu_app.activity.course_exchange.AddExchangeActivityNew;
import com.zd.www.edu_app.activity.other_business.SelectOARelateTableActivity;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.view.custom_popup.SelectDangerousChemicalPopup;
import com.zd.www.edu_app.view.custom_popup.SelectGroupPopup2;
import com.zd.www.edu_app.view.custom_popup.TimeRangePopup;
import java.util.Calendar;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExperimentEquip;
import com.zd.www.edu_app.bean.LessonRest;
import com.zd.www.edu_app.bean.SignedUserRows;
import com.zd.www.edu_app.view.custom_popup.MultiSelectBottomPopup;
import com.zd.www.edu_app.view.custom_popup.MultiSelectCenterPopup;
import com.zd.www.edu_app.view.custom_popup.SelectClassPopup;
import com.zd.www.edu_app.view.custom_popup.SelectCoursePopup;
import com.zd.www.edu_app.view.custom_popup.SelectExperimentSubjectPopup;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.widget.ListView;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.Area;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetOptionResult;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;
import java.util.Iterator;
import android.app.Activity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.bean.CheckRequireResult;
import com.zd.www.edu_app.bean.OAProcess;
import com.zd.www.edu_app.bean.UploadInfo;
import com.zd.www.edu_app.view.custom_popup.InputAuditContentPopup;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.zd.www.edu_app.bean.OaFlow;
import com.zd.www.edu_app.bean.OaMultiLineItem;
import java.util.LinkedHashMap;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zd.www.edu_app.activity.other_business.FaceDetectorActivity;
import com.zd.www.edu_app.bean.OA_FindTaskNewHandleNext;
import com.zd.www.edu_app.bean.RelationStruct;
import com.zd.www.edu_app.utils.StringUtils;
import java.util.Arrays;
import android.Manifest;
import android.os.Environment;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.custom_popup.SelectClassroomPopup;
import java.io.File;
import android.widget.RelativeLayout;
import com.zd.www.edu_app.bean.BaseProfile4OASync;
import com.zd.www.edu_app.bean.InvoiceUpload;
import com.zd.www.edu_app.bean.RecognitionResult;
import com.zd.www.edu_app.bean.SignAuditBean;
import com.zd.www.edu_app.bean.SignDetailsBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import java.math.BigDecimal;
import android.content.Context;
import com.lxj.xpopup.util.XPopupUtils;

/**
 * Screen that loads a form document from one of several endpoints. Every loader follows the same
 * steps: it sets Req's data and the observable, then a callback fills oaResult, mobileView and
 * listContent and calls handleContent4Display and addViews, and finally startRequest runs it.
 * Renders OA form items into views that are added under llContainer, and acts as the delegate for
 * every nine-photo layout it creates.
 * Each OAItem's format value decides how its field is edited. Every edit writes the result back to
 * the item's name and hidden values and to its TextView, so listContent always mirrors what the
 * form shows.
 * Form screen whose fields are OAItem beans in listContent and matching views in llContainer.
 * Other fields are located by their orderBy.
 * Form screen for OA items. Each select method writes the shown text to nameValue and the matching
 * id or code to hiddenValue, and updates the TextView too.
 * This screen edits or views an OA form held in listContent. The operation string decides which
 * request each button sends. Every request method fills Req, sets observable and cb, then calls
 * startRequest(true).
 * OA内容的正文展示
 * Fills and submits OA forms. The next flow step decides whether to submit directly or go through
 * OAProcessActivity.
 * <p>OA表单内容页</p>
 */
@SuppressLint({"InflateParams", "SetTextI18n", "UseSparseArrays", "CutPasteId"})
public class OAContentActivity extends BaseActivity implements
        BGASortableNinePhotoLayout.Delegate {
    // Starts empty so lookups by orderBy work before content arrives. Most branches replace it
    // with a newly parsed list.
    // This starts as an empty list, so the field list is not null before any response has arrived.
    // This starts empty, so it is never null even before any content is loaded.
    // Source for OAHelper lookups by orderBy. Setters below keep it in step with the views.
    // Form items that OAHelper.getBeanByOrderby searches by orderby, e.g. to find the upload item
    // bound to a signature.
    // Items are looked up by orderBy throughout, both to fill values and to find related fields.
    // Form items are matched to their views in llContainer by orderBy.
    //内容集合
    private List<OAItem> listContent = new ArrayList<>();//所有OA条目，包含了填写描述，选择数据，选择主键等
    private List<OAResult.MobileView> mobileView;
    private OAResult oaResult;
    // llContainer: 父布局, 根容器
    private LinearLayout llContainer, llButton;
    private Button btnSaveDraft, btnDeleteDraft, btnSubmit, btnFlow,
            btnViewPrint, btnSendAgain, btnAgree, btnDisagree, btnClose;
    private int userType;
    // isTeacher: true：为教师端界面跳转；false：为学生端界面跳转 (是否是教师档案)
    // isNew: 是新增OA还是查看OA (是否是新增打开的)
    // isMyself: true：为查看自己的报表信息；false：为查看别人的报表信息
    // isEdit: true：为编辑状态；false：为查看状态
    // isFillLater: When true, the report request also carries dateStr, year and term.
    // onlyView: 是否仅仅是查看报表内容，是则只是查看
    private boolean isTeacher, isNew, isMyself, isEdit, isFillLater, onlyView;
    // operation: 作为区分不同类型时的一个标志 (操作类型，各种跳转的不同操作)
    // realOperation: 作为同一个module中又有不同操作的区分标志. One of "新增", "编辑", "审核" or
    // "查看". It selects the task-group endpoint and how the response is parsed.
    // projectId, planId, subjectName, subjectId: 任务分组页面进入OA内容
    // idStr: 字符串形式的 Id. Task audit and task update send the id in this string form, while the
    // other requests use the int id.
    // fieldMapping: When non-empty, the quote endpoint is used to load the editable content.
    // selects: 选项
    private String title, operation, realOperation, projectId, idStr,
            fieldMapping, selects;
    // These are boxed so they can be null. Each is assigned only by some branches, and unboxing
    // one that is still null throws.
    // creditType: An Integer whose value -1 means no credit type is sent.
    // openLessonId: 公开课ID
    // processId: 流程Id; 用于获取草稿数据; 新的OA通过processId获取流程. This is an Integer, so it
    // can be null until a response sets it. getNewOAContent sends it as it stands. Draft saving,
    // draft deletion and task entry all identify the draft by this process id.
    // invoiceType: 发票类型
    private Integer creditType, openLessonId, processId, invoiceType;
    // Primitive fields not read by the chosen branch keep 0, which can look like a real id.
    // id: OA ID; 编辑、审核记录、查看html报告等用到的id; 申请中ID; 当前操作的数据对应的id
    // contentId: ID; html查看时用到; 申请填写记录ID
    private int id, belongType, contentId, taskId;
    private String personId, personName;
    private String groupId, groupName;
    private String subjectName, planId;
    // subjectId: 学科ID
    // tableId: 格式表Id; 表ID; 表单的id
    // tableType: 表类型
    private int subjectId, tableId, tableType, typeValue, publishId;
    private int assetId;//资产ID
    private int assetAlterationId; //资产报修
    private int year, term;
    private String dateStr;
    // assocId: 社团的id
    private int assocId, stuId;
    private int subjectType;
    // stringId: 任务组Id
    private String stringId, editType;
    // Counts uploads still pending across all fields. It reaches zero only after every path in the
    // upload info has called back.
    private int uploadAmount;//剩余待上传图片的数量
    // The length of this divider is relied on when trimming the name value in
    // getRelateTableContent. Changing it means changing that "- 4" as well.
    private String relateTableItemNameValueDivider = " ; \n";

    // This maps a multi-line item's orderBy to its row counter.
    private Map<Integer, Integer> rowMap = new HashMap<>();

    //图片九宫格
    private CenterForUploadPopup centerForUploadPopup;
    // BGA图像选择器
    private BGAPhotoHelper bgaPhotoHelper;

    // 提交发票
    private UploadInvoicePopup uploadInvoicePopup;

    // These bounds are used only for task audit scoring, which is shown in the range text and
    // checked on input.
    // maxScore4TaskAudit: 任务审核分值范围上限; minScore4TaskAudit: 任务审核分值范围下限
    private double maxScore4TaskAudit, minScore4TaskAudit;
    private BasePopupView taskScorePopup;// 任务审核时输入分数的弹窗

    private SelectStudentPopup selectStuPopup; //选择学生popup

    // The attachment item whose select button was tapped last.
    private OAItem selectItem;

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

    // Offers the attachment sources for selectItem. The chosen file comes back under request code
    // 666 to the item flagged as clicked.
    private void showSelectFilePopup() {
        new OAAttachmentClickListener(this, selectItem).onClick(null);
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
            FillTaskContent fillTaskContent = JSONArray.parseObject(JSON.toJSONString(response.getData()), FillTaskContent.class);
            this.oaResult = fillTaskContent.getDocHtml();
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

    private void getTodoOAContent() {
        JSONObject content = new JSONObject();
        content.put("id", id);
        Req.setData(content);
        observable = RetrofitManager.builder().getService().editTaskHandle(Req);
        cb = rsp -> {
            // The response data is serialised and parsed again to turn it into an OAResult.
            oaResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult.class);
            setTitle(oaResult.getTitle());
            mobileView = oaResult.getMobileView();
            listContent = oaResult.getFieldDescs();
            // The table flags must be set before addViews runs, because addViews groups table
            // items by them.
            handleContent4Display();
            addViews();
        };
        startRequest(false);
    }

    private void handleContent4Display() {
        /* 对图片的处理 */
        if (ValidateUtil.isListValid(listContent)) {
            listContent = OAHelper.handleImagePath(listContent);
        }
        /* 对表格的处理 */
        if (ValidateUtil.isListValid(mobileView)) {
            for (int b = 0; b < mobileView.size(); b++) {
                OAResult.MobileView mv = mobileView.get(b);
                JSONArray arrRows = mv.getRows();
                if (ValidateUtil.isJaValid(arrRows)) {
                    for (int i = 0; i < arrRows.size(); i++) {
                        JSONObject row = (JSONObject) arrRows.get(i);
                        for (String key : row.keySet()) {
                            if (!key.equals("row_title")) {
                                JSONObject jo = row.getJSONObject(key);
                                Integer orderby = jo.getInteger("order_by");
                                OAHelper.setItemAsTableForm(listContent, orderby);
                                // Every cell of the same mobile view gets the same flag, for
                                // example "table1" for the second view. addViews uses this flag to
                                // build that table only once.
                                OAHelper.setTableFlagOnItem(listContent, orderby, "table" + b); // 给列表加表格标记，方便识别表格
                                OAHelper.setTableContentOnItem(listContent, orderby, mv); // 将表格内容赋给表子项
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 检查是否允许重新发送
     */
    private void checkCanSendAgain() {
        JSONObject content = new JSONObject();
        content.put("process_id", processId);
        Req.setData(content);
        observable = RetrofitManager.builder().getService().checkCanSendAgain(Req);
        cb = rsp -> {
            // The button is shown only when the data serialises to exactly "true"; anything else
            // leaves it as it was.
            if (JSON.toJSONString(rsp.getData()).equals("true")) {
                btnSendAgain.setVisibility(View.VISIBLE);
            }
        };
        cbError = null;
        startRequest(true);
    }

    private void addViews() {
        if (!ValidateUtil.isListValid(listContent)) {
            // With no fields there is nothing to build, so the empty layout is shown instead.
            statusLayoutManager.showEmptyLayout();
            return;
        }
        for (int i = 0; i < listContent.size(); i++) {
            OAItem item = listContent.get(i);
            String formatValue = item.getFormatValue();
            View v;
            if (item.isTableForm()) {
                // The other items of a table that is already in the container are skipped, so each
                // table view is added once.
                if (OAHelper.isTableViewExist(llContainer, item)) {
                    continue;
                }
                v = getTableView(item);
            } else {
                if (formatValue.equals("@uploadImg") || formatValue.equals("@autoBuildQrCode")) {
                    v = getImgView(item);
                } else if (formatValue.equals("@attachmentDesc") || formatValue.equals("@uploadAttachment") || formatValue.equals("@uploadWordForSign")) {
                    /* 当属于附件请求时，走附件请求 */
                    v = getAttrView(item);
                } else {
                    // 多行处理
                    if (formatValue.equals("@multiLine")) {
                        v = getMultiLineView(item);
                    } else {
                        v = getCommonView(item, false);
                    }
                }
            }
            llContainer.addView(v);
        }
        statusLayoutManager.showSuccessLayout();
    }

    /**
     * 多行
     */
    private View getMultiLineView(OAItem item) {
        // The counter for this item's rows is keyed by the item's orderBy and starts at 0 the
        // first time the item is seen.
        int currentRow = rowMap.computeIfAbsent(item.getOrderBy(), k -> 0);
        List<OAItemColumn> columns = item.getColumns();
        //最外层根视图
        View rootView = getLayoutInflater().inflate(R.layout.item_oa_scroll_table, null);
        TextView tvAddRow = rootView.findViewById(R.id.tv_add_row);
        TextView tvName = rootView.findViewById(R.id.tv_name);
        //滚动布局
        GridLayout gl = rootView.findViewById(R.id.gl_content);
        // The extra column holds the row operation buttons.
        gl.setColumnCount(columns.size() + 1);

        // These are raw pixel sizes: input columns are 300 wide, the operation column is 220 wide,
        // and header cells are 80 high.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(300, 80);
        fl.setMargins(0, 0, 0, 0); //(左、上、右、下)

        FrameLayout.LayoutParams flOperate = new FrameLayout.LayoutParams(220, 80);
        flOperate.setMargins(0, 0, 0, 0); //(左、上、右、下)

        tvName.setText(item.getFieldName());

        for (int i = 0; i <= columns.size(); i++) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_multi_line_title, null);
            tv.setTag(R.id.tag_title, true);
            if (i == columns.size()) {
                tv.setLayoutParams(flOperate);
                tv.setText("操作");
            } else {
                tv.setText(columns.get(i).getFieldName());
                tv.setLayoutParams(fl);
            }
            gl.addView(tv);
        }
        //增加行
        JSONArray dataArray = JSONArray.parseArray(item.getHiddenValue());
        int count = currentRow; //从0层开始
        // With no saved rows, one empty row 0 is built and the counter stays unchanged (0 on first
        // build). With saved rows, the counter is advanced once per row added.
        if (dataArray == null) { //只有0行
            rowMap.put(item.getOrderBy(), count);
            addRowAfter(-1, gl, item, currentRow, null);
        } else { //从0层开始
            for (Object rowData : dataArray) {
                @SuppressWarnings("unchecked") Map<String, JSONObject> stringJSONObjectMap = (Map<String, JSONObject>) rowData;
                addRowAfter(-1, gl, item, currentRow, stringJSONObjectMap);
                currentRow++;
                rowMap.put(item.getOrderBy(), currentRow);
            }
        }
        if (item.isWriteable()) {
            // Each tap advances the counter first and uses the new value as the row number of the
            // appended row.
            tvAddRow.setOnClickListener(v -> {
                int temp = rowMap.get(item.getOrderBy());
                temp++;
                rowMap.put(item.getOrderBy(), temp);
                addRowAfter(-1, gl, item, temp, null);
            });
        }
        rootView.setTag(R.id.tag_oa_item_type, "多行");
        rootView.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        return rootView;
    }

    /**
     * 行计数加一或减一，返回新的计数
     */
    private int updateRowMap(int key, boolean isAdd) {
        // This unboxes the stored counter, so the key must already have been put by
        // getMultiLineView.
        int count = rowMap.get(key);
        if (isAdd) {
            count++;
        } else {
            count--;
        }
        rowMap.put(key, count);
        return count;
    }

    /**
     * 增加行，从0层开始
     */
    private void addRowAfter(int idx, GridLayout gl, OAItem item, int row, Map<String, JSONObject> map) {
        List<OAItemColumn> columns = item.getColumns();
        // Row cells use the same widths as the header but are 140 pixels high.
        FrameLayout.LayoutParams fl = new FrameLayout.LayoutParams(300, 140);
        fl.setMargins(0, 0, 0, 0); //(左、上、右、下)

        FrameLayout.LayoutParams flOperate = new FrameLayout.LayoutParams(220, 140);
        flOperate.setMargins(0, 0, 0, 0); //(左、上、右、下)
        if (ValidateUtil.isListValid(columns)) {
            for (int i = 0; i <= columns.size(); i++) { //多一个操作列
                if (i == columns.size()) { // 操作
                    // The operation cell carries the item's orderBy and its row, so the row shift
                    // and removal loops can find it.
                    @SuppressLint("InflateParams") LinearLayout llOperate = (LinearLayout) getLayoutInflater().inflate(R.layout.item_multi_line_operate, null);
                    llOperate.setLayoutParams(flOperate);
                    llOperate.setTag(R.id.tag_order_by, item.getOrderBy());
                    llOperate.setTag(R.id.tag_row, row);
                    gl.addView(llOperate, idx);
                    if (item.isWriteable()) {
                        // The delete and insert buttons capture the row number as it is now. Any
                        // later row shift must re-bind them.
                        llOperate.findViewById(R.id.btn_del).setOnClickListener(v -> {
                            removeRow(item, gl, row);
                        });
                        llOperate.findViewById(R.id.btn_insert).setOnClickListener(v -> {
                            addRowBefore(item, gl, row);
                        });
                    }
                } else { // 输入组件
                    OAItemColumn column = columns.get(i);
                    int order = column.getOrderBy();
                    String formatValue = column.getFormatValue();
                    String restrict = column.getRestrict();
                    // Columns with no format, or with @numerical, are typed into directly. Every
                    // other format becomes a TextView whose value is chosen through
                    // registerFormat4MultiLine.
                    if (!ValidateUtil.isStringValid(formatValue) || formatValue.equals("@numerical")) { // 文本
                        EditText et = (EditText) getLayoutInflater().inflate(R.layout.item_multi_line_cell_et, null);
                        et.setLayoutParams(fl);
                        // 填充值
                        if (map != null) {
                            // Saved row data is keyed by the column orderBy as a string.
                            // hiddenValue is kept in a tag and nameValue is what is shown.
                            JSONObject jo = map.get("" + column.getOrderBy());
                            if (jo != null) {
                                et.setTag(R.id.tag_hidden_value, jo.getString("hiddenValue"));
                                et.setText(jo.getString("nameValue"));
                            }
                        }
                        et.setTag(R.id.tag_order_by, item.getOrderBy());
                        et.setTag(R.id.tag_sub_order_by, order);
                        et.setTag(R.id.tag_row, row);
                        et.setTag(R.id.tag_cell_format, formatValue);
                        et.setTag(R.id.tag_cell_restrict, restrict);
                        et.setEnabled(item.isWriteable());
                        if (ValidateUtil.isStringValid(formatValue) && formatValue.equals("@numerical")) {
                            // Numerical cells accept signed decimals.
                            et.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL); //带符号小数
                        }
                        gl.addView(et, idx);
                        //联动值
                        setValueChangeListener4MultiLine(item, null, et);
                    } else {
                        TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_multi_line_cell_tv, null);
                        tv.setLayoutParams(fl);
                        // 填充值
                        if (map != null) {
                            JSONObject jo = map.get("" + column.getOrderBy());
                            if (jo != null) {
                                tv.setTag(R.id.tag_hidden_value, jo.getString("hiddenValue"));
                                tv.setText(jo.getString("nameValue"));
                            }
                        }
                        tv.setTag(R.id.tag_order_by, item.getOrderBy());
                        tv.setTag(R.id.tag_sub_order_by, order);
                        tv.setTag(R.id.tag_row, row);
                        tv.setTag(R.id.tag_cell_format, formatValue);
                        tv.setTag(R.id.tag_cell_restrict, restrict);
                        //设置默认值
                        setDefaultValue4MultiLine(tv, column);
                        tv.setOnClickListener(v -> {
                            registerFormat4MultiLine(tv, column);
                        });
                        gl.addView(tv, idx);
                        //联动值
                        setValueChangeListener4MultiLine(item, tv, null);
                    }
                    // When inserting at a fixed position, each input cell advances idx so that the
                    // next cell lands after it. The operation cell, handled last, then follows the
                    // inputs. With idx -1 every addView appends instead.
                    if (idx != -1) {
                        idx++;
                    }
                }
            }
        }
    }

    /**
     * 之前增加行
     */
    private void addRowBefore(OAItem item, GridLayout gl, int row) {
        // Every cell at or below the insertion row is renumbered before the new row is added. This
        // frees the row number for the new cells, and the re-bound buttons then act on the shifted
        // row numbers.
        for (int i = 0; i <= gl.getChildCount() - 1; i++) {
            View v = gl.getChildAt(i);
            //标题跳过
            if (v.getTag(R.id.tag_title) != null) {
                continue;
            }
            Object tag = v.getTag(R.id.tag_row);
            if (tag == null) {
                continue;
            }
            Integer r = (Integer) tag;
            if (r < row) {
                continue;
            }
            //行号+1
            int newRow = r + 1;
            v.setTag(R.id.tag_row, newRow);
            //操作
            if (v instanceof LinearLayout) {
                LinearLayout llOperate = (LinearLayout) v; //前面的行暂无变化，无需重新赋值
                llOperate.findViewById(R.id.btn_del).setOnClickListener(v1 -> {
                    removeRow(item, gl, newRow);
                });
                llOperate.findViewById(R.id.btn_insert).setOnClickListener(v1 -> {
                    addRowBefore(item, gl, newRow);
                });
            }
        }
        int key = item.getOrderBy();
        int num = item.getColumns().size();
        // The header takes the first num + 1 children and each row takes num + 1 more (its inputs
        // plus the operation cell), so row r starts at (num + 1) * (r + 1). For example, with 3
        // columns, row 2 starts at child 12. This relies on rows sitting in the grid contiguously
        // and in row order.
        int beginIdx = (num + 1) * (row + 1);
        addRowAfter(beginIdx, gl, item, row, null);
        //加法器
        updateRowMap(key, true);
    }

    /**
     * 移除行
     */
    private void removeRow(OAItem item, GridLayout gl, int row) {
        int key = item.getOrderBy();
        // The loop walks backwards because removeView shifts the index of every later child. Going
        // from the end keeps the indexes still to be visited valid.
        for (int i = gl.getChildCount() - 1; i >= 0; i--) {
            View v = gl.getChildAt(i);
            //标题跳过
            if (v.getTag(R.id.tag_title) != null) {
                continue;
            }
            Object tag = v.getTag(R.id.tag_row);
            if (tag == null) {
                continue;
            }
            Integer r = (Integer) tag;
            //删除
            if (r.equals(row)) {
                gl.removeView(v);
            }
            // Rows below the removed one move up by one. Their operation buttons are re-bound
            // because the old listeners captured the old row number.
            if (r > row) {
                int newRow = r - 1;
                v.setTag(R.id.tag_row, newRow);
                //操作
                if (v instanceof LinearLayout) {
                    LinearLayout llOperate = (LinearLayout) v; //前面的行暂无变化，无需重新赋值
                    llOperate.findViewById(R.id.btn_del).setOnClickListener(v1 -> {
                        removeRow(item, gl, newRow);
                    });
                    llOperate.findViewById(R.id.btn_insert).setOnClickListener(v1 -> {
                        addRowBefore(item, gl, newRow);
                    });
                }
            }
        }
        //减法器
        updateRowMap(key, false);
        //重新计算结果
        setOutCalcValueAfterDelete(item);
    }

    /**
     * 获取表格
     */
    private View getTableView(OAItem item) {
        OAResult.MobileView mv = item.getTableContent();
        List<OAResult.MobileView.Title> lstTitle = mv.getTitle();
        JSONArray arrRows = mv.getRows();

        @SuppressLint("InflateParams") View rootView = getLayoutInflater().inflate(R.layout.item_oa_table, null);
        rootView.setTag(R.id.tag_oa_item_type, "表格");
        rootView.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        rootView.setTag(item.getTableFlag());

        // head
        LinearLayout llTableHead = rootView.findViewById(R.id.ll_table_head);
        if (ValidateUtil.isListValid(lstTitle)) {
            for (int i = 0; i < lstTitle.size(); i++) {
                OAResult.MobileView.Title title = lstTitle.get(i);
                TextView tvHead = new TextView(context);
                tvHead.setTextColor(0xFF4DA8FF);//#4da8ff
                tvHead.setBackgroundColor(0xFFEBF5FF); //#ebf5ff
                tvHead.setGravity(Gravity.CENTER);
                tvHead.setText(title.getTitle());
                String w = title.getWidth();
                float webWeight = 1f;
                if (ValidateUtil.isStringValid(w)) {
                    webWeight = OAHelper.getWeight(w);
                }
                LinearLayout.LayoutParams llHead = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, webWeight);
                tvHead.setLayoutParams(llHead);
                llTableHead.addView(tvHead);
            }
        }

        // body
        LinearLayout llTableBody = rootView.findViewById(R.id.ll_table_body);
        if (ValidateUtil.isJaValid(arrRows)) {
            for (int i = 0; i < arrRows.size(); i++) {
                JSONObject rowItem = (JSONObject) arrRows.get(i);
                @SuppressLint("InflateParams") LinearLayout singleRow = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_table_single_row, null);

                //单独加入标题处理
                if (rowItem.containsKey("row_title")) {
                    TextView tvBody = new TextView(context);
                    tvBody.setTag(R.id.tag_oa_is_row_title, true);
                    tvBody.setGravity(Gravity.CENTER);
                    tvBody.setText(rowItem.getString("row_title"));
                    // The row title has no column of its own in the loop below. It takes the width
                    // of the first title column, and that column's "row_title" key is skipped.
                    String w = lstTitle.get(0).getWidth();
                    float webWeight = 1f;
                    if (ValidateUtil.isStringValid(w)) {
                        webWeight = OAHelper.getWeight(w);
                    }
                    LinearLayout.LayoutParams llBody = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(context, 45), webWeight);
                    tvBody.setLayoutParams(llBody);
                    singleRow.addView(tvBody);
                }

                for (int j = 0; j < lstTitle.size(); j++) {
                    OAResult.MobileView.Title title = lstTitle.get(j);
                    String key = title.getKey();
                    if (key.equals("row_title")) continue;
                    JSONObject jsonObject = rowItem.getJSONObject(key);
                    Integer orderby = jsonObject.getInteger("order_by");
                    OAItem bean = OAHelper.getBeanByOrderby(listContent, orderby);
                    View viewCommon = getCommonView(bean, true);
                    // A plain tag of orderby is set alongside the keyed tags that getCommonView
                    // has already set.
                    viewCommon.setTag(orderby);
                    // Table cells show only their value, so the name, required mark and hint are
                    // hidden.
                    viewCommon.findViewById(R.id.tv_name).setVisibility(View.GONE);
                    viewCommon.findViewById(R.id.iv_required).setVisibility(View.GONE);
                    viewCommon.findViewById(R.id.tv_hint).setVisibility(View.GONE);

                    TextView tvValue = viewCommon.findViewById(R.id.tv_value);
                    tvValue.setCompoundDrawables(null, null, null, null);  //去除下拉框
                    tvValue.setMaxLines(1);
                    tvValue.setGravity(Gravity.CENTER);
                    ((EditText) (viewCommon.findViewById(R.id.et_value))).setGravity(Gravity.CENTER);
                    ((EditText) (viewCommon.findViewById(R.id.et_value_big))).setGravity(Gravity.CENTER);

                    viewCommon.setPadding(0, 0, 0, 0);
                    String w = title.getWidth();
                    float webWeight = 1f;
                    if (ValidateUtil.isStringValid(w)) {
                        webWeight = OAHelper.getWeight(w);
                    }
                    LinearLayout.LayoutParams llBody = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, webWeight);
                    viewCommon.setLayoutParams(llBody);
                    singleRow.addView(viewCommon);
                }
                llTableBody.addView(singleRow);
            }
        }
        return rootView;
    }

    /**
     * 获得文字、编辑视图
     */
    @SuppressLint("ClickableViewAccessibility")
    private View getCommonView(OAItem item, boolean isTableUnit) {
        int length = item.getFieldName().length();
        boolean isToLong = false;
        if (length > 18) {
            isToLong = true;
        }
        // Table cells always use the table-unit layout. Other items switch to the long-title
        // layout when the field name has more than 18 characters.
        View v = getLayoutInflater().inflate(isTableUnit ? R.layout.item_oa_common_for_table_unit : (isToLong ? R.layout.item_oa_common_for_long_title : R.layout.item_oa_common), null);

        TextView tvHint = v.findViewById(R.id.tv_hint);
        TextView tvName = v.findViewById(R.id.tv_name);
        ImageView ivRequired = v.findViewById(R.id.iv_required);
        TextView tvValue = v.findViewById(R.id.tv_value);

        EditText et = v.findViewById(R.id.et_value);

        //长文本
        EditText etBig = v.findViewById(R.id.et_value_big);
        etBig.setVerticalScrollBarEnabled(true);
        //让滚动条滚动时自己一个响应，不影响其他
        etBig.setOnTouchListener((v1, event) -> {
            // This stops the scrolling parent from taking the gesture, so the large text box can
            // scroll on its own.
            v1.getParent().requestDisallowInterceptTouchEvent(true);
            // 手指抬起时交还父控件的事件拦截
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                v1.getParent().requestDisallowInterceptTouchEvent(false);
            }
            // Returning false lets the EditText still handle the touch itself.
            return false;
        });

        LinearLayout llRecord = v.findViewById(R.id.ll_record);
        LinearLayout llRecordNew = v.findViewById(R.id.ll_record_new);
        // setValue runs before the listeners are attached, so filling in the initial value does
        // not trigger value-change or sameAs syncing.
        setWriteable(item, tvName, tvValue, et, etBig);
        setValue(item, tvHint, tvName, tvValue, et, etBig, llRecord);
        setVisibility(item, ivRequired, tvValue, et, etBig, llRecord, llRecordNew);
        setClickListener(item, tvValue, et, etBig);
        setValueChangeListener(item, tvValue, et, etBig);
        setSameAs(item, tvValue, et, etBig);
        v.setTag(R.id.tag_oa_item_type, "常规");
        v.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        return v;
    }

    /**
     * 值变化时同步到 sameAs 指定的其他项
     */
    private void setSameAs(OAItem item, TextView tvValue, EditText et, EditText etBig) {
        String sameAs = item.getSameAs();
        // A sameAs that names only this item is ignored, so the item does not copy its own text
        // into itself.
        if (ValidateUtil.isStringValid(sameAs) && !sameAs.equals("" + item.getOrderBy())) {
            TextWatcher areValueChange = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String newValue = s.toString();
                    //拆分
                    String[] itemOrderByArr = sameAs.split(",");
                    for (String nb : itemOrderByArr) {
                        try {
                            int orderby = Integer.parseInt(nb);
                            OAHelper.setItemTextByOrderby(llContainer, orderby, newValue);
                        } catch (NumberFormatException e) {
                            continue;
                        }
                    }
                }
            };
            // Listeners are attached only to views visible at this point. setVisibility must
            // therefore run before this method, as it does in getCommonView.
            if (tvValue.getVisibility() == View.VISIBLE) {
                tvValue.addTextChangedListener(areValueChange);
            }
            if (et.getVisibility() == View.VISIBLE) {
                et.addTextChangedListener(areValueChange);
            }
            if (etBig.getVisibility() == View.VISIBLE) {
                etBig.addTextChangedListener(areValueChange);
            }
        }
    }

    // Builds an attachment item. The view is tagged with its type and orderBy so it can be found
    // again inside the container. nameValue and hiddenValue hold comma-separated lists that pair
    // by index, except for @uploadWordForSign, where hiddenValue is a JSON object.
    private View getAttrView(final OAItem item) {
        String formatValue = item.getFormatValue();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        View viewAttr = getLayoutInflater().inflate(R.layout.item_oa_attachment, null);
        viewAttr.setTag(R.id.tag_oa_item_type, "附件上传");
        viewAttr.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        //表头
        TextView tv_title = viewAttr.findViewById(R.id.tv_title);
        if (item.isWriteable()) tv_title.setTextColor(0xff4DA8FF);
        tv_title.setText(item.getFieldName());
        viewAttr.findViewById(R.id.iv_required).setVisibility(item.isRequired() ? View.VISIBLE : View.GONE);
        boolean writeable = item.isWriteable();
        TextView tv_hint = viewAttr.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tv_hint.setVisibility(writeable && ValidateUtil.isStringValid(remarks) ? View.VISIBLE : View.GONE);
        tv_hint.setText(!ValidateUtil.isStringValid(remarks) ? "" : remarks);
        //选择附件Button
        TextView btn_select_attachment = viewAttr.findViewById(R.id.btn_select_attachment);
        // Description and word-for-sign attachments never offer file selection, whether or not the
        // item is writeable.
        if (formatValue.equals("@attachmentDesc") || formatValue.equals("@uploadWordForSign"))
            btn_select_attachment.setVisibility(View.GONE);
        else {
            if (!writeable)
                btn_select_attachment.setVisibility(View.GONE);
            else
                btn_select_attachment.setOnClickListener(view -> {
                    // Records which item the chosen file belongs to before the picker opens.
                    this.selectItem = item;
                    showSelectFilePopup();
                });
        }
        //附件列表
        if (ValidateUtil.isStringValid(hiddenValue)) {
            LinearLayout layout_attachment_list = viewAttr.findViewById(R.id.layout_attachment_list);
            // For word-for-sign there is at most one row, built from docPath, and it has no remove
            // or download action. A hiddenValue that is not a JSON object, or a blank docPath,
            // adds no row.
            if (formatValue.equals("@uploadWordForSign")) {
                if (JSONUtils.isJSONObject(hiddenValue)) {
                    JSONObject jsonObject = JSON.parseObject(hiddenValue);
                    String docPath = jsonObject.getString("docPath");
                    if (ValidateUtil.isStringValid(docPath)) {
                        View viewAttItem = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
                        TextView tv_att_name = viewAttItem.findViewById(R.id.tv_att_name);
                        tv_att_name.setText(nameValue);
                        viewAttItem.findViewById(R.id.iv_att_remove).setVisibility(View.GONE);
                        viewAttItem.findViewById(R.id.iv_att_download).setVisibility(View.GONE);
                        ImageView iv_att_preview = viewAttItem.findViewById(R.id.iv_att_preview);
                        iv_att_preview.setOnClickListener(v -> FileUtils.previewFile(context, docPath, nameValue));
                        layout_attachment_list.addView(viewAttItem);
                    }
                }
            } else {
                // Rows pair names and paths by position. For example, names "a.pdf,b.jpg" with
                // paths "p1,p2" give two rows, and tapping "b.jpg" previews "p2".
                String[] names = nameValue.split(",");
                String[] paths = hiddenValue.split(",");
                for (int i = 0; i < names.length; i++) {
                    View viewAttItem = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
                    TextView tv_att_name = viewAttItem.findViewById(R.id.tv_att_name);
                    tv_att_name.setText(names[i]);
                    // Effectively-final copies so the click lambdas can capture the arrays and the
                    // loop index.
                    final String[] finalNames = names;
                    final String[] finalPaths = paths;
                    final int finalI = i;
                    tv_att_name.setOnClickListener(v -> FileUtils.previewFile(context, finalPaths[finalI], finalNames[finalI]));
                    View iv_att_share = viewAttItem.findViewById(R.id.iv_att_share);
                    iv_att_share.setVisibility(View.VISIBLE);
                    iv_att_share.setOnClickListener(view -> {
                        String fileTypeNameByFilePath = FileUtils.getFileTypeNameByFilePath(finalPaths[finalI]);
                        String fileUrl = ConstantsData.DOWNLOAD_URL + finalPaths[finalI];
                        // Documents and any unrecognised type both go through the web share. Only
                        // images and videos use their own share calls.
                        switch (fileTypeNameByFilePath) {
                            case "图片":
                                ShareUtils.shareImage(context, fileUrl);
                                break;
                            case "文档":
                                ShareUtils.shareWeb(context, fileUrl, finalNames[finalI], null, null);
                                break;
                            case "视频":
                                ShareUtils.shareVideo(context, fileUrl, finalNames[finalI], null, null);
                                break;
                            default:
                                ShareUtils.shareWeb(context, fileUrl, finalNames[finalI], null, null);
                        }
                    });
                    viewAttItem.findViewById(R.id.iv_att_download).setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, finalNames[finalI], finalPaths[finalI]));
                    if (formatValue.equals("@attachmentDesc")) {
                        ImageView iv_att_remove = viewAttItem.findViewById(R.id.iv_att_remove);
                        iv_att_remove.setVisibility(View.GONE);
                    } else {
                        ImageView iv_att_remove = viewAttItem.findViewById(R.id.iv_att_remove);
                        iv_att_remove.setOnClickListener(view -> {
                            // Permission is checked on the item at click time, not on the
                            // writeable value read when the view was built.
                            if (item.isWriteable()) UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", v -> {
                                // The item's current values are split again instead of using the
                                // captured arrays, so earlier removals in this view are kept.
                                String currentHiddenValue = item.getHiddenValue();
                                List<String> listHiddenRemoved = CommonUtils.deleteElement(CommonUtils.splitStrToStrList(currentHiddenValue, ","), finalPaths[finalI]);
                                item.setHiddenValue(CommonUtils.list2String(listHiddenRemoved));
                                String currentNameValue = item.getNameValue();
                                List<String> listNameRemoved = CommonUtils.deleteElement(CommonUtils.splitStrToStrList(currentNameValue, ","), finalNames[finalI]);
                                item.setNameValue(CommonUtils.list2String(listNameRemoved));
                                // The row is removed only after both the path list and the name
                                // list have been updated, which keeps them aligned.
                                layout_attachment_list.removeView(viewAttItem);
                            });
                            else UiUtils.showInfo(context, "抱歉，您暂无权限");
                        });
                    }
                    ImageView iv_att_preview = viewAttItem.findViewById(R.id.iv_att_preview);
                    iv_att_preview.setOnClickListener(v -> FileUtils.previewFile(context, finalPaths[finalI], finalNames[finalI]));
                    layout_attachment_list.addView(viewAttItem);
                }
            }
        }
        return viewAttr;
    }

    // Builds an image-upload item, tagged the same way as the attachment item. The photo layout
    // also carries the item's orderBy as its own tag.
    private View getImgView(OAItem item) {
        View viewImg = getLayoutInflater().inflate(R.layout.item_oa_image_upload, null);
        viewImg.setTag(R.id.tag_oa_item_type, "图片上传");
        viewImg.setTag(R.id.tag_oa_orderby, item.getOrderBy());
        boolean writeable = item.isWriteable();
        TextView tv_hint = viewImg.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tv_hint.setVisibility(writeable && ValidateUtil.isStringValid(remarks) ? View.VISIBLE : View.GONE);
        tv_hint.setText(!ValidateUtil.isStringValid(remarks) ? "" : remarks);
        TextView tv_title = viewImg.findViewById(R.id.tv_title);
        tv_title.setText(item.getFieldName());
        if (item.isWriteable()) tv_title.setTextColor(0xff4DA8FF);
        ImageView iv_required = viewImg.findViewById(R.id.iv_required);
        BGASortableNinePhotoLayout snpl = viewImg.findViewById(R.id.snpl);
        snpl.setTag(item.getOrderBy());
        snpl.setDelegate(this);
        iv_required.setVisibility(item.isRequired() ? View.VISIBLE : View.GONE);
        // A QR-code item shows only the image given by "src" in its restrict JSON and is never
        // editable, even for a writeable item.
        if (item.getFormatValue().equals("@autoBuildQrCode")) {//二维码
            JSONObject joRestrict = JSON.parseObject(item.getRestrict());
            if (ValidateUtil.isJoValid(joRestrict)) {
                String src = joRestrict.getString("src");
                if (ValidateUtil.isStringValid(src)) {
                    ArrayList<String> listImage = new ArrayList<>();
                    listImage.add(src);
                    snpl.setData(listImage);
                }
            }
            snpl.setEditable(false);
        } else {//其他
            // Other image items show the item's stored images, and can be edited only when the
            // item is writeable.
            if (item.getListImage() != null)
                snpl.setData(item.getListImage());
            snpl.setEditable(writeable);
        }
        return viewImg;
    }

    /**
     * 职责：控制必填标识、标题、单行/多行输入框及详情审核布局的显示
     */
    private void setVisibility(final OAItem item, ImageView iv_required, TextView tv_title, EditText et_single_line, EditText et_multiple_lines, LinearLayout layout_write_detail, LinearLayout layout_sign_detail) {
        boolean required = item.isRequired();
        String formatValue = item.getFormatValue();
        iv_required.setVisibility(required ? View.VISIBLE : View.GONE);
        // An input item hides the title and uses an edit box instead. Multi-line is chosen when
        // the length is over 80 or the field name is over 12 characters. For example, length 50
        // with a 15-character name gives a multi-line box.
        if (OAHelper.isInputItem(formatValue)) {
            tv_title.setVisibility(View.GONE);
            //根据最大字符数和keytitle字符数综合判断单行还是多行
            int length = item.getLength();
            boolean isMultiByLength = length > 80;
            boolean isMultiByKey = item.getFieldName().length() > 12;
            boolean isMulti = isMultiByLength || isMultiByKey;
            et_single_line.setVisibility(isMulti ? View.GONE : View.VISIBLE);
            et_multiple_lines.setVisibility(isMulti ? View.VISIBLE : View.GONE);
            // When only the long name forces multi-line, the box wraps its content instead of
            // keeping the layout's own size.
            if (!isMultiByLength && isMultiByKey)
                et_multiple_lines.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (formatValue.equals("@numerical")) {
                et_single_line.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                et_multiple_lines.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            }
        } else {
            tv_title.setVisibility(View.VISIBLE);
            et_single_line.setVisibility(View.GONE);
            et_multiple_lines.setVisibility(View.GONE);
        }
        // The detail and audit layouts are only ever switched on here, never off, so other formats
        // keep the visibility set by the layout.
        boolean isDetailAudit = formatValue.equals("@writeDetails") || formatValue.equals("@writeAudit") || formatValue.equals("@signDetails") || formatValue.equals("@signAudit") || formatValue.equals("@signForWord");
        if (isDetailAudit) {
            layout_write_detail.setVisibility(View.VISIBLE);
            layout_sign_detail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 职责：填充表框的标题、提示和值，并展示办理、审核及签字详情
     */
    private void setValue(OAItem item, TextView tv_remark, TextView tv_suffix, TextView tv_value, EditText et_single_line, EditText et_multiple_lines, LinearLayout layout_detail_audit) {
        String remarks = item.getRemarks();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        String formatValue = item.getFormatValue();
        tv_suffix.setText(item.getFieldName());
        //填写办理和审核项不显示值（见下）
        if (!formatValue.equals("@writeDetails") && !formatValue.equals("@writeAudit")) {
            tv_value.setText(nameValue);
            et_single_line.setText(nameValue);
            et_multiple_lines.setText(nameValue);
        }
        tv_remark.setVisibility(item.isWriteable() && ValidateUtil.isStringValid(remarks) ? View.VISIBLE : View.GONE);
        tv_remark.setText(!ValidateUtil.isStringValid(remarks) ? "" : remarks);
        if (item.isWriteable()) {
            tv_value.setHint("请选择");
            et_single_line.setHint("请填写");
            et_multiple_lines.setHint("请填写");
            // Calculated formats drop the trailing drawable and show a hint that the value is
            // filled in automatically.
            if (formatValue.equals("@calcLeaveDays") || formatValue.equals("@calcSum") || formatValue.equals("@calcAverage") || formatValue.equals("@calcProduct")) {//自动计算
                tv_value.setHint("该值为自动计算");
                tv_value.setCompoundDrawables(null, null, null, null);
            } else if (formatValue.equals("@signAudit") || formatValue.equals("@signDetails"))
                tv_value.setHint("请签字");
            else if (formatValue.equals("@writeAudit"))
                tv_value.setHint("请审核");
            else if (formatValue.equals("@writeDetails"))
                tv_value.setHint("请办理");
            else if (formatValue.equals("@signForWord")) {
                tv_value.setHint("请签字");
                // Once the sign-for-word data asks for the list, the hint invites the user to view
                // the signed details and uses a different colour.
                SignForWordBean signForWordBean = JSON.parseObject(hiddenValue, SignForWordBean.class);
                if (signForWordBean != null && signForWordBean.isShowList()) {
                    tv_value.setHint("查看已签详情");
                    tv_value.setHintTextColor(0xff27AE60);
                }
            } else {
                // @set formats, and @get formats other than the five listed date pickers, get
                // empty hints. For example, "@getDate" keeps "请选择", while any other "@get..."
                // value shows no hint.
                boolean isSet = formatValue.startsWith("@set") || (formatValue.startsWith("@get") && !(formatValue.equals("@getDate") || formatValue.equals("@getYearMonth") || formatValue.equals("@getDateTime") || formatValue.equals("@getDateAmPm") || formatValue.equals("@getDateBeginEnd")));
                tv_value.setHint(isSet ? "" : "请选择");
                et_single_line.setHint(isSet ? "" : "请填写");
                et_multiple_lines.setHint(isSet ? "" : "请填写");
            }
        }
        if (formatValue.equals("@writeDetails") || formatValue.equals("@writeAudit")) {
            tv_value.setText("");
            JSONArray jaDetails = null;
            // Unparseable content leaves jaDetails null, so isJaValid fails and no detail rows are
            // added.
            try {
                jaDetails = (JSONArray) JSONArray.parse(hiddenValue);
            } catch (Exception ignored) {
            }
            if (ValidateUtil.isJaValid(jaDetails))
                for (int i = 0; i < jaDetails.size(); i++) {
                    JSONObject joItem = (JSONObject) jaDetails.get(i);
                    LinearLayout layoutDetailItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_write_detail_audit, null);
                    TextView tv_content = layoutDetailItem.findViewById(R.id.tv_content);
                    String content = joItem.getString("content");
                    if (ValidateUtil.isStringValid(content)) tv_content.setText(content);
                    else tv_content.setVisibility(View.GONE);
                    TextView tv_info = layoutDetailItem.findViewById(R.id.tv_info);
                    // The pass text is appended only when the entry has a "pass" key. With
                    // auditName "A", pass true and auditDateTime "T", the result is "A通过 T".
                    String info = joItem.getString("auditName") + (joItem.containsKey("pass") ? joItem.getBoolean("pass") ? "通过" : "不通过" : "") + " " + joItem.getString("auditDateTime");
                    tv_info.setText(info);
                    // Only handling and audit rows indent from the left, and only in table form.
                    // Sign rows always use a left margin of 0.
                    UiUtils.setMargins(layoutDetailItem, item.isTableForm() ? 15 : 0, 0, 15, 30);
                    layout_detail_audit.addView(layoutDetailItem);
                }
        }
        if (formatValue.equals("@signDetails") || formatValue.equals("@signAudit")) {
            tv_value.setText("");
            JSONArray jaDetails = null;
            try {
                jaDetails = (JSONArray) JSONArray.parse(hiddenValue);
            } catch (Exception ignored) {
            }
            if (ValidateUtil.isJaValid(jaDetails))
                for (int i = 0; i < jaDetails.size(); i++) {
                    JSONObject joItem = (JSONObject) jaDetails.get(i);
                    LinearLayout layoutDetailItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_sign_detail_audit, null);
                    TextView tv_content = layoutDetailItem.findViewById(R.id.tv_content);
                    tv_content.setText(joItem.getString("content"));
                    TextView tv_info = layoutDetailItem.findViewById(R.id.tv_info);
                    String info = joItem.getString("auditName") + (joItem.containsKey("pass") ? joItem.getBoolean("pass") ? "通过" : "不通过" : "") + " " + joItem.getString("auditDateTime");
                    tv_info.setText(info);
                    ImageView iv_signature = layoutDetailItem.findViewById(R.id.iv_signature);
                    String sign = joItem.getString("sign");
                    // A signature image is loaded and made previewable only when a sign path
                    // exists. Otherwise the image view is hidden.
                    if (ValidateUtil.isStringValid(sign)) {
                        String imgUrl = ConstantsData.DOWNLOAD_URL + sign;
                        iv_signature.setOnClickListener(v -> ImageUtil.previewImage(context, imgUrl));
                        Glide.with(context).load(imgUrl).into(iv_signature);
                    } else iv_signature.setVisibility(View.GONE);
                    UiUtils.setMargins(layoutDetailItem, 0, 0, 15, 30);
                    layout_detail_audit.addView(layoutDetailItem);
                }
        }
        if (formatValue.equals("@signForWord")) {
            tv_value.setText("");
            SignForWordBean signForWordBean = null;
            try {
                // A parse failure leaves the bean null, and no signature row is shown.
                signForWordBean = JSON.parseObject(hiddenValue, SignForWordBean.class);
            } catch (Exception e) {
                //do nothing
            }
            if (signForWordBean != null) {
                String sign = signForWordBean.getSign();
                // Word-for-sign shows at most one row, and only when a signature path is present.
                if (ValidateUtil.isStringValid(sign)) {
                    LinearLayout layoutSingleItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_sign_detail_audit, null);
                    TextView tv_content_sign = layoutSingleItem.findViewById(R.id.tv_content);
                    tv_content_sign.setText(signForWordBean.getContent());
                    TextView tv_info_sign = layoutSingleItem.findViewById(R.id.tv_info);
                    tv_info_sign.setText(signForWordBean.getAuditName());
                    ImageView iv_signature_sign = layoutSingleItem.findViewById(R.id.iv_signature);
                    String imgUrl = ConstantsData.DOWNLOAD_URL + sign;
                    Glide.with(context).load(imgUrl).into(iv_signature_sign);
                    iv_signature_sign.setOnClickListener(v -> ImageUtil.previewImage(context, imgUrl));
                    UiUtils.setMargins(layoutSingleItem, 0, 0, 15, 30);
                    layout_detail_audit.addView(layoutSingleItem);
                }
            }
        }
    }

    /**
     * 表框录入样式控制，包括抬头颜色、输入框可编辑性及提示颜色
     */
    private void setWriteable(OAItem item, TextView tv_title, TextView tv_value, EditText et_single_line, EditText et_multiple_lines) {
        // For a read-only item, removing cursor and focus from both edit boxes is what stops
        // typing. The grey hints mark the item as read-only.
        boolean writeable = item.isWriteable();
        //写权修饰
        if (writeable) tv_title.setTextColor(0xff4DA8FF);
        //后项输入框修饰
        et_single_line.setCursorVisible(writeable);
        et_single_line.setFocusable(writeable);
        et_single_line.setFocusableInTouchMode(writeable);
        et_multiple_lines.setCursorVisible(writeable);
        et_multiple_lines.setFocusable(writeable);
        et_multiple_lines.setFocusableInTouchMode(writeable);
        //只读
        if (!writeable) {
            tv_value.setHintTextColor(0xffDCDCDC);
            et_single_line.setHintTextColor(0xffDCDCDC);
            et_multiple_lines.setHintTextColor(0xffDCDCDC);
        }
    }

    /**
     * 根据设置规则自动计算
     */
    private void calcDays(OAItem data) {
        // Restrict holds the orderBy values of the start and end items plus the weekend flag. A
        // missing restrict, a missing start or end, or an empty start or end value returns without
        // a request.
        String restrict = data.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        String start = joRestrict.getString("start");
        String end = joRestrict.getString("end");
        Boolean includeWeekend = joRestrict.getBoolean("includeWeekend");
        if (!ValidateUtil.isStringValid(start) || !ValidateUtil.isStringValid(end))
            return;
        String nameValueStart = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(start)).getNameValue();
        String nameValueEnd = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(end)).getNameValue();
        if (!ValidateUtil.isStringValid(nameValueStart) || !ValidateUtil.isStringValid(nameValueEnd))
            return;
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject joData = new JSONObject();
        joData.put("startTime", nameValueStart);
        joData.put("endTime", nameValueEnd);
        joData.put("includeWeekend", includeWeekend);//是否包含周末
        dcReq.setData(joData);
        // The request runs on a new thread, and the result is delivered on the main thread because
        // it updates views.
        RetrofitManager.builder().getService().calcLeaveDays(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DcRsp dcRsp) {
                try {
                    DcRspHead head = dcRsp.getRsphead();
                    // A head code of 0 means success. Any other code shows the server's prompt to
                    // the user.
                    if (head.getCode() == 0) {
                        // The response data is written as JSON text into the view whose orderBy
                        // matches this item.
                        String dataJson = JSON.toJSONString(dcRsp.getData());
                        OAHelper.setItemTextByOrderby(llContainer, data.getOrderBy(), dataJson);
                    } else UiUtils.showKnowPopup(context, head.getPrompt());
                } catch (Exception ignored) {

                }
            }
        });
    }

    // Attaches a watcher that recalculates every item depending on this one (sum, average,
    // product, leave days) whenever its text changes.
    private void setValueChangeListener(OAItem data, TextView tvValue, EditText etInfoValue, EditText etTextValue) {

        // Related-table fields take no calculation watcher. They get one only when their restrict
        // names a year or user field to follow.
        if (data.getFormatValue().equals("@relateTableField") || data.getFormatValue().equals("@relateTableField2")) {
            JSONObject jsonObject = JSON.parseObject(data.getRestrict());
            boolean relateYearTerm = ValidateUtil.isStringValid(jsonObject.getString("relateYearTerm"));
            boolean relateUser = ValidateUtil.isStringValid(jsonObject.getString("relateUser"));
            if (relateYearTerm || relateUser) {
                setRelateTableValueChangeListner(data, tvValue);
            }
        } else {
            RelatedResultNew resultNew = OAHelper.isItemRelated(listContent, data);
            boolean isRelated = resultNew.isRelated();
            List<OAItem> listRelated = resultNew.getListRelated();
            if (isRelated && ValidateUtil.isListValid(listRelated)) {
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The new input is stored on the bean before recalculating, so
                        // calculations that read listContent see it.
                        data.setNameValue(s.toString());
                        for (int i = 0; i < listRelated.size(); i++) {
                            OAItem item= listRelated.get(i);
                            int orderBy = item.getOrderBy();
                            String result = "";
                            switch (item.getFormatValue()) {
                                case "@calcSum":
                                    result = OAHelper.autoCalcSum(llContainer, listContent, item);
                                    break;
                                case "@calcAverage":
                                    result = OAHelper.autoCalcAverage(llContainer, listContent, item);
                                    break;
                                case "@calcProduct":
                                    result = OAHelper.autoCalcProduct(llContainer, listContent, item);
                                    break;
                                case "@calcLeaveDays":
                                    // Leave-day items are computed by calcDays. result stays ""
                                    // for the two writes below.
                                    calcDays(item);
                                    break;
                            }
                            // Any format not matched above writes an empty result to the related
                            // item.
                            OAHelper.setTextByOrderby(llContainer, orderBy, result);
                            OAHelper.setBeanValueByOrderby(listContent, orderBy, result, null);
                        }
                    }
                };

                // Only visible input views get the watcher, so edits in hidden views never trigger
                // recalculation.
                if (tvValue.getVisibility() == View.VISIBLE) {
                    tvValue.addTextChangedListener(textWatcher);
                }
                if (etInfoValue.getVisibility() == View.VISIBLE) {
                    etInfoValue.addTextChangedListener(textWatcher);
                }
                if (etTextValue.getVisibility() == View.VISIBLE) {
                    etTextValue.addTextChangedListener(textWatcher);
                }
            }
        }
    }

    /**
     * 删除内嵌项并通知刷新外层计算项值
     */
    private void setOutCalcValueAfterDelete(OAItem data) {
        RelatedResultNew resultNew = OAHelper.isItemRelated(listContent, data);
        List<OAItem> listRelated = resultNew.getListRelated();
        if (ValidateUtil.isListValid(listRelated)) {
            for (int i = 0; i < listRelated.size(); i++) {
                OAItem item = listRelated.get(i);
                int orderBy = item.getOrderBy();
                String result = "";
                switch (item.getFormatValue()) {
                    case "@calcSum":
                        result = OAHelper.autoCalcSum(llContainer, listContent, item);
                        break;
                    case "@calcAverage":
                        result = OAHelper.autoCalcAverage(llContainer, listContent, item);
                        break;
                    case "@calcProduct":
                        result = OAHelper.autoCalcProduct(llContainer, listContent, item);
                        break;
                }
                OAHelper.setTextByOrderby(llContainer, orderBy, result);
                OAHelper.setBeanValueByOrderby(listContent, orderBy, result, null);
            }
        }
    }

    // Watcher for one cell of a multi-line (table) item. It clamps numerical input, then
    // recalculates columns in the same row and outer items that depend on this item.
    private void setValueChangeListener4MultiLine(OAItem data, TextView tvValue, EditText etInfoValue) {
        List<OAItemColumn> listColumns = data.getColumns();
        Integer orderBy = null;
        int rowNumber = 0;
        if (tvValue != null) {
            orderBy = (Integer) tvValue.getTag(R.id.tag_sub_order_by);
            // The row tag must be set on any view passed in, because the cast unboxes it.
            rowNumber = (int) tvValue.getTag(R.id.tag_row);
        }
        // When both views are given, the edit text's tags win over the text view's.
        if (etInfoValue != null) {
            orderBy = (Integer) etInfoValue.getTag(R.id.tag_sub_order_by);
            rowNumber = (int) etInfoValue.getTag(R.id.tag_row);
        }
        List<OAItemColumn> listOAItem = new ArrayList<>();
        if (ValidateUtil.isListValid(listColumns)) {
            for (OAItemColumn column : listColumns) {
                String itemContent = column.getRestrict();
                if (!ValidateUtil.isStringValid(itemContent)) {
                    continue;
                }
                JSONObject jsonObject = JSON.parseObject(itemContent);
                String content = jsonObject.getString("fields");
                if (!ValidateUtil.isStringValid(content)) {
                    continue;
                }
                // A column is picked when its "fields" text contains this cell's sub order number
                // as text.
                if (orderBy != null && content.contains(orderBy + "")) {
                    listOAItem.add(column);
                }
            }
        }
        RelatedResultNew resultNew = OAHelper.isItemRelated(listContent, data);
        // Only listRelated decides below; the isRelated() result is not used.
        resultNew.isRelated();
        List<OAItem> listRelated = resultNew.getListRelated();
        if (ValidateUtil.isListValid(listOAItem) || ValidateUtil.isListValid(listRelated)) {
            // Copies captured by the watcher. orderBy is unboxed here.
            int finalSubOrderBy = orderBy;
            int finalRowNumber = rowNumber;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // 获取输入值
                    String value = s.toString();
                    data.setNameValue(value);
                    //------------------------------数值范围判断 start-----------------------------------
                    if (etInfoValue != null) {
                        Object cellFormat = etInfoValue.getTag(R.id.tag_cell_format);
                        // The cell format tag must be present on etInfoValue. Range checks apply
                        // only to "@numerical" cells holding a number.
                        if (cellFormat.equals("@numerical") && CheckFormatUtil.isNumber(value)) {
                            Object cellRestrict = etInfoValue.getTag(R.id.tag_cell_restrict);
                            if (cellRestrict != null) {
                                JSONObject jsonObject = JSONObject.parseObject(cellRestrict.toString());
                                Integer numericalMax = jsonObject.getInteger("numericalMax");
                                Integer numericalMin = jsonObject.getInteger("numericalMin");
                                if (ValidateUtil.isStringValid(value)) {
                                    double v = Double.parseDouble(value);
                                    // Out-of-range input is replaced with the bound. For example,
                                    // with numericalMax 100, typing 150 stores and shows "100".
                                    if (numericalMax != null && v > numericalMax) {
                                        data.setNameValue(numericalMax + "");
                                        OAHelper.setMultiLineTextByOrderby(llContainer, data.getOrderBy(),
                                                finalSubOrderBy, finalRowNumber, numericalMax + "");
                                    }
                                    // The minimum is checked after the maximum, so if both apply
                                    // the minimum is what stays.
                                    if (numericalMin != null && v < numericalMin) {
                                        data.setNameValue(numericalMin + "");
                                        OAHelper.setMultiLineTextByOrderby(llContainer, data.getOrderBy(),
                                                finalSubOrderBy, finalRowNumber, numericalMin + "");
                                    }
                                }
                            }
                        }
                    }
                    //------------------------------数值范围判断 end-----------------------------------

                    if (ValidateUtil.isListValid(listOAItem)) {
                        for (int i = 0; i < listOAItem.size(); i++) {
                            OAItemColumn item = listOAItem.get(i);
                            String result = "";
                            switch (item.getFormatValue()) {
                                case "@calcSum":
                                    result = OAHelper.autoCalcSum4MultiLine(llContainer,
                                            finalRowNumber, data.getOrderBy(), item);
                                    break;
                                case "@calcAverage":
                                    result = OAHelper.autoCalcAverage4MultiLine(llContainer,
                                            finalRowNumber, data.getOrderBy(), item);
                                    break;
                                case "@calcProduct":
                                    result = OAHelper.autoCalcProduct4MultiLine(llContainer,
                                            finalRowNumber, data.getOrderBy(), item);
                                    break;
                            }
                            OAHelper.setMultiLineTextByOrderby(llContainer, data.getOrderBy(),
                                    item.getOrderBy(), finalRowNumber, result);
                        }
                    }

                    if (ValidateUtil.isListValid(listRelated)) {
                        for (int i = 0; i < listRelated.size(); i++) {
                            OAItem item = listRelated.get(i);
                            int orderBy = item.getOrderBy();
                            String result = "";
                            switch (item.getFormatValue()) {
                                case "@calcSum":
                                    result = OAHelper.autoCalcSum(llContainer, listContent, item);
                                    break;
                                case "@calcAverage":
                                    result = OAHelper.autoCalcAverage(llContainer, listContent, item);
                                    break;
                                case "@calcProduct":
                                    result = OAHelper.autoCalcProduct(llContainer, listContent, item);
                                    break;
                            }
                            OAHelper.setTextByOrderby(llContainer, orderBy, result);
                            OAHelper.setBeanValueByOrderby(listContent, orderBy, result, null);
                        }
                    }
                }
            };
            if (tvValue != null) {
                tvValue.addTextChangedListener(watcher);
            }
            if (etInfoValue != null) {
                etInfoValue.addTextChangedListener(watcher);
            }
        }
    }

    // Watches the year and user fields named in this item's restrict JSON (by their order numbers)
    // and reloads the related-table value when either changes.
    private void setRelateTableValueChangeListner(OAItem data, TextView tvValue) {
        JSONObject jsonObject = JSON.parseObject(data.getRestrict());
        // Mode "1" means the related content is fetched again whenever the linked year or user
        // field changes. In other modes the item is only cleared.
        boolean isInput = jsonObject.getString("selRelateTableFieldMode").equals("1");
        String yearResult = jsonObject.getString("relateYearTerm");
        Integer yearOrderby = null;
        if (ValidateUtil.isStringValid(yearResult)) {
            yearOrderby = Integer.parseInt(yearResult);
        }
        String userResult = jsonObject.getString("relateUser");
        Integer userOrderby = null;
        if (ValidateUtil.isStringValid(userResult)) {
            userOrderby = Integer.parseInt(userResult);
        }

        if (yearOrderby != null) {
            OAItem yearBean = OAHelper.getBeanByOrderby(listContent, yearOrderby);
            View targetView = OAHelper.getItemView(llContainer, yearOrderby);
            if (targetView == null || yearBean == null) {
                // Returning here also skips attaching the user-field listener below.
                return;
            }

            // Effectively final copy so the anonymous watcher can capture it.
            Integer finalUserOrderby = userOrderby;
            ((TextView) targetView.findViewById(R.id.tv_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any change to the linked year field clears this item first, so a value
                    // fetched for the old year never stays. A new fetch happens only in mode "1".
                    data.setNameValue("");
                    data.setHiddenValue("");
                    tvValue.setText("");
                    if (isInput) {
                        String yearPara = yearBean.getHiddenValue();
                        String userPara = null;
                        if (finalUserOrderby != null) {
                            OAItem userBean = OAHelper.getBeanByOrderby(listContent, finalUserOrderby);
                            if (userBean != null) {
                                userPara = userBean.getHiddenValue();
                            }
                        }
                        getRelateTableContent(data, yearPara, userPara, tvValue);
                    }
                }
            });
        }
        if (userOrderby != null) {
            OAItem userBean = OAHelper.getBeanByOrderby(listContent, userOrderby);
            View targetView = OAHelper.getItemView(llContainer, userOrderby);
            if (targetView == null || userBean == null) {
                return;
            }

            // Effectively final copy so the anonymous watcher can capture it.
            Integer finalYearOrderby = yearOrderby;
            ((TextView) targetView.findViewById(R.id.tv_value)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Same as the year listener: clear first, and fetch again only in mode "1",
                    // using the year field's current hidden value if there is one.
                    data.setNameValue("");
                    data.setHiddenValue("");
                    tvValue.setText("");
                    if (isInput) {
                        String yearPara = null;
                        if (finalYearOrderby != null) {
                            OAItem yearBean = OAHelper.getBeanByOrderby(listContent, finalYearOrderby);
                            if (yearBean != null) {
                                yearPara = yearBean.getHiddenValue();
                            }
                        }
                        String userPara = userBean.getHiddenValue();
                        getRelateTableContent(data, yearPara, userPara, tvValue);
                    }
                }
            });
        }
    }

    /**
     * 根据内置变量获取关联表内容
     */
    private void getRelateTableContent(OAItem targetOAItem, String year, String userId, TextView tvValue) {
        // The request is built from the current login id, area and ukey.
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        jsonObject.put("orderBy", targetOAItem.getOrderBy());
        jsonObject.put("year", year);
        jsonObject.put("userId", userId);
        dcReq.setData(jsonObject);
        RetrofitManager.builder().getService()
                .getRelateTableField(dcReq)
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
                        UiUtils.showError(context, e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // A non-zero code is a server-side refusal. Its prompt is shown and the
                        // item stays cleared.
                        if (dcRsp.getRsphead().getCode() != 0) {
                            UiUtils.showKnowPopup(context, dcRsp.getRsphead().getPrompt());
                        } else {
                            List<JSONObject> values = JSONUtils.toList4Values(dcRsp, JSONObject.class);
                            if (ValidateUtil.isListValid(values)) {
                                StringBuilder sb = new StringBuilder();
                                StringBuilder sbHidden = new StringBuilder();
                                for (JSONObject object : values) {
                                    Set<String> keys = object.keySet();
                                    int mapSize = keys.size();
                                    int index = 0;
                                    for (String key : keys) {
                                        // id and tableId are not shown. They go into the hidden
                                        // value below as "id_tableId".
                                        if (key.equals("id") || key.equals("tableId")) {
                                            continue;
                                        }
                                        index++;
                                        sb.append(object.getString(key));
                                        // This counts on each row holding both "id" and "tableId":
                                        // mapSize - 2 is then the number of shown keys, and the
                                        // last shown value gets no trailing gap. For example, keys
                                        // id, tableId, name and class give mapSize 4, and "class"
                                        // is followed by "".
                                        sb.append((index == mapSize - 2) ? "" : "  ");
                                    }

                                    sb.append(relateTableItemNameValueDivider);
                                    Integer id = object.getInteger("id");
                                    Integer tableId = object.getInteger("tableId");
                                    sbHidden.append(id + "_" + tableId);
                                    sbHidden.append(",");
                                }
                                String text = sb.toString();
                                String hiddenText = sbHidden.toString();
                                tvValue.setText(text);
                                // The divider is exactly four characters (" ; \n"), so this drops
                                // the divider after the last row only. This runs only when values
                                // is non-empty, so text always ends with one divider.
                                targetOAItem.setNameValue(text.substring(0, text.length() - 4));
                                // Drops the trailing comma. For example, rows with id 5 and 7 in
                                // table 3 give "5_3,7_3".
                                targetOAItem.setHiddenValue(hiddenText.substring(0, hiddenText.length() - 1));
                            } else {
                                tvValue.setText("");
                                targetOAItem.setNameValue("");
                            }
                        }
                    }
                });
    }

    // Clicks on a writeable item open its editor. Read-only items either show their full content
    // or an info message, depending on format.
    private void setClickListener(OAItem data, TextView tvValue, EditText etInfoValue, EditText etTextValue) {
        boolean writeable = data.isWriteable();
        String formatValue = data.getFormatValue();

        if (tvValue.getVisibility() == View.VISIBLE) {
            tvValue.setOnClickListener(v -> {
                if (writeable) {
                    performClick(data, tvValue);
                } else {
                    // 只读状态判断--------start
                    if (formatValue.equals("@signForWord")) {
                        // For signatures, the hidden value holds a SignForWordBean. The list can
                        // open only when that bean exists and asks for it.
                        SignForWordBean bean = JSON.parseObject(data.getHiddenValue(), SignForWordBean.class);
                        if (bean == null || !bean.isShowList()) {
                            UiUtils.showInfo(context, "抱歉,该项无法录入或编辑");
                            return;
                        } else {
                            performClick(data, tvValue);
                        }
                    } else if (formatValue.equals("@relateTableField2")) {
                        UiUtils.showCustomPopup(context,
                                new OARelateTable2Popup(context, data, tableId, listContent, false));
                    } else if (formatValue.contains("@fillLessonsExchange")) {
                        viewLessonExchangeDetail(data);
                    } else if (formatValue.equals("@uploadInvoice")) {
                        performClick(data, tvValue);
                    } else {
                        int position=data.isTableForm() ? 0 : 1;
                        // No ellipsis means the whole text is already visible, so there is nothing
                        // more to show.
                        if (tvValue.getLayout().getEllipsisCount(position) == 0) {
                            UiUtils.showInfo(context, "抱歉,该项无法录入或编辑");
                        } else {
                            showItemContent(data, tvValue);
                        }
                    }
                    // 只读状态判断--------end
                }
            });
        }
        // Read-only edit texts show their full text on click. Empty fields do nothing.
        if (etInfoValue.getVisibility() == View.VISIBLE && !writeable) {
            etInfoValue.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(etInfoValue.getText())) {
                    UiUtils.showText(context, data.getFieldName(), etInfoValue.getText().toString());
                }
            });
        }
        if (etTextValue.getVisibility() == View.VISIBLE && !writeable) {
            etTextValue.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(etTextValue.getText())) {
                    UiUtils.showText(context, data.getFieldName(), etTextValue.getText().toString());
                }
            });
        }
    }

    private void viewLessonExchangeDetail(OAItem item) {
        JSONObject jo = JSON.parseObject(item.getHiddenValue());
        // Without a JSON object in the hidden value, no request is made.
        if (jo == null) return;
        Integer exchangeId = jo.getInteger("exchangeId");
        // Req, observable and cb must all be assigned before startRequest(true) at the end of this
        // method.
        Req.setData(new JSONObject().fluentPut("id", exchangeId));
        observable = RetrofitManager.builder().getService().viewExchange(Req);
        cb = rsp -> {
            List<ExchangeCourseDetail> l = JSONUtils.toList4Values(rsp, ExchangeCourseDetail.class);
            if (ValidateUtil.isListValid(l)) {
                List<TitleContentBean> rows = new ArrayList<>();
                // Header rows come from the first record only. The loop below adds class, lesson
                // and content rows for every record, including the first.
                ExchangeCourseDetail data = l.get(0);
                rows.add(new TitleContentBean("申请日期", data.getApply_date_str()));
                rows.add(new TitleContentBean("申请人", data.getApply_teacher_name()));
                rows.add(new TitleContentBean("调代getEvaluation类型", data.getExchange_type_str()));
                rows.add(new TitleContentBean("时效", data.getTime_type_str()));
                rows.add(new TitleContentBean("申请理由", data.getApply_reason()));
                String attachmentUrl = data.getAttachment_url();
                // The attachment row is added only when a URL is present. setAttr(true) flags this
                // row apart from the plain text rows.
                if (ValidateUtil.isStringValid(attachmentUrl)) {
                    String attachmentName = data.getAttachment_name();
                    TitleContentBean tcb = new TitleContentBean("附件", attachmentName);
                    tcb.setAttr(true);
                    tcb.setUrls(attachmentUrl);
                    rows.add(tcb);
                }
                rows.add(new TitleContentBean("审核状态", data.getAudit_status_str()));
                // The rejection reason row appears only when a remark exists.
                if (ValidateUtil.isStringValid(data.getAuditRemark())) {
                    rows.add(new TitleContentBean("不通过理由", data.getAuditRemark()));
                }
                rows.add(new TitleContentBean("审核日期", data.getAudit_date_str()));
                rows.add(new TitleContentBean("可审核人员", data.getAuditTeacherNames()));
                rows.add(new TitleContentBean("审核人", data.getAudit_name()));
                ExchangeCourseDetail detail;
                for (int i = 0; i < l.size(); i++) {
                    detail = l.get(i);
                    // The suffixes are 1-based, so two records give 班级1 and 班级2.
                    rows.add(new TitleContentBean("班级" + (i + 1), detail.getClass_name()));
                    rows.add(new TitleContentBean("星期课节" + (i + 1), detail.getWeekRestName()));
                    rows.add(new TitleContentBean("内容" + (i + 1), detail.getContent()));
                }
                UiUtils.showCustomPopup(context
                        , new BottomListPopup(context
                                , "详情", rows));
            } else {
                UiUtils.showKnowPopup(context, "查无数据");
            }
        };
        startRequest(true);
    }

    private void showItemContent(OAItem item, TextView tvValue) {
        String displayText = tvValue.getText().toString();
        // "reservation" is matched case-insensitively, both here and for the button label below.
        if (item.getFormatValue().toLowerCase().contains("reservation"))
            displayText = OAHelper.generateDisplayText4Reservation(displayText);
        else
            displayText = OAHelper.generateDisplayText(displayText);

        String buttonText = null;
        switch (this.operation) {
            case "todo_work":
                if (item.isWriteable()) {
                    buttonText = item.getFormatValue().toLowerCase().contains("reservation") ? "去审批" : "重新选择";
                }
                break;
            case "add_work":
                buttonText = "重新选择";
                break;
        }

        // The popup button repeats the same edit that tapping the field would start.
        UiUtils.showCustomPopup(context, new CenterTextWithButtonPopup(
                context
                , item.getFieldName()
                , displayText
                , buttonText
                , () -> performClick(item
                , tvValue)));
    }

    private void performClick(OAItem it, TextView tv) {
        String name = it.getFieldName();
        String hiddenValue = it.getHiddenValue();

        String formatValue = it.getFormatValue();
        // Without '@', the format value is a literal option list separated by '^'. For example,
        // "Male^Female^" loses its trailing '^' and splits into ["Male", "Female"].
        if (!formatValue.contains("@")) {
            // 普通下拉项：去掉末尾的"^"后按"^"拆分成选项
            if (formatValue.endsWith("^")) {
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            }
            String[] options = formatValue.split("\\^");
            singleSelectWithEdit("请选择" + name
                    , options, it
                    , tv);

            return;
        }

        // Only selectTeacher uses this intent.
        Intent intent = new Intent();
        // Matching is exact and case-sensitive. Unknown tokens, and @selAssetTypeSetNum, leave the
        // item untouched.
        switch (formatValue) {
            case "@multi_select":
                // For multi-select, the restrict JSON carries the options under "values",
                // separated by '^'.
                String vals = JsonUtil.jsonToMap(it.getRestrict()).get("values");
                String[] options = vals.split("\\^");
                List<String> l = DataHandleUtil.stringArray2StringList(options);
                multiSelect(l, it.getNameValue(), tv, it);
                break;
            case "@writeDetails":
                showHandlePopup(it, tv);
                break;
            case "@writeAudit":
                showAuditPopup(it, tv);
                break;
            case "@selTeacher":
                selectTeacher(it, intent);
                break;
            //选择学生
            case "@selStudent":
                selectStu(it, tv, false);
                break;
            //选择班级
            case "@selClass":
                selectClass(tv, it);
                break;
            case "@selGrade":
                selectGrade(it, tv);
                break;
            //选择教室
            case "@selClassroom":
                selectClassroom(it, tv);
                break;
            //选择住宿
            case "@selResidence":
                selectResidenceData(it, tv);
                break;
            //选择部门
            case "@selDepartment":
                selectDepartment(it, tv, "multi");
                break;
            case "@selDepartmentRadio":
                selectDepartment(it, tv, "single");
                break;
            //选择抄送人
            case "@selCopyPerson":
                selectCopyPerson(it);
                break;
            case "@getDateTime":
                selectDateTime(it, tv);
                break;
            case "@getDate":
                selectDateTime(it, tv);
                break;
            case "@getDateAmPm":
                TimeUtil.selectDateWithAMPM(this, "请选择" + it.getFieldName()
                        , it.getRestrict(), false, s -> {
                    tv.setText(s);
                    it.setNameValue(s);
                    it.setHiddenValue(s);
                });
                break;
            case "@getDateBeginEnd":
                selectDateRange(it, tv);
                break;
            //年月
            case "@getYearMonth":
                TimeUtil.selectDateTime(this, "请选择" + it.getFieldName()
                        , false, true
                        , false, (time, v) -> {
                            // Only year and month are kept, and the same string goes to the text,
                            // the name value and the hidden value.
                            String date = TimeUtil.getDateTimeText(time, "yyyy-MM");
                            tv.setText(date);
                            it.setNameValue(date);
                            it.setHiddenValue(date);
                        });
                break;
            //确认
            case "@confirmation":
                handleConfirmation(it, tv);
                break;
            case "@selSchoolYear":
                selectSchoolYear(it, tv);
                break;
            case "@selSchoolYearTerm":
                selectSchoolYearTerm(it, tv);
                break;
            // 场地预约
            case "@placeReservation":
                go2TimeReservationList(it);
                break;
            // 定制
            case "@customReservation":
                go2TimeReservationList(it);
                break;
            case "@placeRestReservation":
                go2RestReservationList(it);
                break;
            case "@customRestReservation":
                go2RestReservationList(it);
                break;
            case "@selPlaceReservation":
                selectReservation(it);
                break;
            case "@selPlaceRestReservation":
                selectReservation(it);
                break;
            case "@selCustomReservation":
                selectReservation(it);
                break;
            case "@selCustomRestReservation":
                selectReservation(it);
                break;
            case "@relationOption":
                getRelationData(it, tv);
                break;
            case "@relateChainOption":
                selectRelateChainOption(it, tv);
                break;
            case "@signDetails": {
                go2Signature(it);
                break;
            }
            case "@signAudit": {
                go2Signature(it);
                break;
            }
            // 选择课程
            case "@selCourse":
                selectCourse(it, tv);
                break;
            case "@selBelongType":
                selectCourseBelongType(it, tv);
                break;
            case "@selCourseModule":
                selectCourseModule(tv, it);
                break;
            case "@selArea":
                selectArea(it, tv);
                break;
            case "@selAssocActRecordType":
                selectActivityRecordType(tv, it);
                break;
            case "@selLinkAssociationActMember":
                selectAssociationActivityMember(tv, it, 1);
                break;
            case "@selLinkAssociationActMemberII":
                selectAssociationActivityMember(tv, it, 2);
                break;
            case "@selGradeType":
                selectGradeType(tv, it);
                break;
            case "@selWifi":
                selectWifi(tv, it);
                break;
            case "@selAssetType":
                selectAssetType(tv, it);
                break;
            case "@selAssetStatus":
                selectAssetStatus(tv, it);
                break;
            case "@selExperimentType":
                selectExperimentType(tv, it);
                break;
            case "@selExperimentSubject":
                selectExperimentSubject(tv, it);
                break;
            case "@selAssocActRecordLevel":
                selectAssociationLevel(tv, it);
                break;
            case "@selCustomClass":
                selectClass(tv, it);
                break;
            case "@selDormTeacher":
                selectDormTeacher(tv, it);
                break;
            case "@selLessonsRest":
                selectLessonRest(tv, it);
                break;
            case "@signForWord": {
                SignForWordBean sfwb = JSON.parseObject(hiddenValue, SignForWordBean.class);
                if (sfwb == null) {
                    UiUtils.showKnowPopup(context, "未设置关联的签章文档");
                    // Returning here has the same effect as break, because nothing follows the
                    // switch.
                    return;
                }
                // Boolean.TRUE.equals treats a null flag as false, so a missing showList goes
                // straight to signing.
                if (Boolean.TRUE.equals(sfwb.isShowList())) {
                    getSigned(sfwb);
                } else {
                    go2Signature(it);
                }
                break;
            }
            case "@selStudentByClassMaster": {
                selectStuByMaster(it, tv);
                break;
            }
            case "@publishAttachment": {
                selectPublishAttachment(it, tv);
                break;
            }
            case "@selDangerousChemical":
                selectDangerousChemical(it, tv);
                break;
            case "@relateTableField":
                selectRelateTable(it, tv, 1);
                break;
            case "@relateTableField2":
                selectRelateTable(it, tv, 2);
                break;
            case "@inputAssetPopup":
                // These types only show a message and never change the item.
                UiUtils.showKnowPopup(context, "该项过于复杂，不适合在app上操作。请到电脑端处理该项。");
                break;
            case "@alterationAssetPopup":
                UiUtils.showKnowPopup(context, "该项过于复杂，不适合在app上操作。请到电脑端处理该项。");
                break;
            case "@selOutsider":
                selectOutsider(it, tv);
                break;
            case "@selUserParent2":
                selectStu(it, tv, true);
                break;
            case "@fillLessonsExchange":
                go2LessonsExchange(it, false);
                break;
            case "@fillLessonsExchangeII":
                go2LessonsExchange(it, true);
                break;
            case "@selNation":
                selNation(it, tv);
                break;
            case "@setDefaultValue":
                selDefault(it, tv);
                break;
            case "@selCampus":
                selCampus(it, tv);
                break;
            case "@singleSelRelate":
                singleSelRelate(it, tv);
                break;
            case "@selStudentType":
                selStudentType(it, tv);
                break;
            case "@selResidenceBedNo":
                selResidenceBedNo(it, tv);
                break;
            case "@uploadInvoice":
                uploadInvoicePopup(it, tv);
                break;
            case "@selAssetTypeSetNum":
                break;
            default:
                break;
        }
    }

    //上传发票
    private void uploadInvoicePopup(OAItem it, TextView tv) {
        // The item is marked as clicked before the invoice types are fetched, so the mark stays
        // even if the request returns nothing.
        it.setClick(true);
        JSON.parseObject(it.getRestrict());
        NetUtils.request(context, "/home/invoice", null, map -> {
            List<ValueTextBean> l = NetUtils.getListFromMap(map, "invoiceTypeEnums", ValueTextBean.class);
            // Each open replaces the stored popup. The picked value goes to both the hidden value
            // and the keyed tag.
            uploadInvoicePopup = new UploadInvoicePopup(it, tv, l, (value, text) -> {
                it.setNameValue(text);
                it.setHiddenValue(value);
                tv.setText(text);
                tv.setTag(R.id.tag_hidden_value, value);
            });
            UiUtils.showCustomNotDismissPopup(context, uploadInvoicePopup);
        });
    }

    // 允许修改默认值时，弹出输入框修改
    private void selDefault(OAItem it, TextView tv) {
        // The cast assumes defaultValueChange is an integer. Only the value 1 opens the editor,
        // and only the name value and text change, never the hidden value.
        Integer type = (Integer) getFieldFromRestrict(it.getRestrict(), "defaultValueChange");
        if (type != null && type == 1) {
            UiUtils.showCustomPopup(context, new BottomInputPopup(context
                    , "请填写", ""
                    , tv.getText().toString()
                    , s -> {
                it.setNameValue(s);
                tv.setText(s);
            }));
        }
    }

    // Returns null when restrict is empty. Otherwise it returns the raw value for the key, which
    // is null when the key is absent.
    Object getFieldFromRestrict(String restrict, String key) {
        if (!ValidateUtil.isStringValid(restrict)) return null;
        JSONObject jo = JSONObject.parseObject(restrict);
        return jo.get(key);
    }

    //选择民族
    private void selNation(OAItem it, TextView tv) {
        NetUtils.request(context, "/user/selUserNation", null, map -> {
            List<TextValue1> l = NetUtils.getListFromMap(map, "values", TextValue1.class);
            if (!ValidateUtil.isListValid(l)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            //type为radio时单选，否则多选
            boolean radio = false;
            // The cast assumes "type" is a string. Anything other than "radio", including a
            // missing key, opens the multi-selector.
            String type =(String) getFieldFromRestrict(it.getRestrict(), "type");
            if (ValidateUtil.isStringValid(type)){
                radio = type.equals("radio");
            }
            if(radio){
                String[] options = DataHandleUtil.list2StringArray(l);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
                SelectorUtil.showSingleSelector(context, "请选择", options,
                        null, checkedPosition, true, (position, value) -> {
                    tv.setText(value);
                    it.setNameValue(value);
                    // The position indexes l directly, which relies on options keeping the same
                    // order as l.
                    it.setHiddenValue("" + l.get(position).getValue());
                });
            }else {
                SelectorUtil.showMultiSelector(context, "请选择", l
                        , tv.getText().toString()
                        , (ids, values)
                        -> {
                            tv.setText(values);
                            it.setNameValue(values);
                            it.setHiddenValue(ids);
                });
            }
        });
    }

    //单独选择床位号
    private void selResidenceBedNo(OAItem it, TextView tv) {
        JSONObject jo = JSON.parseObject(it.getRestrict());
        String type = jo.getString("type");
        String residenceFieldId = jo.getString("residenceFieldId");
        if (!ValidateUtil.isStringValid(residenceFieldId)) {
            UiUtils.showKnowPopup(context, "请先选择宿舍");
            return;
        }
        // residenceFieldId is the orderby of the dormitory field. That field's hidden value is the
        // dorm id and its name value is the dorm name, so the dormitory must be chosen first. Both
        // checks show the same prompt.
        OAItem residenceItem = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(residenceFieldId));
        String residenceId = residenceItem.getHiddenValue();
        String residenceName = residenceItem.getNameValue();
        if (!ValidateUtil.isStringValid(residenceId)) {
            UiUtils.showKnowPopup(context, "请先选择宿舍");
            return;
        }
        // type must be present in the restrict JSON, because a null type would throw here. Only
        // "radio" gives single selection.
        UiUtils.showCustomPopup(context, new SelectResidenceBedNoPopup(context, residenceName, residenceId, type.equals("radio")
                , tv.getText().toString(), (value, text) -> {
            tv.setText(text);
            it.setNameValue(text);
            it.setHiddenValue(value);
        }));
    }

    //选择学生类型
    private void selStudentType(OAItem it, TextView tv) {
        JSONObject jo = JSON.parseObject(it.getRestrict());
        String type = jo.getString("type");
        // The previous selection comes from the view's plain tag, which holds the value string.
        // The callback refreshes that tag, so reopening starts from the last pick. This is a
        // different tag slot from the keyed R.id.tag_hidden_value used by campus and invoice.
        UiUtils.showCustomPopup(context, new SelectStudentTypePopup(context, type.equals("radio")
                , tv.getTag() == null ? "" : tv.getTag().toString()
                , (value, text) -> {
            tv.setText(text);
            tv.setTag(value);
            it.setNameValue(text);
            it.setHiddenValue(value);
        }));
    }

    //选择校区
    private void selCampus(OAItem it, TextView tv) {
        JSONObject jo = JSON.parseObject(it.getRestrict());
        jo.getInteger("autoFill");
        // With forbid set to 1, tapping the field does nothing, so the campus cannot be changed.
        Integer forbid = jo.getInteger("forbid");
        if (forbid != null && forbid == 1) return;
        String type = jo.getString("type");

        NetUtils.request(context, "/campus/sel", null, map -> {
            List<IdNameBean> l = NetUtils.getListFromMap(map, "values", IdNameBean.class);
            if (!ValidateUtil.isListValid(l)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            // Campus is single-select unless type is exactly "multi", so a missing type means
            // single. Nation below has the opposite default: multi unless type is "radio".
            boolean radioMode = !ValidateUtil.isStringValid(type) || !type.equals("multi");
            if (radioMode) {
                String[] options = DataHandleUtil.list2StringArray(l);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
                SelectorUtil.showSingleSelector(context, "请选择", options, null
                        , checkedPosition, true, (position, text) -> {
                    tv.setText(text);
                    // The id is stored as a string in both the keyed tag and the hidden value. The
                    // multi branch stores the joined ids the same way.
                    tv.setTag(R.id.tag_hidden_value, "" + l.get(position).getId());
                    it.setNameValue(text);
                    it.setHiddenValue(l.get(position).getId() + "");
                });
            } else {
                SelectorUtil.showMultiSelector(context, "请选择"
                        , l, tv.getText().toString()
                        , (ids, values) -> {
                    tv.setText(values);
                    tv.setTag(R.id.tag_hidden_value, ids);
                    it.setNameValue(values);
                    it.setHiddenValue(ids);
                });
            }
        });
    }

    //单选后，把所选项的关联值显示到singleSelRelateId指定的另一个控件中
    private void singleSelRelate(OAItem it, TextView tv) {
        // The restrict JSON holds singleSelRelateId, the orderby of the target field, and
        // singleSelRelateFormat, an array of value and relateValue pairs. If the array is empty or
        // absent, nothing is shown.
        JSONObject jo = JSON.parseObject(it.getRestrict());
        String singleSelRelateId = jo.getString("singleSelRelateId");
        List<SingleSelRelate> relatePairs = JSONArray.parseArray(jo.getString("singleSelRelateFormat"), SingleSelRelate.class);
        if (!ValidateUtil.isListValid(relatePairs)) return;
        String[] options = DataHandleUtil.list2StringArray(relatePairs.stream()
                .map(SingleSelRelate::getValue)
                .collect(Collectors.toList()));
        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
        SelectorUtil.showSingleSelector(context, "请选择", options
                , null
                , checkedPosition, true, (position, text) -> {
            tv.setText(text);
            it.setNameValue(text);
            SingleSelRelate selected = relatePairs.get(position);
            String data = selected.getRelateValue();
            // The relate value is written only to the target's view through setTextByOrderby; the
            // target OAItem's name and hidden values are not changed here. It is skipped when no
            // item has that orderby, and parseInt throws NumberFormatException if
            // singleSelRelateId is missing or not numeric.
            OAItem targetItem = OAHelper.getBeanByOrderby(listContent, Integer.parseInt(singleSelRelateId));
            if (targetItem != null) {
                OAHelper.setTextByOrderby(llContainer, Integer.parseInt(singleSelRelateId), data);
            }
        });
    }
    
    private void go2LessonsExchange(OAItem item,boolean isNew) {
        Intent intent;
        
        if (isNew) {
            intent = new Intent(context, AddExchangeActivityNew.class);
            intent.putExtra("fromOA", true);
            intent.putExtra("orderby", item.getOrderBy());
            intent.putExtra("jsonData", item.getHiddenValue());
            
            // Restrict must hold a JSON object. Its start, end and reason keys are orderBy numbers
            // of other fields on this form.
            JSONObject joRestrict = JSON.parseObject(item.getRestrict());
            Integer integer = joRestrict.getInteger("reason");
            if(integer!=null){
                // The reason is read from the on-screen view, so unsaved typing is included. start
                // and end come from the item beans.
                intent.putExtra("reason", OAHelper.getItemViewValue(OAHelper.getItemView(llContainer, integer)));
            }
            
            // Both variants return under request code 369.
            startActivityForResult(intent, 369);
        }else{
            intent = new Intent(context, AddExchangeActivity.class);
            intent.putExtra("fromOA", true);
            intent.putExtra("orderby", item.getOrderBy());
            intent.putExtra("jsonData", item.getHiddenValue());
            
            JSONObject joRestrict = JSON.parseObject(item.getRestrict());
            Integer integer = joRestrict.getInteger("start");
            if(integer!=null){
                intent.putExtra("startDate", OAHelper.getBeanByOrderby(listContent,integer).getNameValue());
            }
            integer = joRestrict.getInteger("end");
            if(integer!=null){
                intent.putExtra("endDate", OAHelper.getBeanByOrderby(listContent,integer).getNameValue());
            }
            integer = joRestrict.getInteger("reason");
            if(integer!=null){
                intent.putExtra("reason", OAHelper.getItemViewValue(OAHelper.getItemView(llContainer, integer)));
            }
            
            startActivityForResult(intent, 369);
        }
    }

    private void selectDateTime(OAItem item, TextView tvItem) {
        // formatValue must be non-null. "@getDateTime" adds hour, minute and second, both to the
        // format and to the wheels.
        boolean isDateTimeFlag = item.getFormatValue().equals("@getDateTime");
        String format = "yyyy-MM-dd" + (isDateTimeFlag ? " HH:mm:ss" : "");

        String limite = item.getRestrict();
        String limiteType = null;
        if (ValidateUtil.isStringValid(limite)) {
            JSONObject job = JSON.parseObject(limite);
            limiteType = job.getString("scopeType");
        }
        String currentTime = TimeUtil.getCurrentTime(format);
        String finalLimiteType = limiteType;
        TimePickerBuilder builder = new TimePickerBuilder(context, (date, v) -> {
            String selectedTimeStr = TimeUtil.getDateTimeText(date, format);

            if(finalLimiteType==null){
                tvItem.setText(selectedTimeStr);
                tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                item.setNameValue(selectedTimeStr);
                item.setHiddenValue(selectedTimeStr);
            }else{
                // Date-only fields skip the timestamp check and rely on the wheel range alone.
                // currentTime here has no time part, so today would compare as before the current
                // moment.
                if(!isDateTimeFlag){
                    tvItem.setText(selectedTimeStr);
                    tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                    item.setNameValue(selectedTimeStr);
                    item.setHiddenValue(selectedTimeStr);
                    return;
                }
                long currentTimeStamp = TimeUtil.string2Timestamp(currentTime, format);
                long inputTimeStamp = TimeUtil.string2Timestamp(selectedTimeStr,format);
                // An out-of-range pick shows a notice and reopens the picker recursively. Neither
                // the item nor the view changes until a valid time is chosen.
                if (finalLimiteType.equals("beforeInput")) {
                    if (inputTimeStamp > currentTimeStamp) {
                        UiUtils.showKnowPopup(context, "请选择在当前时间(" + currentTime + ")之前的时间");
                        selectDateTime(item,tvItem);
                    } else {
                        tvItem.setText(selectedTimeStr);
                        tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                        item.setNameValue(selectedTimeStr);
                        item.setHiddenValue(selectedTimeStr);
                    }
                } else if (finalLimiteType.equals("afterInput")) {
                    if (inputTimeStamp < currentTimeStamp) {
                        UiUtils.showKnowPopup(context, "请选择在当前时间(" + currentTime + ")之后的时间");
                        selectDateTime(item,tvItem);
                    } else {
                        tvItem.setText(selectedTimeStr);
                        tvItem.setTag(R.id.tag_hidden_value,selectedTimeStr);
                        item.setNameValue(selectedTimeStr);
                        item.setHiddenValue(selectedTimeStr);
                    }
                }
            }
        });
        // Existing text presets the wheels and must match format. Empty text starts at now.
        String tvContent = tvItem.getText().toString();
        Calendar calendar;
        if (tvContent.equals("")) {
            calendar = Calendar.getInstance();
        } else {
            calendar = TimeUtil.string2Calendar(tvContent, format);
        }

        // Year, month and day are always shown. The time wheels are shown only for date-time
        // fields.
        builder.setType(new boolean[]{true, true, true,isDateTimeFlag, isDateTimeFlag, isDateTimeFlag})
                .setCancelText("取消")//取消按钮文字
                .setSubmitText("确定")//确认按钮文字
                .setContentTextSize(16)//滚轮文字大小
                .setTitleSize(14)//标题文字大小
                .setSubCalSize(14)//按钮文字大小
                .setLineSpacingMultiplier(2.8f)
                .setTitleText("请选择" + item.getFieldName())//标题文字
                .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                .isCyclic(false)//是否循环滚动
                .setTitleColor(0xFF333333)//标题文字颜色
                .setSubmitColor(0xFF0F96DA)//确定按钮文字颜色
                .setCancelColor(0XFF888888)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色
                .setBgColor(Color.WHITE)//滚轮背景颜色
                .setDate(calendar)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(false)
                .build();
        // limiteType comes from the restrict key scopeType. "beforeInput" caps the wheels at the
        // current time and "afterInput" starts them there. Any other value leaves the wheels
        // unbounded.
        if (limiteType != null) {
            Calendar now = TimeUtil.string2Calendar(TimeUtil.getCurrentTime(format), format);

            if (limiteType.equals("beforeInput")) {
                builder.setRangDate(null, now);
            } else if (limiteType.equals("afterInput")) {
                builder.setRangDate(now, null);
            }
        }

        // The dialog shown comes from this second build(), so it includes the range set just
        // above. The build() at the end of the chain above does not.
        builder.build().show();

    }
    
    private void selectOutsider(OAItem item,TextView textView) {
        observable = RetrofitManager.builder().getService().selOutsider(Req);
        cb = rsp -> {
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (!ValidateUtil.isJoValid(jo)) {
                UiUtils.showKnowPopup(context,"查无数据");
                return;
            }
            
            JSONObject joRestrict = JSON.parseObject(item.getRestrict());
            // The restrict type must be present. "multi" allows several outsiders, and anything
            // else allows one.
            boolean isMultiple = joRestrict.getString("type").equals("multi");
    
            List<IdNameBean2> machineList = new ArrayList<>();
            // Each top-level key of the response is a group name whose array holds {id, name}
            // entries. Groups get a null id, and empty groups are still listed.
            for (String key : jo.keySet()) {
                IdNameBean2 group = new IdNameBean2(null, key);
    
                List<IdNameBean> machineBeans = new ArrayList<>();
                JSONArray ja = jo.getJSONArray(key);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject jb = ja.getJSONObject(i);
                        IdNameBean bean = new IdNameBean(
                                jb.getInteger("id"),
                                jb.getString("name")
                        );
                        machineBeans.add(bean);
                    }
                }
    
                group.setList(machineBeans);
                machineList.add(group);
            }
            SelectGroupPopup2 popup = new SelectGroupPopup2(
                    context,
                    "请选择",
                    machineList,
                    item.getHiddenValue(),
                    isMultiple,
                    (id, mode, backId, backName) -> {
                        textView.setText(backName);
                        textView.setTag(backId);
                        
                        item.setNameValue(backName);
                        item.setHiddenValue(backId);
    
                        String inputOrderByIdStr;
                        int inputOrderById;
                        // relateOutsiderMobile and relateOutsiderUnit name the orderBy of fields
                        // that are filled with the comma list for the chosen ids.
                        inputOrderByIdStr = joRestrict.getString("relateOutsiderMobile");
                        if(ValidateUtil.isStringValid(inputOrderByIdStr)){
                            inputOrderById = Integer.parseInt(inputOrderByIdStr);
                            OAHelper.setItemTextByOrderby(llContainer,inputOrderById,getOutsiderExtraInfo(jo,backId,true));
                        }
                        inputOrderByIdStr = joRestrict.getString("relateOutsiderUnit");
                        if(ValidateUtil.isStringValid(inputOrderByIdStr)){
                            inputOrderById = Integer.parseInt(inputOrderByIdStr);
                            OAHelper.setItemTextByOrderby(llContainer,inputOrderById,getOutsiderExtraInfo(jo,backId,false));
                        }
                    }
            );
            
            UiUtils.showCustomPopup(context, popup);
        };
        
        startRequest(true);
    }
    
    // Builds a comma list of mobile or belongUnit values, one per selected id, in the order of
    // idStr. Every group is searched, so an id listed in two groups contributes twice. For idStr
    // "3,7" with mobiles "a" and "b", the result is "a,b". With no match it is "".
    private String getOutsiderExtraInfo(JSONObject jo,String idStr,boolean isMobile){
        StringBuilder s = new StringBuilder();
        String[] split = idStr.split(",");
        for (String selectedId : split) {
            for (String groupKey : jo.keySet()) {
                JSONArray ja = jo.getJSONArray(groupKey);
                if (ValidateUtil.isJaValid(ja)) {
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject job = (JSONObject) ja.get(i);
                        // Ids are compared as text, so "3" matches 3. An entry with no id becomes
                        // "null" and matches nothing numeric.
                        if (("" + job.getInteger("id")).equals(selectedId)) {
                            s.append(job.getString(isMobile ? "mobile" : "belongUnit"));
                            s.append(",");
                        }
                    }
                }
            }
        }
        String value = s.toString();
        // Drops the trailing comma left by the loop.
        if (value.length() > 0) {
            value = s.substring(0, value.length() - 1);
        }
        return value;
    }

    private void selectRelateTable(OAItem item,TextView tvItem,int oaScanType){
        boolean isEditable = OAHelper.getRestrictValue(item,"relateTableFieldEdit").equals("1"),
                selRelateTableFieldMode = OAHelper.getRestrictValue(item,"selRelateTableFieldMode").equals("1");
        
        // A field that already has text is opened for viewing or editing instead of being selected
        // again. Only scan type 1 with field mode falls through to the checks below.
        if(!TextUtils.isEmpty(tvItem.getText())) {
            if(oaScanType!=1){
                UiUtils.showCustomPopup(context,new OARelateTable2Popup(context,item,tableId,listContent,isEditable));
                return;
            }
            
            if (selRelateTableFieldMode) {
                UiUtils.showCustomPopup(
                        context,
                        new BottomInputPopup(
                                context,
                                isEditable ? "编辑内容" : "查看内容",
                                "",
                                item.getNameValue(),
                                isEditable,
                                (content) -> {
                                    tvItem.setText(content);
                                    item.setNameValue(content);
                                }
                        )
                );
                return;
            }
        }
    
        JSONObject jo = JSON.parseObject(item.getRestrict());
        // In scan type 1 with field mode, the field is free text even when empty, so no table is
        // picked.
        if(oaScanType==1 && selRelateTableFieldMode){
            UiUtils.showCustomPopup(
                    context,
                    new BottomInputPopup(
                            context,
                            "请编辑内容",
                            "",
                            item.getNameValue(),
                            (content) -> {
                                tvItem.setText(content);
                                item.setNameValue(content);
                            }
                    )
            );
            return;
        }
        
        Intent intent;
        // relateYearTerm and relateUser hold the orderBy of other fields. Those fields must
        // already have a hidden value, or the user is prompted and nothing opens.
        String relateYearTerm = jo.getString("relateYearTerm");
        String year = null;
        if (ValidateUtil.isStringValid(relateYearTerm)) {
            int yearItemOrderBy = Integer.parseInt(relateYearTerm);
            OAItem yearItem = OAHelper.getBeanByOrderby(listContent, yearItemOrderBy);
            year = yearItem.getHiddenValue();
            if(!ValidateUtil.isStringValid(year)){
                UiUtils.showKnowPopup(context,"请先选择【"+yearItem.getFieldName()+"】");
                return;
            }
        }
        String relateUser = jo.getString("relateUser");
        String stuId = null;
        if (ValidateUtil.isStringValid(relateUser)) {
            int userItemOrderBy = Integer.parseInt(relateUser);
            OAItem userItem = OAHelper.getBeanByOrderby(listContent, userItemOrderBy);
            stuId = userItem.getHiddenValue();
            if(!ValidateUtil.isStringValid(stuId)){
                UiUtils.showKnowPopup(context,"请先选择【"+userItem.getFieldName()+"】");
                return;
            }
        }
        intent = new Intent(context, SelectOARelateTableActivity.class);
        intent.putExtra("data",item);
        intent.putExtra("tableId",oaResult.getTableId());
        intent.putExtra("userId",stuId);
        intent.putExtra("year",year);
        // The result comes back under request code 888.
        startActivityForResult(intent,888);
    }

    private void selectDateRange(OAItem item,TextView textView) {
        String value = item.getNameValue();
        String start = "";
        String end = "";
        
        JSONObject jo = JSON.parseObject(item.getRestrict());
        Integer daysRestrict = null;
        if(jo!=null){
            daysRestrict = jo.getInteger("daysLimite");
        }
        final Integer finalDaysRestrict = daysRestrict;
        
        // Prefill the popup from an existing "start至end" or "start-end" value
        try {
            if (ValidateUtil.isStringValid(value)) {
                // Values ending in "至今" are open-ended and are not split, so the popup opens with
                // empty bounds. Dotted dates such as "2020.01.01-2020.02.01" are split on "-".
                if (value.contains("至") && !value.contains("至今")) {
                    String[] s = value.split("至");
                    start = s[0];
                    end = s[1];
                }else if(value.contains(".") && value.contains("-")){
                    String[] s = value.split("-");
                    start = s[0];
                    end = s[1];
                }
            }
        } catch (Exception ignored) {}

        UiUtils.showCustomPopup(context, new TimeRangePopup(context, "请选择起止时间", true, false, start, end, (startTime, endTime) -> {
            // Stored as "start至end", the same form the prefill above splits.
            String time = String.format("%s至%s",startTime,endTime);
    
            // daysLimite is the maximum span in days. Too long a span shows a notice and returns,
            // so the old value stays.
            if (finalDaysRestrict != null) {
                double v = TimeUtil.calcDays(startTime, endTime, "yyyy-MM-dd");
                if (v > finalDaysRestrict) {
                    UiUtils.showKnowPopup(context, "您选择的起止日期间隔天数(" + v + "天)大于限制天数(" + finalDaysRestrict + "天),请重新选择");
                    return;
                }
            }
            
            textView.setText(time);
            item.setNameValue(time);
        }));
    }

    private void selectDangerousChemical(OAItem item,TextView textView) {
        UiUtils.showCustomPopup(context, new SelectDangerousChemicalPopup(
                context,item,
                (backId,backName) -> {
                    textView.setText(backName);
                    item.setHiddenValue(backId);
                    item.setNameValue(backName);

                    try {
                        JSONObject job = JSON.parseObject(item.getRestrict());
                        if (job != null) {
                            String modelStr = job.getString("model"),
                                    unitStr = job.getString("unit");
                            if (ValidateUtil.isStringValid(modelStr) && ValidateUtil.isStringValid(unitStr)) {
                                int modelItemOrderby = Integer.parseInt(modelStr),
                                        unitItemOrderby = Integer.parseInt(unitStr);

                                // An empty name means the selection was cleared. Model and unit
                                // are then blanked both on screen and in listContent, with no
                                // request.
                                if (backName.equals("")) {
                                    OAHelper.setItemTextByOrderby(llContainer, modelItemOrderby, "");
                                    OAHelper.setBeanValueByOrderby(listContent, modelItemOrderby, "", "");
                                    OAHelper.setItemTextByOrderby(llContainer, unitItemOrderby, "");
                                    OAHelper.setBeanValueByOrderby(listContent, unitItemOrderby, "", "");
                                } else {
                                    getChemicalDetail(backId, modelItemOrderby, unitItemOrderby);
                                }
                            }
                        }
                    } catch (Exception ignored) {}
                }
        ));
    }
    
    private void getChemicalDetail(String chemicalId,int modelItemOrderby,int unitItemOrderby){
        JSONObject jo = new JSONObject();
        jo.put("idsStr",chemicalId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getChemicalDetails(Req);
        cb = rsp -> {
            JSONObject job = JSON.parseObject(JSON.toJSONString(rsp.getData()));
    
            // The response is keyed by chemical id under materialMap. If there is no entry for
            // this id, the model and unit fields keep their old values.
            JSONObject materialMap = job.getJSONObject("materialMap");
            JSONObject result;
            result = (JSONObject) materialMap.get(chemicalId);
            if (result == null) {
                return;
            }
            
            // A missing model or unit is shown and stored as "无".
            String model = result.getString("model") == null ? "无" : result.getString("model");
            OAHelper.setItemTextByOrderby(llContainer, modelItemOrderby, model);
            OAHelper.setBeanValueByOrderby(listContent, modelItemOrderby, model, "");
            String unit = result.getString("unit") == null ? "无" : result.getString("unit");
            OAHelper.setItemTextByOrderby(llContainer, unitItemOrderby, unit);
            OAHelper.setBeanValueByOrderby(listContent, unitItemOrderby, unit, "");
        };
        startRequest(true);    
    }

    private void selectPublishAttachment(OAItem item, TextView textView){
        String[] options = {"是","否"};
        String content = textView.getText().toString();
        int position = SelectorUtil.getCheckedPosition(content,options);
        SelectorUtil.showSingleSelector(context, "请选择", options, null, position,false, (pos, data) -> {
            item.setNameValue(data);
            // Stores "1" for "是" and "0" for "否". The current text preselects the matching option.
            item.setHiddenValue(data.equals("是")?"1":"0");
            textView.setText(data);
        });
    }

    private void selectStu(OAItem item, TextView textView, boolean isMaster){
        // Restrict is required here and must carry a type key. radio means single selection.
        JSONObject jo = JSON.parseObject(item.getRestrict());
        String selByFace = jo.getString("selByFace");
        boolean selectFinishedGrade = jo.getBooleanValue("selectFinishedGrade");
        boolean isRadio = jo.getString("type").equals("radio");
    
        boolean isSelByFace = false;
        if (ValidateUtil.isStringValid(selByFace)) {
            isSelByFace = selByFace.equals("1");
        }
        
        selectStuPopup = (SelectStudentPopup) SelectorUtil.selectStudent(
                context,
                isRadio,
                item.getNameValue(),
                item.getHiddenValue(),
                0,
                isSelByFace,
                isMaster,
                selectFinishedGrade,
                (backId,backName) -> {
                    item.setNameValue(backName);
                    item.setHiddenValue(backId);
                    
                    textView.setText(backName);
                    textView.setTag(R.id.tag_hidden_value,backId);
                    
                    if(jo.containsKey("fillStuBaseFile")){
                        JSONArray ja = JSON.parseArray(jo.getString("fillStuBaseFile"));
                        if(ValidateUtil.isJaValid(ja)){
                            Map<String,Integer> map = new HashMap<>();
                            
                            StringBuilder codeBuilder = new StringBuilder();
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject object = (JSONObject) ja.get(i);
                                String orderBy = object.getString("order_by");
                                String stuTableOrderby = object.getString("stu_table_order_by");
                                // Maps the student-table orderBy to the form orderBy that should
                                // receive that value. If a stu_table_order_by repeats, the map
                                // keeps the later one, but the code list lists it twice. For
                                // entries (5,12) and (6,13), the codes are "12,13" and the map is
                                // {12→5, 13→6}.
                                map.put(stuTableOrderby,Integer.parseInt(orderBy));
                                
                                codeBuilder.append(stuTableOrderby);
                                // No comma after the last entry.
                                codeBuilder.append((i==ja.size()-1?"":","));
                            }
                            syncBaseProfile(false,backId,codeBuilder.toString(),map);
                        }
                    }
                }
        );
    }

    private void selectStuByMaster(OAItem item, TextView tvItem){
        // Here restrict is optional. Without it, selection is multiple and no profile fields are
        // filled.
        String restrict = item.getRestrict();
        boolean isRadio = false;
        if (ValidateUtil.isStringValid(restrict)) {
            isRadio = JSON.parseObject(restrict).getString("type").equals("radio");
        }

        SelectorUtil.masterSelectStudent(
                context,
                isRadio,
                item.getNameValue(),
                item.getHiddenValue(),
                0,
                (backId, backName) -> {
                    item.setNameValue(backName);
                    item.setHiddenValue(backId);
                    
                    tvItem.setText(backName);
                    tvItem.setTag(R.id.tag_hidden_value,backId);
                    
                    // Restrict is parsed again inside the callback. An empty or invalid restrict
                    // skips the profile fill.
                    JSONObject jo = JSON.parseObject(restrict);
                    if (ValidateUtil.isJoValid(jo)) {
                        if(jo.containsKey("fillStuBaseFile")){
                            JSONArray ja = JSON.parseArray(jo.getString("fillStuBaseFile"));
                            if(ValidateUtil.isJaValid(ja)){
                                Map<String,Integer> map = new HashMap<>();
            
                                StringBuilder codeBuilder = new StringBuilder();
                                for (int i = 0; i < ja.size(); i++) {
                                    JSONObject object = (JSONObject) ja.get(i);
                                    String orderBy = object.getString("order_by");
                                    String stuTableOrderby = object.getString("stu_table_order_by");
                                    map.put(stuTableOrderby,Integer.parseInt(orderBy));
                
                                    codeBuilder.append(stuTableOrderby);
                                    codeBuilder.append((i==ja.size()-1?"":","));
                                }
                                syncBaseProfile(false,backId,codeBuilder.toString(),map);
                            }
                        }
                    }
                }
        );
    }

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

    // Nothing is shown when restrict is blank, even if types come back. A restrict containing
    // "multi" opens the multi selector; any other restrict opens the single one.
    private void selectExperimentType(TextView tv, OAItem item) {
        // observable and cb are shared fields, so each selector sets both before startRequest; the
        // last assignment wins.
        observable = RetrofitManager.builder()
                .getService()
                .getExperimentTypeFilter(Req);
        cb = rsp -> {
            List<ExperimentType4Select> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ExperimentType4Select.class);
            if (ValidateUtil.isListValid(list)) {
                String restrict = item.getRestrict();
                if (ValidateUtil.isStringValid(restrict)) {
                    if (restrict.contains("multi")) {
                        SelectorUtil.showMultiSelector(context, "请选择" + item.getFieldName(), list, item.getNameValue(), (valueToCompare, chosenName) -> {
                            tv.setText(chosenName);
                            item.setHiddenValue(valueToCompare);
                            item.setNameValue(chosenName);
                        });
                    } else {
                        String[] arrName = DataHandleUtil.list2StringArray(list);
                        // Preselects the entry whose name matches the current text.
                        int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arrName);
                        SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arrName, null, position, false, (which, choseString) -> {
                            tv.setText(choseString);
                            item.setNameValue(choseString);
                            // which indexes list, so arrName must keep the order of list.
                            item.setHiddenValue("" + list.get(which).getId());
                        });
                    }
                }
            } else UiUtils.showInfo(context, "查无相关实验类型");
        };
        startRequest(true);
    }

    private void selectAssetStatus(TextView tv, OAItem item) {
        String[] arr = {"正常使用", "报废"};
        int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
        SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, position, false, (which, chosenName) -> {
            tv.setText(chosenName);
            item.setNameValue(chosenName);
            // Stores a 1-based code, not an id: "正常使用" gives "1", "报废" gives "2". Reordering arr
            // changes the stored codes.
            item.setHiddenValue("" + (which + 1));
        });
    }

    private void selectAssetType(TextView tv, OAItem item) {
        observable = RetrofitManager.builder()
                .getService()
                .selMaterialTypeForOA(Req);
        cb = rsp -> {
            List<AssetBigType> list = JSON.parseObject(JSON.toJSONString(rsp.getData()), AssetOptionResult.class)
                    .getAssetTypeList();
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] arr = DataHandleUtil.list2StringArray(list);
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, position, true, (which, chosenName) -> {
                tv.setText(chosenName);
                item.setNameValue(chosenName);
                // which indexes list, so arr must keep the order of list.
                item.setHiddenValue("" + list.get(which).getId());
            });
        };
        startRequest(true);
    }

    private void selectWifi(TextView tv, OAItem item) {
        observable = RetrofitManager.builder()
                .getService()
                .selWifi(Req);
        cb = rsp -> {
            List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(list))
                SelectorUtil.showMultiSelector(context, "请选择" + item.getFieldName(), list, item.getNameValue(), (valueToCompare, chosenName) -> {
                    tv.setText(chosenName);
                    item.setHiddenValue(valueToCompare);
                    item.setNameValue(chosenName);
                });
            else UiUtils.showInfo(context, "查无wifi");
        };
        startRequest(true);
    }

    private void selectGradeType(TextView tv, OAItem item) {
        String restrict = item.getRestrict();
        List<GradeType> list = BaseInfo.gradeTypeInfo;
        // restrict must be non-null here. Any value without "radio" falls through to multi select.
        if (restrict.contains("radio")) { // 单选
            String[] arr = DataHandleUtil.list2StringArray(list);
            int position = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
            SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, position, false, (which, chosenName) -> {
                item.setNameValue(chosenName);
                item.setHiddenValue("" + list.get(which).getId());
                tv.setText(chosenName);
            });
        } else { // 多选 multi
            new XPopup.Builder(context)
                    .asCustom(new MultiSelectCenterPopup(context, "请选择" + item.getFieldName(), list, item.getNameValue(), (valueToCompare, chosenName) -> {
                        tv.setText(chosenName);
                        item.setNameValue(chosenName);
                        item.setHiddenValue(valueToCompare);
                    })).show();
        }
    }

    private void selectAssociationActivityMember(TextView tv, OAItem item, int isLeader) {
        JSONObject obj = new JSONObject();
        obj.put("assocId", assocId);
        // The request body carries assocId; isLeader == 1 uses findAssocMemberPopup, any other
        // value uses findAssocMemberPopupII.
        Req.setData(obj);
        if (isLeader == 1) observable = RetrofitManager.builder()
                .getService()
                .findAssocMemberPopup(Req);
        else observable = RetrofitManager.builder()
                .getService()
                .findAssocMemberPopupII(Req);
        cb = rsp -> {
            List<ExpandBaseInfoStruct> list = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ExpandBaseInfoStruct.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList listOI = new ArrayList<>(list);
                Dialog_Expand_Check check = new Dialog_Expand_Check(context, "选择社团成员", listOI, null);
                check.setCallBack((checkedIds, checkedNames) -> {
                    // hiddenValue takes the checked ids and nameValue the checked names, as the
                    // dialog returns them.
                    item.setHiddenValue(checkedIds);
                    item.setNameValue(checkedNames);
                    tv.setText(checkedNames);
                });
                check.createDialog();
            } else UiUtils.showInfo(context, "查无数据");
        };
        startRequest(true);
    }

    private void selectActivityRecordType(TextView tv, OAItem item) {
        String[] types = {"多人团体活动记录", "单人活动记录"};
        int pos = SelectorUtil.getCheckedPosition(tv.getText().toString(), types);
        SelectorUtil.showSingleSelector(context, "请选择", types, null, pos, true, (which, chosenName) -> {
            tv.setText(chosenName);
            item.setNameValue(chosenName);
            // Stores a 1-based code: "多人团体活动记录" gives "1", "单人活动记录" gives "2".
            item.setHiddenValue("" + (which + 1));
        });
    }

    // 多选时，格式为10,20,30
    private void selectArea(OAItem data, TextView tv) {
        observable = RetrofitManager.builder()
                .getService()
                .selArea(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp rsp) {
                List<Area> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), Area.class);
                if (ValidateUtil.isListValid(list)) {
                    showAreaSelector(list, data, tv);
                } else UiUtils.showInfo(context, "暂无数据");
            }

            private void showAreaSelector(List<Area> list, OAItem item, TextView tv) {
                ArrayList<Node> nodes = TreeHelper.getAreaSortedNodes(list, -1);
                LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listView = view.findViewById(R.id.list_tree_multi);
                // The ids already in hiddenValue, e.g. "10,20" becomes ["10","20"], are handed to
                // the adapter as the starting selection.
                ArrayList<String> ids = DataHandleUtil.splitString2List(item.getHiddenValue(), ",");
                TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context, nodes, ids, "multi");
                listView.setAdapter(adapter);
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(view);
                builder.setTitle("选择区域");
                builder.setPositiveButton("确定", (di, i) -> {
                    item.setNameValue(adapter.getName());
                    // Overwrites the previous selection entirely, so unchecked areas drop out.
                    item.setHiddenValue(adapter.getID());
                    tv.setText(adapter.getName());
                });
                builder.setNegativeButton("取消", (di, i) -> {
                    di.dismiss();
                });
                builder.create().show();
            }
        };
        startRequest(true);
    }

    // 学科模块：需先选择关联的学科和归属项，再由后台获取
    private void selectCourseModule(TextView tv, OAItem item) {
        // restrict is JSON whose "course" and "belong" hold the orderby of the related items, e.g.
        // {"course":"3","belong":"4"}. Values that are not integers make parseInt throw.
        JSONObject obj = JSON.parseObject(item.getRestrict());
        if (obj.getString("course") == null || obj.getString("belong") == null) {
            UiUtils.showInfo(context, "表单设置有误：未设置关联项");
            return;
        }
        int courseIndex = Integer.parseInt(obj.getString("course"));
        int belongIndex = Integer.parseInt(obj.getString("belong"));
        OAItem courseItem = getItemByOrderby(courseIndex);
        String courseId = courseItem.getHiddenValue();
        // An empty hiddenValue means the related item is not chosen yet, so no request is sent.
        // The value is expected to be non-null.
        if (courseId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + courseItem.getFieldName());
            return;
        }
        OAItem belongItem = getItemByOrderby(belongIndex);
        String belongId = belongItem.getHiddenValue();
        if (belongId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + belongItem.getFieldName());
            return;
        }
        JSONObject oo = new JSONObject();
        oo.put("courseId", courseId);
        oo.put("belongId", belongId);
        Req.setData(oo);
        observable = RetrofitManager.builder()
                .getService()
                .selCourseModule(Req);
        cb = rsp -> {
            JSONObject data = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            if (data == null || data.size() == 0) {
                UiUtils.showInfo(context, "查无对应的学科模块");
            } else {
                // Only the array under the first key the iterator yields is offered; any other
                // keys are ignored.
                Iterator<String> i = data.keySet().iterator();
                JSONArray array = data.getJSONArray(i.next());
                List<TestIdNameBean> list = new ArrayList<>();
                // Each element must be an object with "id" and "name".
                for (int j = 0; j < array.size(); j++) {
                    JSONObject o = (JSONObject) array.get(j);
                    list.add(new TestIdNameBean(o.getInteger("id"), o.getString("name")));
                }
                String[] arr = DataHandleUtil.list2StringArray(list);
                int pos = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), arr, null, pos, false, (which, chosenName) -> {
                    tv.setText(chosenName);
                    item.setNameValue(chosenName);
                    Integer chosenId = list.get(which).getId();
                    item.setHiddenValue(chosenId + "");
                    // Runs only after a pick, with the newly chosen module id.
                    getCourseScoreAndHour(chosenId, item);
                });
            }
        };
        startRequest(true);
    }

    // 选择学科归属类别
    private void selectCourseBelongType(OAItem item, TextView tv) {
        observable = RetrofitManager.builder()
                .getService()
                .selBelongType(Req);
        cb = rsp -> {
            JSONObject things = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // Only the list under the key "全部" is offered.
            JSONArray arr = things.getJSONArray("全部");
            List<TestIdNameBean> things2BchChose = new ArrayList<>();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject thing = (JSONObject) arr.get(i);
                things2BchChose.add(new TestIdNameBean(thing.getInteger("id"), thing.getString("name")));
            }
            // The list is built first, so an empty "全部" array ends here with "查无数据".
            if (ValidateUtil.isListValid(things2BchChose)) {
                String[] names = DataHandleUtil.list2StringArray(things2BchChose);
                int pos = SelectorUtil.getCheckedPosition(tv.getText().toString(), names);
                SelectorUtil.showSingleSelector(context, "选择学科归属类别", names, null, pos, false, (which, chosenName) -> {
                    tv.setText(chosenName);
                    item.setNameValue(chosenName);
                    item.setHiddenValue(things2BchChose.get(which).getId() + "");
                });
            } else UiUtils.showInfo(context, "查无数据");
        };
        startRequest(true);
    }

    private void go2Signature(OAItem beanCur) {
        Intent intent = new Intent(context, SignatureActivity.class);
        intent.putExtra("data", beanCur);
        // For "@signForWord", restrict's "relateUploadWord" gives the orderby of the upload item.
        // That item's hiddenValue travels as "wordInfo".
        if (beanCur.getFormatValue().equals("@signForWord")) { // 关联已上传文档的签名
            try {
                int bindIndex = Integer.parseInt(JSON.parseObject(beanCur.getRestrict()).getString("relateUploadWord"));
                String wordInfo = OAHelper.getBeanByOrderby(listContent, bindIndex).getHiddenValue();
                intent.putExtra("wordInfo", wordInfo);
            } catch (Exception ignored) {
            }
        }
        // Each launcher has its own request code (55 here, 1 and 2 below), so their results can be
        // told apart.
        startActivityForResult(intent, 55);
    }

    private void go2TimeReservationList(OAItem beanCur) {
        String format = beanCur.getFormatValue();
        String hiddenValue = beanCur.getHiddenValue();
        int orderby = beanCur.getOrderBy();
        JSONObject obj = JSONObject.parseObject(beanCur.getRestrict());
        // count stays null when restrict gives none, and is passed on as null.
        String count = null;
        try {
            count = obj.getString("count");
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(context, TimeReservationListActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra("isCustom", format.contains("custom"));
        intent.putExtra("orderby", orderby);
        intent.putExtra("selected", hiddenValue);
        if (format.contains("custom")) {
            // Custom reservations take tableId from restrict, not from this screen's tableId
            // field.
            intent.putExtra("content", obj.getString("content"));
            intent.putExtra("tableId", obj.getIntValue("tableId"));
        }
        // The earlier "selected" extra is replaced here. The receiver always gets JSON array text,
        // "[]" when hiddenValue is blank.
        JSONArray arr = CommonUtils.isBlank(hiddenValue) ? new JSONArray() : JSONArray.parseArray(hiddenValue);
        intent.putExtra("selected", arr.toString());
        intent.putExtra("count", count);
        startActivityForResult(intent, 1);
    }

    private void go2RestReservationList(OAItem beanCur) {
        String format = beanCur.getFormatValue();
        int orderby = beanCur.getOrderBy();
        String selected = beanCur.getHiddenValue();
        JSONObject obj = JSONObject.parseObject(beanCur.getRestrict());
        String count = null;
        try {
            count = obj.getString("count");
        } catch (Exception ignored) {
        }
        Intent intent = new Intent(context, RestReservationListActivity.class);
        intent.putExtra("operation", operation);
        intent.putExtra("isCustom", format.contains("custom"));
        intent.putExtra("orderby", orderby);
        if (format.contains("custom")) { // 若为自定义，则需要传content和tableId
            intent.putExtra("content", obj.getString("content"));
            // Unlike the time reservation, this passes the screen's own tableId.
            intent.putExtra("tableId", tableId);
        }
        intent.putExtra("selected", selected);
        // Replaces the raw "selected" put just above with JSON array text, "[]" when nothing is
        // selected.
        JSONArray arr = CommonUtils.isBlank(selected) ? new JSONArray() : JSONArray.parseArray(selected);
        intent.putExtra("selected", arr.toString());
        intent.putExtra("count", count);
        startActivityForResult(intent, 2);
    }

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
                        UiUtils.showCustomPopup(context, new InputAuditContentPopup(context, opinion -> auditTask(false, opinion, null)));
                        break;
                    case "task_group":
                        UiUtils.showCustomPopup(context, new InputAuditContentPopup(context, opinion -> auditTaskGroup(false, opinion)));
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
            String nextData = JSON.toJSONString(rsp.getData());
            OAProcess process = JSON.parseObject(nextData, OAProcess.class);
            // When the next step is automatic only or has a single person, it is submitted at
            // once. Otherwise the user chooses in OAProcessActivity, which receives the raw
            // next-process JSON and is started with request code 100.
            if (activity.checkIsOnlyAuto(process) || activity.checkOnlyOnePerson(process)) {
                activity.submitExperimentTable(process);
            } else {
                Intent intent = new Intent();
                intent.putExtra("nextData", nextData);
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
                OAItem relatedItem = listContent.get(j);
                if (relatedItem.getOrderBy() == id) {
                    struct.setValue(relatedItem.getNameValue());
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
                    String[] options = new String[values.size()];
                    for (int i = 0; i < values.size(); i++) {
                        options[i] = values.getString(i);
                    }
                    if (options.length > 0) {
                        // The current text preselects the matching option.
                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), options);
                        SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), options, null, checkedPosition, false, (position, itemString) -> {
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
            JSONObject joRestrict = JSON.parseObject(bean.getRestrict());

            //获取学分对应的OrderBy，从而设置对应的值
            String scoreOrderby = joRestrict.getString("score");
            if (ValidateUtil.isStringValid(scoreOrderby)) {
                int orderBy = Integer.parseInt(scoreOrderby);
                String nameValue = data.getInteger("credit") + "";
                OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, "");
                OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
            }

            //获取课时对应的OrderBy，从而设置对应的值
            String hourOrderby = joRestrict.getString("weekhour");
            if (ValidateUtil.isStringValid(hourOrderby)) {
                int orderBy = Integer.parseInt(hourOrderby);
                String nameValue = data.getInteger("week_period") + "";
                OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, "");
                OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
            }

            //获取总学时对应的OrderBy，从而设置对应的值
            String totalHour = joRestrict.getString("totalhour");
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
        if (ValidateUtil.isStringValid(restrict)) {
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

    /**
     * 选择教室
     *
     * @param item           数据
     * @param tvSelectAction 触发的视图
     */
    public void selectClassroom(OAItem item, TextView tvSelectAction) {
        JSONObject jo = new JSONObject();
        final JSONObject joRestrict = JSON.parseObject(item.getRestrict());
        if (ValidateUtil.isJoValid(joRestrict)) {
            // Keys missing from restrict are still put, with null values, so the request always
            // carries all four filters.
            jo.put("buildingIds", joRestrict.getString("buildingIds"));
            jo.put("courseIds", joRestrict.getString("courseIds"));
            jo.put("roomTypeIds", joRestrict.getString("roomTypeIds"));
            jo.put("ids", joRestrict.getString("ids"));
        }
        // Req, observable and cb are shared by every selector here, so each call overwrites the
        // previous request before startRequest runs it.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selClassroomNew(Req);
        cb = rsp -> {
            List<ClassroomSel> list = JSONUtils.toList(rsp, ClassroomSel.class);
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new SelectClassroomPopup(
                        context, item, false, item.getHiddenValue(),
                        list, (id, text) -> {
                    tvSelectAction.setText(text);
                    tvSelectAction.setTag(R.id.tag_hidden_value, id);
                    item.setHiddenValue(id);
                    item.setNameValue(text);
                    if (ValidateUtil.isJoValid(joRestrict)) {
                        // The values of fields and WifiFields are orderBy numbers of other form
                        // items that are filled from the chosen classroom. A non-numeric value
                        // throws NumberFormatException.
                        String fields = joRestrict.getString("fields");
                        String wifiFields = joRestrict.getString("WifiFields");
                        if (ValidateUtil.isStringValid(fields)) {
                            syncManagerByClassroomId(Integer.parseInt(fields), id);
                        }
                        if (ValidateUtil.isStringValid(wifiFields)) {
                            syncWifiByClassroomId(Integer.parseInt(wifiFields), id);
                        }
                    }
                }));
            } else
                UiUtils.showWarning(context, "查无教室");
        };
        startRequest(true);
    }

    /**
     * 部门树相关的操作项
     *
     * @param item           数据
     * @param tvSelectAction 触发的视图
     * @param treeColor      树的颜色
     */
    public void selectDepartment(OAItem item, TextView tvSelectAction, String treeColor) {
        // The hidden value is read when the selector is opened, so the pre-checked nodes reflect
        // the value at that moment.
        final String hiddenValue = item.getHiddenValue();
        String restrictStr = item.getRestrict();
        if (ValidateUtil.isStringValid(restrictStr)) {
            JSONObject restrictJo = JSON.parseObject(restrictStr);
            // A missing selMyDepartment is sent as null. Without a restrict string, Req keeps
            // whatever data it already holds.
            Integer selMyDepartment = restrictJo.getInteger("selMyDepartment");
            JSONObject joReq = new JSONObject();
            joReq.put("selMyDepartment", selMyDepartment);
            Req.setData(joReq);
        }
        observable = RetrofitManager.builder().getService().selDepartment(Req);
        cb = rsp -> {
            List<DepartmentInfo> depInfoList = JSONArray.parseArray(
                    JSON.toJSONString(rsp.getData()), DepartmentInfo.class);
            // -1 is passed as the root parent id when building the tree.
            ArrayList<Node> nodeList = TreeHelper.getSorteNodes(depInfoList, -1);
            LinearLayout llTree = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
            ListView mListView = (ListView) llTree.findViewById(R.id.list_tree_multi);
            final ArrayList<String> checkedNodes = DataHandleUtil.splitString2List(hiddenValue, ",");
            TreeListViewAdapter treeAdapter = new TreeListViewAdapter(mListView, context, nodeList, checkedNodes, treeColor);
            mListView.setAdapter(treeAdapter);
            android.app.AlertDialog.Builder mBuilder = new android.app.AlertDialog.Builder(context);
            mBuilder.setView(llTree);
            mBuilder.setTitle("选择部门");
            mBuilder.setPositiveButton("确定", (dialog, id) -> {
                item.setNameValue(treeAdapter.getName());
                item.setHiddenValue(treeAdapter.getID());
                tvSelectAction.setText(treeAdapter.getName());
                tvSelectAction.setTag(R.id.tag_hidden_value, treeAdapter.getID());
            });
            mBuilder.setNegativeButton("取消", (dialog, id) -> dialog.dismiss());
            android.app.AlertDialog dialog = mBuilder.create();
            dialog.show();
        };
        startRequest(true);
    }

    /**
     * 根据教室id同步管理员名称、id
     *
     * @param classroomId 教室id
     */
    private void syncManagerByClassroomId(int orderBy, String classroomId) {
        // This builds its own request and subscription instead of using the shared Req, observable
        // and cb, so it does not replace the selector request that triggered it.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("id", classroomId);
        req.setData(jo);
        RetrofitManager.builder().getService().findVenueMaster(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "同步管理员失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        // Code 0 means success. Any other code shows the server prompt and leaves
                        // the target item unchanged.
                        if (rsp.getRsphead().getCode() == 0) {
                            List<BaseStruct> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
                            StringBuilder sbIds = new StringBuilder();
                            StringBuilder sbNames = new StringBuilder();
                            // Ids and names are joined with commas and the trailing comma is cut.
                            // For example, ids 3 and 7 give "3,7". An empty list gives "" for
                            // both, which clears the target item.
                            for (BaseStruct item : list) {
                                sbIds.append(item.getId());
                                sbIds.append(",");
                                sbNames.append(item.getName());
                                sbNames.append(",");
                            }
                            String ids = sbIds.length() == 0 ? "" : sbIds.substring(0, sbIds.length() - 1);
                            String names = sbNames.length() == 0 ? "" : sbNames.substring(0, sbNames.length() - 1);
                            // The view and the bean are both updated so the shown text and the
                            // submitted values stay in step.
                            OAHelper.setItemTextByOrderby(llContainer, orderBy, names);
                            OAHelper.setBeanValueByOrderby(listContent, orderBy, names, ids);
                        } else
                            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                    }
                });
    }

    /**
     * 根据教室id同步wifi名称、id
     *
     * @param classroomId 教室ids
     */
    private void syncWifiByClassroomId(int orderBy, String classroomId) {
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(),
                ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        // The wifi lookup sends the classroom under "ids", while the manager lookup sends it under
        // "id".
        jo.put("ids", classroomId);
        req.setData(jo);
        RetrofitManager.builder().getService().getWifiForClassroom(req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onError(Throwable e) {
                        UiUtils.showError(context, "同步wifi失败：" + e.getMessage());
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        if (rsp.getRsphead().getCode() == 0) {
                            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
                            if (jo != null) {
                                String text = jo.getString("text");
                                String value = jo.getString("value");
                                // A missing text or value becomes "" so the target item is cleared
                                // rather than set to null.
                                text = text == null ? "" : text;
                                value = value == null ? "" : value;
                                OAHelper.setItemTextByOrderby(llContainer, orderBy, text);
                                OAHelper.setBeanValueByOrderby(listContent, orderBy, text, value);
                            }
                        } else
                            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                    }
                });
    }

    /**
     * 选择宿舍
     *
     * @param item           数据
     * @param tvSelectAction 触发的视图
     */
    public void selectResidenceData(OAItem item, TextView tvSelectAction) {
        observable = RetrofitManager.builder().getService().selResidence(Req);
        cb = rsp -> {
            final String hiddenValue = item.getHiddenValue();
            String restrict = item.getRestrict();
            ArrayList<ResidenceSel> residenceList = (ArrayList<ResidenceSel>)
                    JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ResidenceSel.class);
            if (residenceList.size() > 0) {
                final ArrayList<String> checkedNodes = DataHandleUtil.splitString2List(hiddenValue, ",");
                // Any restrict text containing "radio" gives a single choice. Otherwise it is a
                // multi-select with the current comma-separated ids pre-checked.
                if (restrict.contains("radio")) {
                    Dialog_Expand_Radio1 dialogExChe = new Dialog_Expand_Radio1(context, "选择宿舍",
                            DataHandleUtil.generateResidenceExpandableList(residenceList));
                    dialogExChe.setCallBack((id, text, total) -> {
                        item.setNameValue(text);
                        item.setHiddenValue(id);
                        tvSelectAction.setText(text);
                        tvSelectAction.setTag(R.id.tag_hidden_value, id);
                    });
                    dialogExChe.createDialog();
                } else {
                    Dialog_Expand_Check dialogExChe = new Dialog_Expand_Check(
                            context, "选择宿舍",
                            DataHandleUtil.generateResidenceExpandableList(residenceList),
                            checkedNodes);
                    dialogExChe.setCallBack((id, text) -> {
                        item.setNameValue(text);
                        item.setHiddenValue(id);
                        tvSelectAction.setText(text);
                        tvSelectAction.setTag(R.id.tag_hidden_value, id);
                    });
                    dialogExChe.createDialog();
                }
            } else
                UiUtils.showInfo(context, "查无宿舍");
        };
        startRequest(true);
    }

    /**
     * 学年
     *
     * @param item 数据
     * @param tv   触发的视图
     */
    private void selectSchoolYear(OAItem item, TextView tv) {
        observable = RetrofitManager.builder().getService().selSchoolYear(Req);
        cb = rsp -> {
            List<BaseStruct> yearList = DcJsonHelper.getDataArray(rsp.getData(), BaseStruct.class);
            List<String> yearNameList = new ArrayList<>();
            String display = JSON.parseObject(item.getRestrict()).getString("display");
            // Without braces, the first else binds to the inner display check and the second to
            // the outer one. Display "1" or an empty display shows names; any other value builds
            // the label from the id, so id 2023 shows "2023-2024学年".
            if (ValidateUtil.isStringValid(display))
                if (display.equals("1"))
                    for (BaseStruct bs : yearList)
                        yearNameList.add(bs.getName());
                else
                    for (BaseStruct bs : yearList) {
                        int id = bs.getId();
                        yearNameList.add(id + "-" + (id + 1) + "学年");
                    }
            else
                for (BaseStruct bs : yearList)
                    yearNameList.add(bs.getName());
            String[] yearArray = DataHandleUtil.stringList2StringArray(yearNameList);
            // The current text decides which entry is pre-checked, so reopening the selector
            // highlights the existing choice.
            int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), yearArray);
            SelectorUtil.showSingleSelector(context, "请选择" + item.getFieldName(), yearArray,
                    null, checkedPosition, false, (integer, s) -> {
                        // The picked index maps straight into yearList because yearNameList was
                        // filled in the same order. The hidden value is the year id as a string.
                        item.setHiddenValue(("") + yearList.get(integer).getId());
                        item.setNameValue(s);
                        tv.setText(s);
                        tv.setTag(R.id.tag_hidden_value, ("") + yearList.get(integer).getId());
                    });
        };
        startRequest(true);
    }

    /**
     * 选择学年学期
     *
     * @param item 数据
     * @param tv   触发的视图
     */
    private void selectSchoolYearTerm(OAItem item, TextView tv) {
        JSONObject restrictJo = JSON.parseObject(item.getRestrict());
        String display = restrictJo.getString("display");
        //display为"2"时type=1，否则type=0
        int type = 0;
        if (ValidateUtil.isStringValid(display)) {
            // Only display "2" gives type 1. An empty or missing display keeps type 0.
            type = display.equals("2") ? 1 : 0;
        }
        JSONObject jo = new JSONObject();
        jo.put("type", type);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selSchoolYearTerm(Req);
        cb = rsp -> {
            List<ExpandBaseInfoStruct> dataList = DcJsonHelper.getDataArray(rsp.getData(), ExpandBaseInfoStruct.class);
            ArrayList nodeList = new ArrayList<>(dataList);
            Dialog_Expand_Radio1 dialogRadio = new Dialog_Expand_Radio1(context, "请选择" + item.getFieldName(), nodeList);
            dialogRadio.setCallBack((id, text, extra) -> {
                item.setNameValue(text);
                item.setHiddenValue(id);
                tv.setText(text);
                tv.setTag(R.id.tag_hidden_value, id);
            });
            dialogRadio.createDialog();
        };
        startRequest(true);
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int pos, ArrayList<String> models) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA};
        PermissionUtil.checkPermission(context, perms, () -> {
            //拍照后照片的存放目录
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(sortableNinePhotoLayout.getMaxItemCount() - sortableNinePhotoLayout.getItemCount()) // 图片选择张数的最大值
                    .selectedPhotos(null) // 当前已选中的图片路径集合，可以传null
                    .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                    .build(), (Integer) sortableNinePhotoLayout.getTag());
        });
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int pos, String model, ArrayList<String> models) {
        sortableNinePhotoLayout.removeItem(pos);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int pos, String model, ArrayList<String> models) {
        ImageUtil.previewImages(context, models, pos);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored, so cancelling a picker leaves the form
        // unchanged.
        if (resultCode == RESULT_OK) {
            // Image-picker results come back under the photo layout's orderBy as request code, so
            // this check must run before the switch; otherwise an item whose orderBy equals a
            // fixed code such as 1, 2 or 14 would be sent to the wrong handler.
            if (OAHelper.isFromImagePicker(requestCode, listContent)) {
                handleSelectImage(requestCode, data);
                return;
            }
            switch (requestCode) {
                case 1://选择场地
                case 2://选择场地
                    handleAddReservation(data);
                    break;
                // This handler reads the key "orderBy", while most other handlers read "orderby".
                // The key must match whatever the launched screen puts.
                case 2223:
                    OAItem item = OAHelper.getBeanByOrderby(listContent, data.getIntExtra("orderBy", -1));
                    uploadAndRecognizeFace(data.getStringExtra("path"), item);
                    break;
                case 14: //选择教师
                    handleSelectTeacher(data);
                    break;
                case 55:
                    handleSignature(data);
                    break;
                case 100:
                    // The launched screen's success is passed on to this activity's caller, and
                    // this form closes.
                    setResult(RESULT_OK);
                    finish();
                    break;
                case 888:
                    handleSelectRelateTable(data);
                    break;
                case 777:
                    // The student popup may not have been created yet, in which case the result is
                    // dropped.
                    if (selectStuPopup != null)
                        selectStuPopup.notifyDataChange(data.getIntExtra("id", -1),
                                data.getStringExtra("name"));
                    break;
                case 666:
                    handleSelectAttr(data);
                    break;
                case 369:
                    handleLessonExchange(data);
                    break;
                case 6668:
                    handleSelectInvoiceAttr(data);
                    break;
                case 203:
                    handleSelectReservation(data);
                    break;
                default:
                    break;
            }
        }
    }

    private void handleLessonExchange(Intent data) {
        String jsonData = data.getStringExtra("jsonData");
        int orderBy = data.getIntExtra("orderby", -1);
        // -1 means the extra is absent, and the result is then ignored.
        if (orderBy == -1) return;
        OAItem item = OAHelper.getBeanByOrderby(listContent, orderBy);
        item.setHiddenValue(jsonData);
        item.setNameValue("已填写调代课申请");
        OAHelper.setItemTextByOrderby(llContainer, orderBy, "已填写调代课申请");
    }

    /**
     * 处理关联表单选择
     *
     * @param data 返回数据
     */
    private void handleSelectRelateTable(Intent data) {
        // The orderBy key is camel-case here, unlike the teacher and signature handlers.
        int orderBy = data.getIntExtra("orderBy", -1);
        String nameValue = data.getStringExtra("nameValue");
        String hiddenValue = data.getStringExtra("hiddenValue");
        OAHelper.setBeanValueByOrderby(listContent, orderBy, nameValue, hiddenValue);
        OAHelper.setTextByOrderby(llContainer, orderBy, nameValue);
    }

    /**
     * 处理选择图片
     *
     * @param orderBy 标志
     * @param data    返回数据
     */
    private void handleSelectImage(int orderBy, Intent data) {
        View itemView = OAHelper.findItemViewByOrderby(llContainer, orderBy);
        // If no view matches the orderBy, the selected photos are discarded.
        if (itemView == null) return;
        BGASortableNinePhotoLayout snpl = itemView.findViewById(R.id.snpl);
        ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
        snpl.addMoreData(list);
    }

    /**
     * 处理选择教师结果
     *
     * @param data 返回数据
     */
    private void handleSelectTeacher(Intent data) {
        int orderBy = data.getIntExtra("orderby", -1);
        if (orderBy != -1) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            // The text is set before the bean lookup, so the view shows the name even when no bean
            // matches this orderBy.
            OAHelper.setTextByOrderby(llContainer, orderBy, name);
            OAItem item = OAHelper.getBeanByOrderby(listContent, orderBy);
            if (item != null) {
                // A @multiLine item is filled cell by cell inside its grid, and its bean name and
                // hidden values are left untouched. Every other item stores the teacher on the
                // bean and may sync base profile fields.
                boolean multiLine = item.getFormatValue().equals("@multiLine");
                if (multiLine) {
                    //获取对应项的gridlayout
                    View groupView = OAHelper.findItemViewByOrderby(llContainer, item.getOrderBy());
                    GridLayout glContent = groupView.findViewById(R.id.gl_content);
                    //遍历所有孩子，通过标志找到对应项作赋值
                    for (int i = 0; i < glContent.getChildCount(); i++) {
                        View child = glContent.getChildAt(i);
                        // Cells carrying a title tag are headers and are skipped. Only the
                        // @selTeacher cell flagged as clicked gets the teacher. The flag is reset
                        // so that the next result does not overwrite this cell too.
                        if (child.getTag(R.id.tag_title) == null) {
                            String format = (String) child.getTag(R.id.tag_cell_format);
                            if (format != null) {
                                if (format.equals("@selTeacher")) {
                                    Boolean isClicked = (Boolean) child.getTag(R.id.tag_cell_clicked);
                                    if (isClicked != null && isClicked) {
                                        TextView tvSelTeacher = (TextView) child;
                                        tvSelTeacher.setTag(R.id.tag_cell_clicked, false);
                                        tvSelTeacher.setText(name);
                                        tvSelTeacher.setTag(R.id.tag_hidden_value, id);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    item.setNameValue(name);
                    item.setHiddenValue(id);
                    //检查restrict获取需要同步的基础资料
                    JSONObject restrict = JSON.parseObject(item.getRestrict());
                    if (ValidateUtil.isJoValid(restrict) && restrict.containsKey("fillTeacherBaseFile")) {
                        String fillBaseFileJsonStr = restrict.getString("fillTeacherBaseFile");
                        //验证json是否有效
                        JSONArray ja = JSON.parseArray(fillBaseFileJsonStr);
                        if (ValidateUtil.isJaValid(ja)) {
                            //order_by为oa表单中的字段标志，teacher_table_order_by为教师表对应的字段标志
                            Map<String, Integer> map = new HashMap<>();
                            StringBuilder sb = new StringBuilder();
                            // This maps each teacher-table field to the form orderBy it fills and
                            // joins the field list with commas. For example, entries (order_by
                            // "5", teacher_table_order_by "12") and ("6", "13") give "12,13" and
                            // the map {12→5, 13→6}. A repeated teacher field keeps the last
                            // orderBy but is listed twice. A non-numeric order_by throws
                            // NumberFormatException.
                            for (int i = 0; i < ja.size(); i++) {
                                JSONObject joFillBase = (JSONObject) ja.get(i);
                                String formOrderBy = joFillBase.getString("order_by");
                                String teacherTableOrderBy = joFillBase.getString("teacher_table_order_by");
                                map.put(teacherTableOrderBy, Integer.parseInt(formOrderBy));
                                sb.append(teacherTableOrderBy);
                                sb.append(i == ja.size() - 1 ? "" : ",");
                            }
                            syncBaseProfile(true, id, sb.toString(), map);
                        }
                    }
                }
            }
        }
    }

    private void handleSignature(Intent data) {
        String jsonData = data.getStringExtra("hiddenValue_json");
        int orderBy = data.getIntExtra("orderby", -1);
        updateSignatureItem(orderBy, jsonData);
    }

    private void handleAddReservation(Intent data) {
        // A missing orderby defaults to 0 here, not -1 as in the other handlers.
        int orderBy = data.getIntExtra("orderby", 0);
        String nameValue = data.getStringExtra("nameValue");
        String hiddenValue = data.getStringExtra("hiddenValue");
        OAHelper.setItemTextByOrderby(llContainer, orderBy, nameValue);
        //设置到bean
        OAItem item = OAHelper.getBeanByOrderby(listContent, orderBy);
        if (item != null) {
            item.setNameValue(nameValue);
            item.setHiddenValue(hiddenValue);
            //处理相关的wifi
            String wifiNames = data.getStringExtra("wifiNames");
            String wifiIds = data.getStringExtra("wifiIds");
            // Wifi is synced only when the result carries wifiIds and the item's restrict names a
            // target through placeReservationWifi. That value must be a numeric orderBy.
            if (wifiIds != null) {
                String f = (String) getFieldFromRestrict(item.getRestrict(), "placeReservationWifi");
                if (f != null) {
                    int wifiOrderBy = Integer.parseInt(f);
                    OAHelper.setItemTextByOrderby(llContainer, wifiOrderBy, wifiNames);
                    //更新bean中对应wifi
                    OAItem wifiItem = OAHelper.getBeanByOrderby(listContent, wifiOrderBy);
                    wifiItem.setNameValue(wifiNames);
                    wifiItem.setHiddenValue(wifiIds);
                }
            }
        }
    }

    // 选择预约
    private void handleSelectReservation(Intent intent){
        String nameValue = intent.getStringExtra("nameValue");
        String hiddenValue = intent.getStringExtra("hiddenValue");
        // -1 is used when no orderby extra is present.
        int orderBy = intent.getIntExtra("orderby",-1);
        // The view and the bean are both located by orderBy. The view gets only the name, while
        // the bean keeps both name and hidden value.
        OAHelper.setItemTextByOrderby(llContainer,orderBy,nameValue);
        OAHelper.setBeanValueByOrderby(listContent,orderBy,nameValue,hiddenValue);
    }

    private void handleSelectInvoiceAttr(Intent intent){
        String filePath = "";

        // A null intent means the result came from the camera, so the path is the file the photo
        // helper wrote to.
        if(intent == null){
            filePath = bgaPhotoHelper.getCameraFilePath();
        }else {
            List<String> photos = null;
            // A selection from the picker takes priority; otherwise the "paths" extra is read. In
            // both cases only the first photo is uploaded.
            if(ValidateUtil.isListValid(BGAPhotoPickerActivity.getSelectedPhotos(intent))){
                // 从BGA图片选择器中选择图片，这里只取第一个图片
                photos = BGAPhotoPickerActivity.getSelectedPhotos(intent);
            }else {
                photos = intent.getStringArrayListExtra("paths");
            }
            if(ValidateUtil.isListValid(photos)){
                filePath = photos.get(0);
            }
        }

        // When the path is empty, for example because nothing was picked, no upload happens.
        if(ValidateUtil.isStringValid(filePath)){
            OAContentActivity activity = this;
            // invoiceType must already be set when this runs, because it is passed along with the
            // file.
            UploadUtils.uploadSingleFile4Invoice(context,invoiceType, filePath, true, true, invoiceUpload -> {
                // 判断是否有发票已经存在
                if(ValidateUtil.isStringValid(invoiceUpload.getExistInvoiceMsg())){
                    // 提示用户
                    UiUtils.showKnowPopup(activity.context,invoiceUpload.getExistInvoiceMsg());
                }

                // 对上传结果进行处理
                InvoiceUpload.AiInvoiceBean aiInvoice = invoiceUpload.getAiInvoice();
                String fileName = invoiceUpload.getFileName();
                String path = invoiceUpload.getPath();
                for (int i = 0; i < activity.listContent.size(); i++) {
                    OAItem oaItem = activity.listContent.get(i);
                    if(oaItem.getFormatValue().equals("@uploadInvoice")){
                        // The click flag marks which invoice item opened the picker. The loop
                        // doesn't stop at a match, so every item still flagged writes into the
                        // same popup fields.
                        if(oaItem.isClick()){
                            TextView tvFile = activity.uploadInvoicePopup.findViewById(R.id.tv_file);
                            tvFile.setText(fileName);
                            tvFile.setTag(path);

                            EditText etCode = activity.uploadInvoicePopup.findViewById(R.id.et_code);
                            EditText etAmount = activity.uploadInvoicePopup.findViewById(R.id.et_amount);
                            if(aiInvoice != null){
                                etCode.setText(aiInvoice.getCode());
                                // A missing amount shows an empty field instead of the text
                                // "null".
                                etAmount.setText(aiInvoice.getAmount() != null ?  ""+aiInvoice.getAmount(): "");
                            }else {
                                // Clear both fields so that values from an earlier invoice don't
                                // remain when nothing was recognized.
                                etCode.setText("");
                                etAmount.setText("");
                            }
                        }
                    }
                    // 用于一行多个item的情况
                    if(oaItem.getFormatValue().equals("@multiLine")){
                        View itemViewByOrderby = OAHelper.findItemViewByOrderby(activity.llContainer,oaItem.getOrderBy());
                        GridLayout glContent = itemViewByOrderby.findViewById(R.id.gl_content);
                        for (int j = 0; j < glContent.getChildCount(); j++) {
                            View childAt = glContent.getChildAt(j);
                            // Cells tagged with a title are headers and hold no input.
                            if (childAt.getTag(R.id.tag_title) != null) continue;
                            String formatValue = (String) childAt.getTag(R.id.tag_cell_format);
                            // Cells without a format tag are not input cells and are skipped.
                            if(formatValue == null) continue;
                            if(formatValue.equals("@uploadInvoice")){
                                // 标记是否已经被点击
                                Boolean clicked = (Boolean) childAt.getTag(R.id.tag_cell_clicked);
                                // Only the cell that was tapped receives the result.
                                if(clicked == null || !clicked) continue;
                                TextView tvFile = activity.uploadInvoicePopup.findViewById(R.id.tv_file);
                                tvFile.setText(fileName);
                                tvFile.setTag(path);

                                EditText etCode = activity.uploadInvoicePopup.findViewById(R.id.et_code);
                                EditText etAmount = activity.uploadInvoicePopup.findViewById(R.id.et_amount);
                                if(aiInvoice != null){
                                    etCode.setText(aiInvoice.getCode());
                                    etAmount.setText(aiInvoice.getAmount() != null ?  ""+aiInvoice.getAmount(): "");
                                }else {
                                    etCode.setText("");
                                    etAmount.setText("");
                                }
                            }
                        }
                    }
                }
            });
        }
    }


    /**------------------------------------------------发票---------------------------------------*/

    /**------------------------------------------------附件---------------------------------------*/


    /**
     * 选择附件并上传
     */
    private void handleSelectAttr(Intent intent){
        // The camera result returns a single path in the "path" extra, whereas the picker branch
        // can return several.
        boolean wechatCam = intent.getBooleanExtra("wechatCam", false);
        if(wechatCam){
            // 使用微信相机
            String filePath = intent.getStringExtra("path");
            OAContentActivity activity = this;
            UploadUtils.uploadSingleFile(context, filePath, true, true, uploadedPath -> {
                String fileName = FileUtils.getFileNameByFilePath(uploadedPath);
                for (int i = 0; i < activity.listContent.size(); i++) {
                    OAItem oaItem = activity.listContent.get(i);
                    if(oaItem.getFormatValue().equals("@uploadAttachment") && oaItem.isClick()){
                        // Clear the flag so that a later upload doesn't land in this item again.
                        oaItem.setClick(false);
                        // 在原有的逗号分隔值后追加新文件
                        String nameValueStr = oaItem.getNameValue();
                        String hiddenValueStr = oaItem.getHiddenValue();
                        // For example, nameValue "a.pdf" becomes "a.pdf,b.pdf", and an empty
                        // nameValue becomes just "b.pdf", with no leading comma. hiddenValue gets
                        // the uploaded path the same way.
                        oaItem.setNameValue(nameValueStr + (nameValueStr.equals("")?"":",") + fileName);
                        oaItem.setHiddenValue(hiddenValueStr + (hiddenValueStr.equals("")?"":",") + uploadedPath);
                        View itemView = OAHelper.findItemViewByOrderby(activity.llContainer, oaItem.getOrderBy());
                        // This return leaves the whole upload callback, not just this item.
                        // Nothing after this point runs when the item view or its attachment list
                        // can't be found.
                        if(itemView == null) return;
                        LinearLayout mLayoutAttachment = itemView.findViewById(R.id.layout_attachment_list);
                        if(mLayoutAttachment == null) return;
                        activity.addAttViewAfterUpload(oaItem, mLayoutAttachment, fileName, uploadedPath);
                        // The loop stops at the first clicked attachment item. Multi-line items
                        // placed before it in listContent have already been handled by then; later
                        // ones are not visited.
                        break;
                    }
                    // 用于多行的情况
                    if(oaItem.getFormatValue().equals("@multiLine")){
                        View itemViewByOrderby = OAHelper.findItemViewByOrderby(activity.llContainer,oaItem.getOrderBy());
                        GridLayout glContent = itemViewByOrderby.findViewById(R.id.gl_content);
                        for (int j = 0; j < glContent.getChildCount(); j++) {
                            View childAt = glContent.getChildAt(j);
                            if (childAt.getTag(R.id.tag_title) != null) continue;
                            String formatValue = (String) childAt.getTag(R.id.tag_cell_format);
                            if(formatValue == null) continue;
                            // Attachment and image cells share the same list in the upload popup.
                            if(formatValue.equals("@uploadAttachment") || formatValue.equals("@uploadImg")){
                                // 标记是否已经被点击
                                Boolean clicked = (Boolean) childAt.getTag(R.id.tag_cell_clicked);
                                if(clicked != null && clicked){
                                    // 添加到上传弹窗的文件列表
                                    LinearLayout llContainer = activity.centerForUploadPopup.findViewById(R.id.ll_data_content);
                                    // Inflating with the parent but without attaching it gives the
                                    // row the parent's layout params. The row is added at the end,
                                    // once it is filled.
                                    LinearLayout llItem = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.item_multi_line_upload_format, llContainer, false);
                                    TextView tvFileName = llItem.findViewById(R.id.tv_file_name);
                                    // The uploaded path is kept in the tag, and the visible text
                                    // is only the file name.
                                    tvFileName.setTag(R.id.tag_hidden_value, uploadedPath);
                                    tvFileName.setText(fileName);
                                    // Deleting removes the row only from the popup list; the
                                    // uploaded file is not touched here.
                                    llItem.findViewById(R.id.btn_del_file).setOnClickListener(v->{
                                        llContainer.removeView(llItem);
                                    });
                                    llItem.findViewById(R.id.btn_view_file).setOnClickListener(v->{
                                        FileUtils.previewFile(activity.context, uploadedPath, fileName);
                                    });
                                    llContainer.addView(llItem);
                                }
                            }
                        }
                    }
                }
            });
        }else {
            // 从BGA图片选择器中选择图片
            ArrayList<String> photos = null;
            if(ValidateUtil.isListValid(BGAPhotoPickerActivity.getSelectedPhotos(intent))){
                photos = BGAPhotoPickerActivity.getSelectedPhotos(intent);
            }else {
                photos = intent.getStringArrayListExtra("paths");
            }

            // When nothing is picked, no upload happens.
            if(ValidateUtil.isListValid(photos)){
                OAContentActivity activity = this;
                UploadUtils.uploadMultiFile(context, photos, (fileNames,filePaths) -> {
                    for (int i = 0; i < activity.listContent.size(); i++) {
                        OAItem oaItem = activity.listContent.get(i);
                        if(oaItem.getFormatValue().equals("@uploadAttachment") && oaItem.isClick()){
                            oaItem.setClick(false);
                            String nameValueStr = oaItem.getNameValue();
                            String hiddenValueStr = oaItem.getHiddenValue();
                            // Each joined string is appended as a whole, so several files can be
                            // added in one step, e.g. "a.pdf" plus "b.jpg,c.jpg" gives
                            // "a.pdf,b.jpg,c.jpg".
                            oaItem.setNameValue(nameValueStr + (nameValueStr.equals("")?"":",") + fileNames);
                            oaItem.setHiddenValue(hiddenValueStr + (hiddenValueStr.equals("")?"":",") + filePaths);
                            View itemView = OAHelper.findItemViewByOrderby(activity.llContainer, oaItem.getOrderBy());
                            if(itemView == null) return;
                            LinearLayout mLayoutAttachment = itemView.findViewById(R.id.layout_attachment_list);
                            if(mLayoutAttachment == null) return;
                            // fileNames and filePaths arrive comma-joined in the same order. The
                            // loop runs over the paths, so there must be at least as many names as
                            // paths. For "a.jpg,b.jpg" and "p/a.jpg,p/b.jpg", two rows are added.
                            String[] fileNameArr = fileNames.split(",");
                            String[] filePathArr = filePaths.split(",");
                            for (int j = 0; j < filePathArr.length; j++) {
                                activity.addAttViewAfterUpload(oaItem, mLayoutAttachment, fileNameArr[j], filePathArr[j]);
                            }
                            break;
                        }
                        // 用于多行的情况
                        if(oaItem.getFormatValue().equals("@multiLine")){
                            View itemViewByOrderby = OAHelper.findItemViewByOrderby(activity.llContainer,oaItem.getOrderBy());
                            GridLayout glContent = itemViewByOrderby.findViewById(R.id.gl_content);
                            for (int j = 0; j < glContent.getChildCount(); j++) {
                                View childAt = glContent.getChildAt(j);
                                if (childAt.getTag(R.id.tag_title) != null) continue;
                                String formatValue = (String) childAt.getTag(R.id.tag_cell_format);
                                if(formatValue == null) continue;
                                if(formatValue.equals("@uploadAttachment") || formatValue.equals("@uploadImg") ){
                                    // 标记是否已经被点击
                                    Boolean clicked = (Boolean) childAt.getTag(R.id.tag_cell_clicked);
                                    if(clicked != null && clicked){
                                        // 添加到上传弹窗的文件列表
                                        LinearLayout llContainer = activity.centerForUploadPopup.findViewById(R.id.ll_data_content);
                                        // The same comma-joined order as above: paths drive the
                                        // loop, and names are read at the same index.
                                        String[] fileNameArr = fileNames.split(",");
                                        String[] filePathArr = filePaths.split(",");
                                        for (int k = 0; k < filePathArr.length; k++) {
                                            LinearLayout llItem = (LinearLayout) LayoutInflater.from(activity.context).inflate(R.layout.item_multi_line_upload_format, llContainer, false);
                                            String fileName = fileNameArr[k];
                                            String filePath = filePathArr[k];
                                            TextView tvFileName = llItem.findViewById(R.id.tv_file_name);
                                            tvFileName.setTag(R.id.tag_hidden_value, filePath);
                                            tvFileName.setText(fileName);
                                            llItem.findViewById(R.id.btn_del_file).setOnClickListener(v->{
                                                llContainer.removeView(llItem);
                                            });
                                            llItem.findViewById(R.id.btn_view_file).setOnClickListener(v->{
                                                FileUtils.previewFile(activity.context, filePath, fileName);
                                            });
                                            llContainer.addView(llItem);
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }
    }


    /**
     * 上传成功后，添加附件视图
     */
    private void addAttViewAfterUpload(OAItem oaItem, LinearLayout mLayoutAttachment, String fileName, String filePath){
        // 附件添加完成后需要有个方法进行添加显示
        View view = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        TextView tvAttName = view.findViewById(R.id.tv_att_name);
        tvAttName.setText(fileName);
        // INVISIBLE rather than GONE keeps the space of these icons in the row.
        view.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
        // Removal updates both the view and the item's comma-joined name and path strings, so they
        // stay in step.
        view.findViewById(R.id.iv_att_remove).setOnClickListener(v->{
            mLayoutAttachment.removeView(view);
            // 将原来以逗号分隔的字符串拆分成List，便于后续的处理
            String nameValueStr = oaItem.getNameValue();
            String hiddenValueStr = oaItem.getHiddenValue();
            List<String> fileNames = DataHandleUtil.string2StringList(nameValueStr,",");
            List<String> filePaths = DataHandleUtil.string2StringList(hiddenValueStr,",");
            // 移除该文件
            fileNames.remove(fileName);
            filePaths.remove(filePath);
            // Write the remaining names and paths back as comma-joined strings so that both values
            // keep the same format as after upload.
            oaItem.setNameValue(DataHandleUtil.stringList2String(fileNames));
            oaItem.setHiddenValue(DataHandleUtil.stringList2String(filePaths));

        });
        mLayoutAttachment.addView(view);
    }

    /**------------------------------------------------附件---------------------------------------*/




    /**------------------------------------------------人脸识别---------------------------------------*/
    /**
     * <p>人脸识别</p>
     * <ol>
     *     <li>将图片上传到服务器，返回路径</li>
     *     <li>对该路径对应的图片进行人脸识别，并返回人员基本信息</li>
     *     <li>识别到结果时，按第一个结果进行确认</li>
     *     <li>没识别到时，提示用户并改为输入账号密码进行确认</li>
     * </ol>
     * */
    private void uploadAndRecognizeFace(String filePath, OAItem oaItem){
        OAContentActivity activity = this;
        UploadUtils.uploadSingleFile(context, filePath, true, false, filePathFacial->{
            // 开启人脸识别
            JSONObject data = new JSONObject();
            data.put("path", filePathFacial);
            // searchNum 1 asks for a single candidate, which is why only the first entry of the
            // result is read below.
            data.put("minSimilarity", 90);
            data.put("searchNum", 1);
            // Req, observable and cb are shared activity fields. All three must be set before
            // startRequest, and each new request replaces the previous callback.
            activity.Req.setData(data);
            activity.observable = RetrofitManager.builder().getService().faceRecognition(activity.Req);
            activity.cb  = rsp->{
                RecognitionResult bean = JSON.parseObject(JSON.toJSONString(rsp.getData()), RecognitionResult.class);
                List<RecognitionResult.ValuesBean> values = bean.getValues();
                if(ValidateUtil.isListValid(values)){
                    // 往下执行：这里没有对信息进行判断
                    RecognitionResult.ValuesBean valuesBean = values.get(0);
                    activity.confirmByRelateId(valuesBean.getUserType(), valuesBean.getUserId(), oaItem);
                }else {
                    // 识别失败，改为手动确认
                    UiUtils.showKnowPopup(activity.context,"识别不到人像结果。将转为输入账号密码的形式确认。", ()->{
                        UiUtils.showCustomPopup(activity.context,new ConfirmPopup(oaItem,null));
                    });
                }
            };
            activity.startRequest(true);
        });
    }

    /**------------------------------------------------人脸识别---------------------------------------*/


    /**------------------------------------------------通用方法---------------------------------------*/
    /**
     * 同步教师或学生的基础资料
     */
    private void syncBaseProfile(boolean isTeacher, String formatValue, String orderByStringTemp, Map<String, Integer> rsOrderByMap){
        JSONObject data = new JSONObject();
        data.put("ids", formatValue);
        data.put("orderBy", orderByStringTemp);
        Req.setData(data);
        if(isTeacher){
            // 教师基本信息
            observable = RetrofitManager.builder().getService().findTeacherBaseFile(Req);
        }else {
            // 学生基本信息
            observable = RetrofitManager.builder().getService().findStuBaseFile(Req);
        }

        OAContentActivity activity = this;
        cb = rsp -> {
            List<BaseProfile4OASync> listBase = activity.parseToList(rsp, BaseProfile4OASync.class);
            if(ValidateUtil.isListValid(listBase)){
                for (int i = 0; i < listBase.size(); i++) {
                    BaseProfile4OASync baseProfile = listBase.get(i);
                    // The map is keyed by the response's order_by as a string and gives the
                    // orderBy of the form item to fill. Entries with no match, or with no such
                    // item, are skipped.
                    Integer rsOrderBy = rsOrderByMap.get(baseProfile.getOrder_by()+"");
                    if(rsOrderBy == null) continue;
                    OAItem beanByOrderby = OAHelper.getBeanByOrderby(activity.listContent, rsOrderBy);
                    if(beanByOrderby == null) continue;
                    // Both the bean and its view are updated so that what is shown matches what
                    // will be submitted.
                    beanByOrderby.setNameValue(baseProfile.getName_value());
                    beanByOrderby.setHiddenValue(baseProfile.getHidden_value());
                    OAHelper.setItemTextByOrderby(activity.llContainer,rsOrderBy,baseProfile.getName_value());
                }
            }
        };
        startRequest(true);
    }

    /**
     * 更新签名项item（在签名过后）
     * @param orderBy  item的orderby
     * @param result  签名结果的json字符串
     */
    public void updateSignatureItem(int orderBy,String result){
        // 获取签名item
        OAItem oaItem = OAHelper.getBeanByOrderby(listContent, orderBy);
        // If the item or its view is missing, nothing is updated and no message is shown.
        if(oaItem == null) return;
        // 更新内容
        RelativeLayout itemViewByOrderby = (RelativeLayout) OAHelper.findItemViewByOrderby(llContainer, orderBy);
        if(itemViewByOrderby == null) return;
        LinearLayout llRecord = itemViewByOrderby.findViewById(R.id.ll_record_new);
        LinearLayout auditItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_oa_sign_detail_audit,null);
        TextView tvContent = auditItem.findViewById(R.id.tv_content);
        TextView tvInfo = auditItem.findViewById(R.id.tv_info);
        ImageView ivSignature = auditItem.findViewById(R.id.iv_signature);
        String formatValue = oaItem.getFormatValue();
        // Formats other than the three below leave the item and its view unchanged.
        switch (formatValue){
            case "@signAudit":{
                // 获取逐个签名项要展示的值
                SignAuditBean bean = JSONObject.parseObject(result, SignAuditBean.class);
                // 存入已有hiddenValue
                List<SignAuditBean> beans = JSONArray.parseArray(oaItem.getHiddenValue(), SignAuditBean.class);
                // An empty or unparsable hiddenValue starts a new list, and the first signature is
                // simply added.
                if(!ValidateUtil.isListValid(beans)){
                    beans = new ArrayList<>();
                }
                if(beans.size() == 0)
                    beans.add(bean);
                else {
                    // hiddenValue holds the signature history as a JSON array. Only its last entry
                    // can be replaced here; earlier entries are written back as they were parsed.
                    int last = beans.size() - 1;
                    SignAuditBean signAuditBean = beans.get(last);
                    // 如果是最后一个不是自己，不进行更新
                    if(signAuditBean.getAuditName().equals(ConstantsData.loginData.getName())){
                        beans.set(last, bean);
                    }
                }
                // nameValue takes the form "auditName(content)", e.g. "X(agree)" for auditName "X"
                // and content "agree".
                oaItem.setNameValue(bean.getAuditName()+"("+ bean.getContent()+")");
                oaItem.setHiddenValue(JSON.toJSONString(beans));
                tvContent.setText(bean.getContent());
                tvInfo.setText(bean.getAuditName());
                // sign is appended to DOWNLOAD_URL to build the image address, which is used both
                // for the preview and for loading.
                String url = ConstantsData.DOWNLOAD_URL + bean.getSign();
                ivSignature.setOnClickListener(view ->{
                    ImageUtil.previewImage(context,url);
                });
                Glide.with(context).load(url).into(ivSignature);
                // Only the newest signature is shown in the record area; earlier views are
                // cleared.
                llRecord.removeAllViews();
                UiUtils.setMargins(auditItem,0,0,15,30);
                llRecord.addView(auditItem);
                break;
            }
            case "@signDetails":{
                // signDetails
                // 存入已有hiddenValue
                List<SignDetailsBean> signDetailsBeans = JSONArray.parseArray(oaItem.getHiddenValue(), SignDetailsBean.class);
                if(!ValidateUtil.isListValid(signDetailsBeans)){
                    signDetailsBeans = new ArrayList<>();
                }
                // 获取逐个签名项要展示的值
                SignDetailsBean signDetailsBean = JSONObject.parseObject(result, SignDetailsBean.class);
                if(signDetailsBeans.size() == 0)
                    signDetailsBeans.add(signDetailsBean);
                else {
                    int last = signDetailsBeans.size() - 1;
                    SignDetailsBean lastSignDetailsBean = signDetailsBeans.get(last);
                    // 如果是最后一个不是自己，不进行更新
                    if(lastSignDetailsBean.getAuditName().equals(ConstantsData.loginData.getName())){
                        signDetailsBeans.set(last, signDetailsBean);
                    }
                }
                oaItem.setNameValue(signDetailsBean.getAuditName()+"("+signDetailsBean.getContent()+")");
                oaItem.setHiddenValue(JSON.toJSONString(signDetailsBeans));
                tvContent.setText(signDetailsBean.getContent());
                tvInfo.setText(signDetailsBean.getAuditName());
                String url = ConstantsData.DOWNLOAD_URL + signDetailsBean.getSign();
                ivSignature.setOnClickListener(view ->{
                    ImageUtil.previewImage(context,url);
                });
                Glide.with(context).load(url).into(ivSignature);
                llRecord.removeAllViews();
                UiUtils.setMargins(auditItem,0,0,15,30);
                llRecord.addView(auditItem);
                break;
            }
            case "@signForWord":{
                SignForWordBean bean = JSON.parseObject(result, SignForWordBean.class);
                // Unlike the other two cases, there is a space before the parenthesis, e.g. "X
                // (agree)".
                oaItem.setNameValue(bean.getAuditName()+" ("+bean.getContent()+")");
                // This case stores the raw result JSON itself, not a list of signatures.
                oaItem.setHiddenValue(result);
                tvContent.setText(bean.getContent());
                tvInfo.setText(bean.getAuditName());
                String url = ConstantsData.DOWNLOAD_URL + bean.getSign();
                ivSignature.setOnClickListener(view ->{
                    ImageUtil.previewImage(context,url);
                });
                Glide.with(context).load(url).into(ivSignature);
                llRecord.removeAllViews();
                UiUtils.setMargins(auditItem,0,0,15,30);
                llRecord.addView(auditItem);
                break;
            }
        }
    }

    /**
     * 根据用户type及userId，确认
     */
    public void confirmByRelateId(int userType, int userId, OAItem oaItem){
        JSONObject data = new JSONObject();
        data.put("userType", userType);
        data.put("userId", userId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().confirmByRelateId(Req);
        OAContentActivity activity = this;
        cb = rsp->{
            JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
            // Without response data, nothing is updated and no message is shown.
            if(jsonObject == null) return;
            String dateTime = jsonObject.getString("date");
            String name = jsonObject.getJSONObject("user").getString("name");
            Integer confirmedUserId = jsonObject.getJSONObject("user").getInteger("id");
            // nameValue takes the form "name,date", e.g. "X,2020-01-01 10:00" when name is "X".
            String nameValueStr = name + "," + dateTime;
            oaItem.setNameValue(nameValueStr);
            // hiddenValue stores only the confirmed user's id, as a string.
            oaItem.setHiddenValue(confirmedUserId+"");
            OAHelper.setTextByOrderby(activity.llContainer,oaItem.getOrderBy(),nameValueStr);
            UiUtils.showSuccess(activity.context,"确认成功");
        };
        cbError = rsp->{
            // On failure the server's prompt text is shown as it is.
            UiUtils.showError(activity.context, rsp.getRsphead().getPrompt());
        };
        startRequest(true);
    }

    /**------------------------------------------------通用方法---------------------------------------*/



    /**
     * 设置默认值
     * @param tv 单元格
     * @param item 表单
     */
    private void setDefaultValue4MultiLine(TextView tv, OAItemColumn item) {
        String restrict = item.getRestrict();
        boolean writeable = item.isWriteable();
        String fieldName = item.getFieldName();
        String formatValue = item.getFormatValue();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        // 设置默认值
        if (restrict != null && writeable && restrict.startsWith("{")) {
            JSONObject restrictObj = JSON.parseObject(restrict);
            String radioDefault = restrictObj.getString("radioDefault");
            if (ValidateUtil.isStringValid(radioDefault)) {
                tv.setText(radioDefault);
                return;
            }
        }

        if (ValidateUtil.isStringValid(nameValue)) {
            tv.setText(nameValue);
        }
        if (ValidateUtil.isStringValid(hiddenValue)) {
            tv.setTag(R.id.tag_hidden_value, hiddenValue);
        }
    }


    /**
     * 注册事件
     * @param tv 单元格
     * @param item 表单
     */
    private void registerFormat4MultiLine(TextView tv, OAItemColumn item) {
        String fieldName = item.getFieldName();
        String restrict = item.getRestrict();
        String formatValue = item.getFormatValue();
        boolean writeable = item.isWriteable();

        // The order tag must already be set on the cell, because a missing tag makes toString()
        // throw before any popup opens.
        Integer orderBy = Integer.valueOf(tv.getTag(R.id.tag_order_by).toString());

        OAItem oaItem = new OAItem();
        oaItem.setOrderBy(orderBy);
        oaItem.setFieldName(fieldName);
        oaItem.setRestrict(item.getRestrict());
        oaItem.setWriteable(item.isWriteable());
        oaItem.setFormatValue(item.getFormatValue());
        // The name comes from the cell's current text, not from the item, so a value picked
        // earlier in this screen is carried into the selector.
        oaItem.setNameValue(tv.getText().toString());
        if (tv.getTag(R.id.tag_hidden_value) != null) {
            oaItem.setHiddenValue(tv.getTag(R.id.tag_hidden_value).toString());
        }

        // 判断是否单选数据
        if (!formatValue.contains("@") && writeable) {
            if (formatValue.endsWith("^")) {
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            }
            String[] arr = formatValue.split("\\^");
            // 单选类型 单选框多选框的定义是 数据源全是 v啊 l啊 不带有 @字符串
            singleSelectWithEdit("请选择" + fieldName, arr, oaItem, tv);
            return;
        }

        Intent intent = new Intent();
        switch (formatValue) {
            case "@multi_select":
                // 多选类型
                if (writeable) {
                    // For multi-select, restrict must be JSON with a caret-separated "values"
                    // entry.
                    String value = JsonUtil.jsonToMap(restrict).get("values");
                    String[] arr = value.split("\\^");
                    List<String> selections = DataHandleUtil.stringArray2StringList(arr);
                    new XPopup.Builder(context)
                            .asCustom(new MultiSelectCenterPopup(context, "请选择" + fieldName, selections
                                    , tv.getText().toString(), s -> tv.setText(s)))
                            .show();
                }
                break;
            case "@selCampus":
                // 选择校区
                if (restrict != null && restrict.startsWith("{")) {
                    JSONObject restrictObj = JSON.parseObject(restrict);
                    String forbid = restrictObj.getString("forbid");
                    if (ValidateUtil.isStringValid(forbid) && forbid.equals("1")) {
                        break;
                    }
                }
                if (writeable) {
                    selCampus(oaItem, tv);
                }
                break;
            case "@selTeacher":
                if (writeable) {
                    tv.setTag(R.id.tag_cell_clicked, true);
                    selectTeacher(oaItem, intent);
                }
                break;
            case "@selStudent":
                if (writeable) {
                    selectStu(oaItem, tv, false);
                }
                break;
            case "@selStudentByClassMaster":
                if (writeable) {
                    selectStuByMaster(oaItem, tv);
                }
                break;
            case "@selUserParent2":
                if (writeable) {
                    selectStu(oaItem, tv, true);
                }
                break;
            case "@selGrade":
                if (writeable) {
                    selectGrade(oaItem, tv);
                }
                break;
            case "@selClass":
                if (writeable) {
                    selectClass(tv, oaItem);
                }
                break;
            case "@selCustomClass":
                if (writeable) {
                    selectClass(tv, oaItem);
                }
                break;
            case "@selResidence":
                if (writeable) {
                    selectResidenceData(oaItem, tv);
                }
                break;
            case "@selCourse":
                if (writeable) {
                    selectCourse(oaItem, tv);
                }
                break;
            // 单选部门组织
            case "@selDepartmentRadio":
                if (writeable) {
                    selectDepartment(oaItem, tv, "single");
                }
                break;
            // 多选部门组织
            case "@selDepartment":
                if (writeable) {
                    selectDepartment(oaItem, tv, "multi");
                }
                break;
            case "@selSchoolYear":
                if (writeable) {
                    selectSchoolYear(oaItem, tv);
                }
                break;
            case "@selSchoolYearTerm":
                if (writeable) {
                    selectSchoolYearTerm(oaItem, tv);
                }
                break;
            case "@getYearMonth":
                if (writeable) {
                    TimeUtil.selectDateTime(OAContentActivity.this
                            , "请选择" + oaItem.getFieldName()
                            , false, true
                            , false, (date, v) -> {
                                // 日期时间
                                String dateText = TimeUtil.getDateTimeText(date, "yyyy-MM");
                                tv.setText(dateText);
                                tv.setTag(R.id.tag_hidden_value, dateText);
                            });
                }
                break;
            case "@getDate":
                if (writeable) {
                    selectDateTime(oaItem, tv);
                }
                break;
            case "@getDateTime":
                if (writeable) {
                    selectDateTime(oaItem, tv);
                }
                break;
            case "@getDateAmPm":
                if (writeable) {
                    TimeUtil.selectDateWithAMPM(OAContentActivity.this
                            , "请选择" + oaItem.getFieldName(), oaItem.getRestrict()
                            , false, (date) -> {
                                tv.setText(date);
                                tv.setTag(R.id.tag_hidden_value, date);
                            });
                }
                break;
            case "@getDateBeginEnd":
                if (writeable) {
                    selectDateRange(oaItem, tv);
                }
                break;
            // The upload cases do not check writeable, so a read-only cell can still open to view
            // its files. Writeable only controls what the popup allows.
            case "@uploadInvoice":
                // 上传发票
                tv.setTag(R.id.tag_cell_clicked, true);
                uploadInvoicePopup(oaItem, tv);
                break;
            case "@uploadAttachment":
                // 上传附件
                tv.setTag(R.id.tag_cell_clicked, true);
                // The popup is kept in a field because fillFileData reads its file rows when the
                // popup calls back.
                centerForUploadPopup = new CenterForUploadPopup(context, "附件信息", tv, writeable
                        , false, () -> fillFileData(tv));
                UiUtils.showCustomNotDismissPopup(context, centerForUploadPopup);
                break;
            case "@uploadImg":
                // 上传图片
                tv.setTag(R.id.tag_cell_clicked, true);
                centerForUploadPopup = new CenterForUploadPopup(context, "图片信息", tv, writeable
                        , true, () -> fillFileData(tv));
                UiUtils.showCustomNotDismissPopup(context, centerForUploadPopup);
                break;
            default:
                break;
        }
    }


    /**
     *  填充文件数据
     */
    private void fillFileData(TextView tv) {
        LinearLayout containerFiles = centerForUploadPopup.findViewById(R.id.ll_data_content);
        List<String> fileNames = new ArrayList<>();
        List<String> filePaths = new ArrayList<>();
        // Only rows with both a name and a path are kept, so the two lists stay index-aligned. For
        // example, rows "a.pdf" with "/x/a" and "b.jpg" with "/x/b" give the text "a.pdf,b.jpg"
        // and the tag "/x/a,/x/b".
        for (int i = 0; i <= containerFiles.getChildCount() - 1; i++) {
            View child = containerFiles.getChildAt(i);
            View viewById = child.findViewById(R.id.tv_file_name);
            if (viewById instanceof TextView) {
                TextView tvFileName = (TextView) viewById;
                String fileName = tvFileName.getText().toString();
                String path = (String) tvFileName.getTag(R.id.tag_hidden_value);
                if (ValidateUtil.isStringValid(fileName) && ValidateUtil.isStringValid(path)) {
                    fileNames.add(fileName);
                    filePaths.add(path);
                }
            }
        }
        String fileNameStr = CommonUtils.join(",", fileNames);
        String filePathStr = CommonUtils.join(",", filePaths);
        tv.setText(fileNameStr);
        tv.setTag(R.id.tag_hidden_value, filePathStr);

    }


    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }


    /**
     * 发票上传弹窗
     */
    public class UploadInvoicePopup extends BottomPopupView {
        OAItem data;
        TextView tv;
        TextView tvType;
        TextView tvFile;
        EditText etCode;
        EditText etAmount;
        List<ValueTextBean> types;
        IdsNamesCallback callback;


        public UploadInvoicePopup(OAItem data, TextView tv, List<ValueTextBean> types
                , IdsNamesCallback callback) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
            this.types = types;
            this.callback = callback;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            tvType = findViewById(R.id.tv_type);
            tvFile = findViewById(R.id.tv_file);
            etCode = findViewById(R.id.et_code);
            etCode.setEnabled(data.isWriteable());
            etAmount = findViewById(R.id.et_amount);
            etAmount.setEnabled(data.isWriteable());
            // With no invoice types the method returns before any button gets a listener, so the
            // popup shows only the fields found above.
            if (!ValidateUtil.isListValid(types)) {
                UiUtils.showInfo(OAContentActivity.this.context, "查无发票类型");
                return;
            }
            // Types are keyed by value so that the saved type number can be mapped back to its
            // text.
            Map<Integer, ValueTextBean> map = CommonUtils.toMap(types, ValueTextBean::getValue);
            // 初始化发票设置
            String hiddenValue;
            // A hidden value stored on the cell by an earlier submit wins over the item's value,
            // so reopening the popup shows the latest edit.
            if (tv.getTag(R.id.tag_hidden_value) != null) {
                hiddenValue = tv.getTag(R.id.tag_hidden_value).toString();
            } else {
                hiddenValue = data.getHiddenValue();
            }
            // The hidden value is the JSON object that submit builds, with type, path, name, code
            // and amount. Type was stored as a string and is read back as an Integer.
            if (ValidateUtil.isStringValid(hiddenValue)) {
                JSONObject jsonObject = JSONObject.parseObject(hiddenValue);
                ValueTextBean type = map.get(jsonObject.getInteger("type"));
                if (type != null) {
                    tvType.setText(type.getText());
                    tvType.setTag(type.getValue());
                }
                String path = jsonObject.getString("path");
                String name = jsonObject.getString("name");
                String code = jsonObject.getString("code");
                BigDecimal amount = jsonObject.getBigDecimal("amount");
                tvFile.setText(name);
                tvFile.setTag(path);
                etCode.setText(code);
                etAmount.setText(amount + "");
            } else {
                // 默认选第一项
                ValueTextBean type = types.get(0);
                invoiceType = type.getValue();
                tvType.setText(type.getText());
                tvType.setTag(type.getValue());
            }
            if (data.isWriteable()) {
                tvType.setOnClickListener(v -> selectType());
            }
            // 关闭图标
            findViewById(R.id.btn_close).setOnClickListener(v -> {
                // Every closing path clears both the item's click flag and the cell's clicked tag
                // together.
                data.setClick(false);
                tv.setTag(R.id.tag_cell_clicked, false);
                dismiss();
            });
            // 查验
            findViewById(R.id.btn_check).setOnClickListener(v -> invoiceVerify());
            // 查看文件
            findViewById(R.id.btn_view_file).setOnClickListener(v -> {
                String fileName = tvFile.getText().toString();
                Object tag = tvFile.getTag();
                if (tag != null) {
                    FileUtils.previewFile(OAContentActivity.this.context, tag.toString(), fileName);
                }
            });
            // 选择文件
            Button btnSelectFile = findViewById(R.id.btn_select_file);
            btnSelectFile.setVisibility(data.isWriteable() ? View.VISIBLE : View.GONE);
            btnSelectFile.setOnClickListener(v -> {
                if (invoiceType == null) {
                    UiUtils.showInfo(OAContentActivity.this.context, "请先选择发票类型");
                } else {
                    selectAttachment();
                }
            });
            // 清除
            Button btnClear = findViewById(R.id.btn_clear);
            btnClear.setVisibility(data.isWriteable() ? View.VISIBLE : View.GONE);
            btnClear.setOnClickListener(v -> {
                // Clearing hands empty strings to the callback for both the hidden value and the
                // display text.
                callback.fun("", "");
                data.setClick(false);
                tv.setTag(R.id.tag_cell_clicked, false);
                dismiss();
            });
            // 提交
            Button btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setVisibility(data.isWriteable() ? View.VISIBLE : View.GONE);
            btnSubmit.setOnClickListener(v -> {
                Object typeTag = tvType.getTag();
                if (typeTag == null) {
                    UiUtils.showInfo(OAContentActivity.this.context, "请先选择发票类型");
                    return;
                }
                String typeText = tvType.getText().toString();
                Object pathTag = tvFile.getTag();
                String fileName = tvFile.getText().toString();
                String code = etCode.getText().toString();
                String amount = etAmount.getText().toString();
                JSONObject attachment = new JSONObject();
                // The type is stored as a string here. checkValue and the restore logic read it
                // back from that form.
                attachment.put("type", typeTag.toString());
                attachment.put("path", pathTag);
                attachment.put("name", fileName);
                attachment.put("code", code);
                attachment.put("amount", amount);
                if (!checkValue(attachment)) {
                    return;
                }
                List<String> list = new ArrayList<>();
                // The display text is file name, type, code and amount joined by commas, for
                // example "inv.pdf,TypeA,12345,10.50".
                list.add(fileName);
                list.add(typeText);
                list.add(code);
                list.add(amount);
                String attachmentJsonStr = attachment.toJSONString();
                String joins = CommonUtils.join(",", list);
                callback.fun(attachmentJsonStr, joins);
                data.setClick(false);
                tv.setTag(R.id.tag_cell_clicked, false);
                dismiss();
            });
        }

        /**
         * 校验数据
         * @param attachment 发票附件
         */
        private boolean checkValue(JSONObject attachment) {
            // Checks run in order and stop at the first failure, so only one message is shown at a
            // time.
            String type = attachment.getString("type");
            if (!ValidateUtil.isStringValid(type)) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先选择发票类型");
                return false;
            }
            String path = attachment.getString("path");
            if (!ValidateUtil.isStringValid(path)) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先上传发票");
                return false;
            }
            String code = attachment.getString("code");
            if (!ValidateUtil.isStringValid(code)) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先填写发票代码");
                return false;
            }
            BigDecimal amount = attachment.getBigDecimal("amount");
            if (amount == null) {
                UiUtils.showInfo(OAContentActivity.this.context, "请先填写金额");
                return false;
            }
            return true;
        }

        /**
         * 发票查验
         */
        private void invoiceVerify() {
            Object typeTag = tvType.getTag();
            Object pathTag = tvFile.getTag();
            String code = etCode.getText().toString();
            String amount = etAmount.getText().toString();
            JSONObject data = new JSONObject();
            data.put("type", typeTag);
            data.put("path", pathTag);
            data.put("code", code);
            data.put("amount", amount);
            // 请求
            NetUtils.request(OAContentActivity.this.context, "/home/invoiceVerify", data
                    , (map) -> {
                        String msg = (String) map.get("msg");
                        UiUtils.showSuccess(OAContentActivity.this.context, msg);
                    });
        }

        /**
         * 请选择发票类型
         */
        private void selectType() {
            String[] arr = DataHandleUtil.list2StringArray(types.stream().map(ValueTextBean::getText)
                    .collect(Collectors.toList()));
            // The preselected row is found by matching the current type text against the option
            // texts.
            int checked = SelectorUtil.getCheckedPosition(tvType == null ? "" : tvType.getText().toString(), arr);
            SelectorUtil.showSingleSelector(OAContentActivity.this.context, "请选择发票类型"
                    , arr, null, checked, true
                    , (position, text) -> {
                        // The picked position indexes types directly, which relies on arr being
                        // built from types in the same order.
                        ValueTextBean valueTextBean = types.get(position);
                        tvType.setText(text);
                        tvType.setTag(valueTextBean.getValue());
                        invoiceType = valueTextBean.getValue();
                    });
        }

        /**
         * 选择发票附件
         */
        private void selectAttachment() {
            List<String> uploadMethods = new ArrayList<>();
            String[] arrM = {"拍照","从相册选择","从文件管理器选择"};
            int[] resId = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(OAContentActivity.this.context)
                    .asCenterList("请选择操作", arrM, resId, (position, text1) -> {
                        switch (position) {
                            case 0:
                                // 拍照
                                bgaPhotoHelper = ImageUtil.takePhoto(OAContentActivity.this.context, 6668);
                                break;
                            case 1:
                                // 从相册选择
                                FileUtils.selectImage(OAContentActivity.this.context, false, 6668);
                                break;
                            case 2:
                                // 从文件管理器选择
                                FileUtils.selectFileByExplorer(OAContentActivity.this.context, false, 6668);
                                break;
                            default:
                                break;
                        }
                    }).show();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_upload_invoice;
        }
    }


    /**
     * 校验密码框
     */
    public class ConfirmPopup extends CenterPopupView {
        private TextView tv;
        OAItem data;

        public ConfirmPopup(OAItem data, TextView tv) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etUsername = findViewById(R.id.et_username);
            EditText etPwd = findViewById(R.id.et_pwd);
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String username = etUsername.getText().toString();
                String pwd = etPwd.getText().toString();
                // Both account and password must be non-empty before the request is sent.
                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(pwd)) {
                    confirm(username, pwd, tv, data);
                } else {
                    UiUtils.showInfo(OAContentActivity.this.context, "请先填写账号和密码");
                }
            });
            // 取消
            findViewById(R.id.btn_dismiss).setOnClickListener(v -> dismiss());
        }

        /**
         * 签名确认接口
         */
        @SuppressLint("SetTextI18n")
        public void confirm(String username, String pwd, TextView tv, OAItem oaItem) {
            JSONObject data = new JSONObject();
            data.put("account", username);
            data.put("password", pwd);
            // The request body and both callbacks are assigned before startRequest, which uses
            // them.
            Req.setData(data);
            observable = RetrofitManager.builder().getService().confirmation(Req);
            cb = rsp -> {
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
                // With no data in the response the popup stays open and nothing is shown.
                if (jsonObject == null) {
                    return;
                }
                String date = jsonObject.getString("date");
                String name = jsonObject.getJSONObject("user").getString("name");
                Integer id = jsonObject.getJSONObject("user").getInteger("id");
                String join = name + "," + date;
                oaItem.setNameValue(join);
                // The hidden value is the confirming user's id, and the visible value is
                // "name,date".
                oaItem.setHiddenValue(id + "");
                // A null cell means a hidden form, so the text is written by order number into the
                // container instead.
                if (tv == null) {
                    // 隐性表单
                    OAHelper.setTextByOrderby(llContainer, oaItem.getOrderBy(), join);
                } else {
                    // 表格
                    tv.setText(join);
                }
                dismiss();
                UiUtils.showSuccess(OAContentActivity.this.context, "签名确认成功");
            };
            cbError = rspError -> UiUtils.showError(OAContentActivity.this.context, rspError.getRsphead().getPrompt());
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_confirm;
        }
    }

    public class HandlePopup extends CenterPopupView {
        OAItem data;
        private TextView tv;

        public HandlePopup(OAItem data, TextView tv) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et);
            String nameValue = data.getNameValue();
            // This prefills the editor with the text between the first "(" and the first ")". For
            // "A(ok),B(no)" that is "ok", which is the first entry and not necessarily this
            // user's.
            if (ValidateUtil.isStringValid(nameValue) && (nameValue.contains("(") && nameValue.contains(")"))) {
                String str = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(str);
                et.setSelection(str.length());
            }
            findViewById(R.id.btn_words).setOnClickListener(v -> {
                getQuickReply(data, et);
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                String content = et.getText().toString();
                //点位隐藏的value，防止二次修改。
                if (tv.getTag(R.id.tag_name_value) == null) {
                    tv.setTag(R.id.tag_name_value, data.getNameValue());
                    tv.setTag(R.id.tag_hidden_value, data.getHiddenValue());
                }
                // On the first submit, the tags store the field's original name and hidden values.
                // Later submits always rebuild from those stored originals, so resubmitting
                // replaces this user's earlier entry instead of adding a second one.
                String old = tv.getTag(R.id.tag_name_value).toString();
                String add = ConstantsData.loginData.getName() + "(" + (content.equals("") ? "已阅" : content) + ")";
                // A comma is added only when earlier entries exist. With old "" this gives
                // "Name(已阅)"; with old "A(ok)" it gives "A(ok),Name(text)".
                String newNameValue = old + (old.equals("") ? "" : ",") + add;
                data.setNameValue(newNameValue);
                // The hidden value is also rebuilt from the stored original, so it stays in step
                // with the displayed text.
                String hiddenValue = getHandleHiddenValue(tv.getTag(R.id.tag_hidden_value).toString(), content);
                data.setHiddenValue(hiddenValue);
                tv.setText(newNameValue);
                dismiss();
            });
        }

        /**
         * Appends one entry for the current user to the JSON array in old. An empty old starts a
         * new array; any other value must parse as a JSON array.
         */
        public String getHandleHiddenValue(String old, String content) {
            JSONArray hiddenValue;
            if (old.equals(""))
                hiddenValue = new JSONArray();
            else
                hiddenValue = JSONArray.parseArray(old);
            JSONObject newHiddenValue = new JSONObject();
            newHiddenValue.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            newHiddenValue.put("auditName", ConstantsData.loginData.getName());
            newHiddenValue.put("auditId", ConstantsData.loginData.getId());
            // Empty input is recorded as 已阅, the same text shown in the visible value.
            newHiddenValue.put("content", content.equals("") ? "已阅" : content);
            // newAdd marks an entry added in this session, as opposed to entries parsed from old.
            newHiddenValue.put("newAdd", true);
            hiddenValue.add(newHiddenValue);
            return hiddenValue.toString();
        }

        @Override
        protected int getMaxHeight() {
            // The popup height is capped at 70% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_handle;
        }
    }

    public class AuditPopup extends CenterPopupView {
        OAItem data;
        private TextView tv;

        public AuditPopup(OAItem data, TextView tv) {
            super(OAContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et_review);
            String nameValue = data.getNameValue();
            if (ValidateUtil.isStringValid(nameValue) && (nameValue.contains("(") && nameValue.contains(")"))) {
                String str = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(str);
                et.setSelection(str.length());
            }
            findViewById(R.id.btn_words).setOnClickListener(v -> {
                getQuickReply(data, et);
            });
            findViewById(R.id.btn_agree).setOnClickListener(v -> {
                String content = et.getText().toString();
                //点位隐藏的value，防止二次修改。
                if (tv.getTag(R.id.tag_name_value) == null) {
                    tv.setTag(R.id.tag_name_value, data.getNameValue());
                    tv.setTag(R.id.tag_hidden_value, data.getHiddenValue());
                }
                String old = tv.getTag(R.id.tag_name_value).toString();
                // Approve and reject differ only in the 通过/不通过 label here and in the pass flag
                // written to the hidden value.
                String add = ConstantsData.loginData.getName() + "通过(" + (content.equals("") ? "已阅" : content) + ")";
                String newNameValue = old + (old.equals("") ? "" : ",") + add;
                data.setNameValue(newNameValue);
                String hiddenValue = getAuditHiddenValue(tv.getTag(R.id.tag_hidden_value).toString(), content, true);
                data.setHiddenValue(hiddenValue);
                tv.setText(newNameValue);
                dismiss();
            });
            findViewById(R.id.btn_disagree).setOnClickListener(v -> {
                String content = et.getText().toString();
                //点位隐藏的value，防止二次修改。
                if (tv.getTag(R.id.tag_name_value) == null) {
                    tv.setTag(R.id.tag_name_value, data.getNameValue());
                    tv.setTag(R.id.tag_hidden_value, data.getHiddenValue());
                }
                String old = tv.getTag(R.id.tag_name_value).toString();
                String add = ConstantsData.loginData.getName() + "不通过(" + (content.equals("") ? "已阅" : content) + ")";
                String newNameValue = old + (old.equals("") ? "" : ",") + add;
                data.setNameValue(newNameValue);
                String hiddenValue = getAuditHiddenValue(tv.getTag(R.id.tag_hidden_value).toString(), content, false);
                data.setHiddenValue(hiddenValue);
                tv.setText(newNameValue);
                dismiss();
            });
        }

        /**
         * Same layout as the handle entry, plus a pass flag recording approve (true) or reject
         * (false).
         */
        public String getAuditHiddenValue(String old, String content, boolean pass) {
            JSONArray hiddenValue;
            if (old.equals(""))
                hiddenValue = new JSONArray();
            else
                hiddenValue = JSONArray.parseArray(old);

            JSONObject newHiddenValue = new JSONObject();
            newHiddenValue.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            newHiddenValue.put("auditName", ConstantsData.loginData.getName());
            newHiddenValue.put("auditId", ConstantsData.loginData.getId());
            newHiddenValue.put("content", content.equals("") ? "已阅" : content);
            newHiddenValue.put("newAdd", true);
            newHiddenValue.put("pass", pass);

            hiddenValue.add(newHiddenValue);
            return hiddenValue.toString();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_audit;
        }
    }

    // Bottom sheet that lists the flow steps in list order, one inflated row per OaFlow.
    public class OAFlowPopup extends BottomPopupView {
        List<OaFlow> list;

        public OAFlowPopup(Context context, List<OaFlow> list) {
            super(context);
            this.list = list;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(title + "流程");
            LinearLayout content_ll = findViewById(R.id.ll_content);
            findViewById(R.id.btn_close).setOnClickListener(v -> {
                dismiss();
            });
            for (int i = 0; i < list.size(); i++) {
                OaFlow flow = list.get(i);
                View view = OAContentActivity.this.getLayoutInflater().inflate(R.layout.item_oa_flow, null);
                ImageView iv = view.findViewById(R.id.iv_icon);
                TextView tvFlowName = view.findViewById(R.id.tv_flow_name);
                TextView tv_flow_status = view.findViewById(R.id.tv_flow_status);
                TextView tvOpName = view.findViewById(R.id.tv_op_name);
                // Finished steps get the finished icon and blue text; all other steps get the
                // unfinished icon and grey text.
                iv.setImageResource(flow.isIs_done() ? R.mipmap.ic_flow_finished : R.mipmap.ic_flow_unfinished);
                tvFlowName.setTextColor(flow.isIs_done() ? 0xff0F96DA : 0xffBFBFBF);
                tvOpName.setTextColor(flow.isIs_done() ? 0xff0F96DA : 0xffBFBFBF);
                tv_flow_status.setTextColor(flow.isIs_done() ? 0xff0F96DA : 0xffBFBFBF);
                tvFlowName.setText(flow.getProcess_name());
                // The "/date" suffix is added only when op_date is non-null.
                tvOpName.setText("操作人：" + flow.getOp_name() + (flow.getOp_date() == null ? "" : ("/" + flow.getOp_date())));
                tv_flow_status.setText("流程状态：" + flow.getStatus_text());
                UiUtils.setMargins(view, 0, 40, 0, 40);
                content_ll.addView(view);
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_flow;
        }
    }
}
