package com.zd.www.edu_app.activity.score;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.StuScoreCommentListItem;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 查看学生成绩项评价
 */
public class ViewStuScoreCommentActivity extends BaseActivity {
    private List<Grade> grades;
    private Grade grade;
    private List<Clazz> clazzes;
    private Clazz clazz;
    private SchoolYearTerm term;
    private List<IdNameBean> projects;
    private IdNameBean project;
    private String stuName;
    private List<Column> cols;
    private SmartTable smartTable;
    private int page = 1;
    private boolean lastPage;
    /**
     * Holds only the current page. Row clicks index into it, so it must stay in step with the rows
     * shown in the table.
     */
    List<StuScoreCommentListItem> list = new ArrayList<>();
    /**
     * Column headers. The order must match the order in which getData adds cells to each row.
     */
    List<String> names = new ArrayList<String>(){
        {
            add("学生姓名");add("班级");add("班级座号");add("性别");add("成绩项目");add("家长评价意见");add("班主任评价意见");
        }
    };
    private List<SchoolYearTerm> terms = new ArrayList<>();
    private boolean isClassMaster;
    private Button btn_comment;
    /**
     * An id of null means no status filter. getData sends it as a null "status".
     */
    private List<IdNameBean> statuses = new ArrayList<IdNameBean>(){
        {
            add(new IdNameBean(null,"全部"));add(new IdNameBean(1,"已反馈"));add(new IdNameBean(2,"未反馈"));
        }
    };
    IdNameBean status = statuses.get(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_smarttable);
        setTitle("查看学生成绩项评价");
        ViewStuScoreCommentActivity activity = this;
        // position is relative to the current page, which is why it indexes list directly.
        cols = SmartTableUtil.getCols(names, position -> {
            StuScoreCommentListItem item = list.get(position);
            UiUtils.showConfirmPopup(context, "查看" + item.getStudentName() + "的评价详情?", () -> {
                Intent intent = new Intent(context, StuScoreCommentDetailActivity.class);
                intent.putExtra("stuId",item.getStudentId());
                intent.putExtra("projectId",item.getProjectId());
                activity.startActivity(intent);
            });
        }, null);
        // page never goes below 1, and it never advances once the server has reported the last
        // page.
        smartTable = SmartTableUtil.initSmartTable(context,()->{
            if (page == 1){
                UiUtils.showKnowPopup(context,"当前已经是第一页,无法再往前了");
                return;
            }
            activity.page--;
            activity.getData();
        },() -> {
            if (lastPage){
                UiUtils.showKnowPopup(context,"当前已经是最后一页了,无法再往后了");
                return;
            }
            activity.page++;
            activity.getData();
        },null,() -> {
            UiUtils.showCustomPopup(context,new FilterPopup());
        });
        // After marking succeeds, the current page is reloaded so the feedback status shown is up
        // to date.
        findViewById(R.id.btn_comment).setOnClickListener(view -> {
            UiUtils.showConfirmPopup(context,"确定标志全部未反馈评价为‘已阅’?",()->{
                NetUtils.request(context,"/scores/viewStuScores/saveDefaultTeacherComment",null,map->{
                    UiUtils.showSuccess(context,"操作成功");
                    activity.getData();
                });
            });
        });
        initStatusLayout(smartTable);
        initData();
    }

    private void initData() {
        getOptionData();
    }

    private void getOptionData() {
        ViewStuScoreCommentActivity activity = this;
        String url = "/scores/viewStuScores";
        NetUtils.request(context, url, null, map -> {
            activity.grades = NetUtils.getListFromMap(map, "gradeClassList", Grade.class);
            activity.isClassMaster = (boolean) map.get("isClassMaster");
            btn_comment = activity.findViewById(R.id.btn_comment);
            // The bulk-mark button is shown only to class masters.
            if (!isClassMaster){
                btn_comment.setVisibility(View.GONE);
            }
            // Defaults are chosen and the first page loaded only when at least one grade exists.
            // Otherwise no list request is made.
            if (ValidateUtil.isListValid(grades)){
                activity.grade = grades.get(0);
                // The popup has not been built yet, so there are no views to update.
                getClassAndTermAndProject(null,null,null);
                // This runs before the project request answers, so project may still be null here.
                // getData sends a null projectId in that case.
                activity.getData();
            }
        });
    }

    /**
     * Requires grade and term to be set. The "全部" term sends a null year and term.
     */
    void getProjectDatas(TextView tvProject){
        Map<String,Object> params = new HashMap<>();
        params.put("gradeId",grade.getId());
        params.put("schoolYear",term.getSchoolYear());
        params.put("schoolTerm",term.getSchoolTerm());
        ViewStuScoreCommentActivity activity = this;
        NetUtils.request(context,"/scores/viewStuScores/selProject",params,map->{
            activity.projects = NetUtils.getListFromMap(map, "list",IdNameBean.class);
            // "全部" is always put first, so projects is never empty and the project selection
            // resets to all.
            if (ValidateUtil.isListValid(projects)){
                projects.add(0,new IdNameBean(null,"全部"));
            }else{
                projects = new ArrayList<>();
                projects.add(new IdNameBean(null,"全部"));
            }
            project = projects.get(0);
            if (tvProject != null){
                tvProject.setText(project.getName());
            }
        });
    }

    /**
     * Switching grade resets everything below it. Class goes to the grade's first class (or null
     * if it has none), term goes to "全部", and project goes to "全部" once the request answers.
     */
    private void getClassAndTermAndProject(TextView tvClass, TextView tvTerm, TextView tvProject) {
        clazzes = grade.getClassList();
        if (ValidateUtil.isListValid(clazzes)){
            clazz = clazzes.get(0);
        }else{
            clazz = null;
        }
        if (tvClass != null){
            tvClass.setText(clazz == null ? "" : clazz.getClass_name());
        }
        terms.clear();
        terms = grade.getTermList();
        if (ValidateUtil.isListValid(terms)){
            terms.add(0,new SchoolYearTerm("全部",null,null));
        }else{
            terms = new ArrayList<>();
            terms.add(new SchoolYearTerm("全部",null,null));
        }
        // The default term is "全部", whose null year and term mean no term filter.
        term = terms.get(0);
        if (tvTerm != null){
            tvTerm.setText(term.getYearTermText());
        }
        getProjectDatas(tvProject);
    }

    /**
     * Any null filter is sent as null, meaning that filter is not applied. Pages hold 20 rows, and
     * page numbers start at 1.
     */
    private void getData() {
        Map<String,Object> params = new HashMap<>();
        params.put("status", status.getId());
        params.put("projectId", project == null ? null : project.getId());
        params.put("stuName",stuName);
        params.put("gradeId", grade.getId());
        params.put("classId", clazz == null ? null : clazz.getId());
        params.put("schoolYear", term == null ? null : term.getSchoolYear());
        params.put("schoolTerm",term == null ? null : term.getSchoolTerm());
        params.put("pageSize", 20);
        params.put("pageNumber", page);
        ViewStuScoreCommentActivity activity = this;
        String url = "/scores/viewStuScores/findScoresCommentList";
        NetUtils.request(context, url, params, map -> {
            lastPage = NetUtils.isLastPage(map);
            // list is replaced even when the page is empty, so stale items can never be clicked.
            list = NetUtils.getListInPage(map, StuScoreCommentListItem.class);
            if (ValidateUtil.isListValid(list)) {
                List<List<String>> rows = new ArrayList<>();
                ArrayList<String> mRow;
                for (StuScoreCommentListItem slcl: list){
                    mRow = new ArrayList<>();
                    mRow.add(slcl.getStudentName());
                    mRow.add(slcl.getGradeClassName());
                    mRow.add(slcl.getSeatNo());
                    mRow.add(slcl.getSex());
                    mRow.add(slcl.getProjectName());
                    mRow.add(StringUtils.insertLinefeedAndEllipsis(slcl.getParentComment(),2, 7));
                    mRow.add(StringUtils.insertLinefeedAndEllipsis(slcl.getTeacherComment(),2, 7));
                    rows.add(mRow);
                }
                List rowsWithoutTrim = SmartTableUtil.getRowsWithoutTrim(rows);
                TableData tableData = new TableData<>("表格名", rowsWithoutTrim, activity.cols);
                activity.smartTable.setTableData(tableData);
                activity.statusLayoutManager.showSuccessLayout();
            }else {
                // With no rows, the empty layout replaces the table. The previous table data is
                // left in place behind it.
                activity.statusLayoutManager.showEmptyLayout();
            }
        });
    }

    /**
     * Filters have changed, so paging restarts from the first page.
     */
    void refreshDatas(){
        page = 1;
        lastPage = false;
        getData();
    }

    /**
     * Selections are written to the activity's fields as soon as they are picked, but data is
     * reloaded only on confirm. If the popup is dismissed without confirming, the new filters stay
     * in place and apply to the next load.
     */
    public class FilterPopup extends BottomPopupView{
        private LinearLayout llPopup;
        private TextView tvGrade;
        private TextView tvClass;
        private TextView tvYearTerm;
        private TextView tvProject;
        private TextView tvStatus;
        private EditText etStuName;

        public FilterPopup(){
            super(ViewStuScoreCommentActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(this,"请检索","确定",()->{
                // The name is taken as typed. An empty field is sent as an empty string, not as
                // null.
                outer().stuName = popup.etStuName.getText().toString();
                dismiss();
                outer().refreshDatas();
            });
            tvGrade = JUtil.getTextView(context,llPopup,"年级", grade == null ? "" : grade.getName(),false,()->{
                if (ValidateUtil.isListValid(outer().grades)){
                    String[] array = DataHandleUtil.list2StringArray(outer().grades);
                    // Preselects the entry whose text matches the value currently shown.
                    int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(),array);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", array, null,position,true,(integer, s) -> {
                        tvGrade.setText(s);
                        outer().grade = grades.get(integer);
                        // Class, term and project depend on the grade, so all three are reset and
                        // their views refreshed.
                        outer().getClassAndTermAndProject(tvClass ,tvYearTerm,tvProject);
                    });
                }else{
                    UiUtils.showInfo(outer().context,"查无数据");
                }
            });
            tvClass = JUtil.getTextView(context,llPopup,"班级",clazz == null ? "" : clazz.getClass_name(),false,()->{
                if (ValidateUtil.isListValid(outer().clazzes)){
                    String[] array = DataHandleUtil.list2StringArray(outer().clazzes);
                    int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(),array);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", array, null,position,true,(integer, s) -> {
                        tvClass.setText(s);
                        outer().clazz = clazzes.get(integer);
                    });
                }else{
                    UiUtils.showInfo(outer().context,"查无数据");
                }
            });
            tvYearTerm = JUtil.getTextView(context,llPopup,"学年学期",term == null ? "" : term.getYearTermText(),false,()->{
                if (ValidateUtil.isListValid(outer().terms)){
                    String[] array = DataHandleUtil.list2StringArray(outer().terms);
                    int position = SelectorUtil.getCheckedPosition(tvYearTerm.getText().toString(),array);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", array, null,position,true,(integer, s) -> {
                        tvYearTerm.setText(s);
                        outer().term = terms.get(integer);
                        // Projects depend on the term, so they are refetched and the project is
                        // reset to "全部".
                        outer().getProjectDatas(tvProject);
                    });
                }else{
                    UiUtils.showInfo(outer().context,"查无数据");
                }
            });
            tvProject = JUtil.getTextView(context,llPopup,"成绩项目",project == null ? "" : project.getName(),false,()->{
                if (ValidateUtil.isListValid(outer().projects)){
                    String[] array = DataHandleUtil.list2StringArray(outer().projects);
                    int position = SelectorUtil.getCheckedPosition(tvProject.getText().toString(),array);
                    SelectorUtil.showSingleSelector(outer().context, "请选择", array, null,position,true,(integer, s) -> {
                        tvProject.setText(s);
                        outer().project = projects.get(integer);
                    });
                }else{
                    UiUtils.showInfo(outer().context,"查无数据");
                }
            });
            tvStatus = JUtil.getTextView(context,llPopup,"状态",status.getName(),false,()->{
                String[] array = DataHandleUtil.list2StringArray(outer().statuses);
                int position = SelectorUtil.getCheckedPosition(tvStatus.getText().toString(),array);
                SelectorUtil.showSingleSelector(outer().context, "请选择", array, null,position,true,(integer, s) -> {
                    tvStatus.setText(s);
                    outer().status = statuses.get(integer);
                });
            });
            etStuName = JUtil.getEditText(context,llPopup,"学生姓名",stuName,false);
        }

        /**
         * Gives the lambdas an explicit reference to the activity's fields, which are otherwise
         * shadowed by popup members such as context.
         */
        private ViewStuScoreCommentActivity outer(){
            return ViewStuScoreCommentActivity.this;
        }
    }
}
