/*
 * Binds distribution rows showing a related name and a user-type label, with delete registered as
 * a child click. The label comes from a lookup table the host supplies through setUserTypeEnum,
 * which getUserType scans for the entry matching the row's relate type.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ReportDistributeListResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ReportDistributeAdapter extends BaseQuickAdapter<ReportDistributeListResult.RowsBean, BaseViewHolder> {
    Context context;

    public List<ReportEnumResult.UserTypeEnumBean> getUserTypeEnum() {
        return userTypeEnum;
    }

    /**
     * This setter does not refresh the list, so rows bound before it is called keep an empty type
     * label until they are rebound.
     */
    public void setUserTypeEnum(List<ReportEnumResult.UserTypeEnumBean> userTypeEnum) {
        this.userTypeEnum = userTypeEnum;
    }

    /**
     * Lookup table for type labels. While it is null or empty, every row shows an empty type.
     */
    List<ReportEnumResult.UserTypeEnumBean> userTypeEnum;

    public ReportDistributeAdapter(Context context, int layoutResId, List<ReportDistributeListResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    BaseViewHolder viewHolder;

    @Override
    protected void convert(BaseViewHolder viewHolder, ReportDistributeListResult.RowsBean item) {
        this.viewHolder = viewHolder;
        viewHolder
                .setText(R.id.tv_name, item.getRelate_name())
                .setText(R.id.tv_type, getUserType(item.getRelate_type()))
                .addOnClickListener(R.id.btn_delete)
        ;


    }

    /**
     * A linear scan that returns the first entry whose value equals the relate type. If nothing
     * matches, or the table is not set, it returns an empty string. With entries of value 1 and 2,
     * relate type 2 returns the second entry's text.
     */
    private String getUserType(Integer relate_type) {
        if (ValidateUtil.isListValid(userTypeEnum)) {
            for (int i = 0; i < userTypeEnum.size(); i++) {
                ReportEnumResult.UserTypeEnumBean it = userTypeEnum.get(i);
                if (it.getValue().equals(relate_type)) {
                    return it.getText();
                }
            }
        }
        return "";
    }

}
