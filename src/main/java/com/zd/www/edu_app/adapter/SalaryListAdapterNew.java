/*
 * Turns each WageListStruct into a salary row. It totals the item's header entries into income and
 * deductions, formats both to two decimals, and shows the item's own amount with a 元 suffix. The
 * view-detail button is registered for child clicks.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.WageListStruct;

import java.text.DecimalFormat;
import java.util.List;

public class SalaryListAdapterNew extends BaseQuickAdapter<WageListStruct, BaseViewHolder> {
    Context context;
    BaseViewHolder viewHolder;

    public SalaryListAdapterNew(Context context, int resContentView, List<WageListStruct> data) {
        super(resContentView, data);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder viewHolder, WageListStruct item) {
        this.viewHolder = viewHolder;
        double income = 0;
        double outcome = 0;
        List<WageListStruct.HeadersBean> listItem = item.getHeaders();

        // Entries flagged isCut_payment go to outcome and all others go to income. For totals
        // 3000, 500 (cut) and 200, income is 3200 and outcome is 500.
        for (int i = 0; i < listItem.size(); i++) {
            WageListStruct.HeadersBean data = listItem.get(i);
            // A null total is skipped rather than unboxed, so entries without a total add nothing.
            if (data.getTotal() == null) {
                continue;
            }
            if (data.isCut_payment()) {
                outcome += data.getTotal();
            } else {
                income += data.getTotal();
            }
        }

        // The "#.00" pattern keeps two decimals but drops a zero integer part: 3200 gives
        // "3200.00" and 0 gives ".00". The salary shown is getAmount, not income minus outcome.
        viewHolder.setText(R.id.tv_month, item.getWages_name())
                .setText(R.id.tv_income, new DecimalFormat("#.00").format(income))
                .setText(R.id.tv_outcome, new DecimalFormat("#.00").format(outcome))
                .setText(R.id.tv_salary, item.getAmount() + "元")
                // 添加OnClick事件
                .addOnClickListener(R.id.btn_view_detail);
    }
}
