/*
 * Lists the student submissions for one online-course homework and lets a teacher open or return
 * each one. onCreate reads the assignment id, class id, source and homework type from the
 * launching Intent, builds the list, then loads it. Every network action reuses the inherited Req,
 * observable and cb in the same order: set the Req data, choose the service call, set the
 * callback, then call startRequest(true). Opening a submission fetches its answer and launches one
 * of two answer screens for a result. A successful return from either screen, or a confirmed
 * send-back, reloads the list through getData.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerWithTemplateActivity;
import com.zd.www.edu_app.adapter.OnlineCourseHomeworkTestStuListAdapter;
import com.zd.www.edu_app.bean.CourseTestStu;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.OnlineCourseHomeworkOrTestStu;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

// 作业、考试学生提交列表
public class OnlineCourseHomeworkOrTestStuListActivity extends BaseActivity {
    private int id;
    private String from; // online_course_test or online_course_homework
    /**
     * Chooses the answer screen in getHomeworkAnswer: 1 opens the normal answer screen and 2 the
     * template screen, while the -1 default or any other value opens none.
     */
    private int homeworkType;
    private int classId;

    private RecyclerView recyclerView;
    private List<OnlineCourseHomeworkOrTestStu> list;
    private OnlineCourseHomeworkTestStuListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        from = intent.getStringExtra("from");
        homeworkType = intent.getIntExtra("homework_type", -1);
        classId = intent.getIntExtra("classId", -1);
        // The from extra must be present, since contains is called on it directly;
        // online_course_homework yields the homework title and online_course_test the exam title.
        setTitle(from.contains("homework") ? "作业提交详情" : "考试提交详情");
        initView();
        getData();
    }

    private void getData() {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("classId", classId);
        // Req is inherited and shared by every request in this screen, so its data is replaced
        // before each call; id and classId go out as read, including -1 when an extra was missing.
        Req.setData(object);
        switch (from) {
            case "online_course_homework":
                observable = RetrofitManager.builder().getService().homeworkAnswerList4OnlineCourse(Req);
                break;
            case "online_course_test":
                break;
        }
        cb = dcRsp -> {
            // The fresh list replaces the field that the click listener indexes, so row positions
            // match the latest load; an invalid or empty result shows the empty layout instead.
            list = JSONUtils.toList4Values(dcRsp, OnlineCourseHomeworkOrTestStu.class);
            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // list is still null when the adapter is built; rows appear only after getData's callback
        // passes a list to setNewData.
        adapter = new OnlineCourseHomeworkTestStuListAdapter(this, R.layout.item_online_course_homework_or_test_stu_list, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // position indexes the activity's list field, which getData keeps in step with the
            // adapter's data.
            OnlineCourseHomeworkOrTestStu stu = list.get(position);
            switch (view.getId()) {
                case R.id.tv_detail:
                    getHomeworkAnswer(stu.getId());
                    break;
                case R.id.tv_return:
                    // Returning needs confirmation; the popup calls returnHomework only when the
                    // teacher confirms.
                    UiUtils.showConfirmPopup(context, "确定退回?", () -> returnHomework(stu.getId()));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Fetches one answer by its id, then starts an answer screen chosen by homeworkType, passing
     * the answer serialized to JSON under answer_json and marking it as a checker view from an
     * online course that is not view-only. Type 1 uses request code 600 and type 2 uses 366, and
     * onActivityResult matches both codes.
     */
    private void getHomeworkAnswer(int answerId) {
        JSONObject object = new JSONObject();
        object.put("answerId", answerId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewHomeworkAnswer4OnlineCourseManage(Req);
        cb = dcRsp -> {
            HomeworkOrTestAnswerContent content = JSONUtils.toObject4Value(dcRsp, HomeworkOrTestAnswerContent.class);
            Intent intent = new Intent();
            switch (homeworkType) {
                case 1:
                    intent.setClass(context, HomeworkAnswerNormalActivity.class);
                    intent.putExtra("isChecker", true);
                    intent.putExtra("only_view", false);
                    intent.putExtra("from_online_course", true);
                    intent.putExtra("answer_json", JSON.toJSONString(content));
                    startActivityForResult(intent, 600);
                    break;
                case 2:
                    intent.setClass(context, HomeworkAnswerWithTemplateActivity.class);
                    intent.putExtra("from_online_course", true);
                    intent.putExtra("isChecker", true);
                    intent.putExtra("only_view", false);
                    intent.putExtra("answer_json", JSON.toJSONString(content));
                    startActivityForResult(intent, 366);
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * Sends one answer back to its student, then shows a success message and reloads the whole
     * list through getData.
     */
    private void returnHomework(int answerId) {
        JSONObject object = new JSONObject();
        object.put("answerId", answerId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().repulseHomeworkAnswer4OnlineCourse(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getData();
        };
        startRequest(true);
    }

    private void viewAnswer(CourseTestStu stu) {
        JSONObject object = new JSONObject();
        object.put("id", stu.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewAnswer(Req);
        cb = dcRsp -> {
            HomeworkOrTestAnswerContent content = JSONUtils.toObject4Value(dcRsp, HomeworkOrTestAnswerContent.class);
            Intent intent = new Intent();
            // TODO: 查看考试答案
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both answer screens report back here; only RESULT_OK reloads the list, so a cancelled
        // screen leaves it as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 366:
                    getData();
                    break;
                case 600:
                    getData();
                    break;
            }
        }
    }
}
