/*
 * Shows a student's elective scores, either for all terms or for one school year and term picked
 * from a list. The first load runs right away with no chosen term. The term list is fetched only
 * on the first tap of the right-hand button and then reused. Choosing an entry sets schoolYear,
 * schoolTerm and termPosition and calls getOptionalCourseScore again with those filters.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.OptionalCourseScoreAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ElectScoreInfo;
import com.zd.www.edu_app.bean.GradeTermInfo;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 学生选修班成绩查询页面
 */
public class OptionalCourseScoreActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private OptionalCourseScoreAdapter adapter;

    private List<ElectScoreInfo> listScore = new ArrayList<>();

    private List<GradeTermInfo> listTerm = new ArrayList<>();
    /**
     * -1 stands for no specific year or term, which is the value the "全部" entry carries.
     */
    private Integer schoolYear = -1;
    private Integer schoolTerm = -1;
    private int termPosition = 0;//标述选择学年学期器停留位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_optional_course_score);
        setRightText("选择学年学期");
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
     * The request data is only set once an entry is picked, so the first load goes out with the Req
     * data as it already stands.
     */
    private void getOptionalCourseScore(){
        // A real term sends both filters. Picking "全部" at index 0 sends an empty object instead,
        // which clears any filter set by an earlier pick.
        if(schoolYear!=-1){
            JSONObject jo=new JSONObject();
            jo.put("schoolYear",schoolYear);
            jo.put("schoolTerm",schoolTerm);
            Req.setData(jo);
        }else if(termPosition==0&&ValidateUtil.isListValid(listTerm)){
            Req.setData(new JSONObject());
        }
        observable= RetrofitManager.builder().getService().findElectivesScoreForStu(Req);
        cb=dcRsp -> {
            String json=JSON.toJSONString(dcRsp.getData());
            listScore=JSON.parseArray(json,ElectScoreInfo.class);
            // An empty result shows the empty layout without resetting the adapter.
            if(ValidateUtil.isListValid(listScore)){
                adapter.setNewData(listScore);
            }else {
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
        adapter.setOnItemClickListener((adapter, view, position) -> {

        });

        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_right) {
            // The term list is fetched only while it is empty, so the "全部" entry below is added
            // once.
            if (ValidateUtil.isListValid(listTerm)) {
                selectTerm();
            } else {
                getYearTerm();
            }
        }
    }

    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().getYearTermByStu(Req);
        cb = dcRsp -> {
            List<GradeTermInfo> list = DcJsonHelper.getDataArray(dcRsp.getData(), GradeTermInfo.class);
            // A synthetic first entry with -1 year and term lets the user go back to all scores;
            // e.g. server terms [T1, T2] become [全部, T1, T2], and choosing index 0 sets schoolYear
            // to -1.
            GradeTermInfo all = new GradeTermInfo();
            all.setYearTermText("全部");
            all.setSchoolYear(-1);
            all.setSchoolTerm(-1);
            listTerm.add(all);
            listTerm.addAll(list);
            selectTerm();
        };
        startRequest(true);
    }

    private void selectTerm() {
        // The picker opens on the index chosen last time.
        UiUtils.showSingleOptionPicker(context, "请选择学年学期", termPosition, listTerm, (options1, options2, options3, v) -> {
            termPosition = options1;
            schoolYear = listTerm.get(options1).getSchoolYear();
            schoolTerm = listTerm.get(options1).getSchoolTerm();
            getOptionalCourseScore();
        });
    }
}
