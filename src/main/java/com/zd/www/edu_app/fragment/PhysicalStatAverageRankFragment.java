/*
 * Shows, for each class of one grade, the average score and rank in the overall total and in each
 * physical-test project, in a SmartTable. A grade-average row closes the table. Projects and
 * grades come from static lists on PhysicalStatActivity. handleCols turns the projects into
 * grouped columns once. On creation the first grade is chosen, getTermData picks a term for it,
 * and getData requests the statistics and fills rows in the same project order as the columns. A
 * bottom FilterPopup lets the user change grade and term, and getData runs again when the user
 * confirms.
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
import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.student_physical.PhysicalStatActivity;
import com.zd.www.edu_app.bean.Grade;
import com.zd.www.edu_app.bean.PhysicalProject;
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class PhysicalStatAverageRankFragment extends BaseFragment {


    /**
     * Grade used in the request. It starts as the first grade and is replaced from the popup;
     * getTermData derives the term list from it.
     */
    private Grade gradeBean;

    private List<PhysicalProject> projects;//项目
    private List<Grade> grades;//年级
    /**
     * Terms of the current grade, refreshed by getTermData. termBean is the chosen term, or null
     * when the grade has no terms.
     */
    private List<SchoolYearTerm> terms;
    private SchoolYearTerm termBean;

    private List<Column> cols;
    /**
     * Clicking a column sorts it only if its name is in this list. Every average and rank
     * subcolumn is named one of these two, so all of them can be sorted. The class column and the
     * group headers cannot.
     */
    private List<String> sortableHeaders = new ArrayList<String>() {
        {
            add("平均分");
            add("排名");
        }
    };
    private SmartTable smartTable;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_smarttable, container, false);
        initView(baseView);

        // These static lists must already be filled when the view is created. handleCols reads
        // projects right away to build the columns before any response arrives.
        projects = PhysicalStatActivity.projects;
        grades = PhysicalStatActivity.grades;
        handleCols();

        // With no grades, no request is sent and the empty layout stays.
        if (ValidateUtil.isListValid(grades)) {
            gradeBean = grades.get(0);
            getTermData(null);
            getData();
        } else {
            statusLayoutManager.showEmptyLayout();
        }
        return baseView;
    }

    private void handleCols() {
        cols = new ArrayList<>();
        // The class column is fixed so each row stays identifiable while the score columns scroll.
        Column column1 = new Column<>("班级", "field1");
        column1.setFixed(true);
        cols.add(column1);

        Column col12 = new Column<>("平均分", "field2");
        col12.setComparator(SmartTableUtil.comparator);
        Column col13 = new Column<>("排名", "field3");
        col13.setComparator(SmartTableUtil.comparator);
        // Group header holding the overall average (field2) and rank (field3).
        Column col14 = new Column<>("总分", col12, col13
        );
        cols.add(col14);


        if (ValidateUtil.isListValid(projects)) {
            // Field names keep counting on from field3. For example, the first counted project
            // gets field4 and field5, and the second gets field6 and field7. A skipped project
            // takes no numbers.
            int index = 3;
            for (PhysicalProject project : projects) {

                // Only projects with a value key and the statistics flag get a column group.
                // getData applies the same test so row cells stay in step with these columns.
                if (project.getValue() == null || !project.isHasStatis()) {
                    continue;
                }
                String name = project.getText();
                Column column12 = new Column<>("平均分", "field" + ++index);
                column12.setComparator(SmartTableUtil.comparator);
                Column column13 = new Column<>("排名", "field" + ++index);
                column13.setComparator(SmartTableUtil.comparator);
                Column column14 = new Column<>(name, column12, column13
                );
                cols.add(column14);
            }
        }

    }

    private void initView(View baseView) {
        PhysicalStatAverageRankFragment cThis = this;
        // The column-click callback toggles sorting on allowed columns. The last callback opens a
        // new FilterPopup.
        smartTable = SmartTableUtil.initSmartTableForFragment(context, baseView, null, null,
                info -> {
                    if (sortableHeaders.contains(info.column.getColumnName())) {
                        // Passing the negated reverse flag flips the direction on each click of
                        // the same column.
                        cThis.smartTable.setSortColumn(info.column, !info.column.isReverseSort());
                    }
                }, () -> UiUtils.showCustomPopup(cThis.context, cThis.new FilterPopup()));
        initStatusLayout(smartTable);
    }

    private void getTermData(TextView tvTerm) {
        // A grade with a null id uses its default terms; any other grade uses its own term list.
        terms = gradeBean.getId() == null ? gradeBean.getDefaultTerms() : gradeBean.getTermList();
        if (ValidateUtil.isListValid(terms)) {
            boolean hasSelected = false;
            // The first term flagged as selected wins. If none is flagged, the first term is used.
            for (SchoolYearTerm t : terms) {
                if (!t.isSelected()) continue;
                termBean = t;
                hasSelected = true;
                break;
            }
            if (!hasSelected) {
                termBean = terms.get(0);
            }
        } else {
            termBean = null;
        }
        // tvTerm is null on first load because the popup has not been built yet. After a grade
        // change it is the popup's term field, so the shown term follows the new grade.
        if (tvTerm != null) {
            tvTerm.setText(termBean == null ? "" : termBean.getYearTermText());
        }
    }

    private void getData() {
        JSONObject Req = new JSONObject();
        // Missing term or grade is sent as null values, not left out.
        Req.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        Req.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        Req.put("gradeId", gradeBean != null ? gradeBean.getId() : null);
        // The body goes into the inherited request wrapper. The service call and the response
        // callback are assigned before startRequest is called at the end.
        this.Req.setData(Req);
        observable = RetrofitManager.builder().getService().averageRank(this.Req);
        cb = resp -> {
            // The response data is serialised and parsed again so it can be read as a fastjson
            // object by key.
            JSONObject data = JSON.parseObject(JSON.toJSONString(resp.getData()));
            JSONArray list = data.getJSONArray("list");
            JSONObject total = data.getJSONObject("gradeAverage");
            List<List<String>> contents = new ArrayList<>();
            // An empty or missing class list shows the empty layout, even when a grade average
            // came back.
            if (ValidateUtil.isJaValid(list)) {
                if (ValidateUtil.isJaValid(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = list.getJSONObject(i);
                        List<String> row = new ArrayList<>();
                        row.add(jsonObject.getString("class_name"));
                        row.add(jsonObject.getString("total_average"));
                        row.add(jsonObject.getString("total_average_rank"));

                        if (ValidateUtil.isListValid(projects)) {
                            for (PhysicalProject project : projects) {
                                String value = project.getValue();
                                if (value == null || !project.isHasStatis()) {
                                    continue;
                                }
                                // Keys are the project value plus a suffix. For a value v, the
                                // cells read v_average and v_average_rank, in project order.
                                row.add(jsonObject.getString(value + "_average"));
                                row.add(jsonObject.getString(value + "_average_rank"));
                            }
                        }

                        contents.add(row);
                    }
                }

                // The grade-average row fills every rank cell with "-", since a whole grade has no
                // rank among classes.
                if (ValidateUtil.isJoValid(total)) {
                    List<String> row = new ArrayList<>();
                    row.add("年段平均分");
                    row.add(total.getString("total_average"));
                    row.add("-");
                    if (ValidateUtil.isListValid(projects)) {
                        for (PhysicalProject project : projects) {
                            String value = project.getValue();
                            if (value == null || !project.isHasStatis()) {
                                continue;
                            }
                            row.add(total.getString(value + "_average"));
                            row.add("-");
                        }
                    }
                    contents.add(row);
                }
                // Rows and the prebuilt columns form a fresh TableData on each response. Sort
                // icons are added only to the headers named in sortableHeaders.
                List rows = SmartTableUtil.getRows(contents);
                TableData tableData = new TableData<>("表格名", rows, cols);
                SmartTableUtil.addIcon4SortableCols(context, tableData, sortableHeaders);
                smartTable.setTableData(tableData);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }


    /**
     * Inner class, so its selectors write straight into the fragment's gradeBean, termBean and
     * terms.
     */
    public class FilterPopup extends BottomPopupView {
        public FilterPopup() {
            super(PhysicalStatAverageRankFragment.this.context);
        }

        private LinearLayout llPopup;
        private TextView tvGrade, tvTerm;

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup cThis = this;
            // Confirming closes the popup and reloads with whatever grade and term are now held.
            // The selectors change those fields at once, but the table reloads only here.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                cThis.dismiss();
                getData();
            });

            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(grades)) {
                    String[] items = DataHandleUtil.list2StringArray(grades);
                    // The preselected entry is found by matching the field's current text against
                    // the item labels.
                    int pos = SelectorUtil.getCheckedPosition(cThis.tvGrade.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, pos, true,
                            (p, text) -> {
                                cThis.tvGrade.setText(text);
                                // Changing grade recomputes terms and the default term, and
                                // updates the term field, so a term from the old grade is never
                                // kept.
                                gradeBean = grades.get(p);
                                getTermData(cThis.tvTerm);
                            });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });

            tvTerm = JUtil.getTextView(context, llPopup, "学年学期", termBean == null ? "" : termBean.getYearTermText(), false, () -> {
                if (ValidateUtil.isListValid(terms)) {
                    String[] items = DataHandleUtil.list2StringArray(terms);
                    int pos = SelectorUtil.getCheckedPosition(cThis.tvTerm.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, pos, true,
                            (p, text) -> {
                                // Picks from the terms list of the grade chosen most recently.
                                termBean = terms.get(p);
                                cThis.tvTerm.setText(text);
                            });
                } else {
                    UiUtils.showInfo(context, "查无数据");
                }
            });
        }

        @Override
        protected int getImplLayoutId() {
            // Layout used for the popup body.
            return R.layout.popup_common_need_set_max_height;
        }

    }
}
