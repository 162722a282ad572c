/*
 * Shows the server's experiment types as a paged list with a search box, and lets the user add,
 * edit or delete a type. Every request fills the inherited Req, observable and cb fields and then
 * calls startRequest, so each method must finish setting all three before starting. getList
 * appends one page per call and moves currentPage forward. Each successful add, update or delete
 * resets paging to page 1 and reloads. One bottom popup serves both adding (null row) and editing
 * (existing row).
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExperimentTypeListAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExperimentSubjectTypeListResult;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验类型管理
 */

public class ExperimentTypeManageActivity extends BaseActivity {

    private ArrayList<OaHandle> listTask = new ArrayList<>();
    /**
     * Next page number to request. It starts at 1 and only moves forward after a non-empty page
     * arrives, so a value of 1 means the next response replaces the whole list.
     */
    private int currentPage = 1;
    /**
     * Keyword sent as search_name. It changes only when search is tapped, so text typed but not
     * submitted does not affect load-more requests.
     */
    private String searchName = "";

    private EditText etSearch;
    private ImageView ivSearch;
    private TextView tvSearch;

    private RecyclerView mRecyclerView;
    private ExperimentTypeListAdapter adapter;
    /**
     * Backing list shared with the adapter. Pages are appended here, and it is cleared when page 1
     * comes back.
     */
    List<ExperimentSubjectTypeListResult.RowsBean> listType = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_type_manage);

        // initView must run first because the getList callback uses the adapter, refreshLayout and
        // statusLayoutManager that it sets up.
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        setTitle("实验类型管理");
        setRightText("新增类型");
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // Built on the refresh layout's view, so it must come after initRefreshLayout. It supplies
        // the empty layout shown when page 1 has no rows.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        ivSearch = findViewById(R.id.iv_clear);
        tvSearch = findViewById(R.id.tv_search);
        ivSearch.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
    }

    /**
     * Requests the page numbered currentPage, ten rows per page, filtered by searchName. The
     * callback either merges the rows into listType or handles the end of the data.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        jo.put("search_name", searchName);
        Req.setData(jo);
        observable = RetrofitManager.builder()
                .getService()
                .getExperimentSubjectTypeList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentSubjectTypeListResult result = JSON.parseObject(json, ExperimentSubjectTypeListResult.class);
                List<ExperimentSubjectTypeListResult.RowsBean> list = result.getRows();
                if(ValidateUtil.isListValid(list)){
                    // Example: page 1 returns 10 rows, so the list is cleared, the 10 rows are
                    // added and currentPage becomes 2. The next load-more then asks for page 2 and
                    // appends to those rows.
                    if(currentPage == 1){
                        listType.clear();
                    }
                    listType.addAll(list);
                    // Hands the adapter the same listType object it already holds, so the adapter
                    // redraws with the merged rows.
                    adapter.setNewData(listType);
                    currentPage++;
                } else{
                    // On an empty page currentPage does not advance. On page 1 the empty layout is
                    // shown; on later pages load-more is switched off until something resets it.
                    if(currentPage == 1){
                        statusLayoutManager.showEmptyLayout();
                    }else{
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        // The flag is false only when the first page is requested; the write methods always pass
        // true.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // With pull-down disabled, load-more is the only gesture that calls getList. Reloads from
        // page 1 come only from search or after a write.
        refreshLayout.setEnableRefresh(false);//禁用下拉刷新
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getList();
            }
        });
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        adapter = new ExperimentTypeListAdapter(context,
                R.layout.item_experiment_type_manage, listType);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position indexes listType directly, because that list is the adapter's data.
                ExperimentSubjectTypeListResult.RowsBean data = listType.get(position);
                switch (view.getId()) {
                    case R.id.btn_delete:
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(),
                                "提示", "确定刪除？", "确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The request is sent only after the user confirms the
                                        // dialog.
                                        delete(data.getId());
                                    }
                                });
                        break;
                    case R.id.btn_update:
                        // Passing the row opens the popup in edit mode, prefilled with its name
                        // and note.
                        showUpdatePopup(data);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * A null row opens the popup in add mode.
     */
    private void showUpdatePopup(ExperimentSubjectTypeListResult.RowsBean data) {
        new XPopup.Builder(context).asCustom(new ExperimentSubjectUpdatePopup(context, data)).show();
    }

    /**
     * The intro text is sent under the key note, matching the field the popup reads back from each
     * row.
     */
    private void add(String name, String intro) {
        JSONObject jo = new JSONObject();
        jo.put("name", name);
        jo.put("note", intro);
        Req.setData(jo);
        observable = RetrofitManager.builder()
                .getService()
                .saveExperimentType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "新增成功");
                // Going back to page 1 and clearing the no-more-data flag makes getList replace
                // the list, so the new row appears even after load-more had reached the end.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * areaId is taken unchanged from the edited row; the popup only lets the user change name and
     * note.
     */
    private void update(int id, int areaId, String name, String intro) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("area_id", areaId);
        jo.put("name", name);
        jo.put("note", intro);
        Req.setData(jo);
        observable = RetrofitManager.builder()
                .getService()
                .updateExperimentType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "修改成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * On success the list reloads from page 1 instead of removing the row locally.
     */
    private void delete(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);
        observable = RetrofitManager.builder()
                .getService()
                .deleteExperimentType(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "删除成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            }
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the cases below cover this screen's views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                // Clearing only empties the box; searchName stays as it was until search is tapped
                // again.
                etSearch.setText("");
                break;
            case R.id.tv_right:
                // The right-hand title text opens the popup in add mode.
                showUpdatePopup(null);
                break;
            case R.id.tv_search:
                // Example: typing abc and tapping search sets searchName to abc and reloads from
                // page 1 with the end-of-data flag cleared.
                searchName = etSearch.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
        }
    }

    private void showMoreMenu() {
        List<String> listTitle = new ArrayList<>();
        listTitle.add("实验类型管理");
        listTitle.add("实验记录");
        List<Integer> listIcon = new ArrayList<>();
        listIcon.add(R.mipmap.ic_menu_experiment_type_manage);
        listIcon.add(R.mipmap.ic_menu_experiment_record);
        String[] arr = DataHandleUtil.stringList2StringArray(listTitle);
        int[] arrIcon = DataHandleUtil.intList2IntArray(listIcon);
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(arr, arrIcon,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                            }
                        })
                .show();
    }

    /**
     * Declared as an inner class so that submit can call add and update on the enclosing activity.
     */
    public class ExperimentSubjectUpdatePopup extends BottomPopupView {

        private Context context;
        ExperimentSubjectTypeListResult.RowsBean data;

        public ExperimentSubjectUpdatePopup(@NonNull Context context, ExperimentSubjectTypeListResult.RowsBean data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_type_update;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            EditText etName = findViewById(R.id.et_name);
            EditText etIntro = findViewById(R.id.et_intro);
            // A null row means add mode, so the title changes and the fields stay empty.
            if (data == null) {
                tvTitle.setText("新增实验类型");
            } else {
                tvTitle.setText("修改实验类型");
                etName.setText(data.getName());
                etIntro.setText(data.getNote());
            }

            Button btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Input is validated before any request is built; on failure the popup stays
                    // open and shows the message.
                    CheckResult result = check();
                    if (result.isOK()) {
                        String name = etName.getText().toString();
                        String intro = etIntro.getText().toString();
                        if (data == null) {
                            // The enclosing activity is named explicitly so the call reaches its
                            // add method.
                            ExperimentTypeManageActivity.this.add(name, intro);
                        } else {
                            ExperimentTypeManageActivity.this.update(data.getId(), data.getArea_id(), name, intro);
                        }
                        // The popup closes as soon as the request is started, without waiting for
                        // the server's answer.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, result.getMsg());
                    }
                }

                // Only the name is required; an empty intro is sent as an empty string.
                private CheckResult check() {
                    CheckResult result = new CheckResult();
                    if (TextUtils.isEmpty(etName.getText())) {
                        result.setOK(false);
                        result.setMsg("请先填写实验类型");
                        return result;
                    }
                    result.setOK(true);
                    return result;
                }
            });

            Button btnDismiss = findViewById(R.id.btn_dismiss);
            btnDismiss.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        @Override
        protected int getMaxHeight() {
            // Caps the popup at 70 percent of the window height; for example, a 2000 px window
            // gives at most 1400 px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.7f);
        }
    }
}
