/*
 * Shows one of four server-backed tables, chosen by the type argument: 0 pending tasks, 1 filled
 * tasks, 2 fillable tables and 3 fill records. Pending tasks, filled tasks and fill records are
 * paged ten rows at a time into a LockTableView, while fillable tables arrive as one list. Every
 * request fills the inherited Req, observable and cb fields and then calls startRequest, so each
 * new request replaces the previous setup. Tapping a row opens an action dialog, and the chosen
 * action fetches a form description and opens OaContentActivity with it as JSON. For fillable
 * tables, the server first says who the form is for, and each branch ends in findWritableDocHtml.
 * Any RESULT_OK return other than the teacher picker reloads the list from page 1.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.OaContentActivity;
import com.zd.www.edu_app.activity.SelectTeacherActivityNew;
import com.zd.www.edu_app.activity.TableTaskFillActivityNew;
import com.zd.www.edu_app.activity.WritedTableActivity;
import com.zd.www.edu_app.adapter.WritableTableList;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditHandled;
import com.zd.www.edu_app.bean.FillHistoryList;
import com.zd.www.edu_app.bean.FillTask;
import com.zd.www.edu_app.bean.FindWritableAuzhResult;
import com.zd.www.edu_app.bean.HandledTaskList;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.TodoTaskList;
import com.zd.www.edu_app.bean.TypeEnums;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectPeople4FillTablePopup;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 *
 * 表格任务填写-待填写任务、已填写任务、可填写表格
 *
 */
public class TableTaskFillFragment extends BaseFragment {
    /**
     * Table-type filter. Its selected index picks the tableType sent by getHandledTask and
     * getFillHistory, so it must point into the matching option list.
     */
    private MaterialSpinner spTableType;
    /**
     * llTableContainer hosts the LockTableView, which is built into it again on every first-page
     * load.
     */
    private LinearLayout llTableContainer, llSp;

    /**
     * Next page to request, counting from 1. Each non-empty page response increments it. It is set
     * back to 1 on a filter change or a successful return, so the next response replaces the list
     * instead of appending to it.
     */
    private int currentPage = 1;
    /**
     * Which list this tab shows: 0 pending, 1 filled, 2 fillable, 3 fill records. initData
     * overwrites it from the arguments bundle.
     */
    private int type;
    /**
     * Assigned in initLockTableView on each first-page load and null until a non-empty first page
     * arrives, hence the null checks before re-arming load-more.
     */
    private LockTableView mLockTableView;
    private int countTodo, countHistory;//待填写任务数量,填写记录数量
    private int countHandled;//已填写任务数量

    /**
     * The backing lists collect every loaded page in display order. A tapped table row at position
     * p reads element p - 1.
     */
    private List<TodoTaskList.RowsBean> listTodo = new ArrayList<>();
    private List<FillHistoryList.RowsBean> listHistory = new ArrayList<>();
    private List<WritableTableList> listWritable = new ArrayList<>();
    private List<HandledTaskList.RowsBean> listHanded = new ArrayList<>();
    /**
     * Status options for fill records, passed to the table generator together with listHistory.
     */
    private List<SimpleBean2> listStatus = new ArrayList<>();

    /**
     * Spinner option lists copied from TableTaskFillActivityNew in getTypeEnums. Only type 1 fills
     * the first and only type 3 fills the second.
     */
    private List<TypeEnums.TableTypeTasksBean> listHandledTableType = new ArrayList<>();
    private List<TypeEnums.TableTypeTasksBean> listHistoryTableType = new ArrayList<>();

    /**
     * Keeps the table id while SelectTeacherActivityNew is open under request 14. onActivityResult
     * reads it to continue with findWritableDocHtml.
     */
    private int tableIdOfWritable;
    /**
     * Holds whichever full-screen picker was shown last: the teacher popup from findWritableAuzh
     * or the class-student popup from getStudentByClasses.
     */
    private BasePopupView selTeacherTeachStudentPopup;//选择班主任或任课老师弹窗
    /**
     * Radio group of the popup created most recently. Both popups assign it in onCreate, and their
     * submit buttons and both data setters read this one field.
     */
    private RadioGroup rgOptions;

    /**
     * No-argument constructor, which the system uses when it recreates the fragment; type then
     * comes only from the arguments bundle.
     */
    public TableTaskFillFragment() {
    }

