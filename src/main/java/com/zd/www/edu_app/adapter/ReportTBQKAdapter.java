/*
 * Binds each reporting row to a list item, showing the related object's name, a date string and a
 * submit status whose label comes from the content-status list held by ReportViewFragment. The
 * row's relate type and content status decide which of the view, member and message buttons show.
 * All three buttons are registered as child-click targets, so taps reach the adapter's item-child
 * click listener instead of being handled here.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ReportTBQKresult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.ReportViewFragment;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ReportTBQKAdapter extends BaseQuickAdapter<ReportTBQKresult.RowsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public ReportTBQKAdapter(Context context, int layoutResId, List<ReportTBQKresult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, ReportTBQKresult.RowsBean item) {

        this.viewHolder = viewHolder;
        Integer relate_type = item.getRelate_type();

        // A status of 0 is treated as not yet submitted: its text turns red and the message button
        // appears, while any other status shows green. Relate types 0, 1, 6 and 7 show the view
        // button, types 2 to 5 show the member button, and any other type shows neither.
        viewHolder.setText(R.id.tv_object, item.getRelate_name())
                .setText(R.id.tv_date, item.getDateStr())
                .setText(R.id.tv_submit_status, getSubmitStatusText(item.getContentStatus()))
                .setTextColor(R.id.tv_submit_status,item.getContentStatus() == 0 ? 0xFFE57373 : 0xFF27AE60)
                .setVisible(R.id.btn_view, relate_type == 0 || relate_type == 1 || relate_type == 6 || relate_type == 7)
                .setVisible(R.id.btn_member, relate_type == 2 || relate_type == 3 || relate_type == 4 || relate_type == 5)
                .setVisible(R.id.btn_message, item.getContentStatus() == 0)
                .addOnClickListener(R.id.btn_member)
                .addOnClickListener(R.id.btn_view)
                .addOnClickListener(R.id.btn_message);
    }

    /**
     * 根据枚举值获取上报内容状态文本
     * @param contentStatus 状态枚举值
     * @return 状态文本
     */
    private String getSubmitStatusText(Integer contentStatus) {
        if (contentStatus == null) {
            return "";
        }
        // Returns the text of the first entry whose value equals the status; for example, status 1
        // against entries valued 0 and 1 gives the second entry's text. An invalid list or no
        // match gives an empty string.
        List<TextValue1> contentStatusEnum = ReportViewFragment.getContentStatusEnum();
        if (ValidateUtil.isListValid(contentStatusEnum)) {
            for (TextValue1 item : contentStatusEnum) {
                if (item.getValue().equals(contentStatus)) {
                    return item.getText();
                }
            }
        }
        return "";
    }

}
