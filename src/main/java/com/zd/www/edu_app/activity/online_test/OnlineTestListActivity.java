/*
 * Lists the online tests open to the user and links to related screens. getList loads the whole
 * list in one request and hands it to the adapter. In each row, the test button starts an attempt
 * and the view button opens the submitted answers, both in OnlineTestActivity. The toolbar's right
 * icon opens a menu with the answer-sheet list, the wrong-answer book and, for users of type 3,
 * paper marking. The list reloads when an attempt screen returns RESULT_OK.
 */
package com.zd.www.edu_app.activity.online_test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.OnlineTestListAdapter;
import com.zd.www.edu_app.bean.OnlineTestList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * Description: 在线试卷列表
 */
public class OnlineTestListActivity extends BaseActivity {

    /**
     * Replaced by each load and null until the first response arrives.
     */
    private List<OnlineTestList> listTest;
    private OnlineTestListAdapter adapter;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_online_test_list);
        setTitle("在线试卷");
        setRightIcon(R.mipmap.ic_more);
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getList();
    }

    private void getList() {
        observable = RetrofitManager.builder().getService().onlineTestList(Req);
        cb = (rsp) -> {
            // Reassigned rather than filled in place; the click handler reads listTest at click
            // time, so it always sees the latest list.
            listTest = JSON.parseArray(JSON.toJSONString(rsp.getData()), OnlineTestList.class);
            if (ValidateUtil.isListValid(listTest)) {
                adapter.setNewData(listTest);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // listTest is still null here because initView runs before initData; the data reaches the
        // adapter later through setNewData.
        adapter = new OnlineTestListAdapter(this, R.layout.item_online_test_list, listTest);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            OnlineTestList onlineTestList = listTest.get(position);
            Intent intent = new Intent(context, OnlineTestActivity.class);
            int id = view.getId();
            // Taking a test sends the test id and waits for a result with request code 1, so a
            // finished attempt can reload the list.
            if (id == R.id.btn_test) {
                intent.putExtra("testId", onlineTestList.getId());
                intent.putExtra("from", "paper_list");
                intent.putExtra("title", onlineTestList.getTest_name());
                startActivityForResult(intent, 1);

            } else if (id == R.id.btn_view) {
                // Viewing sends the answer id with viewDetail true and no test id, and starts
                // without a result, so returning does not reload.
                intent.putExtra("testAnswerId", onlineTestList.getTestAnswerId());
                intent.putExtra("from", "paper_list");
                intent.putExtra("title", onlineTestList.getTest_name());
                intent.putExtra("viewDetail", true);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                showMore();
                break;
        }
    }

    private void showMore() {
        String[] lables;
        int[] icons;
        // Only type 3 gets the third entry, so case 2 below is reachable only for those users.
        if (ConstantsData.loginData.getType() == 3) {
            lables = new String[]{"我的答卷", "我的错题本", "试卷批改"};
            icons = new int[]{R.mipmap.ic_kaojuan, R.mipmap.ic_cuotiben, R.mipmap.ic_shijuanpiyue};
        } else {
            lables = new String[]{"我的答卷", "我的错题本"};
            icons = new int[]{R.mipmap.ic_kaojuan, R.mipmap.ic_cuotiben};
        }
        // Anchors the menu to the right toolbar icon, shifted up by 2.
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(lables, icons,
                        (position, text) -> {
                            // Positions follow the label order above.
                            switch (position) {
                                case 0:
                                    startActivity(new Intent(context, MyTestPaperListActivity.class));
                                    break;
                                case 1:
                                    startActivity(new Intent(context, MyErrorListActivity.class));
                                    break;
                                case 2:
                                    startActivity(new Intent(context, PaperCorrectListActivity.class));
                                    break;
                            }
                        }
                )
                .show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads; any other result code keeps the current list.
        if (resultCode == RESULT_OK) {
            getList();
        }
    }
}
