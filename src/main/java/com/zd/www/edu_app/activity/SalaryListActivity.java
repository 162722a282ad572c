/*
 * Lets the user pick a year, lists that year's salary records, and opens a detail screen for a
 * tapped record. The flow starts by fetching the available years. If there are none, a message is
 * shown and the screen closes; otherwise the year picker opens at once. Picking a year retitles
 * the screen and loads that year's records into the adapter. The right-hand title text reopens the
 * picker, and item taps look records up by position in listSalary.
 */
package com.zd.www.edu_app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.adapter.SalaryListAdapterNew;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.WageListStruct;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class SalaryListActivity extends BaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Years as strings from the server, kept so the right-hand button can reopen the picker
     * without fetching them again.
     */
    private List<String> listYear = new ArrayList<>();
    private List<WageListStruct> listSalary = new ArrayList<>();
    private SalaryListAdapterNew adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_salary_list);
        setTitle("工资查询");
        setRightText("选择年份");
        initView();
        initData();
    }

    private void initView() {
        initRecyclerView();
        initStatusLayout(mRecyclerView);
    }

    private void initData() {
        getYearData();
    }

    private void getYearData() {
        observable = RetrofitManager.builder().getService().getWagesYear(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                // With no years nothing can be queried, so the screen closes after the message.
                listYear = DcJsonHelper.getDataArray(dcRsp.getData(), String.class);
                if (ValidateUtil.isListValid(listYear)) {
                    showYearSelector();
                } else {
                    UiUtils.showInfo(context, "暂无可查询的年份");
                    finish();
                }
            }
        };
        startRequest(true);
    }

    public void showYearSelector() {
        // Every year gets the same icon, so the icon array is built to the same length as the year
        // array.
        String[] arr = DataHandleUtil.stringList2StringArray(listYear);
        int[] arrIcon = new int[arr.length];
        for (int i = 0; i < arrIcon.length; i++) {
            arrIcon[i] = R.mipmap.ic_salary_year;
        }

        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asCenterList("请选择年份", arr, arrIcon,
                new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // The chosen text is the year itself, and it is sent as-is in the request.
                        setTitle(text + "年度工资列表");
                        getSalaryList(text);
                    }
                })
                .show();
    }

    private void getSalaryList(String year) {
        JSONObject jo = new JSONObject();
        jo.put("year", year);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().getWagesDetailByYearExt(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                listSalary.clear();
                String json = JSON.toJSONString(dcRsp.getData());
                // parseArray can yield null, which is replaced with an empty list so the size
                // check below works.
                listSalary = JSONArray.parseArray(json, WageListStruct.class);
                if (listSalary == null)
                    listSalary = new ArrayList<>();
                // Only a non-empty result replaces the adapter's data; an empty one shows the
                // empty layout.
                if (ValidateUtil.isListValid(listSalary))
                    adapter.setNewData(listSalary);
                else
                    statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(false);
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SalaryListAdapterNew(this, R.layout.item_salary_list_new, listSalary);
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row is looked up in listSalary and passed as a parcelable under
                // "data", the key SalaryDetailActivity reads.
                WageListStruct salary = listSalary.get(position);
                Intent intent = new Intent(context, SalaryDetailActivity.class);
                intent.putExtra("data", salary);
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // The picker reopens only when years were loaded; otherwise the no-years message
                // is shown again.
                if (ValidateUtil.isListValid(listYear))
                    showYearSelector();
                else
                    UiUtils.showInfo(context, "暂无可查询的年份");
                break;
            default:
                break;
        }
    }
}
