/*
 * Manages the user's own schedule entries as a paged, searchable list with edit and delete
 * actions. On start it fetches the schedule type and repeat type options, passes them to the
 * adapter, and only then loads the first page. Every request stores its call in the shared
 * observable, its handler in cb and its payload in Req, then calls startRequest. Search, type
 * filter, delete and a returning editor all reset currentPage to 1 and re-enable load-more before
 * reloading. Later pages are appended through the refresh layout's load-more callback.
 */
package com.zd.www.edu_app.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ManageMyScheduleAdapter;
import com.zd.www.edu_app.bean.AddScheduleParams;
import com.zd.www.edu_app.bean.ManageMyScheduleResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 管理日程
 */
public class ManageMyScheduleActivity extends BaseActivity{
    private EditText etSearch;
    private TextView tvType;
    /**
     * Backing list handed to the adapter at construction; rows are appended here, and clicks index
     * into it by position.
     */
    private List<ManageMyScheduleResult.RowsBean> listSchedule = new ArrayList<>();
    private ManageMyScheduleAdapter adapter;

    /**
     * Next page to request. It starts at 1 and is increased only after a non-empty page arrives.
     */
    private int currentPage = 1;
    private String searchName = "";
    /**
     * Type filter options; once loaded, index 0 is a "全部" entry whose value is null.
     */
    private List<TextValue1> listScheduleType = new ArrayList<>();
    private List<TextValue1> listRepeatType;
    /**
     * Group filter sent as searchGroup; null means no type filter, which is what the "全部" entry
     * selects.
     */
    private Integer searchGroup = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_manage_my_schedule);
        setRightIcon(R.mipmap.ic_add_white);

        initView();
        initData();
    }

    private void initData() {
        getParams_2();
    }

    /**
     * The first list load is started from this callback, so the adapter already has both option
     * lists when the first rows arrive.
     */
    private void getParams_2() {
        observable = RetrofitManager.builder().getService().getAttr(Req);
        cb = rsp -> {
            AddScheduleParams addScheduleParams = JSON.parseObject(JSON.toJSONString(rsp.getData()), AddScheduleParams.class);
            listScheduleType = addScheduleParams.getGroupEnum();
            if(ValidateUtil.isListValid(listScheduleType)){
                // The "全部" option is added only when the server returned at least one type, so an
                // empty response leaves the list empty and the selector shows "查无数据".
                listScheduleType.add(0, new TextValue1("全部", null));
            }
            listRepeatType = addScheduleParams.getTypeEnum();
            adapter.setListRepeatType(listRepeatType);
            adapter.setListScheduleType(listScheduleType);

            getList();
        };

        startRequest(true);
    }

    private void initView() {
        setTitle("管理我的日程");
        tvType = findViewById(R.id.tv_type);
        tvType.setOnClickListener(this);

        initSearchView();
        initRefreshLayout();
        initRecyclerView();

        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入关键词进行搜索");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Requests page currentPage at 15 rows. For example, a full first page fills the list and
     * moves currentPage to 2, and the next load-more asks for page 2.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 15);
        jo.put("pageNumber", currentPage);
        jo.put("searchName", searchName);
        jo.put("searchGroup", searchGroup);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().settingList4Schedule(Req);
        cb = rsp -> {
          List<ManageMyScheduleResult.RowsBean> listResult = JSON.parseObject(JSON.toJSONString(rsp.getData()), ManageMyScheduleResult.class).getRows();
          if(ValidateUtil.isListValid(listResult)){
              // Only page 1 replaces the existing rows; later pages are appended.
              if(currentPage == 1){
                  listSchedule.clear();
              }
              listSchedule.addAll(listResult);
              adapter.setNewData(listSchedule);

              currentPage++;
          }else{
              // An empty page 1 shows the empty layout. An empty later page means the end was
              // reached, so load-more is switched off until a reset calls setNoMoreData(false).
              if(currentPage == 1){
                  statusLayoutManager.showEmptyLayout();
              }else{
                  UiUtils.showInfo(context, "暂无更多日程");
                  refreshLayout.setNoMoreData(true);
              }
          }
        };
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; load-more is the only gesture, and resets go through the
        // explicit page-1 reloads.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ManageMyScheduleAdapter(this, R.layout.item_manage_my_schedule, listSchedule);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ManageMyScheduleResult.RowsBean data = listSchedule.get(position);
            switch (view.getId()){
                case R.id.btn_edit:
                    goEditSchedule(data);
                    break;
                case R.id.btn_delete:
                    // Deletion runs only after the user confirms in the dialog.
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该日程？", "确定", view1 -> {
                        deleteSchedule(data.getId());
                    });
                    break;
                default:
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void deleteSchedule(String itemId) {
        JSONObject jo = new JSONObject();
        // The single row id is sent under the key "ids".
        jo.put("ids", itemId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().deleteSchedule(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");

            // After a delete the list restarts from page 1 so the removed row disappears and
            // paging starts over.
            currentPage = 1;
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
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // The search term is read only when search is tapped; clearing the field alone
                // does not change searchName.
                searchName = etSearch.getText().toString();

                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();

                break;

            case R.id.tv_type:
                if(ValidateUtil.isListValid(listScheduleType)){
                    String[] strings = DataHandleUtil.list2StringArray(listScheduleType);
                    // Preselects the option matching the text currently shown in tvType.
                    int checkedPosition = SelectorUtil.getCheckedPosition(tvType.getText().toString(), strings);
                    SelectorUtil.showSingleSelector(context, "请选择讨日程类型", strings, null, checkedPosition, false, (position, text) -> {
                        tvType.setText(text);
                        // The chosen position maps straight into listScheduleType, so the "全部" row
                        // at index 0 yields a null searchGroup.
                        searchGroup = listScheduleType.get(position).getValue();

                        currentPage = 1;
                        refreshLayout.setNoMoreData(false);
                        getList();
                    });
                }else{
                    UiUtils.showKnowPopup(context, "查无数据");
                }
                break;

            case R.id.iv_right:
                // With no row, the editor opens without an "id" extra, for a new entry.
                goEditSchedule(null);
                break;
        }
    }

    private void goEditSchedule(ManageMyScheduleResult.RowsBean data) {
        Intent intent = new Intent(context, AddScheduleActivity.class);
        if(data != null){
            intent.putExtra("id", data.getId());
        }
        startActivityForResult(intent, 222);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so any child returning RESULT_OK triggers a page-1
        // reload.
        switch (resultCode){
            case RESULT_OK:
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();

                break;
        }
    }
}
