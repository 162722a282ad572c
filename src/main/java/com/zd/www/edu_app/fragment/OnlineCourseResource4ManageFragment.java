/*
 * Lists the teaching materials of one course in a paged table and lets the user preview, download,
 * add, edit or delete them, filtered by a catalog chosen from a tree. The course comes from the
 * host MyTeachCourseActivity. When the view is created, the fragment loads the material type
 * options and the catalog tree, makes the tree root the current catalog and then pages the
 * material list. Each material and catalog request except the option load goes through the
 * inherited Req, observable and cb fields followed by startRequest, so every method sets all three
 * before starting, and the popups reuse the same fields. The nested popups edit a material, copy
 * one from the user's resource library, manage an image set and set the search filter. The
 * fragment-level tvFile, etResName and snpl fields are assigned by those popups so that picker
 * results and photo grid callbacks reach the popup that is open.
 */
package com.zd.www.edu_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.RichTextActivity;
import com.zd.www.edu_app.activity.other_business.MyTeachCourseActivity;
import com.zd.www.edu_app.bean.AlbumItem;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcReq;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.EditResource;
import com.zd.www.edu_app.bean.FilePreviewResult;
import com.zd.www.edu_app.bean.OnlineCourseListItem;
import com.zd.www.edu_app.bean.OnlineCourseResource;
import com.zd.www.edu_app.bean.ResourceCatalog;
import com.zd.www.edu_app.bean.ResourceList;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.bean.TreeItem;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TreeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;
import com.zd.www.edu_app.view.custom_popup.TreePopup4IntegerId;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RequiresApi marks the class for API level 24 (Android N) and above. As the
 * BGASortableNinePhotoLayout delegate, it receives add, delete and click events from whichever
 * image grid is stored in snpl.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
public class OnlineCourseResource4ManageFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {
    private LinearLayout llTableContainer;
    /**
     * Created when the first page of a load arrives and reused for later pages; it stays null
     * until a non-empty first page arrives, which is why refreshData checks it.
     */
    private LockTableView tableView;
    /**
     * 1-based number of the next page to request; getData increments it only after a non-empty
     * page, and refreshData resets it to 1.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far across pages; the table is regenerated from the whole list each time,
     * and a clicked row index is looked up in it.
     */
    private List<OnlineCourseResource> list = new ArrayList<>();
    /**
     * Root built from myTree; it stays null when the tree is empty, which makes selectCatalog
     * return without showing anything.
     */
    private TreeItem rootItem;
    private boolean isFirstTimeShow = true;
    private TreePopup4IntegerId treePopup;
    private List<TextValue1> catalogTypeEnum;
    /**
     * Name filter sent with every list request; it is null until the filter popup is confirmed,
     * after which it holds the typed text, possibly empty.
     */
    private String searchName;
    /**
     * Material type options as text/value pairs from initMaterials; null until that response
     * parses, and read by the edit popup to show and choose a resource type.
     */
    private List<TextValue1> materialsTypeEnum;
    /**
     * Catalog label inside the open FilterPopup, updated by selectCatalog(true).
     */
    private TextView tvCatalog;
    /**
     * File row of the open EditLocalResourcePopup: its text is the shown value and its tag is the
     * data saved for the chosen type, and both onActivityResult and AlbumPopup write into it.
     */
    private TextView tvFile;
    /**
     * Name field of the open edit popup, filled with the uploaded file's name by upload.
     */
    private EditText etResName;
    /**
     * Image grid of the most recently created AlbumPopup; photo picker results and delete clicks
     * act on it.
     */
    private BGASortableNinePhotoLayout snpl;
    private List<TreeItem> myTree;
    private List<TreeItem> shareTree;
    /**
     * Edit and delete are offered only when this is true; onCreateView restores it from the
     * arguments.
     */
    private boolean canManage;
    /**
     * Catalog the list is filtered by and new materials go into; set to the root once the tree
     * loads and replaced by selectCatalog, and null before that or when the tree is empty.
     */
    private TreeItem catalogBean;
    /**
     * Course whose materials are shown, taken from the host activity; its id is sent with every
     * course request.
     */
    private OnlineCourseListItem data;

    /**
     * The no-argument constructor leaves canManage false, so a fragment built that way never
     * offers edit or delete. This one also keeps canManage in the arguments, so that a fragment
     * the system re-creates reads it back.
     */
    @SuppressLint("ValidFragment")
    public OnlineCourseResource4ManageFragment(boolean canManage) {
        this.canManage = canManage;
        Bundle args = new Bundle();
        args.putBoolean("canManage", canManage);
        setArguments(args);
    }

