/*
 * Lists experiment subjects page by page and lets the user filter them by campus area, type and
 * name, open a subject's devices, and add, edit or delete subjects through a bottom popup. Each
 * request method fills the shared Req data, assigns the inherited observable and cb fields and
 * then calls startRequest, so the response handler set last belongs to the request just started.
 * The list state lives in currentPage and listAll: filter changes, searches and successful writes
 * go through refreshList, which resets paging before reloading. Area and type option lists are
 * fetched on first use and cached for later selector openings.
 */
package com.zd.www.edu_app.activity.experiment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ExperimentSubjectListAdapter;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.ExperimentSubjectListResult;
import com.zd.www.edu_app.bean.ExperimentType4Select;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.CenterTextPopup;

import java.util.ArrayList;
import java.util.List;

public class ExperimentSubjectManageActivity extends BaseActivity {
    private EditText etSearch;
    /**
     * Page to request next; it starts at 1 and grows by one after each non-empty page.
     */
    private int currentPage = 1;
    private String searchName = "";

    private ExperimentSubjectListAdapter adapter;
    /**
     * Backing list shared with the adapter; item clicks index into it by adapter position.
     */
    private List<ExperimentSubjectListResult.RowsBean> listAll = new ArrayList<>();

    private List<IdNameBean> listArea;
    private List<IdNameBean> listExperimentType;

