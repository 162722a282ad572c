/*
 * Binds each report publish item into a list row showing its name, a fill period label and a
 * begin-to-end date range, and registers the view button for the owner's child-click handling. The
 * period label is looked up in the fill-type list given through setListFillType, so that list must
 * be set before rows are bound.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyFilledReportPublishResult;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class HasFilledReportAdapter extends BaseQuickAdapter<MyFilledReportPublishResult.PublishesBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public List<MyFilledReportPublishResult.FillTypeEnumBean> getListFillType() {
        return listFillType;
    }

    public void setListFillType(List<MyFilledReportPublishResult.FillTypeEnumBean> listFillType) {
        this.listFillType = listFillType;
    }

    /**
     * Lookup table for getFillTypeText. The setter only stores it, so rows already on screen keep
     * their old label until they are bound again.
     */
    List<MyFilledReportPublishResult.FillTypeEnumBean> listFillType;

    public HasFilledReportAdapter(Context context, int layoutResId, List<MyFilledReportPublishResult.PublishesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFilledReportPublishResult.PublishesBean item) {
        viewHolder = helper;
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_fill_period, getFillTypeText(item.getFill_type()))
                .setText(R.id.tv_date, StringUtils.removeTimeText(item.getBegin_time()) + " ~ " + StringUtils.removeTimeText(item.getEnd_time()))
                .addOnClickListener(R.id.btn_view);
    }

    /**
     * Scans the table in order and returns the text of the first entry whose value equals
     * fill_type; for example, code 2 matches an entry with value 2. A null code, an unset or empty
     * table, or no match gives an empty label.
     */
    private String getFillTypeText(Integer fill_type) {
        if (fill_type == null || !ValidateUtil.isListValid(listFillType)) {
            return "";
        }
        for (MyFilledReportPublishResult.FillTypeEnumBean bean : listFillType) {
            if (bean.getValue() == fill_type.intValue()) {
                return bean.getText();
            }
        }
        return "";
    }
}
