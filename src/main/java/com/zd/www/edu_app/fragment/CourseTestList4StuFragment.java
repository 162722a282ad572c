/*
 * Shows a student's paged list of course tests and opens the right answering screen for a chosen
 * test. The "type" argument picks the list: type 1 asks the server for unfinished tests only. Each
 * request stores its parameters in the inherited Req, sets the shared observable and cb fields,
 * and then calls startRequest, so the callback always belongs to the latest request.
 * Pull-to-refresh restarts at page 1, load-more asks for the next page, and a row's button fetches
 * that test's answer record before starting one of three activities based on test_type.
 */
package com.zd.www.edu_app.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.iwgang.countdownview.CountdownView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerNormalActivity;
import com.zd.www.edu_app.activity.homework.HomeworkAnswerWithTemplateActivity;
import com.zd.www.edu_app.activity.online_test.OnlineTestActivity;
import com.zd.www.edu_app.bean.HomeworkOrTestAnswerContent;
import com.zd.www.edu_app.bean.HomeworkOrTestContent;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class CourseTestList4StuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Next page to request. It only goes up after a non-empty page arrives, so an empty or failed
     * load asks for the same page again.
     */
    private int currentPage = 1;
    private int type;
    private CourseTest4StuListAdapter adapter;
    private List<HomeworkOrTestContent> listTest = new ArrayList<>();
    /**
     * Stays true until the first onPause, so the first onResume after onCreateView does not load
     * the list a second time.
     */
    private boolean isFirstTime = true;

    @Override
    public void onResume() {
        super.onResume();

        // On later resumes, such as after returning from an answer screen, the list is reloaded
        // from page 1 so changes made there show up.
        if (!isFirstTime)
            refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();

        isFirstTime = false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_refresh_recyclerview_1btn, container, false);
        // getInt returns 0 when the key is missing, and 0 makes the request ask for all tests
        // rather than only unfinished ones.
        type = getArguments().getInt("type");

        initView(view);
        initData();

        return view;
    }

    private void initView(View view) {
        initRefreshLayout(view);
        initRecyclerView(view);
        // Must run after initRefreshLayout, because it uses refreshLayout's layout as the target
        // for the status views.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRecyclerView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter = new CourseTest4StuListAdapter(context, R.layout.item_course_test_list_4_stu, listTest);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // position can index listTest directly because the adapter was built on that same list.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            switch (view1.getId()) {
                case R.id.btn:
                    viewAnswer(listTest.get(position));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshlayout -> refreshList());
        // Load-more reuses currentPage, which already points past the last page loaded.
        refreshLayout.setOnLoadMoreListener(refreshlayout -> getList());
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject data = new JSONObject();
        // Only type 1 sends true. Every other value sends false.
        data.put("unfinished", type == 1);
        data.put("pageNumber", currentPage);
        data.put("pageSize", 20);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().listForStu(Req);
        cb = rsp -> {
            List<HomeworkOrTestContent> list = JSONUtils.toList4Rows(rsp, HomeworkOrTestContent.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces the list instead of adding to it. For example, after pages 1 and
                // 2 (40 rows), a refresh leaves only the 20 new rows.
                if (currentPage == 1)
                    listTest.clear();

                listTest.addAll(list);
                adapter.setNewData(listTest);
                currentPage++;
            } else {
                // An empty first page means there are no tests, so the empty status view is shown.
                // An empty later page only stops further load-more.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    refreshLayout.setNoMoreData(true);
            }
        };

        // Passes false only for the first page.
        startRequest(currentPage != 1);
    }

    public void refreshList() {
        currentPage = 1;
        // Clears the no-more-data flag so load-more works again after the list was refreshed.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    private void viewAnswer(HomeworkOrTestContent content) {
        JSONObject data = new JSONObject();
        data.put("testId", content.getId());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().viewAnswerForStu(Req);
        cb = rsp -> {
            HomeworkOrTestAnswerContent answer = JSONUtils.toObject4Value(rsp, HomeworkOrTestAnswerContent.class);
            // Only test_type values 1 to 3 open a screen. Any other value leaves the tap without
            // effect after the request.
            switch (content.getTest_type()) {
                case 1:
                    answerNormal(content, answer);
                    break;

                case 2:
                    answerWithTemplate(content, answer);
                    break;

                case 3:
                    answerByOnlineTest(content, answer);
                    break;
            }
        };

        startRequest(true);
    }

    private void answerNormal(HomeworkOrTestContent content, HomeworkOrTestAnswerContent answer) {
        Intent intent = new Intent(context, HomeworkAnswerNormalActivity.class);
        intent.putExtra("answer_json", JSON.toJSONString(answer));
        intent.putExtra("test_id", content.getId());
        // Only this screen gets the answer's add date.
        intent.putExtra("add_date", answer.getAdd_date());
        intent.putExtra("from_course_test", true);
        intent.putExtra("only_view", false);
        // Request codes 600, 500 and 560 are not handled in onActivityResult. The reload after
        // returning comes from onResume.
        startActivityForResult(intent, 600);
    }

    private void answerWithTemplate(HomeworkOrTestContent content, HomeworkOrTestAnswerContent answer) {
        Intent intent = new Intent(context, HomeworkAnswerWithTemplateActivity.class);
        intent.putExtra("answer_json", JSON.toJSONString(answer));
        intent.putExtra("test_id", content.getId());
        intent.putExtra("from_course_test", true);
        intent.putExtra("only_view", false);
        startActivityForResult(intent, 500);
    }

    private void answerByOnlineTest(HomeworkOrTestContent content, HomeworkOrTestAnswerContent answer) {
        Intent intent = new Intent(context, OnlineTestActivity.class);
        // The test opens read-only whenever the answer record says it can no longer be answered.
        intent.putExtra("viewDetail", !answer.isCan_answer());
        intent.putExtra("from", "paper_list");
        intent.putExtra("testId", answer.getQuestion_test_id());
        intent.putExtra("testAnswerId", answer.getQuestion_test_answer_id());
        intent.putExtra("title", answer.getQuestion_test_name());
        startActivityForResult(intent, 560);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A non-static inner class, so its countdown listener can call the fragment's refreshList.
     */
    public class CourseTest4StuListAdapter extends BaseQuickAdapter<HomeworkOrTestContent, BaseViewHolder> {
        Context context;
        BaseViewHolder viewHolder;

        CourseTest4StuListAdapter(Context context, int resourceId, List<HomeworkOrTestContent> list) {
            super(resourceId, list);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder viewHolder, HomeworkOrTestContent item) {
            this.viewHolder = viewHolder;

            // A null commit flag counts as not committed.
            boolean isCommitted = item.getCommit_test() != null && item.getCommit_test();
            boolean isSaved = item.getCommit_text().equals("已保存");

            // Uncommitted tests show the course name in red, and so do rows with a running
            // countdown in their status text. The button appears only for btnType 1 or 3, and the
            // score publish date is hidden for online tests (test_type 3).
            viewHolder.setText(R.id.tv_course, item.getCourse_name())
                    .setTextColor(R.id.tv_course, isCommitted ? 0xFF000000 : 0xFFE57373)
                    .setText(R.id.tv_test_status, item.getPublish_test_text())
                    .setTextColor(R.id.tv_test_status, item.isCountDown() ? 0xFFE57373 : 0xFF333333)
                    .setVisible(R.id.cdv, item.isCountDown())
                    .setText(R.id.tv_date, StringUtils.removeSecond(item.getBegin_date()) + "~" + StringUtils.removeSecond(item.getEnd_date()))
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_score_publish_date, StringUtils.removeSecond(item.getResults_publish_date()))
                    .setVisible(R.id.ll_score_publish_date, item.getTest_type() != 3)
                    .addOnClickListener(R.id.btn)
                    .setText(R.id.btn, item.getBtnText())
                    .setVisible(R.id.btn, item.getBtnType() != null && (item.getBtnType() == 1 || item.getBtnType() == 3))
                    .setText(R.id.tv_info, item.getBtnTitle())
                    .setVisible(R.id.tv_info, ValidateUtil.isStringValid(item.getBtnTitle()))
                    .setVisible(R.id.tv_saved, isSaved)
                    .setVisible(R.id.tv_not_committed, !isCommitted)
                    .setVisible(R.id.tv_has_committed, isCommitted)
            ;

            // countDownNum is in seconds; reload the list once the countdown ends
            int countDownNum = item.getCountDownNum();
            if (countDownNum > 0) {
                CountdownView cdv = viewHolder.getView(R.id.cdv);
                // Converts seconds to milliseconds in long arithmetic. For example, 3600 becomes
                // 3,600,000 ms, and values above about 2,147,483 seconds cannot overflow an int.
                cdv.start(countDownNum * 1000L);
                cdv.setOnCountdownEndListener(cv -> refreshList());
            }
        }
    }
}
