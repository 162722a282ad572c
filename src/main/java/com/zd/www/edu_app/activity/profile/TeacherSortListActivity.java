/*
 * Lets the user reorder a list of teachers by dragging items in a three-column grid, then submit
 * the new order. The list is fetched when the screen opens and handed to the drag-enabled adapter,
 * and dragging is limited to each item's handle view. On submit, after confirmation, the ids are
 * sent in listSort order; success returns RESULT_OK to the caller and closes the screen.
 */
package com.zd.www.edu_app.activity.profile;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.TeacherSortListAdapter;
import com.zd.www.edu_app.bean.TeacherSortList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师排序列表
 */
public class TeacherSortListActivity extends BaseActivity {
    /**
     * Created in initRecyclerView while listSort is still null, and filled later by getSortList.
     */
    private TeacherSortListAdapter adapter;
    /**
     * Null until the load returns; it is the same list given to the adapter, so the submitted
     * order is the order this list holds after dragging.
     */
    private List<TeacherSortList> listSort;
    private RecyclerView mRecyclerView;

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
        statusLayoutManager.showLoadingLayout();
    }


    private void initData() {
        getSortList();
    }

    /**
     * 获取排序列表
     */
    private void getSortList() {
        // Sends the inherited Req as it is, without setting any data in this class.
        observable = RetrofitManager.builder().getService().getSortList(Req);
        cb = dcRsp -> {
            listSort = JSON.parseArray(JSON.toJSONString(dcRsp.getData()), TeacherSortList.class);
            adapter.setNewData(listSort);
        };
        startRequest(false);
    }

    /**
     * 初始化列表
     */
    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        // The three-column grid is combined with drag-to-reorder, so items can move across rows as
        // well as within a row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new TeacherSortListAdapter(listSort);
        // Drag support comes from an ItemTouchHelper whose callback works on the adapter, so moves
        // are applied to the adapter's data.
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        //通过动态设置拖动手柄的id来控制可拖动的区域
        adapter.enableDragItem(itemTouchHelper, R.id.fl_drag, true);

        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
                listSort.size();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_submit:
                UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交该排序？", "确定", view -> {
                    updateSort();
                });
                break;
        }
    }


    /**
     *  更新排序
     */
    private void updateSort() {
        // A submit tapped before the list loads does nothing.
        if (listSort == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("ids", generateSortedIds());
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateSort(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK tells the calling screen that the order changed.
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * 生成排序后的id列表
     */
    private List<Integer> generateSortedIds() {
        // The ids are collected in current list position order; for example, items with ids 7, 3
        // and 9 in that order send [7, 3, 9].
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < listSort.size(); i++) {
            ids.add(listSort.get(i).getId());
        }
        return ids;
    }
}
