/*
 * Runs a server-described form in three phases around listTask. initData reads the "operation"
 * extra and fills listTask from a JSON extra or a loader request, and addViews builds the rows. A
 * row tap goes through performSelect, which maps formatValue to a picker, dialog or child
 * activity. Pickers write display text to nameValue and ids to hiddenValue, and child activities
 * answer in onActivityResult by request code plus a "position" extra. On submit, handleList copies
 * view input into listTask, checkRequire validates, local photos upload, and then submit() picks
 * the endpoint. Each server call fills the inherited Req, observable and cb fields just before
 * startRequest.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import cc.cloudist.acplibrary.ACProgressFlower;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetRepairResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExperimentRecordTable;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.PropertyTable;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import java.util.ArrayList;
import java.util.Set;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.OA_ID_Req;
import com.zd.www.edu_app.bean.OA_TaskNewTableReq;
import com.zd.www.edu_app.bean.RelatedParent;
import com.zd.www.edu_app.bean.RelatedResult;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CalcUtil;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.OAHelper;
import java.util.List;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import com.afollestad.materialdialogs.DialogAction;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.view.custom_popup.CenterTextWithButtonPopup;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.ExperimentEquip;
import com.zd.www.edu_app.callback.TimePickerCallback;
import com.zd.www.edu_app.utils.JsonUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.view.custom_popup.MultiSelectPopup;
import java.util.Date;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.ListView;
import com.zd.www.edu_app.adapter.TreeListViewAdapter;
import com.zd.www.edu_app.bean.Area;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.ExpandBaseInfoStruct;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.GradeType;
import com.zd.www.edu_app.bean.IDialog_Student_Class;
import com.zd.www.edu_app.bean.PropertyConditions;
import com.zd.www.edu_app.bean.Signature;
import com.zd.www.edu_app.bean.TestIdNameBean;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.view.Dialog_Expand_Check;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;
import okhttp3.ResponseBody;
import android.annotation.SuppressLint;
import android.text.InputType;
import com.bumptech.glide.Glide;
import com.zd.www.edu_app.bean.CheckRequireResult;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNextRsp;
import com.zd.www.edu_app.bean.OaFlow;
import com.zd.www.edu_app.bean.BaseInfoStruct;
import com.zd.www.edu_app.bean.OA_FindTaskNewHandleNext;
import com.zd.www.edu_app.bean.OA_FindTaskNewProcessNext;
import com.zd.www.edu_app.bean.RelationStruct;
import com.zd.www.edu_app.network.upload.HttpMultipartPost;
import java.util.HashMap;
import java.util.Map;
import com.zd.www.edu_app.bean.ClassroomSel;
import com.zd.www.edu_app.bean.CourseSel;
import com.zd.www.edu_app.bean.DepartmentInfo;
import com.zd.www.edu_app.bean.ICreateTask_Select_Single;
import com.zd.www.edu_app.view.Dialog_Expand_Radio1;
import com.zd.www.edu_app.view.Dialog_Select_Multi;
import android.os.Environment;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CustomPlaceInfo;
import com.zd.www.edu_app.bean.CustomRestPlaceInfo;
import com.zd.www.edu_app.bean.PlaceInfo;
import com.zd.www.edu_app.bean.ResidenceSel;
import com.zd.www.edu_app.bean.RestPlaceInfo;
import com.zd.www.edu_app.view.IDialog_OA_NextStep;
import java.io.File;
import android.content.Context;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.bean.SignatureReview;

/**
 * Renders one form screen from the list of OA_TableFormat fields in listTask. The "operation"
 * extra decides where that list comes from (an intent extra or a server request) and which buttons
 * stay visible. Every loading path ends in addViews() or in the empty layout.
 * Builds an OA form at runtime from a list of OA_TableFormat items. Each loader replaces listTask
 * and then calls addViews to add one row per item.
 * OA内容界面
 * Form screen whose rows are OA_TableFormat entries in listTask. A row's position indexes both
 * listTask and the row views in layoutContainer.
 * This is an OA form screen. Each OA_TableFormat in listTask is one field, and the selectors write
 * the chosen display text into nameValue and the id or ids into hiddenValue.
 * Screen for one OA form built from listTask. The operation string decides which buttons act and
 * which endpoint submit() calls. It is also the delegate of the nine-photo picker layout.
 * Form screen for an OA task. It keeps the field list in listTask, reads input back from the
 * views, validates it, uploads images, and then submits, saves or deletes a draft.
 * Every row index is shared: child i of layoutContainer and listTask.get(i) describe the same form
 * field. Position-based updates below rely on that.
 * Shows an OA form as rows in layoutContainer. listTask holds one OA_TableFormat per row in the
 * same order, so one row index addresses both the view and its data.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private Intent intent;
    // Only read in the 666 branch of onActivityResult. There it supplies the camera file path when
    // the attachment result arrives with no data intent.
    BGAPhotoHelper bgaPhotoHelper;
    private LinearLayout layoutContainer;
    private Button btnSaveDraft;
    private Button btnDeleteDraft;
    private Button btnSubmit;
    // Progress dialog owned by downloadFile. It is created in onStart and dismissed on completion,
    // on error, or after the file write reports its result.
    private ACProgressFlower loadingDialog;
    // Progress dialog covering a whole image-upload batch. uploadImages shows it, and
    // uploadSingleImage dismisses it only when image2UploadCount drops to zero.
    private ACProgressFlower dialogUploadImage;
    private Handler handler = new Handler();//主线程的handler
    // 列表
    /*获取真实完整的数据*/
    // Form fields, sent as fieldDescs in every request.
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    //要上传的图片数据源
    private ArrayList<String> listIndex;
    // Read once in initData to set up buttons and the loader. The same string later picks the
    // submit endpoint in submit() and the extra button label in showItemInfo, and it is forwarded
    // to the reservation list activities.
    private String operation;//当前的操作方式
    private String projectId;
    private Button btnAgree;
    private Button btnDisagree;
    private Button btnClose;
    // Task id kept as a string, read from the "id" extra only for view_task. auditTask and
    // updateTask send it in place of the int id field.
    private String idStr;
    private Button btnFlow;
    private BasePopupView popupView;
    private MaterialDialog dialogSign;
    private String title;
    // Starts as the "process_id" extra, -1 when absent. getRepairData and
    // getExperimentRecordTableContent overwrite it from the server reply. New-flow lookups, drafts
    // and checkCanSendAgain send it as "process_id".
    private int processId;



    //通用
    int id;
    // The "contentId" extra. findFlowByContentId uses it for the flow popup and updateHandled
    // sends it back as "content_id".
    private int contentId;
    private String json;
    private int taskId;
    // Only read for edit_handled_task. Its default of true hides the submit button unless the
    // caller passes isView=false.
    private boolean isView;
    // Defaults to true. It chooses between the new-process and handle-process endpoints in
    // findOANextProcess and submitOA. It also decides whether updateSignatureItem starts a fresh
    // signature list or appends to the one stored in hiddenValue.
    private boolean isNew;
    private MaterialDialog dialogHandle;
    // Association id, read from "association_id" or, for audit_association_member, from "assocId".
    // selectAssociationActivityMember sends it to load the member list.
    private int assocId;
    private int assetId;
    private String name;
    // Echoed back to the server by auditTask, updateTask and submitTaskInput, together with
    // type_value, so the reply is tied to the same selection the caller started from.
    private String selects;
    private String subjectName;
    private int subjectId;
    private String planId;
    private ScrollView scrollView;
    private int typeValue;
    private int tableId;
    private LinearLayout llButton;
    private MaterialDialog dialogReview;
    // Number of image rows whose uploads are still running. onClick sets it from listIndex.size().
    // uploadSingleImage lowers it by one when a row's own countdown reaches zero, and at zero it
    // calls submit() or saveDraft().
    private int image2UploadCount = 0;
    // Remaining uploads per row, keyed by row index. uploadImages seeds each entry from
    // DataHandleUtil.countImageToUpload, and uploadSingleImage counts it down by one per
    // successful upload.
    private final Map<Integer, Integer> uploadCountByIndex = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setView must come first so initView can find the views. initView must run before
        // initData, because initData hides buttons and its loaders use the status layout prepared
        // in initView.
        setView(R.layout.activity_oa_content);
        initView();
        initData();
    }

    // Linear scan that returns the first item whose orderBy equals the argument, or null when none
    // does. selectCourseModule and getMasterByClassId use the result without a null check, so the
    // orderBy named in restrict must exist in listTask.
    public OA_TableFormat getItemByOrderby(int orderby) {
        for (int i = 0; i < listTask.size(); i++) {
            OA_TableFormat item = listTask.get(i);
            if (item.getOrderBy() == orderby) {
                return item;
            }
        }
        return null;
    }

    // Returns the list index of the first item with the given orderBy. When nothing matches it
    // returns 0, the index of the first row, so the caller then addresses row 0.
    public int getItemPositionByOrderby(int orderby) {
        for (int i = 0; i < listTask.size(); i++) {
            OA_TableFormat item = listTask.get(i);
            if (item.getOrderBy() == orderby) {
                return i;
            }
        }
        return 0;
    }

    private void initView() {
        layoutContainer = findViewById(R.id.layout_container);
        llButton = findViewById(R.id.ll_button);
        btnSaveDraft = (Button) findViewById(R.id.btn_save_draft);
        btnDeleteDraft = (Button) findViewById(R.id.btn_delete_draft);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnFlow = (Button) findViewById(R.id.btn_flow);
        btnAgree = findViewById(R.id.btn_agree);
        btnDisagree = findViewById(R.id.btn_disagree);
        btnClose = findViewById(R.id.btn_close);
        // Every action button routes to this activity's onClick, which switches on the view id.
        // initData later hides the buttons that a given operation does not use.
        btnClose.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        btnFlow.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnDeleteDraft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        // The status layout wraps the scroll view and starts in loading. It switches to the rows
        // when addViews adds its last row, or to the empty layout when a loader finds no fields.
        initStatusLayout(scrollView);
        statusLayoutManager.showLoadingLayout();
    }

    // Chooses which write flag governs each row: true reads isWriteable() and false reads
    // isIsWriteable(). initData sets it per operation before addViews runs, because every row
    // builder, click handler and checkRequire read it.
    private boolean takeWritable = false;

    private void initData() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        setTitle(title);
        // operation must be present, because the switch below on a null String throws.
        operation = intent.getStringExtra("operation");
        processId = intent.getIntExtra("process_id", -1);
        id = intent.getIntExtra("id", -1);
        processId = intent.getIntExtra("process_id", -1);
        assocId = intent.getIntExtra("association_id", -1);
        contentId = intent.getIntExtra("contentId", -1);
        tableId = intent.getIntExtra("tableId", -1);
        taskId = intent.getIntExtra("taskId", -1);
        // Defaults to true, so a caller that continues an existing task must pass isNew=false to
        // reach the handle-process endpoints in findOANextProcess and submitOA.
        isNew = intent.getBooleanExtra("isNew", true);
        json = intent.getStringExtra("json");
        // Each case sets button visibility and then either starts one loader request, whose reply
        // ends in addViews or the empty layout, or parses a JSON extra straight into listTask and
        // calls addViews. An operation with no case leaves the loading layout showing.
        switch (operation) {
            case "add_work":
                // add_work hides the flow button, retitles the screen as a new item, and loads the
                // blank form for processId.
                btnFlow.setVisibility(View.GONE);
                setTitle("新建" + title);
                getNewOAContent();
                break;
            case "query_work":
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // query_work shows a submitted task without submit or draft buttons. Both calls
                // start network work; checkCanSendAgain uses its own request object, so it does
                // not touch the shared Req just handed to getQueryOAContent.
                getQueryOAContent();
                checkCanSendAgain();
                break;
            case "todo_work":
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getTodoOAContent();
                break;
            case "read_only":
                btnClose.setVisibility(View.VISIBLE);
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // read_only only loads anything when the "type" extra is "sign", and the extra
                // must be present because equals is called on it.
                if (intent.getStringExtra("type").equals("sign")) {
                    getSignData();
                }
                break;
            case "viewTable":
                llButton.setVisibility(View.GONE);
                // viewTable hides the whole button bar and loads the record by content id.
                viewTable(id);
                break;
            case "update_teacher_profile":
                // isMyself selects between the self-edit and teacher-edit endpoints in
                // editProfileDetail.
                boolean isMyself = intent.getBooleanExtra("isMyself", false);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                editProfileDetail(id, isMyself);
                break;
            case "add_profile":
                setTitle("新建" + title);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getNewProfileTable();
                break;
            case "only_read_profile":
                llButton.setVisibility(View.GONE);
                // Both profile operations use the same loader; only the buttons differ, and only
                // update_profile can submit, through updateProfile.
                getProfileContent(tableId, id);
                break;
            case "update_profile":
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getProfileContent(tableId, id);
                break;
            case "only_read_with_data":
                String tableJson = intent.getStringExtra("table_json");
                // The JSON-extra cases below parse table_json directly. Unlike the loaders,
                // view_task and the json cases, they do not pass the list through
                // DataHandleUtil.handleImagePath.
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                llButton.setVisibility(View.GONE);
                addViews();
                break;
            case "fill_todo_task":
                // From here on takeWritable=true makes rows obey isWriteable() rather than
                // isIsWriteable(). It must be set before addViews, because the row builders read
                // it while wiring the views.
                takeWritable = true;
                tableJson = intent.getStringExtra("table_json");
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                addViews();
                break;
            case "fill_table_task":
                takeWritable = true;
                // name is kept only to be sent back by submitWritable for fill_table_task.
                name = getIntent().getStringExtra("name");
                tableJson = intent.getStringExtra("table_json");
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                addViews();
                break;
            case "edit_handled_task":
                takeWritable = true;
                tableJson = intent.getStringExtra("table_json");
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // isView defaults to true, so the submit button stays hidden unless the caller
                // passes isView=false.
                isView = intent.getBooleanExtra("isView", true);
                if (isView) {
                    btnSubmit.setVisibility(View.GONE);
                }
                addViews();
                break;
            case "edit_history":
                takeWritable = true;
                tableJson = intent.getStringExtra("table_json");
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                addViews();
                break;
            case "audit_association_member":
                setTitle(title);
                // Replaces the association_id value read above with the "assocId" extra, 0 when
                // absent.
                assocId = intent.getIntExtra("assocId", 0);
                tableJson = intent.getStringExtra("table_json");
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                addViews();
                break;
            case "property_repair":
                takeWritable = true;
                // assetId selects which asset's repair form getRepairData fetches; processId is
                // then replaced from that reply.
                assetId = intent.getIntExtra("assetId", 0);
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                getRepairData();
                break;
            case "task_input":
                takeWritable = true;
                btnFlow.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                // task_input keeps every identifier it is given, because getTaskInputContent sends
                // them to load the form and submitTaskInput sends them again with the filled
                // fields.
                subjectName = intent.getStringExtra("subject_name");
                subjectId = intent.getIntExtra("subject_id", 0);
                tableId = intent.getIntExtra("table_id", 0);
                planId = intent.getStringExtra("plan_id");
                projectId = intent.getStringExtra("project_id");
                typeValue = intent.getIntExtra("type_value", 0);
                selects = intent.getStringExtra("selects");
                getTaskInputContent();
                break;
            case "view_task":
                takeWritable = true;
                setTitle(title);
                String realOperation = getIntent().getStringExtra("real_operation");
                // real_operation refines view_task. "view" hides the whole bar, "update" keeps
                // submit, which calls updateTask, and "audit" swaps submit for the agree and
                // disagree buttons that call auditTask. Other values keep the defaults, and a
                // missing extra throws in the switch.
                switch (realOperation) {
                    case "view":
                        llButton.setVisibility(View.GONE);
                        break;
                    case "update":
                        btnFlow.setVisibility(View.GONE);
                        btnSaveDraft.setVisibility(View.GONE);
                        btnDeleteDraft.setVisibility(View.GONE);
                        break;
                    case "audit":
                        btnFlow.setVisibility(View.GONE);
                        btnSaveDraft.setVisibility(View.GONE);
                        btnDeleteDraft.setVisibility(View.GONE);
                        btnSubmit.setVisibility(View.GONE);
                        btnAgree.setVisibility(View.VISIBLE);
                        btnDisagree.setVisibility(View.VISIBLE);
                        break;
                }
                idStr = getIntent().getStringExtra("id");
                typeValue = getIntent().getIntExtra("type_value", 0);
                selects = getIntent().getStringExtra("selects");
                // The form arrives ready in the "data" extra as a TaskContent; its fieldDescs
                // become listTask without any request.
                TaskContent data = JSON.parseObject(getIntent().getStringExtra("data"), TaskContent.class);
                listTask = (ArrayList<OA_TableFormat>) data.getFieldDescs();
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
                break;
            case "new_experiment_record_table":
                setTitle("新建实验记录单");
                takeWritable = true;
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnFlow.setVisibility(View.GONE);
                getExperimentRecordTableContent();
                break;
            case "association_apply":
                // association_apply and oa_with_data read the "json" extra and follow
                // isIsWriteable(). submit() sends both through findOANextProcess, which still
                // honours isNew.
                takeWritable = false;
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnFlow.setVisibility(View.GONE);
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
                break;
            case "oa_with_data":
                takeWritable = false;
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
                btnFlow.setVisibility(View.GONE);
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
                break;
        }
    }

    // Loads the experiment record form for id. When the reply says isOk, the returned processId
    // replaces the intent value and docHtml's fieldDescs become listTask. Otherwise the server
    // prompt is shown and the screen closes.
    private void getExperimentRecordTableContent() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().newExperimentRecord(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentRecordTable table = JSON.parseObject(json, ExperimentRecordTable.class);
                if (table.isIsOk()) {
                    processId = table.getProcessId();
                    listTask = (ArrayList<OA_TableFormat>) table.getDocHtml().getFieldDescs();
                    listTask = DataHandleUtil.handleImagePath(listTask);
                    addViews();
                } else {
                    UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                    finish();
                }
            }
        };
        startRequest(false);
    }

    // Loads the task-input form from the identifiers read in initData. A null reply shows the
    // empty layout, and isOk false shows the message and closes. A reply with isOk but no docHtml
    // changes nothing, so the loading layout stays. The form's own title replaces the screen
    // title.
    private void getTaskInputContent() {
        JSONObject jo = new JSONObject();
        jo.put("subject_name", subjectName);
        jo.put("subject_id", subjectId);
        jo.put("tableId", tableId);
        jo.put("plan_id", planId);
        jo.put("project_id", projectId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTaskInputContent(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                PropertyTable taskInput = JSON.parseObject(json, PropertyTable.class);
                if (taskInput != null) {
                    if (taskInput.isIsOk()) {
                        PropertyTable.DocHtmlBean docHtml = taskInput.getDocHtml();
                        if (docHtml != null) {
                            setTitle(docHtml.getTitle());
                            listTask = (ArrayList<OA_TableFormat>) docHtml.getFieldDescs();
                            listTask = DataHandleUtil.handleImagePath(listTask);
                            addViews();
                        }
                    } else {
                        UiUtils.showInfo(context, taskInput.getMsg());
                        finish();
                    }
                } else {
                    statusLayoutManager.showEmptyLayout();
                }

            }
        };
        startRequest(false);
    }

    // Loads the repair form for assetId and takes processId from the reply's process when present;
    // findOANextProcess later sends it.
    private void getRepairData() {
        JSONObject jo = new JSONObject();
        jo.put("assetId", assetId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRepairData(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                AssetRepairResult result = JSON.parseObject(json, AssetRepairResult.class);
                AssetRepairResult.ProcessBean process = result.getProcess();
                if (process != null) {
                    processId = process.getId();
                }
                listTask = (ArrayList<OA_TableFormat>) result.getFieldDescList();
                listTask = DataHandleUtil.handleImagePath(listTask);
                for (int i = 0; i < listTask.size(); i++) {
                    OA_TableFormat item = listTask.get(i);
                    // A JSON array value is flattened into "^"-separated values, one per element
                    if (item.getNameValue().startsWith("[") && item.getNameValue().endsWith("]")) {
                        // Example: a nameValue of [{"k":"A"},{"k2":"B"}] yields formatValue "A^B^"
                        // and an empty nameValue, so the row becomes a plain option list that
                        // performSelect splits on ^. Only the first key of each object is read,
                        // and empty objects are skipped.
                        JSONArray ja = JSON.parseArray(item.getNameValue());
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < ja.size(); j++) {
                            JSONObject jsonObject = ja.getJSONObject(j);
                            Set<String> keySet = jsonObject.keySet();
                            if (keySet.size() > 0) {
                                String key = keySet.iterator().next();
                                String value = jsonObject.getString(key);
                                sb.append(value);
                                sb.append("^");
                            }
                        }
                        item.setFormatValue(sb.toString());
                        item.setNameValue("");
                    }
                }
                addViews();
            }
        };
        startRequest(false);
    }

    // Loads a teacher profile for editing; the reply is the field array itself. An invalid or
    // empty list shows the empty layout instead of rows.
    private void editProfileDetail(int id, boolean isMyself) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        if (isMyself) {
            observable = RetrofitManager.builder().getService().editMyselfDetail(Req);
        } else {
            observable = RetrofitManager.builder().getService().editTeacherDetail(Req);
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                if (ValidateUtil.isListValid(listTask)) {
                    listTask = DataHandleUtil.handleImagePath(listTask);
                    addViews();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    // The reply is an object whose "oaTableFormat" member holds the fields as a JSON string, which
    // is parsed again into listTask.
    private void getProfileContent(int tableId, int id) {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().teacherTableEdit(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jsonObject = JSONObject.parseObject(json);
                jsonObject.getBoolean("isLineView");
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(jsonObject.getString("oaTableFormat"), OA_TableFormat.class);
                if (ValidateUtil.isListValid(listTask)) {
                    // Image paths are prepared with handleImagePath() before building the views.
                    listTask = DataHandleUtil.handleImagePath(listTask);
                    addViews();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    // Read-only view of one OA content record; the id goes out under "contentId". An empty reply
    // shows the empty layout and no row views are built.
    public void viewTable(Integer id) {
        JSONObject jo = new JSONObject();
        jo.put("contentId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewOaTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                if (listTask.size() == 0) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    listTask = DataHandleUtil.handleImagePath(listTask);
                    addViews();
                }
            }
        };
        startRequest(false);
    }

    // Fetches a blank profile table for tableId. As in getProfileContent, the fields sit in the
    // reply's "oaTableFormat" member.
    private void getNewProfileTable() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().teacherTableAdd(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(jsonObject.getString("oaTableFormat"), OA_TableFormat.class);
                if (listTask.size() == 0) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    listTask = DataHandleUtil.handleImagePath(listTask);
                    addViews();
                }
            }
        };
        startRequest(false);
    }


    /**
     * 查用户签名
     */
    public void getSignData() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        // Loads with duplicateRead for this id. An empty reply leaves the loading layout showing,
        // since addViews only switches layouts when it adds a last row.
        observable = RetrofitManager.builder().getService().duplicateRead(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }

    /**
     * 展示流程
     */
    private void getQueryOAContent() {
        OA_ID_Req reqData = new OA_ID_Req();
        reqData.setId(id);
        Req.setData(reqData);

        // The reply data is turned into JSON text with Gson and then parsed with fastjson into
        // OA_TableFormat items.
        observable = RetrofitManager.builder().getService().editTaskQuery(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }

    /**
     * 新的流程
     */
    private void getNewOAContent() {
        OA_TaskNewTableReq ReqData = new OA_TaskNewTableReq();
        ReqData.setProcess_id(processId);
        Req.setData(ReqData);

        // Loads the blank form of processId. deleteDraft calls this again after clearing
        // layoutContainer, which keeps the new rows and the new listTask index-aligned.
        observable = RetrofitManager.builder().getService().taskGetNewTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }

    /**
     * 待办流程
     */
    private void getTodoOAContent() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        // Loads the form of the pending task with this id. Submitting later goes through
        // findOANextProcess, which picks the handle endpoint only when isNew was passed as false.
        observable = RetrofitManager.builder().getService().taskGetHandleTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                listTask = DataHandleUtil.handleImagePath(listTask);
                addViews();
            }
        };
        startRequest(false);
    }


    /**
     * 判断是否可以补发
     */
    private void checkCanSendAgain() {
        // Builds its own DcReq from the login data instead of using Req, and subscribes directly
        // rather than through startRequest. The shared Req, observable and cb that
        // getQueryOAContent set a moment earlier stay as they were.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        JSONObject jo = new JSONObject();
        jo.put("process_id", processId);
        Req.setData(jo);

        RetrofitManager.builder().getService().checkCanSendAgain(Req)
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
                        Toast.makeText(context,"检查是否补发失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // Code 0 means the check ran. The data is serialized back to JSON, so a
                        // boolean true arrives as the text "true", and only then the right-hand
                        // title text is set. A non-zero code shows the server prompt.
                        if (dcRsp.getRsphead().getCode() == 0) {
                            //获取可以补发
                            String canSendAgainStr = com.alibaba.fastjson.JSON.toJSONString(dcRsp.getData());
                            if (canSendAgainStr.equals("true")){
                                setRightText("补发");
                            }
                        } else {
                            Toast.makeText(context, dcRsp.getRsphead().getPrompt(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 动态添加布局
     */
    private void addViews() {
        // Builds one view per item in listTask order and appends it, so child i always matches
        // listTask.get(i). Rows are appended, never replaced, so any reload must first remove the
        // old rows, as deleteDraft does.
        for (int i = 0; i < listTask.size(); i++) {
            int position = i;
            OA_TableFormat item = listTask.get(i);
            String formatValue = item.getFormatValue();
            View view2Add = new View(context);
            // Upload formats pick their builder by substring: one containing "Img" gets the
            // nine-photo grid, and one containing "Attachment" gets the file list. An upload
            // format with neither keeps the blank View created above, which still occupies its
            // index.
            if (DataHandleUtil.isUpload(formatValue)) {
                if (formatValue.contains("Img")) {
                    view2Add = getImageUploadView(position, item);
                } else if (formatValue.contains("Attachment")) {
                    view2Add = getAttachmentUploadView(item);
                }
            } else {
                view2Add = getCommonView(position, item);
            }
            layoutContainer.addView(view2Add);
            // The success layout appears only when the last row is added. An empty listTask never
            // reaches this line, so the current layout stays.
            if (i == listTask.size() - 1) {
                statusLayoutManager.showSuccessLayout();
            }
        }
    }

    // Builds a row for a non-upload field. The order matters: setValue writes the initial texts
    // before setTvChangeListener and setEtChangeListener attach their TextWatchers, so filling the
    // row does not trigger sums, sameAs copies or listTask writes.
    private View getCommonView(int position, OA_TableFormat item) {
        //inflate一个View来显示
        View view2Add = getLayoutInflater().inflate(R.layout.item_task_comon_new_with_hint, null);
        TextView tvHint = (TextView) view2Add.findViewById(R.id.tv_hint);
        TextView tvName = (TextView) view2Add.findViewById(R.id.tv_name);
        ImageView ivRequired = (ImageView) view2Add.findViewById(R.id.iv_required);
        TextView tvValue = (TextView) view2Add.findViewById(R.id.tv_value);
        EditText etValue = (EditText) view2Add.findViewById(R.id.et_value);
        EditText etValueBig = (EditText) view2Add.findViewById(R.id.et_value_big);
        LinearLayout layoutRecord = (LinearLayout) view2Add.findViewById(R.id.layout_review_record);

        //给控件赋初值----------------------------------------------------------------
        setValue(item, tvHint, tvName, tvValue, etValue, etValueBig, layoutRecord);
        //设置提示文字
        setHint(item, tvValue, etValue, etValueBig);

        setVisibility(item, ivRequired, tvValue, etValue, etValueBig, layoutRecord);

        //点击事件
        setTvClickListener(position, item, tvValue);
        setEtClickListener(position, item, etValue);

        //输入监听
        setTvChangeListener(item, tvValue, position);
        setEtChangeListener(item, etValue, etValueBig, position);

        //设置输入框是否可以编辑
        setEtEditable(item, etValue, etValueBig);

        return view2Add;
    }

    // Builds an attachment row. hiddenValue and nameValue are parallel comma lists of stored paths
    // and file names. "p1,p2" with "a.pdf,b.png" gives two entries whose download, remove and
    // preview buttons use the same index into both lists.
    private View getAttachmentUploadView(OA_TableFormat item) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_attachment_upload, null);
        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(item.getFieldName());
        View ivRequiredAtt = view2Add.findViewById(R.id.iv_required);
        ivRequiredAtt.setVisibility(item.isRequired() ? View.VISIBLE : View.INVISIBLE);

        Button btnSelectAttachment = (Button) view2Add.findViewById(R.id.btn_select_attachment);
        boolean isWritable;
        // takeWritable chooses which write flag decides whether the hint and the select button
        // appear.
        if (takeWritable) {
            isWritable = item.isWriteable();
        } else {
            isWritable = item.isIsWriteable();
        }
        TextView tvHint = (TextView) view2Add.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tvHint.setVisibility(isWritable && ValidateUtil.isStringValid(remarks)
                ? View.VISIBLE : View.GONE);
        tvHint.setText(ValidateUtil.isStringValid(remarks) ? remarks : "");
        if (!isWritable) {
            btnSelectAttachment.setVisibility(View.GONE);
        } else {
            //选择要上传的附件
            // The listener flags this field and offers the sources, which all answer under
            // request code 666; that case adds and uploads the file to the flagged field.
            btnSelectAttachment.setOnClickListener(new AttachmentClickListener(this, item));
        }

        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        // An empty hiddenValue means there are no stored files, so no entries are built and
        // nameValue is not split.
        if (!hiddenValue.equals("")) {
            LinearLayout layoutAttachmentList = (LinearLayout) view2Add.findViewById(R.id.layout_attachment_list);
            String[] names = nameValue.split(",");
            String[] paths = hiddenValue.split(",");
            //添加所有子view
            for (int j = 0; j < names.length; j++) {
                int index = j;
                View viewAttItem = getLayoutInflater().inflate(R.layout.item_attachment_item, null);
                TextView tvName = (TextView) viewAttItem.findViewById(R.id.tv_att_name);
                ImageView ivDownload = (ImageView) viewAttItem.findViewById(R.id.iv_att_download);
                ImageView ivRemove = (ImageView) viewAttItem.findViewById(R.id.iv_att_remove);
                ImageView ivPreview = (ImageView) viewAttItem.findViewById(R.id.iv_att_preview);
                tvName.setText(names[j]);

                final String[] pathsDl = paths;
                final String[] namesDl = names;
                ivDownload.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Downloads from DOWNLOAD_URL plus the stored path and saves under the
                        // displayed name, which must keep the real file extension.
                        downloadFile(ConstantsData.DOWNLOAD_URL + pathsDl[index], namesDl[index]);
                    }
                });

                int index1 = index;
                final String[] namesRemove = names;
                final LinearLayout layoutCopy = layoutAttachmentList;
                final View itemCopy = viewAttItem;
                ivRemove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (item.isIsWriteable()) {
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定移除该附件？", "确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Removal works on the item's current values, not on the
                                    // captured arrays: the path and name are deleted by value, so
                                    // earlier removals that shorten the lists do not misdirect
                                    // later ones.
                                    List<String> listValue = CommonUtils.splitStrToStrList(item.getHiddenValue(), ",");
                                    List<String> listValueNew = CommonUtils.deleteElement(listValue, pathsDl[index1]);
                                    item.setHiddenValue(CommonUtils.list2String(listValueNew));

                                    List<String> listName = CommonUtils.splitStrToStrList(item.getNameValue(), ",");
                                    List<String> listNameNew = CommonUtils.deleteElement(listName, namesRemove[index1]);
                                    item.setNameValue(CommonUtils.list2String(listNameNew));

                                    // Drops this entry's view once the item's lists no longer hold
                                    // it, so screen and submitted data agree.
                                    layoutCopy.removeView(itemCopy);
                                }
                            });
                        } else {
                            UiUtils.showInfo(context, "抱歉，您暂无权限");
                        }

                    }
                });

                int index2 = index1;
                final String[] pathsPreview = paths;
                final String[] namesPreview = namesRemove;
                ivPreview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The extension is the text after the last dot: "docs/plan.xlsx" gives
                        // "xlsx". A path with no dot yields the whole path, since lastIndexOf
                        // returns -1 and the substring starts at 0.
                        String filePostfix = pathsPreview[index2].substring((pathsPreview[index2].lastIndexOf(".") + 1));
                        if (CommonUtils.isImage(filePostfix)) {
                            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + pathsPreview[index2]);
                        } else if (CommonUtils.isCanView(filePostfix)) {
                            // Viewable office files open in OfficeFilePreviewActivity, which
                            // receives the display name as title and the stored path.
                            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                            intent.putExtra("title", namesPreview[index2]);
                            intent.putExtra("path", pathsPreview[index2]);
                            startActivity(intent);
                        } else {
                            UiUtils.showInfo(context, "该格式无法直接预览");
                        }
                    }
                });
                layoutAttachmentList = layoutCopy;
                View itemToAdd = itemCopy;
                layoutAttachmentList.addView(itemToAdd);
                names = namesPreview;
                paths = pathsPreview;
            }
        }
        return view2Add;
    }

    // Builds the nine-photo grid for an image field. The grid's tag holds the row position;
    // onClickAddNinePhotoItem uses it as the picker request code, and onActivityResult maps that
    // code back to this row.
    private View getImageUploadView(int position, OA_TableFormat item) {
        View view2Add = getLayoutInflater().inflate(R.layout.item_image_upload, null);
        boolean isWritable;

        if (takeWritable) {
            isWritable = item.isWriteable();
        } else {
            isWritable = item.isIsWriteable();
        }
        TextView tvHint = (TextView) view2Add.findViewById(R.id.tv_hint);
        String remarks = item.getRemarks();
        tvHint.setVisibility(isWritable && ValidateUtil.isStringValid(remarks)
                ? View.VISIBLE : View.GONE);
        tvHint.setText(ValidateUtil.isStringValid(remarks) ? remarks : "");

        TextView tvTitle = (TextView) view2Add.findViewById(R.id.tv_title);
        tvTitle.setText(item.getFieldName());
        ImageView ivRequired = (ImageView) view2Add.findViewById(R.id.iv_required);
        BGASortableNinePhotoLayout snpl = (BGASortableNinePhotoLayout) view2Add.findViewById(R.id.snpl);
        snpl.setTag(position);  //设置记录下标
        snpl.setDelegate(this);


        ivRequired.setVisibility(item.isRequired() ? View.VISIBLE : View.INVISIBLE);

        // Photos already on the item fill the grid, and a null list leaves it empty. Adding and
        // deleting are allowed only when the chosen write flag is true.
        if (item.getListImage() != null) {
            snpl.setData(item.getListImage());
        }
        snpl.setEditable(isWritable);
        return view2Add;
    }

    /***
     * 控制edittext是否可以编辑
     * @param item
     * @param etValue
     * @param etValueBig
     */
    private void setEtEditable(OA_TableFormat item, final EditText etValue, EditText etValueBig) {
        // Read-only rows keep showing their text but cannot take focus or show a cursor;
        // setEtClickListener then turns a tap on them into a full-text dialog.
        if (takeWritable) {
            etValue.setCursorVisible(item.isWriteable());
            etValue.setFocusable(item.isWriteable());
            etValue.setFocusableInTouchMode(item.isWriteable());

            etValueBig.setCursorVisible(item.isWriteable());
            etValueBig.setFocusable(item.isWriteable());
            etValueBig.setFocusableInTouchMode(item.isWriteable());
        } else {
            etValue.setCursorVisible(item.isIsWriteable());
            etValue.setFocusable(item.isIsWriteable());
            etValue.setFocusableInTouchMode(item.isIsWriteable());

            etValueBig.setCursorVisible(item.isIsWriteable());
            etValueBig.setFocusable(item.isIsWriteable());
            etValueBig.setFocusableInTouchMode(item.isIsWriteable());
        }
    }

    /***
     * 输入框变化监听
     * @param item
     * @param tvValue
     * @param position 监听输入变化
     */
    private void setTvChangeListener(OA_TableFormat item, TextView tvValue, int position) {
        //若当前输入框对应的formatValue与对应列表中的其他项相关
        RelatedResult relatedResult = DataHandleUtil.isTextItemRelated(listTask, item);
        // isTextItemRelated finds the calculation rows that read this row. The watcher below
        // copies each edit into this row's nameValue and then recomputes each such parent, writing
        // the result to its tv_value and to both its nameValue and hiddenValue.
        if (relatedResult.isRelated()) {
            tvValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // nameValue follows every edit before the parents recompute, because the
                    // CalcUtil helpers receive listTask rather than view text.
                    listTask.get(position).setNameValue(s.toString());
                    //是与其他项相关,故遍历其parent
                    ArrayList<RelatedParent> listRelatedParent = relatedResult.getListRelatedParent();
                    for (int i = 0; i < listRelatedParent.size(); i++) {
                        RelatedParent parent = listRelatedParent.get(i);
                        int parentIndex = parent.getParentIndex();
                        OA_TableFormat parentData = listTask.get(parentIndex);
                        String formatValue = parentData.getFormatValue();
                        // needChange filters which parents recalculate; a format with no case
                        // below leaves calcValue empty.
                        if (OAHelper.needChange(formatValue)) {
                            String calcValue = "";
                            switch (formatValue) {
                                case "@calcSum":    //合计
                                    calcValue = CalcUtil.autoCalcSum(listTask, parentIndex);
                                    break;
                                case "@calcAverage":    //平均值
                                    calcValue = CalcUtil.autoCalcAverage(listTask, parentIndex);
                                    break;
                                case "@calcProduct":    //乘积
                                    calcValue = CalcUtil.autoCalcProduct(listTask, parentIndex);
                                    break;
                                case "@calcLeaveDays":  //请假天数
                                    // restrict gives 1-based orderBy numbers for the start and end
                                    // rows, hence the -1: {"start":"2","end":"3"} reads list rows
                                    // 1 and 2. The server is asked only when both values are
                                    // filled.
                                    String startIndex = JSONObject.parseObject(parentData.getRestrict()).getString("start");
                                    String endIndex = JSONObject.parseObject(parentData.getRestrict()).getString("end");
                                    String startTime = listTask.get(Integer.parseInt(startIndex) - 1).getNameValue();//开始时间在列表中的下标
                                    String endTime = listTask.get(Integer.parseInt(endIndex) - 1).getNameValue();//结束时间在列表中的下标
                                    if (ValidateUtil.isStringValid(startTime)
                                            && ValidateUtil.isStringValid(endTime)) {
                                        calcDays(startTime, endTime, parentData, parentIndex);
                                    }
                                    break;
                                default:
                                    break;
                            }
                            // The parent must be a common row, since its view is cast to
                            // RelativeLayout. For @calcLeaveDays calcValue is still empty here, so
                            // the parent is blanked now and filled when the calcDays reply
                            // arrives.
                            TextView tvValueLeaveDays = (TextView) ((RelativeLayout) layoutContainer.getChildAt(parentIndex)).findViewById(R.id.tv_value);
                            tvValueLeaveDays.setText(calcValue);
                            parentData.setNameValue(calcValue);
                            parentData.setHiddenValue(calcValue);
                        }
                    }
                }
            });
        }

        //若当前输入框的sameAs不为空字符串的话,意味着其他条目需要随着当前条目的值同步
        String sameAs = item.getSameAs();
        // sameAs lists orderBy numbers, for example "3,5". Each change copies this text into those
        // rows on screen and into their nameValue; when getBeanByOrderby returns null the data
        // write is skipped.
        if (ValidateUtil.isStringValid(sameAs)) {
            String[] arr = sameAs.split(",");
            tvValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputText = s.toString();
                    if (arr.length > 0) {
                        //遍历sameAs的数组,并设置其item的值
                        for (String str : arr) {
                            int sameOrderby = Integer.parseInt(str);
                            //得到实体列表中的位置
                            int position = OAHelper.getPositionByOrderby(listTask, sameOrderby);
                            //设置界面中的值
                            OAHelper.setItemTextByPosition(layoutContainer, position, inputText);
                            //设置实体中的值
                            OA_TableFormat bean = OAHelper.getBeanByOrderby(listTask, sameOrderby);
                            if (bean != null) {
                                bean.setNameValue(inputText);
                            }
                        }
                    }
                }
            });
        }
    }

    /***
     * 计算开始与结束时间的天数
     * @param startTime
     * @param endTime
     * @param target
     * @param targetPosition
     */
    private void calcDays(String startTime, String endTime, final OA_TableFormat target, final int targetPosition) {
        JSONObject jo = new JSONObject();
        jo.put("startTime", startTime);
        jo.put("endTime", endTime);
        Req.setData(jo);

        // The server counts the days. Its reply is serialized back to JSON text, so a numeric
        // answer arrives as its digits, and that text goes into the target's tv_value, nameValue
        // and hiddenValue.
        observable = RetrofitManager.builder().getService().calcLeaveDays(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String days = JSON.toJSONString(dcRsp.getData());

                //输入值的输入框
                TextView tvValueLeaveDays = (TextView) ((RelativeLayout) layoutContainer.getChildAt(targetPosition)).findViewById(R.id.tv_value);
                tvValueLeaveDays.setText(days);

                //设置实体中的nameValue及hiddenValue
                target.setNameValue(days);
                target.setHiddenValue(days);
            }
        };
        startRequest(true);
    }


    // Editable-row counterpart of setTvChangeListener. isItemRelated finds calculation rows fed by
    // this one, and one shared TextWatcher serves both edit boxes, since setVisibility shows only
    // one of them per row.
    private void setEtChangeListener(OA_TableFormat item, EditText etValue, EditText etValueBig, int position) {
        //listTask中排在前边的，对会影响的显示后进行自动更新
        RelatedResult relatedResult = DataHandleUtil.isItemRelated(listTask, item);
        if (relatedResult.isRelated()) {
            TextWatcher etTextWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // nameValue is updated first so the CalcUtil helpers below read the new input
                    // from listTask.
                    listTask.get(position).setNameValue(s.toString());
                    ArrayList<RelatedParent> listRelatedParent = relatedResult.getListRelatedParent();
                    for (int i = 0; i < listRelatedParent.size(); i++) {
                        RelatedParent parent = listRelatedParent.get(i);
                        int parentIndex = parent.getParentIndex();
                        String formatValue = listTask.get(parentIndex).getFormatValue();
                        String value = "";
                        if (OAHelper.needChange(formatValue)) {
                            switch (formatValue) {
                                // Leave days are computed locally here by CalcUtil.autoCalcDays,
                                // so the parent updates at once without a request.
                                case "@calcLeaveDays":
                                    value = CalcUtil.autoCalcDays(listTask, parentIndex);
                                    break;
                                case "@calcSum":
                                    value = CalcUtil.autoCalcSum(listTask, parentIndex);
                                    break;
                                case "@calcAverage":
                                    value = CalcUtil.autoCalcAverage(listTask, parentIndex);
                                    break;
                                case "@calcProduct":
                                    value = CalcUtil.autoCalcProduct(listTask, parentIndex);
                                    break;
                            }
                            // The parent must be a common row; the computed value also becomes its
                            // hiddenValue.
                            TextView tvValue = ((RelativeLayout) layoutContainer.getChildAt(parentIndex)).findViewById(R.id.tv_value);
                            tvValue.setText(value);
                            listTask.get(parentIndex).setNameValue(value);
                            listTask.get(parentIndex).setHiddenValue(value);
                        }
                    }
                }
            };
            etValue.addTextChangedListener(etTextWatcher);
            etValueBig.addTextChangedListener(etTextWatcher);
        }

        //设置了同步输入栏目的话
        String sameAs = item.getSameAs();
        if (ValidateUtil.isStringValid(sameAs)) {
            etValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    String inputText = s.toString();
                    // Here sameAs entries address rows directly as orderBy minus 1, so they assume
                    // orderBy n sits at row n-1: "4" writes to child 3. Setting the target's
                    // et_value fires that row's own watchers, so its calculations and links run as
                    // well. A non-numeric entry shows a warning and is skipped.
                    String[] arrSameAs = sameAs.split(",");
                    for (int i = 0; i < arrSameAs.length; i++) {
                        try {
                            int sameOrderBy = Integer.parseInt(arrSameAs[i]);
                            TextView tvValue = layoutContainer.getChildAt(sameOrderBy - 1).findViewById(R.id.tv_value);
                            EditText etValue = layoutContainer.getChildAt(sameOrderBy - 1).findViewById(R.id.et_value);
                            tvValue.setText(inputText);
                            etValue.setText(inputText);
                        } catch (NumberFormatException e) {
                            UiUtils.showInfo(context, "同步栏目设置有误");
                        }
                    }
                }
            });
        }

        //对于表单输入合法性的验证
        String formatValue = item.getFormatValue();
        // Phone and email rows are checked when focus leaves the box. The error mark is only a
        // hint; checkRequire repeats the same check on submit.
        if (formatValue.equals("@checkPhone") || formatValue.equals("@checkEmail")) {
            etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        EditText et = (EditText) v;
                        switch (formatValue) {
                            case "@checkEmail":
                                if (!ValidateUtil.isValidEmail(et.getText().toString())) {
                                    ((EditText) v).setError("email格式有误");
                                }
                                break;
                            case "@checkPhone":
                                if (!ValidateUtil.isValidPhoneNumber(et.getText().toString())) {
                                    ((EditText) v).setError("手机号码格式有误");
                                }
                                break;
                        }
                    }
                }
            });
        }
    }

    // Calculated rows get a hint saying the value is computed, and read-only rows get a light hint
    // colour in all three value views.
    private void setHint(OA_TableFormat item, TextView tvValue, EditText etValue, EditText etValueBig) {
        boolean isWriteable;
        String formatValue = item.getFormatValue();
        if (takeWritable) {
            isWriteable = item.isWriteable();
        } else {
            isWriteable = item.isIsWriteable();
        }
        if (formatValue.equals("@calcLeaveDays") ||
                formatValue.equals("@calcSum") ||
                formatValue.equals("@calcAverage") ||
                formatValue.equals("@calcProduct")) {
            tvValue.setHint("该值为自动计算");
        }
        if (!isWriteable) {//不可写时提示文字显示为浅灰色
            tvValue.setHintTextColor(0xffDCDCDC);
            etValue.setHintTextColor(0xffDCDCDC);
            etValueBig.setHintTextColor(0xffDCDCDC);
        }
    }


    // getEllipsisCount(1) counts characters cut from the second line. Zero means the text is not
    // cut there, so a writable row opens its picker and a read-only row shows a notice. A cut text
    // first opens showItemInfo with the full content.
    private void setTvClickListener(int position, OA_TableFormat item, TextView tvValue) {
        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvValue.getLayout().getEllipsisCount(1) == 0) {
                    boolean isWritable;
                    if (takeWritable) {
                        isWritable = item.isWriteable();
                    } else {
                        isWritable = item.isIsWriteable();
                    }
                    if (isWritable) {
                        performSelect(position, item, tvValue);
                    } else {
                        UiUtils.showInfo(context, "抱歉,您暂无权限录入此项");
                    }
                } else {
                    //有省略，直接显示提示框
                    showItemInfo(position, item, tvValue);
                }
            }
        });
    }

    // Focus on a read-only edit box only shows a notice. For read-only rows a tap also opens the
    // full text in a dialog when there is any.
    private void setEtClickListener(int position, OA_TableFormat item, EditText etValue) {
        etValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    boolean isWriteable;
                    if (takeWritable) {
                        isWriteable = item.isWriteable();
                    } else {
                        isWriteable = item.isIsWriteable();
                    }
                    if (!isWriteable) {
                        UiUtils.showInfo(context, "抱歉，您暂无权限录入");
                    }
                }
            }
        });

        boolean isWriteable;
        if (takeWritable) {
            isWriteable = item.isWriteable();
        } else {
            isWriteable = item.isIsWriteable();
        }
        if (!isWriteable) {
            etValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(etValue.getText())) {
                        UiUtils.showTextDialog(context, item.getFieldName(), etValue.getText().toString());
                    }
                }
            });
        }
    }


    // Shows a row's full value, with reservation formats converted by their own display helper
    // before showing.
    private void showItemInfo(int position, OA_TableFormat item, TextView tvValue) {
        String content;
        String text2Handle = tvValue.getText().toString();
        String format = item.getFormatValue();
        if (format.toLowerCase().contains("reservation")) {
            content = DataHandleUtil.generateReservationString2Display(text2Handle);
        } else {
            content = DataHandleUtil.generateString2Display(text2Handle);
        }

        String btnContent = null;
        switch (operation) {
            case "todo_work":
                if (item.getFormatValue().toLowerCase().contains("reservation")) {
                    btnContent = "去审批";
                }
                break;
            case "add_work":
                btnContent = "重新选择";
                break;
            default:
                break;
        }

        new XPopup.Builder(context)
                .asCustom(new CenterTextWithButtonPopup(context, item.getFieldName(), content, btnContent, new SimpleCallback() {
                    @Override
                    public void fun() {
                        performSelect(position, item, tvValue);
                    }
                }))
                .show();
    }


    // Same content and button rule as showItemInfo, shown as a MaterialDialog whose positive
    // button reruns performSelect and whose negative button just returns.
    private void showAllSelectedData(int position, OA_TableFormat item, TextView tvValue) {
        boolean isWriteable;
        if (takeWritable) {
            isWriteable = item.isWriteable();
        } else {
            isWriteable = item.isIsWriteable();
        }
        String content;

        String text2Handle = tvValue.getText().toString();
        String format = item.getFormatValue();
        if (format.toLowerCase().contains("reservation")) {
            content = DataHandleUtil.generateReservationString2Display(text2Handle);
        } else {
            content = DataHandleUtil.generateString2Display(text2Handle);
        }

        String btnContent = null;
        switch (operation) {
            case "todo_work":
                if (item.getFormatValue().toLowerCase().contains("reservation")) {
                    btnContent = "去审批";
                }
                break;
            case "add_work":
                btnContent = "重新选择";
                break;
            default:
                break;
        }

        new MaterialDialog.Builder(context).
                title(item.getFieldName()).
                content(content).
                positiveText(btnContent).
                negativeText("返回").
                onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        performSelect(position, item, tvValue);
                    }
                }).
                show();

    }

    // 点击了表项
    private void performSelect(int position, OA_TableFormat item, TextView tvValue) {
        // Dispatches a row tap by formatValue in two steps: the first switch maps each @ tag to a
        // number, and the second runs the picker for that number. Each picker then writes the
        // row's data and its visible text.
        String fieldName = item.getFieldName();
        String nameValue = item.getNameValue();
        String hiddenValue = item.getHiddenValue();
        String formatValue = item.getFormatValue();
        String restrict = item.getRestrict();
        // 不含@的为普通单选列表，含@的按标志分别处理
        if (!formatValue.contains("@")) { // 单选
            // A trailing ^ is cut first: "A^B^C^" becomes "A^B^C" and then the options A, B and C.
            if (formatValue.endsWith("^")) {
                formatValue = formatValue.substring(0, formatValue.length() - 1);
            }
            String[] content = formatValue.split("\\^");
            showSingleSelector("请选择" + fieldName, content, position, tvValue);
        } else {
            // Every path of the switch below assigns SELECT; tags it does not list get -1.
            int SELECT = 1;
            Intent intent = new Intent();
            switch (formatValue) {
                case "@writeDetails":
                    SELECT = 1; // 办理备注
                    break;
                case "@writeAudit":
                    SELECT = 2; // 审批备注
                    break;
                case "@selTeacher":
                    SELECT = 3; // 选择老师
                    break;
                case "@selStudent":
                    SELECT = 4; // 选择学生
                    break;
                case "@selClass":
                    SELECT = 5; // 选择班级
                    break;
                case "@selGrade":
                    SELECT = 6; // 选择年级
                    break;
                case "@selClassroom":
                    SELECT = 7; // 选择教室
                    break;
                case "@selResidence":
                    SELECT = 8; // 选择住宿小区
                    break;
                case "@selDepartment":
                    SELECT = 9; // 选择部门/多选
                    break;
                case "@selDepartmentRadio":
                    SELECT = 10; // 选择部门/单选
                    break;
                case "@selCopyPerson":
                    SELECT = 11; // 选择抄送人
                    break;
                case "@getDateTime":
                    SELECT = 12; // 选择日期时间
                    break;
                case "@getDate":
                    SELECT = 13; // 选择日期
                    break;
                case "@getDateAmPm":
                    SELECT = 14; // 选择上、下午
                    break;
                case "@getYearMonth":
                    SELECT = 15; // 选择年月
                    break;
                case "@confirmation":
                    SELECT = 16; // 确认
                    break;
                case "@selSchoolYear":
                    SELECT = 17; // 选择学年
                    break;
                case "@selSchoolYearTerm":
                    SELECT = 18; // 选择学年学期
                    break;
                case "@placeReservation":
                    SELECT = 19; // 场地时间类型预约
                    break;
                case "@customReservation":
                    SELECT = 20; // 自定义时间类型预约
                    break;
                case "@placeRestReservation":
                    SELECT = 21; // 场地时段类型预约
                    break;
                case "@customRestReservation":
                    SELECT = 22; // 自定义时段类型预约
                    break;
                case "@selPlaceReservation":
                    SELECT = 23; // 选择场地
                    break;
                case "@selPlaceRestReservation":
                    SELECT = 24; // 选择场地
                    break;
                case "@selCustomReservation":
                    SELECT = 25; // 选择自定义
                    break;
                case "@selCustomRestReservation":
                    SELECT = 26; // 选择自定义
                    break;
                case "@relationOption":
                    SELECT = 27; // 关联选项
                    break;
                case "@relateChainOption":
                    SELECT = 28; // 链式关联
                    break;
                case "@setTaskBelong":
                    SELECT = 29; // 设置任务归属
                    break;
                case "@setCourseBelong":
                    SELECT = 30; // 设置课程归属
                    break;
                case "@signDetails":
                    SELECT = 31; // 手写签名
                    break;
                case "@signAudit":
                    SELECT = 32; // 审批签名
                    break;
                case "@selCourse":
                    SELECT = 33; // 选择课程
                    break;
                case "@selBelongType":
                    SELECT = 34; // 选择课程归属类型
                    break;
                case "@selCourseModule":
                    SELECT = 35; // 选择课程模块
                    break;
                case "@selArea":
                    SELECT = 36; // 选择区域
                    break;
                case "@selAssocActRecordType":
                    SELECT = 37; // 选择社团活动记录类型
                    break;

                case "@selLinkAssociationActMember":
                    SELECT = 38; // 选择关联社团活动成员
                    break;
                case "@selGradeType":
                    SELECT = 39; // 选择年级类型
                    break;
                case "@selWifi":
                    SELECT = 40; // 选择WiFi
                    break;
                case "@selAssetType":
                    SELECT = 41; // 选择资产分类
                    break;
                case "@selAssetStatus":
                    SELECT = 42; // 选择资产状态
                    break;
                case "@selAssetTypeSetNum":
                    SELECT = 43; // 选择资产分类并设置数量
                    break;
                case "@selExperimentType":
                    SELECT = 44; // 选择实验项目类型
                    break;
                case "@selExperimentSubject":
                    SELECT = 45;
                    break; // 选择实验项目
                case "@selAssocActRecordLevel":
                    SELECT = 46; // 选择社团活动评级
                    break;
                case "@selCustomClass":
                    SELECT = 47; // 自定义班级
                    break;
                case "@multi_select":
                    SELECT = 0; // 多选
                    break;
                default:
                    SELECT = -1; // 未知标志，不做处理
                    break;
            }
            // @multi_select 的选项取自 restrict 中的 values，以 ^ 分隔
            switch (SELECT) {
                // Numbers with no case here, such as -1, 41 and 43, and the empty cases 29 and 30
                // leave the row unchanged.
                case 0:
                    // @multi_select reads its options from restrict's "values", for example
                    // {"values":"A^B"}, and marks the current nameValue as selected; only
                    // nameValue is written back.
                    String formatValue2 = (String) JsonUtil.jsonToMap(item.getRestrict()).get("values");
                    String[] strings = formatValue2.split("\\^");
                    List<String> list = DataHandleUtil.stringArray2StringList(strings);
                    multiSelect(list, item.getNameValue(), position, item);
                    break;
                case 1:
                    // 办理备注
                    showHandlePopup(item, tvValue);
                    break;
                // 备注
                case 2:
                    // 审批备注
                    showAuditPopup(item, tvValue);
                    break;
                case 3:
                    // 选择老师
                    selectTeacher(position, item, intent);
                    break;
                // 选择学生
                case 4:
                    // The student picker starts from the current names and ids and returns both;
                    // the row's text is set through OAHelper.setItemTextByPosition.
                    SelectorUtil.selectStudent(
                            context,
                            false,
                            nameValue,
                            hiddenValue,
                            0,
                            (ids, names2) -> {
                                item.setNameValue(names2);
                                item.setHiddenValue(ids);
                                OAHelper.setItemTextByPosition(layoutContainer, position, names2);
                            });
                    break;

                // 选择班级
                case 5:
                    selectClass(item, position, tvValue);
                    break;
                case 6:
                    // 选择年级
                    showGradeSelector(item, position, tvValue);
                    break;
                // 选择教室
                case 7:
                    selectClassRoom(item, tvValue);
                    break;
                case 8:
                    // 选择住宿小区
                    getResidenceData(position, item, tvValue);
                    break;
                // 选择部门/多选
                case 9:
                    getDepartmentData(position, item, tvValue, "multi");
                    break;
                case 10:
                    // 选择部门/单选
                    getDepartmentData(position, item, tvValue, "single");
                    break;
                // 选择抄送人
                case 11:
                    selectCopyPerson(position, nameValue, hiddenValue, restrict, intent);
                    break;
                case 12:
                    // Date-time rows store the same text in nameValue and hiddenValue, formatted
                    // as yyyy-MM-dd HH:mm:ss. The other time cases differ only in the pattern and
                    // picker.
                    TimeUtil.selectDateTime(OaContentActivity.this, "请选择" + item.getFieldName(), false, true, true, new OnTimeSelectListener() {
                        public void onTimeSelect(Date date, View view) {
                            String curTime = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                            tvValue.setText(curTime);
                            listTask.get(position).setNameValue(curTime);
                            listTask.get(position).setHiddenValue(curTime);
                        }
                    });
                    // 选择日期+时间
                    break;
                case 13:
                    // 选择日期
                    TimeUtil.selectDateTime(OaContentActivity.this, "请选择" + item.getFieldName(), false, true, false, new OnTimeSelectListener() {
                        public void onTimeSelect(Date date, View view) {
                            String curTime = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                            tvValue.setText(curTime);
                            listTask.get(position).setNameValue(curTime);
                            listTask.get(position).setHiddenValue(curTime);
                        }
                    });
                    break;
                case 14:
                    // 选择上午下午
                    TimeUtil.selectDateWithAMPM(OaContentActivity.this, "请选择" + item.getFieldName(), false, new TimePickerCallback() {
                        public void fun(String timeText) {
                            tvValue.setText(timeText);
                            listTask.get(position).setNameValue(timeText);
                            listTask.get(position).setHiddenValue(timeText);
                        }
                    });
                    break;
                // Year-month uses the same picker flags as the plain date and keeps only the
                // yyyy-MM part of the chosen date.
                case 15:
                    // 选择年月
                    TimeUtil.selectDateTime(OaContentActivity.this, "请选择" + item.getFieldName(), false, true, false, new OnTimeSelectListener() {
                        public void onTimeSelect(Date date, View view) {
                            String curTime = TimeUtil.getDateTimeText(date, "yyyy-MM");
                            tvValue.setText(curTime);
                            listTask.get(position).setNameValue(curTime);
                            listTask.get(position).setHiddenValue(curTime);
                        }
                    });
                    break;
                case 16:
                    // 签名确认
                    showSignConfirmPopup(item, tvValue);
                    break;
                // 选择学年
                case 17:
                    selectSchoolYear(item, tvValue);
                    break;
                // 选择学年学期
                case 18:
                    selectSchoolYearTerm(item, tvValue);
                    break;
                // The place and custom time reservations share one list activity, which tells them
                // apart by the "custom" substring of formatValue.
                case 19:
                    // 场地时间类型预约
                    go2TimeReservationList(position, item);
                    break;
                case 20:
                    // 自定义时间类型预约
                    go2TimeReservationList(position, item);
                    break;
                case 21:
                    // 场地时段类型预约
                    go2RestReservationList(position, item);
                    break;
                case 22:
                    // 自定义时段类型预约
                    go2RestReservationList(position, item);
                    break;
                // 场地时间类型预约
                case 23:
                    selectReservation(position, item);
                    break;
                case 24:
                    // 场地时段类型预约
                    selectReservation(position, item);
                    break;
                case 25:
                    // 自定义时间类型预约
                    selectReservation(position, item);
                    break;
                case 26:
                    // 自定义时段类型预约
                    selectReservation(position, item);
                    break;
                case 27:
                    // 关联选项
                    getRelationData(item, position, tvValue);
                    break;
                case 28:
                    // 链式关联
                    selectRelateChainOption(item, tvValue);
                    break;
                case 29:
                    // 设置任务归属
                    break;
                case 30:
                    // 设置课程归属
                    break;
                // Both signature formats start with no existing Signature; the result returns
                // under request code 55 with the row position.
                case 31:
                    // 手写签名
                    go2Signature(position, null, item.getNameValue(), item.getFormatValue());
                    break;
                case 32:
                    // 审批签名
                    go2Signature(position, null, item.getNameValue(), item.getFormatValue());
                    break;
                case 33:
                    // 选择课程
                    selectCourse(position, item, tvValue);
                    break;
                case 34:
                    // 选择课程归属
                    selectCourseBelongType(position, tvValue);
                    break;
                case 35:
                    // 课程模块
                    selectCourseModule(tvValue, item);
                    break;
                case 36:
                    // 选择区域
                    selectArea(position, tvValue, hiddenValue);
                    break;
                // 选择社团活动记录类型
                case 37:
                    selectActivityRecordType(tvValue, item);
                    break;
                // 选择关联社团活动成员
                case 38:
                    selectAssociationActivityMember(tvValue, item);
                    break;
                // 选择年级类型
                case 39:
                    selectGradeType(tvValue, item);
                    break;
                // 选择Wifi
                case 40:
                    selectWifi(tvValue, item);
                    break;
                // 选择资产状态
                case 42:
                    selectAssetStatus(tvValue, item);
                    break;
                // 选择实验项目类型
                case 44:
                    selectExperimentType(tvValue, item);
                    break;
                // 选择实验项目
                case 45:
                    selectExperimentSubject(tvValue, item);
                    break;
                // 选择社团活动评级
                case 46:
                    selectAssociationLevel(tvValue, item);
                    break;
                // 自定义班级类型
                case 47:
                    selectCustomClass(tvValue, item);
                    break;
            }
        }
    }

    // region 链式关联
    private void selectRelateChainOption(OA_TableFormat data, TextView tvValue) {
        // Chained option. restrict names the source column through relateFileOrderBy and
        // relateFileColumn, and the parent row found by getChainParentBean supplies the narrowing
        // column. The reply maps keys to arrays of {name}, all merged into one option list.
        String restrict = data.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) {
            UiUtils.showError(context, "表单设置有误：restrict字段为空");
            return;
        }
        JSONObject joRestrict = JSON.parseObject(restrict);
        OA_TableFormat parentBean = OAHelper.getChainParentBean(listTask, data);
        JSONObject jo = new JSONObject();
        jo.put("fileOrderBy", joRestrict.getString("relateFileOrderBy"));
        jo.put("fileColumnHeader", joRestrict.getString("relateFileColumn"));
        jo.put("fileParentColumn", OAHelper.getParentColumn(parentBean));
        jo.put("fileParentColumnHeader", OAHelper.getParentColumnHeader(parentBean));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findFileRowsForSel(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            JSONObject joResult = JSON.parseObject(json);
            Set<String> keySet = joResult.keySet();
            List<String> listOption = new ArrayList<>();
            for (String key : keySet) {
                JSONArray ja = (JSONArray) joResult.get(key);
                for (int i = 0; i < ja.size(); i++) {
                    listOption.add(((JSONObject) ja.get(i)).getString("name"));
                }
            }
            if (!ValidateUtil.isListValid(listOption)) {
                UiUtils.showInfo(context, "查无选项");
                return;
            }
            // selRelateFileColumnType "radio" gives a single choice and anything else a
            // multi-select. Either way only nameValue is set, and clearChainChildren then clears
            // the rows chained below this one.
            if (joRestrict.getString("selRelateFileColumnType").equals("radio")) {
                String[] arr = DataHandleUtil.list2StringArray(listOption);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvValue.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择" + data.getFieldName(), arr, null, checkedPosition, false, (position, text) -> {
                    tvValue.setText(text);
                    data.setNameValue(text);
                    OAHelper.clearChainChildren(layoutContainer, listTask, data);
                });
            } else {
                XPopup.Builder builder = new XPopup.Builder(context);
                MultiSelectPopup popup = new MultiSelectPopup(context, "请选择" + data.getFieldName(), listOption, tvValue.getText().toString(), name -> {
                    data.setNameValue(name);
                    tvValue.setText(name);
                    OAHelper.clearChainChildren(layoutContainer, listTask, data);
                });
                builder.asCustom(popup).show();
            }
        };
        startRequest(true);

    }
    // endregion

    // region 选择教师
    private void selectTeacher(int position, OA_TableFormat data, Intent intent) {
        // Opens the teacher picker with the current ids and names. isSingle is true only when
        // restrict is non-empty and lacks "multi". The result returns under request code 14 with
        // the position extra.
        String nameValue = data.getNameValue();
        String hiddenValue = data.getHiddenValue();
        String restrict = data.getRestrict();
        intent.setClass(context, SelectTeacherActivityNew.class);
        intent.putExtra("position", position);
        intent.putExtra("ids", hiddenValue);
        intent.putExtra("names", nameValue);
        if (ValidateUtil.isStringValid(restrict)) {
            intent.putExtra("isSingle", !restrict.contains("multi"));
        } else {
            intent.putExtra("isSingle", false);
        }
        startActivityForResult(intent, 14);
    }
    //endregion

    // region 抄送人
    private void selectCopyPerson(int position, String nameValue, String hiddenValue, String restrict, Intent intent) {
        // Same picker and request code as selectTeacher; the extra teacherType 1 is the only
        // difference in the request.
        intent.setClass(context, SelectTeacherActivityNew.class);
        intent.putExtra("position", position);
        intent.putExtra("ids", hiddenValue);
        intent.putExtra("names", nameValue);
        intent.putExtra("teacherType", 1);
        if (ValidateUtil.isStringValid(restrict)) {
            intent.putExtra("isSingle", !restrict.contains("multi"));
        } else {
            intent.putExtra("isSingle", false);
        }
        startActivityForResult(intent, 14);
    }
    //endregion

    // region 自定义班级
    private void selectCustomClass(TextView tvValue, OA_TableFormat item) {
        // Reads customClassType and type from restrict and requests the classes of that type; an
        // empty restrict returns at once.
        String restrict = item.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        String classType = joRestrict.getString("customClassType");
        String selectType = joRestrict.getString("type");
        JSONObject jo = new JSONObject();
        jo.put("classType", classType);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selCustomClass(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            json.length();
            selectType.equals("radio");
        };
        startRequest(true);
    }
