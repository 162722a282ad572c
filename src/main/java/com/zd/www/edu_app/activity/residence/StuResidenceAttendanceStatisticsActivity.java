/*
 * Lists student dormitory residences in a table with a fixed header row, loads them 20 at a time,
 * and filters them by building and by residence name. getResidenceList builds a request from
 * currentPage, buildingId and residenceName. Its callback appends the results to listResidence,
 * rebuilds the table and moves currentPage forward. Choosing a building, searching, clearing and a
 * RESULT_OK return from the opened screen each set currentPage to 1 before reloading, so the next
 * response replaces the rows instead of extending them. Buildings are fetched on first need and
 * then kept for later selection.
 */
package com.zd.www.edu_app.activity.residence;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.BaseStruct;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.StuResidence;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class StuResidenceAttendanceStatisticsActivity extends BaseActivity {
    private TextView tvBuilding;
    /**
     * Null until a building is picked, and set back to null by the prepended "全部" entry; it is
     * sent unchanged in every list request.
     */
    private Integer buildingId;
    /**
     * Cached building options with "全部" at index 0; once this list is non-empty, tapping the
     * building field reuses it without a new request.
     */
    private List<BaseStruct> listBuilding;

    private EditText etSearch;
    /**
     * Kept apart from etSearch, so typing alone changes nothing; it is updated only on search or
     * clear.
     */
    private String residenceName;

    private LinearLayout llTableContainer;
    private LockTableData lockTableData;
    private LockTableView mLockTableView;

    /**
     * Next page to request. It moves forward only after a non-empty page arrives, so an empty
     * reply leaves it unchanged.
     */
    private int currentPage = 1;
    /**
     * Holds every page loaded since the last reset; a table row after the header at position n
     * maps to index n-1 here.
     */
    List<StuResidence> listResidence = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_attendance);
        setTitle("学生宿舍考勤统计");
        setRightIcon(R.mipmap.ic_more);

        // Starts as an empty string, so the first request sends "" rather than null for the name
        // filter.
        residenceName = "";

        initView();
        initData();
    }

    private void initView() {
        tvBuilding = findViewById(R.id.tv_building);
        tvBuilding.setOnClickListener(this);

        initSearchView();

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入宿舍名称进行搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        getResidenceList();
    }

    /**
     * Example: after two full pages, currentPage is 3 and listResidence holds 40 items; the next
     * call asks for page 3 and, if rows come back, the table is rebuilt from all of them.
     */
    private void getResidenceList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("pageNum", currentPage);
        jsonObject.put("pageSize", 20);
        jsonObject.put("buildingId", buildingId);
        jsonObject.put("residenceName", residenceName);
        Req.setData(jsonObject);

        // observable and cb are shared inherited fields, so both are assigned before startRequest,
        // which then runs this request with this callback.
        observable = RetrofitManager.builder().getService().residenceList(Req);
        cb = rsp -> {
            List<StuResidence> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuResidence.class);
            if (ValidateUtil.isListValid(list)) {
                // Clearing only on page 1 lets load-more append rows while searches and filter
                // changes replace them.
                if (currentPage == 1) {
                    listResidence.clear();
                }

                listResidence.addAll(list);

                // The whole accumulated list is converted each time, not just the new page,
                // because setTableData builds a fresh table view.
                lockTableData = DataHandleUtil.generateStuResidenceTableData(listResidence);
                setTableData(lockTableData);

                currentPage++;
            } else {
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");

                    // Ends the load-more spinner and marks the list as finished, so the footer
                    // stops asking for more.
                    mLockTableView.getTableScrollView().loadMoreComplete();
                    mLockTableView.getTableScrollView().setNoMore(true);
                }
            }
        };

        // The first page and later pages differ only in the flag passed to startRequest.
        if (currentPage == 1) {
            startRequest(true);
        } else {
            startRequest(false);
        }
    }

    /**
     * Creates a new LockTableView inside llTableContainer on every call and replaces
     * mLockTableView, so the no-more calls in getResidenceList act on the newest table.
     */
    private void setTableData(LockTableData lockTableData) {
        mLockTableView = new LockTableView(this, llTableContainer, lockTableData.getList());

        mLockTableView
                .setLockFristRow(true) //设置第一行固定
                .setLockFristColumn(true) //设置第一列是否固定
                .setMinColumnWidth(30) //设置列最小宽度
                .setMaxColumnWidth(500) //设置列最大宽度
                .setMaxRowHeight(100) //设置最大行高
                .setTextViewSize(14) //单位sp
                .setMinRowHeight(20) //设置最小行高
                .setCellPadding(10) //设置全局内边距
                .setNullableString("") //设置空值默认填充字符串
                .setOnItemSeletor(R.color.colorPrimaryLight) //设置item选中相关颜色
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        // Pull refresh is switched off below, so this only ends the refresh state.
                        mTableView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mUserList) {
                        getResidenceList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // 第一行为表头，数据下标需减一
                    selectOperation(listResidence.get(position - 1));
                }) //设置item点击事件
                .show(); //显示表格控件

        // Load-more is the only paging trigger; each time the bottom is reached, getResidenceList
        // runs for currentPage.
        mLockTableView.getTableScrollView().setLoadingMoreEnabled(true);
        mLockTableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers a single "考勤" action; it opens ResidenceStuListActivity with the residence id and
     * name under request code 1.
     */
    private void selectOperation(StuResidence residence) {
        String[] operations = new String[]{"考勤"};
        StuResidenceAttendanceStatisticsActivity activity = this;

        new XPopup.Builder(context).asCenterList("请选择操作", operations, (position, itemString) -> {
            if (position == 0) {
                Intent intent = new Intent(activity.context, ResidenceStuListActivity.class);
                intent.putExtra("residenceId", residence.getId());
                intent.putExtra("residenceName", residence.getName());
                activity.startActivityForResult(intent, 1);
            }
        }).show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                showMore();
                break;

            case R.id.tv_building:
                // Buildings are fetched only while the cache is empty; the fetch callback then
                // opens the selector itself.
                if (ValidateUtil.isListValid(listBuilding)) {
                    selectBuilding();
                } else {
                    getBuilding();
                }
                break;

            case R.id.tv_search:
                // The filter takes effect only on this tap, with whatever text the field holds at
                // that moment.
                residenceName = etSearch.getText().toString();
                currentPage = 1;
                getResidenceList();
                break;

            case R.id.iv_clear:
                etSearch.setText("");
                residenceName = "";
                currentPage = 1;
                getResidenceList();
                break;
        }
    }

    private void showMore() {
        String[] operations = new String[]{"学生宿舍考勤记录", "学生宿舍考勤统计"};

        new XPopup.Builder(context).atView(ivRight).offsetY(-2).asAttachList(operations, null, (position, itemString) -> {
            switch (itemString) {
                case "学生宿舍考勤记录":
                    break;

                case "学生宿舍考勤统计":
                    break;
            }
        }).show();
    }

    // 获取楼宇
    private void getBuilding() {
        observable = RetrofitManager.builder().getService().findBuilding(Req);

        cb = rsp -> {
            listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(listBuilding)) {
                // Prepended with a null id, so choosing "全部" clears the building filter; this runs
                // once, because later taps use the cached list.
                listBuilding.add(0, new BaseStruct(null, "全部"));
                selectBuilding();
            } else {
                UiUtils.showInfo(context, "查无楼宇");
            }
        };

        startRequest(true);
    }

    private void selectBuilding() {
        String[] buildings = DataHandleUtil.list2StringArray(listBuilding);
        // Preselects the entry whose name matches the label's current text.
        int checkedIndex = SelectorUtil.getCheckedPosition(tvBuilding.getText().toString(), buildings);
        StuResidenceAttendanceStatisticsActivity activity = this;

        SelectorUtil.showSingleSelector(context, "请选择楼宇", buildings, null, checkedIndex, false, (position, itemString) -> {
            // Setting the page back to 1 before reloading makes the callback clear the old rows.
            activity.currentPage = 1;
            activity.buildingId = listBuilding.get(position).getId();
            activity.tvBuilding.setText(listBuilding.get(position).getName());

            getResidenceList();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reloads from page 1, whatever the request code; the only activity started
        // for a result here uses code 1.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            getResidenceList();
        }
    }
}
