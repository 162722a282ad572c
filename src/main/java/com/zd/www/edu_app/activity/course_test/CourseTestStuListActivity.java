/*
 * Lists the students of one course test with their submission state, lets the user filter them by
 * class, and opens a submitted answer. Loading happens in two stages: initData reads the test id,
 * type and only_view flag from the Intent, then getClassList fetches the classes. Only when that
 * list is non-empty does getData fetch the students for the selected class. Every request reuses
 * the inherited Req, observable and cb fields, so each call overwrites them before startRequest.
 * Returning with RESULT_OK from either answer screen reloads the current class's list.
 */
package com.zd.www.edu_app.activity.course_test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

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
import com.zd.www.edu_app.adapter.CourseTestStuListAdapter;
import com.zd.www.edu_app.bean.CourseTestStu;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class CourseTestStuListActivity extends BaseActivity {

    private RecyclerView recyclerView;

    private CourseTestStuListAdapter adapter;

    private List<CourseTestStu> listStu;

    private List<IdNameBean> listClass;
    /**
     * Holds the selected class. It stays null until getClassList receives a non-empty list, and
     * its id becomes the classId sent by getData.
     */
    private IdNameBean classBean;

    private int testId;
    private int testType; //1-普通模板；2-带模板

    private boolean onlyView;//是否仅仅显示考生作答情况

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_course_test_stu_list);

        setTitle("考试提交详情");

        initView();

        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        testId = intent.getIntExtra("id", -1);
        testType = intent.getIntExtra("test_type", -1);
        onlyView = intent.getBooleanExtra("only_view", false);

        getClassList();
    }

    private void getClassList() {
        JSONObject object = new JSONObject();
        object.put("id", testId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getTestClass(Req);
        cb = rsp -> {
            listClass = JSONUtils.toList4Values(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(listClass)) {
                // Prepends a "全部" (all) entry with a null id and selects it, so the first load
                // sends a null classId. For example, classes A and B become [全部, A, B], and
                // selector positions still match listClass indices.
                classBean = new IdNameBean(null, "全部");
                listClass.add(0, classBean);
                // Every path into getData starts after this assignment, so classBean is never null
                // when getData builds its request.
                getData();
            } else {
                UiUtils.showKnowPopup(context, "暂无数据：查无班级");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getData() {
        JSONObject object = new JSONObject();
        object.put("id", testId);
        // The null id of the "全部" entry is sent as it is.
        object.put("classId", classBean.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().answerList(Req);
        cb = rsp -> {
            listStu = JSONUtils.toList4Values(rsp, CourseTestStu.class);
            if (ValidateUtil.isListValid(listStu)) {
                adapter.setNewData(listStu);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void initView() {
        findViewById(R.id.btn_class).setOnClickListener(this);

        initRecyclerView();

        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // listStu is still null at this point; the adapter gets its rows later through setNewData.
        adapter = new CourseTestStuListAdapter(this, R.layout.item_course_test_stu_list, listStu);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads from listStu, which getData replaces on each load.
            CourseTestStu item = listStu.get(position);
            // Boolean.TRUE.equals treats a null commit flag as false, so rows of students who have
            // not submitted ignore taps.
            if (Boolean.TRUE.equals(item.getCommit_test())) {
                viewAnswer(item);
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void viewAnswer(CourseTestStu item) {
        JSONObject object = new JSONObject();
        object.put("id", item.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewAnswer(Req);
        cb = rsp -> {
            HomeworkOrTestAnswerContent content = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
            Intent intent = new Intent();
            // testType picks the answer screen. 1 opens the plain answer view and also passes the
            // test id and add date; 2 opens the template view. Any other value, including the -1
            // default, starts nothing. onActivityResult matches the request codes 600 and 366.
            switch (testType) {
                case 1:
                    intent.setClass(context, HomeworkAnswerNormalActivity.class);
                    intent.putExtra("test_id", testId);
                    intent.putExtra("add_date", content.getAdd_date());
                    intent.putExtra("only_view", onlyView);
                    intent.putExtra("from_course_test", true);
                    intent.putExtra("answer_json", JSON.toJSONString(content));
                    startActivityForResult(intent, 600);
                    break;
                case 2:
                    intent.setClass(context, HomeworkAnswerWithTemplateActivity.class);
                    intent.putExtra("from_course_test", true);
                    intent.putExtra("only_view", onlyView);
                    intent.putExtra("answer_json", JSON.toJSONString(content));
                    startActivityForResult(intent, 366);
                    break;
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_class) {
            // listClass is valid only after getClassList succeeded, and that success also set
            // classBean, so selectClass can safely read its name.
            if (ValidateUtil.isListValid(listClass)) {
                selectClass();
            } else {
                UiUtils.showKnowPopup(context, "查无班级");
            }
        }
    }

    private void selectClass() {
        String[] studentStr = DataHandleUtil.list2StringArray(listClass);
        // Preselects the current class by matching its name in the displayed array. The array
        // follows listClass order, so checkedPos indexes listClass directly.
        int pos = SelectorUtil.getCheckedPosition(classBean.getName(), studentStr);
        SelectorUtil.showSingleSelector(context, "请选择班级", studentStr, null, pos,
                true, (checkedPos, info) -> {
                    classBean = listClass.get(checkedPos);
                    getData();
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload the list with the unchanged classBean, which refreshes the
        // submission state after an answer was handled.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 366) {
                getData();
            } else if (requestCode == 600) {
                getData();
            }
        }
    }

}
