/*
 * Shows the student's elective course scores, optionally filtered by school year and term. The
 * first load sends no filter; the term list is fetched only when the right-hand icon is first
 * tapped, and every choice in the picker stores its year and term and reloads the scores. A year
 * of -1 marks the unfiltered state, both as the starting value and as the "全部" entry put at the
 * head of the term list.
 */
package com.zd.www.edu_app.activity.optional_course;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.OptionalCourseScoreAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectScoreInfo;
import com.zd.www.edu_app.bean.GradeTermInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 学生端-选修课-选修课成绩
 */
public class OptionalCourseScoreActivity extends BaseActivity {

    private RecyclerView mRecyclerView;

    private OptionalCourseScoreAdapter adapter;

    /**
     * Given to the adapter at creation; each response replaces the field and reaches the adapter
     * through setNewData.
     */
    private List<ElectScoreInfo> listScore = new ArrayList<>();
    private List<GradeTermInfo> listTerm = new ArrayList<>();
    /**
     * -1 means no filter; the fetch then leaves Req's data null.
     */
    private Integer schoolYear = -1;
    private Integer schoolTerm = -1;
    private int termPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_score);
        setRightIcon(R.mipmap.ic_term);
        initView();
        initData();
    }

    private void initView() {
        setTitle("选修课成绩查询");
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getOptionalCourseScore();
    }

    /**
     * 获取选修课成绩
     */
    private void getOptionalCourseScore() {
        // When the year is -1, Req carries no year/term object, as on the first load. Otherwise
        // the chosen pair is sent.
        Req.setData(null);
        if (schoolYear != -1) {
            JSONObject object = new JSONObject();
            object.put("schoolYear", schoolYear);
            object.put("schoolTerm", schoolTerm);
            Req.setData(object);
        }

        observable = RetrofitManager.builder().getService().findElectivesScoreForStu(Req);
        cb = rsp -> {
            // The parsed list replaces the field, and the adapter gets it through setNewData
            // rather than through the list it was built with.
            listScore = JSON.parseArray(JSON.toJSONString(rsp.getData()), ElectScoreInfo.class);
            if (ValidateUtil.isListValid(listScore)) {
                adapter.setNewData(listScore);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OptionalCourseScoreAdapter(this, R.layout.item_optional_course_score, listScore);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取学年学期
     */
    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().getYearTermByStu(Req);
        cb = rsp -> {
            List<GradeTermInfo> list = DcJsonHelper.getDataArray(rsp.getData(), GradeTermInfo.class);
            // The "全部" entry is added before the fetched terms so index 0, the picker's starting
            // position, stands for the unfiltered load that ran on start.
            GradeTermInfo info = new GradeTermInfo();
            info.setYearTermText("全部");
            info.setSchoolYear(-1);
            info.setSchoolTerm(-1);
            listTerm.add(info);
            listTerm.addAll(list);
            // The picker opens as soon as terms arrive, so the first tap needs no second one.
            selectTerm();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // Terms are fetched lazily: the first tap loads them and getYearTerm opens the
                // picker itself; later taps reuse the loaded list.
                if (ValidateUtil.isListValid(listTerm)) {
                    selectTerm();
                } else {
                    getYearTerm();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 学年学期选择
     */
    private void selectTerm() {
        String[] terms = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择学年学期", terms, null, termPosition, false, (position, item) -> {
            // Choosing "全部" sets both values back to -1, so the next request drops the filter.
            termPosition = position;
            schoolYear = listTerm.get(termPosition).getSchoolYear();
            schoolTerm = listTerm.get(termPosition).getSchoolTerm();
            getOptionalCourseScore();
        });
    }
}
