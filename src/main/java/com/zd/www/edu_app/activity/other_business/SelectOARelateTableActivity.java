/*
 * Lets the user pick rows from related tables to fill one OA form field, then returns the picks as
 * a display string and an id string. getIntentData reads the field's current values and
 * restriction flags. initView and initRecyclerView build the selected list, whose entries can be
 * dragged, deleted and edited. getTables loads the tables and then getTableContent loads the rows
 * of the chosen table, which setAllContent renders as candidate cards with select/cancel buttons.
 * The shared `list` drives both the selected RecyclerView and the button state of the cards in
 * llAllContent, so each change updates both, and submit joins `list` into the result.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.adapter.OARelateTableAdapter;
import com.zd.www.edu_app.bean.IdNameBean2;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.OARelateTable;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomInputPopup;

import java.util.ArrayList;
import java.util.List;

public class SelectOARelateTableActivity extends BaseActivity {

    private TextView tvAdd, tvTable;
    private LinearLayout llAllContent;

    private OARelateTableAdapter adapter;
    /**
     * Selected entries: id holds the hidden value (a row key such as "12_5", or "0_0" for a custom
     * entry) and name holds the display text; the adapter, the card handlers and submit all read
     * and change this one list.
     */
    private List<IdNameBean2> list = new ArrayList<>();

    private int tableId, orderBy;
    private String year;
    private String userId;
    private String selectedNameValue;
    private String selectedHiddenValue;
    private boolean canEdit, isMultiSelect, canAddCustom;
    private List<OARelateTable> tables;
    private OARelateTable selectedTableBean;
    private List<JSONObject> tableContents;

    /**
     * Stays true until the first setAllContent pass ends; that pass marks cards as selected from
     * the incoming selectedHiddenValue, and later passes match cards against `list` instead.
     */
    private boolean isFirstTime = true;
    /**
     * Names are split on this in initRecyclerView and joined with it in submit, so both sides must
     * use the same separator.
     */
    private String nameValueDivider = " ; \n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_select_oa_relate_table);

        setTitle("选择档案数据");
        setRightText("确定");

        // Must run before initView, which reads canAddCustom, canEdit and the incoming values.
        getIntentData();

        initView();
        initData();
    }

    private void getIntentData() {
        OAItem item = getIntent().getParcelableExtra("data");

        selectedNameValue = item.getNameValue();
        selectedHiddenValue = item.getHiddenValue();
        orderBy = item.getOrderBy();
        tableId = getIntent().getIntExtra("tableId", -1);
        year = getIntent().getStringExtra("year");
        userId = getIntent().getStringExtra("userId");

        JSONObject jsonObject = JSON.parseObject(item.getRestrict());
        canEdit = jsonObject.getString("relateTableFieldEdit").equals("1");
        isMultiSelect = jsonObject.getString("selRelateTableFieldType").equals("multi");
        // Free-text custom entries are offered only when the field is both editable and
        // multi-select.
        canAddCustom = canEdit && isMultiSelect;
    }

    private void initView() {
        findViewById(R.id.tv_clear).setOnClickListener(this);

        TextView tvAddCustom = findViewById(R.id.tv_add_custom);
        tvAddCustom.setOnClickListener(this);
        tvAddCustom.setVisibility(canAddCustom ? View.VISIBLE : View.GONE);

        tvAdd = findViewById(R.id.tv_add_content);
        tvAdd.setOnClickListener(this);

        tvTable = findViewById(R.id.tv_table);
        tvTable.setOnClickListener(this);

        initRecyclerView();

        llAllContent = findViewById(R.id.ll_content);
    }

    private void initRecyclerView() {
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new OARelateTableAdapter(list, canEdit);
        ItemDragAndSwipeCallback itemDragAndSwipeCallback = new ItemDragAndSwipeCallback(adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // Rows are dragged by their btn_sort handle; the drag callbacks are empty, so reordering
        // needs no extra work here.
        adapter.enableDragItem(itemTouchHelper, R.id.btn_sort, true);
        adapter.setOnItemDragListener(new OnItemDragListener() {
            @Override
            public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {

            }

            @Override
            public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

            }

            @Override
            public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {

            }
        });

        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.btn_del:
                    // The name is read before removal because cards are tagged with their
                    // nameValue in setAllContent; the first card whose tag equals this name gets
                    // its select button back.
                    String name = list.get(position).getName();
                    list.remove(position);
                    SelectOARelateTableActivity.this.adapter.setNewData(list);
                    if (list.size() == 0) {
                        adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方可选区域里选择内容"));
                    }

                    for (int i = 0; i < llAllContent.getChildCount(); i++) {
                        View childView = llAllContent.getChildAt(i);
                        if (childView.getTag() != null && childView.getTag().toString().equals(name)) {
                            childView.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                            childView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                            break;
                        }
                    }
                    break;
                case R.id.btn_edit:
                    // The popup starts with the current name; the callback writes the new text
                    // into the entry and redraws only that row, leaving card tags unchanged.
                    BottomInputPopup bottomInputPopup = new BottomInputPopup(context, "编辑内容", "", list.get(position).getName(), s -> {
                        list.get(position).setName(s);
                        adapter.notifyItemChanged(position);
                    });
                    UiUtils.showCustomPopup(context, bottomInputPopup);
                    break;
            }
        });

        recyclerView.setAdapter(adapter);

        // Restores the earlier selection by pairing names and ids by index, e.g. "A ; \nB" with
        // "3_7,4_7" gives (3_7, A) and (4_7, B); the two strings must hold the same number of
        // parts.
        if (ValidateUtil.isStringValid(selectedNameValue)) {
            String[] names = selectedNameValue.split(nameValueDivider);
            String[] ids = selectedHiddenValue.split(",");
            for (int i = 0; i < names.length; i++) {
                list.add(new IdNameBean2(ids[i], names[i]));
            }
            adapter.setNewData(list);
        } else {
            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方可选区域里选择内容"));
        }
    }

    private void initData() {
        getTables();
    }

    /**
     * Uses the BaseActivity request pattern: fill Req, set observable and the cb callback, then
     * call startRequest. On success the first table is chosen by default and its rows are loaded.
     */
    private void getTables() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        jsonObject.put("orderBy", orderBy);
        jsonObject.put("userId", userId);
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().selRelateTable(Req);
        cb = rsp -> {
            tables = JSONUtils.toList4Values(rsp, OARelateTable.class);
            if (ValidateUtil.isListValid(tables)) {
                selectedTableBean = tables.get(0);
                tvTable.setText(selectedTableBean.getName());

                // The add-content link shows only for tables that allow the user's own input.
                tvAdd.setVisibility(selectedTableBean.isAllowMyselfInput() ? View.VISIBLE : View.GONE);

                getTableContent();
            } else {
                UiUtils.setViewGroupEmpty(context, llAllContent, "无关联档案");
            }
        };
        startRequest(true);
    }

    /**
     * Sends the chosen table's id as selectTableId; it runs on the first load, after a table is
     * picked in selectTable, and after a new row is added in OAContentActivity.
     */
    private void getTableContent() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        jsonObject.put("orderBy", orderBy);
        jsonObject.put("year", year);
        jsonObject.put("userId", userId);
        jsonObject.put("selectTableId", selectedTableBean.getId());
        Req.setData(jsonObject);

        observable = RetrofitManager.builder().getService().getRelateTableField(Req);
        cb = rsp -> {
            tableContents = JSONUtils.toList4Values(rsp, JSONObject.class);
            if (ValidateUtil.isListValid(tableContents)) {
                setAllContent();
            } else {
                UiUtils.setViewGroupEmpty(context, llAllContent, "该档案暂无内容");
            }
        };
        startRequest(true);
    }

    private void setAllContent() {
        // Cleared first so a reload or a table switch does not stack new cards under the old ones.
        llAllContent.removeAllViews();

        List<OARelateTable.ColumnListBean> columnList = selectedTableBean.getColumnList();

        // With no column list no cards are built, and isFirstTime stays true.
        if (!ValidateUtil.isListValid(columnList)) return;

        for (JSONObject item : tableContents) {
            View view = getLayoutInflater().inflate(R.layout.item_oa_relate_table_all, null);

            String nameValue = generateNameValue(columnList, item);
            // The row key joins the row id and its table id, e.g. id 12 and tableId "5" give
            // "12_5"; getIntValue yields 0 when the id is missing.
            String hiddenValue = item.getIntValue("id") + "_" + item.getString("tableId");

            view.setTag(nameValue);

            View btn = view.findViewById(R.id.btn);
            View btnCancel = view.findViewById(R.id.btn_cancel);

            // Select handler: multi-select appends the row; single-select appends it only when
            // nothing has been picked yet.
            btn.setOnClickListener(v -> {
                btn.setVisibility(View.GONE);
                btnCancel.setVisibility(View.VISIBLE);

                if (isMultiSelect) {
                    list.add(new IdNameBean2(hiddenValue, nameValue));
                    adapter.setNewData(list);
                } else {
                    // In single-select mode one entry already in the list blocks the pick, so the
                    // buttons are reverted and a popup explains this.
                    if (list.size() == 0) {
                        list.add(new IdNameBean2(hiddenValue, nameValue));
                        adapter.setNewData(list);
                    } else {
                        // nothing was selected, so keep the row unselected
                        btn.setVisibility(View.VISIBLE);
                        btnCancel.setVisibility(View.GONE);
                        UiUtils.showKnowPopup(context, "内容只能选择一个。如需选择该内容，请先移除已选内容再选择。");
                    }
                }
            });

            btnCancel.setOnClickListener(v -> {
                btn.setVisibility(View.VISIBLE);
                btnCancel.setVisibility(View.GONE);

                // The loop breaks right after the remove, which keeps the for-each iterator from
                // being used on the changed list.
                for (IdNameBean2 idNameBean : list) {
                    if (idNameBean.getId() != null && idNameBean.getId().equals(hiddenValue)) {
                        list.remove(idNameBean);
                        adapter.setNewData(list);
                        if (list.size() == 0) {
                            adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方可选区域里选择内容"));
                        }
                        break;
                    }
                }
            });

            LinearLayout ll = view.findViewById(R.id.ll);
            // Each visible column adds one title/value row to the card; a missing value shows as
            // empty text.
            for (OARelateTable.ColumnListBean by : columnList) {
                if (by.isIs_view()) {
                    View itemView = getLayoutInflater().inflate(R.layout.item_oa_relate_table_content, null);

                    TextView tvTitle = itemView.findViewById(R.id.tv_title);
                    tvTitle.setText(by.getName());

                    String content = item.getString(by.getId() + "");
                    if (content == null) content = "";

                    TextView tvValue = itemView.findViewById(R.id.tv_value);
                    tvValue.setText(content);
                    ll.addView(itemView);
                }
            }

            // The first render takes its state from the ids the caller passed in, because `list`
            // may not match cards yet.
            if (isFirstTime) {
                if (ValidateUtil.isStringValid(selectedHiddenValue)) {
                    List<String> hiddenValueList = DataHandleUtil.string2StringList(selectedHiddenValue, ",");
                    if (hiddenValueList.contains(hiddenValue)) {
                        btn.setVisibility(View.GONE);
                        btnCancel.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Later renders, e.g. after switching tables, mark a card as selected when its row
                // key is already in `list`.
                if (list.size() > 0) {
                    for (IdNameBean2 idNameBean : list) {
                        if (idNameBean.getId() != null && hiddenValue.equals(idNameBean.getId())) {
                            btn.setVisibility(View.GONE);
                            btnCancel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            llAllContent.addView(view);
        }

        isFirstTime = false;
    }

    /**
     * Joins the value of each visible column, each followed by two spaces, e.g. "Li" and "3" give
     * "Li  3  ". The trailing spaces stay, because this text is both the card tag and the selected
     * name that the delete handler compares.
     */
    private String generateNameValue(List<OARelateTable.ColumnListBean> columnList, JSONObject contentBean) {
        StringBuilder nameValue = new StringBuilder();
        for (OARelateTable.ColumnListBean bean : columnList) {
            if (bean.isIs_view()) {
                String content = contentBean.getString(bean.getId() + "");
                if (content == null) content = "";
                nameValue.append(content);
                nameValue.append("  ");
            }
        }
        return nameValue.toString();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // tv_right is the right-hand title text set in onCreate; tapping it returns the
            // result.
            case R.id.tv_right:
                submit();
                break;
            case R.id.tv_table:
                selectTable();
                break;
            case R.id.tv_add_content:
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", selectedTableBean.getName());
                intent.putExtra("tableId", selectedTableBean.getId());
                intent.putExtra("isNew", true);
                intent.putExtra("operation", "add_profile");
                // Request code 11 is handled in onActivityResult, which reloads the rows so the
                // new one shows up.
                startActivityForResult(intent, 11);
                break;
            case R.id.tv_clear:
                if (list.size() > 0) {
                    // The confirm popup appears only when something is selected; confirming
                    // empties the list and resets every card to its unselected state.
                    UiUtils.showConfirmPopup(context, "确定清空已选内容？", () -> {
                        list.clear();
                        adapter.setNewData(list);
                        adapter.setEmptyView(UiUtils.getSmallEmptyView(context, "请从下方可选区域里选择内容"));

                        if (llAllContent.getChildCount() > 0) {
                            for (int i = 0; i < llAllContent.getChildCount(); i++) {
                                View itemView = llAllContent.getChildAt(i);
                                itemView.findViewById(R.id.btn).setVisibility(View.VISIBLE);
                                itemView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_add_custom:
                // Adds a blank entry with id "0_0" that the user fills in with the edit button.
                list.add(new IdNameBean2("0_0", ""));
                adapter.setNewData(list);
                break;
        }
    }

    /**
     * E.g. entries (3_7, A) and (0_0, X) give nameValue "A ; \nX" and hiddenValue "3_7,0_0"; an
     * empty list gives two empty strings. orderBy is sent back so the caller can tell which field
     * the result is for.
     */
    private void submit() {
        StringBuilder nameValue = new StringBuilder();
        StringBuilder hiddenValue = new StringBuilder();

        for (int i = 0; i < list.size(); i++) {
            IdNameBean2 idNameBean = list.get(i);
            nameValue.append(idNameBean.getName())
                    .append(i == list.size() - 1 ? "" : nameValueDivider);

            hiddenValue.append(idNameBean.getId())
                    .append(i == list.size() - 1 ? "" : ",");
        }

        Intent intent = new Intent();
        intent.putExtra("orderBy", orderBy);
        intent.putExtra("nameValue", nameValue.toString());
        intent.putExtra("hiddenValue", hiddenValue.toString());
        setResult(RESULT_OK, intent);
        finish();
    }

    private void selectTable() {
        if (ValidateUtil.isListValid(tables)) {
            String[] values = DataHandleUtil.list2StringArray(tables);
            // Preselects the option whose text equals the table name on screen.
            int index = SelectorUtil.getCheckedPosition(tvTable.getText().toString(), values);
            SelectorUtil.showSingleSelector(context, "请选择", values, null, index, true, (position, optionValue) -> {
                tvTable.setText(optionValue);
                selectedTableBean = tables.get(position);
                getTableContent();
                tvAdd.setVisibility(selectedTableBean.isAllowMyselfInput() ? View.VISIBLE : View.GONE);
            });
        } else {
            UiUtils.showInfo(context, "查无数据");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the add-content request (11) triggers a reload, and only when it returned
            // RESULT_OK.
            if (requestCode == 11) {
                getTableContent();
            }
        }
    }
}
