/*
 * Shows physical fitness test scores as a locked table that pages 50 rows at a time, with filters
 * and entry points to score input. The request chain is getOptionData, then getAvailableProjects,
 * then refreshData, then getData. The table's load-more callback calls getData again. Every
 * request writes the shared Req data, observable and cb before startRequest, so each call replaces
 * the previous request setup. FilterPopup writes its choices straight into the activity's query
 * fields and restarts the chain at getAvailableProjects. Child screens that return RESULT_OK
 * reload the table, except face recognition, which leads on to editing one student.
 */
package com.zd.www.edu_app.activity.student_physical;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.other_business.FaceRecognitionActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 学生体质测试成绩管理
 */

public class StudentPhysicalScoreManageActivity extends BaseActivity {

    /**
     * Filled from the options response; FilterPopup maps a selector index straight into this list,
     * so its order must match the array built from it.
     */
    private List<Grade> grades;
    //体测可录入的项目
    private List<PhysicalProject> availableProjects;
    //表格容器
    private LinearLayout llTableContainer;
    //班级列表
    private List<Clazz> classList;
    //学年学期列表
    private List<SchoolYearTerm> termList;
    //查询条件
    private Grade gradeBean;
    /**
     * After getClassAndTermOption this is either the grade's first class or a placeholder "全部"
     * with a null id; goInput refuses the placeholder.
     */
    private Clazz classBean;
    /**
     * Null when the selected grade has no term list; every request then sends null schoolYear and
     * schoolTerm.
     */
    private SchoolYearTerm termBean;
    private String stuName;
    private List<PhysicalProject> allProjects;
    //表格
    private LockTableView tableView;
    //查询结果
    private int currentPage = 1;
    /**
     * Holds the rows of all pages loaded so far, so the click callback can look up a row by the
     * position the table reports.
     */
    private JSONArray ja = new JSONArray();
    //有录入权限
    private boolean canInput = false;
    //有授权权限
    private boolean canAuth = false;
    private View btn;
    /**
     * Evaluated once, when the activity object is built. It decides whether the second right icon
     * appears and whether tapping it opens face recognition.
     */
    private boolean canRecognizeFace = PermissionUtil.isAuthorized(723);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);
        setTitle("学生体质测试成绩管理");
        // Set unconditionally, so setTopRightMenu always shows either the more icon or the "授权"
        // text.
        canAuth = true;//显示授权入口
        if (canRecognizeFace) {
            setSecondRightIcon(R.mipmap.ic_face_recognize_white);//有人脸识别权限后显示人脸识别入口
        }
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        // Wraps the table container so statusLayoutManager can swap in the empty layout used when
        // no grades or no rows come back.
        initStatusLayout(llTableContainer);
        btn = findViewById(R.id.btn);
        // The activity itself handles clicks; onClick dispatches on the view id.
        btn.setOnClickListener(this);
    }

    /**
     * When both flags are set, the menu is the ivRight icon, handled by showMore. Otherwise it is
     * tvRight text, and onClick's tv_right branch checks canInput before canAuth to match the
     * label.
     */
    private void setTopRightMenu() {
        if (canInput && canAuth) {
            setRightIcon(R.mipmap.ic_more);
        } else if (canAuth) {
            setRightText("授权");
        } else if (canInput) {
            setRightText("录入");
        }
    }

    private void initData() {
        getOptionData();
    }

    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getParams4StudentPhysicalHealth(Req);
        cb = rsp -> {
            grades = JSONUtils.getList(rsp.getData(), "grades", Grade.class);
            // Input rights come from whether any grade was returned; with none, the filter button
            // is hidden and nothing else is requested.
            if (ValidateUtil.isListValid(grades)) {
                canInput = true;
                gradeBean = grades.get(0);//默认第一
                // Null text views because the filter popup has not been built yet; only the class
                // and term fields are set here.
                getClassAndTermOption(null, null);//默认第一个班级，默认选中的学年学期
                allProjects = JSONUtils.getList(rsp.getData(), "projects", PhysicalProject.class);
                // Must run after getClassAndTermOption, because it reads classBean and termBean.
                getAvailableProjects();
            } else {
                btn.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
            // Runs in both branches, after canInput has been decided, so the menu reflects the
            // response.
            setTopRightMenu();
        };
        startRequest(true);
    }

    /**
     * Loads the projects open for input for the current grade, class and school year, then reloads
     * the table from page 1 so the project columns match the new list.
     */
    private void getAvailableProjects() {
        JSONObject object = new JSONObject();
        object.put("gradeId", gradeBean.getId());
        object.put("classId", classBean.getId());
        object.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getInputProjectSel(Req);
        cb = rsp -> {
            availableProjects = JSONUtils.toList4Values(rsp, PhysicalProject.class);
            refreshData();
        };
        startRequest(true);
    }

    /**
     * Requests page currentPage with the current filters. currentPage only advances after a page
     * that actually contained rows.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("pageNumber", currentPage);
        object.put("pageSize", 50);
        object.put("gradeId", gradeBean.getId());
        object.put("classId", classBean == null ? null : classBean.getId());
        object.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        object.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        object.put("stuName", stuName);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().studentPhysicalHealthScoreList(Req);
        cb = rsp -> {
            // Round-trips the response data through a JSON string so that "rows" can be read
            // whatever object type getData() returns.
            JSONArray jaRows = JSON.parseObject(JSON.toJSONString(rsp.getData())).getJSONArray("rows");
            if (ValidateUtil.isJaValid(jaRows)) {
                // Old rows are dropped only when a first page with rows arrives; if page 1 is
                // empty, ja is left as it was and the empty layout is shown.
                if (currentPage == 1) {
                    ja.clear();
                }
                ja.addAll(jaRows);
                // Rebuilds the whole table from every accumulated row, not just the new page.
                ArrayList<ArrayList<String>> tableData = generateTableData();
                //设置表格数据
                if (currentPage == 1) {//第一页，初始化表格
                    // Page 1 builds a new table inside the container. A row click asks for
                    // confirmation and opens the editor for ja's row at that position; scrolling
                    // to the end calls getData for the next page.
                    tableView = TableUtils.
                            initTableViewWithClickAndLoadMoreNew(context,
                                    llTableContainer,
                                    tableData,
                                    (pos) -> UiUtils.showConfirmPopup(context,
                                            "是否编辑该学生?",
                                            () -> {
                                                //编辑学生体测成绩
                                                JSONObject obj = ja.getJSONObject(pos);
                                                Intent intent = new Intent(context, EditStuPhysicalScoreActivity.class);
                                                intent.putExtra("stuId", obj.getInteger("student_id"));
                                                if (termBean != null) {
                                                    intent.putExtra("schoolYear", termBean.getSchoolYear());
                                                    intent.putExtra("schoolTerm", termBean.getSchoolTerm());
                                                }
                                                // Request code 123 falls into onActivityResult's
                                                // default branch, so a successful edit reloads the
                                                // table.
                                                startActivityForResult(intent, 123);
                                            }),
                                    () -> getData());
                } else {//非第一页，刷新表格数据
                    // Passing false ends the load-more state without marking the end, then the
                    // full data set replaces the table contents.
                    TableUtils.completeTableView(tableView, false);
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    // An empty later page marks the table as having no more data.
                    TableUtils.completeTableView(tableView, true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * The first row is the header: six fixed columns plus one column per project field, skipping
     * fields ending in "_test_date". Data rows walk the same projects and fields in the same
     * order, so the cells line up. For example, two projects each with a score field and a
     * test-date field give 6 + 2 = 8 columns.
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        //表头
        ArrayList<String> list = new ArrayList<>();
        tableData.add(list);
        list.add("姓名");
        list.add("性别");
        list.add("班级");
        list.add("座号");
        list.add("总分");
        list.add("总等级");
        if (ValidateUtil.isListValid(availableProjects)) {
            for (PhysicalProject project : availableProjects) {
                for (PhysicalProject.FieldsBean fieldsBean : project.getFields()) {
                    if (fieldsBean.getField().endsWith("_test_date")) {
                        continue;
                    }
                    list.add(project.getText() + "\n" + fieldsBean.getFieldName());
                }
            }
        }

        for (int i = 0; i < ja.size(); i++) {
            JSONObject jo = ja.getJSONObject(i);
            list = new ArrayList<>();
            list.add(StringUtils.insertLineFeedNew(jo.getString("student_name"), 3));
            list.add(jo.getString("sex_text"));
            list.add(jo.getString("class_name"));
            // Null seat numbers and total scores are shown as "-" through getIntegerValue; the
            // string columns are added as returned.
            list.add(getIntegerValue(jo.getInteger("seat_no")));
            list.add(getIntegerValue(jo.getInteger("total_score")));
            list.add(jo.getString("total_level"));
            if (ValidateUtil.isListValid(availableProjects)) {
                for (PhysicalProject project : availableProjects) {
                    for (PhysicalProject.FieldsBean fieldsBean : project.getFields()) {
                        if (fieldsBean.getField().endsWith("_test_date")) {
                            continue;
                        }
                        list.add(jo.getString(fieldsBean.getField()));
                    }
                }
            }
            tableData.add(list);
        }
        return tableData;
    }

    private String getIntegerValue(Integer value) {
        return value == null ? "-" : value + "";
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (view.getId() == R.id.tv_right) {
            if (canInput) {
                goInput();
            } else {
                if (canAuth) {
                    goAuth();
                }
            }
        } else if (view.getId() == R.id.iv_right) {
            if (canAuth && canInput) {
                showMore();
            }
        } else if (view.getId() == R.id.iv_right_2) {
            if (canRecognizeFace) {//人脸识别录入
                Intent intent = new Intent(context, FaceRecognitionActivity.class);
                intent.putExtra("fromOtherBusiness", true);
                // Request code 777 is handled separately in onActivityResult and does not trigger
                // a reload.
                startActivityForResult(intent, 777);
            }
        }
    }

    private void showMore() {
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(new String[]{"录入", "授权"},
                        new int[]{R.mipmap.ic_input, R.mipmap.ic_auth},
                        (position, text) -> {
                            // The cases match the labels passed to asAttachList; a label changed
                            // in one place and not the other would do nothing.
                            switch (text) {
                                case "录入":
                                    goInput();
                                    break;

                                case "授权":
                                    goAuth();
                                    break;
                            }
                        })
                .show();
    }

    private void goAuth() {
        startActivity(new Intent(context, PhysicalInputAuthActivity.class));
    }

    private void goInput() {
        // Input needs at least one available project and a concrete class; the "全部" placeholder
        // has a null id and is rejected here.
        if (!ValidateUtil.isListValid(availableProjects)) {
            UiUtils.showKnowPopup(context, "查无可录入的项目");
            return;
        }
        if (classBean == null || classBean.getId() == null) {
            UiUtils.showKnowPopup(context, "请先用底部的检索按钮选择一个具体的班级");
            return;
        }
        SelectorUtil.showMultiSelector(context, "请选择要录入的项目", availableProjects, null, (optionPickerPositions, optionPickerValues) -> {
            // An empty selection closes the picker without opening the batch screen.
            if (!ValidateUtil.isStringValid(optionPickerPositions)) return;
            Intent intent = new Intent(context, BatchEditStuPhysicalScoreActivity.class);
            // Builds "term,gradeclass"; with no term selected, grade "初一" and class "1班" this
            // gives ",初一1班".
            intent.putExtra("currentInfo", (termBean == null ? "" : termBean.getYearTermText()) + "," + gradeBean.getName() + classBean.getClass_name());
            intent.putExtra("projectValues", optionPickerPositions);
            if (termBean != null) {
                intent.putExtra("schoolYear", termBean.getSchoolYear());
                intent.putExtra("schoolTerm", termBean.getSchoolTerm());
            }
            intent.putExtra("gradeId", gradeBean.getId());
            intent.putExtra("classId", classBean.getId());
            // Request code 321 reloads the table when the batch screen returns RESULT_OK.
            startActivityForResult(intent, 321);
        });
    }

    //获取班级列表、学年学期列表
    private void getClassAndTermOption(TextView tvClass, TextView tvTerm) {
        // Choosing a grade always resets the class to its first entry. When none exist, a single
        // "全部" entry with a null id stands in, so classList is never empty.
        classList = gradeBean.getClassList();
        if (!ValidateUtil.isListValid(classList)) {
            classList = new ArrayList<>();
            classList.add(new Clazz("全部", null));
        }
        classBean = classList.get(0);
        if (tvClass != null) tvClass.setText(classBean.getClass_name());
        termList = gradeBean.getTermList();
        // Picks the first term flagged as selected. If the list has terms but none is flagged,
        // termBean keeps its earlier value.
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

    //筛选弹窗
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llContent;
        private TextView tvGrade, tvClass, tvTerm;
        private EditText etStuName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this,
                    "请检索",
                    "确定",
                    () -> {
                        // The name is stored before the reload so that getData sends it; the
                        // reload starts with getAvailableProjects, because grade, class or term
                        // may have changed.
                        getOuter().stuName = etStuName.getText().toString();
                        dismiss();
                        getOuter().getAvailableProjects();
                    });
            tvGrade = JUtil.getTextView(context,
                    llContent,
                    "年级",
                    gradeBean.getName(),
                    false,
                    () -> {
                        //选择年级
                        String[] gradeArray = DataHandleUtil.list2StringArray(getOuter().grades);
                        // Preselects the entry whose text matches the field's current text.
                        int position = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), gradeArray);
                        SelectorUtil.showSingleSelector(getOuter().context, "请选择", gradeArray, null, position, true, (o1, o2) -> {
                            tvGrade.setText(o2);
                            getOuter().gradeBean = getOuter().grades.get(o1);
                            // A new grade replaces the class and term options and writes the new
                            // defaults into the popup's text views.
                            getOuter().getClassAndTermOption(tvClass, tvTerm);
                        });
                    });
            tvClass = JUtil.getTextView(context,
                    llContent,
                    "班级",
                    classBean.getClass_name(),
                    false,
                    () -> {
                        //选择班级
                        String[] classArray = DataHandleUtil.list2StringArray(getOuter().classList);
                        int position = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), classArray);
                        SelectorUtil.showSingleSelector(getOuter().context, "请选择", classArray, null, position, true, (o1, o2) -> {
                            tvClass.setText(o2);
                            getOuter().classBean = getOuter().classList.get(o1);
                        });
                    });
            tvTerm = JUtil.getTextView(context,
                    llContent,
                    "学年学期",
                    termBean == null ? "" : termBean.getYearTermText(),
                    false,
                    () -> {
                        //选择学年学期
                        if (ValidateUtil.isListValid(getOuter().termList)) {
                            String[] termArray = DataHandleUtil.list2StringArray(getOuter().termList);
                            int position = SelectorUtil.getCheckedPosition(tvTerm.getText().toString(), termArray);
                            SelectorUtil.showSingleSelector(getOuter().context, "请选择", termArray, null, position, true, (o1, o2) -> {
                                tvTerm.setText(o2);
                                getOuter().termBean = getOuter().termList.get(o1);
                            });
                        } else {
                            UiUtils.showInfo(getOuter().context, "查无数据");
                        }
                    });
            // Prefilled with the last searched name, so reopening the popup keeps the filter.
            etStuName = JUtil.getEditText(context,
                    llContent,
                    "学生姓名",
                    stuName,
                    false);
        }

        private StudentPhysicalScoreManageActivity getOuter() {
            return StudentPhysicalScoreManageActivity.this;
        }
    }

    /**
     * Restarts paging at page 1 and clears the no-more flag so load-more works again on the
     * rebuilt table.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child screens change nothing.
        if (resultCode == RESULT_OK) {
            if (requestCode == 777) {//人脸识别完之后
                int stuId = data.getIntExtra("id", -1);
                data.getStringExtra("name");
                // -1 is the fallback when the result carries no "id".
                if (stuId != -1) {
                    // The project picker only gates navigation; the chosen positions are not
                    // passed to the edit screen, which receives only the student and term.
                    SelectorUtil.showMultiSelector(context, "请选择要录入的项目", availableProjects, null, (optionPickerPositions, optionPickerValues) -> {
                        if (!ValidateUtil.isStringValid(optionPickerPositions)) return;
                        //编辑学生体测成绩
                        Intent intent = new Intent(context, EditStuPhysicalScoreActivity.class);
                        intent.putExtra("stuId", stuId);
                        if (termBean != null) {
                            intent.putExtra("schoolYear", termBean.getSchoolYear());
                            intent.putExtra("schoolTerm", termBean.getSchoolTerm());
                        }
                        startActivityForResult(intent, 123);
                    });
                }
            } else {
                // Covers request codes 123 and 321, both of which reload the table from page 1.
                refreshData();
            }
        }
    }

}
