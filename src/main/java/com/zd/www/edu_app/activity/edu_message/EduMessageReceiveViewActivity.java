/*
 * Shows how each receiving unit has handled one sent message, with a read/unread filter and SMS
 * reminders. The message id comes from the intent extra and defaults to -1 when it is missing.
 * initData fetches the full receive list into list, applies the filter stored in btnFilter's tag
 * and passes the result to getList, which records it as showList and builds or updates the table.
 * Changing the filter re-filters list locally without a new request, while load-more re-runs
 * initData and redraws everything. Row taps index showList, so it must always match what the table
 * shows.
 */
package com.zd.www.edu_app.activity.edu_message;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.EduFileReceive;
import com.zd.www.edu_app.bean.EduFileSend;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class EduMessageReceiveViewActivity extends BaseActivity {

    //展示table
    private LinearLayout llTableContainer;
    private LockTableView tableView;

    private Button btnFilter;

        /**
         * Every receive record from the last viewForSend response, kept unfiltered so the filter
         * can be reapplied without a request.
         */
        private List<EduFileReceive> list = new ArrayList<>();
        //当前表格中显示的数据
        private List<EduFileReceive> showList = new ArrayList<>();
        /**
         * Id of the sent message; it is sent by initData and smsUrgeRecAll.
         */
        private Integer id;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setView(R.layout.activity_edu_message_receive_view_list);
            // Falls back to -1 when the intent carries no id.
            id = getIntent().getIntExtra("id",-1);
            setTitle("各单位收文情况");

            initView();
            initData();

        }

        private void initView() {

        btnFilter = findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        findViewById(R.id.btn_send_message).setOnClickListener(this);

            llTableContainer = findViewById(R.id.ll_table_container);
            initStatusLayout(llTableContainer);

        }

    private void initData() {

        Map<String, Object> params = new HashMap<>();
        params.put("id",id);
        NetUtils.request(
                context,
                "/edu/eduMessage/viewForSend",
                params,
                response -> {
                    EduFileSend receive = NetUtils.getObjFromMap(response,"value",EduFileSend.class);
                    // The whole list is replaced on each fetch; there is no paging here.
                    list = receive.getReceiveList();

                    List<EduFileReceive> requestList = new ArrayList<>();

                    // The tag uses the mapping that selectType sets: null for all, 0 for unread
                    // and 1 for read, so a reload keeps the chosen filter.
                    Integer type = (Integer) btnFilter.getTag();

                    if(type==null){
                        requestList = list;
                    }else if(type==0){  //未收文
                        requestList = list.stream().filter(f->f.getReaded().equals(false)).collect(Collectors.toList());
                    }else if(type==1){  //已收文
                        requestList = list.stream().filter(f->f.getReaded().equals(true)).collect(Collectors.toList());
                    }


                   getList(requestList);
                }
        );
    }

    /**
     * showList is assigned before the table is drawn, so row taps index the same rows the table
     * shows, even when the list is empty.
     */
    public void getList(List<EduFileReceive> lists) {
        showList = lists;

        if (ValidateUtil.isListValid(lists)) {
            LockTableData lockTableData = DataHandleUtil.generateEduMessageReceiveViewTableData(
                    lists
            );
                //表格有数据
                if (tableView == null) {
                    initTableView(lockTableData);
                } else {
                    tableView.setTableDatas(lockTableData.getList());
                    // Stops the indicator started by load-more, which refetches and redraws the
                    // whole list.
                    tableView.getTableScrollView().loadMoreComplete();
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                    statusLayoutManager.showEmptyLayout();
                }

    }

    private void initTableView(LockTableData lockTableData) {
        tableView = new LockTableView(
                this, llTableContainer, lockTableData.getList()
        );
        tableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 120)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(130)
                .setMaxRowHeight(120)
                .setMinRowHeight(35)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Load-more refetches the full list and redraws it with the current
                        // filter; it does not append rows.
                        initData();
                    }
                })
                .setOnItemClickListenter(
                        (view, position) -> {
                            // Position 1 maps to showList.get(0), because table positions are one
                            // ahead of list indexes.
                            EduFileReceive item = showList.get(position - 1);
                            selectOperation(item);
                        }
                )
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Asks for confirmation, then sends an SMS reminder for this single receive record's id.
     */
    private void selectOperation(EduFileReceive item) {


            UiUtils.showConfirmDialog(
                    context,
                    getSupportFragmentManager(),
                    "提示",
                    "确定发送短信?",
                    "确定",
                    v -> {
                        smsUrgeRec(item.getId());
                    });

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This local id shadows the field, and smsUrgeRecAll still sends the field's message id.
        int id = v.getId();
        if(id==R.id.btn_filter){
            selectType();
        }else if(id==R.id.btn_send_message){

            UiUtils.showConfirmDialog(
                    context,
                    getSupportFragmentManager(),
                    "提示",
                    "确定发送短信催收所有未收文?",
                    "确定",
                    view -> {
                        smsUrgeRecAll();
                    });


        }
    }

    /**
     * Filters list locally by the chosen position: 0 keeps every row, 1 keeps unread rows and 2
     * keeps read rows. The tag stores position minus one, so initData reapplies the same filter
     * after a reload.
     */
    private void selectType() {

        final String[] values = new String[]{"全部","未收文","已收文"};
        int position = SelectorUtil.getCheckedPosition(btnFilter.getText().toString(), values);

        SelectorUtil.showSingleSelector(
                context,
                "请选择类型",
                values,
                null,
                position,
                true,
                (position1, operation) -> {
                    btnFilter.setText(operation);
                    btnFilter.setTag(position1==0?null:(position1-1));
                    List<EduFileReceive> lists = new ArrayList<>();

                    if(position1==0){
                        lists = list;
                    }else if(position1==1){
                        lists = list.stream().filter(f->f.getReaded().equals(false)).collect(Collectors.toList());
                    }else if(position1==2){
                        lists = list.stream().filter(f->f.getReaded().equals(true)).collect(Collectors.toList());
                    }

                    getList(lists);
                }
        );
    }

    /**
     * Sends the sent message's id from the intent, not the id of any single receive record.
     */
    private void smsUrgeRecAll() {
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        NetUtils.request(
                context,
                "/edu/eduMessage/smsUrgeRecAll",
                params,
                response -> {
                    UiUtils.showSuccess(context,"操作成功");
                }
        );
    }

    /**
     * The parameter shadows the field, so this sends the receive record's id.
     */
    private void smsUrgeRec(Integer id) {
        Map<String,Object> params = new HashMap<>();
        params.put("id",id);
        NetUtils.request(
                context,
                "/edu/eduMessage/smsUrgeRec",
                params,
                response -> {
                    UiUtils.showSuccess(context,"操作成功");
                }
        );
    }
}
