/*
 * Lists experiment instruction documents page by page, with title search, and lets users view,
 * download, add, edit and delete them. Loading starts with an auth request; its callback records
 * whether the user may manage documents and only then fetches the first page. Each request fills
 * the inherited Req, observable and cb fields before calling startRequest. Search, save and delete
 * all go back through refreshList to reload from page 1. Attachments picked in the edit popup come
 * back through onActivityResult, are uploaded, and are added as rows to the popup's llContent,
 * which is read back as JSON on submit.
 */
package com.zd.www.edu_app.activity.experiment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.util.BGAPhotoHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ExperimentInfoFileAdapter;
import com.zd.www.edu_app.bean.ExperimentInfoFile;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 实验说明文件列表页面
 */

public class ExperimentInfoFileActivity extends BaseActivity {
    private EditText etSearch;
    private ExperimentInfoFileAdapter adapter;

    /**
     * Number of the next page to fetch; getList increments it after each non-empty page, and
     * refreshList resets it to 1.
     */
    private int currentPage = 1;
    /**
     * Title filter sent with every list request; it changes only when the search button is
     * pressed, not while typing.
     */
    private String searchName = "";
    /**
     * Kept from the camera choice in selectFile so that request code 1 in onActivityResult can
     * read the captured photo's path.
     */
    private BGAPhotoHelper bgaPhotoHelper;
    /**
     * Set from the auth response; it gates the add icon, the add popup and, through the adapter,
     * the per-item actions.
     */
    private boolean hasAuth;
    /**
     * Attachment row container of the most recently created EditPopup; addAttrItem and getFileJson
     * both use it, so an EditPopup must be created before attachments are added.
     */
    private LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_experiment_device_record);
        setTitle("实验说明文件");

        initView();
        initData();
    }


    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        // The list is loaded only from the auth callback, so the adapter already has its auth flag
        // before any rows are shown.
        getAuth();
    }

    private void getAuth() {
        observable = RetrofitManager.builder().getService()
                .getDocumentAdminAuth(Req);
        cb = rsp -> {
            hasAuth = (Boolean) JSONUtils.getValue(rsp.getData(), "hasAuth");
            adapter.setHasAuth(hasAuth);
            if (hasAuth) {
                setRightIcon(R.mipmap.ic_add_white);
            }
            // Chained here so the first page is requested only after auth succeeds.
            getList();
        };
        startRequest(true);
    }

    /**
     * Backing list shared with the adapter; click handlers index into it with the adapter
     * position.
     */
    List<ExperimentInfoFile> list = new ArrayList<>();

    /**
     * Requests currentPage with a page size of 10. For example, a first call with currentPage 1
     * clears the list, appends 10 rows and moves currentPage to 2, and the next load-more call
     * asks for page 2.
     */
    private void getList() {
        JSONObject obj = new JSONObject();
        obj.put("title", searchName);
        obj.put("pageNumber", currentPage);
        obj.put("pageSize", 10);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService()
                .documentList(Req);
        cb = rsp -> {
            List<ExperimentInfoFile> temp = JSONUtils.toList4Rows(rsp, ExperimentInfoFile.class);
            if (ValidateUtil.isListValid(temp)) {
                // Only page 1 replaces the current rows; later pages append to them.
                if (currentPage == 1) {
                    list.clear();
                }
                list.addAll(temp);
                adapter.setNewData(list);
                currentPage++;
            } else {
                // An empty first page means no matching documents at all. An empty later page
                // marks the end, which stops further load-more calls until refreshList clears the
                // flag.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        // Passes false only for the first page and true for later pages.
        startRequest(currentPage != 1);
    }

    private void initView() {
        initSearchView();
        initRefreshLayout();
        initRecyclerView();
        // The status layout wraps the refresh layout's content, so the empty state replaces the
        // list area.
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-to-refresh is off; the list reloads only through search, save or delete, and more
        // pages load on scroll.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener((refresh) -> getList());
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter = new ExperimentInfoFileAdapter(context, R.layout.item_experiment_info_file, list);
        // 1: alpha-in load animation
        adapter.openLoadAnimation(1);
        // Animations play each time an item appears, not only the first time.
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            ExperimentInfoFile info = list.get(position);
            switch (view.getId()) {
                case R.id.btn_view:
                    // The view popup opens only when the document has at least one attachment URL.
                    if (ValidateUtil.isStringValid(info.getAttachment_url())) {
                        UiUtils.showCustomPopup(context, new ViewFilePopup(info));
                    } else {
                        UiUtils.showInfo(context, "暂无文件");
                    }
                    break;
                case R.id.btn_edit:
                    UiUtils.showCustomPopup(context, new EditPopup(info));
                    break;
                case R.id.btn_delete:
                    UiUtils.showConfirmPopup(context, "确定删除？", () ->
                            delete(info.getId()));
                    break;
                default:
                    break;
            }
        });

        recyclerView.setAdapter(adapter);


    }

    /**
     * Read-only bottom sheet that lists a document's attachments, each with preview and download
     * buttons.
     */
    public class ViewFilePopup extends BottomPopupView {

        private ExperimentInfoFile data;

        public ViewFilePopup(ExperimentInfoFile data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText("查看文件");
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            LinearLayout llContent = findViewById(R.id.ll_content);

            String attachment_name = data.getAttachment_name();
            String attachment_url = data.getAttachment_url();
            // Names and URLs are pipe-separated strings matched by index. For example,
            // "a.pdf|b.doc" with "u1|u2" gives two rows, a.pdf to u1 and b.doc to u2.
            if (ValidateUtil.isStringValid(attachment_url)) {
                String[] name = attachment_name.split("\\|");
                String[] urls = attachment_url.split("\\|");
                for (int i = 0; i < urls.length; i++) {
                    // Copied into per-iteration locals so each row's click lambdas keep their own
                    // file.
                    String fileName = name[i];
                    String fileUrl = urls[i];
                    View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_file_title_preview_download, null, false);
                    ((TextView) view.findViewById(R.id.tv_name)).setText(fileName);
                    view.findViewById(R.id.btn_view).setOnClickListener(v -> FileUtils.previewFile(context, fileUrl, fileName));
                    view.findViewById(R.id.btn_download).setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, fileName, fileUrl));
                    // -1 and -2 are match_parent and wrap_content, so each row fills the popup's
                    // width.
                    UiUtils.setWidthAndHeight(view, -1, -2);
                    llContent.addView(view);
                }
            }

        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85% of the window height; a 2000-pixel window gives 1700.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_bottom_list;
        }
    }

    /**
     * Deletes by id and then reloads from page 1, so the removed row disappears and paging starts
     * over.
     */
    private void delete(int id) {
        JSONObject obj = new JSONObject();
        obj.put("id", id);
        Req.setData(obj);
        observable = RetrofitManager.builder().getService()
                .deleteDocumentById(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // The add icon is set only when hasAuth is true, and this check also blocks the
                // add popup otherwise.
                if (hasAuth) {
                    UiUtils.showCustomPopup(context, new EditPopup(null));
                }
                break;
            case R.id.tv_search:
                // The filter is taken from the text box here, and refreshList restarts paging so
                // results are not appended to the old pages.
                searchName = etSearch.getText().toString();
                refreshList();
                break;
            case R.id.iv_clear:
                // Clearing the text does not change searchName or reload; the old filter stays
                // until search is pressed again.
                etSearch.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Resets paging and clears the no-more-data flag so load-more works again after a reload.
     */
    private void refreshList() {
        currentPage = 1;
        refreshLayout.setNoMoreData(false);
        getList();
    }

    /**
     * Add/edit form: a null document means add mode and calls saveDocument, while a non-null one
     * pre-fills the fields and calls updateDocument with its id.
     */
    public class EditPopup extends BottomPopupView {
        private ExperimentInfoFile data;

        public EditPopup(ExperimentInfoFile info) {
            super(context);
            this.data = info;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(data == null ? "添加说明" : "修改说明");
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());

            EditText et = findViewById(R.id.et);
            RadioGroup rg = findViewById(R.id.rg);

            // Overwrites the activity-level field so attachment rows added later from
            // onActivityResult land in this popup.
            llContent = findViewById(R.id.ll_content);
            findViewById(R.id.btn_file).setOnClickListener(v -> {
                selectFile();
            });

            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                // The title is the only required field; enable comes from the radio group and the
                // attachment list may be empty.
                if (TextUtils.isEmpty(et.getText())) {
                    UiUtils.showError(context, "标题不能为空");
                    return;
                }
                JSONObject obj = new JSONObject();
                Req.setData(obj);
                obj.put("title", et.getText().toString());
                // Sends true only when the enable button is checked; any other state, including no
                // selection, sends false.
                obj.put("enable", rg.getCheckedRadioButtonId() == R.id.rb_enable);
                obj.put("fileMappingJson", getFileJson());
                if (data != null) {
                    obj.put("id", data.getId());
                    observable = RetrofitManager.builder().getService()
                            .updateDocument(Req);
                } else {
                    observable = RetrofitManager.builder().getService()
                            .saveDocument(Req);
                }
                cb = rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    refreshList();
                };
                startRequest(true);
            });

            // Edit mode restores the title, the enable state and the existing attachments as
            // removable rows, so an unchanged submit resends the same files.
            if (data != null) {
                et.setText(data.getTitle());
                rg.check(data.isEnable() ? R.id.rb_enable : R.id.rb_disable);
                String attachment_name = data.getAttachment_name();
                String attachment_url = data.getAttachment_url();
                if (ValidateUtil.isStringValid(attachment_url)) {
                    String[] name = attachment_name.split("\\|");
                    String[] urls = attachment_url.split("\\|");
                    for (int i = 0; i < urls.length; i++) {
                        addAttrItem(name[i], urls[i]);
                    }
                }
            }
        }

        /**
         * Builds the attachment list from the name and path tags on each row in llContent. For
         * example, one row gives [{"fileName":"a.pdf","filePath":"u1"}], and no rows give "[]".
         */
        private String getFileJson() {
            JSONArray array = new JSONArray();
            if (llContent.getChildCount() > 0) {
                for (int i = 0; i < llContent.getChildCount(); i++) {
                    View view = llContent.getChildAt(i);
                    JSONObject obj = new JSONObject();
                    obj.put("fileName", view.getTag(R.id.tag_file_name));
                    obj.put("filePath", view.getTag(R.id.tag_file_path));
                    array.add(obj);
                }
            }
            return JSON.toJSONString(array);
        }

        /**
         * The list indices 0, 1 and 2 map to request codes 1, 2 and 3, which onActivityResult uses
         * to decide how to read the result.
         */
        private void selectFile() {
            String[] array = new String[]{"拍照", "从相册选择", "从文件管理器选择"};
            int[] iconIds = new int[]{
                    R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择附件的选择方式", array, iconIds, (i, text) -> {
                        switch (i) {
                            case 0:
                                // The returned helper is stored so the camera result can find the
                                // photo's file path.
                                bgaPhotoHelper = ImageUtil.takePhoto(context, 1);
                                break;
                            case 1:
                                FileUtils.selectImage(context, true, 2);
                                break;
                            case 2:
                                FileUtils.selectFileByExplorer(context, true, 3);
                                break;
                            default:
                                break;
                        }
                    }).show();
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_edit_experiment_info_file;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers are ignored; nothing is uploaded or added.
        if (resultCode == Activity.RESULT_OK) {
            ArrayList<String> paths;
            // request codes: 1 camera, 2 photo album, 3 file explorer
            switch (requestCode) {
                case 1:
                    String cameraFilePath = bgaPhotoHelper.getCameraFilePath();
                    String fileName = FileUtils.getFileNameByFilePath(cameraFilePath);
                    // The camera gives one local file; its name comes from the local path and its
                    // server path from the upload callback.
                    UploadUtils.uploadSingleFile(context, cameraFilePath, true, false, filePath -> addAttrItem(fileName, filePath));
                    break;
                case 2:
                    if (data != null) {
                        paths = BGAPhotoPickerActivity.getSelectedPhotos(data);
                        UploadUtils.uploadMultiFile(context, paths, (names, urls) -> {
                            // The upload callback returns comma-separated names and URLs matched
                            // by index, and each pair becomes one attachment row.
                            String[] name = names.split(",");
                            String[] pathArray = urls.split(",");
                            for (int i = 0; i < pathArray.length; i++) {
                                addAttrItem(name[i], pathArray[i]);
                            }
                        });
                    }
                    break;
                case 3:
                    if (data != null) {
                        // The file explorer returns its selected paths under the "paths" extra;
                        // they are uploaded the same way as album photos.
                        paths = data.getStringArrayListExtra("paths");
                        UploadUtils.uploadMultiFile(context, paths, (names, urls) -> {
                            String[] name = names.split(",");
                            String[] pathArray = urls.split(",");
                            for (int i = 0; i < pathArray.length; i++) {
                                addAttrItem(name[i], pathArray[i]);
                            }
                        });
                    }
                    break;
            }
        }
    }

    /**
     * Adds one removable attachment row to the current EditPopup's llContent. Download and preview
     * are hidden because the row only lists files to submit.
     */
    private void addAttrItem(String fileName, String filePath) {
        View view;
        view = getLayoutInflater().inflate(R.layout.item_oa_attachment_item, null);
        ((TextView) view.findViewById(R.id.tv_att_name)).setText(fileName);
        view.findViewById(R.id.iv_att_download).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_att_preview).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.iv_att_remove).setVisibility(View.VISIBLE);
        // Removing the row detaches it from llContent, so getFileJson no longer includes it.
        view.findViewById(R.id.iv_att_remove).setOnClickListener(v -> llContent.removeView(view));
        // The tags carry the name and server path that getFileJson reads back on submit.
        view.setTag(R.id.tag_file_name, fileName);
        view.setTag(R.id.tag_file_path, filePath);
        llContent.addView(view);
    }


}
