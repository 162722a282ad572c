/*
 * Shows a paged, filterable table of asset inventory-check results and lets the user record a gain
 * or a loss on a row. Filter options are loaded first and their first entries become the defaults;
 * only then is page one queried. The table's load-more callback fetches later pages into the same
 * accumulated list. Each request sets the inherited observable and cb fields, usually after
 * putting a body into Req, then calls startRequest, so each call replaces the previous handler.
 * The filter, gain and loss popups are inner classes that read and write the activity's fields
 * directly, and a successful gain or loss submission reloads the table from page one.
 */
package com.zd.www.edu_app.activity.asset;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.AssetAlterationLog;
import com.zd.www.edu_app.bean.AssetBigType;
import com.zd.www.edu_app.bean.AssetInventoryAlteration;
import com.zd.www.edu_app.bean.AssetInventoryQueryItem;
import com.zd.www.edu_app.bean.AssetSmallType;
import com.zd.www.edu_app.bean.IdNameBean;
import com.zd.www.edu_app.bean.TextValue1;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.JUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.SelectPlacePopup;
import com.zd.www.edu_app.view.custom_popup.ViewAlternationLogPopup;

import java.util.ArrayList;
import java.util.List;

public class AssetInventoryQueryActivity extends BaseActivity {

    /**
     * Page number sent with the next list request; starts at 1, is reset to 1 by refreshData and
     * goes up by one after each non-empty page.
     */
    int currentPage = 1;
    private LockTableView tableView;
    private LinearLayout llTableContainer;

    /**
     * Current filter selections; getData sends their id or value, or null for any still unset. The
     * text filters below are copied in from FilterPopup only when it is confirmed.
     */
    private IdNameBean publishBean;
    private AssetBigType bigTypeBean;
    private AssetSmallType smallTypeBean;
    private TextValue1 statusBean;
    private String manageName, assetName, assetNo, startDate, endDate;

