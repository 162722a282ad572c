/*
 * Lets a user pick a grade and class, then lists that class's students and opens a student's
 * summary table. On open, getGradeAndClassData fetches grades that each carry their classes,
 * selects the first grade and its first class, builds the per-grade class-name lists for the
 * picker, and loads that class's students. The btn_select button opens a two-column picker; a
 * confirmed choice updates gradeId, classId and the label, then reloads students. Requests use the
 * inherited observable, cb and Req fields, set just before each startRequest. Each row's
 * btn_view_table button opens ZhszSummaryTableActivity for that student.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ZhszStudentListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.QualityGradeAndClass;
import com.zd.www.edu_app.bean.StudentInfo;
import com.zd.www.edu_app.bean.findStudentByClassIdReq;
import com.zd.www.edu_app.network.RetrofitManager;

import java.util.ArrayList;
import java.util.List;

public class ZhszStudentListActivity extends BaseActivity {

    private OptionsPickerView pvOptions;

    /**
     * Last confirmed picker positions; they are fed back to setSelectOptions so the picker reopens
     * at the previous choice.
     */
    public int options1 = 0;
    public int options2 = 0;

    private int gradeId;
    private int classId;
    private QualityGradeAndClass grade;
    /**
     * Classes of the default grade only; the picker callback reads classes straight from listGrade
     * instead.
     */
    private List<QualityGradeAndClass.ClassesBean> listClass;
    private ArrayList<QualityGradeAndClass> listGrade;
    /**
     * Class names per grade, index-aligned with listGrade, forming the picker's second column.
     */
    private ArrayList<ArrayList<String>> listClassHandled;
    /**
     * Replaced on each student load; the item click reads from it, so it matches what the adapter
     * shows.
     */
    private List<StudentInfo> listStudent;

    private ZhszStudentListAdapter adapter;
    private LinearLayout llGrade;
    private LinearLayout llClass;
    private MaterialSpinner spGrade;
    private MaterialSpinner spClass;
    private TextView tvSelected;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_zhsz_student_list);
        setTitle("选择学生");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_select).setOnClickListener(this);
        tvSelected = findViewById(R.id.tv_selected);
        // Grade and class are picked in one row, which is hidden when no grades come back.
        llGrade = findViewById(R.id.ll_grade);
        llClass = llGrade;
        initRecyclerView();
        initStatusLayout(mRecyclerView);
        // The loading layout stays until the student request reports success or no data.
        statusLayoutManager.showLoadingLayout();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ZhszStudentListAdapter(context, R.layout.item_zhsz_student_list, listStudent);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Only the btn_view_table child button reacts; the student is looked up by row position.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.btn_view_table) {
                StudentInfo student = listStudent.get(position);
                Intent intent = new Intent(context, ZhszSummaryTableActivity.class);
                // The summary screen is opened in "teacher" mode with the student's name as its
                // title.
                intent.putExtra("type", "teacher");
                intent.putExtra("title", student.getName());
                intent.putExtra("studentId", student.getId());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getGradeAndClassData();
    }

    private void getGradeAndClassData() {
        this.observable = RetrofitManager.builder().getService().findQualityGrade(Req);
        this.cb = dcRsp -> {
            // The response data is serialized with Gson and then parsed with fastjson into grade
            // beans.
            String json = new Gson().toJson(dcRsp.getData());
            listGrade = (ArrayList<QualityGradeAndClass>) JSON.parseArray(json, QualityGradeAndClass.class);
            if (listGrade != null) {
                if (listGrade.size() > 0) {
                    // First grade and its first class are the default selection; the label joins
                    // grade and class names with no separator.
                    grade = listGrade.get(0);
                    gradeId = grade.getId();
                    listClass = grade.getClasses();
                    classId = listClass.get(0).getId();
                    handleClassList();
                    tvSelected.setText(grade.getGrade_name() + listClass.get(0).getClass_name());
                    getStudentListByClassId();
                } else {
                    // No grades: the selector row is hidden and no student request is made.
                    llGrade.setVisibility(View.GONE);
                    llClass.setVisibility(View.GONE);
                }
            } else {
                llGrade.setVisibility(View.GONE);
                llClass.setVisibility(View.GONE);
            }
        };
        startRequest(true);
    }

    private void handleClassList() {
        listClassHandled = new ArrayList<>();
        // Example: grades G1 [c1, c2] and G2 [c3] give [[c1, c2], [c3]]; a grade with null classes
        // gets an empty list so indexes stay aligned.
        for (int i = 0; i < listGrade.size(); i++) {
            List<QualityGradeAndClass.ClassesBean> listClass = listGrade.get(i).getClasses();
            ArrayList<String> list = new ArrayList<>();
            for (int j = 0; listClass != null && j < listClass.size(); j++) {
                String className = listClass.get(j).getClass_name();
                list.add(className);
            }
            listClassHandled.add(list);
        }
    }

    /**
     * Called here only with selectGrade true, which shows grades in the first column and that
     * grade's class names in the second.
     */
    public void showPicker(String title, boolean selectGrade) {
        pvOptions =
            new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
                // Lambda parameters shadow the fields, hence the explicit this; with the example
                // above, picking (1, 0) gives G2's id and c3's id, and the label "G2c3".
                this.options1 = options1;
                this.options2 = options2;
                QualityGradeAndClass gradeBean = listGrade.get(options1);
                String gradeName = gradeBean.getGrade_name();
                gradeId = gradeBean.getId();

                QualityGradeAndClass.ClassesBean classBean =
                    listGrade.get(options1).getClasses().get(options2);
                String className = classBean.getClass_name();
                classId = classBean.getId();

                tvSelected.setText(gradeName + className);
                getStudentListByClassId();
            }).setTitleText(title)
                .setContentTextSize(16)
                .setDividerColor(Color.LTGRAY)
                .setSelectOptions(options1, options2)
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))
                .setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA"))
                .isRestoreItem(true)
                .isCenterLabel(false)
                .setOutSideColor(0x99000000)
                .setOptionsSelectChangeListener((options1, options2, options3) -> {
                    //返回的分别是三个级别的选中位置
                })
                .build();

        if (selectGrade) {
            pvOptions.setPicker(listGrade, listClassHandled);
        } else {
            pvOptions.setPicker(listClassHandled);
        }
        pvOptions.show();
    }

    private void getStudentListByClassId() {
        findStudentByClassIdReq reqData = new findStudentByClassIdReq();
        // Req data is replaced with a body holding only the chosen class id.
        reqData.setClassID(classId);
        Req.setData(reqData);

        observable = RetrofitManager.builder().getService().findStudentByClassId(Req);
        cb = dcRsp -> {
            String jsonStudentInfo = new Gson().toJson(dcRsp.getData());
            listStudent = DcJsonHelper.getDataArray(jsonStudentInfo, StudentInfo.class);
            // An empty result shows the empty layout but leaves the adapter's earlier rows in
            // place.
            if (listStudent.size() != 0) {
                adapter.setNewData(listStudent);
                statusLayoutManager.showSuccessLayout();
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
            case R.id.btn_select:
                // The picker opens with both columns, starting at the last confirmed positions.
                showPicker("选择班级", true);
                break;
        }
    }
}
