/*
 * Lists a student's score projects in a table filtered by school year and term, score type and
 * project type, and opens score details for one project. At startup the filter options are
 * fetched, 全部 entries are prepended and selected, and then the table is loaded. Each selector
 * change updates one filter and reloads the table with the other filters unchanged. Tapping a row
 * asks for confirmation, fetches that project's scores and hands them to TableActivity as JSON.
 * All three requests share the inherited Req, observable and cb fields, and each method fills
 * these in just before calling startRequest.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gyf.barlibrary.ImmersionBar;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.TableActivity;
import com.zd.www.edu_app.bean.MyselfScore;
import com.zd.www.edu_app.bean.ScoreOption4Stu;
import com.zd.www.edu_app.bean.ScoreProject;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ScoreQuery4StuOverallProfileFragment extends BaseFragment {
    private int stuId;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private List<ScoreOption4Stu.YearTermsBean> listYearTerm;
    /**
     * Current selection for each filter. Each selection is an element of its matching list, and
     * getList reads all three selections on every reload.
     */
    private ScoreOption4Stu.YearTermsBean yearTermsBean;
    private List<ScoreOption4Stu.ScoresTypesBean> listScoreType;
    private ScoreOption4Stu.ScoresTypesBean scoresTypesBean;
    private List<ScoreOption4Stu.ProjectTypesBean> listProjectType;
    private ScoreOption4Stu.ProjectTypesBean projectTypesBean;
    /**
     * Rows of the current table. Row clicks index into this list, and each successful list request
     * replaces it along with the table.
     */
    private List<ScoreProject> listScoreProject;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_score_query_4_stu_overall_profile, container, false);
        ImmersionBar.setTitleBar(getActivity(), root.findViewById(R.id.layout_top_bar));
        initData();
        initView(root);
        return root;
    }

    private void initView(View root) {
        root.findViewById(R.id.btn_term).setOnClickListener(this);
        root.findViewById(R.id.btn_score_type).setOnClickListener(this);
        root.findViewById(R.id.btn_project_type).setOnClickListener(this);

        llTableContainer = root.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        stuId = getArguments().getInt("student_id");
        getOption();
    }

    /******************************************************************************************************
     * 选项
     ******************************************************************************************************/
    private void getOption() {
        JSONObject req = new JSONObject();
        req.put("student_id", stuId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().findScoresTypeAndProjectTypeAndYearTerm4StuOverallProfile(Req);
        cb = data -> {
            ScoreOption4Stu option = JSON.parseObject(JSON.toJSONString(data.getData()), ScoreOption4Stu.class);
            // A null option payload shows the empty state, and no table request is made.
            if (option != null) {
                listYearTerm = option.getYearTerms();
                // 全部 is prepended to year terms only when the server returned some. Otherwise
                // yearTermsBean stays null, and the list request sends a null school year and
                // term.
                if (ValidateUtil.isListValid(listYearTerm)) {
                    listYearTerm.add(0, new ScoreOption4Stu.YearTermsBean("全部"));
                    yearTermsBean = listYearTerm.get(0);
                }

                listScoreType = option.getScoresTypes();
                // Unlike year terms, score types and project types always get a 全部 entry with id
                // or value 0, even from an empty list. Their selectors therefore always have at
                // least one choice once the options load.
                if (!ValidateUtil.isListValid(listScoreType)) {
                    listScoreType = new ArrayList<>();
                }
                listScoreType.add(0, new ScoreOption4Stu.ScoresTypesBean("全部", 0));
                scoresTypesBean = listScoreType.get(0);

                listProjectType = option.getProjectTypes();
                if (!ValidateUtil.isListValid(listProjectType)) {
                    listProjectType = new ArrayList<>();
                }
                listProjectType.add(0, new ScoreOption4Stu.ProjectTypesBean("全部", 0));
                projectTypesBean = listProjectType.get(0);

                // The table is requested only after all three default selections are set, so the
                // first request already carries every filter.
                getList();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /******************************************************************************************************
     * 列表
     ******************************************************************************************************/
    private void getList() {
        JSONObject req = new JSONObject();
        req.put("student_id", stuId);
        // Each filter is taken from the current selection. An unset selection is sent as null,
        // while a selected 全部 score type or project type sends 0.
        req.put("schoolYear", yearTermsBean == null ? null : yearTermsBean.getSchoolYear());
        req.put("schoolTerm", yearTermsBean == null ? null : yearTermsBean.getSchoolTerm());
        req.put("scoresTypeId", scoresTypesBean == null ? null : scoresTypesBean.getId());
        req.put("projectType", projectTypesBean == null ? null : projectTypesBean.getValue());
        Req.setData(req);
        observable = RetrofitManager.builder().getService().stuScoresList4StuOverallProfile(Req);
        cb = data -> {
            listScoreProject = JSONUtils.toList4Values(data, ScoreProject.class);
            if (ValidateUtil.isListValid(listScoreProject)) {
                // The click handler maps the row position back to listScoreProject and asks for
                // confirmation before fetching that project's scores.
                tableView = TableUtils.initTableViewWithClick(context, llTableContainer, TableUtils.generateScoreProjectTableData(listScoreProject), (position -> {
                    UiUtils.showConfirmPopup(context, "是否查看本人成绩？", () -> {
                        viewStuScore(listScoreProject.get(position));
                    });
                }));
            } else {
                // No rows shows the empty layout that initStatusLayout attached to the same
                // container.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void viewStuScore(ScoreProject project) {
        JSONObject req = new JSONObject();
        req.put("projectId", project.getId());
        // Details are requested for the tapped project together with the same student id used for
        // the list.
        req.put("student_id", stuId);
        Req.setData(req);
        observable = RetrofitManager.builder().getService().stuScoreView4StuOverallProfile(Req);
        cb = data -> {
            List<MyselfScore> list = JSONUtils.toList4Values(data, MyselfScore.class);
            if (ValidateUtil.isListValid(list)) {
                Intent intent = new Intent(context, TableActivity.class);
                // The score list is turned into table data and passed to TableActivity as a JSON
                // string in the Intent, with the title 成绩详情.
                intent.putExtra("json", JSON.toJSONString(DataHandleUtil.generateMyselfScoreTableData(list)));
                intent.putExtra("title", "成绩详情");
                startActivityForResult(intent, 0);
            } else {
                // An empty result only shows a message, and no screen is opened.
                UiUtils.showInfo(context, "查无成绩");
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_term:
                selectYearTerm();
                break;
            case R.id.btn_score_type:
                selectScoreType();
                break;
            case R.id.btn_project_type:
                selectProjectType();
                break;
        }
    }

    /******************************************************************************************************
     * 学年学期选择
     ******************************************************************************************************/
    private void selectYearTerm() {
        // Before the options load, or when the server returned no terms, only the 查无学年学期 message
        // is shown.
        if (ValidateUtil.isListValid(listYearTerm)) {
            String[] items = DataHandleUtil.list2StringArray(listYearTerm);
            // Preselects by the current year-term text. A choice replaces yearTermsBean and
            // reloads the table.
            int index = SelectorUtil.getCheckedPosition(yearTermsBean == null ? "" : yearTermsBean.getYearTermText(), items);
            SelectorUtil.showSingleSelector(context, "请选择学年学期", items, null, index, true, (which, itemText) -> {
                yearTermsBean = listYearTerm.get(which);
                getList();
            });
        } else {
            UiUtils.showInfo(context, "查无学年学期");
        }
    }

    /******************************************************************************************************
     * 成绩类型选择
     ******************************************************************************************************/
    private void selectScoreType() {
        if (ValidateUtil.isListValid(listScoreType)) {
            String[] items = DataHandleUtil.list2StringArray(listScoreType);
            // Matching is by type_name. Choosing 全部 sets scoresTypeId back to 0 on the next
            // reload.
            int index = SelectorUtil.getCheckedPosition(scoresTypesBean == null ? "" : scoresTypesBean.getType_name(), items);
            SelectorUtil.showSingleSelector(context, "请选择成绩类型", items, null, index, true, (which, itemText) -> {
                scoresTypesBean = listScoreType.get(which);
                getList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    /******************************************************************************************************
     * 项目类型选择
     ******************************************************************************************************/
    private void selectProjectType() {
        if (ValidateUtil.isListValid(listProjectType)) {
            String[] items = DataHandleUtil.list2StringArray(listProjectType);
            // Matching is by getText. The chosen entry's value is sent as projectType when the
            // table reloads.
            int index = SelectorUtil.getCheckedPosition(projectTypesBean == null ? "" : projectTypesBean.getText(), items);
            SelectorUtil.showSingleSelector(context, "请选择项目类型", items, null, index, true, (which, itemText) -> {
                projectTypesBean = listProjectType.get(which);
                getList();
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }
}
