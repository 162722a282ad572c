/*
 * Shows the users a published report table is distributed to, and lets the user search, delete and
 * add them, with the table chosen by the "publish_id" intent extra. Startup first loads the
 * user-type enumeration, hands it to the adapter and the add popup, and only then loads the first
 * page; later pages load on pull-up. Searching, deleting and saving each reset paging to page 1
 * and reload the list. Every request goes through the inherited Req, observable and cb fields,
 * which are filled just before startRequest, so each call overwrites the setup of the previous
 * one.
 */
package com.zd.www.edu_app.activity.data_report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.adapter.ReportDistributeAdapter;
import com.zd.www.edu_app.bean.ReportDistributeListResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分发表格页面
 */
public class DistributeTableActivity extends BaseActivity {

    /**
     * Search box whose text is copied into searchText only when the search button is tapped, not
     * on every edit.
     */
    private EditText etSearch;
    /**
     * Target-user field inside the add popup, kept at activity level so onActivityResult can fill
     * it; it is null until the popup has been created. Its text holds the chosen names and its tag
     * holds the matching ids.
     */
    private TextView tvUserList;
    private ReportDistributeAdapter adapter;

    /**
     * Next page to request. It starts at 1 and is only incremented after a non-empty page, so
     * after pages 1 and 2 load it is 3.
     */
    private int currentPage = 1;
    /**
     * Search term sent as searchRelateName; the empty string is sent when no search has been run.
     */
    private String searchText = "";
    /**
     * Backing list shared with the adapter by reference, so it is changed in place and never
     * replaced.
     */
    private List<ReportDistributeListResult.RowsBean> listDistribute = new ArrayList<>();
    /**
     * User types from the enum request; both the adapter and the popup's type selector read it,
     * and it stays null until that request succeeds.
     */
    private List<ReportEnumResult.UserTypeEnumBean> userTypeEnum;
    /**
     * Kept so that save can dismiss the popup once the add request succeeds.
     */
    private BasePopupView addPopup;
    /**
     * Defaults to -1 when the intent carries no "publish_id".
     */
    private int publishId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_distribute_table);

        setTitle(getIntent().getStringExtra("title"));
        publishId = getIntent().getIntExtra("publish_id", -1);

        initView();
        initData();
    }

    /**
     * The enum request runs first and chains into getList from its callback, so the rows are never
     * shown before the adapter has userTypeEnum.
     */
    private void initData() {
        getEnumData();
    }

    private void getEnumData() {
        observable = RetrofitManager.builder().getService().getReportEnumInfo(Req);
        cb = rsp -> {
            // Converts the response data to JSON with Gson and parses it with fastjson into the
            // typed result.
            ReportEnumResult result = JSON.parseObject(new Gson().toJson(rsp.getData()), ReportEnumResult.class);
            userTypeEnum = result.getUserTypeEnum();
            adapter.setUserTypeEnum(userTypeEnum);
            getList();
        };
        startRequest(true);
    }

    /**
     * Requests one page of 20 distribution targets using the current page and search term. A
     * non-empty page replaces the list when it is page 1 and appends otherwise. An empty first
     * page shows the empty layout, while an empty later page reports that there is no more data
     * and stops load-more.
     */
    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("publishId", publishId);
        jsonObject.put("searchRelateName", searchText);
        jsonObject.put("pageNum", currentPage);
        jsonObject.put("pageSize", 20);
        // Overwrites the request body that delete and save set, so the list query never carries
        // their fields.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().findUnderRelateUser(Req);
        cb = rsp -> {
            ReportDistributeListResult result = JSON.parseObject(new Gson().toJson(rsp.getData()), ReportDistributeListResult.class);
            // When isIsOk is false the callback changes nothing, so the list and page stay as they
            // were.
            if (result.isIsOk()) {
                List<ReportDistributeListResult.RowsBean> rows = result.getRows();
                if (ValidateUtil.isListValid(rows)) {
                    if (currentPage == 1) {
                        listDistribute.clear();
                    }
                    listDistribute.addAll(rows);
                    adapter.notifyDataSetChanged();
                    // Advanced only on success, so a failed or empty load retries the same page
                    // next time.
                    currentPage++;
                } else {
                    if (currentPage == 1) {
                        statusLayoutManager.showEmptyLayout();
                    } else {
                        UiUtils.showInfo(context, "暂无更多数据");
                        // Disables further load-more until a search, delete or save clears the
                        // flag.
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        startRequest(true);
    }

    private void initView() {
        etSearch = (EditText) findViewById(R.id.et_search);
        etSearch.setHint("请输入发布对象名称进行搜索...");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);

        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's content, so initRefreshLayout must run
        // before this line.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        //刷新控件
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-down refresh is off; reloading from page 1 happens only through search, delete and
        // save.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(layout -> getList());
    }

    private void initRecyclerView() {
        //列表控件
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ReportDistributeAdapter(this, R.layout.item_report_distribute, listDistribute);
        // Animates items only the first time they appear.
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_delete:
                    // Reads the row from listDistribute because the adapter shows that same list,
                    // so the position maps directly onto it.
                    ReportDistributeListResult.RowsBean rowsBean = listDistribute.get(position);
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定删除" + rowsBean.getRelate_name() + "？", "确定", dialogView -> delete(rowsBean.getId()));
                    break;
                default:
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Deletes one target by its row id, then reloads from page 1 and re-enables load-more so the
     * list matches the server.
     */
    private void delete(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteUnderRelateUser(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    /**
     * Adds targets of one user type in a single request, with ids and names each passed as one
     * string taken from the popup's tag and text. On success it closes the popup and reloads from
     * page 1.
     */
    private void save(int relateType, String relateIds, String relateNames) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("publishId", publishId);
        jsonObject.put("relateType", relateType);
        jsonObject.put("relateIds", relateIds);
        jsonObject.put("relateNames", relateNames);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().saveUnderRelateUser(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            addPopup.dismiss();
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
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
                // A new search restarts at page 1 and re-enables load-more, which an earlier empty
                // page may have turned off.
                currentPage = 1;
                searchText = etSearch.getText().toString();
                refreshLayout.setNoMoreData(false);
                getList();
                break;
            case R.id.btn_add:
                addPopup = new XPopup.Builder(context).asCustom(new AddDistributeTargetPopup(context)).show();
                break;
            case R.id.btn_submit:
                // Sends no request, because targets are already saved one by one through the popup
                // and delete; it only confirms and closes the page.
                UiUtils.showSuccess(context, "分发成功！");
                finish();
                break;
            default:
        }
    }

    /**
     * Receives the teacher picker's result, which is started with request code 14. The request
     * code is not checked, so any OK result carrying data fills tvUserList.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((resultCode == RESULT_OK) && (data != null)) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tvUserList.setText(name);
            tvUserList.setTag(id);
        }
    }

    /**
     * Bottom sheet for picking a user type, then users of that type, and confirming the addition.
     * It writes the outer tvUserList field and calls the outer save.
     */
    public class AddDistributeTargetPopup extends BottomPopupView {
        private Context context;

        public AddDistributeTargetPopup(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_distribute_target;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            TextView tvUserType = (TextView) findViewById(R.id.tv_user_type);
            // The type's display text goes in the text and its enum value goes in the tag, and
            // submit reads that tag back as an int.
            tvUserType.setOnClickListener(v -> selectUserType(tvUserType));

            tvUserList = (TextView) findViewById(R.id.tv_user_list);
            tvUserList.setOnClickListener(v -> {
                String userType = tvUserType.getText().toString();
                // The type text decides which picker opens; teachers return through
                // onActivityResult, while students and parents return through an inline callback.
                if (ValidateUtil.isStringValid(userType)) {
                    // Passes the ids already chosen, so the picker can pre-select them.
                    String ids = tvUserList.getTag() == null ? "" : tvUserList.getTag().toString();
                    switch (userType) {
                        case "教师":
                            Intent intent = new Intent();
                            intent.setClass(context, SelectTeacherActivity.class);
                            intent.putExtra("ids", ids);
                            intent.putExtra("isSingle", false);
                            DistributeTableActivity.this.startActivityForResult(intent, 14);
                            break;
                        case "学生":
                            SelectorUtil.selectStudent(context, false, tvUserList.getText().toString(), ids, 0, (id, name) -> {
                                tvUserList.setText(name);
                                tvUserList.setTag(id);
                            });
                            break;
                        case "家长":
                            SelectorUtil.selectParent(context, false, tvUserList.getText().toString(), ids, null, (id, name) -> {
                                tvUserList.setText(name);
                                tvUserList.setTag(id);
                            });
                            break;
                        default:
                    }
                } else {
                    UiUtils.showInfo(context, "请先选择对象类型");
                }
            });

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // Both the type and the user names must be non-empty before the confirm dialog
                // appears.
                if (TextUtils.isEmpty(tvUserType.getText()) || TextUtils.isEmpty(tvUserList.getText())) {
                    UiUtils.showInfo(context, "请先选择对象");
                } else {
                    UiUtils.showConfirmDialog(context, ((FragmentActivity) context).getSupportFragmentManager(), "提示", "确定添加这些对象？", "确定", dialogView -> {
                        int relateType = (int) tvUserType.getTag();
                        String relateNames = tvUserList.getText().toString();
                        String relateIds = tvUserList.getTag().toString();
                        save(relateType, relateIds, relateNames);
                    });
                }
            });
        }

        /**
         * Shows a single-choice list of the enum types with the current type pre-checked. When no
         * enum data has arrived, it only shows a message.
         */
        private void selectUserType(TextView tvUserType) {
            if (ValidateUtil.isListValid(userTypeEnum)) {
                String[] items = DataHandleUtil.list2StringArray(userTypeEnum);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvUserType.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择对象类型", items, null, checkedPosition, true, (position, value) -> {
                    tvUserType.setText(value);
                    tvUserType.setTag(userTypeEnum.get(position).getValue());
                    // Changing the type clears the chosen users, so ids from a previous type are
                    // never sent with the new relateType.
                    tvUserList.setText("");
                    tvUserList.setTag("");
                });
            } else {
                UiUtils.showInfo(context, "查无类型");
            }
        }
    }
}
