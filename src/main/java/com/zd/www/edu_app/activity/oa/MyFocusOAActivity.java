/*
 * Shows the user's followed items as a paged list, filtered by a name typed into the search box.
 * Each fetch fills the inherited Req, observable and cb fields and then calls startRequest, so a
 * request's callback must be assigned before it starts. currentPage, tableName and listFocus are
 * shared by getList and by the refresh, search and unfollow handlers, which reset paging before
 * reloading. Row buttons either unfollow the item and reload from page one, or fetch its content
 * and pass it to OAHelper for display.
 */
package com.zd.www.edu_app.activity.oa;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.MyFocusOAAdapter;
import com.zd.www.edu_app.bean.MyFocusOA;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyFocusOAActivity extends BaseActivity {

    private EditText etSearch;
    private MyFocusOAAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so row positions index straight into it.
     */
    private List<MyFocusOA>listFocus=new ArrayList<>();
    /**
     * Next page to ask for; it grows only after a non-empty page arrives and is reset to 1 by
     * refresh, search and unfollow.
     */
    private int currentPage=1;
    /**
     * Filter sent with every list request; it stays empty until the search button copies the box
     * text in.
     */
    private String tableName="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_focus_oa);
        setTitle("我的关注");

        initView();
        initData();
    }


    private void initData() {
        getList();
    }

    /**
     * Requests 20 rows of page currentPage; after two non-empty loads currentPage is 3, so the
     * next load-more asks for pageNum 3.
     */
    private void getList(){
        JSONObject obj=new JSONObject();
        obj.put("pageSize", 20);
        obj.put("pageNum",currentPage);
        obj.put("tableName",tableName);
        Req.setData(obj);
        observable= RetrofitManager.builder().getService().myFollowList(Req);
        cb= data -> {
            List<MyFocusOA> mData=parseToList(data,MyFocusOA.class);
            if(ValidateUtil.isListValid(mData)){
                // Clearing only on page one lets refresh and search replace the list while
                // load-more appends to it.
                if(currentPage==1){
                    listFocus.clear();
                }
                listFocus.addAll(mData);
                adapter.setNewData(listFocus);
                currentPage++;
            }else{
                // An empty first page means nothing matches, while an empty later page only stops
                // further load-more.
                if(currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else{
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Must come after observable and cb are set, since both are read by the inherited request
        // call.
        startRequest(true);
    }

    private void initView() {
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // Needs refreshLayout, so initRefreshLayout has to run before this.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch= (EditText) findViewById(R.id.et_search);
        etSearch.setHint("请输入事务名称搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initRefreshLayout() {
        refreshLayout = ((SmartRefreshLayout) findViewById(R.id.refreshLayout));

        ClassicsHeader header=new ClassicsHeader(context);
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setPrimaryColorsId(R.color.white,R.color.blue);
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            // Re-enables load-more, which an earlier empty page may have switched off.
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getList();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Continues from the page left by the last non-empty load.
            getList();
        });
    }

    @SuppressWarnings("unchecked")
    private void initRecyclerView() {
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new MyFocusOAAdapter(this,R.layout.item_my_focus_oa, listFocus);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            MyFocusOA bean=listFocus.get(position);
            switch (view.getId()){
                case R.id.btn_not_focus:
                    setNotFocus(bean.getContent_id());
                    break;
                case R.id.btn_view:
                    viewContent(bean);
                    break;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Fetches the item by its content id, turns the response data into an OAResult by a JSON round
     * trip, and opens it with the item's table name.
     */
    private void viewContent(MyFocusOA bean){
        JSONObject obj=new JSONObject();
        obj.put("id", bean.getContent_id());
        Req.setData(obj);
        observable= RetrofitManager.builder().getService().editTaskContent(Req);
        cb= dcRsp -> {
            String json= JSON.toJSONString(dcRsp.getData());
            OAResult result= JSONArray.parseObject(json,OAResult.class);
            OAHelper.viewContentWithResultJson(context,bean.getTable_name(),result);
        };

        startRequest(true);
    }

    /**
     * Once the server accepts the unfollow, the list is reloaded from page one so the removed row
     * disappears.
     */
    private void setNotFocus(int contentId){
        JSONObject obj=new JSONObject();
        obj.put("contentId",contentId);
        Req.setData(obj);
        observable= RetrofitManager.builder().getService().unfollow(Req);
        cb= dcRsp -> {
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getList();
        };

        startRequest(true);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_clear:
                // Only empties the box; the active filter stays in tableName until search is
                // tapped again.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                tableName=etSearch.getText().toString();
                currentPage=1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
        }
    }
}
