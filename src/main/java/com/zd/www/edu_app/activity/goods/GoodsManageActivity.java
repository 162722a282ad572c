/*
 * Shows goods in a scrollable table that loads 50 rows per page, filtered by campus, big type,
 * small type, name and barcode. getOptionsData runs first to load the option lists and default
 * choices, then triggers getData. If no campus is returned, initViewsForTable is called with
 * false, a notice is shown and no list is fetched. The filter popup writes its choices into the
 * activity's fields, and refreshData restarts paging from page 1 with them. Every loaded row is
 * kept in one array, and the whole table is regenerated from it each time a page arrives.
 */
package com.zd.www.edu_app.activity.goods;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetSmallType;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsManageActivity extends BaseActivity {
    private LockTableView tableView;
    /**
     * Option lists from the server; bigTypes and smallTypes each get an added "all" entry at index
     * 0.
     */
    private List<IdNameBean> areas;
    private List<AssetBigType> bigTypes;
    private List<AssetSmallType> smallTypes;
    /**
     * Current filter choices; a null bean sends a null id.
     */
    private IdNameBean areaBean;
    private AssetBigType bigTypeBean;
    private AssetSmallType smallTypeBean;
    /**
     * Name and barcode filters, taken from the popup only when its confirm button is pressed.
     */
    private String name;
    private String code;
    private int pageNumber = 1;
    /**
     * Rows loaded since the last page 1, so the table can be rebuilt from all of them.
     */
    private JSONArray all = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);

        setTitle("物品管理");
        initData();
    }

    private void initData() {
        getOptionsData();
    }

    private void refreshData() {
        pageNumber = 1;
        // tableView is still null until the first non-empty page has been shown; clearing
        // setNoMore re-enables load-more after an earlier end of data.
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    private void getOptionsData() {
        NetUtils.request(context, "/goods/goodsManage", null, map -> {
            areas = NetUtils.getListFromMap(map, "multiAreaList", IdNameBean.class);
            // Without a campus the notice explains why, and the early return skips getData, so no
            // list request is made.
            if (ValidateUtil.isListValid(areas)) {
                initViewsForTable(true, "检索");
                areaBean = areas.get(0);
            } else {
                initViewsForTable(false, "检索");
                UiUtils.showKnowPopup(context, "没有可管理的校区，请联系管理员授权处理！");
                return;
            }
            bigTypes = NetUtils.getListFromMap(map, "assetTypeList", AssetBigType.class);
            if (ValidateUtil.isListValid(bigTypes)) {
                // The added "all" entry becomes the default choice; with no big types the type
                // beans stay null, and their selectors report no data.
                bigTypes.add(0, new AssetBigType("全部", null));
                bigTypeBean = bigTypes.get(0);

                smallTypes = getSmallTypeList();
                smallTypeBean = smallTypes.get(0);
            }
            getData();
        });
    }

    /**
     * Builds the small type options for the current big type: an "all" entry first, followed by
     * that big type's material types if it has any.
     */
    private List<AssetSmallType> getSmallTypeList() {
        List<AssetSmallType> smallTypes = new ArrayList<>();
        smallTypes.add(new AssetSmallType("全部", null));
        if (bigTypeBean != null && bigTypeBean.getMaterialTypeList() != null) {
            smallTypes.addAll(bigTypeBean.getMaterialTypeList());
        }
        return smallTypes;
    }

    /**
     * Fetches page pageNumber with the current filters. A non-empty page is appended to all and
     * the table data is regenerated from everything loaded: for example, page 1 with 50 rows
     * builds the table, page 2 with 30 rows updates it to 80 rows, and pageNumber becomes 3. An
     * empty first page clears the table container; an empty later page completes loading with the
     * true flag.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 50);
        params.put("multiAreaId", areaBean == null ? null : areaBean.getId());
        params.put("assetTypeId", bigTypeBean == null ? null : bigTypeBean.getId());
        params.put("materialTypeId", smallTypeBean == null ? null : smallTypeBean.getId());
        params.put("code", code);
        params.put("name", name);
        NetUtils.request(context, "/goods/goodsManage/list", params, response -> {
            JSONArray ja = NetUtils.getListInPage(response);
            if (ValidateUtil.isJaValid(ja)) {
                if (pageNumber == 1) {
                    all.clear();
                }
                all.addAll(ja);

                ArrayList tableList = TableUtils.generateGoodsManageTableData(all);
                // the first page builds the table, later pages refresh its data
                if (pageNumber == 1) {
                    // The load-more callback simply calls getData again, which uses the already
                    // incremented pageNumber; the row click callback does nothing.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreWithPadding(context, 5, llTableContainer, tableList, pos -> {
                    }, () -> {
                        getData();
                    });
                } else {
                    tableView.setTableDatas(tableList);
                    TableUtils.completeTableView(tableView, false);
                }
                pageNumber++;
            } else {
                if (pageNumber == 1) {
                    llTableContainer.removeAllViews();
                } else {
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Opens a new filter popup each time, filled from the current choices.
            case R.id.btn:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private TextView tvArea;
        private TextView tvBigType;
        private TextView tvSmallType;
        private EditText etGoodsName;
        private EditText etGoodsCode;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirm copies name and barcode into the activity and restarts from page 1. Campus
            // and type choices are written to the activity fields as soon as they are picked, so
            // they take effect on the next request even if the popup is closed without confirming.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                name = etGoodsName.getText().toString();
                code = etGoodsCode.getText().toString();
                dismiss();
                refreshData();
            });
            tvArea = JUtil.getTextView(context, llPopup, "校区", areaBean == null ? "" : areaBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(areas)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] items = DataHandleUtil.list2StringArray(areas);
                // The selector's preselected row is found by matching the text currently shown
                // against the option names.
                int idx = SelectorUtil.getCheckedPosition(tvArea.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择", items, null, idx, true, (pos, text) -> {
                    tvArea.setText(text);
                    areaBean = areas.get(pos);
                });
            });
            tvBigType = JUtil.getTextView(context, llPopup, "大类", bigTypeBean == null ? "" : bigTypeBean.getType_name(), false, () -> {
                if (!ValidateUtil.isListValid(bigTypes)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] items = DataHandleUtil.list2StringArray(bigTypes);
                int idx = SelectorUtil.getCheckedPosition(tvBigType.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择", items, null, idx, true, (pos, text) -> {
                    tvBigType.setText(text);
                    bigTypeBean = bigTypes.get(pos);
                    // changing the big type resets the small type choice
                    smallTypes = getSmallTypeList();
                    smallTypeBean = smallTypes.get(0);
                    tvSmallType.setText(smallTypeBean.getName());
                });
            });
            tvSmallType = JUtil.getTextView(context, llPopup, "子类", smallTypeBean == null ? "" : smallTypeBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(smallTypes)) {
                    UiUtils.showInfo(context, "查无数据");
                    return;
                }
                String[] items = DataHandleUtil.list2StringArray(smallTypes);
                int idx = SelectorUtil.getCheckedPosition(tvSmallType.getText().toString(), items);
                SelectorUtil.showSingleSelector(context, "请选择", items, null, idx, true, (pos, text) -> {
                    tvSmallType.setText(text);
                    smallTypeBean = smallTypes.get(pos);
                });
            });
            etGoodsName = JUtil.getEditText(context, llPopup, "物品名称", name, false);
            etGoodsCode = JUtil.getEditText(context, llPopup, "条形码", code, false);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }
    }
}
