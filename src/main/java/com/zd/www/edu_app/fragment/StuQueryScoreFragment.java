/*
 * Shows a student's score projects, filtered by school year-term, score type and project type.
 * Loading is two chained requests through the base class's shared Req, observable and cb fields.
 * getOption fetches the three option lists, puts a "全部" entry first in each usable list and
 * selects it, and only then calls getScoreList, which sends the current selections and fills the
 * adapter. Each filter button opens a single-choice selector whose pick replaces the matching
 * selection and runs getScoreList again. Tapping a row opens the detail screen only when
 * TimeUtil.checkTime accepts the row's student view time against the current time.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.score.StuScoreDetailActivity;
import com.zd.www.edu_app.adapter.ScoreList4StuAdapter;
import com.zd.www.edu_app.bean.ScoreOption4Stu;
import com.zd.www.edu_app.bean.ScoreProject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuQueryScoreFragment extends BaseFragment {

    private RecyclerView mRecyclerView;
    private LinearLayout llButton;
    /**
     * Option lists for the three selectors, filled by getOption; the score-type and project-type
     * lists always begin with a "全部" entry once options arrive.
     */
    private List<ScoreOption4Stu.YearTermsBean> listYearTerm;
    private List<ScoreOption4Stu.ScoresTypesBean> listScoreType;
    private List<ScoreOption4Stu.ProjectTypesBean> listProjectType;
    /**
     * The current selections, each taken from the list above it. yearTermsBean stays null when no
     * year terms came back, and getScoreList then sends null year and term.
     */
    private ScoreOption4Stu.YearTermsBean yearTermsBean;
    private ScoreOption4Stu.ScoresTypesBean scoresTypesBean;
    private ScoreOption4Stu.ProjectTypesBean projectTypesBean;
    /**
     * Replaced by each score response; the item click indexes into it by adapter position.
     */
    private List<ScoreProject> listScore;
    private ScoreList4StuAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stu_query_score, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        initButton(view);
        initRecyclerView(view);
        // The status layout wraps mRecyclerView, so this must run after initRecyclerView has
        // assigned it.
        initStatusLayout(mRecyclerView);
    }

    private void initButton(View view) {
        llButton = view.findViewById(R.id.ll_button);
        view.findViewById(R.id.btn_term).setOnClickListener(this);
        view.findViewById(R.id.btn_score_type).setOnClickListener(this);
        view.findViewById(R.id.btn_project_type).setOnClickListener(this);
    }

    private void initRecyclerView(View view) {
        mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listScore is still null here; rows appear only when getScoreList calls setNewData.
        adapter = new ScoreList4StuAdapter(context, R.layout.item_score_list_4_stu, listScore);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view1, position) -> {
            ScoreProject scoreProject = listScore.get(position);
            String stuViewTime = scoreProject.getStudent_view_time();
            // The detail screen opens only if checkTime accepts the student view time against the
            // current time, both in the same "yyyy-MM-dd HH:mm:ss" format; otherwise a popup shows
            // the release time.
            if (TimeUtil.checkTime(stuViewTime, TimeUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss")) {
                Intent intent = new Intent(context, StuScoreDetailActivity.class);
                intent.putExtra("projectId", scoreProject.getId());
                startActivity(intent);
            } else {
                UiUtils.showKnowPopup(context, "当前未到成绩查看时间，\n请于" + stuViewTime + "之后查看");
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getOption();
    }

    //获取查询选项选项
    private void getOption() {
        // startRequest reads the shared observable and cb fields, so each request sets both just
        // before starting.
        observable = RetrofitManager.builder().getService().findScoresTypeAndProjectTypeAndYearTerm(Req);
        cb = rsp -> {
            // The response data is turned back into JSON text so fastjson can map it onto
            // ScoreOption4Stu.
            ScoreOption4Stu option4Stu = JSON.parseObject(JSON.toJSONString(rsp.getData()), ScoreOption4Stu.class);
            if (option4Stu != null) {
                listYearTerm = option4Stu.getYearTerms();
                // Year terms get "全部" only when the server sent a valid list; otherwise
                // yearTermsBean stays null and selectYearTerm shows "查无学年学期".
                if (ValidateUtil.isListValid(listYearTerm)) {
                    listYearTerm.add(0, new ScoreOption4Stu.YearTermsBean("全部"));
                    yearTermsBean = listYearTerm.get(0);
                }

                listScoreType = option4Stu.getScoresTypes();
                // Unlike year terms, an invalid score-type list is replaced, so "全部" is always
                // present. getScoreList reads scoresTypesBean with no null check.
                if (!ValidateUtil.isListValid(listScoreType)) {
                    listScoreType = new ArrayList<>();
                }
                listScoreType.add(0, new ScoreOption4Stu.ScoresTypesBean("全部", 0));
                scoresTypesBean = listScoreType.get(0);

                listProjectType = option4Stu.getProjectTypes();
                // Same replacement as for score types, so projectTypesBean is set before
                // getScoreList dereferences it.
                if (!ValidateUtil.isListValid(listProjectType)) {
                    listProjectType = new ArrayList<>();
                }
                listProjectType.add(0, new ScoreOption4Stu.ProjectTypesBean("全部", 0));
                projectTypesBean = listProjectType.get(0);

                // Called only after all three defaults are set, because getScoreList reads all of
                // them.
                getScoreList();
            } else {
                // With no option object the filter buttons are hidden and no score request is
                // made.
                llButton.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getScoreList() {
        //请求参数（json）
        JSONObject reqObj = new JSONObject();
        reqObj.put("scoresTypeId", scoresTypesBean.getId());
        reqObj.put("projectType", projectTypesBean.getValue());
        reqObj.put("schoolYear", yearTermsBean == null ? null : yearTermsBean.getSchoolYear());
        reqObj.put("schoolTerm", yearTermsBean == null ? null : yearTermsBean.getSchoolTerm());
        // Req is shared, so this replaces whatever data getOption sent.
        Req.setData(reqObj);
        observable = RetrofitManager.builder().getService().stuScoresList(Req);
        cb = rsp -> {
            listScore = JSONArray.parseArray(JSON.toJSONString(rsp.getData()), ScoreProject.class);
            if (ValidateUtil.isListValid(listScore)) {
                // setNewData swaps the adapter contents for the fresh list.
                adapter.setNewData(listScore);
            } else {
                // On an empty or invalid result the empty layout is shown and the adapter is not
                // given the new list.
                UiUtils.showInfo(context, "查无数据");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_term:
                //选择学年学期
                selectYearTerm();
                break;
            case R.id.btn_score_type:
                //选择成绩类型
                selectScoreType();
                break;
            case R.id.btn_project_type:
                //选择项目类型
                selectProjectType();
                break;
        }
    }

    private void selectYearTerm() {
        if (ValidateUtil.isListValid(listYearTerm)) {
            // The picked position indexes listYearTerm directly, so the array must keep list
            // order; with "全部" at index 0, picking position 0 selects all terms again.
            String[] items = DataHandleUtil.list2StringArray(listYearTerm);
            // Empty text is passed when nothing is selected yet, so the selector pre-checks by the
            // current label.
            int checkedPosition = SelectorUtil.getCheckedPosition(yearTermsBean == null ? "" : yearTermsBean.getYearTermText(), items);
            SelectorUtil.showSingleSelector(context, "请选择学年学期", items, null, checkedPosition, true, (position, text) -> {
                yearTermsBean = listYearTerm.get(position);
                getScoreList();
            });
        } else {
            UiUtils.showInfo(context, "查无学年学期");
        }
    }

    private void selectScoreType() {
        if (ValidateUtil.isListValid(listScoreType)) {
            String[] items = DataHandleUtil.list2StringArray(listScoreType);
            // Same selector pattern as selectYearTerm, keyed on the type name; a pick reloads the
            // list.
            int checkedPosition = SelectorUtil.getCheckedPosition(scoresTypesBean == null ? "" : scoresTypesBean.getType_name(), items);
            SelectorUtil.showSingleSelector(context, "请选择成绩类型", items, null, checkedPosition, true, (position, text) -> {
                scoresTypesBean = listScoreType.get(position);
                getScoreList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    private void selectProjectType() {
        if (ValidateUtil.isListValid(listProjectType)) {
            String[] items = DataHandleUtil.list2StringArray(listProjectType);
            // Same selector pattern, keyed on the project type's text; a pick reloads the list.
            int checkedPosition = SelectorUtil.getCheckedPosition(projectTypesBean == null ? "" : projectTypesBean.getText(), items);
            SelectorUtil.showSingleSelector(context, "请选择项目类型", items, null, checkedPosition, true, (position, text) -> {
                projectTypesBean = listProjectType.get(position);
                getScoreList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }
}
