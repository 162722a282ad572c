/*
 * Lists the replies on one group notice page by page and lets the user add, answer or delete
 * replies. The notice is identified by the taskId and relationType extras, and every request
 * carries them. getList drives the paging through currentPage and listReply. A pull-to-refresh, a
 * saved reply and a deletion each reset to page one and fetch again. Each request goes through the
 * shared Req, observable and cb fields of BaseActivity, which are set in that order and then sent
 * with startRequest.
 */
package com.zd.www.edu_app.activity.home_school;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.GroupNoticeReplyListAdapter;
import com.zd.www.edu_app.bean.GroupNoticeReply;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

public class GroupNoticeReplyActivity extends BaseActivity {
    /**
     * Read from the intent in initData; each is -1 when its extra is missing.
     */
    private int taskId, relationType;

    /**
     * The next page to request. It advances only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * The backing list, handed to the adapter and also used to look up the tapped row by position.
     */
    private List<GroupNoticeReply> listReply = new ArrayList<>();
    private GroupNoticeReplyListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_group_notice_reply);
        setTitle("通知互动");

        // initView must run before initData, because the first getList callback uses the adapter
        // and refresh layout created there.
        initView();
        initData();
    }

    private void initView(){
        findViewById(R.id.btn_reply).setOnClickListener(this);

        initRefreshLayout();
        initRecyclerView();
        // Needs refreshLayout, so it runs after initRefreshLayout has assigned it.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData(){
        Intent intent = getIntent();
        taskId = intent.getIntExtra("taskId", -1);
        relationType = intent.getIntExtra("relationType", -1);

        getList();
    }

    private void getList() {
        JSONObject param = new JSONObject();
        // Each page holds ten replies.
        param.put("pageSize", 10);
        param.put("pageNum", currentPage);
        param.put("taskId", taskId);
        param.put("relationType", relationType);

        Req.setData(param);
        observable = RetrofitManager.builder().getService().groupReplyList(Req);
        cb = data -> {
            // The response data is serialized back to JSON and parsed into a list of reply beans.
            List<GroupNoticeReply> childList = JSONArray.parseArray(JSON.toJSONString(data.getData()), GroupNoticeReply.class);
            if (ValidateUtil.isListValid(childList)) {
                // Page one replaces the list so a refresh does not duplicate rows, while later
                // pages append. For example, after pages 1 and 2 arrive currentPage is 3, and the
                // next load-more asks for page 3.
                if (currentPage == 1) {
                    listReply.clear();
                }
                listReply.addAll(childList);
                adapter.setNewData(listReply);
                currentPage++;
            } else {
                // An empty first page shows the empty state. An empty later page shows a notice
                // and turns off further load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多回复");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes true for every page after the first.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout(){
        refreshLayout = findViewById(R.id.refreshLayout);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh restarts at page one and re-enables load-more, which an earlier empty page
            // may have turned off.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView(){
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new GroupNoticeReplyListAdapter(context, R.layout.item_discuss_reply, listReply);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        // Each row's reply, edit and delete buttons act on the reply at that row's position in
        // listReply.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            GroupNoticeReply bean = listReply.get(position);
            switch (view.getId()) {
                case R.id.btn_reply:
                    showReplyPopup(bean, true);
                    break;
                case R.id.btn_modify:
                    showReplyPopup(bean, false);
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示",
                            "确定删除该条回复？", "确定", v -> {
                                deleteReply(bean.getId());
                            });
                    break;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    private void showReplyPopup(GroupNoticeReply bean, boolean isReply){
        String title, hint, content;
        // A null bean means a new top-level reply. Otherwise isReply chooses between answering the
        // reply, with its author's name as the hint, and editing it, with its current text filled
        // in.
        title = bean == null ? "发表新回复" : (isReply ? "发表回复" : "修改回复");
        hint = bean == null ? "" : (isReply ? ("回复" + bean.getCreated_by()) : "");
        content = bean == null ? "" : (isReply ? "" : bean.getContent());

        new XPopup.Builder(context)
                .autoDismiss(false)
                .asCustom(new BottomInputPopup(context, title, hint, content, result->{
                    // A new reply is saved with no parent, and an answer uses the tapped reply's
                    // id as parent_id.
                    if(bean == null){
                        saveReply(null, result);
                    }else{
                        if(isReply){
                            saveReply(bean.getId(), result);
                        }
                    }
                }))
                .show();
    }

    /**
     * parent_id is null for a top-level reply. On success the list reloads from page one, so the
     * new reply appears and load-more is turned back on.
     */
    private void saveReply(String parentId, String content){
        JSONObject param = new JSONObject();
        param.put("content", content);
        param.put("parent_id", parentId);
        param.put("groups_task_id", taskId);
        param.put("relation_type", relationType);

        Req.setData(param);
        observable = RetrofitManager.builder().getService().saveReply(Req);
        cb = data->{
            UiUtils.showSuccess(context, "回复成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    private void deleteReply(String replyId){
        JSONObject param = new JSONObject();
        param.put("replyId", replyId);

        Req.setData(param);
        observable = RetrofitManager.builder().getService().delReply(Req);
        // After a deletion the list reloads from page one, so the removed row drops out and the
        // positions in listReply match the list again.
        cb = data->{
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The screen's own reply button starts a new top-level reply. Reply buttons inside rows
        // are handled by the adapter's child-click listener.
        if(v.getId() == R.id.btn_reply){
            showReplyPopup(null, true);
        }
    }
}
