/*
 * Binds each report task row to a list item, showing its name, form model name, start-to-end
 * period, creator, fill cycle and time status. Dates pass through StringUtils.removeTimeText, and
 * the fill cycle label is matched against the fill-type list held by ReportViewFragment. The local
 * publish flag picks which progress button shows, and the three buttons report taps through the
 * adapter's item-child click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ReportEnumResult;
import com.zd.www.edu_app.bean.ReportViewResult;
import com.zd.www.edu_app.fragment.ReportViewFragment;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ReportViewAdapter extends BaseQuickAdapter<ReportViewResult.RowsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public ReportViewAdapter(Context context, int layoutResId, List<ReportViewResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ReportViewResult.RowsBean item) {

        this.viewHolder = viewHolder;

        // The delay and later-fill rows show only when their date strings pass
        // ValidateUtil.isStringValid; otherwise their text is still set but the row is hidden. A
        // local publish value of 1 shows the tbqk button, 0 shows the sbqk button, and any other
        // value hides both, while the tbnr button's visibility is left to the layout.
        viewHolder.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_table, item.getModel_name())
                .setText(R.id.tv_date, StringUtils.removeTimeText(item.getBegin_time()) + " ~ " + StringUtils.removeTimeText(item.getEnd_time()))
                .setText(R.id.tv_creator, item.getCreate_by())
                .setText(R.id.tv_fill_period, getFillTypeText(item.getFill_type()))
                .setText(R.id.tv_time_status, item.getTime_status())
                .setText(R.id.tv_delay_date, StringUtils.removeTimeText(item.getDelay_time()))
                .setVisible(R.id.ll_delay_date, ValidateUtil.isStringValid(item.getDelay_time()))
                .setText(R.id.tv_end_date_2, StringUtils.removeTimeText(item.getFill_later_time()))
                .setVisible(R.id.ll_end_date_2, ValidateUtil.isStringValid(item.getFill_later_time()))
                .setVisible(R.id.btn_view_tbqk, item.getLocal_publish() == 1)
                .setVisible(R.id.btn_view_sbqk, item.getLocal_publish() == 0)
                .addOnClickListener(R.id.btn_view_tbnr)
                .addOnClickListener(R.id.btn_view_tbqk)
                .addOnClickListener(R.id.btn_view_sbqk);
    }

    /**
     * 根据枚举值获取填报周期文本
     * @param fillTypeValue 填报周期枚举值
     * @return 填报周期文本
     */
    private static String getFillTypeText(Integer fillTypeValue) {
        List<ReportEnumResult.FillTypeEnumBean> listFillType = ReportViewFragment.getListFillType();
        // An invalid fill-type list or a null value gives an empty string. Otherwise the first
        // entry with a non-null value equal to the argument supplies the text; for example, value
        // 2 against entries 1 and 2 returns the second entry's text.
        if (ValidateUtil.isListValid(listFillType) && fillTypeValue != null) {
            for (int i = 0; i < listFillType.size(); i++) {
                ReportEnumResult.FillTypeEnumBean item = listFillType.get(i);
                if (item.getValue() != null && item.getValue().equals(fillTypeValue)) {
                    return item.getText();
                }
            }
        } else {
            return "";
        }

        // This is reached only when the list is valid but no entry matches, so unlike the cases
        // above it returns null rather than an empty string.
        return null;
    }

}