    public OnlineCourseResource4ManageFragment() {

    }

    /**
     * Reads canManage back from the arguments so a re-created fragment keeps it, and casts the
     * host to MyTeachCourseActivity, so any other host makes the cast fail. initView runs before
     * the requests because it calls initStatusLayout on the table container that the list
     * callbacks use, and data must be set before getCatalogTreeData reads its id. The option load
     * and the tree load start independently, so the type options may arrive after the list.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_with_two_button, container, false);
        if (getArguments() != null) {
            canManage = getArguments().getBoolean("canManage");
        }
        data = ((MyTeachCourseActivity) Objects.requireNonNull(getActivity())).data;
        initView(view);
        getOptionsData();
        getCatalogTreeData();
        return view;
    }

    /**
     * Loads the material type and catalog type options with a request built from the login data
     * instead of the shared Req, so it leaves Req untouched. Network errors are ignored and a
     * parse failure is swallowed, leaving the enums null; a non-zero response code shows the
     * server's prompt instead.
     */
    private void getOptionsData() {
        DcReq dcReq = DcJsonHelper.getBestDcReq(ConstantsData.loginData.getId(), ConstantsData.loginData.getArea_id(), ConstantsData.loginData.getUkey());
        RetrofitManager.builder().getService().initMaterials(dcReq).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<DcRsp>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(DcRsp rsp) {
                try {
                    if (rsp.getRsphead().getCode() == 0) {
                        materialsTypeEnum = JSONUtils.getList(rsp.getData(), "materialsTypeEnum", TextValue1.class);
                        catalogTypeEnum = JSONUtils.getList(rsp.getData(), "catalogTypeEnum", TextValue1.class);
                    } else {
                        UiUtils.showInfo(context, rsp.getRsphead().getPrompt());
                    }
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Fetches the course's catalog trees and builds the selectable tree from myTree alone. A
     * non-empty tree makes its root the current catalog and loads the first page. An empty tree
     * shows the empty layout and leaves rootItem and catalogBean null, so the add button asks for
     * a catalog and the filter cannot pick one.
     */
    private void getCatalogTreeData() {
        JSONObject json = new JSONObject();
        json.put("courseId", data.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().getMaterialsCatalogTree(Req);
        cb = rsp -> {
            myTree = JSONUtils.getList(rsp.getData(), "myTree", TreeItem.class);
            shareTree = JSONUtils.getList(rsp.getData(), "shareTree", TreeItem.class);
            if (ValidateUtil.isListValid(myTree)) {
                rootItem = TreeUtil.buildTree4IntegerId(myTree, false);
                catalogBean = rootItem;
                getData();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    /**
     * Both buttons route to onClick: the main button opens the search filter and the sub button
     * starts adding a material.
     */
    private void initView(View v) {
        Button btnMain = v.findViewById(R.id.btn_main);
        btnMain.setText("检索");
        btnMain.setOnClickListener(this);
        Button btnSub = v.findViewById(R.id.btn_sub);
        btnSub.setText("添加资料");
        btnSub.setOnClickListener(this);
        llTableContainer = v.findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Restarts paging: page 1 makes getData clear the accumulated rows, and the no-more flag is
     * cleared so load-more works again after an earlier end was reached.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    /**
     * Requests one page of 50 materials for the current catalog and name filter. Page 1 replaces
     * the rows and builds a fresh table whose row clicks open selectOperation and whose load-more
     * calls this method again; later pages append and refresh the existing table. Example: page 1
     * returns 50 rows, the table is built and currentPage becomes 2; page 2 returns 12 rows, the
     * list holds 62 and currentPage becomes 3; an empty page 3 sets no-more and leaves currentPage
     * at 3.
     */
    private void getData() {
        JSONObject json = new JSONObject();
        json.put("courseId", data.getId());
        json.put("catalogId", catalogBean == null ? null : catalogBean.getId());
        json.put("pageSize", 50);
        json.put("pageNumber", currentPage);
        json.put("name", searchName);
        Req.setData(json);
        observable = RetrofitManager.builder().getService().materialsList(Req);
        cb = rsp -> {
            // This local list holds only the current page; this.list is the accumulated field.
            List<OnlineCourseResource> list = JSONUtils.toList4Rows(rsp, OnlineCourseResource.class);
            //2、设置返回的数据
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                ArrayList<ArrayList<String>> tableData = TableUtils.generateOnlineCourseResourceTableData(this.list);
                if (currentPage == 1) {
                    // The row index is used directly as an index into list, so the table rows must
                    // stay in list order.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableData, row -> selectOperation(this.list.get(row)), () -> getData());
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    // The whole accumulated list is set again, not just the new page.
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag passed to startRequest is true only for pages after the first.
        startRequest(currentPage != 1);
    }

    /**
     * 选择操作
     */
    private void selectOperation(OnlineCourseResource resource) {
        // Builds the action menu for one row from its type. Preview is always offered, and
        // download is left out for types 1 and 3, which preview as rich text and as an image set.
        // Edit and delete need the current catalog and the row to be editable and canManage to be
        // true. The selector returns the chosen text, so the switch matches the same strings added
        // to the list.
        int type = resource.getType();
        int id = resource.getId();
        List<String> list = new ArrayList<>();
        list.add("预览");
        if (type != 3 && type != 1) list.add("下载");
        if (catalogBean.isCan_edit() && resource.isCan_edit() && canManage) {
            list.add("修改");
            list.add("删除");
        }
        String[] stringArray = DataHandleUtil.list2StringArray(list);
        SelectorUtil.showSingleSelector(context, "请选择操作", stringArray, null, -1, false, (position, text) -> {
            switch (text) {
                case "预览":
                    // Type 3 fetches the image set from the server, type 1 opens the stored rich
                    // text, and any other type previews the file by its path and name.
                    if (type == 3) {
                        previewMaterials(id);//图片集预览
                    } else if (type == 1) {
                        Intent intent = new Intent(context, RichTextActivity.class);
                        intent.putExtra("title", "查看内容");
                        intent.putExtra("rich_text", resource.getContent());
                        startActivity(intent);
                    } else {
                        FileUtils.previewFile(context, resource.getFile_path(), resource.getFile_name());
                    }
                    break;
                case "下载":
                    UploadUtils.downloadSingleFileWithoutHandle(context, resource.getFile_name(), resource.getFile_path());
                    break;
                case "修改":
                    editMaterials(id);
                    break;
                case "删除":
                    UiUtils.showConfirmPopup(context, "确定删除?", () -> deleteMaterials(id));
                    break;
            }
        });
    }

    //修改
    private void editMaterials(int id) {
        // Fetches the editable form of the material and opens the edit popup with it; a non-null
        // resource puts that popup in update mode.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("catalogId", catalogBean.getId());
        json.put("courseId", data.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().editMaterials(Req);
        cb = rsp -> {
            EditResource bean = JSONUtils.toObject4Value(rsp, EditResource.class);
            UiUtils.showCustomPopup(context, new EditLocalResourcePopup(bean));
        };
        startRequest(true);
    }

    //图片集预览
    private void previewMaterials(int id) {
        // Fetches the material's image set, parses its imagesJson into album items and shows them
        // in a read-only AlbumPopup.
        JSONObject json = new JSONObject();
        json.put("id", id);
        json.put("catalogId", catalogBean.getId());
        json.put("courseId", data.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().previewMaterials(Req);
        cb = rsp -> {
            FilePreviewResult bean = JSONUtils.toObject4Value(rsp, FilePreviewResult.class);
            String imagesJson = bean.getImagesJson();//相册的json
            List<AlbumItem> selectedImages = JSON.parseArray(imagesJson, AlbumItem.class);
            UiUtils.showCustomPopup(context, new AlbumPopup(selectedImages, false));
        };
        startRequest(true);
    }

    //删除
    private void deleteMaterials(int id) {
        // Sends the single id under ids, then shows success and reloads from page 1 so the removed
        // row disappears.
        JSONObject json = new JSONObject();
        json.put("ids", id);
        json.put("courseId", data.getId());
        json.put("catalogId", catalogBean.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().deleteMaterials(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshData();
        };
        startRequest(true);
    }

    /**
     * The sub button needs a current catalog because both add paths save into catalogBean, which
     * is null until the catalog tree loads with at least one entry.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_main:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
            case R.id.btn_sub:
                if (catalogBean == null) {
                    UiUtils.showKnowPopup(context, "请先选择一个目录");
                    return;
                }
                String[] strings = {"从手机本地添加", "从资源库复制"};
                // Position 0 adds a local file after an addMaterials request, and position 1
                // copies a material from the resource library.
                SelectorUtil.showSingleSelector(context, "请选择资料添加方式", strings, null, -1, true, (position, text) -> {
                    switch (position) {
                        case 0:
                            add();
                            break;
                        case 1:
                            UiUtils.showCustomPopup(context, new SelectResourceFromLibPopup());
                            break;
                    }
                });
                break;
        }
    }

    /**
     * Calls addMaterials with the catalog and course, then opens an empty edit popup from the
     * callback; the response content is not read.
     */
    private void add() {
        JSONObject json = new JSONObject();
        json.put("catalogId", catalogBean.getId());
        json.put("courseId", data.getId());
        Req.setData(json);
        observable = RetrofitManager.builder().getService().addMaterials(Req);
        cb = rsp -> {
            UiUtils.showCustomPopup(context, new EditLocalResourcePopup(null));
        };
        startRequest(true);
    }

    /**
     * Opens the photo picker for up to five photos per pick, with camera shots stored in a zd
     * folder on external storage; the result returns to onActivityResult under request code 1.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        File file = new File(Environment.getExternalStorageDirectory(), "zd");
        startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                .cameraFileDir(file) // 拍照后照片的存放目录
                .maxChooseCount(5) // 图片选择张数的最大值
                .selectedPhotos(null) // 当前已选中的图片路径集合
                .pauseOnScroll(false) // 滚动列表时是否暂停加载图片
                .build(), 1);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Removes the image only from snpl; the album is written back when the AlbumPopup button
        // is pressed.
        snpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews all grid images, starting at the clicked one.
        ImageUtil.previewImages(context, models, position);
    }

    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Shows the catalog tree with the current catalog preselected and sets catalogBean as soon as
     * one is picked. With popup true, called from FilterPopup, only the filter's label is updated
     * and the list waits for the filter to be confirmed; with false, the list reloads at once.
     */
    private void selectCatalog(boolean popup) {
        if (rootItem == null) return;
        treePopup = new TreePopup4IntegerId(context, "请选择资料目录", true, catalogBean == null ? null : catalogBean.getId(), rootItem, catalogBean -> {
            this.catalogBean = catalogBean;
            if (popup) {
                tvCatalog.setText(this.catalogBean.getName());
            } else {
                refreshData();
            }
        });
        treePopup.setAllFolder(true);
        UiUtils.showCustomPopup(context, treePopup);
    }


    /**
     * Handles the pickers started from this fragment and from the edit popup; a cancelled pick or
     * a missing intent does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    // Uploads the picked photos and appends them to the grid as full URLs, each
                    // server path joined to DOWNLOAD_URL. Example: a comma-separated result of two
                    // paths gives two URLs, added after the existing images.
                    ArrayList<String> photos = BGAPhotoPickerActivity.getSelectedPhotos(data);
                    UploadUtils.uploadMultiFile(context, photos, (filePaths, serverPaths) -> {
                        String[] split = serverPaths.split(",");
                        ArrayList<String> images = new ArrayList<>();
                        for (String s : split) {
                            String url = ConstantsData.DOWNLOAD_URL + s;
                            images.add(url);
                        }
                        snpl.addMoreData(images);
                    });
                    break;
                case 666:
                    // Uses the single picked path and its file name for the upload.
                    String file = data.getStringExtra("result_file_path");
                    String fileName = FileUtils.getFileNameByFilePath(file);
                    upload(fileName, file);
                    break;
                case 6667:
                    // Code 6667 is the one the edit popup passes for type 2 files; only the first
                    // path is uploaded, and an empty list does nothing.
                    ArrayList<String> filePathArray = data.getStringArrayListExtra("paths");
                    if (ValidateUtil.isListValid(filePathArray)) {
                        String firstFilePath = filePathArray.get(0);
                        String fileName1 = FileUtils.getFileNameByFilePath(firstFilePath);
                        upload(fileName1, firstFilePath);
                    }
                    break;
            }
        }
    }

    /**
     * Uploads one file and, once its server path returns, fills both the name field and the file
     * row with the local file name. The server path is stored as the file row's tag, which the
     * save step sends as file_path; both fields belong to the open edit popup.
     */
    private void upload(String fileName, String file) {
        UploadUtils.uploadSingleFile(context, file, true, false, path -> {
            etResName.setText(fileName);
            tvFile.setText(fileName);
            tvFile.setTag(path);
        });
    }

    /**
     * Form for adding a material when resource is null, or updating one when it is set. The tag of
     * tvResType holds the chosen type value, and the tag of tvFile holds the data saved for it:
     * the rich text for type 1, a list of AlbumItem for type 3, and a server file path otherwise.
     */
    public class EditLocalResourcePopup extends BottomPopupView {

        private LinearLayout llPopupContent;
        private EditResource resource;
        private TextView tvResType;
        private TextView tvFileTitle;
        private EditText etRemark;
        private TextView tvTop;
        private TextView tvAllowDownload;
        private LinearLayout llAllowDownload;

        public EditLocalResourcePopup(EditResource resource) {
            super(context);
            this.resource = resource;
        }

        /**
         * Builds the rows in order; tvFileTitle and llAllowDownload are found through the parents
         * of rows just created, so those rows must exist first.
         */
        @Override
        protected void onCreate() {
            super.onCreate();
            String str = resource == null ? "新增资料" : "修改资料";
            llPopupContent = JUtil.setBaseViews(this, str, "确定", () -> {
                // Validation stops at the first empty field, checking the type, then the file,
                // then the name.
                if (tvResType.getTag() == null) {
                    UiUtils.showKnowPopup(context, "【资源类型】不能为空");
                    return;
                }
                if (tvFile.getTag() == null) {
                    UiUtils.showKnowPopup(context, "【" + tvFileTitle.getText().toString() + "】不能为空");
                    return;
                }
                if (TextUtils.isEmpty(etResName.getText())) {
                    UiUtils.showKnowPopup(context, "【资源名称】不能为空");
                    return;
                }
                JSONObject json = new JSONObject();
                // An update sends only the id, while a new material needs the course and the
                // current catalog.
                if (resource != null) {
                    json.put("id", resource.getId());
                } else {
                    json.put("courseId", data.getId());
                    json.put("catalogId", catalogBean.getId());
                }
                json.put("name", etResName.getText().toString());
                json.put("note", etRemark.getText().toString());
                // The type tag was stored as an Integer, either from the loaded resource or by
                // selectResourceType.
                int type = (int) tvResType.getTag();
                json.put("type", type);
                if (type == 1) {
                    json.put("content", tvFile.getTag());
                } else if (type == 3) {
                    json.put("imagesJson", tvFile.getTag());
                } else {
                    // For file types, the shown name, server path, suffix and size in KB are sent;
                    // if the size cannot be read, the exception is printed and file_size is left
                    // out.
                    String path = (String) tvFile.getTag();
                    json.put("file_name", tvFile.getText().toString());
                    json.put("file_path", path);
                    json.put("file_suffix", FileUtils.getFilePostfix(path));
                    try {
                        json.put("file_size", FileUtils.getFileSize(path, "KB"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                json.put("is_top", tvTop.getText().toString().equals("是"));
                // allow_download is sent only while its row is visible, which the type choices
                // make true for types 2, 4 and 5.
                if (llAllowDownload.getVisibility() == View.VISIBLE) {
                    json.put("allow_download", tvAllowDownload.getText().toString().equals("是"));
                }
                Req.setData(json);
                // A null resource saves a new material, otherwise the existing one is updated;
                // success closes the form and reloads the list from page 1.
                observable = resource == null ? RetrofitManager.builder().getService().saveMaterials(Req) :
                        RetrofitManager.builder().getService().updateMaterials(Req);
                cb = rsp -> {
                    UiUtils.showSuccess(context, "操作成功");
                    dismiss();
                    refreshData();
                };
                startRequest(true);
            });
            // In update mode the type is shown and tagged from the resource and the row is
            // disabled, so the type, and with it the kind of file, cannot change.
            tvResType = JUtil.getTextView(context, llPopupContent, "资源类型", resource == null ? "" : getResTypeText(resource.getType()), true, () -> selectResourceType());
            if (resource != null) {
                tvResType.setTag(resource.getType());
                tvResType.setEnabled(false);
            }
            // Tapping the file row needs a type and opens the editor matching it: type 2 uses the
            // file explorer with request code 6667, and types 4 and 5 open the video and audio
            // pickers.
            tvFile = JUtil.getTextView(context, llPopupContent, "资源文件", resource == null ? "" : getFileValue(), true, () -> {
                if (tvResType.getTag() == null) {
                    UiUtils.showKnowPopup(context, "请先选择资源类型");
                    return;
                }
                int type = (int) tvResType.getTag();
                switch (type) {
                    case 1:
                        String text = tvFile.getTag() == null ? "" : (String) tvFile.getTag();
                        // Type 1 edits text in a bottom input prefilled with the current tag, then
                        // marks the row as edited.
                        UiUtils.showCustomPopup(context, new BottomInputPopup(context, "编辑内容(电脑端可图文混排)", "", text, content -> {
                            tvFile.setText("已编辑");
                            tvFile.setTag(content);
                        }));
                        break;
                    case 2:
                        FileUtils.selectFileByExplorerForFragment(context, OnlineCourseResource4ManageFragment.this, false, 6667);
                        break;
                    case 3:
                        // Type 3 opens an editable album seeded with the current image list, whose
                        // button writes the result back to this row.
                        ArrayList<AlbumItem> selectedImages = tvFile.getTag() == null ? null : (ArrayList<AlbumItem>) (tvFile.getTag());
                        UiUtils.showCustomPopup(context, new AlbumPopup(selectedImages, true));
                        break;
                    case 5:
                        FileUtils.selectAudioFileByExplorerForFragment(OnlineCourseResource4ManageFragment.this);
                        break;
                    case 4:
                        FileUtils.selectVideoFileByExplorerForFragment(OnlineCourseResource4ManageFragment.this);
                        break;
                }
            });
            // In update mode the tag is seeded from the resource, so saving without touching the
            // file keeps the stored content, images or path.
            if (resource != null) {
                int type = resource.getType();
                if (type == 1) {
                    tvFile.setTag(resource.getContent());
                } else if (type == 3) {
                    // The stored imagesJson is parsed back into album items so it has the same
                    // form that AlbumPopup writes.
                    List<AlbumItem> selectedImages = JSON.parseArray(resource.getImagesJson(), AlbumItem.class);
                    tvFile.setTag(selectedImages);
                } else {
                    tvFile.setTag(resource.getFile_path());
                }
            }
            LinearLayout parent = (LinearLayout) tvFile.getParent();
            // The title beside the file row is renamed to the type's text, so the empty-file
            // message names the right field.
            tvFileTitle = parent.findViewById(R.id.tv_title);
            if (resource != null) {
                tvFileTitle.setText(getResTypeText(resource.getType()));
            }
            etResName = JUtil.getEditText(context, llPopupContent, "资料名称", resource == null ? "" : resource.getName(), true);
            etRemark = JUtil.getEditText(context, llPopupContent, "备注", resource == null ? "" : resource.getNote(), false, false, true);
            // Top defaults to 否 unless the resource is marked top; allow download defaults to 是
            // for a new material or for one that allows downloads.
            tvTop = JUtil.getTextView(context, llPopupContent, "是否置顶", resource == null || !(resource.isIs_top()) ? "否" : "是", true, () -> selectYesOrNo(tvTop));
            tvAllowDownload = JUtil.getTextView(context, llPopupContent, "允许下载", resource == null || resource.isAllow_download() ? "是" : "否", true, () -> selectYesOrNo(tvAllowDownload));
            llAllowDownload = (LinearLayout) tvAllowDownload.getParent();
            if (resource != null) {
                int type = resource.getType();
                // In update mode, allow download is shown only for types 2, 4 and 5; for a new
                // material, selectResourceType sets its visibility.
                llAllowDownload.setVisibility(type == 2 || type == 4 || type == 5 ? View.VISIBLE : View.GONE);
            }
        }

        /**
         * Text shown in the file row for an existing material: a marker for rich text and for
         * image sets, and the file name otherwise.
         */
        private String getFileValue() {
            int type = resource.getType();
            if (type == 1) {
                return "已编辑";
            } else if (type == 3) {
                return "已设置";
            } else {
                return resource.getFile_name();
            }
        }

        /**
         * Looks up the display text of a type value in materialsTypeEnum and returns an empty
         * string if the options have not loaded or no entry matches. Example: value 4 returns the
         * text of the entry whose value equals 4.
         */
        private String getResTypeText(int value) {
            if (!ValidateUtil.isListValid(materialsTypeEnum)) return "";
            for (TextValue1 bean : materialsTypeEnum) {
                if (bean.getValue().equals(value)) {
                    return bean.getText();
                }
            }
            return "";
        }

        //选择资源类型
        private void selectResourceType() {
            // Needs the type options, which come from getOptionsData and may still be missing.
            if (!ValidateUtil.isListValid(materialsTypeEnum)) {
                UiUtils.showKnowPopup(context, "查无数据");
                return;
            }
            String[] strings = DataHandleUtil.list2StringArray(materialsTypeEnum);
            // Preselects the entry whose text matches the current label, so reopening the selector
            // shows the last choice.
            int num = SelectorUtil.getCheckedPosition(tvResType.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, num, true, (position, text) -> {
                tvResType.setText(text);
                Integer value = materialsTypeEnum.get(position).getValue();
                tvResType.setTag(value);
                llAllowDownload.setVisibility(value == 2 || value == 4 || value == 5 ? View.VISIBLE : View.GONE);
                tvFileTitle.setText(text);
                // Changing the type clears the file value, since data picked for one type does not
                // fit another.
                tvFile.setText("");
                tvFile.setTag(null);
                tvFile.setHint(value == 1 ? "点击编辑内容" : "请选择");
            });
        }

        /**
         * Two-choice selector for the yes/no rows; the save step compares the shown text with 是.
         */
        private void selectYesOrNo(TextView tv) {
            String[] strings = {"是", "否"};
            int num = SelectorUtil.getCheckedPosition(tv.getText().toString(), strings);
            SelectorUtil.showSingleSelector(context, "请选择", strings, null, num, true, (position, text) -> tv.setText(text));
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }

    /**
     * Lists the user's resource library for this course, paged with its own page counter, row list
     * and table, and copies a chosen resource into the fragment's current catalog.
     */
    public class SelectResourceFromLibPopup extends BottomPopupView {

        /**
         * 1-based next page of the library list, reset to 1 when another library catalog is
         * chosen.
         */
        private int page = 1;
        private List<ResourceList.RowsBean> libResources = new ArrayList<>();
        private List<ResourceCatalog> libCatalogs;
        private ResourceCatalog libCatalogBean;
        private LinearLayout llPopupContainer;
        /**
         * Separate from the fragment's table, so paging here does not touch the material list.
         */
        private LockTableView tableView;

        public SelectResourceFromLibPopup() {
            super(context);
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // The header button opens the library catalog selector.
            llPopupContainer = JUtil.setBaseViews(this, "我的资源库", "选择目录", () -> selectLibCatalog());
            getLibCatalog();
        }

        /**
         * Loads the library catalogs and puts an entry named 全部 with a null id in front of them.
         * That entry becomes the current catalog, so the first load sends a null catalogId; with
         * no catalogs, the popup shows an empty message instead.
         */
        private void getLibCatalog() {
            JSONObject json = new JSONObject();
            json.put("onlineCourseId", data.getId());
            Req.setData(json);
            observable = RetrofitManager.builder().getService().findByResourcePopup(Req);
            cb = rsp -> {
                libCatalogs = JSONUtils.toList(rsp, ResourceCatalog.class);
                if (ValidateUtil.isListValid(libCatalogs)) {
                    libCatalogs.add(0, new ResourceCatalog("全部", null));
                    libCatalogBean = libCatalogs.get(0);
                    getLibData();
                } else {
                    UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无资料库目录");
                }
            };
            startRequest(true);
        }

        /**
         * Pages like getData, 50 rows per page with rows accumulated in libResources, but ends
         * paging through TableUtils.completeTableView and starts every request with true;
         * resourcesName is always sent as null.
         */
        private void getLibData() {
            JSONObject json = new JSONObject();
            json.put("catalogId", libCatalogBean.getId());
            json.put("resourcesName", null);
            json.put("pageSize", 50);
            json.put("pageNumber", page);
            Req.setData(json);
            observable = RetrofitManager.builder().getService().findMyResourceList4OnlineCourse(Req);
            cb = rsp -> {
                List<ResourceList.RowsBean> list = JSONUtils.toList4Rows(rsp, ResourceList.RowsBean.class);
                //2、设置返回的数据
                if (ValidateUtil.isListValid(list)) {
                    if (page == 1) {
                        this.libResources.clear();
                    }
                    this.libResources.addAll(list);
                    ArrayList<ArrayList<String>> tableData = DataHandleUtil.generateResourceTableData(this.libResources);
                    if (page == 1) {
                        tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llPopupContainer, tableData, row -> {
                            SelectorUtil.showSingleSelector(context, "请选择操作", new String[]{"预览", "选择"}, null, -1, false, (position, text) -> {
                                // The row index is used directly as an index into libResources.
                                ResourceList.RowsBean bean = this.libResources.get(row);
                                switch (position) {
                                    case 0:
                                        FileUtils.previewFile(context, bean.getFile_path(), bean.getFile_name());
                                        break;
                                    case 1:
                                        // The id is sent as a string under ids.
                                        UiUtils.showConfirmPopup(context, "确定添加该资料?", () -> addFromResources("" + this.libResources.get(row).getId()));
                                        break;
                                }
                            });
                        }, () -> getLibData());
                    } else {
                        tableView.setTableDatas(tableData);
                        TableUtils.completeTableView(tableView, false);
                    }
                    page++;
                } else {
                    if (page == 1) {
                        UiUtils.setViewGroupEmpty(context, llPopupContainer, "查无数据");
                    } else {
                        TableUtils.completeTableView(tableView, true);
                    }
                }
            };
            startRequest(true);
        }

        /**
         * Copies the chosen library resource into the fragment's current catalog, then closes the
         * popup and reloads the material list from page 1.
         */
        private void addFromResources(String ids) {
            JSONObject json = new JSONObject();
            json.put("catalogId", catalogBean.getId());
            json.put("courseId", data.getId());
            json.put("ids", ids);
            Req.setData(json);
            observable = RetrofitManager.builder().getService().addFromResources(Req);
            cb = rsp -> {
                UiUtils.showSuccess(context, "操作成功");
                dismiss();
                refreshData();
            };
            startRequest(true);
        }

        /**
         * Preselects the current library catalog by name and reloads after a pick. page is reset
         * to 1 first, so the load clears the rows and rebuilds the table instead of appending.
         */
        private void selectLibCatalog() {
            if (ValidateUtil.isListValid(libCatalogs)) {
                String[] strings = DataHandleUtil.list2StringArray(libCatalogs);
                int position = SelectorUtil.getCheckedPosition(libCatalogBean == null ? "" : libCatalogBean.getCatalog_name(), strings);
                SelectorUtil.showSingleSelector(context, "请选择", strings, null, position, true, (position1, text) -> {
                    libCatalogBean = libCatalogs.get(position1);
                    page = 1;
                    getLibData();
                });
            } else {
                UiUtils.showInfo(context, "查无目录");
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }
    }

    /**
     * Shows an image set in the photo grid, read-only for previews and editable when building a
     * type 3 material. Stored album items hold paths relative to DOWNLOAD_URL; the grid shows full
     * URLs and the button strips the prefix again. Example: an item with path a/b.jpg is shown as
     * DOWNLOAD_URL followed by a/b.jpg and saved back as a/b.jpg.
     */
    public class AlbumPopup extends BottomPopupView {
        List<AlbumItem> selectedImages;
        boolean canEdit;

        public AlbumPopup(List<AlbumItem> selectedImages, boolean canEdit) {
            super(context);
            this.selectedImages = selectedImages;
            this.canEdit = canEdit;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            TextView tvTitle = findViewById(R.id.tv_title);//标题
            tvTitle.setText("图片集");
            // Stores the grid in the fragment field so that delegate callbacks and photo picker
            // results act on this popup; opening another album replaces it.
            snpl = findViewById(R.id.snpl);
            // The grid holds up to 100 images, while each pick adds at most five.
            snpl.setMaxItemCount(100);
            snpl.setDelegate(OnlineCourseResource4ManageFragment.this);
            snpl.setEditable(canEdit);
            if (canEdit) {
                View btn = findViewById(R.id.btn);
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(v -> {
                    // This local data is the grid's URL list, and it hides the fragment's course
                    // field within this listener.
                    ArrayList<String> data = snpl.getData();
                    // An empty grid clears the file row, so the save step reports the file as
                    // missing.
                    if (data.size() == 0) {
                        tvFile.setText("");
                        tvFile.setTag(null);
                        dismiss();
                        return;
                    }
                    List<AlbumItem> selectedImages = new ArrayList<>();
                    for (int i = 0; i < data.size(); i++) {
                        String url = data.get(i).replace(ConstantsData.DOWNLOAD_URL, "");
                        String name = FileUtils.getFileNameByFilePath(url);
                        AlbumItem bean = new AlbumItem();
                        bean.setFileName(name);
                        bean.setFileUrl(url);
                        try {
                            // If the size cannot be read, the exception is printed and the item
                            // keeps no size.
                            bean.setFileSize(FileUtils.getFileSize(url, "KB") + "KB");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        bean.setFileSuffix(FileUtils.getFilePostfix(url));
                        bean.setDescription("");
                        selectedImages.add(bean);
                    }
                    tvFile.setText("已设置");
                    tvFile.setTag(selectedImages);
                    dismiss();
                });
            }
            // Seeds the grid from the given items; a null or empty list leaves it empty.
            if (ValidateUtil.isListValid(selectedImages)) {
                ArrayList<String> images = new ArrayList<>();
                for (int i = 0; i < selectedImages.size(); i++) {
                    AlbumItem bean = selectedImages.get(i);
                    images.add(ConstantsData.DOWNLOAD_URL + bean.getFileUrl());
                }
                snpl.setData(images);
            }
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_album;
        }
    }

    /**
     * Edits the search filter: a catalog picked here changes catalogBean at once, while the name
     * is stored and the list reloaded only when 确定 is pressed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopupContent;
        private EditText etName;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llPopupContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                // The typed text replaces searchName, so an empty field sends an empty name with
                // the next request.
                searchName = etName.getText().toString();
                dismiss();
                refreshData();
            });
            tvCatalog = JUtil.getTextView(context, llPopupContent, "资料目录", catalogBean == null ? "" : catalogBean.getName(), false, v -> selectCatalog(true));
            // Prefilled with the current name filter.
            etName = JUtil.getEditText(context, llPopupContent, "资料名称", searchName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
