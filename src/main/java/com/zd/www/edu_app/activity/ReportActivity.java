/*
 * Shows the files attached to a project's mid-term or final report and lets the user add files by
 * picking and uploading them, remove them, preview them, and submit the whole set. The project id
 * and report type come from the launching Intent in onCreate, and getList loads the saved files
 * into the list field that the adapter displays. Uploads in onActivityResult append to that same
 * list, and deletes remove from it, so the server only sees these changes when submit sends the
 * snapshot built by generateJSON. Each request sets the inherited Req, observable and cb fields
 * before startRequest is called.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ReportAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.NewOA;
import com.zd.www.edu_app.bean.ReportBean;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 中期/结题报告
 */

public class ReportActivity extends BaseActivity {
    /**
     * Read from the "id" extra and stays -1 when that extra is absent; it is sent as-is in both
     * the list and the save request.
     */
    private int id;     //项目id
    /**
     * True selects the mid-term report: it sets the title and maps to reportType 1, while false
     * maps to 2.
     */
    private boolean isMid; //报告类型
    private RecyclerView mRecyclerView;
    private ReportAdapter adapter;
    /**
     * The one list behind the displayed items; it is null until the first load or upload, and
     * getList's response replaces it wholesale.
     */
    private List<ReportBean.ReportListBean> list;

    /**
     * Upload progress popup; each upload outcome path dismisses it.
     */
    private BasePopupView loading;
    private List<NewOA> listNewOA = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_report);

        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        isMid = intent.getBooleanExtra("isMid", false);

        setTitle(isMid ? "中期汇报" : "结题汇报");
        setRightIcon(R.mipmap.ic_add_white);

        // initView must run before initData so the adapter and status layout exist when the list
        // response arrives.
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        // reportType is 1 for mid-term and 2 for final, the same mapping generateJSON uses.
        jo.put("reportType", isMid ? 1 : 2);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getReportList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Round-trips the response data through JSON so it can be bound to ReportBean.
                String json = JSON.toJSONString(dcRsp.getData());
                ReportBean reportBean = JSON.parseObject(json, ReportBean.class);
                list = reportBean.getReportList();
                // An invalid or empty list shows the empty layout instead of updating the adapter.
                if (ValidateUtil.isListValid(list))
                    adapter.setNewData(list);
                else statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initView() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
        initRecyclerView();
        // The status layout is built around mRecyclerView, so it must come after initRecyclerView
        // has assigned it.
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // list may still be null here; the adapter gets its data later through setNewData.
        adapter = new ReportAdapter(context, R.layout.item_report, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Captures the item itself so the confirm callback removes that same object, even
                // if positions have changed before the user confirms.
                final ReportBean.ReportListBean data = list.get(position);
                switch (view.getId()) {
                    case R.id.btn_delete:
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                                "提示", "确定移除该文件？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Removal is local only; the server reflects it only once
                                        // the list is submitted.
                                        list.remove(data);
                                        adapter.setNewData(list);
                                    }
                                });
                        break;
                    case R.id.btn_view:
                        // 附件预览
                        String name = data.getReport_file_name();
                        String path = data.getReport_file();
                        // The extension is the text after the last dot, e.g. "a/b/report.pdf"
                        // gives "pdf"; for a path without a dot, lastIndexOf gives -1, so the
                        // whole path is used.
                        String postfix = path.substring(path.lastIndexOf(".") + 1);
                        if (CommonUtils.isImage(postfix)) {
                            // Images are previewed from the download URL joined with the stored
                            // server path.
                            ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + path);
                        } else if (CommonUtils.isCanView(postfix)) {
                            // Document types that can be viewed are opened in
                            // OfficeFilePreviewActivity with the server path and the file name as
                            // title.
                            Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                            intent.putExtra("title", name);
                            intent.putExtra("path", path);
                            context.startActivity(intent);
                        } else UiUtils.showInfo(context, "该格式无法直接预览");
                        break;
                }

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // The add icon in the title bar opens a file picker; the chosen file comes back
            // through onActivityResult.
            case R.id.iv_right:
                FileUtils.pickFile(context,"fileExplorer");
                break;
            case R.id.btn_submit:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交？",
                        "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submit();
                            }
                        });
                break;
        }
    }

    private void submit() {
        JSONObject jo = new JSONObject();
        // The save payload is the generated JSON string placed under requestData, not a nested
        // object.
        jo.put("requestData", generateJSON());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveReport(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Builds the save payload from the current list, e.g. id 7, isMid true and one file gives
     * {"projectsId":7,"reportType":1,"reportFileList":[{"reportFile":…,"reportFileName":…}]}; when
     * the list fails the validity check, reportFileList is an empty array.
     */
    private String generateJSON() {
        JSONObject jo = new JSONObject();
        jo.put("projectsId", id);
        jo.put("reportType", isMid ? 1 : 2);
        com.alibaba.fastjson.JSONArray ja = new com.alibaba.fastjson.JSONArray();
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                ReportBean.ReportListBean bean = list.get(i);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("reportFile", bean.getReport_file());
                jsonObject.put("reportFileName", bean.getReport_file_name());
                ja.add(jsonObject);
            }
        }
        jo.put("reportFileList", ja);
        return JSON.toJSONString(jo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An upload starts only for a successful result with request code 666.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 666) {
                loading = new XPopup.Builder(context).asLoading("正在上传...").show();
                // The picker returns the local path under "result_file_path"; the file name is the
                // part after the last slash, e.g. "/sdcard/x/plan.docx" gives "plan.docx".
                final String fileLocalPath = data.getStringExtra("result_file_path");
                final String fileName = fileLocalPath.substring(fileLocalPath.lastIndexOf("/") + 1);
                UploadUtils.uploadSingleFile(context, fileLocalPath, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        loading.dismiss();
                        UiUtils.showError(context, "附件上传失败");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        if (ValidateUtil.isStringValid(response)) {
                            JSONObject jo = JSONObject.parseObject(response);
                            // Success requires isOk to be present and true; the server path is
                            // then read from the first entry of values.
                            if (jo.containsKey("isOk") && jo.getBoolean("isOk")) {
                                UiUtils.showSuccess(context, "文件上传成功");
                                String serverPath = jo.getJSONArray("values").getJSONObject(0).getString("path");
                                // The list is created here when no load has filled it yet.
                                if (list == null) list = new ArrayList<>();
                                list.add(new ReportBean.ReportListBean(serverPath, fileName));
                                adapter.setNewData(list);
                                loading.dismiss();
                            } else {
                                loading.dismiss();
                                UiUtils.showError(context, "文件上传失败");
                            }
                        } else {
                            loading.dismiss();
                            UiUtils.showError(context, "文件上传失败");
                        }
                    }
                });
            }
        }
    }
}
