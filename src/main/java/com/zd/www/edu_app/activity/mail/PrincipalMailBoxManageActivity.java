/*
 * Lists, adds, edits and deletes principal mailbox presets against a paged backend list. The
 * activity keeps every loaded page in listAll and shows it through the adapter. getList is called
 * on start and on each load-more. Each request fills the inherited Req, observable and cb fields
 * and then calls startRequest(true). The popup and onActivityResult share tvManager: the popup
 * binds it, and the teacher selector's result writes the chosen name and id into it. After a save,
 * update or delete, refreshList reloads the list from page one.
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
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.PrincipalMailboxListAdapter;
import com.zd.www.edu_app.bean.PrincipalMailBox;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

//校长信箱设置管理页面


public class PrincipalMailBoxManageActivity extends BaseActivity {

    /**
     * Built over listAll itself, so changes to that list are what the adapter shows.
     */
    private PrincipalMailboxListAdapter adapter;
    private TextView tvManager;
    /**
     * Next page to request. It starts at 1, moves on only after a non-empty page arrives, and
     * refreshList puts it back to 1.
     */
    private int currentPage = 1;
    /**
     * Holds every page loaded so far; click positions index straight into it.
     */
    private List<PrincipalMailBox> listAll = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_principal_mail_box_manage);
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
        // Must run after initRefreshLayout, because refreshLayout is only assigned there.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off, so only load-more calls getList; reloads go through refreshList
        // instead.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PrincipalMailboxListAdapter(this, R.layout.item_principal_mailbox, listAll);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position is usable on listAll because the adapter was given this same list.
            PrincipalMailBox item = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_update:

                    UiUtils.showCustomPopup(context, new EditMailBoxPopup(item));
                    break;
                case R.id.btn_delete:

                    UiUtils.showConfirmPopup(context, "确定删除【" + item.getName() + "】？", ()
                            -> deleteMailBox(item.getId()));
                    break;
            }
        });

            recyclerView.setAdapter(adapter);
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageNumber", currentPage);
        // Fixed page size of 50; paging stops at the first page that comes back empty.
        jo.put("pageSize", 50);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().mailManageList(Req);
        cb = dcRsp -> {

            List<PrincipalMailBox> list  = JSONUtils.toList4Rows(dcRsp, PrincipalMailBox.class);
            if (ValidateUtil.isListValid(list)) {

                // Clearing only on page 1 makes a reload replace the rows, while later pages
                // append to them.
                if (currentPage == 1) {
                    listAll.clear();
                }

                listAll.addAll(list);
                adapter.setNewData(listAll);
                // Example: page 1 returns 50 rows, so listAll holds 50 and the next load-more asks
                // for page 2.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page just turns off
                // load-more.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        startRequest(true);
    }

    private void deleteMailBox(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().deleteMailbox(Req);
        cb = dcRsp -> {
            refreshList();
        };

        startRequest(true);
    }


    public class EditMailBoxPopup extends BottomPopupView {

        PrincipalMailBox data;

        /**
         * A null data opens the popup in add mode; a non-null item opens it in edit mode and
         * prefills its fields.
         */
        public EditMailBoxPopup(PrincipalMailBox data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_principal_mail_box_edit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView title  = findViewById(R.id.tv_title);
            title.setText(data == null ? "新增信箱" : "修改信箱");

            EditText etName = findViewById(R.id.et_name);
            // Assigned to the activity field so that onActivityResult can write the selected
            // teacher into this popup's view.
            tvManager = findViewById(R.id.tv_manager);
            tvManager.setOnClickListener(v -> {
                // The tag holds the currently chosen manager id and is passed on to the selector.
                SelectorUtil.selectTeacher(context, tvManager.getTag().toString(), true, 1, null);
            });
            findViewById(R.id.btn_submit).setOnClickListener(v -> {

                if (TextUtils.isEmpty(etName.getText())) {
                    UiUtils.showInfo(context, "请先先写信箱名称");
                    return;
                }

                if (TextUtils.isEmpty(tvManager.getText())) {
                    UiUtils.showInfo(context, "请先选择管理员");
                    return;
                }

                JSONObject jo = new JSONObject();
                jo.put("name", etName.getText().toString());
                // The id comes from the tag, not the shown text; the tag is set either by the
                // prefill below or by the selector result.
                jo.put("manager_id", tvManager.getTag().toString());

                Req.setData(jo);
                if (data == null) {
                    observable = RetrofitManager.builder().getService().saveMailbox(Req);
                } else {
                    // Only edit mode sends the id, which is what separates an update from a save.
                    jo.put("id", data.getId());
                    observable = RetrofitManager.builder().getService().updateMailbox(Req);
                }

                cb = dcRsp -> {
                    dismiss();
                    UiUtils.showSuccess(context, "操作成功");
                    refreshList();
                };

                startRequest(true);
            });


            // Prefills name, manager name and manager id (as tag) from the item being edited.
            if (data != null) {
                etName.setText(data.getName());
                tvManager.setText(data.getManager_name());
                tvManager.setTag(data.getManager_id() + "");
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            UiUtils.showCustomPopup(context, new EditMailBoxPopup(null));
        }
    }

    /**
     * Resets paging and re-enables load-more, which an earlier empty page may have turned off,
     * before reloading from page 1.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result for request code 14 is used: its name extra becomes the shown text and
        // its id extra becomes the tag.
        if (resultCode == RESULT_OK && requestCode == 14) {
            tvManager.setText(data.getStringExtra("name"));
            tvManager.setTag(data.getStringExtra("id"));
        }
    }
}
