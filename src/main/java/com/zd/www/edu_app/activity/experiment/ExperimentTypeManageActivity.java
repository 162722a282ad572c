/*
 * Shows a paged list of experiment types that can be searched by name, and lets the user add, edit
 * or delete a type through a bottom popup. Every server call uses the same steps inherited from
 * BaseActivity: put the JSON body into the shared Req, assign observable and the callback cb, then
 * call startRequest. These steps must run in that order, and each request's setup overwrites the
 * previous one's. The list, the adapter and the paging counter are shared by getList and
 * refreshList, and each successful add, update or delete reloads through refreshList.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ExperimentTypeListAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.ExperimentSubjectTypeListResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class ExperimentTypeManageActivity extends BaseActivity {
    /**
     * Search box; its text is read into searchName only when the search button is tapped.
     */
    private EditText etSearch;

    private ExperimentTypeListAdapter adapter;

    /**
     * Next page to request, counting from 1; getList increments it after each non-empty page and
     * refreshList resets it to 1.
     */
    private int currentPage = 1;

    /**
     * Name filter sent as search_name; it changes only when search is tapped, so text typed but
     * not submitted does not affect load-more requests.
     */
    private String searchName = "";
    /**
     * Backing list handed to the adapter, so item click positions index straight into it.
     */
    private List<ExperimentSubjectTypeListResult.RowsBean> listType = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_type_manage);
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        setTitle("实验类型管理");
        setRightIcon(R.mipmap.ic_add_white);

        initSearchView();
        initRefreshLayout();
        initRecyclerView();

        // Needs refreshLayout, which initRefreshLayout assigned above; the adapter must also exist
        // before initData runs, because getList's callback calls adapter.setNewData.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * Requests page currentPage with 20 rows per page and the current searchName. A non-empty page
     * is added to listType and advances currentPage; for example, after pages 1 and 2 each return
     * 20 rows, listType holds 40 and currentPage is 3. An empty first page shows the empty layout,
     * while an empty later page reports no more data and stops load-more until refreshList clears
     * that flag.
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageSize", 20);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("search_name", searchName);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getExperimentSubjectTypeList(Req);        cb = rsp -> {
            // The response data is serialized back to JSON and parsed into the typed result to
            // reach its rows.
            List<ExperimentSubjectTypeListResult.RowsBean> list = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentSubjectTypeListResult.class).getRows();
            if (ValidateUtil.isListValid(list)) {
                // the first page replaces the list, later pages append to it
                if (currentPage == 1) {
                    listType.clear();
                }
                listType.addAll(list);
                adapter.setNewData(listType);
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // The flag passed is false only for the first page.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; only load-more is enabled, and each load-more fetches the next
        // page through getList.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));


        adapter = new ExperimentTypeListAdapter(context, R.layout.item_experiment_type_manage, listType);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Edit opens the popup filled from the tapped row; delete asks for confirmation first and
        // sends only the row id.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            ExperimentSubjectTypeListResult.RowsBean bean = listType.get(position);
            switch (view.getId()) {
                case R.id.btn_update:
                    UiUtils.showCustomPopup(context, new ExperimentSubjectUpdatePopup(context, bean));
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除？", () -> {
                        delete(bean.getId());
                    });
                    break;
            }

        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Bottom popup shared by add and edit; on submit it validates the name, sends add or update,
     * and dismisses at once without waiting for the request to finish.
     */
    public class ExperimentSubjectUpdatePopup extends BottomPopupView {
        private Context context;
        private ExperimentSubjectTypeListResult.RowsBean data;


        public ExperimentSubjectUpdatePopup(Context context, ExperimentSubjectTypeListResult.RowsBean data) {
            super(context);
            this.context = context;
            this.data = data;
        }


        @Override
        protected void onCreate() {
            super.onCreate();
            TextView textView = findViewById(R.id.tv_title);
            EditText etName = findViewById(R.id.et_name);
            EditText etIntro = findViewById(R.id.et_intro);
            // no data means a new type is being added
            if (data == null) {
                textView.setText("新增实验类型");
            } else {
                textView.setText("修改实验类型");
                etName.setText(data.getName());
                etIntro.setText(data.getNote());
            }
            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckResult result = check();
                    if (result.isOK()) {
                        String name = etName.getText().toString();
                        String note = etIntro.getText().toString();
                        if (data == null) {
                            add(name, note);
                        } else {
                            // An edit keeps the row's own id and area_id; only name and note come
                            // from the form.
                            update(data.getId(), data.getArea_id(), name, note);
                        }
                        dismiss();
                    } else {
                        UiUtils.showInfo(ExperimentSubjectUpdatePopup.this.context, result.getMsg());
                    }
                }

                // Only the name is required; an empty note is sent as an empty string.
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
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_experiment_type;
        }
    }

    private void add(String name, String note) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("name", name);
        jsonObject.put("note", note);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().saveExperimentType(Req);        cb = rsp -> {
            UiUtils.showSuccess(context, "新增成功");
            refreshList();
        };
        startRequest(true);
    }

    private void update(int id, int areaId, String name, String note) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        jsonObject.put("area_id", areaId);
        jsonObject.put("name", name);
        jsonObject.put("note", note);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().updateExperimentType(Req);        cb = rsp -> {
            UiUtils.showSuccess(context, "修改成功");
            refreshList();
        };
        startRequest(true);
    }

    private void delete(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteExperimentType(Req);        cb = rsp -> {
            // Unlike add and update, delete checks the ok flag in the reply, and on failure it
            // shows the server message in a popup and leaves the list as it is.
            CommonResponseData data = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            if (data.isOk()) {
                UiUtils.showSuccess(context, "删除成功");
                refreshList();
            } else {
                UiUtils.showKnowPopup(context, "删除失败", data.getMsg());
            }
        };
        startRequest(true);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // This is the add icon set by setRightIcon in initView; passing null data opens the
            // popup in add mode.
            case R.id.iv_right:
                UiUtils.showCustomPopup(context, new ExperimentSubjectUpdatePopup(context, null));
                break;
            case R.id.iv_clear:
                // Clears only the box; searchName and the list stay as they are until search is
                // tapped again.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                searchName = etSearch.getText().toString();
                refreshList();
                break;
        }
    }

    /**
     * Restarts paging so that getList's first page replaces listType, and clears the no-more-data
     * flag left by an earlier empty page so load-more works again.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }
}
