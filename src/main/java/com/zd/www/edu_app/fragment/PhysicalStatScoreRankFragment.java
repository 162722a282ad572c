/*
 * Shows a physical test score ranking table for one grade, class and school term, built from the
 * grade and project lists held in static fields of PhysicalStatActivity. onCreateView defaults the
 * grade to the first one, picks a class and term through getClassAndTermData, and loads page 1
 * with getData. The filter popup and the sort selector write straight into the shared selection
 * fields (gradeBean, classBean, termBean, sortBean), and each ends by calling refreshData, which
 * sends a new request with those fields.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.student_physical.PhysicalStatActivity;
import com.zd.www.edu_app.bean.Clazz;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class PhysicalStatScoreRankFragment extends BaseFragment {
    private LockTableView tableView;
    /**
     * Request page number; refreshData resets it to 1 before each reload.
     */
    private int page = 1;
    private JSONArray all = new JSONArray();

    private List<SchoolYearTerm> terms;
    private List<Grade> grades;
    private List<Clazz> classList;
    private List<PhysicalProject> projects;
    private SchoolYearTerm termBean;
    private Grade gradeBean;
    private Clazz classBean;
    /**
     * Chosen sort; while null, getData sends no sort parameters.
     */
    private IdNameBean sortBean;
    /**
     * Filled lazily by getSortOptions the first time selSort runs.
     */
    private List<IdNameBean> sortOptions = new ArrayList<>();


    private LinearLayout llTableContainer;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        initView(v);

        // These are the same list objects as PhysicalStatActivity's static fields, so edits to
        // their Grade items, such as removeAllClass, are seen by anything else holding them.
        projects = PhysicalStatActivity.projects;
        grades = PhysicalStatActivity.grades;
        removeAllClass();

        // Without grades there is nothing to query, so the empty layout is shown and no request is
        // made.
        if (ValidateUtil.isListValid(grades)) {
            gradeBean = grades.get(0);
            // Both views are null because no popup exists yet; only the fields are set here.
            getClassAndTermData(null, null);

            getData();
        } else {
            statusLayoutManager.showEmptyLayout();
        }


        return v;
    }

    /**
     * 移除各年级班级列表中的“全部”项
     */
    private void removeAllClass() {
        if (ValidateUtil.isListValid(grades)) {
            for (Grade grade : grades) {
                List<Clazz> classs = grade.getClassList();
                List<Clazz> tmpClass = new ArrayList<>();
                if (ValidateUtil.isListValid(classs)) {
                    for (Clazz clazz : classs) {
                        if (clazz.getClassName().equals("全部")) {
                            continue;
                        }
                        tmpClass.add(clazz);
                    }
                }
                // The class list is replaced even when it was null or empty, so after this every
                // grade has a non-null list without a "全部" entry.
                grade.setClassList(tmpClass);
            }
        }
    }

    /**
     * 获取可排序项
     */
    private void getSortOptions() {
        // With no projects the list stays empty, and selSort then reports that nothing can be
        // sorted.
        if (ValidateUtil.isListValid(projects)) {

            {
                // The two total-score options always come first, ascending then descending.
                IdNameBean idNameBean = new IdNameBean();
                idNameBean.setName("总原始分 - 从低到高");
                idNameBean.setSortOrder("asc");
                idNameBean.setSortName("total_score");
                sortOptions.add(idNameBean);
            }

            {
                IdNameBean idNameBean = new IdNameBean();
                idNameBean.setName("总原始分 - 从高到低");
                idNameBean.setSortOrder("desc");
                idNameBean.setSortName("total_score");
                sortOptions.add(idNameBean);
            }


            for (PhysicalProject project : projects) {
                List<PhysicalProject.FieldsBean> fields = project.getFields();
                if (ValidateUtil.isListValid(fields)) {
                    for (PhysicalProject.FieldsBean fieldsBean : fields) {
                        String field = fieldsBean.getField();
                        // 排除日期
                        if (field.endsWith("_test_date")) {
                            continue;
                        }
                        // A field is kept if it is required or its key contains "_score". For
                        // fields [x_test_date, x (required), x_score, y (optional)] the result is
                        // total asc/desc, x asc/desc, x_score asc/desc: six options.
                        if (!fieldsBean.isRequired() && !field.contains("_score")) {
                            continue;
                        }

                        // Each kept field adds an ascending and a descending option that share its
                        // field key as sortName.
                        IdNameBean idNameBean = new IdNameBean();
                        idNameBean.setName(fieldsBean.getFieldName() + " - 从低到高");
                        idNameBean.setSortOrder("asc");
                        idNameBean.setSortName(fieldsBean.getField());
                        sortOptions.add(idNameBean);

                        IdNameBean idNameBean2 = new IdNameBean();
                        idNameBean2.setName(fieldsBean.getFieldName() + " - 从高到低");
                        idNameBean2.setSortOrder("desc");
                        idNameBean2.setSortName(fieldsBean.getField());
                        sortOptions.add(idNameBean2);
                    }
                }
            }
        }
    }


    /**
     * Resets class and term whenever the grade changes, and also updates the popup labels when
     * they are passed in.
     */
    private void getClassAndTermData(TextView tvClass, TextView tvTerm) {
        classList = gradeBean.getClassList();
        if (ValidateUtil.isListValid(classList)) {
            classBean = classList.get(0);
        } else {
            classBean = null;
        }
        if (tvClass != null) {
            tvClass.setText(classBean == null ? "" : classBean.getClassName());
        }

        // A grade with a null id uses its default terms instead of its own term list.
        terms = gradeBean.getId() == null ? gradeBean.getDefaultTerms() : gradeBean.getTermList();

        // 优先选中已标记为选中的学期，否则取第一个
        if (ValidateUtil.isListValid(terms)) {
            boolean selSelectedTermSuc = false;

            for (SchoolYearTerm term : terms) {
                if (term.isSelected()) {
                    termBean = term;
                    selSelectedTermSuc = true;
                    break;
                }
            }

            if (!selSelectedTermSuc) {
                termBean = terms.get(0);
            }
        } else {
            termBean = null;
        }

        if (tvTerm != null) {
            tvTerm.setText(termBean == null ? "" : termBean.getYearTermText());
        }
    }

    private void getData() {
        JSONObject data = new JSONObject();

        // A missing term, grade or class is sent as null.
        data.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        data.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        data.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        data.put("classId", classBean == null ? null : classBean.getId());

        // Sort keys are sent only after the user has picked a sort.
        if (sortBean != null) {
            data.put("sortName", sortBean.getSortName());
            data.put("sortOrder", sortBean.getSortOrder());
        }
        data.put("pageNumber", page);
        data.put("pageSize", 20);

        //noinspection unchecked
        Req.setData(data);
        // observable and cb are set here, and startRequest is called only after both are in place.
        observable = RetrofitManager.builder().getService().scoreRank(Req);
        cb = rsp -> {
            // The response data is turned into a JSON string and parsed again, so its "list" array
            // can be read whatever object type getData returns.
            JSONObject dataObj = JSON.parseObject(JSON.toJSONString(rsp.getData()));

            JSONArray datas = dataObj.getJSONArray("list");
            if (ValidateUtil.isJaValid(datas)) {
                // Table columns are built from the same project list that supplies the sort
                // fields; TableUtils draws the rows into llTableContainer.
                ArrayList<ArrayList<String>> tableDatas = TableUtils.generatePhysicalStatScoreRankTableData(datas, projects);
                TableUtils.initSimpleTableViewWithPadding(context, 5, llTableContainer, tableDatas);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void initView(View v) {
        llTableContainer = v.findViewById(R.id.ll_table_container);

        // Status layouts (such as empty) are attached to the table container.
        initStatusLayout(llTableContainer);

        v.findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (v.getId() == R.id.btn_sub) {
            selSort();
        }
    }

    /**
     * Sort options are built only once, on first use, and reused after that.
     */
    private void selSort() {
        if (!ValidateUtil.isListValid(sortOptions)) {
            getSortOptions();
        }
        if (!ValidateUtil.isListValid(sortOptions)) {
            UiUtils.showKnowPopup(context, "查无可排序项");
            return;
        }

        String[] sortOptionStrings = DataHandleUtil.list2StringArray(sortOptions);
        // The currently chosen sort is matched by display name to preselect it; with no sort
        // chosen, an empty name is passed.
        int checkedPosition = SelectorUtil.getCheckedPosition(sortBean == null ? "" : sortBean.getName(), sortOptionStrings);

        SelectorUtil.showSingleSelector(context, "请选择排序方式", sortOptionStrings, null, checkedPosition, true, (options1, v) -> {
            sortBean = sortOptions.get(options1);
            refreshData();
        });
    }

    /**
     * 回到第一页重新加载数据
     */
    private void refreshData() {
        page = 1;

        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);
        getData();
    }


    /**
     * Bottom sheet with grade, class and term selectors. Each pick updates the fragment's fields
     * at once, but data reloads only when the confirm button is pressed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvGrade;
        private TextView tvClass;

        private TextView tvTerm;


        public FilterPopup() {
            super(PhysicalStatScoreRankFragment.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming closes the popup and reloads from page 1 using the fields the selectors
            // have already changed.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                dismiss();
                outerFragment().refreshData();
            });

            // Only the grade selector checks the grades list when it is clicked. tvClass and
            // tvTerm are read inside its callback, which runs after both are assigned further
            // down.
            tvGrade = JUtil.getTextView(outerFragment().context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(grades)) {
                    String[] list = DataHandleUtil.list2StringArray(grades);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvGrade.getText().toString(), list);

                    SelectorUtil.showSingleSelector(outerFragment().context, "请选择", list, null, checkedPosition, true, (options1, v) -> {
                        tvGrade.setText(v);
                        gradeBean = grades.get(options1);
                        // Changing the grade resets class and term to that grade's defaults and
                        // rewrites both labels.
                        getClassAndTermData(tvClass, tvTerm);
                    });
                } else {
                    UiUtils.showInfo(outerFragment().context, "查无数据");
                }
            });

            tvClass = JUtil.getTextView(outerFragment().context, llPopup, "班级", classBean == null ? "" : classBean.getClassName(), false, () -> {
                // classList is read at click time, so it reflects the grade chosen most recently.
                if (ValidateUtil.isListValid(classList)) {
                    String[] list = DataHandleUtil.list2StringArray(classList);
                    // Preselection matches the label's current text against the option names.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvClass.getText().toString(), list);

                    SelectorUtil.showSingleSelector(outerFragment().context, "请选择", list, null, checkedPosition, true, (options1, v) -> {
                        classBean = classList.get(options1);
                        tvClass.setText(v);
                    });
                } else {
                    UiUtils.showInfo(outerFragment().context, "查无数据");
                }
            });

            tvTerm = JUtil.getTextView(outerFragment().context, llPopup, "学年学期", termBean == null ? "" : termBean.getYearTermText(), false, () -> {
                // terms is also read at click time, so after a grade change it holds that grade's
                // term list.
                if (ValidateUtil.isListValid(terms)) {
                    String[] termArray = DataHandleUtil.list2StringArray(terms);
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvTerm.getText().toString(), termArray);

                    SelectorUtil.showSingleSelector(outerFragment().context, "请选择", termArray, null, checkedPosition, true, (options1, v) -> {
                        termBean = terms.get(options1);
                        tvTerm.setText(v);
                    });
                } else {
                    UiUtils.showInfo(outerFragment().context, "查无数据");
                }
            });
        }

        /**
         * Gives the listener lambdas a short way to reach the enclosing fragment's context and
         * methods.
         */
        private PhysicalStatScoreRankFragment outerFragment() {
            return PhysicalStatScoreRankFragment.this;
        }
    }
}
