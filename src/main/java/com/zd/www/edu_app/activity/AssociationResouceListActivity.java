/*
 * Shows one association's resources in a paged table with a locked header, where the user picks a
 * catalog and then previews or downloads a resource. onCreate reads the association from the
 * intent and requests its catalogs. A non-empty catalog list opens a tree dialog, and picking a
 * node resets paging and loads the first page. Each page is appended to listResource, the table is
 * rebuilt from the whole list, and scrolling to the bottom fetches the next page through the
 * shared currentPage counter. Each request fills the inherited Req, observable and cb (and
 * sometimes cbError) before calling startRequest.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.OfficeFilePreviewActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.adapter.TreeListViewAdapter2;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.SavedUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 社团资源列表
 */
public class AssociationResouceListActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private TextView tvCatalog;

    /**
     * associationId is 0 if the intent lacks the extra. catalogId stays 0 until a tree node is
     * picked, and only then is getResourcesList first called.
     */
    private int associationId, catalogId;
    // 当前查询页索引
    private int currentPage = 1;
    /**
     * Nothing shown here changes searchText, so every resource request sends an empty
     * resourcesName filter.
     */
    private String associationName, searchText = "";

    /**
     * Null until the first non-empty page arrives, then replaced by a new table on every later
     * successful page.
     */
    private LockTableView mLockTableView;
    private LockTableData lockTableData;
    /***
     * 获取下来的目录列表
     */
    private List<ResourceCatalog> listCatalog;
    /**
     * Kept as a field so the tree node listener can close the dialog after a pick. A new dialog is
     * built every time showCatalogSelector runs.
     */
    private AlertDialog dialogSelectCatalog;
    /***
     * 获取下来的资源列表
     */
    List<ResourceList.RowsBean> listResource = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_association_resource_list);
        Intent i = getIntent();
        setTitle("社团资源");
        associationId = i.getIntExtra("association_id",0);
        associationName = i.getStringExtra("association_name");
        // Views are looked up before the catalog request so its callback can use tvCatalog and the
        // status layout.
        initView();
        initData();
    }

    private void initView() {

        ((Button) findViewById(R.id.btn_select_catalog)).setOnClickListener(this);
        tvCatalog = (TextView) findViewById(R.id.tv_catalog);

        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        // The callbacks below call statusLayoutManager.showEmptyLayout on empty or failed results.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getCatalog();
    }

    /***
     * 获取资源目录列表
     */
    protected void getCatalog() {
        JSONObject jo = new JSONObject();
        jo.put("assocId", associationId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getAssocCatalog(Req);
        // getData is serialized back to JSON and re-parsed so the untyped payload becomes a typed
        // ResourceCatalog list.
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            listCatalog = JSON.parseArray(json, ResourceCatalog.class);
            // A non-empty list opens the selector right away, so no resources load until the user
            // picks a catalog.
            if (ValidateUtil.isListValid(listCatalog)) {
                showCatalogSelector();
            } else {
                UiUtils.showInfo(context, "暂无资源目录");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /***
     * 显示目录选择器
     */
    private void showCatalogSelector() {
        ArrayList<Node> listNode = TreeHelper.getSortableNodes(listCatalog, -1);
        LinearLayout dialogLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi, null);
        ListView lv = (ListView) dialogLayout.findViewById(R.id.list_tree_multi);
        TreeListViewAdapter2 adapter = new TreeListViewAdapter2(lv, context, listNode, null);
        adapter.setOnTreeNodeClickLister(new TreeListViewAdapter2.OnTreeNodeClickLister() {
            @Override
            public void onClick(Node node, int position) {
                tvCatalog.setText(node.getName());
                catalogId = node.getId();
                // Setting currentPage back to 1 makes the next response replace listResource
                // instead of appending. Clearing noMore lets load-more fire again after an earlier
                // catalog ran out.
                currentPage = 1;
                if (mLockTableView != null) {
                    mLockTableView.getTableScrollView().setNoMore(false);
                }
                getResourcesList();
                dialogSelectCatalog.dismiss();
            }
        });
        lv.setAdapter(adapter);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogLayout);
        // Both buttons have empty labels and no listeners, so the dialog closes only through a
        // node pick or by being cancelled.
        builder.setPositiveButton("", null);
        builder.setNegativeButton("", null);
        builder.setTitle("选择目录");
        dialogSelectCatalog = builder.create();
        dialogSelectCatalog.show();
    }

    /***
     * 获取资源列表
     */
    private void getResourcesList() {
        // The page number and size select the rows, e.g. pageNum 3 with pageSize 10 asks for rows
        // 21 to 30.
        JSONObject jo = new JSONObject();
        jo.put("catalogId", catalogId);
        jo.put("resourcesName", searchText);
        jo.put("pageNum", currentPage);
        jo.put("pageSize", 10);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getAssocResourcesList(Req);
        cb = dcRsp -> {
            String json = JSON.toJSONString(dcRsp.getData());
            List<ResourceList.RowsBean> list = JSON.parseArray(json, ResourceList.RowsBean.class);
            if (ValidateUtil.isListValid(list)) {
                // Example: page 1 returns 10 rows, so listResource holds 10 and currentPage
                // becomes 2. A load-more returns 4 more, giving 14 rows and currentPage 3. The
                // next empty reply sets noMore.
                if (currentPage == 1) {
                    listResource.clear();
                }
                listResource.addAll(list);
                // The table is rebuilt from the whole list, not just the new rows, because
                // initTableView makes a fresh LockTableView.
                lockTableData = new LockTableData();
                lockTableData.setList(DataHandleUtil.generateResourceTableData(listResource));
                initTableView(lockTableData);
                // currentPage advances only on a non-empty page, so an empty or failed page keeps
                // the same number for the next try.
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    mLockTableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // On a failed response the server's prompt is shown and the empty layout is displayed,
        // whatever the page number.
        cbError = (dcRsp ->
        {
            UiUtils.showInfo(context, dcRsp.getRsphead().getPrompt());
            statusLayoutManager.showEmptyLayout();
        });
        // The flag passed is false for the first page and true for every later page.
        startRequest(currentPage != 1);
    }

    /***
     * 初始化表格view
     */
    private void initTableView(LockTableData data) {
        mLockTableView = new LockTableView(this, llTableContainer, data.getList());
        // The first row (header) and first column stay fixed while scrolling, and column 0 is
        // pinned at 120 wide.
        mLockTableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(7)
                .setNullableString("")
                .setColumnWidth(0, 120)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // Refresh only ends the spinner. Pull-to-refresh is turned off after show
                        // anyway.
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, final ArrayList<ArrayList<String>> mTableDatas) {
                        // currentPage already points to the next page, because it was incremented
                        // after the last successful load.
                        getResourcesList();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(final View item, int position) {
                        // 第一行为表头
                        ResourceList.RowsBean data = listResource.get(position - 1);
                        // Table position 1 maps to listResource index 0, the first data row.
                        showOperationDialog(data);
                    }
                })
                .show();
        // These flags are set again after every rebuild, since each rebuild makes a new scroll
        // view.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * 展示文件操作选择对话框
     */
    private void showOperationDialog(ResourceList.RowsBean data) {
        String[] arr;
        // Types 1 and 3 get only a preview entry, so case 1 (download) below can occur only for
        // other types.
        int resourcesType = data.getResources_type();
        if (resourcesType == 1 || resourcesType == 3) {
            arr = new String[]{"预览",};
        } else {
            arr = new String[]{"预览", "下载"};
        }
        new XPopup.Builder(context).
                asCenterList("请选择操作",
                        arr,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        previewFile(data);
                                        break;
                                    case 1:
                                        String filePath = data.getFile_path();
                                        String fileName = data.getFile_name();
                                        // The download URL is DOWNLOAD_URL followed by the stored
                                        // file path, and the saved file keeps the server's file
                                        // name.
                                        downloadFile(ConstantsData.DOWNLOAD_URL + filePath, fileName);
                                        break;
                                    default:
                                        break;
                                }

                            }
                        }).
                show();
    }

    /**
     * 预览文件
     */
    private void previewFile(ResourceList.RowsBean data) {
        String content = data.getContent();
        Intent i;
        // Non-null rich text content wins over any attached file. Otherwise the file suffix picks
        // image preview, document preview or a message.
        if (content != null) {
            i = new Intent(context, RichTextActivity.class);
            i.putExtra("title", data.getResources_name());
            i.putExtra("rich_text", content);
            startActivity(i);
        } else {
            String filePostfix = data.getFile_suffix();
            // A null suffix gives the unknown-format message, not an attempt to guess the type.
            if (filePostfix != null) {
                String filePath = data.getFile_path();
                String fileName = data.getFile_name();
                if (CommonUtils.isImage(filePostfix)) {
                    // Images are opened from the full URL, while the document branch below passes
                    // only the stored path.
                    ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL + filePath);
                } else if (CommonUtils.isCanView(filePostfix)) {
                    i = new Intent(context, OfficeFilePreviewActivity.class);
                    i.putExtra("title", fileName);
                    i.putExtra("path", filePath);
                    startActivity(i);
                } else {
                    UiUtils.showInfo(context, "该格式无法直接预览");
                }
            } else {
                UiUtils.showInfo(context, "该附件格式未知,暂时无法预览");
            }
        }
    }

    /**
     * 下载文件
     */
    private void downloadFile(String path, String fileName) {
        // The download runs on a new thread, and its callbacks are delivered on the main thread,
        // so dialog and toast calls in them touch the UI there.
        RetrofitManager.builder().getService()
                .downloadFileWithDynamicUrlSync(path)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        // onStart runs on the subscribing thread before the request starts, so the
                        // loading dialog exists before any later callback dismisses it.
                        loadingDialog = UiUtils.showLoadingDialog(context, "正在下载...");
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request or stream closes the loading dialog and reports failure
                        // without writing any file.
                        loadingDialog.dismiss();
                        UiUtils.showError(context, "下载失败");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The body is written to disk in onNext, on the main thread because of
                        // observeOn. The dialog is dismissed on both outcomes, and onCompleted
                        // dismisses it again afterwards.
                        boolean result = SavedUtil.writeResponseBodyToDisk(context, responseBody, fileName);
                        if (result) {
                            loadingDialog.dismiss();
                            UiUtils.showSuccess(context, "下载成功");
                        } else {
                            loadingDialog.dismiss();
                            UiUtils.showError(context, "下载失败");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_select_catalog:
                // Reopening uses the catalogs already fetched and does not request them again. An
                // empty or absent list only shows a message.
                if (ValidateUtil.isListValid(listCatalog)) {
                    showCatalogSelector();
                } else {
                    UiUtils.showInfo(context, "暂无资源目录");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the default handling runs, because no result is processed here.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
