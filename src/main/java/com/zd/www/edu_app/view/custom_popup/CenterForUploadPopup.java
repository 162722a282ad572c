/*
 * Shows a centered dialog that lists the files attached to a host TextView and lets the user add
 * or remove attachments. onCreate reads comma-separated names from the TextView's text and the
 * matching ids from its tag_hidden_value tag, then builds one row per id with a preview button
 * and, when writeable, a delete button. Adding goes through selectAttachment, which either opens
 * the image picker directly or offers camera, gallery and file manager choices. The commit and
 * close buttons both reset the TextView's tag_cell_clicked tag to false before dismissing.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.WechatCameraActivity;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于上传文件的弹窗
 */
public class CenterForUploadPopup extends CenterPopupView {
    LinearLayout llContent;
    Button addFile, commitBtn;
    /**
     * The host field: its text holds the comma-separated file names and its tag_hidden_value tag
     * holds the matching ids, and its tag_cell_clicked tag is set back to false whenever this
     * popup closes through its buttons.
     */
    TextView tv;
    SimpleCallback callback;//回调
    boolean writeable;//是否可编辑,不可编辑就不显示添加删除按钮
    boolean isImage;//是否是图片 true的话直接打开相册，false的话弹出列表选择
    String title;//title是可选的参数 可以是上传图片也可以是上传附件
    Context context;//host

    public CenterForUploadPopup(Context context, String title, TextView tv, boolean writeable, boolean isImage, SimpleCallback callback) {
        super(context);
        this.title = title;
        this.context = context;
        this.tv = tv;
        this.writeable = writeable;
        this.isImage = isImage;
        this.callback = callback;
    }

    /**
     * Sets no fields, while onCreate reads tv, title and callback, which only the six-argument
     * constructor assigns.
     */
    public CenterForUploadPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the height at 85% of the window, e.g. a 2000 px window gives a 1700 px cap.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(title);
        llContent = findViewById(R.id.ll_data_content);

        String fileNames = tv.getText().toString();
        String fileIds = (String) tv.getTag(R.id.tag_hidden_value);
        // Rows are built only when the name text is non-empty; names and ids are split on commas
        // and paired by index, e.g. "a.doc,b.png" with "11,12" yields rows (a.doc, 11) and (b.png,
        // 12).
        if (ValidateUtil.isStringValid(fileNames)){
            String[] fileNameArr = fileNames.split(",");
            String[] fileIdsArr = fileIds.split(",");
            // The loop runs over the id count, so there must be at least as many names as ids, in
            // the same order.
            for (int i = 0 ; i < fileIdsArr.length ; i++){
                LinearLayout item = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_multi_line_upload_format, llContent, false);
                String fileName = fileNameArr[i];
                String fileId = fileIdsArr[i];
                TextView tvName = item.findViewById(R.id.tv_file_name);
                // Keeps each row's id on its name view, next to the visible name.
                tvName.setTag(R.id.tag_hidden_value, fileId);
                tvName.setText(fileName);
                Button delBtn = item.findViewById(R.id.btn_del_file);
                if (writeable){
                    delBtn.setOnClickListener(v -> {
                        llContent.removeView(item);
                    });
                }else{
                    delBtn.setVisibility(View.GONE);
                }
                Button viewBtn = item.findViewById(R.id.btn_view_file);
                // The lambda captures this iteration's fileId and fileName, so each row previews
                // its own file.
                viewBtn.setOnClickListener(v -> FileUtils.previewFile(context, fileId, fileName));
                llContent.addView(item);
            }
        }
        addFile = findViewById(R.id.btn_add_file);
        // For images only the label changes; the click still goes to selectAttachment, which
        // branches on isImage.
        if (isImage){
            addFile.setText("上传图片");
        }
        commitBtn = findViewById(R.id.btn_do);
        // Read-only mode hides add and commit, leaving the close button and the per-row preview
        // buttons.
        if (writeable){
            addFile.setOnClickListener(v -> selectAttachment());
            commitBtn.setOnClickListener(v -> {
                // Clears the host field's clicked marker, requests dismissal, then runs the
                // callback.
                tv.setTag(R.id.tag_cell_clicked, false);
                this.dismiss();
                callback.fun();
            });
        }else{
            addFile.setVisibility(View.GONE);
            commitBtn.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_dismiss).setOnClickListener(v -> {
            tv.setTag(R.id.tag_cell_clicked, false);
            this.dismiss();
        });
    }

    /**
     * 选择附件
     */
    private void selectAttachment() {
        // Images skip the chooser and open the picker directly; otherwise list positions 0, 1 and
        // 2 map to camera, gallery and file manager, and all three paths pass 666.
        if (isImage){
            FileUtils.selectImage(context, true, 666);
        }else{
            final String[] options = {"拍照/拍摄小视频", "从相册选择", "从文件管理器选择"};
            final int[] icons = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
            new XPopup.Builder(context)
                    .asCenterList("请选择操作", options, icons, (position, text) -> {
                        switch (position) {
                            case 0:

                                // The camera choice first checks storage, camera and audio
                                // permissions and starts WechatCameraActivity only from the
                                // check's callback.
                                List<String> camera = new ArrayList<>();
                                camera.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                camera.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                                camera.add(Manifest.permission.CAMERA);
                                camera.add(Manifest.permission.RECORD_AUDIO);
                                PermissionUtil.checkPermission(context, camera, () -> {
                                    // The cast requires the popup to be built with an Activity
                                    // context for the camera choice to work.
                                    Intent intent = new Intent(context, WechatCameraActivity.class);
                                    ((Activity) context).startActivityForResult(intent, 666);
                                });
                                break;
                            case 1:
                                FileUtils.selectImage(context, true, 666);
                                break;
                            case 2:
                                FileUtils.selectFileByExplorer(context, true, 666);
                                break;
                        }
                    }).show();
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_center_4_upload;
    }
}
