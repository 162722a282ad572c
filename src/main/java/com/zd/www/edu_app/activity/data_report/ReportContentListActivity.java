/*
 * Shows the filled entries of one published report as a lockable table, with paging and an
 * optional time filter whose kind depends on the fill type. onCreate reads the publish id, fill
 * type, local-publish flag and duty flag from the intent. findTableColumns then loads the column
 * definitions and, only if some exist, getDataReportContent loads the first page of rows. Every
 * request method fills the shared Req, assigns observable and cb, then calls startRequest(true),
 * so each response is handled in cb. Filter choices store dateStr or weekDateStr and go through
 * refreshList, which restarts paging at page 1, and tapping a row asks for confirmation before
 * opening that entry's HTML content.
 */
package com.zd.www.edu_app.activity.data_report;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.MyFilledReportFieldResult;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.bean.TermSelect;
import com.zd.www.edu_app.bean.WeekRange;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看指定场景的填报内容
 */
public class ReportContentListActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page to request. It starts at 1, is incremented only after a non-empty page, and is set
     * back to 1 by refreshList.
     */
    private int currentPage = 1;

    private int publishId;
    /**
     * Selects the filter kind: 1 hides the filter buttons, 2 is month, 3 and 5 are week, 4 is
     * date, 6 is term and 7 is school year, as handled in initView and onClick.
     */
    private int fillType;
    private int localPublish;
    private boolean fromDuty;
    /**
     * Filter values sent with every content request, where null means unfiltered. dateStr holds
     * the month, date, year or term choice, and weekDateStr holds the chosen week.
     */
    private String dateStr,weekDateStr;

    //表头列表
    private List<MyFilledReportFieldResult.FieldsBean> listField;
    /**
     * All rows loaded so far across pages. The table is rebuilt from it, and click positions index
     * into it.
     */
    private JSONArray jaAll=new JSONArray();

    private List<WeekRange> listWeek;
    private List<TermSelect> listTerm;
    /**
     * Index of the last choice in the week and term selectors. It starts at -1 for weeks and 0 for
     * terms, and reset does not clear it.
     */
    private int weekPosition=-1,termPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_report_content_list_activity);

        setTitle(getIntent().getStringExtra("title"));

        publishId=getIntent().getIntExtra("publish_id",-1);
        fillType=getIntent().getIntExtra("fill_type",-1);
        localPublish=getIntent().getIntExtra("local_publish",-1);
        fromDuty=getIntent().getBooleanExtra("fromDuty",false);

        initView();
        initData();
    }

    private void initView() {
        llTableContainer=findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        LinearLayout linearLayout=findViewById(R.id.ll_button);
        Button btnReset=findViewById(R.id.btn_reset);
        Button btnFilter=findViewById(R.id.btn_filter);

        // Fill type 1 offers no filter, so the button row is hidden and no click listeners are
        // attached.
        if (fillType==1){
            linearLayout.setVisibility(View.GONE);
        }else {
            btnReset.setOnClickListener(this);
            btnFilter.setOnClickListener(this);
            switch (fillType){
                case 7:
                    btnFilter.setText("选择学年");
                    break;
                case 6:
                    btnFilter.setText("选择学期");
                    break;
                case 5:
                    btnFilter.setText("选择周");
                    break;
                case 4:
                    btnFilter.setText("选择日期");
                    break;
                case 3:
                    btnFilter.setText("选择周");
                    break;
                case 2:
                    btnFilter.setText("选择月份");
                    break;
            }
        }
    }

    private void initData() {
        findTableColumns();
    }

    private void findTableColumns() {
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().findTableColumns(Req);
        cb = rsp -> {
            MyFilledReportFieldResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), MyFilledReportFieldResult.class);
            // When isIsOk is false, nothing is shown or loaded.
            if (result.isIsOk()) {
                listField = result.getFields();
                // Rows are requested only after columns exist, because generateTableData builds
                // one cell per visible field. With no columns, the empty layout is shown instead.
                if (ValidateUtil.isListValid(listField)){
                    getDataReportContent();
                }else{
                    UiUtils.showInfo(context,"查无表头");
                    statusLayoutManager.showEmptyLayout();
                }
            }
        };
        startRequest(true);
    }

    private void getDataReportContent() {
        JSONObject jo = new JSONObject();
        jo.put("pageNum", currentPage);
        // Page size is fixed at 50. dateStr and weekDateStr are sent as null when no filter is
        // set.
        jo.put("pageSize", 50);
        jo.put("publishId", publishId);
        jo.put("localPublish", localPublish);
        jo.put("fillType", fillType);
        jo.put("dateStr", dateStr);
        jo.put("weekDateStr", weekDateStr);
        jo.put("fromDuty", fromDuty);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().dataReportContentList(Req);
        cb = rsp -> {
            JSONArray ja = JSON.parseObject(JSON.toJSONString(rsp.getData())).getJSONArray("rows");
            if (ValidateUtil.isJaValid(ja)) {
                // A first page replaces earlier rows, for example after a filter change, while
                // later pages append.
                if (currentPage==1){
                    jaAll.clear();
                }
                jaAll.addAll(ja);

                // The whole table is rebuilt from jaAll after each page. For example, after page 2
                // of 50 rows it holds a header plus 100 data rows, and currentPage moves to 3.
                ArrayList<ArrayList<String>> listData=generateTableData();
                initTableView(listData);
                currentPage++;
            }else {
                // An empty first page means no matching rows. An empty later page ends load-more
                // on the existing table.
                if (currentPage==1){
                    statusLayoutManager.showEmptyLayout();
                }else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * 生成表格数据
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        //准备数据
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();

        //表头
        ArrayList<String> arr = new ArrayList<>();
        // The header row is added first and filled afterwards. It holds two fixed columns plus the
        // name of each field with is_view set, in listField order.
        tableData.add(arr);
        arr.add("填报对象");
        arr.add("填报时间");
        if (ValidateUtil.isListValid(listField)){
            for (MyFilledReportFieldResult.FieldsBean item:listField) {
                if (item.isIs_view()){
                    arr.add(item.getName());
                }
            }
        }
        //表内容
        for (int i=0;i<jaAll.size();i++) {
            JSONObject jo=(JSONObject)jaAll.get(i);
            arr = new ArrayList<>();
            tableData.add(arr);
            arr.add(jo.getString("relate_name"));
            arr.add(jo.getString("update_date"));
            if (ValidateUtil.isListValid(listField)){
                for (MyFilledReportFieldResult.FieldsBean item:listField) {
                    if (item.isIs_view()){
                        // Cells are looked up by the field id as a string key, using the same
                        // is_view test as the header so the columns line up. For example, visible
                        // fields with ids 11 and 12 take their cells from keys "11" and "12".
                        String value=jo.getString(item.getId()+"");
                        // Each field value is shortened by StringUtils.cutString with limit 6. The
                        // first two columns are not cut.
                        value = StringUtils.cutString(value,6);
                        arr.add(value);
                    }
                }
            }
        }

        return tableData;
    }

    private void initTableView(ArrayList<ArrayList<String>> listData) {
        // A new table view replaces the previous one on every page load. Its row click asks for
        // confirmation before opening content, and its load-more callback requests the next page.
        tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer,
                listData, position -> {
                    UiUtils.showConfirmPopup(context,"是否查看该填报内容？",()->{
                        // position is used directly as an index into jaAll to find the entry id.
                        JSONObject jo=(JSONObject)jaAll.get(position);
                        Integer contentId=jo.getInteger("id");

                        viewReportContent(contentId);
                    });
                }, () -> {
                    getDataReportContent();
                });
    }

    /**
     * 查看填报内容
     */
    private void viewReportContent(Integer contentId) {
        JSONObject jo = new JSONObject();
        jo.put("contentId", contentId);
        jo.put("publishId", publishId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().viewContentHtmlByList(Req);
        cb = rsp -> {
            OAResult2 oaResult2 = JSON.parseObject(JSON.toJSONString(rsp.getData()), OAResult2.class);
            OAResult oaResult = oaResult2.getDocHtml();

            // The current dateStr filter is passed to OAHelper together with the returned document
            // for display.
            OAHelper.viewContentWithResultJson(context, dateStr, oaResult);
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_filter:
                if (fillType==2){
                    selectMonth();
                } else if (fillType==4) {
                    selectDate();
                }else if (fillType==3||fillType==5) {
                    // Week options are fetched from the server only while listWeek is empty, and
                    // later clicks reuse it. Terms work the same way with listTerm.
                    if (ValidateUtil.isListValid(listWeek)){
                        selectWeek();
                    }else {
                        getWeekSelect();
                    }
                }else if (fillType==6){
                    if (ValidateUtil.isListValid(listTerm)){
                        selectTerm();
                    }else {
                        getTermSelect();
                    }
                }else if (fillType==7){
                    selectYear();
                }
                break;
            case R.id.btn_reset:
                // Reset clears only the filter values. The selector positions stay, so the pickers
                // reopen on the last choice.
                dateStr=null;
                weekDateStr=null;
                refreshList();
                break;
        }
    }

    private void selectYear() {
        TimeUtil.selectYear(this,"请选择学年",dateStr -> {
            this.dateStr=dateStr;
            refreshList();
        });
    }

    private void selectDate() {
        TimeUtil.selectDateTime(this,"请选择日期",false,true,false,(date, v) -> {
            dateStr=TimeUtil.getDateTimeText(date,"yyyy-MM-dd");
            refreshList();
        });
    }

    private void refreshList(){
        currentPage=1;
        // tableView exists only after a non-empty page has been shown. Clearing the no-more flag
        // lets load-more work again after a filter change.
        if (tableView!=null)
            tableView.getTableScrollView().setNoMore(false);
        getDataReportContent();
    }

    /**
     * 选择月份
     */
    private void selectMonth() {
        TimeUtil.selectMonth(this,"请选择要查看的月份",dateStr -> {
            this.dateStr=dateStr;
            refreshList();
        });
    }

    /**
     * 获取可选择的周数据
     */
    private void getWeekSelect(){
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getWeekSelect(Req);
        cb = rsp -> {
            listWeek = parseToList(rsp,WeekRange.class);
            if (ValidateUtil.isListValid(listWeek)){
                selectWeek();
            }else {
                // An empty result shows a notice and leaves listWeek empty, so the next click asks
                // the server again.
                UiUtils.showKnowPopup(context,"查无可查看的周");
            }
        };
        startRequest(true);
    }

    /**
     * 选择周
     */
    private void selectWeek(){
        String[] items = DataHandleUtil.list2StringArray(listWeek);
        SelectorUtil.showSingleSelector(context, "请选择要查看的周", items, null, weekPosition, true, (index, items1) -> {
            weekPosition=index;
            // The chosen WeekRange's date string becomes weekDateStr, and dateStr is left as it
            // was.
            this.weekDateStr=listWeek.get(weekPosition).getDateStr();
            refreshList();
        });
    }

    /**
     * 获取可选择的学期数据
     */
    private void getTermSelect(){
        JSONObject jo = new JSONObject();
        jo.put("publishId", publishId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getTermSelect(Req);
        cb = rsp -> {
            listTerm = JSONUtils.toList4Values(rsp,TermSelect.class);
            if (ValidateUtil.isListValid(listTerm)){
                // An extra "全部" (all) entry is appended to the loaded terms so the user can drop
                // the term filter.
                listTerm.add(new TermSelect("全部"));
                selectTerm();
            }else {
                UiUtils.showKnowPopup(context,"查无学年学期");
            }
        };
        startRequest(true);
    }

    /**
     * 选择学期
     */
    private void selectTerm(){
        String[] items = DataHandleUtil.list2StringArray(listTerm);
        SelectorUtil.showSingleSelector(context, "请选择要查看的学年学期", items, null, termPosition, true, (index, items1) -> {
            termPosition=index;
            TermSelect term=listTerm.get(termPosition);
            // When the selected text equals "全部", dateStr becomes null and the filter is removed.
            // Otherwise it is the year and term joined by a hyphen, so a year X with term 2 gives
            // "X-2".
            this.dateStr=items1.equals("全部")?null:(term.getYear()+"-"+term.getTerm());
            refreshList();
        });
    }
}
