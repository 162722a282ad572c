/*
 * Shows the signed-in user's book borrowing records as a table, filtered by book title and a
 * borrow-date range. onCreate builds the view and runs one load. The bottom button opens
 * FilterPopup, whose confirm action stores new filter values and calls getData again. The right
 * icon opens ChartViewActivity for the "book_borrowing" business. getData puts the query into the
 * inherited Req, then sets observable and cb before startRequest runs them.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.MyBookBorrowingListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：我的图书借阅
 */
public class MyBookBorrowingActivity extends BaseActivity {
    /**
     * Also registered with the status layout, which getData uses to show the empty state in place
     * of the table.
     */
    private LinearLayout llTableContainer;
    /**
     * Filter values start as null until the popup is first confirmed. They are sent in the request
     * as they are, and they prefill the popup the next time it opens.
     */
    private String title;
    private String beginDate;
    private String endDate;
    private int currentPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);

        llTableContainer = findViewById(R.id.ll_table_container);

        this.initStatusLayout(llTableContainer);

        findViewById(R.id.btn).setOnClickListener(this);
        setTitle("我的图书借阅");
        setRightIcon(R.mipmap.ic_chart);

        getData();
    }

    /**
     * Builds the query from the current filter fields and assigns both observable and cb, which
     * startRequest(false) needs before it can run. Example: with no filter and currentPage 1, the
     * body asks for pageNumber 1 with pageSize 50, which is the first 50 records.
     */
    private void getData() {
        JSONObject obj = new JSONObject();
        obj.put("title", title);
        obj.put("beginDate", beginDate);
        obj.put("endDate", endDate);
        obj.put("pageSize", 50);
        obj.put("pageNumber", currentPage);

        Req.setData(obj);

        observable = RetrofitManager.builder().getService().findMyBorrowRecord(Req);
        cb = rsp -> {
            // The response values become items. A null or empty list shows the empty layout
            // instead of building a table.
            List<MyBookBorrowingListItem> list = JSONUtils.toList4Values(rsp, MyBookBorrowingListItem.class);
            if (ValidateUtil.isListValid(list)) {
                ArrayList<ArrayList<String>> tableData = TableUtils.generateBookBorrowingTableData(list);
                TableUtils.initSimpleTableViewWithoutLimitItemSize(context, llTableContainer, tableData);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (view.getId() == R.id.iv_right) {
            Intent intent = new Intent(context, ChartViewActivity.class);
            intent.putExtra("title", "学校图书借还汇总图表");
            intent.putExtra("business", "book_borrowing");
            startActivity(intent);
        }
    }

    /**
     * Bottom filter sheet that reads and writes the activity's filter fields, so each new instance
     * opens prefilled with the last confirmed values.
     */
    public class FilterPopup extends BottomPopupView {
        private EditText etName;
        private TextView tvBeginDate;
        private TextView tvEndDate;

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
            // The confirm callback copies the inputs into the fields before getData, so the new
            // request uses them, and then closes the sheet.
            LinearLayout ll = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                title = etName.getText().toString();
                beginDate = tvBeginDate.getText().toString();
                endDate = tvEndDate.getText().toString();
                getData();
                dismiss();
            });
            etName = JUtil.getEditText(context, ll, "书名", title, false);
            tvBeginDate = JUtil.getTextView(context, ll, "借书开始时间", beginDate, false, "date");
            tvEndDate = JUtil.getTextView(context, ll, "借书结束时间", endDate, false, "date");
        }
    }
}
