/*
 * Shows the resources of one association, picked by catalog and loaded page by page into a
 * scrollable table. The association id comes from the launching intent. The catalog list is
 * fetched first and opens a tree dialog. Picking a node resets paging and requests resources 50 at
 * a time, appending each page to listResource and rebuilding the table from it. Tapping a row
 * offers preview, plus download for some resource types. Each request fills the shared Req,
 * observable and cb (and cbError) fields before startRequest.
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

public class AssocResourceActivity extends BaseActivity {

    /**
     * Null until getCatalog gets a response; onClick checks it to decide whether the selector can
     * be reopened.
     */
    private List<ResourceCatalog> listCatalog;
    /**
     * Kept as a field so the node click handler can dismiss the dialog after starting the load.
     */
    private AlertDialog dialogSelectCatalog;
    private LinearLayout llTableContainer;
    private TextView tvCatalog;
    private int associationId;//当前社团ID
    private int catalogId;//当前选中目录
    /**
     * Starts at 1 and goes up by one after each non-empty page, so it always names the next page
     * to request; reset to 1 when a catalog is picked.
     */
    private int currentPage = 1;//当前页

    /**
     * Holds every row loaded so far for the current catalog; table row positions index straight
     * into it.
     */
    List<ResourceList.RowsBean> listResource = new ArrayList<>();
    /**
     * Stays null until the first non-empty page builds the table.
     */
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_assoc_resource);
        Intent intent = getIntent();
        setTitle("社团资源");
        // Falls back to 0 when the extra is missing.
        associationId = intent.getIntExtra("association_id", 0);
        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_select_catalog).setOnClickListener(this);
        tvCatalog = findViewById(R.id.tv_catalog);
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout wraps the table container, so the empty layout takes its place.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getCatalog();
    }

    protected void getCatalog() {
        JSONObject object = new JSONObject();
        object.put("assocId", associationId);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getAssocCatalog(Req);
        cb = rsp -> {
            // The response data is serialised back to a JSON string and parsed again to get typed
            // catalog objects.
            listCatalog = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResourceCatalog.class);
            if (ValidateUtil.isListValid(listCatalog)) {
                // The selector opens on its own as soon as catalogs arrive.
                showCatalogSelector();
            } else {
                UiUtils.showInfo(context, "暂无资源目录");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void showCatalogSelector() {
        ArrayList<Node> nodes = TreeHelper.getSortableNodes(listCatalog, -1);
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
        ListView listView = linearLayout.findViewById(R.id.list_tree_multi);
        TreeListViewAdapter2 adapter2 = new TreeListViewAdapter2(listView, context, nodes, null);
        adapter2.setOnTreeNodeClickLister((node, position) -> {
            tvCatalog.setText(node.getName());
            catalogId = node.getId();
            currentPage = 1;
            // The null check covers the first pick, before any table exists; this re-enables
            // load-more after a previous catalog reached its end.
            if (null != tableView)
                tableView.getTableScrollView().setNoMore(false);
            getData();
            dialogSelectCatalog.dismiss();
        });
        listView.setAdapter(adapter2);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(linearLayout);
        builder.setPositiveButton("", null);
        builder.setNegativeButton("", null);
        builder.setTitle("选择目录");
        dialogSelectCatalog = builder.create();
        dialogSelectCatalog.show();
    }

    /**
     * For example, after picking a catalog the first call sends pageNum 1 and pageSize 50; on
     * success currentPage becomes 2, so the load-more callback asks for page 2.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("catalogId", catalogId);
        object.put("pageNum", currentPage);
        object.put("pageSize", 50);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getAssocResourcesList(Req);
        cb = rsp -> {
            List<ResourceList.RowsBean> rows = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResourceList.RowsBean.class);
            if (ValidateUtil.isListValid(rows)) {
                // Clearing only on page 1 means a new catalog replaces the old rows while later
                // pages append.
                if (currentPage == 1) {
                    listResource.clear();
                }
                listResource.addAll(rows);
                // The table is built again from the whole accumulated list on every page.
                tableView = TableUtils.initTableViewWithClickAndLoadMore(
                        context, llTableContainer, DataHandleUtil.generateResourceTableData(listResource),
                        position -> selectOperation(listResource.get(position)),
                        () -> getData());
                // Must be called after each load, or the table stops sending load-more requests.
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                // An empty page 1 means the catalog has no resources. On later pages tableView is
                // set, since currentPage only passes 1 after a non-empty page built it.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else { //没有更多数据了
                    tableView.getTableScrollView().loadMoreComplete();//加载结束的操作，必须调用，否则收不到再次加载的请求
                    tableView.getTableScrollView().setNoMore(true);//设置没有更多数据
                }
            }
        };
        // Any failure shows the server prompt and the empty layout, whatever page was being
        // loaded.
        cbError = rsp -> {
            UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        };
        // Passes true only for follow-up pages.
        startRequest(currentPage != 1);
    }

    private void selectOperation(ResourceList.RowsBean row) {
        String[] options;
        // Types 1 and 3 get only the preview option, so choice 1 is reachable only for other
        // types.
        if (row.getResources_type() == 1 || row.getResources_type() == 3)
            options = new String[]{"预览"};
        else options = new String[]{"预览", "下载"};

        new XPopup.Builder(context).asCenterList("请选择操作", options,
                (p, t) -> {
                    switch (p) {
                        case 0:
                            previewFile(row);
                            break;
                        case 1:
                            String fileName = row.getFile_path();
                            String url = row.getFile_name();
                            UploadUtils.downloadSingleFileWithoutHandle(context, url, fileName);
                            break;
                    }
                }).show();
    }

    private void previewFile(ResourceList.RowsBean row) {
        String content = row.getContent(); //判断是否是富文本
        // Only null counts as no rich text; any non-null content, even empty, opens the rich text
        // screen.
        if (null != content) {
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", row.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        } else {
            String fileName = row.getFile_path();
            String url = row.getFile_name();
            FileUtils.previewFile(context, fileName, url);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first; only the catalog button is handled here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn_select_catalog:
                if (ValidateUtil.isListValid(listCatalog))
                    showCatalogSelector();
                else UiUtils.showInfo(context, "暂无资源目录");
                break;
        }
    }
}
