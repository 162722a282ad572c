/*
 * Provides a form screen for creating or editing a table task: a name, a chosen table, start and
 * end dates, the people who fill it in, and one range value per keyword of that table. Without an
 * "id" extra it creates a task; with one it loads the task's details and then the table's keyword
 * rows, pre-filled from the saved range. A full-screen popup lists tables grouped under category
 * headers, with search, and confirming a table rebuilds the keyword rows empty. Every request sets
 * the inherited Req data, observable and cb before startRequest, so each new request replaces the
 * previous one's setup. Submit validates the fields, asks for confirmation, then saves or updates
 * and finishes with RESULT_OK.
 */
package com.zd.www.edu_app.activity.table_task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.TableKeyword;
import com.zd.www.edu_app.bean.TableTaskDetail;
import com.zd.www.edu_app.bean.TaskTable;
import com.zd.www.edu_app.bean.TaskTableItem;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TimeUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TableTaskDetailActivity extends BaseActivity implements View.OnClickListener {
    private EditText etName;
    private TextView tvTable, tvStartTime, tvEndTime, tvFillPeople;

    /**
     * Full grouped table list from the last table-list response; it is cleared and refilled on
     * each response.
     */
    private List<TaskTable> listTable = new ArrayList<>();
    /**
     * Filtered copy of listTable built by the popup's search; each group holds only the matching
     * items.
     */
    private List<TaskTable> listSearch = new ArrayList<>();
    private LinearLayout llOptions;
    /**
     * llOptions child index of the option whose check mark was last toggled, or -1 when none is
     * marked since the option list was last built.
     */
    private int positionLastChecked = -1;
    /**
     * Name of the option last tapped in the popup; it is copied to tvTable only when the popup's
     * submit button is pressed.
     */
    private String tableName = "";

    /**
     * Set from the loaded detail or from the tapped popup option; tableType picks which people
     * selector the fill-people field opens.
     */
    private int tableId, tableType;
    /**
     * Current fill-people selection, passed back to the selectors so they can show it as already
     * chosen.
     */
    private String fillPeopleNames = "", fillPeopleIds = "";
    private JSONArray jaTableType;
    private LinearLayout llKeyword;

    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_detail);

        initView();
        initData();
    }

    private void initView() {
        etName = findViewById(R.id.et_task_name);
        tvTable = findViewById(R.id.tv_table);
        tvTable.setOnClickListener(this);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvStartTime.setOnClickListener(this);
        tvEndTime = findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        tvFillPeople = findViewById(R.id.tv_fill_people);
        tvFillPeople.setOnClickListener(this);
        llKeyword = findViewById(R.id.ll_keyword);

        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        jaTableType = TableTypeEnum.getJSONArray();

        // A missing "id" extra means create mode. In edit mode the table field stops responding to
        // taps, so the task's table cannot be changed.
        id = intent.getStringExtra("id");
        if (id == null) {
            setTitle("添加表格任务发布");
        } else {
            setTitle("修改表格任务发布");
            tvTable.setOnClickListener(null);
            getTableTaskDetail();
        }
    }

    /**
     * Scans the type list from TableTypeEnum for the entry whose "value" equals type and returns
     * its "text". It returns "" when nothing matches.
     */
    private String getTableTypeName(int type) {
        String res = "";
        for (int i = 0; i < jaTableType.size(); i++) {
            JSONObject jo = (JSONObject) jaTableType.get(i);
            String text = jo.getString("text");
            int value = jo.getInteger("value");
            if (value == type) {
                res = text;
                break;
            }
        }
        return res;
    }

    private void getTableTaskDetail() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        Req.setData(data);

        // The response is converted back to JSON and parsed into TableTaskDetail so its fields can
        // fill the form.
        observable = RetrofitManager.builder().getService().getTableTaskDetail(Req);
        cb = rsp -> {
            TableTaskDetail dcTableTaskDetail = JSON.parseObject(JSON.toJSONString(rsp.getData()), TableTaskDetail.class);
            etName.setText(dcTableTaskDetail.getName());
            tvTable.setText(getTableTypeName(dcTableTaskDetail.getTable_type()));
            // tableId must be assigned before findKeyword below, because that request sends
            // tableId to fetch the keyword definitions.
            tableId = dcTableTaskDetail.getTable_id();
            tableType = dcTableTaskDetail.getTable_type();

            tvStartTime.setText(dcTableTaskDetail.getBegin_time());
            tvEndTime.setText(dcTableTaskDetail.getEnd_time());
            tvFillPeople.setText(dcTableTaskDetail.getOp_name());
            // The fill-people field keeps the ids in its tag and the names in its text; save and
            // update send both.
            tvFillPeople.setTag(dcTableTaskDetail.getOp_id());

            fillPeopleNames = dcTableTaskDetail.getOp_name();
            fillPeopleIds = dcTableTaskDetail.getOp_id();

            // Passes the saved keyword_range JSON so setKeywordData can fill each keyword row with
            // its stored names and ids.
            findKeyword(dcTableTaskDetail.getKeyword_range());
        };
        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.tv_table:
                getTableList();
                break;
            case R.id.tv_start_time:
                // Only the date is kept, formatted as yyyy-MM-dd, so both times are sent as plain
                // dates.
                TimeUtil.selectDateTime(this, "请选择开始时间", false, true, false, (date, v1) -> {
                    tvStartTime.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                });
                break;
            case R.id.tv_end_time:
                TimeUtil.selectDateTime(this, "请选择结束时间", false, true, false, (date, v1) -> {
                    tvEndTime.setText(TimeUtil.getDateTimeText(date, "yyyy-MM-dd"));
                });
                break;
            case R.id.tv_fill_people:
                // The selector depends on tableType, which is only known once a table has been
                // chosen or loaded.
                if (TextUtils.isEmpty(tvTable.getText())) {
                    UiUtils.showError(context, "请先选择要发布的表格");
                    break;
                } else {
                    // Type 3 lets the user pick teachers or students from a list; 5 opens the
                    // teacher selector and 7 the student selector. Any other type opens nothing.
                    switch (tableType) {
                        case 3: // 请先选择人员类型
                            new XPopup.Builder(context)
                                    .asCenterList("请先选择人员类型", new String[]{"教师", "学生"}, (integer, s) -> {
                                        switch (integer) {
                                            case 0:
                                                selectTeacher();
                                                break;
                                            case 1:
                                                selectStudent();
                                                break;
                                        }
                                    }).show();
                            break;
                        case 5: // 教师
                            selectTeacher();
                            break;
                        case 7: // 学生
                            selectStudent();
                            break;
                    }
                }
                break;
            case R.id.btn_submit:
                CheckResult result = check();
                // Only a passing check leads to the confirmation dialog; otherwise the first
                // failure message is shown.
                if (result.isOK()) {
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交？", "确定", v1 -> {
                        // The same id that set the mode in initData decides here between creating
                        // and updating.
                        if (id == null) {
                            save();
                        } else {
                            update();
                        }
                    });
                } else {
                    UiUtils.showInfo(context, result.getMsg());
                }
                break;
        }
    }

    private void update() {
        JSONObject data = new JSONObject();
        data.put("id", id);
        data.put("name", etName.getText().toString());
        data.put("table_id", tableId);
        data.put("table_type", tableType);
        data.put("begin_time", tvStartTime.getText().toString());
        data.put("end_time", tvEndTime.getText().toString());
        data.put("op_name", tvFillPeople.getText().toString());
        // The tag is set whenever the fill-people field is filled, by the loaded detail or by a
        // selector callback. check has already made sure the text is not empty.
        data.put("op_id", tvFillPeople.getTag().toString());
        // Sends the whole current keyword range list built from the rows on screen.
        data.put("keyword_range", generateKeyword());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().updateTableTask(Req);
        cb = rsp -> {// 保存成功
            UiUtils.showSuccess(context, "操作成功");
            // RESULT_OK lets the caller know the task changed, for example so it can refresh its
            // list.
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * 生成关键字限制数组
     */
    private JSONArray generateKeyword() {
        // Builds one object per keyword row in on-screen order: fieldId is the keyword id kept in
        // the row title's tag, names is the value text and ids is the value tag. The value tag
        // starts as "", so a row the user never touched is sent with empty names and ids. No rows
        // gives an empty array.
        JSONArray jaKeyword = new JSONArray();
        for (int i = 0; i < llKeyword.getChildCount(); i++) {
            View child = llKeyword.getChildAt(i);
            String tag = child.findViewById(R.id.tv_title).getTag().toString();
            JSONObject jo = new JSONObject();
            jo.put("fieldId", tag);
            jo.put("names", ((TextView) child.findViewById(R.id.tv_value)).getText().toString());
            jo.put("ids", child.findViewById(R.id.tv_value).getTag().toString());
            jaKeyword.add(jo);
        }
        return jaKeyword;
    }

    /**
     * Sends the same fields as update but without an id, so the request creates a new task.
     */
    private void save() {
        JSONObject data = new JSONObject();
        data.put("name", etName.getText().toString());
        data.put("table_id", tableId);
        data.put("table_type", tableType);
        data.put("begin_time", tvStartTime.getText().toString());
        data.put("end_time", tvEndTime.getText().toString());
        data.put("op_name", tvFillPeople.getText().toString());
        data.put("op_id", tvFillPeople.getTag().toString());
        data.put("keyword_range", generateKeyword());
        Req.setData(data);

        observable = RetrofitManager.builder().getService().saveTableTask(Req);
        cb = rsp -> {// 保存成功
            UiUtils.showSuccess(context, "操作成功");
            setResult(RESULT_OK);
            finish();
        };
        startRequest(true);
    }

    /**
     * Checks the fields in screen order and returns at the first empty one with its message. For
     * example, with a name and a table but no start time, the result is not OK with the start-time
     * message. Only text emptiness is checked; the dates are not compared.
     */
    private CheckResult check() {
        CheckResult result = new CheckResult();

        if (TextUtils.isEmpty(etName.getText())) {
            result.setOK(false);
            result.setMsg("请填写任务名称");
            return result;
        }

        if (TextUtils.isEmpty(tvTable.getText())) {
            result.setOK(false);
            result.setMsg("请选择表格");
            return result;
        }

        if (TextUtils.isEmpty(tvStartTime.getText())) {
            result.setOK(false);
            result.setMsg("请选择开始时间");
            return result;
        }

        if (TextUtils.isEmpty(tvEndTime.getText())) {
            result.setOK(false);
            result.setMsg("请选择结束时间");
            return result;
        }

        if (TextUtils.isEmpty(tvFillPeople.getText())) {
            result.setOK(false);
            result.setMsg("请选择填写人员");
            return result;
        }

        result.setOK(true);
        return result;
    }

    private void selectStudent() {
        // The selected ids and names go into both the field and the cached fields, so the next
        // selector call opens with them.
        SelectorUtil.selectStudent(context, false, fillPeopleNames, fillPeopleIds, 0, (id, name) -> {
            tvFillPeople.setText(name);
            tvFillPeople.setTag(id);

            fillPeopleNames = name;
            fillPeopleIds = id;
        });
    }

    private void selectTeacher() {
        // The teacher selector gets no callback. Its result comes back through onActivityResult,
        // which updates the field and the cache.
        SelectorUtil.selectTeacher(context, fillPeopleIds, false, 0, null);
    }

    private void getTableList() {
        observable = RetrofitManager.builder().getService().getTableList(Req);
        cb = rsp -> {
            // The response is an object keyed by category name. Each key's array becomes one
            // TaskTable group of items built from "type", "id" and "name".
            JSONObject joTables = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            listTable.clear();
            // 遍历大类
            for (String key : joTables.keySet()) {
                TaskTable dcTaskTable = new TaskTable();
                dcTaskTable.setTableName(key);
                JSONArray jaContent = joTables.getJSONArray(key);
                List<TaskTableItem> listContent = new ArrayList<>();
                for (int i = 0; i < jaContent.size(); i++) {
                    JSONObject jo = (JSONObject) jaContent.get(i);
                    TaskTableItem dcOption = new TaskTableItem(jo.getInteger("type"), jo.getInteger("id"), jo.getString("name"));
                    listContent.add(dcOption);
                }
                dcTaskTable.setListContent(listContent);
                listTable.add(dcTaskTable);
            }
            // The popup opens only when at least one category came back; otherwise a "no tables"
            // notice is shown.
            if (ValidateUtil.isListValid(listTable)) {
                new XPopup.Builder(context).asCustom(new TableSelectPopup(context)).show();
            } else {
                UiUtils.showInfo(context, "查无表格数据");
            }
        };
        startRequest(true);
    }

    /**
     * json is the saved range to pre-fill from, or "" when a table was just picked and every row
     * should start empty.
     */
    private void findKeyword(String json) {
        JSONObject data = new JSONObject();
        data.put("table_id", tableId);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().findKeyword(Req);
        cb = rsp -> {
            List<TableKeyword> listKeyword = JSON.parseArray(JSON.toJSONString(rsp.getData()), TableKeyword.class);
            // An empty keyword list leaves llKeyword as it was, so rows from an earlier table stay
            // on screen.
            if (ValidateUtil.isListValid(listKeyword)) {
                setKeywordData(listKeyword, json);
            }
        };
        startRequest(true);
    }

    private void setKeywordData(List<TableKeyword> listKeyword, String json) {
        llKeyword.removeAllViews();
        JSONArray jaRange = null;
        // Only a non-empty string is parsed; otherwise jaRange stays null and the rows keep their
        // empty values.
        if (!json.equals("")) {
            jaRange = JSON.parseArray(json);
        }
        for (int i = 0; i < listKeyword.size(); i++) {
            TableKeyword keyword = listKeyword.get(i);
            View item = getLayoutInflater().inflate(R.layout.item_table_keyword, null, false);

            ((TextView) item.findViewById(R.id.tv_title)).setText(keyword.getName());
            // The keyword id is stored as a string so generateKeyword can send it back as fieldId.
            item.findViewById(R.id.tv_title).setTag(keyword.getId() + "");

            TextView tvValue = item.findViewById(R.id.tv_value);
            // Starting the tag as "" lets generateKeyword and the selector call toString on it
            // before any choice is made.
            tvValue.setTag("");
            final String format = keyword.getFormat();
            final String restrict = keyword.getRestrict();
            tvValue.setOnClickListener(v -> {
                // The current ids in the tag are passed so the selector opens with the existing
                // choice; the callback writes the new names and ids back into the text and the
                // tag.
                SelectorUtil.showSelector(context, "请选择" + keyword.getName(), format, tvValue.getTag().toString(), restrict, tvValue, new SelectPeopleCallback() {
                    @Override
                    public void fun(String name, String id) {
                        tvValue.setText(name);
                        tvValue.setTag(id);
                    }
                });
            });

            // 初始化关键字范围
            if (jaRange != null) {
                // Reads the saved entry at the same position i, so the saved range is matched to
                // keywords by order, not by fieldId. Missing names or ids become "" so the tag
                // never holds null.
                JSONObject jo = (JSONObject) jaRange.get(i);
                String names = jo.getString("names");
                String ids = jo.getString("ids");
                if (names == null)
                    names = "";
                tvValue.setText(names);
                if (ids == null)
                    ids = "";
                tvValue.setTag(ids);
            }
            llKeyword.addView(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handles results from the teacher selector started in selectTeacher. Its id and name
        // extras become the field's tag and text and the cached selection.
        if (resultCode == RESULT_OK) {
            String id = data.getStringExtra("id");
            String name = data.getStringExtra("name");
            tvFillPeople.setText(name);
            tvFillPeople.setTag(id);

            fillPeopleNames = name;
            fillPeopleIds = id;
        }
    }

    /**
     * Inner class, so it reads and writes the activity's listTable, llOptions, positionLastChecked
     * and the table fields directly.
     */
    public class TableSelectPopup extends FullScreenPopupView {
        public TableSelectPopup(@NonNull Context context) {
            super(context);
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            EditText etSearch = findViewById(R.id.et_search);
            ScrollView scrollView = findViewById(R.id.scrollView);
            // The popup's option container is kept in the activity field so both option building
            // and click handling can reach it.
            llOptions = findViewById(R.id.ll_options);

            MaterialSpinner spinner = findViewById(R.id.sp_table_type);
            spinner.setItems(listTable);
            spinner.setOnItemSelectedListener((MaterialSpinner.OnItemSelectedListener<TaskTable>) (view, position, id, item) -> {
                // llOptions holds a header row for each category followed by its item rows, so the
                // header of category p sits at p plus the item counts of all earlier categories.
                // For example, with 3 items in the first category and 2 in the second, picking
                // position 1 gives h = 3 and child index 4, the second header.
                int h = 0;
                if (position == 0) {
                    h = 0;
                } else {
                    // 累加前面各大类的子项数量
                    for (int i = 0; i < position; i++) {
                        h += listTable.get(i).getListContent().size();
                    }
                }
                View target = llOptions.getChildAt(position + h);
                if (target != null) {
                    scrollView.smoothScrollTo(0, target.getTop());
                }
            });
            addOptionViews(listTable);

            findViewById(R.id.btn_search).setOnClickListener(v -> { // 查询
                // An empty search rebuilds the full list; the child indexes change, so the
                // remembered checked position is reset.
                if (TextUtils.isEmpty(etSearch.getText())) {
                    addOptionViews(listTable);
                    positionLastChecked = -1;
                } else {
                    listSearch.clear();
                    String name = etSearch.getText().toString();
                    for (int i = 0; i < listTable.size(); i++) {
                        TaskTable dcTable = new TaskTable();
                        TaskTable dcOld = listTable.get(i);
                        dcTable.setTableName(dcOld.getTableName());
                        List<TaskTableItem> listContent = new ArrayList<>();
                        dcTable.setListContent(listContent);

                        List<TaskTableItem> listOldContent = dcOld.getListContent();
                        for (int j = 0; j < listOldContent.size(); j++) {
                            TaskTableItem dcOldOption = listOldContent.get(j);
                            String oldName = dcOldOption.getName();
                            // Matching is a case-sensitive substring test on the item name.
                            // Categories left with no matches are dropped from the results.
                            if (oldName.contains(name)) {
                                listContent.add(dcOldOption);
                            }
                        }
                        if (dcTable.getListContent().size() > 0) {
                            listSearch.add(dcTable);
                        }
                    }
                    addOptionViews(listSearch);
                    positionLastChecked = -1;
                }
            });

            findViewById(R.id.iv_close).setOnClickListener(v -> { // 关闭
                dismiss();
            });

            findViewById(R.id.btn_submit).setOnClickListener(v -> { // 提交
                dismiss();
                // Copies the name of the last tapped option into the table field and reloads the
                // keyword rows for the new tableId, with no saved range.
                tvTable.setText(tableName);
                findKeyword("");
            });
        }

        private void addOptionViews(List<TaskTable> list) {
            llOptions.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                TaskTable dcTable = list.get(i);
                View item = getLayoutInflater().inflate(R.layout.item_table_option_head, null, false);
                ((TextView) item.findViewById(R.id.tv_title)).setText(dcTable.getTableName());
                UiUtils.setWidthAndHeight(item, -1, DensityUtil.dip2px(TableTaskDetailActivity.this.context, 50));
                llOptions.addView(item);
                // Each header row's tag is its child index in llOptions.
                item.setTag(llOptions.getChildCount() - 1);

                List<TaskTableItem> listContent = dcTable.getListContent();
                // A group with no items shows only its header.
                if (!ValidateUtil.isListValid(listContent)) { // 未查到数据，不再显示
                    continue;
                }
                for (int j = 0; j < listContent.size(); j++) {
                    TaskTableItem dcOption = listContent.get(j);
                    View itemOption = getLayoutInflater().inflate(R.layout.item_table_option, null, false);
                    ((TextView) itemOption.findViewById(R.id.tv_title)).setText(dcOption.getName());
                    ImageView ivChecked = itemOption.findViewById(R.id.iv_checked);
                    itemOption.setOnClickListener(v1 -> {
                        // Every tap records this option as the chosen table, even when the tap
                        // hides its check mark.
                        tableId = dcOption.getId();
                        tableName = dcOption.getName();
                        tableType = dcOption.getType();

                        // The tap flips this row's check mark. If a different row was marked
                        // before, that mark is hidden, so at most one row shows as checked.
                        if (ivChecked.getVisibility() == View.VISIBLE) {
                            ivChecked.setVisibility(View.INVISIBLE);
                        } else {
                            ivChecked.setVisibility(View.VISIBLE);
                        }
                        if (positionLastChecked != -1 && positionLastChecked != ((int) itemOption.getTag())) {
                            View view = llOptions.getChildAt(positionLastChecked);
                            ImageView iv = view.findViewById(R.id.iv_checked);
                            iv.setVisibility(View.INVISIBLE);
                        }
                        positionLastChecked = ((int) itemOption.getTag());
                    });
                    UiUtils.setWidthAndHeight(itemOption, -1, DensityUtil.dip2px(TableTaskDetailActivity.this.context, 40));
                    llOptions.addView(itemOption);
                    // The tag is set after the row is added, so it equals the row's child index in
                    // llOptions; the click handler uses it as positionLastChecked.
                    itemOption.setTag(llOptions.getChildCount() - 1);// 每个子项添加index
                }
            }
        }

        @Override
        protected int getImplLayoutId() {
            // Layout that provides the search box, type spinner, scroll view, option container and
            // buttons used in onCreate.
            return R.layout.popup_table_selector;
        }
    }
}
