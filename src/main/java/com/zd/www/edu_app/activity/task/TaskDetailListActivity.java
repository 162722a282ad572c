/*
 * Shows the records entered for one task subject as a table with a locked header row, and sends
 * each row to view, add, edit or delete actions. The launch extras fill the fields in initData.
 * getVisibleField loads the columns, and only when some come back does getDetailList load the
 * rows, through the endpoint that operation selects. Every request sets the Req, observable and cb
 * inherited from BaseActivity and then calls startRequest, so each callback belongs to the request
 * just prepared. For file projects the inner AddFilePopup collects a name, a type and a file. The
 * picked file returns through onActivityResult, is uploaded, and its name and URL land in the
 * shared tvFile, which the popup submits. Saves, deletes and OK results from child screens all end
 * by reloading the rows.
 */
package com.zd.www.edu_app.activity.task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.activity.questionnaire.QuestionnaireContentActivity;
import com.zd.www.edu_app.bean.CommonResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.bean.Task;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.TaskContentResult;
import com.zd.www.edu_app.bean.TaskDetailList;
import com.zd.www.edu_app.bean.TaskDetailListResult;
import com.zd.www.edu_app.bean.TaskFileResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailListActivity extends BaseActivity {
    /**
     * Container that receives the drawn table and is also registered with the status layout for
     * the empty state.
     */
    private LinearLayout llContent;
    private Task task;
    private String subjectTypeName;
    /**
     * Rows from the latest getDetailList response; the table click handler indexes into this list,
     * so it must match the drawn table.
     */
    private List<TaskDetailList> listDetail;
    /**
     * Visible columns from getVisibleField; they are loaded before any rows, because the table
     * data is built from both lists.
     */
    private List<TableField> listField;
    private String planId;
    private String projectId;
    private int projectType;
    private int subjectId;
    private int tableId;
    private String subjectName;
    /**
     * Holds one of "填写", "审核" or "查看", which getEditType maps to enter, audit and view; it picks
     * the row endpoint, the action menu and the extras passed to child screens.
     */
    private String operation;
    private String opType;
    private int typeValue;
    private String selects;
    /**
     * The file popup currently shown; the save and update callbacks dismiss it through this field
     * before reloading.
     */
    private BasePopupView filePopup;
    /**
     * Set only when the user chooses to take a photo, then handed to FileUtils.handleFileSelect
     * when result 666 arrives.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Held on the activity although it lives in the popup layout, so onActivityResult can write
     * the picked file's name as text and its uploaded URL as tag; each new popup rebinds it.
     */
    private TextView tvFile;
    /**
     * File type options from the "fileTypeEnums" extra; a type's text picks the file picker and
     * its value is what gets submitted.
     */
    private List<TextValue1> listUploadType;
    /**
     * Both default to -999 when the extra is absent, and maxScore != -999 is the test for whether
     * a score range was supplied.
     */
    private double minScore;
    private double maxScore;
    /**
     * Defaults to true, so a missing extra gives the full four-entry menu under the enter
     * operation.
     */
    private boolean editable;
    /**
     * Loading popup opened by viewTask; onPause dismisses it.
     */
    private BasePopupView loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initView, because findViewById looks views up in it.
        setView(R.layout.activity_task_detail_list);
        initView();
        initData();
    }


    private void initView() {
        llContent = findViewById(R.id.ll_table_container);
        // Registers the container with the status layout, which the empty-state calls on
        // statusLayoutManager rely on later.
        initStatusLayout(llContent);
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        task = JSON.parseObject(intent.getStringExtra("task_json"), Task.class);
        subjectId = task.getSubject_id();
        subjectName = task.getSubject_name();
        int count = 0;
        int allCount = 0;
        if (task.getUserEnterAuthCount() != null) {
            allCount = task.getTotalEnterCount();
            count = task.getUserEnterAuthCount();
        }
        // table_id defaults to 0 and is sent as tableId both for the column request and for add.
        tableId = intent.getIntExtra("table_id", 0);
        subjectTypeName = intent.getStringExtra("subject_type_name");
        planId = intent.getStringExtra("plan_id");
        opType = intent.getStringExtra("op_type");
        projectId = intent.getStringExtra("project_id");
        // The default of -1 matches none of the 6, 7 or 8 branches, so such a task takes the
        // generic view and add paths.
        projectType = intent.getIntExtra("project_type", -1);
        operation = intent.getStringExtra("operation");
        typeValue = intent.getIntExtra("type_value", 0);
        selects = intent.getStringExtra("selects");
        editable = intent.getBooleanExtra("editable", true);
        // -999 stays in place when no score was passed; see minScore and maxScore above.
        minScore = intent.getDoubleExtra("min_score", -999);
        maxScore = intent.getDoubleExtra("max_score", -999);

        //获取文件类型
        String fileTypeEnums = intent.getStringExtra("fileTypeEnums");
        // Parsed only when the extra passes ValidateUtil; otherwise listUploadType stays null and
        // selectFileType reports that there are no types.
        if (ValidateUtil.isStringValid(fileTypeEnums)) {
            listUploadType = JSON.parseArray(fileTypeEnums, TextValue1.class);
        }
        // Starts the load chain: columns first, then rows.
        getVisibleField();
    }

    private void getVisibleField() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("project_type", projectType);
        jsonObject.put("tableId", tableId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().taskTableFieldView(Req);
        cb = rsp -> {
            // The response data is written back to JSON and parsed again, which turns the generic
            // payload into a typed bean; the same round trip is used in every callback below.
            TaskDetailListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskDetailListResult.class);
            if (result.isOk()) {
                listField = result.getFields();
                // An empty column list and a failed result both end in the empty layout, and
                // getDetailList is then never called.
                if (ValidateUtil.isListValid(listField)) {
                    getDetailList();
                } else {
                    UiUtils.showInfo(context, "查无可显示的字段");
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                UiUtils.showInfo(context, "查无可显示的字段");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getDetailList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("subject_id", subjectId);
        jsonObject.put("project_id", projectId);
        jsonObject.put("plan_id", planId);
        Req.setData(jsonObject);

        // The body is the same for every operation; only the endpoint changes.
        switch (operation) {
            case "填写":
                observable = RetrofitManager.builder().getService().findOperateDetailForEnter(Req);
                break;
            case "审核":
                observable = RetrofitManager.builder().getService().findOperateDetailForAudit(Req);
                break;
            case "查看":
                observable = RetrofitManager.builder().getService().findOperateDetailForView(Req);
                break;
            default:
                 break;
        }

        cb = rsp -> {
            // A new list replaces listDetail on each load, including reloads after delete, save or
            // update.
            listDetail = JSON.parseArray(JSON.toJSONString(rsp.getData()), TaskDetailList.class);
            if (ValidateUtil.isListValid(listDetail)) {
                // The last argument tells the table builder whether a score range was supplied; a
                // null result means nothing is drawn.
                LockTableData lockTableData = DataHandleUtil.generateTaskDetailListTableData(listDetail, listField, subjectTypeName, maxScore != -999);
                if (lockTableData != null) {
                    initTableView(lockTableData.getList());
                }
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initTableView(ArrayList<ArrayList<String>> list) {
        //设置锁定首行，首列，点击监听
        LockTableView lockTableView = new LockTableView(context, llContent, list);
        // Locking the first row and column keeps the header and the leading column visible while
        // the rest scrolls.
        lockTableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(40)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(10)
                .setNullableString("")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnItemClickListenter((View view, int position) -> {
                    // Click positions are one ahead of listDetail, so position 1 opens
                    // listDetail.get(0).
                    selectOperation(listDetail.get(position - 1));
                })
                .show(); //开始绘制表格
        // The row request carries no paging fields, so pull-to-refresh and load-more are switched
        // off.
        lockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        lockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the action menu for the tapped row, then acts on the chosen position; positions mean
     * view, add, edit and delete in that order.
     */
    private void selectOperation(TaskDetailList taskDetailList) {
        String[] array = null;
        int[] drawArray = null;
        switch (operation) {
            case "填写":
                // Only the enter operation with editable true gets four entries; every other menu
                // has only the view entry, so positions 1 to 3 are reached only here.
                if (editable) {
                    array = new String[]{"查看", "新增", "编辑", "删除"};
                    drawArray = new int[]{R.mipmap.ic_menu_view, R.mipmap.ic_menu_add, R.mipmap.ic_update, R.mipmap.ic_menu_delete};
                } else {
                    array = new String[]{"查看"};
                    drawArray = new int[]{R.mipmap.ic_menu_view};
                }
                break;
            case "审核":
                array = new String[]{"查看"};
                drawArray = new int[]{R.mipmap.ic_menu_view};
                break;
            case "查看":
                array = new String[]{"查看"};
                drawArray = new int[]{R.mipmap.ic_menu_view};
                break;
            default:
                break;
        }
        new XPopup.Builder(context)
                .asCenterList("请选择操作", array, drawArray, (position, text) -> {
                    switch (position) {
                        case 0:
                            // View depends on project type: 6 opens the online test record, 7
                            // calls viewQuestionnaire, 8 opens the file popup read-only, and any
                            // other type goes through viewTask.
                            if (projectType == 6) {
                                viewOnlineTest(taskDetailList.getId());
                            } else if (projectType == 7) {
                                viewQuestionnaire();
                            } else if (projectType == 8) {
                                editFile(taskDetailList, false);
                            } else {
                                // The edit type sent matches the operation and isView is true, so
                                // the detail screen opens read-only.
                                switch (operation) {
                                    case "填写":
                                        viewTask(taskDetailList, "enter", true);
                                        break;
                                    case "审核":
                                        viewTask(taskDetailList, "audit", true);
                                        break;
                                    case "查看":
                                        viewTask(taskDetailList, "view", true);
                                        break;
                                    default:
                                        break;
                                }
                            }
                            break;
                        case 1:
                            // Add ignores the tapped row and starts a new entry according to
                            // project type.
                            Intent intent = new Intent();
                            switch (projectType) {
                                case 6:
                                    intent.setClass(context, OnlineTestActivity.class);
                                    intent.putExtra("from", "task");
                                    intent.putExtra("viewDetail", false);
                                    intent.putExtra("subject_id", task.getSubject_id());
                                    intent.putExtra("plan_id", planId);
                                    intent.putExtra("type_value", typeValue);
                                    intent.putExtra("selects", selects);
                                    // Request codes 1 and 2 both lead to a reload when the child
                                    // screen returns RESULT_OK.
                                    startActivityForResult(intent, 2);
                                    break;
                                case 7:
                                    intent.setClass(context, QuestionnaireContentActivity.class);
                                    intent.putExtra("from_task", true);
                                    intent.putExtra("is_enter", true);
                                    intent.putExtra("subject_id", task.getSubject_id());
                                    intent.putExtra("plan_id", planId);
                                    intent.putExtra("type_value", typeValue);
                                    intent.putExtra("selects", selects);
                                    startActivityForResult(intent, 1);
                                    break;
                                case 8:
                                    addFile();
                                    break;
                                default:
                                    add();
                                    break;
                            }
                            break;
                        case 2:
                            // File projects edit in the popup; other types reopen the row through
                            // viewTask with isView false, which becomes "update" in the detail
                            // screen.
                            if (projectType == 8) {
                                editFile(taskDetailList, true);
                            } else {
                                viewTask(taskDetailList, "enter", false);
                            }
                            break;
                        case 3:
                            // The delete request is sent only after the user confirms.
                            UiUtils.showConfirmPopup(context, "确定删除？", () -> {
                                delete(taskDetailList);
                            });
                            break;
                        default:
                            break;
                    }
                })
                .show();
    }

    private void viewQuestionnaire() {

    }

    /**
     * Asks the server through getTaskInputContent whether a new entry may be filled in. Code 0
     * opens OAContentActivity in task_input mode with the subject, table and plan; any other code
     * shows the server message instead.
     */
    private void add() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("subject_name", subjectName);
        jsonObject.put("subject_id", subjectId);
        jsonObject.put("tableId", tableId);
        jsonObject.put("plan_id", planId);
        jsonObject.put("project_id", projectId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTaskInputContent(Req);
        cb = rsp -> {
            TaskContentResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskContentResult.class);
            if (result.getCode() == 0) {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", "任务填写");
                intent.putExtra("subject_name", subjectName);
                intent.putExtra("subject_id", subjectId);
                intent.putExtra("table_id", tableId);
                intent.putExtra("plan_id", planId);
                intent.putExtra("project_id", projectId);
                intent.putExtra("type_value", typeValue);
                intent.putExtra("selects", selects);
                intent.putExtra("operation", "task_input");
                startActivityForResult(intent, 1);
            } else {
                UiUtils.showKnowPopup(context, result.getMsg());
            }
        };
        startRequest(true);
    }


    /**
     * Runs the same addFile pre-check the popup uses later; when the code is 0 it opens an empty
     * popup, with null data and canEdit true, in add mode.
     */
    private void addFile() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("subject_id", subjectId);
        jsonObject.put("plan_id", planId);
        jsonObject.put("project_id", projectId);

        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().addFile(Req);

        cb = rsp -> {
            CommonResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResult.class);
            if (result.getCode() == 0) {
                filePopup = new XPopup.Builder(context).asCustom(new AddFilePopup(context, null, true)).show();
            } else {
                UiUtils.showKnowPopup(context, result.getMsg());
            }
        };
        startRequest(true);
    }

    /**
     * Loads the stored file record by id and opens the popup filled with it; canEdit is false from
     * the view entry and true from the edit entry. When isIsOk is false no popup appears.
     */
    private void editFile(TaskDetailList taskDetailList, boolean canEdit) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", taskDetailList.getId());
        jsonObject.put("type_value", typeValue);
        jsonObject.put("selects", selects);
        jsonObject.put("edit_type", getEditType());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().editFile(Req);
        cb = rsp -> {
            TaskFileResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskFileResult.class);
            if (result.isIsOk()) {
                TaskFileResult.ValueBean data = result.getValue();
                    filePopup = new XPopup.Builder(context).asCustom(new AddFilePopup(context, data, canEdit)).show();
            }
        };
        startRequest(true);
    }

    /**
     * Maps the operation to the edit_type value the server expects, for example "审核" to "audit";
     * it returns null for any other value.
     */
    private String getEditType() {
        switch (operation) {
            case "填写":
                return "enter";
            case "审核":
                return "audit";
            case "查看":
                return "view";
            default:
                return null;
        }
    }

    /**
     * Opens OnlineTestActivity in detail mode for one record id; add mode sends viewDetail false
     * and the subject id instead.
     */
    private void viewOnlineTest(String id) {
        Intent intent = new Intent();
        intent.setClass(context, OnlineTestActivity.class);
        intent.putExtra("from", "task");
        intent.putExtra("viewDetail", true);
        intent.putExtra("id", id);
        intent.putExtra("op_type", opType);
        intent.putExtra("plan_id", planId);
        intent.putExtra("type_value", typeValue);
        intent.putExtra("selects", selects);
        startActivityForResult(intent, 2);
    }

    /**
     * The callback reports success and reloads without reading the response body.
     */
    private void delete(TaskDetailList taskDetailList) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", taskDetailList.getId());
        jsonObject.put("selects", selects);
        jsonObject.put("type_value", typeValue);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteTask(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            getDetailList();
        };
        startRequest(true);
    }

    /**
     * Fetches one record's content and hands it to OAContentActivity as a JSON string in the
     * "data" extra. isView separates read-only viewing from editing under the enter operation.
     */
    private void viewTask(TaskDetailList taskDetailList, String editType, boolean isView) {
        // This popup is not dismissed in the callback; onPause closes it once the detail screen
        // covers this one.
        loading = new XPopup.Builder(context).asLoading("正在获取内容...").show();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", taskDetailList.getId());
        jsonObject.put("type_value", typeValue);
        jsonObject.put("selects", selects);
        jsonObject.put("edit_type", editType);
        jsonObject.put("is_view", isView);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().viewTask(Req);
        cb = rsp -> {
            TaskContent data = JSON.parseObject(JSON.toJSONString(rsp.getData()), TaskContent.class);
            Intent intent = new Intent(context, OAContentActivity.class);
            intent.putExtra("id", taskDetailList.getId());
            intent.putExtra("plan_id", planId);
            intent.putExtra("selects", selects);
            intent.putExtra("type_value", typeValue);
            intent.putExtra("data", JSON.toJSONString(data));
            intent.putExtra("operation", "view_task");

            switch (operation) {
                case "填写":
                    // Under the enter operation the same call serves two menu entries: isView true
                    // gives "view" with a details title, and false gives "update" with an edit
                    // title.
                    intent.putExtra("real_operation", isView ? "view" : "update");
                    intent.putExtra("title", isView ? "任务详情" : "任务编辑");
                    break;
                case "审核":
                    // The score range is forwarded only when one was supplied at launch.
                    if (maxScore != -999) {
                        intent.putExtra("max_score", maxScore);
                        intent.putExtra("min_score", minScore);
                    }
                    intent.putExtra("real_operation", "audit");
                    intent.putExtra("title", "任务审核");
                    break;
                case "查看":
                    intent.putExtra("real_operation", "view");
                    intent.putExtra("title", "任务详情");
                    break;
                default:
                    break;
            }
            startActivityForResult(intent, 2);
        };
        startRequest(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loading != null && loading.isShow()) {
            loading.dismiss();
        }
    }


    /**
     * Bottom sheet for file projects with three modes: null data means add, data with canEdit
     * means edit, and data without canEdit means read-only view.
     */
    public class AddFilePopup extends BottomPopupView {

        private Context context;
        private TaskFileResult.ValueBean data;
        private TextView tvFileType;
        boolean canEdit;

        public AddFilePopup(@NonNull Context context, TaskFileResult.ValueBean data, boolean canEdit) {
            super(context);
            this.context = context;
            this.data = data;
            this.canEdit = canEdit;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_file_4_task;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            // The title follows the mode: null data is add, and otherwise canEdit chooses between
            // edit and view.
            tvTitle.setText(data == null ? "新增文件" : canEdit ? "编辑文件" : "查看文件");
            EditText etName = findViewById(R.id.et_name);
            tvFileType = findViewById(R.id.tv_file_type);
            tvFileType.setOnClickListener(view -> selectFileType());
            tvFile = findViewById(R.id.tv_file);
            // In view mode a tap previews the stored file; in add or edit mode it opens a picker
            // for the selected type.
            tvFile.setOnClickListener(view -> {
                if (data != null) {
                    if (canEdit) {
                        selectFile();
                    } else {
                        previewFile(data.getUploadName(), data.getPath());
                    }
                } else {
                    selectFile();
                }
            });
            Button btnSubmit = findViewById(R.id.btn_submit);
            // Checks the name, then the type, then the file; the first empty one shows a prompt
            // and stops the submit.
            btnSubmit.setOnClickListener(view -> {
                if (TextUtils.isEmpty(etName.getText())) {
                    UiUtils.showInfo(context, "请先填写名称");
                    return;
                }
                if (TextUtils.isEmpty(tvFileType.getText())) {
                    UiUtils.showInfo(context, "请先选择类型");
                    return;
                }
                if (TextUtils.isEmpty(getActivity().tvFile.getText())) {
                    UiUtils.showInfo(context, "请先填选择文件");
                    return;
                }

                String name = etName.getText().toString();
                // The tag holds the type value, set either by selectFileType or from the loaded
                // record.
                Integer type = (Integer) tvFileType.getTag();
                String uploadName = getActivity().tvFile.getText().toString();
                // The tag holds the uploaded URL written by onActivityResult, or the stored path
                // when an edited record keeps its file.
                String path = getActivity().tvFile.getTag().toString();

                // Adding takes two requests, a pre-check and then saveFile; editing takes a single
                // updateFile keyed by the record id.
                if (data == null) {
                    addFile(name, type, uploadName, path);
                } else {
                    updateFile(data.getId(), name, type, uploadName, path);
                }
            });

            TextView tvInfo = findViewById(R.id.tv_info);
            if (data != null) {
                etName.setText(data.getName());
                tvFileType.setText(getFileTypeText(data.getType()));
                tvFileType.setTag(data.getType());
                tvFile.setText(data.getUploadName());
                tvFile.setTag(data.getPath());
                // Read-only mode hides the submit button and info text, disables the name, and
                // removes the type listener; the file listener stays so the file can still be
                // previewed.
                if (!canEdit) {
                    tvInfo.setVisibility(GONE);
                    btnSubmit.setVisibility(GONE);
                    etName.setEnabled(false);
                    tvFileType.setOnClickListener(null);
                }
            }
        }

        /**
         * Searches listUploadType for the entry whose value equals the given one and returns its
         * text. It returns "" when the list is invalid or nothing matches, which leaves the type
         * looking unselected and blocks submit.
         */
        private String getFileTypeText(int value) {
            if (ValidateUtil.isListValid(listUploadType)) {
                for (int i = 0; i < listUploadType.size(); i++){
                    TextValue1 textValue = listUploadType.get(i);
                    if (textValue.getValue().equals(value)) {
                        return textValue.getText();
                    }
                }
            }
            return "";
        }

        private void previewFile(String fileName, String path) {
            FileUtils.previewFile(context, path, fileName);
        }

        private void selectFileType() {
            if (!ValidateUtil.isListValid(listUploadType)) {
                UiUtils.showInfo(context, "查无类型");
                return;
            }
            String[] array = DataHandleUtil.list2StringArray(listUploadType);
            // The current text preselects the matching entry when the selector reopens.
            int checkedPosition = SelectorUtil.getCheckedPosition(tvFileType.getText().toString(), array);
            SelectorUtil.showSingleSelector(context, "请选择文件类型", array, null, checkedPosition, true, (position, text) -> {
                tvFileType.setText(text);
                // The tag takes the value of the listUploadType entry at the picked position.
                tvFileType.setTag(getActivity().listUploadType.get(position).getValue());
                // Clearing the file means a file picked under a different type has to be chosen
                // again, because selectFile picks the picker by type.
                getActivity().tvFile.setText("");
                getActivity().tvFile.setTag("");
            });
        }

        /**
         * Repeats the server pre-check with the subject, plan and project; only when it passes is
         * the full record sent by saveFile.
         */
        private void addFile(String name, Integer type, String uploadName, String path) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_id", subjectId);
            jsonObject.put("plan_id", planId);
            jsonObject.put("project_id", projectId);
            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().addFile(Req);
            cb = rsp -> {
                CommonResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResult.class);
                if (result.isOk()) {
                    saveFile(name, type, uploadName, path);
                } else {
                    // Shows the server's prompt, and falls back to a fixed message if reading that
                    // prompt throws.
                    try {
                        UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                    } catch (Exception e) {
                        UiUtils.showInfo(context, "无法添加文件");
                    }
                }
            };
            startRequest(true);
        }

        /**
         * Sends the record id with the new name, type, path and upload name, then closes the popup
         * and reloads the rows.
         */
        private void updateFile(String id, String name, Integer type, String uploadName, String path) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("type_value", typeValue);
            jsonObject.put("selects", selects);
            jsonObject.put("name", name);
            jsonObject.put("path", path);
            jsonObject.put("type", type);
            jsonObject.put("uploadName", uploadName);

            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().updateFile(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                getActivity().filePopup.dismiss();
                getActivity().getDetailList();
            };
            startRequest(true);
        }

        /**
         * Creates the record with the subject and plan context plus the four file fields; its
         * callback, like updateFile's, dismisses the popup through the activity field and reloads.
         */
        private void saveFile(String name, Integer type, String uploadName, String path) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("subject_id", subjectId);
            jsonObject.put("plan_id", planId);
            jsonObject.put("project_id", projectId);
            jsonObject.put("subject_name", subjectName);
            jsonObject.put("type_value", typeValue);
            jsonObject.put("selects", selects);
            jsonObject.put("name", name);
            jsonObject.put("path", path);
            jsonObject.put("type", type);
            jsonObject.put("uploadName", uploadName);

            Req.setData(jsonObject);
            observable = RetrofitManager.builder().getService().saveFile(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                getActivity().filePopup.dismiss();
                getActivity().getDetailList();
            };
            startRequest(true);
        }

        /**
         * The type text decides the picker: documents and archives, images, video, or audio. Any
         * other text does nothing, and with no type chosen the user is told to pick one first.
         */
        private void selectFile() {
            if (TextUtils.isEmpty(tvFileType.getText())) {
                UiUtils.showInfo(context, "请先选择类型");
                return;
            }
            String s = tvFileType.getText().toString();
            switch (s) {
                case "文件":
                    FileUtils.selectDocumentFileAndZipFile(context);
                    break;
                case "图片":
                    selectImage();
                    break;
                case "视频":
                    FileUtils.selectVideoFileByExplorer(context);
                    break;
                case "音频":
                    FileUtils.selectAudioFileByExplorer(context);
                    break;
                default:
                    break;
            }
        }

        /**
         * Both choices use request code 666; only taking a photo stores the helper that
         * handleFileSelect needs.
         */
        private void selectImage() {
            String[] array = new String[]{"拍照", "从相册选择"};
            int[] drawArray = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery};
            new XPopup.Builder(context).asCenterList("请选择操作", array, drawArray, (position, text) -> {
                switch (position) {
                    case 0:
                        getActivity().bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                        break;
                    case 1:
                        ImageUtil.selectImage(context, false, 666);
                        break;
                    default:
                        break;
                }
            }).show();
        }

        /**
         * Returns the enclosing activity so the popup can reach its fields and methods explicitly.
         */
        private TaskDetailListActivity getActivity() {
            return TaskDetailListActivity.this;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Result 666 carries a picked or photographed file; it is uploaded, and only on
            // success are the name and URL written to tvFile for the popup to submit.
            if (requestCode == 666) {
                FileUtils.handleFileSelect(data, bgaPhotoHelper, (fileName, path) -> {
                    UploadUtils.uploadSingleFile(context, path, url -> {
                        //上传文件成功
                        tvFile.setText(fileName);
                        tvFile.setTag(url);
                    });
                });
            } else {
                // Every other OK result, from codes 1 and 2, reloads the rows so changes made in
                // child screens appear.
                getDetailList();
            }
        }

    }
}
