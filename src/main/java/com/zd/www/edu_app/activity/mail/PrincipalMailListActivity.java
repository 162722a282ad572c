/*
 * Shows a paged list of mails awaiting a reply, lets the user filter it, delete or reply to a
 * mail, and manage the assignor records of a mailbox. On creation the list request and the
 * filter-options request start together, so the first page is fetched with no mailbox and reply
 * type 2 before the options arrive. Each later request follows one pattern on the inherited Req,
 * observable and cb fields: put the body into Req, set observable and cb, then call startRequest,
 * so each call replaces what the previous one left there. FilterPopup holds filter choices until
 * submit, then copies them to the activity and reloads the list from page 1. The assignor popups
 * reuse the same request fields and receive the teacher picked on another screen through
 * onActivityResult and the shared tvAssignor view.
 */
package com.zd.www.edu_app.activity.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.PrincipalMailListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.PrincipalMailAssignor;
import com.zd.www.edu_app.bean.PrincipalMailListItem;
import com.zd.www.edu_app.bean.PrincipalMailListParams;
import com.zd.www.edu_app.bean.TextValueBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Extends BaseActivity, from which context, Req, observable, cb, refreshLayout,
 * statusLayoutManager, setView, setRightText and startRequest are used without being declared
 * here.
 */
public class PrincipalMailListActivity extends BaseActivity {
    /**
     * Next page to request, starting at 1; it only grows after a page returns rows, and
     * refreshList resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Backing list the adapter was built with; item clicks index into it by adapter position, so
     * it must hold the same rows in the same order as the adapter.
     */
    private List<PrincipalMailListItem> listAll = new ArrayList<>();
    private PrincipalMailListAdapter adapter;

