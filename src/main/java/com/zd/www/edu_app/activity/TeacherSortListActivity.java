/*
 * Loads a list of teacher entries and shows them in a three-column grid whose items can be
 * reordered by dragging the fl_drag view. After the user confirms, submitting sends the ids in
 * listSort's order. A successful submit returns RESULT_OK to the caller and closes the screen.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.TeacherSortListAdapter;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TeacherSortList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师排序列表
 *
 */
public class TeacherSortListActivity extends BaseActivity {

    /**
     * Null until getSortList's response arrives; updateSort returns without sending anything while
     * it is null.
     */
    private List<TeacherSortList> listSort;
    private RecyclerView mRecyclerView;
    private TeacherSortListAdapter adapter;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_teacher_sort_list);
        setTitle("排序");

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_submit).setOnClickListener(this);
        initRecyclerView();
        initStatusLayout(mRecyclerView);
        // The loading layout is shown from the start, and getSortList runs with a false flag to
        // startRequest.
        statusLayoutManager.showLoadingLayout();
    }


    private void initData() {
        getSortList();

    }

    private void getSortList() {
        observable = RetrofitManager.builder().getService().getSortList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Gson serialises the untyped response data, and fastjson then parses it into
                // TeacherSortList beans.
                String json = new Gson().toJson(dcRsp.getData());
                listSort = JSON.parseArray(json, TeacherSortList.class);
                adapter.setNewData(listSort);
            }
        };
        startRequest(false);
    }


    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Set the fixed size of the recycler view.
        mRecyclerView.setHasFixedSize(true);
        // Set the grid layout manager( number of columns: 3 ) to the recycler view.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this,3));

        // listSort is still null here; the adapter gets its data later through setNewData in
        // getSortList.
        adapter = new TeacherSortListAdapter(listSort);
        // The drag callback wraps the adapter and is attached through an ItemTouchHelper, so item
        // moves go through the adapter.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        adapter.enableDragItem(itemTouchHelper,R.id.fl_drag, true);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                int size = listSort.size();
                if (size >1){
                    for (int index = 1; index < size + 1; index++) {
                    }
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.btn_submit:
                // updateSort runs only after the confirm button in this dialog is pressed.
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该排序？"
                        , "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateSort();
                            }
                        });
                break;
        }
    }

    private void updateSort() {
        if (listSort == null) {
            return;
        }
        JSONObject jo = new JSONObject();
        // The server receives the ids in list order, so each item's position becomes its rank.
        jo.put("ids",generateSortedIds());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateSort(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                // Reports RESULT_OK so the calling screen can tell the order was saved.
                setResult(Activity.RESULT_OK);
                finish();
            }
        };
        startRequest(true);
    }

    /**
     * Copies each entry's id in list order; entries with ids 7, 3 and 5 in that order give [7, 3,
     * 5].
     */
    private List<Integer> generateSortedIds() {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < listSort.size(); i++) {
            list.add(listSort.get(i).getId());
        }
        return list;
    }
}
