/*
 * Shows one statistics result as a table and lets the user filter it by name or switch to another
 * result. onCreate takes the result id and setting id from the intent; getParams_2 fetches the
 * results for the setting, picks the one matching the result id and stores its column header, and
 * then getData fetches that result's data rows. generateTableData turns the stored header rows and
 * the fetched values into string rows, header first, which TableUtils draws into the container.
 * FilterPopup shares resultBean, resultId, columnHead and name with the activity and reruns
 * getData when confirmed.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Column;
import com.zd.www.edu_app.bean.ReportFormResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * function:报表-列表
 */
public class ReportFormListActivity extends BaseActivity {
    private String settingId, resultId;// 当前报表本身的 id和查询结果的id
    private List<ReportFormResult> resultList;//统计结果列表
    private ReportFormResult resultBean;//当前的统计结果
    private LinearLayout llTableContainer;
    /**
     * Header rows of the current result: one row for a flat header, or two rows where each row-0
     * entry with a colspan owns that many consecutive row-1 entries.
     */
    private List<List<Column>> columnHead;
    /**
     * Data rows from the last tableStatsList response; each object is read by column id, plus a
     * name field for the first cell.
     */
    private JSONArray values;
    /**
     * Search text sent as searchName; null until the filter popup is confirmed.
     */
    private String name;
    private TextView tvLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_report_form_list);
        setTitle(getIntent().getStringExtra("title"));
        // This id must equal the id of an entry in the fetched result list, otherwise no data
        // request is made.
        resultId = getIntent().getStringExtra("id");
        settingId = getIntent().getStringExtra("settingId");
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        findViewById(R.id.btn).setOnClickListener(this);
        tvLoading = findViewById(R.id.tv_loading);
        initData();
    }

    private void initData() {
        getParams_2();
    }

    private void getParams_2() {
        JSONObject jo = new JSONObject();
        jo.put("settingId", settingId);
        jo.put("resultId", resultId);
        Req.setData(jo);
        // The request and its callback are put into the inherited observable and cb fields before
        // startRequest is called, so both must be assigned first.
        observable = RetrofitManager.builder().getService().statsPageForTableStats(Req);
        cb = rsp -> {
            JSONObject joResult = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            //1.获取统计结果列表
            resultList = JSON.parseArray(joResult.getString("resultList"), ReportFormResult.class);
            if (ValidateUtil.isListValid(resultList)) {
                // Scans every result; for each one whose id equals resultId it stores it as
                // current, takes its header and requests its data. With no match nothing is
                // loaded.
                for (ReportFormResult c : resultList) {
                    if (c.getId().equals(resultId)) {
                        resultBean = c;
                        columnHead = resultBean.getColumnHead();//当前结果的表头
                        getData();
                    }
                }
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if ((v.getId() == R.id.btn)) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        }
    }

    private void getData() {
        // The old table is removed before the request, so a filter or result change never shows
        // stale rows while loading.
        llTableContainer.removeAllViews();
        tvLoading.setVisibility(View.VISIBLE);
        JSONObject jo = new JSONObject();
        jo.put("resultId", resultId);
        jo.put("searchName", name);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().tableStatsList(Req);
        // The handler runs through llTableContainer.post, so the table is built on the main
        // thread.
        cb = rsp -> llTableContainer.post(() -> {
            //1.获取数据
            JSONObject joResult = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // Stored in a field because generateTableData reads values from there, not from a
            // parameter.
            values = joResult.getJSONArray("values");
            if (ValidateUtil.isJaValid(values)) {
                ArrayList<ArrayList<String>> tableList = generateTableData();
                TableUtils.initSimpleTableViewWithPadding(context, 1, llTableContainer, tableList);
            } else {
                // An empty or missing values array shows the empty layout instead of a header-only
                // table.
                statusLayoutManager.showEmptyLayout();
            }
            tvLoading.setVisibility(View.GONE);
        });
        startRequest(false);
    }

    /**
     * Row 0 is the header, then one row per entry in values. Each row starts with a label cell,
     * then one cell per leaf column the walk emits; header and data rows use the same walk over
     * columnHead, so they stay the same width.
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableList = new ArrayList<>();
        if (ValidateUtil.isListValid(columnHead)) {
            //1.处理表头（单行表头或多行表头）
            ArrayList<String> head = new ArrayList<>();
            tableList.add(head);
            //特殊处理：第一行左上角显示统计列名
            head.add(resultBean == null ? "" : StringUtils.insertLinefeedAndEllipsis(resultBean.getStats_column_name()) + "\n");
            // More than one header row means a two-level header; only rows 0 and 1 are read.
            boolean is3Head = columnHead.size() > 1;
            if (is3Head) {
                List<Column> c_1_row = columnHead.get(0);//第一行表头下的所有字段
                List<Column> c_2_row = columnHead.get(1);//第二次表头下的所有字段
                // temp is consumed from the front while walking row 0, so each parent's children
                // are always temp's first entries when it is reached. Row 1 must hold at least as
                // many entries as the colspans add up to, or get or subList throws.
                List<Column> temp = new ArrayList<>(c_2_row);//逐个取出合并列下的字段，不能用原始集合
                for (int i = 0; i < c_1_row.size(); i++) {
                    Column c = c_1_row.get(i);
                    Integer colspan = c.getColspan();//跨下面的列数
                    String title = c.getTitle();
                    if (!c.isVisible()) {
                        // A hidden parent adds no cell but still drops its children from temp, so
                        // later parents line up with their own children.
                        if (colspan != null) temp.subList(0, colspan).clear();
                        continue;
                    }
                    if (colspan == null) {
                        head.add(StringUtils.insertLinefeedAndEllipsis(title) + "\n");
                    } else {
                        // Example: row 0 = [A, B with colspan 2], row 1 = [b1, b2] gives header
                        // cells A\n, B\nb1\n, B\nb2\n after the top-left cell; a hidden b2 gives
                        // B\n\n, keeping the cell.
                        for (Integer j = 0; j < colspan; j++) {
                            Column temp_col = temp.get(0);
                            head.add(StringUtils.insertLinefeedAndEllipsis(title) + "\n" + (temp_col.isVisible() ? temp_col.getTitle() : "") + "\n");
                            temp.remove(0);
                        }
                    }
                }
            } else {//如果是1行表头
                // Flat header: one cell per visible column, hidden ones skipped.
                List<Column> c_1_row = columnHead.get(0);//第一行所有的字段
                if(ValidateUtil.isListValid(c_1_row)) {
                    for (Column c : c_1_row) {
                        if (c.isVisible()) {
                            head.add(StringUtils.insertLinefeedAndEllipsis(c.getTitle()) + "\n");
                        }
                    }
                }
            }
            //计算出表头最大行数
            int max = 0;
            for (String str : head) {
                int line = str.split("\n").length - 1;
                if (line > max) {
                    max = line;
                }
            }
        }
        //2.处理表格内容
        if (ValidateUtil.isJaValid(values)) {
            for (int i = 0; i < values.size(); i++) {
                ArrayList<String> arrayList = new ArrayList<>();
                tableList.add(arrayList);
                JSONObject jo = values.getJSONObject(i);
                //添加当前数据行的一级名称
                arrayList.add(StringUtils.cutString(jo.getString("name"), 8));

                boolean is3Head = columnHead.size() > 1;
                if (is3Head) {
                    List<Column> c_1_row = columnHead.get(0);//第一行表头下的所有字段
                    List<Column> c_2_row = columnHead.get(1);//第二次表头下的所有字段
                    // A fresh copy for every data row, since each row consumes all spans again.
                    List<Column> temp = new ArrayList<>(c_2_row);//逐个取出合并列下的字段，不能用原始集合
                    for (int j = 0; j < c_1_row.size(); j++) {
                        Column c = c_1_row.get(j);
                        Integer colspan = c.getColspan();//跨下面的列数（需要特殊处理）
                        // Mirrors the header walk cell for cell: a visible parent without colspan
                        // gives its own value, one with colspan gives one value per child (blank
                        // for a hidden child), and a hidden parent gives nothing but drops its
                        // children from temp.
                        if (c.isVisible()) {
                            if (colspan == null) {
                                arrayList.add(jo.getString(c.getId()));
                            } else {
                                for (Integer k = 0; k < colspan; k++) {
                                    Column temp_col = temp.get(0);
                                    arrayList.add(temp_col.isVisible() ? jo.getString(temp_col.getId()) : "");
                                    temp.remove(0);
                                }
                            }
                        } else if (colspan != null) {
                            temp.subList(0, colspan).clear();
                        }
                    }
                } else {//如果是1行表头
                    List<Column> c_1_row = columnHead.get(0);//第一行所有的字段
                    if(ValidateUtil.isListValid(c_1_row)) {
                        for (Column c : c_1_row) {
                            if (c.isVisible()) {
                                arrayList.add(jo.getString(c.getId()));
                            }
                        }
                    }
                }
            }
        }
        return tableList;
    }

    /**
     * Bottom popup for filtering; as an inner class it reads and writes the activity's name,
     * resultBean, resultId and columnHead directly. A new instance is made on each button tap, so
     * it always starts from the current state.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvResult;
        private EditText etName;
        private LinearLayout llContent;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            // The confirm action reads etName, which is assigned further down; this works because
            // the lambda only runs on tap, after onCreate has finished.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                name=etName.getText().toString();
                popup.dismiss();
                // getData uses the stored resultId and columnHead, so a result picked below takes
                // effect here together with the new name.
                getData();
            });
            tvResult = JUtil.getTextView(context, llContent, "统计结果", resultBean == null ? "" : resultBean.getName(), false, () -> {
                if (ValidateUtil.isListValid(resultList)) {
                    String[] selectList = DataHandleUtil.list2StringArray(resultList);
                    // Preselects the entry whose text matches the current label, so reopening
                    // shows the current choice.
                    int checked = SelectorUtil.getCheckedPosition(tvResult.getText().toString(), selectList);
                    SelectorUtil.showSingleSelector(context, "请选择", selectList, null, checked,
                            true, (position, text) -> {
                                tvResult.setText(text);
                                // resultBean, resultId and columnHead change here. The new result is
                                // used when 确定 triggers the next getData.
                                resultBean = resultList.get(position);
                                resultId = String.valueOf(resultBean.getId());
                                columnHead = resultBean.getColumnHead();
                            });
                } else {
                    UiUtils.showKnowPopup(context, "查无数据");
                }
            });
            // Prefilled with the current name, so confirming without editing repeats the last
            // search.
            etName = JUtil.getEditText(context, llContent, "名称", name, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
