/*
 * Fills each row of the to-fill report list: the name, a date range with the time part removed,
 * the creator, the fill-period label, and optional delay and late-fill dates. The delay and
 * late-fill rows show only when those values are valid strings. The fill-period label comes from
 * the fill-type list held statically by ToFillReportFragment, so the label is empty until that
 * list is loaded. Clicks on the fill, distribute and receive buttons are registered here and reach
 * the adapter's item-child click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.MyToFillReportListResult;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.fragment.ToFillReportFragment;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

/**
 * description：待填写报表定义列表Adapter
 */
public class ToFillReportAdapter extends BaseQuickAdapter<MyToFillReportListResult.RowsBean, BaseViewHolder> {

    Context context;

    BaseViewHolder viewHolder;

    public ToFillReportAdapter(Context context, int layoutId, List<MyToFillReportListResult.RowsBean> list) {
        super(layoutId, list);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, final MyToFillReportListResult.RowsBean t) {
        // Only the most recently bound holder is kept, because every convert call overwrites this
        // field.
        viewHolder = holder;

        // The distribute button shows only when report_send equals 1, and the receive button only
        // when report_status equals 0. A null in either field hides its button.
        holder.setText(R.id.tv_name, t.getName())
                .setText(R.id.tv_date, StringUtils.removeTimeText(t.getBegin_time()) + " ~ " + StringUtils.removeTimeText(t.getEnd_time()))
                .setText(R.id.tv_creator, t.getCreate_by())
                .setText(R.id.tv_fill_period, getFillTypeText(t.getFill_type()))
                .setText(R.id.tv_delay_date, StringUtils.removeTimeText(t.getDelay_time()))
                .setText(R.id.tv_end_date_2, StringUtils.removeTimeText(t.getFill_later_time()))

                .setVisible(R.id.ll_delay_date, ValidateUtil.isStringValid(t.getDelay_time()))
                .setVisible(R.id.ll_end_date_2, ValidateUtil.isStringValid(t.getFill_later_time()))
                .setVisible(R.id.btn_distribute, t.getReport_send() != null && t.getReport_send().equals(1))
                .setVisible(R.id.btn_receive, t.getReport_status() != null && t.getReport_status().equals(0))

                .addOnClickListener(R.id.btn_fill)
                .addOnClickListener(R.id.btn_distribute)
                .addOnClickListener(R.id.btn_receive);
    }

    /**
     * Finds the label by a linear search for the first entry whose value equals the code. Returns
     * "" when the enum list is invalid or the code is null, and null when no entry matches. For
     * example, code 3 against entries with values 1 and 2 gives null.
     */
    private static String getFillTypeText(Integer status) {
        // Reads the fill-type list shared statically through ToFillReportFragment, not from the
        // row itself.
        List<ReportEnumResult.FillTypeEnumBean> typeList = ToFillReportFragment.getFillTypeEnum();
        if (!ValidateUtil.isListValid(typeList) || status==null)
            return "";


        for (int i = 0; i < typeList.size(); i++) {
            ReportEnumResult.FillTypeEnumBean s = typeList.get(i);
            if (s.getValue()!=null && s.getValue().equals(status)) {
                return s.getText();
            }
        }
        return null;
    }
}
