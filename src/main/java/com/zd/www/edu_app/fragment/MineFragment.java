/*
 * Shows the signed-in user's name and avatar and sends taps on each row to another screen, a share
 * sheet, a link picker or the face-collection flow. Each network call sets the inherited
 * observable and cb fields (and sometimes cbError) and then calls startRequest, so both must be
 * assigned before the request starts. Face collection runs as a chain: checkCollectAuth, then
 * existFace, then either the existing-face popup or the camera, then onActivityResult compresses
 * and uploads the photo, and collectFace posts the uploaded path. The fetched link list is kept in
 * listLink and read directly by SelectLinkPopup.
 */
package com.zd.www.edu_app.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity._common.InfoActivity;
import com.zd.www.edu_app.activity._common.WebActivity;
import com.zd.www.edu_app.activity.other_business.AboutActivity;
import com.zd.www.edu_app.activity.other_business.PushMessageActivity;
import com.zd.www.edu_app.activity.setting.SettingActivity;
import com.zd.www.edu_app.adapter.SelectLinkAdapter;
import com.zd.www.edu_app.bean.CommonResponseData;
import com.zd.www.edu_app.bean.HttpLink;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.others.SPConstants;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SPUtils;
import com.zd.www.edu_app.utils.ShareUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ImageButtonPopup;

import java.io.File;
import java.util.List;

