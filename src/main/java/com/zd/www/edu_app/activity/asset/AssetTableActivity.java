/*
 * Shows either the user's received assets (type 0) or their purchase requests (type 1) in a table
 * with locked headers. Rows are fetched 50 per page, with a status filter and keyword search.
 * getList builds the request from the shared currentPage, status and searchText. The matching
 * handler appends the page to its list, rebuilds the table from the whole list and advances
 * currentPage. Changing the filter or searching goes through refreshList, which resets paging
 * before fetching again.
 */
package com.zd.www.edu_app.activity.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.MyBuyAsset;
import com.zd.www.edu_app.bean.MyReceiveAsset;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * type:
 * 0我领用的物资
 * 1我的请购单
 */
public class AssetTableActivity extends BaseActivity {

    /**
     * Read once from the intent extra, defaulting to 0; any value other than 0 is handled as the
     * purchase-request list.
     */
    private int type;
    //表格容器
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private EditText etSearch;
    private int currentPage = 1;
    private List<IdNameBean> statusList = new ArrayList<>();
    /**
     * The status choices for type 1 come from AssetUseActivity's static list, so they exist only
     * if that list has been filled.
     */
    private List<TextValue1> oaStatusList;
    /**
     * Null means no filter; the first entry of statusList carries a null id for that case.
     */
    private Integer status;
    private String searchText;
    /**
     * Remembers the last chosen index so the selector reopens on it.
     */
    private int statusPosition;
    /**
     * Rows gathered across all pages; the table is rebuilt from the full list each time, not just
     * from the new page.
     */
    List<MyReceiveAsset> listMyReceive = new ArrayList<>();
    List<MyBuyAsset> listMyBuy = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_table);

        type = getIntent().getIntExtra("type",0);
        //我领用的物资 我的请购单
        statusList.add(new IdNameBean(null,"全部"));
        statusList.add(new IdNameBean(1,"待确认"));
        statusList.add(new IdNameBean(2,"已领用"));
        statusList.add(new IdNameBean(3,"已取消"));

        oaStatusList = AssetUseActivity.oaStatusList;
        setTitle(type == 0?"我领用的物资":"我的请购单");
        initView();
        getList();
    }

    private void initView(){
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        llTableContainer = (LinearLayout)findViewById(R.id.ll_table_container);
        Button btnStatus = findViewById(R.id.btn);
        btnStatus.setText(type == 0?"选择状态":"选择办理状态");
        btnStatus.setOnClickListener(this);
        initStatusLayout(llTableContainer);
    }

    /**
     * 获取列表数据 我领用的物资 我的请购单
     */
    private void getList(){
        JSONObject data = new JSONObject();
        // The page number starts at 1, and only the handlers advance it, after a non-empty page.
        data.put("pageNum",currentPage);
        data.put("pageSize",50);
        // The two endpoints use different keys for the same filter and search values, so each set
        // of keys must stay with its endpoint.
        if(type == 0){
            data.put("auditStatus",status);
            //注意key
            data.put("name",searchText);
        }else{
            data.put("oaStatus",status);
            //注意key
            data.put("search_text",searchText);
        }
        Req.setData(data);
        observable = type == 0 ? RetrofitManager.builder().getService().myReceiveList(Req):
                RetrofitManager.builder().getService().myBuyApplyList(Req);
        cb = rsp -> {
            if(type == 0){
                handleMyReceive(rsp);
            }else{
                handleMyBuy(rsp);
            }
        };
        // Passes true only when loading a page after the first.
        startRequest(currentPage != 1);
    }

    private void handleMyBuy(DcRsp rsp){
        List<MyBuyAsset> list = JSONUtils.toList4Rows(rsp,MyBuyAsset.class);
        // A non-empty page is appended, after clearing the list on page 1. The whole table is then
        // rebuilt with a load-more callback that fetches the next page.
        if (ValidateUtil.isListValid(list)) {
            if(currentPage == 1){
                listMyBuy.clear();
            }
            listMyBuy.addAll(list);
            tableView = TableUtils.initTableViewWithClickAndLoadMore(context,llTableContainer
                    ,TableUtils.generateMyBuyTableData(listMyBuy),(row) -> {
                        UiUtils.showConfirmPopup(context,"是否查看申购单详情？",() -> {
                            OAHelper.viewContentById(context,"物品采购申请单",listMyBuy.get(row).getId());
                        });
                    },() -> {
                        getList();
                    });
            currentPage++;
        } else {
            // An empty first page shows the empty layout. An empty later page marks the table as
            // having no more data, and tableView exists at that point because an earlier page
            // built it.
            if(currentPage == 1){
                statusLayoutManager.showEmptyLayout();
            }else{
                tableView.getTableScrollView().setNoMore(true);
            }
        }
    }

    /**
     * Same flow as handleMyBuy, for the received-assets list; its rows have no click action.
     */
    private void handleMyReceive(DcRsp rsp){
        List<MyReceiveAsset> list = JSONUtils.toList4Rows(rsp,MyReceiveAsset.class);
        if (ValidateUtil.isListValid(list)) {
            if(currentPage == 1){
                listMyReceive.clear();
            }
            listMyReceive.addAll(list);
            tableView = TableUtils.initTableViewWithClickAndLoadMore(context,llTableContainer,
                    TableUtils.generateMyReceiveTableData(listMyReceive),(row) -> {
                        //行点击：无跳转
                    },() -> {
                        getList();
                    });
            currentPage++;
        } else {
            if(currentPage == 1){
                statusLayoutManager.showEmptyLayout();
            }else{
                tableView.getTableScrollView().setNoMore(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()){
            case R.id.btn:
                selectStatus();
                break;
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchText = etSearch.getText().toString();
                refreshList();
                break;
        }
    }

    /**
     * 选择状态
     */
    private void selectStatus(){
        // Picks the option list that matches type; an empty or missing list shows an info message
        // instead of a selector.
        List list = type == 0?statusList:oaStatusList;
        if (ValidateUtil.isListValid(list)) {
            String[] statusStrs = DataHandleUtil.list2StringArray(type == 0?statusList:oaStatusList);
            SelectorUtil.showSingleSelector(context,"请选择" + (type == 0?"状态":"办理状态")
                    ,statusStrs,null,statusPosition,true,(pos,text) -> {
                        statusPosition = pos;
                        // Type 0 stores the bean id and type 1 stores the option value, then the
                        // list reloads from page 1.
                        status = type == 0?statusList.get(pos).getId():oaStatusList.get(pos).getValue();
                        refreshList();
                    });
        } else {
            UiUtils.showInfo(context,"查无数据");
        }
    }

    /**
     * 刷新列表
     */
    private void refreshList(){
        // Going back to page 1 makes the next handler clear the gathered list; clearing the
        // no-more flag lets later pages load again.
        currentPage = 1;
        if(tableView != null){
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }
}
