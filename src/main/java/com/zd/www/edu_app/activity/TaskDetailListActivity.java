/*
 * Shows a lockable table of task detail rows for one subject, plan and project, and lets the user
 * view, add, edit or delete rows depending on the operation passed in. Launch extras are read
 * first, then two requests are chained: the visible-field list for the table id, and on success
 * the detail list for the current operation. The rows and fields together build the table. Each
 * request method sets the shared Req, observable and cb fields from the base activity before
 * calling startRequest. Tapping a row opens an action menu, the add and detail screens are started
 * for a result, and a RESULT_OK return reloads the list.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.TaskContent;
import com.zd.www.edu_app.bean.TaskDetailList;
import com.zd.www.edu_app.bean.TeacherTableField;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TaskDetailListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private String planId;
    private String projectId;
    /**
     * Expected to be one of "填写", "审核" or "查看"; it chooses both the detail endpoint and which
     * actions the row menu offers.
     */
    private String operation;//操作
    private LinearLayout llContent;
    /**
     * Passed through unchanged to the delete, view and add requests and screens; it is never read
     * or parsed here.
     */
    private String selects;
    private int typeValue;
    private int tableId;
    /**
     * Column definitions for the table id; getDetailList only runs once this list is non-empty, so
     * it is always set when the table is built.
     */
    private List<TeacherTableField> listField;
    /**
     * Rows in the same order as the table body, so a clicked table position maps back to an
     * element here.
     */
    private List<TaskDetailList> listDetail;
    private int subjectId;
    private String subjectName;
    /**
     * Defaults to true when the extra is absent, and only narrows the menu in "填写" mode.
     */
    private boolean editable;
    /**
     * Created by viewTask while its request runs, and stays null until the first view or edit.
     */
    private BasePopupView loading;
    private String subjectTypeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_task_detail_list);
        initView();
        initData();
    }

    private void initView() {
        llContent = findViewById(R.id.ll_table_container);
        initStatusLayout(llContent);
    }

    /**
     * Every field is filled before getVisibleField starts, because the chained requests and
     * dialogs read these values later. Missing int extras become 0.
     */
    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        tableId = intent.getIntExtra("table_id", 0);
        subjectId = intent.getIntExtra("subject_id", 0);
        subjectName = intent.getStringExtra("subject_name");
        subjectTypeName = intent.getStringExtra("subject_type_name");
        planId = intent.getStringExtra("plan_id");
        projectId = intent.getStringExtra("project_id");
        operation = intent.getStringExtra("operation");
        typeValue = intent.getIntExtra("type_value", 0);
        selects = intent.getStringExtra("selects");
        editable = intent.getBooleanExtra("editable", true);
        getVisibleField();
    }

    private void getVisibleField() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().taskTableFieldView(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // With no usable fields the detail request is never sent; the user sees a message
                // and the empty layout instead of a table.
                listField = DcJsonHelper.getDataArray(dcRsp.getData(), TeacherTableField.class);
                if (ValidateUtil.isListValid(listField)) {
                    getDetailList();
                } else {
                    UiUtils.showInfo(context, "查无可显示的字段");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    private void getDetailList() {
        JSONObject jo = new JSONObject();
        jo.put("subject_id", subjectId);
        jo.put("project_id", projectId);
        jo.put("plan_id", planId);
        Req.setData(jo);
        // Each label maps to its own endpoint: "填写" to the enter detail, "审核" to the audit detail
        // and "查看" to the view detail, all with the same body.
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
        }
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // The generic response data is written back to JSON and parsed again so it becomes
                // typed TaskDetailList beans.
                String json = JSON.toJSONString(dcRsp.getData());
                listDetail = JSON.parseArray(json, TaskDetailList.class);
                if (ValidateUtil.isListValid(listDetail)) {
                    // The table text comes from combining the rows, the visible fields and the
                    // subject type name. A null result leaves the container without a table or an
                    // empty layout.
                    LockTableData lockTableData = DataHandleUtil.generateTaskDetailListTableData(listDetail, listField, subjectTypeName);
                    if (lockTableData != null) {
                        initLockTableView(lockTableData.getList());
                    }
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    /**
     * 表格初始化
     *
     * @param list 表格数据
     */
    private void initLockTableView(ArrayList<ArrayList<String>> list) {
        // A new table view is built into llContent on every call, including each reload after a
        // delete or a returning screen.
        LockTableView mLockTableView = new LockTableView(context, llContent, list);
        mLockTableView.setLockFristRow(true) //是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMinColumnWidth(40) //最窄的列宽度
                .setMaxColumnWidth(500) //最宽的列宽度
                .setMaxRowHeight(100) //最大行高
                .setTextViewSize(14) //单元格字体大小
                .setMinRowHeight(20)//最小行高
                .setCellPadding(10)//设置单元格内边距(dp)
                .setNullableString("") //空值替换值
                .setOnItemSeletor(R.color.colorPrimaryLight)  //设置点击十字交错线的颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.loadMoreComplete();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // The subtraction assumes the first table row is the locked header, so
                        // clicking position 1 selects listDetail element 0.
                        TaskDetailList data = listDetail.get(position - 1);
                        showOperationDialog(data);
                    }
                })
                .show();//显示表格
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void showOperationDialog(TaskDetailList data) {
        // Menu positions line up with the labels: 0 view, 1 add, 2 edit, 3 delete. Only editable
        // "填写" mode has more than one entry, so cases 1 to 3 can only be reached there.
        String[] arr = null;
        int arrIcon[] = null;
        switch (operation) {
            case "填写":
                if (editable) {
                    arr = new String[]{"查看", "新增", "编辑", "删除"};
                    arrIcon = new int[]{R.mipmap.ic_menu_view, R.mipmap.ic_menu_add, R.mipmap.ic_update, R.mipmap.ic_menu_delete};
                } else {
                    arr = new String[]{"查看"};
                    arrIcon = new int[]{R.mipmap.ic_menu_view};
                }
                break;
            case "审核":
                arr = new String[]{"查看"};
                arrIcon = new int[]{R.mipmap.ic_menu_view};
                break;
            case "查看":
                arr = new String[]{"查看"};
                arrIcon = new int[]{R.mipmap.ic_menu_view};
                break;
        }

        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr, arrIcon, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        switch (position) {
                            case 0:
                                // Viewing sends edit_type "enter", "audit" or "view" to match the
                                // operation, always with is_view true.
                                switch (operation) {
                                    case "填写":
                                        viewTask(data, "enter", true);
                                        break;
                                    case "审核":
                                        viewTask(data, "audit", true);
                                        break;
                                    case "查看":
                                        viewTask(data, "view", true);
                                        break;
                                }
                                break;
                            case 1:
                                // 新增
                                Intent intentInput = new Intent(context, OaContentActivity.class);
                                intentInput.putExtra("title", "任务填写");
                                intentInput.putExtra("subject_name", subjectName);
                                intentInput.putExtra("subject_id", subjectId);
                                intentInput.putExtra("table_id", tableId);
                                intentInput.putExtra("plan_id", planId);
                                intentInput.putExtra("project_id", projectId);
                                intentInput.putExtra("type_value", typeValue);
                                intentInput.putExtra("selects", selects);
                                intentInput.putExtra("operation", "task_input");
                                startActivityForResult(intentInput, 1);
                                break;
                            case 2:
                                // Editing reuses the view request with is_view false, which
                                // viewTask turns into real_operation "update" and the title
                                // "任务编辑".
                                viewTask(data, "enter", false);
                                break;
                            case 3:
                                // The delete request is sent only after the user confirms in the
                                // dialog.
                                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        delete(data);
                                    }
                                });
                                break;
                        }
                    }
                })
                .show();
    }

    /**
     * Sends the row id together with selects and type_value. On success the list is reloaded,
     * which overwrites the shared request fields; this is harmless because the callback runs after
     * the delete has finished.
     */
    private void delete(TaskDetailList data) {
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("selects", selects);
        jo.put("type_value", typeValue);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "删除成功");
                getDetailList();
            }
        };
        startRequest(true);
    }

    private void viewTask(TaskDetailList data, String editType, boolean isView) {
        // The loading popup is not dismissed in the callback below. It is closed in onPause once
        // the started screen covers this one.
        loading = new XPopup.Builder(context).asLoading("正在获取内容...").show();
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("type_value", typeValue);
        jo.put("selects", selects);
        jo.put("edit_type", editType);
        jo.put("is_view", isView);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().viewTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The parse and serialize round trip limits the "data" extra to the fields
                // TaskContent declares.
                TaskContent taskContent = JSON.parseObject(json, TaskContent.class);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("id", data.getId());
                intent.putExtra("selects", selects);
                intent.putExtra("type_value", typeValue);
                intent.putExtra("data", JSON.toJSONString(taskContent));
                intent.putExtra("operation", "view_task");
                // In "填写" mode, isView true gives real_operation "view" with the title "任务详情", and
                // false gives "update" with "任务编辑". The audit and view modes ignore isView.
                switch (operation) {
                    case "填写":
                        intent.putExtra("real_operation", isView ? "view" : "update");
                        intent.putExtra("title", isView ? "任务详情" : "任务编辑");
                        break;
                    case "审核":
                        intent.putExtra("real_operation", "audit");
                        intent.putExtra("title", "任务审核");
                        break;
                    case "查看":
                        intent.putExtra("real_operation", "view");
                        intent.putExtra("title", "任务详情");
                        break;
                }
                // Request code 2 is not checked on return. Any RESULT_OK reloads the list,
                // whatever screen sent it.
                startActivityForResult(intent, 2);
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The null check covers the case where no view or edit has happened yet, since loading is
        // only created by viewTask.
        if (loading != null && loading.isShow()) {
            loading.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add screen (code 1) and the detail screen (code 2) refresh the table when they
        // return RESULT_OK; other results leave it unchanged.
        if (resultCode == RESULT_OK)
            getDetailList();
    }
}
