/*
 * Binds exam material files to rows showing title, attachment name, an icon chosen from the file
 * type, and an optional remark. getIconRes asks FileUtils for a type name derived from the
 * attachment path and maps it to one of four icons.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ExaminationFileStruct;
import com.zd.www.edu_app.utils.FileUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ExamMaterialAdapter extends BaseQuickAdapter<ExaminationFileStruct, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ExamMaterialAdapter(Context context, int layoutResId, List<ExaminationFileStruct> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExaminationFileStruct item) {
        viewHolder = helper;

        // The remark block is hidden when the note is not a valid string, though its text is still
        // set.
        helper.setText(R.id.tv_material_title, item.getTitle())
                .setText(R.id.tv_material_name, item.getAttachment_name())
                .setImageResource(R.id.iv_icon, getIconRes(item.getAttachment_url()))
                .setVisible(R.id.ll_remark, ValidateUtil.isStringValid(item.getNote()))
                .setText(R.id.tv_material_remark, item.getNote());
    }

    /**
     * 根据文件的路径获取文件类型，从而获取相应图标
     *
     * @param filePath 文件的路径
     * @return 对应图标id
     */
    private int getIconRes(String filePath) {
        // Only the exact labels "视频", "图片" and "文档" get their own icons. Any other type name, or a
        // type that fails isStringValid, falls back to the gray file icon.
        String fileType = FileUtils.getFileTypeNameByFilePath(filePath);
        if (ValidateUtil.isStringValid(fileType)) {
            switch (fileType) {
                case "视频":
                    return R.mipmap.ic_video_colorful;
                case "图片":
                    return R.mipmap.ic_image_colorful;
                case "文档":
                    return R.mipmap.ic_file_blue;
                default:
                    return R.mipmap.ic_file_gray;
            }
        } else {
            return R.mipmap.ic_file_gray;
        }
    }

}
