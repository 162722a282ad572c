/*
 * Shows one profile table as a grid with a locked header. It fetches the table's field definitions
 * first, then fetches records 50 per page, and rebuilds the whole grid from every record loaded so
 * far each time a page arrives. Each request method fills the inherited Req, observable and cb
 * before calling startRequest, so a request's handler is whatever cb was set last. The currentPage
 * field drives the flow: at 1 a load replaces the records and creates the table view, and above 1
 * it appends records as a load-more. Tapping a row offers view, edit, delete or audit-comment
 * actions, and a RESULT_OK from the detail or add screen reloads everything from page 1.
 */
package com.zd.www.edu_app.activity.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.rmondjone.locktableview.LockTableView;
import com.zd.www.edu_app.R;
import com.zd.www.edu_app.activity.BaseActivity;
import com.zd.www.edu_app.activity.oa.OAContentActivity;
import com.zd.www.edu_app.bean.DcJsonHelper;
import com.zd.www.edu_app.bean.ProfileContent;
import com.zd.www.edu_app.bean.ProfileListItem;
import com.zd.www.edu_app.bean.TableField;
import com.zd.www.edu_app.network.RetrofitManager;
import com.zd.www.edu_app.others.TableTypeEnum;
import com.zd.www.edu_app.utils.CommonUtils;
import com.zd.www.edu_app.utils.DataHandleUtil;
import com.zd.www.edu_app.utils.SelectorUtil;
import com.zd.www.edu_app.utils.TableUtils;
import com.zd.www.edu_app.utils.UiUtils;
import com.zd.www.edu_app.utils.ValidateUtil;

import java.util.ArrayList;
import java.util.List;

