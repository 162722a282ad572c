/*
 * Handles a tap on an attachment field of a form item by marking the item as clicked and showing a
 * three-choice menu. The choices take a photo or short video, pick from the gallery, or pick a
 * file. Every choice launches its picker with request code 666, so any result returns to the
 * owning activity under that single code.
 */
package com.zd.www.edu_app.activity.oa;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.other_business.WechatCameraActivity;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

class OAAttachmentClickListener implements View.OnClickListener {

    final OAItem data;
    final OAContentActivity activity;

    OAAttachmentClickListener(OAContentActivity activity,OAItem data) {
        this.activity=activity;
        this.data=data;
    }

    @Override
    public void onClick(View v) {
        // Set before the menu opens, so the flag stays set even if the user dismisses the menu
        // without choosing.
        data.setClick(true);

        selectAttachment();
    }

    private void selectAttachment() {
        String[] array = {"拍照/拍摄小视频", "从相册选择","从文件管理器选择"};
        int[] icons={R.mipmap.ic_menu_camera,R.mipmap.ic_menu_gallery,R.mipmap.ic_menu_folder};

        new XPopup.Builder(activity.context)
                .asCenterList("请选择操作", array,icons, (position, text) -> {
                    // Positions follow the order of the array and icons: 0 camera, 1 gallery, 2
                    // file manager.
                    switch (position) {
                        case 0:
                            List<String> permissions=new ArrayList<>();
                            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                            permissions.add(Manifest.permission.CAMERA);
                            permissions.add(Manifest.permission.RECORD_AUDIO);

                            // The camera screen opens only from the permission callback; audio is
                            // requested along with storage and camera for video recording.
                            PermissionUtil.checkPermission(activity.context, permissions, () -> {
                                Intent intent = new Intent(activity.context, WechatCameraActivity.class);
                                activity.startActivityForResult(intent, 666);
                            });
                            break;
                        case 1:
                            FileUtils.selectImage(activity.context,true,666);
                            break;
                        case 2:
                            FileUtils.selectFileByExplorer(activity.context,true,666);
                            break;
                    }
                })
                .show();
    }
}
