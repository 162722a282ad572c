/*
 * Shows the user's resource library as a four-column grid, one catalog folder at a time. At start
 * it fetches the whole catalog tree. If the tree is non-empty it opens a catalog picker, and the
 * picked id loads that folder. getList merges a folder's sub-catalogs, shown as entries of type
 * -1, ahead of its files in one list. Tapping a folder entry descends into it, and tapping a file
 * offers preview or download. The picker, folder taps and the previous-catalog button all set
 * catalogId first and then call getList, so catalogId always names the folder being shown.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.adapter.ResourcesDetailListAdapter;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourcesDetail;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;
import com.zd.www.edu_app.view.custom_popup.SelectResourceCatalogPopup;
import com.zd.www.edu_app.view.tree.Node;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResourceMyListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    private ResourcesDetailListAdapter adapter;
    private List<ResourceCatalog> listCatalog;
    private Button btnPreCatalog;

    /**
     * -1 means no catalog has been chosen yet. The picker receives the current value as its
     * selection each time it opens.
     */
    private int catalogId = -1;

    /**
     * Shared with the adapter as its data. getList clears and refills this same object, and the
     * click handler reads it by adapter position, so its order must match the grid.
     */
    List<ResourcesDetail> list = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_resouce_my_list);

        initView();
        initData();
    }

    private void initView() {
        setTitle("我的资源库2");
        setRightIcon(R.mipmap.ic_catalog);

        initRecyclerView();
        initStatusLayout(mRecyclerView);
        // The loading layout stays up until getList shows results or the empty layout, or until
        // the catalog fetch finds no catalogs.
        statusLayoutManager.showLoadingLayout();

        btnPreCatalog = findViewById(R.id.btn_pre_catalog);
        btnPreCatalog.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 4));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new ResourcesDetailListAdapter(context, R.layout.item_manage, list);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.isFirstOnly(false);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            ResourcesDetail resourcesDetail = list.get(position);
            int resourcesType = resourcesDetail.getResources_type();
            // -1 is the type getList gives to sub-catalog entries, so tapping one opens that
            // folder instead of a file menu.
            if (resourcesType == -1) { //目录
                catalogId = resourcesDetail.getId();
                getList();
            } else {
                String[] items;
                // Types 1 and 3 get only "preview", while every other type also gets "download".
                // The option's index picks the switch case below: 0 previews and 1 downloads.
                if (resourcesType == 1 || resourcesType == 3) {
                    items = new String[]{"预览"};
                } else {
                    items = new String[]{"预览", "下载"};
                }
                new XPopup.Builder(context)
                        .asCenterList("请选择操作", items, (position1, text) -> {
                            switch (position1) {
                                case 0:
                                    previewFile(resourcesDetail);
                                    break;
                                case 1:
                                    String fileUrl = resourcesDetail.getFile_path();
                                    String fileName = resourcesDetail.getFile_name();
                                    UploadUtils.downloadSingleFileWithoutHandle(context, fileName, fileUrl);
                                    break;
                            }
                        }).show();
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        getResourceCatalog();
    }

    private void getResourceCatalog() {
        observable = RetrofitManager
                .builder()
                .getService()
                .getResourceCatalog(Req);

        cb = rsp -> {
            // Round-trips the response data through a JSON string to bind it to ResourceCatalog.
            // The result feeds both the picker and the parent lookup done by the previous-catalog
            // button.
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
        // The picker is rebuilt from listCatalog on every call, so it reflects whatever tree was
        // last fetched.
        ArrayList<Node> sortableNodes = TreeHelper.getSortableNodes(listCatalog, -1);
        UiUtils.showCustomPopup(context, new SelectResourceCatalogPopup(context, catalogId, sortableNodes, id -> {
            catalogId = id;
            getList();
        }));
    }

    /**
     * 获取个人资源库中的资源列表
     */
    private void getList() {
        Map<String, Object> param = new HashMap<>();
        param.put("catalogId", catalogId);

        NetUtils.request(context, "/resources/resourcesViewList", param, data -> {
            // Clears the adapter's own list first, so entries from the previous folder are never
            // mixed in.
            list.clear();

            // This local shadows the field of the same name, so the tree used by the picker and
            // the back button is not refreshed here.
            List<ResourceCatalog> listCatalog = NetUtils.getListFromMap(data, "catalogList", ResourceCatalog.class);
            if(ValidateUtil.isListValid(listCatalog)) {
                for (ResourceCatalog resourceCatalog : listCatalog) {
                    ResourcesDetail resourcesDetail = new ResourcesDetail();
                    resourcesDetail.setId(resourceCatalog.getId());
                    resourcesDetail.setResources_name(resourceCatalog.getCatalog_name());
                    // Sub-catalogs are added before files. For example, 2 sub-catalogs and 3 rows
                    // give 5 entries, with the 2 folders first.
                    resourcesDetail.setResources_type(-1);

                    list.add(resourcesDetail);
                }
            }

            List<ResourcesDetail> listFile = NetUtils.getListFromMap(data, "rows", ResourcesDetail.class);
            if(ValidateUtil.isListValid(listFile))
                list.addAll(listFile);

            if(ValidateUtil.isListValid(list)) {
                statusLayoutManager.showSuccessLayout();
                // Hands the adapter the same list object it already holds, so this call mainly
                // triggers a redraw.
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });

    }

    /**
     * 预览文件
     * @param resourcesDetail
     */
    private void  previewFile(ResourcesDetail resourcesDetail) {
        String content = resourcesDetail.getContent();
        // Inline rich-text content takes precedence: it opens in RichTextActivity, and only
        // otherwise is the file at file_path previewed.
        if(ValidateUtil.isStringValid(content)) {
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", resourcesDetail.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        } else {
            String fileUrl = resourcesDetail.getFile_path();
            String fileName = resourcesDetail.getFile_name();
            FileUtils.previewFile(context, fileUrl, fileName);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int viewId = v.getId();
        switch (viewId) {
            case R.id.btn_pre_catalog:
                if(ValidateUtil.isListValid(listCatalog)) {
                    // Looks up the current folder in the fetched tree. If catalogId is not found,
                    // for example while it is still -1, or its parentId is 0, nothing happens.
                    ResourceCatalog resourceCatalog = listCatalog.stream().filter(catalog -> catalog.getId().equals(catalogId)).findAny().orElse(null);
                    if(resourceCatalog != null) {
                        if(resourceCatalog.getParentId() != 0) {
                            catalogId = resourceCatalog.getParentId();
                            getList();
                        }
                    }
                }
                break;
            // Reopens the catalog picker from the title-bar icon, but only once a catalog tree has
            // been loaded.
            case R.id.iv_right:
                if(ValidateUtil.isListValid(listCatalog)) {
                    selectCatalog();
                } else {
                    UiUtils.showInfo(context, "查无目录");
                }
                break;
        }
    }
}
