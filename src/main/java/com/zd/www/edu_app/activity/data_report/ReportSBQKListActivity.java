/*
 * Lists submission status for one published report and one related object (relate type and id),
 * twenty rows per page, with a time filter whose kind depends on the fill type. onCreate reads
 * these values from the intent. initView wires the buttons, refresh layout, list and status
 * layout, and initData then loads page 1. getList picks the month, day, week or week-range
 * endpoint from fillType and sends the matching filter value. Each filter change or reset sets
 * currentPage back to 1 and clears the no-more flag before calling getList, and a row's view
 * button loads the submitted content for that row's date.
 */
package com.zd.www.edu_app.activity.data_report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.adapter.ReportSBQKAdapter;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.ReportSBQKresult;
import com.zd.www.edu_app.bean.WeekRange;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 上报情况查看
 */
public class ReportSBQKListActivity extends BaseActivity {

    /**
     * Next page to request. It is advanced only after a non-empty page.
     */
    private int currentPage=1;

    private int publishId,relateType,relateId,fillType;
    /**
     * Filter values, of which only the one matching fillType is sent. Null means unfiltered.
     */
    private String monthDate,dayDate,weekDate;
    /**
     * Week range selected for fill type 5. Its date string is sent as weekRange.
     */
    private WeekRange weekRangeBean;

    private ReportSBQKAdapter adapter;
    /**
     * Rows handed to the adapter. Page 1 clears it, and later pages append to it before
     * notifyDataSetChanged is called.
     */
    private List<ReportSBQKresult.RowsBean> listSBQK =new ArrayList<>();
    private List<WeekRange> listWeekRange;

