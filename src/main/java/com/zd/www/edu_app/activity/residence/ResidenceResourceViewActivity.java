/*
 * Browses residence resources as a four-column grid of folders and files, one catalog at a time.
 * initData loads the catalogs, takes the first catalog's id as the start, and then calls getList.
 * getList replaces the grid with the current catalog's subcatalogs, marked with type -1, followed
 * by its resource rows. Tapping a folder opens it, the right icon opens a tree picker over
 * listCatalog, and the previous-catalog button climbs to the parent found in listCatalog. All
 * three paths change catalogId and then call getList.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.adapter.ResourcesDetailListAdapter;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourcesDetail;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.MarginDecoration;
import com.zd.www.edu_app.view.custom_popup.SelectResourceCatalogPopup;
import com.zd.www.edu_app.view.tree.TreeHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ResidenceResourceViewActivity extends BaseActivity {
    private RecyclerView mRecyclerView;
    /**
     * Stays -1 until initData takes the first catalog, and remains -1 if no catalogs come back; it
     * is sent as is.
     */
    private int catalogId = -1;
    /**
     * Backing list for the adapter; getList clears and refills it, so click positions index
     * straight into it.
     */
    List<ResourcesDetail> list = new ArrayList<>();
    private ResourcesDetailListAdapter adapter;
    private List<ResourceCatalog> listCatalog;
    private Button btnPreCatalog;
    private boolean manageResource = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_resouce_my_list);

        initView();
        initData();
    }

    private void initView(){
        setTitle("寄宿生管理指南2");
        // Set here unconditionally; initData sets it again when manageResource is true, and
        // onClick opens the picker either way.
        setRightIcon(R.mipmap.ic_catalog);

        initRecyclerView();

        initStatusLayout(mRecyclerView);

        // The loading view stays up until the first getList response chooses success or empty.
        statusLayoutManager.showLoadingLayout();

        btnPreCatalog = findViewById(R.id.btn_pre_catalog);
        btnPreCatalog.setOnClickListener(this);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new MarginDecoration(context, 4));
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));

        //创建适配器
        adapter = new ResourcesDetailListAdapter(context, R.layout.item_manage, list);
        adapter.openLoadAnimation(2);
        adapter.isFirstOnly(false);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            ResourcesDetail rowsBean = list.get(position);
            int resources_type = rowsBean.getResources_type();
            // Type -1 is the marker getList puts on subcatalog entries, so tapping one opens that
            // catalog.
            if (resources_type == -1){
                catalogId = rowsBean.getId();
                getList();
            }else {
                String[] items;
                // Types 1 and 3 offer only preview; every other type also offers download.
                if (resources_type == 1 || resources_type == 3){
                    items = new String[]{"预览"};
                }else {
                    items = new String[]{"预览", "下载"};
                }

                new XPopup.Builder(context).asCenterList("请选择操作", items, (position1, text) -> {
                    switch (position1){
                        case 0:
                            previewFile(rowsBean);
                            break;
                        case 1:
                            String fileUrl = rowsBean.getFile_path();
                            String fileName = rowsBean.getFile_name();
                            UploadUtils.downloadSingleFileWithoutHandle(context, fileName, fileUrl);
                            break;
                    }
                }).show();

            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    private void initData() {
        NetUtils.request(context, "/residence/residenceResource", null, map -> {
            manageResource = (Boolean) map.get("manageResource");
            if (manageResource){
                setRightIcon(R.mipmap.ic_catalog);
            }

            listCatalog = NetUtils.getListFromMap(map, "resourcesCatalogs", ResourceCatalog.class);
            if (ValidateUtil.isListValid(listCatalog)) {
                // The first catalog in the response becomes the starting catalog.
                catalogId = listCatalog.get(0).getId();
            }

            getList();
        });
    }

    private void selectCatalog() {
        ArrayList nodes = TreeHelper.getResidenceResourceCatalogNodes(listCatalog, -1);

        // The popup gets the current catalogId and reports the chosen id, which then reloads the
        // grid.
        SelectResourceCatalogPopup popup = new SelectResourceCatalogPopup(context, catalogId, nodes, newCatalogId -> {
            catalogId = newCatalogId;
            getList();
        });
        UiUtils.showCustomPopup(context, popup);
    }

    private void getList(){
        Map<String, Object> params = new HashMap<>();
        params.put("catalogId", catalogId);

        NetUtils.request(context, "/residence/residenceResource/viewList", params, map -> {
            // Clearing first makes each navigation replace the grid rather than add to it.
            list.clear();
            // This local list shadows the field: it holds only the current catalog's children,
            // while the field keeps the full list from initData that parent lookups use.
            List<ResourceCatalog> listCatalog = NetUtils.getListFromMap(map, "catalogList", ResourceCatalog.class);
            if (ValidateUtil.isListValid(listCatalog)){
                for (ResourceCatalog catalog : listCatalog){
                    ResourcesDetail resourcesDetail = new ResourcesDetail();
                    resourcesDetail.setId(catalog.getId());
                    resourcesDetail.setResources_name(catalog.getCatalog_name());

                    // The -1 type lets the click handler tell folders apart from real resources.
                    resourcesDetail.setResources_type(-1);
                    list.add(resourcesDetail);
                }
            }

            // Resource rows are added after the folders, so folders always come first in the grid.
            List<ResourcesDetail> listResult = NetUtils.getListFromMap(map, "rows", ResourcesDetail.class);
            if (ValidateUtil.isListValid(listResult)){
                list.addAll(listResult);
            }

            // The empty view shows only when there are neither subcatalogs nor rows.
            if (ValidateUtil.isListValid(list)){
                statusLayoutManager.showSuccessLayout();
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void previewFile(ResourcesDetail rowsBean) {
        String content = rowsBean.getContent();
        if (ValidateUtil.isStringValid(content)) { //如果是富文本内容
            // 查看文档
            Intent intent = new Intent(context, RichTextActivity.class);
            intent.putExtra("title", rowsBean.getResources_name());
            intent.putExtra("rich_text", content);
            startActivity(intent);
        } else { //是普通文件上传
            String fileUrl = rowsBean.getFile_path();
            String fileName = rowsBean.getFile_name();
            FileUtils.previewFile(context, fileUrl, fileName);
        }
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        switch (v.getId()){
            case R.id.iv_right:
                if (ValidateUtil.isListValid(listCatalog)){
                    selectCatalog();
                }else {
                    UiUtils.showInfo(context, "查无目录");
                }
                break;
            case R.id.btn_pre_catalog:
                if (ValidateUtil.isListValid(listCatalog)){
                    // Looks up the current catalog in the full list; if it is not found, for
                    // example while catalogId is -1, nothing happens.
                    ResourceCatalog catalog = listCatalog.stream().filter(m -> m.getId().equals(catalogId)).findAny().orElse(null);
                    if (catalog != null){
                        // A parentId of 0 stops the climb. For example, catalog 12 with parent 5
                        // sets catalogId to 5 and reloads.
                        if (catalog.getParentId() != 0){
                            catalogId = catalog.getParentId();
                            getList();
                        }
                    }
                }
                break;
        }
    }
}