public class TeacherProfileTableActivity extends BaseActivity {
    private LockTableView tableView;
    private LinearLayout llTableContainer;
    /**
     * Every record loaded so far, in page order; it is cleared only when page 1 loads, and row
     * clicks index into it.
     */
    private List<ProfileContent> listTableContent = new ArrayList<>();
    private List<TableField> listField;
    /**
     * The next page to request: it starts at 1 and advances only after a non-empty page.
     */
    private int currentPage = 1,tableId;
    private String tableName;
    private ProfileListItem data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_profile_table);

        Intent intent = getIntent();
        llTableContainer = (LinearLayout) findViewById(R.id.ll_table_container);
        // The launcher must supply a "data" extra; if it is missing, getParcelableExtra returns
        // null and the next line throws.
        data = intent.getParcelableExtra("data");
        tableId = data.getId();
        tableName = data.getName();
        setTitle(data.getName());
        // The add icon appears for self-input tables and for OA tables, but onClick opens the add
        // form only for non-OA types.
        if (data.isIsAllowMyselfInput() || data.getType() == TableTypeEnum.OA.getValue())
            setRightIcon(R.mipmap.ic_add_white);
        initView();
        initData();
    }


    private void initView() {
        initStatusLayout(llTableContainer);
    }

    private void initData() {
        getProfileFields();
    }

    /**
     * 获取表单字段信息
     */
    private void getProfileFields() {
        // Loads the column definitions; records are requested only once these arrive non-empty,
        // because generateTableData reads listField.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().tableFieldView(Req);
        cb = dcRsp -> {
            listField = DcJsonHelper.getDataArray(dcRsp.getData(), TableField.class);
            if (ValidateUtil.isListValid(listField)) {
                getProfileContent();
            } else {
                UiUtils.showInfo(context, "表格字段为空");
                statusLayoutManager.showEmptyLayout();
            }
        };
        // An empty field list stops the chain here, so no record request is made.
        startRequest(true);
    }

    /**
     * 获取资料内容
     */
    private void getProfileContent() {
        // Requests page currentPage of 50 records with an empty condition, so no filter is
        // applied.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tableId", tableId);
        jsonObject.put("pageNumber", currentPage);
        jsonObject.put("pageSize", 50);
        jsonObject.put("condition", "");
        jsonObject.put("isAnd", true);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().getTeacherTableInfolist(Req);
        cb = dcRsp -> {
            // The response data is serialized back to JSON and parsed again to get typed
            // ProfileContent objects.
            List<ProfileContent> pageContents = JSONArray.parseArray(JSON.toJSONString(dcRsp.getData()), ProfileContent.class);
            if (ValidateUtil.isListValid(pageContents)) {
                // Page 1 replaces the stored records, so a reload after an edit or delete does not
                // duplicate rows.
                if (currentPage == 1)
                    listTableContent.clear();
                listTableContent.addAll(pageContents);
                // The grid is rebuilt from all stored records, not just the new page, and then
                // passed to the view whole.
                ArrayList<ArrayList<String>> table = generateTableData();
                // Only page 1 creates the table view; its load-more callback calls this method
                // again with the advanced page number.
                if (currentPage == 1)
                    tableView = TableUtils.initTableViewWithClickAndLoadMore(context, llTableContainer, table, i -> {
                        // 查看/修改 详情
                        selectOperation(listTableContent.get(i));
                    }, () -> getProfileContent());
                else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.setTableDatas(table);
                }
                // Incremented only on success with data, so page 2 follows page 1, and an empty
                // page leaves the number unchanged.
                currentPage++;
            } else {
                // An empty first page shows the empty layout; an empty later page ends load-more
                // and disables further loading.
                if (currentPage == 1)
                    statusLayoutManager.showEmptyLayout();
                else {
                    tableView.getTableScrollView().loadMoreComplete();
                    tableView.getTableScrollView().setNoMore(true);
                    UiUtils.showInfo(context, "暂无更多数据");
                }
            }
        };
        startRequest(currentPage != 1);
    }

    /**
     * The header is "状态" plus the name of each visible field, and each record row gets its status
     * and then one cell per visible field in the same order, so columns line up. Example: fields A
     * (visible), B (hidden), C (visible) give a header of [状态, A, C], and a record with a value
     * only for A gives [status, valueA, ""].
     */
    private ArrayList<ArrayList<String>> generateTableData() {
        ArrayList<ArrayList<String>> tableData = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        titles.add("状态");
        for (TableField field : listField) {
            if (!field.isIs_view()) continue;
            titles.add(field.getName());
        }
        if (titles.size() == 0) return tableData;
        tableData.add(titles);

        if (listTableContent.size() > 0) {
            for (ProfileContent cnt : listTableContent) {
                ArrayList<String> row = new ArrayList<>();
                String status = "";
                // Teacher tables show a status of 1 as "待审核" and any other value as "审核"; OA
                // tables use the effect flag; other types get an empty status cell.
                if (data.getType() == TableTypeEnum.TEACHER_TABLE.getValue())
                    status = cnt.getStatus() == 1 ? "待审核" : "审核";
                else if (data.getType() == TableTypeEnum.OA.getValue())
                    status = cnt.isEffect() ? "处理完成" : "处理中";
                row.add(status);

                for (TableField field : listField) {
                    if (!field.isIs_view()) continue;
                    // Field ids arrive as strings such as "12.0", so ".0" is removed to give "12",
                    // which can be compared with the item id turned into a string.
                    String fieldId = field.getId().replace(".0", "");
                    List<ProfileContent.ItemsBean> items = cnt.getItems();
                    // Saving the row size lets the code detect that no item matched, and then add
                    // an empty cell so later columns do not shift left.
                    int cellsBefore = row.size();
                    if (ValidateUtil.isListValid(items)) {
                        for (ProfileContent.ItemsBean i : items) {
                            if ((i.getId() + "").equals(fieldId)) {
                                // Values that look like file strings show "有附件" instead of the raw
                                // text.
                                if (CommonUtils.isFileString(i.getName()))
                                    row.add("有附件");
                                else
                                    row.add(i.getName());
                                // The first item with a matching id wins, and any later duplicates
                                // are ignored.
                                break;
                            }
                        }
                    }
                    if (row.size() == cellsBefore)
                        row.add("");
                }

                tableData.add(row);
            }
        }
        return tableData;
    }


    /**
     * 选择对记录的操作
     */
    public void selectOperation(ProfileContent profileContent) {
        // The choices come from the record's own permission flags, so a record without any flag
        // produces an empty picker.
        ArrayList<String> operation = new ArrayList<>();
        if (profileContent.is_view()) operation.add("查看");
        if (profileContent.is_edit()) operation.add("修改");
        if (profileContent.is_delete()) operation.add("删除");
        if (profileContent.is_audit_content()) operation.add("查看审核意见");

        SelectorUtil.showSingleSelector(context, "请选择操作", DataHandleUtil.stringList2StringArray(operation), null, -1, false,
                (i, v) -> {
                    switch (v) {
                        case "查看":
                            go2Detail(profileContent, false);
                            break;
                        case "修改":
                            go2Detail(profileContent, true);
                            break;
                        case "删除":
                            // Deletion runs only after the user confirms the dialog.
                            UiUtils.showConfirmDialog(context, getSupportFragmentManager(), "提示", "确定删除该记录吗？", "确定", view -> {
                                deleteRecord(profileContent.getId());
                            });
                            break;
                        case "查看审核意见":
                            UiUtils.showKnowPopup(context, "审核内容", profileContent.getAudit_content());
                            break;
                        case "审核通过":
                            break;
                        case "审核不通过":
                            break;
                        case "取消审核":
                            break;
                    }
                });
    }

    /**
     * 删除记录
     */
    private void deleteRecord(int id) {
        // The one record id is sent under the "ids" key together with the table id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("table_id", data.getId());
        jsonObject.put("ids", id);
        Req.setData(jsonObject);
        observable = RetrofitManager.builder().getService().deleteById(Req);
        cb = dcRsp -> {
            UiUtils.showSuccess(context, "删除成功");
            // After a delete, the list goes back to page 1 and the no-more flag is cleared so that
            // load-more works again on the fresh list.
            currentPage = 1;
            tableView.getTableScrollView().setNoMore(false);
            getProfileContent();
        };
        startRequest(true);
    }

    private void go2Detail(ProfileContent profileContent, boolean rightNow) {
        Intent intent = new Intent(context, OAContentActivity.class);
        intent.putExtra("title", tableName);
        intent.putExtra("tableId", tableId);
        intent.putExtra("id", profileContent.getId());
        // The detail screen is opened in update mode when rightNow is true and in view mode
        // otherwise, with request code 100.
        intent.putExtra("operation", rightNow ? "update_profile" : "view_profile");
        startActivityForResult(intent, 100);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_right:
                // For non-OA tables this opens a blank form in add mode with request code 11.
                if (data.getType() != TableTypeEnum.OA.getValue()) {
                    Intent intent = new Intent(context, OAContentActivity.class);
                    intent.putExtra("title", data.getName());
                    intent.putExtra("tableId", data.getId());
                    intent.putExtra("isNew", true);
                    intent.putExtra("operation", "add_profile");
                    startActivityForResult(intent, 11);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the request code, resets to page 1 and reloads the fields and
        // then the records, which creates a new table view.
        if (resultCode == RESULT_OK) {
            currentPage = 1;
            getProfileFields();
        }
    }
}
