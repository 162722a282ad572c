/*
 * Lets a teacher browse students' scores in a paged list, filtered by grade, class and school
 * year/term and by a name search. Startup fetches all filter options once, picks the first grade,
 * derives that grade's classes and year/term entries, then loads page 1. Any filter change or
 * search goes through refreshList, which resets to page 1, while scrolling to the bottom calls
 * getList for the next page. Both requests fill the inherited Req, observable and cb fields before
 * calling startRequest. Tapping a student opens StuScoreActivity with that student and the current
 * grade.
 */
package com.zd.www.edu_app.activity.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.asset.AssetTableActivity;
import com.zd.www.edu_app.adapter.TeacherQueryStuScoreAdapter;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.StuBean;
import com.zd.www.edu_app.bean.StuScoreParams;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherQueryStuScoreActivity extends BaseActivity {

    private EditText etSearch;
    private TeacherQueryStuScoreAdapter adapter;
    /**
     * Single list backing the adapter: getList clears it when page 1 arrives and appends every
     * later page.
     */
    List<StuBean> listStu = new ArrayList<>();

    private List<IdNameBean> listCourse;
    private List<StuScoreParams.GradeListBean> listGrade;
    /**
     * The *All lists keep entries for every grade; listClass and listYearTerm hold only those
     * matching gradeBean and are rebuilt whenever the grade changes.
     */
    private List<StuScoreParams.ClassListBean> listClassAll,listClass;
    private List<StuScoreParams.YearTermListBean> listYearTermAll,listYearTerm;

    /**
     * Current selections sent as filters; classBean is null when the grade has no classes.
     */
    private StuScoreParams.GradeListBean gradeBean;
    private StuScoreParams.ClassListBean classBean;
    private StuScoreParams.YearTermListBean yearTermBean;

    /**
     * Next page to request; starts at 1 and advances only after a non-empty page arrives.
     */
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_teacher_query_stu_score);
        setTitle("查看学生成绩");
        setRightIcon(R.mipmap.ic_more);

        initView();
        initData();
    }

    private void initView() {
        initSearch();
        initButton();

        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so reloading from the top happens only through refreshList.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getList());

    }

    private void refreshList(){
        currentPage=1;
        // Re-enables load-more after an earlier empty page marked the end of the data.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void initSearch() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        etSearch = findViewById(R.id.et_search);
    }

    private void initButton() {
        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.btn_class).setOnClickListener(this);
        findViewById(R.id.btn_year_term).setOnClickListener(this);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TeacherQueryStuScoreAdapter(this, R.layout.item_teacher_query_stu_score, listStu);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter. isFirstOnly(true);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            // Indexes listStu directly because the adapter was built on this same list.
            StuBean bean=listStu.get(position);

            Intent intent=new Intent(context,StuScoreActivity.class);
            intent.putExtra("stuId",bean.getId());
            intent.putExtra("stuName",bean.getName());
            intent.putExtra("gradeId",gradeBean.getId());
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
        getParams_2();
    }

    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getParams4TeacherQueryStuScore(Req);
        cb= res->{
            // The generic payload is serialised and parsed again to map it onto StuScoreParams.
            StuScoreParams data = JSON.parseObject(JSON.toJSONString(res.getData()), StuScoreParams.class);

            listCourse=data.getCourseList();
            listClassAll=data.getClassList();
            listGrade=data.getGradeList();
            listYearTermAll=data.getYearTermList();

            // With no grades nothing can be filtered, so the empty layout is shown and no list
            // request is made.
            if (ValidateUtil.isListValid(listGrade)){
                gradeBean=listGrade.get(0);
                listClass=getClassListByGrade();
                classBean=listClass.isEmpty()?null:listClass.get(0);
                listYearTerm=getYearTermListByGrade();
                // get(0) cannot fail because getYearTermListByGrade always inserts the "全部" entry
                // first.
                yearTermBean=listYearTerm.get(0);
                getList();
            }else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    // The first entry ("all") carries no year or term, so no filter is applied
    private List<StuScoreParams.YearTermListBean> getYearTermListByGrade() {
        // Example: entries for grades 1, 2, 1 with grade 1 selected give "全部" followed by the two
        // grade-1 entries in their original order.
        List<StuScoreParams.YearTermListBean> list=new ArrayList<>();
        list.add( new StuScoreParams.YearTermListBean(null,null,"全部"));
        if (ValidateUtil.isListValid(listYearTermAll))
            for(StuScoreParams.YearTermListBean bean:listYearTermAll)
                if (bean.getGradeId()==gradeBean.getId()) list.add(bean);
        return list;
    }

    private List<StuScoreParams.ClassListBean> getClassListByGrade() {
        List<StuScoreParams.ClassListBean> list=new ArrayList<>();
        if (ValidateUtil.isListValid(listClassAll)){
            for (StuScoreParams.ClassListBean classListBean : listClassAll) {
                // Unlike the year/term list there is no "all" entry, so the result can be empty.
                if (classListBean.getGrade_id() == gradeBean.getId())   list.add(classListBean);
            }
        }
        return list;
    }

    public void getList() {
        JSONObject object=new JSONObject();
        // Page size is fixed at 30; pageNum is the page this call fetches.
        object.put("pageSize",30);
        object.put("pageNum",currentPage);
        // A missing selection is sent as null rather than left out of the request.
        object.put("gradeId",gradeBean==null?null:gradeBean.getId());
        object.put("classId",classBean==null?null:classBean.getId());
        object.put("schoolYear",yearTermBean==null?null:yearTermBean.getSchoolYear());
        object.put("schoolTerm",yearTermBean==null?null:yearTermBean.getSchoolTerm());
        // The search text is read at request time, so it applies to load-more pages as well as
        // page 1.
        object.put("stuName",etSearch.getText().toString());

        // Req is reused across requests, so its data is overwritten by each call.
        Req.setData(object);

        observable =RetrofitManager.builder().getService().teacherQueryStuScoreList(Req);
        cb= res->{
            List<StuBean> data = JSON.parseArray(JSON.toJSONString(res.getData()),StuBean.class);
            if (ValidateUtil.isListValid(data)){
                // Page 1 replaces earlier results (e.g. after a filter change); later pages
                // append.
                if (currentPage==1)  listStu.clear();
                listStu.addAll(data);
                adapter.setNewData(listStu);
                // Incremented only here, so an empty response leaves the page number unchanged.
                currentPage++;
            }else {
                // An empty first page means no matches at all; an empty later page means the end,
                // which stops further load-more calls.
                if (currentPage==1) statusLayoutManager.showEmptyLayout();
                else    refreshLayout.setNoMoreData(true);
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_search:
                // Search restarts from page 1 using the current text and filters.
                refreshList();
                break;
            case R.id.btn_grade:
                selectGrade();
                break;
            case R.id.btn_class:
                selectClass();
                break;
            case R.id.btn_year_term:
                selectYearTerm();
                break;
            case R.id.iv_clear:
                // Clearing the text does not reload; the next search or filter change does.
                etSearch.setText("");
                break;
            // The "more" icon set in onCreate opens the popup menu below.
            case R.id.iv_right:
                showMore();
                break;
        }
    }
    private void showMore() {
        List<String> list=new ArrayList<>();
        // The single menu entry; the switch below matches on this exact text.
        list.add("查看学生成绩项评价");

        new XPopup.Builder(context).atView(ivRight)
                .offsetY(-2)
                .asAttachList(DataHandleUtil.list2StringArray(list),
                        null, (position, text) -> {
                    // The intent's target is replaced by setClass before it is started.
                    Intent intent=new Intent(context,AssetTableActivity.class);
                    switch (text){
                        case "查看学生成绩项评价":
                            intent.setClass(context,ViewStuScoreCommentActivity.class);
                            startActivity(intent);
                            break;
                        default:break;
                    }
                })
                .show();

    }

    private void selectClass() {
        if (!ValidateUtil.isListValid(listClass)){
            UiUtils.showInfo(context,"查无班级");
            return;
        }
        String[] a= DataHandleUtil.list2StringArray(listClass);

        // Preselects the current class by name, or nothing when no class is chosen.
        int select= SelectorUtil.getCheckedPosition(classBean==null?"": classBean.getClass_name(),a);

        SelectorUtil.showSingleSelector(context,"请选择讨班级",a,null,select
                ,true,(position, text) -> {
                    // Only the class changes; grade and year/term selections are kept.
                    classBean=listClass.get(position);
                    refreshList();
                });
    }

    private void selectGrade() {
        if (!ValidateUtil.isListValid(listGrade)){
            UiUtils.showInfo(context,"查无年级");
            return;
        }
        String[] a= DataHandleUtil.list2StringArray(listGrade);

        // gradeBean is non-null here, since getParams_2 sets it whenever listGrade is valid.
        int select= SelectorUtil.getCheckedPosition(gradeBean.getGrade_name(),a);

        SelectorUtil.showSingleSelector(context,"请选择年级",a,null,select
                ,true,(position, text) -> {
                    // Changing grade resets class to the grade's first class and year/term to
                    // "全部", because the old choices belong to the previous grade.
                    gradeBean=listGrade.get(position);
                    listClass=getClassListByGrade();
                    classBean=listClass.isEmpty()?null:listClass.get(0);
                    listYearTerm=getYearTermListByGrade();
                    yearTermBean=listYearTerm.get(0);

                    refreshList();
                });
    }

    private void selectYearTerm() {
        if (!ValidateUtil.isListValid(listYearTerm)){
            UiUtils.showInfo(context,"查无学年学期");
            return;
        }
        String[] a= DataHandleUtil.list2StringArray(listYearTerm);

        // The year/term label is matched against the selector strings to find the preselected row.
        int select= SelectorUtil.getCheckedPosition(yearTermBean==null?"": yearTermBean.getYearTermText(),a);

        SelectorUtil.showSingleSelector(context,"请选择学年学期",a,null,select
                ,true,(position, text) -> {
                    // Choosing "全部" sends null year and term, so no year/term filter is applied.
                    yearTermBean=listYearTerm.get(position);

                    refreshList();
                });
    }

}
