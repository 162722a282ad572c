/*
 * Shows a paged list of staff department duties, optionally filtered to one department, and lets
 * the user delete all duties of a person or open DutyDetailActivity to add or edit them. Every
 * server call follows the same pattern: fill the inherited Req data, assign observable and cb,
 * then call startRequest, so each method overwrites those shared fields before starting its
 * request. Paging state lives in currentPage and departmentId. Each action that changes the data
 * (a delete, a department pick, a successful detail screen) resets currentPage to 1 and reloads.
 * The department tree dialog is fetched and built once, then reused.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.DutyListAdapter;
import com.zd.www.edu_app.adapter.TreeListViewAdapter2;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.DeptDuty;
import com.zd.www.edu_app.bean.DutyList;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门职务管理
 */

public class DutyListActivity extends BaseActivity {

    private TextView tvCurrentDept;
    private RecyclerView mRecyclerView;

    /**
     * Built over listDuty itself, and setNewData is later given that same list, so the field and
     * the adapter data stay one object.
     */
    private DutyListAdapter adapter;
    /**
     * Created on the first department-selector click and kept, so later clicks show the same
     * dialog without another request.
     */
    private AlertDialog dialogSelectDept;

    /**
     * Next page to request. It starts at 1 and goes up by one after each non-empty page, so after
     * pages 1 and 2 have loaded it holds 3.
     */
    private int currentPage = 1;
    /**
     * -1 means no department filter: the departmentId key is then left out of the list request.
     */
    private int departmentId = -1;

    private List<DutyList> listDuty = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_duty_list);

        // initView must run first, because the list callback uses adapter and statusLayoutManager,
        // which initView sets up.
        initView();
        initData();
    }


    private void initView() {
        setTitle("部门职务管理");
        tvCurrentDept = findViewById(R.id.tv_current_dept);
        Button btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
        Button btnSelectDept = findViewById(R.id.btn_select_dept);
        btnSelectDept.setOnClickListener(this);

        // initRefreshLayout must come before initStatusLayout, which reads the inner layout of the
        // refreshLayout it assigns.
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
        statusLayoutManager.showLoadingLayout();
    }


    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new DutyListAdapter(context, R.layout.item_duty_list, listDuty, true);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent;
                switch (view.getId()) {
                    case R.id.btn_delete:
                        // The confirm listener reads the row at position when confirm is pressed
                        // and deletes by its teacherId, removing every duty of that person, not
                        // one row.
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该人员的所有部门职务？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDuty(listDuty.get(position).getTeacherId());
                            }
                        });
                        break;
                    case R.id.btn_update:
                        // Request code 99 marks edit and 66 marks add, but onActivityResult
                        // ignores the code, so a RESULT_OK from either reloads the list from page
                        // 1.
                        intent = new Intent(context, DutyDetailActivity.class);
                        intent.putExtra("operation", "update");
                        intent.putExtra("teacherId", listDuty.get(position).getTeacherId());
                        intent.putExtra("teacherName", listDuty.get(position).getTeacherName());
                        startActivityForResult(intent, 99);
                        break;
                }
            }
        });

        mRecyclerView.setAdapter(adapter);
    }


    //删除职务
    private void deleteDuty(int teacherId) {
        // Sends only teacherId; on success paging restarts at 1 and page 1 is requested again.
        JSONObject jo = new JSONObject();
        jo.put("teacherId", teacherId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteDuty(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "已删除该人员的所有部门职务");
                currentPage = 1;
                getDutyList(false);
            }
        };
        startRequest(true);
    }


    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off and only load-more is wired; it asks for currentPage, which
        // already points past the last page loaded.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getDutyList(true);
            }
        });
    }


    private void initData() {
        getDutyList(false);
    }


    //--> 获取部门职务列表
    private void getDutyList(boolean loadMore) {
        JSONObject jo = new JSONObject();
        if (departmentId != -1) {
            jo.put("departmentId", departmentId);
        }
        jo.put("pageNum", currentPage);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getDutyList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // Round-tripping through a JSON string turns the untyped response data into
                // DutyList rows.
                String json = JSON.toJSONString(dcRsp.getData());
                List<DutyList> listTemp = JSON.parseArray(json, DutyList.class);
                // For a non-empty page, page 1 clears the list before adding and later pages
                // append; currentPage then advances. Example: page 1 gives 20 rows, so listDuty
                // has 20 and currentPage is 2; page 2 gives 5, so listDuty has 25 and currentPage
                // is 3.
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) listDuty.clear();
                    listDuty.addAll(listTemp);
                    adapter.setNewData(listDuty);
                    currentPage++;
                } else {
                    // An empty result changes neither currentPage nor listDuty. On page 1 it shows
                    // the empty layout; on later pages it only tells the user there is no more
                    // data.
                    if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                    else UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        // loadMore goes straight to startRequest: the first load and reloads pass false, load-more
        // passes true.
        startRequest(loadMore);
    }


    //--> 获取部门树
    private void getDeptTree() {
        // Req is sent without new data, so it carries whatever data the previous call stored in
        // it.
        observable = RetrofitManager.builder().getService().getDutySearchTree(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                DeptDuty deptDuty = JSON.parseObject(json, DeptDuty.class);
                // Flattens the department tree from the response into sorted Node objects for
                // TreeListViewAdapter2.
                ArrayList<Node> listNode = TreeHelper.getSorteNodes(deptDuty.getDepartmentTreeList(), -1);

                LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
                ListView listView = layout.findViewById(R.id.list_tree_multi);
                TreeListViewAdapter2 adapter = new TreeListViewAdapter2(listView, context, listNode, null);
                adapter.setOnTreeNodeClickLister(new TreeListViewAdapter2.OnTreeNodeClickLister() {
                    @Override
                    public void onClick(Node node, int position) {
                        // Picking a node sets the label and filter, restarts paging at 1 and
                        // reloads. The dialog is only dismissed, so the next selector click shows
                        // the same tree again.
                        tvCurrentDept.setText("当前部门：" + node.getName());
                        departmentId = node.getId();
                        currentPage = 1;
                        getDutyList(false);
                        dialogSelectDept.dismiss();
                    }
                });
                listView.setAdapter(adapter);

                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setView(layout);
                builder.setPositiveButton("", null);
                builder.setNegativeButton("", null);
                builder.setTitle("选择部门");
                // Kept in the field so onClick can show it again and the node listener can dismiss
                // it.
                dialogSelectDept = builder.create();
                dialogSelectDept.show();
            }
        };
        startRequest(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_add:
                intent = new Intent(context, DutyDetailActivity.class);
                intent.putExtra("operation", "add");
                startActivityForResult(intent, 66);
                break;
            case R.id.btn_select_dept:
                if (dialogSelectDept != null) dialogSelectDept.show();
                else getDeptTree();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload from page 1, so backing out of the detail screen leaves
        // the list as it was.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            getDutyList(false);
        }
    }

}
