/*
 * Shows goods-receive records in a paged table, lets the user filter them, return a received item,
 * or open the receive screen. initData loads campus areas and asset types once and picks default
 * choices, then getData requests pages of 50 rows with the current filters. Each page is appended
 * to the shared `all` array, which both feeds the table and maps a tapped row back to its record.
 * refreshData restarts at page 1 and runs after a confirmed filter, a successful return, or an OK
 * result from the receive screen. The filter popup writes its choices straight into the activity's
 * fields, so the next request picks them up.
 */
package com.zd.www.edu_app.activity.goods;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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

/**
 * @Description: 物品领用记录
 */
public class GoodsReceiveListActivity extends BaseActivity {
    private LinearLayout llTableContainer;
    private View btn;
    private LockTableView tableView;
    /**
     * Number of the next page to request; it starts at 1 and grows only after a page that contains
     * rows.
     */
    private int pageNumber = 1;
    /**
     * Rows of every loaded page, in table order; a tapped row index is used directly against this
     * array, so both must stay in step.
     */
    private JSONArray all = new JSONArray();
    private List<IdNameBean> areas;
    private IdNameBean areaBean;
    private List<AssetBigType> bigTypes;//大类集合
    private AssetBigType bigTypeBean;//选择的大类
    private List<AssetSmallType> smallTypes;//子类集合
    private AssetSmallType smallTypeBean;//选择的子类
    private String goodsName, goodsCode, receiveName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_with_one_button);
        setTitle("物品领用");
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }


    private void initData() {
        // With no areas in the response, the filter button is hidden, a notice is shown and no
        // list is requested; otherwise the first area becomes the default.
        NetUtils.request(context, "/goods/goodsReceive", null, o -> {
            bigTypes = NetUtils.getListFromMap(o, "assetTypeList", AssetBigType.class);
            areas = NetUtils.getListFromMap(o, "multiAreaList", IdNameBean.class);
            if (ValidateUtil.isListValid(areas)) {
                setRightText("领用出库");
                areaBean = areas.get(0);
                if (ValidateUtil.isListValid(bigTypes)) {
                    // A "全部" entry with a null id goes first, so the default choice sends
                    // assetTypeId as null.
                    bigTypes.add(0, new AssetBigType("全部", null));
                    bigTypeBean = bigTypes.get(0);
                    // Built from the "全部" entry, this list still holds at least its own "全部" item,
                    // so get(0) always has an element.
                    smallTypes = getSmallTypeList();
                    smallTypeBean = smallTypes.get(0);
                }
                getData();
            } else {
                btn.setVisibility(View.GONE);
                UiUtils.showKnowPopup(context, "没有可管理的校区，请联系管理员授权处理！");
            }
        });
    }

    /**
     * Builds sub-type choices for the selected big type: "全部" with a null id always comes first,
     * then that type's material types if it has any. For example, a big type with 3 material types
     * gives 4 entries, and a null big type gives 1.
     */
    private List<AssetSmallType> getSmallTypeList() {
        List<AssetSmallType> smallTypes = new ArrayList<>();
        smallTypes.add(new AssetSmallType("全部", null));
        if (bigTypeBean != null && bigTypeBean.getMaterialTypeList() != null)
            smallTypes.addAll(bigTypeBean.getMaterialTypeList());
        return smallTypes;
    }

    /**
     * setNoMore(false) re-enables load-more, which an earlier empty page may have switched off,
     * before page 1 is fetched again.
     */
    private void refreshData() {
        pageNumber = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    /**
     * Unset filters are sent as null, and area and type ids are read from the currently selected
     * beans.
     */
    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", 50);
        map.put("multiAreaId", areaBean == null ? null : areaBean.getId());
        map.put("assetTypeId", bigTypeBean == null ? null : bigTypeBean.getId());
        map.put("materialTypeId", smallTypeBean == null ? null : smallTypeBean.getId());
        map.put("goodsCode", goodsCode);
        map.put("goodsName", goodsName);
        map.put("receiveName", receiveName);
        NetUtils.request(context, "/goods/goodsReceive/list", map, o -> {
            JSONArray ja = NetUtils.getListInPage(o);
            if (ValidateUtil.isJaValid(ja)) {
                // Clearing only on page 1 makes a refresh replace the rows, while later pages are
                // appended.
                if (pageNumber == 1) all.clear();
                all.addAll(ja);
                // The table data is rebuilt from all accumulated rows, not just the new page.
                ArrayList<ArrayList<String>> tableDatas = TableUtils.generateGoodsReceiveTableData(all);
                //第一次加载数据
                if (pageNumber == 1) {
                    // On page 1 a new table is created. Its tap handler looks up the record in
                    // `all` by row, and its load-more callback requests the current pageNumber.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, tableDatas, row -> {
                        JSONObject jo = all.getJSONObject(row);
                        // Only rows whose canReturn is true react to a tap. After confirmation,
                        // the quantity input is prefilled with receiveNumber and cannot be left
                        // empty.
                        boolean canReturn = jo.getBooleanValue("canReturn");
                        if (canReturn) {//可退还
                            UiUtils.showConfirmPopup(context, "是否退还?", () -> {
                                String tips = "物品名称：" + jo.getString("name");
                                UiUtils.showInputPopupForbidEmpty(context, "退还物品", tips, jo.getString("receiveNumber"), s -> {
                                    returnGoods(jo.getInteger("id"), s);
                                });
                            });
                        }
                    }, () -> {
                        getData();
                    });
                } else {
                    // Later pages replace the table data with the full list. completeTableView
                    // gets false while pages still bring rows and true once a page comes back
                    // empty.
                    tableView.setTableDatas(tableDatas);
                    TableUtils.completeTableView(tableView, false);
                }
                // The page number advances only after rows arrive, so an empty page is requested
                // again at the same number.
                pageNumber++;
            } else {
                if (pageNumber == 1) {
                    // An empty first page clears the container, so no stale table stays visible
                    // when a filter matches nothing.
                    llTableContainer.removeAllViews();
                } else {
                    TableUtils.completeTableView(tableView, true);
                }
            }
        });
    }

    /**
     * Sends the record id and the quantity string as typed. On success it shows a message and
     * reloads from page 1, so the table reflects the updated records.
     */
    private void returnGoods(int id, String num) {
        Map<String, Object> map = new HashMap<>();
        map.put("receiveId", id);
        map.put("num", num);
        NetUtils.request(context, "/goods/goodsReceive/returnGoods", map, o -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // btn opens the filter popup. tv_right, labelled "领用出库" only when areas exist, opens the
        // receive screen with the areas as JSON under request code 555.
        if (v.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (v.getId() == R.id.tv_right) {
            Intent intent = new Intent(context, GoodsReceiveActivity.class);
            if (ValidateUtil.isListValid(areas))
                intent.putExtra("areas_json", JSON.toJSONString(areas));
            startActivityForResult(intent, 555);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result triggers a reload; requestCode is not checked.
        if (resultCode == RESULT_OK) {
            refreshData();
        }
    }

    /**
     * The area and type selectors write to the activity's fields as soon as an option is picked.
     * The three text filters are copied only when the popup is confirmed.
     */
    public class FilterPopup extends BottomPopupView {
        private LinearLayout llPopup;
        private EditText etGoodsName, etGoodsCode, etReceiver;
        private TextView tvBigType, tvSmallType, tvArea;

        public FilterPopup() {
            super(GoodsReceiveListActivity.this.context);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Confirming copies the three texts into the activity, closes the popup and reloads
            // from page 1. The edit texts are assigned further down, before this callback can run.
            llPopup = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                goodsName = etGoodsName.getText().toString();
                goodsCode = etGoodsCode.getText().toString();
                receiveName = etReceiver.getText().toString();
                dismiss();
                refreshData();
            });
            tvArea = JUtil.getTextView(context, llPopup, "校区", areaBean == null ? "" : areaBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(areas)) UiUtils.showInfo(context, "查无数据");
                else {
                    String[] list = DataHandleUtil.list2StringArray(areas);
                    // The current label is matched against the option names to preselect the shown
                    // choice.
                    int position = SelectorUtil.getCheckedPosition(tvArea.getText().toString(), list);
                    SelectorUtil.showSingleSelector(context, "请选择", list, null, position, true,
                            (position1, option) -> {
                                tvArea.setText(option);
                                areaBean = areas.get(position1);
                            });
                }
            });
            tvBigType = JUtil.getTextView(context, llPopup, "大类", bigTypeBean == null ? "" : bigTypeBean.getType_name(), false, () -> {
                if (!ValidateUtil.isListValid(bigTypes)) UiUtils.showInfo(context, "查无数据");
                else {
                    String[] list = DataHandleUtil.list2StringArray(bigTypes);
                    int position = SelectorUtil.getCheckedPosition(tvBigType.getText().toString(), list);
                    SelectorUtil.showSingleSelector(context, "请选择", list, null, position, true,
                            (position1, option) -> {
                                tvBigType.setText(option);
                                // Picking a big type rebuilds the sub-type list and resets the
                                // sub-type to "全部", including its label, so a sub-type from a
                                // different big type is not kept.
                                bigTypeBean = bigTypes.get(position1);
                                smallTypes = getSmallTypeList();
                                smallTypeBean = smallTypes.get(0);
                                tvSmallType.setText(smallTypeBean.getName());
                            });
                }
            });
            tvSmallType = JUtil.getTextView(context, llPopup, "子类", smallTypeBean == null ? "" : smallTypeBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(smallTypes)) UiUtils.showInfo(context, "查无数据");
                else {
                    String[] list = DataHandleUtil.list2StringArray(smallTypes);
                    int position = SelectorUtil.getCheckedPosition(tvSmallType.getText().toString(), list);
                    SelectorUtil.showSingleSelector(context, "请选择", list, null, position, true,
                            (position1, option) -> {
                                tvSmallType.setText(option);
                                smallTypeBean = smallTypes.get(position1);
                            });
                }
            });
            // Each field is prefilled with the last confirmed value, so reopening the popup shows
            // the active filters.
            etGoodsName = JUtil.getEditText(context, llPopup, "物品名称", goodsName, false);
            etGoodsCode = JUtil.getEditText(context, llPopup, "条形码", goodsCode, false);
            etReceiver = JUtil.getEditText(context, llPopup, "领用者", receiveName, false);
        }
    }
}
