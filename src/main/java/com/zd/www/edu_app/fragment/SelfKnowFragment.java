/*
 * Shows one of three self-awareness views, picked by the integer "type" argument: a paged,
 * searchable article table (1), a personality test result or a prompt to take the test (2), or an
 * editable self-analysis (3). onCreateView binds the views first, then initData reads the
 * arguments and parses the "json" argument into a SelfKnowParam that decides what is shown. Each
 * network call fills the inherited Req, observable and cb fields and then calls startRequest, so
 * every request overwrites the ones before it. Paging state (currentPage, searchText, listArticle)
 * is shared by the search button, the table's load-more listener and the response callback. After
 * the analysis is saved, or any launched activity returns RESULT_OK, refreshUI fetches the
 * parameters again and redraws the test or analysis section.
 */
package com.zd.www.edu_app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.career.QuestionTestActivity;
import com.zd.www.edu_app.bean.KnowArticle;
import com.zd.www.edu_app.bean.SelfKnowParam;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.CenterTextWithButtonPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自我认知
 */
public class SelfKnowFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Taken from the arguments once in initData. Only 1, 2 and 3 show a section; any other value
     * leaves every section in its layout default state.
     */
    private int type;
    private String json;
    private SelfKnowParam selfKnowParam;

    private LinearLayout llArticle;
    private LockTableView tableView;

    private LinearLayout llTableContainer;

    private EditText etSearch;

    /**
     * Title filter sent with each article request. It only changes when the search button is
     * tapped, so text typed but not searched is ignored by load-more.
     */
    private String searchText = "";
    /**
     * Next page to request, starting at 1. It goes up by one only after a non-empty page arrives.
     * Example: the first load sends 1 and leaves it at 2, so the next load-more sends 2.
     */
    private int currentPage = 1;

    /**
     * Every article loaded so far, in table row order. It is cleared only when page 1 comes back
     * with data, and row clicks index into it.
     */
    private List<KnowArticle> listArticle = new ArrayList<>();

    private RelativeLayout rlTest;
    private TextView tvTestResult;
    private RelativeLayout rlToTest;
    private ScrollView svResult;
    private TextView tvTestResultContent;

    private RelativeLayout rlAnalyse;
    private TextView tvAnalyse;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_self_know, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        Bundle arguments = getArguments();
        // getArguments() must hold "type" and "json". A missing bundle fails here, and a missing
        // or empty json leaves selfKnowParam unusable by the branches below.
        type = arguments.getInt("type");
        json = arguments.getString("json");
        selfKnowParam = JSON.parseObject(json, SelfKnowParam.class);
        switch (type) {
            case 1:
                llArticle.setVisibility(View.VISIBLE);
                initStatusLayout(llTableContainer);
                getArticleList();
                break;
            case 2:
                rlTest.setVisibility(View.VISIBLE);
                // The test section swaps two children: the prompt link when there is no result, or
                // the scrolling result text when there is one. refreshUI repeats the same logic
                // after a test.
                if (selfKnowParam.isHasResult()) {
                    rlToTest.setVisibility(View.GONE);
                    svResult.setVisibility(View.VISIBLE);
                    SelfKnowParam.TestResult testResult = selfKnowParam.getTestResult();
                    // The heading is the result code and the result text joined with no separator.
                    tvTestResult.setText(testResult.getTest_result_code() + testResult.getTest_result());
                    RichTextUtil.loadRichText(context,testResult.getResultHtml(),tvTestResultContent);
                } else {
                    rlToTest.setVisibility(View.VISIBLE);
                    svResult.setVisibility(View.GONE);
                }
                break;
            case 3:
                rlAnalyse.setVisibility(View.VISIBLE);
                if (selfKnowParam.isHasAnalysis()) {
                    RichTextUtil.loadRichText(context,selfKnowParam.getSelfAnalysisHtml(),tvAnalyse);
                } else {
                    tvAnalyse.setText("你还未自我分析");
                }
                break;
        }
    }

    private void initView(View view) {
        llArticle = view.findViewById(R.id.ll_article);
        view.findViewById(R.id.tv_search).setOnClickListener(this);
        view.findViewById(R.id.iv_clear).setOnClickListener(this);
        etSearch = view.findViewById(R.id.et_search);
        llTableContainer = view.findViewById(R.id.ll_table_container);
        rlTest = view.findViewById(R.id.rl_test);
        rlToTest = view.findViewById(R.id.rl_to_test);
        svResult = view.findViewById(R.id.sv_result);
        tvTestResult = view.findViewById(R.id.tv_test_result);
        tvTestResultContent = view.findViewById(R.id.tv_test_result_content);
        TextView tvGoTest = view.findViewById(R.id.tv_go_test);
        tvGoTest.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tvGoTest.setOnClickListener(this);
        rlAnalyse = view.findViewById(R.id.rl_analyse);
        tvAnalyse = view.findViewById(R.id.tv_analyse);
        view.findViewById(R.id.btn_edit).setOnClickListener(this);
    }

    /**
     * Loads page currentPage for searchText with 20 rows per page and no article type filter. The
     * first page, a new search and each load-more all come through here.
     */
    private void getArticleList() {
        JSONObject object = new JSONObject();
        object.put("pageSize", 20);
        object.put("pageNumber", currentPage);
        object.put("title", searchText);
        object.put("articleType", null);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().articleList(Req);
        cb = rsp -> {
            // The response data is turned back into JSON text and then parsed as a KnowArticle
            // list, because its element type is not known here.
            List<KnowArticle> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), KnowArticle.class);
            if (ValidateUtil.isListValid(list)) {
                // Page 1 replaces earlier results, which is what makes a new search start over.
                // Later pages are appended.
                if (currentPage == 1) {
                    listArticle.clear();
                }
                listArticle.addAll(list);
                // The whole table is rebuilt from all loaded articles on every page, not only the
                // new rows.
                initTableView(DataHandleUtil.generateKnowArticleTableData(listArticle).getList());
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                // An empty first page shows the empty-state layout. An empty later page shows a
                // notice and turns load-more off until the next search re-enables it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag is false only for the first page and true for load-more pages. What it controls
        // is up to the base class.
        startRequest(currentPage != 1);
    }

    /**
     * Builds a new LockTableView in llTableContainer from row lists, and replaces the tableView
     * field each time it is called.
     */
    private void initTableView(ArrayList<ArrayList<String>> list) {
        tableView = new LockTableView(context, llTableContainer, list);
        // The first row and first column stay fixed while scrolling. The first column is 180 wide
        // and the others are clamped to 100–500, and empty cells show " - ".
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 180)
                .setTextViewSize(14)
                .setCellPadding(10)
                .setMinColumnWidth(100)
                .setMaxColumnWidth(500)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setNullableString(" - ")
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableScrollView, ArrayList<ArrayList<String>> mTableDatas) {
                        mTableScrollView.refreshComplete();
                    }

                    // Pull-to-refresh is disabled below, so onRefresh only has to close the
                    // refresh state. Load-more fetches the next page. A row click looks up
                    // listArticle at position minus one, so position 1 opens the first article.
                    @Override
                    public void onLoadMore(XRecyclerView mTableScrollView, ArrayList<ArrayList<String>> mTableDatas) {
                        getArticleList();
                    }
                })
                .setOnItemClickListenter((v, position) -> selectOperation(listArticle.get(position - 1)))
                .show();
        // These flags are set after show(), on the newly built table, so they apply to every
        // rebuild.
        tableView.getTableScrollView().setPullRefreshEnabled(false);
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
    }

    /**
     * Asks for confirmation, then opens the article according to article_style. Styles 1, 2 and 3
     * each open it a different way, and any other style does nothing after the confirmation.
     */
    private void selectOperation(KnowArticle article) {
        new XPopup.Builder(getContext())
                .asConfirm("提醒", "确定查看该文章？", () -> {
                    int article_style = article.getArticle_style();
                    Intent intent = new Intent();
                    switch (article_style) {
                        case 1://富文本
                            intent.setClass(context, RichTextActivity.class);
                            intent.putExtra("title", article.getArticle_title());
                            intent.putExtra("rich_text", article.getContent());
                            startActivity(intent);
                            break;
                        case 2://外链Url
                            intent.setClass(context, WebActivity.class);
                            intent.putExtra("url", article.getArticle_url());
                            startActivity(intent);
                            break;
                        case 3://富媒体文件
                            String article_title = article.getArticle_title();
                            String article_file = article.getArticle_file();
                            FileUtils.previewFile(context, article_file, article_title);
                            break;
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_edit) {
            showEditor();
        } else if (id == R.id.iv_clear) {
            // Only clears the field. The table keeps its results until the next search.
            etSearch.setText("");
        } else if (id == R.id.tv_go_test) {
            goTest();
        } else if (id == R.id.tv_search) {
            // A search takes the current field text, turns load-more back on if a table exists,
            // and restarts at page 1.
            searchText = etSearch.getText().toString();
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            currentPage = 1;
            getArticleList();
        }
    }

    private void goTest() {
        new XPopup.Builder(context)
                .asCustom(new CenterTextWithButtonPopup(context,
                        "欢迎使用MBTI性格测试系统",
                        "1、参加测试的人员请务必诚实、独立地回答问题，只有如此，才能得到有效的结果。<br><br>2、测试结果《性格分析报告》展示的是你的性格倾向，而不是你的知识、技能、经验。\n<br><br>3、MBTI提供的性格类型描述仅供测试者确定自己的性格类型之用，性格类型没有好坏，只有不同。每一种性格特征都有其价值和优点，也有缺点和需要注意的地方。清楚地了解自己的性格优劣势，有利于更好地发挥自己的特长，而尽可能的在为人处事中避免自己性格中的劣势，更好地和他人相处，更好地作重要的决策。<br><br>4、本测试分为四部分，共93题；需时约18分钟。所有题目没有对错之分，请根据自己的实际情况选择。将你选择的A或B填写在后面的单元格中。<br><br>只要你是认真、真实地填写了测试问卷，那么通常情况下你都能得到一个确实和你的性格相匹配的类型。您一定能从中或多或少地获得一些有益的信息。<br><br><font color='#e57373'>注意：每个人只能测试一次，测试结果将作为生涯档案的数据，请认真、真实地填写测试问卷！</font>",
                        "开始测试",
                        () -> {
                            // Request code 1 is passed, but onActivityResult does not check it.
                            startActivityForResult(new Intent(context, QuestionTestActivity.class), 1);
                        }))
                .show();
    }

    private void showEditor() {
        String selfAnalysisHtml = selfKnowParam.getSelfAnalysisHtml();
        // A null or invalid stored analysis becomes an empty string before it is given to the
        // editor as initial text.
        if (!ValidateUtil.isStringValid(selfAnalysisHtml)) {
            selfAnalysisHtml = "";
        }
        new XPopup.Builder(context)
                .asCustom(new BottomInputPopup(context,"编辑自我分析","", selfAnalysisHtml,this::updateAnalyse))
                .show();
    }

    /**
     * Sends the edited text as "self_analysis". On success it shows a notice and calls refreshUI,
     * which reloads the parameters from the server.
     */
    private void updateAnalyse(String analysis) {
        JSONObject object = new JSONObject();
        object.put("self_analysis", analysis);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().updateSelfAnalysis(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshUI();
        };
        // Passes true to startRequest, as refreshUI does.
        startRequest(true);
    }

    private void refreshUI() {
        // Req is not given new data here, so this call sends whatever data the last request set,
        // for example the self_analysis object after an edit.
        observable = RetrofitManager.builder().getService().selfPerceptionParam(Req);
        cb = rsp -> {
            // json and selfKnowParam are replaced together, so later edits open with the analysis
            // just fetched.
            json = JSON.toJSONString(rsp.getData());
            selfKnowParam = JSON.parseObject(json, SelfKnowParam.class);
            // Only the section that type selected is redrawn. Type 1 ignores the new parameters.
            if (type == 3) {
                if (selfKnowParam.isHasAnalysis()) {
                    RichTextUtil.loadRichText(context,selfKnowParam.getSelfAnalysisHtml(),tvAnalyse);
                } else {
                    tvAnalyse.setText("你还未自我分析");
                }
            } else  if (type == 2) {
                if (selfKnowParam.isHasResult()) {
                    rlToTest.setVisibility(View.GONE);
                    svResult.setVisibility(View.VISIBLE);
                    SelfKnowParam.TestResult testResult = selfKnowParam.getTestResult();
                    tvTestResult.setText(testResult.getTest_result_code() + testResult.getTest_result());
                    RichTextUtil.loadRichText(context,testResult.getResultHtml(),tvTestResultContent);
                } else {
                    rlToTest.setVisibility(View.VISIBLE);
                    svResult.setVisibility(View.GONE);
                }
            }
        };
        startRequest(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result of RESULT_OK, whatever its request code, triggers a reload of the parameters.
        if (resultCode == Activity.RESULT_OK) {
            refreshUI();
        }
    }

}
