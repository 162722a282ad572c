/*
 * Shows one mailbox, received or sent depending on the "type" argument, as a paged list filtered
 * by a mail catalog. Loading starts by fetching the catalog list, picking the first catalog, then
 * requesting page one. Refresh, load-more, catalog choice, deletion and returning from the compose
 * screen each reset or advance currentPage and call getMailList again. Every network call fills
 * the inherited Req, observable and cb fields and then calls startRequest, so each new request
 * replaces the previous setup. Row buttons and toolbar buttons lead to detail viewing, receipt
 * status, single or batch deletion, and composing.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.mail.MailDetailActivity;
import com.zd.www.edu_app.adapter.MailReceivedListAdapter;
import com.zd.www.edu_app.adapter.MailSentListAdapter;
import com.zd.www.edu_app.bean.MailCatalog;
import com.zd.www.edu_app.bean.MailReceiveListItem;
import com.zd.www.edu_app.bean.MailReceiverStatus;
import com.zd.www.edu_app.bean.MailSendListItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Each instance uses only one adapter and list pair, chosen once by type. The other adapter stays
 * null, so every branch that touches an adapter tests type the same way.
 */
public class MailListFragment extends BaseFragment implements View.OnClickListener {
    private int type;//1收信箱；否则发信箱
    /**
     * Next page to request. It starts at 1, rises by one only after a non-empty page arrives, and
     * is set back to 1 by refresh, catalog change, deletion and a compose result.
     */
    private int currentPage = 1;

    //部分接口需要传递的参数---目录id
    private TextView tvCatalog;
    /**
     * Stays -1 until the catalog list returns at least one entry, so detail or compose opened
     * before that passes -1 as catalogId.
     */
    private int catalogId = -1;
    private MailCatalog catalogBean;
    private List<MailCatalog> listCatalog;

