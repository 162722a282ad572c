/*
 * Lets a teacher browse score projects filtered by grade, term, score type and project type, and
 * open any project's score table. Each filter is held in a field; choosing a value in a selector
 * dialog updates that field and calls getScoreList, which rebuilds the request from all current
 * filters, so the filters combine. Requests use state shared with the base class: Req, observable,
 * cb and cbError are set first, and then startRequest runs them. Score types are fetched on the
 * first tap of their button, while grades and terms come from BaseInfo.
 */
package com.zd.www.edu_app.activity.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ScoreListAdapter;
import com.zd.www.edu_app.bean.BaseInfo;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.GradeBean;
import com.zd.www.edu_app.bean.GradeTermInfo;
import com.zd.www.edu_app.bean.ScoreProject;
import com.zd.www.edu_app.bean.ScoreType;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherQueryScoreStatActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ScoreListAdapter adapter;

    /**
     * Holds the list last passed to the adapter. Each response replaces it, so item-click
     * positions index the rows currently shown.
     */
    private List<ScoreProject> listScore;

    private List<ScoreType> listScoreType = new ArrayList<>();
    private ScoreType scoreTypeBean;

    private List<GradeBean> grades = new ArrayList<>();
    private GradeBean gradeBean;

    private List<GradeTermInfo> terms;
    private GradeTermInfo termBean;

    private List<String> listProjectType;
    private Integer projectType;//项目类别:1.学校  2.年级  3.班级

    private int gradePosition = 0;//年级默认“全部”
    private int termPosition = 0;//学期默认“全部”

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_teacher_query_score_stat);
        setTitle("成绩统计查询");

        // initView comes first because initRecyclerView assigns mRecyclerView before
        // initStatusLayout receives it, and the adapter must exist before a response calls
        // setNewData.
        initView();
        initData();
    }

    private void initView() {
        initButton();
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initButton() {
        findViewById(R.id.btn_grade).setOnClickListener(this);
        findViewById(R.id.btn_term).setOnClickListener(this);
        findViewById(R.id.btn_score_type).setOnClickListener(this);
        findViewById(R.id.btn_project_type).setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        listScore = new ArrayList<>();
        adapter = new ScoreListAdapter(this, R.layout.item_score_list, listScore);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter1, view, position) -> {
            ScoreProject sp = listScore.get(position);
            Intent intent = new Intent(context, ScoreTableActivity.class);
            intent.putExtra("projectName", sp.getProject_name());
            intent.putExtra("projectId", sp.getId());
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_grade:
                selectGrade();
                break;
            case R.id.btn_term:
                selectTerm();
                break;
            case R.id.btn_score_type:
                // listScoreType stays empty until a fetch returns types, so each tap fetches again
                // until one succeeds; after that, the cached list is reused.
                if (ValidateUtil.isListValid(listScoreType)) {
                    selectScoreType();
                } else {
                    getScoreType();
                }
                break;
            case R.id.btn_project_type:
                selectProjectType();
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Option data must be set before the first query, because getScoreList reads scoreTypeBean
        // without a null check. As a result, the first query runs with every filter at "全部".
        initOptionData();
        getScoreList();
    }

    private void initOptionData() {
        //初始化年级
        if (ValidateUtil.isListValid(BaseInfo.gradeInfo)) {
            // The "全部" grade has a null id and sits at index 0, so gradeId is sent as null by
            // default. It is inserted into the local copy, not into BaseInfo.gradeInfo.
            grades.addAll(BaseInfo.gradeInfo);
            grades.add(0, new GradeBean(null, "全部"));
            gradeBean = grades.get(0);
        }

        //初始化学期
        if (gradeBean != null) {
            // With "全部" selected, this asks BaseInfo for terms under a null grade id. termBean
            // stays null, so no school year or term is sent until one is picked.
            terms = BaseInfo.getTermListNew(gradeBean.getId());
            terms.add(0, new GradeTermInfo("全部", null, null));
        }

        //初始化成绩类别
        scoreTypeBean = new ScoreType(null, "全部");

        //初始化项目类别
        listProjectType = new ArrayList<>();
        listProjectType.add("全部");
        listProjectType.add("学校");
        listProjectType.add("年级");
        listProjectType.add("班级");
        projectType = null;//默认查询全部的
    }

    /**
     *  获取成绩类别
     */
    private void getScoreType() {
        observable = RetrofitManager.builder().getService().getScoreType(Req);
        cb = rsp -> {
            // The null-id "全部" entry is prepended only when the server returns at least one type,
            // and then the selector opens immediately.
            List<ScoreType> list = DcJsonHelper.getDataArray(rsp.getData(), ScoreType.class);
            if (ValidateUtil.isListValid(list)) {
                listScoreType.add(new ScoreType(null, "全部"));
                listScoreType.addAll(list);
                selectScoreType();
            } else {
                UiUtils.showInfo(context, "查无成绩类别");
            }
        };
        startRequest(true);
    }

    public void getScoreList() {
        JSONObject params = new JSONObject();
        // Every filter left at "全部" is sent as null: gradeId and scoresTypeId from their null-id
        // entries, projectType directly, and schoolYear and schoolTerm whenever termBean is null.
        params.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        params.put("scoresTypeId", scoreTypeBean.getId());
        params.put("projectType", projectType);
        params.put("schoolYear", termBean==null?null:termBean.getSchoolYear());
        params.put("schoolTerm", termBean==null?null:termBean.getSchoolTerm());
        Req.setData(params);
        observable = RetrofitManager.builder().getService().getScoreProject(Req);
        cb = rsp -> {
            listScore = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ScoreProject.class);
            if (ValidateUtil.isListValid(listScore)) {
                adapter.setNewData(listScore);
            } else {
                setEmpty();
            }
        };
        // On error, the server's prompt is shown and the list is emptied, so rows from an earlier
        // filter do not stay on screen.
        cbError = rsp -> {
            UiUtils.showError(context, rsp.getRsphead().getPrompt());
            setEmpty();
        };
        startRequest(false);
    }

    /**
     * Reuses the current list object when there is one, clears it, and shows a small empty view
     * hinting to try other filters.
     */
    private void setEmpty() {
        // the parsed list is null when the response carries no data
        if (listScore == null) {
            listScore = new ArrayList<>();
        } else {
            listScore.clear();
        }
        adapter.setNewData(listScore);
        adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "查无成绩数据\n请点击底部检索按钮选择其他项目试试"));
    }

    /**
     *  选择年级
     */
    private void selectGrade() {
        if (!ValidateUtil.isListValid(grades)) {
            UiUtils.showInfo(context, "查无年级");
            return;
        }
        String[] selectArray = DataHandleUtil.list2StringArray(grades);
        // gradeBean is non-null here, because grades is filled only in initOptionData, together
        // with gradeBean. The checked index is found by matching its name among the options.
        int checkIndex = SelectorUtil.getCheckedPosition(gradeBean.getGrade_name(), selectArray);
        SelectorUtil.showSingleSelector(context, "请选择年级", selectArray, null, checkIndex,
                true, (position, option) -> {
                    gradeBean = grades.get(position);
                    gradePosition = position;

                    // Changing grade reloads that grade's terms and resets the term filter to "全部"
                    // (position 0, termBean null), so a term from another grade is never sent.
                    // "全部" is added only when terms exist, so an empty list makes selectTerm
                    // report that there are no terms.
                    terms = BaseInfo.getTermListNew(gradeBean.getId());
                    termPosition = 0;
                    if (ValidateUtil.isListValid(terms)) {
                        terms.add(0, new GradeTermInfo("全部", null, null));
                    }
                    termBean = null;

                    getScoreList();
                });
    }

    /**
     *  选择学期
     */
    private void selectTerm() {
        if (!ValidateUtil.isListValid(terms)) {
            UiUtils.showInfo(context, "查无学期");
            return;
        }
        String[] options = DataHandleUtil.list2StringArray(terms);
        // termPosition is used directly as the checked index. It stays in range because
        // selectGrade resets it to 0 whenever terms is rebuilt.
        SelectorUtil.showSingleSelector(context, "请选择学期", options, null, termPosition,
                true, (position, option) -> {
                    termPosition = position;
                    // The term is the one shown at that position; "全部" at 0 clears the filter.
                    termBean = termPosition == 0 ? null : terms.get(termPosition);
                    getScoreList();
                });
    }

    /**
     *  选择成绩类别
     */
    private void selectScoreType() {
        String[] options = DataHandleUtil.list2StringArray(listScoreType);
        // This is reached only after listScoreType has been filled, so index 0 is "全部" and matches
        // the initial scoreTypeBean by name.
        int checkIndex = SelectorUtil.getCheckedPosition(scoreTypeBean.getType_name(), options);
        SelectorUtil.showSingleSelector(context, "请选择成绩类别", options, null, checkIndex, true, (position, option) -> {
            scoreTypeBean = listScoreType.get(position);
            getScoreList();
        });
    }

    /**
     *  选择项目类别
     */
    private void selectProjectType() {
        String[] options = DataHandleUtil.list2StringArray(listProjectType);
        SelectorUtil.showSingleSelector(context, "请选择项目类别", options, null,
                projectType == null ? 0 : projectType, true, (position, option) -> {
                    projectType = position == 0 ? null : position;
                    getScoreList();
                });
    }
}
