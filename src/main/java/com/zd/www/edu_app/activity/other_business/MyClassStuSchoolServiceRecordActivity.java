/*
 * Shows one student's after-school service records for a term in a locked-header table that can
 * switch between valid and invalid records. getList picks the endpoint from recordType, refills
 * the shared list and either builds the table or swaps its rows. Tapping a row opens a menu for
 * details, the OA form or toggling validity. A successful toggle calls refresh, which re-enables
 * loading and refetches. Changing the record type drops the table reference, so the next result
 * builds a new one.
 */
package com.zd.www.edu_app.activity.other_business;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lxj.xpopup.XPopup;
import com.rmondjone.locktableview.LockTableView;
import com.rmondjone.xrecyclerview.XRecyclerView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAResult;
import com.zd.www.edu_app.bean.SchoolServiceRecordVo;
import com.zd.www.edu_app.bean.TitleContentBean;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.NetUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.BottomListPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyClassStuSchoolServiceRecordActivity extends BaseActivity {
    private TextView tvRecordMsg;
    private TextView tvRecordType;
    private LinearLayout llTableContainer;

    /**
     * Cleared and refilled in place, never reassigned, because the row-click listener in
     * initTableView keeps this same instance as wrapList and indexes into it.
     */
    private List<SchoolServiceRecordVo> list = new ArrayList<>();

    private LockTableView tableView;

    /**
     * Taken from the launching intent, with -1 when an extra is absent. id is sent as studentId,
     * and classId is used only when toggling validity.
     */
    private int id, classId, schoolYear, schoolTerm;

    // 1有效记录  0无效记录 默认显示有效记录
    private int recordType = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_my_class_stu_school_server_record);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", -1);
        classId = intent.getIntExtra("classId", -1);
        schoolYear = intent.getIntExtra("schoolYear", -1);
        schoolTerm = intent.getIntExtra("schoolTerm", -1);
        setTitle(intent.getStringExtra("name") + "课后服务过程记录");

        initView();
        initData();
    }

    private void initView() {
        tvRecordType = findViewById(R.id.tv_record_type);
        tvRecordMsg = findViewById(R.id.tv_record_msg);
        llTableContainer = findViewById(R.id.ll_table_container);
        initStatusLayout(llTableContainer);

        findViewById(R.id.tv_record_type).setOnClickListener(this);
    }

    private void initData() {
        getList();
    }

    public void getList() {
        JSONObject obj = new JSONObject();
        obj.put("studentId", id);
        obj.put("schoolYear", schoolYear);
        obj.put("schoolTerm", schoolTerm);

        // recordType 1 calls the valid-record endpoint and anything else calls the invalid one.
        // The same flag later picks the summary text, the table generator, the menu label and the
        // detail rows.
        NetUtils.request(context, recordType == 1 ? "/classManage/findStudentSchoolServiceRecord" : "/classManage/findUnValidStudentTypeRecord", obj, map -> {
            String title = "";
            // Only valid records get a summary. For invalid records the message is set to an empty
            // string, which clears any earlier summary.
            if (recordType == 1) {
                int totalPeriod = (int) map.get("totalPeriod");
                // A missing totalPrice falls back to zero. Otherwise its string form is parsed as
                // a BigDecimal, so a value like 12.5 keeps its exact digits in the text.
                BigDecimal totalPrice = map.get("totalPrice") == null ? BigDecimal.ZERO : new BigDecimal(map.get("totalPrice").toString());
                title = String.format("结算预计课时:%s，预计费用:%s", totalPeriod, totalPrice);
            }
            tvRecordMsg.setText(title);
            List list = NetUtils.getListFromMap(map, "list", SchoolServiceRecordVo.class);
            // An empty or missing list shows the empty layout and leaves this.list and any
            // existing table rows untouched.
            if (ValidateUtil.isListValid(list)) {
                this.list.clear();
                this.list.addAll(list);
                LockTableData tableData;
                if (recordType == 1) {
                    tableData = DataHandleUtil.generateServerRecordableData(this.list);
                } else {
                    tableData = DataHandleUtil.generateUnValidServerRecordableData(this.list);
                }
                // tableView is null on first load and after selectRecordType resets it. In both
                // cases a new table is built for the current record type.
                if (tableView == null) {
                    initTableView(tableData);
                } else {
                    tableView.setTableDatas(tableData.getList());
                    // Every fetch returns the whole list, not a page. After a load-more the rows
                    // are replaced and further loading is turned off until refresh turns it back
                    // on.
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
                statusLayoutManager.showSuccessLayout();
            } else {
                statusLayoutManager.showEmptyLayout();
            }
        });
    }

    private void initTableView(LockTableData tableData) {
        tableView = new LockTableView(MyClassStuSchoolServiceRecordActivity.this, llTableContainer, tableData.getList());
        // Local finals so the anonymous listener and the click lambda can reach the list and the
        // activity.
        final List<SchoolServiceRecordVo> wrapList = this.list;
        final MyClassStuSchoolServiceRecordActivity ac = this;
        // The first row and first column stay fixed while scrolling. Column 0 gets a set width of
        // 70, other cells are kept within the size limits, and empty cells show "-".
        tableView.setLockFristRow(true).setLockFristColumn(true).setColumnWidth(0, 70).setMinColumnWidth(20).setMaxColumnWidth(150)
                .setMaxRowHeight(120).setMinRowHeight(35).setTextViewSize(14).setCellPadding(5).setNullableString("-")
                .setTableContentTextColor(R.color.black2).setOnItemSeletor(R.color.colorPrimaryLight).setOnLoadingListener(new LockTableView.OnLoadingListener() {
            @Override
            public void onRefresh(XRecyclerView mTableView, ArrayList<ArrayList<String>> mLockData) {
                // Pull-to-refresh is turned off below, so this only ends the refresh state without
                // fetching.
                mTableView.refreshComplete();
            }

            @Override
            public void onLoadMore(XRecyclerView mTableView, ArrayList<ArrayList<String>> mLockData) {
                // Load-more just reruns getList, which reloads the full list and then sets
                // no-more.
                getList();
            }
        }).setOnItemClickListenter((view, postion) -> {
            // Listener positions are treated as one ahead of list indexes, so position 1 maps to
            // wrapList.get(0). This keeps the locked first row from matching a record.
            ac.selectOperation(wrapList.get(postion - 1));
        }).show();
        tableView.getTableScrollView().setLoadingMoreEnabled(true);
        tableView.getTableScrollView().setPullRefreshEnabled(false);
    }

    private void selectOperation(SchoolServiceRecordVo rec) {
        List<String> list = new ArrayList<>();
        list.add("详情");
        // The OA form option appears only when the record links to content, and the validity
        // toggle only when the record allows it. The toggle label says invalidate in valid mode
        // and validate in invalid mode.
        if (rec.getContentId() != null) {
            list.add("OA表单");
        }
        if (rec.isOperation()) {
            list.add(recordType == 1 ? "作废" : "生效");
        }
        String[] array = DataHandleUtil.stringList2StringArray(list);
        new XPopup.Builder(context).asCenterList("请选择操作", array, null, (position, text) -> {
            // Dispatches on the chosen label text, so these case strings must match the labels
            // added above exactly. Both validity changes ask for confirmation first.
            switch (text) {
                case "详情":
                    viewDetail(rec);
                    break;
                case "OA表单":
                    viewContentHtml(rec);
                    break;
                case "作废":
                    UiUtils.showConfirmPopup(context, "确认作废记录?", () -> validStudentTypeRecord(rec, false));
                    break;
                case "生效":
                    UiUtils.showConfirmPopup(context, "确认生效记录?", () -> validStudentTypeRecord(rec, true));
                    break;
            }
        }).show();
    }

    private void viewDetail(SchoolServiceRecordVo rec) {
        List<TitleContentBean> list = new ArrayList<>();
        list.add(new TitleContentBean("记录时间", rec.getRecordDate()));
        list.add(new TitleContentBean("记录类别", rec.getTypeName()));
        // Valid records show the sub-types and the period and cost totals. Invalid records show
        // only the new sub-type.
        if (this.recordType == 1) {
            list.add(new TitleContentBean("学生子类型", rec.getSubTypeStr()));
            list.add(new TitleContentBean("变更后学生子类型", rec.getNewSubTypeStr()));
            list.add(new TitleContentBean("合计课时", rec.getPeriodNum() + ""));
            list.add(new TitleContentBean("合计费用", rec.getPeriodPrice() + ""));
        } else {
            list.add(new TitleContentBean("变更后学生子类型", rec.getNewSubTypeStr()));
        }
        BottomListPopup bottomList = new BottomListPopup(context, "查看详情", list);
        UiUtils.showCustomPopup(context, bottomList);
    }

    private void viewContentHtml(SchoolServiceRecordVo item) {
        Map map = new HashMap();
        map.put("contentId", item.getContentId());

        final MyClassStuSchoolServiceRecordActivity activity = this;
        NetUtils.request(context, "/classManage/viewOaTable", map, json -> {
            // The docHtml entry is read as an OAResult and handed to OAHelper with null as its
            // second argument.
            OAResult wrap = NetUtils.getObjFromMap(json, "docHtml", OAResult.class);
            OAHelper.viewContentWithResultJson(activity.context, null, wrap);
        });
    }

    private void validStudentTypeRecord(SchoolServiceRecordVo rec, boolean valid) {
        Map map = new HashMap();
        map.put("classId", classId);
        // The whole record is serialized to JSON and sent as content, along with the class and the
        // target validity flag.
        map.put("content", JSON.toJSONString(rec));
        map.put("valid", valid);
        final MyClassStuSchoolServiceRecordActivity activity = this;
        NetUtils.request(context, "/classManage/validStudentTypeRecord", map, json -> {
            UiUtils.showSuccess(activity.context, "操作成功");
            activity.refresh();
        });
    }

    private void refresh() {
        if (this.tableView != null) {
            // Undoes the no-more flag set after each load, so load-more works again before the
            // list is refetched.
            this.tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }

    private void selectRecordType() {
        String list[] = {"有效记录", "无效记录"};
        // The currently selected option is found by matching the label's text against the two
        // option strings.
        int checkedPosition = SelectorUtil.getCheckedPosition(tvRecordType.getText().toString(), list);

        final MyClassStuSchoolServiceRecordActivity activity = this;
        SelectorUtil.showSingleSelector(context, "请选择审核状态", list, null, checkedPosition, false, (position1, text) -> {
            // Option 0 (valid) maps to recordType 1, and option 1 maps to 0.
            recordType = position1 == 0 ? 1 : 0;
            tvRecordType.setText(text);
            // Dropping the reference makes getList build a new table for the new record type
            // instead of reusing the old one's setup.
            activity.tableView = null;
            getList();
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.tv_record_type) {
            selectRecordType();
        }
    }
}
