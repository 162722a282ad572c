/*
 * Shows the alteration history of an asset as list rows: status text, altered and lent quantities,
 * who uses it, storage place and alteration date. The only derived field is the user line, which
 * getUseInfoText builds from the department and user names.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.AssetAlterationInfo;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class AssetChangeRecordListAdapter extends BaseQuickAdapter<AssetAlterationInfo, BaseViewHolder> {

    Context context;

    public AssetChangeRecordListAdapter(Context context, int layoutResId, List<AssetAlterationInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, AssetAlterationInfo item) {
        this.viewHolder = viewHolder;
        viewHolder
                .setText(R.id.tv_name, item.getAsset_status_text())
                .setText(R.id.tv_usable_num, "" + item.getAlteration_number())
                .setText(R.id.tv_lend_num, "" + item.getLend_number())
                .setText(R.id.tv_use, getUseInfoText(item))
                .setText(R.id.tv_place, item.getStorage_place())
                .setText(R.id.tv_time, item.getAlteration_date())
        ;
    }

    /**
     * Joins the department and user names with " - " only when both pass
     * ValidateUtil.isStringValid; otherwise they are concatenated directly. Example: "Dept A" and
     * "User B" give "Dept A - User B", while "Dept A" and "" give "Dept A". A null name is
     * concatenated as the text "null".
     */
    private String getUseInfoText(AssetAlterationInfo item) {
        String dept_name = item.getUse_dept_name();
        String user_name = item.getUse_user_name_list();
        return dept_name + ((ValidateUtil.isStringValid(dept_name) && ValidateUtil.isStringValid(user_name)) ? " - " : "") + user_name;
    }
}
