/*
 * Lets a user create or edit a table-filling task: a name, a table, start and end dates, the
 * people who fill it, and one value for each keyword field of the chosen table. With no "id" extra
 * the form starts empty and submits through save(); with an id it loads the task, fills the form,
 * reloads the table's keyword rows and submits through update(). Every server call has the same
 * shape: the body goes into the shared Req, the service call into observable and the success
 * handler into cb, then startRequest(true) runs, so each request replaces the previous request's
 * fields. TableSelectPopup writes tableId, tableName and tableType back into the activity. Fill
 * people come from the student selector callback or from onActivityResult.
 */
package com.zd.www.edu_app.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jaredrummler.materialspinner.MaterialSpinner;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.bean.CheckResult;
import com.zd.www.edu_app.bean.DcRsp;
import com.zd.www.edu_app.bean.TableKeyword;
import com.zd.www.edu_app.bean.TableTaskDetail;
import com.zd.www.edu_app.bean.TableTaskList;
import com.zd.www.edu_app.bean.TaskTable;
import com.zd.www.edu_app.bean.TaskTableItem;
import com.zd.www.edu_app.callback.IResponse;
import com.zd.www.edu_app.callback.IdsNamesCallback;
import com.zd.www.edu_app.callback.SelectPeopleCallback;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.DensityUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class TableTaskDetailActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private TextView tvTable, tvStartTime, tvEndTime, tvFillPeople;
    private LinearLayout llKeyword;
    private Button btnSubmit;
    /**
     * Null for a new task; it picks the screen title and whether submitting calls save() or
     * update().
     */
    private String id;

    /**
     * One TaskTable per group returned by getTableList, in response key order; both the popup's
     * spinner and its option list are built from it.
     */
    List<TaskTable> listTable = new ArrayList<>();
    /**
     * Filtered copy of listTable, rebuilt on each non-empty search.
     */
    List<TaskTable> listSearch = new ArrayList<>();
    private static BasePopupView tableSelectPopup;
    /**
     * The popup's option container, held on the activity so addOptionViews, the spinner listener
     * and the option clicks all reach the same view.
     */
    private LinearLayout llOptions;
    /**
     * Child index in llOptions of the option tapped last, or -1 for none; it is reset whenever the
     * option list is rebuilt.
     */
    private int positionLastChecked = -1;
    /**
     * Entries carry "text" and "value" keys and are read only by getTableTypeName.
     */
    private JSONArray jaTableType;
    /**
     * Starts as "", so submitting the popup without tapping an option leaves tvTable empty and
     * check() then asks for a table.
     */
    private String tableName = "";
    /**
     * Set by an option tap or by the loaded task; tableType decides which people selector opens.
     */
    private int tableId, tableType;
    /**
     * Current fill-people selection, passed to the selectors as the preselection and kept in step
     * with tvFillPeople's text and tag.
     */
    private String fillPeopleNames = "", fillPeopleIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_table_task_detail);
        initView();
        // Runs after initView because it may change tvTable's listener and fill the views.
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
        btnSubmit = findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
    }

    private void initData() {
        Intent intent = getIntent();
        jaTableType = TableTypeEnum.getJSONArray();
        id = intent.getStringExtra("id");
        if (id == null) {
            setTitle("添加表格任务发布");
        } else {
            setTitle("修改表格任务发布");
            // Editing removes the table click listener, so an existing task keeps its table; only
            // the name, dates, people and keyword values can change.
            tvTable.setOnClickListener(null);
            getTableTaskDetail();
        }
    }

    /**
     * Scans jaTableType in order and returns the "text" of the first entry whose "value" equals
     * id, or "" if none matches; an unknown type therefore leaves the table field empty, and
     * check() then rejects the form.
     */
    private String getTableTypeName(int id) {
        for (int i = 0; i < jaTableType.size(); i++) {
            JSONObject jo = (JSONObject) jaTableType.get(i);
            String typeName = jo.getString("text");
            int typeId = jo.getInteger("value");
            if (typeId == id) return typeName;
        }

        return "";
    }

    private void getTableTaskDetail() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().getTableTaskDetail(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                TableTaskDetail data = JSON.parseObject(json, TableTaskDetail.class);
                etName.setText(data.getName());
                tvTable.setText(getTableTypeName(data.getTable_type()));
                // tableId must be set before findKeyword below, because findKeyword sends this
                // field rather than a parameter.
                tableId = data.getTable_id();
                tableType = data.getTable_type();
                tvStartTime.setText(data.getBegin_time());
                tvEndTime.setText(data.getEnd_time());

                tvFillPeople.setText(data.getOp_name());
                // The tag holds the ids that save() and update() send as op_id.
                tvFillPeople.setTag(data.getOp_id());
                fillPeopleNames = data.getOp_name();
                fillPeopleIds = data.getOp_id();

                // keyword_range is the saved keyword JSON; it is passed on so setKeywordData can
                // refill each row's value.
                findKeyword(data.getKeyword_range());
            }
        };

        startRequest(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_table:
                // Only reachable while creating, since editing removes this listener.
                getTableList();
                break;
            case R.id.tv_start_time:
                UiUtils.showTimePicker(context, "请选择开始时间", "yyyy-MM-dd", tvStartTime);
                break;
            case R.id.tv_end_time:
                UiUtils.showTimePicker(context, "请选择结束时间", "yyyy-MM-dd", tvEndTime);
                break;
            case R.id.tv_fill_people:
                // tableType means nothing until a table is chosen, so the table text serves as the
                // gate.
                if (TextUtils.isEmpty(tvTable.getText())) {
                    UiUtils.showError(context, "请先选择要发布的表格");
                    break;
                }
                // Type 3 lets the user pick teachers or students, type 5 opens only the teacher
                // selector and type 7 only the student selector; for any other type nothing opens.
                switch (tableType) {
                    case 3:
                        String[] arr = new String[2];
                        arr[0] = "教师";
                        arr[1] = "学生";
                        new XPopup.Builder(context).asCenterList("请先选择人员类型", arr, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                switch (position) {
                                    case 0:
                                        selectTeacher();
                                        break;
                                    case 1:
                                        selectStudent();
                                        break;
                                }
                            }
                        }).show();
                        break;
                    case 5:
                        selectTeacher();
                        break;
                    case 7:
                        selectStudent();
                        break;
                }
                break;
            case R.id.btn_submit:
                // check() reports the first missing field; the confirm dialog appears only when
                // all are filled.
                CheckResult result = check();
                if (result.isOK())
                    UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定提交？", "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (id == null)
                                save();
                            else
                                update();
                        }
                    });
                else UiUtils.showInfo(context, result.getMsg());
                break;
        }
    }

    /**
     * Sends the same body as save() plus the task id.
     */
    private void update() {
        JSONObject jo = new JSONObject();
        jo.put("id", id);
        jo.put("name", etName.getText().toString());
        jo.put("table_id", tableId);
        jo.put("table_type", tableType);
        jo.put("begin_time", tvStartTime.getText().toString());
        jo.put("end_time", tvEndTime.getText().toString());
        jo.put("op_name", tvFillPeople.getText().toString());
        // The tag is read here because check() requires fill-people text, and every place in this
        // class that sets that text also sets the tag.
        jo.put("op_id", tvFillPeople.getTag().toString());
        jo.put("keyword_range", generateKeyword());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().updateTableTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        };

        startRequest(true);
    }

    /**
     * Builds one object per keyword row in display order: fieldId from the title's tag (the
     * keyword id as a string), names from the value text and ids from the value tag. Rows never
     * picked send empty names and ids, since setKeywordData starts each tag as "". setKeywordData
     * reads the same names and ids keys back when editing.
     */
    private JSONArray generateKeyword() {
        JSONArray ja = new JSONArray();
        for (int i = 0; i < llKeyword.getChildCount(); i++) {
            View child = llKeyword.getChildAt(i);
            JSONObject jo = new JSONObject();
            jo.put("fieldId", child.findViewById(R.id.tv_title).getTag().toString());
            jo.put("names", ((TextView) child.findViewById(R.id.tv_value)).getText().toString());
            jo.put("ids", ((TextView) child.findViewById(R.id.tv_value)).getTag().toString());
            ja.add(jo);
        }
        return ja;
    }

    /**
     * Sends the same fields as update() without an id.
     */
    private void save() {
        JSONObject jo = new JSONObject();
        jo.put("name", etName.getText().toString());
        jo.put("table_id", tableId);
        jo.put("table_type", tableType);
        jo.put("begin_time", tvStartTime.getText().toString());
        jo.put("end_time", tvEndTime.getText().toString());
        jo.put("op_name", tvFillPeople.getText().toString());
        jo.put("op_id", tvFillPeople.getTag().toString());
        jo.put("keyword_range", generateKeyword());
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().saveTableTask(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                UiUtils.showSuccess(context, "操作成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        };

        startRequest(true);
    }

    /**
     * Tests the fields in a fixed order (name, table, start time, end time, fill people) and
     * returns at the first empty one with its message; with a name but no table and no dates, the
     * message asks for the table. Keyword rows are not checked.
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
        // The current names and ids go in as the preselection; the callback replaces the text, the
        // tag and both fields together so they stay in step.
        SelectorUtil.selectStudent(context, false, fillPeopleNames, fillPeopleIds, 0, new IdsNamesCallback() {
            @Override
            public void fun(String ids, String names) {
                tvFillPeople.setText(names);
                tvFillPeople.setTag(ids);
                fillPeopleNames = names;
                fillPeopleIds = ids;
            }
        });
    }

    private void selectTeacher() {
        // No callback is passed here; onActivityResult is where this activity applies a returned
        // id and name pair to the fill people.
        SelectorUtil.selectTeacher(context, fillPeopleIds, false, null);
    }

    private void getTableList() {
        observable = RetrofitManager.builder().getService().getTableList(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                // The data is a JSON object whose keys are group names and whose values are arrays
                // of items with type, id and name.
                JSONObject jo = JSON.parseObject(json);
                Set<String> keySet = jo.keySet();
                // Cleared first so reopening the popup does not repeat groups.
                listTable.clear();
                for (String key : keySet) {
                    TaskTable taskTable = new TaskTable();
                    taskTable.setTableName(key);

                    JSONArray ja = jo.getJSONArray(key);
                    List<TaskTableItem> list = new ArrayList<>();
                    for (int i = 0; i < ja.size(); i++) {
                        JSONObject item = (JSONObject) ja.get(i);
                        list.add(new TaskTableItem(item.getInteger("type"), item.getInteger("id"), item.getString("name")));
                    }
                    taskTable.setListContent(list);
                    listTable.add(taskTable);
                }
                // An empty result shows a message instead of the popup.
                if (ValidateUtil.isListValid(listTable)) {
                    tableSelectPopup = (BasePopupView) new XPopup.Builder(context).asCustom(new TableSelectPopup(context)).show();
                } else UiUtils.showInfo(context, "查无表格数据");
            }
        };

        startRequest(true);
    }

    /**
     * Loads the keyword fields of the table in tableId. jsonValue is the saved keyword_range when
     * editing or "" after a fresh table choice. If the result is empty or invalid, setKeywordData
     * is not called and llKeyword keeps its current rows.
     */
    private void findKeyword(final String jsonValue) {
        JSONObject jo = new JSONObject();
        jo.put("table_id", tableId);
        Req.setData(jo);

        observable = RetrofitManager.builder().getService().findKeyword(Req);
        cb = new IResponse() {
            @Override
            public void fun(DcRsp dcRsp) {
                String json = JSON.toJSONString(dcRsp.getData());
                List<TableKeyword> listKeyword = JSON.parseArray(json, TableKeyword.class);
                if (ValidateUtil.isListValid(listKeyword))
                    setKeywordData(listKeyword, jsonValue);
            }
        };

        startRequest(true);
    }

    private void setKeywordData(List<TableKeyword> listKeyword, final String json) {
        // Old rows are removed so switching tables does not mix keyword fields.
        llKeyword.removeAllViews();

        JSONArray ja = null;
        // "" means there are no saved values; otherwise element i fills row i, so saved values are
        // matched by position, not by fieldId.
        if (!json.equals("")) ja = JSON.parseArray(json);
        for (int i = 0; i < listKeyword.size(); ++i) {
            final TableKeyword keyword = listKeyword.get(i);
            View view = getLayoutInflater().inflate(R.layout.item_table_keyword, null, false);
            ((TextView) view.findViewById(R.id.tv_title)).setText(keyword.getName());
            ((TextView) view.findViewById(R.id.tv_title)).setTag(keyword.getId() + "");
            final TextView tvValue = view.findViewById(R.id.tv_value);
            // Starts as "" so getTag().toString() always has a string, even for a row never
            // picked.
            tvValue.setTag("");
            final String format = keyword.getFormat();
            final String restrict = keyword.getRestrict();
            // Opens the selector with the row's format, restrict and current ids as the
            // preselection; the callback writes the chosen name into the text and the id into the
            // tag.
            tvValue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectorUtil.showSelector(context, "请选择" + keyword.getName(), format, tvValue.getTag().toString(), restrict, tvValue, new SelectPeopleCallback() {
                        @Override
                        public void fun(String name, String id) {
                            tvValue.setText(name);
                            tvValue.setTag(id);
                        }
                    });
                }
            });
            if (ja != null) {
                JSONObject jo = (JSONObject) ja.get(i);
                String names = jo.getString("names");
                String ids = jo.getString("ids");
                // Missing names or ids become "" so the tag stays a non-null string.
                tvValue.setText(names == null ? "" : names);
                tvValue.setTag(ids == null ? "" : ids);
            }

            llKeyword.addView(view);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            String teacherIds = data.getStringExtra("id");
            String teacherNames = data.getStringExtra("name");
            tvFillPeople.setText(teacherNames);
            tvFillPeople.setTag(teacherIds);
            fillPeopleNames = teacherNames;
            fillPeopleIds = teacherIds;
        }
    }

    /**
     * Full-screen picker built from listTable. llOptions holds, for each group, a header row
     * followed by its option rows, and each row's tag is its own child index; option rows use
     * these indices to find the previously checked row.
     */
    public class TableSelectPopup extends FullScreenPopupView {

        TableTaskList.RowsBean data;

        public TableSelectPopup(@NonNull Context context) {
            super(context);
        }

        public TableSelectPopup(@NonNull Context context, TableTaskList.RowsBean data) {
            super(context);
            this.data = data;
        }

        @Override
        protected int getImplLayoutId() {
            return R.layout.layout_table_selector;
        }

        @Override
        protected void onCreate() {
            super.onCreate();
            final EditText etSearch = findViewById(R.id.et_search);
            ScrollView scrollView = findViewById(R.id.scrollView);
            llOptions = findViewById(R.id.ll_options);
            MaterialSpinner spType = findViewById(R.id.sp_table_type);
            // The spinner items are in listTable order, so position i is group i.
            spType.setItems(listTable);
            spType.setOnItemSelectedListener(new MaterialSpinner.OnItemSelectedListener<TaskTable>() {
                @Override
                public void onItemSelected(MaterialSpinner view, int position, long id, TaskTable item) {
                    int offset = 0;
                    // Group 0's header is child 0. For a later position, the item counts of all
                    // groups before it are added. For example, if group 0 has 3 tables, group 1's
                    // header is child 1 + 3 = 4.
                    if (position != 0) {
                        for (int i = 0; i < position; i++) {
                            TaskTable taskTable = listTable.get(i);
                            offset += taskTable.getListContent().size();
                        }
                    }
                    View child = llOptions.getChildAt(position + offset);
                    // Scrolls so that group's header sits at the top of the list.
                    scrollView.smoothScrollTo(0, child.getTop());
                }
            });

            // The popup opens with every group listed.
            addOptionViews(listTable);
            ((Button) findViewById(R.id.btn_search)).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (TextUtils.isEmpty(etSearch.getText())) {
                        addOptionViews(listTable);
                        // Rebuilding drops every check mark, so the old index no longer names a
                        // checked row.
                        positionLastChecked = -1;
                    } else {
                        listSearch.clear();
                        String searchText = etSearch.getText().toString();
                        for (int i = 0; i < listTable.size(); i++) {
                            TaskTable tableSearch = new TaskTable();
                            TaskTable taskTable = listTable.get(i);
                            tableSearch.setTableName(taskTable.getTableName());
                            List<TaskTableItem> list = new ArrayList<>();
                            tableSearch.setListContent(list);
                            List<TaskTableItem> listContent = taskTable.getListContent();
                            for (int j = 0; j < listContent.size(); j++) {
                                TaskTableItem item = listContent.get(j);
                                // String.contains is a case-sensitive substring test, so a search
                                // for "Score" does not match an option named "score".
                                if (item.getName().contains(searchText)) {
                                    list.add(item);
                                }
                            }
                            // Groups with no match are left out, so no header appears without
                            // options beneath it.
                            if (tableSearch.getListContent().size() > 0)
                                listSearch.add(tableSearch);
                        }
                        addOptionViews(listSearch);
                        positionLastChecked = -1;
                    }
                }
            });

            ((ImageView) findViewById(R.id.iv_close)).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    // A tapped option has already written tableId, tableName and tableType;
                    // closing here only skips updating tvTable and the keyword rows.
                    dismiss();
                }
            });

            ((Button) findViewById(R.id.btn_submit)).setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                    // tableName is still "" if no option was tapped since the activity started.
                    tvTable.setText(tableName);
                    // Passing "" makes the new table's keyword rows start empty.
                    findKeyword("");
                }
            });
        }

        /**
         * Rebuilds llOptions from listData, adding a header row and then option rows for each
         * group; it is used for both the full list and search results.
         */
        private void addOptionViews(final List<TaskTable> listData) {
            llOptions.removeAllViews();
            for (int i = 0; i < listData.size(); i++) {
                TaskTable taskTable = listData.get(i);
                View itemViewHead = getLayoutInflater().inflate(R.layout.item_table_option_head, null, false);
                ((TextView) itemViewHead.findViewById(R.id.tv_title)).setText(taskTable.getTableName());
                UiUtils.setWidthAndHeight(itemViewHead, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 50));
                llOptions.addView(itemViewHead);
                // The tag is set after addView, so getChildCount() - 1 is this row's index; for
                // example, the first header is 0 and its three options are 1, 2 and 3.
                itemViewHead.setTag(llOptions.getChildCount() - 1);

                List<TaskTableItem> listContent = taskTable.getListContent();
                if (ValidateUtil.isListValid(listContent)) {
                    for (int j = 0; j < listContent.size(); j++) {
                        final TaskTableItem item = listContent.get(j);
                        final View itemView = getLayoutInflater().inflate(R.layout.item_table_option, null, false);
                        ((TextView) itemView.findViewById(R.id.tv_title)).setText(item.getName());
                        final ImageView ivChecked = itemView.findViewById(R.id.iv_checked);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The selection follows the most recent tap, whether that tap
                                // shows or hides the mark.
                                tableId = item.getId();
                                tableName = item.getName();
                                tableType = item.getType();

                                if (ivChecked.getVisibility() == View.VISIBLE) {
                                    ivChecked.setVisibility(View.INVISIBLE);
                                } else ivChecked.setVisibility(View.VISIBLE);

                                // hide the check mark of the previously chosen option
                                if (positionLastChecked != -1 && positionLastChecked != (int) itemView.getTag()) {
                                    ImageView iv = (ImageView) llOptions.getChildAt(positionLastChecked).findViewById(R.id.iv_checked);
                                    iv.setVisibility(View.INVISIBLE);
                                }
                                // Tapping the same row again only toggles its own mark, because
                                // the check above skips the matching index.
                                positionLastChecked = (int) itemView.getTag();
                            }
                        });
                        UiUtils.setWidthAndHeight(itemView, ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 40));
                        llOptions.addView(itemView);
                        // Set after addView so the index matches getChildAt, which the click
                        // handler above relies on to clear the previous mark.
                        itemView.setTag(llOptions.getChildCount() - 1);
                    }
                }
            }
        }
    }
}
