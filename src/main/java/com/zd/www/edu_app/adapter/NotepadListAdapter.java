/*
 * Lists notepad rows with their date and content. isDateValid decides per row whether the date
 * string gets the highlight colour, the blue clock icon and a visible edit button, or the gray
 * colour and icon with the edit button hidden. Delete and edit taps go to the adapter's
 * child-click listener.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.NotepadListResult;
import com.zd.www.edu_app.utils.TimeUtil;

import java.util.List;

public class NotepadListAdapter extends BaseQuickAdapter<NotepadListResult.RowsBean, BaseViewHolder> {

    BaseViewHolder viewHolder;
    Context context;

    public NotepadListAdapter(Context context, int layoutResId, List<NotepadListResult.RowsBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, NotepadListResult.RowsBean item) {

        viewHolder = helper;
        helper.setText(R.id.tv_date, item.getDateStr())
                .setText(R.id.tv_content, item.getContent())
                .setTextColor(R.id.tv_date, isDateValid(item.getDateStr()) ? 0xFF4DA8FF : 0xFF959595)
                .setImageResource(R.id.iv_icon, isDateValid(item.getDateStr()) ? R.mipmap.ic_clock_blue : R.mipmap.ic_clock_gray)
                .setVisible(R.id.btn_edit, isDateValid(item.getDateStr()))
                .addOnClickListener(R.id.btn_delete)
                .addOnClickListener(R.id.btn_edit)

        ;
    }

    /**
     * True when TimeUtil.isDate2Bigger(today, date) holds or the row date equals today's
     * yyyy-MM-dd string; the equality only matches a date in exactly that format. It runs three
     * times per bind and reads the clock each time.
     */
    private boolean isDateValid(String date) {
        String currentDate = TimeUtil.getCurrentTime("yyyy-MM-dd");
        return TimeUtil.isDate2Bigger(currentDate, date) || currentDate.equals(date);
    }
}
