/*
 * Lists the user's questionnaires in a RecyclerView, with pull-to-refresh and load-more paging. A
 * first request reads a showTab flag, which decides whether the review entry is shown, and its
 * callback then loads the first page of the list. Pages are appended to one list that is shared
 * with the adapter. Tapping an item opens its content screen for a result. A RESULT_OK reloads
 * page 1, and the right-side text opens the review screen.
 */
package com.zd.www.edu_app.activity.questionnaire;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.QuestionnaireListAdapter;
import com.zd.www.edu_app.bean.QuestionnaireList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

/*
 * 问卷调查列表
 */
public class QuestionnaireListActivity extends BaseActivity {

    /**
     * Incremented only after a non-empty page, so it always names the next page to request.
     */
    private int currentPage = 1; // 当前页码
    /**
     * The adapter is given this same list, so it must be changed in place and never replaced.
     */
    private List<QuestionnaireList> listQuestionnaire = new ArrayList<>();
    private QuestionnaireListAdapter adapter;
    private Boolean showTab;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_questionnaire_list);
        initView();
        initData();
    }


    private void initData() {
        getQuestionnaire();
    }

    private void getQuestionnaire() {
        observable = RetrofitManager.builder().getService().getMyQuesitonnaire(Req);
        cb = rsp -> {
            JSONObject object = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // The flag is read on every refresh; the right text is set only when it is true.
            showTab = object.getBoolean("showTab");
            if (showTab)
                setRightText("问卷审核");

            // The list request runs only after the flag response, and passes false as showLoading.
            getQuestionnaireList(false);
        };

        startRequest(true);
    }


    private void getQuestionnaireList(boolean showLoading) {
        JSONObject data = new JSONObject();
        // Page size goes as the string "10" and the page index under the key pageNum.
        data.put("pageSize", "10");
        data.put("pageNum", currentPage);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getMyQuesitonnaireList(Req);

        cb = rsp -> {
            List<QuestionnaireList> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), QuestionnaireList.class);

            // On page 1 the old items are cleared before the result is checked, so a refresh
            // starts from an empty list.
            if (currentPage == 1)
                listQuestionnaire.clear();

            // An empty first page shows the empty layout; an empty later page restores the content
            // view and stops further load-more.
            if (list.size() == 0) {
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else {
                    statusLayoutManager.showSuccessLayout();
                    refreshLayout.setNoMoreData(true);
                    UiUtils.showInfo(context, "暂无更多问卷调查");
                }
            } else {
                // For example, after page 1 returns items, currentPage becomes 2 for the next
                // load-more.
                currentPage++;

                listQuestionnaire.addAll(list);
                adapter.notifyDataSetChanged();
                statusLayoutManager.showSuccessLayout();
            }
        };

        startRequest(showLoading);
    }


    private void initView() {
        setTitle("问卷列表");
        initRefreshLayout();
        initRecyclerView();

        // The status layout wraps the refresh layout's content and shows loading until the first
        // response.
        initStatusLayout(refreshLayout.getLayout());
        statusLayoutManager.showLoadingLayout();
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);

        // 禁止内容不满一页时上拉加载更多
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // A refresh resets paging and the no-more flag, then reruns the flag request so
            // showTab is checked again.
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getQuestionnaire();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> getQuestionnaireList(true));
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new QuestionnaireListAdapter(this, R.layout.item_questionnaire_list, listQuestionnaire);
        // 设置RecyclerView初次显示时加载动画【这里选择渐显】
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // 设置是否每次上拉都开启加载动画【这里选择仅第一次】
        adapter.isFirstOnly(true);
        // 添加item子控件点击事件监听器
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            Intent intent = new Intent(context, QuestionnaireContentActivity.class);
            QuestionnaireList questionnaire = listQuestionnaire.get(position);
            // Status 0 or 1 opens the content screen with is_update true; any other status passes
            // false.
            int status = questionnaire.getStatus();
            if (status == 0 || status == 1) {
                intent.putExtra("is_update", true);
            } else
                intent.putExtra("is_update", false);

            intent.putExtra("id", questionnaire.getId());
            intent.putExtra("title", questionnaire.getTitle());
            intent.putExtra("is_preview", false);
            // The result handler checks only the result code, not request code 666.
            startActivityForResult(intent, 666);
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK reloads page 1 directly, without asking for showTab again.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getQuestionnaireList(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            // The right-side text view opens the review screen.
            case R.id.tv_right:
                startActivity(new Intent(context, QuestionnaireReviewActivity.class));
                break;

            default:
                break;
        }
    }
}
