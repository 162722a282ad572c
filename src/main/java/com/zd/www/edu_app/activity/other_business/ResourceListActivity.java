/*
 * Lists the resources of a chosen catalog in pages of 60 and lets the user preview or download
 * each one. On start it loads the catalog list and opens the catalog picker at once; no resources
 * are fetched until a catalog is picked, and catalogId stays -1 until then. Picking a catalog
 * restarts paging; each page is appended to listResource, the whole table is rebuilt from it,
 * scrolling to the end asks for the next page, and a row tap offers preview or download.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectResourceCatalogPopup;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源库
 */
public class ResourceListActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private int currentPage = 1;//当前页码
    private int catalogId = -1;//当前目录ID
    private List<ResourceCatalog> listCatalog;
    /**
     * All rows loaded so far for the current catalog; table click positions index into it.
     */
    private List<ResourceList.RowsBean> listResource = new ArrayList<>();
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_resouce_list);
        initView();
        initData();
    }

    private void initView() {
        setTitle("我的资源库");
        setRightIcon(R.mipmap.ic_catalog);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getResourceCatalog();
    }

    /**
     * 获取资源目录
     */
    private void getResourceCatalog() {
        observable = RetrofitManager.builder().getService().getResourceCatalog(Req);
        cb = rsp -> {
            // The response data is the catalog list itself.
            listCatalog = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResourceCatalog.class);
            if (ValidateUtil.isListValid(listCatalog)) {
                selectCatalog();
            } else {
                UiUtils.showInfo(context, "查无目录");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void selectCatalog() {
        // Does no list check; both callers call it only after listCatalog is found non-empty.
        ArrayList sortableNodes = TreeHelper.getSortableNodes(listCatalog, -1);
        UiUtils.showCustomPopup(context, new SelectResourceCatalogPopup(context, catalogId, sortableNodes, integer -> {
            catalogId = integer;
            // A new catalog restarts paging: page 1 clears listResource when it arrives, and the
            // no-more flag is lifted so loading more works again.
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getResourceList();
        }));
    }

    /**
     * 获取资源列表
     */
    private void getResourceList() {
        JSONObject jo = new JSONObject();
        jo.put("catalogId", catalogId);
        jo.put("pageNum", currentPage);
        jo.put("pageSize", 60);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getResourcesList(Req);
        cb = rsp -> {
            ResourceList resourceList = JSON.parseObject(JSON.toJSONString(rsp.getData()), ResourceList.class);
            List<ResourceList.RowsBean> rows = resourceList.getRows();
            if (ValidateUtil.isListValid(rows)) {
                // Page 1 replaces earlier rows, so switching catalog never mixes lists.
                if (currentPage == 1) {
                    listResource.clear();
                }
                listResource.addAll(rows);
                // Rebuilt from the full list every time; the load-more callback calls this method
                // again with the advanced page.
                tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 5, llTableContainer,
                        DataHandleUtil.generateResourceTableData(listResource),
                        position -> selectOperation(listResource.get(position)), this::getResourceList);
                tableView.getTableScrollView().loadMoreComplete();
                // Advanced only here, so a response without rows leaves the page number unchanged.
                currentPage++;
            } else {
                if (currentPage == 1) {
                    setCustomEmpty("当前目录暂无资源，\n您可以点击右上角选择其他目录试试看");
                } else {
                    // tableView is set here because a later page can only be requested after a
                    // page with rows built the table.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(currentPage != 1);
    }

    private void selectOperation(ResourceList.RowsBean bean) {
        int resources_type = bean.getResources_type();
        //资源类型为1或3时仅可预览
        String[] outArray = resources_type == 1 || resources_type == 3 ? new String[]{"预览"} : new String[]{"预览", "下载"};
        new XPopup.Builder(context).asCenterList("请选择操作", outArray, (position, text) -> {
            switch (position) {
                case 0:
                    previewFile(bean);
                    break;

                case 1:
                    String file_path = bean.getFile_path();
                    String file_name = bean.getFile_name();
                    // Download takes the name before the path, the reverse order of
                    // FileUtils.previewFile.
                    UploadUtils.downloadSingleFileWithoutHandle(context, file_name, file_path);
                    break;
            }
        }).show();
    }

    private void previewFile(ResourceList.RowsBean bean) {
        String content = bean.getContent();
        //优先查看是否有富文本
        if (ValidateUtil.isStringValid(content)) {
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", bean.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        } else {
            String file_path = bean.getFile_path();
            String file_name = bean.getFile_name();
            FileUtils.previewFile(context, file_path, file_name);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_right) {
            //选择目录
            if (ValidateUtil.isListValid(listCatalog)) {
                selectCatalog();
            } else {
                UiUtils.showInfo(context, "查无目录");
            }
        }
    }
}
