/*
 * Lists the exam rooms of one exam plan, with a subject filter, and shows the students of a room
 * in a table screen. initData reads planId and asks for the plan's subjects; whether that succeeds
 * or fails, getList then loads the rooms for the selected subject. The right-hand toolbar icon
 * opens a subject picker that sets examCourseId and coursePosition and reloads. Every request
 * reuses the inherited Req, observable, cb and cbError fields, so each method sets them before
 * calling startRequest.
 */
package com.zd.www.edu_app.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.adapter.ExamPlaceAdapter;
import com.zd.www.edu_app.bean.Course4Exam;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.bean.ExaminationStuInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExamPlaceListActivity extends BaseActivity {
    /**
     * Created once and shared with the adapter; getList clears and refills this same instance
     * rather than replacing it.
     */
    private List<ExaminationInfo> listPlace = new ArrayList<>();
    private List<Course4Exam> listCourse;
    private ExamPlaceAdapter adapter;
    /**
     * Null means no subject filter. It stays null until a subject is picked, and picking the
     * prepended "全部" entry sets it back to null.
     */
    private Integer examCourseId;
    /**
     * Index into listCourse of the current choice, used to preselect the picker; 0 matches the
     * "全部" entry.
     */
    private int coursePosition = 0;
    private int planId;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exam_place);
        setTitle("考场安排");
        setRightIcon(R.mipmap.ic_subject);
        initView();
        initData();
    }

    private void initView(){
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView(){
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExamPlaceAdapter(this, R.layout.item_exam_place, listPlace);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Only taps on a row's student button are handled; the row's id is the room record passed
        // to getStudentList.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if(id == R.id.btn_student){//考生信息
                ExaminationInfo info = listPlace.get(position);
                int examinationPlanInfoId = info.getId();

                getStudentList(examinationPlanInfoId);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sends the room id together with planId and turns a non-empty student list into table data.
     * It opens TableActivity with that data as JSON under "json"; an empty or invalid list only
     * shows a message.
     */
    private void getStudentList(int examinationPlanInfoId){
        JSONObject req = new JSONObject();
        req.put("id", examinationPlanInfoId);
        req.put("planId", planId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().showExamStuList(Req);
        cb = rsp -> {
            List<ExaminationStuInfo> list = DcJsonHelper.getDataArray(rsp.getData(),
                    ExaminationStuInfo.class);

            if(ValidateUtil.isListValid(list)){
                Intent intent = new Intent(context, TableActivity.class);
                intent.putExtra("json", JSON.toJSONString(
                        DataHandleUtil.generateExaminationStuTableData(list)));
                intent.putExtra("title", "考生信息");
                startActivityForResult(intent, 0);
            }
            else{
                UiUtils.showInfo(context, "暂无考生数据");
            }
        };
        // Cleared so that the error handler left by getCourseData, which calls getList, does not
        // run when this request fails.
        cbError = null;
        startRequest(true);
    }

    private void initData(){
        planId = getIntent().getIntExtra("planId", 0);
        getCourseData();
    }

    private void getCourseData(){
        JSONObject req = new JSONObject();
        req.put("planId", planId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().searchExaminationPopup(Req);
        cb = rsp -> {
            listCourse = JSON.parseArray(JSON.toJSONString(rsp.getData()), Course4Exam.class);
            if(ValidateUtil.isListValid(listCourse)){
                // The "全部" entry with a null id is inserted at index 0 only when subjects came
                // back, so position 0 in the picker means all subjects.
                listCourse.add(0, new Course4Exam("全部", null));
            }
            getList();
        };
        // A failed subject lookup still loads the rooms without a filter. It leaves listCourse
        // null, so the picker later reports that there are no subjects.
        cbError = rsp -> getList();
        startRequest(true);
    }

    private void getList(){
        JSONObject req = new JSONObject();
        req.put("planId", planId);
        req.put("examCourseId", examCourseId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().examScheduleList(Req);
        cb = rsp -> {
            listPlace.clear();
            List<ExaminationInfo> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ExaminationInfo.class);
            if(list != null){
                listPlace.addAll(list);
            }
            if(ValidateUtil.isListValid(listPlace)){
                adapter.setNewData(listPlace);
            }
            else{
                // An empty result switches the status layout to its empty state instead of passing
                // the list to the adapter.
                statusLayoutManager.showEmptyLayout();
            }
        };
        // Reset so that a failed room request does not call getList again through the handler set
        // by getCourseData.
        cbError = null;
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id == R.id.iv_right){
            selectSubject();
        }
    }

    private void selectSubject(){
        if(!ValidateUtil.isListValid(listCourse)){
            UiUtils.showInfo(context, "查无学科");
            return;
        }
        String[] arr = DataHandleUtil.list2StringArray(listCourse);
        SelectorUtil.showSingleSelector(context, "请选择学科", arr, null, coursePosition,
                false, (position, text) -> {
                    // Example: with subjects A and B the picker shows 全部, A and B. Choosing
                    // position 2 sets examCourseId to B's id and reloads; choosing 0 sets it to
                    // null.
                    coursePosition = position;
                    examCourseId = listCourse.get(position).getId();
                    getList();
                });
    }
}
