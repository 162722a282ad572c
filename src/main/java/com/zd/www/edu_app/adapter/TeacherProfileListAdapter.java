/*
 * Binds profile entries into rows with the profile name and two labels, type and belonging type.
 * Each label is looked up from a numeric code through TableTypeEnum and BelongTypeEnum.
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

public class TeacherProfileListAdapter extends BaseQuickAdapter<ProfileListItem, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public TeacherProfileListAdapter(Context context, int layoutResId, List<ProfileListItem> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProfileListItem item) {
        this.viewHolder = helper;

        // When getValue returns null for the code, the label stays an empty string rather than
        // failing; the belonging type below follows the same rule.
        String type = "";
        TableTypeEnum typeEnum = TableTypeEnum.getValue(item.getType());
        if (typeEnum != null ){
            type = typeEnum.getText();
        }

        String belong_type = "";
        BelongTypeEnum belongTypeEnum = BelongTypeEnum.getValue(item.getBelong_type());
        if (belongTypeEnum != null ){
            belong_type = belongTypeEnum.getText();
        }

        helper.setText(R.id.tv_profile_name, item.getName())
                .setText(R.id.tv_type, type)
                .setText(R.id.tv_belong_type, belong_type);
    }
}
