/*
 * Shows the exam-room schedule of one exam plan, optionally narrowed to one exam subject, and
 * opens a table of a room's examinees. Each non-empty schedule response replaces listPlace and
 * rebuilds listSubject from the subjects found in it, with an "all" entry of id 0 first. The title
 * bar's right text opens a subject picker over listSubject; picking an entry reloads the schedule
 * with that subject id, where 0 means no filter. A room's student button fetches that room's
 * examinees and passes them to TableActivity as JSON.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExamPlaceAdapter;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExaminationInfo;
import com.zd.www.edu_app.bean.ExaminationStuInfo;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 考场安排列表展示
 */

public class ExamPlaceListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    private String type;
    private int planId;
    private String planName;
    private ACProgressFlower loadingDialog;

    private ExamPlaceAdapter examPlaceAdapter;
    private ArrayList<ExaminationInfo> listPlace = new ArrayList<>();
    /**
     * Picker entries. Empty until the first non-empty schedule; from then on the id-0 "all" entry
     * is always first.
     */
    private List<BaseStruct> listSubject = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_exam_place);
        setTitle("考场安排");
        setRightText("科目选择");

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

        examPlaceAdapter = new ExamPlaceAdapter(this, R.layout.item_exam_place, listPlace);
        examPlaceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        examPlaceAdapter.isFirstOnly(true);

        examPlaceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.btn_student:
                        // Takes the room id from the current listPlace, the list the adapter was
                        // last given, so positions match the rows shown.
                        int id = listPlace.get(position).getId();
                        getStudentList(id);
                        break;
                }

            }
        });

        mRecyclerView.setAdapter(examPlaceAdapter);
    }


    //-> 获取考生列表
    private void getStudentList(int id) {
        // Sends both planId and the room id. An empty answer only shows a message and opens
        // nothing.
        JSONObject jo = new JSONObject();
        jo.put("planId", planId);
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().showExamStuList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                List<ExaminationStuInfo> listStudent = DcJsonHelper.getDataArray(dcRsp.getData(), ExaminationStuInfo.class);
                if (listStudent.size() == 0) {
                    UiUtils.showInfo(context, "暂无考生数据");
                } else {
                    Intent intent = new Intent(context, TableActivity.class);
                    // DataHandleUtil turns the examinees into table data, which goes to
                    // TableActivity as a JSON string extra together with the title.
                    String jsonStudent = JSON.toJSONString(DataHandleUtil.generateExaminationStuTableData(listStudent));
                    intent.putExtra("json", jsonStudent);
                    intent.putExtra("title", "考生信息");
                    startActivityForResult(intent, 0);
                }
            }
        };
        startRequest(true);
    }


    private void initData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        planId = intent.getIntExtra("planId", 0);
        planName = intent.getStringExtra("planName");
        // Defaults to 0 when the extra is missing, which loads every subject.
        int examCourseId = intent.getIntExtra("examCourseId", 0);

        getExamPlaceData(examCourseId);
    }


    //-> 获取考场安排列表
    private void getExamPlaceData(int examCourseId) {
        JSONObject jo = new JSONObject();
        jo.put("planId", planId);
        // 0 means all subjects, so the examCourseId key is left out.
        if (examCourseId != 0) jo.put("examCourseId", examCourseId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().examScheduleList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listPlace.clear();
                // The field is replaced by the parsed list, which then goes to the adapter, so the
                // click handler and the adapter read the same list.
                listPlace = (ArrayList<ExaminationInfo>) DcJsonHelper.getDataArray(dcRsp.getData(), ExaminationInfo.class);
                if (ValidateUtil.isListValid(listPlace)) {
                    // The subject list is rebuilt from this result only. After filtering to one
                    // subject, the picker holds just "all" and that subject; picking "all" (id 0)
                    // loads the full schedule and brings back every subject.
                    getSubjectList(listPlace);
                    examPlaceAdapter.setNewData(listPlace);
                } else {
                    // On an empty result listSubject is not rebuilt, so it keeps its earlier
                    // entries.
                    UiUtils.showInfo(context, "暂无相关考场安排");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }


    //-> 获取科目列表
    private void getSubjectList(ArrayList<ExaminationInfo> listPlace) {
        // Rows with exam_course_id 3, 5, 3 give [all(0), 3, 5]. The map keeps the first course
        // name for each id and skips repeats, so the order follows first appearance.
        listSubject.clear();
        BaseStruct item = new BaseStruct(0, "全部");
        listSubject.add(item);

        HashMap<Integer, String> map = new HashMap<>();
        for (ExaminationInfo v : listPlace) {
            if (map.containsKey(v.getExam_course_id())) continue;
            map.put(v.getExam_course_id(), v.getCourse_name());
            item = new BaseStruct(v.getExam_course_id(), v.getCourse_name());
            listSubject.add(item);
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // The size is 0 only before any non-empty schedule has loaded, since every rebuild
            // adds the "all" entry.
            if (listSubject.size() == 0) {
                UiUtils.showInfo(context, "暂无学科数据");
            } else {
                showSubjectSelector();
            }
        }
    }


    public void showSubjectSelector() {
        new MaterialDialog.Builder(this)
                .title("请选择考试科目")
                .items(listSubject)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                        // which indexes listSubject directly, because that same list was passed to
                        // items.
                        int id = listSubject.get(which).getId();
                        getExamPlaceData(id);
                    }
                })
                .show();
    }

}
