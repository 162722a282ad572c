/*
 * Demo screen that fills a SmartTable with 50 rows of random sample values under eight column
 * headers. Columns that can be sorted are listed in sortableColNames. The table setup uses that
 * list to add sort icons, and the title click handler uses it to decide whether to sort.
 * initSmartTable must run before initData, because initData hands the finished TableData to the
 * smartTable field.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;

import com.bin.david.form.core.SmartTable;
import com.bin.david.form.data.column.Column;
import com.bin.david.form.data.table.TableData;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DynamicCol;
import com.zd.www.edu_app.utils.SmartTableUtil;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * SmartTable测试
 */
public class TestSmartTableActivity extends BaseActivity {

    private SmartTable smartTable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test_smarttable);
        setTitle("测试smartTable");
        initSmartTable();
        initData();
    }

    /**
     * Each array holds six sample values and is indexed by getRandomIndex, so only the first four
     * entries of each can be picked.
     */
    String[] names = {"蔡徐坤", "吴亦凡", "王力宏", "罗志祥", "易烊千玺", "张小明"};
    String[] ages = {"23", "24", "25", "30", "18", "27"};
    String[] heights = {"170.5", "158.9", "165", "177.5", "166.8", "179.6"};
    String[] weights = {"65.3", "70.2", "56.5", "62.4", "80.2", "66.6"};
    String[] froms = {"泉州", "厦门", "莆田", "福州", "漳州", "三明"};
    String[] schools = {"集美大学", "福建工程学院", "农林大学", "莆田学院", "福州大学", "厦门大学"};
    String[] professions = {"计算机科学与技术", "土木工程", "金融贸易", "英语", "汉语言文学", "体育"};
    String[] skills = {"打篮球", "绘画", "唱歌", "跳舞", "rap", "书法"};

    private int getRandomIndex() {
        // nextInt(4) returns 0 to 3, so for example "易烊千玺" at index 4 never appears; a new Random
        // is created on every call.
        return new Random().nextInt(4);
    }

    private void initData() {
        List<String> colNames = new ArrayList<String>() {{
            add("姓名");
            add("年龄");
            add("体重");
            add("身高");
            add("户籍");
            add("毕业学校");
            add("专业");
            add("特长");
        }};
        // Indexes 1, 2 and 3 are passed to SmartTableUtil.getCols together with the headers, and
        // its click callback shows the reported row position.
        List<Integer> fixedIndexes = new ArrayList<Integer>() {{
            add(1);
            add(2);
            add(3);
        }};
        List<Column> dynamicCols = SmartTableUtil.getCols(colNames, position -> {
            UiUtils.showKnowPopup(context, "点击了第" + position + "行");
        }, fixedIndexes);

        List<List<String>> rowData = new ArrayList<>();
        // Each row adds its values in the same order as colNames (weight before height), because
        // the helper matches values to headers by position.
        for (int i = 0; i < 50; i++) {
            List<String> row = new ArrayList<>();
            row.add(names[getRandomIndex()]);
            row.add(ages[getRandomIndex()]);
            row.add(weights[getRandomIndex()]);
            row.add(heights[getRandomIndex()]);
            row.add(froms[getRandomIndex()]);
            row.add(schools[getRandomIndex()]);
            row.add(professions[getRandomIndex()]);
            row.add(skills[getRandomIndex()]);
            rowData.add(row);
        }
        List<DynamicCol> dynamicRows = SmartTableUtil.getRows(rowData);
        TableData<DynamicCol> tableData = new TableData<>("表格名", dynamicRows, dynamicCols);
        // sortableColNames is a field initializer, so it is already filled when onCreate reaches
        // this call even though it is declared lower down.
        SmartTableUtil.addIcon4SortableCols(context, tableData, sortableColNames);
        smartTable.setTableData(tableData);
    }

    private void initSmartTable() {
        smartTable = SmartTableUtil.initSmartTable(context, null, null,
                info -> {
                    // Only titles named in sortableColNames react. Each click flips the column's
                    // current reverse flag, so repeated clicks switch between the two sort
                    // directions.
                    if (sortableColNames.contains(info.column.getColumnName())) {
                        smartTable.setSortColumn(info.column, !info.column.isReverseSort());
                    }
                },
                null);
    }

    /*新增一些重复数据*/
    private void addMoreRows() {
        // Builds 10 more random rows directly as DynamicCol objects, filling field1 to field8 in
        // the same column order as initData.
        List<DynamicCol> moreRows = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            DynamicCol r = new DynamicCol();
            r.setField1(names[getRandomIndex()]);
            r.setField2(ages[getRandomIndex()]);
            r.setField3(weights[getRandomIndex()]);
            r.setField4(heights[getRandomIndex()]);
            r.setField5(froms[getRandomIndex()]);
            r.setField6(schools[getRandomIndex()]);
            r.setField7(professions[getRandomIndex()]);
            r.setField8(skills[getRandomIndex()]);
            moreRows.add(r);
        }
        smartTable.addData(moreRows, true);
        // refreshLayout is inherited state; calling finishLoadMore here ends the load-more
        // indicator once the rows are appended.
        refreshLayout.finishLoadMore();
    }

    /**
     * These names must exactly match entries in colNames for the sort icon and the title click
     * check to find them.
     */
    List<String> sortableColNames = new ArrayList<String>() {{
        add("年龄");
        add("体重");
        add("身高");
    }};
}
