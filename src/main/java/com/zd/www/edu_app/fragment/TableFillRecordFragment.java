/*
 * Shows the user's past form-fill records as a paged, locked-header table, filtered by table type
 * and school year/term, and lets the user view, edit or delete a row. Startup fetches the type
 * enums, picks the first writable table type and loads page 1 through getList. Later pages come
 * from the table's load-more callback, which calls getList again with the advanced currentPage.
 * Every request sets the inherited Req, observable and cb just before startRequest, so each
 * request replaces the previous callback. Each filter change and each delete resets to page 1
 * before reloading.
 */
package com.zd.www.edu_app.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.EditHandled;
import com.zd.www.edu_app.bean.HistoryTableTaskYearTermResult;
import com.zd.www.edu_app.bean.LockTableData;
import com.zd.www.edu_app.bean.OAItem;
import com.zd.www.edu_app.bean.SimpleBean2;
import com.zd.www.edu_app.bean.TableFillRecord;
import com.zd.www.edu_app.bean.TypeEnums;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.JSONUtils;
import com.zd.www.edu_app.utils.OAHelper;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写记录Fragment
 */

public class TableFillRecordFragment extends BaseFragment {
    /**
     * Next page number to request; it starts at 1 and goes up only after a non-empty page, and
     * page 1 means replace the rows and rebuild the table.
     */
    private int currentPage = 1;
    private LinearLayout llTableContainer;//表格容器
    private LockTableView tableView;
    /**
     * Rows gathered across all loaded pages; the row position given to selectOperation indexes
     * into this list.
     */
    private List<TableFillRecord> listAll = new ArrayList<>();
    /**
     * Status enum list from getParams, passed to the table data builder for every page.
     */
    private List<SimpleBean2> listStatus = new ArrayList<>();
    /**
     * Stays null until getYearTerm succeeds, so the first term-button click fetches it and later
     * clicks reuse it.
     */
    private List<HistoryTableTaskYearTermResult.HistoryYearTermsBean> listYearTerm;
    /**
     * One list of term names per year, in the same order as listYearTerm, with an empty list for a
     * year without terms, so the picker's second column lines up with the first by index.
     */
    private ArrayList<ArrayList<String>> listTermHandled;
    private List<TypeEnums.TableTypeTasksBean> listTableType = new ArrayList<>();
    private TypeEnums.TableTypeTasksBean tableTypeBean;
    /**
     * Both stay 0 until a year/term is picked, and are sent as-is in each list request.
     */
    private int schoolYear = 0, schoolTerm = 0;
    private int yearPosition = 0, termPosition = 0;//选择学年学期位置记录
    /**
     * Cleared on the first onPause, so being shown again only reloads once the fragment has been
     * paused; the first load comes from getParams instead.
     */
    private boolean isFirstTime = true;

    /**
     * Reloads from page 1 each time the fragment becomes visible after a pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !isFirstTime) {
            refreshList();
        }
    }

    /**
     * initView runs before initData so the table container and status layout exist before any
     * request callback uses them.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_table_fill_record, container, false);
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        llTableContainer = view.findViewById(R.id.ll_table_container);
        view.findViewById(R.id.btn_filter).setOnClickListener(this);
        view.findViewById(R.id.btn_term).setOnClickListener(this);
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getParams();
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirstTime = false;
    }

    /**
     * Loads the status enum and writable table types; only when at least one type exists does it
     * select the first one and load the list.
     */
    private void getParams() {
        observable = RetrofitManager.builder().getService().getTypeEnums(Req);
        cb = rsp -> {
            // The untyped response data is turned into a JSON string and parsed back to get a
            // typed TypeEnums.
            TypeEnums typeEnums = JSON.parseObject(JSON.toJSONString(rsp.getData()), TypeEnums.class);
            // The status enum arrives as a JSON string of its own, so it is parsed a second time.
            listStatus = JSON.parseArray(typeEnums.getTableStatusEnum(), SimpleBean2.class);
            listTableType = typeEnums.getTableTypeWriteables();
            if (ValidateUtil.isListValid(listTableType)) {
                tableTypeBean = listTableType.get(0);
                getList();
            } else {
                // With no writable types, tableTypeBean stays null and no list request is made.
                statusLayoutManager.showEmptyLayout();
            }
        };
        startRequest(true);
    }

