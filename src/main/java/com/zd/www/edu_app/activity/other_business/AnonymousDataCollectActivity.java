/*
 * Shows the records submitted to one anonymous data-collection project as a paged table. initData
 * loads the project list and the default date range, then picks the project whose id came with the
 * Intent. tableField loads that project's field definitions, and contentList then requests 50 rows
 * per page. The rows gather in datas, and the whole table is rebuilt from datas each time. Tapping
 * a row asks for confirmation, then loads and shows that record's detail document. FilterPopup
 * writes the project, dates, keyword and and/or choice straight into the activity's fields, then
 * reloads from page 1 through tableField.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AnonymousDataCollectActivity extends BaseActivity {
    /**
     * Page to request next. It goes up only after a page comes back with rows, and the filter
     * popup sets it back to 1.
     */
    private int currentPage = 1;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * datas keeps the rows of every page loaded so far, so a row position from the table's click
     * callback can be looked up in it.
     */
    private JSONArray projects, datas = new JSONArray();
    private JSONObject project;
    private JSONArray tableFields;
    /**
     * The dates come from the server's project view first and are replaced by the popup's values
     * on confirm; condition stays null until a filter is applied.
     */
    private String startDate, endDate, condition;
    private boolean isAnd = true;
    /**
     * Wrapper type because the server may leave it out. Every read uses Boolean.TRUE.equals, so
     * null counts as false.
     */
    private Boolean schoolInspect;

    /**
     * Stays -1 when the Intent has no "id" extra, in which case no project matches and no table is
     * loaded.
     */
    private int projectId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);
        setTitle("匿名数据采集");

        projectId = getIntent().getIntExtra("id", -1);

        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);

        // The layout's one button is shown here and opens the filter popup.
        findViewById(R.id.btn).setVisibility(View.VISIBLE);
        findViewById(R.id.btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    private void initData() {
        NetUtils.request(context, "/collection/projectView/projectView", null, map -> {
            startDate = (String) map.get("startDate");
            endDate = (String) map.get("endDate");
            projects = (JSONArray) map.get("projects");

            if (ValidateUtil.isJaValid(projects)) {
                for (int i = 0; i < projects.size(); i++) {
                    JSONObject pro_obj = projects.getJSONObject(i);
                    // The first project with a matching id is used, and the loop stops there.
                    if (projectId == pro_obj.getInteger("id")) {
                        project = pro_obj;
                        tableField();

                        break;
                    }
                }
            }
        });
    }

    /**
     * Needs project to be set. If the field list comes back empty, the table is cleared and no
     * content is requested.
     */
    void tableField() {
        setTitle(project.getString("project_name"));

        Map params = new HashMap();
        params.put("tableId", project.getInteger("table_id"));

        NetUtils.request(context, "/collection/projectView/tableFieldView", params, maps -> {
            tableFields = (JSONArray) maps.get("fields");
            schoolInspect = (Boolean) maps.get("schoolInspect");

            if (ValidateUtil.isJaValid(tableFields)) {

                contentList();
            } else
                llTableContainer.removeAllViews();
        });
    }

    void contentList() {
        Map params = new HashMap();
        params.put("projectId", project.getInteger("id"));
        params.put("tableId", project.getInteger("table_id"));
        params.put("startDate", startDate);
        params.put("endDate", endDate);
        params.put("pageNumber", currentPage);
        params.put("pageSize", 50);
        // The and/or flag goes to the server as 1 or 0.
        params.put("isAnd", isAnd ? 1 : 0);
        params.put("condition", condition);

        NetUtils.request(context, "/collection/projectView/contentList", params, response -> {
            JSONArray ja = NetUtils.getListInPage(response);
            if (ValidateUtil.isJaValid(ja)) {
                // Old rows are dropped only when page 1 returns data, so a fresh filter replaces
                // rather than appends.
                if (currentPage == 1) {
                    datas.clear();
                }

                datas.addAll(ja);

                // The table is built from all accumulated rows, not just the new page.
                ArrayList<ArrayList<String>> tableData = generateTableData();

                if (currentPage == 1) {
                    // Page 1 creates the table. It is given a row-click handler that looks up
                    // datas by position, and a load-more callback that calls contentList again
                    // with the already incremented currentPage.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context,5, llTableContainer, tableData, p -> {
                        //查看详情
                        UiUtils.showConfirmPopup(context, "查看详情?", () -> {
                            JSONObject data = datas.getJSONObject(p);

                            Map pm = new HashMap();
                            pm.put("id", data.getInteger("id"));

                            NetUtils.request(context,"/collection/projectView/viewDetail",pm,map->{
                                OAResult oaResult = NetUtils.getObjFromMap(map,"docHtml",OAResult.class);
                                OAHelper.viewContentWithResultJson(context,null,oaResult);
                            });
                        });
                    }, () -> contentList());

                    currentPage++;
                } else {
                    // Later pages swap the full rebuilt data into the existing table and finish
                    // the load-more with false.
                    tableView.setTableDatas(tableData);
                    TableUtils.completeTableView(tableView, false);

                    currentPage++;
                }
            } else {
                // An empty first page removes the table. An empty later page finishes load-more
                // with true instead, which the popup undoes by calling setNoMore(false).
                if (currentPage == 1)
                    llTableContainer.removeAllViews();
                else {
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    /**
     * Builds a header row and then one row per record. An optional first column comes from
     * add_date when schoolInspect is true, followed by each field with is_view true, in
     * tableFields order; each cell is read from the record using the field's "id" as the key.
     * Example: fields [{id:"f1",name:"Age",is_view:true},{id:"f2",is_view:false}] with
     * schoolInspect true give the header ["发起时间","Age"] and the rows [add_date, record.f1].
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();

        //标题
         ArrayList<String> nums = new ArrayList<>();
         // The header list is added before it is filled; the adds that follow still reach it
         // because the same list object is held.
         tableData.add(nums);

         if (Boolean.TRUE.equals(schoolInspect)) {
             nums.add("发起时间");
         }

        for (int i_td = 0; i_td < tableFields.size(); i_td++) {
            JSONObject tf = tableFields.getJSONObject(i_td);

            if (Boolean.TRUE.equals(tf.getBoolean("is_view")))
                nums.add(tf.getString("name"));
        }

        //生成数据
        for (int i = 0; i < datas.size(); i++) {
             // Reuses the variable for a new list per record; the header list stays in tableData.
             nums = new ArrayList<>();

            JSONObject data = datas.getJSONObject(i);

            if (Boolean.TRUE.equals(schoolInspect)) {
                nums.add(data.getString("add_date"));
            }

            for (int i_td = 0; i_td < tableFields.size(); i_td++) {
                JSONObject tf = tableFields.getJSONObject(i_td);

               if (Boolean.TRUE.equals(tf.getBoolean("is_view")))
                    nums.add(data.getString(tf.getString("id")));
            }
            tableData.add(nums);
        }

        return tableData;
    }

    /**
     * Bottom sheet whose inputs are filled from the activity's current filter fields and whose
     * confirm writes them back.
     */
    public class FilterPopup extends BottomPopupView {
        LinearLayout llContent;
        TextView tvStartDate, tvEndDate, tvProject;
        EditText etCondition;

        public FilterPopup() {
            super(AnonymousDataCollectActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            FilterPopup pop = FilterPopup.this;

            // The confirm callback reads the and/or label by id from the keyword field's parent
            // layout; only the text "并且" makes isAnd true.
            llContent = JUtil.setBaseViews(FilterPopup.this, "请检索", "确定", () -> {
                condition = pop.etCondition.getText().toString();

                startDate = pop.tvStartDate.getText().toString();
                endDate = pop.tvEndDate.getText().toString();

                LinearLayout parentLl = (LinearLayout) pop.etCondition.getParent();
                TextView tvAndOr = parentLl.findViewById(R.id.tv_condition);
                isAnd = Objects.equals("并且", tvAndOr.getText().toString());

                pop.dismiss();
                // Paging is reset and the table's no-more state cleared before reloading, or
                // load-more would stay stopped after an earlier end of data.
                currentPage = 1;
                if (tableView != null)
                    tableView.getTableScrollView().setNoMore(false);
                // Reloads through tableField rather than contentList because the chosen project,
                // and so its fields, may have changed.
                if (project != null)
                    tableField();
            });

            // Picking an item sets the activity's project at once, before confirm is pressed.
            tvProject = JUtil.getTextView(context, llContent, "项目", project == null ? "" : project.getString("project_name"), false, () -> {
                if (!ValidateUtil.isJaValid(projects)) {
                    UiUtils.showKnowPopup(context, "查无数据");
                    return;
                }

                String[] items = new String[projects.size()];
                for (int i = 0; i < projects.size(); i++) {
                    JSONObject item = projects.getJSONObject(i);
                    items[i] = item.getString("project_name");
                }

                // Pre-selects the entry whose name matches the text currently shown.
                int checkedPosition = SelectorUtil.getCheckedPosition(pop.tvProject.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (position, v) -> {
                    pop.tvProject.setText(v);

                    project = projects.getJSONObject(position);
                });
            });

            // The date fields start from the current range; the keyword field starts from the
            // current condition and and/or choice.
            tvStartDate = JUtil.getTextView(context, llContent, "开始日期", startDate, false, "date");
            tvEndDate = JUtil.getTextView(context, llContent, "结束日期", endDate, false, "date");
            etCondition = JUtil.getEditTextForKeyword(context, llContent, "关键字", condition, isAnd, false);
        }
    }
}