//endregion
    //region 选择预约
    private void selectReservation(int position,  OA_TableFormat data) {
        // Opens SelectReservationActivity for request code 203. isSingle is sent only when
        // restrict has radioEditable, and is true for 1; restrict must be valid JSON or null.
        Intent intent = new Intent(context, SelectReservationActivity.class);
        intent.putExtra("position", position);
        intent.putExtra("format",  data.getFormatValue());
        JSONObject restrict = JSON.parseObject(data.getRestrict());
        if (restrict != null) {
            Integer radioEditable = restrict.getInteger("radioEditable");
            if (radioEditable != null) {
                intent.putExtra("isSingle", radioEditable.equals(1));
            }
        }
        startActivityForResult(intent, 203);
    }
    //endregion

    //region 社团评级
    private void selectAssociationLevel(TextView tv, OA_TableFormat data) {
        // Fixed five-level scale. hiddenValue stores the 1-based rank, so the third choice stores
        // "3", and the current text pre-selects its entry.
        String[] content = {"优", "良", "中", "及格", "不及格"};
        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), content);
        SelectorUtil.showSingleSelector(context, "请选择" + data.getFieldName(), content, null, checkedPosition, true, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                tv.setText(text);
                data.setNameValue(text);
                data.setHiddenValue((position + 1) + "");
            }
        });
    }
    //endregion

    // region 选择实验项目
    private void selectExperimentSubject(TextView tv, OA_TableFormat data) {
        // restrict must be JSON with "type" and "exp_type". exp_type is the orderBy of the
        // experiment-type row, whose hiddenValue must already hold an id; otherwise the user is
        // asked to pick that row first.
        JSONObject restrict = JSON.parseObject(data.getRestrict());
        if (restrict != null) {
            String selectType = restrict.getString("type");
            String expType = restrict.getString("exp_type");
            if (expType != null) {
                OA_TableFormat typeBean = OAHelper.getBeanByOrderby(listTask, Integer.parseInt(expType));
                String typeId = typeBean.getHiddenValue();
                if (ValidateUtil.isStringValid(typeId)) {
                    JSONObject jo = new JSONObject();
                    jo.put("typeId", typeId);
                    Req.setData(jo);
                    observable = RetrofitManager.builder().getService().selByTypeId(Req);
                    cb = dcRsp -> {
                        String json = JSON.toJSONString(dcRsp.getData());
                        JSONObject result = JSON.parseObject(json);
                        Set<String> keySet = result.keySet();
                        // The reply maps keys to arrays of {id, name}; a selector opens for each
                        // key whose array is non-empty.
                        if (keySet.size() > 0) {
                            for (String key : keySet) {
                                JSONArray ja = result.getJSONArray(key);
                                if (ValidateUtil.isJaValid(ja)) {
                                    List<BaseStruct> list = new ArrayList<>();
                                    for (int i = 0; i < ja.size(); i++) {
                                        JSONObject item = (JSONObject) ja.get(i);
                                        list.add(new BaseStruct(item.getInteger("id"), item.getString("name")));
                                    }
                                    if (selectType.equals("radio")) {
                                        String[] arr = DataHandleUtil.list2StringArray(list);
                                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                                        SelectorUtil.showSingleSelector(context, "请选择" + data.getFieldName(), arr, null, checkedPosition, false, new OnSelectListener() {
                                            @Override
                                            public void onSelect(int position, String text) {
                                                tv.setText(text);
                                                data.setNameValue(text);
                                                data.setHiddenValue(list.get(position).getId() + "");
                                                // After a single pick, the equipment rows are filled
                                                // from that experiment id.
                                                syncExperimentDevices(list.get(position).getId(), data);
                                            }
                                        });
                                    } else {
                                        SelectorUtil.showMultiSelector(context, "请选择" + data.getFieldName(), list, selected -> {
                                            if (ValidateUtil.isListValid(selected)) {
                                                StringBuilder names2 = new StringBuilder();
                                                StringBuilder ids = new StringBuilder();
                                                for (Object obj : selected) {
                                                    BaseStruct bean = (BaseStruct) obj;
                                                    if (names2.length() > 0) {
                                                        names2.append(",");
                                                        ids.append(",");
                                                    }
                                                    names2.append(bean.getName());
                                                    ids.append(bean.getId());
                                                }
                                                tv.setText(names2.toString());
                                                data.setNameValue(names2.toString());
                                                data.setHiddenValue(ids.toString());
                                                // Multi-select joins names and ids with commas in
                                                // the same order, and fills the equipment rows from
                                                // the first chosen experiment only.
                                                syncExperimentDevices(((BaseStruct) selected.get(0)).getId(), data);
                                            }
                                        });
                                    }
                                } else {
                                    UiUtils.showInfo(context, "查无相关实验课题");
                                }
                            }
                        } else {
                            UiUtils.showInfo(context, "查无相关实验课题");
                        }
                    };
                    startRequest(true);
                } else {
                    UiUtils.showInfo(context, "请先选择" + typeBean.getFieldName());
                }
            }
        }
    }

    // 按实验项目查询设备，并填入restrict中配置的资产名称、型号、单位、数量各字段
    final void syncExperimentDevices(Integer experimentId, OA_TableFormat data) {
        // Fills equipment rows for one experiment. restrict's asset_name, model, unit and num are
        // comma lists of orderBy numbers, and equipment i goes to entry i of each list: asset_name
        // "5,9" puts the first name in orderBy 5 and the second in 9. Each list needs as many
        // entries as equipment returned.
        String restrict = data.getRestrict();
        if (!ValidateUtil.isStringValid(restrict)) return;
        JSONObject joRestrict = JSON.parseObject(restrict);
        if (!ValidateUtil.isStringValid(joRestrict.getString("asset_name"))) return;
        JSONObject jo = new JSONObject();
        jo.put("experimentId", experimentId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selEquipByExperimentId(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ExperimentEquip> list = JSON.parseArray(json, ExperimentEquip.class);
            if (ValidateUtil.isListValid(list)) {
                String[] assetName = joRestrict.getString("asset_name").split(",");
                String[] model = joRestrict.getString("model").split(",");
                String[] unit = joRestrict.getString("unit").split(",");
                String[] num = joRestrict.getString("num").split(",");
                for (int i = 0; i < list.size(); i++) {
                    ExperimentEquip equip = list.get(i);
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, assetName[i]), equip.getAsset_name());
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, model[i]), equip.getModel());
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, unit[i]), equip.getUnit());
                    OAHelper.setItemTextByPosition(layoutContainer, OAHelper.getPositionByOrderby(listTask, num[i]), "" + equip.getNum());
                }
            }
        };
        startRequest(true);
    }
    //endregion


    private void selectExperimentType(TextView tv, OA_TableFormat data) {
        // Lists experiment types. With restrict containing "multi" the names and ids are
        // comma-joined in the order of the checked indexes; any other non-empty restrict gives a
        // single choice. An empty restrict shows nothing.
        observable = RetrofitManager.builder().getService().getExperimentTypeFilter(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ExperimentType4Select> list = JSON.parseArray(json, ExperimentType4Select.class);
            if (ValidateUtil.isListValid(list)) {
                String restrict = data.getRestrict();
                if (ValidateUtil.isStringValid(restrict)) {
                    if (restrict.contains("multi")) {
                        SelectorUtil.showMultiSelector(context, "请选择" +
                                        data.getFieldName(),
                                list, new MaterialDialog.ListCallbackMultiChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                        StringBuilder sb = new StringBuilder();
                                        StringBuilder sbId = new StringBuilder();
                                        for (int i = 0; i < which.length; i++) {
                                            Integer integer = which[i];
                                            // The separator is skipped after the last entry, so
                                            // picks 0 and 2 give "nameA,nameC" and the matching
                                            // ids.
                                            sb.append(list.get(integer).getName()).append(i == which.length - 1 ? "" : ",");

                                            sbId.append(list.get(integer).getId()).append(i == which.length - 1 ? "" : ",");

                                        }
                                        tv.setText(sb.toString());
                                        data.setNameValue(sb.toString());
                                        data.setHiddenValue(sbId.toString());

                                        return false;
                                    }
                                });
                    } else {
                        //单选
                        String[] arr = DataHandleUtil.list2StringArray(list);
                        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                        SelectorUtil.showSingleSelector(context, "请选择" +
                                        data.getFieldName(),
                                arr, null,
                                checkedPosition, false, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        tv.setText(text);
                                        data.setNameValue(text);
                                        data.setHiddenValue(list.get(position).getId() + "");
                                    }
                                });
                    }

                }

            } else {
                UiUtils.showInfo(context, "查无相关实验类型");
            }
        };
        startRequest(true);
    }

    // Two fixed states; hiddenValue stores the 1-based index, so the second state stores "2".
    private void selectAssetStatus(TextView tv, OA_TableFormat data) {
        String[] arr = new String[]{"正常使用", "报废"};

        int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);

        SelectorUtil.showSingleSelector(context, "请选择" +
                        data.getFieldName(),
                arr, null,
                checkedPosition, false, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        tv.setText(text);
                        data.setNameValue(text);
                        data.setHiddenValue((position + 1) + "");
                    }
                });
    }

    // Loads asset types from the reply's assetTypeList and stores the chosen type's id; an empty
    // list shows an info message instead.
    private void selectAssetType(TextView tv, OA_TableFormat data) {

        observable = RetrofitManager.builder().getService().selMaterialTypeForOA(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                PropertyConditions params = JSON.parseObject(json, PropertyConditions.class);
                List<PropertyConditions.AssetTypeListBean> listType = params.getAssetTypeList();
                if (!ValidateUtil.isListValid(listType)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] arr = DataHandleUtil.list2StringArray(listType);
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);

                SelectorUtil.showSingleSelector(context, "请选择" +
                                data.getFieldName(),
                        arr, null,
                        checkedPosition, true, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                tv.setText(text);
                                data.setNameValue(text);
                                data.setHiddenValue(listType.get(position).getId() + "");
                            }
                        });
            }
        };
        startRequest(true);
    }

    // Wi-Fi entries are always multi-select; names and ids are comma-joined in the same order,
    // with no trailing comma.
    private void selectWifi(TextView tv, OA_TableFormat data) {

        observable = RetrofitManager.builder().getService().selWifi(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<BaseStruct> list = JSON.parseArray(json, BaseStruct.class);
                if (ValidateUtil.isListValid(list)) {
                    SelectorUtil.showMultiSelector(context, "请选择" +
                                    data.getFieldName(),
                            list, new MaterialDialog.ListCallbackMultiChoice() {
                                @Override
                                public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                    StringBuilder sbId = new StringBuilder();
                                    StringBuilder sbName = new StringBuilder();
                                    for (int i = 0; i < which.length; i++) {
                                        BaseStruct bean = list.get(which[i]);
                                        sbName.append(bean.getName()).append(i == which.length - 1 ? "" : ",");

                                        sbId.append(bean.getId()).append(i == which.length - 1 ? "" : ",");
                                    }

                                    tv.setText(sbName.toString());
                                    data.setHiddenValue(sbId.toString());
                                    data.setNameValue(sbName.toString());

                                    return false;
                                }
                            });

                } else {
                    UiUtils.showInfo(context, "查无wifi");

                }
            }
        };
        startRequest(true);


    }

    // Uses the cached BaseInfo.gradeTypeInfo with no request. restrict must be non-null; "radio"
    // in it gives a single choice pre-checked by matching hiddenValue to an id.
    private void selectGradeType(TextView tvValue, OA_TableFormat item) {
        String restrict = item.getRestrict();
        List<GradeType> listGradeType = BaseInfo.gradeTypeInfo;


        if (restrict.contains("radio")) {
            int checkedPosition = -1;
            for (int i = 0; i < listGradeType.size(); i++) {
                if (item.getHiddenValue().equals(listGradeType.get(i).getId() + "")) {
                    checkedPosition = i;
                    break;
                }


            }
            new MaterialDialog.Builder(this)
                    .title("请选择" + item.getFieldName())
                    .positiveText("确定")
                    .items(listGradeType)
                    .itemsCallbackSingleChoice(checkedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                            item.setNameValue(text.toString());
                            item.setHiddenValue(listGradeType.get(which).getId() + "");
                            tvValue.setText(text);
                            return true;
                        }
                    })
                    .show();

        } else {
            new MaterialDialog.Builder(this)
                    .title("请选择" + item.getFieldName())
                    .positiveText("确定")
                    .items(listGradeType)
                    .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                            StringBuilder sbIds = new StringBuilder();
                            StringBuilder sbNames = new StringBuilder();
                            // which[i] and text[i] describe the same pick, so names and ids join
                            // in matching order.
                            for (int i = 0; i < text.length; i++) {

                                sbNames.append(text[i]).append(i == text.length - 1 ? "" : ",");
                                sbIds.append(listGradeType.get(which[i]).getId() + "").append(i == text.length - 1 ? "" : ",");

                            }
                            item.setNameValue(sbNames.toString());
                            item.setHiddenValue(sbIds.toString());
                            tvValue.setText(sbNames.toString());

                            return true;
                        }
                    })
                    .show();

        }


    }


    // Loads the members of assocId into an expandable checklist; the dialog returns ids and names,
    // which are stored as given.
    private void selectAssociationActivityMember(TextView tvValue, OA_TableFormat data) {
        JSONObject jo = new JSONObject();
        jo.put("assocId", assocId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().findAssocMemberPopup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<ExpandBaseInfoStruct> list = JSONArray.parseArray(json, ExpandBaseInfoStruct.class);
                ArrayList<ExpandBaseInfoStruct> arr = new ArrayList<>();
                arr.addAll(list);
                Dialog_Expand_Check dialog = new Dialog_Expand_Check(
                        context, "选择社团成员", arr, null);
                dialog.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        data.setHiddenValue(id);
                        data.setNameValue(name);
                        tvValue.setText(name);
                    }

                });
                dialog.createDialog();
            }

        };
        startRequest(true);
    }


    // hiddenValue maps to the pre-checked entry: "" none, "1" the first, anything else the second.
    // The stored value is the 1-based index of the pick.
    private void selectActivityRecordType(TextView tvValue, OA_TableFormat data) {
        String[] arr = new String[]{"多人团体活动记录", "单人活动记录"};
        int checkedPosition;
        String hiddenValue = data.getHiddenValue();
        if (hiddenValue.equals("")) {
            checkedPosition = -1;
        } else if (hiddenValue.equals("1")) {
            checkedPosition = 0;
        } else {
            checkedPosition = 1;

        }
        new MaterialDialog.Builder(this)
                .title("请选择" + data.getFieldName())
                .items(arr)
                .positiveText("确定")
                .itemsCallbackSingleChoice(checkedPosition, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        tvValue.setText(text.toString());
                        data.setNameValue(text.toString());
                        data.setHiddenValue((which + 1) + "");

                        return false;
                    }
                })
                .show();


    }

    /**
     * 选择区域
     *
     * @param position
     * @param tv
     * @param hiddenValue
     */
    private void selectArea(int position, TextView tv, String hiddenValue) {
        // Loads areas and opens the tree selector, or shows an info message when the list is
        // empty.
        observable = RetrofitManager.builder().getService().selArea(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<Area> listArea = JSON.parseArray(json, Area.class);
                if (ValidateUtil.isListValid(listArea)) {
                    showAreaSelector(listArea, position, tv, hiddenValue);
                } else {
                    UiUtils.showInfo(context, "暂无数据");
                }
            }

            // Shows the area tree in a multi-select list, pre-checking the comma ids in
            // hiddenValue. OK stores the adapter's joined names and ids on the row and its text
            // view.
            private void showAreaSelector(List<Area> listArea, int position, TextView tv, String hiddenValue) {
                //按Pid排序，帮助显示
                ArrayList<Node> list = TreeHelper.getAreaSortedNodes(listArea, -1);


                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listView = layout.findViewById(R.id.list_tree_multi);
                ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                TreeListViewAdapter adapter = new TreeListViewAdapter(listView, context, list, arr, "multi");
                listView.setAdapter(adapter);
                AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setView(layout);
                dialog.setTitle("选择区域");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listTask.get(position).setNameValue(adapter.getName());
                        listTask.get(position).setHiddenValue(adapter.getID());
                        tv.setText(adapter.getName());
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        };
        startRequest(true);
    }


    // Needs the course and belong rows named in restrict, by orderBy, to hold ids already;
    // otherwise it names the missing row and stops. The reply's first key holds the module list,
    // and a pick stores the module id and fills credit and hours through getCourseScoreAndHour.
    private void selectCourseModule(TextView tv, OA_TableFormat data) {
        final JSONObject joRestrict = JSON.parseObject(data.getRestrict());
        //课程的序号
        int courseIndex = Integer.parseInt(joRestrict.getString("course"));
        int belongIndex = Integer.parseInt(joRestrict.getString("belong"));
        OA_TableFormat course = getItemByOrderby(courseIndex);
        String courseId = course.getHiddenValue();
        if (courseId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + course.getFieldName());
            return;
        }
        OA_TableFormat belong = getItemByOrderby(belongIndex);
        String belongId = belong.getHiddenValue();
        if (belongId.equals("")) {
            UiUtils.showInfo(context, "请先选择" + belong.getFieldName());
            return;
        }

        JSONObject jo = new JSONObject();
        jo.put("courseId", courseId);
        jo.put("belongId", belongId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selCourseModule(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                if (jo == null || jo.size() == 0) {
                    UiUtils.showInfo(context, "查无对应的学科模块");

                } else {
                    Set<String> keySet = jo.keySet();
                    JSONArray ja = jo.getJSONArray(keySet.iterator().next());
                    List<TestIdNameBean> list = new ArrayList<>();
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject item = (JSONObject) ja.get(i);
                        list.add(new TestIdNameBean(item.getInteger("id"), item.getString("name")));
                    }
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                    SelectorUtil.showSingleSelector(context, "请选择" +
                                    data.getFieldName(),
                            arr, null,
                            checkedPosition, false, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    tv.setText(text);
                                    data.setNameValue(text);
                                    Integer courseModuleId = list.get(position).getId();
                                    data.setHiddenValue(courseModuleId + "");
                                    getCourseScoreAndHour(courseModuleId, data);
                                }
                            });
                }


            }
        };
        startRequest(true);
    }
    // Reads the list under the reply key "全部" and shows it through the id-name showSingleSelector,
    // which stores the id as hiddenValue.
    private void selectCourseBelongType(int position,TextView tv) {

        observable = RetrofitManager.builder().getService().selBelongType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                int length = json.length();
                JSONObject jo = JSON.parseObject(json);
                JSONArray ja = jo.getJSONArray("全部");
                List<TestIdNameBean> list = new ArrayList<>();
                for (int i = 0; i < ja.size(); i++) {
                    JSONObject item = (JSONObject) ja.get(i);
                    list.add(new TestIdNameBean(item.getInteger("id"), item.getString("name")));
                }

                showSingleSelector("选择学科归属类别", list, position, tv);
            }

        };
        startRequest(true);
    }





    /*-----------------private method----------------------*/


    /**
     * 根据下载链接下载文件到手机的文件夹中
     *
     * @param filePath 下载链接
     * @param fileName 必须包括正确的后缀
     */
    private void downloadFile(String filePath, final String fileName) {

        // The body is fetched on a new thread and handled on the main thread. SavedUtil writes it
        // to disk, and the dialog is dismissed on every outcome.
        RetrofitManager.builder().getService().downloadFileWithDynamicUrlSync(filePath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在下载...");

                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "下载失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        boolean isDownOk = SavedUtil.writeResponseBodyToDisk(context, responseBody, fileName);
                        if (isDownOk) {
                            loadingDialog.dismiss();
                            UiUtils.showSuccess(context, "下载成功");
                        } else {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, "下载失败");
                        }

                    }
                });
    }



    /**
     * 跳转到签名界面
     *
     * @param position
     * @param data
     * @param nameValue
     * @param formatValue
     */
    private void go2Signature(int position, Signature data, String nameValue, String formatValue) {
        // Opens SignatureActivity for request code 55 with the row's nameValue, format, position
        // and restrict; updateSignatureItem handles the returned JSON.
        Intent intent = new Intent(context, SignatureActivity.class);
        //                传一个bean
        intent.putExtra("data", data);
        intent.putExtra("nameValue", nameValue);
        intent.putExtra("formatValue", formatValue);
        intent.putExtra("position", position);
        intent.putExtra("restrict", listTask.get(position).getRestrict());
        startActivityForResult(intent, 55);
    }




    /**
     * 跳转记录预约列表，可自定义内容
     *
     * @param position
     * @param item
     */
    private void go2TimeReservationList(int position, OA_TableFormat item) {

        // Opens the time reservation list for request code 1. Custom formats also pass content and
        // tableId read from restrict.
        String formatValue = item.getFormatValue();

        Intent intent = new Intent(context, TimeReservationListActivity.class);
        intent.putExtra("isCustom", formatValue.contains("custom"));
        intent.putExtra("position", position);
        intent.putExtra("editType", 0);
        intent.putExtra("operation", operation);
        // The second "selected" below replaces this one with the stored JSON array, or "[]" when
        // hiddenValue is blank, because an Intent keeps the last value per key.
        intent.putExtra("selected", item.getHiddenValue());

        if (formatValue.contains("custom")) {

            JSONObject jsonObject = JSONObject.parseObject(item.getRestrict());
            intent.putExtra("content", jsonObject.getString("content"));
            intent.putExtra("tableId", jsonObject.getIntValue("tableId"));

        }
        String hiddenValue1 = item.getHiddenValue();
        JSONArray ja;
        if (CommonUtils.isBlank(hiddenValue1)) {
            ja = new JSONArray();
        } else {
            ja = JSONArray.parseArray(hiddenValue1);
        }
        intent.putExtra("selected", ja.toString());
        startActivityForResult(intent, 1);
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Routes all action buttons. Save draft skips validation, while submit runs handleList
        // first so checkRequire sees the typed text.
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_save_draft:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定保存草稿？", "确定", v2 -> {
                    // handleList moves typed text and photo lists into listTask, then rows with
                    // new photos are counted; with none the draft is saved at once.
                    handleList();
                    listIndex = DataHandleUtil.countImageGroupToUpload(listTask);
                    image2UploadCount = listIndex.size();
                    if (listIndex.size() > 0) uploadImages(false);
                    else saveDraft();
                });
                break;
            case R.id.btn_delete_draft:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除草稿？", "确定", v1 -> deleteDraft());
                break;
            case R.id.btn_submit:
                handleList();
                // Validation runs before the confirm dialog; the first failing field's message is
                // shown and nothing is sent.
                CheckRequireResult result = checkRequire();
                if (result.isAllRequiredFinished()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该工作？", "确定", v1 -> {
                        listIndex = DataHandleUtil.countImageGroupToUpload(listTask);
                        // With photos to upload, submit() runs from uploadSingleImage once every
                        // row finishes; otherwise it runs now.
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
            // Agree and disagree only act for view_task; for any other operation the click does
            // nothing.
            case R.id.btn_disagree:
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

    // Rest-period counterpart of go2TimeReservationList, answering under request code 2. The later
    // "selected" extra again replaces the first with JSON array text.
    private void go2RestReservationList(int position, OA_TableFormat item) {
        String value = item.getFormatValue();
        Intent intent = new Intent(context, RestReservationListActivity.class);//预约列表
        intent.putExtra("isCustom", value.contains("custom"));
        intent.putExtra("position", position);
        intent.putExtra("operation", operation);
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
        intent.putExtra("selected", ja.toString());//已选值
        startActivityForResult(intent, 2);
    }

    // Input rows, as judged by OAHelper.isInputItem, hide the text view and show one edit box, the
    // big one for lengths over 80. @numerical adds signed decimal number input; the flags are
    // distinct bits, so + acts like |. Other rows show only the text view.
    private void setVisibility(OA_TableFormat item, ImageView ivRequired, TextView tvValue, EditText etValue, EditText etValueBig, LinearLayout layoutRecord) {
        String value = item.getFormatValue();
        int required = item.isRequired() ? View.VISIBLE : View.INVISIBLE;
        ivRequired.setVisibility(required);
        if (OAHelper.isInputItem(value)) {
            tvValue.setVisibility(View.GONE);
            etValue.setVisibility(item.getLength() > 80 ? View.GONE : View.VISIBLE);
            etValueBig.setVisibility(item.getLength() > 80 ? View.VISIBLE : View.GONE);
            if (value.equals("@numerical")) {
                etValue.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL + InputType.TYPE_CLASS_NUMBER);
                etValueBig.setInputType(InputType.TYPE_NUMBER_FLAG_SIGNED + InputType.TYPE_NUMBER_FLAG_DECIMAL + InputType.TYPE_CLASS_NUMBER);
            }
        } else {
            tvValue.setVisibility(View.VISIBLE);
            etValue.setVisibility(View.GONE);
            etValueBig.setVisibility(View.GONE);
        }
        if (value.equals("@writeDetails") || value.equals("@writeAudit") || value.equals("@signDetails") || value.equals("@signAudit"))
            //填报明细
            layoutRecord.setVisibility(View.VISIBLE);
    }

    // Fills a common row's hint, label and value views. Record formats clear the value text and
    // list their history from hiddenValue, a JSON array, instead.
    private void setValue(OA_TableFormat item, TextView tvHint, TextView tvName, TextView tvValue, EditText etValue, EditText etValueBig, LinearLayout layoutRecord) {
        boolean isWritable;
        if (takeWritable) isWritable = item.isWriteable();
        else isWritable = item.isIsWriteable();
        String hint = item.getRemarks();
        tvHint.setVisibility(isWritable && ValidateUtil.isStringValid(hint) ? View.VISIBLE : View.GONE);
        tvHint.setText(ValidateUtil.isStringValid(hint) ? hint : "");
        tvName.setText(item.getFieldName());
        tvValue.setText(item.getNameValue());
        etValue.setText(item.getNameValue());
        etValueBig.setText(item.getNameValue());

        if (item.getFormatValue().equals("@writeDetails") || item.getFormatValue().equals("@writeAudit")) {
            tvValue.setText("");//填报明细
            // Write formats show "content     name / time" per entry; when hiddenValue parses to
            // null or an empty array nothing is listed.
            JSONArray ja = (JSONArray) JSONArray.parse(item.getHiddenValue());
            if (ja != null && ja.size() > 0)
                for (int k = 0; k < ja.size(); k++) {
                    JSONObject temp = (JSONObject) ja.get(k);
                    String content = temp.getString("content") + "     " + temp.getString("auditName") + " / " + temp.getString("auditDateTime");
                    TextView tvContent = (TextView) getLayoutInflater().inflate(R.layout.item_record, null);
                    UiUtils.setMargins(tvContent, 0, 0, 0, 20);
                    tvContent.setText(content);
                    layoutRecord.addView(tvContent);
                }
        }
        // Signature formats add a line "name - content/time", with the time part omitted when
        // null, plus the signature image from DOWNLOAD_URL and the entry's sign path; tapping the
        // image previews it.
        if (item.getFormatValue().equals("@signDetails") || item.getFormatValue().equals("@signAudit")) {
            tvValue.setText("");//电子签批明细
            JSONArray ja = (JSONArray) JSONArray.parse(item.getHiddenValue());
            if (ja != null && ja.size() > 0)
                for (int k = 0; k < ja.size(); k++) {
                    JSONObject temp = (JSONObject) ja.get(k);
                    String name2 = temp.getString("auditName");
                    String content = temp.getString("content");
                    String time = temp.getString("auditDateTime");
                    String result = name2 + " - " + content + (time == null ? "" : "/" + time);

                    LinearLayout view = (LinearLayout) getLayoutInflater().inflate(R.layout.item_record_signature, null);
                    TextView tvContent = view.findViewById(R.id.tv_content);
                    tvContent.setText(result);
                    ImageView ivSignature = view.findViewById(R.id.iv_signature);
                    String url = ConstantsData.DOWNLOAD_URL + temp.getString("sign");
                    ivSignature.setOnClickListener(v -> ImageUtil.previewImage(context, url));
                    Glide.with(context).load(url).into(ivSignature);

                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);
                    param.setMargins(0, 0, 0, 10);
                    view.setLayoutParams(param);
                    layoutRecord.addView(view);
                }
        }
    }

    // Chooses the submit call by operation. OA-flow operations go through findOANextProcess, and
    // the others post listTask directly. Operations without a case, such as query_work, viewTable
    // and the read-only profile views, send nothing.
    private void submit() {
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

    // Asks for the next steps of the experiment flow, sending listTask itself rather than JSON
    // text under fieldDescs. If the steps are not all automatic and not a single person,
    // OaProcessActivity picks them under request 100; otherwise the record is submitted directly.
    private void findExperimentNextProcess() {
        JSONObject jo = new JSONObject();
        jo.put("process_id", processId);
        jo.put("fieldDescs", listTask);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findExperimentProcessNext(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                OA_FindTaskNewProcessNextRsp nextData = JSON.parseObject(json, OA_FindTaskNewProcessNextRsp.class);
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

    // Submits the experiment record with the flow data the server returned; processNexts is
    // serialized to JSON text.
    private void submitExperimentTable(OA_FindTaskNewProcessNextRsp nextData) {
        JSONObject jo = new JSONObject();
        jo.put("experimentRecordId", id);
        jo.put("process_id", nextData.getProcessId());
        jo.put("autoIndexUpdate", nextData.isAutoIndexUpdate());
        jo.put("content", nextData.getContent());
        jo.put("copyPerson", nextData.getCopyPerson());
        jo.put("processes", JSON.toJSONString(nextData.getProcessNexts()));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().submitExperimentRecordNew(Req);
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

    // Confirms, then sends idStr with the audit flag and the echoed type_value and selects;
    // success closes with RESULT_OK.
    private void auditTask(boolean isAgree) {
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

    // Saves edits to a view_task record; fieldDescs is listTask as JSON text, as in the direct
    // submit methods below.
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

    // Sends the same identifiers used to load the task input, plus the filled fields.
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

    // Saves an edited teacher profile by id; success closes with RESULT_OK.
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

    // tableId is read again from the intent, 0 when absent, rather than from the field.
    private void updateProfile() {
        JSONObject jo = new JSONObject();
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

    // Shows the flow steps for contentId in FlowPopup, or an info message when there are none.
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
                if (ValidateUtil.isListValid(listFlow))
                    popupView = new XPopup.Builder(context).asCustom(new FlowPopup(context, listFlow)).show();
                else UiUtils.showInfo(context, "查无流程");
            }
        };
        startRequest(true);
    }

    // Submits a to-do task by taskId with the filled fields.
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

    // Submits a filled table with its id, name and tableId.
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

    // Updates an already handled task, identified by task, table and content ids.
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

    // Updates a history entry by id and table_id.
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
    // Same decision as findTodoOANextProcess but through the send-again endpoint: direct submitOA
    // when the next steps are automatic or a single person, else OaProcessActivity with isNew
    // false.
    private void findOANextProcessForSendAgain(){
        JSONObject jo=new JSONObject();
        jo.put("id",id);
        jo.put("fieldDescs", JSON.toJSONString(listTask));

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findProcessNextForSendAgain(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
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
    
    // Creates a profile record for the intent's tableId; success closes with RESULT_OK.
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
                setResult(RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }
    
    // Copies view state into listTask by child index. Common rows (RelativeLayout) with a hidden
    // text view are input rows, and their visible edit box's text becomes nameValue; picker rows
    // already wrote their data. Image rows store the grid's paths as listImage and rebuild
    // hiddenValue when one exists.
    private void handleList(){
        for (int i=0;i<layoutContainer.getChildCount();i++){
            View itemView=layoutContainer.getChildAt(i);
            if (itemView instanceof RelativeLayout){
                TextView tvValue=(TextView) itemView.findViewById(R.id.tv_value);
                EditText etValue=(EditText) itemView.findViewById(R.id.et_value);
                EditText etValueBig=(EditText)itemView.findViewById(R.id.et_value_big);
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
        // Each item's writeable flag is set from isIsWriteable() before the list is sent with
        // processId; success closes the screen without setting a result.
        for (int i=0;i<listTask.size();i++){
            OA_TableFormat oa=listTask.get(i);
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
        // Deletes the draft of processId, then removes all rows and reloads the blank form, so
        // layoutContainer and the new listTask stay index-aligned.
        JSONObject jo=new JSONObject();
        jo.put("process_id",processId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteDraft(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context,"草稿删除成功");
                layoutContainer.removeAllViews();
                getNewOAContent();
            }
        };
        startRequest(true);
    }
    
    //清空表单列表
    private void clearList(){
        // Empties each item's values, reservations and local image paths, then rebuilds every row;
        // removing the old rows first keeps the index alignment.
        for (int i=0;i<listTask.size();i++){
            OA_TableFormat item=listTask.get(i);
            item.setNameValue("");
            item.setHiddenValue("");
            item.setNameId("");
            item.setNumId("");
            item.setNumValue("");
            if (item.getFormatValue().toLowerCase().contains("reservation")){
                item.setListReservation(new ArrayList<>());
            }
            if (item.getFormatValue().equals("Img")){
                item.setListImageLocalPath(new ArrayList<>());
            }
        }
        layoutContainer.removeAllViews();
        addViews();
    }
    // Returns at the first problem. A writable, required row must have hiddenValue for audit,
    // detail and reservation formats, and nameValue otherwise. Filled email and phone rows must
    // pass their format checks whether required or not. With no problem the result is marked
    // finished.
    private CheckRequireResult checkRequire(){
        CheckRequireResult checkRequireResult=new CheckRequireResult();
        boolean allRequired=true;
        for (int i=0;i<listTask.size();i++){
            OA_TableFormat item=listTask.get(i);
            String formatValue=item.getFormatValue();
            boolean writable=takeWritable?item.isWriteable():item.isIsWriteable();
            if (writable&&item.isRequired()){
                String hiddenValue=item.getHiddenValue();
                String nameValue=item.getNameValue();
                if (formatValue.equals("writeAudit")||formatValue.equals("writeDetails")
                        ||formatValue.contains("Reservation")){
                    if (!ValidateUtil.isStringValid(hiddenValue)){
                        allRequired=false;
                        checkRequireResult.setAllRequiredFinished(allRequired);
                        checkRequireResult.setMsg("您还未填写【"+item.getFieldName()+"】");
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
        if (allRequired){
            checkRequireResult.setAllRequiredFinished(allRequired);
        }
        return checkRequireResult;
    }
    // isNew picks the next-step lookup: a new task by processId, or a handle step by id.
    private void findOANextProcess(){
        if (isNew){
            findNewOANextProcess();
        }else {
            findTodoOANextProcess();
        }
    }
    // Sends id and the fields as JSON text. When the next steps need no choice it submits at once;
    // otherwise OaProcessActivity chooses them and reports under request code 100, which closes
    // this screen with RESULT_OK.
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
    
    // New-task counterpart of findTodoOANextProcess, keyed by processId and passing isNew true to
    // OaProcessActivity.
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
                    intent.setClass(context, OaProcessActivity.class);
                    startActivityForResult(intent,100);
                }
            }
        };
        startRequest(true);
    }
    
    // Final submit once the next steps are settled; sms is always false. isNew adds processId and
    // targets submitTaskNew, otherwise id and submitTaskHandle. Req gets the data before
    // startRequest runs, after the observable was built from the same Req object.
    private void submitOA(OA_FindTaskNewProcessNextRsp nextData){
        JSONObject jo=new JSONObject();
        jo.put("sms",false);
        jo.put("isAutoUpdateIndex",nextData.isAutoIndexUpdate());
        jo.put("processes",JSON.toJSONString(nextData.getProcessNexts()));
        jo.put("copyPerson",nextData.getCopyPerson());
        jo.put("content",nextData.getContent());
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
        // True when the only next step has processId 0, or when every next step is automatic. Two
        // steps both isNextAuto give true; one manual step gives false unless its processId is 0.
        // An empty list counts as all automatic.
        List<OA_FindTaskNewProcessNextRsp.ProcessNextsBean> processNexts=nextData.getProcessNexts();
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
        // More than one next step means a choice. Otherwise the operators of a non-automatic step
        // with checkOp are collected by distinct id, and the result is true only when exactly one
        // remains. An empty list or an automatic step gives false.
        List<OA_FindTaskNewProcessNextRsp.ProcessNextsBean> processNexts=nextData.getProcessNexts();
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
    //上传图片
    private void uploadImages(boolean doSubmit){
        // Starts every pending upload at once. Each listed row is seeded with its own countdown,
        // then every path not containing DOWNLOAD_URL, that is a local file, is posted on its own.
        dialogUploadImage=UiUtils.showLoadingDialog(context,"正在上传图片");
        for (int i=0;i<listIndex.size();i++){
            // Indexes arrive as strings from countImageGroupToUpload and are parsed back into row
            // positions.
            int index= Integer.parseInt(listIndex.get(i));
            OA_TableFormat item=listTask.get(index);
            ArrayList<String> listImage=item.getListImage();
            // Each item keeps its own countdown; uploadSingleImage lowers it once per
            // successful upload and, when it reaches zero, lowers image2UploadCount.
            // image2UploadCount is not set here and must already equal the number of items that
            // will finish.
            uploadCountByIndex.put(index, DataHandleUtil.countImageToUpload(item));
            for (int j=0;j<listImage.size();j++){
                if (!listImage.get(j).contains(ConstantsData.DOWNLOAD_URL)){
                    String path=listImage.get(j);
                    // The file name is the text after the last slash: "/sdcard/a/b.jpg" gives
                    // "b.jpg".
                    String fileName=path.substring(path.lastIndexOf("/")+1);
                    uploadSingleImage(path,fileName,index,doSubmit);
                }
            }
        }
    }
    // Uploads one image as a single-entry multipart post with id "0" and the path as name. On
    // success the file name and the stored path are appended, comma-separated, to the row's
    // nameValue and hiddenValue. A failed upload shows an error and changes no counter, so the
    // batch does not reach submit or saveDraft.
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
                    // The stored path comes from the reply's values[0].path.
                    String hiddenValue=jo.getJSONArray("values").getJSONObject(0).getString("path");
                    OA_TableFormat item=listTask.get(position);
                    if (TextUtils.isEmpty(item.getNameValue())){
                        item.setNameValue(fileName);
                    }else {
                        item.setNameValue(item.getNameValue()+","+fileName);
                    }
                    if (TextUtils.isEmpty(item.getHiddenValue())){
                        item.setHiddenValue(hiddenValue);
                    }else {
                        item.setHiddenValue(item.getHiddenValue()+","+hiddenValue);
                    }
                    listTask.set(position,item);
                    // When this row's count hits zero the row is done; the last row to finish
                    // closes the dialog and continues with submit() or saveDraft().
                    int remaining=uploadCountByIndex.get(position)-1;
                    uploadCountByIndex.put(position,remaining);
                    if (remaining==0){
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
    // Attachment upload used by the 666 branch: it appends the name and stored path to the row's
    // comma lists with no countdown, so they go out with the next submit.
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
    
    
    // Relation options: restrict is a JSON array of RelationStruct, and each gets the nameValue of
    // the first row whose keyName equals its keyword. The server answers with multi and values,
    // shown as a multi-select or a single selector.
    private void getRelationData(final OA_TableFormat data, final int position, final TextView tv){
        List<RelationStruct> listRelation=JSON.parseArray(data.getRestrict(),RelationStruct.class);
        for (int i=0;i<listRelation.size();i++){
            RelationStruct relation=listRelation.get(i);
            String keyword=relation.getKeyword();
            for (int j=0;j<listTask.size();j++){
                OA_TableFormat item=listTask.get(j);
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
                if (jo!=null){
                    boolean isMulti=jo.getBooleanValue("multi");
                    JSONArray jaValues=jo.getJSONArray("values");
                    if (isMulti){
                        // values are joined with ^ and split back, so ["A","B"] becomes the list
                        // A, B; a value that itself contains ^ ends up as several options.
                        StringBuilder sb=new StringBuilder();
                        for (int i=0;i<jaValues.size();i++){
                            String value=(String)jaValues.get(i);
                            sb.append(value);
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

    // restrict containing "name" takes grades from BaseInfo.getGreadInfo, otherwise from
    // DataHandleUtil.getGrade. "multi" picks the checklist pre-checked from the comma ids in
    // hiddenValue; the single case stores the grade name in both values.
    private void showGradeSelector(OA_TableFormat data, int position, TextView tv) {
        String restrict = data.getRestrict();
        String hiddenValue = data.getHiddenValue();

        if (restrict.contains("name")) {
            //name
            ArrayList<BaseInfoStruct> listGerade = BaseInfo.getGreadInfo();

            if (restrict.contains("multi")) {
                //multi
                ArrayList<String> arrSelectedGrade = DataHandleUtil.splitString2List(hiddenValue, ",");
                Dialog_Select_Multi dialog_select_grade_multi = new Dialog_Select_Multi(context, "选择年级", listGerade, arrSelectedGrade);
                dialog_select_grade_multi.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialog_select_grade_multi.createDialog();
            } else {
                //single
                String[] arrGrade = new String[listGerade.size()];
                for (int i = 0; i < listGerade.size(); i++)
                    arrGrade[i] = listGerade.get(i).getName();

                showSingleSelector("请选择年级", arrGrade, position, tv);
            }
        } else {
            ArrayList<BaseInfoStruct> listGerade = DataHandleUtil.getGrade();

            if (restrict.contains("multi")) {
                //multi
                ArrayList<String> arrSelectedGrade = DataHandleUtil.splitString2List(hiddenValue, ",");
                Dialog_Select_Multi dialog_select_grade_multi = new Dialog_Select_Multi(context, "选择年级", listGerade, arrSelectedGrade);
                dialog_select_grade_multi.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialog_select_grade_multi.createDialog();
            } else {
                //single
                String[] arrGrade = new String[listGerade.size()];
                for (int i = 0; i < listGerade.size(); i++)
                    arrGrade[i] = listGerade.get(i).getName();

                showSingleSelector("请选择年级", arrGrade, position, tv);
            }
        }
    }

    // Single selector for plain option lists. A restrict starting with "{" whose radioEditable is
    // "1" adds a free-text button whose input goes to both values. The entry equal to the current
    // text is pre-checked, the last one if several match, and a pick stores its text as nameValue
    // and hiddenValue.
    public void showSingleSelector(String title, String[] content, int position, TextView tv) {
        OA_TableFormat data = listTask.get(position);
        boolean editable = false;
        String restrict = data.getRestrict();
        if (restrict != null && restrict.startsWith("{")) {
            JSONObject jo = JSON.parseObject(restrict);
            if (jo != null) {
                String radioEditable = jo.getString("radioEditable");
                if (radioEditable != null && radioEditable.equals("1"))
                    editable = true;
            }
        }

        int selectedIndex = -1;
        for (int i = 0; i < content.length; i++) {
            if (tv.getText().toString().equals(content[i])) {
                selectedIndex = i;
            }
        }

        new MaterialDialog.Builder(this)
                .title(title)
                .items(content)
                .positiveText("确定")
                .neutralText(editable ? "自定义填写" : null)
                .onNeutral(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        new MaterialDialog.Builder(context)
                                .title("请填写自定义内容")
                                .inputType(InputType.TYPE_CLASS_TEXT)
                                .input("请在此处填写", null, new MaterialDialog.InputCallback() {
                                    @Override
                                    public void onInput(MaterialDialog dialog, CharSequence input) {
                                        data.setNameValue(input.toString());
                                        data.setHiddenValue(input.toString());
                                        tv.setText(input.toString());
                                    }
                                })
                                .positiveText("确定")
                                .show();
                    }
                })
                .itemsCallbackSingleChoice(selectedIndex, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            data.setNameValue(content[which]);
                            data.setHiddenValue(content[which]);
                            tv.setText(content[which]);
                        } else {
                            UiUtils.showWarning(context, "请先选择再确定");
                        }
                        return false;
                    }
                })
                .show();
    }

    // Single selector for id-name lists; the pick stores the name as nameValue and its id as
    // hiddenValue on row position, and a confirm with nothing chosen shows a warning.
    public void showSingleSelector(String title, List<TestIdNameBean> list, int position, TextView tv) {
        new MaterialDialog.Builder(this)
                .title(title)
                .items(list)
                .positiveText("确定")
                .itemsCallbackSingleChoice(position, new MaterialDialog.ListCallbackSingleChoice() {
                    @Override
                    public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (text != null) {
                            String name = list.get(which).getName();
                            int id = list.get(which).getId();
                            listTask.get(position).setNameValue(name);
                            listTask.get(position).setHiddenValue("" + id);
                            tv.setText(name);
                        } else {
                            UiUtils.showWarning(context, "请先选择再确定");
                        }
                        return false;
                    }
                })
                .show();
    }

    // Fills credit and hours rows for one course module. restrict's score, weekhour and totalhour
    // name orderBy numbers, and the reply's credit, week_period and period go into those rows.
    // Example: {"score":"6"} with credit 2 writes "2" into orderBy 6. restrict must be JSON and
    // each named row must exist.
    private void getCourseScoreAndHour(int courseModuleId, final OA_TableFormat data) {
        JSONObject jo = new JSONObject();
        jo.put("id", courseModuleId);
        Req.setData(jo);

        observable = RetrofitManager.builder()
                .getService()
                .findModuleById(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);

                JSONObject joRestrict = JSON.parseObject(data.getRestrict());
                String score = joRestrict.getString("score");
                if (ValidateUtil.isStringValid(score)) {
                    String scoreValue = "" + jo.getInteger("credit");
                    int scoreOrderby = Integer.parseInt(score);
                    OA_TableFormat scoreData = OAHelper.getBeanByOrderby(listTask, scoreOrderby);
                    scoreData.setNameValue(scoreValue);
                    scoreData.setHiddenValue(scoreValue);

                    int scorePosition = OAHelper.getPositionByOrderby(listTask, scoreOrderby);
                    OAHelper.setItemTextByPosition(layoutContainer, scorePosition, scoreValue);
                }

                String weekhour = joRestrict.getString("weekhour");
                if (ValidateUtil.isStringValid(weekhour)) {
                    String weekHourValue = "" + jo.getInteger("week_period");
                    int weekhourOrderby = Integer.parseInt(weekhour);
                    OA_TableFormat weekHourData = OAHelper.getBeanByOrderby(listTask, weekhourOrderby);
                    weekHourData.setNameValue(weekHourValue);
                    weekHourData.setHiddenValue(weekHourValue);

                    int weekHourPosition = OAHelper.getPositionByOrderby(listTask, weekhourOrderby);
                    OAHelper.setItemTextByPosition(layoutContainer, weekHourPosition, weekHourValue);
                }

                String totalhour = joRestrict.getString("totalhour");
                if (ValidateUtil.isStringValid(totalhour)) {
                    String totalHourValue = "" + jo.getInteger("period");
                    int totalHourOrderby = Integer.parseInt(totalhour);
                    OA_TableFormat totalHourData = OAHelper.getBeanByOrderby(listTask, totalHourOrderby);
                    totalHourData.setNameValue(totalHourValue);
                    totalHourData.setHiddenValue(totalHourValue);

                    int totalHourPosition = OAHelper.getPositionByOrderby(listTask, totalHourOrderby);
                    OAHelper.setItemTextByPosition(layoutContainer, totalHourPosition, totalHourValue);
                }
            }
        };
        startRequest(true);
    }

    // Loads stock reply phrases and passes them to selectQuickReply for the popup's edit box.
    private void getQuickReply(final OA_TableFormat data, final EditText et) {
        observable = RetrofitManager.builder()
                .getService()
                .findSel(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                JSONArray ja = JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()));
                selectQuickReply(data, ja, et);
            }
        };
        startRequest(true);
    }

    // Offers the server phrases (their content) followed by restrict's ^-separated values;
    // choosing one replaces the edit text. With neither, an info message shows.
    public void selectQuickReply(OA_TableFormat item, JSONArray jaWords, final EditText et) {
        List<String> list = new ArrayList<>();
        if (ValidateUtil.isJaValid(jaWords)) {
            for (int i = 0; i < jaWords.size(); i++) {
                String word = jaWords.getJSONObject(i).getString("content");
                list.add(word);
            }
        }

        String restrict = item.getRestrict();
        if (ValidateUtil.isStringValid(restrict)) {
            JSONObject joRestrict = JSON.parseObject(restrict);
            String values = joRestrict.getString("values");
            if (ValidateUtil.isStringValid(values)) {
                String[] arrCustom = values.split("\\^");
                if (arrCustom.length > 0) {
                    for (int i = 0; i < arrCustom.length; i++) {
                        list.add(arrCustom[i]);
                    }
                }
            }
        }

        if (ValidateUtil.isListValid(list)) {
            String[] arr = DataHandleUtil.stringList2StringArray(list);
            SelectorUtil.showSingleSelector(context, "请选择快捷回复", arr, null, -1, false, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    et.setText(text);
                }
            });
        } else
            UiUtils.showInfo(context, "查无可用的回复");
    }

    // Multi-select popup over a string list; the joined result is stored as nameValue only and
    // shown through OAHelper.setItemTextByPosition.
    public void multiSelect(List<String> list, String selected, final int position, final OA_TableFormat data) {
        new XPopup.Builder(context)
                .asCustom(new MultiSelectPopup(context, "请选择" + data.getFieldName(), list, selected, name -> {
                    data.setNameValue(name);
                    OAHelper.setItemTextByPosition(layoutContainer, position, name);
                }))
                .show();
    }

    // Opens the account confirmation popup for a @confirmation row.
    public void showSignConfirmPopup(OA_TableFormat data, TextView tv) {
        new XPopup.Builder(context)
                .asCustom(new SignConfirmPopup(data, tv))
                .show();
    }

    // Opens the audit-remark popup for a @writeAudit row.
    public void showAuditPopup(OA_TableFormat data, TextView tv) {
        new XPopup.Builder(context)
                .asCustom(new AuditPopup(data, tv))
                .show();
    }

    // Opens the handling-remark popup for a @writeDetails row.
    public void showHandlePopup(OA_TableFormat data, TextView tv) {
        new XPopup.Builder(context)
                .asCustom(new HandlePopup(data, tv))
                .show();
    }

    // Loads courses. "radio" in restrict gives a grouped single choice that also stores the module
    // id as extra1 and fills credit and hours via getCourseScoreAndHour; otherwise a grouped
    // checklist pre-checked from hiddenValue stores comma ids and names.
    public void selectCourse(final int position, final OA_TableFormat data, final TextView tv) {
        observable = RetrofitManager.builder()
                .getService()
                .selCourse(Req);

        cb = dcRsp -> {
            String json = new Gson().toJson(dcRsp.getData());
            List<CourseSel> listCourse = JSONArray.parseArray(json, CourseSel.class);

            if (data.getRestrict().contains("radio")) {
                ArrayList<ExpandBaseInfoStruct> listExpand = DataHandleUtil.generateCourseExpandData(listCourse);
                Dialog_Expand_Radio1 dialogSingle = new Dialog_Expand_Radio1(context, "选择课程", listExpand);
                dialogSingle.setCallBack(new ICreateTask_Select_Single() {
                    @Override
                    public void fun(String id, String name, int module_id) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        listTask.get(position).setExtra1(module_id);

                        tv.setText(name);

                        getCourseScoreAndHour(module_id, listTask.get(position));
                    }
                });
                dialogSingle.createDialog();
            } else {
                ArrayList<ExpandBaseInfoStruct> listData = DataHandleUtil.generateSubjectExpandableList(listCourse);
                ArrayList<String> listSelected = DataHandleUtil.splitString2List(data.getHiddenValue(), ",");
                Dialog_Expand_Check dialogMulti = new Dialog_Expand_Check(context, "选择课程", listData, listSelected);
                dialogMulti.setCallBack(new IDialog_Student_Class() {
                    @Override
                    public void fun(String id, String name) {
                        listTask.get(position).setNameValue(name);
                        listTask.get(position).setHiddenValue(id);
                        tv.setText(name);
                    }
                });
                dialogMulti.createDialog();
            }
        };
        startRequest(true);
    }

    // Grouped classroom checklist pre-checked from hiddenValue. After a pick, a restrict with a
    // non-empty "fields" orderBy also fills that row with the classroom's managers.
    public void selectClassRoom(final OA_TableFormat data, final TextView tv) {
        final String hiddenValue = data.getHiddenValue();
        observable = RetrofitManager.builder()
                .getService()
                .selClassroom(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = new Gson().toJson(dcRsp.getData());
                List<ClassroomSel> listClassRoom = JSONArray.parseArray(json, ClassroomSel.class);
                if (ValidateUtil.isListValid(listClassRoom)) {
                    ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                    Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择教室", DataHandleUtil.generateClassRoomExpandableList(listClassRoom), arr);
                    dialog.setCallBack(new IDialog_Student_Class() {
                        @Override
                        public void fun(String id, String name) {
                            data.setNameValue(name);
                            data.setHiddenValue(id);
                            tv.setText(name);

                            String restrict = data.getRestrict();
                            if (ValidateUtil.isStringValid(restrict)) {
                                if (restrict.contains("fields")) {
                                    JSONObject jo = (JSONObject) JSONObject.parse(restrict);
                                    if (!jo.getString("fields").equals("")) {
                                        int orderBy = Integer.parseInt(jo.getString("fields"));
                                        getManagerByClassroomId(orderBy, id);
                                    }
                                }
                            }
                        }
                    });
                    dialog.createDialog();
                } else
                    UiUtils.showWarning(context, "查无教室");
            }
        };
        startRequest(true);
    }

    // Department tree from the reply, built from root level -1. selectMode "multi" or "single"
    // goes to the adapter, and OK stores the adapter's names and ids.
    public void getDepartmentData(final int position, final OA_TableFormat data, final TextView tv, final String selectMode) {
        final String hiddenValue = data.getHiddenValue();

        observable = RetrofitManager.builder()
                .getService()
                .selDepartment(Req);

        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String str = new Gson().toJson(dcRsp.getData());
                List<DepartmentInfo> tree = JSONArray.parseArray(str, DepartmentInfo.class);
                int rootLevel = -1;
                final ArrayList<Node> list = TreeHelper.getSorteNodes(tree, rootLevel);

                final LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listTreeMulti = (ListView) layout.findViewById(R.id.list_tree_multi);

                ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
                final TreeListViewAdapter adapter = new TreeListViewAdapter(listTreeMulti, context, list, arr, selectMode);
                listTreeMulti.setAdapter(adapter);

                final AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                dialog.setView(layout);
                dialog.setTitle("选择部门");
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listTask.get(position).setNameValue(adapter.getName());
                        listTask.get(position).setHiddenValue(adapter.getID());
                        tv.setText(adapter.getName());
                    }
                });
                dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.create().show();
            }
        };
        startRequest(true);
    }



    // Class picker over the cached grade-class data; "multi" in restrict picks the checklist,
    // otherwise a single choice.
    public void selectClass(OA_TableFormat data, final int position, final TextView tv) {
        String hiddenValue = data.getHiddenValue();
        final String restrict = data.getRestrict();

        final ArrayList<ExpandBaseInfoStruct> listClass = BaseInfo.getGradeClassInfo();
        ArrayList<String> listClassSelected = DataHandleUtil.splitString2List(hiddenValue, ",");
        if(restrict.contains("multi")) {
            Dialog_Expand_Check dialog = new Dialog_Expand_Check(context, "选择班级", listClass, listClassSelected);
            dialog.setCallBack(new IDialog_Student_Class() {
                @Override
                public void fun(String id, String name) {
                    // Each chosen id is looked up in every grade and named grade plus class, so
                    // ids "3,7" become two such names joined by a comma after the trailing comma
                    // is cut.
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
                    classNames = classNames.substring(0, classNames.length() - 1);
                    listTask.get(position).setNameValue(classNames);
                    listTask.get(position).setHiddenValue(id);
                    tv.setText(classNames);
                    // A non-empty "fields" orderBy in restrict names a row that receives the class
                    // masters; in multi mode the whole comma id list is sent as classId.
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
        else {
            Dialog_Expand_Radio1 dialog = new Dialog_Expand_Radio1(context, "选择班级", listClass);
            dialog.setCallBack(new IDialog_OA_NextStep() {
                @Override
                public void fun(String id, String name, String groupID) {
                    ArrayList<ExpandBaseInfoStruct> gradeInfoList = BaseInfo.getGradeClassInfo();
                    for(ExpandBaseInfoStruct g : gradeInfoList){
                        for(BaseInfoStruct c : g.getSubList()){
                            if(c.getId().equals(id)){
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

    // Fills the row at orderBy with the masters of classId. Ids and names are comma-joined and all
    // three value views of that row are set, so it must be a common row; an empty reply clears
    // them.
    private void getMasterByClassId(final int orderBy, String classId) {
        JSONObject jo = new JSONObject();
        jo.put("classId", classId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findClassMaster(Req);
        cb = dcRsp -> {
            List<BaseStruct> listMaster = DcJsonHelper.getDataArray(dcRsp.getData(), BaseStruct.class);
            StringBuffer sbIds = new StringBuffer();
            StringBuffer sbNames = new StringBuffer();
            for(BaseStruct v : listMaster){
                sbIds.append(v.getId() + ","); sbNames.append(v.getName() + ",");
            }
            String id = sbIds.length() == 0 ? "" : sbIds.substring(0, sbIds.length() - 1);
            String name = sbNames.length() == 0 ? "" : sbNames.substring(0, sbNames.length() - 1);

            int position = getItemPositionByOrderby(orderBy);
            ((TextView)layoutContainer.getChildAt(position).findViewById(R.id.tv_value)).setText(name);
            ((EditText)layoutContainer.getChildAt(position).findViewById(R.id.et_value)).setText(name);
            ((EditText)layoutContainer.getChildAt(position).findViewById(R.id.et_value_big)).setText(name);
            OA_TableFormat data = getItemByOrderby(orderBy);
            data.setNameValue(name);
            data.setHiddenValue(id);
        };
        startRequest(true);
    }
    // Same as getMasterByClassId for a classroom's managers, but the data write is skipped when no
    // item has that orderBy.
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

                OA_TableFormat bean = OAHelper.getBeanByOrderby(listTask, orderBy);
                if(bean != null){
                    bean.setNameValue(name);
                    bean.setHiddenValue(id);
                }
            }
        };
        startRequest(true);
    }
    // Residence picker: "radio" in restrict gives a grouped single choice, otherwise a checklist
    // pre-checked from hiddenValue; an empty reply shows an info message.
    public void getResidenceData(final int position, final OA_TableFormat data, final TextView tv) {
        observable = RetrofitManager.builder().getService().selResidence(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String hiddenValue = data.getHiddenValue();
                final String restrict = data.getRestrict();
                String json = new Gson().toJson(dcRsp.getData());
                ArrayList<ResidenceSel> listResidence = (ArrayList<ResidenceSel>)JSONArray.parseArray(json, ResidenceSel.class);
                if(listResidence.size() > 0) {
                    ArrayList<String> arr = DataHandleUtil.splitString2List(hiddenValue, ",");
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
    // restrict's display chooses the labels: empty or "1" uses server names, and any other value
    // builds "n-(n+1)学年" from the id, so id 100 shows 100-101学年. The chosen entry's id is stored
    // as hiddenValue.
    private void selectSchoolYear(final OA_TableFormat data, final TextView tv){
        observable = RetrofitManager.builder().getService().selSchoolYear(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                final List<BaseStruct> dataList = DcJsonHelper.getDataArray(dcRsp.getData(), BaseStruct.class);
                List<String> list = new ArrayList<>();
                String display = JSON.parseObject(data.getRestrict()).getString("display");
                if(ValidateUtil.isStringValid(display)) {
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
                int checkedPosition = SelectorUtil.getCheckedPosition(tv.getText().toString(), arr);
                SelectorUtil.showSingleSelector(context, "请选择"+data.getFieldName(), arr, null, checkedPosition, false, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        data.setHiddenValue("" + dataList.get(position).getId());
                        data.setNameValue(text);
                        tv.setText(text);
                    }
                });
            }
        };
        startRequest(true);
    }
    // display "2" asks for type 1 and anything else type 0; the reply is a grouped list, and a
    // pick stores its id and name.
    private void selectSchoolYearTerm(final OA_TableFormat data, final TextView tv){
        String display = JSON.parseObject(data.getRestrict()).getString("display");
        JSONObject jo = new JSONObject();
        int type = 0;
        if(ValidateUtil.isStringValid(display)) {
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

    // Runs the photo picker once storage and camera permissions are granted. The request code is
    // the grid's tag, its row position, and the maximum choice is the free slots: a grid of 9
    // holding 3 allows 6.
    @Override
    public void onClickAddNinePhotoItem(final BGASortableNinePhotoLayout snpl, View view, int position, ArrayList<String> models) {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA")
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        toImagePicker();
                    }

                    private void toImagePicker() {
                        // Photos taken with the camera are written to a folder named zd under
                        // external storage.
                        File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
                        Intent photoPickerIntent = new BGAPhotoPickerActivity.IntentBuilder(context)
                                .cameraFileDir(takePhotoDir) // 拍照后照片的存放目录
                                .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount()) // 图片选择张数的最大值
                                .selectedPhotos(null) // 当前已选中的图片路径集合，可以传null
                                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                                .build();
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
    // Removing a photo only changes the grid; handleList copies the grid into listTask at save or
    // submit time.
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, String model, ArrayList<String> models) {
        snpl.removeItem(position);
    }
    // Opens a preview of all the grid's photos, starting at the tapped one.
    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout snpl, View view, int position, String model, ArrayList<String> models) {
        ImageUtil.previewImages(context, models, position);
    }



    // Image picker results are checked first because their request code is a row position and
    // could equal a code below. The third child of that row's layout is taken as the grid, and the
    // picked photos are added to it.
    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        if(resultCode == RESULT_OK) {
            CheckResult checkResult = DataHandleUtil.isFromImagePicker(requestCode, listTask);
            if(checkResult.isOK()){//检查是哪一个九宫格返回的图片
                final int position = checkResult.getPosition();
                LinearLayout container = (LinearLayout)layoutContainer.getChildAt(position);
                BGASortableNinePhotoLayout snpl = (BGASortableNinePhotoLayout) container.getChildAt(2);
                snpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
            }
            else {
                switch (requestCode) {
                    // Codes 1 and 2 come from the reservation lists, which return JSON in "data";
                    // it becomes hiddenValue and a text form of it becomes nameValue, using the
                    // custom or place converter.
                    case 1://选择时间
                        String jsonTime = data.getStringExtra("data");
                        String textTime;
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
                        // Code 14 comes from the teacher and copy-person pickers; the target must
                        // be a common row, since it is cast to RelativeLayout.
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
                    // Code 100 means OaProcessActivity finished the submission, so this screen
                    // closes with RESULT_OK.
                    case 100://提交成功，退出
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
                    // Code 666 brings a file for an attachment row. With no data intent the camera
                    // path is used; otherwise the first picked photo, or else the
                    // "result_file_path" extra. It goes to every @uploadAttachment row flagged by
                    // its click, which is then unflagged.
                    case 666://选择附件
                        String filePath;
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
                        // The display name is the text after the last slash of the chosen path.
                        String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
                        for(int i = 0; i < listTask.size(); i++) {
                            final OA_TableFormat item = listTask.get(i);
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

    //每一个item
    public void updateItem(int position, String hiddenValue, String nameValue) {
        // The argument order is hiddenValue before nameValue: callers pass the JSON first and its
        // display text second.
        RelativeLayout itemView = (RelativeLayout) layoutContainer.getChildAt(position);
        TextView tv = itemView.findViewById(R.id.tv_value);
        tv.setText(nameValue);
        listTask.get(position).setNameValue(nameValue);
        listTask.get(position).setHiddenValue(hiddenValue);
    }

    // Stores a signature returned by SignatureActivity. JSON containing "pass" is read as a
    // SignatureReview, other JSON as a Signature. A new task restarts the list and clears the old
    // record views; otherwise the entry is appended to the list in hiddenValue. nameValue becomes
    // "name(content)".
    public void updateSignatureItem(int position, String json) {
        RelativeLayout itemView = (RelativeLayout) layoutContainer.getChildAt(position);

        LinearLayout layoutRecord = itemView.findViewById(R.id.layout_review_record);
        LinearLayout layoutItem = (LinearLayout) getLayoutInflater().inflate(R.layout.item_record_signature, null);
        TextView tvContent = layoutItem.findViewById(R.id.tv_content);
        ImageView ivSignature = layoutItem.findViewById(R.id.iv_signature);

        if (json.contains("pass")) {
            List<SignatureReview> list;
            if (isNew) {
                list = new ArrayList<>();
            } else {
                String hiddenValueOld = listTask.get(position).getHiddenValue();
                List<SignatureReview> listSignReview = JSONArray.parseArray(hiddenValueOld, SignatureReview.class);
                if (listSignReview == null) {
                    list = new ArrayList<>();
                } else {
                    list = listSignReview;
                }
            }

            SignatureReview signatureReview = JSONObject.parseObject(json, SignatureReview.class);
            list.add(signatureReview);
            listTask.get(position).setHiddenValue(JSON.toJSONString(list));
            listTask.get(position).setNameValue(signatureReview.getAuditName() + "(" + signatureReview.getContent() + ")");

            if (isNew) {
                layoutRecord.removeAllViews();
            }

            tvContent.setText(signatureReview.getAuditName() + " (" + signatureReview.getContent() + ")");

            String url = ConstantsData.DOWNLOAD_URL + signatureReview.getSign();

            ivSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.previewImage(context, url);
                }
            });

            Glide.with(context)
                    .load(url)
                    .into(ivSignature);

            layoutRecord.addView(layoutItem);
        } else {
            List<Signature> list;
            if (isNew) {
                list = new ArrayList<>();
            } else {
                String hiddenValueOld = listTask.get(position).getHiddenValue();
                List<Signature> listSign = JSONArray.parseArray(hiddenValueOld, Signature.class);
                if (listSign == null) {
                    list = new ArrayList<>();
                } else {
                    list = listSign;
                }
            }

            Signature signature = JSONObject.parseObject(json, Signature.class);
            list.add(signature);
            listTask.get(position).setHiddenValue(JSON.toJSONString(list));
            listTask.get(position).setNameValue(signature.getAuditName() + "(" + signature.getContent() + ")");

            if (isNew) {
                layoutRecord.removeAllViews();
            }

            tvContent.setText(signature.getAuditName() + " (" + signature.getContent() + ")");

            String url = ConstantsData.DOWNLOAD_URL + signature.getSign();

            ivSignature.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageUtil.previewImage(context, url);
                }
            });

            Glide.with(context)
                    .load(url)
                    .into(ivSignature);

            layoutRecord.addView(layoutItem);
        }
    }

    // Account confirmation popup: the entered account and password go to the confirmation
    // endpoint, and on success the row shows name plus date and stores the user id.
    public class SignConfirmPopup extends CenterPopupView {

        OA_TableFormat data;
        private TextView tv;

        public SignConfirmPopup(OA_TableFormat data, TextView tv) {
            super(OaContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_sign_confirm;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etUsername = findViewById(R.id.et_username);
            EditText etPwd = findViewById(R.id.et_pwd);

            SignConfirmPopup popup = this;
            findViewById(R.id.btn_submit)
                    .setOnClickListener(v -> {
                        String username = etUsername.getText().toString();
                        String pwd = etPwd.getText().toString();

                        // Both fields must be filled before any request is sent.
                        if (TextUtils.isEmpty(username) || TextUtils.isEmpty(pwd)) {
                            UiUtils.showInfo(OaContentActivity.this.context, "请先填写账号和密码");
                        } else {
                            popup.signConfirm(username, pwd, popup.tv, popup.data);
                        }
                    });

            findViewById(R.id.btn_dismiss)
                    .setOnClickListener(v -> {
                        popup.dismiss();
                    });
        }

        @SuppressLint("SetTextI18n")
        public void signConfirm(String username, String pwd, TextView tv, OA_TableFormat data) {
            JSONObject jo = new JSONObject();
            jo.put("account", username);
            jo.put("password", pwd);
            Req.setData(jo);

            observable = RetrofitManager.builder().getService().confirmation(Req);
            SignConfirmPopup popup = this;
            cb = rsp -> {
                UiUtils.showSuccess(OaContentActivity.this.context, "签名确认成功");

                JSONObject result = JSONObject.parseObject(JSON.toJSONString(rsp.getData()));
                String date = result.getString("date");
                String name = result.getJSONObject("user").getString("name");
                Integer id = result.getJSONObject("user").getInteger("id");

                data.setNameValue(name + date);
                data.setHiddenValue(id + "");

                tv.setText(name + date);

                popup.dismiss();
            };
            // Errors show the server prompt, and the popup stays open because only the success
            // callback dismisses it.
            cbError = rsp -> {
                UiUtils.showError(OaContentActivity.this.context, rsp.getRsphead().getPrompt());
            };
            startRequest(true);
        }
    }

    // Handling-remark popup: each submit appends this user's remark to the row's names and to the
    // JSON records in hiddenValue.
    public class HandlePopup extends CenterPopupView {

        OA_TableFormat data;
        private TextView tv;

        public HandlePopup(OA_TableFormat data, TextView tv) {
            super(OaContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_handle;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et);

            // Pre-fills with the text between the first ( and the first ) of the stored names, so
            // "A(done)" gives "done".
            String nameValue = data.getNameValue();
            if (ValidateUtil.isStringValid(nameValue) && nameValue.contains("(") && nameValue.contains(")")) {
                String text = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(text);
                et.setSelection(text.length());
            }

            HandlePopup popup = this;
            findViewById(R.id.btn_reply_words)
                    .setOnClickListener(v -> {
                        getQuickReply(popup.data, et);
                    });
            findViewById(R.id.btn_submit)
                    .setOnClickListener(v -> {
                        String inputText = et.getText().toString();

                        // The row's values before the first submit are kept in tags on the text
                        // view and used as the base every time. Submitting again therefore
                        // replaces this user's new entry: "A(x)" becomes "A(x),Me(y)", and a
                        // second submit of z gives "A(x),Me(z)".
                        if (popup.tv.getTag(R.id.tag_name_value) == null) {
                            popup.tv.setTag(R.id.tag_name_value, popup.data.getNameValue());
                            popup.tv.setTag(R.id.tag_hidden_value, popup.data.getHiddenValue());
                        }

                        String nameValueOld = popup.tv.getTag(R.id.tag_name_value).toString();
                        String nameValue2Add = ConstantsData.loginData.getName() + "("
                                + (inputText.equals("") ? "已阅" : inputText)
                                + ")";


                        String nameValueNew = nameValueOld + (nameValueOld.equals("") ? "" : ",") + nameValue2Add;
                        popup.data.setNameValue(nameValueNew);

                        String hiddenValueOld = popup.tv.getTag(R.id.tag_hidden_value).toString();
                        String hiddenValueNew = popup.getHandleHiddenValue(hiddenValueOld, inputText);

                        popup.data.setHiddenValue(hiddenValueNew);

                        popup.tv.setText(nameValueNew);

                        popup.dismiss();
                    });
        }

        /**
         * Appends one record to the hiddenValue JSON array: time, name, id, content (a default
         * text when empty) and newAdd, which is true only when it is the first record.
         */
        public String getHandleHiddenValue(String hiddenValueOld, String inputText) {
            JSONArray jaHiddenValue;
            if (hiddenValueOld.equals("")) {
                jaHiddenValue = new JSONArray();
            } else {
                jaHiddenValue = JSONArray.parseArray(hiddenValueOld);
            }
            JSONObject jo2Add = new JSONObject();
            jo2Add.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            jo2Add.put("auditName", ConstantsData.loginData.getName());
            jo2Add.put("auditId", ConstantsData.loginData.getId());
            jo2Add.put("content", inputText.equals("") ? "已阅" : inputText);
            jo2Add.put("newAdd", jaHiddenValue.size() == 0 ? true : false);
            jaHiddenValue.add(jo2Add);
            return jaHiddenValue.toString();
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70% of the window height.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .7f);
        }
    }

    // Audit-remark popup; agree and disagree build the same kind of record with a pass flag and
    // different wording in the names.
    public class AuditPopup extends CenterPopupView {

        OA_TableFormat data;
        private TextView tv;

        public AuditPopup(OA_TableFormat data, TextView tv) {
            super(OaContentActivity.this.context);
            this.data = data;
            this.tv = tv;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popuo_oa_audit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText et = findViewById(R.id.et_review);

            String nameValue = data.getNameValue();
            if (ValidateUtil.isStringValid(nameValue) && nameValue.contains("(") && nameValue.contains(")")) {
                String auditText = nameValue.substring(nameValue.indexOf("(") + 1, nameValue.indexOf(")"));
                et.setText(auditText);
                et.setSelection(auditText.length());
            }

            AuditPopup popup = this;
            findViewById(R.id.btn_reply_words)
                    .setOnClickListener(v -> {
                        getQuickReply(popup.data, et);
                    });

            findViewById(R.id.btn_agree)
                    .setOnClickListener(v -> {
                        String inputText = et.getText().toString();

                        if (popup.tv.getTag(R.id.tag_name_value) == null) {
                            popup.tv.setTag(R.id.tag_name_value, popup.data.getNameValue());
                            popup.tv.setTag(R.id.tag_hidden_value, popup.data.getHiddenValue());
                        }

                        String nameValueOld = popup.tv.getTag(R.id.tag_name_value).toString();
                        String nameValue2Add = ConstantsData.loginData.getName() + "通过(" + (inputText.equals("") ? "已阅" : inputText)
                                + ")";


                        String nameValueNew = nameValueOld + (nameValueOld.equals("") ? "" : ",") + nameValue2Add;
                        popup.data.setNameValue(nameValueNew);

                        String hiddenValueOld = popup.tv.getTag(R.id.tag_hidden_value).toString();
                        String hiddenValueNew = popup.getAuditHiddenValue(hiddenValueOld, inputText, true);

                        popup.data.setHiddenValue(hiddenValueNew);

                        popup.tv.setText(nameValueNew);

                        popup.dismiss();
                    });

            findViewById(R.id.btn_disagree)
                    .setOnClickListener(v -> {
                        String inputText = et.getText().toString();

                        if (popup.tv.getTag(R.id.tag_name_value) == null) {
                            popup.tv.setTag(R.id.tag_name_value, popup.data.getNameValue());
                            popup.tv.setTag(R.id.tag_hidden_value, popup.data.getHiddenValue());
                        }

                        String nameValueOld = popup.tv.getTag(R.id.tag_name_value).toString();
                        String nameValue2Add = ConstantsData.loginData.getName() + "不通过(" + (inputText.equals("") ? "已阅" : inputText)
                                + ")";


                        String nameValueNew = nameValueOld + (nameValueOld.equals("") ? "" : ",") + nameValue2Add;
                        popup.data.setNameValue(nameValueNew);

                        String hiddenValueOld = popup.tv.getTag(R.id.tag_hidden_value).toString();
                        String hiddenValueNew = popup.getAuditHiddenValue(hiddenValueOld, inputText, false);

                        popup.data.setHiddenValue(hiddenValueNew);

                        popup.tv.setText(nameValueNew);
                        popup.dismiss();
                    });
        }

        /**
         * Same record as the handling popup plus the pass flag from the button that was pressed.
         */
        public String getAuditHiddenValue(String hiddenValueOld, String inputText, boolean isPass) {
            JSONArray jaHiddenValue;
            if (hiddenValueOld.equals("")) {
                jaHiddenValue = new JSONArray();
            } else {
                jaHiddenValue = JSONArray.parseArray(hiddenValueOld);
            }
            JSONObject jo2Add = new JSONObject();
            jo2Add.put("auditDateTime", TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"));
            jo2Add.put("auditName", ConstantsData.loginData.getName());
            jo2Add.put("auditId", ConstantsData.loginData.getId());
            jo2Add.put("content", inputText.equals("") ? "已阅" : inputText);
            jo2Add.put("newAdd", jaHiddenValue.size() == 0 ? true : false);
            jo2Add.put("pass", isPass);
            jaHiddenValue.add(jo2Add);
            return jaHiddenValue.toString();
        }
    }

    // Bottom popup listing the flow steps; finished steps get the finished icon and blue text,
    // pending steps grey text.
    public class FlowPopup extends BottomPopupView {
        List<OaFlow> list;

        public FlowPopup(Context context, List<OaFlow> list) {
            super(context);
            this.list = list;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_oa_flow;
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(OaContentActivity.this.title + "流程");

            LinearLayout llContent = findViewById(R.id.ll_content);

            FlowPopup popup = this;
            findViewById(R.id.btn_close).setOnClickListener(v -> {
                popup.dismiss();
            });

            for (int i = 0; i < list.size(); i++) {
                OaFlow flow = list.get(i);
                View view = OaContentActivity.this.getLayoutInflater().inflate(R.layout.item_flow, null);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);
                TextView tvFlowName = view.findViewById(R.id.tv_flow_name);
                TextView tvFlowStatus = view.findViewById(R.id.tv_flow_status);
                TextView tvOpName = view.findViewById(R.id.tv_op_name);

                ivIcon.setImageResource(flow.isIs_done() ? R.mipmap.ic_flow_finished : R.mipmap.ic_flow_unfinished);
                tvFlowName.setTextColor(flow.isIs_done() ? 0xFF0F96DA : 0xFFBFBFBF);
                tvOpName.setTextColor(flow.isIs_done() ? 0xFF0F96DA : 0xFFBFBFBF);
                tvFlowStatus.setTextColor(flow.isIs_done() ? 0xFF0F96DA : 0xFFBFBFBF);

                tvFlowName.setText(flow.getProcess_name());
                // The operator line appends "/date" only when a date exists.
                tvOpName.setText("操作人：" + flow.getOp_name() + (flow.getOp_date() == null ? "" : "/" + flow.getOp_date()));
                tvFlowStatus.setText("流程状态：" + flow.getStatus_text());

                UiUtils.setMargins(view, 0, 0, 0, 40);
                llContent.addView(view);
            }
        }

    }

}
