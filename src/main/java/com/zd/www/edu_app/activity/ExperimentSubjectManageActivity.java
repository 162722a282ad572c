/*
 * Shows a paged, searchable list of experiment subjects and lets the user add, edit or delete one,
 * or open the device management screen for it. Every server call follows one pattern: put a JSON
 * body into the inherited Req, set observable to the service call and cb to the success callback,
 * then call startRequest. The rows live in listAll, which the adapter shares. currentPage holds
 * the next page to fetch, and it is reset to 1 after a search or a successful change so that
 * getList replaces the list instead of adding to it. One bottom popup serves both add (no row) and
 * edit, and its type picker stores the chosen type id in the tag of the type view.
 */
package com.zd.www.edu_app.activity;

import android.content.Context;
import android.content.Intent;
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
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.ExperimentSubjectListAdapter;
import com.zd.www.edu_app.adapter.TodoTaskAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.ExperimentSubjectListResult;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterTextPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验课题管理
 */
public class ExperimentSubjectManageActivity extends BaseActivity {

    private ImageView ivSearch;
    private EditText etSearch;
    private TextView tvSearch;

    private RecyclerView mRecyclerView;
    private TodoTaskAdapter queryTaskAdapter;
    private ExperimentSubjectListAdapter adapter;

    private ArrayList<OaHandle> listTask = new ArrayList<>();