/**
 * @Description: 我的Fragment
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Assigned in initView; both initView and updateAvatar load the circular avatar into it.
     */
    private ImageView ivAvatar;
    /**
     * DOWNLOAD_URL plus the server's relative picture path; stays null when the login data has no
     * picture path, and then tapping the avatar does nothing.
     */
    private String avatarUrl;
    /**
     * Set just before the camera is launched and read again in onActivityResult, because the photo
     * only arrives after the camera returns.
     */
    private String myFacePhotoPath;

    /**
     * Cached list of links; reused while non-empty, so the server is asked again only when it is
     * null or empty.
     */
    private List<HttpLink> listLink;

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the avatar only when the UPDATE_AVATAR preference is true (default false); the
        // flag is not reset here.
        if (SPUtils.getPrefBoolean(context, SPConstants.UPDATE_AVATAR, false))
            updateAvatar();
    }

    //更新头像
    private void updateAvatar() {
        observable = RetrofitManager.builder().getService().getUserPicture(Req);
        cb = rsp -> {
            // With null data the previously shown avatar stays in place.
            if (rsp.getData() != null) {
                avatarUrl = ConstantsData.DOWNLOAD_URL + rsp.getData();
                Glide.with(context).load(avatarUrl)
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default))
                        .into(ivAvatar);
            }
        };
        startRequest(true);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Lets ImmersionBar adjust the top bar for the status bar area.
        ImmersionBar.setTitleBar(getActivity(), rootView.findViewById(R.id.layout_top_bar));
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        ((TextView) rootView.findViewById(R.id.tv_name)).setText(ConstantsData.loginData.getName());
        ivAvatar = rootView.findViewById(R.id.iv_avatar);
        ivAvatar.setOnClickListener(this);
        String picture_path = ConstantsData.loginData.getPicture_path();
        // Without a picture path no load is started, so the image the layout sets is kept.
        if (picture_path != null) {
            avatarUrl = ConstantsData.DOWNLOAD_URL + picture_path;
            Glide.with(context).load(avatarUrl)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()).error(R.mipmap.ic_avatar_default))
                    .into(ivAvatar);
        }
        rootView.findViewById(R.id.stv_user_info).setOnClickListener(this);
        rootView.findViewById(R.id.stv_web).setOnClickListener(this);
        rootView.findViewById(R.id.stv_link).setOnClickListener(this);
        rootView.findViewById(R.id.stv_face_collect).setOnClickListener(this);
        rootView.findViewById(R.id.stv_about).setOnClickListener(this);
        rootView.findViewById(R.id.stv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.stv_share_app).setOnClickListener(this);
        rootView.findViewById(R.id.stv_push_message).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the user-info case fills and uses this intent.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.stv_web:
                openWeb();
                break;
            case R.id.stv_face_collect:
                checkCollectAuth();
                break;
            case R.id.stv_share_app:
                String url = ConstantsData.BASE_URL + "sharePage";
                ShareUtils.shareWeb(context, url, "欢迎下载使用新示例app", null,
                        "示例科技有限公司用最高方法准则追求最极致最好的教育产品和服务");
                break;
            case R.id.stv_user_info:
                intent.setClass(context, InfoActivity.class);
                intent.putExtra("type", "myself");
                startActivity(intent);
                break;
            case R.id.iv_avatar:
                // Preview opens only for a non-empty avatar URL.
                if (ValidateUtil.isStringValid(avatarUrl))
                    ImageUtil.previewImage(getContext(), avatarUrl);
                break;
            case R.id.stv_link:
                // A cached non-empty list opens the picker at once; otherwise getLinkData fetches
                // it and opens the picker itself when the result is non-empty.
                if (ValidateUtil.isListValid(listLink))
                    UiUtils.showCustomPopup(context, new SelectLinkPopup());
                else
                    //获取用户可用外链列表
                    getLinkData();
                break;
            case R.id.stv_about:
                startActivity(new Intent(getActivity(), AboutActivity.class));
                break;
            case R.id.stv_push_message:
                startActivity(new Intent(context, PushMessageActivity.class));
                break;
            case R.id.stv_setting:
                startActivity(new Intent(context, SettingActivity.class));
                break;
        }
    }

    //校验采集权限
    private void checkCollectAuth() {
        observable = RetrofitManager.builder().getService().checkCollectAuth(Req);
        cb = rsp -> {
            //判断是否有权限
            CommonResponseData commonResponseData = JSON.parseObject(JSON.toJSONString(rsp.getData()), CommonResponseData.class);
            if (commonResponseData.isHasAuth())
                //判断是否已采集
                existFace();
            else
                //无权限
                UiUtils.showKnowPopup(context, "抱歉，您暂无该权限。");
        };
        startRequest(true);
    }

    //判断是否采集过人脸
    private void existFace() {
        observable = RetrofitManager.builder().getService().existFace(Req);
        cb = rsp -> {
            // The existing face image URL is read from the "url" key of the response data.
            String path = (String) JSONUtils.getValue(rsp.getData(), "url");
            //采集过人脸，显示现在的人脸
            if (ValidateUtil.isStringValid(path))
                UiUtils.showCustomPopup(context, new MyCollectFacePopup(path));
                //未采集过人脸，开始采集
            else
                takePhotoByFrontCamera();
        };
        startRequest(true);
    }

    //打开前置摄像头进行人脸采集
    private void takePhotoByFrontCamera() {
        UiUtils.showCustomPopup(context, new ImageButtonPopup(context,
                "人像采集须知", R.mipmap.img_face_collect_hint, "开始采集", () -> {
            String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};
            // The camera is launched only from the callback run once the storage and camera
            // permissions are available.
            PermissionUtil.checkPermission(context, permissions, () -> {
                //设置输出文件名，如果同名文件已存在，会被自动覆盖
                myFacePhotoPath = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        .getAbsolutePath() + "/my_face.jpg";
                File outputImage = new File(myFacePhotoPath);
                if (!outputImage.exists()) {
                    // Creates the picture directory if needed, so the camera app has a location to
                    // write the file.
                    outputImage.getParentFile().mkdirs();
                }
                // getUriForFile throws unless the manifest declares a FileProvider with this exact
                // authority covering that directory.
                Uri imageUri = FileProvider.getUriForFile(context, context.getPackageName() + ".bga_photo_picker.file_provider", outputImage);
                //启动相机程序
                Intent intentCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);//指定图片保存路径
                // Lets the camera app write through the content URI.
                intentCamera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // An unofficial extra asking for the front camera; it is not part of the
                // MediaStore API.
                intentCamera.putExtra("android.intent.extras.CAMERA_FACING", 1);//设置前置摄像头
                // onActivityResult acts on resultCode alone and does not compare this request
                // code.
                startActivityForResult(intentCamera, 123);
            });
        }));
    }

    //采集人脸
    private void collectFace(String path) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("path", path);
        // The uploaded file path is sent as the data of the shared request object.
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().collectFace(Req);
        cb = rsp -> UiUtils.showSuccess(context, "操作成功");
        // When the server gives no prompt, a fixed failure message is shown instead.
        cbError = rsp -> {
            String prompt = rsp.getRsphead().getPrompt();
            if (!ValidateUtil.isStringValid(prompt))
                prompt = "抱歉，人像采集失败";
            UiUtils.showKnowPopup(context, prompt);
        };
        startRequest(true);
    }

    //获取用户可用外链列表
    private void getLinkData() {
        observable = RetrofitManager.builder().getService().findDestHttpLink(Req);
        cb = rsp -> {
            // Converts the untyped data into HttpLink objects; an empty result leads to the "no
            // links" popup and leaves listLink empty, so the next tap fetches again.
            listLink = JSON.parseArray(JSON.toJSONString(rsp.getData()), HttpLink.class);
            if (ValidateUtil.isListValid(listLink))
                UiUtils.showCustomPopup(context, new SelectLinkPopup());
            else
                UiUtils.showKnowPopup(context, "查无可用的链接");
        };
        startRequest(true);
    }

    //打开官网
    private void openWeb() {
        // The site address comes from the "base_url" preference; its empty default fails the check
        // and shows a popup instead.
        String url = SPUtils.getPrefString(context, "base_url", "");
        if (ValidateUtil.isStringValid(url)) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            intent.setClass(context, WebActivity.class);
            startActivity(intent);
        } else {
            UiUtils.showKnowPopup(context, "找不到有效的官网地址");
        }
    }

    /****************************************************************/
    // 所有向上类的activity返回结果
    /****************************************************************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture (any result other than RESULT_OK) is ignored and nothing is
        // uploaded.
        if (resultCode == Activity.RESULT_OK) {
            //压缩图片
            ImageUtil.compressImage(context, myFacePhotoPath, imagePath -> {
                //上传图片
                UploadUtils.uploadSingleFile(context, imagePath, true, false, s ->
                        //采集人脸
                        collectFace(s));
            });
        }
    }

    /**
     * 已采集的人脸Popup
     */
    public class MyCollectFacePopup extends CenterPopupView {
        /**
         * URL of the already collected face image, shown in the popup and in the full-screen
         * preview.
         */
        String url;

        public MyCollectFacePopup(String url) {
            super(context);
            this.url = url;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_my_collect_face;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.btn_collect_again).setOnClickListener(v -> {
                // Dismisses before restarting the collection flow so the notice popup is not
                // stacked on this one.
                dismiss();
                takePhotoByFrontCamera();
            });
            ImageView ivFace = findViewById(R.id.iv_face);
            ivFace.setOnClickListener(v -> ImageUtil.previewImage(context, url));
            // Loaded without CircleCrop, so the face image keeps its original shape.
            Glide.with(context).load(url).into(ivFace);
        }
    }

    /**
     * 选择外链链接
     */
    public class SelectLinkPopup extends BottomPopupView {
        public SelectLinkPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_select_link;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 90% of the window height, e.g. 1800 px for a 2000 px window.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * .9f);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
            RecyclerView recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setHasFixedSize(true);
            // Links are laid out four per row.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            SelectLinkAdapter adapter = new SelectLinkAdapter(context, R.layout.item_oa_body, listLink);
            adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
            // With false, the fade-in animation plays each time an item is shown, not just the
            // first time.
            adapter.isFirstOnly(false);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                // position indexes listLink directly, which works because the same list was given
                // to the adapter.
                Uri uri = Uri.parse(listLink.get(position).getLink_url());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                // Closes the sheet before handing the link URL to whatever app handles
                // ACTION_VIEW.
                dismiss();
                startActivity(it);
            });
            recyclerView.setAdapter(adapter);
        }
    }
}
