/*
 * Renders class charge items: the name, a start~end date range, the scope text, and the amount
 * followed by a currency suffix. An intro button appears only when the introduction passes
 * ValidateUtil.isStringValid.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.ClassChargeResult;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

public class ClassChargeListAdapter extends BaseQuickAdapter<ClassChargeResult.ValuesBean, BaseViewHolder> {

    Context context;
    BaseViewHolder viewHolder;

    public ClassChargeListAdapter(Context context, int layoutResId, List<ClassChargeResult.ValuesBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassChargeResult.ValuesBean item) {
        this.viewHolder = helper;

        // These are plain string concatenations, so a null field prints as "null". A missing end
        // date, for example, shows as the start date followed by "~null".
        helper.setText(R.id.tv_name, item.getName())
                .setText(R.id.tv_time_range,item.getStart_date() + "~" + item.getEnd_date())
                .setText(R.id.tv_charge_range,item.getScope_type_text())
                .setText(R.id.tv_amount,item.getAmount() + "元")
                .setVisible(R.id.btn_intro, ValidateUtil.isStringValid(item.getIntroduction()))
                .addOnClickListener(R.id.btn_intro);
    }
}
