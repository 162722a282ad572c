/*
 * Lists material collection requests in a paged table and lets a manager filter, confirm, cancel,
 * delete, deduct stock for and comment on each one. On start it fetches the status options, then
 * loads page 1. Each page of 30 rows is appended to list and the table is rebuilt, and reaching
 * the end of the scroll asks getData for the next page. Tapping a row offers actions that depend
 * on its audit status, and each action that changes data ends in refreshData, which goes back to
 * page 1. All requests, including those from the inner popups, share the inherited Req, observable
 * and cb fields, so each sets all three just before startRequest.
 */
package com.zd.www.edu_app.activity.asset;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetUseManageReplyListItem;
import com.zd.www.edu_app.bean.AssetUseParams;
import com.zd.www.edu_app.bean.AssetUseResult;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 物资领取管理
 */
public class AssetUseManageActivity extends BaseActivity {

    /**
     * Next page to request. Page 1 means a non-empty response replaces the list, and the value
     * only advances after a non-empty page arrives.
     */
    private int currentPage = 1;
    private String name, applyUserName, beginDate, endDate;
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    private List<AssetUseResult.RowsBean> list = new ArrayList<>();
    /**
     * Starts with a "全部" entry whose id is null, and server options are appended after it, so
     * index 0 is always that entry.
     */
    private List<IdNameBean> receiveStatusList = new ArrayList<IdNameBean>() {{
        add(new IdNameBean(null, "全部"));
    }};
    /**
     * Currently chosen status filter, initially the "全部" entry; its id is sent as auditStatus in
     * every list query.
     */
    private IdNameBean receiveStatusBean = receiveStatusList.get(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);
        setTitle("物资领取管理");
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn).setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getOptionData();
    }

    /**
     * getData is only called from this callback, so the first table load waits until the status
     * options have arrived.
     */
    private void getOptionData() {
        observable = RetrofitManager.builder().getService().findAssetReceiveParams(Req);
        cb = rsp -> {
            List<IdNameBean> list = JSONUtils.toObject(rsp, AssetUseParams.class).getReceiveStatusList();
            if (ValidateUtil.isListValid(list)) {
                this.receiveStatusList.addAll(list);
            }
            getData();
        };
        startRequest(true);
    }

    private void getData() {
        JSONObject c = new JSONObject();
        // Filter fields are still null before any filtering and are put as null; after the filter
        // popup they hold the entered text, which may be empty strings.
        c.put("pageSize", 30);
        c.put("pageNum", currentPage);
        c.put("beginDate", beginDate);
        c.put("endDate", endDate);
        c.put("name", name);
        c.put("applyUserName", applyUserName);
        c.put("auditStatus", receiveStatusBean.getId());
        Req.setData(c);

        observable = RetrofitManager.builder().getService().assetUseManageList(Req);

        cb = rsp -> {
            List<AssetUseResult.RowsBean> newData
                    = JSON.parseObject(JSON.toJSONString(rsp.getData()), AssetUseResult.class).getRows();
            // Example: page 1 returns 30 rows, so list is cleared and refilled and currentPage
            // becomes 2; page 2 returns 12 rows, which are appended to make 42, and the table is
            // rebuilt from all 42.
            if (ValidateUtil.isListValid(newData)) {
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(newData);
                // The whole table is rebuilt from the accumulated list each time. The click
                // position indexes into list, and the load-more callback requests whatever page
                // currentPage now points to.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, TableUtils.generateAssetUseManageTableData(list), position -> {
                    selectOperation(list.get(position));
                }, () -> getData());
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page only marks the
                // table as having no more rows and leaves the loaded rows in place.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // Passes false for page 1, including refreshes, and true for later pages.
        startRequest(currentPage != 1);
    }

    /**
     * "留言" (message) is always offered, and the other choices depend on audit_status. Status 1
     * allows confirm or cancel, 3 allows delete and 4 allows deducting stock; any other value
     * offers messages only.
     */
    private void selectOperation(AssetUseResult.RowsBean bean) {
        List<String> list = new ArrayList<>();
        list.add("留言");
        switch (bean.getAudit_status()) {
            case 1:
                list.add("确认");
                list.add("取消");
                break;
            case 3:
                list.add("删除");
                break;
            case 4:
                list.add("扣除库存");
                break;
        }

        String[] operations = DataHandleUtil.list2StringArray(list);

        int id = bean.getId();
        SelectorUtil.showSingleSelector(context, "请选择操作", operations, null, -1, false, (i, s) -> {
            // Dispatches on the chosen label, so these strings must match the ones added above
            // exactly.
            switch (s) {
                case "删除":
                    delete(id);
                    break;
                case "取消":
                    // Cancel goes straight to audit with status 3 and no quantity or note. Confirm
                    // first collects both in InputNumPopup, which then calls audit with status 2.
                    audit(id, 3, null, null);
                    break;
                case "确认":
                    UiUtils.showCustomPopup(context, new InputNumPopup(bean));
                    break;
                case "扣除库存":
                    doCheckedReceive(id);
                    break;
                case "留言":
                    UiUtils.showCustomPopup(context, new ReplyListPopup(bean));
                    break;
            }
        });
    }

    /**
     * Sends only the row id to deduct stock, then reloads from page 1 once the request succeeds.
     */
    private void doCheckedReceive(int id) {
        JSONObject c = new JSONObject();
        c.put("id", id);
        Req.setData(c);

        observable = RetrofitManager.builder().getService().doCheckedReceive(Req);
        cb = rsp -> {
            UiUtils.showKnowPopup(context, "操作成功");
            refreshData();
        };
        startRequest(true);
    }

    /**
     * The request is only built and sent after the user accepts the confirmation popup.
     */
    private void delete(int id) {

        UiUtils.showConfirmPopup(context, "确定删除？", () -> {

            JSONObject c = new JSONObject();
            c.put("id", id);
            Req.setData(c);

            observable = RetrofitManager.builder().getService().deleteReceive(Req);
            cb = rsp -> {
                UiUtils.showKnowPopup(context, "操作成功");
                refreshData();
            };
            startRequest(true);
        });
    }

    /**
     * The prompt wording and the extra fields depend on auditStatus. Only 2 adds receive_number
     * and audit_note, and any other value is worded as a cancel.
     */
    private void audit(int id, int auditStatus, String receiveNumber, String auditNote) {
        UiUtils.showConfirmPopup(context, "确定" + (auditStatus == 2 ? "确认" : "取消") + "领用?", () -> {

            JSONObject c = new JSONObject();
            c.put("id", id);
            c.put("auditStatus", auditStatus);
            if (auditStatus == 2) {
                c.put("receive_number", receiveNumber);
                c.put("audit_note", auditNote);
            }

            Req.setData(c);

            observable = RetrofitManager.builder().getService().auditReceive(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                refreshData();
            };
            startRequest(true);
        });
    }

    /**
     * Resets paging and clears the table's no-more flag, so load-more works again after an earlier
     * end of data; getData on page 1 then replaces list when rows come back.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Confirming copies the inputs into name, applyUserName, beginDate and endDate and reloads
     * from page 1. The status choice is different: selectStatus writes receiveStatusBean
     * immediately, so that choice applies to the next load even if the popup is dismissed without
     * confirming.
     */
    public class FilterPopup extends BottomPopupView {

        private EditText etName, etUserName;
        private TextView tvStatus, tvBeginDate, tvEndDate;
        private LinearLayout llPopup;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            FilterPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                name = etName.getText().toString();
                applyUserName = etUserName.getText().toString();
                beginDate = tvBeginDate.getText().toString();
                endDate = tvEndDate.getText().toString();
                popup.dismiss();
                refreshData();
            });

            // Every field is prefilled from the current filter values, so reopening the popup
            // shows the filter in effect.
            tvStatus = JUtil.getTextView(context, llPopup, "状态", receiveStatusBean.getName(), false, () -> {
                selectStatus();
            });

            tvBeginDate = JUtil.getTextView(context, llPopup, "申请开始日期", beginDate, false, "date");
            tvEndDate = JUtil.getTextView(context, llPopup, "申请结束日期", endDate, false, "date");
            etName = JUtil.getEditText(context, llPopup, "物品名称", name, false);
            etUserName = JUtil.getEditText(context, llPopup, "申请人", applyUserName, false);
        }

        private void selectStatus() {
            String[] items = DataHandleUtil.list2StringArray(receiveStatusList);
            // Pre-checks the entry whose name matches the current status. The callback index i
            // maps back into receiveStatusList because items was built from it in the same order.
            int checkedPosition = SelectorUtil.getCheckedPosition(receiveStatusBean.getName(), items);
            SelectorUtil.showSingleSelector(context, "请选择", items, null, checkedPosition, true, (i, s) -> {
                tvStatus.setText(s);
                receiveStatusBean = receiveStatusList.get(i);
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Collects a quantity and a note for a request with status 1, then calls audit with status 2
     * and the row's id.
     */
    public class InputNumPopup extends BottomPopupView {

        private EditText etNum, etNote;
        private LinearLayout llPopup;
        AssetUseResult.RowsBean data;

        public InputNumPopup(AssetUseResult.RowsBean bean) {
            super(context);
            data = bean;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            InputNumPopup popup = this;
            llPopup = JUtil.setBaseViews(this, "确认领用申请", "确定", () -> {
                String num = etNum.getText().toString();
                // Checks run in order: empty text, then non-numeric text, then zero or negative.
                // For example, "0.5" passes while "abc" and "-1" are rejected. The original string
                // num is sent, not the parsed float.
                if (!ValidateUtil.isStringValid(num)) {
                    UiUtils.showKnowPopup(context, "领用数量不能为空");
                    return;
                }
                float value;
                try {
                    value = Float.parseFloat(num);
                } catch (NumberFormatException e) {
                    UiUtils.showKnowPopup(context, "请输入有效的领用数量");
                    return;
                }
                if (value <= 0) {
                    UiUtils.showKnowPopup(context, "领用数量必须大于0");
                    return;
                }
                String note = etNote.getText().toString();
                popup.dismiss();
                audit(data.getId(), 2, num, note);
            });

            JUtil.getSimpleTextView(context, llPopup, "领用物资", data.getAsset_name());
            // The quantity field starts with the row's receive_number, so accepting it unchanged
            // confirms that amount.
            etNum = JUtil.getEditText(context, llPopup, "领用数量", "" + data.getReceive_number(), true, true, false);
            etNote = JUtil.getEditText(context, llPopup, "备注", "", false, false, true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Shows the reply thread for one request; adding, editing and deleting a reply each reload the
     * thread through getReplyListData.
     */
    public class ReplyListPopup extends BottomPopupView {

        private LinearLayout llPopup;
        private AssetUseResult.RowsBean data;

        public ReplyListPopup(AssetUseResult.RowsBean bean) {
            super(context);
            data = bean;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopup = JUtil.setBaseViews(this, "物资领用申请留言", "添加留言", () -> {
                UiUtils.showCustomPopup(context, new BottomInputPopup(context, "添加留言", "", "", s -> saveReply(s)));
            });

            getReplyListData();
        }

        private void saveReply(String content) {
            JSONObject c = new JSONObject();
            c.put("receive_id", data.getId());
            c.put("content", content);
            Req.setData(c);

            observable = RetrofitManager.builder().getService().saveReceiveReply(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "留言添加成功");
                getReplyListData();
            };
            startRequest(true);
        }

        private void updateReply(int id, String content) {

            JSONObject c = new JSONObject();
            c.put("id", id);
            c.put("content", content);
            Req.setData(c);

            observable = RetrofitManager.builder().getService().updateReceiveReply(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "留言修改成功");
                getReplyListData();
            };
            startRequest(true);
        }

        private void delReply(int id) {
            JSONObject c = new JSONObject();
            c.put("id", id);
            Req.setData(c);

            observable = RetrofitManager.builder().getService().delReceiveReply(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                getReplyListData();
            };
            startRequest(true);
        }

        private void getReplyListData() {
            JSONObject c = new JSONObject();
            c.put("receiveId", data.getId());
            Req.setData(c);

            observable = RetrofitManager.builder().getService().receiveReplyList(Req);
            cb = rsp -> {
                // Clears the popup body before adding rows, so each reload replaces the thread
                // instead of appending to it.
                llPopup.removeAllViews();
                List<AssetUseManageReplyListItem> list
                        = JSONUtils.getList(rsp.getData(), "list", AssetUseManageReplyListItem.class);
                if (ValidateUtil.isListValid(list)) {
                    for (AssetUseManageReplyListItem item : list) {
                        View vItem = getLayoutInflater().inflate(R.layout.item_asset_use_manage_reply_list, null);
                        ((TextView) vItem.findViewById(R.id.tv_content)).setText(item.getContent());
                        ((TextView) vItem.findViewById(R.id.tv_person)).setText(item.getUser_name());
                        ((TextView) vItem.findViewById(R.id.tv_date)).setText(item.getAdd_date());
                        // Edit and delete are only wired when the item reports hasAuth; otherwise
                        // the whole button row is hidden.
                        if (item.isHasAuth()) {
                            vItem.findViewById(R.id.btn_edit).setOnClickListener(v -> UiUtils.showCustomPopup(context, new BottomInputPopup(context, "修改留言", "", item.getContent(), s -> updateReply(item.getId(), s))));
                            vItem.findViewById(R.id.btn_del).setOnClickListener(v -> UiUtils.showConfirmPopup(context, "确定删除留言?", () -> delReply(item.getId())));
                        } else {
                            vItem.findViewById(R.id.ll_btn).setVisibility(GONE);
                        }
                        llPopup.addView(vItem);
                    }
                } else {
                    // When the list fails ValidateUtil.isListValid, the cleared body shows the
                    // "查无数据" placeholder instead.
                    UiUtils.setViewGroupEmpty(context, llPopup, "查无数据");
                }
            };
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height_with_padding;
        }
    }
}
