/*
 * Shows a paged table of student dormitories that stays locked on its first row and first column.
 * The table can be filtered by building and by a name search, and tapping a row opens that
 * dormitory's attendance screen. getResidenceList builds a query from the filter fields and
 * currentPage, stores it in the Req, observable and cb fields inherited from BaseActivity, and
 * calls startRequest. On page 1 its callback builds the table; on later pages it only refreshes
 * it. Each filter change resets currentPage to 1, and listResidence collects every loaded page so
 * table rows map back onto it.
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

public class StuResidenceAttendanceActivity extends BaseActivity {
    private TextView tvBuilding;
    private EditText etSearch;
    private LinearLayout llTableContainer;

    /**
     * Building options are fetched on the first tap and reused after that, with an extra leading
     * entry whose id is null.
     */
    private List<BaseStruct> listBuilding;

    /**
     * Next page to request. It starts at 1, moves forward only after a non-empty page arrives, and
     * is set back to 1 by every filter change.
     */
    private int currentPage = 1;
    private LockTableData tableData;
    private LockTableView tableView;
    /**
     * All residences loaded so far, in table row order. It is cleared only when page 1 returns
     * data.
     */
    List<StuResidence> listResidence = new ArrayList<>();

    /**
     * Stays null until a building is chosen, and is set back to null by the leading all-buildings
     * entry.
     */
    private Integer buildingId;
    private String residenceName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_stu_residence_attendance);
        setTitle("学生宿舍考勤");
        setRightIcon(R.mipmap.ic_more);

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

    private void getResidenceList() {
        // The page size is fixed at 20, and buildingId and residenceName carry the current
        // filters.
        JSONObject object = new JSONObject();
        object.put("pageNum", currentPage);
        object.put("pageSize", 20);
        object.put("buildingId", buildingId);
        object.put("residenceName", residenceName);
        // Req, observable and cb are shared by every request in this activity, so they are set
        // just before startRequest and each call replaces the previous values.
        Req.setData(object);
        observable = RetrofitManager.builder().getService().residenceList(Req);
        cb = rsp -> {
            // Round-trips the response data through a JSON string to get typed StuResidence
            // objects.
            List<StuResidence> list = JSON.parseArray(JSON.toJSONString(rsp.getData()), StuResidence.class);
            if (ValidateUtil.isListValid(list)) {
                if (currentPage == 1) {
                    listResidence.clear();
                }
                listResidence.addAll(list);

                // Rebuilt from the whole accumulated list, not just the new page, so after page 2
                // the table holds up to 40 rows.
                tableData = DataHandleUtil.generateStuResidenceTableData(listResidence);
                if (currentPage == 1) {
                    // Page 1 creates a new LockTableView in the container, while later pages only
                    // replace the data of the existing one.
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // Advances only here, so an empty page leaves the page number unchanged.
                currentPage++;
            } else {
                // An empty first page means no residences match. An empty later page ends paging
                // by marking the list as having no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag passed is true for every page after the first.
        startRequest(currentPage != 1);
    }

    private void initTableView(LockTableData data) {
        tableView = new LockTableView(this, llTableContainer, data.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(1, 80)
                .setColumnWidth(2, 80)
                .setColumnWidth(3, 80)
                .setColumnWidth(4, 30)
                .setColumnWidth(5, 30)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(100)
                .setTableContentTextColor(R.color.black2)
                .setTextViewSize(14)
                .setCellPadding(4)
                .setNullableString("-")
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView listView, ArrayList<ArrayList<String>> all_data) {
                        // Pull-to-refresh is disabled below, so this only stops the refresh
                        // indicator.
                        listView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView listView, ArrayList<ArrayList<String>> all_data) {
                        // Loads currentPage, which the callback has already moved past the last
                        // loaded page.
                        getResidenceList();
                    }
                })
                .setOnItemClickListenter((p1, p2) -> selectOperation(listResidence.get(p2 - 1)))
                .show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(StuResidence residence) {
        new XPopup.Builder(context)
                .asCenterList("请选择操作", new String[]{"考勤"}, (position, text) -> {
                    switch (position) {
                        case 0:
                            Intent intent = new Intent(context, ResidenceStuListActivity.class);
                            intent.putExtra("residenceId", residence.getId());
                            intent.putExtra("residenceName", residence.getName());
                            // Uses request code 1, but onActivityResult reloads on any RESULT_OK
                            // without checking the code.
                            startActivityForResult(intent, 1);
                            break;
                        default:
                            break;
                    }
                })
                .show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                residenceName = "";
                currentPage = 1;
                getResidenceList();
                break;
            case R.id.iv_right:
                showMore();
                break;
            case R.id.tv_building:
                // Buildings are requested only while no valid list is held yet.
                if (ValidateUtil.isListValid(listBuilding)) {
                    selectBuilding();
                } else {
                    getBuilding();
                }
                break;
            case R.id.tv_search:
                residenceName = etSearch.getText().toString();
                currentPage = 1;
                getResidenceList();
                break;
        }
    }

    private void showMore() {
        new XPopup.Builder(context)
                .atView(ivRight)
                .offsetY(-2)
                .asAttachList(new String[]{"学生宿舍考勤记录"}, null, (position, text) -> {
                    switch (text) {
                        case "学生宿舍考勤记录":
                            startActivity(new Intent(context, StuResidenceAttendanceRecordActivity.class));
                            break;
                    }
                })
                .show();
    }

    private void getBuilding() {
        observable = RetrofitManager.builder().getService().findBuilding(Req);
        cb = rsp -> {
            // An empty result leaves listBuilding without valid data, so the next tap requests it
            // again.
            listBuilding = JSON.parseArray(JSON.toJSONString(rsp.getData()), BaseStruct.class);
            if (ValidateUtil.isListValid(listBuilding)) {
                // The null-id entry lets the user clear the building filter.
                listBuilding.add(0, new BaseStruct(null, "全部"));
                selectBuilding();
            } else {
                UiUtils.showInfo(context, "查无楼宇");
            }
        };
        startRequest(true);
    }

    private void selectBuilding() {
        String[] buildingArray = DataHandleUtil.list2StringArray(listBuilding);
        // Preselects the entry whose name matches the building currently shown.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvBuilding.getText().toString(), buildingArray);
        SelectorUtil.showSingleSelector(context, "请选择楼宇", buildingArray, null, checkedPosition, false, (position, text) -> {
            currentPage = 1;
            if (tableView != null) {
                // Turns loading more back on, since an earlier filter may have exhausted the list
                // and switched it off.
                tableView.getTableScrollView().setNoMore(false);
            }
            // Indexes listBuilding by the selector position, which relies on buildingArray keeping
            // the same order.
            buildingId = listBuilding.get(position).getId();
            tvBuilding.setText(listBuilding.get(position).getName());
            getResidenceList();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 with the current filters.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            getResidenceList();
        }
    }
}
