/*
 * Shows each schedule row with its date range, type and repeat labels, repeat time span and
 * rich-text title. The type and repeat labels are looked up in two option lists that callers pass
 * in through the setters. convert reads those lists at bind time, so rows bound before the lists
 * are set show empty labels until they are bound again. The delete and edit buttons are
 * child-click targets.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ManageMyScheduleResult;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.utils.RichTextUtil;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ManageMyScheduleAdapter extends BaseQuickAdapter<ManageMyScheduleResult.RowsBean, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;
    private List<TextValue1> listScheduleType;
    private List<TextValue1> listRepeatType;

    public List<TextValue1> getListScheduleType() {
        return listScheduleType;
    }

    public void setListScheduleType(List<TextValue1> listScheduleType) {
        this.listScheduleType = listScheduleType;
    }

    public List<TextValue1> getListRepeatType() {
        return listRepeatType;
    }

    public void setListRepeatType(List<TextValue1> listRepeatType) {
        this.listRepeatType = listRepeatType;
    }

    public ManageMyScheduleAdapter(Context context,int layoutResId, List<ManageMyScheduleResult.RowsBean> data) {
        super(layoutResId, data);
        this.context=context;
    }

    @Override
    protected void convert(final BaseViewHolder viewHolder, ManageMyScheduleResult.RowsBean bean) {
        this.viewHolder=viewHolder;
        String repeatTimeText = getRepeatTimeText(bean);
        // The end date is appended only when it passes isStringValid: a bean with start "A" and no
        // end shows "A", and one with end "B" shows "A - B".
        viewHolder.setText(R.id.tv_date,bean.getStart() + (ValidateUtil.isStringValid(bean.getEnd()) ? " - " + bean.getEnd() : ""))
                .setText(R.id.tv_type,getText(bean.getGroup(),listScheduleType))
                .setText(R.id.tv_repeat_type,getText(bean.getBelong_type(),listRepeatType))
                .setText(R.id.tv_repeat_time,repeatTimeText)
                .setVisible(R.id.ll_repeat_time,ValidateUtil.isStringValid(repeatTimeText))
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_edit);
        TextView view = (TextView) viewHolder.getView(R.id.tv_content);
        RichTextUtil.loadRichText(context,bean.getTitle(),view);
    }

    //看看typeValue在不在options中，如果在，返回typeName
    private String getText(int typeValue,List<TextValue1> options){
        if(ValidateUtil.isListValid(options)){
            for(TextValue1 item:options){
                // Entries with a null value are skipped, and the first matching entry wins, so
                // duplicate values resolve to the earliest option. If the list fails isListValid
                // or nothing matches, the result is an empty string.
                if(item.getValue()!=null&&item.getValue().equals(typeValue)){
                    return item.getText();
                }
            }
        }
        return "";
    }

    private String getRepeatTimeText(ManageMyScheduleResult.RowsBean bean){
        // Joins only the parts that pass isStringValid. Name, start and end "N", "S", "E" give "N
        // S - E"; only an end gives " - E"; none gives an empty string.
        StringBuilder repeatTimeStringBuilder = new StringBuilder();
        if (ValidateUtil.isStringValid(bean.getRange_name())) {
            repeatTimeStringBuilder.append(bean.getRange_name()).append(" ");
        }
        if (ValidateUtil.isStringValid(bean.getRange_start())) {
            repeatTimeStringBuilder.append(bean.getRange_start());
        }
        if (ValidateUtil.isStringValid(bean.getRange_end())) {
            repeatTimeStringBuilder.append(" - ").append(bean.getRange_end());
        }
        return repeatTimeStringBuilder.toString();
    }
}
