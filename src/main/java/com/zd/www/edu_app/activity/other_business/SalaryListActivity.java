/*
 * Lets the user browse salary records year by year. It starts on the current year's list, fetches
 * the available years only when the right-hand icon is first tapped, and reloads the list whenever
 * a year is picked. Each request goes through the inherited Req, observable, cb and startRequest
 * members: a method fills Req, assigns observable and cb, then calls startRequest. listSalary is
 * shared by the adapter, the item click handler and getTotal, and the total row is shown only when
 * at least one record came back.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.SalaryListAdapter;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.WageListStruct;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@RequiresApi(api = Build.VERSION_CODES.Q)
public class SalaryListActivity extends BaseActivity {

    /**
     * Years offered by the selector. It stays empty until getYearData succeeds, and onClick uses
     * that emptiness to decide whether to fetch the years or reuse them.
     */
    private List<String> listYear = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private List<WageListStruct> listSalary = new ArrayList<>();
    private SalaryListAdapter adapter;
    /**
     * Year sent with every salary request. It starts as the current four-digit year and is
     * replaced by the selector's choice.
     */
    private String year;
    private RelativeLayout rlTotal;
    private TextView tvTotal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_salary_list);
        setTitle("工资查询");
        setRightIcon(R.mipmap.ic_year);
        initView();
        initData();
    }

    private void initView() {
        rlTotal = findViewById(R.id.rl_total);
        tvTotal = findViewById(R.id.tv_total);

        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        year = TimeUtil.getCurrentTime("yyyy");
        getSalaryList();
    }

    private void getYearData() {
        // Req gets no new data here, so it still carries the year object last set by
        // getSalaryList.
        observable = RetrofitManager.builder().getService().getWagesYear(Req);
        cb = rsp -> {
            listYear = DcJsonHelper.getDataArray(rsp.getData(),String.class);
            if (ValidateUtil.isListValid(listYear)) {
                selectYear();
            }else {
                UiUtils.showInfo(context,"暂无可查询的年份");
            }

        };
        startRequest(true);
    }

    public void selectYear() {
        String[] options = DataHandleUtil.stringList2StringArray(listYear);
        int[] icons = DataHandleUtil.list2IconArray(listYear,R.mipmap.ic_salary_year);
        // checkIndex is looked up from year so the selector opens on the year currently shown.
        int checkIndex = SelectorUtil.getCheckedPosition(year,options);

        SelectorUtil.showSingleSelector(context, "请选择要查看工资的年份"
                , options
                , icons
                , checkIndex, false, (position, text) -> {
                    // The title and year are updated before reloading so the new request carries
                    // the chosen year.
                    setTitle(text + "年度工资列表");
                    year = text;
                    getSalaryList();
                });
    }

    private void getSalaryList() {
        JSONObject json = new JSONObject();
        json.put("year", year);
        Req.setData(json);

        observable = RetrofitManager.builder().getService().getWagesDetailByYearExt(Req);
        cb = rsp->{
            listSalary.clear();
            // Response data is turned back into JSON text and parsed into WageListStruct.
            // listSalary now points at a new list, so setNewData hands it to the adapter, and the
            // click handler reads the field rather than a captured list.
            listSalary = JSONArray.parseArray(JSON.toJSONString(rsp.getData()),WageListStruct.class);
            // A null parse result becomes an empty list so the validity check and getTotal can
            // iterate it.
            if (listSalary == null) listSalary = new ArrayList<>();
            if (ValidateUtil.isListValid(listSalary)){
                adapter.setNewData(listSalary);
                rlTotal.setVisibility(View.VISIBLE);
                tvTotal.setText(getTotal());
            }else {
                rlTotal.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalaryListAdapter(this
                , R.layout.item_salary_list
                , listSalary);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        adapter.isFirstOnly(false);
        // position indexes listSalary, which matches the adapter's data because the callback gives
        // the adapter that same list.
        adapter.setOnItemChildClickListener((adapter1, view, position) -> {
            WageListStruct salary = listSalary.get(position);
            Intent intent = new Intent(context,SalaryDetailActivity.class);
            intent.putExtra("data",JSON.toJSONString(salary));
            startActivity(intent);
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v){
        super.onClick(v);
        if (v.getId() == R.id.iv_right){
            if (ValidateUtil.isListValid(listYear)){
                selectYear();
            }else {
                getYearData();
            }

        }
    }

    /**
     * Adds every non-null amount. For example, 3000.5 and 1200 give 4200.5, shown as "4200.50元" by
     * the "#.00" pattern. A zero total returns an empty string, so records whose amounts are all
     * null or sum to zero show no figure.
     */
    public String getTotal(){
        double total = 0;
        for (int i = 0; i < listSalary.size(); i++) {
            Double amount = listSalary.get(i).getAmount();
            if (amount != null){
                total += amount;
            }
        }
        return total == 0 ? "" : new DecimalFormat("#.00").format(total) + "元";
    }
}
