/*
 * Shows a paged list of mails waiting for a reply, filtered by mailbox and reply status, and lets
 * the user reply to or delete a mail and manage the assignors of each mailbox they run. Most
 * requests follow one pattern from the base activity: put the body into the shared Req, assign
 * observable and cb, then call startRequest, so those fields hold whatever the last caller set.
 * The filter popup edits pending copies of mailboxBean and replyStatusBean and writes them back on
 * submit, after which refreshList reloads from page 1. The edit-assignor popup points the
 * activity's tvAssignor at its own text view so onActivityResult can fill in the picked person.
 */
package com.zd.www.edu_app.activity.mail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ToReplyMailListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.ToReplyMailAssignor;
import com.zd.www.edu_app.bean.ToReplyMailListItem;
import com.zd.www.edu_app.bean.ToReplyMailOptions;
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
 * 待回复信件 Activity
 */
public class ToReplyMailListActivity extends BaseActivity {
    /**
     * Page requested next: starts at 1, advances only after a non-empty page arrives, and is set
     * back to 1 by refreshList.
     */
    private int currentPage = 1;
    /**
     * Set by EditAssignorPopup to its own view: the text holds the chosen person's name and the
     * tag holds their id as a string; null until such a popup has been created.
     */
    private TextView tvAssignor;  //委托人
    /**
     * Null until getOption succeeds with a non-empty list; after that it defaults to the added
     * "全部" entry, whose id is null.
     */
    private IdNameBean mailboxBean; //选中的信箱
    private List<IdNameBean> listMailbox; //信箱列表
    private List<TextValue1> listReplyStatus; //回复情况
    /**
     * Stays null if no option has value 2 or the options request fails; getData then sends 2.
     */
    private TextValue1 replyStatusBean; //选中的回复情况

