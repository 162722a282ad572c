/*
 * Shows one of four server-backed lists of form tasks in a scrolling table whose header row and
 * first column stay fixed, and sends a row tap on to the form screen OaContentActivity. Startup
 * fetches the enums first: status labels and two table-type lists. Only after that does it load
 * the list chosen by currentType, which the top-right menu or the 'from' extra sets. Each request
 * puts its call in the shared observable field and its handler in cb, and most also put a body in
 * Req, before startRequest runs. Filling a writable table first asks whom the user may fill for,
 * picks one person, then fetches that person's form. An OK result from the form screen reloads
 * page one.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lwy.righttopmenu.MenuItem;
import com.lwy.righttopmenu.RightTopMenu;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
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
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.DisplayUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Keeps the paging and list state for the visible list. mLockTableView is rebuilt on every fresh
 * load, while the four row lists keep the rows behind the table so taps can look them up.
 */
public class TableTaskFillActivity extends BaseActivity {

    private LockTableView mLockTableView;
    private LinearLayout llTableContainer;
    private MaterialSpinner spTableType;
    private List<BaseStruct> listTableType;
    /**
     * Table-type filters from the enums, shown in spTableType for the handled list (type 1); the
     * selected spinner index picks the tableType sent with each page request.
     */
    private List<TypeEnums.TableTypeTasksBean> listHandledTableType;
    /**
     * Table-type filters from the enums for the history list (type 3), used the same way as
     * listHandledTableType.
     */
    private List<TypeEnums.TableTypeTasksBean> listHistoryTableType;
    /**
     * Status labels from the enums, needed to render the status of each history row.
     */
    private List<SimpleBean2> listStatus;
    private LinearLayout llSp;
    /**
     * Next page number to request. 1 means the next non-empty reply replaces the list instead of
     * appending to it, and each non-empty page moves it forward.
     */
    private int currentPage = 1;
    int countTodo = 0;
    int countWritable = 0;
    int countHandled = 0;
    int countHistory = 0;
    /**
     * Rows gathered across pages. The table is regenerated from the whole list each time, and taps
     * read it at the row index minus one.
     */
    private List<TodoTaskList.RowsBean> listTodo = new ArrayList<>();
    /**
     * Not paged: each load of the writable list replaces this list as a whole.
     */
    private List<WritableTableList> listWritable = new ArrayList<>();
    private List<HandledTaskList.RowsBean> listHanded = new ArrayList<>();
    private List<FillHistoryList.RowsBean> listHistory = new ArrayList<>();
    private int currentType = 0;//0-待办理任务；1-已办理任务；2-可管理（填写）表格 3-历史填写记录
    private int checkedPosition = -1;
    /**
     * Radio group of the popup built most recently. Both popups assign it in onCreate, and their
     * submit handlers and fillers read it, so it belongs to whichever popup was created last.
     */
    private  RadioGroup rgOptions;
    /**
     * Holds the popup from either the teacher-based or the class-based student pick.
     */
    private BasePopupView selTeacherTeachStudentPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_fill);
        // Any 'from' extra, whatever its value, opens straight on the writable-table list, and no
        // menu icon is set.
        String from = getIntent().getStringExtra("from");
        if (from != null) {
            currentType = 2;
        } else {
            setRightIcon(R.mipmap.ic_more);
        }
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (spTableType.getVisibility()==View.VISIBLE){
            spTableType.setVisibility(View.GONE);
            spTableType.setVisibility(View.VISIBLE);
        }

    }

    private void initData() {
        getTypeEnums();
    }

    private void getTypeEnums() {
        // The enums must arrive before any list loads, because the handled and history loaders
        // index into the table-type lists built in this callback.
        observable = RetrofitManager.builder().getService().getTypeEnums(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TypeEnums typeEnums = JSON.parseObject(json, TypeEnums.class);
                listStatus = JSON.parseArray(typeEnums.getTableStatusEnum(), SimpleBean2.class);
                listHandledTableType = typeEnums.getTableTypeTasks();
                listHistoryTableType = typeEnums.getTableTypeWriteables();
                // The first load goes through getData(false) so a fresh table is built;
                // currentType is still 0 here, or 2 when the 'from' extra was present.
                getData(false);
            }
        };
        startRequest(true);
    }

    /**
     * showDialog also works as the load-more flag. false builds a new table for page one of a
     * fresh list. true comes only from the table's load-more callback and updates the existing
     * table in place.
     */
    private void getData(boolean showDialog) {
        switch (currentType) {
            case 0:
                getTodoTask(showDialog);
                setTitle("待办理任务");
                break;
            case 1:
                getHandledTask(showDialog);
                setTitle("已办理任务");
                break;
            case 2:
                getWritableTable(showDialog);
                setTitle("待填写任务");
                break;
            case 3:
                getFillHistory(showDialog);
                setTitle("历史填写记录");
                break;

            default:
                break;
        }
    }

    /*待办理任务*/
    private void getTodoTask(boolean showDialog) {
        JSONObject jo = new JSONObject();
        // Asks for pages of 10 rows, numbered by currentPage starting from 1.
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getTodoTaskList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TodoTaskList todoTaskList = JSON.parseObject(json, TodoTaskList.class);
                countTodo = todoTaskList.getTotal();
                List<TodoTaskList.RowsBean> listTemp = todoTaskList.getRows();
                // For a non-empty page, page 1 first drops the old rows. The new rows are then
                // appended and the whole table is regenerated from the gathered list, so a second
                // page of 10 gives a 20-row table.
                if (ValidateUtil.isListValid(listTemp)) {
                    if (currentPage == 1) {
                        listTodo.clear();
                    }
                    listTodo.addAll(listTemp);
                    LockTableData lockTableData = DataHandleUtil.generateTodoTaskTableData(listTodo);
                    // A fresh load (false) creates a new table view; a load-more (true) ends the
                    // loading indicator and swaps in the regenerated data.
                    if (!showDialog) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }
                    // Moved forward only after a non-empty page, so an empty reply leaves the same
                    // page number in place.
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout only while the user is still on
                    // this list. Otherwise, or on a later page, it reports that there is no more
                    // data and stops further load-more calls.
                    if (currentPage == 1 && currentType == 0) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        startRequest(showDialog);
    }

    /*已办理任务*/
    private void getHandledTask(boolean showDialog) {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        // The spinner's selected index picks the filter from listHandledTableType, which showMore
        // loads into the spinner when switching to this list.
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
                    LockTableData lockTableData = DataHandleUtil.generateHandledTaskTableData(listHanded);
                    if (!showDialog) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }
                    currentPage++;
                } else {
                    // Same empty-page rule as the to-do list, checked against type 1.
                    if (currentPage == 1 && currentType == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        startRequest(showDialog);
    }

    /*历史填写记录*/
    private void getFillHistory(boolean showDialog) {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNum", currentPage);
        // The spinner's selected index picks the filter from listHistoryTableType, loaded into the
        // spinner by showMore when switching to type 3.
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
                    // History cells need listStatus to render each row's status.
                    LockTableData lockTableData = DataHandleUtil.generateFillHistoryTableData(listHistory, listStatus);
                    if (!showDialog) {
                        initLockTableView(lockTableData.getList());
                    } else {
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.setTableDatas(lockTableData.getList());
                    }
                    currentPage++;
                } else {
                    if (currentPage == 1 && currentType == 3) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        mLockTableView.getTableScrollView().loadMoreComplete();
                        mLockTableView.getTableScrollView().setNoMore(true);
                    }
                }
            }
        };
        startRequest(showDialog);
    }

    private void getWritableTable(boolean showDialog) {
        // No paging body is set here. The writable list arrives whole, which is why
        // initLockTableView turns load-more off for this type.
        observable = RetrofitManager.builder().getService().getWritableList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listWritable = JSON.parseArray(json, WritableTableList.class);
                if (ValidateUtil.isListValid(listWritable)) {
                    LockTableData lockTableData = DataHandleUtil.generateWritableTableData(listWritable);
                    // Always builds a new table, since nothing in this path appends rows.
                    initLockTableView(lockTableData.getList());
                } else {
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(showDialog);
    }

    private void initView() {
        llSp = findViewById(R.id.ll_sp);
        spTableType = (MaterialSpinner) findViewById(R.id.sp_table_type);
        // Changing the table-type filter restarts paging and rebuilds the table from page 1.
        spTableType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<TypeEnums.TableTypeTasksBean>() {
            @Override
            public void onItemSelected(MaterialSpinner view, int position, long id, TypeEnums.TableTypeTasksBean item) {
                currentPage = 1;
                getData(false);
            }
        });
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        // The loading state stays until the first list result sets up either the table or the
        // empty layout.
        statusLayoutManager.showLoadingLayout();
    }

    private void initLockTableView(ArrayList<ArrayList<String>> list) {
        // A new LockTableView is created inside llTableContainer on each fresh load. Its first row
        // and first column stay fixed while the rest scrolls.
        mLockTableView = new LockTableView(this, llTableContainer, list);
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(160)
                .setMinRowHeight(70)
                .setMaxRowHeight(130)
                .setColumnWidth(0, currentType != 3 ? 150 : 70)
                .setColumnWidth(1, 100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(7)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString(" - ")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(final XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Pull-to-refresh is turned off after show(), so this handler only ends
                        // the refresh state.
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Load-more fetches page currentPage and updates this table in place.
                        getData(true);
                    }
                });
        mLockTableView.setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
            @Override
            public void onItemClick(View view, final int i) {
                // i counts the fixed header as row 0, which is why the handlers read their lists
                // at i - 1. For example, tapping the first data row passes 1 and reads element 0.
                showOperationDialog(i);
            }
        });
        mLockTableView.show();
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
        // Only the paged lists allow load-more; the writable list is fetched whole.
        if (currentType == 2) {
            mLockTableView.getTableScrollView().setLoadingMoreEnabled(false);
        } else {
            mLockTableView.getTableScrollView().setLoadingMoreProgressStyle(22);
            mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        }
    }


    /**
     * Offers exactly one action per list, so position 0 is the only choice. A handled row offers
     * view or edit according to its isView flag; both lead to editHandled, which passes isView on
     * to the form screen.
     */
    public void showOperationDialog(final int index) {
        String[] arr = null;
        switch (currentType) {
            case 0:
                arr = new String[]{"填写"};
                break;
            case 1:
                arr = listHanded.get(index - 1).isView() ? new String[]{"查看"} : new String[]{"编辑"};
                break;
            case 2:
                arr = new String[]{"填写"};
                break;
            case 3:
                arr = new String[]{"编辑"};
                break;

            default:
                break;
        }
        new XPopup.Builder(context)
                .asCenterList("请选择操作", arr,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if (position == 0) {
                                    switch (currentType) {
                                        case 0:
                                            fillTask(listTodo.get(index - 1));
                                            break;
                                        case 1:
                                            editHandled(listHanded.get(index - 1));
                                            break;
                                        case 2:
                                            WritableTableList writable = listWritable.get(index - 1);
                                            findWritableAuzh(writable);
                                            break;
                                        case 3:
                                            FillHistoryList.RowsBean history = listHistory.get(index - 1);
                                            editWriteabled(history);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        })
                .show();
    }

    /*编辑历史记录*/
    private void editWriteabled(final FillHistoryList.RowsBean data) {
        // Loads the saved record by its id and table id, then opens the form screen in
        // history-edit mode. Its OK result comes back under request 33 and reloads page one.
        JSONObject jo = new JSONObject();
        jo.put("id", data.getId());
        jo.put("table_id", data.getTable_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().editWriteabled(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                //noinspection unchecked
                EditHandled editHandled = JSONArray.parseObject(json, EditHandled.class);
                EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) docHtml.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled =
                        DataHandleUtil.handleImagePath(
                                listRaw);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title", docHtml.getTitle());
                intent.putExtra("id", data.getId());
                intent.putExtra("tableId", data.getTable_id());
                intent.putExtra("operation", "edit_history");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivityForResult(intent, 33);
            }
        };
        startRequest(true);
    }

    /**
     * Loads a handled task's content by task, table and content id. It hands off to the form
     * screen as history editing does, but with operation edit_handled_task and the row's isView
     * flag.
     */
    private void editHandled(final HandledTaskList.RowsBean data) {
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
                //noinspection unchecked
                EditHandled editHandled = JSONArray.parseObject(json, EditHandled.class);
                EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) docHtml.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled =
                        DataHandleUtil.handleImagePath(
                                listRaw);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title", docHtml.getTitle());
                intent.putExtra("taskId", data.getTask_id());
                intent.putExtra("tableId", data.getTable_id());
                intent.putExtra("contentId", data.getContent_id());
                intent.putExtra("operation", "edit_handled_task");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                intent.putExtra("isView", data.isView());
                startActivityForResult(intent, 33);
            }
        };
        startRequest(true);
    }

    private void findWritableAuzh(final WritableTableList data) {
        final int tableId = data.getId();
        JSONObject jo = new JSONObject();
        jo.put("table_id", tableId);
        Req.setData(jo);
        // Asks the server whom the current user may fill this writable table for, then branches on
        // belongType to pick one person. Each path ends in findWritableDocHtml with that person's
        // id and name.
        observable = RetrofitManager.builder().getService().findWriteableAuzh(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                FindWritableAuzhResult result = JSON.parseObject(json, FindWritableAuzhResult.class);
                int belongType = result.getValue().getBelongType();
                final List<FindWritableAuzhResult.ValueBean.DatasBean> listData = result.getValue().getDatas();
                switch (belongType) {
                    case 3://老师
                        // With no preset list, the teacher picker opens for a single choice.
                        // tableId is parked in tableIdOfWritable because the picker's result
                        // (request 14) arrives in onActivityResult without it.
                        if (ValidateUtil.isListValid(listData)) {
                            selectPersonByDatas(listData, tableId);
                        } else {
                            tableIdOfWritable = tableId;
                            Intent intent = new Intent();
                            intent.setClass(context, SelectTeacherActivityNew.class);
                            intent.putExtra("ids", "");
                            intent.putExtra("isSingle", true);
                            startActivityForResult(intent, 14);
                        }
                        break;
                    case 4://学生
                        // With no preset list, the single-student selector is used; it hands back
                        // the id and name directly.
                        if (ValidateUtil.isListValid(listData)) {
                            selectPersonByDatas(listData, tableId);
                        } else {
                            SelectorUtil.selectStudent(context, true, "", "", 0, new IdsNamesCallback() {
                                @Override
                                public void fun(String ids, String names) {
                                    findWritableDocHtml(ids, names, tableId);
                                }
                            });
                        }
                        break;
                    case 5:
                        FindWritableAuzhResult.ValueBean.DatasBean bean = listData.get(0);
                        break;
                    // Scope 32 lists classes, and their students are fetched before the
                    // class-based popup opens.
                    case 32:
                        getStudentByClasses(result, tableId);
                        break;
                    // Scope 33 lists teachers, and the popup loads each teacher's students on
                    // demand.
                    case 33:
                        selTeacherTeachStudentPopup =  new XPopup.Builder(context)
                                .asCustom(new SelTeacherTeachStudentPopup(context, listData, tableId))
                                .show();

                        break;
                    // Scope 24 delivers people grouped under named keys in groupMap.
                    case 24:
                        selectByGroupMap(result, tableId);
                        break;
                    // Any other scope picks straight from datas.
                    default:
                        selectPersonByDatas(listData, tableId);
                        break;
                }
            }
        };
        startRequest(true);
    }

    /**
     * Flattens groupMap, where each key maps to an array of {id, name} objects, into one list
     * labelled name(key). For example, key G1 holding id 7 named X gives the entry 'X(G1)' with id
     * 7. A null map, a null key set or no entries all show the same no-one-found message.
     */
    private void selectByGroupMap(FindWritableAuzhResult result, final int tableId) {
        JSONObject groupMap = result.getValue().getGroupMap();
        if (groupMap != null) {
            Set<String> keySet = groupMap.keySet();
            final List<BaseStruct> list = new ArrayList<>();
            if (keySet != null) {
                for (String key : keySet) {
                    JSONArray ja = groupMap.getJSONArray(key);
                    if (ja.size() > 0) {
                        for (int i = 0; i < ja.size(); i++) {
                            JSONObject jo = (JSONObject) ja.get(i);
                            list.add(new BaseStruct(
                                    jo.getInteger("id"),
                                    jo.getString("name") + "(" + key + ")"
                            ));
                        }
                    }
                }
                if (list.size() > 0) {
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    new XPopup.Builder(context)

                            .maxHeight((int) (XPopupUtils.getWindowHeight(context) * .7f))
                            .asCenterList("请选择人员", arr, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    // position indexes list because arr is built from it. The name
                                    // is the label up to its first '(', so 'X(G1)' gives 'X'.
                                    String name = text.substring(0, text.indexOf("("));
                                    String id = "" + list.get(position).getId();
                                    findWritableDocHtml(id, name, tableId);
                                }
                            }).show();
                } else {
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
     * Shows datas as a single-choice list and fills for the chosen entry's id and name; an empty
     * or null list shows a message that nobody can be filled for.
     */
    private void selectPersonByDatas(List<FindWritableAuzhResult.ValueBean.DatasBean> listData, final int tableId) {
        String[] arrContent = DataHandleUtil.objectList2StringArray(listData);
        if (ValidateUtil.isListValid(listData)) {
            SelectorUtil.showSingleSelector(context, "请选择一项", arrContent, null, -1, false, new OnSelectListener() {
                @Override
                public void onSelect(int position, String text) {
                    FindWritableAuzhResult.ValueBean.DatasBean bean = listData.get(position);
                    findWritableDocHtml(bean.getId(), bean.getName(), tableId);
                }
            });
        } else {
            UiUtils.showInfo(context, "没有人员可以填写");
        }
    }

    /**
     * Fetches the form for a to-do task by its task id and opens it in fill mode. As with the
     * other form openers, an OK result for request 33 reloads the current list from page one.
     */
    private void fillTask(final TodoTaskList.RowsBean data) {
        JSONObject jo = new JSONObject();
        jo.put("task_id", data.getTask_id());
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().fillTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                //noinspection unchecked
                FillTask fillTask = JSONArray.parseObject(json, FillTask.class);
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) fillTask.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled =
                        DataHandleUtil.handleImagePath(
                                listRaw);
                Intent intent = new Intent(context, OaContentActivity.class);
                intent.putExtra("title", fillTask.getTitle());
                intent.putExtra("taskId", data.getTask_id());
                intent.putExtra("operation", "fill_todo_task");
                intent.putExtra("table_json", JSON.toJSONString(listHandled));
                startActivityForResult(intent, 33);
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first for every click; only the top-right icon then opens the
        // list-switch menu.
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            showMore();
        }
    }

    /**
     * Built once on first use and reused after that.
     */
    RightTopMenu mRightTopMenu;

    private void showMore() {
        // The item order matches the list-type numbering, so a tapped position is stored directly
        // as currentType.
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(R.mipmap.ic_table, "待办理任务"));
        menuItems.add(new MenuItem(R.mipmap.ic_table, "已办理任务"));
        menuItems.add(new MenuItem(R.mipmap.ic_table, "可填写表格"));
        menuItems.add(new MenuItem(R.mipmap.ic_table, "历史填写记录"));
        // menuItems is rebuilt on every call but is only read when the menu is first built.
        if (mRightTopMenu == null) {
            mRightTopMenu = new RightTopMenu.Builder(this)
                    .dimBackground(true)
                    .needAnimationStyle(true)
                    .animationStyle(R.style.RTM_ANIM_STYLE)
                    .menuItems(menuItems)
                    .onMenuItemClickListener(new RightTopMenu.OnMenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(int position) {
                            currentType = position;
                            currentPage = 1;
                            // Only the handled (1) and history (3) lists are filtered by table
                            // type, so only they show the spinner row, loaded with their own type
                            // list.
                            if (currentType == 1 || currentType == 3) {
                                spTableType.setSelectedIndex(0);
                                llSp.setVisibility(View.VISIBLE);
                                if (currentType == 1) {
                                    spTableType.setItems(listHandledTableType);
                                } else {
                                    spTableType.setItems(listHistoryTableType);
                                }
                            } else {
                                llSp.setVisibility(View.GONE);
                            }
                            // Switching always restarts at page 1 with a fresh table.
                            getData(false);
                        }
                    })
                    .build();
        }
        mRightTopMenu.showAsDropDown(ivRight, -250, 0);
    }

    private void getStudentByClasses(final FindWritableAuzhResult data, final int tableId) {
        JSONObject jo = new JSONObject();
        // Sends the class list, with ids cut to their integer prefix by handleData. It expects
        // back an object keyed by class name that holds each class's students.
        jo.put("classes", JSON.toJSONString(handleData(data.getValue().getDatas())));
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().selStudentsByClasses(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                JSONObject jo = JSON.parseObject(json);
                selTeacherTeachStudentPopup =  new XPopup.Builder(context)
                        .asCustom(new SelStudentByClassesPopup(context, jo, data.getValue().getDatas(), tableId))
                        .show();
            }
        };
        startRequest(true);
    }

    /**
     * Only the part of each id before its first '.' is parsed, so every id must contain a '.' with
     * a numeric prefix; for example, '12.3' gives 12.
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
     * Full-screen picker of one student by class. It shows a spinner of classes and a radio list
     * of the chosen class's students taken from jo, and submit fills for the checked student.
     */
    public class SelStudentByClassesPopup extends FullScreenPopupView {
        JSONObject jo;
        List<FindWritableAuzhResult.ValueBean.DatasBean> datas;
        int tableId;

        public SelStudentByClassesPopup(Context context, final JSONObject jo, List<FindWritableAuzhResult.ValueBean.DatasBean> datas,
                                        final int tableId) {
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
            findViewById(R.id.iv_close).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            findViewById(R.id.btn_submit).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses and fills for the first checked radio, reading the student id from
                    // its tag; with nothing checked, nothing happens.
                    for (int i = 0; i < rgOptions.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) rgOptions.getChildAt(i);
                        if (rb.isChecked()) {
                            dismiss();
                            String name = rb.getText().toString();
                            String id = rb.getTag().toString();
                            findWritableDocHtml(id, name, tableId);
                            break;
                        }
                    }
                }
            });
            final TextView tvInfo = findViewById(R.id.tv_info);
            LinearLayout llSp = findViewById(R.id.ll_sp);
            MaterialSpinner spClass = findViewById(R.id.sp_class);
            spClass.setItems(datas);
            spClass.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<FindWritableAuzhResult.ValueBean.DatasBean>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long i, FindWritableAuzhResult.ValueBean.DatasBean item) {
                    // Rebuilds the radios for the class with this name.
                    setStuByClassesData(tvInfo, item.getName());
                }
            });
            // Must be assigned before setStuByClassesData, which clears and fills it.
            rgOptions = findViewById(R.id.rg_options);
            // The first class is shown on open only when jo has entries, which also needs datas to
            // be non-empty; a null or empty jo shows a no-data message instead.
            if (jo != null) {
                if (jo.size() != 0) {
                    setStuByClassesData(tvInfo, datas.get(0).getName());
                } else {
                    tvInfo.setText("查无数据");
                }
            } else {
                tvInfo.setText("查无数据");
            }
        }

        /**
         * Finds the key equal to the class name and adds one 40dp radio per student, tagged with
         * the student id as a string. No matching key, or an empty array, shows a no-data message.
         */
        private void setStuByClassesData(TextView tvInfo, String type) {
            tvInfo.setVisibility(View.GONE);
            rgOptions.removeAllViews();
            Set<String> keySet = jo.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                if (type.equals(key)) {
                    JSONArray ja = jo.getJSONArray(key);
                    for (int j = 0; j < ja.size(); j++) {
                        // This local jo shadows the popup's field and holds only the current
                        // student.
                        JSONObject jo = (JSONObject) ja.get(j);
                        RadioButton rb = new RadioButton(context);
                        rb.setText(jo.getString("name"));
                        rb.setTag("" + jo.getInteger("id"));
                        UiUtils.setWidthAndHeight(rb, -1, DisplayUtil.dip2px(context, 40));
                        rgOptions.addView(rb);
                    }
                }
            }
            if (rgOptions.getChildCount() == 0) {
                tvInfo.setText("查无相关数据...");
                tvInfo.setVisibility(View.VISIBLE);
            }
        }


    }

    /**
     * Shows a loading message, then fetches the students taught by the teacher with this id into
     * the radio list, staging its request in the shared fields like every other loader.
     */
    private void getTeacherTeachStudent(final String id, final TextView tvInfo) {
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
                setTeacherTeachStuData(list, tvInfo);
            }
        };
        startRequest(true);
    }

    private void setTeacherTeachStuData(List<BaseStruct> listOption, TextView tvInfo) {
        // Clears the radios first so switching teachers never keeps old choices. Each student
        // becomes a 45dp radio tagged with its id, and an empty or null list shows a no-students
        // message.
        rgOptions.removeAllViews();
        if (ValidateUtil.isListValid(listOption)) {
            tvInfo.setVisibility(View.GONE);
            for (int i = 0; i < listOption.size(); i++) {
                BaseStruct bean = listOption.get(i);
                RadioButton rb = new RadioButton(context);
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
     * Fetches the form to fill for the chosen person and opens it in fill_table_task mode.
     */
    private void findWritableDocHtml(String id, String name, int tableId) {
        JSONObject jo = new JSONObject();
        int iD;
        // An id may carry a '.' suffix, which is cut off: '15.2' is sent as '15' and passed on as
        // the int 15, while '15' passes through unchanged.
        String personId = id.contains(".") ? id.substring(0, id.indexOf(".")) : id;
        iD = Integer.parseInt(personId);
        jo.put("id", personId);
        jo.put("name", name);
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findWriteableDocHtml(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                //noinspection unchecked
                FillTask fillTask = JSONArray.parseObject(json, FillTask.class);
                ArrayList<OA_TableFormat> listRaw = (ArrayList<OA_TableFormat>) fillTask.getFieldDescs();
                ArrayList<OA_TableFormat> listHandled =
                        DataHandleUtil.handleImagePath(
                                listRaw);
                Intent intent = new Intent(context, OaContentActivity.class);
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

    /**
     * Set only on the teacher-picker path, just before request 14, and read when that result
     * returns.
     */
    private int tableIdOfWritable;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results act. Request 14 returns the picked teacher's id and name; any other
        // code, such as 33 from the form screen, reloads the current list from page one.
        if (resultCode == RESULT_OK) {
            if (requestCode == 14) {
                String teacherIds = data.getStringExtra("id");
                String teacherNames = data.getStringExtra("name");
                findWritableDocHtml(teacherIds, teacherNames, tableIdOfWritable);
            } else {
                currentPage = 1;
                getData(false);
            }
        }
    }

    /**
     * Full-screen picker of a student through a teacher. It shows a spinner of teachers from
     * listData and a radio list of that teacher's students loaded from the server, and submit
     * fills for the checked student.
     */
    public class SelTeacherTeachStudentPopup extends FullScreenPopupView {

        List<FindWritableAuzhResult.ValueBean.DatasBean> listData;
        int tableId;

        public SelTeacherTeachStudentPopup(Context context, List<FindWritableAuzhResult.ValueBean.DatasBean> listData,
                                           int tableId) {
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
            ImageView ivClose = findViewById(R.id.iv_close);
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            Button btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Same submit rule as the class popup: the first checked radio wins, with the
                    // id taken from its tag.
                    for (int i = 0; i < rgOptions.getChildCount(); i++) {
                        RadioButton rb = (RadioButton) rgOptions.getChildAt(i);
                        if (rb.isChecked()) {
                            dismiss();
                            String name = rb.getText().toString();
                            String id = rb.getTag().toString();
                            findWritableDocHtml(id, name, tableId);
                            break;
                        }
                    }
                }
            });
            final TextView tvInfo = findViewById(R.id.tv_info);
            LinearLayout llSp = findViewById(R.id.ll_sp);
            MaterialSpinner spClass = findViewById(R.id.sp_class);
            spClass.setItems(listData);
            spClass.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<FindWritableAuzhResult.ValueBean.DatasBean>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long i, FindWritableAuzhResult.ValueBean.DatasBean item) {
                    // Each teacher pick fetches that teacher's students again.
                    getTeacherTeachStudent(item.getId() + "", tvInfo);
                }
            });
            // Assigned before the first fetch so the result fills this popup's radio group;
            // listData must hold at least one teacher for the initial load.
            rgOptions = findViewById(R.id.rg_options);
            getTeacherTeachStudent(listData.get(0).getId() + "", tvInfo);
        }
    }
}
