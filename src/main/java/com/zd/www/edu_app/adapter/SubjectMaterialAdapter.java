/*
 * Binds subject material entries into rows with title, creator, attachment name and note, and
 * registers update, view-material and delete buttons as child click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.SubjectMaterial;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class SubjectMaterialAdapter extends BaseQuickAdapter<SubjectMaterial, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public SubjectMaterialAdapter(Context context, int layoutResId, List<SubjectMaterial> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SubjectMaterial item) {
        this.viewHolder = helper;

        // The note block is hidden when the note fails isStringValid, so a row with no note leaves
        // no empty gap; the text is still set on the hidden view.
        helper.setText(R.id.tv_name, item.getTitle())
                .setText(R.id.tv_creator, item.getCreated_by())
                .setText(R.id.tv_material, item.getAttachment_name())
                .setText(R.id.tv_remark, item.getNote())
                .setVisible(R.id.ll_note, ValidateUtil.isStringValid(item.getNote()))
                .addOnClickListener(R.id.btn_update)
                .addOnClickListener(R.id.btn_material)
                .addOnClickListener(R.id.btn_delete);
    }
}
