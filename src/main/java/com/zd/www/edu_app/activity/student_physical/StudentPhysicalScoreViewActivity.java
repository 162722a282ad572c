/*
 * Shows a paged, sortable table of student fitness-test scores, filtered by grade, class, school
 * term and student name. Startup loads the filter options, then the project list that decides both
 * the extra table columns and the sort choices, then the first page of scores. Each server call
 * writes its parameters into the shared Req object, stores the call and its callback in the
 * inherited observable and cb fields, and then calls startRequest. Tapping a row opens either the
 * student's evaluation or their report, depending on the row's has_evaluation flag.
 */
package com.zd.www.edu_app.activity.student_physical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.List;

/*
*体育—学生体质测试成绩查看
* */
public class StudentPhysicalScoreViewActivity extends BaseActivity {
    /**
     * llButton holds the filter and sort buttons. It is hidden when the user gets no grades and so
     * cannot view anything.
     */
    private LinearLayout llTableContainer, llButton;

    private LockTableView tableView;

    /**
     * The next page to request. A value of 1 means a fresh query: the accumulated rows are cleared
     * and the table is built anew.
     */
    private int currentPage = 1;//当前页

    /**
     * Rows from every page loaded so far, in display order. A tapped row's position is used as an
     * index into this array.
     */
    private JSONArray ja = new JSONArray();

    /**
     * Projects offered for the current grade, class and school year. They add one column per field
     * (test-date fields left out) and supply sort options for the required and score fields.
     */
    public static List<PhysicalProject> availableProjects;

    //筛选条件
    private List<Grade> grades;
    private List<Clazz> classList;
    private List<SchoolYearTerm> termList;
    /**
     * The current filter choices. FilterPopup changes them directly and puts them back if it is
     * closed without confirming.
     */
    private Grade gradeBean;
    private Clazz classBean;
    private SchoolYearTerm termBean;
    private String stuName;