    /**
     * Page number of the next request. It starts at 1 and goes up by one only after a page comes
     * back with rows.
     */
    private int currentPage = 1;
    /**
     * Name filter sent with every list request. It changes only when the search text is pressed,
     * so clearing the field alone does not reload the list.
     */
    private String searchName = "";
    private int typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_subject_manage);
        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void initView() {
        setTitle("实验课题管理");

        Button btnAdd = findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);

        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // This has to run after initRefreshLayout, because it wraps the layout of refreshLayout.
        // The adapter is also built here before initData runs, which the list callback needs.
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
     * Requests page currentPage with 10 rows. On page 1 the callback replaces listAll; on later
     * pages it appends. For example, the first load fills 10 rows and sets currentPage to 2, then
     * a load-more that returns nothing shows "no more data" and stops loading.
     */
    private void getList() {
        JSONObject jo = new JSONObject();
        jo.put("pageSize", 10);
        jo.put("pageNumber", currentPage);
        jo.put("search_name", searchName);
        jo.put("type_id", typeId);

        // Req is shared with every other request, so its data has to be set right before the
        // observable and the callback.
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getExperimentSubjectList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                ExperimentSubjectListResult result = JSON.parseObject(json, ExperimentSubjectListResult.class);
                List<ExperimentSubjectListResult.RowsBean> list = result.getRows();
                // If the result has no rows, currentPage is not advanced, so the same page is
                // asked for again next time.
                if (ValidateUtil.isListValid(list)) {
                    // Clears only on the first page, which happens on the first load or after a
                    // reset. A later page is appended to the rows already shown.
                    if (currentPage == 1)
                        listAll.clear();
                    listAll.addAll(list);

                    adapter.setNewData(listAll);
                    currentPage++;
                } else {
                    // An empty first page shows the empty layout. An empty later page means the
                    // list has ended, so load-more is turned off.
                    if (currentPage == 1)
                        statusLayoutManager.showEmptyLayout();
                    else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        // The flag is false only when loading the first page. Load-more, add, update, delete and
        // the type list all pass true.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Only load-more is enabled. Reloading from the start happens through search or after a
        // change, never by pulling down.
        refreshLayout.setEnableRefresh(false);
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
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same listAll instance that getList fills, and setNewData passes
        // that same list back to it.
        adapter = new ExperimentSubjectListAdapter(context, R.layout.item_experiment_subject_manage, listAll);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows are read from listAll by adapter position, so listAll must stay in step
                // with what the adapter shows.
                ExperimentSubjectListResult.RowsBean data = listAll.get(position);

                switch (view.getId()) {
                    case R.id.tv_intro:
                        if (ValidateUtil.isStringValid(data.getNote()))
                            new XPopup.Builder(context).asCustom(new CenterTextPopup(context, data.getName() + "简介", data.getNote())).show();
                        break;
                    case R.id.btn_update:
                        showUpdatePopup(data);
                        break;
                    case R.id.btn_delete:
                        // The delete is sent only after the user confirms in the dialog.
                        // Cancelling does nothing.
                        UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定刪除？", "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                delete(data.getId());
                            }
                        });
                        break;
                    case R.id.btn_device:
                        // The device screen receives the subject id and its area id as extras.
                        Intent intent = new Intent(context, ExperimentDeviceManageActivityNew.class);
                        intent.putExtra("experimentId", data.getId());
                        intent.putExtra("areaId",  data.getArea_id());
                        startActivity(intent);
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void showUpdatePopup(ExperimentSubjectListResult.RowsBean data) {
        new XPopup.Builder(context).asCustom(new ExperimentSubjectUpdatePopup(context, data)).show();
    }

    /**
     * Sends a new subject. The type id comes in as the string stored in the tag of the type view.
     * On success it resets paging and reloads page 1, so the new row shows up.
     */
    private void add(String name, String typeId, String typeName, String intro) {
        JSONObject jo = new JSONObject();
        jo.put("name", name);
        jo.put("type_id", typeId);
        jo.put("type_name", typeName);
        jo.put("note", intro);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().saveExperimentSubject(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "新增成功");
                // These three steps make getList load from the start and turn load-more back on,
                // in case an earlier page had switched it off.
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            }
        };
        startRequest(true);
    }

    /**
     * Same as add, but it also sends the existing id and area_id so the server updates that row
     * instead of creating a new one.
     */
    private void update(int id, int areaId, String name, String typeId, String typeName, String intro) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("area_id", areaId);
        jo.put("name", name);
        jo.put("type_id", typeId);
        jo.put("type_name", typeName);
        jo.put("note", intro);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().updateExperimentSubject(Req);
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
     * Deletes by id, then reloads from page 1 in the same way as add and update.
     */
    private void delete(int id) {
        JSONObject jo = new JSONObject();
        jo.put("id", id);

        Req.setData(jo);
        observable = RetrofitManager.builder().getService().deleteExperimentSubject(Req);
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
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Takes the current text as the new filter and restarts paging from page 1.
                searchName = etSearch.getText().toString();
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.btn_add:
                // Passing null opens the popup in add mode.
                showUpdatePopup(null);
                break;
        }
    }

    /**
     * Fetches the experiment types and shows them in a bottom list. On selection it writes the
     * type name and id into tv, and the submit step of the popup later reads them back.
     */
    private void getTypeList(TextView tv) {
        observable = RetrofitManager.builder().getService().getExperimentTypeFilter(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<ExperimentType4Select> list = JSON.parseArray(json, ExperimentType4Select.class);
                if (ValidateUtil.isListValid(list)) {
                    // The list index of a chosen label matches the index in list, and that index
                    // is used to look up the id.
                    String[] arr = DataHandleUtil.list2StringArray(list);
                    new XPopup.Builder(context)
                            .asBottomList("请选择实验课题类型", arr, new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    if (tv != null) {
                                        tv.setText(text);
                                        // The id is stored as a string tag, which is why the
                                        // submit step reads it with toString.
                                        tv.setTag(list.get(position).getId() + "");
                                    }
                                }
                            })
                            .show();

                } else {
                    UiUtils.showInfo(context, "查无相关实验类型");
                }
            }
        };
        startRequest(true);
    }

    /**
     * The rows backing the adapter. The list object itself is never replaced; it is only cleared
     * and refilled.
     */
    List<ExperimentSubjectListResult.RowsBean> listAll = new ArrayList<>();

    /**
     * This is an inner class, not a static one, so it can call add, update and getTypeList of the
     * activity. When data is null the popup adds a subject; otherwise it edits that row.
     */
    public class ExperimentSubjectUpdatePopup extends BottomPopupView {

        private Context context;

        ExperimentSubjectListResult.RowsBean data;

        public ExperimentSubjectUpdatePopup(@NonNull Context context, ExperimentSubjectListResult.RowsBean data) {
            super(context);
            this.context = context;
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_experiment_subject_update;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            EditText etName = findViewById(R.id.et_name);
            TextView tvType = findViewById(R.id.tv_type);
            EditText etIntro = findViewById(R.id.et_intro);

            // In edit mode the name, type label, type id tag and intro are filled in from the row,
            // so the user can submit without choosing the type again.
            if (data == null)
                tvTitle.setText("新增实验课题");
            else {
                tvTitle.setText("修改实验课题");
                etName.setText(data.getName());
                tvType.setText(data.getType_name());
                tvType.setTag(data.getType_id() + "");
                etIntro.setText(data.getNote());
            }


            // Each tap fetches the type list again from the server before showing the picker.
            tvType.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    getTypeList(tvType);
                }
            });

            Button btnSubmit = findViewById(R.id.btn_submit);
            btnSubmit.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is sent unless the name and the type label are both filled in.
                    CheckResult result = check();
                    if (result.isOK()) {

                        String name = etName.getText().toString();
                        String typeName = tvType.getText().toString();
                        // Reads the type id from the tag. It is set either by the edit prefill or
                        // by a pick in the type list.
                        String typeId = tvType.getTag().toString();
                        String intro = etIntro.getText().toString();

                        if (data == null)
                            add(name, typeId, typeName, intro);
                        else
                            update(data.getId(), data.getArea_id(), name, typeId, typeName, intro);

                        // The popup closes as soon as the request has started, without waiting for
                        // the result. A success message and a reload follow when the request
                        // succeeds.
                        dismiss();
                    } else {
                        UiUtils.showInfo(context, result.getMsg());
                    }
                }

                // Checks the name first and then the type, and returns the message for the first
                // empty field.
                private CheckResult check() {
                    CheckResult result = new CheckResult();
                    if (TextUtils.isEmpty(etName.getText())) {
                        result.setOK(false);
                        result.setMsg("请先填写实验课题名称");
                        return result;
                    } else if (TextUtils.isEmpty(tvType.getText())) {
                        result.setOK(false);
                        result.setMsg("请先选择实验课题类型");
                        return result;
                    }
                    result.setOK(true);
                    return result;
                }
            });

            Button btnDismiss = findViewById(R.id.btn_dismiss);
            btnDismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }
}
