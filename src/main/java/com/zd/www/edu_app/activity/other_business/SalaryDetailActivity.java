/*
 * Shows one wage record, received as JSON in the "data" intent extra. It displays the total, added
 * and deducted amounts and an optional note. Each header gets a row, followed by one row per
 * matching header remark. The header's cut flag sends its rows to the deduction list or the income
 * list. The class is limited to Android Q and above.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.WageListStruct;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class SalaryDetailActivity extends BaseActivity {

    private WageListStruct data;
    private TextView tvAmount;
    private TextView tvAddAmount;
    private LinearLayout llAdd;
    private TextView tvCutAmount;
    private LinearLayout llCut;
    private TextView tvNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_salary_detail);
        // If parsing yields null, onCreate returns early and leaves the bare layout with no title
        // or values.
        data = JSON.parseObject(getIntent().getStringExtra("data"), WageListStruct.class);
        if (data == null) return;
        setTitle(data.getWages_name());
        initView();
        initData();
    }

    private void initView() {
        tvAmount = (TextView) findViewById(R.id.tv_amount);
        tvAddAmount = (TextView) findViewById(R.id.tv_add_amount);
        llAdd = (LinearLayout) findViewById(R.id.ll_income);
        tvCutAmount = (TextView) findViewById(R.id.tv_cut_amount);
        llCut = (LinearLayout) findViewById(R.id.ll_outcome);
        tvNote = (TextView) findViewById(R.id.tv_note);
    }

    private void initData() {
        tvAmount.setText(String.format("%s", data.getAmount()));
        tvAddAmount.setText(String.format("%s元", data.getAddAmount()));
        tvCutAmount.setText(String.format("%s元", data.getCutAmount()));
        setItems();
        // Boolean.TRUE.equals treats a null flag as false, so the note stays in its layout's
        // default state unless it is explicitly enabled.
        if (Boolean.TRUE.equals(data.getShow_note())) {
            tvNote.setVisibility(View.VISIBLE);
            tvNote.setText(data.getNote());
        }
    }

    private void setItems() {
        List<WageListStruct.HeadersBean> headers = data.getHeaders();
        if (!ValidateUtil.isListValid(headers))
            return;
        for (int i = 0; i < headers.size(); i++) {
            WageListStruct.HeadersBean headersBean = headers.get(i);
            //是否为扣费，true扣费，false加费
            boolean isCutFee = headersBean.isCut_payment();
            String head_name = headersBean.getHead_name();
            String head_value = headersBean.getTotal() + "";
            addItem(head_name, head_value, isCutFee);
            //处理字段备注
            JSONArray remarkList = headersBean.getRemarkList();
            JSONObject remarksValue = headersBean.getRemarksValue();
            // Remarks are added only when both the remark list and the value map are present.
            // Otherwise only the header row is shown.
            if (!ValidateUtil.isJoValid(remarksValue) || !ValidateUtil.isJaValid(remarkList))
                continue;
            for (int j = 0; j < remarkList.size(); j++) {
                JSONObject aa = (JSONObject) remarkList.get(j);
                String name = aa.getString("name");
                String sort = aa.getString("sort");
                String value = "";
                // For example, remark {"name":"X","sort":"2"} with values {"2":"50"} adds row "X"
                // with "50". A missing key adds the row with an empty value.
                if (remarksValue.containsKey(sort)) {
                    value = remarksValue.getString(sort);
                }
                addItem(name, value, isCutFee);
            }
        }
    }

    private void addItem(String title, String money, boolean isCutFee) {
        // llAdd is passed only so the row gets layout parameters. Because attachToRoot is false,
        // the row can then go into either container.
        View view = getLayoutInflater().inflate(R.layout.item_salary, llAdd, false);
        ((TextView) view.findViewById(R.id.tv_item_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_item_value)).setText(String.format("%s", money));
        if (isCutFee)
            llCut.addView(view);
        else
            llAdd.addView(view);
    }

}
