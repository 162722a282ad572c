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

/**
 * Renders one form screen from the list of OA_TableFormat fields in listTask. The "operation"
 * extra decides where that list comes from (an intent extra or a server request) and which buttons
 * stay visible. Every loading path ends in addViews() or in the empty layout.
 */
public class OaContentActivity extends BaseActivity implements BGASortableNinePhotoLayout.Delegate {
    private Intent intent;
    BGAPhotoHelper bgaPhotoHelper;
    private LinearLayout layoutContainer;
    private Button btnSaveDraft;
    private Button btnDeleteDraft;
    private Button btnSubmit;
    private ACProgressFlower loadingDialog;
    private ACProgressFlower dialogUploadImage;
    private Handler handler = new Handler();//主线程的handler
    ArrayList<OA_TableFormat> listTask = new ArrayList<>();
    private ArrayList<String> listIndex;
    private String operation;//当前的操作方式
    private String projectId;
    private Button btnAgree;
    private Button btnDisagree;
    private Button btnClose;
    private String idStr;
    private Button btnFlow;
    private BasePopupView popupView;
    private MaterialDialog dialogSign;
    private String title;
    private int processId;
    int id;
    private int contentId;
    private String json;
    private int taskId;
    private boolean isView;
    private boolean isNew;
    private MaterialDialog dialogHandle;
    private int assocId;
    private int assetId;
    private String name;
    private String selects;
    private String subjectName;
    private int subjectId;
    private String planId;
    private ScrollView scrollView;
    private int typeValue;
    private int tableId;
    private LinearLayout llButton;
    private MaterialDialog dialogReview;
    private int uploadCountDown = 0;
    private int image2UploadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_oa_content);
        initView();
        initData();
    }

    /**
     * Returns the first field whose orderBy equals the argument, or null when none matches. This
     * is a linear scan over listTask.
     */
    public OA_TableFormat getItemByOrderby(int orderby) {
        for (int i = 0; i < listTask.size(); i++) {
            OA_TableFormat item = listTask.get(i);
            if (item.getOrderBy() == orderby) {
                return item;
            }
        }
        return null;
    }

    /**
     * When no field matches this returns 0, which is the position of the first field, not -1. A
     * caller cannot tell a miss from a match at position 0 by the result alone.
     */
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
        btnClose.setOnClickListener(this);
        btnAgree.setOnClickListener(this);
        btnDisagree.setOnClickListener(this);
        btnFlow.setOnClickListener(this);
        btnSaveDraft.setOnClickListener(this);
        btnDeleteDraft.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        scrollView = findViewById(R.id.scrollView);
        initStatusLayout(scrollView);
        // The loading layout stays until a request callback or an intent-based path calls
        // addViews() or shows the empty layout.
        statusLayoutManager.showLoadingLayout();
    }

    /**
     * Only some operations set this to true. Fields keep the default false for any operation that
     * never assigns it.
     */
    private boolean takeWritable = false;

    private void initData() {
        intent = getIntent();
        title = intent.getStringExtra("title");
        setTitle(title);
        operation = intent.getStringExtra("operation");
        // Integer extras default to -1 when the caller did not pass them. The one exception is the
        // cases below that re-read a value under another key with default 0.
        processId = intent.getIntExtra("process_id", -1);
        id = intent.getIntExtra("id", -1);
        processId = intent.getIntExtra("process_id", -1);
        assocId = intent.getIntExtra("association_id", -1);
        contentId = intent.getIntExtra("contentId", -1);
        tableId = intent.getIntExtra("tableId", -1);
        taskId = intent.getIntExtra("taskId", -1);
        // A caller that omits "isNew" is treated as creating new content.
        isNew = intent.getBooleanExtra("isNew", true);
        json = intent.getStringExtra("json");
        // The caller must always pass "operation". A switch on a null String throws
        // NullPointerException. An unknown value matches no case, so the screen stays on the
        // loading layout.
        switch (operation) {
            case "add_work":
                btnFlow.setVisibility(View.GONE);
                setTitle("新建" + title);
                getNewOAContent();
                break;
            case "query_work":
                btnSubmit.setVisibility(View.GONE);
                btnSaveDraft.setVisibility(View.GONE);
                btnDeleteDraft.setVisibility(View.GONE);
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
                // For "read_only" the "type" extra must be present, because equals() is called on
                // it directly. Types other than "sign" load nothing.
                if (intent.getStringExtra("type").equals("sign")) {
                    getSignData();
                }
                break;
            case "viewTable":
                llButton.setVisibility(View.GONE);
                viewTable(id);
                break;
            case "update_teacher_profile":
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
                // In the cases that take "table_json", the form is built from the intent extra
                // alone and no request is made.
                listTask = (ArrayList) JSON.parseArray(tableJson, OA_TableFormat.class);
                llButton.setVisibility(View.GONE);
                addViews();
                break;
            case "fill_todo_task":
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
                // With "isView" absent the screen opens view-only and the submit button is hidden.
                // The caller must pass false to allow submitting.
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
                // This reads "assocId" with default 0 and replaces the value read from
                // "association_id" above.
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
                subjectName = intent.getStringExtra("subject_name");
                subjectId = intent.getIntExtra("subject_id", 0);
                // In this case tableId comes from "table_id" with default 0, not from "tableId" as
                // in the other cases.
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
                // "real_operation" must be present, because a null String in a switch throws. An
                // unknown value keeps the button row as it was set up before this switch.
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
                // The "data" extra must be a JSON object carrying fieldDescs. If it parses to
                // null, getFieldDescs() throws.
                TaskContent data = JSON.parseObject(getIntent().getStringExtra("data"), TaskContent.class);
                listTask = (ArrayList<OA_TableFormat>) data.getFieldDescs();
                // handleImagePath returns the list to use, so its result replaces listTask before
                // the views are built.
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

    /**
     * Each loader fills Req and then assigns observable and cb before startRequest(). The request
     * uses whatever those fields hold at that moment.
     */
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
                // On success the processId from the response replaces the one passed in the
                // intent. On failure the server prompt is shown and the screen closes.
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
                // A null parse result, meaning no data in the response, shows the empty layout. A
                // non-null result that is not ok shows its message and closes the screen.
                if (taskInput != null) {
                    if (taskInput.isIsOk()) {
                        PropertyTable.DocHtmlBean docHtml = taskInput.getDocHtml();
                        if (docHtml != null) {
                            // The table title from the server replaces the title passed in the
                            // intent.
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
                // processId is updated only when the response carries a process. Otherwise the
                // intent value, or -1, is kept.
                if (process != null) {
                    processId = process.getId();
                }
                listTask = (ArrayList<OA_TableFormat>) result.getFieldDescList();
                listTask = DataHandleUtil.handleImagePath(listTask);
                // This runs before addViews() so the fields are built from the flattened values. A
                // field whose nameValue is not bracketed is left unchanged.
                for (int i = 0; i < listTask.size(); i++) {
                    OA_TableFormat item = listTask.get(i);
                    // A JSON array value is flattened into "^"-separated values, one per element
                    if (item.getNameValue().startsWith("[") && item.getNameValue().endsWith("]")) {
                        JSONArray ja = JSON.parseArray(item.getNameValue());
                        StringBuilder sb = new StringBuilder();
                        for (int j = 0; j < ja.size(); j++) {
                            JSONObject jsonObject = ja.getJSONObject(j);
                            // Only one key per object is read, and objects with no keys add
                            // nothing. For example, [{"a":"x"},{"b":"y"},{}] gives "x^y^",
                            // including the trailing "^".
                            Set<String> keySet = jsonObject.keySet();
                            if (keySet.size() > 0) {
                                String key = keySet.iterator().next();
                                String value = jsonObject.getString(key);
                                sb.append(value);
                                sb.append("^");
                            }
                        }
                        item.setFormatValue(sb.toString());
                        // The raw JSON array is cleared, so afterwards the value lives only in
                        // formatValue.
                        item.setNameValue("");
                    }
                }
                addViews();
            }
        };
        startRequest(false);
    }

    private void editProfileDetail(int id, boolean isMyself) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        // The same id is sent to one of two endpoints, chosen by whether the profile belongs to
        // the current user.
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
                // If the list is not valid (ValidateUtil.isListValid returns false), the empty
                // layout is shown instead of building views.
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
                // The field list is nested under "oaTableFormat" here, unlike viewTable and
                // editProfileDetail, whose data is the list itself.
                JSONObject jsonObject = JSONObject.parseObject(json);
                jsonObject.getBoolean("isLineView");
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(jsonObject.getString("oaTableFormat"), OA_TableFormat.class);
                if (ValidateUtil.isListValid(listTask)) {
                    // This path uses handleList() in place of handleImagePath() before building
                    // the views.
                    handleList();
                    addViews();
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    public void viewTable(Integer id) {
        JSONObject jo = new JSONObject();
        // The id goes out under the key "contentId", not "id".
        jo.put("contentId", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewOaTable(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listTask = (ArrayList<OA_TableFormat>) JSONArray.parseArray(json, OA_TableFormat.class);
                // A response with no fields shows the empty layout. Image paths are only adjusted
                // when at least one field exists.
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

    private void getNewProfileTable() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().teacherTableAdd(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                JSONObject jsonObject = JSONObject.parseObject(JSON.toJSONString(dcRsp.getData()));
                // As in getProfileContent, the fields are read from the "oaTableFormat" member of
                // the response data.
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

}
