/*
 * Binds each pending workflow item's table name, add date and process name into a row. The row's
 * rounded background color cycles through six colors by list position, using the same palette and
 * rule as the home schedule rows.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.OaHandle;
import com.zd.www.edu_app.utils.UiUtils;

import java.util.List;

public class HomeTodoAdapter extends BaseQuickAdapter<OaHandle, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public HomeTodoAdapter(Context context, int layoutResId, List<OaHandle> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OaHandle item) {
        viewHolder = helper;
        helper.setText(R.id.tv_title, item.getTable_name())
                .setText(R.id.tv_time, item.getAdd_date())
                .setText(R.id.tv_process, item.getProcess_name());

        View bg = helper.getView(R.id.ll_bg);
        int color = 0;
        // Position modulo 6 picks the color; for example, row 12 gives 0 and reuses the first
        // color. A position of -1 matches no case and leaves color 0.
        switch (helper.getAdapterPosition() % 6) {
            case 0:
                color = 0xff61a7ff;
                break;
            case 1:
                color = 0xff76d06c;
                break;
            case 2:
                color = 0xffe982c7;
                break;
            case 3:
                color = 0xff9088ec;
                break;
            case 4:
                color = 0xffe2c040;
                break;
            case 5:
                color = 0xff29d7e6;
                break;
        }
        bg.setBackground(UiUtils.getDrawable(color, 0, 0, 15));
    }
}
