/*
 * Shows, for each class of one grade, how many students fall into each physical-test level and
 * what share that is, plus a total row. Level enums and grades come from static lists on
 * PhysicalStatActivity. handleCols turns the levels into a flat header list, together with the
 * names and positions of the columns that can be sorted. On creation the first grade is chosen and
 * getTermData picks its term. getData then requests the level statistics and builds columns and
 * rows from those lists. A bottom FilterPopup changes grade and term, and getData runs again on
 * confirm.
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
import com.zd.www.edu_app.bean.SchoolYearTerm;
import com.zd.www.edu_app.bean.TextValue2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class PhysicalStatLevelRankFragment extends BaseFragment {


    private Grade gradeBean;

    /**
     * Level definitions. Each one gives a count column and a percentage column, named from its
     * text and keyed by its value.
     */
    private List<TextValue2> levelEnums;//等级
    private List<Grade> grades;//年级
    private List<SchoolYearTerm> terms;
    private SchoolYearTerm termBean;

    /**
     * Header names in column order. sortableCols holds the names that react to clicks, and
     * sortableIndexes holds their positions, used to build the columns.
     */
    private List<String> header;
    private List<String> sortableCols;
    private List<Integer> sortableIndexes;
    private SmartTable smartTable;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View baseView = inflater.inflate(R.layout.fragment_smarttable, container, false);
        initView(baseView);

        // These static lists must be filled before the view is created, because the headers are
        // built here before any request.
        levelEnums = PhysicalStatActivity.levelEnums;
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


    private void initView(View baseView) {
        PhysicalStatLevelRankFragment cThis = this;
        // The column-click callback sorts only columns whose name is in sortableCols. The last
        // callback opens a new FilterPopup.
        smartTable = SmartTableUtil.initSmartTableForFragment(context, baseView, null, null,
                info -> {
                    if (ValidateUtil.isListValid(sortableCols) && sortableCols.contains(info.column.getColumnName())) {
                        // Negating the reverse flag flips the direction on each click.
                        cThis.smartTable.setSortColumn(info.column, !info.column.isReverseSort());
                    }
                }, () -> UiUtils.showCustomPopup(cThis.context, cThis.new FilterPopup()));
        initStatusLayout(smartTable);
    }


    /**
     * For levels A and B the headers are 班级, 人数, A人数, A百分比, B人数, B百分比, and sortableIndexes is 2,
     * 3, 4, 5. The class and student-count columns are not sortable. With no levels, both lists
     * stay empty.
     */
    private void handleCols() {
        sortableCols = new ArrayList<>();
        header = new ArrayList<>();
        sortableIndexes = new ArrayList<>();
        // the first level column sits at index 2, after class and count
        int index = 1;
        header.add("班级");
        header.add("人数");

        if (ValidateUtil.isListValid(levelEnums)) {
            for (int i = 0; i < levelEnums.size(); i++) {
                TextValue2 item = levelEnums.get(i);
                header.add(item.getText() + "人数");
                sortableCols.add(item.getText() + "人数");
                sortableIndexes.add(++index);
                header.add(item.getText() + "百分比");
                sortableCols.add(item.getText() + "百分比");
                sortableIndexes.add(++index);
            }
        }

    }

    private void getTermData(TextView tvTerm) {
        // A grade with a null id uses its default terms; any other grade uses its own term list.
        terms = gradeBean.getId() == null ? gradeBean.getDefaultTerms() : gradeBean.getTermList();
        if (ValidateUtil.isListValid(terms)) {
            boolean hasSelected = false;
            // The first flagged term wins; otherwise the first term. With no terms it stays null.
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
        // tvTerm is null on first load. From the popup it shows the term chosen for the new grade.
        if (tvTerm != null) {
            tvTerm.setText(termBean == null ? "" : termBean.getYearTermText());
        }
    }

    private void getData() {
        JSONObject Req = new JSONObject();
        // Missing term or grade is sent as null values.
        Req.put("schoolYear", termBean == null ? null : termBean.getSchoolYear());
        Req.put("schoolTerm", termBean == null ? null : termBean.getSchoolTerm());
        Req.put("gradeId", gradeBean != null ? gradeBean.getId() : null);
        // The request wrapper, service call and callback are all set before startRequest is called
        // at the end.
        this.Req.setData(Req);
        observable = RetrofitManager.builder().getService().levelStats(this.Req);
        cb = resp -> {
            // The data is serialised and parsed again so values can be read by key. The total row
            // comes from "total".
            JSONObject data = JSON.parseObject(JSON.toJSONString(resp.getData()));
            JSONArray list = data.getJSONArray("list");
            JSONObject total = data.getJSONObject("total");
            // An empty class list shows the empty layout even if a total exists.
            if (ValidateUtil.isJaValid(list)) {
                // Columns are rebuilt from the header list on each response, with sort support at
                // the stored positions.
                List<Column> cols = SmartTableUtil.getCols(header, null, sortableIndexes);
                List<List<String>> contents = new ArrayList<>();
                if (ValidateUtil.isJaValid(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject = list.getJSONObject(i);
                        List<String> row = new ArrayList<>();
                        row.add(jsonObject.getString("class_name"));
                        row.add(jsonObject.getString("stu_num"));
                        if (ValidateUtil.isListValid(levelEnums)) {
                            for (TextValue2 level : levelEnums) {
                                // The value is turned into a string key. For value v the cells
                                // read key v and key v_percent, matching the two headers made for
                                // that level.
                                row.add(jsonObject.getString("" + level.getValue()));
                                row.add(jsonObject.getString(level.getValue() + "_percent"));
                            }
                        }
                        contents.add(row);
                    }
                }

                // The total row follows the same layout as a class row, under the label 合计, and is
                // sorted in with the class rows.
                if (ValidateUtil.isJoValid(total)) {
                    List<String> row = new ArrayList<>();
                    row.add("合计");
                    row.add(total.getString("stu_num"));
                    if (ValidateUtil.isListValid(levelEnums)) {
                        for (TextValue2 level : levelEnums) {
                            row.add(total.getString("" + level.getValue()));
                            row.add(total.getString(level.getValue() + "_percent"));
                        }
                    }
                    contents.add(row);
                }
                List rows = SmartTableUtil.getRows(contents);
                TableData tableData = new TableData<>("表格名", rows, cols);
                // Sort icons go only on the level count and percentage headers.
                SmartTableUtil.addIcon4SortableCols(context, tableData, sortableCols);
                smartTable.setTableData(tableData);
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }


    /**
     * Inner class, so its selectors change the fragment's grade, term and terms fields directly.
     */
    public class FilterPopup extends BottomPopupView {
        public FilterPopup() {
            super(PhysicalStatLevelRankFragment.this.context);
        }

        private LinearLayout llPopup;
        private TextView tvGrade, tvTerm;

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup cThis = this;
            // Confirming closes the popup and reloads with the grade and term now held. Picks made
            // in the selectors apply at once, but the table only reloads here.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                cThis.dismiss();
                getData();
            });

            tvGrade = JUtil.getTextView(context, llPopup, "年级", gradeBean == null ? "" : gradeBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(grades)) {
                    String[] items = DataHandleUtil.list2StringArray(grades);
                    // The preselected entry is found by matching the field's text against the
                    // labels.
                    int pos = SelectorUtil.getCheckedPosition(cThis.tvGrade.getText().toString(), items);
                    SelectorUtil.showSingleSelector(context, "请选择", items, null, pos, true,
                            (p, text) -> {
                                cThis.tvGrade.setText(text);
                                // A new grade recomputes terms and the default term, and the term
                                // field is updated with it.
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
                                // Chooses from the terms of the grade picked most recently.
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
