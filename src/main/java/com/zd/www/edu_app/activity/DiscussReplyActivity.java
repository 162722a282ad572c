/*
 * Shows a paged list of replies under one forum theme and lets the user add, answer, edit or
 * delete replies. Every server call follows the same pattern on state inherited from BaseActivity:
 * put the payload in Req, assign observable and cb, then call startRequest, so all three must be
 * set before the start call. The list pages through currentPage. Each write, once it succeeds,
 * resets to page 1, clears the no-more-data flag and reloads the list. Item buttons reach the code
 * through the adapter's child-click listener, and the bottom button through onClick.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.DiscussReplyAdapter;
import com.zd.www.edu_app.bean.ForumReply;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

public class DiscussReplyActivity extends BaseActivity {

    /**
     * Next page to ask the server for; it starts at 1 and moves up by one only after a page comes
     * back non-empty.
     */
    private int currentPage = 1;
    private int themeId;
    private boolean enable;
    /**
     * Backing list shared with the adapter; item clicks index into it by adapter position.
     */
    private List<ForumReply> listReply = new ArrayList<>();

    private DiscussReplyAdapter adapter;
    private RecyclerView mRecyclerView;

    private Button btnReply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_discuss_reply);
        setTitle("回复列表");
        initView();
        initData();
    }

    private void initView() {
        btnReply = findViewById(R.id.btn_reply);
        btnReply.setOnClickListener(this);

        initRefreshLayout();
        initRecyclerView();
        // Must run after initRefreshLayout, because it reads refreshLayout, which that method
        // assigns.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initData() {
        Intent intent = getIntent();
        // Missing extras fall back to theme id 0, enable true and canReply true.
        themeId = intent.getIntExtra("themeId", 0);
        enable = intent.getBooleanExtra("enable", true);
        boolean canReply = intent.getBooleanExtra("canReply", true);

        btnReply.setVisibility(canReply ? View.VISIBLE : View.GONE);

        // A closed theme only gets a notice here; the bottom button's visibility is decided by
        // canReply alone.
        if (!enable) {
            new XPopup.Builder(context)
                    .asConfirm("提示", "该主题已关闭，暂时无法回复", "", "知道了", null, null, true)
                    .show();
        }

        getReplyListData();
    }

    private void getReplyListData() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        jo.put("themeId", themeId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findThemeReplyList(Req);
        // Page 1 replaces the list and later pages append to it. Example: with pageSize 10, the
        // first load fills 10 rows and sets currentPage to 2, so load-more asks for page 2. An
        // empty page 1 shows the empty layout, while an empty later page shows a notice and turns
        // off load-more.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ForumReply> listTemp = JSONArray.parseArray(json, ForumReply.class);
            if (ValidateUtil.isListValid(listTemp)) {
                if (currentPage == 1) {
                    listReply.clear();
                }
                listReply.addAll(listTemp);
                adapter.setNewData(listReply);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多回复");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag is false only for the first page and true for every later page.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts from page 1 and re-enables load-more, which an earlier empty
        // page may have switched off.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getReplyListData();
        });
        // Load-more reuses currentPage as already advanced by the last non-empty page.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getReplyListData());
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DiscussReplyAdapter(context, R.layout.item_discuss_reply, listReply);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);

        // One listener serves the three per-item buttons, told apart by view id; position maps
        // directly into listReply.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ForumReply reply = listReply.get(position);

            switch (view.getId()) {
                case R.id.btn_reply:
                    showInputDialog(reply, "reply");
                    break;
                case R.id.btn_modify:
                    showInputDialog(reply, "modify");
                    break;
                case R.id.btn_delete:
                    // Deletion only starts after the user confirms.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该条回复？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteReply(reply.getId());
                        }
                    });
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Kept as a field so the submit handler can dismiss the dialog; it is assigned after the
     * handler is set, and the handler only runs once the user clicks.
     */
    private MaterialDialog dialogInput;

    /**
     * Shows the input dialog; operation is "reply" to answer the reply, otherwise it edits it.
     */
    public void showInputDialog(ForumReply reply, String operation) {
        final int id = reply.getId();
        reply.getTheme_id();
        String content = reply.getContent();

        View contentView = getLayoutInflater().inflate(R.layout.layout_input, null);

        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        if (operation.equals("reply")) {
            tvTitle.setText("发表回复");
        } else {
            tvTitle.setText("修改回复");
        }

        EditText etInput = contentView.findViewById(R.id.et_input);
        etInput.setHint("请在此处填写评论内容");

        // Existing content is parsed as HTML, so the edit box shows its text rather than tags;
        // what gets submitted is the plain string from the box.
        if (operation.equals("modify")) {
            etInput.setText(Html.fromHtml(content));
        }

        Button btnSubmit = contentView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> {
            String inputText = etInput.getText().toString();
            // Only a fully empty string is refused, and the dialog stays open because autoDismiss
            // is off.
            if (inputText.equals("")) {
                UiUtils.showInfo(context, "评论内容不能为空");
            } else {
                dialogInput.dismiss();
                if (operation.equals("reply")) {
                    replySomeone(themeId, id, inputText);
                } else {
                    updateReply(themeId, id, inputText);
                }
            }
        });

        // autoDismiss(false) keeps the dialog up on button clicks, so closing it is left to the
        // submit handler.
        dialogInput = new MaterialDialog.Builder(this)
                .autoDismiss(false)
                .customView(contentView, true)
                .show();
    }

    /**
     * Answers an existing reply: parent_reply_id carries that reply's id, and theme_id carries the
     * current theme.
     */
    private void replySomeone(int themeId, int id, String inputText) {
        JSONObject jo = new JSONObject();
        jo.put("content", inputText);
        jo.put("parent_reply_id", id);
        jo.put("theme_id", themeId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveForumReReply(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "回复成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getReplyListData();
        };
        startRequest(true);
    }

    /**
     * Edits the reply with the given id, sending the new text along with the current theme id.
     */
    private void updateReply(int themeId, int id, String inputText) {
        JSONObject jo = new JSONObject();
        jo.put("content", inputText);
        jo.put("id", id);
        jo.put("theme_id", themeId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateForumReply(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "修改成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getReplyListData();
        };
        startRequest(true);
    }

    /**
     * Removes one reply by id; as with the other writes, success reloads the list from page 1.
     */
    final void deleteReply(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteForumReply(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getReplyListData();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only the bottom button is handled here; the per-item reply buttons go through the
        // adapter listener.
        if (v.getId() == R.id.btn_reply) {
            showNewReplyPopup();
        }
    }

    /**
     * The popup passes the entered text to replyNew.
     */
    private void showNewReplyPopup() {
        new XPopup.Builder(context)
                .asCustom(new BottomInputPopup(
                        context,
                        "发表新回复",
                        "",
                        "",
                        s -> {
                            replyNew(s);
                        }))
                .show();
    }

    /**
     * Posts a top-level reply to the theme; unlike replySomeone, it sends no parent id.
     */
    private void replyNew(String text) {
        JSONObject jo = new JSONObject();
        jo.put("content", text);
        jo.put("theme_id", themeId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveForumReply(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "回复成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getReplyListData();
        };
        startRequest(true);
    }

}