    private void getList() {
        JSONObject object = new JSONObject();
        object.put("schoolYear", schoolYear);
        object.put("schoolTerm", schoolTerm);
        // Pages hold 20 rows; pageNum is the page about to be loaded.
        object.put("pageSize", 20);
        object.put("pageNum", currentPage);
        // A null type is sent when none has been chosen.
        object.put("tableType", tableTypeBean == null ? null : tableTypeBean.getValue());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().getFillHistory(Req);
        cb = rsp -> {
            List<TableFillRecord> list = JSONUtils.toList4Rows(rsp, TableFillRecord.class);
            if (ValidateUtil.isListValid(list)) {
                // A page-1 result replaces the rows, so a new filter does not append to the old
                // results.
                if (currentPage == 1) {
                    listAll.clear();
                }
                listAll.addAll(list);
                String field;
                // The name-column header follows the type value: 5 gives a teacher-name header, 7
                // a student-name header, any other value an owner-name header, and a different
                // owner label when no type is set.
                if (tableTypeBean != null) {
                    switch (tableTypeBean.getValue()) {
                        case 5:
                            field = "教师姓名";
                            break;
                        case 7:
                            field = "学生姓名";
                            break;
                        default:
                            field = "归属人姓名";
                            break;
                    }
                } else {
                    field = "归属人名称";
                }
                // The data is built from every accumulated row, so setTableDatas below swaps in
                // pages 1 through n, not only the new page.
                LockTableData tableData = DataHandleUtil.generateFillHistoryTableData(field, listAll, listStatus);
                if (currentPage == 1) {
                    // Page 1 builds a fresh table, wiring row clicks to selectOperation and
                    // load-more to getList; since currentPage goes up just after, the first
                    // load-more asks for page 2.
                    tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, DataHandleUtil.generateFillHistoryTableData(field, listAll, listStatus).getList(), this::selectOperation, this::getList);
                } else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(tableData.getList());
                }
                // Only a non-empty page advances the counter, so an empty response leaves the same
                // page to be asked for again.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page ends the
                // load-more spinner and sets noMore so scrolling stops asking.
                if (currentPage == 1) {
                    statusLayoutManager.showEmptyLayout();
                } else {
                    UiUtils.showInfo(context, "暂无更多数据");
                    tableView.getTableScrollView().loadMoreComplete();// 结束刷新动作
                    tableView.getTableScrollView().setNoMore(true);
                }
            }
        };
        // The flag is false only for page 1, while every other request here passes true.
        startRequest(currentPage != 1);
    }

    /**
     * The menu holds only the actions this record allows, in view, edit, delete order; with none
     * allowed an empty selector is shown.
     */
    public void selectOperation(int position) {
        List<String> listTypes = new ArrayList<>();
        TableFillRecord tableFillRecord = listAll.get(position);
        if (tableFillRecord.is_view()) {
            listTypes.add("查看");
        }
        if (tableFillRecord.is_edit()) {
            listTypes.add("编辑");
        }
        if (tableFillRecord.is_delete()) {
            listTypes.add("删除");
        }
        String[] types = DataHandleUtil.list2StringArray(listTypes);
        SelectorUtil.showSingleSelector(context, "请选择操作", types, null, -1, false, (position1, item) -> {
            // Choices are matched by their label text, so these cases must use the same strings
            // added above.
            switch (item) {
                case "查看":

                    // Viewing goes through edit as well, which shows a read-only view or opens the
                    // editor depending on the record status.
                    edit(tableFillRecord);
                    break;
                case "编辑":
                    edit(tableFillRecord);
                    break;
                case "删除":
                    delete(tableFillRecord.getId());
                    break;

                default:
                    break;
            }
        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_filter:
                selectTableType();
                break;
            // The first click fetches year/terms and opens the picker from that callback; later
            // clicks open it straight from the cached lists.
            case R.id.btn_term:
                if (ValidateUtil.isListValid(listYearTerm)) {
                    selectYearTerm();
                } else {
                    getYearTerm();
                }
                break;
            default:
                break;
        }
    }

    private void selectYearTerm() {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context, (options1, options2, options3, v) -> {
            // A year with no terms has no second-column entry, so that choice is ignored and
            // nothing reloads.
            if (!ValidateUtil.isListValid(listYearTerm.get(options1).getTerms())) {
                return;
            }
            yearPosition = options1;
            termPosition = options2;
            schoolYear = listYearTerm.get(options1).getId();
            schoolTerm = listYearTerm.get(options1).getTerms().get(options2).getId();
            // Back to page 1 with noMore cleared, so load-more works again under the new
            // year/term.
            currentPage = 1;
            if (tableView != null) {
                tableView.getTableScrollView().setNoMore(false);
            }
            getList();
        }).setTitleText("请选择学年学期").setTitleSize(15)
                .setSubCalSize(15).setLineSpacingMultiplier(3)
                .setContentTextSize(17).setDividerColor(Color.LTGRAY)
                .setSelectOptions(yearPosition, termPosition).setBgColor(Color.WHITE).setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE).setSubmitColor(Color.parseColor("#0F96DA")).setCancelColor(Color.parseColor("#666666"))
                .setTextColorCenter(Color.parseColor("#0F96DA")).isRestoreItem(true).isCenterLabel(false)
                .setOutSideColor(0x99000000).build();
        // Two-level linked picker: years in the first column, that year's term names from
        // listTermHandled in the second.
        pvOptions.setPicker(listYearTerm, listTermHandled);
        pvOptions.show();

    }

    private void getYearTerm() {
        observable = RetrofitManager.builder().getService().historyYearTerms(Req);
        cb = rsp -> {
            HistoryTableTaskYearTermResult result = JSON.parseObject(JSON.toJSONString(rsp.getData()), HistoryTableTaskYearTermResult.class);
            // A failed result or an empty year list shows a message and no picker; listYearTerm
            // then stays null or empty, so the next click requests again.
            if (result.isIsOk()) {
                listYearTerm = result.getHistoryYearTerms();
                if (ValidateUtil.isListValid(listYearTerm)) {
                    listTermHandled = new ArrayList<>();
                    for (int i = 0; i < listYearTerm.size(); i++) {
                        List<HistoryTableTaskYearTermResult.HistoryYearTermsBean.TermsBean> terms = listYearTerm.get(i).getTerms();
                        if (ValidateUtil.isListValid(terms)) {
                            ArrayList<String> list = new ArrayList<>();
                            for (int j = 0; j < terms.size(); j++) {
                                list.add(terms.get(j).getName());
                            }
                            listTermHandled.add(list);
                        } else {
                            listTermHandled.add(new ArrayList<>());
                        }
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

    /**
     * Preselects the current type by matching its text against the option labels, then reloads
     * page 1 with the chosen type.
     */
    private void selectTableType() {
        if (!ValidateUtil.isListValid(listTableType)) {
            UiUtils.showInfo(context, "查无表格类型");
            return;
        }
        String[] options = DataHandleUtil.list2StringArray(listTableType);
        String curOption = tableTypeBean == null ? "" : tableTypeBean.getText();
        int checkedPosition = SelectorUtil.getCheckedPosition(curOption, options);
        SelectorUtil.showSingleSelector(context, "请选择表格类型", options, null, checkedPosition, true, (position, item) -> {
            tableTypeBean = listTableType.get(position);
            currentPage = 1;
            getList();
        });
    }

    /**
     * Deletes by record id and the current table type, then reloads from page 1 on success.
     */
    private void delete(int id) {
        JSONObject object = new JSONObject();
        object.put("id", id);
        object.put("table_type", tableTypeBean == null ? null : tableTypeBean.getValue());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().deleteWriteabled(Req);
        cb = rsp -> {
            UiUtils.showSuccess(context, "操作成功");
            refreshList();
        };
        startRequest(true);
    }


    /**
     * Fetches the record's form fields and title; status 2 opens a read-only view, any other
     * status opens the editor activity with the fields passed as a JSON string.
     */
    private void edit(TableFillRecord bean) {
        JSONObject object = new JSONObject();
        object.put("id", bean.getId());
        object.put("table_id", bean.getTable_id());
        Req.setData(object);
        observable = RetrofitManager.builder().getService().editWriteabled(Req);
        cb = rsp -> {
            // The response data is turned into a JSON string and parsed into EditHandled; its
            // docHtml holds the fields and title.
            EditHandled editHandled = JSONArray.parseObject(JSON.toJSONString(rsp.getData()), EditHandled.class);
            EditHandled.DocHtmlBean docHtml = editHandled.getDocHtml();
            List<OAItem> list = docHtml.getFieldDescs();
            String title = docHtml.getTitle();
            if (bean.getStatus() == 2) {//状态为2时只查看
                OAHelper.viewContentWithListJson(context, title, list);
            } else {
                Intent intent = new Intent(context, OAContentActivity.class);
                intent.putExtra("title", title);
                intent.putExtra("id", bean.getId());
                intent.putExtra("tableId", bean.getTable_id());
                intent.putExtra("operation", "edit_history");
                intent.putExtra("table_json", JSON.toJSONString(list));
                // The editor runs in "edit_history" mode and reports back under request code 33.
                startActivityForResult(intent, 33);
            }
        };
        startRequest(true);
    }

    /**
     * Shared by delete and the visibility reload: page 1, noMore cleared when a table exists, then
     * a fresh list request.
     */
    private void refreshList() {
        currentPage = 1;
        if (tableView != null) {
            tableView.getTableScrollView().setNoMore(false);
        }
        getList();
    }


}