    /**
     * Selector index of the chosen week range. -1 means none, and reset restores it.
     */
    private int weekRangePosition=-1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_report_sbqk_list);
        setTitle(getIntent().getStringExtra("title"));

        publishId=getIntent().getIntExtra("publish_id",-1);
        relateType=getIntent().getIntExtra("relate_type",-1);
        relateId=getIntent().getIntExtra("relate_id",-1);
        fillType=getIntent().getIntExtra("fill_type",-1);

        initView();
        initData();
    }

    private void initData() {
        getList();
    }

    private void getList() {
        JSONObject jo=new JSONObject();
        jo.put("publishId",publishId);
        jo.put("pageNum",currentPage);
        jo.put("pageSize",20);
        jo.put("relateType",relateType);
        jo.put("relateId",relateId);

        // Both the filter key and the endpoint depend on fillType: 2 is month, 4 is day, 3 is week
        // (given by a single date) and 5 is week range.
        switch (fillType){
            case 2:
                jo.put("monthDate",monthDate);
                observable = RetrofitManager.builder().getService().findContentByMonth(Req);
                break;
            case 4:
                jo.put("dayDate",dayDate);
                observable = RetrofitManager.builder().getService().findContentByDay(Req);
                break;
            case 3:
                jo.put("weekDate",weekDate);
                observable = RetrofitManager.builder().getService().findContentByWeek(Req);
                break;
            case 5:
                // With no week range chosen, the key is sent as null.
                jo.put("weekRange",weekRangeBean==null?null:weekRangeBean.getDateStr());
                observable = RetrofitManager.builder().getService().findContentByWeekRange(Req);
                break;
        }
        // Req's data is set after the switch so that the filter key added inside it is included.
        Req.setData(jo);

        cb=rsp -> {
            ReportSBQKresult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), ReportSBQKresult.class);
            if (result.isIsOk()){
                List<ReportSBQKresult.RowsBean> listTemp = result.getRows();
                if (ValidateUtil.isListValid(listTemp)) {
                    // On page 1, earlier rows are dropped, for example after a filter change.
                    // Otherwise rows are appended, and currentPage advances so the next load-more
                    // asks for the following page.
                    if (currentPage==1){
                        listSBQK.clear();
                    }
                    listSBQK.addAll(listTemp);
                    adapter.notifyDataSetChanged();
                    currentPage++;
                }else {
                    // An empty first page shows the empty layout. An empty later page shows a
                    // notice and stops further load-more.
                    if (currentPage==1){
                        statusLayoutManager.showEmptyLayout();
                    }else {
                        UiUtils.showInfo(context,"暂无更多数据");
                        refreshLayout.setNoMoreData(true);
                    }
                }
            }
        };
        startRequest(true);
    }

    private void initView() {

        Button btnFilter=findViewById(R.id.btn_filter);
        Button btnReset=findViewById(R.id.btn_reset);

        btnFilter.setOnClickListener(this);
        btnReset.setOnClickListener(this);

        switch (fillType){
            case 5:{
                btnFilter.setText("选择指定周");
                break;
            }
            case 4:{
                btnFilter.setText("选择日期");
                break;
            }
            case 3:{
                btnFilter.setText("选择日期");
                break;
            }
            case 2:{
                btnFilter.setText("选择月份");
                break;
            }
        }

        // initRefreshLayout must run before initStatusLayout, because refreshLayout is assigned
        // there.
        initRefreshLayout();
        initRecyclerView();
        initStatusLayout(refreshLayout.getLayout());
    }

    private void initRefreshLayout() {
        refreshLayout =  findViewById(R.id.refreshLayout);

        // Pull-to-refresh is off, and only load-more is used. Load-more requests the page held in
        // currentPage.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            getList();
        });
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        //creating a layout Manager
        LinearLayoutManager layoutManager = new LinearLayoutManager(ReportSBQKListActivity.this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ReportSBQKAdapter(ReportSBQKListActivity.this, R.layout.item_report_sbqk, listSBQK);
        // Item load animation type 1, run only the first time items appear.
        adapter.openLoadAnimation(1);
        adapter.isFirstOnly(true);
        adapter.setOnItemChildClickListener((adapterView, view, i) -> {
                // Only the view button reacts. It takes that row's date string to request its
                // submitted content.
                if (view.getId()==R.id.btn_view){
                    String dateStr=listSBQK.get(i).getDateStr();
                    viewReportContent(dateStr);
                }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 查看填报内容
     */
    private void viewReportContent(String dateStr) {
        JSONObject jo = new JSONObject();
        jo.put("dateStr", dateStr);
        jo.put("publishId", publishId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().viewSubmitReportContent(Req);
        cb = rsp -> {
            OAResult2 oaResult2 = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult2.class);
            OAResult oaResult = oaResult2.getDocHtml();

            // The row's date string is passed to OAHelper together with the returned document for
            // display.
            OAHelper.viewContentWithResultJson(context,dateStr,oaResult);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_reset:
                currentPage=1;
                refreshLayout.setNoMoreData(false);
                // Reset clears only the filter for the current fillType, then reloads page 1.
                switch (fillType){
                    case 5:{
                        weekRangeBean=null;
                        weekRangePosition=-1;
                        break;
                    }
                    case 4:{
                        dayDate=null;
                        break;
                    }
                    case 3:{
                        weekDate=null;
                        break;
                    }
                    case 2:{
                        monthDate=null;
                        break;
                    }
                }
                getList();
                break;
            case R.id.btn_filter:
                switch (fillType){
                    case 5:{
                        // Week ranges are fetched from the server only while listWeekRange is
                        // empty, and later clicks reuse it.
                        if (ValidateUtil.isListValid(listWeekRange)){
                            selectWeekRange();
                        }else {
                            getWeekRangeOptions();
                        }
                        break;
                    }
                    case 4:{
                        // Fill types 4 and 3 both pick a single day. true stores it as dayDate and
                        // false as weekDate.
                        selectDay(true);
                        break;
                    }
                    case 3:{
                        selectDay(false);
                        break;
                    }
                    case 2:{
                        selectMonth();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * 选择周范围
     */
    private void selectWeekRange() {
        String[] items = DataHandleUtil.list2StringArray(listWeekRange);
        SelectorUtil.showSingleSelector(context, "请选择周", items, null, weekRangePosition, true, (index, items1) -> {
            weekRangePosition=index;
            // The whole WeekRange object is kept so that getList can read its date string.
            weekRangeBean=listWeekRange.get(weekRangePosition);

            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
    }

    /**
     * 获取可选择的周数据
     */
    private void getWeekRangeOptions(){
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getWeekSelect(Req);
        cb = rsp -> {
            listWeekRange = parseToList(rsp, WeekRange.class);
            if (ValidateUtil.isListValid(listWeekRange)){
                selectWeekRange();
            }else {
                // An empty result shows a notice and leaves listWeekRange empty, so the next click
                // asks the server again.
                UiUtils.showKnowPopup(context,"查无可查看的周");
            }
        };
        startRequest(true);
    }

    /**
     * 选择日期
     */
    private void selectDay(boolean isDay) {
        TimeUtil.selectDateTime(this,"请选择日期",false,true,false,((date, view) -> {
            // The picked date is formatted as yyyy-MM-dd for both day and week filters.
            String dateStr=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
            if (isDay){
                this.dayDate=dateStr;
            }else {
                this.weekDate=dateStr;
            }
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getList();
        }));
    }

    /**
     * 选择月份
     */
    private void selectMonth() {
        TimeUtil.selectMonth(this,"请选择月份",monthDate -> {
            // The string from TimeUtil.selectMonth is stored as is and sent as monthDate.
            this.monthDate=monthDate;
            currentPage=1;
            refreshLayout.setNoMoreData(false);
            getList();
        });
    }
}
