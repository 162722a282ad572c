/*
 * Shows the process materials recorded for one project, filtered by a process chosen in a spinner.
 * onCreate builds the views first, then reads the project id and title from the launching Intent
 * and requests the project's processes. That callback preselects the first process and only then
 * chains into the material request, so processId is set before it is sent. Each request method
 * fills the inherited Req, observable and cb fields (and cbError where it sets one) before calling
 * startRequest. Tapping a material's file opens an image preview or an office-file preview, or,
 * when the item has no file path, fetches and opens its form content.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ProcessMaterialListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.ProcessMaterialListItem;
import com.zd.www.edu_app.bean.RecordProcess;
import com.zd.www.edu_app.bean.StudentBaseInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectProcessRecordActivity extends BaseActivity {

    private MaterialSpinner spProcess;
    private List<RecordProcess> listProcess;
    /**
     * Value of the selected RecordProcess, sent as "process_id"; set to an empty string when the
     * project has no processes.
     */
    private String processId;
    /**
     * Falls back to -1 when the launching Intent carries no "projectId" extra.
     */
    private int projectId;
    private RecyclerView mRecyclerView;
    private List<ProcessMaterialListItem> listMaterial;
    private ProcessMaterialListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_subject_process_record);
        // Views must exist before initData, because the first request's callbacks write to the
        // spinner, the adapter and the status layout.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        projectId = intent.getIntExtra("projectId", -1);
        // Appends the suffix meaning "process record" to the passed title; a missing extra makes
        // getStringExtra return null, which string concatenation turns into "null".
        setTitle(intent.getStringExtra("title") + "过程记录");
        getProcess();
    }

    private void getProcess() {
        JSONObject jo = new JSONObject();
        jo.put("projectId", projectId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getRecordProcessList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listProcess = JSON.parseArray(json, RecordProcess.class);
                // A non-empty list fills the spinner and preselects the first process; an empty or
                // invalid one leaves processId as "", and the material request below still runs
                // with it.
                if (ValidateUtil.isListValid(listProcess)) {
                    spProcess.setItems(listProcess);
                    processId = listProcess.get(0).getValue();
                } else
                    processId = "";
                // Called from inside the callback so the material request is built only after
                // processId is known.
                getRecord();
            }
        };
        startRequest(true);
    }

    private void getRecord() {
        JSONObject jo = new JSONObject();
        jo.put("process_id", processId);
        jo.put("project_id", projectId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getProcessMaterialList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<ProcessMaterialListItem> listMaterial = JSON.parseArray(json, ProcessMaterialListItem.class);
                // A non-empty result replaces the adapter's data, and an empty one shows the empty
                // layout instead.
                if (ValidateUtil.isListValid(listMaterial))
                    adapter.setNewData(listMaterial);
                else
                    statusLayoutManager.showEmptyLayout();
            }
        };
        cbError = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // On failure the server's prompt is shown and the list area falls back to the
                // empty layout.
                UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initView() {
        spProcess = findViewById(R.id.sp_process);
        spProcess.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<RecordProcess>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, RecordProcess item) {
                // Choosing another process reloads the materials for that process alone.
                processId = item.getValue();
                getRecord();
            }
        });
        initRecyclerView();
        // The status layout wraps mRecyclerView, so it can only be set up after initRecyclerView
        // has found that view.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProcessMaterialListAdapter(this, R.layout.item_process_material, listMaterial);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // With isFirstOnly(false), the alpha-in animation plays whenever an item appears, not just
        // the first time.
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on the file text view are handled; other child views fall through
                    // the switch.
                    case R.id.tv_file:
                        ProcessMaterialListItem data = (ProcessMaterialListItem) adapter.getItem(position);
                        String name = data.getFile_name();
                        String path = data.getFile_path();
                        if (path != null) {
                            // Takes the text after the last dot, e.g. "upload/a.pdf" gives "pdf";
                            // a path with no dot gives the whole path, because lastIndexOf returns
                            // -1 and +1 makes 0.
                            String postfix = path.substring(path.lastIndexOf(".") + 1);
                            if (CommonUtils.isImage(postfix)) {
                                // Images are loaded from DOWNLOAD_URL joined to the stored path,
                                // while viewable office files pass the stored path on unchanged.
                                ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + path);
                            } else if (CommonUtils.isCanView(postfix)) {
                                Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                                intent.putExtra("title", name);
                                intent.putExtra("path", path);
                                context.startActivity(intent);
                            } else {
                                UiUtils.showInfo(context, "该格式无法直接预览");
                            }
                        } else {
                            // A null file path marks an entry that holds form content rather than
                            // a file, so it is fetched by oa_content_id instead.
                            getTableContent(data.getOa_content_id(), data.getFile_name());
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void getTableContent(int id, String title) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editTaskContent(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The response is parsed as StudentBaseInfo just to reach its field descriptions.
                StudentBaseInfo studentBaseInfo = JSONArray.parseObject(json, StudentBaseInfo.class);
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) studentBaseInfo.getFieldDescs();
                // Image paths in the fields are processed before the list is serialised into the
                // "table_json" extra.
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title", title);
                // Passes the fixed operation "only_read_with_data" along with the form title and
                // field JSON.
                intent.putExtra("operation", "only_read_with_data");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivity(intent);
            }
        };
        startRequest(true);
    }
}
