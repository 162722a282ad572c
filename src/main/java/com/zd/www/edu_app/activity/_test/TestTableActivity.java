/*
 * Test screen that fills one container with either a sortable or a custom table of random rows,
 * chosen by two buttons. Each button empties the container first, so only one table is shown at a
 * time. Both builders pass 45 rows from getRandomList to the table utilities. The custom table
 * gets empty click callbacks and zeros for its last two arguments.
 */
package com.zd.www.edu_app.activity._test;

import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.annotation.RequiresApi;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.callback.PositionCallback;
import com.zd.www.edu_app.utils.SortableTableUtil;
import com.zd.www.edu_app.utils.TableUtils;

import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.N)
public class TestTableActivity extends BaseActivity {

    private LinearLayout llContainer;

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_test_table);
        setTitle("测试表格");
        llContainer = findViewById(R.id.container);
        findViewById(R.id.btn_test_sortable_table).setOnClickListener(view -> {
            // Clearing first keeps repeated presses from stacking tables in the container.
            llContainer.removeAllViews();
            testSortableTable();
        });
        findViewById(R.id.btn_test_custom_table).setOnClickListener(view -> {
            llContainer.removeAllViews();
            testCustomTable();
        });
    }

    private void testCustomTable() {
        List<String> listHead = new ArrayList<>();
        listHead.add("数据1");
        listHead.add("数据2");
        listHead.add("数据3");
        listHead.add("数据4");
        listHead.add("数据5");
        listHead.add("数据6");
        List<List<String>> listData = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            listData.add(getRandomList());
        }
        TableUtils.addCustomTable(context, llContainer, listHead, listData, (position, x, y) -> {}, new PositionCallback() {
            @Override
            public void fun(int position) {

            }
        }, 0, 0);
    }

    private void testSortableTable() {
        List<IdNameBean> listHead = new ArrayList<>();
        // The boolean marks whether a column header can be sorted; the headers mix sortable and
        // fixed columns so both kinds are exercised.
        listHead.add(new IdNameBean("可排序列1", true));
        listHead.add(new IdNameBean("可排序列2", true));
        listHead.add(new IdNameBean("不可排序列", false));
        listHead.add(new IdNameBean("可排序列3", true));
        listHead.add(new IdNameBean("不可排序列", false));
        listHead.add(new IdNameBean("可排序列4", true));
        List<List<String>> listData = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            listData.add(getRandomList());
        }
        SortableTableUtil.addSortableTable(context, llContainer, listHead, listData);
    }

    /**
     * Each row has seven cells: a fixed prefix plus a number, then six numeric strings.
     * Math.random() times 100, cast to int, gives a value from 0 to 99.
     */
    private List<String> getRandomList() {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            if (i == 0) {
                list.add("测试学生姓名" + (int)(Math.random() * 100));
            } else {
                list.add("" + (int)(Math.random() * 100));
            }
        }
        return list;
    }
}
