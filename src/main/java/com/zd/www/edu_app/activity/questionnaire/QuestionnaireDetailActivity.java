/*
 * Shows one questionnaire's responses as a paged, lockable table with keyword search and an order
 * toggle. The column titles are fetched first, and that request's callback starts the first row
 * request, because the table is built from both the rows and the titles. Each row request uses the
 * current page, search text and order. Each non-empty page is appended to an accumulated array,
 * and the whole table is rebuilt from that array. Searching or toggling the order resets paging to
 * page 1, and tapping a row opens that response's content after a confirmation.
 */
package com.zd.www.edu_app.activity.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.Field;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireDetailActivity extends BaseActivity {

    /**
     * Falls back to -1 when the launching intent carries no id extra.
     */
    private int id;          // 问卷ID
    /**
     * Stays null until the first search or order click, so the first requests send a null keyword.
     */
    private String content;  // 详情搜索内容
    private boolean asc = false;     // 是否升序排列


    /**
     * Advanced only after a non-empty page arrives, and reset to 1 by a search or an order change.
     */
    private int page = 1;  // 表格分页请求 - 初始为第一页
    private List<Field> fields;     // 表格所有标题项
    /**
     * Holds every row loaded so far, in table order; the row-click handler indexes into it by the
     * clicked position.
     */
    private JSONArray all = new JSONArray();  // 表格所有内容
    private LockTableView tableView;     // 表格组件
    private TextView tvCount;       // 表格数量统计
    private EditText etSearch;      // 搜索框组件
    private Button btnOrder;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_questionnaire_detail);

        setTitle(getIntent().getStringExtra("title"));

        id = getIntent().getIntExtra("id", -1);

        tvCount = findViewById(R.id.tv_count);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        initSearchView();

        btnOrder = findViewById(R.id.btn_order);
        btnOrder.setOnClickListener(this);

        // The title request must come first because its callback fills fields and then starts the
        // row request.
        getDetailTitle();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;

            case R.id.tv_search:
            case R.id.btn_order:
                // The order button shares the search path below; it first flips asc, and its label
                // then names the opposite order, so it reads "倒序查看" while ascending.
                if (view.getId() == R.id.btn_order) {
                    asc = !asc;
                    btnOrder.setText(asc ? "倒序查看" : "正序查看");
                }

                content = etSearch.getText().toString();
                // Restarting at page 1 and clearing the table's no-more flag lets load-more work
                // again after an earlier page came back empty.
                page = 1;
                if (tableView != null)
                    tableView.getTableScrollView().setNoMore(false);
                getDetailList();
                break;

            default:
                break;
        }
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void getDetailTitle() {
        JSONObject data = new JSONObject();
        data.put("ids", id);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getDetailTitleForQuestionnaire(Req);
        cb = rsp -> {
            fields = JSONUtils.getList(rsp.getData(), "list", Field.class);
            getDetailList();
        };

        startRequest(true);
    }

    private void getDetailList() {
        JSONObject data = new JSONObject();
        data.put("ids", id);
        // Pages hold 50 rows; pageNumber tells the server which block to return.
        data.put("pageSize", 50);
        data.put("pageNumber", page);
        data.put("content", content);
        data.put("asc", asc);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getDetailListForQuestionnaire(Req);
        cb = rsp -> {
            // Re-serialising the response data lets it be read as a JSONObject whatever type the
            // response holds.
            JSONObject jo = JSON.parseObject(JSON.toJSONString(rsp.getData()));

            JSONArray rows = jo.getJSONArray("rows");
            Integer total = jo.getInteger("total");
            tvCount.setText("共" + total + "条数据");
            tvCount.setVisibility(total != null && total > 0 ? View.VISIBLE : View.GONE);

            // Only a non-empty rows array is merged; an empty one means there are no results or no
            // more pages.
            if (ValidateUtil.isJaValid(rows)) {
                if (page == 1)
                    all.clear();

                all.addAll(rows);

                // The table data is regenerated from all accumulated rows, not just the new page.
                ArrayList tableDatas = TableUtils.generateQuestionnaireDetailTableData(all, fields);

                // Page 1 creates a new table view; later pages only swap the data into the
                // existing one and end its load-more state.
                if (page == 1) {
                    int rowNumber = 5;
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context,
                            rowNumber, llTableContainer, tableDatas,
                            position -> UiUtils.showConfirmPopup(context, "查看详情?", () -> {
                                JSONObject row = all.getJSONObject(position);
                                Intent intent = new Intent(context, QuestionnaireContentActivity.class);
                                intent.putExtra("id", row.getInteger("id"));
                                intent.putExtra("title", "问卷详情");
                                intent.putExtra("is_preview", false);
                                startActivity(intent);
                            }),
                            this::getDetailList);
                } else {
                    tableView.setTableDatas(tableDatas);
                    TableUtils.completeTableView(tableView, false);
                }

                // For example, after page 1 loads, page becomes 2, so the next load-more sends
                // pageNumber 2.
                page++;
            } else {
                // An empty first page shows the empty layout; an empty later page tells the table
                // there is no more data.
                if (page == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    TableUtils.completeTableView(tableView, true);
            }
        };

        // The first page passes false and every later page passes true.
        startRequest(page != 1);
    }
}