    private MailReceivedListAdapter adapterReceived;
    private MailSentListAdapter adapterSent;
    /**
     * The adapters are built on these same list instances and setNewData is handed them again, so
     * adding to or clearing these lists changes what the list shows.
     */
    private List<MailReceiveListItem> listReceivedMail = new ArrayList<>();
    private List<MailSendListItem> listSentMail = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mail_list, container, false);
        // Must be read before initView, which hides the compose button and picks the adapter by
        // type; type 1 is the inbox.
        type = getArguments().getInt("type");
        initView(view);
        initData();
        return view;
    }

    private void initView(View rootView) {
        Button btnBatchDelete = rootView.findViewById(R.id.btn_batch_delete);
        btnBatchDelete.setOnClickListener(this);

        Button btnWriteMail = rootView.findViewById(R.id.btn_write_mail);
        btnWriteMail.setOnClickListener(this);
        if (type == 1) {
            btnWriteMail.setVisibility(View.GONE);
        }

        tvCatalog = rootView.findViewById(R.id.tv_catalog);
        tvCatalog.setOnClickListener(this);

        // initRefreshLayout must run before initStatusLayout, because it assigns refreshLayout,
        // whose inner layout becomes the status container.
        initRefreshLayout(rootView);
        initRecyclerView(rootView);
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRecyclerView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (type == 1) {
            adapterReceived = new MailReceivedListAdapter(getActivity(), R.layout.item_received_mail_list, listReceivedMail);
            adapterReceived.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapterReceived.isFirstOnly(true);
            adapterReceived.setOnItemChildClickListener((adapter, view, position) -> {
                // position indexes the backing list directly, which matches the adapter rows since
                // both share the same list.
                MailReceiveListItem bean = listReceivedMail.get(position);
                int id = bean.getId();
                switch (view.getId()) {
                    case R.id.btn_detail:
                        viewDetail(id);
                        break;
                    case R.id.btn_delete:
                        // Single deletion sends one id as a string, the same format as the
                        // comma-joined batch ids.
                        deleteMail(id + "");
                        break;
                    default:
                        break;
                }
            });
            recyclerView.setAdapter(adapterReceived);
        } else {
            adapterSent = new MailSentListAdapter(getActivity(), R.layout.item_sent_mail_list, listSentMail);
            adapterSent.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapterSent.isFirstOnly(true);
            adapterSent.setOnItemChildClickListener((adapter, view, position) -> {
                MailSendListItem bean = listSentMail.get(position);
                int id = bean.getId();
                switch (view.getId()) {
                    case R.id.btn_detail:
                        viewDetail(id);
                        break;
                    case R.id.btn_receive_status:
                        getReceiveStatus(id);
                        break;
                    case R.id.btn_delete:
                        deleteMail(id + "");
                        break;
                    default:
                        break;
                }
            });
            recyclerView.setAdapter(adapterSent);
        }
    }

    private void getReceiveStatus(int id) {
        JSONObject object = new JSONObject();
        // The status query is keyed by the sent mail's id and is reachable only from sent-box
        // rows.
        object.put("sendId", id);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().viewReceiverDetail(Req);
        cb = rsp -> {
            List<MailReceiverStatus> listStatus = JSON.parseArray(JSON.toJSONString(rsp.getData()), MailReceiverStatus.class);
            if (!ValidateUtil.isListValid(listStatus)) {
                UiUtils.showKnowPopup(context, "查无收信情况");
                return;
            }
            String[] arrays = new String[listStatus.size()];
            int[] iconArray = new int[listStatus.size()];
            MailReceiverStatus status;
            for (int i = 0; i < listStatus.size(); i++) {
                status = listStatus.get(i);
                arrays[i] = status.getRecName();
                // Receivers whose read flag equals the unread label get the not-read icon; any
                // other value shows as read.
                iconArray[i] = status.getHasRead().equals("未读") ? R.mipmap.ic_has_not_read : R.mipmap.ic_has_read;
            }
            // The selector is display-only here: no preselected index and no callback.
            SelectorUtil.showSingleSelector(context, "收信情况", arrays, iconArray, -1, true, null);
        };
        startRequest(true);
    }

    /**
     * The operation value "viewDetail" here and "add" from the compose button tell the shared
     * detail screen which use it serves; type and catalogId are passed along with the id.
     */
    private void viewDetail(int id) {
        Intent intent = new Intent(getActivity(), MailDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("operation", "viewDetail");
        intent.putExtra("type", type);
        intent.putExtra("catalogId", catalogId);
        startActivity(intent);
    }

    private void initRefreshLayout(View rootView) {
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Refresh restarts at page one and clears the no-more flag so later load-more calls
            // fire again. Load-more simply requests currentPage, which handleData has already
            // advanced.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getMailList();
        });
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getMailList());
    }

    private void initData() {
        getCatalogList();
    }

    /**
     * 获取目录列表
     */
    protected void getCatalogList() {
        JSONObject object = new JSONObject();
        object.put("catalogType", type);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().catalogList(Req);
        cb = rsp -> {
            // When catalogs exist, the first one becomes current and its mails are loaded. With
            // none, no mail request is made and the empty layout shows.
            listCatalog = JSON.parseArray(JSON.toJSONString(rsp.getData()), MailCatalog.class);
            if (ValidateUtil.isListValid(listCatalog)) {
                catalogBean = listCatalog.get(0);
                tvCatalog.setText(catalogBean.getCatalog_name());
                catalogId = catalogBean.getId();
                getMailList();
            } else {
                UiUtils.showInfo(context, "查无邮件：无目录");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * 查询邮件列表
     */
    protected void getMailList() {
        JSONObject object = new JSONObject();
        object.put("pageNumber", currentPage);
        // The page size is fixed at 20. The title filter is always sent empty, so results are
        // narrowed by catalog only.
        object.put("pageSize", 20);

        object.put("title", "");
        object.put("catalogId", catalogId);

        Req.setData(object);
        if (type == 1) {//收信箱
            observable = RetrofitManager.builder().getService().receiverList(Req);
        } else {//发信箱
            observable = RetrofitManager.builder().getService().sendList(Req);
        }
        cb = rsp -> handleData(JSON.toJSONString(rsp.getData()));
        // The flag passed is false for the first page and true for later pages.
        startRequest(currentPage != 1);
    }

    /**
     * The same JSON is parsed into the item class of the current box, and the matching adapter is
     * updated.
     */
    private void handleData(String json) {
        if (type == 1) {
            List<MailReceiveListItem> temp = JSON.parseArray(json, MailReceiveListItem.class);
            if (ValidateUtil.isListValid(temp)) {
                // Page one replaces the list and later pages append. For example, after two full
                // pages the list holds 40 items and currentPage is 3.
                if (currentPage == 1) listReceivedMail.clear();
                listReceivedMail.addAll(temp);
                adapterReceived.setNewData(listReceivedMail);
                currentPage++;
            } else {
                handleEmptyData();
            }
        } else {
            List<MailSendListItem> temp = JSON.parseArray(json, MailSendListItem.class);
            if (ValidateUtil.isListValid(temp)) {
                if (currentPage == 1) listSentMail.clear();
                listSentMail.addAll(temp);
                adapterSent.setNewData(listSentMail);
                currentPage++;
            } else {
                handleEmptyData();
            }
        }
    }

    /**
     * An empty first page means the catalog has no mail, so both lists are emptied and the empty
     * layout is shown. An empty later page means the end was reached, so load-more is switched off
     * instead.
     */
    private void handleEmptyData() {
        if (currentPage == 1) {
            listReceivedMail.clear();
            listSentMail.clear();
            if (type == 1) adapterReceived.setNewData(listReceivedMail); else adapterSent.setNewData(listSentMail);
            statusLayoutManager.showEmptyLayout();
        } else {
            refreshLayout.setNoMoreData(true);
            UiUtils.showInfo(getActivity(), "暂无更多信件");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_batch_delete:
                // Ids of checked rows are joined with a trailing comma. For example, selected ids
                // 3 and 7 give "3,7,", and the last character is cut before sending to yield
                // "3,7".
                StringBuilder ids = new StringBuilder();
                if (type == 1) {
                    for (int i = 0; i < listReceivedMail.size(); i++) {
                        MailReceiveListItem letter = listReceivedMail.get(i);
                        if (letter.isSelected()) {
                            ids.append(letter.getId()).append(",");
                        }
                    }
                } else {
                    for (int i = 0; i < listSentMail.size(); i++) {
                        MailSendListItem letter = listSentMail.get(i);
                        if (letter.isSelected()) {
                            ids.append(letter.getId()).append(",");
                        }
                    }
                }
                String idStr = ids.toString();
                // An empty builder means nothing was selected, which also covers an empty list.
                if (idStr.equals("")) {
                    UiUtils.showInfo(getActivity(), "请至少选择一条信件");
                    return;
                }
                deleteMail(idStr.substring(0, idStr.length() - 1));
                break;
            case R.id.btn_write_mail:
                Intent intent = new Intent(getActivity(), MailDetailActivity.class);
                intent.putExtra("operation", "add");
                intent.putExtra("catalogId", catalogId);
                // Request code 666 is matched in onActivityResult to reload after composing.
                startActivityForResult(intent, 666);
                break;
            case R.id.tv_catalog:
                selectCatalog();
                break;
            default:
                break;
        }
    }

    private void selectCatalog() {
        if (!ValidateUtil.isListValid(listCatalog)) {
            UiUtils.showInfo(context, "查无目录");
            return;
        }
        String[] items = DataHandleUtil.list2StringArray(listCatalog);
        String selected = tvCatalog.getText().toString();
        // The index SelectorUtil finds for the current catalog label is passed as the preselected
        // item.
        int idx = SelectorUtil.getCheckedPosition(selected, items);
        SelectorUtil.showSingleSelector(context, "请选择目录", items, null, idx, false, (position, text) -> {
            // Picking a catalog resets paging and the no-more flag before loading that catalog's
            // first page.
            catalogBean = listCatalog.get(position);
            tvCatalog.setText(catalogBean.getCatalog_name());
            catalogId = catalogBean.getId();
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getMailList();
        });
    }

    /**
     * The request is built only after the user confirms. On success the list reloads from page
     * one.
     */
    private void deleteMail(String idStr) {
        UiUtils.showConfirmDialog(getActivity(), getChildFragmentManager(), "提示", "确定删除信件？", "确定", v -> {
            JSONObject object = new JSONObject();
            object.put("ids", idStr);
            Req.setData(object);
            if (type == 1) {//删除收信
                observable = RetrofitManager.builder().getService().deleteReceiver(Req);
            } else {//删除发信
                observable = RetrofitManager.builder().getService().deleteSend(Req);
            }
            cb = rsp -> {
                UiUtils.showSuccess(getActivity(), "删除成功");
                currentPage = 1;
                getMailList();
            };
            startRequest(true);
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful compose reloads through initData, so catalogs are fetched again and the
        // first catalog becomes current, not the one previously chosen.
        if (resultCode == Activity.RESULT_OK && requestCode == 666) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            initData();
        }
    }
}
