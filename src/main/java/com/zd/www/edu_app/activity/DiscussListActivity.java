/*
 * Lists forum themes ten per page with pull-to-refresh and manual load-more, and lets each row
 * open its detail or replies, toggle the theme open or closed, or be deleted. A toolbar icon opens
 * NewDiscussActivity. The join button takes a theme code and an invitation code, resolves them to
 * a theme id, fetches that theme and opens DiscussDetailActivity. Every request sets the inherited
 * Req, observable and cb fields and then calls startRequest, so each call overwrites the previous
 * one's setup. After a refresh, a status change, a delete or a new theme, currentPage goes back to
 * 1 and the no-more-data flag is cleared before reloading.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.DiscussListAdapter;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

public class DiscussListActivity extends BaseActivity {

    private DiscussListAdapter adapter;
    /**
     * Number of the next page to request; it advances only when a page returns items.
     */
    private int currentPage=1;
    /**
     * Backing list handed to the adapter; row positions from click callbacks index into it.
     */
    private ArrayList<ForumThemeStruct> listDiscuss=new ArrayList<>();
    private MaterialDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_discuss);
        setTitle("讨论区");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_join).setOnClickListener(this);
        setRightIcon(R.mipmap.ic_edit);
        initRefreshLayout();
        initRecyclerView();
        // Must follow initRefreshLayout, which assigns the refreshLayout field read here.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Later pages load only when the user pulls up, not on reaching the bottom.
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage=1;
            // Clearing the flag lets load-more work again after an earlier page came back empty.
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getDiscussList());
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscussListAdapter(context,R.layout.item_discuss_list, listDiscuss);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ForumThemeStruct data=listDiscuss.get(position);
            Intent intent=new Intent();
            switch (view.getId()){
                case R.id.btn_view_detail:
                    intent.setClass(context, DiscussDetailActivity.class);
                    intent.putExtra("data",data);
                    startActivity(intent);
                    break;
                case R.id.btn_view_reply:
                    intent.setClass(context,DiscussReplyActivity.class);
                    intent.putExtra("themeId",data.getId());
                    intent.putExtra("enable",data.isForum_status());
                    intent.putExtra("canReply",data.isCan_reply());
                    startActivity(intent);
                    break;
                case R.id.btn_close:
                    // The prompt names the opposite of the current state: an open theme offers to
                    // close, a closed one offers to open.
                    UiUtils.showConfirmDialog(context,getSupportFragmentManager(),"提示",
                            "确定"+(data.isForum_status()?"关闭":"开启")+"该主题",
                            "确定",v->changeStatus(data));
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmDialog(context,getSupportFragmentManager(),"提示",
                            "确定删除？","确定",v->deleteDiscuss(data));
                    break;
            }});
        mRecyclerView.setAdapter(adapter);
    }

    private void changeStatus(ForumThemeStruct data) {
        JSONObject jo=new JSONObject();
        jo.put("id",data.getId());
        // Sends the inverse status: an open theme (true) sends 0, a closed one sends 1.
        jo.put("status",data.isForum_status()?0:1);
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().updateForumStatus(Req);
        // Reloads from page 1 so the changed row shows its new state.
        cb=dcRsp -> {
            UiUtils.showSuccess(context,"操作成功");
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        };
        startRequest(true);

    }

    private void deleteDiscuss(ForumThemeStruct data) {
        JSONObject jo=new JSONObject();
        jo.put("id",data.getId());
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().deleteForumTheme(Req);
        // After a delete the list restarts from page 1, dropping the removed row.
        cb=dcRsp -> {
            UiUtils.showSuccess(context,"操作成功");
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        };
        startRequest(true);

    }

    private void initData() {
        getDiscussList();
    }

    private void getDiscussList() {
        JSONObject jo=new JSONObject();
        jo.put("pageSize",10);
        jo.put("pageNumber",currentPage);
        jo.put("themeTitle","");
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().forumList(Req);
        cb=dcRsp -> {
            String json= JSON.toJSONString(dcRsp.getData());
            ArrayList<ForumThemeStruct> listTemp=
                    (ArrayList<ForumThemeStruct>) JSONArray.parseArray(json,ForumThemeStruct.class);
            // Example: page 1 returns 10 items, so the list is cleared, refilled and currentPage
            // becomes 2. If page 2 then comes back empty, an info message shows, no-more-data is
            // set and currentPage stays 2. An empty first page shows the empty layout instead.
            if(ValidateUtil.isListValid(listTemp)){
                if(currentPage==1){
                    listDiscuss.clear();
                }
                listDiscuss.addAll(listTemp);
                adapter.setNewData(listDiscuss);
                currentPage++;
            }else if(currentPage==1){
                statusLayoutManager.showEmptyLayout();
            }else {
                UiUtils.showInfo(context,"暂无更多讨论");
                refreshLayout.setNoMoreData(true);
            }
        };
        // First-page loads pass false and later pages pass true; every other request here passes
        // true.
        startRequest(currentPage!=1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                Intent intent=new Intent(context,NewDiscussActivity.class);
                // Request code 665 is matched in onActivityResult to reload the list.
                startActivityForResult(intent,665);
                break;
            case R.id.btn_join:
                showCodeInputDialog();
                break;
        }
    }

    public void showCodeInputDialog() {
        View contentView = getLayoutInflater().inflate(R.layout.layout_input_joint_code, null);
        EditText etThemeCode= (EditText) contentView.findViewById(R.id.et_theme_code);
        EditText etInvitationCode= (EditText) contentView.findViewById(R.id.et_invitation_code);
        // Both codes must be non-empty before the join request is sent; on an error the dialog
        // stays open.
        contentView.findViewById(R.id.btn_ok).setOnClickListener(v -> {
            String themeCode=etThemeCode.getText().toString();
            String invitationCode=etInvitationCode.getText().toString();
            if(themeCode.equals("")){
                UiUtils.showError(context,"主题码不能为空");
                return;
            }
            if(invitationCode.equals("")){
                UiUtils.showError(context,"邀请码不能为空");
                return;
            }
            getDiscussByCode(themeCode,invitationCode);
        });
        // Kept in a field so the join callback can dismiss it once the server answers.
        dialog = new MaterialDialog.Builder(this)
                .customView(contentView, true)
                .show();
    }

    public void getDiscussByCode(String themeCode,String invitationCode) {
        JSONObject jo=new JSONObject();
        // The theme code input is sent as "themeNo" and the invitation code as "themeCode".
        jo.put("themeNo",themeCode);
        jo.put("themeCode",invitationCode);
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().joinForumDiscuss(Req);
        cb=dcRsp -> {
            dialog.dismiss();
            // The theme id comes back as a Double; strip the fractional part
            String themeId=""+((Double)dcRsp.getData()).doubleValue();
            // For example 42.0 becomes "42.0" and is cut at the dot to "42".
            themeId=themeId.substring(0,themeId.indexOf("."));
            getThemeContentById(themeId);
        };
        startRequest(true);
    }

    private void getThemeContentById(String themeId) {
        JSONObject jo=new JSONObject();
        jo.put("themeId",themeId);
        Req.setData(jo);
        observable= RetrofitManager.builder().getService().getForumTheme(Req);
        cb=dcRsp -> {
            String json= JSON.toJSONString(dcRsp.getData());
            // The single theme object is parsed and passed to DiscussDetailActivity as its "data"
            // extra.
            ForumThemeStruct data=JSONArray.parseObject(json,ForumThemeStruct.class);
            Intent intent=new Intent(context,DiscussDetailActivity.class);
            intent.putExtra("data",data);
            startActivity(intent);
        };
        startRequest(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply to the new-theme request triggers a reload from page 1.
        if(resultCode==RESULT_OK&&requestCode==665){
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getDiscussList();
        }
    }
}
