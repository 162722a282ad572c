/*
 * Shows the user's wrong-answer book as a paged list that can be narrowed by test purpose,
 * question type and a knowledge-point keyword. Loading is chained: the filter options are fetched
 * first, and their callback starts the first page request, so the list is never requested before
 * the selectors have their entries. Every request goes through the inherited Req, observable and
 * cb, which each method sets just before calling startRequest. Changing a filter, searching or
 * deleting a row all restart paging through refreshList.
 */
package com.zd.www.edu_app.activity.online_test;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.discuss.DiscussContentActivity;
import com.zd.www.edu_app.adapter.MyErrorListAdapter;
import com.zd.www.edu_app.bean.ForumThemeStruct;
import com.zd.www.edu_app.bean.MyErrorList;
import com.zd.www.edu_app.bean.MyErrorListParam;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 我的错题本
 */
public class MyErrorListActivity extends BaseActivity {

    /**
     * Built over listError itself, so appending to listError and calling setNewData shows every
     * page loaded so far.
     */
    private MyErrorListAdapter adapter;

    /**
     * Page to request next; starts at 1 and advances only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Changes only when the search button is pressed, not while the user types.
     */
    private String knowledge = "";//知识点
    private List<MyErrorListParam.PurposeListBean> listPurpose = new ArrayList<>();//测试目标
    private List<MyErrorListParam.QuestionTypeListBean> listType = new ArrayList<>();//题型
    private List<MyErrorList> listError = new ArrayList<>();


    /**
     * Ids of the chosen purpose and question type; null at start and whenever the "全部" entry is
     * chosen.
     */
    private Integer purpose;
    private Integer questionType;
    /**
     * Selector positions, passed back as the preselected item; they index directly into listType
     * and listPurpose.
     */
    private int typePosition;
    private int purposePosition;
    private EditText etSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_error_list);
        setTitle("我的错题本");
        initView();
        initData();
    }


    private void initData() {
        // The "全部" entries with a null id must be added before the server options, so position 0
        // in each selector means no filter.
        listPurpose.add(new MyErrorListParam.PurposeListBean(null, "全部"));
        listType.add(new MyErrorListParam.QuestionTypeListBean(null, "全部"));
        getParam();
    }

    /**
     * 获取参数列表
     */
    private void getParam() {
        observable = RetrofitManager.builder().getService().myErrorParams(Req);
        cb = (rsp) -> {
            // Round-trips the generic response data through a JSON string to bind it to the typed
            // bean.
            MyErrorListParam param = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyErrorListParam.class);
            if (param != null) {
                // When a list fails the check, that selector keeps only its "全部" entry.
                if (ValidateUtil.isListValid(param.getPurposeList())) {
                    listPurpose.addAll(param.getPurposeList());
                }
                if (ValidateUtil.isListValid(param.getQuestionTypeList())) {
                    listType.addAll(param.getQuestionTypeList());
                }
            }
            // Runs even when param is null, so the first page loads whether or not filter options
            // arrived.
            getList();
        };
        startRequest(true);
    }

    /**
     * 获取我的错题本列表
     */
    private void getList() {
        JSONObject object = new JSONObject();
        // Fixed page size of 20; for example, the third load-more after a refresh sends pageNumber
        // 4.
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("purpose", purpose);
        object.put("questionType", questionType);
        object.put("knowledge", knowledge);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().myErrorList(Req);
        cb = (rsp) -> {
            List<MyErrorList> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), MyErrorList.class);
            if (ValidateUtil.isListValid(list)) {
                // Only page 1 replaces earlier rows; later pages append to them.
                if (currentPage == 1) listError.clear();
                listError.addAll(list);
                adapter.setNewData(listError);
                // Advances only on a non-empty page, so after pages 1 and 2 load, currentPage is
                // 3.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks the end
                // and blocks load-more until refreshList clears the flag.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void initView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入【知识点】搜索...");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.btn_type).setOnClickListener(this);
        findViewById(R.id.btn_purpose).setOnClickListener(this);
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's content, so initRefreshLayout must run
        // first to assign refreshLayout.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyErrorListAdapter(context, R.layout.item_my_error_list, listError);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // position indexes listError, which is the adapter's own data list, so the row and the
        // bean stay aligned.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyErrorList bean = listError.get(position);
            int id = view.getId();
            if (id == R.id.btn_discuss) {
                // The discussion lookup uses the row's id, while deletion uses its eId.
                getDiscussContent(bean.getId());
            } else if (id == R.id.btn_del) {
                // Deletion runs only after the user confirms.
                UiUtils.showConfirmPopup(context, "确定删除?", () -> {
                    delete(bean.getEId());
                });
            }

        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 删除一个试题
     *
     * @param eId eId
     */
    private void delete(Integer eId) {
        JSONObject object = new JSONObject();
        object.put("id", eId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteErrorById(Req);
        cb = (rsp) -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page 1 so the removed row disappears and paging restarts.
            refreshList();
        };
        startRequest(true);
    }

    /**
     * 获取讨论内容
     *
     * @param relationId 试题ID
     */
    private void getDiscussContent(int relationId) {
        JSONObject object = new JSONObject();
        object.put("relationId", relationId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getThemeForQuestion(Req);
        cb = (rsp) -> {
            ForumThemeStruct data = JSON.parseObject(JSON.toJSONString(rsp.getData()), ForumThemeStruct.class);
            // A null result opens nothing and only shows a notice.
            if (data == null) {
                UiUtils.showInfo(context, "暂无讨论内容");
                return;
            }
            Intent intent = new Intent(context, DiscussContentActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("themeId", data.getId());
            // Passes the thread's forum status as enable and always allows replies.
            intent.putExtra("enable", data.isForum_status());
            intent.putExtra("canReply", true);
            intent.putExtra("from", "online_test_discuss");
            startActivity(intent);
        };
        startRequest(true);
    }

    /**
     * 初始化下拉控件
     */
    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; new data comes only from load-more, search, the selectors or a
        // deletion.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_type:
                selectType();
                break;
            case R.id.btn_purpose:
                selectPurpose();
                break;
            case R.id.tv_search:
                // The keyword captured here is used for every later page until the next search.
                knowledge = etSearch.getText().toString();
                refreshList();
                break;
            case R.id.iv_clear:
                // Clearing the text does not reload; the old keyword stays in effect until search
                // is pressed again.
                etSearch.setText("");
                break;
        }
    }

    private void refreshList() {
        // Resets the page and the no-more flag before loading, so load-more works again after the
        // end was reached.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void selectType() {
        // Labels come from listType, so the chosen position maps back to the same entry.
        String[] items = DataHandleUtil.list2StringArray(listType);
        SelectorUtil.showSingleSelector(context, "请选择题型", items, null, typePosition, true,
                (position, text) -> {
                    typePosition = position;
                    // Position 0 yields the null id of the "全部" entry, removing the type filter.
                    questionType = listType.get(position).getId();
                    refreshList();

                });
    }

    private void selectPurpose() {
        String[] items = DataHandleUtil.list2StringArray(listPurpose);
        SelectorUtil.showSingleSelector(context, "请选择测试目标", items, null, purposePosition, true,
                (position, text) -> {
                    purposePosition = position;
                    // Same mapping as the type selector: position 0 gives a null purpose.
                    purpose = listPurpose.get(position).getId();
                    refreshList();

                });
    }

}
