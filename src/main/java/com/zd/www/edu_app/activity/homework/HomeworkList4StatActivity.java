/*
 * Shows a list of homework entries that the statistics screen hands over as a JSON string extra,
 * and opens a homework's detail screen on tap. onCreate builds the RecyclerView and adapter first,
 * then initData parses the list_json extra into listHomework and feeds it to the adapter. The
 * click listener reads the same listHomework field, so a row position maps straight to a parsed
 * bean.
 */
package com.zd.www.edu_app.activity.homework;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.HomeworkList4StatAdapter;
import com.zd.www.edu_app.bean.HomeworkStat;

import java.util.List;

public class HomeworkList4StatActivity extends BaseActivity {

    private RecyclerView recyclerView;
    private HomeworkList4StatAdapter adapter;
    private List<HomeworkStat.HomeworkVoListBean> listHomework;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview);
        // Placeholder title only; initData replaces it with the title extra.
        setTitle("作业列表");
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Parsed after the adapter exists, because initView runs before initData.
        listHomework = JSON.parseArray(intent.getStringExtra("list_json"), HomeworkStat.HomeworkVoListBean.class);
        adapter.setNewData(listHomework);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listHomework is still null at this point, so the adapter starts empty until setNewData
        // in initData.
        adapter = new HomeworkList4StatAdapter(this, R.layout.item_homework_list_4_stat, listHomework);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemClickListener((adapters, view, position) -> {
            // Indexes the same list given to setNewData, so the position matches the displayed
            // row.
            HomeworkStat.HomeworkVoListBean bean = listHomework.get(position);
            Intent intent = new Intent(context, HomeworkDetailActivity.class);
            intent.putExtra("homeworkId", bean.getHomeworkId());
            // Sends the homework id together with a true from_stat extra to the detail screen.
            intent.putExtra("from_stat", true);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
    }
}
