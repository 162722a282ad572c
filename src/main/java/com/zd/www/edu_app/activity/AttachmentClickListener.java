/*
 * Handles one form item's attachment button. A click flags the item, then opens a centered XPopup
 * list of three actions. The chosen index starts a camera capture or a file pick, using the owning
 * activity's context. The camera path also stores its returned photo helper on the activity.
 */
package com.zd.www.edu_app.activity;

import android.view.View;

import com.lxj.xpopup.XPopup;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OA_TableFormat;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;

/**
 * 职责：单一化，仅处理附件按钮点击（设置标记 + 弹出选择菜单）。
 */
class AttachmentClickListener implements View.OnClickListener {
    final OaContentActivity activity;
    /**
     * The form row this button belongs to; only its click flag is changed here.
     */
    final OA_TableFormat item;

    AttachmentClickListener(OaContentActivity activity, OA_TableFormat item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // 标记本次附件操作对应的表单项
        item.setClick(true);
        // The flag is set before the menu opens and is not cleared here, so it stays true even if
        // the menu is dismissed without a choice.
        selectAttachment();
    }

    /**
     * 弹出附件操作菜单：
     *  1. 拍照
     *  2. 从相册选择
     *  3. 从文件管理器选择
     * 选择结果通过 ImageUtil.takePhoto / FileUtils.selectFile 发起。
     */
    private void selectAttachment( ) {
        String[] arr = {"拍照", "从相册选择", "从文件管理器选择"};
        // 与 arr 顺序对应的图标资源
        int[] arrIcon = {R.mipmap.ic_menu_camera, R.mipmap.ic_menu_gallery, R.mipmap.ic_menu_folder};
        AttachmentClickListener listener = this;
        new XPopup.Builder(activity.context)
                .asCenterList("请选择操作", arr, arrIcon,
                        (position, text) -> {
                            // Positions follow arr order; any other index does nothing, and each
                            // pick replaces the helper stored on the activity.
                            switch (position) {
                                case 0: // 拍照
                                    listener.activity.bgaPhotoHelper = ImageUtil.takePhoto(listener.activity.context, 666);
                                    break;
                                case 1: // 从相册选择
                                    FileUtils.selectFile(listener.activity.context, "gallery");
                                    break;
                                case 2: // 从文件选择
                                    FileUtils.selectFile(listener.activity.context, "fileExplorer");
                                    break;
                                default:
                                    break;
                            }
                        })
                .show();
    }
}
