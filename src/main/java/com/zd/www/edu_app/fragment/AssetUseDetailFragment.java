/*
 * Shows one of three tables about a single asset, chosen by the "type" argument: 1 for status
 * records, 2 for a paged operation log, 3 for repair records. onCreateView reads the asset id from
 * the host AssetUseDetailActivity, builds the view and calls getData. getData fills the Req,
 * observable and cb fields inherited from BaseFragment, then calls startRequest; the callback
 * routes the response by type to a handler that builds header-plus-rows string tables through
 * TableUtils. Row clicks and the filter button reuse those same fields for follow-up requests, so
 * each request sets all three before startRequest.
 */
package com.zd.www.edu_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.asset.AssetUseDetailActivity;
import com.zd.www.edu_app.bean.AssetAlterationLog;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.OAResult2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.ViewAlternationLogPopup;

import java.util.ArrayList;
import java.util.List;

//资产使用详情
public class AssetUseDetailFragment extends BaseFragment {

    /**
     * Read from the host activity in onCreateView and sent as assetId by getData for every type.
     */
    private int assetId;//资产id

    private LinearLayout llTableContainer;
    private LockTableView tableView;

    //type 1 领用信息 2 操作日志 3 报修记录
    private int type;
    /**
     * Null until a status is picked in the filter; the type 1 request carries whatever it holds.
     */
    private Integer status;//当前状态--用于查询当前状态的表格数据
    private Integer operationType;//操作类型--用于查询对应操作类型的日志数据
    /**
     * Remembered so the selector reopens on the previous choice; 0 preselects the first item.
     */
    private int statusPosition = 0;//选中的条目下标
    private int operationTypePosition = 0;//选中的条目下标

    /**
     * Only used for type 2; advanced after each non-empty page and reset to 1 by refreshData.
     */
    private int currentPage=1;//当前分页位置