    /**
     * Mailbox options from getParam, with an entry whose id is null prepended at index 0 to stand
     * for all mailboxes.
     */
    private List<IdNameBean> listMailbox;
    /**
     * Applied mailbox filter; it is null until the options arrive, and the null id of the first
     * entry is sent as belongMailbox.
     */
    private IdNameBean mailboxBean;
    private List<TextValueBean> listReplyStatus;
    /**
     * Applied reply-status filter; getParam presets it to the option whose value is 2, matching
     * the default getList sends while it is still null.
     */
    private TextValueBean replyStatusBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_principal_mail_list);
        setTitle("待回复信件");
        initView();
        initData();
    }

    private void initData() {
        getList();
        getParam();
    }

    private void getParam() {
        // A local Req built from the login data shadows the inherited Req field, so this request
        // leaves the body other requests place in that field alone.
        DcReq Req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder()
                .getService()
                .myParam4ToReplyMail(Req)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DcRsp>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {

                    }

                    // Failures are ignored and the option lists stay null; FilterPopup then shows
                    // its no-options message for either selector.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(DcRsp dcRsp) {
                        // The data payload is serialized back to JSON and parsed again to map it
                        // onto PrincipalMailListParams.
                        String json = JSON.toJSONString(dcRsp.getData());
                        PrincipalMailListParams result = JSON.parseObject(json, PrincipalMailListParams.class);

                        listReplyStatus = result.getReplySearchTypeEnum();
                        listMailbox = result.getMailboxSel();

                        if (ValidateUtil.isListValid(listReplyStatus)) {
                            for (TextValueBean bean : listReplyStatus) {
                                // If several options have value 2, the last one wins; the null
                                // check prevents unboxing a missing value.
                                if (bean.getValue() != null && bean.getValue() == 2) {
                                    replyStatusBean = bean;
                                }
                            }
                        }

                        if (ValidateUtil.isListValid(listMailbox)) {
                            // The prepended entry makes index 0 mean no mailbox filter, and
                            // selecting it by default keeps the query unfiltered by mailbox.
                            listMailbox.add(0, new IdNameBean(null, "全部"));
                            mailboxBean = listMailbox.get(0);
                        }

                        // The right-hand title text only appears when the response allows it, and
                        // the tv_right case in onClick opens the mailbox choice.
                        if (result.isShowBtn()) {
                            setRightText("预设委托人");
                        }
                    }
                });
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        // Must run after initRefreshLayout, because it reads refreshLayout, which that method
        // assigns.
        initStatusLayout(refreshLayout.getLayout());//状态布局管理
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setEnableRefresh(false);//禁用下拉刷新
        // Each load-more calls getList with currentPage, which already points past the last page
        // that returned rows.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList();
        });
    }

    private void initRecyclerView() {
        RecyclerView mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true); //让RecyclerView避免重新计算大小
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new PrincipalMailListAdapter(this, R.layout.item_principal_mail_list, listAll);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);//加载动画
        adapter.isFirstOnly(false);//加载动画不只显示第一次
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Position comes from the adapter, so listAll must hold the rows the adapter shows.
            PrincipalMailListItem data = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_delete://删除
                    UiUtils.showConfirmPopup(context, "确定删除该信件？", () -> deleteMail(data.getId()));
                    break;
                case R.id.btn_reply://回复
                    Intent intent = new Intent(context, PrincipalReplyMailActivity.class);
                    intent.putExtra("mail_id", data.getId());
                    // Request code 1 is not checked on return: any RESULT_OK result other than
                    // code 14 reloads the list from page 1.
                    startActivityForResult(intent, 1);
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 获取列表
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("belongMailbox", mailboxBean == null ? null : mailboxBean.getId());
        // A null reply status falls back to 2, the value getParam preselects, so a call made
        // before the options arrive queries the same type as the default filter.
        jo.put("replySearchType", replyStatusBean == null ? 2 : replyStatusBean.getValue());
        jo.put("pageNum", currentPage);
        // Example with pages of 50: page 1 returns 50 rows and currentPage becomes 2; a load-more
        // then gets 0 rows and marks no more data while currentPage stays 2.
        jo.put("pageSize", 50);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().toReplyMailList(Req);
        cb = dcRsp -> {
            List<PrincipalMailListItem> list = JSONUtils.toList4Rows(dcRsp, PrincipalMailListItem.class);
            if (ValidateUtil.isListValid(list)) {
                // Only a non-empty first page clears the old rows, so a refresh replaces the list
                // instead of appending to it.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);
                adapter.setNewData(listAll);
                currentPage++;
            } else {
                // An empty first page shows the empty layout, while an empty later page only stops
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

    private void deleteMail(String id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        // Replaces the list query body in the shared Req; the callback reloads from page 1 so the
        // deleted mail disappears.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteReply(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens assignor management, first asking for a mailbox when the user manages more
            // than one.
            case R.id.tv_right://预设委托人
                selectMailbox();
                break;
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Held on the activity so onActivityResult can write the picked name and id into the open
     * EditAssignorPopup; it is null until that popup has been created.
     */
    private TextView tvAssignor;

    private void selectMailbox() {
        observable = RetrofitManager.builder().getService().myMailbox(Req);
        cb = dcRsp -> {
            List<IdNameBean> list = JSONUtils.toList4Values(dcRsp, IdNameBean.class);
            if (ValidateUtil.isListValid(list)) {
                // A single mailbox skips the selector and opens its assignor list directly; with
                // several, the chosen index maps back into the same list.
                if (list.size() == 1) {
                    UiUtils.showCustomPopup(context, new AssignorListPopup(list.get(0)));
                } else {
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    SelectorUtil.showSingleSelector(context, "请选择要设置的信箱", arr, null, -1, true, (position, text) -> UiUtils.showCustomPopup(context, new AssignorListPopup(list.get(position))));
                }
            } else {
                UiUtils.showKnowPopup(context, "暂无您管理的信箱");
            }
        };
        startRequest(true);
    }

    public class FilterPopup extends BottomPopupView {
        /**
         * Working choices, copied from the activity when the popup is created and written back
         * only on submit, so dismissing without submitting leaves the applied filter unchanged.
         */
        private IdNameBean pendingMailbox;
        private TextValueBean pendingReplyStatus;

        public FilterPopup() {
            super(PrincipalMailListActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_principal_mail_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            pendingMailbox = mailboxBean;
            pendingReplyStatus = replyStatusBean;
            TextView tvBelongMailbox = findViewById(R.id.tv_belong_mailbox);
            tvBelongMailbox.setOnClickListener(v -> selectMailbox(tvBelongMailbox));
            tvBelongMailbox.setText(mailboxBean == null ? "" : mailboxBean.getName());
            TextView tvReplyStatus = findViewById(R.id.tv_reply_status);
            tvReplyStatus.setOnClickListener(v -> selectReplyStatus(tvReplyStatus));
            tvReplyStatus.setText(replyStatusBean == null ? "" : replyStatusBean.getText());
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // The texts start from the applied filter, so these checks only fail while no
                // filter has been set, for example before getParam has succeeded.
                if (TextUtils.isEmpty(tvBelongMailbox.getText().toString())) {
                    UiUtils.showInfo(getActivity().context, "请先选择归属信箱");
                    return;
                }

                if (TextUtils.isEmpty(tvReplyStatus.getText().toString())) {
                    UiUtils.showInfo(getActivity().context, "请先选择回复情况");
                    return;
                }

                // refreshList resets paging and re-enables load-more before querying with the new
                // filter.
                getActivity().mailboxBean = pendingMailbox;
                getActivity().replyStatusBean = pendingReplyStatus;
                getActivity().refreshList();
                dismiss();
            });
        }

        private void selectMailbox(TextView tv) {
            if (ValidateUtil.isListValid(listMailbox)) {
                String[] arr = DataHandleUtil.list2StringArray(listMailbox);
                // The current choice is found by its name so the selector opens with it checked;
                // an empty name is used when nothing is chosen yet.
                int checkedPosition = SelectorUtil.getCheckedPosition(pendingMailbox == null ? "" : pendingMailbox.getName(), arr);
                SelectorUtil.showSingleSelector(context, "请选择信箱", arr, null, checkedPosition, true, (position, text) -> {
                    tv.setText(text);
                    // The choice is kept in the popup and written to the activity field, with a
                    // list reload, only when the popup is submitted.
                    pendingMailbox = listMailbox.get(position);
                });
            } else {
                UiUtils.showInfo(context, "查无选项");
            }

        }

        private void selectReplyStatus(TextView tv) {
            if (ValidateUtil.isListValid(listReplyStatus)) {
                String[] arr = DataHandleUtil.list2StringArray(listReplyStatus);
                // Same lookup as for the mailbox, matching the pending status by its text.
                int checkedPosition = SelectorUtil.getCheckedPosition(pendingReplyStatus == null ? "" : pendingReplyStatus.getText(), arr);
                SelectorUtil.showSingleSelector(context, "请选择回复情况", arr, null, checkedPosition, true, (position, text) -> {
                    tv.setText(text);
                    pendingReplyStatus = listReplyStatus.get(position);
                });
            } else {
                UiUtils.showInfo(context, "查无选项");
            }
        }

        private PrincipalMailListActivity getActivity() {
            return PrincipalMailListActivity.this;
        }
    }

    public class AssignorListPopup extends BottomPopupView {
        private LinearLayout llContent;

        /**
         * Mailbox whose assignors are shown; inside this popup and its nested edit popup it
         * shadows the activity's mailbox filter of the same name.
         */
        private IdNameBean mailboxBean;

        public AssignorListPopup(IdNameBean mailboxBean) {
            super(PrincipalMailListActivity.this.context);
            this.mailboxBean = mailboxBean;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_principal_mail_assignor_list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = findViewById(R.id.ll_content);
            // Passing null opens the edit popup in add mode.
            findViewById(R.id.btn_add).setOnClickListener(v -> UiUtils.showCustomPopup(getActivity().context, new EditAssignorPopup(null)));
            getAssignorList();
        }

        private void getAssignorList() {
            JSONObject jo = new JSONObject();
            jo.put("mailboxId", mailboxBean.getId());
            // Goes through the activity's shared Req, observable and cb, like every other request
            // in this file.
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().entrustList(Req);
            cb = dcRsp -> {
                List<PrincipalMailAssignor> list = JSONUtils.toList4Rows(dcRsp, PrincipalMailAssignor.class);
                if (ValidateUtil.isListValid(list)) {
                    llContent.removeAllViews();
                    for (PrincipalMailAssignor bean : list) {
                        LayoutInflater inflater = ((Activity) getActivity().context).getLayoutInflater();
                        // Rows are inflated with no parent, so their size is set explicitly before
                        // they are added.
                        View inflate = inflater.inflate(R.layout.item_principal_mail_assignor, null, false);
                        ((TextView) inflate.findViewById(R.id.tv_name)).setText(bean.getName());
                        ((TextView) inflate.findViewById(R.id.tv_assignor)).setText(String.format("代表人：%s", bean.getUser_name()));
                        inflate.findViewById(R.id.btn_edit).setOnClickListener(v -> UiUtils.showCustomPopup(getActivity().context, new EditAssignorPopup(bean)));
                        inflate.findViewById(R.id.btn_delete).setOnClickListener(v -> UiUtils.showConfirmPopup(getActivity().context, "确定删除" + bean.getUser_name() + "?", () -> deleteAssignor(bean.getId())));
                        // -1 and -2 equal the MATCH_PARENT and WRAP_CONTENT constants of
                        // ViewGroup.LayoutParams.
                        UiUtils.setWidthAndHeight(inflate, -1, -2);
                        llContent.addView(inflate);
                    }
                } else {
                    // With no records the container shows a placeholder message instead of rows.
                    UiUtils.setViewGroupEmpty(getActivity().context, llContent, "查无委托人");
                }
            };
            startRequest(true);
        }

        private void deleteAssignor(int id) {
            JSONObject jo = new JSONObject();
            jo.put("id", id);
            Req.setData(jo);
            observable = RetrofitManager.builder().getService().delEntrust(Req);
            cb = dcRsp -> {
                UiUtils.showSuccess(getActivity().context, "删除成功");
                // Reloading rebuilds the rows from the server after the deletion.
                getAssignorList();
            };
            startRequest(true);
        }

        private PrincipalMailListActivity getActivity() {
            return PrincipalMailListActivity.this;
        }

        public class EditAssignorPopup extends BottomPopupView {
            /**
             * Null means a new assignor; otherwise it is the record being edited, whose id is sent
             * with the update.
             */
            private PrincipalMailAssignor data;

            public EditAssignorPopup(PrincipalMailAssignor data) {
                super(PrincipalMailListActivity.this.context);
                this.data = data;
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_principal_mail_assignor_edit;
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                ((TextView) findViewById(R.id.tv_title)).setText(data == null ? "新增委托人" : "修改委托人");
                EditText etName = findViewById(R.id.et_name);
                etName.setText(data == null ? "" : data.getName());
                tvAssignor = findViewById(R.id.tv_assignor);
                tvAssignor.setText(data == null ? "" : data.getUser_name());
                // The tag holds the chosen user id as a string, empty for a new record; it is
                // passed to the teacher selector as the current choice and later sent as user_id.
                tvAssignor.setTag(data == null ? "" : data.getUser_id() + "");
                // The selector is started with the activity context, and the activity's
                // onActivityResult fills tvAssignor from results with request code 14.
                tvAssignor.setOnClickListener(v -> SelectorUtil.selectTeacher(getAssignorPopup().getOuterActivity().context, getAssignorPopup().getOuterActivity().tvAssignor.getTag().toString(), true, 1, null, 1));
                findViewById(R.id.btn_submit).setOnClickListener(v -> {
                    if (TextUtils.isEmpty(etName.getText())) {
                        UiUtils.showInfo(getAssignorPopup().getOuterActivity().context, "请先填写代表部门名称");
                        return;
                    }

                    // tvAssignor here is the view this popup assigned in onCreate, so it reflects
                    // the teacher picked for this edit.
                    if (TextUtils.isEmpty(getAssignorPopup().getOuterActivity().tvAssignor.getText())) {
                        UiUtils.showInfo(getAssignorPopup().getOuterActivity().context, "请先选择代表人");
                        return;
                    }

                    UiUtils.showConfirmPopup(getAssignorPopup().getOuterActivity().context, "确定" + (data == null ? "新增" : "修改") + "?", () -> {

                        JSONObject jo = new JSONObject();
                        getAssignorPopup().getOuterActivity().Req.setData(jo);
                        jo.put("name", etName.getText().toString());
                        jo.put("user_id", getAssignorPopup().getOuterActivity().tvAssignor.getTag().toString());
                        jo.put("user_name", getAssignorPopup().getOuterActivity().tvAssignor.getText().toString());
                        // Adding needs the mailbox id from the enclosing list popup, while
                        // updating sends the record id instead.
                        if (data == null) {
                            jo.put("mailbox_id", mailboxBean.getId());
                            getAssignorPopup().getOuterActivity().observable = RetrofitManager.builder().getService().saveEntrust(getAssignorPopup().getOuterActivity().Req);
                        } else {
                            jo.put("id", data.getId());
                            getAssignorPopup().getOuterActivity().observable = RetrofitManager.builder().getService().updateEntrust(getAssignorPopup().getOuterActivity().Req);
                        }

                        // On success the edit popup closes and the list popup reloads its rows so
                        // the change shows.
                        getAssignorPopup().getOuterActivity().cb = dcRsp -> {
                            UiUtils.showSuccess(getAssignorPopup().getOuterActivity().context, "操作成功");
                            dismiss();
                            getAssignorPopup().getAssignorList();
                        };
                        getAssignorPopup().getOuterActivity().startRequest(true);
                    });
                });
            }

            /**
             * Returns the enclosing list popup, whose getAssignorList and getOuterActivity this
             * popup calls.
             */
            private AssignorListPopup getAssignorPopup() {
                return AssignorListPopup.this;
            }
        }

        /**
         * Used by EditAssignorPopup to reach the activity's fields from two levels of nesting.
         */
        final PrincipalMailListActivity getOuterActivity() {
            return PrincipalMailListActivity.this;
        }
    }

    /**
     * Resets paging and re-enables load-more before fetching page 1; called after deletes, filter
     * changes and successful returns from other screens.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 14) {
                // Code 14 carries the picked assignor as name and id extras; the id goes into the
                // tag that is later sent as user_id.
                tvAssignor.setText(data.getStringExtra("name"));
                tvAssignor.setTag(data.getStringExtra("id"));
            } else {
                // Any other successful result, such as a return from the reply screen started with
                // code 1, reloads the list.
                refreshList();
            }
        }
    }
}
