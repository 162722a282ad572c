/*
 * Shows a paged table of abnormal temperature records from the server, filtered by the intent's
 * parameters, a chosen temperature type and a name search. initIntentData prepares the base
 * parameters and a default type. getData builds each request from those plus the page, a page size
 * of 50 and the current filters. Its callback builds the table on page 1 and replaces the table
 * data on later pages, and the table's load-more hook calls getData again. FilterPopup writes the
 * filter fields straight into the activity and calls refreshData, which restarts from page 1.
 */
package com.zd.www.edu_app.activity.other_business;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AbnormalTemperature;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.fragment.TemperatureRecordFragment;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class AbnormalTemperatureActivity extends BaseActivity {

    private LinearLayout llTableContainer;

    /**
     * Next page to request; it advances only after a non-empty page arrives, so an empty response
     * leaves it unchanged.
     */
    private int currentPage = 1;

    private LockTableView tableView;

    /**
     * All rows loaded so far; each page's table is regenerated from the whole list, not just the
     * new rows.
     */
    private List<AbnormalTemperature> list = new ArrayList<>();

    /**
     * Base filters taken from the intent and copied into every request.
     */
    private JSONObject params;
    private List<TextValue1> listTemperatureType = new ArrayList<>();
    private String searchName;
    /**
     * Selected temperature type; it stays null when the shared type list is empty, and a null type
     * is then sent.
     */
    private TextValue1 temperatureTypeBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);
        setTitle("体温异常记录");

        initIntentData();
        initView();
        getData();
    }

    private void initIntentData() {
        // Params that fail the validity check are replaced by an empty object, so getData's putAll
        // always has an object to copy.
        params = JSON.parseObject(getIntent().getStringExtra("param_json"));
        if (ValidateUtil.isJoValid(params)) {
            params.remove("type");//这里不用体温状态参数
        } else {
            params = new JSONObject();
        }

        // This shares the fragment's static list rather than copying it; its first entry becomes
        // the default selection.
        listTemperatureType = TemperatureRecordFragment.listTempType;
        if (ValidateUtil.isListValid(listTemperatureType))
            temperatureTypeBean = listTemperatureType.get(0);
    }

    private void getData() {
        // A fresh object is built on each call so the page, type and search values never
        // accumulate in the base params.
        JSONObject param = new JSONObject();
        param.putAll(params);
        param.put("pageNum", currentPage);
        param.put("pageSize", 50);
        param.put("type", temperatureTypeBean == null ? null : temperatureTypeBean.getValue());
        param.put("searchName", searchName);

        // The request, observable and callback are handed over through inherited fields, and
        // startRequest at the end runs them.
        Req.setData(param);
        observable = RetrofitManager.builder().getService().abnormalTemperature(Req);
        cb = rsp -> {
            List<AbnormalTemperature> tmpList = JSONUtils.toList4Rows(rsp, AbnormalTemperature.class);

            if (ValidateUtil.isListValid(tmpList)) {
                // Clearing happens only when page 1 returns rows, so a refresh with no results
                // keeps the old list but shows the empty layout.
                if (currentPage == 1) list.clear();
                list.addAll(tmpList);

                ArrayList<ArrayList<String>> tableData = TableUtils.generateAbnormalTemperatureTableData(list);

                if (currentPage == 1) {
                    // Page 1 creates a new table in the container with an empty row-click handler
                    // and getData as its load-more action.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableData, pos -> {

                    }, this::getData);
                } else {
                    tableView.setTableDatas(tableData);
                    TableUtils.completeTableView(tableView, null);
                }

                // Example: after page 1 returns 50 rows, currentPage becomes 2, so the next
                // load-more asks for pageNum 2.
                currentPage++;
            } else {
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else
                    TableUtils.completeTableView(tableView,true);
            }
        };
        // The flag is false only for the first page.
        startRequest(currentPage != 1);
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        // The status layout is bound to the table container so the empty layout can replace it.
        initStatusLayout(llTableContainer);

        findViewById(R.id.btn).setOnClickListener(this);
    }

    private void refreshData() {
        // Resetting the page and the no-more flag lets load-more work again after the filters
        // change.
        currentPage = 1;
        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * A type picked in the selector is written to the activity at once, even if the popup is then
     * closed without confirming.
     */
    public class FilterPopup extends BottomPopupView {

        private TextView tvTemperatureType;
        private EditText etName;
        private LinearLayout llContent;

        public FilterPopup() {
            super(AbnormalTemperatureActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            // On confirm, the typed name is stored, the popup closes and the data reloads from
            // page 1.
            llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                outerActivity().searchName = etName.getText().toString();
                dismiss();
                outerActivity().refreshData();
            });

            tvTemperatureType = JUtil.getTextView(context, llContent, "温度状态",
                    outerActivity().temperatureTypeBean == null ? "" : outerActivity().temperatureTypeBean.getText(),
                    false,
                    () -> {
                        if (ValidateUtil.isListValid(outerActivity().listTemperatureType)) {
                            String[] arrTemperatureType = DataHandleUtil.list2StringArray(outerActivity().listTemperatureType);
                            // The current selection is found by matching the shown text against
                            // the option array.
                            int checkedPosition = SelectorUtil.getCheckedPosition(tvTemperatureType.getText().toString(), arrTemperatureType);
                            SelectorUtil.showSingleSelector(outerActivity().context, "请选择", arrTemperatureType, null, checkedPosition, true,
                                    (pos, text) -> {
                                        // The position indexes the shared list directly, so this
                                        // relies on the array keeping the list's order.
                                        outerActivity().temperatureTypeBean = outerActivity().listTemperatureType.get(pos);
                                        tvTemperatureType.setText(text);
                                    });
                        } else {
                            UiUtils.showInfo(outerActivity().context, "查无数据");
                        }
                    });

            // The field is prefilled with the last search name so reopening keeps it.
            etName = JUtil.getEditText(context, llContent, "姓名", searchName, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private AbnormalTemperatureActivity outerActivity() {
            return AbnormalTemperatureActivity.this;
        }
    }
}