    /**
     * Stores type directly, but initData still replaces it with the "type" argument. Callers must
     * therefore also supply an arguments bundle, and a missing key reads as 0.
     */
    @SuppressLint("ValidFragment")
    public TableTaskFillFragment(int type) {
        this.type = type;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initData, because getHandledTask and getFillHistory read
        // spTableType's selected index as soon as they build their request.
        View view = inflater.inflate(R.layout.fragment_table_task_fill, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        llSp = (LinearLayout) view.findViewById(R.id.ll_sp);
        spTableType = (MaterialSpinner) view.findViewById(R.id.sp_table_type);
        spTableType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<TypeEnums.TableTypeTasksBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, TypeEnums.TableTypeTasksBean item) {
                // Changing table type resets the page counter and reloads the list from page 1.
                currentPage = 1;
                // Load-more is re-armed because an earlier empty page may have marked the old
                // table as having no more rows.
                if (mLockTableView != null)
                    mLockTableView.getTableScrollView().setNoMore(false);//重置上拉加载more
                getList();
            }
        });
        llTableContainer = (LinearLayout) view.findViewById(R.id.ll_table_container);

        // initStatusLayout gets the table container; the response callbacks later call
        // statusLayoutManager.showEmptyLayout when a first page comes back empty.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // getArguments() must not be null here. If "type" is absent, getInt returns 0, which
        // selects the pending-task list.
        type = getArguments().getInt("type");

        // Option lists are loaded before the first request, because types 1 and 3 index into them
        // with the spinner position.
        getTypeEnums();
        getList();
    }

    /**
     * Copies the shared option lists from TableTaskFillActivityNew for the two types that filter
     * by table type. Types 0 and 2 keep their empty lists, and their requests never read them.
     */
    private void getTypeEnums() {
        switch (type) {
            case 0://待填写
                break;
            case 1://已填写
                listHandledTableType = TableTaskFillActivityNew.getListHandledTableType();
                break;
            case 2://可填写
                break;
            case 3://填写记录
                listHistoryTableType = TableTaskFillActivityNew.getListHistoryTableType();
                listStatus = TableTaskFillActivityNew.getListStatus();
                break;
        }
    }

    /**
     * Dispatches to the loader for the current type. Every loader reads currentPage, so callers
     * set it back to 1 first when they want a fresh list; load-more also ends up here.
     */
    private void getList() {
        switch (type) {
            case 0://待填写
                getTodoTask();
                break;
            case 1://已填写
                getHandledTask();
                break;
            case 2://可填写
                getWritableTable();
                break;
            case 3://填写记录
                getFillHistory();
                break;
        }
    }

    /**
     * 获取待填写任务
     */
    private void getTodoTask() {
        // Page size is fixed at 10. For example, after page 1 returns rows currentPage becomes 2,
        // so the next load-more asks for pageNum 2.
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getTodoTaskList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TodoTaskList todoTaskList = JSON.parseObject(json, TodoTaskList.class);
                // The server total is stored, but paging stops on the first empty page, not on
                // this count.
                countTodo = todoTaskList.getTotal();

                List<TodoTaskList.RowsBean> listTemp = todoTaskList.getRows();
                // A non-empty page is added to listTodo, and the whole collected list, not only
                // the new page, is turned into table rows each time.
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listTodo.clear();
                    }

                    listTodo.addAll(listTemp);
                    LockTableData lockTableData = DataHandleUtil.generateTodoTaskTableData(listTodo);
                    // The first page builds a new LockTableView. Later pages end the load-more
                    // spinner and hand the table the full set of regenerated rows.
                    if (currentPage == 1) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();//加载更多完成
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }

                    // Advanced only after rows arrive, so an empty page leaves currentPage
                    // unchanged and a later load-more asks for the same page again.
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout. An empty later page marks the
                    // end, so load-more is closed and set to no more.
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();//加载更多完成
                        mLockTableView.getTableScrollView().setNoMore(true);//没有更多
                    }
                }
            }
        };

        // startRequest takes neither the observable nor the callback as an argument, so both
        // fields must be assigned above before it is called.
        startRequest(currentPage != 1);
    }

    /**
     * 获取表格任务填写-已填写任务
     */
    private void getHandledTask() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        // tableType comes from the option at the spinner's selected index; listHandledTableType
        // must hold an entry there, or get throws.
        jo.put("tableType", listHandledTableType.get(spTableType.getSelectedIndex()).getValue());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getHandledTaskList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                HandledTaskList handledTaskList = JSON.parseObject(json, HandledTaskList.class);
                countHandled = handledTaskList.getTotal();

                List<HandledTaskList.RowsBean> listTemp = handledTaskList.getRows();

                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listHanded.clear();
                    }

                    listHanded.addAll(listTemp);

                    // Rows are regenerated from every collected filled task, so a page appended
                    // here shows below the earlier ones.
                    LockTableData lockTableData = DataHandleUtil.generateHandledTaskTableData(listHanded);
                    if (currentPage == 1) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();//加载更多完成
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();//加载更多完成
                        mLockTableView.getTableScrollView().setNoMore(true);//没有更多
                    }
                }
            }
        };

        startRequest(currentPage != 1);
    }

    /**
     * 获得填写记录
     */
    private void getFillHistory() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        // Same filter rule as the filled-task list, reading from listHistoryTableType instead.
        jo.put("tableType", listHistoryTableType.get(spTableType.getSelectedIndex()).getValue());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getFillHistory(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                FillHistoryList fillHistoryList = JSON.parseObject(json, FillHistoryList.class);
                countHistory = fillHistoryList.getTotal();

                List<FillHistoryList.RowsBean> listTemp = fillHistoryList.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listHistory.clear();
                    }

                    listHistory.addAll(listTemp);

                    // listStatus from TableTaskFillActivityNew is passed along with all collected
                    // records.
                    LockTableData lockTableData = DataHandleUtil.generateFillHistoryTableData(listHistory, listStatus);
                    if (currentPage == 1) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();//加载更多完成
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }

                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();//加载更多完成
                        mLockTableView.getTableScrollView().setNoMore(true);//没有更多
                    }
                }
            }
        };

        startRequest(currentPage != 1);
    }

    /**
     * 可填写表格
     */
    private void getWritableTable() {
        // No paging fields are set for this list. The response is one array that replaces
        // listWritable as a whole, and a non-empty result always builds a fresh table.
        observable = RetrofitManager.builder().getService().getWritableList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listWritable = JSON.parseArray(json, WritableTableList.class);
                if (ValidateUtil.isListValid(listWritable)) {
                    LockTableData lockTableData = DataHandleUtil.generateWritableTableData(listWritable);
                    initLockTableView(lockTableData.getList());
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };

        startRequest(false);
    }

    /**
     * 初始化表格
     *
     * @param list
     */
    private void initLockTableView(ArrayList<ArrayList<String>> list) {
        // A new table is built inside llTableContainer on every call, and mLockTableView then
        // refers to this new instance. Callers only reach this for a first page or the unpaged
        // list.
        mLockTableView = new LockTableView(getActivity(), llTableContainer, list);
        mLockTableView
                .setLockFristRow(true)//设置第一行是否固定
                .setLockFristColumn(true)//设置第一列是否固定
                .setMinColumnWidth(30)//设置列最小宽度
                .setMaxColumnWidth(160)//设置列最大宽度
                .setMinRowHeight(70)//设置行最小高度
                .setMaxRowHeight(130)//设置行最大高度
                .setColumnWidth(0, this.type != 3 ? 150 : 70)//设置指定列宽，下标从0开始
                .setColumnWidth(1, 100)//设置指定列宽，下标从0开始
                .setTextViewSize(14)//设置文字大小
                .setMinRowHeight(20)//设置最小行高
                .setCellPadding(7)//设置内边距
                .setOnItemSeletor(R.color.colorPrimaryLight)//设置菜单焦点颜色
                .setNullableString(" - ")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, final ArrayList<ArrayList<String>> mLockTableData) {
                        mXRecyclerView.refreshComplete();//下拉刷新未启用，直接结束
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mLockTableData) {
                        // getList uses the currentPage that the last successful response already
                        // incremented, so this fetches the next page.
                        getList();//加载更多
                    }
                });

        // Click positions are passed on unchanged; showOperationDialog subtracts 1 to reach the
        // backing list.
        mLockTableView.setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View item, final int position) {
                showOperationDialog(position);
            }
        });

        mLockTableView.show();
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);//不启用下拉刷新
        // The fillable list is not paged, so load-more is off for it. The other types fetch
        // further pages through onLoadMore.
        if (this.type == 2) {//可填写
            mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);//不启用上拉加载更多
        } else {
            mLockTableView.getTableScrollView().setLoadingMoreProgressStyle(22);//加载更多的进度样式
            mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);//启用上拉加载更多
        }
    }

    private int checkedPosition = -1;

    /**
     * 显示操作对话框
     *
     * @param index
     */
    public void showOperationDialog(int index) {
        // Builds the option labels for the tapped row, then maps the chosen option to an action.
        // The row for list element k sits at position k + 1, hence every index - 1 below.
        String[] arr = null;
        switch (type) {
            case 0://待填写
                arr = new String[]{"填写"};
                break;
            case 1://已填写
                // Filled tasks flagged isView get a view label and the others an edit label. Both
                // paths call editHandled, which forwards isView to the form screen.
                if (listHanded.get(index - 1).isView())
                    arr = new String[]{"查看"};
                else
                    arr = new String[]{"编辑"};
                break;
            case 2://可填写
                arr = new String[]{"填写", "已填写记录"};
                break;
            case 3://填写记录
                // Records with status 2 get a view-only label. editWriteabled checks the same
                // status to choose between read-only and editing.
                if (listHistory.get(index - 1).getStatus() == 2)
                    arr = new String[]{"查看"};
                else
                    arr = new String[]{"编辑"};
                break;
        }
        new XPopup.Builder(context).asCenterList("请选择操作", arr,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int i, final String text) {
                        // Option 0 exists for every type. Option 1 exists only in the two-entry
                        // array for type 2, so case 1 always reads listWritable.
                        switch (i) {
                            case 0://无论哪一个,都做同一个操作
                                switch (type) {
                                    case 0://待填写
                                        fillTask(listTodo.get(index - 1));
                                        break;
                                    case 1://已填写
                                        editHandled(listHanded.get(index - 1));
                                        break;
                                    case 2://可填写
                                        WritableTableList writable = listWritable.get(index - 1);
                                        findWritableAuzh(writable);
                                        break;
                                    case 3://填写记录
                                        FillHistoryList.RowsBean history = listHistory.get(index - 1);
                                        editWriteabled(history);
                                        break;
                                }
                                break;
                            case 1://可填写-填写记录
                                WritableTableList writable = listWritable.get(index - 1);
                                Intent intent;
                                // Opens the records already filled for this table, identified by
                                // its id and type.
                                intent = new Intent(getActivity(), WritedTableActivity.class);
                                intent.putExtra("tableId", writable.getId());
                                intent.putExtra("tableType", writable.getType());
                                intent.putExtra("title", writable.getName() + "已填写记录");
                                startActivity(intent);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * 编辑填写记录
     *
     * @param data
     */
    private void editWriteabled(FillHistoryList.RowsBean data) {
        // Loads the stored content of one fill record, identified by record id and table id.
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("table_id", data.getTable_id());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().editWriteabled(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                EditHandled editHandled = JSONArray.parseObject(json, EditHandled.class);
                EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
                // getFieldDescs is cast to ArrayList. The image-processed list goes to the editing
                // screen, while the read-only branch sends listRaw.
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) docHtml.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);

                // Status 2 opens read-only with a plain startActivity, so returning does not
                // reload the list. Other statuses open for editing under request 33, whose
                // RESULT_OK reloads from page 1.
                if (data.getStatus() == 2) {//只读查看
                    Intent intent = new Intent(TableTaskFillFragment.this.context, OaContentActivity.class);
                    intent.putExtra("title", docHtml.getTitle());
                    intent.putExtra("table_json", JSON.toJSONString(listRaw));
                    intent.putExtra("operation", "only_read_with_data");

                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TableTaskFillFragment.this.context, OaContentActivity.class);
                    intent.putExtra("title", docHtml.getTitle());
                    intent.putExtra("id", data.getId());
                    intent.putExtra("tableId", data.getTable_id());
                    intent.putExtra("operation", "edit_history");
                    intent.putExtra("table_json", JSON.toJSONString(listHandled));
                    startActivityForResult(intent, 33);
                }
            }
        };

        startRequest(true);
    }

    /**
     * 填写待填写任务
     *
     * @param data
     */
    private void fillTask(TodoTaskList.RowsBean data) {
        // Fetches the form for one pending task and opens it with operation fill_todo_task under
        // request 33, passing the task id as taskId.
        JSONObject jo = new JSONObject();
        jo.put("task_id", data.getTask_id());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().fillTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                FillTask fillTask = JSONArray.parseObject(json, FillTask.class);
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) fillTask.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);

                Intent intent = new Intent(TableTaskFillFragment.this.context, OaContentActivity.class);
                intent.putExtra("title", fillTask.getTitle());
                intent.putExtra("taskId", data.getTask_id());
                intent.putExtra("operation", "fill_todo_task");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivityForResult(intent, 33);
            }
        };

        startRequest(true);
    }

    /**
     * 编辑已填写任务
     *
     * @param data
     */
    private void editHandled(HandledTaskList.RowsBean data) {
        // Task, table and content ids together identify the filled content to load. All three are
        // forwarded to the form screen along with isView.
        JSONObject jo = new JSONObject();
        jo.put("task_id", data.getTask_id());
        jo.put("table_id", data.getTable_id());
        jo.put("content_id", data.getContent_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editHandled(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                EditHandled editHandled = JSONArray.parseObject(json, EditHandled.class);
                EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) docHtml.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);

                Intent intent = new Intent(TableTaskFillFragment.this.context, OaContentActivity.class);
                intent.putExtra("title", docHtml.getTitle());
                intent.putExtra("taskId", data.getTask_id());
                intent.putExtra("tableId", data.getTable_id());
                intent.putExtra("contentId", data.getContent_id());
                intent.putExtra("operation", "edit_handled_task");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                intent.putExtra("isView", data.isView());//是否只查看
                startActivityForResult(intent, 33);
            }
        };

        startRequest(true);
    }

    /**
     * 获取可填写表格-身份验证
     * @param data
     */
    private void findWritableAuzh(WritableTableList data) {
        // Asks the server who this table may be filled for. belongType selects how a person is
        // picked, and each branch that finishes calls findWritableDocHtml with the picked id and
        // name and this tableId.
        int tableId = data.getId();

        JSONObject jo = new JSONObject();
        jo.put("table_id", tableId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().findWriteableAuzh(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                FindWritableAuzhResult result = JSON.parseObject(json, FindWritableAuzhResult.class);
                int belongType = result.getValue().getBelongType();
                List<FindWritableAuzhResult.ValueBean.DatasBean> listData = result.getValue().getDatas();

                // Types 3 and 4 offer the returned list when it has entries and otherwise fall
                // back to a full teacher or student picker. Type 5 uses the first entry without
                // asking. Types 24, 32 and 33 use the group, class-student and class-teacher
                // pickers. Any other value goes to the plain list picker.
                switch (belongType) {
                    case 3:
                        if (ValidateUtil.isListValid(listData)) {
                            selectPersonByDatas(listData, tableId);
                        } else {//无数据-选择教师
                            // Saved before the teacher picker opens, because the choice arrives in
                            // onActivityResult under request code 14, which needs the table id.
                            tableIdOfWritable = tableId;
                            Intent intent = new Intent();
                            intent.setClass(context, SelectTeacherActivityNew.class);
                            intent.putExtra("ids", "");
                            intent.putExtra("isSingle", true);
                            startActivityForResult(intent, 14);
                        }
                        break;
                    case 4:
                        if (ValidateUtil.isListValid(listData)) {
                            selectPersonByDatas(listData, tableId);
                        } else {//无数据-选择学生
                            SelectorUtil.selectStudent(context, true, "", "", 0, new IdsNamesCallback() {
                                @Override
                                public void fun(String ids, String names) {
                                    findWritableDocHtml(ids, names, tableId);
                                }
                            });
                        }
                        break;
                    case 5:
                        if (ValidateUtil.isListValid(listData)) {
                            // Only the first returned entry is used, even if more are listed.
                            FindWritableAuzhResult.ValueBean.DatasBean bean = listData.get(0);
                            findWritableDocHtml(bean.getId(), bean.getName(), tableId);
                        } else
                            UiUtils.showInfo(context, "暂时无法填写表格");
                        break;
                    case 24://组织关系
                        selectByGroupMap(result,tableId);
                        break;
                    case 32:
                        //班级+学生
                        getStudentByClasses(result,tableId);
                        break;
                    case 33://选择班主任或任课老师填写
                        if (ValidateUtil.isListValid(listData)) {
                            // Kept in the shared popup field. The popup loads the options for the
                            // first class as soon as it is created.
                            selTeacherTeachStudentPopup = new XPopup.Builder(context)
                                    .asCustom(new SelTeacherTeachStudentPopup(context, listData, tableId))
                                    .show();
                        } else
                            UiUtils.showInfo(context, "暂时无法填写表格");
                        break;
                    default:
                        selectPersonByDatas(listData, tableId);
                        break;
                }
            }
        };

        startRequest(true);
    }

    /**
     * 组织关系选择
     * @param result
     * @param tableId
     */
    private void selectByGroupMap(FindWritableAuzhResult result, int tableId) {
        // Flattens the group map, which maps each key to an array of {id, name}, into one pick
        // list and appends the key to each name. For example, key G holding {id:7, name:N} becomes
        // BaseStruct(7, "N-G").
        JSONObject groupMap = result.getValue().getGroupMap();
        JSONArray ja;
        // A null map, a map with no keys and keys whose arrays are all empty each end in the same
        // no-person message.
        if (groupMap != null) {
            Set<String> keySet = groupMap.keySet();
            List<BaseStruct> list = new ArrayList<>();
            if (keySet.size() > 0) {
                for (String key : keySet) {
                    ja = groupMap.getJSONArray(key);
                    if (ja.size() > 0) {
                        JSONObject jo;
                        for (int i = 0; i < ja.size(); i++) {
                            jo = (JSONObject) ja.get(i);
                            list.add(new BaseStruct(jo.getInteger("id"), jo.getString("name") + "-" + key));
                        }
                    }
                }

                if (ValidateUtil.isListValid(list)) {
                    new XPopup.Builder(context)
                            .asCustom(new SelectPeople4FillTablePopup(context, list, new SelectPeopleCallback() {
                                @Override
                                public void fun(String name, String id) {
                                    // The popup callback gives the name first and then the id; the
                                    // order is swapped here for findWritableDocHtml.
                                    findWritableDocHtml(id, name, tableId);
                                }
                            })).show();
                }else {
                    UiUtils.showInfo(context, "查无人员");
                }
            } else {
                UiUtils.showInfo(context, "查无人员");
            }
        } else {
            UiUtils.showInfo(context, "查无人员");
        }
    }

    /**
     * 选择可以填写的表的人员
     * @param listData
     * @param tableId
     */
    private void selectPersonByDatas(List<FindWritableAuzhResult.ValueBean.DatasBean> listData, int tableId) {
        // Labels are built from listData in order, so the chosen position indexes listData
        // directly.
        String[] arrContent = DataHandleUtil.objectList2StringArray(listData);
        if (ValidateUtil.isListValid(listData)) {
            SelectorUtil.showSingleSelector(context, "请选择一项", arrContent, null, -1, false,new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    FindWritableAuzhResult.ValueBean.DatasBean bean = listData.get(position);
                    findWritableDocHtml(bean.getId(), bean.getName(), tableId);
                }
            });
        }else
            UiUtils.showInfo(context,"没有人员可以填写");
    }

    /**
     * 选择任课老师、班主任
     */
    public class SelTeacherTeachStudentPopup extends FullScreenPopupView {

        /**
         * Classes to choose from and the table being filled. The checked radio button's tag and
         * text become the id and name sent on.
         */
        List<FindWritableAuzhResult.ValueBean.DatasBean> listData;
        int tableId;
        public SelTeacherTeachStudentPopup(@NonNull Context context,
                                           List<FindWritableAuzhResult.ValueBean.DatasBean> listData,int tableId) {
            super(context);
            this.listData = listData;
            this.tableId = tableId;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_sel_teacher_teach_stu;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Takes the first checked button. If none is checked, the popup stays open and
                    // nothing is sent.
                    for (int i = 0; i < rgOptions.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) rgOptions.getChildAt(i);
                        if (rb.isChecked()) {
                            dismiss();
                            String name = rb.getText().toString();
                            // The tag holds the id string that setTeacherTeachStuData stored on
                            // each button.
                            String id = rb.getTag().toString();
                            findWritableDocHtml(id,name,tableId);
                            break;
                        }
                    }
                }
            });

            TextView tvInfo = (TextView) findViewById(R.id.tv_info);
            findViewById(R.id.ll_sp);

            MaterialSpinner spClass = (MaterialSpinner) findViewById(R.id.sp_class);
            // Spinner items are the class entries, and picking one reloads the options for that
            // entry's id.
            spClass.setItems(listData);
            spClass.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<FindWritableAuzhResult.ValueBean.DatasBean>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long i, FindWritableAuzhResult.ValueBean.DatasBean item) {
                    getTeacherTeachStudent(item.getId() + "",tvInfo);
                }
            });
            // rgOptions must point at this popup's group before the first fetch, because
            // setTeacherTeachStuData clears and fills it when the reply comes.
            rgOptions = (RadioGroup) findViewById(R.id.rg_options);
            // The caller opens this popup only after isListValid passes, so listData has a first
            // entry to load.
            getTeacherTeachStudent(listData.get(0).getId() + "",tvInfo);
        }
    }

    /**
     * 班级+学生
     */
    public class SelStudentByClassesPopup extends FullScreenPopupView {

        /**
         * Server reply that maps a key to an array of {id, name} objects; keys are matched against
         * the class entries' names.
         */
        JSONObject jo;
        List<FindWritableAuzhResult.ValueBean.DatasBean> datas;
        int tableId;

        public SelStudentByClassesPopup(@NonNull Context context, JSONObject jo,
                                        List<FindWritableAuzhResult.ValueBean.DatasBean> datas,
                                        int tableId) {
            super(context);
            this.jo = jo;
            this.datas = datas;
            this.tableId = tableId;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_sel_stu_by_classes;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            SelStudentByClassesPopup popup = this;
            findViewById(R.id.iv_close).setOnClickListener(v -> popup.dismiss());

            // Same first-checked selection as the teacher popup, sending this popup's own tableId.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                for (int i = 0; i < rgOptions.getChildCount(); i++) {
                    RadioButton rb = (RadioButton) rgOptions.getChildAt(i);
                    if (rb.isChecked()) {
                        popup.dismiss();
                        String name = rb.getText().toString();
                        String id = rb.getTag().toString();
                        findWritableDocHtml(id, name, popup.tableId);
                        break;
                    }
                }
            });

            TextView tvInfo = (TextView) findViewById(R.id.tv_info);
            findViewById(R.id.ll_sp);

            MaterialSpinner spClass = (MaterialSpinner) findViewById(R.id.sp_class);
            // Selecting a class shows the entries stored under the key equal to its name.
            spClass.setItems(datas);
            spClass.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<FindWritableAuzhResult.ValueBean.DatasBean>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long i, FindWritableAuzhResult.ValueBean.DatasBean item) {
                    setStuByClassesData(tvInfo, item.getName());
                }
            });
            rgOptions = (RadioGroup) findViewById(R.id.rg_options);
            // With no map or an empty map the info text stays. Otherwise the first class's entries
            // show at once, which requires datas to have a first element.
            if (jo != null) {
                if (jo.size() != 0) {//有数据
                    setStuByClassesData(tvInfo, datas.get(0).getName());
                } else {
                    tvInfo.setText("查无数据");
                }
            } else {
                tvInfo.setText("查无数据");
            }
        }

        /**
         * 显示相关数据
         * @param tvInfo
         * @param type
         */
        private void setStuByClassesData(TextView tvInfo, String type) {
            // Rebuilds the radio group from scratch. Keys are compared for exact equality with the
            // class name, and each matching entry becomes a 40 dp button tagged with its id.
            tvInfo.setVisibility(View.GONE);
            rgOptions.removeAllViews();
            Set<String> keySet = jo.keySet();
            for (String key : keySet) {
                if (type.equals(key)) {
                    JSONArray ja = jo.getJSONArray(key);
                    for (int j = 0; j < ja.size(); j++) {
                        // This local jo hides the field: inside the loop it is one entry of the
                        // array, while the getJSONArray lookup above used the popup's map.
                        JSONObject jo = (JSONObject) ja.get(j);
                        RadioButton rb = new RadioButton(TableTaskFillFragment.this.context);
                        rb.setText(jo.getString("name"));
                        rb.setTag(jo.getInteger("id") + "");
                        UiUtils.setWidthAndHeight(rb, -1, DisplayUtil.dip2px(TableTaskFillFragment.this.context, 40));
                        rgOptions.addView(rb);
                    }
                }
            }

            // The hidden info text is shown again only when no key matched or the matching array
            // was empty.
            if (rgOptions.getChildCount() == 0) {
                tvInfo.setText("查无相关数据...");
                tvInfo.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取学生
     * @param data
     * @param tableId
     */
    private void getStudentByClasses(FindWritableAuzhResult data, int tableId) {
        // Sends the class list as a JSON string under "classes", each id cut at its first '.'. The
        // response map goes to SelStudentByClassesPopup together with the original class entries.
        JSONObject jo;
        jo = new JSONObject();
        jo.put("classes", JSON.toJSONString(handleData(data.getValue().getDatas())));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selStudentsByClasses(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                // Stored in the same field as the teacher popup.
                selTeacherTeachStudentPopup = new XPopup.Builder(context)
                        .asCustom(new SelStudentByClassesPopup(context, jo,
                                data.getValue().getDatas(), tableId))
                        .show();
            }
        };
        startRequest(true);
    }

    /**
     * Turns each class entry into a BaseStruct holding the integer before the first '.'; for
     * example, id "12.3" gives 12. Every id must contain a '.', because indexOf otherwise returns
     * -1 and substring(0, -1) throws.
     */
    private List<BaseStruct> handleData(List<FindWritableAuzhResult.ValueBean.DatasBean> datas) {
        List<BaseStruct> ret = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            String id = datas.get(i).getId();
            int index = id.indexOf(".");
            ret.add(new BaseStruct(Integer.parseInt(id.substring(0, index)), datas.get(i).getName()));
        }
        return ret;
    }

    /**
     * 选择班主任或任课老师填写
     * @param id
     * @param tvInfo
     */
    private void getTeacherTeachStudent(String id,TextView tvInfo) {
        // Shows a loading text, then asks the server for the options linked to this class id. The
        // reply is parsed as a BaseStruct list and drawn into rgOptions.
        tvInfo.setText("正在获取数据...");

        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().selTeacherTeachStudent(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<BaseStruct> list = JSON.parseArray(json, BaseStruct.class);
                setTeacherTeachStuData(list,tvInfo);
            }
        };

        startRequest(true);
    }

    /**
     * 显示数据
     * @param listOption
     */
    private void setTeacherTeachStuData(List<BaseStruct> listOption,TextView tvInfo) {
        //先清空
        rgOptions.removeAllViews();

        // Each option becomes a 45 dp radio button tagged with its id string, which the submit
        // handler reads back. A reply that fails isListValid leaves the group empty and shows a
        // message instead.
        if (ValidateUtil.isListValid(listOption)) {
            tvInfo.setVisibility(View.GONE);
            BaseStruct bean;
            RadioButton rb;
            for (int i = 0; i < listOption.size(); i++) {
                bean = listOption.get(i);
                rb = new RadioButton(context);
                rb.setText(bean.getName());
                rb.setTag(bean.getId() + "");
                UiUtils.setWidthAndHeight(rb, -1, DisplayUtil.dip2px(context, 45));
                rgOptions.addView(rb);
            }
        } else {
            tvInfo.setText("抱歉,查无相关学生数据...");
            tvInfo.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取可填写表格的文档
     * @param id
     * @param name
     */
    private void findWritableDocHtml(String id, String name, int tableId) {
        // Cuts the id at its first '.', so "12.3" becomes "12" and "12" stays as it is. The
        // request sends the string, and the parsed int goes to the form screen. A non-numeric id
        // makes parseInt throw before any request is made.
        JSONObject jo;
        jo = new JSONObject();
        String personId = id;
        if (id.contains(".")) {
            personId = id.substring(0, id.indexOf("."));
        }
        int iD = Integer.parseInt(personId);
        jo.put("id", personId);
        jo.put("name", name);
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findWriteableDocHtml(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The returned form is image-processed and opened with operation fill_table_task
                // under request 33, which reloads the list on RESULT_OK.
                FillTask fillTask = JSONArray.parseObject(json, FillTask.class);
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) fillTask.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled = DataHandleUtil.handleImagePath(listRaw);

                Intent intent = new Intent(TableTaskFillFragment.this.context, OaContentActivity.class);
                intent.putExtra("title", fillTask.getTitle());
                intent.putExtra("operation", "fill_table_task");
                intent.putExtra("id", iD);
                intent.putExtra("name", name);
                intent.putExtra("tableId", tableId);
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivityForResult(intent, 33);
            }
        };

        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handled; a cancelled screen changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            // Request 14 comes from the teacher picker opened in findWritableAuzh. Its id and name
            // extras continue the fill with the table kept in tableIdOfWritable.
            if (requestCode == 14) {//选择教师返回
                String teacherIds = data.getStringExtra("id");
                String teacherNames = data.getStringExtra("name");
                findWritableDocHtml(teacherIds, teacherNames, tableIdOfWritable);
            } else {
                // Every other OK result, such as a form saved under request 33, reloads from page
                // 1 so the table shows the change.
                currentPage = 1;
                if (mLockTableView != null)
                    mLockTableView.getTableScrollView().setNoMore(false);//重置上拉加载more
                getList();
            }
        }
    }
}