    /**
     * Accumulates every loaded page so the table can be rebuilt in full and a clicked index maps
     * to a log entry.
     */
    private List<AssetAlterationLog> operationLogs=new ArrayList<>();//操作日志列表

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Requires the host to be AssetUseDetailActivity and the arguments bundle to be set; type
        // comes from its "type" key.
        assetId = ((AssetUseDetailActivity) getActivity()).assetId;
        Bundle bundle = getArguments();
        type = bundle.getInt("type");
        View view = inflater.inflate(R.layout.fragment_table_with_one_button, container, false);
        initView(view);
        getData();
        return view;
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        // Passes the table container to the inherited status layout setup; the handlers later call
        // statusLayoutManager.showEmptyLayout on it.
        initStatusLayout(llTableContainer);
        Button btnFilter = view.findViewById(R.id.btn_filter);
        btnFilter.setOnClickListener(this);
        switch (type) {
            case 1:
                btnFilter.setText("选择资产状态");
                break;
            case 2:
                btnFilter.setText("选择操作类型");
                break;
            case 3:
                // Repair records have no filter, so the button is hidden.
                btnFilter.setVisibility(View.GONE);
                break;
        }
    }

    private void getData() {
        JSONObject data = new JSONObject();
        data.put("assetId", assetId);
        Req.setData(data);
        switch (type) {
            case 1:
                // Carries the status chosen in the filter, null before any choice.
                data.put("status", status);
                observable = RetrofitManager.builder().getService().alterationList(Req);
                break;
            case 2:
                // Fixed page size of 50; with currentPage 3 the request asks for entries 101 to
                // 150.
                data.put("pageSize", 50);//分页大小
                data.put("pageNum", currentPage);//分页位置
                data.put("operationType", operationType);
                observable = RetrofitManager.builder().getService().findAlterationLog(Req);
                break;
            case 3:
                observable = RetrofitManager.builder().getService().findAssetRepairRecord(Req);
                break;
        }
        // The callback reads type when the response arrives and routes it to the matching handler.
        cb = rsp -> {
            switch (type) {
                case 1:
                    handleCurrentLogData(rsp);
                    break;
                case 2:
                    handleOperationLogData(rsp);
                    break;
                case 3:
                    handleRepairLogData(rsp);
                    break;
            }
        };
        startRequest(true);
    }

    //处理当前状态数据
    private void handleCurrentLogData(DcRsp rsp) {
        // Round-trips the response data through a JSON string to get a JSONObject, then takes its
        // "rows" array.
        JSONArray rows= ((JSONObject) JSON.parse(JSON.toJSONString(rsp.getData()))).getJSONArray("rows");
        if (!ValidateUtil.isJaValid(rows)) {
            statusLayoutManager.showEmptyLayout();
            return;
        }
        //初始化table
        TableUtils.initTableViewWithClick(context, llTableContainer, generateCurrentLogTableData(rows), i -> {
            UiUtils.showConfirmPopup(context, "是否查看操作日志？", () -> {
                JSONObject rowJson = (JSONObject) rows.get(i);
                JSONObject reqData = new JSONObject();
                reqData.put("alterationId", rowJson.getInteger("id"));
                Req.setData(reqData);
                // Replaces the shared request fields; a later list reload works because getData
                // rebuilds all of them each time.
                observable = RetrofitManager.builder().getService().getAlterationLog(Req);
                cb = rsp1 -> {
                    // Builds an AssetAlterationLog from the response value; null leads to a notice
                    // instead of the popup.
                    AssetAlterationLog log = JSONUtils.toObject4Value(rsp1, AssetAlterationLog.class);
                    if (log != null) {
                        UiUtils.showCustomPopup(context, new ViewAlternationLogPopup(context, log));
                    } else {
                        UiUtils.showKnowPopup(context, "查无操作日志");
                    }
                };
                startRequest(true);
            });
        });
    }

    //生成表格数据
    private ArrayList<ArrayList<String>> generateCurrentLogTableData(JSONArray rows) {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        //头部数据
        ArrayList<String> headList = new ArrayList<>();
        headList.add("资产状态");
        headList.add("可用数量(含小数)");
        headList.add("出借数量(含小数)");
        headList.add("使用部门");
        headList.add("使用人");
        headList.add("存放地点");
        headList.add("变更时间");
        headList.add("操作人");
        tableData.add(headList);
        // Cell order must follow headList: eight cells per row.
        for (int i = 0; i < rows.size(); i++) {
            JSONObject rowJson = (JSONObject) rows.get(i);

            ArrayList<String> stringList = new ArrayList<>();
            stringList.add(rowJson.getString("asset_status_text"));
            // Quantities go through getNumberValue so a missing number stays null rather than
            // becoming the text "null".
            stringList.add(getNumberValue(rowJson.getDouble("alteration_number")));
            stringList.add(getNumberValue(rowJson.getDouble("lend_number")));
            stringList.add(rowJson.getString("use_dept_name"));
            stringList.add(rowJson.getString("use_user_name_list"));
            stringList.add(rowJson.getString("storage_place"));
            stringList.add(rowJson.getString("alteration_date"));
            stringList.add(rowJson.getString("created_by"));

            tableData.add(stringList);
        }
        return tableData;
    }

    //处理操作日志数据
    private void handleOperationLogData(DcRsp rsp) {
        List<AssetAlterationLog> items = JSONUtils.toList4Rows(rsp, AssetAlterationLog.class);
        // An empty page means no data at all on page 1, or the end of the log on later pages.
        if (!ValidateUtil.isListValid(items)) {
            if (currentPage == 1) {
                statusLayoutManager.showEmptyLayout();
            } else {
                // Stops further load-more calls; refreshData clears this flag when the filter
                // changes.
                tableView.getTableScrollView().setNoMore(true);
            }
            return;
        }
        if (currentPage == 1) {
            // Page 1 starts a fresh list, discarding entries loaded under an earlier filter.
            operationLogs.clear();
        }
        operationLogs.addAll(items);
        // The table always gets the whole accumulated list, not just the new page.
        ArrayList<ArrayList<String>> tableData = generateOperationLogTableData(operationLogs);
        if (currentPage == 1) {
            //初始化table
            tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, tableData, i -> {
                UiUtils.showConfirmPopup(context, "是否查看详情？", () -> {
                    // Index i reads operationLogs, which lines up with the table because the table
                    // is built from that list.
                    AssetAlterationLog item = operationLogs.get(i);
                    JSONObject reqData = new JSONObject();
                    reqData.put("id", item.getId());
                    Req.setData(reqData);
                    observable = RetrofitManager.builder().getService().getAlterationLogById(Req);
                    cb = rsp1 -> {
                        AssetAlterationLog log = JSONUtils.toObject4Value(rsp1, AssetAlterationLog.class);
                        if (log != null) {
                            UiUtils.showCustomPopup(context, new ViewAlternationLogPopup(context, log));
                        } else {
                            UiUtils.showKnowPopup(context, "查无详情");
                        }
                    };
                    startRequest(true);
                });
            }, () -> {
                getData();
            });
        } else {
            // Later pages end the loading indicator and replace the table data with the longer
            // list.
            tableView.getTableScrollView().loadMoreComplete();
            tableView.setTableDatas(tableData);
        }
        // Example: two pages of 50 bring currentPage to 3 and operationLogs to 100 entries; an
        // empty third page leaves it at 3.
        currentPage=currentPage+1;
    }

    //生成表格数据
    private ArrayList<ArrayList<String>> generateOperationLogTableData(List<AssetAlterationLog> items) {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        //头部数据
        ArrayList<String> headList = new ArrayList<>();
        headList.add("操作类型");
        headList.add("操作时间");
        headList.add("操作人");
        headList.add("来源");
        tableData.add(headList);
        for (AssetAlterationLog item : items) {
            ArrayList<String> stringList = new ArrayList<>();
            // Four cells, matching the four headers.
            stringList.add(item.getOperation_type_str());
            stringList.add(item.getOperation_date());
            stringList.add(item.getOperation_by());
            stringList.add(item.getOperation_source());

            tableData.add(stringList);
        }
        return tableData;
    }

    //处理报修数据
    private void handleRepairLogData(DcRsp rsp) {
        JSONArray rows= ((JSONObject) JSON.parse(JSON.toJSONString(rsp.getData()))).getJSONArray("rows");
        if (!ValidateUtil.isJaValid(rows)) {
            statusLayoutManager.showEmptyLayout();
            return;
        }
        //初始化table
        TableUtils.initTableViewWithClick(context, llTableContainer, generateRepairLogTableData(rows), i -> {
            UiUtils.showConfirmPopup(context, "是否查看报修单？", () -> {
                JSONObject rowJson = (JSONObject) rows.get(i);
                JSONObject reqData = new JSONObject();
                // The repair id is read as a string here, unlike the integer id used for
                // alteration logs.
                reqData.put("id", rowJson.getString("id"));
                Req.setData(reqData);
                observable = RetrofitManager.builder().getService().viewRepairOaTable(Req);
                // Parses the response into OAResult2 and hands its docHtml to OAHelper for
                // display.
                cb = rsp1 -> OAHelper.viewContentWithResultJson(context, null, JSONUtils.toObject(rsp1, OAResult2.class).getDocHtml());
                startRequest(true);
            });
        });
    }

    //生成表格数据
    private ArrayList<ArrayList<String>> generateRepairLogTableData(JSONArray rows) {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        //头部数据
        ArrayList<String> headList = new ArrayList<>();
        headList.add("报修时间");
        headList.add("报修人");
        tableData.add(headList);
        for (int i = 0; i < rows.size(); i++) {
            JSONObject rowJson = (JSONObject) rows.get(i);

            ArrayList<String> stringList = new ArrayList<>();
            // Two cells per row, date then reporter, matching the headers.
            stringList.add(rowJson.getString("add_date"));
            stringList.add(rowJson.getString("add_by"));

            tableData.add(stringList);
        }
        return tableData;
    }

    private String getNumberValue(Double value) {
        // Null stays null; otherwise string concatenation gives the double's text, so 2.5 becomes
        // "2.5" and 3 becomes "3.0".
        if (value == null) {
            return null;
        }
        return "" + value;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_filter) {
            //筛选
            List<IdNameBean> list;
            // Type 3 hides the button, so the else branch serves type 2.
            if (type == 1) {
                list = ((AssetUseDetailActivity) getActivity()).assetStatusList;
            } else {
                list = ((AssetUseDetailActivity) getActivity()).operationTypeList;
            }
            // With an empty or invalid list only a notice is shown and no selector opens.
            if (!ValidateUtil.isListValid(list)) {
                UiUtils.showInfo(context, "查无数据");
                return;
            }
            String[] items = DataHandleUtil.list2StringArray(list);
            // The stored position preselects the previous choice for the current type.
            int needSelectId = type == 1 ? statusPosition : operationTypePosition;
            SelectorUtil.showSingleSelector(context, "请选择", items, null, needSelectId, true, (position, value) -> {
                switch (type) {
                    case 1:
                        statusPosition = position;
                        // Keeps both the position, for reopening the selector, and the item id,
                        // which getData sends.
                        status = list.get(position).getId();
                        break;
                    case 2:
                        operationTypePosition = position;
                        operationType = list.get(position).getId();
                        break;
                }
                // Reloads the table under the new filter.
                refreshData();
            });
        }
    }

    //刷新数据
    private void refreshData() {
        // Only the paged log needs its page and no-more state reset; tableView is null until the
        // first page has built the table.
        if (type == 2) {
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
        }
        getData();
    }
}
