/*
 * Shows a paged, filterable table of received education messages and lets the user view, share or
 * forward each one. initData fetches the priority options and a process id, then calls getList,
 * which loads pages of 20 rows into the shared list and builds or updates the LockTableView. The
 * table's load-more callback calls getList again, while search, filter changes and refresh reset
 * currentPage to 1 before reloading. A row tap is mapped back into list by position minus one, and
 * each chosen operation sends its own request. Forwarding stores the row id in updateId before
 * starting OAContentActivity with request code 200, and onActivityResult uses that id to report
 * the forward to the server.
 */
package com.zd.www.edu_app.activity.edu_message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.EduFileMapping;
import com.zd.www.edu_app.bean.EduFileReceive;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class EduMessageReceiveActivity extends BaseActivity {

    //展示table
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page number to request: getList increments it after each non-empty page, and refresh
     * and search reset it to 1 so the next response replaces list instead of appending to it.
     */
    private Integer currentPage = 1;
    /**
     * Comes from the receiveIndex response and is passed to the table data builder; while it is
     * null, showOperation never offers the forward option.
     */
    private Integer processId;
    /**
     * Set in addOA's success callback just before OAContentActivity starts, and read by
     * onActivityResult; it keeps the id of the last forward attempted.
     */
    private Integer updateId;  //转发以后修改通知的id

    //搜索内容参数
    private String title = "";
    /**
     * The tags of these two views hold the filter values that getList sends: the read tag is null
     * for all, 0 for unread and 1 for read, and the priority tag is the chosen IdNameBean id (null
     * for the all entry); before any selection both tags are null.
     */
    private TextView tvReadedId,tvPriorityType;

    private EditText etSearch;

    /**
     * Holds every row loaded so far, across all pages, in table order, because tapped rows are
     * looked up here by position minus one.
     */
    private List<EduFileReceive> list = new ArrayList<>();
    /**
     * Server options with an all entry inserted at index 0, so a selector position indexes this
     * list directly.
     */
    private List<IdNameBean> sendPriorityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_edu_message_receive);
        setTitle("学校收文管理");
        initView();
        // initData must run first: getList needs processId and, later, selectType needs
        // sendPriorityList, and both are filled only in initData's callback.
        initData();
    }

    private void initView() {
        //初始化搜索
        initSearchView();
        //table
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        tvPriorityType = findViewById(R.id.tv_type);
        // The activity itself handles these clicks; onClick dispatches on the view id.
        tvPriorityType.setOnClickListener(this);

        tvReadedId = findViewById(R.id.tv_readed);

        tvReadedId.setOnClickListener(this);

        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入发文标题");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        NetUtils.request(
                context,
                "/edu/eduMessage/receiveIndex",
                null,
                response -> {
                    sendPriorityList = NetUtils.getListFromMap(response, "sendPriorityList", IdNameBean.class);
                    // The all entry has a null id, so choosing it sets a null tag and getList
                    // sends no priority value.
                    sendPriorityList.add(0,new IdNameBean(null,"全部"));
                    processId = (Integer) response.get("processId");
                    // The first page loads only after this response, so processId is set before
                    // any table data is built.
                    getList();
                }
        );
    }

    /**
     * Requests page currentPage with the current title and both filter tags; on a non-empty page
     * it appends to list and redraws the whole table. For example, if two pages each return 20
     * rows, list holds 40 rows and currentPage is then 3.
     */
    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("title", title);
        params.put("sendPriorityId", tvPriorityType.getTag());
        params.put("readedId",tvReadedId.getTag());

        NetUtils.request(
                context,
                "/edu/eduMessage/receiverList",
                params,
                response -> {
                    List<EduFileReceive> rows = NetUtils.getListFromMap(response,"rows",EduFileReceive.class);
                    if (ValidateUtil.isListValid(rows)) {
                        // On page 1, old rows are cleared before the new ones are added, so a
                        // search or refresh replaces the list rather than extending it.
                        if (currentPage == 1) {
                            list.clear();
                        }
                        list.addAll(rows);
                        // The table data is rebuilt from the whole list, not only the new rows,
                        // because setTableDatas replaces the table's entire content.
                        LockTableData lockTableData = DataHandleUtil.generateEduMessageReceiveTableData(
                            list, processId
                        );
                        //表格有数据
                        if (tableView == null) {
                            // The first non-empty page creates the table; later pages only swap in
                            // the data and stop the load-more indicator.
                            initTableView(lockTableData);
                        } else {
                            tableView.setTableDatas(lockTableData.getList());
                            tableView.getTableScrollView().loadMoreComplete();
                        }
                        // The page number advances only on a non-empty page, so an empty reply
                        // does not skip a page.
                        currentPage++;
                        statusLayoutManager.showSuccessLayout();
                    } else {
                        //表格无数据
                        if (currentPage == 1) {
                            statusLayoutManager.showEmptyLayout();
                        } else {
                            //表格无数据
                            tableView.getTableScrollView().loadMoreComplete();
                            tableView.getTableScrollView().setNoMore(true);
                        }
                    }
                }
        );
    }

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(
                this, llTableContainer, lockTableData.getList()
        );
        // The header row and the first column stay locked while scrolling; column 0 is fixed at
        // 130 and the others are clamped between 20 and 130.
        tableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 130)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(100)
                .setMinRowHeight(34)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only ends the indicator.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Loads the next page, using the currentPage value left by the previous
                        // successful load.
                        getList();
                    }
                })
                .setOnItemClickListenter(
                        (view, position) -> {
                            // Table positions are one ahead of list indexes, so tapping position 1
                            // opens list.get(0).
                            EduFileReceive item = list.get(position - 1);
                            showOperation(item);
                        }
                )
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Builds the menu from the row's state. An unread row gets 收文查看 and a read row gets 查看; 文件分享
     * appears only when there is a main file URL, and 收文转发 only when the row is read and processId
     * is set. For example, an unread row with a main file offers two choices.
     */
    private void showOperation(EduFileReceive item) {
        List<String> functionList = new ArrayList<>();
        if (item.getReaded()) {
            functionList.add("查看");
        } else {
            functionList.add("收文查看");
        }
        if (ValidateUtil.isStringValid(item.getMain_file_url())) {
            functionList.add("文件分享");
        }
        if (item.getReaded() && processId != null) {
            functionList.add("收文转发");
        }

        String[] functionArray = DataHandleUtil.stringList2StringArray(functionList);

        new XPopup.Builder(context)
                .asCenterList("请选择操作", functionArray, null,
                        (position, operation) -> {
                            // The switch matches on the menu labels, so these cases must use
                            // exactly the strings added above.
                            switch (operation) {
                                case "收文查看":
                                    viewDetail(item.getId());
                                    // Only the unread path reloads the list from page 1 after
                                    // opening the detail, so the table shows the row's updated
                                    // read state; the two requests run independently.
                                    refresh();
                                    break;
                                case "查看":
                                    viewDetail(item.getId());
                                    break;
                                case "收文转发":
                                    addOA(item.getId());
                                    break;
                                case "文件分享":
                                    shareFile(item.getId());
                                    break;
                                default:
                                    break;
                            }
                        }
                )
                .show();
    }

    /**
     * 创建OA流程
     * */
    private void addOA(Integer id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        NetUtils.request(
                context,
                "/edu/eduMessage/eduMsgForwarding",
                params,
                response -> {
                    // updateId is recorded only when the forwarding request succeeds, so
                    // onActivityResult reports the message that was actually opened for
                    // forwarding.
                    updateId = id;
                    // This local variable shadows the field, so the OA screen gets the process id
                    // from this response, not the one from receiveIndex.
                    Integer processId = (Integer) response.get("processId");
                    OAResult docHtml = NetUtils.getObjFromMap(response,"docHtml",OAResult.class);
                    Intent intent = new Intent();
                    intent.setClass(context, OAContentActivity.class);
                    intent.putExtra("operation", "add_edu_message_forward");
                    intent.putExtra("isNew", true);
                    intent.putExtra("processId", processId);
                    intent.putExtra("content_json", JSON.toJSONString(docHtml));
                    // Request code 200 is the value onActivityResult checks before reporting the
                    // forward.
                    startActivityForResult(intent, 200);
                }
        );
    }

    /**
     * Re-fetches the record and builds up to two share entries, one for the main file and one for
     * all attachments; if neither is present, the popup opens with an empty list.
     */
    private void shareFile(Integer id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        NetUtils.request(
                context,
                "/edu/eduMessage/viewForReceiver",
                params,
                response -> {
                    EduFileReceive receive = NetUtils.getObjFromMap(response,"value",EduFileReceive.class);
                    // This local list shadows the field, so the table's rows are not touched.
                    List<TitleContentBean> list = new ArrayList<>();
                    if (ValidateUtil.isStringValid(receive.getMain_file_url())) {
                        String names = receive.getMain_file_name();
                        String urls = receive.getMain_file_url();
                        TitleContentBean titleContentBean = new TitleContentBean("正文文件", names);
                        titleContentBean.setClickShare(true);
                        titleContentBean.setUrls(urls);
                        list.add(titleContentBean);
                    }

                    List<EduFileMapping> zipList = receive.getFileList();
                    if (ValidateUtil.isListValid(zipList)) {
                        // Names and URLs are mapped from the same list in the same order, so after
                        // joining with commas, the nth name matches the nth URL.
                        List<String> names = zipList.stream().map(EduFileMapping::getAttachment_name).collect(Collectors.toList());
                        List<String> urls = zipList.stream().map(EduFileMapping::getAttachment_url).collect(Collectors.toList());
                        String namesStr = CommonUtils.join(",", names);
                        String urlsStr = CommonUtils.join(",", urls);
                        TitleContentBean titleContentBean = new TitleContentBean("发文附件", namesStr);
                        titleContentBean.setClickShare(true);
                        titleContentBean.setUrls(urlsStr);
                        list.add(titleContentBean);
                    }
                    BottomListPopup bottomListPopup = new BottomListPopup(context, "文件详情", list);
                    UiUtils.showCustomPopup(context, bottomListPopup);
                }
        );
    }

    /**
     * Shows eight fixed fields, then the main file and attachment rows if present, and finally the
     * feedback flag. The file rows are flagged with setAttr, where shareFile uses setClickShare.
     */
    private void viewDetail(Integer id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        NetUtils.request(
                context,
                "/edu/eduMessage/viewForReceiver",
                params,
                response -> {
                    EduFileReceive receive = NetUtils.getObjFromMap(response,"value",EduFileReceive.class);
                    List<TitleContentBean> list = new ArrayList<>();
                    list.add(new TitleContentBean("发文标题", receive.getTitle()));
                    list.add(new TitleContentBean("紧急程度", receive.getSend_priority_text()));
                    list.add(new TitleContentBean("发文文号", receive.getSend_no()));
                    list.add(new TitleContentBean("发文单位", receive.getSender_name()));
                    list.add(new TitleContentBean("发文单位部门", receive.getDepartment_name_list()));
                    list.add(new TitleContentBean("发文操作人", receive.getUser_name()));
                    list.add(new TitleContentBean("接收单位", receive.getReceiver_name()));
                    list.add(new TitleContentBean("内容介绍", receive.getContent()));

                    if (ValidateUtil.isStringValid(receive.getMain_file_url())) {
                        String names = receive.getMain_file_name();
                        String urls = receive.getMain_file_url();
                        TitleContentBean titleContentBean = new TitleContentBean("正文文件", names);
                        titleContentBean.setAttr(true);
                        titleContentBean.setUrls(urls);
                        list.add(titleContentBean);
                    }

                    List<EduFileMapping> zipList = receive.getFileList();
                    if (ValidateUtil.isListValid(zipList)) {
                        List<String> names = zipList.stream().map(EduFileMapping::getAttachment_name).collect(Collectors.toList());
                        List<String> urls = zipList.stream().map(EduFileMapping::getAttachment_url).collect(Collectors.toList());
                        String namesStr = CommonUtils.join(",", names);
                        String urlsStr = CommonUtils.join(",", urls);
                        TitleContentBean titleContentBean = new TitleContentBean("发文附件", namesStr);
                        titleContentBean.setAttr(true);
                        titleContentBean.setUrls(urlsStr);
                        list.add(titleContentBean);
                    }
                    // The boolean is shown as 需要 when true and 不需要 when false.
                    list.add(new TitleContentBean("是否需要反馈", receive.isNeed_feedback() ? "需要" : "不需要"));

                    BottomListPopup bottomListPopup = new BottomListPopup(context, "详情", list);
                    UiUtils.showCustomPopup(context, bottomListPopup);
                }
        );
    }

    /**
     * Resets to page 1 and clears the no-more flag so load-more works again after a page that came
     * back empty, then reloads.
     */
    private void refresh() {
        currentPage = 1;
        if (null != tableView) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if(id==R.id.iv_clear){
            // Clearing only empties the text box; the title filter changes only when search is
            // tapped.
            etSearch.setText("");
        }else if(id==R.id.tv_search){
            // The title is captured only here, so the text typed into the box has no effect until
            // search is pressed.
            title = etSearch.getText().toString();
            currentPage = 1;
            if (null != tableView) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        }else if(id==R.id.tv_type){
            selectType();
        }else if (id==R.id.tv_readed){
            selectReaded();
        }

    }

    /**
     * Maps the choice to the read tag: position 0 (全部) gives null, 1 (未收文) gives 0 and 2 (已收文)
     * gives 1, then the list reloads from page 1.
     */
    private void selectReaded() {

        final String[] values = new String[]{"全部","未收文","已收文"};
        // The preselected position comes from the label the view currently shows.
        int position = SelectorUtil.getCheckedPosition(tvReadedId.getText().toString(), values);
        SelectorUtil.showSingleSelector(
                context,
                "请选择是否收文",
                values,
                null,
                position,
                false,
                (position1, operation) -> {
                    tvReadedId.setText(operation);
                    tvReadedId.setTag(position1==0?null:(position1-1));
                    refresh();
                }
        );
    }

    private void selectType() {
        // The selector values follow sendPriorityList's order, so position1 below picks the
        // matching bean, and position 0 (all) yields a null id.
        String[] values = DataHandleUtil.list2StringArray(sendPriorityList);
        int position = SelectorUtil.getCheckedPosition(tvPriorityType.getText().toString(), values);
        SelectorUtil.showSingleSelector(
                context,
                "请选择紧急程度",
                values,
                null,
                position,
                false,
                (position1, operation) -> {
                    IdNameBean bean = sendPriorityList.get(position1);
                    tvPriorityType.setText(operation);
                    tvPriorityType.setTag(bean.getId());
                    refresh();
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 200 reports updateId as forwarded; the list is
        // reloaded after the server replies.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 200) {
                /**
                 * updateId  通知id
                 * */
                Map<String, Object> params = new HashMap<>();
                params.put("id",updateId);
                NetUtils.request(
                        context,
                        "/edu/eduMessage/updateEduMsgForwarding",
                        params,
                        response -> {
                            refresh();
                        }
                );
            }
        }
    }
}
