/*
 * Shows the workflow forms a user can start, grouped by category in a four-column grid. getNewOA
 * sets the request and its callback, then starts the request. The callback flattens each group
 * into a header entry followed by that group's process entries, all held in listNewOA, which the
 * adapter also holds. Tapping a non-header entry opens OaContentActivity to start a new work item
 * for that process.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.NewOAAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.NewOA;
import com.zd.www.edu_app.bean.NewOARaw;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class NewOAActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    private NewOAAdapter adapter;
    /**
     * The adapter and the click handler both use this list, so list indices equal adapter
     * positions.
     */
    private List<NewOA> listNewOA = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_new_oa);
        setTitle("新建工作");
        initView();
        initData();
    }

    private void initData() {
        getNewOA();
    }

    private void getNewOA() {
        // observable and cb are not declared here; both are set before startRequest(false) is
        // called.
        observable = RetrofitManager.builder().getService().taskNewListWithGroup(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Serialises the untyped response data with Gson and parses it back with fastjson
                // to get typed NewOARaw groups.
                String json = new Gson().toJson(dcRsp.getData());
                List<NewOARaw> list = JSON.parseArray(json, NewOARaw.class);
                if (ValidateUtil.isListValid(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        NewOARaw group = list.get(i);
                        // Worked example: group A with two processes and group B with none give
                        // four entries: A header, A's two processes, then B header.
                        listNewOA.add(new NewOA(true, group.getGroupName()));
                        List<NewOARaw.TableProcessListBean> listSub = group.getTableProcessList();
                        if (ValidateUtil.isListValid(listSub)) {
                            for (int j = 0; j < listSub.size(); j++) {
                                NewOARaw.TableProcessListBean bean = listSub.get(j);
                                listNewOA.add(new NewOA(bean));
                            }
                        }
                    }
                    // Passes the same list object the adapter was built with, now filled.
                    adapter.setNewData(listNewOA);
                } else {
                    // Shown when isListValid rejects the parsed group list. A group with no
                    // processes still gets its header.
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new NewOAAdapter(context, R.layout.item_work_group_body, R.layout.item_work_group_head, listNewOA);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from listNewOA directly, which works because the adapter shares that list.
                NewOA data = listNewOA.get(position);
                // Header entries ignore taps.
                if (!data.isHeader) {
                    Intent intent = new Intent(context, OaContentActivity.class);
                    intent.putExtra("title", data.t.getTable_name());
                    intent.putExtra("process_id", data.t.getProcess_id());
                    intent.putExtra("isNew", true);
                    // With isNew set to true, these extras tell OaContentActivity to add a new
                    // work item for the chosen process id.
                    intent.putExtra("operation", "add_work");
                    startActivity(intent);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }
}