    /**
     * Filter ids sent with every list request; null means no filter, which is also what the
     * leading "全部" option selects.
     */
    private Integer multiAreaId, experimentType;
    /**
     * Index of the current choice in each cached option list, given to the selector as its
     * preselected row.
     */
    private int typePosition = 0, areaPosition = 0;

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
        setRightIcon(R.mipmap.ic_add_white);
        findViewById(R.id.btn_area).setOnClickListener(this);
        findViewById(R.id.btn_type).setOnClickListener(this);
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // Must follow initRefreshLayout, because refreshLayout is only assigned there.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    /**
     * 获取实验课题
     */
    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageSize", 20);
        data.put("pageNumber", currentPage);
        data.put("search_name", searchName);
        // Both filters can be null before any selection or after choosing "全部".
        data.put("type_id", experimentType);
        data.put("multi_area_id", multiAreaId);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().getExperimentSubjectList(Req);
        // On a non-empty page, page 1 replaces the list and later pages append. For example, page
        // 1 with 20 rows fills listAll and sets currentPage to 2, and the next load-more asks for
        // page 2. An empty page 1 shows the empty layout, while an empty later page tells the user
        // there is no more data and stops load-more.
        cb = rsp -> {
            ExperimentSubjectListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ExperimentSubjectListResult.class);
            List<ExperimentSubjectListResult.RowsBean> list = result.getRows();
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) listAll.clear();
                listAll.addAll(list);
                adapter.setNewData(listAll);
                currentPage++;
            } else {
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };

        // Passes true only for pages after the first, so the initial load and every refreshList
        // call pass false.
        startRequest(currentPage != 1);
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; reloading from page 1 happens only through refreshList.
        refreshLayout.setEnableRefresh(false);
        // Each load-more requests currentPage, which the previous successful page already
        // advanced.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ExperimentSubjectListAdapter(context, R.layout.item_experiment_subject_manage, listAll);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        // Row buttons are dispatched by view id; data is the row at the clicked position in
        // listAll.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExperimentSubjectListResult.RowsBean data = listAll.get(position);
            switch (view.getId()) {
                case R.id.btn_update:
                    UiUtils.showCustomPopup(context, new ExperimentSubjectUpdatePopup(context, data));
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除？", () -> delete(data.getId()));
                    break;
                case R.id.btn_device:
                    // The device screen receives the subject's id and area id as extras.
                    Intent intent4Device = new Intent(context, ExperimentDeviceManageActivityNew.class);
                    intent4Device.putExtra("experimentId", data.getId());
                    intent4Device.putExtra("areaId", data.getArea_id());
                    startActivity(intent4Device);
                    break;
                case R.id.tv_intro:
                    // The intro popup opens only when the subject has a non-empty note.
                    if (ValidateUtil.isStringValid(data.getNote()))
                        UiUtils.showCustomPopup(context, new CenterTextPopup(context, data.getName() + "简介", data.getNote()));
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 新增实验课题
     */
    private void add(String name, String typeId, String typeName, String note) {
        // No area id is sent when adding, unlike update.
        JSONObject data = new JSONObject();
        data.put("name", name);
        data.put("type_id", typeId);
        data.put("type_name", typeName);
        data.put("note", note);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().saveExperimentSubject(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "新增成功");
            // Reloads from page 1 so the new subject appears in the current filter view.
            refreshList();
        };

        startRequest(true);
    }

    /**
     * 修改实验课题
     */
    private void update(int id, int areaId, String name, String typeId, String typeName, String note) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        // The area id is copied unchanged from the edited row; the popup offers no way to change
        // it.
        data.put("area_id", areaId);
        data.put("name", name);
        data.put("type_id", typeId);
        data.put("type_name", typeName);
        data.put("note", note);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().updateExperimentSubject(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "修改成功");
            refreshList();
        };

        startRequest(true);
    }

    private void refreshList() {
        // Clears paging and the no-more-data flag before loading, so load-more works again after
        // an earlier page came back empty.
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    /**
     * 删除实验课题
     */
    private void delete(int id) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);

        observable = RetrofitManager.builder().getService().deleteExperimentSubject(Req);
        cb = rsp -> {
            // The list is rebuilt from page 1 rather than removing the row locally.
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_area:
                // The first click fetches the area list, which then opens the selector itself;
                // later clicks reuse the cached list.
                if (ValidateUtil.isListValid(listArea))
                    selectArea();
                else getAreaData();
                break;

            case R.id.btn_type:
                if (ValidateUtil.isListValid(listExperimentType))
                    selectExperimentType();
                else getExperimentType();
                break;

            case R.id.iv_clear:
                etSearch.setText("");
                break;

            case R.id.iv_right:
                // Passing null data opens the popup in add mode.
                UiUtils.showCustomPopup(context, new ExperimentSubjectUpdatePopup(context, null));
                break;

            case R.id.tv_search:
                // The search text is captured only when the search button is pressed; clearing the
                // field alone does not change the filter until the next search.
                searchName = etSearch.getText().toString();
                refreshList();
                break;
        }
    }

    // 获取校区数据
    private void getAreaData() {
        observable = RetrofitManager.builder().getService().setMultiAreas(Req);
        cb = rsp -> {
            listArea = JSONUtils.toList(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(listArea)) {
                // Inserting "全部" at index 0 shifts every real area by one, so selector positions
                // index straight into listArea.
                listArea.add(0, new IdNameBean(null, "全部"));
                selectArea();
            } else UiUtils.showInfo(context, "查无数据");
        };

        startRequest(true);
    }

    // 选择校区
    private void selectArea() {
        String[] list = DataHandleUtil.list2StringArray(listArea);
        // The current areaPosition is passed as the preselected row.
        SelectorUtil.showSingleSelector(context, "请选择校区", list, null,
                areaPosition, true, (integer, s) -> {
                    // Picking row 2, for example, stores position 2 and the id of listArea.get(2),
                    // then reloads from page 1 with that area filter.
                    areaPosition = integer;
                    multiAreaId = listArea.get(integer).getId();
                    refreshList();
                });
    }

    // 获取实验类型
    private void getExperimentType() {
        observable = RetrofitManager.builder().getService().selExperimentType(Req);
        cb = rsp -> {
            listExperimentType = JSONUtils.toList(rsp, IdNameBean.class);
            if (ValidateUtil.isListValid(listExperimentType)) {
                // As with areas, the "全部" entry with a null id sits at index 0 so that choosing it
                // clears the type filter.
                listExperimentType.add(0, new IdNameBean(null, "全部"));
                selectExperimentType();
            } else UiUtils.showInfo(context, "查无数据");
        };

        startRequest(true);
    }

    // 选择实验类型
    private void selectExperimentType() {
        String[] list = DataHandleUtil.list2StringArray(listExperimentType);
        SelectorUtil.showSingleSelector(context, "请选择实验类型", list, null,
                typePosition, true, (integer, s) -> {
                    typePosition = integer;
                    // The chosen type's id becomes the type_id filter, then the list reloads from
                    // page 1.
                    experimentType = listExperimentType.get(integer).getId();
                    refreshList();
                });
    }

    // 获取实验类型(筛选)
    private void getTypeList(TextView tv) {
        observable = RetrofitManager.builder().getService().getExperimentTypeFilter(Req);
        cb = rsp -> {
            List<ExperimentType4Select> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), ExperimentType4Select.class);
            if (ValidateUtil.isListValid(list)) {
                String[] arr = DataHandleUtil.list2StringArray(list);
                new XPopup.Builder(context)
                        .asBottomList("请选择实验课题类型", arr, (position, text) -> {
                            // The popup's type field is passed in directly; a null view simply
                            // ignores the pick.
                            if (tv != null) {
                                tv.setText(text);
                                // The tag holds the id as a string because the submit handler
                                // reads it back with toString and sends it as typeId.
                                tv.setTag(list.get(position).getId() + "");
                            }
                        }).show();
            } else UiUtils.showInfo(context, "查无相关实验类型");
        };

        startRequest(true);
    }

    /**
     * 新增/修改实验课题 Popup
     */
    public class ExperimentSubjectUpdatePopup extends BottomPopupView {
        private Context context;
        private ExperimentSubjectListResult.RowsBean data;

        public ExperimentSubjectUpdatePopup(Context context, ExperimentSubjectListResult.RowsBean data) {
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

            if (data == null) tvTitle.setText("新增实验课题");
            else {
                tvTitle.setText("修改实验课题");

                etName.setText(data.getName());
                tvType.setText(data.getType_name());
                // The type id is kept as a string tag so the same path serves both prefilled and
                // newly picked types.
                tvType.setTag(data.getType_id() + "");
                etIntro.setText(data.getNote());
            }

            // Each tap on the type field requests the type list again; it is not cached like the
            // filter lists.
            tvType.setOnClickListener(v -> getTypeList(tvType));

            findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Validation only checks that the name and the type text are non-empty; the
                    // note may be blank.
                    CheckResult result = check();
                    if (result.isOK()) {
                        String name = etName.getText().toString();
                        String typeName = tvType.getText().toString();
                        String typeId = tvType.getTag().toString();
                        String note = etIntro.getText().toString();

                        // The popup dismisses right after starting the request; success feedback
                        // and the list refresh come from the request's handler in the activity.
                        if (data == null) add(name, typeId, typeName, note);
                        else update(data.getId(), data.getArea_id(), name, typeId, typeName, note);
                        dismiss();
                    } else UiUtils.showInfo(context, result.getMsg());
                }

                // Returns at the first failed check, so only one message is shown, with the name
                // checked before the type.
                private CheckResult check() {
                    CheckResult result = new CheckResult();
                    if (TextUtils.isEmpty(etName.getText())) {
                        result.setOK(false);
                        result.setMsg("请先填写实验课题名称");
                        return result;
                    }
                    if (TextUtils.isEmpty(tvType.getText())) {
                        result.setOK(false);
                        result.setMsg("请先选择实验课题类型");
                        return result;
                    }
                    result.setOK(true);
                    return result;
                }
            });
        }
    }
}
