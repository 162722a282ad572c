/*
 * Shows a paged list of class album or video entries and lets managers add, edit, preview and
 * delete them. It runs in class mode inside MyClassActivity, keyed by classId, or in group mode
 * keyed by groupsId, and that mode picks the service endpoint for the list and detail requests.
 * Each request method fills Req, assigns observable and the callback cb, then calls startRequest;
 * after a save or delete, the callback reloads the list from page 1. AddPopup and AlbumPopup set
 * the fragment's snpl and llVideo fields, and the fragment's picker callbacks and onActivityResult
 * then fill those fields, so a popup's views must exist before its picker returns.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.MyClassActivity;
import com.zd.www.edu_app.adapter.ClassImageAndVideoListAdapter;
import com.zd.www.edu_app.bean.AlbumItem;
import com.zd.www.edu_app.bean.ClassAlbumOrVideoDetail;
import com.zd.www.edu_app.bean.ClassNoticeListResult;
import com.zd.www.edu_app.bean.CommonClassNoticeAndNews;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.bzcoder.mediapicker.SmartMediaPicker;

/**
 * @Description 班级相册、视频
 */
@SuppressLint("InflateParams")
public class ClassImageAndVideoFragment extends BaseFragment implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Add button; the list callback shows it only in class mode when the server grants manage
     * rights.
     */
    private Button btnAdd;
    /**
     * The next page to request; it starts at 1, grows only when a page returns rows, and is reset
     * to 1 by refresh, delete and submit.
     */
    private int currentPage = 1;
    private ClassImageAndVideoListAdapter adapter;
    /**
     * Backing list handed to the adapter at construction; it is changed in place and followed by
     * notifyDataSetChanged, so the adapter sees every change.
     */
    private List<CommonClassNoticeAndNews> listAll = new ArrayList<>();

    private boolean isImage;
    /**
     * True when the fragment is not hosted by MyClassActivity; it switches requests to
     * groupsId-based endpoints and hides the add button.
     */
    private boolean fromGroup = false;
    private String groupsId;
    private int classId;
    /**
     * Set from the latest list response as master or hasOpRole, and passed to the adapter.
     */
    private boolean canManage;

    /**
     * Photo grid of whichever popup was built last; the nine-photo delegate callbacks and
     * onActivityResult act on it.
     */
    private BGASortableNinePhotoLayout snpl;
    /**
     * Video row container inside AddPopup; addVideoItem keeps it to at most one child, whose tag
     * holds the video path.
     */
    private LinearLayout llVideo;

    /**
     * No-argument constructor, needed when the system recreates the fragment; values then come
     * back through the saved arguments.
     */
    public ClassImageAndVideoFragment() {
    }

    /**
     * Stores both values in the arguments Bundle as well as the fields, so a recreated instance
     * can read them back in onCreateView.
     */
    @SuppressLint("ValidFragment")
    public ClassImageAndVideoFragment(boolean isImage, String groupsId) {
        this.isImage = isImage;
        this.groupsId = groupsId;
        Bundle args = new Bundle();
        args.putBoolean("isImage", isImage);
        args.putString("groupsId", groupsId);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_notice_and_news, container, false);
        // Inside MyClassActivity, classId comes from the activity and isImage from the arguments,
        // so arguments must be set there. Anywhere else, the group mode uses the values given to
        // the two-argument constructor, read back from the arguments it set.
        if (context instanceof MyClassActivity) {
            classId = ((MyClassActivity) context).classBean.getClassId();
            isImage = getArguments().getBoolean("isImage");
        } else {
            // Group mode: from here on, requests send groupsId instead of classId.
            fromGroup = true;
            isImage = getArguments().getBoolean("isImage");
            groupsId = getArguments().getString("groupsId");
        }
        // initView must run before initData, because the list callback uses adapter, btnAdd and
        // refreshLayout.
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        getList();
    }

    /**
     * Requests page currentPage with 20 rows, from the group endpoints when fromGroup is set and
     * from the class endpoints otherwise.
     */
    private void getList() {
        JSONObject data = new JSONObject();
        data.put("pageNumber", currentPage);
        data.put("pageSize", 20);
        Req.setData(data);
        if (fromGroup) {
            data.put("groupsId", groupsId);
            if (isImage) {
                observable = RetrofitManager.builder().getService().classAlbum(Req);
            } else {
                observable = RetrofitManager.builder().getService().classVideo(Req);
            }
        } else {
            data.put("classId", classId);
            if (isImage) {
                observable = RetrofitManager.builder().getService().albumList(Req);
            } else {
                observable = RetrofitManager.builder().getService().videoList(Req);
            }
        }
        cb = rsp -> {
            ClassNoticeListResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ClassNoticeListResult.class);

            // Manage rights are re-read on every page, so the add button and item actions follow
            // the latest response.
            boolean hasOpRole = result.isHasOpRole();
            canManage = result.isMaster() || hasOpRole;
            adapter.setCanManage(canManage);
            btnAdd.setVisibility(!fromGroup && canManage ? View.VISIBLE : View.GONE);

            List<CommonClassNoticeAndNews> rows = result.getRows();
            // A non-empty page replaces the list when it is page 1 and is appended otherwise; then
            // currentPage moves on. For example, after pages 1 and 2 load, currentPage is 3.
            if (ValidateUtil.isListValid(rows)) {
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(rows);
                adapter.notifyDataSetChanged();
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page stops further
                // load-more calls.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    refreshLayout.setNoMoreData(true);
                }
            }
        };
        startRequest(true);
    }

    private void initView(View view) {
        initRefreshLayout(view);
        initRecyclerView(view);
        // Runs after initRefreshLayout because it wraps the layout of the refreshLayout found
        // there.
        initStatusLayout(refreshLayout.getLayout());
        btnAdd = view.findViewById(R.id.btn_add);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add:
                // A null argument opens AddPopup in add mode.
                new XPopup.Builder(context).asCustom(new AddPopup(null)).show();
                break;
        }
    }

    private void initRefreshLayout(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Pull to refresh resets to page 1 and clears the no-more-data flag, so load-more works
        // again after the end was reached.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
        // Load-more requests whatever page currentPage already holds.
        refreshLayout.setOnLoadMoreListener(refreshLayout -> getList());
    }

    private void initRecyclerView(View view) {
        RecyclerView mRecyclerView = view.findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ClassImageAndVideoListAdapter(getActivity(), R.layout.item_class_image_and_video, listAll, isImage, fromGroup);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(true);
        // Row child clicks: delete asks for confirmation first; edit and view both fetch the
        // detail, and the boolean chooses edit popup or preview.
        adapter.setOnItemChildClickListener((adapter, view1, position) -> {
            CommonClassNoticeAndNews dto = listAll.get(position);
            switch (view1.getId()) {
                case R.id.tv_delete:
                    UiUtils.showConfirmPopup(context, "确定删除？", () -> delete(dto.getId()));
                    break;
                case R.id.tv_update:
                    if (isImage) {
                        getImage(dto.getId(), true);
                    } else {
                        getVideo(dto.getId(), true);
                    }
                    break;
                case R.id.btn_view:
                    if (isImage) {
                        getImage(dto.getId(), false);
                    } else {
                        getVideo(dto.getId(), false);
                    }
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * @param isUpdate 获取视频详情，可编辑 or 浏览
     */
    private void getVideo(int id, boolean isUpdate) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        if (fromGroup) {
            data.put("groupsId", groupsId);
            observable = RetrofitManager.builder().getService().previewClassVideo(Req);
        } else {
            data.put("classId", classId);
            data.put("isPreview", !isUpdate);
            observable = RetrofitManager.builder().getService().editVideo(Req);
        }
        cb = rsp -> {
            ClassAlbumOrVideoDetail detail = JSON.parseObject(JSON.toJSONString(rsp.getData()), ClassAlbumOrVideoDetail.class);
            // A missing detail or value ends the callback without any popup or preview.
            if (detail == null) {
                return;
            }
            ClassAlbumOrVideoDetail.ValueBean dto = detail.getValue();
            if (dto == null) {
                return;
            }
            if (isUpdate) {
                new XPopup.Builder(context).asCustom(new AddPopup(dto)).show();
            } else {
                // Preview hands the stored file path to FileUtils.previewFile.
                FileUtils.previewFile(context, dto.getFile_path(), null);
            }
        };
        startRequest(true);
    }

    /**
     * Same flow as getVideo for albums: on success, edit opens AddPopup filled with the detail and
     * view opens AlbumPopup with the title and imagesJson.
     */
    private void getImage(int id, boolean isUpdate) {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);
        if (fromGroup) {
            data.put("groupsId", groupsId);
            observable = RetrofitManager.builder().getService().previewClassAlbum(Req);
        } else {
            data.put("classId", classId);
            data.put("isPreview", !isUpdate);
            observable = RetrofitManager.builder().getService().editAlbum(Req);
        }
        cb = rsp -> {
            ClassAlbumOrVideoDetail.ValueBean dto = JSON.parseObject(JSON.toJSONString(rsp.getData()), ClassAlbumOrVideoDetail.class).getValue();
            if (dto == null) {
                return;
            }
            if (isUpdate) {
                UiUtils.showCustomPopup(context, new AddPopup(dto));
            } else {
                UiUtils.showCustomPopup(context, new AlbumPopup(dto.getResource_title(), dto.getImagesJson()));
            }
        };
        startRequest(true);
    }

    /**
     * Sends classId and id to the album or video delete endpoint according to isImage, then
     * reloads from page 1 on success.
     */
    private void delete(int id) {
        JSONObject data = new JSONObject();
        data.put("classId", classId);
        data.put("id", id);
        Req.setData(data);
        if (isImage) {
            observable = RetrofitManager.builder().getService().deleteAlbum(Req);
        } else {
            observable = RetrofitManager.builder().getService().deleteVideo(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            currentPage = 1;
            refreshLayout.setNoMoreData(false);
            getList();
        };
        startRequest(true);
    }

    /**
     * Before opening the photo picker, asks for storage and camera permission. The picker can
     * choose only the slots left in the grid; with a maximum of 9 and 4 photos shown, it allows 5.
     * Camera shots go to a "zd" folder in external storage.
     */
    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };
        PermissionUtil.checkPermission(context, permissions, () -> {
            File takePhotoDir = new File(Environment.getExternalStorageDirectory(), "zd");
            startActivityForResult(new BGAPhotoPickerActivity.IntentBuilder(context)
                    .cameraFileDir(takePhotoDir)
                    .maxChooseCount(snpl.getMaxItemCount() - snpl.getItemCount())
                    .selectedPhotos(null)
                    .pauseOnScroll(false)
                    .build(), 100);
        });
    }

    /**
     * Removes only the grid entry; nothing is sent until submit.
     */
    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        snpl.removeItem(position);
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        ImageUtil.previewImages(context, models, position);
    }

    /**
     * Nothing is done here because submit reads the order from snpl.getData(), so reordering needs
     * no handling.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {

    }

    /**
     * Request code 100 is the photo picker started in onClickAddNinePhotoItem; its paths are
     * appended to the grid.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 100 && data != null) {
            snpl.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }

        // The video picker result is checked on every call; only the first returned path is used,
        // because the popup keeps one video.
        List<String> videos = SmartMediaPicker.getResultData(context, requestCode, resultCode, data);
        if (ValidateUtil.isListValid(videos)) {
            addVideoItem(videos.get(0));
        }
    }

    /**
     * Replaces any existing video row with one for filePath. The path is stored as the view tag,
     * which needUploadNewVideo and uploadVideo read back. The remove icon takes the row out, and
     * submit then refuses to continue.
     */
    private void addVideoItem(String filePath) {
        llVideo.removeAllViews();
        View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_class_video, null, false);
        view.setTag(filePath);
        View iv = view.findViewById(R.id.iv_att_remove);
        iv.setVisibility(View.VISIBLE);
        iv.setOnClickListener(v -> llVideo.removeView(view));
        ((TextView) view.findViewById(R.id.tv_name)).setText(FileUtils.getFileNameByFilePath(filePath));
        llVideo.addView(view);
    }

    /**
     * 新增 || 修改
     */
    public class AddPopup extends BottomPopupView {

        private ClassAlbumOrVideoDetail.ValueBean data;

        private EditText etTitle;
        private EditText etRemark;
        /**
         * Number of image uploads still pending; the callback that brings it to 0 submits the
         * form.
         */
        private int uploadCount;

        public AddPopup(ClassAlbumOrVideoDetail.ValueBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            initView();
            // Fields are filled only in edit mode, after initView has bound the views and
            // snpl/llVideo.
            if (data != null) {
                setData();
            }
        }

        private void setData() {
            etTitle.setText(data.getResource_title());
            etRemark.setText(data.getRemarks());
            if (isImage) {
                String imagesJson = data.getImagesJson();
                // Stored imagesJson holds relative file paths; DOWNLOAD_URL is prepended so the
                // grid shows URLs. needUploadNewImage later relies on these "http" paths to tell
                // them apart from local files.
                if (ValidateUtil.isStringValid(imagesJson)) {
                    List<AlbumItem> items = JSON.parseArray(imagesJson, AlbumItem.class);
                    ArrayList<String> list = new ArrayList<>();
                    for (int i = 0; i < items.size(); i++) {
                        list.add(ConstantsData.DOWNLOAD_URL + items.get(i).getFilePath());
                    }
                    snpl.setData(list);
                }
            } else {
                // Uses the stored path as the row tag, so needUploadNewVideo reports no change
                // unless another file is picked.
                addVideoItem(data.getFile_path());
            }
        }

        private void initView() {
            ((TextView) findViewById(R.id.tv_title)).setText((data == null ? "新增" : "修改") + (isImage ? "相册" : "视频"));
            ((TextView) findViewById(R.id.tv)).setText(isImage ? "相册名称" : "视频名称");
            etTitle = findViewById(R.id.et_title);
            etRemark = findViewById(R.id.et_remark);

            LinearLayout llImage = findViewById(R.id.ll_image_whole);
            // This local shadows the fragment's llVideo; only the fragment field is assigned
            // below, and the other methods use that field.
            LinearLayout llVideo = findViewById(R.id.ll_video_whole);
            if (isImage) {
                llImage.setVisibility(View.VISIBLE);
                snpl = findViewById(R.id.snpl);
                // Grid clicks go to the fragment, whose onActivityResult then adds the picked
                // photos to this snpl.
                snpl.setDelegate(ClassImageAndVideoFragment.this);
            } else {
                llVideo.setVisibility(View.VISIBLE);
                ClassImageAndVideoFragment.this.llVideo = findViewById(R.id.ll_video);
                findViewById(R.id.btn_select).setOnClickListener(v -> {
                    // Opens the video picker; its result comes back through the fragment's
                    // onActivityResult.
                    FileUtils.selectVideo(context, 1, 50);
                });
            }

            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                // Checks run in order (title, then photos or video), and the first failure shows a
                // message and stops the submit.
                if (TextUtils.isEmpty(etTitle.getText())) {
                    UiUtils.showInfo(context, "标题不能为空");
                    return;
                }
                if (isImage) {
                    if (snpl.getData().size() == 0) {
                        UiUtils.showInfo(context, "图片集不能为空");
                        return;
                    }
                } else {
                    if (ClassImageAndVideoFragment.this.llVideo.getChildCount() == 0) {
                        UiUtils.showInfo(context, "视频文件不能为空");
                        return;
                    }
                }

                // classId is always sent, even in group mode; the file fields, imagesJson and id
                // are added later by the handlers and by submit.
                JSONObject data = new JSONObject();
                data.put("classId", classId);
                data.put("resource_title", etTitle.getText().toString());
                data.put("remarks", etRemark.getText().toString());

                if (isImage) {
                    handleImage(data);
                } else {
                    handleVideo(data);
                }
            });
        }

        /**
         * Adding always uploads the video. Editing uploads only when a different file was picked;
         * otherwise the stored file fields are sent again without change.
         */
        private void handleVideo(JSONObject data) {
            if (this.data == null) {//新增
                uploadVideo(data);
            } else {
                if (needUploadNewVideo()) {
                    uploadVideo(data);
                } else {
                    data.put("file_path", this.data.getFile_path());
                    data.put("file_name", this.data.getFile_name());
                    data.put("file_size", this.data.getFile_size());
                    data.put("file_suffix", this.data.getFile_suffix());
                    submit(data);
                }
            }
        }

        /**
         * Adding uploads every grid photo. Editing uploads only when the grid holds a local path;
         * otherwise it submits the stored image entries.
         */
        private void handleImage(JSONObject data) {
            if (this.data == null) {//新增
                uploadImagesForSave(data);
            } else {
                if (needUploadNewImage()) {
                    //先上传图片  有http则不需要重复上传
                    uploadImagesForUpdate(data);
                } else {
                    //没有新增的图片 直接提交
                    // The stored entries of the photos still shown are sent in their shown order,
                    // so deleted and moved photos reach the server.
                    List<JSONObject> items = JSON.parseArray(this.data.getImagesJson(), JSONObject.class);
                    // Each shown URL is matched to a stored entry by DOWNLOAD_URL + filePath, and
                    // entries are kept in the order shown. For example, stored [a, b, c] shown as
                    // [c, a] gives [c, a].
                    JSONArray kept = new JSONArray();
                    for (String path : snpl.getData()) {
                        for (JSONObject item : items) {
                            if (path.equals(ConstantsData.DOWNLOAD_URL + item.getString("filePath"))) {
                                kept.add(item);
                                break;
                            }
                        }
                    }
                    // When nothing was removed or moved, the original imagesJson string is sent
                    // unchanged.
                    data.put("imagesJson", kept.equals(items) ? this.data.getImagesJson() : JSON.toJSONString(kept));
                    submit(data);
                }
            }
        }

        /**
         * A grid path without "http" is a local file from the picker and must be uploaded; remote
         * URLs already exist on the server.
         */
        private boolean needUploadNewImage() {
            boolean has = false;
            if (isImage) {
                ArrayList<String> data = snpl.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (!data.get(i).contains("http")) {
                        has = true;
                        break;
                    }
                }
            }
            return has;
        }

        /**
         * Compares the tag of the single video row with the stored path; with no row it returns
         * false, but submit has already rejected that case.
         */
        private boolean needUploadNewVideo() {
            boolean has = false;
            if (llVideo.getChildCount() > 0) {
                has = !llVideo.getChildAt(0).getTag().toString().equals(this.data.getFile_path());
            }
            return has;
        }

        /**
         * 上传图片 新增操作
         */
        private void uploadImagesForSave(JSONObject data) {
            ArrayList<String> paths = snpl.getData();
            UiUtils.startLoading(context, "正在上传...");
            JSONArray array = new JSONArray();
            // Each of the N uploads decrements the counter, and the callback that reaches 0 writes
            // imagesJson and submits. Entries are added as callbacks run, not by grid position.
            uploadCount = paths.size();
            for (int i = 0; i < paths.size(); i++) {
                String filePath = paths.get(i);
                UploadUtils.uploadSingleFileWithoutLoading(context, filePath, fileName -> {
                    uploadCount--;
                    JSONObject json = new JSONObject();
                    json.put("filePath", fileName);
                    json.put("fileName", FileUtils.getFileNameByFilePath(filePath));
                    json.put("fileSuffix", FileUtils.getFilePostfix(filePath));
                    array.add(json);
                    if (uploadCount == 0) {
                        UiUtils.stopLoading();
                        data.put("imagesJson", JSON.toJSONString(array));
                        submit(data);
                    }
                });
            }
        }

        /**
         * 上传图片 更新操作
         */
        private void uploadImagesForUpdate(JSONObject data) {
            ArrayList<String> paths = snpl.getData();
            UiUtils.startLoading(context, "正在上传...");
            // The array starts with the entries for remote photos, and uploadCount counts only the
            // local ones. For example, 2 remote and 3 local photos give 2 entries and a count of
            // 3.
            JSONArray array = getJSONArray(paths);
            uploadCount = getUploadCount(paths);
            for (int i = 0; i < paths.size(); i++) {
                String filePath = paths.get(i);
                // Only local paths are uploaded; remote ones are already in the array.
                if (!filePath.contains("http")) {
                    UploadUtils.uploadSingleFileWithoutLoading(context, filePath, fileName -> {
                        JSONObject json = new JSONObject();
                        json.put("filePath", fileName);
                        json.put("fileName", FileUtils.getFileNameByFilePath(filePath));
                        json.put("fileSuffix", FileUtils.getFilePostfix(filePath));
                        array.add(json);
                        uploadCount--;
                        if (uploadCount == 0) {
                            UiUtils.stopLoading();
                            data.put("imagesJson", JSON.toJSONString(array));
                            submit(data);
                        }
                    });
                }
            }
        }

        /**
         * Builds entries for remote photos only, and strips DOWNLOAD_URL to get back the relative
         * filePath the server stored.
         */
        private JSONArray getJSONArray(ArrayList<String> paths) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < paths.size(); i++) {
                String filePath = paths.get(i);
                if (filePath.contains("http")) {
                    JSONObject json = new JSONObject();
                    json.put("filePath", filePath.replace(ConstantsData.DOWNLOAD_URL, ""));
                    json.put("fileName", FileUtils.getFileNameByFilePath(filePath));
                    json.put("fileSuffix", FileUtils.getFilePostfix(filePath));
                    array.add(json);
                }
            }
            return array;
        }

        /**
         * Counts the local paths that uploadImagesForUpdate will upload; this must match how many
         * callbacks decrement uploadCount.
         */
        private int getUploadCount(ArrayList<String> paths) {
            int count = 0;
            for (int i = 0; i < paths.size(); i++) {
                String filePath = paths.get(i);
                if (!filePath.contains("http")) {
                    count++;
                }
            }
            return count;
        }

        /**
         * 上传视频文件
         */
        private void uploadVideo(JSONObject data) {
            // Reads the path from the tag set in addVideoItem; submit has already ensured a row
            // exists.
            String path = ClassImageAndVideoFragment.this.llVideo.getChildAt(0).getTag().toString();
            UploadUtils.uploadSingleFile(context, path, fileName -> {
                try {
                    data.put("file_path", fileName);
                    data.put("file_name", FileUtils.getFileNameByFilePath(path));
                    // The size is sent as computed by FileUtils.getFileSize with the "MB" unit.
                    data.put("file_size", FileUtils.getFileSize(path, "MB"));
                    data.put("file_suffix", FileUtils.getFilePostfix(path));
                    submit(data);
                } catch (Exception e) {
                    // An exception here is only printed, so neither submit nor the success
                    // callback runs.
                    e.printStackTrace();
                }
            });
        }

        /**
         * 提交保存
         */
        private void submit(JSONObject data) {
            // The save endpoint is chosen by isImage and by whether this popup edits existing
            // data; edits also send the entry id.
            Req.setData(data);
            if (isImage) {
                if (this.data == null) {//新增
                    observable = RetrofitManager.builder().getService().saveAlbum(Req);
                } else {
                    data.put("id", this.data.getId());
                    observable = RetrofitManager.builder().getService().updateAlbum(Req);
                }
            } else {
                if (this.data == null) {//新增
                    observable = RetrofitManager.builder().getService().saveVideo(Req);
                } else {
                    data.put("id", this.data.getId());
                    observable = RetrofitManager.builder().getService().updateVideo(Req);
                }
            }
            cb = rsp -> {
                // On success the popup closes and the list reloads from page 1 with load-more
                // enabled again.
                dismiss();
                UiUtils.showSuccess(context, "操作成功");
                currentPage = 1;
                refreshLayout.setNoMoreData(false);
                getList();
            };
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_add_class_image_and_video;
        }
    }

    /**
     * Read-only album viewer: parses imagesJson into full URLs and shows them in a grid whose
     * clicks open the image preview.
     */
    public class AlbumPopup extends BottomPopupView {
        String imageJson;
        String title;

        public AlbumPopup(String title, String imageJson) {
            super(context);
            this.imageJson = imageJson;
            this.title = title;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            ((TextView) findViewById(R.id.tv_title)).setText(title);
            List<AlbumItem> items = JSON.parseArray(imageJson, AlbumItem.class);
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                AlbumItem item = items.get(i);
                list.add(ConstantsData.DOWNLOAD_URL + item.getFilePath());
            }

            // Replaces the fragment's snpl with this popup's grid, so the delegate callbacks now
            // act on it.
            snpl = findViewById(R.id.snpl);
            snpl.setDelegate(ClassImageAndVideoFragment.this);
            snpl.setData(list);
        }

        @Override
        protected int getMaxHeight() {
            // Limits the sheet to 80% of the window height; for example, a 2000px window gives
            // 1600px.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .8f);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_album;
        }
    }
}
