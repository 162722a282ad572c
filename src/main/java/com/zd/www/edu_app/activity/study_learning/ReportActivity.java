/*
 * Lets a user build and submit the set of files for a project's report, with isMid selecting
 * report type 1 or 2 for both loading and saving. The list field is the single working copy:
 * getList fills it from the server, uploads append to it, deletions remove from it, and the
 * adapter is refreshed from it each time. Nothing reaches the server until submit, which sends the
 * whole list as JSON through the shared Req, observable and cb members and closes the screen on
 * success.
 */
package com.zd.www.edu_app.activity.study_learning;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ReportAdapter;
import com.zd.www.edu_app.bean.ReportBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 中期汇报 结题汇报
 */
public class ReportActivity extends BaseActivity {
    /**
     * Project id from the "id" extra, -1 when missing; it is sent as id when loading and as
     * projectsId when saving.
     */
    private int id;
    private boolean isMid;
    private RecyclerView mRecyclerView;
    private ReportAdapter adapter;
    /**
     * Starts as an empty list handed to the adapter; getList replaces it with the parsed
     * response's list, which may be null.
     */
    private List<ReportBean.ReportListBean> list = new ArrayList<>();
    private BGAPhotoHelper bgaPhotoHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_report);

        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        isMid = intent.getBooleanExtra("isMid", false);
        setTitle(isMid ? "中期汇报" : "结题汇报");
        setRightIcon(R.mipmap.ic_add_white);

        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("reportType", isMid ? 1 : 2);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getReportList(Req);
        cb = rsp -> {
            // Data is reserialized and parsed as ReportBean, and only its report list is kept.
            list = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportBean.class).getReportList();

            if (ValidateUtil.isListValid(list))
                adapter.setNewData(list);
            else
                statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void initView() {
        // The activity listens to both this button and the title's right icon, and onClick tells
        // them apart by view id.
        findViewById(R.id.btn_submit).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ReportAdapter(context, R.layout.item_report, list);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ReportBean.ReportListBean bean = list.get(position);
            switch (view.getId()) {
                case R.id.btn_view:
                    previewFile(bean);
                    break;

                case R.id.btn_delete:
                    deleteFile(bean);
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void deleteFile(ReportBean.ReportListBean bean) {
        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                "确定移除该文件？", "确定", view -> {
                    // Removal is local only; the server sees the change at the next submit.
                    list.remove(bean);

                    // An emptied list shows the empty layout; otherwise the adapter is refreshed
                    // and the success layout restored.
                    if (list.size() == 0)
                        statusLayoutManager.showEmptyLayout();
                    else {
                        adapter.setNewData(list);
                        statusLayoutManager.showSuccessLayout();
                    }
                });
    }

    private void previewFile(ReportBean.ReportListBean bean) {
        String name = bean.getReport_file_name();
        String url = bean.getReport_file();

        FileUtils.previewFile(context, url, name);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                selectFile();
                break;

            case R.id.btn_submit:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                        "提示", "确定提交？", "确定",
                        view -> submit());
                break;
        }
    }

    private void selectFile() {
        String[] items = {"拍照", "从相册选择", "从文件管理器选择"};
        int[] icons = new int[]{R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        new XPopup.Builder(context)
                .asCenterList("请选择操作", items, icons,
                        (position, text) -> {
                            switch (position) {
                                case 0:
                                    bgaPhotoHelper = ImageUtil.takePhoto(context, 666);
                                    break;

                                case 1:
                                    FileUtils.selectFile(context, "gallery");
                                    break;

                                case 2:
                                    FileUtils.selectFile(context, "fileExplorer");
                                    break;
                            }
                        }).show();
    }

    private void submit() {
        JSONObject object = new JSONObject();
        // The body is nested: requestData holds a JSON string, not an object, built by
        // generateJSON.
        object.put("requestData", generateJSON());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().saveReport(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // The activity closes on success, so the list is not reloaded.
            finish();
        };
        startRequest(true);
    }

    /**
     * Example: id 7 with isMid true and one file gives
     * {"projectsId":7,"reportType":1,"reportFileList":[{"reportFile":path,"reportFileName":name}]};
     * an empty list still sends an empty array.
     */
    private String generateJSON() {
        JSONObject object = new JSONObject();
        object.put("projectsId", id);
        object.put("reportType", isMid ? 1 : 2);

        JSONArray reportFileList = new JSONArray();
        if (ValidateUtil.isListValid(list)) {
            for (int i = 0; i < list.size(); i++) {
                ReportBean.ReportListBean bean = list.get(i);
                JSONObject obj = new JSONObject();
                obj.put("reportFile", bean.getReport_file());
                obj.put("reportFileName", bean.getReport_file_name());
                reportFileList.add(obj);
            }
        }
        object.put("reportFileList", reportFileList);
        return JSON.toJSONString(object);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results for request code 666 are handled here.
        if (resultCode == RESULT_OK && requestCode == 666) {
            String imgPath;
            // With no Intent the path comes from the camera helper; otherwise it is the first
            // picked photo or the result_file_path extra.
            if (data == null)
                imgPath = bgaPhotoHelper.getCameraFilePath();
            else {
                ArrayList<String> list = BGAPhotoPickerActivity.getSelectedPhotos(data);
                if (ValidateUtil.isListValid(list))
                    imgPath = list.get(0);
                else
                    imgPath = data.getStringExtra("result_file_path");
            }

            if (!ValidateUtil.isStringValid(imgPath))
                return;

            // Keeps everything after the last slash, for example b.pdf from /storage/a/b.pdf.
            String fileName = imgPath.substring(imgPath.lastIndexOf("/") + 1);
            upload(imgPath, fileName);
        }
    }

    private void upload(String imgPath, String fileName) {
        UploadUtils.uploadSingleFile(context, imgPath, path -> {
            // list can be null when the last load returned no report list, so it is recreated
            // before the new entry is appended.
            if (list == null) list = new ArrayList<>();
            list.add(new ReportBean.ReportListBean(path, fileName));
            // Each new entry pairs the returned server path with the local file name, and the
            // success layout replaces any empty layout.
            adapter.setNewData(list);
            statusLayoutManager.showSuccessLayout();
        });
    }
}
