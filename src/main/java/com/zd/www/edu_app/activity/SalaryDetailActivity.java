/*
 * Shows one salary record passed in through the intent: its name as the title, its amount, and
 * each header item placed in an income list or a deduction list, with a total for each. The record
 * must be in the "data" extra, because initData reads it straight away in onCreate.
 */
package com.zd.www.edu_app.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.WageListStruct;

import java.text.DecimalFormat;
import java.util.List;

public class SalaryDetailActivity extends BaseActivity {

    private TextView tvName;
    private TextView tvSalary;
    private TextView tvIncome;
    private TextView tvOutcome;
    private LinearLayout llIncome;
    private LinearLayout llOutcome;
    private WageListStruct data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_salary_detail);
        initView();
        initData();
    }

    private void initView() {
        tvName = findViewById(R.id.tv_name);
        tvSalary = findViewById(R.id.tv_salary);
        tvIncome = findViewById(R.id.tv_income);
        tvOutcome = findViewById(R.id.tv_outcome);
        llIncome = findViewById(R.id.ll_income);
        llOutcome = findViewById(R.id.ll_outcome);
    }

    private void initData() {
        data = getIntent().getParcelableExtra("data");
        setTitle(data.getWages_name());
        tvSalary.setText(data.getAmount() + "");
        setItems();
    }

    private void setItems() {
        double income = 0;
        double outcome = 0;
        List<WageListStruct.HeadersBean> listItems = data.getHeaders();
        LayoutInflater inflater = getLayoutInflater();
        View itemView = null;
        for (int i = 0; i < listItems.size(); i++) {
            WageListStruct.HeadersBean item = listItems.get(i);
            // The item is inflated against llIncome without being attached, so it can then be
            // added to either list.
            itemView = inflater.inflate(R.layout.item_salary, llIncome, false);
            ((TextView) itemView.findViewById(R.id.tv_item_title)).setText(item.getHead_name());
            ((TextView) itemView.findViewById(R.id.tv_item_value)).setText(item.getTotal() + "");
            // Stripes follow the index in the full headers list, not within each section; odd
            // indexes get the translucent grey and even ones white.
            if (i % 2 != 0)
                itemView.findViewById(R.id.rl_bg).setBackgroundColor(0x66dcdcdc);
            else
                itemView.findViewById(R.id.rl_bg).setBackgroundColor(0xffffffff);
            // Items flagged cut_payment count as deductions and go to the outcome list; every
            // other item is added to income.
            if (item.isCut_payment()) {
                llOutcome.addView(itemView);
                outcome += item.getTotal();
            } else {
                llIncome.addView(itemView);
                income += item.getTotal();
            }
        }
        // Totals are shown with two fixed decimals, so a sum of 1234.5 shows as "1234.50".
        tvIncome.setText(new DecimalFormat("#.00").format(income));
        tvOutcome.setText(new DecimalFormat("#.00").format(outcome));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        v.getId();
    }
}
