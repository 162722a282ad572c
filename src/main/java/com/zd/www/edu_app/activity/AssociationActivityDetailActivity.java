/*
 * Shows the rows of one OA table, looked up through MessageHelper by the id given in the intent.
 * The list adapter is created before any data exists, and the JSON array that arrives replaces its
 * contents.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.AssociationActivityDetailAdapter;
import com.zd.www.edu_app.bean.IQuality_String;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.network.MessageHelper;

import java.util.List;

public class AssociationActivityDetailActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private AssociationActivityDetailAdapter adapter;

    private List<OAItem> listDetail;

    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_activity_detail);
        initView();
        // initView must run first, because the response callback writes into the adapter that
        // initRecyclerView creates.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        setTitle(intent.getStringExtra("title"));
        // Defaults to 0 when the caller passes no id.
        id = intent.getIntExtra("id", 0);
        getActivityRecordDetail();
    }

    private void getActivityRecordDetail() {
        MessageHelper helper = new MessageHelper(this, null);
        helper.setCb(new IQuality_String() {
            @Override
            public void fun(String json) {
                // The helper's callback returns a JSON array string, which is parsed into OAItem
                // rows and handed to the adapter in one step.
                listDetail = JSONArray.parseArray(json, OAItem.class);
                adapter.setNewData(listDetail);
            }
        });
        helper.viewOaTable(id);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        // listDetail is still null here; the adapter gets its data later through setNewData.
        adapter = new AssociationActivityDetailAdapter(this,R.layout.item_simple, listDetail);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        mRecyclerView.setAdapter(adapter);
    }
}
