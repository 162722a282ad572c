/*
 * Shows students' gate entry and exit records in a paged table with locked headers, and offers a
 * bottom popup for filtering them. On create, a first request fetches the grade options and the
 * default time range, and only then does getList load page one. Scrolling to the end calls getList
 * again for the next page. Submitting the filter resets to page one through refresh. The activity
 * fields hold the filter values, the page counter and every row loaded so far; getList reads them
 * and the popup writes them.
 */
package com.zd.www.edu_app.activity.residence;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.GateDoorRecord;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.ValueTextBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ResidenceGateRecordActivity extends BaseActivity {
    /**
     * Grade options from the first request; each entry's "name" feeds the grade selector and its
     * "classList" feeds the class selector.
     */
    private List<JSONObject> selectGradeList;
    private List<ValueTextBean> recordTypeEnum;
    /**
     * Starts empty so that selectClass refuses to open until a grade has been picked.
     */
    private JSONArray classList;

    /**
     * Next page to request; it advances only after a page returns rows, so a failed or empty page
     * is asked for again on the next load-more.
     */
    private int currentPage = 1;
    /**
     * Rows from every page loaded so far; the table is always rebuilt from this whole list, not
     * from the latest page alone.
     */
    private List<GateDoorRecord> list = new ArrayList<>();

    private String userName;
    private String doorName;
    /**
     * Created here and never reassigned in the shown code, so its id stays null (no grade filter)
     * until a grade is chosen.
     */
    private IdNameBean gradeSearch = new IdNameBean();
    private IdNameBean classSearch = new IdNameBean();
    private String startTime;
    private String endTime;

    private LinearLayout llTableContainer;
    private LockTableView tableView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_residence_gate_record_list);
        setTitle("学生进出校门记录");

        // Gives classList a non-null empty value before any grade is picked.
        classList = new JSONArray();

        initView();
        initData();
    }

    private void initView() {
        findViewById(R.id.btn_filter).setOnClickListener(this);

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        // Sends no parameters; the response supplies the filter options and the default start and
        // end times.
        NetUtils.request(context,"/residence/stuDoorRecord",null,map->{
            selectGradeList = NetUtils.getListFromMap(map,"selectGradeList",JSONObject.class);
            recordTypeEnum = NetUtils.getListFromMap(map,"recordTypeEnum",ValueTextBean.class);
            startTime = (String) map.get("startTime");
            endTime = (String) map.get("endTime");

            // Called inside the callback so the first list request already carries the default
            // time range.
            getList();
        });
    }

    /**
     * Fetches page currentPage with 20 rows and every current filter; a page-one call shows the
     * first page, later calls append.
     */
    public void getList(){
        JSONObject params = new JSONObject();
        params.put("pageSize",20);
        params.put("pageNumber",currentPage);
        params.put("userName",userName);
        params.put("doorName",doorName);
        params.put("gradeId",gradeSearch.getId());
        params.put("classId",classSearch.getId());
        params.put("beginTime",startTime);
        params.put("endTime",endTime);

        NetUtils.request(context,"/residence/stuDoorRecord/list",params,map->{
            List<GateDoorRecord> listInPage = NetUtils.getListInPage(map, GateDoorRecord.class);

            if (ValidateUtil.isListValid(listInPage)){
                // A page-one response starts a new result set, such as after a filter submit, so
                // earlier rows are dropped before appending.
                if (currentPage == 1) list.clear();
                list.addAll(listInPage);

                LockTableData tableData = DataHandleUtil.generateResidenceGateDoorRecordTableData(list);

                // The table is created once on the first non-empty page; later pages replace its
                // data and end the load-more spinner.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }

                // For example, after pages 1 and 2 load, currentPage is 3, which is what the next
                // onLoadMore requests.
                currentPage++;
                statusLayoutManager.showSuccessLayout();
            }else{
                // An empty first page means no record matches the filter. An empty later page
                // means the end was reached. tableView exists in that case because currentPage
                // only passes 1 after a non-empty page created it.
                if (currentPage == 1) statusLayoutManager.showEmptyLayout();
                else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Builds the table over the container with locked header row and first column, width and
     * height limits, and "-" for empty cells. It wires load-more to getList.
     */
    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        tableView.setLockFristRow(true)    //是否锁定第一行
                .setLockFristColumn(true)      //是否锁定第一列
                .setColumnWidth(0, 50)             //设置指定列的列宽
                .setMinColumnWidth(20)             //设置最小列宽
                .setMaxColumnWidth(130)             //设置最大列宽
                .setMaxRowHeight(120)            //设置最大行高(出行文字出现...)
                .setMinRowHeight(30)             //设置最小行高
                .setTextViewSize(14)             //单位为 sp
                .setCellPadding(5)               //设置单元格 padding 值
                .setNullableString("-")          //设置空值显示字符
                .setTableContentTextColor(R.color.black2)  //属性设置
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // Pull-to-refresh is turned off below, so this only closes the refresh
                        // state if it is ever triggered.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mTableDatas) {
                        // currentPage was already advanced by the last successful load, so this
                        // fetches the following page.
                        getList();
                    }
                }) //设置加载更多监听
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Starts again from page one and clears the no-more flag so that scrolling can load pages
     * again under the new filters.
     */
    private void refresh(){
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View v){
        super.onClick(v);

        if (v.getId() == R.id.btn_filter){
            UiUtils.showCustomPopup(context,new FilterPopup());
        }
    }

    /**
     * Inner class so it can read and write the activity's filter fields directly. Grade and class
     * picks take effect at once; the text and date fields are copied only on submit.
     */
    public class FilterPopup extends BottomPopupView {
        private TextView tvGrade;
        private TextView tvClass;
        private EditText etDoorName;
        private EditText etUserName;
        private TextView tvStartDate;
        private TextView tvEndDate;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_gate_record_filter;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            tvGrade = findViewById(R.id.tv_grade);
            // gradeSearch is never null here, so this shows its name, which is null until a grade
            // has been picked.
            tvGrade.setText(gradeSearch == null ? "全部" : gradeSearch.getName());

            tvClass = findViewById(R.id.tv_class);
            tvClass.setText(classSearch == null ? "全部" : classSearch.getName());

            etUserName = findViewById(R.id.et_stu_name);
            etDoorName = findViewById(R.id.et_door_name);
            tvStartDate = findViewById(R.id.tv_start_date);
            tvEndDate = findViewById(R.id.tv_end_date);

            etUserName.setText(userName);
            etDoorName.setText(doorName);
            tvStartDate.setText(startTime);
            tvEndDate.setText(endTime);

            // Keeps a reference to the popup for the lambdas below, where the selector callbacks
            // run with the popup's fields.
            FilterPopup thisActivity = this;
            tvGrade.setOnClickListener(v->thisActivity.selectGrade());
            tvClass.setOnClickListener(v->thisActivity.selectClass());

            tvStartDate.setOnClickListener(v->{
                // Updates only the label; startTime itself is taken from this label when the
                // filter is submitted.
                TimeUtil.selectDateTimeWithSecond((Activity) context, "请选择开始时间", false, true, true, (date, v1) -> {
                    String text = TimeUtil.getDateTimeText(date,"yyyy-MM-dd HH:mm:ss");
                    thisActivity.tvStartDate.setText(text);
                });
            });
            findViewById(R.id.iv_clear_start).setOnClickListener(v->{
                thisActivity.tvStartDate.setText("");
                // On submit the blank label is read back, so the range is then sent as an empty
                // string rather than null.
                startTime = null;
            });

            tvEndDate.setOnClickListener(v->{
                TimeUtil.selectDateTimeWithSecond((Activity) context, "请选择结束时间", false, true, true, (date, v2) -> {
                    String text = TimeUtil.getDateTimeText(date, "yyyy-MM-dd HH:mm:ss");
                    thisActivity.tvEndDate.setText(text);
                });
            });
            findViewById(R.id.iv_clear_end).setOnClickListener(v->{
               thisActivity.tvEndDate.setText("");
                endTime = null;
            });

            // Copies the text fields and both date labels into the activity's filter fields,
            // reloads from page one, and closes the popup.
            findViewById(R.id.btn_submit).setOnClickListener(v -> {
                userName = thisActivity.etUserName.getText().toString();
                doorName = thisActivity.etDoorName.getText().toString();
                startTime = thisActivity.tvStartDate.getText().toString();
                endTime = thisActivity.tvEndDate.getText().toString();

                refresh();
                thisActivity.dismiss();
            });
        }

        private void selectGrade(){
            // Without grade data there is nothing to choose from, so the user only gets a notice.
            if (!ValidateUtil.isListValid(selectGradeList)){
                UiUtils.showKnowPopup(context,"查无年级数据");
                return;
            }
            String[] itemList = DataHandleUtil.list2StringArray(selectGradeList.stream().map(json -> json.getString("name")).collect(Collectors.toList()));

            // Preselects the row whose name matches the current grade, so reopening the selector
            // shows the earlier choice.
            int selectedPosition = SelectorUtil.getCheckedPosition(gradeSearch == null ? "全部" : gradeSearch.getName(), itemList);

            FilterPopup thisPopup = this;
            SelectorUtil.showSingleSelector(context, "请选择", itemList, null, selectedPosition, true, (which, text) -> {
                // which indexes itemList, which was built from selectGradeList in the same order,
                // so it picks the matching grade object.
                JSONObject selectedGrade = selectGradeList.get(which);

                Integer gradeId = selectedGrade.getInteger("id");
                String gradeName = selectedGrade.getString("name");

                gradeSearch.setId(gradeId);
                gradeSearch.setName(gradeName);

                thisPopup.tvGrade.setText(gradeName);

                // 更新班级
                classList = selectedGrade.getJSONArray("classList");
                // A grade without a class array still gets a one-entry list with an "all" option
                // and a null id.
                if (classList == null) {
                    classList = new JSONArray();
                    JSONObject item = new JSONObject();
                    item.put("id", null);
                    item.put("name", "全部");
                    classList.add(0, item);
                }else{
                    // An "all" entry with a null id is put at the front unless the first entry
                    // already has a null id. Picking the same grade twice therefore adds it once,
                    // for example [{3,"1班"}] becomes ["全部",{3,"1班"}] and stays so.
                    Integer firstId = classList.isEmpty() ? null : classList.getJSONObject(0).getInteger("id");
                    if(classList.isEmpty() || firstId!=null){
                        JSONObject item = new JSONObject();
                        item.put("id", null);
                        item.put("name", "全部");
                        classList.add(0, item);
                    }
                }

                // Any earlier class choice may not belong to the new grade, so the class filter is
                // reset to "all" with a null id.
                classSearch.setId(null);
                classSearch.setName("全部");
                thisPopup.tvClass.setText("全部");
            });

        }

        private void selectClass(){
            // Until a grade is picked, classList is the empty array set in onCreate, so the user
            // is asked to pick a grade first.
            if (!ValidateUtil.isListValid(classList)) {
                UiUtils.showInfo(context,"请先选择年级");
                return;
            }

            // Converts the class entries to beans so the names for the selector and the chosen id
            // come from the same list in the same order.
            List<IdNameBean> itemList = JSONObject.parseArray(classList.toJSONString(), IdNameBean.class);
            String[] nameArray = DataHandleUtil.list2StringArray(itemList.stream().map(IdNameBean::getName).collect(Collectors.toList()));

            int selectedPosition = SelectorUtil.getCheckedPosition(classSearch == null ? "全部" : classSearch.getName(), nameArray);

            FilterPopup thisPopup = this;
            SelectorUtil.showSingleSelector(context, "请选择", nameArray, null, selectedPosition, true, (which, text) -> {
                IdNameBean classInfo = itemList.get(which);

                // The "all" entry carries a null id, so choosing it removes the class filter from
                // the next request.
                classSearch.setId(classInfo.getId());
                classSearch.setName(classInfo.getName());

                thisPopup.tvClass.setText(classInfo.getName());
            });
        }

    }
}
