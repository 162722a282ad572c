/*
 * Shows the exam materials of one exam plan as a list, and opens a preview of a file when its row
 * is tapped. onCreate builds the list and its status layout, then reads the intent: the "type"
 * extra picks the teacher or the student service call, and "planId" is sent with it. Both fetch
 * methods fill the shared request fields Req, observable and cb before calling startRequest. The
 * response handler replaces listMaterial, which the click handler then reads by position.
 */
package com.zd.www.edu_app.activity.exam;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ExamMaterialAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExaminationFileStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

public class ExamMaterialListActivity extends BaseActivity {
    /**
     * Stays null until a response arrives; the adapter is built with this value and only receives
     * the parsed list later through setNewData.
     */
    private List<ExaminationFileStruct> listMaterial;
    private ExamMaterialAdapter examMaterialAdapter;
    private RecyclerView mRecyclerView;
    private int planId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exam_material);
        setTitle("考务材料");
        initView();
        initData();
    }

    private void initView(){
        // The recycler view must exist before it is handed to initStatusLayout, so
        // initRecyclerView runs first.
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        examMaterialAdapter = new ExamMaterialAdapter(this, R.layout.item_exam_material,
                listMaterial);
        examMaterialAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        examMaterialAdapter.isFirstOnly(true);
        examMaterialAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes listMaterial because the same list object was handed to the
            // adapter by setNewData.
            ExaminationFileStruct struct = listMaterial.get(position);
            String fileUrl = struct.getAttachment_url();
            String fileName = struct.getAttachment_name();

            FileUtils.previewFile(context, fileUrl, fileName);
        });
        mRecyclerView.setAdapter(examMaterialAdapter);
    }

    private void initData(){
        Intent intent = getIntent();
        String type = intent.getStringExtra("type");
        // Falls back to 0 when the caller passes no planId.
        planId = intent.getIntExtra("planId", 0);

        // Only "teacher" and "student" start a request; any other value leaves the list empty.
        if(type.equals("teacher")){
            getExamMaterialOfTeacher();
        }
        else if(type.equals("student")){
            getExamMaterialOfStudent();
        }
    }

    private void getExamMaterialOfTeacher(){
        JSONObject req = new JSONObject();
        req.put("planId", planId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().examFileForTeacher(Req);
        cb = rsp -> {
            listMaterial = DcJsonHelper.getDataArray(rsp.getData(), ExaminationFileStruct.class);
            // An empty result shows a message and an empty view and returns without calling
            // setNewData, so the adapter keeps whatever data it had before.
            if(listMaterial.size() == 0){
                UiUtils.showInfo(context, "暂无相关考务材料");
                examMaterialAdapter.setEmptyView(UiUtils.getEmptyView(context,
                        "暂无相关考务材料..."));
                return;
            }
            examMaterialAdapter.setNewData(listMaterial);
        };
        startRequest(false);
    }

    /**
     * Same flow as the teacher version; only the service call differs.
     */
    private void getExamMaterialOfStudent(){
        JSONObject req = new JSONObject();
        req.put("planId", planId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().examFileForStu(Req);
        cb = rsp -> {
            listMaterial = DcJsonHelper.getDataArray(rsp.getData(), ExaminationFileStruct.class);
            if(listMaterial.size() == 0){
                UiUtils.showInfo(context, "暂无相关考务材料");
                examMaterialAdapter.setEmptyView(UiUtils.getEmptyView(context,
                        "暂无相关考务材料..."));
                return;
            }
            examMaterialAdapter.setNewData(listMaterial);
        };
        startRequest(false);
    }
}
