/*
 * Shows a teacher the students of one class and opens a student's quality summary table when a row
 * is tapped. On creation it requests the grades with their nested classes. It then builds a
 * parallel list of class names per grade for a two-column picker, defaults to the first class of
 * the first grade and requests that class's students. Choosing another grade and class in the
 * picker updates classId and repeats the student request. Each request stores its call and
 * callback in the inherited observable and cb fields before startRequest, so a new request
 * replaces the previous pair.
 */
package com.zd.www.edu_app.activity.quality;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.QualityStudentListAdapter;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 综合素质总表查看 - 教师
 */
@SuppressLint("SetTextI18n")
public class QualityStudentListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * gradeOption and classOption keep the last picker indices, so the picker reopens on the
     * previous choice through setSelectOptions.
     */
    public int gradeOption = 0;//年级选择项
    public int classOption = 0;//班级选择项
    private int classId;//班级Id
    private QualityStudentListAdapter adapter;
    private List<StudentInfo> listStudent;
    //选择器
    private ArrayList<QualityGradeAndClass> listGrade;
    private QualityGradeAndClass gradeBean;
    private List<QualityGradeAndClass.ClassesBean> listClass;
    /**
     * Index i holds the class names of listGrade element i, so the picker's second column follows
     * the grade order; a grade whose classes are null gets an empty list.
     */
    private ArrayList<ArrayList<String>> listClassHandled;//处理之后的班级列表，方便显示选择器中

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_quality_student_list);
        setTitle("综合素质总表查看");
        // initView must run before initData because the request callbacks use the adapter and
        // statusLayoutManager that it sets up.
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_class).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new QualityStudentListAdapter(context, R.layout.item_quality_student_list, listStudent);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // The position indexes listStudent, which is the same list handed to the adapter by
        // setNewData, so rows and students line up.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            StudentInfo studentInfo = listStudent.get(position);
            Intent intent = new Intent(context, QualitySummaryTableContentActivity.class);
            // "teacher" makes the table screen use the teacher endpoints and send this studentId.
            intent.putExtra("type", "teacher");
            intent.putExtra("title", studentInfo.getName());
            intent.putExtra("studentId", studentInfo.getId());
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getGradeAndClassData();
    }

    private void getGradeAndClassData() {
        observable = RetrofitManager.builder().getService().findQualityGrade(Req);
        cb = rsp -> {
            // The response data is written back to JSON text and parsed into grade beans with
            // their nested classes.
            listGrade = (ArrayList<QualityGradeAndClass>) JSON.parseArray(JSON.toJSONString(rsp.getData()), QualityGradeAndClass.class);
            if (ValidateUtil.isListValid(listGrade)) {
                // The picker lists are built for every grade before the defaults are chosen, so
                // the class button still works when the first grade has no classes.
                handleClassList();
                gradeBean = listGrade.get(0);
                listClass = gradeBean.getClasses();
                if (ValidateUtil.isListValid(listClass)) {
                    // Default choice: with grades [G1: classes A, B], classId becomes A's id,
                    // which matches the picker's initial 0/0 selection.
                    classId = listClass.get(0).getId();
                    getStudentListByClassId();
                } else {
                    UiUtils.showInfo(context, "暂无数据：查无班级");
                    statusLayoutManager.showEmptyLayout();
                }
            } else {
                UiUtils.showInfo(context, "暂无数据：查无年级");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void handleClassList() {
        listClassHandled = new ArrayList<>();
        for (int i = 0; i < listGrade.size(); i++) {
            List<QualityGradeAndClass.ClassesBean> listClass = listGrade.get(i).getClasses();
            ArrayList<String> listOption = new ArrayList<>();
            for (int j = 0; listClass != null && j < listClass.size(); j++) {
                listOption.add(listClass.get(j).getClass_name());
            }
            listClassHandled.add(listOption);
        }
    }

    private void getStudentListByClassId() {
        JSONObject data = new JSONObject();
        // The shared request data is replaced with only the class id under the key "classID".
        data.put("classID", classId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findStudentByClassId(Req);
        cb = rsp -> {
            listStudent = JSON.parseArray(JSON.toJSONString(rsp.getData()), StudentInfo.class);
            if (ValidateUtil.isListValid(listStudent)) {
                // setNewData hands over the freshly parsed list, so the click handler's
                // listStudent and the adapter refer to the same students.
                adapter.setNewData(listStudent);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_class:
                // listGrade stays null or empty until the grade request returns data, so the
                // picker is only offered after that.
                if (ValidateUtil.isListValid(listGrade)) {
                    selectClass();
                } else {
                    UiUtils.showInfo(context, "查无班级");
                }
                break;
        }
    }

    public void selectClass() {
        OptionsPickerView pvOptions;
        pvOptions = new OptionsPickerBuilder(QualityStudentListActivity.this, (options1, option2, options3, v) -> {
            gradeOption = options1;
            classOption = option2;
            // options1 indexes listGrade and option2 indexes that grade's classes, the same order
            // used for listClassHandled; for example, options1=1 and option2=0 select the first
            // class of the second grade.
            List<QualityGradeAndClass.ClassesBean> listClass = listGrade.get(options1).getClasses();
            //更新班级ID
            if (ValidateUtil.isListValid(listClass)) {
                classId = listClass.get(option2).getId();
                getStudentListByClassId();
            } else {
                UiUtils.showInfo(context, "查无班级，请重新选择");
            }
        }).setTitleText("选择班级")//标题文字
                .setLineSpacingMultiplier(2.5f)
                .setContentTextSize(16)
                .setDividerColor(0xFFCCCCCC)
                .setSelectOptions(gradeOption, classOption)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .build();
        // The first column lists the grades and the second lists the class names of the grade
        // currently selected in the first column.
        pvOptions.setPicker(listGrade, listClassHandled);
        pvOptions.show();
    }
}
