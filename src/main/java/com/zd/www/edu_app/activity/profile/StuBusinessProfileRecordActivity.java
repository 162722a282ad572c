/*
 * Shows one student profile table's records as a scrollable locked-header table, filtered by
 * grade, class, review status and, in credit mode, credit type. onCreate reads the table id, name
 * and credit flag from the launching Intent, then getTableFiledAndGradeClassOptions loads the
 * column definitions and grade/class options before the first page of records is requested. Each
 * request sets the inherited Req body, observable and cb callback, then calls startRequest.
 * FilterPopup writes its choices straight into the activity's filter fields, and its submit button
 * restarts paging through refreshList. Tapping a row opens OAContentActivity for that record.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.StuBusinessProfileRecordFieldResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.StuProfileListFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuBusinessProfileRecordActivity extends BaseActivity {
    /**
     * Stays -1 when the launching Intent carries no "table_id" extra, and is then sent as the
     * tableId of every request.
     */
    private int tableId;
    private String tableName;
    private LinearLayout llTableContainer;

    private List<StuBusinessProfileRecordFieldResult.FieldsBean> fields;
    private List<StuBusinessProfileRecordFieldResult.GradesBean> listGrade;
    private List<StuBusinessProfileRecordFieldResult.GradesBean.ClassesBean> listClass;

    private boolean isCredit;
    private StuBusinessProfileRecordFieldResult.GradesBean gradeBean;
    private StuBusinessProfileRecordFieldResult.GradesBean.ClassesBean classBean;
    /**
     * Null until a status is picked in the filter popup, so the first requests send a null status;
     * afterwards it holds the picked index, 0 to 2.
     */
    private Integer status;
    private String statusText = "全部";

    private List<TextValue1> listCreditType;
    private TextValue1 creditTypeBean;

    private LockTableView tableView;
    /**
     * Next page to request; it only advances after a page comes back with rows, and refreshList
     * resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Rows from every page loaded so far; the table is rebuilt from this whole array, and row
     * click indexes are looked up in it.
     */
    private JSONArray ja = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_business_profile_record);

        Intent intent = getIntent();
        tableName = intent.getStringExtra("table_name");
        setTitle(tableName + "数据查看");
        tableId = intent.getIntExtra("table_id", -1);
        isCredit = intent.getBooleanExtra("isCredit", false);

        // In credit mode the first credit type from StuProfileListFragment's list is the default
        // filter; with an empty list creditTypeBean stays null and creditType is sent as null.
        if (isCredit) {
            listCreditType = StuProfileListFragment.getListCreditType();
            if (ValidateUtil.isListValid(listCreditType)) {
                creditTypeBean = listCreditType.get(0);
            }
        }

        initView();
        initData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.btn_filter) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    /**
     * An inner class, so each selector changes the activity's filter fields at once, even if the
     * popup is closed without pressing submit; only submit reloads the list.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvClass;

        public FilterPopup() {
            super(StuBusinessProfileRecordActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvGrade = findViewById(R.id.tv_grade);
            tvGrade.setText(gradeBean == null ? "" : gradeBean.getGrade_name());
            tvGrade.setOnClickListener(v -> selectGrade(tvGrade));

            // Kept as a field so selectGrade can reset the class label when the grade changes.
            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(classBean == null ? "" : classBean.getClass_name());
            tvClass.setOnClickListener(v -> selectClass(tvClass));

            TextView tvStatus = findViewById(R.id.tv_status);
            tvStatus.setText(statusText);
            tvStatus.setOnClickListener(v -> selectStatus(tvStatus));

            ((TextView) findViewById(R.id.tv_stu)).setText("");

            // The credit type row is made visible only in credit mode.
            if (isCredit) {
                findViewById(R.id.ll_credit).setVisibility(View.VISIBLE);

                TextView tvCreditType = findViewById(R.id.tv_credit_type);
                tvCreditType.setText(creditTypeBean == null ? "" : creditTypeBean.getText());
                tvCreditType.setOnClickListener(v -> selectCreditType(tvCreditType));
            }

            // Dismisses first, then refreshList reloads from page 1 with the current filter
            // fields.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                dismiss();
                refreshList();
            });
        }

        private void selectCreditType(TextView textView) {
            if (ValidateUtil.isListValid(listCreditType)) {
                String[] a = DataHandleUtil.list2StringArray(listCreditType);
                int checkedPosition = SelectorUtil.getCheckedPosition(creditTypeBean == null ? "" : creditTypeBean.getText(), a);
                SelectorUtil.showSingleSelector(context, "请选择类型", a, null, checkedPosition, true, (i, s) -> {
                    creditTypeBean = listCreditType.get(i);
                    textView.setText(s);
                });
            } else UiUtils.showInfo(context, "查无数据");
        }

        /**
         * Shows "查无数据" instead of a selector when no grade list was loaded.
         */
        private void selectGrade(TextView textView) {
            if (ValidateUtil.isListValid(listGrade)) {
                String[] a = DataHandleUtil.list2StringArray(listGrade);
                int checkedPosition = SelectorUtil.getCheckedPosition(gradeBean == null ? "" : gradeBean.getGrade_name(), a);
                SelectorUtil.showSingleSelector(context, "请选择年级", a, null, checkedPosition, true, (i, s) -> {
                    gradeBean = listGrade.get(i);
                    textView.setText(s);

                    // A new grade replaces listClass and selects its first class, or clears the
                    // class when the grade has none, so the class filter always belongs to the
                    // chosen grade.
                    listClass = gradeBean.getClasses();
                    if (ValidateUtil.isListValid(listClass)) {
                        classBean = listClass.get(0);
                        tvClass.setText(classBean.getClass_name());
                    } else {
                        classBean = null;
                        tvClass.setText("");
                    }
                });
            } else UiUtils.showInfo(context, "查无数据");
        }

        private void selectClass(TextView textView) {
            if (ValidateUtil.isListValid(listClass)) {
                String[] a = DataHandleUtil.list2StringArray(listClass);
                int checkedPosition = SelectorUtil.getCheckedPosition(classBean == null ? "" : classBean.getClass_name(), a);
                SelectorUtil.showSingleSelector(context, "请选择班级", a, null, checkedPosition, true, (i, s) -> {
                    classBean = listClass.get(i);
                    textView.setText(s);
                });
            } else UiUtils.showInfo(context, "查无数据");
        }

        private void selectStatus(TextView textView) {
            // The picked index is stored as status, so "全部" sends 0, "未审核" 1 and "审核" 2.
            String[] a = {"全部", "未审核", "审核"};
            int checkedPosition = SelectorUtil.getCheckedPosition(statusText, a);
            SelectorUtil.showSingleSelector(context, "请选择状态", a, null, checkedPosition, true, (i, s) -> {
                statusText = s;
                status = i;
                textView.setText(s);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_stu_business_profile_record_filter;
        }
    }

    private void initData() {
        getTableFiledAndGradeClassOptions();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initStatusLayout(llTableContainer);
    }

    /**
     * The first step of the load chain: the records are requested only after this response
     * delivers a non-empty field list, because generateTableData builds its columns from fields.
     */
    private void getTableFiledAndGradeClassOptions() {
        JSONObject data = new JSONObject();
        data.put("tableId", tableId);

        // Req is shared with the other requests, so setData replaces the body of any earlier call.
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findFields4StuBusinessProfileRecord(Req);
        cb = rsp -> {
            StuBusinessProfileRecordFieldResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), StuBusinessProfileRecordFieldResult.class);

            fields = result.getFields();
            listGrade = result.getGrades();
            if (ValidateUtil.isListValid(listGrade)) {
                // A synthetic "全部" grade with id 0, holding a single "全部" class with id 0, is put
                // first and becomes the default, so the first query sends gradeId 0 and classId 0.
                StuBusinessProfileRecordFieldResult.GradesBean grade = new StuBusinessProfileRecordFieldResult.GradesBean(0, "全部");
                List<StuBusinessProfileRecordFieldResult.GradesBean.ClassesBean> list = new ArrayList<>();
                list.add(new StuBusinessProfileRecordFieldResult.GradesBean.ClassesBean(0, "全部"));
                grade.setClasses(list);
                listGrade.add(0, grade);

                gradeBean = listGrade.get(0);

                listClass = gradeBean.getClasses();
                if (ValidateUtil.isListValid(listClass)) classBean = listClass.get(0);
            }

            // With no fields there are no columns to show, so the empty layout appears and no
            // records are requested.
            if (ValidateUtil.isListValid(fields)) getTableContent();
            else statusLayoutManager.showEmptyLayout();
        };
        startRequest(true);
    }

    /**
     * Clears the no-more flag so that load-more works again after a previous filter ran out of
     * pages.
     */
    private void refreshList() {
        currentPage = 1;
        if (null != tableView) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getTableContent();
    }

    /**
     * Builds the query from the current filter fields; a null grade or class is sent as a null id,
     * and the student id is fixed at 0.
     */
    private void getTableContent() {
        JSONObject data = new JSONObject();
        data.put("tableId", tableId);
        data.put("status", status);
        data.put("gradeId", gradeBean == null ? null : gradeBean.getId());
        data.put("classId", classBean == null ? null : classBean.getId());
        data.put("studentId", 0);
        data.put("isAnd", true);
        data.put("pageNumber", currentPage);
        data.put("pageSize", 20);
        if (isCredit) {
            data.put("creditType", creditTypeBean != null ? creditTypeBean.getValue() : null);
        }

        Req.setData(data);
        observable = RetrofitManager.builder().getService().contentList4StuBusinessProfileRecord(Req);
        cb = rsp -> {
            CommonResponseData responseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            JSONArray rows = responseData.getRows();
            if (ValidateUtil.isJaValid(rows)) {
                // Page 1 replaces the old rows and later pages append to them; an empty page 1
                // shows the empty layout, while an empty later page only sets the no-more flag.
                if (currentPage == 1) ja.clear();
                ja.addAll(rows);

                //生成表格
                tableView =
                        TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 4, llTableContainer, generateTableData(),
                                index -> selectOperation((JSONObject) ja.get(index)), this::getTableContent);
                // Incremented after the table is built, so the load-more callback,
                // this::getTableContent, asks for the next page; for example, after page 1 returns
                // 20 rows the next scroll requests page 2.
                currentPage++;
            } else if (currentPage == 1) statusLayoutManager.showEmptyLayout();
            else tableView.getTableScrollView().setNoMore(true);
        };
        // Passes true only for pages after the first, so page 1 calls startRequest(false) and
        // later pages call startRequest(true).
        startRequest(!(currentPage == 1));
    }

    /**
     * Takes the record's id and student name from the clicked row of ja; the title joins that name
     * with the table name.
     */
    private void selectOperation(JSONObject object) {
        Intent intent = new Intent(context, OAContentActivity.class);

        intent.putExtra("operation", "stu_business_profile");
        intent.putExtra("id", object.getInteger("id"));
        intent.putExtra("tableId", tableId);
        intent.putExtra("title", object.getString("studentName") + "的" + tableName);
        // creditTypeBean is set only in credit mode, so outside it no creditType extra is added.
        if (creditTypeBean != null) intent.putExtra("creditType", creditTypeBean.getValue());

        startActivity(intent);
    }

    /**
     * The header row is student name, status, then the name of each field whose is_view is true,
     * in field order.
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();

        ArrayList<String> header = new ArrayList<>();
        tableData.add(header);
        header.add("学生姓名");
        header.add("状态");
        for (StuBusinessProfileRecordFieldResult.FieldsBean field : fields) {
            if (field.isIs_view()) header.add(field.getName());
        }

        for (int i = 0; i < ja.size(); i++) {
            JSONObject object = (JSONObject) ja.get(i);
            ArrayList<String> row = new ArrayList<>();
            tableData.add(row);
            row.add(object.getString("studentName"));
            row.add(getStatusText(object.getInteger("status")));
            for (StuBusinessProfileRecordFieldResult.FieldsBean field : fields) {
                if (field.isIs_view()) {
                    // Each row takes its cells in the same order as the header, reading each
                    // visible field's value under the field id turned into a string key and
                    // passing it to StringUtils.insertLineFeedNew with 10.
                    row.add(StringUtils.insertLineFeedNew(object.getString(field.getId()+ ""), 10));
                }
            }
        }
        return tableData;
    }

    /**
     * Finds the status label by matching the value against StuProfileListFragment's status list; a
     * null status, an empty list or no match gives an empty cell.
     */
    private String getStatusText(Integer s) {
        List<TextValue1> l = StuProfileListFragment.getListTableStatus();
        if (ValidateUtil.isListValid(l) && s != null) {
            for (TextValue1 c : l) {
                if (c.getValue().equals(s)) return c.getText();
            }
        }
        return "";
    }
}