    /**
     * Backing list handed to the adapter; the item click handler indexes it by adapter position.
     */
    private List<ToReplyMailListItem> listAll = new ArrayList<>();
    private ToReplyMailListAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_to_reply_mail_list);

        setTitle("待回复信件");

        initView();
        initData();
    }

    private void initData() {
        // getData is called before getOption's response can arrive, so the first page goes out
        // with belongMailbox null and replySearchType 2, which are the same values the defaults
        // picked in getOption lead to.
        getData();
        getOption();
    }

    //获取下拉框options
    private void getOption() {
        // This request subscribes on its own and does not touch observable or cb. Errors are
        // dropped, leaving listMailbox and listReplyStatus null, so the filter popup's pickers
        // show "查无选项" and the popup cannot be submitted.
        DcReq req = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().myParam4ToReplyMail(req)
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

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(DcRsp rsp) {
                        // The data object is turned into a JSON string and parsed back to bind it
                        // to ToReplyMailOptions.
                        ToReplyMailOptions options = JSON.parseObject(JSON.toJSONString(rsp.getData()), ToReplyMailOptions.class);
                        listReplyStatus = options.getReplySearchTypeEnum();
                        listMailbox = options.getMailboxSel();

                        if (ValidateUtil.isListValid(listReplyStatus)) {
                            // The loop has no break, so if several items have value 2 the last one
                            // is kept.
                            for (TextValue1 item : listReplyStatus) { //默认选择值为2的回复情况
                                // getValue returns a reference type, so the null check comes
                                // before the comparison with 2, which unboxes it.
                                if (item.getValue() != null && item.getValue() == 2) {
                                    replyStatusBean = item;
                                }
                            }
                        }

                        if (ValidateUtil.isListValid(listMailbox)) {
                            // The inserted entry's null id makes the "全部" choice send
                            // belongMailbox as null.
                            listMailbox.add(0, new IdNameBean(null, "全部")); //首项设置为全部
                            mailboxBean = listMailbox.get(0); //默认选择全部
                        }

                        if (options.isShowBtn()) { //显示 ”预设委托人“ 按钮
                            setRightText("预设委托人");
                        }
                    }
                });

    }

    private void initView() {
        //筛选按钮
        findViewById(R.id.btn_filter).setOnClickListener(this);
        //刷新布局
        initRefreshLayout();
        //recyclerView
        initRecyclerView();
        //状态布局
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; load-more is the only gesture that pages, and it requests
        // currentPage as left by the last successful response.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getData());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ToReplyMailListAdapter(this, R.layout.item_to_reply_mail, listAll);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The position indexes listAll directly, which works because the adapter was built on
            // listAll and setNewData is given the same list.
            ToReplyMailListItem item = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_reply: //回复
                    //跳转至 “回复” 页面
                    Intent intent = new Intent(context, ReplyMailActivity.class);
                    intent.putExtra("mail_id", item.getId());
                    // Request code 1 lands in the default branch of onActivityResult, so a
                    // RESULT_OK from the reply page reloads the list from page 1.
                    startActivityForResult(intent, 1);
                    break;
                case R.id.btn_delete: //删除
                    UiUtils.showConfirmPopup(context, "确定删除该信件？", () -> deleteMail(item.getId()));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        JSONObject jsonData = new JSONObject();

        // A null mailbox id is sent both before options load and when "全部" is chosen.
        jsonData.put("belongMailbox", mailboxBean == null ? null : mailboxBean.getId());
        // The fallback 2 matches the reply status getOption selects by default.
        jsonData.put("replySearchType", replyStatusBean == null ? 2 : replyStatusBean.getValue());
        jsonData.put("pageNum", currentPage);
        jsonData.put("pageSize", 50);
        Req.setData(jsonData);
        observable = RetrofitManager.builder().getService().toReplyMailList(Req);
        // Example: page 1 returns 50 rows, so listAll is replaced and currentPage becomes 2; the
        // next load-more asks for page 2, and if that comes back empty currentPage stays 2 and
        // load-more is marked as finished. An empty page 1 shows the empty layout instead.
        cb = rsp -> {
            List<ToReplyMailListItem> list = JSONUtils.toList4Rows(rsp, ToReplyMailListItem.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) { //第一页
                    // Clearing only on page 1 makes refreshList replace the rows while later pages
                    // append to them.
                    listAll.clear();
                }
                listAll.addAll(list);
                adapter.setNewData(listAll);
                currentPage++;
            } else { //无数据
                if (currentPage == 1) { //第一页即是空数据
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    //删除信件
    private void deleteMail(String mailId) {
        JSONObject jsonData = new JSONObject();
        jsonData.put("id", mailId);
        Req.setData(jsonData);
        observable = RetrofitManager.builder().getService().deleteReply(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            // refreshList restarts paging at page 1 so the deleted mail drops out of the list.
            refreshList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_filter: //筛选
                // A new FilterPopup is built on each click, so its pending choices always start
                // from the filter currently applied.
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.tv_right:
                selectMailbox();
                break;
            default:
                break;
        }
    }

    //选择信箱并 显示 预设委托人弹窗
    private void selectMailbox() {
        // Sends Req without setting new data, so the body is whatever the previous request left in
        // it.
        observable = RetrofitManager.builder().getService().myMailbox(Req);
        cb = rsp -> {
            List<IdNameBean> list = JSONUtils.toList4Values(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(list)) {
                // With exactly one managed mailbox the picker is skipped and its assignor popup
                // opens at once.
                if (list.size() == 1) //自己仅管理一个信箱
                    UiUtils.showCustomPopup(context, new AssignorListPopup(list.get(0)));
                else {
                    String[] data = DataHandleUtil.list2StringArray(list);
                    SelectorUtil.showSingleSelector(context, "请选择要设置的信箱", data, null,
                            -1, true, (position, text) -> {
                                // The picked position indexes list, the same list the selector's
                                // names were built from.
                                UiUtils.showCustomPopup(context, new AssignorListPopup(list.get(position)));
                            });
                }
            } else
                UiUtils.showKnowPopup(context, "暂无您管理的信箱");
        };
        startRequest(true);
    }

    //刷新列表
    private void refreshList() {
        currentPage = 1;
        // Clears the no-more-data state set by an earlier empty page so load-more works again.
        refreshLayout.setNoMoreData(false);
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Code 14 writes the picked name and id into tvAssignor, the view of the edit
                // popup that was last created; this branch reads both extras from data.
                case 14:
                    tvAssignor.setText(data.getStringExtra("name"));
                    tvAssignor.setTag(data.getStringExtra("id"));
                    break;
                default:
                    // Any other request code with RESULT_OK, such as 1 from the reply page,
                    // reloads the list from page 1.
                    refreshList();
                    break;
            }
        }
    }

    //委托人列表 底部弹窗
    public class AssignorListPopup extends BottomPopupView {
        private LinearLayout llContent;
        /**
         * Hides the activity's field of the same name; it is the mailbox whose assignors are
         * listed, and EditAssignorPopup sends its id when adding.
         */
        private IdNameBean mailboxBean; //归属信箱

        public AssignorListPopup(IdNameBean mailboxBean) {
            super(context);
            this.mailboxBean = mailboxBean;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_to_reply_mail_assignor_list;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = findViewById(R.id.ll_content);
            //新增
            findViewById(R.id.btn_add).setOnClickListener(view -> UiUtils.showCustomPopup(getActivity().context, new EditAssignorPopup(null)));

            // The list is fetched each time the popup is created, through the activity's shared
            // Req, observable and cb.
            getAssignorList();
        }

        //获取委托人列表
        private void getAssignorList() {
            JSONObject jsonData = new JSONObject();
            jsonData.put("mailboxId", mailboxBean.getId());
            Req.setData(jsonData);
            observable = RetrofitManager.builder().getService().entrustList(Req);
            cb = rsp -> {
                List<ToReplyMailAssignor> list = JSONUtils.toList4Rows(rsp, ToReplyMailAssignor.class);
                if (ValidateUtil.isListValid(list)) {
                    // Rows are removed before adding so a reload after add, edit or delete does
                    // not duplicate them.
                    llContent.removeAllViews(); //清空内容布局
                    for (ToReplyMailAssignor item : list) {
                        //添加布局
                        View view = ((Activity) getActivity().context).getLayoutInflater().inflate(R.layout.item_to_reply_mail_assignor, null, false);
                        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getName());
                        ((TextView) view.findViewById(R.id.tv_assignor)).setText(String.format("代表人：%s", item.getUser_name()));
                        // Passing the item opens the edit popup in edit mode with its fields
                        // prefilled.
                        view.findViewById(R.id.btn_edit).setOnClickListener(v -> UiUtils.showCustomPopup(AssignorListPopup.this.getActivity().context, new EditAssignorPopup(item))); //修改
                        // The confirm text shows the person's name while the delete call uses the
                        // assignor entry's id.
                        view.findViewById(R.id.btn_delete).setOnClickListener(v -> UiUtils.showConfirmPopup(AssignorListPopup.this.getActivity().context, "确定删除" + item.getUser_name() + "?", () -> deleteAssignor(item.getId()))); //删除
                        // The row was inflated with a null parent, so its XML layout params are
                        // not applied; -1 and -2 are the values of MATCH_PARENT and WRAP_CONTENT.
                        UiUtils.setWidthAndHeight(view, -1, -2);
                        llContent.addView(view);
                    }
                } else
                    UiUtils.setViewGroupEmpty(getActivity().context, llContent, "查无委托人");
            };
            startRequest(true);
        }

        //编辑委托人 底部弹窗
        public class EditAssignorPopup extends BottomPopupView {
            /**
             * Null means add mode; otherwise edit mode. It decides the title, the prefilled
             * values, the endpoint, and whether mailbox_id or id is sent.
             */
            private ToReplyMailAssignor data;

            public EditAssignorPopup(ToReplyMailAssignor data) {
                super(context);
                this.data = data;
            }

            @Override
            protected int getImplLayoutId() {
                return R.layout.popup_to_reply_mail_assignor_edit;
            }

            @Override
            protected void onCreate() {
                super.onCreate();
                ((TextView) findViewById(R.id.tv_title)).setText(data == null ? "新增委托人" : "修改委托人");

                EditText etName = findViewById(R.id.et_name); //代表部门名称
                etName.setText(data == null ? "" : data.getName());

                // Repoints the activity's tvAssignor to this popup's view so onActivityResult
                // writes the picked person here.
                tvAssignor = findViewById(R.id.tv_assignor);
                tvAssignor.setText(data == null ? "" : data.getUser_name()); //委托人名字
                // The tag is set to a string in both modes, so the later getTag().toString() calls
                // always have a tag to read.
                tvAssignor.setTag(data == null ? "" : data.getUser_id() + ""); //委托人id
                // Passes the current tag as the preselected person; the choice comes back through
                // onActivityResult rather than a callback.
                tvAssignor.setOnClickListener(view -> SelectorUtil.selectTeacher(getAssignorListPopup().getOuterActivity().context,
                        getAssignorListPopup().getOuterActivity().tvAssignor.getTag().toString(), true, 1, null, 1));

                findViewById(R.id.btn_submit).setOnClickListener(view -> { //提交
                    // Name is checked before person, so only the first missing field is reported.
                    if (TextUtils.isEmpty(etName.getText())) {
                        UiUtils.showInfo(getAssignorListPopup().getOuterActivity().context, "请先填写代表部门名称");
                        return;
                    }
                    if (TextUtils.isEmpty(getAssignorListPopup().getOuterActivity().tvAssignor.getText())) {
                        UiUtils.showInfo(getAssignorListPopup().getOuterActivity().context, "请先选择代表人");
                        return;
                    }

                    UiUtils.showConfirmPopup(getAssignorListPopup().getOuterActivity().context, "确定" + (data == null ? "新增" : "修改") + "?", () -> {
                        JSONObject jsonData = new JSONObject();
                        getAssignorListPopup().getOuterActivity().Req.setData(jsonData);
                        jsonData.put("name", etName.getText().toString());
                        jsonData.put("user_id", getAssignorListPopup().getOuterActivity().tvAssignor.getTag().toString());
                        jsonData.put("user_name", getAssignorListPopup().getOuterActivity().tvAssignor.getText().toString());
                        // Adding ties the entry to the list popup's mailbox; editing identifies
                        // the existing entry by its id instead.
                        if (data == null) { //新增委托人
                            jsonData.put("mailbox_id", getAssignorListPopup().mailboxBean.getId());
                            getAssignorListPopup().getOuterActivity().observable = RetrofitManager.builder().getService().saveEntrust(getAssignorListPopup().getOuterActivity().Req);
                        } else { //编辑委托人
                            jsonData.put("id", data.getId());
                            getAssignorListPopup().getOuterActivity().observable = RetrofitManager.builder().getService().updateEntrust(getAssignorListPopup().getOuterActivity().Req);
                        }
                        getAssignorListPopup().getOuterActivity().cb = rsp -> {
                            UiUtils.showSuccess(getAssignorListPopup().getOuterActivity().context, "操作成功");
                            // The edit popup closes and the list popup underneath reloads so the
                            // change shows at once.
                            dismiss();
                            getAssignorListPopup().getAssignorList(); //重新获取委托人列表
                        };
                        getAssignorListPopup().getOuterActivity().startRequest(true);
                    });
                });
            }

            private AssignorListPopup getAssignorListPopup() {
                return AssignorListPopup.this;
            }
        }

        /**
         * Returns the same activity instance as getActivity; this one is not private and is the
         * accessor EditAssignorPopup calls.
         */
        final ToReplyMailListActivity getOuterActivity() {
            return ToReplyMailListActivity.this;
        }

        private ToReplyMailListActivity getActivity() {
            return ToReplyMailListActivity.this;
        }

        //删除委托人
        private void deleteAssignor(int id) {
            JSONObject jsonData = new JSONObject();
            jsonData.put("id", id);
            Req.setData(jsonData);
            observable = RetrofitManager.builder().getService().delEntrust(Req);
            cb = rsp -> {
                UiUtils.showSuccess(getActivity().context, "删除成功");
                // Reloads the list so the removed assignor disappears.
                getAssignorList(); //重新获取委托人列表
            };
            startRequest(true);
        }

    }

    // 条件筛选弹窗
    public class FilterPopup extends BottomPopupView {
        /**
         * Initializers run when the popup is constructed, copying the filter applied at that
         * moment.
         */
        private IdNameBean pendingMailbox = mailboxBean; //弹窗内选中的信箱
        private TextValue1 pendingReplyStatus = replyStatusBean; //弹窗内选中的回复情况

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_to_reply_mail_filter;
        }

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            //归属信箱
            TextView tvBelongMailbox = findViewById(R.id.tv_belong_mailbox);
            tvBelongMailbox.setOnClickListener(v -> selectMailbox(tvBelongMailbox));
            // At open the applied and pending values are equal, so showing the applied ones
            // matches what submit would keep.
            tvBelongMailbox.setText(mailboxBean == null ? "" : mailboxBean.getName());
            //回复情况
            TextView tvReplyStatus = findViewById(R.id.tv_reply_status);
            tvReplyStatus.setOnClickListener(v -> selectReplyStatus(tvReplyStatus));
            tvReplyStatus.setText(replyStatusBean == null ? "" : replyStatusBean.getText());
            //确定
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // The text is empty only when no mailbox is shown, as when options failed to load,
                // so submit is blocked then.
                if (TextUtils.isEmpty(tvBelongMailbox.getText())) {
                    UiUtils.showInfo(getActivity().context, "请先选择归属信箱");
                    return;
                }
                if (TextUtils.isEmpty(tvReplyStatus.getText())) {
                    UiUtils.showInfo(getActivity().context, "请先选择回复情况");
                    return;
                }
                // Only here do the popup's choices become the activity's filter, before
                // refreshList reloads page 1 with them.
                getActivity().mailboxBean = pendingMailbox;
                getActivity().replyStatusBean = pendingReplyStatus;
                getActivity().refreshList(); //刷新列表
                dismiss();
            });


        }

        //选择信箱
        private void selectMailbox(TextView tvBelongMailbox) {
            if (ValidateUtil.isListValid(listMailbox)) {
                String[] title = DataHandleUtil.list2StringArray(listMailbox);
                // The current choice is found by name among the titles so the selector opens with
                // it checked.
                int checkedPosition = SelectorUtil.getCheckedPosition(pendingMailbox == null ? "" : pendingMailbox.getName(), title);
                // The selector's position is used as an index into listMailbox, so the title array
                // must keep the list's order.
                SelectorUtil.showSingleSelector(context, "请选择信箱", title, null,
                        checkedPosition, true, (position, text) -> {
                            tvBelongMailbox.setText(text);
                            // The pick is kept in the popup and stored in the activity only on
                            // submit. Closing the popup without submitting leaves the filter as is.
                            pendingMailbox = listMailbox.get(position);
                        });
            } else
                UiUtils.showInfo(context, "查无选项");
        }

        //选择回复情况
        private void selectReplyStatus(TextView tvReplyStatus) {
            if (ValidateUtil.isListValid(listReplyStatus)) {
                String[] title = DataHandleUtil.list2StringArray(listReplyStatus);
                // Preselects by matching the pending status's text against the titles, the same
                // way as for the mailbox.
                int checkedPosition = SelectorUtil.getCheckedPosition(pendingReplyStatus == null ? "" : pendingReplyStatus.getText(), title);
                SelectorUtil.showSingleSelector(context, "请选择回复情况", title, null,
                        checkedPosition, true, (position, text) -> {
                            tvReplyStatus.setText(text);
                            // As with the mailbox, the reply status applies only after submit.
                            pendingReplyStatus = listReplyStatus.get(position);
                        });
            } else
                UiUtils.showInfo(context, "查无选项");
        }

        /**
         * Gives the popup's lambdas access to the activity's fields and refreshList.
         */
        private ToReplyMailListActivity getActivity() {
            return ToReplyMailListActivity.this;
        }
    }
}
