/*
 * Shows a paged, searchable table of residence resources that can be filtered by catalog, and lets
 * the user preview or download a row. onCreate builds the views, then initData fetches the manage
 * flag and catalog list before the first getList, so catalog filtering only works once that first
 * response has arrived. getList appends each page to listResource, which backs both the
 * LockTableView rows and the row-click lookup. Search and catalog changes reset currentPage to 1
 * and clear the table's no-more flag, so the next load replaces the rows instead of appending to
 * them.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity.other_business.ResourceListActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ResidenceResourceListActivity extends BaseActivity {
    private LinearLayout llTableContainer;

    /**
     * Next page to request; it starts at 1 and advances only after a non-empty page arrives.
     */
    private int currentPage = 1;
    /**
     * Null means no catalog filter, the "全部" choice; it is put into the request params as is.
     */
    private Integer catalogId = null;
    private EditText etSearch;
    private String sourceName;
    private TextView tvCatalog;
    private boolean manageResource = false;
    private List<ResourceCatalog> listCatalog;
    /**
     * Every row loaded so far, in table order; row clicks index into this list, so it must stay in
     * step with the table data.
     */
    private List<ResourceList.RowsBean> listResource = new ArrayList<>();
    /**
     * Created on the first non-empty page and null until then, which is why the reset paths check
     * it before clearing the no-more flag.
     */
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_resource);
        setTitle("寄宿生管理指南");

        initView();
        initData();
    }

    private void initView() {
        initSearchView();

        tvCatalog = findViewById(R.id.tv_catalog);
        tvCatalog.setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);

        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入资源名称");

        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        NetUtils.request(context, "/residence/residenceResource", null, map -> {
            // The right icon, which leads to the management page through onClick, only appears
            // when the server sets manageResource.
            manageResource = (Boolean) map.get("manageResource");
            if (manageResource){
                setRightIcon(R.mipmap.ic_catalog);
            }

            // listCatalog stays null until this response arrives, and selectAuditStatus returns
            // early while it is null.
            listCatalog = NetUtils.getListFromMap(map, "resourcesCatalogs", ResourceCatalog.class);

            // The first page is loaded only after the catalogs, so the filter options exist by the
            // time rows show.
            getList();
        });
    }

    private void getList() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", currentPage);
        // Fixed page size of 60, used as is on every page request.
        params.put("pageSize", 60);
        params.put("catalogId", catalogId);
        params.put("resourcesName", sourceName);

        NetUtils.request(context, "/residence/residenceResource/list", params, map -> {
            List<ResourceList.RowsBean> listResult = NetUtils.getListInPage(map, ResourceList.RowsBean.class);

            if (ValidateUtil.isListValid(listResult)){
                // Only page 1 clears the old rows, so a new search or catalog replaces them while
                // later pages append.
                if (currentPage == 1){
                    listResource.clear();
                }
                listResource.addAll(listResult);

                // The table data is rebuilt from the whole accumulated list, not just the new
                // page, and replaces all table content.
                LockTableData lockTableData = DataHandleUtil.generateResourceTableData2(listResource);
                if (tableView == null){
                    initTableView(lockTableData);
                }else {
                    tableView.setTableDatas(lockTableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // For example, after the first 60 rows arrive currentPage becomes 2, so the next
                // load-more asks for page 2.
                currentPage++;

                statusLayoutManager.showSuccessLayout();
            } else {
                // An empty first page shows the empty view; an empty later page ends the load-more
                // spinner and stops further loading.
                if (currentPage == 1){
                    setCustomEmpty("当前暂无数据");
                }else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    private void initTableView(LockTableData lockTableData){
        tableView = new LockTableView(context, llTableContainer, lockTableData.getList());
        // Min and max column widths are both 350, so every column is fixed at that width.
        tableView.setLockFristRow(true)
                .setColumnWidth(0, 350)
                .setMinColumnWidth(350)
                .setMaxColumnWidth(350)
                .setMaxRowHeight(10)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight) // 设置点击行某一项的背景色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() { // 下拉到底部加载更多的监听事件
                    @Override
                    public void onRefresh(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Pull refresh is disabled below, so this only ends any refresh state.
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView xRecyclerView, ArrayList<ArrayList<String>> arrayList) {
                        // Load-more reuses getList, which requests whatever currentPage holds at
                        // that moment.
                        getList();
                    }
                })
                // 条目点击监听
                .setOnItemClickListenter((view, position) -> {
                    // The offset matches the locked first row, so table position 1 maps to
                    // listResource index 0.
                    ResourceList.RowsBean rowsBean = listResource.get(position - 1);
                    selectOperation(rowsBean);
                })
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(ResourceList.RowsBean rowsBean) {
        String[] items;
        // Types 1 and 3 offer only preview; every other type also offers download.
        if (rowsBean.getResources_type() == 1 || rowsBean.getResources_type() == 3){
            items = new String[]{"预览"};
        }else {
            items = new String[]{"预览", "下载"};
        }

        new XPopup.Builder(context).asCenterList("请选择操作", items, (position1, text) -> {
            switch (position1){
                case 0:
                    previewFile(rowsBean);
                    break;
                // Only reachable when the two-item menu was shown.
                case 1:
                    String fileUrl = rowsBean.getFile_path();
                    String fileName = rowsBean.getFile_name();
                    UploadUtils.downloadSingleFileWithoutHandle(context, fileName, fileUrl);
                    break;
            }
        }).show();
    }

    private void previewFile(ResourceList.RowsBean rowsBean) {
        String content = rowsBean.getContent();
        // Non-empty rich-text content opens in RichTextActivity; otherwise the stored file path
        // and name are previewed.
        if (ValidateUtil.isStringValid(content)){ //如果是富文本内容
            // 查看文档
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", rowsBean.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        }else { //是普通文件上传
            String fileUrl = rowsBean.getFile_path();
            String fileName = rowsBean.getFile_name();
            FileUtils.previewFile(context, fileUrl, fileName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                // Asks for confirmation before opening ResourceListActivity.
                UiUtils.showConfirmPopup(context, "跳转到管理页面？", () -> {
                    Intent intent = new Intent(context, ResourceListActivity.class);
                    context.startActivity(intent);
                });
                break;
            case R.id.iv_clear:
                // Clearing the box does not reload; sourceName keeps the last searched text until
                // search is tapped again.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // A search restarts paging from page 1 with the new name and re-enables load-more.
                sourceName = etSearch.getText().toString();
                currentPage = 1;
                if (tableView != null) {
                    tableView.getTableScrollView().setNoMore(false);
                }
                getList();
                break;
            case R.id.tv_catalog:
                selectAuditStatus();
                break;
        }
    }

    private void selectAuditStatus() {
        if (listCatalog == null) {
            return;
        }
        // "全部" is inserted at index 0, so picker positions are shifted by one against listCatalog.
        List<String> items = listCatalog.stream().map(ResourceCatalog::getCatalog_name).collect(Collectors.toList());
        items.add(0, "全部");

        String[] itemArray = new String[items.size()];
        items.toArray(itemArray);

        String curText = tvCatalog.getText().toString();
        // The checked item is found by matching the label currently shown in tvCatalog.
        int checkedPosition = SelectorUtil.getCheckedPosition(curText, itemArray);

        SelectorUtil.showSingleSelector(context, "请选择资源目录", itemArray, null, checkedPosition, false, (position, text) -> {
            currentPage = 1;
            // Position 0 clears the filter; for example, position 2 selects listCatalog index 1.
            catalogId = position == 0 ? null : listCatalog.get(position - 1).getId();
            tvCatalog.setText(text);
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        });
    }

}
