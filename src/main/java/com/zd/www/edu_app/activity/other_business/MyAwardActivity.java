/*
 * Lists the user's certificates page by page, filtered by school year and term and by a name
 * search. Startup fetches the year-term list first, puts an "全部" entry at the front, and then
 * loads page 1 from that callback. getList builds each request from currentPage, the selected
 * yearTermBean and the search text. Search, clear and term selection all go through refreshList,
 * which starts again from page 1. View and share first fetch the certificate's picture path.
 * onActivityResult passes results on to UMShareAPI so the share SDK receives them.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.socialize.UMShareAPI;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyAwardListAdapter;
import com.zd.www.edu_app.bean.MyAward;
import com.zd.www.edu_app.bean.YearTermBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import static com.zd.www.edu_app.utils.ValidateUtil.isListValid;

public class MyAwardActivity extends BaseActivity {
    private EditText etSearch;

    /**
     * The adapter holds this same list object. It is cleared and refilled in place rather than
     * replaced.
     */
    private List<MyAward> listAward = new ArrayList<>();
    private MyAwardListAdapter adapter; //奖状adapter
    /**
     * The next page to request. It advances only after a non-empty page arrives.
     */
    private int currentPage = 1; //当前页

    private List<YearTermBean> listYearTerm; //年份学期
    /**
     * Null until the year terms load, or if none come back; getList then sends null year and term.
     */
    private YearTermBean yearTermBean; //所选的学年学期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_recyclerview_with_refresh);
        setTitle("我的奖状");
        setRightText("选择学期");

        initView();
        initData();
    }

    private void initData() {
        getYearTerm();
    }

    /**
     * 获取年份学期
     */
    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().getYearTerm4MyAward(Req);
        cb = rsp -> {
            listYearTerm = JSONUtils.getList(rsp.getData(), "yearTerm", YearTermBean.class);
            if(isListValid(listYearTerm)) {
                // The "全部" entry has null year and term, so it applies no term filter, and it is
                // selected by default.
                listYearTerm.add(0, new YearTermBean(null, null, "全部"));
                yearTermBean = listYearTerm.get(0);
            }
            // The certificate list loads even when the year-term request returns nothing.
            getList();
        };
        startRequest(true);
    }

    /**
     * 获取我的奖状list
     */
    private void getList() {
        JSONObject obj = new JSONObject();
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 20);
        obj.put("schoolYear", yearTermBean == null ? null : yearTermBean.getSchoolYear());
        obj.put("schoolTerm", yearTermBean == null ? null : yearTermBean.getSchoolTerm());
        obj.put("name", etSearch.getText().toString());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().myAwardList(Req);
        cb = r -> {
            List<MyAward> myAwards = JSONUtils.toList4Rows(r, MyAward.class);
            if (isListValid(myAwards)) {
                // Page 1 replaces the existing rows; later pages are appended.
                if (currentPage == 1) listAward.clear();

                listAward.addAll(myAwards);
                adapter.setNewData(listAward);

                // For example, after page 1 arrives, currentPage becomes 2, so the next load-more
                // asks for page 2.
                currentPage++;
            } else {
                // An empty first page shows the empty layout. An empty later page sets the
                // no-more-data flag, which stops further load-more calls.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void initView() {
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入获奖项目名称搜索...");
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.iv_clear).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off. Reloading from page 1 happens only through search, clear or a
        // term choice.
        refreshLayout.setEnableRefresh(false);
        // Each load-more requests currentPage with the current filters.
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAwardListAdapter(this, R.layout.item_my_award, listAward);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // Both buttons fetch the picture first, and the type string picks what happens once the
        // path arrives.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyAward data = listAward.get(position);
            switch (view.getId()) {
                case R.id.btn_view: //查看
                    getImage(data, "查看");
                    break;

                case R.id.btn_share://分享
                    getImage(data, "分享");
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 获取奖状图片
     *
     * @param data
     * @param type
     */
    private void getImage(MyAward data, String type) {
        JSONObject obj = new JSONObject();
        obj.put("id", data.getId());
        Req.setData(obj);
        observable = RetrofitManager.builder().getService().getMyAwardPicture(Req);
        cb = r -> {
            // Viewing hands the raw path to previewImageWithIncompleteUrl; sharing first turns it
            // into a full URL with getCompleteImageUrl.
            String path = (String) JSONUtils.getValue(r.getData(), "path");
            if (type.equals("查看")) { //查看
                ImageUtil.previewImageWithIncompleteUrl(context, path);
            } else { //分享
                String title = data.getProject_name() + "奖状"; //标题
                ShareUtils.shareImage(context, ImageUtil.getCompleteImageUrl(path, true));
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_search: //搜索
                refreshList();
                break;

            case R.id.iv_clear: //清空搜索框
                // Clearing the search box also reloads the list without a name filter.
                etSearch.setText("");
                refreshList();
                break;

            case R.id.tv_right: //选择学年学期
                selectYearTerm();
                break;
        }
    }

    /**
     * 选择学年学期
     */
    private void selectYearTerm() {
        if(isListValid(listYearTerm)) {
            String[] strings = DataHandleUtil.list2StringArray(listYearTerm);
            // Preselects the current choice by matching its text; an empty string is used when
            // nothing is chosen yet.
            int position = SelectorUtil.getCheckedPosition(yearTermBean == null ? "" : yearTermBean.getYearTermText(), strings);
            SelectorUtil.showSingleSelector(context, "请选择学年学期", strings, null, position, true,
                    (position1, text) -> {
                        // A new choice reloads the list from page 1 with that term.
                        yearTermBean = listYearTerm.get(position1);
                        refreshList();
                    });
        } else {
            UiUtils.showKnowPopup(context, "查无学年学期");
        }
    }

    private void refreshList() {
        currentPage = 1;
        // Resets the no-more-data flag, which an empty later page may have set under the old
        // filters, so load-more works again.
        refreshLayout.setNoMoreData(false);
        getList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to UMShareAPI so the share SDK gets results back from the app that
        // was shared to.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
