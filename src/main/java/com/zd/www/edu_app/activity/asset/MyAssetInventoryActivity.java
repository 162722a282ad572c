/*
 * Lists the current user's asset inventory records in a paged table and lets a manager record
 * counts for them. Startup first fetches the inventory publish projects with their big and small
 * asset types. It selects the first project and the 全部 type entries, then loads page one. The
 * radio group switches between a used-by-me list and a managed-by-me list, which also carries a
 * completion flag. Filter picks, the current page and the accumulated rows live in activity fields
 * shared with the two bottom popups, and every request stages its call and handler in the
 * inherited observable and cb fields before startRequest.
 */
package com.zd.www.edu_app.activity.asset;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetInventoryPublishListItem;
import com.zd.www.edu_app.bean.AssetSmallType;
import com.zd.www.edu_app.bean.MyAssetInventory;
import com.zd.www.edu_app.callback.SimpleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.PermissionUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.StringUtils;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAssetInventoryActivity extends BaseActivity {

    private LinearLayout llRadio;
    private RadioGroup rg;
    private LinearLayout llInfo;//信息
    private TextView tvPeriod;//可盘点时间段
    private TextView tvStatusInfo;//已完成盘点、未完成盘点

    private Button btn;
    private LinearLayout llTableContainer;
    private LockTableView tableView;

    /**
     * Filled by getOptionData. Each publish item carries its own big type list, and bigTypes is
     * taken from the selected one.
     */
    private List<AssetInventoryPublishListItem> publishes;//资产盘点发布列表
    private AssetInventoryPublishListItem publishBean;
    private List<AssetBigType> bigTypes;
    private AssetBigType bigTypeBean;
    private List<AssetSmallType> smallTypes;
    private AssetSmallType smallTypeBean;
    /**
     * Stays null for 全部; otherwise the filter maps 未盘结 to 0 and 已盘结 to 1.
     */
    private Integer inventoryStatus;//盘点状态，我管理的才需要这个
    /**
     * Next page to request. getData advances it only after a non-empty page, so an empty load
     * leaves it unchanged.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far across pages. Table click positions index into this list, so it must
     * keep the same order as the generated table data.
     */
    private List<MyAssetInventory> list = new ArrayList<>();

    /**
     * Index into inventoryStatusOptions, kept here so a reopened filter popup shows the last
     * choice.
     */
    private int inventoryStatusPosition = 0;
    String[] inventoryStatusOptions = new String[]{"全部", "未盘结", "已盘结"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_asset_inventory);
        setTitle("我的资产盘点");
        // Permission 749 gates the more icon, and onClick checks it again before opening the menu.
        if (PermissionUtil.isAuthorized(749)) {
            setRightIcon(R.mipmap.ic_more);
        }
        initView();
        initData();
    }

    private void initData() {
        getOptionData();
    }

    //获取盘点发布项目、资产大类、资产小类
    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getParams4MyAssetCheck(Req);
        cb = rsp -> {

            publishes = JSONUtils.getList(rsp.getData(), "inventoryPublishList", AssetInventoryPublishListItem.class);
            if (ValidateUtil.isListValid(publishes)) {
                // The first project is the default. updateInfo(null) shows its period and clears
                // any status text.
                publishBean = publishes.get(0);
                updateInfo(null);
                bigTypes = publishBean.getAssetTypeList();
                if (ValidateUtil.isListValid(bigTypes)) {
                    // A 全部 entry with a null id is put at the head of the project's own list, so
                    // index 0 sends a null assetBigTypeId. If the list is null or empty,
                    // bigTypeBean and smallTypeBean stay null and getData sends null ids.
                    bigTypes.add(0, new AssetBigType("全部", null));
                    bigTypeBean = bigTypes.get(0);
                    smallTypes = getSmallTypeList();
                    smallTypeBean = smallTypes.get(0);
                }
                getData();
            } else {
                // With no projects, the radio switch and filter button are hidden and the empty
                // layout is shown. No list request is made.
                UiUtils.showKnowPopup(context, "暂无可盘点项目");
                llRadio.setVisibility(View.GONE);
                btn.setVisibility(View.GONE);
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);

    }

    /**
     * Always returns 全部 (null id) first, followed by the current big type's material types, so
     * callers can take get(0) even when bigTypeBean is null.
     */
    private List<AssetSmallType> getSmallTypeList() {
        List<AssetSmallType> list = new ArrayList<>();
        list.add(new AssetSmallType("全部", null));
        if (bigTypeBean != null && bigTypeBean.getMaterialTypeList() != null) {
            list.addAll(bigTypeBean.getMaterialTypeList());
        }
        return list;
    }

    private void initView() {

        llRadio = findViewById(R.id.ll_radio);
        rg = findViewById(R.id.rg);
        // Switching mode shows the info bar only for managed-by-me, clears the old status text and
        // reloads from page one. The filters carry over.
        rg.setOnCheckedChangeListener((group, checkedId) -> {
            llInfo.setVisibility(group.getCheckedRadioButtonId() == R.id.rb_me_manage ? View.VISIBLE : View.GONE);
            updateInfo(null);
            refreshData();
        });
        llInfo = findViewById(R.id.ll_info);
        tvPeriod = findViewById(R.id.tv_period);
        tvStatusInfo = findViewById(R.id.tv_status);

        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    /**
     * Read when the request is built and again in its response handler. Both the endpoint and how
     * the response is parsed follow the radio checked at that moment.
     */
    private boolean isMeManage() {
        return rg.getCheckedRadioButtonId() == R.id.rb_me_manage;
    }

    /**
     * Builds a 50-row page request from the current filter fields. A null bean sends a null id.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("pageNumber", currentPage);
        object.put("pageSize", 50);
        object.put("publishId", publishBean == null ? null : publishBean.getId());
        object.put("assetBigTypeId", bigTypeBean == null ? null : bigTypeBean.getId());
        object.put("assetSmallTypeId", smallTypeBean == null ? null : smallTypeBean.getId());
        if (isMeManage()) object.put("inventoryStatus", inventoryStatus);
        Req.setData(object);

        observable = isMeManage() ? RetrofitManager.builder().getService().findMyManageList(Req) : RetrofitManager.builder().getService().findMyUseList(Req);
        cb = rsp -> {
            if (isMeManage()) {//我管理盘点状态：true-盘点完成 false-未完成
                // Only the managed response is read for doneInventory, which drives the green or
                // red status text.
                boolean doneInventory = (boolean) JSONUtils.getValue(rsp.getData(), "doneInventory");
                updateInfo(doneInventory);
            }
            List<MyAssetInventory> dataList = JSONUtils.toList4Rows(rsp, MyAssetInventory.class);
            if (ValidateUtil.isListValid(dataList)) {
                // Page one replaces the accumulated rows and builds a new table with click and
                // load-more hooks. Later pages append and regenerate the table data from the whole
                // list. For example, two pages of 50 leave list with 100 rows and currentPage at
                // 3.
                if (currentPage == 1) list.clear();
                list.addAll(dataList);
                ArrayList<ArrayList<String>> tableData = TableUtils.generateMyAssetCheckTableData(list);
                if (currentPage == 1) {
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreForLongText(context, llTableContainer, tableData, col -> {
                        // The callback's index is used as a position in list. Only managed records
                        // that allow inventory open the operation menu.
                        MyAssetInventory data = list.get(col);
                        if (isMeManage() && data.isCanInventory()) selectOperation(data);
                    }, () -> {
                        // Load-more simply requests currentPage, which the previous successful
                        // page already advanced.
                        getData();
                    });
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData);
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page marks the table
                // as having no more data.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    /**
     * Resets paging and clears the no-more flag, so load-more works again after an earlier end of
     * list.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) tableView.getTableScrollView().setNoMore(false);
        getData();
    }

    private void selectOperation(MyAssetInventory data) {
        List<String> items = new ArrayList<>();
        // A closed record (status true) can only be recounted; an open one can be counted or
        // marked normal.
        if (data.isStatus()) {
            items.add("重新盘点");
        } else {
            items.add("盘点");
            items.add("正常");
        }
        String[] strings = DataHandleUtil.list2StringArray(items);
        SelectorUtil.showSingleSelector(context, "请选择操作", strings, null, -1, false, (position, value) -> {
            switch (value) {
                case "盘点":
                case "重新盘点":
                    // Both 盘点 and 重新盘点 open the same count form, prefilled from the record.
                    UiUtils.showCustomPopup(context, new CheckPopup(data));
                    break;
                case "正常":
                    UiUtils.showConfirmPopup(context, "确定盘点无盈亏?", () -> {
                        // 正常 resubmits the current inventory number unchanged with status true,
                        // closing the record with no gain or loss; a record not yet counted sends
                        // its original number.
                        inventory(data.getId(), (data.getInventory_number() == null ? data.getOriginal_number() : data.getInventory_number()) + "", true, null);
                    });
                    break;
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn) {
            UiUtils.showCustomPopup(context, new FilterPopup());
        } else if (v.getId() == R.id.iv_right) {
            if (PermissionUtil.isAuthorized(749)) showMore();
        }
    }

    private void showMore() {
        String[] strings = new String[]{"资产盘点查询", "资产盘点发布"};
        // The menu is anchored under the title bar's right icon.
        new XPopup.Builder(context).atView(ivRight).offsetY(-2).asAttachList(strings, null, (position, text) -> {
            switch (text) {
                case "资产盘点查询":
                    startActivity(new Intent(context, AssetInventoryQueryActivity.class));
                    break;
                case "资产盘点发布":
                    startActivity(new Intent(context, AssetInventoryPublishActivity.class));
                    break;
            }
        }).show();
    }

    /**
     * Null clears the status text, as on startup, mode switch and filter confirm. True shows 已完成盘点
     * in green and false shows 未完成盘点 in red. The period line is rebuilt each time from
     * publishBean's start and end dates with their time part removed, or "-" without a project.
     */
    public void updateInfo(Boolean doneInventory) {
        if (doneInventory != null) {
            tvStatusInfo.setText(doneInventory ? "已完成盘点" : "未完成盘点");
            tvStatusInfo.setTextColor(doneInventory ? 0xFF27AE60 : 0xFFE57373);
        } else {
            tvStatusInfo.setText("");
        }
        String period = String.format("可盘点时间段：%s", publishBean == null ? "-" : StringUtils.removeTimeText(publishBean.getStart_date()) + "至" + StringUtils.removeTimeText(publishBean.getEnd_date()));
        tvPeriod.setText(period);
    }

    /**
     * Submits one record's count as a string, together with whether it is closed. On success the
     * optional callback runs first, then a success message, then a reload from page one. Setting
     * Req data here replaces the list query, which getData rebuilds.
     */
    private void inventory(int id, String inventoryNumber, boolean status, SimpleCallback callback) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("inventory", inventoryNumber);//要盘点的数量
        object.put("status", status);//是否已盘结
        Req.setData(object);
        observable = RetrofitManager.builder().getService().inventory(Req);
        cb = rsp -> {
            if (callback != null) callback.fun();
            UiUtils.showSuccess(context, "操作成功");
            refreshData();
        };
        startRequest(true);
    }

    public class CheckPopup extends BottomPopupView {

        /**
         * The record being counted. Its id, numbers and status fill the form and the submission.
         */
        private MyAssetInventory data;

        public CheckPopup(MyAssetInventory data) {
            super(MyAssetInventoryActivity.this.context);
            this.data = data;
        }

        private LinearLayout llContent;
        private EditText etNum;
        private TextView tvStatus;

        @Override
        protected void onCreate() {
            super.onCreate();
            this.llContent = JUtil.setBaseViews(this, "资产物资盘点", "确定", () -> {
                // checkRequire must pass before the confirm dialog appears. The popup is dismissed
                // from inventory's callback, not when the button is pressed.
                if (JUtil.checkRequire(outer().context, llContent)) {
                    UiUtils.showConfirmPopup(outer().context, "确定盘点？", () -> {
                        // The closed flag comes from comparing the chosen text with 已盘结, so the
                        // selector labels and this literal must match.
                        outer().inventory(data.getId(), etNum.getText().toString(), tvStatus.getText().toString().equals("已盘结"), () -> {
                            dismiss();
                        });
                    });
                }
            });
            JUtil.getSimpleTextView(context, llContent, "原始数量", getNumberValue(data.getOriginal_number()));
            this.etNum = JUtil.getEditText(context, llContent, "盘点数量", getNumberValue(data.getInventory_number()), true, true, false);
            // Tapping the status field opens the two-choice selector with the current text
            // preselected.
            this.tvStatus = JUtil.getTextView(context, llContent, "盘点状态", data.isStatus() ? "已盘结" : "未盘结", true, () -> {
                String[] strings = new String[]{"已盘结", "未盘结"};
                int checkedPosition = SelectorUtil.getCheckedPosition(tvStatus.getText().toString(), strings);
                SelectorUtil.showSingleSelector(outer().context, "请选择", strings, null, checkedPosition, true, (position, value) -> tvStatus.setText(value));
            });
        }

        /**
         * Null becomes an empty field; otherwise Double's string form is used, so 12 shows as
         * "12.0".
         */
        public String getNumberValue(Double number) {
            return number == null ? "" : number + "";
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        /**
         * Reaches the enclosing activity's context, fields and methods from inside the popup.
         */
        private MyAssetInventoryActivity outer() {
            return MyAssetInventoryActivity.this;
        }
    }

    public class FilterPopup extends BottomPopupView {

        private LinearLayout llContent;
        private TextView tvPublish, tvBigType, tvSmallType, tvInventoryStatus;

        public FilterPopup() {
            super(MyAssetInventoryActivity.this.context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            // Picks below write straight into the activity's filter fields as they are made.
            // Confirm only clears the status text, closes the popup and reloads page one.
            this.llContent = JUtil.setBaseViews(this, "请检索", "确定", () -> {
                outer().updateInfo(null);
                dismiss();
                outer().refreshData();
            });
            tvPublish = JUtil.getTextView(context, llContent, "盘点项目", publishBean == null ? "" : publishBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(outer().publishes)) {
                    UiUtils.showInfo(outer().context, "查无数据");
                    return;
                }
                // getCheckedPosition matches the displayed label against the options so the
                // selector opens on the current choice.
                String[] strings = DataHandleUtil.list2StringArray(outer().publishes);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), strings);
                SelectorUtil.showSingleSelector(outer().context, "请选择", strings, null, checkedPosition, true, (position, value) -> {
                    tvPublish.setText(value);
                    // Changing project swaps in that project's big types with 全部 at index 0, or a
                    // list holding just 全部. It resets big and small type to 全部 and refreshes the
                    // small type label.
                    outer().publishBean = publishes.get(position);
                    outer().bigTypes = outer().publishBean.getAssetTypeList();
                    AssetBigType bigTypeBean = new AssetBigType("全部", null);
                    if (outer().bigTypes == null) {
                        outer().bigTypes = new ArrayList<>();
                        outer().bigTypes.add(bigTypeBean);
                    } else {
                        outer().bigTypes.add(0, bigTypeBean);
                    }
                    outer().bigTypeBean = outer().bigTypes.get(0);
                    outer().smallTypes = getSmallTypeList();
                    outer().smallTypeBean = outer().smallTypes.get(0);
                    tvSmallType.setText(outer().smallTypeBean.getName());
                });
            });//盘点项目
            tvBigType = JUtil.getTextView(context, llContent, "资产物资大类", bigTypeBean == null ? "" : bigTypeBean.getType_name(), false, () -> {
                if (!ValidateUtil.isListValid(outer().bigTypes)) {
                    UiUtils.showInfo(outer().context, "查无数据");
                    return;
                }
                String[] strings = DataHandleUtil.list2StringArray(outer().bigTypes);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvBigType.getText().toString(), strings);
                SelectorUtil.showSingleSelector(outer().context, "请选择", strings, null, checkedPosition, true, (position, value) -> {
                    tvBigType.setText(value);
                    // A new big type rebuilds the small types from its material list and resets
                    // the small type to 全部.
                    outer().bigTypeBean = outer().bigTypes.get(position);
                    outer().smallTypes = getSmallTypeList();
                    outer().smallTypeBean = outer().smallTypes.get(0);
                    tvSmallType.setText(outer().smallTypeBean.getName());
                });
            });//资产物资大类
            tvSmallType = JUtil.getTextView(context, llContent, "子类", smallTypeBean == null ? "" : smallTypeBean.getName(), false, () -> {
                if (!ValidateUtil.isListValid(outer().smallTypes)) {
                    UiUtils.showInfo(outer().context, "查无数据");
                    return;
                }
                String[] strings = DataHandleUtil.list2StringArray(outer().smallTypes);
                int checkedPosition = SelectorUtil.getCheckedPosition(tvSmallType.getText().toString(), strings);
                SelectorUtil.showSingleSelector(outer().context, "请选择", strings, null, checkedPosition, true, (position, value) -> {
                    tvSmallType.setText(value);
                    // The picked position indexes smallTypes directly, relying on the selector
                    // showing that list in its own order.
                    outer().smallTypeBean = outer().smallTypes.get(position);
                });
            });//子类
            // The status filter is offered only in managed-by-me mode, matching getData sending
            // inventoryStatus only then.
            if (isMeManage()) {
                tvInventoryStatus = JUtil.getTextView(context, llContent, "状态", inventoryStatusOptions[inventoryStatusPosition], false, () -> {
                    SelectorUtil.showSingleSelector(outer().context, "请选择", inventoryStatusOptions, null, inventoryStatusPosition, true, (position, value) -> {
                        inventoryStatusPosition = position;
                        tvInventoryStatus.setText(value);
                        // Position 0 (全部) clears the filter. 未盘结 at 1 becomes 0 and 已盘结 at 2
                        // becomes 1.
                        inventoryStatus = position == 0 ? null : (position - 1);
                    });
                });
            }
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private MyAssetInventoryActivity outer() {
            return MyAssetInventoryActivity.this;
        }
    }
}
