/*
 * Shows one student's scores in three swipeable tabs (list, analysis, radar) once the filter
 * options they rely on have been fetched. onCreate reads the student and grade from the Intent.
 * getParams_2 then picks one of two service calls by fromStat and registers a callback that fills
 * the public fields listCourse, listYearTerm and gradeId. Only that callback calls initView, so
 * the tab pages are built after those fields hold server data. In the non-stat path the year-term
 * list is narrowed to the Intent's grade, with a leading "all" entry.
 */
package com.zd.www.edu_app.activity.score;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.StuScoreParams;
import com.zd.www.edu_app.fragment.StuScoreListFragment;
import com.zd.www.edu_app.fragment.SubjectScoreRadarFragment;
import com.zd.www.edu_app.fragment.SubjectScoreStatFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuScoreActivity extends BaseActivity {
    public String stuName;
    public int stuId;
    public int gradeId;
    private List<StuScoreParams.YearTermListBean> listYearTermAll;
    public List<StuScoreParams.YearTermListBean> listYearTerm;
    public List<IdNameBean> listCourse;
    /**
     * Chooses the request, the request body, and whether gradeId comes from the server or from the
     * Intent.
     */
    private boolean fromStat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_viewpager);

        stuName = getIntent().getStringExtra("stuName");
        stuId = getIntent().getIntExtra("stuId", -1);
        fromStat = getIntent().getBooleanExtra("fromStat", false);
        gradeId = getIntent().getIntExtra("gradeId", -1); // 未传入时为-1

        getParams_2();
    }

    private void initView() {
        String title = "";
        // A valid name gives a title like "<name>的成绩详情"; otherwise the generic title is used.
        if (ValidateUtil.isStringValid(stuName)) title = stuName + "的成绩详情";
        else title = "成绩详情";
        setTitle(title);
        FragmentPagerItems pages = FragmentPagerItems.with(context)
                .add("成绩列表", StuScoreListFragment.class)
                .add("成绩分析", SubjectScoreStatFragment.class)
                .add("综合雷达图", SubjectScoreRadarFragment.class)
                .create();
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), pages);
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(adapter);
        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        viewPagerTab.setViewPager(viewPager);
    }

    private void getParams_2() {
        if (fromStat) {
            JSONObject Req = new JSONObject();
            Req.put("stuId", stuId);
            // Only the stat path replaces the shared request's data with {stuId}; the teacher path
            // sends super.Req unchanged. The local Req shadows the inherited field, hence the
            // explicit super.
            super.Req.setData(Req);
        }
        observable = fromStat ? RetrofitManager.builder().getService().getParamsForStuView(super.Req) : RetrofitManager.builder().getService().getParams4TeacherQueryStuScore(super.Req);
        // observable and cb are both set before startRequest is called.
        cb = response -> {
            //1.获取pojo
            StuScoreParams data = JSON.parseObject(JSON.toJSONString(response.getData()), StuScoreParams.class);
            listCourse = data.getCourseList();
            //2.填充数据
            if (fromStat) {
                // In stat mode the server's grade overrides the Intent value, and its term list is
                // used as is.
                gradeId = data.getGradeId();
                listYearTerm = data.getYearTermList();
            } else {
                listYearTermAll = data.getYearTermList();
                // Teacher mode keeps the full list and filters it by the Intent's gradeId, which
                // is -1 when none was passed.
                listYearTerm = getYearTermListByGrade();
            }
            initView();
        };
        startRequest(true);
    }

    // 按年级筛选学年学期，首项为“全部”
    private List<StuScoreParams.YearTermListBean> getYearTermListByGrade() {
        // Example: gradeId 3 and terms for grades 3, 4, 3 give [全部, first grade-3 term, second
        // grade-3 term]. An invalid source or no match leaves only the placeholder, so the list is
        // never empty.
        List<StuScoreParams.YearTermListBean> list = new ArrayList<>();
        list.add(new StuScoreParams.YearTermListBean(null, null, "全部"));
        if (!ValidateUtil.isListValid(listYearTermAll)) return list;
        for (StuScoreParams.YearTermListBean yearTerm : listYearTermAll) {
            if (yearTerm.getGradeId() == gradeId) {
                list.add(yearTerm);
            }
        }
        return list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
