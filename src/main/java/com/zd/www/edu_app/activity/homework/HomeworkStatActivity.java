/*
 * Homework statistics screen. On start it fetches the filter options (grades, year-terms,
 * statistic dimensions), preselects the first year-term and dimension, and opens a bottom filter
 * popup. The popup writes its choices straight into the activity's bean fields; submitting it
 * calls getList, which puts those ids into the shared Req object and shows the returned rows or
 * the empty layout. Each request follows BaseActivity's pattern: assign observable and cb, then
 * call startRequest. Tapping parts of a row lists the students who submitted or were corrected, or
 * opens HomeworkList4StatActivity with that row's homework list as JSON.
 */
package com.zd.www.edu_app.activity.homework;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.HomeworkStatAdapter;
import com.zd.www.edu_app.bean.HomeworkStat;
import com.zd.www.edu_app.bean.HomeworkStatParams;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class HomeworkStatActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private List<HomeworkStat> listStat;
    private HomeworkStatAdapter adapter;

    //筛选弹窗Data
    private List<HomeworkStatParams.YearTermListBean> listYearTerm;
    private List<HomeworkStatParams.SearchTypeListBean> listType;
    private List<HomeworkStatParams.GradeListBean> listGrade;
    /**
     * The selected filter values; null means nothing is chosen, and gradeBean is only kept while
     * the dimension id is 2.
     */
    private HomeworkStatParams.YearTermListBean yearTermBean;
    private HomeworkStatParams.SearchTypeListBean typeBean;
    private HomeworkStatParams.GradeListBean gradeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_homework_stat);
        setTitle("作业统计");
        initView();
        initData();
    }

    private void initData() {
        getParams_2();
    }

    //获取筛选参数(年级、学年学期、统计维度), 然后弹出筛选框
    private void getParams_2() {
        // Req is sent as it stands here; getList sets its data later.
        observable = RetrofitManager.builder()
                .getService().homeworkStatisticsParamsNew(Req);
        cb = rsp -> {
            // Round-trips the untyped response data through a JSON string to bind it to
            // HomeworkStatParams.
            HomeworkStatParams params = JSON.parseObject(JSON.toJSONString(rsp.getData()), HomeworkStatParams.class);
            listGrade = params.getGradeList();
            listYearTerm = params.getYearTermList();
            // Defaults to the first entry only when the list is non-empty; no grade is
            // preselected, so the grade row starts with no value.
            if (ValidateUtil.isListValid(listYearTerm))
                yearTermBean = listYearTerm.get(0);
            listType = params.getSearchTypeList();
            if (ValidateUtil.isListValid(listType))
                typeBean = listType.get(0);
            // The popup opens only after the lists and defaults are filled, since it reads them in
            // its onCreate.
            showFilter();
        };
        startRequest(true);
    }

    private void getList() {
        JSONObject object = new JSONObject();
        // Unselected values go in as null. For example, dimension id 2 with grade id 5 sends
        // searchType 2 and gradeId 5, while any other dimension sends gradeId null, because
        // selectType clears gradeBean.
        object.put("searchType", typeBean == null ? null : typeBean.getId());
        object.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        object.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        object.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        // Overwrites the shared request body, so each call sends only the current selections.
        Req.setData(object);
        observable = RetrofitManager.builder()
                .getService().homeworkStatisticsNew(Req);
        cb = rsp -> {
            listStat = JSON.parseArray(JSON.toJSONString(rsp.getData()), HomeworkStat.class);
            // On a null or empty result the empty layout is shown instead of calling setNewData.
            if (ValidateUtil.isListValid(listStat))
                adapter.setNewData(listStat);
            else statusLayoutManager.showEmptyLayout();
        };
        startRequest(false);
    }

    private void initView() {
        // Registers the activity itself, so taps reach the onClick override below.
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new HomeworkStatAdapter(this,
                R.layout.item_homework_stat, listStat);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.setOnItemChildClickListener((adapters, view, position) -> {
            // listStat is the list last given to setNewData, so the position lines up with the
            // row.
            HomeworkStat stat = listStat.get(position);
            String[] items;
            switch (view.getId()) {
                case R.id.ll_commit:
                    List<HomeworkStat.CommitStuListBean> commitStuList = stat.getCommitStuList();
                    if (ValidateUtil.isListValid(commitStuList)) {
                        // The names are shown with position -1 and a null callback, so nothing
                        // handles a selection here.
                        items = DataHandleUtil.list2StringArray(commitStuList);
                        SelectorUtil.showSingleSelector(context, "已提交人员名单", items, null, -1, true, null);
                    }
                    break;
                case R.id.ll_correct:
                    List<HomeworkStat.CheckedStuListBean> checkedStuList = stat.getCheckedStuList();
                    if (ValidateUtil.isListValid(checkedStuList)) {
                        items = DataHandleUtil.list2StringArray(checkedStuList);
                        SelectorUtil.showSingleSelector(context, "已批改人员名单", items, null, -1, true, null);
                    }
                    break;
                case R.id.ll_homework:
                    // Opens the list screen only when this row has homework.
                    if (ValidateUtil.isListValid(stat.getHomeworkVoList())) {
                        Intent intent = new Intent(context, HomeworkList4StatActivity.class);
                        // Serialized here and parsed back as HomeworkVoListBean by
                        // HomeworkList4StatActivity.
                        intent.putExtra("list_json", JSON.toJSONString(stat.getHomeworkVoList()));
                        intent.putExtra("title", stat.getRelationName() + "的作业列表");
                        startActivity(intent);
                    }
                    break;
            }
        });
        adapter.isFirstOnly(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the filter button is checked.
        super.onClick(v);
        if (v.getId() == R.id.btn_filter)
            showFilter();
    }

    private void showFilter() {
        // A new popup is built each time, so its onCreate reads the current selections.
        UiUtils.showCustomPopup(context, new FilterPopup());
    }

    /**
     * Inner class, so it reads and writes the outer activity's lists and selected beans directly.
     */
    public class FilterPopup extends BottomPopupView {

        private TextView tvYearTerm, tvType, tvGrade;
        private LinearLayout llGrade;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_homework_stat_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            tvYearTerm = findViewById(R.id.tv_year_term);
            // Shows empty text when there is no selection; the submit check relies on this empty
            // text.
            tvYearTerm.setText(yearTermBean == null ? "" : yearTermBean.getYearTermText());
            tvYearTerm.setOnClickListener(v -> selectYearTerm());
            tvType = findViewById(R.id.tv_type);
            tvType.setText(typeBean == null ? "" : typeBean.getName());
            tvType.setOnClickListener(v -> selectType());
            llGrade = findViewById(R.id.ll_grade);
            tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setOnClickListener(v -> selectGrade());
            // The grade row is made visible only when a grade is already chosen.
            if (gradeBean != null) {
                llGrade.setVisibility(View.VISIBLE);
                tvGrade.setText(gradeBean.getName());
            }
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Validation looks at the displayed text, not the beans; grade is not required.
                if (TextUtils.isEmpty(tvYearTerm.getText()))
                    UiUtils.showInfo(getActivity().context, "请先选择学年学期");
                else if (TextUtils.isEmpty(tvType.getText()))
                    UiUtils.showInfo(getActivity().context, "请先选择统计维度");
                else {
                    dismiss();
                    // Starts the statistics request with the selections the popup stored in the
                    // activity.
                    getActivity().getList();
                }
            });
        }

        private void selectYearTerm() {
            if (ValidateUtil.isListValid(listYearTerm)) {
                String[] items = DataHandleUtil.list2StringArray(listYearTerm);
                // Matches the current label against the items to mark the current choice in the
                // selector.
                int checkedPosition = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择学年学期", items, null, checkedPosition, true, (which, text) -> {
                    // which indexes listYearTerm, the same order used to build items.
                    getActivity().yearTermBean = getActivity().listYearTerm.get(which);
                    tvYearTerm.setText(text);
                });
            } else {
                UiUtils.showInfo(context, "查无学年学期");
            }
        }

        private void selectType() {
            if (ValidateUtil.isListValid(listType)) {
                String[] items = DataHandleUtil.list2StringArray(listType);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择统计维度", items, null, checkedPosition, true, (which, text) -> {
                    getActivity().typeBean = getActivity().listType.get(which);
                    tvType.setText(text);
                    // Only dimension id 2 shows the grade row; choosing any other id hides it and
                    // clears gradeBean and its label, so a stale grade is never sent.
                    llGrade.setVisibility(getActivity().typeBean.getId() == 2 ? View.VISIBLE : View.GONE);
                    if (getActivity().typeBean.getId() != 2) {
                        getActivity().gradeBean = null;
                        tvGrade.setText("");
                    }
                });
            } else {
                UiUtils.showInfo(context, "查无维度");
            }
        }

        private void selectGrade() {
            if (ValidateUtil.isListValid(listGrade)) {
                String[] items = DataHandleUtil.list2StringArray(listGrade);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择年级", items, null, checkedPosition, true, (which, text) -> {
                    // Stores the chosen grade in the activity, where getList reads it as gradeId.
                    getActivity().gradeBean = getActivity().listGrade.get(which);
                    tvGrade.setText(text);
                });
            } else {
                UiUtils.showInfo(context, "查无年级");
            }
        }

        /**
         * Gives the lambdas the outer instance so they can reach its private fields.
         */
        private HomeworkStatActivity getActivity() {
            return HomeworkStatActivity.this;
        }
    }
}
