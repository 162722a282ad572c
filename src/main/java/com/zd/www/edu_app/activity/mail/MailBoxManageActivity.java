/*
 * Lists mailbox presets in pages of 50 and lets the user add, edit or delete them. Every request
 * uses the same shared fields from BaseActivity: it puts the payload into Req, assigns observable
 * and the success callback cb, then calls startRequest, so each call overwrites the previous
 * setup. Delete and save both end in refreshList, which reloads from page one. The popup stores
 * its manager view in tvManager, and onActivityResult updates that view when request code 14
 * returns.
 */
package com.zd.www.edu_app.activity.mail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MailboxListAdapter;
import com.zd.www.edu_app.bean.MailBox;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MailBoxManageActivity extends BaseActivity {
    private MailboxListAdapter adapter;
    /**
     * Next page to request. It starts at 1, goes up after each non-empty page, and refreshList
     * resets it to 1.
     */
    private int currentPage=1;
    /**
     * Backing list shared with the adapter. Item clicks index into it by adapter position, so it
     * must keep the same order as the displayed rows.
     */
    private List<MailBox> listAll=new ArrayList<>();
    /**
     * Manager view of the most recently created popup. It is null until an EditMailBoxPopup has
     * run onCreate, and onActivityResult writes the selection into it.
     */
    private TextView tvManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_mail_box_manage);
        setTitle("信箱预设管理");
        setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so the list only grows through load-more; reloading from the
        // start happens only through refreshList.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList();
        });
    }

    private void initRecyclerView() {
        RecyclerView rv = findViewById(R.id.recyclerView);
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MailboxListAdapter(this, R.layout.item_mailbox, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Edit opens the popup bound to the tapped item. Delete asks for confirmation first and
        // sends the delete request only after it is confirmed.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MailBox item = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_update:
                    UiUtils.showCustomPopup(context, new EditMailBoxPopup(item));
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除【" + item.getName() + "】？", () -> deleteMailBox(item.getId()));
                    break;
            }
        });
        rv.setAdapter(adapter);
    }

    /**
     * Requests page currentPage with 50 rows. A non-empty page is appended, after clearing the
     * list when it is page 1, and then advances the page; for example, after two full loads
     * currentPage is 3. An empty first page shows the empty layout, and an empty later page marks
     * load-more as finished.
     */
    private void getList() {
        JSONObject data=new JSONObject();
        data.put("pageNumber",currentPage);
        data.put("pageSize",50);
        Req.setData(data);
        observable= RetrofitManager.builder().getService().mailManageList(Req);
        cb=(rsp)->{
            List<MailBox> list = JSONUtils.toList4Rows(rsp, MailBox.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);
                adapter.setNewData(listAll);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    private void deleteMailBox(int id){
        JSONObject data=new JSONObject();
        data.put("id",id);
        Req.setData(data);
        observable= RetrofitManager.builder().getService().deleteMailbox(Req);
        // After a delete the whole list is reloaded from page one; the row is not removed locally.
        cb=(rsp)->refreshList();
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                // A null item puts the popup into add mode.
                UiUtils.showCustomPopup(context,new EditMailBoxPopup(null));
                break;
        }
    }

    private void refreshList(){
        // Resetting the page makes the next response clear listAll. Re-enabling load-more undoes
        // an earlier no-more-data state.
        currentPage=1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Code 14 carries the teacher selection. The name is shown and the id is kept as
                // the tag, which submit sends as manager_id.
                case 14:
                    tvManager.setText(data.getStringExtra("name"));
                    tvManager.setTag(data.getStringExtra("id"));
                    break;
            }
        }
    }

    /**
     * Bottom sheet used both for adding (data is null) and for editing a mailbox. It writes into
     * the activity's shared request fields and tvManager.
     */
    public class EditMailBoxPopup extends BottomPopupView{
        MailBox data;
        public EditMailBoxPopup(MailBox data) {
            super(context);
            this.data=data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_mail_box_edit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView)findViewById(R.id.tv_title)).setText(data==null?"新增信箱":"修改信箱");
            EditText etName = findViewById(R.id.et_name);
            tvManager = findViewById(R.id.tv_manager);
            // The current tag is passed to the selector as the id that is already chosen; the true
            // and 1 arguments are passed as they stand.
            tvManager.setOnClickListener((v)-> SelectorUtil.selectTeacher(context,tvManager.getTag().toString(),true,1,null));
            EditMailBoxPopup popup=this;
            findViewById(R.id.btn_submit).setOnClickListener((v)->{
                // A name and a chosen manager are both required before anything is sent.
                if(TextUtils.isEmpty(etName.getText())){
                    UiUtils.showInfo(context,"请先先写信箱名称");
                    return;
                }
                if(TextUtils.isEmpty(tvManager.getText())){
                    UiUtils.showInfo(context,"请先选择管理员");
                    return;
                }
                JSONObject data=new JSONObject();
                data.put("name",etName.getText().toString());
                data.put("manager_id",tvManager.getTag().toString());
                Req.setData(data);
                // Without an item the save endpoint is used. With an item, its id is added and the
                // update endpoint is used.
                if(popup.data==null){
                    observable= RetrofitManager.builder().getService().saveMailbox(Req);
                }else{
                    data.put("id",popup.data.getId());
                    observable= RetrofitManager.builder().getService().updateMailbox(Req);
                }
                // On success the sheet closes and the list reloads from page one, so the change
                // shows.
                cb=(rsp)->{
                    popup.dismiss();
                    UiUtils.showSuccess(context,"操作成功");
                    refreshList();
                };
                startRequest(true);
            });
            // In edit mode the fields are prefilled from the item, and the manager id is stored as
            // a string tag for submit to read.
            if(data!=null){
                etName.setText(data.getName());
                tvManager.setText(data.getManager_name());
                tvManager.setTag(data.getManager_id()+"");
            }
        }
    }
}
