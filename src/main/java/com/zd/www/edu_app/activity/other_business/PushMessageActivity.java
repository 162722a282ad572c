/*
 * Shows a paged list of push messages and reloads it from page one on each resume, on
 * pull-to-refresh, after marking all messages read, and when the filter popup confirms. getData
 * sends a page size of 30, the current page number and the read-state filter hasRead. It appends
 * each non-empty page to the shared list and advances currentPage; an empty first page shows the
 * empty layout, and an empty later page ends load-more. Tapping an item first marks it read on the
 * server, lowers the badge by one, and then opens a screen chosen by the item's type. The filter
 * popup edits hasRead and defaultStr, and the next request reads them.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.PushContentActivity;
import com.zd.www.edu_app.activity.course_exchange.ExchangeCourseActivity;
import com.zd.www.edu_app.activity.data_report.DataReportManageActivity;
import com.zd.www.edu_app.activity.mail.ToReplyMailListActivity;
import com.zd.www.edu_app.activity.oa.TodoOAActivity;
import com.zd.www.edu_app.adapter.PushMessageListAdapter;
import com.zd.www.edu_app.bean.PushListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.push.PushUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

public class PushMessageActivity extends BaseActivity {
    /**
     * Holds the next 1-based page to request, and advances only after a non-empty page arrives.
     */
    int currentPage = 1;
    /**
     * This same list instance is handed to the adapter, so clearing or appending here changes what
     * the adapter shows.
     */
    List<PushListItem> list=new ArrayList<>();
    private PushMessageListAdapter adapter;
    private String defaultStr;
    /**
     * null means no read filter, false means unread only and true means read only; the value is
     * sent as-is in the request body.
     */
    private Boolean hasRead=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_user_push);
        setTitle("推送消息");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume makes a message opened from here show its updated read state
        // on return.
        refreshData();
    }

    private void initView() {
        initRecyclerView();
        findViewById(R.id.btn_read_all).setOnClickListener(this);
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        // initRefreshLayout must run first, because the status layout wraps the layout of
        // refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
        // A hasRead extra of 0 opens the screen filtered to unread; a missing extra (default -1)
        // or any other value leaves the filter null.
        if(getIntent().getIntExtra("hasRead",-1)==0){
            hasRead=false;
        }
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(v -> refreshData());
        // Load-more calls getData without a reset, so it requests currentPage, which the previous
        // successful page already advanced.
        refreshLayout.setOnLoadMoreListener(v -> getData());
    }

    private void getData(){
        JSONObject data =new JSONObject();
        data.put("pageSize",30);
        data.put("pageNumber",currentPage);
        data.put("hasRead",hasRead);
        // Req is shared by every request, so its data is replaced just before each request is
        // built.
        Req.setData(data);
        observable=RetrofitManager.builder().getService().pushList(Req);
        cb=rsp -> {
            List<PushListItem> listNew =JSONUtils.getListNew(rsp.getData(),"list", PushListItem.class);
            if(ValidateUtil.isListValid(listNew)){
                // Old items are cleared only inside the non-empty branch, so an empty first page
                // keeps the old items in list while the empty layout is shown.
                if(currentPage==1){
                    list.clear();
                }
                list.addAll(listNew);
                adapter.setNewData(list);
                // Example: after pages 1 and 2 load, currentPage is 3; if page 3 comes back empty,
                // setNoMoreData(true) runs and currentPage stays 3.
                currentPage++;
            }else{
                if(currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else{
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    private void refreshData(){
        currentPage=1;
        // Clearing the no-more-data flag turns load-more back on after an earlier empty page
        // turned it off.
        refreshLayout.setNoMoreData(false);
        getData();
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new PushMessageListAdapter(context, R.layout.item_push_message_list, list);
        // The item is looked up in the activity's list by position; the lambda's adapter parameter
        // shadows the field.
        adapter.setOnItemClickListener((adapter, view, position1) -> read(list.get(position1)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_read_all:
                UiUtils.showConfirmPopup(context,"确定全部标记为已读?",this::readAll);
                break;
            default:
                break;
        }
    }

    private void readAll(){
        observable=RetrofitManager.builder().getService().readAll(Req);
        // Once the server confirms, the launcher badge count is removed and the list reloads from
        // page one so that read states refresh.
        cb=rsp -> {
            ShortcutBadger.removeCount(context);    //清除桌面角标
            refreshData();
        };
        startRequest(true);
    }

    private void read(PushListItem item) {
        JSONObject data =new JSONObject();
        data.put("id",item.getId());
        Req.setData(data);
        observable=RetrofitManager.builder().getService().read(Req);
        // Navigation happens only inside the callback, so it waits until the server has accepted
        // the read.
        cb=rsp -> {
            PushUtils.updateBadge(context,-1);
            int type = item.getType();
            String content = item.getContent();
            final String title = item.getTitle();
            Intent intent = new Intent();
            // Types 1, 4, 5, 8 and 9 open a module screen, and types 2, 3, 6 and 7 show the title
            // and content; any other type is only marked read.
            switch (type) {
                case 1:
                    intent.setClass(context, TodoOAActivity.class);
                    startActivity(intent);
                    break;
                case 2:
                    viewContent(title, content);
                    break;
                case 3:
                    viewContent(title, content);
                    break;
                case 4:
                    intent.setClass(context, DataReportManageActivity.class);
                    startActivity(intent);
                    break;
                case 5:
                    intent.setClass(context, ToReplyMailListActivity.class);
                    startActivity(intent);
                    break;
                case 6:
                    viewContent(title, content);
                    break;
                case 7:
                    viewContent(title, content);
                    break;
                case 8:
                    intent.setClass(context, ExchangeCourseActivity.class);
                    intent.putExtra("from_home", true);
                    startActivity(intent);
                    break;
                case 9:
                    intent.setClass(context, ArticleManageActivity.class);
                    startActivity(intent);
                default:
                    break;
            }
        };
        startRequest(true);
    }

    /**
     * Hands the title and content as extras to a generic content screen.
     */
    private void viewContent(String title, String content) {
        Intent intent = new Intent();
        intent.setClass(context, PushContentActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * Bottom popup that edits the activity's hasRead and defaultStr; its confirm button reloads
     * from page one and closes the popup. A choice writes hasRead at once, so the next reload uses
     * it whether or not confirm is pressed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvRead;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                refreshData();
                dismiss();
            });
            // The label is derived from the current hasRead, so the popup reopens showing the
            // filter in force.
            if(hasRead==null){
                defaultStr="全部";
            }else if(hasRead){
                defaultStr="已读";
            }else{
                defaultStr="未读";
            }
            tvRead = JUtil.getTextView(context, llPopup, "选择状态", defaultStr, false, this::selectRead);

        }

        private void selectRead() {
            String[] textArr1 = new String[]{"全部", "未读", "已读"};
            // The preselected option is the index of defaultStr in textArr1; with hasRead false,
            // defaultStr is the second label, so position is 1.
            int position = SelectorUtil.getCheckedPosition(defaultStr, textArr1);
            SelectorUtil.showSingleSelector(context, "请选择状态", textArr1, null, position, true, (pos, text) -> {
                defaultStr = text;
                tvRead.setText(defaultStr);
                // The positions follow the array order: 0 maps to null, 1 to false and 2 to true.
                if (pos == 0) {
                    hasRead = null;
                }else if (pos == 1) {
                    hasRead = false;
                }else{
                    hasRead = true;
                }
            });
        }
    }
}
