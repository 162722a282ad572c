/*
 * Lists campus gate-forbid rules in a paged table with a locked header, and lets the user add,
 * edit or delete them through a bottom popup. After the views are built, initData fetches the
 * access-type and person-type enums into static lists and lookup maps, and only then calls
 * getList, because getList labels each row from those maps. getList uses currentPage to fetch a
 * page and appends it to list. refresh resets paging after a search, a filter change, a delete or
 * a save. UpdatePopup edits one record, and the teacher picker's result reaches it through the
 * activity's tvNames field, which onActivityResult fills for request code 14.
 */
package com.zd.www.edu_app.activity.vehicle_access;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.GateForbid;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

//校园出入禁止设置
public class GateForbidListActivity extends BaseActivity {

    /**
     * Filter view for access type. Its tag holds the chosen enum value, or null before any choice
     * and after choosing 全部, and getList sends the tag as accessType.
     */
    private TextView tvAccessType;
    private EditText etSearch;
    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Page number to request next. It starts at 1, goes up only after a page that returned rows,
     * and refresh sets it back to 1.
     */
    private int currentPage = 1;
    /**
     * All rows loaded so far across pages. Table click positions are one higher than indexes here.
     */
    private List<GateForbid> list = new ArrayList<>();
    public static List<ValueTextBean> accessTypeEnums;
    /**
     * Keyed by enum value and built with Collectors.toMap, which throws IllegalStateException if
     * two enums share a value. These static fields stay null until the first /hardware/gateForbid
     * response arrives.
     */
    public static Map<Integer, ValueTextBean> accessTypeMap;
    public static List<ValueTextBean> typeEnums;
    public static Map<Integer, ValueTextBean> typeMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_gate_forbid_list);
        setTitle("校园出入禁止设置");
        setRightIcon(R.mipmap.ic_add_white);

        initView();
        initData();
    }

    private void initView() {
        tvAccessType = findViewById(R.id.tv_type);
        tvAccessType.setOnClickListener(this);

        initSearchView();

        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);
    }

    private void initSearchView() {
        etSearch = findViewById(R.id.et_search);
        etSearch.setHint("请输入名称搜索");
        findViewById(R.id.iv_clear).setOnClickListener(this);
        findViewById(R.id.tv_search).setOnClickListener(this);
    }

    private void initData() {
        // getList reads accessTypeMap and typeMap, so the first list request is only made after
        // both maps are built here.
        NetUtils.request(context, "/hardware/gateForbid", null, data -> {
            accessTypeEnums = NetUtils.getListFromMap(data, "accessTypeEnums", ValueTextBean.class);
            accessTypeMap = accessTypeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, p -> p));
            typeEnums = NetUtils.getListFromMap(data, "typeEnums", ValueTextBean.class);
            typeMap = typeEnums.stream().collect(Collectors.toMap(ValueTextBean::getValue, p -> p));
            getList();
        });
    }

    public void getList() {
        JSONObject params = new JSONObject();
        params.put("pageSize", 20);
        params.put("pageNumber", currentPage);
        params.put("accessType", tvAccessType.getTag());
        params.put("name", etSearch.getText().toString());

        NetUtils.request(context, "/hardware/gateForbid/list", params, data -> {
            List<GateForbid> listInPage = NetUtils.getListInPage(data, GateForbid.class);
            // An empty page on page 1 shows the empty layout. On later pages it ends the load-more
            // spinner and marks no more data.
            if (ValidateUtil.isListValid(listInPage)) {
                // Only the first page clears the list, so refresh replaces the rows while
                // load-more appends to them.
                if (currentPage == 1)
                    list.clear();
                list.addAll(listInPage);

                // Relabels every loaded row, including rows from earlier pages. A code that is
                // missing from a map leaves that row's label unset.
                for (GateForbid gateForbid : list) {
                    ValueTextBean valueTextBean = accessTypeMap.get(gateForbid.getAccessType());
                    if (valueTextBean != null) {
                        String text = valueTextBean.getText();
                        gateForbid.setAccessTypeStr(text);
                    }
                    valueTextBean = typeMap.get(gateForbid.getType());
                    if (valueTextBean != null) {
                        String text = valueTextBean.getText();
                        gateForbid.setTypeStr(text);
                    }
                }

                // The table data is rebuilt from the whole list, not only the new page, because
                // setTableDatas replaces all rows.
                LockTableData tableData = DataHandleUtil.generateGateForbidTableData(list);

                // The first page with rows creates the table. Later pages swap in the data and
                // stop the load-more spinner.
                if (tableView == null)
                    initTableView(tableData);
                else {
                    tableView.setTableDatas(tableData.getList());
                    tableView.getTableScrollView().loadMoreComplete();
                }
                // For example, after pages 1 and 2 both return rows, currentPage is 3, and an
                // empty page 3 leaves it at 3.
                currentPage++;

                statusLayoutManager.showSuccessLayout();
            } else {
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        });
    }

    /**
     * Locks the header row and the first column and fixes the widths of columns 0 to 4.
     * Pull-to-refresh is turned off after show(), and scrolling to the end loads the next page.
     */
    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(this, llTableContainer, tableData.getList());
        tableView.setLockFristRow(true)
                .setLockFristColumn(true)
                .setColumnWidth(0, 75)
                .setColumnWidth(1, 75)
                .setColumnWidth(2, 75)
                .setColumnWidth(3, 150)
                .setColumnWidth(4, 60)
                .setMinColumnWidth(20)
                .setMaxColumnWidth(150)
                .setMaxRowHeight(120)
                .setMinRowHeight(20)
                .setTextViewSize(14)
                .setCellPadding(5)
                .setNullableString("-")
                .setTableContentTextColor(R.color.black2)
                .setOnItemSeletor(R.color.colorPrimaryLight)
                .setOnLoadingListener(new LockTableView.OnLoadingListener() {
                    @Override
                    public void onRefresh(XRecyclerView mTableViewRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Pull-to-refresh is disabled at the end of this method, so this handler
                        // only ends the refresh state.
                        mTableViewRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onLoadMore(XRecyclerView mTableViewRecyclerView, ArrayList<ArrayList<String>> mData) {
                        // Requests page currentPage, which the last successful load already
                        // advanced.
                        getList();
                    }
                })
                .setOnItemClickListenter((view, position) -> {
                    // Click positions count the first table row, so position 1 maps to
                    // list.get(0).
                    selectOperation(list.get(position - 1));
                }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    /**
     * Offers 修改, which opens UpdatePopup prefilled with the record, and 删除, which deletes after a
     * confirmation.
     */
    private void selectOperation(GateForbid gateForbid) {
        List<String> list = new ArrayList<>();
        list.add("修改");
        list.add("删除");
        String[] array = DataHandleUtil.stringList2StringArray(list);

        new XPopup.Builder(context)
                .asCenterList("请选择操作", array, null, (position, text) -> {
                    // Dispatches on the label text, so each case must match a string added to the
                    // list above.
                    switch (text) {
                        case "修改":
                            UiUtils.showCustomPopup(context, new UpdatePopup(gateForbid));

                            break;
                        case "删除":
                            UiUtils.showConfirmPopup(context, "确定删除?", () -> delete(gateForbid.getId()));

                            break;
                    }
                })
                .show();
    }

    /**
     * Deletes by record id, then reloads from page 1 so the removed row disappears.
     */
    private void delete(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        NetUtils.request(context, "/hardware/gateForbid/delete", params, data -> {
            UiUtils.showSuccess(context, "操作成功");
            refresh();
        });
    }

    /**
     * Clears the no-more flag so load-more works again after a search or an edit. tableView is
     * null until the first page with rows arrives.
     */
    private void refresh() {
        currentPage = 1;
        if (tableView != null)
            tableView.getTableScrollView().setNoMore(false);
        getList();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_clear:
                etSearch.setText("");
                refresh();
                break;
            case R.id.tv_search:
                refresh();
                break;
            case R.id.tv_type:
                selectType();
                break;
            // iv_right opens UpdatePopup with null data, which makes the popup create a new
            // record.
            case R.id.iv_right:
                UiUtils.showCustomPopup(context, new UpdatePopup(null));
                break;
        }
    }

    /**
     * Puts 全部 first, so position 0 means no filter and position n maps to accessTypeEnums.get(n -
     * 1); for example, position 2 uses accessTypeEnums.get(1). Returns early with a notice while
     * the enums are still loading.
     */
    private void selectType() {
        if (accessTypeEnums == null) {
            UiUtils.showInfo(context, "数据加载中,请稍后再试");
            return;
        }
        List<String> list = accessTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList());
        list.add(0, "全部");
        String[] array = DataHandleUtil.list2StringArray(list);
        int selectedIndex = SelectorUtil.getCheckedPosition(tvAccessType.getText().toString(), array);

        SelectorUtil.showSingleSelector(context, "请选择出入类型", array, null, selectedIndex, false, (position, text) -> {
            tvAccessType.setTag(position == 0 ? null : accessTypeEnums.get(position - 1).getValue());
            tvAccessType.setText(text);
            refresh();
        });
    }

    /**
     * Names view of the open UpdatePopup, assigned in its onCreate. Its text holds the chosen
     * names and its tag holds their ids, and it is written by the pickers and by onActivityResult.
     */
    private TextView tvNames;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 14 is the teacher picker started in selectNames. Its id and name extras
        // become the tag and text of tvNames.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    String ids = data.getStringExtra("id");
                    String names = data.getStringExtra("name");
                    tvNames.setText(names);
                    tvNames.setTag(ids);
                    break;
            }
        }
    }

    /**
     * Bottom popup for adding or editing one rule. With null data it submits to the save endpoint,
     * and otherwise to the update endpoint with data's id.
     */
    public class UpdatePopup extends BottomPopupView {
        private GateForbid data;
        private TextView tvBeginTime;
        private TextView tvEndTime;
        private TextView tvType;
        private TextView tvAccessType;

        public UpdatePopup(GateForbid data) {
            super(GateForbidListActivity.this.context);
            this.data = data;
        }

        @Override
        protected void onCreate() {
            super.onCreate();

            UpdatePopup popup = this;

            tvBeginTime = findViewById(R.id.tv_begin_time);
            tvEndTime = findViewById(R.id.tv_end_time);

            findViewById(R.id.tv_begin_time).setOnClickListener(v -> {
                // Only the date part is kept, in the form yyyy-MM-dd. The clear icons below blank
                // the field, which check then rejects.
                TimeUtil.selectDateTime((Activity) context, "请选择开始时间", false, true, false, (date, view) -> {
                    String str = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                    popup.tvBeginTime.setText(str);
                });
            });
            findViewById(R.id.iv_clear_begin).setOnClickListener(v -> popup.tvBeginTime.setText(""));

            findViewById(R.id.tv_end_time).setOnClickListener(v -> {
                TimeUtil.selectDateTime((Activity) context, "请选择结束时间", false, true, false, (date, view) -> {
                    String str = TimeUtil.getDateTimeText(date, "yyyy-MM-dd");
                    popup.tvEndTime.setText(str);
                });
            });
            findViewById(R.id.iv_clear_end).setOnClickListener(v -> popup.tvEndTime.setText(""));

            tvType = findViewById(R.id.tv_type);
            tvType.setOnClickListener(v -> popup.selectUserType());

            tvAccessType = findViewById(R.id.tv_access_type);
            tvAccessType.setOnClickListener(v -> popup.selectAccessType());

            // Assigns the activity's field, not a popup field, so a teacher-picker result lands in
            // this popup's view.
            tvNames = findViewById(R.id.tv_names);
            tvNames.setOnClickListener(v -> {
                popup.selectNames();
            });

            // When editing, each view gets the stored label as text and the code as tag, and the
            // tags are what submit sends.
            if (data != null) {
                tvBeginTime.setText(data.getBeginTime());
                tvEndTime.setText(data.getEndTime());

                tvType.setText(data.getTypeStr());
                tvType.setTag(data.getType());

                tvAccessType.setText(data.getAccessTypeStr());
                tvAccessType.setTag(data.getAccessType());

                tvNames.setText(data.getNames());
                tvNames.setTag(data.getIds());
            }

            // Validates first, then sends the codes from the tags, the dates as shown, and the ids
            // and names from tvNames.
            findViewById(R.id.btn_submit).setOnClickListener(view -> {
                CheckResult checkResult = check();
                if (checkResult.isOK()) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("beginTime", popup.tvBeginTime.getText().toString());
                    params.put("endTime", popup.tvEndTime.getText().toString());
                    params.put("type", popup.tvType.getTag());
                    params.put("accessType", popup.tvAccessType.getTag());
                    // Ids and names may be empty, because check does not require them.
                    params.put("ids", tvNames.getTag());
                    params.put("names", tvNames.getText());

                    String url;
                    if (popup.data == null)
                        url = "/hardware/gateForbid/save";
                    else {
                        params.put("id", popup.data.getId());
                        url = "/hardware/gateForbid/update";
                    }

                    // On success, reloads the list from page 1 and closes the popup.
                    NetUtils.request(context, url, params, data -> {
                        UiUtils.showSuccess(context, "操作成功");
                        refresh();
                        popup.dismiss();
                    });
                } else {
                    UiUtils.showInfo(context, checkResult.getMsg());
                }
            });
        }

        /**
         * Checks the fields in order and returns the message of the first empty one: begin time,
         * end time, person type, then access type.
         */
        private CheckResult check() {
            CheckResult checkResult = new CheckResult();

            if (TextUtils.isEmpty(tvBeginTime.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择开始时间");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvEndTime.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择结束时间");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvType.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择人员类型");
                return checkResult;
            }
            if (TextUtils.isEmpty(tvAccessType.getText())) {
                checkResult.setOK(false);
                checkResult.setMsg("请先选择出入类型");
                return checkResult;
            }

            checkResult.setOK(true);
            return checkResult;
        }

        /**
         * The options follow typeEnums order, so the chosen position indexes typeEnums directly.
         */
        private void selectUserType() {
            List<String> list = typeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList());
            String[] array = DataHandleUtil.list2StringArray(list);

            String name = tvType == null ? "" : tvType.getText().toString();
            int selectedIndex = SelectorUtil.getCheckedPosition(name, array);
            SelectorUtil.showSingleSelector(context, "请选择人员类型", array, null, selectedIndex, true, (position, text) -> {
                tvType.setText(text);
                tvType.setTag(typeEnums.get(position).getValue());
                // Changing the person type clears the picked names and ids, because they belong to
                // the previous type.
                tvNames.setText("");
                tvNames.setTag(null);
            });
        }

        /**
         * Picks targets by person-type code: 2 picks grades, 3 opens the teacher picker, 4 picks
         * students, and any other code does nothing.
         */
        private void selectNames() {
            if (!ValidateUtil.isStringValid(tvType.getText().toString())) {
                UiUtils.showInfo(context, "请先选择人员类型");
                return;
            }

            // The tag holds an Integer, so equals compares against the boxed literal.
            if (tvType.getTag().equals(2)) {
                selectGrade();
            } else if (tvType.getTag().equals(3)) {
                Intent intent = new Intent(context, SelectTeacherActivity.class);
                // Passes the current ids, or an empty string, with multi-select on. The result
                // comes back through onActivityResult with request code 14.
                intent.putExtra("ids", tvNames.getTag() == null ? "" : tvNames.getTag().toString());
                intent.putExtra("isSingle", false);
                GateForbidListActivity.this.startActivityForResult(intent, 14);
            } else if (tvType.getTag().equals(4)) {
                selectStu();
            }
        }

        private void selectGrade() {
            Map<String, Object> params = new HashMap<>();
            params.put("display", "name");
            // Fetches the grade options on each call. An empty result shows a notice and opens no
            // selector.
            NetUtils.request(context, "/grade/sel", params, data -> {
                List<IdNameBean> list = NetUtils.getListFromMap(data, "values", IdNameBean.class);

                if (!ValidateUtil.isListValid(list)) {
                    UiUtils.showKnowPopup(context, "查无数据");
                    return;
                }

                // The current names are passed in so the selector can mark what is already chosen.
                SelectorUtil.showMultiSelector(context, "请选择年级", list, tvNames.getText() == null ? "" : tvNames.getText().toString(), (ids, names) -> {
                    tvNames.setText(names);
                    tvNames.setTag(ids);
                });
            });
        }

        private void selectStu() {
            String names = tvNames.getText() == null ? "" : tvNames.getText().toString();
            String ids = tvNames.getTag() == null ? "" : tvNames.getTag().toString();

            // Passes the current names and ids. The callback replaces both the text and the tag of
            // tvNames.
            SelectorUtil.selectStudent(context, false, names, ids, 0, (idsF, namesF) -> {
                tvNames.setText(namesF);
                tvNames.setTag(idsF);
            });
        }

        /**
         * Unlike the list filter, there is no 全部 entry here, so the position indexes
         * accessTypeEnums directly.
         */
        private void selectAccessType() {
            if (accessTypeEnums == null) {
                UiUtils.showInfo(context, "数据加载中,请稍后再试");
                return;
            }
            List<String> list = accessTypeEnums.stream().map(ValueTextBean::getText).collect(Collectors.toList());
            String[] array = DataHandleUtil.list2StringArray(list);

            String type = tvAccessType == null ? "" : tvAccessType.getText().toString();
            int selectedIndex = SelectorUtil.getCheckedPosition(type, array);
            SelectorUtil.showSingleSelector(context, "请选择出入类型", array, null, selectedIndex, true, (position, text) -> {
                tvAccessType.setText(text);
                tvAccessType.setTag(accessTypeEnums.get(position).getValue());
            });
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.popup_gate_forbid_add;
        }

    }
}
