/*
 * Lists the user's resource library as a paged table filtered by one catalog, and lets each row be
 * previewed or downloaded. Loading is chained: the catalog list is fetched first, its first entry
 * becomes the current catalog, and only then is page 1 of resources requested. The catalog button
 * opens a tree dialog with the path to the current catalog expanded, and picking a node resets
 * paging and reloads the table for that catalog. List requests fill the shared Req, observable and
 * cb fields from BaseActivity before startRequest. Downloads use their own RxJava subscription
 * with a loading dialog.
 */
package com.zd.www.edu_app.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.zd.www.edu_app.adapter.TreeListViewAdapter2;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.callback.IResponse;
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

public class ResourceListActivity extends BaseActivity {

    private TextView tvCatalog;
    private LinearLayout llTableContainer;
    private LockTableView mLockTableView;
    private LockTableData lockTableData;

    /**
     * Flat catalog list from the server, from which the tree dialog is built. It stays null until
     * the catalog response is parsed.
     */
    private List<ResourceCatalog> listCatalog;
    private AlertDialog dialogSelectCatalog;
    private int currentPage = 1;
    /**
     * -1 means no catalog has been chosen yet, and setExpand then leaves the tree as built.
     */
    private int catalogId = -1;

    /**
     * Rows loaded so far for the current catalog. Table row i (row 0 is the header) is index i-1
     * here.
     */
    List<ResourceList.RowsBean> listResource = new ArrayList<>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_resouce_list);

        initView();
        initData();
    }

    private void initView(){
        setTitle("我的资源库");
        ((Button)findViewById(R.id.btn_select_catalog)).setOnClickListener(this);
        tvCatalog = findViewById(R.id.tv_catalog);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

    }
    private void initData(){
            getResourceCatalog();
    }

    /**
     * With at least one catalog, the first entry is selected, its name is shown and page 1 of its
     * resources is requested. With none, the empty layout is shown and no list request is made.
     */
    private void getResourceCatalog(){


        observable = RetrofitManager.builder().getService().getResourceCatalog(Req);
        cb = new IResponse() {

            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                listCatalog = JSON.parseArray(json,ResourceCatalog.class);
                if(ValidateUtil.isListValid(listCatalog)){
                    catalogId = listCatalog.get(0).getId();
                    tvCatalog.setText(listCatalog.get(0).getName());
                    getResourceList(false);
                }else{
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    private void showCatalogSelector(){
        // The dialog opens only once catalogs have loaded; otherwise a "no catalog" notice is
        // shown instead.
        if(ValidateUtil.isListValid(listCatalog)){
            // Turns the flat catalog list into Node objects for the tree adapter.
            ArrayList<Node> listNode = TreeHelper.getSortableNodes(listCatalog,-1);
            LinearLayout layoutTree = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.dialog_tree_multi,null);
            ListView listViewTree = layoutTree.findViewById(R.id.list_tree_multi);
            // Expands the current catalog's branch before the adapter is built, so the selection
            // is visible when the dialog opens.
            setExpand(listNode);


            TreeListViewAdapter2 treeAdapter = new TreeListViewAdapter2(listViewTree,context,listNode,null);
            treeAdapter.setOnTreeNodeClickLister(new TreeListViewAdapter2.OnTreeNodeClickLister() {
                @Override
                public void onClick(Node node, int position) {
                    tvCatalog.setText(node.getName());
                    catalogId = node.getId();
                    // Going back to page 1 makes the next response replace the previous catalog's
                    // rows rather than append to them.
                    currentPage = 1;

                    getResourceList(false);

                    dialogSelectCatalog.dismiss();
                }
            });

            listViewTree.setAdapter(treeAdapter);


            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setView(layoutTree);
            builder.setPositiveButton("",null);
            builder.setNegativeButton("",null);
            builder.setTitle("选择目录");

            dialogSelectCatalog = builder.create();
            dialogSelectCatalog.show();
        }else{
            UiUtils.showInfo(context,"暂无目录");
        }
    }

    /**
     * Finds the first node whose id equals catalogId, expands it and at most three ancestors, then
     * stops. Example: a selected node under parents c, b and a expands all four; a node above a
     * keeps its state.
     */
    private void setExpand(ArrayList<Node> list){//展开当前选中目录及其上级目录
        if (catalogId == -1){
            return;
        }
        for (int i = 0; i <list.size(); i++) {//遍历列表寻找id
            Node temp = list.get(i);

            if (temp.getId() == catalogId){
                temp.setExpand(true);

                Node parent1 = temp.getParent();

                if (parent1 != null){
                    parent1.setExpand(true);
                    Node parent2 = parent1.getParent();

                    if(parent2 != null){
                        parent2.setExpand(true);
                        Node parent3 = parent2.getParent();

                        if(parent3 != null)
                            parent3.setExpand(true);

                    }

                }
                break;
            }

        }

    }

    /**
     * Collapses every node except the one at position. A position outside 0 to size-1 collapses
     * them all.
     */
    private void setOthersCollapsed(ArrayList<Node> list,int position){

        for(int i = 0;i<list.size();i++){
            if(i != position){
                Node node = list.get(i);
                node.setExpand(false);
            }
        }

    }

    /**
     * Requests page currentPage with 20 rows in catalogId, and passes loadMore straight to
     * startRequest. Example: after one full page currentPage is 2, so the next call sends pageNum
     * 2 and appends to listResource.
     */
    private void getResourceList(boolean loadMore){
        JSONObject jo = new JSONObject();
        jo.put("catalogId",catalogId);
        jo.put("pageNum",currentPage);
        jo.put("pageSize",20);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getResourcesList(Req);
        cb = new IResponse() {

            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                json.length();
                ResourceList resourceList = JSON.parseObject(json,ResourceList.class);
                List<ResourceList.RowsBean> listTemp = resourceList.getRows();
                if(ValidateUtil.isListValid(listTemp)){
                    // Page 1 clears the list, which is how a catalog switch drops the old
                    // catalog's rows.
                    if(currentPage == 1){
                        listResource.clear();
                    }
                    listResource.addAll(listTemp);
                    // The table is rebuilt from the whole accumulated list, because setTableData
                    // creates a new LockTableView on every call.
                    lockTableData = DataHandleUtil.generateResourceTableData(listResource);
                    setTableData(lockTableData);
                    currentPage++;

                }else{
                    // An empty first page shows the empty layout. An empty later page only shows a
                    // "no more data" notice.
                    if(currentPage == 1){
                        statusLayoutManager.showEmptyLayout();
                    }else {
                        UiUtils.showInfo(context,"暂无更多数据");
                    }

                }

            }
        };
        startRequest(loadMore);
    }

    private void setTableData(LockTableData lockTableData){
        // Builds a new table with the header row and first column locked. Column 0 is fixed at 120
        // wide, while the other columns are bounded between 30 and 500.
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());
        mLockTableView
                .setLockFristRow(true)
                .setLockFristColumn(true)
                .setMinColumnWidth(30)
                .setMaxColumnWidth(500)
                .setMaxRowHeight(100)
                .setTextViewSize(14)
                .setMinRowHeight(20)
                .setCellPadding(7)
                .setNullableString("")
                .setColumnWidth(0,120)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        mXRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mXRecyclerView, ArrayList<ArrayList<String>> mTableDatas) {
                        // This callback only ends the load-more spinner; no further page is
                        // requested from it.
                        mXRecyclerView.loadMoreComplete();
                    }
                })
                .setOnItemClickListenter(new LockTableView.OnItemClickListenter() {
                    @Override
                    public void onItemClick(View item, int position) {
                        //注意这里的 position 是从1开始，0 是字段名称列
                        ResourceList.RowsBean data = listResource.get(position -1);
                        showOperationDialog(data);
                    }
                })
                .show(); //显示表格,此方法必须调用
        //设置底部是否显示加载更多，默认不显示
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);

        //设置不能下拉刷新
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Types 1 and 3 get only a preview entry, so list position 1 (download) can be chosen only for
     * the other types.
     */
    private void showOperationDialog(ResourceList.RowsBean data){
        int resourceType = data.getResources_type();
        String[] arrOperation = new String[]{};
        if(resourceType == 1 || resourceType == 3){//这两种类型只可预览,不可下载
            arrOperation = new String[]{"预览"};
        }else{
            arrOperation = new String[]{"预览","下载"};
        }
        new XPopup.Builder(this.context)
                .asCenterList("请选择操作", arrOperation,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position){
                                    case 0:
                                        previewFile(data);
                                        break;
                                    case 1:

                                        String filePath = data.getFile_path();
                                        String fileName = data.getFile_name();
                                        // The download URL is the fixed DOWNLOAD_URL prefix
                                        // followed by the row's file_path, and the saved file is
                                        // named file_name.
                                        downloadFile(ConstantsData.DOWNLOAD_URL+filePath,fileName);
                                        break;
                                }

                            }
                        })
                .show();
    }

    /**
     * Picks the preview from what the row carries. Non-null rich-text content wins. Otherwise the
     * file suffix chooses between the image viewer and the office preview, or shows a message, and
     * a null suffix gets its own message.
     */
    private void previewFile(ResourceList.RowsBean data){
        String richText = data.getContent();
        if(richText != null){
            Intent intent = new Intent(context,RichTextActivity.class);
            intent.putExtra("title",data.getResources_name());
            intent.putExtra("rich_text",richText);
            startActivity(intent);
        }else{
            String filePostfix = data.getFile_suffix();
            if(filePostfix != null){
                String filePath = data.getFile_path();
                String fileName = data.getFile_name();
                if(CommonUtils.isImage(filePostfix)){
                    // The image viewer gets the full URL, while OfficeFilePreviewActivity below
                    // receives only the bare file_path.
                    ImageUtil.previewImage(context, ConstantsData.DOWNLOAD_URL+filePath);
                }else if(CommonUtils.isCanView(filePostfix)){
                    Intent intent = new Intent(context,OfficeFilePreviewActivity.class);
                    intent.putExtra("title",fileName);
                    intent.putExtra("path",filePath);
                    startActivity(intent);
                }else{
                    UiUtils.showInfo(context,"该格式无法直接预览");
                }

            }else{
                UiUtils.showInfo(context,"该附件格式未知,暂时无法预览");
            }
        }

    }

    /**
     * Fetches the file on a new thread and delivers the body on the main thread. There onNext
     * writes it to disk with SavedUtil and reports success or failure. The loading dialog is
     * created in onStart and dismissed after a successful write, after a failed write, on error
     * and on completion.
     */
    private void downloadFile(String filePath,String fileName){
        RetrofitManager.builder()
                .getService()
                .downloadFileWithDynamicUrlSync(filePath)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResponseBody>() {
                    @Override
                    public void onStart() {
                        loadingDialog = UiUtils.showLoadingDialog(context,"正在下载...");
                        super.onStart();
                    }

                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();


                    }

                    @Override
                    public void onError(Throwable e) {
                        loadingDialog.dismiss();
                        UiUtils.showError(context,"下载失败");

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        boolean b= SavedUtil.writeResponseBodyToDisk(context,responseBody,fileName);
                        if(b){
                            loadingDialog.dismiss();
                            UiUtils.showSuccess(context,"下载成功");
                        }else{
                            loadingDialog.dismiss();
                            UiUtils.showError(context,"下载失败");
                        }


                    }
                });
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            // The catalog button is the only id handled here, after BaseActivity's own handling.
            case R.id.btn_select_catalog:
                showCatalogSelector();
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