    /**
     * Option lists from getOptionData; the status and big-type lists get an extra first entry
     * whose value or id is null, used as the all choice.
     */
    private List<IdNameBean> publishList;
    private List<TextValue1> statusList;
    private List<AssetBigType> bigTypeList;
    /**
     * allSmallTypeList holds every subtype from the server; smallTypeList is the subset for the
     * chosen big type, rebuilt by getSmallTypeList.
     */
    private List<AssetSmallType> smallTypeList, allSmallTypeList;
    /**
     * Rows of every page loaded so far, in table order; the row click handler looks items up here
     * by table position.
     */
    private List<AssetInventoryQueryItem> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_asset_inventory_query);
        setTitle("资产盘点查询");
        // Views are set up before initData so the status layout and table container exist when the
        // first query's result arrives.
        initView();
        initData();
    }

    private void initData() {
        getOptionData();
    }

    /**
     * Loads the filter options, picks defaults and only then runs the first list query, so getData
     * never runs before the defaults exist.
     */
    private void getOptionData() {
        observable = RetrofitManager.builder().getService().getQueryParams4AssetCheck(Req);
        cb = rsp -> {
            publishList = JSONUtils.getList(rsp.getData(), "publishList", IdNameBean.class);
            if (ValidateUtil.isListValid(publishList)) {
                publishBean = publishList.get(0);
            }
            statusList = JSONUtils.getList(rsp.getData(), "statusList", TextValue1.class);
            if (ValidateUtil.isListValid(statusList)) {
                // Choosing this inserted first entry makes getData send a null status.
                statusList.add(0, new TextValue1("全部", null));
                statusBean = statusList.get(0);
            }
            allSmallTypeList = JSONUtils.getList(rsp.getData(), "typeList", AssetSmallType.class);
            bigTypeList = JSONUtils.getList(rsp.getData(), "assetTypeList", AssetBigType.class);
            if (ValidateUtil.isListValid(bigTypeList)) {
                bigTypeList.add(0, new AssetBigType("全部", null));
                bigTypeBean = bigTypeList.get(0);
                // getSmallTypeList always puts the all entry first, so get(0) works even when no
                // subtype matches.
                smallTypeList = getSmallTypeList();
                smallTypeBean = smallTypeList.get(0);
            }
            // If bigTypeList is empty, bigTypeBean and smallTypeBean stay null and the query sends
            // null type ids.
            getData();
        };
        startRequest(true);
    }

    /**
     * Builds the subtype choices for bigTypeBean: a leading all entry, then each subtype whose
     * asset_type_id equals the big type's id. For example, with big type id 3 and subtypes tied to
     * ids 3, 5 and 3, the result has three entries: all plus the two tied to 3. When the all big
     * type, with its null id, is chosen, only the all entry comes back.
     */
    private List<AssetSmallType> getSmallTypeList() {
        List<AssetSmallType> list = new ArrayList<>();
        list.add(new AssetSmallType("全部", null));
        if (ValidateUtil.isListValid(allSmallTypeList) && ValidateUtil.isListValid(bigTypeList) && bigTypeBean != null) {
            Integer pid = bigTypeBean.getId();
            for (int i = 0; i < allSmallTypeList.size(); i++) {
                AssetSmallType smallType = allSmallTypeList.get(i);
                Integer id = smallType.getAsset_type_id();
                if (pid != null && id != null && pid.equals(id)) {
                    list.add(smallType);
                }
            }
        }
        return list;
    }

    /**
     * Restarts paging: clears the old table's no-more flag and queries page 1, whose result clears
     * the row list and rebuilds the table.
     */
    private void refreshData() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getData();
    }

    /**
     * Queries one page of 50 rows with the current filters. Example: page 1 returns 50 rows and
     * currentPage becomes 2; load-more then returns 20, the table shows 70 rows and currentPage
     * becomes 3; an empty page 3 only sets the no-more flag.
     */
    private void getData() {
        JSONObject object = new JSONObject();
        object.put("pageNumber", currentPage);
        object.put("pageSize", 50);
        object.put("publishId", publishBean == null ? null : publishBean.getId());
        object.put("assetBigTypeId", bigTypeBean == null ? null : bigTypeBean.getId());
        object.put("assetSmallTypeId", smallTypeBean == null ? null : smallTypeBean.getId());
        object.put("status", statusBean == null ? null : statusBean.getValue());
        object.put("assetName", assetName);
        object.put("assetNo", assetNo);
        object.put("manageName", manageName);
        object.put("startDate", startDate);
        object.put("endDate", endDate);
        Req.setData(object);
        observable = RetrofitManager.builder().getService().queryList4AssetCheck(Req);
        cb = data -> {
            List<AssetInventoryQueryItem> list = JSONUtils.toList4Rows(data, AssetInventoryQueryItem.class);
            if (ValidateUtil.isListValid(list)) {
                // A page-1 result replaces earlier rows, as after a filter change or a submission.
                if (currentPage == 1) {
                    this.list.clear();
                }
                this.list.addAll(list);
                // Table data is built from the whole accumulated list, not just this page.
                ArrayList listData = TableUtils.generateAssetCheckQueryTableData(this.list);
                if (currentPage == 1) {
                    // this::getData is the load-more callback, so reaching the end requests
                    // currentPage, which has already been advanced below.
                    tableView = TableUtils.initTableViewWithClickAndLoadMoreNew(context, llTableContainer, listData, position -> {
                        AssetInventoryQueryItem i = this.list.get(position);
                        double surplus_number = i.getSurplus_number();
                        // The two flags differ only in done_alteration, so at most one action is
                        // offered: a row with a non-zero surplus and a true status gets the change
                        // action if not yet altered, or the log action if it has been. Any other
                        // row does nothing on click.
                        boolean canDoAlteration = (surplus_number != 0 && Boolean.TRUE.equals(i.isStatus()) && !Boolean.TRUE.equals(i.isDone_alteration()));
                        boolean canLook = (surplus_number != 0 && Boolean.TRUE.equals(i.isStatus()) && Boolean.TRUE.equals(i.isDone_alteration()));
                        List<String> showList = new ArrayList<>();
                        if (canDoAlteration) {
                            showList.add("盘点变更");
                        }
                        if (canLook) {
                            showList.add("查看变更操作日志");
                        }
                        if (showList.size() == 0) return;
                        String[] show = DataHandleUtil.list2StringArray(showList);
                        SelectorUtil.showSingleSelector(context, "请选择操作", show, null, -1, false, (p, value) -> {
                            switch (value) {
                                case "盘点变更":
                                    // a negative surplus is a loss, otherwise a gain
                                    if (surplus_number < 0) {
                                        UiUtils.showCustomPopup(context, new PanKuiPopup(i));
                                    } else {
                                        UiUtils.showCustomPopup(context, new PanYingPopup(i));
                                    }
                                    break;
                                case "查看变更操作日志":
                                    getAlterationLog(i);
                                    break;
                            }
                        });
                    }, this::getData);
                } else {
                    // Later pages end the load-more state and replace the table data with all rows
                    // so far.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(listData);
                }
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page tells the table
                // nothing more can load.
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
     * Fetches the alteration log of one inventory row and shows it in a popup, or a notice when
     * the log is empty.
     */
    private void getAlterationLog(AssetInventoryQueryItem i) {
        JSONObject object = new JSONObject();
        object.put("inventoryId", i.getId());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getInventoryAlterationLog(Req);
        cb = data -> {
            List<AssetAlterationLog> list = JSONUtils.getList(data.getData(), "alterationLogList", AssetAlterationLog.class);
            if (ValidateUtil.isListValid(list)) {
                UiUtils.showCustomPopup(context, new ViewAlternationLogPopup(context, list));
            } else {
                UiUtils.showKnowPopup(context, "查无操作日志");
            }
        };
        startRequest(true);
    }

    /**
     * Bottom-sheet form for recording an inventory gain: it shows the item and its surplus,
     * collects a new department, user, place and total price, and submits them as an alteration.
     */
    public class PanYingPopup extends BottomPopupView {

        private AssetInventoryQueryItem data;

        public PanYingPopup(AssetInventoryQueryItem data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            // Caps the sheet at 85% of the window height; a 2000-pixel window gives 1700.
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        private LinearLayout llPopupContainer;
        private TextView tvDept;
        private EditText etPlace;
        private EditText etPrice;

        @Override
        protected void onCreate() {
            super.onCreate();
            // Only the total price is checked before confirming; department, user and place may be
            // left empty and are then sent as empty text or null tags.
            llPopupContainer = JUtil.setBaseViews(this, "资产物资盘盈(增加库存)", "提交",
                    () -> {
                        if (TextUtils.isEmpty(etPrice.getText())) {
                            UiUtils.showKnowPopup(getOuter().context, "增加总价不能为空");
                            return;
                        }
                        UiUtils.showConfirmPopup(getOuter().context, "确定提交变更？", PanYingPopup.this::addAlterationForInventory);
                    });
            //资产物资名称
            JUtil.getSimpleTextView(context, llPopupContainer, "资产物资名称", data.getAsset_name());
            //盘盈数量
            JUtil.getSimpleTextView(context, llPopupContainer, "盘盈数量", data.getSurplus_number() + "");
            //新使用部门
            tvDept = JUtil.getTextView(context, llPopupContainer, "新使用部门", "", false, "dept_single");
            //新使用人
            tvUser = JUtil.getTextView(context, llPopupContainer, "新使用人", "", false, "teacher_single");
            //存放新地点
            etPlace = JUtil.getEditTextWithButton(context, llPopupContainer, "存放新地点", "", false, false, view -> UiUtils.showCustomPopup(getOuter().context, new SelectPlacePopup(getOuter().context, bean -> {
                // The picked place fills the text, and its id and type are kept as tags that
                // become storagePlaceId and storagePlaceType.
                etPlace.setText(bean.getName());
                etPlace.setTag(R.id.tag_id, bean.getId());
                etPlace.setTag(R.id.tag_group_id, bean.getType());
            })));
            //增加总价
            etPrice = JUtil.getEditText(context, llPopupContainer, "增加总价", "", true, true, false);
        }

        /**
         * Sends the gain with ids and names read back from the views' tags and text; the user
         * fields come from the activity-level tvUser, filled in onActivityResult.
         */
        private void addAlterationForInventory() {
            JSONObject object = new JSONObject();
            object.put("id", data.getId());
            // The department id is whatever the department view holds as its tag, or null if none
            // has been set.
            object.put("deptId", tvDept.getTag());
            object.put("deptName", tvDept.getText().toString());
            object.put("teacherIdList", tvUser.getTag());
            object.put("teacherNameList", tvUser.getText().toString());
            object.put("storagePlaceType", etPlace.getTag(R.id.tag_group_id));
            object.put("storagePlaceId", etPlace.getTag(R.id.tag_id));
            object.put("storagePlace", etPlace.getText().toString());
            object.put("totalPrices", etPrice.getText().toString());
            Req.setData(object);
            observable = RetrofitManager.builder().getService().addAlterationForInventory(Req);
            // Inside this handler data is the response, not the item field. On success the sheet
            // closes and the table reloads from page 1 so the row's new state shows.
            cb = data -> {
                UiUtils.showSuccess(getOuter().context, "操作成功");
                dismiss();
                getOuter().refreshData();
            };
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_only_for_tableview;
        }

        /**
         * Lets the popup reach the activity's context and refreshData by name.
         */
        private AssetInventoryQueryActivity getOuter() {
            return AssetInventoryQueryActivity.this;
        }
    }

    /**
     * Bottom-sheet form for recording a loss: it lists the item's existing alteration rows, each
     * with an editable loss number, and submits the numbers entered.
     */
    public class PanKuiPopup extends BottomPopupView {

        /**
         * Loss count to settle, the negated surplus; a surplus of -3 gives 3.0.
         */
        private double surplusNumber;
        private AssetInventoryQueryItem data;

        public PanKuiPopup(AssetInventoryQueryItem data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getMaxHeight() {
            return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
        }

        private LinearLayout llPopupContainer;

        /**
         * Context.getColor needs API 23, which this annotation declares.
         */
        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        protected void onCreate() {
            super.onCreate();
            surplusNumber = data.getSurplus_number() * -1;
            String info = "待盘亏(报失)数量：" + surplusNumber;
            TextView tvInfo = findViewById(R.id.tv_info);
            tvInfo.setTextColor(getColor(R.color.red));
            // On submit every row is checked: blank entries are skipped, an entry above that row's
            // alteration_number stops with a message naming the row, and the total of entries may
            // not exceed surplusNumber. For example, with surplusNumber 3 and rows allowing 2 and
            // 5, entering 2 and 2 passes each row but totals 4 and is rejected.
            llPopupContainer = JUtil.setBaseViews(this, "【" + data.getAsset_name() + "】盘亏(报失)", info, "提交",
                    () -> {
                        if (llPopupContainer.getChildCount() > 0) {
                            double sum = 0;
                            for (int i = 0; i < llPopupContainer.getChildCount(); i++) {
                                View v = llPopupContainer.getChildAt(i);
                                // Each row carries its alteration record as a tag, attached in
                                // findAlteration.
                                AssetInventoryAlteration a = (AssetInventoryAlteration) v.getTag(R.id.tag_data);
                                EditText et = v.findViewById(R.id.et);
                                if (!TextUtils.isEmpty(et.getText())) {
                                    double num = Double.parseDouble(et.getText().toString());
                                    if (num > a.getAlteration_number()) {
                                        UiUtils.showKnowPopup(getOuter().context, "您所填写的【第" + (i + 1) + "条】记录的盘亏(报失)数不能大于其可盘亏(报失)数，请检查并修改。");
                                        return;
                                    }
                                    sum += num;
                                }
                            }
                            if (sum > surplusNumber) {
                                UiUtils.showKnowPopup(getOuter().context, "所填写盘亏(报失)总数(" + sum + ")不能多于需盘亏(报失)数量(" + surplusNumber + ")，请检查并修改。");
                            } else {
                                UiUtils.showConfirmPopup(getOuter().context, "确定盘亏(报失)变更？", PanKuiPopup.this::checkInventorySurplus);
                            }
                        } else {
                            UiUtils.showInfo(getOuter().context, "暂无可操作的数据");
                        }
                    });
            // Rows are loaded after setBaseViews, because the response handler adds them to
            // llPopupContainer.
            findAlteration();
        }

        /**
         * Submits the loss entries for this inventory item; on success the sheet closes and the
         * table reloads from page 1.
         */
        private void checkInventorySurplus() {
            JSONObject object = new JSONObject();
            object.put("inventoryId", data.getId());
            object.put("checkAlterationList", getCheckAlterationList());
            Req.setData(object);
            observable = RetrofitManager.builder().getService().checkInventorySurplus(Req);
            cb = data -> {
                UiUtils.showSuccess(getOuter().context, "操作成功");
                dismiss();
                getOuter().refreshData();
            };
            startRequest(true);
        }

        /**
         * Builds one id/num pair per row with a non-empty entry; num is sent as the typed text,
         * and rows left blank are not sent.
         */
        private JSONArray getCheckAlterationList() {
            JSONArray array = new JSONArray();
            for (int i = 0; i < llPopupContainer.getChildCount(); i++) {
                View v = llPopupContainer.getChildAt(i);
                AssetInventoryAlteration a = (AssetInventoryAlteration) v.getTag(R.id.tag_data);
                EditText et = v.findViewById(R.id.et);
                String lossNum = et.getText().toString();
                if (ValidateUtil.isStringValid(lossNum)) {
                    JSONObject object = new JSONObject();
                    object.put("id", a.getId());
                    object.put("num", lossNum);
                    array.add(object);
                }
            }
            return array;
        }

        /**
         * Fetches the item's alteration rows and inflates one view per row showing its counts,
         * user, place and a loss field prefilled with its scrappingNum.
         */
        private void findAlteration() {
            JSONObject object = new JSONObject();
            object.put("id", data.getId());
            Req.setData(object);
            observable = RetrofitManager.builder().getService().findAlterationByInventory(Req);
            cb = data -> {
                List<AssetInventoryAlteration> list = JSONUtils.getList(data.getData(), "assetAlterations", AssetInventoryAlteration.class);
                if (ValidateUtil.isListValid(list)) {
                    for (int i = 0; i < list.size(); i++) {
                        AssetInventoryAlteration a = list.get(i);
                        View v = getOuter().getLayoutInflater().inflate(R.layout.item_asset_inventory_alternation, null, false);
                        v.setTag(R.id.tag_data, a);
                        TextView tvNum = v.findViewById(R.id.tv_num);
                        tvNum.setText(getOuter().getNumberString(a.getAlteration_number()));
                        TextView tvLendNum = v.findViewById(R.id.tv_lend_num);
                        tvLendNum.setText(getOuter().getNumberString(a.getLend_number()));
                        TextView tvUserInfo = v.findViewById(R.id.tv_user_info);
                        // User text is name(department) when both exist, else whichever one
                        // exists, else empty.
                        String userInfo = "";
                        String name = a.getUse_user_name_list();
                        String deptName = a.getUse_dept_name();
                        if (ValidateUtil.isStringValid(name) && ValidateUtil.isStringValid(deptName)) {
                            userInfo = name + "(" + deptName + ")";
                        } else if (ValidateUtil.isStringValid(name)) {
                            userInfo = name;
                        } else if (ValidateUtil.isStringValid(deptName)) {
                            userInfo = deptName;
                        }
                        tvUserInfo.setText(userInfo);
                        TextView tvStoragePlace = v.findViewById(R.id.tv_storage_place);
                        tvStoragePlace.setText(a.getStorage_place());
                        EditText et = v.findViewById(R.id.et);
                        et.setText(getOuter().getNumberString(a.getScrappingNum()));
                        llPopupContainer.addView(v);
                    }
                } else {
                    // With no rows, an empty-state view is placed in the container.
                    UiUtils.setViewGroupEmpty(getOuter().context, llPopupContainer, "暂无数据");
                }
            };
            startRequest(true);
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_with_fixed_height;
        }

        private AssetInventoryQueryActivity getOuter() {
            return AssetInventoryQueryActivity.this;
        }

    }

    /**
     * Turns a nullable number into text: null gives empty text, 2.0 gives "2.0".
     */
    private String getNumberString(Double value) {
        return value == null ? "" : value + "";
    }

    /**
     * The status layout is bound to the table container so the empty layout can show there; the
     * filter button goes to onClick.
     */
    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
        findViewById(R.id.btn_filter).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                UiUtils.showCustomPopup(context, new FilterPopup());
                break;
        }
    }

    /**
     * Form views are activity fields so the popups' lambdas and onActivityResult can reach them;
     * each new FilterPopup reassigns its views, and tvUser is shared with the gain form.
     */
    private TextView tvUser;
    private TextView tvPublish, tvBigType, tvSmallType, tvStatus, tvStartDate, tvEndDate;
    private EditText etManager, etAssetName, etAssetNo;

    /**
     * Filter sheet prefilled from the current selections. Selector picks write the bean fields at
     * once, while typed text and dates are copied into the activity only on confirm, which then
     * reloads page 1.
     */
    public class FilterPopup extends BottomPopupView {

        private LinearLayout llContent;

        public FilterPopup() {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            llContent = JUtil.setBaseViews(this, "请检索", "确定",
                    () -> {
                        getOuter().manageName = etManager.getText().toString();
                        getOuter().assetName = etAssetName.getText().toString();
                        getOuter().assetNo = etAssetNo.getText().toString();
                        getOuter().startDate = tvStartDate.getText().toString();
                        getOuter().endDate = tvEndDate.getText().toString();
                        dismiss();
                        getOuter().refreshData();
                    });
            //盘点项目
            tvPublish = JUtil.getTextView(context, llContent, "盘点项目", publishBean == null ? "" : publishBean.getName(), false,
                    () -> {
                        if (ValidateUtil.isListValid(getOuter().publishList)) {
                            String[] show = DataHandleUtil.list2StringArray(getOuter().publishList);
                            // Preselects the entry whose text matches what the field now shows.
                            int index = SelectorUtil.getCheckedPosition(tvPublish.getText().toString(), show);
                            SelectorUtil.showSingleSelector(getOuter().context, "请选择", show, null, index, true, (position, value) -> {
                                tvPublish.setText(value);
                                publishBean = publishList.get(position);
                            });
                        } else {
                            UiUtils.showInfo(getOuter().context, "查无数据");
                        }
                    });
            //资产物资大类
            tvBigType = JUtil.getTextView(context, llContent, "资产物资大类", bigTypeBean == null ? "" : bigTypeBean.getType_name(), false,
                    () -> {
                        if (ValidateUtil.isListValid(getOuter().bigTypeList)) {
                            String[] show = DataHandleUtil.list2StringArray(getOuter().bigTypeList);
                            int index = SelectorUtil.getCheckedPosition(tvBigType.getText().toString(), show);
                            SelectorUtil.showSingleSelector(getOuter().context, "请选择", show, null, index, true, (position, value) -> {
                                tvBigType.setText(value);
                                bigTypeBean = bigTypeList.get(position);
                                // Changing the big type rebuilds the subtype list and resets the
                                // subtype to its all entry, so a subtype of the old big type is
                                // not sent with the new one.
                                smallTypeList = getSmallTypeList();
                                smallTypeBean = smallTypeList.get(0);
                                tvSmallType.setText(smallTypeBean.getName());
                            });
                        } else {
                            UiUtils.showInfo(getOuter().context, "查无数据");
                        }
                    });
            //子类
            tvSmallType = JUtil.getTextView(context, llContent, "子类", smallTypeBean == null ? "" : smallTypeBean.getName(), false,
                    () -> {
                        if (ValidateUtil.isListValid(getOuter().smallTypeList)) {
                            String[] show = DataHandleUtil.list2StringArray(getOuter().smallTypeList);
                            int index = SelectorUtil.getCheckedPosition(tvSmallType.getText().toString(), show);
                            SelectorUtil.showSingleSelector(getOuter().context, "请选择", show, null, index, true, (position, value) -> {
                                tvSmallType.setText(value);
                                smallTypeBean = smallTypeList.get(position);
                            });
                        } else {
                            UiUtils.showInfo(getOuter().context, "查无数据");
                        }
                    });
            //盘点状态
            tvStatus = JUtil.getTextView(context, llContent, "盘点状态", statusBean == null ? "" : statusBean.getText(), false,
                    () -> {
                        if (ValidateUtil.isListValid(getOuter().statusList)) {
                            String[] show = DataHandleUtil.list2StringArray(getOuter().statusList);
                            int index = SelectorUtil.getCheckedPosition(tvStatus.getText().toString(), show);
                            SelectorUtil.showSingleSelector(getOuter().context, "请选择", show, null, index, true, (position, value) -> {
                                tvStatus.setText(value);
                                statusBean = statusList.get(position);
                            });
                        } else {
                            UiUtils.showInfo(getOuter().context, "查无数据");
                        }
                    });
            //管理人
            etManager = JUtil.getEditText(context, llContent, "管理人", manageName, false);
            //名称
            etAssetName = JUtil.getEditText(context, llContent, "名称", assetName, false);
            //编号
            etAssetNo = JUtil.getEditText(context, llContent, "编号", assetNo, false);
            //购置开始日期
            tvStartDate = JUtil.getTextView(context, llContent, "购置开始日期", startDate, false, "date");
            //购置结束日期
            tvEndDate = JUtil.getTextView(context, llContent, "购置结束日期", endDate, false, "date");
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_common_need_set_max_height;
        }

        private AssetInventoryQueryActivity getOuter() {
            return AssetInventoryQueryActivity.this;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned id and name go into the activity's tvUser, which
        // addAlterationForInventory later sends as teacherIdList and teacherNameList.
        if (resultCode == RESULT_OK && requestCode == 14) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tvUser.setText(name);
            tvUser.setTag(id);
        }
    }
}
