/*
 * Lists the exam-material attachments of one exam plan and opens them: images in an image
 * previewer, any other file in OfficeFilePreviewActivity. The launching intent's type extra picks
 * the teacher or student endpoint, and its planId goes into the request. Each response replaces
 * listMaterial and is handed to the adapter, so click positions index the same list the adapter
 * shows.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExamMaterialAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExaminationFileStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

/**
 * 查看考务材料
 */

public class ExamMaterialListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    private String type;
    private int planId;
    private String planName;
    private ACProgressFlower loadingDialog;

    private ExamMaterialAdapter examMaterialAdapter;
    /**
     * Null until the first response arrives; each response replaces it with the parsed list.
     */
    private List<ExaminationFileStruct> listMaterial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exam_material);
        setTitle("考务材料");

        // initView must come first, because the fetch callbacks use examMaterialAdapter.
        initView();
        initData();
    }


    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }


    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        examMaterialAdapter = new ExamMaterialAdapter(this, R.layout.item_exam_material, listMaterial);
        examMaterialAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        examMaterialAdapter.isFirstOnly(true);

        examMaterialAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ExaminationFileStruct item = listMaterial.get(position);
                String url = item.getAttachment_url();
                String name = item.getAttachment_name();

                // The suffix is everything after the last dot: "files/plan.jpg" gives "jpg". With
                // no dot, lastIndexOf returns -1, so the whole url becomes the suffix.
                String suffix = url.substring(url.lastIndexOf(".") + 1);
                if (CommonUtils.isImage(suffix)) {
                    // Image urls are rewritten by CommonUtils.getImagePath with "M" and prefixed
                    // with ConstantsData.DOWNLOAD_URL. Other files pass the raw url and the
                    // attachment name to the preview screen.
                    String path = CommonUtils.getImagePath(url, "M");
                    String pathReal = ConstantsData.DOWNLOAD_URL + path;
                    ImageUtil.previewImage(context, pathReal);
                } else {
                    Intent intent = new Intent(context, OfficeFilePreviewActivity.class);
                    intent.putExtra("title", name);
                    intent.putExtra("path", url);
                    startActivity(intent);
                }
            }
        });

        mRecyclerView.setAdapter(examMaterialAdapter);
    }


    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // A missing planId becomes 0 and is sent as is.
        planId = intent.getIntExtra("planId", 0);
        planName = intent.getStringExtra("planName");

        // type must be present. "teacher" or "student" chooses the endpoint, and any other value
        // sends no request, so the list stays empty.
        if (type.equals("teacher")) {
            getExamMaterialOfTeacher();
        } else if (type.equals("student")) {
            getExamMaterialOfStudent();
        }
    }


    //-> 获取考务材料
    private void getExamMaterialOfTeacher() {
        JSONObject jo = new JSONObject();
        jo.put("planId", planId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().examFileForTeacher(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // An empty result leaves the adapter's data alone and shows an info message plus
                // the adapter's empty view; a non-empty result replaces the adapter's data.
                listMaterial = DcJsonHelper.getDataArray(dcRsp.getData(), ExaminationFileStruct.class);
                if (listMaterial.size() == 0) {
                    UiUtils.showInfo(context, "暂无相关考务材料");
                    examMaterialAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无相关考务材料..."));
                } else {
                    examMaterialAdapter.setNewData(listMaterial);
                }
            }
        };
        startRequest(false);
    }

    /**
     * Same flow as the teacher version, but calls the student endpoint.
     */
    private void getExamMaterialOfStudent() {
        JSONObject jo = new JSONObject();
        jo.put("planId", planId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().examFileForStu(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listMaterial = DcJsonHelper.getDataArray(dcRsp.getData(), ExaminationFileStruct.class);
                if (listMaterial.size() == 0) {
                    UiUtils.showInfo(context, "暂无相关考务材料");
                    examMaterialAdapter.setEmptyView(UiUtils.getEmptyView(context, "暂无相关考务材料..."));
                } else {
                    examMaterialAdapter.setNewData(listMaterial);
                }
            }
        };
        startRequest(false);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }
}
