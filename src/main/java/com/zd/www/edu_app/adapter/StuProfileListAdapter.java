/*
 * Binds profile-form rows showing the form name, its table type and its owner type, both turned
 * into text through enum lookups. Exactly one action button is visible: enter when the student may
 * fill the form themselves, otherwise view. Both buttons are registered as child click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.others.BelongTypeEnum;
import com.zd.www.edu_app.others.TableTypeEnum;

import java.util.List;

public class StuProfileListAdapter extends BaseQuickAdapter<ProfileListItem, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public StuProfileListAdapter(Context ctx, int layoutResId, List<ProfileListItem> list) {
        super(layoutResId, list);
        this.context = ctx;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfileListItem item) {
        viewHolder = helper;

        viewHolder.setText(R.id.tv_profile_name, item.getName())
                .setVisible(R.id.btn_view, ! item.isIsAllowMyselfInput())
                .setVisible(R.id.btn_enter, item.isIsAllowMyselfInput())
                .setText(R.id.tv_type, getProfileTypeName(item.getType()))
                .setText(R.id.tv_belong_type, getBelongTypeName(item.getBelong_type()))
                .addOnClickListener(R.id.btn_enter)
                .addOnClickListener(R.id.btn_view);
    }

    /**
     * Maps a numeric table-type code to its display text through TableTypeEnum, and shows an empty
     * string for codes with no match.
     */
    private String getProfileTypeName(int type){
        TableTypeEnum ttEnum = TableTypeEnum.getValue(type);
        return ttEnum == null ? "" : ttEnum.getText();
    }

    /**
     * Same lookup through BelongTypeEnum for the owner-type code, with an empty string for unknown
     * codes.
     */
    private String getBelongTypeName(int type){
        BelongTypeEnum btEnum = BelongTypeEnum.getValue(type);
        return btEnum == null ? "" : btEnum.getText();
    }
}
