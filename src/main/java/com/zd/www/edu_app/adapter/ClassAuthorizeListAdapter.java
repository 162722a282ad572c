/*
 * Lists class authorizations, each row showing the column text as its title and the relation name
 * after a fixed label. Whether the edit area appears depends on canManage. That is one flag for
 * the whole adapter, not a per-item value.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ClassAuthorizeListResult;

import java.util.List;

public class ClassAuthorizeListAdapter extends BaseQuickAdapter<ClassAuthorizeListResult.RowsBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;
    private boolean isNotice;
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    /**
     * Rows that are already bound keep their old visibility. The new value takes effect only when
     * convert runs again, so the adapter has to be notified after this is changed.
     */
    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public ClassAuthorizeListAdapter(Context context, int layoutResId, List<ClassAuthorizeListResult.RowsBean> data,boolean isNotice) {
        super(layoutResId, data);
        this.context = context;
        this.isNotice = isNotice;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassAuthorizeListResult.RowsBean item) {
        this.viewHolder = helper;

        // Update and delete clicks are registered even when ll_edit is hidden because canManage is
        // false.
        helper.setText(R.id.tv_title, item.getColumn_text())
                .setText(R.id.tv_content, "授权对象：" + item.getRelation_name())
                .setVisible(R.id.ll_edit, canManage)
                .addOnClickListener(R.id.tv_update)
                .addOnClickListener(R.id.tv_delete);
    }
}
