/*
 * Shows the teaching materials attached to one project, whose id comes from the launching intent,
 * and lets the user add, edit, delete or link them from a personal resource library. Every network
 * call follows the same pattern: fill the shared Req with a JSON body, assign the service call to
 * observable, set cb to handle the response, then call startRequest. Because Req, observable and
 * cb are single shared fields, each request overwrites the previous one's setup. Every successful
 * add, edit, delete or link ends by calling getList to reload the list. Local file picking goes
 * through onActivityResult and uploadFile, which write the uploaded file's name and URL back into
 * the edit popup through tvFile.
 */
package com.zd.www.edu_app.activity.subject;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SelectFileFromResourceLibAdapter;
import com.zd.www.edu_app.adapter.SubjectMaterialAdapter;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.bean.SubjectMaterial;
import com.zd.www.edu_app.callback.UpdateSubjectMaterialCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SubjectMaterialActivity extends BaseActivity {
    /**
     * Holds the rows last loaded by getList; click handlers index into it by adapter position,
     * which stays valid because the same list is passed to setNewData.
     */
    private List<SubjectMaterial> list;
    private RecyclerView recyclerView;
    private SubjectMaterialAdapter adapter;

    /**
     * Read from the intent extra "id", falling back to 0 when absent; sent as the project key in
     * list, save and link requests.
     */
    private int projectId;
    /**
     * Assigned only in EditSubjectMaterialPopup.onCreate, so upload results can reach the popup
     * only after one has been shown; the text holds the file name and the tag holds the uploaded
     * URL.
     */
    private TextView tvFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_subject_material);

        initView();
        initData();
    }

    private void initData() {
        // Must run after initView, because getList's callback uses adapter and
        // statusLayoutManager, which initView sets up.
        projectId = getIntent().getIntExtra("id", 0);

        setTitle("课题教案");
        setRightIcon(R.mipmap.ic_add_white);

        getList();
    }

    private void getList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("projectsId", projectId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder()
                .getService()
                .getSubjectMaterialList(Req);

        // A non-empty response replaces the adapter data; a null or empty list shows the empty
        // layout instead.
        cb = rsp -> {
            list = JSON.parseArray(JSON.toJSONString(rsp.getData()), SubjectMaterial.class);

            if (ValidateUtil.isListValid(list)) {
                adapter.setNewData(list);
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };

        startRequest(false);
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(recyclerView);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // list is still null at this point; real rows arrive later through setNewData in getList.
        adapter = new SubjectMaterialAdapter(this, R.layout.item_subject_material, list);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            SubjectMaterial item = list.get(position);
            switch (view.getId()) {
                case R.id.btn_material:
                    FileUtils.previewFile(context, item.getAttachment_url(), item.getAttachment_name());
                    break;
                case R.id.btn_update:
                    // Passing the existing item puts the popup in edit mode; its callback forwards
                    // the edited fields together with the item's id to update.
                    UiUtils.showCustomPopup(context, new EditSubjectMaterialPopup(item, (title, note, fileName, fileUrl) -> update(item.getId(), title, note, fileName, fileUrl)));
                    break;
                case R.id.btn_delete:
                    // Deletion runs only after the user confirms in the popup.
                    UiUtils.showConfirmPopup(context, "确定删除", () -> delete(item.getId()));
                    break;
            }
        });

        recyclerView.setAdapter(adapter);
    }

    /**
     * 删除
     */
    private void delete(int id) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", id);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder()
                .getService()
                .deleteSubjectMaterial(Req);

        // After a successful delete the whole list is fetched again rather than removing the row
        // locally.
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            getList();
        };

        startRequest(true);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_right) {
            new XPopup.Builder(context)
                    .atView(ivRight)
                    .offsetY(-2)
                    .asAttachList(new String[]{"从手机本地添加", "从我的资源库添加"}, null, (position, text) -> {
                        switch (position) {
                            case 0:
                                UiUtils.showCustomPopup(context, new EditSubjectMaterialPopup(null, (title, note, fileName, fileUrl) -> save(title, note, fileName, fileUrl)));
                                break;
                            case 1:
                                UiUtils.showCustomPopup(context, new SelectFileFromResourceLib());
                                break;
                        }
                    })
                    .show();
        }
    }

    /**
     * 课题教案保存
     */
    private void save(String title, String note, String fileName, String fileUrl) {
        JSONObject jsonObject = new JSONObject();
        // The add request keys the project as "study_projects_id", while the link request in
        // saveResource uses "projectId".
        jsonObject.put("study_projects_id", projectId);
        jsonObject.put("title", title);
        jsonObject.put("note", note);
        jsonObject.put("attachment_url", fileUrl);
        jsonObject.put("attachment_name", fileName);

        Req.setData(jsonObject);

        observable = RetrofitManager.builder()
                .getService()
                .saveSubjectMaterial(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getList();
        };

        startRequest(true);
    }

    /**
     * 修改
     */
    private void update(int id, String title, String note, String fileName, String fileUrl) {
        JSONObject jsonObject = new JSONObject();
        // The edit request carries only the material's id and none of the project keys used by
        // save.
        jsonObject.put("id", id);
        jsonObject.put("title", title);
        jsonObject.put("note", note);
        jsonObject.put("attachment_url", fileUrl);
        jsonObject.put("attachment_name", fileName);

        Req.setData(jsonObject);

        observable = RetrofitManager.builder()
                .getService()
                .updateSubjectMaterial(Req);

        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            getList();
        };

        startRequest(true);
    }

    /**
     * 新增或修改教案材料的弹框
     */
    public class EditSubjectMaterialPopup extends BottomPopupView {
        /**
         * Null means add mode and a non-null value means edit mode; onCreate picks the title text
         * and pre-filled fields from this.
         */
        private SubjectMaterial data;
        private UpdateSubjectMaterialCallback callback;

        public EditSubjectMaterialPopup(SubjectMaterial data, UpdateSubjectMaterialCallback callback) {
            super(context);
            this.data = data;
            this.callback = callback;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_subject_material;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);
            EditText etTitle = findViewById(R.id.et_title);
            EditText etRemark = findViewById(R.id.et_remark);
            tvFile = findViewById(R.id.tv_file);
            // Starts the file picker; its result comes back through the activity's
            // onActivityResult with request code 666, which uploads the file and fills tvFile.
            findViewById(R.id.btn_select_file).setOnClickListener(v -> FileUtils.selectFile(context, "fileExplorer"));

            if (data != null) {
                tvTitle.setText("修改教案材料");
                etTitle.setText(data.getTitle());
                // Moves the cursor to the end of the pre-filled title.
                etTitle.setSelection(data.getTitle().length());
                etRemark.setText(data.getNote());
                tvFile.setText(data.getAttachment_name());
                // The tag is the only place the attachment URL is kept; submit reads it back from
                // here.
                tvFile.setTag(data.getAttachment_url());
            }

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                String title = etTitle.getText().toString();
                // 未选择文件时没有tag
                Object tag = tvFile.getTag();
                // A missing tag becomes an empty string, so the required-field check fails when no
                // file has been chosen or uploaded.
                String attachmentUrl = tag == null ? "" : tag.toString();

                if (!ValidateUtil.isStringValid(title) || !ValidateUtil.isStringValid(attachmentUrl)) {
                    UiUtils.showInfo(context, "请先完善必填项");
                    return;
                }

                // The popup is closed before the callback fires its request; validation failures
                // return earlier and leave it open.
                dismiss();

                String note = etRemark.getText().toString();
                String attachmentName = tvFile.getText().toString();
                // Arguments are passed in the callback's order: title, note, file name, URL.
                callback.fun(title, note, attachmentName, attachmentUrl);
            });
        }
    }

    /**
     * 从我的资源库中选择文件
     */
    public class SelectFileFromResourceLib extends BottomPopupView {
        private ResourceCatalog catalogBean;
        private List<ResourceCatalog> listCatalog = new ArrayList<>();
        private EditText etSearch;

        /**
         * 1-based page number of the next page to request; reset to 1 by a new search or a catalog
         * change.
         */
        private int currentPage = 1;
        private String resourcesName;
        List<ResourceList.RowsBean> listResource = new ArrayList<>();
        private RefreshLayout rlMyResourceLib;
        private SelectFileFromResourceLibAdapter adapterResourceLib;
        /**
         * Selected resource ids stored as strings; the list is never cleared, so selections
         * survive searches, catalog changes and paging.
         */
        private List<String> listSelectedResource = new ArrayList<>();

        public SelectFileFromResourceLib() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initPopupView();
            getResourceList();
        }

        /**
         * 列表加载数据
         */
        private void getResourceList() {
            JSONObject jsonObject = new JSONObject();
            // Before any catalog is chosen, catalogBean is null and catalogId is sent as null.
            jsonObject.put("catalogId", catalogBean == null ? null : catalogBean.getId());
            jsonObject.put("pageSize", 50);
            jsonObject.put("pageNumber", currentPage);
            jsonObject.put("resourcesName", resourcesName);

            Req.setData(jsonObject);

            observable = RetrofitManager.builder()
                    .getService()
                    .findMyResourceList(Req);

            // Example of paging with 50 rows per page: page 1 returns 50 rows, so the list holds
            // 50 and currentPage becomes 2. Load-more then returns 20 rows, giving 70 rows and
            // currentPage 3. The next call returns nothing, which marks the refresh layout as
            // having no more data. An empty first page instead clears the list and shows the "no
            // resources" view.
            cb = rsp -> {
                List<ResourceList.RowsBean> list = JSONUtils.toList4Rows(rsp, ResourceList.RowsBean.class);

                if (ValidateUtil.isListValid(list)) {
                    // Only the first page replaces earlier rows; later pages append.
                    if (currentPage == 1) listResource.clear();
                    listResource.addAll(list);
                    adapterResourceLib.setNewData(listResource);
                    // The page number advances only when rows came back, so an empty result does
                    // not skip a page.
                    currentPage++;
                    rlMyResourceLib.finishLoadMore();
                } else {
                    if (currentPage == 1) {
                        listResource.clear();
                        adapterResourceLib.setNewData(listResource);
                        adapterResourceLib.setEmptyView(UiUtils.getSmallEmptyView(context, "查无资源"));
                    } else {
                        rlMyResourceLib.setNoMoreData(true);
                        UiUtils.showInfo(context, "暂无更多");
                    }
                }
            };

            startRequest(true);
        }

        private void saveResource() {
            // Nothing is sent unless at least one resource is checked.
            if (!ValidateUtil.isListValid(listSelectedResource)) {
                UiUtils.showInfo(context, "请至少选择一个资源");
                return;
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("projectId", projectId);
            // The selected string ids are merged into one value by DataHandleUtil before sending.
            jsonObject.put("resourcesIds", DataHandleUtil.stringList2String(listSelectedResource));

            Req.setData(jsonObject);

            observable = RetrofitManager.builder()
                    .getService()
                    .relationResources(Req);

            cb = (rsp) -> {
                UiUtils.showSuccess(context, "操作成功");
                // On success the picker closes and the outer activity list reloads so the linked
                // resources appear.
                dismiss();

                getList();
            };

            startRequest(true);
        }

        /**
         * 获取资源库目录
         */
        private void getCatalog() {
            // Sends Req with whatever data it holds from the previous request, since no new body
            // is set here.
            observable = RetrofitManager.builder()
                    .getService()
                    .findByResourcePopup(Req);

            cb = rsp -> {
                listCatalog = JSON.parseArray(JSON.toJSONString(rsp.getData()), ResourceCatalog.class);

                // A null or empty response becomes an empty list, so the "全部" entry below is
                // always added at index 0. This keeps selector indices aligned with listCatalog.
                if (!ValidateUtil.isListValid(listCatalog)) listCatalog = new ArrayList<>();
                listCatalog.add(0, new ResourceCatalog("全部", null));
                // The first fetch preselects the "全部" entry before the selector opens.
                catalogBean = listCatalog.get(0);
                selectCatalog();
            };

            startRequest(true);
        }

        /**
         * 选择目录
         */
        private void selectCatalog() {
            String[] array = DataHandleUtil.list2StringArray(listCatalog);
            // Finds the current catalog's name in the label array so the selector opens with it
            // checked; an empty string is used when no catalog is set.
            int initialSelection = SelectorUtil.getCheckedPosition(catalogBean == null ? "" : catalogBean.getCatalog_name(), array);

            SelectorUtil.showSingleSelector(context, "请选择资源库目录", array, null, initialSelection, true, (index, label) -> {
                catalogBean = listCatalog.get(index);
                currentPage = 1;

                // Clears any earlier no-more-data state so load-more works again for the new
                // catalog.
                rlMyResourceLib.setNoMoreData(false);
                getResourceList();
            });
        }

        private void initPopupView() {
            etSearch = findViewById(R.id.et_search);
            findViewById(R.id.iv_clear).setOnClickListener(v -> etSearch.setText(""));
            findViewById(R.id.tv_search).setOnClickListener(v -> {
                // The search term is taken only when the search button is pressed; clearing the
                // box has no effect until the next search.
                resourcesName = etSearch.getText().toString();
                currentPage = 1;
                rlMyResourceLib.setNoMoreData(false);
                getResourceList();
            });

            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            findViewById(R.id.btn_select_catalog).setOnClickListener(view -> {
                // The catalog list is fetched once on first use; later presses reuse the cached
                // list.
                if (ValidateUtil.isListValid(listCatalog)) {
                    selectCatalog();
                } else {
                    getCatalog();
                }
            });

            findViewById(R.id.btn_submit).setOnClickListener(view -> saveResource());

            rlMyResourceLib = findViewById(R.id.refreshLayout);
            // Pull-to-refresh is turned off; only load-more paging is active, and it fetches
            // currentPage.
            rlMyResourceLib.setEnableRefresh(false);
            rlMyResourceLib.setOnLoadMoreListener(refreshLayout -> getResourceList());

            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            adapterResourceLib = new SelectFileFromResourceLibAdapter(context, R.layout.item_select_file_from_resource_lib, listResource);
            adapterResourceLib.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            adapterResourceLib.isFirstOnly(false);
            adapterResourceLib.setOnItemChildClickListener((adapter1, view, position) -> {
                ResourceList.RowsBean item = listResource.get(position);
                switch (view.getId()) {
                    case R.id.cb:
                        int id = item.getId();
                        // Ids are compared as strings, so remove takes the object overload rather
                        // than removing by index. The contains check toggles the selection and
                        // avoids duplicates.
                        if (listSelectedResource.contains(id + "")) {
                            listSelectedResource.remove(id + "");
                        } else {
                            listSelectedResource.add(id + "");
                        }
                        break;
                    case R.id.tv_preview:
                        FileUtils.previewFile(context, item.getFile_path(), item.getFile_name());
                        break;
                    case R.id.tv_info:
                        // Builds one text block, with a blank line between each labeled field, for
                        // a read-only info popup.
                        StringBuilder builder = new StringBuilder();
                        builder.append("资源名称：").append(item.getResources_name());
                        builder.append("\n").append("\n").append("所属目录：").append(item.getCatalog_name());
                        builder.append("\n").append("\n").append("文件类型：").append(item.getFile_suffix());
                        builder.append("\n").append("\n").append("文件大小：").append(item.getFile_size());
                        builder.append("\n").append("\n").append("创建时间：").append(item.getCreated_date());
                        builder.append("\n").append("\n").append("上传者：").append(item.getCreated_by());
                        builder.append("\n").append("\n").append("备注：").append(item.getResources_note());
                        UiUtils.showKnowPopup(context, "详细信息", builder.toString());
                        break;
                }
            });

            recyclerView.setAdapter(adapterResourceLib);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_file_from_resource_lib;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 666 (the code the file picker returns with) and RESULT_OK
        // are handled; everything else is ignored.
        if (resultCode != RESULT_OK || requestCode != 666) return;

        String pathStr = data.getStringExtra("result_file_path");
        // The file name is the text after the last "/", so "/sdcard/docs/plan.pdf" gives
        // "plan.pdf". A path with no slash gives lastIndexOf -1, so the whole string is used.
        String fileName = pathStr.substring(pathStr.lastIndexOf("/") + 1);
        uploadFile(fileName, pathStr);
    }

    /**
     * 上传文件
     */
    private void uploadFile(String fileName, String filePath) {
        // When the upload succeeds, the returned URL goes into tvFile's tag and the file name into
        // its text; the popup's submit reads both.
        UploadUtils.uploadSingleFile(context, filePath, url -> {
            tvFile.setText(fileName);
            tvFile.setTag(url);
        });
    }
}
