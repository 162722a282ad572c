/*
 * Lists the resources of one association by catalog. getCatalog fetches the catalog list once and
 * opens a tree dialog. Picking a node resets paging and loads the first page of that catalog's
 * resources into a table that supports load-more. Each page request asks for 50 rows, and the
 * table is rebuilt from the accumulated listResource. Tapping a row offers preview, plus download
 * for some resource types. The shared Req, observable, cb and cbError fields are refilled before
 * each startRequest.
 */
package com.zd.www.edu_app.activity.association;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter2;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 社团资源
 */
public class AssociationResourceListActivity extends BaseActivity {

    private TextView tvCatalog;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    private AlertDialog dialogSelectCatalog;
    private int associationId;
    private List<ResourceCatalog> listCatalog;
    /**
     * Id of the selected catalog node, sent as catalogId on every page request.
     */
    private int catalogId;
    /**
     * Next page to request; it starts at 1, rises after each non-empty page and returns to 1 when
     * a catalog is picked.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far for the current catalog; row click positions index into it.
     */
    List<ResourceList.RowsBean> listResource = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_resource_list);
        Intent intent = getIntent();
        setTitle("社团资源");
        associationId = intent.getIntExtra("association_id", 0);
        String associationName = intent.getStringExtra("association_name");

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_select_catalog).setOnClickListener(this);
        tvCatalog = (TextView) findViewById(R.id.tv_catalog);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getCatalog();
    }

    /**
     * On an empty catalog list it shows the empty layout and leaves listCatalog empty, so the
     * button later only shows a message.
     */
    protected void getCatalog() {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getAssocCatalog(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listCatalog = JSON.parseArray(json, ResourceCatalog.class);
            if (ValidateUtil.isListValid(listCatalog)) {
                showCatalogSelector();
            } else {
                UiUtils.showInfo(context, "暂无资源目录");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void showCatalogSelector() {
        // Converts the flat catalog list into tree nodes for TreeListViewAdapter2.
        ArrayList<Node> listNode = TreeHelper.getSortableNodes(listCatalog, -1);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
        ListView listView = layout.findViewById(R.id.list_tree_multi);
        TreeListViewAdapter2 adapter = new TreeListViewAdapter2(listView,
                context, listNode, null);
        // dialogSelectCatalog is assigned below before the dialog is shown, so it is set by the
        // time a node can be clicked.
        adapter.setOnTreeNodeClickLister((node, position) -> {
            tvCatalog.setText(node.getName());
            catalogId = node.getId();
            // Restarting at page 1 makes the next response clear the old catalog's rows, and
            // clearing the no-more flag lets the new catalog load further pages.
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getResourcesList();
            dialogSelectCatalog.dismiss();
        });
        listView.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        builder.setPositiveButton("", null);
        builder.setNegativeButton("", null);
        builder.setTitle("选择目录");
        dialogSelectCatalog = builder.create();
        dialogSelectCatalog.show();
    }

    /**
     * Example: page 1 returns 50 rows, so currentPage becomes 2. A load-more for page 2 returns 20
     * rows, giving 70 shown and currentPage 3. Page 3 returns nothing, which ends loading and sets
     * no-more.
     */
    private void getResourcesList() {
        JSONObject jo = new JSONObject();
        jo.put("catalogId", catalogId);
        // The name filter is always sent as an empty string.
        String searchText = "";
        jo.put("resourcesName", searchText);
        jo.put("pageNum", currentPage);
        jo.put("pageSize", 50);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getAssocResourcesList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ResourceList.RowsBean> list = JSON.parseArray(json, ResourceList.RowsBean.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listResource.clear();
                }
                listResource.addAll(list);
                // The table is rebuilt on every page from the full list, with getResourcesList
                // itself as the load-more callback.
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer,
                        DataHandleUtil.generateResourceTableData(listResource),
                        position -> selectOperation(listResource.get(position)), this::getResourcesList);
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // On failure the server prompt is shown. On page 1 the empty layout appears; later pages
        // only stop the load-more spinner, so currentPage is kept for a retry.
        cbError = dcRsp -> {
            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                tableView.getTableScrollView().loadMoreComplete();
            }
        };
        // The first page passes false and later pages pass true.
        startRequest(currentPage != 1);
    }

    /**
     * 选择预览或下载
     */
    private void selectOperation(ResourceList.RowsBean data) {
        String[] arr;
        int resourcesType = data.getResources_type();
        // Types 1 and 3 get only the preview option; other types also get download.
        if (resourcesType == 1 || resourcesType == 3) {
            arr = new String[]{"预览"};
        } else {
            arr = new String[]{"预览", "下载"};
        }

        new XPopup.Builder(context).asCenterList("请选择操作", arr,
                (position, text) -> {
                    // Position 1 only exists in the two-item menu, so download is never offered
                    // for types 1 and 3.
                    switch (position) {
                        case 0:
                            previewFile(data);
                            break;
                        case 1:
                            String filePath = data.getFile_path();
                            String fileName = data.getFile_name();
                            UploadUtils.downloadSingleFileWithoutHandle(context, fileName, filePath);
                            break;
                    }
                }).show();
    }

    private void previewFile(ResourceList.RowsBean data) {
        String content = data.getContent();
        // Rich-text content takes priority; only when content is null is the file previewed by
        // path and name.
        if (content != null) {
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", data.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        } else {
            String filePath = data.getFile_path();
            String fileName = data.getFile_name();
            FileUtils.previewFile(context, filePath, fileName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_select_catalog) {
            // Reopens the selector from the already loaded catalogs without another request.
            if (ValidateUtil.isListValid(listCatalog)) {
                showCatalogSelector();
            } else {
                UiUtils.showInfo(context, "暂无资源目录");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
