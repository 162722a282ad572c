/*
 * Shows a paged table of teachers' business profile records for one tableId, with columns loaded
 * at runtime, and lets the user filter, audit and delete records. onCreate reads tableId, then
 * findFields loads the column definitions and calls getList only if there are any; getList pages
 * 20 records at a time into jaAll and rebuilds the whole table from it. Every server call goes
 * through the inherited Req, observable and cb fields and then startRequest, so each method sets
 * all three before starting. Teacher and year/term filters, audits, deletes and returns from
 * OAContentActivity all reset to page 1 and reload.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity._common.SelectTeacherActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.HistoryTableTaskYearTermResult;
import com.zd.www.edu_app.bean.TableField2;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;
import com.zd.www.edu_app.view.custom_popup.InputAuditContentPopup;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务档案的管理，审核
 */
public class BusinessProfileManageActivity extends BaseActivity {

    private LinearLayout llTableContainer;
    private LockTableView tableView;
    /**
     * Next page to request. It starts at 1, goes up only after a non-empty page, and is set back
     * to 1 whenever the filter changes or the list is refreshed.
     */
    private int currentPage = 1;
    private int tableId;
    private int schoolYear;
    /**
     * schoolYear and schoolTerm stay 0 until a year/term is picked, and are sent as 0 until then.
     */
    private int schoolTerm;
    private List<HistoryTableTaskYearTermResult.HistoryYearTermsBean> listYearTerm;
    /**
     * Term names for each year, in the same order as listYearTerm; a year without terms gets an
     * empty list so both picker levels keep matching indexes.
     */
    private ArrayList<ArrayList<String>> listTermHandled;
    /**
     * The last picked positions, used to preselect the picker when it is opened again.
     */
    private int yearPosition;
    private int termPosition;
    /**
     * 0 means no teacher filter; it is set from the teacher selector's result.
     */
    private int teacherId = 0;
    /**
     * Column definitions from findFields; generateTableData needs them, so no rows are loaded
     * until they exist.
     */
    private List<TableField2> listFields;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_business_profile_manage);
        Intent intent = getIntent();
        // A missing extra yields -1, which is still sent to the server as tableId.
        tableId = intent.getIntExtra("tableId", -1);
        String title = intent.getStringExtra("title");
        setTitle(title);
        // The right icon opens the single-teacher selector, handled in onClick under iv_right.
        setRightIcon(R.mipmap.ic_teacher_white);
        initView();
        initData();
    }

    private void initView() {
        llTableContainer = findViewById(R.id.ll_table_container);
        findViewById(R.id.btn_year_term).setOnClickListener(this);
        // The container is wrapped so that statusLayoutManager can swap in the empty layout when
        // no headers or rows come back.
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        findFields();
    }

    /*查找业务档案表头*/
    private void findFields() {
        JSONObject jo = new JSONObject();
        jo.put("tableId", tableId);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().findFields(Req);
        cb = rsp -> {
            listFields = JSON.parseArray(JSON.toJSONString(rsp.getData()), TableField2.class);
            // Rows are requested only after headers arrive, because each row is read by field id
            // from listFields.
            if (ValidateUtil.isListValid(listFields)) {
                getList();
            } else {
                UiUtils.showInfo(context, "查无表头");
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getList() {
        JSONObject jo = new JSONObject();
        // Filters and paging go in one request; for example page 3 asks for records 41 to 60 of
        // the current teacher, year and term.
        jo.put("pageSize", 20);
        jo.put("pageNumber", currentPage);
        jo.put("teacherId", teacherId);
        jo.put("tableId", tableId);
        jo.put("schoolYear", schoolYear);
        jo.put("schoolTerm", schoolTerm);
        Req.setData(jo);
        observable = RetrofitManager.builder().getService().contentList(Req);
        cb = rsp -> {
            JSONObject rspDataJo = JSON.parseObject(JSON.toJSONString(rsp.getData()));
            // A response with isOk false is dropped, leaving the table, jaAll and currentPage as
            // they were.
            if (!rspDataJo.getBoolean("isOk")) {
                return;
            }
            JSONArray jaRows = rspDataJo.getJSONArray("rows");
            if (ValidateUtil.isJaValid(jaRows)) {
                // Page 1 replaces the accumulated rows, so a refresh or filter change doesn't
                // append to the old results.
                if (currentPage == 1) {
                    jaAll.clear();
                }
                jaAll.addAll(jaRows);
                // The table is rebuilt from all of jaAll on every page. The click callback looks
                // the record up in jaAll by position, and the load-more callback calls getList
                // again for the current value of currentPage.
                tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, generateTableData(),
                        position -> selectOperation((JSONObject) jaAll.get(position)),
                        () -> getList());
                tableView.getTableScrollView().loadMoreComplete();
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page stops the
                // load-more spinner and disables further loading.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        startRequest(true);
    }

    private JSONArray jaAll = new JSONArray();

    /**
     * The first row is the header: teacher name, status, then each field's name. Each record then
     * gives one row, so every row has 2 + listFields.size() cells; a field with id 12, for
     * example, is read from the key "12".
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableDatas = new ArrayList<>();
        ArrayList<String> headers = new ArrayList<>();
        headers.add("教师姓名");
        headers.add("状态");
        for (int i = 0; i < listFields.size(); i++) {
            headers.add(listFields.get(i).getName());
        }
        tableDatas.add(headers);
        for (int i = 0; i < jaAll.size(); i++) {
            JSONObject jo = (JSONObject) jaAll.get(i);
            ArrayList<String> rows = new ArrayList<>();
            rows.add(jo.getString("teacherName"));
            rows.add(getStatusText(jo.getInteger("status")));
            for (int j = 0; j < listFields.size(); j++) {
                rows.add(jo.getString("" + listFields.get(j).getId()));
            }
            tableDatas.add(rows);
        }
        return tableDatas;
    }

    private String getStatusText(Integer status) {
        // Status codes 1 to 4 map to labels; any other code shows an empty cell.
        switch (status) {
            case 1:
                return "未审核";
            case 2:
                return "审核通过";
            case 3:
                return "审核不通过";
            case 4:
                return "数据已修正";
        }
        return "";
    }

    private void selectOperation(JSONObject jo) {
        List<String> listOperation = new ArrayList<>();
        // A menu entry is offered only when the record carries that flag as true; a missing flag
        // counts as false.
        if (isView(jo, "_view")) {
            listOperation.add("查看");
        }
        if (isView(jo, "_edit")) {
            listOperation.add("修改");
        }
        if (isView(jo, "_audit_ok")) {
            listOperation.add("审核通过");
        }
        if (isView(jo, "_audit_fail")) {
            listOperation.add("审核不通过");
        }
        if (isView(jo, "_audit_content")) {
            listOperation.add("查看审核意见");
        }
        if (isView(jo, "_delete")) {
            listOperation.add("删除");
        }
        // If no flag is true the menu isn't shown at all.
        if (!ValidateUtil.isListValid(listOperation)) {
            return;
        }
        String[] operations = DataHandleUtil.stringList2StringArray(listOperation);
        SelectorUtil.showSingleSelector(context, "请选择操作",
                operations,
                null, -1, false,
                (position, item) -> {
                    List<Integer> listId = new ArrayList<>();
                    switch (item) {
                        // View and edit both open the same content screen; the operation extra is
                        // always edit_business_profile.
                        case "查看":
                            viewContent(jo);
                            break;
                        case "修改":
                            viewContent(jo);
                            break;
                        case "审核通过":
                            // The single record id is wrapped in a list because audit sends ids as
                            // a list.
                            listId.add(jo.getInteger("id"));
                            audit(listId, true, null);
                            break;
                        case "审核不通过":
                            listId.add(jo.getInteger("id"));
                            // A failed audit needs a reason, so audit is called only after the
                            // user submits text in the popup.
                            UiUtils.showCustomPopup(context, new InputAuditContentPopup(context, auditContent -> {
                                audit(listId, false, auditContent);
                            }));
                            break;
                        case "查看审核意见":
                            UiUtils.showKnowPopup(context, "审核意见", jo.getString("audit_content"));
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms.
                            UiUtils.showConfirmPopup(context,"确定删除?", ()->deleteBusinessProfile(jo.getInteger("id")));
                            break;
                    }
                });
    }

    private void viewContent(JSONObject jo) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("tableId", tableId);
        intent.putExtra("title", jo.getString("teacherName") + "的业务档案");
        intent.putExtra("id", jo.getInteger("id"));
        intent.putExtra("operation", "edit_business_profile");
        // Request code 1 falls to the default branch of onActivityResult, which reloads the list
        // after a RESULT_OK return.
        startActivityForResult(intent, 1);
    }

    private boolean isView(JSONObject jo, String s) {
        // Missing keys come back as null and are treated as false.
        Boolean temp = jo.getBoolean(s);
        return temp != null ? temp : false;
    }

    /*审核 审核不通过时会输入意见*/
    private void audit(List<Integer> listId, boolean isSuccess, String auditContent) {
        JSONObject data = new JSONObject();
        data.put("ids", listId);
        Req.setData(data);
        if (isSuccess) {
            observable = RetrofitManager.builder().getService().auditPass(Req);
        } else {
            // The reason is sent only when the audit fails.
            data.put("audit_content", auditContent);
            observable = RetrofitManager.builder().getService().auditFail(Req);
        }
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            // Reloads from page 1 so the changed status shows.
            refreshList();
        };
        startRequest(true);
    }

    private void deleteBusinessProfile(int id){
        JSONObject data = new JSONObject();
        data.put("ids", id);
        Req.setData(data);
        observable = RetrofitManager.builder().getService().deleteTeacherBusinessProfile(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "删除成功");
            refreshList();
        };
        startRequest(true);
    }

    /**
     * Clears the no-more flag first so load-more works again, then reloads from page 1, which
     * clears jaAll.
     */
    private void refreshList() {
        tableView.getTableScrollView().setNoMore(false);
        currentPage = 1;
        getList();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == R.id.iv_right) {
            Intent intent = new Intent();
            intent.setClass(context, SelectTeacherActivity.class);
            // The current teacherId is passed so the selector can show it, with single selection
            // and request code 14.
            intent.putExtra("ids", teacherId);
            intent.putExtra("isSingle", true);
            startActivityForResult(intent, 14);
        } else if (view.getId() == R.id.btn_year_term) {
            // Year/terms are fetched once and then reused for later picks.
            if (ValidateUtil.isListValid(listYearTerm)) {
                selectYearTerm();
            } else {
                getYearTerm();
            }
        }
    }

    /*获取学年学期*/
    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().historyYearTerms(Req);
        cb = rsp -> {
            HistoryTableTaskYearTermResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()),
                    HistoryTableTaskYearTermResult.class);
            if (result.isIsOk()) {
                listYearTerm = result.getHistoryYearTerms();
                if (ValidateUtil.isListValid(listYearTerm)) {
                    listTermHandled = new ArrayList<>();
                    // Builds term names per year, in the same order as listYearTerm, for the
                    // picker's second level.
                    for (int i = 0; i < listYearTerm.size(); i++) {
                        List<HistoryTableTaskYearTermResult.HistoryYearTermsBean.TermsBean> terms =
                                listYearTerm.get(i).getTerms();
                        if (!ValidateUtil.isListValid(terms)) {
                            listTermHandled.add(new ArrayList<>());
                            continue;
                        }
                        ArrayList<String> listTerm = new ArrayList<>();
                        for (int j = 0; j < terms.size(); j++) {
                            listTerm.add(terms.get(j).getName());
                        }
                        listTermHandled.add(listTerm);
                    }
                    selectYearTerm();
                } else {
                    UiUtils.showInfo(context, "查无学年度学期");
                }
            } else {
                UiUtils.showInfo(context, "查无学年度学期");
            }
        };
        startRequest(true);
    }

    /*选择学年学期*/
    private void selectYearTerm() {
        //条件选择器初始化
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            if (!ValidateUtil.isListValid(listYearTerm.get(options1).getTerms())) {
                return;
            }
            yearPosition = options1;
            termPosition = options2;
            // Picker positions become server ids; for example options1 = 0 and options2 = 1 give
            // the first year's id and the id of its second term.
            schoolYear = listYearTerm.get(options1).getId();
            schoolTerm = listYearTerm.get(options1).getTerms().get(options2).getId();
            currentPage = 1;
            // tableView is still null if no page has been shown yet.
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        })
                .setTitleText("请选择学年学期")//标题文字
                .setTitleSize(15)//标题文字大小
                .setSubCalSize(15)//确定和取消文字大小
                .setLineSpacingMultiplier(3)//设置条目高度
                .setContentTextSize(17)//设置选项文字大小
                .setDividerColor(0xffcccccc)
                .setSelectOptions(yearPosition, termPosition)//默认选中项
                .setBgColor(Color.WHITE)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.parseColor("#0F96DA"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#666666"))//取消按钮文字颜色
                .setTextColorCenter(Color.parseColor("#0F96DA"))//滚轮文字颜色
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label
                .setOutSideColor(0x99000000)
                .build();
        // The first level lists years and the second lists the matching term names from
        // listTermHandled.
        pvOptions.setPicker(listYearTerm, listTermHandled);
        pvOptions.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, even when it is RESULT_OK.
        if (data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 14:
                    // The selector returns the id as a string; an empty value clears the filter
                    // back to 0.
                    String prepareIds = data.getStringExtra("id");
                    if (ValidateUtil.isStringValid(prepareIds)) {
                        teacherId = Integer.parseInt(prepareIds);
                    } else {
                        teacherId = 0;
                    }
                    currentPage = 1;
                    if (tableView != null) {
                        tableView.getTableScrollView().setNoMore(false);
                    }
                    getList();
                    break;
                default:
                    // Any other request code, such as 1 from viewContent, reloads the list from
                    // page 1.
                    refreshList();
                    break;
            }
        }
    }
}
