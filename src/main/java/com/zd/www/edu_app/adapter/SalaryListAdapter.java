/*
 * Binds one wage entry per row. The header items' totals are summed into deductions (items with
 * cut_payment set) and earnings. These sums appear next to the entry's name and amount, along with
 * an optional note.
 */
package com.zd.www.edu_app.adapter;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.WageListStruct;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.text.DecimalFormat;
import java.util.List;

public class SalaryListAdapter extends BaseQuickAdapter<WageListStruct, BaseViewHolder> {
	BaseViewHolder viewHolder;
	Context context;

	public SalaryListAdapter(Context context, int layoutResId, List<WageListStruct> data) {
		super(layoutResId, data);
		this.context = context;
	}

	@RequiresApi(api = Build.VERSION_CODES.Q)
	@Override
	protected void convert(BaseViewHolder helper, WageListStruct item) {
		viewHolder = helper;


		double income=0,outcome=0;

		List<WageListStruct.HeadersBean> listSub=item.getHeaders();
		if(ValidateUtil.isListValid(listSub)){
			for(WageListStruct.HeadersBean it:listSub){
				// Headers with no total are skipped, so a null is never unboxed into the sums.
				if(it.getTotal()==null){
					continue;
				}

				if(it.isCut_payment()){
					outcome+=it.getTotal();
				}else {
					income+=it.getTotal();
				}
			}
		}

		// A zero sum shows as blank. "#.00" always keeps two decimals but forces no integer digit:
		// 1234.5 becomes "1234.50" and 0.5 becomes ".50".
		String incomeString=income==0d?"":new DecimalFormat("#.00").format(income)+"元";
		String outcomeString=outcome==0d?"":new DecimalFormat("#.00").format(outcome)+"元";
		String salaryString=item.getAmount()+"元";

		helper.setText(R.id.tv_month,item.getWages_name())
				.setText(R.id.tv_income,incomeString)
				.setText(R.id.tv_outcome,outcomeString)
				.setText(R.id.tv_salary,salaryString)
				.setVisible(R.id.tv_note,Boolean.TRUE.equals(item.getShow_note()))
				.setText(R.id.tv_note,"备注："+item.getNote())
				.addOnClickListener(R.id.btn_view_detail);
	}
}
