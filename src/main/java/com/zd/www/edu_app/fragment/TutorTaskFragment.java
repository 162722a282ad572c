/*
 * Shows the student's tutor tasks as a scrollable table with a locked first row and column,
 * filtered by task title and loaded 20 per page. getList adds each page to listTask, rebuilds the
 * whole table data from that list, and either creates the LockTableView (page 1) or replaces its
 * data (later pages). Tapping a row offers view, start or finish actions based on the task's
 * completion status. A status change then reloads from page 1. Search reuses the same page-1 reset
 * inline.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.MyTutorTask;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 导师任务
 */
public class TutorTaskFragment extends BaseFragment {
    /**
     * Holds the table view that is created, and also serves as the target of the status layout for
     * the empty view.
     */
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private View view;
    /**
     * Next page to request. It advances only after a non-empty page and is reset to 1 by refresh
     * and by search.
     */
    private int currentPage = 1;
    private EditText etSearch;
    private ImageView ivClear;
    private TextView tvSearch;
    /**
     * Sent as taskTitle. It is updated only when the search button is tapped.
     */
    private String searchText = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutor_task, container, false);
        initView(view);
        initData();
        return view;
    }

    /**
     * All tasks loaded so far, in table order. Table row position p maps to index p - 1.
     */
    List<MyTutorTask> listTask = new ArrayList<>();

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject object = new JSONObject();
        object.put("pageNumber", currentPage);
        object.put("pageSize", "20");
        object.put("taskTitle", searchText);
        object.put("statusId", null);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().stuTaskList4Stu(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp response) {
                List<MyTutorTask> list = JSON.parseArray(JSON.toJSONString(response.getData()), MyTutorTask.class);
                if (ValidateUtil.isListValid(list)) {
                    if (currentPage == 1) listTask.clear();
                    listTask.addAll(list);
                    // The table data is regenerated from the whole accumulated list, not just the
                    // new page.
                    LockTableData data = DataHandleUtil.generateTask4StuTableData(listTask);
                    // Page 1 builds a new LockTableView in llTableContainer; later pages replace
                    // its data and end the load-more spinner.
                    if (currentPage == 1) initTableView(data.getList());
                    else {
                        tableView.setTableDatas(data.getList());
                        tableView.getTableScrollView().loadMoreComplete();
                    }
                    currentPage++;
                } else {
                    // An empty later page ends loading, blocks further load-more and shows a
                    // notice; currentPage stays where it was.
                    if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                    else {
                        tableView.getTableScrollView().loadMoreComplete();
                        tableView.getTableScrollView().setNoMore(true);
                        UiUtils.showInfo(context, "暂无更多数据");
                    }

                }
            }
        };
        // false only for page 1.
        startRequest(currentPage != 1);
    }

    private void initTableView(ArrayList<ArrayList<String>> list) {
        tableView = new LockTableView(context, llTableContainer, list);
        tableView.setLockFristRow(true)//是否锁定第一行
                .setLockFristColumn(true) //是否锁定第一列
                .setMaxColumnWidth(100)//列最大宽度
                .setMaxRowHeight(100)//行最大高度
                .setMinColumnWidth(30)//列最小宽度
                .setColumnWidth(0, 120)// 设置列宽
                .setTextViewSize(14)//单元格字体大小
                .setMinRowHeight(20)//行最小高度
                .setCellPadding(5)//设置单元格内边距(dp)
                .setOnItemSeletor(R.color.colorPrimaryLight)//点击行颜色改变
                .setNullableString(" - ")//空值替换值
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull refresh is disabled after show(), so this only completes the
                        // refresh state.
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more requests currentPage, which already names the next page.
                        getList();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        // Offset by one: clicked position 1 maps to listTask.get(0), the first
                        // task.
                        MyTutorTask data = listTask.get(position - 1);
                        showOperation(data);
                    }
                }).show();
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    private void showOperation(MyTutorTask data) {
        // Completion status 1 adds a start option, which sets status 2. Status 2 adds a finish
        // option, which sets status 3. Other values offer only view details.
        int completion_status = data.getCompletion_status();
        List<String> list = new ArrayList<>();
        list.add("查看详情");
        if (completion_status == 1) list.add("开始任务");
        if (completion_status == 2) list.add("完成任务");
        String[] options = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", options, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Options are matched by their text, so these labels must equal the ones added to
                // the list above.
                switch (text) {
                    case "开始任务":
                        UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定开始任务？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                changeStatus(data.getId(),2);
                            }
                        });
                        break;
                    case "完成任务":
                        UiUtils.showConfirmDialog(context, getChildFragmentManager(), "提示", "确定完成任务？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                changeStatus(data.getId(),3);
                            }
                        });
                        break;
                    case "查看详情":
                        Intent intent = new Intent(context, RichTextActivity.class);
                        intent.putExtra("title", data.getTask_title());
                        intent.putExtra("rich_text", data.getTask_content());
                        startActivity(intent);
                        break;
                }
            }
        }).show();
    }

    private void changeStatus(int id, int status) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("status", status);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updatePlanStatus(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp response) {
                UiUtils.showSuccess(context, "操作成功");
                // After success, the list reloads from page 1, which rebuilds the table so the new
                // status appears.
                refresh();
            }
        };
        startRequest(true);
    }

    private void refresh() {
        currentPage = 1;
        // tableView exists only after a first non-empty page, so it may still be null here.
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        etSearch = view.findViewById(R.id.et_search);
        etSearch.setHint("根据任务标题搜索");
        // Passing this works because the inherited type is a View.OnClickListener; the override
        // below handles both ids.
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The inherited click handling runs first, then the search ids are handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_clear:
                // Only the field is cleared; searchText and the table stay as they were.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                // The same reset as refresh(): back to page 1 and re-enable load-more before the
                // query runs with the new title.
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
        }
    }
}