    //排序
    private List<IdNameBean> sortOptions;
    /**
     * The chosen sort, or null. When it is null, getData sends no sortName or sortOrder.
     */
    private IdNameBean sortBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_two_button);

        setTitle("学生体质测试成绩查看");

        initView();

        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        llButton = findViewById(R.id.ll_button);

        // Both buttons are handled in onClick: btn_main opens the filter popup and btn_sub opens
        // the sort chooser.
        findViewById(R.id.btn_main).setOnClickListener(this);

        Button btnRight = findViewById(R.id.btn_sub);
        btnRight.setText("排序");
        btnRight.setOnClickListener(this);
    }

    private void initData() {
        getOptionData();
    }

    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getParams4PhysicalScoreView(Req);
        cb = rsp -> {
            // The first grade becomes the default. Its class and term lists are read next, so they
            // must be ready before the project lookup runs.
            grades = JSONUtils.getList(rsp.getData(), "grades", Grade.class);
            if (ValidateUtil.isListValid(grades)) {
                gradeBean = grades.get(0);

                // The popup is not open yet, so there are no text views to update.
                getClassAndTermOption(null, null);

                // This must run after getClassAndTermOption, because it reads classBean and
                // termBean for its request.
                getAvailableProjects();
            } else {
                UiUtils.setViewGroupEmpty(context, llTableContainer, "抱歉,您无权限查看");
                llButton.setVisibility(View.GONE);
            }
        };
        startRequest(true);
    }

    //获取配置的可查询项目
    private void getAvailableProjects() {
        // Only grade, class and school year are sent here. The term and the student name do not
        // affect which projects are offered.
        JSONObject data = new JSONObject();
        data.put("gradeId", gradeBean.getId());
        data.put("classId", classBean == null ? null : classBean.getId());
        data.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getProjectSel(Req);
        cb = rsp -> {
            availableProjects = JSONUtils.toList4Values(rsp, PhysicalProject.class);

            // The sort list is rebuilt for each new project set, so an earlier choice could name a
            // field that no longer exists. Clearing it avoids that.
            sortBean = null;
            sortOptions = new ArrayList<>();
            if (ValidateUtil.isListValid(availableProjects)) {
                IdNameBean sortItemAsc = new IdNameBean();
                sortItemAsc.setName("总原始分 - 从低到高");
                sortItemAsc.setSortOrder("asc");
                sortItemAsc.setSortName("total_score");
                // Total score ascending and descending always come first, but only when at least
                // one project exists. With no projects the list stays empty and the sort button
                // reports there is nothing to sort.
                sortOptions.add(sortItemAsc);

                IdNameBean sortItem = new IdNameBean();
                sortItem.setName("总原始分 - 从高到低");
                sortItem.setSortOrder("desc");
                sortItem.setSortName("total_score");
                sortOptions.add(sortItem);

                for (PhysicalProject availableProject : availableProjects) {
                    List<PhysicalProject.FieldsBean> fields = availableProject.getFields();
                    if (ValidateUtil.isListValid(fields)) {
                        for (PhysicalProject.FieldsBean field : fields) {
                            String fieldField = field.getField();
                            // Test-date fields are never sortable. The same suffix check leaves
                            // them out of the table columns.
                            if (fieldField.endsWith("_test_date")) {
                                continue;
                            }
                            // A field qualifies if it is required or its name contains "_score".
                            // Each one adds an ascending and a descending entry. For example, two
                            // projects with three qualifying fields each give 2 + 2×6 = 14
                            // options.
                            if (field.isRequired() || fieldField.contains("_score")) {
                                IdNameBean sortItemAsc0 = new IdNameBean();
                                sortItemAsc0.setName(field.getFieldName() + " - 从低到高");
                                sortItemAsc0.setSortOrder("asc");
                                sortItemAsc0.setSortName(field.getField());
                                sortOptions.add(sortItemAsc0);

                                IdNameBean sortItem0 = new IdNameBean();
                                sortItem0.setName(field.getFieldName() + " - 从高到低");
                                sortItem0.setSortOrder("desc");
                                sortItem0.setSortName(field.getField());
                                sortOptions.add(sortItem0);
                            }
                        }
                    }
                }
            }

            // Loading the first page is chained here, so a filter change always fetches projects
            // before scores.
            refreshData();
        };
        startRequest(true);
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        // The server pages at 50 rows. currentPage moves forward only after a page comes back with
        // rows.
        data.put("pageSize", 50);
        data.put("gradeId", gradeBean.getId());
        data.put("classId", classBean == null ? null : classBean.getId());
        data.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        data.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        data.put("stuName", stuName);
        if (sortBean != null) {
            data.put("sortName", sortBean.getSortName());
            data.put("sortOrder", sortBean.getSortOrder());
        }
        Req.setData(data);
        observable = RetrofitManager.builder().getService().pyhsicalScoreViewList(Req);
        cb = rsp -> {
            // Serializing and parsing again turns whatever object getData returns into a fastjson
            // JSONObject, so "rows" can be read as a JSONArray.
            JSONObject dataRsp = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            JSONArray jaRows = dataRsp.getJSONArray("rows");
            if (ValidateUtil.isJaValid(jaRows)) {
                // Page 1 replaces the earlier rows. Later pages append, so the table always shows
                // every page loaded so far.
                if (currentPage == 1) ja.clear();
                ja.addAll(jaRows);

                ArrayList<ArrayList<String>> tableData = generateTableData();
                if (currentPage == 1) {
                    // On the first page the table is created with a row-click handler that looks
                    // up the row in ja, and a load-more handler that calls getData again for
                    // currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 4, llTableContainer,
                            tableData,
                            position -> selectOperation((JSONObject) ja.get(position)),
                            () -> getData());
                } else {
                    // After a later page arrives, the load-more state is completed with false and
                    // the table gets the full, rebuilt data set.
                    TableUtils.completeTableView(tableView, false);

                    tableView.setTableDatas(tableData);
                }

                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page completes the
                // load-more state with true instead.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    TableUtils.completeTableView(tableView, true);
                }
            }
        };
        // The flag passed is false for the first page and true for later pages.
        startRequest(currentPage != 1);
    }

    private void selectOperation(JSONObject jo) {
        // A missing has_evaluation counts the same as false. Those rows only get a confirm prompt
        // for the report.
        Boolean hasEvaluation = jo.getBoolean("has_evaluation");
        if (hasEvaluation != null && hasEvaluation) {
            SelectorUtil.showSingleSelector(context, "请选择操作", new String[]{"查看评价", "查看报告"}, null, -1, false, (select, item) -> {
                switch (select) {
                    case 0:
                        viewEvaluation(jo);
                        break;
                    case 1:
                        Intent intent = new Intent(context, StuPhysicalReportActivity.class);
                        // The report screen is opened with the student's name and id under the
                        // keys stuName and stuId.
                        intent.putExtra("stuName", jo.getString("student_name"));
                        intent.putExtra("stuId", jo.getInteger("student_id"));
                        startActivity(intent);
                        break;
                }
            });
        } else {
            String stuName = jo.getString("student_name");
            UiUtils.showConfirmPopup(context, "是否查看【" + stuName + "】的报告?", () -> {
                Intent intent = new Intent(context, StuPhysicalReportActivity.class);
                intent.putExtra("stuName", stuName);
                intent.putExtra("stuId", jo.getInteger("student_id"));
                startActivity(intent);
            });
        }
    }

    private void viewEvaluation(JSONObject jo) {
        JSONObject data = new JSONObject();
        // The evaluation is looked up by the row's own id, not by student_id.
        data.put("id", jo.getInteger("id"));
        Req.setData(data);
        observable = RetrofitManager.builder().getService().getEvaluation(Req);
        cb = rsp -> {
            List<String> titles = JSONUtils.getList(rsp.getData(), "title", String.class);
            List<String> contents = JSONUtils.getList(rsp.getData(), "data", String.class);
            // Nothing is shown unless both the title list and the content list are non-empty.
            if (ValidateUtil.isListValid(contents) && ValidateUtil.isListValid(titles)) {
                List<TitleContentBean> evaluations = new ArrayList<>();
                // Titles and contents are paired by index, and the loop runs once per title.
                for (int i = 0; i < titles.size(); i++) {
                    evaluations.add(new TitleContentBean(titles.get(i), contents.get(i)));
                }

                UiUtils.showCustomPopup(context, new BottomListPopup(context, jo.getString("student_name") + "的评价内容", evaluations));
            } else {
                UiUtils.showKnowPopup(context, "查无评价");
            }
        };
        startRequest(true);
    }

    /**
     * Row 0 is the header. Each entry of ja then gives one data row, in the same order, so table
     * rows line up with row positions.
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();

        //标题
        ArrayList<String> headerRow = new ArrayList<>();
        tableData.add(headerRow);
        headerRow.add("姓名");
        headerRow.add("性别");
        headerRow.add("班级");
        headerRow.add("座号");
        headerRow.add("总原始分");
        headerRow.add("加分");
        headerRow.add("总等级");
        headerRow.add("评价");
        // One extra column is added per project field, with the project text and the field name on
        // separate lines.
        if (ValidateUtil.isListValid(availableProjects)) {
            for (PhysicalProject availableProject : availableProjects) {
                List<PhysicalProject.FieldsBean> fields = availableProject.getFields();
                if (!ValidateUtil.isListValid(fields)) continue;
                for (PhysicalProject.FieldsBean field : fields) {
                    String fieldField = field.getField();
                    if (fieldField.endsWith("_test_date")) {
                        continue;
                    }
                    headerRow.add(availableProject.getText() + "\n" + field.getFieldName());
                }
            }
        }
        for (int i = 0; i < ja.size(); i++) {
            JSONObject jo = (JSONObject) ja.get(i);
            ArrayList<String> row = new ArrayList<>();
            row.add(StringUtils.insertLineFeedNew(jo.getString("student_name"), 3));
            row.add(jo.getString("sex_text"));
            row.add(jo.getString("class_name"));
            row.add(jo.getString("seat_no"));
            row.add(jo.getString("total_score"));
            row.add(jo.getString("total_score_addition"));
            row.add(jo.getString("total_level"));
            // getBooleanValue gives false when the key is missing, so such rows show "-".
            row.add(jo.getBooleanValue("has_evaluation") ? "有" : "-");

            // The same project loop and the same test-date skip are used as for the header, which
            // keeps each value under its own column.
            if (ValidateUtil.isListValid(availableProjects)) {
                for (PhysicalProject availableProject : availableProjects) {
                    List<PhysicalProject.FieldsBean> fields = availableProject.getFields();
                    if (!ValidateUtil.isListValid(fields)) continue;
                    for (PhysicalProject.FieldsBean field : fields) {
                        String fieldField = field.getField();
                        if (fieldField.endsWith("_test_date")) {
                            continue;
                        }
                        // Each project column is filled by looking up the field's own key in the
                        // row.
                        row.add(jo.getString(field.getField()));
                    }
                }
            }

            tableData.add(row);
        }
        return tableData;
    }

    private String getIntegerValue(Integer value) {
        return value == null ? "-" : value + "";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn_main) {
            //筛选
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (v.getId() == R.id.btn_sub) {
            //排序
            selSort();
        }
    }

    //排序
    private void selSort() {
        // sortOptions is null before the projects load and empty when there are no projects. Both
        // cases end here.
        if (!ValidateUtil.isListValid(sortOptions)) {
            UiUtils.showKnowPopup(context, "查无可排序项");
            return;
        }
        String[] optionItems = DataHandleUtil.list2StringArray(sortOptions);
        // The current sort is matched by its display name. An empty name is passed when no sort is
        // set.
        int checkedPosition = SelectorUtil.getCheckedPosition(sortBean == null ? "" : sortBean.getName(), optionItems);
        SelectorUtil.showSingleSelector(context, "请选择排序方式", optionItems, null, checkedPosition, true, (position, item) -> {
            sortBean = sortOptions.get(position);
            // A new sort restarts from page 1.
            refreshData();
        });
    }

    private void getClassAndTermOption(TextView tvClass, TextView tvTerm) {
        // Called at startup and whenever the grade changes. It resets the class to the grade's
        // first class and the term to the grade's selected term.
        classList = gradeBean.getClassList();
        if (!ValidateUtil.isListValid(classList)) {
            classList = new ArrayList<>();
            // A grade with no classes gets a single "全部" entry with a null id. This keeps
            // classBean non-null and sends classId as null.
            classList.add(new Clazz("全部", null));
        }
        classBean = classList.get(0);

        if (tvClass != null) tvClass.setText(classBean.getClass_name());

        termList = gradeBean.getTermList();
        // The first term flagged as selected becomes termBean. If none is flagged, termBean keeps
        // its earlier value.
        if (ValidateUtil.isListValid(termList)) {
            for (SchoolYearTerm term : termList) {
                if (term.isSelected()) {
                    termBean = term;
                    break;
                }
            }
        } else {
            termBean = null;
        }

        if (tvTerm != null) tvTerm.setText(termBean == null ? "" : termBean.getYearTermText());
    }

    /**
     * Edits the filter fields in place while it is open. Confirming keeps the edits and reloads
     * the data; any other dismissal restores the values captured when the popup was created.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvGrade, tvClass, tvTerm;
        private EditText etStuName;
        private LinearLayout llContent;
        /**
         * These snapshots are taken once, when the popup object is constructed, before the user
         * can change anything.
         */
        private final Grade savedGrade = gradeBean;
        private final Clazz savedClass = classBean;
        private final SchoolYearTerm savedTerm = termBean;
        private final List<Clazz> savedClassList = classList;
        private final List<SchoolYearTerm> savedTermList = termList;
        private boolean confirmed;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // confirmed is set before dismiss, so onDismiss keeps the new values. The student name
            // is read only here, so it changes only on confirm.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                stuName = etStuName.getText().toString();
                confirmed = true;
                dismiss();
                // This reloads the projects, which rebuilds the sort options and then refreshes
                // from page 1.
                getAvailableProjects();
            });

            tvGrade = JUtil.getTextView(context, llContent, "年级", gradeBean.getName(), false, () -> {
                String[] itemArray = DataHandleUtil.list2StringArray(grades);
                int i = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), itemArray);
                SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, i, true, (position, item) -> {
                    tvGrade.setText(item);
                    gradeBean = grades.get(position);

                    // A new grade replaces the class and term lists and their current values, and
                    // updates both text views.
                    getClassAndTermOption(tvClass, tvTerm);
                });
            });

            tvClass = JUtil.getTextView(context, llContent, "班级", classBean.getClass_name(), false,
                    () -> {
                        String[] itemArray = DataHandleUtil.list2StringArray(classList);
                        int i = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), itemArray);
                        SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, i, true, (position, item) -> {
                            tvClass.setText(item);
                            classBean = classList.get(position);
                        });
                    });

            tvTerm = JUtil.getTextView(context, llContent, "学年学期", termBean == null ? "" : termBean.getYearTermText(), false,
                    () -> {
                        if (ValidateUtil.isListValid(termList)) {
                            String[] itemArray = DataHandleUtil.list2StringArray(termList);
                            int i = SelectorUtil.getCheckedPosition(tvTerm.getText().toString(), itemArray);
                            SelectorUtil.showSingleSelector(context, "请选择", itemArray, null, i, true, (position, item) -> {
                                tvTerm.setText(item);
                                termBean = termList.get(position);
                            });
                        } else {
                            UiUtils.showInfo(context, "查无数据");
                        }
                    });

            // Pre-filled with the last confirmed name.
            etStuName = JUtil.getEditText(context, llContent, "学生姓名", stuName, false);
        }

        @Override
        protected void onDismiss() {
            super.onDismiss();
            // When the popup closes without confirming, the grade, class, term and their lists
            // return to the snapshots. This undoes grade changes that replaced the class and term
            // lists.
            if (!confirmed) {
                gradeBean = savedGrade;
                classBean = savedClass;
                termBean = savedTerm;
                classList = savedClassList;
                termList = savedTermList;
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    private void refreshData() {
        currentPage = 1;

        // Clearing the no-more state lets load-more work again after an earlier query reached its
        // last page.
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);

        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any screen started from here that returns RESULT_OK triggers a reload from page 1 with
        // the current filters and sort.
        if (resultCode == RESULT_OK) refreshData();
    }
}
