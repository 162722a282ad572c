/*
 * Shows a course test's text, a read-only grid of images and a list of attachments in a bottom
 * popup. Image paths and attachment paths and names come in as comma-separated strings. onCreate
 * prefixes each image path with ConstantsData.DOWNLOAD_URL for the photo grid, and pairs
 * attachment names with paths by position. Each attachment row can be previewed or downloaded.
 * Tapping an image opens a preview of all images, starting at the one tapped.
 */
package com.zd.www.edu_app.view.custom_popup;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.others.ConstantsData;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ImageUtil;
import com.zd.www.edu_app.utils.UploadUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;

public class ViewCourseTestContentPopup extends BottomPopupView {
    Context context;
    String content;
    String imagePaths;
    String attachmentPaths;
    String attachmentNames;

    /**
     * The parameter order is content, imagePaths, attachmentNames, attachmentPaths, with names
     * coming before paths, which differs from the order of the fields.
     */
    public ViewCourseTestContentPopup(Context context, String content,
                                      String imagePaths,
                                      String attachmentNames,
                                      String attachmentPaths
    ) {
        super(context);
        this.context = context;
        this.content = content;
        this.imagePaths = imagePaths;
        this.attachmentNames = attachmentNames;
        this.attachmentPaths = attachmentPaths;
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 75% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .75f);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(content);

        BGASortableNinePhotoLayout snpl = findViewById(R.id.snpl);
        // The grid is display-only; of the delegate callbacks, only the item tap does anything,
        // and the add, delete and reorder callbacks are left empty.
        snpl.setEditable(false);
        snpl.setDelegate(new BGASortableNinePhotoLayout.Delegate() {

            @Override
            public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
                // Passes the whole URL list and the tapped position, so the preview can swipe
                // across every image.
                ImageUtil.previewImages(context, models, position);
            }

            @Override
            public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
            }

            @Override
            public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
            }

            @Override
            public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
            }
        });

        // For example, "a.jpg,b.jpg" becomes two entries, DOWNLOAD_URL + "a.jpg" and DOWNLOAD_URL
        // + "b.jpg"; an invalid string leaves the grid without data.
        if (ValidateUtil.isStringValid(imagePaths)) {
            ArrayList<String> list = new ArrayList<>();
            String[] split = imagePaths.split(",");
            for (String s : split) {
                list.add(ConstantsData.DOWNLOAD_URL + s);
            }
            snpl.setData(list);
        }

        LinearLayout llAttachment = findViewById(R.id.ll_attachment);
        // Names and paths are paired by index, so attachmentNames must be non-null here and
        // contain at least as many comma-separated parts as attachmentPaths, or names[i] fails.
        if (ValidateUtil.isStringValid(attachmentPaths)) {
            String[] paths = attachmentPaths.split(",");
            String[] names = attachmentNames.split(",");
            for (int i = 0; i < paths.length; i++) {
                String name = names[i];
                String path = paths[i];
                // The context must be an Activity, because each attachment row is inflated through
                // its LayoutInflater.
                View view = ((Activity) context).getLayoutInflater().inflate(R.layout.item_homework_attachment_in_detail, null);
                TextView tvAttName = view.findViewById(R.id.tv_att_name);
                tvAttName.setText(name);
                // The tag on the name view stores the attachment path for that row.
                tvAttName.setTag(path);
                ImageView ivRemove = view.findViewById(R.id.iv_att_remove);
                // The remove button is hidden because this popup only views attachments.
                ivRemove.setVisibility(View.GONE);
                ImageView ivPreview = view.findViewById(R.id.iv_att_preview);
                // Both listeners capture this row's own name and path, so every row previews or
                // downloads its own file.
                ivPreview.setOnClickListener(v -> FileUtils.previewFile(context, path, null));
                ImageView ivDownload = view.findViewById(R.id.iv_att_download);
                ivDownload.setOnClickListener(v -> UploadUtils.downloadSingleFileWithoutHandle(context, name, path));
                llAttachment.addView(view);
            }
        }
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_view_course_test_content;
    }

}
